package com.elrafen.ondeck.entities;

/**
 * A help request sent to support: the reply email and the message.
 */
public class ContactUs {
    private String email;
    private String message;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
