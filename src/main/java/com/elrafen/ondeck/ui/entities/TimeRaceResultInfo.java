/*
 * Holds one timed race result for a swimmer or relay team in a meet event: names, age, meet and
 * event numbers, round, entry time and a list of RaceResult objects that carry split times. Totals
 * are not stored but summed from the splits on each call. It implements IRequestStatusProvider,
 * and success means a status of 1. The constructor sets an empty race list and the round "final".
 */
package com.elrafen.ondeck.ui.entities;

import android.text.TextUtils;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.entities.RaceResult;

import java.util.ArrayList;
import java.util.List;

public class TimeRaceResultInfo implements IRequestStatusProvider {
    /**
     * A value above zero marks this as a swimmer's race, as isSwimmerTimeRace shows. The default 0
     * does not.
     */
    private int memberId;
    /** Flag denoting round of meet entries, "final" by default */
    private String round;

    /** ID of meet */
    private int meetId;

    /** User's first name */
    private String firstName;

    /** User's last name */
    private String lastName;

    /** Age of user */
    private int memberAge;

    /** Relay team's name */
    private String relayTeamName;

    /**
     * Read by isSuccess, where 1 means success and any other value means failure.
     */
    private int status;

    /** Race data collection */
    private List<RaceResult> races;

    /** Event number */
    private String eventNumber;

    /**
     * Stored apart from the string eventNumber. No code here converts between the two or keeps
     * them in step.
     */
    private int eventNo;

    /** Result string */
    private String responseCode;

    /** Starting Seed */
    private String entryTime;

    /**
     * Numeric entry time, set apart from the entryTime string. Neither one is derived from the
     * other here.
     */
    private int entryTimeValue;

    private int totalLaps;

    /**
     * The empty list makes getTotalTime return 0 before any race is added. The round is "final"
     * until setRound changes it.
     */
    public TimeRaceResultInfo() {
        setRaces(new ArrayList<>());
        setRound("final");
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RaceResult> getRaces() {
        return races;
    }

    public void setRaces(List<RaceResult> races) {
        this.races = races;
    }

    /**
     * A null or empty name is replaced by "" and written back to the field, so this getter never
     * returns null.
     */
    public String getRelayTeamName() {
        if (TextUtils.isEmpty(relayTeamName)){
            relayTeamName = "";
        }
        return relayTeamName;
    }

    public void setRelayTeamName(String relayTeamName) {
        this.relayTeamName = relayTeamName;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Sums every split of every race. For example, races with splits [300, 310] and [295] give
     * 905, in whatever unit the splits use. No races gives 0.
     */
    public int getTotalTime() {
        int totalTime = 0;
        if (races.size() > 0) {
            for (RaceResult race: races) {
                for (int splitTime : race.getSplits()) {
                    totalTime += splitTime;
                }
            }
        }
        return totalTime;
    }

    /**
     * Sums the splits of the one race at raceIndex. For example, index 1 of the races above gives
     * 295. An index at or past the list size returns 0. A negative index reaches List.get, which
     * throws IndexOutOfBoundsException.
     */
    public int getRaceTotal(int raceIndex) {
        int total = 0;
        if (raceIndex < races.size()) {
            RaceResult race = races.get(raceIndex);
            for (int splitTime: race.getSplits()){
                total += splitTime;
            }
        }
        return total;
    }

    /**
     * Depends only on memberId. A result with memberId 0, such as one never given a member,
     * reports false.
     */
    public boolean isSwimmerTimeRace() {
        return memberId > 0;
    }

    @Override
    public boolean isSuccess() {
        return status == 1;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }}
