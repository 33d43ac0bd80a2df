/*
 * Carries an account's balance and payment settings as a FilterOption. The stored card type code
 * drives the card name, the credit-card check and the icon lookup, each keyed on the codes 10 to
 * 60 in steps of 10. createEmptyBalance builds a zero balance whose option value is the account id
 * as text. setValueFromJson reads only the card type out of a JSON field.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.Utils;

public class AccountBalance extends FilterOption {
    private static final long serialVersionUID = -1383978604192203952L;

    private int accountID;
    private int mccType;
    private float balance;
    private boolean isCCOnDemand;
    private boolean isManualPay;
    private String last4;

    public AccountBalance(int id, String value) {
        super(id, value);
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getCcType() {
        return mccType;
    }

    public void setCcType(int ccType) {
        this.mccType = ccType;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public boolean isCCOnDemand() {
        return isCCOnDemand;
    }

    public void setCCOnDemand(boolean CCOnDemand) {
        isCCOnDemand = CCOnDemand;
    }

    public boolean isManualPay() {
        return isManualPay;
    }

    public void setManualPay(boolean manualPay) {
        isManualPay = manualPay;
    }

    /**
     * The option id is drawn from Utils.getRandomInt instead of being derived from the account,
     * while the option value holds the account id as text.
     */
    public static AccountBalance createEmptyBalance(int accountId){
        AccountBalance balance = new AccountBalance(Utils.getRandomInt(), String.valueOf(accountId));
        balance.setAccountID(accountId);
        balance.setBalance(0);
        return balance;
    }

    /**
     * Handles only a field named ccType (any case). A missing or JSON-null value leaves the
     * current type unchanged, and a value that is not a number makes getAsInt throw.
     */
    public void setValueFromJson(String fieldName, JsonElement fieldValue) {
        if (fieldName.equalsIgnoreCase("ccType")) {
            if(fieldValue != null && !(fieldValue instanceof JsonNull)) {
                this.setCcType(fieldValue.getAsInt());
            }
        }
    }

    /**
     * Any code outside 10 to 60, including the default 0, gives "".
     */
    public String getCcTypeName() {
        switch (mccType) {
            case 10:
                return "VISA";
            case 20:
                return "Master";
            case 30:
                return "Discover";
            case 40:
                return "Amex";
            case 50:
                return "Dinner Club";
            case 60:
                return "JCB";
        }
        return "";
    }

    /**
     * Needs both on-demand card payment and one of the six named card codes; for example, code 10
     * with isCCOnDemand false is not a card payment.
     */
    public boolean isCreditCardPayment() {
        int ccType = getCcType();
        return isCCOnDemand() &&
                (ccType == 10 || ccType == 20 || ccType == 30 || ccType == 40 || ccType == 50 || ccType == 60);
    }

    public boolean isACHCredit() {
        return mccType == 9000;
    }

    /**
     * Uses the type passed in, not the stored one, and returns 0 for an unknown code.
     */
    public int getResourceWithCCType(int type) {
        switch (type) {
            case 10:
                return R.drawable.icn_visa;

            case 20:
                return R.drawable.icn_mastercard;
            case 30:
                return R.drawable.icn_discover;
            case 40:
                return R.drawable.icn_amex;
            case 50:
                return R.drawable.icn_dinnerclub;
            case 60:
                return R.drawable.icn_jcb;
        }
        return 0;
    }

    public void updatePaymentPermissions(Billing billing) {
    }

    public String getLast4() {
        return last4;
    }
}
