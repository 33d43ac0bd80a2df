/*
 * Asks for an SMS verification code for a person and order code, and reports the outcome to a
 * ConfirmDialog listener. OK checks the input locally and then calls
 * UserDataManager.verifySMSCode. A response starting with "success" in any case is shown, the
 * dialog is dismissed and onOKButtonClicked is called; any other response is shown as a warning
 * and the dialog stays open. Cancel and back both call onCancelButtonClicked, and super users also
 * get a Resend button. Each server call shows a waiting screen on prepare, and displayMessage
 * hides it again.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;

public class VerifySMSDialog extends BaseDialog {
    private ODEditText txtCode;
    private ConfirmDialog.ConfirmDialogListener listener;
    private Person person;
    private String orderCode;
    private int codeLength;
    private long mLastTimeClick;

    /**
     * Leaves person, orderCode and listener null. Listener callbacks are then skipped, and the
     * server calls receive null values.
     */
    public VerifySMSDialog() {

    }
    public VerifySMSDialog(Person person, String orderCode, ConfirmDialog.ConfirmDialogListener listener) {
        this.person = person;
        this.orderCode = orderCode;
        this.listener = listener;
    }

    public void onDialogBackPressed() {
        super.onDialogBackPressed();
        if (this.listener != null) {
            this.listener.onCancelButtonClicked();
        }

    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.verify_sms_dlg, viewGroup, false);
        TextView binViltTxtCodeTitle = (TextView)view.findViewById(R.id.txtTitle);
        binViltTxtCodeTitle.setText(UIHelper.getResourceString(R.string.label_sms_verification));
        this.txtCode = (ODEditText)view.findViewById(R.id.txtCode);
        UIHelper.makeClearableEditText(this.txtCode);
        Button btnOK = (Button)view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                VerifySMSDialog.this.onVerify();
            }
        });
        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                VerifySMSDialog.this.onCancel();
            }
        });
        Button btnResend = view.findViewById(R.id.btnResend);
        btnResend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                VerifySMSDialog.this.resend();
            }
        });
        // Resend is offered only to super users; for everyone else the button is removed from the
        // layout.
        btnResend.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        initWaitingLayer(view);

        // Read from an integer resource and used in onVerify only as the maximum accepted code
        // length.
        codeLength = this.getResources().getInteger(R.integer.sms_verification_code_length);
        return view;
    }

    public void onAttach(Activity activity) {
        this.dialogName = "VerifySMSDialog";
        super.onAttach(activity);
    }

    private void resend() {
        // An empty response shows the check-your-mail message and a non-empty one is shown as is.
        // Any error shows a fixed message naming the person.
        UserDataManager.sendSMSVerificationCode(person,  orderCode, new BaseDataManager.DataManagerListener<String>() {
            public void onPrepare() {
                VerifySMSDialog.this.showWaitingScreen();
            }

            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    displayMessage(null, UIHelper.getResourceString(R.string.sms_verification_message_check_mail_for_code));
                } else {
                    displayMessage(null, response);
                }
            }

            public void onError(String msg) {
                displayMessage(R.string.label_error, 
                                String.format("The account \"%s\" has not set up the primary SMS", person.getFullName()));
            }
        }, null);
    }

    private void onVerify() {
        //ignore repeated taps within 2 seconds
        if (SystemClock.elapsedRealtime() - mLastTimeClick < 2000){
            return;
        }
        // The timestamp is stored before validation, so even a rejected empty input blocks the
        // next tap. For example, with taps at 10.0 s and 11.5 s the second is ignored, while one
        // at 12.1 s goes through.
        mLastTimeClick = SystemClock.elapsedRealtime();

        String string = this.txtCode.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            this.displayMessage(R.string.label_warning, getResources().getString(R.string.sms_verification_error_code_required));
        }
        else if(string.length() > codeLength) {
            this.displayMessage(R.string.label_warning, getResources().getString(R.string.sms_verification_error_code_length_exceeded));
        }
        else {
            UserDataManager.verifySMSCode(person,  orderCode, string, new BaseDataManager.DataManagerListener<String>() {
                public void onPrepare() {
                    VerifySMSDialog.this.showWaitingScreen();
                }

                public void onResponse(String response) {
                    // this refers to the listener, so an empty response goes through the same
                    // onError path, and its 404 mapping, as server errors.
                    if (TextUtils.isEmpty(response)) {
                        //no response. as error
                        this.onError(UIHelper.getResourceString(R.string.message_no_response));
                        return;
                    }

                    // The case-insensitive match accepts any text that starts with "success", such
                    // as "Success: verified" or "SUCCESS".
                    if (response.matches("(?i)^success.*")) {
                        displayMessage(null, response);
                        onDone();
                        return;
                    }

                    //other messages handled as Error
                    this.onError(response);
                }

                public void onError(String msg) {
                    String message = msg;
                    // Messages starting with "404" are replaced by the incorrect-code text; all
                    // others are shown unchanged. A null message only hides the waiting screen.
                    if (msg != null && msg.startsWith("404")) {
                        message = UIHelper.getResourceString(R.string.sms_verification_error_code_incorrect);
                    }

                    displayMessage(R.string.label_warning, message);
                }
            }, null);
        }
    }

    /**
     * The dialog is dismissed before the listener is told, so the listener runs with the dialog
     * already closing.
     */
    private void onDone() {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onOKButtonClicked();
        }

    }

    private void onCancel() {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onCancelButtonClicked();
        }

    }

    /**
     * Shows nothing when the fragment has no activity.
     */
    private void showWaitingScreen() {
        if (getActivity() != null) {
            String message = getActivity().getString(R.string.message_sending);
            this.displayWaitingScreen(message);
        }
    }

    /**
     * Listener callbacks may arrive off the main thread, so hiding the waiting screen is posted to
     * the UI thread. An info dialog appears only for a non-empty message, with a title only when a
     * resource id is given.
     */
    private void displayMessage(final Integer titleResourceId, final String message) {
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    VerifySMSDialog.this.dismissWaitingScreen();
                }
            });
            if (!TextUtils.isEmpty(message)) {
                if (titleResourceId == null) {
                    DialogHelper.displayInfoDialog(activity, message);
                } else {
                    DialogHelper.displayInfoDialog(activity, getResources().getString(titleResourceId.intValue()), message);
                }
            }
        }
    }
}
