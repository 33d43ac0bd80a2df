/*
 * Lets the user pick which of ten roster columns to show, each stored as a boolean preference
 * under its own key. onCreateView binds the switches and gives each option a separate button that
 * toggles its switch. onStart then loads every switch from the stored values, defaulting to shown,
 * and hides the sub billing group row when the cache reports that feature disabled. Done writes
 * all ten values back and then notifies the optional listener. Cancel only dismisses, so toggles
 * made since the dialog started are thrown away.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;

public class USASDisplaySettingsDialog extends BaseDialog {

    public interface USASDisplaySettingsDialogListener {
        void onDoneButtonClicked();
    }

    /**
     * One switch per column preference, read in displaySelectOptions and written in
     * saveSelectOptions under matching DISPLAY_*_COLUMN keys.
     */
    private CompoundButton chkIDCard;
    private CompoundButton chkBillingGroup;
    private CompoundButton chkLastConfirm;
    private CompoundButton chkLastRegGenDate;
    private CompoundButton chkLocation;
    private CompoundButton chkMemberStatus;
    private CompoundButton chkRegStatus;
    private CompoundButton chkRoster;
    private CompoundButton chkSeason;
    private CompoundButton chkSubBillingGroup;
    /**
     * Container row of the sub billing option; hiding this container is how the option is removed
     * from view.
     */
    private View ltSubBillingGroup;

    private USASDisplaySettingsDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.usas_display_settings_dlg, container, false);

        chkIDCard = (CompoundButton) dialogView.findViewById(R.id.chkIDCard);
        chkBillingGroup = (CompoundButton) dialogView.findViewById(R.id.chkBillingGroup);
        chkLastConfirm = (CompoundButton) dialogView.findViewById(R.id.chkLastConfirm);
        chkLastRegGenDate = (CompoundButton) dialogView.findViewById(R.id.chkLastRegGenDate);
        chkLocation = (CompoundButton) dialogView.findViewById(R.id.chkLocation);
        chkMemberStatus = (CompoundButton) dialogView.findViewById(R.id.chkMemberStatus);
        chkRegStatus = (CompoundButton) dialogView.findViewById(R.id.chkRegStatus);
        chkRoster = (CompoundButton) dialogView.findViewById(R.id.chkRoster);
        chkSeason = (CompoundButton) dialogView.findViewById(R.id.chkSeason);

        ltSubBillingGroup = dialogView.findViewById(R.id.ltSubBillingGroup);
        // Looked up inside its container row rather than the whole dialog view, so the switch must
        // sit within ltSubBillingGroup in the layout.
        chkSubBillingGroup = (CompoundButton) ltSubBillingGroup.findViewById(R.id.chkSubBillingGroup);

        // Each option has its own button that flips the matching switch; the new state lives only
        // in the switch until Done saves it.
        dialogView.findViewById(R.id.btnIDCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkIDCard.toggle();
            }
        });

        dialogView.findViewById(R.id.btnLastConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkLastConfirm.toggle();
            }
        });

        dialogView.findViewById(R.id.btnSeason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkSeason.toggle();
            }
        });

        dialogView.findViewById(R.id.btnBillingGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkBillingGroup.toggle();
            }
        });

        dialogView.findViewById(R.id.btnRoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkRoster.toggle();
            }
        });

        dialogView.findViewById(R.id.btnLastRegGenDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkLastRegGenDate.toggle();
            }
        });

        dialogView.findViewById(R.id.btnRegStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkRegStatus.toggle();
            }
        });

        dialogView.findViewById(R.id.btnMemberStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkMemberStatus.toggle();
            }
        });

        dialogView.findViewById(R.id.btnSubBillingGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkSubBillingGroup.toggle();
            }
        });

        dialogView.findViewById(R.id.btnLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkLocation.toggle();
            }
        });

        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switches are still held by the fields after dismiss, so the save reads the
                // states as they were when Done was tapped.
                dismiss();
                saveSelectOptions();
                // The listener is optional and runs only after every value has been stored, so it
                // can read the new settings.
                if (listener != null) {
                    listener.onDoneButtonClicked();
                }
            }
        });

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.expandViewByWidthForAllDevices(dialogView, 20, 20);

        return dialogView;
    }

    @Override
    public void onStart() {
        // Loading in onStart, after onCreateView has bound the switches, makes each start show the
        // stored values and drop any unsaved toggles.
        super.onStart();
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before the base onAttach runs so the name is in place during attach.
        dialogName = "USASDisplaySettingsDialog";
        super.onAttach(activity);
    }

    public USASDisplaySettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(USASDisplaySettingsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Any key that was never saved defaults to true, so on first use every column is shown. The
     * sub billing row's visibility follows CacheDataManager as it stands when the dialog starts.
     */
    private void displaySelectOptions() {
        chkBillingGroup.setChecked(PersistenceManager.getBoolean("DISPLAY_BILLING_COLUMN", true));
        chkIDCard.setChecked(PersistenceManager.getBoolean("DISPLAY_ID_CARD_COLUMN", true));
        chkLastConfirm.setChecked(PersistenceManager.getBoolean("DISPLAY_LAST_CONF_COLUMN", true));
        chkLastRegGenDate.setChecked(PersistenceManager.getBoolean("DISPLAY_LAST_REG_COLUMN", true));
        chkLocation.setChecked(PersistenceManager.getBoolean("DISPLAY_LOCATION_COLUMN", true));
        chkMemberStatus.setChecked(PersistenceManager.getBoolean("DISPLAY_MEMBER_STATUS_COLUMN", true));
        chkRegStatus.setChecked(PersistenceManager.getBoolean("DISPLAY_REG_STATUS_COLUMN", true));
        chkRoster.setChecked(PersistenceManager.getBoolean("DISPLAY_ROSTER_COLUMN", true));
        chkSeason.setChecked(PersistenceManager.getBoolean("DISPLAY_SEASON_COLUMN", true));
        chkSubBillingGroup.setChecked(PersistenceManager.getBoolean("DISPLAY_SUB_BILLING_COLUMN", true));

        ltSubBillingGroup.setVisibility(CacheDataManager.isSubBillingGroupEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the state of all ten switches under the same keys displaySelectOptions reads, so a
     * key changed in one method has to change in the other or the setting stops round-tripping.
     */
    private void saveSelectOptions() {
        PersistenceManager.putBoolean("DISPLAY_BILLING_COLUMN", chkBillingGroup.isChecked());
        PersistenceManager.putBoolean("DISPLAY_ID_CARD_COLUMN", chkIDCard.isChecked());
        PersistenceManager.putBoolean("DISPLAY_LAST_CONF_COLUMN", chkLastConfirm.isChecked());
        PersistenceManager.putBoolean("DISPLAY_LAST_REG_COLUMN", chkLastRegGenDate.isChecked());
        PersistenceManager.putBoolean("DISPLAY_LOCATION_COLUMN", chkLocation.isChecked());
        PersistenceManager.putBoolean("DISPLAY_MEMBER_STATUS_COLUMN", chkMemberStatus.isChecked());
        PersistenceManager.putBoolean("DISPLAY_REG_STATUS_COLUMN", chkRegStatus.isChecked());
        PersistenceManager.putBoolean("DISPLAY_ROSTER_COLUMN", chkRoster.isChecked());
        PersistenceManager.putBoolean("DISPLAY_SEASON_COLUMN", chkSeason.isChecked());
        // Saved even while its row is hidden; since the switch was loaded from this key, a hidden
        // option keeps its stored value.
        PersistenceManager.putBoolean("DISPLAY_SUB_BILLING_COLUMN", chkSubBillingGroup.isChecked());
    }
}
