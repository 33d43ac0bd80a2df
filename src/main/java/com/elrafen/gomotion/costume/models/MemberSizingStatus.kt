/*
 * Lists the four sizing states, each with a numeric id, a string resource for its label and a
 * color resource.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.gomotion.R

enum class MemberSizingStatus(val id: Int, val stringId: Int, val colorId: Int) {
    NOT_SIZED(0, R.string.select_not_sized_status, R.color.primary_red),
    NOT_COMPLETED(1, R.string.select_not_completed_status, R.color.orange),
    NOT_NEEDED(2, R.string.select_not_needed_status, R.color.primary_black),
    COMPLETED(3, R.string.select_completed_status, R.color.primary_green);
}
