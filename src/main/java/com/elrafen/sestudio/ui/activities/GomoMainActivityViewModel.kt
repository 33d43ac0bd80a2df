/*
 * Extends the main activity view model with reactions to the team's enabled features and finance
 * support. Once features load, it triggers a menu rebuild, asks the dashboard to reload, runs safe
 * sport validation when that feature is on, and starts the costume, booking and teacher store
 * managers with their feature flags. Finance loading runs the base step first and fetches finance
 * components only if the team supports the finance layer. The agreement check and the hamburger
 * badge apply only to NAA users.
 */
package com.elrafen.sestudio.ui.activities

import androidx.lifecycle.viewModelScope
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivityViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.managers.AgreementDataManager
import com.elrafen.sestudio.managers.TeacherStoreManager
import org.greenrobot.eventbus.EventBus

class GomoMainActivityViewModel: MainActivityViewModel() {
    /**
     * Lazily created one-shot event carrying whether the current account has unsigned required
     * agreements; it is only posted by checkAccountAgreements.
     */
    val onAccountGotUnsignedAgreement by lazy { SingleLiveEvent<Boolean>() }
    /**
     * Read once when the view model is constructed, so shouldHamburgerHasBadge keeps that value
     * for the view model's lifetime.
     */
    val accountHasAgreement = AgreementDataManager.hasRequiredAgreement()
    override fun loadFeaturesList() {
        // Every dependent step runs inside the success callback, so the feature checks below read
        // the freshly loaded feature list.
        TeamFeaturesManager.loadAllTeamEnabledFeatures(DataSuccessFullListener {
            this.onLoadMenuConfigSuccess.call()
            // The dashboard reads the enabled features too (its class and booking sign-up links).
            EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
            if (TeamFeaturesManager.isSafeSportEnabled()) {
                validateSafeSportEnabled()
            }
            startCostumes()
            startBooking()
            TeacherStoreManager.restart(TeamFeaturesManager.isTeacherStoreEnabled(), null)

        })
    }
    override fun loadFinanceLayerTeam() {
        super.loadFinanceLayerTeam()
        // TEAM_HAS_FINANCE is posted on every success, whether or not the team supports the layer.
        FinanceDataManager.getFinanceLayerSupport(DataSuccessFullListener { isSupport ->
            EventBus.getDefault().post(MessageEvent("TEAM_HAS_FINANCE"))
            // Wallet, module data, verification list, finance info and auto-setup check are
            // fetched only for supported teams.
            if (isSupport) loadFinanceComponents()
        })
    }

    private fun loadFinanceComponents(){

        FinanceDataManager.restoreAccountWallet()
        // The billing manager's menu entry and shortcut depend on the module data: the menu is rebuilt when it lands.
        FinanceDataManager.loadClientModuleData(DataSuccessFullListener { this.onLoadMenuConfigSuccess.call() }, null)
        // the payments waiting for the payer's verification (their count reaches the menu as a sticky event)
        FinanceDataManager.getPaymentVerificationList(0, 10, null, null)
        FinanceDataManager.getMyFinanceInfo(DataSuccessFullListener {
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        }, null)
        // Both the menu and the dashboard are refreshed only after the auto-setup check succeeds.
        FinanceDataManager.checkTeamAutoSetupRequired(DataSuccessFullListener{
            this.onLoadMenuConfigSuccess.call()
            // The dashboard's My Finances card takes the auto-pay rule when its data is read: read it again now the rule is known.
            EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        }, null)
    }

    private fun startCostumes() {
        // Costume work runs in viewModelScope, so it is tied to this view model's lifetime; the
        // callback rebuilds the menu.
        CostumeManager.start(TeamFeaturesManager.isCostumeManagementEnabled(), viewModelScope
        ) {
                this.onLoadMenuConfigSuccess.call()
        }
    }

    private fun startBooking() {
        BookingManager.start(TeamFeaturesManager.isBookingsEnabled(), viewModelScope, null)
    }

    fun checkAccountAgreements(){
        if(CacheDataManager.isNAAUser()) {
            // Errors are ignored, so a failed request posts nothing and any earlier value stays.
            AgreementDataManager.countRequiredUnsignedAgreementsByCurrentUser(object: BaseDataManager.DataManagerListener<Int> {
                override fun onPrepare() {}
                override fun onError(message: String) {}
                override fun onResponse(countUnsignedAgreements: Int?) {
                    // A null count counts as 0 and gives false; for example, a count of 2 gives
                    // true.
                    onAccountGotUnsignedAgreement.postValue((countUnsignedAgreements
                        ?: 0) > 0)
                }
            }, null)
        }
    }

    /**
     * True only when the user is an NAA user and accountHasAgreement was true at construction;
     * every other user gets false.
     */
    val shouldHamburgerHasBadge: Boolean
        get() {
            if(!CacheDataManager.isNAAUser()) return false
            if(accountHasAgreement) return true
            return false
        }
}
