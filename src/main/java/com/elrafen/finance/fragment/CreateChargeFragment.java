/*
 * Collects a new charge through a ChargeView placed in the frameMain container, and saves it
 * either as a plain charge or as create-and-pay. The view calls back create() or createAndPay(),
 * and both run createCharge. createCharge stamps the current account id on the shared output
 * object and saves it through FinanceDataManager. On success it posts a
 * BILLING_TRANSACTION_SUCCESS event and reports success. For create-and-pay it then either shows a
 * notice or opens payment creation. Unsaved-change detection is delegated to the ChargeView.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.view.ChargeView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.greenrobot.eventbus.EventBus;

public class CreateChargeFragment extends CreateFinanceDetailFragment<ChargeRequisiteData, ChargeInfo> implements ChargeView.IChargeView {

    /**
     * This field is null until onViewCreated runs. isDataChange dereferences it, so it must not be
     * called before the view exists.
     */
    private ChargeView chargeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsService.INSTANCE.trackScreenView("Billing Summary - Create a Charge");
    }

    @Override
    protected ChargeInfo createOutput() {
        return new ChargeInfo();
    }

    @Override
    public String getTitle() {
        return UIHelper.getResourceString(R.string.label_create_new_charge);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_charge_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout fmLayout = view.findViewById(R.id.frameMain);
        // The view gets the same input and output objects the fragment holds, and createCharge
        // later saves getOutput().
        chargeView =  new ChargeView((getContext()), getIntput(), getOutput(), this);
        fmLayout.addView(chargeView);
    }

    @Override
    public void create() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("create_charge", "create_charge", "",
                CacheDataManager.getCurrentAccountMemberCount());
        createCharge(false);
    }

    @Override
    public void createAndPay() {
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.FINANCIAL_INFO;
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("create_charge", "create_pay_charge", "",
                CacheDataManager.getCurrentAccountMemberCount());
        // Create-and-pay marks the charge as not auto-pay before saving. A plain create leaves
        // that field unchanged.
        getOutput().setNotAutoPay(true);
        createCharge(true);
    }

    private void createCharge(boolean andPay){
        // The account id is set at save time, so it always matches getCurrentAccountId() when the
        // request is sent.
        getOutput().setAccountId(getCurrentAccountId());
        FinanceDataManager.saveCharge(getOutput(), new BaseDataManager.DataManagerListener<ChargeInfo>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(ChargeInfo chargeInfo) {
                // The event payload tells listeners which path was taken: "charge_pay" or
                // "charge".
                EventBus.getDefault().post(new MessageEvent("BILLING_TRANSACTION_SUCCESS", andPay? "charge_pay" : "charge"));
                createSuccessfully("Charge was created!", null);
                if(andPay) {
                    // display alert if charge totally paid by unapplied amount
                    if(chargeInfo.getAvailabilityByFinancialActionMap() != null
                            && !chargeInfo.getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_PAYMENT)) {
                        String msg = "The unapplied amount of <b>" + Utils.formatPOSPrice(chargeInfo.getConsumedUnappliedAmount() ) + "</b> in this account " +
                                "was applied to the "+
                                UIHelper.getResourceString(R.string.label_charge).toLowerCase() +
                                        ".\nThere's no need to make a payment.";
                        DialogHelper.displayInfoDialog(getActivity(), "Information", Html.fromHtml(msg));
                    } else {
                        // Payment creation is opened with the amount of unapplied funds the charge
                        // consumed.
                        FinancialItemType.PAYMENT.showCreateFinance(getCurrentAccountId(), chargeInfo.getConsumedUnappliedAmount());
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The save error message is passed through unchanged to createFail.
                createFail(message);
            }
        }, getDefaultProgressWatcher());
    }

    @Override
    protected boolean isDataChange() {
        return chargeView.isDataChange();
    }
}
