// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the app hands the connection token it fetched from its backend to the SDK.
package com.stripe.stripeterminal.external.callable;

public interface ConnectionTokenCallback {
    void onSuccess(String token);
}
