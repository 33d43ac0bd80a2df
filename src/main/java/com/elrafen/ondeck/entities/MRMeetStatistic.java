/*
 * Plain holder for three meet counts (teams, swimmers and events), each an int that stays 0 until
 * its setter is called. It adds no logic beyond what ODObject provides.
 */
package com.elrafen.ondeck.entities;

public class MRMeetStatistic extends ODObject {
    private int numberOfTeams;
    private int numberOfSwimmers;
    private int numberOfEvents;

    public int getNumberOfTeams() {
        return numberOfTeams;
    }

    public void setNumberOfTeams(int numberOfTeams) {
        this.numberOfTeams = numberOfTeams;
    }

    public int getNumberOfSwimmers() {
        return numberOfSwimmers;
    }

    public void setNumberOfSwimmers(int numberOfSwimmers) {
        this.numberOfSwimmers = numberOfSwimmers;
    }

    public int getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setNumberOfEvents(int numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }
}
