/*
 * Request body for sharing a practice. Subject and message go out under their field names, and the
 * other fields go out under the snake_case names given by @SerializedName.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sharing of a practice by e-mail and/or on the team feed, to locations and roster groups.
 */
public class SharingParam {
    private String subject;

    private String message;

    /**
     * The getters return the arrays themselves, so a caller changing one changes this param.
     */
    @SerializedName("location_ids")
    private Integer[] locationIds;

    @SerializedName("roster_group_ids")
    private Integer[] rosterGroupIds;

    /**
     * Both share flags stay false until set. Being primitive, they are always written, as true or
     * false.
     */
    @SerializedName("email_share")
    private boolean emailShare;

    @SerializedName("feed_share")
    private boolean feedShare;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer[] getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    public Integer[] getRosterGroupIds() {
        return rosterGroupIds;
    }

    public void setRosterGroupIds(Integer[] rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds;
    }

    public boolean isEmailShare() {
        return emailShare;
    }

    public void setEmailShare(boolean emailShare) {
        this.emailShare = emailShare;
    }

    public boolean isFeedShare() {
        return feedShare;
    }

    public void setFeedShare(boolean feedShare) {
        this.feedShare = feedShare;
    }
}
