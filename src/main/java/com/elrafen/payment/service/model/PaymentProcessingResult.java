/*
 * Pairs the SaleOrder produced by payment processing with an optional warning. The order is fixed
 * by the constructor, while the public warning field is assigned afterwards and stays null unless
 * set.
 */
package com.elrafen.payment.service.model;

import com.elrafen.pos.model.SaleOrder;

public class PaymentProcessingResult {
    private SaleOrder order;
    public PaymentProcessingWarning warning;

    public PaymentProcessingResult(SaleOrder order) {
        this.order = order;
    }

    public SaleOrder getOrder() {
        return order;
    }

    public static class PaymentProcessingWarning {
        public String message;

        public PaymentProcessingWarning() {}

        public PaymentProcessingWarning(String message) {
            this.message = message;
        }
    }
}
