/*
 * Holds whether a card can be used, whether approval is needed, and a message. The factory sets
 * only the message and the usable flag.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class CardCaution extends ODObject {
    private boolean usable;
    private boolean approvalRequired;
    private String message = "";

    public boolean isUsable() {
        return usable;
    }

    public boolean isApprovalRequired() {
        return approvalRequired;
    }

    public String getMessage() {
        return message;
    }

    /**
     * approvalRequired is left at false in instances built here.
     */
    public static CardCaution newCaution(String message, boolean usable) {
        final CardCaution cardCaution = new CardCaution();
        cardCaution.message = message;
        cardCaution.usable = usable;
        return cardCaution;
    }
}
