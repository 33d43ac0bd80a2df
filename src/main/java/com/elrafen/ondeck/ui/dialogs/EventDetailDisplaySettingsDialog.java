/*
 * Shows five switches that choose which columns an event detail view displays, each backed by a
 * boolean in PersistenceManager that defaults to true. onCreateView binds the switches and
 * buttons, and onStart loads the stored values into the switches. Done writes the values back and
 * then notifies the listener if one is set. Cancel closes without saving.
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

public class EventDetailDisplaySettingsDialog extends BaseDialog {
    /**
     * switchNotes is read and stored under the splits-column key, not a notes key.
     */
    private Switch switchNotes;
    private Switch switchAge;
    private Switch switchGender;
    private Switch switchTime;
    private Switch switchAssignedEvent;

    private EventDetailDisplaySettingsDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_detail_display_settings_dlg, container, false);
        switchNotes = view.findViewById(R.id.switchNotes);
        switchAge = view.findViewById(R.id.switchAge);
        switchGender = view.findViewById(R.id.switchGender);
        switchTime = view.findViewById(R.id.switchTime);
        switchAssignedEvent = view.findViewById(R.id.switchAssignedEvent);

        switchNotes.setTypeface(UIHelper.defaultAppRegularFont);
        switchAge.setTypeface(UIHelper.defaultAppRegularFont);
        switchTime.setTypeface(UIHelper.defaultAppRegularFont);
        switchAssignedEvent.setTypeface(UIHelper.defaultAppRegularFont);
        switchGender.setTypeface(UIHelper.defaultAppRegularFont);

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are saved before the listener runs, so onDoneButtonClicked can read the
                // new settings from PersistenceManager.
                EventDetailDisplaySettingsDialog.this.dismiss();
                EventDetailDisplaySettingsDialog.this.saveSelectOptions();
                // The listener is optional. Without one, the settings are still saved.
                if(null != EventDetailDisplaySettingsDialog.this.listener) {
                    EventDetailDisplaySettingsDialog.this.listener.onDoneButtonClicked();
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without saveSelectOptions leaves the stored settings unchanged.
                EventDetailDisplaySettingsDialog.this.dismiss();
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than in onCreateView resets the switches to the stored values each
        // time the dialog starts again, discarding toggles that were never saved.
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "EventDetailDisplaySettingsDialog";
        super.onAttach(activity);
    }

    public EventDetailDisplaySettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(EventDetailDisplaySettingsDialogListener listener) {
        this.listener = listener;
    }

    private void displaySelectOptions() {
        // A missing key reads as true, so every column shows until the user turns it off.
        switchNotes.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true));
        switchAge.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true));
        switchGender.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true));
        switchTime.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true));
        switchAssignedEvent.setChecked(PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true));
    }

    /**
     * The keys must match those in displaySelectOptions for each switch to round-trip its value.
     */
    private void saveSelectOptions() {
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", switchNotes.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", switchAge.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", switchGender.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", switchTime.isChecked());
        PersistenceManager.putBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", switchAssignedEvent.isChecked());
    }

    /**
     * Called by Done after the settings have been saved.
     */
    public interface EventDetailDisplaySettingsDialogListener {
        void onDoneButtonClicked();
    }
}
