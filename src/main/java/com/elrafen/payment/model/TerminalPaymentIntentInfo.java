package com.elrafen.payment.model;

import java.io.Serializable;

/**
 * A payment intent the server created for a card-reader payment; the reader flow needs its
 * client secret to collect the payment.
 */
public class TerminalPaymentIntentInfo implements Serializable {
    /**
     * The secret the card-reader flow needs to collect the payment; null until set.
     */
    private String clientSecret;

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
