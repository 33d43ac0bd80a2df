/*
 * Adds a block of dashboard tile switches to the base settings screen, but only when
 * CacheDataManager.isNAAUser() is false. buildSettings puts a header and one SwitchSettingItem per
 * entry of repository.sortedSettings in front of the "security_group" item. saveSettings later
 * reads those switches back into repository.localSettings, taking each tile's position and checked
 * state. It then starts a background save to the repository before the base save runs. Toggling a
 * dashboard switch only sends an analytics event, while all other switches go to the base class.
 */
package com.elrafen.sestudio.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.elrafen.core.ui.settings.SettingsFragmentViewModel
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.gomotion.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.NotificationSetting
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingReorderType
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.sestudio.dashboard.repository.DashboardSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GomoSettingsFragmentViewModel: SettingsFragmentViewModel() {
    /**
     * The prefix both builds each tile's key and is how saveSettings and onDidChangedSwitch tell
     * tile switches apart from the base settings, so changing it changes every tile key.
     */
    private val dashboardPrefix = "dashboard_"
    private val repository = DashboardSettingRepository()

        /**
         * When this is false, buildSettings and saveSettings behave exactly like the base class.
         */
        private fun isHandleDashboardSettings(): Boolean {
        return CacheDataManager.isNAAUser().not()
    }

    override fun buildSettings(notificationSetting: NotificationSetting?): MutableList<SettingItem> {
        val settings: MutableList<SettingItem> = super.buildSettings(notificationSetting)
        if (!isHandleDashboardSettings()) return settings

        // The tile block goes where "security_group" was; for example, if it sat at index 5, the
        // header lands at 5 and "security_group" moves after the tiles; without it the block goes
        // first.
        val indexFrom = settings.indices.firstOrNull {
            settings[it].fieldKey == "security_group"
        } ?: 0

        val dashboardSettings = arrayListOf<SettingItem>()

        val headerEntry = SettingItem("2", getString(R.string.label_dashboard_settings_tiles_header))
        headerEntry.description = getString(R.string.label_dashboard_settings_tiles_description)
        dashboardSettings.add(headerEntry)

        repository.sortedSettings.forEach { setting ->
            val type = setting.type
            // Hidden tiles are still added, with the marker title instead of a real one, so their
            // key and state stay in the list that saveSettings reads.
            val title: String = if (isSettingVisible(type) && isDashboardDataVisible(type)) dashboardSettingTitle(type)
                                else "K_HIDE_ENTIRE_SETTING"
            // A type whose id is 3 gets the key "dashboard_3".
            val key = "$dashboardPrefix${type.id}"
            val switchSetting = SwitchSettingItem(key, title, setting.isEnabled)
            switchSetting.enable = dashboardSettingEnableSwitch(type)
            switchSetting.reorderType = reorderType(type)
            // A switch that cannot be changed is shown unchecked whatever its stored state, except
            // FINANCE.
            if (switchSetting.enable.not() && type != HomeDashboardType.FINANCE) { //force dashboard finance always ON
                switchSetting.currentChecked = false
            }
            // Keeping the type on the item lets onDidChangedSwitch map a key back to its tile.
            switchSetting.data = type
            dashboardSettings.add(switchSetting)
        }

        settings.addAll(indexFrom, dashboardSettings)
        return settings
    }

    override fun saveSettings() {
        if(isHandleDashboardSettings()) {
            // Shadows the base list with only the tile switches, in their current order, so each
            // index below counts tiles only; the header is left out because its key lacks the
            // prefix.
            val settings: List<SettingItem> = settings.filter { it.fieldKey.contains(dashboardPrefix) }

            repository.localSettings.forEach {
                val key = "$dashboardPrefix${it.type.id}"
                it.index = settings.indexOfFirst { setting -> setting.fieldKey == key }
                it.isEnabled = (settings[it.index] as SwitchSettingItem).isChecked()
            }
            repository.localSettings.sortedBy { it.index }
            // Runs after the local settings hold the new order and states, so the background save
            // sends the updated values.
            remoteSaveSetting()
        }
        super.saveSettings()
    }

    private fun remoteSaveSetting() {
        viewModelScope.launch(Dispatchers.Default) {
            val accountId = CacheDataManager.getCurrentLoggedInAccountId()
            repository.saveSetting(accountId)
        }
    }

    override fun onDidChangedSwitch(key: String, value: Boolean) {
        // Matching ignores case here, unlike the case-sensitive filter in saveSettings.
        if (key.contains(dashboardPrefix, true)) {
            val dashboardType: HomeDashboardType? = switchSetting(key)?.data as? HomeDashboardType
            dashboardType?.let {
                val gaType = getWidgetGAType(it)
                val gaValue: String = Constants.getValueToggle(value)
                gaTracking(gaType, gaValue)
            }
        } else {
            super.onDidChangedSwitch(key, value)
        }
    }

    /**
     * FINANCE is never offered for reordering; MY_DRESS_CODE is hidden only for NAA users.
     */
    private fun reorderType(item: HomeDashboardType): SettingReorderType {
        return when (item) {
            HomeDashboardType.FINANCE -> SettingReorderType.Hide
            HomeDashboardType.MY_DRESS_CODE -> if(CacheDataManager.isNAAUser()) SettingReorderType.Hide else SettingReorderType.Visible
            else -> SettingReorderType.Visible
        }
    }

    private fun dashboardSettingTitle(item: HomeDashboardType): String {
        return DashboardManager.getInstance().getTitleOfTile(item)
    }

    private fun isSettingVisible(item: HomeDashboardType): Boolean {
        return DashboardManager.getInstance().dashboardSettingVisible(item)
    }

    private fun isDashboardDataVisible(item: HomeDashboardType): Boolean {
        return DashboardManager.getInstance().isTypeDataVisible(item)
    }

    private fun dashboardSettingEnableSwitch(item: HomeDashboardType): Boolean {
        return DashboardManager.getInstance().dashboardSettingChangeable(item)
    }

    /**
     * Gives the analytics event name for a tile type; any type not listed returns an empty string.
     */
    private fun getWidgetGAType(type: HomeDashboardType): String {
        return when(type) {
            HomeDashboardType.BUSINESS_PUBLISHER -> "display_business_publisher_widget"
            HomeDashboardType.ATTENDANCE -> "display_my_attendance_widget"
            HomeDashboardType.FINANCE -> "display_my_finance_widget"
            HomeDashboardType.CLASSES -> "display_next_sessions_widget"
            HomeDashboardType.ORG_FINANCE -> "display_org_finances_widget"
            HomeDashboardType.SOCIAL -> "display_social_feed_widget"
            HomeDashboardType.POS -> "display_POS_widget"
            HomeDashboardType.EVENT -> "display_events_widget"
            HomeDashboardType.JOBS -> "display_jobs_widget"
            HomeDashboardType.MEMBERSHIP -> "display_membership_widget"
            HomeDashboardType.BOOKING_MNG -> "display_booking_management_widget"
            HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT -> "display_class_management_widget"
            HomeDashboardType.VIDEOS -> "display_videos_widget"
            else -> return ""
        }
    }
}
