/*
 * Member registration row for data views, built on USASMember and filled through Gson, whose
 * @SerializedName tags map server keys onto differently named fields. Besides plain getters and
 * setters, it turns raw values into display text. Zero or non-zero flags become NO or YES, a zero
 * graduation value becomes an empty string, and the ethnic and disability bitmasks become
 * comma-separated names. Those names come from getTitleByBit, which reads an "enumConstants" table
 * out of currentExtra, so that map has to be filled before the bitmask text getters run on a
 * non-zero value. isHiddenField hides fields by name using visibleFields.
 */
package com.elrafen.ondeck.entities;

import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.BitUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataViewMemberRegistration extends USASMember {

    @SerializedName("usas_connected")
    private Integer memberRegistrationConnected;
    @SerializedName("member_status_id")
    private Integer memberRegistrationMemberStatus;
    @SerializedName("dt_last_reg_gen")
    private Date memberRegistrationLastGenerated;
    @SerializedName("dt_last_registered")
    private Date memberRegistrationLastRegister;
    @SerializedName("reg_status")
    private Integer memberRegistrationStatus;

    private String account_first_name;
    private String account_last_name;
    private String accountEmergencyContact;
    private String accountEmergencyPhone;

    private String orgSwimmerId;

    private String rosterGroupName;
    private String locationName;
    private String billingGroupName;
    private String subBillingGroupName;
    private double asaAmountCharged;
    private Date asaInvGenDate;
    private int asaLevel;
    private boolean asaAmateur;
    private int asaDisciplines;
    private String asaDualClubCode;
    private Date asaDtDualJoined;
    private boolean asaRankDual;
    private boolean asaDualRec;
    private Date asaDtPaid;

    private String account_email;

    public Integer getMemberRegistrationConnected() {
        return memberRegistrationConnected;
    }

    public void setMemberRegistrationConnected(Integer memberRegistrationConnected) {
        this.memberRegistrationConnected = memberRegistrationConnected;
    }

    @MethodFieldName(name = "member_status_id")
    public Integer getMemberRegistrationMemberStatus() {
        return memberRegistrationMemberStatus;
    }

    public void setMemberRegistrationMemberStatus(Integer memberRegistrationMemberStatus) {
        this.memberRegistrationMemberStatus = memberRegistrationMemberStatus;
    }

    public Date getMemberRegistrationLastGenerated() {
        return memberRegistrationLastGenerated;
    }

    public void setMemberRegistrationLastGenerated(Date memberRegistrationLastGenerated) {
        this.memberRegistrationLastGenerated = memberRegistrationLastGenerated;
    }

    public Date getMemberRegistrationLastRegister() {
        return memberRegistrationLastRegister;
    }

    public void setMemberRegistrationLastRegister(Date memberRegistrationLastRegister) {
        this.memberRegistrationLastRegister = memberRegistrationLastRegister;
    }

    public Integer getMemberRegistrationStatus() {
        return memberRegistrationStatus;
    }

    public void setMemberRegistrationStatus(Integer memberRegistrationStatus) {
        this.memberRegistrationStatus = memberRegistrationStatus;
    }

    public String getAccountFirstName() {
        return account_first_name;
    }

    public void setAccountFirstName(String account_first_name) {
        this.account_first_name = account_first_name;
    }

    public String getAccountLastName() {
        return account_last_name;
    }

    public void setAccountLastName(String account_last_name) {
        this.account_last_name = account_last_name;
    }

    public String getAccountEmergencyContact() {
        return accountEmergencyContact;
    }

    public void setAccountEmergencyContact(String accountEmergencyContact) {
        this.accountEmergencyContact = accountEmergencyContact;
    }

    public String getAccountEmergencyPhone() {
        return accountEmergencyPhone;
    }

    public void setAccountEmergencyPhone(String accountEmergencyPhone) {
        this.accountEmergencyPhone = accountEmergencyPhone;
    }

    public String getOrgSwimmerId() {
        return orgSwimmerId;
    }

    public void setOrgSwimmerId(String orgSwimmerId) {
        this.orgSwimmerId = orgSwimmerId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getBillingGroupName() {
        return billingGroupName;
    }

    public void setBillingGroupName(String billingGroupName) {
        this.billingGroupName = billingGroupName;
    }

    public String getSubBillingGroupName() {
        return subBillingGroupName;
    }

    public void setSubBillingGroupName(String subBillingGroupName) {
        this.subBillingGroupName = subBillingGroupName;
    }

    public double getAsaAmountCharged() {
        return asaAmountCharged;
    }

    public void setAsaAmountCharged(double asaAmountCharged) {
        this.asaAmountCharged = asaAmountCharged;
    }

    public Date getAsaInvGenDate() {
        return asaInvGenDate;
    }

    public void setAsaInvGenDate(Date asaInvGenDate) {
        this.asaInvGenDate = asaInvGenDate;
    }

    public int getAsaLevel() {
        return asaLevel;
    }

    public void setAsaLevel(int asaLevel) {
        this.asaLevel = asaLevel;
    }

    public boolean isAsaAmateur() {
        return asaAmateur;
    }

    public void setAsaAmateur(boolean asaAmateur) {
        this.asaAmateur = asaAmateur;
    }

    public int getAsaDisciplines() {
        return asaDisciplines;
    }

    public void setAsaDisciplines(int asaDisciplines) {
        this.asaDisciplines = asaDisciplines;
    }

    public String getAsaDualClubCode() {
        return asaDualClubCode;
    }

    public void setAsaDualClubCode(String asaDualClubCode) {
        this.asaDualClubCode = asaDualClubCode;
    }

    public Date getAsaDtDualJoined() {
        return asaDtDualJoined;
    }

    public void setAsaDtDualJoined(Date asaDtDualJoined) {
        this.asaDtDualJoined = asaDtDualJoined;
    }

    public boolean isAsaRankDual() {
        return asaRankDual;
    }

    public void setAsaRankDual(boolean asaRankDual) {
        this.asaRankDual = asaRankDual;
    }

    public boolean isAsaDualRec() {
        return asaDualRec;
    }

    public void setAsaDualRec(boolean asaDualRec) {
        this.asaDualRec = asaDualRec;
    }

    public Date getAsaDtPaid() {
        return asaDtPaid;
    }

    public void setAsaDtPaid(Date asaDtPaid) {
        this.asaDtPaid = asaDtPaid;
    }

    public String getAccountEmail() {
        return account_email;
    }

    public void setAccountEmail(String account_email) {
        this.account_email = account_email;
    }

    @Override
    public String getFullNameInList() {
        // Uses the plain first name rather than the preferred name, giving "Last, First".
        return getLastName() + ", " + getFirstName();
    }

    @Override
    public int getSex() {
        return super.getSex();
    }

    @Override
    public boolean isHiddenField(String fieldName) {
            // A null or empty visibleFields shows every field; otherwise only the listed names are
            // shown. No bypassed-field rule applies here.
            return this.visibleFields != null && this.visibleFields.size() > 0 && !this.visibleFields.contains(fieldName);
    }

    @SerializedName("hs_graduation")
    private int hsGraduation;
    private String citizen;
    private int bnewsletter;
    private int disability;
    private int ethnic;

    /**
     * Starts empty. getTitleByBit expects it to hold an "enumConstants" map whose values are maps
     * with "bit" and "displayName" keys.
     */
    private Map<String, Object> currentExtra = new HashMap<>();

    /**
     * Field names allowed to show, read by isHiddenField; it is public, so callers can assign it
     * directly.
     */
    public List<String> visibleFields;

    public int getHsGraduation() {
        return hsGraduation;
    }

    public void setHsGraduation(int hsGraduation) {
        this.hsGraduation = hsGraduation;
    }

    public String getCitizen() {
        return citizen;
    }

    public void setCitizen(String citizen) {
        this.citizen = citizen;
    }

    public int getBnewsletter() {
        return bnewsletter;
    }

    public void setBnewsletter(int bnewsletter) {
        this.bnewsletter = bnewsletter;
    }

    public int getDisability() {
        return disability;
    }

    public void setDisability(int disability) {
        this.disability = disability;
    }

    public int getEthnic() {
        return ethnic;
    }

    public void setEthnic(int ethnic) {
        this.ethnic = ethnic;
    }

    public Map<String, Object> getCurrentExtra() {
        return currentExtra;
    }

    public void setCurrentExtra(Map<String, Object> currentExtra) {
        this.currentExtra = currentExtra;
    }

    @Override
    public String getGenderText() {
        // Gives the raw gender value as text, with no mapping to a label.
        return String.valueOf(this.gender);
    }

    public String getHsGraduationText() {
        // 0 is treated as unset and shown as an empty string; any other value is shown as its
        // decimal text, e.g. 7 gives "7".
        return String.valueOf(this.hsGraduation == 0 ? "" : String.valueOf(this.hsGraduation));
    }

    private final static String NO = "NO";
    private final static String YES = "YES";
    public String getBnewsletterText() {
        // Only 0 gives NO; any other value, negatives included, gives YES. getBfinaOtherText and
        // getBdonationText follow the same rule.
        return String.valueOf(this.bnewsletter == 0 ? NO : YES);
    }

    public String getEthnicString() {
        // Decodes the ethnic bitmask into names through getTitleByBit, using the enumConstants
        // table in currentExtra; getDisabilityString does the same for disability.
        return getTitleByBit(ethnic);
    }

    public String getDisabilityString() {
        return getTitleByBit(disability);
    }

    @SerializedName("year_last_reg_gen")
    private String yearLastRegGen;

    public String getYearLastRegGen() {
        return yearLastRegGen;
    }

    public void setYearLastRegGen(String yearLastRegGen) {
        this.yearLastRegGen = yearLastRegGen;
    }

    @SerializedName("bfina_other")
    private int bfinaOther;

    public int getBfinaOther() {
        return bfinaOther;
    }
    public String getBfinaOtherText() {
        return String.valueOf(this.bfinaOther == 0 ? NO : YES);
    }

    public void setBfinaOther(int bfinaOther) {
        this.bfinaOther = bfinaOther;
    }

    private int bdonation;
    public int getBdonation() {
        return bdonation;
    }
    public String getBdonationText() {
        return String.valueOf(this.bdonation == 0 ? NO : YES);
    }

    public void setBdonation(int bdonation) {
        this.bdonation = bdonation;
    }
    public String getTitleByBit(int bit) {
        // Each element of the returned array is matched against the constants' bit values below.
        // An empty array returns an empty string before currentExtra is read.
        int[] arrayBit = BitUtils.convertToBit(bit);

        if (arrayBit.length == 0) {
            return "";
        }

        // The "enumConstants" entry is needed whenever the array is non-empty; if it is missing,
        // the loop below dereferences null and throws.
        Map<String, Map<String, Object>> enumConstants = (Map) currentExtra.get("enumConstants");

        StringBuilder stringBuilder = new StringBuilder();

        // Walks the array from its last element to its first, so names come out in reverse array
        // order. For example, the array {1, 4} with constants A=1 and B=4 gives "B, A".
        for (int i = arrayBit.length - 1; i >= 0; i--) {
            for (Map.Entry<String, Map<String, Object>> entry : enumConstants.entrySet()) {
                // The value goes through String and then Double, so the bit is read whether it is
                // stored as a number such as 4.0 or as text such as "4".
                double bitCompare = Double.parseDouble(String.valueOf(entry.getValue().get("bit")));
                // A constant whose bit is 0 is skipped, so it can never supply a name.
                if (bitCompare == 0) {
                    continue;
                }
                if (arrayBit[i] == (int) bitCompare) {
                    // displayName may contain HTML markup or entities; Html.fromHtml converts it
                    // to displayed text before it is appended.
                    stringBuilder.append(Html.fromHtml(entry.getValue().get("displayName").toString()));
                    // The separator follows every match except the one for the first array
                    // element, which is processed last.
                    if (i > 0) {
                        stringBuilder.append(", ");
                    }
                    // Stops at the first constant with a matching bit, so constants that share a
                    // bit value give only one name per array element.
                    break;
                }
            }
        }

        return stringBuilder.toString();
    }
}
