/*
 * Drives the login screen: it takes typed credentials or replays cached ones, after a biometric
 * prompt when biometric sign-in is on, and sends them to LoginViewModel. It then reacts to the
 * view model's LiveData results by picking a team or asking for one, and finally hands the chosen
 * team to the application and finishes. Startup order matters: onCreate wires the controls, builds
 * the biometric helper and view model, observes it, then loads Firebase remote config, whose
 * result gates a force-upgrade check before startLoginFlow runs. In parallel, an SSL reset leads
 * to restoring or fetching the server region locator, which must be set before a manual login is
 * sent. State is shared through static managers such as CacheDataManager, ApplicationDataManager
 * and EnvironmentConfig, and through the EventBus subscription held between onStart and onStop.
 */
package com.elrafen.sportsmotion.authentication.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elrafen.R;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsMotionAppListener;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.databinding.LoginScreenBinding;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.iinterface.INukeStatusListener;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import com.elrafen.sportsmotion.managers.SportsPersistenceManager;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Owns the view binding, view model and biometric helper created in onCreate; the listeners and
 * observers below read these fields whenever they fire.
 */
public class LoginActivity extends BaseActivity {

    private LoginScreenBinding binding;
    /**
     * Last right-hand compound drawable seen by either clear-icon touch listener. The email and
     * password fields share it, and it is overwritten on each ACTION_DOWN that gets four compound
     * drawables.
     */
    private Drawable drawable;
    private LoginViewModel loginViewModel;
    private BiometricHelper biometricHelper;
    /**
     * Spinner animation of the region-loading layout, or null when the spinner image has no
     * AnimationDrawable; getLocators and hideRegionLoadView start and stop it only when it is
     * non-null.
     */
    private AnimationDrawable anidrawRegionLoad;
    // the more the number the more the right tolerance
    private int fuzz = 50;

    /**
     * Callbacks from BiometricHelper. Success replays the cached username, password and team alias
     * through the same logIn call used for remember-me. The other outcomes decide whether manual
     * input is unlocked or stays locked.
     */
    private BiometricHelper.BiometricListener biometricListener = new BiometricHelper.BiometricListener() {
        @Override
        public void onBiometricNotSupported() {
            // No prompt will follow, so the inputs are unlocked and the Touch ID layout is hidden.
            setLoginInputsStatus(true);
            binding.ltTouchID.setVisibility(View.GONE);
        }

        @Override
        public void onBiometricAuthenticationFailed() {
            // A failed attempt keeps the inputs locked while biometric sign-in is still in use, so
            // the user retries the prompt instead of typing; if biometric is no longer in use the
            // inputs unlock.
            setLoginInputsStatus(!isBiometricUsedForSignIn());
        }

        @Override
        public void onBiometricAuthenticationError(int errorCode, @Nonnull String errorString) {
            // The system error text and a fixed explanation are joined with CRLF. The Touch ID
            // layout is hidden and manual input unlocked only after the user taps OK.
            DialogHelper.displayWarningDialog(LoginActivity.this,
                    UIHelper.getResourceString(R.string.biometric_login_title),
                    String.format("%s\r\n%s",
                            errorString,
                            "Your fingerprint authentication function has been stopped. Please activate this function after logging in to the application."),
                    new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            binding.ltTouchID.setVisibility(View.GONE);
                            setLoginInputsStatus(true);
                        }
                    });
        }

        @Override
        public void onBiometricCancelled() {
            setLoginInputsStatus(true);
            // Unchecking the toggle means onStop will also cancel the helper, and the email and
            // password touch guards stop blocking input.
            binding.chkEnableTouchID.setChecked(false);
        }

        @Override
        public void onBiometricSuccess() {
            // Cached view-model data is reset before logIn. The password is read straight from
            // CacheDataManager's current user; the toggle path and verifyingPersistentLogin check
            // that this user exists before starting the prompt.
            loginViewModel.resetDataCached();
            loginViewModel.logIn(CacheDataManager.getCurrentLoggedInUsername(),
                    CacheDataManager.getCurrentUser().getPassword(),
                    CacheDataManager.getCurrentLoggedInTeamAlias(),
                    getDefaultProgressWatcher("Authenticating")
            );
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout for this activity
        binding = LoginScreenBinding.inflate(getLayoutInflater(), null, false);
        View view = binding.getRoot();
        setContentView(view);

        // Stored credentials are loaded before initUIControls because restoreEmailTextView reads
        // the cached user to fill the email field.
        UserDataManager.loadAppCredentialsFromRef();

        initUIControls();

        biometricHelper = new BiometricHelper(this, biometricListener);

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Observers are registered before the remote config load, whose result is set on
        // onFirebaseConfigLoaded and handled by the observer added in observeViewModel.
        observeViewModel(loginViewModel);

        loadFirebaseRemoteConfig();
    }

    /**
     * Shows the default progress watcher while the remote config loads, then publishes the success
     * flag to onFirebaseConfigLoaded. The observer does not read the flag: it only checks the
     * force-upgrade setting, so both outcomes take the same path.
     */
    private void loadFirebaseRemoteConfig() {
        IProgressWatcher progressWatcher = getDefaultProgressWatcher();
        progressWatcher.onTaskBegins();
        FirebaseService.INSTANCE.loadDefaultRemoteConfig((isSuccess) -> {
            progressWatcher.onTaskEnds();
            loginViewModel.getOnFirebaseConfigLoaded().setValue(isSuccess);
        });
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        // Setup UI state
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // The footer shows © followed by the device's current year.
        binding.txtYear.setText("© " + Calendar.getInstance().get(Calendar.YEAR));
        // Pre-fills the email from the cached biometric user or from the remembered email.
        restoreEmailTextView();
        // Clears the field when a touch lands on its right-hand clear icon, with the hit area
        // widened by fuzz pixels on each side. It always returns false, so normal focus and cursor
        // handling still run.
        binding.txtEmail.setOnTouchListener(
                (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // While biometric sign-in is in use for a cached user and the toggle is
                        // on, touching the field only shows a warning that biometric login must be
                        // turned off to use another account.
                        boolean isBiometricCheckedEnabled = isBiometricUsedForSignIn() &&
                                CacheDataManager.getCurrentUser() != null &&
                                binding.chkEnableTouchID.isChecked();
                        if (isBiometricCheckedEnabled) {
                            DialogHelper.displayWarningDialog(
                                    this,
                                    UIHelper.getResourceString(R.string.biometric_login_disable_2_login_another_account)
                            );
                            return false;
                        }
                        // getCompoundDrawables returns left, top, right and bottom in that order,
                        // so index 2 is the clear icon; when that slot is empty the shared field
                        // becomes null and the touch is ignored.
                        Drawable[] drawables = ((EditText) v).getCompoundDrawables();

                        //If drawables of 'drawable right' position
                        //are given then set 'drawable right'
                        if (drawables != null && drawables.length == 4)
                            this.drawable = drawables[2];

                        if (this.drawable == null)
                            return false;

                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        Rect bounds = this.drawable.getBounds();
                        // Hit test in view-local touch coordinates against getRight. For example,
                        // with getRight 600, icon width 40, right padding 20 and fuzz 50, x must
                        // lie between 510 and 630, and y between paddingTop minus 50 and height
                        // minus paddingBottom plus 50.
                        if (x >= (v.getRight() - bounds.width() - fuzz)
                                && x <= (v.getRight() - v.getPaddingRight() + fuzz)
                                && y >= (v.getPaddingTop() - fuzz)
                                && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                            binding.txtEmail.setText("");
                        }
                    }
                    return false;
                }
        );
        // Focus swaps the clear icon: the focused field shows the gray x and the other field gets
        // the gone variant, while each field's left icon is chosen by its tag.
        binding.txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                onTextFocusChanged(binding.txtEmail, b);
                onTextFocusChanged(binding.txtPassword, !b);
            }
        });

        binding.txtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                onTextFocusChanged(binding.txtEmail, !b);
                onTextFocusChanged(binding.txtPassword, b);
            }
        });

        // The checkbox reflects the stored remember-me flag. Its click listener further down saves
        // changes, and rememberMe saves it again on successful login.
        binding.chkRemember.setChecked(ApplicationDataManager.getRememberMeFromReference());

        // IME Done on the password field submits like the Log In button; returning false leaves
        // the default Done handling in place.
        binding.txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_DONE:
                        doLogin();
                        break;
                }

                return false;
            }
        });
        // Same biometric guard and clear-icon hit test as the email field, applied to the password
        // field and the same shared drawable field.
        binding.txtPassword.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean isBiometricCheckedEnabled = isBiometricUsedForSignIn() &&
                        CacheDataManager.getCurrentUser() != null &&
                        binding.chkEnableTouchID.isChecked();
                if (isBiometricCheckedEnabled) {
                    DialogHelper.displayWarningDialog(
                            this,
                            UIHelper.getResourceString(R.string.biometric_login_disable_2_login_another_account)
                    );
                    return false;
                }
                Drawable[] drawables = ((EditText) v).getCompoundDrawables();

                //If drawables of 'drawable right' position
                //are given then set 'drawable right'
                if (drawables != null && drawables.length == 4)
                    this.drawable = drawables[2];

                if (this.drawable == null)
                    return false;

                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect bounds = this.drawable.getBounds();
                if (x >= (v.getRight() - bounds.width() - fuzz)
                        && x <= (v.getRight() - v.getPaddingRight() + fuzz)
                        && y >= (v.getPaddingTop() - fuzz)
                        && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                    binding.txtPassword.setText("");
                }
            }
            return false;
        });
        // Hides the keyboard and opens forgot-password, which also finishes this screen.
        binding.txtForgotPassword.setOnClickListener((view) -> {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            startForgotPasswordActivity();
        });
        // Hides the keyboard and runs doLogin through UIHelper.onRippleControlClicked.
        binding.btnLogIn.setOnClickListener((v) -> {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        });
        // Turning the toggle on shows an acknowledgement dialog. Whether it is confirmed or
        // dismissed, the biometric prompt starts only when a cached user exists; otherwise the
        // no-account warning appears. Turning the toggle off cancels any prompt.
        binding.chkEnableTouchID.setOnClickListener((v) -> {
            boolean isChecked = binding.chkEnableTouchID.isChecked();
            if (isChecked) {
                DialogHelper.displayInfoDialog(
                        this,
                        "Info",
                        String.format(UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info_format), UIHelper.appName()),
                        "OK",
                        new InfoDialog.NewInfoDialogListener() {
                            @Override
                            public void onDiscard() {
                                if (CacheDataManager.getCurrentUser() != null) {
                                    biometricHelper.startBiometricAuthentication();
                                } else {
                                    onBiometricUserNotFound();
                                }
                            }

                            @Override
                            public void onOKButtonClicked() {
                                if (CacheDataManager.getCurrentUser() != null) {
                                    biometricHelper.startBiometricAuthentication();
                                } else {
                                    onBiometricUserNotFound();
                                }
                            }
                        }
                );
            } else {
                biometricHelper.cancelBiometric();
            }
            // This runs at once, before the dialog is answered, so the inputs stay locked while
            // the acknowledgement is showing and whenever the toggle ends checked.
            setLoginInputsStatus(!isChecked);
        });
        // The Touch ID layout starts hidden; checkBiometricAuthenticationEnabled in onStart
        // decides whether to show it.
        binding.ltTouchID.setVisibility(View.GONE);

        // Terms and privacy links both hide the keyboard and open their URL string resources in
        // UIHelper's web view, titled by their label resources.
        binding.txtTerms.setOnClickListener((v) -> {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(LoginActivity.this,
                            getString(R.string.url_term_condition),
                            getString(R.string.label_terms_conditions),
                            null, null,
                            true
                    );
                }
            });
        });
        binding.txtPolicy.setOnClickListener((v) -> {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(LoginActivity.this,
                            getString(R.string.url_privacy_policy),
                            getString(R.string.login_privacy_policy),
                            null,
                            null,
                            true
                    );
                }
            });
        });

        // The region spinner starts hidden. The AnimationDrawable is captured only if the spinner
        // image's drawable is one; otherwise the field stays null and start and stop are skipped.
        binding.ltRegionLoad.setVisibility(View.GONE);
        ImageView imgRegionSpinner = binding.ltRegionLoad.findViewById(R.id.imgRegionSpinner);
        Drawable background = imgRegionSpinner == null ? null : imgRegionSpinner.getDrawable();
        anidrawRegionLoad = null;
        if (background != null && background instanceof AnimationDrawable) {
            anidrawRegionLoad = (AnimationDrawable) background;
        }
        binding.ltRegionSelector.setVisibility(View.GONE);
        // Tapping the region selector fetches locators when none have loaded yet, and otherwise
        // reopens the picker with the loaded list.
        binding.ltRegionSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginViewModel.getOnLocatorLoaded().getValue() == null) {
                    getLocators();
                } else {
                    showRegionSelector(loginViewModel.getOnLocatorLoaded().getValue());
                }
            }
        });

        binding.needHelpBtn.setVisibility(View.VISIBLE);
        binding.needHelpBtn.setOnClickListener((v) -> {
            UIHelper.openWebLink(
                    this,
                    UIHelper.getResourceString(R.string.url_login_need_help),
                    "Need Help",
                    null,
                    null
            );
        });

        // When the SSL reset reports back, the saved region locator is shown or a fresh locator
        // fetch starts, and the environment label is refreshed. The success flag is not inspected,
        // so both outcomes follow the same path.
        CoreAppService.getInstance().resetSSLConnection(new INukeStatusListener() {
            @Override
            public void onStatusChanged(boolean isSuccess) {
                restoreOrGetServerInfo();
                displayCurrentServiceUrlInfo();
            }
        });
        // Checking the box asks for confirmation before saving true; unchecking saves false at
        // once.
        binding.chkRemember.setOnClickListener((v) -> {
            if (binding.chkRemember.isChecked()) {
                onRememberMeSelected();
            } else {
                ApplicationDataManager.setRememberMeToReference(false);
            }
        });

        // The GoMotion variant of the app gets its own instruction text; every other variant keeps
        // the layout's default.
        if (SportsTypeUtils.Companion.isGoMotionApp(this)) {
            binding.lblInstruction.setText(UIHelper.getResourceString(R.string.gm_label_login_intro));
        }
    }

    /**
     * Connects each LoginViewModel result to the screen. The Firebase result decides between a
     * forced upgrade and startLoginFlow. Login results lead to a team choice, and onTeamLoggedIn
     * hands the team to the application and closes this activity.
     */
    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        loginViewModel.getOnFirebaseConfigLoaded().observe(this, (result) -> {
            int currentVersionCode = CoreAppService.getBuildNumber();
            // A forced upgrade applies when the configured minimum version code is above this
            // build. For example, a minimum of 120 with build 118 logs out and shows the update
            // dialog, while build 120 goes on to startLoginFlow.
            if (OnDeckConfiguration.getForceUpgradeVersion() != null && OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode() > currentVersionCode) {
                // Logout comes before the dialog and startLoginFlow is skipped, so no automatic
                // login is tried on a build below the minimum.
                Utils.logout();
                // The version code is copied into a final local because the upgrade settings are
                // set to null just below, before the user can tap Update.
                final int minimumAcceptedVersionCode = OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode();
                DialogHelper.displayWarningDialog(
                        this,
                        OnDeckConfiguration.getForceUpgradeVersion().getAlertTitle(),
                        OnDeckConfiguration.getForceUpgradeVersion().getAlertMessage(),
                        "Update", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                openDeepLinkToUpgradeApp(minimumAcceptedVersionCode);
                            }
                        }
                );
                // Both upgrade settings are cleared once the dialog is shown, so a later observer
                // call or firebase_load_done event does not show it again unless the config sets
                // them anew.
                OnDeckConfiguration.setForceUpgradeVersion(null);
                OnDeckConfiguration.setOptionalUpgradeVersion(null);
            } else {
                startLoginFlow();
            }
        });

        // A god-mode login skips team matching: it saves remember-me and opens the picker over all
        // cached teams.
        loginViewModel.getOnGodModeUser().observe(this, (message) -> {
            rememberMe();
            selectCachedTeams();
        });

        // When biometric sign-in is in use the password came from the cache, not the field, so a
        // biometric-specific message is shown instead of the generic one.
        loginViewModel.getOnLoginWrongPassword().observe(this, (message) -> {
            if(isBiometricUsedForSignIn()){
                showLoginErrorDialog(
                        UIHelper.getResourceString(this, R.string.message_biometric_login_wrong_password)
                );
            }else{
                showLoginErrorDialog(UIHelper.getResourceString(this, R.string.message_invalid_account));
            }
        });

        // Same choice for an unknown account: the biometric wording when the credentials were
        // replayed from the cache, otherwise the invalid-login message.
        loginViewModel.getOnLoginInvalidUser().observe(this, (message) -> {
            if(isBiometricUsedForSignIn()){
                showLoginErrorDialog(
                        UIHelper.getResourceString(this, R.string.message_biometric_login_invalid_account)
                );
            }else{
                showLoginErrorDialog(UIHelper.getResourceString(this, R.string.message_invalid_login_account));
            }
        });

        // With a usable connection the invalid-account warning is shown, and biometric is turned
        // off on screen once it is dismissed. Offline, the no-connection dialog appears and the
        // prompt is cancelled at once. Both paths reset cached view-model data.
        loginViewModel.getOnLoginError().observe(this, (errorMessage) -> {
            if (ConnectionManager.hasUsableNetworkConnection(this)) {
                DialogHelper.displayWarningDialog(
                        this,
                        UIHelper.getResourceString(this, R.string.message_invalid_account),
                        () -> {
                            disableBiometric();
                            loginViewModel.resetDataCached();
                        }
                );
            }else{
                DialogHelper.displayNoConnectionDlg(this);
                biometricHelper.cancelBiometric();
                loginViewModel.resetDataCached();
            }
        });
        // Team resolution: a valid single-team user goes straight to that team. Otherwise a team
        // alias plus the last stored team type selects the matching team, and with no match or no
        // alias the picker opens over the cached team list.
        loginViewModel.getOnLoginSuccess().observe(this, (loginData) -> {
            rememberMe();

            // Auto pick team
            User user = (User) loginData.get("user");
            String selectedTeamAlias = (String) loginData.get("teamAlias");

            if (UserDataManager.isValidSingleTeamUser(user)) {
                TeamsLoginResult onlyTeam = user.getTeamsLoginResultList().get(0);
                onPickApprovedTeam(onlyTeam);
            } else if (!TextUtils.isEmpty(selectedTeamAlias)) {
                String selectedTeamType = SportsPersistenceManager.getString(CoreAppService.getInstance().getApplication(), "KEY_LAST_TEAM_TYPE");
                // A missing stored team type becomes empty, which matches only a team whose type
                // equals an empty string.
                if(TextUtils.isEmpty(selectedTeamType))
                    selectedTeamType = "";
                TeamsLoginResult approvedTeam = null;
                for (TeamsLoginResult teamsLoginResult : user.getTeamsLoginResultList()) {
                    Team team= teamsLoginResult.getFirstTeam();
                    // Type is compared ignoring case, alias exactly, and the first team that
                    // matches both wins.
                    if(selectedTeamType.equalsIgnoreCase(team.getTeamType()) && selectedTeamAlias.equals(team.getAlias())){
                        approvedTeam = teamsLoginResult;
                        break;
                    }
                }

                // On biometric sign-in, a matched team is entered only if its authorization status
                // is OK, ignoring case. Any other status shows the biometric invalid-account
                // warning and turns biometric off on screen whichever way the dialog closes.
                if (isBiometricUsedForSignIn()) {
                    if(approvedTeam != null){
                        if (approvedTeam.getAuthorization().getStatus().equalsIgnoreCase("OK")) {
                            onPickApprovedTeam(approvedTeam);
                        }else{
                            DialogHelper.displayWarningDialog(
                                    this,
                                    UIHelper.getResourceString(
                                            this,
                                            R.string.message_biometric_login_invalid_account
                                    ),
                                    new InfoDialog.NewInfoDialogListener() {
                                        @Override
                                        public void onDiscard() {
                                            disableBiometric();
                                            loginViewModel.resetDataCached();
                                        }

                                        @Override
                                        public void onOKButtonClicked() {
                                            disableBiometric();
                                            loginViewModel.resetDataCached();
                                        }
                                    }
                            );
                        }
                    } else {
                        selectCachedTeams();
                    }
                } else {
                    // Without biometric, a matched team is entered whatever its authorization
                    // status.
                    if(approvedTeam != null){
                        onPickApprovedTeam(approvedTeam);
                    }else {
                        selectCachedTeams();
                    }
                }
            } else {
                selectCachedTeams();
            }

        });

        // A null response, a missing current locator or an empty region list falls back to the
        // saved locator or an Unknown label. With no saved locator, the server's current region is
        // applied without asking; with one saved, a single region is applied directly and several
        // open the picker.
        loginViewModel.getOnLocatorLoaded().observe(this, (response) -> {
            hideRegionLoadView();
            binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
            if (response == null || response.getCurrent() == null || response.getRegions().length == 0) {
                showUnknownTeamRegion();
            } else {
                if (EnvironmentConfig.INSTANCE.getServerLocator() == null) {
                    selectLocatorServerInfo(response.getCurrent());
                } else {
                    if (response.getRegions().length == 1) {
                        selectLocatorServerInfo(response.getRegions()[0]);
                    } else {
                        showRegionSelector(response);
                    }
                }
            }
        });

        // Unregisters from EventBus before finish, matching the registered check in onStop. Cached
        // data is then cleared, the new team's data, analytics tracker and Firebase are set up
        // against the first team's server URL, and the application is told to switch to that team.
        loginViewModel.getOnTeamLoggedIn().observe(this, (result) -> {
            if (EventBus.getDefault().isRegistered(LoginActivity.this))
                EventBus.getDefault().unregister(LoginActivity.this);
            CacheDataManager.clearCacheData(false);
            UserDataManager.prepareDataForNewTeam(result);
            AnalyticsService.INSTANCE.setupTracker(CoreAppService.getInstance().getApplication());

            FirebaseService.INSTANCE.setup(result.getFirstTeam().getServerUrl());

            ((SportsMotionAppListener) CoreAppService.getInstance().getApplication()).onSwitchTeam(result, result.getFirstTeam());

            finish();
        });

        // Alias lookups that return teams open the picker in its non-fullscreen form; an empty
        // list is ignored.
        loginViewModel.getOnGotMultipleTeamByAlias().observe(this, (teamsLoginResults) -> {
            if (!teamsLoginResults.isEmpty()) {
                selectTeam(teamsLoginResults, false);
            }
        });

        // The invoice due-date message is hosted by BaseActivity.getInstance rather than by this
        // activity.
        loginViewModel.getOnTeamReachedInvoiceDueDate().observe(this, (message) -> {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), message);
        });
    }

    /**
     * Shows a warning and, when it is dismissed, cancels the prompt, unlocks manual entry and
     * hides the Touch ID layout. The stored biometric setting is left untouched.
     */
    private void showLoginErrorDialog(String errorMessage) {
        DialogHelper.displayWarningDialog(
                this,
                errorMessage,
                () -> {
                    disableBiometric();
                }
        );
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same start, end and flags. Tapping it then
     * opens the URL through UIHelper.openWebLink, titled with the app name, instead of the default
     * URL handling.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.openWebLink(
                        LoginActivity.this,
                        span.getURL(),
                        UIHelper.getResourceString(R.string.app_name),
                        null,
                        null
                );
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * EventBus handler for string-tagged events, active only between onStart and onStop.
     * firebase_load_done closes the waiting screen and repeats the force-upgrade check of the
     * onFirebaseConfigLoaded observer. FINGERPRINT_NOT_SUPPORTED turns biometric off both in
     * storage and on screen.
     */
    @Subscribe
    public void onEvent(MessageEvent happyEvent) {
        if (happyEvent.isMe("firebase_load_done")) {
            dismissWaitingScreen();
            int currentVersionCode = CoreAppService.getBuildNumber();
            if (OnDeckConfiguration.getForceUpgradeVersion() != null && OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode() > currentVersionCode) {
                Utils.logout();
                final int minimumAcceptedVersionCode = OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode();
                DialogHelper.displayWarningDialog(
                        this,
                        OnDeckConfiguration.getForceUpgradeVersion().getAlertTitle(),
                        OnDeckConfiguration.getForceUpgradeVersion().getAlertMessage(),
                        "Update", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                openDeepLinkToUpgradeApp(minimumAcceptedVersionCode);

                            }
                        }
                );
                OnDeckConfiguration.setForceUpgradeVersion(null);
                OnDeckConfiguration.setOptionalUpgradeVersion(null);
            } else {
                startLoginFlow();
            }
        }else if (happyEvent.isMe("FINGERPRINT_NOT_SUPPORTED")) {
            DialogHelper.displayInfoDialog(
                    this,
                    "Fingerprint does not work properly on this device! You can log in to the app by inputting your credentials."
            );
            // Unlike disableBiometric on its own, this also clears the stored setting, so
            // isBiometricUsedForSignIn stays false on later starts.
            ApplicationDataManager.setBiometricEnabled(false);
            disableBiometric();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with the unregister in onStop and in the onTeamLoggedIn
        // observer.
        EventBus.getDefault().register(LoginActivity.this);
        UserDataManager.ssoFirstLoginShown = false;
        // The biometric session expiry is reset, and the Touch ID layout, toggle and input lock
        // are worked out again on every start.
        ApplicationDataManager.resetBiometricSessionExpiredTime();
        checkBiometricAuthenticationEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt is restarted on resume only while the view model's flag is set, which
        // verifyingPersistentLogin does before its first prompt.
        if (isBiometricUsedForSignIn() && loginViewModel.getShouldShowBiometricAuthentication()) {
            biometricHelper.startBiometricAuthentication();
        }
    }

    /**
     * True when the bundle's action_handler names this screen, ignoring case; a missing value
     * gives false.
     */
    private boolean isActionBelongTo(Bundle moreInfo) {
        String actionHandler = moreInfo.getString("action_handler");
        return "LoginActivity".equalsIgnoreCase(actionHandler);
    }

    /**
     * Opens a mail chooser addressed to the default contact email, with the help-request subject
     * and a fixed body. NEW_TASK is set on the send intent.
     */
    @Override
    protected void showContactUsViaGmail(GoogleAccountCredential gmailAccountCredential) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{UIHelper.getResourceString(this, R.string.contact_us_default_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, UIHelper.getResourceString(R.string.ondeck_help_request));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "My email content");
        startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
    }

    @Override
    protected void onStop() {
        // Unregisters only if still registered, since the onTeamLoggedIn observer may already have
        // done so.
        if (EventBus.getDefault().isRegistered(LoginActivity.this))
            EventBus.getDefault().unregister(LoginActivity.this);

        // The biometric prompt is kept across a stop only while the toggle is checked.
        if (!binding.chkEnableTouchID.isChecked()) {
            biometricHelper.cancelBiometric();
        }
        super.onStop();
    }

    /**
     * Automatic login is tried only when remember-me or biometric sign-in is on and a network is
     * active. Otherwise, including when the no-internet dialog appears, cached view-model data is
     * just reset and the user logs in by hand.
     */
    private void startLoginFlow() {
        if ((ApplicationDataManager.getRememberMeFromReference() || isBiometricUsedForSignIn())
                && checkConnectivity()) {
            verifyingPersistentLogin();
        } else {
            loginViewModel.resetDataCached();
        }
    }

    /**
     * Both device support and the stored user preference must be true.
     */
    private boolean isBiometricUsedForSignIn() {
        return BiometricUtils.isBiometricSupported(this) && ApplicationDataManager.isBiometricEnabled();
    }

    /**
     * Checks only for an active network, not whether it reaches the server. When there is none, it
     * offers Wi-Fi settings and returns false at once, without waiting for the user's answer.
     */
    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            DialogHelper.displayConfirmDialog(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.no_internet_connection),
                    getString(R.string.label_settings),
                    getString(R.string.label_continue),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }
            );
            return false;
        }
        return true;
    }

    /**
     * With a cached user, biometric sign-in prompts first and leaves the login to
     * onBiometricSuccess; otherwise the cached username, password and team alias are sent at once.
     * Without a cached user, all stored credentials are cleared and biometric is turned off on
     * screen.
     */
    private void verifyingPersistentLogin() {
        if (CacheDataManager.getCurrentUser() != null) {
            if (isBiometricUsedForSignIn()) {
                // Inputs stay enabled while the prompt is up, and the toggle is shown checked.
                setLoginInputsStatus(true);
                binding.chkEnableTouchID.setChecked(true);
                loginViewModel.resetDataCached();
                // The flag lets onResume show the prompt again after the activity comes back to
                // the foreground.
                loginViewModel.setShouldShowBiometricAuthentication(true);
                biometricHelper.startBiometricAuthentication();
            } else {
                loginViewModel.resetDataCached();
                loginViewModel.logIn(
                        CacheDataManager.getCurrentLoggedInUsername(),
                        CacheDataManager.getCurrentUser().getPassword(),
                        CacheDataManager.getCurrentLoggedInTeamAlias(),
                        getDefaultProgressWatcher("Authenticating")
                );
            }
        } else {
            UserDataManager.clearAllCredentials();
            loginViewModel.resetDataCached();
            disableBiometric();
        }
    }

    /**
     * Cancels any prompt, unlocks manual input and hides the Touch ID layout. The stored biometric
     * setting is left as it is, so onStart can show the layout again.
     */
    private void disableBiometric() {
        biometricHelper.cancelBiometric();
        setLoginInputsStatus(true);
        binding.ltTouchID.setVisibility(View.GONE);
    }

    /**
     * Shown when the toggle is turned on but there is no cached user to replay; OK turns biometric
     * off on screen.
     */
    private void onBiometricUserNotFound() {
        DialogHelper.displayWarningDialog(
                this,
                "",
                UIHelper.getResourceString(R.string.biometric_login_no_account_combine),
                new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        disableBiometric();
                    }
                }
        );


    }

    /**
     * Returns true after showing the saved locator and resetting the SSL connection, and false
     * when no locator is saved, so callers can fetch one or mark the region unknown.
     */
    private boolean restoreServerInfo() {
        ServerLocator lastServerLocator = EnvironmentConfig.INSTANCE.getServerLocator();
        if (lastServerLocator != null) {
            showLocatorInfo(lastServerLocator);
            onEnvironmentChanged(false);
            return true;
        }
        return false;
    }

    /**
     * Falls back to a locator fetch only when no saved locator could be restored.
     */
    private void restoreOrGetServerInfo() {
        if (!restoreServerInfo()) {
            getLocators();
        }
    }

    /**
     * With biometric enabled and a cached user, the cached username fills the email and the
     * password is emptied, since the password then comes from the cache. Otherwise the remembered
     * email, or an empty string, is used.
     */
    private void restoreEmailTextView() {
        if (ApplicationDataManager.isBiometricEnabled()) {
            if (CacheDataManager.getCurrentUser() != null) {
                binding.txtEmail.setText(CacheDataManager.getCurrentUser().getUsername());
                binding.txtPassword.setText("");
            } else {
                String rememberedEmail = ApplicationDataManager.getRememberEmailFromReference();
                binding.txtEmail.setText(!TextUtils.isEmpty(rememberedEmail) ? rememberedEmail : "");
            }
        } else {
            String rememberedEmail = ApplicationDataManager.getRememberEmailFromReference();
            binding.txtEmail.setText(!TextUtils.isEmpty(rememberedEmail) ? rememberedEmail : "");
        }
    }

    /**
     * Some email values starting with @ act as hidden commands (debug on or off, push token,
     * server switch, proxy URL) and never attempt a login. A real login needs a chosen region
     * locator, and the trimmed email and password must both be non-empty.
     */
    private void doLogin() {
        String inputEmail = binding.txtEmail.getText().toString().trim();
        if ("@debugon".equals(inputEmail)) {
            ApplicationDataManager.setAppAllowingDebugOnRef(true);
            UIUtil.showShortToast(this, "Debug Mode is ON");
        } else if ("@debugoff".equals(inputEmail)) {
            ApplicationDataManager.setAppAllowingDebugOnRef(false);
            UIUtil.showShortToast(this, "Debug Mode is OFF");
        } else if ("@pushtoken".equals(inputEmail)) {
            showPushNotificationToken();
        } else if ("@switchserver".equals(inputEmail)) {
            showSwitchEnvironments();
        } else if ("@proxy".equals(inputEmail)) {
            // The prompt is prefilled with the saved PROXY_URL preference, or empty, and saves the
            // entered value under the same key. The validator turns a parse exception into a
            // ValidationException.
            GuiUtil.prompt(this, "Proxy URL", getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel), Pref.getInstance().get("PROXY_URL", ""), new IHandler<String>() {
                        @Override
                        public void handle(String data) {
                            Pref.getInstance().set("PROXY_URL", data);
                        }
                    },
                    new IValidator<String>() {
                        @Override
                        public void validate(String target) throws ValidationException {
                            try {
                                Uri uri = Uri.parse(target);
                            } catch (RuntimeException ex) {
                                throw new ValidationException("");
                            }
                        }
                    },
                    false, 0, null);
        } else {
            // Without a locator there is no server to log in to. This tap offers the loaded
            // regions, or starts a fetch with a wait message, and sends nothing, so the user must
            // press Log In again after choosing a region.
            if (EnvironmentConfig.INSTANCE.getServerLocator() == null) {
                if (loginViewModel.getOnLocatorLoaded().getValue() != null) {
                    showRegionSelector(loginViewModel.getOnLocatorLoaded().getValue());
                } else {
                    getLocators();
                    DialogHelper.displayWarningDialog(this, getString(R.string.message_wait_select_team_region));
                }
            } else {
                String password = binding.txtPassword.getText().toString().trim();
                if (validateCredentialsInput(inputEmail, password)) {
                    // A manual login sends a null team alias and leaves the team choice to the
                    // onLoginSuccess observer.
                    loginViewModel.logIn(inputEmail, password, null, getDefaultProgressWatcher("Authenticating"));
                }
            }
        }
    }

    /**
     * Every team choice, whether made automatically or in the picker, goes through the view
     * model's checkTeamInfo.
     */
    private void onPickApprovedTeam(final TeamsLoginResult result) {
        loginViewModel.checkTeamInfo(result);
    }

    /**
     * The email is checked before the password, so when both are empty only the email warning
     * shows. Inputs arrive trimmed, so a password of only spaces counts as empty.
     */
    private boolean validateCredentialsInput(String email, String password) {
        if (email.isEmpty()) {
            DialogHelper.displayInfoDialog(this, "Warning", UIHelper.getResourceString(R.string.message_login_empty_email));
            return false;
        }

        if (password.isEmpty()) {
            DialogHelper.displayInfoDialog(this, "Warning", UIHelper.getResourceString(R.string.message_login_empty_password));
            return false;
        }
        return true;
    }

    /**
     * Saves the email text as typed, untrimmed, along with the checkbox state; called on both
     * normal and god-mode login success.
     */
    private void rememberMe() {
        ApplicationDataManager.setRememberEmailToReference(binding.txtEmail.getText().toString());
        ApplicationDataManager.setRememberMeToReference(binding.chkRemember.isChecked());
    }

    /**
     * Relies on CacheDataManager holding the logged-in user, and opens the full-screen picker
     * titled Select team.
     */
    private void selectCachedTeams() {
        selectTeam(CacheDataManager.getCurrentUser().getTeamsLoginResultList(), true);
    }

    /**
     * The picker gets a new ArrayList copy, so the bundle holds a Serializable list apart from the
     * caller's. Joining with a team code goes to joinTeam, and picking an approved team goes to
     * onPickApprovedTeam.
     */
    private void selectTeam(List<TeamsLoginResult> teamsLoginResultList, boolean fullScreen) {
        BaseDialogFragment selectTeamDlg = new PickTeamDialog(new PickTeamListener() {
            @Override
            public void joinTeam(@Nonnull TeamsLoginResult loginResult, @Nonnull String teamCode) {
                loginViewModel.joinTeam(loginResult, teamCode, UIHelper.getResourceString(R.string.message_authenticating));
            }

            @Override
            public void onNewTeamSelected(@Nonnull TeamsLoginResult loginResult) {
                onPickApprovedTeam(loginResult);
            }
        });
        Bundle bundle = new Bundle();
        if (fullScreen) {
            selectTeamDlg.setTitle("Select team");
        }
        bundle.putSerializable("KEY_SELECTING_TEAMS", new ArrayList<>(teamsLoginResultList));
        bundle.putBoolean("fullscreen", fullScreen);
        selectTeamDlg.setArguments(bundle);
        DialogHelper.displayDialog(this, selectTeamDlg);
    }

    /**
     * Shows the stored push token in a text dialog 160 dp tall, or a no-token message when it is
     * empty.
     */
    private void showPushNotificationToken() {
        if (TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())) {
            DialogHelper.displayInfoEditTextDialog(this, "Push Token", "No token found");
        } else {
            SpannableString content = new SpannableString(ApplicationDataManager.getPushNotificationTokenOnRef());
            DialogHelper.displayInfoEditTextDialog(this, "Push Token", content, (int) UIHelper.dpToPixel(160));
        }
    }

    /**
     * On confirm, showSwitchServerDialog has already saved the new environment and cleared the
     * locator. This then resets SSL, refreshes the email and environment label, clears stored
     * credentials and fetches locators for the new environment. Cancel only refreshes the email
     * field.
     */
    private void showSwitchEnvironments() {
        showSwitchServerDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                onEnvironmentChanged(true);
                restoreEmailTextView();
                displayEnvironmentInfo();
                UserDataManager.clearAllCredentials();
                getLocators();
            }

            @Override
            public void onCancelButtonClicked() {
                restoreEmailTextView();
            }
        });
    }

    /**
     * Hides the selector and shows the spinner until the onLocatorLoaded observer hides it again.
     * The request targets the current environment.
     */
    private void getLocators() {
        binding.ltRegionSelector.setVisibility(getSelectorVisible(false));
        binding.ltRegionLoad.setVisibility(getSelectorVisible(true));
        if (anidrawRegionLoad != null) anidrawRegionLoad.start();
        loginViewModel.getLocators(EnvironmentConfig.INSTANCE.getCurrentEnvironment());
    }

    private void hideRegionLoadView() {
        binding.ltRegionLoad.setVisibility(getSelectorVisible(false));
        if (anidrawRegionLoad != null) anidrawRegionLoad.stop();
    }

    /**
     * The Unknown label and info dialog appear only when no saved locator can be restored.
     */
    private void showUnknownTeamRegion() {
        if (!restoreServerInfo()) {
            binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
            binding.txtRegionName.setText("Unknown");
            DialogHelper.displayInfoDialog(this, getString(R.string.message_cannot_load_serverlocation_nofound_host));
        }
    }

    private void showLocatorInfo(ServerLocator locator) {
        binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
        binding.txtRegionName.setText(locator.getName());
    }

    /**
     * Saves the locator, points ServiceFactory at its URL and shows its name; doLogin sends
     * credentials only once a locator is saved.
     */
    private void selectLocatorServerInfo(ServerLocator locator) {
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        ServiceFactory.init(locator.getUrl());
        showLocatorInfo(locator);
    }

    /**
     * Names are listed in region-array order, so the picked index maps straight back to
     * getRegions. The saved locator is preselected, or else the server's current one. Cancel
     * applies the current region and resets SSL.
     */
    private void showRegionSelector(final LocatorResponse locatorResponse) {
        List<String> teamRegionNames = new ArrayList<>();
        for (ServerLocator serverLocator : locatorResponse.getRegions()) {
            teamRegionNames.add(serverLocator.getName());
        }
        ServerLocator lastServerLocator = EnvironmentConfig.INSTANCE.getServerLocator();
        if (lastServerLocator == null) {
            lastServerLocator = locatorResponse.getCurrent();
        }
        DialogHelper.displayPickStringsDialog(this, false,
                lastServerLocator == null ? null : lastServerLocator.getName(),
                teamRegionNames,
                new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onDoneButtonClicked(int selectedIndex, String selectValue) {
                        ServerLocator serverLocator = locatorResponse.getRegions()[selectedIndex];
                        selectLocatorServerInfo(serverLocator);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        selectLocatorServerInfo(locatorResponse.getCurrent());
                        CoreAppService.getInstance().resetSSLConnection(null);
                    }
                },
                getString(R.string.label_select_team_region)
        );
    }

    /**
     * Prints the current environment name to standard output and resets the SSL connection without
     * a callback.
     */
    private void onEnvironmentChanged(boolean needsReset) {
        System.out.println("onEnvironmentChanged = " + EnvironmentConfig.INSTANCE.getCurrentEnvironment().getName());
        CoreAppService.getInstance().resetSSLConnection(null);
    }

    /**
     * The label shows the environment name and is hidden for product servers.
     */
    private void displayEnvironmentInfo() {
        EnvironmentConfig.Environment currentEnvironment = EnvironmentConfig.INSTANCE.getCurrentEnvironment();
        if (currentEnvironment.isProductServer()) {
            binding.tvEnvironment.setVisibility(View.GONE);
        } else {
            binding.tvEnvironment.setVisibility(View.VISIBLE);
        }
        binding.tvEnvironment.setText(currentEnvironment.getName());
    }

    private void displayCurrentServiceUrlInfo() {
        displayEnvironmentInfo();
    }

    /**
     * The left icon comes from the view tag: tag 1, ignoring case, gets the email icon and any
     * other value the password icon. The right icon is the gray x when focused. The tag must be a
     * non-null String.
     */
    private void onTextFocusChanged(EditText txtEmail, boolean b) {
        txtEmail.setCompoundDrawablesWithIntrinsicBounds(
                ((String) txtEmail.getTag()).equalsIgnoreCase("1") ? R.drawable.login_email : R.drawable.login_pass,
                0,
                b ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone,
                0
        );
    }

    /**
     * CLEAR_TOP together with finish leaves the forgot-password screen in place of this one.
     */
    private void startForgotPasswordActivity() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Saving true waits for OK; cancel unchecks the box and saves false.
     */
    private void onRememberMeSelected() {
        DialogHelper.displayConfirmDialog(
                this,
                "Remember Me",
                UIHelper.getResourceString(this, R.string.message_check_remember_me), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        ApplicationDataManager.setRememberMeToReference(true);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        binding.chkRemember.setChecked(false);
                        ApplicationDataManager.setRememberMeToReference(false);
                    }
                }
        );
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.fragment_container;
    }

    /**
     * Locks or unlocks the manual login controls together and draws disabled ones at half opacity.
     * The fields lose focusability rather than being disabled, so their touch listeners still run
     * and can show the biometric warning.
     */
    private void setLoginInputsStatus(boolean enabled) {
        binding.btnLogIn.setEnabled(enabled);
        binding.chkRemember.setEnabled(enabled);
        binding.ltRegionSelector.setEnabled(enabled);
        binding.txtEmail.setFocusable(enabled);
        binding.txtEmail.setFocusableInTouchMode(enabled);
        binding.txtPassword.setFocusable(enabled);
        binding.txtPassword.setFocusableInTouchMode(enabled);

        binding.btnLogIn.setAlpha(enabled ? 1.0f : 0.5f);
        binding.txtEmail.setAlpha(enabled ? 1.0f : 0.5f);
        binding.txtPassword.setAlpha(enabled ? 1.0f : 0.5f);
        binding.chkRemember.setAlpha(enabled ? 1.0f : 0.5f);
        binding.ltRegionSelector.setAlpha(!enabled ? 0.5f : 1.0f);
    }

    /**
     * Resets to the manual state first. Then, if biometric sign-in is in use, it shows the Touch
     * ID layout, locks the inputs and checks the toggle.
     */
    private void checkBiometricAuthenticationEnabled() {
        binding.ltTouchID.setVisibility(View.GONE);
        setLoginInputsStatus(true);

        if (isBiometricUsedForSignIn()) {
            binding.ltTouchID.setVisibility(View.VISIBLE);
            setLoginInputsStatus(false);
            binding.chkEnableTouchID.setChecked(true);
        } else {
            binding.chkEnableTouchID.setChecked(false);
            binding.ltTouchID.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single-choice list of environments, each row with its name and domain URL, with the
     * current one preselected. Done saves the first selection, or null when nothing is selected,
     * and clears the saved locator so a new region must be fetched. The listener may be null.
     */
    private void showSwitchServerDialog(FragmentActivity showingActivity, final ConfirmDialog.ConfirmDialogListener listener) {
        List<EnvironmentConfig.Environment> environments = EnvironmentConfig.INSTANCE.getEnvironments();
        EnvironmentConfig.Environment currentEnvironment = EnvironmentConfig.INSTANCE.getCurrentEnvironment();
        GuiUtil.showExclusiveSelection(showingActivity, showingActivity.getResources().getString(R.string.dialog_switchServer_title), environments, currentEnvironment, showingActivity.getResources().getString(R.string.dialog_switchServer_button_done), showingActivity.getResources().getString(R.string.label_cancel),
                (view, position, item, isChecked) -> {
                    TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
                    titleTextView.setText(item.getName());
                    TextView secondaryTextView = (TextView) view.findViewById(R.id.secondaryTextView);
                    secondaryTextView.setVisibility(View.VISIBLE);
                    secondaryTextView.setText(item.getDomainUrl());
                },
                (whichButton, selection) -> {
                    if (whichButton == Dialog.BUTTON_POSITIVE) {
                        EnvironmentConfig.Environment newEnvironment = selection == null || selection.size() <= 0 ? null : selection.get(0);
                        EnvironmentConfig.INSTANCE.saveEnvironment(newEnvironment);
                        EnvironmentConfig.INSTANCE.saveServerLocator(null);
                        if (listener != null) {
                            listener.onOKButtonClicked();
                        }
                    } else {
                        if (listener != null) {
                            listener.onCancelButtonClicked();
                        }
                    }
                    return false;
                });
    }

    /**
     * Maps the flag to VISIBLE or GONE for the region views.
     */
    private int getSelectorVisible(boolean visible){
        return visible ? View.VISIBLE : View.GONE;
    }

}
