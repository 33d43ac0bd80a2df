/*
 * Remote API service contract, named userDashboardService, that narrows the inherited
 * loadAllDashboardData to return GMDashboardData.
 */
package com.elrafen.sestudio.dashboard.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.sestudio.dashboard.model.GMDashboardData;

@ApiService(name = "userDashboardService")
public interface IUserDashboardService extends com.elrafen.dashboard.services.IUserDashboardService {
    GMDashboardData loadAllDashboardData();
}
