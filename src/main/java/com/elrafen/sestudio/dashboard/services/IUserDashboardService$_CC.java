/*
 * Static helper that calls loadAllDashboardData on the given service instance and returns its
 * result.
 */
package com.elrafen.sestudio.dashboard.services;

import com.elrafen.dashboard.model.DashboardData;

public final class IUserDashboardService$_CC {
    public static DashboardData $default$loadAllDashboardData(IUserDashboardService _this) {
        return _this.loadAllDashboardData();
    }
}
