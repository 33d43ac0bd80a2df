/*
 * Shows one charge's details by filling the views that the base detail fragment asks for: an info
 * view, an optional header, a created-info view and a sub-item list, all read from
 * getFinanceData(). The header with post-credit and post-payment buttons is built only when the
 * charge is not auto-payable and at least one of those actions is available. setDataToLayoutHeader
 * records whether the post-payment button is shown, and setFinanceInformation hides its own
 * payment button when that flag is true. The flag therefore only matters if the header is set up
 * before the info view is filled. A "FINANCE_MY_FINANCE_INFO_CHANGED" event refetches the charge
 * and redraws the info view.
 */
package com.elrafen.finance.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChargeDetailFragment extends FinanceDetailFragment<ChargeInfo> implements View.OnClickListener{
    /**
     * Written only by setDataToLayoutHeader. When true, setFinanceInformation hides the info
     * view's payment button, so it and the header's post-payment button are not shown together.
     */
    protected boolean isVisibleBtnPostPayment = false;
    public ChargeDetailFragment() {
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
        return LayoutInflater.from(getContext()).inflate(R.layout.charge_info_view, null);
    }

    @Override
    protected void setFinanceInformation(View view) {
        TextView tvAmount = view.findViewById(R.id.amount);
        TextView tvBalance = view.findViewById(R.id.balance);
        TextView tvDueDate = view.findViewById(R.id.dueDate);
        TextView timeDistance = view.findViewById(R.id.timeDistance);
        FinanceEditNoteView noteView = view.findViewById(R.id.noteView);
        View llDueDateView = view.findViewById(R.id.llDueDate);
        View spectorView = view.findViewById(R.id.spector);
        View btnPaymentView = view.findViewById(R.id.btnPayment);

        tvAmount.setText(Utils.formatPOSPrice(getFinanceData().getAmount()));
        tvBalance.setText(Utils.formatPOSPrice(getFinanceData().getBalance()));

        llDueDateView.setVisibility(View.VISIBLE);
        spectorView.setVisibility(View.VISIBLE);
        // The due date is converted with absoluteTimeToTeamTime before formatting. The same
        // converted value feeds the time-distance text below.
        tvDueDate.setText(DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(getFinanceData().getDueDate()), "MM/dd/yyyy"));
        tvDueDate.setTextColor(UIHelper
                .getResourceColor(getFinanceData().isOverdueCharge() ? R.color.primary_red : R.color.secondary_dark_gray));
        // An overdue charge gets a red due date and a visible distance text. Otherwise the date is
        // gray and the distance text is hidden, though its text is still set.
        timeDistance.setVisibility(getFinanceData().isOverdueCharge() ? View.VISIBLE : View.GONE);
        // The distance is measured against getMilestone(), which is the current time unless a
        // subclass overrides it.
        timeDistance.setText(DateTimeUtil.getDueDateString(DateTimeUtil.absoluteTimeToTeamTime(getFinanceData().getDueDate()), getMilestone()));

        // Any positive balance is red. A zero or negative balance is gray.
        tvBalance.setTextColor(UIHelper.getResourceColor(getFinanceData().getBalance() > 0 ?
                R.color.primary_red :
                R.color.secondary_dark_gray));
        noteView.initData(getFinanceData().getDescription(), allowEditNoteView(), getListenerEditNote());
        noteView.setVisibility(getVisibilityLayoutDescription());

        btnPaymentView.setVisibility(isVisibleBtnPostPayment ? View.GONE : View.VISIBLE);
        btnPaymentView.setOnClickListener(this::onClick);
        // The button's enabled state and its tint both follow isEnabledFlowPayment. When payment
        // is not allowed, the tint becomes gray_disable instead of getBackgroundColorBtnPayment().
        // The click listener is attached in either case.
        UIHelper.setClickableViewStatusNotAlpha(btnPaymentView, isEnabledFlowPayment(getFinanceData()));
        ViewCompat.setBackgroundTintList(btnPaymentView,
                ColorStateList.valueOf(UIHelper.getResourceColor(isEnabledFlowPayment(getFinanceData())? getBackgroundColorBtnPayment() : R.color.gray_disable)));
        btnPaymentView.setLayoutParams(getLayoutParamsBtnPayment());
    }

    protected long getMilestone() {
        return System.currentTimeMillis();
    }

    /**
     * Payment is allowed only if ACH or credit card payment is enabled globally and the charge
     * itself reports enableMakePayment(). For example, with both methods disabled the result is
     * false whatever the charge says.
     */
    protected boolean isEnabledFlowPayment(ChargeInfo data) {
        if(!FinanceDataManager.isACHPaymentEnabled() && !FinanceDataManager.isCreditCardPaymentEnabled()) {
           return false;
       }
       return data.enableMakePayment();
    }

    protected int getVisibilityLayoutDescription() {
        // TextUtils.isEmpty treats null as empty, so a null or "" description hides the note view.
        return TextUtils.isEmpty(getFinanceData().getDescription()) ? View.GONE : View.VISIBLE;
    }

    protected int getBackgroundColorBtnPayment() {
        return R.color.primary_green;
    }

    protected FrameLayout.LayoutParams getLayoutParamsBtnPayment() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected List<? extends IFinancialItem> getListItem() {
        // Null charge items become an empty list, so the base list code never receives null.
        return getFinanceData().getChargeItems() == null ? new ArrayList<>() :  getFinanceData().getChargeItems();
    }

    /**
     * Sets the shared static payment-flow marker to FINANCIAL_INFO before opening the make-payment
     * view for the current account, with the "ChargeDetail" flag set in the bundle.
     */
    protected void makePayment(){
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.FINANCIAL_INFO;
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "make_payment", "",
                CacheDataManager.getCurrentAccountMemberCount());

        Bundle bundle = new Bundle();
        bundle.putInt("Account_Id", currentAccountId);
        bundle.putBoolean("ChargeDetail", true);
        getMainActivity().showMakePaymentView(bundle);

    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // PAYMENT_FINISHED is consumed here and never reaches super.onEvent.
        if(event.isMe("PAYMENT_FINISHED")){
            return;
        }else if(event.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")){
            // Refetches this charge by its finance id. Errors are ignored, so on failure the view
            // keeps showing the old data.
            FinanceDataManager.getFinanceInfo(getFinanceData().getFinanceId(), FinancialItemType.CHARGE,
                    new BaseDataManager.DataManagerListener<ChargeInfo>() {
                        @Override
                        public void onResponse(ChargeInfo response) {
                            refreshForFinanceChangeEvent(response);
                        }
                        @Override
                        public void onError(String message) {
                        }
                        @Override
                        public void onPrepare() {

                        }
                    }, BaseActivity.getInstance()
                    .getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
            return;
        }
        super.onEvent(event);
    }

    protected void refreshForFinanceChangeEvent(ChargeInfo response) {
        // The data is replaced before redrawing, so refreshViewInfoFinance reads the fetched
        // charge.
        setFinanceData(response);
        refreshViewInfoFinance();
    }

    @Override
    protected View getLayoutHeaderFinance() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charge_auto_pay_header, null);
        // The availability map's Boolean values are unboxed, so it must contain both NEW_CREDIT
        // and NEW_PAYMENT. For example, a charge that is not auto-payable, with NEW_CREDIT false
        // and NEW_PAYMENT true, gets the header. An auto-payable charge gets null even though the
        // view was inflated.
        return (!getFinanceData().isAutoPayable() && (getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_CREDIT)
                || getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_PAYMENT))) ? view : null ;
    }

    @Override
    protected void setDataToLayoutHeader(View headerView) {
        headerView.findViewById(R.id.btnPostCredit)
                .setVisibility(getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_CREDIT) ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.btnPostPayment)
                .setVisibility(getFinanceData().getAvailabilityByFinancialActionMap().get(FinancialAction.NEW_PAYMENT) ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.btnPostCredit).setOnClickListener(view -> {
            FinancialItemType.CREDIT.showCreateFinance(getCurrentAccountId());
        });

        headerView.findViewById(R.id.btnPostPayment).setOnClickListener(view -> {
            FinancialItemType.PAYMENT.showCreateFinance(getCurrentAccountId());
        });

        // The flag is derived from the visibility set a few lines above, which means NEW_PAYMENT
        // availability decides it.
        isVisibleBtnPostPayment = headerView.findViewById(R.id.btnPostPayment).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnPayment){
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "make_payment", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            makePayment();
        }
    }

    @Override
    protected View getLayoutCreateFinance() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charge_info_view_created, null);
        TextView tvType = view.findViewById(R.id.type);
        TextView tvCreatedAt = view.findViewById(R.id.createdAt);
        tvCreatedAt.setText(getStringCreatedAtWithTZ());
        // The created-info layout shows the creation time, with its time zone from the base
        // helper, and the creation method's toString().
        tvType.setText(getFinanceData().getCreationMethod().toString());
        return view;
    }

    /**
     * Notes are read-only here, which matches getListenerEditNote returning null. A subclass can
     * override both to allow editing.
     */
    protected boolean allowEditNoteView() {
        return false;
    }

    @Override
    protected int visibilityDateItem() {
        return View.GONE;
    }

    @Override
    protected String getTitleListItem() {
        return "SUB ITEM";
    }

    @Override
    protected int visibilityDescriptionItem() {
        return View.VISIBLE;
    }

    @Override
    protected String getAnalyticsAction() {
        return "charge_details";
    }

    @Override
    protected String getAnalyticsCategory() {
        return "billing_summary_charge_details";
    }

    @Override
    protected String getAnalyticsName() {
        return "Billing Summary - Charge Details";
    }

    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote() {
        return null;
    }
}
