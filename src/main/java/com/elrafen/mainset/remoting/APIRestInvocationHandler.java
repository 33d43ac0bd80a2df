/*
 * Adapts RemoteInvocationHandler so that every method of a service interface becomes an
 * authenticated POST with a JSON body. The endpoint takes its prefix from "api/" plus the
 * interface's @ApiService name and its uri from the method name. The same service and method names
 * form the X-Rio-Entry header. The body is one JSON object keyed by each parameter's @Param value.
 * The small inner classes stand in for annotations, so the base handler can read these fixed
 * settings without any annotations on the methods.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;

public class APIRestInvocationHandler extends RemoteInvocationHandler  {

	public APIRestInvocationHandler(Class<?> iface) {
		super(iface);
	}

	@Override
	protected EndPoint getEndPoint(final Method method) {
		return new APIEndPoint() {

			@Override
			public String prefix() {
				// A missing @ApiService gives the prefix "api/" with no service name.
				ApiService apiService = iface.getAnnotation(ApiService.class);
				String serviceName = apiService != null ? apiService.name() : "";
				return "api/" + serviceName;
			}

			@Override
			public String uri() {
				return method.getName();
			}
		};
	}

	@Override
	protected void processConnection(HttpURLConnection conn, Method method) {
		ApiService apiService = iface.getAnnotation(ApiService.class);
		String serviceName = apiService == null ? "" : apiService.name();
		String entry = serviceName + "." + method.getName();
		conn.addRequestProperty("X-Rio-Entry", entry);
		conn.addRequestProperty("X-Client-Platform", "Android");
	}

	@Override
	protected void processPostData(StringBuilder postData, Method method, Object[] args) {
		// Clears anything the builder already holds, so the body is exactly the JSON produced
		// here.
		postData.setLength(0);

		if (args != null && args.length > 0) {
			//add args
			Param[] params = new Param[args.length];
			int index = 0;
			// The n-th @Param found, scanning parameters in order, is paired with args[n], so each
			// parameter is expected to carry exactly one @Param.
			for (Annotation[] annotations : method.getParameterAnnotations()) {
				for (Annotation annotation : annotations) {
					if (annotation instanceof Param) {
						params[index++] = (Param) annotation;
					}
				}
			}

			Gson gson = createSerializingGson();

			// LinkedHashMap keeps parameter order in the JSON. For example, params "team" and
			// "limit" with args ("t1", 10) produce {"team":"t1","limit":10}.
			HashMap<String, Object> map = new LinkedHashMap<String, Object>();

			for(int i = 0; i < params.length; i++){
				map.put(params[i].value(), args[i]);
			}

			String jsonString = gson.toJson(map);
			LogUtil.d("  * API: post data: " + jsonString);
			postData.append(jsonString);
		} else {
			// A method with no arguments still sends an empty JSON object rather than an empty
			// body.
			postData.append("{}");
		}

	}

	@Override
	protected RequestContentType getRequestContentType(Method method) {
		return new ApiRequestContentType();
	}

	@Override
	protected AuthenticatedApi getAuthenticatedApi(final Method method) {
		return new APIAuthenticated();
	}

	@Override
	protected boolean postBody(Annotation restAnnotation) {
		return false;
	}

	/**
	 * Defaults shared by every endpoint here: POST, no session reset and no tracing. Subclasses
	 * supply uri(), and the one in getEndPoint also overrides prefix().
	 */
	private abstract class APIEndPoint implements EndPoint {

		@Override
		public Class<? extends Annotation> annotationType() {
			return null;
		}

		@Override
		public String prefix() {
			return null;
		}

		@Override
		public boolean resetSession() {
			return false;
		}

		@Override
		public boolean traced() {
			return false;
		}

		@Override
		public ApiMethod method() {
			return ApiMethod.POST;
		}

		@Override
		public abstract String uri();

	}

	private class ApiRequestContentType implements RequestContentType {

		@Override
		public Class<? extends Annotation> annotationType() {
			return null;
		}

		@Override
		public ContentType contentType() {
			return ContentType.JSON;
		}
	}

	/**
	 * Marks every call through this handler as authenticated; no per-method setting is consulted.
	 */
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
}
