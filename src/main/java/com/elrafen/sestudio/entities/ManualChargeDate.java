/*
 * Mutable holder for one manually set charge: a key, an amount, the payment plan item it links to,
 * a day difference, specific due and charge dates, and a ChargeTimeType. Its id comes from
 * IdObject. No field is derived from another; each setter stores its argument exactly as given.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.Date;

public class ManualChargeDate extends IdObject implements Serializable {
    private String key;
    /**
     * Stored as a double, so amounts are binary floating point rather than exact decimals.
     */
    private double amount;
    /**
     * Refer from Payment Plan Item
     */
    private long paymentPlanItemId;
    /**
     * Primitive fields default to 0 when never set, so zero cannot be told apart from unset.
     */
    private int dayDiff;
    private Date specificDueDate;
    private Date specificChargeDate;
    private ChargeTimeType chargeTimeType;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getDayDiff() {
        return dayDiff;
    }

    public void setDayDiff(int dayDiff) {
        this.dayDiff = dayDiff;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getPaymentPlanItemId() {
        return paymentPlanItemId;
    }

    public void setPaymentPlanItemId(long paymentPlanItemId) {
        this.paymentPlanItemId = paymentPlanItemId;
    }

    public Date getSpecificChargeDate() {
        return specificChargeDate;
    }

    public void setSpecificChargeDate(Date specificChargeDate) {
        this.specificChargeDate = specificChargeDate;
    }

    public Date getSpecificDueDate() {
        return specificDueDate;
    }

    public void setSpecificDueDate(Date specificDueDate) {
        this.specificDueDate = specificDueDate;
    }

    public ChargeTimeType getChargeTimeType() {
        return chargeTimeType;
    }

    public void setChargeTimeType(ChargeTimeType chargeTimeType) {
        this.chargeTimeType = chargeTimeType;
    }
}
