/*
 * Enumerates the finance transaction kinds and drives their screens. Each constant supplies the
 * fragment classes for its detail, create, bulk-creation and simulated-detail dialogs, plus the
 * FinancialAction used when fetching requisite data. The shared methods load data asynchronously
 * through FinanceDataManager or UserDataManager, put the results in a Bundle and open the chosen
 * fragment as a dialog on the current activity; load errors appear as warning dialogs. Create
 * flows first build the request map with getInputRequisiteData, which some constants extend.
 * Requisite data then reaches the dialog through a RequisiteDataRunable. A constant that lacks a
 * flow returns null for that flow's fragment or action.
 */
package com.elrafen.finance.model;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.AccountChargeDetailFragment;
import com.elrafen.finance.fragment.AccountCreditDetailFragment;
import com.elrafen.finance.fragment.AccountPaymentDetailFragment;
import com.elrafen.finance.fragment.AccountRefundDetailFragment;
import com.elrafen.finance.fragment.BulkCreationFragment;
import com.elrafen.finance.fragment.ChargeBulkCreationFragment;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.CreateChargeFragment;
import com.elrafen.finance.fragment.CreateCreditFragment;
import com.elrafen.finance.fragment.CreateFinanceDetailFragment;
import com.elrafen.finance.fragment.CreatePaymentFragment;
import com.elrafen.finance.fragment.CreateRefundFragment;
import com.elrafen.finance.fragment.CreditBulkCreationFragment;
import com.elrafen.finance.fragment.CreditDetailFragment;
import com.elrafen.finance.fragment.FinanceDetailFragment;
import com.elrafen.finance.fragment.PaymentBulkCreationFragment;
import com.elrafen.finance.fragment.PaymentDetailFragment;
import com.elrafen.finance.fragment.PaymentReversalDetailFragment;
import com.elrafen.finance.fragment.RefundDetailFragment;
import com.elrafen.finance.fragment.SimulatedChargeDetailFragment;
import com.elrafen.finance.fragment.SimulatedCreditDetailFragment;
import com.elrafen.finance.fragment.SimulatedPaymentDetailFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FinancialItemType {
    CHARGE {

        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            // The admin-view check runs on every call, so the same type opens the account-scoped
            // fragment in the finance-admin view and the plain one elsewhere.
            if (FinanceDataManager.isFinanceAdminView())
                return AccountChargeDetailFragment.class;
            return ChargeDetailFragment.class;
        }

        @Override
        protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
            Map<String, Object> input = super.getInputRequisiteData(accountId, paymentId);
            // On top of the base accountId, a charge request carries the current device time under
            // "createAt", taken when the map is built.
            input.put("createAt", new Date());
            return input;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateChargeFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return ChargeBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedChargeDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_CHARGE;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            // BULK maps to bulk charge posting, which loads requisite data; SINGLE or null falls
            // through to NEW_CHARGE.
            return actionType == FinancialActionType.BULK ? FinancialAction.BULK_ACCOUNT_CHARGE_POSTING : getFinancialAction();
        }
    },
    CREDIT {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            if (FinanceDataManager.isFinanceAdminView())
                return AccountCreditDetailFragment.class;
            return CreditDetailFragment.class;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateCreditFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return CreditBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedCreditDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_CREDIT;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            // BULK maps to bulk credit posting, which loads requisite data; any other value gives
            // NEW_CREDIT.
            return actionType == FinancialActionType.BULK ? FinancialAction.BULK_ACCOUNT_CREDIT_POSTING : getFinancialAction();
        }
    },
    PAYMENT {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            if (FinanceDataManager.isFinanceAdminView())
                return AccountPaymentDetailFragment.class;
            return PaymentDetailFragment.class;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreatePaymentFragment.class;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return PaymentBulkCreationFragment.class;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return SimulatedPaymentDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_PAYMENT;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            // BULK maps to bulk payment posting, which isNeedLoadRequisiteData rejects, so bulk
            // payments open with no requisite data.
            return actionType == FinancialActionType.BULK ? FinancialAction.BULK_ACCOUNT_PAYMENT_POSTING : getFinancialAction();
        }
    },
    REFUND {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            if (FinanceDataManager.isFinanceAdminView())
                return AccountRefundDetailFragment.class;
            return RefundDetailFragment.class;
        }

        @Override
        protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
            Map<String, Object> input = super.getInputRequisiteData(accountId, paymentId);
            // A refund tied to a payment adds that payment's id; with a null paymentId the map
            // holds only accountId.
            if (paymentId != null) {
                input.put("paymentId", paymentId);
            }
            return input;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return CreateRefundFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return FinancialAction.NEW_REFUND;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            // Refunds have no bulk action; showBulkCreationFinance turns this null into an
            // "Unsupported" warning.
            return actionType == FinancialActionType.BULK ? null : getFinancialAction();
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return null;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return null;
        }
    },

    /**
     * Reversals offer only a detail view, and it ignores the admin-view flag; every other flow and
     * both actions return null.
     */
    PAYMENT_REVERSAL {
        @Override
        Class<? extends FinanceDetailFragment> getShowDetailFragment() {
            return PaymentReversalDetailFragment.class;
        }

        @Override
        public FinancialAction getFinancialAction() {
            return null;
        }

        @Override
        public FinancialAction getFinancialAction(FinancialActionType actionType) {
            return null;
        }

        @Override
        Class<? extends BulkCreationFragment> getShowBulkCreationFragment() {
            return null;
        }

        @Override
        Class<? extends CreateFinanceDetailFragment> getShowCreateFragment() {
            return null;
        }

        @Override
        Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment() {
            return null;
        }
    };

    /**
     * These hooks are package-private, so only code in this package can choose fragments, and each
     * returns null where a type lacks that flow.
     */
    abstract Class<? extends FinanceDetailFragment> getShowDetailFragment();

    abstract Class<? extends CreateFinanceDetailFragment> getShowCreateFragment();

    abstract Class<? extends BulkCreationFragment> getShowBulkCreationFragment();

    abstract Class<? extends FinanceDetailFragment> getShowSimulatedDetailFragment();

    /**
     * getRequisiteData always uses this single-item action, even when it runs inside the bulk
     * flow.
     */
    public abstract FinancialAction getFinancialAction();

    public abstract FinancialAction getFinancialAction(FinancialActionType actionType);


    /**
     * Comparing names ignoring case amounts to an identity check here. CHARGE and PAYMENT_REVERSAL
     * use string resources, the latter uppercased at runtime, and the rest return the constant
     * name, e.g. "CREDIT".
     */
    public String getTitle() {
        if (this.name().equalsIgnoreCase(CHARGE.name()))
            return UIHelper.getResourceString(R.string.label_charge_uppercase);
        else if (this.name().equalsIgnoreCase(PAYMENT_REVERSAL.name()))
            return UIHelper.getResourceString(R.string.label_payment_reversal).toUpperCase();
        return this.name();
    }

    public boolean isChargeType() {
        // True only for CHARGE.
        return this.name().equalsIgnoreCase(CHARGE.name());
    }


    protected Map<String, Object> getInputRequisiteData(int accountId, Integer paymentId) {
        // The base request holds only accountId, boxed as an Integer; CHARGE and REFUND add keys
        // on top of it.
        Map<String, Object> input = new HashMap<>();
        input.put("accountId", accountId);
        return input;
    }

    /**
     * Shows a loading progress watcher while fetching. On success the response is stored in the
     * runnable before run is called, so getResponse is already set inside run. On error only a
     * warning is shown, the runnable never runs and no dialog opens.
     */
    private void getRequisiteData(Map<String, Object> input, RequisiteDataRunable runnable) {
        FinanceDataManager.getRequisiteData(getFinancialAction(), input,
                new BaseDataManager.DataManagerListener<RequisiteData>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(RequisiteData response) {
                        runnable.setResponse(response);
                        runnable.run();
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), message);
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    public void showFinanceDetail(final int accountId, final long financeId) {
        // Loads the full item by id and type, then opens the detail dialog with the item under
        // "DATA" and the account id under "Account_Id".
        FinanceDataManager.getFinanceInfo(financeId, this, new BaseDataManager.DataManagerListener<FinancialItem>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(FinancialItem response) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", response);
                bundle.putInt("Account_Id", accountId);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                        CoreAppService.getInstance().getCurrentActivity(),
                        bundle,
                        "DETAILS",
                        getShowDetailFragment());
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), message);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    public void showSimulatedFinanceDetail(FinancialItem financialItem, Date simulatedDate, final int accountId) {
        // No fetch happens: the given item is shown at once with the simulated date added under
        // "SIMULATED DATE".
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", financialItem);
        bundle.putSerializable("SIMULATED DATE", simulatedDate);
        bundle.putInt("Account_Id", accountId);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                CoreAppService.getInstance().getCurrentActivity(),
                bundle,
                "DETAILS",
                getShowSimulatedDetailFragment());
    }

    public void showCreateFinance(final int accountId, Integer paymentId, double consumedUnappliedAmount) {
        // Example: PAYMENT.showCreateFinance(7) sends {accountId=7} for NEW_PAYMENT, then opens
        // CreatePaymentFragment with the requisite data, Account_Id 7 and ConsumedUnappliedAmount
        // 0.0.
        getRequisiteData(getInputRequisiteData(accountId, paymentId), new RequisiteDataRunable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", getResponse());
                bundle.putInt("Account_Id", accountId);
                bundle.putDouble("ConsumedUnappliedAmount", consumedUnappliedAmount);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                        CoreAppService.getInstance().getCurrentActivity(),
                        bundle,
                        "CREATE",
                        getShowCreateFragment());
            }
        });
    }


    public void showCreateFinance(final int accountId, Integer paymentId) {
        showCreateFinance(accountId, paymentId, 0);
    }

    public void showCreateFinance(final int accountId, double consumedUnappliedAmount) {
        showCreateFinance(accountId, null, consumedUnappliedAmount);
    }

    /**
     * Each overload funnels into the three-argument version, with paymentId defaulting to null and
     * consumedUnappliedAmount to 0.
     */
    public void showCreateFinance(final int accountId) {
        showCreateFinance(accountId, null);

    }

    public void showBulkCreationFinance(final List<Long> accountIds) {
        // A null or empty selection stops at a warning before any request is made.
        if (accountIds == null || accountIds.isEmpty()) {
            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), "List selected account is empty");
            return;
        }
        // Names are fetched only for the first min(4, size) ids, so with 10 selected accounts
        // accountNames holds at most 4 entries while accountIds keeps all 10.
        UserDataManager.getAccountFullNameByIds(accountIds.subList(0, Math.min(4, accountIds.size())), new BaseDataManager.DataManagerListener<Map<Long, String>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Map<Long, String> response) {
                // The bulk action is resolved only after the names arrive; for REFUND and
                // PAYMENT_REVERSAL it is null and the flow ends in onError with "Unsupported".
                FinancialAction financialAction = getFinancialAction(FinancialActionType.BULK);
                if (financialAction == null) {
                    this.onError("Unsupported");
                    return;
                }
                if (financialAction.isNeedLoadRequisiteData()) {
                    // Requisite data is requested for the first selected account only, with its
                    // long id narrowed to int by intValue.
                    int accountId = accountIds.get(0).intValue();
                    getRequisiteData(getInputRequisiteData(accountId, null), new RequisiteDataRunable() {
                        @Override
                        public void run() {
                            setBundleDataAndNavigationBulkView(accountIds, response.values(), getResponse());
                        }
                    });
                } else {
                    setBundleDataAndNavigationBulkView(accountIds, response.values(), null);
                }
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), message);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));

    }

    private void setBundleDataAndNavigationBulkView(List<Long> accountIds, Collection<String> responseAccountNames, RequisiteData requisiteData) {
        Bundle bundle = new Bundle();
        // The boxed ids are unboxed into a long[] for the Bundle.
        bundle.putLongArray("accountIds", accountIds.stream().mapToLong(value -> value).toArray());
        bundle.putStringArrayList("accountNames", new ArrayList<>(responseAccountNames));
        // The "requisiteData" key is absent whenever nothing was loaded, as in bulk payment
        // posting.
        if (requisiteData != null) {
            bundle.putSerializable("requisiteData", requisiteData);
        }
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                CoreAppService.getInstance().getCurrentActivity(),
                bundle,
                "BULK POST",
                getShowBulkCreationFragment());

    }

    /**
     * A Runnable that carries the fetched RequisiteData: getRequisiteData calls setResponse before
     * run, and run reads it back through getResponse. As a non-static inner class of the enum, it
     * calls the constant's own fragment and flow methods.
     */
    private abstract class RequisiteDataRunable implements Runnable {
        private RequisiteData response;

        public RequisiteData getResponse() {
            return response;
        }

        public void setResponse(RequisiteData response) {
            this.response = response;
        }
    }
}
