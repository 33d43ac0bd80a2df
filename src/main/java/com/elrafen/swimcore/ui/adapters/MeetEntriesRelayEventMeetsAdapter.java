/*
 * Groups relay meet events into sticky-header sections and serves them as one flat list of rows,
 * with section indexing for fast scrolling. A caller passes events to groupEventMeets, which sorts
 * them and hands them to one grouping method. That method rebuilds mSections, appends each event
 * to the section whose key matches, and pads any empty section with a placeholder event. The total
 * row count is then set and the list is refreshed. Row, header and click lookups walk mSections,
 * subtracting each section's size from the position. Collapsed and selected state are kept as
 * lists of ids turned into strings.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetEntriesRelayEventMeetsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {


    protected final Context currentContext;
    protected LayoutInflater mInflater;
    /**
     * Ordered sections, rebuilt on every grouping call; their combined event counts, placeholders
     * included, define the flat row positions.
     */
    protected List<HeaderInfo> mSections;
    /**
     * Real events plus one placeholder per empty section; getCount returns it, so it must match
     * the summed sizes of all section event lists.
     */
    protected int totalMeetEntries;
    /**
     * For each section, the index in the grouping input list of the first event added to it, or -1
     * while none has been. These arrays stay null until a grouping method runs, so the
     * SectionIndexer methods need one to run first.
     */
    protected int[] mSectionIndices;
    protected String[] mSectionHeaders;
    protected MeetEntriesRelayEventMeetsAdapterListener listener;
    /**
     * Header ids stored as strings; a header shows its expanded layout only while its id is
     * absent.
     */
    protected List<String> collapsedItems;
    protected boolean isCollapse;

    /**
     * Set from the id of the last clicked event before the listener is notified.
     */
    protected int selectedId;
    protected List<String> selectedItems;

    /**
     * Filled by resetData with blank events and not read anywhere in this class.
     */
    protected List<MEMeetEvent> meetEntries;

    /**
     * resetData must run here because every lookup and the collapse and selection methods use the
     * lists it creates.
     */
    public MeetEntriesRelayEventMeetsAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(currentContext);
        resetData();
    }

    @Override
    public int getCount() {
        return totalMeetEntries;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not served through getItem; views fetch their event with getEventMeet instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the event at the flat position using the usual holder pattern: the layout is inflated
     * once and its views are cached in the tag for reuse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final MEMeetEvent meetEvent = getEventMeet(position);
        HeaderInfo headerInfo = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.meet_entries_relay_event_meet_sub_item, parent, false);
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            holder.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
            holder.txtTeams = (TextView) convertView.findViewById(R.id.txtTeams);
            holder.txtDOW = (TextView) convertView.findViewById(R.id.txtDOW);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (meetEvent != null) {
            // A new listener is attached on each bind so that a recycled view reports the event it
            // currently shows rather than an older one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored at once, while the listener call is wrapped in a Runnable
                    // passed to UIHelper, which gets the full event list from getAllEvents.
                    MeetEntriesRelayEventMeetsAdapter.this.selectedId = meetEvent.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onEventMeetSelected(meetEvent, getAllEvents());
                        }
                    });
                }
            });

            holder.txtTitle.setText(meetEvent.getEventTitle());
            holder.txtTeams.setText(String.valueOf(meetEvent.getNumberRelays()));
            holder.txtSession.setText("SESSION " + meetEvent.getSession());
            holder.txtDOW.setText(String.format("Day %d", meetEvent.getDay()));
            holder.txtNumber.setText(meetEvent.getEventNumber());
        }
        return convertView;
    }



    /**
     * Header rows share the header layout, and the header to bind is found from the row position
     * in the same way as rows are.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(
                    R.layout.meet_entries_relay_event_meet_group_item, parent, false);
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // A placeholder section holds one event but shows a count of "0", because hasEvents is
            // false for it.
            if (headerInfo.hasEvents()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEvents().size()));
            }
            else {
                holder.txtCount.setText("0");
            }

            // The collapsed look is the default: separator shown, arrow and header layout hidden.
            // Only a section with real events whose id is not collapsed switches to the expanded
            // look.
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);

            long groupId = getHeaderId(position);
            if (headerInfo.hasEvents() && !collapsedItems.contains(String.valueOf(groupId))) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }

        }



        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        HeaderInfo info = getHeaderInfo(i);
        if (info != null)
            return info.getId();
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps the section into range. With indices {0, 5, 9}, section 7 becomes 2 and gives 9.
        if (mSectionIndices.length == 0)
            return 0;
        if (section >= mSectionIndices.length)
            section = mSectionIndices.length - 1;
        else if (section < 0)
            section = 0;

        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section start beyond the position and returns the one before it. With
        // indices {0, 5, 9}, position 6 stops at i = 2 and returns 1; a position of 9 or more
        // returns 2.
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
     * Neither method changes any data; each only asks the list to redraw.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Event-number mode uses a single section, id 1, with a one-slot index array whose start stays
     * 0.
     */
    protected void initSectionsByEventNumber() {
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];
        mSections.add(new HeaderInfo(1, "ALL EVENTS"));
    }

    /**
     * Every event goes into the single section in input order, so sortBy does not change the
     * grouping here.
     */
    public void groupEventMeetsByEventNumber(List<MEMeetEvent> events, Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        initSectionsByEventNumber();
        totalMeetEntries = 0;
        HeaderInfo section = mSections.get(0);
        for (int i = 0; i < events.size(); i++) {
            MEMeetEvent event = events.get(i);
            // Overwrites each event's id with its 1-based place in the list. This is the id a
            // click stores in selectedId.
            event.setId(i + 1);
            totalMeetEntries++;
            section.appendEventMeet(event);
        }
        // Padding comes after all events are appended, so a section gets a placeholder only if no
        // event matched it.
        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeEvents();
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct key, in sorted order. Section ids start at 1 and every
     * section start is set to -1 until an event is added.
     */
    private void initSectionsWithKey(List<MEMeetEvent> MEMeetEvents, final Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        List<String> keys = new ArrayList<>();
        for (MEMeetEvent event : MEMeetEvents) {
            String key = getKey(event, sortBy);
            if (!keys.contains(key))
                keys.add(key);
        }

        // DISTANCE keys compare as numbers and DAY_SESSION keys as combined day and session
        // numbers. Other keys compare as text. If parsing fails, both values stay 0 and the keys
        // compare equal.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int compare = 0;
                if (sortBy == Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.DISTANCE) {
                    long num1 = 0, num2 = 0;
                    try {
                        num1 = Integer.parseInt(o1);
                        num2 = Integer.parseInt(o2);
                    } catch (Exception ex) {
                    }
                    compare = (int) (num1 - num2);
                }
                else if (sortBy == Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY.DAY_SESSION) {
                    // Strips the words and whitespace from keys built by getKey. For example, "DAY
                    // 2 - SESSION 3" becomes "2-3" and splits into ["2", "3"].
                    String[] day_session1 = o1.replaceAll("DAY|SESSION|[\\s]", "").split("-");
                    String[] day_session2 = o2.replaceAll("DAY|SESSION|[\\s]", "").split("-");

                    long num1 = 0, num2 = 0;
                    try {
                        // The day is weighted by 10000 so that it outranks the session. Day 2
                        // session 3 gives 20003, which sorts after day 1 session 40 at 10040.
                        num1 = Integer.parseInt(day_session1[0]) * 10000 + Integer.parseInt(day_session1[1]);
                        num2 = Integer.parseInt(day_session2[0]) * 10000 + Integer.parseInt(day_session2[1]);
                    } catch (Exception ex) {
                    }
                    compare = (int) (num1 - num2);
                }
                else {
                    compare = o1.compareTo(o2);
                }
                // Descending sorts flip the sign, so the section order is reversed too.
                if (sortBy.isDescendingOrder())
                    compare *= -1;
                return compare;
            }
        });
        mSections.clear();
        mSectionIndices = new int[keys.size()];
        mSectionHeaders = new String[keys.size()];

        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i);
            mSections.add(new HeaderInfo(i + 1, keys.get(i)));
        }
    }

    /**
     * Keys are computed with the same getKey used to build the sections, so each event finds its
     * section. The break stops the search at the first section that matches.
     */
    public void groupEventMeetsWithKey(List<MEMeetEvent> MEMeetEvents, final Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        initSectionsWithKey(MEMeetEvents, sortBy);
        totalMeetEntries = 0;
        for (int i = 0; i < MEMeetEvents.size(); i++) {
            MEMeetEvent event = MEMeetEvents.get(i);
            totalMeetEntries++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo section = mSections.get(j);
                String key = getKey(event, sortBy);
                if (section.getTitle().equalsIgnoreCase(key)) {
                    section.appendEventMeet(event);
                    // Only the first event added to a section records its index, so the start
                    // points at that section's earliest event.
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeEvents();
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the grouping key for each sort mode, and the text becomes the section header title.
     * Any mode not listed falls back to the event number.
     */
    private String getKey(MEMeetEvent event, Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        switch (sortBy) {
            case DISTANCE:
                return String.valueOf(event.getDistance());
            case GENDER:
                return event.getGenderString();
            case STROKE:
                return UIHelper.getStrokeName(event.getStroke());
            case DAY_SESSION:
                // This text has to match the pattern that the DAY_SESSION comparator strips and
                // splits.
                return String.format("DAY %s - SESSION %s", event.getDay(), event.getSession());
            default:
                return event.getEventNumber();
        }
    }

    /**
     * Collects distinct age groups through contains, which relies on AgeGroupHeader equality. They
     * are ordered by low age, then by high age.
     */
    private void initSectionsWithAgeGroup(List<MEMeetEvent> MEMeetEvents, Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        List<UIHelper.AgeGroupHeader> ageGroups = new ArrayList<>();
        for (MEMeetEvent event : MEMeetEvents) {
            UIHelper.AgeGroupHeader header = new UIHelper.AgeGroupHeader(event.getAgeGroup(), event.getAgeHigh(), event.getAgeLow());
            if (!ageGroups.contains(header)) {
                ageGroups.add(header);
            }
        }
        // For example, 9-10 sorts before 11-12, and with equal low ages 9-10 sorts before 9-12.
        Collections.sort(ageGroups, new Comparator<UIHelper.AgeGroupHeader>() {
            @Override
            public int compare(UIHelper.AgeGroupHeader o1, UIHelper.AgeGroupHeader o2) {
                if (o1.getAgeLow() != o2.getAgeLow()) {
                    return o1.getAgeLow() - o2.getAgeLow();
                } else {
                    return o1.getAgeHigh() - o2.getAgeHigh();
                }
            }
        });

        // The list is reversed after sorting, so descending order lists the oldest groups first.
        if (sortBy.isDescendingOrder()) {
            Collections.reverse(ageGroups);
        }
        mSections.clear();
        mSectionIndices = new int[ageGroups.size()];
        mSectionHeaders = new String[ageGroups.size()];

        for (int i = 0; i < ageGroups.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = ageGroups.get(i).getTitle();
            mSections.add(new HeaderInfo(i + 1, ageGroups.get(i).getTitle()));
        }
    }

    /**
     * An event joins the section whose title equals its age group, ignoring case. The rest works
     * as in groupEventMeetsWithKey.
     */
    public void groupEventMeetsWithAgeGroup(List<MEMeetEvent> MEMeetEvents, Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        initSectionsWithAgeGroup(MEMeetEvents, sortBy);
        totalMeetEntries = 0;
        for (int i = 0; i < MEMeetEvents.size(); i++) {
            MEMeetEvent event = MEMeetEvents.get(i);
            totalMeetEntries++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo section = mSections.get(j);
                if (section.getTitle().equalsIgnoreCase(event.getAgeGroup())) {
                    section.appendEventMeet(event);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeEvents();
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the caller's list in place and may reverse it, so the caller sees the new order
     * afterwards. Events keep this order inside each section.
     */
    public void groupEventMeets(List<MEMeetEvent> MEMeetEvents, Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        Collections.sort(MEMeetEvents, new Comparator<MEMeetEvent>() {
            @Override
            public int compare(MEMeetEvent o1, MEMeetEvent o2) {
                // Sorts by event number first and breaks ties with a case-insensitive comparison
                // of the event number text.
                if (o1.getEventNo() != o2.getEventNo()) {
                    return o1.getEventNo() - o2.getEventNo();
                }
                else {
                    return o1.getEventNumber().compareToIgnoreCase(o2.getEventNumber());
                }
            }
        });
        if (sortBy.isDescendingOrder()) {
            Collections.reverse(MEMeetEvents);
        }

        // Only AGE_GROUP, DISTANCE, DAY_SESSION, STROKE and GENDER get their own sections. Every
        // other mode falls back to one section holding all events.
        switch (sortBy) {
            case AGE_GROUP:
                groupEventMeetsWithAgeGroup(MEMeetEvents, sortBy);
                break;
            case DISTANCE:
            case DAY_SESSION:
            case STROKE:
            case GENDER:
                groupEventMeetsWithKey(MEMeetEvents, sortBy);
                break;
            default:
                groupEventMeetsByEventNumber(MEMeetEvents, sortBy);
                break;
        }
    }


    /**
     * Turns a flat position into an index inside one section. With section sizes 3 and 2, position
     * 4 skips 3 and returns the second section's event at index 1. Positions past the end give
     * null.
     */
    protected MEMeetEvent getEventMeet(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getEvents().size()) {
                return headerInfo.getEvents().get(position);
            }
            position -= headerInfo.getEvents().size();
        }
        return null;
    }

    /**
     * Placeholder events are left out because only sections with real events are added.
     */
    protected List<MEMeetEvent> getAllEvents() {
        List<MEMeetEvent> result = new ArrayList<>();
        for (int i= 0;i < mSections.size(); i++) {
            HeaderInfo info = mSections.get(i);
            if (info.hasEvents()) {
                result.addAll(info.getEvents());
            }
        }
        return result;
    }


    /**
     * Walks the sections the same way as getEventMeet, so a row and its header always resolve to
     * the same section.
     */
    protected HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getEvents().size()) {
                return headerInfo;
            }
            position -= headerInfo.getEvents().size();
        }
        return null;
    }

    public boolean isGroupCollapsed(int headerId) {
        return collapsedItems.contains(String.valueOf(headerId));
    }

    /**
     * Neither collapseAll, collapse, expandAll nor expand asks the list to redraw, so the caller
     * must do that afterwards.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo info : mSections) {
            collapsedItems.add(String.valueOf(info.getId()));
        }
    }

    /**
     * The contains check keeps each id in the list once, so a single expand call removes it fully.
     */
    public void collapse(long headerId) {
        if (!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public MeetEntriesRelayEventMeetsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesRelayEventMeetsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears all collapse state before applying the flag, then redraws. False leaves every section
     * expanded.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo info : mSections) {
                collapse(info.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Selection is tracked by id as a string, separately from collapse state. selectItem skips ids
     * that are already present.
     */
    public boolean isSelected(int id) {
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll() {
        selectedItems.clear();
    }

    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    public void selectItem(int id) {
        if (!selectedItems.contains(String.valueOf(id))) {
            selectedItems.add(String.valueOf(id));
        }
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the list reference itself, so later selection changes go to the caller's list.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * One section: its id, header title and events. After normalizeEvents runs, it holds at least
     * one event.
     */
    public class HeaderInfo {

        protected int id;
        protected String title;
        protected List<MEMeetEvent> events;
        protected boolean isHasEvents;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.title = title;
            setMeetEntries(new ArrayList<MEMeetEvent>());
        }

        /**
         * Skips an event already in the list, as judged by its equality.
         */
        public void appendEventMeet(MEMeetEvent event) {
            if (!events.contains(event))
                events.add(event);
        }

        public String getTitle() {
            return title;
        }

        public List<MEMeetEvent> getEvents() {
            return events;
        }

        public void setMeetEntries(List<MEMeetEvent> events) {
            this.events = events;
        }

        public int getId() {
            return id;
        }

        public boolean hasEvents() {
            return isHasEvents;}

        /**
         * A placeholder-only section counts its row as both first and last.
         */
        public boolean isFirstItem(MEMeetEvent event) {
            if (!isHasEvents) {
                return true;
            }

            return events.indexOf(event) == 0 ? true : false;
        }

        public boolean isLastItem(MEMeetEvent event) {
            if (!isHasEvents) {
                return true;
            }

            return events.indexOf(event) == events.size() - 1 ? true : false;
        }

        // An empty section gets one placeholder event so it still takes a row; returns the rows added.
        public int normalizeEvents() {
            if (events.size() > 0) {
                isHasEvents = true;
                return 0;
            }
            else {
                events.add(new MEMeetEvent());
                isHasEvents = false;
                return 1;
            }
        }

    }

    /**
     * Starts with empty sections, collapse state and selection. The grouping state is not reset
     * here, so a grouping method must run again to rebuild rows.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        meetEntries = new ArrayList<>();
        // Fills meetEntries with 20 blank events numbered 1 to 20.
        for (int i = 0; i < 20;i++) {
            MEMeetEvent event = new MEMeetEvent();
            event.setId(i + 1);
            meetEntries.add(event);
        }

    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView txtTitle;
        TextView txtNumber;
        TextView txtSession;
        TextView txtTeams;
        TextView txtDOW;
        View ltTitle;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View seperator;
        View ltHeader;
        View icnArrow;
    }

    /**
     * Called on a row click with the clicked event and every real event, in section order.
     */
    public interface MeetEntriesRelayEventMeetsAdapterListener {
        void onEventMeetSelected(MEMeetEvent meetEvent, List<MEMeetEvent> allEvents);
    }
}
