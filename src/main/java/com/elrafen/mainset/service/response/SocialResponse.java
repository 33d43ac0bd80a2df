package com.elrafen.mainset.service.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of posting to a social network: its response code and the id of the created post.
 */
public class SocialResponse implements Serializable {
    /**
     * Both values stay text and have no setters; they are filled only from the response.
     */
    @SerializedName("response_code")
    private String responseCode;

    @SerializedName("social_post_id")
    private String socialPostId;

    public String getResponseCode() {
        return responseCode;
    }

    public String getSocialPostId() {
        return socialPostId;
    }
}
