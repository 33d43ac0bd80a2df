/*
 * Extends a swimmer record with that swimmer's event list for a meet, which Gson fills from the
 * JSON key "detailsForEvents", plus an approved-entry count, an update time string and a swimmer
 * id. Each remove method builds a new list of the events that pass one test and assigns it to the
 * field, so the filters can be chained in any order. Because the field is replaced rather than
 * edited, a list obtained earlier from getMeetEvents keeps its old contents.
 * isCommittedSessionEvent checks the event's own flag before the swimmer's day-session string.
 */
package com.elrafen.ondeck.ui.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;

import java.util.ArrayList;
import java.util.List;

public class SwimmerMeetEventsInfo extends Swimmer{
    private static final long serialVersionUID = -5900212453264404622L;
    private int totalApprovedEntryCountForEvent;
    private String lastUpdatedDateTime;
    private String swimmerId;
    @SerializedName("detailsForEvents")
    private List<SwimmerEvent> meetEvents;

    /**
     * Starts with an empty event list rather than null, so the filter methods return early instead
     * of throwing.
     */
    public SwimmerMeetEventsInfo(){
        super();
        setMeetEvents(new ArrayList<SwimmerEvent>());
    }
    public int getTotalApprovedEntryCountForEvent() {
        return totalApprovedEntryCountForEvent;
    }

    public void setTotalApprovedEntryCountForEvent(int totalApprovedEntryCountForEvent) {
        this.totalApprovedEntryCountForEvent = totalApprovedEntryCountForEvent;
    }

    public String getLastUpdatedDateTime() {
        return lastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        this.lastUpdatedDateTime = lastUpdatedDateTime;
    }

    public String getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(String swimmerId) {
        this.swimmerId = swimmerId;
    }

    public List<SwimmerEvent> getMeetEvents() {
        return meetEvents;
    }

    public void setMeetEvents(List<SwimmerEvent> meetEvents) {
        this.meetEvents = meetEvents;
    }

    /**
     * An event counts as committed if it says so itself, or if getDaySessions() contains the token
     * built from its day and session. For example, day 2 session 1 gives "d2/s1". A null or empty
     * session string gives false once the event's own flag is false.
     */
    public boolean isCommittedSessionEvent(SwimmerEvent event) {
        if(event.isCommittedSessionEvent())
            return true;
        if(TextUtils.isEmpty(getDaySessions()))
            return false;
        String committedSessionEvent = String.format("d%d/s%d", event.getDay(), event.getSession());
        return getDaySessions().contains(committedSessionEvent);
    }

    public void removeRelayEventsFromSwimmerEligibileEventList()
    {
        // A null or empty list is left as it is.
        if (meetEvents == null || meetEvents.size() == 0)
            return;
        // Keeps only non-relay events.
        List<SwimmerEvent> nonRelayEvents = new ArrayList<>();
        for (int i = 0; i < meetEvents.size(); i++)
        {
            if (!meetEvents.get(i).isRelay())
            {
                nonRelayEvents.add(meetEvents.get(i));
            }
        }
        meetEvents = new ArrayList<>(nonRelayEvents);
    }

    public void removeSwimUpEventsFromSwimmerEligibileEventList()
    {
        if (meetEvents == null || meetEvents.size() == 0)
            return;
        // Keeps only non-swim-up events.
        List<SwimmerEvent> nonSwimupEvents = new ArrayList<>();
        for (int i = 0; i < meetEvents.size(); i++)
        {
            if (!meetEvents.get(i).isSwimUp())
            {
                nonSwimupEvents.add(meetEvents.get(i));
            }
        }
        meetEvents = new ArrayList<>(nonSwimupEvents);
    }

    /**
     * Keeps events that have no qualification times. It also keeps events that have them and whose
     * isMeetsQualifyingTimeRestrictions() is true. Every other event is dropped.
     */
    public void removeEnforcedQualificationEvents(int entryTime)
    {
        if (meetEvents == null || meetEvents.size() == 0)
            return;
        List<SwimmerEvent> compatibleEvents = new ArrayList<>();
        for (int i = 0; i < meetEvents.size(); i++)
        {
            if (!meetEvents.get(i).hasQualificationTimes())
            {
                compatibleEvents.add(meetEvents.get(i));
                continue;
            }
            // here event has at least one qualifying time
            if (meetEvents.get(i).isMeetsQualifyingTimeRestrictions())
            {
                compatibleEvents.add(meetEvents.get(i));
            }
        }
        meetEvents = new ArrayList<>(compatibleEvents);
    }

    /**
     * Drops events whose age group equals "Open" with case ignored, so "OPEN" is dropped too.
     * Unlike the other filters, this has no early return for a null list.
     */
    public void removeOpenEvents()
    {
        List<SwimmerEvent> items = new ArrayList<>();
        for (SwimmerEvent e: this.meetEvents) {
            if(!e.getAgeGroup().equalsIgnoreCase("Open"))
                items.add(e);
        }
        this.meetEvents = items;
    }
}
