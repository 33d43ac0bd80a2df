/*
 * Starts a billing simulation in two steps. First SimulateProcessDialog asks for a date. When the
 * date is picked, showSimulateBillingFragment opens SimulatedBillingSummaryFragment in the current
 * BaseActivity with the account id and date in its arguments, then refreshes the menu.
 */
package com.elrafen.finance.business;

import android.os.Bundle;

import com.elrafen.finance.dialog.SimulateProcessDialog;
import com.elrafen.finance.fragment.SimulatedBillingSummaryFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.Date;

public class SimulateProcess {
    public static void startSimulateProcess(int accountID, IProgressWatcher progressWatcher){
        openPickSimulatedDateDialog(simulatedDate ->
                showSimulateBillingFragment(simulatedDate, null, accountID), progressWatcher);
    }

    public static void startSimulateProcess(int accountID, Bundle extra, IProgressWatcher progressWatcher){
        openPickSimulatedDateDialog(simulatedDate ->
                showSimulateBillingFragment(simulatedDate, extra, accountID), progressWatcher);
    }

    public static void openPickSimulatedDateDialog(SimulateProcessDialog.ISimulateDatePickedHandler pickedHandler,
                                                   IProgressWatcher progressWatcher){
        SimulateProcessDialog.openSimulateProcess(pickedHandler, progressWatcher);
    }

    private static void showSimulateBillingFragment(Date simulateDate, Bundle extra, int accountID){
        // A random id gives each simulated screen its own menu entry under the billing summary
        // menu type.
        ActionMenuItem menuItem = new ActionMenuItem(Utils.getRandomInt(), "SimulatedFragment",
                Constants.MENU_ITEMS.BILLING_SUMMARY);
        // A caller's extra bundle is filled in place rather than copied, so afterwards it also
        // holds Account_Id and SIMULATE_DATE.
        Bundle args = extra != null? extra : new Bundle();
        args.putInt("Account_Id", accountID);
        args.putSerializable("SIMULATE_DATE", simulateDate);
        // The refreshMenu call requires BaseActivity.getInstance() to be a MainActivity, or the
        // cast throws ClassCastException.
        BaseActivity.getInstance().openFragment(args, new SimulatedBillingSummaryFragment(), true, menuItem);
        ((MainActivity) BaseActivity.getInstance()).refreshMenu(menuItem);
    }
}
