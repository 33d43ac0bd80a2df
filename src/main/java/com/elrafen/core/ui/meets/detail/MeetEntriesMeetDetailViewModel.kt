/*
 * Holds one meet, a list of meets and an upcoming flag, and deletes that meet through
 * MeetDataManager. Progress is shown through showWaitingMessage, failures through showError, and
 * success through the one-shot onMeetRemoved event.
 */
package com.elrafen.core.ui.meets.detail

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet

class MeetEntriesMeetDetailViewModel: BaseParameterViewModel() {
    lateinit var meet: MEMeet
    lateinit var meets: List<MEMeet>
    var isUpcoming:Boolean = false

    /**
     * Params must arrive in a fixed order: meet, meet list, upcoming flag. A missing index or a
     * wrongly typed entry throws when cast.
     */
    override fun setParams(params: List<Any>) {
        meet = params[0] as MEMeet
        meets = params[1] as List<MEMeet>
        isUpcoming = params[2] as Boolean
    }

    val onMeetRemoved by lazy {
        SingleLiveEvent<Void>()
    }
    fun removeMeet(loadingMessage: String) {
        // Sends a list holding only this meet's id. setParams must run first, or reading the
        // lateinit meet throws.
        MeetDataManager.removeMeets(mutableListOf( meet.id ),
            object: BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {
                    showWaitingMessage.value = loadingMessage
                }

                override fun onResponse(response: String?) {
                    showWaitingMessage.value = null
                    onMeetRemoved.call()
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

            })
    }
}
