/*
 * Wraps any serializable payload together with the time it was last synced, kept as a formatted
 * string rather than a Date.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.utilities.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

public class CachedData<T> implements Serializable {
    private String lastSyncedTime;
    private T data;
    public final static String SYNCED_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Leaves both fields null.
     */
    public CachedData(){

    }

    public CachedData(Date lastSyncedTime, T data) {
        this.data = data;
        // The date is turned into text once here using SYNCED_TIME_FORMAT, so readers must parse
        // it back with the same pattern.
        this.lastSyncedTime =  DateFormatUtils.Companion.dateToStringWithoutRegion(lastSyncedTime, SYNCED_TIME_FORMAT);
    }

    public String getLastSyncedTime() {
        return lastSyncedTime;
    }

    public T getData() {
        return data;
    }
}
