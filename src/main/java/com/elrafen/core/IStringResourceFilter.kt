/*
 * Declares one hook that maps a string to a filtered string.
 */
package com.elrafen.core

interface IStringResourceFilter {
    fun doFilterString(value: String): String
}
