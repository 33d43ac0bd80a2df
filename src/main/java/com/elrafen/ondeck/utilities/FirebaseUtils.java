/*
 * Wraps Firebase Analytics and Remote Config behind one lazily created singleton. Analytics
 * methods set user properties and log events with small Bundles. The first Remote Config access
 * builds the client with a zero minimum fetch interval and starts a fetch. On success, the fetched
 * values are activated, and each parser reads one key, resets its list or map in
 * OnDeckConfiguration or ApplicationDataManager, and refills it from the JSON. The help-badge
 * variant is then reconciled with the mode saved in PersistenceManager, and a firebase_load_done
 * event is posted on the EventBus whether the fetch succeeded or failed.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.core.CoreAppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils {
    private static FirebaseUtils instance_ = null;

    /**
     * Set by init or, when init was never called, lazily from the application context.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until the first getFirebaseRemoteConfigInstance or initializeFirebaseRemoteConfig call;
     * the fetch callback reads it after that.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static FirebaseUtils getInstance() {
        if (instance_ == null) {
            instance_ = new FirebaseUtils();
        }
        return instance_;
    }

    /**
     * Only Analytics is set up here; Remote Config is created on demand by
     * getFirebaseRemoteConfigInstance.
     */
    public void init(Context context) {
        initializeFirebaseAnalytics(context);
    }

    /************** Analytics ***********************/

    public FirebaseAnalytics getFirebaseAnalyticsInstance() {
        // Falls back to CoreAppService's application context, so logging and user properties work
        // even when init was skipped.
        if (mFirebaseAnalytics == null) {
            initializeFirebaseAnalytics(CoreAppService.getInstance().getApplicationContext());
        }
        return mFirebaseAnalytics;
    }

    private void initializeFirebaseAnalytics(Context context) {
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Goes through the lazy getter, so it can be called before init.
     */
    public void setFirebaseUserProperty(String property, String value) {
        getFirebaseAnalyticsInstance().setUserProperty(property, value);
    }

    /**
     * Checks run in order and the first match wins. A user for whom both isEmailPrintUser and
     * isSuperUser are true reports 2, and a user matching none reports 1.
     */
    public void setFirebaseAdminLevelProperty() {
        String level = "1";
        if (CacheDataManager.isEmailPrintUser()) {
            level = "2";
        } else if (CacheDataManager.isWebMasterUser()) {
            level = "3";
        } else if (CacheDataManager.isSuperUser()) {
            level = "4";
        }

        getFirebaseAnalyticsInstance().setUserProperty("account_admin_level", level);
        LogUtils.i("OnDeck FirebaseAnalytics setUserProperty success : " + level);
    }

    // logs that the help screen was viewed
    public void logClickViewHelpEvent(boolean fromIamBadge) {
        Bundle params = new Bundle();
        params.putBoolean("from_toaster", fromIamBadge);
        getFirebaseAnalyticsInstance().logEvent("viewed_help", params);
    }

    public void logDismissViewHelpEvent() {
        Bundle params = new Bundle();
        getFirebaseAnalyticsInstance().logEvent("dismissed_toaster", params);
    }

    /**
     * The event is logged only for variant B, but the user property is set on every call, as the
     * string true or false.
     */
    public void logFiamShownUpEvent(boolean isVariantB) {
        if (isVariantB) {
            Bundle params = new Bundle();
            getFirebaseAnalyticsInstance().logEvent("fiam_user_logged_in", params);
        }

        // set fiam_user_logged_in for logged in user
        getFirebaseAnalyticsInstance().setUserProperty("fiam_user_logged_in", String.valueOf(isVariantB));
    }

    /**
     * Sends one api_response event, with time stored as a long under api_loading_time alongside
     * the three string labels.
     */
    public void logAPIResponseToTagManager(String category, String action, String label, long time) {

        Bundle params = new Bundle();
        params.putLong("api_loading_time", time);
        params.putString("api_loading_label", label);
        params.putString("api_loading_category", category);
        params.putString("api_loading_action", action);
        getFirebaseAnalyticsInstance().logEvent("api_response", params);
    }

    /*************** RemoteConfig **************/
    public FirebaseRemoteConfig getFirebaseRemoteConfigInstance() {
        // First access both creates the client and starts a fetch, so values read before that
        // fetch completes are the ones already active.
        if (mFirebaseRemoteConfig == null) {
            initializeFirebaseRemoteConfig();
        }
        return mFirebaseRemoteConfig;
    }

    /**
     * Public, so a later call replaces the settings and starts another fetch. The settings are
     * applied asynchronously and are not awaited before the fetch begins.
     */
    public void initializeFirebaseRemoteConfig() {
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote Config settings without a minimum fetch interval.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // cacheExpirationSeconds: 0 = fetched data is available for use immediately
        fetchConfig(0);
    }

    /**
     * All parsers run inside the completion listener, so they execute only after a successful
     * fetch. Each reads through getFirebaseRemoteConfigInstance, which is non-null by then.
     */
    private void fetchConfig(long cacheExpirationSeconds) {
        mFirebaseRemoteConfig.fetch(cacheExpirationSeconds)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            LogUtils.i("OnDeck FirebaseRemoteConfig fetch success: " + task);
                            // Activation must come before the parsers, otherwise they would read
                            // the previously active values.
                            mFirebaseRemoteConfig.activateFetched();
                            getFirebaseUpgradeVersion();
                            getFirebaseRemoteConfigDeclare();
                            getFirebaseRemoteConfigRunmeetV2();
                            getFirebaseRemoteTeamFeed();
                            getFirebaseRemoteScrapbook();
                            getFirebaseRemotePushNotification();
                            getFirebaseRemoteConfigCCPAExtended();
                            getFirebaseInstanceFiltersExceptions();
                            getFirebaseUnsupportedCreditCardBrands();
                            getFirebaseRemoteConfigBPIDisabled();

                            // The help-version lookup used below is also a plain reader of Remote
                            // Config, so it too relies on the activated values.
                            String configValue = getFirebaseRemoteConfigHelpBadgePersist();
                            String lastMode = PersistenceManager.getString("KEY_LAST_BADGE_MODE");
                            // No saved mode means this is the first successful fetch that carries
                            // a badge value. The variant user property is set only if the current
                            // admin type also has a help link. Example: saved mode empty, config
                            // B, link found, so exp_help_badge_variant becomes B.
                            if (TextUtils.isEmpty(lastMode)) {
                                if (!TextUtils.isEmpty(configValue)) {
                                    if (!TextUtils.isEmpty(getFirebaseRemoteConfigHelpVersionImpl())) {
                                        setFirebaseUserProperty("exp_help_badge_variant", configValue);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(configValue) && !configValue.equals(lastMode)) {
                                // A changed mode is only logged; the user property is not updated
                                // on this path.
                                LogUtils.d("config badge mode changed = " + lastMode + " new config: " + configValue);
                            }
                            // Saving every non-empty value makes later fetches take the else
                            // branch above; an empty config leaves the saved mode unchanged.
                            if (!TextUtils.isEmpty(configValue))
                                PersistenceManager.putString("KEY_LAST_BADGE_MODE", configValue);

                            // Runs after the badge handling and, like the other parsers, only on
                            // success.
                            getFirebaseCalendarRefreshInterval();
                        } else {
                            LogUtils.i("OnDeck FirebaseRemoteConfig fetch failed - " + task);
                        }
                        // Posted for both outcomes, so listeners are notified even when the fetch
                        // fails.
                        EventBus.getDefault().post(new MessageEvent("firebase_load_done"));
                    }
                });
    }

    /**
     * Delegates to the Impl method; both recompute from the current Remote Config value on every
     * call.
     */
    public String getFirebaseRemoteConfigHelpVersion() {
        return getFirebaseRemoteConfigHelpVersionImpl();
    }

    /**
     * Expected shape: an object whose help array holds items with an admin id array and a link.
     * Items are scanned in order, and the link of the first item whose admin array contains
     * CacheDataManager.getAdminTypeValue() is returned. Example: admin type 2 with items admin [1]
     * then [2,3] returns the second link. Any JSON error, such as an item without admin or link,
     * stops the scan and yields an empty string.
     */
    public String getFirebaseRemoteConfigHelpVersionImpl() {

        String helpStr = getFirebaseRemoteConfigInstance().getString("help_version");
        if (!TextUtils.isEmpty(helpStr)) {
            try {
                JSONObject obj = new JSONObject(helpStr);
                JSONArray helplist = obj.getJSONArray("help");
                if (helplist != null && helplist.length() > 0) {
                    for (int i = 0; i < helplist.length(); i++) {
                        JSONObject helpItem = helplist.getJSONObject(i);
                        JSONArray adminIds = helpItem.getJSONArray("admin");
                        if (adminIds != null && adminIds.length() > 0) {
                            int currentAdminType = CacheDataManager.getAdminTypeValue();
                            for (int j = 0; j < adminIds.length(); j++) {
                                if (adminIds.getInt(j) == currentAdminType) {
                                    LogUtils.i("OnDeck help=" + helpItem.getString("link"));
                                    return helpItem.getString("link");
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returned unparsed; fetchConfig compares it with the saved badge mode.
     */
    public String getFirebaseRemoteConfigHelpBadgePersist() {
        String config = getFirebaseRemoteConfigInstance().getString("exp_help_badge_persist");
        LogUtils.i("OnDeck badgePersist=" + config);
        return config;
    }

    /**
     * Clears the list before parsing, so a missing, empty or malformed value leaves no team
     * enabled. If an element fails midway, the teams appended before it stay.
     */
    public void getFirebaseRemoteConfigDeclare() {
        OnDeckConfiguration.getDeclareEnabledTeams().clear();
        String memberRight = getFirebaseRemoteConfigInstance().getString("event_declare_feature");
        if (!TextUtils.isEmpty(memberRight)) {
            try {
                JSONObject obj = new JSONObject(memberRight);
                JSONArray jsonArray = obj.getJSONArray("declare");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OnDeckConfiguration.appendDeclareEnabledTeam(jsonArray.getString(i));
                        LogUtils.i("OnDeck declare enabled=" + jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reset-then-fill pattern as the declare parser, reading the enabled array of runmeet_v2.
     */
    public void getFirebaseRemoteConfigRunmeetV2() {
        OnDeckConfiguration.getRunmeetV2EnabledTeams().clear();
        String memberRight = getFirebaseRemoteConfigInstance().getString("runmeet_v2");
        if (!TextUtils.isEmpty(memberRight)) {
            try {
                JSONObject obj = new JSONObject(memberRight);
                JSONArray jsonArray = obj.getJSONArray("enabled");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OnDeckConfiguration.appendRunmeetV2Enabled(jsonArray.getString(i));
                        LogUtils.i("OnDeck runmeet enabled=" + jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The enabled-team list is only cleared here; parsed settings go to ApplicationDataManager
     * instead.
     */
    public void getFirebaseRemoteTeamFeed() {
        OnDeckConfiguration.getTeamFeedEnabledTeams().clear();
        String teamFeedConfig = getFirebaseRemoteConfigInstance().getString("team_feed");
        if (!TextUtils.isEmpty(teamFeedConfig)) {
            // At most one quote is stripped from each end, so a value stored as a quoted string
            // around braces becomes the bare object text.
            if (teamFeedConfig.startsWith("\""))
                teamFeedConfig = teamFeedConfig.substring(1, teamFeedConfig.length());
            if (teamFeedConfig.endsWith("\""))
                teamFeedConfig = teamFeedConfig.substring(0, teamFeedConfig.length() - 1);

            // Only text wrapped in braces is processed; anything else is logged and ignored.
            if (teamFeedConfig.startsWith("{") && teamFeedConfig.endsWith("}")) {
                JSONObject teamFeedSettings = ApplicationDataManager.processTeamFeedSettings(teamFeedConfig);
                if (teamFeedSettings != null) {
                    // The event is posted and the settings persisted only when processing returned
                    // an object.
                    MessageEvent event = new MessageEvent("team_feed_config");
                    EventBus.getDefault().post(event);
                    ApplicationDataManager.persistTeamFeedSettings(teamFeedSettings);
                }
            } else {
                LogUtil.d("team feed config value --> " + teamFeedConfig);
            }
        }
    }

    /**
     * Same reset-then-fill pattern, reading the enabled array of scrapbook.
     */
    public void getFirebaseRemoteScrapbook() {
        OnDeckConfiguration.getScrapbookEnabledTeams().clear();
        String memberRight = getFirebaseRemoteConfigInstance().getString("scrapbook");
        if (!TextUtils.isEmpty(memberRight)) {
            try {
                JSONObject obj = new JSONObject(memberRight);
                JSONArray jsonArray = obj.getJSONArray("enabled");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OnDeckConfiguration.appendScrapbookEnabled(jsonArray.getString(i));
                        LogUtils.i("OnDeck scrapbook enabled=" + jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other parsers, nothing is cleared first, and even an empty value is passed to
     * processPushNotificationSettings. Stored settings change only when it returns non-null.
     */
    public void getFirebaseRemotePushNotification() {
        String pushSettings = getFirebaseRemoteConfigInstance().getString("push_message_types");
        LogUtils.i("OnDeck FirebaseRemotePushNotification messageTypes=" + pushSettings);
        JSONObject pushMessagesObject = ApplicationDataManager.processPushNotificationSettings(pushSettings);
        if (pushMessagesObject != null) {
            ApplicationDataManager.persistPushNotificationSettings(pushMessagesObject);
        }
    }

    /**
     * Force is parsed before optional. If optional is missing or malformed, the force setting is
     * already stored and the optional one keeps its previous value. Each object needs
     * minimumAcceptedVersionCode, alertTitle and alertMessage.
     */
    public void getFirebaseUpgradeVersion() {
        String upgradeVersion = getFirebaseRemoteConfigInstance().getString("upgrade_client");
        if (!TextUtils.isEmpty(upgradeVersion)) {
            try {

                JSONObject obj = new JSONObject(upgradeVersion);

                JSONObject force = obj.getJSONObject("force");
                int versionCode = force.getInt("minimumAcceptedVersionCode");
                LogUtils.i("OnDeck force upgrade versionCode=" + versionCode);
                OnDeckConfiguration.setForceUpgradeVersion(new OnDeckConfiguration.UpgradeVersion(versionCode, force.getString("alertTitle"), force.getString("alertMessage")));

                JSONObject optional = obj.getJSONObject("optional");
                versionCode = optional.getInt("minimumAcceptedVersionCode");
                LogUtils.i("OnDeck optional upgrade versionCode=" + versionCode);
                OnDeckConfiguration.setOptionalUpgradeVersion(new OnDeckConfiguration.UpgradeVersion(versionCode, optional.getString("alertTitle"), optional.getString("alertMessage")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getFirebaseCalendarRefreshInterval() {
        long calendar_refresh_interval = getFirebaseRemoteConfigInstance().getLong("calendar_refresh_interval");
        LogUtils.i("OnDeck getFirebaseCalendarRefreshInterval calendar_refresh_interval=" + calendar_refresh_interval);
        // The remote value is in seconds and converted to milliseconds, e.g. 300 becomes 300000.
        // Zero, negative or unset values (getLong reads unset as 0) keep the existing interval.
        if (calendar_refresh_interval > 0) {
            CalendarDataManger.autoReloadCalendarInterval = calendar_refresh_interval * 1000;
        }
    }

    /**
     * Copies the flag into ApplicationDataManager.ccpaExtended as a side effect and also returns
     * it; an unset key reads as false.
     */
    public boolean getFirebaseRemoteConfigCCPAExtended() {
        boolean ccpa_extended = getFirebaseRemoteConfigInstance().getBoolean("ccpa_extended");
        LogUtils.i("OnDeck ccpa_extended=" + ccpa_extended);
        ApplicationDataManager.ccpaExtended = ccpa_extended;
        return ccpa_extended;
    }

    /**
     * Expected shape: an object mapping each key to an array of ids. For example, a key k with
     * array [a, b] becomes k mapped to the list a, b, and keys whose value is not an array are
     * skipped.
     */
    public void getFirebaseInstanceFiltersExceptions() {
        // The stored map is first replaced with an empty one, so a missing or malformed value
        // leaves no exceptions.
        OnDeckConfiguration.setInstantFiltersExceptionsMap(new HashMap<>());
        String setupv4Config = getFirebaseRemoteConfigInstance().getString("instant_filters_exceptions");

        Map<String, List<String>> scrapbookSettings = new HashMap<>();
        if (!TextUtils.isEmpty(setupv4Config)) {
            try {
                JSONObject obj = new JSONObject(setupv4Config);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = obj.get(key);
                    if (value instanceof JSONArray) {
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < ((JSONArray) value).length(); i++) {
                            ids.add(((JSONArray) value).getString(i));
                        }
                        scrapbookSettings.put(key, ids);
                    }
                    // The same map being filled is published after every key, so a parse error
                    // keeps the keys read before it.
                    OnDeckConfiguration.setInstantFiltersExceptionsMap(scrapbookSettings);
                    LogUtils.i("OnDeck scrapbook enabled=" + scrapbookSettings.size());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Here the remote value is a bare JSON array of brand names rather than an object; the list is
     * replaced by an empty one before parsing.
     */
    public void getFirebaseUnsupportedCreditCardBrands() {
        OnDeckConfiguration.setUnsupportedCreditCardBrands(new ArrayList<>());
        String setupv4Config = getFirebaseRemoteConfigInstance().getString("unsupported_credit_card_brands");
        if (!TextUtils.isEmpty(setupv4Config)) {
            try {
                JSONArray jsonArray = new JSONArray(setupv4Config);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OnDeckConfiguration.appendUnsupportedCreditCardBrands(jsonArray.getString(i));
                        LogUtils.i("appendUnsupportedCreditCardBrands=" + jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reset-then-fill pattern as the other team lists, reading the disabled array of
     * bpiDisabled; a missing array throws and is caught, leaving the list empty.
     */
    public void getFirebaseRemoteConfigBPIDisabled() {
        OnDeckConfiguration.resetTeamBPIDisabledList();
        String memberRight = getFirebaseRemoteConfigInstance().getString("bpiDisabled");
        if (!TextUtils.isEmpty(memberRight)) {
            try {
                JSONObject obj = new JSONObject(memberRight);
                JSONArray disabledJsonArray = obj.getJSONArray("disabled");
                if (disabledJsonArray.length() > 0) {
                    for (int i = 0; i < disabledJsonArray.length(); i++) {
                        OnDeckConfiguration.appendBPIDisabledTeam(disabledJsonArray.getString(i));
                        LogUtils.i("OnDeck BPI disabled=" + disabledJsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
