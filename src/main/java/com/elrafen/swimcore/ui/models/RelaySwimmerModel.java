/*
 * Holds one relay swimmer's data for the relay builder: identity, names, leg order, stroke, best
 * times and limit flags. The two static fromRelaySwimmer overloads build it from server entities,
 * and toPostRelaySwimmer turns it back into a post payload. Three best-time lookups share one rule
 * for picking a time from bestTimes. A non-medley relay uses the first entry, and a medley relay
 * uses the first entry whose stroke matches the stroke MeetDataManager gives for the leg. Leg
 * order also decides alternate status. Some getters store a default when they read an unset value.
 */
package com.elrafen.swimcore.ui.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AthleteBestTime;
import com.elrafen.ondeck.entities.HasBestTime;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.entities.RosterGroup;

import java.util.ArrayList;
import java.util.List;

public class RelaySwimmerModel extends ODObject {
    private String fullName;
    private String firstName;
    private String lastName;
    private int genderId;
    /**
     * Gson reads and writes this field under the JSON key "gender".
     */
    @SerializedName("gender")
    private String genderCode;
    private String committedStatus;
    private int age;
    private int memberId;
    private int legOrder;
    private int stroke;
    private int distance;
    private String ageGroup;
    private String swimmerOrgId;
    private boolean isNTSwimmer;
    private boolean isSwimUp;
    private AthleteBestTime swimmerBestTime;
    private boolean maxEvents;
    private boolean maxRelays;
    private boolean willOverflow;
    private String teamName;
    private int status;
    private int locationId;
    private int rosterGroupId;
    private boolean isDeletedRecord;
    /**
     * The source for every best-time lookup here: when it is null or empty, lookups give 0, "NT"
     * or false.
     */
    private List<AthleteBestTime> bestTimes;
    /**
     * Overwritten with the result of each getMember call.
     */
    private Member member;
    /**
     * Written only by setHasBestTime for one leg and medley choice. It is not recomputed when
     * bestTimes or legOrder changes.
     */
    private boolean hasBestTime;

    /**
     * Pending removal. Wrapper rows read and set it, and RelayTeamModel skips flagged swimmers
     * when it sums times.
     */
    private boolean isMarkAsDeleted;

    public String getCommittedStatus() {
        // A null or empty status is replaced with "undeclared" and stored, so this getter never
        // returns an empty value. isCommittedSwimmer relies on that.
        if (TextUtils.isEmpty(committedStatus)) {
            committedStatus = "undeclared";
        }

        return committedStatus;
    }

    public void setCommittedStatus(String committedStatus) {
        this.committedStatus = committedStatus;
    }

    public boolean isMarkAsDeleted() {
        return isMarkAsDeleted;
    }

    public void setMarkAsDeleted(boolean markAsDeleted) {
        isMarkAsDeleted = markAsDeleted;
    }

    /**
     * Annotated for FilterHelper with IntegerRange as its filter class.
     */
    @FilterHelper(filterClass = IntegerRange.class)
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public int getLegOrder() {
        return legOrder;
    }

    public void setLegOrder(int legOrder) {
        this.legOrder = legOrder;
    }

    /**
     * Leg order has no bounds. Moving from 4 to 5 makes isAlternatedMember true.
     */
    public void increaseLegOrder() {
        this.legOrder += 1;
    }

    public void decreaseLegOrder() {
        this.legOrder -= 1;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getStroke() {
        // A stroke of 0 is treated as unset, so this getter stores and returns 1.
        // toPostRelaySwimmer reads the raw field instead, so it can still see 0 there.
        if (this.stroke == 0) stroke = 1;
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getFullNameInList() {
        // A non-empty full name wins. Otherwise the name is built as "Last, First", for example
        // "Lee, Ann", and a null part appears as "null".
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        return lastName + ", " + firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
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

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public boolean isNTSwimmer() {
        return isNTSwimmer;
    }

    public void setNTSwimmer(boolean NTSwimmer) {
        isNTSwimmer = NTSwimmer;
    }

    public boolean isSwimUp() {
        return isSwimUp;
    }

    public void setSwimUp(boolean swimUp) {
        isSwimUp = swimUp;
    }

    public AthleteBestTime getSwimmerBestTime() {
        return swimmerBestTime;
    }

    public void setSwimmerBestTime(AthleteBestTime swimmerBestTime) {
        this.swimmerBestTime = swimmerBestTime;
    }

    public List<AthleteBestTime> getBestTimes() {
        return bestTimes;
    }

    public void setBestTimes(List<AthleteBestTime> bestTimes) {
        this.bestTimes = bestTimes;
    }

    public boolean isMaxEvents() {
        return maxEvents;
    }

    public void setMaxEvents(boolean maxEvents) {
        this.maxEvents = maxEvents;
    }

    public boolean isMaxRelays() {
        return maxRelays;
    }

    public void setMaxRelays(boolean maxRelays) {
        this.maxRelays = maxRelays;
    }

    public boolean isWillOverflow() {
        return willOverflow;
    }

    public void setWillOverflow(boolean willOverflow) {
        this.willOverflow = willOverflow;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @FilterHelper(filterClass = Location.class)
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @FilterHelper(filterClass = RosterGroup.class)
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public boolean isDeletedRecord() {
        return isDeletedRecord;
    }

    public void setDeletedRecord(boolean deletedRecord) {
        isDeletedRecord = deletedRecord;
    }

    public boolean hasBestTime(){
        // Only checks that some time exists, ignoring medley and stroke, unlike isHasBestTime.
        return this.bestTimes != null && this.bestTimes.size() > 0;
    }

    public int getBestTimeValue(boolean isMedley, int legOrder) {
        // A non-medley relay takes the first entry whatever its stroke. A medley relay maps the
        // leg to a stroke and takes the first entry with that stroke. It returns 0 when nothing
        // matches, so this swimmer adds nothing to a team total.
        if (bestTimes != null && bestTimes.size() > 0) {
            if (!isMedley) {
                return bestTimes.get(0).getBestTimeValue();
            }
            int stroke = MeetDataManager.getMedleyStrokeByLeg(legOrder);
            for (AthleteBestTime item : bestTimes) {
                if (item.getStroke() == stroke) {
                    return item.getBestTimeValue();
                }
            }
        }

        return 0;
    }

    public String getDisplayedBestTimeString(boolean isMedley, int legOrder) {
        // Picks the time the same way as getBestTimeValue, but returns its display string, falling
        // back to "NT".
        if (bestTimes != null && bestTimes.size() > 0) {
            if (!isMedley) {
                return bestTimes.get(0).getBestTime();
            }
            int stroke = MeetDataManager.getMedleyStrokeByLeg(legOrder);
            for (AthleteBestTime item : bestTimes) {
                if (item.getStroke() == stroke) {
                    return item.getBestTime();
                }
            }
        }

        return "NT";
    }

    /**
     * Applies the same selection but only records whether a time was found. Call it before reading
     * isHasBestTime, and again after the leg or the medley setting changes.
     */
    public void setHasBestTime(boolean isMedley, int legOrder){
        hasBestTime = false;
        if (bestTimes == null || bestTimes.size() == 0)
            return;
        if(!isMedley)
            hasBestTime = true;
        else{
            int stroke = MeetDataManager.getMedleyStrokeByLeg(legOrder);
            for (AthleteBestTime item : bestTimes) {
                if (item.getStroke() == stroke) {
                    hasBestTime = true;
                    break;
                }
            }
        }
    }

    /**
     * Annotated for FilterHelper with HasBestTime as its filter class. It returns the value stored
     * by the last setHasBestTime call.
     */
    @FilterHelper(filterClass = HasBestTime.class)
    public boolean isHasBestTime(){
        return hasBestTime;
    }

    /**
     * Uses the current leg order, so after increaseLegOrder a medley relay may pick a different
     * stroke's time.
     */
    public int getBestTimeValue(boolean isMedley) {
        return this.getBestTimeValue(isMedley, this.legOrder);
    }

    public String getDisplayedBestTimeString(boolean isMedley) {
        return this.getDisplayedBestTimeString(isMedley, this.legOrder);
    }

    public RelaySwimmer toRelaySwimmer() {
        return null;
    }

    public boolean isCommittedSwimmer() {
        // A null or empty status reads as "undeclared" through the getter, so it is never
        // committed.
        return "committed".equals(this.getCommittedStatus());
    }

    /**
     * item.getMember() must be non-null because it is dereferenced below.
     */
    public static RelaySwimmerModel fromRelaySwimmer(RelaySwimmer item) {

        RelaySwimmerModel relaySwimmerModel = new RelaySwimmerModel();
        relaySwimmerModel.setId(item.getId());
        relaySwimmerModel.setAge(item.getAge());
        relaySwimmerModel.setCommittedStatus(item.getCommittedStatus());
        relaySwimmerModel.setDeletedRecord(item.getMember().isDeletedRecord());
        relaySwimmerModel.setWillOverflow(item.isWillOverflow());
        relaySwimmerModel.setMaxEvents(item.isMaxEvents());
        relaySwimmerModel.setMaxRelays(item.isMaxRelays());
        relaySwimmerModel.setGenderCode(item.getGender());
        relaySwimmerModel.setGenderId(item.getGenderId());
        relaySwimmerModel.setLegOrder(item.getLeg());
        relaySwimmerModel.setLocationId(item.getLocationId());
        relaySwimmerModel.setRosterGroupId(item.getRosterGroupId());
        // The member id is taken from the item's id. RelayTeamModel sets a zero member id from
        // that same id before calling this.
        relaySwimmerModel.setMemberId(item.getId());
        relaySwimmerModel.setStatus(item.getMemberStatus());
        relaySwimmerModel.setSwimUp(item.isSwimUp());
        relaySwimmerModel.setSwimmerOrgId(item.getSwimmerOrgId());
        relaySwimmerModel.setSwimmerBestTime(item.getSwimmerBestTime());
        relaySwimmerModel.setFirstName(item.getFirstName());
        relaySwimmerModel.setLastName(item.getLastName());
        relaySwimmerModel.setFullName(item.getFullNameInList());
        // Copies the list so later adds or removes here leave the entity's list unchanged. The
        // AthleteBestTime elements are shared.
        relaySwimmerModel.setBestTimes(new ArrayList<>(item.getBestTimes()));

        return relaySwimmerModel;
    }

    /**
     * The payload's best time starts as swimmerBestTime. It is then replaced by the first
     * bestTimes entry whose stroke equals the raw stroke field. bestTimes must be non-null for the
     * loop.
     */
    public RelaySwimmer.PostRelaySwimmer toPostRelaySwimmer() {
        RelaySwimmer.PostRelaySwimmer relaySwimmer = new RelaySwimmer.PostRelaySwimmer();
        relaySwimmer.setBestTime(swimmerBestTime);
        relaySwimmer.setMemberId(memberId);
        relaySwimmer.setLeg(legOrder);

        for (AthleteBestTime bestTime : bestTimes) {
            if (bestTime.getStroke() == stroke) {
                relaySwimmer.setBestTime(bestTime);
                break;
            }
        }

        return relaySwimmer;
    }

    public Member getMember() {
        // Every call queries the cache again. A missing or empty cached member is replaced with
        // one built from this swimmer's own fields, and that member is passed to UserDataManager
        // to refresh the cache.
        member = CacheDataManager.getMemberById(memberId, true);
        if (member == null || member.isEmptyInfo()) {
            member = new Member();
            member.setId(memberId);
            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setAge(age);
            member.setSwimmerOrgId(swimmerOrgId);

            UserDataManager.updateCachedMemberIfNeed(member);
        }

        return member;
    }

    /**
     * Equality is by member id alone, so two models with different ids but the same member compare
     * equal in list lookups.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RelaySwimmerModel) {
            if (obj == null) return false;

            return this.getMemberId() == ((RelaySwimmerModel) obj).getMemberId();
        }

        return false;
    }

    // Legs after the fourth belong to alternate swimmers
    public boolean isAlternatedMember() {
        return legOrder > 4;
    }

    /**
     * Builds a model from a team member entity. Committed status is always "undeclared", and
     * bestTimes starts empty, so lookups give 0 or "NT" until times are set. Stroke and distance
     * are copied here but not in the other overload. Location, roster group and status come from
     * the item's member, which must be non-null.
     */
    public static RelaySwimmerModel fromRelaySwimmer(RelayTeamMember item) {
        RelaySwimmerModel relaySwimmerModel = new RelaySwimmerModel();
        relaySwimmerModel.setId(item.getId());
        relaySwimmerModel.setAge(item.getAge());
        relaySwimmerModel.setCommittedStatus("undeclared");
        relaySwimmerModel.setDeletedRecord(item.getMember().isDeletedRecord());
        relaySwimmerModel.setDistance(item.getDistance());
        relaySwimmerModel.setFirstName(item.getFirstName());
        relaySwimmerModel.setFullName(item.getName());
        relaySwimmerModel.setGenderId(item.getGender());
        relaySwimmerModel.setLastName(item.getLastName());
        relaySwimmerModel.setLegOrder(item.getLegOrder());
        relaySwimmerModel.setLocationId(item.getMember().getLocationID());
        relaySwimmerModel.setRosterGroupId(item.getMember().getRosterGroupID());
        relaySwimmerModel.setMemberId(item.getMemberId());
        relaySwimmerModel.setNTSwimmer(item.isNTSwimmer());
        relaySwimmerModel.setStatus(item.getMember().getStatus());
        relaySwimmerModel.setStroke(item.getStroke());
        relaySwimmerModel.setSwimUp(item.isSwimUp());
        relaySwimmerModel.setSwimmerOrgId(item.getSwimmerOrgId());
        relaySwimmerModel.setBestTimes(new ArrayList<>());

        return relaySwimmerModel;
    }

    public RelayTeamMember toRelayTeamMember(){
        return null;
    }

}
