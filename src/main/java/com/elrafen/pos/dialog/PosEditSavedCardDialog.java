/*
 * Sends the base dialog's saved-card expiry edit through the POS data manager. A successful save
 * posts a POS_SAVED_CARD_CHANGED event on the default EventBus and then closes the dialog. A
 * failed save shows a warning with the server's message and keeps the dialog open, so the user can
 * try again.
 */
package com.elrafen.pos.dialog;

import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.payment.dialog.EditSavedCardDialog;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.pos.business.POSDataManager;

import org.greenrobot.eventbus.EventBus;

public class PosEditSavedCardDialog extends EditSavedCardDialog
{
    @Override
    protected void editAccountCardInfo(long accountId, String cardId, int expMonth, int expYear)
    {
        POSDataManager.editAccountCardInfo(accountId, cardId, expMonth, expYear, new BaseDataManager.DataManagerListener<CardInfo>() {
            @Override
            public void onResponse(CardInfo cardInfo) {
                // The event is posted before dismiss(), so subscribers such as a saved-card list
                // hear of the change even though the dialog closes right after.
                MessageEvent messageEvent = new MessageEvent("POS_SAVED_CARD_CHANGED");
                EventBus.getDefault().post(messageEvent);
                dismiss();
            }

            @Override
            public void onError(String from)
            {
                DialogHelper.displayWarningDialog(getActivity(), "Save card info failed: " + from);
            }

            @Override
            public void onPrepare()
            {

            }

        }, BaseActivity.getInstance().getDefaultProgressWatcher("Saving card"));
    }

    @Override
    protected ClientModuleData getClientModuleData()
    {
        // Card data for this dialog comes from the same POS module data that the payment fragment
        // uses.
        return POSDataManager.getClientModuleData();
    }
}
