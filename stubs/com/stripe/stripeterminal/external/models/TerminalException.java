// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the error every SDK callback reports, with its code and message.
package com.stripe.stripeterminal.external.models;

public class TerminalException extends Exception {
    /**
     * Only a few of the SDK's error codes exist here.
     */
    public enum TerminalErrorCode {
        CANCELED,
        NOT_CONNECTED_TO_READER,
        READER_NOT_FOUND,
        DECLINED_BY_STRIPE_API,
        UNEXPECTED_SDK_ERROR
    }

    private final TerminalErrorCode errorCode;
    private final String errorMessage;

    public TerminalException(TerminalErrorCode errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public TerminalErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
