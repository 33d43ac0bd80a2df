/*
 * Supplies this app's substitutes for shared framework components, so code that asks for a base
 * type gets an app-specific one instead. Lookups are keyed in several ways: by a class's simple
 * name compared without case for view providers, by class identity for replacement classes and for
 * instances, and by a view name string for custom views. Each method checks its own list first and
 * hands any unmatched request to SportViewProviderImpl. It also fixes navigation to
 * SESViewNavigationImpl and the action menu to GomoActionMenuAdapter, and it chooses which
 * activity hosts the video editor.
 */
package com.elrafen.sestudio.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.attendance.home.GMAttendanceFragmentDecorator;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.ui.common.record.CameraVideoFragment;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.core.ui.settings.SettingsFragmentViewModel;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.gomotion.ama.accountdetail.setting.GMAccountSettingsEditView;
import com.elrafen.gomotion.ama.accountdetail.setting.GMAccountSettingsView;
import com.elrafen.gomotion.attendance.home.provider.SECompareAttendanceProvider;
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.gomotion.datasource.GMCoreAppDataSources;
import com.elrafen.gomotion.dataviews.widgets.GMEditSavedViewDialog;
import com.elrafen.gomotion.dataviews.widgets.GMNewEditSavedViewDialog;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.dataresource.CoreDataSources;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.customization.IViewProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment;
import com.elrafen.sestudio.dashboard.viewmodel.GomoSettingsFragmentViewModel;
import com.elrafen.sestudio.entities.ClassAttendance;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sestudio.ui.adapters.GomoActionMenuAdapter;
import com.elrafen.sestudio.ui.fragments.GMCameraVideoFragment;
import com.elrafen.sestudio.ui.fragments.GMShareSettingPostTeamFeedFragment;
import com.elrafen.sestudio.ui.fragments.GMVideoLibraryFragment;
import com.elrafen.sestudio.ui.fragments.GomoMemberDetailFragment;
import com.elrafen.sestudio.ui.membership.accounts.detail.GMAccountDetailFragment;
import com.elrafen.sestudio.ui.views.GMMemberMoveUpEditView;
import com.elrafen.sestudio.ui.views.GMVideoEditor;
import com.elrafen.sestudio.ui.views.GomoMemberAttendanceView;
import com.elrafen.sestudio.ui.views.SESAccountContactInfoView;
import com.elrafen.sestudio.ui.views.SESAttendanceHistoryView;
import com.elrafen.sestudio.ui.views.editors.GMTeamFeedItemView;
import com.elrafen.sestudio.ui.views.providers.AttendanceSettingDialogProvider;
import com.elrafen.sestudio.ui.views.providers.ClassAttendanceDetailProvider;
import com.elrafen.sestudio.ui.views.providers.GomoPracticeAdditionDetailViewProvider;
import com.elrafen.sestudio.ui.views.providers.SESSwimmerAttendanceHistoryProvider;

public class SESViewProviderImpl extends SportViewProviderImpl {
    @Override
    public <T>IViewProvider get(Class<T> clazz) {
        // Matches on the simple name only, ignoring case and package, so any class named
        // ClassAttendanceView gets a ClassAttendanceDetailProvider; a new provider is created on
        // every call.
        String simpleName = clazz.getSimpleName();
        if("ClassAttendanceView".equalsIgnoreCase(simpleName))
            return new ClassAttendanceDetailProvider();
        else if("PracticeAttendanceDetailView".equalsIgnoreCase(simpleName))
            return new BasePracticeAttendanceDetailViewProvider();
        else if("AttendanceSettingsDialog".equalsIgnoreCase(simpleName))
            return new AttendanceSettingDialogProvider();
        else if("PracticeAdditionalDetailsView".equalsIgnoreCase(simpleName))
            return new GomoPracticeAdditionDetailViewProvider<>();
        return super.get(clazz);
    }

    @Override
    public Class getClass(Class clazz) {
        // Returns a replacement class, not an instance, and compares by identity, so a subclass of
        // a listed type is not matched and goes to the base.
        if(clazz == CalendarGlobalFilter.class)
            return GomoCalendarGlobalFilter.class;
        if(clazz == SwimmerAttendanceHistoryProvider.class)
            return SESSwimmerAttendanceHistoryProvider.class;
        if(BillingDataManager.class == clazz)
            return SEBillingDataManager.class;
        if(clazz == DashboardManager.class)
            return GMDashboardManager.class;
        if(clazz == MainActivity.class)
            return GomoMainActivity.class;
        // PracticeFragment maps to the calendar fragment here, and getClassInstance below makes
        // the same substitution.
        if(clazz == PracticeFragment.class)
            return GomoCalendarFragment.class;
        if(clazz == SettingsFragmentViewModel.class)
            return GomoSettingsFragmentViewModel.class;
        return super.getClass(clazz);
    }

    @Override
    public View getView(String simpleName, Context context) {
        if( simpleName.equalsIgnoreCase("AttendanceHistoryView"))
            return new SESAttendanceHistoryView(context);
        else if(simpleName.equalsIgnoreCase("AccountContactInfoView"))
            return new SESAccountContactInfoView(context);
        else if(simpleName.equalsIgnoreCase("MemberAttendanceView"))
            return new GomoMemberAttendanceView(context);
        else if(simpleName.equalsIgnoreCase("TeamFeedItemView"))
            return new GMTeamFeedItemView(context);
        // This second chain starts with a plain if, but each earlier branch returns, so control
        // reaches it only when none of the first four names matched. EditSavedViewDialog here
        // gives the older dialog on every call; the bundle overload chooses between the two.
        if(simpleName.equalsIgnoreCase("AccountSettingsView"))
            return new GMAccountSettingsView(context);
        else if(simpleName.equalsIgnoreCase("AccountSettingsEditView"))
            return new GMAccountSettingsEditView(context);
        else if(simpleName.equalsIgnoreCase("MemberMoveUpEditView"))
            return new GMMemberMoveUpEditView(context);
        else if(simpleName.equalsIgnoreCase("EditSavedViewDialog"))
            return new GMEditSavedViewDialog(context);
        return super.getView(simpleName, context);
    }

    @Override
    public <T> View getView(String simpleName, Context context, Bundle bundle) {
        // With a bundle, EditSavedViewDialog yields GMNewEditSavedViewDialog only when
        // KEY_ACTIONS_BOTTOM_VISIBLE is true, and a missing key counts as false. Other names, even
        // ones handled by the two-argument getView, go straight to the base's bundle overload.
        if (simpleName.equalsIgnoreCase("EditSavedViewDialog"))
            return bundle.getBoolean("KEY_ACTIONS_BOTTOM_VISIBLE", false) ?
                    new GMNewEditSavedViewDialog(context) : new GMEditSavedViewDialog(context);
        return super.getView(simpleName, context, bundle);
    }

    @Override
    public BaseActionMenuAdapter getMenuActions() {
        // The adapter is built for whichever activity the app service reports as current when this
        // is called.
        return new GomoActionMenuAdapter(CoreAppService.getInstance().getCurrentActivity());
    }

    @Override
    public IViewNavigation getViewNavigation() {
        // A new navigation object is created on each call.
        return new SESViewNavigationImpl();
    }

    @Override
    public Activity getVideoEditorActivity() {
        // The attendance detail activity hosts the editor itself. Any other activity that is not a
        // MainActivity is replaced by the main activity when one is registered, and is kept
        // otherwise.
        BaseActivity currentActivity = BaseActivity.getInstance();
        if(currentActivity instanceof AttendanceDetailActivity)
            return currentActivity;

        // other activities fall back to the main activity when it exists
        if(!(currentActivity instanceof MainActivity)) {
            IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
            // The cast relies on the registered main activity being a MainActivity.
            if(mainActivity != null)
                currentActivity = (MainActivity) mainActivity;
        }

        return currentActivity;
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        // Unlike getClass, this returns objects. Most branches create a fresh instance by
        // reflection, but CalendarDataManger and the two attendance types receive getInstance()
        // results, and CoreDataSources is built with new.
        Object newInstance = null;
        try {
            if(clazz == CalendarGlobalFilter.class)
                newInstance =  GomoCalendarGlobalFilter.class.newInstance();
            else if(clazz == SwimmerAttendanceHistoryProvider.class)
                newInstance = SESSwimmerAttendanceHistoryProvider.class.newInstance();
            else if(BillingDataManager.class == clazz)
                newInstance = SEBillingDataManager.class.newInstance();
            else if(clazz == CalendarDataManger.class)
                newInstance = ClassDataManager.getInstance();
            else if(clazz == ClassAttendance.class || clazz == SlotInstanceAttendance.class)
                newInstance  = SECompareAttendanceProvider.getInstance();
            else if(clazz == ShareSettingPostTeamFeedFragment.class)
                newInstance = GMShareSettingPostTeamFeedFragment.class.newInstance();
            else if(clazz == VideoEditor.class)
                newInstance = GMVideoEditor.class.newInstance();
            else if(clazz == HomeFragmentDashboard.class)
                newInstance = GomoHomeDashboardFragment.class.newInstance();
            else if(clazz == DashboardManager.class)
                newInstance = GMDashboardManager.class.newInstance();
            else if(clazz == AttendanceFragmentDecorator.class)
                newInstance = GMAttendanceFragmentDecorator.class.newInstance();
            else if(clazz == PracticeFragment.class)
                newInstance = GomoCalendarFragment.class.newInstance();
            else if(clazz == MemberDetailFragment.class)
                newInstance = GomoMemberDetailFragment.class.newInstance();
            else if(clazz == VideoLibraryFragment.class)
                newInstance = GMVideoLibraryFragment.class.newInstance();
            else if(clazz == AccountDetailFragment.class)
                newInstance = GMAccountDetailFragment.class.newInstance();
            else if(clazz == CameraVideoFragment.class)
                newInstance = GMCameraVideoFragment.class.newInstance();
            else if(clazz == CoreDataSources.class)
                newInstance =  new GMCoreAppDataSources();
        } catch (IllegalAccessException e) {
            // A reflection failure is only printed; newInstance stays null and the request falls
            // back to the base below.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Null covers both an unlisted class and a failed creation, so either case is answered by
        // the base implementation.
        if(newInstance == null)
            return super.getClassInstance(clazz);
        return (T) newInstance;
    }

    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment) {
        // Widens the base rule: a fragment may show the review prompt if the base allows it or if
        // it is one of these four types. Because instanceof is used, subclasses are included.
        return super.isFragmentAllowShowReviewPrompt(fragment) ||
                fragment instanceof HomeFragmentDashboard ||
                fragment instanceof GMAccountDetailFragment ||
                fragment instanceof MyBillingSummaryFragment ||
                fragment instanceof BillingManagerFragment;
    }

    @Override
    public boolean isKioskModeEnabled() {
        // Kiosk mode is reported as off, even though the navigation class can still show the kiosk
        // activation screen.
        return false;
    }
}
