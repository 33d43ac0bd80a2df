/*
 * Shows the details of one credit for an account by overriding hooks of CreditDetailFragment.
 * getLayoutCreateFinance builds the creation section with the time, the creator and the motivation
 * title looked up in FinanceDataManager's client module data. Note edits send a rebuilt Credit to
 * updateCredit and copy back the saved description. Deletes log analytics and call deleteCredit,
 * then post the finance-changed event and dismiss, or show a warning dialog on failure.
 */
package com.elrafen.finance.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.greenrobot.eventbus.EventBus;

public class AccountCreditDetailFragment extends CreditDetailFragment implements FinanceEditNoteView.FinanceEditNoteListener {

    @Override
    protected int getVisibilityLayoutDescription() {
        return View.VISIBLE;
    }

    @Override
    protected View getLayoutCreateFinance() {
        // Inflated with no parent; the caller attaches the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.credit_info_view_created, null);

        TextView createdAt = view.findViewById(R.id.createdAt);
        TextView createdBy = view.findViewById(R.id.createdBy);
        TextView reason = view.findViewById(R.id.reason);

        // The creation time text comes from the parent's time-zone aware formatter.
        createdAt.setText(getStringCreatedAtWithTZ());
        createdBy.setText(getFinanceData().getCreatedByAccountName());
        // Looks up the reason title by the credit's motivation in the client module data. A
        // motivation with no entry makes the getTitle call fail.
        reason.setText(FinanceDataManager.getClientModuleData().getMotivationTypes().get(getFinanceData().getMotivation()).getTitle());

        return view;
    }

    @Override
    protected boolean allowEditNoteView() {
        return true;
    }

    @Override
    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote() {
        // The fragment serves as its own note listener; saves go to saveEditNoteView.
        return this::saveEditNoteView;
    }

    @Override
    public void saveEditNoteView(String text, Runnable refreshEditNoteView) {
        // Copies id, title, account, motivation, amount and category from the held credit and puts
        // in the note text, so the update sends the other fields as they are and only the
        // description changes.
        Credit creditInfo = new Credit();
        creditInfo.setId(getFinanceData().getId());
        creditInfo.setTitle(getFinanceData().getTitle());
        creditInfo.setAccountId(getFinanceData().getAccountId());
        creditInfo.setMotivation(getFinanceData().getMotivation());
        creditInfo.setAmount(getFinanceData().getAmount());
        creditInfo.setChargeCategoryId(getFinanceData().getChargeCategoryId());
        creditInfo.setDescription(text);

        FinanceDataManager.updateCredit(creditInfo, new BaseDataManager.DataManagerListener<CreditInfo>() {

            @Override
            public void onResponse(CreditInfo data) {
                // The held credit takes the server's description before the note view refreshes,
                // so later redraws show the saved text.
                getFinanceData().setDescription(data.getDescription());
                refreshEditNoteView.run();
                Toast.makeText(getContext(), "Update credit successfully.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                DialogHelper.displayWarningDialog(getActivity(), msg);
            }

            @Override
            public void onPrepare() {
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)));
    }

    @Override
    protected void deleteFinance() {
        // Logs the delete action for analytics before the request is sent.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_credit_details", "delete_credit",
                "", CacheDataManager.getCurrentAccountMemberCount());
        FinanceDataManager.deleteCredit(getFinanceData().getId(), new BaseDataManager.DataManagerListener<CreditInfo>() {
            @Override
            public void onResponse(CreditInfo data) {
                // A null response counts as a failed delete and is shown through onError; on
                // success the finance-changed event is posted before this screen closes.
                if(data != null) {
                    EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
                    Toast.makeText(getContext(), "Delete credit successfully.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else onError("Delete credit not success.");
            }

            @Override
            public void onError(String msg) {
                DialogHelper.displayWarningDialog(getActivity(), msg);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher());
    }

    @Override
    protected boolean isVisibleBtnDelete() {
        // Delete shows only when DELETE_CREDIT is marked available for this credit.
        return getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.DELETE_CREDIT);
    }

    @Override
    protected String getContentDialogConfirm() {
        return "Do you really want to delete this credit?";
    }

}
