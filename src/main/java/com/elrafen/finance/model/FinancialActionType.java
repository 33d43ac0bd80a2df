/*
 * Tells whether a finance action targets one account or several in bulk.
 */
package com.elrafen.finance.model;

public enum FinancialActionType {
    SINGLE,
    BULK;
}
