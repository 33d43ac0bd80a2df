package com.elrafen.core.firebase;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.LogUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote configuration of one Firebase project: fetches it and reads the values the app uses
 * (help link per admin type, help badge experiment).
 */
public class FirebaseRemoteConfigService {

    /**
     * Told when a fetch has finished, successfully or not.
     */
    public interface FirRemoteListener {
        void onFetchCompleted(boolean isSuccess);
    }

    private static final String KEY_HELP_VERSION = "help_version";
    private static final String KEY_HELP_BADGE_PERSIST = "exp_help_badge_persist";

    private final FirebaseRemoteConfig remoteConfig;

    public FirebaseRemoteConfigService(FirebaseApp firebaseApp) {
        // Tied to the given FirebaseApp, so each project keeps its own fetched values.
        remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
        // No minimum interval, so every fetch reaches the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    /**
     * Fetches the configuration (cached values older than cacheExpirationSeconds are refreshed)
     * and activates it on success.
     */
    public void fetchConfig(long cacheExpirationSeconds, final FirRemoteListener listener) {
        remoteConfig.fetch(cacheExpirationSeconds).addOnCompleteListener(task -> {
            boolean success = task.isSuccessful();
            if (success) {
                // Fetched values take effect only once activated; until then getString keeps
                // returning the previous ones.
                remoteConfig.activateFetched();
            } else {
                LogUtils.i("FirebaseRemoteConfig fetch failed - " + task);
            }
            // Task completion listeners run on the main thread by default, so the listener is
            // called there.
            if (listener != null) {
                listener.onFetchCompleted(success);
            }
        });
    }

    /**
     * The raw help configuration: {"help":[{"admin":[admin type ids],"link":...}]}.
     */
    public String getHelpVersionConfig() {
        // Remote config gives an empty string for a key it does not hold.
        return remoteConfig.getString(KEY_HELP_VERSION);
    }

    /**
     * The help link for the current user's admin type: the first entry listing that type; "" when
     * none does or the configuration is malformed.
     */
    public String getHelpUrl() {
        String helpStr = getHelpVersionConfig();
        if (TextUtils.isEmpty(helpStr)) {
            return "";
        }
        try {
            // A missing "help" array, an entry without "admin", or a non-integer admin id throws
            // and ends the whole search with "", even if a later entry would match. Example: admin
            // type 2 with {"help":[{"admin":[1,2],"link":"a"},{"admin":[2],"link":"b"}]} gives
            // "a".
            JSONArray helpList = new JSONObject(helpStr).getJSONArray("help");
            int currentAdminType = CacheDataManager.getAdminTypeValue();
            for (int i = 0; i < helpList.length(); i++) {
                JSONObject helpItem = helpList.getJSONObject(i);
                JSONArray adminIds = helpItem.getJSONArray("admin");
                for (int j = 0; j < adminIds.length(); j++) {
                    if (adminIds.getInt(j) == currentAdminType) {
                        // Only the matching entry needs a "link"; if it lacks one, the result is
                        // "".
                        return helpItem.getString("link");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The help badge experiment variant.
     */
    public String getFirebaseRemoteConfigHelpBadgePersist() {
        return remoteConfig.getString(KEY_HELP_BADGE_PERSIST);
    }
}
