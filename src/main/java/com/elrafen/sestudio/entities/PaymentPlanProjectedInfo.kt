/*
 * Serializable bundle of class, member and payment plan ids plus a slot number.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable

data class PaymentPlanProjectedInfo(
    val classId: Long,
    val memberId: Long,
    val paymentPlanId: Long,
    val slot: Int,
) : Serializable
