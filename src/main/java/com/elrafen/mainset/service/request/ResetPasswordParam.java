/*
 * Holds the email of a password-reset request, set either through the constructor or later with
 * setEmail.
 */
package com.elrafen.mainset.service.request;

/**
 * Login email whose password is reset.
 */
public class ResetPasswordParam {
    private String email;

    public ResetPasswordParam() {
    }

    public ResetPasswordParam(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
