/*
 * Shows the cached members grouped into collapsible sections, by roster group or by location,
 * where each row under a section is a location or roster group with its member count. Showing data
 * runs a chain of asynchronous steps: load the data-view specification, load its saved views, set
 * up the live saved view and toolbar, then filter members and build sections in an Invoker task. A
 * refresh reloads members, then locations and roster groups, before rebuilding. Toolbar events
 * arrive through onEvent, change the live saved view, and rebuild the list. A row click reports
 * its flat index across all sections, with the matching location/roster pairs, to the registered
 * listener.
 */
package com.elrafen.attendance.newattendance;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_GROUP_BY;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttendanceWorkoutListView extends BaseSectionListView<AttendanceWorkoutListView.ItemInfo> {
    /**
     * Section title of the catch-all section, compared in getSections to spot a list that holds
     * only that section.
     */
    private static final String UNASSIGNED_NAME = UIHelper.getResourceString(R.string.label_unassigned);
    /**
     * Grouping mode read by getSections and getAttendanceLocationRosters; it starts as
     * roster-group grouping and changes only through updateSortByValue or loadSortSettings.
     */
    private ATTENDANCE_GROUP_BY sortCriterion = ATTENDANCE_GROUP_BY.ROSTER_GROUP;
    private AttendanceWorkoutListViewListener attendanceListener;
    /**
     * Ids of the highlighted row, matched in initItemView as "section-item", in this order.
     */
    private int selectedLocationID, selectedRosterID;
    /**
     * When set, headers are inflated as empty Views and left unbound, so the single section shows
     * only its rows.
     */
    private boolean hasOnlyDefaultSection;
    /**
     * Guards search(String) so a keyword typed before the first showData does not start a rebuild.
     */
    private boolean dataHasShown;
    protected DataViewProvider dataViewProvider;
    /**
     * The data-views saved view that drives filtering and sorting. It is distinct from the
     * inherited savedView field, which holds only the persisted text search.
     */
    protected SavedView liveSavedView;
    private RelativeLayout ltDataViewToolbar;
    private String viewName;
    /**
     * Key for the specification and saved-view caches in DataViewManager; every lookup, clone and
     * append in this class uses it.
     */
    protected String savedViewSpecId = "new-attendance";
    /**
     * Search text applied by the "name" filter; restored from the persisted saved view in
     * initUIControls and written back in persistSavedView.
     */
    protected String keyword = "";

    /**
     * Sections from the last getSections call, in display order; onItemClicked counts rows through
     * them, so they must match what the list shows.
     */
    private List<Section<ItemInfo>> displayingSections;

    public AttendanceWorkoutListView(Context context) {
        super(context, null);
    }

    public AttendanceWorkoutListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltRosterLocation;
    }

    @Override
    protected View inflateHeaderView() {
        if (hasOnlyDefaultSection)
            return new View(getContext());

        // The header layout is inflated without a parent, so the base list view decides the layout
        // params.
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_workout_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, Section<ItemInfo> sectionInfo, int position) {
        if (hasOnlyDefaultSection)
            return;

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(sectionInfo.getTitle());

        // Open sections show the arrow and hide the divider; closed ones do the reverse.
        view.findViewById(R.id.menu_item_header_arrow).setVisibility(sectionInfo.isOpenned() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.headerDividerView).setVisibility(sectionInfo.isOpenned() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_workout_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, Section<ItemInfo> sectionInfo, int sectionIndex, ItemInfo data, int position) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        TextView txtMemberLabel = view.findViewById(R.id.member_label);
        // Only the first row of a section shows the label, and its singular or plural form follows
        // that row's own count, not the section's total.
        txtMemberLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if(txtMemberLabel.getVisibility() == View.VISIBLE)
            txtMemberLabel.setText(data.getMemberCount() > 1 ? "Members: " : "Member: ");


        View container = view.findViewById(R.id.container);
        txtTitle.setText(data.getTitle());
        txtCount.setText(String.valueOf(data.getMemberCount()));

        // For example, section id 4 and item id 7 give "4-7"; the row turns gray when
        // setSelectedItem(4, 7) was called and white otherwise, so recycled views always get
        // reset.
        String rosterHashKey = String.format("%d-%d", sectionInfo.getId(), data.getId());
        String locationRosterHashKey = String.format("%d-%d", selectedLocationID, selectedRosterID);
        // The key is kept on the row container so it can be found again from the view.
        container.setTag(rosterHashKey);
        if (rosterHashKey.equals(locationRosterHashKey)) {
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        } else {
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }
    }

    @Override
    protected boolean dataEquals(ItemInfo data1, ItemInfo data2) {
        // Rows count as equal by id alone; parentId, count and title are ignored.
        return data1.getId() == data2.getId();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflating with this as root attaches the layout directly to this view, and
        // initUIControls then binds the toolbar container and builds the data-view provider.
        View view = inflater.inflate(R.layout.attendance_workout_list_view, this);
        this.initUIControls(view);

        viewName = "AttendanceWorkoutListView";

        return view;
    }

    @Override
    protected void initUIControls(View view) {
        // Restores the search text stored by persistSavedView, so the keyword survives the view
        // being rebuilt.
        keyword = getSavedView().getTextSearch();
        ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar);
        initDataViewProvider();
    }

    @Override
    public void showData() {
        // Starts the specification, saved view, filter and display chain; the flag is set at once,
        // even though data arrives later.
        loadSpecification();
        dataHasShown = true;
    }

    /**
     * Builds sections for the current grouping, drops those with no rows, and records the result
     * in displayingSections for click handling.
     */
    protected List<Section<ItemInfo>> getSections(List<DataViewMemberInfo> members) {
        List<Section<ItemInfo>> sections;
        if (sortCriterion == ATTENDANCE_GROUP_BY.LOCATION)
            sections = getSectionsByLocation(members);
        else
            sections = getSectionsByRosterGroup(members);

        // Empty sections are removed here. This covers the placeholder section and groups whose
        // members were all skipped or filtered out.
        Iterator<Section<ItemInfo>> itr = sections.iterator();
        while (itr.hasNext())
            if (itr.next().getItems().size() < 1)
                itr.remove();

        hasOnlyDefaultSection = false;
        // For example, when no locations are cached and every member falls in the unassigned
        // section, that single section is shown without a header.
        if (sortCriterion == ATTENDANCE_GROUP_BY.LOCATION) {
            if (CacheDataManager.getSelectOptions().getLocations().size() == 0 && sections.size() == 1
             && UNASSIGNED_NAME.equalsIgnoreCase(sections.get(0).getTitle())) {
                hasOnlyDefaultSection = true;
            }
        }

        displayingSections = sections;
        return sections;
    }

    @Override
    public void show() {
        // Picks up the saved view held statically on AttendancesFragment, so the text search
        // carries over between instances; a fresh one is made when none was stored.
        savedView = AttendancesFragment.persistNewAttendanceSavedView;
        if (savedView == null) {
            savedView = new com.elrafen.ondeck.ui.entities.SavedView();
        }
    }

    @Override
    protected void onItemClicked(int sectionPosition, ItemInfo data) {
        // Converts a section-relative index into a flat index over all rows. For example, with
        // section sizes 3 and 2, the second row of the second section gives 3 + 1 = 4, which is
        // the same slot that getAttendanceLocationRosters fills. If no section matches, the result
        // is the total row count.
        int position = 0;
        for (int i = 0; i < displayingSections.size(); i++) {
            if (displayingSections.get(i).getId() == data.getParentId() && displayingSections.get(i).getItems().contains(data)) {
                position += sectionPosition;
                break;
            }
            position += displayingSections.get(i).getItems().size();
        }

        if (attendanceListener != null)
            attendanceListener.onRosterGroupSelected(position, getAttendanceLocationRosters(displayingSections));
    }

    @Override
    protected void onRefresh() {
        reloadWorkoutAttendances();
    }

    @Override
    protected void onSetSections(List<Section<ItemInfo>> sections) {
        super.onSetSections(sections);
        // Tells the listener whether every section is collapsed once rendering ends; a listener
        // must already be set, since this call is not null-checked.
        attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
    }

    @Override
    protected void onToggleFinished() {
        attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
    }

    @Override
    protected void persistSavedView() {
        // Copies the current keyword into the persisted view before storing it where show() will
        // read it back.
        getSavedView().setTextSearch(keyword);

        AttendancesFragment.persistNewAttendanceSavedView = getSavedView();
    }

    @Override
    protected void initEmptyView(View emptyView, Section<ItemInfo> sectionInfo) {
        // Only a TextView empty view is styled; any other view is left as the base class made it.
        if (!(emptyView instanceof TextView))
            return;

        TextView txtEmpty = (TextView) emptyView;
        txtEmpty.setText(UIHelper.getResourceString(getContext(), R.string.message_no_members_assigned_in_rosters_locations));
        txtEmpty.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtEmpty.setMinLines(1);
        txtEmpty.setMaxLines(2);
        txtEmpty.setGravity(Gravity.CENTER);
        txtEmpty.setTextSize(18);
        OnDeckFactory.changeTextViewTypeFace(txtEmpty);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // Inside a FrameLayout, the message sits at the top center with a medium top gap, not
        // centered vertically.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            ((FrameLayout.LayoutParams)layoutParams).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
        }
    }

    @Override
    protected boolean onHeaderClicked(int sectionPosition, Section<ItemInfo> sectionInfo) {
        // Lets the base class toggle the section first, so isAllBucketsCollapsed reflects the new
        // state before the listener is told.
        super.onHeaderClicked(sectionPosition, sectionInfo);
        attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
        return false;
    }

    public void setAttendanceListener(AttendanceWorkoutListViewListener listener) {
        attendanceListener = listener;
    }

    private void displayWorkouts() {
        displayMemberList();
    }

    public void setSelectedItem(int locationID, int rosterID) {
        selectedLocationID = locationID;
        selectedRosterID = rosterID;
    }

    /**
     * A new keyword rebuilds the list from cached members without reloading specifications or
     * network data.
     */
    public void search(String keyword) {
        if(!dataHasShown)
            return;

        this.keyword = keyword;
        this.displayMemberList();
    }

    /**
     * Keeps only the members that this one filter matches, in their original order, as a new list.
     */
    private List<DataViewMemberInfo> filterMembersImpl(final List<DataViewMemberInfo> members, IFilter filter) {
        List<DataViewMemberInfo> filteredMembers = new ArrayList<>();
        for (DataViewMemberInfo m : members) {
            if (filter.isMatched(m))
                filteredMembers.add(m);
        }

        return filteredMembers;
    }

    /**
     * Keeps members whose location or roster group name contains the text, case-insensitively. The
     * text "sign" matches the word unassigned, so it also adds id 0 to both id lists. Blank or
     * null text returns the list untouched.
     */
    private List<DataViewMemberInfo> search(List<DataViewMemberInfo> members, String textSearch) {
        if (textSearch != null)
            textSearch = textSearch.trim().toLowerCase();

        if (textSearch == null || textSearch.length() == 0)
            return members;

        SelectOptions options = CacheDataManager.getSelectOptions();

        List<Location> locations = options.getLocations();

        List<Integer> locationIds = new ArrayList<>();
        for (Location location : locations) {
            String locationName = location.getName();
            if (locationName != null) {
                if (locationName.toLowerCase().contains(textSearch)) {
                    locationIds.add(location.getId());
                }
            }
        }

        // id 0 stands for members without a location
        if ("unassigned".contains(textSearch))
            locationIds.add(0);

        List<RosterGroup> rosterGroups = options.getRosters();

        List<Integer> rosterGroupIds = new ArrayList<>();
        for (RosterGroup rosterGroup : rosterGroups) {
            String rosterName = rosterGroup.getName();
            if (rosterName != null) {
                if (rosterName.toLowerCase().contains(textSearch)) {
                    rosterGroupIds.add(rosterGroup.getId());
                }
            }
        }

        // id 0 stands for members without a roster group
        if ("unassigned".contains(textSearch))
            rosterGroupIds.add(0);

        // Members are removed from the list passed in, in place; filterMembers always passes its
        // own copy, or a list built by filterMembersImpl. A member stays when either its location
        // or its roster group id matched.
        Iterator<DataViewMemberInfo> iteratorMember = members.iterator();
        while (iteratorMember.hasNext()) {
            DataViewMemberInfo member = iteratorMember.next();
            if (!locationIds.contains(member.getLocationID()) && !rosterGroupIds.contains(member.getRosterGroupID()))
                iteratorMember.remove();
        }

        return members;
    }

    private List<DataViewMemberInfo> filterMembers(final String keyword) {
        // Works on a copy of the cached members so that filtering and search removals never touch
        // the cache.
        List<DataViewMemberInfo> filteredMembers = new ArrayList(UserDataManager.getCachedMembers());
        SavedView liveSavedView = getLiveSavedView();
        List<IFilter> filters = liveSavedView.getFiltersHavingValues();
        // Filters run in saved-view order, each on the previous result. The keyword applies only
        // when a "name" filter with values is present, so without one the keyword has no effect.
        for (IFilter filter : filters) {
            if ("name".equals(filter.getFilterKey()))
                filteredMembers = search(filteredMembers, keyword);
            else
                filteredMembers = filterMembersImpl(filteredMembers, filter);
        }

        return filteredMembers;
    }

    private void displayMemberList() {
        // Filtering and grouping run in the task's operate step, and setSections is applied in
        // updateUI.
        Task task = new Task<Void, List<Section<ItemInfo>>>() {

            @Override
            public List<Section<ItemInfo>> operate(Void... params) throws Exception {
                return getSections(filterMembers(keyword));
            }

            @Override
            public void updateUI(List<Section<ItemInfo>> result) {
                setSections(result);
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }
        };

        // The Invoker runs the task with the shared progress watcher showing the loading message.
        Invoker.invoke(task, BaseActivity.getInstance().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected void reloadWorkoutAttendances() {
        BaseDataManager.DataManagerListener<List<Member>> listener = new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Member> response) {
                // Members came back, so locations and roster groups are requested together; each
                // listener displays only when the other has also finished.
                reloadLocations();
                reloadRosterGroups();
            }

            @Override
            public void onError(String message) {
                // On a member load error, the pull-to-refresh state is ended and the list is
                // rebuilt from whatever is cached.
                onRefreshCompleted();
                displayWorkouts();
            }
        };
        UserDataManager.getAllMembers(listener, BaseActivity.getInstance().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void reloadRosterGroups() {
        BaseDataManager.DataManagerListener rosterGroupLoadListener =
                new BaseDataManager.DataManagerListener<List<RosterGroup>>() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<RosterGroup> rostersGroups) {
                        // Displays only once locations are also loaded, so the list is built with
                        // both lookups present.
                        if (OptionsDataManager.isFinishLoadedLocation()) {
                            onRefreshCompleted();
                            displayWorkouts();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        onRefreshCompleted();
                        displayWorkouts();
                    }
                };
        OptionsDataManager.getAllRosterGroups(rosterGroupLoadListener);
    }

    private void reloadLocations() {
        BaseDataManager.DataManagerListener locationLoadListener =
                new BaseDataManager.DataManagerListener<List<Location>>() {

                    @Override
                    public void onPrepare() {

                    }


                    @Override
                    public void onResponse(List<Location> locations) {
                        // Mirror of the roster-group check: it displays only when roster groups
                        // are already loaded.
                        if (OptionsDataManager.isFinishLoadedRosterGroup()) {
                            onRefreshCompleted();
                            displayWorkouts();
                        }
                    }

                    // Errors display at once from the cache without waiting for the other request.
                    @Override
                    public void onError(String message) {
                        onRefreshCompleted();
                        displayWorkouts();
                    }
                };
        OptionsDataManager.getAllLocations(locationLoadListener);
    }

    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        // Stores the grouping's value under the given screen name.
        sortSettings.setSortValue(sortCriterion.getValue());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(this.viewName, false);
        // The stored sort value is used as an index into the grouping constants; the lookup uses
        // the viewName field, not the parameter.
        sortCriterion = ATTENDANCE_GROUP_BY.values()[sortSettings.getSortValue()];
    }

    /**
     * Implemented by the host to receive row selections and render or collapse notifications.
     */
    public interface AttendanceWorkoutListViewListener {
        public void onRosterGroupSelected(int position, List<AttendanceLocationRoster> items);
        public void onListViewFinishRendering(boolean collapsedAll);
    }

    /**
     * Builds one location/roster pair per row in display order, so the index computed in
     * onItemClicked points at the clicked row. Under location grouping, the section id is the
     * location and the item id is the roster group; roster grouping swaps them. Any lookup that
     * returns null is replaced by an unspecified placeholder.
     */
    public List<AttendanceLocationRoster> getAttendanceLocationRosters(List<Section<ItemInfo>> sections) {
        List<AttendanceLocationRoster> locationRosters = new ArrayList<AttendanceLocationRoster>();
        SelectOptions selectOptions = CacheDataManager.getSelectOptions();

        for (int i = 0; i < sections.size(); i++)
            for (ItemInfo item : sections.get(i).getItems()) {
                Location location;
                RosterGroup rosterGroup;

                if (ATTENDANCE_GROUP_BY.LOCATION.equals(sortCriterion)) {
                    location = selectOptions.getLocationById(sections.get(i).getId(), true);
                    rosterGroup = selectOptions.getRosterGroupById(item.getId());
                    if (location == null)
                        location = ApplicationDataManager.createUnSpecifiedLocation();
                    if (rosterGroup == null)
                        rosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
                } else {
                    rosterGroup = selectOptions.getRosterGroupById(sections.get(i).getId());
                    location = selectOptions.getLocationById(item.getId(), true);
                    if (rosterGroup == null)
                        rosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
                    if (location == null)
                        location = ApplicationDataManager.createUnSpecifiedLocation();
                }

                locationRosters.add(new AttendanceLocationRoster(rosterGroup, location));
            }

        return locationRosters;
    }

    public List<Section<ItemInfo>> getSectionsByRosterGroup(List<DataViewMemberInfo> members) {
        if (members == null)
            return new ArrayList<>();

        List<Section<ItemInfo>> sections = new ArrayList<Section<ItemInfo>>();

        List<RosterGroup> rosterGroups = new ArrayList<RosterGroup>();

        // The cached list is copied so that sorting and adding the placeholder do not change the
        // cache.
        if (CacheDataManager.getSelectOptions().getRosters() != null)
            rosterGroups.addAll(CacheDataManager.getSelectOptions().getRosters());

        // Sorts by name, ignoring case, with the direction taken from the grouping's descending
        // flag. For example, "b" and "A" become A, b in ascending order and b, A in descending
        // order.
        Collections.sort(rosterGroups, (g1, g2) -> {
            if (!sortCriterion.isDescendingOrder())
                return g1.getName().compareToIgnoreCase(g2.getName());
            else
                return g2.getName().compareToIgnoreCase(g1.getName());
        });

        // The unspecified group always sits last, after sorting, and its index receives members
        // with no matching group.
        rosterGroups.add(ApplicationDataManager.createUnSpecifiedRosterGroup());
        int unassignedIndex = rosterGroups.size() - 1;
        for (int i = 0; i < rosterGroups.size(); i++) {
            RosterGroup rosterGroup = rosterGroups.get(i);
            Section<ItemInfo> section = new Section<>();
            section.setTitle(rosterGroup.getName());
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(rosterGroup.getId());
            sections.add(section);
        }

        for (int i = 0; i < members.size(); i++) {
            DataViewMemberInfo member = members.get(i);
            // Members disabled for taking attendance are left out of every section and count.
            if (member.isDisableForTakingAttendance())
                continue;

            int rosterGroupIndex = -1;
            // A negative id goes straight to the unspecified section. Otherwise, the position is
            // found by a one-element sublist search with a RosterGroup built from the id and an
            // empty name, so the match depends on RosterGroup equality.
            if (member.getRosterGroupID() >= 0)
                rosterGroupIndex = Collections.indexOfSubList(rosterGroups, Arrays.asList(new RosterGroup(member.getRosterGroupID(), "")));
            if (rosterGroupIndex < 0)
                rosterGroupIndex = unassignedIndex;

            Section<ItemInfo> section = sections.get(rosterGroupIndex);

            // Adds the member to the row for its location within this roster-group section.
            appendLocationItem(section, member);
        }

        // Rows within each section are then sorted by title; section order stays as set above.
        for (int i = 0; i < sections.size(); i++)
            orderSubItems(sections.get(i));

        return sections;
    }

    /**
     * Counts a member under its location's row in the section, creating the row with count 1 on
     * first sight and incrementing it afterwards. A member with a negative location id adds
     * nothing to the section.
     */
    private void appendLocationItem(Section<ItemInfo> section, DataViewMemberInfo member) {
        if (member.getLocationID() < 0)
            return;

        Location location = CacheDataManager.getSelectOptions().getLocationById(member.getLocationID(), false);

        ItemInfo locationItem = null;
        for (ItemInfo info : section.getItems()) {
            // Rows are searched one by one by location id; each section holds at most one row per
            // location.
            if (info.getId() == location.getId()) {
                locationItem = info;
                break;
            }
        }

        if (locationItem == null) {
            locationItem = new ItemInfo(location.getId(), section.getId(), 1, location.getName());
            section.getItems().add(locationItem);
        } else
            locationItem.increaseMemberCount();
    }

    public List<Section<ItemInfo>> getSectionsByLocation(List<DataViewMemberInfo> members) {
        if (members == null)
            return new ArrayList<>();

        List<Section<ItemInfo>> sections = new ArrayList<Section<ItemInfo>>();

        List<Location> locations = new ArrayList<Location>();

        if (CacheDataManager.getSelectOptions().getLocations() != null)
            locations.addAll(CacheDataManager.getSelectOptions().getLocations());

        // Same name sort as for roster groups, with the direction taken from the grouping's flag.
        Collections.sort(locations, (l1, l2) -> {
            if (!sortCriterion.isDescendingOrder())
                return l1.getName().compareToIgnoreCase(l2.getName());
            else
                return l2.getName().compareToIgnoreCase(l1.getName());
        });

        // The unspecified location is appended last and collects members with a negative or
        // unknown location id.
        locations.add(ApplicationDataManager.createUnSpecifiedLocation());

        int unassignedIndex = locations.size() - 1;
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            Section<ItemInfo> section = new Section<>();
            section.setTitle(location.getName());
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(location.getId());
            sections.add(section);
        }

        for (int i = 0; i < members.size(); i++) {
            Member member = members.get(i);
            if (member.isDisableForTakingAttendance())
                continue;

            int locationIndex = -1;
            // The position comes from Location equality, checked against a Location built from the
            // id and an empty name.
            if (member.getLocationID() >= 0)
                locationIndex = locations.indexOf(new Location(member.getLocationID(), ""));
            if (locationIndex < 0)
                locationIndex = unassignedIndex;

            Section<ItemInfo> section = sections.get(locationIndex);
            appendRosterGroupItem(section, member);
        }

        for (int i = 0; i < sections.size(); i++)
            orderSubItems(sections.get(i));

        return sections;
    }

    /**
     * Counts a member under its roster group's row in the section. A negative id adds nothing,
     * while an id with no cached group is counted under the unspecified roster group row.
     */
    private void appendRosterGroupItem(Section<ItemInfo> section, Member member) {
        if (member.getRosterGroupID() < 0)
            return;

        RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(member.getRosterGroupID());
        if (rosterGroup == null)
            rosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();

        ItemInfo rosterItem = null;
        for (ItemInfo info : section.getItems()) {
            if (info.getId() == rosterGroup.getId()) {
                rosterItem = info;
                break;
            }
        }

        if (rosterItem == null) {
            rosterItem = new ItemInfo(rosterGroup.getId(), section.getId(), 1, rosterGroup.getName());
            section.getItems().add(rosterItem);
        } else
            rosterItem.increaseMemberCount();
    }

    public void orderSubItems(Section<ItemInfo> gourp) {
        // Compares titles in lowercase, treating null items or titles as empty. For example,
        // "beta", "Alpha" and null sort as null, "Alpha", "beta".
        Comparator<ItemInfo> compare = new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo o1, ItemInfo o2) {
                String t1 = o1 == null ? null : o1.getTitle();
                String t2 = o2 == null ? null : o2.getTitle();

                if (t1 == null)
                    t1 = "";
                else
                    t1 = t1.toLowerCase();

                if (t2 == null)
                    t2 = "";
                else
                    t2 = t2.toLowerCase();

                return t1.compareTo(t2);
            }
        };

        Collections.sort(gourp.getItems(), compare);
    }

    @Subscribe
    public void onEvent(MessageEvent me) {
        // Toolbar events are ignored while any dialog is open.
        if (BaseActivity.getInstance().hasOpenedDialogs())
            return;

        // An event that names an owner is handled only when that owner equals this provider's
        // saved view name, ignoring case; events with no owner, or a provider with no name, pass
        // through.
        if (me.getOwnerId() != null && !TextUtils.isEmpty(me.getOwnerId().toString()) && dataViewProvider != null
                && !TextUtils.isEmpty(dataViewProvider.getSavedViewName())
                && !dataViewProvider.getSavedViewName().equalsIgnoreCase(me.getOwnerId().toString()))
            return;

        // Discarding filter edits only redraws the toolbar from the unchanged live view.
        if (me.isMe("DATA_VIEW_FILTER_DISCARD")) {
            dataViewProvider.updateToolbar(getLiveSavedView());
            return;
        }

        if (me.isMe("SAVED_FILTER_RELOADED")) {
            // After saved views reload, the live view is swapped for the reloaded copy that equals
            // it, if one exists.
            List<SavedView> list = DataViewManager.getSavedViewMap().get(savedViewSpecId);
            if (list != null) {
                for (SavedView sv : list) {
                    if (sv.equals(getLiveSavedView())) {
                        updateLiveSavedView(sv);
                        onFilterReloaded();
                        break;
                    }
                }
            }
        } else if (me.isMe("DATA_VIEW_CHANGED")) {
            SavedView sv = null;
            if (me.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                // Sorting clones the live view, sets the new order, saves the clone as live, and
                // then updateSortByValue switches the grouping before the rebuild.
                sv = getUpdatedSavedView(getLiveSavedView());
                SortValue sortValue = (SortValue) me.getExtraData();
                sv.setSortedBy(sortValue.toOrder());
                saveSavedView(sv);

                onDataViewSortByChanged();
            } else if (me.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                // The first value of the search filter becomes the keyword; a filter with no
                // values clears it.
                sv = getUpdatedSavedView(getLiveSavedView());
                Filter searchFilter = (Filter) me.getExtraData();
                sv.updateFilter(searchFilter);
                saveSavedView(sv);
                onDataViewSearchChanged(searchFilter);
            } else if (me.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                sv = getUpdatedSavedView(getLiveSavedView());
                DateRange r = (DateRange) me.getExtraData();
                // A fresh date filter for this spec receives the range and replaces the one in the
                // cloned view.
                Filter f = FilterHelper.createDateFilter(savedViewSpecId);
                f.updateRangeValue(r);
                sv.updateFilter(f);
                saveSavedView(sv);
                onDataViewDateRangeChanged(r);
            } else {
                // With no view attached, the default is used: the live view when it is already the
                // default, or a new default otherwise.
                if (me.getExtraData() == null)
                    sv = getLiveSavedView().isDefaultSavedView() ? getLiveSavedView() : getDefaultSavedView();
                else
                    sv = (SavedView) me.getExtraData();

                if (me.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    sv = getUpdatedSavedView(sv);
                    saveSavedView(sv);
                    onDataViewFilterValuesChanged();
                } else if (me.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    sv = getUpdatedSavedView(sv);
                    saveSavedView(sv);
                    onDataViewColumnsChanged();
                } else if (me.hasEvent("DATA_VIEW_CHANGED")) {
                    // Selecting a whole view makes it live as it is, with no clone, and rebuilds.
                    updateLiveSavedView(sv);
                    onDataViewSelected(sv);
                }
            }

            // A view from another spec is never made live here.
            if (sv != null && sv.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                updateLiveSavedView(sv);
                onDataViewChanged();
            }

            dataViewProvider.updateToolbar(getLiveSavedView());
            // Records the live view's filter id under this view's key.
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
        }
    }

    protected void updateLiveSavedView(SavedView sv) {
        liveSavedView = sv;
    }

    /**
     * Lazily falls back to a fresh default view, so callers never get null.
     */
    protected SavedView getLiveSavedView() {
        if (liveSavedView == null)
            liveSavedView = getDefaultSavedView();

        return liveSavedView;
    }

    protected SavedView getUpdatedSavedView(SavedView sv) {
        // Earlier unsaved views for this spec are discarded before a clone is made, so at most one
        // edited copy is kept.
        DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
        return SavedView.clone(sv, savedViewSpecId, true);
    }

    protected void saveSavedView(SavedView sv) {
        // The saved view becomes live and is appended to the shared cache for this spec.
        liveSavedView = sv;
        DataViewManager.appendSavedView(savedViewSpecId, sv);
    }

    protected void onDataViewSelected(SavedView savedView) {
        onSavedViewSetup(savedView);
        filterData(true);
    }

    protected void onDataViewFilterValuesChanged() {
        filterData(false);
    }

    protected void onDataViewDateRangeChanged(DateRange range) {
        filterData(true);
    }

    protected void onDataViewSortByChanged() {
        // The grouping is updated from the live view's order before the list is rebuilt.
        updateSortByValue();
        filterData(false);
    }

    protected void onDataViewSearchChanged(Filter searchFilter) {
        keyword = searchFilter.getValues() == null || searchFilter.getValues().length < 1 ? ""
                : searchFilter.getValues()[0].getValue();
        filterData(false);
    }

    protected SavedView getDefaultSavedView() {
        // A default view is built for this spec with no stored filters.
        SavedView sv = new SavedView(savedViewSpecId);
        sv.optimizeValueMapAndColumns();
        return sv;
    }

    @Override
    protected String getSavedViewKey() {
        return viewName + "_saved_filter_id";
    }

    @Override
    protected com.elrafen.ondeck.ui.entities.SavedView getSavedView() {
        if (savedView == null)
            savedView = new com.elrafen.ondeck.ui.entities.SavedView();

        return savedView;
    }

    protected void updateSortByValue() {
        Order order = getLiveSavedView().getSortedBy();
        if (order == null)
            return;
        // The order name "roster" selects roster-group grouping and any other name selects
        // location. The descending flag is stored on the constant itself and read by the section
        // builders. A view without an order leaves the grouping unchanged.
        ATTENDANCE_GROUP_BY grouBy = "roster".equals(order.getName()) ? ATTENDANCE_GROUP_BY.ROSTER_GROUP : ATTENDANCE_GROUP_BY.LOCATION;
        grouBy.setDescendingOrder(!order.isAsc());
        sortCriterion = grouBy;
    }

    protected void loadData(final boolean isReload) {
        // Every load, whatever the flag, rebuilds from cached members through the display task.
        displayWorkouts();
    }

    protected void onDataViewProviderInitialized() {

    }

    protected void onLoadSpecificationError(String error) {
        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
    }

    protected void onFilterReloaded() {

    }

    protected void onSpecificationLoaded() {

    }

    protected void loadSpecification() {
        loadSpecification(false);
    }

    protected void loadSpecification(final boolean callToInvalidate) {
        // Does nothing without a spec id. It uses the cached specification unless an invalidate is
        // requested, and otherwise fetches it first.
        if (TextUtils.isEmpty(savedViewSpecId))
            return;

        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        if (!callToInvalidate && dataTableViewSpecification != null)
            loadSavedView();
        else {
            BaseDataManager.DataManagerListener listener = new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    onSpecificationLoaded();
                    // A forced reload also refreshes the activity's options menu before saved
                    // views load.
                    if (callToInvalidate)
                        BaseActivity.getInstance().invalidateOptionsMenu();
                    loadSavedView();
                }

                @Override
                public void onError(String error) {
                    onLoadSpecificationError(error);
                }
            };

            DataViewManager.getSpecification(savedViewSpecId, listener, BaseActivity.getInstance().getDefaultProgressWatcher(
                    UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }

    protected int getToolbarResourceId() {
        return -1;
    }

    protected void loadSavedView() {
        // The cached saved views are used when present; otherwise they are fetched, and a null
        // response is treated like an error.
        List<SavedView> list = DataViewManager.getSavedViewMap().get(savedViewSpecId);
        if (list != null && list.size() > 0) {
            onAllSavedViewsLoaded(list);
        } else {
            DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<SavedView> dataTableViewSpecs) {
                    if (dataTableViewSpecs == null) {
                        onAllSavedViewsMissing("Saved view not found!");
                    } else
                        onAllSavedViewsLoaded(dataTableViewSpecs);
                }

                @Override
                public void onError(String error) {
                    onAllSavedViewsMissing(error);
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(
                    UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }


    protected void onDataViewChanged() {

    }

    protected void onDataViewColumnsChanged() {

    }

    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        // The default view is kept unless a favorite exists; the loop does not stop, so the last
        // favorite in the list wins. Every view is normalized along the way.
        SavedView savedView = getDefaultSavedView();
        for (SavedView sv : savedViews) {
            sv.normalizeValueRangeInMap();

            if (sv.isFavorite())
                savedView = sv;
        }

        onSavedViewSetup(savedView);

        addDataViewToolbar();

        // Id 0 is recorded when the default view is live.
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId());
        filterData(false);
    }

    protected void onAllSavedViewsMissing(String error) {
        // Without saved views, the default view drives the toolbar and the list.
        onSavedViewSetup(getDefaultSavedView());
        addDataViewToolbar();
        filterData(false);
    }

    /**
     * Returning null means views without an order keep none, and updateSortByValue leaves the
     * grouping as it was.
     */
    protected Order getDefaultSortOrder() {
        return null;
    }

    protected void initSavedViewMissingValues(SavedView savedView) {
        if (!savedView.hasSortedBy()) {
            savedView.setSortedBy(getDefaultSortOrder());
        }
    }

    /**
     * Fills in a missing sort, makes the view live, syncs the grouping, and then pushes the view
     * to the provider and its toolbar; the provider must already exist.
     */
    protected void onSavedViewSetup(SavedView savedView) {
        initSavedViewMissingValues(savedView);
        updateLiveSavedView(savedView);
        updateSortByValue();

        dataViewProvider.setSavedView(getLiveSavedView());
        dataViewProvider.updateToolbar(getLiveSavedView());
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
    }

    private void filterData(boolean refreshMemberOption) {
        loadData(refreshMemberOption);
    }

    public DataTableViewSpecification getDataTableViewSpecification () {
        return DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
    }

    protected List<SortValue> getSortValues() {
        // Assumes the specification is cached; it reads the map without a null check.
        return DataViewManager.getDataTableViewSpecificationMap()
                .get(savedViewSpecId).getSortValues();
    }

    protected void initDataViewProvider() {
        // The provider shares this view's spec id and live saved view, and hands toolbar id and
        // sort values back to this class.
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), viewName) {
            @Override
            protected com.vn.daltenor.iinterface.IFilter getExcludeBaseFilterFieldCheckable() {
                // This filter returns true for every field.
                return filter -> true;
            }

            @Override
            protected int getToolbarResourceId() {
                return AttendanceWorkoutListView.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return AttendanceWorkoutListView.this.getSortValues();
            }

            @Override
            protected void onPrepareEditSavedView() {
            }
        };

        onDataViewProviderInitialized();
    }

    private void addDataViewToolbar() {
        if (dataViewProvider != null) {
            // The toolbar is detached from any earlier parent by clearing that parent before it is
            // re-added.
            if (dataViewProvider.getDataViewToolbar().getParent() != null)
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();

            // Only the filter, instant search and sort buttons are shown.
            List<DataViewToolbar.ButtonType> list = Arrays.asList(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.INSTANT_SEARCH, DataViewToolbar.ButtonType.SORT);
            dataViewProvider.getDataViewToolbar().setDisplayButtons(list);

            if (ltDataViewToolbar != null) {
                ltDataViewToolbar.removeAllViews();
                ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
            }

            // On screens narrower than 800, as reported by UIHelper, the toolbar is scaled to 80%.
            if(UIHelper.getScreenWidth(getContext()) < 800){
                dataViewProvider.getDataViewToolbar().setScale(0.8f);
            }
        }
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * One row under a section: id is the location or roster group shown, parentId is the section's
     * id, and memberCount starts at the value given, 1 from the append methods.
     */
    protected class ItemInfo extends ODObject {
        private int id;
        private int parentId;
        private int memberCount;
        private String title;

        public ItemInfo(int aId, int aParentId, int aMemberCount, String aTitle) {
            id = aId;
            parentId = aParentId;
            memberCount = aMemberCount;
            title = aTitle;
        }

        public int getParentId() {
            return parentId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMemberCount() {
            return memberCount;
        }

        /**
         * Called once for each further member that falls on an existing row.
         */
        public void increaseMemberCount() {
            memberCount++;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
