// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// a payment intent created by the app's backend and retrieved by its client secret.
package com.stripe.stripeterminal.external.models;

import java.util.ArrayList;
import java.util.List;

public class PaymentIntent {
    private final String id;
    private final PaymentIntentStatus status;
    private final List<Charge> charges;

    public PaymentIntent(String id, PaymentIntentStatus status, List<Charge> charges) {
        this.id = id;
        this.status = status;
        this.charges = charges != null ? charges : new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public PaymentIntentStatus getStatus() {
        return status;
    }

    public List<Charge> getCharges() {
        return charges;
    }
}
