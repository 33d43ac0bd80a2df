/*
 * Carries an account's billing figures as fields the rest of the app only reads, since setters
 * exist just for the id, the name and the action map. Whether a financial action may be taken is
 * answered by looking the action up in that map. checkAvailableFinancialAction treats anything but
 * an explicit true entry as unavailable. enableMakePayment is that same check applied to
 * NEW_PAYMENT.
 */
package com.elrafen.finance.model;

import org.apache.commons.collections4.CollectionUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Billing summary of one account: balances, the next scheduled payment, the latest failed
 * payment and which financial actions the current user may take on the account.
 */
public class AccountLedgerInfo implements Serializable {
    private long accountId;
    private String accountName;
    private double balanceDue;
    private double overdueBalance;
    private double unappliedPaymentAmount;
    private Date nextPaymentDate;
    private double nextPaymentAmount;
    private PaymentInfo latestFailedPayment;
    /**
     * Per-action permission flags; a missing key or a null value both mean the action is not
     * allowed.
     */
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverdueBalance() {
        return overdueBalance;
    }

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public Date getNextPaymentDate() {
        return nextPaymentDate;
    }

    public double getNextPaymentAmount() {
        return nextPaymentAmount;
    }

    public PaymentInfo getLatestFailedPayment() {
        return latestFailedPayment;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public void setAvailabilityByFinancialActionMap(Map<FinancialAction, Boolean> availabilityByFinancialActionMap) {
        this.availabilityByFinancialActionMap = availabilityByFinancialActionMap;
    }

    /**
     * With no action, no map or an empty map, the action counts as not available.
     */
    public boolean checkAvailableFinancialAction(FinancialAction financialAction) {
        // An empty map returns false before any lookup; for an action with no entry, get returns
        // null and the result is also false.
        if (financialAction == null || availabilityByFinancialActionMap == null || CollectionUtils.isEmpty(availabilityByFinancialActionMap.keySet())) {
            return false;
        }
        Boolean available = availabilityByFinancialActionMap.get(financialAction);
        // The null check runs first, so a null entry is read as false instead of failing on
        // unboxing.
        return available != null && available;
    }

    public boolean enableMakePayment() {
        // A map of {NEW_PAYMENT: false} and a map with no NEW_PAYMENT entry both disable making a
        // payment.
        return checkAvailableFinancialAction(FinancialAction.NEW_PAYMENT);
    }
}
