/*
 * Reports what the current user may do in classes, using flags cached on the account details. When
 * those details are missing, attendance is denied, and so is messaging for NAA users.
 */
package com.elrafen.core.utilities.accesslevels

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager

class ClassAccessLevelUtils {
    companion object {
        fun isAbleTakeAttendance(): Boolean {
            return CacheDataManager.getCurrentUserAccountDetail()?.isAbleTakeAttendanceOnClass ?: false
        }

        fun isAbleSendMessage(): Boolean {
            // Only NAA users are limited by the class messaging flag; every other user may send.
            if (CacheDataManager.isNAAUser()) {
                return CacheDataManager.getCurrentUserAccountDetail()?.isAbleMessagingOnClass ?: false
            }
            return true
        }

        fun canSendMessageToInstructor(): Boolean {
            return CacheDataManager.isSuperUser() || UserDataManager.isCurrentAccountInClassInstructor()
        }
    }
}
