/*
 * Signing record of one agreement for one member, combining the agreement's title, key and version
 * flags with who signed it, when, and with what status. Beyond getters and setters it derives
 * display values: the member's full name, formatted signing dates, a button label resource,
 * Android visibility flags and a status color. Several derived values read
 * memberSignedAgreementId, where zero hides the signed panel and the warning. signedStatus must be
 * set before getBtnTitle or getSignedStatusColor run.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;

public class Agreement extends Member {

    /**
     * When false, getCheckedVisibility hides its view whatever the other fields hold.
     */
    private boolean updatableSigning;
    private int signedAgreementId;
    private int currentAgreementId;
    private String currentAgreementType;
    private boolean signedLatestVersion;
    private String memberFirstName;
    private String memberLastName;
    /**
     * Compared with accountIdByMember, inherited from Member, to tell whether a different account
     * signed.
     */
    private int signedByAccountId;
    private String signedByFirstName;
    private String signedByLastName;
    private Date signedDate;
    /**
     * Zero hides the signed panel and the outdated-version warning.
     */
    private int memberSignedAgreementId;
    private boolean agreementCurrentVersion;
    private boolean agreementEnabled;
    private String agreementDescription;
    private String agreementTitle;
    private String agreementKey;
    private boolean signed;
    private boolean signedLatestVerion;
    private Status signedStatus;
    private int signedMemberId;

    public boolean isAgreementCurrentVersion() {
        return agreementCurrentVersion;
    }

    public void setAgreementCurrentVersion(boolean agreementCurrentVersion) {
        this.agreementCurrentVersion = agreementCurrentVersion;
    }

    public String getAgreementDescription() {
        return agreementDescription;
    }

    public void setAgreementDescription(String agreementDescription) {
        this.agreementDescription = agreementDescription;
    }

    public boolean isAgreementEnabled() {
        return agreementEnabled;
    }

    public void setAgreementEnabled(boolean agreementEnabled) {
        this.agreementEnabled = agreementEnabled;
    }

    public String getAgreementKey() {
        return agreementKey;
    }


    public String getAgreementTitle() {
        return agreementTitle;
    }

    public void setAgreementTitle(String agreementTitle) {
        this.agreementTitle = agreementTitle;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getCurrentAgreementId() {
        return currentAgreementId;
    }

    public void setCurrentAgreementId(int currentAgreementId) {
        this.currentAgreementId = currentAgreementId;
    }

    public String getCurrentAgreementType() {
        return currentAgreementType;
    }

    public void setCurrentAgreementType(String currentAgreementType) {
        this.currentAgreementType = currentAgreementType;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public int getSignedAgreementId() {
        return signedAgreementId;
    }

    public void setSignedAgreementId(int signedAgreementId) {
        this.signedAgreementId = signedAgreementId;
    }

    public String getSignedByFirstName() {
        return signedByFirstName;
    }

    public void setSignedByFirstName(String signedByFirstName) {
        this.signedByFirstName = signedByFirstName;
    }

    public String getSignedByLastName() {
        return signedByLastName;
    }

    public void setSignedByLastName(String signedByLastName) {
        this.signedByLastName = signedByLastName;
    }

    public Date getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }

    public int getSignedMemberId() {
        return signedMemberId;
    }

    public void setSignedMemberId(int signedMemberId) {
        this.signedMemberId = signedMemberId;
    }

    public Status getSignedStatus() {
        return signedStatus;
    }

    public void setSignedStatus(Status signedStatus) {
        this.signedStatus = signedStatus;
    }

    public boolean isUpdatableSigning() {
        return updatableSigning;
    }

    public void setUpdatableSigning(boolean updatableSigning) {
        this.updatableSigning = updatableSigning;
    }

    public boolean isSignedLatestVersion() {
        return signedLatestVersion;
    }

    public int getMemberSignedAgreementId() {
        return memberSignedAgreementId;
    }

    public void setMemberSignedAgreementId(int memberSignedAgreementId) {
        this.memberSignedAgreementId = memberSignedAgreementId;
    }

    @Override
    protected String getPreferredNameOrFirstName() {
        // The preferred name is used only when the app-wide setting is on and a preferred name is
        // present; otherwise this record's own memberFirstName is returned.
        if(ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(getPreferredName())) {
            return getPreferredName();
        }
        return memberFirstName;
    }

    public String getMemberFullName() {
        // Joins the chosen first name and memberLastName with one space.
        return String.format("%s %s", getPreferredNameOrFirstName(), memberLastName);
    }

    public String getSignedDateString() {
        // A null date yields an empty string rather than formatted text.
        if(signedDate != null) {
            return DateFormatUtils.Companion.dateToString(signedDate, "MM/dd/yyyy");
        }
        return "";
    }

    public String getSignedDateStringWithFormat() {
        if(signedDate != null) {
            // Adds the month name, the time with AM/PM and the time zone to the plain numeric
            // format above.
            return DateFormatUtils.Companion.dateToString(signedDate, "MMM d, yyyy hh:mm a z");
        }
        return "";
    }

    public int getBtnTitle(){
        // Close label once signed, Cancel label for every other status; signedStatus must not be
        // null here.
        return signedStatus.equals(Status.SIGNED) ? R.string.label_close : R.string.label_cancel;
    }

    public int getWarningVisibility() {
            // Shown only when a signing record exists (nonzero id) but it is not for the latest
            // version.
            return !signedLatestVersion && memberSignedAgreementId != 0 ? View.VISIBLE : View.GONE;
    }

    public int getCheckedVisibility(){
        // Example: signing is updatable and the latest version is signed, but signer account 7
        // differs from member account 3, so the view is shown; with matching accounts and the
        // latest version signed, it is hidden.
        return updatableSigning &&
                (!signedLatestVersion || signedByAccountId != accountIdByMember) ?
                View.VISIBLE : View.GONE;
    }

    public int getSignedPanelVisibility(){
        // Hidden when the signing record id is zero.
        return memberSignedAgreementId == 0 ? View.GONE : View.VISIBLE;
    }

    public int getSignedStatusColor() {
        // Gray for not signed and optional, red for required, green for the remaining case,
        // SIGNED; signedStatus must not be null for the switch.
        switch (signedStatus) {
            case NOT_SIGNED:
            case OPTIONAL_NOT_SIGNED:
                return UIHelper.getResourceColor(R.color.gray);
            case REQUIRED_NOT_SIGNED:
                return UIHelper.getResourceColor(R.color.primary_red);
            default:
                return UIHelper.getResourceColor(R.color.primary_green);
        }
    }

    /**
     * Signing states, each carrying the display label that getValue returns.
     */
    public enum Status {
        SIGNED("Signed"),
        NOT_SIGNED("Not Signed"),
        REQUIRED_NOT_SIGNED("Required"),
        OPTIONAL_NOT_SIGNED("Optional");

        private String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
