/*
 * Holds an account's profile, contact, admin and permission data, with SerializedName telling Gson
 * which JSON keys map to which fields. getAccessLevel turns the deserialized list of role-type
 * pairs into a map the first time it is used, then resolves the stored id through
 * LocalDataManager's select options. getFullName joins the name parts. The other members are plain
 * getters and setters that store and return values without checks.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.LocalDataManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.util.TextUtils;

public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One role type (key) with its access-level id (value), as read from JSON. It is Serializable
     * because AccountInfo holds a list of them.
     */
    public static class PairKeyValue implements Serializable
    {
        String key;
        int value;
    }

    public static class PairIdName
    {
        int id;
        String name;
    }

    /**
     * The pairs as deserialized. getAccessLevel copies them into accessLevelsByRoleTypeMap and
     * then sets this to null, so after the first successful lookup only the map holds the data.
     */
    private List<PairKeyValue> accessLevelsByRoleType;
    /**
     * Null until getAccessLevel finds a non-empty pair list. From then on it is the only source
     * used for lookups.
     */
    private Map<String, Integer> accessLevelsByRoleTypeMap;
    private String address;
    private String city;
    /**
     * Stored as an int rather than a boolean, exactly as received.
     */
    private int deleted;
    private String email;
    private int id;
    private boolean isTUEmployee;
    /**
     * Gson reads either "last_name" or "lastName" and writes "last_name". The first name below
     * follows the same pattern.
     */
    @SerializedName(value = "last_name", alternate = "lastName")
    private String lastName;
    @SerializedName(value = "first_name", alternate = "firstName")
    private String firstName;
    /**
     * The middle name is read and written under the key "mi".
     */
    @SerializedName("mi")
    private String middleName;
    /**
     * Fields without SerializedName are mapped by Gson under their own field names.
     */
    private String phoneMobile;
    private String state;
    private String title;
    private String zip;

    /**
     * These fields map snake_case JSON keys to camelCase names. Numeric ids are kept as plain
     * ints.
     */
    @SerializedName(value = "account_status_id")
    private int accountStatusId;
    @SerializedName(value = "admin_type")
    private int adminType;
    @SerializedName(value = "bounced_id")
    private int bouncedId;
    @SerializedName(value = "by_account_id")
    private int byAccountId;
    @SerializedName(value = "coach_type")
    private int coachType;
    /**
     * Dates are kept as the raw strings received. Nothing in this class parses or checks them.
     */
    @SerializedName(value = "dt_joined")
    private String joinedDate;
    @SerializedName(value = "dt_lastsignedon")
    private String lastSignedOnDate;
    @SerializedName(value = "dt_lregfee")
    private String regFeeDate;
    @SerializedName(value = "dt_modified")
    private String modifiedDate;
    @SerializedName(value = "dt_pswd_sent")
    private String passwordSentDate;
    /**
     * Three separate optional email slots, each under its own key, with no link between them.
     */
    @SerializedName(value = "email_opt1")
    private String alternateEmail1;
    @SerializedName(value = "email_opt2")
    private String alternateEmail2;
    @SerializedName(value = "email_opt3")
    private String alternateEmail3;
    @SerializedName(value = "emergency_contact")
    private String emergencyContact;
    @SerializedName(value = "emergency_phone")
    private String emergencyPhone;
    @SerializedName(value = "lesson_admin")
    private int lessonAdminId;
    @SerializedName(value = "med_carrier")
    private String medicalCarrier;
    @SerializedName(value = "med_carrier_phone")
    private String medicalPhone;
    @SerializedName(value = "notes")
    private String notes;
    @SerializedName(value = "pay_method")
    private String payMethod;
    @SerializedName(value = "phone_h")
    private String phoneHome;
    @SerializedName(value = "phone_w")
    private String phoneWork;
    /**
     * Each SMS slot has its own number, carrier id and verify code, and the two slots are
     * independent.
     */
    @SerializedName(value = "sms1")
    private String sms1;
    @SerializedName(value = "sms1_carrier")
    private int sms1Carrier;
    @SerializedName(value = "sms1_verify_code")
    private String sms1VerifyCode;
    @SerializedName(value = "sms2")
    private String sms2;
    @SerializedName(value = "sms2_carrier")
    private int sms2Carrier;
    @SerializedName(value = "sms2_verify_code")
    private String sms2VerifyCode;
    @SerializedName(value = "team_id")
    private int teamId;
    @SerializedName(value = "team_name")
    private String teamName;
    @SerializedName(value = "touchpad_admin")
    private int touchpadAdminId;
    @SerializedName(value = "tum_admin")
    private int tumAdminId;
    /**
     * These two flags have no setters here, so their values come only from deserialization. The
     * messaging flag is also read from "ableMessagingOnClass".
     */
    @SerializedName(value = "isAbleTakeAttendanceOnClass")
    private boolean isAbleTakeAttendanceOnClass;
    @SerializedName(value = "isAbleMessagingOnClass", alternate = "ableMessagingOnClass")
    private boolean isAbleMessagingOnClass;

    /**
     * Has no SerializedName, so Gson uses the key "lessonAccountStatus". Unlike the fields above,
     * it has both a getter and a setter.
     */
    private int lessonAccountStatus;

    /**
     * Returns NONE without building the map when the pair list is null or empty, so that check
     * repeats on each call until data arrives. Example: pairs [("coach", 2)] give the map
     * {"coach": 2}. getAccessLevel("coach") then asks the select options for id 2, while a type
     * with no entry returns NONE.
     */
    public AccessLevel getAccessLevel(String type) {
        AccessLevel level = AccessLevel.NONE;
        if(accessLevelsByRoleTypeMap == null) {
            if(CollectionUtils.isEmpty(accessLevelsByRoleType)) return level;
            accessLevelsByRoleTypeMap = new HashMap<>(accessLevelsByRoleType.size());
            for (PairKeyValue item : accessLevelsByRoleType) {
                accessLevelsByRoleTypeMap.put(item.key, item.value);
            }
            // Drops the list once the map is built, so the map is built only once and the data is
            // not kept twice.
            accessLevelsByRoleType = null;
        }

        Integer typeId = accessLevelsByRoleTypeMap.get(type);
        if(typeId != null) level = LocalDataManager.getInstance().getSelectOptions().getAccessLevel(typeId);

        // A null result from the select options is also turned into NONE, so callers never receive
        // null.
        return level == null ? AccessLevel.NONE : level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isTUEmployee() {
        return isTUEmployee;
    }

    public void setIsTUEmployee(boolean isTUEmployee) {
        this.isTUEmployee = isTUEmployee;
    }

    public int getLessonAccountStatus() {
        return lessonAccountStatus;
    }

    public void setLessonAccountStatus(int lessonAccountStatus) {
        this.lessonAccountStatus = lessonAccountStatus;
    }

    /**
     * Each non-blank part is trimmed and followed by a space, except the last name. For example,
     * "Ann", null, "Lee" gives "Ann Lee". With an empty last name the result ends in a space. A
     * null part is treated as blank.
     */
    public String getFullName() {
        // When all three parts are null or blank the result is the empty string. Each part is
        // checked on its trimmed value but keeps no surrounding spaces.
        return String.format("%s%s%s",
                firstName == null || TextUtils.isEmpty(firstName.trim()) ? "" : firstName.trim() + " ",
                middleName == null || TextUtils.isEmpty(middleName.trim()) ? "" : middleName.trim() + " ",
                lastName == null || TextUtils.isEmpty(lastName.trim()) ? "" : lastName.trim());
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    /**
     * Returns the stored int as is; no lookup against AdminType is done here.
     */
    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public int getBouncedId() {
        return bouncedId;
    }

    public void setBouncedId(int bouncedId) {
        this.bouncedId = bouncedId;
    }

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    public int getCoachType() {
        return coachType;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getLastSignedOnDate() {
        return lastSignedOnDate;
    }

    public void setLastSignedOnDate(String lastSignedOnDate) {
        this.lastSignedOnDate = lastSignedOnDate;
    }

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getPasswordSentDate() {
        return passwordSentDate;
    }

    public void setPasswordSentDate(String passwordSentDate) {
        this.passwordSentDate = passwordSentDate;
    }

    public String getAlternateEmail1() {
        return alternateEmail1;
    }

    public void setAlternateEmail1(String alternateEmail1) {
        this.alternateEmail1 = alternateEmail1;
    }

    public String getAlternateEmail2() {
        return alternateEmail2;
    }

    public void setAlternateEmail2(String alternateEmail2) {
        this.alternateEmail2 = alternateEmail2;
    }

    public String getAlternateEmail3() {
        return alternateEmail3;
    }

    public void setAlternateEmail3(String alternateEmail3) {
        this.alternateEmail3 = alternateEmail3;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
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

    public int getLessonAdminId() {
        return lessonAdminId;
    }

    public void setLessonAdminId(int lessonAdminId) {
        this.lessonAdminId = lessonAdminId;
    }

    public String getMedicalCarrier() {
        return medicalCarrier;
    }

    public void setMedicalCarrier(String medicalCarrier) {
        this.medicalCarrier = medicalCarrier;
    }

    public String getMedicalPhone() {
        return medicalPhone;
    }

    public void setMedicalPhone(String medicalPhone) {
        this.medicalPhone = medicalPhone;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public String getSms1() {
        return sms1;
    }

    public void setSms1(String sms1) {
        this.sms1 = sms1;
    }

    public int getSms1Carrier() {
        return sms1Carrier;
    }

    public void setSms1Carrier(int sms1Carrier) {
        this.sms1Carrier = sms1Carrier;
    }

    public String getSms1VerifyCode() {
        return sms1VerifyCode;
    }

    public void setSms1VerifyCode(String sms1VerifyCode) {
        this.sms1VerifyCode = sms1VerifyCode;
    }

    public String getSms2() {
        return sms2;
    }

    public void setSms2(String sms2) {
        this.sms2 = sms2;
    }

    public int getSms2Carrier() {
        return sms2Carrier;
    }

    public void setSms2Carrier(int sms2Carrier) {
        this.sms2Carrier = sms2Carrier;
    }

    public String getSms2VerifyCode() {
        return sms2VerifyCode;
    }

    public void setSms2VerifyCode(String sms2VerifyCode) {
        this.sms2VerifyCode = sms2VerifyCode;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTouchpadAdminId() {
        return touchpadAdminId;
    }

    public void setTouchpadAdminId(int touchpadAdminId) {
        this.touchpadAdminId = touchpadAdminId;
    }

    public int getTumAdminId() {
        return tumAdminId;
    }

    public void setTumAdminId(int tumAdminId) {
        this.tumAdminId = tumAdminId;
    }

    public boolean isAbleTakeAttendanceOnClass() {
        return isAbleTakeAttendanceOnClass;
    }

    public boolean isAbleMessagingOnClass() {
        return isAbleMessagingOnClass;
    }
}
