/*
 * Process-wide holder that hands out objects for a fixed set of classes. initInstance or
 * setInstance must run before getInstance, which otherwise returns null. setInstance lets a
 * subclass replace the default. getClassInstance compares the requested Class by identity against
 * each known type, then builds or fetches a matching object.
 */
package com.elrafen.core;

import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.viewProviders.CompareAttendanceProvider;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;

public class CoreClassInstanceFactory {
    /**
     * Shared instance. It stays null until initInstance or setInstance assigns it, and each later
     * call replaces it.
     */
    private static CoreClassInstanceFactory _instance;
    public static void initInstance() {
        _instance = new CoreClassInstanceFactory();
    }

    public static CoreClassInstanceFactory getInstance() {
        return _instance;
    }

    public static void setInstance(CoreClassInstanceFactory instance) {
        _instance = instance;
    }

    /**
     * Returns null for any class not listed below, so callers must check. Most branches call the
     * public no-arg constructor reflectively. A Class object equals only itself, so at most one
     * branch assigns, even though every if is tested.
     */
    public <T extends Object> T getClassInstance(Class<T> clazz) {
        T result = null;
        T instance = null;
        try {
            if (clazz == JobManagerFragment.class)
                instance = (T) JobManagerFragment.class.newInstance();
            else instance = null;

            if (clazz == CalendarGlobalFilter.class)
                instance = (T) CalendarGlobalFilter.class.newInstance();

            // CalendarDataManger is fetched through its own getInstance instead of being
            // constructed.
            if (clazz == CalendarDataManger.class)
                instance = (T) CalendarDataManger.getInstance();

            // A PracticeAttendance request is answered with the object from
            // CompareAttendanceProvider.getInstance(), not with a new PracticeAttendance.
            if (clazz == PracticeAttendance.class)
                instance = (T) CompareAttendanceProvider.getInstance();

            if (clazz == BillingDataManager.class)
                instance = (T) BillingDataManager.class.newInstance();

            if (clazz == SwimmerAttendanceHistoryProvider.class)
                instance = (T) SwimmerAttendanceHistoryProvider.class.newInstance();

            if (clazz == ShareSettingPostTeamFeedFragment.class)
                instance = (T) ShareSettingPostTeamFeedFragment.class.newInstance();

            if (clazz == VideoEditor.class)
                instance = (T) VideoEditor.class.newInstance();

            if (clazz == HomeFragmentDashboard.class)
                instance = (T) HomeFragmentDashboard.class.newInstance();

            if (clazz == DashboardManager.class)
                instance = (T) DashboardManager.class.newInstance();

            if (clazz == AttendanceFragmentDecorator.class)
                instance = (T) AttendanceFragmentDecorator.class.newInstance();


        }catch (IllegalAccessException e) {
            // Reflective failures are only printed. instance stays null, so the caller receives
            // null.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // result is still null here, so this returns instance as is.
        result = instance != null ? instance : result;

        return result;
    }
}
