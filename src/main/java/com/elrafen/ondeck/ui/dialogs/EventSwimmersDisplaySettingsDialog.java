/*
 * Lets the user switch six columns of the event swimmers list on or off and stores each choice as
 * a boolean in PersistenceManager. onStart reads each stored value into its switch, defaulting to
 * on when nothing is stored. Done writes all six values back before notifying the listener. Cancel
 * only dismisses, so any switch changes are discarded.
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

public class EventSwimmersDisplaySettingsDialog extends BaseDialog {

    public static interface EventSwimmersDisplaySettingsDialogListener {

        void onDoneButtonClicked();
    }

    /**
     * Optional; Done checks for null before calling it.
     */
    private EventSwimmersDisplaySettingsDialogListener listener;

    private Switch switchNotes;
    private Switch switchAge;
    private Switch switchTime;
    private Switch switchStatus;
    private Switch switchSplits;
    private Switch switchAssignedEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.event_swimmers_display_settings_dlg, container, false);

        switchNotes = (Switch) view.findViewById(R.id.switchNotes);
        switchAge = (Switch) view.findViewById(R.id.switchAge);
        switchTime = (Switch) view.findViewById(R.id.switchTime);
        switchStatus = (Switch) view.findViewById(R.id.switchStatus);
        switchSplits = (Switch) view.findViewById(R.id.switchSplits);
        switchAssignedEvent = (Switch) view.findViewById(R.id.switchAssignedEvent);

        // Applies the app's regular font to each switch label.
        switchNotes.setTypeface(UIHelper.defaultAppRegularFont);
        switchAge.setTypeface(UIHelper.defaultAppRegularFont);
        switchTime.setTypeface(UIHelper.defaultAppRegularFont);
        switchStatus.setTypeface(UIHelper.defaultAppRegularFont);
        switchSplits.setTypeface(UIHelper.defaultAppRegularFont);
        switchAssignedEvent.setTypeface(UIHelper.defaultAppRegularFont);

        view.findViewById(R.id.btnDone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first still works because the switches keep their state. The
                        // values are stored before the listener runs, so they are already saved
                        // when the callback fires.
                        dismiss();
                        saveSelectOptions();
                        if (listener != null) {
                            listener.onDoneButtonClicked();
                        }
                    }
                });

        view.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without saving; the next start reloads the stored values.
                        dismiss();
                    }
                });

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the switches show stored values rather than unsaved toggles from
        // an earlier showing.
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before the base call so that it is in place while the base attach runs.
        dialogName = "EventSwimmersDisplaySettingsDialog";
        super.onAttach(activity);
    }

    public EventSwimmersDisplaySettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(EventSwimmersDisplaySettingsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each key defaults to true, so every column shows until a value is stored. These key strings
     * must match the ones in saveSelectOptions one for one.
     */
    private void displaySelectOptions() {
        switchNotes.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_ES_NOTES_COLUMN", true));
        switchAge.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_AGE_COLUMN", true));
        switchTime.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_ES_TIME_COLUMN", true));
        switchStatus.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_STATUS_COLUMN", true));
        switchSplits.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_SPLITS_COLUMN", true));
        switchAssignedEvent.setChecked(PersistenceManager.getBoolean("KEY_DISPLAY_ASSIGNED_EVENT_COLUMN", true));
    }

    /**
     * Writes every switch, not only the changed ones, overwriting each stored value.
     */
    private void saveSelectOptions() {
        PersistenceManager.putBoolean("KEY_DISPLAY_ES_NOTES_COLUMN", switchNotes.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_AGE_COLUMN", switchAge.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_ES_TIME_COLUMN", switchTime.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_STATUS_COLUMN", switchStatus.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_SPLITS_COLUMN", switchSplits.isChecked());
        PersistenceManager.putBoolean("KEY_DISPLAY_ASSIGNED_EVENT_COLUMN", switchAssignedEvent.isChecked());
    }
}
