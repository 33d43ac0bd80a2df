/*
 * A filter option that matches an account by case-insensitive status name, and another status by
 * equal id and case-insensitive name.
 */
package com.elrafen.ondeck.entities;

public class AccountStatus extends FilterOption {

    private static final long serialVersionUID = -8221062882341700902L;

    public boolean isAccountMatched(Account account) {
        return getName().equalsIgnoreCase(account.getStatus());
    }

    public boolean isStatusMatched(AccountStatus status) {
        return getId() == status.getId() && getName().equalsIgnoreCase(status.getName());
    }
}
