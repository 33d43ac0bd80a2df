/*
 * Lets the user turn the app-wide use of preferred names on or off. A local flag starts from the
 * stored global value and follows the checkbox. Done saves the flag globally, tells the listener
 * and closes the dialog, while Cancel closes without saving, so any toggles are dropped.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.widgets.ODButton;

public class PreferedNameSettingDialog extends BaseDialog {

    /**
     * A working copy of the setting that is read when the dialog is constructed and written back
     * only from handleDoneBtn.
     */
    private boolean isChecked;
    private PreferedNameSettingDialogListener listener;
    private ODButton btnDone;
    private CheckBox cbkIsuPrefferedName;

    public void setDialogListener(PreferedNameSettingDialogListener listener) {
        this.listener = listener;
    }

    public PreferedNameSettingDialog() {
        this.isChecked = ApplicationDataManager.isUsePreferredNameGlobal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prefered_name_settings_dlg, container, false);
        initUIComponents(view);
        setParentView(view);
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to its content after the base start step has run.
        wrapContent();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = PreferedNameSettingDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    private void initUIComponents(View view) {
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDoneBtn(btnDone);
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cbkIsuPrefferedName = view.findViewById(R.id.chkSelect);
        // The checkbox starts from the value read in the constructor, not from any earlier unsaved
        // toggle.
        cbkIsuPrefferedName.setChecked(isChecked);
        cbkIsuPrefferedName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
            }
        });
    }

    /**
     * Saves the setting first, so the listener sees the new global value when it is called, and
     * closes the dialog last.
     */
    private void handleDoneBtn(Button doneButton) {
        ApplicationDataManager.setIsUsePreferredNameGlobal(isChecked);
        if (listener != null) listener.didChangePrerredNameSetting(isChecked);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface PreferedNameSettingDialogListener {
        void didChangePrerredNameSetting(boolean isChecked);
    }
}
