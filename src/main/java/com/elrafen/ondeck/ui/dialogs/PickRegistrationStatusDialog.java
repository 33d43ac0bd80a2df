/*
 * Single-choice list of every registration status from the cached select options, with no row
 * checked at first. A tap reaches onOptionSelected, which stores the chosen status. Done refuses
 * to close until a status has been picked, then passes the status to the listener. Cancel
 * dismisses and notifies without a value.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RegistrationStatus;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class PickRegistrationStatusDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickRegistrationStatusDialog.PickRegistrationStatusDialogListener listener;
    private RegistrationStatus selectedRegistrationStatus;

    public PickRegistrationStatusDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.pick_registration_status_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A warning is shown and the dialog stays open, so the listener never receives a
                // null status from Done.
                if(selectedRegistrationStatus == null){
                    DialogHelper.displayWarningDialog(getActivity(),
                            UIHelper.getResourceString(getContext(), R.string.message_registration_status_required));
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedRegistrationStatus);
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadRegistrationStatuss();
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickRegistrationStatusDialog";
        super.onAttach(arg0);
    }

    public PickRegistrationStatusDialog.PickRegistrationStatusDialogListener getListener() {
        return listener;
    }

    public void setListener(PickRegistrationStatusDialog.PickRegistrationStatusDialogListener listener) {
        this.listener = listener;
    }

    private void loadRegistrationStatuss() {
        ltContainer.removeAllViews();
        List<RegistrationStatus> registrationStatuses = CacheDataManager.getSelectOptions().getRegistrationStatuses();
        for (RegistrationStatus registrationStatus : registrationStatuses) {
            // Every row starts unchecked, because this dialog accepts no initial status.
            ltContainer.addView(createFilterListItem(ltContainer, registrationStatus, false));
        }
    }
    @Override
    protected void onOptionSelected(FilterOption selectedItem) {
        // This assignment is the only one in the dialog, so Done's null check passes only after a
        // row tap.
        selectedRegistrationStatus = (RegistrationStatus)selectedItem;
    }

    public interface PickRegistrationStatusDialogListener {
        void onDoneButtonClicked(RegistrationStatus status);

        void onCancelButtonClicked();
    }
}
