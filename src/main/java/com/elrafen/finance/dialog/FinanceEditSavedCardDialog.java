/*
 * Finance variant of the saved-card edit dialog. It sends the new expiry through
 * FinanceDataManager and supplies the finance module data. On success it posts a
 * POS_SAVED_CARD_CHANGED event on the default EventBus, tells the current activity the dashboard
 * data changed, and closes. On error it shows a warning with the message and stays open.
 */
package com.elrafen.finance.dialog;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.payment.dialog.EditSavedCardDialog;
import com.elrafen.payment.model.CardInfo;

import org.greenrobot.eventbus.EventBus;

public class FinanceEditSavedCardDialog extends EditSavedCardDialog {

    @Override
    protected void editAccountCardInfo(long accountKey, String monthAndYearText, int expirationMonth, int expirationYear) {
        FinanceDataManager.editAccountCardInfo(accountKey, monthAndYearText, expirationMonth, expirationYear, new BaseDataManager.DataManagerListener<CardInfo>() {
            @Override
            public void onResponse(CardInfo object) {

                // notify listeners that the saved card changed
                MessageEvent messageEvent = new MessageEvent("POS_SAVED_CARD_CHANGED");
                // Posted before dismiss, so subscribers learn of the change while the dialog is
                // still showing.
                EventBus.getDefault().post(messageEvent);

                BaseActivity.getInstance().onDashboardDataChanged();
                dismiss();
            }

            @Override
            public void onError(String error) {
                // The dialog is not dismissed here, so the user can correct the input and try
                // again.
                DialogHelper.displayWarningDialog(getActivity(), "Save card info failed: " + error);
            }

            @Override
            public void onPrepare() {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher("Saving card"));
    }

    @Override
    protected ClientModuleData getClientModuleData() {
        return FinanceDataManager.getClientModuleData();
    }
}
