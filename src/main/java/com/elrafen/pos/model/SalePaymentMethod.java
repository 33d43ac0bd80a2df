/*
 * Payment methods with fixed integer indexes for IIndexed; no constant uses index 2.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.interfaces.IIndexed;

public enum SalePaymentMethod implements IIndexed {
    Check(0),
    CreditCard(1),
    Invoice(3);
    private int index;
    @Override
    public int getIndex() {
        return index;
    }

    SalePaymentMethod(int index){
        this.index = index;
    }
}
