/*
 * Lists members for attendance as collapsible sections, grouped either by location with
 * roster-group rows beneath or by roster group with location rows beneath, and each row counts the
 * members who share that pair. Loading starts in showData, which fetches the data-view
 * specification and saved views, then sets up the toolbar and the live saved view. After that it
 * rebuilds the sections from the cached members through filterMembers, getSections and
 * setSections. Toolbar changes arrive as MessageEvents in onEvent, update the live saved view and
 * feed into the same rebuild. A refresh first reloads members, locations and roster groups through
 * the data managers.
 */
package com.elrafen.ondeck.ui.views;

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
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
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
import com.elrafen.ondeck.ui.fragments.AttendancesFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;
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
	 * Callbacks to the host: a clicked row as an index into a flat list of location-roster pairs,
	 * and whether every section is collapsed after each render, toggle or header click.
	 */
	public interface AttendanceWorkoutListViewListener {
		/**
		 * rosterGroupPosition indexes into rosters, which holds one entry for each displayed row
		 * in section order.
		 */
		void onRosterGroupSelected(int rosterGroupPosition,
				 List<AttendanceLocationRoster> rosters);
		void onListViewFinishRendering(boolean allCollapsed);
	}

	/**
	 * One row under a section header. Its id is a roster group id when grouped by location and a
	 * location id when grouped by roster group, with 0 for Unassigned. parentId is the id of the
	 * owning section.
	 */
	protected class ItemInfo extends ODObject {
		private int id;
		private int parentId;
		private int memberCount;
		private String title;
		public ItemInfo(int id, int parentId, int memberCount, String title) {
			this.id = id;
			this.parentId = parentId;
			this.memberCount = memberCount;
			this.title = title;
		}

		public int getParentId() {
			return parentId;
		}

		@Override
		public int getId() {
			return id;
		}
		@Override
		public void setId(int id) {
			this.id = id;
		}
		public int getMemberCount() {
			return memberCount;
		}
		/**
		 * Called for each further member that falls into an existing row, since a row starts at a
		 * count of 1.
		 */
		public void increaseMemberCount() {
			this.memberCount++;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Id used both by the Unassigned section, which is appended last to the section list, and by
	 * Unassigned rows.
	 */
	private static final int UNASSIGNED_ID = 0;

	/**
	 * Decides which dimension becomes the section headers. updateSortByValue sets it from the live
	 * saved view's sort order, and its descending flag sets the header order.
	 */
	private Constants.ATTENDANCE_GROUP_BY sortCriterion;
	private AttendanceWorkoutListViewListener attendanceListener;
	private static final String UNASSIGNED_NAME = "Unassigned";
	/**
	 * Sections last built by getSections, kept so onItemClicked can turn a row into a flat index
	 * that matches getAttendanceLocationRosters.
	 */
	private List<Section<ItemInfo>> displayingSections;
	/**
	 * True when grouping by location, no locations are cached and only the Unassigned section is
	 * left; headers are then drawn as empty views.
	 */
	private boolean hasOnlyDefaultSection;
	/**
	 * Combined with selectedRosterID into a tag that initItemView compares against each row's
	 * section-item tag to pick the highlighted row.
	 */
	private int selectedLocationID;
	private int selectedRosterID;
	private RelativeLayout ltDataViewToolbar;
	private String viewName;
	/**
	 * Key into DataViewManager's specification and saved-view maps, also stamped on every saved
	 * view this list creates.
	 */
	protected String savedViewSpecId = "new-attendance";

	/**
	 * Search text from the toolbar; filterMembers applies it to members only in place of the
	 * "name" filter.
	 */
	protected String keyword = "";

	/**
	 * Saved view whose filters and sort order currently drive the list; getLiveSavedView creates a
	 * default one lazily.
	 */
	protected SavedView liveSavedView;
	/**
	 * Owns the toolbar and its saved view; created in initUIControls and used by onEvent,
	 * onSavedViewSetup and addDataViewToolbar.
	 */
	protected DataViewProvider dataViewProvider;
	/**
	 * Set by showData; until then the public search call does nothing.
	 */
	private boolean dataHasShown;

	public AttendanceWorkoutListView(Context context) {
		super(context, null);
	}

	public AttendanceWorkoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected View inflateHeaderView() {
		// A bare View stands in for the header when only the Unassigned section exists, so the
		// list shows just its rows.
		if(hasOnlyDefaultSection) {
			return new View(getContext());
		}
		return LayoutInflater.from(getContext()).inflate(
				R.layout.attendance_workout_group_item, null, false);
	}

	@Override
	protected void initHeaderView(View headerView, Section<ItemInfo> section, int index) {
		if(hasOnlyDefaultSection) {
			return;
		}
		TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
		txtTitle.setText(section.getTitle());
		// The arrow shows while the section is open; the divider shows while it is collapsed.
		headerView.findViewById(R.id.menu_item_header_arrow).setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
		headerView.findViewById(R.id.headerDividerView).setVisibility(section.isOpenned() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected View inflateItemView() {
		return LayoutInflater.from(getContext()).inflate(
				R.layout.attendance_workout_sub_item, null, false);
	}

	@Override
	protected boolean dataEquals(ItemInfo d1, ItemInfo d2) {
		return d1.getId() == d2.getId();
	}

	@Override
	protected void initItemView(View itemView, Section<ItemInfo> section, int sectionIndex, ItemInfo data, int index) {
		TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
		TextView txtCount = (TextView) itemView.findViewById(R.id.txtCount);
		TextView txtLabel = (TextView)itemView.findViewById(R.id.member_label);
		// Only the first row of each section shows the label, and its wording follows that row's
		// own count: a first row with 1 member reads "Member: " even if later rows hold more.
		txtLabel.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

		if(txtLabel.getVisibility() == View.VISIBLE){
			txtLabel.setText(data.getMemberCount() > 1 ? "Members: ": "Member: ");
		}
		View container = itemView.findViewById(R.id.container);
		txtTitle.setText(data.getTitle());
		txtCount.setText(String.valueOf(data.getMemberCount()));

		// The tag is section id then row id, so section 5 with row 12 gives "5-12". A row whose
		// tag equals the one built from setSelectedItem is painted ultra gray, and every other row
		// is painted white.
		String tag = String.format("%d-%d", section.getId(), data.getId());
		String selectedTag = String.format("%d-%d", selectedLocationID, selectedRosterID);
		container.setTag(tag);
		if(tag.equals(selectedTag)){
			container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
		}
		else {
			container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
		}
	}


	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.attendance_workout_list_view, this);
		initUIControls(contentView);
		viewName = AttendanceWorkoutListView.class.getSimpleName();
		return contentView;
	}

	@Override
	protected void initUIControls(View contentView) {
		// Restores the last search text from the persisted saved view before the provider is
		// created.
		this.keyword = getSavedView().getTextSearch();
		ltDataViewToolbar = (RelativeLayout) contentView.findViewById(R.id.ltDataViewToolbar);
		initDataViewProvider();
	}

	@Override
	public void showData() {
		// Starts the asynchronous chain of specification, saved views, toolbar and rebuild.
		// dataHasShown is set at once, before that chain finishes.
		loadSpecification();
		this.dataHasShown = true;
	}

	/**
	 * Builds the sections for the current criterion, drops every section without rows, flags the
	 * lone-Unassigned case and keeps the result for click handling.
	 */
	protected List<Section<ItemInfo>> getSections(List<DataViewMemberInfo> members) {
		List<Section<ItemInfo>> sections;
		if(sortCriterion == Constants.ATTENDANCE_GROUP_BY.LOCATION) {
			sections = getSectionsByLocation(members);
		}else {
			sections = getSectionsByRosterGroup(members);
		}
		// A section is created for every known location or roster group, so the empty ones are
		// removed here.
		Iterator<Section<ItemInfo>> iter = sections.iterator();
		while (iter.hasNext()) {
			Section<ItemInfo> section = iter.next();
			if (section.getItems().size() < 1) {
				iter.remove();
			}
		}

		hasOnlyDefaultSection = false;
		// Example: grouping by location with no cached locations leaves only Unassigned, so its
		// header is hidden.
		if(sortCriterion == Constants.ATTENDANCE_GROUP_BY.LOCATION
				&& CacheDataManager.getSelectOptions().getLocations().size() == 0
				&& sections.size() == 1
				&& UNASSIGNED_NAME.equalsIgnoreCase(sections.get(0).getTitle())) {
			hasOnlyDefaultSection = true;
		}

		this.displayingSections = sections;
		return sections;
	}

	@Override
	public void show() {
		// Restores the saved view that persistSavedView left on AttendancesFragment, or starts a
		// new one when none was stored.
		savedView = AttendancesFragment.persistNewAttendanceSavedView;
		if(this.savedView == null) {
			this.savedView = new com.elrafen.ondeck.ui.entities.SavedView();
		}
	}

	@Override
	protected void onItemClicked(int parentIndex, ItemInfo itemInfo) {
		// Turns a row into a flat index: the sizes of all earlier sections plus the row's position
		// in its own. With sections of 3 and 2 rows, the second row of the second section gives 3
		// + 1 = 4.
		int childIndex = 0;
		for(int i=0; i<displayingSections.size(); i++) {
			// The section must match both by id and by holding the clicked row.
			if(displayingSections.get(i).getId() == itemInfo.getParentId()
					&& displayingSections.get(i).getItems().contains(itemInfo)) {

				childIndex = childIndex + parentIndex;
				break;
			}else {
				childIndex += displayingSections.get(i).getItems().size();
			}
		}
		if(attendanceListener != null) {
			attendanceListener
					.onRosterGroupSelected(childIndex, getAttendanceLocationRosters(displayingSections));
		}
	}

	@Override
	protected void onRefresh() {
		reloadWorkoutAttendances();
	}

	@Override
	protected void onSetSections(List<Section<ItemInfo>> sections) {
		super.onSetSections(sections);
		// The listener is called here, in onToggleFinished and in onHeaderClicked with no null
		// check, so setAttendanceListener has to run before any sections are rendered.
		attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
	}

	@Override
	protected void onToggleFinished() {
		attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
	}

	@Override
	protected void persistSavedView() {
		// Writes the current keyword into the saved view and keeps the view on AttendancesFragment
		// so that show can restore it.
		getSavedView().setTextSearch(this.keyword);
		AttendancesFragment.persistNewAttendanceSavedView = this.getSavedView();
	}

	@Override
	protected void initEmptyView(View emptyView, Section section) {
		// Only a TextView empty view is styled; any other view is left as inflated.
		if(!(emptyView instanceof  TextView)){
			return;
		}
		TextView noResult = (TextView) emptyView;
		noResult.setText(UIHelper.getResourceString(getContext(), R.string.message_no_swimmers_assigned_in_rosters_locations));
		noResult.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
		noResult.setMinLines(1);
		noResult.setMaxLines(2);
		noResult.setGravity(Gravity.CENTER);
		noResult.setTextSize(18);
		OnDeckFactory.changeTextViewTypeFace(noResult);

		ViewGroup.LayoutParams params = emptyView.getLayoutParams();
		// The gravity and top margin are applied only when the empty view sits in a FrameLayout.
		if(params instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
		}

	}

	@Override
	protected boolean onHeaderClicked(int index, Section section) {
		// The base class does the toggling; the listener then receives the new collapsed state,
		// and false goes back to the caller.
		super.onHeaderClicked(index, section);
		attendanceListener.onListViewFinishRendering(isAllBucketsCollapsed);
		return false;
	}

	public void setAttendanceListener(AttendanceWorkoutListViewListener listener) {
		this.attendanceListener = listener;
	}

	private void displayWorkouts() {
		displayMemberList();
	}

	/**
	 * Takes effect the next time rows are bound in initItemView; nothing is redrawn here.
	 */
	public void setSelectedItem(int selectedLocationID, int selectedRosterID) {
		this.selectedLocationID = selectedLocationID;
		this.selectedRosterID = selectedRosterID;
	}

	public void search(String keyword) {
		// Ignored before showData, so the first rebuild always goes through the saved-view setup.
		if(!dataHasShown){
			return ;
		}
		this.keyword = keyword;
		displayMemberList();
	}

	/**
	 * Keeps, in their order, the members that the filter reports as matched.
	 */
	private List<DataViewMemberInfo> filterMembersImpl(List<DataViewMemberInfo> list
			, IFilter iFilter){
		List<DataViewMemberInfo> result = new ArrayList<>();
		for (DataViewMemberInfo memberInfo : list) {
			if (iFilter.isMatched(memberInfo)) {
				result.add(memberInfo);
			}
		}
		return result;
	}

	/**
	 * Keeps members whose location name or roster group name contains the trimmed keyword,
	 * ignoring case. A null or blank keyword returns the list untouched. The list is edited in
	 * place, which is possible because filterMembers passes its own copy.
	 */
	private List<DataViewMemberInfo> search(List<DataViewMemberInfo> list, String keyword) {
		if(keyword != null) {
			keyword = keyword.trim().toLowerCase();
		}
		if(keyword == null || keyword.length() == 0){
			return list;
		}
		SelectOptions selectOptions = CacheDataManager.getSelectOptions();
		List<Location> locations = selectOptions.getLocations();
		List<Integer> matchLocationIDs = new ArrayList<>();
		for (Location location : locations) {
			String locationName = location.getName();
			if(locationName != null){
				locationName = locationName.toLowerCase();
				if(locationName.contains(keyword)){
					matchLocationIDs.add(location.getId());
				}
			}
		}
		// Any keyword that is part of "unassigned", such as "sign", also matches id 0, so members
		// without a known location or roster group are kept.
		if("unassigned".contains(keyword)) {
			matchLocationIDs.add(0);
		}
		List<RosterGroup> rosterGroups = selectOptions.getRosters();
		List<Integer> matchRosterGroupIDs = new ArrayList<>();
		for (RosterGroup rosterGroup : rosterGroups) {
			String rosterName = rosterGroup.getName();
			if(rosterName != null){
				rosterName = rosterName.toLowerCase();
				if(rosterName.contains(keyword)){
					matchRosterGroupIDs.add(rosterGroup.getId());
				}
			}
		}
		if("unassigned".contains(keyword)) {
			matchRosterGroupIDs.add(0);
		}
		Iterator<DataViewMemberInfo> it = list.iterator();
		while (it.hasNext()){
			DataViewMemberInfo item = it.next();
			// A member is dropped only when neither its location nor its roster group matched. For
			// example, "north" keeps a member at a location named "North Pool" whatever that
			// member's roster is.
			if(!matchLocationIDs.contains(item.getLocationID())
					&& !matchRosterGroupIDs.contains(item.getRosterGroupID())){
				it.remove();
			}
		}
		return list;
	}

	private List<DataViewMemberInfo> filterMembers(String keyword) {
		// Works on a copy of the cached members, so neither filtering nor the in-place search
		// changes the cache.
		List<DataViewMemberInfo> list = new ArrayList<>(UserDataManager.getCachedMembers());
		List<IFilter> filters = getLiveSavedView().getFiltersHavingValues();
		for (IFilter filter : filters) {
			// The "name" filter is replaced by the keyword search over location and roster names.
			// Every other filter that has values is applied with its own match test, one after
			// another.
			if("name".equals(filter.getFilterKey())){
				list = search(list, keyword);
			}else {
				list = filterMembersImpl(list, filter);
			}
		}
		return list;
	}

	private void displayMemberList() {
		// Filtering and grouping happen in the task's operate step. updateUI passes the result to
		// setSections, which ends in onSetSections notifying the listener.
		Invoker.invoke(new Task<Void, List<Section<ItemInfo>>>() {
			@Override
			public List<Section<ItemInfo>> operate(Void... voids) throws Exception {
				return getSections(filterMembers(keyword));
			}

			@Override
			public void updateUI(List<Section<ItemInfo>> sections) {
				setSections(sections);
			}

			@Override
			public long getTimeoutMs() {
				return 0L;
			}
		}, BaseActivity.getInstance()
				.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),
						R.string.message_loading_data)));
	}
	
	protected void reloadWorkoutAttendances() {
		// A refresh fetches members first. On success the location and roster group loads run side
		// by side; on error the list is rebuilt from whatever is cached.
		UserDataManager.getAllMembers(new BaseDataManager.DataManagerListener<List<Member>>() {
			@Override
			public void onResponse(List<Member> objectList) {
				reloadLocations();
				reloadRosterGroups();
			}

			@Override
			public void onError(String errorMessage) {
				onRefreshCompleted();
				displayWorkouts();
			}

			@Override
			public void onPrepare() {

			}
		}, BaseActivity.getInstance()
				.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),
						R.string.message_loading_data)));
	}

	private void reloadRosterGroups() {
		OptionsDataManager.getAllRosterGroups(new BaseDataManager.DataManagerListener<List<RosterGroup>>() {
			@Override
			public void onResponse(List<RosterGroup> objectList) {
				// Only the later of the two loads rebuilds, because each response checks whether
				// the other load has finished. If locations finish first they do nothing, and the
				// roster response triggers the rebuild.
				if (OptionsDataManager.isFinishLoadedLocation()) {
					onRefreshCompleted();
					displayWorkouts();
				}
			}

			@Override
			public void onError(String errorMessage) {
				// An error ends the refresh and rebuilds from the cache without waiting for the
				// other load.
				onRefreshCompleted();
				displayWorkouts();
			}

			@Override
			public void onPrepare() {

			}
		});
	}

	private void reloadLocations() {
		OptionsDataManager.getAllLocations(new BaseDataManager.DataManagerListener<List<Location>>() {
			@Override
			public void onResponse(List<Location> objectList) {
				// Mirrors the roster response: it rebuilds only when roster groups have already
				// finished loading.
				if (OptionsDataManager.isFinishLoadedRosterGroup()) {
					onRefreshCompleted();
					displayWorkouts();
				}
			}

			@Override
			public void onError(String errorMessage) {
				onRefreshCompleted();
				displayWorkouts();
			}

			@Override
			public void onPrepare() {

			}
		});
	}

	/**
	 * Stores the criterion's value under the given screen name; loadSortSettings reads it back as
	 * a position in the enum's values.
	 */
	protected void saveSortSettings(String screenName) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(sortCriterion.getValue());
		SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
	}

	protected void loadSortSettings(String screenName) {
		SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName, false);
		// The stored value is used as an index into values() and is read under viewName, so it has
		// to equal the constant's ordinal to give back the same criterion.
		sortCriterion = Constants.ATTENDANCE_GROUP_BY.values()[sortSettings.getSortValue()];
	}

	/**
	 * Produces one roster-location pair for each displayed row, in section then row order,
	 * matching the index built in onItemClicked. Section ids are locations and row ids are roster
	 * groups when grouping by location, and the reverse otherwise.
	 */
	public List<AttendanceLocationRoster> getAttendanceLocationRosters(List<Section<ItemInfo>> sections) {
		List<AttendanceLocationRoster> result = new ArrayList<>();
		SelectOptions selectOptions = CacheDataManager.getSelectOptions();

		for(int i=0;i<sections.size();i++) {
			for(ItemInfo itemInfo : sections.get(i).getItems()) {
				Location loc;
				RosterGroup rg;
				if (Constants.ATTENDANCE_GROUP_BY.LOCATION.equals(sortCriterion)) {
					loc = selectOptions.getLocationById(sections.get(i).getId(), true);
					rg = selectOptions.getRoster(itemInfo.getId());
					// An id the cache does not know, such as the Unassigned id 0, gets a
					// placeholder that carries that id and the Unassigned name.
					if(loc == null) {
						loc = new Location();
						loc.setId(sections.get(i).getId());
						loc.setName(UNASSIGNED_NAME);
					}
					if(rg == null) {
						rg = new RosterGroup();
						rg.setId(itemInfo.getId());
						rg.setName(UNASSIGNED_NAME);
					}
				}
				else {
					rg = selectOptions.getRoster(sections.get(i).getId());
					loc = selectOptions.getLocationById(itemInfo.getId(), true);
					if(rg == null) {
						rg = new RosterGroup();
						rg.setId(sections.get(i).getId());
						rg.setName(UNASSIGNED_NAME);
					}
					if(loc == null) {
						loc = new Location();
						loc.setId(itemInfo.getId());
						loc.setName(UNASSIGNED_NAME);
					}
				}
				result.add(new AttendanceLocationRoster(rg, loc));
			}
		}

		return result;
	}

	/**
	 * Makes one open section for each cached roster group plus a final Unassigned section, then
	 * adds each member as a location row under its group.
	 */
	public List<Section<ItemInfo>> getSectionsByRosterGroup(List<DataViewMemberInfo> members) {
		if(members == null) {
			members = new ArrayList<>();
		}
		List<Section<ItemInfo>> sections = new ArrayList<>();
		List<RosterGroup> rosterGroups = new ArrayList<>();
		if(CacheDataManager.getSelectOptions().getRosters() != null) {
			rosterGroups.addAll(CacheDataManager.getSelectOptions().getRosters());
		}
		// Sorts by name ignoring case, ascending or descending as sortCriterion says. Unassigned
		// is appended after sorting, so it stays last in both directions.
		Collections.sort(rosterGroups, (rGroup1, rGroup2) -> {
				return !sortCriterion.isDescendingOrder() ?
						rGroup1.getName().compareToIgnoreCase(rGroup2.getName()) : rGroup2.getName().compareToIgnoreCase(rGroup1.getName());
		});
		//All members without Roster will be group into Unassigned
		rosterGroups.add(new RosterGroup(UNASSIGNED_ID, UNASSIGNED_NAME));

		final int sectionSize = rosterGroups.size();
		for(int i = 0; i < sectionSize; i++) {
			RosterGroup rGroup = rosterGroups.get(i);
			Section<ItemInfo> section = new Section<>();
			section.setTitle(rGroup.getName());
			section.setHidden(false);
			section.setOpenned(true);
			section.setId(rGroup.getId());
			sections.add(section);
		}

		for(int i=0;i<members .size();i++) {
			DataViewMemberInfo member = members.get(i);
			// Members disabled for taking attendance are left out of every count.
			if(member.isDisableForTakingAttendance()){
				continue;
			}

			int sectionIndex = -1;
			if(member.getRosterGroupID() >= 0) {
				// Looks for the group equal to a probe RosterGroup that carries only the member's
				// id, so the match relies on RosterGroup equality accepting a probe with an empty
				// name.
				sectionIndex = Collections.indexOfSubList(rosterGroups, Arrays.asList(new RosterGroup(member.getRosterGroupID(), "")));
			}
			// Negative ids, and ids with no matching group, go to the last section, Unassigned.
			if(sectionIndex < 0) {
				sectionIndex = sectionSize - 1;
			}
			appendLocationItem(sections.get(sectionIndex), member);
		}
		// Rows inside each section are ordered by title, whatever the header direction.
		for(int i=0;i<sections.size();i++) {
			orderSubItems(sections.get(i));
		}
		return sections;
	}

	/**
	 * Adds the member's location as a row in the section, or counts it on an existing row. A
	 * negative location id skips the member, and an id the cache does not know is folded into the
	 * Unassigned row with id 0. For example, two members of one group at location 7 make a single
	 * row with count 2.
	 */
	private void appendLocationItem(Section<ItemInfo> section, DataViewMemberInfo member){
		int locationID = member.getLocationID();
		if(locationID < 0){
			return;
		}
		Location item = CacheDataManager.getSelectOptions().getLocationById(locationID, true);
		if(item == null){
			locationID = UNASSIGNED_ID;
		}
		ItemInfo itemInfo = null;
		for (ItemInfo info : section.getItems()) {
			if(info.getId() == locationID){
				itemInfo = info;
				break;
			}
		}
		if(itemInfo == null){
			if( item == null){
				// A new Unassigned row gets an unspecified location with id 0, named Unassigned if
				// it has no name.
				item = ApplicationDataManager.createUnSpecifiedLocation();
				item.setId(locationID);
			}
			if(TextUtils.isEmpty(item.getName())) {
				item.setName(UNASSIGNED_NAME);
			}
			itemInfo = new ItemInfo(item.getId(), section.getId(), 1, item.getName());
			section.getItems().add(itemInfo);
		}else {
			itemInfo.increaseMemberCount();
		}
	}

	/**
	 * Same layout as getSectionsByRosterGroup, with locations as sections and roster groups as
	 * rows; Unassigned is again appended after sorting so it stays last.
	 */
	public List<Section<ItemInfo>> getSectionsByLocation(List<DataViewMemberInfo> members) {
		if(members == null) {
			members = new ArrayList<>();
		}
		List<Section<ItemInfo>> sections = new ArrayList<>();
		List<Location> locations = new ArrayList<>();
		if(CacheDataManager.getSelectOptions().getLocations() != null) {
			locations.addAll(CacheDataManager.getSelectOptions().getLocations());
		}
		Collections.sort(locations, (loc1, loc2) -> {
			return !sortCriterion.isDescendingOrder() ?
					loc1.getName().compareToIgnoreCase(loc2.getName()) : loc2.getName().compareToIgnoreCase(loc1.getName());
		});
		//All members without location will be group into Unassigned
		locations.add(new Location(UNASSIGNED_ID, UNASSIGNED_NAME));

		final int sectionSize = locations.size();
		for(int i = 0; i < sectionSize; i++) {
			Location loc = locations.get(i);
			Section<ItemInfo> section = new Section<>();
			section.setTitle(loc.getName());
			section.setHidden(false);
			section.setOpenned(true);
			section.setId(loc.getId());
			sections.add(section);
		}

		for(int i=0;i<members.size();i++) {
			Member member = members.get(i);
			if(member.isDisableForTakingAttendance()){
				continue;
			}
			int sectionIndex = -1;
			if(member.getLocationID() >= 0) {
				// The lookup uses Location equality against a probe that carries only the member's
				// location id.
				sectionIndex = locations.indexOf(new Location(member.getLocationID(), ""));
			}
			if(sectionIndex < 0) {
				sectionIndex = sectionSize - 1;
			}
			appendRosterGroupItem(sections.get(sectionIndex), member);
		}
		for(int i=0;i<sections.size();i++) {
			orderSubItems(sections.get(i));
		}
		return sections;
	}

	/**
	 * Roster-group counterpart of appendLocationItem: a negative id skips the member, an unknown
	 * id goes to the Unassigned row with id 0, and a repeat raises the count.
	 */
	private void appendRosterGroupItem(Section<ItemInfo> section, Member member){
		int rosterGroupID = member.getRosterGroupID();
		if(rosterGroupID < 0){
			return;
		}
		RosterGroup item = CacheDataManager.getSelectOptions().getRoster(rosterGroupID);
		if(item == null){
			rosterGroupID = UNASSIGNED_ID;
		}
		ItemInfo itemInfo = null;
		for (ItemInfo info : section.getItems()) {
			if(info.getId() == rosterGroupID){
				itemInfo = info;
				break;
			}
		}
		if(itemInfo == null){
			if(item == null){
				item = ApplicationDataManager.createUnSpecifiedRosterGroup();
				item.setId(rosterGroupID);
			}
			if(TextUtils.isEmpty(item.getName())) {
				item.setName(UNASSIGNED_NAME);
			}
			itemInfo = new ItemInfo(item.getId(), section.getId(), 1, item.getName());
			section.getItems().add(itemInfo);
		}else {
			itemInfo.increaseMemberCount();
		}
	}

	/**
	 * Sorts rows ascending by lower-cased title. A null row or title compares as an empty string,
	 * so it sorts first.
	 */
	public void orderSubItems(Section<ItemInfo> section) {
		Comparator<ItemInfo> comp = new Comparator<ItemInfo>() {
			@Override
			public int compare(ItemInfo en1, ItemInfo en2) {
				final String n1 = en1 == null ? null : en1.getTitle();
				final String n2 = en2 == null ? null : en2.getTitle();
				final String s1 = n1 == null ? "" : n1.toLowerCase();
				final String s2 = n2 == null ? "" : n2.toLowerCase();
				return s1.compareTo(s2);
			}
		};
		Collections.sort(section.getItems(), comp);
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		// Events are dropped while any dialog is open.
		if (BaseActivity.getInstance().hasOpenedDialogs()) {
			return;
		}

		// An event with a non-empty owner id is handled only when that id equals, ignoring case,
		// the provider's saved view name. Events without an owner are always handled.
		if(event.getOwnerId() !=null && !TextUtils.isEmpty(event.getOwnerId().toString())
				&& this.dataViewProvider !=null
				&& !this.dataViewProvider.getSavedViewName().equalsIgnoreCase(event.getOwnerId().toString())) {
			return;
		}
		if (event.isMe("DATA_VIEW_FILTER_DISCARD")) {
			this.dataViewProvider.updateToolbar(this.getLiveSavedView());
			return;
		}
		// Makes the reloaded copy live when one equal to the live view is found in this spec's
		// saved-view list.
		if (event.isMe("SAVED_FILTER_RELOADED")) {
			List<SavedView> lst = DataViewManager.getSavedViewMap().get(savedViewSpecId);
			if (lst != null) {
				for (SavedView item : lst) {
					if (item.equals(getLiveSavedView())) {
						updateLiveSavedView(item);
						onFilterReloaded();
						break;
					}
				}
			}
		} else if (event.isMe("DATA_VIEW_CHANGED")) {
			SavedView updatedSavedView = null;
			// Sort, search and date-range changes each clone the live view into a new unsaved
			// view, apply the change, store it and then call the matching handler, which rebuilds
			// the list.
			if (event.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
				updatedSavedView = getUpdatedSavedView(getLiveSavedView());
				updatedSavedView.setSortedBy(((SortValue) event.getExtraData()).toOrder());
				saveSavedView(updatedSavedView);
				onDataViewSortByChanged();
			} else if (event.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
				updatedSavedView = getUpdatedSavedView(getLiveSavedView());
				Filter searchFilter = (Filter) event.getExtraData();
				updatedSavedView.updateFilter(searchFilter);
				saveSavedView(updatedSavedView);
				onDataViewSearchChanged(searchFilter);
			} else if (event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
				updatedSavedView = getUpdatedSavedView(getLiveSavedView());
				DateRange dateRange = (DateRange) event.getExtraData();
				Filter dateRangeFilter = FilterHelper.createDateFilter(savedViewSpecId);
				dateRangeFilter.updateRangeValue(dateRange);
				updatedSavedView.updateFilter(dateRangeFilter);
				saveSavedView(updatedSavedView);
				onDataViewDateRangeChanged(dateRange);
			} else {
				// Other changes start from the view carried in the event. Without one they start
				// from the default view, which is the live view itself when that is already the
				// default.
				SavedView eventSavedView = null;
				if (event.getExtraData() == null) {
					if (getLiveSavedView().isDefaultSavedView()) {
						eventSavedView = getLiveSavedView();
					} else {
						eventSavedView = getDefaultSavedView();
					}
				} else {
					eventSavedView = (SavedView) event.getExtraData();
				}
				updatedSavedView = eventSavedView;
				// Filter and column edits are stored as a new unsaved clone; a plain selection
				// makes the chosen view live and rebuilds.
				if (event.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
					updatedSavedView = getUpdatedSavedView(eventSavedView);
					saveSavedView(updatedSavedView);
					onDataViewFilterValuesChanged();
				} else if (event.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
					updatedSavedView = getUpdatedSavedView(eventSavedView);
					saveSavedView(updatedSavedView);
					onDataViewColumnsChanged();
				} else if (event.hasEvent("DATA_VIEW_CHANGED")) {
					updateLiveSavedView(eventSavedView);
					onDataViewSelected(eventSavedView);
				}
			}
			// The result becomes live only when it belongs to this list's spec id.
			if (updatedSavedView != null) {
				if (updatedSavedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
					updateLiveSavedView(updatedSavedView);
					onDataViewChanged();
				}
			}

			// The toolbar is always refreshed, and the live view's filter id is recorded under
			// getSavedViewKey.
			this.dataViewProvider.updateToolbar(this.getLiveSavedView());
			ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
		}
	}

	protected void updateLiveSavedView(SavedView savedView) {
		liveSavedView = savedView;
	}

	protected SavedView getLiveSavedView() {
		if (liveSavedView == null) {
			liveSavedView = getDefaultSavedView();
		}
		return liveSavedView;
	}

	/**
	 * Removes the spec's earlier unsaved views before cloning, so the new clone replaces them.
	 */
	protected SavedView getUpdatedSavedView(SavedView savedView) {
		DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
		return SavedView.clone(savedView, savedViewSpecId, true);
	}

	/**
	 * Makes the view live and appends it to the spec's saved-view list.
	 */
	protected void saveSavedView(SavedView newSavedView) {
		this.liveSavedView = newSavedView;
		DataViewManager.appendSavedView(savedViewSpecId, newSavedView);
	}

	/**
	 * Each data-view reaction ends in filterData, which rebuilds through loadData and
	 * displayWorkouts.
	 */
	protected void onDataViewSelected(SavedView savedView) {
		onSavedViewSetup(savedView);
		filterData(true);
	}

	protected void onDataViewFilterValuesChanged() {
		filterData(false);
	}

	protected void onDataViewDateRangeChanged(DateRange dateRange) {
		filterData(true);
	}

	protected void onDataViewSortByChanged() {
		// The criterion must change before the rebuild so that getSections groups by the new
		// choice.
		updateSortByValue();
		filterData(false);
	}

	protected void onDataViewSearchChanged(Filter searchFilter) {
		// The keyword is the first value of the search filter, or empty when it has none; a filter
		// with the value "pool" sets the keyword to "pool".
		keyword = searchFilter.getValues() != null && searchFilter.getValues().length > 0 ? searchFilter.getValues()[0].getValue() : "";
		filterData(false);
	}

	protected SavedView getDefaultSavedView() {
		SavedView newSavedView = new SavedView(savedViewSpecId);
		newSavedView.optimizeValueMapAndColumns();
		return newSavedView;
	}

	protected String getSavedViewKey() {
		// Gives, for example, "AttendanceWorkoutListView_saved_filter_id" once viewName is set.
		return viewName + "_saved_filter_id";
	}

	@Override
	protected com.elrafen.ondeck.ui.entities.SavedView getSavedView(){
		if(savedView == null){
			savedView = new com.elrafen.ondeck.ui.entities.SavedView();
		}
		return savedView;
	}

	/**
	 * Keeps the current criterion when no order is set. An order named "roster" selects
	 * roster-group headers and any other name selects locations, with descending taken from the
	 * order's asc flag. Enum constants are single shared instances, so this flag is shared by
	 * every user of the constant.
	 */
	protected void updateSortByValue(){
		final Order sortedBy = this.getLiveSavedView().getSortedBy();
		if (sortedBy == null)
			return;
		sortCriterion = "roster".equals(sortedBy.getName()) ? Constants.ATTENDANCE_GROUP_BY.ROSTER_GROUP : Constants.ATTENDANCE_GROUP_BY.LOCATION;
		sortCriterion.setDescendingOrder(!sortedBy.isAsc());
	}

	protected void loadData(boolean displayPlaceHolderInList){
		displayWorkouts();
	}

	protected void onLoadSpecificationError(String errorMessage) {
		DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMessage);
	}

	protected void loadSpecification() {
		loadSpecification(false);
	}

	/**
	 * Fetches the specification when a reload is forced or none is cached, then loads the saved
	 * views; otherwise it goes straight to the saved views. An empty spec id ends the chain.
	 */
	protected void loadSpecification(final boolean isReloadSpec) {
		if (TextUtils.isEmpty(savedViewSpecId)) {
			return;
		}
		DataTableViewSpecification spec = DataViewManager
				.getDataTableViewSpecificationMap().get(savedViewSpecId);
		if (isReloadSpec || spec == null) {
			DataViewManager.getSpecification(savedViewSpecId,
					new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
						@Override
						public void onResponse(DataTableViewSpecification object) {
							onSpecificationLoaded();
							// After a forced reload the options menu is rebuilt.
							if(isReloadSpec){
								BaseActivity.getInstance().invalidateOptionsMenu();
							}
							loadSavedView();
						}

						@Override
						public void onError(String errorMessage) {
							onLoadSpecificationError(errorMessage);
						}

						@Override
						public void onPrepare() {

						}
					},
					BaseActivity.getInstance().getDefaultProgressWatcher(
							UIHelper.getResourceString(
									getContext(),
									R.string.message_loading_data)));
		} else {
			loadSavedView();
		}
	}

	protected void loadSavedView() {
		List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
		// A cached non-empty list is used as it is; otherwise the list is fetched, and a null or
		// failed response falls back to the default view.
		if (savedViews != null && savedViews.size() > 0) {
			onAllSavedViewsLoaded(savedViews);
		} else {
			DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId,
					new BaseDataManager.DataManagerListener<List<SavedView>>() {
						@Override
						public void onResponse(List<SavedView> objectList) {
							if(objectList == null){
								onAllSavedViewsMissing("Saved view not found!");
								return;
							}
							onAllSavedViewsLoaded(objectList);
						}

						@Override
						public void onError(String errorMessage) {
							onAllSavedViewsMissing(errorMessage);
						}

						@Override
						public void onPrepare() {

						}
					},
					BaseActivity.getInstance().getDefaultProgressWatcher(
							UIHelper.getResourceString(
									getContext(),
									R.string.message_loading_data)));
		}
	}

	/**
	 * Normalizes each view's value ranges and picks the last favorite, or the default view when
	 * none is a favorite. It then sets that view up, installs the toolbar, records its filter id
	 * (0 for the default view) and rebuilds.
	 */
	protected void onAllSavedViewsLoaded(List<SavedView> savedViewList) {
		SavedView mainSavedView = getDefaultSavedView();
		for (SavedView savedView : savedViewList) {
			savedView.normalizeValueRangeInMap();
			if(savedView.isFavorite()){
				mainSavedView = savedView;
			}
		}
		onSavedViewSetup(mainSavedView);
		addDataViewToolbar();
		ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId());
		filterData(false);
	}

	protected void onAllSavedViewsMissing(String errorMessage) {
		onSavedViewSetup(getDefaultSavedView());
		addDataViewToolbar();
		filterData(false);
	}

	protected void initSavedViewMissingValues(SavedView savedView) {
		// getDefaultSortOrder returns null in this class, so a view without an order receives null
		// here and updateSortByValue keeps the current criterion.
		if (!savedView.hasSortedBy()) {
			savedView.setSortedBy(getDefaultSortOrder());
		}
	}

	/**
	 * Order matters: the view must be live before updateSortByValue reads its order, and the
	 * provider and toolbar receive the view last.
	 */
	protected void onSavedViewSetup(SavedView savedView) {
		initSavedViewMissingValues(savedView);
		updateLiveSavedView(savedView);
		updateSortByValue();
		this.dataViewProvider.setSavedView(this.getLiveSavedView());
		this.dataViewProvider.updateToolbar(this.getLiveSavedView());
		this.dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
	}

	private void filterData(boolean displayPlaceHolderInList) {
		loadData(displayPlaceHolderInList);
	}

	public DataTableViewSpecification getDataTableViewSpecification() {
		return DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
	}

	/**
	 * Assumes the specification is already cached for the spec id; the provider calls this to get
	 * its sort choices.
	 */
	protected List<SortValue> getSortValues() {
		DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap()
				.get(savedViewSpecId);
		return spec.getSortValues();
	}

	protected void initDataViewProvider() {
		// Builds the provider around the live saved view. Its exclude check accepts every filter,
		// and the toolbar id and sort values come from this class.
		this.dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), viewName) {
			@Override
			protected com.vn.daltenor.iinterface.IFilter getExcludeBaseFilterFieldCheckable() {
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
	};

	private void addDataViewToolbar() {
		if(this.dataViewProvider !=null
		){
			// A toolbar still attached elsewhere is detached by clearing every view of its old
			// parent before it is added again.
			if(this.dataViewProvider.getDataViewToolbar().getParent() !=null){
				((ViewGroup)dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
			}
			this.dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(
					DataViewToolbar.ButtonType.FILTER,
					DataViewToolbar.ButtonType.INSTANT_SEARCH,
					DataViewToolbar.ButtonType.SORT));
			if(ltDataViewToolbar !=null){
				ltDataViewToolbar.removeAllViews();
				ltDataViewToolbar.addView(this.dataViewProvider.getDataViewToolbar());
			}
			// On screens narrower than 800 by UIHelper's measure, the toolbar is scaled to 80%.
			if(UIHelper.getScreenWidth(getContext()) < 800){
				this.dataViewProvider.getDataViewToolbar().setScale(0.8f);
			}
		}
	}

	protected Order getDefaultSortOrder() {
		return null;
	}

	@Override
	protected int getListViewContainerResourceId() {
		return R.id.ltRosterLocation;
	}

	protected int getToolbarResourceId(){return -1;}

	protected void onFilterReloaded(){}
	protected void onDataViewChanged(){}
	protected void onDataViewColumnsChanged(){}
	protected void onDataViewProviderInitialized(){}
	protected void onSpecificationLoaded(){}

	@Override
	public void setTitle(String title) {

	}
	@Override
	protected boolean showNoResultView() {
		return true;
	}
}
