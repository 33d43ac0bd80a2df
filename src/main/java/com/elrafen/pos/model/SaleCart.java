/*
 * Holds a sale cart's line items along with its item count and money totals. All amounts are plain
 * values set by callers, and nothing here computes them. Only getItemHasQuantityCount and
 * isCartEmpty read the items, counting those with a positive quantity, and each falls back on the
 * stored itemCount in its own way.
 */
package com.elrafen.pos.model;

import java.util.ArrayList;
import java.util.List;

public class SaleCart extends BasePosOrder {
    /**
     * Starts as an empty list, but setItems may replace it, including with null.
     */
    private List<SaleCartItem> items = new ArrayList<SaleCartItem>();
    private int itemCount;
    private double subTotalAmount;
    private double taxExemptAmount;
    private double taxAmount;
    private double taxableAmount;
    private double totalAmount;
    private double discountAmount;

    /**
     * A null list yields a fresh empty list, so items added to that result are not kept in the
     * cart.
     */
    public List<SaleCartItem> getItems() {
        return items == null ? new ArrayList<SaleCartItem>() : items;
    }

    public void setItems(List<SaleCartItem> items) {
        this.items = items;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Items with quantities 2, 0 and 1 give 2; with no list or an empty one the stored itemCount
     * is returned instead.
     */
    public int getItemHasQuantityCount(){
        if(items == null || items.size() == 0)
            return this.itemCount;

        int count = 0;
        for(SaleCartItem item : items){
            if(item.getQuantity() > 0)
                count++;
        }
        return count;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(double totalAmount) {
        this.subTotalAmount = totalAmount;
    }

    public double getTaxExemptAmount() {
        return taxExemptAmount;
    }

    public void setTaxExemptAmount(double taxExemptAmount) {
        this.taxExemptAmount = taxExemptAmount;
    }
    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxableAmount() {
        return taxableAmount;
    }

    public void setTaxableAmount(double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }
    /**
     * A stored itemCount of 0 makes the cart empty whatever the list holds; otherwise it is empty
     * only when no item has a positive quantity.
     */
    public boolean isCartEmpty(){
        if(itemCount == 0)
            return true;
        for(SaleCartItem item: items){
            if(item.getQuantity() > 0)
                return false;
        }
        return true;
    }
}
