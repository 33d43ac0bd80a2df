// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the SDK log level passed to Terminal.initTerminal.
package com.stripe.stripeterminal.log;

public enum LogLevel {
    NONE,
    VERBOSE
}
