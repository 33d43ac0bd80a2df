/*
 * Rewrites display strings for an organisation's region in two passes. The first pass, run by the
 * current LanguageConfig, swaps regional words and fills placeholders such as {{charge}} with
 * regional wording. The second pass, replaceCommonKeys, fills whatever placeholders are left with
 * default wording. Because the regional pass runs first, its values win: under UK, "{{Charge}}
 * due" becomes "Invoice due", while under Global it becomes "Charge due". refreshConfig must be
 * called with the org context for anything other than Global to apply.
 */
package com.elrafen.gomotion.util

import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.managers.OrgContextManager.OrgContext
import com.elrafen.core.managers.OrgContextManager.OrgRegion

open class GomoStringsFilter : IStringResourceFilter{

   /**
    * Starts as Global, which changes nothing before the common keys run, until refreshConfig
    * selects a region.
    */
   var config : IStringFilterConfig = LanguageConfig.Global

    override fun doFilterString(value: String): String {
        return doReplaceString(value)
    }

    private fun doReplaceString(originalString: String) : String{
        // Empty strings and strings starting with "res/" are returned untouched, with no
        // substitution at all.
        if (originalString.isEmpty() || originalString.startsWith("res/")) return originalString
        var result: String = config.replaceString(originalString)

        // Fills only the placeholders the regional pass left behind. Tokens it does not list, such
        // as {{directors_field}}, stay literal unless the UK rules replaced them.
        result = replaceCommonKeys(result)

        if (result == originalString){
        }

        return result
    }

    /**
     * Uses plain literal replacement, not regex. Each token includes its braces, so "{{charge}}"
     * and "{{charges}}" cannot match inside each other.
     */
    open fun replaceCommonKeys(string : String) : String{
        return string
            .replace("{{member_group_l}}", "member group")
            .replace("{{member_group}}", "Member Group")
            .replace("{{shirt}}", "Shirt")
            .replace("{{shirt_l}}", "shirt")
            .replace("{{warm_up}}", "Warm-up ")
            .replace("{{physician}}", "Physician")
            .replace("{{board_of_directors}}", "Board of Directors")
            .replace("{{wallet_credit}}", "Credit Card")
            .replace("{{wallet_credit_l}}", "credit card")
            .replace("{{charge_l}}", "charge")
            .replace("{{charge}}", "charge")
            .replace("{{Charge}}", "Charge")
            .replace("{{CHARGE}}", "CHARGE")
            .replace("{{CHARGES}}", "CHARGES")
            .replace("{{charges_l}}", "charges")
            .replace("{{charges}}", "charges")
            .replace("{{Charges}}", "Charges")
            .replace("{{home_phone}}", "Home Phone")
            .replace("{{organization}}", "Organization")
            .replace("{{organization_l}}", "organization")
            .replace("{{customize}}", "Customize")
            .replace("{{customize_l}}", "customize")
            .replace("{{customize_u}}", "CUSTOMIZE")
            .replace("{{Tax}}", "Tax")
    }

    /**
     * The UK-or-EU check comes first, so such a context always gets UK wording. Only CA and AU
     * have their own configs, and every other region falls back to Global.
     */
    open fun refreshConfig(region : OrgContext) {
        val newConfig = run {
            when {
                region.isUKOrEURegion() -> LanguageConfig.UK
                region == OrgRegion.CA -> LanguageConfig.CAN
                region == OrgRegion.AU -> LanguageConfig.AU
                else -> LanguageConfig.Global
            }
        }

        if (this.config != newConfig) {
           this.config = newConfig
        }
    }

    /**
     * Global replaces replaceString itself, so it skips even the shared Zip rules. AU and UK run
     * the shared rules through super before their own rules, while CAN replaces the shared rules
     * with its own.
     */
    enum class LanguageConfig : IStringFilterConfig {
        Global {
            override fun replaceString(string: String): String {
                return string
            }
        },
        AU {
            override fun replaceRegionString(originalString: String): String {
                return super.replaceRegionString(originalString)
                        .replace("City".toRegex(), "Suburb")
                        .replace("CITY".toRegex(), "SUBURB")
                        .replace("city".toRegex(), "suburb")
            }
        },
        /**
         * These rules run in order, so "Mobile/SMS" becomes "SMS", which the next rule then turns
         * into "Mobile". The "Check" rule changes only the whole words "Check" and "Checks", so
         * longer words such as "Checkout" stay as they are.
         */
        UK {
            // Runs the shared Zip rules first and then its own list. Its placeholder values are
            // set here, before replaceCommonKeys can apply the defaults. {{warm_up}} is deleted,
            // and both "ID Card #:" and "Swimmer ID:" become "Member ID #:".
            override fun replaceRegionString(originalString: String): String {
                return super.replaceRegionString(originalString)
                        .replace("State".toRegex(), "County")
                        .replace("STATE".toRegex(), "COUNTY")
                        .replace("state".toRegex(), "county")
                        .replace("Mobile/SMS".toRegex(), "SMS")
                        .replace("SMS".toRegex(), "Mobile")
                        .replace("sms".toRegex(), "mobile")
                        .replace("\\bCheck(?=s?\\b)".toRegex(), "Cheque")
                        .replace("ID Card #:", "Member ID #:")
                        .replace("Swimmer ID:", "Member ID #:")
                        .replace("{{physician}}", "Doctor")
                        .replace("{{shirt_l}}", "top")
                        .replace("{{shirt}}", "Top")
                        .replace("{{warm_up}}", "")
                        .replace("{{board_of_directors}}", "Directors")
                        .replace("{{wallet_credit}}", "Card")
                        .replace("{{wallet_credit_l}}", "card")
                        .replace("{{charge_l}}", "invoice")
                        .replace("{{charge}}", "invoice")
                        .replace("{{Charge}}", "Invoice")
                        .replace("{{CHARGE}}", "INVOICE")
                        .replace("{{CHARGES}}", "INVOICES")
                        .replace("{{charges_l}}", "invoices")
                        .replace("{{charges}}", "invoices")
                        .replace("{{Charges}}", "Invoices")
                        .replace("{{home_phone}}", "Phone")
                        .replace("{{organization}}", "Organisation")
                        .replace("{{organization_l}}", "organisation")
                        .replace("{{customize}}", "Customise")
                        .replace("{{customize_l}}", "customise")
                        .replace("{{customize_u}}", "CUSTOMISE")
                        .replace("{{directors_field}}", "Directors")
                        .replace("{{Tax}}", "VAT")
            }
        },
        CAN {
            // Does not call super, so "Postcode" never appears here. "Zip Code" is replaced before
            // "Zip", so it becomes "Postal Code" rather than "Postal Code Code".
            override fun replaceRegionString(originalString : String) : String {
                    return originalString.replace("Zip Code".toRegex(), "Postal Code")
                            .replace("Zip".toRegex(), "Postal Code")
                            .replace("ZIP CODE".toRegex(), "POSTAL CODE")
                            .replace("State".toRegex(), "Province")
                            .replace("STATE".toRegex(), "Province".uppercase())
                            .replace("state".toRegex(), "province")
            }
        },;
        /**
         * "Zip Code" is handled before "Zip", giving "Postcode" instead of "Postcode Code".
         */
        open fun replaceRegionString(originalString: String): String {
            return originalString.replace("Zip Code".toRegex(), "Postcode")
                    .replace("ZIP CODE".toRegex(), "POSTCODE")
                    .replace("Zip".toRegex(), "Postcode")
                    // Replaces "ZIP" together with the non-space character before it
                    .replace("[^ ]ZIP".toRegex(), "POSTCODE")
        }

        /**
         * The regional rules run first; replaceCommonString then returns their output unchanged.
         */
        override fun replaceString(string: String): String {
            return replaceCommonString(replaceRegionString(string))
        }
        private fun replaceCommonString(string: String) : String {
            return string
        }

    }

    /**
     * Implemented by LanguageConfig; the config field is typed by this interface.
     */
    interface IStringFilterConfig {
        fun replaceString(string : String): String
    }

}
