/*
 * Drives the login screen: it loads the server regions, signs the user in and publishes each
 * outcome on its own observable event, not as a return value. getLocators either builds one North
 * America region from the current environment or, for environments with a locator, fetches the
 * regions on an Invoker task after pointing ServiceFactory at that environment and resetting SSL.
 * logIn sorts the sign-in response into god mode, wrong password, invalid user or success, in that
 * order. onJoinTeamSuccess catches an alias that matches more than one team.
 */
package com.elrafen.sportsmotion.authentication.login

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.configs.ServerLocator
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.activities.AuthenticationViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.LocatorResponse
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.entities.User
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.elrafen.mainset.service.ICommonService

class LoginViewModel : AuthenticationViewModel() {

    val onFirebaseConfigLoaded: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Each event is created lazily on first access; single-shot events suit one-time outcomes such
     * as navigation or error messages.
     */
    val onGodModeUser: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    val onLoginWrongPassword: SingleLiveEvent<User> by lazy { SingleLiveEvent<User>() }

    val onLoginInvalidUser: SingleLiveEvent<User> by lazy { SingleLiveEvent<User>() }

    /**
     * Carries the keys "user" (the signed-in User) and "teamAlias" (a String, empty when no alias
     * was given).
     */
    val onLoginSuccess: SingleLiveEvent<Map<String, Any>> by lazy {
        SingleLiveEvent<Map<String, Any>>()
    }

    val onLoginError: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    val onGotMultipleTeamByAlias: SingleLiveEvent<List<TeamsLoginResult>> by lazy {
        SingleLiveEvent<List<TeamsLoginResult>>()
    }

    val onLocatorLoaded: SingleLiveEvent<LocatorResponse> by lazy {
        SingleLiveEvent<LocatorResponse>()
    }

    var shouldShowBiometricAuthentication = false


    fun getLocators(currentEnv: EnvironmentConfig.Environment) {
        if (!currentEnv.hasLocator) {//only server with locator config supports multiple regions,otherwise, return current env as a single region
            // For an environment without a locator, the result is one region with id "NA",
            // currency "$" and the environment's own URL, serving as both current and the only
            // entry in regions.
            val env = ServerLocator().apply {
                this.currency = "$"
                this.id = "NA"
                this.name = "North America"
                this.url = currentEnv.url
            }
            onLocatorLoaded.value = LocatorResponse().apply {
                this.current = env
                this.regions = arrayOf(env)
            }
        } else {
            // The factory must point at the chosen environment before the request, so the locator
            // call goes to that server.
            ServiceFactory.init(currentEnv.url)
            CoreAppService.resetSSLConnection {
                Invoker.invoke(object : Task<Void, LocatorResponse>() {
                    override fun operate(vararg arg0: Void?): LocatorResponse? {
                        return ServiceFactory.get(ICommonService::class.java).
                            serverInfoByLocator
                    }

                    // Results are set through value, which LiveData allows only on the main
                    // thread, so updateUI and handleErrorInUI are relied on to run there.
                    override fun updateUI(serverInfos: LocatorResponse?) {
                        onLocatorLoaded.value = serverInfos
                    }

                    // A failure posts null instead of a response, so observers of onLocatorLoaded
                    // must treat null as a failed load; returning true marks the error as handled
                    // here.
                    override fun handleErrorInUI(t: Throwable): Boolean {
                        onLocatorLoaded.value = null
                        return true
                    }
                }, null as IProgressWatcher?)
            }
        }
    }

    fun logIn(
        username: String,
        password: String,
        teamAlias: String?,
        progressWatcher: IProgressWatcher
    ) {
        UserDataManager.signIn(username, password, false, object :
            BaseDataManager.DataManagerListener<User> {
            override fun onResponse(response: User?) {
                // The god-mode check uses only the username and runs before response is touched,
                // so it applies even when response is null.
                if (UserDataManager.isGodMode(username)) {
                    onGodModeUser.value = username
                } else if (UserDataManager.isIncorrectPasswordInAllTeam(response!!)) {
                    onLoginWrongPassword.value = response
                } else if (UserDataManager.isInvalidUser(response)) {
                    onLoginInvalidUser.value = response
                } else {
                    // A null or blank alias is stored as "", so the map never holds a null value.
                    onLoginSuccess.value = hashMapOf(
                        "user" to response,
                        "teamAlias" to if (teamAlias.isNullOrBlank()) "" else teamAlias
                    )
                }
            }

            override fun onError(message: String) {
                onLoginError.value = message
            }

            override fun onPrepare() {
            }
        }, progressWatcher)
    }

    fun resetDataCached() {
        Utils.resetMainsetCachedData()
        CacheDataManager.clearCacheData(false)
        CoreAppService.getInstance().dequeueFirebaseInAppMessages()
    }

    /**
     * Example: an alias that matches three teams hides the progress, emits that list of three for
     * the screen to choose from and skips the base handling; null, an empty list or a single team
     * goes to super unchanged.
     */
    override fun onJoinTeamSuccess(response: List<TeamsLoginResult>?) {
        response?.let { teams ->
            if (teams.size > 1) {
                showWaitingProgress.value = false
                onGotMultipleTeamByAlias.value = teams
                return
            }
        }
        super.onJoinTeamSuccess(response)
    }
}
