/*
 * Answers permission questions for the booking screens by combining cached user flags from
 * CacheDataManager and UserDataManager. Every check reads current state on each call, so results
 * follow whatever user and account detail is cached at that moment. The three attendance and
 * messaging checks share one rule: a super user always passes, and any other non-NAA user passes
 * as a class instructor or with full booking admin access.
 */
package com.elrafen.gomotion.booking

import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.sestudio.entities.SelectOptions

class BookingAccessLevelUtils {
    companion object {
        /**
         * Example: an NAA user who is not a super user gets false, because both later branches
         * begin with !isNAAUser().
         */
        fun isAbleTakeAttendance(): Boolean {
            return CacheDataManager.isSuperUser() ||
                    (!CacheDataManager.isNAAUser() && UserDataManager.isCurrentAccountInClassInstructor()) ||
                    (!CacheDataManager.isNAAUser() && isLoggedAccountHasBookingAccessType(BookingAdminType.FULL_ACCESS.id))
        }

        fun isAbleSendMessage(): Boolean {
            // NAA users depend on a per-account messaging flag, and a missing account detail
            // counts as no permission; everyone else may always message.
            if (CacheDataManager.isNAAUser()) {
                val account = CacheDataManager.getCurrentUserAccountDetail()
                return account?.isAbleMessagingOnClass ?: false
            }
            return true
        }
        fun canSendMessageToInstructor(): Boolean {
            return CacheDataManager.isSuperUser() ||
                    (!CacheDataManager.isNAAUser() && UserDataManager.isCurrentAccountInClassInstructor()) ||
                    (!CacheDataManager.isNAAUser() && isLoggedAccountHasBookingAccessType(BookingAdminType.FULL_ACCESS.id))
        }

        fun canSendMessageToAttendee(): Boolean {
            return CacheDataManager.isSuperUser() ||
                    (!CacheDataManager.isNAAUser() && UserDataManager.isCurrentAccountInClassInstructor()) ||
                    (!CacheDataManager.isNAAUser() && isLoggedAccountHasBookingAccessType(BookingAdminType.FULL_ACCESS.id))
        }

        /**
         * Returns true only when a current account detail exists, the cached select options report
         * booking admin types that are not empty, and the account's bookingAdmin equals the
         * requested id.
         */
        fun isLoggedAccountHasBookingAccessType(bookingAccessType: Int): Boolean {
            val selectOptions = CacheDataManager.getSelectOptions() as? SelectOptions
            val bookingAccessTypes = selectOptions?.bookingAdminTypes
            val currentBookingAccessType = CacheDataManager.getCurrentUserAccountDetail()
            return if (currentBookingAccessType != null && !bookingAccessTypes?.isEmpty().safe(
                    true
                )
            ) {
                // The admin type list only gates the check; the requested id is never looked up in
                // it, and the result is compared directly with the account field.
                bookingAccessType == CacheDataManager.getCurrentUserAccountDetail()!!.bookingAdmin
            } else {
                false
            }
        }
    }
}
