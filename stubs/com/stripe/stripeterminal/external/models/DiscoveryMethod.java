// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// how Terminal.discoverReaders looks for readers.
package com.stripe.stripeterminal.external.models;

public enum DiscoveryMethod {
    BLUETOOTH_SCAN
}
