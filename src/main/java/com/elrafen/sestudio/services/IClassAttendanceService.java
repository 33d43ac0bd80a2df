/*
 * Declares the authenticated attendance endpoints under api/attndService, each a JSON POST whose
 * single argument is the whole request body. Most take an AttendanceParam and differ only in
 * endpoint and result type: slot instance attendances, calendar and history views, kiosk calendars
 * and check-ins, and students available for a slot instance. Saving uses
 * PostEntities.AttendanceEntity and filter loading uses a JSONStringParam. Only the two kiosk
 * calls declare BaseException for HTTP 400.
 */
package com.elrafen.sestudio.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.sestudio.entities.AttendanceFilterCollection;
import com.elrafen.sestudio.entities.ClassCalendar;
import com.elrafen.sestudio.entities.KioskAttendee;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAvailableStudents;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.sestudio.services.models.CalendarAttendancesResponse;
import com.elrafen.sestudio.services.models.PostEntities;
import java.net.HttpURLConnection;

@Api(uri = "api/attndService")
@AuthenticatedApi
public interface IClassAttendanceService {

    /**
     * postBody = true with an empty name marks the argument as the body itself rather than a named
     * field.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getAttendances")
    @RequestContentType(contentType = ContentType.JSON)
    SlotInstanceAttendance getSlotInstanceAttendances(@Param(name = "", postBody = true) AttendanceParam param);

    /**
     * Takes a different body type from the load call but returns the same SlotInstanceAttendance
     * type.
     */
    @EndPoint(method = ApiMethod.POST, uri = "saveAttendances")
    @RequestContentType(contentType = ContentType.JSON)
    SlotInstanceAttendance saveSlotInstanceAttendances(@Param(name = "", postBody = true) PostEntities.AttendanceEntity param);

    /**
     * Reuses AttendanceParam as its body and returns only the generic Response, not attendance
     * data.
     */
    @EndPoint(method = ApiMethod.POST, uri = "assignSkillsForMultiMembers")
    @RequestContentType(contentType = ContentType.JSON)
    Response assignSkillsForMultiMembers(@Param(name = "", postBody = true) AttendanceParam param);

    /**
     * Calendar and history share the param type and the ClassCalendar result; only the endpoint
     * differs.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getCalendar")
    @RequestContentType(contentType = ContentType.JSON)
    ClassCalendar getClassAttendancesCalendar(@Param(name = "", postBody = true) AttendanceParam param);

    @EndPoint(method = ApiMethod.POST, uri = "getHistory")
    @RequestContentType(contentType = ContentType.JSON)
    ClassCalendar getClassAttendancesHistory(@Param(name = "", postBody = true) AttendanceParam param);


    /**
     * The result is the generic CalendarAttendancesResponse typed to KioskAttendee, and a 400
     * reply is paired with BaseException.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getKioskClassCalendar")
    @RequestContentType(contentType = ContentType.JSON)
    @Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    CalendarAttendancesResponse<KioskAttendee> getKioskAttendancesCalendar(@Param(name = "", postBody = true) AttendanceParam param);

    /**
     * Returns kiosk attendees as a plain array rather than a wrapping response object.
     */
    @EndPoint(method = ApiMethod.POST, uri = "takeAttendanceFromKiosk")
    @RequestContentType(contentType = ContentType.JSON)
    @Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    KioskAttendee[]  takeKioskAttendances(@Param(name = "", postBody = true) AttendanceParam param);


    /**
     * Uses the same AttendanceParam body as getAttendances but returns the students available for
     * the slot instance.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getAvailableStudents")
    @RequestContentType(contentType = ContentType.JSON)
    SlotInstanceAvailableStudents getSlotInstanceAvailableStudents(@Param(name = "", postBody = true) AttendanceParam param);

    /**
     * Unlike the other calls here, the body is a JSONStringParam rather than an AttendanceParam.
     */
    @EndPoint(method = ApiMethod.POST, uri = "getAttendanceFilter")
    @RequestContentType(contentType = ContentType.JSON)
    AttendanceFilterCollection getAttendanceFilters(@Param(name = "", postBody = true) JSONStringParam param);
}
