/*
 * Holds the array of account ids that a bulk creation acts on.
 */
package com.elrafen.finance.model;

public class BulkCreationParam {
    private long[] accountIds;


    public long[] getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(long[] accountIds) {
        this.accountIds = accountIds;
    }
}
