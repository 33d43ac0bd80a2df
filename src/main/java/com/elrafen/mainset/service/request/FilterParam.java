package com.elrafen.mainset.service.request;

import org.json.JSONObject;

/**
 * Filter criteria sent as a JSON body.
 */
public class FilterParam extends JSONStringParam {
    public FilterParam(JSONObject filter) {
        // A null filter is sent as an empty JSON object.
        super(filter);
    }
}
