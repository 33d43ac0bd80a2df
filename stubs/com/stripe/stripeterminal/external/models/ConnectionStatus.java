// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// reader connection state reported to the TerminalListener.
package com.stripe.stripeterminal.external.models;

public enum ConnectionStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED
}
