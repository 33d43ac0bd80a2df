/*
 * Base screen for the app's activities. It hosts fragments in one container and keeps the toolbar
 * in step with the current fragment. It routes activity results, permission results, broadcasts
 * and back presses to registered handlers, to the current fragment or to overridable hooks.
 * onCreate must run first, because it builds the shared progress dialog, the main-thread Handler,
 * the broadcast receivers and the Gmail credential; onStart registers those receivers and onStop
 * unregisters them. After sign-in, loadApplicationData drives data loading, and an invalid-token
 * failure signs the user in again and replays the failed call.
 */
package com.elrafen.ondeck.activities;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.finance.fragment.FinanceBaseFragment;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.remoting.InvokeEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.CommonService;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.TwitterSource;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Authorization;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment;
import com.elrafen.ondeck.ui.fragments.ReviewPromptDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Logger;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.elrafen.biometric.BiometricCallback;
import com.elrafen.biometric.BiometricManager;
import com.elrafen.biometric.BiometricUtils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.ReflectionUtils;
import com.vn.daltenor.widget.ModernListView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements the alert-dialog and list-item customization hooks so that, once onCreate registers
 * this activity, alert dialogs and list rows get the app typeface. It also implements the
 * biometric callback, so the prompt built here reports back to this screen.
 */
public class BaseActivity extends AppCompatActivity implements UIUtil.IAlertDialogCustomization, ModernListView.IListItemCustomization, BiometricCallback {
    public static final String K_FRAGMENT_ASUP_ENABLED = "K_DISPLAY_HOME_ENABLE";

    /**
     * Set by hand through setCurrentFragment and onFragmentTransitionCompleted rather than read
     * from the FragmentManager, so it changes as soon as a transaction is committed, before the
     * fragment is attached. Back presses, broadcasts and toolbar updates all read it.
     */
    protected Fragment currentFragment;
    /**
     * Started in loadApplicationData and kept in this field rather than ended there, so whichever
     * code finishes the load can call onTaskEnds on it.
     */
    protected IProgressWatcher loadApplicationDataWatcher;
    /**
     * Name of the remote method whose invalid-token failure is being recovered. While it is
     * non-empty, further token failures are ignored; finishHandlingInvalidToken resets it after a
     * successful refresh or a relaunch.
     */
    protected String pendingInvalidTokenMethod;
    /**
     * Gmail-scoped OAuth2 credential built in onCreate; the account picker's result sets its
     * selected account before it is passed to showContactUsViaGmail.
     */
    private GoogleAccountCredential googleAccountCredential;
    /**
     * One-shot task that onActivityResult runs only for a RESULT_OK on request code 33333.
     */
    private Runnable primaryActionTask;

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on platform versions
        // without native vector support. Being in a static initializer, it applies once per
        // process, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * State of one runPermissionRequiredAction call, kept in pendingPermissionRequestMap under its
     * assignedCode until the permission result arrives or the code is reclaimed for a newer
     * request.
     */
    private static class PermissionRequestRecord {
        String deniedMessage;
        Runnable deniedHandler;
        Runnable action;
        String[] permissions;
        int assignedCode = 0;
    }

    /**
     * State of one startDynamicIntentForResult call: handler receives the result Intent on
     * RESULT_OK, and cancelHandler runs on RESULT_CANCELED.
     */
    private static class IntentRequestRecord {
        IHandler<Intent> handler;
        Runnable cancelHandler;
        int assignedCode = 0;
    }

    /**
     * Pending requests keyed by request code. Each code lies in its dynamic range from Constants
     * and becomes free again once its entry is removed.
     */
    private Map<Integer, PermissionRequestRecord> pendingPermissionRequestMap = new HashMap<>();
    private Map<Integer, IntentRequestRecord> pendingIntentRequestMap = new HashMap<>();

    // ---------------------------------------------------------------- biometric sign-in

    private BiometricManager biometricManager;

    /**
     * Builds the biometric prompt of this screen; its outcome comes back to this activity's
     * BiometricCallback methods.
     */
    protected void initBiometricManager() {
        // The subtitle string is a format pattern whose placeholder takes the app name. A new
        // manager replaces any previous one without cancelling it, so call removeBiometricManager
        // first if a prompt may be showing.
        biometricManager = new BiometricManager.BiometricBuilder(this)
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(String.format(getString(R.string.biometric_subtitle), UIHelper.appName()))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                .build();
    }

    /**
     * The prompt built by initBiometricManager, built again if it was removed.
     */
    protected BiometricManager getBiometricManager() {
        // Built lazily, so after removeBiometricManager the next call returns a fresh prompt with
        // the same texts.
        if (biometricManager == null) {
            initBiometricManager();
        }
        return biometricManager;
    }

    /**
     * Stops a running prompt and drops it.
     */
    protected void removeBiometricManager() {
        if (biometricManager != null) {
            // Cancelled before the reference is dropped, so a prompt on screen is closed rather
            // than left behind with nothing pointing at it.
            biometricManager.cancel();
            biometricManager = null;
        }
    }

    /**
     * Called before the restored credentials are used. The credentials ApplicationDataManager
     * stores are serialized as they are, so there is nothing to decrypt here.
     */
    protected void decryptAppData() {
    }

    /**
     * The fingerprint sensor is locked out after too many attempts.
     */
    protected void onFingerprintAuthenticationError() {
    }

    // The outcomes below are handled by the screens that show the prompt.
    @Override
    public void onSdkVersionNotSupported() {
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {
    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
        UIUtil.showShortToast(this, getString(R.string.biometric_error_permission_not_granted));
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
        // A null error is shown as an empty toast rather than causing a NullPointerException.
        UIUtil.showShortToast(this, error == null ? "" : error);
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationCancelled() {
    }

    @Override
    public void onAuthenticationSuccessful() {
    }

    /**
     * Only the lockout error (code 7, too many failed attempts) is reported, through
     * onFingerprintAuthenticationError; a cancelled prompt also ends here and is ignored.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Any other error code is dropped without feedback. For the matching code, the system's
        // text is toasted first and then the subclass hook runs.
        if (errMsgId == BiometricUtils.ERROR_CODE_MAX_ATTEMPTS) {
            UIUtil.showShortToast(this, errString == null ? "" : errString.toString());
            onFingerprintAuthenticationError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help texts are toasted as they arrive; a null string shows an empty toast.
        UIUtil.showShortToast(this, helpString == null ? "" : helpString.toString());
    }

    /**
     * Progress watcher that shows an indefinite Snackbar with a fixed message for the life of a
     * task and runs an optional callback once, when the bar first appears. onTaskBegins needs the
     * context to resolve to a BaseActivity whose layout holds the coordinator view id; onTaskEnds
     * dismisses the bar.
     */
    public static class RunProgressWatcher implements IProgressWatcher{
        Runnable doWhenShow;
        Snackbar snackbar = null;
        Context context;
        String message;
        int coordinatorLayoutId;

        public RunProgressWatcher(Context context, Runnable doWhenShow, String message, int coordinatorLayoutId){
            this.doWhenShow = doWhenShow;
            this.context = context;
            this.message = message;
            this.coordinatorLayoutId = coordinatorLayoutId;
        }

        public RunProgressWatcher(Context context, Runnable doWhenShow, String message){
            // Defaults to the main coordinator layout, which the hosting activity's layout must
            // contain, since Snackbar.make needs a parent view to attach to.
            this(context, doWhenShow, message, R.id.main_coordinatorLayout);
        }

        public void setDoWhenShow(Runnable doWhenShow) {
            this.doWhenShow = doWhenShow;
        }

        @Override
        public void onTaskBegins() {
            // Each call builds a new Snackbar. A second onTaskBegins without an onTaskEnds in
            // between replaces the reference and leaves the earlier bar showing.
            snackbar = Snackbar.make(((BaseActivity) GuiUtil.scanForActivity(context))
                                    .findViewById(coordinatorLayoutId), message,
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>(){
                @Override
                public void onShown(Snackbar transientBottomBar) {
                    super.onShown(transientBottomBar);
                    // doWhenShow is cleared after its first run, so later show events or a second
                    // onTaskBegins do not repeat it.
                    if(doWhenShow != null) doWhenShow.run();
                    doWhenShow = null;
                }
            });
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
            snackbar.show();
        }

        @Override
        public void onInfo(float percent, String msg) {
            //not use
        }

        @Override
        public void onTaskEnds() {
            // Because of the null check, a repeated onTaskEnds, or one with no begin, does
            // nothing.
            if(snackbar != null) snackbar.dismiss();
            snackbar = null;
        }

        public boolean isDisplaying(){
            // True only while a bar exists and is on screen; false before the first begin and
            // after the end.
            return snackbar != null && snackbar.isShown();
        }
    }

    /**
     * Ensures only one server-unreachable dialog is shown at a time. It is set when the dialog
     * opens and cleared only by that dialog's continue button.
     */
    protected boolean isServerNotRespond;
    /**
     * Together with requestCode and resultCode, carries a result from one hosted fragment back to
     * another; clearRequestResultInfo resets all three.
     */
    protected Bundle resultBundle;
    protected Toolbar toolbar;
    /**
     * Created once in initBroadcastReceivers during onCreate, then registered in onStart and
     * unregistered in onStop, so these receivers react only while the activity is started.
     */
    protected BroadcastReceiver serviceErrorReceiver;
    protected BroadcastReceiver displayWaitingMessageReceiver;
    protected BroadcastReceiver dataLoadingReceiver;
    /**
     * Found by initUIControls. It stays null for layouts without the banner, or before that call,
     * and the connectivity methods then change nothing.
     */
    protected View lblNoInternet;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Created in onCreate on the main thread, so the runnables posted to it (delayed permission
     * actions, intent results, calendar retries) run on the UI thread.
     */
    protected Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is read again here because the connectivity receiver is unregistered while
        // stopped, so changes made in the meantime were never delivered to it.
        boolean hasUsableNetwork = ConnectionManager.hasUsableNetworkConnection(this);
        setConnectivityNotifications(hasUsableNetwork);
        GuiUtil.onResume(null);
    }

    public void hasInternetDisconnected() {
        setConnectivityNotifications(false);
        // Posted as both event types so that subscribers to either type hear about the change.
        EventBus.getDefault().post(new MessageEvent("INTERNET_DISCONNECTED"));
        EventBus.getDefault().post(new AttendanceDetailEvent<>("INTERNET_DISCONNECTED"));
    }

    public void hasInternetReconnected() {
        setConnectivityNotifications(true);
        EventBus.getDefault().post(new MessageEvent("INTERNET_RECONNECTED"));
        EventBus.getDefault().post(new AttendanceDetailEvent<>("INTERNET_RECONNECTED"));
    }

    protected void setConnectivityNotifications(final boolean hasConnectivity) {
        if (lblNoInternet != null) {
            // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
            lblNoInternet.setVisibility(hasConnectivity ? View.GONE : View.VISIBLE);
        }
    }

    public void setPrimaryActionTask(Runnable primaryActionTask){
        this.primaryActionTask = primaryActionTask;
    }

    public static BaseActivity scanForActivity(Context cont) {
        // Walks the ContextWrapper chain through getBaseContext until it finds a BaseActivity; for
        // example, a theme wrapper around this activity resolves to the activity beneath it.
        // Application contexts and other activity types give null.
        if(cont == null) return null;
        else if(cont instanceof BaseActivity) return (BaseActivity)cont;
        else if(cont instanceof ContextWrapper) return scanForActivity(((ContextWrapper)cont).getBaseContext());
        return null;
    }

    public IProgressWatcher getDefaultProgressWatcher() {
        // All three overloads use progressingDialog, which exists only after onCreate.
        return progressingDialog.defaultProgressWatcher();
    }

    public IProgressWatcher getDefaultProgressWatcher(boolean addToWatcherList){
        return progressingDialog.defaultProgressWatcher(addToWatcherList);
    }

    public IProgressWatcher getDefaultProgressWatcher(String message) {
        return progressingDialog.defaultProgressWatcher(message);
    }

    public IProgressWatcher getSnackBarProgressWatcher(final String message, final Runnable doWhenShow){
        // Each call creates a new watcher; the Snackbar appears only when the task runner calls
        // onTaskBegins.
        return new RunProgressWatcher(this, doWhenShow, message);
    }

    @Override
    public void onAlertDialogShown(DialogInterface dialogInterface) {
        // Assumes an androidx AlertDialog; any other DialogInterface type would fail this cast.
        // The typeface pass covers the dialog's whole window decor.
        AlertDialog adialog = (AlertDialog) dialogInterface;
        if (adialog.getWindow() != null) customizeView(adialog.getWindow().getDecorView());
    }

    @Override
    public void onListItemBinded(View itemView) {
        customizeView(itemView);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Does not touch the toolbar; call invalidateToolbar after changing the current fragment by
     * hand.
     */
    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    protected void readArguments() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onStart, so the app-wide current activity follows whichever screen was most
        // recently created or restarted.
        CoreAppService.getInstance().setCurrentActivity(this);

        BaseActivity finalActivity = this;
        // Built first because the receivers, back handling and every progress watcher go through
        // it. The getter looks up the support fragment manager each time it is asked, rather than
        // holding one.
        progressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {

            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Nonnull
            @Override
            public Context getContext() {
                return (Activity)finalActivity;
            }
        });

        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        handler = new Handler();
        initBroadcastReceivers();
        // Requests the Gmail scope, with exponential back-off between retries. Only the
        // account-picker path in onActivityResult sets its account.
        googleAccountCredential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList("https://mail.google.com/"))
                .setBackOff(new ExponentialBackOff());

        if (getWindow() != null) {
            customizeView(getWindow().getDecorView());
        }
        // These registrations are static, so the last activity to run onCreate receives the
        // typeface callbacks for all alert dialogs and list rows.
        UIUtil.setAlertDialogCustomization(this);
        ModernListView.setListItemCustomization(this);
        // Runs last, so subclasses reading their arguments can rely on everything above already
        // being set up.
        readArguments();
    }

    private void customizeView(View view) {
        // Posted rather than run at once, so the typeface pass happens after the current UI
        // message finishes, not in the middle of creation or binding.
        view.post(() -> {
            OnDeckFactory.changeTypeFaceView(view);
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the bundle the app service keeps under this activity's simple class name.
        CoreAppService.getInstance().clearBundle(this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    protected Context wrapContext(Context newBase) {
        // Hook for subclasses; the default lets the app service wrap the base context.
        return CoreAppService.getInstance().getBaseActivityContext(newBase);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // From Android Q the wrapped context also passes through ViewPump, so inflated views go
        // through its interceptors; earlier versions get only wrapContext.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            super.attachBaseContext(ViewPumpContextWrapper.wrap(wrapContext(newBase)));
        }else {
            super.attachBaseContext(wrapContext(newBase));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Setup-intent results for a finance or payment fragment go to that fragment and stop
        // here. In that case the social sources, primaryActionTask and the dynamic records are
        // left untouched.
        BaseFragment currentFragment = getCurrentView();
        if(currentFragment != null && currentFragment instanceof FinanceBaseFragment && ((FinanceBaseFragment)currentFragment).isSetupIntentResult(requestCode, data)){
            currentFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        else if(currentFragment != null && currentFragment instanceof PaymentProcessFragment && ((PaymentProcessFragment)currentFragment).isSetupIntentResult(requestCode, data)){
            currentFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Every other result is passed to both social sources before the dynamic handling below.
        FacebookSource.onActivityResult(requestCode, resultCode, data);
        TwitterSource.onActivityResult(requestCode, resultCode, data);

        // The task is cleared after it runs, and also when any other result reaches this check, so
        // it never fires for a later request.
        if(primaryActionTask != null && requestCode == 33333 && resultCode == Activity.RESULT_OK){
            primaryActionTask.run();
            primaryActionTask = null;
        }else{
            primaryActionTask = null;
            // A dynamic record is consumed whatever the result. RESULT_OK posts its handler with
            // the data 500 ms later, RESULT_CANCELED runs cancelHandler if one is set, and any
            // other result code drops the record with no callback.
            if(requestCode >= Constants.INTENT_REQUEST_CODE_DYNAMIC_START && requestCode < Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX && pendingIntentRequestMap.containsKey(requestCode)){
                final IntentRequestRecord record = pendingIntentRequestMap.remove(requestCode);
                if(record != null){
                    if(resultCode == Activity.RESULT_OK){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // data can be null when the started activity returned no Intent;
                                // the handler receives it as is.
                                record.handler.handle(data);
                            }
                        }, 500);
                    }else if(resultCode == RESULT_CANCELED && record.cancelHandler != null){
                        record.cancelHandler.run();
                    }
                }
            }
        }

        // Google Play services resolution result
        if (requestCode == Constants.REQUEST_GOOGLE_PLAY_SERVICES) {
            // These checks run after the branches above, not instead of them. A failed or
            // cancelled Play services resolution shows a warning, while success retries the
            // contact-us path.
            if (resultCode != RESULT_OK) {
                DialogHelper.displayWarningDialog(this, getString(R.string.requires_google_play_services));
            } else {
                sendContactUsEmail();
            }
        }
        // Account picker result
        if (requestCode == Constants.REQUEST_ACCOUNT_GMAIL_PICKER && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // Only an OK result with extras is read. The chosen name is stored on the credential
            // before the contact-us hook receives it, and a missing name does nothing.
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountName != null) {
                googleAccountCredential.setSelectedAccountName(accountName);
                showContactUsViaGmail(googleAccountCredential);
            }
        }
    }

    @Override
    protected void onStart() {

        // Set here as well as in onCreate, so returning to an existing activity makes it the
        // current one again.
        CoreAppService.getInstance().setCurrentActivity(this);

        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ondeck.invalidCredentials");
        intentFilter.addAction("com.ondeck.serverNotResponse");
        // Registered as not exported, so only this app's broadcasts reach these receivers. Each
        // registration here has a matching unregister in onStop.
        ContextCompat.registerReceiver(this, serviceErrorReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter displayWaitingMessageIntentFilter = new IntentFilter();
        displayWaitingMessageIntentFilter.addAction("com.ondeck.displayWaitingOverlayAction");
        displayWaitingMessageIntentFilter.addAction("com.ondeck.dismissWaitingOverlayAction");
        ContextCompat.registerReceiver(this, displayWaitingMessageReceiver, displayWaitingMessageIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter dataLoadingIntentFilter = new IntentFilter();
        dataLoadingIntentFilter.addAction("com.ondeck.dataLoadingAction");
        ContextCompat.registerReceiver(this, dataLoadingReceiver, dataLoadingIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // The shared ConnectionManager listens for connectivity changes. It is registered on every
        // start and must be unregistered on every stop, because unregistering a receiver that is
        // not registered throws.
        registerReceiver(ConnectionManager.getInstance(), new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors the registrations in onStart. The watchers and the waiting screen are closed
        // too, so no progress UI stays on the stopped screen.
        unregisterReceiver(serviceErrorReceiver);
        unregisterReceiver(displayWaitingMessageReceiver);
        unregisterReceiver(dataLoadingReceiver);
        unregisterReceiver(ConnectionManager.getInstance());

        progressingDialog.dismissAllWatchers();
        if(progressingDialog.isWaitingScreenDisplayed()) progressingDialog.dismissWaitingScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GuiUtil.onPause();
    }

    protected void initUIControls() {
        // Subclasses call this after setting their content view; until then lblNoInternet is null.
        lblNoInternet = findViewById(R.id.lblNoInternet);
    }

    protected void showInvalidTokenErrorMessageAndRelaunch() {
        // Confirming this dialog is the only way to reach the relaunch; the message is a fixed
        // string.
        DialogHelper.displayWarningDialog(this, "Permission denied. Invalid token.", new InfoDialog.InfoDialogListener() {
            @Override
            public void onOKButtonClicked() {
                relaunchTheAppWithToast(false);
            }
        });
    }

    protected void handleInvalidTokenError(final InvokeEvent invokeEvent) {
        if (invokeEvent == null) {
            //We can not handle this case, just logout and ask the user to re-input team name and  credentials
            showInvalidTokenErrorMessageAndRelaunch();
        } else {

            // A 403 for a user that CacheDataManager flags as NAA is ignored: no dialog is shown
            // and no refresh starts.
            if (invokeEvent.getErrorCode() == 403 && CacheDataManager.isNAAUser()) {
                return;
            }

            // A refresh starts only when no other refresh is pending and a token is still held.
            // With no token, or while a refresh is running, the event is dropped.
            String eventTokenId = BaseHttpClientService.provideToken();

            if(TextUtils.isEmpty(pendingInvalidTokenMethod) && !TextUtils.isEmpty(eventTokenId)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Handler UI for persistent login here.
                        pendingInvalidTokenMethod = invokeEvent.getMethod().getName();
                        // The method name is stored on the UI thread just before the refresh
                        // starts, so failures handled on this thread afterwards see a non-empty
                        // guard.
                        verifyingPersistentLogin(invokeEvent);
                    }
                });
            }
        }
    }

    private void finishHandlingInvalidToken(){
        // Uses an empty string rather than null; handleInvalidTokenError tests it with
        // TextUtils.isEmpty, which treats both as meaning no refresh is pending.
        pendingInvalidTokenMethod = "";
    }

    private void verifyingPersistentLogin(final InvokeEvent invokeEvent) {
        // Signs in again with the cached username, password and team alias. Without a cached user
        // there is nothing to replay, so the credentials are cleared and the relaunch dialog is
        // shown.
        if (CacheDataManager.getCurrentUser() != null) {
            refreshToken(CacheDataManager.getCurrentLoggedInUsername(),
                    CacheDataManager.getCurrentUser().getPassword(), CacheDataManager
                            .getCurrentLoggedInTeamAlias(), invokeEvent);
        } else {
            UserDataManager.clearAllCredentials();
            showInvalidTokenErrorMessageAndRelaunch();
        }
    }

    private void invokePendingMethod(final InvokeEvent invokeEvent) {
        Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... arg) throws Exception {
                // Repeats the call that failed with the old token, off the UI thread, with a
                // loading watcher shown.
                invokeEvent.invokePendingMethod();
                return null;
            }

            @Override
            public boolean handleErrorInUI(final Throwable error) {
               // Returns true for any error without showing or logging it.
               return true;
            }

            @Override
            public void updateUI(Void result) {

            }

            @Override
            public void onPrepare() {
                super.onPrepare();
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(this,
                R.string.message_loading)));
    }

    private void refreshToken(final String username, final String pass, final String teamAlias, final InvokeEvent invokeEvent) {
        UserDataManager.signIn(username, pass, true,
                new BaseDataManager.DataManagerListener<User>() {

                    @Override
                    public void onResponse(User result) {
                        // Picks the login result whose first team alias matches the cached alias;
                        // for example, a user in teams A and B who was working in B gets B back.
                        // With no match the session cannot be restored, and the relaunch dialog is
                        // shown.
                        TeamsLoginResult loginResult = null;
                        for (TeamsLoginResult t : result.getTeamsLoginResultList()) {
                            if (teamAlias.equals(t.getFirstTeam().getAlias())) {
                                loginResult = t;
                                break;
                            }
                        }
                        if (loginResult != null) {
                            // Team state is restored before loadApplicationData, which reads the
                            // current team's authorization. The guard is cleared only after that,
                            // and then the failed call is replayed.
                            CacheDataManager.setCurrentTeam(loginResult);
                            UserDataManager.loadCustomizedFiltersFromRef();
                            UserDataManager.getTeamProfile(loginResult.getFirstTeam().getTeamId());
                            UserDataManager.getTeamOptions(null, null);
                            Crashlytics.INSTANCE.setUser(loginResult);
                            loadApplicationData();

                            finishHandlingInvalidToken();
                            invokePendingMethod(invokeEvent);
                        } else {
                            showInvalidTokenErrorMessageAndRelaunch();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed sign-in ends in the relaunch dialog; the guard stays set until
                        // the user confirms that dialog.
                        showInvalidTokenErrorMessageAndRelaunch();
                    }

                    @Override
                    public void onPrepare() {

                    }

                }, getDefaultProgressWatcher(UIHelper.getResourceString(this,
                R.string.message_loading)));
    }

    private void initBroadcastReceivers() {
        serviceErrorReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The code extra is compared with equals, so every sender must include it.
                String code = intent.getStringExtra("code");
                String urlRequest = intent.getStringExtra("urlrequest");
                LogUtils.e("Problem getting data from server " + intent.getStringExtra("message") + " - " + code + " - URL=" + urlRequest);
                //Handle invalid credentials
                if (code.equals("403")) {
                    // Passes null, so any 403 broadcast goes straight to the relaunch dialog,
                    // without the token refresh used for InvokeEvent failures.
                    handleInvalidTokenError(null);
                    //Handle Server Not Respond
                } else if (code.equals("503")) {
                    // Tells the current view that its accounts or members filter load is over,
                    // matched by a substring of the request URL, so it does not keep waiting on a
                    // request that failed.
                    BaseFragment currentView = getCurrentView();
                    if(currentView != null) {
                        if (urlRequest.contains("accounts/filters"))
                            currentView.notifyAllLocationsLoaded();
                        else if (urlRequest.contains("members/filters"))
                            currentView.notifyAllMembersLoaded();
                    }
                    // After the settings button the flag stays set, so no further
                    // unreachable-server dialog appears in this activity until the continue button
                    // resets it.
                    if (!isServerNotRespond) {
                        isServerNotRespond = true;
                        DialogHelper.displayConfirmDialog(BaseActivity.this,
                                getString(R.string.app_name),
                                getString(R.string.cannot_reach_to_server_host),
                                getString(R.string.label_settings),
                                getString(R.string.label_continue), new ConfirmDialog.ConfirmDialogListener() {

                                    @Override
                                    public void onOKButtonClicked() {
                                        progressingDialog.dismissWaitingScreen();
                                        // Opens Wi-Fi settings through the raw action string.
                                        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                        progressingDialog.dismissWaitingScreen();
                                        isServerNotRespond = false;
                                    }

                                });
                    }
                }
            }
        };

        displayWaitingMessageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Code 1001 shows the current view's waiting screen with the message extra, and
                // 1002 dismisses it. Other codes are ignored, and so is every broadcast when no
                // BaseFragment is current.
                String code = intent.getStringExtra("code");

                BaseFragment currentView = getCurrentView();
                if(currentView == null) return;

                if (code.equals("1001")) {
                    String message = intent.getStringExtra("message");
                    currentView.displayWaitingScreen(message);
                } else if (code.equals("1002")) {
                    currentView.dismissWaitingScreen();
                }
            }
        };

        dataLoadingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Each code maps to one notification on the current view or one activity hook. For
                // 206, MainSet data is reloaded before the view hears that select options are
                // loaded. 207 and 208 call teamProfileLoaded and onMainSetOptionsLoaded without
                // touching the view, but only when a BaseFragment is current.
                BaseFragment currentView = getCurrentView();
                if(currentView == null) return;
                String code = intent.getStringExtra("code");

                if (code.equals("202")) {
                    currentView.notifyAllMembersLoaded();
                } else if (code.equals("204")) {
                    currentView.notifyAllLocationsLoaded();
                } else if (code.equals("206")) {
                    loadMainSetData();
                    currentView.notifyAllSelectOptionsLoaded();
                } else if (code.equals("208")) {
                    onMainSetOptionsLoaded();
                } else if (code.equals("203")) {
                    currentView.notifyAllRostersLoaded();
                } else if (code.equals("205")) {
                    currentView.notifyAllAccountsLoaded();
                }else if(code.equals("207")){
                    teamProfileLoaded();
                }
            }
        };
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    protected int requestCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    protected int resultCode;

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    /**
     * Resets the fragment result channel. 0 equals RESULT_CANCELED, the value
     * popBackStackToFragment also writes.
     */
    public void clearRequestResultInfo() {
        this.requestCode = 0;
        this.resultCode = 0;
        this.resultBundle = null;
    }

    public static BaseActivity getInstance() {
        // Returns the app service's current activity, which may be a different instance from the
        // one this is called on.
        return CoreAppService.getInstance().getCurrentActivity();
    }

    public BaseFragment getCurrentView() {
        // Null when nothing is current or the current fragment is not a BaseFragment, so callers
        // must check for null.
        return (currentFragment instanceof BaseFragment) ? (BaseFragment)currentFragment : null;
    }

    public void setCurrentView(BaseFragment currentView) {
        // Like setCurrentFragment, this leaves the toolbar unchanged.
        this.currentFragment = currentView;
    }

    public void displayWaitingDialog(String message) {
        progressingDialog.displayWaitingDialog(message);
    }

    public void dismissWaitingDialog() {
        progressingDialog.dismissWaitingDialog();
    }

    public void displayWaitingScreen(String loadingString) {
        progressingDialog.displayWaitingScreen(loadingString);
    }

    public void dismissWaitingScreen() {
        progressingDialog.dismissWaitingScreen();
    }

    public boolean isWaitingScreenDisplayed() {
        return progressingDialog.isWaitingScreenDisplayed();
    }

    @Override
    public void onBackPressed() {
        // A back press is offered first to the progress UI, then to the current fragment. Only if
        // both decline does back() run, which by default finishes the activity.
        boolean isConsumed = dismissWaitingView();

        if (!isConsumed) {
            Fragment runningView = getCurrentFragment();

            if (runningView != null) {
                if (runningView instanceof BaseFragment) {
                    isConsumed = ((BaseFragment) runningView).handleBackPressed();
                } else if (runningView instanceof BaseDialogFragment) {
                    isConsumed = ((BaseDialogFragment) runningView).handleBackPressed();
                }
            }
        }

        if (!isConsumed) back();
    }

    protected void onHomeAsUpClicked() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home/Up goes through onHomeAsUpClicked, which by default takes the same path as
                // the back button.
                onHomeAsUpClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private CommonProgressingDialog progressingDialog;
    public boolean hasWatcherDisplaying(){
        return progressingDialog.hasWatcherDisplaying();
    }

    public boolean dismissWaitingView() {
        // While a waiting screen or a visible waiting dialog is up, back only asks for
        // confirmation and reports the press consumed at once; confirming dismisses every loading
        // dialog. Otherwise the result is whether any watcher was dismissed.
        if (progressingDialog.isWaitingScreenDisplayed()) {
            DialogHelper.displayConfirmDialog(this,
                    getString(R.string.message_confirm_stop_processing_data),
                    new ConfirmDialog.ConfirmDialogListener() {

                        @Override
                        public void onOKButtonClicked() {
                            progressingDialog.dismissAllLoadingDialogs();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
            return true;
        } else if (progressingDialog.getWaitingDialog() != null && progressingDialog.getWaitingDialog().isVisible()) {
            DialogHelper.displayConfirmDialog(this,
                    "Are you sure you want to stop?",
                    new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onOKButtonClicked() {
                    progressingDialog.dismissAllLoadingDialogs();
                }

                @Override
                public void onCancelButtonClicked() {
                }

            });
            return true;
        }

        return progressingDialog.dismissAllWatchers();
    }

    public boolean checkAudioRecordPermission() {
        // Returns true only when the permission is already granted. Otherwise it either requests
        // it or, when a rationale applies, offers app settings, and returns false. The system's
        // answer arrives later as a SignalEntity on the EventBus.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                gotoApplicationSettings("Permission Denied!\r\nMicrophone Permission is turn off. Please go to Application Settings to turn it on");
            } else {

                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO },
                        Constants.APP_PERMISSIONS_REQUEST_RECORD_AUDIO);

            }
            return false;
        }

        return true;
    }

    public boolean checkCameraPermission() {
        // Same flow as checkAudioRecordPermission, for the camera permission and its own request
        // code.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                gotoApplicationSettings("Permission Denied!\r\nCamera Permission is turn off. Please go to Application Setttings to turn it on");
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        Constants.APP_PERMISSIONS_REQUEST_CAMERA);

            }
            return false;
        }

        return true;
    }

    public void gotoApplicationSettings(String msg) {
        // Runs only if the user picks Open Settings. The package URI uses the current activity's
        // package name, which is this app's.
        GuiUtil.askAndExecute(this, "Warning", msg, "Open Settings", "Cancel", () -> {
            Intent uIntent = new Intent();
            uIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            uIntent.setData(Uri.fromParts("package", getInstance().getPackageName(),
                    null));
            startActivity(uIntent);
        }, null);
    }

    public void gotoLocationSettings(String msg){
        GuiUtil.askAndExecute(this, "Warning", msg, "Open Settings", "Cancel", () -> {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Audio, camera and related permission results are posted to subscribers
            case Constants.APP_PERMISSIONS_REQUEST_RECORD_AUDIO:
            case Constants.APP_PERMISSIONS_REQUEST_CAMERA:
            case Constants.APP_PERMISSIONS_REQUEST_LOCATION: {
                // The platform can deliver an empty array when a request is interrupted; that
                // counts as not granted.
                boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);

                // Subscribers get only a granted flag, not the request code, so audio, camera and
                // location results all look the same to them.
                SignalEntity signalEntity = new SignalEntity();
                if(granted) {
                    signalEntity.setPermissionAllowed(true);
                } else {
                    signalEntity.setPermissionAllowed(false);
                }
                EventBus.getDefault().post(signalEntity);
                break;
            }
            // Get accounts permission, needed to pick a Gmail account
            case Constants.REQUEST_PERMISSION_GET_ACCOUNTS:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // When granted, chooseGmailAccount now finds the permission and starts the
                    // picker. When denied, app settings are offered.
                    chooseGmailAccount();
                }else{
                    gotoApplicationSettings(getString(R.string.permission_get_account_denied));
                }
                break;
            }
            default: {
                if(requestCode >= Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START && requestCode < Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX/*dynamic permission request code*/){
                    // A code in the dynamic range with no pending record is swallowed by the
                    // return below rather than passed to super.
                    if(pendingPermissionRequestMap.containsKey(requestCode)) {
                        LogUtil.d("PERMISSION: Handling dynamic callback for request code = " + requestCode);
                        PermissionRequestRecord record = pendingPermissionRequestMap.remove(requestCode);
                        // runPermissionRequiredAction always stores a non-null record, so this
                        // only guards against a null value in the map.
                        if(record == null) return;
                        LogUtil.d("PERMISSION:   > Permissions = " + record.permissions);
                        // The action runs only when every requested permission is granted.
                        if(allPermissionsGranted(grantResults)){
                            // The action runs 500 ms after the result on the main handler, not
                            // inside this callback. When permission is denied, the settings prompt
                            // and deniedHandler each run if present.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    record.action.run();
                                }
                            }, 500);
                        }else {
                            if (record.deniedMessage != null)
                                gotoApplicationSettings(record.deniedMessage);

                            if (record.deniedHandler != null)
                                record.deniedHandler.run();
                        }
                    }
                    return;
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private static boolean allPermissionsGranted(int[] grantResults) {
        // An empty result array, which the platform delivers for an interrupted request, counts as
        // denied. So does a single denial among several permissions.
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private int obtainNewDynamicPermissionRequestCode(){
        // A linear scan for the lowest free code; for example, with START and START+1 pending it
        // returns START+2.
        int nextReqCode = Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START;
        while(nextReqCode < Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX && pendingPermissionRequestMap.containsKey(nextReqCode)) nextReqCode++;

        // All codes in use: drop the oldest pending request and reuse its code
        if(nextReqCode >= Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX && pendingPermissionRequestMap.containsKey(Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START)){
            PermissionRequestRecord oldRecord = pendingPermissionRequestMap.remove(Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START);
            // The evicted request's deniedHandler runs, so its caller still hears an outcome.
            if(oldRecord.deniedHandler != null) oldRecord.deniedHandler.run();
            nextReqCode = Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START;
        }

        return nextReqCode;
    }

    /**
     * Both dynamic request methods are synchronized on the activity, so a code is allocated and
     * its record stored as one step.
     */
    public synchronized void runPermissionRequiredAction(String[] permissions, Runnable action, String deniedMessage, Runnable deniedHandler){
        // When the permissions are already granted, the action runs at once, on the calling
        // thread, with no delay.
        if(RuntimePermissionUtil.Companion.hasPermissions(this, permissions)) {
            action.run();
            return;
        }

        // When the system reports that a rationale applies, the user is not asked again here; the
        // settings prompt and deniedHandler run instead.
        if(RuntimePermissionUtil.Companion.shouldShowRequestPermissionRationale(this, permissions)){
            if(deniedMessage != null) gotoApplicationSettings(deniedMessage);
            if(deniedHandler != null) deniedHandler.run();
            return;
        }

        int reqCode = obtainNewDynamicPermissionRequestCode();

        PermissionRequestRecord record = new PermissionRequestRecord();
        record.action = action;
        record.permissions = permissions;
        record.assignedCode = reqCode;
        record.deniedHandler = deniedHandler;
        record.deniedMessage = deniedMessage;
        // Stored before requestPermissions, because the result comes back through
        // onRequestPermissionsResult under this code.
        pendingPermissionRequestMap.put(reqCode, record);

        LogUtil.d("PERMISSION: Initiated dynamic request: requestCode = " + reqCode + ", permissions = " + permissions + ", pending map size = " + pendingPermissionRequestMap.size());
        ActivityCompat.requestPermissions(this, permissions, reqCode);
    }

    private int obtainNewDynamicIntentRequestCode(){
        int nextReqCode = Constants.INTENT_REQUEST_CODE_DYNAMIC_START;
        while(nextReqCode < Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX && pendingIntentRequestMap.containsKey(nextReqCode)) nextReqCode++;

        // All codes in use: drop the oldest pending request and reuse its code
        if(nextReqCode >= Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX && pendingIntentRequestMap.containsKey(Constants.INTENT_REQUEST_CODE_DYNAMIC_START)){
            // The evicted record is dropped without running its cancelHandler.
            IntentRequestRecord oldRecord = pendingIntentRequestMap.remove(Constants.INTENT_REQUEST_CODE_DYNAMIC_START);
            nextReqCode = Constants.INTENT_REQUEST_CODE_DYNAMIC_START;
        }

        return nextReqCode;
    }

    public synchronized void startDynamicIntentForResult(Intent intent, IHandler<Intent> handler, Runnable cancelHandler){
        // Same allocation scheme as for permissions, with a separate range and map. The record is
        // stored before the launch because onActivityResult looks it up by code.
        int reqCode = obtainNewDynamicIntentRequestCode();

        IntentRequestRecord record = new IntentRequestRecord();
        record.assignedCode = reqCode;
        record.handler = handler;
        record.cancelHandler = cancelHandler;
        pendingIntentRequestMap.put(reqCode, record);

        LogUtil.d("INTENT: Initiated dynamic intent: requestCode = " + reqCode + ", pending map size = " + pendingIntentRequestMap.size());

        try{
            // If the launch throws, the record stays in the map and keeps its code until eviction
            // removes it; debug builds also show an error dialog.
            startActivityForResult(intent, reqCode);
        }catch (Exception e){
            e.printStackTrace();
            if(CoreAppService.BuildConfig.DEBUG) GuiUtil.showErrorDialog(getBaseContext(), "Start activity failed {" + intent + "}");
        }
    }

    protected void sendEmail(String subject, String content, File attachedImage) {
        // attachedImage must not be null. A file that is missing or unreadable just sends the mail
        // without an attachment.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The content is parsed as HTML and put into EXTRA_TEXT as styled text.
        builder.append(Html.fromHtml(content));

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, builder);

        if (attachedImage.exists() && attachedImage.canRead()) {
            Uri data;
            // From Android N, a file URI handed to another app throws, so the file goes through
            // the app's FileProvider, whose authority is the application id plus ".provider".
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
                data = FileProvider.getUriForFile(this, CoreAppService.BuildConfig.APPLICATION_ID + ".provider", attachedImage);
            }else{
                data = Uri.fromFile(attachedImage);
            }
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, data);
        }

        // A chooser lets the user pick the mail app for the rfc822 type.
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    protected void sendContactUsEmail() {
        // Passes no credential, so the hook runs with no Gmail account selected.
        showContactUsViaGmail(null);
    }

    public void postEvent(EBSignal eBSignal) {
        EventBus.getDefault().post(new EBSignal());
    }

    public void relaunchTheAppWithToast(boolean showDateExpiredMessage) {
        if (showDateExpiredMessage) {
            Toast t = Toast.makeText(getApplicationContext(), UIHelper.getResourceString(getApplicationContext(), R.string.message_account_token_expired), Toast.LENGTH_SHORT);
            t.show();
        }

        // Clearing the guard lets a later invalid token start a new refresh; the app service then
        // clears data and logs out. Unlike logout, this path does not remove shortcuts.
        finishHandlingInvalidToken();

        CoreAppService.getInstance().clearAllDataThenLogout();
    }

    public boolean isMissingUserInfo() {
        // Info counts as missing when either the cached user or the cached team is null.
        return (CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null);
    }

    public boolean checkMissingUserInfo() {
        if (isMissingUserInfo()) {
            // Returns true after the relaunch has started, so callers should stop their work when
            // it does.
            relaunchTheAppWithToast(true);
            return true;
        } else {
            return false;
        }
    }

    public void futureRunMeetScreen(MEMeet gotoMeetInfo, List<MEMeet> gotoMeets) {
        // Both methods require the app service's main activity to be a MainActivity and differ
        // only in the flag passed to getRunmeetIntent. A null intent opens nothing.
        MainActivity app = (MainActivity) CoreAppService.getInstance().getMainActivity();
        Intent intent = app.getRunmeetIntent(gotoMeetInfo, gotoMeets, true);
        if(intent != null) startActivity(intent);
    }

    public void gotoRunMeetScreen(MEMeet gotoMeetInfo, List<MEMeet> gotoMeets) {
        MainActivity app = (MainActivity) CoreAppService.getInstance().getMainActivity();
        Intent intent = app.getRunmeetIntent(gotoMeetInfo, gotoMeets, false);
        if(intent != null) startActivity(intent);
    }

    public BaseActivity() {
    }

    public static void changeTitleTypeface(Toolbar toolbar) {
        if(toolbar == null) return;

        try
        {
            // Reads Toolbar's private title TextView by reflection and applies the app's bold
            // font. A null field changes nothing, and any reflection failure is ignored.
            Object titleView = ReflectionUtils.getFieldValue(Toolbar.class, "mTitleTextView", toolbar);
            if(titleView != null){
                ((TextView)titleView).setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                toolbar.requestLayout();
            }
        }
        catch (Exception ignore)
        {
            // Title view not accessible; keep the default typeface
        }
    }

    protected String extractFragmentTitle(Fragment fragment){
        String title = null;
        // The types are checked in this order, so a fragment matching more than one takes its
        // title from the first match. Any other type, or null, gives a null title.
        if(fragment != null){
            if(fragment instanceof MSBaseFragment){
                title = ((MSBaseFragment)fragment).getTitle();
            }else if(fragment instanceof BaseDialogFragment){
                title = ((BaseDialogFragment)fragment).getTitle();
            }else if(fragment instanceof BaseFragment){
                title = ((BaseFragment)fragment).getTitle();
            }
        }

        LogUtil.d("Extract tile from " + fragment + " --> " + title);

        return title;
    }

    protected boolean activityDisplayingHomeAsUp(Fragment fragment){
        boolean displayHomeAsUpEnable = false;
        // Only these two base types can request the Up arrow; every other fragment gets the menu
        // layout.
        if(fragment instanceof BaseDialogFragment){
            displayHomeAsUpEnable = ((BaseDialogFragment)fragment).displayHomeAsUpEnabled();
        }else if(fragment instanceof BaseFragment){
            displayHomeAsUpEnable = ((BaseFragment)fragment).displayHomeAsUpEnabled();
        }
        return displayHomeAsUpEnable;
    }

    public void invalidateToolbar() {
        Fragment currentFragment = getCurrentFragment();
        // Needs both a current fragment and an action bar; without either, the toolbar is left
        // unchanged.
        if(currentFragment == null){
            LogUtil.d("Current fragment null. Skip invalidate toolbar title...");
            return;
        }

        if(this.getSupportActionBar() == null) return;

        boolean displayHomeAsUpEnable = activityDisplayingHomeAsUp(currentFragment);

        String title = extractFragmentTitle(currentFragment);

        LogUtil.d("Title {" + title + "}");
        // An empty title hides the whole action bar rather than showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            this.getSupportActionBar().setTitle(title);
            this.getSupportActionBar().show();
        }else{
            this.getSupportActionBar().hide();
        }

        LogUtil.d("Title " + title + ": display as up " + displayHomeAsUpEnable);
        if (displayHomeAsUpEnable) {
            // Up mode disables the left menu. The indicator is a clear icon for modal dialog
            // fragments and a back arrow otherwise, falling back to the app's own back drawable if
            // the AppCompat one is missing. The relatedTag on the toolbar records the mode, so
            // toolbar must have been set by initToolBar.
            disableLeftMenu();
            try {
                boolean isModalDialog = currentFragment instanceof BaseDialogFragment && ((BaseDialogFragment)currentFragment).isModalDialog();
                this.getSupportActionBar().setHomeAsUpIndicator(isModalDialog
                        ? androidx.appcompat.R.drawable.abc_ic_clear_material
                        : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            } catch (Resources.NotFoundException nf) {
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
            }
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTag(R.id.relatedTag, true);
        } else {
            // Menu mode shows the hamburger icon, or its badge variant when isMenuBadge is true.
            // Home is first enabled and then set to the fragment's showHamburgerIndicator; a
            // fragment that is not a BaseFragment counts as true.
            enableLeftMenu();
            this.getSupportActionBar().setHomeAsUpIndicator(isMenuBadge() ? R.drawable.ic_hamburger_menu_jewel : R.drawable.ic_hamburger_menu);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTag(R.id.relatedTag, false);

            boolean showHamburgerIndicator = !(currentFragment instanceof BaseFragment) || ((BaseFragment) currentFragment).showHamburgerIndicator();
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(showHamburgerIndicator);
        }

        // Subclasses refresh their left menu, told whether the back icon is showing.
        invalidateLeftMenu(displayHomeAsUpEnable);
    }

    public void invalidateToolbarSingleFragment(String title) {
        try {
            // Forces the back-arrow layout with the given title, without consulting the current
            // fragment; needs an action bar and the toolbar to be set.
            this.getSupportActionBar().setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        } catch (Resources.NotFoundException nf) {
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTag(R.id.relatedTag, true);

        this.getSupportActionBar().setTitle(title);
        this.getSupportActionBar().show();
    }

    public void hideActionBar() {
        // This helper and those below assume initToolBar has set an action bar; otherwise
        // getSupportActionBar returns null.
        this.getSupportActionBar().hide();
    }

    public void showActionBar() {
        this.getSupportActionBar().show();
    }

    public void setActionBarBackgroundColor(int colorResId) {
        // colorResId is a color resource id, resolved to a color value before it is wrapped in a
        // drawable.
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(UIHelper.getResourceColor(getApplicationContext(), colorResId)));
    }

    public void addActionBarCustomView(View leftContentView) {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // DISPLAY_SHOW_CUSTOM replaces all display options, so the title and home options are
        // turned off while the custom view fills the bar.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(leftContentView, layoutParams);
    }

    public void setTitle(String title) {
        this.getSupportActionBar().setTitle(title);
    }

    public void setVisibilityAppBarLayout(int visibility) {
        // Does nothing for layouts without mainAppBarLayout.
        View appBarLayout = findViewById(R.id.mainAppBarLayout);
        if (appBarLayout != null) {
            appBarLayout.setVisibility(visibility);
        }
    }

    protected void initToolBar() {
        // If the layout has no main_toolbar, no action bar is set and no back stack listener is
        // added.
        toolbar  = findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            changeTitleTypeface(toolbar);

            // Each back stack change refreshes the toolbar, which is why openFragment refreshes it
            // itself only when it adds no back stack entry.
            getSupportFragmentManager().addOnBackStackChangedListener(() -> {
                System.out.println("Back stack changed...");
                invalidateToolbar();
            });
        }
    }

    protected void loadMainSetData() {
        // Runs only for MainSet-enabled teams. The finish flag stays false from here until
        // updateUI, so other code can tell that a load is in progress.
        if (!CacheDataManager.isMainSetEnabledTeam()) return;

        MainActivity.LOAD_MAINSET_DATA_FINISH = false;
        CommonService.loadAvailableTags(null, this, null);
        // No watcher is passed, so this load runs without progress UI.
        Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... arg0) throws Exception {
                ICommonService service = ServiceFactory.get(ICommonService.class);

                //load Coaches for team
                PagingParam pagingParam = new PagingParam();
                // An amount of Integer.MAX_VALUE with offset 0 asks for every coach in one page; a
                // null response stores null coaches.
                pagingParam.setAmount(Integer.MAX_VALUE);
                pagingParam.setOffset(0);
                Response<Coach> coachResponse = service.browseCoach(pagingParam);
                LocalDataManager.getInstance().setCoaches(coachResponse == null ? null : coachResponse.getItems());

                RosterLocation rosterLocations = service.getRosterGroupsAndLocation();

                // Each roster is registered in the cache with its own color. A null rosters array
                // leaves both the rosters and the colors untouched.
                Roster[] rosters = rosterLocations.getRosters();

                if (rosters != null) {
                    LocalDataManager.getInstance().setRosters(Arrays.asList(rosters));

                    //Register roster data
                    for (Roster ro : rosters) {
                        CacheDataManager.registerColorData(ro, ro.getColor());
                    }
                }


                Location[] locations = rosterLocations.getLocations();

                if (locations != null) {
                    LocalDataManager.getInstance().setLocationsForTeam(
                            Arrays.asList(locations));
                }
                // Account info for the logged-in account id is loaded last, after rosters and
                // locations.
                AccountInfo accountInfo = service.getAccount(CacheDataManager
                        .getCurrentLoggedInAccountId());
                LocalDataManager.getInstance().setAccountInfo(accountInfo);

                return null;
            }

            @Override
            public void updateUI(Void result) {
                // Runs only on success, so an error leaves the flag false.
                MainActivity.LOAD_MAINSET_DATA_FINISH = true;
                ApplicationDataManager.sendMainSetOptionsLoadedBroadcast();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {

                // On failure the user sees a processing error, and dismissing it leads to logout,
                // which asks for its own confirmation.
                GuiUtil.showErrorDialog(
                        BaseActivity.this,
                        getResources().getString(
                                R.string.dialog_message_data_processingError),
                        new Runnable() {

                            @Override
                            public void run() {
                                BaseActivity.this.logout();

                            }
                        });
                return true;
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            protected void onTaskCanceled() {
            }
        }, (IProgressWatcher) null);

    }

    protected void loadLastMinuteData() {
        final Handler loadDataHandler = new Handler();
        // Delayed by one second on a Handler for the calling thread, the main thread here, so
        // these loads come after the first screen's own work.
        loadDataHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips everything if no team is signed in when the delay ends.
                if ((CacheDataManager.getCurrentTeam() == null) || (CacheDataManager.getCurrentTeam().getFirstTeam() == null)) {
                    return;
                }

                // These lookups are started with null listeners, so this method does not wait for
                // their results.
                TimeStandardDataManager.getAllLSC(null);
                MeetDataManager.loadAllMeetCategories(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId(), null, null);
                UserDataManager.getAllSwimTeams(null, null);
                // The block runs as a background task; only the push-message dialog is sent back
                // to the UI thread.
                JavaAsyncTask.Companion.execute(() -> {
                    //Load TimeStandard Selections
                    TimeStandardDataManager.loadTimeStandardSelectionsFromPreferences();
                    //Load Team Time Standard
                    TimeStandardDataManager.getMyTeamTimeStandard(null);

                    BaseActivity.this.runOnUiThread(BaseActivity.this::displayWaitingPushNotificationMessages);

                    TimeRaceResultCollection collection = ApplicationDataManager.restoreTimeRaceResultCollection();

                    if (collection.isTimeStampNotSet()) {//First time get result
                        collection.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                        ApplicationDataManager.persistTimeRaceResultCollection(collection);
                    } else if (collection.isExpired()) {
                        // When isExpired reports true, the timestamp restarts from now and the
                        // session items are emptied before saving, so MeetDataManager receives an
                        // empty list.
                        collection.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                        collection.getCurrentSessionItems().clear();
                        ApplicationDataManager.persistTimeRaceResultCollection(collection);
                    }

                    MeetDataManager.setSessionTimeRaceResultInfoList(collection.getCurrentSessionItems());
                });

                ApplicationDataManager.loadUserCustomizedFiltersData();

                // Successfully restored offline attendances trigger the onOfflineDataLoaded hook;
                // errors are ignored.
                CalendarDataManger.getInstance().restoreOfflineAttendances(new IServiceListener() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseActivity.this.onOfflineDataLoaded();
                    }

                    @Override
                    public void onError(ServiceError error, Throwable exception) {

                    }
                });
            }
        }, 1000);
    }

    protected void onOfflineDataLoaded(){

    }

    protected void displayWaitingPushNotificationMessages() {

        if (!Constants.IS_PUSH_ENABLED) {
            return;
        }
            // Only the first unread message is shown; the rest wait for a later call.
            List<PushMessage> unreadPushMessages = CacheDataManager.getUnreadPushNotificationMessages();
            if (unreadPushMessages.size() > 0) {
                DialogHelper.displayNewPushMessageDialog(BaseActivity.this,
                        unreadPushMessages.get(0),
                        new NewPushMessageDialog.NewPushMessageDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                            }

                        });
            }
        }

    protected void onActivityWillLogout(){
        clearShortcut();
    }

    public void logout() {
        // Confirming removes the shortcuts through onActivityWillLogout before the app service
        // clears data and logs out.
        DialogHelper.displayConfirmDialog(this,
            "Log out this user?",
            new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onOKButtonClicked() {
                    onActivityWillLogout();
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
    }

    private void clearShortcut() {
        // Removes six dynamic shortcuts by their fixed ids.
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT MY CLASSES");
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT BILLING SUMMARY");
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT TAKE ATTENDANCE");
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT FEED POST");
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT BILLING MANAGER");
        CoreAppService.getInstance().removeShortCut(
                "SHORTCUT TAKE PHOTO");
    }

    protected void loadCurrentUserInfo(){
        // Needs a current team with an authorization; the account arrives asynchronously through
        // the listener.
        ApplicationDataManager.loadFullAccountDetail(CacheDataManager
                        .getCurrentTeam().getAuthorization().getAccountID(),
                new ApplicationDataManager.ApplicationDataManagerListener<Account>() {

                    @Override
                    public void loadDataOnPrepare() {
                    }

                    @Override
                    public void loadDataOnFinish(final Account account) {
                        // A null account leaves in place the account set by loadApplicationData.
                        if (account == null) {
                            return;
                        }
                        // The hook runs before the caches are updated, so an override that reads
                        // CacheDataManager still sees the previous account.
                        onCurrentAccountReady(account);
                        CacheDataManager.getCurrentUser().setAccount(account);
                        CacheDataManager.setCurrentLoggedInAccount(account);
                        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
                        MessageEvent messageEvent = new MessageEvent("account_pin_config");
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void loadDataOnError(String errorCode, String message) {
                    }
                }, false);
    }

    protected void onCurrentAccountReady(Account currentAccount){}

    public void loadApplicationData() {
        loadApplicationDataWatcher = getDefaultProgressWatcher(UIHelper.getResourceString(R.string.loading));
        loadApplicationDataWatcher.onTaskBegins();

        // initMenuItems runs before any of the data below is requested.
        initMenuItems();

        // Needs the current team and user to be cached already; this runs after sign-in and after
        // a token refresh.
        Authorization auth = CacheDataManager.getCurrentTeam().getAuthorization();
        User current = CacheDataManager.getCurrentUser();
        // The current user gets an Account that holds only the account id and fixed names until
        // loadCurrentUserInfo replaces it, so account fields read in the meantime are not null.
        Account mockAccount = new Account();
        mockAccount.setId(auth.getAccountID());
        mockAccount.setFirstName("No Name");
        mockAccount.setLastName("Not found");
        current.setAccount(mockAccount);
        loadCurrentUserInfo();

        // When isNonTUTeam is true, loading stops after the top view opens and the visit is
        // logged; client modules, jobs and the delayed loads are skipped.
        if (CacheDataManager.isNonTUTeam()) {
            gotoTopView();
            UserDataManager.logLastIn(null, null);
            return;
        }

        // The members-loaded flag is set up front for everyone except NAA users.
        if (!CacheDataManager.isNAAUser())
            UserDataManager.setIsFinishLoadedMembers(true);

        //open MainView
        gotoTopView();

        //load team client module
        UserDataManager.loadClientModuleData();
        // Client module data is loaded through both the user and the billing managers.
        BillingDataManager.loadClientModuleData();

        JobDataManager.loadJobManagerData(null);
        //Log a usage log
        UserDataManager.logLastIn(null, null);

        //load the remaining data later
        loadLastMinuteData();
    }

    protected boolean showPermissionDenied(){
        return false;
    }

    protected void initMenuItems(){}

    /**
     * Hook that opens the first screen after loading; the base opens nothing and returns null.
     */
    protected ActionMenuItem gotoTopView(){
        return null;
    }

    protected void teamProfileLoaded(){

    }

    protected void onMainSetOptionsLoaded() {

    }

    private boolean isGooglePlayServicesAvailable() {
        // Only SUCCESS counts as available.
        final int connectionStatusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Only errors the user can resolve get the Play services dialog. Its result returns to
        // onActivityResult under REQUEST_GOOGLE_PLAY_SERVICES.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    private void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(this, connectionStatusCode, Constants.REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }

    private void chooseGmailAccount() {
        // From Android M, GET_ACCOUNTS is a runtime permission. Without it, a request is sent and
        // onRequestPermissionsResult calls back here once it is granted. The picker's result
        // arrives under REQUEST_ACCOUNT_GMAIL_PICKER.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, Constants.REQUEST_PERMISSION_GET_ACCOUNTS);
            }else {
                Intent intent = googleAccountCredential.newChooseAccountIntent();
                startActivityForResult(intent, Constants.REQUEST_ACCOUNT_GMAIL_PICKER);
            }
        }else{
            Intent intent = googleAccountCredential.newChooseAccountIntent();
            startActivityForResult(intent, Constants.REQUEST_ACCOUNT_GMAIL_PICKER);
        }
    }

    protected void showContactUsViaGmail(GoogleAccountCredential credential){
        // The default only logs the selected account name, or null; subclasses override it.
        Logger.i("BaseActivity", "sendMailContactUsViaGmail : " + (credential != null ? credential.getSelectedAccountName() : null));
    }

    protected boolean isMenuBadge() { return false; }

    /**
     * True while the activity is in front (resumed).
     */
    public boolean isActivityVisible() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /**
     * Asks the home dashboard to reload its cards after data it shows (payments, cards) changed.
     */
    public void onDashboardDataChanged() {
        EventBus.getDefault().post(new MessageEvent("HOME_DASHBOARD_RELOAD"));
    }
    protected void invalidateLeftMenu(boolean isShowBackIcon){}

    public void onFragmentTransitionCompleted(Bundle bundle, final Fragment fragment, boolean addToBackStack, ActionMenuItem menuGroup) {
        // Subclasses that override this must keep the call, or getCurrentFragment, back handling
        // and the toolbar will keep following the old fragment.
        setCurrentFragment(fragment);
    }

    public void disableLeftMenu() {
    }

    protected ActionMenuItem getExistMenuParent(Constants.MENU_ITEMS type) { return null; }
    public ActionMenuItem createMenuItem(String title, Constants.MENU_ITEMS type) {
        // The item starts with a random id. When getExistMenuParent finds an item for the type,
        // the new item takes that item's id, parentId and parentType instead. The base hook
        // returns null.
        ActionMenuItem item = new ActionMenuItem(Utils.getRandomInt(), title, type);
        ActionMenuItem parent  = getExistMenuParent(type);
        if (parent != null) {
            item.setId(parent.getId());
            item.setParentId(parent.getParentId());
            item.setParentType(parent.getParentType());
        }

        return item;
    }

    public boolean isShowMenu(){
        return false;
    }

    public void enableLeftMenu() {
    }

    public String makeKey(Class<?> cls) {
        // Simple name only, so two classes with the same simple name in different packages share a
        // key.
        return cls.getSimpleName();
    }

    public String makeKey(Fragment fragment) {
        // Used as both the fragment tag and the back stack name. A BaseFragment's view name wins;
        // an empty name falls back to the simple class name, which is the name showView passes to
        // popBackStackToFragment.
        String tag = "";
        if (fragment instanceof BaseFragment) {
            tag = ((BaseFragment) fragment).getViewName();
        }

        if(TextUtils.isEmpty(tag)) {
            tag = makeKey(fragment.getClass());
        }

        return tag;
    }

    public void removeFragment(Fragment fragment) {

        if(fragment == null) return;
        // Acts through the app-wide current activity, not necessarily this one.
        // commitAllowingStateLoss lets the removal go through after state is saved, at the cost
        // that the change may not be restored.
        BaseActivity activity = getInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
        activity.invalidateToolbar();
    }

    public int getFragmentContainerResourceId() {
        return -1;
    }

    public void openFragment(Bundle bundle, final Fragment fragment, boolean addToBackStack, ActionMenuItem menuGroup) {
        // Nothing opens on a destroyed activity.
        if (isDestroyed()) return;

        // An editor launched from a dialog (parentIsDialog in the bundle) is shown through GuiUtil
        // instead of the fragment container, and no transaction or toolbar update follows.
        if((fragment instanceof IEditor) && bundle != null && bundle.getBoolean("parentIsDialog", false)){
            LogUtil.d("Open editor ... " + fragment);
            GuiUtil.show(this, (IEditor)fragment);
            return;
        }

        // Any other fragment first removes the place-holder fragment, found by its class-name key;
        // removeFragment ignores a missing one.
        if(!(fragment instanceof PlaceHolderFragment)){
            //Remove the place-holder fragment (if possible)
            removeFragment(getSupportFragmentManager().findFragmentByTag(makeKey(PlaceHolderFragment.class)));
        }

        Bundle arguments;
        if(bundle != null){
            // A given bundle is also stored in the app service under the fragment's class name. A
            // null bundle becomes an empty Bundle, so arguments are never null.
            CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), bundle);
            arguments = bundle;
        }else{
            arguments = new Bundle();
        }
        fragment.setArguments(arguments);
        String key = makeKey(fragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in fragment_container. The tag is the same key used for the back
        // stack entry.
        ft.replace(R.id.fragment_container, fragment, key);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        LogUtil.d(String.format("openFragment, addToBackStack: %s, fragment: %s", addToBackStack, fragment));
        if (addToBackStack) {
            ft.addToBackStack(key);
        }

        // The commit is asynchronous, so onFragmentTransitionCompleted marks the fragment current
        // before it is attached.
        ft.commitAllowingStateLoss();

        onFragmentTransitionCompleted(bundle, fragment, addToBackStack, menuGroup);

        // With a back stack entry, the back stack listener from initToolBar refreshes the toolbar;
        // without one, the toolbar is refreshed here.
        if (!addToBackStack) {
            invalidateToolbar();
        }
    }


    public void backToParent() {
        backToParent(0, 0, null);
    }

    public void backToParent(int requestCode, int resultCode) {
        backToParent(requestCode, resultCode, null);
    }

    /**
     * Does nothing in the base; the other two overloads call this one, so subclasses that return
     * results override it.
     */
    public void backToParent(int requestCode, int resultCode, Bundle resultBundle) {}

    public boolean popBackStackToFragment(String name) {
        // Both codes become RESULT_CANCELED before popping, so the fragment returned to sees no
        // result. With flag 0, popBackStackImmediate keeps the named entry and pops only those
        // above it; it returns false when the name is not on the stack.
        setResultCode(RESULT_CANCELED);
        setRequestCode(RESULT_CANCELED);
        return getSupportFragmentManager().popBackStackImmediate(name, 0);
    }

    public void showView(Bundle bundle, Fragment f) {
        // Always adds to the back stack, so back returns to the previous fragment.
        openFragment(bundle, f, true, null);
    }

    public void showView(Fragment f) {
        showView(null, f);
    }

    public void showView(boolean isOpened, Class<? extends BaseFragment> fragmentClass, Bundle requestData) {
        if (isOpened) {
            // Pops to the class's simple name, which matches only when the fragment's key fell
            // back to that name.
            popBackStackToFragment(fragmentClass.getSimpleName());
        } else {
            try {
                // newInstance needs a public no-argument constructor; if it fails, the error is
                // printed and nothing opens. The request code comes from the RequestCode extra and
                // is 0 by default.
                BaseFragment fragment = fragmentClass.newInstance();
                int requestCode = requestData != null ? requestData.getInt(
                        "RequestCode", 0) : 0;
                fragment.setFragmentCodeRequest(requestCode);
                showView(fragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    protected void openDeepLinkToUpgradeApp(final int latestVersionCode) {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Opens the store app's page for this package; if no app handles that scheme, the
            // store's web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void setSharePrefFristShowTipNotifiSetting() {
        User user = CacheDataManager.getCurrentUser();
        TeamsLoginResult teamsLoginResult = CacheDataManager.getCurrentTeam();
        // Stores true under the username and team alias joined by an underscore; skipped when
        // either the user or the team is missing.
        if (user != null && teamsLoginResult != null)
            Pref.getInstance(this)
                    .set(user.getUsername() + "_" + teamsLoginResult.getFirstTeam().getAlias(), true);
    }

    public void showReviewPromptDialog() {
        showReviewPromptDialog(null);
    }

    public void showReviewPromptDialog(String entryPoint) {
        LogUtils.dLog("ReviewPrompt ==> checking precondition ");
        // The subclass veto and the global switch are checked before any stored data is read.
        if (!canShowReviewPrompt())
            return;

        if (!Constants.isEnableReviewPrompt())
            return;

        // get number of times the review prompt was dismissed
        int countDismiss = PersistenceManager.getInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias(), 0);
        // get list of successful login times
        List<Date> mListLoginSuccess = getListLoginSuccess();
        // check precondition to show review prompt
        int isConditionOk = 0;

        // getListLoginSuccess returns null when nothing is stored; isNotEmpty treats that as empty
        // and leaves the outcome at 0.
        if (CollectionUtils.isNotEmpty(mListLoginSuccess)) {
            Date mTimeFirstLoginSuccess = mListLoginSuccess.get(0);
            Date mTimeLatestLoginSuccess = mListLoginSuccess.get(mListLoginSuccess.size() - 1);

            if (mTimeFirstLoginSuccess == null)
                isConditionOk = -1;
            else if(mTimeLatestLoginSuccess == null)
                isConditionOk = -2;
            else {
                isConditionOk = 0;
                // Gets the number of days in specified range of dates
                int numDays = Utils.getDayDifferentWithTime(mTimeFirstLoginSuccess, mTimeLatestLoginSuccess);
                // The prompt shows only when the number of stored logins equals the array entry
                // for the current dismiss count and the span from the first to the last stored
                // login passes isDayInRange. For example, with countDismiss 1 the stored count
                // must equal the array's second entry and the span must be at most 14 days.
                // Dismiss counts at or beyond the array length never qualify.
                int[] listCountLogin = getBaseContext().getResources().getIntArray(R.array.review_prompt_count_login);
                if (listCountLogin != null && countDismiss < listCountLogin.length) {
                    if (mListLoginSuccess.size() == listCountLogin[countDismiss]) {
                        // check if number dasy in range
                        if (isDayInRange(numDays, countDismiss)) {
                            // set condition is valid
                            isConditionOk = 1;
                        }
                    }
                }
            }
        }

        LogUtils.dLog(String.format("ReviewPrompt ==> isValid %s", isConditionOk == 1));
        if (isConditionOk == 1) {
            DialogHelper.displayDialog(this, new ReviewPromptDialog(entryPoint));
        } else {
            // Outcomes: 1 shows the dialog, 0 means not eligible, and -1 or -2 mean the first or
            // last stored date is null.
            String message = (isConditionOk == 0) ? "unable show" : ("Error code = " + isConditionOk);
            LogUtils.i(String.format("ReviewPrompt ==> %s", message));
        }
    }

    protected boolean canShowReviewPrompt() {
        return true;
    }

    private boolean isDayInRange(int numDays, int countDismiss) {
        boolean isRangeOk = false;
        // For example, a span of 18 days qualifies at countDismiss 2 but not at 0 or 1; from 3
        // onward nothing qualifies.
        switch (countDismiss) {
            case 0:
            case 1: // Show review prompt for the first time and the second
                // Number of days continuous login success less than 14 days.
                isRangeOk = numDays <= 14;
                break;
            case 2:
                // For third time, Number of days continuous login success with in 21 days.
                isRangeOk = numDays <= 21;
                break;
            default:
                break;
        }
        return isRangeOk;
    }

    protected void loginSuccessForReviewPrompt() {
        if (!Constants.isEnableReviewPrompt())
            return;

        // get list of successful login times
        List<Date> mListLoginSuccess = getListLoginSuccess();
        // A null stored list starts a new one.
        if (mListLoginSuccess == null) {
            mListLoginSuccess = new ArrayList<>();
        }
        // get number of times the review prompt was dismissed
        int countDismiss = PersistenceManager.getInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias(), 0);
        // if review prompt was dismissed 3 times or more
        if (countDismiss >= 3) {
            // get last time dismiss review prompt
            Date lastTimeDismiss = new Date(PersistenceManager.getLong("KEY_TIME_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias()));
            // If the last dismiss is at least 2 months ago, reset the count
            if (Utils.isNumMonthsBetweenDates(lastTimeDismiss, new Date(), 2)) {
                // reset count dismiss
                PersistenceManager.putInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias(), 0);

                // reset list login success
                PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias());
                mListLoginSuccess.add(new Date());

                // save latest login success
                PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias(),
                        new Gson().toJson(mListLoginSuccess));
            }
        } else {
            // Below three dismissals the stored dates form a sliding window: once the list reaches
            // the array entry for the current count, the oldest date is dropped before today's is
            // added. For example, with an entry of 5 and 5 stored dates, the list keeps 5, with
            // today's date replacing the first.
            boolean isClear = checkTimeLogin(countDismiss, mListLoginSuccess.size());
            if (isClear) {
                mListLoginSuccess.remove(0);
            }
            //Save list of login success
            mListLoginSuccess.add(new Date());
            PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias(),
                    new Gson().toJson(mListLoginSuccess));
        }
    }

    private boolean checkTimeLogin(int countDismiss, int sizeListLogSuccess) {
        boolean isClear = false;
        // Stays Integer.MAX_VALUE when the count has no array entry, so the window is never
        // trimmed.
        int countTime = Integer.MAX_VALUE;

        int[] listCountLogin = getBaseContext().getResources().getIntArray(R.array.review_prompt_count_login);
        if (listCountLogin != null && countDismiss < listCountLogin.length) {
            countTime = listCountLogin[countDismiss];
        }

        if (sizeListLogSuccess >= countTime)
            isClear = true;
        return isClear;
    }

    public List<Date> getListLoginSuccess() {
        Type dateListType = new TypeToken<List<Date>>(){}.getType();
        String listLoginSuccess = PersistenceManager.getString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias());
        // Parses the stored dates with the remote layer's Gson setup; a missing key gives null.
        return RemoteInvocationHandler.createDeserializeGson().fromJson(listLoginSuccess, dateListType);
    }

    public static String getReviewPromptAlias() {
        // Review prompt keys end with the username and team alias, so each user and team pair
        // keeps its own counts and dates.
        return CacheDataManager.getCurrentLoggedInUsername() + "_" + CacheDataManager.getCurrentLoggedInTeamAlias();
    }

    /******************** Auto Reload Calendar Start ***********************/
    private Timer reloadTimer;

    public void stopReloadCalendarDataTimer() {
        if (reloadTimer != null) {
            // cancel stops future runs and purge removes cancelled tasks. The field is cleared so
            // that checkAndReloadCalendarData schedules a new timer.
            reloadTimer.cancel();
            reloadTimer.purge();
            reloadTimer = null;
        }
    }

    private void initReloadCalendarDataTimer() {
        // A one-shot task that runs on the Timer's own background thread after the reload
        // interval. It stops its timer and calls checkAndReloadCalendarData, which schedules the
        // next one, so reloads keep repeating.
        reloadTimer = new Timer("Reloading Calendar");
        reloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopReloadCalendarDataTimer();
                checkAndReloadCalendarData();
            }
        }, CalendarDataManger.autoReloadCalendarInterval);
    }

    public void retryReloadingCalendarData() {
        // Start, success and failure are announced as MessageEvents. On failure it retries after
        // 7*60*1000 = 420000 ms (seven minutes), and keeps retrying until a reload succeeds, the
        // user info is missing, or the activity is finishing or destroyed.
        EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_START"));
        CalendarDataManger.reloadCalendarData(new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_SUCCESS"));
            }

            @Override
            public void onError(ServiceError error, Throwable exception) {

                if (isMissingUserInfo() || isFinishing() || isDestroyed()) {
                    return;
                }

                EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_FAILED"));
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryReloadingCalendarData();
                    }
                }, 7*60*1000);
            }
        });
    }
    public void checkAndReloadCalendarData() {
        synchronized (CalendarDataManger.lastAutoReloadCalendarTime) {
            // Within the interval since the last reload, this only makes sure a timer exists.
            // Otherwise it records the time, starts a reload and restarts the timer. For example,
            // if the interval were 10 minutes and the last reload 4 minutes ago, nothing reloads
            // now and a new timer fires a full 10 minutes later.
            if (System.currentTimeMillis() - CalendarDataManger.lastAutoReloadCalendarTime < CalendarDataManger.autoReloadCalendarInterval) {
                if (reloadTimer == null) {
                    initReloadCalendarDataTimer();
                }
                return;
            }

            CalendarDataManger.lastAutoReloadCalendarTime = System.currentTimeMillis();
            retryReloadingCalendarData();
            stopReloadCalendarDataTimer();
            initReloadCalendarDataTimer();
        }
    }

    /******************** Auto Reload Calendar End ***********************/

    public boolean hasOpenedDialogs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fmList = fragmentManager.getFragments();
        // Only the first dialog fragment found is checked
        for (Fragment fragment : fmList) {
            if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                // A dialog fragment counts as open when its Dialog exists, is showing, and the
                // fragment is not being removed.
                return dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving();
            }
        }
        return false;
    }

    public String getModuleName(){
        return "";
    }

    public boolean requiredFullscreen() {
        return false;
    }

    protected void observeViewModel(BaseViewModel viewModel) {
        // The observers are bound to this activity's lifecycle. A null waiting message dismisses
        // the waiting screen, and showing waiting progress uses the default loading text.
        viewModel.getShowToastMessage().observe(this, message -> UIUtil.toast(this, message));
        viewModel.getShowError().observe(this, this::showError);
        viewModel.getShowWaitingProgress().observe(this, display -> {
            if (display)
                displayWaitingScreen(getResources().getString(R.string.message_loading_data));
            else
                dismissWaitingScreen();
        });
        viewModel.getShowWaitingMessage().observe(this, message -> {
            if (message != null) {
                displayWaitingScreen(message);
            } else {
                dismissWaitingScreen();
            }
        });
    }

    public void showError(String errorMessage) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (isFinishing()) return;
        GuiUtil.showErrorDialog(this, errorMessage);
    }

    public void back(int requestCode, int parentFragmentCodeRequest) {

    }
    public void back() {
        // The last step of onBackPressed when nothing else consumed the press; subclasses override
        // it to navigate instead of finishing.
        finish();
    }
}
