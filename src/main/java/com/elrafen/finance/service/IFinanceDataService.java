/*
 * Declares three authenticated JSON POST calls under the api prefix: listing payment
 * verifications, processing a point-of-sale payment and making a payment. Each sends its single
 * argument as the whole request body and returns the raw NetworkResponse, so reading the result is
 * left to the caller.
 */
package com.elrafen.finance.service;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.request.JSONStringParam;

import org.json.JSONObject;

import java.net.HttpURLConnection;

@Api(uri = "api")
@AuthenticatedApi
public interface IFinanceDataService {
	
	@EndPoint(method = ApiMethod.POST, uri = "stripeIntegrationService/getPaymentVerificationList")
	@RequestContentType(contentType = ContentType.JSON)
	NetworkResponse getPaymentVerificationList(@Param(name = "", postBody = true) JSONStringParam filter);
	
	@EndPoint(method = ApiMethod.POST, uri = "posService/processPayment")
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	@RequestContentType(contentType = ContentType.JSON)
	NetworkResponse processPosPayment(@Param(name = "", postBody = true) JSONObject posPayment);
	
	/**
	 * Only this endpoint sets traced = true.
	 */
	@EndPoint(method = ApiMethod.POST, traced = true, uri = "financeService/makePayment")
	@Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
	@RequestContentType(contentType = ContentType.JSON)
	NetworkResponse makePayment(@Param(name = "", postBody = true) JSONObject payment);
}
