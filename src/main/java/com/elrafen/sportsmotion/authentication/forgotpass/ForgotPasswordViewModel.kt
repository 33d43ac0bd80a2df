/*
 * Runs a forgot-password flow. getTeams finds which teams an email belongs to by calling sign-in
 * with an empty password, and publishes a non-empty result through onTeamsLoginResultLoaded. When
 * the shared ServiceFactory base URL is empty, it first asks the environment's locator for a
 * server, points ServiceFactory at it, and re-enters getTeams with the saved email.
 * proceedSendingRequest and resetPassword then act on one chosen team. They switch the
 * process-wide ServiceFactory URL to that team's server in onPrepare, and put the earlier URL back
 * in both the response and error callbacks.
 */
package com.elrafen.sportsmotion.authentication.forgotpass

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.R
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ICommonService
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse
import com.elrafen.ondeck.dataservices.responses.LocatorResponse
import com.elrafen.ondeck.dataservices.responses.SignInResponse
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.services.ICredentialsService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class ForgotPasswordViewModel : BaseViewModel() {
    /**
     * Only getTeams sets this. proceedSendingRequest and resetPassword read it, so getTeams must
     * run first or they pass null as the email.
     */
    var email: String? = null
        private set

    val onTeamsLoginResultLoaded by lazy {
        MutableLiveData<List<TeamsLoginResult>>()
    }

    /**
     * Returns an empty list until a lookup publishes teams, so callers never get null.
     */
    val teamsLoginResultList: List<TeamsLoginResult>
        get() = onTeamsLoginResultLoaded.value ?: listOf()

    /**
     * Both proceedSendingRequest and resetPassword fire this with the team they acted on.
     */
    val onPasswordResetSucceed by lazy {
        SingleLiveEvent<TeamsLoginResult>()
    }
    /**
     * Only resetPassword fires this. proceedSendingRequest reports failure through showError
     * instead.
     */
    val onPasswordResetFailed by lazy{
        SingleLiveEvent<TeamsLoginResult>()
    }

    fun getTeams(email: String) {
        this.email = email
        // No server selected yet: resolve it through the locator first
        if (TextUtils.isEmpty(ServiceFactory.URL)) {
            // After a successful locator lookup, getLocators calls getTeams again with the stored
            // email, so this call stops here.
            getLocators(EnvironmentConfig.currentEnvironment)
            return
        }
        this.showWaitingProgress.value = true
        Invoker.invoke(object : Task<Void, SignInResponse>() {
            override fun operate(vararg voids: Void): SignInResponse? {
                // The empty password means this call is made only for the teamsLoginResult list it
                // returns.
                return ServiceFactory.get(ICredentialsService::class.java).signIn(email, "")
            }

            override fun updateUI(response: SignInResponse?) {
                this@ForgotPasswordViewModel.showWaitingProgress.value = false
                if (response == null) {
                    this@ForgotPasswordViewModel.showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                }
                else{
                    val result = response.teamsLoginResult
                    // A response with zero teams gets the same not-found message as a null
                    // response or a thrown error.
                    if (result.size < 1) {
                        this@ForgotPasswordViewModel.showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                    }
                    else{
                        this@ForgotPasswordViewModel.onTeamsLoginResultLoaded.value = result
                    }
                }
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                this@ForgotPasswordViewModel.showWaitingProgress.value = false
                this@ForgotPasswordViewModel.showError.value = UIHelper.getResourceString(R.string.message_cannot_found_email_address)
                return false
            }
        }, null as IProgressWatcher?)
    }

    fun proceedSendingRequest(teamsLoginResult: TeamsLoginResult) {
        // The request goes to the team's own server; the root URL is restored afterwards
        val currentRootUrl: String = ServiceFactory.URL
        this.showWaitingProgress.value = true
        UserDataManager.forgotPassword(this.email,
            teamsLoginResult.firstTeam!!.alias,
            object : BaseDataManager.DataManagerListener<ForgotPasswordResponse> {
                override fun onPrepare() {
                    // The team must have a non-null firstTeam, or the !! throws before any request
                    // is sent.
                    ServiceFactory.init(teamsLoginResult.firstTeam!!.serverUrl)
                }

                override fun onResponse(response : ForgotPasswordResponse?) {
                    this@ForgotPasswordViewModel.showWaitingProgress.value = false
                    ServiceFactory.init(currentRootUrl)
                    if (response == null) {
                        this@ForgotPasswordViewModel.showError.value = "Send forgot password request failed!"
                    }
                    else{
                        // A null response and isSuccess false give the same message. onError also
                        // appends the server message after a newline.
                        if(response.isSuccess)
                            this@ForgotPasswordViewModel.onPasswordResetSucceed.value = teamsLoginResult
                        else
                            this@ForgotPasswordViewModel.showError.value = "Send forgot password request failed!"
                    }
                }

                override fun onError(message: String) {
                    this@ForgotPasswordViewModel.showWaitingProgress.value = false
                    ServiceFactory.init(currentRootUrl)
                    this@ForgotPasswordViewModel.showError.value = "Send forgot password request failed!\n"+message
                }
            },null)
    }

    fun resetPassword(teamsLoginResult: TeamsLoginResult) {
        val currentRootUrl: String = ServiceFactory.URL
        this.showWaitingProgress.value = true
        // Unlike proceedSendingRequest, this uses the firstTeam alias as the first argument and
        // the email as the second.
        UserDataManager.resetTeamPassword(teamsLoginResult.firstTeam!!.alias, this.email,
            object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                ServiceFactory.init(teamsLoginResult.firstTeam!!.serverUrl)
            }

            override fun onResponse(response: String?) {
                this@ForgotPasswordViewModel.showWaitingProgress.value = false
                ServiceFactory.init(currentRootUrl)
                // The response string is not examined, so any response, even null, counts as
                // success.
                this@ForgotPasswordViewModel.onPasswordResetSucceed.value = teamsLoginResult
            }

            override fun onError(message: String) {
                this@ForgotPasswordViewModel.showWaitingProgress.value = false
                ServiceFactory.init(currentRootUrl)
                // Failure emits the team itself rather than an error message.
                this@ForgotPasswordViewModel.onPasswordResetFailed.value = teamsLoginResult
            }
        },null)
    }

    private fun getLocators(currentEnv: EnvironmentConfig.Environment) {
        // Without a locator, no server can be resolved, so the user is asked to pick a team region
        // and nothing is requested.
        if (!currentEnv.hasLocator) {
            showError.value = UIHelper.getResourceString(R.string.message_wait_select_team_region)
        }
        else{
            this.showWaitingProgress.value = true
            // This is saved before switching to the environment's locator URL so the error path
            // can put it back.
            val previousUrl = ServiceFactory.URL
            ServiceFactory.init(currentEnv.url)
            // The locator task starts inside this callback, so it runs only after the connection
            // reset reports back.
            CoreAppService.resetSSLConnection { b ->
                Invoker.invoke(object : Task<Void?, LocatorResponse?>() {
                    override fun operate(vararg voids: Void?): LocatorResponse? {
                        return ServiceFactory.get(ICommonService::class.java).serverInfoByLocator
                    }

                    override fun updateUI(locatorResponse: LocatorResponse?) {
                        this@ForgotPasswordViewModel.showWaitingProgress.value = false
                        EnvironmentConfig.saveServerLocator(locatorResponse!!.current)
                        ServiceFactory.init(locatorResponse.current.url)
                        // getTeams stored the email before calling getLocators, so the "" fallback
                        // applies only if email is still null.
                        this@ForgotPasswordViewModel.getTeams(email?: "")
                    }

                    override fun handleErrorInUI(t: Throwable): Boolean {
                        this@ForgotPasswordViewModel.showWaitingProgress.value = false
                        // Set directly: init ignores a null URL, which is the usual value here.
                        ServiceFactory.URL = previousUrl
                        // The throwable's own message is shown as-is and may be null.
                        this@ForgotPasswordViewModel.showError.value = t.message
                        return true
                    }
                }, null as IProgressWatcher?)
            }
        }
    }
}
