package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Member;
import com.google.gson.JsonElement;

/**
 * Reply to creating or editing a member: the member (its id, 0 when nothing was saved) and the
 * errors, an array or an object keyed by field. UserDataManager hands it on to its callers'
 * Member listeners, so it is a Member.
 */
public class MemberEditResponse extends Member {
    /**
     * Check isJsonArray or isJsonObject before reading, since both shapes arrive.
     */
    private JsonElement errors;

    public JsonElement getErrors() {
        return errors;
    }
}
