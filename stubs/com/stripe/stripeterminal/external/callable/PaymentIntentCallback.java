// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// result of retrieve / collect / process / cancel of a PaymentIntent.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.TerminalException;

public interface PaymentIntentCallback {
    void onSuccess(PaymentIntent paymentIntent);

    void onFailure(TerminalException e);
}
