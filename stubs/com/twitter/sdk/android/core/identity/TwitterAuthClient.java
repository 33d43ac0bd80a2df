// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here): the sign-in
// flow. Twitter sign-in is not available in this build, so authorize always answers not signed in
// (Callback.failure).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    /** The request code of the sign-in activity result. */
    private static final int AUTH_REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    public void cancelAuthorize() {
    }

    public int getRequestCode() {
        return AUTH_REQUEST_CODE;
    }

    /**
     * Ignores the result, where Twitter Kit completes sign-in from it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
