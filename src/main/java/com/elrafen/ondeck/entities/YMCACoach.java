/*
 * YMCA coach record mapped from JSON by Gson, each value wrapped in a typed holder. Fields pair an
 * expiration date with a file-verified flag for six certifications, plus names, approval status
 * and club number. getFullName is the only derived value, joining the first and last name values
 * with a space.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class YMCACoach {
    /**
     * Has no SerializedName, so Gson fills it from the JSON key id, which matches the field name.
     */
    private IntegerValue id;
    /**
     * JSON keys are snake case; the annotation, not the field name, decides which key fills each
     * annotated field.
     */
    @SerializedName("first_name")
    private StringValue firstName;
    @SerializedName("middle_name")
    private StringValue middleName;
    @SerializedName("last_name")
    private StringValue lastName;

    @SerializedName("ymca_name")
    private StringValue ymcaName;

    /**
     * Each certification has an expiration field here and a matching file-verified flag below
     * under the same key prefix.
     */
    @SerializedName("lifeguard_expiration")
    private DateValue lifeguardExpiration;
    /**
     * Read from the stsc_expiration key despite the longer field name; renaming the field leaves
     * the mapping unchanged, but changing the annotation does not.
     */
    @SerializedName("stsc_expiration")
    private DateValue onlineSafetyTrainingExpiration;
    @SerializedName("first_aid_expiration")
    private DateValue firstAidExpiration;
    @SerializedName("cpr_expiration")
    private DateValue cprExpiration;
    @SerializedName("principles_expiration")
    private DateValue principlesExpiration;
    @SerializedName("child_protection_expiration")
    private DateValue childProtectionExpiration;

    @SerializedName("approval_status")
    private IntegerValue approvalStatus;
    /**
     * Flags follow the same prefixes as the expiration keys, e.g. cpr_expiration pairs with
     * cpr_file_id_verified.
     */
    @SerializedName("lifeguard_file_id_verified")
    private BooleanValue lifeguardFileIDVerified;
    @SerializedName("stsc_file_id_verified")
    private BooleanValue onlineSafetyTrainingFileIDVerified;
    @SerializedName("first_aid_file_id_verified")
    private BooleanValue firstAidFileIDVerified;
    @SerializedName("cpr_file_id_verified")
    private BooleanValue cprFileIDVerified;
    @SerializedName("principles_file_id_verified")
    private BooleanValue principlesFileIDVerified;
    @SerializedName("child_protection_file_id_verified")
    private BooleanValue childProtectionFileIDVerified;

    @SerializedName("club_number")
    private StringValue clubNumber;

    public IntegerValue getId() {
        return id;
    }

    public void setId(IntegerValue id) {
        this.id = id;
    }

    /**
     * Both name holders must be non-null; the middle name is left out, e.g. first Ann, middle
     * Marie and last Cole give Ann Cole.
     */
    public String getFullName(){
        return firstName.getValue() + " " + lastName.getValue();

    }

    public StringValue getFirstName() {
        return firstName;
    }

    public void setFirstName(StringValue firstName) {
        this.firstName = firstName;
    }

    public StringValue getMiddleName() {
        return middleName;
    }

    public void setMiddleName(StringValue middleName) {
        this.middleName = middleName;
    }

    public StringValue getLastName() {
        return lastName;
    }

    public void setLastName(StringValue lastName) {
        this.lastName = lastName;
    }

    public StringValue getYmcaName() {
        return ymcaName;
    }

    public void setYmcaName(StringValue ymcaName) {
        this.ymcaName = ymcaName;
    }

    public DateValue getLifeguardExpiration() {
        return lifeguardExpiration;
    }

    public void setLifeguardExpiration(DateValue lifeguardExpiration) {
        this.lifeguardExpiration = lifeguardExpiration;
    }

    /**
     * The online safety training and child protection fields have getters but no setters in this
     * class, so within it they are filled through Gson's field assignment.
     */
    public DateValue getOnlineSafetyTrainingExpiration() {
        return onlineSafetyTrainingExpiration;
    }

    public DateValue getFirstAidExpiration() {
        return firstAidExpiration;
    }

    public void setFirstAidExpiration(DateValue firstAidExpiration) {
        this.firstAidExpiration = firstAidExpiration;
    }

    public DateValue getCprExpiration() {
        return cprExpiration;
    }

    public void setCprExpiration(DateValue cprExpiration) {
        this.cprExpiration = cprExpiration;
    }

    public DateValue getPrinciplesExpiration() {
        return principlesExpiration;
    }

    public void setPrinciplesExpiration(DateValue principlesExpiration) {
        this.principlesExpiration = principlesExpiration;
    }

    public IntegerValue getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(IntegerValue approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public BooleanValue getLifeguardFileIDVerified() {
        return lifeguardFileIDVerified;
    }

    public void setLifeguardFileIDVerified(BooleanValue lifeguardFileIDVerified) {
        this.lifeguardFileIDVerified = lifeguardFileIDVerified;
    }

    public BooleanValue getOnlineSafetyTrainingFileIDVerified() {
        return onlineSafetyTrainingFileIDVerified;
    }

    public BooleanValue getFirstAidFileIDVerified() {
        return firstAidFileIDVerified;
    }

    public void setFirstAidFileIDVerified(BooleanValue firstAidFileIDVerified) {
        this.firstAidFileIDVerified = firstAidFileIDVerified;
    }

    public BooleanValue getCprFileIDVerified() {
        return cprFileIDVerified;
    }

    public void setCprFileIDVerified(BooleanValue cprFileIDVerified) {
        this.cprFileIDVerified = cprFileIDVerified;
    }

    public BooleanValue getPrinciplesFileIDVerified() {
        return principlesFileIDVerified;
    }

    public void setPrinciplesFileIDVerified(BooleanValue principlesFileIDVerified) {
        this.principlesFileIDVerified = principlesFileIDVerified;
    }

    public StringValue getClubNumber() {
        return clubNumber;
    }

    public void setClubNumber(StringValue clubNumber) {
        this.clubNumber = clubNumber;
    }

    public DateValue getChildProtectionExpiration() {
        return childProtectionExpiration;
    }

    public BooleanValue getChildProtectionFileIDVerified() {
        return childProtectionFileIDVerified;
    }
}
