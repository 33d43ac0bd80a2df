/*
 * Holds payment input data: open charges, charge categories, balances, the unapplied payment
 * amount and its rule, the parent payment control, and a minimum payment. The list getters return
 * the inner result lists of the paginated fields.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.List;

public class PaymentRequisiteData extends RequisiteData {
    private PaginatedList<Charge> openChargeList;
    private PaginatedList<ChargeCategory> chargeCategoryList;
    private double accountBalance;
    private boolean unappliedPaymentsDisalowed;
    private ParentPaymentControl parentPaymentControlType;
    private Double minimumPayment;
    private double unappliedPaymentAmount;
    private double balanceDue;

    /**
     * chargeCategoryList and openChargeList must be set before their result getters run, since a
     * null field throws NullPointerException here and in getChargeList.
     */
    public List<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList.getResult();
    }

    public PaginatedList<Charge> getOpenChargeList() {
        return this.openChargeList;
    }
    /**
     * Returns the same list as getOpenChargeList().getResult(), without the paging wrapper.
     */
    public List<Charge> getChargeList() {
        return this.openChargeList.getResult();
    }

    public boolean isUnappliedPaymentsDisalowed() {
        return unappliedPaymentsDisalowed;
    }

    public void setUnappliedPaymentsDisalowed(boolean unappliedPaymentsDisalowed) {
        this.unappliedPaymentsDisalowed = unappliedPaymentsDisalowed;
    }


    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setOpenChargeList(PaginatedList<Charge> openChargeList) {
        this.openChargeList = openChargeList;
    }


    public void setChargeCategoryList(PaginatedList<ChargeCategory> chargeCategoryList) {
        this.chargeCategoryList = chargeCategoryList;
    }

    public ParentPaymentControl getParentPaymentControlType() {
        return parentPaymentControlType;
    }

    public void setParentPaymentControlType(ParentPaymentControl parentPaymentControlType) {
        this.parentPaymentControlType = parentPaymentControlType;
    }

    /**
     * minimumPayment is a nullable Double: when it is unset this returns 10.0, and otherwise it
     * returns the stored value, so 25.0 stays 25.0.
     */
    public double getMinimumPayment() {
        return minimumPayment == null ? 10 : minimumPayment;
    }

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }
}
