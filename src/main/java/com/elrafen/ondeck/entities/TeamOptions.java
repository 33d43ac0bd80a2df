/*
 * Team feature switches, where Gson maps JSON keys such as "Member Reg" and "USS Reg" onto boolean
 * fields. Some flags have setters and the rest can only be read. The four attendance financial
 * notification flags and isConnectedOMR have no SerializedName, so Gson matches them by field
 * name. Two helpers summarize the notification flags: whether any is set, and which day label
 * applies.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class TeamOptions extends ODObject {

    private static final long serialVersionUID = -3963855213090008630L;

    @SerializedName("TUMoney")
    private boolean isTUMoney;

    @SerializedName("Lessons")
    private boolean isLessons;

    @SerializedName("Member Reg")
    private boolean isMemberRegistration;

    @SerializedName("USS Reg")
    private boolean isUSSRegistration;

    @SerializedName("ACHSetup")
    private boolean isACHSetup;

    @SerializedName("CCSetup")
    private boolean isCCSetup;

    @SerializedName("CCACHSetup")
    private boolean isCCACHSetup;

    //attendance financial notification
    private boolean isAttendanceFinancialNotification30;
    private boolean isAttendanceFinancialNotification60;
    private boolean isAttendanceFinancialNotification90;
    private boolean isAttendanceFinancialNotification91;

    @SerializedName("SubBillingGroupEnable")
    private boolean subBillingGroupEnabled;

    /**
     * No SerializedName, so the JSON key must equal the field name.
     */
    private boolean isConnectedOMR;

    public boolean isConnectedOMR() {
        return isConnectedOMR;
    }

    public void setConnectedOMR(boolean isConnectedOMR) {
        this.isConnectedOMR = isConnectedOMR;
    }

    public boolean isMemberRegistration() {
        return isMemberRegistration;
    }

    /**
     * Setter names keep the "Is" prefix, unlike setConnectedOMR and setCCACHSetup.
     */
    public void setIsMemberRegistration(boolean isMemberRegistration) {
        this.isMemberRegistration = isMemberRegistration;
    }

    public boolean isTUMoney() {
        return isTUMoney;
    }

    public void setIsTUMoney(boolean isTUMoney) {
        this.isTUMoney = isTUMoney;
    }

    public boolean isLessons() {
        return isLessons;
    }

    public void setIsLessons(boolean isLessons) {
        this.isLessons = isLessons;
    }

    public boolean isUSSRegistration() {
        return isUSSRegistration;
    }

    public void setIsUSSRegistration(boolean isUSSRegistration) {
        this.isUSSRegistration = isUSSRegistration;
    }

    public boolean isCCACHSetup() {
        return isCCACHSetup;
    }

    public void setCCACHSetup(boolean CCACHSetup) {
        isCCACHSetup = CCACHSetup;
    }

    public boolean isSubBillingGroupEnabled() {
        return subBillingGroupEnabled;
    }

    public boolean isCCSetup() {
        return isCCSetup;
    }

    public boolean isACHSetup() {
        return isACHSetup;
    }

    public boolean isAttendanceFinancialNotification30() {
        return isAttendanceFinancialNotification30;
    }

    public boolean isAttendanceFinancialNotification60() {
        return isAttendanceFinancialNotification60;
    }

    public boolean isAttendanceFinancialNotification90() {
        return isAttendanceFinancialNotification90;
    }

    public boolean isAttendanceFinancialNotification91() {
        return isAttendanceFinancialNotification91;
    }

    /**
     * True when at least one of the four notification flags is set.
     */
    public boolean hasAttendanceFinancialNotification(){
        return isAttendanceFinancialNotification30 || isAttendanceFinancialNotification60 ||
                isAttendanceFinancialNotification90 || isAttendanceFinancialNotification91;
    }
    /**
     * Picks the first flag set in the order 30, 60, 90; with 60 and 90 both set it returns "60".
     * With no flag set it still returns "91+", so check hasAttendanceFinancialNotification first.
     */
    public String getAttendanceFinancialNotificationDay(){
        return isAttendanceFinancialNotification30? "30" : isAttendanceFinancialNotification60 ?
                                "60" : isAttendanceFinancialNotification90 ?
                                        "90" :"91+";
    }
}
