// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// events of a connected Bluetooth reader.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.TerminalException;

public interface BluetoothReaderListener {
    void onStartInstallingUpdate(ReaderSoftwareUpdate update, Cancelable cancelable);

    void onReportReaderSoftwareUpdateProgress(float progress);

    void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException e);

    void onReportLowBatteryWarning();

    void onRequestReaderInput(ReaderInputOptions options);

    void onRequestReaderDisplayMessage(ReaderDisplayMessage message);

    void onReportAvailableUpdate(ReaderSoftwareUpdate update);

    void onReportReaderEvent(ReaderEvent event);
}
