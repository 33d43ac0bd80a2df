/*
 * Ranks candidate items against the typed text and returns the best matches for
 * DynamicAutoCompleteEditTextView. provide stores the requested limit, then getMatchedItems takes
 * candidates from getAvailableItems and scores each one with the subclass's getRankedMatching. It
 * keeps only positive scores and sorts them by ascending rank, using the original position as
 * tie-breaker. It then trims the list to the limit and drops duplicates. Subclasses can also turn
 * on an early trim of the candidate list through needTrimAvailableItems.
 */
package com.vn.daltenor.iinterface;

import com.vn.daltenor.widget.DynamicAutoCompleteEditTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractRankedMatchingContentProvider<T> implements DynamicAutoCompleteEditTextView.IContentProvider<T>, ISummarizer<T> {
	private class Matching {
		private T t;
		private int internalOrder = 0;
		private int rank = 0;
	}
	
	/**
	 * Match limit. It starts at 20 and each provide call overwrites it, so getMaxMatches returns
	 * the last requested limit unless a subclass overrides it.
	 */
	private int max = 20;
	
	protected int getMaxMatches() {
		return max;
	}
	
	@Override
	public List<T> provide(String content, int max) {
		this.max = max;
		return getMatchedItems(content);
	}
	
	/**
	 * The default returns no candidates, so a subclass that does not override this always gets an
	 * empty result.
	 */
	protected List<T> getAvailableItems(String content) {
		return new ArrayList<T>();
	}

	private List<T> getMatchedItems(final String content) {
		long start = System.currentTimeMillis();
		System.out.println("Begin searching...");
		List<Matching> foundItems = new ArrayList<Matching>();

		List<T> givenItems = getAvailableItems(content);

		// A null candidate list is treated as empty.
		if (givenItems == null) {
			givenItems = new ArrayList<T>();
		}
		
		System.out.println("Available items size is " + givenItems.size());

		int maxItems = getMaxMatches();

		// Optional pre-trim sorts by ascending rank, with items ranked 0 or below placed last so
		// they do not take the kept slots.
		if (needTrimAvailableItems()) {
			Collections.sort(givenItems, new Comparator<T>() {

				@Override
				public int compare(T lhs, T rhs) {
					int l = getRankedMatching(content, lhs);
					int r = getRankedMatching(content, rhs);
					if ((l > 0) != (r > 0)) {
						return l > 0 ? -1 : 1;
					}
					return l - r;
				}
			});

			if (givenItems.size() > maxItems) {
				givenItems = givenItems.subList(0, maxItems);
			}
		}
		
		int i = 0;
		
		// Null entries and non-matches still advance i, so internalOrder stays the item's index in
		// givenItems.
		for (T source : givenItems) {
			if (source != null) {
				int rank = getRankedMatching(content, source);

				// A rank of zero or below means no match, and the item is left out.
				if (rank > 0) {
					Matching m = new Matching();
					m.t = source;
					m.internalOrder = i;
					m.rank = rank;

					foundItems.add(m);
				}
			}
			i += 1;
		}

		// order by rank, then by original position
		Collections.sort(foundItems, new Comparator<Matching>() {

			@Override
			public int compare(Matching lhs, Matching rhs) {
				// Lower rank sorts first, and equal ranks keep candidate order. Example: ranks 3,
				// 1, 0, 1 at positions 0 to 3 yield positions 1, 3, 0.
				if (lhs.rank == rhs.rank)
					return lhs.internalOrder - rhs.internalOrder;
				return lhs.rank - rhs.rank;
			}
		});

		List<Matching> trimmedItems = foundItems;

		if (foundItems.size() > maxItems) {
			trimmedItems = foundItems.subList(0, maxItems);
		}
		
		List<T> result = new ArrayList<T>();
		
		for (Matching matching : trimmedItems) {
			// Duplicates are removed after trimming, so the result can hold fewer items than the
			// limit.
			if (!result.contains(matching.t)) {
				result.add(matching.t);
			}
		}

		System.out.println("Done searching: " + (System.currentTimeMillis() - start));

		return result;
	}

	@Override
	public Comparator<T> getComparator(String content) {
		return null;
	}

	/**
	 * Scores source against content. Above zero counts as a match, and smaller positive values
	 * come first.
	 */
	abstract protected int getRankedMatching(final String content, final T source);

	protected boolean needTrimAvailableItems() {
		return false;
	}

}
