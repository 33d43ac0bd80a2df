/*
 * Backs a sizing screen: on construction it loads the team's member sizing settings in the
 * background and caches them, then turns delete and edit requests on selected members into
 * background removals or events for observers. Loading from CostumeManager uses callbacks, and
 * these are wrapped as a suspending call so failures arrive as exceptions inside the coroutine.
 * The waiting indicator is switched on before each background job and switched off on the main
 * thread afterwards. Deletion depends on the cache: until a load has produced a non-empty list,
 * delete requests are refused with an error.
 */
package com.elrafen.gomotion.costume.sizingtool

import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.utilities.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SizingToolViewModel : BaseParameterViewModel() {
    var selectedTabId = 0
    /**
     * Stays null while loading and after a failed load, including an empty result, since
     * fetchSizingSettings throws instead of returning an empty list.
     */
    private var teamSizingSettings: List<MemberSizingSetting>? = null

    init {
        // Runs during construction, so loading starts before setParams can choose a tab.
        loadTeamSettings()
    }

    val onStartEditSizingMembers = SingleLiveEvent<List<Int>>()
    val onDidChangedSizingData = SingleLiveEvent<ServiceResult>()

    override fun setParams(params: List<Any>) {
        // A first parameter that is not an Int falls back to tab 0, while an empty list throws
        // instead.
        selectedTabId = params[0] as? Int ?: 0
    }

    fun deleteSizeMembers(selectedItems: MutableList<Int>) {
        executeRemoveSizing(selectedItems)
    }

    fun editSizeMembers(selectedItems: MutableList<SelectedSizingInfo>) {
        // Observers receive only member ids; two selected items for members 4 and 9 emit [4, 9].
        onStartEditSizingMembers.value = selectedItems.map { it.memberId }
    }

    val onPerformSizing = SingleLiveEvent<SizingEditAction<*>>()

    private fun loadTeamSettings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                teamSizingSettings = fetchSizingSettings()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
            }
            // Reached on both the success and the caught-failure path, so the indicator is cleared
            // either way.
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
            }
        }
    }

    private fun executeRemoveSizing(ids:MutableList<Int>) {
        // With nothing cached, no background job starts and the progress indicator is never
        // switched on.
        if (teamSizingSettings.isNullOrEmpty()) {
            showError.value = "Can not find associated data"
            LogUtils.dLog("Error: Team Setting are null")
            return
        }
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                CostumeManager.removeSizeOfMember(ids)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(e) {
                        onDidChangedSizingData.value = FailureResult(e)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                onDidChangedSizingData.value = SuccessResult(true)
                showWaitingProgress.value = false
            }
        }
    }

    private suspend fun fetchSizingSettings(): List<MemberSizingSetting> {
        // Suspends until CostumeManager calls back; each listener path resumes the continuation
        // once, with a value or an exception.
        return suspendCoroutine { cont ->
            CostumeManager.loadMemberSizingSettings(object :
                BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
                override fun onPrepare() {
                }

                // A null or empty list is turned into NotFoundData, so callers never receive an
                // empty list.
                override fun onResponse(result: List<MemberSizingSetting>?) {
                    @Suppress("UNCHECKED_CAST")
                    val loadedData = result as List<MemberSizingSetting>?

                    if (loadedData.isNullOrEmpty()) {
                        cont.resumeWithException(NotFoundData())
                    } else {
                        cont.resume(loadedData)
                    }

                }

                override fun onError(throwable: Throwable?) {
                    // A null throwable is replaced so the coroutine still fails with an exception
                    // rather than hanging.
                    cont.resumeWithException(throwable ?: BaseException("Unknown cause"))
                }
            })
        }
    }
}
