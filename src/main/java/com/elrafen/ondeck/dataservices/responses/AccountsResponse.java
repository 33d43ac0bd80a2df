/*
 * Reply that carries a list of accounts; the getter replaces a missing list with a stored empty
 * one, so it never returns null.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountsResponse extends Response {
    private List<Account> items;

    public List<Account> getAccounts() {
        if(items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
