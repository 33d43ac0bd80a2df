/*
 * Holds one account, and the list it came from, for a detail screen, and fetches that account's
 * detail from the server. loadAMASpecification fetches the "ama-accounts" specification and only
 * then calls loadAccountDetail. That call merges the response into the cached account, or a
 * placeholder for it, and posts the result to onAccountDetailLoaded. Every server error is written
 * to showError. deleteAccounts fires onCurrentAccountDeleted only when the held account's id is
 * among the deleted ids. setParams must run before accountList is read.
 */
package com.elrafen.core.ui.membership.accounts.detail

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Constants
import com.vn.daltenor.iinterface.IProgressWatcher

open class AccountDetailViewModel: BaseParameterViewModel() {

    /**
     * Starts with the value passed to setParams; each successful loadAccountDetail replaces it
     * with either the fresh response or a cached or placeholder account.
     */
    var currentAccount: Account? = null
    /**
     * Set only in setParams, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accountList: ArrayList<Account>
        private set
    var isDirty: Boolean = false
    protected var currentTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.ACCOUNT_INFO
    /**
     * Both role flags are read once, when the view model is built, so a later change in the cache
     * does not show here.
     */
    val isSULoggedAccount: Boolean = CacheDataManager.isSuperUser()
    val isNAALoggedAccount: Boolean = CacheDataManager.isNAAUser()
    val onCurrentAccountDeleted: SingleLiveEvent<Void> by lazy {
        SingleLiveEvent<Void>()
    }
    val onAccountDetailLoaded: MutableLiveData<Account> by lazy {
        MutableLiveData<Account>()
    }

    fun getAccountId(): Int {
        // Returns 0 when no account is held, so deleteAccounts then matches only an id of "0".
        return currentAccount?.id ?: 0
    }

    fun isMe(): Boolean {
        return currentAccount?.id == CacheDataManager.getCurrentLoggedInAccountId()
    }

    fun loadAMASpecification(accountId: Int, watcher: IProgressWatcher) {
        // load the ama-accounts specification before the account detail
        DataViewManager.getSpecification("ama-accounts",
            object: BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onPrepare() {

                }

                // The specification itself is dropped; success only lets the detail load start,
                // and on error the detail is never loaded.
                override fun onResponse(response: DataTableViewSpecification) {
                    loadAccountDetail(accountId, watcher)
                }

                override fun onError(message: String) {
                    showError.value = message
                }
            }, watcher)
    }

    fun loadAccountDetail(accountId: Int, watcher: IProgressWatcher) {
        UserDataManager.loadAccountDetailInfo(accountId,
            object : BaseDataManager.DataManagerListener<Account> {
                override fun onPrepare() {

                }

                override fun onResponse(account: Account) {
                    // When no account or another one is held, the cached account (or a placeholder
                    // carrying only the id) is taken so isMe() and the class copy below refer to
                    // the loaded id.
                    if (null == currentAccount || currentAccount?.id != accountId) {
                        currentAccount = CacheDataManager.getAccountById(accountId)
                    }
                    // Only the self branch below keeps these copied classes, because the other
                    // branch moves just detailInfo onto the cached object.
                    account.classes = currentAccount?.classes
                    // don't allow a logged in user as regular user to edit his/her info from local cache
                    if (isMe() && account.detailInfo.adminType == 0) {
                        currentAccount = account
                        // logged account as regular user
                        cacheLoggedAccountDetail(account.detailInfo)
                        UserDataManager.addCachedAccountIfNotExist(currentAccount)
                    } else {
                        // if the user in the cached list, update data to the cache
                        var user = CacheDataManager.getAccountById(accountId)
                        if (null == user) {
                            user = Account()
                            user.id = accountId
                        }
                        user!!.detailInfo = account.detailInfo
                        currentAccount = user
                    }

                    // Posted on both branches, so observers always receive the merged account,
                    // never the raw response.
                    onAccountDetailLoaded.value = currentAccount
                }

                override fun onError(message: String) {
                    showError.value = message
                }

            }, watcher
        )
    }

    private fun cacheLoggedAccountDetail(accountDetail: AccountDetail) {
        val currentUserAccountDetail = CacheDataManager.getCurrentUserAccountDetail()
        // The old member list is carried over only when the cached detail was fully loaded and
        // belongs to the same account; otherwise the new detail is stored as it came.
        if (null != currentUserAccountDetail && currentUserAccountDetail.isFullLoad &&
            currentUserAccountDetail.accountId == accountDetail.accountId
        ) {
            accountDetail.memberList = currentUserAccountDetail.memberList
        }
        CacheDataManager.setCurrentUserAccountDetail(accountDetail)
    }

    fun deleteAccounts(idList: List<String>, watcher: IProgressWatcher) {
        UserDataManager.deleteAccounts(idList, object: BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {

            }

            override fun onResponse(response: String?) {
                // Ids are compared as strings, and this runs only after the server reports
                // success.
                if (idList.contains(getAccountId().toString())) {
                    onCurrentAccountDeleted.call()
                }
            }

            override fun onError(message: String) {
                showError.value = message
            }
        }, watcher)
    }

    @CallSuper
    override fun setParams(params: List<Any>) {
        // When the second parameter is missing or empty, this first parameter must not be null, or
        // the `!!` below throws.
        currentAccount = params[0] as Account?
        accountList = ArrayList()
        // `as?` makes a second parameter that is not a list count as empty, so the list falls back
        // to the current account alone.
        if ((params[1] as? List<*>).isNullOrEmpty()) {
            accountList.add(currentAccount!!)
        } else {
            accountList.addAll(params[1] as List<Account>)
        }
    }
}
