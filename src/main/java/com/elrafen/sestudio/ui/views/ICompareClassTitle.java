/*
 * Attendance-comparison title callbacks, adding skill checkbox control: apply a two-flag state,
 * tick by attendance selection, or hide it.
 */
package com.elrafen.sestudio.ui.views;

import android.util.Pair;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;

public interface ICompareClassTitle extends ICompareAttendanceTitle {
    void skillItemAllCheck(Pair<Boolean, Boolean> state);

    void skillTickCheckbox(Constants.SELECT_COM_ATTENDANCE selectComAttendance);

    void hideSkillCheckBox();
}
