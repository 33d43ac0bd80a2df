/*
 * Bundles a meet, one selected meet event and a list of meet events in a single Serializable
 * object. The constructor and setters store the given references as they are; the constructor
 * takes the meet, the event, then the list.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

public class UIRunMeetMeetEventsInfo implements Serializable {

    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<MEMeetEvent> meetEvents;

    public UIRunMeetMeetEventsInfo(MEMeet meet, MEMeetEvent meetEvent, List<MEMeetEvent> meetEvents) {
        this.meetEvents = meetEvents;
        this.meetEvent = meetEvent;
        this.meet = meet;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    public void setMeetEvent(MEMeetEvent meetEvent) {
        this.meetEvent = meetEvent;
    }

    public List<MEMeetEvent> getMeetEvents() {
        return meetEvents;
    }

    public void setMeetEvents(List<MEMeetEvent> meetEvents) {
        this.meetEvents = meetEvents;
    }
}
