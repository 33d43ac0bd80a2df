/*
 * App id and secret pair with read-only accessors; the fields have no setters and are filled only
 * from within the package or by reflection.
 */
package com.elrafen.ondeck.entities;

public class SocialAppConfig {
    String appId;
    String appSecret;
    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    @Override
    public String toString() {
        return appId + "| " + appSecret;
    }
}
