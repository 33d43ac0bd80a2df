/*
 * Holds the member id for a member detail screen, -1 until set, and fires a one-shot event on
 * every set, even when the id is unchanged.
 */
package com.elrafen.sestudio.ui.fragments

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent

class GomoMemberDetailViewModel : BaseViewModel() {
    var _memberId: Int = -1;

    val onMemberChanged: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    fun setMemberId(memberId: Int) {
        this._memberId = memberId
        onMemberChanged.call()
    }
}
