/*
 * Holds one member's record as Gson deserializes it, with each field bound to a JSON key by
 * SerializedName and exposed through getters and setters. Several flags arrive as ints and get
 * boolean views that treat any nonzero value as true. Disabilities and ethnicities are kept twice:
 * as int bit masks and as lists of option objects. updateJoinedIDList rebuilds the lists from the
 * masks using the options cached in CacheDataManager, so after update or the mask setters change a
 * mask, the lists stay stale until it is called. Display helpers build names and decide field
 * visibility from the inherited display-field list.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends DataViewAMAInfo, whose display-field list and bypassedFields set are what isHiddenField
 * near the end of the class works from.
 */
public class MemberDetail extends DataViewAMAInfo {
    private static final long serialVersionUID = -158417920950845878L;

    @SerializedName("sms_verify_code")
    private int smsVerifyCode;
    @SerializedName("season")
    private int season;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("location_id")
    private int locationId;
    /**
     * The JSON key is sex, but the value lands in genderId as an int id, so anything tracing the
     * server payload must search for the key, not the field name.
     */
    @SerializedName("sex")
    private int genderId;
    /**
     * Filled from the JSON key disabilities, separately from the int mask under disability. The
     * constructor starts it empty and updateJoinedIDList clears and refills it from the mask.
     */
    @SerializedName("disabilities")
    private List<Disability> disabilityList;
    @SerializedName("ethnicity")
    private List<Ethnicity> ethnicityList;
    /**
     * The JSON key ethnicity feeds the list above, while this int mask comes from the key ethnic.
     * The names cross over, so mixing them up on either side silently breaks the mapping.
     */
    @SerializedName("ethnic")
    private int ethnicity;
    /**
     * Bit mask of disability option ids decoded by updateJoinedIDList. Each set bit from 1 up to
     * 1024 is looked up as one option id; for example, 5 yields ids 4 and 1.
     */
    @SerializedName("disability")
    private int disability;
    @SerializedName("prefer")
    private String preferredName;
    /**
     * Gson reads either note or notes into this field and writes it back under note only.
     */
    @com.google.gson.annotations.SerializedName(value = "note", alternate = {"notes"})
    private String note;
    @SerializedName("options")
    private long options;
    @SerializedName("dt_last_class_date")
    private String dtLastClassDate;
    @SerializedName("last_class_date")
    private Date lastClassDate;
    @SerializedName("obsolete_usms_no")
    private String obsoleteUSMSNumber;
    @SerializedName("sms_carrier")
    private int smsCarrierId;
    @SerializedName("member_status_id")
    private int memberStatusId;
    /**
     * Stored as an int rather than a boolean. isDeleted() treats any nonzero value as deleted and
     * setDeleted writes 1 or 0, while getIsDeleted returns the raw number. A payload value of 2
     * therefore reads as deleted but stays 2 until setDeleted is called.
     */
    @SerializedName("deleted")
    private int isDeleted;
    @SerializedName("is_unsanctioned_athlete")
    private boolean isUnsanctionedAthlete;
    @SerializedName("bdonation")
    private boolean isDonation;
    @SerializedName("bnewsletter")
    private boolean isNewsletter;
    @SerializedName("hide_from_search")
    private boolean isHideFromSearch;
    @SerializedName("is_coach")
    private long isCoach;
    @SerializedName("is_volunteer")
    private long isVolunteer;
    /**
     * Same int-flag pattern as isDeleted: isLessonOnly() means nonzero, setLessonOnly writes 1 or
     * 0, and setIsLessonOnly stores whatever int it is given.
     */
    @SerializedName("lesson_only")
    private int isLessonOnly;
    @SerializedName("swimmer_identity_was_generated")
    private boolean isSwimmerIdentityWasGenerated;
    /**
     * Same int-flag pattern. isCertified() is true for any nonzero value, setCertified normalizes
     * to 1 or 0, and getIsCertified/setIsCertified pass the raw int through.
     */
    @SerializedName("is_certified")
    private int isCertified;
    /**
     * Bound to the key team_group_id, and the sub group below to team_sub_group_id. The Java names
     * differ from the keys.
     */
    @SerializedName("team_group_id")
    private int billingGroupId;
    @SerializedName("team_sub_group_id")
    private int subBillingGroupId;

    @SerializedName("bfina_other")
    private boolean isFinaOther;
    @SerializedName("bfina_represented")
    private boolean isFinaRepresented;

    @SerializedName("hs_graduation")
    private int yearOfGraduation;

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(int isCertified) {
        this.isCertified = isCertified;
    }

    public void setIsLessonOnly(int isLessonOnly) {
        this.isLessonOnly = isLessonOnly;
    }

    @SerializedName("account_firstname")
    private String accountFirstName;

    public String getAccountFirstName() {
        return accountFirstName;
    }

    public void setAccountFirstName(String accountFirstName) {
        this.accountFirstName = accountFirstName;
    }

    @SerializedName("account_lastname")
    private String accountLastName;

    public String getAccountLastName() {
        return accountLastName;
    }

    public void setAccountLastName(String accountLastName) {
        this.accountLastName = accountLastName;
    }
    /**
     * Has no SerializedName, so Gson uses the field name email as the JSON key; the same applies
     * to medication and phone further down.
     */
    private String email;
    @SerializedName("email_del")
    private String emailDel;
    public String getEmailDel() {
        return emailDel;
    }

    public void setEmailDel(String emailDel) {
        this.emailDel = emailDel;
    }

    public long getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(long isCoach) {
        this.isCoach = isCoach;
    }

    public long getOptions() {
        return options;
    }

    public void setOptions(long options) {
        this.options = options;
    }

    public boolean isSmsValid() {
        return smsValid;
    }

    @SerializedName("swimmer_identity")
    private String swimmerId;
    @SerializedName("dt_dual_joined")
    private String dtDualJoined;
    @SerializedName("asa_level")
    private long asaLevel;
    @SerializedName("represented_country")
    private long representedCountry;
    @SerializedName("discipline_bits")
    private long disciplineBits;
    @SerializedName("opportunity_bits")
    private long opportunityBits;
    @SerializedName("asa_amateur")
    private boolean asaAmateur;
    @SerializedName("asa_hide_details")
    private boolean asaHideDetails;

    public long getAsaLevel() {
        return asaLevel;
    }

    public void setAsaLevel(long asaLevel) {
        this.asaLevel = asaLevel;
    }

    public long getRepresentedCountry() {
        return representedCountry;
    }

    public void setRepresentedCountry(long representedCountry) {
        this.representedCountry = representedCountry;
    }

    public long getDisciplineBits() {
        return disciplineBits;
    }

    public void setDisciplineBits(long disciplineBits) {
        this.disciplineBits = disciplineBits;
    }

    public long getOpportunityBits() {
        return opportunityBits;
    }

    public void setOpportunityBits(long opportunityBits) {
        this.opportunityBits = opportunityBits;
    }

    public boolean isAsaHideDetails() {
        return asaHideDetails;
    }

    public void setAsaHideDetails(boolean asaHideDetails) {
        this.asaHideDetails = asaHideDetails;
    }

    @SerializedName("dual_club_code")
    private String dualClubCode;
    @SerializedName("dual_rec")
    private boolean dualRec;

    public String getDualClubCode() {
        return dualClubCode;
    }

    public void setDualClubCode(String dualClubCode) {
        this.dualClubCode = dualClubCode;
    }

    public boolean isDualRec() {
        return dualRec;
    }

    public void setDualRec(boolean dualRec) {
        this.dualRec = dualRec;
    }

    @SerializedName("rank_dual")
    private boolean rankDual;
    @SerializedName("picture_file")
    private String pictureFile;
    /**
     * Unlike most keys in this class, the keys from here to hasValidAccountSMS are camelCase, as
     * are accountStatus, isWorkforceMember and modifiedTimestamp below. They must match the
     * payload exactly as written.
     */
    @SerializedName("ignorePictureFile")
    private boolean ignorePictureFile;
    @SerializedName("hasValidAccountEmail")
    private boolean hasValidAccountEmail;
    @SerializedName("hasValidAccountSMS")
    private boolean hasValidAccountSMS;
    @SerializedName("sms")
    private String sms;
    @SerializedName("sms_valid")
    private boolean smsValid;
    @SerializedName("dt_dbs_check")
    private String dtDbsCheck;
    @SerializedName("forward_start_completed_step")
    private long forwardStartCompletedStep;

    public boolean isDisplayNcsaBanner() {
        return displayNcsaBanner;
    }

    public void setDisplayNcsaBanner(boolean displayNcsaBanner) {
        this.displayNcsaBanner = displayNcsaBanner;
    }

    @SerializedName("display_ncsa_banner")
    private boolean displayNcsaBanner;
    public boolean isIgnorePictureFile() {
        return ignorePictureFile;
    }

    public void setIgnorePictureFile(boolean ignorePictureFile) {
        this.ignorePictureFile = ignorePictureFile;
    }

    public boolean isHasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setHasValidAccountEmail(boolean hasValidAccountEmail) {
        this.hasValidAccountEmail = hasValidAccountEmail;
    }

    public boolean isHasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setHasValidAccountSMS(boolean hasValidAccountSMS) {
        this.hasValidAccountSMS = hasValidAccountSMS;
    }

    public String getDtDbsCheck() {
        return dtDbsCheck;
    }

    public void setDtDbsCheck(String dtDbsCheck) {
        this.dtDbsCheck = dtDbsCheck;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(long accountStatus) {
        this.accountStatus = accountStatus;
    }

    @SerializedName("accountStatus")
    private long accountStatus;

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    @SerializedName("dt_back_start_cert")
    private String dtBackStartCert;
    @SerializedName("dt_back_start_no_ledge_cert")
    private String dtBackStartNoLedgeCert;

    public String getDtBackStartCert() {
        return dtBackStartCert;
    }

    public void setDtBackStartCert(String dtBackStartCert) {
        this.dtBackStartCert = dtBackStartCert;
    }

    public String getDtBackStartNoLedgeCert() {
        return dtBackStartNoLedgeCert;
    }

    public void setDtBackStartNoLedgeCert(String dtBackStartNoLedgeCert) {
        this.dtBackStartNoLedgeCert = dtBackStartNoLedgeCert;
    }

    public long getForwardStartCompletedStep() {
        return forwardStartCompletedStep;
    }

    public void setForwardStartCompletedStep(long forwardStartCompletedStep) {
        this.forwardStartCompletedStep = forwardStartCompletedStep;
    }

    public boolean isWorkforceMember() {
        return isWorkforceMember;
    }

    public void setWorkforceMember(boolean workforceMember) {
        isWorkforceMember = workforceMember;
    }

    @SerializedName("isWorkforceMember")
    private boolean isWorkforceMember;

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    @SerializedName("modifiedTimestamp")
    private long modifiedTimestamp;



    public int getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    @SerializedName("reg_status")
    private int regStatusId;

    public int getRegStatusId() {
        return regStatusId;
    }

    public void setRegStatusId(int regStatusId) {
        this.regStatusId = regStatusId;
    }

    @SerializedName("roster_group_id")
    private int rosterGroupId;

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    @SerializedName("shirt_size")
    private String shirtSizeId;

    public String getShirtSizeId() {
        return shirtSizeId;
    }

    public void setShirtSizeId(String shirtSizeId) {
        this.shirtSizeId = shirtSizeId;
    }

    public int getSmsCarrierId() {
        return smsCarrierId;
    }

    public void setSmsCarrierId(int smsCarrierId) {
        this.smsCarrierId = smsCarrierId;
    }

    public int getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(int smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    @SerializedName("swimsuit_size")
    private String swimsuitSizeId;

    public String getSwimsuitSizeId() {
        return swimsuitSizeId;
    }

    public void setSwimsuitSizeId(String swimsuitSizeId) {
        this.swimsuitSizeId = swimsuitSizeId;
    }

    @SerializedName("team_id")
    private String teamId;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @SerializedName("dt_attach")
    private String attachDate;

    public String getAttachDate() {
        return attachDate;
    }

    public void setAttachDate(String attachDate) {
        this.attachDate = attachDate;
    }

    /**
     * Filled from the key dt_diving_cert; the field and accessor names do not follow the key.
     */
    @SerializedName("dt_diving_cert")
    private String rscDate;

    public String getRscDate() {
        return rscDate;
    }

    public void setRscDate(String rscDate) {
        this.rscDate = rscDate;
    }

    @SerializedName("dt_inactive")
    private String inactiveDate;

    public String getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }


    @SerializedName("dt_lregfee")
    private String regFeeDate;

    public String getRegFeeDate() {
        return regFeeDate;
    }

    public void setRegFeeDate(String regFeeDate) {
        this.regFeeDate = regFeeDate;
    }


    @SerializedName("dt_modified")
    private String modifiedDate;

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }


    @SerializedName("med_dr_name")
    private String medicalDoctorName;

    public String getMedicalDoctorName() {
        return medicalDoctorName;
    }

    public void setMedicalDoctorName(String medicalDoctorName) {
        this.medicalDoctorName = medicalDoctorName;
    }

    @SerializedName("med_dr_phone")
    private String medicalDoctorPhone;

    public String getMedicalDoctorPhone() {
        return medicalDoctorPhone;
    }

    public void setMedicalDoctorPhone(String medicalDoctorPhone) {
        this.medicalDoctorPhone = medicalDoctorPhone;
    }


    @SerializedName("dt_joined") private String joinedDate;
    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }


    @SerializedName("dt_last_reg_gen")
    private String lastRegGeneratedDate;

    public String getLastRegGeneratedDate() {
        return lastRegGeneratedDate;
    }

    public void setLastRegGeneratedDate(String lastRegGeneratedDate) {
        this.lastRegGeneratedDate = lastRegGeneratedDate;
    }


    @SerializedName("dt_last_registered")
    private String lastRegisteredDate;

    public String getLastRegisteredDate() {
        return lastRegisteredDate;
    }

    public void setLastRegisteredDate(String lastRegisteredDate) {
        this.lastRegisteredDate = lastRegisteredDate;
    }

    @SerializedName("med_notes")
    private String medicalNotes;

    public String getMedicalNotes() {
        return medicalNotes;
    }

    public void setMedicalNotes(String medicalNotes) {
        this.medicalNotes = medicalNotes;
    }

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String medication;

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @SerializedName("account_id")
    private int accountId;
    public int getAccountId(){
        return this.accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @SerializedName("by_account_id")
    private int byAccountId;
    public int getByAccountId(){
        return this.byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    @SerializedName("email_valid")
    private boolean isEmailVaild;
    /**
     * True only when citizen is exactly the string USA, compared case-sensitively. Null, an empty
     * string or usa all give false. update writes either USA or an empty string here, so a
     * multi-edit choice round-trips through this check.
     */
    public boolean isUSACitizen() {
        return !TextUtils.isEmpty(this.citizen) && this.citizen.equals("USA");
    }

    public String getCitizen() {
        return citizen;
    }

    public void setCitizen(String citizen) {
        this.citizen = citizen;
    }

    @SerializedName("citizen")
    private String citizen;

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * The blank line below does not detach the annotation; it still binds bio to the key bio.
     */
    @SerializedName("bio")

    private String bio;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    @SerializedName("dt_dob")
    private String dob;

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

    @SerializedName("last_name") private String lastName;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }


    public String getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(String swimmerId) {
        this.swimmerId = swimmerId;
    }



    public String getJacketSize() {
        return jacketSize;
    }

    public void setJacketSize(String jacketSize) {
        this.jacketSize = jacketSize;
    }

    @SerializedName("warmup_jacket_size")
    private String jacketSize;

    public String getPantSize() {
        return pantSize;
    }

    public void setPantSize(String pantSize) {
        this.pantSize = pantSize;
    }

    @SerializedName("warmup_pant_size")
    private String pantSize;

    /**
     * Starts both lists empty so that the list helpers and updateJoinedIDList, which call size()
     * and clear() on them, work on a freshly built instance. Gson replaces them only when the
     * payload carries the disabilities or ethnicity keys.
     */
    public MemberDetail(){
        setDisabilityList(new ArrayList<Disability>());
        setEthnicityList(new ArrayList<Ethnicity>());
    }

    public List<Disability> getDisabilityList() {
        return disabilityList;
    }

    public void setDisabilityList(List<Disability> disabilityList) {
        this.disabilityList = disabilityList;
    }

    public List<Ethnicity> getEthnicityList() {
        return ethnicityList;
    }

    public void setEthnicityList(List<Ethnicity> ethnicityList) {
        this.ethnicityList = ethnicityList;
    }





    public boolean isDonation() {
        return isDonation;
    }

    public void setDonation(boolean isDonation) {
        this.isDonation = isDonation;
    }

    public boolean isNewsletter() {
        return isNewsletter;
    }

    public void setNewsletter(boolean isNewsletter) {
        this.isNewsletter = isNewsletter;
    }

    public int getDisability() {
        return disability;
    }

    public void setDisability(int disability) {
        this.disability = disability;
    }

    public boolean isDeleted() {
        return isDeleted != 0;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted ? 1 : 0;
    }

    public boolean isHideFromSearch() {
        return isHideFromSearch;
    }

    public void setHideFromSearch(boolean hideFromSearch) {
        this.isHideFromSearch = hideFromSearch;
    }


    public boolean isCertified() {
        return isCertified != 0;
    }

    public void setCertified(boolean isCertified) {
        this.isCertified = isCertified ? 1 : 0;
    }

    public boolean isLessonOnly() {
        return isLessonOnly != 0;
    }

    public void setLessonOnly(boolean isLessonOnly) {
        this.isLessonOnly = isLessonOnly ? 1 : 0;
    }

    public boolean isUnsanctionedAthlete() {
        return isUnsanctionedAthlete;
    }

    public String getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(String customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    @SerializedName("cust_fld")
    private String customFieldValue;

    public int getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(int billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    public int getSubBillingGroupId() {
        return subBillingGroupId;
    }

    public void setSubBillingGroupId(int subBillingGroupId) {
        this.subBillingGroupId = subBillingGroupId;
    }

    public String getDroppedDate() {
        return droppedDate;
    }

    public void setDroppedDate(String droppedDate) {
        this.droppedDate = droppedDate;
    }

    @SerializedName("dt_dropped")
    private String droppedDate;

    public String getObsoleteUSMSNumber() {
        return obsoleteUSMSNumber;
    }


    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @SerializedName("mi")
    private String middleName;

    public boolean isFinaOther() {
        return isFinaOther;
    }

    public void setFinaOther(boolean isFinaOther) {
        this.isFinaOther = isFinaOther;
    }

    public boolean isFinaRepresented() {
        return isFinaRepresented;
    }

    public void setFinaRepresented(boolean isFinaRepresented) {
        this.isFinaRepresented = isFinaRepresented;
    }

    public int getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setYearOfGraduation(int yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }

    /**
     * Joins the names of checked disabilities with CRLF separators, adding a separator only before
     * the second and later names. With entries A checked, B unchecked and C checked, the result is
     * "A\r\nC". An empty list or no checked entries gives an empty string.
     */
    public String getDisabilityInList(){
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < disabilityList.size(); i++) {
            if(disabilityList.get(i).isChecked()){
                if(count > 0){
                    sb.append("\r\n");
                }
                sb.append((disabilityList.get(i)).getName());
                count++;
            }
        }
        return sb.toString();
    }
    /**
     * Same join as getDisabilityInList, applied to the ethnicity list: checked names separated by
     * CRLF, or an empty string when none is checked.
     */
    public String getEthnicityInList(){
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < ethnicityList.size(); i++) {
            if(ethnicityList.get(i).isChecked()){
                if(count > 0){
                    sb.append("\r\n");
                }
                sb.append((ethnicityList.get(i)).getName());
                count++;
            }
        }
        return sb.toString();
    }
    /**
     * Builds a new list, but its elements are the same Disability objects held in disabilityList.
     * Changing an element through the result changes this member's list too.
     */
    public List<Disability> getSelectedDisabilities() {
        List<Disability> selectedDisabilities = new ArrayList<>();
        for (int i = 0; i < this.disabilityList.size(); i++) {
            if(this.disabilityList.get(i).isChecked()){
                selectedDisabilities.add(this.disabilityList.get(i));
            }
        }
        return selectedDisabilities;
    }
    /**
     * Mirrors getSelectedDisabilities for ethnicities. It returns a fresh list of the checked
     * entries in their original order, sharing the element objects.
     */
    public List<Ethnicity> getSelectedEthnicities() {
        List<Ethnicity> selectedEthnicities = new ArrayList<>();
        for (int i = 0; i < this.ethnicityList.size(); i++) {
            if(this.ethnicityList.get(i).isChecked()){
                selectedEthnicities.add(this.ethnicityList.get(i));
            }
        }
        return selectedEthnicities;
    }


    /**
     * The initializer runs in the no-arg constructor, so the value stays 0 when the payload omits
     * billing_group_status.
     */
    @SerializedName("billing_group_status")
    private int billingGroupStatus = 0;
    /**
     * Rebuilds both option lists from the int masks by testing one power of two at a time. The
     * previous list contents, including any checked state, are discarded first.
     */
    public void updateJoinedIDList() {
        this.disabilityList.clear();
        this.ethnicityList.clear();
        int intDis = this.disability;
        int intEth = this.ethnicity;
        int tempDis = intDis;
        int tempEth = intEth;
        // Decompose the bit masks into single-bit ids, highest first
        int tenIdx = 1024;
        // The loop visits 1024, 512, down to 1, then stops because 1 / 2 is 0 in integer division.
        // That gives eleven bit positions per mask.
        while (tenIdx > 0){
            // tempDis / tenIdx is positive only when the remaining value is at least tenIdx.
            // Subtracting through % keeps the lower bits for the next rounds. For 5: 4 matches and
            // leaves 1, then 1 matches and leaves 0. A value of 3000 gives 3000 / 1024 = 2, so it
            // adds id 1024 once and continues with 952.
            if(tempDis / tenIdx > 0){
                // Returns at the first match if the select options are not cached yet. Because the
                // lists were already cleared, they may stay empty or hold only the ids found
                // before this point.
                if (CacheDataManager.getSelectOptions() == null) {
                    return;
                }
                Disability disability = CacheDataManager.getSelectOptions().getDisabilityById(tenIdx);
                this.disabilityList.add(disability);
                tempDis = tempDis % tenIdx;
            }
            if(tempEth / tenIdx > 0){
                if (CacheDataManager.getSelectOptions() == null) {
                    return;
                }
                Ethnicity ethnicity = CacheDataManager.getSelectOptions().getEthnicityById(tenIdx);
                this.ethnicityList.add(ethnicity);
                tempEth = tempEth % tenIdx;
            }
            // Halving after both masks have been tested keeps disability and ethnicity in
            // lockstep, so each list comes out ordered from the highest id down.
            tenIdx = tenIdx / 2;
        }
    }

    /**
     * Applies a multi-member edit in which a null getter means leave this field unchanged, so only
     * the fields the edit set are overwritten. The disability and ethnicity masks are replaced,
     * but their object lists are not rebuilt here; call updateJoinedIDList afterwards if the lists
     * must match.
     */
    public void update(MemberMultiEditInfo multiEditInfo) {
        if(multiEditInfo.getDonation() != null) setDonation(multiEditInfo.getDonation());
        if(multiEditInfo.getNewsletter() != null) setNewsletter(multiEditInfo.getNewsletter());
        if(multiEditInfo.getFinaOther() != null) setFinaOther(multiEditInfo.getFinaOther());
        if(multiEditInfo.getFinaRepresented() != null) setFinaRepresented(multiEditInfo.getFinaRepresented());
        // Turns the Boolean citizen choice into the string form that isUSACitizen checks: true
        // stores USA and false stores an empty string, which reads as not a US citizen.
        if(multiEditInfo.getCitizen() != null) setCitizen(multiEditInfo.getCitizen() ? "USA" : "");
        if(multiEditInfo.getYearOfGraduation() != null) setYearOfGraduation(multiEditInfo.getYearOfGraduation());
        if(multiEditInfo.getRegStatusId() != null) setRegStatusId(multiEditInfo.getRegStatusId());
        if(multiEditInfo.getSeason() != null) setSeason(multiEditInfo.getSeason());
        if(multiEditInfo.getRegFeeDate() != null) setRegFeeDate(multiEditInfo.getRegFeeDate());
        if(multiEditInfo.getDisability() != null) setDisability(multiEditInfo.getDisability());
        if(multiEditInfo.getEthnicity() != null) setEthnicity(multiEditInfo.getEthnicity());
    }

    public boolean isEmailVaild() {
        return isEmailVaild;
    }

    /**
     * Compares the member status id with 20. Any other value, including 0 when member_status_id is
     * absent, reads as not active.
     */
    public boolean isActive() {
        return getMemberStatusId() == 20;
    }



    /**
     * Parses the dt_dob string through Utils.stringBirthdayToDate and passes asCurrentDate on
     * unchanged; how that flag shapes the result is decided there.
     */
    public Date getDateOfBirth(boolean asCurrentDate){
        return Utils.stringBirthdayToDate(getDob(), asCurrentDate);
    }

    /**
     * Uses the preferred name only when the global preferred-name setting is on and the preferred
     * name is neither null nor empty. Otherwise it falls back to the first name, which may itself
     * be null.
     */
    public String getPreferredNameOrFirstName(){
        if(ApplicationDataManager.isUsePreferredNameGlobal()) {
            String prefered = getPreferredName();
            if (!TextUtils.isEmpty(prefered)) {
                return prefered;
            }
        }
        return getFirstName();
    }

    /**
     * Formats the name as "Last, First" and tags it with the key list_name. Plain concatenation
     * prints null for a missing part, for example "null, Ann".
     */
    @MethodFieldName(name = "list_name")
    public String getFullNameInList(){
        return getLastName() + ", " + getFirstName();
    }

    /**
     * Formats the name as "First Last" under the key full_name; missing parts likewise appear as
     * null.
     */
    @MethodFieldName(name = "full_name")
    public String getFullName(){
        return getFirstName() + " " + getLastName();
    }

    /**
     * Exposes the same value as getMemberStatusId under the key member_status_id.
     */
    @MethodFieldName(name = "member_status_id")
    public int getStatus(){
        return getMemberStatusId();
    }



    /**
     * Decides whether the field named by key is hidden, using the inherited display-field list.
     * When that list is null or empty, nothing is hidden.
     */
    @Override
    public boolean isHiddenField(String key) {
        // Keys in bypassedFields ignore their own presence in the list. They are hidden only when
        // the list is non-empty and contains neither us_swimmer_info nor uk_swimmer_info, so
        // listing either group key shows all of them at once.
        if(bypassedFields.contains(key))
            return getDisplayFields() != null && getDisplayFields().size() > 0
                    && !getDisplayFields().contains("us_swimmer_info")
                    && !getDisplayFields().contains("uk_swimmer_info");

        // Every other key is hidden exactly when a non-empty list does not contain it. For
        // example, with the list [first_name], last_name is hidden and first_name is shown.
        return !(getDisplayFields() == null || getDisplayFields().size() <= 0
                || getDisplayFields().contains(key));
    }

    /**
     * Prefers the account names carried on this record. The cached account is consulted only when
     * both names are null or empty.
     */
    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName(){
        if (TextUtils.isEmpty(this.accountFirstName) && TextUtils.isEmpty(this.accountLastName)) {
            // Looks up the account by accountId in CacheDataManager. When the account is not
            // cached, the method returns an empty string rather than null.
            Account account = CacheDataManager.getAccountById(this.accountId);
            if (account == null) {
                return "";
            }

            return account.getFullName();
        }
        // Runs whenever at least one account name is set, so the cache lookup is skipped in that
        // case and the two stored parts are joined with a single space.
        return String.format("%s %s", this.accountFirstName, this.accountLastName);
    }

    public int getBillingGroupStatus() {
        return billingGroupStatus;
    }

    public void setBillingGroupStatus(int billingGroupStatus) {
        this.billingGroupStatus = billingGroupStatus;
    }

    public USASMemberDetail getUSASMemberDetail() {
        return usasMemberDetail;
    }

    /**
     * Has no SerializedName, so Gson uses the field name usasMemberDetail as its key.
     */
    private USASMemberDetail usasMemberDetail;
    /**
     * The last class date is held twice: the raw string from dt_last_class_date and a Date that
     * Gson must parse from last_class_date. The two are filled independently and nothing here
     * keeps them in sync.
     */
    public String getDtLastClassDate() {
        return dtLastClassDate;
    }

    public Date getLastClassDate() { return lastClassDate; }
}
