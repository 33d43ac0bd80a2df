/*
 * Callbacks for a title view that controls attendance checkboxes: hiding them, ticking them by
 * selection, and setting the all-check state.
 */
package com.elrafen.ondeck.ui.views;

import android.util.Pair;

import com.elrafen.ondeck.entities.Constants;

public interface ICompareAttendanceTitle {

    void hideAttendanceCheckBox ();
    void attendanceTickCheckbox(Constants.SELECT_COM_ATTENDANCE selectComAttendance);
    void attendanceItemAllCheck(Pair<Boolean, Boolean> checkOneAllAttendance);
}
