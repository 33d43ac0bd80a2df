package com.elrafen.pos.model;

/**
 * One line of a cart or order: a product option (variant and size), its quantity and unit price.
 */
public class BasePosOrderItem extends BasePosDataModel {
    /**
     * Protected, so subclasses reach the option directly.
     */
    protected ProductOption productOption;
    private long quantity;
    /**
     * Unit price, not the line total: 3 units at 4.50 keep 4.50 here.
     */
    private double price;
    private boolean taxExempt;

    public ProductOption getProductOption() {
        return productOption;
    }

    public void setProductOption(ProductOption productOption) {
        this.productOption = productOption;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }
}
