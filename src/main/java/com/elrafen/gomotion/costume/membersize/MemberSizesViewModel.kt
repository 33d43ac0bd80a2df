/*
 * Loads one member's sizing record, its sizing status and the list of sizing field settings,
 * merges them into display rows, and publishes the result through onGotMemberSizeUI. It can also
 * delete the record or change its status. fetchData must succeed first, because it fills
 * settingList, memberSizingInfo, memberSizingId and currentSizingStatus, and the other methods
 * read those fields. Each remote call runs on Dispatchers.IO, sets LiveData values on the main
 * thread, and clears the waiting message in a finally block.
 */
package com.elrafen.gomotion.costume.membersize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.business.SizingPermission
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.services.ICostumeManagementService
import com.elrafen.gomotion.costume.utils.CostumeUtils
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MemberSizesViewModel : BaseViewModel() {
    val onGotMemberSizeUI: MutableLiveData<MemberSizesUIData> by lazy { MutableLiveData() }
    val onMemberSizingDeleted: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    val onMemberSizingStatusUpdated: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    val currentMemberId: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Display rows rebuilt from settingList on each fetch. The same list instance is passed into
     * MemberSizesUIData, so a later fetch clears and refills the list the UI already received.
     */
    private val memberSizingList = arrayListOf<MemberSizingItem>()
    /**
     * The raw sizing record, keyed by field name. It is lateinit and only assigned in fetchData,
     * so methods that read it need a completed fetch.
     */
    private lateinit var memberSizingInfo: Map<String, Any?>
    /**
     * Id of the loaded record. 0 means no record, and onDelete refuses to run in that case.
     */
    private var memberSizingId: Int = 0
    private val settingList: ArrayList<MemberSizingSetting> = arrayListOf()
    /**
     * Stays NOT_SIZED until fetchData or a successful onChangeStatus replaces it.
     */
    private var currentSizingStatus: MemberSizingStatus = MemberSizingStatus.NOT_SIZED

    fun fetchData(memberId: Int) {
        showWaitingMessage.value =
            UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data)

        val service =
            ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // coroutineScope ties both async calls to this block, so a failure in either one,
                // or in fetchSizingSettings, cancels the rest and reaches the catch below.
                coroutineScope {
                val memberSizingStatusDeferred = async {
                    service.getMemberSizingStatus(memberId)
                }
                val memberSizingDeferred = async {
                    service.getOrInitializeMemberSizing(memberId)
                }
                // The settings must be in place before the rows are built, because each row comes
                // from a setting. An empty settings response throws NotFoundData and aborts the
                // whole load.
                settingList.run {
                    clear()
                    addAll(fetchSizingSettings())
                }
                memberSizingInfo = memberSizingDeferred.await() ?: emptyMap()
                memberSizingList.run {
                    clear()
                    addAll(buildSizingListBySettings(settingList))
                }
                // The id may arrive as a floating value, so it goes through a string: 12.0 becomes
                // "12.0", then 12.0, then 12. A missing id becomes 0.
                memberSizingId =
                    (memberSizingInfo["id"] ?: 0).toString().toDouble().toInt()
                currentSizingStatus = CostumeManager
                    .getSizingStatusById(memberSizingStatusDeferred.await())
                val data = MemberSizesUIData(
                    currentStatus = currentSizingStatus,
                    permission = CostumeManager.checkPermissionToEditMemberSize(memberId),
                    // An unsized member is only shown when a note exists
                    isShowMain = if (currentSizingStatus == MemberSizingStatus.NOT_SIZED) {
                        // A missing or null note becomes "", so isShowMain is false. A note of
                        // only spaces is also false because isBlank is used.
                        !(memberSizingInfo["note"] ?: "").toString().isBlank()
                    } else true,
                    memberSizingInfo = memberSizingInfo,
                    memberSizingList = memberSizingList
                )
                // LiveData.value may only be set on the main thread, hence the switch from IO.
                withContext(Dispatchers.Main) {
                    onGotMemberSizeUI.value = data
                }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
                e.printStackTrace()
            } finally {
                // postValue is used because finally may still be running on the IO thread.
                showWaitingMessage.postValue(null)
            }
        }
    }

    /**
     * Produces one row per setting, in the settings' order, reading the value stored under
     * nameMappingKey. A missing key, a null value or a null result from the formatter all give an
     * empty string.
     */
    private fun buildSizingListBySettings(settings: ArrayList<MemberSizingSetting>): List<MemberSizingItem> {
        return settings.map {
            MemberSizingItem(
                displayName = it.displayName,
                fieldName = it.name,
                displayOrder = it.displayOrder,
                requiredToCompleteSizing = it.requiredToCompleteSizing,
                value = if (memberSizingInfo.containsKey(it.nameMappingKey)) {
                    if (memberSizingInfo[it.nameMappingKey] != null) {
                        CostumeUtils.formatDisplayMemberSizingValue(
                            memberSizingInfo[it.nameMappingKey],
                            1
                        ) ?: ""
                    } else ""
                } else ""
            ).apply { id = it.id }
        }
    }

    fun onCancel() {
        onCleared()
    }

    /**
     * Two sequential requests: the status is reset to 0 first, then the removable sizing payload
     * is sent. If the second request fails, the status update has already been sent.
     */
    fun onDelete(memberId: Int, currentStatus: Int) {
        showWaitingMessage.value =
            UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data)

        val service =
            ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Without a record id from fetchData there is nothing to delete. The BaseException
                // is shown through validateException like any server error.
                if (memberSizingId == 0) throw BaseException("Not found suitable size")
                service.updateMemberSizingStatus(
                    memberId,
                    0
                )
                // Uses the caller's currentStatus argument, not currentSizingStatus.
                val removableSizings = CostumeManager.createRemovableSizing(
                    memberId = memberId,
                    sizingId = memberSizingId,
                    settings = settingList,
                    currentStatus = currentStatus
                )
                service.updateMemberSizing(removableSizings)

                withContext(Dispatchers.Main) {
                    showToastMessage.value =
                        UIHelper.getResourceString(com.elrafen.gomotion.R.string.message_member_sizes_status_delete_successfully)
                    // SingleLiveEvent.call() fires without a value, so observers are only
                    // notified.
                    onMemberSizingDeleted.call()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
            } finally {
                showWaitingMessage.postValue(null)
            }
        }
    }

    /**
     * Sends the whole loaded record with status and memberId overridden. The copy leaves
     * memberSizingInfo itself unchanged, so its "status" entry keeps the old value until the next
     * fetchData.
     */
    fun onChangeStatus(memberId: Int, status: Int) {
        showWaitingMessage.value =
            UIHelper.getResourceString(com.elrafen.core.R.string.message_loading_data)

        val service =
            ServiceFactory.get(ICostumeManagementService::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val memberSizingUpdating = memberSizingInfo.toMutableMap().apply {
                    put("status", status)
                    put("memberId", memberId)
                }
                service.updateMemberSizing(memberSizingUpdating)
                withContext(Dispatchers.Main) {
                    showToastMessage.value =
                        UIHelper.getResourceString(com.elrafen.gomotion.R.string.message_member_sizes_status_update_successfully)

                    // The local status changes only after the server accepted the update, so
                    // getChangableStatus reflects the new value.
                    currentSizingStatus = CostumeManager
                        .getSizingStatusById(status)

                    onMemberSizingStatusUpdated.call()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(e)
                }
            } finally {
                showWaitingMessage.postValue(null)
            }
        }
    }

    /**
     * Turns the callback-based settings loader into a suspend call. Every callback path except
     * onPrepare resumes the coroutine: a null or empty list resumes with NotFoundData, and a null
     * error resumes with a generic BaseException.
     */
    private suspend fun fetchSizingSettings(): List<MemberSizingSetting> {
        return suspendCoroutine { coroutine ->
            CostumeManager.loadMemberSizingSettings(object :
                BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
                override fun onPrepare() {

                }

                override fun onResponse(response: List<MemberSizingSetting>) {
                    if (response.isNullOrEmpty()) {
                        coroutine.resumeWithException(NotFoundData())
                    } else {
                        coroutine.resume(response)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    coroutine.resumeWithException(throwable ?: BaseException("Unknown cause"))
                }

            })
        }
    }

    /**
     * Snapshot handed to the UI in a single LiveData emission.
     */
    data class MemberSizesUIData(
        val currentStatus: MemberSizingStatus,
        val permission: SizingPermission,
        val isShowMain: Boolean,
        val memberSizingInfo: Map<String, Any?>,
        val memberSizingList: List<MemberSizingItem>
    )

    fun setCurrentMemberId(memberId: Int) {
        currentMemberId.value = memberId
    }

    /**
     * The note setting is checked together with every field setting. A value counts only if it is
     * non-blank and not "0.0". For example, waist 0.0 gives "0.0", which is empty; waist 72.5
     * returns true; and an Int 0 gives "0", which counts as filled.
     */
    fun isNotEmptyForm(): Boolean {

        val allSettings = arrayListOf<MemberSizingSetting>().apply {
            add(MemberSizingSetting.createSizNoteSetting())
            addAll(settingList)
        }

        // A value of "0.0" counts as empty
        val filter = allSettings.firstOrNull { setting ->
            val value = (memberSizingInfo[setting.nameMappingKey] ?: "").toString()
            value.isNotBlank() && value != "0.0"
        }

        return filter != null
    }

    /**
     * Linear search that returns null before settings are loaded or when no id matches.
     */
    fun getSettingById(id: Int): MemberSizingSetting? {
        return settingList.firstOrNull { it.id == id }
    }

    /**
     * Always returns two options, with the current status first. From NOT_NEEDED the alternative
     * is the status computed from the current rows. From any other status, for example NOT_SIZED,
     * the result is [NOT_SIZED, NOT_NEEDED].
     */
    fun getChangableStatus(): List<MemberSizingStatus> {

        val changeOptions = arrayListOf<MemberSizingStatus>()
        changeOptions.add(currentSizingStatus)
        if (currentSizingStatus == MemberSizingStatus.NOT_NEEDED) {
            changeOptions.add(CostumeManager.getCalculatedStatus(memberSizingList))
        } else {
            changeOptions.add(MemberSizingStatus.NOT_NEEDED)
        }
        return changeOptions
    }
}
