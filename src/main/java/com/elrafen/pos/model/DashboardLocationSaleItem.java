/*
 * A per-store sales row feeding the base item's display getters; getPrice and getTotalAmount both
 * return the stored total rather than a unit price.
 */
package com.elrafen.pos.model;

import com.elrafen.pos.widget.PosUIUtils;

public class DashboardLocationSaleItem extends DashboardSaleBaseItem {
    private String name;
    private int storeId;
    private int transactions;
    private double totalAmount;

    @Override
    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public double getPrice() {
        return totalAmount;
    }

    /**
     * The subtitle is the transaction count worded through PosUIUtils.
     */
    @Override
    public String getSubName() {
        return PosUIUtils.getTransactionPluralString(transactions);
    }
}
