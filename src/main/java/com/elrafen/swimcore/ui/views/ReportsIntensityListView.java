/*
 * Shows a sectioned, searchable list of swimmers for the intensity report screen, grouped and
 * ordered by a chosen sort mode. Data enters through showData or onRefresh, which call
 * doFilterMembers; that asks UserDataManager to filter members with the selected custom filter and
 * stores the response in members. displaySwimmers then runs doFilter and getSections inside a
 * JavaAsyncTask and hands the sections to setSections. The search view, sort popup, order button,
 * filter dialog and collapse toggle each change shared state (keyword, sortBy,
 * selectedCustomizedFilter) and rebuild the list. Sort settings are saved and loaded under the
 * view name set in inflateContentView, and the saved view lives in a static field on
 * ReportsFragment.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A section list of Member rows whose sections are rebuilt from scratch each time the keyword,
 * sort mode, order or filter changes.
 */
public class ReportsIntensityListView extends BaseSectionListView<Member> {

    /**
     * Callbacks the hosting screen must implement; getListener casts the base listener to this
     * type.
     */
    public interface ReportsIntensityListViewListener extends BaseView.BaseViewListener {
        /**
         * Receives the tapped member and the members in the order they are currently displayed,
         * across all sections.
         */
        void onSwimmerSelected(Member member, List<Member> members);

        void onRefreshStarted();
    }

    /**
     * The latest filter result, copied from the data manager response; doFilter only reads it and
     * never reorders it.
     */
    private List<Member> members;
    /**
     * Members of every built section in display order, rebuilt by buildHeaders and passed out on
     * item click.
     */
    private List<Member> displayedSwimmers;

    /**
     * The search text; an empty value makes doFilter keep every member that has detail info.
     */
    private String keyword = "";
    private ODSearchView searchView;
    private ODSortButton btnSort;
    private ODIconButton btnToggle;
    private ODCompoundButton btnFilter;

    /**
     * The custom filter in use, first read from the cache in initVariables and replaced when the
     * filter dialog is confirmed.
     */
    private CustomizedFilter selectedCustomizedFilter;

    private ReportsIntensitySortPopupView ltSortAction;
    /**
     * Decides how getSections groups members and, through its descending flag, the order of
     * section headers.
     */
    private Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;

    public ReportsIntensityListView(Context context) {
        super(context);
    }

    public ReportsIntensityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.reports_intensity_list_view, this);
        initUIControls(rootView);
        //set event listener for Sort By button
        btnSort = (ODSortButton) rootView.findViewById(R.id.btnSort);
        // The sort button opens the popup when it is hidden and closes it otherwise, so repeated
        // taps toggle it.
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onButtonClicked() {
                if(ltSortAction.getVisibility() == View.GONE){
                    displaySortPopup();
                    // Marks the button as active while the popup is shown; dismissSortView clears
                    // it again.
                    btnSort.setStatus(true);
                    dismissSearchView();
                }else {
                    dismissSortView();
                }
            }

            @Override
            public void onOrderChanged(boolean descendingOrder) {
            // The new order is written to sortBy before saving so the grouping and header
            // comparators read it on the rebuild.
            sortBy.setDescendingOrder(descendingOrder);
            saveSortSettings(viewName);
                //reset toggle button to the expanded state
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }
        });

        //set event listener for filter button
        btnFilter = (ODCompoundButton) rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        //event listener for collapse/expand button
        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        // toggleListView changes the collapsed state first, so the icon update afterwards reads
        // the new isAllBucketsCollapsed value.
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        //event listener for sort popup view
        ltSortAction = (ReportsIntensitySortPopupView) rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new ReportsIntensitySortPopupView.ReportsIntensitySortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY choice) {
                // A new sort mode always starts in ascending order on the button; saveSortSettings
                // reads the order from the button, so the saved order becomes ascending too.
                sortBy = choice;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                //reset toggle button to the expanded state
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        //event listener for search view
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        // Every text change starts a fresh filter and grouping pass over members.
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });
        // Sets the key under which sort settings are saved and loaded; the listeners above read
        // viewName only when clicked, after this has run.
        setViewName("ReportsIntensityListView");
        return rootView;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        // Restores the saved view from the static field on ReportsFragment, shared by every
        // instance, or starts a new one when nothing was kept.
        savedView = ReportsFragment.persistIntensitySavedView;
        if(savedView == null){
            savedView = new SavedView();
        }
    }

    @Override
    public void showData() {
        //set active custom filter color
        int selectedColor;
        // A non-default filter tints the filter button blue; null or the default filter leaves it
        // black.
        if(selectedCustomizedFilter!=null && !selectedCustomizedFilter.isDefault()){
            selectedColor = UIHelper.getResourceColor(R.color.primary_blue);
        }else{
            selectedColor = UIHelper.getResourceColor(R.color.primary_black);
        }
        btnFilter.setTintColor(selectedColor);
        //load sort settings
        loadSortSettings(viewName);
        //load data to UI
        doFilterMembers(selectedCustomizedFilter);
    }

    @Override
    public void initVariables() {
        displayedSwimmers = new ArrayList<Member>();
        // The selection is read per filter type, so this screen only sees the filter chosen for
        // intensity reports.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.INTENSITY_FILTER);

    }

    @Override
    public ReportsIntensityListViewListener getListener() {
        // Throws ClassCastException if the attached listener does not implement
        // ReportsIntensityListViewListener.
        return (ReportsIntensityListViewListener)super.getListener();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.reports_intensity_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<Member> section, int index) {
        TextView tvSectionTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView tvSectionMembers = (TextView) headerView.findViewById(R.id.txtCount);
        tvSectionTitle.setText(section.getTitle());
        // Both branches show the item count; an empty section shows 0, though getSections drops
        // empty sections before they get here.
        if(section.getItems().size()>0){
            tvSectionMembers.setText(String.valueOf(section.getItems().size()));
        }else{
            tvSectionMembers.setText("0");
        }
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.reports_intensity_sub_item, null, false);
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section<Member> section, int sectionIndex, Member data, int itemIndex) {
        TextView tvName = (TextView)itemView.findViewById(R.id.txtName);
        TextView tvAge = (TextView)itemView.findViewById(R.id.txtAge);
        TextView tvGender = (TextView)itemView.findViewById(R.id.txtGender);
        View bottomLine = itemView.findViewById(R.id.bottomLine);

        tvName.setText(data.getFullNameInList());
        tvGender.setText(PersonDisplayUtils.Companion.getGenderName(data, true, "n/a"));
        tvAge.setText(String.valueOf(data.getAge()));

        // Hides the divider under the last row of a section; indexOf uses equals, so the first
        // equal member in the section decides the position.
        if(section.getItems().indexOf(data) == section.getItems().size() -1){
            bottomLine.setVisibility(View.GONE);
        }else{
            bottomLine.setVisibility(View.VISIBLE);
        }

        ImageGroupView avatar = (ImageGroupView) itemView.findViewById(R.id.swimmerAvatar);
        // The avatar shows the gray color resource while, or instead of, loading the member image.
        avatar.setUrl(data.getImageUrl(), R.color.gray);
    }

    @Override
    protected boolean dataEquals(Member data1, Member data2) {
        return data1.equals(data2);
    }

    @Override
    protected void onItemClicked(int section, Member data) {
        // Closes the keyboard before handing the member and the full display order to the host.
        UIHelper.hideSoftKeyboard(searchView);
        getListener().onSwimmerSelected(data, displayedSwimmers);
    }

    @Override
    protected void onRefresh() {
        // The host is told first, then the whole chain reruns: filter request, local search and
        // regrouping.
        getListener().onRefreshStarted();
        doFilterMembers(selectedCustomizedFilter);
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<Member>> sections) {
        super.onSetSections(sections);
        // New sections are all opened by buildHeaders, so the toggle icon is brought in line after
        // the base class applies them.
        setButtonCollapsedStatus();
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section currentSection) {
        // Only a TextView empty view is styled; any other view is left as the layout defined it.
        if (!(view instanceof TextView))
            return;
        TextView txtNoAvailableItem = (TextView) view;
        txtNoAvailableItem.setText(UIHelper.getResourceString(getContext(), R.string.label_no_swimmer));
        txtNoAvailableItem.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtNoAvailableItem.setMinLines(1);
        txtNoAvailableItem.setMaxLines(2);
        txtNoAvailableItem.setGravity(Gravity.CENTER);
        // Fixed height of 100 dp converted to pixels so the message sits centered in a stable
        // block.
        txtNoAvailableItem.setHeight((int)UIHelper.dpToPixel(100));
        txtNoAvailableItem.setTextSize(18);
    }

    @Override
    protected void persistSavedView() {
        // Keeps the view state in the static field that show reads back on the next display.
        ReportsFragment.persistIntensitySavedView = getSavedView();
    }

    public void restoreInstantState() {
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected boolean onHeaderClicked(int index, SectionListView.Section section) {
        // The base class handles the open or close; the icon then reflects whether every section
        // is now collapsed.
        super.onHeaderClicked(index, section);
        setButtonCollapsedStatus();
        return false;
    }

    private void displaySwimmers() {
        // The watcher comes from the current activity and shows the waiting message for the
        // duration of the task.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        JavaAsyncTask<Void, Void, List<SectionListView.Section<Member>>> task = new JavaAsyncTask<Void, Void, List<SectionListView.Section<Member>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<Member>> doInBackground(Void... voids) {
                // Filtering and grouping run in doInBackground on a fresh list from doFilter, so
                // members itself is left untouched.
                List<Member> swimmers = doFilter();
                List<SectionListView.Section<Member>> sections = getSections(swimmers);
                return sections;
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Member>> sections) {
                watcher.onTaskEnds();
                // The sort popup is hidden once results arrive, whichever control started the
                // rebuild.
                ltSortAction.setVisibility(View.GONE);
                setSections(sections);
            }
        };
        task.execute();
    }

    private void displaySortPopup(){
        // The popup is told the current mode before it appears so it can mark the active choice.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void onSearchKeywordChanged(String value){
        keyword = value;
        displaySwimmers();
    }

    /**
     * Builds a new list from members, skipping any member without detail info and keeping those
     * whose list name contains the keyword, ignoring case.
     */
    private List<Member> doFilter() {
        List<Member> filteredSwimmers = new ArrayList<Member>();
        if(members!=null) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getMemberDetailInfo() == null) {
                    continue;
                }
                // Only the keyword is trimmed, not the name; for example keyword "Ann " becomes
                // "ann" and matches "Smith, Anna", while a keyword of spaces alone trims to "" and
                // matches every name.
                if (TextUtils.isEmpty(keyword)
                        || members.get(i).getFullNameInList().toLowerCase()
                        .contains(keyword.toLowerCase().trim())) {
                    filteredSwimmers.add(members.get(i));
                }

            }
        }
        return filteredSwimmers;
    }

    /**
     * Updates the stored filter and the button tint with the same rule as showData, then reloads
     * members from the data manager.
     */
    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        selectedCustomizedFilter = filter;
        int selectedColor;
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            selectedColor = UIHelper.getResourceColor(R.color.primary_blue);
        } else {
            selectedColor = UIHelper.getResourceColor(R.color.primary_black);
        }
        btnFilter.setTintColor(selectedColor);
        doFilterMembers(selectedCustomizedFilter);
    }

    private void displayFilterByDialog() {
        // Only a Done press changes the filter; cancelling keeps the current selection and list.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.INTENSITY_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {
                    @Override
                    public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                        onCustomizedFilterChanged(customizedFilter);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }


    /**
     * Dismissing search only hides the keyboard; the keyword and the filtered list stay as they
     * are.
     */
    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    protected void saveSortSettings(String screenName){
        SortSettings sortSettings = new SortSettings();
        // The sort mode is stored as its value and the order is taken from the sort button, not
        // from sortBy.
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    protected void loadSortSettings(String screenName){
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        // The stored value is used as an index into values(), so it must lie between 0 and the
        // number of sort modes minus one.
        sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        // The order is applied both to sortBy and to the button so the button and later saves
        // agree with the loaded state.
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    /**
     * Groups members by the upper-case first letter of their trimmed list name, keeping them in
     * the name order getSections gave them.
     */
    protected List<SectionListView.Section<Member>> getSectionsAlphabetically(List<Member> members) {
        Map<String, List<Member>> groupedSwimmer = new HashMap<String, List<Member>>();
        List<String> keywords = new ArrayList<String>();
        //group by first character of name
        for (Member swimmer : members) {
            String key;
            // Blank names, a name that is only a comma, and names starting with a non-letter all
            // go under "#"; for example "o'brien, ann" goes under "O" and "3rd, x" under "#".
            if(TextUtils.isEmpty(swimmer.getFullNameInList().trim())
                    || swimmer.getFullNameInList().trim().equalsIgnoreCase(",")
                    || !Character.isLetter(swimmer.getFullNameInList().trim().charAt(0))){
                key = "#";
            }else{
                key = swimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            // keywords records each key once, in the order first seen; buildHeaders then sorts
            // them.
            if (!keywords.contains(key)) {
                keywords.add(key);
            }

            if (!groupedSwimmer.containsKey(key)) {
                groupedSwimmer.put(key, new ArrayList<Member>());
            }
            groupedSwimmer.get(key).add(swimmer);
        }

        return buildHeaders(keywords, groupedSwimmer);
    }

    /**
     * Returns "" for members without detail info or whose sex code is not in the cache, so they
     * share one section.
     */
    private String getGenderKey(Member member) {
        if (member.getMemberDetailInfo() == null) {
            return "";
        }
        SexCode sexCode = CacheDataManager.getSexCodeById(member.getSexCode());
        if (sexCode == null) {
            return "";
        }
        return sexCode.getName();
    }

    /**
     * Groups by the cached sex code name; the "" group sorts before named groups in ascending
     * order and after them in descending order.
     */
    protected List<SectionListView.Section<Member>> getSectionsByGender(List<Member> members) {
        Map<String, List<Member>> groupedSwimmer = new HashMap<String, List<Member>>();
        List<String> keywords = new ArrayList<String>();

        for (Member member : members) {
            String key = getGenderKey(member);
            if (!keywords.contains(key)) {
                keywords.add(key);
            }
            if (!groupedSwimmer.containsKey(key)) {
                groupedSwimmer.put(key, new ArrayList<Member>());
            }
            groupedSwimmer.get(key).add(member);
        }

        return buildHeaders(keywords, groupedSwimmer);
    }

    /**
     * Groups by the cached location name for each member's location id, one section per distinct
     * name.
     */
    protected List<SectionListView.Section<Member>> getSectionsByLocation(List<Member> members) {
        Map<String, List<Member>> groupedSwimmer = new HashMap<String, List<Member>>();
        List<String> keywords = new ArrayList<String>();

        for (Member member : members) {
            String key = CacheDataManager.getLocationName(member.getLocationID());
            if (!keywords.contains(key)) {
                keywords.add(key);
            }
            if (!groupedSwimmer.containsKey(key)) {
                groupedSwimmer.put(key, new ArrayList<Member>());
            }
            groupedSwimmer.get(key).add(member);

        }

        return buildHeaders(keywords, groupedSwimmer);
    }

    /**
     * Header list is seeded with every roster group name plus the unspecified group, so a member
     * is shown only when its roster name matches one of these.
     */
    protected List<SectionListView.Section<Member>> getSectionsByRoster(List<Member> members) {
        Map<String, List<Member>> groupedSwimmer = new HashMap<String, List<Member>>();
        List<String> keywords = new ArrayList<String>();
        List<RosterGroup> rosterGroups = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup rosterGroup : rosterGroups) {
            keywords.add(rosterGroup.getName());
        }
        keywords.add(ApplicationDataManager.createUnSpecifiedRosterGroup().getName());
        for (Member member : members) {
            // Members are placed by roster name, so two roster groups with the same name share one
            // section.
            String key = CacheDataManager.getRosterName(member.getRosterGroupID());
            if (!groupedSwimmer.containsKey(key)) {
                groupedSwimmer.put(key, new ArrayList<Member>());
            }
            groupedSwimmer.get(key).add(member);
        }
        // Seeded names with no members make empty sections here; getSections removes them.
        return buildHeaders(keywords, groupedSwimmer);
    }

    /**
     * Groups members by the first age group whose range holds their age, ordered by each group's
     * lowest age rather than by name.
     */
    protected List<SectionListView.Section<Member>> getSectionsByAgeGroup(List<Member> members) {
        Map<String, List<Member>> groupedSwimmer = new HashMap<String, List<Member>>();
        List<String> keywords = new ArrayList<String>();

        // The cached groups are copied before sorting so the cached list keeps its own order.
        List<AgeGroup> ageGroups = new ArrayList<AgeGroup>(CacheDataManager.getBestTimeAgeGroups());
        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup o1, AgeGroup o2) {
                if(sortBy.isDescendingOrder()){
                    // Subtracting low ages orders the groups; for lows 9, 11 and 13 ascending
                    // gives 9, 11, 13 and descending gives 13, 11, 9.
                    return o2.getAgeLow() - o1.getAgeLow();
                }else{
                    return o1.getAgeLow() - o2.getAgeLow();
                }
            }
        });

        for (int i = 0; i < ageGroups.size(); i++) {
            keywords.add(ageGroups.get(i).getAgeRangeName());
        }

        for (Member member : members) {
            // Null entries are skipped, and members whose age fits no range are left out of every
            // section.
            if(member == null){
                continue;
            }
            for (int i = 0; i < ageGroups.size(); i++) {
                if (ageGroups.get(i).isInAgeRange(member.getAge())) {
                    String key = ageGroups.get(i).getAgeRangeName();

                    if (!groupedSwimmer.containsKey(key)) {
                        groupedSwimmer.put(key, new ArrayList<Member>());
                    }
                    groupedSwimmer.get(key).add(member);
                    // With overlapping ranges a member lands only in the first matching group of
                    // the sorted order.
                    break;
                }
            }
        }

        // Passing false keeps the age order set above instead of sorting headers by name.
        return buildHeaders(keywords, groupedSwimmer, false);
    }

    protected List<SectionListView.Section<Member>> getSections(List<Member> members) {
        List<SectionListView.Section<Member>> sections = new ArrayList<>();
        // This sorts the argument in place. doFilter builds a new list for each call, so the
        // shared field is never reordered while another task reads it.
        UserDataManager.sortMembersByName(members, false);
        // Each case returns sections in header order; any mode without a case leaves the list
        // empty, so nothing is shown.
        switch (sortBy) {
            case ALPHABETICALLY:
                sections = getSectionsAlphabetically(members);
                break;
            case AGE_GROUP:
                sections = getSectionsByAgeGroup(members);
                break;
            case GENDER:
                sections = getSectionsByGender(members);
                break;
            case ROSTER_GROUP:
                sections = getSectionsByRoster(members);
                break;
            case LOCATION:
                sections = getSectionsByLocation(members);
                break;
            default:
                break;
        }

        List<SectionListView.Section<Member>> filteredSectionList = new ArrayList<>();
        // Drops sections with no members, such as unused roster groups or age ranges, so no empty
        // headers are shown.
        for(int i=0; i<sections.size(); i++){
            if(sections.get(i).getItems().size() > 0)
                filteredSectionList.add(sections.get(i));
        }

        return filteredSectionList;
    }

    private List<SectionListView.Section<Member>> buildHeaders(List<String> headers, Map<String, List<Member>> groupedSwimmer) {
        return buildHeaders(headers, groupedSwimmer, true);
    }


    /**
     * Turns the header list and the grouped map into opened, visible sections with ids starting at
     * 1, and rebuilds displayedSwimmers in the same order.
     */
    private List<SectionListView.Section<Member>> buildHeaders(List<String> headers, Map<String, List<Member>> groupedSwimmer, boolean sorted) {
        List<SectionListView.Section<Member>> results = new ArrayList<>();

        if(sorted){
            // Headers are compared ignoring case, reversed when sortBy is descending; "#" sorts
            // before letters in ascending order.
            Collections.sort(headers, new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    if(sortBy.isDescendingOrder()){
                        return key2.compareToIgnoreCase(key1);
                    }
                    return key1.compareToIgnoreCase(key2);
                }
            });
        }

        // A new list replaces the old one, so the list earlier handed to a listener is not changed
        // by later rebuilds.
        displayedSwimmers = new ArrayList<Member>();

        for (int i = 0; i < headers.size(); i++) {
            SectionListView.Section section = new SectionListView.Section<>();
            List<Member> swimmers = groupedSwimmer.get(headers.get(i));
            // A header with no grouped members still gets a section, with an empty item list.
            if(swimmers == null){
                swimmers = new ArrayList<Member>();
            }
            displayedSwimmers.addAll(swimmers);

            // Each section gets its own list, so later changes to the grouped map do not reach the
            // displayed sections.
            List<Member> data = new ArrayList<Member>(swimmers);

            section.setItems(new ArrayList<Member>(data));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            results.add(section);
        }
        return results;
    }

    protected void setButtonCollapsedStatus(){
        // The icon points to expanding when every section is collapsed and to collapsing
        // otherwise.
        if(isAllBucketsCollapsed){
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        }else{
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected CustomizedFilter appendCustomFilterOptions(CustomizedFilter customizedFilter) {
        // Null or the default filter is passed on unchanged.
        if (customizedFilter == null || customizedFilter.isDefault()) {
            return customizedFilter;
        }
        // Starts from the default swimmer filter with the custom filter's id and name, then copies
        // in each custom category; a category in both takes the custom options, and default
        // categories the custom filter lacks stay.
        CustomizedFilter appendedFilter = ApplicationDataManager.defaultSwimmerCustomFilter(
                customizedFilter.getId(), customizedFilter.getName(), false);
        for (Map.Entry<FilterCategory, List<FilterOption>> e : customizedFilter.getFilters().entrySet()) {
            appendedFilter.getFilters().put(e.getKey(), e.getValue());
        }
        return appendedFilter;
    }

    protected void doFilterMembers(CustomizedFilter customizedFilter) {
        // The intensity report request is started before the member filter request.
        getIntensityReport();
        UserDataManager.filterMembers(appendCustomFilterOptions(customizedFilter),
                new BaseDataManager.DataManagerListener<List<Member>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<Member> response) {
                        // The response is copied so members is a list this view owns, then the
                        // search and grouping pass runs on it.
                        members = new ArrayList<Member>(response);
                        displaySwimmers();
                    }

                    @Override
                    public void onError(String reason) {

                    }
                }, MainActivity.getInstance().getDefaultProgressWatcher(
                        UIHelper.getResourceString(getContext(), R.string.label_filtering_members)));
    }

    protected void getIntensityReport(){
        // The window starts at the start of the day before today and ends seven days after that;
        // called on a Wednesday at 15:00 it runs from Tuesday 00:00 to the next Tuesday 00:00.
        final Calendar epStartCal = Calendar.getInstance();
        epStartCal.add(Calendar.DATE, -1);
        final Calendar start = DateTimeUtil.getStartOfDay(epStartCal);
        // getTime returns a separate Date, so moving start forward a week afterwards leaves
        // startDt unchanged.
        final Date startDt = start.getTime();
        start.add(Calendar.DAY_OF_MONTH, 7);
        final Date endDt = start.getTime();
        ReportsDataManager.getIntensityReport(startDt, endDt, true, -1, -1,
                new BaseDataManager.DataManagerListener<IntensityReport>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(IntensityReport data) {

            }

            @Override
            public void onError(String reason) {

            }
        }, null);
    }
}
