/*
 * Serializable booking record for display. Its Status enum ties each booking state to a string
 * resource id, so a status's label is read from stringId rather than the enum name.
 */
package com.elrafen.gomotion.booking

import com.elrafen.gomotion.R
import java.io.Serializable
import java.util.Date

data class BookingItem(
  val id: Long,
  val title: String,
  val status: Status,
  val date: Date,
  val name: String,
  val regDate: Date,
  val paymentPlanName: String
): Serializable {
    enum class Status(val stringId: Int) {
        BOOKED(R.string.label_booked),
        COMPLETED(R.string.label_completed),
        CANCELLED(R.string.label_cancelled)
    }
}
