// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the model of a card reader.
package com.stripe.stripeterminal.external.models;

public enum DeviceType {
    CHIPPER_2X,
    STRIPE_M2
}
