/*
 * Maps each font style to the lowercase key that FontUtils.createFont matches on.
 */
package com.elrafen.gomocomponents.utils

enum class FontStyle(val value: String) {
    Bold("bold"),
    Medium("medium"),
    Regular("regular"),
    Italic("italic")
}
