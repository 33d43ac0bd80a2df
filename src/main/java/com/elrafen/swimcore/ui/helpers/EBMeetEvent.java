/*
 * Wraps one MEMeetEvent in an EBSignal so it can travel as an event-bus message; the constructor
 * stores it through the same setter other callers use.
 */
package com.elrafen.swimcore.ui.helpers;

import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.EBSignal;

/**
 * Event bus signal for MEMeetEvent object
 */
public class EBMeetEvent extends EBSignal {
    private MEMeetEvent meetEvent;

    public EBMeetEvent(MEMeetEvent meetEvent) {
        this.setMeetEvent(meetEvent);
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    public void setMeetEvent(MEMeetEvent object) {
        this.meetEvent = object;
    }
}
