/*
 * Serves as the process-wide application object that other code reaches through the static
 * getInstance. It holds state shared across screens: the current and running activities, a bundle
 * cache, the analytics tracker, the Android key store handle and the team and server time zones.
 * onCreate stores the singleton and runs the setup hooks. It then registers lifecycle callbacks
 * that track activities, log the user out when the biometric session has timed out, and replay
 * queued in-app messages on each resume. In-app messages that arrive with no current activity wait
 * in a map keyed by campaign id until a later resume shows them as dialogs.
 */
package com.elrafen.ondeck.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.sportsmotion.ui.activity.HomeActivity;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;
import com.elrafen.finance.serializer.MapCardTypeDeserializer;
import com.elrafen.finance.serializer.MapFinancialActionDeserializer;
import com.elrafen.finance.serializer.SimulatedAccountLedgerItemDeserializer;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.ISort;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.offline.AttendanceSyncService;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.ODEventBusIndex;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.LoginActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.activities.SplashActivity;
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
import com.elrafen.ondeck.remote.AccountBalanceTypeAdapter;
import com.elrafen.ondeck.remote.SavedViewAdapter;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ondeck.ui.customization.TUViewProviderImpl;
import com.elrafen.ondeck.ui.dialogs.FiamCustomDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.SimpleTask;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.FirebaseUtils;
import com.elrafen.ondeck.utilities.IFilterOptionHelper;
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

public class TUApplication extends MultiDexApplication {
    /**
     * Set by onActivityResumed for each resumed BaseActivity and used as the host for dialogs,
     * events and opened links; nothing in this class clears it on pause, stop or destroy, so it
     * keeps the last resumed one.
     */
    protected BaseActivity mCurrentActivity = null;
    IFilterOptionHelper filterHelper;

    public BaseActivity getCurrentActivity() {
        return this.mCurrentActivity;
    }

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
    private String requestTag;

    /**
     * Returns the object stored at the start of onCreate; before onCreate runs, the static field
     * is still null.
     */
    public static TUApplication getInstance() {
        return instance_;
    }
    private static TUApplication instance_;

    /**
     * Owned by the application and handed out by reference, so entries added by callers change
     * this shared map.
     */
    private Map<Type, Object> registeredJSONDeserialization = new HashMap<Type, Object>();
    public Map<Type, Object> getRegisteredJSONDeserialization() {
        return this.registeredJSONDeserialization;
    }
    /**
     * Empty here; onCreate calls it after setupApplication, so an override can fill the map
     * returned by getRegisteredJSONDeserialization.
     */
    protected void initRegisteredJSONDeserialization() {};
    protected boolean installCrashlytics() {
        return true;
    }

    /**
     * Called by onCreate before setupApplication, so DashboardManager is initialised before
     * preferences, the key store and Firebase are set up.
     */
    protected void initClassInstances() {
        DashboardManager.initInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any setup step so that code reached from the steps below that calls
        // getInstance gets this object.
        instance_ = this;
        // Both maps are created before the lifecycle callbacks are registered, because
        // onActivityResumed reads displayingFirebaseInAppMessages and getBundle reads bundleMap.
        this.bundleMap = new HashMap<>();
        displayingFirebaseInAppMessages = new HashMap<>();
        initClassInstances();
        setupApplication();
        initRegisteredJSONDeserialization();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each created activity is appended, so the list stays in creation order;
                // getMainActivity relies on that order to find the newest match.
                runningActivity.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Installed again on every resume so that in-app messages go through
                // TUFirebaseInAppMessagingDisplayImpl.displayMessage instead of the library's own
                // display.
                FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(new TUFirebaseInAppMessagingDisplayImpl());
                boolean isBaseActivity = activity instanceof BaseActivity;
                if (isBaseActivity) {
                    mCurrentActivity = ((BaseActivity) activity);
                }
                // Splash and login screens skip everything below: no biometric timeout check, no
                // queued messages and no calendar reload, which also stops the timeout dialog from
                // appearing on the login screen it leads to.
                boolean handled = activity instanceof SplashActivity || activity instanceof LoginActivity;
                if (handled) {
                    return;
                }

                // Only users who signed in with biometrics on a supporting device are checked; an
                // expired session shows an info dialog whose two buttons both log out. The cast
                // assumes the resumed activity is a BaseActivity.
                if (BiometricUtils.isBiometricSupported(activity) && ApplicationDataManager.isUsingBiometricCredentials()){
                    if (ApplicationDataManager.isBiometricSessionTimeout()) {
                        final BaseActivity finalActivity = (BaseActivity) activity;
                        DialogHelper.displayInfoDialog(finalActivity, "Login with fingerprint session time out!", new InfoDialog.NewInfoDialogListener() {
                            @Override
                            public void onDiscard() {
                               doLogout(finalActivity);
                            }

                            @Override
                            public void onOKButtonClicked() {
                                doLogout(finalActivity);
                            }
                        });
                    }
                }

                // Replays in-app messages that arrived while no activity was current; this runs on
                // every resume of a non-login screen.
                dequeueFirebaseInAppMessages();
                if (isBaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    // Pairs with stopReloadCalendarDataTimer in onActivityPaused, so each
                    // BaseActivity checks calendar data only while it is in front.
                    baseActivity.checkAndReloadCalendarData();
                }
            }

            // Resets the biometric expiry, records that no in-app message was shown, clears social
            // sources, cancels pending requests and logs out, in that order, before opening
            // LoginActivity. FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on
            // the application context, which has no task of its own; finishing the old activity
            // removes it from the back stack.
            private void doLogout(BaseActivity finalActivity) {
                ApplicationDataManager.resetBiometricSessionExpiredTime();
                FirebaseUtils.getInstance().logFiamShownUpEvent(false);
                SocialSourceManager.clear();
                ApplicationDataManager.cancelAllRequests(finalActivity);
                Utils.logout();
                Intent loginActivity = new Intent(finalActivity, LoginActivity.class);
                loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginActivity);
                finalActivity.finish();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.stopReloadCalendarDataTimer();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean handled = false || activity instanceof SplashActivity || activity instanceof LoginActivity;
                if (handled) {
                    return;
                }
                if (BiometricUtils.isBiometricSupported(activity) && ApplicationDataManager.isUsingBiometricCredentials()) {
                    // Android resumes the next activity before stopping the previous one, so
                    // inside the app mCurrentActivity already names the new screen and the names
                    // differ. Only when the foreground screen itself stops, as when the app goes
                    // to the background, do the names match and the session expiry start counting.
                    if (activity.getClass().getSimpleName().equalsIgnoreCase(mCurrentActivity.getClass().getSimpleName())) {
                        ApplicationDataManager.setBiometricSessionExpiredTime();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps runningActivity limited to activities that are not yet destroyed.
                runningActivity.remove(activity);
            }
        });
        initImageLoader();
        installEventBus();
        Logger.ENABLED = false;
    }

    /**
     * Builds the process-wide default EventBus with the generated subscriber index. Logging and
     * the fallback events for posts with no subscriber and for subscriber exceptions are turned
     * off; afterwards EventBus.getDefault returns this configured bus.
     */
    private void installEventBus() {
        EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.logSubscriberExceptions(false);
        eventBusBuilder.logNoSubscriberMessages(false);
        eventBusBuilder.sendNoSubscriberEvent(false);
        eventBusBuilder.sendSubscriberExceptionEvent(false);
        eventBusBuilder.addIndex(new ODEventBusIndex());
        eventBusBuilder.installDefaultEventBus();
    }

    protected List<Activity> runningActivity = new ArrayList<>();

    /**
     * True when any tracked activity is a HomeActivity, including one that is paused or stopped
     * but not yet destroyed.
     */
    public boolean hasRunningDashboardActivity() {
        for (Activity activity : runningActivity) {
            if (activity instanceof HomeActivity) {
                return true;
            }
        }

        return false;
    }

    public List<Activity> getRunningActivity() {
        return runningActivity;
    }

    /**
     * Walks the list from the end, so the most recently created IMainActivity is returned; null
     * when none is alive.
     */
    public IMainActivity getMainActivity() {
        for (int i = this.runningActivity.size() - 1; i >= 0; i--) {
            Activity activity = this.runningActivity.get(i);
            if (activity instanceof IMainActivity) {
                return (IMainActivity)activity;
            }
        }

        return null;
    }

    public boolean isBioByPassLogin() {
        return true;
    }

    ImageLoader imageLoader;

    /**
     * Synchronized so that two callers cannot interleave the destroy-then-create steps; every
     * earlier loader is destroyed before a new instance is fetched.
     */
    public synchronized void initImageLoader() {
        ImageLoader.destroyAll();
        imageLoader = ImageLoader.getInstance(this);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The key store is loaded first. Both preference layers then get the same file name before
     * Pref is initialised and saved push and team-feed settings are restored. Firebase init runs
     * on an AsyncTask worker, so onCreate does not wait for it.
     */
    private void setupApplication() {
        initAppKeyStore();
        PersistenceManager.setPreferencesFileName(this, UIHelper.getResourceString(R.string.shared_preference_filename));
        Pref.setPrefFileName(UIHelper.getResourceString(R.string.shared_preference_filename));
        Pref.getInstance(getApplicationContext());
        ApplicationDataManager.restorePushNotificationSettings();
        ApplicationDataManager.restoreTeamFeedSettings();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                FirebaseUtils.getInstance().init(getApplicationContext());
                return null;
            }
        }.execute();

    }

    /**
     * Shuts down the shared OkHttp client and then builds a new image loader through
     * initImageLoader.
     */
    public void shutdownAndInitImageLoader() {
        BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
        TUApplication.getInstance().initImageLoader();
    }

    /**
     * run shuts down the client when one exists and then rebuilds the image loader, which shuts
     * the client down again. After run completes, onPostExecute reports false to the listener if
     * one was given.
     */
    public static void resetSSLConnection(final INukeStatusListener nukeStatusListener) {
        new SimpleTask<Void>() {
            @Override
            public void run() {
                if (BaseHttpClientService.getOkHttpClientInstance() != null) {
                    BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
                }
                TUApplication.getInstance().shutdownAndInitImageLoader();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (nukeStatusListener != null) {
                    nukeStatusListener.onStatusChanged(false);
                }
            }
        }.execute();
    }

    public boolean isDebugMode() {
        return false;
    }

    public String getInvalidAccountErrorMessage() {
        return UIHelper.getResourceString(getApplicationContext(), R.string.message_invalid_login_account);
    }

    public String getServerNotRespondingErrorMessage() {
        return UIHelper.getResourceString(getApplicationContext(), R.string.cannot_reach_to_server_host);
    }

    public void postEvent(EBSignal signal) {
        // The event is dropped silently when no activity has been resumed yet.
        if (getCurrentActivity() != null) {
            getCurrentActivity().postEvent(signal);
        }
    }
    public void displayNewPushNotificationMessageDialog(PushMessage pm) {
        // Does nothing when push is turned off in Constants or no activity is current; the OK
        // callback is empty, so the dialog only informs the user.
        if(!Constants.IS_PUSH_ENABLED) return;
        if (getCurrentActivity() != null) {
            DialogHelper.displayNewPushMessageDialog(getCurrentActivity(),
                    pm,
                    new NewPushMessageDialog.NewPushMessageDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                        }
                    });
        }
    }

    //**** google analytics
    private Tracker mTracker;

    /**
     * Created once on first use from the global_tracker XML; synchronized so that concurrent first
     * calls share a single tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * The custom dimension value is the current team's authorization role, or an empty string when
     * no team is cached.
     */
    private String getDimensionValue() {
        return CacheDataManager.getCurrentTeam() == null
                ? ""
                : CacheDataManager.getCurrentTeam().getAuthorization().getRole();
    }

    public boolean isProductionBuild() {
        String appVersionText = UIHelper.getResourceString(R.string.version);
        return appVersionText.split("\\.").length == 3;
    }

    private int getDimensionIndex() {
        // Chooses the custom dimension slot: 1 for production builds and 3 for all others, so the
        // two kinds of build report the role under different indexes.
        return isProductionBuild() ? 1 : 3;
    }

    /**
     * Setting fragment name for google analytics
     *
     * @param fragmentName
     * @param customDim
     * @param customDimValue
     */
    public void startGoogleAnalyticsScreenTracking(String fragmentName, int customDim, String customDimValue) {
        LogUtils.i("OnDeck/Track - Setting fragment name: " + fragmentName);
        Tracker tracker = getDefaultTracker();
        if(tracker == null) return;
        // setScreenName stays on the tracker, so later event hits also carry this screen name
        // until another screen is set.
        tracker.setScreenName(fragmentName);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(customDim, customDimValue)
                .build());
    }

    public void startGoogleAnalyticsScreenTracking(String fragmentName) {
        // Fills in the build-dependent dimension slot and the current team role.
        startGoogleAnalyticsScreenTracking(fragmentName, getDimensionIndex(), getDimensionValue());
    }

    /**
     * Sending action event to google analytics server
     *
     * @param category category of event
     * @param action   action detail of event
     */
    public void sendGoogleAnalyticsActionTracking(String category, String action) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s", category, action));
        Tracker tracker = getDefaultTracker();
        if(tracker == null) return;
        // Event hits carry the same role dimension as screen views, so both can be split by role.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setCustomDimension(getDimensionIndex(), getDimensionValue())
                .build());
    }

    /**
     * Sending action event to google analytics server
     *
     * @param category category of event
     * @param action   action detail of event
     * @param label    label of event
     */
    public void sendGoogleAnalyticsActionTracking(String category, String action, String label) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s", category, action, label));
        Tracker tracker = getDefaultTracker();
        if(tracker == null) return;
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setCustomDimension(getDimensionIndex(), getDimensionValue())
                .build());
    }

    /**
     * Sending action event to google analytics server
     *
     * @param category category of event
     * @param action action detail of event
     * @param label label of event
     * @param value value of event
     */
    public void sendGoogleAnalyticsActionTracking(String category, String action, String label, long value) {
        LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s value=%s", category, action, label, String.valueOf(value)));
        Tracker tracker = getDefaultTracker();
        if(tracker == null) return;
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .setCustomDimension(getDimensionIndex(), getDimensionValue())
                .build());
    }


    /**
     * Sending response time to google analytics server
     *
     * @param url  request URL
     * @param value response time
     */
    public void sendGoogleAnalyticsResponseTime(String url, String rURL, long value) {
        Tracker tracker = getDefaultTracker();
        if(tracker == null) return;
        // URLs that mention login, username or password, checked case-insensitively, are never
        // reported to either analytics target.
        if (!url.toLowerCase().contains("login") && !url.toLowerCase().contains("username") && !url.toLowerCase().contains("password")) {
            String label = rURL;
            // Each label keeps only the text after the first "com/": a string ending in
            // "com/rest/teams/5" gives "rest/teams/5". Without that marker the whole string is
            // used.
            int idx = rURL.indexOf("com/");
            if (idx >= 0) {
                label = rURL.substring(idx + 4);
            }
            String restVarLabel = url;
            int idx2 = url.indexOf("com/");
            if (idx2 >= 0) {
                restVarLabel = url.substring(idx2 + 4);
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=" + url + " and restVarsLabel=" + restVarLabel + " and restLabel=" + label + " and TTL=" + value);
            // A value above 7000 sends a single REST_fail timeout hit labelled from url. Otherwise
            // two timing hits go out, REST labelled from rURL and REST_vars labelled from url, and
            // each is also forwarded to FirebaseUtils.
            if (value > 7000) {
                tracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("REST_fail")
                        .setValue(value)
                        .setVariable("timeout")
                        .setLabel(restVarLabel)
                        .build());
                FirebaseUtils.getInstance().logAPIResponseToTagManager("REST_fail", "timeout", restVarLabel, value);
            } else {
                tracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("REST")
                        .setValue(value)
                        .setVariable("timing")
                        .setLabel(label)
                        .build());
                FirebaseUtils.getInstance().logAPIResponseToTagManager("REST", "timing", label, value);
                tracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("REST_vars")
                        .setValue(value)
                        .setVariable("timing")
                        .setLabel(restVarLabel)
                        .build());
                // The tag-manager copy of the REST_vars timing is sent under category REST, so the
                // two forwarded timings differ only by label.
                FirebaseUtils.getInstance().logAPIResponseToTagManager("REST", "timing", restVarLabel, value);
            }
        }
    }

    public void sendGoogleAnalyticsServerTimeOut(String url, String detail) {
        if (!url.toLowerCase().contains("login") && !url.toLowerCase().contains("username") && !url.toLowerCase().contains("password")) {
            String label = url;
            // Strips everything up to "rest/ondeck/" (12 characters), or else up to "rest/" (5
            // characters): "x/rest/ondeck/roster" gives "roster" and "x/rest/auth" gives "auth".
            // The 60000 value is fixed, not a measured time.
            int idx = url.indexOf("rest/ondeck/");
            if (idx >= 0) {
                label = url.substring(idx + 12);
            } else {
                idx = url.indexOf("rest/");
                if (idx >= 0) {
                    label = url.substring(idx + 5);
                }
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=" + url + " and label=" + label);
            Tracker tracker = getDefaultTracker();
            // The return happens before the Firebase call too, so without a tracker nothing
            // reaches either target.
            if(tracker == null) return;
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory("REST_fail")
                    .setValue(60000)
                    .setVariable("user_timeout")
                    .setLabel(label)
                    .build());
            FirebaseUtils.getInstance().logAPIResponseToTagManager("REST_fail", "user_timeout", label, 60000);
        }
    }

    /**
     * Uses the same filter and label rules as the timeout report, with value 0 and the variable
     * "server_error_" plus the code, for example "server_error_500".
     */
    public void sendGoogleAnalyticsServerError(String url, String detail, String errorCode) {
        if (!url.toLowerCase().contains("login") && !url.toLowerCase().contains("username") && !url.toLowerCase().contains("password")) {
            String label = url;
            int idx = url.indexOf("rest/ondeck/");
            if (idx >= 0) {
                label = url.substring(idx + 12);
            } else {
                idx = url.indexOf("rest/");
                if (idx >= 0) {
                    label = url.substring(idx + 5);
                }
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=" + url + " and label=" + label);
            Tracker tracker = getDefaultTracker();
            if(tracker == null) return;
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory("REST_fail")
                    .setValue(0)
                    .setVariable("server_error_" + errorCode)
                    .setLabel(label)
                    .build());
            FirebaseUtils.getInstance().logAPIResponseToTagManager("REST_fail", "server_error_" + errorCode, label, 0);
        }
    }

    /**
     * Both team values default until a server response sets them; -28800000 ms is -8 hours, the
     * standard offset of the default zone.
     */
    private static String teamTimeZoneName = "America/Los_Angeles";
    private static String teamTimeZoneOffset = "-28800000";

    /**
     * Three-letter ids other than UTC and GMT are mapped through ZoneId.SHORT_IDS, so "PST"
     * becomes "America/Los_Angeles". The lookup is case-sensitive, so "pst" and ids missing from
     * the table are returned unchanged.
     */
    public static String getTeamTimeZoneName() {
        String timeZone = teamTimeZoneName;
        if(timeZone.length() == 3 && !"UTC".equalsIgnoreCase(timeZone) && !"GMT".equalsIgnoreCase(timeZone)) {
            if(ZoneId.SHORT_IDS.containsKey(timeZone)) {
                timeZone = ZoneId.SHORT_IDS.get(timeZone);
            }
        }

        return timeZone;
    }

    public static void setTeamTimeZoneName(String tName) {
        // Empty or null names are ignored, so the previous or default zone stays.
        if (TextUtils.isEmpty(tName)) return;
        teamTimeZoneName = tName;
    }

    public static String getTeamTimeZoneOffset() {
        // Returns raw milliseconds as text; getTeamAndServerOffsetDifferent parses it as an int.
        return teamTimeZoneOffset;
    }

    public static void setTeamTimeZoneOffset(String tName) {
        LogUtils.i("OnDeck-Response: setTeamTimeZoneOffset=" + tName);
        // Empty or null values are ignored and the previous offset is kept.
        if (TextUtils.isEmpty(tName)) return;
        teamTimeZoneOffset = tName;
    }


    private static String serverTimeZoneName = "America/Los_Angeles";

    /**
     * Uses the same short-id mapping as getTeamTimeZoneName.
     */
    public static String getServerTimeZoneName() {
        String timeZone = serverTimeZoneName;
        if(timeZone.length() == 3 && !"UTC".equalsIgnoreCase(timeZone) && !"GMT".equalsIgnoreCase(timeZone)) {
            if(ZoneId.SHORT_IDS.containsKey(timeZone)) {
                timeZone = ZoneId.SHORT_IDS.get(timeZone);
            }
        }

        return timeZone;
    }

    public static void setServerTimeZoneName(String sName) {
        LogUtils.i("OnDeck-Response: setServerTimeZoneName=" + sName);
        // Unlike the team setter, this accepts any value without an emptiness check.
        serverTimeZoneName = sName;
    }

    public static int  getServerTimeZoneOffset(Date currentDate) {
        // Takes the offset at the given date, so daylight saving is included. The raw stored name
        // is used without short-id mapping, and TimeZone.getTimeZone falls back to GMT for an id
        // it does not know, which gives 0.
        int offset = TimeZone.getTimeZone(serverTimeZoneName).getOffset(currentDate.getTime());
        LogUtils.i("OnDeck-Response: serverTimeZoneOffset=" + offset);
        return offset;
    }

    public static void setServerTimeZoneOffset(String offset) {
        // Only logs the value; the server offset is always computed from the zone name instead.
        LogUtils.i("OnDeck-Response: setServerTimeZoneOffset=" + offset);
    }

    public static long getTeamAndServerOffsetDifferent(Date currentDate) {
        int serverOffset = getServerTimeZoneOffset(currentDate);
        // Example: a server offset of -25200000 (daylight time) minus a team offset of "-18000000"
        // gives -7200000 ms, which converts to -2 hours. Conversion truncates toward zero, and a
        // team offset that is not integer text makes parseInt throw NumberFormatException.
        int diffMiliSecs = serverOffset - Integer.parseInt(getTeamTimeZoneOffset());
        long h = TimeUnit.HOURS.convert(diffMiliSecs, TimeUnit.MILLISECONDS);
        LogUtils.i("OnDeck-Response: getTeamAndServerOffsetDifferent=" + h);
        return h;
    }

    //***** view helper
    protected ITUProvider viewTUHelper;

    public ITUProvider getTUViewHelper() {
        // Created lazily; the field is protected, so a subclass can assign its own provider before
        // the first call.
        if (this.viewTUHelper == null) {
            this.viewTUHelper = new TUViewProviderImpl();
        }

        return this.viewTUHelper;
    }

    public Intent getMainIntent(String action) {
        return new Intent(this, MainActivity.class).setAction(action);
    }

    public Intent getHomeDashboardIntent(String action) {
        return new Intent(this, HomeActivity.class).setAction(action);
    }

    /**
     * Becomes true 2000 ms after startActivityTransitionTimer unless stopActivityTransitionTimer
     * runs first, which resets it to false.
     */
    public boolean wasInBackground;
    private Timer activityTransitionTimer;
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    private TimerTask activityTransitionTimerTask;

    public void startActivityTransitionTimer() {
        // Each call creates a new Timer and task and overwrites the fields, so
        // stopActivityTransitionTimer cancels only the latest pair.
        this.activityTransitionTimer = new Timer();
        this.activityTransitionTimerTask = new TimerTask() {
            @Override
            public void run() {
                TUApplication.this.wasInBackground = true;
            }
        };

        this.activityTransitionTimer.schedule(activityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        // Both null checks cover a stop that comes before any start; wasInBackground is cleared in
        // every case.
        if (this.activityTransitionTimerTask != null) {
            this.activityTransitionTimerTask.cancel();
        }

        if (this.activityTransitionTimer != null) {
            this.activityTransitionTimer.cancel();
        }

        this.wasInBackground = false;
    }


    // Bundle cache
    private Map<String, Bundle> bundleMap;

    public Bundle getBundle(String className) {
        LogUtils.i("OnDeckBundle-getBundleForKey:" + className);
        // Returns null when nothing was stored under the key.
        return this.bundleMap.get(className);
    }

    public void clearBundle(String className) {
        // Removes the key only when present, so only real removals are logged.
        if (this.bundleMap.containsKey(className)) {
            this.bundleMap.remove(className);
            LogUtils.i("OnDeckBundle-removeKey:" + className);
        }
    }

    public void putBundle(String className, Bundle bundle) {
        LogUtils.i("OnDeckBundle-putBundleForKey:" + className);
        // Replaces any Bundle already stored under the same key.
        this.bundleMap.put(className, bundle);
    }

    public boolean isEnableOfflineAttendance() {
        return true;
    }

    public String getUserAgentString() {
        // Produces text like "App/3.1.0; 120 (Android Acme X1; 30)": app name, version, build
        // number, device name and SDK level.
        return String.format("%s/%s; %s (Android %s; %d)",
                getString(R.string.app_name),
                getString(R.string.version),
                getString(R.string.build_number),
                getDeviceName(),
                Build.VERSION.SDK_INT);
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the manufacturer, compared case-insensitively, is used
        // alone: manufacturer "acme" with model "acme x1" gives "Acme x1" rather than "Acme acme
        // x1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }

        return capitalize(manufacturer) + " " + model;
    }

    private String capitalize(String s) {
        // Null or empty input gives ""; otherwise only the first character is upper-cased and the
        // rest is kept as is.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    //**** key store
    private KeyStore keyStore;
    private void initAppKeyStore() {
        // The key store is loaded once during setupApplication; on failure the stack trace is
        // printed and keyStore stays null.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
    }
    public boolean hasKeyInKeyStore(String alias) {
        LogUtils.i("OnDeck crypto checking hasKeyInKeyStore=" + alias);
        try {
            // Also returns false when containsAlias throws KeyStoreException.
            return keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void createNewKeyInKeyStore(String alias) {
        try {
            // An existing alias is left untouched, so repeated calls never replace a key. A new
            // RSA pair gets a self-signed certificate with serial 1, valid from now for one year.
            if (!keyStore.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=ElraFen, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);

                generator.generateKeyPair();
                LogUtils.i("OnDeck crypto createNewKeyInKeyStore=" + alias);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteKeyInKeyStore(String alias) {
        try {
            // A KeyStoreException is printed and swallowed, so callers get no signal that the
            // delete failed.
            keyStore.deleteEntry(alias);
            LogUtils.i("OnDeck crypto deleteKey=" + alias);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    public String encryptString(String alias, String input) {
        try {
            // Encrypts with the public key from the alias's certificate under RSA PKCS#1 padding;
            // closing the CipherOutputStream performs the final step that writes the ciphertext.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(input.getBytes("UTF-8"));
            cipherOutputStream.close();

            byte [] vals = outputStream.toByteArray();
            // Base64.DEFAULT output contains line breaks; decryptString decodes with the same
            // flag.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, such as a missing alias or an input too long for one RSA block, returns the
        // input unchanged, so a returned string equal to the input means it was not encrypted.
        return input;
    }

    public String decryptString(String alias, String cipherText) {
        try {
            // Decrypts with the private key of the same alias that encryptString used.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Reads the plaintext one byte at a time into a list and then copies it into an array
            // for UTF-8 decoding.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            int c = values.size();
            byte[] bytes = new byte[c];
            for (int i = 0; i < c; i++) {
                bytes[i] = values.get(i);
            }
            return new String(bytes, 0, c, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure returns the given text unchanged, so a caller cannot tell a failed
        // decryption from a plaintext that equals the ciphertext.
        return cipherText;
    }

    public CustomizedFilter createBillingCustomizedFilter() {
        CustomizedFilter filter = new CustomizedFilter();
        // Builds a selected filter that pairs the cached accountStatus category with an
        // AccountStatus option of id 20 named "Active".
        FilterCategory fc = CacheDataManager.getAccountFilterCategory("accountStatus");
        FilterOption fo = new AccountStatus();
        fo.setId(20);
        fo.setName("Active");

        filter.setSelected(true);
        filter.addFilter(fc, fo);

        return filter;
    }

    public Class getAccountBalanceClass() {
        // Also used as the key for the AccountBalance adapter in additionalConfigGsonBuilder, so
        // an override changes which class that adapter handles.
        return AccountBalance.class;
    }

    // firebase inApp messages
    /**
     * Utility method that extracts the actions from the given message; an empty action is
     * used for messages of unknown type.
     */
    private static List<Action> extractActions(InAppMessage inAppMessage) {
        List<Action> actions = new ArrayList<>();
        switch (inAppMessage.getMessageType()) {
            case BANNER:
                actions.add(((BannerMessage) inAppMessage).getAction());
                break;
            case CARD:{
                // Cards contribute the primary action and then the secondary one, so index 0 is
                // always the primary action.
                actions.add(((CardMessage) inAppMessage).getPrimaryAction());
                actions.add(((CardMessage) inAppMessage).getSecondaryAction());
                break;
            }
            case IMAGE_ONLY:
                actions.add(((ImageOnlyMessage) inAppMessage).getAction());
                break;
            case MODAL:
                actions.add(((ModalMessage) inAppMessage).getAction());
                break;
            case UNSPECIFIED:
            default:
                actions.add(Action.builder().build());
        }

        return actions;
    }

    private static Action getInAppMessageAction(InAppMessage inAppMessage) {
        List<Action> actions = extractActions(inAppMessage);
        // Takes the first extracted action, which is the primary action for cards; the list is
        // never empty, because unknown types add an empty action.
        return actions.size() > 0 ? actions.get(0) : null;
    }

    private static String getActionUrl(List<Action> actions) {
        // Returns the first non-empty URL, so a card's secondary URL is used only when the primary
        // one has none; "" when no action has a URL.
        for (Action action : actions) {
            if (!TextUtils.isEmpty(action.getActionUrl())) {
                return action.getActionUrl();
            }
        }

        return "";
    }

    /**
     * Replaces the library's display: each message becomes a FiamCustomDialog, shown now or queued
     * until an activity is resumed.
     */
    private static class TUFirebaseInAppMessagingDisplayImpl extends FirebaseInAppMessagingDisplayImpl {
        private void onActionClicked(InAppMessage inAppMessage) {

            String strUrl = getActionUrl(extractActions(inAppMessage));
            if (!TextUtils.isEmpty(strUrl)) {
                try {
                    if (!strUrl.startsWith("market://") && !strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
                        strUrl = "https://" + strUrl;
                    }
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse(strUrl));
                    TUApplication.getInstance().getCurrentActivity().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    GuiUtil.toast(TUApplication.getInstance().getCurrentActivity(), "Unable to open " + strUrl);
                }
            }
        }

        @Override
        public void displayMessage(final InAppMessage inAppMessage, final FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks) {
            // With no current activity the message is queued and dequeueFirebaseInAppMessages
            // shows it on the next resume; otherwise it is shown at once. Both paths pass the same
            // action-opening runnable.
            if (TUApplication.getInstance().getCurrentActivity() == null) {
                TUApplication.getInstance().enqueueFirebaseInAppMessages(inAppMessage, firebaseInAppMessagingDisplayCallbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked(inAppMessage);
                    }
                });
            } else {
                TUApplication.getInstance().displayFirebaseInappMessage(inAppMessage, firebaseInAppMessagingDisplayCallbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked(inAppMessage);
                    }
                });
            }
        }
    }
    /**
     * Holds queued display tasks keyed by campaign id; an entry is removed only when one of the
     * dialog's buttons is pressed.
     */
    private Map<String, Runnable> displayingFirebaseInAppMessages;
    public void displayFirebaseInappMessage(InAppMessage inAppMessage, final FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks, Runnable onActionClicked) {
        // Each button runs its callbacks before removing the campaign from the queue: OK opens the
        // action and reports an impression, dismiss reports a CLICK dismissal, and a tap on the
        // message opens the action and reports a click on the first action.
        final FiamCustomDialog dialog = new FiamCustomDialog(inAppMessage);
        dialog.setListener(new FiamCustomDialog.FiamCustomDialogListener() {
            @Override
            public void onOKButtonClicked() {
                onActionClicked.run();
                firebaseInAppMessagingDisplayCallbacks.impressionDetected();
                removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }

            @Override
            public void onDismissButtonClicked() {
                firebaseInAppMessagingDisplayCallbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK);
                removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }

            @Override
            public void onMessageClicked() {
                onActionClicked.run();
                firebaseInAppMessagingDisplayCallbacks.messageClicked(getInAppMessageAction(inAppMessage));
                removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
            }
        });

        // Shown on whatever activity is current at the time of the call.
        DialogHelper.displayDialog(getInstance().getCurrentActivity(), dialog);
    }

    public void enqueueFirebaseInAppMessages(final InAppMessage inAppMessage, final FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks, final Runnable onActionClicked) {
        Runnable displayTask = new Runnable() {
            @Override
            public void run() {
                displayFirebaseInappMessage(inAppMessage, firebaseInAppMessagingDisplayCallbacks, new Runnable() {
                    @Override
                    public void run() {
                        onActionClicked.run();
                    }
                });
            }
        };
        // A second message with the same campaign id replaces the earlier queued task.
        displayingFirebaseInAppMessages.put(inAppMessage.getCampaignId(), displayTask);
    }

    public void removeFirebaseInAppMessage(String campaignId) {
        displayingFirebaseInAppMessages.remove(campaignId);
    }

    public void dequeueFirebaseInAppMessages() {
        // Runs every queued task, in HashMap order rather than arrival order. Entries stay until a
        // dialog button removes them, so a message left unanswered is shown again on the next
        // resume.
        if (!displayingFirebaseInAppMessages.isEmpty()) {
            for (Map.Entry<String, Runnable> entry : displayingFirebaseInAppMessages.entrySet()) {
                entry.getValue().run();
            }
        }
    }

    /**
     * Registers custom deserializers for ledger items and the FinancialAction and CardType maps,
     * the AccountBalance adapter, and instance creators that let Gson build the saved-view,
     * filter, filter-value and sort interfaces.
     */
    public void additionalConfigGsonBuilder(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(SimulatedAccountLedgerItem.class, new SimulatedAccountLedgerItemDeserializer());
        gsonBuilder.registerTypeAdapter(new TypeToken<Map<FinancialAction, Boolean>>() {
        }.getType(), new MapFinancialActionDeserializer());
        gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, ClientModuleData.CardType>>() {
        }.getType(), new MapCardTypeDeserializer());
        gsonBuilder.registerTypeAdapter(getAccountBalanceClass(), new AccountBalanceTypeAdapter());
        gsonBuilder.registerTypeAdapter(ISavedView.class, new SavedViewAdapter.SavedViewInstanceCreator());
        gsonBuilder.registerTypeAdapter(IFilter.class, new SavedViewAdapter.FilterInstanceCreator());
        gsonBuilder.registerTypeAdapter(IFilterValue.class, new SavedViewAdapter.FilterValueInstanceCreator());
        gsonBuilder.registerTypeAdapter(ISort.class, new SavedViewAdapter.SortInstanceCreator());
    }

    // attendance offline
    public static void startSyncingAttendancesData(final String syncingTask, final boolean isRefresh) {
        // Starts AttendanceSyncService with the task name and refresh flag as extras; the intent
        // uses the application context, so it works without an activity.
        Intent intent = new Intent(TUApplication.getInstance(), AttendanceSyncService.class);
        intent.putExtra(AttendanceSyncService.IS_REFRESH_KEY, isRefresh);
        intent.putExtra(AttendanceSyncService.SYNC_TASK_KEY, syncingTask);
        TUApplication.getInstance().startService(intent);
    }

    public boolean supportPreloadingAttendancesForOfflineMode() {
        return false;
    }

    public boolean hasPreviousAttendanceActivity() {
        return false;
    }

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    public void removeAllDynamicShortcuts() {
        // ShortcutManager exists from API 25, so devices at API 24 (N) or below skip all shortcut
        // work.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        this.getBaseContext().getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }

    public void addShortCut(String action, int icon, int title) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        ShortcutManager shortcutManager= this.getBaseContext().getSystemService(ShortcutManager.class);
        // New shortcuts are added only below the per-activity maximum; past that the call is
        // silently skipped.
        if(shortcutManager.getDynamicShortcuts().size() < shortcutManager.getMaxShortcutCountPerActivity()) {
            shortcutManager.addDynamicShortcuts(Arrays.asList(createShortCut(action, icon, title)));
        }
    }

    public void removeShortCut(String action) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) return;
        this.getBaseContext().getSystemService(ShortcutManager.class).removeDynamicShortcuts(Arrays.asList(action));
    }

    private ShortcutInfo createShortCut(String action, int icon, int title) {
        Intent intent = new Intent(action);
        // The shortcut id is the action string, so removeShortCut(action) removes it by that id.
        // The intent always targets LoginActivity with NEW_TASK and CLEAR_TASK, so launching it
        // starts a fresh task; short and long labels use the same title resource.
        intent.setClassName(getPackageName(), LoginActivity.class.getName());
        intent.addCategory("android.shortcut.category");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return new ShortcutInfo.Builder(getBaseContext(), action)
                .setShortLabel(getBaseContext().getResources().getString(title))
                .setLongLabel(getBaseContext().getResources().getString(title))
                .setIcon(Icon.createWithResource(getBaseContext(), icon))
                .setIntent(intent)
                .build();
    }
}
