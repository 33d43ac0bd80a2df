/*
 * Holds a process-wide singleton that starts the app's shared services and then acts as the hub
 * that other code reaches through getInstance. It tracks live activities and the resumed one,
 * keeps biometric session timing, queues Firebase in-app messages until an activity can show them,
 * and wraps keystore encryption, analytics, shortcuts, notification channels and service starts.
 * setApplication must be called and startup run before most members are used. startup creates the
 * bundle and message maps, loads the keystore and preferences, and registers the lifecycle
 * callbacks that keep mCurrentActivity and runningActivity current. Team and server time-zone
 * settings live in static fields, and several methods return fixed values or do nothing so that a
 * subclass installed through setInstance can override them.
 */
package com.elrafen.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.display.internal.FirebaseInAppMessagingDisplayImpl;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.CardMessage;
import com.google.firebase.inappmessaging.model.ImageOnlyMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.analytics.FirebaseAnalyticsService;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;
import com.elrafen.finance.serializer.MapCardTypeDeserializer;
import com.elrafen.finance.serializer.MapFinancialActionDeserializer;
import com.elrafen.finance.serializer.SimulatedAccountLedgerItemDeserializer;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.ISort;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.offline.AttendanceSyncService;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.iinterface.INukeStatusListener;
import com.elrafen.ondeck.managers.OnDeckContext;
import com.elrafen.ondeck.remote.AccountBalanceTypeAdapter;
import com.elrafen.ondeck.remote.SavedViewAdapter;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.dialogs.FiamCustomDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.SimpleTask;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

@SuppressLint("NewApi")
public class CoreAppService {
    /**
     * Singleton reached through getInstance and replaced by initAppService or setInstance; it
     * stays null until one of them runs.
     */
    private static CoreAppService _instance;
    ImageLoader imageLoader;
    protected ITUProvider viewTUHelper;
    /**
     * Team zone name as stored; getTeamTimeZoneName maps three-letter codes to region ids before
     * returning it. The setter ignores empty input, so this default stays until a real value
     * arrives.
     */
    private static String teamTimeZoneName = "America/Los_Angeles";
    /**
     * Team offset kept as a string of milliseconds; getTeamAndServerOffsetDifferent parses it with
     * Integer.parseInt, so it must hold a plain integer.
     */
    private static String teamTimeZoneOffset = "-28800000";
    private static String serverTimeZoneName = "America/Los_Angeles";
    /**
     * Static so the default EventBus is installed only once per process, even if several service
     * instances run startup.
     */
    private static boolean initEventBus = false;
    private String requestTag;
    private KeyStore keyStore;
    /**
     * Maps campaign id to a runnable that shows the message. It is filled when a message arrives
     * with no current activity, replayed on resume and emptied by the dialog callbacks; startup
     * creates it.
     */
    private Map<String, Runnable> displayingFirebaseInAppMessages;
    private Application application;
    /**
     * Last resumed BaseActivity, set by the lifecycle callbacks; those callbacks never clear it on
     * pause or destroy, so it can refer to an activity that is no longer on screen.
     */
    protected BaseActivity mCurrentActivity = null;
    protected CalendarDataManger calendarInstance;
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * getMainActivity searches it from the end.
     */
    protected List<Activity> runningActivity = new ArrayList<>();
    private Timer activityTransitionTimer;
    private TimerTask activityTransitionTimerTask;
    /**
     * The transition timer task sets this to true when no stop call arrives within
     * MAX_ACTIVITY_TRANSITION_TIME_MS; the write happens on the Timer thread.
     */
    public boolean wasInBackground;
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    /**
     * Passes Bundles between screens by string key; it is created in startup, so getBundle and
     * putBundle need startup to have run.
     */
    private Map<String, Bundle> bundleMap;
    /**
     * Type-to-adapter map exposed to callers; this class adds nothing to it, and startup runs the
     * initRegisteredJSONDeserialization hook to fill it.
     */
    private Map<Type, Object> registeredJSONDeserialization = new HashMap<>();

    /**
     * Installs a fresh base instance and sets up the class-instance and resource factories that
     * getClassInstance, getMergedResourceId and getLayoutId delegate to.
     */
    public static void initAppService() {
        _instance = new CoreAppService();
        initSupportUtils();
    }

    /**
     * Installs a replacement instance and clears its cached data right away; the base
     * clearAllCacheData does nothing.
     */
    public static void setInstance(CoreAppService instance) {
        _instance = instance;
        _instance.clearAllCacheData();
    }

    public static void initSupportUtils() {
        CoreClassInstanceFactory.initInstance();
        CoreResourceUtils.initInstance();
    }

    public BaseActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Wraps the given base context in a new OnDeckContext on each call.
     */
    public Context getBaseActivityContext(Context base) {
        return new OnDeckContext(base);
    }

    public void setCurrentActivity(BaseActivity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public static CoreAppService getInstance() {
        return _instance;
    }

    public CalendarDataManger calendarDataManger() {
        return calendarInstance;
    }

    public Map<Type, Object> getRegisteredJSONDeserialization() {
        return registeredJSONDeserialization;
    }

    /**
     * Runs first in startup, before the application setup; a subclass can override it to create
     * more managers.
     */
    protected void initClassInstances() {
        DashboardManager.initInstance();
    }

    /**
     * Requires setApplication to have been called, because setupApplication, the lifecycle
     * registration and the notification channel all use the application. The two maps are created
     * first because the callbacks and the in-app message queue read them.
     */
    public void startup() {
        bundleMap = new HashMap<>();
        displayingFirebaseInAppMessages = new HashMap<>();
        initClassInstances();
        setupApplication();
        // Subclass registrations happen before the Gson parsers are reloaded on the next line.
        initRegisteredJSONDeserialization();
        RemoteInvocationHandler.reloadGsonParsers();
        // Callbacks are registered on every startup call; a second call would add a second set and
        // count each activity twice in runningActivity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                runningActivity.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Replaces the Firebase display component on every resume, so incoming messages go
                // to CoreFirebaseInAppMessagingDisplayImpl instead of the library's default
                // display.
                FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(new CoreFirebaseInAppMessagingDisplayImpl());
                if (activity instanceof BaseActivity) {
                    mCurrentActivity = (BaseActivity) activity;
                }

                // Requires the Application to implement SportsMotionAppListener; the cast throws
                // otherwise.
                if (((SportsMotionAppListener) getApplication()).isActivityUseBiometric(activity)) {
                    // The dialog appears only when the device supports biometrics, the user
                    // enabled them and the stored session expiry has passed; both dialog buttons
                    // log out.
                    boolean showDialog = BiometricUtils.isBiometricSupported(activity) && ApplicationDataManager.isBiometricEnabled() && ApplicationDataManager.isBiometricSessionTimeout();
                    if (showDialog) {
                        DialogHelper.displayInfoDialog((BaseActivity) activity, "Login with biometric session time out!",
                                new InfoDialog.NewInfoDialogListener() {
                                    @Override
                                    public void onDiscard() {
                                        clearAllDataThenLogout();
                                    }

                                    @Override
                                    public void onOKButtonClicked() {
                                        clearAllDataThenLogout();
                                    }
                                });
                    }

                    // Queued in-app messages are replayed and calendar data reloaded only for
                    // activities that use biometrics.
                    dequeueFirebaseInAppMessages();
                    if (activity instanceof BaseActivity) ((BaseActivity) activity).checkAndReloadCalendarData();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Pairs with checkAndReloadCalendarData in onActivityResumed.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).stopReloadCalendarDataTimer();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                boolean isActivityUseBiometric = ((SportsMotionAppListener) getApplication()).isActivityUseBiometric(activity);
                // The expiry time is recorded only when the stopped activity has the same class
                // name as the current one. Moving between screens resumes the new activity before
                // the old one stops, so the names differ and nothing is recorded; leaving the app
                // stops the current activity itself.
                if (isActivityUseBiometric && BiometricUtils.isBiometricSupported(activity) && ApplicationDataManager.isBiometricEnabled() && (activity.getClass().getSimpleName().equalsIgnoreCase(mCurrentActivity.getClass().getSimpleName()))) {
                    ApplicationDataManager.setBiometricSessionExpiredTime();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                runningActivity.remove(activity);
            }
        });
        initImageLoader();
        installEventBus();


        // Ties library logging to the DEBUG flag of the nested BuildConfig, not a generated one.
        Logger.ENABLED = BuildConfig.DEBUG;

        // Creates the default channel at default importance; createNotificationBuilder creates
        // other channels at low importance.
        createNotificationChannel(UIHelper.getResourceString(R.string.default_notification_channel_id), true);
    }

    /**
     * Runs in this order: pending requests are cancelled, the biometric expiry is reset, the local
     * session is logged out, an analytics event is sent and cached social sources are dropped.
     * Last, the Application listener performs its own logout.
     */
    public void clearAllDataThenLogout() {
        ApplicationDataManager.cancelAllRequests(getApplicationContext());
        ApplicationDataManager.resetBiometricSessionExpiredTime();
        Utils.logout();
        FirebaseAnalyticsService.INSTANCE.logFiamShownUpEvent(false);
        SocialSourceManager.clear();
        getInstance().getSportsMotionListener().doLogout();
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    /**
     * installDefaultEventBus throws if a default bus already exists, so the static flag blocks a
     * second call. The generated index lets EventBus find subscriber methods without reflection,
     * and every logging and event option follows DEBUG.
     */
    private void installEventBus() {
        if (initEventBus) return;
        EventBusBuilder builder = EventBus.builder();
        builder.logSubscriberExceptions(BuildConfig.DEBUG);
        builder.logNoSubscriberMessages(BuildConfig.DEBUG);
        builder.sendNoSubscriberEvent(BuildConfig.DEBUG);
        builder.sendSubscriberExceptionEvent(BuildConfig.DEBUG);
        builder.addIndex(new CoreEventBusIndex());
        builder.installDefaultEventBus();
        initEventBus = true;
    }

    public List<Activity> getRunningActivity() {
        return runningActivity;
    }

    public IMainActivity getMainActivity() {
        // Walks from the newest activity back, so the most recently created IMainActivity wins;
        // returns null when none is alive.
        for (int i = runningActivity.size() - 1; i >= 0; i--) {
            Activity activity = runningActivity.get(i);
            if (activity instanceof IMainActivity) {
                return (IMainActivity) activity;
            }
        }
        return null;
    }

    /**
     * Synchronized so that two callers cannot interleave destroying and recreating the shared
     * loader.
     */
    public synchronized void initImageLoader() {
        ImageLoader.destroyAll();
        imageLoader = ImageLoader.getInstance(application);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Pref gets its file name before getInstance creates it, and both happen before push and team
     * feed settings are restored.
     */
    private void setupApplication() {
        initAppKeyStore();

        Pref.setPrefFileName(UIHelper.getResourceString(R.string.shared_preference_filename));
        Pref.getInstance(application.getApplicationContext());

        ApplicationDataManager.restorePushNotificationSettings();
        ApplicationDataManager.restoreTeamFeedSettings();
    }

    /**
     * True only for non-debug builds.
     */
    protected boolean installCrashlytics() {
        return !BuildConfig.DEBUG;
    }

    public void shutdownAndInitImageLoader() {
        BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
        initImageLoader();
    }

    /**
     * Runs the shutdown through SimpleTask and then reports false to the listener once the task
     * finishes. The HTTP client is shut down here when present, and shutdownAndInitImageLoader
     * then rebuilds the image loader.
     */
    public static void resetSSLConnection(final INukeStatusListener nukeStatusListener) {
        new SimpleTask<Void>() {

            @Override
            public void run() {
                if (BaseHttpClientService.getOkHttpClientInstance() != null) {
                    BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
                }

                CoreAppService.getInstance().shutdownAndInitImageLoader();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (nukeStatusListener != null) {
                    nukeStatusListener.onStatusChanged(false);
                }
            }

        }.execute();
    }

    public boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    public String getInvalidAccountErrorMessage() {
        return UIHelper.getResourceString(application.getApplicationContext(), R.string.message_invalid_login_account);
    }

    public String getServerNotRespondingErrorMessage() {
        return UIHelper.getResourceString(application.getApplicationContext(), R.string.cannot_reach_to_server_host);
    }

    /**
     * The signal is dropped when no activity is current.
     */
    public void postEvent(EBSignal signal) {
        if (this.getCurrentActivity() != null) {
            this.getCurrentActivity().postEvent(signal);
        }
    }

    /**
     * Does nothing when push is disabled or no activity is current; the OK handler is empty.
     */
    public void displayNewPushNotificationMessageDialog(PushMessage message) {
        if (!Constants.IS_PUSH_ENABLED) return;

        if (this.getCurrentActivity() != null) {
            DialogHelper.displayNewPushMessageDialog(getCurrentActivity(), message, new NewPushMessageDialog.NewPushMessageDialogListener() {
                @Override
                public void onOKButtonClicked() {

                }
            });
        }
    }

    public boolean isProductionBuild() {
        return getBuildVersion().split("\\.").length == 3;
    }

    public void sendGoogleAnalyticsScreenTracking(final String screenName) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsScreenTracking screenName=%s ", screenName));
        AnalyticsService.INSTANCE.trackScreenView(screenName);
    }

    public void sendGoogleAnalyticsActionTracking(final String category, final String action) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s", category, action));
        AnalyticsService.INSTANCE.trackAction(category, action);
    }

    public void sendGoogleAnalyticsActionTracking(final String category, final String action, final String label) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s", category, action, label));
        AnalyticsService.INSTANCE.trackAction(category, action, label);
    }

    public void sendGoogleAnalyticsActionTracking(final String category, final String action, final String label, long value) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s value=%s", category, action, label, String.valueOf(value)));
        AnalyticsService.INSTANCE.trackAction(category, action, label, value);
    }

    /**
     * Same as the long version; lets Kotlin callers pass an Int count (Kotlin does not widen).
     */
    public void sendGoogleAnalyticsActionTracking(final String category, final String action, final String label, int value) {
        sendGoogleAnalyticsActionTracking(category, action, label, (long) value);
    }

    public void sendGoogleAnalyticsResponseTime(String url, String relativeUrl, long estimatedTime) {
        AnalyticsService.INSTANCE.trackResponseTime(url, relativeUrl, estimatedTime);
    }

    public void sendGoogleAnalyticsServerTimeOut(String url, String relativeUrl) {
        AnalyticsService.INSTANCE.trackServerTimeOut(url);
    }

    public void sendGoogleAnalyticsServerError(String url, String relativeUrl, String errorCode) {
        AnalyticsService.INSTANCE.trackServerError(url, errorCode);
    }

    /**
     * Three-letter codes other than UTC and GMT are replaced with their region id from
     * ZoneId.SHORT_IDS on API 26 and up; for example PST becomes America/Los_Angeles. Unknown
     * codes, longer names and older devices get the stored name unchanged.
     */
    public static String getTeamTimeZoneName() {
        String teamTimeZoneCode = teamTimeZoneName;
        if (teamTimeZoneCode.length() == 3 && !"UTC".equalsIgnoreCase(teamTimeZoneCode)
                &&
                !"GMT".equalsIgnoreCase(teamTimeZoneCode)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ZoneId.SHORT_IDS.containsKey(teamTimeZoneCode)) {
                teamTimeZoneCode = ZoneId.SHORT_IDS.get(teamTimeZoneCode);
            }
        }

        return teamTimeZoneCode;
    }

    /**
     * Empty or null input is ignored and the last value is kept.
     */
    public static void setTeamTimeZoneName(String teamTimeZoneName) {
        if (TextUtils.isEmpty(teamTimeZoneName)) return;
        CoreAppService.teamTimeZoneName = teamTimeZoneName;
    }

    public static String getTeamTimeZoneOffset() {
        return teamTimeZoneOffset;
    }

    public static void setTeamTimeZoneOffset(String teamOffset) {
        LogUtils.i("OnDeck-Response: setTeamTimeZoneOffset=" + teamOffset);
        if (TextUtils.isEmpty(teamOffset)) return;
        teamTimeZoneOffset = teamOffset;
    }

    /**
     * Same mapping as getTeamTimeZoneName, with every condition in one test.
     */
    public static String getServerTimeZoneName() {
        String targetTimeZone = serverTimeZoneName;
        if (targetTimeZone.length() == 3 && !"UTC".equalsIgnoreCase(targetTimeZone)
                &&
                !"GMT".equalsIgnoreCase(targetTimeZone)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && ZoneId.SHORT_IDS.containsKey(targetTimeZone)) {
            targetTimeZone = ZoneId.SHORT_IDS.get(targetTimeZone);
        }

        return targetTimeZone;
    }

    /**
     * Unlike the team setter, this stores the value without an empty check.
     */
    public static void setServerTimeZoneName(String timeZoneName) {
        LogUtils.i("OnDeck-Response: setServerTimeZoneName=" + timeZoneName);
        CoreAppService.serverTimeZoneName = timeZoneName;
    }

    /**
     * Uses the stored name directly, without the short-id mapping; TimeZone.getTimeZone falls back
     * to GMT for ids it does not know. The result includes daylight saving for the given date.
     */
    public static int getServerTimeZoneOffset(Date date) {
        TimeZone tz = TimeZone.getTimeZone(serverTimeZoneName);
        int serverTimeZoneOffset = tz.getOffset(date.getTime());
        LogUtils.i("OnDeck-Response: serverTimeZoneOffset=" + serverTimeZoneOffset);
        return serverTimeZoneOffset;
    }

    /**
     * Only logs; the server offset is computed from the zone name in getServerTimeZoneOffset.
     */
    public static void setServerTimeZoneOffset(String timeZoneOffset) {
        LogUtils.i("OnDeck-Response: setServerTimeZoneOffset=" + timeZoneOffset);
    }

    /**
     * Server offset minus team offset, in whole hours. Example: a server offset of 3600000 ms and
     * a team offset of 0 give 1, and 5400000 ms also gives 1 because TimeUnit conversion drops the
     * fraction. A negative result means the server is behind the team, and a non-integer team
     * offset throws NumberFormatException.
     */
    public static long getTeamAndServerOffsetDifferent(Date date) {
        int serverTimeZoneOffset = getServerTimeZoneOffset(date);
        int teamTimeZoneOffset = Integer.parseInt(getTeamTimeZoneOffset());
        long timeMS = TimeUnit.HOURS.convert(serverTimeZoneOffset - teamTimeZoneOffset, TimeUnit.MILLISECONDS);
        LogUtils.i("OnDeck-Response: getTeamAndServerOffsetDifferent=" + timeMS);
        return timeMS;
    }

    public ITUProvider getTUViewHelper() {
        // The helper is created on first use. getViewNavigation goes through this method.
        if (viewTUHelper == null) viewTUHelper = new SportViewProviderImpl();
        return viewTUHelper;
    }

    public IViewNavigation getViewNavigation() {
        return getTUViewHelper().getViewNavigation();
    }

    /**
     * Starts MainActivity with the given action from the application's base context.
     */
    public Intent getMainIntent(String actionName) {
        return new Intent(application.getBaseContext(), MainActivity.class).setAction(actionName);
    }

    /**
     * Each call makes a new Timer that sets wasInBackground after 2000 ms; calling
     * stopActivityTransitionTimer first cancels it.
     */
    public void startActivityTransitionTimer() {
        this.activityTransitionTimer = new Timer();
        this.activityTransitionTimerTask = new TimerTask() {
            public void run() {
                wasInBackground = true;
            }
        };

        this.activityTransitionTimer.schedule(activityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * Cancels the latest task and its timer thread and clears wasInBackground; the null checks let
     * it run before any start.
     */
    public void stopActivityTransitionTimer() {
        if (this.activityTransitionTimerTask != null) {
            this.activityTransitionTimerTask.cancel();
        }

        if (this.activityTransitionTimer != null) {
            this.activityTransitionTimer.cancel();
        }

        this.wasInBackground = false;
    }

    public Bundle getBundle(String key) {
        LogUtils.i("OnDeckBundle-getBundleForKey:" + key);
        return bundleMap.get(key);
    }

    public void clearBundle(String key) {
        // Handles both startup not having run and a missing key without error.
        if (bundleMap != null && bundleMap.containsKey(key)) {
            bundleMap.remove(key);
            LogUtils.i("OnDeckBundle-removeKey:" + key);
        }
    }

    public void putBundle(String key, Bundle bundle) {
        LogUtils.i("OnDeckBundle-putBundleForKey:" + key);
        bundleMap.put(key, bundle);
    }

    /**
     * Example: app name App, build number 42, version 2.1.0, device Maker M1 and SDK 33 give
     * App/42; 2.1.0 (Android Maker M1; 33). The text after Android is the device name, followed by
     * the SDK level.
     */
    public String getUserAgentString() {
        String deviceName = getDeviceName();
        String buildVersion = getBuildVersion();
        int buildNumber = getBuildNumber();

        return String.format(
                "%s/%s; %s (Android %s; %d)",
                application.getString(R.string.app_name), buildNumber, buildVersion, deviceName, Build.VERSION.SDK_INT
        );
    }

    /**
     * If the model already starts with the manufacturer, ignoring case, only the model is used. So
     * maker with Maker M1 gives Maker M1, and maker with M1 also gives Maker M1.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character; null or empty input yields an empty string.
     */
    private String capitalize(String s) {
        if (s == null || (s.length() == 0)) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Loads the Android keystore during setup; if this fails, the stack trace is printed, setup
     * carries on and the key methods below then fail.
     */
    private void initAppKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the lookup throws; needs startup to have loaded keyStore.
     */
    public boolean hasKeyInKeyStore(String keyName) {
        LogUtils.i("OnDeck crypto checking hasKeyInKeyStore=" + keyName);
        try {
            return keyStore.containsAlias(keyName);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when the alias exists. Otherwise it generates an RSA key pair inside the
     * Android keystore, with a self-signed certificate valid from now for one year. Errors are
     * printed and swallowed, so callers learn of a failure only through hasKeyInKeyStore.
     */
    public void createNewKeyInKeyStore(String keyName) {
        try {
            if (!keyStore.containsAlias(keyName)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(application)
                        .setAlias(keyName)
                        .setSubject(new X500Principal("CN=Example Org, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
                LogUtils.i("OnDeck crypto createNewKeyInKeyStore=" + keyName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are printed and ignored.
     */
    public void deleteKeyInKeyStore(final String keyName) {
        try {
            keyStore.deleteEntry(keyName);
            LogUtils.i("OnDeck crypto deleteKey=" + keyName);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts with the RSA public key under PKCS#1 v1.5 padding and returns the result as Base64.
     * Input longer than the key size minus 11 bytes fails. Any failure returns an empty string, so
     * the plain input is never stored as if it were encrypted.
     */
    public String encryptString(final String keyName, final String initialText) {
        try {
            // The key was generated as a pair, so the entry is a PrivateKeyEntry and the public
            // key is read from its certificate; the null argument passes no protection parameter.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyName, null);
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            input.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(initialText.getBytes("UTF-8"));
            // Closing finishes the cipher; RSA produces its block only in that final step, so
            // without close the output would stay empty.
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks, and decryptString decodes with the same flag.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reverses encryptString with the private key. On any failure, including a missing key or bad
     * Base64, it returns the input unchanged rather than an empty string.
     */
    public String decryptString(final String keyName, final String cipherText) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyName, null);
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextChar;

            // Reads the decrypted bytes one at a time until the stream ends; the list is then
            // copied into an array for UTF-8 decoding.
            while ((nextChar = cipherInputStream.read()) != -1) {
                values.add((byte) nextChar);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cipherText;
    }

    /**
     * Builds a selected filter that holds one status option under the category looked up by the
     * accountStatus key.
     */
    public CustomizedFilter createBillingCustomizedFilter() {
        CustomizedFilter filter = new CustomizedFilter();
        FilterCategory filterCategory = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption option = new AccountStatus();
        option.setId(20);
        option.setName("Active");
        filter.setSelected(true);
        filter.addFilter(filterCategory, option);
        return filter;
    }

    /**
     * Used for the Gson adapter registration below; overriding it changes which type gets
     * AccountBalanceTypeAdapter.
     */
    public Class getAccountBalanceClass() {
        return AccountBalance.class;
    }

    /**
     * Collects the button actions by message type: two for a card, primary first, and one for the
     * other named types. Any other type gets an empty built action, so the list always has at
     * least one entry.
     */
    private static List<Action> extractActions(InAppMessage inAppMessage) {
        List<Action> actions = new ArrayList<>();
        switch (inAppMessage.getMessageType()) {
            case CARD:
                actions.add(((CardMessage) inAppMessage).getPrimaryAction());
                actions.add(((CardMessage) inAppMessage).getSecondaryAction());
                break;
            case MODAL:
                actions.add(((ModalMessage) inAppMessage).getAction());
                break;
            case BANNER:
                actions.add(((BannerMessage) inAppMessage).getAction());
                break;
            case IMAGE_ONLY:
                actions.add(((ImageOnlyMessage) inAppMessage).getAction());
                break;
            default:
                actions.add(Action.builder().build());
                break;
        }
        return actions;
    }

    /**
     * Returns the first action, which for a card is the primary one.
     */
    private static Action getInAppMessageAction(InAppMessage inAppMessage) {
        List<Action> actions = extractActions(inAppMessage);
        return actions.size() > 0 ? actions.get(0) : null;
    }

    /**
     * First non-empty URL in list order, else an empty string; for a card the secondary action's
     * URL is used only when the primary has none.
     */
    private static String getActionUrl(List<Action> actions) {
        for (Action action : actions) {
            if (!TextUtils.isEmpty(action.getActionUrl())) {
                return action.getActionUrl();
            }
        }
        return "";
    }

    /**
     * Shows the custom dialog on the current activity. OK and message clicks run the action and
     * report to Firebase, and dismiss reports a click dismissal. All three remove the campaign
     * from the queue so it is not replayed on the next resume.
     */
    public void displayFirebaseInappMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks, Runnable onActionClicked) {
        FiamCustomDialog fiamCustomDialog = new FiamCustomDialog(inAppMessage);
        fiamCustomDialog.setListener(new FiamCustomDialog.FiamCustomDialogListener() {
            @Override
            public void onOKButtonClicked() {
                onActionClicked.run();
                callbacks.impressionDetected();
                CoreAppService.this.removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }

            @Override
            public void onDismissButtonClicked() {
                callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK);
                CoreAppService.this.removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }

            @Override
            public void onMessageClicked() {
                onActionClicked.run();
                callbacks.messageClicked(getInAppMessageAction(inAppMessage));
                CoreAppService.this.removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }
        });

        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), fiamCustomDialog);
    }

    /**
     * Stores a runnable keyed by campaign id, so a second message with the same id replaces the
     * first; nothing is shown until dequeueFirebaseInAppMessages runs.
     */
    public void enqueueFirebaseInAppMessages(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks, Runnable onActionClicked) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                displayFirebaseInappMessage(inAppMessage, callbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked.run();
                    }
                });
            }
        };
        displayingFirebaseInAppMessages.put(inAppMessage.getCampaignId(), runnable);
    }

    public void removeFirebaseInAppMessage(String campaignId) {
        displayingFirebaseInAppMessages.remove(campaignId);
    }

    /**
     * Runs every queued runnable but does not remove it. Entries leave the map through
     * removeFirebaseInAppMessage, which the dialog listener calls, so a message the user has not
     * acted on is shown again at the next qualifying resume.
     */
    public void dequeueFirebaseInAppMessages() {
        if (displayingFirebaseInAppMessages.isEmpty()) return;
        for (Map.Entry<String, Runnable> entry : displayingFirebaseInAppMessages.entrySet()) {
            entry.getValue().run();
        }
    }

    /**
     * Adds the app's type adapters to a builder supplied by the caller. Generic map types are
     * registered through TypeToken because Gson matches the full parameterised type, which a plain
     * Class cannot express.
     */
    public void additionalConfigGsonBuilder(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(SimulatedAccountLedgerItem.class, new SimulatedAccountLedgerItemDeserializer());

        java.lang.reflect.Type financialActionMap = new TypeToken<Map<FinancialAction, Boolean>>() {
        }.getType();
        gsonBuilder.registerTypeAdapter(financialActionMap, new MapFinancialActionDeserializer());
        java.lang.reflect.Type cardTypeMap = new TypeToken<Map<String, ClientModuleData.CardType>>() {
        }.getType();
        gsonBuilder.registerTypeAdapter(cardTypeMap, new MapCardTypeDeserializer());
        gsonBuilder.registerTypeAdapter(getAccountBalanceClass(), new AccountBalanceTypeAdapter());
        // Custom adapter for dash board saved view object
        gsonBuilder.registerTypeAdapter(ISavedView.class, new SavedViewAdapter.SavedViewInstanceCreator());
        gsonBuilder.registerTypeAdapter(IFilter.class, new SavedViewAdapter.FilterInstanceCreator());
        gsonBuilder.registerTypeAdapter(IFilterValue.class, new SavedViewAdapter.FilterValueInstanceCreator());
        gsonBuilder.registerTypeAdapter(ISort.class, new SavedViewAdapter.SortInstanceCreator());
    }

    /**
     * Starts the attendance sync service with the task name and refresh flag as extras; it goes
     * through startService so the API-level branch below applies.
     */
    public static void startSyncingAttendancesData(String syncTask, boolean isRefreshMode) {
        Intent intent = new Intent(getInstance().getApplicationContext(), AttendanceSyncService.class);
        intent.putExtra(AttendanceSyncService.IS_REFRESH_KEY, isRefreshMode);
        intent.putExtra(AttendanceSyncService.SYNC_TASK_KEY, syncTask);
        getInstance().startService(intent);
    }

    /**
     * On API 26 and up the service is started as a foreground service, and the platform then
     * requires it to call startForeground soon after. Older versions use a plain start and log any
     * IllegalStateException instead of throwing.
     */
    public void startService(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getInstance().getApplicationContext().startForegroundService(intent);
        } else {
            try {
                getInstance().getApplicationContext().startService(intent);
            } catch (IllegalStateException e) {
                LogUtils.e("StartService throws exception:" + e.getMessage() + " - Cannot start service in the background");
            }
        }
    }

    /**
     * The shortcut methods return at API 24 and below, since ShortcutManager exists only from API
     * 25.
     */
    public void removeAllDynamicShortcuts() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
        shortcutManager.removeAllDynamicShortcuts();
    }

    public void addShortCut(String actionName, int iconId, int titleId) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
        // A new shortcut is added only while the dynamic count is below the per-activity limit;
        // otherwise the call does nothing.
        if (shortcutManager.getDynamicShortcuts().size() < shortcutManager.getMaxShortcutCountPerActivity()) {
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            ShortcutInfo newShortcut = createShortCut(actionName, iconId, titleId);
            shortcuts.add(newShortcut);
            shortcutManager.addDynamicShortcuts(shortcuts);
        }
    }

    /**
     * Shortcut ids are the action names passed to addShortCut, so the same string removes the
     * shortcut.
     */
    public void removeShortCut(String actionName) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
        shortcutManager.removeDynamicShortcuts(Arrays.asList(actionName));
    }

    /**
     * The intent opens the login screen named by the Application listener with the shortcut action
     * and clears the task; one string resource supplies both labels.
     */
    private ShortcutInfo createShortCut(String actionId, int icon, int title) {
        Intent intent = new Intent(actionId);
        intent.setClassName(application.getPackageName(), ((SportsMotionAppListener) getApplication()).getLoginClassName());
        intent.addCategory("android.shortcut.category");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return new ShortcutInfo.Builder(application.getBaseContext(), actionId)
                .setShortLabel(application.getBaseContext().getResources().getString(title))
                .setLongLabel(application.getBaseContext().getResources().getString(title))
                .setIcon(Icon.createWithResource(application.getBaseContext(), icon))
                .setIntent(intent)
                .build();
    }

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public SportsMotionAppListener getSportsMotionListener() {
        return (SportsMotionAppListener) this.application;
    }

    /**
     * Build values kept by hand and read across this class: DEBUG drives logging, the EventBus
     * options, installCrashlytics and isDebugMode. The fields other than VERSION_NAME are not
     * final, so other code can change them at run time.
     */
    public static class BuildConfig {
        public static boolean DEBUG = true;
        public static String APPLICATION_ID = "com.elrafen.sestudio";
        public static final String VERSION_NAME = "1.12.6.21";
        public static String ONETRUST_KEY = "";
    }

    /**
     * Makes sure the channel exists at low importance before returning a builder for it.
     */
    public NotificationCompat.Builder createNotificationBuilder(String channelId) {
        createNotificationChannel(channelId, false);
        return new NotificationCompat.Builder(getApplicationContext(), channelId);
    }

    /**
     * The channel name is the id itself and vibration is off; below API 26 nothing happens.
     */
    void createNotificationChannel(String channelId, boolean isImportant) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = isImportant ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    importance);
            channel.enableVibration(false);
            NotificationManager notificationManager =
                    getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Both build values come from the Application, which must implement SportsMotionAppListener.
     */
    public static String getBuildVersion() {
        return getInstance().getSportsMotionListener().getBuildVersion();
    }

    public static int getBuildNumber() {
        return getInstance().getSportsMotionListener().getBuildNumber();
    }

    /**
     * Replaces Firebase's display. With no current activity the message is queued for the next
     * resume; otherwise it is shown at once through displayFirebaseInappMessage. Both paths attach
     * the same link handler for action clicks.
     */
    private static class CoreFirebaseInAppMessagingDisplayImpl extends FirebaseInAppMessagingDisplayImpl {
        @Override
        public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
            if (CoreAppService.getInstance().getCurrentActivity() == null) {
                CoreAppService.getInstance().enqueueFirebaseInAppMessages(inAppMessage, callbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked(inAppMessage);
                    }
                });
            } else {
                CoreAppService.getInstance().displayFirebaseInappMessage(inAppMessage, callbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked(inAppMessage);
                    }
                });
            }
        }

        private void onActionClicked(InAppMessage inAppMessage) {
            String actionUrl = getActionUrl(extractActions(inAppMessage));
            if (!TextUtils.isEmpty(actionUrl)) {
                try {
                    if (actionUrl.startsWith("market://") || actionUrl.startsWith("http://") ||
                            actionUrl.startsWith("https://")) {
                        //ignore
                    } else {
                        actionUrl = "https://" + actionUrl;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(actionUrl));
                    CoreAppService.getInstance().getCurrentActivity().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    GuiUtil.toast(CoreAppService.getInstance().getCurrentActivity(), "Unable to open " + actionUrl);
                }

            }
        }
    }

    /**
     * Delegates to the factory that initSupportUtils sets up.
     */
    public <T> T getClassInstance(Class<T> clazz) {
        return CoreClassInstanceFactory.getInstance().getClassInstance(clazz);
    }

    /**
     * Clears the org context data when the team profile changes.
     */
    public void onChangedTeamProfile() {
        OrgContextManager.Companion.clear();
    }

    public static int getMergedResourceId(@IdRes int resourceId) {
        return CoreResourceUtils.getInstance().getMergedResourceId(resourceId);
    }

    public static int getLayoutId(@LayoutRes int resourceId) {
        return CoreResourceUtils.getInstance().getLayoutId(resourceId);
    }

    /**
     * Empty in this class; setInstance calls it on each instance it installs.
     */
    public void clearAllCacheData() {
    }

    /**
     * This and the methods below return fixed answers that a subclass can override to change
     * attendance, payment and preloading behaviour.
     */
    public boolean hasPreviousAttendanceActivity() {
        return false;
    }

    /**
     * Empty here; startup calls it before the Gson parsers are reloaded.
     */
    protected void initRegisteredJSONDeserialization() {
    }

    public boolean isEnableOfflineAttendance() {
        return true;
    }

    public boolean isPaymentSupportAsyncInteractive() {
        return true;
    }

    public boolean supportPreloadingAttendancesForOfflineMode() {
        return false;
    }
}
