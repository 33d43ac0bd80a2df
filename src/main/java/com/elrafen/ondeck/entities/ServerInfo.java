package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A server region from the locator (id, name, currency, url), plus the time zone the signed-in
 * team reports.
 */
public class ServerInfo implements Serializable {
    /**
     * Fixed so a stored ServerInfo still deserializes after compatible field changes.
     */
    private static final long serialVersionUID = 5120863497310712394L;

    private String id;
    private String name;
    private String currency;
    private String url;
    private String timeZone;
    /**
     * Stays 0 until set, and 0 is also a real offset, so 0 alone does not mean unset.
     */
    private int timeZoneOffset;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    /**
     * The UK region has the id "uk", in any case.
     */
    public boolean isUKRegion() {
        // Putting the literal first keeps a null id from throwing; the result is then false.
        return "uk".equalsIgnoreCase(id);
    }
}
