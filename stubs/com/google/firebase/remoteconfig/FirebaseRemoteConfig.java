// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// There is no Remote Config backend in this build. The project's template stands in for it: a JSON
// object of key -> value in the file that the system property "firebase.remoteconfig" names, else the
// classpath resource firebase/remoteconfig.json. A fetch reads it (and fails where there is none);
// keys it does not hold answer the Remote Config defaults ("", 0, false), as the real SDK does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<FirebaseApp, FirebaseRemoteConfig> appInstances = new HashMap<>();

    private final Map<String, String> fetchedValues = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** One instance per Firebase app, each with its own values. */
    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        FirebaseRemoteConfig config = appInstances.get(app);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            appInstances.put(app, config);
        }
        return config;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Ignores cacheExpirationSeconds and the settings, rereading the template on every call; the
     * real SDK serves a fetch younger than that from cache.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String file = System.getProperty("firebase.remoteconfig");
        try (InputStream in = file != null ? new FileInputStream(file)
                : FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("firebase/remoteconfig.json")) {
            if (in == null) {
                return Tasks.forException(new IllegalStateException("No Remote Config template is set"));
            }
            JsonObject template = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            fetchedValues.clear();
            for (Map.Entry<String, JsonElement> entry : template.entrySet()) {
                JsonElement value = entry.getValue();
                fetchedValues.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values active; false when there was nothing fetched to activate. */
    public boolean activateFetched() {
        if (fetchedValues.isEmpty()) {
            return false;
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues.clear();
        return true;
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The real SDK also reads "t" and "y" as true; here they give false.
     */
    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
