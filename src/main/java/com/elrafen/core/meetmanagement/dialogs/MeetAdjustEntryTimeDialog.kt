/*
 * An adjust-entry-time dialog for meets that looks up course codes through MeetUtils.courseByCode.
 */
package com.elrafen.core.meetmanagement.dialogs

import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog

class MeetAdjustEntryTimeDialog : AdjustEntryTimeDialog {
    constructor(title: String?, time: Int) : super(title, time)
    constructor(title: String?, time: Int, course: Course?) : super(title, time, course)

    override fun findCourseByCode(code: String?): Course? {
        // A null code becomes an empty string before the lookup.
        return MeetUtils.courseByCode(code?:"")
    }
}
