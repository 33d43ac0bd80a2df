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

public class MeetDataManager {
    private static final boolean isAlwaysEnableRunmeet = true;
    private static Map<String, List<Meet>> meetList;
    private static Map<String, MEMeet> entryMeetList;
    private static Map<String, List<MeetEvent>> meetEventList;
    private static Map<String, List<MeetEvent>> meetResultsSwimmerEventsList;
    private static Map<String, List<MEMeetCategory>> meetEntryCategoryList;

    private static Map<String, SwimmerMeetEventsInfo> swimmerEventsInfo;
    private static List<Swimmer> approvedEventSwimmers;
    private static Map<String, List<EventType>> eventTypes;
    private static Map<String, List<AgeGroup>> runmeetAgeGroups;
    private static List<AgeGroup> currentRunmeetAgeGroups;
    private static Map<String, MeetMaxEntry> meetMaxEntryMap;
    private static Map<String, SwimmerMeetEventsInfo> cachedDeclaredSwimmerEligibleEvents;
    private static Map<String, List<RaceResultHistory>> cachedTimeRaceResults;

    private static List<Swimmer> displayingSwimmerList;
    private static List<MEMeetEvent> displayingMeetEventList;
    private static List<Swimmer> currentMeetSwimmers;

    //Runmeet selection
    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<>();
    private static List<DistanceStrokeRaceType> currentRunmeetDistance = new ArrayList<DistanceStrokeRaceType>();
    private static List<DistanceStrokeRaceType> currentRunmeetStroke = new ArrayList<DistanceStrokeRaceType>();
    private static List<DistanceStrokeRaceType> currentRunmeetRaceType = new ArrayList<DistanceStrokeRaceType>();
    private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap<String, List<RelaySwimmer>>();
    private static UIMeetDetailInfo meetDetailInfo;
    private static Map<String, List<MEMeetEvent>> eventMeetList = new HashMap<>();
    private static Map<String, List<RelayTeam>> relayTeamList = new HashMap<>();

    static {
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
     * Searches only the current user's cached list. Returns null when nothing is cached or no id
     * matches.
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
        // Meet lists are cached per user, keyed by the current user's id as a string. Switching
        // users shows a different cache entry.
        String currentUserKey = String.valueOf(CacheDataManager.getCurrentUser().getId());
        return meetList.get(currentUserKey);
    }

    public static void setMeetList(List<Meet> meetList) {
        String currentUserKey = String.valueOf(CacheDataManager.getCurrentUser().getId());
        MeetDataManager.meetList.put(currentUserKey, meetList);
    }

    /**
     * This clears the cached meet lists of every user, not just the current one.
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

    /**
     * Builds a new list holding only the individual events. It is empty when no displaying list is
     * set, never null.
     */
    public static List<MEMeetEvent> getDisplayingMeetIndividualEventList() {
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
     * Matches on getMemberId, not getId. Returns null when no meet swimmers are set or none match.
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

    /**
     * Creates an empty list on first use so callers never get null. A later set to null brings
     * this back.
     */
    public static List<Swimmer> getApprovedEventSwimmers() {
        if (approvedEventSwimmers == null) approvedEventSwimmers = new ArrayList<>();
        return approvedEventSwimmers;
    }

    public static void setApprovedEventSwimmers(List<Swimmer> approvedEventSwimmers) {
        MeetDataManager.approvedEventSwimmers = approvedEventSwimmers;
    }

    /**
     * Every non-null filter must match. Course and LSC are compared case-insensitively against the
     * meet's course code and LSC.
     */
    public static List<Meet> doFilter(final List<Meet> originalMeetList, final Course selectedCourse, final MeetType selectedMeetType, final LSC selectedLsc, final String selectedSwimmerOrgId, final String textSearch) {
        List<Meet> returnList = new ArrayList<>();
        if (originalMeetList != null) {
            for (int i = 0; i < originalMeetList.size(); i++) {
                Meet meet = originalMeetList.get(i);
                if ((selectedCourse == null || selectedCourse.getCode().equalsIgnoreCase(meet.getCourseCode()))
                        && (selectedLsc == null || selectedLsc.getName().equalsIgnoreCase(meet.getLsc()))
                        && (selectedMeetType == null || meet.isTouchPadEvent())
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
     * Filters the current user's cached meet list rather than a list passed in. Returns an empty
     * list when nothing is cached for that user.
     */
    private static List<Meet> doFilter(final Course selectedCourse,final int selectedYear,final int selectedMonth, final MeetType selectedMeetType, final LSC selectedLsc, final String selectedSwimmerOrgId, final String textSearch) {
        List<Meet> returnList = new ArrayList<>();
        List<Meet> currentList = getMeetList();
        // selectedMonth is 1-based while Calendar.MONTH is 0-based, so 3 (March) becomes 2. Any
        // selectedMonth of 0 or less gives a negative month and turns the month check off.
        int month = selectedMonth - 1;
        if (currentList != null) {
            for (int i = 0; i < currentList.size(); i++) {
                Meet meet = currentList.get(i);
                if ((selectedCourse == null || selectedCourse.getCode().equalsIgnoreCase(meet.getCourseCode()))
                        && (selectedLsc == null || selectedLsc.getName().equalsIgnoreCase(meet.getLsc()))
                        && (selectedMeetType == null || !selectedMeetType.getName().equalsIgnoreCase("touchpad") || meet.isTouchPadEvent()
                        ))
                {
                    // Date checks run only when a year above 0 or a month was chosen. Once either
                    // is set, a meet with no end date is always dropped.
                    if(selectedYear>0 || month>=0)
                    {
                            Date endDateValue = meet.getEndDateValue();
                            if(endDateValue!=null)
                            {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(endDateValue);
                                // The year and month are read from the meet's end date in the
                                // default time zone. A meet that spans two months matches only the
                                // month it ends in.
                                if( (selectedYear >0 && calendar.get(Calendar.YEAR) != selectedYear) ||
                                        (month >=0 && calendar.get(Calendar.MONTH) != month) )
                                {
                                    continue;
                                }
                            }
                            else
                                continue;
                    }

                    // The text search is a case-insensitive substring match on name, state or
                    // city. An empty or null search accepts every meet that passed the other
                    // checks.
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
        return meetEventList.get(String.valueOf(meetId));
    }

    public static List<MeetEvent> getSwimmerMeetResultEventsList(final int meetId, final String swimmerOrgId){
        // The key is the meet id and the swimmer org id joined by an underscore, for example meet
        // 12 and org id "A1" give "12_A1".
        return meetResultsSwimmerEventsList.get(String.format("%s_%s",meetId, swimmerOrgId));
    }

    public static List<MeetResult> getMeetResultsForSwimmerInEvent(final MeetEvent event, final String swimmerOrgId){
        List<MeetResult> results = new ArrayList<>();
        // Results with id 0 get consecutive ids, starting from a random int. This changes the
        // MeetResult objects held in the event itself, so a later call leaves those ids alone.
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
     * The listener always gets onPrepare first. On a cache hit onResponse follows at once on the
     * calling thread and nothing is fetched.
     */
    public static void getMeetEventsByMeetId(final int meetId, final BaseDataManager.DataManagerListener<List<MeetEvent>> listener, IProgressWatcher progressWatcher){
        if (listener != null) {
            listener.onPrepare();
        }

        List<MeetEvent> events = getMeetEventsByMeetId(meetId);
        if ( events != null) {
            if (listener != null) {
                listener.onResponse(events);
            }
            return;
        }
        // The fetch runs through Invoker. Only a non-null result is stored in the cache, so a null
        // reply is fetched again on the next call.
        Invoker.invoke(new Task<Void, List<MeetEvent>>() {
            @Override
            public List<MeetEvent> operate(Void... voids) throws Exception {
                List<MeetEvent> data = ServiceFactory.get(IMeetService.class).getMeetEventsByMeetId(meetId);
                if (data != null) {
                    meetEventList.put(String.valueOf(meetId), data);
                }
                return data;
            }

            @Override
            public void updateUI(List<MeetEvent> data) {
                // A null reply produces no listener callback, neither onResponse nor onError.
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                // Returning true reports the error as handled here, after the listener has seen
                // its message.
                return true;
            }
        }, progressWatcher);

    }

    /**
     * Ordered by date value. A null date in any element would make the comparison throw.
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

    public static void sortSwimmerBestTimesByStrokeAndDistance(List<SwimmerBestTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerBestTime>() {
            @Override
            public int compare(SwimmerBestTime t, SwimmerBestTime r) {
                // Stroke is the first key, distance the second and date the last. All three follow
                // the same direction.
                if (t.getStroke() != r.getStroke()) {
                    if (isDescendingSort) {
                        // Int subtraction is used as the comparison result, so the values must
                        // stay small enough not to overflow.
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
     * Ordered by swim date value, with the newest first when descending.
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

    public static void sortBestTimeByTime(List<SwimmerTopTime> bestTimeList, final boolean isDescendingSort) {
        Collections.sort(bestTimeList, new Comparator<SwimmerTopTime>() {
            @Override
            public int compare(SwimmerTopTime t, SwimmerTopTime r) {
                if (isDescendingSort) {
                    // Ordering is by getTimeInPercentages using int subtraction.
                    return r.getTimeInPercentages() - t.getTimeInPercentages();
                }

                return t.getTimeInPercentages() - r.getTimeInPercentages();
            }
        });
    }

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
     * Team names are compared case-sensitively.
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
     * A team is matched to its assignment by exact team name. Every comparison scans the whole
     * results list, so the sort does a linear scan per comparison.
     */
    public static void sortRelaysByLane(List<RelayTeam> orgList, final List<RMEventAssignment> results, final boolean isDescendingSort) {
        Collections.sort(orgList, new Comparator<RelayTeam>() {
            @Override
            public int compare(RelayTeam t, RelayTeam r) {
                RMEventAssignment asgn1 = null;
                RMEventAssignment asgn2 = null;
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

                // If either team has no assignment the pair compares as equal. Because the sort is
                // stable, such teams keep their relative order.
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

    public static void sortSwimmersByName(List<MeetSwimmerCount> meetSwimmerCountList, final boolean isDescendingSort) {
        Collections.sort(meetSwimmerCountList, new Comparator<MeetSwimmerCount>() {
            @Override
            public int compare(MeetSwimmerCount t, MeetSwimmerCount r) {
                // A null member sorts first in ascending order and last in descending order. Two
                // nulls compare as equal.
                if(t.getMember() == null && r.getMember() == null){
                    return 0;
                }
                if(t.getMember() == null)
                    return isDescendingSort ? 1 : -1;
                if(r.getMember() == null)
                    return isDescendingSort ? -1 : 1;

                if (isDescendingSort) {
                    // Names are lowercased before comparing, so case does not affect the order.
                    return r.getMember().getFullNameInList().toLowerCase().compareTo(t.getMember().getFullNameInList().toLowerCase());
                }

                return t.getMember().getFullNameInList().toLowerCase().compareTo(r.getMember().getFullNameInList().toLowerCase());
            }
        });
    }

    public static void sortSwimmersByName(List<? extends Swimmer> swimmerList, final boolean isUseFamilyName, final boolean isDescendingSort) {
        Collections.sort(swimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                String tName = t.getFullName().toLowerCase();
                String rName = r.getFullName().toLowerCase();

                // With isUseFamilyName the list-style full name replaces the plain full name as
                // the sort key.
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
     * Assignments store a member id, which is compared here against Swimmer.getId().
     */
    public static void sortSwimmersByLane(List<Swimmer> orgList, final List<RMEventAssignment> results, final boolean isDescendingSort) {
        Collections.sort(orgList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                RMEventAssignment asgn1 = null;
                RMEventAssignment asgn2 = null;
                for (RMEventAssignment asgn : results) {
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

                // If either swimmer has no assignment the pair compares as equal, and the stable
                // sort keeps their input order.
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

    public static void sortSwimmersBySwimUp(final List<Swimmer> orgSwimmerList, final boolean isUseFamilyName, final boolean isDescendingSort) {
        Collections.sort(orgSwimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                // This branch handles a pair where exactly one swimmer is a swim-up. In ascending
                // order swim-ups go after the others, and in descending order they go first.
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

                // Within each group the names are always ascending, whatever isDescendingSort is.
                return tName.compareTo(rName);
            }
        });
    }

    public static void sortSwimmersByNotApprovedEventsCount(List<Swimmer> orgSwimmerList, final boolean isDescendingSort){
        Collections.sort(orgSwimmerList, new Comparator<Swimmer>() {
            @Override
            public int compare(Swimmer t, Swimmer r) {
                // The symbol is 1 for descending and -1 for ascending. In descending order
                // swimmers with requests awaiting approval come first, higher counts first. In
                // ascending order they come last, lower counts first.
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
                // Two swimmers with no pending requests compare as equal and keep their input
                // order.
                return 0;
            }
        });
    }
}
