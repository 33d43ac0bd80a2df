/*
 * Lists account balances for the live saved view and lets the user open an account's billing
 * detail or message a selection of accounts. Saved views arrive through base class callbacks: the
 * first favorite, or else the default view, becomes the live view, and the first page of balances
 * is fetched with it. The data view toolbar is attached shortly after start, and its check-all box
 * and expand/collapse toggle are wired when the provider is initialized. The action bar opens
 * while any row is selected. The Message action receives the selected accounts from the list, or,
 * with check-all on, from a server fetch of every account minus those the user unchecked.
 */
package com.elrafen.sestudio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.views.SESBillingsListView;
import com.vn.daltenor.widget.SectionListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESBillingsFragment extends BaseFragment {
    private SESBillingsListView billingsListView;
    private LinearLayout ltAction;
    /**
     * Reset to true on every successful load, matching the icon set there; flipped by the toolbar
     * toggle.
     */
    private boolean isExpandAll;
    private CheckBox chkAll;
    private ViewGroup ltDataViewToolbar;
    private ODIconButton btnToggle;

    public SESBillingsFragment() {
        viewName = "SESBillingsFragment";
        savedViewSpecId ="ibis-overview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the default EventBus at creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.se_billings_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar);
        billingsListView = view.findViewById(R.id.billingsListView);
        // Multi-selection is on, and each selection change reopens or closes the action bar
        // through changeSavingStatus.
        billingsListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        billingsListView.setListener(() -> changeSavingStatus());
        // Only balance rows open the detail view; other row types are ignored.
        billingsListView.setOnItemClicked((adapter, item) -> {
            if(item instanceof SEAccountBalance){
                onAccountSelected(((SEAccountBalance) item).getAssociateAccount(), billingsListView.getDisplayingPersonList());
            }
            return false;
        });
        // beginRefresh runs before getData, so getData sees the list refreshing and passes no
        // progress watcher, leaving the list's own refresh indicator as the only one.
        billingsListView.setOnRefreshListener(() -> {
            billingsListView.resetData();
            billingsListView.beginRefresh();
            getData(getLiveSavedView());
        });

        ltAction = view.findViewById(R.id.ltAction);

        View btnMessage = ltAction.findViewById(R.id.btnMessage);
        // The Message action's run body reads getList, which handleAction fills before calling
        // run.
        btnMessage.setOnClickListener(v -> handleAction(new ThreadRunSelectedAll<Account>("Message") {
            @Override
            public void run() {
                DialogHelper.displaySendingPersonMessageDialog(getList(), false);
            }
        }));

    }

    /**
     * With check-all off, the list's current selection is used directly. With it on, every account
     * for the live view is fetched and the IDs the user unchecked are left out, e.g. a response of
     * accounts 1, 2 and 3 with 2 unchecked yields accounts 1 and 3. A fetch error is ignored, so
     * the action does not run.
     */
    private void handleAction(ThreadRunSelectedAll thread) {
        if (!chkAll.isChecked()) {
            thread.setListID(billingsListView.getSelectedItems());
            thread.run();
        } else {
            // Filled inside the response callback, so the thread runs only after the fetch
            // completes.
            List<Account> listID = new ArrayList<>();

            SEBillingDataManager.getAllBillingAccount(getLiveSavedView(), new BaseDataManager.DataManagerListener<List<SEAccountBalance>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<SEAccountBalance> response) {
                    List<Long> unSelectedIDs = billingsListView.getUnSelectedItems();

                    for (SEAccountBalance balance : response) {
                        if (!unSelectedIDs.contains(balance.getAccountID())) {
                            listID.add(balance.getAssociateAccount());
                        }
                    }

                    thread.setListID(listID);
                    thread.run();
                }

                @Override
                public void onError(String error) {

                }
            },getDefaultProgressWatcher("Fetching data"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is attached 100 ms later via a Handler on the current thread's looper.
        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("Billing");
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    public void onAccountSelected(Account account, List<Account> accounts) {
        // Caches the balances currently displayed before switching to the account detail view.
        CacheDataManager.setAccountBalances(billingsListView.getDisplayedAccountBalances());
        getMainActivity().showAccountBillingDetailView(account, accounts);
    }

    /**
     * The first favorite view wins; without one, the default view is used. The chosen filter id is
     * recorded under the saved view key, with 0 standing for the default view, before the toolbar
     * is bound and data is loaded.
     */
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        for (SavedView savedView : savedViews) {
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                break;
            }
        }
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
        }
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0L : getLiveSavedView().getFilterId());
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        getData(getLiveSavedView());
    }

    @Override
    protected void onAllSavedViewsMissing(String defMsg){
        super.onAllSavedViewsMissing(defMsg);
        updateLiveSavedView(getDefaultSavedView());
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        getData(getLiveSavedView());
    }

    /**
     * Clears the list and requests the first page, 0 with a size of 30. On success, the list is
     * shown fully expanded with the collapse icon to match, and the action bar is updated. On
     * error, a warning appears and an empty response is shown so the list still leaves its
     * refreshing state.
     */
    private void getData(final SavedView savedview) {
        billingsListView.reset();
        SEBillingDataManager.getBillingAccounts(savedview, 0, 30, new BaseDataManager.DataManagerListener<PaginatedResponse<SEAccountBalance>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PaginatedResponse<SEAccountBalance> response) {
                isExpandAll = true;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                changeSavingStatus();
                billingsListView.showData(response, savedview);
                billingsListView.doneRefresh();
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
                billingsListView.showData(new PaginatedResponse<>(), savedview);
                billingsListView.doneRefresh();
            }
        }, billingsListView.isRefreshing() ? null : getDefaultProgressWatcher());
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_billings;
    }

    @Override
    protected void onDataViewChanged() {
        getData(getLiveSavedView());
    }

    /**
     * Runs only once the data view provider exists. The toolbar is first detached from any
     * previous parent, because an Android view can have only one parent. That detaching removes
     * every view in the old parent. Only the filter, sort and search buttons are shown.
     */
    private void addDataViewToolbar() {
        if (dataViewProvider != null) {
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.SEARCH}));
            ltDataViewToolbar.removeAllViews();
            ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
        }
    }

    @Override
    protected void onDataViewProviderInitialized() {
        // Clicking check-all selects or clears every section according to its new checked state;
        // handleAction also reads this state.
        chkAll = dataViewProvider.getDataViewToolbar().findViewById(R.id.chkAll);
        chkAll.setOnClickListener(v -> billingsListView.selectAllSection(chkAll.isChecked()));

        btnToggle = dataViewProvider.getDataViewToolbar().findViewById(R.id.btnToggle);
        // The toggle alternates between collapsing and expanding all sections. It shows the "more"
        // icon while collapsed and the "less" icon while expanded.
        btnToggle.setListener(() -> {
            if (isExpandAll) {
                isExpandAll = false;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                billingsListView.collapseAll();
            } else {
                isExpandAll = true;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                billingsListView.expandAll();
            }
        });
    }

    /**
     * The action bar is expanded while at least one item is selected and collapsed when none are.
     */
    private void changeSavingStatus() {
        if (billingsListView.getAllSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }
}
