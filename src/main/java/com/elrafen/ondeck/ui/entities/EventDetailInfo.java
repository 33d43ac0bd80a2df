package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.MeetEvent;

/**
 * The event whose swimmer results are requested, as posted to the server: event number,
 * distance, stroke, sex code and age range of the meet event.
 */
public class EventDetailInfo {
    private String eventNumber;
    private int distance;
    private String stroke;
    private String eventSexCode;
    private int ageLow;
    private int ageHigh;

    /**
     * Copies the meet event's values once; later changes to meetEvent are not seen. meetEvent must
     * not be null.
     */
    public EventDetailInfo(MeetEvent meetEvent) {
        this.eventNumber = meetEvent.getEventNumber();
        this.distance = meetEvent.getDistance();
        this.stroke = meetEvent.getStroke();
        this.eventSexCode = meetEvent.getEventSexCode();
        this.ageLow = meetEvent.getAgeLow();
        this.ageHigh = meetEvent.getAgeHigh();
    }
}
