/*
 * Backs a sticky-header list of one swimmer's meet events, grouped into one section per day and
 * session, where each row can toggle bonus and exhibition flags and be checked to commit to the
 * event. groupMeetsByDate sorts the events by event number, builds the sections through
 * initSectionsByDate, fills them and pre-selects events already pending, approved or unapproved.
 * Rows show and edit per-event EventProperty objects from the base class rather than the
 * SwimmerEvent itself, and report each edit to the listener. applyAllChanges later copies those
 * edits onto deep clones and returns only the events that differ. Item and header selection live
 * in shared lists that resetData replaces.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.EVENT_OF_SWIMMER_STATUS;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetEntriesEditCommitmentByEventsAdapter extends MeetEntriesEditCommitmentAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Shared deep cloner used by applyAllChanges, so the returned events carry the edits while the
     * events held by the sections keep their loaded values.
     */
    private static Cloner cloner=Cloner.standard();
	@Override
	public MeetEntriesEditCommitmentByEventsAdapterListener getListener()
	{
		// Narrows the inherited listener field; a listener that is not of this subinterface would
		// fail the cast here.
		return (MeetEntriesEditCommitmentByEventsAdapterListener)listener;
	}
	public void setListener(
			MeetEntriesEditCommitmentByEventsAdapterListener listener) {
		this.listener = listener;
	}

	private boolean isCommitedSwimmer;

	public MeetEntriesEditCommitmentByEventsAdapter(Context context, MEMeet meet, boolean isCommitedSwimmer) {
		super(context, meet);
		this.isCommitedSwimmer = isCommitedSwimmer;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder rhv;
		final View rowView;
		
		// itemInfo can be null, and then the bound or recycled row is returned without rebinding;
		// headerInfo is used for the divider and for the checkbox callback.
		final ItemInfo itemInfo = getMeetSwimmer(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);
		if (convertView == null) {
			rhv = new ViewHolder();
			rowView = mInflater.inflate(R.layout.meet_entries_edit_commitment_by_events_sub_item, parent, false);
			rhv.txtName = (TextView)rowView.findViewById(R.id.txtName);
			rhv.txtNumber = (TextView)rowView.findViewById(R.id.txtNumber);
			rhv.txtAgeGroup = (TextView)rowView.findViewById(R.id.txtAgeGroup);
			rhv.txtBestTime = (TextView)rowView.findViewById(R.id.txtBestTime);
			rhv.txtEntryTime = (TextView)rowView.findViewById(R.id.txtEntryTime);
			rhv.txtGender = (TextView)rowView.findViewById(R.id.txtGender);
			rhv.txtHanded = (TextView)rowView.findViewById(R.id.txtHanded);
			rhv.txtStatus = (TextView)rowView.findViewById(R.id.txtStatus);
			rhv.icnSwimup = rowView.findViewById(R.id.icnSwimup);
			rhv.icnStatus = rowView.findViewById(R.id.icnStatus);
			rhv.icnBonus = rowView.findViewById(R.id.icnBonus);
			rhv.btnBonus = rowView.findViewById(R.id.btnBonus);
			rhv.icnExhibition = rowView.findViewById(R.id.icnExhibition);
			rhv.btnExhibition = rowView.findViewById(R.id.btnExhibition);
			rhv.bottomLine = rowView.findViewById(R.id.bottomLine);
			rhv.chkSelect = (CheckBox)rowView.findViewById(R.id.chkSelect);
			// The holder is kept in the tag so recycled rows skip the findViewById lookups.
			rowView.setTag(rhv);
		} else {
			rowView = convertView;
			rhv = (ViewHolder)rowView.getTag();
		}
		
		if (itemInfo != null) {
			final SwimmerEvent swimmerEvent = itemInfo.getSwimmerEvent();
	        final EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
	        rhv.txtName.setText(String.format("%d %s",swimmerEvent.getDistance(), swimmerEvent.getShortStrokeName()));
	        rhv.txtAgeGroup.setText(swimmerEvent.getAgeGroup());
	        rhv.txtGender.setText(swimmerEvent.getGender());
	        rhv.txtNumber.setText("#" + swimmerEvent.getEventNumber());
	        int defaultTextColor = R.color.primary_black;
	        int redTextColore = R.color.dark_red_text;
	        boolean hasQ = swimmerEvent.hasQualificationTimes();
	        // A parsed time that is not positive is treated as missing in the colour rules below.
	        int bestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());
	        
	        rhv.txtBestTime.setText(TextUtils.isEmpty(swimmerEvent.getBestTime()) ? "NT" : swimmerEvent.getBestTime());
	        // Red only when the event has qualification times and the best time is missing or
	        // misses them; otherwise primary black.
	        rhv.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, hasQ && (bestTime <=0 || !swimmerEvent.isEntryTimeQualificationMet(bestTime)) ? redTextColore : defaultTextColor));
	        rhv.icnSwimup.setVisibility(swimmerEvent.isSwimUp() ? View.VISIBLE : View.GONE);
	        // The divider is hidden under the last item of its section.
	        rhv.bottomLine.setVisibility(headerInfo.isLastItem(itemInfo) ? View.GONE : View.VISIBLE);
	        
	        // Reset first because rows are recycled; the marker only appears for a positive entry
	        // time flagged as handed.
	        rhv.txtHanded.setVisibility(View.INVISIBLE);
	        if (property.getEntryTime() > 0 && property.isHanded())
	        	rhv.txtHanded.setVisibility(View.VISIBLE);
	        
			// The entry time comes from the edited property, not the event, so it reflects changes
			// not yet applied.
			int entryTime = property.getEntryTime();
	        rhv.txtEntryTime.setText(entryTime > 0 ? UIHelper.stringRemovedFirstZero(property.getEntryTimeString()) : "NT");
	        // Colour is reset to default before the red check so a recycled row does not keep a
	        // previous row's red.
	        rhv.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, defaultTextColor));
	        if (hasQ && (entryTime <=0 || !swimmerEvent.isEntryTimeQualificationMet(entryTime )))
	        	rhv.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, redTextColore));
	        
	        UIHelper.setImageBackground(rhv.icnBonus, UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
            // Final copies of the icon views are captured by the click handlers below so they can
            // redraw without a full refresh.
            final View icnBonus = rhv.icnBonus;
	        UIHelper.setImageBackground(rhv.icnExhibition, UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));
	        final View icnExhibition = rhv.icnExhibition;
	        EVENT_OF_SWIMMER_STATUS status = property.getApprovalStatusValue();
	        // With no approval status text, the icon and label are hidden. Otherwise APPROVED
	        // shows the green check, PENDING the undeclared icon, and every other status the
	        // declined icon.
	        if(TextUtils.isEmpty(property.getApprovalStatus())) {
                rhv.icnStatus.setVisibility(View.INVISIBLE);
                rhv.txtStatus.setVisibility(View.INVISIBLE);
            } else {
                rhv.icnStatus.setVisibility(View.VISIBLE);
                rhv.txtStatus.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(rhv.icnStatus, UIHelper.getDrawable(currentContext, status == EVENT_OF_SWIMMER_STATUS.APPROVED ? R.drawable.checked_green :
                        status  == EVENT_OF_SWIMMER_STATUS.PENDING ? R.drawable.ic_undeclared_swimmer :
                                R.drawable.ic_declined_swimmer));
                // "rejected" in any case is shown as "Unapproved"; other statuses are title-cased,
                // so "pending" becomes "Pending".
                rhv.txtStatus.setText(WordUtils.capitalizeFully("rejected".equalsIgnoreCase(property.getApprovalStatus()) ? "Unapproved" : property.getApprovalStatus()));
                rhv.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext,
                        status == EVENT_OF_SWIMMER_STATUS.APPROVED ? R.color.primary_green :
                                status == EVENT_OF_SWIMMER_STATUS.PENDING ? R.color.meet_entry_manage_undeclare :
                                        R.color.meet_entry_manage_declined));
            }

	        // Each click looks the property up again by event number, flips the flag and redraws
	        // only the icon, then reports the event. getListener() is called without a null check,
	        // so a listener must be set before rows are clicked.
	        rhv.btnBonus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                    if (property != null) {
                        property.setBonus(!property.isBonus());
                        UIHelper.setImageBackground(icnBonus, UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
						getListener().onDataOptionsChanged(swimmerEvent);
                    }
				}
			});
	        rhv.btnExhibition.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                    if (property != null) {
                        property.setExhibition(!property.isExhibition());
                        UIHelper.setImageBackground(icnExhibition, UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));
						getListener().onDataOptionsChanged(swimmerEvent);
                    }
				}
			});

            // NAA users get no bonus or exhibition buttons, and their checkbox is invisible on
            // approved or unapproved events, so those commitments cannot be changed from the row.
            rhv.btnBonus.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
            rhv.btnExhibition.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
            final CheckBox chkSelect = rhv.chkSelect;
            rhv.chkSelect.setVisibility(CacheDataManager.isNAAUser() && (status == EVENT_OF_SWIMMER_STATUS.APPROVED || status == EVENT_OF_SWIMMER_STATUS.UNAPPROVED) ? View.INVISIBLE : View.VISIBLE);
			// A click listener is used rather than a checked-change listener, so this setChecked
			// during binding does not fire the selection logic.
			rhv.chkSelect.setChecked(isSelected(itemInfo.getSwimmerEvent()));

            rhv.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = chkSelect.isChecked();
                    // Checking selects the event and marks it PENDING; unchecking deselects it and
                    // marks it OPTED_IN. The refresh redraws the status label and icon.
                    if (isChecked) {
                        selectItem(itemInfo.getSwimmerEvent());
                        property.setApprovalStatus(EVENT_OF_SWIMMER_STATUS.PENDING);
                    }
                    else {
                        deselectItem(itemInfo.getSwimmerEvent());
                        property.setApprovalStatus(EVENT_OF_SWIMMER_STATUS.OPTED_IN);
                    }
                    notifyDataSetChanged();
                    // The listener receives the first event of the row's section, not the clicked
                    // event, together with the new checked state.
                    getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvent(), isChecked);
                }
            });
            // Events that fail allowCommitEvent get a disabled checkbox at half opacity.
            rhv.chkSelect.setEnabled(allowCommitEvent(swimmerEvent));
            rhv.chkSelect.setAlpha(allowCommitEvent(swimmerEvent) ? 1.0f : 0.5f);
		}
		
		return rowView;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder h = null;
		View rowView = null;
		if (convertView == null) {
			h = new HeaderViewHolder();
			rowView = mInflater
					.inflate(R.layout.meet_entries_edit_commitment_by_events_group_item,
							parent, false);
			h.txtDay = (TextView)rowView.findViewById(R.id.txtDay);
			h.txtSession = (TextView)rowView.findViewById(R.id.txtSession);
			h.txtCombo = (TextView)rowView.findViewById(R.id.txtCombo);
			h.txtRelay = (TextView)rowView.findViewById(R.id.txtRelay);
			h.txtIndividual = (TextView)rowView.findViewById(R.id.txtIndividual);
			h.seperator = rowView.findViewById(R.id.seperator);
			h.icnArrow = rowView.findViewById(R.id.icnArrow);
			rowView.setTag(h);
		} else {
			rowView = convertView;
			h = (HeaderViewHolder)rowView.getTag();
		}
		HeaderEventsInfo headerInfo = (HeaderEventsInfo)getHeaderInfo(position);
		if (headerInfo != null) {
			// The header key has the form day_session, so "2_3" is shown as "D.2" and "Sess.3".
			String[] arr = headerInfo.getHeaderKey().split("_");
			h.txtDay.setText("D." + arr[0]);
			h.txtSession.setText("Sess." + arr[1]);
			h.icnArrow.setVisibility(isGroupCollapsed(headerInfo.getId()) ? View.GONE : View.VISIBLE);
			h.seperator.setVisibility(View.VISIBLE);
			long headerId = getHeaderId(position);
			// The separator shows unless the section has items and is expanded; collapsedItems
			// holds header ids as strings.
			if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId))) {
				h.seperator.setVisibility(View.GONE);
			}
			// All three limits read "0" when the meet has no max-entry record. For example, a
			// meet-wide individual maximum of 4 with a day 1, session 2 entry of 2 shows "IE = 2"
			// on header "1_2".
			String maxInd = "0", maxRelay = "0", maxCombo = "0";
			MeetMaxEntry meetMaxInfo = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
			if (meetMaxInfo != null) {
				maxInd = String.valueOf(meetMaxInfo.getMaxInd());
				maxRelay = String.valueOf(meetMaxInfo.getMaxRelay());
				maxCombo = String.valueOf(meetMaxInfo.getMaxCombo());
				// session-specific limits override the meet-wide ones
				for(MeetMaxDaySession item : meetMaxInfo.getItems()){
					if (item.getSessionNo() == headerInfo.getSession() && item.getDayNo() == headerInfo.getDay()) {
						maxInd = String.valueOf(item.getMaxInd());
						maxRelay = String.valueOf(item.getMaxRelay());
						maxCombo = String.valueOf(item.getMaxCombo());
						break;
					}
				}
			}
			h.txtIndividual.setText(String.format("IE = %s", maxInd));
			h.txtRelay.setText(String.format("Rel = %s", maxRelay));
			h.txtCombo.setText(String.format("Comb = %s", maxCombo));
		}			
		return rowView;
	}

	@Override
	protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> meetSwimmers) {
		// Keys are kept in order of first appearance, so with sorted input the sections follow
		// their lowest event number.
		List<String> arrSectionNames = new ArrayList<>();
		for (int i = 0; i < meetSwimmers.size(); i++) {
			String headerName = String.format("%d_%d", meetSwimmers.get(i).getDay(), meetSwimmers.get(i).getSession());
			if (!arrSectionNames.contains(headerName))
				arrSectionNames.add(headerName);
		}
		mSections.clear();
		mSectionIndices = new int[arrSectionNames.size()];
		mSectionHeaders = new String[arrSectionNames.size()];
		for (int i=0;i<arrSectionNames.size(); i++){
			// -1 marks a section whose first list position is not yet known; groupMeetsByDate
			// fills it in.
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = arrSectionNames.get(i);
			// Section ids start at 1 and follow the key order.
			mSections.add( new HeaderEventsInfo(i + 1,arrSectionNames.get(i)));
		}
	}

	@Override
	public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> result, boolean isCollapsed) {
		// Properties are only created when missing, so edits made in the rows survive a regroup of
		// the same adapter.
		if (eventProperties == null)
			resetEventProperties(result);
		events = new ArrayList<>(result);
		Comparator<SwimmerEvent> comparator_MeetSwimmer_ByDay = new Comparator<SwimmerEvent>() {
			@Override
			public int compare(SwimmerEvent c1, SwimmerEvent c2) {
				return c1.getEventNo() - c2.getEventNo();
			}
		};
		Collections.sort(events, comparator_MeetSwimmer_ByDay);
		initSectionsByDate(meet, events);
		totalMeetResults = 0;

		// Each event joins the section with its day_session key. Its status is taken from the
		// edited property when one exists, otherwise from the event, and pending, approved or
		// unapproved events are pre-selected without duplicates.
		for(int index =0; index < events.size(); index++) {
			SwimmerEvent swimmer = events.get(index);
			String headerName = String.format("%d_%d", swimmer.getDay(), swimmer.getSession());
			for (int i = 0; i < mSections.size(); i++) {
				HeaderInfo headerInfo = mSections.get(i);
				if (!headerInfo.getHeaderKey().equalsIgnoreCase(headerName)) {
					continue;
				}
				headerInfo.appendSwimmerMeet(swimmer);
				EventProperty property = getEventProperty(swimmer.getEventNumber());
				EVENT_OF_SWIMMER_STATUS status ;
				if (property != null)
					status = property.getApprovalStatusValue();
				else
					status = swimmer.getApprovalStatusValue();
				if ((status == EVENT_OF_SWIMMER_STATUS.PENDING || status == EVENT_OF_SWIMMER_STATUS.APPROVED || status == EVENT_OF_SWIMMER_STATUS.UNAPPROVED) && !selectedItems.contains(swimmer))
					selectedItems.add(swimmer);
				totalMeetResults++;
				// Records the sorted-list index of the first event in each section for the
				// SectionIndexer.
				if (mSectionIndices[i] < 0)
					mSectionIndices[i] = index;
				break;
			}
		}
		for (int i = 0;i<mSections.size();i++){
			// Adds whatever each section's normalizeMeetSwimmers returns to the running total,
			// then collapses the section when requested.
			totalMeetResults += mSections.get(i).normalizeMeetSwimmers();
			if (isCollapsed) collapse(mSections.get(i).getId());
		}
		notifyDataSetChanged();
	}

	@Override
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	@Override
	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	@Override
	public void setCollapse(boolean isCollapse) {
		// Everything is expanded first so the collapse state is rebuilt from scratch rather than
		// merged with the previous one.
		this.isCollapse = isCollapse;
		expandAll();
		if (isCollapse)
			for (HeaderInfo header : mSections){
				collapse(header.getId());
			}
		notifyDataSetChanged();
	}

	@Override
	public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
		// Only stores the flag and does not refresh the list; the same holds for setFilterStatus.
		this.displaySwimmerCount = displaySwimmerCount;
	}

	@Override
	public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
		return filterStatus;
	}

	@Override
	public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
		this.filterStatus = filterStatus;
	}

	@Override
	public void resetData() {
		// New lists replace the old ones instead of clearing them, so lists already handed out by
		// getAllSections, getCollapsedItems or getSelectedItems keep their old contents.
		// eventProperties is left as it is.
		mSections = new ArrayList<>();
		collapsedItems = new ArrayList<>();
		selectedItems = new ArrayList<>();
		headerSelectedItems = new ArrayList<>();
	}

	@Override
	public boolean isSelected(SwimmerEvent swimmer) {
		// Membership uses List.contains, so it depends on SwimmerEvent's equals.
		if (selectedItems.contains(swimmer)){
			return true;
		}
		return false;
	}

	@Override
	public void deselectAll() {
		// Clears header selections as well as item selections.
		headerSelectedItems.clear();
		selectedItems.clear();
		
	}

	@Override
	public void deselectItem(SwimmerEvent swimmer) {
		selectedItems.remove(swimmer);	
	}

	@Override
	public void selectItem(SwimmerEvent swimmer) {
		if (!selectedItems.contains(swimmer)){
			selectedItems.add(swimmer);
		}		
	}

	@Override
	public boolean isHeaderSelected(int id) {
		// Header ids are stored as strings, matching how collapsedItems keys sections.
		if (headerSelectedItems.contains(String.valueOf(id))){
			return true;
		}
		return false;
	}

	@Override
	public void deselectAllHeaders() {
		headerSelectedItems.clear();
		
	}

	@Override
	public void deselectHeader(int id) {
		headerSelectedItems.remove(String.valueOf(id));
		
	}

	@Override
	public void selectHeader(int id) {
		if (!headerSelectedItems.contains(String.valueOf(id))){
			headerSelectedItems.add(String.valueOf(id));
		}	
	}

	@Override
	public List<SwimmerEvent> getSelectedItems() {

		// Returns the live list, so callers' changes affect the checkbox state.
		return selectedItems;
	}

	@Override
	public void setSelectedItems(List<SwimmerEvent> selectedItems) {
		// Stores the caller's list itself, so later selections in the rows modify that list.
		this.selectedItems = selectedItems;
		
	}

	/**
	 * Parses the day_session key into the inherited day and session fields that getHeaderView
	 * matches against per-session limits. A key without two numeric parts throws while parsing.
	 */
	public class HeaderEventsInfo extends HeaderInfo {

		// header key has the form "<day>_<session>"
		public HeaderEventsInfo(int id, String headerKey) {
			super(id, headerKey);
			String[] arr = headerKey.split("_");
			day = Integer.parseInt(arr[0]);
			session = Integer.parseInt(arr[1]);
		}
	}

	/**
	 * Cached child views of one event row.
	 */
	private class ViewHolder
	{
		TextView txtName;
		TextView txtNumber;
		TextView txtHanded;
		TextView txtEntryTime;
		TextView txtBestTime;
		TextView txtAgeGroup;
		TextView txtGender;
		TextView txtStatus;
		View icnSwimup;
		View icnStatus;
		View icnBonus;
		View icnExhibition;
		View btnBonus;
		View btnExhibition;
		View bottomLine;
		CheckBox chkSelect;

	}

	/**
	 * Cached child views of one section header.
	 */
	private class HeaderViewHolder
	{
		TextView txtCombo;
		TextView txtRelay;
		TextView txtIndividual;
		TextView txtDay;
		TextView txtSession;
		View icnArrow;

		View seperator;
	}

	public boolean isWideOpened() {
		return isWideOpened;
	}

	public void setWideOpened(boolean isWideOpened) {
		this.isWideOpened = isWideOpened;
	}

	public boolean isDisplayingQTimes() {
		return isDisplayingQTimes;
	}

	public void setDisplayingQTimes(boolean isDisplayingQTimes) {
		this.isDisplayingQTimes = isDisplayingQTimes;
	}

	@Override
	public void checkAll() {
		// Starts from an empty selection, then selects every section header and every event in the
		// sections. Unlike a checkbox click, approval statuses are left unchanged.
		deselectAll();
		for (HeaderInfo info : mSections) {
			selectHeader(info.getId());
			for (ItemInfo ii : info.getItems()) {
				selectItem(ii.getSwimmerEvent());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}

	@Override
	public List<SwimmerEvent> applyAllChanges() {
		// Each event is deep-cloned and the edited flags and status are copied onto the clone.
		// Only changed clones are returned; an event with no property always counts as changed.
		// For example, an event with bonus false whose property has bonus true yields a clone with
		// bonus true.
		List<SwimmerEvent> ret = new ArrayList<>();
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			for (ItemInfo t : headerInfo.getItems()) {
				SwimmerEvent newSE = cloner.deepClone(t.getSwimmerEvent());
				EventProperty property = getEventProperty(newSE.getEventNumber());
				boolean changed = true;
				if (property != null) {
					if (newSE.isExhibition() == property.isExhibition() && newSE.isBonus() == property.isBonus() && newSE.getApprovalStatus().equals(property.getApprovalStatus()))
						changed = false;
					newSE.setExhibition(property.isExhibition());
					newSE.setBonus(property.isBonus());
					newSE.setApprovalStatus(property.getApprovalStatus());
				}
				if (changed)
					ret.add(newSE);
			}
		}
		return ret;
	}

	private boolean allowCommitEvent(SwimmerEvent event) {
		// Committing is allowed when the meet does not enforce qualifying times or the event has
		// none; otherwise isMeetsQualifyingTimeRestrictions decides.
		return !meet.isEnforceQ() || !event.hasQualificationTimes() ? true : event.isMeetsQualifyingTimeRestrictions();
	}
	/**
	 * Adds no methods; it exists so getListener can return this narrower type.
	 */
	public interface MeetEntriesEditCommitmentByEventsAdapterListener extends MeetEntriesEditCommitmentAdapterListener{}
}
