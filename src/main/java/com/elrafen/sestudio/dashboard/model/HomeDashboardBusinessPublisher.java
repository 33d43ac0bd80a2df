/*
 * Models the business publisher tile as a list of location contacts plus an onboarding flag, which
 * combine into the setup and connection checks.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.AssociatedContact;

import java.util.List;

public class HomeDashboardBusinessPublisher extends HomeDashboardObject {
    private List<AssociatedContact> locations;

    private boolean isOnboardingSetup;

    public List<AssociatedContact> getLocations() {
        return locations;
    }


    /**
     * Non-null locations count as data, even when the list is empty.
     */
    @Override
    public boolean hasData() {
        return locations != null;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.BUSINESS_PUBLISHER;
    }

    public boolean isLocationEmpty() {
            return locations==null || locations.size()==0;
    }

    public boolean isHasSetup() {
        return isSuccess() && isOnboardingSetup;
    }

    /**
     * True only when the request succeeded, onboarding is set up and at least one location exists.
     */
    public boolean hasConnection(){
        return isHasSetup() && !isLocationEmpty();
    }
}
