// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// a card reader found by discovery. The stand-in finds none unless a test registers one
// (Terminal.setTestReaders).
package com.stripe.stripeterminal.external.models;

public class Reader {
    private final DeviceType deviceType;
    private final String serialNumber;
    private final String location;

    public Reader(DeviceType deviceType, String serialNumber, String location) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.location = location;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return deviceType + " " + serialNumber;
    }
}
