/*
 * Acts as a factory for the three views of the attendance comparison screen: a practice header, a
 * title bar and a list. setEventNotify gives the title view and the list one shared
 * ICompareAttendanceTitle, so each can push changes into the other. getString supplies the fixed
 * label "Attendance".
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.util.Pair;

import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;

public class CompareViewProvider implements ICompareViewProvider<PracticeDetailHeaderView, CompareAttendanceTitleView, CompareAttendanceListView> {
    @Override
    public PracticeDetailHeaderView getHeaderView(Context context) {
        // Each getter builds a new view on every call, so the caller owns the instance and should
        // keep it.
        return new PracticeDetailHeaderView(context);
    }

    @Override
    public CompareAttendanceTitleView getTitleView(Context context) {
        return new CompareAttendanceTitleView(context);
    }

    @Override
    public CompareAttendanceListView getListView(Context context) {
        return new CompareAttendanceListView(context);
    }

    @Override
    public void setEventNotify(final CompareAttendanceListView listview, final CompareAttendanceTitleView titleView) {
        // One callback object handles both directions: a checkbox change in the title updates the
        // list, and all-checked or hide signals from the list go to the title.
        ICompareAttendanceTitle titleEvent = new ICompareAttendanceTitle() {
            @Override
            public void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE sttCheck) {
                // The selection state is set before refreshView, so the list redraws with the new
                // state.
                listview.setSttCheckAttendance(sttCheck);
                listview.refreshView();
            }

            @Override
            public void attendanceItemAllCheck(Pair<Boolean, Boolean> isCheckAll) {
                titleView.attendanceItemAllCheck(isCheckAll);
            }

            @Override
            public void hideAttendanceCheckBox() {
                titleView.hideAttendanceCheckBox();
            }
        };
        // Both views must have been created before this is called, since the callback holds them
        // as final captures.
        titleView.setComAttenTitleEvent(titleEvent);
        listview.setLister(titleEvent);
    }

    @Override
    public String getString() {
        return "Attendance";
    }

}
