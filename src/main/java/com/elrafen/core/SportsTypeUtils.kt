/*
 * Answers questions about the logged-in team's type and sport. The no-argument checks read the
 * current team from CacheDataManager, and the overloads compare a given value. All string
 * comparisons ignore case, and a null value never matches.
 */
package com.elrafen.core

import android.content.Context
import com.elrafen.ondeck.businesses.CacheDataManager

class SportsTypeUtils {
    companion object {
        fun isGomoTeam(): Boolean {
            val teamType = CacheDataManager.getCurrentLoggedTeamType()
            return isGomoTeam(teamType)
        }

        fun isGomoTeam(teamType: String?): Boolean {
            // Putting the literal first makes a null teamType give false instead of throwing.
            return "gomo".equals(teamType, ignoreCase = true)
        }

        fun isGomoTeamWOSportType(): Boolean {
            return isGomoTeam() && isNoSportType()
        }

        fun teamAppLogoDrawable(teamType: String?): Int {
            // Null becomes an empty string, so it falls through to the default app icon.
            return if ("gomo" == (teamType?.lowercase() ?: "")) {
                R.drawable.gm_app_icon
            } else R.drawable.app_icon
        }

        fun isSportSwimming(): Boolean {
            return isSportSwimming(CacheDataManager.getCurrentLoggedTeam().getSportType())
        }

        fun isSportSwimming(sportType: String?): Boolean {
            return "swimming".equals(sportType, ignoreCase = true)
        }

        fun isNoSportType(): Boolean {
            // The sport type "generic" counts as having no sport type.
            return "generic".equals(CacheDataManager.getCurrentLoggedTeam().getSportType(), ignoreCase = true)
        }

        fun isGoMotionApp(context: Context): Boolean {
            // Decides from the running package name alone, not from any team data.
            return "com.elrafen.sestudio" == context.packageName
        }
    }
}
