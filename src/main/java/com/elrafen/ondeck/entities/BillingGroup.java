/*
 * Models a billing group filter option read from JSON, with account, team, table-name, type and
 * timestamp fields. Two flags, free and calendar, can come either from raw integer fields filled
 * by deserialization or from the boolean setters; each getter prefers the raw integer whenever one
 * was supplied.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

public class BillingGroup extends FilterOption{
    private static final long serialVersionUID = 8224088220158521186L;

    @SerializedName("by_account_id")
    private int byAccountId;

    @SerializedName("strTableName")
    private String tableName;

    @SerializedName("type")
    private String billingGroupType;

    @SerializedName("team_id")
    private int teamId;

    @SerializedName("dt_modified")
    private String modifiedDate;

    @SerializedName("dt_created")
    private String createdDate;

    /**
     * Raw flags keyed by their own field names; -1 means the JSON carried no value, while 0 or 1
     * are the received values.
     */
    private int is_free = -1;
    private int is_calendar = -1;

    private boolean isFree;

    /**
     * When is_free holds 0 or more, the boolean is rebuilt from it on every call, so a prior
     * setFree is overwritten. For example, 1 gives true, while 0 or 2 give false; only while
     * is_free stays -1 does the setter's value survive.
     */
    public boolean isFree() {
        if(is_free >= 0){
            isFree = is_free == 1;
        }
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    private boolean isCalendar;

    /**
     * Same rule as isFree: any is_calendar of 0 or more wins, with only 1 counting as true.
     */
    public boolean isCalendar() {
        if(is_calendar >= 0){
            isCalendar = is_calendar == 1;
        }
        return isCalendar;
    }

    public void setCalendar(boolean calendar) {
        isCalendar = calendar;
    }

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getBillingGroupType() {
        return billingGroupType;
    }

    public void setBillingGroupType(String billingGroupType) {
        this.billingGroupType = billingGroupType;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
