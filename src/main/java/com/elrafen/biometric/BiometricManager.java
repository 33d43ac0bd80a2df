/*
 * The device and app are checked in a fixed order, and the first check that fails is reported
 * through its own callback method, which ends the call. A device that passes either shows the
 * system BiometricPrompt or reads the sensor through FingerprintManagerCompat. Both paths forward
 * error, help, success and failure to the same BiometricCallback methods. Each path stores its own
 * cancellation signal in a field, which is what cancel() stops.
 */
package com.elrafen.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Runs a biometric (fingerprint) authentication and reports its outcome to a BiometricCallback.
 * The device and app are checked first (Android version, hardware, enrolled fingerprint,
 * permission); from Android P the system prompt with the builder's texts is shown, before it the
 * fingerprint sensor is read without a prompt of its own.
 */
public class BiometricManager {

    /**
     * These are copied from the builder once, so later builder calls do not change a manager that
     * is already built.
     */
    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;

    /**
     * One signal for each path: the framework signal serves the system prompt and the androidx one
     * serves FingerprintManagerCompat; only the one for the path that ran is non-null.
     */
    private android.os.CancellationSignal cancellationSignal;
    private androidx.core.os.CancellationSignal compatCancellationSignal;

    private BiometricManager(BiometricBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    /**
     * The checks run in this order: SDK version, permission, hardware, enrolled fingerprint. For
     * example, a device without a sensor and without the permission gets only
     * onBiometricAuthenticationPermissionNotGranted.
     */
    public void authenticate(final BiometricCallback callback) {
        if (!BiometricUtils.isSdkVersionSupported()) {
            callback.onSdkVersionNotSupported();
            return;
        }
        if (!BiometricUtils.isPermissionGranted(context)) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        if (!BiometricUtils.isHardwareSupported(context)) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (!BiometricUtils.isFingerprintAvailable(context)) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }
        // BiometricUtils.isBiometricPromptEnabled() chooses the path: true shows the system
        // prompt, false reads the fingerprint sensor directly.
        if (BiometricUtils.isBiometricPromptEnabled()) {
            displayBiometricPrompt(callback);
        } else {
            authenticateWithFingerprint(callback);
        }
    }

    /**
     * Stops an authentication that is running.
     */
    public void cancel() {
        // Each signal is nulled after cancelling, so a second cancel() does nothing; a later
        // authenticate creates a fresh signal.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        if (compatCancellationSignal != null) {
            compatCancellationSignal.cancel();
            compatCancellationSignal = null;
        }
    }

    /**
     * BiometricPrompt and Context.getMainExecutor exist only from API 28, so this method must only
     * be reached on such devices.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void displayBiometricPrompt(final BiometricCallback callback) {
        // The signal is stored in the field before authenticate starts, so cancel() can stop this
        // prompt.
        cancellationSignal = new CancellationSignal();
        // BiometricPrompt.Builder.build rejects an empty title or negative button text, so the
        // builder's title and negative button text must both be set.
        new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setNegativeButton(negativeButtonText, context.getMainExecutor(),
                        (DialogInterface dialogInterface, int i) -> callback.onAuthenticationCancelled())
                .build()
                .authenticate(cancellationSignal, context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Error and help codes are passed through unchanged from the framework.
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpCode, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // The result is dropped because no CryptoObject was given, so success is
                        // reported with no data.
                        callback.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger that is read but not recognised; the prompt stays open for
                        // another try.
                        callback.onAuthenticationFailed();
                    }
                });
    }

    private void authenticateWithFingerprint(final BiometricCallback callback) {
        compatCancellationSignal = new androidx.core.os.CancellationSignal();
        // The null CryptoObject, the flags of 0 and the null Handler start a plain authentication
        // that is not tied to any key.
        FingerprintManagerCompat.from(context).authenticate(null, 0, compatCancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        callback.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpMsgId, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        callback.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                }, null);
    }

    /**
     * Collects the texts of the prompt.
     */
    public static class BiometricBuilder {
        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Nothing is checked here; unset texts stay null and reach the system prompt as they are.
         */
        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
