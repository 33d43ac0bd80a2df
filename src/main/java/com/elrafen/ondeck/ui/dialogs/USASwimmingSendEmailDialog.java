/*
 * The file path is shown in a text view when the view is created, so setFilePath has to be called
 * before that. Both buttons dismiss the dialog first and then call the listener when one is set;
 * with no listener they only close it.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.databinding.UsaSwimmingFormSendEmailDlgBinding;

/**
 * Tells that the USA Swimming form file was generated (showing its path) and asks whether to email
 * it.
 */
public class USASwimmingSendEmailDialog extends BaseDialog {

    public interface USASwimmingSendEmailDialogListener {
        void onDoneButtonClicked();

        void onCancelButtonClicked();
    }

    private USASwimmingSendEmailDialogListener listener;
    /**
     * Read only in onCreateView; a later change does not update the shown path.
     */
    private String filePath;

    public void setListener(USASwimmingSendEmailDialogListener listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UsaSwimmingFormSendEmailDlgBinding binding = UsaSwimmingFormSendEmailDlgBinding.inflate(inflater, container, false);
        binding.txtFilePath.setText(filePath);
        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelButtonClicked();
            }
        });
        binding.btnDone.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked();
            }
        });
        expandViewByWidth(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before the base onAttach runs, so the name is in place there.
        dialogName = "USASwimmingSendEmailDialog";
        super.onAttach(activity);
    }
}
