/*
 * Holds per-member class attendance lists keyed by member id, plus registration settings, and
 * decides whether the attendance tile is empty by checking the dashboard's active members.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDashboardClassAttendance extends HomeDashboardObject {
    private boolean isRegistrable;
    private String registrationUrl;
    private Map<Long, List<DashboardClassAttendance>> practiceCalendarMap;

    /**
     * Creates and keeps an empty map on first read when none was parsed, so callers never get
     * null.
     */
    public Map<Long, List<DashboardClassAttendance>> getPracticeCalendarMap() {
        return practiceCalendarMap == null ? practiceCalendarMap = new HashMap<>() : practiceCalendarMap;
    }

    @Override
    protected boolean hasData() {
        return getPracticeCalendarMap().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.ATTENDANCE;
    }


    /**
     * Empty only when registration is closed and no active member has a non-empty attendance list;
     * the member list comes from the dashboard data held by the GMDashboardManager singleton.
     */
    @Override
    public boolean isEmpty() {
        List<Member> activeMembers = GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers();

        return !isRegistrable && !accountHaveAttendance(activeMembers);
    }

    private boolean accountHaveAttendance(List<Member> activeMembers) {
        for(Member member : activeMembers) {
            // Reads the map through the lazy getter, so it is never null here.
            if (!getPracticeCalendarMap().containsKey((long)member.getId()))
                continue;
            // A key can be present with a null or empty list, which does not count as attendance.
            List<DashboardClassAttendance> list = getPracticeCalendarMap().get((long)member.getId());
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }
}
