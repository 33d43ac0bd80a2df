/*
 * Holds one member's sizing record as a Member subtype: name, two measurements, ids, and who last
 * updated it and when.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.Member
import java.util.Date

data class MemberSizingInfo(
	val fullname: String,
	val bust: Double = 0.0,
	val check: Double = 0.0,
	val updatedAt: Date? = null,
	val updatedBy: Long? = null,
	val updatedByFirstName: String ? = "",
	val updatedByLastName: String ? = "",
	val memberId: Long = 0,
	var memberSizingId: Long ? = null
): Member() {

	/**
	 * Returns empty only when both name parts are null or empty; otherwise it joins them with a
	 * space, so first "Ann" and last null gives "Ann ".
	 */
	fun fullNameUpdatedBy(): String = if (updatedByFirstName.isNullOrEmpty() && updatedByLastName.isNullOrEmpty()) "" else "${updatedByFirstName ?: ""} ${updatedByLastName ?: ""}"

}
