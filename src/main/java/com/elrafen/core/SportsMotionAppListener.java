/*
 * Callbacks a host app implements for the core code: team picking and switching, logout, handling
 * a disabled feature by class name, build number and version, login class name, per-activity
 * biometric use and current module.
 */
package com.elrafen.core;

import android.app.Activity;
import android.os.Bundle;

import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;

public interface SportsMotionAppListener {
    void displaySwitchTeam(boolean isInitRequest, final Bundle loginParamsBundle, PickTeamListener pickTeamListenerOnLogin);
    boolean onSwitchTeam(final TeamsLoginResult loginResult, Team passedTeamOnLogin);
    void doLogout();

    void handleFeatureDisabled(String currentClassName);

    int getBuildNumber();
    String getBuildVersion();

    String getLoginClassName();

    boolean isActivityUseBiometric(Activity activity);

    String getCurrentModule();
}
