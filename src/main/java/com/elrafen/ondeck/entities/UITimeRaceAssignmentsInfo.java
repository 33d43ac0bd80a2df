/*
 * Holds a meet event's swimmers and assignments, plus a heat count and a zero-based current heat
 * index that callers advance through setCurrentHeatIndex. isFinishAllHeats reads those two
 * numbers, and the lookup methods find a swimmer or an assignment by id.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.List;

public class UITimeRaceAssignmentsInfo extends ODObject {
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<UISwimObject> swimmers;
    private List<RMEventAssignment> assignments;
    private int totalHeat;
    private int currentHeatIndex;

    public UITimeRaceAssignmentsInfo(MEMeet meet, MEMeetEvent meetEvent, List<UISwimObject> swimmers, List<RMEventAssignment> assignments, int totalHeat) {
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.swimmers = swimmers;
        this.assignments = assignments;
        this.totalHeat = totalHeat;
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

    public void setAssignments(List<RMEventAssignment> assignments) {
        this.assignments = assignments;
    }

    public List<UISwimObject> getSwimmers() {
        return swimmers;
    }

    public void setSwimmers(List<UISwimObject> swimmers) {
        this.swimmers = swimmers;
    }

    public int getTotalHeat() {
        return totalHeat;
    }

    public void setTotalHeat(int totalHeat) {
        this.totalHeat = totalHeat;
    }

    /**
     * Any index at or past the end returns the first swimmer; no current swimmer is stored. An
     * empty list throws from List.get.
     */
    public UISwimObject getSwimmerAtIndex(int index) {
        if (index < swimmers.size())
            return swimmers.get(index);
        else
            return swimmers.get(0);
    }

    /**
     * Matches the given id against each assignment's swim lane id and returns the first hit, or
     * null if none matches.
     */
    public RMEventAssignment getSwimmerAssignment(int swimmerId) {
        for (RMEventAssignment assignment: assignments){
            if (swimmerId == assignment.getSwimLaneId())
                return assignment;
        }
        return null;
    }

    public int getCurrentHeatIndex() {
        return currentHeatIndex;
    }

    public void setCurrentHeatIndex(int currentHeatIndex) {
        this.currentHeatIndex = currentHeatIndex;
    }

    /**
     * True on the last heat: with totalHeat 3 this is index 2.
     */
    public boolean isFinishAllHeats() {
        return currentHeatIndex == totalHeat -1;
    }

    /**
     * Skips entries without a swimmer and compares the id with the swimmer's member id, returning
     * null when nothing matches.
     */
    public  UISwimObject getSwimmerById (int swimmerId){
        for(UISwimObject swimObject : swimmers){
            if (swimObject.getSwimmer() != null &&
                    swimObject.getSwimmer().getMemberId() == swimmerId)
                return swimObject;
        }
        return null;
    }
}
