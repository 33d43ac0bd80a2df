/*
 * Implements the provider contract with fixed if-else tables that map a requested class or name
 * string to a concrete type from the attendance, core, dashboard and mainset packages. Unmatched
 * requests return null, except in getClassInstance, which falls back to reflective construction of
 * the requested class. The class holds no state of its own: most answers are built fresh on each
 * call, some entries hand back a shared getInstance() object, and the activity lookups read the
 * current activities from BaseActivity and CoreAppService.
 */
package com.elrafen.ondeck.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider;
import com.elrafen.core.ui.common.record.CameraVideoFragment;
import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.core.ui.settings.SettingsFragmentViewModel;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.dataviews.widgets.EditSavedViewDialog;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.dataresource.CoreDataSources;
import com.elrafen.ondeck.dataresource.CoreDataSourcesImpl;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.fragments.AccountsHandsetFragment;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.viewProviders.CompareAttendanceProvider;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.AccountSettingsEditView;
import com.elrafen.ondeck.ui.views.AccountSettingsView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.MemberMoveUpEditView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;

public class SportViewProviderImpl implements ITUProvider {

    public SportViewProviderImpl() {
    }

    public <T> IViewProvider get(Class<T> clazz) {
        // Matching is by simple name, ignoring case, so any class whose simple name is
        // PracticeAttendanceDetailView, from any package, gets a new
        // BasePracticeAttendanceDetailViewProvider; each call returns a fresh provider, and
        // unlisted names yield null.
        if ("PracticeAttendanceDetailView".equalsIgnoreCase(clazz.getSimpleName())) {
            return  new BasePracticeAttendanceDetailViewProvider();
        }

        else if("PracticeAdditionalDetailsView".equalsIgnoreCase(clazz.getSimpleName())) {
            return  new PracticeAdditionDetailViewProvider<>();
       }
       else if("AttendanceSettingsDialog".equalsIgnoreCase(clazz.getSimpleName())) {
           return  new BaseAttendanceSettingDialogProvider();
       }
       return null;
    }

    @Override
    public Class getClass(Class clazz) {
        // Acts as an allow-list: each of the seven listed classes maps to itself, and every other
        // class maps to null, including subclasses of the listed ones, because == compares exact
        // Class objects.
        if (clazz == CalendarGlobalFilter.class)
            return CalendarGlobalFilter.class;
        else if (clazz == CalendarDataManger.class)
            return CalendarDataManger.class;
        else if (BillingDataManager.class == clazz)
            return BillingDataManager.class;
        else if (clazz == DashboardManager.class)
            return DashboardManager.class;
        else if (clazz == MainActivity.class)
            return MainActivity.class;
        else if (clazz == PracticeFragment.class)
            return PracticeFragment.class;
        else if (clazz == SettingsFragmentViewModel.class)
            return SettingsFragmentViewModel.class;
        else
            return null;
    }
    @Override
    public <T> View getView(String clas, Context context) {
        // Names are compared ignoring case, so memberattendanceview also matches. A null name
        // throws NullPointerException because equalsIgnoreCase is called on it, and unknown names
        // return null; each match builds a new view with the given context.
        if (clas.equalsIgnoreCase("AttendanceHistoryView"))
            return new AttendanceHistoryView(context);
        else if(clas.equalsIgnoreCase("AccountContactInfoView"))
            return new AccountContactInfoView(context);
        else if(clas.equalsIgnoreCase("MemberAttendanceView"))
            return new MemberAttendanceView(context);
        else if(clas.equalsIgnoreCase("TeamFeedItemView"))
            return new TeamFeedItemView(context);
        else if(clas.equalsIgnoreCase("AccountSettingsView"))
            return new AccountSettingsView(context);
        else if(clas.equalsIgnoreCase("AccountSettingsEditView"))
            return new AccountSettingsEditView(context);
        else if(clas.equalsIgnoreCase("MemberMoveUpEditView"))
            return new MemberMoveUpEditView(context);
        else if(clas.equalsIgnoreCase("MemberProfileEditView"))
            return new MemberProfileEditView(context);
        else if(clas.equalsIgnoreCase("CommonPracticeSectionItemView"))
            return new CommonPracticeSectionItemView(context);
        else if(clas.equalsIgnoreCase("EditSavedFilterView"))
            return new EditSavedFilterView(context);
        else if(clas.equalsIgnoreCase("EditSavedViewDialog"))
            return new EditSavedViewDialog(context);
        return null;
    }

    @Override
    public <T> View getView(String clas, Context context, Bundle extras) {
        // Only EditSavedViewDialog is recognized here; every other name returns null, even ones
        // the two-argument overload would build.
        if(clas.equalsIgnoreCase("EditSavedViewDialog"))
            return new EditSavedViewDialog(context);
        return null;
    }

    @Override
    public IViewNavigation getViewNavigation() {
        // A new navigation object is created on every call, so callers do not share one instance
        // through this method.
        return new ViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions() {
        // The main activity from CoreAppService is cast to BaseActivity, so an implementation that
        // is not a BaseActivity throws ClassCastException here.
        return new BaseActionMenuAdapter((BaseActivity) CoreAppService.getInstance().getMainActivity());
    }

    @Override
    public Activity getVideoEditorActivity() {
        BaseActivity ctx= BaseActivity.getInstance();
        // Prefers the current BaseActivity when it is already a MainActivity. Otherwise it falls
        // back to the registered main activity; if none is registered, the original value is
        // returned, which may be another activity or null.
        if(!(ctx instanceof MainActivity)){
            IMainActivity ma = CoreAppService.getInstance().getMainActivity();
            // This cast assumes the registered IMainActivity is a MainActivity; any other
            // implementation throws ClassCastException.
            if(ma!=null)
                ctx =(MainActivity)ma;
        }
        return ctx;
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        Object res = null;
        try {
            // The listed classes are checked in order. Some get a shared getInstance() object,
            // CoreDataSources gets a new CoreDataSourcesImpl, and PracticeAttendance gets
            // CompareAttendanceProvider.getInstance(), so the caller may receive an object of a
            // class other than the one requested.
            if (clazz == CalendarGlobalFilter.class)
                res = CalendarGlobalFilter.class.newInstance();
            else if (clazz == CalendarDataManger.class)
                res = com.elrafen.mainset.business.CalendarDataManger.getInstance();
            else if (clazz == PracticeAttendance.class)
                res = CompareAttendanceProvider.getInstance();
            else if (clazz == BillingDataManager.class)
                res = BillingDataManager.class.newInstance();
            else if (clazz == SwimmerAttendanceHistoryProvider.class)
                res = SwimmerAttendanceHistoryProvider.class.newInstance();
            else if (clazz == ShareSettingPostTeamFeedFragment.class)
                res = ShareSettingPostTeamFeedFragment.class.newInstance();
            else if( clazz == VideoEditor.class)
                res = VideoEditor.class.newInstance();
            else if( clazz == HomeFragmentDashboard.class)
                res = HomeFragmentDashboard.class.newInstance();
            else if( clazz == DashboardManager.class)
                res = DashboardManager.class.newInstance();
            else if ( clazz == AttendanceFragmentDecorator.class)
                res = AttendanceFragmentDecorator.class.newInstance();
            else if (clazz == AccountsHandsetFragment.class)
                res = AccountsHandsetFragment.class.newInstance();
            else if (clazz == PracticeFragment.class )
                res = PracticeFragment.class.newInstance();
            else if (clazz == PracticeDetailFragment.class )
                res = PracticeDetailFragment.class.newInstance();
            else if (clazz == AccountDetailFragment.class )
                res = AccountDetailFragment.class.newInstance();
            else if (clazz == CameraVideoFragment.class )
                res = CameraVideoFragment.class.newInstance();
            else if (clazz == CoreDataSources.class)
                res = new CoreDataSourcesImpl();

            // Reached for unlisted classes and also when a mapped getInstance() returned null, so
            // a null singleton falls through to the class's own no-argument constructor, called
            // reflectively.
            if (res == null)
                res = clazz.newInstance();
        } catch (IllegalAccessException e) {
            // IllegalAccessException (inaccessible constructor) and InstantiationException
            // (abstract class, interface or no no-argument constructor) are only printed, so the
            // method returns null. Exceptions thrown by the constructor itself are not caught
            // here.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // The cast to T is unchecked, so a mismatched mapping surfaces as a ClassCastException at
        // the caller's assignment, not here.
        return res != null ? (T)res : null;
    }

    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment) {
        // instanceof also accepts subclasses of MeetEventsFragment and is false for a null
        // fragment; every other fragment type is refused.
        if(fragment instanceof MeetEventsFragment)
            return true;
        return false;
    }

    @Override
    public boolean isKioskModeEnabled() {
        // Kiosk mode is fixed off in this implementation.
        return false;
    }
}
