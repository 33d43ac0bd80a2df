/*
 * Holds a key, domain, language, region and state, with defaults for domain and language;
 * countryCode is set only by the secondary constructor and otherwise stays empty.
 */
package com.elrafen.core.onetrust

class OTConfig(
    val key: String,
    val domainId: String = "cdn.cookielaw.org",
    val language: String = "en",
    val region: String,
    val state: String,
) {

    var countryCode: String = ""
        private set

    constructor(
        key: String,
        countryCode: String = "",
        region: String,
        state: String,
    ) : this(key, "cdn.cookielaw.org", "en", region, state) {
        this.countryCode = countryCode
    }
}
