/*
 * Shows a list of swimmers' best times for one event distance, grouped into collapsible sections,
 * with search, a custom filter, a choice of grouping and course conversion. showData stores the
 * swimmers and distance, reloads the saved sort, then calls displaySwimmers. displaySwimmers runs
 * doFilter and getSections on a background AsyncTask and passes the sections to the base class
 * through setSections. The keyword, sortBy, the selected filter, the per-swimmer shown course and
 * the set of expanded split lists are fields shared by the grouping code, the row binding code and
 * the state save and restore methods.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Section list view whose sections are built by one of the getSectionsXxx methods, chosen by
 * sortBy. It reports row clicks and refreshes to a BestTimeEventSwimmerListViewListener.
 */
public class BestTimeEventSwimmerListView extends BaseSectionListView<BestTimeSwimmer> {
    /**
     * Unfiltered copy of the list passed to showData. doFilter reads it on every redisplay.
     */
    private List<BestTimeSwimmer> swimmers;
    /**
     * Swimmers in on-screen order across all sections. buildHeaders rebuilds it and onItemClicked
     * hands it to the listener.
     */
    private List<BestTimeSwimmer> displayedSwimmers;
    /**
     * Member ids, as strings, whose split entry list is expanded. Row rebinding reads it, so an
     * expanded row stays expanded after scrolling or redisplay.
     */
    private List<String> entryExpandItems = new ArrayList<>();

    @Override
    public void initVariables() {
        // Must exist before the first redisplay, because buildHeaders and initItemView write to
        // and read from these collections.
        displayedSwimmers = new ArrayList<>();
        displayedBestTimeCourses = new HashMap<>();
        // Loads the filter cached for this filter type, so a filter chosen earlier is applied
        // before the user opens the filter dialog.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER);
    }

    //region Search
    private String keyword = "";
    /**
     * An empty keyword turns off name matching in doFilter.
     */
    private ODSearchView searchView;
    private void dismissSearchView(){
        // Hides only the soft keyboard. The keyword and the current results stay as they are.
        UIHelper.hideSoftKeyboard(searchView);
    }
    //endregion

    //region Sort
    private Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME;
    private ODSortButton btnSort;
    private BestTimeSortPopupView ltSortAction;

    private void displaySortPopup() {
        // Syncs the popup with the current choice before it is shown, so the selected option
        // matches sortBy.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void dismissSortView() {
        // Hides the popup and also resets the sort button's active state, so the two never
        // disagree.
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }
    //endregion

    //region Filter
    private ODCompoundButton btnFilter;
    /**
     * Event distance given to showData. It is used for time conversion in initHeaderView and in
     * the course warning shown by displayBestTime.
     */
    private int distance;
    private CustomizedFilter selectedCustomizedFilter;

    private void onFilterButtonClicked() {
        // Done replaces the filter and rebuilds the list. Cancel leaves the current filter and
        // results unchanged.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER,
                new SelectFilterDialog.SelectFilterDialogListener() {
                    @Override
                    public void onDoneButtonClicked(CustomizedFilter selectedFilter) {
                        onCustomizedFilterChanged(selectedFilter);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    private void showFilterButton() {
        // Resets the caption, color and icon to the plain filter look. Whether the filter is
        // active is shown separately, by the tint set in displaySwimmers.
        btnFilter.setButtonCaption(UIHelper.getResourceString(getContext(), R.string.label_button_filter));
        btnFilter.setButtonCaptionColor(R.color.primary_black);
        btnFilter.setLeftImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_filter));
    }

    private void onCustomizedFilterChanged(CustomizedFilter selectedFilter) {
        // The field must be set before displaySwimmers, because the background task reads it when
        // it runs doFilter.
        this.selectedCustomizedFilter = selectedFilter;
        showFilterButton();
        displaySwimmers();
    }

    private List<BestTimeSwimmer> doFilter() {
        // Always returns a new list, which is empty when no swimmers have been given yet.
        List<BestTimeSwimmer> result = new ArrayList<>();
        if (swimmers != null) {
            for (int i = 0; i < swimmers.size(); i++) {
                BestTimeSwimmer swimmer = swimmers.get(i);
                // Swimmers with no member or no member detail info are dropped here. This lets the
                // grouping methods call getMember() without a null check.
                if (swimmer.getMember() == null || swimmer.getMember().getMemberDetailInfo() == null) continue;
                // A swimmer is kept only if it passes both tests: it matches every option of the
                // custom filter (or there is no filter), and its list name contains the trimmed
                // keyword, ignoring case. For example, the keyword " ann " becomes "ann", which
                // matches "Hanna, Lee".
                if ((selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmer.getMember()))
                        && (TextUtils.isEmpty(keyword) || swimmer.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase()))) {
                    result.add(swimmer);
                }
            }
        }
        return result;
    }
    //endregion

    //region Sort data
    @Override
    protected boolean dataEquals(BestTimeSwimmer t1, BestTimeSwimmer t2) {
        return false;
    }

    /**
     * Groups swimmers by age range and keeps the sections in numeric age order rather than title
     * order.
     */
    protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsAgeGroup(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();
        // Works on a copy, so sorting does not reorder the cached age group list.
        List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());

        //sort age groups by age range
        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup o1, AgeGroup o2) {
                // Orders groups by their lower age bound. Lows 13, 9 and 11 become 9, 11, 13, or
                // 13, 11, 9 when descending.
                if (sortBy.isDescendingOrder())
                    return (o2.getAgeLow() - o1.getAgeLow());
                else
                    return (o1.getAgeLow() - o2.getAgeLow());
            }
        });

        for (int i = 0; i < ageGroups.size(); i++) {
            // Every age group gets a title, even one with no swimmers. getSections later removes
            // the empty sections.
            titles.add(ageGroups.get(i).getAgeRangeName());
        }

        for (BestTimeSwimmer swimmer : items) {
            if (swimmer.getMember() == null) continue;
            for (int i = 0; i < ageGroups.size(); i++) {
                // A swimmer goes only into the first group in sorted order whose range contains
                // its age. If ranges overlap, the break picks that earliest group. Swimmers whose
                // age fits no group appear in no section.
                if (ageGroups.get(i).isInAgeRange(swimmer.getMember().getAge())) {
                    String title = ageGroups.get(i).getAgeRangeName();
                    if (!sectionMap.containsKey(title)) {
                        List<BestTimeSwimmer> list = new ArrayList<>();
                        sectionMap.put(title, list);
                    }
                    sectionMap.get(title).add(swimmer);
                    break;
                }
            }
        }

        // bypassSort is true here because sorting the range names as text would undo the numeric
        // order set above.
        return buildHeaders(titles, sectionMap, true);
    }

    /**
     * Puts all swimmers into one section titled "swimmers", ordered by best time.
     */
    private List<SectionListView.Section<BestTimeSwimmer>> getSectionsTopTime(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();
        titles.add("swimmers");
        // Sorts the caller's list in place, ascending by best time value, so the smallest value
        // comes first. For example, 59870 comes before 61230. Collections.sort is stable, so equal
        // times keep the name order set in getSections.
        Collections.sort(items, new Comparator<BestTimeSwimmer>() {
            @Override
            public int compare(BestTimeSwimmer o1, BestTimeSwimmer o2) {
                return o1.getSwimmerBestTime().getBestTimeValue() - o2.getSwimmerBestTime().getBestTimeValue();
            }
        });
        sectionMap.put("swimmers", new ArrayList<>(items));

        // With a single title, the title sort in buildHeaders changes nothing.
        return buildHeaders(titles, sectionMap, false);
    }

    /**
     * Builds one section per leading letter of the list name. Titles are added in the order they
     * are first seen and then sorted by buildHeaders.
     */
    protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsAlphabetically(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (BestTimeSwimmer swimmer : items) {
            //alphabet title
            String title;
            // A name that is blank, exactly ",", or starts with something other than a letter goes
            // to "#". For example, "3 Lee" and " , " both land in "#".
            if (TextUtils.isEmpty(swimmer.getFullNameInList().trim()) || swimmer.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(swimmer.getFullNameInList().trim().charAt(0))) {
                //name is missing or empty or first letter is not a letter => section #
                title = "#";
            } else {
                // Uses the upper-cased first character of the trimmed name. For example, "smith,
                // Ann" goes to "S".
                title = swimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            // The titles list and the map are kept in step. A new title gets a new list, and later
            // swimmers with that title are added to it in iteration order.
            if (!titles.contains(title))
                titles.add(title);
            if (!sectionMap.containsKey(title)) {
                List<BestTimeSwimmer> list = new ArrayList<>();
                sectionMap.put(title, list);
            }
            sectionMap.get(title).add(swimmer);
        }

        // return list headers
        return buildHeaders(titles, sectionMap, false);
    }

    /**
     * genderId 1 gives "male", 2 gives "female", and any other value gives "other". After the
     * title sort, ascending order reads female, male, other.
     */
    protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsGender(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (BestTimeSwimmer swimmer : items) {
            String title;
            //gender
            if (swimmer.getGenderId() == 1) title = "male";
            else if (swimmer.getGenderId() == 2) title = "female";
            else title = "other";
            if (!titles.contains(title))
                titles.add(title);
            if (!sectionMap.containsKey(title)) {
                List<BestTimeSwimmer> list = new ArrayList<>();
                sectionMap.put(title, list);
            }
            sectionMap.get(title).add(swimmer);
        }

        return buildHeaders(titles, sectionMap, false);
    }

    /**
     * Groups by the member's location name. Swimmers whose location lookup returns null go to
     * "Unassigned", which is sorted among the other titles like any other name.
     */
    protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsByLocation(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();

        for (BestTimeSwimmer swimmer : items) {
            String title;
            // getMember() is not null-checked here because doFilter has already removed swimmers
            // without a member.
            Location location = CacheDataManager.getSelectOptions().getLocationById(swimmer.getMember().getLocationID(), true);
            if (location == null) {
                title = "Unassigned";
            } else {
                title = location.getName();
            }
            if (!titles.contains(title))
                titles.add(title);
            if (!sectionMap.containsKey(title)) {
                List<BestTimeSwimmer> list = new ArrayList<>();
                sectionMap.put(title, list);
            }
            sectionMap.get(title).add(swimmer);
        }
        return buildHeaders(titles, sectionMap, false);
    }

    /**
     * Adds every roster name and "Unassigned" up front, so the titles cover all rosters whether or
     * not they have swimmers. getSections then drops the ones with no swimmers.
     */
    protected List<SectionListView.Section<BestTimeSwimmer>> getSectionsByRoster(List<BestTimeSwimmer> items) {
        Map<String, List<BestTimeSwimmer>> sectionMap = new HashMap<>();
        List<String> titles = new ArrayList<>();

        List<RosterGroup> rosters = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup rosterGroup : rosters) {
            titles.add(rosterGroup.getName());
        }
        titles.add("Unassigned");

        for (BestTimeSwimmer swimmer : items) {
            String title;
            // A member whose roster group id has no matching roster is placed under "Unassigned".
            RosterGroup roster = CacheDataManager.getSelectOptions().getRoster(swimmer.getMember().getRosterGroupID());
            if (roster == null) title = "Unassigned";
            else {
                title = roster.getName();
            }
            if (!sectionMap.containsKey(title)) {
                List<BestTimeSwimmer> list = new ArrayList<>();
                sectionMap.put(title, list);
            }
            sectionMap.get(title).add(swimmer);
        }
        return buildHeaders(titles, sectionMap, false);
    }

    /**
     * Turns titles and the grouped map into Section objects in display order. It also rebuilds
     * displayedSwimmers as the flattened result.
     */
    private List<SectionListView.Section<BestTimeSwimmer>> buildHeaders(List<String> titles, Map<String, List<BestTimeSwimmer>> map, boolean bypassSort) {
        List<SectionListView.Section<BestTimeSwimmer>> result = new ArrayList<>();

        if (!bypassSort) {
            // Sorts titles ignoring case, and reverses the order when the current sort is
            // descending.
            Collections.sort(titles, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    if (sortBy.isDescendingOrder())
                        return s2.compareToIgnoreCase(s1);
                    return s1.compareToIgnoreCase(s2);
                }
            });
        }

        // Replaced on each build, so the list handed to the listener always matches the most
        // recent grouping.
        displayedSwimmers = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            SectionListView.Section<BestTimeSwimmer> section = new SectionListView.Section<>();
            List<BestTimeSwimmer> items = map.get(titles.get(i));
            // A title with no map entry gets an empty section rather than a null one. getSections
            // later removes empty sections.
            if (null == items) {
                items = new ArrayList<>();
            }
            displayedSwimmers.addAll(items);
            // Each section gets its own copy, so later changes to the map's lists do not affect
            // the shown sections.
            section.setItems(new ArrayList<>(items));
            section.setTitle(titles.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Section ids start at 1 and follow the final title order.
            section.setId(i + 1);

            result.add(section);
        }

        return result;
    }
    //endregion

    public BestTimeEventSwimmerListView(Context context) {
        super(context);
    }

    public BestTimeEventSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Map<String, String> displayedBestTimeCourses;

    /**
     * convertedInfo is split on "-". The first part is a course name and the second is parsed as
     * an integer time in milliseconds. For example, "A-61230" shows course code A and time 61230.
     */
    private void displayBestTime(final BestTimeSwimmer swimmer, String convertedInfo,
                                 TextView txtBestTime,
                                 TextView txtBestTimeText) {

        if (!TextUtils.isEmpty(convertedInfo)) {
            String course = convertedInfo.split("-")[0];
            String convertedTime = convertedInfo.split("-")[1];
            txtBestTimeText.setText(CacheDataManager.getCourseCode(course));
            // The course code is shown in black when the shown course is the one the best time was
            // recorded in, and in red when it is a converted course.
            txtBestTimeText.setTextColor(UIHelper.getResourceColor(CacheDataManager.getCourseByName(course).getId() == swimmer.getSwimmerBestTime().getCourse() ? R.color.black : R.color.primary_red));
            txtBestTime.setText(UIHelper.getTimeMillisecondsStringValue(Integer.parseInt(convertedTime)));
            // Remembers the shown course per swimmer id. Rebinding and the next convert click both
            // start from this course.
            displayedBestTimeCourses.put(String.valueOf(swimmer.getId()), course);
        } else {
            // An empty conversion result means there is no course to show. The distance and the
            // swimmer's available courses are reported in a warning dialog instead.
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", distance, swimmer.getAvailableCourses()));
        }
    }

    public void setEntryExpandItems(List<String> items) {
        // A null or empty list is ignored and the current expanded set is kept. Otherwise the
        // items are copied, so the caller's list is not shared.
        if (!CollectionUtils.isEmpty(items)) {
            entryExpandItems = new ArrayList<>();
            entryExpandItems.addAll(items);
        }
    }

    public List<String> getEntryExpandItems() {
        return entryExpandItems;
    }

    /**
     * Returns null before the section list exists. Otherwise it captures the scroll position, the
     * top offset of the first child view, the list view's own state and the expanded entries.
     */
    public PracticeListView.StateInfo getStateInfo() {
        if (null != sectionListView) {
            MemberBestTimesView.MemberBestTimeStateInfo stateInfo = new MemberBestTimesView.MemberBestTimeStateInfo();
            stateInfo.firstVisibleItemPosition = sectionListView.getFirstVisiblePosition();
            ExpandableListView listView = sectionListView.getListView();
            View topView = listView.getChildAt(0);
            // topY is 0 when the list has no child views.
            stateInfo.topY = (topView == null ? 0 : topView.getTop());
            stateInfo.listState = listView.onSaveInstanceState();
            stateInfo.entryExpandItems = getEntryExpandItems();
            return stateInfo;
        }

        return null;
    }

    public void restoreFromState(PracticeListView.StateInfo stateInfo) {
        if (null != stateInfo && null != sectionListView) {
            // Only the best-time state subtype is applied. Any other StateInfo is ignored.
            if (stateInfo instanceof MemberBestTimesView.MemberBestTimeStateInfo) {
                ExpandableListView listView = sectionListView.getListView();

                // A missing position or offset falls back to 0, meaning the top of the list.
                final int firstVisibleItemPosition = stateInfo.firstVisibleItemPosition == null ? 0 : stateInfo.firstVisibleItemPosition.intValue();
                final int topY = stateInfo.topY == null ? 0 : stateInfo.topY.intValue();
                if (stateInfo.listState != null) {
                    // The saved list state is restored before setSelectionFromTop, so the explicit
                    // scroll position set below takes effect last.
                    listView.onRestoreInstanceState(stateInfo.listState);
                }
                setEntryExpandItems(((MemberBestTimesView.MemberBestTimeStateInfo) stateInfo).entryExpandItems);
                listView.setSelectionFromTop(firstVisibleItemPosition, topY);
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this view (attachToRoot is this). The returned view is the one
        // used to find the child controls.
        View view = inflater.inflate(
                R.layout.best_time_event_swimmer_list_view, this);
        initUIControls(view);
        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // Changing direction keeps the grouping, persists the new order, shows the
                // expanded toggle icon and rebuilds the list.
                sortBy.setDescendingOrder(descending);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                // Clicking the sort button toggles the popup. Opening it also marks the button
                // active and hides the keyboard.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        ltSortAction = (BestTimeSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new BestTimeSortPopupView.BestTimeSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY sortByNewValue) {
                // Picking the current grouping again does nothing. Picking a new one resets the
                // direction to ascending, persists the choice, rebuilds the list and closes the
                // popup.
                if(sortByNewValue!=null && sortBy.equals(sortByNewValue)){
                    return;
                }
                saveSortSettings(viewName);
                sortBy = sortByNewValue;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });
        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                onSearchKeywordChanged(text);
            }
        });

        btnFilter = (ODCompoundButton) view.findViewById(R.id.btnFilter);
        btnFilter.setSingleLineCaption();
        btnFilter.capitalizeButtonCaption();
        btnFilter.setListener(new ODCompoundButton.CompoundButtonListener() {

            @Override
            public void onButtonClicked() {
                dismissSearchView();
                onFilterButtonClicked();
            }
        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        // viewName is the key used by saveSortSettings and loadSortSettings, so showData must come
        // after inflation.
        setViewName(BestTimeEventSwimmerListView.class.getSimpleName());
        return view;
    }

    @Override
    protected void onToggleFinished() {

    }

    public void restoreViewState(Bundle bundle) {
        if (bundle != null) {
            // The stored int is an index into the enum values. When the key is absent, the first
            // constant is used.
            this.sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.values()[(bundle.getInt("sort", 0))];
            this.keyword = bundle.getString("keyword", "");
            this.isCollapsed = bundle.getBoolean("collapse", false);
        }

        // A restored keyword is put back into the search view and focused, so the field matches
        // the filtered results.
        if (!TextUtils.isEmpty(this.keyword)) {
            searchView.setText(keyword);
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        // Stores only the collapse flag and the keyword. showData reloads the sort from the
        // per-view sort settings.
        bundle.putBoolean("collapse", isCollapsed);
        bundle.putString("keyword", keyword);
        return bundle;
    }

    @Override
    public void restoreInstantState() {
    }

    private void onSearchKeywordChanged(String text) {
        // Each change in the query text rebuilds the list with the new keyword.
        keyword = text;
        displaySwimmers();
    }

    public void showData(List<BestTimeSwimmer> swimmers, int distance) {
        // Copies the list, so later changes by the caller do not affect filtering. Expanded
        // entries are cleared because they belong to the previous data.
        this.swimmers = new ArrayList<>(swimmers);
        this.entryExpandItems = new ArrayList<>();
        this.distance = distance;
        // Loads the saved sort before displaySwimmers, so the first build already uses it.
        loadSortSettings(viewName);
        showFilterButton();
        displaySwimmers();
        dismissSortView();
    }

    protected List<SectionListView.Section<BestTimeSwimmer>> getSections(List<BestTimeSwimmer> swimmers) {
        List<SectionListView.Section<BestTimeSwimmer>> sections = new ArrayList<>();
        // The name-sort helper gets a descending flag that is true only when sorting
        // alphabetically in descending order. The grouping methods append swimmers in list order,
        // so any order this leaves is kept within each section.
        MeetDataManager.sortBestTimeSwimmersByName(swimmers, sortBy ==Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.ALPHABETICALLY? sortBy.isDescendingOrder():false);
        switch (sortBy) {
            case TOP_TIME:
                sections = getSectionsTopTime(swimmers);
                break;
            case ALPHABETICALLY:
                sections = getSectionsAlphabetically(swimmers);
                break;
            case AGE_GROUP:
                sections = getSectionsAgeGroup(swimmers);
                break;
            case GENDER:
                sections = getSectionsGender(swimmers);
                break;
            case LOCATION:
                sections = getSectionsByLocation(swimmers);
                break;
            case ROSTER_GROUP:
                sections = getSectionsByRoster(swimmers);
                break;
            default:
                sections = getSectionsAlphabetically(swimmers);
        }
        List<SectionListView.Section<BestTimeSwimmer>> result = new ArrayList<>();

        // Sections with no swimmers are left out. These come from age groups or rosters that no
        // one matched.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0)
                result.add(sections.get(i));
        }

        return result;
    }

    private void displaySwimmers() {
        // The progress watcher comes from the current activity and is shown for the whole
        // background build.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));

        new AsyncTask<Void, Void, List<SectionListView.Section<BestTimeSwimmer>>>() {
            @Override
            protected void onPreExecute() {
                //show wait
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<BestTimeSwimmer>> doInBackground(Void... params) {

                List<BestTimeSwimmer> filteredSwimmers = doFilter();
                List<SectionListView.Section<BestTimeSwimmer>> sections = getSections(filteredSwimmers);
                return sections;
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<BestTimeSwimmer>> sections) {
                //hide wait
                watcher.onTaskEnds();
                // Back on the UI thread, the sort popup is hidden. The filter button is tinted
                // blue when a filter other than the default is active, and black otherwise. Then
                // the new sections are handed to the base class.
                ltSortAction.setVisibility(View.GONE);
                int colorResource = (selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault()) ? R.color.primary_black : R.color.primary_blue;
                btnFilter.setTintColor(UIHelper.getResourceColor(colorResource));
                setSections(sections);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    //region implement base section listview

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int view_res_id = R.layout.best_time_event_swimmer_group_item;
        // Inflated without a parent. The base list places the header view itself.
        View view = inflater.inflate(view_res_id, null, false);
        return view;
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<BestTimeSwimmer> section, int index) {
        TextView txtName = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCountItem = (TextView) view.findViewById(R.id.txtCount);
        TextView txtHintText = (TextView) view.findViewById(R.id.txtHint);
        View icnArrow = view.findViewById(R.id.icnArrow);
        txtName.setText(section.getTitle());
        // Shows the number of swimmers in the section, or "0" for an empty one.
        if (section.getItems().size() > 0) {
            txtCountItem.setText(String.valueOf(section.getItems().size()));
        } else {
            txtCountItem.setText("0");
        }

        // The arrow and hint are shown only while the section is open.
        if (!section.isOpenned()) {
            icnArrow.setVisibility(View.GONE);
            txtHintText.setVisibility(View.GONE);
        } else {
            icnArrow.setVisibility(View.VISIBLE);
            txtHintText.setVisibility(View.VISIBLE);
        }

        // Calls convertBestTimes(distance) on each swimmer in the section, so their converted
        // times match the current event distance.
        for (BestTimeSwimmer swimmer : section.getChildList()) {
            swimmer.convertBestTimes(distance);
        }
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int view_res_id = R.layout.best_time_event_swimmer_sub_item;
        View view = inflater.inflate(view_res_id, null, false);
        return view;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initItemView(final View view, SectionListView.Section<BestTimeSwimmer> section, int indexGroup, final BestTimeSwimmer data, final int index) {
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtDetailInfo = (TextView) view.findViewById(R.id.txtDetail);
        ImageGroupView imgAvatar = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
        final TextView txtBestTime = (TextView) view.findViewById(R.id.txtTime);
        final TextView txtBestTimeText = (TextView) view.findViewById(R.id.txtType);
        Button btnEntry = (Button) view.findViewById(R.id.icEntry);
        LinearLayout btnConvert = (LinearLayout) view.findViewById(R.id.btnConvert);
        final LinearLayout ltEntries = (LinearLayout) view.findViewById(R.id.ltEntryList);
        final LinearLayout ltSplitTimes = (LinearLayout) view.findViewById(R.id.ltSplitTimes);
        ODTextView txtNoSplit = (ODTextView) view.findViewById(R.id.txtNoSplit);


        // The first row in a section hides its divider line.
        if (index == 0) {
            view.findViewById(R.id.bottomLine).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
        }
        txtName.setText(data.getFullNameInList());
        txtDetailInfo.setText(Utils.dateToStringShortYear(data.getSwimmerBestTime().getBestTimeDate()) + " | " + data.getSwimmerBestTime().getMeetName());

        imgAvatar.setUrl(data.getMember().getImageUrl(), R.color.gray);
        txtBestTime.setText(data.getSwimmerBestTime().getBestTime());
        // Sets the entry list's starting visibility from the section's open state. For rows with
        // splits, the posted runnable below then sets it from entryExpandItems.
        ltEntries.setVisibility(section.isOpenned() ? View.GONE : View.VISIBLE);

        // The entry icon is blue when the swimmer has splits and gray when it does not. The gray
        // icon's click is ignored further down.
        btnEntry.setBackground(getContext().getResources().getDrawable(data.hasSplits() ? R.drawable.ic_mr_entry_blue : R.drawable.ic_mr_entry_gray));
        // Passes the course last shown for this swimmer, which is null on the first bind, so a
        // rebound row keeps the course the user chose.
        displayBestTime(data, data.getConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(data.getId()))), txtBestTime, txtBestTimeText);

        btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves to the next converted course after the one currently shown, and
                // records it through displayBestTime.
                String convertedInfo = data.getNextConvertedTimeAndCourse(displayedBestTimeCourses.get(String.valueOf(data.getId())));
                displayBestTime(data, convertedInfo, txtBestTime, txtBestTimeText);
            }
        });

        if (data.hasSplits()) {
            // Old split views are cleared first, because the row view may be reused. Otherwise
            // splits would pile up across binds.
            ltSplitTimes.removeAllViews();
            ltSplitTimes.setVisibility(View.VISIBLE);
            txtNoSplit.setVisibility(View.GONE);
            // Posted to run after the current layout pass. It adds the split list and restores the
            // expanded state. A null member id means entryExpandItems is left unchanged.
            view.post(new Runnable() {
                @Override
                public void run() {
                    boolean isExpaned = entryExpandItems.contains(String.valueOf(data.getMemberId()));
                    MeetSwimmerBestTimesAdapter.SplitTimeListView splitList = new MeetSwimmerBestTimesAdapter.SplitTimeListView(getContext());
                    ltSplitTimes.addView(splitList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    splitList.setItems(data.getSplits());
                    setBestTimeInfoVisible(view, isExpaned, null);
                }
            });
        } else {
            ltSplitTimes.setVisibility(View.GONE);
            txtNoSplit.setVisibility(View.VISIBLE);
        }

        btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without splits have nothing to expand. Otherwise the click flips this
                // member's expanded state and records it.
                if (!data.hasSplits()) return;
                boolean isExpaned = entryExpandItems.contains(String.valueOf(data.getMemberId()));
                setBestTimeInfoVisible(view, !isExpaned, String.valueOf(data.getMemberId()));
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(index, data);
            }
        });
    }

    /**
     * Shows or hides the entry list and switches the icon between red (expanded) and blue
     * (collapsed).
     */
    private void setBestTimeInfoVisible(View view, boolean visible, String activeMemberId) {
        if (view == null) return;
        Button btnEntry = (Button) view.findViewById(R.id.icEntry);
        final LinearLayout ltEntries = (LinearLayout) view.findViewById(R.id.ltEntryList);
        ltEntries.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnEntry.setBackground(getContext().getResources().getDrawable(visible ? R.drawable.ic_mr_entry_red : R.drawable.ic_mr_entry_blue));
        // The expanded set changes only when an id is given. This lets rebinding reapply a state
        // without toggling it.
        if (StringUtils.isEmpty(activeMemberId)) return;
        if (visible) {
            entryExpandItems.add(activeMemberId);

        } else {
            entryExpandItems.remove(activeMemberId);
        }
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        // Only TextView empty views are styled. Any other view is left as it is.
        if (!(view instanceof TextView)) return;
        TextView tv = ((TextView) view);
        tv.setText(UIHelper.getResourceString(getContext(), R.string.no_active_swimmer_to_show));
        tv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        tv.setMinLines(1);
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setHeight((int) UIHelper.dpToPixel(100));
        tv.setTextSize(18);
    }

    @Override
    protected void onItemClicked(int idx, BestTimeSwimmer data) {
        UIHelper.hideSoftKeyboard(searchView);
        // Passes the full displayed order across all sections, not just the clicked row's section.
        getListener().onSwimmerSelected(data, displayedSwimmers);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<BestTimeSwimmer>> sections) {
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        // Stores the saved view in a static field of RunmeetMeetSwimmersFragment, so it stays
        // available beyond this view's lifetime.
        RunmeetMeetSwimmersFragment.persistSavedView = this.getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int idx, SectionListView.Section section) {
        // The base class handles the open or close. The toggle icon is then updated to match
        // whether every section is now collapsed.
        super.onHeaderClicked(idx, section);
        setButtonCollapsedStatus();
        return false;
    }

    //endregion
    public interface BestTimeEventSwimmerListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(BestTimeSwimmer swimmer, List<BestTimeSwimmer> displayedSwimmers);

        void onRefreshStarted();
    }

    @Override
    public BestTimeEventSwimmerListViewListener getListener() {
        // The listener set on this view must implement this interface, or this cast fails.
        return (BestTimeEventSwimmerListViewListener) super.getListener();
    }

    //region sort helper
    protected void saveSortSettings(String viewName) {
        SortSettings sort = new SortSettings();
        // Saves the grouping value together with the sort button's direction under this view's
        // name.
        sort.setSortValue(sortBy.getValue());
        sort.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sort);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings sort = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(), so it must equal the constant's
        // ordinal.
        sortBy = Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.values()[sort.getSortValue()];
        btnSort.setDescendingOrder(sort.isDescending());
    }
    //endregion

    // region Buttons - collapsed/expanded
    private ODIconButton btnToggle;
    /**
     * Saved and restored through the instance-state Bundle under "collapse".
     */
    private boolean isCollapsed;

    protected void setButtonCollapsedStatus() {
        // Shows the "more" icon when every section is collapsed and the "less" icon otherwise.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }
    //endregion
}
