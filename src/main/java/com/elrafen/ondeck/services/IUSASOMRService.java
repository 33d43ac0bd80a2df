/*
 * Declares two calls on the service named usasOMRService: a GET boolean connection check, and a
 * registration-link lookup that takes a RegistrationContextRequest as its context parameter.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.entities.RegistrationContextRequest;
import java.net.HttpURLConnection;

@ApiService(name = "usasOMRService")
public interface IUSASOMRService {
	@EndPoint(uri = "isOMRConnectedForMyTeam", method = ApiMethod.GET)
	boolean isOMRConnectedForMyTeam();
	/**
	 * Status 400 is declared to map to BaseException.
	 */
	@com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	String getRegistrationLink(@Param("context") RegistrationContextRequest context);
}
