/*
 * Fetches a USA Swimming registration link for a registration request and publishes it as
 * LiveData, while the base class's waiting message is shown for the duration of the request.
 */
package com.elrafen.ondeck.ui.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.RegistrationContextRequest
import com.elrafen.ondeck.services.IUSASOMRService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberUSASORMViewModel : BaseViewModel(){
    /**
     * An empty string means no link is available yet, and observers treat a blank link as
     * unavailable.
     */
    val registrationLink by lazy { MutableLiveData<String>() }

    fun fetchRegistrationLink(params: RegistrationContextRequest){
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
        // Cleared before the request so that a link from an earlier fetch cannot be used while the
        // new one is loading.
        registrationLink.value = ""
        viewModelScope.launch {
            try {
                // The service call runs on a background dispatcher, and the results are assigned
                // back on the scope's main dispatcher, where LiveData.value must be set.
                val result = withContext(Dispatchers.Default){
                    ServiceFactory.get(IUSASOMRService::class.java).getRegistrationLink(params)
                }
                registrationLink.value = result
            } catch (e: Exception) {
                // On failure the link stays empty and the error is only logged, so the register
                // button remains disabled.
                LogUtils.dLog("$TAG ${e.localizedMessage}")
            } finally {
                // Runs after both success and failure, so the waiting message is always dismissed.
                showWaitingMessage.value = null
            }
        }
    }
    fun onCancel() {
        // Lets the owning view call the protected onCleared hook when it detaches.
        onCleared()
    }
    companion object {
        const val TAG = "MemberUSASViewModel"
    }
}
