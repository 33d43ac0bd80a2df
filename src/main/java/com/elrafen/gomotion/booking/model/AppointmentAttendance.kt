/*
 * Presents a booking appointment through the calendar attendance model of BaseCalendarAttendance.
 * The getModel* accessors fill the base class from booking fields. Schedule and slot ids both
 * resolve to bookingSlotId. Distance, skills, class and practice checks return fixed zero, empty
 * or false values. Permission checks go through BookingAccessLevelUtils, BookingManager and
 * CacheDataManager. The colour is looked up from the program.
 */
package com.elrafen.gomotion.booking.model

import com.google.gson.annotations.SerializedName
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.Attendee
import com.elrafen.gomotion.booking.BookingAccessLevelUtils
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.mainset.remoting.base.FilterHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.entities.AttendanceElement
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.Skill
import java.util.Date

class AppointmentAttendance : BaseCalendarAttendance() {
    var bookingId = 0
    var bookingSlotId = 0
    var appointmentId = 0
    var bookingTitle: String? = null
    var instructorId = 0

    /**
     * The JSON key is locId. The private setter means code outside this class cannot assign it.
     */
    @SerializedName("locId")
    var locationId = 0
        private set

    @SerializedName("locName")
    var locationName: String? = null
        private set
    var bookingStartDate: Date? = null
    var bookingEndDate: Date? = null
    var attendees: List<Attendee>? = null
    var programId = 0
    var programTitle: String? = null
    var subProgramId = 0
    var subProgramTitle: String? = null

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    override fun getModelId(): Int {
        return bookingId
    }

    override fun getModelProgramTitle(): String {
        return programTitle ?: ""
    }

    override fun getModelScheduleId(): Int {
        return bookingSlotId
    }

    override fun getModelInstanceId(): Int {
        return appointmentId
    }

    override fun getModelLocationId(): Int {
        return this.locationId
    }

    override fun getModelProgramId(): Int {
        return programId
    }

    override fun getModelDuration(): Int {
        // The stored duration is multiplied by 60; for example, 45 becomes 2700.
        return this.duration * 60
    }

    override fun getModelLocationName(): String {
        return locationName ?: ""
    }

    override fun getModelTitle(): String {
        return bookingTitle ?: ""
    }

    override fun getSkills(): List<Skill> {
        return emptyList()
    }

    override fun getListMemberOfCalendar(): List<Member> {
        return AttendanceUtils.mapAttendeesToMembers(this.attendees)
    }

    override fun getModelSlotScheduleId(): Int {
        return bookingSlotId
    }

    override fun getActualDistance(): Double {
        return 0.0
    }

    override fun getDistance(): Float {
        return 0f
    }

    override fun getDistanceType(): String {
        return ""
    }

    override fun canViewAttendance(): Boolean {
        return this.isInMyView
    }

    override fun getScheduleId(): Int {
        return bookingSlotId
    }

    override fun isClassEvent(): Boolean {
        return false
    }

    override fun isPracticeType(): Boolean {
        return false
    }

    /**
     * Equality looks only at bookingSlotId. Two appointments with different appointment ids in the
     * same slot compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is AppointmentAttendance
                && bookingSlotId == other.bookingSlotId)
    }
    override fun getColor(): Int? {
        // A programId of 0 or less gives no colour. Otherwise a temporary AttendanceElement
        // carrying the program id and title is used as the cache lookup key.
        return if (programId > 0) {
            val attElement = AttendanceElement()
            attElement.id = programId
            attElement.title = programTitle
            CacheDataManager.getColorFromData(attElement)
        } else null
    }

    /**
     * Nothing in this class assigns these after initialization. They report 0 unless
     * deserialization fills them.
     */
    private var totalSlotLimit: Int = 0
    private var totalSlotRegisters: Int = 0
    override fun getTotalSlotLimit() = totalSlotLimit
    override fun getTotalSlotRegisters() = totalSlotRegisters

    override fun isEditable(): Boolean {
        return BookingAccessLevelUtils.isAbleTakeAttendance()
    }

    /**
     * Checks run in order. The global instructor-email switch comes first, then whether a mentor
     * exists. Last, an NAA user may message only when their own kids attend, and any other user
     * needs the access-level permission.
     */
    override fun isAbleToSendMessageToMentors(): Boolean {
        if (!BookingManager.canSendEmailToInstructor) return false
        if (!hasMentor()) {
            return false
        }

        return if (CacheDataManager.isNAAUser()) {
            hasMyKids()
        } else {
            BookingAccessLevelUtils.canSendMessageToInstructor()
        }
    }

    override fun isAbleToSendMessageToAttendees(): Boolean {
        return BookingAccessLevelUtils.canSendMessageToAttendee()
    }
}
