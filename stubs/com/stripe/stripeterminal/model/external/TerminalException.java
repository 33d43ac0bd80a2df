// Stand-in for the Stripe Terminal Android SDK 1.x error type (com.stripe:stripeterminal 1.x, not
// served here); the older payment/fragment/PaymentProcessFragment reads its message.
package com.stripe.stripeterminal.model.external;

public class TerminalException extends Exception {
    private final String errorMessage;

    public TerminalException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
