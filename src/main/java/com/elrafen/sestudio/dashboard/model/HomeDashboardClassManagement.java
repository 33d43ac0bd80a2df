/*
 * Carries class-management counts for the dashboard tile and derives enrollment percentages from
 * them.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

public class HomeDashboardClassManagement extends HomeDashboardObject {
    /**
     * Plain counts exposed only through getters; nothing in this class changes them.
     */
    private int totalActiveEnrollments;
    private int activeEnrollmentsOn30Days;
    private int activeEnrollmentsOnLastMonth;
    private int totalEnrolledMembers;
    private int totalEnrolledMemberOnPreMonth;
    private int totalActiveMembers;
    private int totalActiveMemberOnPreMonth;
    private int totalActiveClasses;
    private int activeClassesOnToday;

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT;
    }

    public int getTotalActiveEnrollments() {
        return totalActiveEnrollments;
    }

    public int getActiveEnrollmentsOn30Days() {
        return activeEnrollmentsOn30Days;
    }

    public int getActiveEnrollmentsOnLastMonth() {
        return activeEnrollmentsOnLastMonth;
    }

    public int getTotalEnrolledMembers() {
        return totalEnrolledMembers;
    }

    public int getTotalEnrolledMemberOnPreMonth() {
        return totalEnrolledMemberOnPreMonth;
    }

    public int getTotalActiveMembers() {
        return totalActiveMembers;
    }

    public int getTotalActiveClasses() {
        return totalActiveClasses;
    }

    public int getActiveClassesOnToday() {
        return activeClassesOnToday;
    }

    /**
     * Returns the share of active members who are enrolled, as a percentage. For example, 30
     * enrolled out of 120 active gives 30 / 120 * 100 = 25.0. Zero active members returns 0
     * instead of a float division by zero, which would give NaN or infinity.
     */
    public float getPercentActiveEnrolled() {
        if (totalActiveMembers == 0) {
            return 0;
        }
        return (float) totalEnrolledMembers / (float) totalActiveMembers * 100;
    }

    /**
     * Applies the same formula and zero guard to the previous month's counts.
     */
    public float getPercentActiveEnrolledOnPreMonth() {
        if (totalActiveMemberOnPreMonth == 0) {
            return 0;
        }
        return (float) totalEnrolledMemberOnPreMonth / (float) totalActiveMemberOnPreMonth * 100;
    }

    /**
     * Always true, even when every count is zero.
     */
    @Override
    protected boolean hasData() {
        return true;
    }
}
