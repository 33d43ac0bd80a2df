/*
 * Reports screen that lists test sets (SwimSet) in one titled, collapsible section. The flow is
 * that ReportsDataManager loads every set into swimSets, and then each filter, search or sort
 * change reruns displaySwimSets. That method filters a fresh copy off the UI thread, sorts it,
 * wraps it in a section and hands it to the base list. The chosen sort and its direction are saved
 * per view name through SortSettingsHelper and restored in showData. Item clicks and
 * pull-to-refresh are reported to a ReportsTestSetListViewListener along with the currently
 * displayed list.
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
import android.widget.TextView;

import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.UnsavedTestSetResultFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsTestSetListView extends BaseSectionListView<SwimSet> {
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;
    private ReportTestSetSortPopupView ltSortAction;
    private View btnUnsavedTestSetResults;
    private ODSearchView searchView;

    /**
     * The order direction lives on the enum constant itself; getSections reads it back through
     * isDescendingOrder.
     */
    private Constants.REPORT_TEST_SET_SORT_BY sortBy = Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
    /**
     * Full list from the last successful load; filtering and sorting always work on a copy of it,
     * so its own order is never changed here.
     */
    private List<SwimSet> swimSets;
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * Starts empty so that doFilter skips the name check until the user types.
     */
    private String keyword = "";

    public ReportsTestSetListView(Context context) {
        super(context);
    }
    public ReportsTestSetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.reports_testset_list_view, this);

        initUIControls(rootView);

        btnUnsavedTestSetResults = rootView.findViewById(R.id.btnUnsavedTestSetResults);
        // The unsaved-results shortcut shows only for non-NAA users who have at least one pending
        // test set result; showData repeats this check on each display.
        btnUnsavedTestSetResults.setVisibility(!CacheDataManager.isNAAUser() && TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults().size() > 0
                ? View.VISIBLE : View.GONE);
        btnUnsavedTestSetResults.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UnsavedTestSetResultFragment f = new UnsavedTestSetResultFragment();
                Bundle bundle = new Bundle();
                MainActivity mainActivity = ((MainActivity)GuiUtil.scanForActivity(ReportsTestSetListView.this.getContext()));
                mainActivity.openFragment(bundle, f, true, mainActivity.createMenuItem("Unsaved Test Set", Constants.MENU_ITEMS.REPORTS));
            }
        });
        btnSort = (ODSortButton) rootView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // The new direction goes onto the current constant before it is saved and the list
                // is rebuilt, so getSections sorts with it.
                sortBy.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                // Rebuilt sections open expanded (see buildHeaders), so the toggle is switched to
                // its expanded icon ahead of time.
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimSets();
            }

            @Override
            public void onButtonClicked() {
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = (ODCompoundButton) rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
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
        ltSortAction = (ReportTestSetSortPopupView) rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new ReportTestSetSortPopupView.ReportTestSetSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.REPORT_TEST_SET_SORT_BY sortBy) {
                // The parameter shadows the field, so the field must be set through
                // ReportsTestSetListView.this; later lines that use sortBy refer to the same
                // constant.
                ReportsTestSetListView.this.sortBy = sortBy;
                // MOST_POPULAR and RECENT_RESULTS are forced to descending, while any other choice
                // starts ascending; picking ALPHABETICALLY gives isDescending false, so A comes
                // first.
                boolean isDescending = sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR ||
                        sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
                btnSort.setDescendingOrder(isDescending);
                sortBy.setDescendingOrder(isDescending);
                // The same rule as loadSortSettings: the order button status is the inverse of the
                // forced-descending flag.
                btnSort.setSortOrderButtonStatus(!isDescending);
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
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                onSearchKeywordChanged(text);
            }
        });
        // viewName is the key for saving and loading sort settings, so it must be set before
        // showData calls loadSortSettings.
        setViewName(ReportsTestSetListView.class.getSimpleName());
        return rootView;
    }

    @Override
    public void showData() {
        btnUnsavedTestSetResults.setVisibility(!CacheDataManager.isNAAUser() && TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults().size() > 0
                ? View.VISIBLE : View.GONE);
        // The saved view is kept in a static on ReportsFragment, so list state outlives this view
        // instance; a new SavedView is used when none was kept.
        this.savedView = ReportsFragment.persistTestSetsSavedView;
        if (this.savedView == null) {
            this.savedView = new SavedView();
        }
        int defaultColor = UIHelper.getResourceColor(R.color.primary_black);
        // The filter button turns blue only for a non-default filter; a null filter keeps the
        // black tint.
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            defaultColor = UIHelper.getResourceColor(R.color.primary_blue);
        }
        btnFilter.setTintColor(defaultColor);
        // Sort settings must be loaded before loadTestSets, because its response calls
        // displaySwimSets, which sorts by sortBy.
        this.loadSortSettings(viewName);
        loadTestSets();
    }

    @Override
    public void show() {

    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void initVariables() {
        // Starts empty so that an item click before the first buildHeaders still passes a list
        // rather than null.
        displayedSwimSets = new ArrayList<>();
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER);
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.reports_testset_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View convertView, SectionListView.Section<SwimSet> section, int sectionIndex) {
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
        txtTitle.setText(section.getTitle());
        txtCount.setText(section.getItems().size() > 0 ? String.valueOf(section.getItems().size()) : "0");
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.reports_testset_sub_item, null, false);
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<SwimSet> section, int sectionIndex,
                                SwimSet data, int itemIndex) {
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        txtName.setText(data.getName());
    }

    @Override
    protected boolean dataEquals(SwimSet data1, SwimSet data2) {
        // Items are matched through SwimSet.equals, which decides how the base list keeps its
        // state across rebuilds.
        return data1.equals(data2);
    }


    private List<SwimSet> displayedSwimSets;
    @Override
    protected void onItemClicked(int index, SwimSet data) {
        UIHelper.hideSoftKeyboard(searchView);
        // The whole displayed list goes with the clicked set, in the current filter and sort
        // order.
        getListener().onSwimSetSelected(data, displayedSwimSets);
    }

    @Override
    protected void onRefresh() {
        loadTestSets();
        // The reload is asynchronous, so the listener is told the refresh has started, not that it
        // has finished.
        getListener().onRefreshStarted();
    }

    @Override
    protected void onToggleFinished() {
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<SwimSet>> sections) {
        super.onSetSections(sections);
        // After new sections are set, the toggle icon is synced with the base class's collapsed
        // state.
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        ReportsFragment.persistTestSetsSavedView = this.getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
        // The base class does the expand and collapse, and then the toggle icon is synced; the
        // result is always false here.
        super.onHeaderClicked(groupPosition, section);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    protected void initEmptyView(View view, SectionListView.Section section) {
        // Only a TextView empty view gets styled; any other view is left as it is.
        if (!(view instanceof TextView))
            return;
        TextView textView = (TextView) view;
        textView.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        textView.setMinLines(1);
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        // The 100 dp height is converted to pixels so the message box keeps a steady size across
        // screen densities.
        textView.setHeight((int) UIHelper.dpToPixel(100));
        textView.setTextSize(18);
    }

    /**
     * Called from doInBackground, so it runs off the UI thread and sorts source in place; source
     * is always the fresh list from doFilter.
     */
    protected List<SectionListView.Section<SwimSet>> getSections(List<SwimSet> source){
        //sort
        List<SectionListView.Section<SwimSet>> sections = new ArrayList<>();
        // Every case is first ordered by recent results; RECENT_RESULTS (the default branch) keeps
        // this order, and the other cases sort over it.
        ReportsDataManager.sortSwimSetByRecentResults(source);
        switch (sortBy) {
            case ALPHABETICALLY:
                ReportsDataManager.sortSwimSetByName(source, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Test Sets", source);
                break;
            case DURATION:
                ReportsDataManager.sortSwimSetByDuration(source, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Duration", source);
                break;
            case DISTANCE:
                ReportsDataManager.sortSwimSetByDistance(source, sortBy.isDescendingOrder());
                sections = getSectionsByKey("Distance", source);
                break;
            case MOST_POPULAR:
                // MOST_POPULAR takes no direction, so the order button has no effect on it.
                ReportsDataManager.sortSwimSetByMostPopular(source);
                sections = getSectionsByKey("Most Popular", source);
                break;
            default://recent results
                sections = getSectionsByKey("Recent Results", source);
                break;
        }
        // Sections with no items are dropped, so an empty source gives an empty section list and
        // the no-result view from initEmptyView can show.
        List<SectionListView.Section<SwimSet>> _sections = new ArrayList<>();
        for(int i = 0; i < sections.size(); i++)
            if(sections.get(i).getItems().size() > 0)
                _sections.add(sections.get(i));
        return _sections;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    private void displaySwimSets() {
        // The progress watcher belongs to whichever activity is current when the call is made.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().
                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new AsyncTask<Void, Void, List<SectionListView.Section<SwimSet>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<SwimSet>> doInBackground(Void... params) {
                // Filtering and sorting run on the thread pool; only the watcher and the UI
                // updates run on the main thread.
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<SwimSet>> resultSections) {
                watcher.onTaskEnds();
                // The sort popup is hidden once results arrive, which also closes it after a sort
                // is picked.
                ltSortAction.setVisibility(View.GONE);
                setSections(resultSections);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void displaySortPopup() {
        // The popup is given the current sort before it is shown, so it opens on the active value.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    @Override
    public ReportsTestSetListViewListener getListener() {
        return (ReportsTestSetListViewListener) super.getListener();
    }

    private void onSearchKeywordChanged(String keyword) {
        // Each keystroke reruns the full filter and sort pipeline in a new background task.
        this.keyword = keyword;
        displaySwimSets();
    }

    private List<SwimSet> doFilter(){
        List<SwimSet> results = new ArrayList<>();
        // Before the first load finishes, swimSets is null and the result is empty.
        if(swimSets == null)
            return results;
        for(int i = 0; i < swimSets.size(); i++){
            // The customized filter is applied first; a null filter lets every set through.
            if (selectedCustomizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimSets.get(i))){
                continue;
            }
            // The keyword is lowercased and trimmed, and the name only lowercased; " Kick "
            // matches "Pull Kick 400", and a keyword of only spaces trims to "", which every name
            // contains.
            if(!TextUtils.isEmpty(keyword) &&
                    !swimSets.get(i).getName().toLowerCase().contains(keyword.toLowerCase().trim()))
                continue;
            results.add(swimSets.get(i));
        }
        return results;
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        selectedCustomizedFilter = filter;
        int defaultColor = UIHelper.getResourceColor(R.color.primary_black);
        // The same tint rule as showData, applied to the newly chosen filter.
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            defaultColor = UIHelper.getResourceColor(R.color.primary_blue);
        }
        btnFilter.setTintColor(defaultColor);
        // Only tablets show the filter name on the button; a default filter shows the generic
        // select-filter caption instead.
        if(UIHelper.isRunningOnTablet(getContext())){
            if(filter.isDefault())
                btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            else btnFilter.setButtonCaption(filter.getName());
        }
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

    private void dismissSearchView() {
        // Only the keyboard is hidden; the keyword and its filtering stay in effect.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        // The sort is stored by getValue() and the direction is read from the button, not from the
        // enum.
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(), so it round-trips only while
        // getValue() matches the constant's position.
        sortBy = Constants.REPORT_TEST_SET_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        boolean isDefaultDescending = sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR || sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
        // For MOST_POPULAR and RECENT_RESULTS the button always shows descending; saved
        // RECENT_RESULTS with descending false leaves the enum flag false but the button
        // descending, and neither of those sorts reads the flag.
        btnSort.setDescendingOrder(isDefaultDescending || sortSettings.isDescending());
        btnSort.setSortOrderButtonStatus(!isDefaultDescending);
    }

    /**
     * All of source goes, in order, into one section titled key; "Distance" with five sets gives
     * one section of five.
     */
    protected List<SectionListView.Section<SwimSet>> getSectionsByKey(String key, List<SwimSet> source) {
        Map<String, List<SwimSet>> obj = new HashMap<>();
        List<String> lstKeys = new ArrayList<>();
        lstKeys.add(key);
        obj.put(key, new ArrayList<SwimSet>());
        for (SwimSet s : source) {
            obj.get(key).add(s);
        }
        return buildHeaders(lstKeys, obj);
    }

    private List<SectionListView.Section<SwimSet>> buildHeaders(List<String> headerTitles, Map<String, List<SwimSet>> items) {
        List<SectionListView.Section<SwimSet>> headers = new ArrayList<>();
        SectionListView.Section<SwimSet> h;
        // displayedSwimSets is rebuilt here, so after every display it holds exactly the listed
        // items in section order.
        displayedSwimSets = new ArrayList<>();
        for (int i = 0; i < headerTitles.size(); i++) {
            h = new SectionListView.Section<>();
            List<SwimSet> temp = items.get(headerTitles.get(i));
            // A title with no entry in items gives an empty section, which getSections later
            // drops.
            if(temp == null)
                temp = new ArrayList<>();
            displayedSwimSets.addAll(temp);
            // Each section gets its own copy, so later changes to items do not reach the list.
            h.setItems(new ArrayList<>(temp));
            h.setTitle(headerTitles.get(i));
            h.setHidden(false);
            // Sections are built visible and expanded, with ids numbered from 1 by position.
            h.setOpenned(true);
            h.setId(i+1);
            headers.add(h);
        }
        return headers;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed is kept by the base list; the icon shows expand-more when every
        // section is collapsed.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected void loadTestSets() {
        ReportsDataManager.getAllTestSetReport(new BaseDataManager.DataManagerListener<List<SwimSet>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<SwimSet> data) {
                // The response is copied, so later filtering never works on the caller's list.
                swimSets = new ArrayList<>(data);
                displaySwimSets();
            }

            @Override
            public void onError(String message) {

            }
        }, MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected int getListViewContainerResourceId() {
        // The base class places the section list inside this container from
        // reports_testset_list_view.
        return R.id.ltSwimSets;
    }

    /**
     * Receives item selections together with the displayed list, and the start of a
     * pull-to-refresh.
     */
    public static interface ReportsTestSetListViewListener extends BaseView.BaseViewListener{
        void onSwimSetSelected(SwimSet swimSet, List<SwimSet> swimSets);
        void onRefreshStarted();
    }
}
