// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// a reader event such as a card inserted or removed. The stand-in reader never produces one; callers only log it.
package com.stripe.stripeterminal.external.models;

public class ReaderEvent {
}
