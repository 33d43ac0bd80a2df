/*
 * Finance admin access levels, each with a numeric id.
 */
package com.elrafen.finance.model;

public enum  FinancialAdminType {
    FullAccess(16),
    ReadOnly(32),
    LimitedAccess(64),
    None(0);

    private int id;

    FinancialAdminType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Tests for exact equality with the id, not for bit overlap.
     */
    public boolean matchType(int id){
        return this.id == id;
    }
}
