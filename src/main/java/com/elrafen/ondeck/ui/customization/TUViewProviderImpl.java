/*
 * Answers requests from shared UI and business code for the concrete providers, classes, views and
 * instances this app uses. Lookups are either by simple class name or by class identity. Any type
 * or name it does not recognise comes back as null, so callers must handle a missing entry.
 * Activity-related answers come from BaseActivity and the main activity registered with
 * CoreAppService.
 */
package com.elrafen.ondeck.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragment;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.ui.widget.PracticeAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.PracticeSectionItemDecoration;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesFragment;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.viewProviders.CompareAttendanceProvider;
import com.elrafen.ondeck.ui.viewProviders.PracticeAdditionDetailViewProvider;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.AttendanceHistoryView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.MemberMoveUpEditView;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.ui.widgets.AttendanceFragmentDecorator;

public class TUViewProviderImpl implements ITUProvider{

    @Override
    public <T> IViewProvider get(Class<T> tpage) {
        IViewProvider view = null;
        if(PracticeAttendanceDetailView.class.getSimpleName().equalsIgnoreCase(tpage.getSimpleName()))
            view = new BasePracticeAttendanceDetailViewProvider();
        else if(PracticeAdditionalDetailsView.class.getSimpleName().equalsIgnoreCase(tpage.getSimpleName()))
            view = new PracticeAdditionDetailViewProvider();
        else if(AttendanceSettingsDialog.class.getSimpleName().equalsIgnoreCase(tpage.getSimpleName()))
            view = new BaseAttendanceSettingDialogProvider();

        return view;
    }

    @Override
    public Class getClass(Class tpage) {
        Class object = null;
        if(tpage == CalendarGlobalFilter.class) object = CalendarGlobalFilter.class;
        else if (tpage == PracticeSectionItemDecoration.class) object = PracticeSectionItemDecoration.class;
        else if (tpage == CalendarDataManger.class) object = CalendarDataManger.class;
        else if (BillingDataManager.class == tpage) object = BillingDataManager.class;
        else if (tpage == DashboardManager.class) object = DashboardManager.class;
        else if (tpage == MainActivity.class) object = MainActivity.class;
        return object;
    }

    @Override
    public <T> View getView(String name, Context context) {
        View view = null;
        if(name.equalsIgnoreCase(AttendanceHistoryView.class.getSimpleName()))
            view = new AttendanceHistoryView(context);
        else if(name.equalsIgnoreCase(AccountContactInfoView.class.getSimpleName()))
            view = new AccountContactInfoView(context);
        else if(name.equalsIgnoreCase(MemberAttendanceView.class.getSimpleName()))
            view = new MemberAttendanceView(context);
        else if(name.equalsIgnoreCase(TeamFeedItemView.class.getSimpleName()))
            view = new TeamFeedItemView(context);
        else if(name.equalsIgnoreCase(MemberMoveUpEditView.class.getSimpleName()))
            view = new MemberMoveUpEditView(context);
        return view;
    }

    /**
     * The extras are not used: the views listed here are built from the context alone.
     */
    @Override
    public <T> View getView(String name, Context context, Bundle extras) {
        return getView(name, context);
    }

    @Override
    public IViewNavigation getViewNavigation() {
        // Returns a new navigation object on each call.
        return new ViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions() {
        // The cast requires the main activity registered with CoreAppService to be a BaseActivity.
        return new BaseActionMenuAdapter((BaseActivity) CoreAppService.getInstance().getMainActivity());
    }
    @Override
    public Activity getVideoEditorActivity() {
        // Keeps the current activity when it is already a MainActivity. Otherwise it switches to
        // the registered main activity, which the cast requires to be a MainActivity. If no main
        // activity is registered, the current activity is returned as is.
        Activity activity = BaseActivity.getInstance();
        if(!(activity instanceof MainActivity)) {
            IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
            if(mainActivity != null){
                activity = (MainActivity) mainActivity;
            }
        }
        return activity;
    }

    @Override
    public boolean isKioskModeEnabled() {
        return false;
    }

    @Override
    public <T> T getClassInstance(Class<T> tpage) {
          // The checks are separate ifs rather than else-if, but each compares against a distinct
          // class, so at most one can match.
          T object = null;
          try {
              if(tpage == CalendarGlobalFilter.class) object = (T)CalendarGlobalFilter.class.newInstance();
              if(tpage == PracticeSectionItemDecoration.class) object = (T) PracticeSectionItemDecoration.class.newInstance();
              // CalendarDataManger is taken from its shared instance instead of being created.
              if(tpage == CalendarDataManger.class) object = (T)CalendarDataManger.getInstance();
              // A request for PracticeAttendance returns the CompareAttendanceProvider instance,
              // not a PracticeAttendance.
              if(tpage == PracticeAttendance.class) object = (T) CompareAttendanceProvider.getInstance();
              if (tpage == BillingDataManager.class)  object = (T) BillingDataManager.class.newInstance();
              if(tpage == SwimmerAttendanceHistoryProvider.class) object = (T) SwimmerAttendanceHistoryProvider.class.newInstance();
              if(tpage == ShareSettingPostTeamFeedFragment.class) object = (T) ShareSettingPostTeamFeedFragment.class.newInstance();
              if(tpage == VideoEditor.class) object = (T)VideoEditor.class.newInstance();
              if(tpage == HomeFragment.class) object = (T) HomeFragment.class.newInstance();
              if(tpage == DashboardManager.class) object = (T) DashboardManager.class.newInstance();
              if(tpage == AttendanceFragmentDecorator.class) object = (T) AttendanceFragmentDecorator.class.newInstance();
          } catch (IllegalAccessException e) {
              e.printStackTrace();
          } catch (InstantiationException e) {
              e.printStackTrace();
          }
          return object;
    }

    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T targetTab) {
        // True only for a MeetEntriesFragment or a subclass. A null tab gives false.
        return targetTab instanceof MeetEntriesFragment;
    }
}
