/*
 * Names the possible USAS source types as constants; UNKNOWN is declared first, so its ordinal is
 * 0.
 */
package com.elrafen.ondeck.entities

enum class USASSourceType {
    UNKNOWN,
    BACK_OFFICE,
    FRONT_END,
    LEGACY,
    EMAIL_INVITATION,
    EMAIL_SHARE_LINK_REGISTRATION,
    SMS_SHARE_LINK_REGISTRATION,
    MOBILE,
    MOBILE_IOS,
    MOBILE_ANDROID
}
