package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetDataManager {
    private static Map<String, List<Meet>> meetList;
    private static Map<String, MEMeet> entryMeetList;
    private static Map<String, List<MEMeetCategory>> meetEntryCategoryList;
    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList;
    private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults;

    static {
        meetList = new HashMap();
        entryMeetList = new HashMap();
        meetEntryCategoryList = new HashMap();
        sessionTimeRaceResultInfoList = new ArrayList();
        cachedTimeRaceResults = new HashMap();
    }

    private static void getRacesHistory(final int meetId, boolean reRequest,final boolean isAdminOnly, boolean isCached, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> listener) {
        // The session results are captured before any branch, so every response puts this
        // session's unsaved results together with the server or cached history.
        final RaceResultHistoryCollection sessionRaceResults = new RaceResultHistoryCollection(sessionTimeRaceResultInfoList, meetId);

        // With reRequest set, only session results are returned, with no cache lookup and no
        // service call.
        if (reRequest) {
            if (listener != null) {
                listener.onResponse(sessionRaceResults);
            }
            return;
        }
        final String key = getCachedTimeRaceResultsKey(meetId);
        // The cache is only read when isCached is set, but a fresh server fetch below always
        // refreshes it.
        if (isCached && cachedTimeRaceResults.containsKey(key)) {
            RaceResultHistoryCollection cached = new RaceResultHistoryCollection();
            if (sessionRaceResults.getSwimmerRaceResults().size() > 0) {
                cached.appendCurrentSessionRaceResults(sessionRaceResults.getSwimmerRaceResults());
            }
            cached.appendRaceResults(cachedTimeRaceResults.get(key));

            if (listener != null) {
                listener.onResponse(cached);
            }
            return;
        }

        Invoker.invoke(new Task<Void, RaceResultHistoryCollection>() {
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
            public RaceResultHistoryCollection operate(Void... args) throws Exception {
                MeetParam meetParam = new MeetParam();
                meetParam.put("isCreatedByAdminOnly", isAdminOnly);
                RaceResultHistoryCollection collection = ServiceFactory.get(
                        IMeetService.class).getRacesHistory(meetId,meetParam);
                RaceResultHistoryCollection result = new RaceResultHistoryCollection();
                if (sessionRaceResults.getSwimmerRaceResults().size() > 0) {
                    result.appendCurrentSessionRaceResults(sessionRaceResults.getSwimmerRaceResults());
                }
                if (collection != null) {
                    String key = getCachedTimeRaceResultsKey(meetId);
                    // The server list is cached by key before it is merged. Later removals through
                    // removeTimeRaceResultInfoList edit this same cached list.
                    cachedTimeRaceResults.put(key, collection.getSwimmerRaceResults());
                    result.appendRaceResults(collection.getSwimmerRaceResults());
                }
                return result;
            }

            @Override
            public void updateUI(RaceResultHistoryCollection raceResultHistoryCollection) {
                // A null result raises neither onResponse nor onError, so the listener gets no
                // callback at all.
                if (raceResultHistoryCollection != null && listener != null) {
                    listener.onResponse(raceResultHistoryCollection);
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

    public static void appendTimeRaceResultInfoList(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        // The session list is appended to in memory and then persisted in full, so the stored
        // collection always mirrors the whole session.
        sessionTimeRaceResultInfoList.addAll(timeRaceResultInfoList);
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    public static void removeTimeRaceResultInfoList(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
            int index = -1;
            for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                TimeRaceResultInfo item = sessionTimeRaceResultInfoList.get(i);
                // A session entry matches on member id or relay team name, on meet id and event
                // number (ignoring case), and on race number. Entries holding more than one race
                // never match, so they are never removed here.
                if ((item.getMemberId() == timeRaceResultInfo.getMemberId() || item.getRelayTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                        && item.getMeetId() == timeRaceResultInfo.getMeetId() && item.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                        && item.getRaces().size() == 1 && timeRaceResultInfo.getRaces().size() == 1 && ((RaceResult) item.getRaces().get(0)).getRaceNumber() == ((RaceResult) timeRaceResultInfo.getRaces().get(0)).getRaceNumber()) {
                    index = i;
                    break;
                }
            }
            // Only the first match is removed for each input item. Duplicates in the session list
            // need one input entry per copy.
            if (index >= 0) {
                sessionTimeRaceResultInfoList.remove(index);
            }
            // The session list is persisted again once per item removed, even when nothing
            // matched, so the stored copy always follows the in-memory list.
            TimeRaceResultCollection collection = new TimeRaceResultCollection();
            collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
            ApplicationDataManager.persistTimeRaceResultCollection(collection);

            String key = getCachedTimeRaceResultsKey(timeRaceResultInfo.getMeetId());
            if (cachedTimeRaceResults.containsKey(key)) {
                index = -1;
                List<RaceResultHistory> raceResultHistoryList = cachedTimeRaceResults.get(key);
                for (int i = 0; i < cachedTimeRaceResults.get(key).size(); i++) {
                    RaceResultHistory item = raceResultHistoryList.get(i);
                    // The cached history match has no meet id test, because the cache is already
                    // keyed by meet. It reads the first race of the removal item, so an item with
                    // no races throws here.
                    if ((item.getMemberId() == timeRaceResultInfo.getMemberId() || item.getTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                            && item.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber()) && item.getRaceNumber() == ((RaceResult) timeRaceResultInfo.getRaces().get(0)).getRaceNumber()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    cachedTimeRaceResults.get(key).remove(index);
                }
            }
        }
    }

    public static void saveRelayEventAssignment(final int meetId, final String eventNumber, final String relayName, final int heatNumber, final int lane,final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {
            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... voids) throws Exception {
                MeetParam[] meetParam = new MeetParam[1];
                meetParam[0] = new MeetParam();
                meetParam[0].put("lane",lane);
                meetParam[0].put("heat",heatNumber);
                meetParam[0].put("teamName", relayName);
                // The assignment is always sent as forced for a single relay team.
                meetParam[0].put("forced",true);
                BaseArrayResponse<EventAuditInfo> actions = ServiceFactory.get(IMeetService.class).saveEventRelaysAssignments(meetId,eventNumber,meetParam);
                return actions;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(BaseArrayResponse<EventAuditInfo> eventAuditInfo) {
                if (eventAuditInfo == null || !eventAuditInfo.isSuccess()) {
                    if (listener != null) {
                        listener.onError("Assign Heat/Lane to swimmers failed!");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onResponse(eventAuditInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                String mess = "Can not assign heat/lane!";
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    JSONObject jObject;
                    try {
                        jObject = new JSONObject(ex.getMessage());
                        String reason = jObject.getString("reason");
                        // The server message is cut from "Touchpad" onward and added to the
                        // user-facing text. A body that is not JSON or has no "reason" keeps only
                        // the generic message.
                        int pos = reason.indexOf("Touchpad");
                        if(pos >= 0) {
                            mess += " This meet is a " + reason.substring(pos);
                        } else {
                            mess += " This meet does not allow to assign swimmers.";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    listener.onError(mess);
                }
                return true;
            }
        }, null);
    }

    public static void setSessionTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResultInfoList) {
        // This replaces the shared list reference. Later appends and removals act on the list
        // passed in.
        MeetDataManager.sessionTimeRaceResultInfoList = sessionTimeRaceResultInfoList;
    }


    private static String getEntryMeetKey(int meetId){
        // Keys carry the current token, so entries cached under one login are not found after the
        // token changes.
        return CacheDataManager.getToken() + "_" + String.valueOf(meetId);
    }

    public static MEMeet getEntryMeetById(int meetId) {
        String key = getEntryMeetKey(meetId);
        return entryMeetList.get(key);
    }

    public static void appendEntryMeet(MEMeet entryMeet) {
        entryMeetList.put(getEntryMeetKey(entryMeet.getId()),entryMeet);
    }

    public static void appendEntryMeet(List<MEMeet> entryMeetList) {
        for (MEMeet entryMeet : entryMeetList) {
            MeetDataManager.entryMeetList.put(getEntryMeetKey(entryMeet.getId()),entryMeet);
        }
    }

    public static int[] getMaxAllottedValuesForSwimmer(MEMeetEvent selectedEvent) {
        return getMaxAllottedValuesForSwimmer(selectedEvent.getMeetId(), selectedEvent.getDay(), selectedEvent.getSession());
    }

    public static int[] getMaxAllottedValuesForSwimmer(int meetId, int day, int session) {
        // An empty array means no max-entry data exists for the meet. Otherwise the order is
        // individual, relay, then combo. A day/session row that matches both values overrides the
        // meet-wide limits.
        int[] max = {};
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
        if (meetMaxEntry != null) {
            max = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
            List<MeetMaxDaySession> daySessions = meetMaxEntry.getItems();
            for (MeetMaxDaySession item : daySessions) {
                if (item.getSessionNo() == session && item.getDayNo() == day) {
                    max = new int[]{item.getMaxInd(), item.getMaxRelay(), item.getMaxCombo()};
                    break;
                }
            }
        }
        return max;
    }

    public static int[] getMaxAllottedValuesForSwimmer(MEMeet meet) {
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meet.getId());
        if(meetMaxEntry != null) {
            return new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
        }
        return new int[]{};
    }

    public static void loadAllMeetCategories(final int teamId, final BaseDataManager.DataManagerListener<List<MEMeetCategory>> listener, IProgressWatcher watcher) {
        List<MEMeetCategory> meetCategories = getMeetEntryCategoryList();
        // Once any categories are held, they are returned without going to the server. A server
        // result of an empty list leads to a fetch on every later call.
        if (meetCategories.size() > 0) {
            if (listener != null) {
                listener.onResponse(meetCategories);
            }
            return;
        }
        Invoker.invoke(new Task<Void, List<MEMeetCategory>>() {

            @Override
            public List<MEMeetCategory> operate(Void... voids) throws Exception {
                List<MEMeetCategory> meetCategories = ServiceFactory.get(IMeetService.class).getAllMeetEntryCategoriesImmediately(teamId);
                if(meetCategories != null) {
                    for (int i = 0; i < meetCategories.size(); i++) {
                        MEMeetCategory meetCategory = meetCategories.get(i);
                        // Categories with no id get their 1-based list position as id, so filters
                        // can refer to them. Such an id could equal a real id held by another
                        // category.
                        if(meetCategory.getId()==0){
                            meetCategory.setId(i+1);
                        }
                    }
                    setMeetEntryCategoryList(meetCategories);

                    // A default filter is written only when none is stored. It selects "0" plus
                    // every category id, e.g. "0,1,2,3".
                    if (TextUtils.isEmpty(ApplicationDataManager.getMeetsCategoryFiltersOnRef())) {
                        List<String> meetCategoryList = new ArrayList<>();
                        meetCategoryList.add("0");
                        for (MEMeetCategory meetEntryCategory : meetCategories) {
                            meetCategoryList.add(String.valueOf(meetEntryCategory.getId()));
                        }
                        ApplicationDataManager.setMeetsCategoryFiltersOnRef(StringUtils.join(meetCategoryList, ","));
                        CacheDataManager.loadUserSelectedMeetCategory();
                    }
                }
                return meetCategories;
            }

            @Override
            public void updateUI(List<MEMeetCategory> meMeetCategories) {
                if (listener != null) {
                    listener.onResponse(meMeetCategories);
                }
            }
        }, watcher);
    }

    public static void setMeetVisibleStatus(final List<Integer> ids, final boolean hidden, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        if (listener != null) {
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {
                long startTime = System.currentTimeMillis();
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetParam params = new MeetParam();
                params.put("ids", ids.toArray(new Integer[0]));
                params.put("hidden", hidden);
                String result = service.setMeetVisibleStatus(params);
                return result;
            }

            @Override
            public void updateUI(String result) {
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

        }, progressWatcher);
    }

    public static void applyEventsBySessionsOfSwimmer(final int meetId, final int childMemberId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                                final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
        if (listener != null) {
            listener.onPrepare();
        }
        MeetParam[] paramList = new MeetParam[]{};
        if(swimmerAuditInfoList != null) {
            // The array is sized to the input list. Items whose event is null leave a null slot at
            // their position, because index still advances.
            paramList = new MeetParam[swimmerAuditInfoList.size()];
            int index = 0;
            for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                SwimmerEvent swimmerEvent = swimmerAuditInfo.getEvent();
                if (swimmerEvent != null){
                    paramList[index] = new MeetParam();
                    paramList[index].put("eventNumber", swimmerEvent.getEventNumber());
                    paramList[index].put("entryTimeValue", swimmerEvent.getEntryTimeValue());
                    paramList[index].put("entryTimeCourseId", swimmerEvent.getEntryTimeCourse().getId());
                    paramList[index].put("isHandEntered", false);
                    paramList[index].put("meetEventOut", true);
                    paramList[index].put("approvalStatus", "");
                    paramList[index].put("options", swimmerEvent.getOptions());
                }
                index ++;
            }
        }
        final MeetParam[] params = paramList;

        Invoker.invoke(new Task<Void, SwimmersAuditResponse>() {
            @Override
            public SwimmersAuditResponse operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                SwimmersAuditResponse response = meetService.applyEventsBySessionsOfSwimmer(meetId,childMemberId, params);
                boolean isSuccess = false;
                if(response != null) {
                    // An empty request counts as success when the server also returns an empty
                    // response, even if that response is not flagged as successful.
                    if (swimmerAuditInfoList.size() == 0 && response.size() == 0) {
                        isSuccess = true;
                    } else if (response.isSuccess()) {
                        isSuccess = true;
                    }
                }
                if(isSuccess) {
                    return response;
                }
                else{
                    return null;
                }

            }
            @Override
            public void updateUI(SwimmersAuditResponse swimmerAuditInfos) {
                if (swimmerAuditInfos != null) {
                    if (listener != null) {
                        listener.onResponse(swimmerAuditInfos);
                    }
                } else {
                    if (listener != null) {
                        // A failed apply reports an empty message, unlike thrown errors, which
                        // pass on the exception text.
                        listener.onError("");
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
        }, null);
    }

    public static boolean isRunmeetEnabled(MEMeet meetEntryMeet) {
        // This has the same rule as isRunmeetEnabledWithEntries. The member variant below drops
        // the has-entries condition.
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent() && meetEntryMeet.isHasMeetEntries();
    }

    public static boolean isRunmeetEnabledWithEntries(MEMeet meetEntryMeet) {
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent() && meetEntryMeet.isHasMeetEntries();
    }

    public static boolean isMemberRunmeetEnabled(MEMeet meetEntryMeet) {
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent();
    }

    public static void clearAllCachedRaces(){
    }

    public static String getNextRelayTeamName(List<RelayTeam> relayTeams) {
        if (relayTeams.size() > 0) {
            // This sorts the caller's list in place, ignoring case. Callers see their list
            // reordered by team name after this call.
            Collections.sort(relayTeams, new Comparator<RelayTeam>() {
                @Override
                public int compare(RelayTeam c1, RelayTeam c2) {
                    return c1.getTeamName().compareToIgnoreCase(c2.getTeamName());
                }
            });
            // The comparison against "Z" uses the upper-cased name, but the loop below compares
            // candidates with the names exactly as stored.
            String last = relayTeams.get(relayTeams.size() - 1).getTeamName().toUpperCase();
            // Only an exact last name of "Z" (after upper-casing) takes the downward search. Any
            // other last name gets the next character up, so "AB" as the last name yields "B".
            if ("Z".equals(last)) {
                // Walk down from the end to find the first free letter below "Z"
                String prev = last;
                // The walk starts at the last sorted team and compares each candidate with the
                // team just before it, so gaps are found from the top down. With teams A, B, Y, Z
                // the loop returns "X".
                for (int i = relayTeams.size() - 1; i - 1 >= 0; i--) {
                    // Candidate is the letter one below the previous name's first character, e.g.
                    // after "Z" the first candidate is "Y". It is returned as soon as it differs
                    // from the next name down the sorted list.
                    String candidate = String.valueOf((char) (prev.charAt(0) - 1));
                    if (!candidate.equals(relayTeams.get(i - 1).getTeamName())) {
                        return candidate;
                    }
                    prev = relayTeams.get(i - 1).getTeamName();
                }
                // If every name down to the first is contiguous, the result is the letter below
                // the first team's name. With A through Z all taken, that is the character before
                // "A".
                return String.valueOf((char) (prev.charAt(0) - 1));
            }
            return String.valueOf((char) (last.charAt(0) + 1));
        }
        return "A";
    }

    public static int getMedleyStrokeByLeg(int leg) {
        // Legs 1 to 3 map to 2, 4 and 8. Any other leg, including 0 and values above 3, maps to 1.
        switch (leg) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            default:
                return 1;
        }
    }
}
