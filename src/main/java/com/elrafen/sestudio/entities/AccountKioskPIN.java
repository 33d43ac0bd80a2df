/*
 * Pairs an account id with its kiosk PIN string, readable only through getters.
 */
package com.elrafen.sestudio.entities;

public class AccountKioskPIN {
    int accountId;
    String accountPIN;

    public String getAccountPIN() {
        return accountPIN;
    }

    public int getAccountId() {
        return accountId;
    }
}
