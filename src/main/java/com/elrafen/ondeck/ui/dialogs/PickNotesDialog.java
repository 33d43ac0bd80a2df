/*
 * Text-entry dialog for a note. It opens the soft keyboard when it starts, and on Done it hands
 * the trimmed text to the listener, while Cancel only dismisses and notifies. The title defaults
 * to the edit-member-note string unless a non-empty custom title was set before the view was
 * created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.vn.daltenor.commons.UIUtil;

public class PickNotesDialog extends PickBaseDialog {
    private ODEditText txtNotes;
    private PickNotesDialog.PickNotesDialogListener listener;
    private String customTitle;

    public PickNotesDialogListener getListener() {
        return listener;
    }

    public void setListener(PickNotesDialogListener listener) {
        this.listener = listener;
    }

    public PickNotesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.practice_pick_note_dlg, container, false);
        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        lblTitle.setText(UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.label_edit_member_note));
        txtNotes = (ODEditText) view.findViewById(R.id.txtNotes);

        View btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    // Trimming means input made only of whitespace arrives as an empty string,
                    // never as null.
                    listener.onDoneButtonClicked(txtNotes.getText().toString().trim());
                }
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        // customTitle is read only here, so setCustomTitle must be called before the view is
        // created. TextUtils.isEmpty treats both null and "" as no title, which keeps the default.
        if (!TextUtils.isEmpty(customTitle)) {
            lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            lblTitle.setText(customTitle);
        }

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after onCreateView has assigned txtNotes, so the field exists when the
        // keyboard is requested.
        UIUtil.showKeyboard(txtNotes);
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickNotesDialog";
        super.onAttach(arg0);
    }

    public interface PickNotesDialogListener {
        void onDoneButtonClicked(String notes);

        void onCancelButtonClicked();
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }
}
