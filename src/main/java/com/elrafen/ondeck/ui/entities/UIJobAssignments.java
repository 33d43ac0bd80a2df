/*
 * Pairs an event id with a map from integer keys to lists of periods. The map is copied on
 * construction, so later puts to the caller's map do not show here, but the period lists inside
 * are still shared.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Period;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIJobAssignments implements Serializable {

    private Map<Integer, List<Period>> jobAssignments;
    private int eventId;

    public UIJobAssignments(int eventId, Map<Integer, List<Period>> jobAssignments){
        this.eventId = eventId;
        this.jobAssignments = new HashMap<>(jobAssignments);
    }
    public Map<Integer, List<Period>> getJobAssignments() {
        return jobAssignments;
    }

    public int getEventId() {
        return eventId;
    }
}
