/*
 * Two-field dialog that asks for an incorrect swimmer ID and the correct ID to use instead. OK
 * passes both values, with surrounding whitespace trimmed, to a MergeSwimmerIDDialogListener, and
 * Cancel notifies the same listener. Both buttons dismiss the dialog before calling back, and the
 * callback is skipped when no listener is set.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.core.R;

public class MergeSwimmerIDDialog extends BaseDialog
{
    private MergeSwimmerIDDialogListener listener;

    public MergeSwimmerIDDialog() {
    }

    /**
     * Only the listener is stored from these arguments.
     */
    public MergeSwimmerIDDialog(String msg, MergeSwimmerIDDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.merge_swimmer_id_dlg, container, false);

        final EditText txtIncorrectID = (EditText) theView.findViewById(R.id.txtIncorrectID);
        final EditText txtCorrectID = (EditText) theView.findViewById(R.id.txtCorrectID);

        Button btnOK = (Button)theView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // Empty fields arrive as empty strings; no format or equality check is done
                    // here.
                    listener.onOKButtonClicked(txtIncorrectID.getText().toString().trim(), txtCorrectID.getText().toString().trim());
                }
            }
        });
        Button btnCancel = (Button)theView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(theView);
        return theView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before delegating to BaseDialog.onAttach.
        dialogName = "MergeSwimmerIDDialog";
        super.onAttach(activity);
    }

    public MergeSwimmerIDDialogListener getListener() {
        return listener;
    }

    /**
     * A listener can be set here instead of through the constructor. It must be in place before a
     * button is pressed, or the callback is skipped.
     */
    public void setListener(MergeSwimmerIDDialogListener listener) {
        this.listener = listener;
    }

    public interface MergeSwimmerIDDialogListener {
        void onOKButtonClicked(String incorrectID, String correctID);
        void onCancelButtonClicked();
    }
}
