/*
 * Video page query that adds owner, has-video and date limits to PagingParam's offset and amount,
 * written under snake_case keys.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A page of videos, optionally limited to one owner (owner type and id), to a date range and to
 * owners that have videos.
 */
public class VideoBrowseParam extends PagingParam {
    /**
     * ownerType and ownerId are ints, so unset they are sent as 0 rather than left out.
     */
    @SerializedName("owner_type")
    private int ownerType;

    @SerializedName("owner_id")
    private int ownerId;

    @SerializedName("only_has_video")
    private boolean onlyHasVideo;

    /**
     * fromDate and toDate stay null until set.
     */
    @SerializedName("from_date")
    private Date fromDate;

    @SerializedName("to_date")
    private Date toDate;

    public VideoBrowseParam() {
    }

    /**
     * Passes offset before amount, in the order of PagingParam's constructor.
     */
    public VideoBrowseParam(int offset, int amount) {
        super(offset, amount);
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isOnlyHasVideo() {
        return onlyHasVideo;
    }

    public void setOnlyHasVideo(boolean onlyHasVideo) {
        this.onlyHasVideo = onlyHasVideo;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
