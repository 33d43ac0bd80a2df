/*
 * Reply that carries a list of accounts, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Account;

import java.util.List;

public class AccountResponse extends Response {
    private List<Account> items;

    public List<Account> getAccounts() {
        return items;
    }
}
