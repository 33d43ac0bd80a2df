/*
 * Two customer kinds, each carrying a fixed index that getIndex returns for IIndexed.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.interfaces.IIndexed;

public enum CustomerType implements IIndexed {
    Account(0),
    Guest(1);

    private int index;

    public int getIndex() {
        return this.index;
    }

    CustomerType(int index) {
        this.index = index;
    }
}
