/*
 * Passes analytics calls to a single ITracker, which setupTracker builds from the logged-in team's
 * server URL. The three REST methods also send each record to FirebaseAnalyticsService. The
 * screen-view and action overloads pass their arguments straight through. The REST methods first
 * skip any URL whose lowercase form contains login, username or password, then shorten the URL to
 * a label before reporting it. Until setupTracker runs, tracker calls do nothing. The Firebase
 * calls still run, so FirebaseAnalyticsService.setupService must be called first.
 */
package com.elrafen.core.analytics

import android.content.Context
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Locale

object AnalyticsService {
    /**
     * Stays null until setupTracker runs. Every use goes through ?., so calls made earlier are
     * dropped without error.
     */
    private var tracker: ITracker? = null

    /**
     * Each call builds a new tracker and replaces the previous one. A null serverUrl is passed on
     * as an empty string.
     */
    fun setupTracker(context: Context) {
        tracker = GATrackerImpl(
                context,
                CacheDataManager.getCurrentLoggedTeam().serverUrl ?: ""
        )
    }

    fun trackScreenView(name: String) {
        tracker?.trackScreenView(name)
    }

    fun trackScreenView(name: String, dimensionValue: String) {
        tracker?.trackScreenView(name, dimensionValue)
    }

    fun trackAction(category: String, action: String) {
        tracker?.trackAction(category, action)
    }

    fun trackAction(category: String, action: String, label: String?) {
        tracker?.trackAction(category, action, label)
    }

    fun trackAction(category: String, action: String, label: String?, value: Long) {
        tracker?.trackAction(category, action, label, value)
    }

    /**
     * Same as the Long version, for callers holding an Int count.
     */
    fun trackAction(category: String, action: String, label: String?, value: Int) =
        trackAction(category, action, label, value.toLong())

    fun trackResponseTime(url: String, relativeUrl: String, timeInMilliseconds: Long) {
        // The three REST methods share this case-insensitive filter: URLs that mention credentials
        // are not logged or reported.
        if (!url.toLowerCase(Locale.ROOT).contains("login")
                && !url.toLowerCase(Locale.ROOT).contains("username")
                && !url.toLowerCase(Locale.ROOT).contains("password")) {

            // The label is everything after the first "com/", so "...com/rest/teams" gives
            // "rest/teams". If there is no "com/", the whole string is kept. The same cut is then
            // applied to the full url to build the vars label.
            val comIndex = relativeUrl.indexOf("com/")
            val embededUrl = if (comIndex >= 0) relativeUrl.substring(comIndex + 4) else relativeUrl
            val restvarscomIndex = url.indexOf("com/")
            val restVarsEmbededUrl = if (restvarscomIndex >= 0) url.substring(restvarscomIndex + 4) else url

            LogUtils.i("OnDeck-Response: Logged Time for URL=" + url + " and restVarsLabel="+restVarsEmbededUrl+" and restLabel="+embededUrl + " and TTL=" + timeInMilliseconds)

            // Responses over 7000 ms count as timeouts. A time of 7000 takes the timing branch,
            // while 7001 reports REST_fail using only the full-url label.
            if (timeInMilliseconds > 7000) {
                tracker?.trackTiming("REST_fail", "timeout", restVarsEmbededUrl, timeInMilliseconds)
                FirebaseAnalyticsService.logAPIResponseToTagManager("REST_fail", "timeout", restVarsEmbededUrl, timeInMilliseconds)
            } else {
                // Normal responses are reported twice: once under the relative-url label and once
                // under the full-url label.
                tracker?.trackTiming("REST", "timing", embededUrl, timeInMilliseconds)
                FirebaseAnalyticsService.logAPIResponseToTagManager("REST", "timing", embededUrl, timeInMilliseconds)
                tracker?.trackTiming("REST_vars", "timing", restVarsEmbededUrl, timeInMilliseconds)
                FirebaseAnalyticsService.logAPIResponseToTagManager("REST", "timing", restVarsEmbededUrl, timeInMilliseconds)
            }
        }
    }

    fun trackServerTimeOut(url: String) {
        if (!url.toLowerCase(Locale.ROOT).contains("login")
            && !url.toLowerCase(Locale.ROOT).contains("username")
            && !url.toLowerCase(Locale.ROOT).contains("password")) {

            // The label prefers the text after "rest/ondeck/", falls back to the text after
            // "rest/", and otherwise uses the whole url. For example, "...rest/ondeck/meets" gives
            // "meets" and "...rest/teams" gives "teams".
            val indexFull = url.indexOf("rest/ondeck/")
            var restLabel = url
            if (indexFull >= 0) {
                restLabel = url.substring(indexFull + "rest/ondeck/".length)
            } else {
                val indexPartial = url.indexOf("rest/")
                if (indexPartial >= 0) {
                    restLabel = url.substring(indexPartial + "rest/".length)
                }
            }

            // No time is measured here; a fixed 60000 is sent as the timing value.
            tracker?.trackTiming("REST_fail", "user_timeout", restLabel, 60000)
            FirebaseAnalyticsService.logAPIResponseToTagManager("REST_fail", "user_timeout", restLabel, 60000)
        }
    }

    fun trackServerError(url: String, errorCode: String) {
        if (!url.toLowerCase(Locale.ROOT).contains("login")
            && !url.toLowerCase(Locale.ROOT).contains("username")
            && !url.toLowerCase(Locale.ROOT).contains("password")) {

            val indexFull = url.indexOf("rest/ondeck/")
            var restLabel = url
            if (indexFull >= 0) {
                restLabel = url.substring(indexFull + "rest/ondeck/".length)
            } else {
                val indexPartial = url.indexOf("rest/")
                if (indexPartial >= 0) {
                    restLabel = url.substring(indexPartial + "rest/".length)
                }
            }
            LogUtils.i("OnDeck-Response: Logged Time for URL=" + url + " and label="+restLabel)

            // The error code becomes part of the action, so "500" gives "server_error_500", with a
            // timing value of 0.
            tracker?.trackTiming("REST_fail", "server_error_" + errorCode, restLabel, 0)
            FirebaseAnalyticsService.logAPIResponseToTagManager("REST_fail", "server_error_" + errorCode, restLabel, 0)
        }
    }
}
