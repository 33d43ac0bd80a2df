package com.elrafen.sestudio.entities

import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

/**
 * Adapts a MemberClasses record to IClassInfo. Most getters use !! and throw on an instance made
 * with the no-arg constructor.
 */
open class MemberScheduledClass: ScheduledMemberClassInstance, IClassInfo {

    private var memberClasses: MemberClasses? = null

    /**
     * Placeholder instance: memberClasses stays null and the event is flagged empty.
     */
    constructor() {
        isEmptyEvent = true
    }

    constructor(memberClasses: MemberClasses): super() {
        isEmptyEvent = false
        this.memberClasses = memberClasses
    }

    /**
     * Without memberClasses, this looks up member id 0 in the cache.
     */
    val member: Member
        get() = CacheDataManager.getMemberById(memberClasses?.memberId ?: 0)

    override fun getTitle(): String {
        // A missing title or slot name is written as the text "null".
        return "${memberClasses?.title} | ${memberClasses?.slotName}"
    }

    override fun getProgramColorName(): String {
        // Falls back to white when no program colour is set.
        return memberClasses?.programColorName ?: "#ffffff"
    }

    override fun getDurationString(): String {
        return NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
    }

    fun getInstructorName(): String {
        val instructors = memberClasses!!.instructorNames
        var result = ""
        // True both when the list is null and when it is empty.
        if (instructors?.isEmpty() != false) {
            return ""
        }
        result = instructors[0]
        if (instructors.size > 1) {
            // Only a count of the other instructors is shown: ["A","B","C"] gives "A & 2".
            result += " & " + (instructors.size - 1)
        }
        return result
    }

    override fun getProgramName(): String {
        return memberClasses!!.programName ?: ""
    }

    override fun getSubProgramName(): String {
        return memberClasses!!.subProgramName ?: ""
    }

    override fun getLocation(): String {
        return memberClasses!!.locationName ?: ""
    }

    override fun getPassedSkill(): Int {
        // Throws if skills is null rather than returning 0.
        return memberClasses!!.skills!!.filter { it.isPassed }.size
    }

    override fun getTotalSkill(): Int {
        return memberClasses!!.skills!!.size
    }

    override fun getAttendee(): Int {
        return memberClasses!!.attendance
    }


    override fun getTotalAttendances(): Int {
        return memberClasses!!.totalAttendance
    }

    override fun getSlotWeekDayNames(): List<String> {
        return memberClasses!!.regSlot
    }

    override fun getSlotItems(): List<ParentLessonSlotItemListView.SlotViewModel> {
        return memberClasses?.regSlot?.map { ParentLessonSlotItemListView.SlotViewModel(it) } ?: emptyList()
    }

    override fun getSkills(): List<Skill> {
        return memberClasses!!.skills
    }

    // get first one
    override fun getFirstInstructorName(): String {
        return memberClasses?.instructorNames?.firstOrNull() ?: ""
    }

    override fun getNumberInstructors(): Int {
        return memberClasses?.instructorNames?.size?: 0
    }

    override fun getMemberNameInDetail(): String {
        // Prefers the name on the class record, then the cached member's name.
        return memberClasses?.fullNameInDetail ?: member.fullNameInDetail
    }

    override fun getCurrentMakeups(): Int {
        return memberClasses?.currentMakeups ?: 0
    }

    override fun getStartDate(): Date? {
        // A start/drop date policy start date overrides the class start date.
        return memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
    }

    override fun getEndDate(): Date? {
        // A policy drop date overrides the class end date.
        return memberClasses?.startDropDatePolicyDropDate ?: memberClasses?.endDate
    }

    override fun getInstructorNames(): List<String> {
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
