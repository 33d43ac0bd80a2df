/*
 * Stores and reads typed values in one SharedPreferences file opened in private mode. A single
 * shared instance is created lazily by getInstance(Context), while getInstance() returns it as is,
 * which is null before the first call. The file name is a static field read on every access, so
 * setPrefFileName switches the file for every instance from the next call on.
 */
package com.vn.daltenor.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    static String PREF_FILE_NAME = "pref.xml";
    private static Pref pref;
    private Context context;

    public static void setPrefFileName(String name) {
        PREF_FILE_NAME = name;
    }

    /**
     * The context from the first call is kept for the instance's lifetime; contexts passed on
     * later calls are ignored.
     */
    public static Pref getInstance(Context context) {
        if (pref == null) {
            pref = new Pref(context);

        }
        return pref;
    }

    public static Pref getInstance() {
        return pref;
    }

    public Pref(Context context) {
        this.context = context;
    }

    /**
     * A null value removes the key. String, Boolean, Integer, Float and Long are written with
     * commit, which writes synchronously and returns its success. Any other type, enums included,
     * is not written and gives false, so an enum must be stored as its name string for get to read
     * it back.
     */
    public boolean set(String key, Object value) {
        SharedPreferences pref = getPref(context);
        if (pref == null) {
            return false;
        }
        SharedPreferences.Editor editor = pref.edit();
        if (value == null) {
            editor.remove(key);

            return editor.commit();
        }
        if (value instanceof String) {
            return editor.putString(key, (String) value).commit();
        } else if (value instanceof Boolean) {
            return editor.putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            return editor.putInt(key, (Integer) value).commit();
        } else if (value instanceof Float) {
            return editor.putFloat(key, (Float) value).commit();
        } else if (value instanceof Long) {
            return editor.putLong(key, (Long) value).commit();
        }

        return false;
    }

    /**
     * The default's runtime type picks the getter. A stored value of another type makes that
     * getter throw ClassCastException; for example, a key holding an int read with default "x"
     * throws.
     */
    public <T> T get(String key, T defaultValue) {
        SharedPreferences pref = getPref(context);
        if (pref == null) {
            return defaultValue;
        }
        if (!pref.contains(key)) {
            return defaultValue;
        }
        // A null default with a present key returns the stored value as is.
        if (defaultValue == null) {
            return (T) pref.getAll().get(key);
        }
        if (defaultValue instanceof String) {
            return (T) pref.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) pref
                    .getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) pref
                    .getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) pref
                    .getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) pref
                    .getLong(key, (Long) defaultValue);
        } else if (defaultValue.getClass().isEnum()) {
            // The stored string is mapped with Enum.valueOf, which throws IllegalArgumentException
            // when the text is not a constant of the default's enum class.
            String value = pref.getString(key, null);
            if (value == null) {
                return defaultValue;
            }

            return (T) Enum.valueOf(defaultValue.getClass().asSubclass(
                    Enum.class), value);

        }

        // Any other default type gets the default back even when the key exists.
        return defaultValue;
    }

    /**
     * A null context gives null, which set treats as a failed write and get treats as a reason to
     * return the default.
     */
    public static SharedPreferences getPref(Context context) {
        return context == null ? null : context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_PRIVATE);
    }
}
