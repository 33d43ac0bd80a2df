package com.elrafen.mainset.service.request;

import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.remoting.base.JsonBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request built from key/value pairs; sent as the JSON object of those pairs (its toString()).
 * Subclasses register the keys they use, with the type of value each one carries.
 */
@JsonBody
public class BaseParam {
    /**
     * This map is static and shared by every BaseParam subclass. A key registered by one subclass
     * is visible to all of them, and registering a key again replaces its type.
     */
    private static final Map<String, Class<?>> supportKeys = new HashMap<>();

    /**
     * Insertion order is kept, so JSON keys come out in put order. Putting an existing key again
     * changes its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static void appendSupportKey(String key, Class<?> valueType) {
        supportKeys.put(key, valueType);
    }

    public static Class<?> getSupportKeyType(String key) {
        // Null for a key that was never registered.
        return supportKeys.get(key);
    }

    public BaseParam put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Same as put; lets Kotlin callers write param["key"] = value.
     */
    public void set(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * The pairs as a JSON object; values that are params themselves (or arrays of them) are
     * written as their own pairs.
     */
    @Override
    public String toString() {
        return RemoteInvocationHandler.createSerializingGson().toJson(plain(params));
    }

    /**
     * Only arrays typed BaseParam[] are flattened. Lists and other collections reach Gson
     * unchanged.
     */
    private static Object plain(Object value) {
        if (value instanceof BaseParam) {
            return plain(((BaseParam) value).params);
        }
        if (value instanceof Map) {
            // A new map is built, so serializing never alters the param's own pairs.
            Map<Object, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(entry.getKey(), plain(entry.getValue()));
            }
            return result;
        }
        if (value instanceof BaseParam[]) {
            List<Object> result = new ArrayList<>();
            for (BaseParam item : (BaseParam[]) value) {
                // A null element stays null, since plain(null) returns it unchanged.
                result.add(plain(item));
            }
            return result;
        }
        return value;
    }
}
