package com.elrafen.ondeck.entities;

/**
 * A saved message text the user can pick when sending a message.
 */
public class CannedMessage extends ODObject {
    /**
     * Null until set; the setter stores the given reference unchanged, null included.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
