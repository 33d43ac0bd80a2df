package com.elrafen.ondeck.businesses;

import androidx.collection.ArrayMap;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerStatusInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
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
     * These static maps are shared across the whole process and are never cleared here. Entries
     * stay until they are overwritten.
     */
    private static Map<String, List<EventType>> eventTypes = new HashMap<>();
    private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList = new HashMap<String, List<MeetEvent>>();

    /**
     * onPrepare is called through the task's onPrepare, not right away as in the status methods
     * below.
     */
    public static void saveTimeRaceResults(final int meetId, final String eventNumber, final boolean isRelayEvent, final List<TimeRaceResultInfo> timeRaceResultInfoList, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Task<Void, BaseArrayResponse<TimeRaceResultInfo>> task = new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
            @Override
            public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
                if (timeRaceResultInfoList != null) {
                    MeetParam[] meetParams = new MeetParam[timeRaceResultInfoList.size()];
                    int i = 0;

                    for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
                        meetParams[i] = new MeetParam();
                        // A null result info still takes a slot as an empty MeetParam, which keeps
                        // the array aligned with the input list.
                        if (timeRaceResultInfo != null) {
                            // A swimmer entry is identified by member id and a relay entry by team
                            // name. Exactly one of the two is sent for each entry.
                            if (timeRaceResultInfo.isSwimmerTimeRace()) {
                                meetParams[i].put("memberId", timeRaceResultInfo.getMemberId());
                            } else 
                                meetParams[i].put("teamName", timeRaceResultInfo.getRelayTeamName());

                            // When the races list is null, the "races" key is left out entirely
                            // rather than sent as an empty array.
                            if (timeRaceResultInfo.getRaces() != null) {
                                MeetParam[] raceParams = new MeetParam[timeRaceResultInfo.getRaces().size()];
                                int j = 0;
                                for (RaceResult raceResult : timeRaceResultInfo.getRaces()) {
                                    raceParams[j] = new MeetParam();

                                    raceParams[j].put("raceNumber", raceResult.getRaceNumber());
                                    raceParams[j].put("heat", raceResult.getHeat());
                                    raceParams[j].put("lane", raceResult.getLane());
                                    raceParams[j].put("total", raceResult.getTotal());
                                    raceParams[j].put("splits", raceResult.getSplits().toArray(new Integer[]{}));
                                    j++;
                                }
                                meetParams[i].put("races", raceParams);
                            }
                        }
                        i++;
                    }

                    IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                    BaseArrayResponse<TimeRaceResultInfo> result;

                    // The relay flag picks the service endpoint. The shape of each entry, member
                    // id or team name, comes from each info's own isSwimmerTimeRace.
                    if (isRelayEvent)
                        result = iMeetService.saveRelayTeamTimeRaceResults(meetId, eventNumber, meetParams);
                    else
                        result = iMeetService.saveTimeRaceResults(meetId, eventNumber, meetParams);

                    // A reply that is not a success is turned into null, and updateUI reports null
                    // as the generic "Can not save results" error.
                    if (result != null && result.isSuccess()) return result;
                }
                return null;
            }

            @Override
            public void updateUI(BaseArrayResponse<TimeRaceResultInfo> response) {
                if (response != null && listener != null) {
                    listener.onResponse(response);
                } else {
                    if (listener != null)
                        listener.onError("Can not save results");
                }
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }
        };
        // Invoker runs operate off the main thread and then updateUI or handleErrorInUI on the
        // main thread. No progress watcher is attached.
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static List<EventType> getEventTypes(int meetId){
        return eventTypes.get(String.valueOf(meetId));
    }

    public static void setEventTypes(int meetId, List<EventType> types){
        eventTypes.put(String.valueOf(meetId), types);
    }

    public static void getAllEventType(final int meetId, final BaseDataManager.DataManagerListener<String> listener){
        if (listener != null) {
            listener.onPrepare();
        }
        // A cached list, even an empty one, returns "success" at once without a network call. The
        // cache is process-wide and keyed by the meet id as a string.
        final List<EventType> eventTypes = getEventTypes(meetId);
        if (eventTypes != null){
            if (listener != null){
                listener.onResponse("success");
            }
            return;
        }

        Task<Void, List<EventType>> task = new Task<Void, List<EventType>>() {
            @Override
            public List<EventType> operate(Void... voids) throws Exception { // run in another thread
                IMeetService service = ServiceFactory.get(IMeetService.class);

                List<EventType> types = service.getAllEventType(meetId);
                // Only non-null replies are cached, so a failed fetch is retried on the next call.
                if (types != null){
                    setEventTypes(meetId, types);
                    return types;
                }
                return null;
            }

            @Override // run in main thread to update UI
            public void updateUI(List<EventType> eventTypes) {
                if (eventTypes != null && listener != null) {
                    listener.onResponse("success");
                } else {
                    if (listener != null)
                        listener.onError("no response");
                }
            }

            @Override // run in main thread
            public boolean handleErrorInUI(Throwable t){ // return true to prevent app from force exit
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static void removeMeets(final List<Integer> meetIds, final BaseDataManager.DataManagerListener<String> listener){
        if (listener != null) { listener.onPrepare();}
        Task<Void, RemoveMeetsResponse> task = new Task<Void, RemoveMeetsResponse>() {
            @Override
            public RemoveMeetsResponse operate(Void... voids) throws Exception {
                IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                MeetParam meetParam = new MeetParam();
                // The ids are sent as a single array under "meetIds", so one request removes every
                // meet in the list.
                meetParam.put("meetIds", meetIds.toArray(new Integer[]{}));
                RemoveMeetsResponse response = iMeetService.removeMeets(meetParam);
                // A response that is not a success becomes null and is reported as "Can not remove
                // meets". Thrown errors give the same message, not the exception text.
                if (response != null && response.isSuccess())
                    return response;
                return null;
            }

            @Override
            public void updateUI(RemoveMeetsResponse response) {
                if (response != null && listener != null) {
                    listener.onResponse("Success");
                } else {
                    if (listener != null)
                        listener.onError("Can not remove meets");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError("Can not remove meets");
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * A single decline sends the declaration-email flag as true. The list version,
     * declineSwimmers, sends false through the three-argument overload.
     */
    public static void declineSwimmer(final int meetId, final int swimmerId, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo info = new SwimmerStatusInfo();
        info.setMemberId(swimmerId);
        info.setSignupStatus("declined");
        info.setSignupNotes(notes);
        swimmerStatusInfoList.add(info);
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, true, listener);
    }

    public static void declineSwimmers(final int meetId, final List<String> swimmerIds, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = new SwimmerStatusInfo();
            // Ids arrive as strings and are parsed here. A non-numeric id throws
            // NumberFormatException before any request starts.
            info.setMemberId(Integer.parseInt(id));
            info.setSignupStatus("declined");
            info.setSignupNotes(notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Every entry built here has the status "committed". Null day or session lists are left unset
     * rather than replaced with empty lists.
     */
    private static SwimmerStatusInfo createDaySessionsSwimmerStatusInfo(final int swimmerId, final List<Integer> days, final List<Integer> sessions, String notes){
        SwimmerStatusInfo info = new SwimmerStatusInfo();
        info.setMemberId(swimmerId);

        info.setSignupStatus("committed");
        info.setSignupNotes(notes);

        if (days != null)
            info.setDays(days);
        if (sessions != null)
            info.setSessions(sessions);
        return info;
    }

    public static void commitSwimmerIntoMeetWithDaySessions(final int meetId, final int swimmerId, final List<Integer> days, final List<Integer> sessions, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(swimmerId, days, sessions, notes);
        swimmerStatusInfoList.add(info);
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    public static void commitSwimmerIntoMeetWithDaySessions(final int meetId, final List<String> swimmerIds, final List<Integer> days, final List<Integer> sessions, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(Integer.parseInt(id), days, sessions, notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    public static void commitSwimmers(final int meetId, final List<String> swimmerIds, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(Integer.parseInt(id), null, null, notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Committing with event numbers sends the declaration email. The day/session commit variants
     * do not.
     */
    public static void commitSwimmer(final int meetId, final int swimmerId, final List<String> eventNumbers, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(swimmerId, null,null, notes);
        info.setEventNumbers(eventNumbers);
        swimmerStatusInfoList.add(info);

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, true, listener);
    }

    /**
     * This overload always sends false for the declaration email.
     */
    public static void changeSwimmersStatuses(final int meetId, final List<SwimmerStatusInfo> swimmerStatusInfoList, final BaseDataManager.DataManagerListener<String> listener){
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, false, listener);
    }

    public static void changeSwimmersStatuses(final int meetId, final List<SwimmerStatusInfo> swimmerStatusInfoList, final boolean sendDeclarationEmail, final BaseDataManager.DataManagerListener<String> listener){
        if (listener != null) { listener.onPrepare();}
        Task<Void, SwimmerStatusResponse> task = new Task<Void, SwimmerStatusResponse>() {
            @Override
            public SwimmerStatusResponse operate(Void... voids) throws Exception {
                if (swimmerStatusInfoList != null) {
                    IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                    MeetParam[] meetParams = new MeetParam[swimmerStatusInfoList.size()];
                    int i = 0;
                    for (SwimmerStatusInfo info : swimmerStatusInfoList) {
                        meetParams[i] = new MeetParam();
                        // A null entry still takes a slot as an empty MeetParam, so the array
                        // keeps the same size and order as the input list.
                        if (info != null) {
                            meetParams[i].put("memberId", info.getMemberId());
                            meetParams[i].put("signupStatus", info.getSignupStatus());
                            meetParams[i].put("notes", info.getSignupNotes());

                            // The day/session array is sized by the sessions list. Days and
                            // sessions are paired by their shared index k. For example, days [1,
                            // 2] and sessions [3, 4] become {day 1, session 3} and {day 2, session
                            // 4}.
                            ArrayMap<String, Integer>[] daySessionArr = new ArrayMap[info.getSessions() != null ? info.getSessions().size(): 0];
                            // If either list is null or empty, an array of the sessions' length
                            // (or zero) is still sent, with no entries filled in.
                            if (info.getDays() != null && info.getSessions() != null && info.getDays().size() > 0 && info.getSessions().size() > 0) {
                                int j = 0;
                                for (int k = 0; k < info.getDays().size(); k++) {
                                    daySessionArr[j] = new ArrayMap<>();
                                    daySessionArr[j].put("day", info.getDays().get(k));
                                    daySessionArr[j].put("session", info.getSessions().get(k));
                                    j++;
                                }
                            }
                            // The key "daySessions" is always put when the entry is non-null, even
                            // when no pairs were built.
                            meetParams[i].put("daySessions", daySessionArr);
                            if (info.getEventNumbers().size() > 0)
                                meetParams[i].put("eventNumbers", info.getEventNumbers().toArray(new String[]{}));
                        }
                        i++;
                    }


                    // One request carries every swimmer's status along with the meet-wide email
                    // flag.
                    SwimmerStatusResponse response = iMeetService.changeSwimmersStatuses(meetId, sendDeclarationEmail, meetParams);
                    if (response != null && response.isSuccess())
                        return response;
                }
                return null;
            }

            @Override
            public void updateUI(SwimmerStatusResponse response) {
                if (response != null && listener != null) {
                    listener.onResponse("Success");
                } else {
                    if (listener != null)
                        listener.onError("Can not update swimmer status");
                }
            }
            // Thrown errors are reported with a fixed message, so the exception text is not passed
            // to the listener.
            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError("Can not update swimmer status");
                return true;
            }

        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static void getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener){
        if (listener != null) {
            listener.onPrepare();
        }
        List<MeetEvent> eventResults = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
        // An empty cached list counts as a miss, just like null, and triggers a fresh fetch. On a
        // hit, the official results are still reloaded into the cached events before the listener
        // receives them.
        if (eventResults != null && eventResults.size() > 0){
            getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId, new BaseDataManager.DataManagerListener<List<MeetResult>>() {
                @Override
                public void onResponse(List<MeetResult> meetResults) {
                    if (listener != null)
                        listener.onResponse(eventResults);
                }

                // The listener gets the event list even when loading the official results fails.
                // Only the events' attached results may then be stale or empty.
                @Override
                public void onError(String mess) {
                    if (listener != null)
                        listener.onResponse(eventResults);
                }

                @Override
                public void onPrepare() {
                }
            });
            return;
        }
        Task<Void, List<MeetEvent>> task = new Task<Void, List<MeetEvent>>() {
            @Override
            public List<MeetEvent> operate(Void... voids) throws Exception { // run in another thread
                IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                List<MeetEvent> results = iMeetService.getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
                if (results != null) {
                    // The cache key joins the meet id and the org id with an underscore, so meet
                    // 12 and org id "abc" are stored under "12_abc". Only non-null lists are
                    // cached, so a null reply causes a fresh fetch next time.
                    meetResultsSwimmerEventsList.put(String.format("%s_%s", meetId, swimmerOrgId), results);
                }
                return results;
            }

            @Override // run in main thread to update UI
            public void updateUI(List<MeetEvent> results) {
                // A null reply calls neither onResponse nor onError here, so the listener is left
                // after onPrepare with no further callback.
                if (results != null) {
                    getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId, new BaseDataManager.DataManagerListener<List<MeetResult>>() {
                        @Override
                        public void onResponse(List<MeetResult> meetResults) {
                            if (listener != null)
                                listener.onResponse(results);
                        }

                        @Override
                        public void onError(String mess) {
                            if (listener != null)
                                listener.onResponse(results);
                        }

                        @Override
                        public void onPrepare() {
                        }
                    });
                }
            }

            @Override // run in main thread
            public boolean handleErrorInUI(Throwable t){ // return true to prevent app from force exit
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * This method calls onPrepare through the task rather than right away. The listener is still
     * called from inside getSwimmerMeetResultEventsList, whose own wrapper ignores onPrepare.
     */
    public static void getSwimmerMeetResultOfficialResults(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetResult>> listener){
        Task<Void, List<MeetResult>> task = new Task<Void, List<MeetResult>>() {
            @Override
            public List<MeetResult> operate(Void... voids) throws Exception { // run in another thread
                IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                List<MeetResult> meetResults;
                meetResults = iMeetService.getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId);
                if (meetResults != null) {
                    // The event list fetched here is the same cached list handed to callers of
                    // getSwimmerMeetResultEventsList, so the clearing and refilling below changes
                    // those objects in place from the background thread, and callers see the new
                    // results without receiving a new list.
                    List<MeetEvent> eventList = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
                    if (eventList != null && eventList.size() > 0) {
                        // Every cached event's results are emptied first so that a second fetch
                        // replaces results rather than adding duplicates to them.
                        for (MeetEvent ev : eventList)
                            ev.getMeetResults().clear();

                        // Each result goes only to the first event whose title matches its event
                        // title, ignoring case. A result whose title matches no event is dropped
                        // from the lists but is still returned in meetResults.
                        for (MeetResult res : meetResults) {
                            for (int i = 0; i < eventList.size(); i++) {
                                if (res.getEventTitle().equalsIgnoreCase(eventList.get(i).getTitle())) {
                                    eventList.get(i).getMeetResults().add(res);
                                    break;
                                }
                            }
                        }
                    }
                }
                return meetResults;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override // run in main thread to update UI
            public void updateUI(List<MeetResult> meetResults) {
                // A null list, meaning the service returned nothing, is reported as "No result
                // found!". An empty list counts as a success.
                if (meetResults != null && listener != null) {
                    listener.onResponse(meetResults);
                } else {
                    if (listener != null)
                        listener.onError("No result found!");
                }
            }

            @Override // run in main thread
            public boolean handleErrorInUI(Throwable t){ // return true to prevent app from force exit
                if (listener != null)
                    listener.onError(t.getMessage());
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static void deleteSwimmerTimeRaceResults(final int meetId, final String eventNumber, final boolean isRelayEvent,  final List<TimeRaceResultInfo> timeRaceResultInfoList, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Task<Void, BaseArrayResponse<TimeRaceResultInfo>> task = new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
            @Override
            public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
                if (timeRaceResultInfoList != null) {
                    // The analytics event is sent before the delete request, so it is recorded
                    // even when the delete fails.
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "delete_results");
                    MeetParam[] meetParams = new MeetParam[timeRaceResultInfoList.size()];
                    int i = 0;

                    for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
                        meetParams[i] = new MeetParam();
                        if (timeRaceResultInfo.isSwimmerTimeRace()) {
                            meetParams[i].put("memberId", timeRaceResultInfo.getMemberId());
                        } else
                            meetParams[i].put("teamName", timeRaceResultInfo.getRelayTeamName());

                        List<Integer> raceNumbers = new ArrayList<>();
                        // Only race numbers are sent for a delete. The other race fields are not
                        // used.
                        for (RaceResult raceResult : timeRaceResultInfo.getRaces()) {
                            raceNumbers.add(raceResult.getRaceNumber());
                        }
                        meetParams[i].put("raceNumbers", raceNumbers.toArray(new Integer[]{}));

                        i++;
                    }

                    IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                    BaseArrayResponse<TimeRaceResultInfo> result;

                    if (isRelayEvent)
                        result = iMeetService.deleteRelayTeamTimeRaceResults(meetId, eventNumber, meetParams);
                    else
                        result = iMeetService.deleteSwimmerTimeRaceResults(meetId, eventNumber, meetParams);

                    // The historical results are removed only after the server reports success,
                    // and this runs on the background thread before the UI is updated.
                    if (result != null && result.isSuccess()) {
                        deleteHistoricalTimeRaceResults(timeRaceResultInfoList);
                        return result;
                    }
                }
                return null;
            }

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
            public void updateUI(BaseArrayResponse<TimeRaceResultInfo> response) {
                if (response != null && listener != null) {
                    listener.onResponse(response);
                } else {
                    if (listener != null)
                        listener.onError("Can not delete results");
                }
            }

            // Thrown errors and failed replies both produce "Can not delete results".
            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError("Can not delete results");
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }
}
