// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here):
// keeps the active (signed-in) session; none until one is set.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Held in memory only; Twitter Kit persists sessions across restarts.
     */
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
