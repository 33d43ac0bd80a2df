/*
 * Declares two POST calls under the "api" base path, with the annotations marking both as
 * authenticated and traced. Each call sends a JSON object as the whole request body with a Cookie
 * header supplied by the caller, and returns the raw NetworkResponse for the caller to parse.
 */
package com.elrafen.payment.service;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Header;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;

import org.json.JSONObject;

@Api(uri = "api")
@AuthenticatedApi
public interface IAsyncWorkerManager {
    @EndPoint(method = ApiMethod.POST, uri = "asyncWorkerManager/getWorkerState", traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse getWorkerState(@Param(name = "", postBody = true) JSONObject signalrConnectionIdObj,
                                   @Header(key = "Cookie", value = "") String cookieVal);

    @EndPoint(method = ApiMethod.POST, uri = "asyncWorkerManager/replyMessageRequest", traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse replyMessageRequest(@Param(name = "", postBody = true) JSONObject requestWorkerInfoObj,
                                        @Header(key = "Cookie", value = "") String cookieVal);
}
