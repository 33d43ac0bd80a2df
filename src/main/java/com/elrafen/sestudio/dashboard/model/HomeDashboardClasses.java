/*
 * Holds each member's upcoming classes keyed by member id, along with registration settings, and
 * serves them through the next-event collection interface that the upcoming sessions tile appends.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class HomeDashboardClasses extends HomeDashboardObject implements NextEventCollection {
    private boolean isRegistrable;
    private String registrationUrl;

    private Map<Long, List<DashboardMyNextClass>> memberClassMap = new HashMap<>();

    /**
     * Recreates an empty map if the field is null, so callers never get null.
     */
    public Map<Long, List<DashboardMyNextClass>> getMemberClassMap() {
        return memberClassMap == null ? memberClassMap = new HashMap<>() : memberClassMap;
    }

    @Override
    protected boolean hasData() {
        return getMemberClassMap().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.CLASSES;
    }

    /**
     * Empty only when registration is closed and no active member has a non-empty class list; the
     * members are taken from the GMDashboardManager singleton's dashboard data.
     */
    @Override
    public boolean isEmpty() {
        return !isRegistrable && !accountHasUpcomingClass();
    }

    private boolean accountHasUpcomingClass(List<Member> activeMembers){
        for(Member member : activeMembers) {
            // The cast to long makes the boxed key a Long, the map's key type, because a map with
            // Long keys does not find an equal Integer.
            if (!getMemberClassMap().containsKey((long)member.getId()))
                continue;
            List<DashboardMyNextClass> list = getMemberClassMap().get((long)member.getId());
            if (CollectionUtils.isNotEmpty(list)) {
                return true;
            }
        }
        return false;
    }

    private boolean accountHasUpcomingClass(){
        return accountHasUpcomingClass(GMDashboardManager.getInstance().getDashboardData().getAllActiveMembers());
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    @Override
    public String registrableLink() {
        // The link is null while registration is closed, even if a URL was parsed.
        return isRegistrable ? registrationUrl : null;
    }

    @Override
    public boolean getHasData() {
        // Exposes the protected hasData check through the interface.
        return this.hasData();
    }

    @Override
    public List<DashboardMyNextClass> getSessionById(long memberId) {
        return this.memberClassMap.get(memberId);
    }
}
