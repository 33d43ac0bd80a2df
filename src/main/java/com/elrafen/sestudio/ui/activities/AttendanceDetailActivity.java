/*
 * Shows the detail of one attendance at a time and lets the user page through a list of
 * attendances with a navigation bar. Practice, class and appointment items each have their own
 * child fragment and container. Only the container matching the current item's type is visible.
 * Its input is a Bundle kept by CoreAppService under this activity's simple name; without it the
 * activity finishes at once. The navigator's callbacks choose the fragment that prepares, draws
 * the header for and shows each item. The activity also handles EventBus events to refresh its
 * title or open a member's detail, and it asks the visible fragment about unsaved data before
 * leaving.
 */
package com.elrafen.sestudio.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailFragment;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.BaseCalendarAttendance;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AttendanceDetailActivity extends BaseActivity {
    /**
     * Static; onResume sets it to true after a return from the background, and nothing in this
     * class resets it to false.
     */
    public static boolean shouldPreserveData;
    /**
     * Static flag, true from onStart until onDestroy; onStop leaves it untouched.
     */
    public static boolean onShown;

    private SimpleNavigationView<IAttendanceUIViewModel> attendanceNavigator;
    private IAttendanceUIViewModel currentAttendance;
    private List<IAttendanceUIViewModel> attendanceList;

    private View ltClassAttendance;
    private SlotAttendanceDetailFragment slotAttendanceDetailFragment;
    private View ltPracticeAttendance;
    protected PracticeAttendanceDetailFragment practiceAttendanceDetailFragment;
    private View ltAppointmentAttendance;
    private AppointmentAttendanceDetailFragment appointmentAttendanceDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_detail_activity);

        initToolBar();
        Bundle pickupData = CoreAppService.getInstance().getBundle(getClass().getSimpleName());
        // Finishing here happens before the navigator and child fragments exist; the null check in
        // onStart then skips navigation.
        if (pickupData == null) {
            finish();
            return;
        }
        UIObjectList<IAttendanceUIViewModel> attendanceList = (UIObjectList<IAttendanceUIViewModel>) pickupData.getSerializable("Attendances");
        // getObject is the attendance to open first; getObjects is the whole list the navigator
        // pages through.
        currentAttendance = attendanceList.getObject();
        // Copied into a new ArrayList, so the clear() in onDestroy empties only this copy and not
        // the bundled list.
        this.attendanceList = new ArrayList<IAttendanceUIViewModel>(attendanceList.getObjects());
        attendanceNavigator = new SimpleNavigationView<IAttendanceUIViewModel>(this) {
            @Override
            protected void onPrepareToNavigate(int currentIndex, IAttendanceUIViewModel item, final Runnable onReady) {
                // Each callback checks practice, class and booking in that order; an item of none
                // of these types is ignored, and its onReady is not passed on here.
                if (item.isPracticeType()) {
                    practiceAttendanceDetailFragment.prepareToNavigate(currentIndex, (PracticeAttendance) item, onReady);
                } else if (item.isClassEvent()) {
                    slotAttendanceDetailFragment.prepareToNavigate(currentIndex, (BaseCalendarAttendance) item, onReady);
                } else if (item.isBookingEvent()) {
                    appointmentAttendanceDetailFragment.prepareToNavigate(currentIndex, item, onReady);
                }
            }

            @Override
            protected void showHeaderContentView(IAttendanceUIViewModel item, LinearLayout headerContentView) {

                if (item.isPracticeType()) {
                    practiceAttendanceDetailFragment.showNavigationHeader(item, headerContentView);
                } else if (item.isClassEvent()) {
                    slotAttendanceDetailFragment.showNavigationHeader(item, headerContentView);
                } else if (item.isBookingEvent()) {
                    appointmentAttendanceDetailFragment.showNavigationHeader(item, headerContentView);
                }
            }

            @Override
            protected void onNavigateTo(int index, IAttendanceUIViewModel item) {
                // Stored so that onStart can reopen the item last viewed and onSwimmerSelected can
                // read its model instance id.
                currentAttendance = item;
                // Each branch shows one container, hides the other two and sets the fragments'
                // hidden flags the same way. For example, a class item leaves only
                // ltClassAttendance visible and titles the toolbar with label_class_attendance.
                if (item.isPracticeType()) {
                    ltClassAttendance.setVisibility(View.GONE);
                    ltAppointmentAttendance.setVisibility(View.GONE);
                    ltPracticeAttendance.setVisibility(View.VISIBLE);
                    slotAttendanceDetailFragment.setHidden(true);
                    appointmentAttendanceDetailFragment.setHidden(true);
                    practiceAttendanceDetailFragment.setHidden(false);
                    practiceAttendanceDetailFragment.showAttendance(item);
                    invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_attendance_detail));
                } else if (item.isClassEvent()) {
                    ltClassAttendance.setVisibility(View.VISIBLE);
                    ltPracticeAttendance.setVisibility(View.GONE);
                    ltAppointmentAttendance.setVisibility(View.GONE);
                    practiceAttendanceDetailFragment.setHidden(true);
                    appointmentAttendanceDetailFragment.setHidden(true);
                    slotAttendanceDetailFragment.setHidden(false);
                    slotAttendanceDetailFragment.showAttendance(item);
                    invalidateToolbarSingleFragment(getResources().getString(R.string.label_class_attendance));
                } else if (item.isBookingEvent()) {
                    ltClassAttendance.setVisibility(View.GONE);
                    ltPracticeAttendance.setVisibility(View.GONE);
                    ltAppointmentAttendance.setVisibility(View.VISIBLE);
                    practiceAttendanceDetailFragment.setHidden(true);
                    slotAttendanceDetailFragment.setHidden(true);
                    appointmentAttendanceDetailFragment.setHidden(false);
                    appointmentAttendanceDetailFragment.showAttendance(item);
                    invalidateToolbarSingleFragment(getResources().getString(R.string.label_appointment));
                }

            }
        };

        ViewGroup ltNavigationBar = findViewById(R.id.ltNavigation);
        // Without an ltNavigation view in the layout the navigator is never shown, but onStart
        // still gives it the items and navigates.
        if (ltNavigationBar != null)
            ltNavigationBar.addView(attendanceNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered only after the early finish check, so only activities that got their input
        // receive events.
        EventBus.getDefault().register(this);
        // Creates the child fragments inside onCreate, so they exist before onStart's first
        // navigateTo calls onNavigateTo.
        initUIControls();
    }

    @Override
    public void backToParent(int source, int result, Bundle dataPickUp) {
        finish();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        ltClassAttendance = findViewById(R.id.ltClassAttendance);
        ltPracticeAttendance = findViewById(R.id.ltPracticeAttendance);
        ltAppointmentAttendance = findViewById(R.id.ltAppointmentAttendance);
        addChildFragments();
    }

    @Override
    public void onDestroy() {
        onShown = false;
        EventBus.getDefault().unregister(this);
        if (attendanceList != null) attendanceList.clear();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        onShown = true;
        // Both arguments are null.
        UserDataManager.getMembersForCachingUsage(null, null);
        super.onStart();
        if (attendanceNavigator != null) {
            // The items are set again on every start, and navigation goes back to
            // currentAttendance, so a restart shows the item last viewed.
            attendanceNavigator.setItems(attendanceList);
            attendanceNavigator.navigateTo(currentAttendance);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the background keeps the data already loaded
        if (CoreAppService.getInstance().wasInBackground) {
            // The flag is only ever raised here; it stays false when CoreAppService reports no
            // stay in the background.
            shouldPreserveData = true;
        }
        CoreAppService.getInstance().stopActivityTransitionTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Starts the timer that onResume stops, pairing each pause with the following resume.
        CoreAppService.getInstance().startActivityTransitionTimer();
    }

    @Override
    public void hasInternetDisconnected() { super.hasInternetDisconnected();
        // Rebuilds the title so the offline suffix follows the new connection state.
        setScreenTitle();
    }

    @Override
    public void hasInternetReconnected() { super.hasInternetReconnected();
        setScreenTitle();
    }

    /**
     * Protected so that a subclass can supply its own practice fragment; it gets the same bundle
     * the other two fragments use.
     */
    protected PracticeAttendanceDetailFragment initializePracticeAttendanceFragment(@Nonnull Bundle bundle) {
        return new PracticeAttendanceDetailFragment(bundle);
    }

    private void addChildFragments() {
        Bundle bundle = new Bundle();
        // This single Bundle instance serves as the arguments for all three fragments.
        bundle.putBoolean("AttendanceSingleView", true);
        bundle.putBoolean("AttendanceHistoryView", false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        practiceAttendanceDetailFragment = initializePracticeAttendanceFragment(bundle);
        practiceAttendanceDetailFragment.setArguments(bundle);
        practiceAttendanceDetailFragment.setFragmentCodeRequest(0);
        fragmentTransaction.add(R.id.ltPracticeAttendance, practiceAttendanceDetailFragment);

        slotAttendanceDetailFragment = new SlotAttendanceDetailFragment();
        slotAttendanceDetailFragment.setArguments(bundle);
        slotAttendanceDetailFragment.setFragmentCodeRequest(0);
        fragmentTransaction.add(R.id.ltClassAttendance, slotAttendanceDetailFragment);

        appointmentAttendanceDetailFragment = new AppointmentAttendanceDetailFragment();
        appointmentAttendanceDetailFragment.setArguments(bundle);
        appointmentAttendanceDetailFragment.setFragmentCodeRequest(0);
        fragmentTransaction.add(R.id.ltAppointmentAttendance, appointmentAttendanceDetailFragment);

        // commit() is asynchronous, but the fragment fields are set already, so the navigator's
        // callbacks can reach them.
        fragmentTransaction.commit();
        // Starting title; onNavigateTo replaces it with one that fits the item's type.
        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_attendance_detail));
    }


    @Override
    public void onBackPressed() {
        // If dismissing a waiting view uses up the back press, the activity stays open.
        if (dismissWaitingView()) {
            return;
        }

        // When the visible fragment reports unsaved data, finishing is left to the discard
        // Runnable; otherwise the activity finishes now.
        if (!needsConfirmBeforeQuit(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        })) {
            finish();
        }
    }

    private boolean needsConfirmBeforeQuit(Runnable discardJob) {
        // Checks only the practice and class containers; with the appointment container visible
        // the result is false, so back and up leave without a prompt.
        if (this.ltPracticeAttendance.getVisibility() == View.VISIBLE) {
            return practiceAttendanceDetailFragment.checkUnsavedData(discardJob);
        } else if (this.ltClassAttendance.getVisibility() == View.VISIBLE) {
            return slotAttendanceDetailFragment.checkUnsavedData(discardJob);
        }
        return false;
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.ltContent;
    }

    @Override
    protected void onHomeAsUpClicked() {
        if(!needsConfirmBeforeQuit(new Runnable() {
            @Override
            public void run() {
                onQuit();
            }
        })){
            onQuit();
        }
    }

    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {
        // Both events just rebuild the title, including the offline suffix when it applies.
        if (event.isMe("ON_INVALIDATE_SCREEN") || event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            setScreenTitle();
        } else if (event.isMe("ON_ATTENDEE_SELECTED")) {
            onSwimmerSelected((Member) event.getAttendee(), event.getAttendees());
        }
    }

    private void setScreenTitle() {
        String status = "";
        // Suffix only when offline attendance is on and no network is reported, giving "<take
        // attendance title> <offline label>".
        if (CoreAppService.getInstance().isEnableOfflineAttendance() && !ConnectionManager.networkAvailable) {
            status = " " + getResources().getString(R.string.label_offline_mode);
        }
        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_take_attendance) + status);
    }

    private void onQuit() {
        finish();
    }


    private void onSwimmerSelected(Member attendee, List<Member> members) {
        // A selection event with no attendee shows a warning and opens nothing.
        if (attendee == null) {
            DialogHelper.displayWarningDialog(this, getString(R.string.message_member_not_found));
            return;
        }
        Bundle bundle = new Bundle();

        // The member's id is both the current object and the only entry, so the dialog holds one
        // member.
        UIObjectList<Integer> memberList = new UIObjectList(attendee.getId(), Arrays.asList(attendee.getId()));
        // Passes the id of the attendance on screen, so the member dialog knows which attendance
        // it was opened from.
        bundle.putInt("FromAttendanceID", currentAttendance.getModelInstanceId());
        bundle.putSerializable(Member.class.getSimpleName(), memberList);
        // Opens the dialog on the member attendance tab.
        bundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        bundle.putBoolean("isHasMemberOptionsMenu", true);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(this, bundle,
                UIHelper.getResourceString(this, com.elrafen.core.R.string.title_header_member_detail), MemberDetailDialog.class);
    }
}
