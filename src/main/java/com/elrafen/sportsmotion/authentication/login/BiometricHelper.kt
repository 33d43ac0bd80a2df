/*
 * Wraps a biometric prompt and acts as its callback, turning each outcome into a short toast, a
 * call on the optional listener, or both. A caller builds it with a context, calls
 * startBiometricAuthentication, and hears back through BiometricListener about success, failure,
 * cancel, lack of support or lockout. Permission, internal-error and help outcomes only show a
 * toast and never reach the listener. Cancellation goes through cancelBiometric, which swallows
 * any exception from the manager.
 */
package com.elrafen.sportsmotion.authentication.login

import android.content.Context
import com.elrafen.R
import com.elrafen.biometric.BiometricCallback
import com.elrafen.biometric.BiometricManager
import com.elrafen.biometric.BiometricUtils
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

class BiometricHelper(val context: Context, val listener: BiometricListener?)
    : BiometricCallback {
    /**
     * Built once when the helper is created; the subtitle resource is run through String.format
     * with UIHelper.appName(), so it is expected to hold one format placeholder.
     */
    private var biometricManager: BiometricManager = BiometricManager.BiometricBuilder(context)
            .setTitle(context.resources.getString(R.string.biometric_title))
            .setSubtitle(
                String.format(
                    context.resources.getString(R.string.biometric_subtitle), UIHelper.appName()
                )
            )
            .setDescription(context.resources.getString(R.string.biometric_description))
            .setNegativeButtonText(context.resources.getString(R.string.biometric_negative_button_text))
            .build()

    interface BiometricListener {
        fun onBiometricSuccess()
        fun onBiometricAuthenticationFailed()
        fun onBiometricNotSupported()
        fun onBiometricCancelled()
        fun onBiometricAuthenticationError(errorCode: Int, errorMessage:String)
    }

    fun startBiometricAuthentication() {
        biometricManager.authenticate(this)
    }

     /**
      * Any exception thrown by the manager's cancel is printed and dropped, so it never propagates
      * to the caller.
      */
     fun cancelBiometric() {
        try {
            biometricManager.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The SDK, hardware and availability cases each show their own toast but report the same
     * onBiometricNotSupported to the listener.
     */
    override fun onSdkVersionNotSupported() {
        UIUtil.showShortToast(
                context,
                context.resources.getString(R.string.biometric_error_sdk_not_supported)
        )
        listener?.onBiometricNotSupported()

    }

    override fun onBiometricAuthenticationNotSupported() {
        UIUtil.showShortToast(
                context,
                context.resources.getString(R.string.biometric_error_hardware_not_supported)
        )
        listener?.onBiometricNotSupported()

    }

    override fun onBiometricAuthenticationNotAvailable() {
        UIUtil.showShortToast(
                context,
                context.resources.getString(R.string.biometric_error_fingerprint_not_available)
        )
        listener?.onBiometricNotSupported()
    }

    /**
     * Only a toast; the listener is not told, so the caller gets no callback for this case.
     */
    override fun onBiometricAuthenticationPermissionNotGranted() {
        UIUtil.showShortToast(
                context,
                context.resources.getString(R.string.biometric_error_permission_not_granted)
        )
    }

    /**
     * A null error shows an empty toast.
     */
    override fun onBiometricAuthenticationInternalError(error: String?) {
        UIUtil.showShortToast(context, error ?: "")
    }

    override fun onAuthenticationFailed() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_failure))
        listener?.onBiometricAuthenticationFailed()
    }

    override fun onAuthenticationCancelled() {
        // The prompt is cancelled before the listener hears about it, so the listener's code runs
        // after the manager has been told to stop.
        cancelBiometric()
        listener?.onBiometricCancelled()
    }

    override fun onAuthenticationSuccessful() {
        listener?.onBiometricSuccess()
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
        UIUtil.showShortToast(context, helpString?.toString() ?: "")
    }

    /**
     * Errors are acted on only when the device supports biometrics, biometrics are enabled in app
     * settings and the code is the max-attempts code; every other error is silently ignored.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        if (BiometricUtils.isBiometricSupported(context) &&
            ApplicationDataManager.isBiometricEnabled()) {
            // 7 is the lockout error code (too many failed attempts)
            if (errorCode == BiometricUtils.ERROR_CODE_MAX_ATTEMPTS) {
                // The listener is notified from the dialog's callback block, not at once, so the
                // caller hears of the lockout only when the dialog invokes it.
                DialogHelper.displayWarningDialog(context,
                        UIHelper.getResourceString(R.string.biometric_login_title),
                        String.format("%s\r\n%s", errString, UIHelper.getResourceString(R.string.biometric_authentication_error))
                ) {
                    listener?.onBiometricAuthenticationError(errorCode, errString?.toString() ?: "")
                }
            }
        }
    }
}
