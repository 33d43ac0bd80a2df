/*
 * Rewrites display strings: template tokens become fixed words, and for AU or UK organisations US
 * terms become local ones. doFilterString hands each string to doReplaceString, which runs the
 * token pass, then the roster and zip pass shared by both regions, then the pass for the one
 * region. Every pass is an ordered chain of case-sensitive replacements, so later rules see
 * earlier output: "{{member_group}}" becomes "Roster Group" and then, in either region, "Squad".
 */
package com.elrafen.ondeck.util

import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.managers.OrgContextManager

class OndeckStringsFilter: IStringResourceFilter {
    /**
     * Re-queried on every access, not cached.
     */
    private val isUKRegion: Boolean get() {
        return OrgContextManager.isUKOrgRegion()
    }
    private val isAURegion:Boolean get() {
        // A null serverLocator counts as not AU, since null == true is false.
        return EnvironmentConfig.serverLocator?.isAURegion == true
    }

    override fun doFilterString(value: String): String {
        return doReplaceString(value)
    }

    private fun doReplaceString(originalString: String): String {
        // Empty strings and paths starting with "res/" are returned untouched by every pass.
        if(originalString == "" || originalString.startsWith("res/"))
            return originalString

        // Each flag is read once so all later branches in this call see the same values.
        val isAU = isAURegion
        val isUk = isUKRegion
        var filteredString = ""

        filteredString = commonReplaceString(originalString)

        if(!isAU && !isUk){
            return filteredString
        }

        filteredString = replaceRegionsString(filteredString)

        // AU is checked first, so if both flags held, only the AU rules would follow the shared
        // pass.
        if(isAU){
            filteredString = replaceAURegionString(filteredString)
        }
        else if(isUk){
            filteredString = replaceUKRegionString(filteredString)
        }

        return if(filteredString == originalString){
            filteredString
        } else
            filteredString
    }

    /**
     * Every token includes its closing braces, so pairs such as "{{charge_l}}" and "{{charge}}"
     * cannot overlap and their order here has no effect; tokens not listed are left as they are.
     */
    private fun commonReplaceString(string: String): String {
        return string.replace("{{member_group_l}}","roster group")
            .replace("{{member_group}}","Roster Group")
            .replace("{{shirt}}","Shirt")
            .replace("{{shirt_l}}","shirt")
            .replace("{{warm_up}}","Warm-up ")
            .replace("{{physician}}","Physician")
            .replace("{{board_of_directors}}","Board of Directors")
            .replace("{{wallet_credit}}","Credit Card")
            .replace("{{wallet_credit_l}}","credit card")
            .replace("{{charge_l}}","charge")
            .replace("{{charge}}","charge")
            .replace("{{Charge}}","Charge")
            .replace("{{CHARGE}}","CHARGE")
            .replace("{{CHARGES}}","CHARGES")
            .replace("{{charges_l}}","charges")
            .replace("{{charges}}","charges")
            .replace("{{Charges}}","Charges")
            .replace("{{home_phone}}","Home Phone")
            .replace("{{organization}}","Organization")
            .replace("{{organization_l}}","organization")
            .replace("{{customize}}","Customize")
            .replace("{{customize_l}}","customize")
            .replace("{{customize_u}}","CUSTOMIZE")
            .replace("{{Tax}}", "Tax")
    }

    private fun replaceAURegionString(string: String): String {
        // Only these three exact casings change; mixed casing is left alone.
        var replaceString = string
            .replace(Regex("City"),"Suburb" )
            .replace(Regex("CITY"),"SUBURB" )
            .replace(Regex("city"),"suburb" )
        return replaceString
    }



    /**
     * Order matters here. "Mobile/SMS" is first cut to "SMS", and the next rule turns that into
     * "Mobile". "State" changes only as a whole word (or its plural), so "Statement" stays.
     */
    private fun replaceUKRegionString(string: String): String {
        // Further, "Best Time" becomes "Personal Best" in two casings, and "Check" becomes
        // "Cheque" only as a whole word or before a plural s, so "Checked" stays.
        var replaceString = string.replace(Regex("\\bState(?=s?\\b)"),"County" )
            .replace(Regex("\\bSTATE(?=S?\\b)"),"COUNTY" )
            .replace(Regex("\\bstate(?=s?\\b)"),"county" )
            .replace(Regex("Mobile/SMS"),"SMS" )
            .replace(Regex("SMS"),"Mobile" )
            .replace(Regex("sms"),"mobile" )
            .replace(Regex("Best Time"),"Personal Best" )
            .replace(Regex("BEST TIME"),"PERSONAL BEST" )
            .replace(Regex("\\bCheck(?=s?\\b)"),"Cheque" )

        return replaceString
    }

    private fun replaceRegionsString(string: String): String {
        // Group phrases run before bare "Roster" so "Roster Group" yields "Squad", not "Squad
        // Group". The lowercase rule keeps the captured character before "roster" and skips it
        // after "-" or "_"; "selectedroster" thus becomes "selectedsquad", which the next rule
        // splits into "selected squad". "Zip Code" precedes "Zip" so it gives "Postcode", not
        // "Postcode Code".
        var replaceString = string.replace(Regex("Roster Group"),"Squad" )
            .replace(Regex("Roster group"),"Squad" )
            .replace(Regex("roster group"),"squad" )
            .replace(Regex("Roster Groups"),"Squads" )
            .replace(Regex("ROSTER GROUP"),"SQUAD" )
            .replace(Regex("[^-_]roster group"),"squad" )
            .replace(Regex("Roster"),"Squad" )
            .replace(Regex("ROSTER"),"SQUAD" )
            .replace(Regex("([^-_])roster"),"\$1squad" )
            .replace(Regex("selectedsquad"),"selected squad" )
            .replace(Regex("Zip Code"),"Postcode" )
            .replace(Regex("ZIP CODE"),"POSTCODE" )
            .replace(Regex("Zip"),"Postcode")
            .replace(Regex("[^ ]ZIP"),"POSTCODE")

        return replaceString
    }
}
