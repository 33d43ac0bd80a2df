/*
 * Connects team-feed sharing to Facebook through the Facebook SDK's LoginManager and AccessToken.
 * performAuthorize resets state and logs in with publish permissions. When that succeeds, it logs
 * out and logs in again with read permissions, then builds the account in a background Task before
 * reporting success. refresh takes a server-supplied token, hands it to FacebookManager.doLogin,
 * and lets initFacebookAccount either reuse the SDK's current token or install and refresh the
 * server token. currentAccount and socialTokenInfo are shared by these paths, and reset clears
 * both.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.SocialTokenInfo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.socialmanager.FacebookManager
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SocialAppConfig
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class KFacebookSource : ISocialSource {
    private var currentAccount: SocialAccount? = null
    private var socialTokenInfo: SocialTokenInfo? = null
    override fun requiredApp(): Boolean = true
    override fun icon(): Int = R.drawable.com_facebook_button_icon
    override fun tokenType(): String = "FACEBOOK"
    override fun name(): String = "Facebook"
    override fun primaryColorResId(): Int = R.color.fb_primary_color
    override fun primaryIcon(): Int = R.drawable.com_facebook_favicon_blue
    /**
     * Never returns null: when nothing is loaded it caches a placeholder marked isTemp, which
     * stays until reset or refresh clears currentAccount.
     */
    override fun getCurrentSocialAccount(): SocialAccount {
        if (currentAccount == null) {
            currentAccount = SocialAccount()
            currentAccount?.isTemp = true
        }
        return currentAccount!!
    }


    /**
     * Needs a non-null target. A target of type 70 always counts as publishable; any other target
     * needs at least one of the four listed permission strings.
     */
    override fun hasPublishPermission(sharingTarget: SocialAccount.SharingTarget?): Boolean {
        if (sharingTarget!!.type == 70) {
            return true
        }
        sharingTarget.permission?.forEach {
            if (it == "CREATE_CONTENT" || it == "MODERATE_CONTENT" || it == "BASIC_ADMIN" || it == "ADMINISTER") {
                return true
            }
        }
        return false
    }

    override fun disconnect() {
        reset()
    }

    /**
     * Besides clearing memory and logging out of the SDK, this nulls preference keys built from
     * name(), for example "Facebook_page.selected" and "Facebook_group.selected".
     */
    override fun reset() {
        currentAccount = null
        socialTokenInfo = null
        LoginManager.getInstance().logOut()
        Pref.getInstance().set(name() + "_page.selected", null)
        Pref.getInstance().set(name() + "_group.selected", null)
        Pref.getInstance().set(name() + CacheDataManager.getTeamUserKey(), null)
    }

    override fun isConfigurable(): Boolean = true
    override fun learnMoreUrl(): String {
        return LocalDataManager.getInstance().selectOptions?.facebookPageAdminInfoURL ?: ""
    }

    override fun isMultipleTargetSelection(): Boolean = false
    override fun useBPISharing(): Boolean {
        return false
    }

    override fun isSingleSharingTarget(): Boolean = false
    override fun isAvailableToSelect(): Boolean = true
    /**
     * Needs non-null token info. currentAccount is cleared first, so a stale account is not
     * returned while initFacebookAccount loads a new one, possibly asynchronously.
     */
    override fun refresh(currentTokenInfo: SocialTokenInfo?) {
        currentAccount = null
        this.socialTokenInfo = currentTokenInfo
        FacebookManager.doLogin(currentTokenInfo!!)
        initFacebookAccount()
    }

    override fun init(socialAppConfig: SocialAppConfig?) {
    }

    override fun appId(): String = ""
    override fun socialTokenLoadType(): Int = 2
    override fun performAuthorize(authorizeCallback: ISocialSource.AuthorizeCallback?) {
        executeAuthorization(authorizeCallback)
    }

    /**
     * There are two paths: reuse the SDK's current token, or install the server token and refresh
     * it. completionHandler runs only when the refresh fails.
     */
    private fun initFacebookAccount(completionHandler: Runnable? = null) {
        var currentToken = AccessToken.getCurrentAccessToken()
        val fromSocialAccountId = socialTokenInfo?.socialAccountId ?: ""
        // True only when the server names an account and the SDK token belongs to a different
        // user. For example, server id "A" with SDK user "B" gives true, which forces the server
        // path.
        val fbUserChanged =
            fromSocialAccountId.isNotEmpty() && currentToken != null && fromSocialAccountId != currentToken.userId
        if (currentToken != null && !currentToken.isExpired && !fbUserChanged) {
            currentAccount = SocialAccount()
            currentAccount?.token = currentToken.token
            currentAccount?.id = currentToken.userId
            // The account counts as temporary only when no server token info was supplied.
            currentAccount?.isTemp = socialTokenInfo == null
            LogUtil.d("Load fb profile used local token ${currentToken.userId} local: ${currentAccount!!.isTemp}")
        } else {
            val token = (socialTokenInfo?.token ?: "")
            // With no usable server token nothing is loaded, and currentAccount keeps its prior
            // value, which is null after refresh.
            if (token.isEmpty()) {
                LogUtil.d("Token from server is null")
                return
            }
            if (fbUserChanged) {
                LogUtil.d("Clear local token...")
                // Drops the other user's SDK session before the server token replaces it.
                LoginManager.getInstance().logOut()
            }
            LogUtil.d("Init from server's social token $socialTokenInfo")
            val permission = mutableListOf<String>()
            // The token is declared with the publish and read permission lists together. The
            // remaining constructor arguments are null.
            permission.addAll(FacebookManager.publicPermission)
            permission.addAll(FacebookManager.readPermissions)
            val accessToken = AccessToken(
                token, CoreAppService.getInstance().applicationContext.getString(FacebookManager.appFaceBookId),
                fromSocialAccountId, permission, null, null, null, null, null, null
            )
            // The token must be current before the call below, because that call refreshes the
            // current access token.
            AccessToken.setCurrentAccessToken(accessToken)
            AccessToken.refreshCurrentAccessTokenAsync(object : AccessToken.AccessTokenRefreshCallback {
                override fun OnTokenRefreshed(accessToken: AccessToken?) {
                    LogUtil.d("Token from server init done")
                    // The server's account object is reused and given the refreshed token. The
                    // profile is loaded only when the refreshed token is non-null.
                    currentAccount = socialTokenInfo!!.account
                    currentAccount?.token = accessToken?.token
                    accessToken ?: return
                    FacebookManager.loadFacebookProfile(accessToken, currentAccount, socialTokenInfo, null)
                }

                override fun OnTokenRefreshFailed(exception: FacebookException?) {
                    onTokenRefreshFailed(exception, completionHandler)
                }
            })
        }
    }

    /**
     * Any refresh failure drops all Facebook state through reset, including the SDK login, then
     * runs the optional handler.
     */
    private fun onTokenRefreshFailed(exception: FacebookException?, onDone: Runnable?) {
        exception?.printStackTrace()
        LogUtil.d("onTokenRefreshFailed ...")
        reset()
        onDone?.run()
    }

    /**
     * name() is constant, so any two KFacebookSource instances compare equal; the name check
     * ignores case.
     */
    override fun equals(other: Any?): Boolean {
        return other is KFacebookSource && name().equals(other.name(), true)
    }

    /**
     * If the main activity cannot be provided, this returns without calling authorizeCallback.
     */
    private fun executeAuthorization(authorizeCallback: ISocialSource.AuthorizeCallback?) {
        val mainActivity = CoreAppService.getInstance().mainActivity?.provide()
            ?: return
        // A fresh CallbackManager is stored on FacebookManager for each login step, so each step's
        // result goes to that step's callback.
        FacebookManager.callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // Starts from a clean session so the publish login is not satisfied by a previous user's
        // token.
        reset()
        loginManager.registerCallback(FacebookManager.callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                LogUtil.d("Login success... token")
                logged = true
                // Unregisters so the read-permission login below is handled only by the second
                // callback.
                loginManager.unregisterCallback(FacebookManager.callbackManager)

                // Publish permissions are granted; log in again to request the read permissions
                FacebookManager.callbackManager = CallbackManager.Factory.create()
                loginManager.registerCallback(FacebookManager.callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        // initFacebookAccount runs in operate; updateUI then reports success,
                        // after the account has been built.
                        val task = object : Task<Void, Void>() {
                            override fun operate(vararg inputs: Void?): Void? {
                                initFacebookAccount()
                                return null
                            }

                            override fun updateUI(result: Void?) {
                                authorizeCallback?.onSuccess()
                            }
                        }
                        Invoker.invoke(
                            task,
                            (GuiUtil.scanForActivity(mainActivity) as BaseActivity).defaultProgressWatcher
                        )
                    }

                    override fun onCancel() {
                        authorizeCallback?.onCancel()
                    }

                    override fun onError(error: FacebookException) {
                        LogUtil.d("Error ${error.message}")
                        authorizeCallback?.onFailed((error.message))
                    }

                })
                // Logs out between the two logins, so the read-permission request starts a new
                // login.
                LoginManager.getInstance().logOut()
                loginManager.logInWithReadPermissions(
                    mainActivity,
                    FacebookManager.readPermissions
                )
            }

            // Becomes true once the publish login succeeds. A later cancel through this callback
            // is then not reported as a cancellation.
            var logged = false
            override fun onCancel() {
                if (!logged) {
                    authorizeCallback?.onCancel()
                }
                LogUtil.d("Current access token ${AccessToken.getCurrentAccessToken()}")
            }

            override fun onError(exception: FacebookException) {
                LogUtil.d("Error ${exception.message}")
                authorizeCallback?.onFailed((exception.message))
            }
        })
        // The first step: every authorization starts with the publish-permission login.
        loginManager.logInWithPublishPermissions(mainActivity, FacebookManager.publicPermission)
    }
}
