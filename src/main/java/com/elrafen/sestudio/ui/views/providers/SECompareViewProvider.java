/*
 * Supplies the header, title and list views for the skill-and-attendance comparison screen and
 * links the title and list to each other. setEventNotify builds one listener that is registered on
 * both views: checkbox ticks in the title push a selection state into the list and redraw it,
 * while all-checked and hide requests from the list go back to the title. Both views must already
 * exist when setEventNotify is called, because it captures and registers on each.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.util.Pair;

import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.gomotion.attendance.home.view.CompareClassListView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.sestudio.ui.views.CompareClassTitleView;
import com.elrafen.sestudio.ui.views.ICompareClassTitle;

public class SECompareViewProvider implements ICompareViewProvider<ClassAttendanceHeaderView, CompareClassTitleView, CompareClassListView> {

    @Override
    public ClassAttendanceHeaderView getHeaderView(Context context) {
        return new ClassAttendanceHeaderView(context);
    }

    @Override
    public CompareClassTitleView getTitleView(Context context) {
        return new CompareClassTitleView(context);
    }

    @Override
    public CompareClassListView getListView(Context context) {
        return new CompareClassListView(context);
    }

    @Override
    public void setEventNotify(CompareClassListView listview, CompareClassTitleView titleView) {
        // One listener object carries traffic in both directions, so the title and the list only
        // reach each other through the two views captured here.
        ICompareClassTitle listener = new ICompareClassTitle() {
            @Override
            public void skillTickCheckbox(Constants.SELECT_COM_ATTENDANCE sttCheck) {
                listview.setSttCheckSkill(sttCheck);
                // The list is redrawn right after its skill state is set, so it shows the new
                // selection.
                listview.refreshView();
            }

            @Override
            public void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE sttCheck) {
                listview.setSttCheckAttendance(sttCheck);
                // Same order as the skill case: store the attendance state, then redraw.
                listview.refreshView();
            }

            @Override
            public void skillItemAllCheck(Pair<Boolean, Boolean> isAllCheck) {
                // The Pair of flags from the list is handed to the title view unchanged.
                titleView.skillItemAllCheck(isAllCheck);
            }

            @Override
            public void attendanceItemAllCheck(Pair<Boolean, Boolean> isAllCheck) {
                titleView.attendanceItemAllCheck(isAllCheck);
            }

            @Override
            public void hideSkillCheckBox() {
                // Hide requests are forwarded only to the title; the list is not touched.
                titleView.hideSkillCheckBox();
            }

            @Override
            public void hideAttendanceCheckBox() {
                titleView.hideAttendanceCheckBox();
            }
        };
        titleView.setComAttenTitleEvent(listener);
        listview.setLister(listener);
    }

    @Override
    public String getString() {
        // A fixed label string, not read from resources.
        return "Skill and Attendance";
    }
}
