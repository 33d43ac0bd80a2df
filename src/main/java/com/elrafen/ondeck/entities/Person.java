/*
 * Holds a person's name, date of birth, last sign-on, image link and message-channel flags. The
 * Date values are parsed lazily from their string forms through Utils. When the string is empty,
 * the current time is used instead. Age is worked out from the date of birth, and email or SMS
 * deliverability checks the validity flags only when the matching Constants switch is on. Several
 * accessors return fixed values: empty strings, null info, or true.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class Person extends ODObject implements IAMAData {
    private static final long serialVersionUID = -4059766784745064057L;
    private Date lastSignedOn = null;
    protected String fullName;
    private String dateLastSignedOn;
    /**
     * Gson accepts either JSON name when it reads this field.
     */
    @SerializedName(value = "dob", alternate = {"dt_dob"})
    protected String dob;
    protected Date birthday = null;
    private String imageUrl;
    private boolean smsEnabled;
    private boolean emailEnabled;
    private boolean pushEnabled;
    protected boolean hasValidEmail;
    @SerializedName(value = "hasValidSMS", alternate = {"hasValidSms"})
    protected boolean hasValidSMS;
    protected boolean isAccountOnDeckUser;
    /**
     * Transient, so it is left out of Java serialization and of Gson output.
     */
    private transient boolean isHighLight;

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullNameLastFirst() {
        return fullName;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Keeps birthday in step with the string. An empty dob sets birthday to now, which makes
     * getAge return 0.
     */
    public void setDob(String dob) {
        this.dob = dob;
        if (!TextUtils.isEmpty(dob))
            this.birthday = Utils.stringBirthdayToDate(this.dob);
        else
            this.birthday = Calendar.getInstance().getTime();
    }

    /**
     * A parsed birthday is cached, but with an empty dob the current time is returned without
     * caching it.
     */
    public Date getDateOfBirth() {
        if (birthday == null) {
            if (TextUtils.isEmpty(getDob()))
                return Calendar.getInstance().getTime();
            this.birthday = Utils.stringBirthdayToDate(this.getDob());
        }

        return this.birthday;
    }

    public void setDateOfBirth(Date dob) {
        this.birthday = dob;
    }

    /**
     * Parses dateLastSignedOn once and caches the result. When that string is empty, the current
     * time is cached instead.
     */
    public Date getLastSignedOn() {
        if (lastSignedOn == null) {
            if (!TextUtils.isEmpty(dateLastSignedOn)) {
                lastSignedOn = Utils.stringToDate(dateLastSignedOn);
            } else {
                lastSignedOn = Calendar.getInstance().getTime();
            }
        }
        return lastSignedOn;
    }

    public void setLastSignedOn(Date lastSignedOn) {
        this.lastSignedOn = lastSignedOn;
    }

    public String getDateLastSignedOn() {
        return dateLastSignedOn;
    }

    public void setDateLastSignedOn(String dateLastSignedOn) {
        this.dateLastSignedOn = dateLastSignedOn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public DataViewAMAInfo getDataViewAMAInfo() {
        return null;
    }

    public String getFirstName() {
        return "";
    }

    public String getLastName() {
        return "";
    }

    public String getPersonName() {
        return "";
    }

    public String getEmailAddress() {
        return "";
    }

    public String getFullNameReverse() {
        return fullName;
    }

    public String getFullNameInList() {
        return fullName;
    }

    /**
     * Subtracts birth year from current year, then takes one off if this year's birthday hasn't
     * come yet. Example: year difference 30, birth month 5 day 20, today month 5 day 10 gives 29.
     */
    @FilterHelper(filterClass = IntegerRange.class)
    public int getAge() {
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(this.getDateOfBirth());
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
            age--;
        } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public boolean hasValidEmail() {
        return true;
    }

    public void setValidEmail(boolean value) {
        this.hasValidEmail = value;
    }

    public boolean hasValidSMS() {
        return this.hasValidSMS;
    }

    public void setValidSMS(boolean value) {
        this.hasValidSMS = value;
    }

    public boolean isAccountOnDeckUser() {
        return isAccountOnDeckUser;
    }

    /**
     * This setter shares the getter's name and differs only by its boolean parameter.
     */
    public void isAccountOnDeckUser(boolean value) {
        this.isAccountOnDeckUser = value;
    }

    /**
     * While Constants.EMAIL_NEEDS_TO_BE_CHECKED is false, every person counts as deliverable;
     * isSMSDeliverable follows the same pattern.
     */
    public boolean isEmailDeliverable() {
        if (!Constants.EMAIL_NEEDS_TO_BE_CHECKED)
            return true;
        return hasValidEmail();
    }

    public boolean isSMSDeliverable() {
        if (!Constants.SMS_NEEDS_TO_BE_CHECKED)
            return true;
        return hasValidSMS();
    }

    @Override
    public boolean isHiddenField(String field) {
        return getDataViewAMAInfo() == null ? false : getDataViewAMAInfo().isHiddenField(field);
    }

    public String getSMSPhoneNumber() {
        return "";
    }

    public boolean hasFullDetailInfo() {
        return true;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }
}
