package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetDataManager {
    /**
     * This is the in-memory session store that the update and delete methods change and then
     * persist. It is static and shared by every caller.
     */
    private static List<TimeRaceResultInfo> sessionTimeRaceResultInfoList = new ArrayList<>();
    /**
     * When this is null, swimmer loading builds Swimmer objects from the cache and the
     * assignments.
     */
    private static List<Swimmer> currentMeetSwimmers;
    private static List<Swimmer> approvedEventSwimmers;

    public static void saveEventAssignments(final int meetId, final String eventNumber, final List<RMEventAssignment> assignments,
                                            final boolean isSwimmerAssignment, final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener) {
        Invoker.invoke(new Task<Void, BaseArrayResponse<EventAuditInfo>>() {

            @Override
            public BaseArrayResponse<EventAuditInfo> operate(Void... params) throws Exception {
                // The array length equals the list size, and slot i always stays aligned with list
                // item i. A null assignment still sends an empty MeetParam in its slot.
                MeetParam[] eventAssignments = new MeetParam[assignments.size()];
                int i = 0;
                for (RMEventAssignment assignment : assignments) {
                    eventAssignments[i] = new MeetParam();
                    if (assignment != null) {
                        if (isSwimmerAssignment)
                            eventAssignments[i].put("memberId", assignment.getMemberId());
                        else {
                            // Relay entries are sent by team name. If the team cannot be found,
                            // "N/A" is sent in its place.
                            RelayTeam relayTeam = getRelayTeamByName(meetId, eventNumber, assignment.getName());
                            if (relayTeam != null) {
                                eventAssignments[i].put("teamName", relayTeam.getTeamName());
                            } else {
                                eventAssignments[i].put("teamName", "N/A");
                            }
                        }
                        eventAssignments[i].put("lane", assignment.getLane());
                        eventAssignments[i].put("heat", assignment.getHeat());
                        // Every entry is sent with forced set to true.
                        eventAssignments[i].put("forced", true);
                    }
                    i++;
                }
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                // Swimmer and relay assignments go to different service calls but use the same
                // payload layout.
                return isSwimmerAssignment ? meetService.saveEventAssignments(meetId, eventNumber, eventAssignments)
                        : meetService.saveEventRelaysAssignments(meetId, eventNumber, eventAssignments);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void updateUI(BaseArrayResponse<EventAuditInfo> response) {
                // A response that is null or unsuccessful is reported as a single generic error.
                if (response != null && response.isSuccess() && listener != null) {
                    listener.onResponse(response);
                } else if (listener != null)
                    listener.onError("Assign Heat/Lane to swimmers failed!");
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                String errorMsg = "Can not assign heat/lane!";
                // The exception message is parsed as JSON holding a "reason" field. If it holds
                // "Touchpad", the text from that word onward is shown. A message that is not JSON
                // keeps the generic text.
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
                // Returning true marks the error as handled here once the listener has been told.
                return true;
            }
        }, (IProgressWatcher) null);
    }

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
                // A null list sends nothing, and the listener is then told that saving failed.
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
                    if (response.isSuccess())
                        listener.onResponse(response);
                    else {
                        // On a failed response, the events whose own item failed are listed by
                        // number, for example "#3, #7".
                        List<String> errors = new ArrayList<>();
                        for (EventAuditInfo item : response) {
                            if (!item.isSuccess())
                                errors.add("#" + item.getEventNumber());
                        }
                        String msg = "Assign Heat/Lane to swimmer failed!";
                        // The appended text has no leading space, so it runs straight on after
                        // "failed!".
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
     * The isRelayEvent flag alone decides which loader runs; it is not checked against the event
     * itself.
     */
    public static void getEventAssignments(final int meetId, final String eventNumber, final boolean isRelayEvent, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        if (isRelayEvent)
            getRelayTeamAssignments(meetId, eventNumber, listener, progressWatcher);
        else
            getSwimmerAssignments(meetId, eventNumber, listener, progressWatcher);
    }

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
                        // Assignments whose team name does not match a relay team for this event
                        // are left out of the results.
                        RelayTeam relayTeam = getRelayTeamByName(meetId, eventNumber, a.getTeamName());
                        if (relayTeam == null)
                            continue;
                        // The team's member info is filled in from the assignment before the team
                        // name and id are copied.
                        relayTeam.updateMissingMemberInfo(a);
                        rmEventAssignment.setRelayTeamId(relayTeam.getId());
                        rmEventAssignment.setTeamName(relayTeam.getTeamName());
                        List<Member> listMember = a.getMembers();
                        rmEventAssignment.setListMember(listMember);
                        results.add(rmEventAssignment);
                    }

                    // Results are sorted by team name, ignoring case; a null team name here would
                    // throw.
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
                // A null result, meaning the service returned nothing, is reported as "Not
                // assigned yet" and not as an error message.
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
                    // approvedEventSwimmers is rebuilt from scratch on each load, replacing
                    // whatever the previous event left there.
                    approvedEventSwimmers = new ArrayList<>();
                    for (SwimmerAssignment a : assignments) {
                        if (a == null)
                            continue;
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        rmEventAssignment.setEventNumber(eventNumber);
                        rmEventAssignment.setMemberId(a.getMemberId());
                        results.add(rmEventAssignment);

                        // When the meet's swimmer list is loaded, swimmers are taken from it, so
                        // ids not found there never reach approvedEventSwimmers. Without that
                        // list, a swimmer is built from the cached member or from the assignment
                        // itself.
                        if (currentMeetSwimmers != null) {
                            Swimmer originalSwimmer = new Swimmer();
                            originalSwimmer.setMemberId(a.getMemberId());
                            // This lookup depends on how Swimmer defines equality; a new Swimmer
                            // with only a member id set is used as the probe.
                            int index = currentMeetSwimmers.indexOf(originalSwimmer);
                            if (index >= 0) {
                                originalSwimmer = currentMeetSwimmers.get(index);
                                // For NAA users a zero age is replaced by the qualified age, and
                                // this changes the shared Swimmer held in currentMeetSwimmers.
                                if (CacheDataManager.isNAAUser()) {
                                    if (originalSwimmer.getAge() == 0)
                                        originalSwimmer.setAge(originalSwimmer.getQualifiedAge());
                                }
                                approvedEventSwimmers.add(originalSwimmer);
                                Member m = CacheDataManager.getMemberById(originalSwimmer.getMemberId(), true);
                                // When the member is not cached, NAA users get a default member
                                // built from the swimmer's names and qualified age and added to
                                // the cache. Everyone else gets a member-detail request instead.
                                if (m == null) {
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
        // A positive member id loads that swimmer's assignments. Zero or a negative id loads by
        // relay team name.
        if (memberId > 0)
            getSwimmerAssignments(meetId, memberId, listener, progressWatcher);
        else
            getRelayAssignments(meetId, relayTeamName, listener, progressWatcher);
    }

    public static void getSwimmerAssignments(final int meetId, final int memberId, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignments = meetService.getSwimmerAssignments(meetId, memberId);
                if (assignments != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    for (SwimmerAssignment a : assignments) {
                        // For relay events, only assignments that carry a team name are kept;
                        // individual events are always kept. A null event title would throw.
                        if (a.getEventTitle().toLowerCase().contains("relay")) {
                            String teamName = a.getTeamName();
                            if (TextUtils.isEmpty(teamName))
                                continue;
                        }
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
                        rmEventAssignment.setMemberId(a.getMemberId());
                        results.add(rmEventAssignment);
                    }

                    if (results.size() > 1)
                        Collections.sort(results, new Comparator<RMEventAssignment>() {
                            @Override
                            public int compare(RMEventAssignment lhs, RMEventAssignment rhs) {
                                // The subtraction assumes event numbers are small enough that the
                                // difference cannot overflow.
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

    public static void getRelayAssignments(final int meetId, final String relayTeamName, final BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RMEventAssignment>>() {
            @Override
            public List<RMEventAssignment> operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<SwimmerAssignment> assignments = meetService.getRelayAssignments(meetId, relayTeamName);
                if (assignments != null) {
                    List<RMEventAssignment> results = new ArrayList<>();
                    // The team name is always set to the requested name, whatever the server
                    // returned.
                    for (EventAssignment a : assignments) {
                        RMEventAssignment rmEventAssignment = new RMEventAssignment(a);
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

    public static void deleteHistoricalTimeRaceResults(final List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo inputTimeRaceResultInfoItem : timeRaceResultInfoList) {
            for (TimeRaceResultInfo tmpItem : sessionTimeRaceResultInfoList) {
                // A session entry matches on member id OR relay team name, plus the same meet and
                // event number (event number compared ignoring case). Each matching entry loses
                // every race that is equal to one in the input item, so races that appear in
                // several entries are removed from all of them.
                if ((tmpItem.getMemberId() == inputTimeRaceResultInfoItem.getMemberId() || tmpItem.getRelayTeamName().equals(inputTimeRaceResultInfoItem.getRelayTeamName())) && tmpItem.getMeetId() == inputTimeRaceResultInfoItem.getMeetId() && tmpItem.getEventNumber().equalsIgnoreCase(inputTimeRaceResultInfoItem.getEventNumber())) {
                    for (RaceResult rr : inputTimeRaceResultInfoItem.getRaces()) {
                        tmpItem.getRaces().remove(rr);
                    }
                }
            }
        }
        // The whole session list is persisted after every call, even when nothing in it changed.
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }

    public static void updateHistoricalTimeRaceResults(final List<TimeRaceResultInfo> timeRaceResultInfoList) {
        for (TimeRaceResultInfo inputTimeRaceResultInfoItem : timeRaceResultInfoList) {
            // clear all raceResult except latest audited in this inputTimeRaceResultInfoItem
            List<RaceResult> selectedRaceResultList = new ArrayList<>();
            // Only audited races count. The one with the highest race number wins; for races 1, 2
            // and 3 with only 1 and 2 audited, race 2 is kept. Starting at -1 lets race number 0
            // be chosen. If nothing is audited, the item is skipped and never added to the session
            // list.
            int latestRaceNumber = -1;
            RaceResult latestRaceResult = null;
            for (RaceResult rr : inputTimeRaceResultInfoItem.getRaces()) {
                if (rr.isResultAudited()) {
                    if (rr.getRaceNumber() > latestRaceNumber) {
                        latestRaceResult = rr;
                        latestRaceNumber = rr.getRaceNumber();
                    }
                }
            }

            if (latestRaceResult != null) {
                selectedRaceResultList.add(latestRaceResult);
                // The input item itself is cut down to the single chosen race before it is stored,
                // so callers see their list changed.
                inputTimeRaceResultInfoItem.setRaces(selectedRaceResultList);
                int foundTimeRaceResultInfoIndex = -1;
                for (int i = 0; i < sessionTimeRaceResultInfoList.size(); i++) {
                    TimeRaceResultInfo tmpItem = sessionTimeRaceResultInfoList.get(i);
                    // An entry is replaced only when it matches on member id or relay team name,
                    // on meet and on event number, and both it and the input hold exactly one race
                    // with the same race number. Any other entry is left alone and the input is
                    // appended, so one swimmer and event can keep several entries, one per race
                    // number.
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
        TimeRaceResultCollection collection = new TimeRaceResultCollection();
        collection.setCurrentSessionItems(sessionTimeRaceResultInfoList);
        ApplicationDataManager.persistTimeRaceResultCollection(collection);
    }
}
