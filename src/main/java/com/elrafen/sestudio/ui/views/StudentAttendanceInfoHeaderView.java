/*
 * Attendance header that adds a class count beside the practice count and uses its own layout.
 * showData lets the base class render first, then overwrites both count texts with plain integers.
 * The percentage shows "---" when both counts are zero. The display unit comes from a stored
 * setting that defaults to PERCENT.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;

import java.math.BigDecimal;

public class StudentAttendanceInfoHeaderView extends AttendanceInfoHeaderView {
    /**
     * Bound in initUIControls, which must run before showData writes to it.
     */
    private TextView txtClasses;

    public StudentAttendanceInfoHeaderView(Context context) {
        super(context);
    }

    public StudentAttendanceInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentAttendanceInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.student_attendance_header_info_view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        txtClasses = (TextView)view.findViewById(R.id.txtClasses);
    }

    @Override
    public void showData(AttendanceHeaderData attendanceSummaryData) {
        super.showData(attendanceSummaryData);
        // Overrides whatever the base wrote into the practices text, using the data the base call
        // has just stored.
        txtPractices.setText(getCountText(data.getPracticeCounts()));
        txtClasses.setText(getCountText(data.getClassCounts()));
    }

    @Override
    protected void presetAttendanceUnit() {
        attendanceUnit = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef();
        // A missing setting is set to PERCENT and saved, so later reads find a value.
        if (attendanceUnit == null) {
            attendanceUnit = Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT;
            ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(attendanceUnit);
        }
    }

    protected void showAttendancePercentageValue(int percentage) {
        // With no classes and no practices the percentage becomes a centered "---" and the
        // display-settings icon is removed from the layout; otherwise the base renders the value.
        if (data.getClassCounts() == 0 && data.getPracticeCounts() == 0) {
            txtAttendancePercentage.setText("---");
            txtAttendancePercentage.setGravity(Gravity.CENTER);
            icnAttendanceDisplaySettings.setVisibility(View.GONE);
        } else
            super.showAttendancePercentageValue(percentage);
    }

    //round number 
    private String getCountText(int count, boolean shouldDisplayZeroCount){
        // An int converts with scale 0, so toPlainString gives a plain integer: 120 stays "120"
        // even though stripTrailingZeros alone would print 1.2E+2. A count of 0 equals
        // BigDecimal.ZERO, so it becomes "" when zeros are hidden.
        BigDecimal number = new BigDecimal(count);
        String result = number.stripTrailingZeros().toPlainString();
        if (shouldDisplayZeroCount) return result;
        return number.equals(BigDecimal.ZERO) ? "": result;
    }

    /**
     * Always shows zeros, so a count of 0 is rendered as "0".
     */
    private String getCountText(int count){
        return getCountText(count, true);
    }
}
