package com.elrafen.ondeck.dataservices;

import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttp client (used for uploads and the image loader) and the session token the
 * authenticated requests carry.
 */
public class BaseHttpClientService {
    /**
     * The timeout applies separately to connect, read and write, so one call can take longer than
     * 60 s in all.
     */
    private static final int TIMEOUT_SECONDS = 60;

    private static OkHttpClient okHttpClientInstance;

    /**
     * The X-Auth-Token of the signed-in team, or "" when nobody is signed in.
     */
    public static String provideToken() {
        return CacheDataManager.getToken();
    }

    /**
     * The shared client, or null when it was never built or was shut down.
     */
    public static OkHttpClient getOkHttpClientInstance() {
        // This reads without the lock and never builds a client, so callers must handle null.
        return okHttpClientInstance;
    }

    /**
     * The shared client, built on first use.
     */
    public static synchronized OkHttpClient okHttpClient() {
        // This runs under the class lock shared with shutdownClient, so two threads never build
        // two shared clients.
        if (okHttpClientInstance == null) {
            okHttpClientInstance = okHttpClient(true, null);
        }
        return okHttpClientInstance;
    }

    /**
     * A new client that follows redirects or not, with an optional extra interceptor.
     */
    public static OkHttpClient okHttpClient(boolean followRedirects, Interceptor interceptor) {
        // Each call builds a fresh client with its own connection pool and dispatcher; only
        // okHttpClient() keeps one. followSslRedirects also governs redirects between http and
        // https.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Cancels the client's calls and closes its connections; the shared client is built again on
     * next use.
     */
    public static synchronized void shutdownClient(OkHttpClient client) {
        if (client == null) return;
        // Calls in flight fail with an IOException, and UploadPracticeVoiceNoteTask then returns
        // "FAILED".
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
        // Only the shared client is cleared. Any other client is just drained and can still be
        // used.
        if (client == okHttpClientInstance) {
            okHttpClientInstance = null;
        }
    }
}
