/*
 * A sale order item marked for refund, linking the original item id, a refund reason id and the
 * quantity.
 */
package com.elrafen.pos.model;

public class RefundSaleOrderItem extends SaleOrderItem {
    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public long getSaleOrderItemId() {
        return saleOrderItemId;
    }

    public void setSaleOrderItemId(long saleOrderItemId) {
        this.saleOrderItemId = saleOrderItemId;
    }

    private long reasonId;

    /**
     * Quantity goes through SaleOrderItem's setter; the other two fields are assigned directly.
     */
    public RefundSaleOrderItem(long saleOrderItemId, long quantity, long reason){
        this.reasonId = reason;
        this.saleOrderItemId = saleOrderItemId;
        this.setQuantity(quantity);
    }
    private long saleOrderItemId;
}
