package com.elrafen.ondeck.entities;

import java.util.Date;

/**
 * The last time the user was prompted for a business review, and for which contact.
 */
public class ReviewPrompt extends ODObject {
    private int contactId;
    /**
     * Null until filled; check it before comparing with another date.
     */
    private Date lastPromptedAt;

    public int getContactId() {
        return contactId;
    }

    public Date getLastPromptedAt() {
        return lastPromptedAt;
    }
}
