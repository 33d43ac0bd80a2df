/*
 * Declares calls on the businessReviewService remote service covering review contacts, satisfied
 * reviews, feedback, service review actions, prompting state, and whether a Facebook sharing hint
 * was shown.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.AssociatedContact;
import com.elrafen.ondeck.entities.BusinessReview;
import com.elrafen.ondeck.entities.BusinessReviewContact;
import com.elrafen.ondeck.entities.ReviewPrompt;

import java.util.List;

@ApiService(name="businessReviewService")
public interface IBusinessReviewService {
	BusinessReviewContact getContactInfo(@Param("contactInfoId")int contactInfoId);
	BusinessReview makeSatisfiedReview(@Param("contactInfoId")int contactInfoId);
	List<AssociatedContact> getAssociatedContacts();
	
	void sendFeedback(@Param("reviewId") long reviewId, @Param("content") String content);
	void leaveReviewForService(@Param("reviewId") long reviewId, @Param("actedServiceType") String actedService);
	
	ReviewPrompt getLastPromptingItem();
	boolean isBusinessReviewEnabled();
	boolean isPromptingForFeedback();
	/**
	 * Paired with isShowedPublicSharingFacebookHint: this call records the hint as shown, and that
	 * one reads the flag back.
	 */
	void markShowedPublicSharingFacebookHint();
	boolean isShowedPublicSharingFacebookHint();
}
