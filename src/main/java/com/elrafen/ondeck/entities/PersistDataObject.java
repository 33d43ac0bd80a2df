/*
 * Stores values of one type under string keys in a HashMap, and names static keys for filter and
 * attendance setting groups. Reading a missing key returns null, and writing an existing key
 * replaces its value. The nested PlainDataObject holds one setting key and value pair that Gson
 * reads from the JSON fields setting_key and setting_value.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersistDataObject<T> implements Serializable {
    public static String KEY_FILTERS = "customize_filters";
    public static String KEY_FILTERS_NAME = "filters";

    public static String KEY_ATTENDANCE_HISTORY_LEGENDS = "attendances_history_legends";
    public static String ATTENDANCE_HISTORY_LEGENDS_COLLECTION = "history_legends";
    public static String KEY_ATTENDANCE_SETTINGS = "attendances";
    public static String ATTENDANCE_SETTINGS_DEFAULT_STATUS = "default_attendance_status";
    public static String ATTENDANCE_SETTINGS_DEFAULT_DISPLAY = "default_attendance_display";
    public static String ATTENDANCE_SETTINGS_DEFAULT_DISTANCE = "default_attendance_distance";
    private Map<String, T> keyValues = new HashMap<>();

    public T getValue(String key) {
        return keyValues.get(key);
    }

    public void setValue(String key, T value) {
        this.keyValues.put(key, value);
    }

    /**
     * Has only getters, so its fields are filled by Gson deserialization.
     */
    public static class PlainDataObject implements Serializable {
        @SerializedName("setting_key")
        private String settingKey;

        @SerializedName("setting_value")
        private String settingValue;

        public String getSettingValue() {
            return settingValue;
        }

        public String getSettingKey() {
            return settingKey;
        }
    }
}
