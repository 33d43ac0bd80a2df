/*
 * Declares one traced POST call, getSportType, on the teamInfoService service; it takes no
 * parameters and returns a String.
 */
package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;

@ApiService(name = "teamInfoService")
public interface ITeamService {
    @EndPoint( method = ApiMethod.POST, uri = "getSportType", traced = true)
    String getSportType();
}
