/*
 * Carries LiveData signals for toasts, errors and a waiting flag, and turns failures into updates
 * on them. Exceptions flagged as feature-access-denied lead to an IO-thread check of that feature
 * for the logged-in team; any other failure runs the caller's callback, or posts its message as an
 * error when no callback is given.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.services.IFeatureManagementService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.CacheDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel()
{
    val showToastMessage = SingleLiveEvent<String>()
    val showError = SingleLiveEvent<String>()
    val showWaitingProgress = MutableLiveData<Boolean?>()
    val showWaitingMessage = MutableLiveData<String?>()

    protected open fun showNetworkError(errorMessage: String?)
    {
        // A null message becomes an empty string, so observers never receive null.
        showToastMessage.value = errorMessage?:""
    }

    open fun validateException(throwable: Throwable?, callback: (() -> Unit)? = null)
    {
        if (throwable is BaseException && throwable.isFeatureAccessDenied) {
            // A missing feature key is passed on as an empty string.
            validateFeatureStatus(throwable.featureAccessDenied?:"", throwable, callback)
        }
        else{
            if (callback != null) callback.invoke()
            else {
                showError.value = throwable?.localizedMessage
            }
        }
    }

    open fun validateFeatureStatus(featureKey: String, throwable: Throwable?, callback: (() -> Unit)? = null)
    {
        // Raised on the caller's thread before launching; only the finally block below clears it.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Defaults to true so a failed lookup still takes the callback or error path instead
            // of reporting the feature disabled.
            var isEnabled = true

            try {
                isEnabled = ServiceFactory.get(IFeatureManagementService::class.java).isFeatureActiveOnTeam(featureKey, CacheDataManager.getCurrentLoggedTeam().teamId)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Always report back on the main thread, even when the check failed
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    if (isEnabled) {
                        if (callback != null) callback.invoke()
                        else {
                            showError.value = throwable?.localizedMessage
                        }
                    } else {
                        // When the feature is disabled, neither the callback runs nor an error is
                        // posted.
                        CoreAppService.getInstance().sportsMotionListener.handleFeatureDisabled(featureKey)
                    }
                }
            }
        }
    }
}
