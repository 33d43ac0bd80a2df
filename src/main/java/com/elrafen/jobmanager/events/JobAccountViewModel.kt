/*
 * Supplies a screen with a filtered, sorted account list through onJobAccountsLoaded.
 * loadJobAccounts first makes sure the cached accounts exist, fetching them through
 * loadAMAAccounts, which then calls back into it. Next it fetches account participations when
 * forced or not yet loaded, and it ends by publishing filterAccounts(keyword). Setting keyword
 * re-runs the same filter without fetching anything.
 */
package com.elrafen.jobmanager.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountParticipation
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class JobAccountViewModel : BaseViewModel() {
    var isCollapseMode: Boolean = false
    /**
     * Assigning a value publishes the filtered list at once. Null or blank shows the unfiltered
     * list.
     */
    var keyword: String? = null
        set(value) {
            field = value
            onJobAccountsLoaded.value = filterAccounts(value)
        }

    val onJobAccountsLoaded by lazy { MutableLiveData<List<Account>>() }

    var isRefreshingData = false

    /**
     * An empty cache starts the account fetch. Otherwise a forced refresh, or participations not
     * yet loaded, starts a participation fetch with the user's saved account filter. Otherwise the
     * cached list is filtered and published directly.
     */
    fun loadJobAccounts(forceRefresh: Boolean) {
        val cacheAccounts = UserDataManager.getCachedAccounts()
        if (cacheAccounts.isNullOrEmpty()) {
            loadAMAAccounts(forceRefresh)
        } else if (forceRefresh || !JobDataManager.isAccountParticipationsLoaded()) {
            showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
            JobDataManager.getAccountsParticipation(forceRefresh,
                CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER),
                object : BaseDataManager.DataManagerListener<List<AccountParticipation>> {
                    override fun onPrepare() {
                    }

                    override fun onResponse(data: List<AccountParticipation>?) {
                        showWaitingMessage.value = null
                        // The participation data itself is not published; the list is rebuilt from
                        // the cached accounts using the current keyword.
                        onJobAccountsLoaded.value = filterAccounts(keyword)
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }
                }, null)
        } else {

            onJobAccountsLoaded.value = filterAccounts(keyword)
        }

    }

    private fun loadAMAAccounts(forceRefresh: Boolean) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_account)
        UserDataManager.getAllAccounts(object : BaseDataManager.DataManagerListener<List<Account>> {
            override fun onResponse(data: List<Account>?) {
                showWaitingMessage.value = null

                // A null or empty result ends the chain with an error message; only a non-empty
                // list leads back to loadJobAccounts with the same forceRefresh.
                if (data == null || data.isEmpty()) {
                    showError.value = "Cannot load all accounts"
                } else {
                    Dispatchers.Main
                    loadJobAccounts(forceRefresh)
                }
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onPrepare() {
            }
        }, null)
    }

    /**
     * When isNAAUser or isEmailPrintUser holds, the list is one Account built from the current
     * user and the logged-in account. Anyone else gets the cached accounts that have
     * isActiveStatus set.
     */
    private fun filterAccounts(keyword: String?): List<Account> {
        var result = mutableListOf<Account>()

        CacheDataManager.initPeopleData()
        if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
            val accountTmp = Account()
            accountTmp.id = CacheDataManager.getCurrentUser().account.id
            accountTmp.jobAssigned = CacheDataManager.getCurrentUser().account.jobAssigned
            accountTmp.firstName = CacheDataManager.getCurrentLoggedInAccount().firstName
            accountTmp.lastName = CacheDataManager.getCurrentLoggedInAccount().lastName
            accountTmp.accountDetailInfo = CacheDataManager.getCurrentUserAccountDetail()
            result.add(accountTmp)
        } else {
            result = UserDataManager.getCachedAccounts().filter {
                it.isActiveStatus
            }.toMutableList()
        }

        if (keyword != null) {
            // Characters up to and including space are trimmed and the term is lower-cased, so "
            // Ann " becomes "ann" and matches "Joanne Smith". A term that trims to empty leaves
            // the list unfiltered.
            val searchTerm = keyword.trim { it <= ' ' }.lowercase(Locale.getDefault())

            if (searchTerm.isNotEmpty()) {
                result = result.filter {
                    it.fullNameInList.lowercase(Locale.getDefault()).contains(searchTerm)
                }.toMutableList()
            }
        }

        // Higher jobAssigned comes first, so 5 precedes 2 because 2 - 5 is negative. Ties are
        // ordered by lower-cased fullNameInList.
        return result.sortedWith { a1, a2 ->
            if (a1.jobAssigned != a2.jobAssigned) {
                a2.jobAssigned - a1.jobAssigned
            } else {
                a1.fullNameInList.lowercase(Locale.getDefault()).compareTo(a2.fullNameInList.lowercase(
                    Locale.getDefault()))
            }
        }
    }
}
