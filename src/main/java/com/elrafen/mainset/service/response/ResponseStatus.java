package com.elrafen.mainset.service.response;

/**
 * Status codes of a sign-in response.
 */
public enum ResponseStatus {
    OK("0"),
    INVALID_USER("-1"),
    WRONG_PASSWORD("-2"),
    AMBIGIOUS_TEAM("-3"),
    /**
     * No constant has code "-4", so get("-4") gives UNKNOWN.
     */
    TEAM_NOT_FOUND("-5"),
    /**
     * UNKNOWN's null code is skipped by get, so it is returned only by the fallback.
     */
    UNKNOWN(null);

    private final String code;

    ResponseStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The status of a code; an unknown or null code gives UNKNOWN.
     */
    public static ResponseStatus get(String code) {
        for (ResponseStatus status : values()) {
            // The match is exact: "0" gives OK, but " 0" or "00" give UNKNOWN.
            if (status.code != null && status.code.equals(code)) return status;
        }
        return UNKNOWN;
    }
}
