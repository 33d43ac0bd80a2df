/*
 * Shows a header with a practice count, an attendance figure and a total distance, filled from an
 * AttendanceHeaderData value by showData. The current attendance and distance units live in
 * fields. Both are null when the data has no practices, which makes each figure show "---" and
 * makes its tap do nothing. Tapping the attendance area switches between percent and count and
 * saves the choice through ApplicationDataManager, so the next showData starts from it. Tapping
 * the distance area switches between meters and yards for this view only, and the next showData
 * resets it to the data's own unit.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;

public class AttendanceInfoHeaderView extends LinearLayout {
    protected  TextView txtDistance;
    protected  TextView txtPractices;
    protected  TextView txtDistanceUnit;
    protected  TextView txtAttendancePercentage;
    protected View icnAttendanceDisplaySettings;
    protected View btnAttendanceDisplaySettings;
    protected View btnDistance;

    protected Constants.ATTENDANCE_DISPLAY_SETTINGS attendanceUnit;
    protected Constants.DISTANCE_DISPLAY_UNIT distanceUnit;
    protected AttendanceHeaderData data;

    public AttendanceInfoHeaderView(Context context) {
        super(context);
        this.init(null);
    }

    public AttendanceInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public AttendanceInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    /**
     * A null argument is ignored and the previous data stays shown. presetAttendanceUnit must run
     * before setAttendanceValue, which is given the unit it sets.
     */
    public void showData(AttendanceHeaderData data){
        if(data == null) return;
        this.data = data;
        this.presetAttendanceUnit();
        boolean hasData = this.data.getPracticeCounts() > 0;
        this.distanceUnit = !hasData ? null : this.data.getDistanceUnit();
        // The practice count is an int and is shown as is.
        this.txtPractices.setText(String.valueOf(this.data.getPracticeCounts()));
        this.setAttendanceValue(this.attendanceUnit);
        this.setDistanceValue(this.distanceUnit);
    }

    protected void presetAttendanceUnit(){
        boolean hasData = this.data.getPracticeCounts() > 0;
        if(!hasData){
            this.attendanceUnit = null;
        }else{
            this.attendanceUnit = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef();
        }
    }

    /**
     * The number comes from the parameter but the label comes from the distanceUnit field, so
     * callers pass that field, as both showData and the distance click do.
     */
    protected void setDistanceValue(Constants.DISTANCE_DISPLAY_UNIT distanceDisplayUnit){
        if(distanceDisplayUnit == null){
            this.txtDistance.setText("---");
            this.txtDistanceUnit.setText("");
        }else {
            float distance = this.data.getDistance(distanceDisplayUnit);
            this.txtDistance.setText(UIHelper.getTotalDistanceString(distance));
            this.txtDistanceUnit.setText(this.distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.YARDS ? "YARDS" : "METERS");
        }
    }

    /**
     * E.g. 87 becomes "87%"; the settings icon is hidden in percent mode.
     */
    protected void showAttendancePercentageValue(int percentValue){
        String percentStr = String.valueOf(percentValue + "%");
        this.txtAttendancePercentage.setText(percentStr);
        this.icnAttendanceDisplaySettings.setVisibility(View.GONE);
        this.txtAttendancePercentage.setGravity(Gravity.CENTER);
    }

    protected void setAttendanceValue(Constants.ATTENDANCE_DISPLAY_SETTINGS attendanceUnit) {
        if(attendanceUnit == null){
            this.txtAttendancePercentage.setText("---");
            this.txtAttendancePercentage.setGravity(Gravity.CENTER);
            this.icnAttendanceDisplaySettings.setVisibility(View.GONE);
            return;
        }

        // The float is truncated to an int for display, so a percent of 87.9 shows as 87%.
        float value = attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? this.data.getAttendancePercent() : this.data.getAttendanceCount();
        if (attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            this.showAttendancePercentageValue((int) value);
        } else {
            // Count mode shows the settings icon and aligns the text to the start, unlike the
            // centered percent and placeholder.
            this.txtAttendancePercentage.setText("" + (int) value);
            this.icnAttendanceDisplaySettings.setVisibility(View.VISIBLE);
            this.txtAttendancePercentage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    protected int getResourceLayout() {
        return R.layout.attendance_info_header_view;
    }

    protected void initUIControls(View view) {
        this.txtDistance = view.findViewById(R.id.txtDistance);
        this.txtDistanceUnit = view.findViewById(R.id.txtDistanceUnit);
        this.txtPractices = view.findViewById(R.id.txtPractices);
        this.txtAttendancePercentage = view.findViewById(R.id.txtAttendancePercentage);
        this.icnAttendanceDisplaySettings = view.findViewById(R.id.icnAttendanceDisplaySettings);
        this.btnAttendanceDisplaySettings = view.findViewById(R.id.btnAttendanceDisplaySettings);
        this.btnDistance = view.findViewById(R.id.btnDistance);

        this.btnAttendanceDisplaySettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while there is no data; otherwise flips the unit and saves it before
                // redrawing.
                if(attendanceUnit == null) return;
                attendanceUnit = attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
                ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(attendanceUnit);
                setAttendanceValue(attendanceUnit);
            }
        });

        this.btnDistance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while there is no data; the toggled unit is not saved, unlike the
                // attendance setting.
                if(distanceUnit == null) return;
                distanceUnit = distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS ? Constants.DISTANCE_DISPLAY_UNIT.YARDS : Constants.DISTANCE_DISPLAY_UNIT.METERS;
                setDistanceValue(distanceUnit);
            }
        });

        // For teams without swimming, every view whose content description matches the component
        // string is hidden.
        if (!Constants.isTeamHasSwimming()) {
            ArrayList<View> nodesWithText = new ArrayList<>();
            view.findViewsWithText(nodesWithText, UIHelper.getResourceString(R.string.ondeck_component), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View childWithText : nodesWithText) {
                childWithText.setVisibility(GONE);
            }
        }
    }

    /**
     * The layout is inflated without a parent, so it is added with explicit full-width,
     * wrap-height parameters. getResourceLayout and initUIControls are overridable and run during
     * construction, before a subclass's own fields are set.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View view = inflater.inflate(this.getResourceLayout(), null);
        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.initUIControls(view);
    }

    public static class AttendanceHeaderData {
        public AttendanceHeaderData() {
        }

        /**
         * Returns the stored distance rounded to a whole number when outUnit equals the stored
         * unit, and a converted, unrounded value otherwise. For example, 1000.4 stored in METERS
         * gives 1000 for METERS and convertMeterToYard(1000.4) for YARDS. With no stored unit, any
         * non-null outUnit counts as different and is converted.
         */
        public float getDistance(Constants.DISTANCE_DISPLAY_UNIT outUnit) {
            if (outUnit != this.distanceUnit) {
                return outUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS ? Utils.convertYardToMeter(this.distance) : Utils.convertMeterToYard(this.distance);
            } else {
                return Math.round(this.distance);
            }
        }

        /**
         * Sets every field but classCounts, which stays 0 unless setClassCounts is called.
         */
        public AttendanceHeaderData(float distance, Constants.DISTANCE_DISPLAY_UNIT distanceUnit, float attendancePercent, float attendanceCount, int practiceCounts) {
            this.setDistance(distance);
            this.setDistanceUnit(distanceUnit);
            this.setAttendanceCount(attendanceCount);
            this.setAttendancePercent(attendancePercent);
            this.setPracticeCounts(practiceCounts);
        }

        public int getClassCounts() {
            return classCounts;
        }

        public void setClassCounts(int classCounts) {
            this.classCounts = classCounts;
        }

        public void setDistanceUnit(Constants.DISTANCE_DISPLAY_UNIT distanceUnit) {
            this.distanceUnit = distanceUnit;
        }

        public Constants.DISTANCE_DISPLAY_UNIT getDistanceUnit() {
            return distanceUnit;
        }

        public float getAttendancePercent() {
            return attendancePercent;
        }

        public void setAttendancePercent(float attendancePercent) {
            this.attendancePercent = attendancePercent;
        }

        public float getAttendanceCount() {
            return attendanceCount;
        }

        public void setAttendanceCount(float attendanceCount) {
            this.attendanceCount = attendanceCount;
        }

        public int getPracticeCounts() {
            return practiceCounts;
        }

        public void setPracticeCounts(int practiceCounts) {
            this.practiceCounts = practiceCounts;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        private int practiceCounts;
        private float distance;
        private Constants.DISTANCE_DISPLAY_UNIT distanceUnit;
        private float attendancePercent;
        private float attendanceCount;
        private int classCounts;

    }
}
