/*
 * Registers four named Firebase apps when the object is first accessed, then picks one of them
 * from the team type and server URL host. It builds a remote-config service on that app and
 * fetches config. It also refreshes the FCM push token. The shared remoteConfigService is replaced
 * by each loadDefaultRemoteConfig or setup call. In setup, a stored token is sent first, and a new
 * token is requested only after that call returns. onTokenComplete then stores the new token and,
 * when push is enabled, sends it.
 */
package com.elrafen.core.firebase

import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.elrafen.core.CoreAppService
import com.elrafen.core.SportsTypeUtils
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import java.net.URI
import java.util.Locale

object FirebaseService {
    /**
     * Null until loadDefaultRemoteConfig or setup runs; each of those calls replaces it with a new
     * instance.
     */
    private var remoteConfigService: FirebaseRemoteConfigService? = null

    fun getRemoteConfigService(): FirebaseRemoteConfigService? = remoteConfigService

    private const val gomoProdProject = "gomoProdProject"
    private const val ondeckProdProject = "ondeckProdProject"
    private const val ondeckDevProject = "ondeckDevProject"
    private const val gomoDevProject = "gomoDevProject"

    /**
     * Only an exact match of the lowercased host picks the prod project, so any unlisted subdomain
     * falls through to dev.
     */
    private val gomoProductHosts = arrayOf(
        "www.sportsone.example",
        "au.sportsone.example",
        "uk.sportsone.example"
    )
    private val onDeckProdHosts = arrayOf("www.sportstwo.example", "au.sportstwo.example", "uk.sportstwo.example")

    /**
     * Runs on first access of the object, so the four names exist before setup looks them up with
     * getInstance(name).
     */
    init {
        val context = CoreAppService.getInstance().applicationContext
        //prepare the named Firebase apps
        FirebaseApp.initializeApp(
            context,
            FirebaseConfiguration.getFirebaseGOMODevOption(),
            gomoDevProject
        )

        FirebaseApp.initializeApp(
            context,
            FirebaseConfiguration.getFirebaseGOMOProdOption(),
            gomoProdProject
        )

        FirebaseApp.initializeApp(
            context,
            FirebaseConfiguration.getFirebaseOnDeckDevOption(),
            ondeckDevProject
        )

        FirebaseApp.initializeApp(
            context,
            FirebaseConfiguration.getFirebaseOnDeckProdOption(),
            ondeckProdProject
        )
    }

    /**
     * Uses the default FirebaseApp rather than one of the four named apps, and passes the caller's
     * listener on to fetchConfig.
     */
    fun loadDefaultRemoteConfig(firRemoteListener: FirebaseRemoteConfigService.FirRemoteListener?) {
        //init default firebase
        var firebaseApp = FirebaseApp.getInstance()

        remoteConfigService = FirebaseRemoteConfigService(firebaseApp).apply {
            fetchConfig(0, firRemoteListener)
        }
    }

    fun setup(serverUrl: String) {
        val firebaseApp: FirebaseApp
        if (SportsTypeUtils.isGomoTeam()) {
            // URI.host is null for a URL without a parsable host, which then matches no listed host.
            val serverHost = URI(serverUrl).host
            if (gomoProductHosts.contains(serverHost?.lowercase(Locale.ROOT))) {
                firebaseApp = FirebaseApp.getInstance(gomoProdProject)
            } else {
                firebaseApp = FirebaseApp.getInstance(gomoDevProject)
            }
        } else {
            // Same host rule, checked against the other host list.
            val serverHost = URI(serverUrl).host
            if (onDeckProdHosts.contains(serverHost?.lowercase(Locale.ROOT))) {
                firebaseApp = FirebaseApp.getInstance(ondeckProdProject)
            } else {
                firebaseApp = FirebaseApp.getInstance(ondeckDevProject)
            }
        }
        // Unlike loadDefaultRemoteConfig, no listener is passed here.
        remoteConfigService = FirebaseRemoteConfigService(firebaseApp).apply {
            fetchConfig(0, null)
        }
        // With a stored token, that token is sent first with flag true, and a new token is
        // requested whether that call succeeds or fails. With no stored token, a new one is
        // requested right away.
        if (!TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())) {
            ApplicationDataManager.updateDevicePushToken(
                ApplicationDataManager.getPushNotificationTokenOnRef(),
                true, object :
                    ApplicationDataManager.ApplicationDataManagerListener<Void> {
                    override fun loadDataOnPrepare() {}
                    override fun loadDataOnFinish(response: Void?) {
                        generateDeviceToken(firebaseApp)
                    }

                    override fun loadDataOnError(errorCode: String?, errorMessage: String?) {
                        generateDeviceToken(firebaseApp)
                    }
                })
        } else //generate new firebase token
        {
            generateDeviceToken(firebaseApp)
        }
    }

    /**
     * Takes the messaging component of the given app, so the token belongs to the chosen project
     * and not the default app. The result arrives asynchronously.
     */
    fun generateDeviceToken(firebaseApp: FirebaseApp) {
        firebaseApp.get(FirebaseMessaging::class.java).getToken().addOnCompleteListener { task ->
            onTokenComplete(
                task
            )
        }
    }

    /**
     * On failure it only logs, so the previously stored token stays in place.
     */
    private fun onTokenComplete(task: Task<String?>) {
        if (!task.isSuccessful) {
            LogUtil.d("Fetching FCM registration token failed: " + task.exception)
            return
        }

        // Get new FCM registration token
        val newToken = task.result
        LogUtil.d("newToken:$newToken")
        // Stored even when push is disabled, so the next setup call sends it through the first
        // branch.
        ApplicationDataManager.setPushNotificationTokenOnRef(newToken)
        if (Constants.IS_PUSH_ENABLED) {
            // Sent with flag false and no listener, unlike the first branch of setup.
            ApplicationDataManager.updateDevicePushToken(newToken, false, null)
        }
    }
}
