/*
 * Holds the index, title and category of a financial source; the CATEGORY_CLASS and
 * CATEGORY_ACCOUNT constants give the category values 1 and 2. The private constructor is the only
 * way to build one, and all three fields are read-only after construction.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class FinancialSourceType extends ODObject {

    public static final int CATEGORY_CLASS = 1;
    public static final int CATEGORY_ACCOUNT = 2;

    private int index;
    private String title;

    private int category;

    public int getIndex() {
        return index;
    }

    private FinancialSourceType(int index, String title, int category) {
        this.index = index;
        this.title = title;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public static FinancialSourceType fromCode(int index) {
        return null;
    }
}
