/*
 * Acts as a static hub for app-wide state. It holds a lazily built shared Gson, lazily loaded
 * conversion tables, and many small settings read and written through PersistenceManager, many
 * keyed by the remembered email plus the current team alias and role from CacheDataManager.
 * Network loads share one pattern: a Task given to Invoker.invoke makes the service call in
 * operate, often writes the result into CacheDataManager, and updateUI or handleErrorInUI passes
 * it to an ApplicationDataManagerListener or DataManagerListener. Default CustomizedFilter
 * builders feed loadDefaultFilters, and the two matching methods test entities against such
 * filters. Credentials move between preferences and memory, so loadAppCredentialsFromRef must run
 * before loadCredentialsFromPreferences copies them into the cache.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.remoting.DateRangeParamTypeAdapter;
import com.elrafen.mainset.remoting.DateTypeAdapter;
import com.elrafen.mainset.remoting.SavedFilterRequestValueStrategy;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.serializer.ContentItemModelDeserializer;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.TokenParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.entities.ASATableConversionData;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.ASATableMap;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AccountDetailMore;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Currency;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PendingTestSetResultsCollection;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.entities.YMCACoach;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.ISafeSportService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.elrafen.ondeck.utilities.JSONHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.service.ICoreService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method here is static, so its state lasts for the whole process and is shared by
 * every caller.
 */
public class ApplicationDataManager {

    /**
     * Built by createGson on first use and never rebuilt afterwards, so deserializers registered
     * with CoreAppService after that first call are not picked up.
     */
    private static Gson gSon;
    /**
     * Registers the adapters in a fixed order: saved-filter values, Date, content items and
     * DateRageParam first, then every deserializer registered with CoreAppService, then
     * CoreAppService's builder hook, and finally create(). DateRageParam uses a hierarchy adapter,
     * so its subclasses are handled by the same adapter. Pretty printing is switched on only in
     * debug builds, so release builds produce compact JSON.
     */
    public static Gson createGson() {
        if (null == gSon) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class,
                            new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(ContentItemBaseModel.class, new ContentItemModelDeserializer())
                    .registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter())
                    ;
            if (CoreAppService.BuildConfig.DEBUG) {
                gsonBuilder.setPrettyPrinting();
            }
            // Each entry maps a Type to an adapter object. Gson's registerTypeAdapter throws
            // IllegalArgumentException for an object that is not a serializer, deserializer,
            // instance creator or TypeAdapter.
            for (Map.Entry<Type, Object> pair:
                    CoreAppService.getInstance().getRegisteredJSONDeserialization().entrySet()) {
                gsonBuilder.registerTypeAdapter(pair.getKey(), pair.getValue());
            }
            // Runs after the loop, so the hook sees a builder that already holds every adapter and
            // can still add or change settings before create().
            CoreAppService.getInstance().additionalConfigGsonBuilder(gsonBuilder);

            gSon = gsonBuilder.create();
        }
        return gSon;
    }
    /**
     * Stays null until setVersion is called; getVersion only hands it back.
     */
    private static String version;

    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day. The product is computed in int and fits well
     * below Integer.MAX_VALUE. isAbleToPreloadCalendarAttendances waits this long between
     * preloads.
     */
    private static final long CALENDAR_PRELOAD_INTERVAL = 24 * 3600*1000;
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes.
     */
    private static final long CALENDAR_REFRESH_PRELOAD_INTERVAL = 10 * 60 * 1000;
    /**
     * Fallback currency for getCurrencyCode and getCurrencySign when no team is signed in. It is
     * public and not final, so any caller can replace it.
     */
    public static Currency DefaultCurrency = new Currency("US","USD", "$", "US Dollar");
    /**
     * Held only in memory. It starts false in every new process and changes only through
     * setIsApplicationResourceDataSetup.
     */
    private static boolean isApplicationResourceDataSetup = false;

    //Controlling biometric authentication
    private static final long BIOMETRIC_SESSION_TIME = 10 * 60 * 1000; //10 mins

    /**
     * The field shares its type's name. Inside this class, an expression such as
     * AppSettingsPrivacyModel.isMemberPreferredNameDisplayed() therefore goes through the field,
     * because Java prefers a variable over a type when a simple name could be either. It is null
     * until assigned from outside, and the preferred-name accessors treat null as off.
     */
    public static AppSettingsPrivacyModel AppSettingsPrivacyModel;

    public static boolean ccpaExtended = false;

    public static boolean hasLoadApplicationData;

    public static int ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION = 6;
    /**
     * Empty until getSafeSportUrl succeeds. isUSASSafeSportEnabled reports true only while this
     * holds a non-empty value.
     */
    public static String safeSportUrl = "";

    /**
     * Holder for the unread push messages, so saveUnreadPushNotificationMessagesToRef can
     * serialize the whole list as a single object.
     */
    private static class PushMessageRefenrenceObject extends ODObject {
        private List<PushMessage> messages;
        public List<PushMessage> getMessages(){
            return messages;
        }
        /**
         * Copies the list, so later edits to the cached list do not change what gets serialized. A
         * null list makes the ArrayList constructor throw NullPointerException.
         */
        public PushMessageRefenrenceObject(List<PushMessage> messages){
            this.messages = new ArrayList<PushMessage>(messages);
        }
    }

    public static boolean isUSASSafeSportEnabled() {
        return !TextUtils.isEmpty(safeSportUrl);
    }

    /**
     * Returns false while no privacy model is loaded, so preferred names stay off by default.
     */
    public static boolean isUsePreferredNameGlobal(){
        if(AppSettingsPrivacyModel == null) {
            return false;
        }
        return AppSettingsPrivacyModel.isMemberPreferredNameDisplayed();
    }

    /**
     * Does nothing while the model is null, so a value set before the model arrives is lost.
     */
    public static void setIsUsePreferredNameGlobal(boolean isUse) {
        if(AppSettingsPrivacyModel != null) {
            AppSettingsPrivacyModel.setMemberPreferredNameDisplayed(isUse);
        }
    }

    public static boolean isApplicationResourceDataSetup() {
        return isApplicationResourceDataSetup;
    }

    public static void setIsApplicationResourceDataSetup(boolean isApplicationResourceDataSetup) {
        ApplicationDataManager.isApplicationResourceDataSetup = isApplicationResourceDataSetup;
    }

    private static ASATableMap asaTableMap;
    /**
     * The first access loads the table through loadASATableMap using the application context.
     * Later calls return the same object until setAsaTableMap replaces it.
     */
    public static ASATableMap getAsaTableMap() {
        if(asaTableMap == null) {
            loadASATableMap(CoreAppService.getInstance().getApplicationContext());
        }
        return asaTableMap;
    }

    public static void setAsaTableMap(ASATableMap asaTableMap) {
        ApplicationDataManager.asaTableMap = asaTableMap;
    }

    /**
     * Prefers the copy kept in PersistenceManager. Only when none can be restored does it read the
     * table through JSONHelper and store it, so later launches skip that read. An empty or null
     * stored string makes Gson return null, which counts as nothing restored.
     */
    public static void loadASATableMap(Context context) {
        ASATableMap restoredData = restoreASATableMap();
        if(restoredData == null) {
            restoredData = JSONHelper.loadASATableMap(context);
            persistASATableMap(restoredData);
        }
        setAsaTableMap(restoredData);
    }

    private static ASATableConversionData asaTableConversionData;
    /**
     * Unlike the table map, this data is never persisted, so each process reloads it through
     * JSONHelper on first access.
     */
    public static ASATableConversionData getAsaTableConversionData() {
        if(asaTableConversionData == null) {
            loadASATableConversionData(CoreAppService.getInstance().getApplicationContext());
        }
        return asaTableConversionData;
    }

    public static void setAsaTableConversionData(ASATableConversionData asaTableConversionData) {
        ApplicationDataManager.asaTableConversionData = asaTableConversionData;
    }

    public static void loadASATableConversionData(Context context) {
        ASATableConversionData data = JSONHelper.loadASAConversionData(context);
        setAsaTableConversionData(data);
    }

    private static ConversionData conversionData;
    /**
     * Loaded through JSONHelper on first access and afterwards kept only in memory.
     */
    public static ConversionData getConversionData() {
        if(conversionData == null) {
            loadConversionData(CoreAppService.getInstance().getApplicationContext());
        }
        return conversionData;
    }

    public static void setConversionData(ConversionData conversionData) {
        ApplicationDataManager.conversionData = conversionData;
    }

    public static void loadConversionData(Context context) {
        ConversionData data = JSONHelper.loadConversionData(context);
        setConversionData(data);
    }

    /**
     * Reads false while the key has never been written.
     */
    public static boolean isAppAllowingDebugOnRef() {
        return PersistenceManager.getBoolean("KEY_ALLOW_DEBUG_PAGE", false);
    }

    public static void setAppAllowingDebugOnRef(boolean isAllow) {
        PersistenceManager.putBoolean("KEY_ALLOW_DEBUG_PAGE", isAllow);
    }

    public static String getBioAppCredentialsOnRef(){
        return PersistenceManager.getString("KEY_BIOMETRIC_APP_CREDENTIALS");
    }

    public static void setBioAppCredentialsOnRef(String appCredentials){
        PersistenceManager.putString("KEY_BIOMETRIC_APP_CREDENTIALS", appCredentials);
    }

    public static String getPushNotificationTokenOnRef(){
        return PersistenceManager.getString("PushNotificationToken");
    }

    public static void setPushNotificationTokenOnRef(String token){
        PersistenceManager.putString("PushNotificationToken", token);
    }

    /**
     * The time is stored as a decimal string rather than a long, and a missing or empty value
     * reads as 0. setAppLastOptionalUpgradeTime writes String.valueOf(long), so values it stored
     * parse back; any other non-numeric text would make Long.parseLong throw
     * NumberFormatException.
     */
    public static long getAppLastOptionalUpgradeTime(){
        String time = PersistenceManager.getString("KEY_APP_LAST_OPTIONAL_UPGRADE_TIME");
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        return Long.parseLong(time);
    }

    public static void setAppLastOptionalUpgradeTime(long timeInMilliseconds){
        PersistenceManager.putString("KEY_APP_LAST_OPTIONAL_UPGRADE_TIME", String.valueOf(timeInMilliseconds));
    }

    /**
     * A stored 0 means no active session, and isBiometricSessionTimeout returns false for it.
     */
    public static void resetBiometricSessionExpiredTime(){
        PersistenceManager.putLong("KEY_BIOMETRIC_TIME_OUT", 0);
    }

    /**
     * Stores an absolute expiry time of now plus 600,000 ms. Example: a call at 1,000,000 ms
     * stores 1,600,000.
     */
    public static void setBiometricSessionExpiredTime(){
        PersistenceManager.putLong("KEY_BIOMETRIC_TIME_OUT", System.currentTimeMillis() + BIOMETRIC_SESSION_TIME);
    }

    /**
     * True only when an expiry has been set and has passed. Example: with 1,600,000 stored, the
     * call reports false at 1,600,000 and true at 1,600,001. After
     * resetBiometricSessionExpiredTime, the stored 0 keeps it false.
     */
    public static boolean isBiometricSessionTimeout(){
        long m = PersistenceManager.getLong("KEY_BIOMETRIC_TIME_OUT");
        return m > 0 && System.currentTimeMillis() > m;
    }

    /**
     * Checks whether the key exists, not its value. Once setBiometricEnabled has written either
     * true or false, the user counts as already asked.
     */
    public static boolean isBiometricEnableAsked(){
        return PersistenceManager.containsKey("KEY_BIOMETRIC_ENABLED");
    }

    public static boolean isBiometricEnabled(){
        return PersistenceManager.getBoolean("KEY_BIOMETRIC_ENABLED", false);
    }

    public static void setBiometricEnabled(boolean isEnabled){
        PersistenceManager.putBoolean("KEY_BIOMETRIC_ENABLED", isEnabled);
    }

    /**
     * Credentials of the signed-in user (team login, user); set at login or restored from the
     * stored ones.
     */
    private static AppCredentials loggedInCredentials;

    /**
     * Replaces only the in-memory credentials and writes nothing to preferences;
     * saveAppCredentialsToRef does that.
     */
    public static void setLoggedInCredentials(AppCredentials appCredentials) {
        loggedInCredentials = appCredentials;
    }

    /**
     * Puts the credentials restored by loadAppCredentialsFromRef into the cache as the current
     * user and team.
     */
    public static void loadCredentialsFromPreferences() {
        // Without credentials from loadAppCredentialsFromRef or setLoggedInCredentials, the cache
        // is left untouched, so the call order matters.
        if (loggedInCredentials == null) {
            return;
        }
        CacheDataManager.setCurrentUser(loggedInCredentials.getUser());
        CacheDataManager.setCurrentTeam(loggedInCredentials.getAuthentication());
    }

    /**
     * Restores the stored silent-login credentials; false when none are stored or they cannot be
     * read.
     */
    public static boolean loadAppCredentialsFromRef() {
        String stored = PersistenceManager.getString(PersistenceManager.KEY_APP_CREDENTIALS);
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        // Any failure, including a failed cast to AppCredentials, is logged and leaves the field
        // null. The method then returns false instead of throwing.
        try {
            loggedInCredentials = (AppCredentials) Utils.deserializeObject(stored);
        } catch (Exception e) {
            LogUtils.e("loadAppCredentialsFromRef: " + e.getMessage());
            loggedInCredentials = null;
        }
        return loggedInCredentials != null;
    }

    public static void setAppCredentialsOnRef(String appCredentials) {
        PersistenceManager.putString(PersistenceManager.KEY_APP_CREDENTIALS, appCredentials);
    }

    /**
     * Serializes with Utils.serializeObject and stores the text under the credentials key. If
     * serialization fails, the stack trace is printed and the previously stored value stays.
     */
    public static void saveAppCredentialsToRef(AppCredentials appCredentials) {
        try {
            setAppCredentialsOnRef(Utils.serializeObject(appCredentials));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveAppCredentialsToRef, but under the biometric key that getBioAppUserFromRef
     * reads.
     */
    public static void saveBioAppCredentialsToRef(AppCredentials appCredentials) {
        try {
            setBioAppCredentialsOnRef(Utils.serializeObject(appCredentials));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user of the stored biometric credentials, or null.
     */
    public static User getBioAppUserFromRef() {
        String stored = getBioAppCredentialsOnRef();
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            AppCredentials credentials = (AppCredentials) Utils.deserializeObject(stored);
            return credentials != null ? credentials.getUser() : null;
        } catch (Exception e) {
            LogUtils.e("getBioAppUserFromRef: " + e.getMessage());
            return null;
        }
    }

    public static void setTokenOnRef(String token) {
        PersistenceManager.putString("KEY_TOKEN", token);
    }

    /**
     * Stored as the enum ordinal, with PRODUCTION_LOCATOR as the default. Reordering or removing
     * LOCATOR_SERVER constants changes what stored numbers mean, and an ordinal beyond values()
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Constants.LOCATOR_SERVER getServerLocatorOnRef() {
        int ordinal = PersistenceManager.getInt("KEY_LOCATOR_MODE", Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR.ordinal());
        return Constants.LOCATOR_SERVER.values()[ordinal];
    }

    public static void setLocatorModeOnRef(Constants.LOCATOR_SERVER locatorServer) {
        PersistenceManager.putInt("KEY_LOCATOR_MODE", locatorServer.ordinal());
    }

    /**
     * Stored as JSON text under one fixed key; clearServerInfoOnRef removes that key.
     */
    public static void setServerInfoOnRef(ServerLocator serverInfo) {
        PersistenceManager.putString("KEY_SERVER_INFO", CommonHelper.getGson().toJson(serverInfo));
    }

    public static void clearServerInfoOnRef() {
        PersistenceManager.removeKey("KEY_SERVER_INFO");
    }

    /**
     * Tags crash reports with the signed-in team login.
     */
    public static void setCrashlyticsForUser() {
        TeamsLoginResult team = CacheDataManager.getCurrentTeam();
        if (team != null) {
            Crashlytics.INSTANCE.setUser(team);
        }
    }

    /**
     * Whether the user signs in with biometrics (the biometric setting).
     */
    public static boolean isUsingBiometricCredentials(){
        return isBiometricEnabled();
    }

    public static void setUsingBiometricCredentials(boolean isUsing){
        setBiometricEnabled(isUsing);
    }

    /**
     * Turns the setting off and stores an empty string instead of removing the key.
     * getBioAppUserFromRef reads the empty string as no stored user.
     */
    public static void clearBiometricCredentials(){
        ApplicationDataManager.setBiometricEnabled(false);
        ApplicationDataManager.setBioAppCredentialsOnRef("");
    }

    public static boolean getRememberMeFromReference() {
        return PersistenceManager.getBoolean("RememberMe", false);
    }

    public static void setRememberMeToReference(boolean isRemember) {
        PersistenceManager.putBoolean("RememberMe", isRemember);
    }

    public static String getRememberEmailFromReference() {
        return PersistenceManager.getString("RememberEmail");
    }

    public static void setRememberEmailToReference(String email) {
        PersistenceManager.putString("RememberEmail", email);
    }

    /**
     * Key pattern is Menu_<email>_<alias>_<role>_<sport id>, so every email, team alias, role and
     * sport keeps its own order. Example: email E, alias A, role R and sport S give Menu_E_A_R_S.
     * Without a current team nothing is written.
     */
    public static void setMenuOrderOnRef(String order){

        if(CacheDataManager.getCurrentTeam() != null) {
            PersistenceManager.putString(String.format("%s_%s_%s_%s_%s", "Menu",
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole(),
                    CacheDataManager.getLoggedTeamSportIndentifier()), order);
        }
    }

    /**
     * Reads the same key as setMenuOrderOnRef. Returns an empty string when no team is signed in,
     * which loadMenuOrder treats as nothing saved.
     */
    public static String getMenuOrderOnRef(){
        if(CacheDataManager.getCurrentTeam() != null) {
            return PersistenceManager.getString(String.format("%s_%s_%s_%s_%s", "Menu",
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole(),
                    CacheDataManager.getLoggedTeamSportIndentifier()));
        }
        return "";
    }

    /**
     * This key leaves out the sport identifier, so the selected item is shared across sports for
     * the same email, alias and role.
     */
    public static void setSelectedMenuItemKeyOnRef(int key){
        if(CacheDataManager.getCurrentTeam() != null) {
            PersistenceManager.putInt(String.format("%s_%s_%s_%s", "MENU_SELECTED_KEY",
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole()), key);
        }

    }

    /**
     * Falls back to the TEAM_FEEDS ordinal when no team is signed in.
     */
    public static int getSelectedMenuItemKeyOnRef(){
        if(CacheDataManager.getCurrentTeam() != null) {
            return PersistenceManager.getInt(String.format("%s_%s_%s_%s", "MENU_SELECTED_KEY",
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole()));
        }
        return Constants.MENU_ITEMS.TEAM_FEEDS.ordinal();
    }

    /**
     * Keyed by CacheDataManager.getTeamUserKey() rather than by email. saveUserCustomizedFilter
     * writes through the setter below.
     */
    public static String getUserCustomizedFilterOnRef(){
        return PersistenceManager.getString("CustomizedFilter_" + CacheDataManager.getTeamUserKey());
    }

    public static void setUserCustomizedFilterOnRef(String serializeData){
        PersistenceManager.putString("CustomizedFilter_" + CacheDataManager.getTeamUserKey(), serializeData);
    }

    /**
     * Needs a current team, because getCurrentTeam() is dereferenced without a check. The key is
     * TimeStandardSelections_<email>_<first team name>_<first team server url>.
     */
    public static String getUserTimeStandardSelectionsOnRef() {
        return PersistenceManager.getString("TimeStandardSelections"
                + "_" + getRememberEmailFromReference()
                + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName()
                + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl());
    }

    public static void setUserTimeStandardSelectionsOnRef(String serializeData) {
        PersistenceManager.putString("TimeStandardSelections"
                + "_" + getRememberEmailFromReference()
                + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName()
                + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(),
                serializeData);
    }

    /**
     * Uses the same team-dependent key layout as the time standard selections. The stored int is
     * turned back into an option by INTENSITY_VIEW_OPTION.get, and ALL's value is the default.
     */
    public static Constants.INTENSITY_VIEW_OPTION getIntensityViewOptionsOnRef() {
        return Constants.INTENSITY_VIEW_OPTION.get(PersistenceManager.getInt(
                "KEY_SWIMMER_INTENSITY_VIEW_OPTIONS"
                        + "_" + getRememberEmailFromReference()
                        + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName()
                        + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(),
                Constants.INTENSITY_VIEW_OPTION.ALL.getValue()));
    }

    public static void setIntensityViewOptionsOnRef(Constants.INTENSITY_VIEW_OPTION viewOption) {
        PersistenceManager.putInt("KEY_SWIMMER_INTENSITY_VIEW_OPTIONS"
                        + "_" + getRememberEmailFromReference()
                        + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getName()
                        + "_" + CacheDataManager.getCurrentTeam().getFirstTeam().getServerUrl(),
                viewOption.getValue());
    }

    /**
     * The saved state id is kept per email and defaults to the id of attendanceStateOut(true).
     * When isForMeet is true, the cached state with that id is returned as is. Otherwise only its
     * in/out kind is kept and mapped to attendanceStateIn(false) or attendanceStateOut(false).
     * Example: a saved state whose isInType() is true yields attendanceStateIn(false) when
     * isForMeet is false.
     */
    public static IAttendanceState getUserAttendanceStatusSettingsOnRef(boolean isForMeet){
        IAttendanceState defaultState = AttendanceTypeHelper.Companion.attendanceStateOut(true);
        int defaultStateId = defaultState.getId();
        int defaultId = PersistenceManager.getInt("AttendanceStatusSettings" + "_" + getRememberEmailFromReference(),
                defaultStateId);
        if (isForMeet) {
            return CacheDataManager.getAttendanceState(defaultId, true);
        }
        return (CacheDataManager.getAttendanceState(defaultId, true).isInType()) ? AttendanceTypeHelper.Companion.attendanceStateIn(false) :
                AttendanceTypeHelper.Companion.attendanceStateOut(false);
    }

    public static void setUserAttendanceStatusSettingsOnRef(IAttendanceState attendanceState){
        PersistenceManager.putInt("AttendanceStatusSettings" + "_" + getRememberEmailFromReference(),
                attendanceState.getId());
    }

    /**
     * The setter stores getValue(), but this getter uses that number as an index into values(), so
     * each constant's value must equal its ordinal. COUNT's value is the default when nothing is
     * stored.
     */
    public static Constants.ATTENDANCE_DISPLAY_SETTINGS getUserAttendanceDisplaySettingsOnRef(){
		int defaultType = Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT.getValue();
		int savedType = PersistenceManager.getInt("AttendanceDisplaySettings" + "_" + getRememberEmailFromReference(), defaultType);
        return Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[savedType];
    }

    public static void setUserAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS value){
        PersistenceManager.putInt("AttendanceDisplaySettings" + "_" + getRememberEmailFromReference(),
                value.getValue());
    }

    /**
     * Follows the same value-as-index rule as the display setting, with YARD as the default.
     */
    public static Constants.ATTENDANCE_DISTANCE_SETTINGS getUserAttendanceDistanceSettingsOnRef(){
        int defaultType = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD.getValue();
        int savedType = PersistenceManager.getInt("AttendanceDistanceSettings" + "_" + getRememberEmailFromReference(), defaultType);
        return Constants.ATTENDANCE_DISTANCE_SETTINGS.values()[savedType];
    }

    public static void setUserAttendanceDistanceSettingsOnRef(Constants.ATTENDANCE_DISTANCE_SETTINGS value) {
        PersistenceManager.putInt("AttendanceDistanceSettings" + "_" + getRememberEmailFromReference(),
                value.getValue());
    }

    /**
     * No default is passed to getInt, so whatever PersistenceManager returns for a missing key is
     * used as the index into values().
     */
    public static Constants.ATTENDANCE_DISPLAY_SETTINGS getMemberAttendanceDisplaySettingsOnRef(){
        int savedType = PersistenceManager.getInt("MemberAttendanceDisplaySettings" + "_" + getRememberEmailFromReference());

        return Constants.ATTENDANCE_DISPLAY_SETTINGS.values()[savedType];
    }

    public static void setMemberAttendanceDisplaySettingsOnRef(Constants.ATTENDANCE_DISPLAY_SETTINGS value){
        PersistenceManager.putInt("MemberAttendanceDisplaySettings" + "_" + getRememberEmailFromReference(),
                value.getValue());
    }

    /**
     * PERCENT becomes COUNT, and any other stored setting becomes PERCENT. Example: two calls
     * starting from COUNT give PERCENT and then COUNT again.
     */
    public static void toggleMemberAttendanceDisplaySettingsOnRef() {
        ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(
                ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef() ==
                        Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT :
                        Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
    }

    /**
     * Stored inverted as a string: an empty or missing value means shown, and
     * setDisplayMyTimeInChart(false) writes "hidden". A fresh install therefore shows the time.
     */
    public static boolean isDisplayMyTimeInChart(){
        return TextUtils.isEmpty(PersistenceManager.getString("KEY_HIDE_MY_TIME_CHART" + "_" + getRememberEmailFromReference()));
    }

    public static void setDisplayMyTimeInChart(boolean isDisplay){
        PersistenceManager.putString("KEY_HIDE_MY_TIME_CHART" + "_" + getRememberEmailFromReference(),
                isDisplay ? "" : "hidden");
    }

    /**
     * Defaults to true (hidden) when unset. Dereferences the current team, so it needs a signed-in
     * team.
     */
    public static boolean isNoTimeStandardsHidden(){
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s",
                "KEY_HIDE_NO_TIME_STANDARDS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), true);
    }

    public static void setNoTimeStandardsVisibility(boolean isHidden){
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s",
                "KEY_HIDE_NO_TIME_STANDARDS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()),
                isHidden);
    }

    /**
     * screenAction is appended to the format pattern itself rather than passed as an argument. It
     * ends the key with no separator, and it must not contain %. Example: email E, alias A, role R
     * and action X give KEY_DISPLAY_COMMITTED_SWIMMERS_E_A_RX. An unset key reads as true.
     */
    public static boolean isDisplayCommittedRelaySwimmersOnly(String screenAction) {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s" + screenAction,
                "KEY_DISPLAY_COMMITTED_SWIMMERS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), true);
    }

    public static void setDisplayCommittedRelaySwimmersOnly(boolean isDisplayCommittedSwimmers, String screenAction) {
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s" + screenAction,
                "KEY_DISPLAY_COMMITTED_SWIMMERS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), isDisplayCommittedSwimmers);
    }

    /**
     * Same key layout as the committed-swimmers flag, with its own prefix; an unset key reads as
     * false.
     */
    public static boolean isDisplaySwimUpRelaySwimmersOnly(String screenAction) {
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s" + screenAction,
                "KEY_DISPLAY_SWIMUP_SWIMMERS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), false);
    }

    public static void setDisplaySwimUpRelaySwimmersOnly(boolean isDisplaySwimUpSwimmers, String screenAction) {
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s" + screenAction,
                "KEY_DISPLAY_SWIMUP_SWIMMERS",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), isDisplaySwimUpSwimmers);
    }

    /**
     * Defaults to swap mode (true) when the key was never set.
     */
    public static boolean isDraggingSwimmerInSwapMode(){
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s",
                "KEY_DRAG_SWIMMERS_OPTION",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), true);
    }

    public static void setDraggingSwimmerMode(boolean isSwapMode){
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s",
                "KEY_DRAG_SWIMMERS_OPTION",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()),
                isSwapMode);
    }

    public static String getUnReadPushNotificationMessages(){
        return PersistenceManager.getString("KEY_UNREAD_PUSH_MESSAGES");
    }

    /**
     * Writes only while a team is signed in, though the getter reads at any time. The key has no
     * user or team part, so one value is shared by every account on the device.
     */
    public static void setUnReadPushNotificationMessages(String messages){
        if(CacheDataManager.getCurrentTeam() != null) {
            PersistenceManager.putString("KEY_UNREAD_PUSH_MESSAGES", messages);
        }
    }

    public static String getMeetsCategoryFiltersOnRef(){
        return PersistenceManager.getString("KEY_MEETS_CATEGORY_FILTERS" + "_" + CacheDataManager.getTeamUserKey());
    }

    public static void setMeetsCategoryFiltersOnRef(String meetFilters){
        PersistenceManager.putString("KEY_MEETS_CATEGORY_FILTERS" + "_" + CacheDataManager.getTeamUserKey(), meetFilters);
    }

    public static String getLastTeamSportType(){
        return PersistenceManager.getString("KEY_LAST_TEAM_SPORT_TYPE");
    }

    public static void setLastTeamSportType(String sportType){
        PersistenceManager.putString("KEY_LAST_TEAM_SPORT_TYPE", sportType);
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        ApplicationDataManager.version = version;
    }

    public static void cancelRequests(Context context, final String tag) {
        CoroutineInvoker.Companion.cancelAllRequests();
    }
    public static void cancelAllRequests(Context context) {
        CoroutineInvoker.Companion.cancelAllRequests();
    }

    /**
     * Wraps the list as children of a placeholder ActionMenuItem(0) so it serializes as one
     * object, and loadMenuOrder unwraps the children again. A serialization failure is printed and
     * nothing is stored, and setMenuOrderOnRef also skips the write without a current team.
     */
    public static void saveMenuOrder(List<ActionMenuItem> actionMenuItems){
        ActionMenuItem menuItems = new ActionMenuItem(0);
        menuItems.setChildren(actionMenuItems);
        try {
            String menuOrder = Utils.serializeObject(menuItems);
            ApplicationDataManager.setMenuOrderOnRef(menuOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserCustomizedFilter() {
        try {
            String filterData = Utils.serializeObject(CacheDataManager.getUserCustomizedFilter());
            ApplicationDataManager.setUserCustomizedFilterOnRef(filterData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, when reading fails, or when the child list is empty, so
     * callers fall back to their own order. An exception from deserializing or a null child list
     * is caught and also yields null.
     */
    public static List<ActionMenuItem> loadMenuOrder(){
        try {
            String menuOrder = ApplicationDataManager.getMenuOrderOnRef();
            if(TextUtils.isEmpty(menuOrder)) {
                return null;
            }
            ActionMenuItem savedList = (ActionMenuItem) Utils.deserializeObject(menuOrder);
            if(savedList != null && savedList.getChildren().size() > 0){
                return savedList.getChildren();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Callback contract for the load helpers below: loadDataOnPrepare before work,
     * loadDataOnFinish with the result, loadDataOnError with a title and a message. Each helper
     * here checks for a null listener before calling it.
     */
    public interface ApplicationDataManagerListener<T> {
        public void loadDataOnPrepare();
        public void loadDataOnFinish(T param);
        public void loadDataOnError(String title, String message);
    }

    /**
     * Uses the current activity's default progress watcher with the loading text, so a current
     * activity must exist.
     */
    public static void loadAccountDetail(final int idNumber, final ApplicationDataManagerListener<AccountDetail> listener){
        loadAccountDetail(idNumber, listener,
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.loading))
        );
    }

    /**
     * An id of zero or less fails at once with an empty title and message, and no request is made.
     */
    public static void loadAccountDetail(final int idNumber, final ApplicationDataManagerListener<AccountDetail> listener, IProgressWatcher progressWatcher){
        if (idNumber <= 0) {
            if (listener != null) {
                listener.loadDataOnError("", "");
            }
            return;
        }
        Invoker.invoke(
                new Task<Void, AccountDetail>() {
                    @Override
                    public AccountDetail operate(Void ...params) throws Exception {
                        IAMAService IAMAService = ServiceFactory.get(IAMAService.class);
                        AccountDetail cellData=IAMAService.getAccountById(idNumber);
                        // A non-null detail is merged into the account found by
                        // getAccountById(idNumber, true) and marked fully loaded before it is
                        // returned. The listener gets the detail itself, not the account.
                        if (cellData != null) {
                            Account account = CacheDataManager.getAccountById(idNumber, true);
                            if (account != null) {
                                account.setAccountDetailInfo(cellData);
                                account.getDetailInfo().fullLoaded();
                            }
                        }
                        return cellData;
                    }
                    @Override
                    public void updateUI(AccountDetail response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                }, progressWatcher
        );
    }

    public static void loadFullAccountDetail(final int idNumber, final ApplicationDataManagerListener<Account> listener){
        loadFullAccountDetail(idNumber, listener, false);
    }

    /**
     * Returns the cached Account rather than the fetched detail. When no account with that id is
     * cached, members are not fetched and the listener receives null. Setting silent passes a null
     * progress watcher.
     */
    public static void loadFullAccountDetail(final int idNumber, final ApplicationDataManagerListener<Account> listener, boolean silent){
        Invoker.invoke(
                new Task<Void, Account>() {
                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public Account operate(Void ...params) throws Exception {
                        IAMAService iamaService = ServiceFactory.get(IAMAService.class);
                        AccountDetail cellData = iamaService.getAccountById(idNumber);
                        Account account = CacheDataManager.getAccountById(idNumber);
                        if (account != null) {
                            cellData.fullLoaded();
                            account.setDetailInfo(cellData);
                            // Each member detail from the service becomes a Member, and the same
                            // list object is set on both the account and the detail.
                            List<Member> memberList = Collections.transfer(iamaService.getMembersByAccountId(idNumber), detail -> Member.create(detail));
                            account.setMemberList(memberList);
                            cellData.setMemberList(memberList);
                        }
                        return account;
                    }
                    @Override
                    public void updateUI(Account response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                }, silent ? null : CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher()
        );
    }

    /**
     * Fetches the extra detail through IUserService and merges it into the cached account when one
     * exists. The listener receives the extra detail either way.
     */
    public static void loadAccountDetailMore(final int idNumber, final ApplicationDataManagerListener<AccountDetailMore> listener){
        Invoker.invoke(
                new Task<Void, AccountDetailMore>() {
                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public AccountDetailMore operate(Void ...params) throws Exception {

                        AccountDetailMore cellData = ServiceFactory.get(IUserService.class).getAccountDetailMore(idNumber);
                        Account account = CacheDataManager.getAccountById(idNumber);
                        if (account != null) {
                            account.setAccountDetailInfoMore(cellData);
                            account.getDetailInfo().fullLoaded();
                        }
                        return cellData;
                    }
                    @Override
                    public void updateUI(AccountDetailMore response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher()
        );
    }

    public static void loadMemberDetail(final int idNumber, IProgressWatcher progressWatcher){
        loadMemberDetail(idNumber, null, progressWatcher);
    }

    /**
     * listener.loadDataOnPrepare runs here, before the access check, so even a refused request
     * notifies the listener. The task's onPrepare calls it again when the request goes ahead.
     */
    public static void loadMemberDetail(final int idNumber, final ApplicationDataManagerListener<MemberDetail> listener, IProgressWatcher progressWatcher){
        if(listener != null) {
            listener.loadDataOnPrepare();
        }

        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        // When isNAAUser is true, only members attached to the current user's account detail may
        // be loaded, and any other id fails with a fixed message and no request. With a null
        // account detail the check is skipped.
        if (CacheDataManager.isNAAUser() && accountDetail!=null &&  !accountDetail.isAttachedMember(idNumber)) {
            if( listener != null ){
                listener.loadDataOnError("Can not get other child info", "Can not get other child info");
            }
            return;
        }

        Invoker.invoke(
                new Task<Void, MemberDetail>() {
                    @Override
                    public MemberDetail operate(Void ...params) throws Exception {
                        ISwimmerService iSwimmerService = ServiceFactory.get(ISwimmerService.class);
                        return iSwimmerService.getSwimmerById(idNumber);
                    }

                    @Override
                    public void updateUI(MemberDetail response){
                        // Caching happens in updateUI rather than in operate, and only for a
                        // non-null response.
                        if (response != null){
                            UserDataManager.setMemberDetailInfo(idNumber, response);
                        }
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                }, progressWatcher
        );
    }

    public static void getAccountBalances(final ApplicationDataManagerListener<List<AccountBalance>> listener, IProgressWatcher progressWatcher) {
        getAccountBalances(true, listener, progressWatcher);
    }

    /**
     * With needsCache set and a non-empty cache, the listener gets the cached list straight away,
     * without loadDataOnPrepare. An empty cache always triggers a fetch, so an empty balance list
     * is fetched again on every call.
     */
    public static void getAccountBalances(boolean needsCache, final ApplicationDataManagerListener<List<AccountBalance>> listener, IProgressWatcher progressWatcher) {
        if (needsCache && CacheDataManager.getAccountBalances().size() > 0) {
            if (listener != null) {
                listener.loadDataOnFinish(CacheDataManager.getAccountBalances());
            }
            return;
        }
        Invoker.invoke(
                new Task<Void, List<AccountBalance>>() {
                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public List<AccountBalance> operate(Void ...params) throws Exception {
                        // Only a non-null result replaces the cache.
                        List<AccountBalance> cellData = ServiceFactory.get(IUserService.class).getAccountBalances();
                        if (cellData != null) {
                            CacheDataManager.setAccountBalances(cellData);
                        }
                        return cellData;
                    }
                    @Override
                    public void updateUI(List<AccountBalance> response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }
                }, progressWatcher
        );
    }

    public static void getChartOfAccounts(final ApplicationDataManagerListener<List<ChartOfAccount>> listener) {
        // A non-empty cached list is returned at once. Otherwise the list is fetched without a
        // progress watcher.
        if (CacheDataManager.getChartOfAccounts().size() > 0) {
            if (listener != null) {
                listener.loadDataOnFinish(CacheDataManager.getChartOfAccounts());
            }
            return;
        }
        Invoker.invoke(
                new Task<Void, List<ChartOfAccount>>() {
                    @Override
                    public List<ChartOfAccount> operate(Void ...params) throws Exception {
                        List<ChartOfAccount> cellData = ServiceFactory.get(IUserService.class).getChartOfAccounts();
                        if (cellData != null) {
                            // Sorted by name with String.compareTo before caching. That order is
                            // case-sensitive, with uppercase before lowercase, so "Zeta" sorts
                            // ahead of "alpha".
                            java.util.Collections.sort(cellData, new Comparator<ChartOfAccount>() {
                                @Override
                                public int compare(ChartOfAccount o1, ChartOfAccount o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });
                            CacheDataManager.setChartOfAccounts(cellData);
                        }
                        return cellData;
                    }
                    @Override
                    public void updateUI(List<ChartOfAccount> response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                },(IProgressWatcher) null
        );
    }

    public static void getBillingDetail(final int billingId, final ApplicationDataManagerListener<Billing> listener){
        Invoker.invoke(
                new Task<Void, Billing>() {
                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                    @Override
                    public Billing operate(Void ...params) throws Exception {
                        IUserService iUserService = ServiceFactory.get(IUserService.class);
                        return iUserService.getBillingDetail(billingId);
                    }

                    @Override
                    public void updateUI(Billing response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                },(IProgressWatcher) null
        );
    }

    /**
     * Sends the token through ICommonService.submitToken with fixed platform fields and passes
     * isDeleted through. onPrepare is empty, so the listener never gets loadDataOnPrepare, and
     * handleErrorInUI returns false where the other loaders here return true.
     */
    public static void updateDevicePushToken(final String token, final boolean isDeleted, final ApplicationDataManagerListener<Void> listener){
        Invoker.invoke(
                new Task<Void, Void>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                    @Override
                    public Void operate(Void ...params) throws Exception {
                        ServiceFactory.get(ICommonService.class).submitToken(
                                new TokenParam("android", 2, token, isDeleted));
                        return null;
                    }

                    @Override
                    public void updateUI(Void response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return false;
                    }

                },(IProgressWatcher) null
        );
    }

    public static void getYMCACoach(final int idNumber, final ApplicationDataManagerListener<YMCACoach> listener){
        Invoker.invoke(
                new Task<Void, YMCACoach>() {
                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return UIHelper.getResourceString(R.string.loading);
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                    @Override
                    public YMCACoach operate(Void ...params) throws Exception {
                        // A non-null coach is stored in CacheDataManager before the listener
                        // receives it.
                        YMCACoach cellData = ServiceFactory.get(ICommonService.class).getYMCACoach(idNumber);
                        if(cellData != null)
                            CacheDataManager.setYmcaCoach(cellData);
                        return cellData;
                    }
                    @Override
                    public void updateUI(YMCACoach response){
                        if(listener != null) {
                            listener.loadDataOnFinish(response);
                        }
                    }
                },(IProgressWatcher) null
        );
    }

    //// BEGIN DEFAULT CUSTOMIZED FILTERS ////

    public static CustomizedFilter defaultBillingCustomFilter(int id, String name, boolean isDefault) {
        // Starts from the billing filter instance supplied by CoreAppService. It then adds Active
        // account status (id 20) and include-deleted No (id 0), both under categories looked up
        // with getAccountFilterCategory. Its own type is set to ACCOUNT_FILTER, while
        // loadDefaultFilters stores it in the BILLING_FILTER slot.
        CustomizedFilter customizedFilter = CoreAppService.getInstance().createBillingCustomizedFilter();
        customizedFilter.setId(id);
        customizedFilter.setDefault(isDefault);

        FilterCategory filterCategory = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption filterOption = new AccountStatus();
        filterOption.setId(20);
        filterOption.setName("Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(filterCategory, filterOption);

        FilterCategory includeDeletedFilterCategory = CacheDataManager.getAccountFilterCategory("includeDeleted");
        FilterOption includeDeletedFilterOption = new YesNo();
        includeDeletedFilterOption.setId(0);
        includeDeletedFilterOption.setName("No");
        includeDeletedFilterOption.setOptionName("No");
        customizedFilter.addFilter(includeDeletedFilterCategory, includeDeletedFilterOption);

        customizedFilter.setFilterType(Constants.FILTER_TYPE.ACCOUNT_FILTER);
        customizedFilter.setName(name);
        return customizedFilter;
    }

    /**
     * Adds the same two filters as the billing default, but on a plain CustomizedFilter named at
     * construction.
     */
    public static CustomizedFilter defaultAccountCustomFilter(int id, String name, boolean isDefault) {
        CustomizedFilter customizedFilter = new CustomizedFilter(name);
        customizedFilter.setId(id);
        customizedFilter.setDefault(isDefault);

        FilterCategory filterCategory = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption filterOption = new AccountStatus();
        filterOption.setId(20);
        filterOption.setName("Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(filterCategory, filterOption);

        FilterCategory includeDeletedFilterCategory = CacheDataManager.getAccountFilterCategory("includeDeleted");
        FilterOption includeDeletedFilterOption = new YesNo();
        includeDeletedFilterOption.setId(0);
        includeDeletedFilterOption.setName("No");
        includeDeletedFilterOption.setOptionName("No");
        customizedFilter.addFilter(includeDeletedFilterCategory, includeDeletedFilterOption);

        customizedFilter.setFilterType(Constants.FILTER_TYPE.ACCOUNT_FILTER);
        return customizedFilter;
    }

    /**
     * Practice default: a single date-range category holding the cache's ALL range, with id
     * -1073741823 as used by several other defaults.
     */
    public static CustomizedFilter defaultPracticeCustomFilter() {
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);

        FilterCategory dateRangeCategory = new FilterCategory("Date Range", "dateRange");
        DateRange dateRange = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.ALL);
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(dateRangeCategory, dateRange);

        customizedFilter.setFilterType(Constants.FILTER_TYPE.PRACTICE_FILTER);
        return customizedFilter;
    }

    /**
     * This wrapper and the similar ones below reuse the swimmer default (Active status,
     * include-deleted No, random id) and change only the filter type.
     */
    public static CustomizedFilter defaultPracticeSwimmerCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultStudentsCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.STUDENTS_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultWorkoutCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.WORKOUT_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultBestTimeCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BESTTIME_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultIntensityCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.INTENSITY_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultTestSetTimesReportCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER);
        return customizedFilter;
    }

    /**
     * The test-sets report, swimmer workouts, run-meet event and best-time event defaults hold no
     * filter categories; they set only id, default flag, selection and type.
     */
    public static CustomizedFilter defaultTestSetsReportCustomFilter() {
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER);
        customizedFilter.setSelected(true);
        return customizedFilter;
    }

    public static CustomizedFilter defaultSwimmerWorkoutsCustomFilter() {
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER);
        customizedFilter.setSelected(true);
        return customizedFilter;
    }

    public static CustomizedFilter defaultEventSwimmerCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER);
        customizedFilter.setDefault(true);
        return customizedFilter;
    }

    public static CustomizedFilter defaultRunmeetEventCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setSelected(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultBestTimeEventSwimmerCustomFilter() {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultBestTimeEventCustomFilter(){
        CustomizedFilter customizedFilter = new CustomizedFilter(UIHelper.getResourceString(R.string.label_default_filter));
        customizedFilter.setId(-1073741823);
        customizedFilter.setDefault(true);
        customizedFilter.setSelected(true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultRunmeetSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER);
        return customizedFilter;
    }

    /**
     * Built through defaultMemberCustomFilter with a random id, after which its type is
     * overwritten with USAS_CERTIFICATION_FILTER.
     */
    public static CustomizedFilter defaultUSASMemberCertificationCustomFilter(){
        CustomizedFilter customizedFilter = defaultMemberCustomFilter(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_default_filter), true);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultMeetEntryEventSwimmerCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER);
        return customizedFilter;
    }

    /**
     * The member, send-workout and USAS defaults take id, name and default flag from the caller,
     * and loadDefaultFilters passes -1073741823 for each.
     */
    public static CustomizedFilter defaultMemberCustomFilter(int id, String name, boolean isDefault) {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(id, name, isDefault);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.MEMBER_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultMemberSendWorkoutCustomFilter(int id, String name, boolean isDefault) {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(id, name, isDefault);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultUSASCustomFilter(int id, String name, boolean isDefault) {
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter(id, name, isDefault);
        customizedFilter.setFilterType(Constants.FILTER_TYPE.USAS_FILTER);
        return customizedFilter;
    }

    public static CustomizedFilter defaultRelaySwimmersCustomFilter(){
        CustomizedFilter customizedFilter = defaultSwimmerCustomFilter();
        customizedFilter.setFilterType(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER);
        return customizedFilter;
    }

    /**
     * Takes its id from Utils.getRandomInt(), so every call, including each run of
     * loadDefaultFilters, yields a filter with a fresh id.
     */
    public static CustomizedFilter defaultSwimmerCustomFilter() {
        return defaultSwimmerCustomFilter(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_default_filter), true);
    }

    /**
     * Unlike the account defaults, these categories are built locally with fixed labels and keys
     * (memberStatus, includeDeleted) instead of being looked up in the cache. No filter type is
     * set, so each caller sets one.
     */
    public static CustomizedFilter defaultSwimmerCustomFilter(int id, String name, boolean isDefault) {
        CustomizedFilter customizedFilter = new CustomizedFilter(name);
        customizedFilter.setId(id);
        customizedFilter.setDefault(isDefault);
        FilterCategory memberStatusCategory = new FilterCategory("Member Status", "memberStatus");
        MemberStatus memberStatus = new MemberStatus(20, "Active");
        customizedFilter.setSelected(true);
        customizedFilter.addFilter(memberStatusCategory, memberStatus);

        FilterCategory includeDeletedCategory = new FilterCategory("Included Deleted", "includeDeleted");
        FilterOption includeDeleted = new YesNo();
        includeDeleted.setId(0);
        includeDeleted.setName("No");
        includeDeleted.setOptionName("No");
        customizedFilter.addFilter(includeDeletedCategory, includeDeleted);

        return customizedFilter;
    }

    /**
     * Neither default nor selected: id 1, name "none", and one single-option Recipients category
     * holding option 0.
     */
    public static CustomizedFilter defaultNewRecipientsFilter(){
        CustomizedFilter filter = new CustomizedFilter("none");
        filter.setId(1);
        filter.setDefault(false);
        filter.addFilter(new SingleOptionFilterCategory("Recipients", "allActiveAccounts"),
                new FilterOption(0, "All Active Accounts"));
        return filter;
    }

    //// END DEFAULT CUSTOMIZED FILTERS ////


    public static void sendAllLocationsLoadedBroadcast() {
        // The four senders differ only in code and message, and receivers tell them apart by the
        // "code" extra.
        sendBroadcast("204", "Locations Loaded");
    }

    public static void sendAllRostersLoadedBroadcast() {
        sendBroadcast("203", "Rosters Loaded");
    }

    public static void sendAllSelectOptionsLoadedBroadcast() {
        sendBroadcast("206", "Select Options Loaded");
    }

    public static void sendMainSetOptionsLoadedBroadcast() {
        sendBroadcast("208", "Select MainSet Options Loaded");
    }

    /**
     * Broadcasts a fixed data-loading action through the application context, with code and
     * message as string extras. No target component is set, so every receiver registered for that
     * action gets it.
     */
    private static void sendBroadcast(String codeString, String messageString) {
        // A Broadcast's message
        Intent intent = new Intent();
        intent.putExtra("code", codeString);
        intent.putExtra("message", messageString);
        intent.setAction("com.ondeck.dataLoadingAction");
        CoreAppService.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Only 1 and 2 get names (Male and Female); any other id keeps its id with the name left
     * unset.
     */
    public static Gender getGenderByNonZeroId(int id) {
        Gender gender = new Gender();
        gender.setId(id);
        if(id == 1) {
            gender.setName("Male");
        }else if(id == 2) {
            gender.setName("Female");
        }
        return gender;
    }

    /**
     * Maps 0 to Female and every other id to Male, the reverse of getGenderByIdZeroMale. Example:
     * id 1 is Male here but Female there.
     */
    public static Gender getGenderByIdZeroFemale(int id) {
        Gender gender = new Gender();
        gender.setId(id);
        if (id == 0) {
            gender.setName("Female");
        }else {
            gender.setName("Male");
        }
        return gender;
    }

    public static Gender getGenderByIdZeroMale(int id) {
        Gender gender = new Gender();
        gender.setId(id);
        if (id == 0) {
            gender.setName("Male");
        }else {
            gender.setName("Female");
        }
        return gender;
    }

    public static Account createDefaultAccount(int idNumber) {
        Account account = new Account();
        account.setId(idNumber);
        return account;
    }

    public static Member createDefaultMember(int idNumber) {
        Member member = new Member();
        member.setId(idNumber);
        return member;
    }

    /**
     * Copies the swimmer's identity and status fields into a new Member, then passes it to
     * UserDataManager.updateCachedMemberIfNeed before returning it.
     */
    public static Member createDefaultMember(Swimmer swimmer) {
        Member member = new Member();
        member.setId(swimmer.getMemberId());
        member.setFirstName(swimmer.getFirstName());
        member.setLastName(swimmer.getLastName());
        member.setAge(swimmer.getAge());
        member.setGender(swimmer.getGenderId());
        member.setSexCode(swimmer.getSexCode());
        member.setSwimmerOrgId(swimmer.getSwimmerOrgId());
        member.setStatus(swimmer.getMemberStatus());
        UserDataManager.updateCachedMemberIfNeed(member);
        return member;
    }

    /**
     * Id 0 with the unassigned label stands for no location, and the roster group helper below
     * follows the same rule.
     */
    public static Location createUnSpecifiedLocation() {
        return new Location(0, UIHelper.getResourceString(R.string.label_unassigned));
    }

    public static RosterGroup createUnSpecifiedRosterGroup() {
        return new RosterGroup(0, UIHelper.getResourceString(R.string.label_unassigned));
    }

    /**
     * Wraps the cached unread messages so they serialize as one object, and serialization failures
     * are only printed. setUnReadPushNotificationMessages skips the write when no team is signed
     * in.
     */
    public static void saveUnreadPushNotificationMessagesToRef() {
        List<PushMessage> listPushMessage = CacheDataManager.getUnreadPushNotificationMessages();
        PushMessageRefenrenceObject referenceObject = new PushMessageRefenrenceObject(listPushMessage);
        try {
            String messagesToSave = Utils.serializeObject(referenceObject);
            ApplicationDataManager.setUnReadPushNotificationMessages(messagesToSave);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void loadFilterCategoriesFromResource(){
        CacheDataManager.loadFilterOptions();
    }

    /**
     * Puts one default filter per filter type into CacheDataManager. Filters built through
     * defaultSwimmerCustomFilter() get a new random id on every run. The account, billing, USAS,
     * member and send-workout defaults use -1073741823.
     */
    public static void loadDefaultFilters() {
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BILLING_FILTER,
                defaultBillingCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER,
                defaultAccountCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.USAS_FILTER,
                defaultUSASCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.MEMBER_FILTER,
                defaultMemberCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.PRACTICE_FILTER,
                defaultPracticeCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER,
                defaultPracticeSwimmerCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.WORKOUT_FILTER,
                defaultWorkoutCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BESTTIME_FILTER,
                defaultBestTimeCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER,
                defaultEventSwimmerCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
                defaultRunmeetEventCustomFilter());
        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER,
                defaultRunmeetSwimmerCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER,
                defaultMeetEntryEventSwimmerCustomFilter());


        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
                defaultMemberSendWorkoutCustomFilter(-1073741823, UIHelper.getResourceString(R.string.label_default_filter), true));

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.INTENSITY_FILTER,
                defaultIntensityCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER,
                defaultTestSetTimesReportCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER,
                defaultTestSetsReportCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER,
                defaultSwimmerWorkoutsCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER,
                defaultRelaySwimmersCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_FILTER,
                defaultBestTimeEventCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.BEST_TIME_EVENT_SWIMMER_FILTER,
                defaultBestTimeEventSwimmerCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.USAS_CERTIFICATION_FILTER,
                defaultUSASMemberCertificationCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.STUDENTS_FILTER,
                defaultStudentsCustomFilter());

        CacheDataManager.setDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT,
                defaultNewRecipientsFilter());
    }

    /**
     * Key is <team name>$<username>@<type>_PreferenceData; for example, team T, user u and type X
     * give T$u@X_PreferenceData. Does nothing without a current user and team.
     */
    public static void persistPreferenceData(String persistType, Object object) {
        if (CacheDataManager.getCurrentUser() == null) return;
        if (CacheDataManager.getCurrentTeam() == null) return;
        String persistKey = String.format("%s$%s@%s_PreferenceData", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), persistType);
        PersistenceManager.putString(persistKey, CommonHelper.getGson().toJson(object));
    }
    /**
     * Returns null without a current user or team. It also returns null when nothing is stored,
     * since Gson yields null for null or empty input.
     */
    public static <T> T restorePreferenceData(String persistType, Class<T> classOfT) {
        if (CacheDataManager.getCurrentUser() == null) return null;
        if (CacheDataManager.getCurrentTeam() == null) return null;
        String persistKey = String.format("%s$%s@%s_PreferenceData", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), persistType);
        String data = PersistenceManager.getString(persistKey);
        return CommonHelper.getGson().fromJson(data, classOfT);
    }

    /**
     * Key is <team name>$<username>@<fixed label>_SplitDistanceConfig, the same key that
     * restoreSplitDistanceConfig reads.
     */
    public static void persistSplitDistanceConfigData(ODObject config) {
        String persistKey = String.format("%s$%s@%s_SplitDistanceConfig", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        PersistenceManager.putString(persistKey, CommonHelper.getGson().toJson(config));
    }

    /**
     * Without a user or team, a fresh config is returned but not stored.
     */
    public static SplitDistanceConfig restoreSplitDistanceConfig() {
        if (CacheDataManager.getCurrentUser() == null) return new SplitDistanceConfig();
        if (CacheDataManager.getCurrentTeam() == null) return new SplitDistanceConfig();
        String persistKey = String.format("%s$%s@%s_SplitDistanceConfig", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        String data = PersistenceManager.getString(persistKey);
        SplitDistanceConfig splitDistanceConfig = CommonHelper.getGson().fromJson(data, SplitDistanceConfig.class);
        // When nothing is stored yet, a fresh config is created and written back so later reads
        // find it.
        if(splitDistanceConfig == null) {
            splitDistanceConfig = new SplitDistanceConfig();
            persistSplitDistanceConfigData(splitDistanceConfig);
        }
        return splitDistanceConfig;
    }

    public static void persistTimeRaceResultCollection(TimeRaceResultCollection timeRaceResultCollection) {
        String persistKey = String.format("%s$%s@%s_TimeRaceResultCollection", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        PersistenceManager.putString(persistKey, CommonHelper.getGson().toJson(timeRaceResultCollection));
    }

    /**
     * Uses the same create-and-store fallback as the split-distance config, and builds its key
     * without a user or team check.
     */
    public static TimeRaceResultCollection restoreTimeRaceResultCollection() {
        String persistKey = String.format("%s$%s@%s_TimeRaceResultCollection", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        String data = PersistenceManager.getString(persistKey);
        TimeRaceResultCollection collection = CommonHelper.getGson().fromJson(data, TimeRaceResultCollection.class);
        if(collection == null) {
            collection = new TimeRaceResultCollection();
            persistTimeRaceResultCollection(collection);
        }
        return collection;
    }

    /**
     * This key uses underscores instead of $ and @: <team name>_<username>_<fixed
     * label>_PendingTestSetResultsCollection.
     */
    public static void persistPendingTestSetResultsCollection(PendingTestSetResultsCollection testSetResultsCollection) {
        String persistKey = String.format("%s_%s_%s_PendingTestSetResultsCollection", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
        PersistenceManager.putString(persistKey, CommonHelper.getGson().toJson(testSetResultsCollection));
    }

    public static PendingTestSetResultsCollection restorePendingTestSetResultsCollection() {
        String persistKey = String.format("%s_%s_%s_PendingTestSetResultsCollection", CacheDataManager.getTeamName(), CacheDataManager.getCurrentLoggedInUsername(),  "OnDeck_Persist_Data");
        String data = PersistenceManager.getString(persistKey);
        PendingTestSetResultsCollection collection = CommonHelper.getGson().fromJson(data, PendingTestSetResultsCollection.class);
        // When nothing is stored, an empty collection is created and saved before being returned.
        if(collection == null) {
            collection = new PendingTestSetResultsCollection();
            persistPendingTestSetResultsCollection(collection);
        }
        return collection;
    }

    /**
     * The entity passes when any non-empty category has a matching option. Categories with no
     * options are skipped, and a null filter or one with only empty categories passes. Example:
     * with status [Active] and gender [Male], an active female entity matches on status, the loop
     * breaks, and the result is true.
     */
    public static boolean isMatchedWithFilter(CustomizedFilter customizedFilter, Object entity){
        if(customizedFilter == null) {
            return true;
        }
        boolean isMatched = true;
        boolean hasNonEmptyCategory = false;
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : customizedFilter.getFilters().entrySet()) {
            if(entry.getValue().size() == 0) {
                continue;
            }
            hasNonEmptyCategory = true;
            boolean isMatchOne = false;
            for (FilterOption filterOption: entry.getValue()) {
                if (filterOption.isMatched(entity)) {
                    isMatchOne = true;
                    break;
                }
            }
            // A match ends the loop with true. A miss only sets false, so a later category can
            // still set it back to true.
            if (isMatchOne) {
                isMatched = true;
                break;
            } else {
                isMatched = false;
            }
        }
        return isMatched || !hasNonEmptyCategory;
    }

    /**
     * Stricter than isMatchedWithFilter: every non-empty category needs at least one matching
     * option. With the same status [Active] and gender [Male] filter, the active female entity
     * fails on gender and false is returned at once. A null filter and empty categories pass.
     */
    public static boolean isMatchedWithAllFilterOptions(CustomizedFilter customizedFilter, Object entity) {
        if(customizedFilter != null) {
            for (Map.Entry<FilterCategory, List<FilterOption>> entry : customizedFilter.getFilters().entrySet()) {
                if(entry.getValue().size() == 0) {
                    continue;
                }
                boolean isMatchedAllInOneCategory = false;
                for (FilterOption filterOption: entry.getValue()) {
                    if(filterOption.isMatched(entity)) {
                        isMatchedAllInOneCategory = true;
                        break;
                    }
                }
                if(!isMatchedAllInOneCategory) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads the saved customized filters from the server and, when they can be read, puts them
     * into CacheDataManager. Nothing reports back, since updateUI is empty and there is no
     * listener, and parse problems are only printed.
     */
    public static void loadUserCustomizedFiltersData(){
        Invoker.invoke(
                new Task<Void, PersistDataObject.PlainDataObject>() {

                    @Override
                    public PersistDataObject.PlainDataObject operate(Void ...params) throws Exception {

                        PersistDataObject.PlainDataObject cellData = ServiceFactory.get(ICommonService.class).loadPlainPersistData(PersistDataObject.KEY_FILTERS);
                        try {
                            if (!TextUtils.isEmpty(cellData.getSettingValue())) {
                                // Rewrites the stored map-like text into JSON so that the filters
                                // payload becomes a string value. Example:
                                // {keyValues={filters=ABC}} becomes
                                // {"keyValues":{"filters":"ABC"}}. replace acts on every "}}" in
                                // the text, not only the closing one.
                                String settingValue = cellData.getSettingValue().replace("{keyValues={filters=", "{\"keyValues\":{\"filters\":\"").replace("}}","\"}}");
                                JSONObject prjObject = new JSONObject(settingValue);

                                // getString on keyValues returns the nested object's text, which
                                // is parsed again to reach the filters string, and Utils then
                                // deserializes that into a UserCustomizedFilter.
                                JSONObject keyValues = new JSONObject(prjObject.getString("keyValues"));
                                String savedCustomizedFilter = keyValues.getString("filters");
                                if(!TextUtils.isEmpty(savedCustomizedFilter)) {
                                    UserCustomizedFilter customizedFilter = (UserCustomizedFilter)Utils.deserializeObject(savedCustomizedFilter);
                                    if(customizedFilter != null) {
                                        CacheDataManager.setUserCustomizedFilter(customizedFilter);
                                    } else {
                                        LogUtils.i("saved cus not found");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // cellData is returned even when parsing failed, because the catch above
                        // only prints the stack trace.
                        return cellData;
                    }
                    @Override
                    public void updateUI(PersistDataObject.PlainDataObject response){
                    }

                }, (IProgressWatcher) null
        );
    }

    /**
     * The persist data for the key comes straight from ICommonService and goes to the listener
     * without caching.
     */
    public static void loadPersistData(final String persistDataKey, final ApplicationDataManagerListener<PersistDataObject> listener, IProgressWatcher progressWatcher){

        Invoker.invoke(
                new Task<Void, PersistDataObject>() {
                    @Override
                    public PersistDataObject operate(Void ...params) throws Exception {

                        return ServiceFactory.get(ICommonService.class).loadPersistData(persistDataKey);
                    }
                    @Override
                    public void updateUI(PersistDataObject response){
                        if( listener != null ){
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                }, progressWatcher
        );
    }

    /**
     * runBeforeTask runs inside operate, before the save call, and is called without a null check,
     * so callers must pass a Runnable. An exception from it skips the save.
     */
    public static void savePersistData(final String persistDataKey, final PersistDataObject persistDataObject, final Runnable runBeforeTask, final ApplicationDataManagerListener<Response> listener, IProgressWatcher progressWatcher){

        Invoker.invoke(
                new Task<Void, Response>() {
                    @Override
                    public Response operate(Void ...params) throws Exception {
                        runBeforeTask.run();
                        return ServiceFactory.get(ICommonService.class).savePersistData(persistDataKey, persistDataObject);
                    }

                    @Override
                    public void updateUI(Response response){
                        if( listener != null ){
                            listener.loadDataOnFinish(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.loadDataOnError(error.getLocalizedMessage(), error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.loadDataOnPrepare();
                        }
                    }

                }, progressWatcher
        );
    }

    /**
     * Parses the settings JSON and passes each entry of its "disabled" array to
     * appendDisabledMessageType, then returns the parsed object. Empty input, invalid JSON and a
     * missing "disabled" key all lead to null, because getJSONArray throws JSONException for a
     * missing key.
     */
    public static JSONObject processPushNotificationSettings(String dataSettings) {
        if(!TextUtils.isEmpty(dataSettings)){
            try {
                JSONObject prjObject = new JSONObject(dataSettings);
                JSONArray jsonArray = prjObject.getJSONArray("disabled");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i = 0; i < jsonArray.length(); i++){
                        OnDeckConfiguration.appendDisabledMessageType(jsonArray.getString(i));
                        LogUtils.i("OnDeck disabledMessageTypes="+ jsonArray.getString(i));
                    }
                }
                return prjObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static void persistPushNotificationSettings(JSONObject prjObject){
        PersistenceManager.putString("AndroidPushNotification", prjObject.toString());
    }

    /**
     * Re-applies the stored settings text through processPushNotificationSettings, so the disabled
     * types are appended again; the returned object is not used.
     */
    public static void restorePushNotificationSettings(){
        String messageTypes = PersistenceManager.getString("AndroidPushNotification");
        LogUtils.i("OnDeck restoring messageTypes="+ messageTypes);
        processPushNotificationSettings(messageTypes);
    }

    public static void persistTeamFeedSettings(JSONObject prjObject){
        PersistenceManager.putString("AndroidTeamFeed", prjObject.toString());
    }

    public static void restoreTeamFeedSettings(){
        String teamfeeds = PersistenceManager.getString("AndroidTeamFeed");
        LogUtils.i("OnDeck restoring teamfeeds="+ teamfeeds);
        processTeamFeedSettings(teamfeeds);

    }

    /**
     * Same shape as the push settings, but it reads an "enabled" array. If that array is present
     * and empty, "*" is appended; a missing key throws JSONException, which returns null with
     * nothing appended.
     */
    public static JSONObject processTeamFeedSettings(String dataSettings) {
        if(!TextUtils.isEmpty(dataSettings)){
            try {
                JSONObject prjObject = new JSONObject(dataSettings);
                JSONArray jsonArray = prjObject.getJSONArray("enabled");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i = 0; i < jsonArray.length(); i++){
                        OnDeckConfiguration.appendTeamFeedEnabled(jsonArray.getString(i));
                        LogUtils.i("OnDeck persist teamFeed enabled="+ jsonArray.getString(i));
                    }
                }else{
                    OnDeckConfiguration.appendTeamFeedEnabled("*");
                }
                return prjObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stored as JSON under one fixed key shared by every user, so loadASATableMap reuses it across
     * sign-ins.
     */
    public static void persistASATableMap(ASATableMap asaTableMap) {
        PersistenceManager.putString("ASATableMap", CommonHelper.getGson().toJson(asaTableMap));
    }

    public static ASATableMap restoreASATableMap() {
        String persistKey = "ASATableMap";
        String data = PersistenceManager.getString(persistKey);
        return CommonHelper.getGson().fromJson(data, ASATableMap.class);
    }

    /**
     * Records a true flag per email, alias and role, and does nothing without a current team.
     * isMainSetCoachToolsMenuResetAlready reads the same key, with false as its default.
     */
    public static void didMainSetCoachToolsMenuResetAlready() {
        if (CacheDataManager.getCurrentTeam() == null) return;
        PersistenceManager.putBoolean(String.format("%s_%s_%s_%s", "MSCoachToolsReset",
                        ApplicationDataManager.getRememberEmailFromReference(),
                        CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), true);
    }

    public static boolean isMainSetCoachToolsMenuResetAlready() {
        if (CacheDataManager.getCurrentTeam() == null) return false;
        return PersistenceManager.getBoolean(String.format("%s_%s_%s_%s", "MSCoachToolsReset",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()), false);
    }

    /**
     * Needs a current team, since the role is read without a check; the key is
     * ClonedWorkoutNameMap_<email>_<alias>_<role>.
     */
    public static void persistClonedWorkoutNameMap(Map<String, Integer> clonedWorkoutNameMap) {
        PersistenceManager.putString(String.format("%s_%s_%s_%s",
                        "ClonedWorkoutNameMap",
                        ApplicationDataManager.getRememberEmailFromReference(),
                        CacheDataManager.getCurrentLoggedInTeamAlias(),
                        CacheDataManager.getCurrentTeam().getAuthorization().getRole()),
                CommonHelper.getGson().toJson(clonedWorkoutNameMap));
    }

    public static Map<String, Integer> restoreClonedWorkoutNameMap() {
        String data = PersistenceManager.getString(String.format("%s_%s_%s_%s",
                "ClonedWorkoutNameMap",
                ApplicationDataManager.getRememberEmailFromReference(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentTeam().getAuthorization().getRole()));
        // The TypeToken keeps the full Map<String, Integer> type that erasure would drop, so Gson
        // builds Integer values instead of Double. Returns null when nothing is stored.
        return CommonHelper.getGson().fromJson(data, new TypeToken<Map<String, Integer>>(){}.getType());
    }

    public static void setLastCalendarPreloadAttendancesTime(){
        PersistenceManager.putLong("KEY_LAST_CALENDAR_PRELOAD_TIME", System.currentTimeMillis());
    }

    /**
     * True when no preload was ever stored (0) or when more than 86,400,000 ms have passed since
     * the stored time. Example: with the last preload at 1,000, the next one is allowed once the
     * clock exceeds 86,401,000.
     */
    public static boolean isAbleToPreloadCalendarAttendances(){
        long lastPreloadTime = PersistenceManager.getLong("KEY_LAST_CALENDAR_PRELOAD_TIME");
        return lastPreloadTime == 0 || (System.currentTimeMillis() > lastPreloadTime + CALENDAR_PRELOAD_INTERVAL);
    }

    /**
     * refKey becomes the key prefix, so each refKey keeps its own selection per email, alias and
     * role. Nothing is stored without a team.
     */
    public static void setSelectedSavedViewOnRef(String refKey, long gridViewId) {
        if(CacheDataManager.getCurrentTeam() != null) {
            PersistenceManager.putLong(String.format("%s_%s_%s_%s", refKey,
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole()), gridViewId);
        }
    }

    /**
     * Returns 0 when no team is signed in.
     */
    public static long getSelectedSavedViewOnRef(String refKey) {
        if(CacheDataManager.getCurrentTeam() != null) {
            return PersistenceManager.getLong(String.format("%s_%s_%s_%s", refKey,
                    ApplicationDataManager.getRememberEmailFromReference(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    CacheDataManager.getCurrentTeam().getAuthorization().getRole()));
        }
        return 0;
    }

    public static void loadClientModuleData(final String moduleName, final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(
                new Task<Void, ClientModuleData>() {
                    @Override
                    public ClientModuleData operate(Void ...params) throws Exception {
                        ClientModuleData cellData = ServiceFactory.get(ICoreService.class).loadClientModuleData(moduleName);
                        // For the AMA module only, missing additional select options are filled
                        // from resources, plus twitter options from IUserService when that call
                        // returns something.
                        if (Constants.ClientModuleNames.AMA.getSerializedName().equals(moduleName)) {
                            if (cellData.getAdditionalSelectOptions() == null) {
                                AdditionalSelectOptions swimmerAdditionalSelectOptions = new AdditionalSelectOptions();
                                swimmerAdditionalSelectOptions.loadDataFromResource();
                                cellData.setAdditionalSelectOptions(swimmerAdditionalSelectOptions);

                                // Additional Options Delegation
                                SelectOptions twitter = ServiceFactory.get(IUserService.class).getSelectOptions();
                                if (twitter != null) {
                                    cellData.getAdditionalSelectOptions().setTwitter(twitter.getTwitter());
                                }
                            }
                            // Runs for the AMA module whether the options came from the server or
                            // were just built from resources.
                            cellData.getAdditionalSelectOptions().addMissingSexCodesIfNeed();
                        }

                        return  cellData;
                    }

                    @Override
                    public void updateUI(ClientModuleData response){
                        if (response != null) {
                            if( listener != null ){
                                listener.onResponse(response);
                            }
                        } else {
                            // A null result is turned into an error, so the listener gets onError
                            // with a fixed message instead of onResponse.
                            this.handleErrorInUI(new Throwable("Loading client module data failed!"));
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if (listener != null) {
                            listener.onError(error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if(listener != null) {
                            listener.onPrepare();
                        }
                    }

                }, progressWatcher
        );
    }

    public static boolean isCVSupportUpgraded(){
        return true;
    }

    public static boolean isAllowBrowsingSwimmersVideoData(){
        return true;
    }

    /**
     * Remembers, for the signed-in email, that the new privacy policy notice has been shown.
     */
    public static void newPrivacyPolicyShown(){
        PersistenceManager.putBoolean("KEY_NEW_PRIVACY_POLICY_SHOWN" + "_" + getRememberEmailFromReference(), true);
    }

    /**
     * Returns false while ccpaExtended is set. Otherwise it builds a fixed cutoff from the
     * calendar fields set below, moves it to the start of that day with Utils.getBeginOfDay, and
     * reports true once the current time is past it.
     */
    public static boolean isCCPAExpired(){
        if(ccpaExtended) return false;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, 1);
        cal.set(Calendar.YEAR, 2020);
        Date endDate = Utils.getBeginOfDay(cal.getTime());
        return Calendar.getInstance().getTime().compareTo(endDate) > 0;
    }

    public static void checkIsSafeSportEnabled(BaseDataManager.DataManagerListener<Boolean> resultCallback, IProgressWatcher progressWatcher) {
        Invoker.invoke(
                new Task<Void, Boolean>() {
                    @Override
                    public Boolean operate(Void ...params) throws Exception {
                        ISafeSportService safeSportService = ServiceFactory.get(ISafeSportService.class);
                        // The service answer is passed to the callback unchanged.
                        return safeSportService.isSafeSportEnabledForMyTeam();
                    }

                    @Override
                    public void updateUI(Boolean response) {
                        if(resultCallback != null) {
                            resultCallback.onResponse(response);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if(resultCallback != null) {
                            resultCallback.onError(error.getMessage());
                        }
                        // The callback receives the error message first, then the base Task's
                        // handling decides the return value.
                        return super.handleErrorInUI(error);
                    }
                }, progressWatcher
        );
    }

    public static void getSafeSportUrl(BaseDataManager.DataManagerListener<String> resultCallback, IProgressWatcher progressWatcher) {
        Invoker.invoke(
                new Task<Void, String>() {
                    @Override
                    public String operate(Void... params) throws Exception {
                        ISafeSportService safeSportService = ServiceFactory.get(ISafeSportService.class);
                        return safeSportService.getSafeSportUrl();
                    }

                    @Override
                    public void updateUI(String safeSportUrl) {
                        // Any successful result, even null or empty, overwrites safeSportUrl
                        // before the callback runs, so isUSASSafeSportEnabled follows it. On error
                        // the callback receives the string "false" and the previous URL stays.
                        ApplicationDataManager.safeSportUrl = safeSportUrl;
                        if(resultCallback != null) {
                            resultCallback.onResponse(safeSportUrl);
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable error) {
                        if(resultCallback != null) {
                            resultCallback.onError("false");
                        }
                        return super.handleErrorInUI(error);
                    }
                },
                progressWatcher
        );
    }

    /**
     * Uses the first team's currency while a team is signed in and DefaultCurrency otherwise;
     * getCurrencySign makes the same choice.
     */
    public static String getCurrencyCode() {
        Currency currency = (CacheDataManager.getCurrentTeam() != null)
                ? CacheDataManager.getCurrentTeam().getFirstTeam().getCurrency() : ApplicationDataManager.DefaultCurrency;
        return currency.getCurrencyCode();
    }

    public static String getCurrencySign() {
        Currency currency = (CacheDataManager.getCurrentTeam() != null)
                ? CacheDataManager.getCurrentTeam().getFirstTeam().getCurrency() : ApplicationDataManager.DefaultCurrency;
        return currency.getCurrencySign();
    }

    /**
     * Key is <keyFormat>_<email>_<alias>_<role>. The current team is dereferenced without a check,
     * so a signed-in team is required.
     */
    public static String makeOTNavigatingConfirmationKey(String keyFormat) {
        return keyFormat
                + "_" + getRememberEmailFromReference()
                + "_" + CacheDataManager.getCurrentLoggedInTeamAlias()
                + "_" + CacheDataManager.getCurrentTeam().getAuthorization().getRole();
    }
}
