/*
 * Compare entry for a practice attendee that starts with no side chosen.
 */
package com.elrafen.ondeck.entities;

public class ComPracticeAttendee extends BaseCompareAttendeeModel<PracticeAttendee> {

    public ComPracticeAttendee(){
        setSttState(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
    }

    @Override
    public boolean isConflict() {
        return isConflictState();
    }

    @Override
    public PracticeAttendee getDataCompareInfo() {
        // Without a conflict the attendee's own data is used; otherwise the copy picked by the
        // current selection state is returned.
        if (!isConflictState()) return getDataInfo();
        return getSelectDataInfo(getSttState());
    }
}
