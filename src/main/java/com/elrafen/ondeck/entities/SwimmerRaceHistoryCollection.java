/*
 * Groups race results by swimmer or by relay team and turns them into per-event assignment lists.
 * The constructor gathers distinct keys (the relay team name, or the member id as text) in
 * first-seen order, then builds one SwimmerRaceHistory per key holding the races of every matching
 * input entry. The two lookup methods filter the shared items list by member id or by team name
 * ignoring case. getEventAssignments runs those lookups twice: once to collect distinct event
 * numbers, then again to build one RMEventAssignment per matching race for each event. The setter
 * can replace items with null, so the getter and the add methods recreate an empty list first.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.List;

public class SwimmerRaceHistoryCollection extends Response {
    /**
     * Starts empty, but setSwimmerRaceResults can make it null, which is why the other methods
     * check before use.
     */
    private List<SwimmerRaceHistory> items = new ArrayList<>();

    public SwimmerRaceHistoryCollection() {
    }

    public SwimmerRaceHistoryCollection(boolean isRelay, List<TimeRaceResultInfo> list) {
        // Keys keep first-seen order, so items follow the order in which each swimmer or team
        // first appears; for example, member ids 7, 3, 7 give keys "7" and "3".
        List<String> datas = new ArrayList<>();
        for (TimeRaceResultInfo timeRaceResultInfo : list) {
            String key = isRelay ? timeRaceResultInfo.getRelayTeamName() : String.valueOf(timeRaceResultInfo.getMemberId());
            if (!datas.contains(key)) {
                datas.add(key);
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            SwimmerRaceHistory swimmerRaceHistory = new SwimmerRaceHistory();
            if (isRelay) {
                String teamName = datas.get(i);
                swimmerRaceHistory.setTeamName(teamName);
            } else {
                // The member id was stored as decimal text in the key list, so it is parsed back
                // here.
                int memberId = Integer.parseInt(datas.get(i));
                swimmerRaceHistory.setMemberId(memberId);
            }

            // The whole input is rescanned for each key, and the races of every matching entry are
            // appended in input order.
            for (int k = 0; k < list.size(); k++) {
                TimeRaceResultInfo timeRaceResultInfoK = list.get(k);

                if ((!isRelay && timeRaceResultInfoK.getMemberId() == swimmerRaceHistory.getMemberId()) ||
                        (isRelay && timeRaceResultInfoK.getRelayTeamName().equalsIgnoreCase(swimmerRaceHistory.getTeamName()))) {
                    swimmerRaceHistory.getRaces().addAll(timeRaceResultInfoK.getRaces());
                }
            }

            items.add(swimmerRaceHistory);
        }
    }

    /**
     * Returns the live list, so changes made by callers change this collection.
     */
    public List<SwimmerRaceHistory> getSwimmerRaceResults(){
        if(this.items == null)
            this.items = new ArrayList<>();
        return items;
    }

    /**
     * Keeps the given reference as is; a null here is replaced by an empty list on the next get,
     * insert or append.
     */
    public void setSwimmerRaceResults(List<SwimmerRaceHistory> data){
        this.items = data;
    }

    public void insertRaceResults(List<SwimmerRaceHistory> data){
        if(this.items == null)
            this.items = new ArrayList<>();

        // Inserting from last to first at index 0 keeps the given order at the front: items [C]
        // plus data [A, B] adds B, then A, giving [A, B, C].
        for(int i = data.size() - 1; i >= 0; i--){
            this.items.add(0, data.get(i));
        }
    }

    public void appendRaceResults(List<SwimmerRaceHistory> data){
        if(this.items == null)
            this.items = new ArrayList<>();
        this.items.addAll(data);
    }


    /**
     * Builds a new list of every item with this member id; the result is empty when nothing
     * matches or items is empty.
     */
    public List<SwimmerRaceHistory> getSwimmerRaceHistory(int memberId) {
        List<SwimmerRaceHistory> swimmerRaceHistoryList = new ArrayList<>();
        if(items != null && items.size() > 0){
            for(SwimmerRaceHistory item : items){
                if(item.getMemberId() == memberId){
                    swimmerRaceHistoryList.add(item);
                }
            }
        }

        return swimmerRaceHistoryList;
    }

    public List<SwimmerRaceHistory> getRelayTeamRaceHistory(String relayTeamname) {
        List<SwimmerRaceHistory> swimmerRaceHistoryList = new ArrayList<>();
        if(items != null && items.size() > 0){
            for(SwimmerRaceHistory item : items){
                // relayTeamname must not be null because equalsIgnoreCase is called on it; items
                // with a null team name never match.
                if(relayTeamname.equalsIgnoreCase(item.getTeamName())){
                    swimmerRaceHistoryList.add(item);
                }
            }
        }
        return swimmerRaceHistoryList;
    }

    /**
     * Entries in idList are team names when isForRelay, otherwise member ids as decimal text, and
     * Integer.parseInt throws on anything else. Returns one inner list per event number, in
     * first-seen order.
     */
    public List<List<RMEventAssignment>> getEventAssignments(boolean isForRelay, List<String> idList){
        List<String> tempEvents = new ArrayList<>();
        // First pass: collect each distinct event number across the races of all the given ids,
        // compared exactly.
        for(int n =0;n<idList.size();n++){
            List<SwimmerRaceHistory> swimmerRaceHistories = isForRelay? getRelayTeamRaceHistory(idList.get(n))
                    :getSwimmerRaceHistory(Integer.parseInt(idList.get(n)));
            for(SwimmerRaceHistory swimmerRaceHistory:swimmerRaceHistories) {
                for (RaceResult r : swimmerRaceHistory.getRaces()) {
                    if (!tempEvents.contains(r.getEventNumber())) {
                        tempEvents.add(r.getEventNumber());
                    }
                }
            }
        }

        List<List<RMEventAssignment>> allAssignments = new ArrayList<>();
        if(tempEvents.size() > 0){
            for(int i = 0; i < tempEvents.size(); i++){
                String currEventNumber = tempEvents.get(i);
                List<RMEventAssignment> eventAssignments = new ArrayList<>();
                // Second pass: for the current event, look up each id again and turn each matching
                // race into an assignment.
                for(int j = 0; j < idList.size(); j++){
                    List<SwimmerRaceHistory> swimmerRaceHistories = isForRelay? getRelayTeamRaceHistory(idList.get(j))
                            :getSwimmerRaceHistory(Integer.parseInt(idList.get(j)));
                    for(SwimmerRaceHistory swimmerRaceHistory:swimmerRaceHistories) {
                        for (int k = 0; k < swimmerRaceHistory.getRaces().size(); k++) {
                            RaceResult raceResult = swimmerRaceHistory.getRaces().get(k);
                            // Races with a total of -1 are left out, and the event number matches
                            // ignoring case.
                            if (raceResult.getTotal() != -1 && raceResult.getEventNumber().equalsIgnoreCase(currEventNumber)) {
                                EventAssignment eventAssignment = new EventAssignment();
                                eventAssignment.setHeat(raceResult.getHeat());
                                eventAssignment.setLane(raceResult.getLane());
                                eventAssignment.getRaces().add(raceResult);
                                eventAssignment.setEventNumber(currEventNumber);
                                List<Integer> lapTimes = new ArrayList<>();
                                int totalLapTime = 0;
                                // Entry splits are cumulative, so each lap is its split minus the
                                // previous split.
                                for (int m = 0; m < raceResult.getEntryTimeSplits().size(); m++) {
                                    lapTimes.add(raceResult.getEntryTimeSplits().get(m) - totalLapTime);
                                    // This holds the previous cumulative split, so every lap equals
                                    // the split difference; e.g. splits 30, 62, 95 give laps 30,
                                    // 32, 33.
                                    totalLapTime = raceResult.getEntryTimeSplits().get(m);
                                }
                                eventAssignment.setEntryLapTimes(lapTimes);
                                eventAssignment.setEntrySplitTimes(raceResult.getEntryTimeSplits());
                                eventAssignment.setEntryTimeValue(raceResult.getEntryTimeValue());
                                // Each assignment is tagged with the id it came from, so callers
                                // can tell the swimmers or teams within one event apart.
                                RMEventAssignment assignment = new RMEventAssignment(eventAssignment);
                                if(isForRelay)
                                    assignment.setTeamName(idList.get(j));
                                else
                                    assignment.setMemberId(Integer.parseInt(idList.get(j)));
                                eventAssignments.add(assignment);
                            }
                        }
                    }
                }
                // An event whose races all had a total of -1 produces no inner list.
                if(eventAssignments.size() > 0){
                    allAssignments.add(eventAssignments);
                }
            }
        }

        return allAssignments;
    }
}
