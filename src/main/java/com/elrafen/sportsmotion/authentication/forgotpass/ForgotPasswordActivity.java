/*
 * Lets a user request a password reset by email. Submitting the email, by the send button or a
 * keyboard action, validates it and asks the view model for the teams tied to that address. The
 * loaded list comes back through an observer to receiveTeams. A single team is sent reset
 * instructions at once, while several teams reveal a picker whose chosen index goes to the same
 * send path. Success and failure come back through separate observers and open the same dialog,
 * with a flag telling which one it is. The singleTeamResetSent flag is saved across recreation and
 * stops a single-team send from repeating.
 */
package com.elrafen.sportsmotion.authentication.forgotpass;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.ForgotPasswordScreenBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity {
    protected ForgotPasswordScreenBinding binding;
    protected ForgotPasswordViewModel viewModel;
    /**
     * Bundle key under which singleTeamResetSent survives activity recreation.
     */
    private static final String STATE_SINGLE_TEAM_RESET_SENT = "single_team_reset_sent";
    /**
     * True once the automatic reset for a one-team result has gone out, so a re-delivered team
     * list does not send it again; submitForm clears it for each new lookup.
     */
    private boolean singleTeamResetSent;

    public static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotPasswordScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        this.viewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        // The flag is restored before observeViewModel registers observers, because LiveData hands
        // its latest value to a newly registered observer and receiveTeams must already see the
        // restored flag.
        singleTeamResetSent = savedInstanceState != null && savedInstanceState.getBoolean(STATE_SINGLE_TEAM_RESET_SENT);
        initUIControls();
        observeViewModel(this.viewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        this.viewModel.getOnTeamsLoginResultLoaded().observe(this, teamsLoginResults -> receiveTeams(teamsLoginResults));
        // Both outcomes open the same dialog with the looked-up email and the first team's alias;
        // only the last argument differs, false on success and true on failure.
        this.viewModel.getOnPasswordResetSucceed().observe(this, teamsLoginResult ->
                DialogHelper.displayForgotPasswordDialog(this, this.viewModel.getEmail(), teamsLoginResult.getFirstTeam().getAlias(), false));
        this.viewModel.getOnPasswordResetFailed().observe(this, teamsLoginResult ->
                DialogHelper.displayForgotPasswordDialog(this, this.viewModel.getEmail(), teamsLoginResult.getFirstTeam().getAlias(), true));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SINGLE_TEAM_RESET_SENT, singleTeamResetSent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        binding.logoImageView.setImageResource(CoreAppService.getMergedResourceId(R.drawable.ondeck_logo_long));
        UIHelper.getODImageLoader(this)
                .load(binding.elrafenLogoImageView, UIHelper.getUri(this ,CoreAppService.getMergedResourceId(R.drawable.icn_team_unify)).toString(), 0, null);
        binding.txtTerms.setOnClickListener(view -> {
            UIHelper.hideSoftKeyboard(view);
            UIHelper.onRippleControlClicked(() -> {
                UIHelper.openWebLink(ForgotPasswordActivity.this, getString(R.string.url_term_condition), getString(R.string.label_terms_conditions), null, null, true);
            });
        });

        binding.txtPolicy.setOnClickListener(view -> {
            UIHelper.hideSoftKeyboard(view);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(ForgotPasswordActivity.this, getString(R.string.url_privacy_policy), getString(R.string.login_privacy_policy), null, null, true);
                }
            });
        });

        Calendar cal = Calendar.getInstance();
        binding.txtYear.setText("\u00a9 " + cal.get(Calendar.YEAR));

        // Any editor action submits the form; returning false still lets the keyboard's default
        // handling run.
        binding.txtEmail.setOnEditorActionListener((v, actionId, event) -> {
            submitForm();
            return false;
        });
        // While focused, the clear icon sits at the right; on losing focus it is swapped for the
        // "gone" drawable, and the email icon stays on the left.
        binding.txtEmail.setOnFocusChangeListener((view, focused) -> {
            int xIconDrawable = focused ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone;
            EditText editText = (EditText) view;
            int resId = R.drawable.login_email;
            editText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, xIconDrawable, 0);
        });
        // Clears the text when the touch lands on (or near) the trailing clear icon
        binding.txtEmail.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EditText editText = (EditText) v;
                Drawable xIconDrawable = null;
                Drawable[] drawables = editText.getCompoundDrawables();
                // getCompoundDrawables orders its entries left, top, right, bottom, so index 2 is
                // the trailing clear icon.
                if (drawables != null && drawables.length == 4) {
                    xIconDrawable = drawables[2];
                }
                if (xIconDrawable != null) {
                    int touchedX = (int) event.getX(), touchedY = (int) event.getY();
                    Rect bounds = xIconDrawable.getBounds();
                    // The icon's area is widened by 50 pixels on every side; for example, with
                    // getRight() 1000, icon width 48 and right padding 16, a touch with x from 902
                    // to 1034 clears the field.
                    if ((touchedX >= (v.getRight() - bounds.width() - 50)
                            && touchedX <= v.getRight() - v.getPaddingRight() + 50)
                            && (touchedY >= v.getPaddingTop() - 50
                            && touchedY <= v.getHeight() - v.getPaddingBottom() + 50)) {
                        editText.setText("");
                    }
                }
            }
            // Returning false lets the EditText still handle the touch normally, such as taking
            // focus and placing the cursor.
            return false;
        });

        binding.txtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The team picker stays visible only while the field holds the same email
                // (ignoring case) that the view model last looked up, so editing the address hides
                // a team list that belongs to another email.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().equalsIgnoreCase(viewModel.getEmail())) {
                    ForgotPasswordActivity.this.binding.ltSelectTeamContainer.setVisibility(View.VISIBLE);
                } else {
                    ForgotPasswordActivity.this.binding.ltSelectTeamContainer.setVisibility(View.GONE);
                }
            }
        });
        binding.btnSend.setOnClickListener(view -> submitForm());
        binding.lbBackToLoginFromInput.setOnClickListener(view -> {
            onBackPressed();
        });

        // Kept hidden until a lookup returns a team count other than one.
        binding.ltSelectTeamContainer.setVisibility(View.GONE);
        binding.btnSelectTeam.setOnClickListener(view -> {
            showSelectTeamDialog();
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it clears all data and logs out through the core
        // service, and the "back to login" link routes through here too.
        CoreAppService.getInstance().clearAllDataThenLogout();
    }

    private boolean validateForm() {
        String email = binding.txtEmail.getText().toString();
        // An empty field and a badly formed address each put focus on the field and show their own
        // error message; the text is not trimmed, so a trailing space fails the pattern.
        if (email.length() < 1) {
            binding.txtEmail.requestFocus();
            binding.txtEmail.setError(UIHelper.getResourceString(this, R.string.message_login_email_required));
            return false;
        }
        Matcher emailValidator = REGEX_EMAIL_ADDRESS.matcher(email);
        if (!emailValidator.matches()) {
            binding.txtEmail.requestFocus();
            binding.txtEmail.setError(UIHelper.getResourceString(this, R.string.message_invalid_email));
            return false;
        }

        return true;
    }

    private void submitForm() {
        if (!validateForm()) {
            return;
        }
        UIUtil.hideSoftKeyboard(binding.txtEmail);
        // Cleared so that the next single-team result triggers a fresh send; the lookup result
        // arrives later through the observer, not as a return value.
        singleTeamResetSent = false;
        viewModel.getTeams(binding.txtEmail.getText().toString());
    }
    private void receiveTeams(List<TeamsLoginResult> teams) {
        // Exactly one team sends instructions straight away, at most once per submission. Any
        // other count, zero included, shows the header built from the looked-up email and reveals
        // the picker.
        if(teams.size() == 1) {
            if (!singleTeamResetSent) {
                singleTeamResetSent = true;
                sendResetInstructionToTeam(0);
            }
        } else {
            String headerString = String.format(UIHelper.getResourceString(this, R.string.login_forgotPassword_selectTeam_template), viewModel.getEmail());
            binding.lbSelectTeam.setText(headerString);
            binding.ltSelectTeamContainer.setVisibility(View.VISIBLE);
        }
    }
    private void showSelectTeamDialog() {
        List<String> teamNames = new ArrayList<>();
        // Names are added in list order, so the index the dialog returns points to the same entry
        // in getTeamsLoginResultList.
        for(TeamsLoginResult teamResult: viewModel.getTeamsLoginResultList()) {
            teamNames.add(teamResult.getFirstTeam().getName());
        }

        DialogHelper.displayPickStringsDialog(
                this,
                false,
                null, teamNames,
                new PickStringsDialog.PickStringsListener() {
                    @Override
                    public void onDoneButtonClicked(int index, String selection) {
                        sendResetInstructionToTeam(index);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                },
                getString(R.string.label_select_team_reset_password));
    }

    private void sendResetInstructionToTeam(int teamIndex) {
        TeamsLoginResult selectedTeam = null;
        // An index out of range, or any other failure during the lookup, leaves selectedTeam null,
        // and then nothing is sent.
        try {
            selectedTeam = viewModel.getTeamsLoginResultList().get(teamIndex);
        } catch (Throwable e) {
        }

        if(selectedTeam != null) {
            // Teams with SSO enabled check the form again and go through proceedSendingRequest;
            // all other teams call resetPassword directly.
            if(selectedTeam.getFirstTeam().isSsoEnabled()) {
                if(!validateForm()) {
                    return;
                }
                UIUtil.hideSoftKeyboard(binding.txtEmail);

                viewModel.proceedSendingRequest(selectedTeam);
            } else {
                viewModel.resetPassword(selectedTeam);
            }
        }
    }
}
