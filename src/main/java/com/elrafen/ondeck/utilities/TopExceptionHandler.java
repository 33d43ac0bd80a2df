package com.elrafen.ondeck.utilities;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The handler returned by getDefaultUncaughtExceptionHandler is kept and chained.
     */
    public TopExceptionHandler(Activity a) {
        activity = a;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Records the exception in Crashlytics, then passes it to the previous handler, or ends the
     * process with a failure status if there is none.
     */
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().log(e.getMessage());
        FirebaseCrashlytics.getInstance().recordException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            System.exit(1);
        }
    }
}
