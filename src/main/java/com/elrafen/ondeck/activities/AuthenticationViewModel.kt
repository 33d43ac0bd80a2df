/*
 * Runs the team login flow and reports results to the UI through the BaseViewModel's
 * showWaitingMessage, showWaitingProgress and showError values and two one-shot events. joinTeam
 * authenticates through UserDataManager, then onJoinTeamSuccess checks the first result and hands
 * a valid one to checkTeamInfo. checkTeamInfo runs on the IO dispatcher: it checks for a past-due
 * invoice first, then fetches the sport type, and returns to the main thread to publish
 * onTeamLoggedIn. Because the invoice check comes first, a past-due SuperUser never reaches the
 * sport-type fetch or the login event.
 */
package com.elrafen.ondeck.activities

import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.service.ITeamService
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.services.IMyTuInvoiceService
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class AuthenticationViewModel : BaseViewModel() {
    /**
     * Created on first access; observers receive each posted login result or past-due message as a
     * single event.
     */
    val onTeamLoggedIn by lazy { SingleLiveEvent<TeamsLoginResult>() }
    val onTeamReachedInvoiceDueDate by lazy { SingleLiveEvent<String>() }

    fun joinTeam(
        loginResult: TeamsLoginResult,
        password: String,
        progressMessage: String?
    ) {
        showWaitingMessage.value = progressMessage
        // The username comes from the cache, not the caller, and any error shows the
        // invalid-password message whatever text it carries.
        UserDataManager.authentication(
            CacheDataManager.getCurrentLoggedInUsername(), password, loginResult,
            object : BaseDataManager.DataManagerListener<List<TeamsLoginResult>> {
                override fun onResponse(response: List<TeamsLoginResult>?) {
                    onJoinTeamSuccess(response)
                }

                override fun onPrepare() {
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = UIHelper.getResourceString(R.string.message_invalid_login_password)
                }
            }, null)
    }

    open fun checkTeamInfo(auth: TeamsLoginResult) {
        showWaitingProgress.value = true
        // This is assigned only when both checks succeed, so the finally block emits
        // onTeamLoggedIn only on success, after hiding the progress.
        var teamResult: TeamsLoginResult? = null
        viewModelScope.launch(Dispatchers.IO) {
            UserDataManager.prepareDataForGettingSportType(auth)
            try {
                checkTeamInvoiceDue(auth)
                val sportType = fetchTeamSportType(auth)
                // A null firstTeam skips storing the sport type but still counts as success.
                auth.firstTeam?.sportType = sportType
                teamResult = auth
            } catch (duedate: TeamPastInvoiceDuedate) {
                // Uses postValue because this runs on the IO thread; the other branches switch to
                // Main before setting values.
                onTeamReachedInvoiceDueDate.postValue(duedate.message)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { showError.value = e.localizedMessage }
            } finally {
                withContext(Dispatchers.Main) { showWaitingProgress.value = false
                    teamResult?.run { onTeamLoggedIn.value = this }
                }
            }
        }
    }

    open fun onJoinTeamSuccess(response: List<TeamsLoginResult>?) {
        showWaitingMessage.value = null
        // A null or empty response only clears the waiting message and shows no error.
        response ?: return
        if (response.isEmpty()) return
        val result = response.first()
        when {
            // status code "-5" means the team alias was not found
            result.statusCode.equals("-5", ignoreCase = true) -> {
                showError.value = UIHelper.getResourceString(R.string.message_team_alias_not_found)
            }
            // A response with an empty token is treated as rejected credentials.
            result.token.isEmpty() -> {
                showError.value = UIHelper.getResourceString(R.string.message_invalid_login_password)
            }
            else -> checkTeamInfo(result)
        }
    }

    private class TeamPastInvoiceDuedate(message: String) : BaseException(message)

    private fun checkTeamInvoiceDue(auth: TeamsLoginResult) {
        /**
         * Only the SuperUser role is checked; any non-null invoice status throws, aborting
         * checkTeamInfo before the sport type is fetched.
         */
        if (auth.authorization.role.equals("SuperUser", ignoreCase = true)) {
            val invoiceStatusInfo = ServiceFactory.get(IMyTuInvoiceService::class.java)
                .currentInvoiceStatusInfo
            if (invoiceStatusInfo != null) {
                val message = String.format(
                    UIHelper.getResourceString(
                        CoreAppService.getMergedResourceId(
                            R.string.past_due_content
                        )
                    ),
                    invoiceStatusInfo.pastDue)
                throw TeamPastInvoiceDuedate(message)
            }
        }
    }
    private fun fetchTeamSportType(auth: TeamsLoginResult): String {
        // Team types not accepted by isGomoTeam get an empty sport type without a service call.
        return if (SportsTypeUtils.isGomoTeam(auth.firstTeam?.teamType)) {
            ServiceFactory.get(ITeamService::class.java).sportType
        } else ""
    }
}
