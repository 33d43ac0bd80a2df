/*
 * Wraps an order view with payment and extra-fee details and lets callers look up an item by id.
 * Most amount getters and setters only pass through to the parent, so the values and any rules on
 * them live there. The extra-fee, refund-extra-fee and due-date fields are only read here, since
 * this class never assigns them.
 */
package com.elrafen.pos.model;

import android.text.TextUtils;

import com.elrafen.pos.model.dataview.SalesOrderDataView;

import java.util.Date;

public class SaleOrderDetail extends SalesOrderDataView {
    /**
     * Fixed version id for Java serialization, so serialized forms stay compatible while it is
     * unchanged.
     */
    private static final long serialVersionUID = 1429491605712448382L;
    private String paymentMethodShortDescription;
    private boolean extraFeeIncluded;
    private double extraFee;
    private Date invoiceDueDate;
    private double totalRefundExtraFee;

    public String getPaymentMethodShortDescription() {
        // Null and empty both come back as "", so callers can show the value without a null check.
        return TextUtils.isEmpty(paymentMethodShortDescription) ? "" : paymentMethodShortDescription;
    }

    public int getOrderReturnedItemCount() {
        // The parent's returned-item count is narrowed to int by this cast.
        return (int)super.getReturnedItemCount();
    }

    @Override
    public double getTotalAmount() {
        return super.getTotalAmount();
    }
    @Override
    public void setTotalAmount(double totalAmount) {
        super.setTotalAmount(totalAmount);
    }


    @Override
    public double getTaxAmount() {
        return super.getTaxAmount();
    }
    @Override
    public void setTaxAmount(double taxAmount) {
        super.setTaxAmount(taxAmount);
    }
    public double getOrderTaxItemCount(){
        return super.getTaxItemCount();
    }
    @Override
    public double getSubTotalAmount() {
        return super.getSubTotalAmount();
    }
    @Override
    public void setSubTotalAmount(double subTotalAmount) {
        super.setSubTotalAmount(subTotalAmount);
    }

    @Override
    public double getSubtotalRefundAmount() {
        return super.getSubtotalRefundAmount();

    }
    @Override
    public void setSubtotalRefundAmount(double subtotalRefundAmount) {
        super.setSubtotalRefundAmount(subtotalRefundAmount);
    }
    @Override
    public double getTotalRefundAmount() {
        return super.getTotalRefundAmount();
    }
    @Override
    public double getTotalRefundDiscountAmount() {
        return super.getTotalRefundDiscountAmount();
    }
    @Override
    public double getTotalRefundTaxAmount() {
        return super.getTotalRefundTaxAmount();
    }
    @Override
    public double getDiscountAmount() {
        return super.getDiscountAmount();
    }
    @Override
    public double getGrandTotalAmount() {
        return super.getGrandTotalAmount();
    }

    /**
     * Linear search that returns the first item whose id matches; null when the list is null,
     * empty or has no match.
     */
    public SaleOrderItem getOrderItemById(long orderItemId){
        SaleOrderItem ret = null;
        if(getItems() == null || getItems().size() == 0)
            return ret;
        for (SaleOrderItem item : getItems()){
            if(item.getId() == orderItemId)
            {
                ret = item;
                break;
            }
        }
        return  ret;
    }

    public double getExtraFee() {
        return extraFee;
    }

    public boolean isExtraFeeIncluded() {
        return extraFeeIncluded;
    }

    public double getTotalRefundExtraFee() {
        return totalRefundExtraFee;
    }

    public Date getInvoiceDueDate() {
        return invoiceDueDate;
    }
}
