/*
 * Declares the remote volunteer calls: listing events, and creating, editing and deleting jobs,
 * their time periods and volunteer sign-ups. Each uri nests these as event, job, period and signup
 * segments. Authentication and the rest/ondeck base are set once on the interface, so every method
 * carries them. Several writes send a JSONStringParam as their body. createJob and editJob share
 * one endpoint, as do createPeriod and updateSlots, differing only in the type the reply is mapped
 * to.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.ondeck.dataservices.responses.JobResponse;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;

import java.util.List;

@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IEventService {

    /**
     * This overload posts with no body to volunteer/events. The overload below posts a JSON body
     * to volunteer/events/upcoming, so the two share a name but not an endpoint.
     */
    @EndPoint(method = ApiMethod.POST, uri = "volunteer/events")
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> getAllEvents();

    @EndPoint(method = ApiMethod.POST, uri = "volunteer/events/upcoming")
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> getAllEvents(@Param(name = "", postBody = true) JSONStringParam dumpJSON);

    /**
     * Declares the same POST path as editJob. createJob maps the reply to a Job and editJob to a
     * JobResponse, so the request differs only in the JSON the caller puts in the body.
     */
    @EndPoint(method = ApiMethod.POST, uri = "volunteer/event/$eventId/job")
    @RequestContentType(contentType = ContentType.JSON)
    Job createJob(@Param(name = "eventId") int eventId, @Param(name = "", postBody = true) JSONStringParam job);

    @EndPoint(method = ApiMethod.POST, uri = "volunteer/event/$eventId/job")
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse editJob(@Param(name = "eventId") int eventId, @Param(name = "", postBody = true) JSONStringParam job);

    @EndPoint(method = ApiMethod.DELETE, uri = "volunteer/event/$eventId/job/$jobId")
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse deleteJob(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId);

    /**
     * Declares the same path as updateSlots. PostEntities.Period is the request shape, while the
     * ondeck Period entity is what the reply is mapped to.
     */
    @EndPoint(method = ApiMethod.POST, uri = "volunteer/event/$eventId/job/$jobId/timeperiod")
    @RequestContentType(contentType = ContentType.JSON)
    Period createPeriod(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                        @Param(name = "", postBody = true) PostEntities.Period period);

    @EndPoint(method = ApiMethod.POST, uri = "volunteer/event/$eventId/job/$jobId/timeperiod")
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse updateSlots(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId, @Param(name = "",
            postBody = true) PostEntities.Period period);

    /**
     * All three ids go into the path. Like the other job-level changes, the reply is mapped to a
     * JobResponse.
     */
    @EndPoint(method = ApiMethod.DELETE, uri = "volunteer/event/$eventId/job/$jobId/timeperiod/$periodId")
    @RequestContentType(contentType = ContentType.JSON)
    JobResponse deletePeriod(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                             @Param(name = "periodId") int periodId);

    /**
     * Needs the event, job and period ids in the path plus a JSON body. The reply becomes the
     * created Volunteer.
     */
    @EndPoint(method = ApiMethod.POST, uri = "volunteer/event/$eventId/job/$jobId/timeperiod/$periodId/signup")
    @RequestContentType(contentType = ContentType.JSON)
    Volunteer jobSignUp(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId, @Param(name = "periodId") int periodId,
                        @Param(name = "", postBody = true) JSONStringParam job);

    /**
     * Needs four ids in the path, and the reply is read as a plain String.
     */
    @EndPoint(method = ApiMethod.DELETE, uri = "volunteer/event/$eventId/job/$jobId/timeperiod/$periodId/signup/$volunteerId")
    @RequestContentType(contentType = ContentType.JSON)
    String deleteVolunteer(@Param(name = "eventId") int eventId, @Param(name = "jobId") int jobId,
                           @Param(name = "periodId") int periodId, @Param(name = "volunteerId") int volunteerId);

    /**
     * Unlike the upcoming-events call, this one posts a FilterParam rather than a JSONStringParam.
     */
    @EndPoint(method = ApiMethod.POST, uri = "volunteer/events/past")
    @RequestContentType(contentType = ContentType.JSON)
    List<Event> getPastEvents(@Param(name = "", postBody = true) FilterParam filterParam);
}
