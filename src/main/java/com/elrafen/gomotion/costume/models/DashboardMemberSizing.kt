/*
 * Holds one member's sizing status with its last-update details, and maps the raw Int status to an
 * enum each time it is read.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable
import java.util.Date

class DashboardMemberSizing(
   val memberId: Long,
   val sizingStatus: Int,
   val updatedBy: Long?,
   val updatedByFirstName: String?,
   val updatedByLastName: String?,
   val updatedAt: Date?,
   val memberFullName: String,
   val memberSizingId: Long,
   var memberInfo: Member? = null
): ODObject(), Serializable {
   /**
    * The lookup reruns on every access and gives null when no MemberSizingStatus id matches
    * sizingStatus.
    */
   val memberSizingStatus: MemberSizingStatus?
      get() = MemberSizingStatus.values().find { it.id == sizingStatus }
}
