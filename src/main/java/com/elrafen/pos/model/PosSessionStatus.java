/*
 * A BaseDataModel record tying an account id to the ids of its last sale cart and last store
 * location.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;

public class PosSessionStatus extends BaseDataModel {
    private long accountId;
    /**
     * Boxed ids, so null means none recorded, whereas accountId is primitive and defaults to 0.
     */
    private Long lastSaleCartId;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Long getLastSaleCartId() {
        return lastSaleCartId;
    }

    public void setLastSaleCartId(Long lastSaleCartId) {
        this.lastSaleCartId = lastSaleCartId;
    }

    public Long getLastStoreLocationId() {
        return lastStoreLocationId;
    }

    public void setLastStoreLocationId(Long lastStoreLocationId) {
        this.lastStoreLocationId = lastStoreLocationId;
    }

    /**
     * Declared after its accessors; boxed as well and null until set.
     */
    private Long lastStoreLocationId;
}
