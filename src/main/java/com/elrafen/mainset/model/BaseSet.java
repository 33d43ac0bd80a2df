/*
 * Abstract base for set records. Gson maps snake_case JSON keys onto the shared flags, dates and
 * counters, and subclasses supply duration, distance, note, stress and test-set state. Identity is
 * the numeric id alone, which the constructor sets to -1. The createdBy and createdDate getters
 * carry FilterHelper annotations naming Author and DateRange as their filter classes.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.DateRange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract class BaseSet extends BaseModelObject implements Serializable {

    @SerializedName("has_testset_result")
    private boolean hasTestSetResult;

    /**
     * These fields are private and declared here rather than on the concrete subclass.
     * BaseFilter's reflection lookup on a subclass instance therefore reaches them through getters
     * such as isFavorite, not through its field steps.
     */
    private boolean favorite;

    private boolean editable;

    @SerializedName("is_draft")
    private boolean isDraft;

    @SerializedName("is_imported")
    private boolean isImported;

    @SerializedName("created_date")
    private Date createdDate;

    @SerializedName("created_by")
    private long createdBy;

    @SerializedName("is_shared")
    private boolean isShared;

    @SerializedName("use_counts")
    private int useCounts;

    private boolean sharable;

    private int shares;

    private boolean visibility;

    private AccountInfo ownerInfo;

    @SerializedName("is_hidden")
    private boolean isHidden;

    private List<Tag> tags;

    public abstract int getDuration();

    public abstract void setDuration(int duration);

    public abstract long getDistance();

    public abstract void setDistance(long distance);

    public abstract String getNote();

    public abstract void setNote(String note);

    public abstract int getStress();

    public abstract void setStress(int stress);

    public abstract boolean hasTestSet();

    public abstract void setHasTestSet(boolean has);

    public BaseSet() {
        super();
        // Every new set starts with id -1 until another id is set.
        setId(-1);
    }

    @Override
    public boolean equals(Object set) {
        // Only ids are compared, so two sets still at -1 are equal, as are sets of different
        // subclasses that share an id.
        return set instanceof BaseSet && (set != null && getId() == ((BaseSet) set).getId());
    }

    public double getDistanceInYard() {
        // Returns getDistance widened to double, with no unit conversion.
        return getDistance();
    }

    public String getDistanceString() {
        // Gives the decimal text of getDistance; for example, 1500 gives "1500".
        return String.valueOf(getDistance());
    }

    @FilterHelper(filterClass = Author.class)
    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdUser) {
        this.createdBy = createdUser;
    }

    @FilterHelper(filterClass = DateRange.class)
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date date) {
        this.createdDate = date;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean hasTestSetResult() {
        return hasTestSetResult;
    }

    public void setHasTestSetResult(boolean hasTestSetResult) {
        this.hasTestSetResult = hasTestSetResult;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public boolean isImported() {
        return isImported;
    }

    public void setIsImported(boolean imported) {
        isImported = imported;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isSharable() {
        return sharable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public AccountInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AccountInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getUseCounts() {
        return useCounts;
    }

    public void setUseCounts(int useCounts) {
        this.useCounts = useCounts;
    }

}
