/*
 * Sends screen views, events and timings to Google Analytics through one tracker. The tracker is
 * picked at construction from the team type and, for other teams, from the server host. Screen
 * views and events get their custom dimensions from the two builder factories, which read the
 * cached current team on each call. The one-argument trackScreenView reuses a builder made in
 * init, so its dimension values stay as they were at construction.
 */
package com.elrafen.core.analytics

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.elrafen.core.SportsTypeUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import java.net.URI

class GATrackerImpl(private val context: Context, private val serverUrl: String): ITracker {
    interface DimensionIndex {
        // Custom dimension indexes
        companion object {
            const val SwimOfficeLevel = 1
            const val GomoPos = 2
            const val GomoEnvironment = 3
            const val GomoSportType = 4
        }
    }

    private val gomoGAPropertyId = "UA-00000000-1"
    private val ondeckGAProdPropertyId = "UA-00000001-1"
    private val ondeckGAStagePropertyId = "UA-00000001-2"

    private val gomoProductUrl = "www.sportsapp.example"
    /**
     * Production needs an exact match with the lowercased host; any other host, subdomains
     * included, selects the stage property.
     */
    private val availableProdHosts = arrayOf("www.clubhost.example", "au.clubhost.example", "uk.clubhost.example")

    private val tracker: Tracker
    private val screenViewBuilder: HitBuilders.ScreenViewBuilder

    init {
        tracker = if (SportsTypeUtils.isGomoTeam()) {
            GoogleAnalytics.getInstance(context).newTracker(gomoGAPropertyId)
        } else {
            val host = URI(serverUrl).host.lowercase()
            if (availableProdHosts.contains(host)) {
                GoogleAnalytics.getInstance(context).newTracker(ondeckGAProdPropertyId)
            } else {
                GoogleAnalytics.getInstance(context).newTracker(ondeckGAStagePropertyId)
            }
        }

        // Built once, after the tracker, so the role and environment it carries are those at
        // construction time.
        screenViewBuilder = createScreenViewBuilder()
    }

    override fun trackScreenView(name: String) {
        tracker.setScreenName(name)

        tracker.send(screenViewBuilder.build())
    }

    /**
     * A fresh builder picks up the current role, and GomoPos is added whatever the team type.
     */
    override fun trackScreenView(name: String, dimensionValue: String) {
        tracker.setScreenName(name)

        tracker.send(createScreenViewBuilder().setCustomDimension(DimensionIndex.GomoPos, dimensionValue).build())
    }

    override fun trackAction(category: String, action: String) {
        tracker.send(createEventBuilder()
            .setCategory(category)
            .setAction(action)
            .build())
    }

    override fun trackAction(category: String, action: String, label: String?) {
        var builder = createEventBuilder()
            .setCategory(category)
            .setAction(action)

        // A null label becomes an empty string so setLabel always gets a value.
        builder = builder.setLabel(label ?: "")

        tracker.send(builder.build())
    }

    override fun trackAction(category: String, action: String, label: String?, value: Long) {
        var builder = createEventBuilder()
            .setCategory(category)
            .setAction(action)

        builder = builder.setLabel(label ?: "")

        builder = builder.setValue(value)

        tracker.send(builder.build())
    }

    override fun trackTiming(
        category: String,
        name: String,
        label: String?,
        valueInMilli: Long
    ) {
        // Timing hits skip the builder factories, so they carry no custom dimensions; name is sent
        // as the timing variable.
        tracker.send(
            HitBuilders.TimingBuilder()
            .setCategory(category)
            .setValue(valueInMilli)
            .setVariable(name)
            .setLabel(label ?: "")
            .build()
        )
    }

    /**
     * role is empty when there is no current team or authorization. Gomo teams also get an
     * environment and a sport type. The environment is "Production" when serverUrl contains
     * gomoProductUrl anywhere, ignoring case, else "Staging"; this is a substring test, unlike the
     * exact host match in init. The sport type is "Swim" or "Other".
     */
    private fun createScreenViewBuilder(): HitBuilders.ScreenViewBuilder {
        // Office role
        val role = CacheDataManager.getCurrentTeam()?.authorization?.role ?: ""
        return if (SportsTypeUtils.isGomoTeam()) {
            val hasPayingPaywall = serverUrl.contains(gomoProductUrl, true)

            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
                .setCustomDimension(DimensionIndex.GomoEnvironment, if (hasPayingPaywall) "Production" else "Staging")
                .setCustomDimension(DimensionIndex.GomoSportType, if (SportsTypeUtils.isSportSwimming()) "Swim" else "Other")
        } else {
            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
        }
    }

    /**
     * Event counterpart of createScreenViewBuilder, with the same dimension rules.
     */
    private fun createEventBuilder(): HitBuilders.EventBuilder {
        // Office role
        val role = CacheDataManager.getCurrentTeam()?.authorization?.role ?: ""
        return if (SportsTypeUtils.isGomoTeam()) {
            val hasPayingPaywall = serverUrl.contains(gomoProductUrl, true)

            HitBuilders.EventBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
                .setCustomDimension(DimensionIndex.GomoEnvironment, if (hasPayingPaywall) "Production" else "Staging")
                .setCustomDimension(DimensionIndex.GomoSportType, if (SportsTypeUtils.isSportSwimming()) "Swim" else "Other")
        } else {
            HitBuilders.EventBuilder()
                .setCustomDimension(DimensionIndex.SwimOfficeLevel, role)
        }
    }

}
