/*
 * Lets the user pick one of four attendance groupings: roster group, location, most recent or
 * swimmer. Each option has a label and a radio button, and clicks on either go to the same select
 * method. That method clears all four options, then checks one button and colors its label green,
 * so exactly one option is marked. The initial choice comes from the constructor value. Done
 * reports getSelection, which reads the choice back from the radio buttons, while Cancel reports
 * no choice.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceWorkoutGroupByDialog extends BaseDialog {
    /**
     * Each label pairs with the radio button of the same suffix. The selection methods keep the
     * colors of both in step.
     */
    private TextView txtRoster;
    private TextView txtLocation;
    private TextView txtRecent;
    private TextView txtSwimmer;

    private RadioButton btnRoster;
    private RadioButton btnLocation;
    private RadioButton btnRecent;
    private RadioButton btnSwimmer;

    private Button btnDone;

    /**
     * Starting value given to the constructor. It is read only when the view is created and is not
     * updated by later clicks.
     */
    private Constants.ATTENDANCE_GROUP_BY groupBy;

    public AttendanceWorkoutGroupByDialog() {

    }

    /**
     * The empty constructor leaves groupBy null, and onCreateView then starts on Swimmer.
     */
    public AttendanceWorkoutGroupByDialog(Constants.ATTENDANCE_GROUP_BY groupByValue) {
        groupBy = groupByValue;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.attendance_workout_group_by_dlg, container, false);

        txtRoster = (TextView) view.findViewById(R.id.txtRoster);
        txtLocation = (TextView) view.findViewById(R.id.txtLocation);
        txtRecent = (TextView) view.findViewById(R.id.txtRecent);
        txtSwimmer = (TextView) view.findViewById(R.id.txtSwimmer);

        btnRoster = (RadioButton) view.findViewById(R.id.btnRoster);
        // The roster option's button text comes from label_member_2, while the swimmer label is
        // set from label_member further down.
        btnRoster.setText(UIHelper.getResourceString(R.string.label_member_2));
        btnLocation = (RadioButton) view.findViewById(R.id.btnLocation);
        btnRecent = (RadioButton) view.findViewById(R.id.btnRecent);
        btnSwimmer = (RadioButton) view.findViewById(R.id.btnSwimmer);

        // Tapping a label has the same effect as tapping its radio button.
        txtRoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rosterSelected();
            }
        });
        txtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSelected();
            }
        });
        txtRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostRecentSelected();
            }
        });
        txtSwimmer.setText(UIHelper.getResourceString(getContext(),R.string.label_member));
        txtSwimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swimmerSelected();
            }
        });
        btnRoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rosterSelected();
            }
        });
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSelected();
            }
        });
        btnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostRecentSelected();
            }
        });
        btnSwimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swimmerSelected();
            }
        });

        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and getSelection then reads the checked state
                // that the button fields still hold.
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(getSelection());
                }
            }
        });
        Button  btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        // A null value falls back to SWIMMER, and so does any value not listed here. For example,
        // a dialog built with LOCATION calls locationSelected, which checks btnLocation and turns
        // txtLocation green.
        switch (groupBy != null ? groupBy : Constants.ATTENDANCE_GROUP_BY.SWIMMER) {
            case SWIMMER:
                swimmerSelected();
                break;
            case ROSTER_GROUP:
                rosterSelected();
                break;
            case LOCATION:
                locationSelected();
                break;
            case MOST_RECENT:
                mostRecentSelected();
                break;
            default:
                swimmerSelected();
                break;
        }

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "AttendanceWorkoutGroupByDialog";
        super.onAttach(activity);
    }

    private AttendanceWorkoutGroupByDialogListener listener;

    public AttendanceWorkoutGroupByDialogListener getListener() {
        return listener;
    }

    public void setListener(AttendanceWorkoutGroupByDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unchecks every button and returns every label to black. Each select method calls this first
     * and then checks only its own button, which is what keeps a single option checked.
     */
    private void resetSelection() {
        btnRoster.setChecked(false);
        btnLocation.setChecked(false);
        btnRecent.setChecked(false);
        btnSwimmer.setChecked(false);

        txtRoster.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtLocation.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtRecent.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtSwimmer.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

    }

    /**
     * Checks the buttons in the order roster, location, recent. When none of those is checked, the
     * result is SWIMMER. For example, with only btnRecent checked, the first two tests fail and
     * MOST_RECENT is returned.
     */
    private Constants.ATTENDANCE_GROUP_BY getSelection() {
        if (btnRoster.isChecked()) {
            return Constants.ATTENDANCE_GROUP_BY.ROSTER_GROUP;
        } else if (btnLocation.isChecked()){
            return Constants.ATTENDANCE_GROUP_BY.LOCATION;
        } if (btnRecent.isChecked()){
            return Constants.ATTENDANCE_GROUP_BY.MOST_RECENT;
        } else{
            return Constants.ATTENDANCE_GROUP_BY.SWIMMER;
        }
    }

    /**
     * Every one of the four select methods follows the same steps: reset all options, check its
     * own button, then color its label green.
     */
    private void rosterSelected() {
        resetSelection();

        btnRoster.setChecked(true);
        txtRoster.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    private void locationSelected() {
        resetSelection();

        btnLocation.setChecked(true);
        txtLocation.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    private void mostRecentSelected() {
        resetSelection();

        btnRecent.setChecked(true);
        txtRecent.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    private void swimmerSelected() {
        resetSelection();

        btnSwimmer.setChecked(true);
        txtSwimmer.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    /**
     * onDoneButtonClicked receives the chosen grouping. onCancelButtonClicked carries no value,
     * and the caller's current grouping is left to the caller.
     */
    public interface AttendanceWorkoutGroupByDialogListener {
        public void onDoneButtonClicked(Constants.ATTENDANCE_GROUP_BY groupBy);
        public void onCancelButtonClicked();
    }
}
