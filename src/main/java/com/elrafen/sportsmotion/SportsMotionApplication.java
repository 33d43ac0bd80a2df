/*
 * Application entry point that chooses which module service to run, starts the shared core
 * service, and handles team switching and logout. On start it reads the saved team type and sport
 * type and passes them to pickTeam. pickTeam calls initAppService on the module class that
 * startModuleService selects, then configures and starts CoreAppService. onSwitchTeam builds a
 * module key, re-runs pickTeam through switchTeam, relaunches the main screen and saves the team
 * so the next launch picks the same module. doLogout clears those saved keys and currentModule,
 * then returns to the login screen.
 */
package com.elrafen.sportsmotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsMotionAppListener;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.analytics.FirebaseAnalyticsService;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.util.OnDeckAppService;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.managers.SportsPersistenceManager;
import com.elrafen.sportsmotion.ui.activity.SplashActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.utils.SwimGoAppService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SportsMotionApplication extends MultiDexApplication implements SportsMotionAppListener {
    public static IMainActivity mainActivity;
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static SportsMotionApplication instance_;
    private String currentModule;

    public static SportsMotionApplication getInstance() {
        return instance_;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PersistenceManager.setPreferencesFileName(this, "SportsPreferenceManagement");
        FirebaseAnalyticsService.INSTANCE.setupService(getApplicationContext());

        instance_ = this;

        String lastTeamType = SportsPersistenceManager.getString(this, "KEY_LAST_TEAM_TYPE");
        String lastSportType = SportsPersistenceManager.getString(this, "KEY_LAST_TEAM_SPORT_TYPE");
        // When no team type was saved, startModuleService falls back to choosing by package name.
        pickTeam(lastTeamType, lastSportType);

        // handle exception
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Crashlytics.INSTANCE.handleUncaughtException();
            }
        }, 1000);
    }

    private void pickTeam(String teamType, String sportType) {
        try {
            startModuleService(teamType, sportType);
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        CoreAppService coreAppService = CoreAppService.getInstance();
        coreAppService.setApplication(this);
        // These static config fields are written before startup() is called, so startup runs with
        // them already set.
        CoreAppService.BuildConfig.DEBUG = false;
        CoreAppService.BuildConfig.APPLICATION_ID = getPackageName();
        CoreAppService.BuildConfig.ONETRUST_KEY = getOneTrustKey();
        coreAppService.startup();
    }

    private void switchTeam(Team team) {
        BaseActivity currentActivity = CoreAppService.getInstance().getCurrentActivity();
        // The module is re-initialized first, so the main intent below is built after the new
        // module service has been set up.
        pickTeam(team.getTeamType(), team.getSportType());
        String deepLink = null;
        if (currentActivity instanceof LoginActivity) {
            Intent reqIntent = currentActivity.getIntent();
            // Only when switching from the login screen is that screen's intent action carried
            // over as the deep link; otherwise it stays null.
            deepLink = reqIntent.getAction();
        }
        Intent mainIntent = CoreAppService.getInstance().getMainIntent(deepLink);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the old activity stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(mainIntent);
        currentActivity.finish();
    }

    @Override
    public boolean onSwitchTeam(TeamsLoginResult teamsLoginResult, Team team) {
        String moduleKey = team.getTeamType();
        String sportType = team.getSportType();
        if (!TextUtils.isEmpty(sportType)) {
            // For example, team type "A" with sport "B" gives key "A_B"; an empty sport leaves
            // just "A".
            moduleKey = String.format("%s_%s", moduleKey, sportType);
        }
        // forceSwitch is true here, so a switch always happens and this always returns true.
        boolean isNeedSwitch = doSwitchActivityBaseOnTeam(moduleKey, team, true);

        // The key is stored after the switch; switchTeam does not read currentModule.
        currentModule = moduleKey;
        SportsPersistenceManager.putString(this, "KEY_LAST_TEAM_TYPE", team.getTeamType());
        SportsPersistenceManager.putString(this, "KEY_LAST_TEAM_SPORT_TYPE", team.getSportType());
        return isNeedSwitch;
    }

    /**
     * Switches unless a module is already active, it equals moduleKey, and forceSwitch is false; a
     * null currentModule always switches.
     */
    private boolean doSwitchActivityBaseOnTeam(String moduleKey, Team newTeam, boolean forceSwitch) {
        boolean isNeedSwitch = false;
        if (currentModule != null) {
            if (!forceSwitch && currentModule.equals(moduleKey)) {
                // keep the team
                isNeedSwitch = false;
            } else {
                isNeedSwitch = true;
                switchTeam(newTeam);
            }
        } else {
            switchTeam(newTeam);
            isNeedSwitch = true;
        }
        return isNeedSwitch;
    }

    @Override
    public String getCurrentModule() {
        return currentModule;
    }

    @Override
    public void displaySwitchTeam(boolean isSheet, Bundle args, PickTeamListener listener) {
        BaseActivity baseActivity = CoreAppService.getInstance().getCurrentActivity();
        BaseDialogFragment dialogFragment = new PickTeamDialog(listener);
        Bundle dialogArgs = new Bundle();
        // Sheet mode gets no title and is not fullscreen; dialog mode gets the title and the
        // fullscreen flag.
        if (!isSheet) {
            dialogFragment.setTitle("Select team");
        }
        List<TeamsLoginResult> teams = CacheDataManager.getCurrentUser().getTeamsLoginResultList();
        dialogArgs.putBoolean("fullscreen", !isSheet);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // which the List interface does not guarantee.
        dialogArgs.putSerializable("KEY_SELECTING_TEAMS", new ArrayList<>(teams));
        dialogFragment.setArguments(dialogArgs);
        DialogHelper.displayDialog(baseActivity, dialogFragment);
    }

    @Override
    public void doLogout() {
        BaseActivity currentActivity = CoreAppService.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }

        // With currentModule cleared, the next doSwitchActivityBaseOnTeam call switches regardless
        // of forceSwitch.
        currentModule = null;
        SportsPersistenceManager.putString(this, "KEY_LAST_TEAM_TYPE", null);
        SportsPersistenceManager.putString(this, "KEY_LAST_TEAM_SPORT_TYPE", null);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }

    @Override
    public boolean isActivityUseBiometric(Activity activity) {
        // Biometric checks apply to every activity except the splash and login screens.
        return !(activity instanceof SplashActivity) && !(activity instanceof LoginActivity);
    }

    @Override
    public String getLoginClassName() {
        return LoginActivity.class.getName();
    }

    @Override
    public void handleFeatureDisabled(String featureName) {
        BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
        String message = String.format(activity.getResources().getString(R.string.dialog_message_feature_disabled_format), featureName);
        // Dismissing the error dialog clears all data and logs the user out.
        GuiUtil.showErrorDialog(activity, message, () -> {
            CoreAppService.getInstance().clearAllDataThenLogout();
        });
    }

    private void startModuleService(@Nullable String lastTeamType, @Nullable String lastSportType) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> cls;
        // With no saved team type, the choice goes by package name: a case-insensitive match on
        // the sestudio package gives GoMotionAppService, anything else gives OnDeckAppService.
        // With a saved type, a non-gomo team gives OnDeck, a gomo team in a non-swimming sport
        // gives GoMotion, and gomo swimming gives SwimGo.
        if (TextUtils.isEmpty(lastTeamType)) {
            if (isGomoLandingApp())
                cls = GoMotionAppService.class;
            else
                cls = OnDeckAppService.class;
        } else {
            if (!SportsTypeUtils.Companion.isGomoTeam(lastTeamType)) {
                cls = OnDeckAppService.class;
            } else if (!SportsTypeUtils.Companion.isSportSwimming(lastSportType)) {
                cls = GoMotionAppService.class;
            } else {
                cls = SwimGoAppService.class;
            }
        }
        // initAppService must be a public, static, no-argument method, because getMethod finds
        // only public methods and invoke is passed a null target.
        Method initMethod = cls.getMethod("initAppService");
        initMethod.invoke(null);
    }

    private boolean isGomoLandingApp() {
        return "com.elrafen.sestudio".equalsIgnoreCase(getPackageName());
    }

    private String getOneTrustKey() {
        return UIHelper.getResourceString(R.string.onetrust_id);
    }

    @Override
    public int getBuildNumber() {
        // Fixed build number and version string reported to the core service.
        return 201;
    }

    @Override
    public String getBuildVersion() {
        return "4.41.19";
    }
}
