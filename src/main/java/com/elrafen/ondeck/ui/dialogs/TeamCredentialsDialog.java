/*
 * Asks for a team password and passes it, trimmed, to TeamCredentialsDialogListener, along with
 * cancel and forgot-password events. The title is set when the view is built, and the optional
 * header replaces the layout's text in onStart.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;

public class TeamCredentialsDialog extends BaseDialog {

    private TeamCredentialsDialogListener listener;

    /**
     * Plain fields, so both are empty strings after the no-argument constructor.
     */
    private String title;
    private String header;
    private TextView txtHeader;

    public TeamCredentialsDialog() {
        title = "";
        header = "";
    }

    public TeamCredentialsDialog(String dlgTitle, String header, TeamCredentialsDialogListener listener) {
        this.title = dlgTitle;
        this.header = header;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_credentials_dlg, container, false);

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(this.title);

        txtHeader = (TextView) view.findViewById(R.id.txtHeader);

        final EditText txtPassword = (EditText) view.findViewById(R.id.txtPassword);

        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismisses before reporting. Because the password is trimmed, an entry of only
                // spaces arrives as an empty string.
                dismiss();

                if (listener != null)
                    listener.onLoginButtonClicked(txtPassword.getText().toString().trim());
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();

                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        TextView txtForgotPassword = (TextView) view.findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OK and Cancel, this keeps the dialog open.
                if (listener != null) {
                    listener.onForgotPasswordClicked();
                }
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // An empty header keeps the layout's own text. A given header also turns off all caps, so
        // it appears exactly as written.
        if (!TextUtils.isEmpty(header)) {
            txtHeader.setAllCaps(false);
            txtHeader.setText(this.header);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "TeamCredentialsDialog";
        super.onAttach(activity);
    }

    public static interface TeamCredentialsDialogListener {
        public void onLoginButtonClicked(String teamPassword);

        public void onCancelButtonClicked();

        public void onForgotPasswordClicked();
    }

    public TeamCredentialsDialogListener getListener() {
        return listener;
    }

    public void setListener(TeamCredentialsDialogListener listener) {
        this.listener = listener;
    }
}
