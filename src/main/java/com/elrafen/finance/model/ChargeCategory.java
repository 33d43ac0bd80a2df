/*
 * Holds one charge category record as a plain bean with a getter and setter per field, most of
 * them stored exactly as deserialized. Gson @SerializedName annotations give several fields JSON
 * keys that differ from their Java names. The id that ChargeRequisiteData matches when looking up
 * a category name is inherited from ODObject through getId(); it is not the oid field declared
 * here.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;

import java.util.Date;

public class ChargeCategory extends ODObject {
    /**
     * Boxed Long, so an absent oid stays null rather than 0; it is separate from the inherited id
     * used for category lookups.
     */
    private Long oid;
    private String note;
    private String strTableName;
    private String name;
    /**
     * The snake_case key in the annotation is what Gson reads and writes; renaming the Java field
     * keeps the wire format, but editing the annotation value changes it.
     */
    @SerializedName("team_id")
    private int teamId;
    private String kind;
    @SerializedName("bank_id")
    private int bankId;
    @SerializedName("dt_modified")
    private Date dateModified;
    private String lastError;
    private boolean hide;
    /**
     * The m_-prefixed JSON keys live only in these annotations, so the Java fields can be renamed
     * while the keys must stay exactly as written.
     */
    @SerializedName("m_lMaxSearch")
    private long mMaxSearch;
    @SerializedName("m_bColumnNameWarning")
    private boolean mColumnNameWarning;
    @SerializedName("m_bShowSearchCount")
    private boolean mShowSearchCount;
    @SerializedName("m_bShowDbDetails")
    private boolean mShowDbDetails;
    @SerializedName("m_bCheckBox")
    private boolean mCheckBox;
    @SerializedName("has_built_in_tax")
    private boolean hasBuiltInTax;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStrTableName() {
        return strTableName;
    }

    public void setStrTableName(String strTableName) {
        this.strTableName = strTableName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * The is-prefix is added to the field name as it stands, giving isHasBuiltInTax; callers bind
     * to that exact name.
     */
    public boolean isHasBuiltInTax() {
        return hasBuiltInTax;
    }

    public void setHasBuiltInTax(boolean hasBuiltInTax) {
        this.hasBuiltInTax = hasBuiltInTax;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * Accessors keep the field's m prefix in lower case, as getmMaxSearch and ismShowSearchCount,
     * so a field rename does not rename them.
     */
    public long getmMaxSearch() {
        return mMaxSearch;
    }

    public void setmMaxSearch(long mMaxSearch) {
        this.mMaxSearch = mMaxSearch;
    }

    public boolean ismShowSearchCount() {
        return mShowSearchCount;
    }

    public void setmShowSearchCount(boolean mShowSearchCount) {
        this.mShowSearchCount = mShowSearchCount;
    }

    public boolean ismShowDbDetails() {
        return mShowDbDetails;
    }

    public void setmShowDbDetails(boolean mShowDbDetails) {
        this.mShowDbDetails = mShowDbDetails;
    }

    public boolean ismCheckBox() {
        return mCheckBox;
    }

    public void setmCheckBox(boolean mCheckBox) {
        this.mCheckBox = mCheckBox;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public boolean ismColumnNameWarning() {
        return mColumnNameWarning;
    }

    public void setmColumnNameWarning(boolean mColumnNameWarning) {
        this.mColumnNameWarning = mColumnNameWarning;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }
}
