package com.elrafen.sportsmotion.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the launcher app keeps across modules, e.g. the type and sport of the team last logged
 * in (KEY_LAST_TEAM_TYPE, KEY_LAST_TEAM_SPORT_TYPE), which choose the module started next time.
 * They live in their own preferences file, readable before any module has set up its own.
 */
public class SportsPersistenceManager {
    private static final String PERSISTENCE_FILE_NAME = "SportsMotionPersistence";

    private static SharedPreferences getSetting(Context context) {
        // Every call opens the same private preferences file, so all modules read and write one
        // shared set of values.
        return context.getSharedPreferences(PERSISTENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSetting(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply() writes to disk in the background, but getString sees the new value at once.
        editor.apply();
    }

    /**
     * "" for an absent key.
     */
    public static String getString(Context context, String key) {
        // An absent key and a stored "" both read as "".
        return getSetting(context).getString(key, "");
    }
}
