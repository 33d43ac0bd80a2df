/*
 * Remote service contract that returns all home dashboard data in a single call.
 */
package com.elrafen.dashboard.services;

import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "userDashboardService")
public interface IUserDashboardService {
    DashboardData loadAllDashboardData();
}
