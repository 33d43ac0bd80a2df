/*
 * A gross-sale row holding a payment method, a transaction count and a total; DashboardSaleItem
 * sums its totals and counts over rows picked by month.
 */
package com.elrafen.pos.model;

public class DashboardGrossSale extends DashboardSaleBaseItem {
    private String paymentMethod;
    private int transactions;
    private double totalAmount;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

}
