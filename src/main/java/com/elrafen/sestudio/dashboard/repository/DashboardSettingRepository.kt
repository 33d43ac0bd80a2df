/*
 * Keeps per-account home dashboard settings in sync between a remote service and a process-wide
 * list held in ApplicationDataManager. fetchSettings pulls the remote entries and turns their
 * string keys into HomeDashboardType values. It merges them over the cached and default lists,
 * then stores and persists the sorted result. saveSetting goes the other way, turning types back
 * into keys before sending. The two private mapDashboardType functions define the key/type
 * correspondence that both directions use.
 */
package com.elrafen.sestudio.dashboard.repository

import android.util.Log
import com.elrafen.core.entities.AccountMobileAppSetting
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel
import com.elrafen.ondeck.ui.entities.DashboardSettingModel

class DashboardSettingRepository {
    /**
     * Holds the last non-null remote list from fetchSettings; clear resets it to empty.
     */
    private var loadedSettings: List<DashboardSettingModel> = emptyList()
    /**
     * Backed by the shared ApplicationDataManager model, so reads see whatever any code last
     * stored there. The setter only assigns the list, unlike cacheSetting, which also sorts and
     * persists it.
     */
    var localSettings: List<DashboardSettingModel>
        get() = ApplicationDataManager.AppSettingsPrivacyModel.dashboardSettingsModelList
        set(value) {
            ApplicationDataManager.AppSettingsPrivacyModel.dashboardSettingsModelList = value
        }
    val sortedSettings: List<DashboardSettingModel>
        get() = localSettings.sortedBy { it.index }

    /**
     * When the remote call fails or yields no known keys, nothing is overwritten and the
     * previously cached list is returned unchanged. Otherwise the returned list is the freshly
     * merged one, already sorted by index.
     */
    fun fetchSettings(accountId: Int): List<DashboardSettingModel> {
        executeFetchSettings(accountId)?.let {
            loadedSettings = it
            initSettingsValues(it).sortedBy { item -> item.index }.run(::cacheSetting)
        }
        return localSettings
    }

    fun clear() {
        loadedSettings = emptyList()
    }

    /**
     * Sorts by index before storing so localSettings reads back in index order. It then persists
     * the whole privacy model under the "AppSettingsPrivacy" preference key.
     */
    fun cacheSetting(settings: List<DashboardSettingModel>) {
        ApplicationDataManager.AppSettingsPrivacyModel.dashboardSettingsModelList =
            settings.sortedBy { it.index }
        ApplicationDataManager.persistPreferenceData(
            "AppSettingsPrivacy",
            ApplicationDataManager.AppSettingsPrivacyModel
        )
    }

    /**
     * A null or empty argument sends the cached list instead; the success flag from
     * executeSaveSetting is dropped here.
     */
    fun saveSetting(accountId: Int, settings: List<DashboardSettingModel>? = null) {
        executeSaveSetting(accountId, if (settings.isNullOrEmpty()) localSettings else settings)
    }

    private fun executeSaveSetting(accountId: Int, settings: List<DashboardSettingModel>): Boolean {
        val dtos = mutableListOf<AccountMobileAppSetting>()
        settings.forEach {
            // Types with no remote key (the else branch of mapDashboardType) are skipped, so they
            // are never sent.
            val key = getRemoteKey(it.type)
            if (key.isNullOrBlank().not()) {
                dtos.add(AccountMobileAppSetting(key, it.index.toLong(), it.isEnabled))
            }
        }
        // Any exception from the service is logged and turned into false rather than propagated.
        return try {
            ServiceFactory.get(IAMAService::class.java).saveMobileAppSetting(accountId.toLong(), dtos)
            true
        } catch (ex: Exception) {
            ex.localizedMessage?.let { Log.e("DASHBOARD", "DashboardSettingRepository.executeFetchSettings", ex) }
            false
        }
    }

    // Returns null when no remote setting maps to a known dashboard type
    private fun executeFetchSettings(accountId: Int): List<DashboardSettingModel>? {
        val service = ServiceFactory.get(IAMAService::class.java)
        val remoteSettings: List<AccountMobileAppSetting> = try {
            // A null response makes the cast to a non-null List throw. The catch below turns that
            // into an empty list, and so into a null return.
            service.getMobileAppSetting(accountId.toLong())?.result as List<AccountMobileAppSetting>
        } catch (ex: Exception) {
            ex.localizedMessage?.let { Log.e("DASHBOARD", "DashboardSettingRepository.executeFetchSettings", ex) }
            emptyList()
        }
        return remoteSettings.mapNotNull {
            // Entries with unknown or null keys are dropped rather than failing the whole list.
            val mapType = getTypeByKey(it.key) ?: return@mapNotNull null
            return@mapNotNull DashboardSettingModel(
                mapType.id,
                mapType,
                it.orderIndex.toInt(),
                it.value
            )
        }.takeIf { list -> list.isNotEmpty() }
    }

    // Remote values win, then locally cached ones, then the defaults
    private fun initSettingsValues(referredSettings: List<DashboardSettingModel>?): List<DashboardSettingModel> {
        // A new AppSettingsPrivacyModel supplies the default entries, so the result covers exactly
        // the types in that default list; remote or cached entries for other types are not carried
        // over.
        val initSettings = AppSettingsPrivacyModel().dashboardSettingsModelList
        initSettings.forEach {
            // Suppose FINANCE is at index 3 and disabled remotely, at index 1 and enabled in the
            // cache, and at index 0 by default: it ends up at index 3, disabled. A type missing
            // remotely but cached at index 2 takes index 2.
            it.isEnabled =
                referredSettings?.first(it.type)?.isEnabled ?: localSettings.first(it.type)?.isEnabled
                        ?: it.isEnabled
            it.index = referredSettings?.first(it.type)?.index ?: localSettings.first(it.type)?.index
                    ?: it.index
        }
        return initSettings
    }

    private fun mapDashboardType(): Map<String, HomeDashboardType> {
        // Rebuilt on every call. Types whose key is null or empty are left out, so getRemoteKey
        // and getTypeByKey return null for them.
        return HomeDashboardType.values().mapNotNull {
            if (mapDashboardType(it).isNullOrEmpty()) null else mapDashboardType(it).orEmpty() to it
        }.toMap()
    }

    private fun getRemoteKey(type: HomeDashboardType): String? {
        return mapDashboardType().entries.firstOrNull { it.value == type }?.key
    }

    private fun getTypeByKey(key: String?): HomeDashboardType? {
        return mapDashboardType().entries.firstOrNull { it.key == key }?.value
    }

    /**
     * Each key here is distinct, so the mapping is one-to-one in both directions. A type without
     * an entry here is neither saved nor loaded.
     */
    private fun mapDashboardType(type: HomeDashboardType): String? {
        return when (type) {
            HomeDashboardType.FINANCE -> "account-finances"
            HomeDashboardType.CLASSES -> "next-sessions"
            HomeDashboardType.ATTENDANCE -> "attendances"
            HomeDashboardType.EVENT -> "upcoming-events"
            HomeDashboardType.JOBS -> "jobs"
            HomeDashboardType.VIDEOS -> "videos"
            HomeDashboardType.SOCIAL -> "social-feed"
            HomeDashboardType.ORG_FINANCE -> "org-finances"
            HomeDashboardType.FEEDBACK -> "provide-feedback"
            HomeDashboardType.MEMBERSHIP -> "membership"
            HomeDashboardType.BUSINESS_PUBLISHER -> "business-publisher"
            HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT -> "class-management-attendance"
            HomeDashboardType.POS -> "pos"
            HomeDashboardType.MY_DRESS_CODE -> "dress-code"
            HomeDashboardType.USASWIMMING -> "usa-swimming"
            HomeDashboardType.MY_MEMBER_SIZES -> "costumes"
            HomeDashboardType.COOL_TOOLS -> "cool-tools"
            HomeDashboardType.BOOKING_MNG -> "booking-managements"
            else -> null
        }
    }
}
