/*
 * Billing summary for a chosen account, built on MyBillingSummaryFragment with its own layout and
 * toolbar title. After the base class shows ledger data, it decides which finance buttons are
 * visible from admin rights and account ownership. Each UI refresh also loads the account's
 * details to mark the avatar when the account has the app installed. Payment, charge and credit
 * clicks record an analytics action and open the matching create flow for the current account,
 * while other clicks go to the base class.
 */
package com.elrafen.finance.fragment;

import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AccountDetail;

public class AccountBillingSummaryFragment extends MyBillingSummaryFragment {

    public AccountBillingSummaryFragment() {
        viewName = "AccountBillingSummaryFragment";
    }

    @Override
    public void onStart() {
        super.onStart();
        getHostActivity().invalidateToolbarSingleFragment(getResources().getString(R.string.title_menu_billing_summary));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.account_billing_summary_fm;
    }

    @Override
    protected void refreshUISpeciality() {
        super.refreshUISpeciality();
        loadAccountInfo();
    }

    @Override
    protected void showAccountLedgerInfo(AccountLedgerInfo res) {
        // The base class renders the ledger first; the button visibility then depends on the same
        // data.
        super.showAccountLedgerInfo(res);

        refreshFinanceViewButtons(res);
    }

    private void refreshFinanceViewButtons(AccountLedgerInfo res) {
        if(res != null) {
            // The new-debit button is enabled for the logged-in user's own account, or when the
            // summary is shown as an admin. The values 6 and 3 are passed through as they stand,
            // with -1 otherwise.
            boolean enableNewDebit = accountLedgerInfo.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId() || FinanceDataManager.isBillingSummaryAsAdminType();
            financeView.setVisibleButtons(FinanceDataManager.canDoTransactionAsAdmin() ? 6 : -1,
                    enableNewDebit ? 3 : -1);
        }
    }

    private void loadAccountInfo() {
        // The account id is narrowed to int for this lookup; progress is not tracked because a
        // null watcher is passed.
        UserDataManager.getDataViewAccountById((int) accountLedgerInfo.getAccountId(), new BaseDataManager.DataManagerListener<AccountDetail>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(AccountDetail res) {
                // The avatar is checked for null because the response arrives asynchronously; a
                // failed lookup leaves the avatar as it was.
                if (res != null && avatar != null) {
                    avatar.setImageResourceTokenView(R.drawable.ic_installed_app);
                    avatar.setShowTokenView(res.isHasOndeck());
                    avatar.setVisibilityIndicatorView();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, null);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R.id.btnPayment) {
            // The flow is set before the payment screens open, because they read the static
            // currentPaymentFlow to name their analytics screens.
            PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.BILLING_SUMMARY;
            sendGoogleAnalyticsActionTracking("billing_summary", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount());
            FinancialItemType.PAYMENT.showCreateFinance(getCurrentAccountId());
        }  else if (id ==R.id.btnCharge) {
            sendGoogleAnalyticsActionTracking("billing_summary", "create_charge", "", CacheDataManager.getCurrentAccountMemberCount());
            FinancialItemType.CHARGE.showCreateFinance(getCurrentAccountId());
        } else if (id ==R.id.btnCredit) {
            sendGoogleAnalyticsActionTracking("billing_summary", "create_credit", "", CacheDataManager.getCurrentAccountMemberCount());
            FinancialItemType.CREDIT.showCreateFinance(getCurrentAccountId());
        } else {
            super.onClick(v);
        }
    }
}
