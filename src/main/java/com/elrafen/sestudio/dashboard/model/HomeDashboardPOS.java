/*
 * Point-of-sale dashboard card model that holds the admin type, the team initialization flag, the
 * store locations and the product count, and derives a default location and a readiness check from
 * them; hasData always reports data.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

import lombok.Getter;

public class HomeDashboardPOS extends HomeDashboardObject {
    @Override
    public HomeDashboardType getType() {
        return  HomeDashboardType.POS;
    }

    @Getter
    private String adminType;
    @Getter
    private boolean isPOSInitializedForTeam;
    @Getter
    private KDashboardTeamLocations teamStoreLocations;
    /**
     * Takes the id of the first element of the result array; with zero locations it returns 0
     * instead.
     */
    public long getDefaultLocationId(){
        if (teamStoreLocations.getCount() > 0) {
            return teamStoreLocations.getResult()[0].getId();
        }
        return 0;
    }
    @Getter
    private int productItemCount;
    /**
     * Ready only when all four conditions hold, and the null check runs before getCount.
     */
    public boolean isPOSFullySetup(){
        return productItemCount > 0 && isPOSInitializedForTeam && teamStoreLocations != null && teamStoreLocations.getCount() > 0;
    }

    @Override
    protected boolean hasData() {
        return true;
    }
}
