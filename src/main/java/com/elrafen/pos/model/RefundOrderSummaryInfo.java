/*
 * A refund summary on top of BasePosOrder with subtotal, tax, discount, total, extra fee,
 * refundable extra fee, item count and two messages. Only itemCount, refundPaymentInfo,
 * totalDiscountAmount and extraFee have setters; the subtotal, tax, total, transaction message and
 * refundable extra fee are read-only through this class.
 */
package com.elrafen.pos.model;

public class RefundOrderSummaryInfo extends BasePosOrder {

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    /**
     * Returned as stored; it is not recomputed here from subtotal, tax and discount.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    private double subTotalAmount;
    private double totalTaxAmount;
    private double totalAmount;
    private int itemCount;
    private String transactionMessage;
    private String refundPaymentInfo;

    public String getRefundPaymentInfo() {
        return refundPaymentInfo;
    }

    public void setRefundPaymentInfo(String refundPaymentInfo) {
        this.refundPaymentInfo = refundPaymentInfo;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    private double totalDiscountAmount;

    public double getExtraFee() { return extraFee; }

    public void setExtraFee(double extraFee) { this.extraFee = extraFee; }

    private double extraFee;

    public double getRefundableExtraFee() { return refundableExtraFee; }

    /**
     * Read-only and kept apart from extraFee; nothing in this class relates the two.
     */
    private double refundableExtraFee;
}
