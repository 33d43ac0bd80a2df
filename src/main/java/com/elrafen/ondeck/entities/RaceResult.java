/*
 * Holds one timed race for an entry: lap splits, race number, heat and lane, entry time data, the
 * recorded date and status flags. The split list drives the derived values: getTotal sums it
 * lazily, the did-not-finish, completed-split and lap-count checks inspect it, and isResultAudited
 * compares its sum with the stored total. Equality is by race number alone. The constructor starts
 * with an empty split list, which setSplits may replace.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RaceResult extends FilterOption {
    private static final long serialVersionUID = -2500558413496200618L;
    private List<Integer> splits;
    private int raceNumber;
    private int lane;
    private int heat;
    private List<Integer> entryTimeSplits;
    private String entryTime;
    private int entryTimeValue;
    private String recordedDate;
    /**
     * Null means not parsed yet; getRecordedDateValue fills and caches it.
     */
    private Date recordedDateValue = null;
    private int total;
    private boolean isStopped;
    /**
     * When true, isResultAudited reports true without looking at the splits.
     */
    private boolean isHanded = false;
    private int swimId;
    private boolean isCollectedByAdmin;
    private boolean isCollectedByLoggedInAccount;
    private int eventNo;
    private String eventNumber;

    public List<Integer> getSplits() {
        return splits;
    }

    public void setSplits(List<Integer> splits) {
        this.splits = splits;
    }

    /**
     * A total of 0 counts as not yet computed, so the splits are summed into the field and cached:
     * 30, 32 and 31 give 93. If they sum to 0 the sum is redone on each call.
     */
    public int getTotal() {
        if (total == 0) {
            for (Integer split : splits) total += split;
        }
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRaceNumber() {
        return raceNumber;
    }

    public void setRaceNumber(int raceNumber) {
        this.raceNumber = raceNumber;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void setStopped(boolean stopped) {
        isStopped = stopped;
    }

    public boolean isHanded() {
        return isHanded;
    }

    public void setHanded(boolean handed) {
        isHanded = handed;
    }

    /**
     * A zero split or the stopped flag marks the race unfinished; an empty list on a race that is
     * not stopped gives false.
     */
    public boolean isDidNotFinishedRace() {
        boolean hasSplit = false;
        for (Integer split : splits) {
            if (split == 0) {
                hasSplit = true;
                break;
            }
        }
        return hasSplit || isStopped;
    }

    /**
     * True when at least one split is positive.
     */
    public boolean hasCompletedSplit() {
        boolean hasSplit = false;
        for (Integer split : splits) {
            if (split > 0) {
                hasSplit = true;
                break;
            }
        }
        return hasSplit;
    }

    public int getSwimId() {
        return swimId;
    }

    public void setSwimId(int swimId) {
        this.swimId = swimId;
    }

    public boolean isCollectedByAdmin() {
        return isCollectedByAdmin;
    }

    public void setCollectedByAdmin(boolean collectedByAdmin) {
        isCollectedByAdmin = collectedByAdmin;
    }

    public boolean isCollectedByLoggedInAccount() {
        return isCollectedByLoggedInAccount;
    }

    public void setCollectedByLoggedInAccount(boolean collectedByLoggedInAccount) {
        isCollectedByLoggedInAccount = collectedByLoggedInAccount;
    }

    public RaceResult() {
        setSplits(new ArrayList<>());
    }

    /**
     * Reads the total field directly rather than through getTotal.
     */
    public boolean isResultAudited() {
        if (isHanded) {
            return true;
        }
        int totalSplits = 0;
        for (Integer split : splits) {
            totalSplits += split;
        }
        // Splits 30 and 32 against a stored total of 60 sum to 62, which differs, so the result
        // counts as audited; a total still 0 counts the same way whenever the splits sum above 0.
        return totalSplits > 0 && totalSplits != total;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public List<Integer> getEntryTimeSplits() {
        return entryTimeSplits;
    }

    public void setEntryTimeSplits(List<Integer> entryTimeSplits) {
        this.entryTimeSplits = entryTimeSplits;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public void setRecordedDateValue(Date recordedDateValue) {
        this.recordedDateValue = recordedDateValue;
    }

    /**
     * Parses the ISO string once and caches it, so a later setRecordedDate has no effect until
     * setRecordedDateValue clears the cache.
     */
    public Date getRecordedDateValue() {
        if (recordedDateValue == null) {
            if (!TextUtils.isEmpty(recordedDate)) {
                recordedDateValue = Utils.stringISOToDate(recordedDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } else {
                // No recorded date: fall back to 100 days ago
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -100);
                recordedDateValue = calendar.getTime();
            }
        }
        return recordedDateValue;
    }

    /**
     * Needs more than two entries and more than two positive splits: [30, 0, 31, 29] has three and
     * gives true.
     */
    public boolean hasMoreThanTwoSplitsThatHaveTime() {
        if (splits.size() <= 2) return false;
        int count = 0;
        for (Integer split : splits)
            if (split > 0) count++;
        return count > 2;
    }

    /**
     * Zero splits are not counted as completed laps.
     */
    public int getNumberOfCompletedLap() {
        int count = 0;
        for (Integer split : splits)
            if (split > 0) count++;
        return count;
    }

    @Override
    public boolean equals(Object obj) {
        // Two results with the same race number are equal whatever their other fields; other types
        // fall back to the inherited equals.
        if (obj instanceof RaceResult) {
            return ((RaceResult) obj).getRaceNumber() == raceNumber;
        }
        return super.equals(obj);
    }
}
