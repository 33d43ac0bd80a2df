// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here):
// the Kit's log sink; logs at or above the given android.util.Log level.
package com.twitter.sdk.android.core;

/**
 * Keeps the level but never logs anything, unlike Twitter Kit.
 */
public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
