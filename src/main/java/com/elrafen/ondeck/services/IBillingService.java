/*
 * Declares authenticated billing calls under rest/ondeck, each scoped to one account through the
 * $accountId path placeholder that matches the accountId parameter. Items and payments on the
 * current invoice are added with POST and removed with DELETE on the same paths, while refunds and
 * invoice sending have their own paths. Every call maps a 400 Bad Request to BaseException. The
 * JSONStringParam has an empty name and postBody set, so it forms the whole request body.
 */
package com.elrafen.ondeck.services;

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
import com.elrafen.ondeck.entities.Billing;
import java.net.HttpURLConnection;

@Api(uri = "rest/ondeck")
@AuthenticatedApi
public interface IBillingService {
	/**
	 * Posts the JSON body to the current invoice's items path and returns the resulting Billing.
	 */
	@EndPoint(uri = "accounts/$accountId/invoices/current/items", method = ApiMethod.POST)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	Billing createNewInvoice(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	/**
	 * Shares its path with createNewInvoice, and only the DELETE method sets it apart. Deletes
	 * return a String where the adding calls return a Billing.
	 */
	@EndPoint(uri = "accounts/$accountId/invoices/current/items", method = ApiMethod.DELETE)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	String deleteInvoice(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	@EndPoint(uri = "accounts/$accountId/invoices/current/payments", method = ApiMethod.POST)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	Billing createNewPayment(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	@EndPoint(uri = "accounts/$accountId/invoices/current/payments", method = ApiMethod.DELETE)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	String deletePayment(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	@EndPoint(uri = "accounts/$accountId/invoices/current/payments", method = ApiMethod.POST)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	Billing editPayment(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	@EndPoint(uri = "accounts/$accountId/invoices/payment/refund", method = ApiMethod.POST)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	Billing refundPayment(@Param(name = "accountId") int accountId, @Param(name = "", postBody = true) JSONStringParam param);
	
	/**
	 * A GET with no body, though still tagged as JSON; the account id in the path is the only
	 * input it sends.
	 */
	@EndPoint(uri = "accounts/$accountId/invoices/current/send", method = ApiMethod.GET)
	@Error(code = HttpURLConnection.HTTP_BAD_REQUEST, clazz = BaseException.class)
	@RequestContentType(contentType = ContentType.JSON)
	Billing sendInvoice(@Param(name = "accountId") int accountId);
	
}
