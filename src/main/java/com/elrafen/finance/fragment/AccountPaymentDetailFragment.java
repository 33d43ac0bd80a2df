/*
 * Shows the details of one payment for an account, extending PaymentDetailFragment with an admin
 * info layout, a refund button, note editing and delete. setFinanceInformation restyles the card
 * and wires the refund and warning buttons to onClick, and refund is enabled only when NEW_REFUND
 * is available. The fragment also handles the finance-changed event, which the charge, credit and
 * payment delete callbacks post: it reloads the payment and redraws its info and item list, and
 * every other event goes to the parent handler.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountPaymentDetailFragment extends PaymentDetailFragment implements View.OnClickListener, FinanceEditNoteView.FinanceEditNoteListener {

    @Override
    protected int getVisibilityLayoutDescription() {
        return View.VISIBLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View getViewInfoFinance() {
        // Uses the admin variant of the payment info layout, inflated with no parent.
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_info_admin_view, null);
    }

    @Override
    protected void setFinanceInformation(View view) {
        super.setFinanceInformation(view);

        view.setFocusableInTouchMode(true);

        // The margin uses the tinyGap dimension, the same margin the charge screen puts on its
        // background.
        int smallGap = getContext().getResources().getDimensionPixelSize(R.dimen.tinyGap);
        // Moves the card look from the parent to the background view, which must sit in a
        // RelativeLayout for the cast below.
        View pView = (View) view.getParent();
        View bg = view.findViewById(R.id.background);
        pView.setBackgroundResource(0);
        pView.setElevation(0);
        pView.setTranslationZ(0);

        RelativeLayout.LayoutParams bgLP = (RelativeLayout.LayoutParams)bg.getLayoutParams();
        bgLP.setMargins(smallGap, smallGap, smallGap, smallGap);

        bg.setBackgroundResource(R.drawable.finance_info_bg);
        bg.setElevation(5);
        bg.setTranslationZ(5);

        LinearLayout llRefundPayment = view.findViewById(R.id.llBtnRefund);
        ImageView btnWarning = view.findViewById(R.id.btnWarning);
        Button btnCreateRefund = view.findViewById(R.id.buttonRefund);

        btnWarning.setOnClickListener(this);
        btnCreateRefund.setOnClickListener(this);

        // The refund button stays clickable only when NEW_REFUND is available, and its bar is gray
        // when it is not.
        boolean isRefund = getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_REFUND);
        UIHelper.setClickableViewStatusNotFocus(btnCreateRefund, isRefund);

        llRefundPayment.setBackgroundResource(isRefund ? R.color.financial_refund_text_color : R.color.gray_disable);
        // The warning icon shows only when electronic refunds are disabled; tapping it shows the
        // reason message.
        btnWarning.setVisibility(getFinanceData().getElectronicRefundability().isEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote() {
        return this::saveEditNoteView;
    }

    @Override
    protected boolean allowEditNoteView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refund opens refund creation for this payment's account and id; the warning button shows
        // the refundability message in a popover anchored to the tapped view.
        if (id == R.id.buttonRefund) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_payment_details", "create_refund", "", CacheDataManager.getCurrentAccountMemberCount());
            FinancialItemType.REFUND.showCreateFinance((int) getFinanceData().getAccountId(), Integer.valueOf(getFinanceData().getId()));
        } else if (id == R.id.btnWarning) {
            MsPopoverView.showInfoMessage(getFinanceData().getElectronicRefundability().getMessage(), v, 1f, R.color.primary_white, R.color.black_transparent_balloon);
        }
    }

    @Override
    public void saveEditNoteView(String text, Runnable refreshEditNoteView) {
        // Only the id, account, title and new description are sent, wrapped in a FinancialItem.
        FinancialItem financialItem = new FinancialItem();
        financialItem.setId(getFinanceData().getId());
        financialItem.setAccountId(getFinanceData().getAccountId());
        financialItem.setTitle(getFinanceData().getTitle());
        financialItem.setDescription(text);

        FinanceDataManager.updatePayment(financialItem, new BaseDataManager.DataManagerListener<PaymentInfo>() {

            @Override
            public void onResponse(PaymentInfo data) {
                // The held payment takes the saved description before the note view refreshes.
                getFinanceData().setDescription(data.getDescription());
                refreshEditNoteView.run();
                Toast.makeText(getContext(), "Update payment successfully.", Toast.LENGTH_SHORT).show();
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
    @Subscribe
    public void onEvent(MessageEvent me) {
        // The reload looks the payment up by finance id and the PAYMENT type; on response the held
        // data is replaced before both views are redrawn, and a failed reload leaves the screen as
        // it was.
        if (me.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            // Reload the payment so related changes are shown
            FinanceDataManager.getFinanceInfo(getFinanceData().getFinanceId(), FinancialItemType.PAYMENT, new BaseDataManager.DataManagerListener<PaymentInfo>() {

                @Override
                public void onResponse(PaymentInfo data) {
                    setFinanceData(data);
                    refreshViewInfoFinance();
                    refreshFinancialItemListView();
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onPrepare() {

                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        } else {
            // Any other event falls through to the parent handler.
            super.onEvent(me);
        }
    }

    @Override
    protected void deleteFinance() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_payment_details", "delete_payment",
                "", CacheDataManager.getCurrentAccountMemberCount());
        FinanceDataManager.deletePayment(getFinanceData().getId(), new BaseDataManager.DataManagerListener<PaymentInfo>() {
            @Override
            public void onResponse(PaymentInfo data) {
                // A null response counts as a failed delete and is shown through onError; on
                // success the finance-changed event is posted before this screen closes.
                if(data != null) {
                    EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
                    Toast.makeText(getContext(), "Delete payment successfully.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else onError("Delete payment not success.");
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
        // Delete shows only when DELETE_PAYMENT is marked available for this payment.
        return getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.DELETE_PAYMENT);
    }

    @Override
    protected String getContentDialogConfirm() {
        return "Do you really want to delete this payment?";
    }

}
