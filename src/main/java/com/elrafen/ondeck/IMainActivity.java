package com.elrafen.ondeck;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.JobTime;

import java.util.List;
import java.util.Map;

/**
 * Main activity contract; it extends the base navigation with drawer control, status bar colour
 * and one entry point per app screen.
 */
public interface IMainActivity extends IBaseActivity {
    void logout();
    void showASAccountDetailView(Account swimmer, List<Person> existingPersons);
    void showFillSlotsView(Bundle result, List<Volunteer> selectedPersons);
    void showAddEditNewsView(Bundle data, News newsModel);
    void setStatusBarColor(int color);
    void resetStatusBarColor();
    void enableLeftMenu();
    void openClassCalendarView(Bundle data);
    /**
     * The callback lets a caller defer work until the drawer has closed.
     */
    void closeDrawer(Runnable callback);
    void openDrawer();
    boolean isDrawerOpening();
    void loadApplicationData();
    /**
     * Matches the Activity method of the same name, so implementing activities satisfy it without
     * extra code.
     */
    void runOnUiThread(Runnable runnable);
    void clearAllFragments();
    void showNewsDetailView(Bundle bundle, News newsModel);
    /**
     * Takes swimmer USA numbers as strings rather than entity objects.
     */
    void showUSASwimmerMultipleEditView(int requestCode, List<String> swimmerUsaNumbers);
    void showPeopleDetailView(Account swimmer);
    void showAddMemberView(int requestCode, Account account);
    void showEditAccountView(int requestCode, Account account, Constants.ACCOUNT_TABS accountTabs);
    void showNotificationSettingsView(Bundle bundle);
    void showAccountBillingDetailView(Account responsiblePerson, List<? extends Account> statements);
    void showBillingsView(Bundle bundle);
    void showRegistrationPackagesView(Bundle bundle);
    void showEditMemberView(int requestCode, Member member, Constants.ACCOUNT_TABS accountTabs);
    void showAddAccountView(Bundle bundle);
    void showAccountView(Bundle bundle);
    void showAddEditJobView(Bundle fragmentData);
    void showJobDetailView(Bundle fragmentData);
    void showJobTimeDetailView(JobTime jobTime);
    void showEventDetailView(Bundle fragmentData);
    void showJobManagerView(Bundle fragmentData);
    void showAttendancesView(Bundle fragmentData);
    /**
     * Events are keyed by an Integer, each key mapping to a list of periods.
     */
    void showAssignJobView(int requestCode, Map<Integer,List<Period>> events);
    void showCompareAttendanceView(Bundle fragmentData);
    void showTimeStandardSwimmersView(Bundle fragmentData);
    void showTimeStandardSelectView(Bundle fragmentData);
    /**
     * displayEventHeader decides whether the stopwatch screen shows its event header.
     */
    void showStopWatchView(Bundle fragmentData, boolean displayEventHeader);
    void showRichEditorView(String content);
    void showSwimmerIntensityReportView(Bundle bundle);
    void showTestSetTimesReportView(Bundle bundle);
    void showMeetEntriesView(Bundle data);
    void showMeetEntriesDeclareMeetEventsView(MEMeet meet, List<MEMeet> meets);
    /**
     * isDeclarableMeet is passed alongside the meet so the detail view can tell a meet that can be
     * declared from one that cannot.
     */
    void showMeetEntriesMeetDetailView(MEMeet meet, List<MEMeet> meets, boolean isDeclarableMeet);
    void showMeetEntriesEntryLimitsView(MEMeet meet);
    Context getContext();
    /**
     * Declared again with the same signature as in IBaseActivity; both declarations name one
     * method.
     */
    ActionMenuItem createMenuItem(String title, Constants.MENU_ITEMS returnTo);
    void showPracticeAddSwimmersView(int requestCode, PracticeAttendance swimmerAttendance);
    void showPracticeEditView(int requestCode, PracticeAttendance swimmerAttendance);
    void showUploadAvatarView(Bundle data, Member member, Uri capturedImageUri);
    void removeFragment(Fragment v);
    void removeBreadcrumb(String breadcrumb);
    void showRecordVoiceNoteView(Bundle data, VoiceNoteObject voiceNote);
    /**
     * Exposes the underlying FragmentActivity for calls that need a real activity instead of this
     * interface.
     */
    FragmentActivity provide();
    /**
     * Bundle used to pass result data between views.
     */
    Bundle getResultBundle();
    ActionMenuItem gotoTopView();
    Fragment getCurrentView();
    /**
     * The practice of an attendance, opened from the attendance lists; rosters are the lists the
     * attendance belongs to.
     */
    void showPracticeDetailView(PracticeAttendance practice, List<PracticeAttendance> practices, boolean allowEdit, int position, List<?> rosters);
    void showMeetEntriesAllMeetEventsView(Bundle data, MEMeet meet);
    /**
     * Logs out without asking.
     */
    void doLogout();
}
