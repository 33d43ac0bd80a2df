/*
 * Account billing item that adds a category id and a marker for whether the item is a charge or a
 * credit.
 */
package com.elrafen.ondeck.entities;

public class Invoice extends AccountBillingItem {
    private static final long serialVersionUID = -5314025210309432059L;

    private int categoryID;

    /**
     * Null until it is set, and the enum supplies its numeric code through getType.
     */
    private InvoiceType invoiceType;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }
}
