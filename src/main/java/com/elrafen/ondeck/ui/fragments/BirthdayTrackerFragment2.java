/*
 * Shows members in three modes (all, roster, or a name search) using a saved data view whose names
 * filter is rewritten before each fetch. The mode buttons update button states and visibility,
 * then call loadDataBirthdayTrackers. That method asks UserDataManager for members and hands the
 * rows whose date-of-birth field is not hidden to the list view. Selecting rows expands an action
 * bar; its message button, or a row tap, opens the send-message dialog with the selected members.
 * Nothing loads until onAllSavedViewsLoaded picks a live saved view and triggers the All mode. An
 * EventBus subscription restores the view state after a system load.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BirthdayTrackerListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BirthdayTrackerFragment2 extends BaseFragment {
    private ODIconButton btnToggleAll;
    private ODIconButton btnToggleRoster;
    private ODCompoundCenterButton btnAll;
    private ODCompoundCenterButton btnRoster;
    private ODCompoundCenterButton btnSearch;

    private BirthdayTrackerListView birthdayTrackerListView;
    private ViewGroup ltAction;
    private ViewGroup btnMessage;
    private ODSearchView searchView;
    /**
     * Shared by both toggle buttons: true means the list was last expanded. Each mode button
     * resets it to false, so the next toggle tap passes true and expands.
     */
    private boolean isCollapseMode;

    public BirthdayTrackerFragment2() {
        viewName = BirthdayTrackerFragment.class.getSimpleName();
        savedViewSpecId = "ama-members";
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("BirthdayTracker");
        // This registration is undone in onDestroy, so system_load_done events reach onEvent only
        // between the first showing of the view and its destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent msg) {
        if(msg.isMe("system_load_done")){
            // The saved view state is restored only while the current screen is this
            // fragment's class; any other screen ignores the load event.
            if (CoreAppService.getInstance().getCurrentActivity().getCurrentView() instanceof BirthdayTrackerFragment2) {
                restoreViewState();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_tracker_fm_2, container, false);

        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        btnToggleAll = view.findViewById(R.id.btnToggleAll);
        btnToggleRoster = view.findViewById(R.id.btnToggleRoster);
        btnAll = view.findViewById(R.id.btnAll);
        btnRoster = view.findViewById(R.id.btnRoster);
        btnSearch = view.findViewById(R.id.btnSearch);
        birthdayTrackerListView = view.findViewById(R.id.lstTracker);
        // Multi-selection lets several members be gathered for one message. A plain row tap still
        // messages the selected members together with the tapped one.
        birthdayTrackerListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        birthdayTrackerListView.setOnItemClicked((index, clickedItem) -> {
            if(clickedItem instanceof DataViewMemberInfo){
                messageSelectedVolunteers((DataViewMemberInfo) clickedItem);
            }
            return false;
        });
        // Called on selection changes, so the action bar follows whether anything is selected.
        birthdayTrackerListView.setListener(this::changeSavingStatus);

        btnSearch.hideCaption();

        // Both toggles pass the negation of the shared flag, so each tap flips between expanding
        // and collapsing all sections.
        btnToggleAll.setListener(() -> toggleListView(!isCollapseMode, btnToggleAll));

        btnToggleRoster.setListener(() -> toggleListView(!isCollapseMode, btnToggleRoster));

        btnAll.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) this::btnAllClick);

        btnRoster.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) this::btnRosterClick);

        btnSearch.setListener((ODCompoundCenterButton.CompoundCenterButtonListener) this::btnSearchClick);

        this.ltAction = view.findViewById(R.id.ltAction);
        this.btnMessage = ltAction.findViewById(R.id.btnMessage);
        this.btnMessage.setOnClickListener(v -> {
            messageSelectedVolunteers(null);
        });

        this.searchView = view.findViewById(R.id.searchView);
        // Each submitted query reloads in SEARCH mode. An empty query only hides the list, because
        // loadDataBirthdayTrackers returns early for it.
        this.searchView.setOnQueryTextListener(query -> {
            loadDataBirthdayTrackers(BirthdayTrackerListView.DISPLAY_MODE.SEARCH, query);
        });

    }

    /**
     * True expands every section and shows the "less" icon; false collapses them and shows the
     * "more" icon. The new value is stored for the next toggle tap.
     */
    public void toggleListView(boolean isCollapseMode, ODIconButton buttonOnClick){
        this.isCollapseMode = isCollapseMode;
        if (isCollapseMode) {
            buttonOnClick.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            birthdayTrackerListView.expandAll();
        } else {
            buttonOnClick.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            birthdayTrackerListView.collapseAll();
        }
    }
    private void resetButtonStatus(){
        btnRoster.setStatus(false);
        btnSearch.setStatus(false);
        btnAll.setStatus(false);
    }
    /**
     * Hides the action bar and makes All the only active mode button. It shows just the All toggle
     * and resets the collapse flag, so the first toggle tap expands.
     */
    private void btnAllClick(){
        ltAction.setVisibility(View.GONE);
        loadDataBirthdayTrackers(BirthdayTrackerListView.DISPLAY_MODE.ALL, null);
        resetButtonStatus();
        btnAll.setStatus(true);
        btnToggleAll.setVisibility(View.VISIBLE);
        btnToggleRoster.setVisibility(View.GONE);
        isCollapseMode = false;
        btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        searchView.setVisibility(View.GONE);
    }
    /**
     * Mirrors btnAllClick for the roster mode, but only the roster toggle is shown and the load is
     * requested after the UI changes.
     */
    private void btnRosterClick(){
        ltAction.setVisibility(View.GONE);
        resetButtonStatus();
        btnRoster.setStatus(true);
        btnToggleAll.setVisibility(View.GONE);
        btnToggleRoster.setVisibility(View.VISIBLE);
        isCollapseMode = false;
        btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        searchView.setVisibility(View.GONE);
        loadDataBirthdayTrackers(BirthdayTrackerListView.DISPLAY_MODE.ROSTER, null);
    }
    /**
     * Starts no load: the list stays invisible with an empty query until a non-empty query is
     * submitted.
     */
    private void btnSearchClick(){
        ltAction.setVisibility(View.GONE);
        btnToggleAll.setVisibility(View.GONE);
        btnToggleRoster.setVisibility(View.GONE);
        resetButtonStatus();
        btnSearch.setStatus(true);
        searchView.setVisibility(View.VISIBLE);
        searchView.setText("");
        birthdayTrackerListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Null from getAllSelectedItems becomes an empty list. For example, with two rows selected,
     * tapping a third passes three members plus the tapped one, while the message button passes
     * null and just the two selected.
     */
    private void messageSelectedVolunteers(DataViewMemberInfo dataViewMemberInfo) {
        List<DataViewMemberInfo> memberInfos = birthdayTrackerListView.getAllSelectedItems();

        if (memberInfos == null)
            memberInfos = new ArrayList<>();
        if (dataViewMemberInfo != null)
            memberInfos.add(dataViewMemberInfo);

        DialogHelper.displaySendingHeaderMessageDialog2(memberInfos, dataViewMemberInfo);
    }

    private void changeSavingStatus(){
        // The bar expands while at least one row is selected and collapses when the selection
        // becomes empty.
        if(birthdayTrackerListView.getAllSelectedItems().size() > 0){
            UIHelper.expand(ltAction);
        }else{
            UIHelper.collapse(ltAction);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns without a request for a SEARCH with a null or empty key. Otherwise it sets the names
     * filter to one string value (the key in SEARCH mode, empty in ALL or ROSTER), adds deleted=0,
     * and requests members with paging arguments 0 and 20.
     */
    private void loadDataBirthdayTrackers(BirthdayTrackerListView.DISPLAY_MODE displayMode, String searchKey) {
        if(displayMode == BirthdayTrackerListView.DISPLAY_MODE.SEARCH && TextUtils.isEmpty(searchKey)){
            birthdayTrackerListView.setVisibility(View.INVISIBLE);
            return;
        }

        SavedView savedView = getLiveSavedView();
        Filter namesFilter = getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());

        FilterValue filterValue = new FilterValue();
        filterValue.setType("string");
        filterValue.setDisplayName(namesFilter.getFilterName());

        filterValue.setValue(displayMode == BirthdayTrackerListView.DISPLAY_MODE.SEARCH ? searchKey : "");

        namesFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
        searchView.setHint(namesFilter.getDescription());
        // This writes the filter into the live saved view itself, so it stays changed until the
        // next load overwrites the names filter again.
        savedView.updateFilter(namesFilter);
        savedView.getValueMap().put("deleted", "0");

        UserDataManager.getDataViewMembers(savedView, 0, 20, new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>>() {
            @Override
            public void onResponse(PaginatedResponse<DataViewMemberInfo> result) {
                // A null result leaves the list exactly as it was.
                if(result == null){
                    return;
                }

                boolean isDisplayListMembers = true;

                List<DataViewMemberInfo> listDataViewMemberInfo = result.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>(){}.getType());
                List<DataViewMemberInfo> listDataViewMemberInfoFilter = new ArrayList<>();

                // Rows with a hidden dt_dob field are dropped. For example, 5 returned with 2
                // hidden shows 3; 5 returned with all 5 hidden opens the info dialog; 0 returned
                // shows an empty list.
                if (listDataViewMemberInfo.size() > 0){
                    for(DataViewMemberInfo data : listDataViewMemberInfo){
                        // Skip members whose date of birth is hidden
                        if (data.isHiddenField("dt_dob"))
                            continue;

                        listDataViewMemberInfoFilter.add(data);
                    }

                    if (listDataViewMemberInfoFilter.size() == 0 && listDataViewMemberInfo.size() > 0){
                        isDisplayListMembers = false;
                    }
                }

                if(isDisplayListMembers) {
                    // The count passed is the size after filtering, not any total from the
                    // response.
                    birthdayTrackerListView.setDataForListView(listDataViewMemberInfoFilter, savedView, listDataViewMemberInfoFilter.size(), displayMode);
                    birthdayTrackerListView.setVisibility(View.VISIBLE);
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), "Membership Hidden Info", "You are not allowed to view the Date Of Birth of members at this time. Please contact your admin for more information!","OK", new InfoDialog.NewInfoDialogListener() {
                        @Override
                        public void onDiscard() {
                            getMainActivity().back();
                        }

                        @Override
                        public void onOKButtonClicked() {
                            getMainActivity().back();
                        }
                    });
                }

            }

            @Override
            public void onError(String message) {
                // On error the list is cleared but stays visible, and keeps the requested mode.
                birthdayTrackerListView.setDataForListView(new ArrayList<>(), savedView, 0, displayMode);
                birthdayTrackerListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));

    }

    /**
     * The first favorite view in the list becomes live and its filter id is stored for this view's
     * key. With no favorite and no live view yet, the default view becomes live and id 0 is
     * stored. Then btnAllClick triggers the first load.
     */
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> allSavedViews) {
        super.onAllSavedViewsLoaded(allSavedViews);
        for(SavedView savedView : allSavedViews) {
            if(savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
                break;
            }
        }

        if(getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }

        btnAllClick();
    }
}
