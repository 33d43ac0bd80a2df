/*
 * Wraps one FirebaseAnalytics instance to set user properties and log named events with Bundle
 * parameters. setupService must run before any other method. Every method reads the lateinit
 * field, and reading it earlier throws UninitializedPropertyAccessException. AnalyticsService
 * calls logAPIResponseToTagManager for each REST timing or failure it reports.
 */
package com.elrafen.core.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.LogUtils

object FirebaseAnalyticsService {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun setupService(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setFirebaseUserProperty(
        name: String,
        value: String?
    ) {
        firebaseAnalytics.setUserProperty(
            name, value
        )
    }

    fun setFirebaseAdminLevelProperty() {
        // The checks run in order and the first match wins. A user who is both an email print user
        // and a super user gets "2", and a user who matches none gets "1".
        val value =
                when {
                    CacheDataManager.isEmailPrintUser() ->
                        "2" // Email print users
                    CacheDataManager.isWebMasterUser() ->
                        "3"   // Web master
                    CacheDataManager.isSuperUser() ->
                        "4" // Super user
                    else -> "1"     // Other
                }
        firebaseAnalytics.setUserProperty(
            "account_admin_level",
            value
        )
        LogUtils.i("OnDeck FirebaseAnalytics setUserProperty success : $value")
    }

    fun logClickViewHelpEvent(
        isFromToaster: Boolean
    ) {
        val params = Bundle().apply {
            putBoolean(
                "from_toaster",
                isFromToaster
            )
        }
        firebaseAnalytics.logEvent(
            "viewed_help",
            params
        )
    }

    fun logDismissViewHelpEvent() {
        val params = Bundle()
        firebaseAnalytics.logEvent(
            "dismissed_toaster",
            params
        )
    }

    fun logFiamShownUpEvent(isLoggedIn: Boolean) {
        // The event is logged only for logged-in users. The user property is always set, to "true"
        // or "false".
        if (isLoggedIn) {
            val params = Bundle()
            firebaseAnalytics.logEvent(
                "fiam_user_logged_in",
                params
            )
        }
        firebaseAnalytics.setUserProperty(
            "fiam_user_logged_in",
            isLoggedIn.toString()
        )
    }

    fun logAPIResponseToTagManager(category: String, variable: String, label: String, time: Long) {
        // All four arguments go into one "api_response" event under fixed keys. The variable
        // argument is stored as api_loading_action.
        val params = Bundle()
        params.putLong("api_loading_time", time)
        params.putString("api_loading_label", label)
        params.putString("api_loading_category", category)
        params.putString("api_loading_action", variable)
        firebaseAnalytics.logEvent("api_response", params)
    }
}
