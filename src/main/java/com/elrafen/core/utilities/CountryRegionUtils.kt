/*
 * Converts country codes between three-letter and two-letter forms and sorts countries into the
 * US, EU or Global regions. Each lookup builds a fresh map from known three-letter codes to
 * Country objects, so callers can change the returned map without affecting later calls. A code
 * missing from that map yields a fallback Country tagged Global, whose two-letter code comes from
 * the same conversion the public alpha-2 getter uses. Two separate helpers turn codes into integer
 * ids and return 0 for anything they do not recognise.
 */
package com.elrafen.core.utilities

import com.elrafen.core.entities.Country
import java.util.Locale

class CountryRegionUtils {
    companion object {
        /**
         * US and EU are assigned only by the country map, and Global is used only for fallback
         * Countries built for codes the map does not contain.
         */
        enum class CountryRegion {US, EU, Global}

        /**
         * Public entry point that only delegates: "USA" becomes "US" by the first-two-letters rule
         * and "jam" becomes "JM" through the table.
         */
        fun getIOS3166Alpha2CountryCode(countryCode:String) : String {
            return getAlpha2Code(countryCode)
        }

        // Maps a three-letter code to its two-letter form; codes of other lengths are returned as given
        private fun getAlpha2Code(countryCode: String): String {
            // Only codes of exactly three characters are converted, so "US" or an empty string
            // passes through unchanged and a four-letter code is not shortened.
            if (countryCode.length == 3) {
                // Matching uses the uppercased code, but the fallback cuts the original string, so
                // "jam" gives "JM" from the table while "usa" gives "us" with its case kept. Every
                // table entry is a code whose two-letter form is not simply its first two letters.
                // Codes such as "GBR" or "FRA" take the fallback instead.
                when (countryCode.toUpperCase(Locale.ROOT)) {
                    "ABW" -> return "AW"
                    "ALA" -> return "AX"
                    "AND" -> return "AD"
                    "ATG" -> return "AG"
                    "AUT" -> return "AT"
                    "BES" -> return "BQ"
                    "BHS" -> return "BS"
                    "BIH" -> return "BA"
                    "BLR" -> return "BY"
                    "BLZ" -> return "BZ"
                    "BRB" -> return "BB"
                    "CUW" -> return "CW"
                    "CYM" -> return "KY"
                    "DNK" -> return "DK"
                    "EST" -> return "EE"
                    "FRO" -> return "FO"
                    "GLP" -> return "GP"
                    "GRD" -> return "GD"
                    "GRL" -> return "GL"
                    "IRL" -> return "IE"
                    "JAM" -> return "JM"
                    "MAF" -> return "MF"
                    "MLT" -> return "MT"
                    "MNE" -> return "ME"
                    "MTQ" -> return "MQ"
                    "POL" -> return "PL"
                    "PRT" -> return "PT"
                    "SPM" -> return "PM"
                    "SRB" -> return "RS"
                    "SVK" -> return "SK"
                    "SVN" -> return "SI"
                    "SWE" -> return "SE"
                    "TUR" -> return "TR"
                    "UKR" -> return "UA"
                    else -> return countryCode.substring(0, 2)
                }
            }
            return countryCode
        }

        /**
         * Looks up the region by three-letter key; an unknown key or one in a different case gets
         * the fallback Country, which is built with CountryRegion.Global.
         */
        fun getRegionCountryByAlpha3Code(code:String) = getCountryByAlpha3Code(code).regionCode
        /**
         * Builds the map and scans its values in insertion order, returning the first Country
         * whose alpha2 equals the argument ignoring case. With no match it returns a Global
         * Country whose first two fields are the given code. Because a two-letter input passes
         * through getAlpha2Code unchanged, all three code fields then hold the input.
         */
        fun getCountryByAlpha2Code(code:String) : Country {
            return getCountryMap().values.firstOrNull {
                it.alpha2.equals(code, true)
            } ?: Country(code, code, getAlpha2Code(code), CountryRegion.Global)
        }
        /**
         * Uses a direct map lookup, so the key match is case-sensitive: "GBR" hits its entry while
         * "gbr" takes the Global fallback with "gb" as its converted code.
         */
        fun getCountryByAlpha3Code(code:String) : Country {
            return getCountryMap()[code] ?: Country(code, code,  getAlpha2Code(code), CountryRegion.Global)
        }

        /**
         * A new map is built on every call, so each lookup pays for the full construction. In each
         * entry the key and the first two Country fields are the same three-letter code, and the
         * third field is that code's getAlpha2Code result. USA is the only US entry; every other
         * entry is EU.
         */
        fun getCountryMap(): MutableMap<String, Country> {
            return mutableMapOf(
                "GBR" to Country("GBR", "GBR",  getAlpha2Code("GBR"),
                    CountryRegion.EU),
                "IRL" to Country("IRL", "IRL",  getAlpha2Code("IRL"),
                    CountryRegion.EU),
                "ALA" to Country("ALA", "ALA",  getAlpha2Code("ALA"),
                    CountryRegion.EU),
                "ALB" to Country("ALB", "ALB",  getAlpha2Code("ALB"),
                    CountryRegion.EU),
                "AND" to Country("AND", "AND",  getAlpha2Code("AND"),
                    CountryRegion.EU),
                "AUT" to Country("AUT", "AUT",  getAlpha2Code("AUT"),
                    CountryRegion.EU),
                "BLR" to Country("BLR", "BLR",  getAlpha2Code("BLR"),
                    CountryRegion.EU),
                "BEL" to Country("BEL", "BEL",  getAlpha2Code("BEL"),
                    CountryRegion.EU),
                "BGR" to Country("BGR", "BGR",  getAlpha2Code("BGR"),
                    CountryRegion.EU),
                "HRV" to Country("HRV", "HRV",  getAlpha2Code("HRV"),
                    CountryRegion.EU),
                "DNK" to Country("DNK", "DNK",  getAlpha2Code("DNK"),
                    CountryRegion.EU),
                "EST" to Country("EST", "EST",  getAlpha2Code("EST"),
                    CountryRegion.EU),
                "FRO" to Country("FRO", "FRO",  getAlpha2Code("FRO"),
                    CountryRegion.EU),
                "FIN" to Country("FIN", "FIN",  getAlpha2Code("FIN"),
                    CountryRegion.EU),
                "FRA" to Country("FRA", "FRA",  getAlpha2Code("FRA"),
                    CountryRegion.EU),
                "DEU" to Country("DEU", "DEU",  getAlpha2Code("DEU"),
                    CountryRegion.EU),
                "GIB" to Country("GIB", "GIB",  getAlpha2Code("GIB"),
                    CountryRegion.EU),
                "GRC" to Country("GRC", "GRC",  getAlpha2Code("GRC"),
                    CountryRegion.EU),
                "GGY" to Country("GGY", "GGY",  getAlpha2Code("GGY"),
                    CountryRegion.EU),
                "FIN" to Country("FIN", "FIN",  getAlpha2Code("FIN"),
                    CountryRegion.EU),
                "VAT" to Country("VAT", "VAT",  getAlpha2Code("VAT"),
                    CountryRegion.EU),
                "HUN" to Country("HUN", "HUN",  getAlpha2Code("HUN"),
                    CountryRegion.EU),
                "ISL" to Country("ISL", "ISL",  getAlpha2Code("ISL"),
                    CountryRegion.EU),
                "IMN" to Country("IMN", "IMN",  getAlpha2Code("IMN"),
                    CountryRegion.EU),
                "ITA" to Country("ITA", "ITA",  getAlpha2Code("ITA"),
                    CountryRegion.EU),
                "JEY" to Country("JEY", "JEY",  getAlpha2Code("JEY"),
                    CountryRegion.EU),
                "LVA" to Country("LVA", "LVA",  getAlpha2Code("LVA"),
                    CountryRegion.EU),
                "LIE" to Country("LIE", "LIE",  getAlpha2Code("LIE"),
                    CountryRegion.EU),
                "LTU" to Country("LTU", "LTU",  getAlpha2Code("LTU"),
                    CountryRegion.EU),
                "LUX" to Country("LUX", "LUX",  getAlpha2Code("LUX"),
                    CountryRegion.EU),
                "MKD" to Country("MKD", "MKD",  getAlpha2Code("MKD"),
                    CountryRegion.EU),
                "MLT" to Country("MLT", "MLT",  getAlpha2Code("MLT"),
                    CountryRegion.EU),
                "MDA" to Country("MDA", "MDA",  getAlpha2Code("MDA"),
                    CountryRegion.EU),
                "MCO" to Country("MCO", "MCO",  getAlpha2Code("MCO"),
                    CountryRegion.EU),
                "MNE" to Country("MNE", "MNE",  getAlpha2Code("MNE"),
                    CountryRegion.EU),
                "NLD" to Country("NLD", "NLD",  getAlpha2Code("NLD"),
                    CountryRegion.EU),
                "NOR" to Country("NOR", "NOR",  getAlpha2Code("NOR"),
                    CountryRegion.EU),
                "POL" to Country("POL", "POL",  getAlpha2Code("POL"),
                    CountryRegion.EU),
                "PRT" to Country("PRT", "PRT",  getAlpha2Code("PRT"),
                    CountryRegion.EU),
                "ROU" to Country("ROU", "ROU",  getAlpha2Code("ROU"),
                    CountryRegion.EU),
                "RUS" to Country("RUS", "RUS",  getAlpha2Code("RUS"),
                    CountryRegion.EU),
                "SMR" to Country("SMR", "SMR",  getAlpha2Code("SMR"),
                    CountryRegion.EU),
                "SRB" to Country("SRB", "SRB",  getAlpha2Code("SRB"),
                    CountryRegion.EU),
                "SVK" to Country("SVK", "SVK",  getAlpha2Code("SVK"),
                    CountryRegion.EU),
                "SVN" to Country("SVN", "SVN",  getAlpha2Code("SVN"),
                    CountryRegion.EU),
                "ESP" to Country("ESP", "ESP",  getAlpha2Code("ESP"),
                    CountryRegion.EU),
                "SJM" to Country("SJM", "SJM",  getAlpha2Code("SJM"),
                    CountryRegion.EU),
                "SWE" to Country("SWE", "SWE",  getAlpha2Code("SWE"),
                    CountryRegion.EU),
                "CHE" to Country("CHE", "CHE",  getAlpha2Code("CHE"),
                    CountryRegion.EU),
                "TUR" to Country("TUR", "TUR",  getAlpha2Code("TUR"),
                    CountryRegion.EU),
                "UKR" to Country("UKR", "UKR",  getAlpha2Code("UKR"),
                    CountryRegion.EU),
                "BIH" to Country("BIH", "BIH",  getAlpha2Code("BIH"),
                    CountryRegion.EU),
                "BLR" to Country("BLR", "BLR",  getAlpha2Code("BLR"),
                    CountryRegion.EU),
                "CZE" to Country("CZE", "CZE",  getAlpha2Code("CZE"),
                    CountryRegion.EU),

                "USA" to Country("USA", "USA",  getAlpha2Code("USA"),
                    CountryRegion.US)
            )
        }

        /**
         * Returns a nonzero id only when the country is exactly "US" or "USA" and the state is one
         * of the three listed codes; all matching is case-sensitive.
         */
        fun getFaceBookUSStateCode(countryCode:String, stateCode: String?) : Int {
            val isUSACountry = countryCode == "US" || countryCode == "USA"
            // Any other country, including lowercase "us", returns 0 before the state is checked.
            if (!isUSACountry)
                return 0
            // A null or unlisted state also yields 0; for example, ("USA", "CO") gives 1001 and
            // ("US", "NY") gives 0.
            return when(stateCode) {
                "CA" -> 1000
                "CO" -> 1001
                "CT" -> 1002
                else -> 0
            }
        }
        /**
         * Matches only exact, case-sensitive two-letter codes: "GB" gives 44, while "GBR", "gb" or
         * an empty string give 0.
         */
        fun getCountryCodeId(code: String) = when(code) {
            "US" -> 1
            "IE" -> 353
            "GB" -> 44
            else -> 0
        }
    }
}
