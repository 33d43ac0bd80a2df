/*
 * Lets the user pick one of three ways to group best times (course, stroke or distance) and
 * returns the choice when Done is tapped. Each option has a label and a radio button, and both
 * route to the same select method. That method records the option in selectedOption, clears all
 * three rows through resetSelection, then checks that row's button and colours its label green.
 * The starting row comes from the constructor argument, or COURSE if none was given, and is
 * applied once the views exist. Done and Cancel both dismiss first, and only Done passes the
 * selection to the listener.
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
import com.elrafen.ondeck.entities.Constants.BEST_TIME_GROUP_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberBestTimeGroupByDialog extends BaseDialog {
    private MemberBestTimeGroupByDialogListener listener;
    private TextView txtCourse, txtStroke, txtDistance;
    private RadioButton btnCourse, btnStroke, btnDistance;
    private Button btnDone;
    /**
     * Holds the starting choice before the views exist and the current choice afterwards. Once the
     * view is built, only the three select methods change it.
     */
    private BEST_TIME_GROUP_BY selectedOption;

    public MemberBestTimeGroupByDialog() {
    }

    /**
     * The no-argument constructor leaves selectedOption null, and onCreateView then falls back to
     * COURSE; this constructor supplies the initial choice.
     */
    public MemberBestTimeGroupByDialog(BEST_TIME_GROUP_BY selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_besttime_group_by_dlg,
                container, false);
        txtCourse = (TextView) rootView.findViewById(R.id.txtCourse);
        txtStroke = (TextView) rootView.findViewById(R.id.txtStroke);
        txtDistance = (TextView) rootView.findViewById(R.id.txtDistance);
        btnCourse = (RadioButton) rootView.findViewById(R.id.btnCourse);
        btnStroke = (RadioButton) rootView.findViewById(R.id.btnStroke);
        btnDistance = (RadioButton) rootView.findViewById(R.id.btnDistance);
        txtCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseSelected();
            }
        });
        txtStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strokeSelected();
            }
        });
        txtDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distanceSelected();
            }
        });
        btnCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseSelected();
            }
        });
        btnStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strokeSelected();
            }
        });
        btnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distanceSelected();
            }
        });

        btnDone = (Button) rootView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // After onCreateView this value is never null, because the switch below always
                // calls one of the select methods.
                if (listener != null) listener.onDoneButtonClicked(getSelection());
            }
        });

        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel reports no selection, so the caller keeps whatever grouping it already
                // had.
                if (listener != null) listener.onCancelButtonClicked();
            }
        });

        // A null option falls back to COURSE. The default branch covers COURSE itself and any
        // other constant of the enum.
        switch (selectedOption != null ? selectedOption : BEST_TIME_GROUP_BY.COURSE) {
            case STROKE:
                strokeSelected();
                break;
            case DISTANCE:
                distanceSelected();
                break;
            default:
                courseSelected();
                break;
        }

        expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "MemberBestTimeGroupByDialog";
        super.onAttach(activity);
    }

    public MemberBestTimeGroupByDialogListener getListener() {
        return listener;
    }

    public void setListener(MemberBestTimeGroupByDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing all three rows first keeps exactly one row checked and green. Without it, a
     * previously chosen button would stay checked next to the new one.
     */
    private void resetSelection() {
        btnCourse.setChecked(false);
        btnStroke.setChecked(false);
        btnDistance.setChecked(false);
        txtCourse.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtStroke.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
    }

    private BEST_TIME_GROUP_BY getSelection() {
        return selectedOption;
    }

    /**
     * This must run only after onCreateView has found the views, since resetSelection touches all
     * six of them.
     */
    private void courseSelected() {
        selectedOption = BEST_TIME_GROUP_BY.COURSE;
        resetSelection();
        btnCourse.setChecked(true);
        txtCourse.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    /**
     * For example, tapping the Stroke label calls this method, which sets STROKE, unchecks all
     * buttons and turns all labels black. It then checks btnStroke and turns txtStroke green, and
     * Done would now report STROKE.
     */
    private void strokeSelected() {
        selectedOption = BEST_TIME_GROUP_BY.STROKE;
        resetSelection();
        btnStroke.setChecked(true);
        txtStroke.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    private void distanceSelected() {
        selectedOption = BEST_TIME_GROUP_BY.DISTANCE;
        resetSelection();
        btnDistance.setChecked(true);
        txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
    }

    /**
     * Callbacks arrive after the dialog has been dismissed. onDoneButtonClicked receives the
     * option shown as selected at that moment.
     */
    public interface MemberBestTimeGroupByDialogListener{
        public void onCancelButtonClicked();

        public void onDoneButtonClicked(BEST_TIME_GROUP_BY group_by);
    }
}
