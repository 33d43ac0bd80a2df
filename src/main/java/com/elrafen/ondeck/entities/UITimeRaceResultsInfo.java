/*
 * Holds the state used while recording times for one meet event: the meet, the event, the swimmer
 * objects, the grouped event assignments and a cursor into those groups. isFinishAllHeats compares
 * the cursor with the last group index. getRacingSwimmers replaces a null racing-name list with an
 * empty one, and getRacingRelayTeams looks each name up in the meet data for this meet and event.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.ArrayList;
import java.util.List;

public class UITimeRaceResultsInfo extends ODObject {
    private List<String> racingSwimmers; // Swimmer names for team event or relay team names
    private List<UISwimObject> swimmers;
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    /**
     * Outer list is indexed by currentAssignmentIndex; each inner list is one group of
     * assignments.
     */
    private List<List<RMEventAssignment>> assignments;
    /**
     * Zero-based position in assignments; nothing here checks it against the list bounds.
     */
    private int currentAssignmentIndex;

    /**
     * Stores every argument as given; racingSwimmers may be null and is replaced by an empty list
     * when first read.
     */
    public UITimeRaceResultsInfo(List<UISwimObject> swimmers,
                                 MEMeet meet, MEMeetEvent meetEvent,
                                 List<List<RMEventAssignment>> assignments,
                                 List<String> racingSwimmers, int currentAssignmentIndex) {
        this.racingSwimmers = racingSwimmers;
        this.swimmers = swimmers;
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.assignments = assignments;
        this.currentAssignmentIndex = currentAssignmentIndex;
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    public void setMeetEvent(MEMeetEvent meetEvent) {
        this.meetEvent = meetEvent;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }

    public List<List<RMEventAssignment>> getAssignments() {
        return assignments;
    }

    public void setAssignments(List<List<RMEventAssignment>> assignments) {
        this.assignments = assignments;
    }

    public List<UISwimObject> getSwimmers() {
        return swimmers;
    }

    public void setSwimmers(List<UISwimObject> swimmers) {
        this.swimmers = swimmers;
    }

    public int getCurrentAssignmentIndex() {
        return currentAssignmentIndex;
    }

    public void setCurrentAssignmentIndex(int currentAssignmentIndex) {
        this.currentAssignmentIndex = currentAssignmentIndex;
    }

    /**
     * True only when the cursor sits on the last group, e.g. with 3 groups index 2 gives true and
     * index 1 gives false; assignments must be non-null.
     */
    public boolean isFinishAllHeats() {
        return currentAssignmentIndex == assignments.size()-1;
    }

    public List<String> getRacingRelayTeams(){
        if(racingSwimmers == null){
            racingSwimmers = new ArrayList<String>();
        }
        List<String> racingRelayTeams = new ArrayList<String>();
        // Each entry is looked up as a relay team name for this meet and event, and names with no
        // match are dropped, so the result can be shorter than racingSwimmers.
        for(String teamNumber : racingSwimmers){
            RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meet.getId(),
                    meetEvent.getEventNumber(),
                    teamNumber);
            if(relayTeam != null) {
                racingRelayTeams.add(relayTeam.getTeamName());
            }
        }
        return racingRelayTeams;
    }

    public List<String> getRacingSwimmers() {
        // Storing the empty list means later calls return that same mutable list.
        if(racingSwimmers == null){
            racingSwimmers = new ArrayList<String>();
        }

        return racingSwimmers;
    }
}
