/*
 * Builds and renders a sticky-header list of practice attendance, grouped by calendar day, by
 * roster group then location, or by location then roster group. A caller invokes groupWorkouts,
 * which filters practices, wraps them as ItemInfo rows inside HeaderInfo sections, and rebuilds
 * allSections, totalPractices and the section index arrays before calling notifyDataSetChanged.
 * getView and getHeaderView turn a flat list position into a section and a row by walking
 * allSections, so every row lookup depends on that rebuild having run first. Collapse state lives
 * in two string lists that survive regrouping. A listener receives row selections, note taps and a
 * single finished-rendering signal per grouping.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.imageloader.SuperImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves three roles to the list: BaseAdapter supplies rows, StickyListHeadersAdapter supplies
 * pinned section headers keyed by getHeaderId, and SectionIndexer maps fast-scroll sections to row
 * positions from allSectionIndices.
 */
public class AttendanceHistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    private DateRange dateRange;
    /**
     * Holds section header ids as strings, for example "12". A section whose id is in this list is
     * treated as collapsed when its arrow and separator are drawn.
     */
    protected List<String> collapsedItems;
    /**
     * Holds keys of the form "<section title>_<sub-header text>", so two sections sharing a title
     * also share sub-header collapse state.
     */
    protected List<String> collapsedSubHeader;
    /**
     * Compared with PracticeAttendance.getId in getView to paint the matching row gray. It stays 0
     * until set.
     */
    private int selectedPracticeID;
    private LayoutInflater mInflater;
    /**
     * Sections in display order, holding only those with rows; every position lookup walks this
     * list from its start.
     */
    private List<HeaderInfo> allSections;
    private WorkoutAdapterInterface listener;
    /**
     * Total row count across allSections, sub-header rows included, and returned by getCount.
     */
    private int totalPractices;
    /**
     * True only after a roster grouping; getView reads it to hide the unassigned location
     * sub-header.
     */
    private boolean isGroupingByRoster;
    /**
     * Set to false by a grouping that produced rows, then flipped by the first getView, so the
     * listener hears onListFinishRendering once per grouping.
     */
    private boolean isFinishedRendering;
    private Constants.ATTENDANCE_HISTORY_GROUP_BY groupBy;
    /**
     * Chooses the grouping in groupWorkouts and the sort direction inside every comparator, which
     * read it when they run.
     */
    private Constants.ATTENDANCE_HISTORY_SORT_BY sortBy;
    private boolean isUnassignedLocationOnly;

    /**
     * resetData must run here because getView, getHeaderView and the collapse methods use the
     * lists without null checks, apart from getCollapsedItems.
     */
    public AttendanceHistoryAdapter(Context context){
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Includes sub-header and placeholder rows, not only practices, so it can exceed the
        // number of workouts.
        return totalPractices;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just flat positions, so they change whenever a regrouping shifts rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both lookups walk allSections with the same subtraction, so they agree on which section
        // the position falls in.
        final HeaderInfo headerInfo = getHeaderInfo(position);
        final ItemInfo itemInfo = getWorkout(position);
        ViewHolder holder;
        // A null tag also forces inflation, because the zero-height views from createEmptyView
        // carry no tag and can come back here as convertView.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_history_sub_item, parent, false);
            holder.txtMainset = (TextView) convertView.findViewById(R.id.txtMainset);
            holder.documentEnabled = convertView.findViewById(R.id.documentEnabled);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtExtra1 = (TextView) convertView.findViewById(R.id.txtExtra1);
            holder.txtExtra2 = (TextView) convertView.findViewById(R.id.txtExtra2);
            holder.container = convertView.findViewById(R.id.container);
            holder.subHeaderTextView = (TextView) convertView.findViewById(R.id.subHeaderTextView);
            holder.subHeaderView = convertView.findViewById(R.id.subHeaderView);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.mainsetIcon = (ViewGroup) convertView.findViewById(R.id.icApp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is bound on each call so it captures this row's final position, header
        // and item rather than those of a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a sub-header row toggles its collapse key. The toggle methods redraw the
                // list through notifyDataSetChanged, and the listener is not told.
                if (itemInfo.isItemHeader()) {
                    if (isSubHeaderCollapsed(headerInfo.getTitle(), itemInfo.getItemHeader())) {
                        expandSubHeader(headerInfo.getTitle(), itemInfo.getItemHeader());
                    } else {
                        collapsedSubHeader(headerInfo.getTitle(), itemInfo.getItemHeader());
                    }
                    return;
                }
                // The listener gets the section header id, the flat row position, the tapped
                // practice and all practices of every section in display order.
                if (listener != null) listener.onWorkoutSelected(headerInfo.getHeaderId(), position, itemInfo.getWorkout(), getAllPractices());
            }
        });
        if (itemInfo.isItemHeader()) {
            // Only in roster grouping with no cached locations does the sub-header whose text
            // equals the unassigned label, ignoring case, render as a zero-height row.
            if (isGroupingByRoster && CacheDataManager.getSelectOptions().getLocations().size() == 0 && UIHelper.getResourceString(R.string.label_unassigned).equalsIgnoreCase(itemInfo.getItemHeader())) {
                return createEmptyView();
            }

            holder.subHeaderView.setVisibility(View.VISIBLE);
            holder.subHeaderTextView.setText(itemInfo.getItemHeader());
            holder.container.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            // Day rows have no sub-header, so only grouped rows can be hidden by a collapsed
            // sub-header. Hidden rows still count in getCount but draw with zero height.
            if(!itemInfo.isMostRecentItem()){
                if(isSubHeaderCollapsed(headerInfo.getTitle(), itemInfo.getSubHeader())){
                    return createEmptyView();
                }
            }

            // Day rows show roster and location names. Grouped rows already sit under one of those
            // names, so they show distance and practice type instead.
            if (itemInfo.isMostRecentItem) {
                holder.txtExtra1.setText(itemInfo.getRosterGroupName());
                holder.txtExtra2.setText(itemInfo.getLocationName());
            } else {
                // The distance is cut to an int, so 1500.7 shows as "1500". Units read "Yards"
                // only when the distance type compares equal to "y" through SortUtil, otherwise
                // "Meters".
                holder.txtExtra1.setText(String.format("%d %s",
                        (int) itemInfo.getWorkout().getDistance(),
                        SortUtil.compareString(itemInfo.getWorkout().getDistanceType(),"y") == 0 ? "Yards" : "Meters"));
                if(itemInfo.getWorkout().isMainSetPractice()){
                    holder.txtExtra2.setText("Swim");
                }else {
                    // Non-main-set practices look up their practice type in the cache by id; a
                    // missing type shows "Not Specified".
                    PracticeType pt = CacheDataManager.getPracticeTypeById(itemInfo.getWorkout().getPracticeType(), true);
                    holder.txtExtra2.setText(pt == null ? "Not Specified" : pt.getName());
                }
            }
            holder.subHeaderView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.txtCount.setText(itemInfo.getPercentage());
            // INVISIBLE rather than GONE keeps the icon's space reserved, so the row layout is the
            // same whether or not the practice has notes.
            holder.documentEnabled.setVisibility(itemInfo.getWorkout().hasNotes() ? View.VISIBLE : View.INVISIBLE);
            holder.documentEnabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the listener through getListener at tap time, so a listener replaced
                    // after binding still receives the tap.
                    getListener().onWorkoutNoteClicked(itemInfo.getWorkout());
                }
            });
            holder.container.setTag(String.valueOf(itemInfo.getWorkout().getId()));
            if(itemInfo.getWorkout().isMainSetPractice()){
                holder.txtMainset.setText(itemInfo.getWorkout().getPracticeName());
            }else{
                holder.txtMainset.setText("Practice");
            }
            holder.txtTitle.setText(itemInfo.getTitle());
            holder.mainsetIcon.setVisibility(itemInfo.getWorkout().isMainSetPractice() ? View.VISIBLE : View.GONE);
            // Recycled rows need both branches, otherwise a gray background from an earlier
            // selected row would stay.
            if(this.selectedPracticeID == itemInfo.getWorkout().getId()) {
                holder.container.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
            } else {
                holder.container.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
            }

        }

        // getIndexOf matches by identity, since ItemInfo does not override equals. The result
        // drives the arrow and divider below.
        int indexOfObject = headerInfo.getIndexOf(itemInfo);
        // The arrow shows only on a section's first row, and only while that section's id is
        // absent from collapsedItems.
        if (collapsedItems.contains(String.valueOf(headerInfo.getHeaderId())) || indexOfObject != 0) {
            holder.icnArrow.setVisibility(View.GONE);
        } else {
            holder.icnArrow.setVisibility(View.VISIBLE);
        }

        // This runs for sub-header rows too, so their bottom line follows this rule rather than
        // the GONE set above. With 5 rows, index 4 hides it.
        holder.bottomLine.setVisibility((indexOfObject == headerInfo.getItems().size() - 1) ? View.GONE : View.VISIBLE);
        // The first row drawn after a grouping reports finished rendering. Groupings with no rows
        // report it themselves, since getView is then never called.
        if (!isFinishedRendering) {
            this.isFinishedRendering = true;
            if (this.listener != null) {
                this.listener.onListFinishRendering();
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // When isUnassignedLocationOnly is set, every header is swapped for a zero-height view, so
        // all pinned headers vanish at once.
        if (this.isUnassignedLocationOnly) {
            return createEmptyHeader();
        }
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_history_group_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.separator = convertView.findViewById(R.id.separator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // A position past the last section gives null, and the header is then returned without new
        // text.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            long id = getHeaderId(position);
            // A section with rows shows its average percentage. One without rows hides the count
            // and is recorded as collapsed, a side effect of drawing that persists in
            // collapsedItems.
            if (headerInfo.isHasItem()) {
                holder.txtCount.setText(headerInfo.getPercentage());
                holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                holder.ltCount.setVisibility(View.VISIBLE);
            } else {
                holder.ltCount.setVisibility(View.GONE);
                if (!collapsedItems.contains(String.valueOf(id))) {
                    collapsedItems.add(String.valueOf(id));
                }
            }
            // The separator shows when the section is empty or collapsed, and hides only for an
            // expanded section with rows.
            holder.separator.setVisibility(headerInfo.isHasItem() && !collapsedItems.contains(String.valueOf(id)) ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders groups adjacent rows by this id. It is the day offset plus one in day
        // grouping and the roster or location id otherwise; -1 marks a position beyond every
        // section.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getHeaderId();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // allSectionIndices is only assigned by a grouping method, and each leaves it with at
        // least one entry; the length check covers an empty array.
        if (allSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped: with indices [0, 3, 8], section 7 returns 8 and
        // section -2 returns 0.
        if (section >= allSectionIndices.length) {
            section = allSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return allSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start greater than position. With [0, 3, 8],
        // position 5 stops at i = 2 and gives 1, while position 12 falls through and gives 2.
        for (int i = 0; i < allSectionIndices.length; i++) {
            if (position < allSectionIndices[i]) {
                return i - 1;
            }
        }
        return allSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the array itself, rebuilt by each grouping.
        return sectionHeaders;
    }

    /**
     * Only asks the list to redraw; allSections and collapse state are left unchanged.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Same as clear: a redraw with the current data.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Shorthand with an empty keyword, which is passed unchanged to the practice filter.
     */
    public void groupWorkouts(Constants.ATTENDANCE_HISTORY_GROUP_BY type, Constants.ATTENDANCE_HISTORY_SORT_BY orderBy) {
        this.groupWorkouts(type, orderBy, "");
    }


    /**
     * The sort option alone picks the grouping: ROSTER_LOCATION groups by roster, LOCATION_ROSTER
     * by location, and any other value by day. sortBy is stored first because the comparators of
     * each grouping read it.
     */
    public void groupWorkouts(Constants.ATTENDANCE_HISTORY_GROUP_BY type, Constants.ATTENDANCE_HISTORY_SORT_BY orderBy, String keyword) {
        this.sortBy = orderBy;
        this.groupBy = Constants.ATTENDANCE_HISTORY_GROUP_BY.PRACTICES;
        switch (orderBy) {
            case ROSTER_LOCATION:
                this.groupWorkoutByRoster(keyword);
                break;
            case LOCATION_ROSTER:
                this.groupWorkoutByLocation(keyword);
                break;
            default:
                this.groupWorkoutByMostRecent(keyword);
                break;
        }

    }

    /**
     * Builds one section per calendar day counted back from today, ordered newest first.
     */
    private void groupWorkoutByMostRecent(String keyword) {
        isGroupingByRoster = false;

        List<HeaderInfo> unscrambledHeaderInfos = new ArrayList<>();
        // range is the number of entries the day map holds. Only that many consecutive days,
        // starting at today, are looked up, so with three entries offsets 0, 1 and 2 are checked.
        int range = AttendanceDataManager.getPracticesByMostRecentDate().size();

        int[] unscrambledSections = new int[range + 1];
        unscrambledSections[0] = 0;

        for (int s = 1; s < unscrambledSections.length; s++) {
            unscrambledSections[s] = -1;
        }

        String[] sublistStringDate = new String[range + 1];

        for (int offset = 0; offset < range; offset++) {
            // The id is the day offset plus one, so today is 1 and yesterday 2. Collapse state
            // keyed on these ids therefore follows the relative day, not the date.
            int id = offset + 1;
            Calendar today = Calendar.getInstance();

            today.add(Calendar.DAY_OF_YEAR, offset * -1);

            // This string is the key for the map lookup below, so a day's practices are found only
            // when it matches the map's key exactly.
            String date = Utils.dateToDateString(today.getTime());
            sublistStringDate[offset] = date;

            List<PracticeAttendance> sublistOfWorkouts = AttendanceDataManager.getPracticesByMostRecentDate().get(date);
            HeaderInfo values = new HeaderInfo(id, sublistStringDate[offset]);
            // Days with no practices, or none left after filtering, add no section.
            if (sublistOfWorkouts != null && sublistOfWorkouts.size() != 0){
                List<PracticeAttendance> practices = filterSuitablePractice(sublistOfWorkouts, keyword);
                if (practices.size() == 0) {
                    continue;
                }

                // Newest first within the day, since the comparator swaps its arguments.
                Collections.sort(practices, new Comparator<PracticeAttendance>() {
                    @Override
                    public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                        return rhs.getDate().compareTo(lhs.getDate()); // descending order
                    }
                });

                for (int i = 0; i < practices.size(); i++) {
                    values.appendWorkoutToMostRecentGroup(practices.get(i));

                    if (unscrambledSections[offset] < 0){
                        unscrambledSections[offset] = offset;
                    }
                }

                // Marks the section as having items and computes its average before it joins the
                // list.
                values.normalizeRosterList();
                values.calculatePercentage();
                unscrambledHeaderInfos.add(values);
            }
        }

        // Counting first lets the index arrays be sized exactly to the sections that have rows.
        totalPractices = 0;
        this.allSections.clear();

        int header = 0;
        // Example: three sections of 3, 5 and 2 rows give header = 3 and totalPractices = 10.
        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            if (unscrambledHeaderInfos.get(headerInfo).isHasItem()) {
                header++;
                totalPractices += unscrambledHeaderInfos.get(headerInfo).getItems().size();
            }
        }

        // With no sections the arrays still get one entry, so the SectionIndexer always has a
        // section 0 at row 0.
        if (header == 0) {
            allSectionIndices = new int[1]; // init default section indices
            allSectionIndices[0] = 0;
            sectionHeaders = new String[1]; // init default headers name
        } else {
            allSectionIndices = new int[header];
            allSectionIndices[0] = 0;
            for (int s = 1; s < header; s++) {
                allSectionIndices[s] = -1;
            }
            sectionHeaders = new String[header];
        }

        // Today and yesterday are formatted the same way as the section titles so the equals
        // checks can match.
        Calendar today = Calendar.getInstance();
        String todayString = Utils.dateToDateString(today.getTime());
        today.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayString = Utils.dateToDateString(today.getTime());

        int count = 0;
        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            HeaderInfo tmpInfo = unscrambledHeaderInfos.get(headerInfo);
            if (tmpInfo.isHasItem()) {
                if (tmpInfo.getTitle().equals(todayString)) {
                    tmpInfo.setTitle("Today");
                }
                if (tmpInfo.getTitle().equals(yesterdayString)) {
                    tmpInfo.setTitle("Yesterday");
                }
                allSections.add(tmpInfo);
                // The start index is the running row count of the sections placed before this one.
                allSectionIndices[count] = count == 0 ? 0 : allSectionIndices[count - 1] + allSections.get(count - 1).getItems().size();
                sectionHeaders[count] = sublistStringDate[headerInfo];
                count++;
            }
        }
        // No rows means getView will not run, so the finished signal is sent right after
        // notifying.
        this.isFinishedRendering =  this.totalPractices == 0;
        this.notifyDataSetChanged();
        if (this.isFinishedRendering) {
            if (this.listener != null) {
                this.listener.onListFinishRendering();
            }
        }
    }

    /**
     * Builds one section per roster group, each split into sub-header blocks by location name.
     */
    private void groupWorkoutByRoster(String keyword) {
        isGroupingByRoster = true;

        // The cached rosters are copied into a new list before the unspecified group is added, so
        // the cache's own list is not extended.
        List<RosterGroup> unscrambledRosters = new ArrayList<>(CacheDataManager.getSelectOptions().getRosters());
        unscrambledRosters.add(ApplicationDataManager.createUnSpecifiedRosterGroup());

        // Names compare in lower case, so "alpha" and "Beta" sort as a then b; direction comes
        // from sortBy.
        Collections.sort(unscrambledRosters, new Comparator<RosterGroup>() {
            @Override
            public int compare(RosterGroup lhs, RosterGroup rhs) {
                if (sortBy.isDescendingOrder()) {
                    return rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase());
                } else {
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            }
        });

        List<HeaderInfo> unscrambledHeaderInfos = new ArrayList<>();
        int[] unscrambledSections = new int[unscrambledRosters.size() + 1];
        unscrambledSections[0] = 0;

        for (int s = 1; s < unscrambledSections.length; s++) {
            unscrambledSections[s] = -1;
        }

        String[] sectionHeaders = new String[unscrambledRosters.size() + 1];

        for (int position = 0; position < unscrambledRosters.size(); position++) {
            RosterGroup roster = unscrambledRosters.get(position);

            sectionHeaders[position] = roster.getName();

            // The roster id becomes the header id, which is what collapsedItems stores for this
            // section.
            HeaderInfo headerInfo = new HeaderInfo(roster.getId(), roster.getName());
            List<PracticeAttendance> rosterPractices = AttendanceDataManager.getRosterPracticesByRosterId(roster.getId());

            if (rosterPractices == null || rosterPractices.size() == 0) {
                continue;
            }
            List<PracticeAttendance> practices = filterSuitablePractice(rosterPractices, keyword);
            if (practices.size() == 0) {
                continue;
            }

            // Location names are looked up from the cache before sorting, since the comparator and
            // the grouping below read them.
            for (PracticeAttendance workout : practices) {
                workout.setLocationName(CacheDataManager.getLocationName(workout.getLocationId()));
            }

            // Sorting by location name makes equal names adjacent and orders the sub-headers.
            Collections.sort(practices, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    if (sortBy.isDescendingOrder()) {
                        return rhs.getLocationName().toLowerCase().compareTo(lhs.getLocationName().toLowerCase());
                    } else {
                        return lhs.getLocationName().toLowerCase().compareTo(rhs.getLocationName().toLowerCase());
                    }
                }
            });

            // The list keeps first-seen location order while the map collects workouts per
            // location. The HashMap alone would lose the sorted order.
            List<String> sectionHeaderLocations = new ArrayList<>();
            Map<String, List<PracticeAttendance>> workoutInSectionHeader = new HashMap<>();

            for (int wi = 0; wi < practices.size(); wi++) {
                PracticeAttendance workout = practices.get(wi);
                String rosterLocationName = workout.getLocationName();

                if (!sectionHeaderLocations.contains(rosterLocationName)) {
                    sectionHeaderLocations.add(rosterLocationName);
                }

                if (!workoutInSectionHeader.containsKey(rosterLocationName)) {
                    workoutInSectionHeader.put(rosterLocationName, new ArrayList<PracticeAttendance>());
                }

                workoutInSectionHeader.get(rosterLocationName).add(workout);
            }

            // Each location adds one sub-header row followed by its workouts. Locations A, A, B
            // give rows [A, w1, w2, B, w3], five rows for three practices.
            for (int r = 0; r < sectionHeaderLocations.size(); r++) {
                headerInfo.getItems().add(new ItemInfo(sectionHeaderLocations.get(r)));

                for (int w = 0; w < workoutInSectionHeader.get(sectionHeaderLocations.get(r)).size(); w++) {
                    // true tags each row with its location name as sub-header, the same text as
                    // the sub-header row, so the collapse keys built in getView match.
                    headerInfo.appendWorkoutToGroup(workoutInSectionHeader.get(sectionHeaderLocations.get(r)).get(w), true);

                    if (unscrambledSections[position] < 0) {
                        unscrambledSections[position] = position;
                    }
                }
            }

            headerInfo.normalizeRosterList();
            headerInfo.calculatePercentage();
            unscrambledHeaderInfos.add(headerInfo);
        }

        // From here the steps match the day grouping: count sections with rows, size the index
        // arrays, then fill them with running row starts.
        int index = 0;
        this.totalPractices = 0;
        this.allSections.clear();

        int header = 0;

        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            if (unscrambledHeaderInfos.get(headerInfo).isHasItem()) {
                header++;
                this.totalPractices += unscrambledHeaderInfos.get(headerInfo).getItems().size();
            }
        }

        if (header == 0) {
            allSectionIndices = new int[1]; // init default section
            allSectionIndices[0] = 0;
            this.sectionHeaders = new String[1];
        } else {
            allSectionIndices = new int[header];
            allSectionIndices[0] = 0;
            for (int s = 1; s < header; s++) {
                allSectionIndices[s] = -1;
            }
            this.sectionHeaders = new String[header];
        }

        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            HeaderInfo tmpInfo = unscrambledHeaderInfos.get(headerInfo);
            if (tmpInfo.isHasItem()) {
                allSections.add(tmpInfo);
                // Each start is the previous start plus the previous section's row count, so sizes
                // 5 and 4 give [0, 5].
                allSectionIndices[index] = index == 0 ? 0 : allSectionIndices[index - 1] + allSections.get(index - 1).getItems().size();
                // The this prefix is needed because a local array named sectionHeaders was
                // declared above.
                this.sectionHeaders[index] = tmpInfo.getTitle();
                index++;
            }
        }

        this.isFinishedRendering = this.totalPractices == 0;
        notifyDataSetChanged();
        if (isFinishedRendering) {
            if (this.listener != null) {
                this.listener.onListFinishRendering();
            }
        }
    }

    /**
     * Builds one section per location, each split into sub-header blocks by roster group name,
     * mirroring the roster grouping with the two roles swapped.
     */
    private void groupWorkoutByLocation(String keyword) {
        this.isGroupingByRoster = false;

        List<Location> unscrambledLocations = new ArrayList<>(CacheDataManager.getSelectOptions().getLocations());
        // The unspecified location takes part in sorting and practice lookup like any cached
        // location.
        unscrambledLocations.add(ApplicationDataManager.createUnSpecifiedLocation());
        Collections.sort(unscrambledLocations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                if (sortBy.isDescendingOrder()) {
                    return rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase());
                } else {
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            }
        });

        List<HeaderInfo> unscrambledHeaderInfos = new ArrayList<>();
        int[] unscrambledSections = new int[unscrambledLocations.size() + 1];
        unscrambledSections[0] = 0;
        for (int s = 1; s < unscrambledSections.length; s++) {
            unscrambledSections[s] = -1;
        }

        String[] locationHeaders = new String[unscrambledLocations.size() + 1];

        for (int position = 0; position < unscrambledLocations.size(); position++) {
            Location location = unscrambledLocations.get(position);

            locationHeaders[position] = location.getName();

            // The location id becomes the header id and the collapse key.
            HeaderInfo headerInfo = new HeaderInfo(location.getId(), location.getName());
            List<PracticeAttendance> locationPractices = AttendanceDataManager.getLocationPracticesByLocationId(location.getId());

            if (locationPractices == null || locationPractices.size() == 0) {
                continue;
            }
            List<PracticeAttendance> practices = filterSuitablePractice(locationPractices, keyword);
            if (practices.size() == 0) {
                continue;
            }

            for (PracticeAttendance workout : practices) {
                // Roster names are filled in before sorting because the comparator and the
                // bucketing below read them.
                workout.setRosterGroupName(CacheDataManager.getRosterName(workout.getGroupId()));
            }

            Collections.sort(practices, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    if (sortBy.isDescendingOrder()) {
                        return rhs.getRosterGroupName().toLowerCase().compareTo(lhs.getRosterGroupName().toLowerCase());
                    } else {
                        return lhs.getRosterGroupName().toLowerCase().compareTo(rhs.getRosterGroupName().toLowerCase());
                    }
                }
            });

            List<String> sectionHeaderRosterGroups = new ArrayList<>();
            Map<String, List<PracticeAttendance>> workoutInSectionHeader = new HashMap<>();

            for (int wi = 0; wi < practices.size(); wi++) {
                PracticeAttendance workout = practices.get(wi);
                String rosterGroupName = workout.getRosterGroupName();

                if (!sectionHeaderRosterGroups.contains(rosterGroupName)) {
                    sectionHeaderRosterGroups.add(rosterGroupName);
                }

                if (!workoutInSectionHeader.containsKey(rosterGroupName)) {
                    workoutInSectionHeader.put(rosterGroupName, new ArrayList<PracticeAttendance>());
                }
                workoutInSectionHeader.get(rosterGroupName).add(workout);
            }

            for (int r = 0; r < sectionHeaderRosterGroups.size(); r++) {
                headerInfo.getItems().add(new ItemInfo(sectionHeaderRosterGroups.get(r)));

                for (int w = 0; w < workoutInSectionHeader.get(sectionHeaderRosterGroups.get(r)).size(); w++) {
                    // false makes the roster group name the row's sub-header, matching the
                    // sub-header row's text.
                    headerInfo.appendWorkoutToGroup(workoutInSectionHeader.get(sectionHeaderRosterGroups.get(r)).get(w), false);

                    if (unscrambledSections[position] < 0) {
                        unscrambledSections[position] = position;
                    }
                }
            }

            headerInfo.normalizeRosterList();
            headerInfo.calculatePercentage();
            unscrambledHeaderInfos.add(headerInfo);
        }

        int index = 0;
        this.totalPractices = 0;
        this.allSections.clear();
        int header = 0;

        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            if (unscrambledHeaderInfos.get(headerInfo).isHasItem()) {
                header++;
                this.totalPractices += unscrambledHeaderInfos.get(headerInfo).getItems().size();
            }
        }

        if (header == 0) {
            allSectionIndices = new int[1]; // init default section
            allSectionIndices[0] = 0;
            this.sectionHeaders = new String[1];
        } else {
            allSectionIndices = new int[header];
            allSectionIndices[0] = 0;
            for (int s = 1; s < header; s++) {
                allSectionIndices[s] = -1;
            }
            this.sectionHeaders = new String[header];
        }

        for (int headerInfo = 0; headerInfo < unscrambledHeaderInfos.size(); headerInfo++) {
            HeaderInfo tmpInfo = unscrambledHeaderInfos.get(headerInfo);
            if (tmpInfo.isHasItem()) {
                allSections.add(tmpInfo);
                allSectionIndices[index] = index == 0 ? 0 : allSectionIndices[index - 1] + allSections.get(index - 1).getItems().size();
                this.sectionHeaders[index] = tmpInfo.getTitle();
                index++;
            }
        }
        // Same rule as the other groupings: an empty result reports finished rendering at once.
        this.isFinishedRendering = this.totalPractices == 0;

        notifyDataSetChanged();
        if (isFinishedRendering) {
            if (this.listener != null) {
                this.listener.onListFinishRendering();
            }
        }
    }

    /**
     * Skips sub-header and placeholder rows, since those have no practice.
     */
    private List<PracticeAttendance> getAllPractices() {
        List<PracticeAttendance> retVal = new ArrayList<>();
        for (int position = 0; position < allSections.size(); position++) {
            retVal.addAll(allSections.get(position).getWorkoutGroup());
        }
        return retVal;
    }

    /**
     * Walks sections, subtracting each row count. With sizes [3, 5], position 4 becomes 1 in the
     * second section; a position past the total gives null.
     */
    private ItemInfo getWorkout(int positionWorkout) {
        for (int position = 0; position < allSections.size(); position++) {
            HeaderInfo workoutGroup = allSections.get(position);
            if (positionWorkout < workoutGroup.getItems().size()) {
                return workoutGroup.getItems().get(positionWorkout);
            } else {
                positionWorkout -= workoutGroup.getItems().size();
            }
        }

        return null;
    }

    /**
     * Same walk as getWorkout but returns the section, so both must stay in step.
     */
    private HeaderInfo getHeaderInfo(int positionWorkout) {
        for (int position = 0; position < allSections.size(); position++) {
            HeaderInfo workoutGroup = allSections.get(position);
            if (positionWorkout < workoutGroup.getItems().size()) {
                return workoutGroup;
            } else {
                positionWorkout -= workoutGroup.getItems().size();
            }
        }

        return null;
    }

    /**
     * Matches on schedule id, not practice id, and returns the flat row position. An unknown id
     * returns 0, the same as the first row.
     */
    public int getPositionForPracticeAttendance(int scheduleId) {
        int positionInListView = 0;
        for (int groupIndex = 0; groupIndex < allSections.size(); groupIndex++) {
            HeaderInfo currentHeaderInfo = allSections.get(groupIndex);
            for (int itemIndex = 0; itemIndex < currentHeaderInfo.getItems().size(); itemIndex++) {
                if(currentHeaderInfo.getItems().get(itemIndex).getWorkout() != null
                        && currentHeaderInfo.getItems().get(itemIndex).getWorkout().getScheduleId() == scheduleId){
                    // positionInListView already holds the rows of every earlier section, so
                    // adding itemIndex gives the flat position.
                    positionInListView += itemIndex;
                    return positionInListView;
                }
            }
            positionInListView += currentHeaderInfo.getItems().size();
        }
        return 0;
    }

    /**
     * The argument is compared as a header id string, so callers pass the id from getHeaderId
     * rather than a section index.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Marks every current section by header id. Sections added by a later grouping start expanded
     * unless their ids were already present.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for(HeaderInfo headInfo : allSections){
            collapsedItems.add(String.valueOf(headInfo.getHeaderId()));
        }
    }

    public void collapse(long pos) {
        // Duplicates are skipped so the single remove in expand fully expands the section.
        if (!collapsedItems.contains(String.valueOf(pos))) collapsedItems.add(String.valueOf(pos));
    }

    public void expandAll() {
        // Only section collapse is cleared; sub-header collapse keys stay.
        collapsedItems.clear();
    }

    public void expand(long pos) {
        // List.remove(Object) removes one matching string, which is enough because ids are only
        // added when absent.
        collapsedItems.remove(String.valueOf(pos));
    }

    public WorkoutAdapterInterface getListener() {
        return listener;
    }

    public void setListener(WorkoutAdapterInterface listener) {
        this.listener = listener;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    /**
     * Read by filterSuitablePractice at grouping time, so a new range shows only after
     * groupWorkouts runs again.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public int getSelectedPracticeID() {
        return selectedPracticeID;
    }

    public void setSelectedPracticeID(int selectedPracticeID) {
        // Takes effect on the next getView; no redraw is requested here.
        this.selectedPracticeID = selectedPracticeID;
    }

    public boolean isCollapsedAll() {
        // Compares counts only, so ids left from a previous grouping can make this true or false
        // without matching the current sections.
        return getCollapsedItems().size() > 0 && getCollapsedItems().size() == allSections.size();
    }

    public List<HeaderInfo> getAllSections() {
        return allSections;
    }

    public List<String> getCollapsedItems() {
        // Recreates the list if setCollapsedItems was given null; other methods read the field
        // directly.
        if (collapsedItems == null) {
            collapsedItems = new ArrayList<String>();
        }
        return collapsedItems;
    }

    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    /**
     * New lists replace the old ones, so lists handed out earlier keep their old contents. Section
     * arrays and totalPractices are untouched until the next grouping.
     */
    public void resetData() {
        this.allSections = new ArrayList<>();
        this.collapsedItems = new ArrayList<>();
        this.collapsedSubHeader = new ArrayList<>();
    }

    private boolean isSubHeaderCollapsed(String headerTitle, String subHeaderTitle){
        // Example: section "Seniors" with sub-header "Main Pool" gives "Seniors_Main Pool".
        String key = headerTitle + "_" + subHeaderTitle;
        return collapsedSubHeader.contains(key);
    }

    private void expandSubHeader(String headerTitle, String subHeaderTitle){
        String key = headerTitle + "_" + subHeaderTitle;
        // Each toggle redraws the list at once, so hidden rows collapse to zero height.
        collapsedSubHeader.remove(key);
        notifyDataSetChanged();
    }

    private void collapsedSubHeader(String headerTitle, String subHeaderTitle){
        String key = headerTitle + "_" + subHeaderTitle;
        // Checked before adding so one remove in expandSubHeader is enough.
        if(!collapsedSubHeader.contains(key)){
            collapsedSubHeader.add(key);
        }
        notifyDataSetChanged();
    }

    /**
     * One list row of three kinds: a day row, a grouped practice row carrying a sub-header name,
     * or a sub-header row with no practice.
     */
    public class ItemInfo {
        private PracticeAttendance practiceAttendance;
        private boolean isItemHeader;
        private boolean isMostRecentItem;
        private String itemHeader;
        private String subHeader;
        private String rosterGroupName;
        private String locationName;

        /**
         * Used for day rows; the roster and location names are resolved from the cache once, here.
         */
        public ItemInfo(PracticeAttendance workout, boolean isRecentItem){
            this.practiceAttendance = workout;
            this.isMostRecentItem = isRecentItem;
            setLocationAndRosterGroupName();
        }

        /**
         * Used for grouped rows. isMostRecentItem stays false, and the sub-header is set
         * afterwards by appendWorkoutToGroup.
         */
        public ItemInfo(PracticeAttendance workout){
            this.practiceAttendance = workout;
            setLocationAndRosterGroupName();
        }

        /**
         * Sub-header and placeholder rows carry only text, so getWorkout returns null and the id
         * getters return -1.
         */
        public ItemInfo(String itemHeaderName){
            this.isItemHeader = true;
            this.itemHeader = itemHeaderName;
        }

        /**
         * Needs a non-null practice, since it reads the group and location ids.
         */
        private void setLocationAndRosterGroupName(){
            rosterGroupName = CacheDataManager.getRosterName(practiceAttendance.getGroupId());
            locationName = CacheDataManager.getLocationName(practiceAttendance.getLocationId());
        }

        public String getSubHeader() {
            return subHeader;
        }

        public void setSubHeader(String subHeader) {
            this.subHeader = subHeader;
        }

        public boolean isMostRecentItem() {
            return isMostRecentItem;
        }

        public String getRosterGroupName() {
            return rosterGroupName;
        }

        public String getLocationName() {
            return locationName;
        }

        public boolean isItemHeader() {
            return isItemHeader;
        }

        public String getItemHeader() {
            return itemHeader;
        }

        public PracticeAttendance getWorkout() {
            return this.practiceAttendance;
        }

        public int getRosterId() {
            return this.practiceAttendance != null ? this.practiceAttendance.getGroupId() : -1;
        }

        public int getLocationId() {
            return this.practiceAttendance != null ? this.practiceAttendance.getLocationId() : -1;
        }

        public String getPercentage() {
            // The cast drops the fraction, so 87.9 shows as "87%"; rows without a practice return
            // an empty string.
            return this.practiceAttendance != null ? String.format("%d", (int)this.practiceAttendance.getAttendedPercentage()) + "%" : "";
        }

        public String getTitle() {
            if (this.isItemHeader) {
                return this.itemHeader;
            }else {
                // Day rows show only the time, since the section already names the day; grouped
                // rows need the full date and time.
                return this.practiceAttendance != null ? this.isMostRecentItem ? Utils.dateToTimeString(this.practiceAttendance.getDate()) : Utils.dateToDateTimeString(this.practiceAttendance.getDate()) : "";
            }
        }
    }

    /**
     * One section: a header id and title plus its ordered rows, with an average percentage
     * computed over practice rows.
     */
    public class HeaderInfo {
        private int headerId;
        private String title;
        private boolean hasItem;
        private List<ItemInfo> items;
        private float percentage;

        public HeaderInfo(int headerId, String title) {
            this.setHeaderId(headerId);
            this.setItems(new ArrayList<ItemInfo>());
            this.setTitle(title);
        }

        /**
         * Return position of ItemInfo in item list
         * @param object - Need to find position
         * @return position of object in list of items; -1 if not found
         */
        public int getIndexOf(ItemInfo object) {
            return this.items != null ? this.items.indexOf(object) : -1;
        }

        /**
         * The flag picks which name becomes the row's sub-header: location when grouped by roster,
         * roster group otherwise. getView builds collapse keys from it.
         */
        public void appendWorkoutToGroup(PracticeAttendance practiceAttendance, boolean isGroupedByRoster) {
            ItemInfo workout = new ItemInfo(practiceAttendance);
            if (isGroupedByRoster) {
                workout.setSubHeader(workout.getLocationName());
            } else {
                workout.setSubHeader(workout.getRosterGroupName());
            }
            this.items.add(workout);
        }

        /**
         * Day rows get no sub-header, so they are never hidden by sub-header collapse.
         */
        public void appendWorkoutToMostRecentGroup(PracticeAttendance practiceAttendance){
            ItemInfo workout = new ItemInfo(practiceAttendance, true);
            this.items.add(workout);
        }

        public String getPercentage() {
            // Truncates the stored average, so 84.6 prints as "84%".
            return String.format("%d", (int)percentage) + "%";
        }

        /**
         * Sub-header rows add to neither the sum nor the count, so rows [header, 80, 90] average
         * 170 / 2 = 85 before Utils.round.
         */
        public void calculatePercentage() {
            if (this.items == null || this.items.size() == 0) {
                this.percentage = 0;
                return;
            }

            float totalPercentage = 0;
            int workoutCount = 0;

            for (ItemInfo item : this.items) {
                if (!item.isItemHeader()) {
                    workoutCount++;
                }

                PracticeAttendance pa = item.getWorkout();
                if (pa != null) {
                    totalPercentage += pa.getAttendedPercentage();
                }
            }

            this.percentage = Utils.round(totalPercentage / workoutCount, 0);
        }

        /**
         * Returns a new list each call, so changing it does not change the section's rows.
         */
        public List<PracticeAttendance> getWorkoutGroup() {
            List<PracticeAttendance> practices = new ArrayList<>();
            for (int workoutIndex = 0; workoutIndex < this.items.size(); workoutIndex++) {
                if (this.items.get(workoutIndex).getWorkout()!=null){
                    practices.add(this.items.get(workoutIndex).getWorkout());
                }
            }
            return practices;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        /**
         * Set only by normalizeRosterList, so it reads false until that has run.
         */
        public boolean isHasItem() {
            return hasItem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHeaderId() {
            return headerId;
        }

        public void setHeaderId(int headerId) {
            this.headerId = headerId;
        }

        /**
         * Returns the row count. A section with no rows receives one blank sub-header row so it
         * still occupies one list position, and hasItem marks it empty.
         */
        public int normalizeRosterList() {

            if (this.items.size() > 0) {
                this.hasItem = true;
                return this.items.size();
            } else {
                ItemInfo defaultItem = new ItemInfo("");
                this.items.add(defaultItem);
                this.hasItem = false;
                return 1;
            }
        }

    }

    /**
     * Caches header subviews so a recycled header skips findViewById.
     */
    private class HeaderViewHolder {
        View ltCount;
        TextView txtTitle;
        TextView txtCount;
        View separator;
    }

    /**
     * Caches row subviews so a recycled row skips findViewById; it is stored as the row's tag.
     */
    private class ViewHolder {
        TextView txtMainset;
        View documentEnabled;
        TextView txtTitle;
        TextView txtCount;
        TextView txtExtra1;
        TextView txtExtra2;
        View container;
        TextView subHeaderTextView;
        View subHeaderView;
        View icnArrow;
        View bottomLine;
        ViewGroup mainsetIcon;
    }

    /**
     * Callbacks for row taps, note taps and the end of the first drawing pass after a grouping.
     */
    public interface WorkoutAdapterInterface {
        /**
         * groupPosition receives the header id, not a section index, and childPosition the flat
         * row position.
         */
        void onWorkoutSelected(int groupPosition, int childPosition, PracticeAttendance workout, List<PracticeAttendance> workoutTodayResponses);

        public void onWorkoutNoteClicked(PracticeAttendance workout);

        public void onListFinishRendering();
    }

    /**
     * Rebuilt on every grouping. There is always at least one entry, and each entry holds the flat
     * row position where its section starts.
     */
    private String[] sectionHeaders;
    /**
     * Start row of each section for the SectionIndexer, paired index by index with sectionHeaders.
     * It is assigned only by the grouping methods, so section lookups need a grouping first.
     */
    private int[] allSectionIndices;

    private IImageLoader imageLoader;
    /**
     * Created lazily on first request and then reused for the adapter's lifetime.
     */
    public IImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new SuperImageLoader(currentContext);
        }
        return imageLoader;
    }

    /**
     * Applies the user's saved practice filter, the current dateRange and the keyword through the
     * data manager.
     */
    private List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> source, String keyword) {
        return AttendanceDataManager.filterSuitablePractice(source,
                CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.PRACTICE_FILTER), dateRange, keyword);
    }

    /**
     * A zero-height view keeps the header slot without showing anything.
     */
    private View createEmptyHeader() {
        View view = new View(currentContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Returning this instead of removing the row keeps getCount and every later position
     * unchanged.
     */
    private View createEmptyView() {
        View view = new View(currentContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

}
