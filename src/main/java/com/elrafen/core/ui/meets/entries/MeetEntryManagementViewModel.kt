/*
 * Holds the meet detail info and title that arrive as params; currentMeet starts null and nothing
 * here sets it.
 */
package com.elrafen.core.ui.meets.entries

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo

open class MeetEntryManagementViewModel: BaseParameterViewModel() {
    lateinit var meetInfo: UIMeetDetailInfo
    var currentMeet: MEMeet? = null
    lateinit var title: String

    /**
     * Expects the info at index 0 and the title at index 1.
     */
    override fun setParams(params: List<Any>) {
        meetInfo = params[0] as UIMeetDetailInfo
        title = params[1] as String
    }
    
}
