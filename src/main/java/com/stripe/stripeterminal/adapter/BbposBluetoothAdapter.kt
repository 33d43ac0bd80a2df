/*
 * Bridges the blocking Terminal adapter calls to the callback-driven BBPOS Bluetooth and OTA
 * controllers. Each public adapter method builds a ReaderOperation, stores it in
 * operationInProgress, and calls its execute, which starts work on the reader and then blocks in
 * get() until something settles the operation's future. The on* callbacks carry reader results
 * back: they check that operationInProgress has the expected class, then cast it and complete it.
 * On a mismatch they either log a warning or fail whatever operation is running. Only one
 * operation is tracked at a time, so each new call becomes the target of all later callbacks.
 */
package com.stripe.stripeterminal.adapter

import android.bluetooth.BluetoothDevice
import com.google.common.collect.Queues
import com.google.common.util.concurrent.SettableFuture
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.ota.BBDeviceControllerNotSetException
import com.stripe.bbpos.bbdevice.ota.BBDeviceNotConnectedException
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.bbpos.bbdevice.ota.NoInternetConnectionException
import com.stripe.bbpos.bbdevice.ota.OTAServerURLNotSetException
import com.stripe.stripeterminal.TerminalStatusManager
import com.stripe.stripeterminal.bbpos.BbposDeviceController
import com.stripe.stripeterminal.callable.DiscoveryListener
import com.stripe.stripeterminal.callable.ReaderDisplayListener
import com.stripe.stripeterminal.callable.ReaderSoftwareUpdateListener
import com.stripe.stripeterminal.log.Log
import com.stripe.stripeterminal.model.external.DeviceType
import com.stripe.stripeterminal.model.external.DiscoveryConfiguration
import com.stripe.stripeterminal.model.external.PaymentIntent
import com.stripe.stripeterminal.model.external.Reader
import com.stripe.stripeterminal.model.external.ReaderDisplayMessage
import com.stripe.stripeterminal.model.external.ReaderEvent
import com.stripe.stripeterminal.model.external.ReaderInputOptions
import com.stripe.stripeterminal.model.external.ReaderSoftwareUpdate
import com.stripe.stripeterminal.model.external.TerminalException
import com.stripe.stripeterminal.model.external.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.model.internal.PaymentMethodData
import com.stripe.stripeterminal.model.internal.ReaderInfo
import com.stripe.stripeterminal.model.internal.ReaderTargetVersion
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.Timer
import java.util.concurrent.ExecutionException
import kotlin.concurrent.schedule

/**
 * An Adapter that provides a way to interact with BBPOS devices through the Bluetooth BBPOS SDK.
 */
class BbposBluetoothAdapter(
    private val bbDeviceController: BbposDeviceController,
    private val bbDeviceOtaController: BBDeviceOTAController,
    private val statusManager: TerminalStatusManager
) : Adapter() {

    companion object {
        /**
         * Shared logger for the debug trace of each adapter call, for mismatch warnings from
         * verifyOperationInProgress and for failures that reach NullOperation.
         */
        private val LOGGER = Log.getLogger(BbposBluetoothAdapter::class.java)
    }

    /**
     * An operation run on the reader through the BBPOS SDK.
     *
     * An operation instance holds onto data returned from the [execute] method and expose it through
     * [get]. If [set] or [setException] is called before [get], [get] will either return the value
     * set or throw the exception set, respectively. If [set] or [setException] occur after [get],
     * then [get] will be notified and either return the set value or throw the set exception,
     * respectively.
     *
     */
    abstract internal inner class ReaderOperation<T> {

        /**
         * Hold onto the type returned by [execute] that can be set by [set] or [setException].
         */
        internal val future = SettableFuture.create<T>()

        /**
         * Run an operation to get a result that will be set on this object.
         */
        internal abstract fun execute(): T

        /**
         * Returns the result of [execute]. This method will block if [execute] has not been called
         * or [set]/[setException] has not yet been called. This method will then throw a
         * [TerminalException] if [set] or [setException] was called with a [TerminalException].
         */
        internal fun get(): T {
            // The wait has no timeout, so the calling thread stays blocked until set or
            // setException completes the future; some callback must arrive for the call to return.
            try {
                return this.future.get()
            } catch (e: InterruptedException) {
                // An interrupted wait is reported as UNEXPECTED_SDK_ERROR instead of letting
                // InterruptedException reach the caller.
                throw TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Operation was interrupted"
                )
            } catch (e: ExecutionException) {
                // ExecutionException wraps whatever setException stored; a TerminalException is
                // rethrown unchanged, so its error code reaches the caller.
                val cause = e.cause
                if (cause is TerminalException) {
                    throw cause
                } else {
                    // Any other cause loses its detail and becomes a generic UNEXPECTED_SDK_ERROR.
                    throw TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Exception thrown during execution"
                    )
                }
            }
        }

        /**
         * A Guava SettableFuture accepts only its first completion, so whichever of set or
         * setException comes first wins, and later results for the same operation are dropped.
         */
        internal fun set(result: T?) {
            this.future.set(result)
        }

        /**
         * Open so that NullOperation can log failures instead of storing them.
         */
        internal open fun setException(e: TerminalException) {
            this.future.setException(e)
        }
    }

    /**
     * An Adapter operation for checking for a update.
     */
    private inner class CheckForUpdateOperation : ReaderOperation<ReaderSoftwareUpdate?>() {

        /**
         * Query parameters for the OTA target-version lookup; every value is a String, as the
         * Hashtable<String, String> type requires.
         */
        private val GET_TARGET_PARAMS = Hashtable<String, String>(
            mapOf(
                "forceUpdate" to "false",
                "vendorID" to "YOUR_VENDOR_ID",
                "vendorSecret" to "YOUR_VENDOR_SECRET",
                "appID" to "YOUR_APP_ID",
                "appSecret" to "YOUR_APP_SECRET"
            )
        )

        override fun execute(): ReaderSoftwareUpdate? {
            try {
                // This call only starts the lookup; the answer arrives through
                // onReturnTargetVersion, which completes this operation.
                bbDeviceOtaController.getTargetVersionWithData(GET_TARGET_PARAMS)
            } catch (e: BBDeviceControllerNotSetException) {
                // Both configuration exceptions map to the same READER_SOFTWARE_UPDATE_FAILED code
                // and message.
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED,
                    "Update failed due to configuration error"
                )
            } catch (e: OTAServerURLNotSetException) {
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED,
                    "Update failed due to configuration error"
                )
            } catch (e: BBDeviceNotConnectedException) {
                // A missing reader connection gets the reader-error code, which keeps it apart
                // from configuration failures.
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_READER_ERROR,
                    "Update failed since there is no connected reader"
                )
            } catch (e: NoInternetConnectionException) {
                // A lack of connectivity maps to the server-error code.
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_SERVER_ERROR,
                    "Update failed due to lack of internet connection"
                )
            }

            // Blocks until onReturnTargetVersion sets an update or null, or until a failure
            // reaches this operation through onFailure or assertOperationInProgress.
            return get()
        }
    }

    /**
     * Placeholder held in operationInProgress before any adapter call runs; its execute returns
     * null at once without blocking.
     */
    private inner class NullOperation : ReaderOperation<Void?>() {
        override fun execute(): Void? {
            // do nothing
            return null
        }

        /**
         * Because of this override, the future is never completed, so failures reported while idle
         * are not stored anywhere and cannot surface later.
         */
        override fun setException(e: TerminalException) {
            // No operation is running, so the exception is only logged
            LOGGER.w(e)
        }
    }

    /**
     * An Adapter operation for collecting payment information from the reader.
     */
    private inner class CollectPaymentMethodOperation(
        private val intent: PaymentIntent,
        private val forReusableCard: Boolean,
        private val listener: ReaderDisplayListener
    ) : ReaderOperation<PaymentMethodData>() {

        override fun execute(): PaymentMethodData {
            // Reader parameters are built from the intent first, so a bad intent fails before the
            // reader is touched.
            val data = createDataFromIntent(intent, forReusableCard)

            // startEmv only starts the transaction; card data arrives later through
            // onCollectPaymentMethod, and a cancel arrives through onCancelCollectPaymentMethod.
            bbDeviceController.startEmv(data)

            // Blocks until card data, a cancel or a failure completes the future.
            return get()
        }

        /**
         * Reached from onCancelCollectPaymentMethod; stores a CANCELED exception, which get() then
         * throws to the collectPaymentMethod caller.
         */
        internal fun completeCancel() {
            setException(
                TerminalException(
                    TerminalErrorCode.CANCELED,
                    "CollectPaymentMethod was canceled by the user"
                )
            )
        }

        /**
         * Forwards reader prompts to the caller's listener while execute is still blocked in
         * get().
         */
        internal fun onRequestDisplayReaderMessage(message: ReaderDisplayMessage) {
            listener.onRequestReaderDisplayMessage(message)
        }

        internal fun onRequestReaderInput(options: ReaderInputOptions) {
            listener.onRequestReaderInput(options)
        }

        /**
         * A miscellaneous helper. Converts an SDK PaymentIntent to the
         * parameters for starting an EMV transaction on the reader.
         */
        private fun createDataFromIntent(
            intent: PaymentIntent,
            forReusableCard: Boolean
        ): Hashtable<String, Any> {
            // Keys and values follow the parameters that startEmv reads.
            val data = Hashtable<String, Any>()

            // created is in seconds and Date expects milliseconds; for example, 1,500,000,000
            // becomes 1,500,000,000,000 ms.
            val createdDate = Date(intent.created * 1000)
            // The pattern gives twelve digits: a two-digit year, then month, day, hour, minute and
            // second. Locale.US keeps the output stable across device locales, while the time zone
            // stays the device default.
            val dateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.US)
            val dateString = dateFormat.format(createdDate)

            data["emvOption"] = BBDeviceController.EmvOption.START
            data["terminalTime"] = dateString
            // Reusable-card reads allow only swipe or insert, while payments also accept tap.
            if (forReusableCard) {
                data["checkCardMode"] = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT
            } else {
                data["checkCardMode"] = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP
            }
            data["currencyCode"] = "840"
            // The amount is passed through from the intent unchanged.
            data["amount"] = intent.amount
            data["transactionType"] = BBDeviceController.TransactionType.GOODS
            return data
        }
    }

    /**
     * An Adapter operation for discovering nearby readers to be connected to.
     */
    internal inner class DiscoverReadersOperation(
        private val config: DiscoveryConfiguration,
        private val listener: DiscoveryListener
    ) : ReaderOperation<Void?>() {

        override fun execute(): Void? {
            // Consumes a cancel that cancelDiscoverReaders registered while the adapter was still
            // idle. The flag is cleared so that it applies once, and discovery fails with CANCELED
            // before any scan starts.
            if (operationToCancel == DiscoverReadersOperation::class.java) {
                operationToCancel = null
                throw TerminalException(
                    TerminalErrorCode.CANCELED,
                    "DiscoverReaders was canceled by the user"
                )
            }

            // Scan results arrive through onDiscoverReaders while this thread waits below.
            bbDeviceController.startBLEScan(listener, config)

            // A timeout of zero schedules no timer, so discovery runs until it is canceled or
            // fails.
            if (config.timeout != 0) {
                val timer = Timer()
                // timeout is in seconds; a value of 10 fires the task 10,000 ms later.
                timer.schedule(config.timeout * 1000L) {
                    // The isDone check stops the timer from touching an operation that has already
                    // finished. Expiry cancels silently, so discoverReaders returns normally
                    // instead of throwing.
                    if (!this@DiscoverReadersOperation.future.isDone) {
                        this@DiscoverReadersOperation.cancel(true)
                    }
                }
            }
            // Discovery has no success result of its own; it ends only through cancel, timeout or
            // a failure.
            return get()
        }

        /**
         * Stops the BLE scan before completing the future. A silent cancel makes get() return
         * null; otherwise get() throws CANCELED.
         */
        internal fun cancel(cancelSilently: Boolean) {
            bbDeviceController.stopBLEScan()

            if (cancelSilently) {
                set(null)
            } else {
                setException(
                    TerminalException(
                        TerminalErrorCode.CANCELED,
                        "DiscoverReaders was canceled by the user"
                    )
                )
            }
        }

        /**
         * Passes each batch of discovered readers straight to the caller's listener.
         */
        internal fun onUpdateDiscoveredReaders(readers: List<Reader>) {
            listener.onUpdateDiscoveredReaders(readers)
        }
    }

    /**
     * An Adapter for disconnecting from the currently connected reader.
     */
    private inner class DisconnectReaderOperation : ReaderOperation<Void?>() {
        override fun execute(): Void? {
            // Only starts the disconnect; onDisconnectReader completes this operation with null
            // once the reader reports it.
            bbDeviceController.disconnectBT()
            // Blocks until onDisconnectReader or a failure settles the future.
            return get()
        }
    }

    /**
     * An Adapter for connecting to a new reader.
     */
    private inner class ConnectReaderOperation(private val reader: Reader) : ReaderOperation<Reader>() {

        /**
         * Written by onConnectDevice and read by onReportReaderInfo; it stays null until the
         * Bluetooth link is up.
         */
        private var device: BluetoothDevice? = null

        override fun execute(): Reader {
            // A local copy of the reader's device, separate from the device field, which is filled
            // in only after the connection.
            val device = reader.device
            if (device != null) {
                bbDeviceController.connectBT(device)
            } else {
                // A reader with no device fails at once, and get() then throws without any
                // Bluetooth call being made.
                setException(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Connect reader failed unexpectedly"
                    )
                )
            }
            // Blocks until onReportReaderInfo produces the connected Reader or a failure arrives.
            return get()
        }

        /**
         * Second phase of connecting: once Bluetooth is up, the device is kept and the reader is
         * asked for its info, which arrives at onReportReaderInfo.
         */
        internal fun onConnectDevice(device: BluetoothDevice) {
            this.device = device
            bbDeviceController.getDeviceInfo()
        }

        /**
         * Builds the connected Reader from the stored device and the reported info, always as
         * CHIPPER_2X, and marks the status manager connected before completing the future. If no
         * device was recorded, it fails with UNEXPECTED_SDK_ERROR instead.
         */
        internal fun onReportReaderInfo(info: ReaderInfo) {
            device?.let { device ->
                val connectedReader = Reader(device, DeviceType.CHIPPER_2X, info)
                // Logs the reader's software version once the connection completes.
                LOGGER.i(null, "reader_software_version", connectedReader.softwareVersion)
                statusManager.connected(connectedReader)

                set(connectedReader)
            } ?: setException(
                TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Connect reader failed unexpectedly"
                )
            )
        }
    }

    /**
     * An Adapter operation for installing updates.
     */
    internal inner class InstallUpdateOperation(
        update: ReaderSoftwareUpdate,
        private val listener: ReaderSoftwareUpdateListener
    ) : ReaderOperation<Void?>() {

        /**
         * Count of finished install steps; it is incremented before the next step starts and feeds
         * the overall progress figure.
         */
        private var completedSteps: Int = 0

        /**
         * Parameters shared by all three OTA install calls.
         */
        internal val UPDATE_PARAMS = Hashtable<String, Any>(
            mapOf(
                "forceUpdate" to false,
                "vendorID" to "YOUR_VENDOR_ID",
                "vendorSecret" to "YOUR_VENDOR_SECRET",
                "appID" to "YOUR_APP_ID",
                "appSecret" to "YOUR_APP_SECRET"
            )
        )

        /**
         * Steps are queued as key, then config, then firmware, and each later step starts only
         * when onCompleteUpdateStep reports that the previous one finished.
         */
        private val installSteps = Queues.newLinkedBlockingQueue<InstallStep>()
        /**
         * Fixed at construction, so the progress denominator does not change as steps are removed.
         */
        private val totalSteps: Int

        init {
            if (update.hasKeyUpdate()) {
                installSteps.add(object : InstallStep {
                    override fun startInstall() {
                        bbDeviceOtaController.startRemoteKeyInjection(UPDATE_PARAMS)
                    }
                })
            }
            if (update.hasConfigUpdate()) {
                installSteps.add(object : InstallStep {
                    override fun startInstall() {
                        bbDeviceOtaController.startRemoteConfigUpdate(UPDATE_PARAMS)
                    }
                })
            }
            if (update.hasFirmwareUpdate()) {
                installSteps.add(object : InstallStep {
                    override fun startInstall() {
                        bbDeviceOtaController.startRemoteFirmwareUpdate(UPDATE_PARAMS)
                    }
                })
            }
            // An update with none of the three parts fails the future here, before execute runs.
            if (installSteps.isEmpty()) {
                setException(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Attempted to install empty update object."
                    )
                )
            }

            // Captured after all steps are queued and before any is removed.
            totalSteps = installSteps.size
        }

        override fun execute(): Void? {
            // With no steps queued, get() reports the exception set in init
            installSteps.poll()?.run()
            return get()
        }

        /**
         * Called from onCompleteUpdateStep. It counts the finished step, then either completes the
         * install with null when the queue is empty or starts the next queued step.
         */
        internal fun runNextInstallStep() {
            completedSteps++
            if (installSteps.isEmpty()) {
                set(null)
            } else {
                try {
                    // Any TerminalException from starting the next step fails the whole install.
                    installSteps.remove().run()
                } catch (e: TerminalException) {
                    setException(e)
                }
            }
        }

        internal fun onReportUpdateProgress(progress: Float) {
            // Overall progress is (completed steps + current step's progress) / total steps; with
            // 3 steps, 1 done and the current step at 0.5, it reports (1 + 0.5) / 3 = 0.5.
            listener.onReportReaderSoftwareUpdateProgress(
                (completedSteps + progress) / totalSteps
            )
        }
    }

    /**
     * A single step of a reader software update. [run] starts the step and maps the
     * BBPOS OTA errors to a [TerminalException].
     */
    internal interface InstallStep {
        @Throws(TerminalException::class)
        fun run() {
            // Only the four OTA exceptions are converted; anything else thrown by startInstall
            // passes through unchanged.
            try {
                startInstall()
            } catch (e: BBDeviceControllerNotSetException) {
                // Both configuration exceptions share one code and message, matching the version
                // check.
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED,
                    "Update failed due to configuration error"
                )
            } catch (e: OTAServerURLNotSetException) {
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED,
                    "Update failed due to configuration error"
                )
            } catch (e: BBDeviceNotConnectedException) {
                // A disconnected reader gets the reader-error code and a server problem gets the
                // server-error code, so callers can tell these failures apart.
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_READER_ERROR,
                    "Update failed since there is no connected reader"
                )
            } catch (e: NoInternetConnectionException) {
                throw TerminalException(
                    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_SERVER_ERROR,
                    "Update failed due to lack of internet connection"
                )
            }
        }

        /**
         * Each step supplies this as the single OTA call it starts; run wraps it with the error
         * mapping.
         */
        @Throws(
            BBDeviceControllerNotSetException::class,
            OTAServerURLNotSetException::class,
            BBDeviceNotConnectedException::class,
            NoInternetConnectionException::class
        )
        fun startInstall()
    }

    /**
     * The operation currently running and a cancellation requested before its operation started.
     */
    private var operationToCancel: Class<out ReaderOperation<*>>? = null
    /**
     * Starts as NullOperation and is replaced by each adapter call. It is never reset, so a
     * finished operation stays the callback target until the next call.
     */
    private var operationInProgress: ReaderOperation<*> = NullOperation()

    override fun checkForUpdate(): ReaderSoftwareUpdate? {
        LOGGER.d("checkForUpdate")
        val operation = CheckForUpdateOperation()
        // Assigned before execute blocks, so callbacks that arrive during the wait find this
        // operation.
        operationInProgress = operation

        return operation.execute()
    }

    override fun collectPaymentMethod(
        paymentIntent: PaymentIntent,
        listener: ReaderDisplayListener
    ): PaymentMethodData? {
        LOGGER.d("collectPaymentMethod")
        // false keeps tap enabled for payment collection.
        val operation = CollectPaymentMethodOperation(paymentIntent, false, listener)
        operationInProgress = operation

        return operation.execute()
    }

    override fun readReusableCard(listener: ReaderDisplayListener): PaymentMethodData? {
        LOGGER.d("readReusableCard")
        // A reusable-card read uses a dedicated intent and true, which limits the reader to swipe
        // or insert.
        val operation =
            CollectPaymentMethodOperation(
                PaymentIntent.forReusableCard(),
                true,
                listener
            )
        operationInProgress = operation

        return operation.execute()
    }

    override fun connectReader(reader: Reader): Reader? {
        LOGGER.d("connectReader")
        // The status manager learns about the attempt before the operation exists or Bluetooth is
        // touched.
        statusManager.connecting(reader)

        val connectionOperation = ConnectReaderOperation(reader)
        operationInProgress = connectionOperation

        return connectionOperation.execute()
    }

    override fun cancelCollectPaymentMethod() {
        // Only asks the reader to stop checking for a card; the blocked collect call finishes only
        // when onCancelCollectPaymentMethod is called.
        bbDeviceController.cancelCheckCard()
    }

    override fun cancelDiscoverReaders(cancelSilently: Boolean) {
        // The exact class test is true only before any adapter call has run, since NullOperation
        // is never restored. If some other operation is current, verifyOperationInProgress logs a
        // warning and nothing is canceled.
        if (operationInProgress::class.java == NullOperation::class.java) {
            // If discovery has not started yet, register the cancellation for later.
            operationToCancel = DiscoverReadersOperation::class.java
        } else if (verifyOperationInProgress(DiscoverReadersOperation::class.java)) {
            (operationInProgress as DiscoverReadersOperation).cancel(cancelSilently)
        }
    }

    override fun discoverReaders(
        config: DiscoveryConfiguration,
        listener: DiscoveryListener
    ) {
        LOGGER.d("discoverReaders")

        val discoverOperation = DiscoverReadersOperation(config, listener)
        operationInProgress = discoverOperation
        // The null result is discarded, but a CANCELED or other TerminalException still reaches
        // the caller.
        discoverOperation.execute()
    }

    override fun installUpdate(
        update: ReaderSoftwareUpdate,
        listener: ReaderSoftwareUpdateListener
    ) {
        LOGGER.d("installUpdate")
        val operation = InstallUpdateOperation(update, listener)
        operationInProgress = operation
        // Blocks through every queued step, since each one is started from onCompleteUpdateStep
        // while this thread waits.
        operation.execute()
    }

    override fun disconnectReader() {
        LOGGER.d("disconnectReader")
        val operation = DisconnectReaderOperation()
        operationInProgress = operation

        // Returns once onDisconnectReader completes the operation.
        operation.execute()
    }

    fun onCancelCollectPaymentMethod() {
        // The verify variant only logs a mismatch, so a late cancel callback leaves any other
        // running operation untouched.
        if (verifyOperationInProgress(CollectPaymentMethodOperation::class.java)) {
            (operationInProgress as CollectPaymentMethodOperation).completeCancel()
        }
    }

    fun onCollectPaymentMethod(data: PaymentMethodData) {
        // Completes the blocked collect call with card data; if another operation is current, the
        // data is only logged as a mismatch.
        if (verifyOperationInProgress(CollectPaymentMethodOperation::class.java)) {
            (operationInProgress as CollectPaymentMethodOperation).set(data)
        }
    }

    fun onCompleteUpdateStep() {
        // Each step-complete callback advances the install; it is ignored with a warning if no
        // install is running.
        if (verifyOperationInProgress(InstallUpdateOperation::class.java)) {
            (operationInProgress as InstallUpdateOperation).runNextInstallStep()
        }
    }

    fun onConnectDevice(device: BluetoothDevice) {
        // Starts the reader-info phase of the connect only if a connect is the current operation.
        if (verifyOperationInProgress(ConnectReaderOperation::class.java)) {
            (operationInProgress as ConnectReaderOperation).onConnectDevice(device)
        }
    }

    fun onDisconnectReader() {
        // A disconnect counts as expected only while a DisconnectReaderOperation is current.
        // Otherwise it is reported as unexpected and the running operation fails with
        // BLUETOOTH_DISCONNECTED, which NullOperation only logs.
        if (operationInProgress::class.java == DisconnectReaderOperation::class.java) {
            statusManager.expectedDisconnect()
            (operationInProgress as DisconnectReaderOperation).set(null)
        } else {
            statusManager.unexpectedDisconnect()
            onFailure(
                TerminalException(
                    TerminalErrorCode.BLUETOOTH_DISCONNECTED,
                    "Bluetooth unexpectedly disconnected during operation."
                )
            )
        }
    }

    fun onDiscoverReaders(readers: List<Reader>) {
        // Uses the assert variant, so discovery results that arrive during another operation fail
        // that operation.
        if (assertOperationInProgress(DiscoverReadersOperation::class.java)) {
            (operationInProgress as DiscoverReadersOperation).onUpdateDiscoveredReaders(readers)
        }
    }

    fun onFailure(e: TerminalException) {
        // Routes reader errors to whichever operation is current, whose get() then rethrows the
        // TerminalException.
        operationInProgress.setException(e)
    }

    fun onReportLowBatteryWarning() {
        // Passed to the status manager whatever operation is running.
        statusManager.reportLowBatteryWarning()
    }

    fun onReportReaderInfo(readerInfo: ReaderInfo) {
        // Reader info outside a connect fails the current operation through the assert variant.
        if (assertOperationInProgress(ConnectReaderOperation::class.java)) {
            (operationInProgress as ConnectReaderOperation).onReportReaderInfo(readerInfo)
        }
    }

    fun onReportReaderEvent(event: ReaderEvent) {
        // Reader events go to the status manager whatever operation is running.
        statusManager.reportReaderEvent(event)
    }

    fun onReportUpdateProgress(progress: Float) {
        // Progress reported outside an install is only logged.
        if (verifyOperationInProgress(InstallUpdateOperation::class.java)) {
            (operationInProgress as InstallUpdateOperation).onReportUpdateProgress(progress)
        }
    }

    fun onRequestDisplayReaderMessage(message: ReaderDisplayMessage) {
        // A display request outside a collect fails the current operation.
        if (assertOperationInProgress(CollectPaymentMethodOperation::class.java)) {
            (operationInProgress as CollectPaymentMethodOperation)
                .onRequestDisplayReaderMessage(message)
        }
    }

    fun onRequestReaderInput(options: ReaderInputOptions) {
        // An input request outside a collect fails the current operation.
        if (assertOperationInProgress(CollectPaymentMethodOperation::class.java)) {
            (operationInProgress as CollectPaymentMethodOperation).onRequestReaderInput(options)
        }
    }

    fun onReturnTargetVersion(targetVersion: ReaderTargetVersion?) {
        if (assertOperationInProgress(CheckForUpdateOperation::class.java)) {
            // A null target version means no update, so checkForUpdate returns null.
            if (targetVersion == null) {
                (operationInProgress as CheckForUpdateOperation).set(null)
            } else {
                // The !! requires a reader recorded as connected in statusManager; without one,
                // this callback throws instead of completing the operation.
                val update =
                    ReaderSoftwareUpdate.create(statusManager.connectedReader!!, targetVersion)

                (operationInProgress as CheckForUpdateOperation).set(update)
            }
        }
    }

    /**
     * Check that the expected operation is currently running.  If so, return
     * true, if not log a warning.
     */
    private fun verifyOperationInProgress(clazz: Class<*>): Boolean {
        // Compares exact classes, so only an instance of precisely clazz passes. A mismatch is
        // logged and the current operation is left running.
        if (operationInProgress::class.java != clazz) {
            LOGGER.w(
                TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Unexpected operation in progress. Expected: $clazz, " +
                        "found: ${operationInProgress::class.java}"
                )
            )
        }

        // The result is recomputed from the same comparison, so the caller casts only when the
        // classes match.
        return operationInProgress::class.java == clazz
    }

    /**
     * Check that the expected operation is currently running.  If so, return
     * true, if not fail the operation in progress with an exception.
     */
    private fun assertOperationInProgress(clazz: Class<*>): Boolean {
        // Unlike verifyOperationInProgress, a mismatch fails the current operation.
        if (operationInProgress::class.java != clazz) {
            val e = TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "Unexpected operation in progress. Expected: $clazz, " +
                    "found: ${operationInProgress::class.java}"
            )
            // When the current operation is NullOperation, this only logs the exception.
            operationInProgress.setException(e)
        }

        // A false result tells the caller to skip the cast, because the running operation has
        // already been failed.
        return operationInProgress::class.java == clazz
    }
}
