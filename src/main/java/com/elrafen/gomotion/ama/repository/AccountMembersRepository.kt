/*
 * Serves the logged-in account's member list from the account detail held by CacheDataManager, or,
 * when forceGet is true, fetches member details for the current account id from IAMAService on the
 * caller's thread. The fetched details are converted to Member and written back into that cached
 * account detail, so later unforced calls return them.
 */
package com.elrafen.gomotion.ama.repository

import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.services.IAMAService

class AccountMembersRepository {


    fun getAndCacheMember(forceGet: Boolean = false): List<Member>? {
        val cachedMembers = getLoggedMemberDetails()

        if (!forceGet) {
            return cachedMembers
        }

        val accountId = CacheDataManager.getCurrentLoggedInAccountId()
        val apiMembers = fetchMemberDetails(accountId)
        val members = apiMembers?.map { memberDetail ->
            Member.create(memberDetail) // Convert MemberDetail to Member
        }

        // A null service result leaves the cache untouched and returns null.
        members?.let { cacheMembersInLoggedAccount(it) }
        return members
    }

    private fun fetchMemberDetails(accountId: Int): List<MemberDetail>? {
        return ServiceFactory.get(IAMAService::class.java).getMembersByAccountId(accountId)
    }
    fun getLoggedMemberDetails(): List<Member>? {
        return CacheDataManager.getCurrentUserAccountDetail()?.memberList
    }
    private fun cacheMembersInLoggedAccount(members: List<Member>) {
        // If there is no current account detail, the write is skipped with no error.
        CacheDataManager.getCurrentUserAccountDetail()?.memberList = members
    }

}
