/*
 * Tracks a meet event's swimmers and assignments together with a current swimmer and a current
 * assignment, so callers can step through them by index. The index getters both return and select:
 * getSwimmerAtIndex, getTimedSwimmerAtIndex and getAssignmentAt overwrite the current swimmer or
 * assignment. Lookups match assignments by member id, relay team name or event number. The
 * constructor leaves the current assignment null, so it must be set before filterAssignments runs
 * on a relay event or getAssignmentIndex is called.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.ArrayList;
import java.util.List;

public class UISwimmerTimeRacesInfo extends ODObject {
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<UISwimObject> swimmers;
    private UISwimObject swimmer;
    private List<RMEventAssignment> assignments;
    private RMEventAssignment assignment;

    public UISwimmerTimeRacesInfo(MEMeet meet, MEMeetEvent meetEvent, UISwimObject swimmer, List<UISwimObject> swimmers, List<RMEventAssignment> assignments) {
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.swimmer = swimmer;
        this.swimmers = swimmers;
        this.assignments = assignments;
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

    public List<RMEventAssignment> getAssignments() {
        return assignments;
    }

    /**
     * For a relay event, keeps only the first assignment whose event number matches the current
     * one, ignoring case, and makes that list element the current assignment. Otherwise it keeps
     * each assignment whose event, looked up in MeetDataManager by meet id and event number,
     * exists and is individual. Either way the field ends up holding a new list.
     */
    public void filterAssignments() {
        List<RMEventAssignment> relays = new ArrayList<>();
        if (meetEvent.isRelayEvent()){
            for (RMEventAssignment assignment : assignments) {
                if (this.assignment.getEventNumber().equalsIgnoreCase(assignment.getEventNumber())){
                    relays.add(assignment);
                    this.assignment = assignment;
                    break;
                }
            }
        } else{
            for (int index = 0; index < assignments.size(); index++){
                RMEventAssignment assignment = assignments.get(index);
                MEMeetEvent assignmentEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), assignment.getEventNumber());
                if (assignmentEvent != null && assignmentEvent.isIndividualEvent()){
                    relays.add(assignment);
                }
            }
        }
        assignments = new ArrayList<>(relays);
    }

    /**
     * Replaces the list, then swaps the current assignment for the first new entry with the same
     * event number. If nothing matches, the old object stays current.
     */
    public void setAssignments(List<RMEventAssignment> assignments) {
        this.assignments = assignments;
        if (this.assignment !=null){
            for (RMEventAssignment assignment : assignments) {
                if (this.assignment.getEventNumber().equalsIgnoreCase(assignment.getEventNumber())){
                    this.assignment = assignment;
                    break;
                }
            }
        }
    }

    /**
     * Unlike setAssignments, re-resolves the current assignment by the current swimmer's member
     * id, and sets it to null when no entry matches.
     */
    public void setEventAssignments(List<RMEventAssignment> assignments){
        this.assignments = assignments;
        if (assignment != null){
            assignment = getSwimmerAssignment();
        }
    }

    public List<UISwimObject> getSwimmers() {
        return swimmers;
    }

    /**
     * Keeps, in their original order, the swimmers whose heat result has an assignment with at
     * least one race.
     */
    public List<UISwimObject> getTimedSwimmers() {
        List<UISwimObject> timedSwimmers = new ArrayList<>();
        for (int index = 0; index < swimmers.size(); index++) {
            if (swimmers.get(index).getHeatResult() == null
                    || swimmers.get(index).getHeatResult().getAssignment() == null
                    || swimmers.get(index).getHeatResult().getAssignment().getRaces().size() <= 0)
                continue;
            timedSwimmers.add(swimmers.get(index));
        }
        return timedSwimmers;
    }

    public void setSwimmers(List<UISwimObject> swimmers) {
        this.swimmers = swimmers;
    }

    public UISwimObject getSwimmer() {

        return swimmer;
    }

    public void setSwimmer(UISwimObject swimmer) {
        this.swimmer = swimmer;
    }

    public int getSwimmerIndex() {
        return swimmers.indexOf(swimmer);
    }

    /**
     * Returns 0 rather than -1 when the current swimmer is not among the timed swimmers, unlike
     * getSwimmerIndex.
     */
    public int getTimedSwimmerIndex() {
        List<UISwimObject> timedSwimmers = getTimedSwimmers();
        if (timedSwimmers.contains(swimmer))
            return timedSwimmers.indexOf(swimmer);
        else
            return 0;
    }

    /**
     * An index at or past the end falls back to the first swimmer, and the chosen swimmer becomes
     * the current one. An empty list or a negative index throws from List.get.
     */
    public UISwimObject getSwimmerAtIndex(int index) {
        if (index < swimmers.size()) {
            swimmer = swimmers.get(index);
        } else {
            swimmer = swimmers.get(0);
        }
        return swimmer;
    }

    /**
     * Uses the same fallback and selection as getSwimmerAtIndex, applied to the timed list, which
     * is rebuilt on each call.
     */
    public UISwimObject getTimedSwimmerAtIndex(int index) {
        List<UISwimObject> timedSwimmers = getTimedSwimmers();
        if (index < timedSwimmers.size()) {
            swimmer = timedSwimmers.get(index);
        } else {
            swimmer = timedSwimmers.get(0);
        }
        return swimmer;
    }

    public RMEventAssignment getSwimmerAssignment(String eventNumber) {
        return getSwimmerAssignment(swimmer.getId(), eventNumber);
    }

    public RMEventAssignment getSwimmerAssignment() {
        for (RMEventAssignment assignment : assignments) {
            if (swimmer.getId() == assignment.getMemberId()) {
                return assignment;
            }
        }
        return null;
    }

    /**
     * Requires both a case-insensitive match between the current swimmer's relay team name and the
     * assignment's team name, and a matching event number.
     */
    public RMEventAssignment getRelayAssignment(String eventNumber) {
        for (RMEventAssignment assignment : assignments) {
            if (swimmer.getRelayTeam().getTeamName().equalsIgnoreCase(assignment.getTeamName()) && eventNumber.equalsIgnoreCase(assignment.getEventNumber())) {
                return assignment;
            }
        }
        return null;
    }

    public RMEventAssignment getRelayAssignment() {
        for (RMEventAssignment assignment : assignments) {
            if (swimmer.getRelayTeam().getTeamName().equalsIgnoreCase(assignment.getTeamName())) {
                return assignment;
            }
        }
        return null;
    }

    /**
     * Matches the member id first. It then accepts an event number equal ignoring case, or, when a
     * meet event is set, any event number in that event's linked events. The first match in list
     * order wins.
     */
    public RMEventAssignment getSwimmerAssignment(int swimmerId, String eventNumber) {
        for (RMEventAssignment assignment : assignments) {
            if (swimmerId == assignment.getMemberId()) {
                if (eventNumber.equalsIgnoreCase(assignment.getEventNumber())) {
                    return assignment;
                } else if (meetEvent != null && meetEvent.getLinkedEvents().contains(assignment.getEventNumber())) {
                    return assignment;
                }
            }
        }
        return null;
    }

    public RMEventAssignment getSwimmerAssignment(int swimmerId) {
        for (RMEventAssignment assignment : assignments) {
            if (swimmerId == assignment.getMemberId()) {
                return assignment;
            }
        }
        return null;
    }

    public RMEventAssignment getAssignment() {
        return assignment;
    }

    public void setAssignment(RMEventAssignment assignment) {
        this.assignment = assignment;
    }

    /**
     * A null or empty list clears the current assignment and returns null. An index past the end
     * selects the first assignment.
     */
    public RMEventAssignment getAssignmentAt(int index) {
        if (assignments == null || assignments.size() == 0) {
            assignment = null;
            return assignment;
        }

        if (index < assignments.size()) {
            assignment = assignments.get(index);
        } else {
            assignment = assignments.get(0);
        }

        return assignment;
    }

    /**
     * Finds the current assignment's position by event number, ignoring case; returns -1 when
     * absent.
     */
    public int getAssignmentIndex() {
        for (int index = 0; index < assignments.size(); index++) {
            if (assignment.getEventNumber().equalsIgnoreCase(assignments.get(index).getEventNumber())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Compares the current swimmer's id with each assignment's swim lane id; returns -1 when none
     * matches.
     */
    public int getSwimmerAssignmentIndex() {
        for (int index = 0; index < assignments.size(); index++) {
            if (swimmer.getId() == assignments.get(index).getSwimLaneId()) {
                return index;
            }
        }
        return -1;
    }
}
