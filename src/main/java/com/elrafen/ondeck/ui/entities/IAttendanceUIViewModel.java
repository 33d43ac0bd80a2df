/*
 * Calendar UI model for one attendance item, adding visitor and view-permission flags, ids and its
 * attendance list.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.model.ICalendarUIModel;

import java.util.List;

public interface IAttendanceUIViewModel extends ICalendarUIModel {
    boolean isAttendAsVisitor();
    boolean canViewAttendance();
    int getId();
    List<?> getAttendanceList();
    int getScheduleId();
}
