/*
 * Invoice kinds with fixed numeric codes, 1 for a charge and 2 for a credit.
 */
package com.elrafen.ondeck.entities;

public enum InvoiceType {
    CHARGE(1), CREDIT(2);
    private int type;
    InvoiceType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
