/*
 * Holds one relay team entry: time strings and values, courses, heat, lane, event number, name,
 * and its swimmer models. A new instance gets a random id, and the fromRelayTeam overloads then
 * overwrite it with the server entity's id and convert each member. toPostRelayTeam builds the
 * outgoing payload, and calculateBestTimeValue recomputes the team time from its members' best
 * times.
 */
package com.elrafen.swimcore.ui.models;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class RelayTeamModel extends ODObject {
    private int meetEntryId;
    private String bestTimeString;
    private String entryTimeString;
    private int bestTimeValue;
    private int entryTimeValue;
    private String eventNumber;
    /**
     * Starts as an empty list so fromRelayTeam can add to it directly. setMembers replaces the
     * reference, which RelayBuilderUIModel uses when it splits starters from alternates.
     */
    private List<RelaySwimmerModel> members = new ArrayList<>();
    private int bestTimeCourse;
    private int entryTimeCourse;
    private String teamName;
    private int heat;
    private int lane;
    /**
     * Sent as the payload's delete flag.
     */
    private boolean isMarkAsDeleted;

    public boolean isMarkAsDeleted() {
        return isMarkAsDeleted;
    }

    public void setMarkAsDeleted(boolean markAsDeleted) {
        isMarkAsDeleted = markAsDeleted;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    public int getMeetEntryId() {
        return meetEntryId;
    }

    public void setMeetEntryId(int meetEntryId) {
        this.meetEntryId = meetEntryId;
    }

    public String getBestTimeString() {
        return bestTimeString;
    }

    public void setBestTimeString(String bestTimeString) {
        this.bestTimeString = bestTimeString;
    }

    public String getEntryTimeString() {
        return entryTimeString;
    }

    public void setEntryTimeString(String entryTimeString) {
        this.entryTimeString = entryTimeString;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public List<RelaySwimmerModel> getMembers() {
        return members;
    }

    public void setMembers(List<RelaySwimmerModel> members) {
        this.members = members;
    }

    public int getEntryTimeCourse() {
        return entryTimeCourse;
    }

    public void setEntryTimeCourse(int entryTimeCourse) {
        this.entryTimeCourse = entryTimeCourse;
    }

    public int getBestTimeCourse() {
        return bestTimeCourse;
    }

    public void setBestTimeCourse(int bestTimeCourse) {
        this.bestTimeCourse = bestTimeCourse;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public RelayTeamModel() {
        // A random id tells apart teams not yet saved. Both fromRelayTeam overloads replace it.
        this.setId(com.elrafen.ondeck.utilities.Utils.getRandomInt());
    }

    /**
     * Builds a model from a RelayTeam. Courses, heat and lane are not copied and stay 0.
     */
    public static RelayTeamModel fromRelayTeam(RelayTeam item) {
        RelayTeamModel model = new RelayTeamModel();
        model.setId(item.getId());
        model.setBestTimeString(item.getBestTimeDisplay());
        model.setEntryTimeString(item.getEntryTimeDisplay());
        model.setBestTimeValue(item.getBestTime());
        model.setEntryTimeValue(item.getEntryTime());
        model.setEventNumber(item.getEventNumber());
        model.setTeamName(item.getTeamName());

        for (RelayTeamMember member : item.getMembers()) {
            model.getMembers().add(RelaySwimmerModel.fromRelaySwimmer(member));
        }

        return model;
    }

    public static RelayTeamModel fromRelayTeam(RelaySwimmerTeam item) {
        RelayTeamModel model = new RelayTeamModel();
        model.setId(item.getId());
        model.setBestTimeString(item.getBestTime());
        model.setEntryTimeString(item.getEntryTime());
        model.setBestTimeValue(item.getBestTimeValue());
        model.setEntryTimeValue(item.getEntryTimeValue());
        model.setEventNumber(item.getEventNumber());
        model.setTeamName(item.getTeamName());
        model.setBestTimeCourse(item.getBestTimeCourse());
        model.setEntryTimeCourse(item.getEntryTimeCourse());
        model.setHeat(item.getHeat());
        model.setLane(item.getLane());

        for (RelaySwimmer swimmer : item.getMembers()) {
            // Changes the source entity: a swimmer with member id 0 gets its own id as member id.
            if (swimmer.getMemberId() == 0) swimmer.setMemberId(swimmer.getId());
            model.getMembers().add(RelaySwimmerModel.fromRelaySwimmer(swimmer));
        }

        return model;
    }

    /**
     * Carries only the team name.
     */
    public RelayTeam toRelayTeam() {
        RelayTeam relayTeam = new RelayTeam();

        relayTeam.setTeamName(getTeamName());

        return relayTeam;
    }

    public RelayTeam.PostRelayTeam toPostRelayTeam() {
        RelayTeam.PostRelayTeam relayTeam = new RelayTeam.PostRelayTeam();
        relayTeam.setTeamName(teamName);
        relayTeam.setDelete(isMarkAsDeleted);
        relayTeam.setBestTimeValue(bestTimeValue);
        relayTeam.setEntryTimeValue(entryTimeValue);
        relayTeam.setBestTimeCourse(bestTimeCourse);
        relayTeam.setEntryTimeCourse(entryTimeCourse);
        relayTeam.setHeat(heat);
        relayTeam.setLane(lane);

        // Adds every member, including those marked deleted. Each member needs a non-null
        // bestTimes for its own conversion.
        for (RelaySwimmerModel member: members) {
            relayTeam.getMembers().add(member.toPostRelaySwimmer());
        }

        return relayTeam;
    }

    /**
     * Resets both time fields first, so a team without exactly four live members ends with 0 and an
     * empty string.
     */
    public void calculateBestTimeValue(boolean isMedley) {
        this.bestTimeValue = 0;
        this.bestTimeString = "";
        // Only teams with exactly four swimmers not marked deleted get a time; alternates beyond
        // four make the count differ and skip the total.
        int liveCount = 0;
        for (RelaySwimmerModel swimmer : members) {
            if (!swimmer.isMarkAsDeleted()) liveCount++;
        }
        if (liveCount == 4) {
            for (RelaySwimmerModel swimmer : members) {
                if (!swimmer.isMarkAsDeleted()) {
                    // Each swimmer's time follows its own leg order. For example, live times 3000,
                    // 3100, 2950 and 3050 sum to 12100. A medley swimmer without a time for its
                    // leg's stroke adds 0.
                    this.bestTimeValue += swimmer.getBestTimeValue(isMedley);
                }
            }
            // The course is looked up by bestTimeCourse, which stays 0 for teams built from a
            // RelayTeam. Its short label is appended to the formatted lap time.
            String shortCourseDisplay = CacheDataManager.getCourseById(bestTimeCourse,true).getShortCourse();
            this.bestTimeString = UIHelper.getRaceLapTimeString(this.bestTimeValue) + shortCourseDisplay;
        }
    }
}
