/*
 * Serializable list of TestSetResult entries. Lookup, replacement and removal all go through
 * TestSetResult.equals, so that method decides which entries count as the same result. Readers get
 * a copy of the list rather than the field itself.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendingTestSetResultsCollection implements Serializable {
    private List<TestSetResult> items = new ArrayList<>();

    /**
     * Adds even if an equal entry already exists, so duplicates are possible; use
     * replaceTestSetResult to keep one entry per result.
     */
    public void appendTestSetResult(TestSetResult data) {
        // Recreates the list if it is null.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(data);
    }

    public void replaceTestSetResult(TestSetResult data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Replaces the first equal entry in place, keeping its position, or appends when none
        // matches.
        int pos = items.indexOf(data);
        if (pos >= 0) {
            items.set(pos, data);
        } else {
            items.add(data);
        }
    }

    /**
     * Removes only the first equal entry and returns whether one was found.
     */
    public boolean removeTestSetResult(TestSetResult data) {
        if (items != null) {
            return items.remove(data);
        }
        return false;
    }

    public boolean hasPreviousTestSetResult(TestSetResult data) {
        if (items != null) {
            return items.contains(data);
        }
        return false;
    }

    /**
     * The copy lets callers change the returned list without touching the stored entries.
     */
    public List<TestSetResult> getPendingTestSetResults() {
        List<TestSetResult> collection = new ArrayList<>();
        if (items != null) {
            collection.addAll(items);
        }
        return collection;
    }

    public TestSetResult getPendingTestSetResult(TestSetResult data) {
        if (items != null) {
            int pos = items.indexOf(data);
            if (pos >= 0) {
                return items.get(pos);
            }
        }
        return null;
    }

    /**
     * Builds a probe result from the three ids and returns the first stored entry equal to it, or
     * null if none matches.
     */
    public TestSetResult getPendingTestSetResult(long practiceSchedule, long workoutId, long swimSetId) {
        TestSetResult tempValue = TestSetResult.createTestSetResult(practiceSchedule, workoutId, swimSetId);
        for (TestSetResult item : items) {
            if (item.equals(tempValue)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches on the practice schedule id alone, whatever the workout or set ids are.
     */
    public boolean hasPendingTestSetResult(long practiceSchedule) {
        for (TestSetResult item : items) {
            if (item.getPracticeScheduleId() == practiceSchedule) {
                return true;
            }
        }
        return false;
    }
}
