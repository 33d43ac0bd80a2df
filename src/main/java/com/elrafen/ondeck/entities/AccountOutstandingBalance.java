/*
 * Read-only holder pairing an account id and name with a flag for whether that account has an
 * outstanding balance.
 */
package com.elrafen.ondeck.entities;

public class AccountOutstandingBalance extends ODObject {

    private int accountId;
    private String accountName;
    private boolean isOutstandingBalance;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public boolean isOutstandingBalance() {
        return isOutstandingBalance;
    }
}
