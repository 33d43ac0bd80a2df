/*
 * Loads the maximum-entry information for the meet given through setParams and publishes it on
 * meetMaxEntry. It shows waiting progress while the request runs. setParams must be called before
 * loadMeetMaxEntries, because currentMeet is lateinit.
 */
package com.elrafen.core.ui.meets.declares

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxEntry

class MeetEntriesLimitsViewModel : BaseParameterViewModel() {
    lateinit var currentMeet: MEMeet
        private set

    fun loadMeetMaxEntries() {
        MeetDataManager.getMeetMaxEntryInfo(currentMeet.id, true, object: BaseDataManager.DataManagerListener<MeetMaxEntry?> {
            override fun onPrepare() {
                showWaitingProgress.value = true
            }

            override fun onResponse(response: MeetMaxEntry?) {
                showWaitingProgress.value = false
                // A null response is posted as it is, so observers have to handle a null value.
                meetMaxEntry.value = response
            }

            // Errors only stop the progress indicator; meetMaxEntry keeps its previous value and
            // no error message is set.
            override fun onError(message: String) {
                showWaitingProgress.value = false
            }
        })
    }

    val meetMaxEntry: MutableLiveData<MeetMaxEntry> by lazy {
        MutableLiveData<MeetMaxEntry>()
    }

    override fun setParams(params: List<Any>) {
        // Only the first parameter is read, and it is cast to MEMeet.
        currentMeet = params[0] as MEMeet
    }
}
