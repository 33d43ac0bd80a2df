// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// how Terminal connects to a reader; Bluetooth readers register to a Stripe location.
package com.stripe.stripeterminal.external.models;

public abstract class ConnectionConfiguration {
    private final String locationId;

    ConnectionConfiguration(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    public static class BluetoothConnectionConfiguration extends ConnectionConfiguration {
        public BluetoothConnectionConfiguration(String locationId) {
            super(locationId);
        }
    }
}
