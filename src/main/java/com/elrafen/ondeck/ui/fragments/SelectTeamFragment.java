/*
 * Lets a logged-in user pick which team to enter, either from a list built from the cached user's
 * authentications or by typing a team alias. Tapping a list entry with a non-empty token picks
 * that entry's first team at once. An entry with an empty token opens a password dialog, which can
 * authenticate against that team's alias or send a forgot-password request. After a successful
 * authentication and agreement approval, the team is stored through UserDataManager and the main
 * activity unlocks its left menu and loads application data.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.adapters.TeamSelectionAdapter;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog;
import com.elrafen.ondeck.ui.dialogs.TermConditionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.Calendar;

/**
 * The username field must be present before the view is built, because the intro text and both
 * password-dialog requests read it; it survives recreation through the saved-instance bundle.
 */
public class SelectTeamFragment extends BaseFragment {
    private ListView lstTeam;
    private TeamSelectionAdapter adapter;
    private TextView txtIntro;
    private TextView lblTUAdmin;
    private View ltTUAdmin;
    private EditText txtAlias;
    private String username;
    /**
     * Bundle key used to write username in onSaveInstanceState and to read it back in
     * onCreateView.
     */
    private static final String KEY_USERNAME = "username";

    public SelectTeamFragment() {
        super();
        viewName = SelectTeamFragment.class.getSimpleName();
    }

    public SelectTeamFragment(String username) {
        super();
        viewName = SelectTeamFragment.class.getSimpleName();
        this.username = username;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores from the bundle only when no value came through the constructor, so a
        // constructor-supplied username takes precedence over saved state.
        if (username == null && savedInstanceState != null) {
            username = savedInstanceState.getString(KEY_USERNAME);
        }
        View v = inflater.inflate(R.layout.select_team_fm, container, false);
        initUIControls(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; Bundle accepts a null string and getString then returns null on
        // restore.
        outState.putString(KEY_USERNAME, username);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        final InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        lstTeam = (ListView) v.findViewById(R.id.lstTeam);
        // Together with the zero divider height this removes the separators between team rows.
        lstTeam.setDivider(null);
        lstTeam.setDividerHeight(0);

        txtIntro = (TextView) v.findViewById(R.id.txtIntro);

        lblTUAdmin = (TextView) v.findViewById(R.id.lblTUAdmin);
        ltTUAdmin = v.findViewById(R.id.ltTUAdmin);
        txtAlias = (EditText) v.findViewById(R.id.txtAlias);
        ((ODTextView) v.findViewById(R.id.txt_year)).setText("© " + Calendar.getInstance().get(Calendar.YEAR));

        // The intro format string receives the username as its argument. With the no-argument
        // constructor and no saved state it gets null.
        txtIntro.setText(String.format(getString(R.string.message_select_team_intro), username));

        adapter = new TeamSelectionAdapter(getActivity());
        // Each tap branches on the entry's token: an empty token sends the user to the password
        // dialog for that team, and any other token hands the entry and its first team straight to
        // checkAgreementApproved.
        adapter.setListener((position, authentication) -> {
            if (authentication.getToken().isEmpty()) {
                inputCredentials(authentication);
            } else {
                checkAgreementApproved(authentication, authentication.getAuthorization().getAccountID(), authentication.getFirstTeam());
            }
        });
        ((ODIconButton) v.findViewById(R.id.btnBack)).setListener(
                () -> getMainActivity().doLogout()
        );
        // Alias login reuses the cached username and the current user's stored password with the
        // typed alias, after hiding the keyboard.
        v.findViewById(R.id.btnPickAlias).setOnClickListener(v15 -> {
            mgr.hideSoftInputFromWindow(v15.getWindowToken(), 0);
            doAuthentication(CacheDataManager.getCurrentLoggedInUsername(),
                    CacheDataManager.getCurrentUser().getPassword(), txtAlias.getText().toString());
        });
        v.findViewById(R.id.txtTerms).setOnClickListener(v12 -> {
            mgr.hideSoftInputFromWindow(v12.getWindowToken(), 0);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(getContext(), getString(R.string.url_term_condition),
                            getString(R.string.label_terms_conditions), null, null, true);
                }
            });
        });

        v.findViewById(R.id.txtPolicy).setOnClickListener(v1 -> {
            mgr.hideSoftInputFromWindow(v1.getWindowToken(), 0);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(getContext(), getString(R.string.url_privacy_policy),
                            getString(R.string.login_privacy_policy), null, null, true);
                }
            });
        });
        // The admin label and the admin layout are shown only in god mode; both expressions give
        // VISIBLE in god mode and GONE otherwise.
        boolean isGodMode = UserDataManager.isGodMode(CacheDataManager.getCurrentUser());
        lblTUAdmin.setVisibility(isGodMode ? View.VISIBLE : View.GONE);
        ltTUAdmin.setVisibility(!isGodMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a cached user there is nothing to list, so the app is relaunched. Otherwise the
        // team list is reloaded from the user's authentications on every start, after
        // initUIControls has already created the adapter.
        if (CacheDataManager.getCurrentUser() == null) {
            getHostActivity().relaunchTheAppWithToast();
        } else {
            adapter.setTeams(CacheDataManager.getCurrentUser().getAuthentications());
            lstTeam.setAdapter(adapter);
        }
    }

    /**
     * Shows the credentials dialog titled with the team's first-team name. Login joins with the
     * typed password, cancel does nothing, and forgot-password sends a reset request for this
     * fragment's username and the team alias.
     */
    private void inputCredentials(final Authentication team) {
        final String teamName = team.getFirstTeam().getName();
        DialogHelper.displayTeamCredentialsDialog(getActivity(), teamName, new TeamCredentialsDialog.TeamCredentialsDialogListener() {
            @Override
            public void onLoginButtonClicked(String password) {
                joinTeam(team, password);
            }

            @Override
            public void onCancelButtonClicked() {

            }

            @Override
            public void onForgotPasswordClicked() {
                proceedSendingRequest(username, team.getFirstTeam().getAlias());
            }
        });
    }

    /**
     * Authenticates this fragment's username with the entered password against the team alias. An
     * empty token in the response is reported as an incorrect password. Any other token runs the
     * agreement check, and on approval the approved team replaces the first team before it is
     * stored.
     */
    private void joinTeam(final Authentication team, String password) {
        String teamAlias = team.getFirstTeam().getAlias();
        BaseDataManager.DataManagerListener<Authentication> listener = new BaseDataManager.DataManagerListener<Authentication>() {
            @Override
            public void onResponse(Authentication authentication) {
                if (authentication.getToken().isEmpty()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Warning", "Incorrect Password, please try again");
                } else {
                    DialogHelper.checkAgreementApproved(getActivity(), authentication.getAuthorization().getAccountID(), authentication.getFirstTeam(), new TermConditionDialog.AgreementApprovalListener() {
                        @Override
                        public void onApproved(Team approvedTeam) {
                            authentication.setFirstTeam(approvedTeam);
                            UserDataManager.pickupTeam(authentication);

                            // Reads the team id after setFirstTeam, so the profile request is for
                            // the approved team.
                            UserDataManager.getTeamProfile(authentication.getFirstTeam().getTeamId());
                            getMainActivity().enableLeftMenu();
                            getMainActivity().loadApplicationData();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onPrepare() {

            }
        };

        // Progress is reported through the host activity's default watcher labelled
        // Authenticating.
        UserDataManager.authentication(username, password, teamAlias, listener, getHostActivity().getDefaultProgressWatcher("Authenticating"));
    }

    @Override
    public boolean handleBackPressed() {
        // Back from this screen logs out, the same action as the back button.
        getMainActivity().doLogout();
        return true;
    }

    /**
     * Unlike joinTeam, this reads the outcome from the status code. "0" runs the agreement check
     * and team pickup, and "-5" shows the alias-not-found warning. Any other code shows no dialog
     * and leaves the screen as it is.
     */
    private void doAuthentication(String username, String password, String teamAlias) {
        BaseDataManager.DataManagerListener<Authentication> listener = new BaseDataManager.DataManagerListener<Authentication>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(final Authentication authentication) {
                if (authentication.getStatusCode().equalsIgnoreCase("0")) {
                    DialogHelper.checkAgreementApproved(getActivity(), authentication.getAuthorization().getAccountID(), authentication.getFirstTeam(), new TermConditionDialog.AgreementApprovalListener() {
                        @Override
                        public void onApproved(Team approvedTeam) {
                            authentication.setFirstTeam(approvedTeam);
                            UserDataManager.pickupTeam(authentication);

                            UserDataManager.getTeamProfile(authentication.getFirstTeam().getTeamId());
                            getMainActivity().enableLeftMenu();
                            getMainActivity().loadApplicationData();
                        }
                    });
                } else if (authentication.getStatusCode().equalsIgnoreCase("-5")) {
                    DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_team_alias_not_found));
                }
            }

            @Override
            public void onError(String message) {

            }
        };

        UserDataManager.authentication(username, password, teamAlias, listener, getHostActivity().getDefaultProgressWatcher("Authenticating"));
    }

    /**
     * Final step for list picks. It sets the chosen team as first team, stores it through
     * pickupTeam, then enables the left menu and loads app data. Unlike the dialog paths, it does
     * not request the team profile.
     */
    private void onAgreementApproved(Authentication authentication, Team team) {
        authentication.setFirstTeam(team);
        UserDataManager.pickupTeam(authentication);
        getMainActivity().enableLeftMenu();
        getMainActivity().loadApplicationData();
    }

    /**
     * Hands the authentication and team directly to onAgreementApproved; no agreement dialog is
     * shown on this path.
     */
    private void checkAgreementApproved(final Authentication authentication, int accountId, Team team) {
        onAgreementApproved(authentication, team);
    }

    /**
     * Sends a forgot-password request for the given username and team alias. A null or
     * unsuccessful response shows a failure warning, an error shows the same warning with the
     * message appended, and success shows the reset-email notice.
     */
    private void proceedSendingRequest(String username, String select_team) {
        BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener = new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ForgotPasswordResponse response) {
                if (response == null || !response.isSuccess())
                    DialogHelper.displayWarningDialog(getActivity(), "Send forgot password request failed!");
                else
                    DialogHelper.displayInfoDialog(getActivity(), "Send password reset email success. The reset password link will be sent to your email.");
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(getActivity(), "Send forgot password request failed!\n" + message);
            }
        };
        // Uses this fragment's own progress watcher, not the host activity's one that the
        // authentication calls use.
        UserDataManager.forgotPassword(username, select_team, listener, getDefaultProgressWatcher("Sending request"));
    }

    /**
     * This screen shows an up arrow and, in showHamburgerIndicator, no hamburger icon.
     */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean showHamburgerIndicator() {
        return false;
    }
}
