/*
 * Loads an account's class memberships through a data-table view and turns the rows into UI models
 * for the screen. showAccount is the entry point: it records the account id, fetches the account's
 * annual registration, and then either loads the specification and saved views or re-emits the
 * saved view it already has. Each data request carries the account id as the ownerAccountId filter
 * and, for the default view, a default sort order. Loaded rows are published through onLoadedData,
 * and the summary found in the response goes to onGotSummary. Class details are cached by class id
 * for costume and detail lookups, and edits run through data-manager callbacks or executeService.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassMemberDataviewInfo
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassMemberSummary
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.LessonAdminType
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.sestudio.entities.ClassDetailInfo
import com.elrafen.sestudio.entities.ClassState
import com.elrafen.sestudio.entities.PaymentPlanStudent
import com.elrafen.sestudio.entities.StartDropDate
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount
import com.elrafen.sestudio.entities.classmembership.AnnualRegMember
import com.elrafen.sestudio.ui.views.dialogs.ClassMembershipChangeTimeDialog

import java.lang.reflect.Type
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Row type for the base data view is ClassMemberDataviewInfo; every row is converted to
 * ClassInMemberDetaillUIModel before the screen sees it.
 */
class AccountClassMembershipViewModel : BaseDataViewViewModel<ClassMemberDataviewInfo>() {
    /**
     * Stays 0 until showAccount is called, and is sent as the ownerAccountId filter on every data
     * request.
     */
    var accountId: Long = 0
    /**
     * Class details keyed by class id, filled by loadClassDetailByIds and executeSaveRegSlot; this
     * class never removes entries.
     */
    private val classDetailMap = mutableMapOf<Int, ClassDetailInfo>()
    override val pageSize: Int = 999

    /**
     * Stays null until onDataSpecificationLoaded runs, so sortValues uses the built-in list until
     * then.
     */
    private var specSortValues: List<SortValue>? = null
    val annualRegAccount = MutableLiveData<AnnualRegAccount>()
    val onGotSummary = MutableLiveData<ClassMemberSummary>()
    val onDidUpdateStartDropDates = SingleLiveEvent<ClassInMemberDetaillUIModel>()
    val onSavedPaymentPlanMember = SingleLiveEvent<Int>()
    val onLoadedData = MutableLiveData<DataViewResponse>()
    val isToggleAccountView = MutableLiveData<Boolean>()

    /**
     * Read once when the view model is created; isEditableRegSlot checks the NAA status again on
     * each call.
     */
    val isLoggedNAAAccount: Boolean = CacheDataManager.isNAAUser()

    /**
     * Needs at least one element in params; a first element that is not a Bundle leaves both ids
     * unchanged, and missing keys give empty strings.
     */
    override fun setParams(params: List<Any>) {
        (params[0] as? Bundle)?.let {
            specificationId = it.getString("KEY_DV_SPECIFICATION_ID", "")
            savedViewKey = it.getString("KEY_DV_SCREEN_KEY", "")
        }
    }

    fun setToggleAccountView(open: Boolean) {
        isToggleAccountView.value = open
    }

    /**
     * The Int id is widened to Long here and narrowed back to Int in loadAnnualRegByAccountId.
     */
    fun showAccount(id: Int) {
        accountId = id.toLong()
        loadAnnualRegByAccountId(accountId)
        // The specification and saved views are loaded only the first time; after that, calling
        // liveSavedView asks the existing saved view to drive a reload for the new account.
        if (liveSavedView.value == null) {
            loadSpecificationAndSavedViews()
        } else {
            liveSavedView.call()
        }
    }

    /**
     * The specification is stored in DataViewManager's shared map under specificationId, so it
     * outlives this view model; the base value is used only when the map has no entry.
     */
    override var _specification: DataTableViewSpecification?
        get() = DataViewManager.getDataTableViewSpecificationMap()[specificationId]
            ?: super._specification
        set(value) {
            DataViewManager.getDataTableViewSpecificationMap()[specificationId] = value
        }

    override fun makeSavedViewToLoadData(): SavedView {
        return super.makeSavedViewToLoadData().apply {
            valueMap["ownerAccountId"] = this@AccountClassMembershipViewModel.accountId.toString()
            // Only the default saved view gets its sort replaced; a view the user saved keeps its
            // own sortedBy, and a null defaultSortOrder leaves the sort as it is.
            if (isDefaultSavedView) {
                defaultSortOrder?.let {
                    sortedBy = it
                }
            }
        }
    }

    /**
     * Prefers the entry flagged isDefaultOrder and otherwise takes the first one; with the
     * built-in list this picks "Reg/Wait Date (Newest - Oldest)", and an empty list gives null.
     */
    private val defaultSortOrder: Order?
        get() = sortValues.takeIf { it.isNotEmpty() }?.firstOrNull { it.isDefaultOrder }?.toOrder()
            ?: sortValues.takeIf { it.isNotEmpty() }?.first()?.toOrder()

    // Uses the specification's sort values when they include an "A - Z" option, otherwise a built-in list
    private val sortValues: List<SortValue>
        get() {
            // Substring match that is case-sensitive: a specification list holding "Member (A -
            // Z)" is returned whole, while one with no "A - Z" title falls through to the built-in
            // list.
            if (!specSortValues.isNullOrEmpty()) {
                specSortValues?.forEach {
                    if (it.getTitle().contains("A - Z")) {
                        return specSortValues!!
                    }
                }
            }
            // A new list is built on every access, and only its first entry carries
            // isDefaultOrder.
            val defaultSortValues = arrayListOf<SortValue>()
            defaultSortValues.add(SortValue("dt_created", true).apply {
                title = "Reg/Wait Date (Newest - Oldest)"
                isDefaultOrder = true
            })
            defaultSortValues.add(SortValue("dt_created", false).apply {
                title = "Reg/Wait Date (Oldest - Newest)"
            })
            defaultSortValues.add(SortValue("class_title", false).apply {
                title = "Class Title (A - Z)"
            })
            defaultSortValues.add(SortValue("class_title", true).apply {
                title = "Class Title (Z - A)"
            })
            defaultSortValues.add(SortValue("name", false).apply {
                title = "Member (A - Z)"
            })
            defaultSortValues.add(SortValue("name", true).apply {
                title = "Member (Z - A)"
            })
            defaultSortValues.add(SortValue("slot", false).apply {
                title = "Reg Slot (Low - High)"
            })
            defaultSortValues.add(SortValue("slot", true).apply {
                title = "Reg Slot (High - Low)"
            })
            return defaultSortValues
        }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        // Runs after the base handling so sortValues can use the specification's options from now
        // on.
        specSortValues = specification.getSortValues()
    }

    /**
     * The summary is read from the raw response before conversion. The response is then serialized
     * and parsed back with the full generic type, so the items are deserialized as
     * ClassMemberDataviewInfo.
     */
    override fun parseSuitableData(returned: PaginatedResponse<ClassMemberDataviewInfo>): PaginatedResponse<ClassMemberDataviewInfo> {
        val gson = ApplicationDataManager.createGson()
        if (returned is PaginatedResponse.PaginatedExtraResponse<*, *>) {
            parseSummary(gson, returned)
        }
        val type: Type =
            object : TypeToken<PaginatedResponse<ClassMemberDataviewInfo>>() {}.type
        return gson.fromJson(gson.toJson(returned, type), type)
    }

    override fun onDidLoadData(pageIndex: Int, success: Boolean) {
        super.onDidLoadData(pageIndex, success)
        // A failed load and a successful load with no rows both emit DataViewEmptyResponse, so
        // observers cannot tell them apart.
        if (success && getListItems().any()) {
            val data = getListItems().map { it.mapUIModel() }
            onLoadedData.value = DataViewListResponse(data, totalCount, pageIndex)
        } else {
            onLoadedData.value = DataViewEmptyResponse
        }
    }

    /**
     * The summary's totalItems is overwritten with the response count, or 0 when that is missing;
     * if there is no summary extra, null is posted.
     */
    private fun parseSummary(
        gson: Gson,
        returned: PaginatedResponse.PaginatedExtraResponse<*, *>?,
    ) {
        val summaryType =
            object : TypeToken<ExtraResult.BaseSummaryExtra<ClassMemberSummary>>() {}.type
        val extraSummary = returned?.getExtra(gson, summaryType) as? ExtraResult.BaseSummaryExtra<ClassMemberSummary>
        val totalCount = returned?.getCount() ?: 0
        extraSummary?.summary?.let {
            it.totalItems = totalCount
        }
        onGotSummary.postValue(extraSummary?.summary)
    }

    /**
     * The account id is narrowed to Int, and a null response leaves the previous annualRegAccount
     * value in place.
     */
    private fun loadAnnualRegByAccountId(accountId: Long) {
        ClassMembershipDataManager.getAnnualRegByAccountId(accountId.toInt(),
            object : BaseDataManager.DataManagerListener<AnnualRegAccount> {

                override fun onPrepare() {}

                override fun onResponse(response: AnnualRegAccount?) {
                    if (response != null) {
                        annualRegAccount.setValue(response)
                    }
                }

                override fun onError(message: String) {
                    // Errors go to showError with a prefix naming the failed call.
                    showError.setValue("Load failed getAnnualRegByAccountId\n$message")
                }

            }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading..."))
    }

    /**
     * Returns an empty list until the class's details are cached through loadClassDetailByIds.
     * Otherwise it keeps the class's costumes whose ids appear in costumeIds, in the class's own
     * order, each tagged with isLoggedNAAAccount.
     */
    fun getCostumes(
        costumeIds: List<Int>,
        classId: Int,
    ): List<ClassCostumesDialog.ClassCostumesUI> {
        if (!classDetailMap.containsKey(classId)) {
            return emptyList()
        }
        return classDetailMap.getValue(classId).costumeInfos.filter {
            costumeIds.contains(it.id)
        }.map {
            ClassCostumesDialog.ClassCostumesUI(
                isLoggedNAAAccount,
                it
            )
        }
    }

    private fun ClassMemberDataviewInfo.mapUIModel(): ClassInMemberDetaillUIModel {
        return ClassInMemberDetaillUIModel.copy(this).apply {
            // Example: an INACTIVE class gives false even for a super user, and an active class
            // gives true only for a super user or a class admin.
            canChangePaymentPLan =
                this@mapUIModel.currentClassState != ClassState.INACTIVE && isEditableClass
            canChangeSlot = isEditableRegSlot
        }
    }

    /**
     * Returns null for a class whose details have not been cached yet.
     */
    fun classDetailById(id: Int): ClassDetailInfo? {
        return classDetailMap.getOrElse(id) { null }
    }

    /**
     * The passed model is changed only after the server accepts the new dates, and the same
     * instance is then emitted; on error it keeps its old dates and a warning dialog is shown.
     */
    fun updateClassDatesPolicy(datePolicy: StartDropDate, classMember: ClassInMemberDetaillUIModel) {
        ClassMembershipDataManager.updateStartDropDatePolicy(
            classMember.id, datePolicy.startDate, datePolicy.dropDate,
            object : BaseDataManager.DataManagerListener<Void> {
                override fun onPrepare() {}

                override fun onResponse(response: Void?) {
                    classMember.startDropDatePolicyStartDate = datePolicy.startDate
                    classMember.startDropDatePolicyDropDate = datePolicy.dropDate
                    onDidUpdateStartDropDates.value = classMember
                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(
                        BaseActivity.getInstance(),
                        message
                    )
                }
            },
            BaseActivity.getInstance().defaultProgressWatcher
        )
    }

    fun loadClassDetailByIds(ids: List<Int>) {
        // Cached ids are skipped, while a duplicate uncached id is fetched once for each time it
        // appears.
        val needReloadIds = ids.filter { !classDetailMap.keys.contains(it) }
        viewModelScope.launch {
            val details = needReloadIds.map {
                // Fetches run side by side, and the cache is written only after all of them
                // finish.
                async(Dispatchers.Default) {
                    loadClassDetailById(it)
                }
            }.awaitAll()
            details.forEach { classDetail ->
                classDetail?.let {
                    classDetailMap[it.id] = it
                }
            }
        }
    }

    /**
     * Turns the callback API into a suspend call: an error resumes with null instead of throwing,
     * and no progress watcher is passed.
     */
    private suspend fun loadClassDetailById(classId: Int): ClassDetailInfo? {
        return suspendCoroutine {
            ClassMembershipDataManager.getClassDetailById(
                classId,
                object : BaseDataManager.DataManagerListener<ClassDetailInfo> {
                    override fun onPrepare() {
                        // nothing
                    }

                    override fun onResponse(response: ClassDetailInfo?) {
                        it.resume(response)
                    }

                    override fun onError(message: String) {
                        it.resume(null)
                    }
                },
                null
            )
        }
    }

    /**
     * person must not be null, because the !! throws before the dialog opens. The server is told
     * whether the person is an AnnualRegMember, and handler gets the chosen date only after the
     * update succeeds.
     */
    fun startUpdatePaidDate(person: Person?, lastPaidDate: Date?, handler: ((Date) -> Unit)?) {
        ClassMembershipChangeTimeDialog.openChangeTimeDialog(
            person!!.fullName, lastPaidDate
        ) { date ->
            ClassMembershipDataManager.updatePaidDate(
                person.id, date, person is AnnualRegMember,
                object : BaseDataManager.DataManagerListener<Void?> {
                    override fun onPrepare() {}
                    override fun onResponse(response: Void?) {
                        handler?.invoke(date)
                    }

                    override fun onError(message: String) {
                        showError.value = message
                    }
                }, BaseActivity.getInstance().defaultProgressWatcher
            )
        }
    }

    private val isEditableClass: Boolean
        get() = CacheDataManager.isSuperUser() || UserDataManager.isLoggedAccountHasClassAdminPrivilege()

    /**
     * A super user can always edit; anyone else must be non-NAA and hold intermediate, limited or
     * full lesson admin access.
     */
    private val isEditableRegSlot: Boolean
        get() {
            val fullAccessList = listOf(
                LessonAdminType.Type.INTER_ACCESS,
                LessonAdminType.Type.LIMITED_ACCESS,
                LessonAdminType.Type.FULL_ACCESS,
            )
            return CacheDataManager.isSuperUser() ||
                    (!CacheDataManager.isNAAUser() && (fullAccessList.contains(
                        UserDataManager.getLoggedAccountLessonAdminType()
                    )))
        }

    /**
     * On success the start page reloads and classDvId is posted; a failure shows the exception's
     * localized message with a prefix.
     */
    fun executeSavePaymentPlan(classDvId: Int, paymentPlanId: Int) {
        showWaitingProgress.value = true
        executeService<List<PaymentPlanStudent>>(
            onExecute = { repo ->
                val result = repo.savePaymentPlan(classDvId, paymentPlanId)
                SuccessResult(result)
            },
            onFailed = {
                showError.postValue("Update failed payment plan\n${it.error.localizedMessage}")
            },
            onSuccess = {
                loadStartPage()
                onSavedPaymentPlanMember.postValue(classDvId)
            })
    }

    /**
     * memberId is narrowed to Int for the request. The class detail is fetched again after the
     * update so that classDetailMap reflects the new slot.
     */
    fun executeSaveRegSlot(
        classId: Int,
        classDvId: Int,
        memberId: Long,
        slot: Int,
    ) {
        executeService<Boolean>(
            onExecute = { repo ->
                repo.updateRegSlot(classId, classDvId, memberId.toInt(), slot)
                val classInfo = loadClassDetailById(classId)
                classInfo?.let { classDetailMap[classId] = it }
                SuccessResult(true)
            },
            onSuccess = {
                loadStartPage()
                onSavedPaymentPlanMember.postValue(classId)
            })
    }

    /**
     * Shows the progress indicator, then runs onExecute on a background dispatcher with a new
     * repository. A thrown exception becomes a FailureResult, and the callbacks run on the main
     * thread. Results that are neither success nor failure are ignored.
     */
    private fun <T : Any?> executeService(
        onExecute: suspend (AccountClassAdminRepository) -> ServiceResult,
        onFailed: ((FailureResult) -> Unit)? = null,
        onSuccess: ((result: SuccessResult<T>) -> Unit)? = null,
    ) {
        showWaitingProgress.value = true
        val repository = AccountClassAdminRepository()
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                onExecute(repository)
            } catch (ex: Exception) {
                FailureResult(ex)
            }
            withContext(Dispatchers.Main) {
                when (result) {
                    is FailureResult -> {
                        // When onFailed is given, its invoke returns Unit, which is not null, so
                        // the default showError runs only when onFailed is null.
                        onFailed?.invoke(result) ?: showError.postValue(result.error.message)
                    }

                    is SuccessResult<*> -> onSuccess?.invoke(result as SuccessResult<T>)
                    else -> {
                        // nothing
                    }
                }
                // Runs for every outcome, so the progress indicator set at the start is always
                // cleared.
                showWaitingProgress.postValue(false)
            }
        }
    }
}
