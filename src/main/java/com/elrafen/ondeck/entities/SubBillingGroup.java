/*
 * Models a billing sub-group read from JSON through Gson, and turns its month_bits mask into a
 * list of month numbers on demand. getMonthList builds that list from month_bits the first time it
 * is called and caches it in monthList. The cache is never rebuilt afterwards, so only
 * setMonthList changes what later calls return. The other fields are plain getters and setters,
 * and the deleted flag is read back as a boolean.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubBillingGroup extends FilterOption{
    private static final long serialVersionUID = -4894397326757207793L;

    /**
     * Cached month strings; null until the first getMonthList call fills it from month_bits.
     */
    private List<String> monthList;

    /**
     * Peels bits from the top, 2048 for month 12 down to 1 for month 1, so the list comes out in
     * descending month order. Example: month_bits 2053 is 2048+4+1, so temp goes 2053 -> 5 -> 1
     * and the list is 12, 3, 1. A value of 4096 or more still adds 12 only once and keeps the
     * remainder; zero or a negative mask yields an empty list.
     */
    public List<String> getMonthList() {
        if(monthList == null) {
            monthList = new ArrayList<>();
            int temp = month_bits;
            if(temp/2048>0){
                monthList.add("12");
                temp = temp%2048;
            }
            if(temp/1024>0){
                monthList.add("11");
                temp = temp%1024;
            }
            if(temp/512>0){
                monthList.add("10");
                temp = temp%512;
            }
            if(temp/256>0){
                monthList.add("9");
                temp = temp%256;
            }
            if(temp/128>0){
                monthList.add("8");
                temp = temp%128;
            }
            if(temp/64>0){
                monthList.add("7");
                temp = temp%64;
            }
            if(temp/32>0){
                monthList.add("6");
                temp = temp%32;
            }
            if(temp/16>0){
                monthList.add("5");
                temp = temp%16;
            }
            if(temp/8>0){
                monthList.add("4");
                temp = temp%8;
            }
            if(temp/4>0){
                monthList.add("3");
                temp = temp%4;
            }
            if(temp/2>0){
                monthList.add("2");
                temp = temp%2;
            }
            if(temp>0){
                monthList.add("1");
            }
        }
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }

    @SerializedName("type")
    private String subBillingGroupType;
    @SerializedName("by_account_id")
    private int byAccountId;
    /**
     * Has no SerializedName, so Gson maps it from the JSON key month_bits; bit 0 stands for month
     * 1 and bit 11 for month 12.
     */
    private int month_bits;
    @SerializedName("dt_created")
    private String createdDate;
    @SerializedName("dt_modified")
    private String modifiedDate;
    @SerializedName("deleted")
    private int isDeleted;
    @SerializedName("team_id")
    private int teamId;
    @SerializedName("strTableName")
    private String tableName;


    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public String getSubBillingGroupType() {
        return subBillingGroupType;
    }

    public void setSubBillingGroupType(String subBillingGroupType) {
        this.subBillingGroupType = subBillingGroupType;
    }


    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getByAccountId() {
        return byAccountId;
    }

    public void setByAccountId(int byAccountId) {
        this.byAccountId = byAccountId;
    }

    /**
     * Any positive stored value counts as deleted; zero and negatives do not.
     */
    public boolean isDeleted() {
        return (isDeleted>0);
    }

    public void setDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

}
