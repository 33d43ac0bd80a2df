/*
 * Shows a list of swimmers with their best-time event counts, grouped into sections, with a text
 * search, a customized filter, a sort popup and a collapse-all toggle. The host first calls show
 * to restore the saved view state, then showData with the full list. Every change to the sort,
 * filter or search then calls doFilter. doFilter keeps the swimmers that pass both the filter and
 * the query, groups them with getSections according to sortBy, and hands the result to
 * setSections. The sort choice is read and written per view name through SortSettingsHelper, so
 * sortBy and btnSort must exist before any grouping runs.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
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
import com.elrafen.ondeck.ui.views.MeetResultsSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.BestTimeSwimmersFragment;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BestTimesSwimmerListView extends BaseSectionListView<MeetSwimmerCount> {
    private MeetResultsSortPopupView ltSortAction;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;
    private ODSearchView searchView;
    /**
     * Null means no customized filter applies and every swimmer passes that test; the dialog
     * replaces it through onCustomizedFilterChanged.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Set by loadSortSettings during inflation; a switch on a null enum throws
     * NullPointerException, so getSections needs it assigned first. The descending flag lives on
     * the enum constant itself, and an enum constant is a single shared instance.
     */
    private Constants.MEET_RESULTS_SWIMMERS_SORT_BY sortBy;

    /**
     * The full, unfiltered list from showData; doFilter treats null as an empty list.
     */
    private List<MeetSwimmerCount> swimmers;
    /**
     * Rebuilt by every buildHeaders call in the order sections appear, and passed to the listener
     * on a click. It leaves out swimmers that fell into no bucket.
     */
    private List<MeetSwimmerCount> displayedSwimmers;

    public BestTimesSwimmerListView(Context context) {
        super(context);
    }

    public BestTimesSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    { // instance initializer
        // Reads the cached filter for the same filter type that displayFilterByDialog uses, so the
        // list opens with whatever filter the dialog last produced.
        this.selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.BESTTIME_FILTER);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.best_times_swimmer_list_view, this);
        initUIControls(rootView);

        btnSort = (ODSortButton) rootView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descending) {
                // Stores the new direction on the shared enum constant, persists it, and rebuilds
                // the sections so the bucket order flips.
                sortBy.setDescendingOrder(descending);
                saveSortSettings(viewName);
                doFilter();
            }

            @Override
            public void onButtonClicked() {
                // The sort button toggles the popup; its status mirrors whether the popup is open.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(View.GONE);
                    btnSort.setStatus(false);
                }
            }
        });

        btnFilter = (ODCompoundButton) rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                displayFilterByDialog();
            }
        });

        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = (MeetResultsSortPopupView) rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new MeetResultsSortPopupView.MeetResultsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_RESULTS_SWIMMERS_SORT_BY sortBy) {
                // A newly picked grouping always starts ascending, and the button is reset to
                // match before the settings are saved.
                sortBy.setDescendingOrder(false);
                BestTimesSwimmerListView.this.sortBy = sortBy;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                doFilter();
                // The popup is hidden only after the list has been rebuilt with the new grouping.
                BestTimesSwimmerListView.this.ltSortAction.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                BestTimesSwimmerListView.this.ltSortAction.setVisibility(View.GONE);
                btnSort.setStatus(false);
            }
        });

        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // The query is kept in savedView so it can be restored by showData; the filtering
                // itself rereads searchView.getQuery() in doFilter.
                savedView.setTextSearch(query);
                onSearchKeywordChanged(query);
            }
        });

        setViewName("BestTimesSwimmerListView");

        // For these users the filter row and the search box are hidden, so only the sort and
        // toggle controls remain.
        if (CacheDataManager.isNAAUser()) {
            findViewById(R.id.ltFilters).setVisibility(GONE);
            searchView.setVisibility(GONE);
        } else {
            findViewById(R.id.ltFilters).setVisibility(VISIBLE);
            searchView.setVisibility(VISIBLE);
        }
        // Must come after btnSort is looked up, because loadSortSettings writes the direction onto
        // it.
        loadSortSettings(viewName);
        return rootView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setTitle(String title) {

    }
    @Override
    public void show() {
        // Reuses the state that persistSavedView stored on the fragment; without it a fresh
        // SavedView is used, with whatever defaults that class has.
        this.savedView = BestTimeSwimmersFragment.persistSavedView;
        if (this.savedView == null)
            this.savedView =  new SavedView();
    }

    public void showData(List<MeetSwimmerCount> swimmers) {
        // The saved query goes back into the search box before filtering, so doFilter sees it on
        // the first pass.
        this.searchView.setText(this.savedView.getTextSearch());
        this.swimmers = swimmers;
        displaySwimmers();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltMembers;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.meet_results_swimmer_group_item, null, false);
    }

    @Override
    protected void  initHeaderView(View view, SectionListView.Section<MeetSwimmerCount> section, int sectionIndex) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        view.findViewById(R.id.ltCount);
        // The header shows the bucket name and the number of swimmers in that section.
        txtTitle.setText(section.getTitle());
        if (section.getItems().size() > 0)
            txtCount.setText(String.valueOf(section.getItems().size()));
        else
            txtCount.setText("0");
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.meet_results_swimmer_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, SectionListView.Section<MeetSwimmerCount> section, int sectionIndex, MeetSwimmerCount swimmerCount, int itemIndex) {
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        ImageGroupView imgGroup = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
        int width = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);

        // The avatar URL is built from the member id at the pixel size of the avatar dimension,
        // with gray as the placeholder color.
        imgGroup.setUrl(Member.getImageUrl(swimmerCount.getMemberId(), width), R.color.gray);
        // Only the item with index 0 carries the "Events: " label; the others show the bare
        // number.
        if(itemIndex == 0)
        {
            txtCount.setText("Events: " + swimmerCount.getTotalEvent());
        }
        else
            txtCount.setText(String.valueOf(swimmerCount.getTotalEvent()));
        txtName.setText(swimmerCount.getFullNameInList());
    }

    @Override
    protected boolean dataEquals(MeetSwimmerCount oldData, MeetSwimmerCount newData) {
        // Rows count as the same data when the member ids match, whatever their other fields hold.
        return (oldData.getMemberId() == newData.getMemberId());
    }

    @Override
    protected void onItemClicked(int index, MeetSwimmerCount data) {
        // Closes the keyboard first, then passes the tapped swimmer with the current displayed
        // order so the host can move through the same sequence.
        UIHelper.hideSoftKeyboard(searchView);

        getListener().onSwimmerSelected(data, displayedSwimmers);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void onRefresh() {
        getListener().onRefresh();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<MeetSwimmerCount>> sections) {
        super.onSetSections(sections);
        // Once new sections are in place, the toggle icon is refreshed to match their collapsed
        // state.
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        // Kept in a static field on the fragment so show can pick it up again when a new instance
        // of this view is shown.
        BestTimeSwimmersFragment.persistSavedView = this.getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int sectionIndex, SectionListView.Section data) {
        // After the base class handles the header tap, the toggle icon is refreshed and false is
        // returned.
        super.onHeaderClicked(sectionIndex, data);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    protected void onToggleFinished() {
    }
    /**
     * Picks the grouping from sortBy; any value not listed falls back to alphabetical. Sections
     * left with no items are then dropped. For example, with rosters A and B plus the unassigned
     * label and swimmers only in A, just the A section remains.
     */
    protected List<SectionListView.Section<MeetSwimmerCount>> getSections(List<MeetSwimmerCount> swimmerCountList) {
        List<SectionListView.Section<MeetSwimmerCount>> headers = new ArrayList<>();
        switch (sortBy){
            case GENDER:
                headers = getSectionsByGender(swimmerCountList);
                break;
            case AGE_GROUP:
                headers = getSectionsByAgeGroup(swimmerCountList);
                break;
            case LOCATION:
                headers = getSectionsByLocation(swimmerCountList);
                break;
            case ROSTER_GROUP:
                headers = getSectionsByRoster(swimmerCountList);
                break;
            default:
                headers = getSectionsAlphabetically(swimmerCountList);
                break;

        }
        // Empty sections come from the roster and age-group groupings, which create a bucket for
        // every known roster or age group whether or not anyone falls in it.
        List<SectionListView.Section<MeetSwimmerCount>> reHeaders = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++)
        {
            if(headers.get(i).getItems().size() > 0)
                reHeaders.add(headers.get(i));
        }
        return reHeaders;
    }
    @Override
    public BestTimesSwimmerListViewListener getListener() {
        return (BestTimesSwimmerListViewListener) super.getListener();
    }

    private void displaySwimmers() {
        doFilter();

        // Any redisplay also closes the sort popup.
        this.ltSortAction.setVisibility(GONE);
    }
    private void displaySortPopup() {
        // The popup opens with the current grouping preselected.
        ltSortAction.setCurrentSortByValue(sortBy);
        this.ltSortAction.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String newKeyword) {
        displaySwimmers();
    }

    private void doFilter() {
        // The filter button turns blue while a non-default customized filter is active, and black
        // otherwise, including when there is no filter.
        int filterTextColor = selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault() ?
                R.color.primary_blue
                : R.color.primary_black;
        btnFilter.setTintColor(UIHelper.getResourceColor(filterTextColor));

        List<MeetSwimmerCount> filteredSwimmers = new ArrayList<>();
        if (swimmers != null)
            for (int i = 0; i < swimmers.size(); i++) {
                // A swimmer must first pass every option of the customized filter, then the search
                // test. The search is a case-insensitive substring match on the list name, so the
                // query "ann" matches "Joanne"; an empty query passes everyone.
                boolean matched = selectedCustomizedFilter == null
                        || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmers.get(i));
                if (matched==false) { continue; }

                matched = TextUtils.isEmpty(searchView.getQuery()) || swimmers.get(i).getFullNameInList().toLowerCase().contains(searchView.getQuery().toLowerCase());
                if (matched==false) { continue; }

                filteredSwimmers.add(swimmers.get(i));
            }
        // Grouping the filtered list also replaces displayedSwimmers inside buildHeaders.
        List<SectionListView.Section<MeetSwimmerCount>> sections = getSections(filteredSwimmers);
        setSections(sections);
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        // The chosen filter takes effect at once; doFilter recolors the button and rebuilds the
        // list.
        selectedCustomizedFilter = filter;
        doFilter();
    }

    private void displayFilterByDialog() {
        // Cancelling the dialog leaves the current filter unchanged.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.BESTTIME_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                BestTimesSwimmerListView.this.onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
    protected void saveSortSettings(String viewName)
    {
        SortSettings sortSettings = new SortSettings();

        // The grouping is stored by its value and the direction is taken from the button.
        // loadSortSettings reads the value back as an index into values(), so the value must equal
        // the constant's declaration position.
        sortSettings.setSortValue(this.sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }
    protected void loadSortSettings(String viewName)
    {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);

        // An index outside the range of values() throws ArrayIndexOutOfBoundsException.
        this.sortBy = Constants.MEET_RESULTS_SWIMMERS_SORT_BY.values()[sortSettings.getSortValue()];
        this.sortBy.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }
    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsAlphabetically(List<MeetSwimmerCount> allSwimmers){
        Map<String, List<MeetSwimmerCount>> bucketizedMap = new HashMap<>();
        List<String> alphabets = new ArrayList<>();

        for (MeetSwimmerCount swimmer : allSwimmers) {

            String firstLetter;
            // Names that are blank, a lone comma, or that start with a non-letter go under "#".
            // Otherwise the first character is upper-cased, so "  anna" goes under "A" and "3rd"
            // under "#".
            if (TextUtils.isEmpty(swimmer.getFullNameInList().trim())
                    || swimmer.getFullNameInList().trim().equalsIgnoreCase(",")
                    || !Character.isLetter(swimmer.getFullNameInList().trim().charAt(0)))
                firstLetter = "#";
            else {
                firstLetter = swimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }
            // alphabets keeps each key once in first-seen order, and the map collects the swimmers
            // for each key; buildHeaders later sorts the keys.
            if (!alphabets.contains(firstLetter))
                alphabets.add(firstLetter);

            if (!bucketizedMap.containsKey(firstLetter))
                bucketizedMap.put(firstLetter, new ArrayList<MeetSwimmerCount>());

            bucketizedMap.get(firstLetter).add(swimmer);
        }
        List<SectionListView.Section<MeetSwimmerCount>> headers = buildHeaders(alphabets, bucketizedMap);
        return headers;
    }
    private String getGenderKey(MeetSwimmerCount swimmer) {
        SexCode sexCode = CacheDataManager.getSexCodeById(swimmer.getSexCode());
        // A sex code with no cached entry groups the swimmer under "n/a".
        return sexCode == null ? "n/a" : sexCode.getGenderType();
    }
    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByGender(List<MeetSwimmerCount> swimmers) {
        Map<String, List<MeetSwimmerCount>> bucketizedMap = new HashMap<>();
        List<String> buckets = new ArrayList<>();
        for (MeetSwimmerCount swimmer : swimmers) {
            String bucketKey = getGenderKey(swimmer);

            if (!buckets.contains(bucketKey))
                buckets.add(bucketKey);

            if (!bucketizedMap.containsKey(bucketKey))
                bucketizedMap.put(bucketKey, new ArrayList<MeetSwimmerCount>());
            bucketizedMap.get(bucketKey).add(swimmer);
        }
        List<SectionListView.Section<MeetSwimmerCount>> headers = buildHeaders(buckets, bucketizedMap);
        return headers;
    }
    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByLocation(List<MeetSwimmerCount> swimmers) {
        Map<String, List<MeetSwimmerCount>> bucketizedMap = new HashMap<>();
        List<String> locations = new ArrayList<>();
        for (MeetSwimmerCount swimmer : swimmers) {
            // Swimmers are grouped by the cached location name, so different ids that share a name
            // end up in one section.
            String bucketKey = CacheDataManager.getLocationName(swimmer.getLocationId());

            if (!locations.contains(bucketKey))
                locations.add(bucketKey);

            if (!bucketizedMap.containsKey(bucketKey))
                bucketizedMap.put(bucketKey, new ArrayList<MeetSwimmerCount>());
            bucketizedMap.get(bucketKey).add(swimmer);
        }
        List<SectionListView.Section<MeetSwimmerCount>> headers = buildHeaders(locations, bucketizedMap);
        return headers;
    }
    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByRoster(List<MeetSwimmerCount> swimmers) {
        Map<String, List<MeetSwimmerCount>> bucketizedMap = new HashMap<>();
        List<String> buckets = new ArrayList<>();
        // Buckets come from every cached roster, not just those present, and empty ones are
        // removed later by getSections. A swimmer whose roster name matches none of these bucket
        // names gets no section.
        for (RosterGroup roster: CacheDataManager.getSelectOptions().getRosters()) {
            buckets.add(roster.getName());
        }
        // The unassigned label is added as one more bucket, so swimmers whose roster name equals
        // this label get a section of their own.
        buckets.add(UIHelper.getResourceString(R.string.label_unassigned));

        for (MeetSwimmerCount swimmer : swimmers) {
            String bucketKey = CacheDataManager.getRosterName(swimmer.getRosterGroupId());
            if (!bucketizedMap.containsKey(bucketKey))
                bucketizedMap.put(bucketKey, new ArrayList<MeetSwimmerCount>());
            bucketizedMap.get(bucketKey).add(swimmer);
        }
        List<SectionListView.Section<MeetSwimmerCount>> headers = buildHeaders(buckets, bucketizedMap);
        return headers;
    }
    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByAgeGroup(List<MeetSwimmerCount> swimmers) {
        Map<String, List<MeetSwimmerCount>> bucketizedMap = new HashMap<>();
        List<String> buckets = new ArrayList<>();

        List<AgeGroup> ageGroups = CacheDataManager.getBestTimeAgeGroups();
        // Sorting a copy leaves the cached age-group list in its original order.
        ageGroups = new ArrayList<>(ageGroups);

        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup ageGroup, AgeGroup ageGroup2) {
                // Groups are ordered by lower age bound, reversed when the sort is descending.
                if (sortBy.isDescendingOrder())
                    return ageGroup2.getAgeLow() - ageGroup.getAgeLow();

                return ageGroup.getAgeLow() - ageGroup2.getAgeLow();
            }
        });
        for (int i = 0; i < ageGroups.size(); i++) {
            buckets.add(ageGroups.get(i).getAgeRangeName());
        }

        for (MeetSwimmerCount swimmer : swimmers) {
            for (int i = 0; i < ageGroups.size(); i++) {
                // A swimmer goes into the first group in sorted order whose range contains the
                // age, and into no group if none matches. With groups whose lower bounds are 9 and
                // 11, a 10-year-old lands in the first group if its range covers 10.
                int age = Utils.getAgeFromBirthDay(swimmer.getDateOfBirth());
                if (ageGroups.get(i).isInAgeRange(age)) {
                    String bucketName = ageGroups.get(i).getAgeRangeName();
                    if (!bucketizedMap.containsKey(bucketName))
                        bucketizedMap.put(bucketName, new ArrayList<MeetSwimmerCount>());
                    bucketizedMap.get(bucketName).add(swimmer);
                    break;
                }

            }
        }
        // Sorting is turned off because the buckets are already in age order; sorting the names as
        // strings could put a name starting with 10 ahead of one starting with 9.
        List<SectionListView.Section<MeetSwimmerCount>> headers = buildHeaders(buckets, bucketizedMap, false);
        return headers;
    }
    private List<SectionListView.Section<MeetSwimmerCount>> buildHeaders(List<String> buckets,
                                                                         Map<String, List<MeetSwimmerCount>> swimmerMap){
        // Every grouping except age groups sorts its bucket names.
        return buildHeaders(buckets, swimmerMap, true);
    }
    private List<SectionListView.Section<MeetSwimmerCount>> buildHeaders(List<String> buckets,
                                                                         Map<String, List<MeetSwimmerCount>> swimmerMap,
                                                                         boolean sortBuckets) {
        List<SectionListView.Section<MeetSwimmerCount>> sections = new ArrayList<>();
        // The caller's bucket list is sorted in place, case-insensitively, in the direction stored
        // on sortBy.
        if (sortBuckets)
            Collections.sort(buckets, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (sortBy.isDescendingOrder()) {
                        return o2.compareToIgnoreCase(o1);
                    }
                    return o1.compareToIgnoreCase(o2);
                }
            });
        // displayedSwimmers is rebuilt in section order, so a click passes the same sequence the
        // user sees.
        displayedSwimmers = new ArrayList<>();
        for (int i = 0; i < buckets.size(); i++) {
            SectionListView.Section<MeetSwimmerCount> header = new SectionListView.Section<>();
            // A bucket with no entry in the map becomes an empty section.
            List<MeetSwimmerCount> swimmerCounts = swimmerMap.get(buckets.get(i));
            if (swimmerCounts == null)
                swimmerCounts = new ArrayList<>();
            displayedSwimmers.addAll(swimmerCounts);
            // Each section gets its own copy of the list. All sections start visible and open,
            // with ids counting from 1.
            header.setItems(new ArrayList<>(swimmerCounts));
            header.setTitle(buckets.get(i));
            header.setHidden(false);
            header.setOpenned(true);
            header.setId(i + 1);
            sections.add(header);
        }
        return sections;
    }
    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section currentData) {
        // Only a TextView empty view is styled; any other view is left as it is.
        if(!(emptyView instanceof TextView))
            return;

        TextView txtNoResultPrompt = (TextView)emptyView;
        txtNoResultPrompt.setText(UIHelper.getResourceString(getContext(), R.string.label_no_swimmer));
        txtNoResultPrompt.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtNoResultPrompt.setMinLines(1);
        txtNoResultPrompt.setMaxLines(2);
        txtNoResultPrompt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The prompt is centered, uses one or two lines, and is 100 dp high converted to pixels.
        txtNoResultPrompt.setHeight((int)UIHelper.dpToPixel(100));
        txtNoResultPrompt.setTextSize(18);
    }
    protected void setButtonCollapsedStatus() {


        // The icon follows the inherited isAllBucketsCollapsed flag: the "more" icon when
        // everything is collapsed, the "less" icon otherwise.
        if (isAllBucketsCollapsed)
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    /**
     * The host must implement this interface, because getListener casts the base listener to it.
     * onSwimmerSelected receives the displayed list as the second argument.
     */
    public interface BestTimesSwimmerListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(MeetSwimmerCount swimmer, List<MeetSwimmerCount> members);
        void onRefresh();
    }
    public void restoreInstantState() {

    }
}
