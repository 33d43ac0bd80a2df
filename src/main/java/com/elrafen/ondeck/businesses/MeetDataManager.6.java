package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.EventsAuditResponse;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DistanceStrokeRaceType;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetDataManager {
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
                        // Every slot gets a MeetParam, even for a null entry, so the array length
                        // always matches the input list and no element is null when it is sent.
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
                            deleteParams[i].put("eventNumber", info.getEventNumber());
                        }
                        i++;
                    }
                    IMeetService service = ServiceFactory.get(IMeetService.class);
                    BaseArrayResponse<TimeRaceResultInfo> response;
                    // Relay and individual results go to separate service calls; the isRelayEvent
                    // flag decides which one, whatever each entry's own isSwimmerTimeRace says.
                    if (isRelayEvent) {
                        response = service.deleteRelayTimeRaceResults(meetId, deleteParams);
                    } else {
                        response = service.deleteTimeRaceResults(meetId, deleteParams);
                    }
                    // Cached historical results are removed only after the server reports success,
                    // so a failed call leaves the local data as it was.
                    if (response != null && response.isSuccess()) {
                        deleteHistoricalTimeRaceResults(timeRaceResultInfoList);
                        return response;
                    }
                }
                // A null list, a null response or an unsuccessful response all end up here, and
                // updateUI reports each of them as the same delete error.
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
     * Returns one AgeGroup for each distinct low/high pair, sorted by the low age. Two groups with
     * the same low age but different high ages are both kept, and their relative order is the
     * order of first appearance, since Collections.sort is stable. Each AgeGroup gets a random id,
     * so ids differ between calls.
     */
    public static List<AgeGroup> getMeetResultsEventAgeGroups(List<MeetEvent> eventList) {
        List<String> ageGroupList = new ArrayList<>();
        List<AgeGroup> resultAgeGroup = new ArrayList<>();
        for (MeetEvent meetEvent : eventList) {
            // The key joins low and high with an underscore, e.g. ages 9 and 10 give "9_10", so
            // groups that share only one bound stay separate.
            String ageGroupStr = String.format("%d_%d", meetEvent.getAgeLow(), meetEvent.getAgeHigh());

            //If MeetEventList contains the same 'ageGroupStringValue' in the 'ageGroupList', then ignore it.
            //If not, add it to 'ageGroupList' and add a new AgeGroup for this age range to 'resultAgeGroup'
            if (!ageGroupList.contains(ageGroupStr)) {
                ageGroupList.add(ageGroupStr);

                AgeGroup ageGroup = new AgeGroup(Utils.getRandomInt(), meetEvent.getAgeLow(), meetEvent.getAgeHigh());
                resultAgeGroup.add(ageGroup);
            }
        }

        Comparator<AgeGroup> ageGroupComparator = new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup ageGroup, AgeGroup t1) {
                // Subtraction is safe here only while ages stay small; values near the int limits
                // would overflow.
                return ageGroup.getAgeLow() - t1.getAgeLow();
            }
        };
        //Sort resultAgeGroup using 'ageGroupComparator'
        Collections.sort(resultAgeGroup, ageGroupComparator);

        return resultAgeGroup;
    }

    /**
     * Besides returning the names, this replaces currentRunmeetAgeGroups and caches the sorted
     * groups under the meet id, so getRunMeetEventAgeGroupsByMeetId returns them later without
     * reading the events again.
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
        runmeetAgeGroups.put(String.valueOf(meetId), currentRunmeetAgeGroups);

        // The same list is reused for the result: it is cleared of its keys and refilled with the
        // group names in sorted order.
        ageGroupList.clear();
        for (int i = 0; i < currentRunmeetAgeGroups.size(); i++) {
            ageGroupList.add(currentRunmeetAgeGroups.get(i).getName());
        }

        return ageGroupList;
    }

    /**
     * Rebuilds the three shared filter lists from the events, one entry per distinct distance,
     * stroke and race type. The last constructor argument marks the kind of entry: 0 distance, 1
     * stroke, 2 race type.
     */
    public static void getRunMeetEventDistanceStrokeRaceType(List<MEMeetEvent> eventList) {
        currentRunmeetDistance.clear();
        currentRunmeetStroke.clear();
        currentRunmeetRaceType.clear();

        List<Integer> distanceNumberList = new ArrayList<>();
        List<String> strokeStringList = new ArrayList<>();
        List<String> raceTypeStringList = new ArrayList<>();
        for (MEMeetEvent meetEvent : eventList) {
            if (!distanceNumberList.contains(meetEvent.getDistance())) {
                distanceNumberList.add(meetEvent.getDistance());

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
            if (!raceTypeStringList.contains(meetEvent.getRaceType())) {
                raceTypeStringList.add(meetEvent.getRaceType());

                // Only the codes "I" and "R" produce a race type option; any other code is
                // recorded as seen but adds nothing.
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
                // Distances are sorted by number rather than as text, so "50" comes before "100".
                // This depends on every distance name being an integer string, which holds because
                // the names are built with String.valueOf above.
                return Integer.valueOf(filterOption.getName()) - Integer.valueOf(t1.getName());
            }
        };
        Collections.sort(currentRunmeetDistance, distanceComparator);
        Collections.sort(currentRunmeetStroke, filterOptionComparator);
        Collections.sort(currentRunmeetRaceType, filterOptionComparator);
    }

    /**
     * Returns an empty list for a meet whose groups have not been built yet by
     * getRunMeetEventAgeGroups.
     */
    public static List<String> getRunMeetEventAgeGroupsByMeetId(int meetId) {
        List<String> ageGroupList = new ArrayList<>();
        List<AgeGroup> ageGroups = runmeetAgeGroups.get(String.valueOf(meetId));
        if (ageGroups != null) {
            for (int i = 0; i < ageGroups.size(); i++) {
                ageGroupList.add(ageGroups.get(i).getName());
            }
        }
        return ageGroupList;
    }

    private static Map<String, List<AgeGroup>> runmeetAgeGroups = new HashMap<>();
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

    private static List<AgeGroup> currentRunmeetAgeGroups;
    private static List<DistanceStrokeRaceType> currentRunmeetDistance = new ArrayList<>();
    private static List<DistanceStrokeRaceType> currentRunmeetStroke = new ArrayList<>();
    private static List<DistanceStrokeRaceType> currentRunmeetRaceType = new ArrayList<>();

    private static Map<String, MeetMaxEntry> meetMaxEntryMap = new HashMap<>();

    public static MeetMaxEntry getMeetMaxEntryByMeetId(int meetId) {
        return meetMaxEntryMap.get(String.valueOf(meetId));
    }

    public static void getMeetMaxEntryInfo(final int meetId, final BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
        getMeetMaxEntryInfo(meetId, false, listener);
    }

    /**
     * Unless forceLoad is set, a cached entry is answered right away, and onPrepare still fires
     * first, so a listener always sees onPrepare before onResponse.
     */
    public static void getMeetMaxEntryInfo(final int meetId, boolean forceLoad, final BaseDataManager.DataManagerListener<MeetMaxEntry> listener) {
        if (listener != null) listener.onPrepare();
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
                // A null response is not cached, so the next call asks the server again. updateUI
                // then calls neither onResponse nor onError, which leaves the listener without an
                // answer.
                if (response != null) {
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
     * Returns the maxCombo of the matching day and session. It gives 0 when the meet's entry has
     * not been loaded into the cache through getMeetMaxEntryInfo.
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

    public static void overrideAllottedMaxEntriesForAthlete(final int meetId, final List<EventAuditInfo> eventAuditInfoList, final BaseDataManager.DataManagerListener<List<EventAuditInfo>> listener) {
        Task<Void, EventsAuditResponse> task = new Task<Void, EventsAuditResponse>() {

            @Override
            public EventsAuditResponse operate(Void... params) throws Exception {
                // Each MeetParam holds one day/session override; entries that are null are sent as
                // empty params so positions stay lined up with the input list.
                if (eventAuditInfoList != null) {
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
     * A swimmer's member is added to the cache only when it is missing or has no info, so cached
     * members with details are never overwritten.
     */
    public static void appendMembersFromEventSwimmers(List<Swimmer> swimmers) {
        for(Swimmer swimmer : swimmers) {
            Member existingMember = CacheDataManager.getMemberById(swimmer.getMemberId(), true);
            if(existingMember == null || existingMember.isEmptyInfo()) {
                Member member = swimmer.createMemberFromSwimmer();
                UserDataManager.updateCachedMemberIfNeed(member);
            }
        }
    }

    private static UIMeetDetailInfo meetDetailInfo = null;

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
        return Arrays.asList(pools);
    }

    public static String getNextMeetResultConvertedTime(int distance, String currentCourseCode, int time, String newCourseCode, int strokeId) {
        Course newCourse = MeetUtils.Companion.courseByCode(newCourseCode);
        Course currentCourse = MeetUtils.Companion.courseByCode(currentCourseCode);
        // LCM priority SCM -> SCY
        // SCY priority LCM -> SCM
        // others priority SCY -> LCM
        List<String> listCourse = getNextPools(newCourse.getCode());

        // if the first candidate course is the current course, or there is no time, no conversion is needed
        if (listCourse.get(0).equalsIgnoreCase(currentCourse.getCode()) || time == 0) {
            return String.format("%s-%d", currentCourseCode, time);
        } else {
            Stroke stroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeById(strokeId);
            ConversionData conversionData = ApplicationDataManager.getConversionData();
            List<ConversionData.Conversion> conversions = conversionData.getConversions(distance, stroke.getName(), currentCourse.getCode());

            // no conversions found, return empty
            if (conversions.size() == 0) {
                return String.format("");
            }

            // Candidate courses are tried in priority order and the first positive converted time
            // wins; when every candidate gives zero or less, the original course and time are
            // returned unchanged.
            for (int i = 0; i < listCourse.size(); i++) {
                int newCourseTime;
                // The UK path looks up its own tables by distance, stroke and course codes and
                // does not read the conversions list; that list is still required to be non-empty
                // before either path runs.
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
            return String.format("%s-%d", currentCourseCode, time);
        }
    }

    public static int getConvertedTimeByCourse(int time, String currentCourseCode, String newCourseCode, int distance, String stroke) {
        // A zero time or an unchanged course is returned as is, without looking up the stroke or
        // the conversion tables, so neither is needed in that case.
        if (time == 0 || currentCourseCode.equalsIgnoreCase(newCourseCode)) return time;

        Course newCourse = MeetUtils.Companion.courseByCode(newCourseCode);
        Course currentCourse = MeetUtils.Companion.courseByCode(currentCourseCode);

        Stroke BLXStroke = CacheDataManager.getStrokeByName(stroke);
        ConversionData conversionData = ApplicationDataManager.getConversionData();
        List<ConversionData.Conversion> conversions = conversionData.getConversions(distance, BLXStroke.getName(), currentCourse.getCode());

        // not found any conversions return 0
        if (conversions.size() == 0) {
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
                    // The service returns a string, and only a non-empty one counts as success.
                    // The cached events are then updated locally instead of being fetched again.
                    if (!TextUtils.isEmpty(response)) {
                        List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
                        if (meetEvents != null) {
                            for (MEMeetEvent event : meetEvents) {
                                // Only events whose number is in the request are marked as linked.
                                // Each one is given the whole list of numbers, its own included.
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
                    // A null result is routed through the same error path as a thrown exception,
                    // so the listener gets a single onError message.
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
        unlinkEvents(meetId, eventNumbers, listener, null);
    }

}
