/*
 * Dashboard card for the account's finances, drawn by a FinanceAccountLedgerView that is found
 * once in the constructor. setInfoContainer pushes balance, overdue and payment-action state into
 * that view, onFailUI resets it to zero with payment disabled, and the view's clicks come back
 * through handleViewClicked. Clicks route to the make-payment or wallet screens, the billing
 * summary, or the billing simulation, all keyed on the current logged-in account id. Card
 * navigation instead starts the main activity class with a billing manager menu item.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.dashboard.model.HomeDashboardFinance;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.business.SimulateProcess;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class HomeDashboardFinanceViewHolder extends HomeDashboardViewHolder<HomeDashboardFinance> {

    private FinanceAccountLedgerView financeView;

    public HomeDashboardFinanceViewHolder(Context context) {
        super(context);
        // initView uses itemView from the super constructor, and every later method relies on
        // financeView having been set here.
        initView(context);
    }

    private void initView(Context context){
        financeView = itemView.findViewById(R.id.vLedgerInfo);
        financeView.asAdminMode(false);
        financeView.setVisibleValues(1, 2);
        // All ledger clicks arrive at handleViewClicked, which dispatches on the clicked view's
        // id.
        financeView.setHandler(this::handleViewClicked);
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_finance_item;
    }

    @Override
    protected void setInfoContainer(View itemView, HomeDashboardFinance item) {
        super.setInfoContainer(itemView, item);
        financeView.setBalanceValue(item.getBalanceDue());
        financeView.setOverDueValue(item.getOverDue());
        // The card count is passed only when automatic payment setup is required, otherwise -1;
        // e.g. required with 2 cards gives 2, and not required gives -1 whatever the card count.
        int paymentMethod = item.isAutoSetupPaymentRequired()? item.getCardCount(): -1;
        financeView.setCTAActionState(paymentMethod, item.canMakePayment());
    }


    private void handleViewClicked(View view){
        int id = view.getId();
        if (id == R.id.ltEditPayment) {
            handMakePaymentOrAddCreditCard(view);
        } else if (id == R.id.ltViewBilling) {
            // The billing summary opens only when the current activity is a MainActivity;
            // otherwise the click does nothing.
            if(BaseActivity.getInstance() instanceof MainActivity){
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_finances", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount());
                MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
                Bundle params = getDashboardNavigateBundle(true);
                // The dashboard bundle is extended with the account id and with FROMBILLINGMANAGER
                // set to false.
                params.putInt("Account_Id", getAccountId());
                params.putBoolean("FROMBILLINGMANAGER", false);
                mainActivity.showBillingSummaryView(false, params);
            }
        } else if (id == R.id.ltBillingSimulate) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_finances", "view_billing_simulation");
            // The simulation receives the account id, the dashboard bundle and a progress watcher
            // that shows the loading message.
            SimulateProcess.startSimulateProcess(getAccountId(), getDashboardNavigateBundle(true), BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        }
    }

    private int getAccountId(){
        return CacheDataManager.getCurrentLoggedInAccountId();
    }

    private void handMakePaymentOrAddCreditCard(View button) {
        // An edit payment method of 1 leads to making a payment; any other value opens the wallet
        // to add a card.
        if (financeView.getEditPaymentMethod() == 1) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_finances", "make_a_payment", "", CacheDataManager.getCurrentAccountMemberCount());
            makePayment();
        } else {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_finances", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
            mainActivity.showWalletFragmentView(false, null);
            // The local ActionMenuItem is named context, so the inherited context field is reached
            // through this.context for resources; the menu is then refreshed with a wallet item
            // whose parent is MY_FINANCES.
            ActionMenuItem context = new ActionMenuItem(Utils.getRandomInt(), this.context.getResources().getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET);
            context.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
            mainActivity.refreshMenu(context);
        }
    }

    private void makePayment() {
        // Sets the static payment flow to ACCOUNT_INFO before showing the payment view, whose
        // bundle carries only the account id.
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.ACCOUNT_INFO;
        Bundle params = new Bundle();
        params.putInt("Account_Id", CacheDataManager.getCurrentLoggedInAccountId());
        MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
        mainActivity.showMakePaymentView(params);
    }

    @Override
    protected void navigationDestinationFragment() {
        // Builds a billing manager menu item under MEMBERSHIP with a random id, and passes it
        // serialized under MenuKey to a new start of the main activity class.
        ActionMenuItem context = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_billing_manager), Constants.MENU_ITEMS.BILLING_MANAGER);
        context.setParentType(Constants.MENU_ITEMS.MEMBERSHIP);
        Intent intent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("MenuKey", context);
        intent.putExtras(bundle);
        BaseActivity.getInstance().startActivity(intent);
    }

    @Override
    protected void onFailUI() {
        onFinanceInfoFailed();
    }

    private void onFinanceInfoFailed(){
        // On failure the ledger shows a zero balance and zero overdue, with the payment button
        // state set to true but the button disabled.
        financeView.setBalanceValue(0.0);
        financeView.setOverDueValue(0.0);
        financeView.setPaymentButtonState(true);
        financeView.setEnablePaymentButton(false);
    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardFinance item) {
        // Ignores the item: hiding when empty is supported only when no finance layer engine is
        // present.
        return !FinanceDataManager.hasFinanceLayerEngine();
    }

    @Override
    protected int getVisibilityHeader() {
        return View.VISIBLE;
    }

    @Override
    protected int getVisibilityNavigation() {
        // INVISIBLE hides the navigation but keeps its space, unlike the GONE used by the feedback
        // card.
        return View.INVISIBLE;
    }


}
