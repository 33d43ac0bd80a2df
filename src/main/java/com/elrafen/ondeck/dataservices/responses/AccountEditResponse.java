package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.JsonElement;

/**
 * Reply to creating or editing an account: the account id (0 when nothing was saved) and the
 * errors keyed by field.
 */
public class AccountEditResponse {
    private int id;
    /**
     * This is a JsonElement so Gson accepts any JSON shape. It is null when the reply has no
     * errors.
     */
    private JsonElement errors;

    public int getId() {
        return id;
    }

    public JsonElement getErrors() {
        return errors;
    }
}
