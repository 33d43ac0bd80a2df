/*
 * Shows events in pages of five, with a trailing load-more row while more remain, and can collapse
 * every row's detail section at once. setEvents takes the full list, optionally sorts it
 * descending by CacheDataManager's event comparator, and builds displayEvents through
 * validateDisplayEvent. displayEvents is a prefix of the full list, and a null entry at its end
 * marks the load-more row. Tapping that row calls validateDisplayEvent(0), which appends the next
 * page. The collapsed and animation flags inherited from ExpandableAdapter are applied on every
 * bind.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EventAdapter extends ExpandableAdapter
{
	/**
	 * Page size; validateDisplayEvent and getDisplayItemsIndex both count in multiples of it.
	 */
	private static int DEFAULT_DISPLAY_ITEMS = 5;

	private List<Event> events;
	/**
	 * The shown prefix of events, possibly ending in a null placeholder for the load-more row;
	 * getCount and getView read only this list.
	 */
	private List<Event> displayEvents;
	private EventAdapterListener listener;

	private Context context;

	private boolean needSortEvent = true;

	public static interface EventAdapterListener
	{
		public void onItemClicked(int position, Event event);
	}

	static class EventViewHolder
	{
		TextView txtMonthRange;
		TextView txtDateRange;
		TextView txtYear;
		TextView txtName;
		TextView txtUnfilledSlots;
		TextView txtSlotsFilled;
		TextView txtSlotFilledPercentage;
		TextView txtTotalSlots;
		TextView txtAccountsSignedUp;
		View nextButton;
		View btnLoadMore;
		View ltCollapsible;
		View ltTitle;
		View sepDeadline;
		View lblDeadline;
	}

	public EventAdapter(Context context)
	{
		super(context);
		this.context = context;
		this.events = new ArrayList<Event>();
	}

	@Override
	public Event getItem(int position)
	{
		// This reads the full list, not displayEvents. Positions line up because displayEvents is
		// built as a prefix of events, and at the placeholder position this returns the next event
		// not yet shown.
		return this.events.get(position);
	}

	@Override
	public int getCount()
	{
		return displayEvents == null ? 0 : displayEvents.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = null;
		EventViewHolder viewHolder;
		final Event event = displayEvents.get(position);

		if(convertView != null)
		{
			view = convertView;
			viewHolder = (EventViewHolder) view.getTag();
		}
		else
		{
			view = View.inflate(this.getContext(), R.layout.event_item, null);
			viewHolder = new EventViewHolder();

			viewHolder.nextButton = view.findViewById(R.id.nextButton);
			viewHolder.txtName = (TextView) view.findViewById(R.id.txtName);
			viewHolder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);

			viewHolder.txtDateRange = (TextView) view.findViewById(R.id.txtDateRange);
			viewHolder.txtMonthRange = (TextView) view.findViewById(R.id.txtMonthRange);

			viewHolder.txtTotalSlots = (TextView) view.findViewById(R.id.txtTotalSlots);
			viewHolder.txtSlotsFilled = (TextView) view.findViewById(R.id.txtSlotsFilled);
			viewHolder.txtAccountsSignedUp = (TextView) view.findViewById(R.id.txtAccountsSignedUp);
			viewHolder.txtSlotFilledPercentage = (TextView) view.findViewById(R.id.txtSlotFilledPercentage);
			viewHolder.txtYear = (TextView) view.findViewById(R.id.txtYear);
			viewHolder.btnLoadMore = view.findViewById(R.id.btnLoadMore);
			viewHolder.ltCollapsible = view.findViewById(R.id.ltCollapsible);
			viewHolder.lblDeadline = view.findViewById(R.id.lblDeadline);
			viewHolder.sepDeadline = view.findViewById(R.id.sepDeadline);
			viewHolder.ltTitle = view.findViewById(R.id.ltTitle);
			view.setTag(viewHolder);
		}

		if (viewHolder != null) {
			// A null entry is the load-more row: only the button is shown, the title layout is
			// hidden, and binding stops here.
			viewHolder.btnLoadMore.setVisibility(event == null ? View.VISIBLE : View.GONE);
			viewHolder.ltTitle.setVisibility(event == null ? View.GONE : View.VISIBLE);
			if (event == null) {
				// Passing 0 keeps what is already shown and appends one more page.
				viewHolder.btnLoadMore.setOnClickListener(view1 -> validateDisplayEvent(0));
				return view;
			}

			// A resource id of 0 means no drawable, which clears the icon a recycled row may still
			// carry.
			int resId = event.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0;
			viewHolder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			viewHolder.txtName.setText(event.getName());
			viewHolder.txtAccountsSignedUp.setText(String.valueOf(event.getCalculatedCheckedInVolunteers()));
			viewHolder.txtAccountsSignedUp.setTextColor(UIHelper.getResourceColor(this.getContext(), event.getCalculatedCheckedInVolunteers() == 0 ? R.color.secondary_gray : R.color.primary_green));

			Date startDate = event.getStartDate();
			Date endDate = event.getEndDate();

			String emptySlots = String.valueOf(event.getCalculatedEmptySlots());
			// Superusers and webmasters also see the unpublished unfilled count in parentheses.
			// For example, 3 empty slots with 2 unpublished unfilled gives "Unfilled Slots: 3
			// (2)".
			emptySlots = String.format("Unfilled Slots: %s", (CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) && event.getCalculatedUnpublishedUnfilledSlots() > 0 ? emptySlots + " (" + event.getCalculatedUnpublishedUnfilledSlots() + ")" : emptySlots);

			SpannableString spannableString = new SpannableString(emptySlots);
			// The span starts just after the colon and runs to the end. In "Unfilled Slots: 3 (2)"
			// the colon is at index 14, so " 3 (2)" turns red and bold.
			spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), emptySlots.indexOf(":") + 1, emptySlots.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), emptySlots.indexOf(":") + 1, emptySlots.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.txtUnfilledSlots.setText(spannableString, BufferType.SPANNABLE);

			// The cast truncates, so 66.7 shows as "Slots Filled: 66%". The percent sign is
			// appended outside the format string so it needs no escaping.
			String slotFilledPercentageStr = String.format("Slots Filled: %d", (int) event.getCalculatedFilledPercentages()) + "%";
			spannableString = new SpannableString(slotFilledPercentageStr);
			spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), slotFilledPercentageStr.indexOf(":") + 1, slotFilledPercentageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), slotFilledPercentageStr.indexOf(":") + 1, slotFilledPercentageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.txtSlotFilledPercentage.setText(spannableString, BufferType.SPANNABLE);

			viewHolder.txtSlotsFilled.setText(String.valueOf(event.getCalculatedFilledSlots()));
			viewHolder.txtTotalSlots.setText(String.valueOf(event.getCalculatedAvailableSlots()));

			// Year, month and day are each compared on their own. An event from the 5th of one
			// month to the 5th of the next therefore shows a single day "5" with a two-month
			// range.
			int startYear = UIHelper.getDateFieldValue(startDate, Calendar.YEAR);
			int endYear = UIHelper.getDateFieldValue(endDate, Calendar.YEAR);
			if (startYear == endYear)
			{
				viewHolder.txtYear.setText(String.valueOf(startYear));
			}
			else
			{
				viewHolder.txtYear.setText(String.format("%d - %d", startYear, endYear));
			}

			int startMonth = UIHelper.getDateFieldValue(startDate, Calendar.MONTH);
			int endMonth = UIHelper.getDateFieldValue(endDate, Calendar.MONTH);
			if (startMonth == endMonth)
			{
				viewHolder.txtMonthRange.setText(UIHelper.getMonthInShortString(this.context, startMonth));
			}
			else
			{
				viewHolder.txtMonthRange.setText(String.format("%s - %s", UIHelper.getMonthInShortString(this.context, startMonth), UIHelper.getMonthInShortString(this.context, endMonth)));
			}

			int startDay = UIHelper.getDateFieldValue(startDate, Calendar.DATE);
			int endDay = UIHelper.getDateFieldValue(endDate, Calendar.DATE);
			if (startDay == endDay)
			{
				viewHolder.txtDateRange.setText(String.valueOf(startDay));
			}
			else
			{
				viewHolder.txtDateRange.setText(String.format("%d - %d", startDay, endDay));
			}

			// The same handler serves both the whole row and the next button, and it reports the
			// display position.
			View.OnClickListener onClickListener = view1 -> {
				if (EventAdapter.this.listener != null)
				{
					EventAdapter.this.listener.onItemClicked(position, event);
				}
			};
			view.setOnClickListener(onClickListener);
			viewHolder.nextButton.setOnClickListener(onClickListener);
			viewHolder.sepDeadline.setVisibility(event.isJobSignupDeadlinePassed() ? View.VISIBLE : View.GONE);
			viewHolder.lblDeadline.setVisibility(event.isJobSignupDeadlinePassed() ? View.VISIBLE : View.GONE);
			// Name colour priority: red once the signup deadline has passed, otherwise blue while
			// slots remain empty, otherwise green.
			if (event.isJobSignupDeadlinePassed()) {
				viewHolder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
			} else if (event.getCalculatedEmptySlots() > 0) {
				viewHolder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
			} else {
				viewHolder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			}


			//expand/collapse
			if (isCollapsed) {
				if (needsAnimation) {
					UIHelper.collapse(viewHolder.ltCollapsible);
				} else {
					viewHolder.ltCollapsible.setVisibility(View.GONE);
				}
			} else {
				if (needsAnimation) {
					UIHelper.expand(viewHolder.ltCollapsible);
				} else {
					viewHolder.ltCollapsible.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

	public void isNeedSortEvent(boolean isNeedSortEvent)
	{
		// This controls whether setItems and setEvents sort the incoming list.
		this.needSortEvent = isNeedSortEvent;
	}

	public void setListener(EventAdapterListener listener)
	{
		this.listener = listener;
	}

	/**
	 * @return the events
	 */
	public List<Event> getEvents()
	{
		return events;
	}

	/**
	 * @param events
	 *            the events to set
	 */
	@SuppressWarnings("unchecked")
	public <Event> void setItems(List<Event> events)
	{
		// The method's type parameter named Event hides the entity class, which is why the cast
		// spells out the full name; element types are not checked. This path does not rebuild
		// displayEvents, so getCount and getView keep using the previous display list.
		this.events = (List<com.elrafen.ondeck.entities.Event>) events;
		if (this.needSortEvent)
		{
			sortEvents();
		}

		this.notifyDataSetChanged();
	}

	private void sortEvents()
	{
		if (this.events != null && this.events.size() > 1)
		{
			synchronized (this.events)
			{
				// Sorting happens in place on the list the caller passed in, in the reverse of the
				// comparator's order, while holding that list's monitor.
				Collections.sort(this.events, Collections.reverseOrder(CacheDataManager.getEventComparator()));
			}
		}
	}

	public int getDisplayItemsIndex()
	{
		if (this.displayEvents != null)
		{
			// This counts the pages currently shown: real entries, not counting the placeholder,
			// divided by five and rounded up. For example, 12 events plus the null placeholder
			// give ceil(12/5) = 3, a value that can be passed back as setEvents' index.
			return (int) Math.ceil((double) (this.displayEvents.size() - (this.displayEvents.indexOf(null) >= 0 ? 1 : 0)) / (double) DEFAULT_DISPLAY_ITEMS);
		}
		return 0;
	}

	public void setEvents(List<Event> events, int index)
	{
		this.events = events;
		// A fresh display list makes validateDisplayEvent start building from position 0.
		this.displayEvents = new ArrayList<>();
		if (this.needSortEvent)
		{
			sortEvents();
		}
		this.validateDisplayEvent(index);
	}

	public void validateDisplayEvent(int index)
	{
		// For a null or empty events list nothing is built and no refresh is requested.
		if (!CollectionUtils.isEmpty(this.events))
		{
			if (this.displayEvents != null)
			{
				// A positive index rebuilds from scratch with that many pages. An index of 0 or
				// below drops the placeholder and appends a single page.
				if (index > 0)
				{
					this.displayEvents.clear();
				}
				else
				{
					this.displayEvents.remove(null);
				}

				int start = this.displayEvents.size();

				int end = (index > 0 ? DEFAULT_DISPLAY_ITEMS * index : DEFAULT_DISPLAY_ITEMS);
				// The end is capped at the events not yet shown. With 12 events and 5 shown, index
				// 0 gives start 5 and end min(5,7)+5 = 10, and the placeholder is re-added. The
				// next call gives end min(5,2)+10 = 12 and no placeholder. Index 3 clears the list
				// and gives end min(15,12) = 12.
				end = Math.min(end, this.events.size() - this.displayEvents.size()) + this.displayEvents.size();
				this.displayEvents.addAll(this.events.subList(start, end));
				if (this.displayEvents.size() < this.events.size())
				{
					// The placeholder is added only while some events remain unshown.
					this.displayEvents.add(null);
				}
				
				this.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean isCollapse() {
		return isCollapsed;
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean needsAnimation) {
		isCollapsed = isCollapse;
		this.needsAnimation = needsAnimation;
		notifyDataSetChanged();
	}

	@Override
	public boolean isNeedsAnimation() {
		return needsAnimation;
	}

	@Override
	public void setNeedsAnimation(boolean needsAnimation) {
		this.needsAnimation = needsAnimation;
	}
}
