/*
 * One computed charge in a payment-plan projection. It holds a date, an amount, a category, the
 * time type that decides how it is shown, an optional override, and due-date details.
 * PaymentPlanCellModel turns each charge into a grid entry by reading its amount, chargeTimeType,
 * date and chargeOverrideId.
 */
package com.elrafen.sestudio.entities;

import java.util.Date;

public class ProjectedCharge {
    private String key;
    /**
     * Formatted by the cell only for SPECIFIC_DATE, CLASS_START and APPOINTMENT charges, and it
     * must be non-null for those.
     */
    private Date date;
    private double amount;
    private long chargeCategoryId;
    /**
     * A boxed Long, so null means no override. The cell treats any non-null value as overridden
     * and recolors the price and date.
     */
    private Long chargeOverrideId;
    private String overrideKey;
    /**
     * Must be set before the charge is shown in a cell, since the cell switches on it.
     */
    private ChargeTimeType chargeTimeType;
    private long sourceId;
    /**
     * Due-date fields are only stored here. The cell model does not read them.
     */
    private Date dueDate;
    private DueTimeType dueTimeType;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public Long getChargeOverrideId() {
        return chargeOverrideId;
    }

    public void setChargeOverrideId(Long chargeOverrideId) {
        this.chargeOverrideId = chargeOverrideId;
    }

    public ChargeTimeType getChargeTimeType() {
        return chargeTimeType;
    }

    public void setChargeTimeType(ChargeTimeType chargeTimeType) {
        this.chargeTimeType = chargeTimeType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public DueTimeType getDueTimeType() {
        return dueTimeType;
    }

    public void setDueTimeType(DueTimeType dueTimeType) {
        this.dueTimeType = dueTimeType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOverrideKey() {
        return overrideKey;
    }

    public void setOverrideKey(String overrideKey) {
        this.overrideKey = overrideKey;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
