/*
 * Feed query sent as JSON: the team, the pin filter, the date window and the location, roster
 * group and post type limits. The three transient fields keep the filter's original dates and the
 * SavedFilter on the client beside the query. Sent fields have setters only, while the transient
 * ones also have getters.
 */
package com.elrafen.mainset.service.request;

import com.elrafen.mainset.model.SavedFilter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Criteria of a team feed page: posts between latestDate and newestDate, of a team, optionally
 * pinned only or limited to locations, roster groups and post types. The original filter dates
 * and the saved filter stay on the client.
 */
public class TeamFeedParam {
    /**
     * Integer rather than int, so an unset team stays null instead of becoming 0.
     */
    @SerializedName("team_id")
    private Integer teamId;

    @SerializedName("pin_only")
    private boolean pinOnly;

    /**
     * latestDate and newestDate bound the window of posts asked for. Both stay null until set.
     */
    @SerializedName("latest_date")
    private Date latestDate;

    @SerializedName("newest_date")
    private Date newestDate;

    @SerializedName("location_ids")
    private Integer[] locationIds;

    @SerializedName("roster_group_ids")
    private Integer[] rosterGroupIds;

    @SerializedName("post_types")
    private String[] postTypes;

    /**
     * These fields are transient, and Gson's default rules skip transient fields, so they are not
     * written into the request.
     */
    private transient Date originFromDate;

    private transient Date originToDate;

    private transient SavedFilter savedFilter;

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setPinOnly(boolean pinOnly) {
        this.pinOnly = pinOnly;
    }

    public void setLatestDate(Date latestDate) {
        this.latestDate = latestDate;
    }

    public void setNewestDate(Date newestDate) {
        this.newestDate = newestDate;
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    public void setRosterGroupIds(Integer[] rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds;
    }

    public void setPostTypes(String[] postTypes) {
        this.postTypes = postTypes;
    }

    public Date getOriginFromDate() {
        return originFromDate;
    }

    public void setOriginFromDate(Date originFromDate) {
        this.originFromDate = originFromDate;
    }

    public Date getOriginToDate() {
        return originToDate;
    }

    public void setOriginToDate(Date originToDate) {
        this.originToDate = originToDate;
    }

    public SavedFilter getSavedFilter() {
        return savedFilter;
    }

    public void setSavedFilter(SavedFilter savedFilter) {
        this.savedFilter = savedFilter;
    }
}
