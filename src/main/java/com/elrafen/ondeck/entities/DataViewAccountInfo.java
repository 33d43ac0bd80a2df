/*
 * Represents one account row of a data view on top of the inherited Account, with Gson filling its
 * fields under the snake_case names in the annotations. Name, city, email and home phone prefer
 * the row's own value. When that value is empty they fall back to the attached AccountDetail or to
 * the parent's value. Flags from the row (platform installs, SMS validity, status id, push)
 * override or extend the parent's answers. isHiddenField limits the shown fields to visibleFields
 * when that list is non-empty.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class DataViewAccountInfo extends Account {
    public List<String> visibleFields;
    public List<Integer> visibleGroupFields;
    private double balance;
    
    private String guard1;
    private String guard2;

    @SerializedName("first_name")
    private String accountInfoFirstName;

    @SerializedName("last_name")
    private String accountInfoLastName;

    @SerializedName("email")
    private String accountInfoEmail;

    @SerializedName("phone_h")
    private String accountInfoPhoneHome;

    @SerializedName("city")
    private String accountInfoCity;

    /**
     * Status id 20 makes isActiveStatus return true without asking the parent; any other id defers
     * to it.
     */
    @SerializedName("account_status_id")
    private int statusId;

    private Date ondeckLastIn;

    private boolean ondeckInstalled;

    private String dt_lastsignedon;

    private boolean od_android;

    private boolean od_ios;

    private String accountNote;

    private boolean sms1_valid;

    private boolean sms2_valid;

    private String accountPin;

    private boolean pushNotificationEnabled;

    private static final long serialVersionUID = -882950149930373407L;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getGuard1() {
        return guard1;
    }

    public void setGuard1(String guard1) {
        this.guard1 = guard1;
    }

    public String getGuard2() {
        return guard2;
    }

    public void setGuard2(String guard2) {
        this.guard2 = guard2;
    }


    /**
     * hasValidEmail and hasValidSMS are inherited fields; these accessors read and write them
     * directly.
     */
    public boolean isHasValidEmail() {
        return hasValidEmail;
    }

    public void setHasValidEmail(boolean hasValidEmail) {
        this.hasValidEmail = hasValidEmail;
    }

    public boolean isHasValidSms() {
        return hasValidSMS;
    }

    public void setHasValidSms(boolean hasValidSms) {
        this.hasValidSMS = hasValidSms;
    }

    public String getAccountPin() {
        return accountPin;
    }

    public void setAccountPin(String accountPin) {
        this.accountPin = accountPin;
    }

    public List<String> getVisibleFields() {
        return visibleFields;
    }

    public void setVisibleFields(List<String> displayFields) {
        this.visibleFields = displayFields;
    }

    public List<Integer> getVisibleGroupFields() {
        return visibleGroupFields;
    }

    public void setVisibleGroupFields(List<Integer> displayGroupFields) {
        this.visibleGroupFields = displayGroupFields;
    }

    /**
     * The parent call runs first, then the row copies name, city, email and home phone from the
     * detail, replacing values that came with the row; empty detail values keep the row's. A
     * null detail throws here.
     */
    @Override
    public void setDetailInfo(AccountDetail detailInfo) {
        super.setDetailInfo(detailInfo);
        if (!TextUtils.isEmpty(detailInfo.getFirstName()))
            accountInfoFirstName = detailInfo.getFirstName();
        if (!TextUtils.isEmpty(detailInfo.getLastName()))
            accountInfoLastName = detailInfo.getLastName();
        if (!TextUtils.isEmpty(detailInfo.getCity()))
            accountInfoCity = detailInfo.getCity();
        if (!TextUtils.isEmpty(detailInfo.getEmail()))
            accountInfoEmail = detailInfo.getEmail();
        if (!TextUtils.isEmpty(detailInfo.getPhoneHome()))
            accountInfoPhoneHome = detailInfo.getPhoneHome();
    }

    /**
     * Falls back to the detail's city when the row value is empty, and returns "" rather than null
     * when neither has one. getEmail and getPhoneHome follow the same order.
     */
    public String getCity() {
        if (!TextUtils.isEmpty(accountInfoCity))
            return accountInfoCity;
        else if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getCity())) {
            return getDetailInfo().getCity();
        }
        return "";
    }

    @Override
    public String getFirstName() {
        // Empty as well as null row names defer to the parent, so setFirstName("") makes this
        // return the parent's first name.
        if (TextUtils.isEmpty(accountInfoFirstName)) {
            return super.getFirstName();
        }
        return accountInfoFirstName;
    }

    @Override
    public void setFirstName(String firstName) {
        // Only the row value changes; the parent's first name is left as is, and getFirstName
        // still uses it when this value is empty.
        accountInfoFirstName = firstName;
    }

    @Override
    public String getLastName() {
        if (TextUtils.isEmpty(accountInfoLastName)) {
            return super.getLastName();
        }
        return accountInfoLastName;
    }

    @Override
    public void setLastName(String lastName) {
        accountInfoLastName = lastName;
    }

    public String getEmail() {
        if (!TextUtils.isEmpty(accountInfoEmail))
            return accountInfoEmail;
        else if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getEmail())) {
            return getDetailInfo().getEmail();
        }
        return "";
    }

    public void setEmail(String email) {
        accountInfoEmail = email;
    }

    public String getPhoneHome() {
        if (!TextUtils.isEmpty(accountInfoPhoneHome))
            return accountInfoPhoneHome;
        else if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getPhoneHome())) {
            return getDetailInfo().getPhoneHome();
        }
        return "";
    }

    public void setPhoneHome(String phoneHome) {
        accountInfoPhoneHome = phoneHome;
    }

    @Override
    public String getFullName() {
        // Example: first "Ann" and last "Lee" give "Ann Lee"; if both resolve to "" the result is
        // a single space.
        return getFirstName() + " " + getLastName();
    }

    @Override
    @MethodFieldName(name = "list_name")
    public String getFullNameInList() {
        // Puts the last name first, so the same names give "Lee, Ann".
        return getLastName() + ", " + getFirstName();
    }

    @Override
    @MethodFieldName(name = "lastin")
    public String getMBLastSignedOn() {
        // The row's own sign-on text wins; the parent's value is used only when that text is null
        // or empty.
        if (!TextUtils.isEmpty(dt_lastsignedon))
            return dt_lastsignedon;
        return super.getMBLastSignedOn();
    }

    @Override
    @MethodFieldName(name = "hasOnDeck")
    public boolean isUsesOndeck() {
        // Returns the row's install flag only; the parent's answer is never consulted.
        return ondeckInstalled;
    }

    public boolean hasLastIn() {
        return ondeckLastIn != null;
    }

    @Override
    public boolean isAccountOnDeckUser() {
        // True when either platform flag is set; for example, od_android false and od_ios true
        // gives true.
        return od_android || od_ios;
    }

    @Override
    public boolean isSMSDeliverable() {
        return sms1_valid || sms2_valid;
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        // Both OnDeck fields are checked under the single name hasOndeck, matching the same alias
        // in DataViewAMAInfo.
        if ("ondeckLastIn".equals(fieldName) || "ondeckInstalled".equals(fieldName)) {
            fieldName = "hasOndeck";
        }
        // Unlike DataViewAMAInfo, there is no swimmer-group rule here: a name is hidden only when
        // visibleFields is non-null and non-empty and does not contain it.
        return visibleFields != null && visibleFields.size() > 0 && !visibleFields.contains(fieldName);
    }

    public int getStatusId() {
        return statusId;
    }

    @Override
    public boolean isActiveStatus() {
        if (statusId == 20)
            return true;
        return super.isActiveStatus();
    }

    @Override
    public boolean isPushEnabled() {
        // A true row flag returns at once, while false defers to the parent, so the row can turn
        // push on but never off.
        if (pushNotificationEnabled)
            return true;
        return super.isPushEnabled();
    }
}
