/*
 * Keeps the account, meet and meet list passed in through setParams, then loads the account's
 * detail and the meet's swimmers for that account. loadAccountDetailInfo fetches the detail,
 * stores it on the account, signals onAccountDetailLoaded and then calls loadEventSwimmers.
 * loadEventSwimmers publishes its result to swimmersLiveData. setParams must run before either
 * load, because the lateinit properties are read without checks.
 */
package com.elrafen.core.ui.meets.declares

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer

class MeetEntriesDeclareViewModel: BaseParameterViewModel() {

    lateinit var currentAccount: Account
        private set
    lateinit var currentMeet: MEMeet
        private set
    lateinit var meetList: List<MEMeet>
        private set

    /**
     * Carries no data; observers react to the emission itself, which is posted as null once the
     * detail is stored.
     */
    val onAccountDetailLoaded: MutableLiveData<Void> by lazy {
        MutableLiveData<Void>()
    }

    /**
     * needsWaiting decides whether loadingMessage appears when the request starts; the waiting
     * message is cleared on finish and on error alike.
     */
    fun loadAccountDetailInfo(needsWaiting: Boolean, loadingMessage: String?) {
        ApplicationDataManager.loadAccountDetail(currentAccount.id, object : ApplicationDataManager.ApplicationDataManagerListener<AccountDetail> {
            override fun loadDataOnPrepare() {
                if (needsWaiting) {
                    showWaitingMessage.value = loadingMessage
                }
            }

            override fun loadDataOnFinish(response: AccountDetail) {
                // Each member's detail load is passed no listener, so nothing here reacts to those
                // results before carrying on.
                response.memberList.forEach {
                    ApplicationDataManager.loadMemberDetail(it.id, null)
                }

                showWaitingMessage.value = null

                // The detail is stored and the account cached before observers are signalled and
                // before the swimmer load for the current meet starts.
                currentAccount.accountDetailInfo = response
                UserDataManager.addCachedAccountIfNotExist(currentAccount)
                onAccountDetailLoaded.value = null

                loadEventSwimmers(currentMeet.id)
            }

            override fun loadDataOnError(errorCode: String, errorMessage: String) {
                showWaitingMessage.value = null
            }
        }, null)
    }

    val swimmersLiveData: MutableLiveData<List<Swimmer>> by lazy {
        MutableLiveData<List<Swimmer>>()
    }

    /**
     * Collects roster group and location ids from the active members, clears the cached
     * declared-eligible events, then requests the meet's swimmers. With no active members it
     * returns before touching any LiveData, so observers keep their previous value.
     */
    fun loadEventSwimmers(meetId: Int) {
        val teamIds = ArrayList<Int>()
        val rosterIds = ArrayList<Int>()
        val activeMembers = currentAccount.detailInfo.activeMemberList
        if (activeMembers.isEmpty()) {
            return
        }
        // Ids are added once per member with no deduplication; for example, two members in roster
        // group 5 give rosterIds [5, 5].
        for (m in activeMembers) {
            rosterIds.add(m.rosterGroupID)
            teamIds.add(m.locationID)
        }

        MeetDataManager.clearCachedDeclaredSwimmerEligibleEvents()

        MeetDataManager.getMeetEventSwimmersList(meetId, ArrayList(), rosterIds, teamIds, object : BaseDataManager.DataManagerListener<List<Swimmer>?> {
            override fun onPrepare() {
                showWaitingProgress.value = true
            }

            override fun onResponse(response: List<Swimmer>?) {
                showWaitingProgress.value = false
                // A null response is published as an empty list instead of as an error.
                if (response == null) {
                    swimmersLiveData.value = listOf()
                    return
                }

                // Keep only swimmers whose member is attached to the current account
                val listSwimmer: MutableList<Swimmer> = mutableListOf()
                for (i in response.indices) {
                    val member = currentAccount.getAttachedMember(response[i].memberId)
                    if (member != null) {
                        // The attached member is set on the swimmer before it is kept; if one of
                        // three returned swimmers has an unattached memberId, two are published.
                        response[i].member = member
                        listSwimmer.add(response[i])
                    }
                }
                swimmersLiveData.value = listSwimmer
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                // On error the list is replaced with an empty one as well as reporting the
                // message, so earlier results are not kept.
                swimmersLiveData.value = listOf()
                showError.value = message
            }

        })
    }

    /**
     * Changes only the meet and does not reload swimmers; a caller must call loadEventSwimmers to
     * refresh the list.
     */
    fun setMeet(meet: MEMeet) {
        currentMeet = meet
    }

    /**
     * Expects at least three entries in this order: account, meet, meet list. A shorter list or a
     * wrong type throws at the index or the cast.
     */
    override fun setParams(params: List<Any>) {
        currentAccount = params[0] as Account
        currentMeet = params[1] as MEMeet
        meetList = params[2] as List<MEMeet>
    }
}
