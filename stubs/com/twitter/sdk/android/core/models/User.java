// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here):
// a Twitter user as the API returns it.
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrl;
    public final String profileImageUrlHttps;

    public User(String profileImageUrl, String profileImageUrlHttps) {
        this.profileImageUrl = profileImageUrl;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
