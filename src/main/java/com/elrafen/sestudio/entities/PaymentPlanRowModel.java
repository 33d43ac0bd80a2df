/*
 * Describes one row header of the payment-plan grid. It is either a left-side label row for a plan
 * item, which becomes a subtotal label when the item is null, or a right-side amount row.
 * getStringRowHeader builds the styled text for whichever kind this is. setMaxCountCharge and
 * getMaxRowHeight size the row to its tallest cell.
 */
package com.elrafen.sestudio.entities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class PaymentPlanRowModel {
    private PaymentPlanItem paymentPlanItem;
    private double totalAmount;
    private boolean isLeftRow;
    private boolean isTotalAll;
    private ProjectedRatePlan projectedRatePlan;
    private int maxCountCharge;

    /**
     * Label row. A null item makes it the "SUBTOTAL\nBY MONTH" label.
     */
    public PaymentPlanRowModel(PaymentPlanItem ppItem) {
        this.paymentPlanItem = ppItem;
        this.isLeftRow = true;
    }

    /**
     * Amount row. With isTotalAll, a second "TOTAL" line is added and the price turns red.
     */
    public PaymentPlanRowModel(double totalAmount, boolean isTotalAll) {
        this.totalAmount = totalAmount;
        this.isTotalAll = isTotalAll;
        this.isLeftRow = false;
    }

    /**
     * Keeps a running maximum, so call it once per cell with that cell's charge count. The maximum
     * starts at 0, so zero or negative counts never change it.
     */
    public void setMaxCountCharge(int currCountCharge) {
        if (currCountCharge > maxCountCharge) maxCountCharge = currCountCharge;
    }

    /**
     * Height scales with the largest count. For example, 3 charges at a base of 40 give 120. With
     * nothing recorded (0) the row is one base height.
     */
    public int getMaxRowHeight(int baseHeight) {
        return (maxCountCharge == 0) ? baseHeight : (maxCountCharge * baseHeight);
    }

    public SpannableString getStringRowHeader() {
        if (isLeftRow) {
            SpannableString str = new SpannableString(paymentPlanItem == null ? "SUBTOTAL\nBY MONTH" : paymentPlanItem.getName());
            // For the subtotal label, only the first 8 characters ("SUBTOTAL") are bold. An item
            // name is bold throughout.
            str.setSpan(new BoldSpan(), 0, paymentPlanItem == null ? 8 : str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Items whose id is zero or less use the discount color; all others are black.
            str.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(paymentPlanItem != null && paymentPlanItem.getId() <= 0
                    ? R.color.payment_plan_discount : R.color.primary_black)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return str;
        } else {
            String price = Utils.formatPOSPrice(totalAmount);
            SpannableString str = new SpannableString(price + (isTotalAll ? "\nTOTAL" : ""));
            // Color and bold cover only the price characters, leaving the "\nTOTAL" line unstyled.
            str.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(isTotalAll ? R.color.primary_red : R.color.primary_black)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new BoldSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return str;
        }
    }

    /**
     * These checks are null-safe, so subtotal and amount rows always return false.
     */
    public boolean isDiscount() {
        return paymentPlanItem != null && paymentPlanItem.isDiscountable();
    }

    public boolean isRecurring() {
        return paymentPlanItem != null && paymentPlanItem.isRecurring();
    }

    public boolean isRatePlan() {
        return paymentPlanItem != null && paymentPlanItem.isRatePlan();
    }

    public boolean isLeftRow() {
        return isLeftRow;
    }

    public void setLeftRow(boolean leftRow) {
        isLeftRow = leftRow;
    }

    public ProjectedRatePlan getProjectedRatePlan() {
        return projectedRatePlan;
    }

    public void setProjectedRatePlan(ProjectedRatePlan projectedRatePlan) {
        this.projectedRatePlan = projectedRatePlan;
    }

    public PaymentPlanItem getPaymentPlanItem() {
        return paymentPlanItem;
    }

    public void setPaymentPlanItem(PaymentPlanItem paymentPlanItem) {
        this.paymentPlanItem = paymentPlanItem;
    }
}
