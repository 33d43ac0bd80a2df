/*
 * Second header layout whose classes block, practices block and separator line switch with the
 * attendance view-by setting. setViewBy shows the classes block for CLASS, the practices block for
 * PRACTICE, and both with the line otherwise. SESMemberAttendanceView calls it whenever its filter
 * changes.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Constants;

public class StudentAttendanceInfoHeaderViewV2 extends StudentAttendanceInfoHeaderView {

    /**
     * Bound in initUIControls, which must run before setViewBy.
     */
    protected View line, btnClasses, btnPractices;

    public StudentAttendanceInfoHeaderViewV2(Context context) {
        super(context);
    }

    public StudentAttendanceInfoHeaderViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentAttendanceInfoHeaderViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * GONE removes the hidden block from the layout entirely. Any value other than CLASS or
     * PRACTICE, ALL or null included, shows both blocks and the separator line.
     */
    public void setViewBy(Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy) {
        if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS) {
            btnPractices.setVisibility(View.GONE);
            btnClasses.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE) {
            btnPractices.setVisibility(View.VISIBLE);
            btnClasses.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btnPractices.setVisibility(View.VISIBLE);
            btnClasses.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.student_attendance_header_info_view_v2;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        line = view.findViewById(R.id.line);
        btnClasses = view.findViewById(R.id.btnClasses);
        btnPractices = view.findViewById(R.id.btnPractices);
    }
}
