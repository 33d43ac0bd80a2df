/*
 * Wraps an EventAssignment for one meet entry and adds the member or relay team it belongs to,
 * cached event numbers and team name, and selection and new-race flags. Heat, lane, entry time,
 * name, course and races are read from the wrapped assignment, so it has to be set; the team-name
 * constructor creates an empty assignment for that. Member names come from CacheDataManager by
 * memberId, and identity is the meet entry id.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.List;

public class RMEventAssignment extends ODObject {
    private EventAssignment assignment;
    private int memberId;
    private int relayTeamId;
    /**
     * Read from JSON "meetEntryId"; getId returns this value.
     */
    @SerializedName(value = "meetEntryId")
    private int entryId;

    public List<RelayTeamAssignment.RelayTeamMemberAssignment> getListMember() {
        return listMember;
    }

    public void setListMember(List<RelayTeamAssignment.RelayTeamMemberAssignment> listMember) {
        this.listMember = listMember;
    }

    /**
     * Member assignments of a relay team entry, held as given by the setter.
     */
    private List<RelayTeamAssignment.RelayTeamMemberAssignment> listMember;

    public RMEventAssignment(EventAssignment assignment) {
        this.assignment = assignment;
    }

    /**
     * Creates a bare assignment carrying only the team name, so delegating getters have an object
     * to read.
     */
    public RMEventAssignment(String teamName) {
        this.assignment = new EventAssignment();
        this.assignment.setName(teamName);
    }

    public int getId() {
        return getEntryId();
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    /**
     * A positive member id marks an individual entry; otherwise the relay team id identifies the
     * lane: memberId 0 with relayTeamId 14 gives 14.
     */
    public int getSwimLaneId(){
        return getMemberId() > 0 ? getMemberId() : getRelayTeamId();
    }

    public boolean isIndividualAssignment(){
        return getMemberId() > 0;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getRelayTeamId() {
        return relayTeamId;
    }

    public void setRelayTeamId(int relayTeamId) {
        this.relayTeamId = relayTeamId;
    }

    public int getHeat() {
        return assignment.getHeat();
    }

    public int getLane() {
        return assignment.getLane();
    }

    public void setLane(int lane){
        assignment.setLane(lane);
    }

    public void setHeat(int heat){
        assignment.setHeat(heat);
    }

    public int getEntryTimeValue() {
        return assignment.getEntryTimeValue();
    }

    public String getName() {
        return assignment.getName();
    }

    /**
     * 0 counts as unset: the number is copied from the assignment on first use; if the assignment
     * also reports 0 it is read again on each call. setEventNo overrides it.
     */
    public int getEventNo() {
        if(eventNo == 0){
            eventNo = getAssignment().getEventNo();
        }
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    /**
     * Only null triggers the copy from the assignment, so an empty string is kept as a set value.
     */
    public String getEventNumber() {
        if(eventNumber == null){
            eventNumber = getAssignment().getEventNumber();
        }
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    private int eventNo;
    private String eventNumber;

    public EventAssignment getAssignment() {
        return assignment;
    }

    public String getAssignmentName() {
        // Looks the member up in the cache by memberId, so it needs a cached member for that id;
        // relay entries carry memberId 0.
        return CacheDataManager.getMemberById(memberId).getFullNameInList();
    }
    public String getAssignmentFullName() {
        return CacheDataManager.getMemberById(memberId).getFullName();
    }

    public String getAssignmentName2Lines(){
        return CacheDataManager.getMemberById(memberId).getFullName2Lines();
    }

    public void setAssignment(EventAssignment assignment) {
        this.assignment = assignment;
    }

    private boolean hasNewRace;

    public boolean isHasNewRace() {
        return hasNewRace;
    }

    /**
     * Stops at the first stopped race; no races gives false.
     */
    public boolean hasStoppedRace(){
        boolean has = false;
        for (RaceResult race : getAssignment().getRaces()){
            if(race.isStopped()){
                has = true;
                break;
            }
        }
        return has;
    }

    public void setHasNewRace(boolean hasNewRace) {
        this.hasNewRace = hasNewRace;
    }

    public RaceResult getNewRace(){
        return getAssignment().getNewRace();
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private int meetId;

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    /**
     * One past the highest race number, or 0 with no races: race numbers 1 and 3 give 4.
     */
    public int getNextAvailableRaceNumber(){
        int maxNo = 0;
        for (RaceResult race : getAssignment().getRaces()){
            maxNo = Math.max(maxNo, race.getRaceNumber() + 1);
        }
        return maxNo;
    }

    private boolean newRaceSaved;

    public boolean isNewRaceSaved() {
        return newRaceSaved;
    }

    public void setNewRaceSaved(boolean newRaceSaved) {
        this.newRaceSaved = newRaceSaved;
    }

    private String teamName;

    public String getTeamName() {
        // Copies the assignment's team name once when none is stored, then normalizes empty to "",
        // so this never returns null; a later change on the assignment is not picked up once a
        // name is stored.
        if(TextUtils.isEmpty(teamName) && this.assignment != null){
            teamName = assignment.getTeamName();
        }
        if(TextUtils.isEmpty(teamName)) teamName = "";
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    private int totalLaps;

    public String getEntryTimeCourse() {
        return assignment.getEntryTimeCourse();
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }
}
