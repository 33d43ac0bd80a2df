/*
 * Keeps one shared cache of the logged-in account's members, the scheduled-class lists built from
 * them and fetched class details, all in a singleton object. fetchInitAccountClasses must run
 * first: it loads account members and wraps each in a ScheduledMember. loadMemberClasses relies on
 * that member list. It turns the callback-based account-class load into a suspend call, fetches
 * details for new class ids in parallel, attaches the sessions to matching scheduled members and
 * reports a ServiceResult on the main dispatcher.
 */
package com.elrafen.gomotion.classes.myclass

import com.elrafen.ama.NotFoundMemberError
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.services.UnknownResult
import com.elrafen.gomotion.ama.repository.AccountMembersRepository
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.entities.ClassDetailInfo
import com.elrafen.sestudio.entities.MemberClasses
import com.elrafen.sestudio.entities.MemberScheduledClass
import com.elrafen.sestudio.entities.ScheduledMember
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.services.IClassAdminService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object MyClassesRepository {
    private var accountMembersRepository = AccountMembersRepository()
    private var accountMembers = mutableListOf<Member>()
    private var classesDetails = mutableListOf<ClassDetailInfo>()
    /**
     * Public and replaced by a new list on each fetchInitAccountClasses, so references held
     * elsewhere stop following it after a reload.
     */
    var scheduledMembers = mutableListOf<ScheduledMember>()

    /**
     * Account members survive unless isClearAccount is true, and an empty account list is what
     * makes the next fetch request new members.
     */
    fun clear(isClearAccount: Boolean = false) {
        if (isClearAccount)
            accountMembers.clear()
        classesDetails.clear()
        scheduledMembers.clear()
    }

    /**
     * With freshStart, clear(true) empties accountMembers, so getLoggedAccountMembers asks the
     * repository for new members.
     */
    fun fetchInitAccountClasses(freshStart: Boolean = false): MutableList<ScheduledMember> {
        if(freshStart){
            clear(true)
        }
        scheduledMembers = getLoggedAccountMembers().toMutableList()
        return scheduledMembers
    }

    /**
     * Returns null until fetchClassDetails has cached that id.
     */
    fun getClassDetail(classId: Int) = classesDetails.firstOrNull { it.id == classId }

    fun getScheduledMemberById(memberId: Int): ScheduledMember? {
        val members = scheduledMembers.filter { x -> x.id == memberId }
        return members.firstOrNull()
    }

    /**
     * The scheduledMembers parameter shadows the field, so updates go to the elements of the
     * passed list and SuccessResult carries that list.
     */
    suspend fun loadMemberClasses(
        viewModelScope: CoroutineScope,
        classIn: Int, time: Int, scheduledMembers: List<ScheduledMember>,
        function: ((result: ServiceResult) -> Unit)?
    ) {
        // Class-map keys can only be matched against account members, so with none the caller gets
        // NotFoundMemberError at once, on the current dispatcher rather than Main.
        if (accountMembers.isEmpty()) {
            function?.invoke(FailureResult(NotFoundMemberError()))
            return
        }

        var result: ServiceResult = UnknownResult()
        try {
            val accountClasses = executeLoadAccountClass(classIn, time)
            // Keys are member ids as Long, so key 42L pairs with the member whose id is 42; first
            // throws when no member matches, and the catch turns that into FailureResult.
            val memberClasses = accountClasses
                .map { Pair(accountMembers.first { member -> member.id.toLong() == it.key }, it.value) }
                .toMap()

            // Ids are deduplicated so a class booked by two members is requested once.
            memberClasses
                .values
                .flatMap { it.map { classSession -> classSession.classId } }
                .distinct()
                .let { fetchClassDetails(viewModelScope, it) }
            memberClasses.forEach { (member, memberClasses) ->
                scheduledMembers.find { scheduledMember -> scheduledMember.id == member.id }?.let {
                    // Replaces the member's earlier list; members missing from the response keep
                    // their old classes.
                    it.scheduledClasses = memberClasses.map { classSession ->
                        val scheduledClass = MemberScheduledClass(classSession)
                        scheduledClass
                    }
                }
            }
            result = SuccessResult(scheduledMembers)
        } catch (ex: Exception) {
            result = FailureResult(ex)
        } finally {
            // Running in finally means the callback fires on success and failure alike, always
            // switched to Main.
            withContext(Dispatchers.Main) {
                function?.invoke(result)
            }
        }
    }

    private fun getLoggedAccountMembers(): MutableList<ScheduledMember> {
        // New members are requested only when none are cached.
        val getNewMembers = accountMembers.isEmpty()
        val members = accountMembersRepository.getAndCacheMember(getNewMembers)
        accountMembers.clear()
        // A null result from the repository leaves the account list empty.
        accountMembers.addAll(members ?: listOf())
        return accountMembers.map { member -> createScheduledMember(member) }.toMutableList()
    }

    // Loads details only for the classes that are not cached yet
    private suspend fun fetchClassDetails(viewModelScope: CoroutineScope, ids: List<Int>) {
        // Cached ids are recomputed on each pass, so ids stored by an earlier pass are skipped
        // later.
        ids.forEach { id ->
            val cachedIds = classesDetails.map { it.id }
            // coroutineScope returns only after every async child finishes; if one fails, the
            // others are cancelled and the exception reaches loadMemberClasses' catch.
            val deferreds = coroutineScope { ids.filter { !cachedIds.contains(it) }.map { executeLoadClassDetail(this, it) } }
            deferreds.awaitAll().forEach {
                // Null details are not cached, so those ids are requested again next time.
                it?.let { detailInfo ->
                    classesDetails.add(detailInfo)
                }
            }
        }
    }

    private fun executeLoadClassDetail(viewModelScope: CoroutineScope, classId: Int): Deferred<ClassDetailInfo?> {
        // Runs the service call on Dispatchers.Default, away from the caller's thread.
        return viewModelScope.async(Dispatchers.Default) {
            val service = ServiceFactory.get(IClassAdminService::class.java)
            return@async service.getClassDetailById(classId)
        }
    }

    private suspend fun executeLoadAccountClass(tab: Int, time: Int): Map<Long, List<MemberClasses>> {
        val accountId = CacheDataManager.getCurrentLoggedInAccountId()
        // Suspends until the listener fires: onResponse resumes with the map, and onError resumes
        // with a BaseException carrying the message.
        return suspendCoroutine { continuation ->
            ClassDataManager.loadAccountClasses(
                accountId, tab, time,
                    object : BaseDataManager.DataManagerListener<Map<Long, List<MemberClasses>>> {
                        override fun onPrepare() {
                        }
                        override fun onResponse(response: Map<Long, List<MemberClasses>>) {
                            continuation.resume(response)
                        }
                        override fun onError(errorMsg: String) {
                            continuation.resumeWithException(
                                BaseException(
                                    errorMsg
                                )
                            )
                        }
                    },
                null
            )
        }
    }

    /**
     * Copies identity and name fields only; scheduledClasses stays at its default until
     * loadMemberClasses fills it.
     */
    private fun createScheduledMember(member: Member): ScheduledMember {
        val scheduledMember = ScheduledMember()
        scheduledMember.id = member.id
        scheduledMember.firstName = member.firstName
        scheduledMember.lastName = member.lastName
        scheduledMember.preferredName = member.preferredName
        scheduledMember.birthday = member.getDateOfBirth(true)
        return scheduledMember
    }
}
