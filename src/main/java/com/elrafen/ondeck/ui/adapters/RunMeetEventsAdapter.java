/*
 * Feeds a sticky-header list of swim meet events. One of the group methods sorts a list of events
 * and splits it into HeaderInfo sections, and the list then reads rows by a flat position that
 * runs through the sections in order. getView and getHeaderView turn a position back into its
 * section and event by walking the section sizes. They use the shared collapsed, selected and
 * first-selected state to set arrows, separators, colors and checkbox state. Checking a row
 * changes that state and redraws every row, so rows that may not go with the reference event are
 * greyed and disabled.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves as plain adapter, sticky header source (getHeaderView, getHeaderId) and fast-scroll
 * section index (SectionIndexer), all over the same mSections list.
 */
public class RunMeetEventsAdapter extends BaseAdapter  implements StickyListHeadersAdapter, SectionIndexer {

	private final Context currentContext;
	private LayoutInflater mInflater;
	private boolean isMyKids;
	private int selectedId;
	private RunMeetEventsAdapterListener listener;
	/**
	 * Section titles handed out by getSections, in section order; set by each init method and
	 * unset until a group method runs.
	 */
	private String[] mSectionHeaders;
	/**
	 * For each section, the index in the grouped source list of its first event, or -1 until one
	 * is found; the event-number grouping sets a single 0.
	 */
	private int[] mSectionIndices;
	/**
	 * Sections in display order; each HeaderInfo id is its 1-based place in this list, which is
	 * also what getHeaderId reports for its rows.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Header ids, as strings, of collapsed sections.
	 */
	protected List<String> collapsedItems;
	/**
	 * Row count reported by getCount: the grouped events plus one placeholder row for each section
	 * left empty.
	 */
	private int totalEvents;
	protected boolean isCollapse;
	private MEMeet meet;
	
	/**
	 * Event numbers, as strings, of checked rows; selection follows the event number rather than
	 * the row position, and the group methods do not clear it.
	 */
	protected List<String> selectedItems;
	/**
	 * Header ids, as strings, of selected headers.
	 */
	protected List<String> headerSelectedItems;
	/**
	 * Reference event that setItemStatus compares every other row against; set by each checkbox
	 * check and cleared once no event number is selected.
	 */
	private MEMeetEvent firstSelectedEvent;
	/**
	 * Read by the section comparators while a group method runs; set by groupMeetEvents and
	 * groupMeetEventsByKids.
	 */
	protected boolean isDescendingOrder;
	
	/**
	 * resetData creates the section, collapse and selection lists; every other method reads them,
	 * so it has to run before any grouping.
	 */
	public RunMeetEventsAdapter(Context context, MEMeet meet){
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		this.meet = meet;
		resetData();
	}

	/**
	 * Counts placeholder rows of empty sections too, so an empty event list grouped by event
	 * number still yields one row.
	 */
	@Override
	public int getCount() {	
		return totalEvents; 
	}

	/**
	 * Rows have no item object here; the events for rows are reached through getAllSections or
	 * getAllEvents.
	 */
	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Both lookups walk the section sizes; past the last row both give null and the row is
		// returned unbound.
		final MEMeetEvent event = getMeetEvent(position);
		HeaderInfo headerInfo = getHeaderInfo(position);
		// Child views are found once per inflated row and cached in its tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.run_meet_event_sub_item, parent, false);
			holder.txtCombined = (TextView) convertView.findViewById(R.id.txtCombined);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.txtEventNumber = (TextView) convertView.findViewById(R.id.txtEventNumber);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.lblSwimmerTitle = convertView.findViewById(R.id.lblSwimmerTitle);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(event != null){
			// The listener is replaced on every bind so a recycled row reports the event it now
			// shows; getListener must be set by then, since it is called without a null check.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedId = event.getId();
					UIHelper.onRippleControlClicked(new Runnable() {

						@Override
						public void run() {
							getListener().onMeetEventSelected(event);
						}
					});

				}
			});

			// Only events with a positive id get text; grouping assigns ids from 1 upward, while
			// groupMeetEventsByDaySessions assigns none and placeholder rows keep whatever a new
			// MEMeetEvent holds.
			if(event.getId() > 0){
				holder.txtName.setText(event.getEventTitle());
				holder.txtEventNumber.setText("#"+event.getEventNumber());
				holder.txtCount.setText(String.valueOf(event.getNumberSwimmers()));
			}
			// The divider is dropped under the last row of a section; in a placeholder section the
			// single row counts as both first and last.
			boolean isLastItem = headerInfo.isLastItem(event);
			if(isLastItem){
				holder.bottomLine.setVisibility(View.GONE);
			}else{
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			
			// The swimmer column label appears above the first row of each section, and only
			// outside the kids view.
			boolean isFirstItem = headerInfo.isFirstItem(event);
			if(isFirstItem && !isMyKids){
				holder.lblSwimmerTitle.setVisibility(View.VISIBLE);
			}else{
				holder.lblSwimmerTitle.setVisibility(View.GONE);
			}
			// The swimmer count column is hidden in the kids view.
			holder.txtCount.setVisibility(isMyKids ? View.GONE : View.VISIBLE);
			
			// Reset on every bind because rows are recycled, then shown again only on the first
			// row of a section that has real events and is not collapsed.
			holder.icnArrow.setVisibility(View.GONE);
			long headerId = getHeaderId(position);
			
			if(headerInfo.hasMeetEvents()){
				if(!collapsedItems.contains(String.valueOf(headerId))
						&& headerInfo.isFirstItem(event)){
					holder.icnArrow.setVisibility(View.VISIBLE);
				}
			}
			
			// Colors and checkbox state depend on the shared selection, so each bind recomputes
			// them rather than trusting the recycled view.
			setItemStatus(event, holder.txtName, holder.txtEventNumber, holder.txtCount, holder.chkSelect);
			
			final CheckBox chkSelect = holder.chkSelect;
			// Each check makes this event the reference for the selection rules, even when others
			// are already checked; unchecking keeps the old reference until the last selection is
			// gone.
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					boolean isSelected = chkSelect.isChecked();
					if(isSelected){
						firstSelectedEvent = event;
						selectItem(event.getEventNumber());
					}else{
						deselectItem(event.getEventNumber());
					}
					if(listener != null){
						listener.onSelectionChanged(event, isSelected);
					}
					// With nothing selected the reference is dropped, so every row becomes enabled
					// again on the redraw.
					if(selectedItems.size() == 0){
						firstSelectedEvent = null;
					}
					// Redraws all rows, because whether each other row is enabled depends on the
					// new selection.
					notifyDataSetChanged();
				}
			});
			holder.txtCombined.setVisibility(event.isCombined() ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.run_meet_event_group_item, parent, false);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.seperator = convertView.findViewById(R.id.seperator);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		HeaderInfo headerInfo = getHeaderInfo(position);
		if(headerInfo != null){
			holder.txtTitle.setText(headerInfo.getTitle());
			if(headerInfo.hasMeetEvents()){
				// A placeholder section holds one blank event, so its count is written as 0
				// instead of the list size.
				holder.txtCount.setText(String.valueOf(headerInfo.getMeetEvents().size()));
			}else{
				holder.txtCount.setText("0");
			}
			// Visible by default; hidden only for an expanded section with real events, the same
			// case that shows the arrow on its first row.
			holder.seperator.setVisibility(View.VISIBLE);
			long headerId = getHeaderId(position);
			
			if(headerInfo.hasMeetEvents()){
				if(!collapsedItems.contains(String.valueOf(headerId))){
					holder.seperator.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * All rows of a section share its 1-based id as header id; positions past the end give -1.
	 */
	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if(headerInfo != null){
			return headerInfo.getId();
		}
		return -1;
	}

	/**
	 * Out-of-range sections are clamped to the first or last one; with mSectionIndices {0, 4},
	 * section 7 returns 4.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}

		return mSectionIndices[section];
	}

	/**
	 * Returns the section before the first start index greater than position: with {0, 4, 9},
	 * position 5 stops at 9 and gives 1; a position below the first start gives -1, and one at or
	 * past the last start gives the last section.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}

	/**
	 * Only asks the list to redraw; no data is dropped.
	 */
	public void clear() {

		notifyDataSetChanged();
	}

	public void restore() {

		notifyDataSetChanged();
	}

	/**
	 * Child views of an event row, cached in the row's tag.
	 */
	private class ViewHolder
	{
		TextView txtName;
		TextView txtEventNumber;
		TextView txtCount;
		TextView txtCombined;
		View bottomLine;
		View ltTitle;
		View icnArrow;
		View lblSwimmerTitle;
		CheckBox chkSelect;
	}
	/**
	 * Child views of a section header, cached in the header's tag.
	 */
	private class HeaderViewHolder
	{
		TextView txtTitle;
		TextView txtCount;
		View seperator;
	}
	/**
	 * Decides whether a row may be checked alongside the current selection. With no reference
	 * event or no selected numbers, every row is enabled; otherwise only rows with the same
	 * distance and swim type as firstSelectedEvent. A reference event also requires the same
	 * combined flag. Selected rows turn green, enabled ones black, others gray, and a disabled
	 * checkbox is drawn at half opacity.
	 */
	private void setItemStatus(MEMeetEvent event, TextView txtName, TextView txtEventNumber, TextView txtCount, CheckBox chkSelect){
		boolean isEnabled = false;
		if(firstSelectedEvent == null || selectedItems.size() == 0){
			isEnabled = true;
		}else{
			if(event.getDistance() == firstSelectedEvent.getDistance() && event.isSameSwimType(firstSelectedEvent)){
				isEnabled = true;
			}
		}
		if(firstSelectedEvent != null){
			if(isEnabled){
				if(firstSelectedEvent.isCombined() == event.isCombined()){
					isEnabled = true;
				}else{
					isEnabled = false;
				}
			}
			// This replaces the result above rather than narrowing it, so an event linked with a
			// combined reference is enabled even when its distance or swim type differs.
			if(firstSelectedEvent.isCombined()){
				isEnabled = firstSelectedEvent.isLinkedWith(event.getEventNumber());
			}
		}
		boolean isSelected = isSelected(event.getEventNumber());
		txtName.setTextColor(UIHelper.getResourceColor(currentContext, isSelected ?  R.color.primary_green : (isEnabled ? R.color.primary_black : R.color.gray)));
		txtEventNumber.setTextColor(UIHelper.getResourceColor(currentContext,isSelected ?  R.color.primary_green : (isEnabled ? R.color.primary_black : R.color.gray)));
		txtCount.setTextColor(UIHelper.getResourceColor(currentContext, isSelected ?  R.color.primary_green : (isEnabled ? R.color.primary_black : R.color.gray)));
		chkSelect.setChecked(isSelected);
		chkSelect.setEnabled(isEnabled);
		chkSelect.setAlpha(isEnabled ? 1.0f : 0.5f);
	}


	/**
	 * One section per distinct AgeGroupHeader, as judged by its equals, ordered by low age and
	 * then high age, reversed when isDescendingOrder is set.
	 */
	private void initSectionsByAgeGroup(List<MEMeetEvent> sourcecMeetEvents){
		List<UIHelper.AgeGroupHeader> headList = new ArrayList<UIHelper.AgeGroupHeader>();
		for(MEMeetEvent event : sourcecMeetEvents){
			UIHelper.AgeGroupHeader head = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow());
			if(!headList.contains(head)){
				headList.add(head);
			}
		}
		Collections.sort(headList, new Comparator<UIHelper.AgeGroupHeader>() {
			@Override
			public int compare(UIHelper.AgeGroupHeader lhs, UIHelper.AgeGroupHeader rhs) {
				if(lhs.getAgeLow() != rhs.getAgeLow()){
					return isDescendingOrder ? rhs.getAgeLow() - lhs.getAgeLow() : lhs.getAgeLow() - rhs.getAgeLow();
				}else{
					return isDescendingOrder ? rhs.getAgeHigh() - lhs.getAgeHigh() : lhs.getAgeHigh() - rhs.getAgeHigh();
				}
			}
		});

		// Arrays are reallocated to the new section count and start indices set to -1, so the
		// group method can record the first event it meets for each section.
		mSections.clear();
		mSectionIndices = new int[headList.size()];
		mSectionHeaders = new String[headList.size()];
		for(int i = 0;i < headList.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headList.get(i).getTitle();
			mSections.add(new HeaderInfo(i+1, headList.get(i).getTitle()));
		}
	}

	/**
	 * Puts each event into the first section whose title equals its age group text, ignoring case,
	 * and gives it id sectionIndex*1000 + its 1-based place in that section: the third event of
	 * the section at index 2 gets 2003.
	 */
	public void groupMeetEventsByAgeGroup(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByAgeGroup(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				if(head.getTitle().equalsIgnoreCase(String.valueOf(event.getAgeGroup()))){
					event.setId((j * 1000) + head.getMeetEvents().size() + 1);
					head.appendMeetEvent(event);
					// Only the first event found for a section sets its start index; later ones
					// see a non-negative value and leave it.
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		// Has to run after all appends: it sets each section's hasMeetEvents flag and adds a
		// placeholder to any empty section, whose extra row goes into totalEvents.
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * Titles are the distinct distances as text, ordered by their numeric value, so 50 comes
	 * before 100, which string order would not give.
	 */
	private void initSectionsByDistance(List<MEMeetEvent> sourcecMeetEvents){
		List<String> headList = new ArrayList<String>();
		for(MEMeetEvent event : sourcecMeetEvents){
			String head = String.valueOf(event.getDistance());
			if(!headList.contains(head)){
				headList.add(head);
			}
		}
		Collections.sort(headList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				int l = Integer.parseInt(lhs); 
				int r = Integer.parseInt(rhs);
				 return isDescendingOrder ? r - l	 : l - r;
			}
		});
		mSections.clear();
		mSectionIndices = new int[headList.size()];
		mSectionHeaders = new String[headList.size()];
		for(int i = 0;i < headList.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headList.get(i);
			mSections.add(new HeaderInfo(i+1, headList.get(i)));
		}
	}

	/**
	 * Same flow as the age-group grouping, matching each event on its distance text.
	 */
	public void groupMeetEventsByDistance(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByDistance(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				if(head.getTitle().equalsIgnoreCase(String.valueOf(event.getDistance()))){
					event.setId((j * 1000) + head.getMeetEvents().size() + 1);
					head.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * Titles are the distinct event type names in case-sensitive String.compareTo order, while
	 * events are matched to them ignoring case.
	 */
	private void initSectionsByRaceType(List<MEMeetEvent> sourcecMeetEvents){
		List<String> headList = new ArrayList<String>();
		for(MEMeetEvent event : sourcecMeetEvents){
			String head = event.getEventTypeName();
			if(!headList.contains(head)){
				headList.add(head);
			}
		}
		Collections.sort(headList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
			}
		});
		mSections.clear();
		mSectionIndices = new int[headList.size()];
		mSectionHeaders = new String[headList.size()];
		for(int i = 0;i < headList.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headList.get(i);
			mSections.add(new HeaderInfo(i+1, headList.get(i)));
		}
	}

	/**
	 * Same flow as the other groupings, matching on the event type name.
	 */
	public void groupMeetEventsByRaceType(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByRaceType(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			String head = event.getEventTypeName();
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo headerInfo = mSections.get(j);
				if(headerInfo.getTitle().equalsIgnoreCase(head)){
					event.setId((j * 1000) + headerInfo.getMeetEvents().size() + 1);
					headerInfo.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * Titles are the distinct gender strings in case-sensitive lexical order.
	 */
	private void initSectionsByGender(List<MEMeetEvent> sourcecMeetEvents){
		List<String> heads = new ArrayList<String>();
		for(MEMeetEvent event : sourcecMeetEvents){
			if(!heads.contains(event.getGenderString())){
				heads.add(event.getGenderString());
			}
		}
		Collections.sort(heads, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
			}
		});
		mSections.clear();
		mSectionIndices = new int[heads.size()];
		mSectionHeaders = new String[heads.size()];
		for(int i = 0;i < heads.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = heads.get(i);
			mSections.add(new HeaderInfo(i+1, heads.get(i)));
		}
	}

	/**
	 * Same flow as the other groupings, matching on the gender string.
	 */
	public void groupMeetEventsByGender(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByGender(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				if(head.getTitle().equalsIgnoreCase(event.getGenderString())){
					event.setId((j * 1000) + head.getMeetEvents().size() + 1);
					head.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * Titles are the distinct names UIHelper.getStrokeName gives for the events' strokes, in
	 * lexical order.
	 */
	private void initSectionsByStroke(List<MEMeetEvent> sourcecMeetEvents){
		List<String> heads = new ArrayList<String>();
		for(MEMeetEvent event : sourcecMeetEvents){
			if(!heads.contains(UIHelper.getStrokeName(event.getStroke()))){
				heads.add(UIHelper.getStrokeName(event.getStroke()));
			}
		}
		Collections.sort(heads, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return isDescendingOrder ? rhs.compareTo(lhs) : lhs.compareTo(rhs);
			}
		});
		mSections.clear();
		mSectionIndices = new int[heads.size()];
		mSectionHeaders = new String[heads.size()];
		for(int i = 0;i < heads.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = heads.get(i);
			mSections.add(new HeaderInfo(i+1, heads.get(i)));
		}
	}

	/**
	 * Same flow as the other groupings, matching on the stroke name.
	 */
	public void groupMeetEventsByStroke(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByStroke(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				if(head.getTitle().equalsIgnoreCase(UIHelper.getStrokeName(event.getStroke()))){
					event.setId((j * 1000) + head.getMeetEvents().size() + 1);
					head.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * A title is "DAY n - " plus the first three letters, upper-cased, of the weekday from
	 * days_of_week at getDayOfWeek() - 1, so getDayOfWeek has to be 1-based; the date shown is the
	 * meet's start date for every event.
	 */
	private void initSectionsByMeetDay(List<MEMeetEvent> sourcecMeetEvents){
		List<String> heads = new ArrayList<String>();
		for(MEMeetEvent event : sourcecMeetEvents){
			String shortDateString = Utils.dateToShortDateString(meet.getStartDateTimeValue());
			String title = String.format("DAY %d - %s %s", event.getDay(), currentContext.getResources().getStringArray(R.array.days_of_week)[event.getDayOfWeek() - 1].substring(0, 3).toUpperCase(), shortDateString);
			if(!heads.contains(title)){
				heads.add(title);
			}
		}

		Collections.sort(heads, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				// The sort key is the number between "DAY" and the first "-", so "DAY 12 - ..."
				// gives 12, days sort numerically and the date part does not affect order.
				String strDayLhs = lhs.split("-")[0].replace("DAY", "").trim();
				String strDayRhs = rhs.split("-")[0].replace("DAY", "").trim();
				int numberDayLhs = Integer.parseInt(strDayLhs);
				int numberDayRhs = Integer.parseInt(strDayRhs);
				return isDescendingOrder ? numberDayRhs - numberDayLhs	 : numberDayLhs - numberDayRhs;
			}
		});
		mSections.clear();
		mSectionIndices = new int[heads.size()];
		mSectionHeaders = new String[heads.size()];
		for(int i = 0;i < heads.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = heads.get(i);
			mSections.add(new HeaderInfo(i+1, heads.get(i)));
		}
	}

	/**
	 * Rebuilds the title for each event and section pair to find the section, so the format here
	 * has to match initSectionsByMeetDay exactly.
	 */
	public void groupMeetEventsByMeetDay(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByMeetDay(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				String shortDateString = Utils.dateToShortDateString(meet.getStartDateTimeValue());
				String title = String.format("DAY %d - %s %s", event.getDay(), currentContext.getResources().getStringArray(R.array.days_of_week)[event.getDayOfWeek() - 1].substring(0, 3).toUpperCase(), shortDateString);
				if(head.getTitle().equalsIgnoreCase(title)){
					event.setId((j * 1000) + head.getMeetEvents().size() + 1);
					head.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * A single "all events" section with id 1 and start index 0, whatever the list holds.
	 */
	private void initSectionsByEventNumber(List<MEMeetEvent> sourcecMeetEvents){
		mSections.clear();
		mSectionIndices = new int[1];
		mSectionHeaders = new String[1];
		mSectionIndices[0] = 0;
		mSectionHeaders[0] = currentContext.getString(R.string.label_all_events);
		mSections.add(new HeaderInfo(1, currentContext.getString(R.string.label_all_events)));
	}

	/**
	 * Events keep the incoming order and get ids 1, 2, 3 and so on.
	 */
	public void groupMeetEventsByEventNumber(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByEventNumber(sourcecMeetEvents);
		totalEvents = sourcecMeetEvents.size();
		HeaderInfo head = mSections.get(0);
		for(int j = 0;j < sourcecMeetEvents.size();j++){
			sourcecMeetEvents.get(j).setId(j + 1);
			head.appendMeetEvent(sourcecMeetEvents.get(j));
		}
		totalEvents += head.normalizeMeetEvents();
		notifyDataSetChanged();
	}

	/**
	 * Titles "Day d - Session s" keep the order in which they first appear, with no sort, so
	 * section order follows the order of the events passed in.
	 */
	private void initSectionsByDaySessions(List<MEMeetEvent> sourcecMeetEvents){
		List<String> headerTitles = new ArrayList<String>();
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			String title = String.format("Day %d - Session %d", event.getDay(), event.getSession());
			if(!headerTitles.contains(title)){
				headerTitles.add(title);
			}
		}
		
		mSections.clear();
		mSectionIndices = new int[headerTitles.size()];
		mSectionHeaders = new String[headerTitles.size()];
		for(int i = 0;i < headerTitles.size();i++){
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headerTitles.get(i);
			mSections.add(new HeaderInfo(i+1, headerTitles.get(i)));
		}
	}

	/**
	 * Unlike the other group methods, this one assigns no ids to the events.
	 */
	public void groupMeetEventsByDaySessions(List<MEMeetEvent> sourcecMeetEvents){
		initSectionsByDaySessions(sourcecMeetEvents);
		totalEvents = 0;
		for(int i = 0;i < sourcecMeetEvents.size();i++){
			MEMeetEvent event = sourcecMeetEvents.get(i);
			totalEvents++;
			for(int j = 0;j < mSections.size();j++){
				HeaderInfo head = mSections.get(j);
				String title = String.format("Day %d - Session %d", event.getDay(), event.getSession());
				if(head.getTitle().equalsIgnoreCase(title)){
					head.appendMeetEvent(event);
					if(mSectionIndices[j] < 0){
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}
		for(HeaderInfo h : mSections){
			totalEvents += h.normalizeMeetEvents();
		}
		notifyDataSetChanged();
	}

	/**
	 * Switches to the kids view and keeps only events whose isHasMyKids is true. It sorts them by
	 * day, session and event number, groups them by day and session, and returns how many events
	 * passed the filter.
	 */
	public int groupMeetEventsByKids(List<MEMeetEvent> sourcecMeetEvents, final Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortType, final boolean isDescending){
		isMyKids = true;
		List<MEMeetEvent> myKidsEvents = new ArrayList<>();
		for(MEMeetEvent event : sourcecMeetEvents){
			if(event.isHasMyKids()){
				myKidsEvents.add(event);
			}
		}
		this.isDescendingOrder = isDescending;
		Collections.sort(myKidsEvents, new Comparator<MEMeetEvent>() {
			@Override
			public int compare(MEMeetEvent ev1, MEMeetEvent ev2) {
				// With isDescending true this sorts ascending by day, session and event number,
				// and with it false in reverse; groupMeetEventsByDaySessions turns that order into
				// section order.
				if(isDescending){
					if(ev1.getDay() != ev2.getDay()){
						return ev1.getDay() - ev2.getDay();
					}else if(ev1.getSession() != ev2.getSession()){
						return ev1.getSession() - ev2.getSession();
					}else{
						return ev1.getEventNo() - ev2.getEventNo();
					}
				}else {
					if(ev2.getDay() != ev1.getDay()){
						return ev2.getDay() - ev1.getDay();
					}else if(ev2.getSession() != ev1.getSession()){
						return ev2.getSession() - ev1.getSession();
					}else{
						return ev2.getEventNo() - ev1.getEventNo();
					}
				}
			}
		});

		groupMeetEventsByDaySessions(myKidsEvents);
		return myKidsEvents.size();
	}

	/**
	 * Sorts the caller's list in place by event number, then splits it by the chosen sort type;
	 * each grouping keeps list order within a section, so rows in every section stay ordered by
	 * event number.
	 */
	public void groupMeetEvents(List<MEMeetEvent> sourcecMeetEvents, final Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortType, final boolean isDescending){
		isMyKids = false;
		this.isDescendingOrder = isDescending;
		Collections.sort(sourcecMeetEvents, new Comparator<MEMeetEvent>() {
			@Override
			public int compare(MEMeetEvent ev1, MEMeetEvent ev2) {
				if(isDescending){
					return ev2.getEventNo() - ev1.getEventNo();
				}else {
					return ev1.getEventNo() - ev2.getEventNo();
				}
			}
		});
		// A sort type with no case here leaves the sections and row count as they were.
		switch (sortType) {
		case EVENT_NUMBER:
			groupMeetEventsByEventNumber(sourcecMeetEvents);
			break;
		case RACE_TYPE:
			groupMeetEventsByRaceType(sourcecMeetEvents);
			break;
		case GENDER:
			groupMeetEventsByGender(sourcecMeetEvents);
			break;
		case DISTANCE:
			groupMeetEventsByDistance(sourcecMeetEvents);
			break;
		case MEET_DAY:
			groupMeetEventsByMeetDay(sourcecMeetEvents);
			break;
		case STROKE:
			groupMeetEventsByStroke(sourcecMeetEvents);
			break;
		case AGE_GROUP:
			groupMeetEventsByAgeGroup(sourcecMeetEvents);
			break;
		}
	}

	/**
	 * Maps a flat position to its event by subtracting each section's size in turn: with sizes 3
	 * and 2, position 4 becomes 1 in the second section. Positions past the last row give null.
	 */
	private MEMeetEvent getMeetEvent(int position){
		for(int i = 0;i < mSections.size();i++){
			HeaderInfo head = mSections.get(i);
			if(position < head.getMeetEvents().size()){
				return head.getMeetEvents().get(position);
			}
			position -= head.getMeetEvents().size();
		}
		return null;
	}

	/**
	 * Sums the sizes of the sections before the one with this id to get the flat position of its
	 * first row; an unknown id returns the total row count.
	 */
	public int getHeaderPosition(long headerId){
		int position = 0;
		for(int i = 0;i < mSections.size();i++){
			HeaderInfo head = mSections.get(i);
			if(head.getId() == headerId){
				return position;
			}
			position += head.getMeetEvents().size();
		}
		return position;
	}	

	/**
	 * Same walk as getMeetEvent but returns the section; null past the end.
	 */
	private HeaderInfo getHeaderInfo(int position){
		for(int i = 0;i < mSections.size();i++){
			HeaderInfo head = mSections.get(i);
			if(position < head.getMeetEvents().size()){
				return head;
			}
			position -= head.getMeetEvents().size();
		}
		return null;
	}

	/**
	 * One section: title, 1-based id, its events in list order, and whether it holds real events
	 * or only the placeholder added by normalizeMeetEvents.
	 */
	public class HeaderInfo{

		private String title;
		private int id;
		private List<MEMeetEvent> events;
		private boolean isHasMeetMEMeetEvents;
		public HeaderInfo(int id, String headerTitle){
			this.id = id;
			setMeetEvents(new ArrayList<MEMeetEvent>());
			setTitle(headerTitle);
		}

		public int indexOf(MEMeetEvent event){
			return events.indexOf(event);
		}

		/**
		 * Duplicates are skipped through List.contains, which relies on the event's equals.
		 */
		public void appendMeetEvent(MEMeetEvent event){
			if(!events.contains(event)){
				events.add(event);
			}
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public List<MEMeetEvent> getMeetEvents() {
			return events;
		}
		public void setMeetEvents(List<MEMeetEvent> events) {
			this.events = events;
		}
		public int getId() {
			return id;
		}

		public boolean hasMeetEvents(){
			return isHasMeetMEMeetEvents;
		}

		/**
		 * Before normalizeMeetEvents runs, and in placeholder sections, every event counts as
		 * first.
		 */
		public boolean isFirstItem(MEMeetEvent event){
			if(!isHasMeetMEMeetEvents){
				return true;
			}else{
				return events.indexOf(event) == 0;
			}
		}

		public boolean isLastItem(MEMeetEvent event){
			if(!isHasMeetMEMeetEvents){
				return true;
			}else{
				return events.indexOf(event) == events.size() - 1 ;
			}
		}

		/**
		 * Call once after all appends. A section with events is marked as having them and adds 0
		 * rows; an empty one gets a blank MEMeetEvent as its only row, is marked empty, and
		 * returns 1 for the caller's row count.
		 */
		public int normalizeMeetEvents() {
			if(events.size() > 0){
				isHasMeetMEMeetEvents = true;
				return 0;
			}else{
				MEMeetEvent event = new MEMeetEvent();
				events.add(event);
				isHasMeetMEMeetEvents = false;
				return 1;
			}
		}
	}

	public boolean isGroupCollapsed(int id){
		return collapsedItems.contains(String.valueOf(id));
	}

	/**
	 * Marks every current section collapsed without redrawing. Collapse state only affects the
	 * arrow and separator drawn here; getCount still counts every row.
	 */
	public void collapseAll(){
		collapsedItems.clear();
		for(HeaderInfo h : mSections){
			collapsedItems.add(String.valueOf(h.getId()));
		}
	}

	/**
	 * Skips ids already collapsed, so the list holds each id once; no redraw.
	 */
	public void collapse(long headerId){
		if(!collapsedItems.contains(String.valueOf(headerId))){
			collapsedItems.add(String.valueOf(headerId));
		}
	}

	public void expandAll(){
		collapsedItems.clear();
	}

	/**
	 * Removes the entry for this id if present; no redraw.
	 */
	public void expand(long headerId){
		collapsedItems.remove(String.valueOf(headerId));
	}

	public RunMeetEventsAdapterListener getListener() {
		return listener;
	}

	public void setListener(RunMeetEventsAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live section list, so changes to it change what the adapter shows.
	 */
	public List<HeaderInfo> getAllSections(){
		return mSections;
	}

	/**
	 * Flattens the real events in section order, leaving out placeholder rows of empty sections.
	 */
	public List<MEMeetEvent> getAllEvents(){
		List<MEMeetEvent> allEvents = new ArrayList<>();
		for(int i = 0;i < mSections.size();i++){
			if(mSections.get(i).hasMeetEvents()){
				allEvents.addAll(mSections.get(i).getMeetEvents());
			}
		}
		return allEvents;
	}

	/**
	 * Returns the live list used by the collapse checks.
	 */
	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	public void setCollapsedItems(List<String> collapsedItems) {
		this.collapsedItems = collapsedItems;
	}

	/**
	 * Resets collapse state to all expanded, collapses every section when asked, then redraws.
	 */
	public void setCollapse(boolean isCollapse){
		this.isCollapse = isCollapse;
		expandAll();
		if(isCollapse){
			for(HeaderInfo h : mSections){
				collapse(h.getId());
			}
		}
		notifyDataSetChanged();
	}


	/*********************************
	 *  SELECTED EVENTS
	 *********************************/



	public interface RunMeetEventsAdapterListener{
		/**
		 * Called on a row click, from the Runnable handed to UIHelper.onRippleControlClicked.
		 */
		void onMeetEventSelected(MEMeetEvent event);
		/**
		 * Called after a row's checkbox changes, with its new checked state, before the list
		 * redraws.
		 */
		void onSelectionChanged(MEMeetEvent event, boolean isSelected);
	}

	/**
	 * Replaces the section, collapse and selection lists with empty ones; totalEvents and the
	 * section arrays are left as they are, and nothing is redrawn.
	 */
	public void resetData(){
		mSections = new ArrayList<HeaderInfo>();
		collapsedItems = new ArrayList<String>();
		selectedItems = new ArrayList<>();
		headerSelectedItems = new ArrayList<>();
	}

	public boolean isSelected(String eventNumber){
		return selectedItems.contains(eventNumber);
	}

	/**
	 * Clears selected numbers only; firstSelectedEvent stays and nothing is redrawn.
	 */
	public void deselectAll(){
		selectedItems.clear();
	}

	public void deselectItem(String eventNumber){
		selectedItems.remove(eventNumber);
	}

	public void selectItem(String eventNumber){
		if(!selectedItems.contains(eventNumber)){
			selectedItems.add(eventNumber);
		}
	}

	/**
	 * Header selection is kept by header id as a string, apart from the event selection.
	 */
	public boolean isHeaderSelected(int id){
		return headerSelectedItems.contains(String.valueOf(id));
	}

	public void deselectAllHeaders(){
		headerSelectedItems.clear();
	}

	public void deselectHeader(int groupId){
		headerSelectedItems.remove(String.valueOf(groupId));
	}

	public void selectHeader(int groupId){
		if(!headerSelectedItems.contains(String.valueOf(groupId))){
			headerSelectedItems.add(String.valueOf(groupId));
		}
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Adopts the given list as it is; later checks add to and remove from it.
	 */
	public void setSelectedItems(List<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	/**
	 * Replaces the selection with the event number of every row in every section, then redraws.
	 */
	public void checkAll(){
		deselectAll();
		for(HeaderInfo header : mSections){
			for(MEMeetEvent event : header.getMeetEvents()){
				selectItem(event.getEventNumber());
			}
		}
		notifyDataSetChanged();
	}

	public void uncheckAll(){
		deselectAll();
		notifyDataSetChanged();
	}

	public MEMeetEvent getFirstSelectedEvent() {
		return firstSelectedEvent;
	}

	/**
	 * Sets the reference used by setItemStatus; it shows on the next redraw.
	 */
	public void setFirstSelectedEvent(MEMeetEvent firstSelectedEvent) {
		this.firstSelectedEvent = firstSelectedEvent;
	}
}
