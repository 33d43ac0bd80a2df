/*
 * Declares the callbacks a biometric check or authentication reports to: unsupported SDK, missing
 * hardware, enrolment or permission, internal errors, and the result of an attempt, including
 * error and help messages.
 */
package com.elrafen.biometric;

public interface BiometricCallback {
    void onSdkVersionNotSupported();
    void onBiometricAuthenticationNotSupported();
    void onBiometricAuthenticationNotAvailable();
    void onBiometricAuthenticationPermissionNotGranted();
    void onBiometricAuthenticationInternalError(String error);
    void onAuthenticationFailed();
    void onAuthenticationCancelled();
    void onAuthenticationSuccessful();
    void onAuthenticationError(int errMsgId, CharSequence errString);
    void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
}
