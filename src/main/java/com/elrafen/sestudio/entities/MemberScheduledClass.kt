/*
 * Adapts a MemberClasses record into the scheduled-class and IClassInfo views the UI reads. The
 * no-arg constructor marks an empty event with no record; the other one clears that flag and keeps
 * the record. Every property reads the private record each time it is accessed. Null-safe getters
 * fall back to "", 0, white or empty lists, while the `!!` getters require the record, and the
 * skill counts also require its skills list. member is fetched from CacheDataManager on each
 * access by memberId, using 0 when no record is set.
 */
package com.elrafen.sestudio.entities

import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

open class MemberScheduledClass: ScheduledMemberClassInstance, IClassInfo {

    private var memberClasses: MemberClasses? = null

    constructor() {
        isEmptyEvent = true
    }

    constructor(memberClasses: MemberClasses): super() {
        isEmptyEvent = false
        this.memberClasses = memberClasses
    }

    val member: Member
        get() = CacheDataManager.getMemberById(memberClasses?.memberId ?: 0)

    override val title: String get() {
        // With no record, both sides interpolate as the text "null", giving "null | null".
        return "${memberClasses?.title} | ${memberClasses?.slotName}"
    }

    override val programColorName: String get() {
        // Falls back to the hex string for white when there is no record or no color.
        return memberClasses?.programColorName ?: "#ffffff"
    }

    override val durationString: String get() {
        return NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
    }

    fun getInstructorName(): String {
        val instructors = memberClasses!!.instructorNames
        var result = ""
        // `!= false` is true both for a null list (null != false) and for an empty list, so either
        // case returns "".
        if (instructors?.isEmpty() != false) {
            return ""
        }
        result = instructors[0]
        if (instructors.size > 1) {
            // Appends the count of the other instructors, not their names: the names A, B, C give
            // "A & 2".
            result += " & " + (instructors.size - 1)
        }
        return result
    }

    override val programName: String get() {
        return memberClasses!!.programName ?: ""
    }

    override val subProgramName: String get() {
        return memberClasses!!.subProgramName ?: ""
    }

    override val location: String get() {
        return memberClasses!!.locationName ?: ""
    }

    override val passedSkill: Int get() {
        return memberClasses!!.skills!!.filter { it.isPassed }.size
    }

    override val totalSkill: Int get() {
        return memberClasses!!.skills!!.size
    }

    override val attendee: Int get() {
        return memberClasses!!.attendance
    }


    override val totalAttendances: Int get() {
        return memberClasses!!.totalAttendance
    }

    override val slotWeekDayNames: List<String> get() {
        return memberClasses!!.regSlot
    }

    override val slotItems: List<ParentLessonSlotItemListView.SlotViewModel> get() {
        return memberClasses?.regSlot?.map { ParentLessonSlotItemListView.SlotViewModel(it) } ?: emptyList()
    }

    override fun getSkills(): List<Skill> {
        return memberClasses!!.skills
    }

    // get first one
    override val firstInstructorName: String get() {
        return memberClasses?.instructorNames?.firstOrNull() ?: ""
    }

    override val numberInstructors: Int get() {
        return memberClasses?.instructorNames?.size?: 0
    }

    override val memberNameInDetail: String get() {
        // The cached Member's name is used only when the record, or its own fullNameInDetail, is
        // null.
        return memberClasses?.fullNameInDetail ?: member.fullNameInDetail
    }

    override val currentMakeups: Int get() {
        return memberClasses?.currentMakeups ?: 0
    }

    override val startDate: Date? get() {
        // A start/drop policy date takes precedence over the class date, and the end date below
        // falls back the same way on its own.
        return memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
    }

    override val endDate: Date? get() {
        return memberClasses?.startDropDatePolicyDropDate ?: memberClasses?.endDate
    }

    override val instructorNames: List<String> get() {
        return memberClasses?.instructorNames ?: emptyList()
    }

    fun getInstructorIds(): List<Int> {
        return memberClasses?.instructorIds ?: emptyList()
    }
    fun getProgramInfo(): String {
        return ""
    }

    fun getClasId(): Int {
        return memberClasses?.classId ?: 0
    }

    fun getSlotId(): Int {
        return memberClasses?.slotId ?: 0
    }


}
