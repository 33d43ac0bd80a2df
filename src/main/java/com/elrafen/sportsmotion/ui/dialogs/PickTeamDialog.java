/*
 * A team picker dialog that shows a list of team login results and passes the user's choice to the
 * PickTeamListener given at construction. Choosing an entry with an empty token first asks for a
 * password in a credentials dialog. Any other entry goes straight to listener.onNewTeamSelected.
 * When the fullscreen argument is true, a different layout adds joining a team by typed alias,
 * terms and privacy links, and an admin section shown only for god-mode users. initUIControls
 * builds the adapter while the view is created, and onStart then attaches it and fills it from the
 * list read in readArguments.
 */
package com.elrafen.sportsmotion.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.FirebaseAnalyticsService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.ondeck.activities.TeamSelectionAdapter;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles no team switching itself: selections, password joins and alias joins are all handed to
 * the listener.
 */
public class PickTeamDialog extends BaseDialog {
    /**
     * Argument key for a Serializable List of TeamsLoginResult shown in the list.
     */
    public static final String KEY_SELECTING_TEAMS = "KEY_SELECTING_TEAMS";
    /**
     * Argument key for a boolean that selects full-screen mode; a missing key means dialog mode.
     */
    public static final String KEY_DIALOG_FULLSCREEN = "fullscreen";

    private ListView lstTeam;

    private TeamSelectionAdapter adapter;
    private PickTeamListener listener;

    private EditText txtAlias;
    /**
     * Starts empty, so if no list argument is supplied, onStart fills the adapter with an empty
     * list.
     */
    private List<TeamsLoginResult> selectedTeams = new ArrayList<>();
    private TextView txtIntro; // login-name who has multiple team
    /**
     * This field and the next are bound only in full-screen mode and stay null otherwise.
     */
    private TextView lblTUAdmin;
    private View ltTUAdmin;

    public PickTeamDialog(PickTeamListener pickTeamListener){
        this.listener = pickTeamListener;
    }

    @Override
    protected boolean hasUpNav() {
        return isAsActivity();
    }

    @Override
    protected boolean showAsActivity() {
        return isAsActivity();
    }


    private boolean isAsActivity(){
        // A missing Bundle, a missing key, or a false value all give dialog mode; only an explicit
        // true gives full screen.
        return getArguments() != null && getArguments().containsKey(KEY_DIALOG_FULLSCREEN)
                && getArguments().getBoolean(KEY_DIALOG_FULLSCREEN);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getViewId picks the layout, and initUIControls expects lstTeam to be present in
        // whichever layout is inflated.
        View view = inflater.inflate(getViewId(), container, false);
        initUIControls(view);
        return view;
    }

    @Override
    protected void readArguments() {
        // With no arguments, selectedTeams keeps its empty default.
        if(getArguments() == null){ return;}

        Object selectingTeams = getArguments().getSerializable(KEY_SELECTING_TEAMS);
        // The instanceof check rejects a missing (null) or non-list value; the element type is not
        // checked before the cast.
        if(selectingTeams instanceof List){
            this.selectedTeams = (List<TeamsLoginResult>) getArguments().getSerializable(KEY_SELECTING_TEAMS);
        }
    }

    protected int getViewId(){
        // For example, fullscreen=true inflates select_team_fm and anything else inflates
        // switch_team_dlg.
        return isAsActivity() ? R.layout.select_team_fm : R.layout.switch_team_dlg;
    }
    protected void initUIControls(View view) {
        // Fetched once and captured by the click lambdas below, so the keyboard is hidden before
        // each action runs.
        InputMethodManager inputMM = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        this.lstTeam = view.findViewById(R.id.lstTeam);
        this.lstTeam.setDivider(null);
        this.lstTeam.setDividerHeight(0);
        this.adapter = new TeamSelectionAdapter(getActivity());
        // An empty token routes to the password prompt; any other token passes the result straight
        // to listener.onNewTeamSelected.
        this.adapter.setListener((position, teamResult)->{
            if(teamResult.getToken().isEmpty()){
                inputCredentials(teamResult);
            }else {
                listener.onNewTeamSelected(teamResult);
            }
        });

        // The controls below exist only in the full-screen layout, so they are looked up only in
        // that mode.
        if(isAsActivity()){
            txtIntro = view.findViewById(R.id.txtIntro);
            lblTUAdmin = view.findViewById(R.id.lblTUAdmin);
            ltTUAdmin = view.findViewById(R.id.ltTUAdmin);
            txtAlias = view.findViewById(R.id.txtAlias);
            ODTextView txtYear = (ODTextView) view.findViewById(R.id.txt_year);
            txtYear.setText( "© "+ Calendar.getInstance().get(Calendar.YEAR));

            // Fills the intro message's format placeholder with the cached logged-in username.
            txtIntro.setText(String.format(getString(R.string.message_select_team_intro), CacheDataManager.getCurrentLoggedInUsername()));
            view.findViewById(R.id.btnPickAlias).setOnClickListener(v->{
                inputMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Joins using the cached user's stored password and the alias text exactly as
                // typed; nothing is trimmed or checked for empty here.
                joinTeamWithAlias(CacheDataManager.getCurrentUser().getPassword(), txtAlias.getText().toString());
            });
            view.findViewById(R.id.txtTerms).setOnClickListener(v->{
                inputMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                UIHelper.onRippleControlClicked(()->
                        UIHelper.openWebLink(getContext(), getString(R.string.url_term_condition),
                                getString(R.string.label_terms_conditions), null, null, true));
            });

            view.findViewById(R.id.txtPolicy).setOnClickListener(v->{
                inputMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                UIHelper.onRippleControlClicked(()->
                        UIHelper.openWebLink(getContext(), getString(R.string.url_privacy_policy),
                                getString(R.string.login_privacy_policy), null, null, true));

            });
            // Both the label and its layout follow the same god-mode flag, and GONE removes them
            // from layout entirely.
            boolean isGodMode = UserDataManager.isGodMode(CacheDataManager.getCurrentUser());
            lblTUAdmin.setVisibility(isGodMode ? View.VISIBLE : View.GONE);
            ltTUAdmin.setVisibility(isGodMode ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // With no cached user, local data is cleared and the user logged out before the adapter is
        // bound, so the list is never shown.
        if(CacheDataManager.getCurrentUser() == null){
            CoreAppService.getInstance().clearAllDataThenLogout();
            return;
        }
        // Runs on every start, so the teams list is pushed to the adapter again each time the
        // dialog returns to the foreground.
        lstTeam.setAdapter(this.adapter);
        this.adapter.setTeams(selectedTeams);
    }

    @Override
    public boolean handleBackPressed() {
        // Logs the analytics event with false and clears SocialSourceManager before the base class
        // handles the back press.
        FirebaseAnalyticsService.INSTANCE.logFiamShownUpEvent(false);
        SocialSourceManager.clear();
        return super.handleBackPressed();
    }

    private void inputCredentials(final TeamsLoginResult team){
        // The title comes from the first team, so getFirstTeam must not return null here.
        String teamName = team.getFirstTeam().getName();
        DialogHelper.displayTeamCredentialsDialog(
                getActivity(),
                teamName,
                new TeamCredentialsDialog.TeamCredentialsDialogListener() {
                    @Override
                    public void onLoginButtonClicked(String password) {
                        //validate
                        if (TextUtils.isEmpty(password))
                        {
                            // An empty or null password shows a warning and does not call
                            // joinTeam.
                            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.message_login_empty_password));
                            return;
                        }
                        listener.joinTeam(team, password);
                    }

                    @Override
                    public void onCancelButtonClicked() {}

                    @Override
                    public void onForgotPasswordClicked()
                    {
                        // The reset request uses the logged-in username with the alias of this
                        // entry's first team.
                        proceedSendingRequest(CacheDataManager.getCurrentLoggedInUsername(),team.getFirstTeam().getAlias());
                    }
                }
        );
    }

    /**
     * Builds a TeamsLoginResult by hand for a typed alias: its teams list is empty, and its first
     * team carries only the alias and the current environment's server URL.
     */
    private void joinTeamWithAlias(String password, String teamAlias){
        TeamsLoginResult team = new TeamsLoginResult();
        Team data = new Team();
        data.setAlias(teamAlias);
        data.setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
        team.setTeams(new ArrayList<>());
        team.setFirstTeam(data);
        listener.joinTeam(team, password);
    }

    private void proceedSendingRequest(String loginName, String teamAlias)
    {
        // The progress watcher labelled "Sending request" is passed with the callback, and the
        // outcome is reported through info or warning dialogs.
        UserDataManager.forgotPassword(loginName, teamAlias, new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ForgotPasswordResponse data) {
                // A null response or one with isSuccess false shows the failed message; transport
                // errors go to onError instead.
                if (data != null && data.isSuccess())
                {
                    DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(),R.string.reset_password_message_successfully));
                }
                else
                {
                    DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(),R.string.reset_password_message_failed));
                }
            }

            @Override
            public void onError(String error) {
                // The error text is appended on a new line after the generic error message.
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(),R.string.reset_password_message_error) + "\n" + error);
            }
        }, getDefaultProgressWatcher("Sending request"));
    }

    @Override
    protected boolean isLegacyDialog() {
        // Returns true in both full-screen and dialog modes.
        return true;
    }
}
