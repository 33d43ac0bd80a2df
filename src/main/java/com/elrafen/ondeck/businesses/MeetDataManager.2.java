package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class MeetDataManager {
	/**
	 * Each cache is static and lives for the whole process. The keys include the team user key,
	 * the token or the meet and member IDs, so data from one login is not served to another.
	 */
	private static Map<String, List<Meet>> meetList = new HashMap<String, List<Meet>>();
	private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<String, List<MEMeetCategory>>();
	private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<String, List<MEMeetEvent>>();
	private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo = new HashMap<String, SwimmerMeetEventsInfo>();
	/**
	 * Replaced with a new map on clear rather than emptied, so a task already holding the old map
	 * writes its result into the discarded map.
	 */
	private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents = new HashMap<String, SwimmerMeetEventsInfo>();

	public static void sortSwimmersByFastestEntry(List<Swimmer> swimmers, final int eventDistance, final String eventStroke, final String eventCourseCode, final boolean isDescending) {
		Collections.sort(swimmers, new Comparator<Swimmer>() {
			public int compare(Swimmer c1, Swimmer c2) {
				int entryTime1Value = c1.getEntryTimeValue();
				int entryTime2Value = c2.getEntryTimeValue();
				// Times are only converted when the swimmer's entry course is known; otherwise the
				// raw value is compared, which can mix courses.
				if (c1.getEntryTimeCourse() != null) {
					entryTime1Value = getConvertedTimeByCourse(c1.getEntryTimeValue(), c1.getEntryTimeCourse().getCode(), eventCourseCode, eventDistance, eventStroke);
				}

				if (c2.getEntryTimeCourse() != null) {
					entryTime2Value = getConvertedTimeByCourse(c2.getEntryTimeValue(), c2.getEntryTimeCourse().getCode(), eventCourseCode, eventDistance, eventStroke);
				}

				// Subtraction stays in int range only while entry times are far below
				// Integer.MAX_VALUE; equal converted times, including two zero times, fall through
				// to a name comparison so the order stays stable.
				int compare = entryTime1Value - entryTime2Value;
				if (compare == 0) {
					if(isDescending) {
						return -1 * (c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList()));
					}
					return c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList());
				}
				// A positive time always sorts before a zero or negative one, whichever way
				// isDescending is set, so swimmers without an entry time always end up last.
				if (entryTime1Value > 0) {
					if (entryTime2Value > 0) {
						if(isDescending) {
							return -1 * compare;
						}
						return compare;
					} else {
						return -1;
					}
				} else {
					return 1;
				}
			}
		});
	}

	public static List<MEMeetCategory> getMeetEntryCategoryList() {
		String key = CacheDataManager.getTeamUserKey();
		List<MEMeetCategory> categories = meetEntryCategoryList.get(key);
		if (categories == null) {
			categories = new ArrayList<MEMeetCategory>();
		}
		return categories;
	}
	public static void setMeetEntryCategoryList(List<MEMeetCategory> categories) {
		String key = CacheDataManager.getTeamUserKey();
		meetEntryCategoryList.put(key, categories);
	}

	public static void clearMeetEntryCategoryList() {
		meetEntryCategoryList.clear();
	}

	public static void getMeetsDescription(final List<MEMeet> meets, final DataManagerListener<List<MEMeet>> listener) {
		if (listener != null) {
			listener.onPrepare();
		}
		// meetIds collects only meets that have no description yet, but the task below sends the
		// IDs of every meet.
		final List<Integer> meetIds = new ArrayList<>();
		for(MEMeet meet : meets) {
			if(TextUtils.isEmpty(meet.getEventDescription())) {
				meetIds.add(meet.getId());
			}
		}

		Task<Void, List<MEMeet>> task = new Task<Void, List<MEMeet>>() {
			@Override
			public List<MEMeet> operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				List<Integer> ids = com.elrafen.mainset.util.Collections.transfer(meets, new com.elrafen.mainset.util.Collections.IObjectTransformer<MEMeet, Integer>() {
					@Override
					public Integer transfer(MEMeet object) {
						return object.getId();
					}
				});
				// With an empty meet list nothing is requested and null is returned, so updateUI
				// skips the listener and onResponse is never called.
				if (ids != null && ids.size() > 0) {
					List<MeetDescriptionResponse.MeetDescription> list = meetService.getMeetsDescription(ArrayUtils.toPrimitive(ids.toArray(new Integer[0])));
					if (list != null) {
						for(MeetDescriptionResponse.MeetDescription meetDescription : list) {
							for(MEMeet meet : meets) {
								// IDs are compared as ints; a description whose ID matches no meet
								// is ignored, and only the first matching meet is updated.
								if(meetDescription.getId() == meet.getId()) {
									meet.setEventDescription(meetDescription.getDescription());
									break;
								}
							}
						}
					}
					return meets;
				}
				return null;
			}

			@Override
			public void updateUI(List<MEMeet> data) {
				if (data != null && data.size() > 0 && listener != null) {
					// The listener receives the original list with descriptions filled in place,
					// not a copy.
					listener.onResponse(meets);
				}
			}
		};

		// No handleErrorInUI override here, so a failed request never reaches the listener's
		// onError.
		Invoker.invoke(task, (IProgressWatcher) null);
	}
	
	public static void getUpcomingMeetEntryList(List<MEMeetCategory> meetCategories, final DataManagerListener<List<MEMeet>> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, List<MEMeet>>() {
			@Override
			public List<MEMeet> operate(Void... voids) throws Exception {
				// Hidden events are requested for super users and web masters, yet only super
				// users keep unaccepted touch pad events in the filter below.
				boolean includeHiddenEvents = CacheDataManager.isSuperUser()
						|| CacheDataManager.isWebMasterUser();
				long beginTime = System.currentTimeMillis();
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				MeetParam meetParam = new MeetParam();
				meetParam.put("includeHiddenEvents", includeHiddenEvents);
				List<MEMeet> meets = meetService.getMeetsUpcoming(meetParam);
				List<MEMeet> results = new ArrayList<>();
				if (meets != null) {
					for (MEMeet meet : meets) {
						if (!CacheDataManager.isSuperUser() && meet.isUnacceptedTouchPadEvent()) {
							continue;
						}
						results.add(meet);
					}
				}
				// Sorted by start date ascending; a list of zero or one meet is returned as is.
				if (results.size() > 1)
					Collections.sort(results, new Comparator<MEMeet>(){
						@Override
						public int compare(MEMeet c1, MEMeet c2) {
							return SortUtil.compareDate(c1 == null ? null : c1.getStartDateTimeValue(), c2 == null ? null : c2.getStartDateTimeValue());
						}
					});
				// Logs the elapsed milliseconds for the fetch, filter and sort.
				LogUtil.d("MEET ENTRY Result:" + (System.currentTimeMillis() - beginTime));
				return results;

			}

			@Override
			public void updateUI(List<MEMeet> data) {
				if (listener != null) {
					listener.onResponse(data);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}
	
	public static void getMeetEventSwimmersList(int meetID, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener) {
		getMeetEventSwimmersList(meetID, "", teamIDs, divisionIDs, locationIDs, listener);
	}

	public static void getMeetEventSwimmersList(final int meetID, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
		getMeetEventSwimmersList(meetID, "", teamIDs, divisionIDs, locationIDs, listener, watcher);
	}

	public static void getMeetEventSwimmersList(final int meetID, final String eventNumber, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener) {
		getMeetEventSwimmersList(meetID, eventNumber, teamIDs, divisionIDs, locationIDs, listener, null);
	}

	/**
	 * teamIDs, divisionIDs and locationIDs must be non-null, since toArray is called on each
	 * before the task starts; an empty list sends an empty array.
	 */
	public static void getMeetEventSwimmersList(final int meetID, final String eventNumber, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, final DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		final MeetParam meetParam = new MeetParam();
		meetParam.put("teamGroupIds", teamIDs.toArray(new Integer[0]));
		meetParam.put("rosterIds", divisionIDs.toArray(new Integer[0]));
		meetParam.put("locationIds", locationIDs.toArray(new Integer[0]));
		meetParam.put("meetId", meetID);
		// An empty event number is passed by the overloads that take no event number.
		meetParam.put("eventNumber", eventNumber);
		Invoker.invoke(new Task<Void, List<Swimmer>>() {
			@Override
			public List<Swimmer> operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				List<Swimmer> swimmers = meetService.getMeetEventSwimmersList(meetID, meetParam);
				// Sorted by display name only when there are at least two swimmers.
				if(swimmers != null && swimmers.size() > 1){
					Collections.sort(swimmers, new Comparator<Swimmer>() {
						@Override
						public int compare(Swimmer swimmer1, Swimmer swimmer2) {
							return SortUtil.compareString(swimmer1.getFullNameInList(), swimmer2.getFullNameInList());
						}
					});
				}
				return swimmers;
			}

			@Override
			public void updateUI(List<Swimmer> data) {
				// A null result is reported as an error, while an empty list is delivered to
				// onResponse.
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("Server unreachable!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}
	
	public static void setSwimmerEventDetail(final int meetID, final int memberID, SwimmerMeetEventsInfo info) {
		// Keys take the form "meetID_memberID"; for example meet 12 and member 345 give "12_345".
		// The same format is used by the declared eligible events cache.
		swimmerEventsInfo.put(String.format("%s_%s", meetID, memberID), info);
	}

	public static void clearCachedDeclaredSwimmerEligibleEvents() {
		cachedDeclaredSwimmerEligibleEvents = new HashMap<>();
	}

	public static void getDeclaredSwimmerEligibleEvents(final int meetID, final int memberID, final boolean needsCached, final boolean isCommittedBySession, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		// With needsCached set and a cache hit, the listener gets onResponse synchronously and
		// onPrepare is never called.
		if (needsCached) {
			SwimmerMeetEventsInfo swimmerEventsInfo = cachedDeclaredSwimmerEligibleEvents.get(String.format("%s_%s", meetID, memberID));
			if (swimmerEventsInfo != null) {
				if (listener != null) {
					listener.onResponse(swimmerEventsInfo);
				}
				return;
			}
		}
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
			@Override
			public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				// Committed-by-session requests ask for "allRelay", other requests ask for "all".
				SwimmerMeetEventsInfo swimmerMeetEventsInfo = meetService.getDeclaredSwimmerEligibleEvents(meetID, memberID, isCommittedBySession ? "allRelay" : "all");
				if (swimmerMeetEventsInfo != null) {
					// Only non-null results are cached, so a miss is fetched again on the next
					// call.
					cachedDeclaredSwimmerEligibleEvents.put(String.format("%s_%s", meetID, memberID), swimmerMeetEventsInfo);
				}
				return swimmerMeetEventsInfo;
			}

			@Override
			public void updateUI(SwimmerMeetEventsInfo data) {
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("No Events found!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}

	public static void getSwimmerEligibleEvents(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		// Both getSwimmerEligibleEvents overloads request all eligible events, so their results
		// are not cached.
		getSwimmerEventDetail(meetID, memberID, true, listener, watcher);
	}
	
	public static void getSwimmerEligibleEvents(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		getSwimmerEventDetail(meetID, memberID, true, listener);
	}
	
	public static void getSwimmerEventDetail(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		getSwimmerEventDetail(meetID, memberID, false, listener);
	}
	
	public static void getSwimmerEventDetail(final int meetID, final int memberID, final boolean isIncludeAllEligibleEvents, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		getSwimmerEventDetail(meetID, memberID, isIncludeAllEligibleEvents, listener, null);
	}

	public static void getSwimmerEventDetail(final int meetID, final int memberID, final boolean isIncludeAllEligibleEvents, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
			@Override
			public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				SwimmerMeetEventsInfo swimmerMeetEventsInfo = null;
				if(isIncludeAllEligibleEvents){
					swimmerMeetEventsInfo = meetService.getSwimmerElegibleEventsDetail(meetID, memberID);
				}else{
					swimmerMeetEventsInfo = meetService.getSwimmerEventDetail(meetID, memberID);
				}
				// Only the plain event detail is cached; the all-eligible-events variant is never
				// stored.
				if (swimmerMeetEventsInfo != null && !isIncludeAllEligibleEvents) {
					setSwimmerEventDetail(meetID, memberID, swimmerMeetEventsInfo);
				}
				return swimmerMeetEventsInfo;
			}

			@Override
			public void updateUI(SwimmerMeetEventsInfo data) {
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("No Events found!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}

	/**
	 * strEventNumber must be non-null. Only the cached events for the current token are searched,
	 * and null is returned when there is no match or no cache.
	 */
	public static MEMeetEvent getEventMeetEventByEventNumber(final int intMeetID, String strEventNumber) {
		MEMeetEvent foundEvent = null;
		List<MEMeetEvent> events = getEventMeetEventsList(intMeetID);
		for(MEMeetEvent event : events) {
			// Event numbers are matched without regard to case.
			if(strEventNumber.equalsIgnoreCase(event.getEventNumber())) {
				foundEvent = event;
				break;
			}
		}
		return foundEvent;
	}

	public static List<MEMeetEvent> getEventMeetEventsList(final int meetID) {
		// The cache key is "meetID_token", so events cached under one token are not visible after
		// the token changes.
		String key = BaseHttpClientService.provideToken();
		if (eventMeetList.get(String.valueOf(meetID) + "_" + key) == null) {
			// A fresh empty list is returned on a miss, so adding to it never fills the cache.
			return new ArrayList<MEMeetEvent>();
		}
		return eventMeetList.get(String.valueOf(meetID) + "_" + key);
	}
	
	public static void setEventMeetEventsList(final int meetID, List<MEMeetEvent> events) {
		eventMeetList.put(String.valueOf(meetID) + "_" + BaseHttpClientService.provideToken(), events);
	}
	
	/**
	 * A null input yields an empty list, never null.
	 */
	public static List<MEMeetEvent> filterIndividualEventList(List<MEMeetEvent> events){
		List<MEMeetEvent> results = new ArrayList<>();
		if (events != null) {
			for (int i = 0; i < events.size(); i++) {
				if(events.get(i).isIndividualEvent()){
					results.add(events.get(i));
				}
			}
		}
		return results;
	}
	
	public static void sortEventAssignmentsByEventNumber(List<RMEventAssignment> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<RMEventAssignment>() {
			public int compare(RMEventAssignment c1, RMEventAssignment c2) {
				if(isDesc){
					// Event numbers are compared as strings, so "10" sorts before "2"; use the
					// value-based sorts for numeric order.
					return c2.getEventNumber().compareTo(c1.getEventNumber());
				}else{
					return c1.getEventNumber().compareTo(c2.getEventNumber());
				}
			}
		});
	}
	
	public static void sortEventsByEventNumber(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				if(isDesc){
					return c2.getEventNumber().compareTo(c1.getEventNumber());
				}else{
					return c1.getEventNumber().compareTo(c2.getEventNumber());
				}
			}
		});
	}
	
	public static void sortEventsByEventNumberValue(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				if(isDesc){
					// Numeric order by getEventNo; this subtraction assumes event numbers are
					// small enough not to overflow.
					return c2.getEventNo() - c1.getEventNo();
				}else{
					return c1.getEventNo() - c2.getEventNo();
				}
			}
		});
	}
	
	public static void sortEventsByEventNumberAndSuffix(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				int result = 0;
				if (isDesc) {
					result = c2.getEventNo() - c1.getEventNo();
				} else {
					result = c1.getEventNo() - c2.getEventNo();
				}
				// Events with the same numeric value are ordered by their event number string, so
				// suffixed variants of one number stay together in a fixed order.
				if (result != 0) {
					return result;
				} else {
					if (isDesc) {
						return c2.getEventNumber().compareTo(c1.getEventNumber());
					} else {
						return c1.getEventNumber().compareTo(c2.getEventNumber());
					}
				}
			}
		});
	}

	/**
	 * This is the same ordering as sortEventsByEventNumberAndSuffix, applied to MeetEvent.
	 */
	public static void sortMREventsByEventNumberValue(List<MeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MeetEvent>() {
			public int compare(MeetEvent c1, MeetEvent c2) {
				int result = 0;
				if (isDesc) {
					result = c2.getEventNo() - c1.getEventNo();
				} else {
					result = c1.getEventNo() - c2.getEventNo();
				}
				if (result != 0) {
					return result;
				} else {
					if (isDesc) {
						return c2.getEventNumber().compareTo(c1.getEventNumber());
					} else {
						return c1.getEventNumber().compareTo(c2.getEventNumber());
					}
				}
			}
		});
	}

	public static void getEventMeetEventsList(final int meetID, final DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
		// These overloads default to using the cache and to no progress watcher.
		getEventMeetEventsList(meetID, true, listener, watcher);
	}

	public static void getEventMeetEventsList(final int meetID, final DataManagerListener<List<MEMeetEvent>> listener) {
		getEventMeetEventsList(meetID, true, listener, null);
	}
	
	public static void getEventMeetEventsList(final int meetID, boolean needsCache, final DataManagerListener<List<MEMeetEvent>> listener) {
		getEventMeetEventsList(meetID, needsCache, listener, null);
	}

}
