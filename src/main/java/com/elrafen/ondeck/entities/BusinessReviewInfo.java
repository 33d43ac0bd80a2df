/*
 * Groups a target's rating, one page of reviews with a next-page marker, and whether the target
 * can currently be reviewed.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public class BusinessReviewInfo {
    public ServicePublishingTargetRating ratingInfo;
    public String nextReviewPage;
    public TargetReviewableState reviewableState;
    public List<ServicePublishingReviewInfo> reviews;

    /**
     * Non-static inner class bundling status, service type and connection validity with the
     * reviewable flag.
     */
    public class TargetReviewableState{
        public ServicePublishingTarget.TargetStatus targetStatus;
        public boolean reviewable;
        public ServicePublishingTarget.ServiceType serviceType;
        public boolean invalidConnection;
    }
}
