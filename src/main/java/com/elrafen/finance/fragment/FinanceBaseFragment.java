/*
 * Base for finance screens that share a FinanceBaseViewModel and an optional Stripe client.
 * readArguments reads the account id and builds a Stripe client only when the client module data
 * carries a non-empty API key, then hands both to the subclass through initViewModel.
 * onViewCreated then wires the view model's setup-intent LiveData. Adding a card runs from
 * openAddCCDialog through the view model's confirmPaymentSetup to a Stripe confirmSetupIntent
 * call, and Stripe's answer comes back through onActivityResult into the view model. Data-view
 * date range events become saved-view filter updates, with conversion between team time and
 * absolute time.
 */
package com.elrafen.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.FinanceRouterUtil;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.vn.daltenor.iinterface.IFilter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public abstract class FinanceBaseFragment extends BaseFragment {

    /**
     * Assigned by the subclass in initViewModel; the accessors and observers here dereference it,
     * so it must be set before onViewCreated runs observeViewModel.
     */
    protected FinanceBaseViewModel financeBaseViewModel;

    /**
     * Implementations must create and store financeBaseViewModel; stripe is null when no API key
     * is configured, which isSetupIntentResult and onActivityResult check for.
     */
    protected abstract void initViewModel(long currentAccountId, Stripe stripe);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(financeBaseViewModel);
    }

    @Override
    public void readArguments() {
        // A missing "Account_Id" yields 0, and that value is still passed to initViewModel.
        int accountId = getArguments().getInt("Account_Id", 0);
        Stripe stripe = null;
        if(FinanceDataManager.getClientModuleData() != null
                && !TextUtils.isEmpty(FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey())) {
            stripe = new Stripe(
                    getContext(),
                    FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
        }
        initViewModel(accountId, stripe);
        LogUtils.i("Finance Host: accountID=" + accountId);
    }

    protected int getCurrentAccountId() {
        return (int) financeBaseViewModel.getCurrentAccountId();
    }

    protected String getCurrentAccountName() {
        // Comes from the logged-in account cache, not from the account id read from the arguments.
        return CacheDataManager.getCurrentLoggedInAccount().getFullName();
    }

    protected Stripe getStripeInstance() {
        return financeBaseViewModel.getStripe();
    }

    protected void openAddCCDialog(IPaymentMethodInfo paymentMethodInfo) {
        FinanceRouterUtil.Companion.openAddCCDialog(
                requireActivity(),
                paymentMethodInfo,
                getCurrentAccountId(),
                getCurrentAccountName(),
                (cardInfo, rawData) -> {
                    // The original card and the entered card data are stored first, so the view
                    // model already holds them when confirmPaymentSetup starts the confirmation
                    // with the waiting message.
                    financeBaseViewModel.setOriginalCard(paymentMethodInfo);
                    financeBaseViewModel.setEditingCardInfo(rawData);
                    financeBaseViewModel
                            .confirmPaymentSetup(rawData,
                                    UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
                });
    }

    /**
     * Empty hook; subclasses override it to react to a payment method whose setup intent was
     * confirmed, delivered through the observer registered in observeViewModel.
     */
    protected void onConfirmSetupIntentCompleted(PaymentMethod pm) {

    }

    @Override
    protected void observeViewModel(BaseViewModel baseViewModel) {
        super.observeViewModel(baseViewModel);
        financeBaseViewModel.getOnConfirmSetupIntentCompleted().observe(getViewLifecycleOwner(),
                this::onConfirmSetupIntentCompleted);
        // The view model emits confirmation params, and Stripe starts its confirmation from the
        // host activity; the outcome arrives later in onActivityResult.
        financeBaseViewModel.getOnConfirmSetupIntentStart().observe(getViewLifecycleOwner(),
                params -> {
                    Stripe stripe = financeBaseViewModel.getStripe();
                    stripe.confirmSetupIntent(FinanceBaseFragment.this.getActivity(), params);
                });
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // Only a date range change from the data view is handled here, and it returns without
        // calling super; every other event falls through to the base handler.
        if(event.isMe("DATA_VIEW_CHANGED")
                && event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
            SavedView sv = getUpdatedSavedView(getLiveSavedView());
            DateRange dr = (DateRange)event.getExtraData();
            Filter filter = FilterHelper.createDateFilter(savedViewSpecId);
            // Friendly ranges are stored as they are, while explicit ranges picked in team time
            // are converted to absolute time before going into the date filter. This is the
            // inverse of normalizeDateRangeWithTimeZone below.
            if(!dr.isFriendly() && isUseTeamTimeZone()) {
                dr.setFrom(DateTimeUtil.teamTimeToAbsoluteTime(dr.getFrom()));
                dr.setTo(DateTimeUtil.teamTimeToAbsoluteTime(dr.getTo()));
            }
            filter.updateRangeValue(dr, true);
            sv.updateFilter(filter);
            // The saved view is persisted and subclasses hear about the new range in every case.
            // The live view is replaced and data reloaded only when the edited view's spec matches
            // this screen's savedViewSpecId.
            saveSavedView(sv);
            onDataViewDateRangeChanged(dr);
            if (sv.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                updateLiveSavedView(sv);
                onDataViewChanged();
            }
            dataViewProvider.updateToolbar(getLiveSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
            return;
        }
        super.onEvent(event);
    }

    /**
     * Subclasses return false to skip the team-to-absolute conversion in onEvent;
     * normalizeDateRangeWithTimeZone does not consult this flag.
     */
    protected boolean isUseTeamTimeZone() {
        return true;
    }

    @Override
    protected void initDataViewProvider() {
        dataViewProvider = new DataViewProvider(this.getContext(), savedViewSpecId, getLiveSavedView(), getClass().getSimpleName()) {

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return new IFilter<BaseFilter>() {
                    @Override
                    public boolean accept(BaseFilter baseFilter) {
                        return true;
                    }
                };
            }

            @Override
            protected void onPrepareEditSavedView() {

            }

            @Override
            protected int getToolbarResourceId() {
                return FinanceBaseFragment.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return FinanceBaseFragment.this.getSortValues();
            }

            // Builds a new DateRange from the given one and sets its bounds from the original
            // bounds converted from absolute time to team time; friendly ranges come back
            // unchanged.
            protected DateRange normalizeDateRangeWithTimeZone(DateRange dateRange) {
                if(dateRange.isFriendly()) {
                    return dateRange;
                }
                DateRange newDateRange = DateRange.from(dateRange);
                newDateRange.setFrom(DateTimeUtil.absoluteTimeToTeamTime(newDateRange.getOrgFrom()));
                newDateRange.setTo(DateTimeUtil.absoluteTimeToTeamTime(newDateRange.getOrgTo()));
                return newDateRange;
            }
        };

        // Runs after dataViewProvider is assigned, so subclasses can use the provider in this
        // hook.
        onDataViewProviderInitialized();
    }

    protected String getTeamTimeZoneName() {
        // Returns an empty string when no offset is stored. The offset string is milliseconds,
        // TimeUnit truncates it to whole hours, and only a positive value gets a "+". For example
        // "25200000" gives 7 hours, "+07" and the zone name followed by "(GMT+07)", while
        // "19800000" (5.5 hours) gives "+05". A non-numeric offset makes Integer.parseInt throw
        // NumberFormatException.
        if(TextUtils.isEmpty(CoreAppService.getTeamTimeZoneOffset())) {
            return "";
        }
        int teamTZInMilis = Integer.parseInt(CoreAppService.getTeamTimeZoneOffset());
        long diffH = TimeUnit.HOURS.convert(teamTZInMilis, TimeUnit.MILLISECONDS);
        String sign = diffH > 0 ? "+" : "";
        sign = String.format("%s%02d", sign, diffH);
        return String.format("%s (GMT%s)", CoreAppService.getTeamTimeZoneName(), sign);
    }

    public boolean isSetupIntentResult(int requestCode, Intent data) {
        // False whenever no Stripe client exists; otherwise Stripe decides whether the request
        // code belongs to its setup flow.
        if(financeBaseViewModel.getStripe() != null) {
            return financeBaseViewModel.getStripe().isSetupResult(requestCode, data);
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Every activity result is forwarded to Stripe, which calls back only for its own setup
        // request codes; without a Stripe client nothing is forwarded.
        if (financeBaseViewModel.getStripe() == null) {
            return;
        }
        financeBaseViewModel.getStripe().onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult setupIntentResult) {
                // Succeeded with a payment method hands it to the view model, and
                // RequiresPaymentMethod shows Stripe's last setup error message. Any other status
                // shows a generic failure.
                SetupIntent setupIntent = setupIntentResult.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();
                if (status == StripeIntent.Status.Succeeded && setupIntent.getPaymentMethod() != null) {
                    financeBaseViewModel.notifySetupIntentConfirmCompleted(setupIntent.getPaymentMethod());
                } else if(status == StripeIntent.Status.RequiresPaymentMethod){
                    showError(setupIntent.getLastSetupError().getMessage());
                } else {
                    showError("SetupIntent failed");
                }
            }

            @Override
            public void onError(Exception e) {
                // A Stripe error while reading the result only shows a fixed message; the view
                // model is not notified.
                showError("Authentication confirmation failed!");
            }
        });
    }
}
