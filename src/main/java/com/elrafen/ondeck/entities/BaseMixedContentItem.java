/*
 * Holds a mixed-content post: title, description, a list of content items, pin and public flags,
 * posting metadata, and the location and roster group ids it targets. Gson maps it to and from
 * JSON, and several fields are read but never written back. The two "available ids" methods check
 * the stored id arrays against the lookup data in CacheDataManager. tryImportChange passes
 * imported data to each content item in turn.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class BaseMixedContentItem extends BaseModelObject implements IRequestStatusProvider {
    /**
     * Marked transient, so Gson and Java serialization both skip it; it is filled only through
     * setCachedContentItemGroups.
     */
    private transient List<ContentItemGroup> cachedContentItemGroups;
    private String title;
    private String description;
    /**
     * Gson uses the JSON key "nodes" for this list. It starts empty, so tryImportChange can loop
     * over it on a new instance.
     */
    @SerializedName("nodes")
    private List<ContentItemBaseModel> contentItems = new ArrayList<>();
    private boolean isPinned;
    private boolean isPublic;
    @Expose(serialize = false)
    private Date lastModifiedDate;
    @Expose(serialize = false)
    private boolean editable;
    private Integer[] locationIds;
    private Integer[] rosterGroupIds;
    @Expose(serialize = false)
    @SerializedName("gaContentType")
    private String gaContentTypes;
    @Expose(serialize = false)
    private AccountInfo postedBy;
    @Expose(serialize = false)
    private Date postedDate;
    @Expose(serialize = false)
    private Integer teamId;

    @Expose(serialize = false)
    private Integer scrapbookId;

    @Expose(serialize = false)
    private boolean forceOverwrite;

    public BaseMixedContentItem() {
    }

    public void setCachedContentItemGroups(List<ContentItemGroup> cachedContentItemGroups) {
        this.cachedContentItemGroups = cachedContentItemGroups;
    }

    public List<ContentItemGroup> getCachedContentItemGroups() {
        return cachedContentItemGroups;
    }

    public Integer getScrapbookId() {
        return scrapbookId;
    }

    public Integer[] getRosterGroupIds() {
        return rosterGroupIds;
    }

    /**
     * Keeps only the roster group ids that the cached select options can resolve, and drops the
     * rest. A null or empty array gives an empty array. The HashSet removes duplicates and does
     * not keep input order, so [3, 3, 7] with only group 3 cached gives [3].
     */
    public Integer[] getRosterGroupAvailableIds() {
        if (ArrayUtils.isEmpty(rosterGroupIds))
            return new Integer[0];
        Set<Integer> returnResult = new HashSet<>();
        for (Integer id : rosterGroupIds) {
            RosterGroup group = CacheDataManager.getSelectOptions().getRosterGroupById(id);
            if (group != null)
                returnResult.add(id);
        }
        return returnResult.toArray(new Integer[0]);
    }


    public void setScrapbookId(Integer scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    public void setRosterGroupIds(Integer[] rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setPostedBy(AccountInfo postedBy) {
        this.postedBy = postedBy;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public AccountInfo getPostedBy() {
        return postedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentItems(List<ContentItemBaseModel> contentItems) {
        // Stores a copy, so later changes to the caller's list don't reach this object, and null
        // becomes an empty list. The getter returns the stored list itself.
        this.contentItems = contentItems == null ? new ArrayList<ContentItemBaseModel>() : new ArrayList<>(contentItems);
    }

    public List<ContentItemBaseModel> getContentItems() {
        return contentItems;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public void setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Integer[] getLocationIds() {
        return locationIds;
    }

    /**
     * Same filter as getRosterGroupAvailableIds, except an id counts only if the lookup finds a
     * Location and its toLocation() is non-null. The result is deduplicated and unordered, and
     * null or empty input gives an empty array.
     */
    public Integer[] getLocationAvailableIds() {
        if (ArrayUtils.isEmpty(locationIds))
            return new Integer[0];
        Set<Integer> returnResult = new HashSet<>();
        for (Integer id : locationIds) {
            Location location = CacheDataManager.getSelectOptions().getLocationById(id, true);
            Object data = location == null ? null : location.toLocation();
            if (data != null)
                returnResult.add(id);
        }
        return returnResult.toArray(new Integer[0]);
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    /**
     * Always true; this object keeps no request status.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }

    protected void copyTo(BaseMixedContentItem to) {
    }

    public String getGAContentTypes() {
        return gaContentTypes;
    }

    public void setGAContentTypes(String gaContentTypes) {
        this.gaContentTypes = gaContentTypes;
    }

    /**
     * Offers dataImport to each content item without stopping at the first change, so every item
     * gets to import. Returns true if any item changed, and false for an empty list.
     */
    public boolean tryImportChange(Object dataImport) {
        boolean isChanged = false;
        for (ContentItemBaseModel contentItemBaseModel : contentItems) {
            if (contentItemBaseModel.tryImportChange(dataImport))
                isChanged = true;
        }
        return isChanged;
    }
}
