/*
 * Drives a wizard that walks through a member's sizing settings one at a time and edits that
 * member's measurements. setParams supplies the member id, the id list and an optional Attendee.
 * loadSizingSettings fills the ordered settings list, and loadSizingMember loads the measurement
 * map and then picks the starting setting, which comes out null if the list has not arrived yet.
 * setSizingValue edits the map in place and raises the change flag; saveSizingMeasurement sends
 * the map and, for the attendee's own member, refreshes the attendee's sizing status before
 * reporting success.
 */
package com.elrafen.gomotion.costume.sizingwizard

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.utils.CostumeUtils
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.collections4.CollectionUtils

class MemberSizingWizardViewModel : BaseParameterViewModel() {

    val onMemberDetailLoaded: MutableLiveData<Member> by lazy { MutableLiveData() }
    val onSizingSettingsLoaded: SingleLiveEvent<List<MemberSizingSetting>> by lazy { SingleLiveEvent() }
    val onSizingSettingsLoadFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    /**
     * Edited in place by setSizingValue through the map's own set, so observers are not notified
     * of single edits; values are Double for number-only settings and String otherwise.
     */
    val onMemberSizingLoaded: MutableLiveData<HashMap<String, Any?>> by lazy { MutableLiveData() }

    val onSizingSettingSelected: MutableLiveData<MemberSizingSetting?> by lazy { MutableLiveData() }

    /**
     * Decimal places passed to CostumeUtils when formatting a stored value for display.
     */
    val floatDecimalLength = 1
    val maxSizeLength = 8

    val onExitWizardCalled: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    val onCancelSizes: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    val onSizingMeasurementSaved: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }

    /**
     * Assigned only in setParams; reading it before that throws because it is lateinit.
     */
    lateinit var memberIds: List<Int>
        private set
    /**
     * Overwritten by both setParams and loadMemberDetailInfo; saveSizingMeasurement compares it
     * with the attendee's member id to decide whether to refresh the attendee status.
     */
    var memberId: Int = 0

    var attendee: Attendee? = null

    /**
     * When true, loadSizingSettings keeps every returned setting instead of only those with
     * enabledInMobileSizingTool set.
     */
    var ignoreFilterSetting: Boolean = false

    val onMeasurementChanged: MutableLiveData<Boolean?> by lazy { MutableLiveData() }

    /**
     * Both null and false count as unchanged.
     */
    val isChanged: Boolean
        get() = onMeasurementChanged.value == true

    // Stored flag only; isSizingSettingEmpty() reports from the loaded settings
    private var isSizingSettingEmpty: Boolean = false

    fun getSelectedSizingSetting(): MemberSizingSetting? {
        return onSizingSettingSelected.value
    }

    /**
     * A missing list makes indexOf yield null, which is not 0, so the result is false when a
     * setting is selected but no list is loaded.
     */
    fun isFirstSizingSetting(): Boolean {
        return onSizingSettingSelected.value == null || onSizingSettingsLoaded.value?.indexOf(
            getSelectedSizingSetting()
        ) == 0
    }

    /**
     * Uses the selected index plus one against the list size; for example, with 5 settings and
     * index 4 selected, 5 == 5 gives true. With no selection or no list the result is false.
     */
    fun isLastSizingSetting(): Boolean {
        onSizingSettingSelected.value?.let {
            val index = (onSizingSettingsLoaded.value?.indexOf(getSelectedSizingSetting()) ?: 0) + 1
            if (index == onSizingSettingsLoaded.value?.size) {
                return true
            }
        }
        return false
    }

    fun setSizingSettingEmpty(isEmpty: Boolean) {
        this.isSizingSettingEmpty = isEmpty
    }

    /**
     * Judged from the loaded list, not from the stored flag; after a successful loadSizingSettings
     * the list holds at least the appended note setting.
     */
    fun isSizingSettingEmpty(): Boolean {
        return  onSizingSettingsLoaded.value == null ||
                onSizingSettingsLoaded.value?.isEmpty() == true
    }

    private fun getSizingSettingSize(): Int {
        return onSizingSettingsLoaded.value?.size ?: 0
    }

    var settingId: Int = 0

    /**
     * Only ids above zero or exactly -1 are looked up; 0, other negatives and ids not in the list
     * all fall back to the first setting. An empty or unloaded list selects null.
     */
    fun setSizingSettingId(id: Int) {
        var setting: MemberSizingSetting? = null
        if (CollectionUtils.isNotEmpty(onSizingSettingsLoaded.value)) {
            if (id > 0 || id == -1) {
                setting = onSizingSettingsLoaded.value?.firstOrNull { it.id == id }
            }
            if (setting == null) {
                setting = onSizingSettingsLoaded.value?.firstOrNull()
            }
        }
        onSizingSettingSelected.value = setting
    }

    /**
     * Null both when the map is not loaded yet and when the key is absent.
     */
    private fun memberSizingValue(sizingKey: String): Any? {
        return if (onMemberSizingLoaded.value != null) onMemberSizingLoaded.value?.get(sizingKey) else null
    }

    fun getDisplayMemberSizingValue(sizingKey: String): String? {
        return CostumeUtils.formatDisplayMemberSizingValue(
            memberSizingValue(sizingKey),
            floatDecimalLength
        )
    }

    /**
     * Steps one setting back or forward and clamps at both ends: with 4 settings and index 3
     * selected, moving forward gives 4 == size, so the last setting stays selected. A selection
     * missing from the list has index -1, so back goes to the first and forward goes to index 0.
     * With no selection at all, the first setting is picked.
     */
    fun moveToBackOrNextSizingSetting(isBack: Boolean) {
        getSelectedSizingSetting()?.let {
            // The list size is non-zero past this check, so the list itself is loaded and
            // get(currentIndex) stays in range.
            if (getSizingSettingSize() == 0) {
                onSizingSettingSelected.value = onSizingSettingsLoaded.value?.firstOrNull()
                return
            }
            var currentIndex = onSizingSettingsLoaded.value?.indexOf(getSelectedSizingSetting())
                ?: 0
            if (isBack) {
                if (currentIndex <= 0) {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.firstOrNull()
                } else {
                    currentIndex--
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.get(currentIndex)
                }
            } else {
                currentIndex++
                if (currentIndex == getSizingSettingSize()) {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.lastOrNull()
                } else {
                    onSizingSettingSelected.value = onSizingSettingsLoaded.value?.get(currentIndex)
                }
            }
            return
        }
        onSizingSettingSelected.value = onSizingSettingsLoaded.value?.firstOrNull()
    }

    fun setSizingValue(value: String?, sizingSetting: MemberSizingSetting) {
        val currentValue = onMemberSizingLoaded.value?.get(sizingSetting.nameMappingKey)
        // Ignores clearing a field that is already empty; a null current value also passes the
        // String? check.
        if (currentValue is String? && currentValue.isNullOrEmpty() && value.isNullOrBlank()) return
        if (sizingSetting.isNumberOnly()) {
            // Unparseable or null input is stored as 0.0; for example, "abc" becomes 0.0, and "32"
            // against a stored 32.0 compares equal, so no change is flagged.
            val changedValue = try {
                value?.toDouble() ?: 0.0
            } catch (ex: Exception) {
                0.0
            }
            // A current value that is not a Double is compared as 0.0.
            val currentDoubleValue = if (currentValue is Double) currentValue else 0.0
            // The flag is only ever raised here, never lowered; reset() is the one place that
            // clears it.
            if (changedValue != currentDoubleValue && !isChanged) {
                onMeasurementChanged.value = true
            }
            // Written even when unchanged; if the map is not loaded, the safe call skips the
            // write.
            onMemberSizingLoaded.value?.set(sizingSetting.nameMappingKey, changedValue)
        } else {
            val changedValue = value ?: ""
            if (changedValue != ((currentValue as? String) ?: "") && !isChanged) {
                onMeasurementChanged.value = true
            }
            onMemberSizingLoaded.value?.set(sizingSetting.nameMappingKey, changedValue)
        }
    }

    fun reset() {
        onMeasurementChanged.value = false
    }

    /**
     * Before loading the member, makes sure the "ama-members" table specification is in
     * DataViewManager's map; if it is missing, fetches it and then calls itself again with the
     * same id so the check is repeated.
     */
    fun loadMemberDetailInfo(id: Int) {
        memberId = id
        showWaitingProgress.value = true

        if (!DataViewManager.getDataTableViewSpecificationMap()
                .containsKey("ama-members")
        ) {
            DataViewManager.getSpecification(
                "ama-members",
                object :
                    BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                    override fun onResponse(response: DataTableViewSpecification) {
                        showWaitingProgress.value = false
                        loadMemberDetailInfo(id)
                    }

                    override fun onError(message: String?) {
                        showError.value = message
                        showWaitingProgress.value = false
                    }

                    override fun onPrepare() {
                    }

                }, null
            )

        } else {
            // For an NAA user viewing the attendee's own member, reuses the attendee's member
            // object without a request; that object may be null.
            if (CacheDataManager.isNAAUser() && attendee != null && attendee?.memberId == id) {
                showWaitingProgress.value = false
                onMemberDetailLoaded.value = attendee?.member
            } else {
                UserDataManager.loadMemberDetailInfo(
                    id,
                    object : BaseDataManager.DataManagerListener<Member> {
                        override fun onResponse(response: Member) {
                            showWaitingProgress.value = false
                            onMemberDetailLoaded.value = response

                        }

                        override fun onError(message: String?) {
                            showError.value = message
                            showWaitingProgress.value = false
                        }

                        override fun onPrepare() {

                        }

                    }, null
                )
            }
        }

    }

    fun loadSizingSettings() {
        showWaitingProgress.value = true
        CostumeManager.loadMemberSizingSettings(object :
            BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>> {
            override fun onPrepare() {
            }

            // Builds a new list, filtered unless ignoreFilterSetting is set, and always appends
            // the note setting last, so the posted list is never empty.
            override fun onResponse(response: List<MemberSizingSetting>?) {
                showWaitingProgress.value = false
                val responseSettings = ArrayList<MemberSizingSetting>()
                if (ignoreFilterSetting) {
                    responseSettings.addAll(response ?: emptyList())
                } else {
                    responseSettings.addAll(
                        response?.filter {
                            it.enabledInMobileSizingTool
                        } ?: emptyList()
                    )
                }

                responseSettings.add(MemberSizingSetting.createSizNoteSetting())
                onSizingSettingsLoaded.value = responseSettings
            }

            // Hands the failure to validateException with a block that posts the message to
            // onSizingSettingsLoadFailed.
            override fun onError(throwable: Throwable?) {
                showWaitingProgress.value = false
                validateException(throwable) {
                    onSizingSettingsLoadFailed.value = throwable?.localizedMessage
                }
            }

        })
    }

    fun loadSizingMember(memberId: Int) {

        showWaitingProgress.value = true
        CostumeManager.loadMemberSizing(memberId, object :
            BaseDataManager.DataManagerExceptionListener<Map<String, Any?>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: Map<String, Any?>?) {
                showWaitingProgress.value = false
                // Copied into a new HashMap so that setSizingValue's in-place edits never touch
                // the response map; a null response gives an empty map.
                onMemberSizingLoaded.value = HashMap(response ?: emptyMap())
                // Selection happens only after the map is set, and settingId is cleared so that
                // later loads start from the first setting unless it is set again.
                setSizingSettingId(settingId)
                settingId = 0
            }

            override fun onError(throwable: Throwable?) {
                showWaitingProgress.value = false
                // Feature-access denials go to validateFeatureStatus with an empty name if none is
                // given; all other failures show the raw message.
                if (throwable is BaseException && throwable.isFeatureAccessDenied) {
                    validateFeatureStatus(
                        throwable.featureAccessDenied ?: "",
                        throwable
                    )
                } else {
                    showError.value = throwable?.message
                }
            }

        })
    }

    fun saveSizingMeasurement() {
        showWaitingProgress.value = true
        // Sends the live edited map, or an empty map if nothing was loaded.
        CostumeManager.updateMemberSizing(onMemberSizingLoaded.value ?: emptyMap(),
            object : BaseDataManager.DataManagerExceptionListener<Unit> {
                override fun onPrepare() {

                }

                override fun onResponse(response: Unit) {
                    showWaitingProgress.value = false
                    // When the saved member is the attendee's, the toast and saved event are
                    // deferred until updateStatusForAttendee has refreshed the status.
                    attendee?.let {
                        if (it.memberId == memberId) {
                            updateStatusForAttendee()
                            return
                        }
                    }
                    showToastMessage.value =
                        UIHelper.getResourceString(R.string.member_editing_measurement_saved_message)
                    onSizingMeasurementSaved.call()
                }

                override fun onError(throwable: Throwable?) {
                    showWaitingProgress.value = false
                    if (throwable is BaseException && throwable.isFeatureAccessDenied) {
                        validateFeatureStatus(
                            throwable.featureAccessDenied ?: "",
                            throwable
                        )
                    } else {
                        showError.value = throwable?.message
                    }
                }

            })
    }

    /**
     * Fetches the member's sizing status after a save and stores it on the attendee.
     */
    private fun updateStatusForAttendee() {
        CostumeManager.getMemberSizingStatus(
            memberId,
            object : BaseDataManager.DataManagerExceptionListener<Int> {
                override fun onPrepare() {
                }

                override fun onResponse(response: Int) {
                    showWaitingProgress.value = false
                    attendee?.sizingState = response
                    showToastMessage.value =
                        UIHelper.getResourceString(R.string.member_editing_measurement_saved_message)
                    onSizingMeasurementSaved.call()

                }

                override fun onError(throwable: Throwable?) {
                    showWaitingProgress.value = false
                    // The saved event still fires inside the error block, because the measurement
                    // save itself already succeeded.
                    validateException(throwable) {
                        showError.value = throwable?.localizedMessage
                        onSizingMeasurementSaved.call()
                    }
                }
            })
    }

    /**
     * params[0] must be a UIObjectList whose object is a Number (the current member) and whose
     * objects hold the member ids. The attendee is read only from the last parameter, so a
     * single-element params list leaves it null.
     */
    override fun setParams(params: List<Any>) {
        val uiList = params[0] as UIObjectList<*>
        memberId = (uiList.`object` as Number).toInt()
        memberIds = (uiList.objects ?: emptyList<Any>()) as List<Int>
        attendee = if (params.lastOrNull() is Attendee) params.lastOrNull() as Attendee? else null
    }
}
