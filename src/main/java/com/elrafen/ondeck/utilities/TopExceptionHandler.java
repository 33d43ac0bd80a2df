package com.elrafen.ondeck.utilities;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;

    /**
     * The handler is only returned by getDefaultUncaughtExceptionHandler here; it is not kept or
     * chained.
     */
    public TopExceptionHandler(Activity a) {
        activity = a;
        Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Logs the message to Crashlytics, then ends the process with status 0.
     */
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().log(e.getMessage());
        System.exit(0);
    }
}
