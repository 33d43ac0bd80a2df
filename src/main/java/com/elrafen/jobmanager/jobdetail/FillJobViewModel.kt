/*
 * Holds the job and period ids passed as screen parameters and makes sure the account list is
 * cached before the screen is told to continue. loadAccounts fires onAccountsLoaded straight away
 * when UserDataManager already has cached accounts. Otherwise it shows the waiting progress and
 * asks UserDataManager to fetch the accounts for caching. On a response it hides the progress and
 * fires the event; on an error it hides the progress and posts the message to showError.
 */
package com.elrafen.jobmanager.jobdetail

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.Volunteer
import org.apache.commons.collections4.CollectionUtils

class FillJobViewModel : BaseParameterViewModel() {
    var jobId = 0
        private set
    var periodId = 0
        private set
    var replacementList: List<Volunteer>? = null
        private set
    val onAccountsLoaded: SingleLiveEvent<Void> by lazy {
        SingleLiveEvent<Void>()
    }

    fun loadAccounts() {
        if (!CollectionUtils.isEmpty(UserDataManager.getCachedAccounts())) {
            onAccountsLoaded.call()
        } else {
            showWaitingProgress.value = true
            UserDataManager.getAccountsForCachingUsage(
                object : BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> {
                    override fun onPrepare() {}

                    override fun onResponse(response: List<DataViewAccountInfo>?) {
                        showWaitingProgress.value = false
                        onAccountsLoaded.call()
                    }

                    override fun onError(message: String?) {
                        showWaitingProgress.value = false
                        showError.value = message
                    }
                }, null
            )
        }
    }

    override fun setParams(params: List<Any>) {
        // setParams expects the job id first and the period id second, both as Int; fewer entries
        // or other types throw.
        jobId = params[0] as Int
        periodId = params[1] as Int
    }
}
