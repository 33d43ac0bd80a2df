package com.elrafen.pos.model;

/**
 * Common part of a sale cart, a sale order and a refund: the store location it is made at, the
 * number of items (all and taxable), and the discount and tax rates (fractions, 0.1 = 10%).
 */
public class BasePosOrder extends BasePosDataModel {
    private long storeLocationId;
    private int totalItemQuantity;
    /**
     * The part of the total item quantity that is taxable. It has no setter here.
     */
    private int totalTaxableItemQuantity;
    /**
     * A rate as a fraction (0.1 is 10%), not an amount of money.
     */
    private double discount;
    /**
     * A rate as a fraction, like discount. It is read-only here.
     */
    private double tax;

    public long getStoreLocationId() {
        return storeLocationId;
    }

    public void setStoreLocationId(long storeLocationId) {
        this.storeLocationId = storeLocationId;
    }

    public int getTotalItemQuantity() {
        return totalItemQuantity;
    }

    public void setTotalItemQuantity(int totalItemQuantity) {
        this.totalItemQuantity = totalItemQuantity;
    }

    public int getTotalTaxableItemQuantity() {
        return totalTaxableItemQuantity;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTax() {
        return tax;
    }
}
