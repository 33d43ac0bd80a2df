/*
 * Declares authenticated calls rooted at rest: two parameterless GET reads for select options and
 * lesson classes, a member attendance load, an account kiosk PIN read, and three POST calls that
 * deliver account PINs by email, SMS or push notification.
 */
package com.elrafen.sestudio.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.sestudio.entities.AccountKioskPIN;
import com.elrafen.sestudio.entities.CachedClass;
import com.elrafen.sestudio.entities.MemberAttendance;
import com.elrafen.sestudio.entities.SelectOptions;

import java.util.List;

@Api(uri = "rest")
@AuthenticatedApi
public interface ICommonService {

    @EndPoint(method = ApiMethod.GET, uri = "selectoptions")
    @RequestContentType(contentType = ContentType.JSON)
    SelectOptions getSelectOptions();

    @EndPoint(method = ApiMethod.GET, uri = "teamfeed/getLessonClassesForTeam")
    @RequestContentType(contentType = ContentType.JSON)
    List<CachedClass> getLessonClassesForTeam();

    /**
     * Sets rest/ondeck as this call's prefix; $memberId in the uri matches the memberId
     * parameter's name, while AttendanceParam is sent as the body.
     */
    @EndPoint(prefix = "rest/ondeck", method = ApiMethod.POST, uri = "workout/v2/member/$memberId")
    @RequestContentType(contentType = ContentType.JSON)
    MemberAttendance loadMemberAttendances(@Param(name = "memberId") int memberId, @Param(name = "", postBody = true) AttendanceParam param);

    /**
     * $accountId in the path matches the accountId parameter, and no parameter is marked as the
     * body for this GET.
     */
    @EndPoint(method = ApiMethod.GET, uri = "accountPIN/$accountId")
    @RequestContentType(contentType = ContentType.JSON)
    AccountKioskPIN getAccountKioskPIN(@Param(name = "accountId") int accountId);

    /**
     * The body is a bare array of account ids, so one call covers several accounts; the SMS and
     * push variants take the same array.
     */
    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendEmail")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaEmail(@Param(name = "", postBody = true) Integer[] accountIds);

    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendSMS")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaSMS(@Param(name = "", postBody = true) Integer[] accountIds);

    @EndPoint(method = ApiMethod.POST, uri = "accountPIN/sendPushNotification")
    @RequestContentType(contentType = ContentType.JSON)
    Response sendAccountPINViaPushNotification(@Param(name = "", postBody = true) Integer[] accountIds);
}
