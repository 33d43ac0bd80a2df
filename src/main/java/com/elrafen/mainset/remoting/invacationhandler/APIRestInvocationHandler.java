/*
 * Remote invocation handler for API-style services in which each interface method becomes an
 * authenticated POST whose prefix is "api/" plus the interface's ApiService name and whose uri is
 * the Java method name. The overrides supply the endpoint, authentication, a content type
 * defaulting to JSON, two identifying request headers, and a body that serializes the call's
 * Param-annotated arguments into one JSON object keyed by their names.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.util.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class APIRestInvocationHandler extends RemoteInvocationHandler {
	
	public APIRestInvocationHandler(Class<?> iface) {
		super(iface);
	}

	@Override
	protected EndPoint getEndPoint(final Method method) {
		// A fresh endpoint is built for each method; it inherits POST, tracing only in debug
		// builds and no session reset from APIEndPoint.
		EndPoint e = new APIEndPoint() {
			@Override
			public String uri() {
				return method.getName();// Uri is the name of method
			}
			
			@Override
			public String prefix() {
				ApiService serviceAnno = iface.getAnnotation(ApiService.class);
				// Without an ApiService annotation the name is empty and the prefix is just
				// "api/".
				String serviceName = serviceAnno != null ? serviceAnno.name() : "";
				return "api/" + serviceName;
			}
		};

		return e;
	}

	@Override
	protected boolean postBody(Annotation arg0) {
		return false;
	}

	@Override
	protected AuthenticatedApi getAuthenticatedApi(Method arg0) {
		// Every method is treated as authenticated, whatever annotations it carries.
		return new APIAuthenticated();
	}
	
	@Override
	protected RequestContentType getRequestContentType(Method method) {
		RequestContentType requestContentTypeAnn = method.getAnnotation(RequestContentType.class);
		// A RequestContentType on the method wins; otherwise the request is JSON.
		return requestContentTypeAnn != null ? requestContentTypeAnn : new ApiRequestContentType();
	}
	
	@Override
	protected void processConnection(HttpURLConnection connection, Method method) {
		ApiService serviceAnn = iface.getAnnotation(ApiService.class);
		String serviceName = serviceAnn != null ? serviceAnn.name() : "";
		// Service "chat" and method "send" give the header value "chat.send".
		String val = serviceName + "." + method.getName();
		connection.addRequestProperty("X-Rio-Entry", val);
		connection.addRequestProperty("X-Client-Platform", "Android");
	}
	
	@Override
	protected void processPostData(StringBuilder postData, Method method, Object[] args) {
		// Clears anything already in the builder so the body holds only this call's JSON.
		postData.setLength(0);
		
		if (args == null || args.length == 0) { // Is the call's parameter list empty ?
			// A call with no arguments sends an empty JSON object.
			postData.append("{}");
			return;
		}
		
		List<Param> apiParams = new ArrayList<Param>();
		Annotation[][] paramAnnotations = method.getParameterAnnotations();
		
		// Param annotations are gathered in parameter order, and parameters without one add
		// nothing.
		for (Annotation[] anns : paramAnnotations) {
			for (Annotation ann : anns) {
				if (ann instanceof Param) {
					apiParams.add((Param) ann);
				}
			}
		}
		
		Gson gson = createSerializingGson();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		// The i-th collected Param is paired with args[i], e.g. (@Param("a") x, @Param("b") y)
		// called with (1, "z") gives {"a":1,"b":"z"} in that order; pairs line up with the
		// arguments only while no unannotated parameter precedes an annotated one.
		for (int i = 0; i < apiParams.size(); i++) {
			data.put(apiParams.get(i).value(), args[i]);
		}
		
		String jsonData = gson.toJson(data);
		
		LogUtil.d("  * API: post data: " + jsonData);
		postData.append(jsonData);
	}
	
	private class ApiRequestContentType implements RequestContentType {

		public Class<? extends Annotation> annotationType() {
			return null;
		}

		public ContentType contentType() {
			return ContentType.JSON;
		}
	}
	
	private class APIAuthenticated implements AuthenticatedApi {
		@Override
		public boolean authenticated() {
			return true;
		}
		
		@Override
		public Class<? extends Annotation> annotationType() {
			return null;
		}
	}
	
	/**
	 * Shared endpoint settings for API calls; prefix is null unless a subclass overrides it.
	 */
	private abstract class APIEndPoint implements EndPoint {
		
		public ApiMethod method() {
			return ApiMethod.POST;// All API requests are 'POST'
		}
		
		public boolean traced() {
			return CoreAppService.BuildConfig.DEBUG;
		}
		
		public Class<? extends Annotation> annotationType() {
			return null;
		}
		
		public abstract String uri();

		public String prefix() {
			return null;
		}
		
		public boolean resetSession() {
			return false;
		}
	}
}
