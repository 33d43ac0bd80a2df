/*
 * Builds the rows of a settings screen and writes the user's choices back to storage.
 * getMySettings publishes a first list without notification rows. For teams that pass
 * CacheDataManager's check, it then fetches notification settings on an IO coroutine and rebuilds
 * the list with them; each rebuild replaces `settings` and signals onSettingChanged. Toggles go
 * through onDidChangedSwitch, which adjusts dependent switches in that same list, and saveSettings
 * reads the switch states back by key. The logged-in team's region, resolved once at construction,
 * decides which privacy rows appear.
 */
package com.elrafen.core.ui.settings

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.NotificationSetting
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class SettingsFragmentViewModel: BaseViewModel() {

    companion object {
        /**
         * Field keys that link switch rows in `settings` to the values saveSettings reads back and
         * onDidChangedSwitch cross-adjusts.
         */
        const val KEY_NOTIF_ENITIRE_TEAM = "isEntireTeam"
        const val KEY_NOTIF_LOCATIONS_ROSTERS = "isMyRosterGroupsAndLocations"
        const val KEY_RECEIVE_NOTIFICATION = "isReceiveNotifications"
        const val KEY_TOGGLE_PREFERED_NAME = "isUsingPreferredName"
        const val KEY_TOGGLE_BIO = "isEnableBio"
    }

    /**
     * Payload for navigate rows: the row key, target page, screen title and an analytics action
     * name; the cookie, ad choice and CA rows leave gaAction empty.
     */
    class SettingAdditionData(val key: String, val url: String = "", val screenTitle: String = "", val gaAction: String =  "")
    /**
     * Last loaded notification setting. While it is null, buildSettings adds no notification rows
     * and saveSettings skips saving notification settings.
     */
    private var notificationSetting: NotificationSetting? = null
    /**
     * SupervisorJob stops one failed launch from cancelling the other jobs in this scope; it is
     * open so a subclass can supply its own scope.
     */
    protected open val modelScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val appSetting: AppSettingsPrivacyModel
        get() = ApplicationDataManager.AppSettingsPrivacyModel
    /**
     * Replaced as a whole on each load; switch lookups and saves read whichever list is current.
     */
    var settings: List<SettingItem> = mutableListOf()
    /**
     * buildSettings always adds rows, so this is set to true on every rebuild or toggle and works
     * as a change signal for observers.
     */
    var onSettingChanged = MutableLiveData<Boolean>()

    /**
     * Read once while the view model is constructed, so a later change of the cached team does not
     * change which privacy rows appear.
     */
    private val regionConfig = run {

        val countryCode = CacheDataManager.getCurrentLoggedTeam().IOS3166Alpha2CountryCode
        val country = CountryRegionUtils.getCountryByAlpha2Code(countryCode)
        SettingRegionConfig(countryCode, country.regionCode).apply {
            logCountryConfig()
        }
    }

    /**
     * Maps the team's region to the three flags that select rows in buildSettings and
     * doNotSellTitle.
     */
    private class SettingRegionConfig(val countryCode: String, val countryRegion: CountryRegionUtils.Companion.CountryRegion) {

        val isEU: Boolean
            get() = countryRegion == CountryRegionUtils.Companion.CountryRegion.EU

        val isUS: Boolean
            get() = countryRegion == CountryRegionUtils.Companion.CountryRegion.US

        val isGlobal: Boolean
            get() = countryRegion == CountryRegionUtils.Companion.CountryRegion.Global

        fun logCountryConfig() {
            LogUtils.d("OneTrust | countryOfTeam ==> countryCode: $countryCode | region $countryRegion")
            LogUtils.d(toString())
        }

        override fun toString(): String {
            return "OneTrust | setting config ==> isGlobal $isGlobal | isEu $isEU | isUS $isUS"
        }

    }

    /**
     * Publishes a list at once so the screen has content before the network reply arrives. A null
     * response is ignored and the first list stays in place.
     */
    fun getMySettings() {
        onDidLoadSettings(null)
        if(CacheDataManager.isMainSetEnabledTeam()) {
            modelScope.launch {
                UserDataManager.getNotificationSettings(object : BaseDataManager.DataManagerListener<NotificationSetting>{
                    override fun onResponse(response: NotificationSetting?) {
                        if (response == null)
                            return
                        onDidLoadSettings(response)
                    }

                    override fun onError(message: String?) {
                        // Errors from the fetch surface through the shared showError value; the
                        // list built without notification rows stays as it is.
                        showError.value = message
                    }

                    override fun onPrepare() {
                    }
                }, null)
            }
        }
    }

    /**
     * suspendCoroutine turns the listener API into a suspending call. Both onResponse and onError
     * resume the coroutine, onError with null, so the callback gets null on failure. The callback
     * runs inside modelScope, on the IO dispatcher, not the main thread.
     */
    fun saveNotificationSetting(settings: NotificationSetting, function: ((NotificationSetting?) -> Unit)? = null) {
        modelScope.launch {
            val setting = suspendCoroutine<NotificationSetting?> { cont ->
                UserDataManager.setNotificationSettings(this@SettingsFragmentViewModel.notificationSetting, object : BaseDataManager.DataManagerListener<NotificationSetting>{
                    override fun onResponse(response: NotificationSetting?) {
                        cont.resume(response)
                    }

                    override fun onError(message: String?) {
                        cont.resume(null)
                    }

                    override fun onPrepare() {
                    }
                }, null)
            }
            function?.invoke(setting)
        }
    }

    /**
     * Stores the setting before building, because saveSettings later writes into this same object.
     */
    internal fun onDidLoadSettings(setting: NotificationSetting?) {
        notificationSetting = setting
        settings = buildSettings(notificationSetting)
        onSettingChanged.value = settings.isNotEmpty()
    }

    /**
     * Without notification data the order is: security header, terms, privacy, do-not-sell or
     * cookie notice, ad choices, CA notice (non-EU only), biometric switch, accounts header,
     * preferred-name switch. With notification data, five notification rows are put in front of
     * these.
     */
    open fun buildSettings(notificationSetting: NotificationSetting?): MutableList<SettingItem> {
        val result = mutableListOf<SettingItem>()
        result.add(SettingItem("security_group", getString(R.string.title_setting_security_term_privacy)))

        val termTitle = getString(R.string.terms_of_service)
        val termItem = SettingNavigateItem("term", termTitle)
        termItem.apply {
            data = SettingAdditionData(fieldKey, "https://www.sportsengine.com/terms-of-use", termTitle, "terms_use")
        }
        result.add(termItem)


        // The privacy row's label depends on whether ApplicationDataManager reports CCPA as
        // expired; its link is the same either way.
        val privacyTitle = getString(if(ApplicationDataManager.isCCPAExpired()) R.string.label_setting_privacy else R.string.label_setting_privacy_new)

        val privacyItem = SettingNavigateItem("privacyPolicy", privacyTitle)
        privacyItem.apply {
            data = SettingAdditionData(fieldKey, "https://www.nbcuniversal.com/privacy?intake=SportsEngine", privacyTitle, "privacy_policy")
        }

        result.add(privacyItem)

        // US gives the do-not-sell label, EU the privacy settings label, Global the cookie notice
        // label. Any other region gives an empty string and falls through to the cookie notice
        // row, which has a link. The doNotSell row is added without SettingAdditionData.
        val doNotSellString = doNotSellTitle()
        if(doNotSellString.isNotEmpty()) {

            result.add(SettingNavigateItem("doNotSell", doNotSellString))

        } else {
            val cookieNotice = SettingNavigateItem("cookieNotice", getString(R.string.cookie_notice))
            cookieNotice.data = SettingAdditionData(cookieNotice.fieldKey, "https://www.nbcuniversal.com/privacy/cookies?intake=SportsEngine", cookieNotice.title)
            result.add(cookieNotice)
        }

        val adChoicesItem = SettingNavigateItem("adChoice", getString(R.string.ad_choices))
        adChoicesItem.data = SettingAdditionData(adChoicesItem.fieldKey, "https://www.nbcuniversal.com/privacy/cookies?intake=SportsEngine#accordionheader2", adChoicesItem.title)
        result.add(adChoicesItem)

        // Every region except EU, including US, Global and any other value, gets the CA notice
        // row.
        if(!regionConfig.isEU) {
            val caNotice = SettingNavigateItem("caNotice", getString(R.string.ca_notice))
            caNotice.data = SettingAdditionData(caNotice.fieldKey, "https://www.nbcuniversal.com/privacy/california-consumer-privacy-act?intake=SportsEngine", caNotice.title)
            result.add(caNotice)
        }

        result.add(SwitchSettingItem(
            KEY_TOGGLE_BIO,
            getString(R.string.title_setting_biometric),
            ApplicationDataManager.isBiometricEnabled()
        ))

        result.add(SettingItem("account_group", getString(R.string.title_menu_accounts)))

        result.add(SwitchSettingItem(
            KEY_TOGGLE_PREFERED_NAME,
            getString(R.string.show_member_preferred_name),
            appSetting.isMemberPreferredNameDisplayed
        ))

        // The header and subtitle rows use an empty key, so lookups by the notification keys only
        // match the three switches.
        if(notificationSetting != null) {
            val r = mutableListOf<SettingItem>()
            r.add(SettingItem("", getString(R.string.title_menu_social_feeds)))
            r.add(SwitchSettingItem(KEY_RECEIVE_NOTIFICATION,
                getString(R.string.receive_notification),
                notificationSetting.isReceiveNotifications
            ))
            r.add(SettingItem("", "K_SUBTITLE").apply {
                description = getString(R.string.receive_alerts_for_posts_sent_to)
            })
            r.add(SwitchSettingItem(
                KEY_NOTIF_ENITIRE_TEAM,
                getString(R.string.entire_team),
                notificationSetting.isEntireTeam
            ))
            r.add(SwitchSettingItem(
                KEY_NOTIF_LOCATIONS_ROSTERS,
                getString(R.string.my_roster_groups_and_locations),
                notificationSetting.isMyRosterGroupsAndLocations
            ))

            // Index 0 places the whole notification section above the security group.
            result.addAll(0, r)
        }

        return result
    }


    /**
     * Resolves a string resource through UIHelper rather than a Context held by this view model.
     */
    fun getString(resourceId: Int): String {
        return UIHelper.getResourceString(resourceId)
    }

    private fun doNotSellTitle(): String {
        return when{
            regionConfig.isUS -> getString(R.string.do_not_sell_my_personal_information)
            regionConfig.isEU -> getString(R.string.privacy_settings)
            regionConfig.isGlobal -> getString(R.string.cookie_notice)
            else -> ""
        }
    }

    /**
     * first throws NoSuchElementException when no row has the key, and as? gives null for a row
     * that is not a switch. saveSettings only asks for notification keys when notificationSetting
     * is set, which is when those rows exist.
     */
    fun switchSetting(key: String): SwitchSettingItem? {
        return settings.first { it.fieldKey == key } as? SwitchSettingItem
    }

    /**
     * Falls back to defaultV only for a matched non-switch row or a null isChecked result.
     */
    fun swValue(key: String, defaultV: Boolean = false): Boolean {
        return switchSetting(key)?.isChecked() ?: defaultV
    }

    /**
     * Receive off: both team switches are disabled and unchecked. Receive on: both are enabled,
     * entire team is unchecked and roster is checked. Entire team on: roster is disabled and
     * forced checked. Entire team off: roster is enabled and keeps its current check.
     */
    open fun onDidChangedSwitch(key: String, value: Boolean) {
        //adjust rules conflict settings here
        if(key == KEY_RECEIVE_NOTIFICATION) {
            switchSetting(KEY_NOTIF_ENITIRE_TEAM)?.let {
                it.enable = value
                it.currentChecked = false
            }
            switchSetting(KEY_NOTIF_LOCATIONS_ROSTERS)?.let {
                it.enable = value
                it.currentChecked = value
            }
        }
        else if(key == KEY_NOTIF_ENITIRE_TEAM) {
            switchSetting(KEY_NOTIF_LOCATIONS_ROSTERS)?.let {
                it.enable = !value
                it.currentChecked = if(value) true else it.currentChecked
            }
        }

        onSettingChanged.value = settings.isNotEmpty()
    }

    /**
     * Every event goes under the fixed category, and the label is sent only when it is non-empty.
     */
    fun gaTracking(action: String, label: String = "") {
        val category = "settings_privacy"
        if(label.isNotEmpty()) CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label)
        else CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action)
    }

    /**
     * Order: biometric flag first, then the switch values are copied into notificationSetting and
     * its save is launched, then preferred name and touch ID go into appSetting and are persisted.
     * Only the notification save is asynchronous, so it may finish after this method returns.
     */
    open fun saveSettings() {
        ApplicationDataManager.setBiometricEnabled(swValue(KEY_TOGGLE_BIO))
        notificationSetting?.let { notification ->
            notification.isReceiveNotifications = swValue(KEY_RECEIVE_NOTIFICATION)
            notification.isEntireTeam = swValue(KEY_NOTIF_ENITIRE_TEAM)
            notification.isMyRosterGroupsAndLocations = swValue(KEY_NOTIF_LOCATIONS_ROSTERS)
        }

        // A null result means the save failed, and it is dropped without a log line.
        notificationSetting?.let {
            saveNotificationSetting(it){ notif ->
                if(notif != null) LogUtils.i("Cached Notification Settings")
            }
        }

        appSetting.apply {
            val usePreferredName = swValue(KEY_TOGGLE_PREFERED_NAME)
            this.isMemberPreferredNameDisplayed = usePreferredName
            this.setTouchIDEnabled(swValue(KEY_TOGGLE_BIO))
            ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", this)
        }
    }

    /**
     * Open hook for subclasses; by default it only loads the settings.
     */
    open fun getMobileAppSetting() {
        getMySettings()
    }

    /**
     * Open hook for subclasses; by default it only saves the current switch states.
     */
    open fun saveMobileAppSetting() {
        saveSettings()
    }
}
