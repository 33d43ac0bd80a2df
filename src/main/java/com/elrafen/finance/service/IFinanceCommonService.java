/*
 * Declares one authenticated POST call to cmsService/autoPaySetupRequired, under the api prefix,
 * that asks whether auto-pay setup is required.
 */
package com.elrafen.finance.service;

import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.net.HttpURLConnection;

public interface IFinanceCommonService {

	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	@AuthenticatedApi
	@EndPoint(method = ApiMethod.POST, uri = "cmsService/autoPaySetupRequired", prefix = "api")
	@RequestContentType(contentType = ContentType.JSON)
	Boolean autoPaySetupRequired(@Param(name = "", postBody = true) String autoPaySetupReq);

}
