/*
 * Sends a password-reset request for a typed email address, choosing between two flows by
 * CacheDataManager.teamHasSSOEnabled(). In the SSO flow, onForgotPasswordButtonClicked sends the
 * email with an empty team alias through UserDataManager. If that fails with a list of teams,
 * onTeamsReceived resends with the single team's alias or lets the user pick one. In the other
 * flow, submitForm and getTeams look the address up through a signIn call with an empty password
 * and keep the returned authentications in teams. One team is sent at once; otherwise a
 * select-team panel appears whose picker leads to sendResetInstructionToTeam. The email field
 * records the address the team list belongs to, and the text watcher hides the panel whenever the
 * typed text no longer matches it.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity {

    public static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    /**
     * Declared as a TextView but holds the EditText found in onPostCreate; the touch and focus
     * listeners cast their view to EditText.
     */
    private TextView emailEditText;
    private ViewGroup selectTeamViewGroup;
    private TextView selectTeamTextView;

    private ODTextView txt_year;

    /**
     * Authentications returned by the non-SSO lookup, in the same order as the picker options
     * built in showSelectTeamDialog, so a picked position indexes straight into this list.
     */
    private List<Authentication> teams;
    /**
     * Address the current team list or SSO request belongs to; it stays null until a submit
     * succeeds, and the text watcher compares the field's text against it.
     */
    private String email;
    /**
     * Alias of the last team chosen in the non-SSO flow, passed to the forgot-password dialog.
     */
    private String teamAlias;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_screen);
        initUIControls();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ImageView logoImageView = (ImageView) findViewById(R.id.logoImageView);
        UIHelper.getODImageLoader(this).load(logoImageView, UIHelper.getUri(this, R.drawable.ondeck_logo_long).toString(), 0, null);

        ImageView elrafenLogoImageView = (ImageView) findViewById(R.id.elrafenLogoImageView);
        UIHelper.getODImageLoader(this).load(elrafenLogoImageView, UIHelper.getUri(this, R.drawable.icn_team_unify).toString(), 0, null);

        findViewById(R.id.txtTerms).setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(
                            ForgotPasswordActivity.this,
                            getString(R.string.url_term_condition),
                            getString(R.string.label_terms_conditions),
                            null,
                            null,
                            true);
                }
            });
        });

        findViewById(R.id.txtPolicy).setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(
                            ForgotPasswordActivity.this,
                            getString(R.string.url_privacy_policy),
                            getString(R.string.login_privacy_policy),
                            null,
                            null,
                            true);
                }
            });
        });

        txt_year = (ODTextView) findViewById(R.id.txt_year);
        txt_year.setText("\u00a9 " + Calendar.getInstance().get(Calendar.YEAR));

        emailEditText = (EditText) findViewById(R.id.txtEmail);
        // The keyboard's Done action follows the same SSO/non-SSO branch as the Send button;
        // returning false leaves the default IME handling in place.
        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if(CacheDataManager.teamHasSSOEnabled()){
                    onForgotPasswordButtonClicked();
                }else {
                    submitForm();
                }
            }
            return false;
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // The left email icon stays fixed, and only the right icon changes: the gray clear
                // icon while focused, and its "gone" variant otherwise.
                int drawableId = R.drawable.login_email;
                int lastDrawableId = focused ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone;
                EditText editText = (EditText) view;
                editText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, lastDrawableId, 0);
            }
        });

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On ACTION_DOWN, a touch near the right compound drawable empties the field.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    EditText editText = (EditText) v;
                    Drawable[] drawables = editText.getCompoundDrawables();
                    Drawable rightDrawable = null;
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // index 2 is the clear icon.
                    if(drawables!=null&&drawables.length==4)
                        rightDrawable = drawables[2];

                    if(rightDrawable!=null){
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        Rect bounds = rightDrawable.getBounds();
                        // The hit area is widened by 50 px on each side. For example, with
                        // getRight() 1000, drawable width 40 and right padding 20, x must lie
                        // between 910 and 1030, and y between top padding minus 50 and height
                        // minus bottom padding plus 50.
                        if (x >= (v.getRight() - bounds.width() - 50) && x <= (v.getRight() - v.getPaddingRight() + 50)
                                && y >= (v.getPaddingTop() - 50) && y <= (v.getHeight() - v.getPaddingBottom()) + 50) {
                            //clears text
                            editText.setText("");
                        }
                    }
                }
                return false;
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The panel stays visible only while the text equals, ignoring case, the email
                // whose teams were loaded. Any other edit hides it so a stale team list is not
                // offered for a different address. While email is null, equalsIgnoreCase returns
                // false and the panel stays hidden.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().equalsIgnoreCase(email)) {
                    selectTeamViewGroup.setVisibility(View.VISIBLE);
                } else {
                    selectTeamViewGroup.setVisibility(View.GONE);
                }
            }
        });

        ((Button) findViewById(R.id.btnSend)).setOnClickListener(v -> {
            if(CacheDataManager.teamHasSSOEnabled()){
                onForgotPasswordButtonClicked();
            } else {
                submitForm();
            }
        });

        ((TextView) findViewById(R.id.lbBackToLoginFromInput)).setOnClickListener(v -> onBackPressed());

        // This is assigned after the text watcher above is registered; the watcher uses it only on
        // later user edits, so it is set by then. The panel starts hidden until receiveTeams finds
        // several teams.
        selectTeamViewGroup = (ViewGroup) findViewById(R.id.ltSelectTeamContainer);
        selectTeamViewGroup.setVisibility(View.GONE);
        selectTeamTextView = (TextView) selectTeamViewGroup.findViewById(R.id.lbSelectTeam);
        ((Button) selectTeamViewGroup.findViewById(R.id.btnSelectTeam)).setOnClickListener(v -> {
            // In SSO mode the panel's button resubmits the request instead of opening the team
            // picker.
            if(CacheDataManager.teamHasSSOEnabled()){
                onForgotPasswordButtonClicked();
            } else {
                showSelectTeamDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the login screen rather than simply finishing this activity.
        gotoLoginScreen();
    }

    /**
     * Back to the sign-in screen, which finished itself when it opened this one.
     */
    private void gotoLoginScreen() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity in the task is brought forward with the
        // activities above it removed; otherwise a new one is started.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Validates the raw, untrimmed text: an empty field gets the "required" error, and a
     * non-matching one gets the "invalid" error. Either case moves focus to the field and returns
     * false. Because the pattern rejects spaces, text that passes is already trimmed.
     */
    private boolean validateForm() {
        String email = emailEditText.getText().toString();
        if (email.length() < 1) {
            emailEditText.requestFocus();
            emailEditText.setError(UIHelper.getResourceString(this, R.string.message_login_email_required));
            return false;
        }

        if (!REGEX_EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.requestFocus();
            emailEditText.setError(UIHelper.getResourceString(this, R.string.message_invalid_email));
            return false;
        }

        return true;
    }

    private void onForgotPasswordButtonClicked() {
        if (!validateForm()) {
            return;
        }

        UIUtil.hideSoftKeyboard(emailEditText);
        // Stored so that onTeamsReceived and its picker resend to the same address.
        email = emailEditText.getText().toString().trim();
        // An empty alias means no team is chosen, which lets a failing response return the list of
        // teams the address belongs to.
        proceedSendingRequest(email, "");
    }

    private void proceedSendingRequest(String email, final String teamAlias){
        UserDataManager.forgotPassword(email, teamAlias, new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ForgotPasswordResponse entity) {
                // A null entity, a success, a failure with teams and a failure after a team was
                // chosen each lead to a different outcome.
                if (entity == null) {
                    DialogHelper.displayWarningDialog(ForgotPasswordActivity.this,
                            "Send forgot password request failed!");
                } else if (entity.isSuccess()) {
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this,
                            "Send password reset email success. The reset password link will be sent to your email.");
                } else {
                    // The empty alias marks the first attempt; a failure on a retry with a chosen
                    // alias shows a plain error instead of offering team selection again, so the
                    // flow cannot loop.
                    if (TextUtils.isEmpty(teamAlias)) {
                        if(entity.getTeams().size() == 0) {
                            DialogHelper.displayWarningDialog(ForgotPasswordActivity.this,
                                    "Send forgot password request failed!\nThe email provided does not belong to any team.");
                        } else {
                            onTeamsReceived(entity.getTeams());
                        }
                    } else {
                        DialogHelper.displayWarningDialog(ForgotPasswordActivity.this,
                                "Send forgot password request failed!");
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(ForgotPasswordActivity.this,
                        "Send forgot password request failed!\n" + errorMessage);
            }
        }, getDefaultProgressWatcher("Sending request"));
    }

    /**
     * Exactly one team is resent automatically. With more than one, the user confirms and then
     * picks from names built in the same order as teams, so the picked position maps directly to a
     * team alias.
     */
    private void onTeamsReceived(final List<Team> teams) {
        if (teams.size() == 1) {
            proceedSendingRequest(email, teams.get(0).getAlias());
        } else {
            DialogHelper.displayConfirmDialog(this, "Select Team", String.format(UIHelper.getResourceString(this, R.string.login_forgotPassword_selectTeam_template), email), "Continue", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    List<String> options = new ArrayList<String>();
                    for (Team team : teams) {
                        options.add(team.getName());
                    }

                    DialogHelper.displayPickStringsDialog(ForgotPasswordActivity.this, false, null, options, new PickStringsDialog.PickStringsListener() {
                        @Override
                        public void onDoneButtonClicked(int position, String value) {
                            Team team = teams.get(position);
                            proceedSendingRequest(email, team.getAlias());
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    }, ForgotPasswordActivity.this.getString(R.string.label_select_team_reset_password));
                }

                @Override
                public void onCancelButtonClicked() {
                }
            });
        }
    }

    private void submitForm() {
        if (!validateForm()) {
            return;
        }

        // The lookup receives the untrimmed text, and the keyboard is hidden after the request has
        // been started.
        getTeams(emailEditText.getText().toString());
        UIUtil.hideSoftKeyboard(emailEditText);
    }

    private void getTeams(final String email) {
        // The Task splits the work: operate makes the service call, handleErrorInUI reacts to a
        // thrown failure, and updateUI reacts to the returned response. A failure, a null response
        // and an empty authentication list all show the same "email not found" warning.
        Invoker.invoke(new Task<Void, SignInResponse>() {
            @Override
            public SignInResponse operate(Void... args) throws Exception {
                ICredentialsService service = ServiceFactory.get(ICredentialsService.class);
                // The signIn call uses an empty password here only to obtain the authentications,
                // meaning the teams linked to the address.
                SignInResponse response = service.signIn(email, "");

                return response;
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                return false;
            }

            @Override
            public void updateUI(SignInResponse response) {
                if (response == null) {
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                    return;
                }

                final List<Authentication> authentications = response.getAuthentications();
                if (authentications == null || authentications.size() < 1) {
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                    return;
                }

                // The field is set only once teams are found, which arms the text watcher's
                // comparison for this address.
                ForgotPasswordActivity.this.email = email;
                receiveTeams(authentications);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)), new Void[0]
        );
    }

    /**
     * Keeps the list for the picker. A single team goes straight to the reset dialog; several
     * teams show the panel with the formatted prompt.
     */
    private void receiveTeams(final List<Authentication> teams) {
        this.teams = teams;
        if (teams.size() == 1) {
            sendResetInstructionToTeam(0);
        } else {
            String message = String.format(UIHelper.getResourceString(this, R.string.login_forgotPassword_selectTeam_template), email);
            selectTeamTextView.setText(message);
            selectTeamViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectTeamDialog() {
        List<String> options = new ArrayList<String>();
        for(Authentication authentication: teams){
            // Each option is the name of the authentication's first team, which matches the alias
            // later read in sendResetInstructionToTeam.
            options.add(authentication.getFirstTeam().getName());
        }

        DialogHelper.displayPickStringsDialog(ForgotPasswordActivity.this, false, null, options, new PickStringsDialog.PickStringsListener() {
            @Override
            public void onDoneButtonClicked(int position, String value) {
                sendResetInstructionToTeam(position);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        }, ForgotPasswordActivity.this.getString(R.string.label_select_team_reset_password));
    }

    /**
     * An index outside the list, or a null list, throws inside the try; authentication then stays
     * null and nothing is shown.
     */
    private void sendResetInstructionToTeam(int selectedTeamIndex) {
        Authentication authentication = null;
        try {
            authentication = teams.get(selectedTeamIndex);
        }
        catch(Throwable ex) {}

        if (authentication != null) {
            teamAlias = authentication.getFirstTeam().getAlias();
            // Opens the reset dialog for the stored email and the chosen team's alias.
            DialogHelper.displayForgotPasswordDialog(this, email, teamAlias, false);
        }
    }
}
