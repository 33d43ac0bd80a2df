/*
 * Read-only view of a finance list row: identity, amount, date, type, title and display color.
 * FinancialAccountBillingItem implements it, and getTransactionTypeDisplayName is declared
 * @Nonnull.
 */
package com.elrafen.finance.model;

import java.util.Date;

import javax.annotation.Nonnull;

public interface IFinancialItem {
    long getFinanceId();
    double getAmount();
    Date getDateShow();
    String getDescription();
    FinancialItemType getFinanceType();
    long getChargeCategoryId();
    String getTitle();
    int getTypeResourceColorId();
    @Nonnull
    String getTransactionTypeDisplayName();
}
