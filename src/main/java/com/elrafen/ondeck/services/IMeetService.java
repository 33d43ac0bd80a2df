/*
 * Declares the client contract for the meet-management REST API as an annotated interface with no
 * code or state of its own. Each method's @EndPoint gives an HTTP method and a path relative to
 * the interface's rest/ondeck/v2 base. A $name token in that path is filled from the argument
 * whose @Param carries the same name. The one argument marked postBody = true, if there is one, is
 * the JSON request body. Calls are independent of one another, and several methods share a single
 * path, telling them apart only by query text or by the return type they declare.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MRMeetStatistic;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.EventDetailInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.net.HttpURLConnection;
import java.util.List;

@Api(uri = "rest/ondeck/v2")
@AuthenticatedApi
public interface IMeetService   {    
    
    /**
     * The parameter with an empty name and postBody = true is the request body, serialized as JSON
     * as RequestContentType states. No $token has an empty name, so it never fills the path. Here
     * meetId 12 gives meet/12/races/history, and the MeetParam criteria travel in the body.
     */
    @EndPoint(uri = "meet/$meetId/races/history", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public RaceResultHistoryCollection getRacesHistory(@Param(name = "meetId") int meetId,@Param(name = "", postBody = true) MeetParam postParam);
    
    /**
     * Both path tokens come from arguments and no argument is marked as the body, so all the
     * request data is in the path. For example, meetId 5 and swimmerOrgId "S1" give
     * meet/5/swimmer/S1/details.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$swimmerOrgId/details", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetEvent> getSwimmerMeetResultEventsList(@Param(name = "meetId") int meetId, @Param(name = "swimmerOrgId") String swimmerOrgId);
    
    /**
     * Has the same path shape as the details call above but ends in result, and returns MeetResult
     * rows instead of MeetEvent rows.
     */
    @EndPoint(uri = "meet/$meetId/swimmer/$swimmerOrgId/result", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetResult> getSwimmerMeetResultOfficialResults(@Param(name = "meetId") int meetId, @Param(name = "swimmerOrgId") String swimmerOrgId);
    
    /**
     * The event is identified by the EventDetailInfo body rather than by an $eventNumber token,
     * unlike the event/$eventNumber endpoints further down.
     */
    @EndPoint(uri = "meet/$meetId/event/swimmers/result", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetResult> getMeetEventSwimmerResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) EventDetailInfo eventDetail);
    
    /**
     * Posts a single MeetResult as the body and gets back a wrapper response type instead of a
     * bare entity list.
     */
    @EndPoint(uri = "meet/$meetId/event/previous/besttime", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public MeetSwimmerResultResponse getSwimmerMeetResultPreviousBestTime(@Param(name = "meetId") int meetId,  @Param(name = "", postBody = true) MeetResult entry);
    
    @EndPoint(uri = "meet/$meetId/result/statistics", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public MRMeetStatistic getMeetResultsMeetStatistics(@Param(name = "meetId") int meetId);
    
    /**
     * The upcoming and past lists share the MeetParam body shape and the MEMeet element type. Only
     * the path differs, so the same criteria object can be posted to either one.
     */
    @EndPoint(method = ApiMethod.POST, uri="meets/upcoming")
    @RequestContentType(contentType = ContentType.JSON)
    public List<MEMeet> getMeetsUpcoming(@Param(name = "", postBody = true) MeetParam meetCriteria);

    @EndPoint(method = ApiMethod.POST, uri="meets/past")
    @RequestContentType(contentType = ContentType.JSON)
    public List<MEMeet> getPastMeetEntryList(@Param(name = "", postBody = true) MeetParam meetCriteria);
    
    /**
     * Overloaded with the memberId variant below, and Java picks between them by the second
     * argument's type. A String like "7" reaches meet/$meetId/event/7/swimmers, while an int 7
     * reaches meet/$meetId/member/7/assignments.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/swimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAssignment> getSwimmerAssignments(@Param(name = "meetId") int meetId,  @Param(name = "eventNumber") String eventNumber);
    
    /**
     * Adds a heat query to the event path above. For example, meetId 12, eventNumber "4" and heat
     * 2 give meet/12/event/4/swimmers?heat=2. Because heat is a primitive int it is always sent,
     * so use getSwimmerAssignments for the list with no heat filter.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/swimmers?heat=$heat", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAssignment> getSwimmerAssignedInHeat(@Param(name = "meetId") int meetId,  @Param(name = "eventNumber") String eventNumber, @Param(name = "heat") int heat);
    
    /**
     * The int memberId selects the member-scoped path, which returns assignments across that
     * member's events in the meet.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/assignments", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAssignment> getSwimmerAssignments(@Param(name = "meetId") int meetId,  @Param(name = "memberId") int memberId);

    /**
     * Shares the meet/$meetId/swimmers prefix with the attach, approve and status endpoints below,
     * but this one reads a swimmer list filtered by the MeetParam body.
     */
    @EndPoint(uri = "meet/$meetId/swimmers", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<Swimmer> getMeetEventSwimmersList(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam eventCriteria);
    
    /**
     * These are per-meet counts. getAllMeetSwimmersCount below takes no arguments and hits the
     * fixed meet/list path, returning the same MeetSwimmerCount element type.
     */
    @EndPoint(uri = "meet/$meetId/stats/swimmerEventCounts", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetSwimmerCount> getMeetSwimmersCount(@Param(name = "meetId") int meetId);
    
    @EndPoint(uri = "meet/list/stats/swimmerEventCounts", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetSwimmerCount> getAllMeetSwimmersCount();
    
    @EndPoint( method = ApiMethod.POST, uri = "meets/upcoming/member/$memberId" ) // upcoming meets of the member
    @RequestContentType(contentType = ContentType.JSON)
    public List<MEMeet> getMemberFutureMeetList(@Param(name = "memberId") int memberId);

    /**
     * Keyed only by the swimmer's org id, with no meetId, so the results are not limited to one
     * meet.
     */
    @EndPoint( method = ApiMethod.POST, uri = "meets/swimmer/$swimmerOrgId/result" )
    @RequestContentType(contentType = ContentType.JSON)
    public List<MemberMeetResult> getMemberOfficialMeetResults(@Param(name = "swimmerOrgId") String swimmerOrgId);

    /**
     * Returns Meet rows chosen by the posted MeetParam criteria.
     */
    @EndPoint( method = ApiMethod.POST, uri = "meets/result/details" )
    @RequestContentType(contentType = ContentType.JSON)
    public List<Meet> getMeetsSummary(@Param(name = "", postBody = true) MeetParam criteria);
    
    @EndPoint( method = ApiMethod.POST, uri = "meet/$meetId/details" )
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetEvent> getMeetEventsByMeetId(@Param(name = "meetId") int meetId);

    /**
     * This is the only method here whose return type comes from the mainset response package
     * rather than from the ondeck types.
     */
    @EndPoint( method = ApiMethod.POST, uri = "meet/$meetId/checkSwimmerAssignment" )
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmeetResponse getSwimmeetSwimmerAssignments(@Param(name = "meetId") int meetId);

    /**
     * Returns a full MEMeet object from the notesSignup path.
     */
    @EndPoint(uri = "meet/$meetId/notesSignup", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public MEMeet getMeetSignUpImportantNotes(@Param(name = "meetId") int meetId);

    /**
     * Three methods share the meet/$meetId/member/$memberId path and the SwimmerMeetEventsInfo
     * return type. This one sends no query. getSwimmerElegibleEventsDetail appends a literal ?all.
     * getDeclaredSwimmerEligibleEvents appends a query supplied by the caller, so passing value
     * "all" there yields the same URI as the ?all method.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/member/$memberId")
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmerMeetEventsInfo getSwimmerEventDetail(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId);

    /**
     * $value fills the entire query text after the question mark, not the value half of a
     * key=value pair, so the caller must supply the complete query.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/member/$memberId?$value")
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmerMeetEventsInfo getDeclaredSwimmerEligibleEvents(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "value") String value);
    
    /**
     * The ?all suffix is fixed text with no token, so no argument changes the query.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/member/$memberId?all")
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmerMeetEventsInfo getSwimmerElegibleEventsDetail(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId);

    @EndPoint(method = ApiMethod.GET, uri = "meet/toptimes/swimmer/$swimmerOrgId/distance/$distance/stroke/$stroke/course/$course")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<SwimmerTopTime> getMeetSwimmerTopTimes(@Param(name = "swimmerOrgId") String swimmerOrgId, @Param(name = "stroke") String stroke, @Param(name = "distance") String distance, @Param(name = "course") String course);

    /**
     * The path keeps a slash before the query. For example, swimmerOrgId "S1" and standardId 3
     * give meet/besttimes/swimmer/S1/?standardId=3. Because standardId is an int, it is always
     * present.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/besttimes/swimmer/$swimmerOrgId/?standardId=$standardId")
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerBestTime> getSwimmerBestTimes(@Param(name = "swimmerOrgId") String swimmerOrgId,@Param(name = "standardId") int standardId);

    /**
     * Posts the selection as a MeetParam body and receives SwimmerAuditInfo entries wrapped in
     * BaseArrayResponse.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/requested/events/approve")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<SwimmerAuditInfo> approveSwimmersInPendingRequestedEvents(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam params);

    /**
     * Attach and unattach take the same body and return a bare List. They differ only in the last
     * path segment, so the same MeetParam can be posted to either.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/attach")
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAuditInfo> attachSwimmersIntoMeet(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/unattach")
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAuditInfo> unAttachSwimmersIntoMeet(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam params);

    /**
     * This and unapprove are batch calls. The body is a JSON array of MeetParam, so one request
     * carries several entries, and the reply is a raw String rather than a typed response.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/approve")
    @RequestContentType(contentType = ContentType.JSON)
    public String approveSwimmersInEvent(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/unapprove")
    @RequestContentType(contentType = ContentType.JSON)
    public String unApproveSwimmersInEvent(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/status?sendDeclareEmail=$sendDeclareEmail")
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmerStatusResponse changeSwimmersStatuses(@Param(name = "meetId") int meetId, @Param(name = "sendDeclareEmail") boolean isDeclarationEmail, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Heat and lane assignments are saved in three ways: per event for individual swimmers, per
     * event for relays, or per member. All three post a MeetParam array and return EventAuditInfo
     * entries in BaseArrayResponse.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/swimmers/heat_lane/assign")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<EventAuditInfo> saveEventAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays/heat_lane/assign")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<EventAuditInfo> saveEventRelaysAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/member/$memberId/heat_lane/assign")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<EventAuditInfo> saveMemberEventAssignments(@Param(name = "meetId") int meetId, @Param(name = "memberId") int memberId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Writes the max-entry overrides. getMeetMaxEntryInfo further down reads from the
     * meet/$meetId/max/entry prefix that this path extends.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/max/entry/save")
    @RequestContentType(contentType = ContentType.JSON)
    public EventsAuditResponse overrideAllottedMaxEntriesForAthlete(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Three save methods hit meet/$meetId/member/$memberId/save. This one adds only the
     * sendDeclareEmail query. applyAllEventsOfSwimmerChanges also adds signupNotes, and
     * applyEventsBySessionsOfSwimmer sends no query. For example, meetId 12 and memberId 40 give
     * meet/12/member/40/save?sendDeclareEmail= followed by the flag.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/save?sendDeclareEmail=$sendDeclareEmail", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmersAuditResponse applyAllEventsOfSwimmerChangesWithoutNotes(@Param(name = "meetId") int meetId,
                                                                            @Param(name = "memberId") int memberId,
                                                                            @Param(name = "sendDeclareEmail") boolean sendDeclareEmail,
                                                                            @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * signupNotes travels in the query string, not the body, so the notes text becomes part of the
     * URI. The MeetParam array still goes as the body.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/save?sendDeclareEmail=$sendDeclareEmail&signupNotes=$signupNotes", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmersAuditResponse applyAllEventsOfSwimmerChanges(@Param(name = "meetId") int meetId,
                                                                @Param(name = "memberId") int memberId,
                                                                @Param(name = "sendDeclareEmail") boolean sendDeclareEmail,
                                                                @Param(name = "signupNotes") String signupNotes,
                                                                @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * This is the event-scoped counterpart of the member save. The path names the event, and the
     * MeetParam array carries the changes.
     */
    @EndPoint(uri = "meet/$meetId/event/$eventNumber/save", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmersAuditResponse applyAllSwimmersInEventChanges(@Param(name = "meetId") int meetId,
                                                                @Param(name = "eventNumber") String eventNumber,
                                                                @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Uses the same path as the two save methods above, but without any query parameters.
     */
    @EndPoint(uri = "meet/$meetId/member/$memberId/save", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public SwimmersAuditResponse applyEventsBySessionsOfSwimmer(@Param(name = "meetId") int meetId,
                                                                @Param(name = "memberId") int memberId,
                                                                @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Applies entry-time adjustments in bulk through one MeetParam array. It returns its own
     * BulkAdjustTimeResponse rather than an audit list.
     */
    @EndPoint(uri = "meet/$meetId/entryTime/bulk", method = ApiMethod.POST )
    @RequestContentType(contentType = ContentType.JSON)
    public BulkAdjustTimeResponse saveBulkEntryTimeAdjust(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * Saving results splits individual swimmers from relay teams by path segment (swimmers versus
     * relays) under the same event. Both variants return TimeRaceResultInfo entries.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/swimmers/result/save")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> saveTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);
    
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays/result/save")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> saveRelayTeamTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    /**
     * There are four delete endpoints. The meet-wide swimmers/deleteRaces and relays/deleteRaces
     * identify races only through the body. The event-scoped versions put the event in the path,
     * and the event-level swimmer variant has no swimmers segment.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/swimmers/deleteRaces")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> deleteTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/relays/deleteRaces")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> deleteRelayTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays/deleteRaces")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> deleteRelayTeamTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/deleteRaces")
    @RequestContentType(contentType = ContentType.JSON)
    public BaseArrayResponse<TimeRaceResultInfo> deleteSwimmerTimeRaceResults(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam[] params);


    /**
     * Looks up relay assignments by team name, passed as a String path token, rather than by a
     * numeric id.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/relay/$teamName/assignments")
    @RequestContentType(contentType = ContentType.JSON)
    public List<SwimmerAssignment> getRelayAssignments(@Param(name = "meetId") int meetId, @Param(name = "teamName") String teamName);



    /**
     * Both this method and setMeetVisibleStatus take a single MeetParam body. removeMeets returns
     * a typed RemoveMeetsResponse, while setMeetVisibleStatus returns a raw String.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meets/delete")
    @RequestContentType(contentType = ContentType.JSON)
    public RemoveMeetsResponse removeMeets(@Param(name = "", postBody = true) MeetParam meets);

    @EndPoint(method = ApiMethod.POST, uri = "meets/setHidden")
    @RequestContentType(contentType = ContentType.JSON)
    public String setMeetVisibleStatus(@Param(name = "", postBody = true) MeetParam meets);

    /**
     * The body is a bare JSON int array rather than a MeetParam. The elements come back as the
     * nested MeetDescription type.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meets/description")
    @RequestContentType(contentType = ContentType.JSON)
    public List<MeetDescriptionResponse.MeetDescription> getMeetsDescription(@Param(name = "", postBody = true) int[] eventIds);

    /**
     * This is the second GET endpoint. The leading ../ steps out of the v2 segment. If it is
     * joined to the base as a path and dot-segments are resolved, teamId 7 gives
     * rest/ondeck/event/category/7.
     */
    @EndPoint(method = ApiMethod.GET, uri = "../event/category/$teamId")
    @RequestContentType(contentType = ContentType.JSON)
    public List<MEMeetCategory> getAllMeetEntryCategoriesImmediately(@Param(name = "teamId") int teamId);

    /**
     * Reads the meet's distanceAndStroke path as EventType rows.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/distanceAndStroke")
    @RequestContentType(contentType = ContentType.JSON)
    public List<EventType> getAllEventType(@Param(name = "meetId") int meetId);

    /**
     * Returns the relay teams for the whole meet. getEventRelayTeams below narrows the list to one
     * event by eventNumber.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/relays")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelayTeam> getAllRelayTeams(@Param(name = "meetId") int meetId);

    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelayTeam> getEventRelayTeams(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * Returns the meet's events as MEMeetEvent rows, separate from the MeetEvent rows that
     * getMeetEventsByMeetId returns.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/events")
    @RequestContentType(contentType = ContentType.JSON)
    public List<MEMeetEvent> getEventMeetEventsList(@Param(name = "meetId") int meetId);

    /**
     * Relay writes live under a relay/ prefix instead of meet/. A single save posts one
     * RelayTeam.PostRelayTeam, while multiple/save and delete post a list and get back a List of
     * RelayTeamsResponse.
     */
    @EndPoint(method = ApiMethod.POST, uri = "relay/meet/$meetId/event/$eventNumber/save")
    @RequestContentType(contentType = ContentType.JSON)
    public RelayTeamsResponse createUpdateRelayTeam(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) RelayTeam.PostRelayTeam postRelayTeam);

    @EndPoint(method = ApiMethod.POST, uri = "relay/meet/$meetId/event/$eventNumber/delete")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelayTeamsResponse> deleteRelayTeams(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) List<RelayTeam.PostRelayTeam> postRelayTeams);

    /**
     * Posts MeetParam criteria and returns RelaySwimmerTeam entries, the same element type that
     * getRelayTeamsByEvent reads.
     */
    @EndPoint(uri = "relay/meet/$meetId/event/$eventNumber/autoFind", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelaySwimmerTeam> autoFindRelayTeams(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam meetParam);

    /**
     * Uses the same POST path as getEventRelayTeams above but declares RelaySwimmerTeam elements.
     * Pick the method whose declared type matches the fields the caller needs.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelaySwimmerTeam> getRelayTeamsByEvent(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * This is a third binding of the event relays path, here read as RelayTeamAssignment rows.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/relays")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelayTeamAssignment> getRelayTeamAssignments(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * Relay swimmer candidates for an event come from the relay/ prefix, with MeetParam criteria
     * in the body.
     */
    @EndPoint(method = ApiMethod.POST, uri = "relay/meet/$meetId/event/$eventNumber/swimmers")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelaySwimmer> getRelayEventSwimmers(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) MeetParam meetParam);

    @EndPoint(method = ApiMethod.POST, uri = "relay/meet/$meetId/event/$eventNumber/multiple/save")
    @RequestContentType(contentType = ContentType.JSON)
    public List<RelayTeamsResponse> createUpdateRelayTeamList(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber, @Param(name = "", postBody = true) List<RelayTeam.PostRelayTeam> postRelayTeams);

    /**
     * This is the read side of the max-entry overrides saved by
     * overrideAllottedMaxEntriesForAthlete.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/max/entry")
    @RequestContentType(contentType = ContentType.JSON)
    public MeetMaxEntry getMeetMaxEntryInfo(@Param(name = "meetId") int meetId);

    /**
     * Returns swimmers with requested entries for one event as plain Swimmer rows.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/event/$eventNumber/requestedSwimmers")
    @RequestContentType(contentType = ContentType.JSON)
    public List<Swimmer> getRequestedEventSwimmers(@Param(name = "meetId") int meetId, @Param(name = "eventNumber") String eventNumber);

    /**
     * This and unLinkEvents are the only methods declaring an Error annotation, which pairs HTTP
     * 500 with BaseException. It is written fully qualified because the simple name Error would
     * otherwise refer to java.lang.Error. The body is a JSON array of event-number strings.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/events/link")
    @com.elrafen.mainset.remoting.base.Error(code = HttpURLConnection.HTTP_INTERNAL_ERROR, clazz = BaseException.class)
    @RequestContentType(contentType = ContentType.JSON)
    public String linkEvents(@Param(name = "meetId") int meetId, @Param(name = "", postBody = true) String[] eventNumber);

    /**
     * Has the same shape as linkEvents, with the same Error pairing and a String array body, on
     * the unlink path.
     */
    @EndPoint(method = ApiMethod.POST, uri = "meet/$meetId/events/unlink")
    @com.elrafen.mainset.remoting.base.Error(code = HttpURLConnection.HTTP_INTERNAL_ERROR, clazz = BaseException.class)
    @RequestContentType(contentType = ContentType.JSON)
    public String unLinkEvents(@Param(name = "meetId") int meetId,  @Param(name = "", postBody = true)  String[] eventNumber);
}
