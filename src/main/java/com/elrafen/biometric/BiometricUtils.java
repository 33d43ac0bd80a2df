/*
 * Static checks that decide whether fingerprint authentication can run on the current device. They
 * cover the Android version, fingerprint hardware, enrolled fingerprints and the USE_FINGERPRINT
 * permission. isBiometricSupported combines them into one yes or no. The single checks stay public
 * so a caller can tell which condition failed.
 */
package com.elrafen.biometric;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtils {

    public static final boolean SHOW_PROMPT_DIALOG = true;
    public static final int ERROR_CODE_MAX_ATTEMPTS = 7;

    /**
     * True from API 28 (P) upward, which is stricter than isSdkVersionSupported, since that one
     * accepts API 23 (M) and up.
     */
    public static boolean isBiometricPromptEnabled() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
    }

    public static boolean isSdkVersionSupported() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static boolean isHardwareSupported(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        // Any exception from the enrolment query is reported as false, so callers never see it
        // thrown.
        try {
            return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isBiometricSupported(Context context) {
        // The && chain short-circuits in this order, so the fingerprint manager is queried only on
        // API 23 and up, and the permission is checked last.
        return isSdkVersionSupported()
                && isHardwareSupported(context)
                && isFingerprintAvailable(context)
                && isPermissionGranted(context);
    }

}
