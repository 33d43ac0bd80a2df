/*
 * Upcoming-events tile model: it holds the parsed event list and reports data only when the list
 * is non-empty, with each entry adapting its own fields to the MEMeet getters.
 */
package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.MEMeet;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardEvent extends HomeDashboardObject {
    private List<EventData> events;

    public List<EventData> getEvents() {
        // A null list, as when the JSON has no events field, is replaced by an empty one so
        // callers can always take its size.
        if (events == null) {
            events = new ArrayList<>();
        }
        return events;
    }

    @Override
    protected boolean hasData() {
        return getEvents().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.EVENT;
    }

    /**
     * The overrides read this class's own event_id, locationName and title fields in place of the
     * inherited ones.
     */
    public static class EventData extends MEMeet {
        private int event_id;
        private String locationName;
        private String title;

        @Override
        public String getEventTitle() {
            return title;
        }

        @Override
        public int getId() {
            return event_id;
        }

        @Override
        public String getLocation() {
            return locationName;
        }
    }
}
