/*
 * Static logging helpers. trace prints the current thread's stack trace to standard error, and
 * getTraceAsString returns it as text, but both do so only while ENABLED is set. The tagged
 * v/d/i/w/e methods forward to android.util.Log whatever the flag says. String.valueOf turns a
 * null message into the text "null" before it is logged.
 */
package com.vn.daltenor.commons;

/**
 * A very simple logging object
 * 
 */
public class Logger {

    /**
     * Global switch checked on every trace call. It is false by default, so trace prints nothing
     * and getTraceAsString returns "" until something sets it.
     */
    public static boolean ENABLED = false;

    public static void trace() {
        trace(null);
    }

    public static void trace(String title) {
        if (!ENABLED) {
            return;
        }
        String s1 = title == null ? "STACKTRACE:" : title;
        System.err.println(s1);
        final StackTraceElement[] elements = Thread.currentThread()
                .getStackTrace();

        for (StackTraceElement element : elements) {
            // exclude the part related to this class
            if (Logger.class.getName().equals(element.getClassName())) {
                continue;
            }

            System.err.printf(" at %s.%s(%s:%d)\n", element.getClassName(),
                    element.getMethodName(), element.getFileName(),
                    element.getLineNumber());
        }
    }

    /**
     * Skips frames until one from the caller class appears, skips every frame of that class, and
     * appends all frames after them. For example, the frames [Thread, Logger, Caller, Caller,
     * Main] give only the Main line. If the caller class never appears, the result is empty.
     */
    public static String getTraceAsString(Class<?> caller) {
        if (!ENABLED) {
            return "";
        }

        final StackTraceElement[] elements = Thread.currentThread()
                .getStackTrace();
        StringBuilder builder = new StringBuilder();
        boolean foundCallerSignature = false;
        for (StackTraceElement element : elements) {
            // we looking for the caller class
            // exclude the part related from start to the caller class
            if (caller.getName().equals(element.getClassName())) {
                foundCallerSignature = true;
                continue;
            }
            if (!foundCallerSignature) {
                continue;
            }

            builder.append(String.format(" at %s.%s(%s:%d)\n",
                    element.getClassName(), element.getMethodName(),
                    element.getFileName(), element.getLineNumber()));
        }

        return builder.toString();
    }


    // Tagged messages go to the Android log (logcat).

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(msg), throwable);
    }
}
