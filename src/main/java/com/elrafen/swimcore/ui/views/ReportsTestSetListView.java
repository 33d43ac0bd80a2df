/*
 * Shows the test-set report as a sectioned list with a keyword search, a saved custom filter, a
 * sort popup, an expand/collapse toggle and a button to pending unsaved test-set results. showData
 * restores the saved view and the stored sort settings, then asks ReportsDataManager for all test
 * sets. The response is copied into swimSets, and displaySwimSets filters, sorts and groups it in
 * a JavaAsyncTask before passing the non-empty sections to setSections. Keyword, filter and sort
 * changes rerun displaySwimSets over the cached swimSets without reloading. displayedSwimSets is
 * rebuilt while sections are built and is handed to the listener when an item is clicked.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ReportTestSetSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.UnsavedTestSetResultFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsTestSetListView extends BaseSectionListView<SwimSet>{
    private View btnUnsavedTestSetResults;
    private ODSearchView searchView;
    private ReportTestSetSortPopupView ltSortAction;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;
    /**
     * Copy of the last loaded response; while it is null, doFilter returns an empty list.
     */
    private List<SwimSet> swimSets;
    /**
     * Items of the current sections flattened in display order, rebuilt by buildHeaders, so the
     * click listener receives the filtered and sorted list rather than the full one.
     */
    private List<SwimSet> displayedSwimSets;
    /**
     * An empty keyword turns name filtering off.
     */
    private String keyword = "";
    /**
     * Null means no filter is applied; a non-default filter turns the filter button blue.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Used only until showData replaces it with the stored setting through loadSortSettings.
     */
    private Constants.REPORT_TEST_SET_SORT_BY sortBy = Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
    public interface ReportsTestSetListViewListener extends BaseView.BaseViewListener {
        void onSwimSetSelected(SwimSet swimSet, List<SwimSet> swimSets);
        void onRefreshStarted();
    }

    public ReportsTestSetListView(Context context){
        super(context);
    }

    public ReportsTestSetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initEmptyView(View emptyView, Section section) {
        // Only TextView empty views are styled; any other view is left as it is.
        if(!(emptyView instanceof TextView)) return;
        TextView lblSummary = (TextView) emptyView;
        lblSummary.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        lblSummary.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        lblSummary.setMinLines(1);
        lblSummary.setMaxLines(2);
        lblSummary.setGravity(Gravity.CENTER);
        // A fixed 100dp height, converted to pixels.
        lblSummary.setHeight((int)UIHelper.dpToPixel(100));
        lblSummary.setTextSize(18);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is given, the layout is attached to this view and inflate returns this
        // view.
        View view = inflater.inflate(R.layout.reports_testset_list_view, this);
        initUIControls(view);

        btnUnsavedTestSetResults = view.findViewById(R.id.btnUnsavedTestSetResults);
        // Hidden for NAA users; for everyone else it is visible only while at least one pending
        // test-set result exists.
        btnUnsavedTestSetResults.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : (TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults().size() > 0 ? View.VISIBLE : View.GONE));
        btnUnsavedTestSetResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnsavedTestSetResultFragment unsavedTestSetResultFragment = new UnsavedTestSetResultFragment();
                Bundle bundle = new Bundle();
                // The context has to resolve to a MainActivity; any other activity type throws
                // ClassCastException at this cast.
                MainActivity ft = (MainActivity)GuiUtil.scanForActivity(getContext());

                ft.openFragment(bundle, unsavedTestSetResultFragment, true, ft.createMenuItem("Unsaved Test Set", Constants.MENU_ITEMS.REPORTS));
            }
        });

        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean status) {
                // Changing the order saves the settings, resets the toggle icon to its expanded
                // form and rebuilds the list with the new direction.
                sortBy.setDescendingOrder(status);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimSets();
            }

            @Override
            public void onButtonClicked() {
                // Acts as an open/close switch: opening also marks the sort button active and
                // hides the keyboard.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = (ODCompoundButton) view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The icon is refreshed after the toggle so that it reflects
                // isAllBucketsCollapsed.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = (ReportTestSetSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new ReportTestSetSortPopupView.ReportTestSetSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.REPORT_TEST_SET_SORT_BY sortBy) {
                ReportsTestSetListView.this.sortBy = sortBy;
                // MOST_POPULAR and RECENT_RESULTS are forced to descending order, and every other
                // mode starts ascending. Choosing DISTANCE, for example, gives descending false
                // and an order-button status of true.
                boolean descending = (sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR || sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS);
                // The button must be updated before saveSortSettings, which reads the direction
                // from btnSort rather than from sortBy.
                btnSort.setDescendingOrder(descending);
                sortBy.setDescendingOrder(descending);
                btnSort.setSortOrderButtonStatus(!descending);
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimSets();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                onSearchKeywordChanged(text);
            }
        });
        setViewName("ReportsTestSetListView");
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showData() {
        // Recomputed on every showData using the same rule as at inflation.
        btnUnsavedTestSetResults.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : (TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults().size() > 0 ? View.VISIBLE : View.GONE));
        // The saved view lives in a static field on ReportsFragment; persistSavedView writes it
        // back there.
        savedView = ReportsFragment.persistTestSetsSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }
        int color = R.color.primary_black;
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            color = R.color.primary_blue;
        }
        // The variable holds a resource id until this line and a resolved color value after it.
        color = UIHelper.getResourceColor(color);
        btnFilter.setTintColor(color);
        // Sort settings are loaded before the fetch so that the first display uses the stored
        // mode.
        loadSortSettings(viewName);
        loadTestSets();
    }

    @Override
    public void initVariables() {
        displayedSwimSets = new ArrayList<>();
        // The initial filter comes from the cache entry for the test-set report filter type.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimSets;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.reports_testset_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, Section<SwimSet> section, int sectionIndex) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        txtTitle.setText(section.getTitle());
        txtCount.setText(section.getItems().size() > 0 ? String.valueOf(section.getItems().size()) : "0");
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.reports_testset_sub_item, null, false);
    }

    @Override
    protected void initItemView(View itemView, Section<SwimSet> section, int sectionIndex, SwimSet item, int itemIndex) {
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        txtName.setText(item.getName());
    }

    @Override
    protected boolean dataEquals(SwimSet data, SwimSet itemData) {
        // Matching relies entirely on SwimSet.equals.
        return data.equals(itemData);
    }

    @Override
    protected void onItemClicked(int button, SwimSet data) {
        UIHelper.hideSoftKeyboard(searchView);
        // A listener must be set; the currently displayed list is passed along with the tapped
        // item.
        getListener().onSwimSetSelected(data, displayedSwimSets);
    }

    @Override
    public ReportsTestSetListViewListener getListener() {
        return (ReportsTestSetListViewListener) super.getListener();
    }

    @Override
    protected void onRefresh() {
        loadTestSets();
        // Reloads through loadTestSets and then tells the listener a refresh has started.
        getListener().onRefreshStarted();
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void onSetSections(List<Section<SwimSet>> sections) {
        super.onSetSections(sections);
        // Keeps the toggle icon in step with the new sections.
        setButtonCollapsedStatus();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void persistSavedView() {
        ReportsFragment.persistTestSetsSavedView = getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int position, Section section) {
        // The base class handles the header click before the toggle icon is refreshed.
        super.onHeaderClicked(position, section);
        setButtonCollapsedStatus();
        return false;
    }

    public void restoreInstantState() {

    }

    private void displaySwimSets() {
        // The progress watcher comes from the current activity and wraps the task with a waiting
        // message.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_waiting));
        JavaAsyncTask<Void, Void, List<Section<SwimSet>>> task = new JavaAsyncTask<Void, Void, List<Section<SwimSet>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<Section<SwimSet>> doInBackground(Void... params) {
                // Filtering and sectioning read swimSets, keyword, selectedCustomizedFilter and
                // sortBy, and buildHeaders replaces displayedSwimSets as part of this step.
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<Section<SwimSet>> sections) {
                watcher.onTaskEnds();
                // The sort popup is hidden once the new results are shown, so picking a sort
                // option closes it.
                ltSortAction.setVisibility(GONE);
                setSections(sections);
            }
        };
        task.execute();
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);

    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displaySwimSets();
    }

    private List<SwimSet> doFilter() {
        List<SwimSet> topFavoriteListFilterResult = new ArrayList<>();
        if(!(swimSets == null)) {
            for (int i = 0; i < swimSets.size(); i++) {
                // An item is kept only if it passes the custom filter (when one is set) and then
                // the keyword test.
                if ((selectedCustomizedFilter != null) && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimSets.get(i))) {
                    continue;
                }
                // Only the keyword is trimmed, and both sides are lowercased. For example, the
                // keyword " KICK " becomes "kick" and matches the name "Flutter Kick Set".
                if (!TextUtils.isEmpty(keyword) && !(swimSets.get(i).getName().toLowerCase().contains(keyword.toLowerCase().trim()))) {
                    continue;
                }
                topFavoriteListFilterResult.add(swimSets.get(i));
            }
        }
        return topFavoriteListFilterResult;
    }

    protected List<Section<SwimSet>> getSections(List<SwimSet> swimSets) {
        // The filtered list is a new list from doFilter, so sorting it in place leaves swimSets
        // unchanged. Recent-results order is applied first, and the mode-specific sort is applied
        // on top of it.
        ReportsDataManager.sortSwimSetByRecentResults(swimSets);
        List<Section<SwimSet>> sections;
        // Each mode produces a single section titled with the mode's label. RECENT_RESULTS and any
        // value without its own case keep the recent-results order and ignore the descending flag.
        switch (sortBy) {
            case ALPHABETICALLY:
                ReportsDataManager.sortSwimSetByName(swimSets, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Test Sets", swimSets);
                break;
            case DISTANCE:
                ReportsDataManager.sortSwimSetByDistance(swimSets, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Distance", swimSets);
                break;
            case DURATION:
                ReportsDataManager.sortSwimSetByDuration(swimSets, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Duration", swimSets);
                break;
            case MOST_POPULAR:
                // This sort takes no direction flag.
                ReportsDataManager.sortSwimSetByMostPopular(swimSets);
                sections = getSectionsByKey("Most Popular", swimSets);
                break;
            case RECENT_RESULTS:
            default:
                sections = getSectionsByKey("Recent Results", swimSets);
                break;
        }
        List<Section<SwimSet>> result = new ArrayList<>();
        // Sections with no items are dropped, so when nothing matches the result is an empty list.
        for (int i = 0; i < sections.size(); i++){
            if (sections.get(i).getItems().size() > 0)
                result.add(sections.get(i));
        }
        return result;
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        selectedCustomizedFilter = filter;
        int color = R.color.primary_black;
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            color = R.color.primary_blue;
        }
        color = UIHelper.getResourceColor(color);
        btnFilter.setTintColor(color);
        displaySwimSets();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    protected void saveSortSettings(String key) {
        SortSettings sortSettings = new SortSettings();
        // loadSortSettings indexes values() with this stored number, so getValue must equal the
        // constant's position for the setting to come back as the same mode.
        sortSettings.setSortValue(sortBy.getValue());
        // The saved direction is taken from the button, not from sortBy.
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(key, sortSettings);
    }

    protected void loadSortSettings(String key) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(key);
        // The stored sort value must lie between 0 and the number of constants minus one.
        sortBy = Constants.REPORT_TEST_SET_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        boolean defaultDescending = (sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR || sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS);
        // For MOST_POPULAR and RECENT_RESULTS the button shows descending whatever was saved. For
        // other modes it follows the saved flag: a saved ALPHABETICALLY with descending false
        // shows ascending, with an order-button status of true.
        btnSort.setDescendingOrder(defaultDescending || sortSettings.isDescending());
        btnSort.setSortOrderButtonStatus(!defaultDescending);
    }

    protected List<Section<SwimSet>> getSectionsByKey(String key, List<SwimSet> sources) {
        // All sources go under the single given key in their current order, giving one header and
        // one section.
        Map<String, List<SwimSet>> map = new HashMap<>();
        List<String> headers = new ArrayList<>();
        headers.add(key);
        map.put(key, new ArrayList<SwimSet>());
        for (SwimSet item : sources) {
            map.get(key).add(item);
        }
        return buildHeaders(headers, map);
    }

    private List<Section<SwimSet>> buildHeaders(List<String> headers, Map<String, List<SwimSet>> map) {
        List<Section<SwimSet>> sections = new ArrayList<>();
        // Reset here so that it mirrors exactly the items of the sections being built, in section
        // order.
        displayedSwimSets = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            Section<SwimSet> section = new Section<>();
            List<SwimSet> items = map.get(headers.get(i));
            // A header with no entry in the map becomes an empty section instead of failing.
            if (items == null) items = new ArrayList<>();
            displayedSwimSets.addAll(items);
            // Items are copied, so later changes to the map's lists do not reach the section.
            section.setItems(new ArrayList<>(items));
            section.setTitle(headers.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Section ids start at 1, and every section starts visible and open.
            section.setId(i + 1);
            sections.add(section);
        }
        return sections;
    }

    protected void setButtonCollapsedStatus(){
        // isAllBucketsCollapsed comes from the base class and decides between the "more" and
        // "less" icons.
        if (isAllBucketsCollapsed){
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        }
        else{
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected void loadTestSets() {
        ReportsDataManager.getAllTestSetReport(new BaseDataManager.DataManagerListener<List<SwimSet>>() {
            @Override
            public void onResponse(List<SwimSet> response) {
                // The response is copied into a new list before display; onPrepare and onError do
                // nothing, so after an error the previous list stays on screen.
                swimSets = new ArrayList<SwimSet>(response);
                displaySwimSets();
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String error) {

            }
        }, MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }
}
