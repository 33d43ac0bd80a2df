/*
 * Declares two argument-free POST calls on the service named usasSafeSportService: one returns a
 * boolean team check and the other returns a URL string.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;

@ApiService(name = "usasSafeSportService")
public interface ISafeSportService {
	@EndPoint(uri = "isSafeSportEnabledForMyTeam", method = ApiMethod.POST)
	boolean isSafeSportEnabledForMyTeam();
	@EndPoint(uri = "getSafeSportUrl", method = ApiMethod.POST)
	String getSafeSportUrl();
}
