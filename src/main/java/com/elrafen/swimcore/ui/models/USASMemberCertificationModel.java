/*
 * Holds one swimmer's data for relay certification screens, filled by the two fromRelaySwimmer
 * factories from either a RelaySwimmer or a RelayTeamMember and sent back out through
 * toPostRelaySwimmer. Best-time queries read bestTimes. A non-medley relay takes the first entry,
 * while a medley relay takes the entry whose stroke matches the stroke MeetDataManager gives for
 * the leg. Some getters write a default back into the field (committed status, stroke). getMember
 * asks CacheDataManager first and otherwise builds a Member from this model's own fields. Equality
 * is decided by member id alone.
 */
package com.elrafen.swimcore.ui.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AthleteBestTime;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.entities.RelayTeamMember;

import java.util.ArrayList;
import java.util.List;

public class USASMemberCertificationModel extends ODObject {
    private String fullName, firstName, lastName;
    /**
     * Gson reads and writes this field under the JSON key "gender".
     */
    @SerializedName("gender")
    private String genderCode;
    private String ageGroup;
    /**
     * legOrder is the default leg for the one-argument best-time overloads and drives
     * isAlternatedMember.
     */
    private int age, genderId, distance, stroke, legOrder;
    private boolean maxEvents, maxRelays, willOverflow, isNTSwimmer, isSwimUp;
    private String teamName;
    private int locationId, status, rosterGroupId;
    private boolean isDeletedRecord;
    private boolean isMarkAsDeleted;
    private String committedStatus;
    private String swimmerOrgId;
    private AthleteBestTime swimmerBestTime;
    /**
     * A null or empty list means no recorded time. Both factories set a non-null list.
     */
    private List<AthleteBestTime> bestTimes;
    private Member member;
    /**
     * Cached result of the last setHasBestTime call for a given leg, separate from hasBestTime(),
     * which only checks that the list is non-empty.
     */
    private boolean hasBestTime;

    /**
     * The source id goes into both setId and the member id. Stroke and distance are not copied, so
     * getStroke later reports 1. The source's getMember() must not return null, because its
     * deleted flag is read.
     */
    public static USASMemberCertificationModel fromRelaySwimmer(RelaySwimmer relaySwimmer) {
        USASMemberCertificationModel m = new USASMemberCertificationModel();
        m.setId(relaySwimmer.getId());
        m.setAge(relaySwimmer.getAge());
        m.setCommittedStatus(relaySwimmer.getCommittedStatus());
        m.setDeletedRecord(relaySwimmer.getMember().isDeletedRecord());
        m.setWillOverflow(relaySwimmer.isWillOverflow());
        m.setMaxEvents(relaySwimmer.isMaxEvents());
        m.setMaxRelays(relaySwimmer.isMaxRelays());
        m.setGenderCode(relaySwimmer.getGender());
        m.setGenderId(relaySwimmer.getGenderId());
        m.setLegOrder(relaySwimmer.getLeg());
        m.setLocationId(relaySwimmer.getLocationId());
        m.setRosterGroupId(relaySwimmer.getRosterGroupId());
        m.setMemberId(relaySwimmer.getId());
        m.setStatus(relaySwimmer.getMemberStatus());
        m.setSwimUp(relaySwimmer.isSwimUp());
        m.setSwimmerOrgId(relaySwimmer.getSwimmerOrgId());
        m.setSwimmerBestTime(relaySwimmer.getSwimmerBestTime());
        m.setFirstName(relaySwimmer.getFirstName());
        m.setLastName(relaySwimmer.getLastName());
        m.setFullName(relaySwimmer.getFullNameInList());
        // Copies the list into a new ArrayList, so adding or removing entries here leaves the
        // source's list unchanged.
        m.setBestTimes(new ArrayList<>(relaySwimmer.getBestTimes()));
        return m;
    }

    /**
     * Committed status is always "undeclared" here. Location, roster group, status and deleted
     * flag come from the nested member, and the member id comes from getMemberId, not getId. The
     * best-time list is empty, so best-time queries give 0 or "NT" until it is set.
     */
    public static USASMemberCertificationModel fromRelaySwimmer(RelayTeamMember relaySwimmer) {
        USASMemberCertificationModel m = new USASMemberCertificationModel();
        m.setId(relaySwimmer.getId());
        m.setAge(relaySwimmer.getAge());
        m.setCommittedStatus("undeclared");
        m.setDeletedRecord(relaySwimmer.getMember().isDeletedRecord());
        m.setDistance(relaySwimmer.getDistance());
        m.setFirstName(relaySwimmer.getFirstName());
        m.setFullName(relaySwimmer.getName());
        m.setGenderId(relaySwimmer.getGender());
        m.setLastName(relaySwimmer.getLastName());
        m.setLegOrder(relaySwimmer.getLegOrder());
        m.setLocationId(relaySwimmer.getMember().getLocationID());
        m.setRosterGroupId(relaySwimmer.getMember().getRosterGroupID());
        m.setMemberId(relaySwimmer.getMemberId());
        m.setNTSwimmer(relaySwimmer.isNTSwimmer());
        m.setStatus(relaySwimmer.getMember().getStatus());
        m.setStroke(relaySwimmer.getStroke());
        m.setSwimUp(relaySwimmer.isSwimUp());
        m.setSwimmerOrgId(relaySwimmer.getSwimmerOrgId());
        m.setBestTimes(new ArrayList<>());
        return m;
    }

    public String getCommittedStatus() {
        // A null or empty status is replaced by "undeclared" and stored, so later reads and
        // isCommittedSwimmer see that value.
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
     * No bounds are checked; for example, leg 4 increased becomes 5, which isAlternatedMember then
     * counts as an alternate.
     */
    public void increaseLegOrder() {
        this.legOrder = this.legOrder + 1;
    }

    public void decreaseLegOrder() {
        this.legOrder = this.legOrder - 1;
    }

    /**
     * Distinct from the id inherited from ODObject; equals and getMember use this one.
     */
    private int memberId;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public USASMemberCertificationModel() {
    }

    public int getStroke() {
        // An unset stroke falls back to stroke 1
        if (stroke == 0) {
            // The default is written into the field, so after the first call the field holds 1
            // rather than 0.
            stroke = 1;
        }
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
        // With no full name, the result is built as "last, first". For example, "Lee" and "Ann"
        // give "Lee, Ann", and a null part prints as "null" by Java string concatenation.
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

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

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

    public boolean hasBestTime() {
        // True for any non-empty list, whatever its strokes, unlike the leg-specific check in
        // setHasBestTime.
        return bestTimes != null && bestTimes.size() > 0;
    }

    /**
     * Returns 0 for no list, or for a medley leg whose stroke has no entry. Otherwise it returns
     * the first entry for a non-medley relay, or the first entry whose stroke equals the stroke
     * MeetDataManager gives for this leg.
     */
    public int getBestTimeValue(boolean isMedley, int leg) {
        if (bestTimes == null || bestTimes.size() <= 0) {
            return 0;
        }
        if (!isMedley) {
            return this.bestTimes.get(0).getBestTimeValue();
        }
        int stroke = MeetDataManager.getMedleyStrokeByLeg(leg);
        for (AthleteBestTime bt : bestTimes) {
            if (bt.getStroke() == stroke) {
                return bt.getBestTimeValue();
            }
        }
        return 0;
    }

    /**
     * Uses the same selection as getBestTimeValue but returns display text, with "NT" wherever
     * that method would return 0.
     */
    public String getDisplayedBestTimeString(boolean isMedley, int leg) {
        if (bestTimes == null || bestTimes.size() <= 0) {
            return "NT";
        }
        if (!isMedley) {
            return this.bestTimes.get(0).getBestTime();
        }
        int stroke = MeetDataManager.getMedleyStrokeByLeg(leg);
        for (AthleteBestTime bt : bestTimes) {
            if (bt.getStroke() == stroke) {
                return bt.getBestTime();
            }
        }
        return "NT";
    }

    public void setHasBestTime(boolean isMedley, int leg) {
        // The flag is reset first, so a leg with no matching time clears the result of an earlier
        // call. isHasBestTime only reflects the leg most recently passed here.
        hasBestTime = false;
        if (bestTimes == null || bestTimes.size() <= 0) {
            return;
        }
        if (!isMedley) {
            hasBestTime = true;
            return;
        }
        int stroke = MeetDataManager.getMedleyStrokeByLeg(leg);
        for (AthleteBestTime bt : bestTimes) {
            if (bt.getStroke() == stroke) {
                hasBestTime = true;
                return;
            }
        }
    }

    public boolean isHasBestTime() {
        return hasBestTime;
    }

    public int getBestTimeValue(boolean isMedley) {
        // Uses this swimmer's own legOrder as the leg.
        return getBestTimeValue(isMedley, legOrder);
    }

    public String getDisplayedBestTimeString(boolean isMedley) {
        return getDisplayedBestTimeString(isMedley, legOrder);
    }

    public boolean isCommittedSwimmer() {
        // Goes through getCommittedStatus, so an empty status is stored as "undeclared" and gives
        // false.
        return "committed".equals(getCommittedStatus());
    }

    public Member getMember() {
        // The cache is queried on every call and the member field is overwritten each time. A null
        // result, or one with empty info, is replaced by a Member built from this model's id,
        // names, age and org id, which is then handed to UserDataManager.updateCachedMemberIfNeed.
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

    public RelaySwimmer toRelaySwimmer() {
        return null;
    }

    public RelayTeamMember toRelayTeamMember() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof USASMemberCertificationModel)) {
            return false;
        }
        if (obj == null) {
            return false;
        } else {
            return getMemberId() == ((USASMemberCertificationModel) obj).getMemberId();
        }
    }

    // Legs beyond the fourth are alternates
    public boolean isAlternatedMember() {
        return legOrder > 4;
    }

    public RelaySwimmer.PostRelaySwimmer toPostRelaySwimmer() {
        // Member id and leg come from this model, and the best time starts as swimmerBestTime.
        RelaySwimmer.PostRelaySwimmer relaySwimmer = new RelaySwimmer.PostRelaySwimmer();
        relaySwimmer.setBestTime(swimmerBestTime);
        relaySwimmer.setMemberId(memberId);
        relaySwimmer.setLeg(legOrder);
        // The loop reads the stroke field directly, not getStroke, so a stroke that is still 0
        // matches only entries with stroke 0. The first matching entry replaces swimmerBestTime.
        // The loop needs bestTimes to be non-null, which both factories ensure.
        for(AthleteBestTime bt: bestTimes){
            if(bt.getStroke() == stroke){
                relaySwimmer.setBestTime(bt);
                break;
            }
        }
        return relaySwimmer;
    }
}
