// Stand-in for the Stripe Terminal Android SDK 1.x reader type (com.stripe:stripeterminal 1.x, not
// served here), kept by the older payment/fragment/PaymentProcessFragment only as a list element type.
package com.stripe.stripeterminal.model.external;

public class Reader {
}
