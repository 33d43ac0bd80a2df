/*
 * Adapts the shared core app service to this app. initAppService installs this service, the
 * GoMotion instance factory and the GoMotion resource utils together as the singletons read by
 * core code. The overrides supply app-specific pieces: the activity context wrapper, the view
 * provider, the main activity class and intent, an attendance JSON deserializer, the billing
 * filter and the account balance class. The running-activity list kept by the base class is used
 * to find the main activity and to detect an attendance-detail screen directly under a
 * practice-detail screen. A team profile change rebuilds the org context from the logged-in team
 * and hands one wrapper to two managers.
 */
package com.elrafen.gomotion.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.manager.OrgComponentManager;
import com.elrafen.gomotion.orgcontext.GomoOrgContextWrapper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.entities.BaseCalendarAttendance;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.managers.SEContext;
import com.elrafen.sestudio.services.CalendarAttendanceDeserializer;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sestudio.ui.activities.ISESMainActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.customization.SESViewProviderImpl;

public class GoMotionAppService extends CoreAppService {
    /**
     * Sets all three core singletons in one call, so core code that asks for them gets the
     * GoMotion variants.
     */
    public static void initAppService() {
        setInstance(new GoMotionAppService());
        CoreClassInstanceFactory.setInstance(new GoMotionClassInstanceFactory());
        CoreResourceUtils.setInstance(new GoMotionResourceUtils());
    }

    public GoMotionAppService() {
        super();
        // Runs after super(), so the base constructor has finished before the inherited
        // calendarInstance field gets the class data manager.
        calendarInstance = new ClassDataManager();
    }

    @Override
    public ContextWrapper getBaseActivityContext(Context base) {
        return new SEContext(base);
    }

    @Override
    public ITUProvider getTUViewHelper(){
        // Created on the first call and the same instance is returned on every later call.
        if(viewTUHelper == null){
            viewTUHelper = new SESViewProviderImpl();
        }
        return viewTUHelper;
    }

    @Override
    public ISESMainActivity getMainActivity(){
        // Scans runningActivity in list order and returns the first activity that implements
        // ISESMainActivity, or null when none is in the list.
        for(Activity activity : runningActivity){
            if(activity instanceof  ISESMainActivity){
                return ((ISESMainActivity)activity);
            }
        }
        return null;
    }

    @Override
    public Intent getMainIntent(String action) {
        // Built on the application context, so the intent does not depend on whichever activity is
        // current.
        return new Intent(getApplicationContext(), GomoMainActivity.class)
                .setAction(action);
    }

    @Override
    protected void initRegisteredJSONDeserialization() {
        // Adds an entry to the base class's deserializer map that pairs BaseCalendarAttendance
        // with CalendarAttendanceDeserializer.
        getRegisteredJSONDeserialization().put(BaseCalendarAttendance.class, new CalendarAttendanceDeserializer());
    }

    @Override
    protected void initClassInstances() {
        GMDashboardManager.Companion.initInstance();
    }

    @Override
    public CustomizedFilter createBillingCustomizedFilter(){
        return BillingCustomizedFilter.createDefaultFilter();
    }

    @Override
    public Class getAccountBalanceClass(){
        return SEAccountBalance.class;
    }
    @Override
    public void additionalConfigGsonBuilder(GsonBuilder builder){
        super.additionalConfigGsonBuilder(builder);
    }
    @Override
    public boolean hasPreviousAttendanceActivity(){
        // Index of the entry just below the last one, e.g. size 3 gives 1; with size 1 it is -1,
        // and the size > 1 test short-circuits before get reads it.
        int prevParIndex = runningActivity.size() - 2 ;
        return mCurrentActivity instanceof PracticeDetailActivity
                && runningActivity.size() > 1
                && runningActivity.get(prevParIndex) instanceof AttendanceDetailActivity;
    }

    @Override
    public void clearBundle(String action){
        // Case-insensitive match on the literal, so "attendancedetailactivity" also keeps its
        // bundle; any other action is cleared by the base class.
        if(("AttendanceDetailActivity").equalsIgnoreCase(action)){
            return;
        }
        super.clearBundle(action);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return GomoMainActivity.class;
    }

    @Override
    public void onChangedTeamProfile() {
        // The base handling runs first, then the org region is built from the team that
        // CacheDataManager now reports as logged in.
        super.onChangedTeamProfile();
        Team team = CacheDataManager.getCurrentLoggedTeam();
        OrgContextManager.OrgRegion region = OrgContextManager.Companion.makeTeamOrgRegion(team);
        // A single wrapper is passed to both managers, so they share the same org context
        // instance.
        GomoOrgContextWrapper orgContextWrapper = new GomoOrgContextWrapper(region);
        OrgContextManager.Companion.setTeamContext(orgContextWrapper);
        OrgComponentManager.Companion.setOrgContextWrapper(orgContextWrapper);
    }

    @Override
    public void clearAllCacheData(){
        // The base cache clear runs first, then the costume cache is also emptied.
        super.clearAllCacheData();
        CostumeManager.Companion.clearCache();
    }
}
