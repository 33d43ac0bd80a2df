/*
 * Backs a sticky-header list of a swimmer's meet events, grouped into sections (HeaderInfo) that
 * each hold rows (ItemInfo), and also answers fast-scroll section lookups. A flat list position is
 * resolved by walking the sections in order and subtracting each section's row count until the
 * position falls inside one. Collapse and selection state live in string lists keyed by section
 * id, plus a list of selected SwimmerEvent objects, and they persist until resetData replaces
 * them. Per-event edits such as approval status, entry time and course are kept in EventProperty
 * snapshots, which resetEventProperties(list) must build before the apply methods look them up by
 * event number.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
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
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetEntriesEditCommitmentAdapter extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer {
    protected final Context currentContext;
    protected LayoutInflater mInflater;
    /**
     * Row count reported to the list. It is not derived from mSections here, so whatever fills the
     * sections must keep it equal to the sum of their row counts, or position lookups past the end
     * return null.
     */
    protected int totalMeetResults;
    protected List<HeaderInfo> mSections;
    protected String[] mSectionHeaders;
    /**
     * Flat start position of each section, in ascending order. resetData does not assign it, so it
     * must be set before the SectionIndexer methods run, because they read its length.
     */
    protected int[] mSectionIndices;
    /**
     * Ids of collapsed sections stored as decimal strings, so an int id and a long id with the
     * same value map to the same key.
     */
    protected List<String> collapsedItems;
    protected boolean displaySwimmerCount;
    protected boolean isCollapse;
    protected MeetEntriesEditCommitmentAdapterListener listener;
    /**
     * Status filter currently shown. For any value other than COMMITED, row text is drawn gray
     * whatever the approval state.
     */
    protected Constants.EVENT_SWIMMER_STATUS filterStatus;
    protected List<String> headerSelectedItems;//list header is selected
    protected List<SwimmerEvent> selectedItems;//list swimmerEvents are selected
    protected List<SwimmerEvent> events;
    protected List<EventProperty> eventProperties;
    protected MEMeet meet;
    protected boolean isDisplayingQTimes;
    protected boolean isWideOpened;

    public MeetEntriesEditCommitmentAdapter(Context context, MEMeet meet) {
        super();
        currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.meet = meet;
        resetData();
    }

    @Override
    public int getCount() {
        return totalMeetResults;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int i) {
        // Returns the id of the section that contains the position, or -1 when the position lies
        // past every section.
        HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamping keeps out-of-range sections inside the array: with indices [0, 3, 7], section 5
        // yields 7 and section -2 yields 0.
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
        // Finds the first section that starts after the position and returns the one before it.
        // With indices [0, 3, 7], position 5 stops at index 2 and returns 1, and position 9
        // finishes the loop and returns 2. A position below the first start returns -1.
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

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    public void resetEventProperties(List<SwimmerEvent> swimmerEvents) {
        // Snapshots each event's editable values in list order; later lookups return the first
        // snapshot whose event number matches.
        eventProperties = new ArrayList<>();
        for (int i = 0; i < swimmerEvents.size(); ++i) {
            eventProperties.add(new EventProperty(swimmerEvents.get(i)));
        }
    }

    /**
     * Clears the snapshots; until the list form is called again, getEventProperty and the apply
     * methods iterate a null list and throw.
     */
    public void resetEventProperties(){
        eventProperties = null;
    }

    /**
     * Linear, case-insensitive match on event number; returns null when no snapshot has that
     * number.
     */
    protected EventProperty getEventProperty(String evenNumber) {
        for (EventProperty ep: eventProperties) {
            if (ep.getEventNumber().equalsIgnoreCase(evenNumber)) {
                return ep;
            }
        }
        return null;
    }

    protected ItemInfo getMeetSwimmer(int position) {
        // Walks the sections in order, reducing the position by each section's row count. With
        // sections of 2 and 3 rows, position 3 skips the first section (position becomes 1) and
        // returns the second section's row at index 1. Placeholder rows added by
        // normalizeMeetSwimmers count as rows here.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo
                    .getItems().size()) {
                return headerInfo.getItems()
                        .get(position);
            } else {
                position -= headerInfo.getItems().size();
            }
        }
        return null;
    }

    protected HeaderInfo getHeaderInfo(int position) {
        // Same walk as getMeetSwimmer, but returns the section itself, or null past the last row.
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo
                    .getItems().size()) {
                return headerInfo;
            } else {
                position -= headerInfo.getItems().size();
            }
        }
        return null;
    }

    public boolean isGroupCollapsed(int key) {
        // Ids are compared as strings, matching the keys written by collapse and collapseAll.
        return collapsedItems.contains(String.valueOf(key));
    }

    public void collapseAll() {

        // Rebuilds the list from scratch, so ids of sections no longer present are dropped.
        collapsedItems.clear();
        for (HeaderInfo mSection : mSections) {
            collapsedItems.add(String.valueOf(mSection.getId()));
        }
    }

    public void collapse(long id) {

        // The guard keeps each id at most once, so a single expand call fully reopens the section.
        if (!collapsedItems.contains(String.valueOf(id))) {
            collapsedItems.add(String.valueOf(id));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long id) {
        collapsedItems.remove(String.valueOf(id));
    }

    public MeetEntriesEditCommitmentAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesEditCommitmentAdapterListener listener) {
        this.listener = listener;
    }

    public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> meets, boolean
            isCollapseByDefault) {
    }

    protected void applyTextViewColorByEventStatus(TextView textView, SwimmerEvent me) {
        // Outside the committed filter every row is gray. Inside it, approved events are green,
        // opted-in events are black only when the meet is committed by event, and the rest stay
        // gray.
        if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            textView.setTextColor(UIHelper.getResourceColor(currentContext,R.color.gray));
        } else {
            textView.setTextColor(me.isApproved()? UIHelper.getResourceColor(currentContext, R
                    .color.primary_green) :
                    (me.isOptedIn() && meet.isCommittedByEvent()) ? UIHelper.getResourceColor(currentContext, R
                            .color.primary_black) :
                            UIHelper.getResourceColor
                                    (currentContext, R.color.gray));
        }
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> meets) {

    }

    public int getHeaderPosition(long selectedHeaderId) {
        // Sums the row counts of the sections ahead of the match to give the flat position of that
        // section's first row. If no section has the id, it returns the total row count, one past
        // the last row.
        int position = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == selectedHeaderId) {
                return position;
            } else {
                position += headerInfo.getItems().size();
            }
        }
        return position;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Stores the caller's list itself, so later collapse and expand calls change that same list.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        // Clearing first means that turning collapse off reopens every section, and turning it on
        // collapses exactly the current sections.
        expandAll();
        if (isCollapse) {
            for (HeaderInfo mSection : mSections)
                collapse(mSection.getId());
        }
        notifyDataSetChanged();
    }

    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    public void resetData() {
        // Fresh lists replace any lists handed in through the setters. The fast-scroll arrays, the
        // events list and totalMeetResults keep their values.
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
        eventProperties = null;
    }
    public boolean isSelected(SwimmerEvent event) {
        // Membership uses SwimmerEvent.equals, so an equal but distinct object counts as selected.
        return selectedItems.contains(event);
    }
    public void deselectAll() {
        // Clears headers and rows together, whereas deselectAllHeaders clears only headers.
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(SwimmerEvent event) {
        selectedItems.remove(event);
    }

    public void selectItem(SwimmerEvent event) {
        if(!selectedItems.contains(event)) selectedItems.add(event);
    }

    public boolean isHeaderSelected(int key) {
        return headerSelectedItems.contains(String.valueOf(key));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int key) {
        headerSelectedItems.remove(String.valueOf(key));
    }

    public void selectHeader(int key) {
        // Header keys are stored as strings to match isHeaderSelected and deselectHeader.
        if(!headerSelectedItems.contains(String.valueOf(key))) headerSelectedItems.add(String.valueOf(key));
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public List<SwimmerEvent> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<SwimmerEvent> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void checkAll() {
        // Starts from an empty selection, then marks each section and each of its rows, including
        // placeholder rows that hold an empty SwimmerEvent.
        deselectAll();
        for (HeaderInfo sectionInfo: mSections) {
            selectHeader(sectionInfo.getId());
            for(ItemInfo item: sectionInfo.getItems()) selectItem(item.getSwimmerEvent());
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
        this.filterStatus = filterStatus;
    }

    public void applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS touchedEventStatus) {
        // Each selected event's snapshot, found by event number, takes the new status, and events
        // with no snapshot are skipped. Requires snapshots built by resetEventProperties(list).
        for(SwimmerEvent event: selectedItems) {
            EventProperty ep = getEventProperty(event.getEventNumber());
            if (ep != null) {
                ep.setApprovalStatus(touchedEventStatus);
            }
        }
        notifyDataSetChanged();
    }

    public void applyTimeAdjustChanges(SwimmerEvent se, SplitTime splitTime, Course course) {
        for(SwimmerEvent se1: events) {
            if (se1.equals(se)) {
                // The course id is 0 when no course is given. It is written to both se and the
                // match found in events because they may be distinct objects that compare equal.
                int courseId = course == null?0:course.getId();
                se.setEntryTimeCourseId(courseId);
                se1.setEntryTimeCourseId(courseId);
                EventProperty ep = getEventProperty(se1.getEventNumber());
                if (ep != null) {
                    // Storing a new entry time through setEntryTime also marks the snapshot as
                    // hand entered.
                    ep.setEntryTime(splitTime.toPercentages());
                    ep.setCourse(course);
                }
                // Stops at the first match, so a later equal event in the list is left untouched.
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        return view;
    }

    public List<SwimmerEvent> applyAllChanges() {
        return new ArrayList<>();
    }

    /**
     * Callbacks for check changes, row selection, data-option changes and time-adjust requests
     * that carry an entry time value.
     */
    public static interface MeetEntriesEditCommitmentAdapterListener {
        void onSwimmerCheckedChanged(SwimmerEvent event, boolean isChecked);
        void onSwimmerMeetSelected(SwimmerEvent event);
        void onDataOptionsChanged(SwimmerEvent event);
        void onTimeAdjustClicked(SwimmerEvent event, int entryTime);
    }

    /**
     * One section, holding an id used for collapse and selection keys, a header key copied into
     * each appended row as its title, and its rows.
     */
    public class HeaderInfo {
        protected String headerKey;
        protected List<ItemInfo> items;
        protected int day;
        protected int session;
        protected int id;
        /**
         * False until normalizeMeetSwimmers runs and finds real rows; hasItems, isFirstItem and
         * isLastItem all read it.
         */
        protected boolean isHasItems;

        public HeaderInfo(int id, String key) {
            this.id = id;
            this.headerKey = key;
            items = new ArrayList<>();
        }

        public void appendSwimmerMeet(SwimmerEvent meet) {
            ItemInfo item = new ItemInfo(headerKey, meet);
            items.add(item);
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public int getSession() {
            return session;
        }

        public int getDay() {
            return day;
        }

        public int getEventsCount() {
            return items.size();
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public int getId() {
            return id;
        }

        public boolean hasItems() {
            return isHasItems;
        }

        /**
         * Comparison is by title, and rows appended through appendSwimmerMeet all carry the header
         * key, so any such row matches. A section holding only a placeholder always answers true.
         */
        public boolean isFirstItem(ItemInfo item){
            if(!isHasItems)
                return true;

            if(items.get(0).getTitle().equals(item.getTitle()))
                return true;
            return false;
        }

        public boolean isLastItem(ItemInfo item){
            if(!isHasItems)
                return true;

            if(items.get(items.size() - 1).getTitle().equals(item.getTitle()))
                return true;
            return false;
        }

        /**
         * Add an empty meet swimmer when the section does not contain any meets
         */
        public int normalizeMeetSwimmers() {
            // Returns the number of placeholder rows it added, 0 or 1, so the caller can add it to
            // the row total. The placeholder keeps an empty section visible as one row.
            if (items.size() > 0) {
                isHasItems = true;
                return 0;
            } else {
                ItemInfo item = new ItemInfo("", new SwimmerEvent());
                items.add(item);
                isHasItems = false;
                return 1;
            }
        }

    }

    public class ItemInfo {
        private String title;
        private SwimmerEvent swimmerEvent;

        public ItemInfo(String title, SwimmerEvent me) {
            setSwimmerEvent(me);
            setTitle(title);
        }

        public SwimmerEvent getSwimmerEvent() {
            return swimmerEvent;
        }

        public void setSwimmerEvent(SwimmerEvent swimmerEvent) {
            this.swimmerEvent = swimmerEvent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Editable copy of one event's values, keyed by event number. Edits change this copy and leave
     * the SwimmerEvent it was built from untouched.
     */
    public class EventProperty {
        private String eventNumber;
        private boolean isBonus;
        private boolean isExhibition;
        private String approvalStatus;
        private boolean isHanded;

        private int entryTime;
        private Course course;

        public EventProperty(SwimmerEvent swimmerEvent) {
            eventNumber = swimmerEvent.getEventNumber();
            isBonus = swimmerEvent.isBonus();
            isExhibition = swimmerEvent.isExhibition();
            approvalStatus = swimmerEvent.getApprovalStatus();
            isHanded = swimmerEvent.isHandEntered();
            // Starts from the unmodified entry time, and a value of 0 falls back to the best time.
            // Otherwise the course comes from the last character of the entry time string, looked
            // up by code, and the suffix is empty when that string is empty or its value is 0.
            entryTime = swimmerEvent.getEntryTimeValueUnmodified();
            if(entryTime == 0) {
                setEntryTimeFromBestTime(swimmerEvent.getBestTime());
            } else {
                String suffix = (TextUtils.isEmpty(swimmerEvent.getEntryTime()) || swimmerEvent.getEntryTimeValue() == 0)
                        ? "" : swimmerEvent.getEntryTime().substring(swimmerEvent.getEntryTime().length() - 1);
                course = MeetUtils.Companion.courseByCode(suffix);
            }
        }

        private void setEntryTimeFromBestTime(String bestTime) {
            // An empty or "NT" best time leaves the entry time at 0 and the course null.
            if (TextUtils.isEmpty(bestTime) || bestTime.equalsIgnoreCase("NT")) {
                return;
            }
            String suffix;
            entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
            // The last character is taken as a course suffix and looked up by name, unlike the
            // constructor, which looks it up by code. A string ending in "Y" passes "Y", and a
            // parse result of 0 passes an empty suffix.
            suffix = (TextUtils.isEmpty(bestTime) || entryTime == 0) ? "" : bestTime.substring(bestTime.length() - 1);
            course = MeetUtils.Companion.courseByName(suffix);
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

        public String getEntryTimeString() {
            // Appends the course name only when the time is positive and a course is known.
            return UIHelper.getRaceLapTimeString(entryTime) + ((entryTime > 0 && course != null) ? course.getName() : "");
        }

        public int getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            isHanded = true;
        }

        /**
         * Matching is case-insensitive. Empty gives OPTED_IN, "pending" gives PENDING, "approved"
         * gives APPROVED, "unapproved" or "rejected" gives UNAPPROVED, and any other text falls
         * back to OPTED_IN.
         */
        public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue(String approvalStatus) {
            if (TextUtils.isEmpty(approvalStatus)) {
                return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
            } else if (approvalStatus.equalsIgnoreCase("pending")) {
                return Constants.EVENT_OF_SWIMMER_STATUS.PENDING;
            } else if (approvalStatus.equalsIgnoreCase("approved")) {
                return Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
            } else if (approvalStatus.equalsIgnoreCase("unapproved")
                    || approvalStatus.equalsIgnoreCase("rejected")) {
                return Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED;
            }
            return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
        }

        /**
         * Delegates to SwimmerEvent's static mapping of the stored string, not to the overload
         * above.
         */
        public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue() {
            return SwimmerEvent.getApprovalStatusValue(approvalStatus);
        }

        public void setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS eventOfSwimmerStatus) {
            // Writes strings that the overload above maps back to the same status; for example,
            // UNAPPROVED becomes "Rejected", which maps back to UNAPPROVED. Any other status
            // becomes "", and a null argument throws NullPointerException in the switch.
            switch (eventOfSwimmerStatus) {
                case APPROVED:
                    setApprovalStatus("Approved");
                    break;
                case UNAPPROVED:
                    setApprovalStatus("Rejected");
                    break;
                case PENDING:
                    setApprovalStatus("Pending");
                    break;
                default:
                    setApprovalStatus("");
                    break;
            }
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getApprovalStatus(){
            // Replaces a null with "" in the field itself, so callers never receive null.
            if(TextUtils.isEmpty(approvalStatus)){
                approvalStatus = "";
            }
            return approvalStatus;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }
}
