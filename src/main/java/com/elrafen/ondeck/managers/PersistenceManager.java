/*
 * Stores app settings as key/value pairs in one private SharedPreferences file, through static
 * typed put and get methods that all resolve that file from a static context and file name.
 * setPreferencesFileName must run first, because each accessor passes the stored context to
 * getSetting, and a null context throws there. Readers return a fixed default (0, the empty string
 * or the caller's default) when a key is absent. Writers commit with apply, so the in-memory value
 * is visible at once while the disk write finishes in the background. The public KEY_ constants
 * name the entries that callers read and write.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nonnull;

public class PersistenceManager {

    /**
     * All keys share a single preferences file, so each constant's string must differ from every
     * other one; changing a string leaves values saved under the old string unread.
     */
    public static final String KEY_REMEMBER_ME = "RememberMe";
    public static final String KEY_REMEMBER_EMAIL = "RememberEmail";
    public static final String KEY_REMEMBER_ENCRYPTED_PASSWORD = "RememberPassword";
    public static final String KEY_ALLOW_DEBUG_PAGE = "KEY_ALLOW_DEBUG_PAGE";
    public static final String KEY_TIME_PROVIDE_FEEDBACK = "KEY_TIME_PROVIDE_FEEDBACK_V2";
    public static final String KEY_TIME_LOGIN_SUCCESS = "KEY_TIME_LOGIN_SUCCESS";
    public static final String KEY_DISMISS_PROVIDE_FEEDBACK = "KEY_DISMISS_PROVIDE_FEEDBACK";
    public static final String KEY_CUSTOMIZED_FILTER = "CustomizedFilter";
    public static final String KEY_BEST_TIME_STROKES_FILTER = "BestTimeStrokesFilter";
    public static final String KEY_TIME_STANDARD_SELECTIONS = "TimeStandardSelections";
    public static final String KEY_ATTENDANCE_DISPLAY_SETTINGS = "AttendanceDisplaySettings";
    public static final String KEY_MEMBER_ATTENDANCE_DISPLAY_SETTINGS = "MemberAttendanceDisplaySettings";
	public static final String KEY_ATTENDANCE_STATUS_SETTINGS = "AttendanceStatusSettings";
	public static final String KEY_ATTENDANCE_DISTANCE_SETTINGS = "AttendanceDistanceSettings";
	public static final String KEY_APPLICATION = "KEY_APPLICATION";
    public static final String KEY_MENU = "Menu";
    public static final String KEY_PUSH_NOTIFICATION_TOKEN = "PushNotificationToken";
    public static final String KEY_APP_CREDENTIALS = "KEY_APP_CREDENTIALS";
    public static final String KEY_BIOMETRIC_ENABLED = "KEY_BIOMETRIC_ENABLED";
    public static final String KEY_BIOMETRIC_APP_CREDENTIALS = "KEY_BIOMETRIC_APP_CREDENTIALS";
    public static final String KEY_BIOMETRIC_TIME_OUT = "KEY_BIOMETRIC_TIME_OUT";
    public static final String KEY_LAST_CALENDAR_PRELOAD_TIME = "KEY_LAST_CALENDAR_PRELOAD_TIME";

    public static final String KEY_COUNT_DISMISS_REVIEW_PROMPT = "KEY_COUNT_DISMISS_REVIEW_PROMPT";
    public static final String KEY_TIME_DISMISS_REVIEW_PROMPT = "KEY_TIME_DISMISS_REVIEW_PROMPT";
    public static final String KEY_NEVER_SHOW_REVIEW_PROMPT = "KEY_NEVER_SHOW_REVIEW_PROMPT";
    
    public static final String KEY_HELP_SEEN = "KEY_HELP_SEEN";
    public static final String KEY_HELP_INTERACTION = "KEY_HELP_INTERACTION";

    public static final String KEY_APP_SETTINGS = "AppSettingsPrivacy";
    public static final String KEY_APP_LAST_OPTIONAL_UPGRADE_TIME = "KEY_APP_LAST_OPTIONAL_UPGRADE_TIME";

    //display options
    public static final String KEY_DISPLAY_SPLITS_COLUMN = "KEY_DISPLAY_SPLITS_COLUMN";
    public static final String KEY_DISPLAY_AGE_COLUMN = "KEY_DISPLAY_AGE_COLUMN";
    public static final String KEY_DISPLAY_ROSTER_COLUMN = "DISPLAY_ROSTER_COLUMN";
    public static final String KEY_DISPLAY_COMMITTED_SWIMMERS = "KEY_DISPLAY_COMMITTED_SWIMMERS";
    public static final String KEY_DISPLAY_STATUS_COLUMN = "KEY_DISPLAY_STATUS_COLUMN";
    public static final String KEY_DISPLAY_ASSIGNED_EVENT_COLUMN = "KEY_DISPLAY_ASSIGNED_EVENT_COLUMN";
    public static final String KEY_DISPLAY_BILLING_COLUMN = "DISPLAY_BILLING_COLUMN";
    public static final String KEY_DISPLAY_SUB_BILLING_COLUMN = "DISPLAY_SUB_BILLING_COLUMN";
    public static final String KEY_DISPLAY_REG_STATUS_COLUMN = "DISPLAY_REG_STATUS_COLUMN";
    public static final String KEY_DISPLAY_MEMBER_STATUS_COLUMN = "DISPLAY_MEMBER_STATUS_COLUMN";
    public static final String KEY_DISPLAY_ID_CARD_COLUMN = "DISPLAY_ID_CARD_COLUMN";
    public static final String KEY_DISPLAY_LOCATION_COLUMN = "DISPLAY_LOCATION_COLUMN";
    public static final String KEY_DISPLAY_LAST_REG_COLUMN = "DISPLAY_LAST_REG_COLUMN";
    public static final String KEY_DISPLAY_LAST_CONF_COLUMN = "DISPLAY_LAST_CONF_COLUMN";
    public static final String KEY_DISPLAY_SEASON_COLUMN = "DISPLAY_SEASON_COLUMN";
    public static final String KEY_DISPLAY_ES_NOTES_COLUMN = "KEY_DISPLAY_ES_NOTES_COLUMN";
    public static final String KEY_DISPLAY_ES_TIME_COLUMN = "KEY_DISPLAY_ES_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN";
    public static final String KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN = "KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN";


    public static final String KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_NOTES_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN";
    public static final String KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN = "KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN";

    public static final String KEY_DRAG_SWIMMERS_OPTION = "KEY_DRAG_SWIMMERS_OPTION";
    public static final String KEY_LAST_BADGE_MODE = "KEY_LAST_BADGE_MODE";
	public static final String ALLOW_TRANSCODE_VIDEO = "ALLOW_TRANSCODE_VIDEO";
    public static final String KEY_LAST_TEAM_SPORT_TYPE = "KEY_LAST_TEAM_SPORT_TYPE";
	public static final String KEY_SHOW_TOASTER_VIEW = "KEY_SHOW_TOASTER_VIEW";
    public static final String KEY_UNREAD_PUSH_MESSAGES = "KEY_UNREAD_PUSH_MESSAGES";
    public static final String KEY_DISPLAY_SWIMUP_SWIMMERS = "KEY_DISPLAY_SWIMUP_SWIMMERS";
    public static final String KEY_HIDE_MY_TIME_CHART = "KEY_HIDE_MY_TIME_CHART";
    public static final String KEY_SWIMMER_INTENSITY_VIEW_OPTIONS = "KEY_SWIMMER_INTENSITY_VIEW_OPTIONS";
    public static final String KEY_MEETS_CATEGORY_FILTERS = "KEY_MEETS_CATEGORY_FILTERS";

    public static final String KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_CONFIRMATION = "USAS_REGISTRATION_CONFIRMATION_KEY";
    public static final String KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION = "KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION";
    public static final String KEY_ONE_TRUST_NAVIGATING_SAFE_SPORT_CONFIRMATION = "USAS_SAFE_SPORT_POPUP";
    public static final String KEY_ONE_TRUST_NAVIGATING_TEACHER_STORE_CONFIRMATION = "TEACHER_STORE_POPUP";
    public static final String KEY_HIDE_NO_TIME_STANDARDS = "KEY_HIDE_NO_TIME_STANDARDS";
    /**
     * Set by setPreferencesFileName and used by every read and write; it stays null until then, so
     * an earlier call fails with a NullPointerException inside getSetting.
     */
    private static Context appBaseContext;

    /**
     * Default file name, kept until setPreferencesFileName replaces it; being static, a change
     * switches the file for the whole app at once.
     */
    private static String PERSISTENCE_FILE_NAME = "FileThisPersistence";

    /**
     * Sets both the context and the file name for all later calls; values written under a previous
     * name stay in that file and are not seen after the switch. The context passed here stays
     * referenced by a static field for as long as the process lives.
     */
    public static void setPreferencesFileName(Context context, String key) {
        appBaseContext = context;
        PERSISTENCE_FILE_NAME = key;
    }
    /**
     * Looks the file up on each call instead of caching it; Android hands back the same instance
     * for the same name, so all callers share one in-memory copy.
     */
    private static SharedPreferences getSetting(Context context){
        return context.getSharedPreferences(PERSISTENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            // apply updates memory before returning and writes to disk asynchronously, so a
            // following getLong sees the new value, but it can be lost if the process dies before
            // the write completes.
            prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * Returns 0 both for a stored 0 and for a missing key; use containsKey when the difference
     * matters, e.g. a saved time of 0 versus no saved time.
     */
    public static long getLong(String key){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            return prefs.getLong(key, 0);
        }
        return 0;
    }
    public static void putString(String key, String value){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            // Under the SharedPreferences editor contract, a null value removes the key, so a
            // later getString returns the empty string.
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Never returns null: a missing key, or a null preferences object, yields the empty string, so
     * callers should test isEmpty rather than null.
     */
    @Nonnull
    public static String getString(String key){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            return prefs.getString(key, "");
        }
        return "";
    }

    /**
     * The caller's default comes back only when the key is absent; if the key holds a non-boolean
     * value, SharedPreferences throws ClassCastException instead, so each key must always be
     * written with one type.
     */
    public static boolean getBoolean(String key, boolean defaultVal){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            return prefs.getBoolean(key, defaultVal);
        }
        return defaultVal;
    }

    public static void putBoolean(String key, boolean value){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            prefs.edit().putBoolean(key, value).apply();
        }
    }
    public static void putInt(String key, int value){
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            prefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * Shorthand for getInt(key, 0), so a missing key and a stored 0 read the same.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * A stored value wins over defaultValue even when it is 0; e.g. after putInt(key, 0),
     * getInt(key, 5) returns 0.
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs != null){
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Removes every key in the current preferences file at once, e.g. remember-me, display and
     * filter settings together; files used under earlier names are untouched.
     */
    public static void clear() {
        SharedPreferences prefs = getSetting(appBaseContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Removing an absent key does nothing; afterwards the typed getters return their defaults and
     * containsKey returns false.
     */
    public static void removeKey(String key) {
        SharedPreferences prefs = getSetting(appBaseContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * True for a value of any type under the key; false when the preferences object is null.
     */
    public static boolean containsKey(String key) {
        SharedPreferences prefs = getSetting(appBaseContext);
        if(prefs == null){
            return false;
        }
        return prefs.contains(key);
    }
}
