package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetDataManager {
    /**
     * Relay teams are cached per meet, keyed by the meet id as a string. The cache is only filled
     * by getAllRelayTeams and is never evicted here.
     */
    private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<>();

    public static void getEventMeetEventsList(final int meetId, boolean loadFormCache, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
        if (loadFormCache) {
            List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
            // An empty cached list is treated as a miss, so a meet with no events is fetched again
            // each time. A null listener also forces a fetch, which refreshes the cache.
            if (meetEvents != null &&  meetEvents.size() > 0 && listener != null) {
                listener.onResponse(meetEvents);
                return;
            }
        }
        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<MEMeetEvent> operate(Void... params) throws Exception {
                List<MEMeetEvent> meetEvents = ServiceFactory.get(IMeetService.class).getEventMeetEventsList(meetId);
                if (meetEvents != null) {
                    for (MEMeetEvent meetEvent: meetEvents) {
                        // The service response does not carry the meet id, so it is stamped on
                        // every event before anything else uses the list.
                        meetEvent.setMeetId(meetId);
                    }
                    // Events are sorted before they are cached, so cache readers and the listener
                    // see the same order. The age group and distance/stroke passes run on the
                    // sorted list after it is cached.
                    sortEventsByEventNumberAndSuffix(meetEvents, false);
                    setEventMeetEventsList(meetId, meetEvents);
                    getRunMeetEventAgeGroups(meetId, meetEvents);
                    getRunMeetEventDistanceStrokeRaceType(meetEvents);
                }
                return meetEvents;
            }

            @Override
            public void updateUI(List<MEMeetEvent> results) {
                if (results != null && listener != null) {
                    listener.onResponse(results);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void getSwimmeetSwimmerAssignments(final int meetId, final BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
               SwimmeetResponse res = ServiceFactory.get(IMeetService.class).getSwimmeetSwimmerAssignments(meetId);
               if (res != null) {
                   return res.isHasSwimmers();
               }
               return false;
            }

            @Override
            public void updateUI(Boolean result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static List<MEMeetEvent> filterRelayEventList(List<MEMeetEvent> allEvents) {
        List<MEMeetEvent> relayEvents = new ArrayList<>();
        if (allEvents != null) {
            for (int i = 0; i < allEvents.size(); i ++) {
                if (allEvents.get(i).isRelayEvent()) {
                    relayEvents.add(allEvents.get(i));
                }
            }
        }
        return relayEvents;
    }

    public static void getRelayEventsList(final int meetId, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
      // Calls .size() on the cached list directly, so it relies on getEventMeetEventsList(meetId)
      // never returning null for an uncached meet. When a listener is present and the cache is
      // non-empty, the network is skipped.
      if (getEventMeetEventsList(meetId).size() > 0 && listener != null) {
          listener.onResponse(filterRelayEventList(getEventMeetEventsList(meetId)));
         return;
      }

        Invoker.invoke(new Task<Void, List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<MEMeetEvent> operate(Void... params) throws Exception {
                List<MEMeetEvent> meetEvents = ServiceFactory.get(IMeetService.class).getEventMeetEventsList(meetId);
                // Filtering only happens when the server returns two or more events; a single
                // event is passed through unfiltered even if it is not a relay.
                return meetEvents != null && meetEvents.size() > 1 ? filterRelayEventList(meetEvents) : meetEvents;
            }

            @Override
            public void updateUI(List<MEMeetEvent> results) {
                if (results != null) {
                    // This writes to the per-meet event cache, but only after filtering, so a
                    // later call to the cached event getter for this meet can see just the relay
                    // events.
                    setEventMeetEventsList(meetId, results);
                    if (listener != null) {
                        listener.onResponse(results);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static List<RelayTeam> getRelayTeamList(final int meetId) {
        // Returns a new empty list when nothing is cached for the meet, so callers can iterate
        // without a null check. Writes to that empty list are not stored back into the cache.
        return relayTeamList.get(String.valueOf(meetId)) == null ? new ArrayList<RelayTeam>() : relayTeamList.get(String.valueOf(meetId));
    }

    public static List<RelayTeam> getRelayTeamList(final int meetId, final String meetEventNumber) {
        List<RelayTeam> filteredRelays = new ArrayList<>();
        List<RelayTeam> teamList = getRelayTeamList(meetId);
        for (RelayTeam relayTeam: teamList) {
            // Event numbers are compared here with case-sensitive equals, while
            // getEventRelayTeamList uses equalsIgnoreCase, so the two can return different teams
            // for the same input.
            if (relayTeam.getEventNumber().equals(meetEventNumber)) {
                filteredRelays.add(relayTeam);
            }
        }
        return filteredRelays;
    }

    public static RelayTeam getRelayTeamByName(final int meetId, final String meetEventNumber, final String teamName) {
        List<RelayTeam> teamList = getRelayTeamList(meetId);
        for (RelayTeam relayTeam: teamList) {
            if (relayTeam.getEventNumber().equals(meetEventNumber) && relayTeam.getTeamName().equals(teamName)) {
                return relayTeam;
            }
        }
        return null;
    }

    public static List<RelayTeam> getEventRelayTeamList(final int meetId, final String meetEventNumber) {
        List<RelayTeam> filteredRelays = new ArrayList<>();
        List<RelayTeam> list = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
        for (int i = 0; list != null && i < list.size(); i ++) {
            // meetEventNumber must not be null, or this throws once any team is cached for the
            // meet.
            if (meetEventNumber.equalsIgnoreCase(list.get(i).getEventNumber())) {
                filteredRelays.add(list.get(i));
            }
        }
        return filteredRelays;
    }

    /**
     * Fetches one event's teams straight from the service; the result is not stored in the relay
     * team cache. onPrepare is called synchronously before the task starts.
     */
    public static void getEventRelayTeamList(final int meetId, final String meetEventNumber, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, List<RelayTeam>>() {

            @Override
            public List<RelayTeam> operate(Void... params) throws Exception {
                List<RelayTeam> relayTeams = ServiceFactory.get(IMeetService.class).getEventRelayTeams(meetId, meetEventNumber);
                if (relayTeams != null) {
                    for (RelayTeam relayTeam: relayTeams) {
                        // Team ids are generated on the client after each fetch, so every fetch
                        // path must call generateTeamId before the teams are used.
                        relayTeam.generateTeamId();
                    }
                }
                return relayTeams;
            }

            @Override
            public void updateUI(List<RelayTeam> relayTeams) {
                 if (listener != null) {
                     listener.onResponse(relayTeams);
                 }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void getEventRelayTeamList(final int meetId, final String meetEventNumber, boolean loadFromCache, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher watcher) {
        // Loads all teams for the meet, refreshing the cache, and then answers from the cache
        // filtered by event. The fetched response itself is ignored. onPrepare and onError use the
        // listener without a null check, so a null listener only works when those callbacks are
        // never hit.
        getAllRelayTeams(meetId, loadFromCache, new BaseDataManager.DataManagerListener<List<RelayTeam>>() {
                @Override
                public void onPrepare() {
                    listener.onPrepare();
                }

                @Override
                public void onResponse(List<RelayTeam> response) {
                    if (listener != null) {
                        listener.onResponse(getEventRelayTeamList(meetId, meetEventNumber));
                    }
                }

                @Override
                public void onError(String message) {
                    listener.onError(message);
                }
            }, watcher);
    }

    public static void getAllRelayTeams(final int meetId, boolean loadFromCache, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        // A cached empty list still counts as a hit here, unlike the event cache. onPrepare has
        // already fired, so a cache hit gets onPrepare and then onResponse.
        if (loadFromCache) {
            List<RelayTeam> relayTeams = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
            if (listener != null && relayTeams != null) {
                listener.onResponse(relayTeams);
                return;
            }
        }
        Invoker.invoke(new Task<Void, List<RelayTeam>>() {

            @Override
            public List<RelayTeam> operate(Void... params) throws Exception {
                List<RelayTeam> relayTeams = ServiceFactory.get(IMeetService.class).getAllRelayTeams(meetId);
                if (relayTeams != null) {
                    for (RelayTeam relayTeam: relayTeams) {
                        relayTeam.generateTeamId();
                    }
                    // The cache is written from the background operate step. A null service result
                    // is neither cached nor returned as null; the listener receives an empty list
                    // instead.
                    relayTeamList.put(String.valueOf(meetId), relayTeams);
                    return relayTeams;
                }
                return new ArrayList<>();
            }

            @Override
            public void updateUI(List<RelayTeam> relayTeams) {
                if (listener != null) {
                    listener.onResponse(relayTeams);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void getRelayTeamsByEvent(final int meetId, final String meetEventNumber, final BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, List<RelaySwimmerTeam>>() {

            @Override
            public List<RelaySwimmerTeam> operate(Void... params) throws Exception {
                List<RelaySwimmerTeam> relayTeams = ServiceFactory.get(IMeetService.class).getRelayTeamsByEvent(meetId, meetEventNumber);
                return relayTeams;
            }

            @Override
            public void updateUI(List<RelaySwimmerTeam> relayTeams) {
                if (listener != null) {
                    listener.onResponse(relayTeams);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void approveSwimmersInEvent(final int meetId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                              final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {

        setSwimmersStatusInEvent(meetId, swimmerAuditInfoList, true, listener);
    }

    public static void unApproveSwimmersInEvent(final int meetId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
                              final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {

        setSwimmersStatusInEvent(meetId, swimmerAuditInfoList, false, listener);
    }

    public static void applyAllEventsOfSwimmerChanges(final int meetId, final int swimmerMemberId,
                                           final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                           final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
        applyAllEventsOfSwimmerChanges(meetId, swimmerMemberId, swimmerAuditInfoList, false, null, listener);
    }

    public static void applyAllEventsOfSwimmerChanges(final int meetId, final int swimmerMemberId,
                                           final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                           final boolean sendDeclareEmail,
                                           final String signupNotes,
                                           final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener ) {
        if (listener != null) {
            listener.onPrepare();
        }

        MeetParam[] params;
        if (swimmerAuditInfoList != null) {
            // One slot per audit info; entries without an event stay null
            params = new MeetParam[swimmerAuditInfoList.size()];
            int index = 0;
            for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                SwimmerEvent event = swimmerAuditInfo.getEvent();
                if (event != null) {
                    params[index] = new MeetParam();
                    params[index].put("eventNumber", event.getEventNumber());
                    params[index].put("entryTimeValue", event.getEntryTimeValue());
                    params[index].put("entryTimeCourseId", event.getEntryTimeCourse().getId());
                    params[index].put("isHandEntered",event.isHandEntered());
                    params[index].put("meetEventOut", event.isMeetEventOut());
                    params[index].put("approvalStatus", event.getApprovalStatus());
                    params[index].put("options", event.getOptions());
                }
                index++;
            }
        } else {
            params = new MeetParam[0];
        }
        final MeetParam[] meetParams= params;
        Invoker.invoke(new Task<Void, SwimmersAuditResponse>() {

            @Override
            public SwimmersAuditResponse operate(final Void... ds) throws Exception {
                SwimmersAuditResponse response;
                // A non-null signupNotes selects the endpoint that sends notes; a null one uses
                // the endpoint without notes.
                if (signupNotes != null) {
                    response = ServiceFactory.get(IMeetService.class)
                            .applyAllEventsOfSwimmerChanges(meetId, swimmerMemberId, sendDeclareEmail, signupNotes, meetParams);
                } else {
                    response = ServiceFactory.get(IMeetService.class)
                            .applyAllEventsOfSwimmerChangesWithoutNotes(meetId, swimmerMemberId, sendDeclareEmail, meetParams);
                }

                // An empty list paired with an empty response counts as success even when the
                // response does not report success; any other result must report success or null
                // is returned. A null list never reaches this check, because it would throw here
                // instead.
                if (response != null && ((swimmerAuditInfoList.size() == 0 && response.size() == 0) || response.isSuccess())) {
                    return response;
                }
                return null;
            }

            @Override
            public void updateUI(SwimmersAuditResponse audits) {
                if (audits != null && listener != null) {
                    listener.onResponse(audits);
                } else if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {

                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, null);
    }

    public  static void applyAllSwimmersInEventChanges(final int meetId, final String eventNumber,
                                            final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                            final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener ) {
        if (listener != null) {
            listener.onPrepare();
        }

        MeetParam[] params;
        if (swimmerAuditInfoList != null) {
            // One slot per audit info; entries without a swimmer stay null
            params = new MeetParam[swimmerAuditInfoList.size()];
            int index = 0;
            for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                Swimmer swimmer = swimmerAuditInfo.getSwimmer();
                if (swimmer != null) {
                    params[index] = new MeetParam();
                    params[index].put("memberId", swimmer.getMemberId());
                    params[index].put("entryTimeValue", swimmer.getEntryTimeValue());
                    params[index].put("isHandEntered", swimmer.isHandEntered());
                    if (swimmer.getEntryTimeCourse() != null) {
                        params[index].put("entryTimeCourseId", swimmer.getEntryTimeCourse().getId());
                    } else {
                        // Falls back to the bare course id when no course object is attached.
                        params[index].put("entryTimeCourseId", swimmer.getEntryTimeCourseId());
                    }
                    params[index].put("approvalStatus", swimmer.getApprovalStatus());
                    params[index].put("options", swimmer.getOptions());
                }
                index++;
            }
        } else {
            params = new MeetParam[0];
        }
        final MeetParam[] meetParams= params;
        Invoker.invoke(new Task<Void, SwimmersAuditResponse>() {

            @Override
            public SwimmersAuditResponse operate(final Void... ds) throws Exception {
                SwimmersAuditResponse response;
                response = ServiceFactory.get(IMeetService.class).applyAllSwimmersInEventChanges(meetId, eventNumber,  meetParams);

                // Unlike the per-swimmer variant, an empty list gets no special case, so the
                // response must always report success.
                if (response != null && response.isSuccess()) {
                    return response;
                }
                return null;
            }

            @Override
            public void updateUI(SwimmersAuditResponse audits) {
                if (audits != null && listener != null) {
                    listener.onResponse(audits);
                } else if (listener != null) {
                    // A null result from operate, meaning a failed or unsuccessful response,
                    // reaches the listener as an error with an empty message.
                    listener.onError("");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {

                if (listener != null) {
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, null);
    }

    public static void setSwimmersStatusInEvent(
            final int meetId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
            final boolean isApproved,
            final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.saving);
            }

            @Override
            public String operate(Void... voids) throws Exception {
                if (swimmerAuditInfoList != null) {
                    MeetParam[] meetParams = new MeetParam[swimmerAuditInfoList.size()];
                    int i = 0;
                    for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                        // Every entry gets a param; unlike the apply methods, nothing is skipped.
                        meetParams[i] = new MeetParam();
                        meetParams[i].put("eventNumber",swimmerAuditInfo.getEventNumber());
                        meetParams[i].put("memberId", swimmerAuditInfo.getMemberId());
                        i++;
                    }
                    return isApproved ? ServiceFactory.get(IMeetService.class).approveSwimmersInEvent(meetId, meetParams)
                            : ServiceFactory.get(IMeetService.class).unApproveSwimmersInEvent(meetId, meetParams);
                }
                // With a null list, no request is sent. The empty string then makes updateUI skip
                // the listener entirely, so the caller gets onPrepare but never a response or an
                // error.
                return "";
            }

            @Override
            public void updateUI(String result) {
                if (listener != null && !TextUtils.isEmpty(result)) {
                    // A bare JSON array is wrapped so it parses into the response's items
                    String jsonStr = result.startsWith("[")?
                            "{\"items\":"+ result +"}" :
                            result;
                    // The service returns raw JSON text, which is parsed here on the UI thread
                    // rather than in operate.
                    SwimmersAuditResponse auditResponse = new Gson().fromJson(jsonStr, SwimmersAuditResponse.class);
                    if (auditResponse.isSuccess()) {
                        listener.onResponse(auditResponse);
                    } else {
                        listener.onError("");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) {
                    // This path reports the localized message, while the other tasks in this class
                    // report getMessage.
                    listener.onError(ex.getLocalizedMessage());
                }
                return true;
            }
        }, null);
    }
  }
