/*
 * Declares attendance calls under the rest/ondeck base path, all marked @AuthenticatedApi. They
 * cover member attendance history, one member's practices, practices in a date range, and
 * outstanding balances. Every method is a JSON POST. In each one the AttendanceParam has an empty
 * name and postBody set, so it is sent as the request body itself.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerPractice;

import java.util.List;

@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IAttendanceService {
	@EndPoint(uri = "workout/members/history", method = ApiMethod.POST)
	@RequestContentType(contentType = ContentType.JSON)
	BaseArrayResponse<MemberAttendanceHistory> getMemberAttendanceHistory( @Param(name = "", postBody = true) AttendanceParam attendance);
	
	/**
	 * The $memberId placeholder in the path matches the memberId parameter name, so the id goes in
	 * the URL while the AttendanceParam goes in the body.
	 */
	@EndPoint(uri = "workout/v2/member/$memberId", method = ApiMethod.POST)
	@RequestContentType(contentType = ContentType.JSON)
	SwimmerPractice getSwimmerPracticesImmediately(  @Param(name = "memberId") int memberId,
			@Param(name = "", postBody = true) AttendanceParam attendance);
	
	@EndPoint(uri = "workout/v2/dateranges", method = ApiMethod.POST)
	@RequestContentType(contentType = ContentType.JSON)
	BaseArrayResponse<PracticeAttendance> getPracticesByDateRange(@Param(name = "", postBody = true) AttendanceParam attendance);
	
	/**
	 * Unlike the other three calls, this one returns a plain List rather than a BaseArrayResponse
	 * wrapper.
	 */
	@EndPoint(uri = "account/attendanceOutstandingBalance", method = ApiMethod.POST)
	@RequestContentType(contentType = ContentType.JSON)
	List<AccountOutstandingBalance> getAttendanceAccountOutstandingBalances( @Param(name = "", postBody = true) AttendanceParam attendance);
}
