/*
 * Groups best-time events into expandable sections keyed by course, stroke or distance, and
 * renders them as header and child rows for an expandable list. groupBestTimeEvents records the
 * key and sort direction, then groupEventMeetsWithKey builds one HeaderInfo per distinct key,
 * fills it, flags non-empty sections, sorts each section's events and refreshes the list.
 * Selection is kept apart from the data as string ids in selectedItems and selectedHeaders,
 * created by resetData from the constructor. Selecting a header selects that section's events, and
 * a child click reports its event through the listener.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BestTimeEventsAdapter extends BaseExpandableListAdapter {

    /**
     * Ids here are plain positions, which change whenever the sections are regrouped, so they are
     * reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header row's views in the row's tag, so a recycled header skips the findViewById
     * calls.
     */
    protected class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View seperator;
        View ltTitle;
        View icnArrow;
    }

    /**
     * Caches the child row's views; createViewHolder and findControlsInViewHolder are overridable,
     * so a different layout can add fields.
     */
    protected class ViewHolder {
        TextView txtTitle;
        TextView txtSwimmers;
        View bottomLine;
    }

    protected final Context currentContext;
    protected LayoutInflater mInflater;
    protected List<HeaderInfo> mSections;
    /**
     * For each section, the index in the last grouped input list of the first event placed in it,
     * or -1 before any event lands there.
     */
    protected int[] mSectionIndices;
    protected String[] mSectionHeaders;
    protected boolean isCollapse;
    /**
     * Event ids stored as strings; selectItem keeps them free of duplicates, but setSelectedItems
     * installs the caller's list as is.
     */
    protected List<String> selectedItems;
    protected List<String> displayedRequestedSwimmers;
    protected List<String> selectedHeaders;

    public BestTimeEventsAdapterListener getListener() {
        return listener;
    }

    public void setListener(BestTimeEventsAdapterListener listener) {
        this.listener = listener;
    }

    protected BestTimeEventsAdapterListener listener;

    /**
     * Ids are compared as decimal strings, so an int id matches only the same string form held in
     * selectedItems.
     */
    public boolean isSelected(int meetId) {
        return selectedItems.contains(String.valueOf(meetId));
    }

    public interface BestTimeEventsAdapterListener {
        void onEventCheckChanged(BestTimeEvent meet, boolean checked);
        void onEventSelected(BestTimeEvent msMeet);
    }

    /**
     * resetData runs here so that every list exists before any grouping or selection call.
     */
    public BestTimeEventsAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    public void deselectAll() {
        selectedItems.clear();
    }

    public void deselectItem(int meetId) {
        selectedItems.remove(String.valueOf(meetId));
    }

    public void selectItem(int meetId) {
        if (!selectedItems.contains(String.valueOf(meetId)))
            selectedItems.add(String.valueOf(meetId));
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the list reference itself, so later selectItem and deselectItem calls change the
     * caller's list.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * One section: its key text as title, its events, and an id that is its 1-based position after
     * the sections are sorted.
     */
    public class HeaderInfo {
        /**
         * Set only by normalizeMeets, so it stays false until grouping has filled the events.
         */
        protected boolean isHasEvents;
        protected String title;
        protected List<BestTimeEvent> events;

        protected int id;

        public HeaderInfo(int id, String sectionTitle) {
            this.id = id;
            this.title = sectionTitle;
            initEvents();
        }

        private void initEvents() {
            setEvents(new ArrayList<BestTimeEvent>());
        }

        public void appendEventMeet(BestTimeEvent eventMeet) {
            events.add(eventMeet);
        }

        public String getTitle() {
            return title;
        }

        public List<BestTimeEvent> getEvents() {
            return events;
        }

        public void setEvents(List<BestTimeEvent> events) {
            this.events = events;
        }

        public int getId() {
            return id;
        }

        public boolean hasEvents() {
            return this.isHasEvents;
        }

        /**
         * Compares event titles case-insensitively rather than object identity, so any event with
         * the same title as the first counts as first. A section not yet flagged as having events
         * answers true.
         */
        public boolean isFirstItem(BestTimeEvent item) {
            if(!isHasEvents)
                return true;
            return this.events.get(0).getEventTitle().equalsIgnoreCase(item.getEventTitle());
        }

        public boolean isLastItem(BestTimeEvent item) {
            if(!isHasEvents)
                return true;
            return this.events.get(this.events.size() - 1).getEventTitle().equalsIgnoreCase(item.getEventTitle());
        }

        /**
         * Flags whether the section received events; the returned 0 is what groupEventMeetsWithKey
         * adds to totalMeetEntries.
         */
        public int normalizeMeets() {
            if(events.size() > 0) {
                isHasEvents = true;
            }
            else isHasEvents = false;
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getEvents().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition)
                .getEvents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, final int childPosition) {
        return childPosition;
    }

    protected int getHeaderResourceId() {
        return R.layout.best_time_event_group_item;
    }

    /**
     * The framework passes the group's expanded state as the second argument, here named
     * isLastChild.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(getHeaderResourceId(), parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (headerInfo != null){
            holder.txtTitle.setText(headerInfo.getTitle());
            // Shows the event count only once normalizeMeets has flagged the section, otherwise
            // "0".
            if(headerInfo.hasEvents())
                holder.txtCount.setText(String.valueOf(headerInfo.getEvents().size()));
            else holder.txtCount.setText("0");

            // Resets both views first because a recycled row may still carry the state of another
            // group.
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            // An expanded section with events hides its separator and shows the down arrow
            // instead.
            if(headerInfo.hasEvents() && isLastChild) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
            UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
        }

        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        // Indices come straight from the framework, so getChild throws if they fall outside the
        // current sections.
        final BestTimeEvent events = (BestTimeEvent) getChild(groupPosition, childPosition);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(getViewItemResourceId(), parent, false);
            holder = createViewHolder();
            findControlsInViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (events != null) {
            // A new listener is set on every bind, so a recycled row reports the event it now
            // shows rather than the one it held before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the clicked id before the ripple callback runs, so selectedId
                    // already holds it when the listener is called.
                    selectedId = events.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onEventSelected(events);
                        }
                    });
                }
            });

            holder.txtTitle.setText(events.getEventTitle());
            String additional = "";
            // Only the first row of each section gets the members label and two spaces before the
            // count, for example "label  12", while later rows show just "12".
            if(childPosition == 0) {
                String teamMem = UIHelper.getResourceString(R.string.label_members_semicolon);
                additional = teamMem + "  ";
            }
            holder.txtSwimmers.setText(additional + String.valueOf(events.getTotalSwimmers()));
            holder.bottomLine.setVisibility(View.GONE);

            setTextColor(holder.txtTitle, events);
            setTextColor(holder.txtSwimmers, events);
        }
        return convertView;
    }

    /**
     * Overridable hook; this version colours every row black whatever the event.
     */
    protected void setTextColor(TextView textView, BestTimeEvent events) {
        textView.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
    }

    /**
     * Neither clear nor restore changes any data; both only ask the list to redraw from the
     * current sections.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Collects each distinct key text once, in input order, before sorting. Every title comes from
     * an input event, so each section later receives at least one event.
     */
    private void initSectionsWithKey(List<BestTimeEvent> datas, Constants.BEST_TIME_EVENTS_SORT_BY key){
        List<String> sections = new ArrayList<String>();
        for (BestTimeEvent event : datas){
            String title = getKey(event, key);
            if(!sections.contains(title)){
                sections.add(title);
            }
        }

        Collections.sort(sections, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int result = 0;
                // Distance keys sort as numbers, so "50", "100", "200" stay in that order, where a
                // string sort would give "100", "200", "50". If parsing throws, a side not yet
                // parsed stays 0.
                if(key == Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE) {
                    int intLhs = 0, intRhs = 0;
                    try {
                        intLhs = Integer.parseInt(lhs);
                        intRhs = Integer.parseInt(rhs);
                    } catch (Exception e){}
                    result = intLhs - intRhs;
                }else {
                    result = lhs.compareTo(rhs);
                }
                // The same flag set by groupBestTimeEvents reverses both the section order and the
                // order of events inside each section.
                if (isDescendingOrder)
                    result *= -1;
                return result;
            }
        });

        // Rebuilds every section from scratch; the section ids (i + 1) follow the sorted order,
        // not the input order.
        mSections.clear();
        mSectionIndices = new int[sections.size()];
        mSectionHeaders = new String[sections.size()];
        for (int i = 0; i< sections.size(); i++){
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = sections.get(i);
            mSections.add(new HeaderInfo(i + 1, sections.get(i)));
        }
    }

    protected int totalMeetEntries;
    /**
     * Needs initSectionsWithKey to run first, since the loop matches each event against the new
     * section titles and writes into mSectionIndices. Titles match case-insensitively, and each
     * event goes only into the first matching section.
     */
    public void groupEventMeetsWithKey(List<BestTimeEvent> tmMeets, Constants.BEST_TIME_EVENTS_SORT_BY key){
        initSectionsWithKey(tmMeets, key);
        totalMeetEntries = 0;
        for (int i = 0; i< tmMeets.size(); i++){
            BestTimeEvent event = tmMeets.get(i);
            totalMeetEntries++;
            for(int j = 0; j< mSections.size(); j++){
                HeaderInfo section = mSections.get(j);
                String title = getKey(event, key);
                if(!section.getTitle().equalsIgnoreCase(title))
                    continue;
                section.appendEventMeet(event);
                if (mSectionIndices[j] < 0)
                    mSectionIndices[j] = i;
                break;
            }
        }
        // normalizeMeets returns 0, so totalMeetEntries ends equal to the number of input events.
        for (HeaderInfo section : mSections){
            int count = section.normalizeMeets();
            totalMeetEntries += count;
        }
        sortWithSubData();
        notifyDataSetChanged();
    }

    /**
     * Orders events within a section by the keys other than the grouping key, in the order stroke,
     * distance, course. With sortBy set to STROKE, for example, events compare by distance first
     * and by course when distances tie. If sortBy is null, remove finds nothing and all three keys
     * are used.
     */
    private void sortWithSubData() {
        final List<Constants.BEST_TIME_EVENTS_SORT_BY> listSortBy = new ArrayList<>();
        listSortBy.add(Constants.BEST_TIME_EVENTS_SORT_BY.STROKE);
        listSortBy.add(Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE);
        listSortBy.add(Constants.BEST_TIME_EVENTS_SORT_BY.COURSE);
        listSortBy.remove(sortBy);

        for (int j = 0; j < mSections.size(); j++) {
            Collections.sort(mSections.get(j).getEvents(), new Comparator<BestTimeEvent>() {
                @Override
                public int compare(BestTimeEvent lhs, BestTimeEvent rhs) {
                    int result = 0;
                    for (int i = 0; i < listSortBy.size(); i++) {
                        result = getCompare(listSortBy.get(i), lhs, rhs);
                        if (result != 0)
                            break;
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Compares the integer each event gives for the key; descending order swaps the operands
     * instead of negating the result.
     */
    private int getCompare(Constants.BEST_TIME_EVENTS_SORT_BY key, BestTimeEvent lhs, BestTimeEvent rhs) {
        if (!isDescendingOrder)
            return lhs.sortByField(key) - rhs.sortByField(key);
        return rhs.sortByField(key) - lhs.sortByField(key);
    }

    /**
     * Ids 1, 2 and 4 get a fixed course title; any other id becomes its number as text, and so
     * forms its own section.
     */
    private String getTitleByCourseId(int courseId) {
        if (courseId == 1)
            return "short course yards (scy)";
        if (courseId == 2)
            return "short course meters (scm)";
        if (courseId == 4)
            return "long course meters (lcm)";

        return String.valueOf(courseId);
    }

    /**
     * Stroke ids 1, 2, 4, 8 and 16 get fixed names; any other id becomes its number as text.
     */
    private String getTitleByStrokeId(int strokeId){

        if (strokeId == 1) {
            return "freestyle";
        }
        if (strokeId == 2) {
            return "backstroke";
        }
        if (strokeId == 4) {
            return "breaststyle";
        }
        if (strokeId == 8) {
            return "butterfly";
        }
        if (strokeId == 16) {
            return "im";
        }
        return String.valueOf(strokeId);
    }

    /**
     * Produces the section title text for an event; any key other than course or stroke groups by
     * distance.
     */
    private String getKey(BestTimeEvent event, Constants.BEST_TIME_EVENTS_SORT_BY key){
        switch (key){
            case COURSE:
                return getTitleByCourseId(event.getCourseId());

            case STROKE:
                return getTitleByStrokeId(event.getStroke());

            case DISTANCE:
                return String.valueOf(event.getDistance());

            default: return String.valueOf(event.getDistance());
        }
    }

    protected boolean isDescendingOrder = false;
    protected Constants.BEST_TIME_EVENTS_SORT_BY sortBy;
    /**
     * Sets sortBy and the direction before grouping, because the section comparator and
     * sortWithSubData read both fields. Any key other than course or stroke groups by distance.
     */
    public void groupBestTimeEvents(List<BestTimeEvent> models, Constants.BEST_TIME_EVENTS_SORT_BY key, boolean isDescendingOrder) {
        this.sortBy = key;
        this.isDescendingOrder = isDescendingOrder;
        switch (key){
            case COURSE:
                groupEventMeetsWithKey(models, Constants.BEST_TIME_EVENTS_SORT_BY.COURSE);
                break;

            case STROKE:
                groupEventMeetsWithKey(models, Constants.BEST_TIME_EVENTS_SORT_BY.STROKE);
                break;

            case DISTANCE:
                groupEventMeetsWithKey(models, Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE);
                break;

            default:
                groupEventMeetsWithKey(models, Constants.BEST_TIME_EVENTS_SORT_BY.DISTANCE);
                break;
        }
    }

    /**
     * Flattens the sections in their displayed order into a new list, skipping sections not
     * flagged as having events.
     */
    public List<BestTimeEvent> getAllEvents() {
        List<BestTimeEvent> result = new ArrayList<>();
        for (int j = 0; j < mSections.size(); j++) {
            HeaderInfo section = mSections.get(j);
            if(!section.hasEvents())
                continue;

            result.addAll(section.getEvents());
        }
        return result;
    }

    /**
     * Returns the live section list, so changes made by the caller are seen by the adapter.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public boolean isHeaderSelected(int headerId) {
        return selectedHeaders.contains(String.valueOf(headerId));
    }
    /**
     * Clears the event selection as well, since header selection is carried through to events.
     */
    public void deselectAllHeaders() {
        selectedHeaders.clear();
        selectedItems.clear();
    }
    /**
     * Removes only events of the first section whose id matches and that has events. Events that
     * were selected one by one are removed too.
     */
    public void deselectHeader(int headerId) {
        selectedHeaders.remove(String.valueOf(headerId));
        for (HeaderInfo headerInfo : mSections) {
            if(headerId != headerInfo.getId() || !headerInfo.hasEvents())
                continue;
            for (BestTimeEvent event : headerInfo.getEvents()) {
                deselectItem(event.getId());
            }
            break;
        }
    }

    /**
     * Adds the header id once, then selects the events of the first section whose id matches, each
     * passing isSubItemSelectable. If no section matches, only the header id is stored.
     */
    public void selectHeader(int headerId) {
        if (!selectedHeaders.contains(String.valueOf(headerId)))
            selectedHeaders.add(String.valueOf(headerId));

        for (HeaderInfo headerInfo : mSections) {
            if(headerId != headerInfo.getId() || !headerInfo.hasEvents())
                continue;
            for (BestTimeEvent event : headerInfo.getEvents()) {
                if (isSubItemSelectable(event))
                    selectItem(event.getId());
            }
            break;
        }
    }

    /**
     * Overridable filter for header-driven selection; this version accepts every event.
     */
    protected boolean isSubItemSelectable(BestTimeEvent event) {
        return true;
    }

    protected int getViewItemResourceId() {
        return R.layout.best_time_event_sub_item;
    }

    public List<String> getDisplayedRequestedSwimmers() {
        return displayedRequestedSwimmers;
    }

    public void setDisplayedRequestedSwimmers(List<String> displayedRequestedSwimmers) {
        this.displayedRequestedSwimmers = displayedRequestedSwimmers;
    }

    protected int selectedId;

    /**
     * Replaces every list with a new empty one, dropping selections and sections, but does not
     * refresh the list; callers must regroup or notify themselves.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        selectedItems = new ArrayList<>();
        displayedRequestedSwimmers = new ArrayList<>();
        selectedHeaders = new ArrayList<>();
    }

    protected void findControlsInViewHolder(View convertView, ViewHolder holder) {
        holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        holder.txtSwimmers = (TextView) convertView.findViewById(R.id.txtSwimmers);
        holder.bottomLine = convertView.findViewById(R.id.bottomLine);
    }

    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }
}
