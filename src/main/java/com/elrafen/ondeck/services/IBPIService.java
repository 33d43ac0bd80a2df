/*
 * Declares calls on the businessPublisherService remote service. They list a contact's publishing
 * targets and performance figures, fetch a target's reviews, reply to reviews or delete those
 * replies, and report whether the feature is active for the team.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;

import java.util.List;

@ApiService(name="businessPublisherService")
public interface IBPIService {
	PaginatedList<ServicePublishingTarget> getAssociatedContactTargets(@Param("contactInfoId") int contactInfoId);
	List<BusinessPerformanceInfo> getContactBusinessPerformances(@Param("contactInfoId") int contactInfoId);
	BusinessReviewInfo getContactBusinessReview(@Param("servicePublishingTargetId") long targetId,
			@Param("nextPageToken") String token, @Param("orderBy") String orderBy,
			@Param("limit") int limit);

	/**
	 * The parameter is named publishingTargetId here but servicePublishingTargetId in
	 * getContactBusinessReview, though both take a long target id.
	 */
	ServicePublishingReviewInfo.ReviewReply replyBusinessReview(@Param("publishingTargetId") long targetId,
			@Param("reviewId") String reviewId, @Param("reviewText") String contents);
	
	/**
	 * Deleting also sends a serviceType, which replying does not.
	 */
	Void deleteBusinessReplyReview(@Param("publishingTargetId") long targetId,
			@Param("serviceType") String serviceType,
			@Param("reviewId") String reviewId);

	boolean isBPITeamActive();
}
