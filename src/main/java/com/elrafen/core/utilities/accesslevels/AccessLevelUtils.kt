/*
 * Decides who may message coaches and who may add or edit practices. Practice rights come from the
 * current account's access level for "W_P_PRACTICE", which is NONE when no account info is loaded.
 * EDIT_ALL may add and edit any practice, and VIEW_ALL_EDIT_SELF may add practices but edit only
 * its own.
 */
package com.elrafen.core.utilities.accesslevels

import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.AccessLevel
import com.elrafen.ondeck.businesses.CacheDataManager

class AccessLevelUtils {
    companion object {
        fun canSendMessageToCoaches(): Boolean {
            return CacheDataManager.isSuperUser() || CacheDataManager.isHeadCoach()
        }

        fun canAddNewPractice() = canEditAll() || canViewAllEditSelf()
        fun canEditPractice(practiceAuthorId: Int): Boolean {
            if (canEditAll()) return true

            if (canViewAllEditSelf()) {
                // Without cached account details the author cannot be matched, so editing is
                // refused.
                val account = CacheDataManager.getCurrentUserAccountDetail() ?: return false
                return account.id == practiceAuthorId
            } else { // any other access level
                return false
            }
        }

        private fun canEditAll(): Boolean {
            return currentPracticeAccess() == AccessLevel.EDIT_ALL
        }

        private fun canViewAllEditSelf(): Boolean {
            return currentPracticeAccess() == AccessLevel.VIEW_ALL_EDIT_SELF
        }

        private fun currentPracticeAccess(): AccessLevel {
            val accountInfo = LocalDataManager.getInstance().accountInfo
                ?: return AccessLevel.NONE

            return accountInfo.getAccessLevel("W_P_PRACTICE")
        }
    }
}
