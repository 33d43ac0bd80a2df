/*
 * Describes why a payment failed and what to do next, with a check for the throttled code and a
 * method that joins the two messages.
 */
package com.elrafen.finance.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PaymentFailureDescription implements Serializable {
    public static final String CODE_FAILURE_THROTLLED = "card_throttled_admin";
    private String failureCode;
    private String nextStepMessage;
    private String reasonMessage;

    public String getFailureCode() {
        return failureCode;
    }

    public String getNextStepMessage() {
        return nextStepMessage;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    /**
     * The comparison ignores case, and a null or empty code gives false.
     */
    public boolean isThrotlledFailure(){
        return TextUtils.isEmpty(failureCode) ? false : CODE_FAILURE_THROTLLED.equalsIgnoreCase(failureCode);
    }
    /**
     * Joins the reason and then the next step, adding ". " only when the reason is non-empty and
     * does not end in a period. For example, "Declined" and "Retry" give "Declined. Retry". A
     * single message is returned as it is, and no messages give an empty string.
     */
    public String getFailureMessage(){
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(reasonMessage)) builder.append(reasonMessage);
        if(!TextUtils.isEmpty(nextStepMessage)){
            if(!builder.toString().isEmpty() && !builder.toString().endsWith(".")) builder.append(". ");
            builder.append(nextStepMessage);
        }

        return builder.toString();
    }
}
