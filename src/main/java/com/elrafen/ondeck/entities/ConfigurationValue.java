/*
 * Holds one configuration entry as a key, a description, a textual value and the name of the type
 * it is meant to be read as. Only getters are exposed here.
 */
package com.elrafen.ondeck.entities;

import java.util.Date;

public class ConfigurationValue extends ODObject{
    private String configKey;
    private String description;
    private String typeClassName;
    private String stringValue;

    // read-only
    private boolean system;
    private Date lastUpdatedTime;
    private int lastUpdatedBy;

    public ConfigurationValue() {
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getDescription() {
        return description;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getTypeClassName() {
        return typeClassName;
    }

    public boolean isSystem() {
        return system;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public int getLastUpdatedBy() {
        return lastUpdatedBy;
    }
}
