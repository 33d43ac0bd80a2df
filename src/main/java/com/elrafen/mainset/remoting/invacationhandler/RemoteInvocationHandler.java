/*
 * Turns calls on annotated Java interfaces into HTTP requests and their replies into return
 * values, acting as a reflection InvocationHandler. The constructor reads the interface's base
 * path and its default AuthenticatedApi. invoke then reads each method's EndPoint, Param and
 * Header annotations, builds the URL and a query string, JSON body or multipart form, and opens
 * the connection through attachProxy. A 2xx body is parsed with the shared deserializing Gson; any
 * other status is turned into an exception. The two lazily built Gson instances, the session
 * activity time and the proxy trust flag are static, so every handler instance shares them.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.remoting.AccountDetailTypeAdapter;
import com.elrafen.mainset.remoting.DateRangeParamTypeAdapter;
import com.elrafen.mainset.remoting.DateTypeAdapter;
import com.elrafen.mainset.remoting.InvokeEvent;
import com.elrafen.mainset.remoting.MultipartBinaryData;
import com.elrafen.mainset.remoting.MultipartUtility;
import com.elrafen.mainset.remoting.SavedFilterRequestValueStrategy;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.Cachable;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Errors;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.remoting.base.Header;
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
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RemoteInvocationHandler implements InvocationHandler {
    public static final String TIME_SEPARATOR = "@@Time$$";
    public static final String PROXY_URL = "PROXY_URL";
    public static final String UTF_8 = "UTF-8";
    public static final int LIMIT = 10;
    public static final String X_AUTH_TOKEN = "X-Auth-Token";
    public static final String X_TU_TEAM = "X-TU-Team";
    public static final String X_CLIENT_PLATFORM = "X_Client_Platform";
    public static final String X_CLIENT_PLATFORM_2 ="X-Client-Platform";
    /**
     * Base path segment taken from the interface's Api annotation. It stays empty when the
     * interface has none, and invoke uses it only when the EndPoint gives no prefix of its own.
     */
    String prefixUri = "";

    /**
     * Saved default HTTPS socket factory and hostname verifier that revertTrusted puts back. Each
     * is set to null once restored, so it is reinstalled at most once.
     */
    static SSLSocketFactory factory;
    static HostnameVerifier hostnameVerifier;

    /**
     * Set by doTrustToCertificates and cleared by revertTrusted. attachProxy switches between the
     * two depending on whether a proxy preference is present.
     */
    private static Boolean doTrusted = false;
    /**
     * Lazily created by createDeserializeGson and createSerializingGson, and dropped together by
     * reloadGsonParsers.
     */
    private static Gson gSon = null;
    private static Gson serializingGson = null;

    /**
     * Time of the last logLastIn report. onAPICalled sends another report only when this is null
     * or more than SESSION_TIMEOUT milliseconds old.
     */
    private static Date lastSessionActivityAt = null;
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
     */
    private static final long SESSION_TIMEOUT = 6 * 60 * 60 * 1000;
    /**
     * Stays false until initNewSession runs, so no logLastIn report is sent before that.
     */
    private static boolean sessionStarted = false;

    /**
     * The proxied interface. Besides the constructor, invoke reads it at call time for
     * NonAuthenticatedApi and for its simple name in cache keys.
     */
    protected Class<?> iface;
    /**
     * Interface-level AuthenticatedApi, used when a method has none of its own. Unlike the
     * method-level annotation, it does not enable invalid-session detection in invoke.
     */
    private AuthenticatedApi defaultAuthenticated;

    public RemoteInvocationHandler(Class<?> iface) {
        this.iface = iface;
        Api api = iface.getAnnotation(Api.class);
        if (api != null) {
            prefixUri = api.uri();
        }
        defaultAuthenticated = iface.getAnnotation(AuthenticatedApi.class);

        // setFollowRedirects is a static, process-wide HttpURLConnection default, so creating any
        // handler turns it on for all connections. invoke still sets setInstanceFollowRedirects on
        // each of its own connections.
        HttpURLConnection.setFollowRedirects(true);
    }

    /**
     * Builds and caches the Gson used to parse responses. It skips fields marked Exclude when
     * serializing and registers adapters for saved filter values, dates, content items and date
     * ranges. It then registers each adapter from CoreAppService's map and finally lets
     * CoreAppService adjust the builder.
     */
    public static Gson createDeserializeGson(){
        if (gSon == null) {
            GsonBuilder builder = new GsonBuilder();

            builder.addSerializationExclusionStrategy(new AnnotationExclusionStrategy())
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class,
                            new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(java.util.Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(ContentItemBaseModel.class, new ContentItemModelDeserializer())
                    .registerTypeHierarchyAdapter(DateRageParam.class,new DateRangeParamTypeAdapter());

            // Pretty printing only changes toJson output, and it is on only in debug builds.
            if (CoreAppService.BuildConfig.DEBUG) {
                builder.setPrettyPrinting();
            }

            for (Map.Entry<Type, Object> m : CoreAppService.getInstance().getRegisteredJSONDeserialization().entrySet()) {
                builder.registerTypeAdapter(m.getKey(), m.getValue());
            }
            CoreAppService.getInstance().additionalConfigGsonBuilder(builder);
            gSon = builder.create();
        }
        return gSon;
    }

    /**
     * Drops both cached instances and rebuilds them right away, so adapters registered with
     * CoreAppService since the first build take effect.
     */
    public static void reloadGsonParsers(){
        serializingGson = null;
        gSon = null;
        createDeserializeGson();
        createSerializingGson();
    }

    /**
     * Gson used to write request bodies. It skips fields whose Expose annotation has serialize =
     * false and adds the AccountDetail adapter. It also takes the same CoreAppService adapter map,
     * but unlike the deserializing Gson it never calls additionalConfigGsonBuilder.
     */
    public static Gson createSerializingGson() {
        if (serializingGson == null) {
            GsonBuilder builder = new GsonBuilder();

            builder.addSerializationExclusionStrategy(new SerializationExposureStrategy())
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class,
                            new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(java.util.Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(AccountDetail.class, new AccountDetailTypeAdapter())
                    .registerTypeHierarchyAdapter(DateRageParam.class,new DateRangeParamTypeAdapter());

            if (CoreAppService.BuildConfig.DEBUG) {
                builder.setPrettyPrinting();
            }

            for (Map.Entry<Type, Object> m : CoreAppService.getInstance().getRegisteredJSONDeserialization().entrySet()) {
                builder.registerTypeAdapter(m.getKey(), m.getValue());
            }

            serializingGson = builder.create();
        }
        return serializingGson;
    }

    /**
     * Posts to the logLastIn endpoint with the current session token and no body. The response
     * code is read only so the request completes; its value is ignored. Exceptions reach
     * onAPICalled, which catches them.
     */
    private void sendLastIn() throws Exception {
        String token = LocalDataManager.getInstance().getSessionToken();
        String urlString = ServiceFactory.URL + "/rest/ondeck/account/logLastIn";
        URL url = new URL(urlString);
        HttpURLConnection connection = null;
        try {
            connection = attachProxy(url);
            connection.setRequestMethod("POST");
            connection.setRequestProperty(X_CLIENT_PLATFORM, "android");
            connection.setRequestProperty(X_AUTH_TOKEN, token);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getResponseCode();
        } finally {
            if (connection != null) connection.disconnect();
        }

    }

    /**
     * Sends a logLastIn report at most once per SESSION_TIMEOUT window, and only when the token is
     * non-blank and initNewSession has run. Example: after initNewSession the timestamp is null,
     * so the next call reports at once; calls in the following six hours send nothing. The
     * timestamp is set before sending, so a failed send also waits a full window.
     */
    private void onAPICalled(Method method, Object[] args) {
        String sessionKey = LocalDataManager.getInstance().getSessionToken();
        if(!StringUtils.isBlank(sessionKey) && sessionStarted) {
            Date now = new Date();
            if (lastSessionActivityAt == null || now.getTime() > lastSessionActivityAt.getTime() + SESSION_TIMEOUT) {
                lastSessionActivityAt = now;

                try {
                    sendLastIn();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Clearing the timestamp makes the first call after this report immediately.
     */
    public static void initNewSession() {
        lastSessionActivityAt = null;
        sessionStarted = true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A failure while reporting activity is only printed, so it never stops the request
        // itself.
        try {
            onAPICalled(method, args);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        LogUtil.d("API: invoking " + method.getDeclaringClass().getName() + "." + method.getName() + "(" + ((args != null) ? args.length : 0) + ")");

        String urlPath = ServiceFactory.URL;
        EndPoint ep = getEndPoint(method);
        // Every method called through the proxy needs an EndPoint, including Object methods such
        // as toString; without one the call fails here.
        if (ep == null) {
            throw new RuntimeException("EndPoint is null");
        }
        AuthenticatedApi authenticated = getAuthenticatedApi(method);
        // Only a method-level annotation enables the invalid session handling below
        boolean isAuth = authenticated != null;
        AuthenticatedApi apiAuthenticated = isAuth ? authenticated : defaultAuthenticated;

        String token = "";

        // When the token is blank, the call fails before any network access unless the interface
        // carries NonAuthenticatedApi. With that annotation the request goes out without
        // X-Auth-Token.
        if (apiAuthenticated != null) {
            token = LocalDataManager.getInstance().getSessionToken();

            if(StringUtils.isBlank(token)) {
                if (iface.getAnnotation(NonAuthenticatedApi.class) == null) {
                    throw new BaseException("Required Login API: " + method.getName());
                }
            }
        }

        // Only whether a token exists is logged, never the token itself.
        String maskedToken = StringUtils.isEmpty(token) ? "" : "***";
        LogUtil.d("  * API: token = " + maskedToken);

        RequestContentType contentTypeAnn = getRequestContentType(method);
        // With no RequestContentType annotation the request is form URL-encoded.
        ContentType contentType = contentTypeAnn == null ? ContentType.FORM_URL_ENCODED : contentTypeAnn.contentType();
        LogUtil.d("  * API: token = " + maskedToken + "  contentType = " + contentType);

        ApiMethod apiMethod = ep.method();
        // Example: an empty EndPoint prefix, Api uri "v1" and EndPoint uri "user/$id" give
        // ServiceFactory.URL + "/v1/user/$id".
        String prefixPath = ep.prefix().length() > 0 ? ep.prefix() : prefixUri;
        urlPath += "/" + prefixPath + "/" + ep.uri();
        LogUtil.d("  * API: URL = " + urlPath);

        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        List<Annotation> filteredParamAnnotations = new ArrayList<>();
        boolean isFormMultipart = ContentType.FORM_MULTIPART.equals(contentType);
        Map<String, Param> paramMap = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        File attachFile = null;
        Param singlePostBody = null;

        // Collect params information
        for (int i = 0; i < parameterAnnotationsArray.length; i++) {
            Annotation[] parameterAnnotations = parameterAnnotationsArray[i];
            for (Annotation a : parameterAnnotations) {
                if (a instanceof Param) {
                    Param param = (Param) a;
                    LogUtil.d("  * API: Got param " + param.name());
                    if (param.postBody() && !isFormMultipart) {
                        singlePostBody = param;
                    }
                    else {
                        filteredParamAnnotations.add(a);
                    }
                    paramMap.put(param.name(), param);
                } else if (a instanceof Header) {
                    Header header = (Header) a;
                    if (args != null && i < args.length){
                        headers.put(header.key(), (String) args[i]);
                    }
                }
            }
        }

        Map<String, Object> paramList = new HashMap<>();
        Cachable cachable = method.getAnnotation(Cachable.class);
        // The cache key starts as "Interface#method" and gains "$name:value" for each parameter.
        // Here it is only logged.
        String cacheKey = cachable != null ? iface.getSimpleName() + ("#" + method.getName()) : null;
        boolean postBody = postBody(singlePostBody);

        // Each Param value either fills a "$name" placeholder in the URL, URL-encoded, or goes
        // into paramList. Example: uri "user/$id" with id 42 becomes "user/42", and id is then not
        // sent as a query pair.
        for (int i = 0; i < filteredParamAnnotations.size(); i++) {
            Annotation a = filteredParamAnnotations.get(i);
            Object value = args[i];
            String key = ((Param) a).name();
            // getString joins a Collection with commas before encoding, so [1, 2] becomes "1%2C2".
            String strValue = value == null ? "" : URLEncoder.encode(getString(value), UTF_8);
            if (cachable != null) {
                cacheKey = cacheKey + "$" + key + ":" + strValue;
            }
            String tmpVal = "$" + key;
            if (urlPath.contains(tmpVal)) {
                urlPath = urlPath.replace(tmpVal, strValue);
            } else {
                // A split Collection is kept whole so each element becomes its own pair later.
                // Multipart keeps raw objects such as File or Uri. Everything else becomes a
                // string, with null turned into "".
                if (((Param) a).split() && value instanceof Collection) {
                    paramList.put(key, value);
                } else {
                    Object newParamValue = isFormMultipart ? value : ( value == null ? "" : getString(value));
                    paramList.put(key, newParamValue);
                }
            }
        }

        if (cacheKey != null) {
            LogUtil.d("  * API: cacheKey = " + cacheKey);
        }
        StringBuilder sbQuery = new StringBuilder();
        int paramCount = paramList.size();

        LogUtil.d("  * API: paramCount = " + paramCount + " post body " + postBody);

        // The query string is built only when there is no JSON body and the request is not
        // multipart. For GET it goes into the URL; for other methods it is the form body. Example:
        // a = [1, 2] (split) and b = "x" give "a=1&a=2&b=x", in HashMap order.
        if (!postBody && paramCount > 0 && !isFormMultipart) {
            Iterator<Map.Entry<String, Object>> itr = paramList.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, Object> entry = itr.next();
                if (entry.getValue() instanceof Collection) {
                    for (Object value : (Collection) entry.getValue()) {
                        if (sbQuery.length() != 0) {
                            sbQuery.append('&');
                        }
                        sbQuery.append(URLEncoder.encode(entry.getKey(), UTF_8)).append('=').append(URLEncoder.encode(getString(value), UTF_8));
                    }
                } else {
                    if (sbQuery.length() != 0) {
                        sbQuery.append('&');
                    }
                    Object value = entry.getValue();
                    String strValue = value == null ? "" : entry.getValue().toString();
                    sbQuery.append(URLEncoder.encode(entry.getKey(), UTF_8)).append('=').append(URLEncoder.encode(strValue, UTF_8));
                }
            }
        }
        else if (postBody) {
            String jsonData = null;

            // The body object is the last argument, or the second to last when any header was
            // collected. So a Header parameter is expected to come after the body.
            Object postData2 = headers.size() > 0
                    ? args[args.length - 2]
                    : args[args.length - 1];
            JsonBody rawJson = postData2.getClass().getAnnotation(JsonBody.class);

            // A File body is sent as raw bytes later. A class marked JsonBody is sent via toString
            // as it is, and a JSONObject via its toString. Anything else goes through the
            // serializing Gson.
            if (postData2 instanceof File) {
                attachFile = (File) postData2;
            } else if (rawJson != null) {
                // The raw JSON
                jsonData = postData2.toString();
            } else if (postData2 instanceof JSONObject) {
                jsonData = ((JSONObject) postData2).toString();
            } else {
                RootSerialize root = postData2.getClass().getAnnotation(RootSerialize.class);

                final String field = postData2 == null ? "{}" : createSerializingGson().toJson(postData2);

                // With RootSerialize includeRoot, the JSON is wrapped under one key. Example: a
                // class Order with an empty root name gives "{order: {...}}".
                if (root != null && root.includeRoot())
                {
                    final String name = root.name();
                    final String actualName = name.length() == 0 ? postData2.getClass()
                            .getSimpleName().toLowerCase() : name;
                    jsonData = String.format("{%s: %s}", actualName, field);
                }
                else
                {
                    jsonData = field;
                }
            }

            if (jsonData != null) {
                LogUtil.d("  * API: post data: " + jsonData);
                sbQuery.append(jsonData);
            } else if (attachFile != null){
                LogUtil.d("  * API: post file: " + attachFile.getAbsolutePath());
            }
        }
        // Start time for the response time that is sent to analytics on success.
        long start = Calendar.getInstance().getTimeInMillis();

        URL url = null;

        // For GET, sbQuery becomes the query string; for other methods the URL stays bare and
        // sbQuery is written as the body.
        if (apiMethod == ApiMethod.GET) {
            // A URI that already carries "?" gets no second one; the new pairs are appended
            // after an "&" instead.
            String delimiter = urlPath.contains("?") ? (sbQuery.length() > 0 ? "&" : "") : "?";
            url = new URL(urlPath + delimiter + sbQuery.toString());
        } else {
            url = new URL(urlPath);
        }

        String urlPathShort = Utils.getRelativeUrlPath(url.toString());

        LogUtil.d("  * API: final " + apiMethod.toString() + " " + url);
        // The processPostData hook sees the query or body builder before it is sent. Multipart
        // requests skip it because their data lives in paramList.
        if (!isFormMultipart){
            processPostData(sbQuery, method, args);
        }

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;

        try {
            connection = attachProxy(url);
            connection.setRequestMethod(apiMethod.toString());
            // Flattens any Errors container into its Error entries. Other annotations are kept
            // too, but only Error entries are matched later.
            List<Annotation> errorAnns = new ArrayList<>();
            for (Annotation a : method.getAnnotations()) {
                if (a instanceof Errors) {
                    errorAnns.addAll(Arrays.asList(((Errors) a).value()));
                } else {
                    errorAnns.add(a);
                }
            }

            // When the method declares an Error for 301 or 302, redirects are not followed, so
            // that status reaches the Error mapping below.
            boolean followRedirectPermanent = false;
            Iterator<Annotation> itr = errorAnns.iterator();
            while (itr.hasNext()) {
                Annotation a = itr.next();
                if(a instanceof com.elrafen.mainset.remoting.base.Error) {
                        if(((com.elrafen.mainset.remoting.base.Error) a).code() == HttpURLConnection.HTTP_MOVED_PERM
                                || ((com.elrafen.mainset.remoting.base.Error) a).code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                            followRedirectPermanent = true;
                        }
                }
            }

            connection.setInstanceFollowRedirects(!followRedirectPermanent);

            // gzip is requested here, so both the success path and errorJSONResponse unzip when
            // Content-Encoding says gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setRequestProperty("timezone", TimeZone.getDefault().getID());
            connection.setRequestProperty("X-Rio-Client-TimeZone", TimeZone.getDefault().getID());
            connection.setRequestProperty(X_CLIENT_PLATFORM, "android");
            connection.setRequestProperty("User-Agent", CoreAppService.getInstance().getUserAgentString());
            connection.setRequestProperty("X-Rio-AsyncExpected", String.valueOf(CoreAppService.getInstance().isPaymentSupportAsyncInteractive()));

            // Header arguments are set after the fixed headers, so one with the same name replaces
            // them. The token and team headers set afterwards would in turn replace a same-named
            // argument.
            Iterator<String> headerItr = headers.keySet().iterator();
            while (headerItr.hasNext()) {
                String name = headerItr.next();
                connection.setRequestProperty(name, headers.get(name));
            }

            int tokenLen = token.length();

            if (tokenLen > 0) {
                connection.setRequestProperty(X_AUTH_TOKEN, token);
            }

            // The team header is added only when an alias is set.
            String teamName = CacheDataManager.getTeamAlias();

            if(teamName != null && teamName.length() > 0) {
                connection.setRequestProperty(X_TU_TEAM, CacheDataManager.getTeamAlias());
            }

            // Subclass hook that can change the connection before any body is written.
            processConnection(connection, method);

            if (apiMethod != ApiMethod.GET) {
                // A DELETE with nothing in sbQuery opens no output stream and reports
                // Content-Length 0.
                boolean temporalRequest = apiMethod == ApiMethod.DELETE && TextUtils.isEmpty(sbQuery);
                if (temporalRequest) {
                    connection.setDoOutput(false);
                } else {
                    connection.setDoOutput(true);
                }
                // Content-Type is set for every non-GET request, including a DELETE with no body.
                connection.setRequestProperty("Content-Type", contentType.getTypeName());

                if (isFormMultipart) {
                    // Each paramList entry becomes one multipart part. The "@watcher" entry only
                    // supplies the progress watcher, and null values are skipped.
                    MultipartUtility multipartUtility = new MultipartUtility(connection, UTF_8);
                    IProgressWatcher progressWatcher = (IProgressWatcher) paramList.get("@watcher");
                    multipartUtility.setProgressWatcher(progressWatcher);

                    for (Map.Entry<String, Object> entry: paramList.entrySet() ){
                        if ("@watcher".equals(entry.getKey())){
                            continue;
                        }
                        Object value = entry.getValue();
                        if (value == null) {
                            LogUtil.d("  * API: skipping " + entry.getKey());
                            continue;
                        }

                        // The entry key is the Param name, so this lookup finds the annotation
                        // that names the part.
                        Param param = paramMap.get(entry.getKey());

                        if (value instanceof File) {
                            multipartUtility.addFilePart(param.name(), (File) value);
                        }
                        else if (value instanceof Uri) {
                            multipartUtility.addFilePart(param.name(), (Uri) value);
                        }
                        else if (value instanceof Collection) {
                            // A split Collection sends each MultipartBinaryData item as a file
                            // part under that item's own field name, and every other item as a
                            // repeated form field. A Collection that is not split is sent as one
                            // field using its toString.
                            if (param.split())
                            {
                                Collection binaryList = (Collection) value;
                                for (Object f: binaryList) {
                                    if(f instanceof MultipartBinaryData){
                                        MultipartBinaryData multipartBinaryData = (MultipartBinaryData)f;
                                        if(multipartBinaryData.getBinaryFile() instanceof File) {
                                            multipartUtility.addFilePart(multipartBinaryData.getFieldName(), (File) multipartBinaryData.getBinaryFile());
                                        }
                                        else if (multipartBinaryData.getBinaryFile() instanceof Uri) {
                                            multipartUtility.addFilePart(multipartBinaryData.getFieldName(), (Uri) multipartBinaryData.getBinaryFile());
                                        }
                                    }
                                    else {
                                        final String strValue = getString(f);
                                        multipartUtility.addFormField(param.name(), strValue);
                                    }

                                }
                            }
                            else{
                                final String strValue = value.toString();
                                multipartUtility.addFormField(param.name(), strValue);
                            }
                        }
                        else {
                            final String strValue = value == null ? "" : value.toString();
                            multipartUtility.addFormField(param.name(), strValue);
                        }
                    }
                    multipartUtility.finish();
                }
                else {
                    // The body is empty for a DELETE with no data, the whole file for a File body,
                    // and otherwise the UTF-8 bytes of sbQuery (form pairs or JSON).
                    byte data[] = null;
                    if (temporalRequest) {
                        data = null;
                    } else if (attachFile != null) {
                        data = IOUtils.toByteArray(new FileInputStream(attachFile));
                    }
                    else {
                        data = sbQuery.toString().getBytes(UTF_8);
                    }

                    connection.setRequestProperty("Content-Length", data == null ? "0" : String.valueOf(data.length));

                    // Logs every request header, masking the token.
                    for (String key : connection.getRequestProperties().keySet()) {
                        String propertyValue = X_AUTH_TOKEN.equalsIgnoreCase(key) ? "***" : connection.getRequestProperty(key);
                        LogUtil.d("  * API: requestProperty " + key + ", " + propertyValue);
                    }

                    // The output stream is closed before the response code is read.
                    if (data != null) {
                        OutputStream wr = connection.getOutputStream();
                        wr.write(data);
                        IOUtils.closeQuietly(wr);
                    }
                }
            }

            // Reading the response code sends the request if it has not been sent yet.
            int statusCode = connection.getResponseCode();
            LogUtil.d("  * API: Response code " + statusCode);

            long timeSpent = Calendar.getInstance().getTimeInMillis() -  start;
            // On 2xx the team time zone headers are stored (null when absent), the body is
            // unzipped if needed, and it is parsed into the method's generic return type.
            if (statusCode >= 200 && statusCode < 300) {
                CoreAppService.setTeamTimeZoneName(connection.getHeaderField("X-TU-TeamTZ"));
                CoreAppService.setTeamTimeZoneOffset(connection.getHeaderField("X-TU-TeamCurrentZO"));
                inputStream = connection.getInputStream();

                boolean isCompressed = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"));
                if (isCompressed) {
                    gzipInputStream = new GZIPInputStream(inputStream);
                    inputStream = gzipInputStream;
                }

                String responseBody = IOUtils.toString(inputStream);
                if (ep.traced()) {
                    LogUtil.d("  * API: Response Body = " + responseBody);
                }
                Object parsedResult = parseResult(method.getGenericReturnType(), responseBody, apiMethod, convertHeaders(connection.getHeaderFields()));
                LogUtil.d("  * API success with URL=" + url.toString() + ", relativeURl=" + urlPathShort + ", TTL=" + timeSpent);
                CoreAppService.getInstance().sendGoogleAnalyticsResponseTime(url.toString(), urlPathShort, timeSpent);
                // Start a new session only after a successful call to an endpoint that asks for it
                if(ep.resetSession()) initNewSession();
                return parsedResult;
            } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                CoreAppService.getInstance().sendGoogleAnalyticsServerTimeOut(url.toString(), urlPathShort);
            }
            if (statusCode >= 500) {
                CoreAppService.getInstance().sendGoogleAnalyticsServerError(url.toString(), urlPathShort, String.valueOf(statusCode));
            }
            // Reads the error body once. first is the parsed JSON or null; second is the message
            // from it or the HTTP reason phrase.
            Pair<JSONObject, String> errObj = errorJSONResponse(connection);
            // The first Error whose code matches the status builds an exception of its class
            // through a public String constructor. The JSON, its "httpCode" value (-1 when absent)
            // and the headers are attached. A class without that constructor makes getConstructor
            // throw, which the catch below wraps in a BaseException.
            for (Annotation a : errorAnns) {
                if (a instanceof com.elrafen.mainset.remoting.base.Error && ((com.elrafen.mainset.remoting.base.Error) a).code() == statusCode) {
                    com.elrafen.mainset.remoting.base.Error errorAnno = (com.elrafen.mainset.remoting.base.Error) a;
                    Constructor<? extends BaseException> constructor = errorAnno.clazz().getConstructor(String.class);
                    int innerStatusCode = -1;
                    if (errObj.first != null && errObj.first.has("httpCode"))
                        innerStatusCode = errObj.first.getInt("httpCode");
                    Throwable exception = constructor.newInstance(errObj.second);
                    if(exception instanceof BaseException) {
                        ((BaseException)exception).setExtra(errObj.first);
                        ((BaseException)exception).setHttpCode(innerStatusCode);
                        ((BaseException)exception).parseHeaders(getHeaderFields(connection));
                    }
                    throw exception;
                }
            }
            // An invalid session is detected only with a method-level AuthenticatedApi, status
            // 400, 401, 403 or 409, and a JSON error body. Example: 401 with {"reason":"Invalid
            // token"} posts the event and throws PermissionDeniedException; the same reply on a
            // method with only the interface annotation throws a BaseException.
            boolean isInvalidSession = false;
            if(isAuth && (statusCode == HttpURLConnection.HTTP_FORBIDDEN || statusCode == HttpURLConnection.HTTP_CONFLICT || statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) && errObj.first != null){
                if(errObj.first.has("reason")){
                    isInvalidSession = errObj.first.getString("reason").contains("Permission denied");
                    isInvalidSession = isInvalidSession || errObj.first.getString("reason").contains("Invalid token");
                }
                if(!isInvalidSession && errObj.first.has("role")){
                    isInvalidSession = errObj.first.getString("role").contains("NotLoggedIn");
                }
            }
            // Any other error throws a BaseException carrying the message, JSON and headers. When
            // there is no message, the status code becomes the message, for example "500".
            if(!isInvalidSession) {
                LogUtil.d("  * API success with URL=" + url.toString() + ", responseCode=" + statusCode + ", connection.getResponseMessage()=" + getHeaderFields(connection) );
                if (!TextUtils.isEmpty(errObj.second)) {
                    throw createBaseException(errObj.first, errObj.second, statusCode, getHeaderFields(connection));
                }
                throw new BaseException(String.valueOf(statusCode));
            }

            // Posts an "invalid_token" InvokeEvent on the default EventBus carrying the proxy,
            // method, arguments and status code.
            InvokeEvent invokeEvent = new InvokeEvent("invalid_token");
            invokeEvent.setProxy(proxy);
            invokeEvent.setMethod(method);
            invokeEvent.setArgs(args);
            invokeEvent.setErrorCode(statusCode);
            EventBus.getDefault().post(invokeEvent);
            throw new PermissionDeniedException(connection.getResponseMessage());
        } catch (BaseException ex) {
            CoreAppService.getInstance().sendGoogleAnalyticsServerTimeOut(url.toString(), urlPathShort);
            throw ex;
        } catch (Throwable ex) {
            String exMsg = ex.getMessage();

            if (ex instanceof UnknownHostException) {
                exMsg = "There is no internet connectivity! Please recheck your network connection.";
            } else if (ex instanceof NoRouteToHostException) {
                exMsg = "The server is under maintenance. Please try again later.";
            }

            throw new BaseException(exMsg, ex);
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * void gives null. For String, the body is parsed as JSON: a JSON string literal such as
     * "\"ok\"" yields ok, and any other body, such as {"a":1}, is returned as raw text. Other
     * types use the deserializing Gson, and an empty POST or DELETE body is first replaced by
     * {"statusCode":0}.
     */
    protected Object parseResult(Type returnType, String body, ApiMethod method, Map<String, String> headers) {
        Object result = null;
        if (void.class.equals(returnType)) {
            result = null;
        }
        else if(String.class.equals(returnType)) {
            Object parsedResult = parseStringType(body);
            result = (parsedResult != null && parsedResult instanceof String) ? parsedResult : body;
        } else {
            String json = TextUtils.isEmpty(body) ? (method == ApiMethod.POST || method == ApiMethod.DELETE ? "{\"statusCode\":0}" : body) : body;
            result = createDeserializeGson().fromJson(json, returnType);
        }
        return result;
    }

    @Nonnull
    protected Map<String, String> convertHeaders(Map<String, List<String>> responseHeader) {
        Map<String, String> headers = new HashMap<>();
        for(Map.Entry<String, List<String>> entry : responseHeader.entrySet()) {
            headers.put(entry.getKey(), StringUtils.join(entry.getValue(), ";"));
        }
        return headers;
    }

    /**
     * True only for a non-null Param marked postBody. Because invoke never sets that marker for
     * multipart, multipart requests have no JSON body.
     */
    protected boolean postBody(Annotation a) {
        return a != null && a instanceof Param && ((Param) a).postBody();
    }

    /**
     * Overridable lookup of the content type annotation; subclasses can take it from elsewhere.
     */
    protected RequestContentType getRequestContentType(Method method) {
        return method.getAnnotation(RequestContentType.class);
    }

    /**
     * Overridable lookup of the method-level authentication annotation; its result decides isAuth
     * in invoke.
     */
    protected AuthenticatedApi getAuthenticatedApi(Method method) {
        return method.getAnnotation(AuthenticatedApi.class);
    }

    /**
     * Overridable endpoint lookup; a null result makes invoke fail.
     */
    protected EndPoint getEndPoint(Method method) {
        return method.getAnnotation(EndPoint.class);
    }

    /**
     * Does nothing here; subclasses may add connection settings.
     */
    protected void processConnection(HttpURLConnection connection, Method method) {
    }

    /**
     * Does nothing here; subclasses may rewrite the query or body builder.
     */
    protected void processPostData(StringBuilder query, Method method, Object[] args){
    }

    /**
     * Reads the PROXY_URL preference. An empty value, or one starting with "!", means a direct
     * connection. Otherwise "host:port" is split at the last colon, and the port defaults to 5555
     * when there is none. Example: "proxyhost:8888" gives host proxyhost and port 8888. A port
     * that is not a number throws NumberFormatException, which invoke wraps.
     */
    private HttpURLConnection attachProxy(URL url) throws IOException {
        HttpURLConnection connection;
        String proxyUrl = Pref.getInstance().get(PROXY_URL, "");

        if (StringUtils.isNotEmpty(proxyUrl) && !proxyUrl.startsWith("!")) {
            int port = 5555;
            if (proxyUrl.contains(":")) {
                int lastIndex = proxyUrl.lastIndexOf(":");
                String portStr = proxyUrl.substring(lastIndex + 1, proxyUrl.length());
                port = Integer.parseInt(portStr, 10);
                proxyUrl = proxyUrl.substring(0, lastIndex);
            }
            LogUtil.d("Proxy " + proxyUrl + ", " + port);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyUrl, port));
            if (!doTrusted) {
                try {
                    doTrustToCertificates();
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            // A direct connection reverses doTrustToCertificates if it was applied.
            if (doTrusted) {
                revertTrusted();
            }
            connection = (HttpURLConnection) url.openConnection();
        }
        return connection;
    }

    /**
     * Does nothing unless the flag is set. Otherwise it restores whichever saved defaults are
     * non-null and clears the flag.
     */
    public static void revertTrusted()
    {
        if (!doTrusted) {
            return;
        }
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

    /**
     * Only sets the flag; later calls return at once until revertTrusted clears it.
     */
    public static void doTrustToCertificates() throws Exception {
        if (doTrusted) {
            return;
        }
        doTrusted = true;
    }

    /**
     * Collections are joined with ",", so [a, b] becomes "a,b"; anything else uses toString.
     */
    private String getString(Object value) {
        if (value instanceof Collection) {
            return StringUtils.join((Collection<?>) value, ",");
        }
        return value.toString();
    }

    private void sendFileImpl(Param param, File file, HttpURLConnection connection) throws IOException {
        MultipartUtility multipartUtility = new MultipartUtility(connection, UTF_8);
        multipartUtility.addFilePart(param.name(), file);
        multipartUtility.finish();
    }

    /**
     * Added only as a serialization strategy, so Exclude fields are skipped when writing but still
     * read from responses.
     */
    private static class AnnotationExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> arg0) { return false; }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Exclude.class) != null;
        }
    }

    /**
     * Fields without Expose are written. Fields with Expose are written only when serialize is
     * true.
     */
    private static class SerializationExposureStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> arg0) { return false; }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            Expose expose = f.getAnnotation(Expose.class);

            if (expose == null)
            {
                return false;
            }

            return !expose.serialize();
        }
    }

    /**
     * Builds the fallback exception with the status code as its httpCode, unlike the
     * Error-annotation path, which uses the body's "httpCode".
     */
    private BaseException createBaseException(JSONObject response, String message, int statusCode, Map<String, List<String>> headers) {
        BaseException baseException = new BaseException(message);
        baseException.setExtra(response);
        baseException.setHttpCode(statusCode);
        baseException.parseHeaders(headers);
        return baseException;
    }

    /**
     * Any failure, such as a missing error stream or a body that is not JSON, is only printed. In
     * that case the result is (null, null), because the fallback to the response message sits
     * after the parse. invoke then throws a BaseException whose message is the status code.
     */
    private Pair<JSONObject, String> errorJSONResponse(HttpURLConnection connection) {
        InputStream errorStream = null;
        String errorMessage = null;
        JSONObject errorObj = null;
        try {
            String contentEncodeHeader = connection.getHeaderField("Content-Encoding");
            errorStream = connection.getErrorStream();
            if ("gzip".equalsIgnoreCase(contentEncodeHeader)) {
                errorStream = new GZIPInputStream(errorStream);
            }
            String errorMsg = IOUtils.toString(errorStream);
            LogUtil.d("  * API: Response errorMsg: " + errorMsg);
            if (!TextUtils.isEmpty(errorMsg)) {
                errorObj = new JSONObject(errorMsg);
                errorMessage = parseErrorMessage(errorObj);
            }
            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage = connection.getResponseMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<JSONObject, String>(errorObj, errorMessage);
    }

    /**
     * Takes the message from "reason", else "error", else "message". Example:
     * {"error":"x","message":"y"} gives "x". It returns null when none is present or reading
     * fails.
     */
    private String parseErrorMessage(JSONObject errorObj){
        try {
            String errorMessage = null;
            if(errorObj == null){
                return null;
            }
            if(errorObj.has("reason")){
                errorMessage = errorObj.getString("reason");
            }
            else if(errorObj.has("error")){
                errorMessage = errorObj.getString("error");
            }
            else if(errorObj.has("message")){
                errorMessage = errorObj.getString("message");
            }
            return errorMessage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty map on failure so that building the exception never fails on headers.
     */
    private Map<String, List<String>> getHeaderFields(HttpURLConnection connection){
        try {
            return connection.getHeaderFields();
        }
        catch (Exception ex){
        }
        return Collections.emptyMap();
    }

    public interface IProgressWatcher {
        public void progressed(float progress);
    }

    /**
     * True when the deserializing Gson can parse the text into an Object without throwing.
     */
    public static boolean isJSONValid(String jsonInString) {
        try {
            createDeserializeGson().fromJson(jsonInString, Object.class);
            return true;
        } catch(Exception ex) {
            return false;
        }
    }

    /**
     * Returns the parsed value as a generic Gson tree (map, list, string, number or boolean), or
     * null when parsing throws.
     */
    public static Object parseStringType(String jsonInString) {
        try {
            return createDeserializeGson().fromJson(jsonInString, Object.class);
        } catch(Exception ex) {
            return null;
        }
    }
}
