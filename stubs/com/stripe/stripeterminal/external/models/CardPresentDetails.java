// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the card read by the reader for a Charge.
package com.stripe.stripeterminal.external.models;

public class CardPresentDetails {
    private final String brand;
    private final int expMonth;
    private final int expYear;
    private final String last4;

    public CardPresentDetails(String brand, int expMonth, int expYear, String last4) {
        this.brand = brand;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.last4 = last4;
    }

    public String getBrand() {
        return brand;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getLast4() {
        return last4;
    }
}
