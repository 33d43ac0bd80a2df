/*
 * Declares routes that screens use to open other screens, dialogs and activities. Most methods
 * take a Context plus a Bundle of initial data or entity objects, and many take a flag for adding
 * the new screen to the back stack. A few return the dialog or view they build so the caller can
 * keep a handle on it. The generic methods let the call site fix the returned fragment, activity
 * or dialog type, and Java infers it from the target. Callers supply classes, tags and callbacks
 * where a screen reports a choice back.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.vn.daltenor.iinterface.IAction;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public interface IViewNavigation {
    <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment();
    boolean useNativeCameraForVideoProducer();
    <T extends Activity> Class<T> getCameraActivity();
    /**
     * Returns a view built for the given Context, so callers must pass one that can host views;
     * the ACCOUNT_TABS value is passed along with it.
     */
    PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS accountTabs);
    /**
     * The three overloads grow from a bare fragment, to one with a data Bundle, to openFragment,
     * which also takes the isAdd flag and the menu item to return to.
     */
    void showView(Context context, Fragment nextViewFragment);

    void showView(Context context, Bundle fragmentData, Fragment nextViewFragment);

    void openFragment(Context context, Bundle fragmentData, Fragment nextViewFragment, boolean isAdd, ActionMenuItem actionMenuItem);

    /**
     * Same signature as in IBaseActivity, so a class implementing both interfaces satisfies both
     * with one method.
     */
    boolean popBackStackToFragment(String fragmentTag);

    /**
     * Dialog form of the member detail route: it takes the selected member, the list it belongs
     * to, the tab to open and a data Bundle.
     */
    void showMemberDetailDialog(Context context, Member selectedSwimmer, List<Member> swimmers, Constants.ACCOUNT_TABS tab, Bundle fragmentData);

    void showMemberDetailView(Context context, Member member, List<Member> swimmers, Constants.ACCOUNT_TABS defaultTab);
    void showMemberDetailView(Context context, Member member, List<Member> swimmers, Constants.ACCOUNT_TABS defaultTab, @Nullable Bundle fragmentData);

    <T extends DialogFragment> T displayDialogFragment(Context context, Bundle initialData, String tag, Class<T> dialogClass);

    /**
     * The relay routes share one shape, a Context and an initial data Bundle, so everything each
     * screen needs travels in that Bundle.
     */
    void openRelayBuilder(Context context, Bundle initialData);

    void openRelaySwimmers(Context context, Bundle initialData);

    void openRelaySwimmerSubstitution(Context context, Bundle initialData);

    void showEditPracticeDialog(Context context, @Nullable Practice practice);

    /**
     * Where addToBackStack appears, the caller decides whether the new screen joins the back
     * stack.
     */
    void showMeetEntriesView(Context context, boolean addToBackStack, Bundle initialData);

    void showMeetEntriesDeclareMeetEventsView(Context context, boolean addToBackStack, MEMeet meet, List<MEMeet> meets);

    void showReportView(Context context, boolean addToBackStack, Bundle initialData);

    void showSwimmerIntensityReportView(Context context, boolean addToBackStack, Bundle initialData);

    <T extends BaseFragment> void displayFragment(Context context, boolean isAdd, Bundle initialData, String tag, Class<T> fragmentClass);

    /**
     * The chosen workouts come back as a list through onSuccessCallback rather than as a return
     * value; the returned DialogFragment is the dialog itself.
     */
    DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> workoutSets, List<Workout> workouts, boolean multipleSelection, int maxselectedWorkoutCount, String title, boolean showSelectedIcon, IAction<List<Workout>> onSuccessCallback);

    void showSyncAttendancesView(Context context, boolean addToBackStack, Bundle initialData);

    void showKioskView(Context context, boolean addToBackStack, Bundle initialData);

    /**
     * These four take no Context, unlike most routes here, so an implementation has to reach its
     * host some other way.
     */
    void showFindMeetsView(boolean addToBackStack, Bundle initialData);

    void showBillingsView(boolean addToBackStack, Bundle initialData);

    void showBestTimesView(boolean addToBackStack, Bundle initialData);

    void showWorkoutView(boolean addToBackStack, Bundle initialData);

    /**
     * The last argument is the flag b; the selected attendance is passed together with the
     * location's list of attendances.
     */
    void showMainSetPracticeAttendanceView(Context context, PracticeAttendance mSelectedAttendance, List<PracticeAttendance> locationAttendances, boolean b);

    /**
     * Both practice routes take the practice list and the ActionMenuItem to return to; the preview
     * and full detail variants share the same parameters.
     */
    void showPracticePreviewDetailFragment(Context context, List<Practice> practices, Bundle initialData, ActionMenuItem returnTo);

    void showPracticeDetailFragment(Context context, List<Practice> practices, Bundle initialData, ActionMenuItem returnTo);

    void showPracticeDetailView(Context context, Bundle initialData);

    void showPracticeHistoryFragment(Context context, boolean addToBackStack,Bundle initialData);

    /**
     * Takes an int request code alongside the per-location rosters instead of a Bundle.
     */
    void showOldOnDeckPracticeAttendanceView(Context context, int checkinRequestCode, List<AttendanceLocationRoster> locationRosters);

    <T, K extends Serializable> void showMeetEntriesSwimmerApprovedEventsView(Context context, K meetId,T swimmer, List<T> swimmers);

    <T, K extends Serializable> void showMeetEntriesEditCommitmentView(Context context, K meetId, T swimmer, List<T> swimmers);

    void showMeetEntriesAllMeetEventsView(Context context, boolean addToBackStack, MEMeet meet);

    void showClassCalendarView(Context context, boolean addToBackStack, Bundle initialData);

    /**
     * Takes no Context or Bundle, only the chosen meet and the list it comes from.
     */
    void showMeetResultsView(Meet meet, List<Meet> meets);

    /**
     * Besides the result Bundle it takes the selected meet, the selected event and the full event
     * list.
     */
    void showEventResultsView(Context context, Bundle meetResultData,  Meet selectedMeet, MeetEvent selectedEvent, List<MeetEvent> events);

    void showHistoryClassAttendanceView(Context context, boolean b, Bundle initialData);

    /**
     * The current selection is passed as a single String while the candidate ids are Integers;
     * picks reach the listener, and the returned dialog is the picker itself.
     */
    SelectedObjectDataViewDialog showAdditionalObjectPicker(String selectedAdditionalObjects, List<Integer> additionalObjectIds, SelectedObjectDataViewDialog.IPickingObjectListener listener);
    /**
     * The avatar provider is handed over with the data Bundle, so the dialog works through that
     * interface.
     */
    void displayUploadAvatarDialog(Bundle initialData, AvatarImageGroupView.IAvatarProvider iAvatarProvider);
    /**
     * final on interface parameters does not bind implementations; the route takes an action value
     * alongside the next fragment.
     */
    void meetEntriesNavigation(final Context context, final MeetEntriesMessageAction action, final Fragment nextViewFragment);

    void showEditMemberView(Context context, Bundle initialData, Member displayingMember);

    /**
     * Adds a DateRange to the usual selected-member-plus-list shape.
     */
    void showSwimmerDetailView(Context context, Member selectedSwimmer, List<Member> swimmers, DateRange dateRange);

    void showUSASCertificationView(Context context, boolean b, Bundle initialData);

    /**
     * Takes the selected swimmer, the chosen best time and the whole best-time list with the data
     * Bundle.
     */
    void showSwimmerBestTimeEventDetailView(Bundle initialData, Member selectedSwimmer, SwimmerBestTime bestTime, List<SwimmerBestTime> bestTimes);

    void showMeetEntryManagementActivity(Bundle bundle);

    /**
     * Dialog and view forms of attendance detail; only the dialog form takes a tag.
     */
    void showAttendanceDetailDialog(final Context context, Bundle initialData, String tag);

    void showAttendanceDetailView(Context context, Bundle initialData);
}
