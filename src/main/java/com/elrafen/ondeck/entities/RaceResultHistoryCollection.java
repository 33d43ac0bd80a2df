/*
 * Holds race results for a swimmer or relay view in two lists: results of the current meet, which
 * are built from TimeRaceResultInfo entries or appended directly, and earlier results, which are
 * appended through appendRaceResults. appendRaceResults drops any earlier result that matches one
 * from the current meet. Readers return the current-meet results first, then the earlier ones
 * either whole or three per page, and isLastPage uses the same page arithmetic.
 * getEventAssignments regroups the earlier results by event number into RMEventAssignment lists,
 * deriving lap times from cumulative splits. The constructor that takes result infos leaves items
 * null, so every reader of items checks for null.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RaceResultHistoryCollection extends BaseArrayResponse<RaceResultHistory> {

    /**
     * Number of earlier results added per page; page n shows the first (n + 1) * 3 of them.
     */
    private static final int RACE_REVIEW_PAGE_SIZE = 3;
    /**
     * Earlier results that did not match a current-meet result; null until appendRaceResults runs
     * when the list-taking constructor was used.
     */
    private List<RaceResultHistory> items;
    /**
     * Current-meet results, returned in full ahead of items by both getSwimmerRaceResults
     * overloads and used as the exclusion set in appendRaceResults.
     */
    private List<RaceResultHistory> currentSessionItems;

    public RaceResultHistoryCollection() {
        this.items = new ArrayList<>();
        currentSessionItems = new ArrayList<>();
    }

    /**
     * Builds only the current-meet list: each info whose meet id equals targetMeet yields one
     * RaceResultHistory per entry in its races, all sharing that info's total laps, entry time,
     * age and event number.
     */
    public RaceResultHistoryCollection(List<TimeRaceResultInfo> raceResultInfos, int targetMeet) {
        // get back swimmer info for session data
        this.currentSessionItems = new ArrayList<>();
        for (int i = 0; i < raceResultInfos.size(); i++) {
            TimeRaceResultInfo raceResultInfo = raceResultInfos.get(i);
            // only get the race results of the current meet
            if (raceResultInfo.getMeetId() != targetMeet)
                continue;
            int memberId = 0;
            String firstName = "";
            String lastName = "";
            // A member id of 0 marks a relay entry, which is identified by its relay team name and
            // keeps empty first and last names.
            String teamName = raceResultInfo.getMemberId() == 0 ? raceResultInfo.getRelayTeamName() : "";
            memberId = raceResultInfo.getMemberId() == 0 ? 0 : raceResultInfo.getMemberId();
            if (memberId > 0) {
                // Names come from the cached Member when one is found and fall back to the names
                // carried on the result info otherwise.
                Member member = CacheDataManager.getMemberById(memberId, true);
                if (member != null) {
                    firstName = member.getFirstName();
                    lastName = member.getLastName();
                } else {
                    firstName = raceResultInfo.getFirstName();
                    lastName = raceResultInfo.getLastName();
                }
            }
            for (int j = 0; j < raceResultInfo.getRaces().size(); j++) {
                RaceResultHistory raceResultHistory = new RaceResultHistory(raceResultInfo.getRaces().get(j), raceResultInfo.getTotalLaps(), memberId, teamName, firstName, lastName);
                raceResultHistory.setEntryTimeValue(raceResultInfo.getEntryTimeValue());
                raceResultHistory.setEntryTime(raceResultInfo.getEntryTime());
                raceResultHistory.setMemberAge(raceResultInfo.getMemberAge());
                raceResultHistory.setEventNo(raceResultInfo.getEventNo());
                this.currentSessionItems.add(raceResultHistory);
            }
        }
    }

    /**
     * Adds histories to the current-meet list as given, without the duplicate check that
     * appendRaceResults applies.
     */
    public void appendCurrentSessionRaceResults(List<RaceResultHistory> histories) {
        if (this.currentSessionItems == null)
            this.currentSessionItems = new ArrayList<>();
        this.currentSessionItems.addAll(histories);
    }

    /**
     * Adds each history to items unless the current-meet list already has a result with the same
     * race number, the same event number (case-insensitive) and the same swimmer, so a race is not
     * listed twice; the check runs against currentSessionItems only.
     */
    public void appendRaceResults(List<RaceResultHistory> histories) {
        if (this.items == null)
            this.items = new ArrayList<>();

        for (int i = 0; i < histories.size(); i++) {
            RaceResultHistory history = histories.get(i);
            boolean looked = false;
            for (RaceResultHistory item : currentSessionItems) {
                if (item.getRaceNumber() == history.getRaceNumber()
                        && item.getEventNumber().equalsIgnoreCase(history.getEventNumber())) {
                    // && binds tighter than ||, so a match is either the same positive member id
                    // or, for relay entries with member id 0, an equal team name.
                    if (history.getMemberId() > 0 && history.getMemberId() == item.getMemberId()
                            || history.getMemberId() == 0 && history.getTeamName().equals(item.getTeamName())) {
                        looked = true;
                        break;
                    }
                }
            }
            if (!looked)
                this.items.add(history);
        }
    }

    /**
     * Returns a new list with the current-meet results first and all earlier results after; either
     * part is skipped when its list is null.
     */
    public List<RaceResultHistory> getSwimmerRaceResults() {
        List<RaceResultHistory> raceResultHistories = new ArrayList<>();

        if (this.currentSessionItems != null)
            raceResultHistories.addAll(this.currentSessionItems);
        if (this.items != null)
            raceResultHistories.addAll(this.items);
        return raceResultHistories;
    }

    /**
     * Unlike the no-argument overload, the earlier results are cut to the first (currentPage + 1)
     * * 3, so pages accumulate rather than slide: page 0 gives up to 3 and page 2 up to 9.
     */
    public List<RaceResultHistory> getSwimmerRaceResults(int currentPage) {
        List<RaceResultHistory> raceResultHistories = new ArrayList<>(currentSessionItems);
        raceResultHistories.addAll(pagingHistory(this.items, currentPage));
        return raceResultHistories;
    }

    private List<RaceResultHistory> pagingHistory(List<RaceResultHistory> histories, int page) {
        if(histories == null)
            return new ArrayList<>();
        // Example: 7 earlier results and page 2 give 2 * 3 + 3 = 9, clamped to 7, so all 7 are
        // returned.
        int endPos = (page * RACE_REVIEW_PAGE_SIZE) + RACE_REVIEW_PAGE_SIZE;
        endPos = endPos >= histories.size()
                ? histories.size() : endPos;
        // subList returns a view of histories, which the caller copies into its own list with
        // addAll.
        return histories.subList(0, endPos);
    }

    public boolean isLastPage(int currentPage) {
        // Uses the same end position as pagingHistory. With 7 results, page 1 ends at 6 < 7, so
        // more remain, and page 2 ends at 9 >= 7, so it is last. With exactly 6 results, page 1 is
        // already last.
        return this.items == null || (currentPage * RACE_REVIEW_PAGE_SIZE) + RACE_REVIEW_PAGE_SIZE >= this.items.size();
    }

    /**
     * Searches only the earlier results, not the current-meet list, and returns an empty list when
     * none match.
     */
    public List<RaceResultHistory> getRaceResultHistory(int memberId) {
        List<RaceResultHistory> historyList = new ArrayList<>();
        if (this.items != null && this.items.size() > 0)
            for (RaceResultHistory raceResult : this.items) {
                if (raceResult.getMemberId() == memberId)
                    historyList.add(raceResult);
            }
        return historyList;
    }

    /**
     * Team names compare case-insensitively, and teamName itself must be non-null.
     */
    public List<RaceResultHistory> getRelayTeamRaceHistory(String teamName) {
        List<RaceResultHistory> historyList = new ArrayList<>();
        if (this.items != null && this.items.size() > 0)
            for (RaceResultHistory raceResult : this.items) {
                if (teamName.equalsIgnoreCase(raceResult.getTeamName()))
                    historyList.add(raceResult);
            }
        return historyList;
    }

    /**
     * ids are relay team names when isRelay is true and member ids as decimal strings otherwise,
     * parsed with Integer.parseInt. A first pass collects distinct event numbers in first-seen
     * order. The second pass builds one group per event number, holding one RMEventAssignment for
     * each matching earlier result of every id, in ids order.
     */
    public List<List<RMEventAssignment>> getEventAssignments(boolean isRelay, List<String> ids) {
        List<String> groupEventNumbers = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            List<RaceResultHistory> histories = isRelay ? getRelayTeamRaceHistory(id) : getRaceResultHistory(Integer.parseInt(id));
            for (RaceResultHistory history : histories) {
                if (!groupEventNumbers.contains(history.getEventNumber()))
                    groupEventNumbers.add(history.getEventNumber());
            }
        }

        List<List<RMEventAssignment>> eventAssignmentList = new ArrayList<>();
        if (groupEventNumbers.size() > 0) {
            for (int i = 0; i < groupEventNumbers.size(); i++) {
                String eventNumber = groupEventNumbers.get(i);
                List<RMEventAssignment> eventAssignments = new ArrayList<>();
                for (int m = 0; m < ids.size(); m++) {
                    String id = ids.get(m);
                    List<RaceResultHistory> histories = isRelay ? getRelayTeamRaceHistory(id) : getRaceResultHistory(Integer.parseInt(id));
                    for (RaceResultHistory history : histories) {
                        // Results whose total is -1 are left out of every group, which is why a
                        // group can end up empty.
                        if (history.getTotal() == -1)
                            continue;
                        if (history.getEventNumber().equalsIgnoreCase(eventNumber)) {
                            EventAssignment assignment = new EventAssignment();
                            assignment.setHeat(history.getHeat());
                            assignment.setLane(history.getLane());
                            assignment.getRaces().add(history);
                            assignment.setEventNumber(eventNumber);
                            List<Integer> lapTimes = new ArrayList<>();
                            // Lap times are computed by subtracting the previous split value, so
                            // each lap is the difference between consecutive cumulative splits.
                            int temp = 0;
                            // For cumulative splits 30, 62, 95 this yields laps 30, 32, 33.
                            for (int j = 0; j < history.getEntryTimeSplits().size(); j++) {
                                lapTimes.add(history.getEntryTimeSplits().get(j) - temp);
                                temp = history.getEntryTimeSplits().get(j);
                            }

                            assignment.setEntryLapTimes(lapTimes);
                            assignment.setEntrySplitTimes(history.getEntryTimeSplits());
                            assignment.setEntryTimeValue(history.getEntryTimeValue());

                            // Tags the wrapper with the id it came from: a team name for relays or
                            // a parsed member id for swimmers.
                            RMEventAssignment assignmentEx = new RMEventAssignment(assignment);
                            if (isRelay)
                                assignmentEx.setTeamName(ids.get(m));
                            else
                                assignmentEx.setMemberId(Integer.parseInt(ids.get(m)));

                            eventAssignments.add(assignmentEx);
                        }
                    }
                }
                // An event number whose results were all skipped adds no empty group to the
                // result.
                if (eventAssignments.size() > 0)
                    eventAssignmentList.add(eventAssignments);
            }
        }
        return eventAssignmentList;
    }
}
