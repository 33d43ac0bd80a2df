/*
 * Base dialog fragment for finance screens tied to one account. It reads the account id from the
 * arguments, looks up the name among cached accounts, lazily creates one Stripe client per
 * fragment and opens the add-card dialog for that account. It also formats the team time zone as a
 * label. Subclasses react to saved cards by overriding handleEditCardInfo.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.stripe.android.Stripe;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.FinanceRouterUtil;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FinanceBaseDialogFragment extends BaseDialogFragment {

    protected int currentAccountId;
    private Stripe stripe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        // Falls back to 0 when the "Account_Id" argument is absent.
        currentAccountId = getArguments().getInt("Account_Id", 0);
        LogUtils.i("Finance Host: accountID=" + currentAccountId);
    }

    protected int getCurrentAccountId() {
        return currentAccountId;
    }

    protected String getCurrentAccountName() {
        Account account = UserDataManager.getCachedAccountById(getCurrentAccountId());
        if (account == null) {
            // Returns "N/A" when the account is not in the cache.
            return "N/A";
        }
        return account.getFullName();
    }

    protected Stripe getStripeInstance(){
        // Built once on first use with the team's key from client module data, then reused for the
        // life of the fragment.
        if (stripe == null) {
            stripe = new Stripe(getContext(), FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
        }
        return stripe;
    }

    protected void openAddCCDialog(IPaymentMethodInfo paymentMethodInfo){
        FinanceRouterUtil.Companion.openAddCCDialog(requireActivity(), paymentMethodInfo, currentAccountId, getCurrentAccountName(), (fromCard,editInfo) -> {
            // After a card is saved, the subclass hook runs first, then HOME_DASHBOARD_RELOAD is
            // posted on the default EventBus.
            handleEditCardInfo(editInfo);
            EventBus.getDefault().post(new MessageEvent("HOME_DASHBOARD_RELOAD"));
        });
    }

    /**
     * Empty by default; override to react to card edits.
     */
    protected void handleEditCardInfo(FNAddCreditCardDialog.EditCardInfo editCardInfo){

    }

    protected String getTeamTimeZoneName(){
        if(TextUtils.isEmpty(CoreAppService.getTeamTimeZoneOffset())){
            // Returns an empty label when no offset is stored.
            return "";
        }
        // The stored offset is parsed as milliseconds and the hour conversion truncates, e.g.
        // 7200000 gives 2; non-numeric text throws NumberFormatException.
        int offset = Integer.parseInt(CoreAppService.getTeamTimeZoneOffset());
        long hours= TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);
        String hoursSign = "";
        // Only positive hours get "+", since negatives carry their own sign from %d: 2 gives "Name
        // (GMT+02)", -5 gives "(GMT-5)" and 0 gives "(GMT00)".
        if(hours > 0){
            hoursSign = "+";
        }

        String timeZoneName = CoreAppService.getTeamTimeZoneName();
        return String.format("%s (GMT%s)", timeZoneName, String.format("%s%02d", hoursSign, hours));
    }
}
