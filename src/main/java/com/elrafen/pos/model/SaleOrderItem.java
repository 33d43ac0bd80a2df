/*
 * An order line that adds order, product item and return details to the base item. Its display
 * values (name, image, SKU, size, color) come from the inherited productOption and that option's
 * variant, so productOption must be set before these getters are used.
 */
package com.elrafen.pos.model;

public class SaleOrderItem extends BasePosOrderItem {
    private long saleOrderId;
    private long productItemId;
    private boolean hasReturned;
    private String returnedReason;

    public long getSaleOrderId() {
        return saleOrderId;
    }

    public void setSaleOrderId(long saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public long getProductItemId() {
        return productItemId;
    }

    public void setProductItemId(long productItemId) {
        this.productItemId = productItemId;
    }

    private ProductVariant getCurrentVariant() {
        return productOption.getVariant();
    }

    public String getItemName() {
        return getCurrentVariant().getName();
    }

    public String getItemImageUrl() {
        // Takes only the first entry of the variant's image array.
        return getCurrentVariant().getArrayImageUrl()[0];
    }

    public String getSKU() {
        return productOption.getSku();
    }

    public String getSizeName() {
        // The size comes from the option itself, while name, color and image come from its
        // variant.
        return productOption.getSize().getName();
    }

    public String getColorName() {
        return getCurrentVariant().getColor().getName();
    }

    public boolean isHasReturned() {
        return hasReturned;
    }

    public void setHasReturned(boolean hasReturned) {
        this.hasReturned = hasReturned;
    }

    public String getReturnedReason() {
        return returnedReason;
    }

    public void setReturnedReason(String returnedReason) {
        this.returnedReason = returnedReason;
    }

    public boolean isColorDefined(){
        return getCurrentVariant().isColorDefined();
    }
}
