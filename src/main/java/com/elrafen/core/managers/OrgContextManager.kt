/*
 * Works out which regional rules apply to the logged-in team and answers region questions such as
 * UK/EU, AU, US or SMS availability. A context stored with setTeamContext is reused until clear()
 * is called. Without one, each call derives the region from the logged team's country code, which
 * the environment's server locator can override. Each OrgRegion entry is itself an OrgContext, so
 * a plain region can be used wherever a context is expected.
 */
package com.elrafen.core.managers

import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.configs.ServerLocator
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Team

class OrgContextManager {
    companion object {
        /**
         * Shared process-wide state; null means every lookup derives the region again from the
         * logged team.
         */
        private var teamOrgContext: OrgContext? = null

        // Non-specific orgs never reuse a stored context; the region is recomputed from the logged team.
        fun getOrgRegion(): OrgContext {
            if (CacheDataManager.getCurrentLoggedTeam().isNonSpecificOrg)
                clear()
            // The derived region is returned but never stored back, so only a context given to
            // setTeamContext is reused between calls.
            return teamOrgContext ?: makeTeamOrgRegion(CacheDataManager.getCurrentLoggedTeam())
        }

        fun isUKOrgRegion(): Boolean = getOrgRegion().isUKOrEURegion()
        fun isAUOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.AU)

        fun isDBSEnable(): Boolean = getOrgRegion().isUKOrEURegion()

        /**
         * SMS is off for GB and IE, both as enum entries and through CoreOrgContextWrapper, and on
         * for every other region.
         */
        fun isTeamEnableSms() = getOrgRegion().smsAvailable()

        fun isOtherOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.Other)

        fun isUSOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.US)

        /**
         * Tests IE and GB directly, while isUKOrgRegion asks the context, so a custom OrgContext
         * that overrides isUKOrEURegion can make the two disagree.
         */
        fun isEUOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.IE) || getOrgRegion().isRegion(OrgRegion.GB)

        // A server locator region takes precedence over the team's own country code.
        fun makeTeamOrgRegion(team: Team, serverLocator: ServerLocator? = null): OrgRegion {
            var countryCode = team.IOS3166Alpha2CountryCode
            if (serverLocator?.isUKRegion == true) countryCode = "GB"
            else if (serverLocator?.isAURegion == true) countryCode = "AU"
            else if(serverLocator?.isNorthAmericaRegion == true) countryCode = "US"
            // Matches enum names ignoring case, so "ie" gives IE; an unmatched code such as "FR"
            // falls through to Other.
            for (r in OrgRegion.values()) {
                if (countryCode.equals(r.name, ignoreCase = true)) return r
            }
            return OrgRegion.Other
        }

        fun makeTeamOrgRegion(team: Team): OrgRegion {
            // Gomo teams skip the locator, so only their own country code decides their region.
            return makeTeamOrgRegion(team = team, serverLocator = if(SportsTypeUtils.isGomoTeam(team.TeamType)) null else EnvironmentConfig.serverLocator)
        }

        fun setTeamContext(context: OrgContext) {
            this.teamOrgContext = context
        }

        fun clear() {
            this.teamOrgContext = null
        }

        /**
         * Stops at the first match; with no arguments it returns false, and each region checked
         * calls getOrgRegion again.
         */
        fun isOneOfRegion(vararg regions: OrgRegion): Boolean {
            regions.forEach {
                if (getOrgRegion().isRegion(it)) return true
            }
            return false
        }

    }

    interface OrgContext {
        fun isRegion(region: OrgRegion): Boolean = this.region == region
        var region: OrgRegion
        fun isUKOrEURegion(): Boolean = false
        fun smsAvailable(): Boolean = true
        fun getLocaleIso(): String = region.getLocaleIso()
    }

    /**
     * Computes the UK/EU and SMS rules from the wrapped region rather than relying on the enum
     * entries' own overrides.
     */
    class CoreOrgContextWrapper(override var region: OrgRegion) : OrgContext {
        override fun isUKOrEURegion(): Boolean = isRegion(OrgRegion.IE) || isRegion(OrgRegion.GB)
        override fun smsAvailable(): Boolean = !isUKOrEURegion()
    }

    enum class OrgRegion : OrgContext {
        CA, Other, US {
            override fun getLocaleIso(): String = "US"
        },
        GB {
            override fun getLocaleIso(): String = "GB"
            override fun isUKOrEURegion(): Boolean = true
            override fun smsAvailable(): Boolean = false
        },
        AU {
            override fun getLocaleIso(): String = "AU"
        },
        IE {
            override fun getLocaleIso(): String = "IE"
            override fun isUKOrEURegion(): Boolean = true
            override fun smsAvailable(): Boolean = false
        };

        /**
         * Each entry reports itself as its region; writes are ignored, so a region constant can
         * never be reassigned.
         */
        override var region: OrgRegion
            get() = this
            set(value) {}

        /**
         * This is the default for CA and Other, so both report "US"; the other entries return
         * their own codes.
         */
        override fun getLocaleIso(): String = "US"
    }
}
