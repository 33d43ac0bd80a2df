/*
 * Describes one scheduled slot of a class, keyed by classId and slotID, with display text,
 * instructors and weekday slot view models. Whatever its contents, it reports success through
 * isSuccess.
 */
package com.elrafen.gomotion.classes.myclass.model

import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

data class ScheduledSlotOfClass(
    val classId: Int,
    val slotID: Int,
    val title: String = "",
    val programName: String? = "",
    val subProgramName: String? = "",
    val programNameColor: String? = "",
    val durationString: String? = "",
    val startDate: Date? = null,
    val instructorNames: List<String>?,
    val instructorIds: List<Int>?,
    val weekNames: List<ParentLessonSlotItemListView.SlotViewModel>? = null,
): IRequestStatusProvider {
    override fun isSuccess(): Boolean {
        return true
    }
}
