/*
 * Forwards each TerminalListener callback to a replaceable delegate, writing a debug log line with
 * the callback name and its main argument before calling the delegate. Because logging comes
 * first, a delegate that throws still leaves the call in the log. setListener swaps the target, so
 * every later callback reaches whichever listener was set last.
 */
package com.stripe.stripeterminal

import com.stripe.stripeterminal.callable.TerminalListener
import com.stripe.stripeterminal.log.Log
import com.stripe.stripeterminal.model.external.ConnectionStatus
import com.stripe.stripeterminal.model.external.PaymentStatus
import com.stripe.stripeterminal.model.external.Reader
import com.stripe.stripeterminal.model.external.ReaderEvent
import java.util.Locale

/**
 * Class in charge of delegating the [TerminalListener] interface method calls
 * to a delegated [TerminalListener] and adding some logs to them.
 */
internal class TerminalListenerProxy(private var listener: TerminalListener) :
    TerminalListener {

    companion object {
        private val LOGGER = Log.getLogger(TerminalListenerProxy::class.java)
    }

    override fun onReportReaderEvent(event: ReaderEvent) {
        // Locale.US keeps the formatted text the same whatever the device locale is.
        LOGGER.d(String.format(Locale.US, "onReportReaderEvent(%s)", event.toString()))

        listener.onReportReaderEvent(event)
    }

    override fun onReportLowBatteryWarning() {
        LOGGER.d("onReportLowBatteryWarning")

        listener.onReportLowBatteryWarning()
    }

    override fun onUnexpectedReaderDisconnect(reader: Reader) {
        // Logs only the serial number, which can be null, rather than the whole reader object.
        LOGGER.d("onUnexpectedReaderDisconnect(${reader.serialNumber})")

        listener.onUnexpectedReaderDisconnect(reader)
    }

    override fun onConnectionStatusChange(status: ConnectionStatus) {
        LOGGER.d("onConnectionStatusChange($status)")

        listener.onConnectionStatusChange(status)
    }

    override fun onPaymentStatusChange(status: PaymentStatus) {
        LOGGER.d("onPaymentStatusChange($status)")

        listener.onPaymentStatusChange(status)
    }

    fun setListener(listener: TerminalListener) {
        this.listener = listener
    }
}
