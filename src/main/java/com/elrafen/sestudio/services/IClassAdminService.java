/*
 * Declares the remote class administration calls under the service name classAdminService. These
 * cover class detail and annual registration reads, paid-date updates, student assignment and slot
 * changes, payment plan projections and a registration date policy update. Every method pairs HTTP
 * 400 with BaseException through @Error and names each argument through @Param.
 */
package com.elrafen.sestudio.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.sestudio.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlanProjectedInfo;
import com.elrafen.sestudio.entities.PaymentPlanStudent;
import com.elrafen.sestudio.entities.ProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount;
import com.elrafen.sestudio.services.models.AssignedStudentParam;
import com.elrafen.sestudio.services.models.ClassAdminParams;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiService(name = "classAdminService")
public interface IClassAdminService {
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	ClassDetailInfo getClassDetailById(@Param(value = "id") int id);
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)

	AnnualRegAccount getAnnualRegByAccountId(@Param(value = "accountId") int accountId);
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	Void updateMemberAnnualRegPaidDate(@Param(value = "id") int id, @Param(value = "paidDate") Date paidDate);
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	Void updateAccountAnnualRegPaidDate(@Param(value = "id") int id, @Param(value = "paidDate") Date paidDate);

	/**
	 * Sends all students in one array with updateSlot as a separate flag, and returns the saved
	 * payment plan students as a list.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	List<PaymentPlanStudent> saveAssignedStudents(@Param(value = "students") AssignedStudentParam[] student
			, @Param(value = "updateSlot") boolean updateSlot);

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	Void updateStudentRegSlot(@Param(value = "student") ClassAdminParams.UpdateRegSlotInClassParam student
			, @Param(value = "slot") Integer slot);
	/**
	 * Both projection calls return projected payment plan items; this one takes a ProjectedInfo,
	 * and the next takes a PaymentPlanProjectedInfo for new registrations.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	List<ProjectedPaymentPlanItem> projectMultiItemsForRegistration(@Param(value = "projectedInfo") ProjectedInfo projectedInfo);

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	List<ProjectedPaymentPlanItem> projectPaymentPlanForNewRegistrations(@Param(value = "projectedInfo") PaymentPlanProjectedInfo projectedInfo);
	/**
	 * The policy is an untyped map, so its key names and value types are not checked at compile
	 * time.
	 */
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	Void updateStartDropDatePolicy(@Param(value = "regPolicy") Map<String, Object> policyMap);
}
