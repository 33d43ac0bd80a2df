/*
 * Shows the result of a password-reset request: the email address with the success panel, or the
 * fault panel when built with bFault true. OK only dismisses the dialog.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;

public class ForgotPasswordDialog extends BaseDialog {
    private String email;
    private String teamAlias;
    private boolean isFault;
    public ForgotPasswordDialog(){}

    public ForgotPasswordDialog(String email, String alias, boolean bFault) {
        // A null email becomes an empty string, so setText never receives null. The no-argument
        // constructor leaves email null and isFault false.
        this.email = email==null?"":email;
        this.teamAlias = alias==null?"":alias;
        this.isFault = bFault;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.forgotpassword_dlg, container, false);
        TextView txtEmail = rootView.findViewById(R.id.txtEmail);
        txtEmail.setText(email);
        rootView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only the fault case changes visibility; otherwise the layout's own defaults decide which
        // panel is shown.
        if(isFault) {
            rootView.findViewById(R.id.ltFault).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ltSuccess).setVisibility(View.GONE);
        }
        expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "ForgotPasswordDialog";
        super.onAttach(activity);
    }
}
