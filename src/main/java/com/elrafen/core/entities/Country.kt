/*
 * Holds a country's name, its alpha3 and alpha2 codes, and its CountryRegion.
 */
package com.elrafen.core.entities

import com.elrafen.core.utilities.CountryRegionUtils

class Country(val name: String, val alpha3: String, val alpha2: String, val regionCode: CountryRegionUtils.Companion.CountryRegion)
