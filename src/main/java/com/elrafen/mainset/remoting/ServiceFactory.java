/*
 * Creates and caches dynamic proxy implementations of service interfaces in a static map that both
 * get overloads share, keyed by interface name and handler kind. init sets the base URL, parses it
 * into a URI for the host and port queries, and empties the cache so that later get calls build
 * fresh proxies. Both get overloads synchronize on the class.
 */
package com.elrafen.mainset.remoting;

import android.text.TextUtils;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.invacationhandler.APIRestInvocationHandler;
import com.elrafen.mainset.remoting.invacationhandler.DataRemoteInvocationHandler;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.HashMap;

public class ServiceFactory {
    /**
     * The base URL as last accepted by init, without its trailing slash.
     */
    public static String URL;
    private static HashMap<String, Object> serviceMap = new HashMap<>();
    private static URI uri = null;
    public static synchronized <T> T get(Class<T> serviceInterface){
        String className = serviceInterface.getName();


        // The first request for an interface builds its proxy; later calls return the same
        // instance until init clears the map.
        if(!serviceMap.containsKey(className)){
            ApiService apiService = serviceInterface.getAnnotation(ApiService.class);
            // A missing annotation and an empty name are treated alike and both select the plain
            // RemoteInvocationHandler.
            String serviceName = apiService != null ? apiService.name() : "";

            RemoteInvocationHandler invocationHandler = TextUtils.isEmpty(serviceName) ?
                        new RemoteInvocationHandler(serviceInterface) :
                        new APIRestInvocationHandler(serviceInterface);

            Object service = Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{serviceInterface}, invocationHandler);

            serviceMap.put(className, service);
        }

        return (T) serviceMap.get(className);
    }

    public static synchronized <T> T get(Class<T> serviceInterface, boolean includeResponseHeader){
        // With false this delegates to get(Class), so it shares that cache entry.
        if (!includeResponseHeader) {
            return get(serviceInterface);
        }

        String className = serviceInterface.getName() + "#responseHeader";

        // This uses its own key in the shared cache, so get(Class) and this overload keep
        // separate handler types for the same interface.
        if(!serviceMap.containsKey(className)){
            Object service = Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{ serviceInterface }, new DataRemoteInvocationHandler(serviceInterface));

            serviceMap.put(className, service);
        }

        return (T) serviceMap.get(className);
    }

    public static void init(String url){
        try {
            // Only one trailing slash is removed; for example, a base ending in "/api/" becomes
            // "/api".
            if(url.endsWith("/"))
                url = url.substring(0, url.length() - 1);

            uri = new URI(url);
            System.out.println("init service with "+url);
            ServiceFactory.URL = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This also runs after a parse failure, which leaves URL and uri at their previous values,
        // so proxies are rebuilt against whatever those fields then hold.
        serviceMap.clear();
    }

    public static URI getUri() {
        return uri;
    }

    public static String getCurrentHost() {
        return uri == null ? "" : uri.getHost();
    }
    public static int getCurrentPort() {
        // Returns 0 before init; URI.getPort gives -1 when the URL names no port.
        return uri == null ? 0 : uri.getPort();
    }
}
