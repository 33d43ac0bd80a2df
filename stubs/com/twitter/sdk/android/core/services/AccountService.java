// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served here): the account
// endpoint. The Twitter API is not reachable from this build, so every call fails with an
// IOException when executed.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new UnreachableCall<>("https://api.twitter.com/1.1/account/verify_credentials.json");
    }

    private static class UnreachableCall<T> implements Call<T> {
        private final String url;
        private boolean executed;
        private boolean canceled;

        UnreachableCall(String url) {
            this.url = url;
        }

        @Override
        public Response<T> execute() throws IOException {
            // No "Already executed" check: Retrofit throws IllegalStateException on a second
            // execute; here it throws IOException again.
            executed = true;
            throw new IOException("Twitter API is not reachable: " + url);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            executed = true;
            // Fails at once on the calling thread; Retrofit reports failures later through its
            // callback executor.
            callback.onFailure(this, new IOException("Twitter API is not reachable: " + url));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnreachableCall<>(url);
        }

        @Override
        public Request request() {
            return new Request.Builder().url(url).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
