// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here):
// the Kit has to be initialized before TwitterCore.getInstance.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    static synchronized boolean isInitialized() {
        return config != null;
    }
}
