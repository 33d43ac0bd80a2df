/*
 * A top-selling product row; price and total both return the stored total, and the subtitle words
 * the quantity through PosUIUtils.
 */
package com.elrafen.pos.model;

import com.elrafen.pos.widget.PosUIUtils;

public class DashboardTopSaleItem extends DashboardSaleBaseItem {
    private String name;
    private int storeId;
    private int quantity;
    private double totalAmount;

    @Override
    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Gives the total rather than a unit price, matching getTotalAmount.
     */
    @Override
    public double getPrice() {
        return totalAmount;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String getSubName() {
        return PosUIUtils.getItemPluralString(quantity);
    }
}
