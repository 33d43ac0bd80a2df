/*
 * Holds a member's attendance tallies, overall percentage and current makeups, and converts them
 * into a SwimmerPractice, optionally keeping only practice tallies.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SwimmerPractice;

import java.util.ArrayList;
import java.util.List;

public class MemberAttendance extends ODObject {
    @SerializedName("workoutTallies")
    private List<AttendanceTally> attendanceTallyList;
    private float attendancePercentage;
    private int currentMakeups;

    public List<AttendanceTally> getAttendanceTallyList() {
        // Lazily replaces a missing list, so the getter never returns null and later additions
        // stay on this object.
        if (attendanceTallyList == null)
            attendanceTallyList = new ArrayList<>();
        return attendanceTallyList;
    }

    public SwimmerPractice toSwimmerPractice(boolean practiceOnly) {
        SwimmerPractice analytics = new SwimmerPractice();
        analytics.setAttendancePercentage(attendancePercentage);
        for (AttendanceTally tally : getAttendanceTallyList()) {
            // The percentage is copied unchanged either way, not recomputed from the filtered
            // tallies.
            if (practiceOnly && !tally.isPracticeAttendance())
                continue;
            analytics.getPracticeTallyList().add(tally);
        }
        return analytics;
    }

    public int getCurrentMakeups() {
        return currentMakeups;
    }
}
