package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registers (or, with deleted, removes) a push token of a device platform.
 */
public class TokenParam {
    private String platform;

    /**
     * platform, version and token go under their field names. Only deleted is renamed.
     */
    private int version;

    private String token;

    /**
     * Sent as "is_deleted". False means the token is registered.
     */
    @SerializedName("is_deleted")
    private boolean deleted;

    public TokenParam(String platform, int version, String token, boolean deleted) {
        this.platform = platform;
        this.version = version;
        this.token = token;
        this.deleted = deleted;
    }
}
