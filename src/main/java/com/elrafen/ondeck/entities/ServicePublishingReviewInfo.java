/*
 * Data holder for one review on an external publishing target: reviewer, text, timestamps, star
 * rating, response type and an optional reply. All fields are public and are read and written
 * directly.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.Date;

public class ServicePublishingReviewInfo extends IdObject implements Serializable {
    public long targetId;
    public String reviewId;
    public ServicePublishingTargetRating.ServicePublishingReviewer reviewer;
    public String reviewText;
    public Date createdTime;
    public Date updatedTime;
    public Date lastSavedTime;
    public Rating starRating;
    public ReviewResponseType reviewResponseType;

    /**
     * A non-static inner class, so each reply instance is tied to an enclosing review object.
     */
    public class ReviewReply implements Serializable{
        public String replyDisplayName;
        public String replyPhotoUrl;
        public String replyText;
        public Date updateTime;
    }

    public ReviewReply reviewReply;

    public enum ReviewResponseType {
        POSITIVE,
        NEGATIVE
    }

    public enum Rating {
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4),
        FIVE(5);

        /**
         * Star value as a float, from 1 for ONE up to 5 for FIVE.
         */
        float star;

        Rating(float star){
            this.star = star;
        }

        public float getStar(){
            return star;
        }
    }
}
