/*
 * Lists request content types, each paired with the MIME text that getTypeName returns; JSON_UTF8
 * adds a UTF-8 charset parameter to the JSON type.
 */
package com.elrafen.mainset.remoting.base;

public enum ContentType {
    FORM_URL_ENCODED("application/x-www-form-urlencoded"),
    FORM_MULTIPART("multipart/form-data"),
    IMAGE("image/jpeg"), JSON("application/json"),
    XML("application/xml"),
    JSON_UTF8("application/json;charset=UTF-8"),
    CUSTOM("");

    private String typeName;

    ContentType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
