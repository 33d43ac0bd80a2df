/*
 * Declares the workout REST API as an annotated interface: the @Api uri and @AuthenticatedApi on
 * the interface cover every method, each method's @EndPoint gives the HTTP verb and a relative
 * uri, and @Param binds its arguments. Each $name segment in a uri matches the name of a @Param on
 * the same method, and arguments marked postBody carry an empty name. Most endpoints work on
 * workouts under the interface uri. Four set prefix rest/ondeck and return PracticeAttendance or
 * PracticeAttendee lists instead.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.request.WorkoutParam;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;

import java.net.HttpURLConnection;
import java.util.List;

@Api(uri = "rest/mainset/workout")
@AuthenticatedApi
public interface IWorkoutService {

    /**
     * postBody = true marks the whole WorkoutParam as the JSON request body, so its fields are not
     * spread into the uri.
     */
    @EndPoint(method = ApiMethod.POST, uri = "browse")
    @RequestContentType(contentType = ContentType.JSON)
    WorkoutResponse<Workout> browseWorkouts(@Param(name = "", postBody = true) WorkoutParam wParam);


    /**
     * Same shape as browseWorkouts, but only a PagingParam is sent as the body.
     */
    @EndPoint(method = ApiMethod.POST, uri = "browse/shared")
    @RequestContentType(contentType = ContentType.JSON)
    WorkoutResponse<Workout> browseSharedWorkouts(@Param(name = "", postBody = true) PagingParam paging);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.GET, uri = "$id")
    Workout getDetail(@Param(name = "id") long id);

    /**
     * Both ids are ints filled into the path, while getDetail takes a long id.
     */
    @EndPoint(method = ApiMethod.GET, uri = "$workoutId/practice/$practiceId")
    @RequestContentType(contentType = ContentType.JSON)
    Workout getEditWorkout(@Param(name = "workoutId") int workoutId,
                           @Param(name = "practiceId") int practiceId);

    /**
     * ids is a single String path segment, so any list of ids must be joined by the caller before
     * the call.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.DELETE, uri = "$ids")
    void delete(@Param(name = "ids") String ids);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "$id")
    Workout update(@Param(name = "id") long id,
                   @Param(name = "", postBody = true) Workout workout);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "clone/$id")
    Workout addToMyWorkout(@Param(name = "id") long id);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "share/$ids")
    @com.elrafen.mainset.remoting.base.Error(clazz = SharingQuotaExceededException.class, code = HttpURLConnection.HTTP_CONFLICT)
    List<Workout> share(@Param(name = "ids") String id);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, uri = "unshare/$id")
    void unshare(@Param(name = "id") String id);

    /**
     * Unlike delete, this takes one long id and uses DELETE on the hide/ sub-path.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.DELETE, uri = "hide/$id")
    void hide(@Param(name = "id") long id);

    @EndPoint(method = ApiMethod.POST, uri = "sendEmail")
    @RequestContentType(contentType = ContentType.JSON)
    void send(@Param(name = "", postBody = true) WorkoutSendParam wParam);

    /**
     * prefix rest/ondeck takes this endpoint and the next three outside the workout base uri, and
     * they return practice lists rather than Workout objects.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "workout/info/group/$groupId/location/$locationId")
    List<PracticeAttendance> groupPractices(@Param(name = "groupId") int groupId,
                                            @Param(name = "locationId") final int locationId);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "workout/roster/$id")
    List<PracticeAttendance> rosterPractices(@Param(name = "id") final int rosterId);

    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.GET, prefix = "rest/ondeck", uri = "workout/location/$id")
    List<PracticeAttendance> locationPractices(@Param(name = "id") final int locationId);

    /**
     * The query string is part of the uri template, so the boolean is substituted as text after
     * isMainsetPractice=. This POST has no postBody parameter.
     */
    @RequestContentType(contentType = ContentType.JSON)
    @EndPoint(method = ApiMethod.POST, prefix = "rest/ondeck",
            uri = "workout/v2/member/list/$id?isMainsetPractice=$isMainsetPractice")
    List<PracticeAttendee> getWorkoutAttendances(@Param(name = "id") String practiceId,
                                                 @Param(name = "isMainsetPractice") boolean isMainsetPractice);
}
