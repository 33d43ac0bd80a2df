/*
 * Holds one swimmer's entry on a relay team: identity, age group, best time, stroke, distance and
 * leg position. The linked Member is fetched lazily from CacheDataManager by memberId and kept in
 * the member field. Before returning that Member, getMember fills in its missing first and last
 * names from this entry. getAge falls back to the Member's age, so reading the age can also
 * rewrite the Member's names and preferred name.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;

public class RelayTeamMember extends ODObject{
    /**
     * The id this entry reports through ODObject is the swimmer's memberId, not a separate entry
     * id.
     */
    @Override
    public int getId() {
        return getMemberId();
    }

    private int memberId;
    private int age;
    private int gender;
    private String ageGroup;
    private String name;
    /**
     * Filled from the JSON key bestTime_hsec rather than the field name.
     */
    @SerializedName("bestTime_hsec")
    private int bestTimeHSec;
    /**
     * Filled from the JSON key bestTime_course rather than the field name.
     */
    @SerializedName("bestTime_course")
    private int bestTimeCourse;
    private String bestTimeString;
    private int stroke;
    private int distance;
    private int legOrder;
    private String swimmerOrgId;
    private boolean isNTSwimmer;
    private boolean isSwimUp;

    private String firstName;
    private String lastName;
    private String preferredName;

    public boolean isSwimUp() {
        return isSwimUp;
    }

    public void setSwimUp(boolean swimUp) {
        isSwimUp = swimUp;
    }

    /**
     * An age of 0 counts as unknown, and the Member's age is then copied in and kept, so later
     * calls skip the lookup. If the Member also reports 0, or no Member is found, each call tries
     * again.
     */
    public int getAge() {
        if(age == 0 && getMember() != null){
            age = getMember().getAge();
        }
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLegOrder() {
        return legOrder;
    }

    public void setLegOrder(int legOrder) {
        this.legOrder = legOrder;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getBestTimeString() {
        return bestTimeString;
    }

    public void setBestTimeString(String bestTimeString) {
        this.bestTimeString = bestTimeString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    public boolean isNTSwimmer() {
        return isNTSwimmer;
    }

    public void setNTSwimmer(boolean NTSwimmer) {
        isNTSwimmer = NTSwimmer;
    }

    public int getBestTimeCourse() {
        return bestTimeCourse;
    }

    public void setBestTimeCourse(int bestTimeCourse) {
        this.bestTimeCourse = bestTimeCourse;
    }

    public int getBestTimeHSec() {
        return bestTimeHSec;
    }

    public void setBestTimeHSec(int bestTimeHSec) {
        this.bestTimeHSec = bestTimeHSec;
    }

    /**
     * Replaces the cached Member with a fresh lookup, which may be null. The name fill-in done by
     * getMember is not applied here; it runs on the next getMember call.
     */
    public void reloadMember(){
        member = CacheDataManager.getMemberById(memberId);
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

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    /**
     * Loads the Member on first use; a failed lookup returns null and is retried on the next call.
     * When the Member lacks a first or last name, this entry's names are used instead. If either
     * of those is blank, they are parsed from name as "Last, First": that gives lastName "Last"
     * and firstName "First", while a name with no comma becomes firstName with an empty lastName.
     * The preferred name is copied over on every call, even when it is null.
     */
    public Member getMember() {
        if(member == null){
            member = CacheDataManager.getMemberById(memberId);
            if(member == null){
                return null;
            }
        }
        if(TextUtils.isEmpty(member.getFirstName()) || TextUtils.isEmpty(member.getLastName())){
            int dashIndex;
            if(TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)){
                if(!TextUtils.isEmpty(this.name)){
                    dashIndex = this.name.indexOf(",");
                    if(dashIndex >= 0){
                        lastName = this.name.substring(0, dashIndex).trim();
                        firstName = this.name.substring(dashIndex + 1).trim();
                    }else{
                        lastName = "";
                        firstName = this.name;
                    }
                }
            }
            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setFullName(firstName + " " + lastName);
        }
        member.setPreferredName(preferredName);
        return member;
    }

    /**
     * Cached Member, set by getMember or reloadMember and changed in place by getMember.
     */
    private Member member;

    private static final long serialVersionUID = 2988092623696976770L;
}
