/*
 * Holds the member chosen for editing and requests the specification for the members data view
 * only when the specification map has no entry for that name yet.
 */
package com.elrafen.ama.edit

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.entities.Member

class EditMemberViewModel : BaseViewModel() {
    var selectedMember: Member? = null

    fun loadAMAMemberService() {
        val dataViewName: String = "ama-members"
        val spec = DataViewManager
            .getDataTableViewSpecificationMap()[dataViewName]
        if (spec != null) {
            return
        }
        DataViewManager.getSpecification(dataViewName, null, null)
    }
}
