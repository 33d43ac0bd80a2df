package com.elrafen.ondeck.entities;

/**
 * Billing kinds, each paired with a fixed integer code from 0 to 2.
 */
public enum BillingType {
    UNDEFINE(0),
    COMP(1),
    CLASS(2);

    private int type;

    BillingType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
