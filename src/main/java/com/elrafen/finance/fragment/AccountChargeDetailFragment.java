/*
 * Shows the details of one charge for an account by overriding hooks of ChargeDetailFragment.
 * getLayoutExtendFinance builds an extension view holding a list of related financial items, and
 * setDataToLayoutExtend later fills that list from the charge's related items, so the view must be
 * built before it is filled. setFinanceInformation restyles the info card and payment button after
 * the parent has filled them. Note edits and deletes go through FinanceDataManager with callbacks
 * that update the held charge data and show a toast or a warning dialog; a delete also posts the
 * finance-changed event and dismisses.
 */
package com.elrafen.finance.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.finance.view.FinancialItemListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountChargeDetailFragment extends ChargeDetailFragment implements FinanceEditNoteView.FinanceEditNoteListener {

    /**
     * Created in getLayoutExtendFinance and reused by setDataToLayoutExtend on each refill.
     */
    private FinancialItemListView listView;
    private LinearLayout llListView;
    /**
     * Title row and divider lines whose visibility follows whether the charge has related items.
     */
    private View llTitle, lineTop, lineBottom;

    @Override
    protected int getVisibilityLayoutDescription() {
        return View.VISIBLE;
    }

    @Override
    protected View getLayoutExtendFinance() {

        // Inflated with no parent, so the returned view is attached by the caller.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charge_info_view_extend, null);

        llListView = view.findViewById(R.id.llListView);
        llTitle = view.findViewById(R.id.llTitle);
        lineTop = view.findViewById(R.id.lineTop);
        lineBottom = view.findViewById(R.id.lineBottom);

        // The anonymous subclass fixes how the list looks: a fixed title in the primary blue
        // color, the financial type and date shown, the description hidden, and no refunded-total
        // map.
        listView = new FinancialItemListView(getContext()) {
            @Override
            protected String getTitleListItem() {
                return "RELATED ITEMS";
            }

            @Override
            protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
                return null;
            }

            @Override
            protected int getColorTitleItem() {
                return R.color.primary_blue;
            }

            @Override
            protected int visibilityFinancialType() {
                return VISIBLE;
            }

            @Override
            protected int visibilityDescription() {
                return GONE;
            }

            @Override
            protected int visibilityDateItem() {
                return VISIBLE;
            }
        };
        // Tapping a related item opens that item's own detail screen for this charge's account,
        // with the account id narrowed to int; items with no finance type do nothing.
        listView.setOnItemClicked((ListView.OnItemClicked<IFinancialItem>) (position, item) -> {
            if (item.getFinanceType() != null)
                item.getFinanceType().showFinanceDetail((int) getFinanceData().getAccountId(), item.getFinanceId());
            return false;
        });

        // Clears the container first so it holds only this list.
        llListView.removeAllViews();
        llListView.addView(listView);

        return view;
    }

    @Override
    protected void setDataToLayoutExtend(View view) {
        // Resets the list before loading the current related items so the rows match the held
        // charge.
        listView.reset();
        listView.setItems(getFinanceData().getRelatedItems().getResult());

        // One or more related items show the title and top line and hide the bottom line; zero
        // does the opposite, for example a count of 0 gives title GONE, lineTop GONE, lineBottom
        // VISIBLE.
        llTitle.setVisibility(getFinanceData().getRelatedItems().getCount() > 0 ? View.VISIBLE : View.GONE);
        lineTop.setVisibility(getFinanceData().getRelatedItems().getCount() > 0 ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(getFinanceData().getRelatedItems().getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setFinanceInformation(View view) {
        // The parent fills the info view first; the rest only changes its look.
        super.setFinanceInformation(view);

        int smallGap = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
        int tinyGap = getContext().getResources().getDimensionPixelSize(R.dimen.tinyGap);

        // Moves the card look from the parent to the inner background: the parent loses its
        // background and elevation, and the background view gets a tinyGap margin, the card
        // drawable and an elevation of 5.
        View pView = (View) view.getParent();
        View bg = view.findViewById(R.id.background);
        pView.setBackgroundResource(0);
        pView.setElevation(0);
        pView.setTranslationZ(0);

        // The cast requires the background view to sit in a RelativeLayout.
        RelativeLayout.LayoutParams bgLP = (RelativeLayout.LayoutParams)bg.getLayoutParams();
        bgLP.setMargins(tinyGap, tinyGap, tinyGap, tinyGap);

        bg.setBackgroundResource(R.drawable.finance_info_bg);
        bg.setElevation(5);
        bg.setTranslationZ(5);

        view.findViewById(R.id.wrapBtnPayment).setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        view.findViewById(R.id.wrapBtnPayment).setPadding(0, smallGap * 2, 0, 0);

        // The payment button takes the payment color only when the payment flow is enabled for
        // this charge, otherwise gray; its padding is four small gaps wide and one small gap tall.
        view.findViewById(R.id.btnPayment).setBackgroundColor(UIHelper.getResourceColor(isEnabledFlowPayment(getFinanceData())?getBackgroundColorBtnPayment():R.color.gray_disable));
        view.findViewById(R.id.btnPayment).setPadding(smallGap * 4, smallGap, smallGap * 4, smallGap);
    }

    @Override
    protected int getBackgroundColorBtnPayment() {
        return R.color.financial_payment_text_color;
    }

    @Override
    protected FrameLayout.LayoutParams getLayoutParamsBtnPayment() {
        // Wrap-content params centered in the FrameLayout, so the button keeps its own size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected boolean allowEditNoteView() {
        return true;
    }

    @Override
    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote() {
        // The fragment serves as its own note listener; the method reference routes saves to
        // saveEditNoteView.
        return this::saveEditNoteView;
    }

    @Override
    public void saveEditNoteView(String text, Runnable refreshEditNoteView) {
        // Builds a new ChargeInfo with only the id, account, title, due date and the new note text
        // as description; the held charge keeps its old description until the server answers.
        ChargeInfo chargeInfo = new ChargeInfo();
        chargeInfo.setId(getFinanceData().getId());
        chargeInfo.setAccountId(getFinanceData().getAccountId());
        chargeInfo.setTitle(getFinanceData().getTitle());
        chargeInfo.setDescription(text);
        chargeInfo.setDueDate(getFinanceData().getDueDate());

        FinanceDataManager.saveCharge(chargeInfo, new BaseDataManager.DataManagerListener<ChargeInfo>() {

            @Override
            public void onResponse(ChargeInfo data) {
                // Copies the saved description into the held charge so later redraws show it, then
                // lets the note view refresh.
                getFinanceData().setDescription(data.getDescription());
                refreshEditNoteView.run();
                Toast.makeText(getContext(), "Update charge successfully.", Toast.LENGTH_SHORT).show();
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
    protected void makePayment() {
        // The payment flow is a static field on PaymentProcessFragment, so it is set before the
        // create-payment screen for the current account opens.
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.FINANCIAL_INFO;
        FinancialItemType.PAYMENT.showCreateFinance(getCurrentAccountId());
    }

    @Override
    protected void refreshForFinanceChangeEvent(ChargeInfo financeInfo) {
        // After the parent refreshes for the changed charge, the extension list is redrawn too so
        // the related items follow the change.
        super.refreshForFinanceChangeEvent(financeInfo);
        refreshViewExtendFinance();
    }

    @Override
    protected void deleteFinance() {
        // Logs the delete action for analytics before the request is sent.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "delete_charge",
                "", CacheDataManager.getCurrentAccountMemberCount());
        FinanceDataManager.deleteCharge(getFinanceData().getId(), new BaseDataManager.DataManagerListener<ChargeInfo>() {
            @Override
            public void onResponse(ChargeInfo data) {
                // A null response counts as a failed delete and goes to onError with a fixed
                // message; on success the finance-changed event is posted, which the payment
                // detail screen handles by reloading, and then this screen closes.
                if(data != null) {
                    EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
                    Toast.makeText(getContext(), "Delete charge successfully.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else onError("Delete charge not success.");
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
        // Delete shows only when the charge's action map marks DELETE_CHARGE as available.
        return getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.DELETE_CHARGE);
    }

    @Override
    protected String getContentDialogConfirm() {
        return "Do you really want to delete this charge?";
    }

}
