/*
 * Groups a swimmer's meet events into sticky-header sections by approval status (approved,
 * rejected, pending) and binds one row per event, drawing entry times from a per-event
 * EventProperty snapshot. groupMeetsByDate is the entry point: it builds the snapshots once, sorts
 * a copy of the events by event number, creates one HeaderInfo per status present, and fills each
 * section in that sorted order. Every position lookup walks the sections in order and subtracts
 * their sizes, so rows appear section by section. Collapse state is kept as section ids in string
 * form and read when header views are bound.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves rows to a sticky-header list and also answers section-index queries from the
 * mSectionIndices and mSectionHeaders arrays built during grouping.
 */
public class MeetEntriesSwimmerApprovedEventsAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    /**
     * Declares no methods; the adapter only stores and returns an instance through setListener and
     * getListener.
     */
    public interface MeetEntriesSwimmerApprovedEventsAdapterListener {

    }

    private final Context currentContext;
    private MEMeet meet;
    /**
     * Rows reported to the list: each event placed in a section plus one placeholder row for each
     * section left empty.
     */
    private int totalMeetResults;

    private MeetEntriesSwimmerApprovedEventsAdapterListener listener;
    private LayoutInflater mInflater;

    /**
     * Copy of the events passed to groupMeetsByDate, sorted by ascending event number.
     */
    private List<SwimmerEvent> events;
    /**
     * Snapshots looked up by event number; null until the first groupMeetsByDate call, and again
     * after clearEventProperty.
     */
    private List<EventProperty> eventProperties;
    /**
     * Sections in display order; a section's row range starts after the summed item counts of the
     * sections before it.
     */
    private List<HeaderInfo> mSections;
    /**
     * Ids of collapsed sections, stored as strings, so an int id and a long id with the same value
     * match.
     */
    private List<String> collapsedItems;
    /**
     * Has one slot per possible status and is created in initSectionsByDate, so groupMeetsByDate
     * must run before the section-index methods use it.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;

    /**
     * Copy of an event's editable entry attributes, so edited values can differ from the
     * SwimmerEvent they were built from.
     */
    public class EventProperty {
        private String eventNumber;
        private boolean isBonus;
        private boolean isExhibition;
        private boolean isHanded;
        private Constants.EVENT_OF_SWIMMER_STATUS status;
        private Course course;
        private int entryTime;

        /**
         * Takes the unmodified entry time; when it is 0, the best time is used instead, and the
         * course comes from whichever time string supplies the value.
         */
        public EventProperty(SwimmerEvent event) {
            this.eventNumber = event.getEventNumber();
            this.isBonus = event.isBonus();
            this.isExhibition = event.isExhibition();
            this.status = event.getApprovalStatusValue();
            this.isHanded = event.isHandEntered();
            this.entryTime = event.getEntryTimeValueUnmodified();
            if ( this.entryTime == 0 ) {
                setEntryTimeFromBestTime(event.getBestTime());
            }else {
                // The course code is the final character of the entry-time text, or "" when the
                // text is empty or its value is 0.
                String strCourseCode = TextUtils.isEmpty(event.getEntryTime()) || event.getEntryTimeValue() == 0 ?
                        "" : event.getEntryTime().substring(event.getEntryTime().length() -1 );
                course = MeetUtils.Companion.courseByName(strCourseCode);
            }
        }

        /**
         * Empty best times and "NT" leave entryTime at 0 and course unset.
         */
        private void setEntryTimeFromBestTime(String bestTime){
            if( !TextUtils.isEmpty(bestTime) ){
                // if has bestTime
                if( !bestTime.equalsIgnoreCase("NT")){
                    this.entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
                    // When parsing gives 0, the course lookup receives "" instead of the last
                    // character.
                    String strCourseCode = TextUtils.isEmpty(bestTime) || entryTime == 0 ?
                            "" : bestTime.substring(bestTime.length() -1 );
                    course = MeetUtils.Companion.courseByName(strCourseCode);
                }
            }
        }

        public String getEventNumber() {
            return eventNumber;
        }

        public void setEventNumber(String eventNumber) {
            this.eventNumber = eventNumber;
        }

        public boolean isBonus() {
            return isBonus;
        }

        public void setBonus(boolean bonus) {
            isBonus = bonus;
        }

        public boolean isExhibition() {
            return isExhibition;
        }

        public void setExhibition(boolean exhibition) {
            isExhibition = exhibition;
        }

        public boolean isHanded() {
            return isHanded;
        }

        /**
         * Formats the stored time and appends the course name only when the time is positive and a
         * course is known.
         */
        public String getEntryTimeString() {
            return UIHelper.getRaceLapTimeString(this.entryTime)
                    + ( entryTime > 0 && course != null ? course.getName() : "" );
        }

        public int getEntryTime() {
            return entryTime;
        }

        /**
         * Any time set here counts as hand-entered, so isHanded becomes true even when the value
         * is unchanged.
         */
        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            this.isHanded = true;
        }

        public Constants.EVENT_OF_SWIMMER_STATUS getStatus() {
            return status;
        }

        public void setStatus(Constants.EVENT_OF_SWIMMER_STATUS status) {
            this.status = status;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    /**
     * resetData starts with no sections, so getCount returns 0 until groupMeetsByDate runs.
     */
    public MeetEntriesSwimmerApprovedEventsAdapter(Context context, MEMeet meet) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.meet = meet;
        resetData();
    }


    @Override
    public int getCount() {
        return totalMeetResults;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if( headerInfo != null ){
            return headerInfo.getId();
        }

        return -1;
    }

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



    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only requests a redraw; no data or collapse state is changed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtNumber;
        TextView txtAgeGroup;
        TextView txtGender;
        TextView txtEntryTime;
        TextView txtBestTime;
        TextView txtHanded;
        TextView txtDaySession;

        View icnSwimup;
        View icnBonus;
        View btnBonus;
        View icnExhibition;
        View btnExhibition;
        View bottomLine;
    }

    private class HeaderViewHolder {
        TextView txtName;
        TextView txtCount;
        View icnArrow;
        View ltTitle;
        View ltCount;
        View seperator;
    }


    /**
     * Rebinds every view field on each call, so recycled rows keep nothing from the event they
     * showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Both lookups use the same walk through the sections, so the event and its header always
        // come from the same section.
        final SwimmerEvent item = getSwimmerEvent(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        View v = convertView;
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            v = mInflater.inflate(R.layout.meet_entries_swimmer_approved_events_sub_item, parent, false);

            viewHolder.txtName = (TextView) v.findViewById(R.id.txtName);
            viewHolder.txtNumber = (TextView) v.findViewById(R.id.txtNumber);
            viewHolder.txtAgeGroup = (TextView) v.findViewById(R.id.txtAgeGroup);
            viewHolder.txtBestTime = (TextView) v.findViewById(R.id.txtBestTime);
            viewHolder.txtEntryTime = (TextView) v.findViewById(R.id.txtEntryTime);
            viewHolder.txtGender = (TextView) v.findViewById(R.id.txtGender);
            viewHolder.txtHanded = (TextView) v.findViewById(R.id.txtHanded);
            viewHolder.txtDaySession = (TextView) v.findViewById(R.id.txtDaySession);
            viewHolder.icnSwimup = v.findViewById(R.id.icnSwimup);
            viewHolder.icnBonus = v.findViewById(R.id.icnBonus);
            viewHolder.btnBonus = v.findViewById(R.id.btnBonus);
            viewHolder.icnExhibition = v.findViewById(R.id.icnExhibition);
            viewHolder.btnExhibition = v.findViewById(R.id.btnExhibition);
            viewHolder.bottomLine = v.findViewById(R.id.bottomLine);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }


        if (item != null) {

            // The entry time comes from the snapshot rather than from the event, so edits made
            // through EventProperty show up here.
            EventProperty mEventProperties = getEventProperty(item.getEventNumber());


            viewHolder.txtName.setText(String.format("%d %s", item.getDistance(), item.getShortStrokeName() ));
            viewHolder.txtAgeGroup.setText(item.getAgeGroup());
            viewHolder.txtGender.setText(item.getGender());
            viewHolder.txtNumber.setText("#" + item.getEventNumber());
            final int primaryBlack = R.color.primary_black;
            final int primaryRed = R.color.dark_red_text;

            // Without qualification times both time columns stay black; with them, a time that is
            // missing or fails the qualification check turns red.
            boolean isBestTime = item.hasQualificationTimes();
            int time = Utils.parseTimeStringToIntegerValue(item.getBestTime());

            viewHolder.txtBestTime.setText(TextUtils.isEmpty(item.getBestTime()) ? "NT" : item.getBestTime());

            if (isBestTime) {
                if (time > 0 && item.isEntryTimeQualificationMet(time)) {
                    viewHolder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, primaryBlack));
                } else {
                    viewHolder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, primaryRed));
                }
            } else {
                viewHolder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, primaryBlack));
            }
            // Visibility is set on every bind, so a recycled view does not keep the previous
            // event's swim-up icon.
            if (item.isSwimUp()) {
                viewHolder.icnSwimup.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icnSwimup.setVisibility(View.GONE);
            }

            // The divider under the last row of a section is hidden; placeholder sections count as
            // last because isLastItem returns true when a section has no items.
            viewHolder.bottomLine.setVisibility(headerInfo.isLastItem(item) ? View.GONE : View.VISIBLE);


            // The label starts as INVISIBLE, not GONE, so it keeps its space, and is shown only
            // when the snapshot time is positive and the event is hand-entered.
            viewHolder.txtHanded.setVisibility(View.INVISIBLE);
            if (mEventProperties.getEntryTime() > 0 && item.isHandEntered()) {
                viewHolder.txtHanded.setVisibility(View.VISIBLE);
            }

            int entryTime = mEventProperties.getEntryTime();

            viewHolder.txtEntryTime.setText(entryTime > 0 ? UIHelper.stringRemovedFirstZero(mEventProperties.getEntryTimeString()) : "NT");
            viewHolder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, primaryBlack));
            // A missing entry time also counts as not qualifying, so "NT" turns red when
            // qualification times exist.
            if (isBestTime && (entryTime <= 0 || !item.isEntryTimeQualificationMet(entryTime))) {
                viewHolder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, primaryRed));
            }

            viewHolder.txtDaySession.setText(String.format("Day %d / Session %d", item.getDay(), item.getSession()));

            // The blue icon marks an event flagged as bonus in its snapshot; the exhibition icon
            // below follows the same rule.
            Drawable bonusBg = UIHelper.getDrawable(currentContext, mEventProperties.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus);
            UIHelper.setImageBackground(viewHolder.icnBonus, bonusBg);

            Drawable ecBg = UIHelper.getDrawable(currentContext, mEventProperties.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition);
            UIHelper.setImageBackground(viewHolder.icnExhibition, ecBg);
        }


        return v;
    }

    /**
     * Looks up the header through the row position, so every row of a section binds the same
     * header content.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {

        // A new view is created and tagged only when none is recycled; afterwards the holder
        // always comes from the tag.
        if( convertView == null ){
            convertView = mInflater.inflate(R.layout.meet_entries_swimmer_approved_events_group_item, parent, false);

            HeaderViewHolder viewHolder = new HeaderViewHolder();
            viewHolder.txtName = convertView.findViewById(R.id.txtName);
            viewHolder.txtCount = convertView.findViewById(R.id.txtCount);
            viewHolder.ltCount = convertView.findViewById(R.id.ltCount);
            viewHolder.ltTitle = convertView.findViewById(R.id.ltTitle);
            viewHolder.seperator = convertView.findViewById(R.id.seperator);
            viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(viewHolder);
        }

        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();

        HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {

            // The arrow is hidden while the section is collapsed.
            holder.icnArrow.setVisibility( isGroupCollapsed(headerInfo.getId()) ? View.GONE : View.VISIBLE);
            holder.seperator.setVisibility(View.VISIBLE);

            long mainPosition = getHeaderId(position);
            // The separator is shown for collapsed sections and for placeholder sections, and
            // hidden for expanded sections that have events; getHeaderId returns the same id as
            // headerInfo here.
            if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(mainPosition))) {
                holder.seperator.setVisibility(View.GONE);
            }

            // For a placeholder section the count reads "0" and its container is hidden, even
            // though that section holds one row.
            if( headerInfo.hasItems() ){
                holder.txtCount.setText(String.valueOf(headerInfo.getEventsCount()));
                holder.ltCount.setVisibility(View.VISIBLE);
            }else {
                holder.txtCount.setText("0");
                holder.ltCount.setVisibility(View.GONE);
            }

            // APPROVED selects blue, PENDING the undeclared color, and any other status the
            // declined color and arrow.
            Constants.EVENT_OF_SWIMMER_STATUS status = SwimmerEvent.getApprovalStatusValue(headerInfo.getHeaderKey());

            holder.txtName.setText(headerInfo.getHeaderTitle());
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(
                    currentContext,
                    status == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ? R.color.primary_blue :
                            status == Constants.EVENT_OF_SWIMMER_STATUS.PENDING ? R.color.meet_entry_manage_undeclare :
                                    R.color.meet_entry_manage_declined));

            Drawable arrowBg = UIHelper.getDrawable(
                    currentContext,
                    status == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ? R.drawable.arrow_down_blue_swimmers :
                            status == Constants.EVENT_OF_SWIMMER_STATUS.PENDING ? R.drawable.arrow_down_undeclared_swimmers :
                                    R.drawable.arrow_down_declined_swimmers);
            UIHelper.setImageBackground(holder.icnArrow, arrowBg);

        }

        return convertView;
    }

    /**
     * Creates sections only for statuses that appear among the events; ids are assigned in the
     * order of the array below.
     */
    protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> events) {

        // The array order is the display order of sections.
        String[] sessionsArr = new String[]{"approved", "rejected", "pending"};
        List<String> eventByDates = new ArrayList<String>();

        // Status text is lower-cased so it can be matched against the fixed keys.
        for (int i = 0; i < events.size(); i++) {

            String status = events.get(i).getApprovalStatus().toLowerCase();
            if (!eventByDates.contains(status)) {
                eventByDates.add(status);
            }

        }

        String strDate = null;
        mSections.clear();
        // Both arrays have one slot per known status, even when fewer sections exist; unused int
        // slots keep the default 0.
        mSectionIndices = new int[sessionsArr.length];
        mSectionHeaders = new String[sessionsArr.length];

        int index = 0;
        for (int i = 0; i < sessionsArr.length; i++) {
            strDate = sessionsArr[i];

            if (eventByDates.contains(strDate)) {

                // -1 marks a section whose first event has not been found yet; groupMeetsByDate
                // fills it in.
                mSectionIndices[index] = -1;
                mSectionHeaders[index] = sessionsArr[i];

                // Incrementing before construction gives 1-based ids; for example, when only
                // pending events exist, the pending section gets id 1.
                index++;
                mSections.add(new HeaderInfo(index, sessionsArr[i]));
            }
        }

    }

    /**
     * Rebuilds the sections and row count from the given list; the event snapshots are kept
     * between calls unless clearEventProperty runs first.
     */
    public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> events) {

        // Snapshots are built only when none exist, so edits already made to them survive
        // regrouping.
        if( eventProperties == null ){
            resetEventProperties(events);
        }

        this.events = new ArrayList<>(events);
        // Ascending event number decides the row order inside each section, because events are
        // appended in this sorted order.
        Collections.sort(this.events, new Comparator<SwimmerEvent>() {
            @Override
            public int compare(SwimmerEvent c1, SwimmerEvent c2) {
                return c1.getEventNo() - c2.getEventNo();
            }
        });
        // Sections must exist before the loop below, which places each event into the section with
        // the same index j as the one set in initSectionsByDate.
        initSectionsByDate(meet, this.events);

        totalMeetResults = 0;

        // An event whose status matches none of the sections is not counted and is never shown.
        for (int i = 0; i < this.events.size(); i++) {

            SwimmerEvent meetResult = this.events.get(i);
            for (int j = 0; j < mSections.size(); j++) {

                HeaderInfo headerInfo = mSections.get(j);
                // Status text is compared without regard to case.
                if (headerInfo.getHeaderKey().equalsIgnoreCase(meetResult.getApprovalStatus().toLowerCase())) {
                    headerInfo.appendSwimmerMeet(meetResult);

                    totalMeetResults++;

                    // The value stored is the event's index in the sorted list and is recorded
                    // only for the first event that reaches each section.
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }

                    // Each event goes into one section only.
                    break;
                }

            }

        }

        // Empty sections receive a placeholder row here, and each placeholder adds one to the
        // total.
        for( int i = 0 ; i < mSections.size(); i++){
            totalMeetResults += mSections.get(i).normalizeMeetSwimmers();
        }

        this.notifyDataSetChanged();

    }

    public MeetEntriesSwimmerApprovedEventsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerApprovedEventsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so any change made by a caller also changes the rows the adapter
     * reports.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Returns the live list, so changes made by a caller take effect on the next header bind.
     */
    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Builds one snapshot per event, in the order given by the caller.
     */
    private void resetEventProperties(List<SwimmerEvent> events){
        eventProperties = new ArrayList<>();
        for( int i = 0 ; i < events.size(); i++){
            eventProperties.add(new EventProperty(events.get(i)));
        }
    }

    /**
     * Linear search compared without regard to case; the first match wins and null is returned
     * when nothing matches.
     */
    protected EventProperty getEventProperty(String eventNumber){

        for( EventProperty temp : eventProperties){
            if( temp.getEventNumber().equalsIgnoreCase(eventNumber)){
                return temp;
            }
        }

        return null;
    }

    /**
     * Walks the sections, subtracting each size; with sections of 3 and 2 items, position 4
     * becomes 1 in the second section and returns its second event.
     */
    protected SwimmerEvent getSwimmerEvent(int position) {

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getItems().size()) {
                return headerInfo.getItems().get(position);
            } else {
                position -= headerInfo.getItems().size();
            }
        }

        return null;

    }

    /**
     * Uses the same walk as getSwimmerEvent and returns null for positions past the last section.
     */
    protected HeaderInfo getHeaderInfo(int position) {

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getItems().size()) {
                return headerInfo;
            } else {
                position -= headerInfo.getItems().size();
            }
        }

        return null;

    }

    /**
     * Tracks a group is collapsed or not.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        // Ids are compared as strings, matching how collapse and collapseAll store them.
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Marks every current section as collapsed and drops ids left over from earlier groupings.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    /**
     * Skips ids already present, so the list never holds duplicates.
     */
    public void collapse(long groupPosition) {
        if (!collapsedItems.contains(String.valueOf(groupPosition))) {
            collapsedItems.add(String.valueOf(groupPosition));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    /**
     * Removing an id that is not present changes nothing.
     */
    public void expand(long groupPosition) {
        collapsedItems.remove(String.valueOf(groupPosition));
    }

    /**
     * Replaces both lists with new ones, clearing sections and collapse state; events, snapshots
     * and index arrays are left as they were.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
    }

    /**
     * The next groupMeetsByDate call rebuilds snapshots from the events it receives.
     */
    public void clearEventProperty(){
        eventProperties = null;
    }

    /**
     * A section with its status key, its 1-based id and its events in append order.
     */
    public class HeaderInfo {

        protected int id;
        protected String headerKey;

        protected List<SwimmerEvent> items;

        /**
         * Becomes meaningful only after normalizeMeetSwimmers runs; until then it stays false.
         */
        protected boolean isHasItems;

        public HeaderInfo(int id, String headerKey) {

            this.id = id;
            this.headerKey = headerKey;
            this.items = new ArrayList<>();
        }

        public void appendSwimmerMeet(SwimmerEvent event) {

            items.add(event);


        }

        /**
         * The "rejected" key is shown to users as "declined"; any other key is shown unchanged.
         */
        public String getHeaderTitle() {
            if( "rejected".equals(headerKey)){
                return "declined";
            }
            return headerKey;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public int getEventsCount() {
            return  items.size();
        }

        public List<SwimmerEvent> getItems() {
            return items;
        }

        public int getId() {
            return id;
        }

        public boolean hasItems() {
            return isHasItems;
        }

        /**
         * Position is found with indexOf, so it depends on how SwimmerEvent defines equality.
         */
        public boolean isFirstItem(SwimmerEvent item){
            if( !isHasItems){ return true; }
            return items.indexOf(item) == 0;
        }
        /**
         * A section without real events treats its single placeholder as last.
         */
        public boolean isLastItem(SwimmerEvent item){
            if( !isHasItems){ return true; }
            return items.indexOf(item) == items.size() - 1;
        }

        /**
         * Returns 0 when the section has events, or 1 after adding an empty SwimmerEvent
         * placeholder so that the section still takes up one row.
         */
        public int normalizeMeetSwimmers(){
            if( items.size() > 0 ){
                isHasItems = true;
                return 0;
            }else {

                SwimmerEvent swimmerResult = new SwimmerEvent();
                items.add(swimmerResult);
                isHasItems = false;
                return 1;
            }
        }

    }

}
