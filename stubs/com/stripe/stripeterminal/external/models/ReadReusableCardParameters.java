// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// parameters of Terminal.readReusableCard.
package com.stripe.stripeterminal.external.models;

public class ReadReusableCardParameters {
    private ReadReusableCardParameters() {
    }

    public static class Builder {
        public ReadReusableCardParameters build() {
            return new ReadReusableCardParameters();
        }
    }
}
