// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// parameters of Terminal.discoverReaders (timeout in seconds, 0 = none).
package com.stripe.stripeterminal.external.models;

public class DiscoveryConfiguration {
    private final int timeout;
    private final DiscoveryMethod discoveryMethod;
    private final boolean isSimulated;

    public DiscoveryConfiguration(int timeout, DiscoveryMethod discoveryMethod, boolean isSimulated) {
        this.timeout = timeout;
        this.discoveryMethod = discoveryMethod;
        this.isSimulated = isSimulated;
    }
}
