/*
 * Runs the sign-in screen: it picks the server region, takes typed or stored credentials, and
 * hands a signed-in user on to the main screen. onCreate builds the controls and subscribes to
 * EventBus. onStart shows a waiting screen and initializes Firebase remote config. When a
 * "firebase_load_done" event arrives, onEvent either forces an upgrade or runs startLoginFlow,
 * which tries a stored (silent or fingerprint) login before falling back to manual entry. Region
 * data comes from a locator fetch (getLocators) or from the server info saved last time, and it is
 * shared through CacheDataManager, ApplicationDataManager and OnDeckConfiguration. The biometric
 * callbacks inherited from BaseActivity turn the typed inputs on and off and can start the stored
 * login.
 */
package com.elrafen.ondeck.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.RemoteInvocationHandler;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.iinterface.INukeStatusListener;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.ServerConfiguration;
import com.elrafen.ondeck.managers.TUApplication;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.FirebaseUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Once signIn succeeds, the screen always ends by starting the main intent with
 * FLAG_ACTIVITY_CLEAR_TOP and finishing itself, either with a "SelectTeam" extra or with the
 * chosen team already stored in CacheDataManager.
 */
public class LoginActivity extends BaseActivity {
	private EditText txtEmail;
	private EditText txtPassword;
	private CheckBox chkRemember;
	private Button btnLogIn;
	private TextView txtForgotPassword;
	private TextView txtServer;
	private TextView txtLocator;
	/**
	 * Right-hand compound drawable last read by either the email or the password touch listener;
	 * both listeners share it for their clear-button hit test.
	 */
	private Drawable drawable;
	private TextView txtRegionName;
	private View ltRegionSelector;
	/**
	 * Set true once a locator fetch has been started or saved server info was restored;
	 * showUnknownTeamRegion sets it false, and the region row then only shows an error dialog.
	 */
	private boolean canPickServerLocator;
	private View ltRegionLoad;
	private AnimationDrawable anidrawRegionLoad;
	private ImageView logoImageView;
	private ImageView elrafenLogoImageView;
	private ODTextView txt_year;
	/**
	 * True between signIn's onPrepare and its response or error; a locator response that arrives
	 * in that window is cached but does not change the selected region.
	 */
	private boolean isLoging;
	/**
	 * Last locator response, kept so the region picker can reopen without fetching again; the
	 * server-switch path also fills it with a single made-up region.
	 */
	private LocatorResponse locatorResponse;
	/**
	 * Which locator mode is active; it is persisted by selectLocatorServerInfo and reloaded from
	 * preferences when the region picker is cancelled.
	 */
	private Constants.LOCATOR_SERVER curLocatorServer;
	/**
	 * Region whose name the label shows now; showRegionSelector uses it as the preselected entry,
	 * and verifyingPersistentLogin compares its name with the cached server info.
	 */
	private ServerLocator displayingServerInfo;
	private boolean isInternetConnected;
	/**
	 * Set after the production locator fails once, or when the chosen server has no locator; while
	 * true, getLocators moves from production to staging and rewrites the returned URLs.
	 */
	private boolean isUnavailableProductionServer = false;
	private Button needHelpBtn;
	private CheckBox chkEnableTouchID;
	private View ltTouchID;
	/**
	 * Account stored for fingerprint login, read once in onCreate; when it is null, turning
	 * fingerprint on only shows the "no account" warning.
	 */
	private User bioUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// bioUser must be loaded before initUIControls, because restoreEmailTextView fills the
		// email field from it when fingerprint login is on.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		bioUser = ApplicationDataManager.getBioAppUserFromRef();
		isInternetConnected = ConnectionManager.hasUsableNetworkConnection(this);
		initUIControls();
		initBiometricManager();
		// Registered last so onEvent cannot run before the controls exist; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initUIControls() {
		super.initUIControls();

		needHelpBtn = (Button)findViewById(R.id.needHelpBtn);

		logoImageView = findViewById(R.id.logoImageView);
		UIHelper.getODImageLoader(this).load(logoImageView, UIHelper.getUri(this, R.drawable.ondeck_logo_long).toString(), 0, null);

		elrafenLogoImageView = findViewById(R.id.elrafenLogoImageView);
		UIHelper.getODImageLoader(this).load(elrafenLogoImageView, UIHelper.getUri(this, R.drawable.icn_team_unify).toString(), 0, null);
		final InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		chkRemember = (CheckBox) findViewById(R.id.chkRemember);
		txtServer = (TextView) findViewById(R.id.txtServer);
		txtLocator = (TextView) findViewById(R.id.txtLocator);
		txt_year = (ODTextView) findViewById(R.id.txt_year);
		final String currentDateTime = "\u00a9 " + Calendar.getInstance().get(Calendar.YEAR);
		txt_year.setText(currentDateTime);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtPassword = (EditText) findViewById(R.id.txtPassword);

		// display the login email from previous state
		restoreEmailTextView();

		txtEmail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each touch-down, fingerprint mode locks the account and only shows a warning;
				// otherwise a touch near the right-hand icon clears the field.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (ApplicationDataManager.isUsingBiometricCredentials()
							&& BiometricUtils.isBiometricSupported(LoginActivity.this)
							&& bioUser != null) {
						DialogHelper.displayWarningDialog(LoginActivity.this, "Please deselect fingerprint before changing the login account");
					} else {
						final EditText txtEmailAddress = (EditText) v;
						Drawable[] d = txtEmailAddress.getCompoundDrawables();
						// getCompoundDrawables returns start, top, end and bottom, so index 2 is
						// the right-side clear icon that onTextFocusChanged sets.
						if (d != null && d.length == 4) {
							drawable = d[2];
						}

						if (drawable == null) {
							return false;
						}

						int touchedX = (int) event.getX();
						int touchedY = (int) event.getY();

						int intrinsicX = drawable.getBounds().width();
						int drawableStart = txtEmailAddress.getRight() - intrinsicX;
						// The hit box is widened by fuzz on every side. For example, with
						// getRight() 1000, padding 0 and a 48-pixel icon, drawableStart is 952 and
						// any x from 902 to 1050 clears the text. Returning false still lets the
						// EditText handle the touch normally.
						if (touchedX >= (drawableStart - fuzz)
								&& touchedX <= (txtEmailAddress.getRight() - txtEmailAddress.getPaddingRight() + fuzz)
								&& touchedY >= txtEmailAddress.getPaddingTop() - fuzz
								&& touchedY <= (txtEmailAddress.getHeight() - txtEmailAddress.getPaddingBottom() + fuzz)) {
							txtEmail.setText("");
						}
					}
				}
				return false;
			}
		});

		txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean focused) {
				// Focus moving to the email field shows its clear icon and hides the password's,
				// and the password listener below does the mirror image, so only the focused field
				// shows an icon.
				onTextFocusChanged(txtEmail, focused);
				onTextFocusChanged(txtPassword, !focused);
			}
		});

		txtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean focused) {
				onTextFocusChanged(txtEmail, !focused);
				onTextFocusChanged(txtPassword, focused);
			}

		});

		// The checkbox is set directly from preferences; setChecked does not fire the click
		// listener added at the end of this method, so no confirm dialog appears here.
		chkRemember.setChecked(ApplicationDataManager.getRememberMeFromReference());

		txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing Done on the keyboard in the password field logs in the same way as the
				// button; returning false still lets the keyboard run its default action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doLogin();
				}
				return false;
			}
		});

		// Same clear-on-icon logic as the email field, including the fingerprint lock warning; the
		// local variable shadows the field but refers to the same view.
		txtPassword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN ){
					if (ApplicationDataManager.isUsingBiometricCredentials()
							&& BiometricUtils.isBiometricSupported(LoginActivity.this)
							&& bioUser != null) {
						DialogHelper.displayWarningDialog(LoginActivity.this, "Please deselect fingerprint before changing the login account");
					} else {
						final EditText txtPassword = (EditText) v;
						Drawable[] d = txtPassword.getCompoundDrawables();
						if (d != null && d.length == 4) {
							drawable = d[2];
						}

						if (drawable == null) {
							return false;
						}

						int touchedX = (int) event.getX();
						int touchedY = (int) event.getY();

						int intrinsicX = drawable.getBounds().width();
						int drawableStart = txtPassword.getRight() - intrinsicX;
						if (touchedX >= (drawableStart - fuzz)
								&& touchedX <= (txtPassword.getRight() - txtPassword.getPaddingRight() + fuzz)
								&& touchedY >= txtPassword.getPaddingTop() - fuzz
								&& touchedY <= (txtPassword.getHeight() - txtPassword.getPaddingBottom() + fuzz)) {
							txtPassword.setText("");
						}
					}
				}
				return false;
			}
		});

		txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
		txtForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// startForgotPasswordActivity finishes this screen, so the keyboard is hidden
				// before leaving.
				startForgotPasswordActivity();
			}
		});

		btnLogIn = (Button) findViewById(R.id.btnLogIn);
		btnLogIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// The login runs through onRippleControlClicked, the same helper the terms and
				// policy links use, rather than inside the click callback.
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						doLogin();
					}
				});
			}
		});

		chkEnableTouchID = (CheckBox) findViewById(R.id.chkEnableTouchID);
		chkEnableTouchID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state is saved before any dialog, so dismissing the acknowledgement
				// either way still keeps fingerprint mode on unless onBiometricUserNotFound turns
				// it off.
				boolean isEnabled = chkEnableTouchID.isChecked();
				ApplicationDataManager.setUsingBiometricCredentials(isEnabled);
				if (isEnabled) {
					// Both ways of closing the acknowledgement (OK or discard) lead to the same
					// step: a fingerprint prompt when a stored account exists, otherwise the "no
					// account" warning, which resets the checkbox.
					DialogHelper.displayInfoDialog(LoginActivity.this, "Info", UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info), "OK", new InfoDialog.NewInfoDialogListener() {
						@Override
						public void onDiscard() {
							if (bioUser != null) {
								getBiometricManager().authenticate(LoginActivity.this);
							} else {
								onBiometricUserNotFound();
							}
						}

						@Override
						public void onOKButtonClicked() {
							if (bioUser != null) {
								getBiometricManager().authenticate(LoginActivity.this);
							} else {
								onBiometricUserNotFound();
							}
						}
					});
				} else {
					removeBiometricManager();
				}
				// Typed credentials are disabled while fingerprint login is selected and enabled
				// again when it is cleared.
				setLoginInputsStatus(!isEnabled);
			}
		});

		ltTouchID = findViewById(R.id.ltTouchID);
		// Hidden until checkBiometricAuthenticationEnabled in onStart finds the device supports it
		// and it is enabled.
		ltTouchID.setVisibility(View.GONE);

		findViewById(R.id.txtTerms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						UIHelper.openWebLink(LoginActivity.this, getString(R.string.url_term_condition),
								getString(R.string.label_terms_conditions), null, null, true);
					}
				});
			}
		});

		findViewById(R.id.txtPolicy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						UIHelper.openWebLink(LoginActivity.this, getString(R.string.url_privacy_policy),
								getString(R.string.login_privacy_policy), null, null, true);
					}
				});
			}
		});


		//------------------
		//REGION-SELECTOR--
		//------------------
		ltRegionLoad = findViewById(R.id.ltRegionLoad);
		// The spinner and the region row both start hidden; getLocators, showTeamRegionInfo or
		// showUnknownTeamRegion reveal the row later.
		ltRegionLoad.setVisibility(View.GONE);
		ImageView imgSpinner = (ImageView)ltRegionLoad.findViewById(R.id.imgRegionSpinner);
		Drawable dr = imgSpinner == null ? null : imgSpinner.getDrawable();
		anidrawRegionLoad = null;
		// The spinner only animates when the image's drawable is an AnimationDrawable; otherwise
		// anidrawRegionLoad stays null and start or stop calls are skipped.
		if (dr != null && dr instanceof AnimationDrawable) {
			anidrawRegionLoad = (AnimationDrawable) dr;
		}

		ltRegionSelector = findViewById(R.id.ltRegionSelector);
		txtRegionName = (TextView) ltRegionSelector.findViewById(R.id.txtRegionName);
		ltRegionSelector.setVisibility(View.GONE);
		ltRegionSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When region loading has failed, tapping the row only repeats the error.
				// Otherwise it fetches locators if none are cached, or reopens the picker from the
				// cached response.
				if (!canPickServerLocator){
					DialogHelper.displayInfoDialog(LoginActivity.this, getString(R.string.message_cannot_load_serverlocation_nofound_host));
					return;
				}
				if (locatorResponse == null) {
					getLocators();
				} else {
					showRegionSelector(locatorResponse);
				}
			}
		});

		// The locator mode saved last time is read here, so the first getLocators call and the
		// locator label use it.
		curLocatorServer = ApplicationDataManager.getServerLocatorOnRef();
		System.out.println("current locator server  = " + curLocatorServer);
		needHelpBtn.setVisibility(View.VISIBLE);
		needHelpBtn.setOnClickListener(v -> {
			UIHelper.openWebLink(LoginActivity.this, getString(R.string.url_need_help), "Need Help", null, null);
		});

		// Saved server info is restored only after the SSL reset reports back, so the region shown
		// and the service URL are set up after the connection reset rather than before.
		TUApplication.resetSSLConnection(new INukeStatusListener() {
			@Override
			public void onStatusChanged(boolean nuked) {
				System.out.println("Nuke done ==>" + nuked + "  restoreOrGetServerInfo");
				restoreOrGetServerInfo();
				displayCurrentServiceUrlInfo();
			}
		});

		chkRemember.setOnClickListener(v-> {
			// Checking the box asks for confirmation before it is saved; unchecking saves false
			// right away.
			if (chkRemember.isChecked()) {
				onRememberMeSelected();
			} else {
				ApplicationDataManager.setRememberMeToReference(false);
			}
		});
	}

	/**
	 * Swaps a URLSpan for a ClickableSpan over the same range and with the same flags, so a tap
	 * opens the link through UIHelper.openWebLink titled with the app name instead of the default
	 * URL handler.
	 */
	private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick(View view) {
				UIHelper.openWebLink(LoginActivity.this, span.getURL(),
						UIHelper.getResourceString(R.string.app_name), null, null);
			}
		};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		// Startup event that ends the loading screen shown in onStart. A minimum accepted version
		// code above this build's build_number forces an upgrade. Otherwise a non-fingerprint user
		// starts the login flow here, while fingerprint users start it from
		// onAuthenticationSuccessful. build_number must parse as an int or parseInt throws.
		if (event.isMe("firebase_load_done")) {
			dismissWaitingScreen();
			if (OnDeckConfiguration.getForceUpgradeVersion() != null
					&& OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode() > Integer.parseInt(UIHelper.getResourceString(R.string.build_number))) {
				isLoging = false;
				Utils.logout();
				int minimumAcceptedVersionCode = OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode();
				DialogHelper.displayWarningDialog(this, OnDeckConfiguration.getForceUpgradeVersion().getAlertTitle(),
						OnDeckConfiguration.getForceUpgradeVersion().getAlertMessage(),
						"Update", new InfoDialog.InfoDialogListener() {
							@Override
							public void onOKButtonClicked() {
								openDeepLinkToUpgradeApp(minimumAcceptedVersionCode);
							}
						});
				// Both upgrade settings are cleared after the dialog is shown, so a later event
				// does not show the forced upgrade again.
				OnDeckConfiguration.setForceUpgradeVersion(null);
				OnDeckConfiguration.setOptionalUpgradeVersion(null);
			} else {
				if (!ApplicationDataManager.isUsingBiometricCredentials()) {
					startLoginFlow();
				}
			}
		} else if(event.isMe("FINGERPRINT_NOT_SUPPORTED")) {
			// Reported when fingerprint cannot be used; it turns biometric off in preferences and
			// hands control back to the typed fields.
			DialogHelper.displayInfoDialog(this, "Fingerprint does not work properly on this device! You can log in to the app by inputting your credentials.");
			ltTouchID.setVisibility(View.GONE);
			setLoginInputsStatus(true);
			ApplicationDataManager.setBiometricEnabled(false);
			removeBiometricManager();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each visit to this screen resets the SSO first-login flag and the biometric session
		// expiry before the remote config load starts.
		UserDataManager.ssoFirstLoginShown = false;
		ApplicationDataManager.resetBiometricSessionExpiredTime();

		// This waiting screen stays up until onEvent receives "firebase_load_done".
		displayWaitingScreen(UIHelper.getResourceString(this, R.string.message_loading));
		FirebaseUtils.getInstance().initializeFirebaseRemoteConfig();
		checkBiometricAuthenticationEnabled();

		if (!Constants.isSeStudioModule()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)txt_year.getLayoutParams();
			params.topMargin = (int)UIHelper.dpToPixel(15);
			txt_year.setLayoutParams(params);
		}
	}

	@Override
	protected void showContactUsViaGmail(GoogleAccountCredential mCredential) {
		// Builds an ACTION_SEND email to the default contact address with a help subject and shows
		// it through a chooser.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("vnd.android.cursor.item/email");
		final String EMAIL = UIHelper.getResourceString(this, R.string.contact_us_default_email);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, UIHelper.getResourceString(R.string.ondeck_help_request));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "My email content");
		startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The biometric manager stays alive across a stop only while fingerprint login is checked.
		if (!chkEnableTouchID.isChecked()) {
			removeBiometricManager();
		}
	}

	private void dequeueFirebaseInAppMessages(){
		CoreAppService.getInstance().dequeueFirebaseInAppMessages();
	}

	private void startLoginFlow(){
		// A stored login is tried only when remember-me or fingerprint login is set and a network
		// is active. Otherwise the cached data is cleared and the user types credentials.
		if ((ApplicationDataManager.getRememberMeFromReference()
				|| ApplicationDataManager.isUsingBiometricCredentials())
				&& checkConnectivity()) {
			verifyingPersistentLogin();
		} else {
			onPrepareLoggingIn();
		}
	}

	private boolean checkConnectivity() {
		boolean result = true;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a dialog offers Wi-Fi settings, and false sends startLoginFlow
		// to manual login even if remember-me is set.
		if (manager.getActiveNetworkInfo() == null) {
			DialogHelper.displayConfirmDialog(LoginActivity.this, getString(R.string.app_name),
					getString(R.string.no_internet_connection), getString(R.string.label_settings),
					getString(R.string.label_continue), new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onOKButtonClicked() {
					startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}

				@Override
				public void onCancelButtonClicked() {

				}
			});
			result = false;
		}
		return result;
	}

	private void onPrepareLoggingIn(){
		// Clears the mainset cached data and the cached data, then dequeues Firebase in-app
		// messages, so a manual login starts without leftover session state.
		Utils.resetMainsetCachedData();
		CacheDataManager.clearCacheData(true);
		dequeueFirebaseInAppMessages();
	}

	private void verifyingPersistentLogin() {
		// loadAppCredentialsFromRef reports whether stored credentials exist; without them, or
		// without a cached user, the code below falls through to the manual path.
		if (ApplicationDataManager.loadAppCredentialsFromRef()) {
			// Stored fingerprint credentials belong to one region. When the cached server's name
			// differs from the region on screen, fingerprint mode is turned off and the stored
			// credentials are dropped instead of used.
			if (BiometricUtils.isBiometricSupported(this)
					&& ApplicationDataManager.isUsingBiometricCredentials()
					&& !CacheDataManager.getServerInfo().getName().equalsIgnoreCase(displayingServerInfo.getName())) {
				setLoginInputsStatus(true);
				chkEnableTouchID.setChecked(false);
				ApplicationDataManager.setUsingBiometricCredentials(false);
				removeBiometricManager();
				isLoging = false;
				CacheDataManager.clearAppCredentialsOnRef();
				onPrepareLoggingIn();
				return;
			}
			// Silent login is set before signing in, so onAgreementApproved saves the refreshed
			// credentials again.
			CacheDataManager.setSilentLogin(true);
			ApplicationDataManager.loadCredentialsFromPreferences();
			if (CacheDataManager.getCurrentUser() != null) {
				decryptAppData();
				// Logs in with the stored username, password and team alias; the alias lets logIn
				// pick that team directly among several.
				logIn(CacheDataManager.getCurrentLoggedInUsername(),
						CacheDataManager.getCurrentUser().getPassword(),
						CacheDataManager.getCurrentLoggedInTeamAlias());
				return;
			}
		}
		isLoging = false;
		CacheDataManager.clearAppCredentialsOnRef();
		// On failure, a fingerprint user is prompted again while the form is reset for typing.
		resetBiometricSettings();
		onPrepareLoggingIn();
	}

	private void resetBiometricSettings() {
		// Starts a new fingerprint prompt, but only when the device supports it and fingerprint
		// login is selected.
		if (BiometricUtils.isBiometricSupported(this)
				&& ApplicationDataManager.isUsingBiometricCredentials()) {
			getBiometricManager().authenticate(this);
		}
	}

	private void onBiometricUserNotFound() {
		DialogHelper.displayWarningDialog(this,
				"",
				"There is no account attached to login with fingerprint",
				new InfoDialog.InfoDialogListener() {
					@Override
					public void onOKButtonClicked() {
						// Closing the warning undoes fingerprint mode completely: manager removed,
						// inputs enabled, checkbox cleared and the flag saved as false.
						removeBiometricManager();
						setLoginInputsStatus(true);
						chkEnableTouchID.setChecked(false);
						ApplicationDataManager.setUsingBiometricCredentials(false);
					}
				});
	}

	private boolean isServerLastSelection(){
		// True when the service root URL begins with the configured server domain, meaning the
		// last choice was a server rather than a locator region; a null root URL counts as false.
		final String dynamicServiceRootUrl = OnDeckConfiguration.getOnDeckServiceRootUrl();
		if (dynamicServiceRootUrl == null){
			return false;
		}
		if (dynamicServiceRootUrl.startsWith(OnDeckConfiguration.getServerDomain())){
			return true;
		}
		return false;
	}

	private boolean restoreServerInfo(){
		// Returns false only when no server info is cached. Otherwise it either keeps the server
		// domain or re-applies the cached region through selectLocatorServerInfo.
		final ServerLocator lastServerInfo = CacheDataManager.getServerInfo();
		if (lastServerInfo == null){
			return false;
		}

		if (isServerLastSelection()){ //last selection is server
			System.out.println("restoreServerInfo = " + lastServerInfo);
			showTeamRegionInfo(lastServerInfo);
			onServerDomainChanged(false);
		}
		else {
			selectLocatorServerInfo(lastServerInfo);
		}
		return true;
	}

	private void restoreOrGetServerInfo(){
		// Saved server info makes the region pickable right away; without it the locator list is
		// fetched.
		if (restoreServerInfo()){
			canPickServerLocator = true;
		} else {
			getLocators();
		}
	}

	private void restoreEmailTextView() {
		boolean isUsingBioCredentials = ApplicationDataManager.isUsingBiometricCredentials();
		if (isUsingBioCredentials) {
			// In fingerprint mode the email is locked to the stored account (empty if there is
			// none) and the password is cleared; otherwise the remembered email, or an empty
			// field, is shown.
			txtEmail.setText(bioUser == null ? "" : bioUser.getUsername());
			txtPassword.setText("");
		} else {
			final String rememberEmail = ApplicationDataManager.getRememberEmailFromReference();
			txtEmail.setText(!TextUtils.isEmpty(rememberEmail) ? rememberEmail : "");
		}
	}


	private void doLogin() {
		final String username = txtEmail.getText().toString().trim();
		// Some usernames are commands and never reach the server: toggle debug mode, show the push
		// token, switch server, switch locator, or set the proxy URL.
		if ("@debugon".equals(username)) {
			ApplicationDataManager.setAppAllowingDebugOnRef(true);
			Toast.makeText(this, "Debug Mode is ON", Toast.LENGTH_SHORT).show();
			return;
		} else if ("@debugoff".equals(username)) {
			ApplicationDataManager.setAppAllowingDebugOnRef(false);
			Toast.makeText(this, "Debug Mode is OFF", Toast.LENGTH_SHORT).show();
			return;
		} else if ("@pushtoken".equals(username)){
			showPushNotificationToken();
			return;
		} else if ("@switchserver".equals(username)){
			showSwitchServerAccount();
			return;
		} else if ("@switchlocatornothing".equals(username)){
			showSwitchLocator();
			return;
		} else if ("@proxy".equals(username)){
			// Prompts for a proxy URL prefilled from the saved PROXY_URL preference and saves the
			// input only when Uri.parse accepts it.
			GuiUtil.prompt(this, "Proxy URL", getResources().getString(R.string.label_save),
					getResources().getString(R.string.label_cancel), Pref.getInstance().get("PROXY_URL", ""), new IHandler<String>() {
						@Override
						public void handle(String input) {
							Pref.getInstance().set("PROXY_URL", input);
						}
					}, new IValidator<String>() {
						@Override
						public void validate(String value) throws ValidationException {
							try {
								Uri.parse(value);
							} catch (RuntimeException ex) {
								throw new ValidationException("");
							}
						}
					}, false, 0, null);
			return;
		}

		// A login needs a region first. A cached locator list opens the picker; otherwise a fetch
		// starts and the user is told to wait.
		if (CacheDataManager.getServerInfo() == null){
			if (locatorResponse != null) {
				showRegionSelector(locatorResponse);
			} else {
				getLocators();
				DialogHelper.displayWarningDialog(this, getString(R.string.message_wait_select_team_region));
			}
			return;
		}
		final String password = txtPassword.getText().toString().trim();
		// Only an empty username is rejected; an empty password is still sent to signIn.
		if (!validateCredentialsInput(username, password)) {
			return;
		}
		// A null team means a typed login: a single team is used as is, and several teams lead to
		// the team picker.
		logIn(username, password, null);
	}

	private void logIn(final String username, final String password, final String currentTeam) {
		logIn(username, password, currentTeam, null);
	}

	/**
	 * differentTeam is not passed on by this overload's callbacks; the single-team branch computes
	 * its own value.
	 */
	private void logIn(final String username, final String password, final String currentTeam, final Boolean differentTeam) {
		UserDataManager.signIn(username, password, false, new BaseDataManager.DataManagerListener<User>() {
			@Override
			public void onResponse(User user) {
				isLoging = false;
				// A god-mode username skips the result checks and always goes to the team picker.
				if (UserDataManager.isGodMode(username)){
					rememberMe();
					selectTeam();
					return;
				}
				//Case 3: wrong password in all teams => Warn
				if (UserDataManager.isIncorrectPasswordInAllTeam(user)) {
					// In fingerprint mode the failure message asks the user to authenticate again;
					// otherwise it is a plain warning.
					if (BiometricUtils.isBiometricSupported(LoginActivity.this) && ApplicationDataManager.isUsingBiometricCredentials()) {
						DialogHelper.displayWarningDialog(LoginActivity.this, UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_biometric_login_account), new InfoDialog.NewInfoDialogListener() {
							@Override
							public void onDiscard() {
								resetBiometricSettings();
							}

							@Override
							public void onOKButtonClicked() {
								resetBiometricSettings();
							}
						});
					} else {
						DialogHelper.displayWarningDialog(LoginActivity.this, UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_account));
					}
					return;
				}
				//Case 1: Wrong User/Email => Warn
				if (UserDataManager.isInvalidUser(user)) {
					if (BiometricUtils.isBiometricSupported(LoginActivity.this) && ApplicationDataManager.isUsingBiometricCredentials()) {
						DialogHelper.displayWarningDialog(LoginActivity.this, UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_biometric_login_account), new InfoDialog.NewInfoDialogListener() {
							@Override
							public void onDiscard() {
								resetBiometricSettings();
							}

							@Override
							public void onOKButtonClicked() {
								resetBiometricSettings();
							}
						});
					} else {
						DialogHelper.displayInfoDialog(LoginActivity.this, "Warning", UIHelper.getResourceString(getApplicationContext(), R.string.message_invalid_login_account));
					}
					return;
				}

				// Remember-me runs only for accepted logins, so a rejected attempt does not
				// overwrite the saved email.
				rememberMe();

				if (UserDataManager.isValidSingleTeamUser(user)) {
					//Case 2: valid user with only ONE team => Use the team to create log-in session
					final TeamsLoginResult authentication = user.getAuthentications().get(0);
					// The team alias from a stored login is compared with the single team. A match
					// or no alias gives differentTeam null; a mismatch passes true so the main
					// screen is told the team changed.
					if (TextUtils.isEmpty(currentTeam) || currentTeam.equals(authentication.getFirstTeam().getAlias())) {
						checkAgreementApproved(authentication, authentication.getAuthorization().getAccountID(), authentication.getFirstTeam(), null);
					} else {
						checkAgreementApproved(authentication, authentication.getAuthorization().getAccountID(), authentication.getFirstTeam(), true);
					}
				} else {
					//Case 4: valid user with multiple teams => Prompt user for choosing the team
					if (!TextUtils.isEmpty(currentTeam)) {
						// Linear search for the authentication whose first team alias matches the
						// stored alias; the first match wins.
						Iterator<TeamsLoginResult> authenticationIterator = user.getAuthentications().iterator();
						TeamsLoginResult currntAuth = null;
						while (authenticationIterator.hasNext()) {
							final TeamsLoginResult authentication = authenticationIterator.next();
							if (currentTeam.equals(authentication.getFirstTeam().getAlias())) {
								currntAuth = authentication;
								break;
							}
						}
						if (BiometricUtils.isBiometricSupported(LoginActivity.this) && ApplicationDataManager.isUsingBiometricCredentials()) {
							if (currntAuth != null) {
								// With fingerprint, the matching team is only used when its
								// authorization status is "OK", ignoring case; any other status
								// warns and resets to manual login.
								if (currntAuth.getAuthorization().getStatus().equalsIgnoreCase("OK")) {
									checkAgreementApproved(currntAuth, currntAuth.getAuthorization().getAccountID(), currntAuth.getFirstTeam(), null);
								} else {
									DialogHelper.displayWarningDialog(LoginActivity.this, UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_biometric_login_account), new InfoDialog.NewInfoDialogListener() {
										@Override
										public void onDiscard() {
											resetBiometricSettings();
											onPrepareLoggingIn();
										}

										@Override
										public void onOKButtonClicked() {
											resetBiometricSettings();
											onPrepareLoggingIn();
										}
									});
								}
							}
						} else {
							if (currntAuth != null) {
								// Without fingerprint, a stored team alias that no longer matches
								// any authentication falls back to the team picker.
								checkAgreementApproved(currntAuth, currntAuth.getAuthorization().getAccountID(), currntAuth.getFirstTeam(), null);
							} else {
								selectTeam();
							}
						}
					} else {
						selectTeam();
					}
				}
			}

			@Override
			public void onPrepare() {
				// Marks a login as running so getLocators does not change the selected region
				// underneath it.
				isLoging = true;
			}

			@Override
			public void onError(String message) {
				isLoging = false;
				// Any sign-in error is reported as an inactive account when the network is usable,
				// and as a connection problem otherwise; either way the form is reset for a new
				// attempt.
				if (ConnectionManager.hasUsableNetworkConnection(LoginActivity.this)) {
					DialogHelper.displayWarningDialog(LoginActivity.this,
							UIHelper.getResourceString(LoginActivity.this, R.string.message_inactive_account), new InfoDialog.NewInfoDialogListener() {

								@Override
								public void onDiscard() {
									resetBiometricSettings();
									onPrepareLoggingIn();
								}

								@Override
								public void onOKButtonClicked() {
									resetBiometricSettings();
									onPrepareLoggingIn();
								}
							});
				} else {
					DialogHelper.displayNoConnectionDlg(LoginActivity.this);
					resetBiometricSettings();
					onPrepareLoggingIn();
				}
			}
		}, getDefaultProgressWatcher("Authenticating"));
	}

	@Override
	public void hasInternetDisconnected() {
		super.hasInternetDisconnected();
		// Keeps isInternetConnected in step with the connectivity callbacks in BaseActivity.
		isInternetConnected = false;
	}

	@Override
	public void hasInternetReconnected() {
		super.hasInternetReconnected();
		isInternetConnected = true;
	}

	private void onAgreementApproved(final TeamsLoginResult authentication, final Team currentTeam, final Boolean differentTeam) {
		// If the cached user does not list this team, it is set as the first team of the user's
		// first authentication, so later code reading that first team sees the chosen one.
		if (!CacheDataManager.getCurrentUser().hasTeam(currentTeam.getAlias())) {
			//AutoSelect team,
			CacheDataManager.getCurrentUser().getAuthentications().get(0).setFirstTeam(currentTeam);
		}
		final AppCredentials appCredentials = new AppCredentials(authentication,
				CacheDataManager.getCurrentUser());
		ApplicationDataManager.setLoggedInCredentials(appCredentials);
		// Where credentials are stored depends on the login: silent login (remember-me or a stored
		// login) saves the normal stored credentials, a fingerprint login saves the fingerprint
		// copy, and a plain typed login saves neither.
		if (CacheDataManager.isSilentLogin()) {
			ApplicationDataManager.saveAppCredentialsToRef(appCredentials);
		} else if (ApplicationDataManager.isUsingBiometricCredentials()) {
			ApplicationDataManager.saveBioAppCredentialsToRef(appCredentials);
		}
		ApplicationDataManager.setTokenOnRef(authentication.getToken());
		CacheDataManager.setCurrentTeam(authentication);
		UserDataManager.loadCustomizedFiltersFromRef();
		UserDataManager.getTeamProfile(authentication.getFirstTeam().getTeamId());
		UserDataManager.getTeamOptions(null, null);
		ApplicationDataManager.setCrashlyticsForUser();
		// The time zone from the login result is copied into the cached server info, which doLogin
		// and the stored-login path require to be present.
		CacheDataManager.getServerInfo().setTimeZone(authentication.getTimeZone());
		CacheDataManager.getServerInfo().setTimeZoneOffset(authentication.getTimeZoneOffset());
		userAuthenticated(differentTeam);
	}

	/**
	 * Calls onAgreementApproved straight away; userId is not read.
	 */
	private void checkAgreementApproved(final TeamsLoginResult authentication, final int userId, final Team currentTeam, final Boolean differentTeam) {
		// no approve agreement condition
		onAgreementApproved(authentication, currentTeam, differentTeam);
	}

	private boolean validateCredentialsInput(String username, String password) {
		if (username.isEmpty()) {
			DialogHelper.displayInfoDialog(this, "Warning", "Please enter email");
			return false;
		}
		return true;
	}

	private int fuzz = 50;

	private void rememberMe(){
		// The typed email is always saved as the remembered email; the checkbox decides whether
		// stored credentials are kept (silent login) or cleared.
		ApplicationDataManager.setRememberEmailToReference(txtEmail.getText().toString());
		if (chkRemember.isChecked()) {
			CacheDataManager.setSilentLogin(true);
		} else {
			ApplicationDataManager.setAppCredentialsOnRef("");
			CacheDataManager.setSilentLogin(false);
		}
	}

	private void selectTeam() {
		// The incoming intent's action, or null, is passed to getMainIntent; the SelectTeam extra
		// makes the main screen ask for a team.
		final String intentAction = getIntent() == null ? null : getIntent().getAction();
		Intent mainIntent = CoreAppService.getInstance().getMainIntent(intentAction);
		mainIntent.putExtra("SelectTeam", true);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		finish();
	}

	private void userAuthenticated(Boolean differentTeam) {
		// Same launch as selectTeam, without the team prompt. DifferentTeam is added only when
		// logIn passed a non-null value.
		final String intentAction = getIntent() == null ? null : getIntent().getAction();
		Intent mainIntent = CoreAppService.getInstance().getMainIntent(intentAction);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (differentTeam != null) {
			mainIntent.putExtra("DifferentTeam", differentTeam.booleanValue());
		}
		startActivity(mainIntent);
		finish();
	}

	private void showPushNotificationToken() {
		// An empty or missing token shows "No token found"; otherwise the token is shown in a 160
		// dp text dialog.
		if (TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())){
			DialogHelper.displayInfoEditTextDialog(this, "Push Token", "No token found");
		} else {
			DialogHelper.displayInfoEditTextDialog(this, "Push Token", new SpannableString(ApplicationDataManager.getPushNotificationTokenOnRef()),
					(int)UIHelper.dpToPixel(160));
		}
	}

	private void showSwitchServerAccount(){
		DialogHelper.showSwitchServerDialog(LoginActivity.this, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				// Confirming a server switch clears the saved region, resets the form and the
				// server label, and ends any running login state before choosing a locator.
				onServerDomainChanged(true);
				restoreEmailTextView();
				displayServerInformation();
				isLoging = false;

				final ServerConfiguration.ServerData server = Constants.getServer();
				// A server with a locator fetches regions from the production or staging locator.
				// A server without one gets a made-up single "North America" region pointing at
				// the server URL, which is selected directly and cached as the picker's only
				// choice.
				if (server.hasLocator()){
					if (server.isProductServer()){
						curLocatorServer = Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR;
					}				else  {
						curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
					}
					isUnavailableProductionServer = false;
					getLocators();
				} else {
					isUnavailableProductionServer = true;
					curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
					ServerLocator s = new ServerLocator();
					s.setCurrency("$");
					s.setId("NA");
					s.setName("North America");
					s.setUrl(server.getUrl());
					LocatorResponse res = new LocatorResponse();

					res.setCurrent(s);
					res.setRegions(new ServerLocator[]{s});
					locatorResponse = res;
					selectLocatorServerInfo(s);
				}
			}

			@Override
			public void onCancelButtonClicked() {
				restoreEmailTextView();
			}
		});
	}

	private void showSwitchLocator(){
		DialogHelper.showSwitchLocatorDialog(LoginActivity.this, new IActionListener<Constants.LOCATOR_SERVER>() {
			@Override
			public boolean onAct(int action, Constants.LOCATOR_SERVER model) {
				// Only the positive button applies the chosen locator mode and refetches; other
				// buttons just restore the email field. Returning false is the result for every
				// action.
				if (Dialog.BUTTON_POSITIVE == action) {
					restoreEmailTextView();
					curLocatorServer = model;
					isUnavailableProductionServer = false;
					getLocators();
				} else {
					restoreEmailTextView();
				}
				return false;
			}
		});
	}

	private void getLocators() {
		ltRegionSelector.setVisibility(getSelectorVisible(false));
		ltRegionLoad.setVisibility(getSelectorVisible(true));
		if (anidrawRegionLoad != null) {
			anidrawRegionLoad.start();
		}
		// Once production is marked unavailable, every fetch uses staging. For example,
		// PRODUCTION_LOCATOR fails once, handleErrorInUI sets the flag and retries, and this line
		// then switches to STAGING_LOCATOR.
		if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR
				&& isUnavailableProductionServer){
			curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
		}
		// The service factory is pointed at the server domain before the fetch, whichever locator
		// mode is active.
		initServiceFactoryForGettingLocators();
		System.out.println("getLocators ...");
		TUApplication.resetSSLConnection(new INukeStatusListener() {
			@Override
			public void onStatusChanged(boolean nuked) {
				System.out.println("getLocators nuked = " + nuked);
				canPickServerLocator = true;

				//Multi-region is supported
				Invoker.invoke(new Task<Void, LocatorResponse>() {
					@Override
					public LocatorResponse operate(Void... input)
							throws Exception {
						return ServiceFactory.get(ICommonService.class).getServerInfoByLocator();
					}

					@Override
					public void updateUI(LocatorResponse output) {
						hideRegionLoadView();
						ltRegionSelector.setVisibility(getSelectorVisible(true));
						// A null response, no current region or an empty region array counts as a
						// failed lookup and falls back to saved server info.
						if (output == null || output.getCurrent() == null || output.getRegions().length == 0) {
							showUnknownTeamRegion();
						} else {
							if (isUnavailableProductionServer) {
								String url = output.getCurrent().getUrl();
								url = url == null ? null
										: url.replaceFirst("(?i)//topicbpublic\\.elrafen", "//www.elrafen")
												.replaceAll("(?i)(.+)topicbpublic", "$1");
								output.getCurrent().setUrl(url);

								List<ServerLocator> newRegions = new ArrayList<>(output.getRegions().length);
								for (ServerLocator s : output.getRegions()) {
									url = s.getUrl();
									url = url == null ? null
											: url.replaceFirst("(?i)//topicbpublic\\.elrafen", "//www.elrafen")
													.replaceAll("(?i)(.+)topicbpublic", "$1");
									s.setUrl(url);
									newRegions.add(s);
								}
								output.setRegions(newRegions.toArray(new ServerLocator[0]));
							}
							locatorResponse = output;
							// The response is cached even while a login is running, but the
							// selection is left alone so the running login keeps its server.
							if (isLoging) {
								return;
							}

							// With no saved region, the locator's current region is chosen
							// automatically; with one, the user picks from the list.
							if (CacheDataManager.getServerInfo() == null) {
								selectLocatorServerInfo(output.getCurrent());
							} else {
								showRegionSelector(output);
							}
						}
					}

					@Override
					public boolean handleErrorInUI(Throwable ex) {
						hideRegionLoadView();
						ltRegionSelector.setVisibility(getSelectorVisible(true));
						// A production failure retries once with the unavailable flag set, which
						// moves the retry to staging. Any other locator failing shows the
						// unknown-region state, and returning true marks the error as handled.
						if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR){
							if (!isUnavailableProductionServer){
								isUnavailableProductionServer = true;
								getLocators();
							}
						}else{
							showUnknownTeamRegion();
						}
						return true;
					}
				}, (IProgressWatcher) null, new Void[0]);
			}
		});
	}

	private void hideRegionLoadView() {
		ltRegionLoad.setVisibility(getSelectorVisible(false));
		if (anidrawRegionLoad != null) {
			anidrawRegionLoad.stop();
		}
	}

	private void showUnknownTeamRegion() {
		//Multi-region unavailable is supported
		if (!restoreServerInfo()) {
			ltRegionSelector.setVisibility(getSelectorVisible(true));
			this.txtRegionName.setText("Unknown");
			this.canPickServerLocator = false;
			DialogHelper.displayInfoDialog(LoginActivity.this, getString(R.string.message_cannot_load_serverlocation_nofound_host));
		}
	}

	private void showTeamRegionInfo(ServerLocator serverInfo) {
		ltRegionSelector.setVisibility(getSelectorVisible(true));
		this.txtRegionName.setText(serverInfo.getName());
		// Only the label and displayingServerInfo change here; nothing is persisted.
		this.displayingServerInfo = serverInfo;
		displayLocatorInformation();
	}

	private void selectLocatorServerInfo(final ServerLocator serverInfo){
		// The locator mode and region are saved to preferences and the cache, and the service root
		// URL is set from the region, so later service calls use that region.
		ApplicationDataManager.setLocatorModeOnRef(curLocatorServer);
		ApplicationDataManager.setServerInfoOnRef(serverInfo);
		CacheDataManager.setServerInfo(serverInfo);
		OnDeckConfiguration.setOnDeckServiceRootUrl(serverInfo.getUrl());
		CacheDataManager.setUKRegion(serverInfo.isUKRegion());
		showTeamRegionInfo(serverInfo);
	}

	private void showRegionSelector(final LocatorResponse locatorResponse) {
		List<String> regionNames = new ArrayList<>();
		// Names are added in region order, so the picked index can index getRegions() directly.
		for (ServerLocator serverInfo : locatorResponse.getRegions()) {
			regionNames.add(serverInfo.getName());
		}
		ServerLocator displaying = displayingServerInfo == null ? locatorResponse.getCurrent() : displayingServerInfo;
		DialogHelper.displayPickStringsDialog(this, false, displaying == null ? null : displaying.getName(), regionNames, new PickStringsDialog.PickStringsListener() {
			@Override
			public void onDoneButtonClicked(int pickedIndex, String pickedStr) {
				final ServerLocator serverInfo = locatorResponse.getRegions()[pickedIndex];
				selectLocatorServerInfo(serverInfo);
			}

			@Override
			public void onCancelButtonClicked() {
				// Cancelling reloads the saved locator mode, undoing a switch made through the
				// locator command that the user did not confirm with a region.
				curLocatorServer = ApplicationDataManager.getServerLocatorOnRef();
				TUApplication.resetSSLConnection(null);
			}
		}, getString(R.string.label_select_team_region));
	}

	private void onServerDomainChanged(boolean forceClearServerInfo){
		if (forceClearServerInfo){
			// A forced change clears both the cached and the saved region, so the root URL below
			// falls back to the bare server domain.
			CacheDataManager.setServerInfo(null);
			ApplicationDataManager.clearServerInfoOnRef();
		}

		final ServerConfiguration.ServerData server = Constants.getServer();
		System.out.println("onServerDomainChanged = " + server.getName());
		final ServerLocator serverInfo = CacheDataManager.getServerInfo();
		if (serverInfo != null){
			CacheDataManager.setUKRegion(serverInfo.isUKRegion());
			OnDeckConfiguration.setOnDeckServiceRootUrl(serverInfo.getUrl());
		} else {
			OnDeckConfiguration.setOnDeckServiceRootUrl(OnDeckConfiguration.getServerDomain());
		}
		TUApplication.resetSSLConnection(null);
	}

	private void displayServerInformation() {
		final ServerConfiguration.ServerData server = Constants.getServer();
		// The server name is shown only for non-production servers.
		if (server.isProductServer()) {
			txtServer.setVisibility(View.GONE);
		} else {
			txtServer.setVisibility(View.VISIBLE);
			txtServer.setText(server.getName());
		}
	}

	private void displayLocatorInformation(){
		// The production locator hides the label. Other modes only set its text, so the label's
		// visibility stays as it was.
		if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR) {
			txtLocator.setVisibility(View.GONE);
		} else {
			txtLocator.setText(UIHelper.getLocatorServerName(curLocatorServer));
		}
	}

	private void displayCurrentServiceUrlInfo(){
		displayServerInformation();
		displayLocatorInformation();
		if (isServerLastSelection()) {
			displayServerInformation();
		}
	}

	private void onTextFocusChanged(EditText control, boolean focused) {
		// The tag must be a String; "1", ignoring case, gives the email icon and any other value
		// gives the password icon. The right-side icon is the visible clear icon when focused and
		// a "gone" variant otherwise.
		String type = (String) control.getTag();
		int icon;
		if (type.equalsIgnoreCase("1")) {
			icon = R.drawable.login_email;
		} else {
			icon = R.drawable.login_pass;
		}

		control.setCompoundDrawablesWithIntrinsicBounds(icon, 0, focused ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone, 0);
	}

	private void startForgotPasswordActivity() {
		Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
		// Finishes this screen, so returning from forgot-password needs a new login screen.
		forgotPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(forgotPasswordIntent);
		finish();
	}

	private void onRememberMeSelected() {
		DialogHelper.displayConfirmDialog(this, "Remember Me", UIHelper.getResourceString(this, R.string.message_check_remember_me), new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				// Remember-me is saved only after confirmation; cancelling unchecks the box and
				// saves false.
				ApplicationDataManager.setRememberMeToReference(true);
			}

			@Override
			public void onCancelButtonClicked() {
				chkRemember.setChecked(false);
				ApplicationDataManager.setRememberMeToReference(false);
			}
		});

	}

	private void initServiceFactoryForGettingLocators(){
		// Resets the service root to the server domain and re-initializes ServiceFactory with it,
		// so the locator call does not go to a region URL chosen earlier.
		OnDeckConfiguration.setOnDeckServiceRootUrl(OnDeckConfiguration.getServerDomain());
		ServiceFactory.init(OnDeckConfiguration.getServiceRootUrl());
	}

	@Override
	public void onSdkVersionNotSupported() {
		UIUtil.toast(getApplicationContext(), getString(R.string.biometric_error_sdk_not_supported));
		// Each "not supported" or "not available" callback shows a toast, enables typed login and
		// hides the fingerprint row, without changing the saved flags.
		setLoginInputsStatus(true);
		ltTouchID.setVisibility(View.GONE);
	}

	@Override
	public void onBiometricAuthenticationNotSupported() {
		UIUtil.toast(getApplicationContext(), getString(R.string.biometric_error_hardware_not_supported));
		setLoginInputsStatus(true);
		ltTouchID.setVisibility(View.GONE);
	}

	@Override
	public void onBiometricAuthenticationNotAvailable() {
		UIUtil.toast(getApplicationContext(), getString(R.string.biometric_error_fingerprint_not_available));
		setLoginInputsStatus(true);
		ltTouchID.setVisibility(View.GONE);
	}

	@Override
	public void onAuthenticationFailed() {
		// A failed scan in fingerprint mode keeps typed input disabled so the user can try the
		// fingerprint again.
		if (BiometricUtils.isBiometricSupported(this) && ApplicationDataManager.isUsingBiometricCredentials()) {
			UIUtil.toast(getApplicationContext(), getString(R.string.biometric_failure));
			setLoginInputsStatus(false);
		} else {
			setLoginInputsStatus(true);
		}
	}

	@Override
	protected void onFingerprintAuthenticationError() {
		// An authentication error also turns biometric off in preferences, so onStart will not
		// show the row again.
		ltTouchID.setVisibility(View.GONE);
		setLoginInputsStatus(true);
		ApplicationDataManager.setBiometricEnabled(false);
	}

	@Override
	public void onAuthenticationCancelled() {
		// Cancelling the prompt fully leaves fingerprint mode and saves that choice.
		removeBiometricManager();
		setLoginInputsStatus(true);
		chkEnableTouchID.setChecked(false);
		ApplicationDataManager.setUsingBiometricCredentials(false);
	}

	@Override
	public void onAuthenticationSuccessful() {
		if (BiometricUtils.isBiometricSupported(this) && ApplicationDataManager.isUsingBiometricCredentials()) {
			// When the bypass flag is set, a successful scan starts the stored-login flow.
			// Otherwise it only confirms success and enables the fields.
			if (TUApplication.getInstance().isBioByPassLogin()) {
				startLoginFlow();
			} else {
				UIUtil.toast(getApplicationContext(), getString(R.string.biometric_success));
				setLoginInputsStatus(true);
			}
		}
	}

	private void setLoginInputsStatus(boolean isEnabled) {
		// Besides enabling or disabling the controls, the text fields stop taking focus and every
		// control drops to half opacity while disabled.
		btnLogIn.setEnabled(isEnabled);
		chkRemember.setEnabled(isEnabled);
		ltRegionSelector.setEnabled(isEnabled);
		txtEmail.setFocusable(isEnabled);
		txtEmail.setFocusableInTouchMode(isEnabled);
		txtPassword.setFocusable(isEnabled);
		txtPassword.setFocusableInTouchMode(isEnabled);
		btnLogIn.setAlpha(isEnabled ? 1.0f : 0.5f);
		txtEmail.setAlpha(isEnabled ? 1.0f : 0.5f);
		txtPassword.setAlpha(isEnabled ? 1.0f : 0.5f);
		chkRemember.setAlpha(isEnabled ? 1.0f : 0.5f);
		ltRegionSelector.setAlpha(isEnabled ? 1.0f : 0.5f);
	}

	private void checkBiometricAuthenticationEnabled() {
		// Starts from the plain typed-login state and only shows the fingerprint row when the
		// device supports it and it is enabled in preferences.
		ltTouchID.setVisibility(View.GONE);
		setLoginInputsStatus(true);
		if (!BiometricUtils.isBiometricSupported(this) || !ApplicationDataManager.isBiometricEnabled()) {
			return;
		}
		ltTouchID.setVisibility(View.VISIBLE);
		boolean isEnabled = ApplicationDataManager.isUsingBiometricCredentials();
		setLoginInputsStatus(!isEnabled);
		// A user who chose fingerprint login is prompted right away, with typed inputs disabled
		// until the scan result arrives.
		if (isEnabled) {
			chkEnableTouchID.setChecked(true);
			getBiometricManager().authenticate(LoginActivity.this);
		} else {
			chkEnableTouchID.setChecked(false);
		}
	}

	private int getSelectorVisible(boolean visible) {
		// In the SeStudio module the region views are always INVISIBLE, so they keep their layout
		// space but never show; elsewhere the flag picks VISIBLE or GONE.
		if (Constants.isSeStudioModule()) {
			return View.INVISIBLE;
		}
		return visible ? View.VISIBLE : View.GONE;
	}

	@Override
	public int getFragmentContainerResourceId() {
		// Fragments for this activity are placed in the fragment_container view.
		return R.id.fragment_container;
	}
}
