/*
 * Builds the account detail screen's state: the ordered list of visible tabs and three data feeds
 * exposed as LiveData. loadAccountTabs assembles candidate tabs from the logged account's role
 * flags and drops those whose team feature is off. It then stores the result in visibleTabs and
 * fires onDidLoadVisibleTabs, so observers should read visibleTabs only after that event. Each
 * load method calls a data manager with an anonymous listener that pushes the result into the
 * matching LiveData. isAbleMakePayment depends on loadAccountLedgerInfo having delivered a value
 * first.
 */
package com.elrafen.sestudio.ui.membership.accounts.detail

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.sestudio.managers.AgreementDataManager
import com.vn.daltenor.iinterface.IProgressWatcher

class GMAccountDetailViewModel : AccountDetailViewModel() {

    val onAccountLedgerInfoLoaded by lazy { MutableLiveData<AccountLedgerInfo>() }
    val onSavedViewLoaded by lazy { MutableLiveData<Any>() }
    val onCountRequiredUnsignedAgreements by lazy { MutableLiveData<Int>() }

    val onDidLoadVisibleTabs: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }
    var visibleTabs: List<Constants.ACCOUNT_TABS> = listOf()

    fun loadAccountTabs() {
        // Role-dependent entries are null when they don't apply, so the list keeps a fixed order
        // and the nulls are removed below.
        val tabs = mutableListOf(
            Constants.ACCOUNT_TABS.ACCOUNT_INFO,
            Constants.ACCOUNT_TABS.ACCOUNT_BOOKING,
            Constants.ACCOUNT_TABS.AGREEMENTS,
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS,
            if(isNAALoggedAccount) null else Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS,
            if (isSULoggedAccount) Constants.ACCOUNT_TABS.ACCOUNT_NOTES else null,
            if (isAccountClassAdminPrivilege()) Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES else null
        )
        // Example: with isNAALoggedAccount true and the BOOKINGS menu disabled, SETTINGS is null
        // and BOOKING fails the feature check. That leaves INFO, AGREEMENTS and MEMBERS, plus any
        // notes or classes tab, in their original order.
        visibleTabs = tabs.filterNotNull()
            .filter { checkTabFeatureVisible(it) }
        onDidLoadVisibleTabs.call()
    }

    private fun checkTabFeatureVisible(tab: Constants.ACCOUNT_TABS): Boolean {
        val subFeatures = when (tab) {
            Constants.ACCOUNT_TABS.ACCOUNT_BOOKING -> Constants.MENU_ITEMS.BOOKINGS
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES -> Constants.MENU_ITEMS.CLASS_MNG
            else -> null
        }
        // Tabs not mapped to a menu feature always pass, so only BOOKING and MEMBER_CLASSES are
        // gated by TeamFeaturesManager.
        return subFeatures == null || TeamFeaturesManager.shouldHaveMenu(subFeatures)
    }

    fun isAbleMakePayment(): Boolean {
        return onAccountLedgerInfoLoaded.value != null && onAccountLedgerInfoLoaded.value!!.enableMakePayment()
    }

    fun getTab(): Constants.ACCOUNT_TABS {
        return currentTab
    }

    fun loadAccountLedgerInfo(watcher: IProgressWatcher) {
        FinanceDataManager.getAccountLedgerInfo(getAccountId(), object :
            BaseDataManager.DataManagerListener<AccountLedgerInfo> {
            override fun onPrepare() {}
            override fun onResponse(response: AccountLedgerInfo) {
                onAccountLedgerInfoLoaded.setValue(response)
            }

            override fun onError(message: String) {
                // Clearing to null on failure makes isAbleMakePayment return false rather than act
                // on a stale ledger.
                onAccountLedgerInfoLoaded.setValue(null)
            }
        }, watcher)
    }

    fun reloadSavedViewData(
        savedViewSpecId: String,
        saveView: SavedView,
        watcher: IProgressWatcher?
    ) {
        // Uses the fixed paging arguments 0 and 100; no later pages are requested here.
        DataViewManager.getDataList(savedViewSpecId, saveView, 0, 100, object :
            BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>> {
            override fun onPrepare() {}
            override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?) {
                onSavedViewLoaded.setValue(response)
            }

            override fun onError(message: String?) {
                // The same LiveData carries either the response or an error String, so observers
                // must check the value's type.
                onSavedViewLoaded.setValue(if (message == null) "" else message)
            }
        }, watcher)
    }

    fun loadAgreementData() {
        AgreementDataManager.countRequiredUnsignedAgreements(
            getAccountId(),
            object : BaseDataManager.DataManagerListener<Int> {
                override fun onPrepare() {}

                override fun onResponse(countRequired: Int) {
                    onCountRequiredUnsignedAgreements.value = countRequired
                }

                override fun onError(message: String) {
                }

            }, null
        )
    }

    fun isAccountClassAdminPrivilege(): Boolean {
        // The class feature check comes first, so even SU or own accounts get false when classes
        // are disabled. Otherwise other users depend on the class-admin privilege flag.
        if (!TeamFeaturesManager.isClassEnabled()) return false
        if (isSULoggedAccount || isMe()) return true
        return !UserDataManager.isLoggedAccountClassAdminNoPrivilege()
    }
}
