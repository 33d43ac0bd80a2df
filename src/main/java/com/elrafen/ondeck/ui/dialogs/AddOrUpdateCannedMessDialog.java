/*
 * A dialog that creates a new canned message or edits the text of an existing one, depending on
 * whether a message was passed to its constructor. The title and, when editing, the current text
 * are filled when the view is built. Save sends non-empty text to UserDataManager's create or
 * update call. That call's listener passes the saved message to the optional selection callback
 * and then dismisses. Cancel notifies the same callback through closePopupMessage and dismisses.
 * The callback must be set through setCannedMessInterface before a response arrives, or a
 * successful save leaves the dialog open.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class AddOrUpdateCannedMessDialog extends BaseDialog {

    /**
     * Null selects create mode and non-null selects update mode; after a successful update this
     * same object gets the server's text.
     */
    private CannedMessage cannedMessage;
    /**
     * Optional receiver of the saved message and of the cancel event; when it is null, a
     * successful save does not dismiss the dialog.
     */
    private CannedMessageDialog.CannedMessSelectedInterface cannedMessSelectedInterface;

    public AddOrUpdateCannedMessDialog(CannedMessage cannedMessage) {
        this.cannedMessage = cannedMessage;
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach runs, so the name is already in place for anything the
        // base class does while attaching.
        dialogName = "AddOrUpdateCannedMessDialog";
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_or_update_canned_mess_dlg, container, false);
        ODTextView txtTitle = view.findViewById(R.id.txtTitleMess);
        ODEditText txtNewMessage = view.findViewById(R.id.txtNewMessage);
        if (cannedMessage == null) {
            txtTitle.setText(getResources().getString(R.string.new_canned_message));
        } else {
            txtTitle.setText(getResources().getString(R.string.update_canned_message));
            // Clearing and then appending, rather than setting the text directly, is a common way
            // to leave the cursor after the existing message.
            txtNewMessage.setText("");
            txtNewMessage.append(cannedMessage.getMessage());
        }
        final ODButton btnCancel = (ODButton) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cannedMessSelectedInterface != null) {
                    cannedMessSelectedInterface.closePopupMessage();
                }
                AddOrUpdateCannedMessDialog.this.dismiss();
            }
        });
        ODButton btnSave = (ODButton) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Empty text does nothing: no request is sent and the dialog stays open. Text made
                // only of spaces is not empty and is sent.
                if (!txtNewMessage.getText().toString().isEmpty()) {
                    if (cannedMessage == null) {
                        createCannedMessage(txtNewMessage.getText().toString());
                    } else {
                        updateCannedMessage(txtNewMessage.getText().toString());
                    }
                }
            }
        });
        return view;
    }

    public CannedMessageDialog.CannedMessSelectedInterface getCannedMessInterface() {
        return cannedMessSelectedInterface;
    }

    public void setCannedMessInterface(CannedMessageDialog.CannedMessSelectedInterface cannedMessInterface) {
        this.cannedMessSelectedInterface = cannedMessInterface;
    }

    private void createCannedMessage(final String message) {
        // Progress is shown through the main activity's default watcher, labelled with the
        // creating-message string.
        UserDataManager.createCannedMessage(message, new BaseDataManager.DataManagerListener<CannedMessage>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the server message is shown in an info dialog and this dialog is
                // closed, so the typed text is discarded.
                DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                AddOrUpdateCannedMessDialog.this.dismiss();
            }

            @Override
            public void onResponse(CannedMessage response) {
                if (cannedMessSelectedInterface != null) {
                    cannedMessSelectedInterface.messageSelect(response);
                    // Dismissal sits inside the null check, so without a callback the dialog stays
                    // open after success.
                    AddOrUpdateCannedMessDialog.this.dismiss();
                }
            }
        }, getMainActivity().getDefaultProgressWatcher(getString(R.string.creating_new_message)));
    }

    private void updateCannedMessage(String message) {
        // The update is keyed by the id of the message passed to the constructor; only the text
        // changes.
        UserDataManager.updateCannedMessage(cannedMessage.getId(), message, new BaseDataManager.DataManagerListener<CannedMessage>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                AddOrUpdateCannedMessDialog.this.dismiss();
            }

            @Override
            public void onResponse(CannedMessage response) {
                if (cannedMessSelectedInterface != null) {
                    // Copies the returned text into the local object so that other holders of the
                    // same reference see the edit.
                    cannedMessage.setMessage(response.getMessage());
                    cannedMessSelectedInterface.messageSelect(response);
                    AddOrUpdateCannedMessDialog.this.dismiss();
                }
            }
        }, getMainActivity().getDefaultProgressWatcher(getString(R.string.editing_message)));
    }
}
