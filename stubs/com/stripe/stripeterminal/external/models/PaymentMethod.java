// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// a card saved for later use by Terminal.readReusableCard.
package com.stripe.stripeterminal.external.models;

public class PaymentMethod {
}
