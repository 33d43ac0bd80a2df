/*
 * Turns calls on an annotated interface into HTTP requests through a dynamic proxy. invoke reads
 * the method's EndPoint, authentication, content-type and Param annotations, and from them builds
 * the URL, query string, form fields, multipart parts or JSON body. It sends the request and
 * parses the reply with a shared Gson into the method's generic return type. Error replies become
 * exceptions named by Error annotations or a plain BaseException, and an invalid-token reply also
 * posts an EventBus event. Static state shared by every handler holds two lazily built Gson
 * instances, a session clock that limits the "last in" ping, and a flag toggled by the proxy
 * setup.
 */
package com.elrafen.mainset.remoting;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.Cachable;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Errors;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.remoting.base.JsonBody;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.base.RootSerialize;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.remoting.serializer.ContentItemModelDeserializer;
import com.elrafen.mainset.service.exception.PermissionDeniedException;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.managers.TUApplication;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RemoteInvocationHandler implements InvocationHandler {
	public static final String X_AUTH_TOKEN = "X-Auth-Token";
	public static final String X_CLIENT_PLATFORM = "X_Client_Platform";
	public static final String X_CLIENT_PLATFORM_2 = "X-Client-Platform";
	public static final String PROXY_URL = "PROXY_URL";
	public static final String UTF_8 = "UTF-8";
	public static final String X_TU_TEAM = "X-TU-Team";
	public static final String TIME_SEPARATOR = "@@Time$$";

	public static interface IProgressWatcher {
		public void progressed(float percent);
	}

	protected Class<?> iface = null;
	private AuthenticatedApi defaultAuthenticated;
	/**
	 * Default path segment taken from the interface's Api annotation; used only when an EndPoint
	 * has an empty prefix.
	 */
	String prefixUri = "";
	/**
	 * Static, so one flag is shared by all handlers: set by doTrustToCertificates when a proxy is
	 * in use and cleared by revertTrusted when it is not.
	 */
	private static Boolean doTrusted = false;

	/**
	 * Interface-level annotations are read once here, so later changes to them are not seen by an
	 * existing handler.
	 */
	public RemoteInvocationHandler(Class<?> i) {
		iface = i;

		Api api = iface.getAnnotation(Api.class);
		if (api != null)
			prefixUri = api.uri();

		defaultAuthenticated = iface.getAnnotation(AuthenticatedApi.class);

		// setFollowRedirects is a process-wide HttpURLConnection default; invoke can still turn
		// redirects off for a single connection.
		HttpURLConnection.setFollowRedirects(true);
	}

	/**
	 * Used only by the deserializing Gson and only for serialization, so fields marked Exclude are
	 * still filled when JSON is read.
	 */
	private static class AnnotationExclusionStrategy implements
			ExclusionStrategy {
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		public boolean shouldSkipField(FieldAttributes f) {
			return f.getAnnotation(Exclude.class) != null;
		}
	}

	/**
	 * Unlike requiring Expose on every field, this skips only fields whose Expose sets serialize
	 * to false; fields without the annotation are still written.
	 */
	private static class SerializationExposureStrategy implements ExclusionStrategy {
		@Override
		public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			Expose expose = fieldAttributes.getAnnotation(Expose.class);
			if (expose == null) return false;
			return !expose.serialize();
		}

		@Override
		public boolean shouldSkipClass(Class<?> aClass) {
			return false;
		}
	}
	private static Gson gSon = null;
	/**
	 * Built once and cached in a static field, so adapters registered with CoreAppService after the
	 * first call never reach this instance. The application's adapters are registered after the
	 * built-in ones.
	 */
	public static Gson createDeserializeGson() {
		if (gSon == null) {
			GsonBuilder builder = new GsonBuilder()
					.addSerializationExclusionStrategy(
							new AnnotationExclusionStrategy())
					.registerTypeAdapter(
							SavedFilterRequest.SavedFilterRequestValue.class,
							new SavedFilterRequestValueStrategy())
					.registerTypeAdapter(Date.class, new DateTypeAdapter())
					.registerTypeAdapter(ContentItemBaseModel.class, new ContentItemModelDeserializer())
					.registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter());

			// Every type adapter registered with CoreAppService is added after the built-in ones,
			// and the builder hook below runs last, just before create.
			Map<Type, Object> deserializationMap = CoreAppService
					.getInstance().getRegisteredJSONDeserialization();
			for (Map.Entry<Type, Object> entry : deserializationMap
					.entrySet()) {
				builder.registerTypeAdapter(entry.getKey(), entry.getValue());
			}

			CoreAppService.getInstance().additionalConfigGsonBuilder(builder);
			gSon = builder.create();
		}
		return gSon;
	}
	private static Gson serializingGson = null;

	/**
	 * Builds the Gson used for request bodies. It differs from the deserializing one: it uses the
	 * Expose strategy, adds the AccountDetail adapter, lacks the ContentItemBaseModel deserializer
	 * and skips the builder hook.
	 */
	public static Gson createSerializingGson() {
		if (serializingGson == null) {
			GsonBuilder builder = new GsonBuilder().addSerializationExclusionStrategy(new SerializationExposureStrategy())
					.registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class, new SavedFilterRequestValueStrategy())
					.registerTypeAdapter(Date.class, new DateTypeAdapter())
					.registerTypeAdapter(AccountDetail.class, new AccountDetailTypeAdapter())
					.registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter());
			Map<Type, Object> deserializationMap = CoreAppService
					.getInstance().getRegisteredJSONDeserialization();
			for (Map.Entry<Type, Object> entry : deserializationMap
					.entrySet()) {
				builder.registerTypeAdapter(entry.getKey(), entry.getValue());
			}
			serializingGson = builder.create();
		}

		return serializingGson;
	}

	/**
	 * 6 * 60 * 60 * 1000 = 21,600,000 ms, the least gap between two "last in" pings.
	 */
	private static final long SESSION_TIMEOUT = 6 * 60 * 60 * 1000;//6 hours

	/**
	 * Posts to the logLastIn endpoint with only the session token and platform headers and no
	 * body; it goes through attachProxy, so the proxy preference applies here too.
	 */
	private void sendLastIn() throws Exception {
		String sessionToken = LocalDataManager.getInstance().getSessionToken();
		String urlStr = ServiceFactory.URL + "/rest/ondeck/account/logLastIn";
		URL url = new URL(urlStr);
		HttpURLConnection conn = null;
		try {
			conn = attachProxy(url);
			conn.setRequestMethod("POST");
			conn.setRequestProperty(X_CLIENT_PLATFORM, "android");
			conn.setRequestProperty(X_AUTH_TOKEN, sessionToken);
			conn.setRequestProperty("Content-Type", "application/json");

			// Reading the response code is what makes HttpURLConnection actually send the request;
			// the code itself is ignored.
			conn.getResponseCode();

		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Pings only when a token exists and initNewSession has run. The clock moves only when a ping
	 * is sent, so the gap counts from the last ping, not the last call. Example: ping at T; a call
	 * at T+5h sends nothing; a call at T+6h+1ms pings and the clock becomes that time.
	 */
	private void onAPICalled(Method method, Object[] args) {
		if (StringUtils.isBlank(LocalDataManager.getInstance().getSessionToken())) return;
		if (!sessionStarted) return;

		Date now = new Date();
		boolean send = false;
		if (lastSessionActivityAt == null || now.getTime() > lastSessionActivityAt.getTime() + SESSION_TIMEOUT) {
			send = true;
			lastSessionActivityAt = now;
		}

		if (send) {
			try {
				sendLastIn();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private static Date lastSessionActivityAt = null;
	private static boolean sessionStarted = false;
	/**
	 * Clearing the clock makes the next API call ping at once; invoke also calls this after an
	 * endpoint marked resetSession succeeds.
	 */
	public static void initNewSession() {
		lastSessionActivityAt = null;
		sessionStarted = true;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		// Any failure in the ping is printed and swallowed, so it never stops the actual request.
		try {
			onAPICalled(method, args);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		LogUtil.d("API: invoking " + method.getDeclaringClass().getName()
				+ "." + method.getName() + "("
				+ (args != null ? args.length : 0) + ")");

		String baseUrl = ServiceFactory.URL;

		EndPoint endPoint = getEndPoint(method);
		if (endPoint == null)
			throw new RuntimeException("EndPoint is null");

		AuthenticatedApi authenticated = getAuthenticatedApi(method);
		// only an annotation on the method itself enables the invalid token handling below
		boolean methodAuthenticated = authenticated != null;
		// Falls back to the interface-level annotation, but methodAuthenticated stays false in
		// that case.
		if (authenticated == null)
			authenticated = defaultAuthenticated;
		String token = "";
		if (authenticated != null) {
			token = LocalDataManager.getInstance().getSessionToken();

			// A blank token is only an error when the interface lacks NonAuthenticatedApi; with
			// that annotation the request goes out without a token header.
			if (StringUtils.isBlank(token)
					&& (iface.getAnnotation(NonAuthenticatedApi.class) == null)) {
				throw new BaseException("Required Login API: "
						+ method.getName());
			}
		}

		LogUtil.d("  * API: token present = " + StringUtils.isNotBlank(token));

		RequestContentType reqContentType = getRequestContentType(method);

		// Requests without RequestContentType default to form URL encoding.
		ContentType contentType = reqContentType == null ? ContentType.FORM_URL_ENCODED : reqContentType.contentType();

		LogUtil.d("  * API: token present = " + StringUtils.isNotBlank(token) + "  contentType = "
				+ contentType);

		ApiMethod apiMethod = endPoint.method();
		String uri = prefixUri;
		// An EndPoint prefix replaces the interface path. Example: base B, Api uri "v1", EndPoint
		// uri "items/$id" and no prefix give B + "/v1/items/$id".
		String path = endPoint.prefix().length() > 0 ? endPoint.prefix() : uri;
		String ru = baseUrl + "/" + path
				+ "/" + endPoint.uri();

		LogUtil.d("  * API: URL = " + ru);

		Annotation[][] annotations = method.getParameterAnnotations();
		List<Annotation> prams = new ArrayList<Annotation>();

		boolean isMultiPartRequest = ContentType.FORM_MULTIPART.equals(contentType);

		Map<String, Param> dicParams = new HashMap<String, Param>();
		Param p = null;
		Annotation pb = null;
		// A Param marked postBody is kept apart, the last one seen winning, unless the request is
		// multipart, where it is treated like any other field. args[i] is later matched to prams
		// by index, so the body parameter must be last and every earlier parameter must carry a
		// Param.
		for (Annotation[] as : annotations) {
			for (Annotation a : as) {
				if (a instanceof Param) {
					p = (Param) a;
					LogUtil.d("  * API: Got param " + p.name());
					if (p.postBody() && !isMultiPartRequest) {
						pb = a;
					} else
						prams.add(a);

					// Name lookup used by the multipart writer to find each field's Param again.
					dicParams.put(p.name(), (Param) a);
				}
			}
		}
		Map<String, Object> finalParams = new HashMap<String, Object>();
		Cachable cache = method.getAnnotation(Cachable.class);
		String cacheKey = null;
		if (cache != null) {
			// The key joins the interface name, method name and every encoded argument, e.g.
			// "Foo#get$id:42"; here it is only logged.
			cacheKey = iface.getSimpleName() + "#" + method.getName();
		}
		boolean isPostBody = postBody(pb);
		for (int i = 0; i < prams.size(); i++) {
			Param param = (Param) prams.get(i);
			Object item = args[i];
			String key = param.name();
			// The value is URL-encoded for path use; collections are first joined with commas and
			// null becomes "".
			String o = item == null ? "" : URLEncoder.encode(
					getString(item), UTF_8);
			if (cache != null)
				cacheKey += "$" + key + ":" + o;

			// A "$name" placeholder in the URL takes the encoded value, e.g. key "id" with 42
			// turns items/$id into items/42, and the value is then not sent as a parameter.
			if (ru.contains("$" + key))
				ru = ru.replace("$" + key, o);
			else if (param.split() && (item instanceof Collection)) {
				finalParams.put(key, item);
			} else {
				if (isMultiPartRequest) {
					finalParams.put(key, item);
				} else {
					finalParams.put(key, item == null ? "" : getString(item));
				}
			}
		}

		if (cacheKey != null) {
			LogUtil.d("  * API: cacheKey = " + cacheKey);
		}

		StringBuilder params = new StringBuilder();
		int paramCount = finalParams.size();
		LogUtil.d("  * API: paramCount = " + paramCount + " post body " + isPostBody);
		File file = null;
		// Query or form string built from a HashMap, so parameter order is not fixed. Example:
		// split tags [a, b] give "tags=a&tags=b"; unsplit values have already been joined to "a,b"
		// and encode to "tags=a%2Cb".
		if (!isPostBody && paramCount > 0 && !isMultiPartRequest) {
			for (Map.Entry<String, Object> entry : finalParams.entrySet()) {
				if (entry.getValue() instanceof Collection) {
					Collection<?> c = (Collection<?>) entry.getValue();
					for (Object item : c) {
						if (params.length() != 0)
							params.append('&');
						params.append(URLEncoder.encode(entry.getKey(), UTF_8));
						params.append('=');
						params.append(URLEncoder.encode(getString(item), UTF_8));
					}
				} else {
					if (params.length() != 0)
						params.append('&');
					params.append(URLEncoder.encode(entry.getKey(), UTF_8));
					params.append('=');
					params.append(URLEncoder.encode(entry.getValue().toString(), UTF_8));
				}

			}
		} else if (isPostBody) {
			// The body always comes from the last argument: a File is sent raw, a class marked
			// JsonBody sends its toString, null sends "{}", and anything else is serialized with
			// the serializing Gson.
			Object lastParam = args[args.length - 1];
			JsonBody jsonBodyAnnotation = lastParam == null ? null : lastParam.getClass().getAnnotation(JsonBody.class);
			String postBodyText = null;
			if (lastParam instanceof File) {
				file = (File) lastParam;
			} else if (jsonBodyAnnotation != null) {
				postBodyText = lastParam.toString();
			} else {
				RootSerialize annotation = lastParam == null ? null : lastParam.getClass().getAnnotation(RootSerialize.class);
				if (lastParam == null) postBodyText = "{}";
				else postBodyText = createSerializingGson().toJson(lastParam);
				// Wraps the JSON in a root key; with an empty name, a class Foo gives "{foo:
				// {...}}", with the root name left unquoted.
				if (annotation != null && annotation.includeRoot()) {
					String rootName = annotation.name();
					if (rootName.length() == 0) rootName = lastParam.getClass().getSimpleName().toLowerCase();
					postBodyText = String.format("{%s: %s}", rootName, postBodyText);
				}
			}

			// The body text goes into the same builder that is later written as the request body;
			// a File is handled separately through the file variable.
			if (postBodyText != null) {
				LogUtil.d("  * API: post data: " + postBodyText);
				params.append(postBodyText);
			} else if (file != null) {
				LogUtil.d("  * API: post file: " + file.getAbsolutePath());
			}
		}

		Calendar cal = Calendar.getInstance();
		long t1 = cal.getTimeInMillis();
		// For GET the parameters join the URL. Example: ru B/x with "a=1" gives B/x?a=1; ru
		// B/x?y=2 gives B/x?y=2&a=1; with no parameters and no "?", a bare "?" is appended. Other
		// methods send them as the body.
		URL url = new URL(apiMethod == ApiMethod.GET ? (ru + (ru
				.contains("?") ? (params.length() > 0 ? "&" : "") : "?") + params.toString()) : ru);

		String relUrl = Utils.getRelativeUrlPath(url.toString());

		LogUtil.d("  * API: final " + apiMethod.toString() + " " + url);

		// The hook runs after the URL is fixed, so changes to the builder only reach the body of
		// non-GET requests.
		processPostData(params, method, args);
		HttpURLConnection conn = null;
		InputStream is = null;
		Object res = null;
		try {
			conn = attachProxy(url);
			conn.setRequestMethod(apiMethod.toString());

			// Error annotations inside an Errors container are flattened; other method annotations
			// are added too and are filtered out by type where the list is read.
			List<Annotation> errors = new ArrayList<Annotation>();

			Annotation[] as = method.getAnnotations();
			for (Annotation a : as) {
				if (a instanceof Errors) {
					Errors es = (Errors) a;
					errors.addAll(Arrays.asList(es.value()));
				} else
					errors.add(a);
			}

			boolean isAllowRedirect = true;
			com.elrafen.mainset.remoting.base.Error error;
			// If any declared error is 301 or 302, redirects are off for this connection so that
			// status reaches the error mapping instead of being followed.
			for (Annotation a : errors) {
				if (a instanceof com.elrafen.mainset.remoting.base.Error) {
					error = (com.elrafen.mainset.remoting.base.Error) a;
					if (error.code() == HttpURLConnection.HTTP_MOVED_PERM || error.code() == HttpURLConnection.HTTP_MOVED_TEMP)
						isAllowRedirect = false;
				}
			}

			if (token.length() > 0) {
				conn.setRequestProperty(X_AUTH_TOKEN, token);
			}
			if (CacheDataManager.getTeamAlias() != null && CacheDataManager.getTeamAlias().length() > 0) {
				conn.setRequestProperty(X_TU_TEAM, CacheDataManager.getTeamAlias());
			}

			conn.setInstanceFollowRedirects(isAllowRedirect);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("timezone", TimeZone.getDefault().getID());
			conn.setRequestProperty("X-Rio-Client-TimeZone", TimeZone.getDefault().getID());
			conn.setRequestProperty(X_CLIENT_PLATFORM, "android");
			conn.setRequestProperty("User-Agent", CoreAppService.getInstance().getUserAgentString());
			// The subclass hook runs after the standard headers and before any body is written, so
			// it can still override headers.
			processConnection(conn, method);

			if (apiMethod != ApiMethod.GET) {
				// A DELETE with an empty builder sends no body and does not enable output.
				boolean emptyBody = apiMethod == ApiMethod.DELETE && TextUtils.isEmpty(params);
				if (emptyBody) {
					conn.setDoOutput(false);
				} else {
					conn.setDoOutput(true);
				}
				conn.setRequestProperty("Content-Type",
						contentType.getTypeName());
				// Multipart path: the "@watcher" entry becomes the progress watcher and is not
				// sent, null values are skipped, Files become file parts, split collections become
				// repeated fields, and the rest use toString.
				if (isMultiPartRequest) {
					MultipartUtility multipartUtility = new MultipartUtility(conn, UTF_8);
					com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler.IProgressWatcher progressWatcher = (com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler.IProgressWatcher) finalParams.get("@watcher");
					multipartUtility.setProgressWatcher(progressWatcher);
					for (Map.Entry<String, Object> entry : finalParams.entrySet()) {
						if ("@watcher".equals(entry.getKey()))
							continue;
						Object value = entry.getValue();
						if (value == null) {
							LogUtil.d("  * API: skipping " + entry.getKey());
							continue;
						}
						
						p = dicParams.get(entry.getKey());
						if (value instanceof File) {
							File f = (File) value;
							multipartUtility.addFilePart(p.name(), f);
						} else {
							if (value instanceof Collection<?> && p.split()) {
								Collection<?> c = (Collection<?>) value;
								for (Object item : c) {
									multipartUtility.addFormField(p.name(),getString(item));
								}
							} else
								multipartUtility.addFormField(p.name(),value==null?"":value.toString());
						}
					}
					multipartUtility.finish();
				} else {
					// The file is read whole into memory, and Content-Length is set from the byte
					// count, or "0" when there is no body.
					byte data[] = null;
					if (emptyBody) {
						// a DELETE without parameters sends no body
					} else if (file != null) {
						data = IOUtils.toByteArray(new FileInputStream(file));
					} else {
						data = params.toString().getBytes(UTF_8);
					}
					conn.setRequestProperty("Content-Length", data == null ? "0" : String.valueOf(data.length));
					Map<String, List<String>> propMap = conn.getRequestProperties();
					// Logs every request header with the auth token masked as "***".
					for (String key : propMap.keySet()) {
						LogUtil.d("  * API: requestProperty " + key + ", "
								+ (X_AUTH_TOKEN.equalsIgnoreCase(key) ? "***" : conn.getRequestProperty(key)));
					}
					if (data != null) {
						OutputStream os = conn.getOutputStream();
						os.write(data);
						IOUtils.closeQuietly(os);
					}
				}
			}

			int responseCode = conn.getResponseCode();
			LogUtil.d("  * API: Response code " + responseCode);

			// Elapsed time runs from before the URL was built until the response code arrived, so
			// it includes body upload.
			long ttl = Calendar.getInstance().getTimeInMillis() - t1;

			if (responseCode >= 200 && responseCode < 300) {
				// Team time-zone headers from every successful reply are stored in global
				// application state.
				TUApplication.setTeamTimeZoneName(conn.getHeaderField("X-TU-TeamTZ"));
				TUApplication.setTeamTimeZoneOffset(conn.getHeaderField("X-TU-TeamCurrentZO"));
				is = conn.getInputStream();
			} else {

				// The first Error whose code matches is thrown. Its class needs a public String
				// constructor and must be a BaseException. The message comes from the JSON body's
				// "reason", then "error", then "message", else the HTTP reason phrase, and
				// httpCode is -1 unless the body gives one. If the body cannot be read or parsed,
				// those defaults stay and the JSON extra is null.
				for (Annotation a : errors) {
					if (!(a instanceof com.elrafen.mainset.remoting.base.Error))
						continue;
					error = (com.elrafen.mainset.remoting.base.Error) a;
					if (error.code() == responseCode) {
						Class<?> c = error.clazz();
						Constructor<?> con = c
								.getConstructor(new Class[]{String.class});
						String errMsg = conn.getResponseMessage();
						int httpCode = -1;
						JSONObject obj = null;

						try {
							String encoding = conn.getHeaderField("Content-Encoding");
							InputStream err = conn.getErrorStream();
							if ("gzip".equalsIgnoreCase(encoding)) {
								err = new GZIPInputStream(err);
							}
							String errorMsg = IOUtils.toString(err);
							LogUtil.d("  * API: Response errorMsg " + errorMsg);
							obj = new JSONObject(errorMsg);
							if (obj.has("reason")) {
								errMsg = obj.getString("reason");
							} else if (obj.has("error")) {
								errMsg = obj.getString("error");
							} else if (obj.has("message")) {
								errMsg = obj.getString("message");
							}
							if (obj.has("httpCode")) {
								httpCode = obj.getInt("httpCode");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						BaseException ex = (BaseException) con.newInstance(errMsg);
						ex.setExtra(obj);
						ex.setHttpCode(httpCode);
						String location = conn.getHeaderField("Location");
						System.out.printf("Location: '%s'\n", location);
						ex.parseHeaders(conn.getHeaderFields());
						throw ex;
					}
				}

				// A 404 is reported to analytics as a server timeout.
				if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
					CoreAppService.getInstance().sendGoogleAnalyticsServerTimeOut(url.toString(), relUrl);
				}

				// Only for methods with their own AuthenticatedApi: on 400, 401, 403 or 409 the
				// body is checked for "Permission denied" or "Invalid token" in reason, or
				// "NotLoggedIn" in role. A match posts an InvokeEvent with the proxy, method,
				// arguments and code, so a listener can act on the failed call.
				if (methodAuthenticated
						&& (responseCode == HttpURLConnection.HTTP_FORBIDDEN ||
						responseCode == HttpURLConnection.HTTP_CONFLICT ||
						responseCode == HttpURLConnection.HTTP_BAD_REQUEST ||
						responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)) {
					try {
						String contentEncoding = conn.getHeaderField("Content-Encoding");
						InputStream err = conn.getErrorStream();
						if ("gzip".equalsIgnoreCase(contentEncoding)) {
							err = new GZIPInputStream(err);
						}
						String result = IOUtils.toString(err);
						JSONObject obj = new JSONObject(result);
						boolean permissionDenied = false;
						if (obj.has("reason") && (obj.getString("reason").contains("Permission denied")
								|| obj.getString("reason").contains("Invalid token"))) {
							permissionDenied = true;
						} else if (obj.has("role") && obj.getString("role").contains("NotLoggedIn")) {
							permissionDenied = true;
						}

						if (permissionDenied) {
							InvokeEvent event = new InvokeEvent("invalid_token");
							event.setProxy(proxy);
							event.setMethod(method);
							event.setArgs(args);
							event.setErrorCode(responseCode);
							EventBus.getDefault().post(event);
							throw new PermissionDeniedException(conn.getResponseMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if (responseCode >= 500) {
					CoreAppService.getInstance().sendGoogleAnalyticsServerError(url.toString(), relUrl, String.valueOf(responseCode));
				}
				// Generic failure message is the code and reason phrase, e.g. "500:Internal Server
				// Error".
				throw new BaseException(responseCode + ":" + conn.getResponseMessage());

			}

			// Decoding is done here because gzip was asked for by an explicit Accept-Encoding
			// header.
			boolean gzipEncoding = "gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding"));
			if (gzipEncoding) {
				is = new GZIPInputStream(is);
			}
			String result = IOUtils.toString(is);
			if (endPoint.traced())
				LogUtil.d("  * API: Response Body = " + result);

			Type type = method.getGenericReturnType();
			long t2 = Calendar.getInstance().getTimeInMillis();
			LogUtil.d("  * API: Network time: " + String.valueOf(t2 - t1)
					+ "  (" + url + ")");

			// Void methods return null. String methods get the raw body with every double quote
			// removed, so "\"abc\"" becomes abc. An empty POST or DELETE reply is replaced by
			// {"statusCode":0} so Gson builds an object instead of returning null.
			if (!void.class.equals(type)) {
				if (String.class.equals(type))
					return result.replace("\"", "");

				Gson g = createDeserializeGson();
				if (TextUtils.isEmpty(result) && (apiMethod == ApiMethod.POST || apiMethod == ApiMethod.DELETE))
					result = "{\"statusCode\":0}";
				res = g.fromJson(result, type);

				long t3 = Calendar.getInstance().getTimeInMillis();
				LogUtil.d("  * API: Object parsed time: "
						+ String.valueOf(t3 - t2));
			}
			LogUtil.d("  * API success with URL=" + url.toString() + ", relativeURl=" + relUrl + ", TTL=" + ttl);

			CoreAppService.getInstance().sendGoogleAnalyticsResponseTime(url.toString(), relUrl,
					ttl);

		} catch (BaseException e) {
			CoreAppService.getInstance().sendGoogleAnalyticsServerTimeOut(url.toString(), relUrl);
			throw e;
		} finally {
			if (is != null)
				IOUtils.closeQuietly(is);

			if (conn != null)
				conn.disconnect();
		}

		// Reached only after a successful call, so a failed request never resets the session
		// clock.
		if (endPoint.resetSession())
			initNewSession();

		return res;
	}

	/**
	 * True only for a Param annotation whose postBody flag is set; null gives false.
	 */
	protected boolean postBody(Annotation pb) {
		return pb != null && pb instanceof Param
				&& ((Param) pb).postBody();
	}

	/**
	 * Annotation lookups are protected so a subclass can source them differently.
	 */
	protected RequestContentType getRequestContentType(Method method) {
		return method.getAnnotation(RequestContentType.class);
	}

	protected AuthenticatedApi getAuthenticatedApi(Method method) {
		return method.getAnnotation(AuthenticatedApi.class);
	}

	protected EndPoint getEndPoint(Method method) {
		return method.getAnnotation(EndPoint.class);
	}

	private HttpURLConnection attachProxy(URL url) throws IOException {
		String proxy = Pref.getInstance().get(PROXY_URL, "");
		if (StringUtils.isEmpty(proxy) || proxy.startsWith("!")) {
			if (doTrusted) {
				revertTrusted();
			}
			return (HttpURLConnection) url.openConnection();
		} else {
			int port = 5555;
			if (proxy.contains(":")) {
				int p = proxy.lastIndexOf(":");
				port = Integer.parseInt(
						proxy.substring(p + 1, proxy.length()), 10);
				proxy = proxy.substring(0, p);
			}
			LogUtil.d("Proxy " + proxy + ", " + port);
			Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy,
					port));
			if (!doTrusted)
				try {
					RemoteInvocationHandler.doTrustToCertificates();
				} catch (Exception e) {
					e.printStackTrace();
				}
			return (HttpURLConnection) url.openConnection(p);
		}
	}

	/**
	 * Puts back the saved socket factory and hostname verifier only where one was kept, clears
	 * them, then clears the flag; it does nothing when the flag is not set.
	 */
	public static void revertTrusted() {
		if (!doTrusted)
			return;

		LogUtil.d("Revert trusted...");
		if (factory != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(factory);
			factory = null;
		}

		if (hostnameVerifier != null) {
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			hostnameVerifier = null;
		}
		doTrusted = false;
	}

	static SSLSocketFactory factory = null;

	static HostnameVerifier hostnameVerifier = null;

	/**
	 * Only sets the shared flag; it returns at once when the flag is already set.
	 */
	public static void doTrustToCertificates() throws Exception {
		if (doTrusted)
			return;
		doTrusted = true;
	}

	/**
	 * Collections are joined with commas, e.g. [1, 2, 3] gives "1,2,3"; callers check for null
	 * before calling, since null would fail here.
	 */
	private String getString(Object item) {
		if (item instanceof Collection<?>)
			return StringUtils.join((Collection<?>) item, ",");
		return item.toString();
	}

	/**
	 * Writes one file part named after the Param and finishes the multipart body on the given
	 * connection.
	 */
	private void sendFileImpl(Param param, File file, HttpURLConnection conn) throws IOException {
		MultipartUtility multipartUtility = new MultipartUtility(conn, UTF_8);
		multipartUtility.addFilePart(param.name(), file);
		multipartUtility.finish();
	}

	/**
	 * No-op hook called with the built body and the call arguments before the connection is
	 * opened.
	 */
	protected void processPostData(StringBuilder sb, Method method,
			Object[] args) {
	}

	/**
	 * No-op hook called with the connection after the standard headers are set and before the body
	 * is written.
	 */
	protected void processConnection(HttpURLConnection conn, Method method) {
	}
}
