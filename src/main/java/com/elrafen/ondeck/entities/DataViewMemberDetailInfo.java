/*
 * Holds one member's detail record as Gson reads it from JSON and writes it back, extending
 * DataViewAMAInfo with member, registration, contact, medical, kit-size and certificate-date
 * fields. The fields are public and also wrapped in plain getter/setter pairs, so callers may read
 * or write either way with the same effect. Three methods derive values: a display first name that
 * depends on an app-wide preferred-name switch from ApplicationDataManager, an account holder's
 * full name that falls back to a CacheDataManager lookup by accountId, and a boolean view of the
 * private billing group status. A static method lists the JSON keys that a super user may edit.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.List;

/**
 * Declares no constructor, so the implicit no-argument one runs when Gson builds an instance, and
 * every field initializer below applies before any JSON values are copied in.
 */
public class DataViewMemberDetailInfo extends DataViewAMAInfo {

    @SerializedName("account_id")
    public int accountId;
    @SerializedName("by_account_id")
    public int byAccountId;
    /**
     * String fields start as "" so that a key missing from the JSON leaves an empty string, not
     * null; an explicit JSON null still overwrites the default with null, which is why the name
     * helpers below test with TextUtils.isEmpty, covering both cases.
     */
    @SerializedName("last_name")
    public String lastName = "";
    @SerializedName("first_name")
    public String firstName = "";
    /**
     * Carries no annotation, so its key is "prefer"; getPreferredNameOrFirstName returns it in
     * place of firstName when the global switch is on and it is non-empty.
     */
    public String prefer = "";
    @SerializedName("team_group_id")
    public int teamGroupId;
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("reg_status")
    public int regStatus;
    public int season;
    @SerializedName("team_sub_group_id")
    public int teamSubGroupId;
    public int sex;
    public boolean bdonation;
    public boolean bnewsletter;
    public String bio = "";
    @SerializedName("billing_group_status")
    private int billingGroupStatus = 0;
    public String citizen = "";
    @SerializedName("cust_fld")
    public String custFld = "";
    public int deleted;
    /**
     * Has no initializer, so it stays null when the JSON has no "disabilities" key; the same holds
     * for ethnicity.
     */
    public List<NameValue> disabilities;
    public int disability;
    @SerializedName("dt_attach")
    public String dtAttach = "";
    @SerializedName("dt_diving_cert")
    public String dtDivingCert = "";
    @SerializedName("dt_dob")
    public String dtDob = "";
    @SerializedName("dt_dropped")
    public String dtDropped = "";
    @SerializedName("dt_inactive")
    public String dtInactive = "";
    @SerializedName("dt_joined")
    public String dtJoined = "";
    @SerializedName("dt_last_reg_gen")
    public String dtLastRegGen = "";
    @SerializedName("dt_last_registered")
    public String dtLastRegistered = "";
    @SerializedName("dt_lregfee")
    public String dtLregfee = "";
    @SerializedName("dt_modified")
    public String dtModified = "";
    public int ethnic;
    public List<NameValue> ethnicity;
    @SerializedName("bfina_other")
    public boolean bfinaOther;
    @SerializedName("bfina_represented")
    public boolean bfinaRepresented;
    public String email = "";
    @SerializedName("email_del")
    public String emailDel = "";
    @SerializedName("hide_from_search")
    public boolean hideFromSearch;
    /**
     * Boxed Integer so that an absent or null "hs_graduation" stays null instead of becoming 0;
     * unboxing it into an int while null throws NullPointerException.
     */
    @SerializedName("hs_graduation")
    public Integer hsGraduation;
    @SerializedName("is_certified")
    public int isCertified;
    @SerializedName("is_coach")
    public int isCoach;
    @SerializedName("is_unsanctioned_athlete")
    public boolean isUnsanctionedAthlete;
    @SerializedName("is_volunteer")
    public int isVolunteer;
    @SerializedName("lesson_only")
    public int lessonOnly;
    @SerializedName("location_id")
    public int locationId;
    @SerializedName("med_dr_phone")
    public String medDrPhone = "";
    @SerializedName("med_dr_name")
    public String medDrName = "";
    @SerializedName("med_notes")
    public String medNotes = "";
    public String medication = "";
    @SerializedName("member_status_id")
    public int memberStatusId;
    public String mi = "";
    @SerializedName("obsolete_usms_no")
    public String obsoleteUsmsNo = "";
    public int options;
    public String phone = "";
    @SerializedName("picture_file")
    public String pictureFile = "";
    @SerializedName("roster_group_id")
    public int rosterGroupId;
    public String sms = "";
    @SerializedName("sms_carrier")
    public int smsCarrier;
    @SerializedName("sms_valid")
    public boolean smsValid;
    @SerializedName("sms_verify_code")
    public int smsVerifyCode;
    @SerializedName("swimmer_identity")
    public String swimmerIdentity = "";
    @SerializedName("swimmer_identity_was_generated")
    public boolean swimmerIdentityWasGenerated;
    @SerializedName("shirt_size")
    public String shirtSize = "";
    @SerializedName("swimsuit_size")
    public String swimsuitSize = "";
    @SerializedName("warmup_jacket_size")
    public String warmupJacketSize = "";
    @SerializedName("warmup_pant_size")
    public String warmupPantSize = "";
    @SerializedName("asa_level")
    public int asaLvel = 0;
    @SerializedName("represented_country")
    public int representedCountry = 0;
    @SerializedName("discipline_bits")
    public int disciplineBits = 0;
    @SerializedName("opportunity_bits")
    public int opportunityBits = 0;
    @SerializedName("asa_hide_details")
    public boolean asaHideDetails = false;
    @SerializedName("dual_club_code")
    public String dualClubCode = "";
    @SerializedName("dt_dual_joined")
    public String dtDualJoined = "";
    @SerializedName("rank_dual")
    public boolean rankDual = false;
    @SerializedName("dual_rec")
    public boolean dualRec = false;
    @SerializedName("asa_amateur")
    public boolean asaAmateur = false;
    /**
     * Nullable Boolean that starts as null; Gson leaves null fields out of its output unless the
     * Gson instance enables serializeNulls, so an unset value can be told apart from an explicit
     * false.
     */
    public Boolean generateSwimmerId = null;
    public boolean ignorePictureFile = false;
    /**
     * Gson reads either "accountStatus" or "account_status" into this field, but always writes it
     * under the primary name "accountStatus".
     */
    @SerializedName(value = "accountStatus", alternate = "account_status")
    public int accountStatus;
    /**
     * Together with accountLastname, decides which branch getAccountFullName takes: only when both
     * are empty does it fall back to the cache.
     */
    @SerializedName("account_firstname")
    public String accountFirstname = "";
    @SerializedName("account_lastname")
    public String accountLastname = "";
    /**
     * These unannotated flags use their Java names as JSON keys, so the key here is
     * "isWorkforceMember", with no snake_case form.
     */
    public boolean isWorkforceMember;
    @SerializedName("email_valid")
    public boolean emailValid;
    public boolean hasValidAccountEmail;
    public boolean hasValidAccountSMS;

    @SerializedName("dt_dbs_check")
    public String dtDbsCheck = "";

    public String note = "";
    @SerializedName("dt_back_start_cert")
    public String dtBackStartCert = "";
    @SerializedName("dt_back_start_no_ledge_cert")
    public String dtBackStartNoLedgeCert = "";
    /**
     * Stored as a short, so a JSON number outside -32768..32767 cannot be held in it.
     */
    @SerializedName("forward_start_completed_step")
    public short forwardStartCompletedStep = 0;
    /**
     * Boxed and set to false by default, yet an explicit JSON null makes it null;
     * getDisplayNcsaBanner then returns null, and unboxing that result throws.
     */
    @SerializedName("display_ncsa_banner")
    public Boolean displayNcsaBanner = false;

    /**
     * No annotation, so Gson maps it under the key "modifiedTimestamp"; it is a long held apart
     * from the dtModified string.
     */
    public long modifiedTimestamp = 0;

    public static String[] getSuperUserEditableFields() {
        return new String[] {
                "first_name", "last_name", "mi", "sex", "dt_dob", //Profile
                "dt_joined", "dt_inactive", "dt_attach", "dt_diving_cert", "dt_back_start_cert", "dt_back_start_no_ledge_cert", "obsolete_usms_no", //Membership Detail
                "roster_group_id", "team_sub_group_id", "team_group_id", "location_id", "member_status_id", "swimmer_identity", "is_unsanctioned_athlete", "note" //Organize Member
        };
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public boolean isBdonation() {
        return bdonation;
    }

    public void setBdonation(boolean bdonation) {
        this.bdonation = bdonation;
    }

    public boolean isBfinaOther() {
        return bfinaOther;
    }

    public void setBfinaOther(boolean bfinaOther) {
        this.bfinaOther = bfinaOther;
    }

    public boolean isBfinaRepresented() {
        return bfinaRepresented;
    }

    public void setBfinaRepresented(boolean bfinaRepresented) {
        this.bfinaRepresented = bfinaRepresented;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isBnewsletter() {
        return bnewsletter;
    }

    public void setBnewsletter(boolean bnewsletter) {
        this.bnewsletter = bnewsletter;
    }

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    public String getCitizen() {
        return citizen;
    }

    public void setCitizen(String citizen) {
        this.citizen = citizen;
    }

    public String getCustFld() {
        return custFld;
    }

    public void setCustFld(String custFld) {
        this.custFld = custFld;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's list;
     * it may be null.
     */
    public List<NameValue> getDisabilities() {
        return disabilities;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setDisabilities(List<NameValue> disabilities) {
        this.disabilities = disabilities;
    }

    public int getDisability() {
        return disability;
    }

    public void setDisability(int disability) {
        this.disability = disability;
    }

    public String getDtAttach() {
        return dtAttach;
    }

    public void setDtAttach(String dtAttach) {
        this.dtAttach = dtAttach;
    }

    public String getDtDivingCert() {
        return dtDivingCert;
    }

    public void setDtDivingCert(String dtDivingCert) {
        this.dtDivingCert = dtDivingCert;
    }

    public String getDtDob() {
        return dtDob;
    }

    public void setDtDob(String dtDob) {
        this.dtDob = dtDob;
    }

    public String getDtDropped() {
        return dtDropped;
    }

    public void setDtDropped(String dtDropped) {
        this.dtDropped = dtDropped;
    }

    public String getDtInactive() {
        return dtInactive;
    }

    public void setDtInactive(String dtInactive) {
        this.dtInactive = dtInactive;
    }

    public String getDtJoined() {
        return dtJoined;
    }

    public void setDtJoined(String dtJoined) {
        this.dtJoined = dtJoined;
    }

    public String getDtLastRegGen() {
        return dtLastRegGen;
    }

    public void setDtLastRegGen(String dtLastRegGen) {
        this.dtLastRegGen = dtLastRegGen;
    }

    public String getDtLastRegistered() {
        return dtLastRegistered;
    }

    public void setDtLastRegistered(String dtLastRegistered) {
        this.dtLastRegistered = dtLastRegistered;
    }

    public String getDtLregfee() {
        return dtLregfee;
    }

    public void setDtLregfee(String dtLregfee) {
        this.dtLregfee = dtLregfee;
    }

    public String getDtModified() {
        return dtModified;
    }

    public void setDtModified(String dtModified) {
        this.dtModified = dtModified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailDel() {
        return emailDel;
    }

    public void setEmailDel(String emailDel) {
        this.emailDel = emailDel;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public void setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
    }

    public int getEthnic() {
        return ethnic;
    }

    public void setEthnic(int ethnic) {
        this.ethnic = ethnic;
    }

    public List<NameValue> getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(List<NameValue> ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isHideFromSearch() {
        return hideFromSearch;
    }

    public void setHideFromSearch(boolean hideFromSearch) {
        this.hideFromSearch = hideFromSearch;
    }

    /**
     * May return null; see hsGraduation.
     */
    public Integer getHsGraduation() {
        return hsGraduation;
    }

    public void setHsGraduation(Integer hsGraduation) {
        this.hsGraduation = hsGraduation;
    }

    public int getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(int isCertified) {
        this.isCertified = isCertified;
    }

    public int getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(int isCoach) {
        this.isCoach = isCoach;
    }

    /**
     * Shares its name with the boolean field it returns, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isUnsanctionedAthlete() {
        return isUnsanctionedAthlete;
    }

    /**
     * The setter drops the "Is" from the field name; it assigns the field directly, so it needs no
     * this prefix.
     */
    public void setUnsanctionedAthlete(boolean unsanctionedAthlete) {
        isUnsanctionedAthlete = unsanctionedAthlete;
    }

    public int getIsVolunteer() {
        return isVolunteer;
    }

    public void setIsVolunteer(int isVolunteer) {
        this.isVolunteer = isVolunteer;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLessonOnly() {
        return lessonOnly;
    }

    public void setLessonOnly(int lessonOnly) {
        this.lessonOnly = lessonOnly;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getMedDrPhone() {
        return medDrPhone;
    }

    public void setMedDrPhone(String medDrPhone) {
        this.medDrPhone = medDrPhone;
    }

    public String getMedDrName() {
        return medDrName;
    }

    public void setMedDrName(String medDrName) {
        this.medDrName = medDrName;
    }

    public String getMedNotes() {
        return medNotes;
    }

    public void setMedNotes(String medNotes) {
        this.medNotes = medNotes;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getObsoleteUsmsNo() {
        return obsoleteUsmsNo;
    }

    public void setObsoleteUsmsNo(String obsoleteUsmsNo) {
        this.obsoleteUsmsNo = obsoleteUsmsNo;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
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
    }

    public String getPrefer() {
        return prefer;
    }

    public void setPrefer(String prefer) {
        this.prefer = prefer;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShirtSize() {
        return shirtSize;
    }

    public void setShirtSize(String shirtSize) {
        this.shirtSize = shirtSize;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public int getSmsCarrier() {
        return smsCarrier;
    }

    public void setSmsCarrier(int smsCarrier) {
        this.smsCarrier = smsCarrier;
    }

    public boolean isSmsValid() {
        return smsValid;
    }

    public void setSmsValid(boolean smsValid) {
        this.smsValid = smsValid;
    }

    public int getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(int smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }

    public String getSwimmerIdentity() {
        return swimmerIdentity;
    }

    public void setSwimmerIdentity(String swimmerIdentity) {
        this.swimmerIdentity = swimmerIdentity;
    }

    public boolean isSwimmerIdentityWasGenerated() {
        return swimmerIdentityWasGenerated;
    }

    public void setSwimmerIdentityWasGenerated(boolean swimmerIdentityWasGenerated) {
        this.swimmerIdentityWasGenerated = swimmerIdentityWasGenerated;
    }

    public String getSwimsuitSize() {
        return swimsuitSize;
    }

    public void setSwimsuitSize(String swimsuitSize) {
        this.swimsuitSize = swimsuitSize;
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

    public String getWarmupJacketSize() {
        return warmupJacketSize;
    }

    public void setWarmupJacketSize(String warmupJacketSize) {
        this.warmupJacketSize = warmupJacketSize;
    }

    public String getWarmupPantSize() {
        return warmupPantSize;
    }

    public void setWarmupPantSize(String warmupPantSize) {
        this.warmupPantSize = warmupPantSize;
    }

    public int getAsaLvel() {
        return asaLvel;
    }

    public void setAsaLvel(int asaLvel) {
        this.asaLvel = asaLvel;
    }

    public int getRepresentedCountry() {
        return representedCountry;
    }

    public void setRepresentedCountry(int representedCountry) {
        this.representedCountry = representedCountry;
    }

    public int getDisciplineBits() {
        return disciplineBits;
    }

    public void setDisciplineBits(int disciplineBits) {
        this.disciplineBits = disciplineBits;
    }

    public int getOpportunityBits() {
        return opportunityBits;
    }

    public void setOpportunityBits(int opportunityBits) {
        this.opportunityBits = opportunityBits;
    }

    public boolean isAsaHideDetails() {
        return asaHideDetails;
    }

    public void setAsaHideDetails(boolean asaHideDetails) {
        this.asaHideDetails = asaHideDetails;
    }

    public String getDualClubCode() {
        return dualClubCode;
    }

    public void setDualClubCode(String dualClubCode) {
        this.dualClubCode = dualClubCode;
    }

    public String getDtDualJoined() {
        return dtDualJoined;
    }

    public void setDtDualJoined(String dtDualJoined) {
        this.dtDualJoined = dtDualJoined;
    }

    public boolean isRankDual() {
        return rankDual;
    }

    public void setRankDual(boolean rankDual) {
        this.rankDual = rankDual;
    }

    public boolean isDualRec() {
        return dualRec;
    }

    public void setDualRec(boolean dualRec) {
        this.dualRec = dualRec;
    }

    public boolean isAsaAmateur() {
        return asaAmateur;
    }

    public void setAsaAmateur(boolean asaAmateur) {
        this.asaAmateur = asaAmateur;
    }

    /**
     * Returns null until something sets it, so callers that unbox it must check for null first.
     */
    public Boolean getGenerateSwimmerId() {
        return generateSwimmerId;
    }

    public void setGenerateSwimmerId(Boolean generateSwimmerId) {
        this.generateSwimmerId = generateSwimmerId;
    }

    public boolean isIgnorePictureFile() {
        return ignorePictureFile;
    }

    public void setIgnorePictureFile(boolean ignorePictureFile) {
        this.ignorePictureFile = ignorePictureFile;
    }

    public String getAccountFirstname() {
        return accountFirstname;
    }

    public void setAccountFirstname(String accountFirstname) {
        this.accountFirstname = accountFirstname;
    }

    public String getAccountLastname() {
        return accountLastname;
    }

    public void setAccountLastname(String accountLastname) {
        this.accountLastname = accountLastname;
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

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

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

    public short getForwardStartCompletedStep() {
        return forwardStartCompletedStep;
    }

    public void setForwardStartCompletedStep(short forwardStartCompletedStep) {
        this.forwardStartCompletedStep = forwardStartCompletedStep;
    }

    /**
     * May return null when the JSON carried an explicit null, despite the false default.
     */
    public Boolean getDisplayNcsaBanner() {
        return displayNcsaBanner;
    }

    public void setDisplayNcsaBanner(Boolean displayNcsaBanner) {
        this.displayNcsaBanner = displayNcsaBanner;
    }

    public boolean isWorkforceMember() {
        return isWorkforceMember;
    }

    /**
     * As with setUnsanctionedAthlete, the parameter name differs from the field, so the bare field
     * name on the left side is unambiguous.
     */
    public void setWorkforceMember(boolean workforceMember) {
        isWorkforceMember = workforceMember;
    }

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    /**
     * Picks the name to show: prefer when the app-wide switch is on and prefer is non-empty, else
     * firstName. With the switch on, prefer "Sam" and firstName "Samuel" gives "Sam"; with the
     * switch on and prefer "" it gives "Samuel"; with the switch off it gives "Samuel" whatever
     * prefer holds.
     */
    public String getPreferredNameOrFirstName() {
        // Reads a static, app-wide setting on every call, so the result can change between calls
        // when that setting changes, even though this object does not.
        if(ApplicationDataManager.isUsePreferredNameGlobal()) {
            String preferredName = this.getPrefer();
            // TextUtils.isEmpty is true for both null and "", so a preferred name that came in as
            // JSON null also falls through to firstName.
            if(!TextUtils.isEmpty(preferredName)){
                return preferredName;
            }
        }
        // Returns firstName as stored, which can be "" or, after an explicit JSON null, null;
        // callers that need text must handle both.
        return this.getFirstName();
    }

    /**
     * Builds the account holder's display name from the two account name fields carried in this
     * record, or from a cached Account when both are empty.
     */
    public String getAccountFullName() {
        // Takes the cache path only when both parts are empty (null or ""); if either part has
        // text, the formatted branch is used.
        if (TextUtils.isEmpty(getAccountFirstname()) && TextUtils.isEmpty(getAccountLastname())) {
            // Looks the account up by accountId in CacheDataManager; the result depends on what
            // that cache holds at call time, and a missing entry yields null.
            Account member = CacheDataManager.getAccountById(getAccountId());
            // A cache miss gives "" rather than null, so callers always receive a String from this
            // branch.
            return member == null ? "" : member.getFullName();
        } else {
            // Joins the two parts with one space: "Ann" and "Lee" give "Ann Lee", and "Ann" with
            // "" gives "Ann " because the separator is always written.
            return String.format("%s %s", getAccountFirstname(), getAccountLastname());
        }
    }

    /**
     * Treats any positive status as on: 2 gives true, while 0 (the default when the key is absent)
     * and -1 both give false.
     */
    public boolean isBillingGroupStatusOn(){
        return billingGroupStatus > 0;
    }

}
