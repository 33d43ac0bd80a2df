/*
 * Extends the inherited member-editing tab list with MEMBER_USAS. The tab is added only when USAS
 * member info is allowed, the user is a super user, and USAS OMR is not connected.
 */
package com.elrafen.fragment

import com.elrafen.ama.edit.EditMemberFragment
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants

class SwimmingEditMemberFragment : EditMemberFragment() {
    override fun getTabButtons(): MutableList<Constants.ACCOUNT_TABS> {
        val result = super.getTabButtons()

        if (CacheDataManager.allowDisplayingUSASMemberInfo() && CacheDataManager.isSuperUser()) {
            if (!CacheDataManager.isUSASOMRConnected()) {
                result.add(Constants.ACCOUNT_TABS.MEMBER_USAS)
            }
        }

        return result
    }
}
