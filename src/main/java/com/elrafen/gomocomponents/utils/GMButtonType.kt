/*
 * Maps string keys to button kinds. buttonType searches every entry in order and returns UNKNOWN
 * for null or unmatched input.
 */
package com.elrafen.gomocomponents.utils

enum class GMButtonType(val value: String){
    UNKNOWN("unknown"),
    POSITIVE("positive"),
    POSITIVE_SECONDARY("positiveSecondary"),
    NEGATIVE("negative"),
    NEUTRAL("neutral"),
    LINK("link"),
    IMPORTANT("important");

    companion object {
        fun buttonType(value: String?) : GMButtonType{
            for (t in GMButtonType.values())
                if (t.value == value)
                    return t
            return UNKNOWN
        }
    }
}
