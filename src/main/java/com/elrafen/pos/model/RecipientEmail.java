package com.elrafen.pos.model;

import java.io.Serializable;

/**
 * An address an order receipt is mailed to, with the recipient's name when known.
 */
public class RecipientEmail implements Serializable {
    private String email;
    private String name;

    /**
     * The name stays null when only the address is known.
     */
    public RecipientEmail(String email) {
        this.email = email;
    }

    /**
     * The name comes first here, then the email.
     */
    public RecipientEmail(String name, String email) {
        this.email = email;
        this.name = name;
    }
}
