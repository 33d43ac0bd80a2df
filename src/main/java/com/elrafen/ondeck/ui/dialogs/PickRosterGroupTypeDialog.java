/*
 * Lets the user choose one roster group type from the cached type list and reports the choice
 * through a Done or Cancel callback. Each start rebuilds the rows. Tapping a row stores it as the
 * selected type through the inherited onOptionSelected hook. Done and Cancel both dismiss the
 * dialog first and then notify the listener, if one is set.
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
import com.elrafen.ondeck.entities.RosterGroupType;

public class PickRosterGroupTypeDialog extends PickBaseDialog {
    public interface PickRosterGroupTypeDialogListener {
        void onDoneButtonClicked(RosterGroupType selectedType);
        void onCancelButtonClicked();
    }

    private Button btnDone;
    private LinearLayout ltTypes;
    private PickRosterGroupTypeDialogListener listener;
    private RosterGroupType selectedType;

    public PickRosterGroupTypeDialog() {
    }

    /**
     * Presets the type returned on Done if the user never taps a row; the rows themselves are all
     * drawn unselected.
     */
    public PickRosterGroupTypeDialog(RosterGroupType rosterGroupType) {
        this.selectedType = rosterGroupType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_roster_group_type_dlg, container, false);
        this.ltTypes = rootView.findViewById(R.id.ltTypes);

        this.btnDone = rootView.findViewById(R.id.btnDone);
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does not require a choice: selectedType is still null when passed to the
                // listener if nothing was preset or tapped.
                PickRosterGroupTypeDialog.this.dismiss();
                if(PickRosterGroupTypeDialog.this.listener != null) {
                    PickRosterGroupTypeDialog.this.listener.onDoneButtonClicked(PickRosterGroupTypeDialog.this.selectedType);
                }
            }
        });

        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickRosterGroupTypeDialog.this.dismiss();
                if(PickRosterGroupTypeDialog.this.listener != null) {
                    PickRosterGroupTypeDialog.this.listener.onCancelButtonClicked();
                }
            }
        });
        this.expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rows are rebuilt on each start, so they follow the current cached type list.
        this.displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickRosterGroupTypeDialog";
        super.onAttach(activity);
    }

    public PickRosterGroupTypeDialogListener getListener() {
        return listener;
    }

    public void setListener(PickRosterGroupTypeDialogListener listener) {
        this.listener = listener;
    }

    public RosterGroupType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(RosterGroupType selectedType) {
        this.selectedType = selectedType;
    }

    private void displaySelectOptions() {
        // Clearing first keeps rows from piling up when onStart runs again for the same dialog.
        this.ltTypes.removeAllViews();
        for(RosterGroupType rosterGroupType : CacheDataManager.getRosterGroupTypes()) {
            this.ltTypes.addView(this.createFilterListItem(this.ltTypes, rosterGroupType, false));
        }
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // The cast holds because displaySelectOptions builds every row from a RosterGroupType.
        this.selectedType = (RosterGroupType) option;
    }
}
