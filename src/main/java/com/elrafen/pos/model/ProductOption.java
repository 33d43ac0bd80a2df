package com.elrafen.pos.model;

import java.io.Serializable;

/**
 * A sellable option of a product variant: one size, with its SKU and its stock at the current
 * store location.
 */
public class ProductOption extends BasePosDataModel implements Serializable {
    private ProductVariant variant;
    private ProductSize size;
    private String sku;
    /**
     * Stock at the current store location only.
     */
    private ProductStock saleStock;
    /**
     * Deleted options stay in the variant's list, so readers skip them, as getSizeList and
     * getAllSKU do.
     */
    private boolean deleted;

    public ProductVariant getVariant() {
        return variant;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    public ProductSize getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public ProductStock getSaleStock() {
        return saleStock;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
