package com.elrafen.ondeck.dataservices.responses;

import java.util.List;
import java.util.Map;

/**
 * Reply to rebuilding member ids: the new id of each member, keyed by the old id, or the errors.
 */
public class SwimmerRebuildResponse {
    private List<Object> errors;
    /**
     * Keys and values are strings, so parse them before using them as int ids.
     */
    private Map<String,String> members;

    public List<Object> getErrors() {
        return errors;
    }

    public Map<String,String> getMembers() {
        return members;
    }
}
