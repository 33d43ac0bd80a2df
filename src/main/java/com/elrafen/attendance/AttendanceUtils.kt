/*
 * Static helpers for attendance screens. They decide whether a calendar item involves the current
 * user's members, resolve accounts to message, turn attendee records into Member objects and pick
 * a permission-denied message by event kind. Each helper reads from the user, cache or calendar
 * data managers and keeps no state of its own.
 */
package com.elrafen.attendance

import com.elrafen.attendance.model.Attendee
import com.elrafen.core.R
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper

class AttendanceUtils {
    companion object {
        /**
         * Non-practice items answer from their own isInMyView flag. Practice items are checked
         * against the cached practice instance ids by modelScheduleId. Null input yields false.
         */
        fun hasMyMembers(data : com.elrafen.mainset.model.ICalendarUIModel?) : Boolean {
            if (data == null)
                return false

            return if (!data.isPracticeType) {
                data.isInMyView
            } else {
                hasMyMembers(data.modelScheduleId)
            }
        }

        fun hasMyMembers(scheduleId: Int) : Boolean {
            return CalendarDataManger.getCachedMyPracticeInstanceIds().contains(scheduleId)
        }

        /**
         * Chooses the lookup by user kind: the cached account when isNAAUser is false, otherwise
         * getAccountForMessageById. Either path may return null.
         */
        fun accountForMessage(accountId: Int): Account? {
            return if (!CacheDataManager.isNAAUser()) {
                UserDataManager.getCachedAccountById(accountId)
            } else {
                UserDataManager.getAccountForMessageById(accountId)
            }
        }

        /**
         * Output keeps the input order and size. When a member is not cached, a bare Member is
         * built from the attendee's id, names and account id. Null input gives an empty list.
         */
        fun mapAttendeesToMembers(attendees: List<Attendee>?) : List<Member> {
            return arrayListOf<Member>().apply {
                attendees?.forEach {
                    var member = UserDataManager.getCachedMemberById(it.memberId, true)
                    if (member == null) {
                        member = Member()
                        member.id = it.memberId
                        member.firstName = it.firstName
                        member.lastName = it.lastName
                        member.accountIdByMember = it.accountId
                    }
                    add(member)
                }
            }
        }
        /**
         * Attendees whose account resolves to null are dropped, so the result may be shorter than
         * the input.
         */
        fun mapAttendeesToAccountsForMessage(attendees: List<IAttendeeUIViewModel>?) : List<Account> {
            return arrayListOf<Account>().apply {
                attendees?.forEach {
                    val accountForMessage = accountForMessage(it.accountId)
                    accountForMessage?.run {
                        add(this)
                    }
                }
            }
        }

        /**
         * Checks practice first, then class, then booking, and falls back to the event message. An
         * item flagged as both practice and class gets the practice text.
         */
        fun getAttendancePermissionMessage(calendarUIModel: ICalendarUIModel): String {
            return if (calendarUIModel.isPracticeType) {
                UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance)
            } else if (calendarUIModel.isClassEvent) {
                UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance_class)
            } else if (calendarUIModel.isBookingEvent) {
                UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_view_attendance_appointment)
            } else {
                UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance_event)
            }
        }
    }

    enum class DISPLAY_MODE {
        TAKE_ATTENDANCE,
        NEW_ATTENDANCE,
        ATTENDANCE_HISTORY
    }
}
