/*
 * Shows the summary of a POS sale-order return and then submits it. Arguments supply the order and
 * the items being returned. On every resume, and whenever the processing-fee box is toggled, the
 * items and a RefundInfo options object go to POSDataManager for a summary, which fills the labels
 * and enables Done. Done then sends the same items and options to process the refund, broadcasts
 * the result over EventBus and closes. The options object is shared state between the two
 * requests, so the fee flag set by the last calculation is the one the refund sends.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.RefundOrderSummaryInfo;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.widget.PosUIUtils;

import org.greenrobot.eventbus.EventBus;

public class PosProcessRefundDialog extends BaseDialogFragment {
    /**
     * Argument keys callers use to pass the SaleOrderDetail and the RefundSaleOrderItem array;
     * readArgument reads them back with those same class types.
     */
    public static final String KEY_REFUND_SUMMARY_OBJECT = "kRefundObject";
    public static final String KEY_REFUND_ITEMS = "kRefundItems";
    private SaleOrderDetail orderDetail;
    /**
     * Options sent with both the summary request and the refund request; it is recreated in
     * onCreateView, so its fee flag only reflects calculations made for the current view.
     */
    private RefundInfo currentOptions;
    private RefundSaleOrderItem[] refundItems;

    /**
     * Result of the most recent successful calculation; it is null until the first response, and
     * setRefundSubTotal, its only reader, is called only from that response.
     */
    private RefundOrderSummaryInfo refundOrderSummaryInfo;
    private ODTextView lblRefundMethod;
    private ODTextView lblRefundSubTotal, tvRefundSubTotal, tvDiscountAddBack, tvRefundTax, tvRefundTotal,
    tvRefundMethod, tvSkipFee, lbSkipFee;
    private ODButton btnDone;

    private View vSkipFee;
    private CheckBox chkSkipFee;

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.pos_label_process_return));
        currentOptions = new RefundInfo();
        // Arguments must be read before findViews, which needs orderDetail to decide on the fee
        // row.
        readArgument();
        View view = inflater.inflate(R.layout.pos_refund_process_dlg, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view){
        ODButton btnCancel = view.findViewById(R.id.backCancel);
        btnCancel.setOnClickListener(this::handleDismiss);

        btnDone = view.findViewById(R.id.backDone);
        btnDone.setOnClickListener(this::handleDismiss);

        tvDiscountAddBack = view.findViewById(R.id.tvDiscountAddBack);
        lblRefundSubTotal = view.findViewById(R.id.lblRefundSubTotal);
        tvRefundSubTotal = view.findViewById(R.id.tvRefundSubTotal);
        tvRefundTax = view.findViewById(R.id.tvRefundTax);
        lblRefundMethod = view.findViewById(R.id.lblRefundMethod);
        tvRefundMethod = view.findViewById(R.id.tvRefundMethod);
        tvRefundTotal = view.findViewById(R.id.tvRefundTotal);
        vSkipFee = view.findViewById(R.id.vSkipFee);
        chkSkipFee = view.findViewById(R.id.chkSkipFee);
        tvSkipFee = view.findViewById(R.id.tvSkipFee);
        lbSkipFee = view.findViewById(R.id.lbSkipFee);

        // The skip-fee row's visibility is tied to orderDetail.isExtraFeeIncluded(), so the toggle
        // depends on whether the order carries an included extra fee.
        UIHelper.setGoneView(vSkipFee, !orderDetail.isExtraFeeIncluded());

        // Toggling the box reruns the whole calculation with the new flag, so the labels and
        // currentOptions stay in step with the checkbox.
        chkSkipFee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            calculateRefundSummary(isChecked);
        });

        // Done stays disabled until a calculation succeeds, so no refund can be submitted before a
        // summary is shown.
        setEnableDontBtn(false);
    }

    /**
     * Both buttons share this handler: Done starts the refund, and the dialog closes only after it
     * succeeds; any other view, here Cancel, closes at once and logs the return-screen view.
     */
    private void handleDismiss(View btn){
        if(btn == btnDone){
            startRefund();
        }else{
            dismiss();
            AnalyticsService.INSTANCE.trackScreenView("POS - Sale Order Detail Return");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summary is recalculated on every resume with the fee flag read from the checkbox,
        // so the box and the sent options agree after coming back to the screen.
        refreshInfo();
    }

    private void refreshInfo(){
        // Guards against running before the arguments were read into orderDetail.
        if(orderDetail == null) return;
        calculateRefundSummary(chkSkipFee.isChecked());
    }

    private void setRefundSubTotal(){
        String supportDevice = UIHelper
                .getResourceString(getContext(), R.string.support_devices);
        // The method label is set to wrap its content for non-card payments, or for any payment
        // when the support_devices resource reads "tablet"; otherwise its width from the layout
        // stays.
        if (!orderDetail.isCreditCardPaymentMethod() || "tablet".equalsIgnoreCase(supportDevice)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lblRefundMethod.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lblRefundMethod.setLayoutParams(layoutParams);
        }

        UIHelper.setHtmlTextView(lblRefundMethod, UIHelper.getResourceString(R.string.pos_label_refund_method));
        lblRefundSubTotal.setText(String.format(UIHelper.getResourceString(R.string.pos_label_refund_subtotal_item),
                PosUIUtils.getItemPluralString(refundOrderSummaryInfo.getItemCount())));

        tvRefundSubTotal.setText(getCurrencyString(refundOrderSummaryInfo.getSubTotalAmount()));
        // The discount is shown as a subtraction: 2.5 is shown as "- " followed by the formatted
        // 2.5.
        tvDiscountAddBack.setText("- " + getCurrencyString(refundOrderSummaryInfo.getTotalDiscountAmount()));
        tvRefundTax.setText(getCurrencyString(refundOrderSummaryInfo.getTotalTaxAmount()));
        tvRefundTotal.setText(getCurrencyString(refundOrderSummaryInfo.getTotalAmount()));

        tvSkipFee.setText(getCurrencyString(refundOrderSummaryInfo.getExtraFee()));
        // The refundable fee is formatted with two decimals after a dollar sign, so 1.5 gives
        // "($1.50)", while tvSkipFee shows the full extra fee through the POS price formatter.
        lbSkipFee.setText(String.format("Refund Processing %s ($%.2f)",
                POSDataManager.getElectronicProcessingFeeLabel(),
                refundOrderSummaryInfo.getRefundableExtraFee()));

        // Card payments show "to " plus the card identification from the order; other methods use
        // the text returned with the summary. The string is rendered as HTML.
        String refundPaymentInfo = orderDetail.isCreditCardPaymentMethod()?
                "to " + orderDetail.getPaymentMethodIdentification() : refundOrderSummaryInfo.getRefundPaymentInfo();
        UIHelper.setHtmlTextView(tvRefundMethod, refundPaymentInfo);
    }

    private void calculateRefundSummary(boolean isProcessingFeeIncluded){
        // With no items there is nothing to calculate, so Done is disabled and no request is made.
        if(refundItems == null || refundItems.length == 0){
            setEnableDontBtn(false);
            return;
        }

        // The flag is stored on the shared options before the request, so startRefund later sends
        // the value from the latest calculation.
        currentOptions.setProcessingFeeIncluded(isProcessingFeeIncluded);

        POSDataManager.calculateAndGetRefundSummary(orderDetail.getId(), refundItems, currentOptions,
                new BaseDataManager.DataManagerListener<RefundOrderSummaryInfo>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(RefundOrderSummaryInfo data) {
                        refundOrderSummaryInfo = data;
                        setRefundSubTotal();
                        // Done is enabled only after the labels have been filled from a fresh
                        // summary.
                        setEnableDontBtn(true);
                    }

                    @Override
                    public void onError(String error) {
                        // A failed calculation disables Done and shows the error text received
                        // from the data manager.
                        setEnableDontBtn(false);
                        LogUtils.e("POS_REFUND_CALCULATING: " + error);
                        DialogHelper.displayInfoDialog(getActivity(), error);
                    }
                }, getDefaultProgressWatcher("Calculating..."));
    }

    private void startRefund(){
        // The same empty-items guard applies here, but it returns without any message.
        if(refundItems == null || refundItems.length == 0){
            return;
        }

        POSDataManager.processRefundSaleOrder(orderDetail.getId(), refundItems, currentOptions,
                new BaseDataManager.DataManagerListener<RefundResultOrderDetail>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(RefundResultOrderDetail data) {
                        AnalyticsService.INSTANCE.trackScreenView("POS - Process Returns - Complete");
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("POS", "processReturnSubmit",
                                "Returns", 1L);

                        // The refund result is broadcast under "POS_REFUND_ORDER" on the default
                        // EventBus so subscribers elsewhere can react, and the dialog closes
                        // afterwards.
                        MessageEvent messageEvent = new MessageEvent("POS_REFUND_ORDER");
                        messageEvent.setExtraData(data);
                        EventBus.getDefault().post(messageEvent);
                        dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e("POS_REFUND_REFUND: " + error);
                        // On failure the dialog stays open and Done keeps its enabled state, so
                        // the user can retry. The raw error goes only to the log, and a generic
                        // message is shown over the app's current activity.
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                "Error occured during refund order, try again later!");
                    }
                },
                getDefaultProgressWatcher("Refunding..."));
    }
    
    private String getCurrencyString(double value){
        return Utils.formatPOSPrice(value);
    }

    private void readArgument(){
        // Both arguments are read as Serializable with their expected classes, and the items are
        // read as one whole array.
        orderDetail = BundleCompat.Companion.getSerializable(getArguments(), KEY_REFUND_SUMMARY_OBJECT, SaleOrderDetail.class);
        refundItems = BundleCompat.Companion.getSerializable(getArguments(), KEY_REFUND_ITEMS, RefundSaleOrderItem[].class);
    }

    private void setEnableDontBtn(boolean isEnable){
        // Enabled state and background colour change together: green when enabled, light gray when
        // not.
        btnDone.setEnabled(isEnable);
        btnDone.setBackgroundColor(UIHelper.getResourceColor(isEnable? R.color.primary_green:R.color.light_gray));
    }
}
