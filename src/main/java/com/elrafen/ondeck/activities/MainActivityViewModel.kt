package com.elrafen.ondeck.activities

import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.BillingDataManager

/**
 * View model of the main screen: loads the team's enabled features and the data the side menu
 * depends on, and tells the screen (onLoadMenuConfigSuccess) when the menu must be rebuilt.
 */
open class MainActivityViewModel : AuthenticationViewModel() {
    val onLoadMenuConfigSuccess by lazy { SingleLiveEvent<Void>() }

    /**
     * A data manager listener that only cares about the response; errors are dropped.
     */
    class DataSuccessFullListener<T>(private val onSuccess: (T) -> Unit) : BaseDataManager.DataManagerListener<T> {
        override fun onPrepare() {}

        override fun onResponse(response: T) {
            onSuccess(response)
        }

        override fun onError(errorMessage: String?) {}
    }

    /**
     * Loads the team's enabled features, then refreshes the menu; the safe sport item needs its
     * own check.
     */
    open fun loadFeaturesList() {
        TeamFeaturesManager.loadAllTeamEnabledFeatures(DataSuccessFullListener {
            this.onLoadMenuConfigSuccess.call()
            if (TeamFeaturesManager.isSafeSportEnabled()) {
                validateSafeSportEnabled()
            }
        })
    }

    /**
     * Asks whether USA Swimming Safe Sport is on for the team and, when it is, loads its page
     * address (which makes the menu show the item) and refreshes the menu.
     */
    fun validateSafeSportEnabled() {
        ApplicationDataManager.checkIsSafeSportEnabled(DataSuccessFullListener { enabled ->
            if (enabled == true) {
                ApplicationDataManager.getSafeSportUrl(DataSuccessFullListener {
                    this.onLoadMenuConfigSuccess.call()
                }, null)
            }
        }, null)
    }

    /**
     * Loads the team's billing module, which the billing menu items depend on.
     */
    open fun loadFinanceLayerTeam() {
        BillingDataManager.loadClientModuleData()
    }
}
