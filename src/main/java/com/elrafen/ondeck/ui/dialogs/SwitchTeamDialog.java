/*
 * Lets the current user switch to another team from a list built from the cached user's
 * authentications. Tapping a team whose authentication has a non-empty token goes straight to the
 * agreement check. An empty token first asks for the team password, logs in through
 * UserDataManager, and continues only if the response carries a token. After the terms are
 * approved, both paths run the same steps: the host saves its current work, the cache is cleared,
 * the chosen team is picked up and its profile requested, and the host is told of the change.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.adapters.TeamSelectionAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.commons.Logger;

public class SwitchTeamDialog extends BaseDialog {
    private ListView lstTeam;
    private TeamSelectionAdapter adapter;
    /**
     * Host callback. It must be set before any team is approved, because both approval paths call
     * it directly.
     */
    private SwitchTeamDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.trace("Create view called ");
        final View view = inflater.inflate(R.layout.switch_team_dlg, container, false);
        lstTeam = (ListView) view.findViewById(R.id.lstTeam);
        // A zero height and a null drawable together remove the row separators.
        lstTeam.setDividerHeight(0);
        lstTeam.setDivider(null);

        adapter = new TeamSelectionAdapter(getActivity());

        // The rows are read once from the cached current user when the view is built, so changes
        // made later do not appear until the view is created again.
        adapter.setTeams(CacheDataManager.getCurrentUser().getAuthentications());
        lstTeam.setAdapter(adapter);
        adapter.setListener(new TeamSelectionAdapter.TeamSelectionAdapterListener() {
            @Override
            public void onItemClicked(int position, final Authentication authentication) {
                // An empty token sends the user to the password prompt, and the list stays open
                // behind it.
                if (authentication.getToken().isEmpty()) {
                    inputCredentials(authentication);
                } else {
                    dismiss();
                    // Choosing the team that is already current only closes the list.
                    if (authentication != null && !authentication.equals(CacheDataManager.getCurrentTeam())) {
                        DialogHelper.checkAgreementApproved(getActivity(), authentication.getAuthorization().getAccountID(),
                                authentication.getFirstTeam(), new TermConditionDialog.AgreementApprovalListener() {
                            @Override
                            public void onApproved(Team team) {
                                // Order matters here. Pending changes are saved while the old
                                // team's data is still cached, before clearCacheData wipes it. The
                                // approved Team replaces the authentication's first team before
                                // pickupTeam and the profile request read it.
                                listener.saveChangesForCurrentTeam();
                                CacheDataManager.clearCacheData(false);
                                authentication.setFirstTeam(team);
                                UserDataManager.pickupTeam(authentication);
                                UserDataManager.getTeamProfile(authentication.getFirstTeam().getTeamId());
                                listener.onTeamChanged(authentication);
                            }
                        });
                    }
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name and the screen tracking are both set before super.onAttach runs.
        dialogName = SwitchTeamDialog.class.getSimpleName();
        startGoogleAnalyticsScreenTracking("SwitchTeam");
        super.onAttach(activity);
    }

    public SwitchTeamDialogListener getListener() {
        return listener;
    }

    public void setListener(SwitchTeamDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, the parameter is an Authentication. Its first team supplies the name for
     * the prompt title and the alias used for login and password reset.
     */
    private void inputCredentials(final Authentication team) {
        final String teamName = team.getFirstTeam().getName();

        DialogHelper.displayTeamCredentialsDialog(
                getActivity(),
                teamName,
                teamName + " " + "Log In",
                new TeamCredentialsDialog.TeamCredentialsDialogListener() {
                    // Cancelling only closes the prompt. The team list was not dismissed on this
                    // path, so it is still showing.
                    @Override
                    public void onCancelButtonClicked() {

                    }

                    @Override
                    public void onLoginButtonClicked(String password) {
                        joinTeam(team, password);
                    }

                    @Override
                    public void onForgotPasswordClicked() {
                        // The reset request uses the logged-in username, with the team alias as
                        // the organisation name.
                        String username = CacheDataManager.getCurrentLoggedInUsername();
                        String orgName = team.getFirstTeam().getAlias();
                        proceedSendingRequest(username, orgName);
                    }
                });
    }

    /**
     * Logs in with the current user's username and the typed password, addressed to the selected
     * team's alias. Progress shows through the activity's default watcher, so the host activity
     * must be a BaseActivity.
     */
    private void joinTeam(final Authentication selectedAuthentication, String password) {
        UserDataManager.authentication(CacheDataManager.getCurrentUser().getUsername(),
                password, selectedAuthentication.getFirstTeam().getAlias(), new BaseDataManager.DataManagerListener<Authentication>() {
                    @Override
                    public void onResponse(Authentication authentication) {
                        // A response with no token is shown as a wrong password. The list stays
                        // open so the user can retry or pick another team.
                        if (authentication.getToken().isEmpty()) {
                            DialogHelper.displayInfoDialog(getActivity(), "Warning", "Incorrect Password, please try again");
                        } else {
                            dismiss();
                            // The switch uses the authentication returned by the server, not the
                            // one that was tapped.
                            DialogHelper.checkAgreementApproved(getActivity(), authentication.getAuthorization().getAccountID(),
                                    authentication.getFirstTeam(), new TermConditionDialog.AgreementApprovalListener() {
                                        @Override
                                        public void onApproved(Team team) {

                                            listener.saveChangesForCurrentTeam();
                                            CacheDataManager.clearCacheData(false);
                                            authentication.setFirstTeam(team);
                                            UserDataManager.pickupTeam(authentication);
                                            UserDataManager.getTeamProfile(authentication.getFirstTeam().getTeamId());
                                            listener.onTeamChanged(authentication);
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
                },  ((BaseActivity)getActivity()).getDefaultProgressWatcher("Authenticating"));
    }

    private void proceedSendingRequest(final String username, final String teamname) {
        UserDataManager.forgotPassword(username, teamname, new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onResponse(ForgotPasswordResponse forgotPasswordResponse) {
                // A null response and an unsuccessful one show the same warning; onError adds the
                // server message to that text.
                if (forgotPasswordResponse == null || !forgotPasswordResponse.isSuccess()) {
                    DialogHelper.displayWarningDialog(getActivity(), "Send forgot password request failed!");
                } else {
                    DialogHelper.displayInfoDialog(getActivity(),
                            "Send password reset email success. The reset password link will be sent to your email.");
                }
            }

            @Override
            public void onError(String message) {
                DialogHelper.displayWarningDialog(getActivity(), "Send forgot password request failed!\n" + message);
            }

            @Override
            public void onPrepare() {

            }
        }, getDefaultProgressWatcher("Sending request"));
    }

    /**
     * onTeamChanged receives the authentication now in use, and it is called after
     * saveChangesForCurrentTeam has already run.
     */
    public interface SwitchTeamDialogListener {
        void displayWaitingMessage(String message);

        void dismissWaitingMessage();

        void onTeamChanged(Authentication team);

        void saveChangesForCurrentTeam();
    }
}
