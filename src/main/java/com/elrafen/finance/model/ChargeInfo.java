/*
 * Carries one charge as a FinancialItem, with its dates, item lines, related items, auto-pay
 * flags, tax application and a per-action availability map. Several flags are boxed Boolean, so
 * their is-getters return null when the payload omits them. enableMakePayment is the only derived
 * value: it prefers the availability map and falls back to the inherited balance only when that
 * map is absent.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChargeInfo extends FinancialItem {
    private Date chargeDate;
    private List<ChargeItemInfo> chargeItems;
    private Date dueDate;
    /**
     * Boxed like overdueCharge and notAutoPay, so a missing value is null and unboxing the getter
     * result then throws NullPointerException.
     */
    private Boolean onlyBasicInfoEditable;
    private Boolean overdueCharge;
    private PaginatedList<FinancialItem> relatedItems;
    private Boolean notAutoPay;
    private Date lateFeeGeneratedAt;
    /**
     * Primitive, so an absent value reads as 0.0 rather than null.
     */
    private double consumedUnappliedAmount;
    /**
     * No setter is declared, so apart from reflective deserialization the field keeps its default
     * of false.
     */
    private boolean autoPayable;
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    /**
     * Gson reads and writes this field under the key taxApplication, not tax.
     */
    @SerializedName("taxApplication")
    private Tax tax;

    public Date getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(Date chargeDate) {
        this.chargeDate = chargeDate;
    }

    public List<ChargeItemInfo> getChargeItems() {
        return chargeItems;
    }

    public void setChargeItems(List<ChargeItemInfo> chargeItems) {
        this.chargeItems = chargeItems;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean isOnlyBasicInfoEditable() {
        return onlyBasicInfoEditable;
    }

    public void setOnlyBasicInfoEditable(Boolean onlyBasicInfoEditable) {
        this.onlyBasicInfoEditable = onlyBasicInfoEditable;
    }

    public Boolean isOverdueCharge() {
        return overdueCharge;
    }

    public void setOverdueCharge(Boolean overdueCharge) {
        this.overdueCharge = overdueCharge;
    }

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(PaginatedList<FinancialItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public Boolean isNotAutoPay() {
        return notAutoPay;
    }

    public void setNotAutoPay(Boolean notAutoPay) {
        this.notAutoPay = notAutoPay;
    }

    public Date getLateFeeGeneratedAt() {
        return lateFeeGeneratedAt;
    }

    public void setLateFeeGeneratedAt(Date lateFeeGeneratedAt) {
        this.lateFeeGeneratedAt = lateFeeGeneratedAt;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public void setAvailabilityByFinancialActionMap(Map<FinancialAction, Boolean> availabilityByFinancialActionMap) {
        this.availabilityByFinancialActionMap = availabilityByFinancialActionMap;
    }

    public double getConsumedUnappliedAmount() {
        return consumedUnappliedAmount;
    }

    public void setConsumedUnappliedAmount(double consumedUnappliedAmount) {
        this.consumedUnappliedAmount = consumedUnappliedAmount;
    }

    public boolean isAutoPayable() {
        return this.autoPayable;
    }

    /**
     * With no map, the button depends on balance alone: a balance of 0 or below gives false and
     * 12.5 gives true. With a map, only the NEW_PAYMENT entry counts, and a map lacking that key
     * gives false even when the balance is positive.
     */
    public boolean enableMakePayment() {
        if (this.availabilityByFinancialActionMap == null) {
            return getBalance() > 0;
        }

        return this.availabilityByFinancialActionMap.getOrDefault(FinancialAction.NEW_PAYMENT, false);
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }
}
