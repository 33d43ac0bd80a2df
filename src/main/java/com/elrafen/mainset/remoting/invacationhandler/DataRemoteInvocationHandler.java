/*
 * Invocation handler that wraps each raw response body into a NetworkResponse with status 200, the
 * response headers and the expected return type. For POST and DELETE calls returning neither void
 * nor String, a null or empty body is replaced before wrapping.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import android.text.TextUtils;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.ApiMethod;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Map;

public class DataRemoteInvocationHandler extends RemoteInvocationHandler {
	public DataRemoteInvocationHandler(Class<?> iface) {
		super(iface);
	}
	
	@Override
	protected Object parseResult(Type returnType, String json, com.elrafen.mainset.remoting.base.ApiMethod method, Map<String, String> headers) {
		// An empty POST/DELETE response is replaced by a default status object.
		if (!void.class.equals(returnType) && !String.class.equals(returnType)
				&& TextUtils.isEmpty(json) && (method == com.elrafen.mainset.remoting.base.ApiMethod.POST || method == com.elrafen.mainset.remoting.base.ApiMethod.DELETE))
			json = "{\"statusCode\":0}";

		// The status passed is always HTTP_OK; only the body, headers and return type vary between
		// calls.
		NetworkResponse response = new NetworkResponse(HttpURLConnection.HTTP_OK, json, headers, returnType);
		return response;
	}
}
