/*
 * Routes navigation requests from shared screens to this app's own activities, fragments and
 * dialogs by overriding the base navigation class. Arguments travel either as a Bundle handed to a
 * dialog or fragment, or, for the two detail activities, are stored in CoreAppService under a key
 * matching the activity's class name instead of in the Intent. Several methods chain. The main-set
 * attendance view builds a Bundle and reuses the attendance-detail launcher, and the practice
 * preview delegates to the practice detail method. Titles come from string resources, and some
 * fragments are opened with a menu item built through the main activity.
 */
package com.elrafen.sestudio.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.history.members.detail.SwimmerDetailDialogFragment;
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.gomotion.booking.memberdetail.MemberBookingView;
import com.elrafen.gomotion.costume.membersize.MemberSizesView;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.ViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.takeattendance.ClassAttendanceDetailFragment;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.activities.SECameraActivity;
import com.elrafen.sestudio.ui.fragments.GomoMemberDetailFragment;
import com.elrafen.sestudio.ui.fragments.KioskActivationFragment;
import com.elrafen.sestudio.ui.fragments.SESBillingsFragment;
import com.elrafen.sestudio.ui.fragments.VideoProducerClassesFragment;
import com.elrafen.sestudio.ui.views.AgreementsView;
import com.elrafen.sestudio.ui.views.GMMemberMoveUpView;
import com.elrafen.sestudio.ui.views.GMMemberProfileView;
import com.elrafen.sestudio.ui.views.MemberClassesView;
import com.elrafen.sestudio.ui.views.dialogs.SelectClassDialog;
import com.elrafen.swimcore.ui.meets.results.MeetResultsFragment;

import java.util.List;

public class SESViewNavigationImpl extends ViewNavigationImpl {
    @Override
    public void showAttendanceDetailView(Context context, Bundle args) {
        // A null Bundle launches nothing: the method returns before the activity is started, so
        // this activity is never opened without arguments.
        if(args == null)return;
        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        // The Bundle is stored in the app service under the activity's name rather than put as
        // Intent extras, and it is stored before startActivity so it is already in place when the
        // activity starts.
        CoreAppService.getInstance().putBundle("AttendanceDetailActivity",args);
        context.startActivity(intent);
    }

    @Override
    public void showKioskView(Context context, boolean forceCreate, Bundle args) {
        // Goes through the navigation object held by the app service's view helper rather than
        // this instance's own displayFragment, showing KioskActivationFragment titled with the
        // kiosk-mode string.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(context, forceCreate,args,
                UIHelper.getResourceString(R.string.kiosk_mode),KioskActivationFragment.class);
    }

    /**
     * forceCreateFragment is not used here; the attendance dialog is shown the same way on every
     * call.
     */
    @Override
    public void showHistoryClassAttendanceView(Context context, boolean forceCreateFragment, Bundle args) {
        // ClassAttendanceDetailFragment reads these "Attendances"/"AttendanceHistoryView" args; it is a dialog fragment.
        displayDialogFragment(context, args,
                UIHelper.getResourceString(R.string.label_class_attendance),ClassAttendanceDetailFragment.class);
    }

    @Override
    public void showClassCalendarView(Context context, boolean forceCreateFragment, Bundle args) {
        // When forceCreateFragment is true no new fragment is made and the back stack is popped to
        // the entry named GomoCalendarFragment; only the false case builds and shows a new
        // calendar.
        if (forceCreateFragment)
            popBackStackToFragment("GomoCalendarFragment");
        else {
            GomoCalendarFragment fragment = new GomoCalendarFragment();
            // The settings menu appears only for head or assistant coaches who are not NAA users;
            // for example, a head coach who is an NAA user gets no settings menu.
            fragment.setHasSettingsMenu(
                    !CacheDataManager.isNAAUser() && CacheDataManager.isHeadOrAssistantCoach());
            fragment.setTitle(UIHelper
                    .getResourceString(R.string.title_menu_class_calendar));
            showView(context, args, fragment);
        }
    }

    @Override
    public void showSwimmerDetailView(Context context, com.elrafen.ondeck.entities.Member member, List<com.elrafen.ondeck.entities.Member> members,
                               DateRange dateRange){
        // The selected member and the whole list travel together in one UIObjectList under
        // MembersKey, with the date range under MembersDateRangeKey; the dialog title is the
        // literal "Swimmer Detail", not a resource string.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MembersKey", new UIObjectList<>(member, members));
        bundle.putSerializable("MembersDateRangeKey", dateRange);
        displayDialogFragment(context, bundle, "Swimmer Detail", SwimmerDetailDialogFragment.class);
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> dataList, Bundle args, ActionMenuItem menuItem) {
        BaseActivity sourceActivity = BaseActivity.getInstance();

        // When the current activity is the attendance detail activity, the request is dropped and
        // nothing is shown.
        boolean isPracticeAttendanceDetail = sourceActivity instanceof AttendanceDetailActivity;
        if (isPracticeAttendanceDetail) {
            return;
        }

        PracticeDetailFragment currentDialog = new PracticeDetailFragment();
        currentDialog.setDataList(dataList);
        // The content-modification flag stays at its default false both when args is null and when
        // the key is absent.
        if(args != null) {
            boolean fireContentModificationEvent =args.getBoolean("fireContentModificationEven", false);
            currentDialog.setFireContentModificationEvent(fireContentModificationEvent);
        }
        if (isPracticeAttendanceDetail) {
            currentDialog.show(sourceActivity.getSupportFragmentManager(), sourceActivity.makeKey(currentDialog));
        } else {
            openFragment(context, args, currentDialog, true, menuItem);
        }
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> dataList, Bundle args, ActionMenuItem menuItem) {
        // The preview takes the full detail path, including the early return inside the attendance
        // detail activity.
        showPracticeDetailFragment(context, dataList, args, menuItem);
    }

    @Override
    public void showMainSetPracticeAttendanceView(Context context, PracticeAttendance practiceAttendance, List<PracticeAttendance> practiceAttendanceList, boolean isPreviewData) {
        // Wraps the chosen attendance with its list under the "Attendances" key and reuses
        // showAttendanceDetailView, so the data reaches AttendanceDetailActivity through the app
        // service store; isPreviewData is not used.
        UIObjectList attendances = new UIObjectList<>(practiceAttendance, practiceAttendanceList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Attendances", attendances);

        showAttendanceDetailView(context, bundle);
    }

    @Override
    public void showPracticeDetailView(Context context, Bundle args) {
        // Unlike showAttendanceDetailView there is no null check here, so a null args is stored
        // and the activity is still started.
        Intent intent = new Intent(context, PracticeDetailActivity.class);
        CoreAppService.getInstance().putBundle("PracticeDetailActivity", args);
        context.startActivity(intent);
    }

    @Override
    public void showMemberDetailView(Context context, Member selectedMember, List<Member> members, Constants.ACCOUNT_TABS tab ) {
        // Delegates with a null Bundle, which the five-argument overload replaces with a new one.
        showMemberDetailView(context,selectedMember,members,tab,null);
    }

    @Override
    public void showMemberDetailView(Context context, Member selectedMember, List<Member> members, Constants.ACCOUNT_TABS tab, Bundle bundle) {
        // A Bundle supplied by the caller is reused, and the Member and Tab keys are written into
        // it, replacing any earlier values under those keys.
        if (bundle == null)
            bundle = new Bundle();

        // Only ids are passed: the selected member's id plus the id of each listed member, mapped
        // by Collections.transfer, so the fragment receives ids, not Member objects. The tab is
        // stored as its integer value.
        bundle.putSerializable("Member", new UIObjectList<>(selectedMember.getId(), Collections.transfer(members, memberItem -> memberItem.getId())));
        bundle.putInt("Tab", tab.getValue());

        // The opened fragment is tied to the Accounts menu entry, whatever screen the navigation
        // started from.
        ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);

        GomoMemberDetailFragment fragment = new GomoMemberDetailFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.title_header_member_detail));

        openFragment(context, bundle, fragment, true, actionMenuItem);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        // Six account tabs map to this app's views; any other tab falls out of the switch to the
        // base implementation.
        switch (tab){
            case MEMBER_CLASSES:
                return new MemberClassesView(context);
            case MEMBER_PROFILE:
                return new GMMemberProfileView(context);
            case AGREEMENTS:
                return new AgreementsView(context);
            case MEMBER_MOVE_UP:
                return new GMMemberMoveUpView(context);
            case MEMBER_SIZES:
                return new MemberSizesView(context);
            case MEMBER_BOOKINGS:
                return new MemberBookingView(context);
        }
        return super.getPersonInfoView(context, tab);
    }

    @Override
    public <T extends Activity> Class<T> getCameraActivity() {
        // Unchecked cast: callers choose T, but the returned class is SECameraActivity on every
        // call.
        return (Class<T>) SECameraActivity.class;
    }

    @Override
    public void showBillingsView(boolean forceCreateFragment, Bundle bundle) {
        // The method takes no Context, so the app service's current activity is used as the host.
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), forceCreateFragment, bundle,
                UIHelper.getResourceString(R.string.title_menu_billing), SESBillingsFragment.class);
    }

    @Override
    public SelectedObjectDataViewDialog showAdditionalObjectPicker(String specId, List<Integer> selectedId, SelectedObjectDataViewDialog.IPickingObjectListener listener) {
        // Builds and configures the class picker without showing it; the caller receives the
        // dialog to display. Selection mode 0 is passed as is, and its meaning is defined by the
        // dialog.
        SelectedObjectDataViewDialog<com.elrafen.sestudio.entities.Class> classesDialog = new SelectClassDialog();
        classesDialog.setListener(listener);
        classesDialog.setSelectionMode(0);
        classesDialog.setSpecId(specId);
        classesDialog.setSelectedIds(selectedId);
        return classesDialog;
    }

    @Override
    public boolean useNativeCameraForVideoProducer() {
        return false;
    }

    @Override
    public <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment() {
        // Unchecked cast; whatever F the caller expects, a new VideoProducerClassesFragment is
        // returned.
        return (F) new VideoProducerClassesFragment();
    }

    @Override
    public void showAttendanceDetailDialog(Context context, Bundle args, String key) {
        // The key argument fills the slot where the other dialog calls pass a title string.
        displayDialogFragment(context, args, key, ClassAttendanceDetailFragment.class);
    }

    @Override
    public void showMeetResultsView(Meet meet, List<Meet> meets) {
        ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_swim_meet_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        MeetResultsFragment fragment = new MeetResultsFragment(meet, meets);
        // The fragment's own getArguments() are passed as args below, so whatever the constructor
        // placed there is what openFragment receives.
        fragment.setFragmentCodeRequest(0);
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_meet_results));
        openFragment(CoreAppService.getInstance().getCurrentActivity(), fragment.getArguments(), fragment, true, actionMenuItem);
    }
}
