/*
 * Sets up the shared app service for this app. initAppService installs one instance and then
 * initializes the class factory and the resource utilities. The service finds the main activity in
 * the list of running activities, creates the view provider lazily, and builds intents that target
 * OnDeckMainActivity.
 */
package com.elrafen.ondeck.util;

import android.app.Activity;
import android.content.Intent;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.OnDeckMainActivity;
import com.elrafen.ondeck.customization.OnDeckViewProviderImpl;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ondeck.utilities.LogUtils;

public class OnDeckAppService extends CoreAppService {

    /**
     * Private, so instances come only from initAppService. It also creates the calendar data
     * manager held in the inherited field.
     */
    private OnDeckAppService(){
        calendarInstance = new CalendarDataManger();
    }
    /**
     * The service instance is set before the class factory and the resource utilities are
     * initialized.
     */
    public static void initAppService() {
        setInstance(new OnDeckAppService());
        CoreClassInstanceFactory.initInstance();
        CoreResourceUtils.setInstance(new OnDeckResourceUtils());
    }
    @Override
    public IMainActivity getMainActivity() {
        IMainActivity uccCoreMainActivity = null;
        // Walks backwards from the last running activity, so the most recently added IMainActivity
        // wins. Returns null when none is running.
        for (int i = runningActivity.size() - 1; i>= 0; i--){
            Activity activity = runningActivity.get(i);
            if (activity instanceof IMainActivity){
                uccCoreMainActivity = (IMainActivity) activity;
                break;
            }
        }
        return uccCoreMainActivity;
    }

    @Override
    public ITUProvider getTUViewHelper() {

        // Created on first use and reused after that.
        if (viewTUHelper == null) {
            viewTUHelper = new OnDeckViewProviderImpl();
        }
        return viewTUHelper;
    }

    @Override
    public Intent getMainIntent(String action) {
        LogUtils.d("IS ONDECK MAIN ACTIVITY >>>>>>>>>>>>>>>>");
        // The given action is set on the intent, while the target activity class is fixed.
        return new Intent(getApplicationContext(), OnDeckMainActivity.class).setAction(action);
    }

    @Override
    public <T> T getClassInstance(Class<T> tclass) {
        return super.getClassInstance(tclass);
    }



}
