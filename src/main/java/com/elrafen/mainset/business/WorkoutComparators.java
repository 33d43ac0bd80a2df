/*
 * Supplies the orderings used to sort lists of sets and workouts. getComparator maps a
 * SortCriterion and a reverse flag to one of twelve comparators, each built lazily and cached in a
 * static field. All of them except the distance comparator first settle null elements through the
 * inherited compareNull. Each then compares one attribute and, on a tie, falls back to
 * defaultCompare, which orders by date and then by name. The comparators hold no state, so the
 * cached instances can be shared across sorts, and canReverseSortWith depends on the swimmer
 * comparator being that same cached instance.
 */
package com.elrafen.mainset.business;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

@SuppressWarnings("rawtypes")
public class WorkoutComparators extends Comparators {
	/**
	 * Each comparator field starts null and is set by its getter on the first call, which then
	 * returns the same instance every time after.
	 */
	private static Comparator alphabetComparator;
	private static Comparator authorComparator;
	private static Comparator courseComparator;
	private static Comparator durationComparator;
	private static Comparator recentAddedComparator;
	private static Comparator teamComparator;
	private static Comparator shareComparator;
	private static Comparator stressComparator;
	private static Comparator distanceComparator;
	private static Comparator useCountComparator;
    private static Comparator swimComparator;
    private static Comparator swimmerComparator;

	/**
	 * A null sortOption, or one not matched below, leaves comparator null, and null is returned.
	 * Because equals is called on the enum constant, a null argument does not throw. RECENT_ADDED
	 * and RECENT_SHARED share one ordering.
	 */
	public static Comparator getComparator(SortCriterion sortOption,
			boolean reverseSort) {
		Comparator comparator = null;
		if (SortCriterion.RECENT_ADDED.equals(sortOption) || SortCriterion.RECENT_SHARED.equals(sortOption)) {
			comparator = getRecentAddedComparator();
		}
		else if (SortCriterion.ALPHABETICALLY.equals(sortOption)) {
			comparator = getAlphabetComparator();
		}
		else if (SortCriterion.DISTANCE.equals(sortOption)) {
			comparator = getDistanceComparator();
		}
		else if (SortCriterion.STRESS.equals(sortOption)) {
			comparator = getStressComparator();
		}
		else if (SortCriterion.DURATION.equals(sortOption)) {
			comparator = getDurationComparator();
		}
		else if (SortCriterion.USE_COUNT.equals(sortOption)) {
			comparator = getUseCountComparator();
		}
		else if (SortCriterion.TEAM.equals(sortOption)) {
			comparator = getTeamComparator();
		}
		else if (SortCriterion.COURSE.equals(sortOption)) {
			comparator = getCourseComparator();
		}
		else if (SortCriterion.AUTHOR.equals(sortOption)) {
			comparator = getAuthorComparator();
		}
		else if (SortCriterion.SHARES.equals(sortOption)) {
			comparator = getShareComparator();
		} else if (SortCriterion.SWIM.equals(sortOption)) {
            comparator = getSwimComparator();
        }
		else if (SortCriterion.SWIMMER.equals(sortOption)) {
			comparator = getSwimmerComparator();
		}

		// Collections.reverseOrder flips the whole result, so the tie-breaks inside the comparator
		// are reversed along with the main attribute.
		if (comparator != null 
				&& reverseSort
				&& canReverseSortWith(comparator)) {
			return Collections.reverseOrder(comparator);
		}
		return comparator;
	}
	
	private static boolean canReverseSortWith(Comparator comparator) {
		// This checks identity against the cached field, so the swimmer ordering comes back
		// unreversed even when reverseSort is true.
		return comparator != swimmerComparator;
	}

	public static Comparator getRecentAddedComparator() {
		if (recentAddedComparator == null) {
			recentAddedComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					// compareNull returns 9 when neither side is null
					int nullCompared = compareNull(me, another);
					if (nullCompared != 9) {
						return nullCompared;
					}
					
					// Arguments keep their natural order here. Every attribute comparator below
					// passes them swapped on a tie, so their tie order runs opposite to this one.
					return defaultCompare(true, me, another);
				}
			};
		}
		return recentAddedComparator;
	}
	
	private static int defaultCompare(boolean compareName, BaseSet me, BaseSet another) {
		// The last-swam date is used only when isNAAUser() is true and both sides are Workout
		// instances. Otherwise the created date is used, so a Workout compared with a plain
		// BaseSet falls back to created dates on both sides.
		boolean useSwamDate = CacheDataManager.isNAAUser() && me instanceof Workout && another instanceof Workout;
		Date meDate = useSwamDate ? ((Workout) me).getLastedSwamDate() : me.getCreatedDate();
		Date anotherDate = useSwamDate ? ((Workout) another).getLastedSwamDate() : another.getCreatedDate(); 
		
		// The dates are passed swapped, so the result is compareDateWithoutTime's order reversed.
		// If that order is ascending, a set dated the 5th sorts before one dated the 3rd. Time of
		// day is dropped, so two sets from the same day go on to the tie-break.
		int compareDate = SortUtil.compareDateWithoutTime(anotherDate, meDate); 
		if (compareDate == 0 && compareName) {
			return SortUtil.compareString(me.getName(), another.getName());
		} else if (compareDate == 0) {
			// When names are not wanted, ties are broken by the difference of the two ids.
			return me.getId() - another.getId();
		}
		return compareDate;
	}

	public static Comparator getAlphabetComparator() {
		if (alphabetComparator == null) {
			alphabetComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if (nullCompared != 9) {
						return nullCompared;
					}
					
					String myName = me.getName();
					String anotherName = another.getName();
					
					nullCompared = compareNull(myName, anotherName);
					if (nullCompared != 9) {
						return nullCompared;
					}
					
					// Names are matched on the keys from SortUtil.getKey, ignoring case. Two names
					// with equal keys are ordered by date, even if the full names differ.
					String keyMe = SortUtil.getKey(myName);
					String keyAnother = SortUtil.getKey(anotherName);
					if (keyMe.equalsIgnoreCase(keyAnother)) {
						// Calling with the sides swapped makes both the date order and the name
						// tie-break run opposite to the recent-added comparator.
						return defaultCompare(true, another, me);
					}
					// Names whose keys differ are compared in full, ignoring case.
					return myName.compareToIgnoreCase(anotherName);
				}
			};
		}
		return alphabetComparator;
	}

	public static Comparator getDistanceComparator() {
		if (distanceComparator == null) {
			distanceComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					// Null elements skip compareNull here and count as distance 0, so a null ties
					// on distance with a zero-yard set.
					double myDistance = me == null ? 0 : me.getDistanceInYard();
					double anotherDistance = another == null ? 0 : another.getDistanceInYard();
					
					// SortUtil.compareNumber compares the two distances as doubles. A result of 0
					// passes to the swapped date tie-break.
					int compared = SortUtil.compareNumber(myDistance, anotherDistance);
					
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;
				}
			};
		}
		return distanceComparator;
	}
	
	public static Comparator getStressComparator() {
		if (stressComparator == null) {
			stressComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// This is the difference of the two int stress values, so the set with higher
					// stress sorts later. Equal stress goes to the date tie-break.
					int compared = me.getStress() - another.getStress();
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;
				}
			};
		}
		return stressComparator;
	}
	
	public static Comparator getDurationComparator() {
		if (durationComparator == null) {
			durationComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// Durations are compared by int difference, so a duration of 30 against 45
					// gives -15, and the shorter set sorts first.
					int compared = me.getDuration() - another.getDuration();
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return durationComparator;
	}
	
	public static Comparator getUseCountComparator() {
		if (useCountComparator == null) {
			useCountComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// The use count with the smaller value sorts first. Equal counts go to the
					// date tie-break.
					int compared = me.getUseCounts() - another.getUseCounts();
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return useCountComparator;
	}


	public static Comparator getCourseComparator() {
		if (courseComparator == null) {
			// This comparator is typed to Workout. Because callers hold it as a raw Comparator,
			// any element that is not a Workout causes a ClassCastException when compared.
			courseComparator = new Comparator<Workout>() {
				@Override
				public int compare(Workout me, Workout another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// Course ids are compared by difference, so sets with the same course end up
					// grouped together and are then ordered by date.
					int compared = me.getCourseId() - another.getCourseId();
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return courseComparator;
	}

	public static Comparator getAuthorComparator() {
		if (authorComparator == null) {
			authorComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// A missing owner is handled by compareNull before any name is read.
					AccountInfo meOwner = me.getOwnerInfo();
					AccountInfo anotherOwner = another.getOwnerInfo();			
					nullCompared = compareNull(meOwner, anotherOwner);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// The author key is the owner's first, middle and last name joined by
					// FormatterUtil.formatName. A null result is settled by compareNull, and other
					// results are compared ignoring case.
					String meAuthor = FormatterUtil.formatName(meOwner.getFirstName(),meOwner.getMiddleName(),meOwner.getLastName());
					String anotherAuthor = FormatterUtil.formatName(anotherOwner.getFirstName(),anotherOwner.getMiddleName(),anotherOwner.getLastName());			
					nullCompared = compareNull(meAuthor, anotherAuthor);
					if(nullCompared != 9) {
						return nullCompared;
					}
					int compared = meAuthor.compareToIgnoreCase(anotherAuthor);
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return authorComparator;
	}
	
	public static Comparator getTeamComparator() {
		if (teamComparator == null) {
			teamComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					AccountInfo meOwner = me.getOwnerInfo();
					AccountInfo anotherOwner = another.getOwnerInfo();			
					nullCompared = compareNull(meOwner, anotherOwner);
					if(nullCompared != 9) {
						return nullCompared;
					}
					
					// Team names come from the owner's AccountInfo. A null team name is settled by
					// compareNull before the case-insensitive comparison.
					String meTeam = meOwner.getTeamName();
					String anotherTeam = anotherOwner.getTeamName();			
					nullCompared = compareNull(meTeam, anotherTeam);
					if(nullCompared != 9) {
						return nullCompared;
					}
					int compared = meTeam.compareToIgnoreCase(anotherTeam);
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return teamComparator;
	}
	
	public static Comparator getShareComparator() {
		if (shareComparator == null) {
			shareComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet me, BaseSet another) {
					int nullCompared = compareNull(me, another);
					if(nullCompared != 9) {
						return nullCompared;
					}
					// The share count with fewer shares sorts first, and equal share counts fall
					// back to the date tie-break.
					int compared = me.getShares() - another.getShares();
					return compared == 0
							? defaultCompare(true, another, me)
							: compared;

				}
			};
		}
		return shareComparator;
	}

    public static Comparator getSwimComparator() {
        if (swimComparator == null) {
            swimComparator = new Comparator<BaseSet>() {
                @Override
                public int compare(BaseSet lhs, BaseSet rhs) {
                    int nullCompared = compareNull(lhs, rhs);
                    if(nullCompared != 9) {
                        return nullCompared;
                    }

                    // If either side is not a SwimSet, the pair counts as equal and no date
                    // tie-break is applied.
                    if (!(lhs instanceof SwimSet) || !(rhs instanceof SwimSet)) {
                        return 0;
                    }

                    // The difference of the two getTotalSwim values decides the order, and the set
                    // with the smaller total sorts first.
                    int compared = ((SwimSet) lhs).getTotalSwim() - ((SwimSet) rhs).getTotalSwim();
                    return compared == 0
                            ? defaultCompare(true, rhs, lhs)
                            : compared;
                }
            };
        }
        return swimComparator;
    }
    
    public static Comparator getSwimmerComparator() {
    	if (swimmerComparator == null) {
			swimmerComparator = new Comparator<BaseSet>() {
				@Override
				public int compare(BaseSet lhs, BaseSet rhs) {
					int nullCompared = compareNull(lhs, rhs);
					if(nullCompared != 9) {
						return nullCompared;
					}
					// With no attribute of its own, this ordering is just the swapped date
					// tie-break: date order reversed from the recent-added comparator, then name.
					return defaultCompare(true, rhs, lhs);
				}
			};
    	}
    	return swimmerComparator;
    }
}
