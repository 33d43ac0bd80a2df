/*
 * Reads user.properties from the given root directory once, at construction. Each getter returns
 * the raw string for one logging switch, or null when the file or key is missing.
 */
package com.elrafen.ondeck.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class UserOverrider {

    Properties props = new Properties();
    /**
     * True when the file existed, even if loading it then failed.
     */
    boolean present;

    public UserOverrider(String rootProjectPath) {
        File propFile = new File(rootProjectPath, "user.properties");
        present = propFile.exists();
        if (present) {
            try {
                props.load(new FileInputStream(propFile));
            } catch (IOException iex) {
                // Construction still completes after a load error, and getters may then return
                // null.
                LogUtils.e("Error loading user.properties: " + iex.toString());
            }
        }
    }

    public String getLogEnabled() {
        return props.getProperty("logEnabled");
    }

    public String getLogToFileEnabled() {
        return props.getProperty("logToFileEnabled");
    }

    public String getLogFilterVerboseEnabled() {
        return props.getProperty("logFilterVerboseEnabled");
    }

    public String getLogFilterDebugEnabled() {
        return props.getProperty("logFilterDebugEnabled");
    }

    public String getLogFilterInfoEnabled() {
        return props.getProperty("logFilterInfoEnabled");
    }

    public String getLogFilterWarningEnabled() {
        return props.getProperty("logFilterWarningEnabled");
    }

    public String getLogFilterErrorEnabled() {
        return props.getProperty("logFilterErrorEnabled");
    }
}
