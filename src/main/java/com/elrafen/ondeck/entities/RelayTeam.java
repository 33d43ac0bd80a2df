/*
 * Represents a relay team in an event, with entry and best times held as integers and formatted on
 * demand, and a list of RelayTeamMember entries. When the stored id is 0, an id is derived from
 * the first character of the team name or drawn at random; getId does this itself, so any read
 * assigns one. Index-based helpers give each member's avatar URL and name with fallbacks, and
 * updateMissingMemberInfo fills member names from a RelayTeamAssignment. PostRelayTeam is a
 * separate setter-only object with the team's times as strings and its members as PostRelaySwimmer
 * objects.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class RelayTeam extends ODObject {
    private static final long serialVersionUID = 1846580936705335704L;
    private String teamName;
    private int bestTime;
    private int entryTime;
    private String entryTimeString;
    private String bestTimeString;
    private String bestTimeDisplay;
    private String entryTimeDisplay;
    private int meetEntryId;

    public String getEntryTimeDisplay() {
        return entryTimeDisplay;
    }

    public void setEntryTimeDisplay(String entryTimeDisplay) {
        this.entryTimeDisplay = entryTimeDisplay;
    }

    public String getBestTimeDisplay() {
        return bestTimeDisplay;
    }

    public void setBestTimeDisplay(String bestTimeDisplay) {
        this.bestTimeDisplay = bestTimeDisplay;
    }

    public int getMeetEntryId() {
        return meetEntryId;
    }

    public void setMeetEntryId(int meetEntryId) {
        this.meetEntryId = meetEntryId;
    }

    /**
     * Formats the integer bestTime through SplitTime and UIHelper on every call.
     */
    public String getBestTimeString() {
        return UIHelper.getRaceLapTimeString(new SplitTime(bestTime));
    }

    public void setBestTimeString(String bestTimeString) {
        this.bestTimeString = bestTimeString;
    }

    /**
     * Formats the integer entryTime the same way on every call.
     */
    public String getEntryTimeString() {
        return UIHelper.getRaceLapTimeString(new SplitTime(entryTime));
    }

    public void setEntryTimeString(String entryTimeString) {
        this.entryTimeString = entryTimeString;
    }

    public int getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(int entryTime) {
        this.entryTime = entryTime;
    }

    public int getBestTime() {
        return bestTime;
    }

    public void setBestTime(int bestTime) {
        this.bestTime = bestTime;
    }

    private String eventNumber;

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    private List<RelayTeamMember> members = new ArrayList<>();

    public List<RelayTeamMember> getMembers() {
        return members;
    }

    public void setMembers(List<RelayTeamMember> members) {
        this.members = members;
    }

    /**
     * Character.getNumericValue maps digits to their value and letters to 10 through 35, so a team
     * named "A" gets id 10 and "3rd" gets 3, while a character with no numeric value gives -1. The
     * id depends on that one character only, and an empty name draws a random int.
     */
    public void generateTeamId() {
        if (super.getId() == 0) {
            if (TextUtils.isEmpty(teamName))
                setId(Utils.getRandomInt());
            else
                setId(Character.getNumericValue(teamName.charAt(0)));
        }
    }

    /**
     * Repeats the generateTeamId step, so the id is derived on first read even if generateTeamId
     * was never called. A name starting with "0" derives 0 again and is recomputed on the next
     * read.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            if (TextUtils.isEmpty(teamName))
                setId(Utils.getRandomInt());
            else
                setId(Character.getNumericValue(teamName.charAt(0)));
        }
        return super.getId();
    }

    /**
     * Returns an empty string when the index is past the member list or the slot has no linked
     * Member.
     */
    public String getMemberAvatarUrl(int memberIdx) {
        if (memberIdx < getMembers().size()) {
            if (getMembers().get(memberIdx).getMember() != null)
                return getMembers().get(memberIdx).getMember().getImageUrl();
        }
        return "";
    }

    /**
     * Falls back to a one-based label, so index 2 without member data gives "Member 3".
     */
    public String getMemberFullName(int memberIdx) {
        if (memberIdx < getMembers().size()) {
            if (getMembers().get(memberIdx).getMember() != null)
                return getMembers().get(memberIdx).getMember().getFullNameInList();
        }
        return "Member " + String.valueOf(memberIdx + 1);
    }

    /**
     * Looks each team member up in the assignment by its linked Member's id. When either the first
     * or the last name is empty, both are replaced. The preferred name comes from the assignment
     * or, when that is empty, from the local cache keyed by the RelayTeamMember's own id.
     */
    public void updateMissingMemberInfo(RelayTeamAssignment teamAssignment){
        for(int i=0;i<getMembers().size();i++){
            RelayTeamAssignment.RelayTeamMemberAssignment memberInfo = teamAssignment.getMemberInfo(getMembers().get(i).getMember().getId());
            if(memberInfo != null) {
                if (TextUtils.isEmpty(getMembers().get(i).getFirstName()) || TextUtils.isEmpty(getMembers().get(i).getLastName())) {
                    this.getMembers().get(i).setFirstName(memberInfo.getFirstName());
                    this.getMembers().get(i).setLastName(memberInfo.getLastName());
                }
            }
            if(memberInfo != null && getMembers().get(i) != null){
                String preferredName = memberInfo.getPreferredName();
                if(preferredName == null || TextUtils.isEmpty(preferredName)){
                    preferredName = CacheDataManager.getLocalMemberPreferredName(getMembers().get(i).getId());
                }
                // Runs whenever assignment info exists, replacing any earlier preferred name with
                // the value found.
                getMembers().get(i).setPreferredName(preferredName);
            }
        }
    }

    /**
     * Compares each member's getMemberId with the given id; a null member list gives false.
     */
    public boolean hasMember(int currentMemberId) {
        if (members != null) {
            for (RelayTeamMember member : members) {
                if (member.getMemberId() == currentMemberId)
                    return true;
            }
        }
        return false;
    }

    public static class PostRelayTeam extends ODObject {
        private String teamName;
        private String bestTime;
        private int bestTimeValue;
        private int bestTimeCourse;
        private String entryTime;
        private String entryTimeValue;
        private int entryTimeCourse;
        private int heat;
        private String eventNumber;
        private int lane;
        private boolean isDelete;


        /**
         * Starts empty and is filled through getMembers, since there is no setter.
         */
        private List<RelaySwimmer.PostRelaySwimmer> members = new ArrayList<>();

        public void setBestTime(String bestTime) {
            this.bestTime = bestTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public void setEventNumber(String eventNumber) {
            this.eventNumber = eventNumber;
        }

        public void setBestTimeCourse(int bestTimeCourse) {
            this.bestTimeCourse = bestTimeCourse;
        }

        public void setBestTimeValue(int bestTimeValue) {
            this.bestTimeValue = bestTimeValue;
        }

        public void setEntryTimeCourse(int entryTimeCourse) {
            this.entryTimeCourse = entryTimeCourse;
        }

        /**
         * Non-positive values are stored as "-1" and others as their decimal text: 0 becomes "-1"
         * and 6523 becomes "6523".
         */
        public void setEntryTimeValue(int entryTimeValue) {
            this.entryTimeValue = entryTimeValue > 0 ? String.valueOf(entryTimeValue) : "-1";
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        public void setLane(int lane) {
            this.lane = lane;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public List<RelaySwimmer.PostRelaySwimmer> getMembers() {
            return members;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }
    }
}
