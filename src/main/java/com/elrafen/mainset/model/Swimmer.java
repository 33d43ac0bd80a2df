/*
 * Holds one swimmer's profile, filled by Gson from JSON through the SerializedName keys (fields
 * without one, such as email, phone, sex and fullName, use their own names) or copied from ondeck
 * Member and MemberDetail entities by the static from factories. An ondeck Swimmer entity can be
 * attached through setModel, and while it is set, createMemberFromSwimmer and getFullNameInList
 * hand off to it instead of using this object's fields. Display names read the global
 * preferred-name flag from ApplicationDataManager on every call, so the same object can return a
 * different name after that flag changes.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.integrate.OnDeckManager;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;

import java.util.Date;

/**
 * Model represents a swimmer.
 */

public class Swimmer extends RelatedVideoModel<com.elrafen.ondeck.entities.Swimmer> {

    @SerializedName("account_id")
    private int accountId;
    @SerializedName("dt_dob")
    private Date dob;
    @SerializedName("dt_joined")
    private Date joinedDate;
    @SerializedName("dt_last_reg_gen")
    private Date lastRegGenDate;
    @SerializedName("dt_last_registered")
    private Date lastRegDate;
    @SerializedName("dt_dropped")
    private Date droppedDate;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    /**
     * Has no SerializedName, so its JSON key is the field name itself; the name getters here use
     * it only when the global preferred-name flag is on.
     */
    private String preferredName;
    private String mi;
    @SerializedName("middle_name")
    private String middleName;

    @SerializedName("last_name")
    private String lastName;
    @SerializedName("location_id")
    private int locationId;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("member_status_id")
    private int memberStatusId;
    private String phone;
    @SerializedName("picture_file")
    private String pictureFile;
    @SerializedName("roster_group_id")
    private int rosterGroupId;
    @SerializedName("roster_group_name")
    private String rosterGroupName;
    /**
     * The four validity flags stay false when the JSON omits their keys.
     */
    @SerializedName("account_email_valid")
    private boolean hasValidAccountEmail;
    @SerializedName("account_sms_valid")
    private boolean hasValidAccountSMS;
    @SerializedName("email_valid")
    private boolean hasValidEmail;
    @SerializedName("sms_valid")
    private boolean hasValidSMS;
    @SerializedName("team_group_id")
    private int teamGroupId;
    @SerializedName("team_id")
    private int teamId;

    private int sex;
    /**
     * First fallback for getFullName, and for getFullNameInDetail when no first, preferred or last
     * name is present.
     */
    private String fullName;
    /**
     * Package-private, so code in this package can assign it directly as well as through setModel;
     * getModel returns it as-is.
     */
    com.elrafen.ondeck.entities.Swimmer swimmer;

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Swimmer() {
    }

    /**
     * Unlike the MemberDetail overload, this one has no null check of its own; conversion is left
     * entirely to OnDeckManager.toSwimmer.
     */
    public static Swimmer from(Member member) {
        return OnDeckManager.toSwimmer(member);
    }

    /**
     * Returns null for a null detail. Only names, roster group, location, picture file, account,
     * full name and team id are copied; dates, contact fields, sex and status keep their defaults.
     */
    public static Swimmer from(MemberDetail memberDetail) {
        if (memberDetail != null) {
            Swimmer swimmer = new Swimmer();
            swimmer.setFirstName(memberDetail.getFirstName());
            swimmer.setLastName(memberDetail.getLastName());
            swimmer.setMiddleName(memberDetail.getMiddleName());
            swimmer.setRosterGroupId(memberDetail.getRosterGroupId());
            swimmer.setLocationId(memberDetail.getLocationId());
            swimmer.setPictureFile(memberDetail.getPictureFile());
            swimmer.setAccountId(memberDetail.getAccountId());
            swimmer.setFullName(memberDetail.getFullName());
            swimmer.setPreferredName(memberDetail.getPreferredName());
            // The detail carries the team id as text; if it is null or not a whole number,
            // parseInt throws, the exception is swallowed and teamId stays 0, so "12" gives 12 but
            // "12a" gives 0.
            try {
                swimmer.setTeamId(Integer.parseInt(memberDetail.getTeamId()));
            } catch (NumberFormatException e) {
            }
            return swimmer;
        }
        return null;
    }

    @Override
    public com.elrafen.ondeck.entities.Swimmer getModel() {
        return swimmer;
    }

    @Override
    public void setModel(com.elrafen.ondeck.entities.Swimmer newModel) {
        this.swimmer = newModel;
    }

    /**
     * Prefers the attached entity's own conversion. Without one, builds a Member from this
     * object's fields: sex becomes the gender, memberStatusId the status, dob the birthday and
     * teamGroupId the billing group id, with the id from the inherited getId.
     */
    public Member createMemberFromSwimmer() {
        if (swimmer != null) {
            return swimmer.createMemberFromSwimmer();
        }

        Member swmemmer = new Member();
        swmemmer.setFirstName(this.firstName);
        swmemmer.setLastName(this.lastName);
        swmemmer.setGender(this.sex);
        swmemmer.setId(getId());
        swmemmer.setStatus(this.memberStatusId);
        swmemmer.setBirthday(this.dob);
        swmemmer.setBillingGroupID(this.teamGroupId);
        swmemmer.setLocationID(this.locationId);
        swmemmer.setRosterGroupID(this.rosterGroupId);

        return swmemmer;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(Date joined) {
        this.joinedDate = joined;
    }

    public Date getLastRegGenDate() {
        return lastRegGenDate;
    }

    public void setLastRegGenDate(Date lastRegGenDate) {
        this.lastRegGenDate = lastRegGenDate;
    }

    public Date getLastRegDate() {
        return lastRegDate;
    }

    public void setLastRegDate(Date lastRegDate) {
        this.lastRegDate = lastRegDate;
    }

    public Date getDroppedDate() {
        return droppedDate;
    }

    public void setDroppedDate(Date droppedDate) {
        this.droppedDate = droppedDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * With the global preferred-name flag on, defers to getFullNameInDetail. Otherwise the first
     * non-empty of fullName and getName() wins, and the last resort is "last, first": lastName
     * "Lee" and firstName "Ana" with neither set give "Lee, Ana", and String.format prints a null
     * part as the word null.
     */
    public String getFullName() {
        if(ApplicationDataManager.isUsePreferredNameGlobal()) {
            return getFullNameInDetail();
        }
        return fullName != null && !TextUtils.isEmpty(fullName)
                ? fullName : getName() != null && !TextUtils.isEmpty(getName())
                ? getName() : String.format("%s, %s", lastName, firstName);
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Builds "given last" from getPreferredNameOrFirstName and the last name when either one is
     * non-empty, so preferred name "AJ" with the flag on and last name "Lee" gives "AJ Lee". Only
     * when both are empty does it fall back to the same fullName, getName(), "last, first" chain
     * as getFullName.
     */
    public String getFullNameInDetail() {
        String fullName = "";

        if (!TextUtils.isEmpty(getPreferredNameOrFirstName()) || !TextUtils.isEmpty(getLastName())) {
            fullName = getPreferredNameOrFirstName() + " " + getLastName();
        }
        if (TextUtils.isEmpty(fullName)) {
            fullName = this.fullName != null && !TextUtils.isEmpty(this.fullName)
                    ? this.fullName : getName() != null && !TextUtils.isEmpty(getName())
                    ? getName() : String.format("%s, %s", lastName, firstName);
        }

        return fullName;
    }



    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
        // Every assignment, null included, is logged together with the inherited id.
        LogUtil.d("Set picture file: " + getId() + ", " + pictureFile);
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getTeamGroupId() {
        return teamGroupId;
    }

    public void setTeamGroupId(int teamGroupId) {
        this.teamGroupId = teamGroupId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean hasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setValidAccountEmail(boolean validAccountEmail) {
        hasValidAccountEmail = validAccountEmail;
    }

    public boolean hasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setValidAccountSMS(boolean validAccountSMS) {
        hasValidAccountSMS = validAccountSMS;
    }

    public boolean hasValidEmail() {
        return hasValidEmail;
    }

    public void setValidEmail(boolean validEmail) {
        hasValidEmail = validEmail;
    }

    public boolean hasValidSMS() {
        return hasValidSMS;
    }

    public void setValidSMS(boolean validSMS) {
        hasValidSMS = validSMS;
    }
    /**
     * Format is "last, given", where given is the preferred name when the flag allows it; when an
     * entity is attached its own result is returned and this string goes unused.
     */
    public String getFullNameInList() {
        String fullNameInList = lastName + ", " + getPreferredNameOrFirstName();
        if(swimmer != null) {
            return swimmer.getFullNameInList();
        }

        return  fullNameInList;
    }

    /**
     * Preferred name only when the global flag is on and the preferred name is non-empty;
     * otherwise the first name, which may itself be null.
     */
    private String getPreferredNameOrFirstName() {
        return ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(getPreferredName())
                ? getPreferredName() : getFirstName();
    }
}
