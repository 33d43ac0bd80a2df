/*
 * Represents an account billing line with an amount, a description, a server post date string and
 * a billing type code. getPostDateValue parses postDate and shifts it through
 * DateTimeUtil.serverTimeToAbsoluteTime, while getDisplayedPostDateValue returns the parse
 * unshifted. Both fall back to the current time when postDate is null. getPostISODate prefers a
 * postISODate that is already set. getId assigns a random id on first read when none is set.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class AccountBillingItem extends ODObject {
    private static final long serialVersionUID = -5314025210309432059L;

    private int accountID;
    private float amount;
    private String description;
    private String postDate;
    private String transMessage;

    /**
     * Nothing here assigns this field, so getPostISODate falls back to the shifted post date
     * unless deserialization filled it.
     */
    private Date postISODate;

    @SerializedName("billingDataType")
    private int billingType;


    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getPostDateValue() {
        if (postDate != null) {
            return DateTimeUtil.serverTimeToAbsoluteTime(Utils.stringToDate(postDate));
        }
        return Calendar.getInstance().getTime();
    }

    /**
     * Prefers the stored date and otherwise computes a fresh Date on each call, which is the
     * current time when postDate is null.
     */
    public Date getPostISODate() { return postISODate != null ? postISODate : getPostDateValue(); }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getTransMessage() {
        return transMessage;
    }

    public void setTransMessage(String transMessage) {
        this.transMessage = transMessage;
    }

    /**
     * Codes 1 and 2 map to COMP and CLASS; anything else, including 0 when the JSON lacks
     * billingDataType, is UNDEFINE.
     */
    public BillingType getBillingType(){
        if(billingType <= 0 || billingType > 2)
            return BillingType.UNDEFINE;
        return billingType == 1 ? BillingType.COMP : BillingType.CLASS;
    }

    /**
     * Replaces a zero id with a random one on first call and stores it, so later calls return the
     * same id.
     */
    @Override
    public int getId() {
        if(super.getId() == 0){
            setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    public Date getDisplayedPostDateValue() {
        if (postDate != null) {
            return Utils.stringToDate(postDate);
        }
        return Calendar.getInstance().getTime();
    }
}
