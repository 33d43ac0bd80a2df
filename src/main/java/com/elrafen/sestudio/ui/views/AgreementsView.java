/*
 * Shows a person's signed agreements as a list loaded in pages of 100, with counters for total,
 * signed, optional and required agreements above it. optimizeSavedView adds the account id to the
 * saved view, applies the default sort and keeps the view for later queries. didLoadData and
 * reload replace the list with the first page, and loadMore adds later pages when the list is
 * scrolled to its end. Tapping a row fetches that agreement's detail and opens it in a dialog;
 * saving sends the signed data, then reloads the list and posts an event. The page index, the
 * loading flag and the total count are shared by these paths.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SignedData;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.sestudio.managers.AgreementDataManager;
import com.elrafen.sestudio.ui.membership.accounts.detail.IDataViewPersonInfoView;
import com.elrafen.sestudio.ui.views.dialogs.AgreementDialog;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class AgreementsView extends PersonInfoView implements IDataViewPersonInfoView {
    private final String AGREEMENTS_AMA = "Agreements AMA";
    private final String SPEC_ID = "member-signed-agreement";
    private final String CATEGORY = "agreements";
    private final String READ_ACTION = "read_agree";
    private final String SAVE_LABEL = "save_read_agree";
    private final String CANCEL_LABEL = "cancel_read_agree";

    private ODTextView tvTotal;
    private ODTextView tvSigned;
    private ODTextView tvTotalOptional;
    private ODTextView tvRequired;
    private AgreementListView agreementListView;

    private LinearLayout toolBarContainer;

    /**
     * Sort options from the specification; getSortValues returns them only when one of their
     * titles contains "A - Z".
     */
    private List<SortValue> specSortValues;
    /**
     * Set in optimizeSavedView and sent with every loadMore and reload request, so those requests
     * rely on optimizeSavedView having run first.
     */
    private SavedView currentSavedView;
    /**
     * Set true when the scroll listener asks for another page and cleared only in loadMore's
     * non-null response, so the listener never asks for a new page while one is pending.
     */
    private boolean isLoading;
    /**
     * Zero-based index of the last page loaded; set back to 0 by every full load and incremented
     * once per loadMore request.
     */
    private int page = 0;
    /**
     * Page size, used both as the list's page size and to work out the request window for each
     * page.
     */
    private final int size = 100;
    /**
     * Item count reported by the server on the last full load; the scroll listener stops paging
     * once the list holds this many items, and setSummary shows it as the total.
     */
    private int totalResults = 0;
    public AgreementsView(Context context) {
        super(context);

    }

    @Override
    public String getSpecificationId() {
        return SPEC_ID;
    }

    @Override
    public void setSpecificationData(DataTableViewSpecification dataTableViewSpecification) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public List<MsToolBar.ActionItem> initMsToolbarView() {
        return null;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Records the screen view once, each time the content is inflated.
        AnalyticsService.INSTANCE.trackScreenView(AGREEMENTS_AMA);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this view itself.
        View view = inflater.inflate(R.layout.agreements_view, this);
        // Views are bound before initListView runs, because that method uses agreementListView.
        initComponents(view);
        initListView();
        return view;
    }

    private void initListView() {
        agreementListView.setPageSize(size);
        // A row tap first fetches the full agreement by its key and id; the dialog opens only when
        // that lookup returns a non-null agreement.
        agreementListView.setOnItemClicked((ListView.OnItemClicked<Agreement>) (position, agreement) -> {
            AgreementDataManager.getMemberSignedAgreementDetail(agreement.getAgreementKey(), agreement.getId(), new BaseDataManager.DataManagerListener<Agreement>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(Agreement agreement) {
                    if(agreement != null){
                        AgreementDialog dialog = new AgreementDialog();
                        dialog.setAgreement(agreement);
                        dialog.setListener(new AgreementDialog.AgreementDialogListener() {
                            @Override
                            public void onSaveButtonClicked(SignedData data) {
                                // Puts the shown person's id on the signed data before it is sent.
                                data.setAccountId(getPerson().getId());
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(CATEGORY, READ_ACTION, SAVE_LABEL);
                                AgreementDataManager.updateSignedWaiver(data, new BaseDataManager.DataManagerListener<Agreement>() {
                                    @Override
                                    public void onPrepare() {

                                    }

                                    @Override
                                    public void onResponse(Agreement response) {
                                        // After a successful save the first page is fetched again,
                                        // subscribers get an "AGREEMENT_RELOADED" event, and then
                                        // the dialog closes.
                                        reload();
                                        EventBus.getDefault().post(new MessageEvent("AGREEMENT_RELOADED"));
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        LogUtils.e("SIGN_FAILED " + errorMessage);
                                        // On failure the error is logged, a warning is shown and
                                        // the dialog still closes.
                                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(),"Sorry, Failure during update Agreement.");
                                        dialog.dismiss();

                                    }
                                }, null);

                            }

                            @Override
                            public void onCancelButtonClicked() {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(CATEGORY, READ_ACTION, CANCEL_LABEL);

                            }
                        });
                        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialog);

                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            }, null);
            return false;
        });
        agreementListView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging stops once every item is loaded; for example, with 250 results and pages
                // of 100, the list holds 250 items after three pages and this returns early.
                if(totalResults == agreementListView.getItemCount()){
                    return;
                }
                // Only downward scrolls can start a load.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Loads when the last visible row reaches the end of the list; for example, 10
                    // visible rows starting at index 90 out of 100 items gives 90 + 10 >= 100.
                    if(!isLoading && ((visibleItemCount + firstVisibleItem) >= totalItemCount)){
                        isLoading = true;
                        page++;
                        // Values are computed after the increment; for page 1 this passes 100 as
                        // the offset and 200 as the limit argument. Passing false means no
                        // progress indicator is shown.
                        loadMore(page * size, (page + 1) * size, false);
                    }
                }
            }
        });
    }

    /**
     * Binds the summary counters and list from the inflated layout and shows 0 in each counter
     * until data arrives.
     */
    private void initComponents(View view) {
        toolBarContainer = view.findViewById(R.id.toolBarContainer);
        tvTotal = view.findViewById(R.id.tvTotal);
        tvSigned = view.findViewById(R.id.tvSigned);
        tvTotalOptional = view.findViewById(R.id.tvTotalOptional);
        tvRequired = view.findViewById(R.id.tvRequired);
        agreementListView = view.findViewById(R.id.agreementListView);

        tvTotal.setText("0");
        tvSigned.setText("0");
        tvTotalOptional.setText("0");
        tvRequired.setText("0");
    }

    /**
     * Returns the first sort option flagged as default, or the first option when none is flagged,
     * or null when there are no options. With the built-in list this picks the "Member Name (A -
     * Z)" entry.
     */
    private Order getDefaultSortOrder() {
        List<SortValue> sortList = getSortValues();
        if (CollectionUtils.isNotEmpty(sortList)) {
            for (SortValue sortValue: sortList) {
                if (sortValue.isDefaultOrder()) {
                    return sortValue.toOrder();
                }
            }
            return sortList.get(0).toOrder();
        }
        return null;
    }

    @Override
    public int getToolbarResourceId() {
        return R.layout.data_view_toolbar_left_label;
    }

    @Override
    public SavedView optimizeSavedView(SavedView savedView) {
        // Adds the account id to the saved view's value map as a string under "account_id".
        savedView.getValueMap().put("account_id", "" + getAccount().getId());
        // Only the default saved view gets the default sort, so a sort chosen in any other saved
        // view is kept.
        if (savedView.isDefaultSavedView()) {
            Order defaultOrder = getDefaultSortOrder();
            if (defaultOrder != null) {
                savedView.setSortedBy(defaultOrder);
            }
        }
        // Kept so that later page requests and reloads use the same filters and sort.
        this.currentSavedView = savedView;
        return savedView;
    }

    @Override
    public void didInitDataViewProvider(DataViewProvider dataViewProvider) {
        if (dataViewProvider.getDataViewToolbar() != null) {
            toolBarContainer.addView(dataViewProvider.getDataViewToolbar());
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(DataViewToolbar.ButtonType.SORT,
                    DataViewToolbar.ButtonType.NO_VIEW));
            ((ODTextView) dataViewProvider.getDataViewToolbar().findViewById(R.id.lblLef)).setText(
                    UIHelper.getResourceString(R.string.label_tab_agreements).toUpperCase());
            ((LinearLayout) dataViewProvider.getDataViewToolbar().findViewById(R.id.llContainer)).setBackground(UIHelper.getDrawable(R.color.transparent));

        }
    }

    @Override
    public void didLoadData(PaginatedResponse.PaginatedExtraResponse response, String errorMessage) {
        if (response != null) {
            Gson gson = ApplicationDataManager.createGson();
            // totalResults must be set before getAgreements, because that call runs setSummary,
            // which shows totalResults as the total.
            totalResults = response.getCount();
            List<Agreement> agreements = getAgreements(response, gson);
            // A full load restarts paging, so the next scroll request asks for page 1.
            page = 0;
            AgreementsView.this.agreementListView.setItems(agreements);
        }
    }

    /**
     * Reads the response's extra data as a summary of AgreementSummary and updates the counters
     * from it as a side effect. It then converts the items to Agreement objects, or returns an
     * empty list when there are none.
     */
    private List<Agreement> getAgreements(PaginatedResponse.PaginatedExtraResponse response, Gson gson) {
        ExtraResult.BaseSummaryExtra extraResult = (ExtraResult.BaseSummaryExtra) response.getExtra(gson, new TypeToken<ExtraResult.BaseSummaryExtra<AgreementSummary>>(){}.getType());
        if (extraResult != null) {
            setSummary((AgreementSummary) extraResult.getSummary());
        }
        List<Agreement> agreements = new ArrayList<>();
        if (!CollectionUtils.isEmpty(response.getItems())) {
            agreements = response.getItems(gson, new TypeToken<List<Agreement>>() {
            }.getType());
        }
        return agreements;
    }

    /**
     * Uses the specification's sort options only if one of their titles contains "A - Z".
     * Otherwise it builds six built-in options, two each for memberFirstName, agreementTitle and
     * signedStatus; the first memberFirstName option is flagged as the default.
     */
    @Override
    public List<SortValue> getSortValues() {
        if (CollectionUtils.isNotEmpty(specSortValues)) {
            for (SortValue item : specSortValues) {
                if (item.getTitle().contains("A - Z")) {
                    return specSortValues;
                }
            }
        }
        List<SortValue> sortValues = new ArrayList<>();
        SortValue sortValue = new SortValue("memberFirstName", false);
        sortValue.setTitle("Member Name (A - Z)");
        sortValue.setDefaultOrder(true);
        sortValues.add(sortValue);

        sortValue = new SortValue("memberFirstName", true);
        sortValue.setTitle("Member Name (Z - A)");
        sortValues.add(sortValue);

        sortValue = new SortValue("agreementTitle", false);
        sortValue.setTitle("Agreements (A - Z)");
        sortValues.add(sortValue);

        sortValue = new SortValue("agreementTitle", true);
        sortValue.setTitle("Agreements (Z - A)");
        sortValues.add(sortValue);

        sortValue = new SortValue("signedStatus", false);
        sortValue.setTitle("Status (A - Z)");
        sortValues.add(sortValue);

        sortValue = new SortValue("signedStatus", true);
        sortValue.setTitle("Status (Z - A)");
        sortValues.add(sortValue);
        return sortValues;
    }


    /**
     * Requests one window of items with the current saved view and adds the result to the end of
     * the list. isWatching chooses whether a "Loading" progress watcher from the activity is
     * shown.
     */
    private void loadMore(int offset, int limit, boolean isWatching){
        DataViewManager.getDataList(SPEC_ID, currentSavedView, offset, limit
                , new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse response) {
                        if (response != null) {
                            Gson gson = ApplicationDataManager.createGson();
                            List<Agreement> agreements = getAgreements(response, gson);
                            AgreementsView.this.agreementListView.addResultLoadMoreToListView(agreements);
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, !isWatching ? null : getActivity().getDefaultProgressWatcher("Loading"));
    }

    /**
     * The total counter shows the response count held in totalResults, while the signed, optional
     * and required counters come from the parsed summary.
     */
    private void setSummary(AgreementSummary summary) {
        tvTotal.setText(String.valueOf(totalResults));
        tvSigned.setText(String.valueOf(summary.totalSigned));
        tvTotalOptional.setText(String.valueOf(summary.totalOptional));
        tvRequired.setText(String.valueOf(summary.totalRequired));
    }

    /**
     * Fetches the first page again with a "Loading" progress watcher, then resets the page index
     * and total count and replaces the list items.
     */
    private void reload(){
        DataViewManager.getDataList(SPEC_ID, currentSavedView, 0, size
                , new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse response) {
                        if (response != null) {
                            Gson gson = ApplicationDataManager.createGson();
                            List<Agreement> agreements = getAgreements(response, gson);
                            AgreementsView.this.page = 0;
                            totalResults = response.getCount();
                            AgreementsView.this.agreementListView.setItems(agreements);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, getActivity().getDefaultProgressWatcher("Loading"));
    }

    /**
     * Target type for parsing the response's summary; Gson fills its fields by matching JSON names
     * through reflection.
     */
    private class AgreementSummary {
        private int totalAgreement;
        private int totalSigned;
        private int totalNotSigned;
        private int totalRequired;
        private int totalOptional;
    }
}
