/*
 * Data holder for a practice calendar: coaches grouped in lists under string keys, its events and
 * practices, a total of yards and an array named myPracticeInstances.
 */
package com.elrafen.mainset.model;

import java.util.List;
import java.util.Map;

public class PracticeCalendar extends IdObject {
    private Map<String, List<Coach>> coaches;
    private Integer myPracticeInstances[];
    private List<PracticeEvent> events;
    private List<Practice> practices;
    private int totalYards;

    public Map<String, List<Coach>> getCoaches() {
        return coaches;
    }

    public void setCoaches(Map<String, List<Coach>> coaches) {
        this.coaches = coaches;
    }

    public List<PracticeEvent> getEvents() {
        return events;
    }

    public void setEvents(List<PracticeEvent> events) {
        this.events = events;
    }

    /**
     * The array has no setter here. The getter hands back the stored array itself, so a caller's
     * changes show in this object.
     */
    public Integer[] getMyPracticeInstances() {
        return myPracticeInstances;
    }

    public List<Practice> getPractices() {
        return practices;
    }

    public void setPractices(List<Practice> practices) {
        this.practices = practices;
    }

    public int getTotalYards() {
        return totalYards;
    }

    public void setTotalYards(int totalYards) {
        this.totalYards = totalYards;
    }
}
