/*
 * Holds the extended profile of one account as parsed from JSON by Gson, with contact, guardian,
 * medical, SMS, admin-role and address fields exposed through plain getters and setters. Several
 * integer flags arrive as numbers, and a few are turned into booleans on read. fullLoaded() marks
 * the object once and for good, and getFullAddress() joins the address parts into one multi-line
 * string whose layout depends on the server region reported by EnvironmentConfig.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;

public class AccountDetailMore extends DataViewAMAInfo {
    private static final long serialVersionUID = 1860610668565758603L;
    /**
     * Kept as an int because the value arrives as a number; isLessonOnly() treats any non-zero
     * value as true, while getIsLessonOnly() hands back the raw number.
     */
    @SerializedName("lesson_only")
    private int isLessonOnly;
    /**
     * Same numeric flag form as lesson_only: zero means not hidden, and any other value means
     * hidden from member search.
     */
    @SerializedName("member_search")
    private int isHiddenFromMemberSearch;
    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("by_account_id")
    private int accountId;
    @SerializedName("notes")
    private String notes;
    /**
     * Each email and SMS string has a matching boolean validity field, and the two are set
     * independently, so a non-null address can still be marked invalid.
     */
    @SerializedName("email_valid")
    private boolean emailValid;
    @SerializedName("email_opt1")
    private String alternateEmail1;
    @SerializedName("email_opt1_valid")
    private boolean alternateEmail1Valid;
    @SerializedName("email_opt2")
    private String alternateEmail2;
    @SerializedName("email_opt2_valid")
    private boolean alternateEmail2Valid;
    @SerializedName("email_opt3")
    private String alternateEmail3;
    @SerializedName("email_opt3_valid")
    private boolean alternateEmail3Valid;
    @SerializedName("med_carrier")
    private String medicalCarrier;
    @SerializedName("med_carrier_phone")
    private String medicalPhone;
    @SerializedName("emergency_phone")
    private String emergencyPhone;
    @SerializedName("emergency_contact")
    private String emergencyContact;
    /**
     * Date fields in this class stay as the raw strings from the response; no parsing or format
     * check happens here.
     */
    @SerializedName("dt_pswd_sent")
    private String passwordSentDate;
    @SerializedName("dt_lregfee")
    private String regFeeDate;
    @SerializedName("lesson_account_status")
    private int lessonAccountStatus;
    /**
     * Admin-role values such as lesson_admin, financial_admin, touchpad_admin and tum_admin are
     * kept as raw ints; unlike lesson_only, no boolean view is offered for them.
     */
    @SerializedName("lesson_admin")
    private int lessonAdminId;
    @SerializedName("sms1_carrier")
    private int sms1Carrier;
    @SerializedName("sms2_carrier")
    private int sms2Carrier;
    @SerializedName("sms1")
    private String sms1;
    /**
     * Verify codes are stored next to each SMS number and its validity flag as plain strings,
     * exactly as received.
     */
    @SerializedName("sms1_verify_code")
    private String sms1VerifyCode;
    @SerializedName("sms1_valid")
    private boolean sms1Valid;
    @SerializedName("sms2")
    private String sms2;
    @SerializedName("sms2_verify_code")
    private String sms2VerifyCode;
    @SerializedName("sms2_valid")
    private boolean sms2Valid;
    @SerializedName("cust_fld")
    private String customFieldValue;
    @SerializedName("picture_file")
    private String pictureFile;
    @SerializedName("financial_admin")
    private int financialAdmin;
    @SerializedName("admin_type")
    private int adminType;

    /**
     * Not annotated and starts false; only fullLoaded() changes it, and no method here sets it
     * back.
     */
    private boolean fullLoad = false;

    public void setCustomFieldValue(String customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    @SerializedName("coach_type")
    private int coachType;

    public String getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile) {
        this.pictureFile = pictureFile;
    }

    public String getCustomFieldValue() {
        return customFieldValue;
    }

    public boolean isFullLoad() {
        return fullLoad;
    }

    /**
     * One-way switch: once called, isFullLoad() returns true for the life of this object.
     */
    public void fullLoaded() {
        fullLoad = true;
    }

    @SerializedName("phone_h")
    private String phoneHome;
    @SerializedName("phone_w")
    private String phoneWork;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    @SerializedName("account_status_id")
    private int accountStatusId;
    @SerializedName("dt_joined")
    private String joinedDate;
    @SerializedName("dt_lastsignedon")
    private String lastSignedOnDate;
    @SerializedName("email")
    private String email;
    @SerializedName("touchpad_admin")
    private int touchpadAdminId;

    /**
     * Held as a String, unlike the int admin ids nearby, so no numeric conversion happens on read
     * or in the setter.
     */
    @SerializedName("pay_method")
    private String payMethodId;

    @SerializedName("tum_admin")
    private int tumAdminId;
    @SerializedName("dt_modified")
    private String modifiedDate;
    /**
     * Two guardian slots, each with first name, last name and home, mobile and work phone strings,
     * mapped from keys prefixed guard1_ and guard2_.
     */
    @SerializedName("guard1_firstname")
    private String guard1FirstName;

    @SerializedName("guard1_lastname")
    private String guard1LastName;

    @SerializedName("guard1_phone_h")
    private String guard1PhoneHome;

    @SerializedName("guard1_phone_m")
    private String guard1PhoneMobile;

    @SerializedName("guard1_phone_w")
    private String guard1PhoneWork;

    @SerializedName("guard2_firstname")
    private String guard2FirstName;

    @SerializedName("guard2_lastname")
    private String guard2LastName;

    @SerializedName("guard2_phone_h")
    private String guard2PhoneHome;

    @SerializedName("guard2_phone_m")
    private String guard2PhoneMobile;

    @SerializedName("guard2_phone_w")
    private String guard2PhoneWork;

    @SerializedName("balance")
    private String balance;
    private String bio;
    private String address;
    private String city;
    private String address2;
    private String state;
    private String zip;

    public int getAccountStatusId() {
        return accountStatusId;
    }

    public void setAccountStatusId(int accountStatusId) {
        this.accountStatusId = accountStatusId;
    }

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int value) {
        this.adminType = value;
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

    public boolean isEmailValid() {
        return emailValid;
    }

    public void setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
    }

    public String getAlternateEmail1() {
        return alternateEmail1;
    }

    public void setAlternateEmail1(String alternateEmail1) {
        this.alternateEmail1 = alternateEmail1;
    }

    public boolean isAlternateEmail1Valid() {
        return alternateEmail1Valid;
    }

    public void setAlternateEmail1Valid(boolean alternateEmail1Valid) {
        this.alternateEmail1Valid = alternateEmail1Valid;
    }

    public String getAlternateEmail2() {
        return alternateEmail2;
    }

    public void setAlternateEmail2(String alternateEmail2) {
        this.alternateEmail2 = alternateEmail2;
    }

    public boolean isAlternateEmail2Valid() {
        return alternateEmail2Valid;
    }

    public void setAlternateEmail2Valid(boolean alternateEmail2Valid) {
        this.alternateEmail2Valid = alternateEmail2Valid;
    }

    public String getAlternateEmail3() {
        return alternateEmail3;
    }

    public void setAlternateEmail3(String alternateEmail3) {
        this.alternateEmail3 = alternateEmail3;
    }

    public boolean isAlternateEmail3Valid() {
        return alternateEmail3Valid;
    }

    public void setAlternateEmail3Valid(boolean alternateEmail3Valid) {
        this.alternateEmail3Valid = alternateEmail3Valid;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public String getSms1VerifyCode() {
        return sms1VerifyCode;
    }

    public void setSms1VerifyCode(String sms1VerifyCode) {
        this.sms1VerifyCode = sms1VerifyCode;
    }

    public boolean isSms1Valid() {
        return sms1Valid;
    }

    public void setSms1Valid(boolean sms1Valid) {
        this.sms1Valid = sms1Valid;
    }

    public String getSms2() {
        return sms2;
    }

    public void setSms2(String sms2) {
        this.sms2 = sms2;
    }

    public String getSms2VerifyCode() {
        return sms2VerifyCode;
    }

    public void setSms2VerifyCode(String sms2VerifyCode) {
        this.sms2VerifyCode = sms2VerifyCode;
    }

    public boolean isSms2Valid() {
        return sms2Valid;
    }

    public void setSms2Valid(boolean sms2Valid) {
        this.sms2Valid = sms2Valid;
    }

    public int getLessonAdminId() {
        return lessonAdminId;
    }

    public void setLessonAdminId(int lessonAdminId) {
        this.lessonAdminId = lessonAdminId;
    }

    public String getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(String payMethodId) {
        this.payMethodId = payMethodId;
    }

    public int getSms1Carrier() {
        return sms1Carrier;
    }

    public void setSms1Carrier(int sms1Carrier) {
        this.sms1Carrier = sms1Carrier;
    }

    public int getSms2Carrier() {
        return sms2Carrier;
    }

    public void setSms2Carrier(int sms2Carrier) {
        this.sms2Carrier = sms2Carrier;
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

    /**
     * Example: a stored value of 2 still reads as true, since only 0 counts as false.
     */
    public boolean isLessonOnly() {
        return isLessonOnly != 0;
    }

    /**
     * Takes the raw number rather than a boolean, and whatever is stored comes back unchanged from
     * getIsLessonOnly().
     */
    public void setLessonOnly(int lessonOnly) {
        isLessonOnly = lessonOnly;
    }

    public boolean isHiddenFromMemberSearch() {
        return isHiddenFromMemberSearch != 0;
    }

    public void setHiddenFromMemberSearch(int hiddenFromMemberSearch) {
        isHiddenFromMemberSearch = hiddenFromMemberSearch;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getFinancialAdmin() {
        return financialAdmin;
    }

    public void setFinancialAdmin(int value) {
        this.financialAdmin = value;
    }

    public int getLessonAccountStatus() {
        return lessonAccountStatus;
    }

    public void setLessonAccountStatus(int lessonAccountStatus) {
        this.lessonAccountStatus = lessonAccountStatus;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public int getCoachType() {
        return coachType;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    public int getIsLessonOnly() {
        return isLessonOnly;
    }

    public int getIsHiddenFromMemberSearch() {
        return isHiddenFromMemberSearch;
    }

    public int getAccountId() {
        return accountId;
    }

    /**
     * Adds val only if it is neither null nor empty, and puts sep before it only when the builder
     * already holds text. A missing part is therefore skipped together with its separator, and the
     * first part present never gets a leading separator; with address empty and city C, the result
     * starts with C rather than a newline.
     */
    private static void append(StringBuilder sBuilder, String val, String sep) {
        if (TextUtils.isEmpty(val)) return;
        if (sBuilder.length() > 0) {
            sBuilder.append(sep);
        }
        sBuilder.append(val);
    }

    /**
     * Returns an empty string when every part is null or empty. The region comes from the
     * ServerLocator in EnvironmentConfig; when that is null or reports none of the three known
     * regions, the layout after the region block is used.
     */
    public String getFullAddress() {
        ServerLocator locator = EnvironmentConfig.INSTANCE.getServerLocator();
        // Parts are appended in a fixed order for each region; append() handles missing parts and
        // separators, so each branch only names the field and the separator that goes before it.
        StringBuilder builder = new StringBuilder();
        System.out.println("address = " + address);
        System.out.println("address2 = " + address2);
        System.out.println("city = " + city);
        System.out.println("state = " + state);
        System.out.println("zip = " + zip);
        // The outer test lets the three known regions share one return; every other case,
        // including a missing locator, drops through to the fallback below.
        if (locator != null && (locator.isAURegion() || locator.isUKRegion() || locator.isNorthAmericaRegion())) {
            // Australian layout: address A, city C, state S and zip Z give A\nC S\nZ, and with
            // state empty A\nC\nZ; address2 is not included.
            if (locator.isAURegion()) {
                // Part 1: Street Name, No. Building Name, Unit
                append(builder, address, "");
                // Part 2: Suburb
                append(builder, city, "\n");
                // Part 3: State, Postcode
                append(builder, state, " ");
                append(builder, zip, "\n");
            }
            else if(locator.isUKRegion()) {
                // UK layout puts address, address2, city and zip on separate lines, e.g.
                // A\nA2\nC\nZ; state is not used.
                append(builder, address, "");
                append(builder, address2, "\n");
                append(builder, city, "\n");
                append(builder, zip, "\n");
            }
            else {
                // North American layout gives A\nC, S Z; with state empty the zip follows the city
                // after a space instead, e.g. A\nC Z.
                append(builder, address, "");
                append(builder, city, "\n");
                append(builder, state, ", ");
                append(builder, zip, " ");
            }
            return builder.toString();
        }
        // Fallback for a null locator or any other region, producing the same layout as the North
        // American branch.
        append(builder, address, "");
        append(builder, city, "\n");
        append(builder, state, ", ");
        append(builder, zip, " ");
        return builder.toString();
    }
}
