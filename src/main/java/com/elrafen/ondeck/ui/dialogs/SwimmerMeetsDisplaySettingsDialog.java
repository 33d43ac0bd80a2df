/*
 * Lets the user switch eight columns of the swimmer events display on or off, each stored as a
 * boolean in PersistenceManager. The switches are read from storage in onStart and written back
 * only when Done is pressed. After that the listener is told, so it can redraw. Cancel just
 * dismisses and leaves the stored values unchanged. A flag held in the fragment arguments decides
 * whether the declared-user section is shown.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SwimmerMeetsDisplaySettingsDialog extends BaseDialog {
    private Switch switchAgeGroup;
    private Switch switchGender;
    private Switch switchEventNumber;
    private Switch switchBestTime;
    private Switch switchEntryTime;
    private Switch switchApprovalStatus;
    private Switch switchBonus;
    private Switch switchExhibition;
    /**
     * Held only in this field, not in the arguments, so it must be set again after the system
     * re-creates the dialog.
     */
    private SwimmerMeetsDisplaySettingsDialogListener listener;
    private boolean isDeclaredUserSettings;

    public SwimmerMeetsDisplaySettingsDialog() {

    }

    /**
     * The choice is kept in the arguments, so a system re-creation of this fragment through the
     * no-argument constructor shows the same sections.
     */
    public SwimmerMeetsDisplaySettingsDialog(boolean isDeclaredUserSettings) {
        Bundle args = new Bundle();
        args.putBoolean("isDeclaredUserSettings", isDeclaredUserSettings);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the flag from the arguments written by the boolean constructor. The no-argument
        // constructor writes none, so this relies on the boolean one having been used.
        isDeclaredUserSettings = getArguments().getBoolean("isDeclaredUserSettings");
        View view = inflater.inflate(R.layout.swimmer_meets_display_settings_dlg, container, false);
        switchAgeGroup = (Switch) view.findViewById(R.id.switchAgeGroup);
        switchGender = (Switch) view.findViewById(R.id.switchGender);
        switchEventNumber = (Switch) view.findViewById(R.id.switchEventNumber);
        switchBestTime = (Switch) view.findViewById(R.id.switchBestTime);
        switchEntryTime = (Switch) view.findViewById(R.id.switchEntryTime);
        switchApprovalStatus = (Switch) view.findViewById(R.id.switchApprovalStatus);
        switchBonus = (Switch) view.findViewById(R.id.switchBonus);
        switchExhibition = (Switch) view.findViewById(R.id.switchExhibition);

        // Every switch gets the same regular font.
        switchAgeGroup.setTypeface(UIHelper.defaultAppRegularFont);
        switchGender.setTypeface(UIHelper.defaultAppRegularFont);
        switchEventNumber.setTypeface(UIHelper.defaultAppRegularFont);
        switchBestTime.setTypeface(UIHelper.defaultAppRegularFont);
        switchEntryTime.setTypeface(UIHelper.defaultAppRegularFont);
        switchApprovalStatus.setTypeface(UIHelper.defaultAppRegularFont);
        switchBonus.setTypeface(UIHelper.defaultAppRegularFont);
        switchExhibition.setTypeface(UIHelper.defaultAppRegularFont);

        // GONE removes the ltDeclared block from layout entirely unless the dialog was built for
        // declared user settings.
        view.findViewById(R.id.ltDeclared).setVisibility(isDeclaredUserSettings ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Values are saved before the listener is called, so onDoneButtonClicked can read
                // the new settings from PersistenceManager.
                dismiss();
                saveSelectOptions();
                if (listener != null)
                    listener.onDoneButtonClicked();
            }
        });

        // Nothing is saved, so toggled switches are discarded and the next onStart reloads the
        // stored values.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the view exists, so the switches show the stored values and
        // any unsaved toggles are overwritten.
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "SwimmerMeetsDisplaySettingsDialog";
        super.onAttach(activity);
    }

    public static interface SwimmerMeetsDisplaySettingsDialogListener {
        void onDoneButtonClicked();
    }

    public SwimmerMeetsDisplaySettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(SwimmerMeetsDisplaySettingsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each key defaults to true, so a column never saved shows as on. These keys must match those
     * in saveSelectOptions one to one.
     */
    private void displaySelectOptions() {
        switchAgeGroup.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true));
        switchGender.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", true));
        switchEventNumber.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", true));
        switchEntryTime.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", true));
        switchBestTime.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true));
        switchApprovalStatus.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", true));
        switchBonus.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", true));
        switchExhibition.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", true));
    }

    /**
     * Writes all eight switches, whether or not the user changed them.
     */
    private void saveSelectOptions() {
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", switchAgeGroup.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", switchGender.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", switchEventNumber.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", switchEntryTime.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", switchBestTime.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", switchApprovalStatus.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", switchBonus.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", switchExhibition.isChecked());
    }
}
