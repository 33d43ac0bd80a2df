package com.elrafen.ondeck.entities;

/**
 * A help request sent to support: the reply email and the message.
 */
public class ContactUs {
    /**
     * No getters are declared here; name, email and message each stay null until set.
     */
    private String name;
    private String email;
    private String message;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
