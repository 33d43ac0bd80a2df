/*
 * Adapter for a sticky-header list that groups a meet's swimmer events into sections by day and
 * session, where each header can tick or untick every event under it. groupMeetsByDate copies and
 * sorts the events by event number, builds one section per distinct day/session pair through
 * initSectionsByDate, fills each section and records where each section starts for the
 * SectionIndexer. It then preselects headers whose keys appear in the daySessions string. getView
 * and getHeaderView render rows and headers from that section state, and the multi-edit methods
 * write changes into per-event properties looked up by event number before refreshing the list.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows are grouped under headers keyed as "Day N_Session M"; selection, collapse and
 * event-property state come from the parent adapter and are driven by the methods below.
 */
public class MeetEntriesEditCommitmentBySessionsAdapter extends MeetEntriesEditCommitmentAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Narrows the parent listener type so getListener and setListener work with this adapter's own
     * listener type.
     */
    public interface MeetEntriesEditCommitmentBySessionsAdapterListener extends MeetEntriesEditCommitmentAdapterListener {

    }

    /**
     * Text that groupMeetsByDate searches for keys of the form "dN/sM" to decide which session
     * headers start out selected; null or empty preselects nothing.
     */
    private String daySessions;
    public MeetEntriesEditCommitmentBySessionsAdapter(Context context, MEMeet meet, String daySessions) {
        super(context, meet);
        this.daySessions = daySessions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both the row data and its section are looked up by list position; the section is needed
        // later to tell whether this row is the last in its group.
        final ItemInfo meetSwimmer = this.getMeetSwimmer(position);
        final HeaderInfo headerInfo = this.getHeaderInfo(position);
        final ViewHolder holder;
        View view;
        // A new row is inflated and its child views are cached in a ViewHolder only when there is
        // no recycled view; otherwise the cached holder is reused, so every visibility and colour
        // below must be set on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.meet_entries_edit_commitment_sub_item, parent, false);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.ltQualifyTimes = view.findViewById(R.id.ltQualifyTimes);
            holder.lblQualifyTimes = view.findViewById(R.id.lblQualifyTimes);
            holder.txtNumber = (TextView) view.findViewById(R.id.txtNumber);
            holder.txtAgeGroup = (TextView) view.findViewById(R.id.txtAgeGroup);
            holder.txtBestTime = (TextView) view.findViewById(R.id.txtBestTime);
            holder.txtGender = (TextView) view.findViewById(R.id.txtGender);
            holder.icnSwimup = view.findViewById(R.id.icnSwimup);
            holder.icnQualified = view.findViewById(R.id.icnQualified);
            holder.btnQualified = view.findViewById(R.id.btnQualified);
            holder.bottomLine = view.findViewById(R.id.bottomLine);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (meetSwimmer != null) {
            final SwimmerEvent swimmerEvent = meetSwimmer.getSwimmerEvent();
            applyTextViewColorByEventStatus(holder.txtName, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtNumber, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtAgeGroup, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtBestTime, swimmerEvent);
            applyTextViewColorByEventStatus(holder.txtGender, swimmerEvent);

            // Shows distance and short stroke name, for example 100 and "FR" give "100 FR".
            holder.txtName.setText(String.format("%d %s",
                    swimmerEvent.getDistance(),
                    swimmerEvent.getShortStrokeName()));
            holder.txtAgeGroup.setText(swimmerEvent.getAgeGroup());
            holder.txtGender.setText(swimmerEvent.getGender());
            holder.txtNumber.setText("#" + swimmerEvent.getEventNumber());
            // Starts as the non-qualified colour and switches to black only when the parsed best
            // time is positive and meets the event's entry qualification, so an unparseable or
            // missing time stays red whenever the event has qualification times.
            int bestTimeColorId = R.color.dark_red_text;// Non qualified
            int bestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());
            // An empty best time is shown as "NT" instead of a blank cell.
            holder.txtBestTime.setText(TextUtils.isEmpty(swimmerEvent.getBestTime()) ? "NT" : swimmerEvent.getBestTime());
            if (swimmerEvent.hasQualificationTimes()){
                if (bestTime > 0 && swimmerEvent.isEntryTimeQualificationMet(bestTime)) {
                    bestTimeColorId = R.color.primary_black;
                }
                // If best time qualify.event time: font: primary_black
                // If best time not qualify.event time: font: dark_red_text
                holder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, bestTimeColorId));
            }else {
                // Events without qualification times have nothing to compare against, so their
                // best time is always black.
                holder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
            }
            // The swim-up icon is shown for swim-up events and hidden otherwise; the age-group
            // setting below can also hide it.
            if (swimmerEvent.isSwimUp()){
                holder.icnSwimup.setVisibility(View.VISIBLE);
            } else {
                holder.icnSwimup.setVisibility(View.GONE);
            }
            // The qualify-times panel is collapsed on every bind so an expanded panel from a
            // recycled row does not show on a different event.
            holder.ltQualifyTimes.setVisibility(View.GONE);
            if (swimmerEvent.hasQualificationTimes()){
                UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue));
                TextView txtLCM = (TextView) holder.ltQualifyTimes.findViewById(R.id.txtLCM);
                TextView txtSCM = (TextView) holder.ltQualifyTimes.findViewById(R.id.txtSCM);
                TextView txtSCY = (TextView) holder.ltQualifyTimes.findViewById(R.id.txtSCY);
                View sepLCM =  holder.ltQualifyTimes.findViewById(R.id.sepLCM);
                View sepSCM =  holder.ltQualifyTimes.findViewById(R.id.sepSCM);
                // The LCM separator appears only when LCM has a value and at least one of SCM or
                // SCY follows it; the SCM separator only when both SCM and SCY have values. With
                // LCM and SCY only, the LCM separator shows and the SCM one is hidden.
                sepLCM.setVisibility(!TextUtils.isEmpty(swimmerEvent.getQualTimeLCM()) && (!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) || !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY()))  ? View.VISIBLE : View.GONE);
                txtLCM.setText(swimmerEvent.getQualTimeLCM());
                sepSCM.setVisibility(!TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) && !TextUtils.isEmpty(swimmerEvent.getQualTimesSCY()) ? View.VISIBLE : View.GONE);
                txtSCM.setText(swimmerEvent.getQualTimeSCM());
                txtSCY.setText(swimmerEvent.getQualTimesSCY());
            }else{
                UIHelper.setImageBackground(holder.icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime));
            }

            // Final locals so the click listener can change this row's views after getView
            // returns.
            final View ltQualifyTimes = holder.ltQualifyTimes, icnQualified = holder.icnQualified, btnQualified = holder.btnQualified, bottomLine = holder.bottomLine;
            // The last row of a section shows no bottom line, both here and when the qualify panel
            // is closed again.
            final boolean isLastItem = headerInfo.isLastItem(meetSwimmer);
            holder.btnQualified.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggling does nothing unless the event has qualification times and the
                    // inherited isWideOpened flag is set. Opening shows the panel, a red icon and
                    // hides the bottom line; closing restores the blue icon and the line.
                    if (swimmerEvent.hasQualificationTimes() && isWideOpened) {
                        if (ltQualifyTimes.getVisibility() == View.GONE) {
                            UIHelper.makeViewVisible(ltQualifyTimes);
                            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_red));
                            bottomLine.setVisibility(View.GONE);
                        } else {
                            UIHelper.makeViewInvisible(ltQualifyTimes, View.GONE);
                            UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue));
                            if (!isLastItem) {
                                bottomLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            bottomLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            // The age-group column preference defaults to shown; hiding it also hides the swim-up
            // icon, overriding the swim-up check above.
            if (PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true)) {
                holder.txtAgeGroup.setVisibility(View.VISIBLE);
            } else {
                holder.txtAgeGroup.setVisibility(View.GONE);
                holder.icnSwimup.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        // Header views use the same recycle pattern as rows, with their children cached in a
        // HeaderViewHolder.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.meet_entries_edit_commitment_group_item, parent, false);

            holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
            holder.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final HeaderInfo headerInfo = this.getHeaderInfo(position);
        if (headerInfo != null) {
            // The key "Day 2_Session 1" splits on the underscore into "Day 2" and "Session 1",
            // shown in the day and session fields.
            String[] sessions = headerInfo.getHeaderKey().split("_");
            holder.txtDay.setText(sessions[0]);
            holder.txtSession.setText(sessions[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(meet.getStartDateDisplayValue());
            final int DAY_OF_YEAR = Calendar.DAY_OF_YEAR;
            // Day numbers are 1-based offsets from the meet start date: day 3 displays the start
            // date plus two days, and day 0 or below shows the start date itself.
            calendar.add(DAY_OF_YEAR, headerInfo.getDay() > 0 ? headerInfo.getDay() - 1 : 0);
            holder.txtDate.setText(DateFormatUtils.Companion.dateToString(calendar.getTime(), UIHelper.getMonthDateFormat(currentContext)));

            // The checkbox is shown only for sections with events, which keeps the click handler
            // below from running on an empty section.
            if (headerInfo.hasItems()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEventsCount()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            }
            else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }
            // Defaults to the collapsed look; the block below switches to the expanded look only
            // when the section has events and its id, stored as text, is not in collapsedItems.
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);
            final long headerId = getHeaderId(position);
            if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }

            final CheckBox chkSelect = holder.chkSelect;
            // The box reflects the stored header selection on each bind, since recycled headers
            // keep their old checked state.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the CheckBox has already toggled, so isChecked is
                    // the new state and is applied to the header and every event in it.
                    final boolean isChecked = chkSelect.isChecked();
                    if (isChecked) {
                        selectHeader(headerInfo.getId());
                    }
                    else {
                        deselectHeader(headerInfo.getId());
                    }
                    for (ItemInfo itemInfo : headerInfo.getItems()) {
                        if (isChecked) {
                            selectItem(itemInfo.getSwimmerEvent());
                        }
                        else {
                            deselectItem(itemInfo.getSwimmerEvent());
                        }
                    }
                    notifyDataSetChanged();
                    // The listener is told once, using the section's first event as the
                    // representative of the whole header change.
                    getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvent(), isChecked);
                }
            });
        }

        // The count area is only made visible here when the flag is on; this method never hides
        // it.
        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    protected void applyTextViewColorByEventStatus(TextView tv, SwimmerEvent event) {
        // Approved events are drawn green and all others black, replacing the parent's colouring
        // for the text fields of a row.
        tv.setTextColor(UIHelper.getResourceColor(currentContext, event.isApproved() ? R.color.primary_green : R.color.primary_black));
    }

    @Override
    protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> swimmerEvents) {
        // Collects distinct "Day N_Session M" keys in the order they first occur in the given
        // list, so with events already sorted the sections follow event order.
        List<String> availableDates = new ArrayList<String>();
        for (int i = 0; i < swimmerEvents.size(); i++) {
            String splitDate = String.format("Day %d_Session %d", swimmerEvents.get(i).getDay(), swimmerEvents.get(i).getSession());
            if (!availableDates.contains(splitDate)) {
                availableDates.add(splitDate);
            }
        }
        mSections.clear();
        mSectionIndices = new int[availableDates.size()];
        mSectionHeaders = new String[availableDates.size()];
        String title = "";
        for (int i = 0; i < availableDates.size(); i++) {
            title = availableDates.get(i);
            // -1 marks a section whose first position is not yet known; groupMeetsByDate fills it
            // in.
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = availableDates.get(i);
            // Section ids are 1-based in key order, so the first distinct day/session gets id 1.
            mSections.add(new HeaderSessionsInfo(i+1, title));
        }
    }

    @Override
    public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> swimmerEvents, boolean collapsed) {
        // Event properties are built only on the first grouping, so later regroupings keep edits
        // already made to them.
        if (eventProperties == null) {
            resetEventProperties(swimmerEvents);
        }

        // Sorting a copy leaves the caller's list order untouched.
        events = new ArrayList<SwimmerEvent>(swimmerEvents);
        Comparator<SwimmerEvent> reverseOrderComparator = new Comparator<SwimmerEvent>() {
           @Override
           public int compare(SwimmerEvent c1, SwimmerEvent c2) {
            // Orders events by ascending event number.
            return (c1.getEventNo() - c2.getEventNo());
           }
        };
        Collections.sort(events, reverseOrderComparator);
        initSectionsByDate(meet, events);
        totalMeetResults = 0;

        // Each sorted event goes to the section with the matching key, and the first index that
        // lands in a section becomes its start for the SectionIndexer; for example, if events 0
        // and 1 are Day 1 Session 1 and event 2 is Day 1 Session 2, the starts are 0 and 2.
        for (int i = 0; i < events.size(); i++) {
            SwimmerEvent event = events.get(i);
            String splitDate = String.format("Day %d_Session %d", event.getDay(), event.getSession());
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                if (headerInfo.getHeaderKey().equalsIgnoreCase(splitDate)) {
                    headerInfo.appendSwimmerMeet(event);
                    ++totalMeetResults;
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        // Header selection is rebuilt from daySessions on every grouping, so earlier header ticks
        // are dropped.
        headerSelectedItems.clear();
        for (int i = 0; i < mSections.size(); i++) {
            // The value returned by normalizeMeetSwimmers is added to the running total after each
            // section's events are in place.
            totalMeetResults += mSections.get(i).normalizeMeetSwimmers();
            if (mSections.get(i).hasItems()){
                // Builds the lookup key for daySessions, for example day 2, session 1 gives
                // "d2/s1", which is matched as a substring of that text.
                String key = String.format("d%d/s%d", mSections.get(i).getDay(), mSections.get(i).getSession());
                if(!TextUtils.isEmpty(daySessions) && daySessions.contains(key)){
                    headerSelectedItems.add(String.valueOf(mSections.get(i).getId()));
                }
            }
            if (collapsed) {
                collapse(mSections.get(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MeetEntriesEditCommitmentBySessionsAdapterListener getListener() {
        // Casts the inherited listener, so it must have been set through setListener with this
        // adapter's listener type.
        return (MeetEntriesEditCommitmentBySessionsAdapterListener)listener;
    }

    public void setListener(MeetEntriesEditCommitmentBySessionsAdapterListener listener) {
        this.listener = listener;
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
    public void setCollapse(boolean collapse) {
        // Expands everything first so the result depends only on the new flag, then collapses each
        // section again when asked.
        this.isCollapse = collapse;
        expandAll();
        if (collapse) {
            for (HeaderInfo section : mSections) {
                collapse(section.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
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
        // Replaces all section, collapse and selection lists with empty ones; sections stay empty
        // until groupMeetsByDate runs again.
        this.mSections = new ArrayList<HeaderInfo>();
        this.collapsedItems = new ArrayList<String>();
        this.selectedItems = new ArrayList<SwimmerEvent>();
        this.headerSelectedItems = new ArrayList<String>();
    }

    @Override
    public void checkAll() {
        // Clears the selection first, then selects every header and every event in each section.
        deselectAll();
        for (HeaderInfo headerInfo : mSections){
            selectHeader(headerInfo.getId());
            for (ItemInfo itemInfo : headerInfo.getItems()){
                selectItem(itemInfo.getSwimmerEvent());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns one "day-session" string per selected header in section order, for example "2-1" for
     * day 2, session 1.
     */
    public List<String> getSelectedDaySessions(){
        List<String> daySessions = new ArrayList<>();
        for (HeaderInfo headerInfo : mSections){
            if(isHeaderSelected(headerInfo.getId())){
                daySessions.add(String.format("%d-%d",headerInfo.getDay(), headerInfo.getSession()));
            }
        }
        return daySessions;
    }

    /**
     * Builds one audit entry, holding only the event, for each event in every section whose header
     * is not selected.
     */
    public List<SwimmerAuditInfo> getUnSelectedDaySessions(){
        List<SwimmerAuditInfo> eventsAuditInfo = new ArrayList<>();
        for (HeaderInfo headerInfo : mSections){
            if(!isHeaderSelected(headerInfo.getId())){
                for (ItemInfo itemInfo : headerInfo.items){
                    SwimmerAuditInfo auditInfo = new SwimmerAuditInfo();
                    auditInfo.setEvent(itemInfo.getSwimmerEvent());
                    eventsAuditInfo.add(auditInfo);
                }
            }
        }
        return eventsAuditInfo;
    }

    @Override
    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public class HeaderSessionsInfo extends HeaderInfo {

        public HeaderSessionsInfo(int id, String headerKey) {
            super(id, headerKey);
            String[] tmp = headerKey.replace("Day ", "").replace("Session ", "").split("_");
            day = Integer.parseInt(tmp[0].trim());
            session = Integer.parseInt(tmp[1].trim());
        }

        @Override
        public void appendSwimmerMeet(SwimmerEvent swimmer) {
            ItemInfo item = new ItemInfo(headerKey, swimmer);
            items.add(item);
        }
    }

    private class ViewHolder
    {
        TextView txtName;
        View ltQualifyTimes;
        View lblQualifyTimes;
        TextView txtNumber;
        TextView txtAgeGroup;
        TextView txtBestTime;
        TextView txtGender;
        View icnSwimup;
        View icnQualified;
        View bottomLine;
        View btnQualified;
    }

    private class HeaderViewHolder
    {
        TextView txtDay;
        TextView txtSession;
        TextView txtDate;
        TextView txtCount;
        View ltCount;
        View ltHeader;
        View seperator;
        View icnArrow;
        CheckBox chkSelect;
    }

    /**
     * The new value is used at the next groupMeetsByDate call, which is when headers are
     * preselected from it.
     */
    public void setDaySessions(String daySessions) {
        this.daySessions = daySessions;
    }

    // region multi-edit support
    public void applyMultiEditChanges(boolean isBonus, boolean isExhibition) {
        // Sets the bonus and exhibition flags on the property of each selected event, matched by
        // event number; events with no property are skipped.
        for (SwimmerEvent selectedItem : selectedItems) {
            EventProperty property = getEventProperty(selectedItem.getEventNumber());
            if (property != null) {
                property.setExhibition(isExhibition);
                property.setBonus(isBonus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void applyTimeAdjustChanges(SwimmerEvent selectedEvent, SplitTime entryTime, Course course) {
        // Only the first event equal to the selected one is updated; if none matches, nothing
        // changes but the list is still refreshed.
        for (SwimmerEvent swimmerEvent : events) {
            if (swimmerEvent.equals(selectedEvent)) {
                // A null course is stored as course id 0, written on both the passed event and the
                // matching list entry.
                int courseId = course == null ? 0 : course.getId();
                selectedEvent.setEntryTimeCourseId(courseId);
                swimmerEvent.setEntryTimeCourseId(courseId);

                EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
                if (property != null) {
                    // The entry time is stored as the split time's percentage form, together with
                    // its course, in that event's property.
                    property.setEntryTime(entryTime.toPercentages());
                    property.setCourse(course);
                }
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS approvalStatus) {
        // Applies the same approval status to the property of every selected event, skipping
        // events with no property.
        for (SwimmerEvent selectedItem : selectedItems) {
            EventProperty property = getEventProperty(selectedItem.getEventNumber());
            if (property != null) {
                property.setApprovalStatus(approvalStatus);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<SwimmerEvent> applyAllChanges() {
        return new ArrayList<SwimmerEvent>();
    }
    // endregion multi-edit support
}
