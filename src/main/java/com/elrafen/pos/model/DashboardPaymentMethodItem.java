/*
 * A payment-method sales row that DashboardSaleItem filters by method name and by month before
 * summing totals.
 */
package com.elrafen.pos.model;

import edu.emory.mathcs.backport.java.util.Arrays;

public class DashboardPaymentMethodItem extends DashboardSaleBaseItem {
    private String paymentMethod;
    private int transactions;
    private double totalAmount;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Null or empty keywords match every row; otherwise the method must equal one keyword exactly,
     * case included.
     */
    @Override
    public boolean isMatchKeywords(String[] keywords) {
        if (keywords == null || keywords.length == 0)
            return true;

        return Arrays.asList(keywords).contains(getPaymentMethod());
    }
}
