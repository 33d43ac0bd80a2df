/*
 * Holds meet-related client state in static caches and wraps each meet web-service call of
 * IMeetService in a Task run through Invoker. Most loaders follow one path: call the listener's
 * onPrepare, answer from a keyed cache when allowed, otherwise call the service in operate, store
 * the result, and pass it on in updateUI, while handleErrorInUI turns thrown exceptions into
 * onError messages. Cache keys combine meet ids with the current user id, team-user key, session
 * token or swimmer id, so data loaded under one login is kept apart from another. Besides loading,
 * the class sorts and filters meets, swimmers, events and relay teams, converts swim times between
 * courses, and keeps the current session's race results in a list that is persisted after each
 * change.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DistanceStrokeRaceType;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse;
import org.apache.commons.lang.ArrayUtils;
import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.mainset.service.response.SwimmeetResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmersAuditResponse;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.collection.ArrayMap;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.dataservices.responses.RemoveMeetsResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerStatusResponse;
import com.elrafen.ondeck.ui.entities.SwimmerStatusInfo;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.Stroke;
import java.util.Arrays;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.entities.AutoRelayBuilder;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;

/**
 * Every member is static, so the caches below are shared by all screens for the life of the
 * process; they change through the set, clear, append and delete methods and through fresh loads,
 * never through instances.
 */
public class MeetDataManager {
    private static final boolean isAlwaysEnableRunmeet = true;
	/**
	 * Meet lists per user: getMeetList and setMeetList key it by the current user's id as a
	 * string, so user 42 reads and writes the entry "42".
	 */
	private static Map<String, List<Meet>> meetList = new HashMap<String, List<Meet>>();
    /**
     * Entry meets keyed by getEntryMeetKey, which is the CacheDataManager token, an underscore and
     * the meet id.
     */
    private static Map<String, MEMeet> entryMeetList;
    /**
     * Events of a meet as loaded by getMeetEventsByMeetId, keyed by the meet id as a string; a
     * successful fetch adds or replaces the entry.
     */
    private static Map<String, List<MeetEvent>> meetEventList;
    /**
     * Events that carry one swimmer's results at one meet, keyed "meetId_swimmerOrgId";
     * getSwimmerMeetResultOfficialResults refills the result lists inside these cached events.
     */
    private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList = new HashMap<String, List<MeetEvent>>();
    /**
     * Meet entry categories keyed by CacheDataManager.getTeamUserKey(), so each team and user pair
     * keeps its own list.
     */
    private static Map<String, List<MEMeetCategory>> meetEntryCategoryList = new HashMap<String, List<MEMeetCategory>>();

    /**
     * Swimmer event details stored by setSwimmerEventDetail under "meetId_memberId", e.g. meet 12
     * and member 34 give "12_34".
     */
    private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo = new HashMap<String, SwimmerMeetEventsInfo>();
    /**
     * Swimmers approved in the event or heat whose assignments were loaded last;
     * getSwimmerAssignments and getSwimmerAssignedInHeat replace it with a new list on each
     * successful load.
     */
    private static List<Swimmer> approvedEventSwimmers;
    /**
     * Event types per meet id, filled by getAllEventType and read back with getEventTypes.
     */
    private static Map<String, List<EventType>> eventTypes = new HashMap<>();
    /**
     * Age groups per meet id, written by getRunMeetEventAgeGroups each time a meet's events are
     * fetched.
     */
    private static Map<String, List<AgeGroup>> runmeetAgeGroups = new HashMap<>();
    /**
     * The age groups computed by the most recent getRunMeetEventAgeGroups call, whatever meet that
     * was.
     */
    private static List<AgeGroup> currentRunmeetAgeGroups;
    /**
     * Max entry limits per meet id, filled by getMeetMaxEntryInfo and read by the max-allotted and
     * combined-count helpers.
     */
    private static Map<String, MeetMaxEntry> meetMaxEntryMap = new HashMap<>();
	/**
	 * Eligible events per "meetId_memberId", filled by getDeclaredSwimmerEligibleEvents;
	 * clearCachedDeclaredSwimmerEligibleEvents swaps in a new empty map.
	 */
	private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents = new HashMap<String, SwimmerMeetEventsInfo>();
    /**
     * Server race history per getCachedTimeRaceResultsKey, i.e. per username, team alias and meet.
     */
    private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults;

    /**
     * List of swimmers the current screen shows, set and read by callers; nothing here fills it.
     */
    private static List<Swimmer> displayingSwimmerList;
    /**
     * Events the current screen shows; getDisplayingMeetIndividualEventList filters it down to
     * individual events.
     */
    private static List<MEMeetEvent> displayingMeetEventList;
    /**
     * Roster of the current meet; the assignment loaders look swimmers up in it by member id, and
     * getSwimmerAssignedInHeat needs it to be set.
     */
    private static List<Swimmer> currentMeetSwimmers;

    //Runmeet selection
    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<>();
    /**
     * Distance filter options; getRunMeetEventDistanceStrokeRaceType clears and refills this same
     * list rather than replacing it, so a reference taken from getCurrentRunmeetDistance stays
     * current.
     */
    private static List<DistanceStrokeRaceType> currentRunmeetDistance = new ArrayList<DistanceStrokeRaceType>();
    /**
     * Stroke filter options, rebuilt in place the same way as the distance list.
     */
    private static List<DistanceStrokeRaceType> currentRunmeetStroke = new ArrayList<DistanceStrokeRaceType>();
    /**
     * Race type options ("Individual", "Relays"), rebuilt in place the same way.
     */
    private static List<DistanceStrokeRaceType> currentRunmeetRaceType = new ArrayList<DistanceStrokeRaceType>();
    /**
     * Relay swimmers per "meetId_eventNumber", e.g. meet 12 and event "4" give "12_4".
     */
    private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap<String, List<RelaySwimmer>>();
    /**
     * Meet detail shown on screen, kept by its getter and setter without any loading.
     */
    private static UIMeetDetailInfo meetDetailInfo;
    /**
     * Meet entry events keyed "meetId_token" with the token from
     * BaseHttpClientService.provideToken(), so a new token starts with an empty cache.
     */
    private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<>();
    /**
     * All relay teams of a meet, keyed by meet id, filled by getAllRelayTeams and read by the
     * relay lookup helpers.
     */
    private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<>();

    static {
        // Static initializers run in textual order after the field initializers above, so
        // meetEventList, entryMeetList and cachedTimeRaceResults get their first maps here while
        // the others are swapped for fresh empty ones.
        meetList = new HashMap<>();
        meetEventList = new HashMap<>();
        meetResultsSwimmerEventsList = new HashMap<>();
        entryMeetList = new HashMap<String, MEMeet>();
        meetEntryCategoryList = new HashMap<String, List<MEMeetCategory>>();
        swimmerEventsInfo = new HashMap<String, SwimmerMeetEventsInfo>();
        eventTypes = new HashMap<String, List<EventType>>();
        runmeetAgeGroups = new HashMap<String, List<AgeGroup>>();
        meetMaxEntryMap = new HashMap<String, MeetMaxEntry>();
        cachedDeclaredSwimmerEligibleEvents = new HashMap<String, SwimmerMeetEventsInfo>();
        cachedTimeRaceResults = new HashMap<String, List<RaceResultHistory>>();
    }

    /**
     * Linear scan of the current user's meet list; null when that list was never set or no meet
     * has the id.
     */
    public static Meet getMeetById(int id) {
        List<Meet> meets = getMeetList();
        if (meets == null) return null;
        for (int i = 0; i < meets.size(); i++) {
            if (meets.get(i).getId() == id)
                return meets.get(i);
        }
        return null;
    }

    public static List<Meet> getMeetList() {
        // getCurrentUser() is dereferenced directly, so a current user must exist before any meet
        // list is read or written.
        String currentUserKey = String.valueOf(CacheDataManager.getCurrentUser().getId());
        return meetList.get(currentUserKey);
    }

    public static void setMeetList(List<Meet> meetList) {
        String currentUserKey = String.valueOf(CacheDataManager.getCurrentUser().getId());
        MeetDataManager.meetList.put(currentUserKey, meetList);
    }

    /**
     * Clears the meet lists of every user, not just the current one.
     */
    public static void clearMeetList() {
        MeetDataManager.meetList.clear();
    }

    public static List<Swimmer> getDisplayingSwimmerList() {
        return displayingSwimmerList;
    }

    public static void setDisplayingSwimmerList(List<Swimmer> displayingSwimmerList) {
        MeetDataManager.displayingSwimmerList = displayingSwimmerList;
    }

    public static List<MEMeetEvent> getDisplayingMeetIndividualEventList() {
        // A new list on each call, holding the individual events in display order; empty when no
        // display list was set.
        List<MEMeetEvent> list = new ArrayList<>();
        if (displayingMeetEventList != null) {
            for (int index = 0; index < displayingMeetEventList.size(); index++) {
                if (displayingMeetEventList.get(index).isIndividualEvent())
                    list.add(displayingMeetEventList.get(index));
            }
        }
        return list;
    }

    public static List<MEMeetEvent> getDisplayingMeetEventList() {
        return displayingMeetEventList;
    }

    public static void setDisplayingMeetEventList(List<MEMeetEvent> displayingMeetEventList) {
        MeetDataManager.displayingMeetEventList = displayingMeetEventList;
    }

    public static List<Swimmer> getCurrentMeetSwimmers() {
        return currentMeetSwimmers;
    }

    public static void setCurrentMeetSwimmers(List<Swimmer> currentMeetSwimmers) {
        MeetDataManager.currentMeetSwimmers = currentMeetSwimmers;
    }

    /**
     * Matches on getMemberId(), not getId(); null when the roster is unset or holds no such
     * member.
     */
    public static Swimmer getCurrentMeetSwimmerById(int swimmerId) {
        if (MeetDataManager.currentMeetSwimmers != null) {
            for (Swimmer swimmer : MeetDataManager.currentMeetSwimmers) {
                if (swimmer.getMemberId() == swimmerId)
                    return swimmer;
            }
        }
        return null;
    }

    public static List<Swimmer> getApprovedEventSwimmers() {
        // Lazily stores an empty list, so callers never get null and items they add stay in the
        // shared list.
        if (approvedEventSwimmers == null) approvedEventSwimmers = new ArrayList<>();
        return approvedEventSwimmers;
    }

    public static void setApprovedEventSwimmers(List<Swimmer> approvedEventSwimmers) {
        MeetDataManager.approvedEventSwimmers = approvedEventSwimmers;
    }

    /**
     * Returns a new list in the order of originalMeetList; a null criterion or empty text turns
     * its test off. The meet type narrows the result only when its name is "touchpad" in any case:
     * then non-touchpad meets drop out, and any other type lets every meet pass. Text search is a
     * case-insensitive substring match on name, state or city, so "port" keeps a meet in the city
     * "Newport".
     */
    public static List<Meet> doFilter(final List<Meet> originalMeetList, final Course selectedCourse, final MeetType selectedMeetType, final LSC selectedLsc, final String selectedSwimmerOrgId, final String textSearch) {
        List<Meet> returnList = new ArrayList<>();
        if (originalMeetList != null) {
            for (int i = 0; i < originalMeetList.size(); i++) {
                Meet meet = originalMeetList.get(i);
                if ((selectedCourse == null || selectedCourse.getCode().equalsIgnoreCase(meet.getCourseCode()))
                        && (selectedLsc == null || selectedLsc.getName().equalsIgnoreCase(meet.getLsc()))
                        && (selectedMeetType == null || !selectedMeetType.getName().equalsIgnoreCase("touchpad") || meet.isTouchPadEvent())
                        && (TextUtils.isEmpty(textSearch) || meet.getMeetName().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0
                        || meet.getState().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0
                        || meet.getCity().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0)) {
                    returnList.add(meet);
                }
            }
        }
        return returnList;
    }

    /**
     * Same tests as the public doFilter, applied to the current user's meet list, with an extra
     * year and month test on the meet's end date.
     */
    private static List<Meet> doFilter(final Course selectedCourse,final int selectedYear,final int selectedMonth, final MeetType selectedMeetType, final LSC selectedLsc, final String selectedSwimmerOrgId, final String textSearch) {
        List<Meet> returnList = new ArrayList<>();
        List<Meet> currentList = getMeetList();
        // Calendar months start at 0, so selectedMonth 3 becomes 2, which is March; selectedMonth
        // 0 gives -1 and turns the month test off, as does a year of 0 or below.
        int month = selectedMonth - 1;
        if (currentList != null) {
            for (int i = 0; i < currentList.size(); i++) {
                Meet meet = currentList.get(i);
                if ((selectedCourse == null || selectedCourse.getCode().equalsIgnoreCase(meet.getCourseCode()))
                        && (selectedLsc == null || selectedLsc.getName().equalsIgnoreCase(meet.getLsc()))
                        && (selectedMeetType == null || !selectedMeetType.getName().equalsIgnoreCase("touchpad") || meet.isTouchPadEvent()
                        ))
                {
                    // Only when a year or month is selected; meets with no end date are dropped in
                    // that case because they cannot be placed in any month.
                    if(selectedYear>0 || month>=0)
                    {
                            Date endDateValue = meet.getEndDateValue();
                            if(endDateValue!=null)
                            {
                                // Calendar.getInstance() uses the default time zone, so the year
                                // and month come from the end date as seen on the device.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(endDateValue);
                                if( (selectedYear >0 && calendar.get(Calendar.YEAR) != selectedYear) ||
                                        (month >=0 && calendar.get(Calendar.MONTH) != month) )
                                {
                                    continue;
                                }
                            }
                            else
                                continue;
                    }

                    // The text test runs last and only for meets that passed the date test.
                    if (TextUtils.isEmpty(textSearch) || meet.getMeetName().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0
                            || meet.getState().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0
                            || meet.getCity().toLowerCase().indexOf(textSearch.toLowerCase()) >= 0) {
                        returnList.add(meet);
                    }
                }
            }
        }
        return returnList;
    }


    public static List<MeetEvent> getMeetEventsByMeetId(final int meetId){
        // Returns null for a meet whose events were never fetched, unlike the meet entry event
        // lists which return an empty list.
        return meetEventList.get(String.valueOf(meetId));
    }

    public static List<MeetEvent> getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId){
        // Same "meetId_swimmerOrgId" key that the loading method writes, e.g. meet 12 and org id
        // "AB" give "12_AB".
        return meetResultsSwimmerEventsList.get(String.format("%s_%s",meetId, swimmerOrgId));
    }

    /**
     * Picks the results whose swimmer org id matches ignoring case, and gives each result that has
     * id 0 a fresh id so list items can be told apart.
     */
    public static List<MeetResult> getMeetResultsForSwimmerInEvent(final MeetEvent event, final String swimmerOrgId){
        List<MeetResult> results = new ArrayList<>();
        // Ids start at a random int and go up by one per result, e.g. start 500 gives 500, 501,
        // 502; they are written into the event's own result objects, so later calls find them
        // already set.
        int index = Utils.getRandomInt();
        for (MeetResult result: event.getMeetResults()){
            if(result.getSwimmerOrgId().equalsIgnoreCase(swimmerOrgId)){
                if(result.getId()==0){
                    result.setId(index);
                    index += 1;
                }
                results.add(result);
            }
        }
        return results;
    }
    /**
     * onPrepare runs first in every case; a cached list is returned at once without starting a
     * task, otherwise the service is called through Invoker with the given progress watcher.
     */
    public static void getMeetEventsByMeetId(final int meetId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener, IProgressWatcher progressWatcher){
        if (listener != null) {
            listener.onPrepare();
        }

        // The cache answer is delivered synchronously on the caller's thread.
        List<MeetEvent> events = getMeetEventsByMeetId(meetId);
        if ( events != null) {
            if (listener != null) {
                listener.onResponse(events);
            }
            return;
        }
        Invoker.invoke(new Task<Void, List<MeetEvent>>() {
            @Override
            public List<MeetEvent> operate(Void... voids) throws Exception {
                List<MeetEvent> data = ServiceFactory.get(IMeetService.class).getMeetEventsByMeetId(meetId);
                if (data != null) {
                    // Only non-null data is cached; a null result also reaches no listener
                    // callback after onPrepare.
                    meetEventList.put(String.valueOf(meetId), data);
                }
                return data;
            }

            @Override
            public void updateUI(List<MeetEvent> data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    // Exceptions reach the listener as their message; returning true marks the
                    // error as handled.
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);

    }

    /**
     * Sorts the caller's list in place by date value; descending order is made by swapping the two
     * arguments. Every item needs a non-null date value.
     */
    public static void sortSwimmerBestTimesByDate(List<SwimmerBestTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerBestTime>() {
            @Override
            public int compare(SwimmerBestTime t, SwimmerBestTime r) {
                if (isDescendingSort) {
                    return r.getDateValue().compareTo(t.getDateValue());
                }

                return t.getDateValue().compareTo(r.getDateValue());
            }
        });
    }

    /**
     * Ascending order compares stroke, then distance, then date; descending reverses all three
     * keys. E.g. ascending puts stroke 1 at 100 before stroke 1 at 200 before stroke 2 at 50.
     */
    public static void sortSwimmerBestTimesByStrokeAndDistance(List<SwimmerBestTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerBestTime>() {
            @Override
            public int compare(SwimmerBestTime t, SwimmerBestTime r) {
                if (t.getStroke() != r.getStroke()) {
                    if (isDescendingSort) {
                        return r.getStroke() - t.getStroke();
                    } else {
                        return t.getStroke() - r.getStroke();
                    }
                }

                if (t.getDistance() != r.getDistance()) {
                    if (isDescendingSort) {
                        return r.getDistance() - t.getDistance();
                    } else {
                        return t.getDistance() - r.getDistance();
                    }
                }

                if (isDescendingSort) {
                    return r.getDateValue().compareTo(t.getDateValue());
                }

                return t.getDateValue().compareTo(r.getDateValue());
            }
        });
    }

    /**
     * Sorts top times in place by swim date; every item needs a non-null swim date.
     */
    public static void sortBestTimeByDate(List<SwimmerTopTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerTopTime>() {
            @Override
            public int compare(SwimmerTopTime t, SwimmerTopTime r) {
                if (isDescendingSort) {
                    return r.getSwimDateValue().compareTo(t.getSwimDateValue());
                }

                return t.getSwimDateValue().compareTo(r.getSwimDateValue());
            }
        });
    }

    /**
     * Sorts by the integer time-in-percentages value, lowest first unless descending.
     */
    public static void sortBestTimeByTime(List<SwimmerTopTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerTopTime>() {
            @Override
            public int compare(SwimmerTopTime t, SwimmerTopTime r) {
                if (isDescendingSort) {
                    return r.getTimeInPercentages() - t.getTimeInPercentages();
                }

                return t.getTimeInPercentages() - r.getTimeInPercentages();
            }
        });
    }

    /**
     * Meet names are compared case-sensitively, so "Zebra Open" sorts before "april meet".
     */
    public static void sortBestTimeByName(List<SwimmerTopTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerTopTime>() {
            @Override
            public int compare(SwimmerTopTime t, SwimmerTopTime r) {
                if (isDescendingSort) {
                    return r.getMeetName().compareTo(t.getMeetName());
                }

                return t.getMeetName().compareTo(r.getMeetName());
            }
        });
    }

    /**
     * Team names are compared case-sensitively, so "B" sorts before "a".
     */
    public static void sortRelayTeamsByName(List<RelayTeam> relayTeamList, final boolean isDescendingSort) {
        Collections.sort(relayTeamList, new Comparator<RelayTeam>() {
            @Override
            public int compare(RelayTeam t, RelayTeam r) {
                String tName = t.getTeamName();
                String rName = r.getTeamName();

                if (isDescendingSort) {
                    return rName.compareTo(tName);
                }

                return tName.compareTo(rName);
            }
        });
    }

    /**
     * Sorts relay teams by entry time as an integer, fastest (smallest) first unless descending.
     */
    public static void sortRelayTeamsBySeedTime(List<RelayTeam> relayTeamList, final boolean isDescendingSort) {
        Collections.sort(relayTeamList, new Comparator<RelayTeam>() {
            @Override
            public int compare(RelayTeam t, RelayTeam r) {
                if (isDescendingSort) {
                    return r.getEntryTime() - t.getEntryTime();
                }

                return t.getEntryTime() - r.getEntryTime();
            }
        });
    }

    /**
     * Orders relay teams by the lane of the assignment whose team name equals theirs.
     */
    public static void sortRelaysByLane(List<RelayTeam> orgList, final List<RMEventAssignment> results, final boolean isDescendingSort) {
        Collections.sort(orgList, new Comparator<RelayTeam>() {
            @Override
            public int compare(RelayTeam t, RelayTeam r) {
                RMEventAssignment asgn1 = null;
                RMEventAssignment asgn2 = null;
                // A linear search per comparison, so the cost grows with assignments times
                // comparisons; the loop stops as soon as both teams are found.
                for (RMEventAssignment asgn : results) {
                    if (asgn.getTeamName().compareTo(t.getTeamName()) == 0) {
                        asgn1 = asgn;
                    }
                    if (asgn.getTeamName().compareTo(r.getTeamName()) == 0) {
                        asgn2 = asgn;
                    }
                    if (asgn1 != null && asgn2 != null) {
                        break;
                    }
                }

                // When either team has no assignment the pair compares as equal, leaving lane
                // order to the teams that do have one.
                if (asgn1 != null && asgn2 != null) {
                    if (isDescendingSort) {
                        return asgn2.getLane() - asgn1.getLane();
                    } else {
                        return asgn1.getLane() - asgn2.getLane();
                    }
                }
                return 0;

            }
        });

    }

    /**
     * Sorts by lower-cased getFullNameInList(); entries without a member go first in ascending
     * order and last in descending order, and two such entries compare equal.
     */
    public static void sortSwimmersByName(List<MeetSwimmerCount> meetSwimmerCountList, final boolean isDescendingSort) {
        Collections.sort(meetSwimmerCountList, new Comparator<MeetSwimmerCount>() {
            @Override
            public int compare(MeetSwimmerCount t, MeetSwimmerCount r) {
                if(t.getMember() == null && r.getMember() == null){
                    return 0;
                }
                if(t.getMember() == null)
                    return isDescendingSort ? 1 : -1;
                if(r.getMember() == null)
                    return isDescendingSort ? -1 : 1;

                if (isDescendingSort) {
                    return r.getMember().getFullNameInList().toLowerCase().compareTo(t.getMember().getFullNameInList().toLowerCase());
                }

                return t.getMember().getFullNameInList().toLowerCase().compareTo(r.getMember().getFullNameInList().toLowerCase());
            }
        });
    }

    /**
     * Compares lower-cased getFullName(), or getFullNameInList() when isUseFamilyName is set, so
     * "ann" and "Ann" tie.
     */
    public static void sortSwimmersByName(List<? extends Swimmer> swimmerList, final boolean isUseFamilyName, final boolean isDescendingSort) {
        Collections.sort(swimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                String tName = t.getFullName().toLowerCase();
                String rName = r.getFullName().toLowerCase();

                if (isUseFamilyName) {
                    tName = t.getFullNameInList().toLowerCase();
                    rName = r.getFullNameInList().toLowerCase();
                }

                if (isDescendingSort) {
                    return rName.compareTo(tName);
                }

                return tName.compareTo(rName);
            }
        });
    }

    public static void sortBestTimeSwimmersByName(List<BestTimeSwimmer> swimmerList, final boolean isDescendingSort) {
        Collections.sort(swimmerList, new Comparator<BestTimeSwimmer>() {
            @Override
            public int compare(BestTimeSwimmer t, BestTimeSwimmer r) {
                String tName = t.getFullNameInList().toLowerCase();
                String rName = r.getFullNameInList().toLowerCase();

                if (isDescendingSort) {
                    return rName.compareTo(tName);
                }

                return tName.compareTo(rName);
            }
        });
    }

    /**
     * Sorts by the integer entry time value, smallest first unless descending.
     */
    public static void sortSwimmersBySeedTime(List<Swimmer> swimmerList, final boolean isDescendingSort) {
        Collections.sort(swimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                if (isDescendingSort) {
                    return r.getEntryTimeValue() - t.getEntryTimeValue();
                }

                return t.getEntryTimeValue() - r.getEntryTimeValue();
            }
        });
    }

    /**
     * Orders swimmers by the lane of the assignment whose member id equals the swimmer's getId().
     */
    public static void sortSwimmersByLane(List<Swimmer> orgList, final List<RMEventAssignment> results, final boolean isDescendingSort) {
        Collections.sort(orgList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                RMEventAssignment asgn1 = null;
                RMEventAssignment asgn2 = null;
                for (RMEventAssignment asgn : results) {
                    // The assignment's member id is compared with getId(), not getMemberId(), so
                    // the two must hold the same value for a swimmer to be found.
                    if (asgn.getMemberId() == t.getId()) {
                        asgn1 = asgn;
                    }
                    if (asgn.getMemberId() == r.getId()) {
                        asgn2 = asgn;
                    }
                    if (asgn1 != null && asgn2 != null) {
                        break;
                    }
                }

                // A swimmer without an assignment compares as equal to its partner.
                if (asgn1 != null && asgn2 != null) {
                    if (isDescendingSort) {
                        return asgn2.getLane() - asgn1.getLane();
                    } else {
                        return asgn1.getLane() - asgn2.getLane();
                    }
                }
                return 0;

            }
        });

    }

    /**
     * Groups swimmers by the swim-up flag, then orders each group by name.
     */
    public static void sortSwimmersBySwimUp(final List<Swimmer> orgSwimmerList, final boolean isUseFamilyName, final boolean isDescendingSort) {
        Collections.sort(orgSwimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                // Exactly one of the two is swim-up: ascending gives the swim-up swimmer +1, so
                // non-swim-up swimmers come first; descending multiplies by -1 and puts swim-up
                // swimmers first.
                if ((t.isSwimUp() && !r.isSwimUp()) || (!t.isSwimUp() && r.isSwimUp())) {
                    int v1 = t.isSwimUp() ? 1 : -1;
                    int v3 = isDescendingSort ? -1 : 1;
                    return v1 * v3;
                }

                String tName = t.getFullName().toLowerCase();
                String rName = r.getFullName().toLowerCase();

                if (isUseFamilyName) {
                    tName = t.getFullNameInList().toLowerCase();
                    rName = r.getFullNameInList().toLowerCase();
                }

                // The name tie-break is ascending whatever isDescendingSort says.
                return tName.compareTo(rName);
            }
        });
    }

    /**
     * Puts swimmers with requested but unapproved events at one end, ordered among themselves by
     * their unapproved count.
     */
    public static void sortSwimmersByNotApprovedEventsCount(List<Swimmer> orgSwimmerList, final boolean isDescendingSort){
        Collections.sort(orgSwimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                // With descending (symbol 1) flagged swimmers come first, highest count first,
                // e.g. counts 3, 1, then unflagged; ascending (symbol -1) puts unflagged first,
                // then flagged by rising count.
                int symbol = isDescendingSort ? 1 : -1;
                if(r.isHasRequestedEventsAndNotYetApprovedInEvent()){
                    if(t.isHasRequestedEventsAndNotYetApprovedInEvent()){
                        return symbol * (r.getNotApprovedEventsCount() - t.getNotApprovedEventsCount());
                    }
                    return symbol;
                }
                if(t.isHasRequestedEventsAndNotYetApprovedInEvent()){
                    return symbol * -1;
                }
                // Two unflagged swimmers compare equal, so their current order is kept by the
                // stable sort.
                return 0;
            }
        });
    }

	/**
	 * Sorts by entry time converted to the event's course, so times from different pools are
	 * compared on one scale.
	 */
	public static void sortSwimmersByFastestEntry(List<Swimmer> swimmers, final int eventDistance, final String eventStroke, final String eventCourseCode, final boolean isDescending) {
		Collections.sort(swimmers, new Comparator<Swimmer>() {
			public int compare(Swimmer c1, Swimmer c2) {
				int entryTime1Value = c1.getEntryTimeValue();
				int entryTime2Value = c2.getEntryTimeValue();
				// Without an entry course the raw value is used unchanged.
				if (c1.getEntryTimeCourse() != null) {
					// getConvertedTimeByCourse returns 0 when no conversion data exists, which
					// then sorts the swimmer as having no time.
					entryTime1Value = getConvertedTimeByCourse(c1.getEntryTimeValue(), c1.getEntryTimeCourse().getCode(), eventCourseCode, eventDistance, eventStroke);
				}

				if (c2.getEntryTimeCourse() != null) {
					entryTime2Value = getConvertedTimeByCourse(c2.getEntryTimeValue(), c2.getEntryTimeCourse().getCode(), eventCourseCode, eventDistance, eventStroke);
				}

				int compare = entryTime1Value - entryTime2Value;
				// Equal times, including two zero times, fall back to the name in list ignoring
				// case, reversed when descending.
				if (compare == 0) {
					if(isDescending) {
						return -1 * (c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList()));
					}
					return c1.getFullNameInList().compareToIgnoreCase(c2.getFullNameInList());
				}
				// A positive time always comes before a zero or negative one, in both directions;
				// e.g. ascending 6000, 0, 5500 gives 5500, 6000, 0 and descending gives 6000,
				// 5500, 0.
				if (entryTime1Value > 0) {
					if (entryTime2Value > 0) {
						if(isDescending) {
							return -1 * compare;
						}
						return compare;
					} else {
						return -1;
					}
				} else {
					return 1;
				}
			}
		});
	}

	/**
	 * Reads the list for the current team-user key.
	 */
	public static List<MEMeetCategory> getMeetEntryCategoryList() {
		String key = CacheDataManager.getTeamUserKey();
		List<MEMeetCategory> categories = meetEntryCategoryList.get(key);
		if (categories == null) {
			// A new empty list that is not stored, so items added to it by the caller are lost.
			categories = new ArrayList<MEMeetCategory>();
		}
		return categories;
	}
	public static void setMeetEntryCategoryList(List<MEMeetCategory> categories) {
		String key = CacheDataManager.getTeamUserKey();
		meetEntryCategoryList.put(key, categories);
	}

	public static void clearMeetEntryCategoryList() {
		// Clears the categories of every team-user key.
		meetEntryCategoryList.clear();
	}

	/**
	 * Fills in the event description of each meet with one batch service call and answers with the
	 * same list, updated in place.
	 */
	public static void getMeetsDescription(final List<MEMeet> meets, final DataManagerListener<List<MEMeet>> listener) {
		if (listener != null) {
			listener.onPrepare();
		}
		final List<Integer> meetIds = new ArrayList<>();
		for(MEMeet meet : meets) {
			if(TextUtils.isEmpty(meet.getEventDescription())) {
				meetIds.add(meet.getId());
			}
		}

		Task<Void, List<MEMeet>> task = new Task<Void, List<MEMeet>>() {
			@Override
			public List<MEMeet> operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				// Collects the id of each meet in the list, in list order, for the batch request.
				List<Integer> ids = com.elrafen.mainset.util.Collections.transfer(meets, new com.elrafen.mainset.util.Collections.IObjectTransformer<MEMeet, Integer>() {
					@Override
					public Integer transfer(MEMeet object) {
						return object.getId();
					}
				});
				if (ids != null && ids.size() > 0) {
					// The boxed ids are turned into an int array with ArrayUtils.toPrimitive for
					// the service call.
					List<MeetDescriptionResponse.MeetDescription> list = meetService.getMeetsDescription(ArrayUtils.toPrimitive(ids.toArray(new Integer[0])));
					if (list != null) {
						// Descriptions are matched to meets by id and written onto the caller's
						// MEMeet objects, so the list handed to onResponse is the caller's own
						// list.
						for(MeetDescriptionResponse.MeetDescription meetDescription : list) {
							for(MEMeet meet : meets) {
								if(meetDescription.getId() == meet.getId()) {
									meet.setEventDescription(meetDescription.getDescription());
									break;
								}
							}
						}
					}
					// With at least one id the meets are returned even if the service gave no
					// descriptions; an empty meet list gives null, and then no response follows
					// onPrepare.
					return meets;
				}
				return null;
			}

			@Override
			public void updateUI(List<MEMeet> data) {
				if (data != null && data.size() > 0 && listener != null) {
					listener.onResponse(meets);
				}
			}
		};

		// Runs without a progress watcher.
		Invoker.invoke(task, (IProgressWatcher) null);
	}
	
	/**
	 * Loads the upcoming meets for sign-up, drops some for non-super users and sorts the rest by
	 * start date.
	 */
	public static void getUpcomingMeetEntryList(List<MEMeetCategory> meetCategories, final DataManagerListener<List<MEMeet>> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, List<MEMeet>>() {
			@Override
			public List<MEMeet> operate(Void... voids) throws Exception {
				// Super users and web master users also get hidden events.
				boolean includeHiddenEvents = CacheDataManager.isSuperUser()
						|| CacheDataManager.isWebMasterUser();
				long beginTime = System.currentTimeMillis();
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				MeetParam meetParam = new MeetParam();
				meetParam.put("includeHiddenEvents", includeHiddenEvents);
				List<MEMeet> meets = meetService.getMeetsUpcoming(meetParam);
				List<MEMeet> results = new ArrayList<>();
				if (meets != null) {
					for (MEMeet meet : meets) {
						// Unaccepted touchpad meets are kept only for super users.
						if (!CacheDataManager.isSuperUser() && meet.isUnacceptedTouchPadEvent()) {
							continue;
						}
						results.add(meet);
					}
				}
				// Sorting is skipped for zero or one meet; SortUtil.compareDate receives null for
				// a null meet.
				if (results.size() > 1)
					Collections.sort(results, new Comparator<MEMeet>(){
						@Override
						public int compare(MEMeet c1, MEMeet c2) {
							return SortUtil.compareDate(c1 == null ? null : c1.getStartDateTimeValue(), c2 == null ? null : c2.getStartDateTimeValue());
						}
					});
				// Logs how long the request and sorting took, in milliseconds.
				LogUtil.d("MEET ENTRY Result:" + (System.currentTimeMillis() - beginTime));
				return results;

			}

			@Override
			public void updateUI(List<MEMeet> data) {
				if (listener != null) {
					listener.onResponse(data);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}
	
	public static void getMeetEventSwimmersList(int meetID, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener) {
		// Delegates with an empty event number and no progress watcher.
		getMeetEventSwimmersList(meetID, "", teamIDs, divisionIDs, locationIDs, listener);
	}

	public static void getMeetEventSwimmersList(final int meetID, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
		// Delegates with an empty event number.
		getMeetEventSwimmersList(meetID, "", teamIDs, divisionIDs, locationIDs, listener, watcher);
	}

	public static void getMeetEventSwimmersList(final int meetID, final String eventNumber, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, DataManagerListener<List<Swimmer>> listener) {
		// Delegates with no progress watcher.
		getMeetEventSwimmersList(meetID, eventNumber, teamIDs, divisionIDs, locationIDs, listener, null);
	}

	/**
	 * Loads the swimmers of a meet, or of one event when eventNumber is set, narrowed by team
	 * group, roster and location ids, sorted by name in list.
	 */
	public static void getMeetEventSwimmersList(final int meetID, final String eventNumber, List<Integer> teamIDs, List<Integer> divisionIDs, List<Integer> locationIDs, final DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		final MeetParam meetParam = new MeetParam();
		// Each id list must be non-null because toArray is called on it here, before the task
		// starts.
		meetParam.put("teamGroupIds", teamIDs.toArray(new Integer[0]));
		meetParam.put("rosterIds", divisionIDs.toArray(new Integer[0]));
		meetParam.put("locationIds", locationIDs.toArray(new Integer[0]));
		meetParam.put("meetId", meetID);
		meetParam.put("eventNumber", eventNumber);
		Invoker.invoke(new Task<Void, List<Swimmer>>() {
			@Override
			public List<Swimmer> operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				List<Swimmer> swimmers = meetService.getMeetEventSwimmersList(meetID, meetParam);
				// Sorting is skipped for zero or one swimmer.
				if(swimmers != null && swimmers.size() > 1){
					Collections.sort(swimmers, new Comparator<Swimmer>() {
						@Override
						public int compare(Swimmer swimmer1, Swimmer swimmer2) {
							return SortUtil.compareString(swimmer1.getFullNameInList(), swimmer2.getFullNameInList());
						}
					});
				}
				return swimmers;
			}

			@Override
			public void updateUI(List<Swimmer> data) {
				// A null result is reported as "Server unreachable!" rather than as an empty list.
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("Server unreachable!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}
	
	public static void setSwimmerEventDetail(final int meetID, final int memberID, SwimmerMeetEventsInfo info) {
		// Key is "meetId_memberId", e.g. meet 12 and member 34 give "12_34".
		swimmerEventsInfo.put(String.format("%s_%s", meetID, memberID), info);
	}

	public static void clearCachedDeclaredSwimmerEligibleEvents() {
		// Replaces the map, so readers holding the old map keep its entries.
		cachedDeclaredSwimmerEligibleEvents = new HashMap<>();
	}

	/**
	 * With needsCached a cached entry answers at once and onPrepare is not called; otherwise
	 * onPrepare runs and the service is asked.
	 */
	public static void getDeclaredSwimmerEligibleEvents(final int meetID, final int memberID, final boolean needsCached, final boolean isCommittedBySession, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		if (needsCached) {
			SwimmerMeetEventsInfo swimmerEventsInfo = cachedDeclaredSwimmerEligibleEvents.get(String.format("%s_%s", meetID, memberID));
			if (swimmerEventsInfo != null) {
				if (listener != null) {
					listener.onResponse(swimmerEventsInfo);
				}
				return;
			}
		}
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
			@Override
			public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				// The scope sent to the service is "allRelay" when isCommittedBySession is set,
				// else "all".
				SwimmerMeetEventsInfo swimmerMeetEventsInfo = meetService.getDeclaredSwimmerEligibleEvents(meetID, memberID, isCommittedBySession ? "allRelay" : "all");
				if (swimmerMeetEventsInfo != null) {
					// Results are cached whatever needsCached was, so a later call with
					// needsCached can reuse them.
					cachedDeclaredSwimmerEligibleEvents.put(String.format("%s_%s", meetID, memberID), swimmerMeetEventsInfo);
				}
				return swimmerMeetEventsInfo;
			}

			@Override
			public void updateUI(SwimmerMeetEventsInfo data) {
				// A null result becomes the error "No Events found!".
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("No Events found!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}

	public static void getSwimmerEligibleEvents(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		// Eligible events are the all-eligible variant of getSwimmerEventDetail, with a progress
		// watcher.
		getSwimmerEventDetail(meetID, memberID, true, listener, watcher);
	}
	
	public static void getSwimmerEligibleEvents(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		// Same as above without a progress watcher.
		getSwimmerEventDetail(meetID, memberID, true, listener);
	}
	
	public static void getSwimmerEventDetail(final int meetID, final int memberID, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		// The plain detail variant, which caches its result.
		getSwimmerEventDetail(meetID, memberID, false, listener);
	}
	
	public static void getSwimmerEventDetail(final int meetID, final int memberID, final boolean isIncludeAllEligibleEvents, final DataManagerListener<SwimmerMeetEventsInfo> listener) {
		// Delegates with no progress watcher.
		getSwimmerEventDetail(meetID, memberID, isIncludeAllEligibleEvents, listener, null);
	}

	/**
	 * Loads one swimmer's events at a meet, either every eligible event or the swimmer's own event
	 * detail.
	 */
	public static void getSwimmerEventDetail(final int meetID, final int memberID, final boolean isIncludeAllEligibleEvents, final DataManagerListener<SwimmerMeetEventsInfo> listener, IProgressWatcher watcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, SwimmerMeetEventsInfo>() {
			@Override
			public SwimmerMeetEventsInfo operate(Void... voids) throws Exception {
				IMeetService meetService = ServiceFactory.get(IMeetService.class);
				SwimmerMeetEventsInfo swimmerMeetEventsInfo = null;
				// The flag picks between the eligible-events call and the detail call of the
				// service.
				if(isIncludeAllEligibleEvents){
					swimmerMeetEventsInfo = meetService.getSwimmerElegibleEventsDetail(meetID, memberID);
				}else{
					swimmerMeetEventsInfo = meetService.getSwimmerEventDetail(meetID, memberID);
				}
				// Only the plain detail is stored in swimmerEventsInfo; the all-eligible result is
				// not cached.
				if (swimmerMeetEventsInfo != null && !isIncludeAllEligibleEvents) {
					setSwimmerEventDetail(meetID, memberID, swimmerMeetEventsInfo);
				}
				return swimmerMeetEventsInfo;
			}

			@Override
			public void updateUI(SwimmerMeetEventsInfo data) {
				if (data == null || listener == null) {
					if (listener != null)
						listener.onError("No Events found!");
					return;

				}
				listener.onResponse(data);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listener != null) {
					listener.onError(t.getMessage());
				}
				return true;
			}
		}, watcher);
	}

	/**
	 * Looks in the cached meet entry events for a case-insensitive event number match; null when
	 * not found. strEventNumber must be non-null.
	 */
	public static MEMeetEvent getEventMeetEventByEventNumber(final int intMeetID, String strEventNumber) {
		MEMeetEvent foundEvent = null;
		List<MEMeetEvent> events = getEventMeetEventsList(intMeetID);
		for(MEMeetEvent event : events) {
			if(strEventNumber.equalsIgnoreCase(event.getEventNumber())) {
				foundEvent = event;
				break;
			}
		}
		return foundEvent;
	}

	/**
	 * Key is the meet id, an underscore and the current token, e.g. meet 7 gives "7_" followed by
	 * the token.
	 */
	public static List<MEMeetEvent> getEventMeetEventsList(final int meetID) {
		String key = BaseHttpClientService.provideToken();
		if (eventMeetList.get(String.valueOf(meetID) + "_" + key) == null) {
			// A new empty list that is not stored, so callers get a non-null list on a miss.
			return new ArrayList<MEMeetEvent>();
		}
		return eventMeetList.get(String.valueOf(meetID) + "_" + key);
	}
	
	public static void setEventMeetEventsList(final int meetID, List<MEMeetEvent> events) {
		// Stored under the current token, so the list is not found again once the token changes.
		eventMeetList.put(String.valueOf(meetID) + "_" + BaseHttpClientService.provideToken(), events);
	}
	
	/**
	 * Returns a new list of the individual events; empty for a null input.
	 */
	public static List<MEMeetEvent> filterIndividualEventList(List<MEMeetEvent> events){
		List<MEMeetEvent> results = new ArrayList<>();
		if (events != null) {
			for (int i = 0; i < events.size(); i++) {
				if(events.get(i).isIndividualEvent()){
					results.add(events.get(i));
				}
			}
		}
		return results;
	}
	
	/**
	 * Compares event numbers as strings, so "10" sorts before "9".
	 */
	public static void sortEventAssignmentsByEventNumber(List<RMEventAssignment> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<RMEventAssignment>() {
			public int compare(RMEventAssignment c1, RMEventAssignment c2) {
				if(isDesc){
					return c2.getEventNumber().compareTo(c1.getEventNumber());
				}else{
					return c1.getEventNumber().compareTo(c2.getEventNumber());
				}
			}
		});
	}
	
	/**
	 * String order as well, so "12" comes before "2"; sortEventsByEventNumberValue orders by
	 * number.
	 */
	public static void sortEventsByEventNumber(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				if(isDesc){
					return c2.getEventNumber().compareTo(c1.getEventNumber());
				}else{
					return c1.getEventNumber().compareTo(c2.getEventNumber());
				}
			}
		});
	}
	
	/**
	 * Numeric order by getEventNo(), so 2 comes before 10.
	 */
	public static void sortEventsByEventNumberValue(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				if(isDesc){
					return c2.getEventNo() - c1.getEventNo();
				}else{
					return c1.getEventNo() - c2.getEventNo();
				}
			}
		});
	}
	
	/**
	 * The service response does not carry the meet id, so it is stamped on every event; the events
	 * are then sorted and cached, so cache readers and the listener see the same order.
	 */
	private static void stampSortAndCache(int meetId, List<MEMeetEvent> meetEvents) {
		for (MEMeetEvent meetEvent: meetEvents) {
			meetEvent.setMeetId(meetId);
		}
		sortEventsByEventNumberAndSuffix(meetEvents, false);
		// Stored under the meet id plus current token, the key getEventMeetEventsList(int) reads.
		setEventMeetEventsList(meetId, meetEvents);
	}
	
	/**
	 * Orders by getEventNo() and breaks ties with the event number string, e.g. two events with
	 * number 12 sort as "12A" then "12B"; descending reverses both keys.
	 */
	public static void sortEventsByEventNumberAndSuffix(List<MEMeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			public int compare(MEMeetEvent c1, MEMeetEvent c2) {
				int result = 0;
				if (isDesc) {
					result = c2.getEventNo() - c1.getEventNo();
				} else {
					result = c1.getEventNo() - c2.getEventNo();
				}
				if (result != 0) {
					return result;
				} else {
					if (isDesc) {
						return c2.getEventNumber().compareTo(c1.getEventNumber());
					} else {
						return c1.getEventNumber().compareTo(c2.getEventNumber());
					}
				}
			}
		});
	}

	/**
	 * The same number-then-string order for meet result events.
	 */
	public static void sortMREventsByEventNumberValue(List<MeetEvent> events, final boolean isDesc) {
		Collections.sort(events, new Comparator<MeetEvent>() {
			public int compare(MeetEvent c1, MeetEvent c2) {
				int result = 0;
				if (isDesc) {
					result = c2.getEventNo() - c1.getEventNo();
				} else {
					result = c1.getEventNo() - c2.getEventNo();
				}
				if (result != 0) {
					return result;
				} else {
					if (isDesc) {
						return c2.getEventNumber().compareTo(c1.getEventNumber());
					} else {
						return c1.getEventNumber().compareTo(c2.getEventNumber());
					}
				}
			}
		});
	}

	public static void getEventMeetEventsList(final int meetID, final DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
		// Defaults to reading the cache first.
		getEventMeetEventsList(meetID, true, listener, watcher);
	}

	public static void getEventMeetEventsList(final int meetID, final DataManagerListener<List<MEMeetEvent>> listener) {
		// Defaults to reading the cache first, with no progress watcher.
		getEventMeetEventsList(meetID, true, listener, null);
	}
	
	public static void getEventMeetEventsList(final int meetID, boolean needsCache, final DataManagerListener<List<MEMeetEvent>> listener) {
		// Delegates with no progress watcher.
		getEventMeetEventsList(meetID, needsCache, listener, null);
	}

    /**
     * Returns the meet's entry events from cache or from the service; a fetch also rebuilds the
     * shared age group and distance, stroke and race type filter lists.
     */
    public static void getEventMeetEventsList(final int meetId, boolean loadFormCache, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
        if (loadFormCache) {
            List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
            // A hit needs a non-empty list and a listener, and skips onPrepare; an empty cached
            // list always leads to a fetch.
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
                // Text for the task, read from the loading string resource.
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<MEMeetEvent> operate(Void... params) throws Exception {
                List<MEMeetEvent> meetEvents = ServiceFactory.get(IMeetService.class).getEventMeetEventsList(meetId);
                if (meetEvents != null) {
                    // The age group and distance/stroke passes run on the sorted list after it
                    // is cached.
                    stampSortAndCache(meetId, meetEvents);
                    // Stores this meet's age groups and makes them the current run meet age
                    // groups.
                    getRunMeetEventAgeGroups(meetId, meetEvents);
                    // Replaces the shared distance, stroke and race type options, which hold one
                    // meet's values at a time.
                    getRunMeetEventDistanceStrokeRaceType(meetEvents);
                }
                return meetEvents;
            }

            @Override
            public void updateUI(List<MEMeetEvent> results) {
                // A null result reaches no listener callback after onPrepare.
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

    /**
     * Asks the service whether the meet has swimmers assigned and answers with that flag.
     */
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
               // A null response is reported as false, not as an error.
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

    /**
     * Returns a new list of the relay events; empty for a null input.
     */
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

    /**
     * Answers with the meet's relay events, taken from the cached entry events when present,
     * otherwise from a fetch that caches all events.
     */
    public static void getRelayEventsList(final int meetId, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher watcher) {
      // A hit needs a non-empty cache and a listener; then the cached list is filtered down to
      // relays.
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
                if (meetEvents != null) {
                    // The full list is cached before filtering, so the per-meet cache keeps
                    // individual events as well as relays.
                    stampSortAndCache(meetId, meetEvents);
                }
                // Filtering runs for more than one event; a list of zero or one event is returned
                // as fetched.
                return meetEvents != null && meetEvents.size() > 1 ? filterRelayEventList(meetEvents) : meetEvents;
            }

            @Override
            public void updateUI(List<MEMeetEvent> results) {
                if (results != null) {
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
        // A new empty list when the meet's relay teams were never loaded.
        return relayTeamList.get(String.valueOf(meetId)) == null ? new ArrayList<RelayTeam>() : relayTeamList.get(String.valueOf(meetId));
    }

    public static List<RelayTeam> getRelayTeamList(final int meetId, final String meetEventNumber) {
        List<RelayTeam> filteredRelays = new ArrayList<>();
        List<RelayTeam> teamList = getRelayTeamList(meetId);
        for (RelayTeam relayTeam: teamList) {
            // Exact, case-sensitive match on the event number.
            if (relayTeam.getEventNumber().equals(meetEventNumber)) {
                filteredRelays.add(relayTeam);
            }
        }
        return filteredRelays;
    }

    public static RelayTeam getRelayTeamByName(final int meetId, final String meetEventNumber, final String teamName) {
        List<RelayTeam> teamList = getRelayTeamList(meetId);
        for (RelayTeam relayTeam: teamList) {
            // Both event number and team name must match exactly; null when no cached team
            // matches.
            if (relayTeam.getEventNumber().equals(meetEventNumber) && relayTeam.getTeamName().equals(teamName)) {
                return relayTeam;
            }
        }
        return null;
    }

    public static List<RelayTeam> getEventRelayTeamList(final int meetId, final String meetEventNumber) {
        List<RelayTeam> filteredRelays = new ArrayList<>();
        // Case-insensitive match on the event number, with a null-safe read of the cache.
        List<RelayTeam> list = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
        for (int i = 0; list != null && i < list.size(); i ++) {
            if (meetEventNumber.equalsIgnoreCase(list.get(i).getEventNumber())) {
                filteredRelays.add(list.get(i));
            }
        }
        return filteredRelays;
    }

    /**
     * Fetches one event's relay teams straight from the service; the result is not stored in
     * relayTeamList.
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
                        // Each team builds its own id before being returned.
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

    /**
     * Loads all relay teams of the meet through getAllRelayTeams and answers with the ones for
     * this event.
     */
    public static void getEventRelayTeamList(final int meetId, final String meetEventNumber, boolean loadFromCache, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher watcher) {
        getAllRelayTeams(meetId, loadFromCache, new BaseDataManager.DataManagerListener<List<RelayTeam>>() {
                @Override
                public void onPrepare() {
                    listener.onPrepare();
                }

                @Override
                public void onResponse(List<RelayTeam> response) {
                    if (listener != null) {
                        // Filters relayTeamList instead of the response; getAllRelayTeams stores a
                        // fetched list in operate before updateUI, so the filter sees fresh data,
                        // while a null fetch leaves the earlier cache in use.
                        listener.onResponse(getEventRelayTeamList(meetId, meetEventNumber));
                    }
                }

                @Override
                public void onError(String message) {
                    listener.onError(message);
                }
            }, watcher);
    }

    /**
     * Loads every relay team of a meet, from cache when allowed; onPrepare runs before the cache
     * check, so it is called even on a hit.
     */
    public static void getAllRelayTeams(final int meetId, boolean loadFromCache, final BaseDataManager.DataManagerListener<List<RelayTeam>> listener, IProgressWatcher watcher) {
        if (listener != null) {
            listener.onPrepare();
        }

        if (loadFromCache) {
            List<RelayTeam> relayTeams = relayTeamList == null ? null : relayTeamList.get(String.valueOf(meetId));
            // A cached empty list counts as a hit, so a meet with no teams does not trigger a
            // fetch.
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
                    // Teams get their ids before being cached, so later lookups see them.
                    relayTeamList.put(String.valueOf(meetId), relayTeams);
                    return relayTeams;
                }
                // A null response becomes an empty list that is not cached, so the next cached
                // call fetches again.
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

    /**
     * Fetches the relay swimmer teams of one event; nothing is cached.
     */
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

        // Approval is setSwimmersStatusInEvent with isApproved true.
        setSwimmersStatusInEvent(meetId, swimmerAuditInfoList, true, listener);
    }

    public static void unApproveSwimmersInEvent(final int meetId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
                              final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {

        // Unapproval is setSwimmersStatusInEvent with isApproved false.
        setSwimmersStatusInEvent(meetId, swimmerAuditInfoList, false, listener);
    }

    public static void applyAllEventsOfSwimmerChanges(final int meetId, final int swimmerMemberId,
                                           final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                           final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
        // No declaration email and no sign-up notes, which selects the service call without notes.
        applyAllEventsOfSwimmerChanges(meetId, swimmerMemberId, swimmerAuditInfoList, false, null, listener);
    }

    /**
     * Sends every event change of one swimmer in one request, one parameter entry per audit item.
     */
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
                    // getEntryTimeCourse() is dereferenced, so each event in the list needs an
                    // entry course.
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
        // A final copy so the anonymous task can read the array.
        final MeetParam[] meetParams= params;
        Invoker.invoke(new Task<Void, SwimmersAuditResponse>() {

            @Override
            public SwimmersAuditResponse operate(final Void... ds) throws Exception {
                SwimmersAuditResponse response;
                // Non-null notes, even empty ones, choose the call that sends notes; null notes
                // choose the call without them.
                if (signupNotes != null) {
                    response = ServiceFactory.get(IMeetService.class)
                            .applyAllEventsOfSwimmerChanges(meetId, swimmerMemberId, sendDeclareEmail, signupNotes, meetParams);
                } else {
                    response = ServiceFactory.get(IMeetService.class)
                            .applyAllEventsOfSwimmerChangesWithoutNotes(meetId, swimmerMemberId, sendDeclareEmail, meetParams);
                }

                // Success is either an empty request answered by an empty response, or a response
                // that reports success; anything else returns null.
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
                    // A null result becomes an error with an empty message.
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
        }, (IProgressWatcher) null);
    }

    /**
     * Sends the changes of several swimmers in one event in one request, one parameter entry per
     * audit item.
     */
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
                    // Uses the id of the course object when present, else the stored course id.
                    if (swimmer.getEntryTimeCourse() != null) {
                        params[index].put("entryTimeCourseId", swimmer.getEntryTimeCourse().getId());
                    } else {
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

                // Only a response that reports success is returned; otherwise the listener gets an
                // error with an empty message.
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
        }, (IProgressWatcher) null);
    }

    /**
     * Approves or unapproves swimmer and event pairs in one request and parses the raw string
     * reply into a SwimmersAuditResponse.
     */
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
                    // One entry per audit item, each naming the event number and member id.
                    MeetParam[] meetParams = new MeetParam[swimmerAuditInfoList.size()];
                    int i = 0;
                    for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                        meetParams[i] = new MeetParam();
                        meetParams[i].put("eventNumber",swimmerAuditInfo.getEventNumber());
                        meetParams[i].put("memberId", swimmerAuditInfo.getMemberId());
                        i++;
                    }
                    // The service returns raw text, which is parsed on the main thread in
                    // updateUI.
                    return isApproved ? ServiceFactory.get(IMeetService.class).approveSwimmersInEvent(meetId, meetParams)
                            : ServiceFactory.get(IMeetService.class).unApproveSwimmersInEvent(meetId, meetParams);
                }
                // A null list gives an empty string, and updateUI then calls neither onResponse
                // nor onError.
                return "";
            }

            @Override
            public void updateUI(String result) {
                if (listener != null && !TextUtils.isEmpty(result)) {
                    // A bare JSON array is wrapped so it parses into the response's items
                    String jsonStr = result.startsWith("[")?
                            "{\"items\":"+ result +"}" :
                            result;
                    // Parsed with Gson into SwimmersAuditResponse; isSuccess decides between
                    // onResponse and onError with an empty message.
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
                    // Uses the localized message of the exception.
                    listener.onError(ex.getLocalizedMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Saves heat and lane for the swimmers or relay teams of one event, marked as forced.
     */
    public static void saveEventAssignments(final int meetId, final String eventNumber, final List<RMEventAssignment> assignments,
                                            final boolean isSwimmerAssignment, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {

            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... params) throws Exception {
                // One entry per assignment in the same order; a null assignment leaves an empty
                // entry in its slot.
                MeetParam[] eventAssignments = new MeetParam[assignments.size()];
                int i = 0;
                for (RMEventAssignment assignment : assignments) {
                    eventAssignments[i] = new MeetParam();
                    if (assignment != null) {
                        if (isSwimmerAssignment)
                            eventAssignments[i].put("memberId", assignment.getMemberId());
                        else {
                            // The team is looked up in the relay team cache, so getAllRelayTeams
                            // must have run for this meet; a team not found there is sent as
                            // "N/A".
                            RelayTeam relayTeam = getRelayTeamByName(meetId, eventNumber, assignment.getName());
                            if (relayTeam != null) {
                                eventAssignments[i].put("teamName", relayTeam.getTeamName());
                            } else {
                                eventAssignments[i].put("teamName", "N/A");
                            }
                        }
                        eventAssignments[i].put("lane", assignment.getLane());
                        eventAssignments[i].put("heat", assignment.getHeat());
                        // Every assignment is sent with forced set to true.
                        eventAssignments[i].put("forced", true);
                    }
                    i++;
                }
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                // The flag picks the swimmer assignment call or the relay assignment call.
                return isSwimmerAssignment ? meetService.saveEventAssignments(meetId, eventNumber, eventAssignments)
                        : meetService.saveEventRelaysAssignments(meetId, eventNumber, eventAssignments);
            }

            @Override
            public void onPrepare() {
                // Calls the Task's own onPrepare before notifying the listener.
                super.onPrepare();

                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(BaseArrayResponse<EventAuditInfo> response) {
                // A null or unsuccessful response becomes one fixed error message.
                if (response != null && response.isSuccess() && listener != null) {
                    listener.onResponse(response);
                } else if (listener != null)
                    listener.onError("Assign Heat/Lane to swimmers failed!");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // The exception message is read as JSON with a "reason" field; e.g. a reason "Meet
                // locked: Touchpad meet" gives "Can not assign heat/lane! This meet is a Touchpad
                // meet", any other reason gives the does-not-allow text, and text that is not JSON
                // keeps the default message.
                String errorMsg = "Can not assign heat/lane!";
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    try {
                        JSONObject jsonObj = new JSONObject(ex.getMessage());
                        String reason = jsonObj.getString("reason");
                        int touchpadIdx = reason.indexOf("Touchpad");
                        if (touchpadIdx >= 0)
                            errorMsg = "Can not assign heat/lane! This meet is a " + reason.substring(touchpadIdx);
                        else errorMsg = "Can not assign heat/lane!" + " This meet does not allow to assign swimmers.";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (listener != null)
                    listener.onError(errorMsg);
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Saves heat and lane of one swimmer across several events, marked as forced.
     */
    public static void saveMemberEventAssignments(final int meetId, final int memberId, final List<EventAssignment> assignments,
                                                  final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {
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
            public BaseArrayResponse<EventAuditInfo> operate(Void... params) throws Exception {
                // A null list sends nothing and returns null, which reaches the listener as the
                // failure message.
                if (assignments != null) {
                    MeetParam[] memberEventAssignments = new MeetParam[assignments.size()];
                    int i = 0;
                    for (EventAssignment a : assignments) {
                        memberEventAssignments[i] = new MeetParam();
                        memberEventAssignments[i].put("eventNumber", a.getEventNumber());
                        memberEventAssignments[i].put("heat", a.getHeat());
                        memberEventAssignments[i].put("lane", a.getLane());
                        memberEventAssignments[i].put("forced", true);
                        i++;
                    }
                    IMeetService meetService = ServiceFactory.get(IMeetService.class);
                    return meetService.saveMemberEventAssignments(meetId, memberId, memberEventAssignments);
                }
                return null;
            }

            @Override
            public void updateUI(BaseArrayResponse<EventAuditInfo> response) {
                if (response != null && listener != null) {
                    // On a failed response each item that failed is collected as "#" plus its
                    // event number.
                    if (response.isSuccess())
                        listener.onResponse(response);
                    else {
                        List<String> errors = new ArrayList<>();
                        for (EventAuditInfo item : response) {
                            if (!item.isSuccess())
                                errors.add("#" + item.getEventNumber());
                        }
                        // E.g. events 3 and 7 failing give "Assign Heat/Lane to swimmer
                        // failed!Make sure this swimmer is approved in the following event(s): #3,
                        // #7".
                        String msg = "Assign Heat/Lane to swimmer failed!";
                        if (errors.size() > 0)
                            msg += "Make sure this swimmer is approved in the following event(s): " + StringUtils.join(errors, ", ");
                        listener.onError(msg);
                    }
                } else if (listener != null) {
                    listener.onError("Assign Heat/Lane to swimmer failed!");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Same reason parsing as saveEventAssignments, with "swimmer" in the
                // does-not-allow text.
                String errorMsg = "Can not assign heat/lane!";
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    try {
                        JSONObject jsonObj = new JSONObject(ex.getMessage());
                        String reason = jsonObj.getString("reason");
                        int touchpadIdx = reason.indexOf("Touchpad");
                        if (touchpadIdx >= 0)
                            errorMsg = "Can not assign heat/lane! This meet is a " + reason.substring(touchpadIdx);
                        else errorMsg = "Can not assign heat/lane!" + " This meet does not allow to assign swimmer.";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (listener != null)
                    listener.onError(errorMsg);
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Relay events go to the relay team loader, others to the swimmer loader.
     */
    public static void getEventAssignments(final int meetId, final String eventNumber, final boolean isRelayEvent, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        if (isRelayEvent)
            getRelayTeamAssignments(meetId, eventNumber, listener, progressWatcher);
        else
            getSwimmerAssignments(meetId, eventNumber, listener, progressWatcher);
    }

    /**
     * Loads relay team heat and lane assignments of one event and pairs each with its cached relay
     * team.
     */
    public static void getRelayTeamAssignments(final int meetId, final String eventNumber, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {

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
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<RelayTeamAssignment> assignes = meetService.getRelayTeamAssignments(meetId, eventNumber);
                if (assignes != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    for (RelayTeamAssignment a : assignes) {
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        rmEventAssignment.setEventNumber(eventNumber);
                        // Assignments whose team is not in the relay team cache are dropped, so
                        // the relay teams of the meet must be loaded first.
                        RelayTeam relayTeam = getRelayTeamByName(meetId, eventNumber, a.getTeamName());
                        if (relayTeam == null)
                            continue;
                        // Fills member details missing from the cached team with those of the
                        // assignment, changing the cached team itself.
                        relayTeam.updateMissingMemberInfo(a);
                        rmEventAssignment.setRelayTeamId(relayTeam.getId());
                        rmEventAssignment.setTeamName(relayTeam.getTeamName());
                        List<RelayTeamAssignment.RelayTeamMemberAssignment> listMember = a.getMembers();
                        rmEventAssignment.setListMember(listMember);
                        results.add(rmEventAssignment);
                    }

                    // Sorted by team name ignoring case when there is more than one.
                    if (results.size() > 1)
                        Collections.sort(results, new Comparator<RMEventAssignment>() {
                            @Override
                            public int compare(RMEventAssignment lhs, RMEventAssignment rhs) {
                                return lhs.getTeamName().compareToIgnoreCase(rhs.getTeamName());
                            }
                        });
                    return results;
                }
                return null;
            }

            @Override
            public void updateUI(List<RMEventAssignment> response) {
                // A null result is reported as "Not assigned yet".
                if (response != null && listener != null) listener.onResponse(response);
                else if (listener != null) listener.onError("Not assigned yet");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads the swimmer assignments of one event and rebuilds approvedEventSwimmers from them.
     */
    public static void getSwimmerAssignments(final int meetId, final String eventNumber, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignments = meetService.getSwimmerAssignments(meetId, eventNumber);
                if (assignments != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    // A new list on each successful load, filled as assignments are read.
                    approvedEventSwimmers = new ArrayList<>();
                    for (SwimmerAssignment a : assignments) {
                        if (a == null)
                            continue;
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        rmEventAssignment.setEventNumber(eventNumber);
                        rmEventAssignment.setMemberId(a.getMemberId());
                        results.add(rmEventAssignment);

                        // With a roster, swimmers come from it; without one, they are built from
                        // cached members or the assignment.
                        if (currentMeetSwimmers != null) {
                            Swimmer originalSwimmer = new Swimmer();
                            originalSwimmer.setMemberId(a.getMemberId());
                            // indexOf compares with Swimmer.equals, so this probe, which carries
                            // only the member id, finds a roster entry only if equals matches on
                            // that id.
                            int index = currentMeetSwimmers.indexOf(originalSwimmer);
                            if (index >= 0) {
                                originalSwimmer = currentMeetSwimmers.get(index);
                                // For NAA users a roster swimmer with age 0 takes its qualified
                                // age, changing the roster entry itself.
                                if (CacheDataManager.isNAAUser()) {
                                    if (originalSwimmer.getAge() == 0)
                                        originalSwimmer.setAge(originalSwimmer.getQualifiedAge());
                                }
                                approvedEventSwimmers.add(originalSwimmer);
                                // Makes sure a member exists in the cache for the approved
                                // swimmer.
                                Member m = CacheDataManager.getMemberById(originalSwimmer.getMemberId(), true);
                                if (m == null) {
                                    // A default member is made; NAA users get it filled from the
                                    // swimmer and cached, others ask for its detail through
                                    // UserDataManager.
                                    m = ApplicationDataManager.createDefaultMember(originalSwimmer.getMemberId());
                                    if (CacheDataManager.isNAAUser()) {
                                        m.setFirstName(originalSwimmer.getFirstName());
                                        m.setLastName(originalSwimmer.getLastName());
                                        m.setAge(originalSwimmer.getQualifiedAge());
                                        UserDataManager.addCachedMemberIfNotExist(m);
                                    } else {
                                        UserDataManager.getMemberDetail(m, null, null);
                                    }
                                }
                            }
                        } else {
                            // Without a roster, the cached member is used, or one made from the
                            // assignment.
                            Member m = CacheDataManager.getMemberById(a.getMemberId(), true);
                            if (m == null) {
                                m = a.toMember();
                            }
                            Swimmer s = new Swimmer(m);
                            s.setQualifiedAge(a.getQualifiedAge());
                            s.setAge(a.getAge());
                            approvedEventSwimmers.add(s);
                        }
                    }
                    return results;
                }
                return null;
            }

            @Override
            public void updateUI(List<RMEventAssignment> response) {
                if (response != null && listener != null) listener.onResponse(response);
                else if (listener != null) listener.onError("Not assigned yet");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    public static void getRunmeetAssignments(final int meetId, final int memberId, final String relayTeamName, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        // A positive member id selects the swimmer's assignments; 0 or below selects the relay
        // team's.
        if (memberId > 0)
            getSwimmerAssignments(meetId, memberId, listener, progressWatcher);
        else
            getRelayAssignments(meetId, relayTeamName, listener, progressWatcher);
    }

    /**
     * Loads every event assignment of one swimmer at a meet, sorted by event number.
     */
    public static void getSwimmerAssignments(final int meetId, final int memberId, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignments = meetService.getSwimmerAssignments(meetId, memberId);
                if (assignments != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    for (SwimmerAssignment a : assignments) {
                        // A relay assignment, found by "relay" in its title in any case, is
                        // skipped when it has no team name.
                        if (a.getEventTitle().toLowerCase().contains("relay")) {
                            String teamName = a.getTeamName();
                            if (TextUtils.isEmpty(teamName))
                                continue;
                        }
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        rmEventAssignment.setMemberId(a.getMemberId());
                        results.add(rmEventAssignment);
                    }

                    // Sorted by numeric event number when there is more than one.
                    if (results.size() > 1)
                        Collections.sort(results, new Comparator<RMEventAssignment>() {
                            @Override
                            public int compare(RMEventAssignment lhs, RMEventAssignment rhs) {
                                return lhs.getEventNo() - rhs.getEventNo();
                            }
                        });

                    return results;
                }
                return null;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(List<RMEventAssignment> response) {
                if (response != null && listener != null) listener.onResponse(response);
                else if (listener != null) listener.onError("Not assigned yet");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads every event assignment of one relay team, sorted by event number.
     */
    public static void getRelayAssignments(final int meetId, final String relayTeamName, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignments = meetService.getRelayAssignments(meetId, relayTeamName);
                if (assignments != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    for (EventAssignment a : assignments) {
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        // The requested team name is set on each result.
                        rmEventAssignment.setTeamName(relayTeamName);
                        results.add(rmEventAssignment);
                    }
                    if (results.size() > 1)
                        Collections.sort(results, new Comparator<RMEventAssignment>() {
                            @Override
                            public int compare(RMEventAssignment lhs, RMEventAssignment rhs) {
                                return lhs.getEventNo() - rhs.getEventNo();
                            }
                        });
                    return results;
                }
                return null;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(List<RMEventAssignment> response) {
                if (response != null && listener != null) listener.onResponse(response);
                else if (listener != null) listener.onError("Not assigned yet");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null) listener.onError(ex.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Removes the given races from the matching session entries and persists the list.
     */
    public static void deleteHistoricalTimeRaceResults(final List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo inputTimeRaceResultInfoItem : timeRaceResultInfoList) {
            for (TimeRaceResultInfo tmpItem : sessionTimeRaceResultInfoList) {
                // An entry matches when member id or relay team name is the same, and meet id and
                // event number (ignoring case) are the same; each relay team name must be
                // non-null.
                if ((tmpItem.getMemberId() == inputTimeRaceResultInfoItem.getMemberId() || tmpItem.getRelayTeamName().equals(inputTimeRaceResultInfoItem.getRelayTeamName())) && tmpItem.getMeetId() == inputTimeRaceResultInfoItem.getMeetId() && tmpItem.getEventNumber().equalsIgnoreCase(inputTimeRaceResultInfoItem.getEventNumber())) {
                    for (RaceResult rr : inputTimeRaceResultInfoItem.getRaces()) {
                        // List.remove uses RaceResult.equals to find each race.
                        tmpItem.getRaces().remove(rr);
                    }
                }
            }
        }
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        // The whole session list is persisted through ApplicationDataManager after the removals.
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    /**
     * Keeps, for each input item, its latest audited race and stores the item in the session list,
     * replacing an entry for the same race or appending a new one.
     */
    public static void updateHistoricalTimeRaceResults(final List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo inputTimeRaceResultInfoItem : timeRaceResultInfoList) {
            // clear all raceResult except latest audited in this inputTimeRaceResultInfoItem
            List<RaceResult> selectedRaceResultList = new ArrayList<>();
            int latestRaceNumber = -1;
            RaceResult latestRaceResult = null;
            // Among audited races the highest race number wins, e.g. races 1 and 2 audited and
            // race 3 not gives race 2.
            for (RaceResult rr : inputTimeRaceResultInfoItem.getRaces()) {
                if (rr.isResultAudited()) {
                    if (rr.getRaceNumber() > latestRaceNumber) {
                        latestRaceResult = rr;
                        latestRaceNumber = rr.getRaceNumber();
                    }
                }
            }

            // An item with no audited race is left out: it is neither trimmed nor stored.
            if (latestRaceResult != null) {
                selectedRaceResultList.add(latestRaceResult);
                // The input item is changed in place to hold just that one race.
                inputTimeRaceResultInfoItem.setRaces(selectedRaceResultList);
                int foundTimeRaceResultInfoIndex = -1;
                for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                    TimeRaceResultInfo tmpItem = sessionTimeRaceResultInfoList.get(i);
                    // A stored entry matches on member or team, meet, event number and the same
                    // single race number; e.g. member 5, event "3", race 2 replaces the stored
                    // race 2 entry, while race 3 is appended.
                    if ((tmpItem.getMemberId() == inputTimeRaceResultInfoItem.getMemberId() || tmpItem.getRelayTeamName().equals(inputTimeRaceResultInfoItem.getRelayTeamName())) && tmpItem.getMeetId() == inputTimeRaceResultInfoItem.getMeetId() && tmpItem.getEventNumber().equalsIgnoreCase(inputTimeRaceResultInfoItem.getEventNumber()) && tmpItem.getRaces().size() == 1 && inputTimeRaceResultInfoItem.getRaces().size() == 1 && tmpItem.getRaces().get(0).getRaceNumber() ==
                            inputTimeRaceResultInfoItem.getRaces().get(0).getRaceNumber()) {
                        foundTimeRaceResultInfoIndex = i;
                        break;
                    }

                }
                if (foundTimeRaceResultInfoIndex >= 0) {
                    sessionTimeRaceResultInfoList.set(foundTimeRaceResultInfoIndex, inputTimeRaceResultInfoItem);
                } else {
                    sessionTimeRaceResultInfoList.add(inputTimeRaceResultInfoItem);
                }
            }
        }
        // Persisted even when no item was stored.
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    /**
     * Saves the race results of one event, swimmer or relay, with splits, in one request.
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
                        // A null info leaves an empty entry in its slot.
                        if (timeRaceResultInfo != null) {
                            // Swimmer results are keyed by member id, relay results by team name.
                            if (timeRaceResultInfo.isSwimmerTimeRace()) {
                                meetParams[i].put("memberId", timeRaceResultInfo.getMemberId());
                            } else 
                                meetParams[i].put("teamName", timeRaceResultInfo.getRelayTeamName());

                            if (timeRaceResultInfo.getRaces() != null) {
                                MeetParam[] raceParams = new MeetParam[timeRaceResultInfo.getRaces().size()];
                                int j = 0;
                                for (RaceResult raceResult : timeRaceResultInfo.getRaces()) {
                                    raceParams[j] = new MeetParam();

                                    raceParams[j].put("raceNumber", raceResult.getRaceNumber());
                                    raceParams[j].put("heat", raceResult.getHeat());
                                    raceParams[j].put("lane", raceResult.getLane());
                                    raceParams[j].put("total", raceResult.getTotal());
                                    // Splits are sent as an Integer array, so each race needs a
                                    // non-null splits list.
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

                    // The flag picks the relay team call or the swimmer call.
                    if (isRelayEvent)
                        result = iMeetService.saveRelayTeamTimeRaceResults(meetId, eventNumber, meetParams);
                    else
                        result = iMeetService.saveTimeRaceResults(meetId, eventNumber, meetParams);

                    // Only a successful response is returned; null or failure reaches the listener
                    // as "Can not save results".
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
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static List<EventType> getEventTypes(int meetId){
        // Null for a meet whose event types were not loaded.
        return eventTypes.get(String.valueOf(meetId));
    }

    public static void setEventTypes(int meetId, List<EventType> types){
        eventTypes.put(String.valueOf(meetId), types);
    }

    /**
     * Makes sure a meet's event types are cached; the listener only gets "success", and callers
     * read the types with getEventTypes.
     */
    public static void getAllEventType(final int meetId, final BaseDataManager.DataManagerListener<String> listener){
        if (listener != null) {
            listener.onPrepare();
        }
        final List<EventType> eventTypes = getEventTypes(meetId);
        // Any cached list, even an empty one, answers at once.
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
                if (types != null){
                    // Cached before being returned, so getEventTypes finds them when the listener
                    // is called.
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

    /**
     * Removes meets on the server by id; the meetList cache is not changed here.
     */
    public static void removeMeets(final List<Integer> meetIds, final BaseDataManager.DataManagerListener<String> listener){
        if (listener != null) { listener.onPrepare();}
        Task<Void, RemoveMeetsResponse> task = new Task<Void, RemoveMeetsResponse>() {
            @Override
            public RemoveMeetsResponse operate(Void... voids) throws Exception {
                IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                MeetParam meetParam = new MeetParam();
                // meetIds must be non-null.
                meetParam.put("meetIds", meetIds.toArray(new Integer[]{}));
                RemoveMeetsResponse response = iMeetService.removeMeets(meetParam);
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
     * Declines one swimmer with notes and asks the server to send the declaration email.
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

    /**
     * Declines several swimmers, given as numeric id strings, without the declaration email.
     */
    public static void declineSwimmers(final int meetId, final List<String> swimmerIds, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = new SwimmerStatusInfo();
            // Integer.parseInt throws NumberFormatException for an id that is not a number.
            info.setMemberId(Integer.parseInt(id));
            info.setSignupStatus("declined");
            info.setSignupNotes(notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Builds a "committed" status for one swimmer, with days and sessions set only when given.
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

    /**
     * Commits one swimmer for the given days and sessions without the declaration email.
     */
    public static void commitSwimmerIntoMeetWithDaySessions(final int meetId, final int swimmerId, final List<Integer> days, final List<Integer> sessions, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(swimmerId, days, sessions, notes);
        swimmerStatusInfoList.add(info);
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits several swimmers, given as numeric id strings, for the same days and sessions.
     */
    public static void commitSwimmerIntoMeetWithDaySessions(final int meetId, final List<String> swimmerIds, final List<Integer> days, final List<Integer> sessions, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(Integer.parseInt(id), days, sessions, notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits several swimmers without days or sessions.
     */
    public static void commitSwimmers(final int meetId, final List<String> swimmerIds, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        for (String id : swimmerIds) {
            SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(Integer.parseInt(id), null, null, notes);
            swimmerStatusInfoList.add(info);
        }
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, listener);
    }

    /**
     * Commits one swimmer to the given event numbers and asks for the declaration email.
     */
    public static void commitSwimmer(final int meetId, final int swimmerId, final List<String> eventNumbers, String notes, final BaseDataManager.DataManagerListener<String> listener){
        List<SwimmerStatusInfo> swimmerStatusInfoList = new ArrayList<>();
        SwimmerStatusInfo info = createDaySessionsSwimmerStatusInfo(swimmerId, null,null, notes);
        info.setEventNumbers(eventNumbers);
        swimmerStatusInfoList.add(info);

        changeSwimmersStatuses(meetId, swimmerStatusInfoList, true, listener);
    }

    public static void changeSwimmersStatuses(final int meetId, final List<SwimmerStatusInfo> swimmerStatusInfoList, final BaseDataManager.DataManagerListener<String> listener){
        // Defaults to no declaration email.
        changeSwimmersStatuses(meetId, swimmerStatusInfoList, false, listener);
    }

    /**
     * Sends sign-up status changes for several swimmers in one request; the listener gets
     * "Success" or one fixed error.
     */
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
                        // A null info leaves an empty entry in its slot.
                        if (info != null) {
                            meetParams[i].put("memberId", info.getMemberId());
                            meetParams[i].put("signupStatus", info.getSignupStatus());
                            meetParams[i].put("notes", info.getSignupNotes());

                            // Days and sessions are paired by position, e.g. days [1, 1, 2] and
                            // sessions [1, 2, 1] give day 1 session 1, day 1 session 2, day 2
                            // session 1; the array length comes from the session count.
                            ArrayMap<String, Integer>[] daySessionArr = new ArrayMap[info.getSessions() != null ? info.getSessions().size(): 0];
                            if (info.getDays() != null && info.getSessions() != null && info.getDays().size() > 0 && info.getSessions().size() > 0) {
                                int j = 0;
                                for (int k = 0; k < info.getDays().size(); k++) {
                                    daySessionArr[j] = new ArrayMap<>();
                                    daySessionArr[j].put("day", info.getDays().get(k));
                                    daySessionArr[j].put("session", info.getSessions().get(k));
                                    j++;
                                }
                            }
                            meetParams[i].put("daySessions", daySessionArr);
                            // getEventNumbers() is read on every info, so it must be non-null;
                            // event numbers are sent only when there is at least one.
                            if (info.getEventNumbers().size() > 0)
                                meetParams[i].put("eventNumbers", info.getEventNumbers().toArray(new String[]{}));
                        }
                        i++;
                    }


                    // Only a successful response is returned; the listener then gets "Success".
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
            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError("Can not update swimmer status");
                return true;
            }

        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Answers with one swimmer's result events at a meet and refreshes their official results
     * before answering.
     */
    public static void getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener){
        if (listener != null) {
            listener.onPrepare();
        }
        List<MeetEvent> eventResults = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
        // A non-empty cached list skips the event fetch but still refreshes its results.
        if (eventResults != null && eventResults.size() > 0){
            // The cached events are passed on whether the refresh succeeds or fails, since the
            // refresh rewrites their result lists in place.
            getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId, new BaseDataManager.DataManagerListener<List<MeetResult>>() {
                @Override
                public void onResponse(List<MeetResult> meetResults) {
                    if (listener != null)
                        listener.onResponse(eventResults);
                }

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
                    // Cached under the same key before the refresh, which reads that cache to
                    // place the results.
                    meetResultsSwimmerEventsList.put(String.format("%s_%s", meetId, swimmerOrgId), results);
                }
                return results;
            }

            @Override // run in main thread to update UI
            public void updateUI(List<MeetEvent> results) {
                // A null result reaches no listener callback after onPrepare.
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
     * Fetches a swimmer's official results at a meet and spreads them over the cached result
     * events.
     */
    public static void getSwimmerMeetResultOfficialResults(final int meetId, final String swimmerOrgId, final BaseDataManager.DataManagerListener<List<MeetResult>> listener){
        Task<Void, List<MeetResult>> task = new Task<Void, List<MeetResult>>() {
            @Override
            public List<MeetResult> operate(Void... voids) throws Exception { // run in another thread
                IMeetService iMeetService = ServiceFactory.get(IMeetService.class);
                List<MeetResult> meetResults;
                meetResults = iMeetService.getSwimmerMeetResultOfficialResults(meetId, swimmerOrgId);
                if (meetResults != null) {
                    List<MeetEvent> eventList = getSwimmerMeetResultEventsList(meetId, swimmerOrgId);
                    // Only when cached events exist; each event's results are cleared first so
                    // results are not doubled.
                    if (eventList != null && eventList.size() > 0) {
                        for (MeetEvent ev : eventList)
                            ev.getMeetResults().clear();

                        for (MeetResult res : meetResults) {
                            for (int i = 0; i < eventList.size(); i++) {
                                // A result goes to the first event whose title equals its event
                                // title ignoring case; results with no matching event are still
                                // returned but not placed.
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

    /**
     * Deletes race results of one event on the server and, on success, removes them from the
     * session list.
     */
    public static void deleteSwimmerTimeRaceResults(final int meetId, final String eventNumber, final boolean isRelayEvent,  final List<TimeRaceResultInfo> timeRaceResultInfoList, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Task<Void, BaseArrayResponse<TimeRaceResultInfo>> task = new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
            @Override
            public BaseArrayResponse<TimeRaceResultInfo> operate(Void... voids) throws Exception {
                if (timeRaceResultInfoList != null) {
                    // Sends an analytics event before building the request.
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "delete_results");
                    MeetParam[] meetParams = new MeetParam[timeRaceResultInfoList.size()];
                    int i = 0;

                    for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
                        meetParams[i] = new MeetParam();
                        // Each info must be non-null here, unlike in deleteTimeRaceResults.
                        if (timeRaceResultInfo.isSwimmerTimeRace()) {
                            meetParams[i].put("memberId", timeRaceResultInfo.getMemberId());
                        } else
                            meetParams[i].put("teamName", timeRaceResultInfo.getRelayTeamName());

                        List<Integer> raceNumbers = new ArrayList<>();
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

                    // The session list is changed only after the server reports success.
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

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null)
                    listener.onError("Can not delete results");
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }
    /**
     * Deletes race results across events of a meet, each entry naming its own event number.
     */
    public static void deleteTimeRaceResults(final int meetId, final boolean isRelayEvent,
                                             final List<TimeRaceResultInfo> timeRaceResultInfoList,
                                             final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Task<Void, BaseArrayResponse<TimeRaceResultInfo>> task = new Task<Void, BaseArrayResponse<TimeRaceResultInfo>>() {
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
            public BaseArrayResponse<TimeRaceResultInfo> operate(Void... params) throws Exception {
                if (timeRaceResultInfoList != null) {
                    MeetParam[] deleteParams = new MeetParam[timeRaceResultInfoList.size()];
                    int i = 0;
                    for (TimeRaceResultInfo info : timeRaceResultInfoList) {
                        deleteParams[i] = new MeetParam();
                        if (info != null) {
                            // individual results are identified by member, relay results by team name
                            if (info.isSwimmerTimeRace()) {
                                deleteParams[i].put("memberId", info.getMemberId());
                            } else {
                                deleteParams[i].put("teamName", info.getRelayTeamName());
                            }
                            List<Integer> raceNumbers = new ArrayList<>();
                            for (RaceResult raceResult : info.getRaces()) {
                                raceNumbers.add(raceResult.getRaceNumber());
                            }
                            deleteParams[i].put("raceNumbers", raceNumbers.toArray(new Integer[0]));
                            // The event number is sent per entry, since one request can span
                            // several events.
                            deleteParams[i].put("eventNumber", info.getEventNumber());
                        }
                        i++;
                    }
                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    BaseArrayResponse<TimeRaceResultInfo> response;
                    if (isRelayEvent) {
                        response = service.deleteRelayTimeRaceResults(meetId, deleteParams);
                    } else {
                        response = service.deleteTimeRaceResults(meetId, deleteParams);
                    }
                    if (response != null && response.isSuccess()) {
                        // Session history is updated only after the server reports success.
                        deleteHistoricalTimeRaceResults(timeRaceResultInfoList);
                        return response;
                    }
                }
                return null;
            }

            @Override
            public void updateUI(BaseArrayResponse<TimeRaceResultInfo> results) {
                if (results != null && listener != null) {
                    listener.onResponse(results);
                } else if (listener != null) {
                    listener.onError("Can not delete results");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError("Can not delete results");
                }
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Builds one age group per distinct low and high age pair, sorted by low age.
     */
    public static List<AgeGroup> getMeetResultsEventAgeGroups(List<MeetEvent> eventList) {
        List<String> ageGroupList = new ArrayList<>();
        List<AgeGroup> resultAgeGroup = new ArrayList<>();
        for (MeetEvent meetEvent : eventList) {
            // The key joins low and high age, e.g. 9 and 10 give "9_10", so repeated ranges add
            // one group.
            String ageGroupStr = String.format("%d_%d", meetEvent.getAgeLow(), meetEvent.getAgeHigh());

            //If MeetEventList contains the same 'ageGroupStringValue' in the 'ageGroupList', then ignore it.
            //If not, add it to 'ageGroupList' and add a new AgeGroup for this age range to 'resultAgeGroup'
            if (!ageGroupList.contains(ageGroupStr)) {
                ageGroupList.add(ageGroupStr);

                // Each group gets an id from Utils.getRandomInt().
                AgeGroup ageGroup = new AgeGroup(Utils.getRandomInt(), meetEvent.getAgeLow(), meetEvent.getAgeHigh());
                resultAgeGroup.add(ageGroup);
            }
        }

        Comparator<AgeGroup> ageGroupComparator = new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup ageGroup, AgeGroup t1) {
                // Groups with the same low age, such as 9-10 and 9-12, keep their first-seen order
                // because Collections.sort is stable.
                return ageGroup.getAgeLow() - t1.getAgeLow();
            }
        };
        //Sort resultAgeGroup using 'ageGroupComparator'
        Collections.sort(resultAgeGroup, ageGroupComparator);

        return resultAgeGroup;
    }

    /**
     * Builds the meet's distinct age groups, stores them for the meet and as current, and returns
     * their names in low-age order.
     */
    public static List<String> getRunMeetEventAgeGroups(int meetId, List<MEMeetEvent> eventList) {
        List<String> ageGroupList = new ArrayList<>();
        currentRunmeetAgeGroups = new ArrayList<>();
        for (MEMeetEvent meetEvent : eventList) {
            String ageGroupStr = String.format("%d_%d", meetEvent.getAgeLow(), meetEvent.getAgeHigh());
            if (!ageGroupList.contains(ageGroupStr)) {
                ageGroupList.add(ageGroupStr);

                AgeGroup ageGroup = new AgeGroup(Utils.getRandomInt(), meetEvent.getAgeLow(), meetEvent.getAgeHigh());
                currentRunmeetAgeGroups.add(ageGroup);
            }
        }

        Comparator<AgeGroup> ageGroupComparator = new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup ageGroup, AgeGroup t1) {
                return ageGroup.getAgeLow() - t1.getAgeLow();
            }
        };
        Collections.sort(currentRunmeetAgeGroups, ageGroupComparator);
        // Stored for the meet and also kept as the current list.
        runmeetAgeGroups.put(String.valueOf(meetId), currentRunmeetAgeGroups);

        // The key list is reused to hold the group names.
        ageGroupList.clear();
        for (int i = 0; i < currentRunmeetAgeGroups.size(); i++) {
            ageGroupList.add(currentRunmeetAgeGroups.get(i).getName());
        }

        return ageGroupList;
    }

    /**
     * Rebuilds the shared distance, stroke and race type options from the events of one meet.
     */
    public static void getRunMeetEventDistanceStrokeRaceType(List<MEMeetEvent> eventList) {
        currentRunmeetDistance.clear();
        currentRunmeetStroke.clear();
        currentRunmeetRaceType.clear();

        List<Integer> distanceNumberList = new ArrayList<>();
        List<String> strokeStringList = new ArrayList<>();
        List<String> raceTypeStringList = new ArrayList<>();
        for (MEMeetEvent meetEvent : eventList) {
            // Distinct distances compared as boxed integers.
            if (!distanceNumberList.contains(meetEvent.getDistance())) {
                distanceNumberList.add(meetEvent.getDistance());

                // The third argument tells the lists apart: 0 for distance, 1 for stroke, 2 for
                // race type options.
                DistanceStrokeRaceType distanceStroke = new DistanceStrokeRaceType(
                        Utils.getRandomInt(),
                        String.valueOf(meetEvent.getDistance()),
                        0);
                currentRunmeetDistance.add(distanceStroke);
            }
            if (!strokeStringList.contains(meetEvent.getStroke())) {
                strokeStringList.add(meetEvent.getStroke());

                DistanceStrokeRaceType distanceStroke = new DistanceStrokeRaceType(
                        Utils.getRandomInt(),
                        meetEvent.getStroke(),
                        1);
                currentRunmeetStroke.add(distanceStroke);
            }
            // Each race type code is recorded once; codes other than "I" and "R" add no option.
            if (!raceTypeStringList.contains(meetEvent.getRaceType())) {
                raceTypeStringList.add(meetEvent.getRaceType());

                if (meetEvent.getRaceType().equalsIgnoreCase("I")) {
                    DistanceStrokeRaceType distanceStroke = new DistanceStrokeRaceType(
                            Utils.getRandomInt(),
                            "Individual",
                            2);
                    currentRunmeetRaceType.add(distanceStroke);
                }
                if (meetEvent.getRaceType().equalsIgnoreCase("R")) {
                    DistanceStrokeRaceType distanceStroke = new DistanceStrokeRaceType(
                            Utils.getRandomInt(),
                            "Relays",
                            2);
                    currentRunmeetRaceType.add(distanceStroke);
                }
            }
        }

        Comparator<FilterOption> filterOptionComparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption filterOption, FilterOption t1) {
                return filterOption.getName().compareTo(t1.getName());
            }
        };

        Comparator<FilterOption> distanceComparator = new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption filterOption, FilterOption t1) {
                // The distance name was built from an int, so parsing it back gives numeric order,
                // e.g. 100, 50, 200 becomes 50, 100, 200 instead of the text order 100, 200, 50.
                return Integer.valueOf(filterOption.getName()) - Integer.valueOf(t1.getName());
            }
        };
        Collections.sort(currentRunmeetDistance, distanceComparator);
        // Strokes and race types are ordered by name with case-sensitive compareTo, e.g.
        // "Individual" before "Relays".
        Collections.sort(currentRunmeetStroke, filterOptionComparator);
        Collections.sort(currentRunmeetRaceType, filterOptionComparator);
    }

    public static List<String> getRunMeetEventAgeGroupsByMeetId(int meetId) {
        // Names of the stored age groups of the meet; empty when none were stored.
        List<String> ageGroupList = new ArrayList<>();
        List<AgeGroup> ageGroups = runmeetAgeGroups.get(String.valueOf(meetId));
        if (ageGroups != null) {
            for (int i = 0; i < ageGroups.size(); i++) {
                ageGroupList.add(ageGroups.get(i).getName());
            }
        }
        return ageGroupList;
    }
    public static List<AgeGroup> getCurrentRunmeetAgeGroups() {
        return currentRunmeetAgeGroups;
    }

    public static List<DistanceStrokeRaceType> getCurrentRunmeetRaceType() {
        return currentRunmeetRaceType;
    }

    public static List<DistanceStrokeRaceType> getCurrentRunmeetStroke() {
        return currentRunmeetStroke;
    }

    public static List<DistanceStrokeRaceType> getCurrentRunmeetDistance() {
        return currentRunmeetDistance;
    }

    public static MeetMaxEntry getMeetMaxEntryByMeetId(int meetId) {
        // Null until getMeetMaxEntryInfo has loaded the meet.
        return meetMaxEntryMap.get(String.valueOf(meetId));
    }

    public static void getMeetMaxEntryInfo(final int meetId, final BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
        // Defaults to reading the cache first.
        getMeetMaxEntryInfo(meetId, false, listener);
    }

    public static void getMeetMaxEntryInfo(final int meetId, boolean forceLoad, final BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
        if (listener != null) listener.onPrepare();
        // Without forceLoad a cached entry answers at once.
        if(!forceLoad) {
            MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
            if (meetMaxEntry != null) {
                if (listener != null) listener.onResponse(meetMaxEntry);
                return;
            }
        }

        Task<Void, MeetMaxEntry> task = new Task<Void, MeetMaxEntry>() {
            @Override
            public MeetMaxEntry operate(Void... params) throws Exception {
                IMeetService service = ServiceFactory.get(IMeetService.class);
                MeetMaxEntry response = service.getMeetMaxEntryInfo(meetId);
                if (response != null) {
                    // Only a non-null response is cached; a null one reaches no listener callback
                    // after onPrepare.
                    meetMaxEntryMap.put(String.valueOf(meetId), response);
                }
                return response;
            }

            @Override
            public void updateUI(MeetMaxEntry o) {
                if (o != null && listener != null) {
                    listener.onResponse(o);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Returns the combined entry limit of one day and session; 0 when max entry info for the meet
     * has not been loaded.
     */
    public static int getTotalCombinedEventCountForSession(int meetId, int dayNo, int sessionNo) {
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
        if (meetMaxEntry != null) {
            for (MeetMaxDaySession maxDaySession : meetMaxEntry.getItems()) {
                if (maxDaySession.getDayNo() == dayNo && maxDaySession.getSessionNo() == sessionNo) {
                    return maxDaySession.getMaxCombo();
                }
            }
            // no matching day/session: fall back to the meet-wide max combo
            return meetMaxEntry.getMaxCombo();
        }
        return 0;
    }

    /**
     * Sends per day and session overrides of the entry limits; the meetMaxEntryMap cache is not
     * changed here.
     */
    public static void overrideAllottedMaxEntriesForAthlete(final int meetId, final List<EventAuditInfo> eventAuditInfoList, final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener) {
        Task<Void, EventsAuditResponse> task = new Task<Void, EventsAuditResponse>() {

            @Override
            public EventsAuditResponse operate(Void... params) throws Exception {
                if (eventAuditInfoList != null) {
                    // One entry per audit item; a null item leaves an empty entry in its slot.
                    MeetParam[] listOverrideMaxEntries = new MeetParam[eventAuditInfoList.size()];
                    int i = 0;
                    for (EventAuditInfo eventAuditInfo : eventAuditInfoList) {
                        listOverrideMaxEntries[i] = new MeetParam();
                        if (eventAuditInfo != null) {
                            listOverrideMaxEntries[i].put("dayNo", eventAuditInfo.getDayNo());
                            listOverrideMaxEntries[i].put("maxInd", eventAuditInfo.getMaxInd());
                            listOverrideMaxEntries[i].put("maxRelay", eventAuditInfo.getMaxRelay());
                            listOverrideMaxEntries[i].put("sessionNo", eventAuditInfo.getSessionNo());
                            listOverrideMaxEntries[i].put("maxCombo", eventAuditInfo.getMaxCombo());
                        }
                        i++;
                    }
                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    EventsAuditResponse overrideAllottedMaxEntriesResponse = service.overrideAllottedMaxEntriesForAthlete(meetId, listOverrideMaxEntries);
                    // Only a successful response is returned; otherwise the listener gets the
                    // override failure message.
                    if (overrideAllottedMaxEntriesResponse != null && overrideAllottedMaxEntriesResponse.isSuccess()) {
                        return overrideAllottedMaxEntriesResponse;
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
            public void updateUI(EventsAuditResponse response) {
                // The raw-typed call lets the EventsAuditResponse be passed to a listener typed
                // for List<EventAuditInfo>.
                if (response != null && listener != null) {
                    ((BaseDataManager.DataManagerListener) listener).onResponse(response);
                } else if (listener != null) {
                    listener.onError("Can not override allotted entries!");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        };

        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Adds to the member cache a member built from each swimmer whose member is missing or has
     * empty info.
     */
    public static void appendMembersFromEventSwimmers(List<Swimmer> swimmers) {
        for(Swimmer swimmer : swimmers) {
            Member existingMember = CacheDataManager.getMemberById(swimmer.getMemberId(), true);
            // Members that exist with info are left as they are.
            if(existingMember == null || existingMember.isEmptyInfo()) {
                Member member = swimmer.createMemberFromSwimmer();
                UserDataManager.updateCachedMemberIfNeed(member);
            }
        }
    }

    public static UIMeetDetailInfo getMeetDetailInfo() {
        return meetDetailInfo;
    }

    public static void setMeetDetailInfo(UIMeetDetailInfo meetDetailInfo) {
        MeetDataManager.meetDetailInfo = meetDetailInfo;
    }

    // return list of pool and list should follow rule:
    // with common case (when currentPool = LCM)
    // list=["SCM", "SCY"] , // index 0 - is the nearest priority, next is less priority and so on
    private static List<String> getNextPools(String currentCourseCode) {
        String[] pools;
        if ("LCM".equalsIgnoreCase(currentCourseCode)) {
            pools = new String[]{"SCM", "SCY"};
        } else if ("SCY".equalsIgnoreCase(currentCourseCode)) {
            pools = new String[]{"LCM", "SCM"};
        } else {
            pools = new String[]{"SCY", "LCM"};
        }
        // The fixed order matters, since the caller returns the first conversion that succeeds.
        return Arrays.asList(pools);
    }

    /**
     * Returns "code-time", e.g. "SCY-6543", for a time converted to one of the candidate courses,
     * the current course and time when nothing converts, or an empty string when no conversion
     * data exists.
     */
    public static String getNextMeetResultConvertedTime(int distance, String currentCourseCode, int time, String newCourseCode, int strokeId) {
        Course newCourse = MeetUtils.Companion.courseByCode(newCourseCode);
        Course currentCourse = MeetUtils.Companion.courseByCode(currentCourseCode);
        // LCM priority SCM -> SCY
        // SCY priority LCM -> SCM
        // others priority SCY -> LCM
        List<String> listCourse = getNextPools(newCourse.getCode());

        // if the first candidate course is the current course, or there is no time, no conversion is needed
        if (listCourse.get(0).equalsIgnoreCase(currentCourse.getCode()) || time == 0) {
            // E.g. current SCM and new LCM give candidates SCM, SCY; SCM matches, so "SCM-" plus
            // the unchanged time is returned using the caller's spelling of the code.
            return String.format("%s-%d", currentCourseCode, time);
        } else {
            // The stroke is looked up by id among the meet result strokes.
            Stroke stroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeById(strokeId);
            ConversionData conversionData = ApplicationDataManager.getConversionData();
            List<ConversionData.Conversion> conversions = conversionData.getConversions(distance, stroke.getName(), currentCourse.getCode());

            // no conversions found, return empty
            if (conversions.size() == 0) {
                return String.format("");
            }

            // Tries each candidate in order and returns the first positive result.
            for (int i = 0; i < listCourse.size(); i++) {
                int newCourseTime;
                // The UK region uses the table-based conversion; other regions use the loaded
                // conversion data.
                if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {     //ASA use distance/stroke/course code to uniquely identify a pool conversion
                    newCourseTime = Utils.convertByASATables(time, distance, stroke.getName(), currentCourse.getCode(), listCourse.get(i));
                } else {
                    Utils.ConversionSourceData conversionSourceData = new Utils.ConversionSourceData(time, distance, stroke.getName(), currentCourse.getCode(), listCourse.get(i), conversions);
                    newCourseTime = Utils.convertTime(conversionSourceData);
                }
                if (newCourseTime > 0) {
                    return String.format("%s-%d", listCourse.get(i), newCourseTime);
                }
            }
            // No candidate gave a positive time, so the current course and time are returned.
            return String.format("%s-%d", currentCourseCode, time);
        }
    }

    /**
     * Converts a time from one course to another; returns the time unchanged when it is 0 or the
     * courses match ignoring case, and 0 when no conversion data exists.
     */
    public static int getConvertedTimeByCourse(int time, String currentCourseCode, String newCourseCode, int distance, String stroke) {
        if (time == 0 || currentCourseCode.equalsIgnoreCase(newCourseCode)) return time;

        Course newCourse = MeetUtils.Companion.courseByCode(newCourseCode);
        Course currentCourse = MeetUtils.Companion.courseByCode(currentCourseCode);

        // The stroke is found by name through CacheDataManager and its name is used for the
        // lookup.
        Stroke BLXStroke = CacheDataManager.getStrokeByName(stroke);
        ConversionData conversionData = ApplicationDataManager.getConversionData();
        List<ConversionData.Conversion> conversions = conversionData.getConversions(distance, BLXStroke.getName(), currentCourse.getCode());

        // not found any conversions return 0
        if (conversions.size() == 0) {
            // A 0 here makes sortSwimmersByFastestEntry treat the swimmer as having no time.
            return 0;
        }
        int newCourseTime;

        if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {     //ASA use distance/stroke/course code to uniquely identify a pool conversion
            newCourseTime = Utils.convertByASATables(time, distance, BLXStroke.getName(), currentCourse.getCode(), newCourse.getCode());
        } else {
            Utils.ConversionSourceData conversionSourceData = new Utils.ConversionSourceData(time, distance, BLXStroke.getName(), currentCourse.getCode(), newCourse.getCode(), conversions);
            newCourseTime = Utils.convertTime(conversionSourceData);

        }

        return newCourseTime;
    }

    /**
     * Links the given events on the server and then marks them linked in the cached meet entry
     * events.
     */
    public static void linkEvents(final int meetId, final List<String> eventNumbers, final BaseDataManager.DataManagerListener<List<MEMeetEvent>> listener, IProgressWatcher progressWatcher) {
        Task<Void, List<MEMeetEvent>> task = new Task<Void, List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<MEMeetEvent> operate(Void... voids) throws Exception {
                if(eventNumbers != null) {
                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    String response = service.linkEvents(meetId, eventNumbers.toArray(new String[]{}));
                    // A non-empty reply counts as success.
                    if (!TextUtils.isEmpty(response)) {
                        // getEventMeetEventsList never returns null, so success always answers
                        // with a list, empty when nothing was cached.
                        List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
                        if (meetEvents != null) {
                            for (MEMeetEvent event : meetEvents) {
                                // Only cached events named in the list are linked, each to the
                                // whole list.
                                if (eventNumbers.contains(event.getEventNumber())) {
                                    event.linkEvents(eventNumbers);
                                }
                            }
                        }
                        return meetEvents;
                    }
                }
                return null;
            }

            @Override
            public void updateUI(List<MEMeetEvent> result) {
                if (result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                } else {
                    // A null result is routed through handleErrorInUI with "Unable to link
                    // events".
                    handleErrorInUI(new Throwable("Unable to link events"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    public static void unlinkEvents(final int meetId, final List<String> eventNumbers, final BaseDataManager.DataManagerListener<String> listener) {
        // Delegates with no progress watcher.
        unlinkEvents(meetId, eventNumbers, listener, null);
    }
    /**
     * Unlinks the given event numbers on the server and then in the cached events, on the main
     * thread.
     */
    public static void unlinkEvents(final int meetId, final List<String> eventIds, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_saving_data);
            }

            @Override
            public String operate(Void... voids) throws Exception {
                if(eventIds != null){
                    IMeetService meetService = ServiceFactory.get(IMeetService.class);
                    return meetService.unLinkEvents(meetId, eventIds.toArray(new String[0]));
                }
                // A null list sends nothing and returns an empty string, which reaches the
                // listener as "Unable to unlink events.".
                return "";
            }

            @Override
            public void updateUI(String s) {
                if(listener != null){
                    if(!TextUtils.isEmpty(s)){
                        List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
                        if (meetEvents != null) {
                            for (MEMeetEvent meetEvent : meetEvents) {
                                if(eventIds.contains(meetEvent.getEventNumber())){
                                    // Unlink all event id
                                    meetEvent.getLinkedEvents().clear();
                                }
                                // Every cached event drops references to the unlinked events, not
                                // only the ones named.
                                meetEvent.unlinkEvents(eventIds);
                            }
                        }
                        // The listener gets "Success" after the cache is updated.
                        listener.onResponse("Success");
                    }else{
                        listener.onError("Unable to unlink events.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getLocalizedMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * isFromCurrentSession is passed as reRequest, so true answers with the current session's
     * results alone.
     */
    public static void getRacesHistory(final int meetId, boolean isFromCurrentSession, final boolean isAdminOnly,
            boolean needCached, final int pageIndex,
            final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> listener) {
        getRacesHistory(meetId, isFromCurrentSession, isAdminOnly, needCached, listener);
    }
    /**
     * Loads the swimmers assigned to one heat and rebuilds approvedEventSwimmers from the roster.
     */
    public static void getSwimmerAssignedInHeat(final int meetId, final String eventNumber,
            final int heatNum,
            final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener){
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<RMEventAssignment> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignedSwimmers = meetService.getSwimmerAssignedInHeat(meetId, eventNumber, heatNum);
                // An empty or null list gives null, reported as "Not assigned yet", and leaves
                // approvedEventSwimmers as it was.
                if (assignedSwimmers != null && assignedSwimmers.size() > 0) {
                    List<RMEventAssignment> rmEventAssignments = new ArrayList<>();
                    approvedEventSwimmers = new ArrayList<>();
                    for (SwimmerAssignment assignedSwimmer : assignedSwimmers) {
                        RMEventAssignment assignment = new RMEventAssignment(assignedSwimmer);
                        assignment.setEventNumber(eventNumber);
                        assignment.setMemberId(assignedSwimmer.getMemberId());
                        rmEventAssignments.add(assignment);
                        Swimmer swimmer = new Swimmer();
                        swimmer.setMemberId(assignedSwimmer.getMemberId());
                        // currentMeetSwimmers is dereferenced directly, so the roster must be set
                        // before this call.
                        int idx = currentMeetSwimmers.indexOf(swimmer);
                        if (idx >= 0) {
                            Swimmer approvedSwimmer = currentMeetSwimmers.get(idx);
                            // For NAA users a roster swimmer with age 0 takes its qualified age.
                            if (CacheDataManager.isNAAUser() && approvedSwimmer.getAge() == 0) {
                                approvedSwimmer.setAge(approvedSwimmer.getQualifiedAge());
                            }
                            approvedEventSwimmers.add(approvedSwimmer);
                            Member member = CacheDataManager.getMemberById(approvedSwimmer.getMemberId(),
                                    true);
                            // A missing member is made with defaults; NAA users get it filled and
                            // cached, others ask for its detail.
                            if (member == null) {
                                Member fakeMember = ApplicationDataManager.createDefaultMember
                                        (approvedSwimmer.getMemberId());
                                if (CacheDataManager.isNAAUser()) {
                                    fakeMember.setFirstName(approvedSwimmer.getFirstName());
                                    fakeMember.setLastName(approvedSwimmer.getLastName());
                                    fakeMember.setAge(approvedSwimmer.getQualifiedAge());
                                    UserDataManager.addCachedMemberIfNotExist(fakeMember);
                                } else {
                                    UserDataManager.getMemberDetail(fakeMember, null, null);
                                }
                            }
                        }
                    }
                    return rmEventAssignments;
                }
                return null;
            }

            @Override
            public void updateUI(List<RMEventAssignment> rmEventAssignments) {
                if(rmEventAssignments != null && listener != null){
                    listener.onResponse(rmEventAssignments);
                }else if(listener != null){
                    listener.onError("Not assigned yet");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }
    /**
     * Key for server race history per user, team and meet.
     */
    private static String getCachedTimeRaceResultsKey(int meetId) {
        User user = CacheDataManager.getCurrentUser();
        TeamsLoginResult currTeam = CacheDataManager.getCurrentTeam();
        Team team = currTeam == null ? null : currTeam.getFirstTeam();
        // E.g. username "u", alias "T" and meet 15 give "u_T_15"; a missing user or team leaves
        // its part empty, e.g. "__15".
        return String.format("%s_%s_%d", user == null ? "" : user.getUsername(),
                (team == null) ? "" : team.getAlias(),
                meetId);
    }
    public static void getRacesHistory(final int meetId, boolean isAdminOnly) {
        // Always fetches, with no listener, so the result only fills the race history cache.
        getRacesHistory(meetId, false, isAdminOnly, false, null);
    }
    public static void getRequestedEventSwimmers(final int meetId, final String eventNumber,
            boolean needsCache,
            final BaseDataManager.DataManagerListener<List<Swimmer>> listener){
        // Delegates with no progress watcher.
        getRequestedEventSwimmers(meetId, eventNumber, needsCache, listener, null);
    }
    /**
     * Answers with the swimmers who requested an event, from the cached event when allowed, and
     * stores fetched ones on that event.
     */
    public static void getRequestedEventSwimmers(final int meetId, final String eventNumber,
            boolean needsCache,
            final BaseDataManager.DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher){
        if(needsCache) {
            List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meetId);
            if(meetEvents != null){
                for (MEMeetEvent event : meetEvents) {
                    // A hit needs the event found ignoring case and a non-empty requested list.
                    if(eventNumber.equalsIgnoreCase(event.getEventNumber())
                            && event.getRequestedSwimmers().size() > 0){
                        if(listener != null){
                            // The early return sits inside the listener check, so with a null
                            // listener a fetch still runs.
                            listener.onResponse(event.getRequestedSwimmers());
                            return;
                        }
                    }
                }
            }
        }


        Invoker.invoke(new Task<Void, List<Swimmer>>() {

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public List<Swimmer> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<Swimmer> reqSwimmers = meetService.getRequestedEventSwimmers(meetId, eventNumber);
                if(reqSwimmers != null){
                    List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meetId);
                    if(meetEvents != null){
                        for (MEMeetEvent event : meetEvents) {
                            if(eventNumber.equalsIgnoreCase(event.getEventNumber())){
                                // Stored on the first cached event with the same number, so later
                                // cached calls find it.
                                event.setRequestedSwimmers(reqSwimmers);
                                break;
                            }
                        }
                    }
                }
                return reqSwimmers;
            }

            @Override
            public void updateUI(List<Swimmer> swimmers) {
                if(listener != null){
                    // Null results are passed to the listener too.
                    listener.onResponse(swimmers);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    public static void deleteCachedRelayEventSwimmers(final int meetId, final String eventNumber){
        // Same "meetId_eventNumber" key that getRelayEventSwimmers writes.
        String key = String.format("%d_%s", meetId, eventNumber);
        cachedEventRelaySwimmers.remove(key);
    }
    /**
     * Answers with cached relay swimmers when allowed and then always fetches, so the listener can
     * get two responses: cached first, fresh second.
     */
    public static void getRelayEventSwimmers(final int meetId, final String eventNumber,
            final boolean needCache,
            final BaseDataManager.DataManagerListener<List<RelaySwimmer>> listener,
            IProgressWatcher watcher) {
        String key = String.format("%d_%s", meetId, eventNumber);
        List<RelaySwimmer> cachedData = cachedEventRelaySwimmers.get(key);
        // No return after the cached answer, so the fetch below still runs.
        if(needCache && cachedData != null && cachedData.size() > 0 && listener != null){
            listener.onResponse(cachedData);
        }
        Invoker.invoke(new Task<Void, List<RelaySwimmer>>() {

            @Override
            public List<RelaySwimmer> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                MeetParam param = new MeetParam();
                return meetService.getRelayEventSwimmers(meetId, eventNumber, param);
            }

            @Override
            public void updateUI(List<RelaySwimmer> relaySwimmers) {
                // The fetched list, even null, replaces the cached one on the main thread.
                cachedEventRelaySwimmers.put(key, relaySwimmers);
                if(listener != null){
                    listener.onResponse(relaySwimmers);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * Asks the server to build relay teams for one event from the builder's settings.
     */
    public static void autoFindRelayTeams(final int meetId, final String eventNumber, final AutoRelayBuilder autoRelayBuilder,
                                          final BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>> listener,
                                          IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<RelaySwimmerTeam>>() {

            @Override
            public List<RelaySwimmerTeam> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                MeetParam param = new MeetParam();
                param.put("legOrderLogic", autoRelayBuilder.getLegOrderLogic());
                param.put("locationId", autoRelayBuilder.getLocationId());
                param.put("rosterGroupId", autoRelayBuilder.getRosterGroupId());
                param.put("totalTeam", autoRelayBuilder.getTotalTeam());
                param.put("ageFrom", autoRelayBuilder.getAgeFrom());
                param.put("ageTo", autoRelayBuilder.getAgeTo());
                param.put("isSwimUp", autoRelayBuilder.isSwimUp());
                param.put("includeNTSwimmers", autoRelayBuilder.isIncludeNTSwimmers());
                param.put("isCommited", autoRelayBuilder.isCommited());
                param.put("isInSession", autoRelayBuilder.isInSession());
                param.put("isTwoMaleTwoFemale", autoRelayBuilder.isTwoMaleTwoFemale());
                // Explicit exclusions come first, then implicit ones; ids in both lists are sent
                // twice.
                List<Object> searchExcluded = new ArrayList<>();
                searchExcluded.addAll(autoRelayBuilder.getExcludeMemberIds());
                searchExcluded.addAll(autoRelayBuilder.getImplicitExcludeMemberIds());
                param.put("excludeMemberIds", searchExcluded);
                return meetService.autoFindRelayTeams(meetId, eventNumber, param);
            }

            @Override
            public void updateUI(List<RelaySwimmerTeam> swimmerTeams) {
                if(listener != null){
                    listener.onResponse(swimmerTeams);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * Deletes relay teams on the server; the relayTeamList cache is not changed, so
     * getAllRelayTeams with loadFromCache true keeps the earlier list.
     */
    public static void deleteRelayTeams(final int meetId, final String eventNumber,
            final List<RelayTeam.PostRelayTeam> postRelayTeamList,
            final BaseDataManager.DataManagerListener<List<RelayTeamsResponse>> listener,
            IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<RelayTeamsResponse>>() {
            @Override
            public List<RelayTeamsResponse> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).deleteRelayTeams(meetId, eventNumber, postRelayTeamList);
            }

            @Override
            public void updateUI(List<RelayTeamsResponse> relayTeams) {
                if(listener != null){
                    listener.onResponse(relayTeams);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * Creates or updates one relay team on the server without touching the relay team cache.
     */
    public static void createUpdateRelayTeam(final int meetId, final String eventNumber,
            final RelayTeam.PostRelayTeam postRelayTeam,
            final BaseDataManager.DataManagerListener<RelayTeamsResponse> listener,
            IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, RelayTeamsResponse>() {
            @Override
            public RelayTeamsResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).createUpdateRelayTeam(meetId, eventNumber, postRelayTeam);
            }

            @Override
            public void updateUI(RelayTeamsResponse relayTeam) {
                if(listener != null){
                    listener.onResponse(relayTeam);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * Creates or updates several relay teams in one request without touching the relay team cache.
     */
    public static void createUpdateRelayTeamList(final int meetId, final String eventNumber,
            final List<RelayTeam.PostRelayTeam> postRelayTeamList,
            final BaseDataManager.DataManagerListener<List<RelayTeamsResponse>> listener,
            IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<RelayTeamsResponse>>() {
            @Override
            public List<RelayTeamsResponse> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).createUpdateRelayTeamList(meetId, eventNumber, postRelayTeamList);
            }

            @Override
            public void updateUI(List<RelayTeamsResponse> relayTeams) {
                if(listener != null){
                    listener.onResponse(relayTeams);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    /**
     * Approves the given members in their pending requested events.
     */
    public static void approveSwimmersInPendingRequestedEvents(final int meetId,
                                                               final List<String> memberIds,
            final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener){
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerAuditInfo>>() {
            @Override
            public BaseArrayResponse<SwimmerAuditInfo> operate(Void... voids) throws Exception {
                // A null list sends nothing and returns null.
                if(memberIds != null){
                    MeetParam params = new MeetParam();
                    params.put("memberIds", memberIds.toArray(new String[0]));
                    return ServiceFactory.get(IMeetService.class).approveSwimmersInPendingRequestedEvents(meetId, params);
                }
                return null;
            }

            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(BaseArrayResponse<SwimmerAuditInfo> input) {
                if(listener == null){
                    return;
                }
                // The response goes to onResponse even when null.
                listener.onResponse(input);
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }
    /**
     * Fetches the best time a swimmer had before this result and stores it on the result.
     */
    public static void getSwimmerMeetResultPreviousBestTime(final int meetId, final MeetResult meetResult,
            final BaseDataManager.DataManagerListener<BestTime> listener){
        if(listener != null){
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, BestTime>() {
            @Override
            public BestTime operate(Void... voids) throws Exception {
                MeetSwimmerResultResponse timeResponse = ServiceFactory.get(IMeetService.class).getSwimmerMeetResultPreviousBestTime(meetId, meetResult);
                if(timeResponse != null && timeResponse.getPreviousBestTime() != null &&
                        !TextUtils.isEmpty(timeResponse.getPreviousBestTime().getTime())){
                    // Stored on the caller's MeetResult only when the time text is non-empty.
                    meetResult.setPreviousBestTime(timeResponse.getPreviousBestTime());
                    return timeResponse.getPreviousBestTime();
                }
                return null;
            }

            @Override
            public void updateUI(BestTime bestTime) {
                if(bestTime != null && listener != null){
                    listener.onResponse(bestTime);
                }else if (listener != null) {
                    // The missing-time message depends on the region.
                    if (EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
                        listener.onError("No Previous Personal Bests found!");
                    } else {
                        listener.onError("No Previous Best Time found!");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if(listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }
    /**
     * Run meet is allowed when the meet is not a yes/no response meet, sign-up is enabled, it is
     * not an e-registration event and it has entries.
     */
    public static boolean isAllowingRunmeet(MEMeet meeting) {
        return !meeting.isYesNoResponse() && !meeting.isSignUpDisabled() && !meeting.isERegEvent() && meeting.isHasMeetEntries();
    }

    static {
        // Runs after everything above, so these five caches start as new empty instances here.
        meetList = new HashMap();
        entryMeetList = new HashMap();
        meetEntryCategoryList = new HashMap();
        sessionTimeRaceResultInfoList = new ArrayList();
        cachedTimeRaceResults = new HashMap();
    }

    /**
     * Builds race history from the session list, the cache or the server; the session results come
     * first in every merged answer.
     */
    private static void getRacesHistory(final int meetId, boolean reRequest,final boolean isAdminOnly, boolean isCached, final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> listener) {
        // Wraps the session list together with the meet id.
        final RaceResultHistoryCollection sessionRaceResults = new RaceResultHistoryCollection(sessionTimeRaceResultInfoList, meetId);

        // With reRequest set the listener gets the session results alone and no cache or server is
        // used.
        if (reRequest) {
            if (listener != null) {
                listener.onResponse(sessionRaceResults);
            }
            return;
        }
        final String key = getCachedTimeRaceResultsKey(meetId);
        // A cached server history is merged behind the session results and answered without
        // onPrepare.
        if (isCached && cachedTimeRaceResults.containsKey(key)) {
            RaceResultHistoryCollection cached = new RaceResultHistoryCollection();
            // Session results are appended only when there are some.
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
                // Asks the server for races created by admins only when isAdminOnly is set.
                meetParam.put("isCreatedByAdminOnly", isAdminOnly);
                RaceResultHistoryCollection collection = ServiceFactory.get(
                        IMeetService.class).getRacesHistory(meetId,meetParam);
                RaceResultHistoryCollection result = new RaceResultHistoryCollection();
                if (sessionRaceResults.getSwimmerRaceResults().size() > 0) {
                    result.appendCurrentSessionRaceResults(sessionRaceResults.getSwimmerRaceResults());
                }
                if (collection != null) {
                    String key = getCachedTimeRaceResultsKey(meetId);
                    // The server list is cached before being merged, so later cached calls reuse
                    // it.
                    cachedTimeRaceResults.put(key, collection.getSwimmerRaceResults());
                    result.appendRaceResults(collection.getSwimmerRaceResults());
                }
                return result;
            }

            @Override
            public void updateUI(RaceResultHistoryCollection raceResultHistoryCollection) {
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
        }, (IProgressWatcher) null);
    }

    /**
     * Adds items to the session list and persists the whole list.
     */
    public static void appendTimeRaceResultInfoList(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        sessionTimeRaceResultInfoList.addAll(timeRaceResultInfoList);
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    /**
     * For each item, removes one matching session entry and its match in the cached server
     * history.
     */
    public static void removeTimeRaceResultInfoList(List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfoList) {
            int index = -1;
            for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                TimeRaceResultInfo item = sessionTimeRaceResultInfoList.get(i);
                // A match needs the same member or team, meet, event number ignoring case, and
                // exactly one race with the same race number on both sides.
                if ((item.getMemberId() == timeRaceResultInfo.getMemberId() || item.getRelayTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                        && item.getMeetId() == timeRaceResultInfo.getMeetId() && item.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())
                        && item.getRaces().size() == 1 && timeRaceResultInfo.getRaces().size() == 1 && item.getRaces().get(0).getRaceNumber() == timeRaceResultInfo.getRaces().get(0).getRaceNumber()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                sessionTimeRaceResultInfoList.remove(index);
            }
            // Persisted after each item, whether or not something was removed.
            TimeRaceResultCollection collection = new TimeRaceResultCollection();
            collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
            ApplicationDataManager.persistTimeRaceResultCollection(collection);

            // The server history is looked up under the current user and team key of the item's
            // meet.
            String key = getCachedTimeRaceResultsKey(timeRaceResultInfo.getMeetId());
            if (cachedTimeRaceResults.containsKey(key)) {
                index = -1;
                List<RaceResultHistory> raceResultHistoryList = cachedTimeRaceResults.get(key);
                for (int i = 0; i < cachedTimeRaceResults.get(key).size(); i++) {
                    RaceResultHistory item = raceResultHistoryList.get(i);
                    // Matched on member or team, event number and the item's first race number, so
                    // every item needs at least one race.
                    if ((item.getMemberId() == timeRaceResultInfo.getMemberId() || item.getTeamName().equals(timeRaceResultInfo.getRelayTeamName()))
                            && item.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber()) && item.getRaceNumber() == timeRaceResultInfo.getRaces().get(0).getRaceNumber()) {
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

    /**
     * Saves heat and lane of one relay team in one event, marked as forced.
     */
    public static void saveRelayEventAssignment(final int meetId, final String eventNumber, final String relayName, final int heatNumber, final int lane,final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {
            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... voids) throws Exception {
                MeetParam[] meetParam = new MeetParam[1];
                meetParam[0] = new MeetParam();
                meetParam[0].put("lane",lane);
                meetParam[0].put("heat",heatNumber);
                meetParam[0].put("teamName", relayName);
                meetParam[0].put("forced",true);
                // Uses the relay assignment call with a single entry.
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
                // Same reason parsing as saveEventAssignments; the extra text is appended to the
                // default message.
                String mess = "Can not assign heat/lane!";
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    JSONObject jObject;
                    try {
                        jObject = new JSONObject(ex.getMessage());
                        String reason = jObject.getString("reason");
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
        }, (IProgressWatcher) null);
    }

    public static void setSessionTimeRaceResultInfoList(List<TimeRaceResultInfo> sessionTimeRaceResultInfoList) {
        // Replaces the list reference, so later appends and removals change the new list.
        MeetDataManager.sessionTimeRaceResultInfoList = sessionTimeRaceResultInfoList;
    }


    private static String getEntryMeetKey(int meetId){
        // The token comes first, e.g. meet 9 gives the token followed by "_9".
        return CacheDataManager.getToken() + "_" + String.valueOf(meetId);
    }

    public static MEMeet getEntryMeetById(int meetId) {
        // Null when the meet was not appended under the current token.
        String key = getEntryMeetKey(meetId);
        return entryMeetList.get(key);
    }

    public static void appendEntryMeet(MEMeet entryMeet) {
        // Replaces an earlier meet stored under the same token and id.
        entryMeetList.put(getEntryMeetKey(entryMeet.getId()),entryMeet);
    }

    public static void appendEntryMeet(List<MEMeet> entryMeetList) {
        // Each meet is stored under its own token-based key.
        for (MEMeet entryMeet : entryMeetList) {
            MeetDataManager.entryMeetList.put(getEntryMeetKey(entryMeet.getId()),entryMeet);
        }
    }

    public static int[] getMaxAllottedValuesForSwimmer(MEMeetEvent selectedEvent) {
        // Uses the event's meet, day and session.
        return getMaxAllottedValuesForSwimmer(selectedEvent.getMeetId(), selectedEvent.getDay(), selectedEvent.getSession());
    }

    /**
     * Returns {individual, relay, combined} limits: a matching day and session overrides the
     * meet-wide values.
     */
    public static int[] getMaxAllottedValuesForSwimmer(int meetId, int day, int session) {
        // Empty when no max entry info was loaded, so callers must check the length before reading
        // indexes 0 to 2.
        int[] max = {};
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meetId);
        if (meetMaxEntry != null) {
            max = new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
            List<MeetMaxDaySession> daySessions = meetMaxEntry.getItems();
            for (MeetMaxDaySession item : daySessions) {
                // E.g. meet-wide {2, 1, 3} and an item for day 1 session 2 of {3, 2, 4} give {3,
                // 2, 4} for that session and {2, 1, 3} for any other.
                if (item.getSessionNo() == session && item.getDayNo() == day) {
                    max = new int[]{item.getMaxInd(), item.getMaxRelay(), item.getMaxCombo()};
                    break;
                }
            }
        }
        return max;
    }

    public static int[] getMaxAllottedValuesForSwimmer(MEMeet meet) {
        // Meet-wide limits only, as {individual, relay, combined}, or an empty array when not
        // loaded.
        MeetMaxEntry meetMaxEntry = getMeetMaxEntryByMeetId(meet.getId());
        if(meetMaxEntry != null) {
            return new int[]{meetMaxEntry.getMaxInd(), meetMaxEntry.getMaxRelay(), meetMaxEntry.getMaxCombo()};
        }
        return new int[]{};
    }

    /**
     * Loads the meet entry categories of a team, caches them per team-user key and sets a default
     * category filter when none is saved.
     */
    public static void loadAllMeetCategories(final int teamId, final BaseDataManager.DataManagerListener<List<MEMeetCategory>> listener, IProgressWatcher watcher) {
        List<MEMeetCategory> meetCategories = getMeetEntryCategoryList();
        // A non-empty cache answers at once without onPrepare; an empty list leads to a fetch.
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
                        // A category with id 0 gets its 1-based position, e.g. ids 0, 5, 0 become
                        // 1, 5, 3.
                        if(meetCategory.getId()==0){
                            meetCategory.setId(i+1);
                        }
                    }
                    setMeetEntryCategoryList(meetCategories);

                    // Only when no filter string is saved yet.
                    if (TextUtils.isEmpty(ApplicationDataManager.getMeetsCategoryFiltersOnRef())) {
                        List<String> meetCategoryList = new ArrayList<>();
                        meetCategoryList.add("0");
                        for (MEMeetCategory meetEntryCategory : meetCategories) {
                            meetCategoryList.add(String.valueOf(meetEntryCategory.getId()));
                        }
                        // The default filter is "0" followed by every category id, e.g. "0,1,5,3".
                        ApplicationDataManager.setMeetsCategoryFiltersOnRef(StringUtils.join(meetCategoryList, ","));
                        // Reloads the user's selected categories from the new filter.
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

    /**
     * Marks meets hidden or visible on the server and passes the raw reply to the listener.
     */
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
                // ids must be non-null.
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

    /**
     * Sends a swimmer's events chosen by session in one request; each event goes with fixed values
     * for hand entry, meet event out and approval status.
     */
    public static void applyEventsBySessionsOfSwimmer(final int meetId, final int childMemberId, final List<SwimmerAuditInfo> swimmerAuditInfoList,
                                                final BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> listener) {
        if (listener != null) {
            listener.onPrepare();
        }
        MeetParam[] paramList = new MeetParam[]{};
        if(swimmerAuditInfoList != null) {
            paramList = new MeetParam[swimmerAuditInfoList.size()];
            int index = 0;
            for (SwimmerAuditInfo swimmerAuditInfo : swimmerAuditInfoList) {
                SwimmerEvent swimmerEvent = swimmerAuditInfo.getEvent();
                if (swimmerEvent != null){
                    paramList[index] = new MeetParam();
                    paramList[index].put("eventNumber", swimmerEvent.getEventNumber());
                    paramList[index].put("entryTimeValue", swimmerEvent.getEntryTimeValue());
                    paramList[index].put("entryTimeCourseId", swimmerEvent.getEntryTimeCourse().getId());
                    // Unlike applyAllEventsOfSwimmerChanges, these three values are fixed rather
                    // than read from the event.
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
                    // Success is an empty request answered by an empty response, or a response
                    // that reports success.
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
        }, (IProgressWatcher) null);
    }

    /**
     * Enabled when sign-up is on, it is not an e-registration event and it has entries.
     */
    public static boolean isRunmeetEnabled(MEMeet meetEntryMeet) {
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent() && meetEntryMeet.isHasMeetEntries();
    }

    /**
     * The same condition as isRunmeetEnabled.
     */
    public static boolean isRunmeetEnabledWithEntries(MEMeet meetEntryMeet) {
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent() && meetEntryMeet.isHasMeetEntries();
    }

    /**
     * As isRunmeetEnabled but without needing entries.
     */
    public static boolean isMemberRunmeetEnabled(MEMeet meetEntryMeet) {
        return !meetEntryMeet.isSignUpDisabled() && !meetEntryMeet.isERegEvent();
    }

    public static void clearAllCachedRaces(){
    }

    /**
     * Suggests the next single-letter relay team name from the existing names; "A" for an empty
     * list. The caller's list is sorted in place.
     */
    public static String getNextRelayTeamName(List<RelayTeam> relayTeams) {
        if (relayTeams.size() > 0) {
            Collections.sort(relayTeams, new Comparator<RelayTeam>() {
                @Override
                public int compare(RelayTeam c1, RelayTeam c2) {
                    return c1.getTeamName().compareToIgnoreCase(c2.getTeamName());
                }
            });
            // The last name in sorted order is upper-cased before the checks.
            String last = relayTeams.get(relayTeams.size() - 1).getTeamName().toUpperCase();
            // After "Z" it walks down from the end: names A, B, Z give "Y"; names X, Y, Z give
            // "W".
            if ("Z".equals(last)) {
                // Walk down from the end to find the first free letter below "Z"
                String prev = last;
                for (int i = relayTeams.size() - 1; i - 1 >= 0; i--) {
                    String candidate = String.valueOf((char) (prev.charAt(0) - 1));
                    if (!candidate.equals(relayTeams.get(i - 1).getTeamName())) {
                        return candidate;
                    }
                    prev = relayTeams.get(i - 1).getTeamName();
                }
                return String.valueOf((char) (prev.charAt(0) - 1));
            }
            // Otherwise the next letter after the last one, e.g. a last name "c" gives "D".
            return String.valueOf((char) (last.charAt(0) + 1));
        }
        return "A";
    }

    /**
     * Maps relay legs 1, 2 and 3 to 2, 4 and 8; any other leg gives 1.
     */
    public static int getMedleyStrokeByLeg(int leg) {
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
