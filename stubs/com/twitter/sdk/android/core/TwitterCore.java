// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here):
// sessions and the REST API client.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    private final TwitterApiClient apiClient = new TwitterApiClient();

    public static synchronized TwitterCore getInstance() {
        if (!Twitter.isInitialized()) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /**
     * Same client for every session here; Twitter Kit gives one per active session.
     */
    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
