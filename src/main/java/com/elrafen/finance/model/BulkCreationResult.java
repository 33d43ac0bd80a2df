/*
 * Abstract base for bulk creation results, with failed, succeeded and account counts and a list of
 * creation items. Each subclass names the BulkCreationResultFragment class that shows it.
 */
package com.elrafen.finance.model;

import com.elrafen.finance.fragment.BulkCreationResultFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BulkCreationResult implements Serializable{
    private List<BulkCreationItem> creationItems;
    private int failedItemCount, succeededItemCount, accountCount;

    public int getFailedItemCount() {
        return failedItemCount;
    }

    public void setFailedItemCount(int failedItemCount) {
        this.failedItemCount = failedItemCount;
    }

    public int getSucceededItemCount() {
        return succeededItemCount;
    }

    public void setSucceededItemCount(int succeededItemCount) {
        this.succeededItemCount = succeededItemCount;
    }

    public int getAccountCount() {
        return accountCount;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }

    public List<BulkCreationItem> getCreationItems() {
        // The list is created when first needed, so callers never get null.
        if (null == creationItems) {
            creationItems = new ArrayList<>();
        }
        return creationItems;
    }

    public void setCreationItems(List<BulkCreationItem> creationItems) {
        this.creationItems = creationItems;
    }

    /**
     * The subclass decides which fragment class shows this result.
     */
    public abstract Class<? extends BulkCreationResultFragment> getBulkCreationResultFragment();

}
