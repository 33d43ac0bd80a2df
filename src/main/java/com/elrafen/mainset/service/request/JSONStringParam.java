package com.elrafen.mainset.service.request;

import com.elrafen.mainset.remoting.RemoteInvocationHandler;
import com.elrafen.mainset.remoting.base.JsonBody;

import org.json.JSONObject;

/**
 * A request body that is already JSON: a JSONObject, or an object serialized as JSON. Sent as its
 * toString().
 */
@JsonBody
public class JSONStringParam {
    /**
     * The text is fixed at construction. Later changes to the source object are not sent.
     */
    private final String json;

    public JSONStringParam() {
        this.json = "{}";
    }

    public JSONStringParam(JSONObject jsonObject) {
        this.json = jsonObject == null ? "{}" : jsonObject.toString();
    }

    public JSONStringParam(String json) {
        this.json = json == null ? "{}" : json;
    }

    /**
     * A JSONObject or String argument picks the more specific constructors. A string passed as an
     * Object comes here instead and is serialized as a quoted JSON string.
     */
    public JSONStringParam(Object body) {
        this.json = body == null ? "{}" : RemoteInvocationHandler.createSerializingGson().toJson(body);
    }

    @Override
    public String toString() {
        return json;
    }
}
