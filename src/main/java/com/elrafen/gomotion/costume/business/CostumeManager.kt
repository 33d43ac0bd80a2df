/*
 * Keeps process-wide state for member costume sizing and wraps the costume management service for
 * screens. The companion object holds a nullable CostumeCore that start creates and then fills
 * with the parents' sizing-tool flag. That flag and the settings cache inside it stay in place
 * until clearCache or the next start. The load, get, update and delete methods each run one
 * service call through Invoker and report to a listener in updateUI or handleErrorInUI. The
 * remaining helpers derive a sizing status from the entered values, or an edit permission from the
 * logged-in account's roles and the sizing-tool flag.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.gomotion.costume.models.CostumeCore
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.services.ICostumeManagementService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CostumeManager {
    companion object {
        const val SPEC_COSTUMES_TEAM_MEMBERS = "costume-member-sizing"
        const val SPEC_COSTUMES_MEMBER_INCLASS = "costume-class-member-sizing"
        const val SPEC_COSTUMES_CLASSES = "costume-member-sizing-classes"

        /**
         * A separate map from core's cacheSizingData: loadMemberSizingSettings reads and writes
         * only the one inside core.
         */
        val cacheSizingData = hashMapOf<String, Any>()

        private var core: CostumeCore? = null
        const val KEY_FIELD_NOTE = "note"
        const val KEY_MEMBER_SIZING_SETTING = "KEY_MEMBER_SIZING_SETTING"
        const val KEY_MEMBER_OBJECTLILST = "KEY_MEMBER_OBJECTLILST"
        const val KEY_ATTENDANCE_ATTENDEE = "KEY_ATTENDANCE_ATTENDEE"
        const val KEY_SELECTED_MEMBER_SIZE_SETTING = "KEY_SELECTED_MEMBER_SIZE_SETTING"
        const val KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING = "KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING"
        const val MEMBER_SIZING_STATUS_KEY = "costume_member_status_check"
        const val MEMBER_SIZING_TOOL_ENABLED_KEY = "costume_member_tool_enable"
        const val SIZE_MEASUREMENT_MAX_LENGTH = 8
        const val SIZE_MEASUREMENT_FLOAT_DECIMAL_LENGTH = 1
        /**
         * Reads false when core is null, that is before start(true) or after clearCache, and also
         * while the check launched by start is still running.
         */
        val isParentSizingToolEnable: Boolean
            get() = core?.isParentSizingToolEnable ?: false

        fun clearCache() {
            core = null
        }

        /**
         * Always drops the old core first, so a start(false) leaves no cache and the flag reads
         * false. completionHandler runs only when enable is true, on Main, after the flag check
         * has finished or failed.
         */
        fun start(enable: Boolean, scope: CoroutineScope, completionHandler: (() -> Unit)?) {
            clearCache()
            if (enable) {
                core = CostumeCore()
                scope.launch(Dispatchers.Default) {
                    try {
                        core?.isParentSizingToolEnable = executeCheckParentsSizingToolEnabled()
                    } catch (e: Exception) {
                        // keep the default value when the check fails
                    }
                    withContext(Dispatchers.Main) {
                        completionHandler?.invoke()
                    }
                }
            }
        }

        fun getSizingStatusById(id: Int): MemberSizingStatus {
            // An id that matches no enum entry maps to NOT_SIZED rather than failing.
            return MemberSizingStatus.values().find { status ->
                status.id == id
            } ?: MemberSizingStatus.NOT_SIZED
        }

        fun loadMemberSizingSettings(listener: BaseDataManager.DataManagerExceptionListener<List<MemberSizingSetting>>?) {
            // A cache hit calls the listener at once on the caller's thread and starts no task.
            // With core null nothing is ever cached, so every call goes to the service.
            if (core?.cacheSizingData?.containsKey(KEY_MEMBER_SIZING_SETTING) == true) {
                listener?.onResponse(core?.cacheSizingData?.get(KEY_MEMBER_SIZING_SETTING) as List<MemberSizingSetting>)
                return
            }
            Invoker.invoke(object : Task<Void?, PaginatedList<MemberSizingSetting>>() {

                override fun operate(vararg args: Void?): PaginatedList<MemberSizingSetting> {
                    // Asks for offset 0 with a size of 9999 so that one page holds all the
                    // settings.
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getOrInitializeMemberSizingSettings(0, 9999)
                }

                override fun updateUI(paginatedList: PaginatedList<MemberSizingSetting>?) {
                    val list = paginatedList?.result
                    // The listener gets the result, even null, before it is cached. Null or empty
                    // lists are not cached, so the next call asks the service again.
                    listener?.onResponse(list)
                    if (list.isNullOrEmpty().not()) {
                        // The key name is the same one createRemovableSizing-style callers may
                        // read back from the cache, so a cleared core also drops the cached
                        // settings.
                        core?.cacheSizingData?.put(KEY_MEMBER_SIZING_SETTING, list!!)
                    }
                }

                override fun handleErrorInUI(throwable: Throwable): Boolean {
                    listener?.onError(throwable)
                    return false
                }
            }, null as IProgressWatcher?)
        }

        fun loadMemberSizing(memberId: Int, listener: BaseDataManager.DataManagerExceptionListener<Map<String, Any?>>) {

            Invoker.invoke(object : Task<Void?, Map<String, Any?>?>() {

                override fun operate(vararg args: Void?): Map<String, Any?>? {
                    return ServiceFactory.get(ICostumeManagementService::class.java)
                        .getOrInitializeMemberSizing(memberId)
                }

                override fun updateUI(response: Map<String, Any?>?) {
                    // The raw map from getOrInitializeMemberSizing is passed through unchanged;
                    // null may reach the listener.
                    listener?.onResponse(response)
                }

                override fun handleErrorInUI(throwable: Throwable): Boolean {
                    listener?.onError(throwable)
                    return false
                }
            }, null as IProgressWatcher?)
        }

        fun updateMemberSizing(sizingMeasurement: Map<String, Any?>, listener: BaseDataManager.DataManagerExceptionListener<Unit>) {

            Invoker.invoke(object : Task<Void?, Unit>() {

                override fun operate(vararg args: Void?) {
                    ServiceFactory.get(ICostumeManagementService::class.java)
                        .updateMemberSizing(sizingMeasurement)
                }

                override fun updateUI(response: Unit) {
                    listener?.onResponse(response)
                }

                override fun handleErrorInUI(throwable: Throwable): Boolean {
                    listener?.onError(throwable)
                    return false
                }
            }, null as IProgressWatcher?)

        }

        fun getMemberSizingStatus(memberId: Int, listener: BaseDataManager.DataManagerExceptionListener<Int>) {
            Invoker.invoke(object : Task<Void?, Int>() {

                override fun operate(vararg args: Void?): Int {
                    return ServiceFactory.get(ICostumeManagementService::class.java).getMemberSizingStatus(memberId)
                }

                // The raw Int is passed on; getSizingStatusById turns it into a
                // MemberSizingStatus.
                override fun updateUI(response: Int) {
                    listener?.onResponse(response)
                }

                override fun handleErrorInUI(throwable: Throwable): Boolean {
                    listener?.onError(throwable)
                    return false
                }

            }, null as IProgressWatcher?)

        }

        fun getStatusAndParentToolEnabled(memberId: Int, listener: BaseDataManager.DataManagerListener<Map<String, Any?>>?) {
            Invoker.invoke(object : Task<Void?, Int>() {

                override fun operate(vararg args: Void?): Int {
                    return ServiceFactory.get(ICostumeManagementService::class.java).getMemberSizingStatus(memberId)
                }

                // The status and the flag are merged into one map under the two *_KEY constants. A
                // null status becomes 0, and the flag is read from core when the result arrives,
                // not when the call starts.
                override fun updateUI(statusResponse: Int?) {

                    val response = hashMapOf<String, Any?>(
                        MEMBER_SIZING_STATUS_KEY to (statusResponse ?: 0),
                        MEMBER_SIZING_TOOL_ENABLED_KEY to isParentSizingToolEnable,
                    )
                    listener?.onResponse(response)
                }

                override fun handleErrorInUI(throwable: Throwable?): Boolean {
                    // This listener type takes only the message, so a throwable without one
                    // reports null.
                    listener?.onError(throwable?.message)
                    return false
                }
            }, null as IProgressWatcher?)
        }

        fun deleteMemberSizes(memberSizes: List<Map<String, Any>>, listener: BaseDataManager.DataManagerListener<Void>?) {
            Invoker.invoke(object : Task<Void?, Unit?>() {

                override fun operate(vararg args: Void?) {

                    // Goes through updateMemberSizings with the given maps; a success reaches the
                    // listener as a null response.
                    ServiceFactory.get(ICostumeManagementService::class.java).updateMemberSizings(memberSizes)
                }

                override fun updateUI(output: Unit?) {
                    listener?.onResponse(null)
                }

                override fun handleErrorInUI(throwable: Throwable): Boolean {
                    listener?.onError(throwable.message)
                    return false
                }
            }, null as IProgressWatcher?)
        }

        /**
         * Rows named "note" are never counted. Example: with 3 required rows of which 2 are
         * filled, requiredItemsCount 2 is not 3, so the result is NOT_COMPLETED; with all 3 filled
         * it is COMPLETED whatever the optional rows hold. With no required rows, 4 optional rows
         * of which 2 are filled give NOT_COMPLETED. An empty list, or one holding only the note,
         * gives 0 == 0 and so COMPLETED.
         */
        fun getCalculatedStatus(sizingInfo: List<MemberSizingItem>): MemberSizingStatus {
            val totalItemsCount =
                sizingInfo.filter { (it.lowerCaseName != KEY_FIELD_NOTE) }.count()
            val totalRequiredItemsCount =
                sizingInfo.filter { (it.lowerCaseName != KEY_FIELD_NOTE && it.requiredToCompleteSizing) }.count()
            val requiredItemsCount = sizingInfo.filter {
                (it.lowerCaseName != KEY_FIELD_NOTE && it.requiredToCompleteSizing && it.value.isNotBlank())
            }.count()
            val itemsCount =
                sizingInfo.filter { (it.lowerCaseName != KEY_FIELD_NOTE && it.requiredToCompleteSizing.not() && it.value.isNotBlank()) }.count()
            // itemsCount counts only filled optional rows. When there are no required rows it
            // therefore equals totalItemsCount only if every non-note row is filled.
            return if ((totalRequiredItemsCount > 0 && requiredItemsCount == totalRequiredItemsCount) || (totalRequiredItemsCount == 0 && itemsCount == totalItemsCount)) {
                MemberSizingStatus.COMPLETED
            } else if ((totalRequiredItemsCount > 0 && requiredItemsCount > 0) || itemsCount > 0) {
                MemberSizingStatus.NOT_COMPLETED
            } else {
                MemberSizingStatus.NOT_SIZED
            }
        }

        private suspend fun executeCheckParentsSizingToolEnabled(): Boolean {
            return ServiceFactory.get(ICostumeManagementService::class.java)
                .isParentsSizingToolEnabled()
        }

        /**
         * A suspend function, so callers must run it inside a coroutine. Failures from the service
         * propagate to the caller, since there is no listener here.
         */
        suspend fun removeSizeOfMember(memberIds: List<Int>) {
            ServiceFactory.get(ICostumeManagementService::class.java)
                .clearMemberSizings(memberIds)
        }

        /**
         * Builds one member's sizing record with the status and id kept, and the note plus every
         * setting's nameMappingKey set to an empty string. A setting whose key is "status", "id",
         * "note" or "memberId" would overwrite that entry.
         */
        fun createRemovableSizing(memberId: Int, sizingId: Int, settings: List<MemberSizingSetting>, currentStatus: Int): MutableMap<String, Any> {
            val result = mutableMapOf<String, Any>(
                "status" to currentStatus,
                "id" to sizingId,
                KEY_FIELD_NOTE to "",
                "memberId" to memberId
            )

            settings.forEach {
                result[it.nameMappingKey] = ""
            }

            return result
        }

        /**
         * True for a super user, or for an email-print or webmaster user who is also an instructor
         * in the current account's class.
         */
        val isSizingMenuActionEnable
            get() = CacheDataManager.isSuperUser() || ((CacheDataManager.isEmailPrintUser() || CacheDataManager.isWebMasterUser()) && UserDataManager.isCurrentAccountInClassInstructor())

        fun checkPermissionToEditMemberSize(memberId: Int): SizingPermission {
            val permission = getLoggedAccountPermission()
            // Only an EPCWebAdmin limited to MY_MEMBER is narrowed further, and only when memberId
            // is not attached to the logged-in account. Every other permission is returned
            // unchanged.
            return if (permission is SizingPermission.EPCWebAdmin && permission.editingInfo == SizeInfoEditing.MY_MEMBER && CacheDataManager.getCurrentLoggedInAccount()
                    .getAttachedMember(memberId) == null
            ) {
                SizingPermission.EPCWebAdmin(SizeInfoEditing.NO)
            } else permission
        }

        fun getLoggedAccountPermission(): SizingPermission {
            // Super users and accounts with class admin privilege get FullAdmin, whatever the
            // sizing-tool flag says.
            if (CacheDataManager.isSuperUser() || UserDataManager.isLoggedAccountHasClassAdminPrivilege()) {
                //default super admin permission
                return SizingPermission.FullAdmin()
            } else {
                // The starting level depends on the parents' sizing-tool flag. Example: a
                // webmaster with no general content who is not an instructor, while the flag is
                // true, ends as EPCWebAdmin(MY_MEMBER).
                var editType = if (isParentSizingToolEnable) SizeInfoEditing.MY_MEMBER else SizeInfoEditing.NO
                val hasGeneralContent = UserDataManager.isLoggedAccountClassAdminNoPrivilege().not()
                // Webmaster and email-print users are raised to TEAM_MEMBER by general content or
                // by being an instructor. Everyone else becomes a ParentAdmin, raised only by
                // general content. So a parent with no general content while the flag is false
                // gets ParentAdmin(NO).
                if (CacheDataManager.isWebMasterUser() || CacheDataManager.isEmailPrintUser()) {
                    if (hasGeneralContent || UserDataManager.isCurrentAccountInClassInstructor()) {
                        editType = SizeInfoEditing.TEAM_MEMBER
                    }
                    return SizingPermission.EPCWebAdmin(editType)
                } else {
                    if (hasGeneralContent) {
                        editType = SizeInfoEditing.TEAM_MEMBER
                    }
                    return SizingPermission.ParentAdmin(editType)
                }
            }

        }
    }

}
