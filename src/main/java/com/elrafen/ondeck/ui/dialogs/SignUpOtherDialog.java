/*
 * Collects a name and contact details, prefilled from an extraInfo string, and returns them joined
 * back into one string when OK is tapped. UIHelper.extractExtraInfo splits the incoming string for
 * the two fields, and UIHelper.composeExtraInfo joins the trimmed field values on OK. The soft
 * keyboard is forced open when the view is created, and both buttons hide it before dismissing.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SignUpOtherDialog extends BaseDialog {
    public interface SignUpOtherDialogListener {
        public void onOKButtonClicked(String extraInfo);
        public void onCancelButtonClicked();
    }

    public SignUpOtherDialog(){
        // Starts from an empty string so this constructor never passes null to extractExtraInfo.
        this.extraInfo = "";
    }
    public SignUpOtherDialog(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private SignUpOtherDialogListener listener;
    private EditText txtName, txtContactInfo;
    private InputMethodManager mgr;

    private String extraInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View normalDialogView = inflater.inflate(R.layout.signup_other_dlg, container, false);

        TextView lblName = normalDialogView.findViewById(R.id.lblName);

        // Kept in a field because both button handlers need it to hide the keyboard again.
        mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

        txtName = normalDialogView.findViewById(R.id.txtName);
        txtContactInfo = normalDialogView.findViewById(R.id.txtContactInfo);
        Button btnOK = normalDialogView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden through the name field's window token before the dialog
                // closes.
                mgr.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                dismiss();
                if (listener != null) {
                    // Both values are trimmed before being joined, and the handler passes them on
                    // even when they are empty.
                    listener.onOKButtonClicked(UIHelper.composeExtraInfo(txtName.getText().toString().trim(), txtContactInfo.getText().toString().trim()));
                }
            }
        });

        Button btnCancel = normalDialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mgr.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        String[] extraInfoList = UIHelper.extractExtraInfo(extraInfo);
        // The first element always fills the name; contact details are filled only when the split
        // gives more than one element, so the field stays empty otherwise.
        txtName.setText(extraInfoList[0]);
        if (extraInfoList.length > 1) {
            txtContactInfo.setText(extraInfoList[1]);
        }

        expandViewByWidth(normalDialogView);
        return normalDialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "SignUpOtherDialog";
        super.onAttach(activity);
    }

    /**
     * Returns false for a null or empty name after showing a warning and moving focus to the name
     * field; a name of only spaces passes this check.
     */
    private boolean validateName(String name){
        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_name_required));
            txtName.requestFocus();
            return false;
        }

        return true;
    }

    public SignUpOtherDialogListener getListener() {
        return listener;
    }

    public void setListener(SignUpOtherDialogListener listener) {
        this.listener = listener;
    }
}
