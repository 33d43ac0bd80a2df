/*
 * Shows agreement text and, when the user accepts, records the approval for one team through
 * UserDataManager. It then marks that team approved and notifies AgreementApprovalListener. The
 * caller supplies the text, team and account id through setters. Acceptance can come from the
 * Accept button or from the accept action of the license page opened by the link. While the
 * request runs a waiting layer covers the dialog, and an error closes the dialog and shows a
 * warning.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TermConditionDialog extends BaseDialog {

    public static final String TAG = "dlg_termNcondition";
    public static final String APPROVE_TERM_CONDITION = "termsAndConditionsApproved";
    /**
     * Starts empty so the view always receives non-null text.
     */
    private String content = "";
    private TextView contentTextView;
    private Team team;
    private int accountID;
    private AgreementApprovalListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.term_condition_dlg, container, false);
        contentTextView = (TextView) view.findViewById(R.id.dialog_term_condition_content);
        // setContent may be called before the view exists; the stored text is applied here.
        contentTextView.setText(content);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_term_condition_button_cancel);
        Button btnAccept = (Button) view.findViewById(R.id.dialog_term_condition_button_accept);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveAgreement();
            }
        });

        TextView lnkTermCondition = (TextView) view.findViewById(R.id.dialog_term_condition_link);
        lnkTermCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple helper takes the action as a Runnable and runs it for this link.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        TermConditionDialog.this.openTermCondition();
                    }
                });
            }
        });

        TextView lnkPrivacyPolicy = (TextView) view.findViewById(R.id.dialog_term_condition_link_policy);
        lnkPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.openWebLink(getContext(), getString(R.string.url_privacy_policy),
                                getString(R.string.login_privacy_policy), null, null);
                    }
                });
            }
        });

        // Sets up the layer that displayWaitingScreen and dismissWaitingScreen use during the
        // approval request.
        initWaitingLayer(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "TermConditionDialog";
        super.onAttach(activity);
    }

    private void openTermCondition() {
        Activity activity = getActivity();
        // The license page gets an accept label and a callback, so accepting there runs the same
        // approval as the Accept button.
        UIHelper.openWebLink(activity, getString(R.string.url_license),
                activity.getString(R.string.label_license_agreement),
                activity.getString(R.string.label_accept),
                new Runnable() {
                    @Override
                    public void run() {
                        approveAgreement();
                    }
                });
    }

    private void approveAgreement() {
        // Without a team nothing is sent and the dialog stays open, so setTeam must be called
        // first. accountID is 0 unless setAccountID was called.
        if (team == null) return;
        // Sends a one-element array holding the team.
        UserDataManager.approveAgreement(accountID, new Team[]{team}, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_waiting));
            }

            @Override
            public void onResponse(Response result) {
                dismissWaitingScreen();
                onApprovalResponse();
            }

            @Override
            public void onError(String error) {
                dismissWaitingScreen();
                // On failure the dialog closes and the error text appears in a warning dialog over
                // the activity.
                dismiss();
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, null);
    }

    /**
     * Closes the dialog, then flags the team object in place as approved before passing that same
     * object to the listener.
     */
    private void onApprovalResponse() {
        dismiss();
        team.setApprovedAgreement(true);
        if (listener != null) listener.onApproved(team);
    }

    /**
     * Null becomes an empty string. If the view already exists it updates at once; otherwise
     * onCreateView applies the text later.
     */
    public void setContent(String content) {
        this.content = content;
        if (this.content == null) this.content = "";
        if (contentTextView != null) contentTextView.setText(this.content);
    }

    public void setListener(AgreementApprovalListener listener) {
        this.listener = listener;
    }

    public interface AgreementApprovalListener {
        void onApproved(Team team);
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
