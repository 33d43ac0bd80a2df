/*
 * Stock record for a product option and item at a store location, holding quantity, cost, price,
 * sold-out and deleted flags and an optional alert quantity. It extends BaseTeamDataModel and
 * implements Serializable, and its fields are reached through plain getters and setters, each
 * declared just after its accessors.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;

import java.io.Serializable;

public class ProductStock extends BaseTeamDataModel implements Serializable {
    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    private boolean soldOut;

    public long getProductOptionId() {
        return productOptionId;
    }

    public void setProductOptionId(long productOptionId) {
        this.productOptionId = productOptionId;
    }

    /**
     * Ids are primitive longs, so they read 0 until set.
     */
    private long productOptionId;

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    /**
     * A whole-number count held as a long and 0 until set.
     */
    private long quantity;

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * Cost and price are doubles, so money amounts carry floating-point rounding.
     */
    private double cost;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private double price;

    public long getProductItemId() {
        return productItemId;
    }

    public void setProductItemId(long productItemId) {
        this.productItemId = productItemId;
    }

    private long productItemId;

    public TeamStoreLocation getStoreLocation() {
        return storeLocation;
    }

    /**
     * Read-only through this class: it has a getter but no setter.
     */
    private TeamStoreLocation storeLocation;

    private long storeLocationId;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Primitive flag, false until set.
     */
    private boolean deleted;

    public Long getAlertQuantity() {
        return alertQuantity;
    }

    public void setAlertQuantity(Long alertQuantity) {
        this.alertQuantity = alertQuantity;
    }

    /**
     * Boxed, so null means no alert level is set, unlike the primitive quantity, which reads 0.
     */
    private Long alertQuantity;
}
