/*
 * Stores and loads CachedData wrappers as JSON strings in a named preference file, turning missing
 * or unreadable entries into an empty wrapper.
 */
package com.elrafen.offline;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.utilities.CommonHelper;

public class CacheDataAccess {

    private static Gson gSon = new GsonBuilder().create();

    public static <T> void save(final String dataKey, final CachedData<T> data, final String prefKey) {
        try {
            // Serialisation or write errors are printed and dropped, so a failed save writes
            // nothing and the caller is not told.
            OfflinePreferences.putString(dataKey, CommonHelper.getGson().toJson(data), prefKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> CachedData<T> get(final String dataKey, final TypeToken typeToken, final String prefKey) {
        String data = OfflinePreferences.getString(dataKey, prefKey);
        if(!TextUtils.isEmpty(data)) {
            try {
                return (CachedData<T>)(gSon.fromJson(data, typeToken.getType()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Never returns null: an absent, empty or unparsable entry yields a fresh CachedData, so
        // callers can still call getData on the result.
        return new CachedData<T>();
    }
}
