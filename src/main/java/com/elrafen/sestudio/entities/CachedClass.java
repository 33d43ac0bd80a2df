/*
 * A Class whose id and title come from its own fields, with the title parsed from the JSON key
 * m_strName.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;

public class CachedClass extends Class {
    private int m_id;

    @SerializedName("m_strName")
    private String name;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getId() {
        return m_id;
    }
}
