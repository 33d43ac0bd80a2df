/*
 * Holds the account shown on the settings screen and answers feature and menu visibility questions
 * through TeamFeaturesManager and CacheDataManager. onShowAccount stores the account and then
 * fires onFullyLoadAccount, so observers can read account once the event arrives. getPosLocation
 * reads that stored account and does nothing until it is set.
 */
package com.elrafen.gomotion.ama.accountdetail.setting

import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.SelectOptions
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.pos.business.POSDataManager

class GMAccountSettingViewModel : BaseViewModel(){
    var account: Account? = null
    val onFullyLoadAccount = SingleLiveEvent<Unit>()

    fun onShowAccount(account: Account){
        this.account = account
        onFullyLoadAccount.call()
    }

    fun isBookingVisible(): Boolean {
        return TeamFeaturesManager.isBookingsEnabled()
    }

    fun isClassEnabled(): Boolean{
        return TeamFeaturesManager.isClassEnabled()
    }

    fun getSelectOption(): SelectOptions {
        return CacheDataManager.getSelectOptions()
    }

    fun isCoachEnabled(): Boolean {
        return TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.STAFFS)
    }

    fun getPosLocation(completion: (posAccountLocation: String) -> Unit){
        // Returns without ever calling completion when account, its detailInfo or the location ids
        // are null.
        val posLocationIds = account?.detailInfo?.posAccountLocationIds ?: return
        POSDataManager.loadTeamStoreLocations(object: BaseDataManager.DataManagerListener<TeamStoreLocations>{
            override fun onPrepare() {}

            override fun onResponse(response: TeamStoreLocations) {
                // Keeps only the loaded store locations that match the account's ids.
                val selectedLocations = POSDataManager.getSelectedTeamStoreLocations(response.result, posLocationIds)
                val locations = StringBuilder("")
                // Two matches named A and B give "A, B"; with no matches, completion receives an
                // empty string.
                if (selectedLocations.isNotEmpty()){
                    locations.append(selectedLocations.joinToString(", "){
                        it.name
                    })
                }
                completion.invoke(locations.toString())
            }

            // Errors are ignored and completion is not called, so the caller receives no result.
            override fun onError(message: String) {}

        })
    }
}
