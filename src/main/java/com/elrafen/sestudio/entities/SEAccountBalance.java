/*
 * Extends the base account balance with card-type and member details, and turns them into an
 * Account on request. The card-type name is normalized to an empty string when read, so the ACH
 * check can compare it directly. Payment flags are copied from a Billing object through
 * updatePaymentPermissions.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Billing;

public class SEAccountBalance extends AccountBalance {
    private String firstName;
    private String lastName;
    private String dateLastSignedOn;
    private String fullName;
    private String ccTypeName;
    private boolean hasValidSMS;
    private boolean usesOndeck;
    private boolean hasValidEmail;
    private int cardTypeId;

    public SEAccountBalance(int id, String name) {
        super(id, name);
    }

    /**
     * Replaces a null or empty name with "" in the field itself, so later callers, including
     * isACHCredit, never get null.
     */
    @Override
    public String getCcTypeName() {
        if(TextUtils.isEmpty(this.ccTypeName))
            this.ccTypeName = "";
        return this.ccTypeName;
    }

    public void setCcTypeName(String ccTypeName) {
        this.ccTypeName = ccTypeName;
    }

    /**
     * Only the "ccType" label, matched case-insensitively, is handled; every other label is
     * ignored here.
     */
    @Override
    public void setValueFromJson(String label, JsonElement jsonElement) {
        if(label.equalsIgnoreCase("ccType")) {
            setCcTypeName(jsonElement.getAsString());
        }
    }

    @Override
    public int getAccountID() {
        return getId();
    }

    @Override
    public int getCcType() {
        return cardTypeId;
    }

    /**
     * Builds a fresh Account from this balance. The full name comes from getName(), and usesOndeck
     * is passed to both setUsesOndeck and isAccountOnDeckUser.
     */
    public Account getAssociateAccount() {
        Account account = new Account();
        account.setId(getId());
        account.setFirstName(this.firstName);
        account.setLastName(lastName);
        account.setFullName(getName());
        account.setValidSMS(hasValidSMS);
        account.setValidEmail(hasValidEmail);
        account.setUsesOndeck(usesOndeck);
        account.isAccountOnDeckUser(usesOndeck);
        account.setDateLastSignedOn(dateLastSignedOn);

        return account ;
    }

    /**
     * Reports true for every instance of this balance type.
     */
    @Override
    public boolean isCCOnDemand() {
       return true;
    }

    @Override
    public void updatePaymentPermissions(Billing billing) {
        setCCOnDemand(billing.isCCOnDemand());
        setManualPay(billing.isManualPay());
    }

    /**
     * True when the type name is "ach" in any case, or when cardTypeId is 9000. For example, "ACH"
     * with id 0 gives true, while "visa" with id 0 gives false.
     */
    @Override
    public boolean isACHCredit() {
        return getCcTypeName().equalsIgnoreCase("ach") || this.cardTypeId == 9000;
    }

    public String getDateLastSignedOn() {
        return dateLastSignedOn;
    }

    public void setDateLastSignedOn(String dateLastSignedOn) {
        this.dateLastSignedOn = dateLastSignedOn;
    }

    public boolean isUsesOndeck() {
        return usesOndeck;
    }

    public void setUsesOndeck(boolean usesOndeck) {
        this.usesOndeck = usesOndeck;
    }
}
