/*
 * Shows member registrations in a sectioned, multi-select list that can be sorted, searched,
 * filtered and paged, and opens a certification dialog for selected or tapped members.
 * onCreateView builds the controls, and viewFirstShown registers the fragment on the EventBus.
 * Once the saved views load, onAllSavedViewsLoaded picks the live saved view, and showData fetches
 * its first page into the list. Sort choices, direction flips, search text, pull-to-refresh and
 * MessageEvents all change or reuse that live saved view and then call showData again.
 * displayedMembers is shared: showData replaces it, load-more appends to it, and runCertifications
 * looks members up in it.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.USASMemberSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.USASCertificationSwimmerListView;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class USASCertificationFragment extends BaseFragment {

    private USASCertificationSwimmerListView listView;
    private ODIconButton btnToggle;
    private ODSortButton btnSort;
    private USASMemberSortPopupView ltSortAction;
    /**
     * Set only by toggleListView and read by setButtonCollapsedStatus to pick the toggle icon;
     * sort changes reset the icon to collapse-less without changing this flag.
     */
    protected boolean isAllBucketsCollapsed;
    /**
     * The enum constant also carries the direction through isDescendingOrder(), and onOrderChanged
     * writes the direction onto it.
     */
    private Constants.USAS_MEMBER_SORT_BY sortBy = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;

    private View ltAction;
    private View searchViewPanel;
    private ImageView imgSearch;
    private MsSearchView msSearchView;
    private boolean isSearchCancelled;
    /**
     * Holds the last typed search text, so a rebuilt view can refill the box and reopen the panel;
     * it starts empty, so the first build skips that restore.
     */
    private String keyword = "";

    /**
     * Null until the first showData response. Each response replaces it with the first page,
     * load-more appends later pages, and runCertifications resolves ids against it.
     */
    private List<DataViewMemberRegistration> displayedMembers;

    /**
     * Mirrors the current direction and is passed to the list with each response.
     */
    private boolean isDescendingOrder;

    private ImageView imgFilter;

    /**
     * Static, so it is shared by every instance; viewFirstShown replaces it with a new SavedView.
     */
    public static SavedView persistSavedView;

    /**
     * viewName is the key for the saved sort settings, and savedViewSpecId is the key passed to
     * DataViewManager.appendSavedView in onSortByChanged.
     */
    public USASCertificationFragment() {
        super();
        this.viewName = "USASCertificationFragment";
        this.savedViewSpecId = "ama-member-registration";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View view = inflater.inflate(R.layout.usas_certification_fm, container, false);
        initUIControls(view);

        return view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        initListView(view);
        initToggle(view);
        initSort(view);
        initFilter(view);
        initSearch(view);
    }

    private void initSearch(View parent) {
        imgSearch = parent.findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked(v);
            }
        });
        parent.findViewById(R.id.cmdCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
        searchViewPanel = parent.findViewById(R.id.searchPanel);
        // The search view is built in code and added to ltPanelSearch, with a generated id.
        msSearchView = new MsSearchView(getContext());
        msSearchView.setId(Utils.getRandomInt());
        msSearchView.setHint(UIHelper.getResourceString(R.string.search_members_hint));
        LinearLayout panelSearch = (LinearLayout) parent.findViewById(R.id.ltPanelSearch);
        panelSearch.addView(msSearchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = msSearchView.findViewById(R.id.filterContainer);
        // Only the keyword box is used; the search view's own filter section stays hidden.
        view.setVisibility(View.GONE); // Hide filter section

        // On a rebuilt view, restores the kept keyword and reopens the search panel before the
        // change listener is attached.
        if (!TextUtils.isEmpty(keyword)) {
            msSearchView.getKeywordsEditText().setText(keyword);
            onSearchClicked(parent); // re-show the search view
        }

        msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
            @Override
            public void onTextChange(String keyword, SavedFilter filter, SortCriterion sortCriterion, boolean clearFilter, DateRangeFilterEditor.DateRange publishedDateFilter) {
                Logger.trace("Filter -->" + (filter == null ? "NULL" : filter.getName()));
                USASCertificationFragment.this.keyword = keyword;
                USASCertificationFragment.this.updateSearchFilter(keyword);
                showData();
            }

            @Override
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRangeFilter) {

            }

            @Override
            public void onFilterChanged(String keyword, SavedFilter filter, SortCriterion sortCriterion, boolean clearFilter, DateRangeFilterEditor.DateRange publishedDateFilter) {

            }
        });

    }

    private void initFilter(View parent) {
        imgFilter = parent.findViewById(R.id.imgFilter);
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(getActivity());
                // Hands the live saved view to the data view provider's filter editor, after
                // closing the keyboard.
                dataViewProvider.onFilterEdit(getLiveSavedView());
            }
        });
    }

    private void initSort(View parent) {
        ltSortAction = (USASMemberSortPopupView) parent.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new USASMemberSortPopupView.USASMemberSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.USAS_MEMBER_SORT_BY sortValue) {
                // Re-picking the current sort returns early, so nothing is saved, posted or
                // fetched.
                if (listView.getSortBy() == sortValue) { // already selected -> do nothing
                    return;
                }
                sortBy = sortValue;
                // The direction comes from the chosen constant, so picking an option brings back
                // whatever direction was last stored on it.
                isDescendingOrder = sortBy.isDescendingOrder();
                listView.setSortBy(sortValue);
                btnSort.setDescendingOrder(isDescendingOrder);
                btnSort.setStatus(isDescendingOrder);

                listView.reset();
                saveSortSettings(viewName);
                // May show a warning and fall back to "last_name" when the field is not a sortable
                // column; sortBy keeps the chosen option either way.
                String sortFieldName = getSortFieldName(sortBy);
                SortValue sortValue1 = new SortValue(sortFieldName, isDescendingOrder);

                // Announces the new sort to EventBus subscribers, with the SortValue as extra
                // data.
                MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                messageEvent.setExtraData(sortValue1);
                EventBus.getDefault().post(messageEvent);
                com.elrafen.dataviews.models.SavedView savedView = getLiveSavedView();
                savedView.setSortedBy(sortValue1.toOrder());
                savedView.setHasUnsavedChanges(true);
                // Location sorting adds the "locationName" column to the saved view's columns.
                if (sortValue == Constants.USAS_MEMBER_SORT_BY.LOCATION) {
                    savedView.getColumns().add("locationName");
                }
                // As in onSortByChanged, a default saved view is marked as newly created whenever
                // its sort is edited, before the toolbar is refreshed.
                if (savedView.isDefaultSavedView() ) {
                    savedView.markAsNewCreated();
                }
                dataViewProvider.updateToolbar(savedView);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                showData();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = (ODSortButton) parent.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                // Flipping direction stores it on the constant and the field, persists it, resets
                // the list and clears the selection, which collapses the action bar.
                // onSortByChanged then pushes the direction into the saved view and refetches.
                sortBy.setDescendingOrder(isDescendingOrder);
                USASCertificationFragment.this.isDescendingOrder = isDescendingOrder;

                saveSortSettings(viewName);

                listView.reset();
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                clearListSelection();
                changeSavingStatus();
                onSortByChanged();
            }

            @Override
            public void onButtonClicked() {
                // One button both opens and closes the popup, depending on its visibility; opening
                // also highlights the button and hides the keyboard.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    UIUtil.hideSoftKeyboard(getActivity());
                } else {
                    dismissSortView();
                }
            }
        });

        ltAction = parent.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnRunCertification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs certification for every selected id, in the order the list returns them.
                runCertifications(listView.getSelectedItems());
            }
        });
    }

    private void initToggle(View parent) {
        btnToggle = (ODIconButton) parent.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });
    }

    private void initListView(View parent) {
        // Subclassed so that each selection change also shows or hides the action bar; the other
        // two overrides only call super.
        listView = new USASCertificationSwimmerListView(getContext()) {
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                changeSavingStatus();
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
            }

            @Override
            public void notifyItems() {
                super.notifyItems();
            }
        };
        listView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        // Tapping a registration row opens certification for that one member, whatever else is
        // selected; other row types do nothing.
        listView.setOnItemClicked((v, item) -> {
            if (item instanceof DataViewMemberRegistration) {
                runCertifications(Arrays.asList(String.valueOf(((DataViewMemberRegistration) item).getId())));
            }
            return false;
        });
        // Pull-to-refresh reinitialises the list and refetches page 0; the spinner is stopped by
        // doneRefresh in showData's onResponse.
        listView.setOnRefreshListener(() -> {
            listView.initData();
            listView.beginRefresh();
            showData();
        });
        // Appends each non-empty loaded page and republishes a copy to UserDataManager, so the
        // shared member list matches what the list holds.
        listView.setOnLoadMoreListener(models -> {
            if (CollectionUtils.isNotEmpty(models)) {
                displayedMembers.addAll(models);
                UserDataManager.setUSASMembers(new ArrayList<>(displayedMembers));
            }
        });

        LinearLayout ltSwimmers = (LinearLayout) parent.findViewById(R.id.ltSwimmers);
        ltSwimmers.addView(listView);
    }

    private void displaySortPopup() {
        // Preselects the current sort so the popup shows the active option.
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(View.VISIBLE);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    /**
     * The direction is read from the sort button, not from isDescendingOrder, and stored with the
     * sort value under the screen name.
     */
    private void saveSortSettings(String screenName) {
        SortSettings sortSettings = new SortSettings();

        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings);
    }

    /**
     * Set status for all buttons collapsed
     */
    protected void setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    /**
     * Toggle List View
     */
    public void toggleListView() {
        // Any state short of all-expanded counts as collapsed, so a partly expanded list goes to
        // expand-all on the next tap.
        if (listView.isExpandedAll()) {
            listView.collapseAll();
            isAllBucketsCollapsed = true;
        } else {
            listView.expandAll();
            isAllBucketsCollapsed = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Registered on first show and unregistered in onDestroy, so onEvent can refetch while the
        // fragment lives.
        EventBus.getDefault().register(this);
        startGoogleAnalyticsScreenTracking("USAS_CERTIFICATION");
        persistSavedView = new SavedView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity may be gone by the time the fragment pauses, so the status bar reset is
        // guarded.
        if (getMainActivity() != null) {
            getMainActivity().resetStatusBarColor();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onAllSavedViewsLoaded(List<com.elrafen.dataviews.models.SavedView> allSavedViews) {
        super.onAllSavedViewsLoaded(allSavedViews);

        // The first favorite view wins and the loop stops there; its filter id is recorded as the
        // selected view under this fragment's key.
        for (com.elrafen.dataviews.models.SavedView savedView : allSavedViews) {
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
                break;
            }
        }

        // Only when no favorite was found and no live view exists yet, the default view is used
        // and recorded with id 0.
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }
        // The view is optimized before the toolbar and the first fetch use it.
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.updateToolbar(getLiveSavedView());
        showData();
    }

    private void showData() {
        com.elrafen.dataviews.models.SavedView savedView = getLiveSavedView();
        // Nothing is fetched until a live saved view exists, so search text or events that arrive
        // earlier are dropped.
        if (savedView == null) {
            return;
        }
        dataViewProvider.setSavedView(savedView);
        listView.setSavedView(savedView);
        // Only this one request (0, 45) is made here; further rows arrive through the list's
        // load-more callback.
        UserDataManager.getDataViewMemberRegistrations(savedView,
                0, 45,
                new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse<DataViewMemberRegistration> result) {
                        // A Gson TypeToken supplies the full generic List type, which erasure
                        // would otherwise lose.
                        List<DataViewMemberRegistration> members = result.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>() {}.getType());
                        displayedMembers = members;
                        // Registrations are passed as USASMember and iterated as Member elsewhere,
                        // so the type serves both roles. The copy stored in UserDataManager is
                        // replaced, dropping any pages loaded before.
                        UserDataManager.setUSASMembers(new ArrayList<USASMember>(displayedMembers));
                        // result.getCount() gives the list the total count alongside the current
                        // sort and direction.
                        listView.setDataForListView(members, result.getCount(), sortBy, isDescendingOrder);
                        listView.doneRefresh();
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading registrations"));
    }

    private void changeSavingStatus() {
        // The action bar shows whenever at least one item is selected and collapses at zero.
        if (listView.getAllSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Each id is matched by a linear scan of displayedMembers, and unknown ids are skipped. For
     * example, ids ["7","3"] against loaded members 3, 5 and 7 yield [7, 3], so 7 is focused.
     */
    private void runCertifications(List<String> selectedSwimmerIds) {
        Bundle bundle = new Bundle();
        List<Member> swimmers = new ArrayList<>();
        for (String id : selectedSwimmerIds) {
            for (Member member : displayedMembers) {
                if (id.equals(String.valueOf(member.getId()))) {
                    swimmers.add(member);
                    break;
                }
            }
        }
        // Only the first matched swimmer is focused; if no id matches a loaded member, or the id
        // list is empty, nothing is shown.
        if (swimmers.isEmpty()) {
            return;
        }
        // The dialog receives the focused member and the full list under the "Swimmers" key.
        bundle.putSerializable("Swimmers", new UIObjectList<>(swimmers.get(0), swimmers));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle,
                UIHelper.getResourceString(R.string.label_run_certifications), USASRunCertificationsFragment.class);
    }

    protected void onSortByChanged() {
        com.elrafen.dataviews.models.SavedView liveSavedView = getLiveSavedView();
        // asc is the inverse of the descending flag, and the null side follows that flag:
        // descending true gives asc false and nullSide true.
        liveSavedView.getSortedBy().setAsc(!sortBy.isDescendingOrder());
        liveSavedView.getSortedBy().setNullSide(sortBy.isDescendingOrder());
        if (liveSavedView.isDefaultSavedView()) {
            liveSavedView.markAsNewCreated();
        }
        liveSavedView.setHasUnsavedChanges(true);
        // The edited view is stored under savedViewSpecId before the refetch.
        DataViewManager.appendSavedView(savedViewSpecId, liveSavedView);
        showData();
    }

    protected String getSortFieldName(Constants.USAS_MEMBER_SORT_BY sortBy) {

        // ALPHABETICALLY, and any constant without a case here, maps to "last_name".
        String sortFieldName = "last_name";
        switch (sortBy) {
            case GENDER:
                sortFieldName = "sex";
                break;
            case AGE_GROUP:
                sortFieldName = "age";
                break;
            case LOCATION:
                sortFieldName = "locationName";
                break;
            case ROSTER_GROUP:
                sortFieldName = "rosterGroupName";
                break;
        }

        // A field is used only if the spec has a sortable column for it, and then through that
        // column's own sort field name. Otherwise the warning names the option with underscores
        // turned into spaces (ROSTER_GROUP becomes "ROSTER GROUP"), and "last_name" is returned.
        TableColumn sortColumn = getDataTableViewSpecification().getColumnsByFieldName(sortFieldName);

        if (sortColumn != null && sortColumn.isSortable()) {
            return sortColumn.getSortFieldName();
        } else {
            String sortName = sortBy.toString().replace("_", " ");

            DialogHelper.displayWarningDialog(getContext(), String.format("%s is unable to sort. Currently sort by alphabet.", sortName));
            return "last_name";
        }
    }

    public void clearListSelection() {
        listView.clearSelectedItems();
        // The bar is collapsed directly because no items remain selected.
        UIHelper.collapse(ltAction);
    }

    private void onSearchClicked(View view) {
        // Shows the panel, focuses the keyboard on the input and tints the icon blue; cancelSearch
        // reverses the panel and the tint.
        isSearchCancelled = false;
        searchViewPanel.setVisibility(View.VISIBLE);
        EditText searchEditText = (EditText) msSearchView.findViewById(R.id.model_input_search);
        UIUtil.showKeyboard(null, searchEditText, true);

        // change button's color
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_blue));
    }

    private void cancelSearch() {
        isSearchCancelled = true;
        // Empties the text box and hides the panel; the saved view's filter changes only through
        // onTextChange.
        msSearchView.getKeywordsEditText().setText("");
        searchViewPanel.setVisibility(View.GONE);
        DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_black));
    }

    protected void updateSearchFilter(String keyword) {

        Filter filter;

        // The Filter kept in the tag is reused, so repeated typing rewrites one filter; the first
        // call builds a names filter from the spec.
        Object tag = msSearchView.getTag();
        if (tag != null && tag instanceof Filter) {
            filter = (Filter) tag;
        } else {
            filter = getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        }

        FilterValue filterValue = new FilterValue();
        filterValue.setType("string");
        filterValue.setDisplayName(filter.getFilterName());
        filterValue.setValue(keyword);
        // The filter's values become a single string value holding the keyword; an empty keyword
        // still produces one value, holding "".
        filter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
        msSearchView.setTag(filter);

        com.elrafen.dataviews.models.SavedView savedView = getLiveSavedView();
        savedView.updateFilter(filter);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        showData();
    }

}
