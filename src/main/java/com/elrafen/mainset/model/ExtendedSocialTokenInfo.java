/*
 * Adds to SocialTokenInfo a list of publishing targets, each with a read-only name, share link,
 * status and token.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;

import java.util.List;

public class ExtendedSocialTokenInfo extends SocialTokenInfo {
	public List<PublishingTarget> getPublishingTargets() {
		return publishingTargets;
	}
	/**
	 * Gson fills this from "googlePublishingTargets" or, when reading, from the alternate
	 * "faceBookPublishingTargets"; when writing it uses only the first name.
	 */
	@SerializedName(value="googlePublishingTargets", alternate={"faceBookPublishingTargets"})
	private List<PublishingTarget> publishingTargets;

    public static class PublishingTarget extends ODObject {
        private String name;
        private String shareLink;
        private String status;
        private String token;

        public String getName() {
            return name;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }
    }
}
