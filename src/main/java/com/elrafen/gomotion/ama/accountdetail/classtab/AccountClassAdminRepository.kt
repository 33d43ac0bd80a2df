/*
 * Wraps class administration calls. Each method looks up the IClassAdminService from
 * ServiceFactory on every call and forwards its arguments, in some cases after packing them into
 * parameter objects or maps. Every method except updateRegSlot suspends, so those must be called
 * from a coroutine.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.sestudio.entities.ClassDetailInfo
import com.elrafen.sestudio.entities.PaymentPlanStudent
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount
import com.elrafen.sestudio.services.IClassAdminService
import com.elrafen.sestudio.services.models.AssignedStudentParam
import com.elrafen.sestudio.services.models.ClassAdminParams
import java.util.Date

class AccountClassAdminRepository {
    fun updateRegSlot(classId: Int, classInId: Int, memberId: Int, slot: Int) {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        // The class, class-in and member ids travel in a param object, while the slot number is
        // passed separately.
        service.updateStudentRegSlot(
            ClassAdminParams.UpdateRegSlotInClassParam(classId, classInId, memberId),
            slot
        )
    }

    suspend fun getClassDetail(classId: Int): ClassDetailInfo? {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        return service.getClassDetailById(classId)
    }

    suspend fun getAnnualRegByAccountId(accountId: Int): AnnualRegAccount? {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        return service.getAnnualRegByAccountId(accountId)
    }

    suspend fun savePaymentPlan(
        classId: Int,
        planId: Int
    ) : List<PaymentPlanStudent>? {
        val service = ServiceFactory.get(IClassAdminService::class.java)

        val params = AssignedStudentParam()
        // The classId argument is stored under the classInId key, and a single-entry array is sent
        // with false as the second argument.
        params["classInId"] = classId
        params["paymentPlanId"] = planId

        return service.saveAssignedStudents(arrayOf(params),false)
    }

    suspend fun updateStartDropDatePolicy(
        lessonClassId : Int,
        startDate : Date?,
        endDate : Date?,
    ) : Void {
        val service = ServiceFactory.get(IClassAdminService::class.java)

        // endDate maps to the drop date and startDate to the start date. Either may be null and
        // goes into the map as such.
        val params = mapOf(
            "lessonClassInId" to lessonClassId,
            "sddPolicyDropDate" to endDate,
            "sddPolicyStartDate" to startDate
        )
        return service.updateStartDropDatePolicy(params)
    }

    suspend fun updatePaidDate(
        id: Int,
        paidDate : Date?,
        isMember: Boolean
    ) : Void {
        val service = ServiceFactory.get(IClassAdminService::class.java)
        // isMember picks the member endpoint, and otherwise the same id is treated as an account
        // id.
        return if(isMember) {
            service.updateMemberAnnualRegPaidDate(id, paidDate)
        } else {
            service.updateAccountAnnualRegPaidDate(id, paidDate)
        }

    }
}
