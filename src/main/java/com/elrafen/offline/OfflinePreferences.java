/*
 * Wraps private SharedPreferences files named by prefKey, reached through the application context
 * from CoreAppService, for string reads and writes, key removal, clearing and key checks.
 */
package com.elrafen.offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrafen.core.CoreAppService;

public class OfflinePreferences {

    private static SharedPreferences getPreferences(Context context, final String prefKey) {
        return context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
    }

    public static void putString(final String key, final String value, final String prefKey) {
        Context context = CoreAppService.getInstance().getApplicationContext();
        SharedPreferences preferences = getPreferences(context, prefKey);
        if(preferences != null) {
            // commit writes synchronously and its boolean result is ignored, so callers cannot
            // tell whether the value was stored.
            preferences.edit().putString(key, value).commit();
        }
    }

    public static String getString(final String key, final String prefKey) {
        Context context = CoreAppService.getInstance().getApplicationContext();
        SharedPreferences preferences = getPreferences(context, prefKey);
        if(preferences != null) {
            // A missing key reads as an empty string, which CacheDataAccess treats as no cached
            // data.
            return preferences.getString(key, "");
        }
        return "";
    }

    /**
     * Removes every key in the named file, including entries for all servers, teams and users,
     * since the scoped keys share one file.
     */
    public static void clear(final String prefKey) {
        Context context = CoreAppService.getInstance().getApplicationContext();
        SharedPreferences preferences = getPreferences(context, prefKey);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Needs the full stored key; for cache entries that is the scoped form from
     * CacheDataStorage.getCachedDataKey.
     */
    public static void removeKey(final String key, final String prefKey) {
        Context context = CoreAppService.getInstance().getApplicationContext();
        SharedPreferences preferences = getPreferences(context, prefKey);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static boolean containsKey(final String key, final String prefKey) {
        Context context = CoreAppService.getInstance().getApplicationContext();
        SharedPreferences preferences = getPreferences(context, prefKey);
        if(preferences == null) {
            return false;
        }
        return  preferences.contains(key);
    }

}
