package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.Authorization;

import java.util.List;

/**
 * Common part of the server's replies: the success flag and error message, and the sign-in
 * fields (status code, token, time zone, authorization, authentications) some replies carry.
 */
public class Response {
    /**
     * Either key is read, and if both appear the later one wins. A missing key leaves this false.
     * Gson writes it back as "success".
     */
    @SerializedName(value = "success", alternate = {"successful"})
    private boolean success;
    private String errorMessage;
    private String statusCode;
    private String token;
    private String timeZone;
    private int timeZoneOffset;
    private Authorization authorization;
    private List<Authentication> authentications;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public List<Authentication> getAuthentications() {
        return authentications;
    }

    public boolean isSuccess() {
        return success;
    }
    /**
     * This returns the same value as isSuccess and is named after the alternate key.
     */
    public boolean getSuccessful() {
        return success;
    }
    /**
     * Marks the response as successful.
     */
    public void success() {
        this.success = true;
    }
}
