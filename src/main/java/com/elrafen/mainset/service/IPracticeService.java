/*
 * Declares the practice calls of a REST client as annotated interface methods. @Api sets the base
 * uri rest, @AuthenticatedApi marks the whole interface, and each @EndPoint gives the HTTP method
 * and path. Path placeholders such as $id are paired with the @Param of the same name, not with
 * the Java parameter name. A parameter marked postBody is sent as the JSON request body. Most
 * paths sit under mainset/practice, while the attendance calls carry their own rest/ondeck prefix.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeCalendar;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.SharingParam;
import com.elrafen.mainset.service.request.TestSetResultParam;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.Scrapbook;

import java.net.HttpURLConnection;
import java.util.List;

@Api(uri = "rest")
@AuthenticatedApi
public interface IPracticeService {
    /**
     * Differs from getFullPracticeOnDeckById only by the trailing ondeck path segment, and both
     * return a Practice.
     */
    @EndPoint(uri = "mainset/practice/instance/full/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getFullPracticeById(@Param(name = "id") int id);

    @EndPoint(uri = "mainset/practice/instance/full/$id/ondeck", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getFullPracticeOnDeckById(@Param(name = "id") int id);

    /**
     * Shares the path mainset/practice/$id with saveSeriesPractice, so only the HTTP method tells
     * the two calls apart: GET here and POST there.
     */
    @EndPoint(uri = "mainset/practice/$id", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    Practice getPracticeById(@Param(name = "id") int id);

    /**
     * Reuses VideoBrowseParam, the same body type that IVideoService posts to its browse
     * endpoints, and gets the results wrapped in a Response rather than a bare list.
     */
    @EndPoint(uri = "mainset/practice/browse", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Response<Practice> getAllPractices(@Param(name = "", postBody = true) VideoBrowseParam request);

    /**
     * The whole DateRageParam is the POST body, and the result is a single PracticeCalendar, not a
     * list.
     */
    @EndPoint(uri = "mainset/practice/calendar", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeCalendar listPracticeCalendar(@Param(name = "", postBody = true) DateRageParam param);

    /**
     * The series and single-instance deletes both key on scheduleId and differ only by the series
     * segment in the path.
     */
    @EndPoint(method = ApiMethod.DELETE, uri = "mainset/practice/instance/series/$scheduleId")
    @RequestContentType(contentType = ContentType.JSON)
    void deletePracticeSeries(@Param(name = "scheduleId") int scheduleId);

    @EndPoint(method = ApiMethod.DELETE, uri = "mainset/practice/instance/$scheduleId")
    @RequestContentType(contentType = ContentType.JSON)
    void deletePracticeInstance(@Param(name = "scheduleId") int scheduleId);

    @EndPoint(uri = "mainset/practice/testset/result", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    TestSetResult getTestSetResult(@Param(name = "", postBody = true) TestSetResultParam request);

    /**
     * The id fills the path while the Practice object becomes the JSON body, and the returned
     * Practice comes from the response.
     */
    @EndPoint(uri = "mainset/practice/$id", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveSeriesPractice(@Param(name = "id") int id, @Param(name = "", postBody = true) Practice practice);

    @EndPoint(uri = "mainset/practice/instance/$scheduleId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveInstancePractice(@Param(name = "scheduleId") int id, @Param(name = "", postBody = true) Practice practice);

    /**
     * Uses the same path template as saveSeriesPractice, mainset/practice/ followed by one value,
     * and differs only in the placeholder name.
     */
    @EndPoint(uri = "mainset/practice/$scheduleId", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    Practice saveOnDemandPractice(@Param(name = "scheduleId") int id, @Param(name = "", postBody = true) Practice practice);

    @EndPoint(prefix = "rest/ondeck", uri = "workout/delete/$id", method = ApiMethod.DELETE)
    @com.elrafen.mainset.remoting.base.Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
    @RequestContentType(contentType = ContentType.JSON)
    void deletePracticeAttendance(@Param(name = "id") final int practiceAttendanceId);

    /**
     * Create and edit send the same JSONStringParam rather than a typed entity to v2 paths, but
     * create uses POST and edit uses PUT.
     */
    @EndPoint(prefix = "rest/ondeck", uri = "workout/v2/create", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeAttendance createPracticeAttendance(@Param(name = "", postBody = true) JSONStringParam param);

    @EndPoint(prefix = "rest/ondeck", uri = "workout/v2/edit", method = ApiMethod.PUT)
    @RequestContentType(contentType = ContentType.JSON)
    PracticeAttendance editPracticeAttendance(@Param(name = "", postBody = true) JSONStringParam param);

    @EndPoint(uri = "mainset/practice/members/location/$locationId/roster/$rosterId", method = ApiMethod.GET)
    @RequestContentType(contentType = ContentType.JSON)
    List<Member> getMembersByRosterLocation(@Param(name = "locationId") int locationId, @Param(name = "rosterId") int rosterId);

    /**
     * The placeholder is $pid while the Java parameter is a long named id. The Scrapbook is the
     * body, and a PracticeAttendance comes back.
     */
    @EndPoint(method = ApiMethod.POST, uri = "scrapbook/practice/$pid")
    @RequestContentType(contentType = ContentType.JSON)
    PracticeAttendance updatePracticeScrapbook(@Param(name = "pid") long id, @Param(name = "", postBody = true) Scrapbook scrapbook);

    /**
     * Returns nothing: SharingParam is the body and scheduleId fills the path segment.
     */
    @EndPoint(method = ApiMethod.POST, uri = "mainset/practice/share/$scheduleId")
    @RequestContentType(contentType = ContentType.JSON)
    void sharePracticeInstance(@Param(name = "scheduleId") int scheduleId, @Param(name = "", postBody = true) SharingParam param);

    @EndPoint(method = ApiMethod.GET, uri = "scrapbook/$sid", traced = true)
    Scrapbook getScrapbookById(@Param(name = "sid") long id);
}
