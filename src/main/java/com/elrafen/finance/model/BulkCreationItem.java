package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * Outcome of one item of a bulk creation: the account it was made for, its title and
 * description, and whether it succeeded.
 */
public class BulkCreationItem implements Serializable {
    /**
     * There are no setters, so these fields are filled only by other means (such as
     * deserialization) and any of them may be null.
     */
    private String accountName;
    private String title;
    private String description;
    private BulkCreationStatus status;

    public String getAccountName() {
        return accountName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public BulkCreationStatus getStatus() {
        return status;
    }
}
