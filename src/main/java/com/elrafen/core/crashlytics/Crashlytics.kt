/*
 * Wraps the Firebase Crashlytics singleton. It records handled exceptions, puts a process-wide
 * handler in front of whatever default handler was already installed, and tags later reports with
 * the signed-in account and first team.
 */
package com.elrafen.core.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrafen.ondeck.entities.TeamsLoginResult

object Crashlytics {
    private val crashlytics : FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun handleException(e: Exception) {
        crashlytics.recordException(e)
    }

    fun handleUncaughtException() {
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtExceptionHandler(
                Thread.getDefaultUncaughtExceptionHandler()
            )
        )
    }

    fun setUser(teamsLoginResult: TeamsLoginResult) {
        crashlytics.setCustomKey("userId", teamsLoginResult.authorization.accountID)
        // Without a first team, teamId falls back to 0 and alias and type fall back to empty
        // strings.
        crashlytics.setCustomKey("teamId", teamsLoginResult.firstTeam?.teamId?: 0)
        crashlytics.setCustomKey("teamAlias", teamsLoginResult.firstTeam?.alias ?: "")
        crashlytics.setCustomKey("teamType", teamsLoginResult.firstTeam?.teamType ?: "")

        crashlytics.setUserId(teamsLoginResult.authorization.accountID.toString())
    }
}
