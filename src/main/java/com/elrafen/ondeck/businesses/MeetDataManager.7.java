package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.dataservices.responses.MeetSwimmerResultResponse;
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse;
import com.elrafen.ondeck.entities.AutoRelayBuilder;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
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

/**
 * Static helpers that run meet-related service calls through Invoker tasks and keep small static
 * caches shared by every caller in the process.
 */
public class MeetDataManager {
    private static List<Swimmer> currentMeetSwimmers;
    private static List<Swimmer> approvedEventSwimmers;
    /**
     * Keyed by "meetId_eventNumber" as built by String.format("%d_%s"), e.g. meet 12 and event
     * "5A" give "12_5A". Both the delete and the fetch methods must build the key the same way.
     */
    private static Map<String, List<RelaySwimmer>> cachedEventRelaySwimmers = new HashMap<>();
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
                // A null eventIds skips the service call and returns "", which updateUI treats as
                // a failure.
                if(eventIds != null){
                    IMeetService meetService = ServiceFactory.get(IMeetService.class);
                    return meetService.unLinkEvents(meetId, eventIds.toArray(new String[0]));
                }
                return "";
            }

            @Override
            public void updateUI(String s) {
                if(listener != null){
                    // An empty or null reply from the server counts as a failed unlink, and no
                    // local event is changed.
                    if(!TextUtils.isEmpty(s)){
                        List<MEMeetEvent> meetEvents = getEventMeetEventsList(meetId);
                        if (meetEvents != null) {
                            for (MEMeetEvent meetEvent : meetEvents) {
                                // An event that is itself among the unlinked ids loses all of its
                                // links. Every event, this one included, also has the given ids
                                // removed from its own links.
                                if(eventIds.contains(meetEvent.getEventNumber())){
                                    // Unlink all event id
                                    meetEvent.getLinkedEvents().clear();
                                }
                                meetEvent.unlinkEvents(eventIds);
                            }
                        }
                        // The listener gets the fixed string "Success" rather than the server
                        // reply.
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
     * pageIndex is accepted but not passed on, so every page request goes to the same overload.
     */
    public static void getRacesHistory(final int meetId, boolean isFromCurrentSession, final boolean isAdminOnly,
            boolean needCached, final int pageIndex,
            final BaseDataManager.DataManagerListener<RaceResultHistoryCollection> listener) {
        getRacesHistory(meetId, isFromCurrentSession, isAdminOnly, needCached, listener);
    }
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
                if (assignedSwimmers != null && assignedSwimmers.size() > 0) {
                    List<RMEventAssignment> rmEventAssignments = new ArrayList<>();
                    // approvedEventSwimmers is replaced only when the service returns at least one
                    // assignment. An empty or null result leaves the previous event's list in
                    // place.
                    approvedEventSwimmers = new ArrayList<>();
                    for (SwimmerAssignment assignedSwimmer : assignedSwimmers) {
                        RMEventAssignment assignment = new RMEventAssignment(assignedSwimmer);
                        assignment.setEventNumber(eventNumber);
                        assignment.setMemberId(assignedSwimmer.getMemberId());
                        rmEventAssignments.add(assignment);
                        Swimmer swimmer = new Swimmer();
                        swimmer.setMemberId(assignedSwimmer.getMemberId());
                        // This lookup relies on Swimmer equality matching a bare Swimmer that has
                        // only a member id set. currentMeetSwimmers must already be assigned
                        // before this runs, or indexOf throws and the task reports the failure
                        // through handleErrorInUI.
                        int idx = currentMeetSwimmers.indexOf(swimmer);
                        if (idx >= 0) {
                            Swimmer approvedSwimmer = currentMeetSwimmers.get(idx);
                            // For NAA users a swimmer age of 0 is replaced with the qualified age.
                            // This changes the shared object held in currentMeetSwimmers, not a
                            // copy.
                            if (CacheDataManager.isNAAUser() && approvedSwimmer.getAge() == 0) {
                                approvedSwimmer.setAge(approvedSwimmer.getQualifiedAge());
                            }
                            approvedEventSwimmers.add(approvedSwimmer);
                            Member member = CacheDataManager.getMemberById(approvedSwimmer.getMemberId(),
                                    true);
                            // A swimmer with no cached member gets a default member. For NAA users
                            // it is filled from the swimmer and cached directly. Otherwise the
                            // detail is requested with no listener, so the result is not awaited
                            // here.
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
                // Null is returned for both a null list and an empty list, and updateUI reports
                // either one as "Not assigned yet".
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
    private static String getCachedTimeRaceResultsKey(int meetId) {
        User user = CacheDataManager.getCurrentUser();
        TeamsLoginResult currTeam = CacheDataManager.getCurrentTeam();
        Team team = currTeam == null ? null : currTeam.getFirstTeam();
        // Builds "username_alias_meetId", with an empty segment when there is no user or team. For
        // example, user "coach" on team "ABC" with meet 7 gives "coach_ABC_7".
        return String.format("%s_%s_%d", user == null ? "" : user.getUsername(),
                (team == null) ? "" : team.getAlias(),
                meetId);
    }
    public static void getRacesHistory(final int meetId, boolean isAdminOnly) {
        getRacesHistory(meetId, false, isAdminOnly, false, null);
    }
    public static void getRequestedEventSwimmers(final int meetId, final String eventNumber,
            boolean needsCache,
            final BaseDataManager.DataManagerListener<List<Swimmer>> listener){
        getRequestedEventSwimmers(meetId, eventNumber, needsCache, listener, null);
    }
    public static void getRequestedEventSwimmers(final int meetId, final String eventNumber,
            boolean needsCache,
            final BaseDataManager.DataManagerListener<List<Swimmer>> listener, IProgressWatcher watcher){
        // With needsCache set, this returns early only when the matching event already holds
        // requested swimmers and a listener exists. Otherwise it falls through to the service
        // call. eventNumber must not be null, since it is the receiver of equalsIgnoreCase.
        if(needsCache) {
            List<MEMeetEvent> meetEvents = MeetDataManager.getEventMeetEventsList(meetId);
            if(meetEvents != null){
                for (MEMeetEvent event : meetEvents) {
                    if(eventNumber.equalsIgnoreCase(event.getEventNumber())
                            && event.getRequestedSwimmers().size() > 0){
                        if(listener != null){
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
                                // Only the first event whose number matches, ignoring case,
                                // receives the list. The same list instance is stored and also
                                // returned to the listener.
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
        String key = String.format("%d_%s", meetId, eventNumber);
        cachedEventRelaySwimmers.remove(key);
    }
    public static void getRelayEventSwimmers(final int meetId, final String eventNumber,
            final boolean needCache,
            final BaseDataManager.DataManagerListener<List<RelaySwimmer>> listener,
            IProgressWatcher watcher) {
        String key = String.format("%d_%s", meetId, eventNumber);
        List<RelaySwimmer> cachedData = cachedEventRelaySwimmers.get(key);
        // The cached list goes to the listener first, but the fetch below still runs, so with a
        // listener and a non-empty cache onResponse is called twice: once with cached data and
        // once with fresh data.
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
                // The fresh result replaces the cached entry even when it is null or empty. A
                // later needCache call then skips the early callback, because it requires a
                // non-empty list.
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
                // Explicit and implicit exclusions are merged into one list. Duplicates are kept,
                // since no de-duplication is done.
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
    public static void approveSwimmersInPendingRequestedEvents(final int meetId,
                                                               final List<String> memberIds,
            final BaseDataManager.DataManagerListener<IRequestStatusProvider> listener){
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerAuditInfo>>() {
            @Override
            public BaseArrayResponse<SwimmerAuditInfo> operate(Void... voids) throws Exception {
                // With null memberIds no request is made, and the listener receives a null
                // response rather than an error.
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
    public static void getSwimmerMeetResultPreviousBestTime(final int meetId, final MeetResult meetResult,
            final BaseDataManager.DataManagerListener<BestTime> listener){
        // onPrepare is called here synchronously on the caller's thread, not from the task's
        // onPrepare hook.
        if(listener != null){
            listener.onPrepare();
        }
        Invoker.invoke(new Task<Void, BestTime>() {
            @Override
            public BestTime operate(Void... voids) throws Exception {
                MeetSwimmerResultResponse timeResponse = ServiceFactory.get(IMeetService.class).getSwimmerMeetResultPreviousBestTime(meetId, meetResult);
                // A best time is accepted only if it is present and has a non-empty time string.
                // Only then is it copied onto meetResult, which is mutated in place.
                if(timeResponse != null && timeResponse.getPreviousBestTime() != null &&
                        !TextUtils.isEmpty(timeResponse.getPreviousBestTime().getTime())){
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
                    // The wording of the empty-result message depends on the server region.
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
     * meeting must not be null. Run-meet requires entries to exist and excludes yes/no-response
     * meets, meets with sign-up disabled, and eReg events.
     */
    public static boolean isAllowingRunmeet(MEMeet meeting) {
        return !meeting.isYesNoResponse() && !meeting.isSignUpDisabled() && !meeting.isERegEvent() && meeting.isHasMeetEntries();
    }
}
