/*
 * Data holder for a publishing target's rating summary: rating and review counts, the average
 * rating, per-type values and reviewers with outstanding reviews. The nested reviewer type is also
 * used by ServicePublishingReviewInfo.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ServicePublishingTargetRating extends IdObject {
    public int totalRatingCount;
    public int periodReviewCount;
    public int totalReviewCount;
    public Double averageRating;
    public Map<String, Integer> ratingTypeValues;
    public Date lastUpdatedTime;
    public List<ServicePublishingReviewer> outstandingReviewers;

    public class ServicePublishingReviewer implements Serializable {
        public String displayName;
        public String profilePhotoUrl;
        public String id;
    }
}
