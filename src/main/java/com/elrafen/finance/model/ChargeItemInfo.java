package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * One line of a charge: a charge, discount or coupon, as an amount or (byPercentage) as a
 * percentage of the charge total. Discounts and coupons carry negative amounts.
 */
public class ChargeItemInfo extends ODObject implements IFinancialItem {
    private ChargeItemInfoType type;
    private String title;
    private String description;
    private long chargeCategoryId;
    private boolean byPercentage;
    private double amount;

    public ChargeItemInfoType getType() {
        return type;
    }

    public void setType(ChargeItemInfoType type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public boolean isByPercentage() {
        return byPercentage;
    }

    public void setByPercentage(boolean byPercentage) {
        this.byPercentage = byPercentage;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public long getFinanceId() {
        // The finance id is the ODObject id.
        return getId();
    }

    /**
     * Line items carry no date of their own.
     */
    @Override
    public Date getDateShow() {
        return null;
    }

    /**
     * A line item is not a financial item of its own, so it opens no detail.
     */
    @Override
    public FinancialItemType getFinanceType() {
        return null;
    }

    @Override
    public int getTypeResourceColorId() {
        // The color comes from the line type, not from a FinancialItemType; getTypeColor is called
        // even when type is null.
        return ChargeItemInfoType.getTypeColor(type);
    }

    @Nonnull
    @Override
    public String getTransactionTypeDisplayName() {
        // The enum's toString is the display name; with no type it falls back to an empty string,
        // so the @Nonnull result is never null.
        return type != null ? type.toString() : "";
    }
}
