/*
 * Maps each USA Swimming registration status to string, color and drawable resource ids, which the
 * mapper turns into an uppercased status label.
 */
package com.elrafen.ondeck.entities

import com.elrafen.core.R

enum class USASRegStatus(val resourceId: Int, val colorId: Int, val drawableId: Int) {
    Current(R.string.label_current, R.color.primary_black, R.drawable.usa_swimming_icon),
    /**
     * NotRegistered and Expired share the disabled icon; the other three use the regular one.
     */
    NotRegistered(
        R.string.label_not_registered,
        R.color.secondTextColor,
        R.drawable.usa_swimming_disabled
    ),
    ExpiringWithin90Days(
        R.string.label_expiring_within_90_days,
        R.color.usas_reg_expiring_within_90_days_status,
        R.drawable.usa_swimming_icon
    ),
    Expired(R.string.label_expired, R.color.primary_red, R.drawable.usa_swimming_disabled),
    Registered(R.string.label_registered, R.color.primary_black, R.drawable.usa_swimming_icon)
}
