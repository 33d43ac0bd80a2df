package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.JsonElement;

/**
 * Reply to creating or editing a member: the member id (0 when nothing was saved) and the errors,
 * an array or an object keyed by field.
 */
public class MemberEditResponse {
    private int id;
    private JsonElement errors;

    public int getId() {
        return id;
    }

    public JsonElement getErrors() {
        return errors;
    }
}
