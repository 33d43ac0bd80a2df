/*
 * A financial item with charge, due and late-fee dates and a transient refund amount. It uses a
 * shared Cloner to make deep copies, and it shows the charge date as its display date.
 */
package com.elrafen.finance.model;

import com.rits.cloning.Cloner;

import java.util.Date;

public class Charge extends FinancialItem {
    /**
     * One standard Cloner is shared by all clone calls.
     */
    private static Cloner cloner = Cloner.standard();

    private Date chargeDate;
    private Date dueDate;
    private Date lateFeeGeneratedAt;

    /**
     * Being transient, this field is skipped by Java serialization and by Gson's default rules.
     */
    private transient double inputRefundAmount;

    public static Charge clone(Charge source) {
        // After the deep copy, the two date fields are set to the same Date objects as in the
        // source, so the clone shares them.
        Charge charge = cloner.deepClone(source);
        charge.setChargeDate(source.getChargeDate());
        charge.setDueDate(source.getDueDate());
        return charge;
    }

    public Date getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(Date chargeDate) {
        this.chargeDate = chargeDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getLateFeeGeneratedAt() {
        return lateFeeGeneratedAt;
    }

    public void setLateFeeGeneratedAt(Date lateFeeGeneratedAt) {
        this.lateFeeGeneratedAt = lateFeeGeneratedAt;
    }

    @Override
    public Date getDateShow() {
        return this.getChargeDate();
    }

    public double getInputRefundAmount() {
        return inputRefundAmount;
    }

    public void setInputRefundAmount(double inputRefundAmount) {
        this.inputRefundAmount = inputRefundAmount;
    }
}
