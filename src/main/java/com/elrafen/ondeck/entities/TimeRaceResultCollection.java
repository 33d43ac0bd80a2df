/*
 * Holds a list of time-race results and a timestamp that decides when the list is too old. Both
 * getTimeStamp and isExpired fill an unset stamp with the current time, so isTimeStampNotSet can
 * only report an unset stamp if it is called before either of them.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeRaceResultCollection extends ODObject {
    private List<TimeRaceResultInfo> currentSessionItems = new ArrayList<>();
    private long timeStamp;

    public List<TimeRaceResultInfo> getCurrentSessionItems() {
        return currentSessionItems;
    }

    public void setCurrentSessionItems(List<TimeRaceResultInfo> currentSessionItems) {
        this.currentSessionItems = currentSessionItems;
    }

    public long getTimeStamp() {
        if (timeStamp == 0) {
            timeStamp = Calendar.getInstance().getTimeInMillis();
        }
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isTimeStampNotSet() {
        return timeStamp == 0;
    }

    /**
     * A zero stamp starts the clock now and reports not expired. Otherwise the list expires once
     * more than 24 hours of milliseconds have passed since the stamp.
     */
    public boolean isExpired() {
        if (timeStamp == 0) {
            timeStamp = Calendar.getInstance().getTimeInMillis();
            return false;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        long expired = 24 * 3600 * 1000;
        return (now - timeStamp) > expired;
    }
}
