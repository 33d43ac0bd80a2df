/*
 * Team details: name, logo URL, alias and flags for mobile application and single sign-on. The
 * class declares only getters, so no code here sets these fields.
 */
package com.elrafen.ondeck.entities;

public class TeamInfo extends ODObject {
    private String name;
    private String logoUrl;
    private boolean mobileApplication;
    private String alias;
    private boolean ssoEnabled;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isMobileApplication() {
        return mobileApplication;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }
}
