// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the card inputs the reader asks for. The stand-in reader never produces one; callers only log it.
package com.stripe.stripeterminal.external.models;

public class ReaderInputOptions {
}
