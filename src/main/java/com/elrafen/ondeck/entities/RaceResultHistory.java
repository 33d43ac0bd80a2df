package com.elrafen.ondeck.entities;

/**
 * One timed race of a meet's race history, with the swimmer (or relay team) it was timed for and
 * the number of laps of the event.
 */
public class RaceResultHistory extends RaceResult {

    /**
     * Leaves every field at its default (0 or null), for filling from data.
     */
    public RaceResultHistory() {
    }

    /**
     * Copies the race's own properties and adds the swimmer or relay team.
     */
    public RaceResultHistory(RaceResult raceResult, int totalLaps, int memberId, String teamName,
                             String firstName, String lastName) {
        // Runs first, so the values assigned below win over any copied property of the same name.
        copyProperties(raceResult, this);
        this.totalLaps = totalLaps;
        this.memberId = memberId;
        this.teamName = teamName;
        this.firstName = firstName;
        this.lastName = lastName;
    }
    private int totalLaps;
    private int memberId;
    private String teamName;
    private String firstName;
    private String lastName;
    /**
     * Neither constructor sets this; it stays 0 until setMemberAge is called.
     */
    private int memberAge;

    public int getTotalLaps() {
        return totalLaps;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }
}
