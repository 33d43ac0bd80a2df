/*
 * Member is a person record that Gson fills from JSON, or that create() builds from a
 * MemberDetail. Many getters return the member's own field and, when it is unset (0, empty or the
 * missing-field marker), copy the value from the attached MemberDetail into that field.
 * getMemberDetailInfo lazily creates an empty MemberDetail, so these fallbacks never get a null
 * detail. The name methods build display strings in a fixed order: the member's own names, then
 * the detail's names, then the raw name or cached fullName. clearCache drops the cached age,
 * birthday and detail so later calls rebuild them.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.collections4.CollectionUtils;

public class Member extends Person {

    private static final long serialVersionUID = 3578789820590454056L;
    /**
     * Raw name string used as a last fallback by the name formatters; it may hold "First Last" or
     * "Last, First".
     */
    private String name;
    /**
     * Gson reads this from either "accountId" or "account_id"; getAccountId prefers it over the
     * detail's account id when it is positive.
     */
    @SerializedName(alternate = {"account_id"}, value = "accountId")
    protected int accountIdByMember;
    @SerializedName(alternate = {"first_name"}, value = "firstName")
    private String firstName;
    @SerializedName(alternate = {"last_name"}, value = "lastName")
    private String lastName;

    /**
     * Backing detail for the lazy getters; it is read through getMemberDetailInfo, which replaces
     * null with an empty MemberDetail.
     */
    protected MemberDetail detailInfo;

    /**
     * Copies the detail's fields onto a new Member and keeps the detail itself, so getters whose
     * field stays 0 or empty can still fall back to it. Gender is stored twice, through setGender
     * as an Object and through setSex as an int. SMS validity is true if either of the detail's
     * two SMS flags is true.
     */
    public static Member create(MemberDetail memberAccountInfo){
        Member member = new Member();
        member.setId(memberAccountInfo.getId());
        member.setFirstName(memberAccountInfo.getFirstName());
        member.setLastName(memberAccountInfo.getLastName());
        member.setPreferredName(memberAccountInfo.getPreferredName());
        member.setGender(memberAccountInfo.getGenderId());
        member.setBillingGroupID(memberAccountInfo.getBillingGroupId());
        member.setSubBillingGroupID(memberAccountInfo.getSubBillingGroupId());
        member.setRosterGroupID(memberAccountInfo.getRosterGroupId());
        member.setLocationID(memberAccountInfo.getLocationId());
        member.setStatus(memberAccountInfo.getMemberStatusId());
        member.setAccountStatus((int)memberAccountInfo.getAccountStatus());
        member.setSwimmerOrgId(memberAccountInfo.getSwimmerId());
        member.setDob(memberAccountInfo.getDob());
        member.setImageUrl(memberAccountInfo.getPictureFile());
        member.setLastRegGenDate(memberAccountInfo.getLastRegGeneratedDate());
        member.setValidAccountSMS(memberAccountInfo.isSmsValid() || memberAccountInfo.isHasValidAccountSMS());
        member.setMemberDetailInfo(memberAccountInfo);
        member.setSex(memberAccountInfo.getGenderId());
        member.setUSASMemberDetail(memberAccountInfo.getUSASMemberDetail());
        member.setDtLastClassDate(memberAccountInfo.getDtLastClassDate());
        member.setLastClassDate(memberAccountInfo.getLastClassDate());
        return member;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        return getFullPreferedNameIfNeed();
    }

    @Override
    @MethodFieldName(name = "full_name")
    public String getFullName() {
        return getFullNameInDetail();
    }

    /**
     * Builds "preferred-or-first last" from the member's names, or else from the detail's names.
     * When both are empty it uses fullName, or else reorders a comma name, e.g. "Smith, John"
     * becomes "John Smith". The result is stored with setFullName, so on a later call with empty
     * names the stored fullName is returned.
     */
    public String getFullNameInDetail() {
        String fullNameInit = "No Name";
        if (TextUtils.isEmpty(getPreferredNameOrFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (getMemberDetailInfo() != null && (!TextUtils.isEmpty(getMemberDetailInfo().getPreferredNameOrFirstName()) || !TextUtils.isEmpty(getMemberDetailInfo().getLastName())))
                fullNameInit = getMemberDetailInfo().getPreferredNameOrFirstName() + " " + getMemberDetailInfo().getLastName();
        } else {
            fullNameInit = getPreferredNameOrFirstName() + " " + getLastName();
        }
        String fullNameResult = fullNameInit;
        // "No Name" here means neither the member nor the detail had any first, preferred or last
        // name.
        if ("No Name".equals(fullNameInit)) {
            if (TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(name)) {
                int index = name.indexOf(",");
                if (index < 0) {
                    fullNameResult = name;
                } else {
                    fullNameResult = name.substring(index + 1).trim() + " " + name.substring(0, index).trim();
                }
            } else if (!TextUtils.isEmpty(fullName)) {
                fullNameResult = fullName;
            }
        }
        this.setFullName(fullNameResult);
        return fullNameResult;
    }

    /**
     * Abbreviates the last word to its initial, e.g. "Mary Ann Lee" becomes "Mary Ann L."; a
     * single word is returned unchanged. The trim ensures the text after the last space is not
     * empty.
     */
    public String getFullNameInShort() {
        String fullName = getFullName().trim();
        int lastSpacePos = fullName.lastIndexOf(" ");
        if (lastSpacePos >= 0) {
            String lastName = fullName.substring(lastSpacePos + 1);
            fullName = fullName.substring(0, lastSpacePos) + " " + lastName.substring(0, 1) + ".";
        }
        return fullName;
    }

    /**
     * Splits at the first space only, so "Mary Ann Lee" becomes "Mary" and "Ann Lee" on two lines
     * joined by CRLF.
     */
    public String getFullName2Lines() {
        String fullName = getFullName();
        int spacePos = fullName.indexOf(" ");
        if (spacePos >= 0)
            fullName = fullName.substring(0, spacePos) + "\r\n" + fullName.substring(spacePos + 1);
        return fullName;
    }

    @FilterHelper(filterClass={BillingGroup.class})
    @MethodFieldName(name = "team_group_id", alternate = {"billing_group_id"})
    public int getBillingGroupID() {
        // 0 counts as unset, so a member whose real value is 0 re-reads the detail on every call;
        // a non-zero detail value is cached in the field.
        if (billingGroupID == 0 && getMemberDetailInfo() != null)
            billingGroupID = getMemberDetailInfo().getBillingGroupId();
        return billingGroupID;
    }

    public void setBillingGroupID(int billingGroupID) {
        this.billingGroupID = billingGroupID;
    }

    @FilterHelper(filterClass={Location.class})
    @MethodFieldName(name = "location_id")
    public int getLocationID() {
        if (locationID == 0 && getMemberDetailInfo() != null)
            locationID = getMemberDetailInfo().getLocationId();
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    @FilterHelper(filterClass={RosterGroup.class})
    @MethodFieldName(name = "roster_group_id", alternate = {"member_group_id"})
    public int getRosterGroupID() {
        if (rosterGroupID == 0 && getMemberDetailInfo() != null)
            rosterGroupID = getMemberDetailInfo().getRosterGroupId();
        return rosterGroupID;
    }

    public void setRosterGroupID(int rosterGroupID) {
        this.rosterGroupID = rosterGroupID;
    }

    @FilterHelper(filterClass={MemberStatus.class}, type= Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "member_status_id")
    public int getStatus() {
        // Same lazy fill as the other ids; isActive, isSuspended and isDisableForTakingAttendance
        // all compare the value returned here.
        if (status == 0 && getMemberDetailInfo() != null)
            status = getMemberDetailInfo().getMemberStatusId();
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static String getImageUrl(long memId) {
        return getImageUrl(memId, 0);
    }

    /**
     * An expectedWidth of 0 is what the single-argument overload passes.
     */
    public static String getImageUrl(long memId, int expectedWidth) {
        String url = URLConfiguration.Companion.getAvatarMemberCDNUrl(memId, expectedWidth);
        LogUtil.d("Returning member url: "+url);
        return url;
    }

    public boolean hasMemberDetailInfo() {
        // Requires both a positive account id and a positive member id on the detail, while
        // hasFullDetailInfo checks only the account id.
        return (getMemberDetailInfo() != null && getMemberDetailInfo().getAccountId() > 0
                && getMemberDetailInfo().getId() > 0) ? true : false;
    }

    public int getAccountId() {
        // A positive member-level id wins; otherwise the detail's id is used, and that is 0 when
        // the detail was freshly created empty.
        if (accountIdByMember > 0) return accountIdByMember;
        return getMemberDetailInfo() != null ? getMemberDetailInfo().getAccountId() : 0;
    }

    public MemberDetail getMemberDetailInfo() {
        // Lazy creation means callers never receive null, but an empty detail is kept and returned
        // by later calls.
        if (detailInfo == null)
            detailInfo = new MemberDetail();
        return detailInfo;
    }

    public void setMemberDetailInfo(MemberDetail detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public String getFirstName() {
        // An empty name or one equal to the missing-field marker is replaced by the detail's first
        // name and cached, so a later setFirstName is needed to override it.
        if (TextUtils.isEmpty(firstName) || Constants.MISSING_FIELD.equals(firstName))
            firstName = getMemberDetailInfo() == null ? "" : getMemberDetailInfo().getFirstName();
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        // Same replace-and-cache rule as getFirstName, applied to the last name.
        if (TextUtils.isEmpty(lastName) || Constants.MISSING_FIELD.equals(lastName))
            lastName = getMemberDetailInfo() == null ? "" : getMemberDetailInfo().getLastName();
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Gson accepts "preferredName", "prefer" or "member_prefer" for this field.
     */
    @SerializedName(alternate = {"prefer", "member_prefer"}, value = "preferredName")
    private String preferredName;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    protected String getPreferredNameOrFirstName() {
        // The preferred name is used only when the global setting is on and it is non-empty;
        // otherwise the first name, with its detail fallback, is used.
        return ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(getPreferredName()) ? getPreferredName() : getFirstName();
    }

    private String sexCode;

    @FilterHelper(filterClass = Gender.class)
    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    /**
     * Gson maps the JSON key "idCard" onto this field; create fills it from the detail's swimmer
     * id.
     */
    @SerializedName("idCard")
    private String swimmerOrgId;

    public String getSwimmerOrgId() {
        return swimmerOrgId;
    }

    public void setSwimmerOrgId(String swimmerOrgId) {
        this.swimmerOrgId = swimmerOrgId;
    }

    /**
     * Held as an Object because the value may arrive as a number or as text; getGender and
     * getGenderText interpret it.
     */
    protected Object gender;

    @FilterHelper(filterClass = Gender.class, type = Constants.CONDITION_TYPE.OR)
    public int getGender() {
        // Parsing String.valueOf(gender) accepts Integer 2, Double 2.0 and the string "2" alike,
        // all giving 2. A fraction such as "2.7" truncates to 2. Null becomes the text "null",
        // which fails to parse and yields 0, as does any non-numeric text.
        double genderValue = 0;
        try {
            genderValue = Double.parseDouble(String.valueOf(gender));
        } catch (Exception e) {
            return 0;
        }
        return (int) genderValue;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private String lastRegGenDate;

    public String getLastRegGenDate() {
        return lastRegGenDate;
    }

    public void setLastRegGenDate(String lastRegGenDate) {
        this.lastRegGenDate = lastRegGenDate;
    }

    @Override
    public String getEmailAddress() {
        // These two getters read the detail directly, so a member without a detail reports the
        // empty detail's email and SMS values.
        return getMemberDetailInfo().getEmail();
    }

    @Override
    public String getSMSPhoneNumber() {
        return getMemberDetailInfo().getSms();
    }

    @Override
    public boolean hasFullDetailInfo() {
        return (getMemberDetailInfo() != null && getMemberDetailInfo().getAccountId() > 0) ? true : false;
    }

    /* below cache info**/
    private int age;
    /**
     * Null means not yet read; isHiddenFromSearch fills it from the detail on first use and then
     * keeps that value.
     */
    private Boolean isHiddenFromSearch;
    private int locationID;
    private int subBillingGroupID;
    private int rosterGroupID;
    private int billingGroupID;
    private int status;
    /**
     * Gson maps "deleted" here as an int; isDeletedRecord treats any non-zero value as deleted.
     */
    @SerializedName("deleted")
    private int isDeletedRecord;
    private String inactiveDate;
    @SerializedName("last_class_date")
    private Date lastClassDate;
    /* end below cache info**/

    private boolean hasValidAccountEmail;
    /**
     * Set by create from either of the detail's SMS flags; isSMSDeliverable uses it as the
     * account-level alternative.
     */
    private boolean hasValidAccountSMS;

    @SerializedName("accountStatus")
    private int accountStatus;
    @SerializedName("isUSASAthelete")
    private boolean isUSASAthlete;
    @MethodFieldName(name = "team_sub_group_id")
    public int getSubBillingGroupID() {
        // Same lazy fill as getBillingGroupID: 0 means unset.
        if (subBillingGroupID == 0 && getMemberDetailInfo() != null)
            subBillingGroupID = getMemberDetailInfo().getSubBillingGroupId();
        return subBillingGroupID;
    }

    public void setSubBillingGroupID(int subBillingGroupID) {
        this.subBillingGroupID = subBillingGroupID;
    }

    public boolean isActiveWithBirthday() {
        // Status code 20 is the value isActive checks; this variant also requires a non-empty date
        // of birth, including the detail's dob via getDob.
        return getStatus() == 20 && !TextUtils.isEmpty(getDob());
    }

    public boolean isActive() {
        return getStatus() == 20;
    }

    public boolean isDisableForTakingAttendance() {
        // The negation of isActive: any status other than 20, including 0, disables attendance.
        return getStatus() != 20;
    }

    public boolean isSuspended() {
        return getStatus() == 30;
    }

    @Override
    public String getFullNameReverse() {
        String result = "No name";
        if (TextUtils.isEmpty(getFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (getMemberDetailInfo() != null && (!TextUtils.isEmpty(getMemberDetailInfo().getFirstName()) || !TextUtils.isEmpty(getMemberDetailInfo().getLastName())))
                result = getMemberDetailInfo().getLastName() + ", " + getMemberDetailInfo().getFirstName();
            else if (!TextUtils.isEmpty(name)) {
                if (name.indexOf(",") < 0) {
                    int index = name.indexOf(" "); //Find the first space
                    // Only the first space is used, so "Mary Ann Lee" becomes "Ann Lee, Mary".
                    result = index < 0 ? name : name.substring(index + 1).trim() + ", " + name.substring(0, index).trim();
                } else {
                    result = name;
                }
            }
        } else {
            result = getLastName() + ", " + getFirstName();
        }
        return result;
    }

    /**
     * Mirrors getFullNameReverse but substitutes the preferred name where
     * getPreferredNameOrFirstName allows it; used as the list display name.
     */
    public String getFullPreferedNameIfNeed() {
        String result = "No Name";
        if (TextUtils.isEmpty(getPreferredNameOrFirstName()) && TextUtils.isEmpty(getLastName())) {
            if (getMemberDetailInfo() != null && (!TextUtils.isEmpty(getMemberDetailInfo().getPreferredNameOrFirstName()) || !TextUtils.isEmpty(getMemberDetailInfo().getLastName())))
                result = getMemberDetailInfo().getLastName() + ", " + getMemberDetailInfo().getPreferredNameOrFirstName();
            else if (!TextUtils.isEmpty(name)) {
                if (name.indexOf(",") < 0) {
                    int index = name.indexOf(" "); //Find the first space
                    result = index < 0 ? name : name.substring(index + 1).trim() + ", " + name.substring(0, index).trim();
                } else {
                    result = name;
                }
            }
        } else {
            result = getLastName() + ", " + getPreferredNameOrFirstName();
        }
        return result;
    }

    @Override
    public String getFullNameLastFirst() {
        String result = "No name";
        if (TextUtils.isEmpty(getFirstName()) && TextUtils.isEmpty(getLastName())) {
            // Unlike the other formatters, there is no raw-name fallback here: with empty names it
            // joins the detail's names, which may produce just ", ".
            if (getMemberDetailInfo() != null)
                result = getMemberDetailInfo().getLastName() + ", " + getMemberDetailInfo().getFirstName();
        } else {
            result = getLastName() + ", " + getFirstName();
        }
        return result;
    }

    @Override
    public String getPersonName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return getImageUrl(getId());
    }

    /**
     * Setting age to -1 makes the next getAge recompute it. Nulling birthday makes getDateOfBirth
     * reparse, and nulling detailInfo makes the next getMemberDetailInfo create an empty detail.
     */
    public void clearCache() {
        age = -1;
        birthday = null;
        detailInfo = null;
    }

    /**
     * Outside the UK region, or with no age-up date, this is plain getAge. Otherwise it computes
     * the age on ageUpDate from the member's dob, or else the detail's dob. If no birthday can be
     * parsed it returns getAge.
     */
    public int getAgeUpDate(String ageUpDate) {
        if (!EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() || TextUtils.isEmpty(ageUpDate) )
            return getAge();
        int memberAge = getAge();
        Date birdthday = null;
        if (!TextUtils.isEmpty(getDob()))
            birdthday = Utils.stringBirthdayToDate(getDob());
        else if (getMemberDetailInfo() != null && !TextUtils.isEmpty(getMemberDetailInfo().getDob()))
            birdthday = Utils.stringBirthdayToDate(getMemberDetailInfo().getDob());
        if (birdthday != null) {
            Date ageUpDateObj = Utils.stringBirthdayToDate(ageUpDate);
            Calendar current = Calendar.getInstance();
            current.setTime(ageUpDateObj);
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(birdthday);
            // Year difference minus one if the birthday has not yet come in that year. Example: a
            // difference of 12 with an age-up month before the birth month, or the same month and
            // an earlier day, gives 11.
            memberAge = current.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
            if (current.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH) ||
                    (current.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH)))
                memberAge--;
        }
        return memberAge;
    }

    @Override
    @FilterHelper(filterClass = {AgeGroup.class, IntegerRange.class}, type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "age")
    public int getAge() {
        // Any non-positive cache, including 0, triggers a recompute from Person. Negative results
        // are clamped to 0, so the clamped 0 is recomputed again on the next call.
        if (age <= 0) {
            age = super.getAge();
        }
        if (age < 0)
            age = 0;
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isEmptyInfo() {
        // Reads the raw fields, not the getters, so the detail's names do not count here.
        return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(name);
    }

    @Override
    public Date getDateOfBirth() {
        return getDateOfBirth(false);
    }

    /**
     * The parsed birthday is cached. The member's own dob is parsed with the extra true flag, and
     * the detail's dob without it. When no dob exists nothing is cached, and the result is null or
     * the current time depending on allowNull.
     */
    public Date getDateOfBirth(boolean allowNull) {
        if (birthday == null) {
            if (!TextUtils.isEmpty(getDob()))
                birthday = Utils.stringBirthdayToDate(getDob(), true);
            else {
                if (getMemberDetailInfo() == null || TextUtils.isEmpty(getMemberDetailInfo().getDob()))
                    return allowNull ? null : Calendar.getInstance().getTime();
                birthday = Utils.stringBirthdayToDate(getMemberDetailInfo().getDob());
            }
        }

        return birthday;
    }

    @MethodFieldName(name = "email_valid")
    public boolean hasValidMemberEmail() {
        // Returns the hasValidEmail field inherited from the parent class, not the account-level
        // flag below.
        return hasValidEmail;
    }

    public boolean hasValidAccountEmail() {
        return hasValidAccountEmail;
    }

    public void setValidAccountEmail(boolean hasValidAccountEmail) {
        this.hasValidAccountEmail = hasValidAccountEmail;

    }

    public boolean hasValidAccountSMS() {
        return hasValidAccountSMS;
    }

    public void setValidAccountSMS(boolean hasValidAccountSMS) {
        this.hasValidAccountSMS = hasValidAccountSMS;
    }

    @Override
    public boolean isEmailDeliverable() {
        // With the check flag off every member counts as deliverable; otherwise either the member
        // email or the account route must pass.
        if (!Constants.EMAIL_NEEDS_TO_BE_CHECKED) return true;
        return hasValidEmail() || ableToSendEmailToAccount();
    }

    @Override
    public boolean isSMSDeliverable() {
        if (!Constants.SMS_NEEDS_TO_BE_CHECKED) return true;
        // SMS is deliverable when the member's own SMS is valid or the account-level SMS flag set
        // in create is true.
        return hasValidSMS() || hasValidAccountSMS();
    }

    public boolean ableToSendEmailToAccount() {
        return true;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isUSASAthlete() {
        return isUSASAthlete;
    }

    public void setUSASAthlete(boolean USASAthlete) {
        isUSASAthlete = USASAthlete;
    }

    @FilterHelper(filterClass={DateRange.class})
    @MethodFieldName(name = "dt_inactive")
    public String getInactiveDate() {
        // An empty date is filled once from the detail and cached in the field.
        if (TextUtils.isEmpty(inactiveDate) && getMemberDetailInfo() != null)
            inactiveDate = getMemberDetailInfo().getInactiveDate();
        return inactiveDate;
    }

    public void setInactiveDate(String inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public boolean isDeletedRecord() {
        // Any non-zero stored value, not only 1, reads as deleted; setDeletedRecord writes 1 or 0.
        return isDeletedRecord != 0;
    }

    /**
     * The account id set on the member itself, or 0 (unlike getAccountId, no fallback to the
     * detail's account).
     */
    public int getAccountIdByMember() {
        return accountIdByMember;
    }

    public void setAccountIdByMember(int accountIdByMember) {
        this.accountIdByMember = accountIdByMember;
    }

    public void setDeletedRecord(boolean deletedRecord) {
        isDeletedRecord = deletedRecord ? 1 : 0;
    }

    @MethodFieldName(name = "hide_from_search")
    public boolean isHiddenFromSearch() {
        // A null detail returns false without caching, so a later call can still load the value.
        if (isHiddenFromSearch == null) {
            if (getMemberDetailInfo() == null)
                return false;
            isHiddenFromSearch = getMemberDetailInfo().isHideFromSearch();
        }
        return isHiddenFromSearch;
    }

    public void setHiddenFromSearch(Boolean hiddenFromSearch) {
        isHiddenFromSearch = hiddenFromSearch;
    }

    /**
     * Is Lesson Only Account?
     * NO    - (false; 0)
     * YES   - (true; any non-zero value)
     */
    @SerializedName("lesson_only")
    private int isLessonOnlyAccountMember;

    /**
     * Any non-zero JSON "lesson_only" value reads as true; the setter stores only 1 or 0.
     */
    public boolean isLessonOnlyAccountMember() {
        return isLessonOnlyAccountMember == 0 ? false : true;
    }

    public void setLessonOnlyAccountMember(boolean lessonOnlyAccountMember) {
        this.isLessonOnlyAccountMember = (lessonOnlyAccountMember == false) ? 0 : 1;
    }

    private boolean isAccountDeleted;

    public boolean isAccountDeleted() {
        return isAccountDeleted;
    }

    public void setAccountDeleted(boolean accountDeleted) {
        isAccountDeleted = accountDeleted;
    }

    public boolean isEmailVaild(){
        // Delegates to the detail; with a lazily created empty detail this gives that detail's
        // default.
        return getMemberDetailInfo() == null ? false : getMemberDetailInfo().isEmailVaild();
    }

    private String divingCertifiedDate;

    public String getDivingCertifiedDate() {
        return divingCertifiedDate;
    }

    public void setDivingCertifiedDate(String divingCertifiedDate) {
        this.divingCertifiedDate = divingCertifiedDate;
    }

    /**
     * Gson reads the JSON key "dt_back_start_cert" or the field's camel-case name for this field,
     * and likewise for the next one.
     */
    @SerializedName(alternate = {"backwardStartCertDate"}, value = "dt_back_start_cert")
    private String backwardStartCertDate;
    @SerializedName(alternate = {"backwardStartNoLedgeCertDate"}, value = "dt_back_start_no_ledge_cert")
    private String backwardStartNoLedgeCertDate;

    public String getBackwardStartCertDate() {
        return backwardStartCertDate;
    }

    public void setBackwardStartCertDate(String backwardStartCertDate) {
        this.backwardStartCertDate = backwardStartCertDate;
    }

    public String getBackwardStartNoLedgeCertDate() {
        return backwardStartNoLedgeCertDate;
    }

    public void setBackwardStartNoLedgeCertDate(String backwardStartNoLedgeCertDate) {
        this.backwardStartNoLedgeCertDate = backwardStartNoLedgeCertDate;
    }

    /**
     * Note the primary JSON key for the forward-start date is "dt_diving_cert".
     */
    @SerializedName(alternate = {"forwardStartCertDate"}, value = "dt_diving_cert")
    private String forwardStartCertDate;
    @SerializedName(alternate = {"forwardStartCompletedStep"}, value = "forward_start_completed_step")
    private int forwardStartCompletedStep;

    public String getForwardStartCertDate() {
        return forwardStartCertDate;
    }

    public void setForwardStartCertDate(String forwardStartCertDate) {
        this.forwardStartCertDate = forwardStartCertDate;
    }

    public int getForwardStartCompletedStep() {
        return forwardStartCompletedStep;
    }

    public void setForwardStartCompletedStep(int forwardStartCompletedStep) {
        this.forwardStartCompletedStep = forwardStartCompletedStep;
    }

    public boolean isFinishRunningForwardCertification() {
        // Forward certification counts as finished only with a non-empty date and exactly 5
        // completed steps; any other step count, higher or lower, fails.
        return !TextUtils.isEmpty(forwardStartCertDate) && forwardStartCompletedStep == 5;
    }

    public boolean isFinishRunningCertification() {
        // Full certification adds both backward-start dates to the forward check.
        return !TextUtils.isEmpty(forwardStartCertDate) && forwardStartCompletedStep == 5
        && !TextUtils.isEmpty(backwardStartCertDate) && !TextUtils.isEmpty(backwardStartNoLedgeCertDate);
    }

    @SerializedName("dt_last_class_date") private String dtLastClassDate;

    /**
     * Clearing the no-ledge backstroke date also clears the ledge backstroke date; setting it
     * leaves the ledge date alone. The other two types change only their own field.
     */
    public void updateCertificationDate(String dateString, CERT_TYPE certType) {
        if (certType == CERT_TYPE.FORWARD) forwardStartCertDate = dateString;
        else if (certType == CERT_TYPE.NOLEDGE_BACKSTROKE) {
            backwardStartNoLedgeCertDate = dateString;
            if (TextUtils.isEmpty(dateString)) backwardStartCertDate = "";
        }
        else if (certType == CERT_TYPE.LEDGE_BACKSTROKE) backwardStartCertDate = dateString;
    }

    /**
     * Copies the three certification dates and the forward step count, but not
     * divingCertifiedDate.
     */
    public void updateCertificationInfo(Member mem) {
        forwardStartCertDate = mem.getForwardStartCertDate();
        backwardStartNoLedgeCertDate = mem.getBackwardStartNoLedgeCertDate();
        backwardStartCertDate = mem.getBackwardStartCertDate();
        forwardStartCompletedStep = mem.getForwardStartCompletedStep();
    }

    public static enum CERT_TYPE{
        FORWARD, LEDGE_BACKSTROKE, NOLEDGE_BACKSTROKE;
    }

    /**
     * Maps a collection alias to the matching group or location id, using the lazy getters. Any
     * other alias returns the member id, and a null alias makes the String switch throw
     * NullPointerException.
     */
    public int getPropertyIdByAlias(String alias) {
        switch (alias) {
            case "locations":
                return getLocationID();
            case "rosterGroups":
                return getRosterGroupID();
            case "billingGroups":
                return getBillingGroupID();
            case "subBillingGroups":
                return getSubBillingGroupID();
            default:
                return getId();
        }
    }

    @Override
    public MemberDetail getDataViewAMAInfo() {
        // Same lazy creation as getMemberDetailInfo, so both return one shared detail instance.
        if (detailInfo == null)
            detailInfo = new MemberDetail();
        return detailInfo;
    }

    @MethodFieldName(name = "dt_dob")
    @Override
    public String getDob(){
        // Prefers the Person dob and falls back to the detail's dob, or "" if no detail exists.
        return !TextUtils.isEmpty(super.getDob()) ? super.getDob(): getMemberDetailInfo() == null ? "" :getMemberDetailInfo().getDob();
    }

    @MethodFieldName(name = "account_full_name")
    public String getAccountFullName() {
        return getMemberDetailInfo() == null ? "" : getMemberDetailInfo().getAccountFullName();
    }

    public void setDtLastClassDate(String dtLastClassDate) {
        this.dtLastClassDate = dtLastClassDate;
    }

    /**
     * Integer gender id set by create from the same value as gender; getGenderOptionBySex looks it
     * up.
     */
    private int sex;
    public Object getGenderObject() {
        return gender;
    }
    public String getGenderText() {
        // Non-numeric gender text is shown as is. A numeric value goes through getGender and is
        // looked up in the cached select options.
        if (!Utils.isNumber(String.valueOf(gender)))
            return String.valueOf(gender);
        return CacheDataManager.getSelectOptions().getGenderById(getGender()).getName();
    }
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Gender getGenderOptionBySex() {
        return CacheDataManager.getSelectOptions().getGenderById(sex);
    }

    private USASMemberDetail usasMemberDetail;
    public void setUSASMemberDetail(USASMemberDetail memberDetail) {
        usasMemberDetail = memberDetail;
    }

    public USASMemberDetail getUSASMemberDetail() {
        return usasMemberDetail;
    }

    public USASRegStatus getUSASRegStatus() {
        // Registrations present: the mapper's status is returned, except that Current and
        // ExpiringWithin90Days both collapse to Registered. With no USAS detail or no
        // registrations the result is NotRegistered.
        if (getUSASMemberDetail() != null && CollectionUtils.isNotEmpty(getUSASMemberDetail().getRegistrations())) {
            USASMemberDetailMapper mapper = new USASMemberDetailMapper().createUSASMemberDetail(this);
            return (mapper.getStatus_2() == USASRegStatus.Current || mapper.getStatus_2() == USASRegStatus.ExpiringWithin90Days) ? USASRegStatus.Registered : mapper.getStatus_2();
        }
        return USASRegStatus.NotRegistered;
    }

    public String getDtLastClassDate() {
        return dtLastClassDate;
    }

    public Date getLastClassDate() {
        return lastClassDate;
    }

    public void setLastClassDate(Date lastClassDate) {
        this.lastClassDate = lastClassDate;
    }
}
