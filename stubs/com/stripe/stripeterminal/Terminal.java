// Stand-in for the Stripe Terminal Android SDK 2.x (com.stripe:stripeterminal, not served here):
// the Terminal singleton the app's PaymentProvider drives. There is no card reader and no Stripe
// server behind it: discovery finds no reader and payments are declined, unless a test's own call
// registers readers (setTestReaders) or approves payments (setTestPaymentsApproved).
package com.stripe.stripeterminal;

import android.content.Context;

import com.stripe.stripeterminal.external.callable.BluetoothReaderListener;
import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.DiscoveryListener;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.PaymentMethodCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentIntentStatus;
import com.stripe.stripeterminal.external.models.PaymentMethod;
import com.stripe.stripeterminal.external.models.PaymentStatus;
import com.stripe.stripeterminal.external.models.ReadReusableCardParameters;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode;
import com.stripe.stripeterminal.log.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class Terminal {
    private static Terminal instance;
    private static final List<Reader> testReaders = new ArrayList<>();
    private static boolean testPaymentsApproved = false;

    private final ConnectionTokenProvider tokenProvider;
    private final TerminalListener listener;
    private String connectionToken;
    private Reader connectedReader;
    private ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECTED;
    private PaymentStatus paymentStatus = PaymentStatus.NOT_READY;

    private Terminal(ConnectionTokenProvider tokenProvider, TerminalListener listener) {
        this.tokenProvider = tokenProvider;
        this.listener = listener;
    }

    /** Test hook: the readers discovery reports (none by default). */
    public static void setTestReaders(List<Reader> readers) {
        testReaders.clear();
        if (readers != null) {
            testReaders.addAll(readers);
        }
    }

    /** Test hook: whether card payments and reusable card reads succeed (declined by default). */
    public static void setTestPaymentsApproved(boolean approved) {
        testPaymentsApproved = approved;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * The context and logLevel arguments are ignored here. The real SDK uses them to set up the
     * device and logging.
     */
    public static Terminal initTerminal(Context context, LogLevel logLevel, ConnectionTokenProvider tokenProvider,
                                        TerminalListener listener) throws TerminalException {
        if (instance != null) {
            throw new IllegalStateException("Terminal is already initialized");
        }
        instance = new Terminal(tokenProvider, listener);
        return instance;
    }

    public static Terminal getInstance() {
        if (instance == null) {
            throw new IllegalStateException("initTerminal must be called before getInstance");
        }
        return instance;
    }

    /** Forgets the connection token, so the next reader connection asks the provider for a new one. */
    public void clearCachedCredentials() {
        connectionToken = null;
    }

    /**
     * Here discovery ends inside the call: the listener gets the test readers once, and the
     * callback succeeds at once. The real SDK keeps discovering until it is cancelled or a reader
     * connects. The returned handle only calls its callback's onSuccess.
     */
    public Cancelable discoverReaders(DiscoveryConfiguration config, DiscoveryListener discoveryListener, Callback callback) {
        discoveryListener.onUpdateDiscoveredReaders(new ArrayList<>(testReaders));
        callback.onSuccess();
        return Callback::onSuccess;
    }

    public void connectBluetoothReader(Reader reader, ConnectionConfiguration.BluetoothConnectionConfiguration config,
                                       BluetoothReaderListener readerListener, ReaderCallback callback) {
        if (reader == null || !testReaders.contains(reader)) {
            callback.onFailure(new TerminalException(TerminalErrorCode.READER_NOT_FOUND, "The reader is not in range"));
            return;
        }
        setConnectionStatus(ConnectionStatus.CONNECTING);
        // The connection goes on without waiting for the provider's token, and config and
        // readerListener are ignored. The real SDK waits for the token and reports reader events.
        if (connectionToken == null) {
            tokenProvider.fetchConnectionToken(token -> connectionToken = token);
        }
        connectedReader = reader;
        setConnectionStatus(ConnectionStatus.CONNECTED);
        setPaymentStatus(PaymentStatus.READY);
        callback.onSuccess(reader);
    }

    public void disconnectReader(Callback callback) {
        if (connectedReader == null) {
            callback.onFailure(new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"));
            return;
        }
        connectedReader = null;
        setConnectionStatus(ConnectionStatus.NOT_CONNECTED);
        setPaymentStatus(PaymentStatus.NOT_READY);
        callback.onSuccess();
    }

    public Reader getConnectedReader() {
        return connectedReader;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /** A client secret reads "pi_..._secret_...": the intent id is the part before "_secret_". */
    public void retrievePaymentIntent(String clientSecret, PaymentIntentCallback callback) {
        int idEnd = clientSecret == null ? -1 : clientSecret.indexOf("_secret_");
        if (idEnd <= 0) {
            callback.onFailure(new TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "Invalid client secret"));
            return;
        }
        // The real SDK fetches the intent from Stripe. Here it is built from the secret alone,
        // with no charges: for example, "pi_1_secret_x" gives the id "pi_1".
        callback.onSuccess(new PaymentIntent(clientSecret.substring(0, idEnd), PaymentIntentStatus.REQUIRES_PAYMENT_METHOD, null));
    }

    public Cancelable collectPaymentMethod(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        if (connectedReader == null) {
            callback.onFailure(new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"));
        } else {
            // No card is read: the status passes straight back to READY, and the intent is marked
            // for confirmation.
            setPaymentStatus(PaymentStatus.WAITING_FOR_INPUT);
            setPaymentStatus(PaymentStatus.READY);
            callback.onSuccess(new PaymentIntent(paymentIntent.getId(), PaymentIntentStatus.REQUIRES_CONFIRMATION, paymentIntent.getCharges()));
        }
        return Callback::onSuccess;
    }

    public void processPayment(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        if (connectedReader == null) {
            callback.onFailure(new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"));
        } else if (!testPaymentsApproved) {
            callback.onFailure(new TerminalException(TerminalErrorCode.DECLINED_BY_STRIPE_API, "The payment was declined"));
        } else {
            callback.onSuccess(new PaymentIntent(paymentIntent.getId(), PaymentIntentStatus.REQUIRES_CAPTURE, paymentIntent.getCharges()));
        }
    }

    public void cancelPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        callback.onSuccess(new PaymentIntent(paymentIntent.getId(), PaymentIntentStatus.CANCELED, paymentIntent.getCharges()));
    }

    public Cancelable readReusableCard(ReadReusableCardParameters parameters, PaymentMethodCallback callback) {
        if (connectedReader == null) {
            callback.onFailure(new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected"));
        } else if (!testPaymentsApproved) {
            callback.onFailure(new TerminalException(TerminalErrorCode.DECLINED_BY_STRIPE_API, "The card was declined"));
        } else {
            callback.onSuccess(new PaymentMethod());
        }
        return Callback::onSuccess;
    }

    private void setConnectionStatus(ConnectionStatus status) {
        connectionStatus = status;
        listener.onConnectionStatusChange(status);
    }

    private void setPaymentStatus(PaymentStatus status) {
        paymentStatus = status;
        listener.onPaymentStatusChange(status);
    }
}
