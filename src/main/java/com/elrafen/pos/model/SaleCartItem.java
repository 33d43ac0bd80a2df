package com.elrafen.pos.model;

/**
 * A base order item tied to its cart through saleCartId.
 */
public class SaleCartItem extends BasePosOrderItem {
    private long saleCartId;
    public long getSaleCartId() {
        return saleCartId;
    }

    public void setSaleCartId(long saleCartId) {
        this.saleCartId = saleCartId;
    }

    /**
     * The option to add when the item has no full productOption yet, as when it is put into a cart.
     */
    private long productOptionId;

    public void setProductOptionId(long productOptionId) {
        this.productOptionId = productOptionId;
    }

}
