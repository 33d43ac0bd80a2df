/*
 * Builds the home dashboard's tile list from the shared DashboardManager data and the account's
 * tile settings, and publishes it and the organisation name through single-shot LiveData events.
 * Construction fetches the settings on a background dispatcher and then builds the list, so the
 * first list can arrive without showDashboard being called. Each build applies a one-time local
 * reorder, keeps the enabled settings in repository order and maps them to tiles and then to UI
 * models. Setting edits are cached in the repository and saved in the background.
 */
package com.elrafen.sestudio.dashboard.ui.fragment

import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardFeedback
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BusinessReviewDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.entities.DashboardSettingModel
import com.elrafen.ondeck.ui.views.ProvideFeedBackView
import com.elrafen.pos.business.POSDataManager
import com.elrafen.sestudio.dashboard.model.GMDashboardData
import com.elrafen.sestudio.dashboard.repository.DashboardSettingRepository
import com.elrafen.sestudio.dashboard.uimodel.DashboardUIModelMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DashboardViewModel : BaseViewModel() {

    val onGetTeamName by lazy { SingleLiveEvent<String>() }
    val onGetDashboard by lazy { SingleLiveEvent<List<HomeDashboardObject>>() }

    private val uiObjectsMapper = DashboardUIModelMapper()
    /**
     * The JvmName gives the property getter a different JVM name so it does not clash with the
     * explicitly declared getSettingRepository().
     */
    @get:JvmName("settingRepositoryValue")
    private val settingRepository by lazy {
        DashboardSettingRepository()
    }

    private fun getSettingRepository(): DashboardSettingRepository {
        return settingRepository
    }

    private fun getDashboardData(): GMDashboardData? {
        return DashboardManager.getInstance().dashboardData as? GMDashboardData
    }

    private fun getAccountId(): Int {
        return CacheDataManager.getCurrentLoggedInAccountId()
    }

    /**
     * A showDashboard call made before this fetch finishes builds with whatever the repository
     * holds, and is followed by a second emission when the fetch completes.
     */
    init {
        fetchAccountSettings()
    }

    fun showDashboard() {
        checkPosStoreSetup()
        getOrgName()
        fetchDashboard()
    }

    private fun fetchDashboard() {
        val dataList = arrayListOf<HomeDashboardObject>()

        // Each call collects into its own list, so builds that overlap do not share state; the
        // value is set on Main because LiveData values are set on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val objects = getVerticalList()
            dataList.addAll(objects.map {
                uiObjectsMapper.mapToUIModel(it)
            })

            withContext(Dispatchers.Main) {
                onGetDashboard.value = dataList
            }
        }
    }

    private fun getOrgName() {
        // This is set synchronously, so showDashboard must run on the main thread.
        onGetTeamName.value = DashboardManager.getInstance().orgName
    }

    /**
     * Clears the repository before refetching; the refetch then triggers a rebuild.
     */
    fun refreshSettings() {
        getSettingRepository().clear()
        fetchAccountSettings()
    }

    private fun checkPosStoreSetup() {
        // Does nothing when the data is not GMDashboardData or has no pointOfSale; a
        // productItemCount of 0 marks the stores as not set up.
        getDashboardData()?.pointOfSale?.let {
            POSDataManager.setStoresAlreadySetup(it.productItemCount > 0)
        }
    }

    /**
     * With cache false, orderedSettings is ignored and whatever the repository already holds is
     * saved.
     */
    fun reorderIndexes(orderedSettings: List<DashboardSettingModel>, cache: Boolean = true) {
        if (cache) {
            getSettingRepository().cacheSetting(orderedSettings)
        }
        saveSettings()
    }

    private fun getVerticalList(): List<HomeDashboardObject> {
        // With no dashboard data, this returns an empty list before the local reorder can run.
        val data = getDashboardData() ?: return listOf()
        reorderTileSettingsLocally()

        return visibleTileSettings()
            .mapNotNull { setting ->
                when (setting.type) {
                    // The feedback tile skips checkVisibleOfTile and depends only on the manager's
                    // permission; it falls back to a default HomeDashboardFeedback when the data
                    // has none.
                    HomeDashboardType.FEEDBACK -> {
                        if (DashboardManager.getInstance().isAllowProvideFeedback) {
                            // While prompting, this clears the stored dismiss flag and resets the
                            // stored time to 0.
                            if (BusinessReviewDataManager.isPromptingForFeedback) {
                                PersistenceManager.putBoolean(
                                    ProvideFeedBackView.getTimeProvideFeedbackKey(
                                        "KEY_DISMISS_PROVIDE_FEEDBACK"
                                    ), false
                                )
                                PersistenceManager.putLong(
                                    ProvideFeedBackView.getTimeProvideFeedbackKey(
                                        "KEY_TIME_PROVIDE_FEEDBACK_V2"
                                    ), 0L
                                )
                            }
                            return@mapNotNull data.dashboardFeedback ?: HomeDashboardFeedback()
                        }
                        return@mapNotNull null
                    }
                    else -> {
                        // Other types need both manager and data visibility and a non-null tile;
                        // failing any of these drops the setting.
                        return@mapNotNull if (checkVisibleOfTile(setting.type, data)) {
                            (data.getTile(setting.type) ?: return@mapNotNull null)
                        } else null
                    }
                }
            }
    }

    private fun checkVisibleOfTile(type: HomeDashboardType?, data: GMDashboardData): Boolean {
        return DashboardManager.getInstance().isDashboardTypeVisible(type) && data.isTileVisible(type)
    }

    private fun fetchAccountSettings() {
        viewModelScope.launch(Dispatchers.Default) {
            settingRepository.fetchSettings(getAccountId())
            withContext(Dispatchers.Main) {
                fetchDashboard()
            }
        }
    }

    private fun visibleTileSettings(): List<DashboardSettingModel> {
        return getSettingRepository().sortedSettings.filter { it.isEnabled }
    }

    private fun reorderTileSettingsLocally() {
        val appSettingsPrivacyModel = ApplicationDataManager.AppSettingsPrivacyModel
        // Runs only while the initial-reordered flag is set and there is no finance layer engine.
        // It moves SOCIAL to the top, clears the flag so the reorder happens once, and caches the
        // new order so visibleTileSettings reads it.
        if (appSettingsPrivacyModel.hasInitialReordered() && !FinanceDataManager.hasFinanceLayerEngine()) {
            appSettingsPrivacyModel.putTileOnTop(HomeDashboardType.SOCIAL)
            appSettingsPrivacyModel.setInitialReordered(false)
            getSettingRepository().cacheSetting(appSettingsPrivacyModel.getDashboardSettingsModelList())
        }
    }

    private fun saveSettings() {
        // Save failures are swallowed, with no retry and no notice to the UI.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                settingRepository.saveSetting(getAccountId())
            } catch (ex: Exception) {
            }
        }
    }

    fun reloadCoreData() {
        // Posted on the default EventBus for any subscriber to this message.
        EventBus.getDefault().post(MessageEvent("DASHBOARD_LOADED"))
    }
}
