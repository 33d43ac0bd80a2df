/*
 * Builds the row model for a class in the member detail screen from a ClassMemberDataviewInfo. It
 * falls back to the class's own dates when no start/drop policy dates are set.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab.model

import com.elrafen.sestudio.entities.ClassState

import java.util.Date

/**
 * The two start/drop dates and the two canChange flags are var, so they can be reassigned after
 * construction; every other field is fixed once built.
 */
class ClassInMemberDetaillUIModel(
    val id: Int,
    val classId: Int,
    val classTitle: String,
    val slot: Int,
    val currentClassState: ClassState,
    val registration: Date,
    var startDropDatePolicyStartDate: Date,
    var startDropDatePolicyDropDate: Date,
    val fullName : String,
    val memberId: Long, //MemberId
    val paymentPlanName: String = "",
    val paymentPlanId: Int = 0,
    val costumeIds: List<Int> = listOf(),
    val allowEditStartDrop: Boolean = false,
    var canChangePaymentPLan: Boolean = false,
    var canChangeSlot: Boolean = false
){
    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor. The two
         * canChange flags keep their default of false, and each costume id is converted with
         * toInt.
         */
        fun copy(dvInfo: ClassMemberDataviewInfo): ClassInMemberDetaillUIModel{
            // A null policy start date becomes classDateStart, and a null policy drop date becomes
            // classDateEnd.
            return ClassInMemberDetaillUIModel(
                dvInfo.id,
                dvInfo.classId,
                dvInfo.classTitle,
                dvInfo.slot,
                dvInfo.currentClassState,
                dvInfo.registration,
                dvInfo.startDropDatePolicyStartDate ?: dvInfo.classDateStart,
                dvInfo.startDropDatePolicyDropDate ?: dvInfo.classDateEnd,
                dvInfo.fullNameInList,
                dvInfo.memberId,
                dvInfo.paymentPlanName,
                dvInfo.paymentPlanId,
                dvInfo.costumeIds.map { it.toInt() },
                dvInfo.allowEditStartDropDate())
        }
    }
}
