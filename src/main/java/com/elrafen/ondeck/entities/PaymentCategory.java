package com.elrafen.ondeck.entities;

/**
 * A payment category or payment method ("id-name-code" in the resources). code holds the short
 * code; "CC" is the credit card method.
 */
public class PaymentCategory extends FilterOption {
    private String code;

    public PaymentCategory(int id, String name, String code) {
        super(id, name);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares ignoring case, so "cc" also counts; a null code gives false rather than throwing.
     */
    public boolean isCreditCardMethod() {
        return "CC".equalsIgnoreCase(code);
    }
}
