package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.home.CompareAttendanceFragment;
import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.core.ui.common.message.MessageType;
import com.elrafen.core.ui.common.message.RecipientMessageType;
import com.elrafen.core.ui.common.message.SendMessageActivity;
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.gomotion.attendance.history.members.ClassMembersAttendanceHistoryListView;
import com.elrafen.gomotion.attendance.history.members.detail.SwimmerDetailDialogFragment;
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.gomotion.booking.model.AppointmentAttendance;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeMemberTally;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.fragments.PracticeAddSwimmersFragment;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.sestudio.entities.CalendarPracticeAttendance;
import com.elrafen.sestudio.entities.ClassAttendance;
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter;
import com.elrafen.sestudio.takeattendance.ClassAttendanceSkillsFragment;
import com.elrafen.sestudio.takeattendance.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.tools.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.widget.SectionListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The attendance jobs, each as a person does it, against the stand-in team server: the
 * calendar of each module, the attendance home, its history by class and by member,
 * a member's attendance detail, comparing attendance taken offline with the server's,
 * attendance kept offline and sent later, taking a practice's
 * attendance and a class's.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class AttendanceJobsTest extends AppTest {

    /** Swim team: the calendar opens on today with the day's practices from the server and their count. */
    @Test
    @Config(qualifiers = "w320dp-h470dp") // the start command's screen
    public void swimTeamCalendarListsTheDaysPractices() throws Exception {
        Fragment calendar = dayOf(signIn(SWIM_TEAM_COACH), "Attendance");
        assertTrue("the practice calendar opens: " + calendar, calendar instanceof OnDeckCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Senior Group Practice"));
        assertTrue(texts.toString(), texts.contains("Age Group Practice"));
    }

    /** Sports team: the class calendar opens on today with the day's classes from the server and their count. */
    @Test
    @Config(qualifiers = "w320dp-h470dp") // the start command's screen
    public void sportsTeamCalendarListsTheDaysClasses() throws Exception {
        Fragment calendar = dayOf(signIn(SPORTS_TEAM_ADMIN), "Attendance");
        assertTrue("the class calendar opens: " + calendar, calendar instanceof GomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
    }

    /** Swim school: the class calendar opens on today with the instructor's lessons of the day and their count. */
    @Test
    @Config(qualifiers = "w320dp-h470dp") // the start command's screen
    public void swimSchoolCalendarListsTheDaysLessons() throws Exception {
        Fragment calendar = dayOf(signIn(SWIM_SCHOOL_INSTRUCTOR), "Class Calendar");
        assertTrue("the calendar opens: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Learn to Swim Level 1"));
        assertTrue(texts.toString(), texts.contains("Stroke Clinic"));
    }

    /**
     * The calendar's loads: a range asked for again while it loads (an equal range: each caller builds
     * its own) is not sent a second time; only its first caller hears the answer.
     */
    @Test
    public void aRangeStillLoadingIsNotAskedForAgain() throws Exception {
        signIn(SWIM_TEAM_COACH);
        long from = DateTimeUtil.getStartOfDay(new Date()).getTime() + 60L * 24 * 3600 * 1000;
        int[] answers = new int[2];
        for (int i = 0; i < 2; i++) {
            int caller = i;
            CalendarDataManger.getInstance().load(new DateRageParam(new Date(from), new Date(from + 7L * 24 * 3600 * 1000)), new IServiceListener() {
                @Override
                public void onSuccess(Object data) {
                    answers[caller]++;
                }

                @Override
                public void onError(ServiceError error, Throwable e) {
                    answers[caller]++;
                }
            });
        }
        settle(3000);
        assertEquals("the first caller hears the answer", 1, answers[0]);
        assertEquals("the same range is not asked for again", 0, answers[1]);
    }

    /**
     * A calendar load that ends before the offline restore (which the main screen starts in the background
     * a second after it opens) keeps its days: the restore keeps them over the offline copy.
     */
    @Test
    public void aLoadThatEndsBeforeTheOfflineRestoreKeepsItsDays() throws Exception {
        signIn(SWIM_TEAM_COACH);
        settle(3000);
        Date today = new Date();
        CalendarDataManger.getInstance().add(new DateRageParam(today, today), new ArrayList<ICalendarUIModel>());
        CalendarDataManger.getInstance().restoreOfflineCalendarData(null);
        assertTrue("today is still loaded", CalendarDataManger.contains(today));
    }

    /** Sports team: a parent's Class Calendar opens on today with the studio's classes of the day from the server. */
    @Test
    @Config(qualifiers = "w320dp-h470dp") // the start command's screen
    public void parentsClassCalendarListsTheDaysClasses() throws Exception {
        Fragment calendar = dayOf(signInParent("family-pass", "Star Dance Studio"), "Class Calendar");
        assertTrue("the class calendar opens: " + calendar, calendar instanceof GomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        // the classes the parent's children attend (Mia: Ballet Basics, Leo: Hip Hop Juniors)
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
    }

    /**
     * The studio dashboard's class management card, Take Attendance: the attendance home opens
     * with its Take Attendance and Attendance History tabs, the take tab holding the class calendar with
     * the day's classes from the server.
     */
    @Test
    public void sportsTeamOpensTheAttendanceHome() throws Exception {
        Fragment home = attendanceHome();
        String tabs = texts(home.getView().findViewById(R.id.ltTab)).toString().toLowerCase();
        assertTrue(tabs, tabs.contains("take attendance"));
        assertTrue(tabs, tabs.contains("attendance history"));
        Fragment calendar = home.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        assertTrue("the take tab holds the class calendar: " + calendar, calendar instanceof GomoCalendarFragment);
        listToday(calendar);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
    }

    /**
     * The attendance home's Attendance History tab lists the classes whose attendance was
     * taken, each with its share of students there; its Members tab lists the students with theirs.
     */
    @Test
    public void sportsTeamSeesAttendanceHistoryByClassAndByMember() throws Exception {
        View history = historyTab(attendanceHome());
        List<String> texts = texts(history);
        // the server's records: Ballet Basics 1 of 2 then 2 of 2 (75%), Hip Hop Juniors 2 of 3 (67%)
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
        assertTrue(texts.toString(), texts.contains("75%"));
        assertTrue(texts.toString(), texts.contains("67%"));
        // the narrow screen scales the toolbar down; its sort button keeps its size
        assertTrue(history.findViewById(R.id.btnSort).getLayoutParams().width != 0);

        View members = membersTab(history);
        // Mia there both times, Leo not once
        assertEquals(texts(members).toString(), "100%", ((TextView) listRow(members, "Mia").findViewById(R.id.txtCount)).getText().toString());
        assertEquals("0%", ((TextView) listRow(members, "Leo").findViewById(R.id.txtCount)).getText().toString());
    }

    /** A member row the list reuses for a member with no date of birth shows no age or DOB, not the last member's. */
    @Test
    public void aRowReusedForAMemberWithoutABirthDateShowsNone() throws Exception {
        View members = membersTab(historyTab(attendanceHome()));
        List<View> lists = new ArrayList<>();
        collectOf(members, SectionListView.class, lists);
        @SuppressWarnings("unchecked") SectionListView<Member> list = (SectionListView<Member>) lists.get(0);
        SectionListView.Section<Member> section = null;
        Member mia = null, leo = null;
        for (SectionListView.Section<Member> each : list.getSections()) {
            for (Member member : each.getItems()) {
                if (member.getId() == 61011) { mia = member; section = each; }
                if (member.getId() == 61012) leo = member;
            }
        }
        View row = listRow(members, "Mia");
        mia.setDob("05/14/2017");
        list.initItemView(row, section, 0, mia, 0);
        assertEquals("DOB: 05/14/2017", ((TextView) row.findViewById(R.id.txtDOB)).getText().toString());
        // Leo has no date of birth
        list.initItemView(row, section, 0, leo, 0);
        assertEquals("", ((TextView) row.findViewById(R.id.txtDOB)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txtYrs)).getText().toString());
    }

    /** The main screen of a team whose dashboard sends no upcoming events still shows its other cards. */
    @Test
    public void dashboardWithoutUpcomingEventsShowsItsOtherCards() throws Exception {
        server.data().findTeam("stardance").dashboard.getAsJsonObject("dataMap").remove("upcomingEvents");
        attendanceHome();
    }

    /**
     * A student's row in the attendance history's Members tab opens the student's attendance
     * detail, listing each class taken with the student's mark.
     */
    @Test
    public void sportsTeamSeesAMembersAttendanceDetail() throws Exception {
        Fragment home = attendanceHome();
        View members = membersTab(historyTab(home));
        View zoe = listRow(members, "Zoe");
        AbsListView list = (AbsListView) zoe.getParent();
        list.performItemClick(zoe, list.getPositionForView(zoe), list.getItemIdAtPosition(list.getPositionForView(zoe)));
        settle(4000);
        Fragment detail = null;
        for (Fragment each : home.requireActivity().getSupportFragmentManager().getFragments()) {
            if (each instanceof SwimmerDetailDialogFragment) detail = each;
        }
        assertNotNull("the student's attendance detail opens", detail);
        View root = detail.getView();
        layOutLists(root);
        List<String> texts = texts(root);
        // Zoe's marks in the server's data: Ballet Basics absent then present, Hip Hop Juniors present
        View hipHop = listRow(root, "Hip Hop Juniors");
        assertNotNull("the student's classes are listed: " + texts, hipHop);
        assertEquals(2, texts.stream().filter(t -> t.contains("Ballet Basics")).count());
        assertTrue(texts(hipHop).toString(), texts(hipHop).contains("P"));
    }

    /**
     * A class's attendance taken offline while another coach saved the same class on the server;
     * uploading it from the attendance home finds the conflict and opens the compare screen with both
     * versions; the coach keeps their own marks, and Done saves them on the server.
     */
    @Test
    public void sportsTeamComparesAttendanceTakenOffline() throws Exception {
        meetsOnlyToday("stardance", "classes", 31);
        Fragment home = attendanceHome();
        Activity main = home.requireActivity();
        Fragment calendar = home.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        listToday(calendar);
        takeAttendanceOf(calendar, "Ballet Basics");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the class's attendance opens", started);
        Activity detail = attendanceScreen(started);
        settle(3000);
        layOutLists(detail.getWindow().getDecorView());
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the class's students are listed", mia);
        mia.findViewById(R.id.txtStatus).performClick();
        settle(500);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        JsonObject stardance = server.data().areas.get("attendance").getAsJsonObject("stardance");
        assertNull("nothing is sent while offline", todaysRecord(stardance, 31));

        // meanwhile another coach marks Mia excused (5) on the server
        anotherCoachMarks("super%40stardance.test&password=super-pass", 31, "America/Chicago", 61011, 5);
        assertEquals(5, state(todaysRecord(stardance, 31), 61011));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        View screen = uploadAndCompare(main, calendar, "Ballet Basics").getView();
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("Sue Star"));
        assertTrue(texts.toString(), texts.contains("Me"));
        assertNotNull(texts.toString(), row(screen, "Mia"));
        screen.findViewById(R.id.cbAttendanceMe).performClick();
        settle(500);
        screen.findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonObject mark = null;
        for (JsonElement each : todaysRecord(stardance, 31).getAsJsonArray("attendances")) {
            if (each.getAsJsonObject().get("memberId").getAsInt() == 61011) mark = each.getAsJsonObject();
        }
        assertNotNull(mark);
        assertTrue("the coach's own mark is saved: " + mark, mark.get("state").getAsInt() != 5);
        assertEquals(6001, mark.get("lastModifiedByAccountId").getAsInt());
    }

    /** A practice ticked in the calendar, Take Attendance, a swimmer marked, saved on the server. */
    @Test
    public void swimTeamTakesAPracticesAttendance() throws Exception {
        meetsOnlyToday("dolphins", "practices", 11);
        Activity main = signIn(SWIM_TEAM_COACH);
        Fragment calendar = calendarOf(main, "Attendance");
        takeAttendanceOf(calendar, "Senior Group Practice");
        Fragment detail = shownFragment(main);
        assertTrue("the practice's attendance opens: " + detail, detail instanceof PracticeAttendanceDetailFragment);
        layOutLists(detail.getView());
        View sam = row(detail.getView(), "Sam");
        assertNotNull("the practice's swimmers are listed: " + texts(detail.getView()), sam);
        assertNotNull(row(detail.getView(), "Ava"));

        sam.findViewById(R.id.ivAttendanceStatus).performClick();
        settle(500);
        shadowOf(main).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("dolphins"), 11);
        assertNotNull("the attendance is saved on the server", taken);
        assertTrue(taken.toString(), state(taken, 51011) > 0);
    }

    /** A swimmer ticked in a practice's attendance, Note, the note typed is saved with the swimmer's mark on the server. */
    @Test
    public void swimTeamNotesASwimmer() throws Exception {
        meetsOnlyToday("dolphins", "practices", 11);
        Activity main = signIn(SWIM_TEAM_COACH);
        takeAttendanceOf(calendarOf(main, "Attendance"), "Senior Group Practice");
        Fragment detail = shownFragment(main);
        layOutLists(detail.getView());
        View sam = row(detail.getView(), "Sam");
        assertNotNull("the practice's swimmers are listed: " + texts(detail.getView()), sam);
        sam.findViewById(R.id.chkSelect).performClick();
        settle(500);
        clickUp(action(detail.getView(), main.getString(R.string.label_button_note)));
        settle(1000);
        View notes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) notes.findViewById(R.id.txtNotes)).setText("Strong kick");
        notes.findViewById(R.id.btnDone).performClick();
        settle(1000);
        shadowOf(main).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("dolphins"), 11);
        assertNotNull("the attendance is saved on the server", taken);
        assertEquals(taken.toString(), "Strong kick", mark(taken, 51011).get("note").getAsString());
    }

    /**
     * With the team's 30-day attendance balance notice on, a practice's attendance flags the
     * swimmers whose account still owes (the server's billing), and the flag tells whose account.
     */
    @Test
    public void swimTeamSeesOutstandingBalancesInAPractice() throws Exception {
        server.data().findTeam("dolphins").teamOptions.addProperty("isAttendanceFinancialNotification30", true);
        Activity main = signIn(SWIM_TEAM_COACH);
        takeAttendanceOf(calendarOf(main, "Attendance"), "Senior Group Practice");
        Fragment detail = shownFragment(main);
        layOutLists(detail.getView());
        View sam = row(detail.getView(), "Sam");
        assertNotNull("the practice's swimmers are listed: " + texts(detail.getView()), sam);
        View warning = sam.findViewById(R.id.icnWarning);
        assertEquals("Sam's account owes on its invoice", View.VISIBLE, warning.getVisibility());
        warning.performClick();
        settle(500);
        String message = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(message, message.contains("Pat Family") && message.contains("30 days"));
    }

    /** Add in a practice's attendance lists the team's swimmers not in it; the one picked joins the practice and is saved. */
    @Test
    public void swimTeamAddsASwimmerToAPractice() throws Exception {
        meetsOnlyToday("dolphins", "practices", 11);
        Activity main = signIn(SWIM_TEAM_COACH);
        takeAttendanceOf(calendarOf(main, "Attendance"), "Senior Group Practice");
        Fragment detail = shownFragment(main);
        View addButton = tappable(detail.getView(), R.id.btnAdd);
        assertNotNull("the practice's attendance offers Add", addButton);
        addButton.performClick();
        settle(3000);
        Fragment add = null;
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (each instanceof PracticeAddSwimmersFragment) add = each;
        }
        assertNotNull("the add-swimmers list opens", add);
        View list = add.getView();
        layOutLists(list);
        // Senior Group's swimmers are Sam and Ava: Lily and Ben are offered
        View lily = viewWithText(list, "Lily");
        assertNotNull("the swimmers not in the practice are offered: " + texts(list), lily);
        assertNotNull(texts(list).toString(), viewWithText(list, "Ben"));
        while (lily.findViewById(R.id.chkSelect) == null) lily = (View) lily.getParent();
        lily.findViewById(R.id.chkSelect).performClick();
        settle(500);
        list.findViewById(R.id.btnAddSwimmer).performClick();
        settle(1000);
        layOutLists(detail.getView());
        assertNotNull("Lily joins the practice's list: " + texts(detail.getView()), row(detail.getView(), "Lily"));

        shadowOf(main).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("dolphins"), 11);
        assertNotNull("the attendance is saved on the server", taken);
        // Lily is not on the practice's roster: she joins it as a visitor
        boolean visitor = false;
        for (JsonElement each : taken.getAsJsonArray("visitors")) visitor |= each.getAsJsonObject().get("memberId").getAsInt() == 51012;
        assertTrue(taken.toString(), visitor);
    }

    /**
     * A practice's attendance saved while the device has no connection is kept on the device
     * (nothing reaches the server); when the connection is back, the calendar sends it.
     */
    @Test
    public void swimTeamAttendanceTakenOfflineIsSentWhenBack() throws Exception {
        meetsOnlyToday("dolphins", "practices", 11);
        Activity main = signIn(SWIM_TEAM_COACH);
        takeAttendanceOf(calendarOf(main, "Attendance"), "Senior Group Practice");
        Fragment detail = shownFragment(main);
        layOutLists(detail.getView());
        View sam = row(detail.getView(), "Sam");
        assertNotNull("the practice's swimmers are listed: " + texts(detail.getView()), sam);
        sam.findViewById(R.id.ivAttendanceStatus).performClick();
        settle(500);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(1000);
        // the app asks whether to keep the attendance on the device
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonObject dolphins = server.data().areas.get("attendance").getAsJsonObject("dolphins");
        assertNull("nothing is sent while offline", todaysRecord(dolphins, 11));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(5000);
        JsonObject taken = todaysRecord(dolphins, 11);
        assertNotNull("the kept attendance is sent when the connection is back", taken);
        assertTrue(taken.toString(), state(taken, 51011) > 0);
    }

    /**
     * Swim team: Sam marked in Senior Group Practice while offline, kept on the device; meanwhile
     * the coach, on another device, saves Senior Group and Age Group on the server. The team's Attendance opens the calendar
     * alone; its attendance home opens after a practice's attendance is deleted (Age Group's, Edit, Delete:
     * PracticeAttendanceEditFragment.finishDeletingPractice). There, the upload of Senior Group finds the
     * server's newer attendance, the compare screen keeps the coach's marks, and Done saves them.
     */
    @Test
    public void swimTeamComparesAPracticeTakenOffline() throws Exception {
        meetsOnlyToday("dolphins", "practices", 11);
        meetsOnlyToday("dolphins", "practices", 12);
        Activity main = signIn(SWIM_TEAM_COACH);
        Fragment calendar = calendarOf(main, "Attendance");
        takeAttendanceOf(calendar, "Senior Group Practice");
        Fragment detail = shownFragment(main);
        layOutLists(detail.getView());
        row(detail.getView(), "Sam").findViewById(R.id.ivAttendanceStatus).performClick();
        settle(500);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonObject dolphins = server.data().areas.get("attendance").getAsJsonObject("dolphins");
        assertNull("nothing is sent while offline", todaysRecord(dolphins, 11));
        savedOnAnotherDevice(11, 2);
        savedOnAnotherDevice(12, 1);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        layOutLists(calendar.getView());
        CompoundButton senior = row(calendar.getView(), "Senior Group Practice").findViewById(R.id.checkBox);
        if (senior.isChecked()) senior.performClick();
        takeAttendanceOf(calendar, "Age Group Practice");
        shownFragment(main).getView().findViewById(R.id.btnEdit).performClick();
        settle(1000);
        shownFragment(main).getView().findViewById(R.id.btnDelete).performClick();
        settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        assertNull("Age Group's attendance is deleted", todaysRecord(dolphins, 12));
        Fragment home = shownFragment(main);
        assertTrue("the attendance home opens: " + home, home instanceof AttendancesFragment);
        Fragment homeCalendar = home.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        listToday(homeCalendar);
        Fragment compare = uploadAndCompare(main, homeCalendar, "Senior Group Practice");
        compare.getView().findViewById(R.id.cbAttendanceMe).performClick();
        settle(500);
        compare.getView().findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonObject taken = todaysRecord(dolphins, 11);
        assertTrue("the coach's own mark is saved: " + taken, state(taken, 51011) != 2);
        assertEquals(5001, taken.get("lastModifiedByAccountId").getAsInt());
    }

    /** The swim team's coach, signed in on another device, saves today's instance of that practice with Sam's mark, as the app's save sends it. */
    private void savedOnAnotherDevice(int seriesId, int samState) throws Exception {
        String token = tokenOf("coach%40dolphins.test&password=dolphins-pass");
        long scheduleId = seriesId * 100000L + LocalDate.now().toEpochDay() % 100000;
        JsonObject practice = JsonParser.parseString(call("rest/mainset/practice/instance/full/" + scheduleId, null, token)).getAsJsonObject();
        for (JsonElement each : practice.getAsJsonArray("attendances")) {
            if (each.getAsJsonObject().get("memberId").getAsInt() == 51011) each.getAsJsonObject().addProperty("state", samState);
        }
        call("rest/mainset/practice/instance/" + scheduleId, practice.toString(), token);
    }

    /** A class ticked in the calendar, Take Attendance, a student marked, saved on the server. */
    @Test
    public void sportsTeamTakesAClassesAttendance() throws Exception {
        Activity detail = classAttendanceOf("Ballet Basics");
        View root = detail.getWindow().getDecorView();
        View mia = row(root, "Mia");
        assertNotNull("the class's students are listed: " + texts(root), mia);
        assertNotNull(row(root, "Zoe"));

        mia.findViewById(R.id.txtStatus).performClick();
        settle(500);
        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("stardance"), 31);
        assertNotNull("the attendance is saved on the server", taken);
        // Mia marked (a class's states: 0 out .. 5 excused), Zoe left unmarked
        assertTrue(taken.toString(), state(taken, 61011) >= 0);
        assertTrue(taken.toString(), state(taken, 61021) < 0);
    }

    /** Add in a class's attendance lists the team's other members; the one picked joins the class and is saved. */
    @Test
    public void sportsTeamAddsAStudentToAClass() throws Exception {
        Activity detail = classAttendanceOf("Ballet Basics");
        View addButton = tappable(detail.getWindow().getDecorView(), R.id.btnAdd);
        assertNotNull("the class's attendance offers Add", addButton);
        addButton.performClick();
        settle(3000);
        Fragment add = null;
        for (Fragment each : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (each instanceof ClassAttendanceAddStudentsFragment) add = each;
        }
        assertNotNull("the add-students list opens", add);
        View list = add.getView();
        layOutLists(list);
        View leo = viewWithText(list, "Leo");
        assertNotNull("the members not in the class are offered: " + texts(list), leo);
        assertNotNull(texts(list).toString(), viewWithText(list, "Max"));
        while (leo.findViewById(R.id.chkSelect) == null) leo = (View) leo.getParent();
        leo.findViewById(R.id.chkSelect).performClick();
        settle(500);
        list.findViewById(R.id.btnAdd).performClick();
        settle(1000);
        View root = detail.getWindow().getDecorView();
        layOutLists(root);
        assertNotNull("Leo joins the class's list: " + texts(root), viewWithText(root, "Leo"));

        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("stardance"), 31);
        assertNotNull("the attendance is saved on the server", taken);
        assertTrue(taken.toString(), state(taken, 61012) > 0);
    }

    /** Skills on a student's row lists the class's skills from the server; the one ticked is kept for the student on save. */
    @Test
    public void sportsTeamAssignsASkill() throws Exception {
        Activity detail = classAttendanceOf("Ballet Basics");
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the class's students are listed", mia);
        mia.findViewById(R.id.txtSkills).performClick();
        settle(1000);
        Fragment skills = null;
        for (Fragment each : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (each instanceof ClassAttendanceSkillsFragment) skills = each;
        }
        assertNotNull("the skills list opens", skills);
        View list = skills.getView();
        layOutLists(list);
        View plie = row(list, "Plie");
        assertNotNull("the class's skills are listed: " + texts(list), plie);
        assertNotNull(texts(list).toString(), row(list, "Releve"));
        plie.performClick();
        settle(500);
        shadowOf(detail).clickMenuItem(R.id.action_menu_assign);
        settle(1000);
        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonElement passed = server.data().areas.get("attendance").getAsJsonObject("stardance").getAsJsonObject("passedSkills").get("31/61011");
        assertNotNull("Mia's skills are kept on the server", passed);
        assertTrue(passed.toString(), passed.getAsJsonArray().contains(new JsonPrimitive(3101)));
    }

    /** A parent's Attendance History lists the account's swimmers; a swimmer's row shows the practices attended. */
    @Test
    public void parentSeesASwimmersPracticeHistory() throws Exception {
        Activity main = samsPracticeHistory();
        View root = main.getWindow().getDecorView();
        layOutLists(root);
        // Sam's marks in the server's data: two Senior Group practices, none of the Age Group's
        List<String> texts = texts(root);
        assertTrue("the swimmer's practices are listed: " + texts, texts.stream().filter(t -> t.contains("Senior Group Practice")).count() >= 2);
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.contains("Age Group Practice")));
    }

    /** The header of a swimmer's practice history counts the practices: ten shows as "10". */
    @Test
    public void parentSeesTenPracticesCountedInASwimmersHistory() throws Exception {
        // Sam marked in eight more Senior Group practices, 3 to 10 days ago: ten with the data's two
        JsonArray history = server.data().areas.get("attendance").getAsJsonObject("dolphins").getAsJsonArray("history");
        for (int daysAgo = 3; daysAgo <= 10; daysAgo++) {
            history.add(JsonParser.parseString("{\"practice\": 11, \"daysAgo\": " + daysAgo
                    + ", \"marks\": [{\"memberId\": 51011, \"state\": 1}]}"));
        }
        Activity main = samsPracticeHistory();
        View header = main.getWindow().getDecorView().findViewById(R.id.attendance_header_info_panel);
        assertNotNull("the swimmer's practice history opens with its header", header);
        assertEquals(texts(header).toString(), "10", ((TextView) header.findViewById(R.id.txtPractices)).getText().toString());
    }

    /** The parent's Attendance History on the swim team, which lists the account's swimmers, with Sam's row tapped; returns the main screen. */
    private Activity samsPracticeHistory() throws Exception {
        Activity main = signInParent("family-pass", "Dolphins Swim Club");
        Activity shown = open(main, "Attendance History");
        settle(1000);
        View root = shown.getWindow().getDecorView();
        layOutLists(root);
        View sam = row(root, "Sam");
        assertNotNull("the account's swimmers are listed: " + texts(root), sam);
        assertNotNull(texts(root).toString(), row(root, "Lily"));
        sam.performClick();
        settle(3000);
        return main;
    }

    /**
     * Swim school: a lesson ticked in the attendance calendar, Take Attendance, a swimmer's mark
     * tapped, saved: the server's record of today's lesson holds the new mark, and the lesson's
     * attendance opened again shows it.
     */
    @Test
    public void swimSchoolTakesALessonsAttendance() throws Exception {
        Activity main = signInToMarkLessons();
        Fragment calendar = calendarOf(main, "Attendance");
        assertTrue("the school's calendar opens: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        Activity detail = lessonAttendance(main, calendar, "Learn to Swim Level 1");
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the lesson's swimmers are listed: " + texts(detail.getWindow().getDecorView()), mia);
        assertNotNull(row(detail.getWindow().getDecorView(), "Zoe"));
        String before = ((TextView) mia.findViewById(R.id.txtStatus)).getText().toString();
        mia.findViewById(R.id.statusContainer).performClick();
        settle(500);
        String marked = ((TextView) mia.findViewById(R.id.txtStatus)).getText().toString();
        assertTrue("the tap changes Mia's mark from " + before, !marked.equals(before));

        shadowOf(detail).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("splashschool"), 21);
        assertNotNull("the attendance is saved on the server", taken);
        assertEquals(taken.toString(), marked, CacheDataManager.getMSAttendanceState(state(taken, 71011)).getShortName());
        View again = row(lessonAttendance(main, calendar, "Learn to Swim Level 1").getWindow().getDecorView(), "Mia");
        assertEquals("the lesson's attendance opened again shows the mark saved", marked,
                ((TextView) again.findViewById(R.id.txtStatus)).getText().toString());
    }

    /**
     * Swim school: a lesson's attendance saved while the device has no connection is kept on
     * the device (nothing reaches the server); when the connection is back, the calendar sends it.
     */
    @Test
    public void swimSchoolAttendanceTakenOfflineIsSentWhenBack() throws Exception {
        Activity main = signInToMarkLessons();
        Activity detail = lessonAttendance(main, calendarOf(main, "Attendance"), "Learn to Swim Level 1");
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the lesson's swimmers are listed: " + texts(detail.getWindow().getDecorView()), mia);
        mia.findViewById(R.id.statusContainer).performClick();
        settle(500);
        String marked = ((TextView) mia.findViewById(R.id.txtStatus)).getText().toString();

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(detail).clickMenuItem(R.id.action_menu_save_practice_attendance);
        settle(1000);
        // the app asks whether to keep the attendance on the device
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonObject school = server.data().areas.get("attendance").getAsJsonObject("splashschool");
        assertNull("nothing is sent while offline", todaysRecord(school, 21));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(5000);
        JsonObject taken = todaysRecord(school, 21);
        assertNotNull("the kept attendance is sent when the connection is back", taken);
        assertEquals(taken.toString(), marked, CacheDataManager.getMSAttendanceState(state(taken, 71011)).getShortName());
    }

    /**
     * Swim school: a class's attendance taken offline by the school's admin while the school's
     * SuperUser saved the same class on the server; uploading it from the attendance home (the dashboard's
     * class card, which lists classes only) opens the compare screen; the admin keeps their own marks, and
     * Done saves them on the server.
     */
    @Test
    public void swimSchoolComparesAClassTakenOffline() throws Exception {
        meetsOnlyToday("splashschool", "classes", 41);
        Fragment home = attendanceHome(SWIM_SCHOOL_ADMIN);
        Activity main = home.requireActivity();
        Fragment calendar = home.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        listToday(calendar);
        Activity detail = lessonAttendance(main, calendar, "Guppies");
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the class's students are listed: " + texts(detail.getWindow().getDecorView()), mia);
        mia.findViewById(R.id.txtStatus).performClick();
        settle(500);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        JsonObject school = server.data().areas.get("attendance").getAsJsonObject("splashschool");
        assertNull("nothing is sent while offline", todaysRecord(school, 41));
        anotherCoachMarks("super%40splashschool.test&password=school-super-pass", 41, "America/Los_Angeles", 71011, 5);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Fragment compare = uploadAndCompare(main, calendar, "Guppies");
        compare.getView().findViewById(R.id.cbAttendanceMe).performClick();
        settle(500);
        compare.getView().findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonObject mark = mark(todaysRecord(school, 41), 71011);
        assertTrue("the admin's own mark is saved: " + mark, mark.get("state").getAsInt() != 5);
        assertEquals(7002, mark.get("lastModifiedByAccountId").getAsInt());
    }

    /**
     * Signs in as the swim school's admin (an NAA account's lesson attendance is view-only:
     * UserDataManager.getMembersForCachingUsage loads no members for it, so each swimmer reads as
     * inactive and keeps its mark); the school's lessons and classes (8:00 to 12:00
     * in Los Angeles: the same day on the device) meet only on the device's weekday, so that the week's
     * first rows are today's, Learn to Swim Level 1 first.
     */
    private Activity signInToMarkLessons() throws Exception {
        JsonArray weekdays = new JsonArray();
        weekdays.add(LocalDate.now().getDayOfWeek().getValue());
        for (String kind : new String[] {"practices", "classes"}) {
            for (JsonElement each : server.data().areas.get("attendance").getAsJsonObject("splashschool").getAsJsonArray(kind)) each.getAsJsonObject().add("weekdays", weekdays);
        }
        Activity main = signIn(SWIM_SCHOOL_ADMIN);
        // an earlier test's dashboard class card (DashboardNavRouter.openAttendanceCalendar) leaves the admin's
        // calendar on classes only, a device preference that outlives the test (Pref keeps its first context)
        com.elrafen.attendance.takeattendance.PracticeFragment.getGlobalFilterInstance().setFilterByClass(false);
        return main;
    }

    /** The attendance screens a test opened (their fragments join the event bus in onCreate, and leave it only when destroyed). */
    private final List<ActivityController<AttendanceDetailActivity>> attendanceScreens = new ArrayList<>();

    @After
    public void closeAttendanceScreens() {
        // left open, a screen's class fragment (never shown, no class in it) would answer the next test's Add
        for (ActivityController<AttendanceDetailActivity> screen : attendanceScreens) {
            for (Fragment each : screen.get().getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(each)) EventBus.getDefault().unregister(each);
            }
        }
    }

    /** Ticks the lesson in the swim school's calendar (unless still ticked), Take Attendance; returns the attendance screen opened, its lists laid out. */
    private Activity lessonAttendance(Activity main, Fragment calendar, String title) throws Exception {
        layOutLists(calendar.getView());
        View row = listedRow(calendar.getView(), title);
        assertNotNull("the calendar lists " + title + ": " + texts(calendar.getView()), row);
        if (!((CompoundButton) row.findViewById(R.id.checkBox)).isChecked()) row.findViewById(R.id.checkBox).performClick();
        settle(500);
        clickUp(action(calendar.getView(), calendar.getString(R.string.label_button_take_attendance)));
        settle(3000);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the lesson's attendance opens", started);
        Activity screen = attendanceScreen(started);
        settle(3000);
        layOutLists(screen.getWindow().getDecorView());
        return screen;
    }

    /** The attendance screen that intent starts, recorded for closeAttendanceScreens. */
    private Activity attendanceScreen(Intent started) {
        ActivityController<AttendanceDetailActivity> screen = Robolectric.buildActivity(AttendanceDetailActivity.class, started).setup();
        attendanceScreens.add(screen);
        return screen.get();
    }

    /**
     * Another coach (the team's SuperUser, signed in with those credentials on their own device) saves
     * today's instance of that class on the server with that mark for the member, as the app's
     * saveAttendances sends it (taken at noon where the team is, on the device's day).
     */
    private void anotherCoachMarks(String credentials, int classId, String zone, int memberId, int state) throws Exception {
        String token = tokenOf(credentials);
        JsonObject entity = new JsonObject();
        entity.addProperty("classId", classId);
        entity.addProperty("slot", 1);
        entity.addProperty("takenDate", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(LocalDate.now().atTime(12, 0).atZone(ZoneId.of(zone))));
        JsonObject mark = new JsonObject();
        mark.addProperty("memberId", memberId);
        mark.addProperty("state", state);
        JsonArray marks = new JsonArray();
        marks.add(mark);
        entity.add("attendances", marks);
        call("api/attndService/saveAttendances", entity.toString(), token);
    }

    /**
     * Back online, the class's row in the attendance home's calendar tapped (unticked first if still
     * ticked from Take Attendance) offers to upload the attendance kept on the device; the server's newer
     * marks ask whether to compare, and Proceed opens the compare screen, returned with its lists laid out.
     */
    private static Fragment uploadAndCompare(Activity main, Fragment calendar, String title) throws Exception {
        settle(1000);
        layOutLists(calendar.getView());
        View row = listedRow(calendar.getView(), title);
        assertNotNull(texts(calendar.getView()).toString(), row);
        if (((CompoundButton) row.findViewById(R.id.checkBox)).isChecked()) row.findViewById(R.id.checkBox).performClick();
        settle(500);
        row.performClick();
        settle(2000);
        List<String> upload = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the app offers to upload: " + upload, upload.contains(main.getString(R.string.upload)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        List<String> conflict = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the app tells of the server's newer marks: " + conflict, conflict.contains(main.getString(R.string.proceed)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        Fragment compare = shownFragment(main);
        assertTrue("the compare screen opens: " + compare, compare instanceof CompareAttendanceFragment);
        layOutLists(compare.getView());
        return compare;
    }

    /** Signs in with those credentials through the server's login, as another device does; returns its token. */
    private String tokenOf(String credentials) throws Exception {
        JsonObject login = JsonParser.parseString(call("rest/ondeck/login", "username=" + credentials, null)).getAsJsonObject();
        return login.getAsJsonArray("multiTeamsloginResults").get(0).getAsJsonObject().get("token").getAsString();
    }

    private String call(String path, String content, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/" + path).openConnection();
        connection.setRequestMethod(content == null ? "GET" : "POST");
        if (token != null) connection.setRequestProperty("X-Auth-Token", token);
        connection.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
        if (content != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(HttpURLConnection.HTTP_OK, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in as the sports team's admin; the dashboard's class management card, Take Attendance, opens the attendance home. */
    private Fragment attendanceHome() throws Exception {
        // the studio's class management tile, which the dashboard shows when the server sends it
        server.data().findTeam("stardance").dashboard.getAsJsonObject("dataMap").add("classManagement", JsonParser.parseString(
                "{\"totalActiveClasses\": 3, \"activeClassesOnToday\": 2, \"totalActiveMembers\": 4, \"totalEnrolledMembers\": 4}"));
        return attendanceHome(SPORTS_TEAM_ADMIN);
    }

    /** Signs that admin in; the dashboard's class management card, Take Attendance, opens the attendance home. */
    private Fragment attendanceHome(String[] user) throws Exception {
        Activity main = signIn(user);
        settle(1000);
        View take = inLists(main.getWindow().getDecorView(), R.id.ltTakeAttendance);
        assertNotNull("the dashboard's class management card offers Take Attendance: " + texts(main.getWindow().getDecorView()), take);
        take.performClick();
        settle(3000);
        Fragment home = shownFragment(main);
        assertTrue("the attendance home opens: " + home, home instanceof AttendancesFragment);
        return home;
    }

    /** Taps the home's Attendance History tab; returns the history shown, its lists laid out. */
    private static View historyTab(Fragment home) throws Exception {
        tap(home.getView().findViewById(R.id.btnAttendanceHistory));
        settle(4000);
        ViewGroup content = home.getView().findViewById(R.id.ltContent);
        View history = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AttendanceHistoryView && content.getChildAt(i).getVisibility() == View.VISIBLE) history = content.getChildAt(i);
        }
        assertNotNull("the attendance history shows", history);
        layOutLists(history);
        return history;
    }

    /** Taps the history's last tab, Members; returns the members list shown, laid out. */
    private static View membersTab(View history) throws Exception {
        TabLayout tabs = history.findViewById(R.id.tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
        settle(4000);
        List<View> lists = new ArrayList<>();
        collectOf(history, ClassMembersAttendanceHistoryListView.class, lists);
        assertEquals(1, lists.size());
        layOutLists(lists.get(0));
        return lists.get(0);
    }

    private static void collectOf(View v, Class<?> type, List<View> found) {
        if (type.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectOf(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    /** The row (a list view's child) showing that text. */
    private static View listRow(View root, String text) {
        View v = viewWithText(root, text);
        while (v != null && !(v.getParent() instanceof AbsListView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a row shows " + text + ": " + texts(root), v);
        return v;
    }

    /** The item with that text in the screen's selection action bar (a horizontal list), laid out at a phone's width. */
    private static View action(View screen, String text) {
        List<View> bars = new ArrayList<>();
        collectOf(screen, RecyclerView.class, bars);
        View item = null;
        for (View bar : bars) {
            if (bar.getId() != R.id.toolBar || item != null) continue;
            bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 1080, 200);
            item = viewWithText(bar, text);
        }
        assertNotNull("the action bar offers " + text + ": " + texts(screen), item);
        return item;
    }

    /** Signs in as the sports team's admin and opens the attendance of that class today, from the calendar. */
    private Activity classAttendanceOf(String title) throws Exception {
        meetsOnlyToday("stardance", "classes", 31);
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        takeAttendanceOf(calendarOf(main, "Attendance"), title);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the class's attendance opens", started);
        Activity detail = attendanceScreen(started);
        settle(3000);
        layOutLists(detail.getWindow().getDecorView());
        return detail;
    }

    /** The side-menu entry's calendar (dayOf) in its LIST mode, with its list laid out. */
    private Fragment calendarOf(Activity main, String entry) throws Exception {
        Fragment calendar = dayOf(main, entry);
        listToday(calendar);
        return calendar;
    }

    /** Opens the side-menu entry's calendar, on today with the day's events counted (no day tapped). */
    private Fragment dayOf(Activity main, String entry) throws Exception {
        Activity shown = open(main, entry);
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertNotNull(calendar);
        countsToday(calendar);
        return calendar;
    }

    /** The calendar shows today with the day's events counted as it opens, no day tapped. */
    private static void countsToday(Fragment calendar) throws Exception {
        TextView count = calendar.getView().findViewById(R.id.tvSummaryInfo);
        for (int i = 0; i < 50 && !count.getText().toString().matches("[1-9].*"); i++) settle(100);
        assertTrue("the calendar counts today's events: " + count.getText(), count.getText().toString().matches("[1-9].*"));
    }

    /** The calendar counts today's events as it opens (countsToday); then its LIST mode, with its list laid out. */
    static void listToday(Fragment calendar) throws Exception {
        countsToday(calendar);
        calendar.getView().findViewById(R.id.chooser_listView).performClick();
        settle(2000);
        layOutLists(calendar.getView());
    }

    /** Ticks the calendar row with that title and taps the list's Take Attendance action. */
    private static void takeAttendanceOf(Fragment calendar, String title) throws Exception {
        View row = listedRow(calendar.getView(), title);
        assertNotNull("the calendar lists " + title, row);
        row.findViewById(R.id.checkBox).performClick();
        settle(500);
        // the selection's action bar (a horizontal list) is laid out at a phone's width, as on a device
        View bar = calendar.getView().findViewById(R.id.toolBar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);
        View take = viewWithText(bar, calendar.getString(R.string.label_button_take_attendance));
        assertNotNull("the action bar offers Take Attendance: " + bar.getVisibility() + " "
                + ((RecyclerView) bar).getAdapter().getItemCount() + " " + texts(bar), take);
        clickUp(take);
        settle(3000);
    }

    /** Signs the parent in with that password; the login offers the parent's teams and the parent picks the one given. */
    private Activity signInParent(String password, String team) throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.txtEmail)).setText("parent@family.test");
        ((TextView) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        settle(3000);
        Fragment pick = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertNotNull("the team pick is shown", pick);
        clickRow(((DialogFragment) pick).requireDialog().getWindow().getDecorView(), team);
        Activity current = login;
        long end = System.currentTimeMillis() + 20000;
        while (!(current instanceof MainActivity) && System.currentTimeMillis() < end) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue("the parent reaches a main screen, not " + current, current instanceof MainActivity);
        settle(500);
        return current;
    }

    /**
     * The screens' lists sit below placeholder headers that take their height under Robolectric; each
     * list with items is laid out at a phone's size so its rows exist, as they do on a device.
     */
    private static void layOutLists(View v) {
        boolean filled = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                : v instanceof AbsListView && ((AbsListView) v).getAdapter() != null && ((AbsListView) v).getAdapter().getCount() > 0;
        if (filled && v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 2400);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOutLists(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The view with that id, scrolling each list under root through its rows (as a person scrolls) until one shows it. */
    private static View inLists(View root, int id) throws Exception {
        return inLists(root, v -> v.findViewById(id));
    }

    /** The row that shows that text, scrolling the lists under root (a day later in the week lies below the rows shown first). */
    private static View listedRow(View root, String text) throws Exception {
        return inLists(root, v -> row(v, text));
    }

    /** The view that find picks under root, scrolling each list under root through its rows until one shows it. */
    private static View inLists(View root, java.util.function.Function<View, View> find) throws Exception {
        layOutLists(root);
        View found = find.apply(root);
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 2400);
                settle(100);
                found = find.apply(list);
            }
        }
        return found;
    }

    private static void collectLists(View v, List<RecyclerView> lists) {
        if (v instanceof RecyclerView) lists.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), lists);
        }
    }

    /**
     * That series of the team's attendance data (a practice by "id", a class by "classId") meets only on
     * the device's weekday: the calendar lists the device's week from its first day, so on another day
     * an earlier day's instance would be the row ticked, and its record not today's. The series' start
     * times in the team's zone fall on the device's (UTC) day.
     */
    private void meetsOnlyToday(String team, String kind, int id) {
        JsonArray weekdays = new JsonArray();
        weekdays.add(LocalDate.now().getDayOfWeek().getValue());
        for (JsonElement each : server.data().areas.get("attendance").getAsJsonObject(team).getAsJsonArray(kind)) {
            if (each.getAsJsonObject().get("classes".equals(kind) ? "classId" : "id").getAsInt() == id) each.getAsJsonObject().add("weekdays", weekdays);
        }
    }

    /** The server's attendance record of the device's today's instance of that series (schedule id: series id x 100000 + day). */
    private static JsonObject todaysRecord(JsonObject team, int seriesId) {
        long day = LocalDate.now().toEpochDay();
        JsonElement record = team.getAsJsonObject("attendances").get(String.valueOf(seriesId * 100000 + day % 100000));
        return record == null ? null : record.getAsJsonObject();
    }

    /** The member's mark in an attendance record. */
    private static JsonObject mark(JsonObject record, int memberId) {
        for (JsonElement attendee : record.getAsJsonArray("attendances")) {
            if (attendee.getAsJsonObject().get("memberId").getAsInt() == memberId) return attendee.getAsJsonObject();
        }
        throw new AssertionError("no mark of " + memberId + " in " + record);
    }

    private static int state(JsonObject record, int memberId) {
        for (JsonElement attendee : record.getAsJsonArray("attendances")) {
            JsonObject mark = attendee.getAsJsonObject();
            if (mark.get("memberId").getAsInt() == memberId) return mark.has("state") ? mark.get("state").getAsInt() : 0;
        }
        return -1;
    }

    /** The texts of the shown (not gone) text views under v. */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v == null || v.getVisibility() == View.GONE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static View viewWithText(View v, String text) {
        if (v == null || v.getVisibility() == View.GONE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) showing that text, or null. */
    private static View row(View root, String text) {
        View v = viewWithText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The shown view with that id that takes taps, or null. */
    private static View tappable(View v, int id) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tappable(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void clickUp(View v) {
        assertNotNull(v);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a view that takes taps", v);
        v.performClick();
    }

    /**
     * Swim school: the school admin's dashboard class management card (an NAA account has none),
     * Take Attendance: the attendance home opens, its take tab holding the school's calendar with the day's classes.
     */
    @Test
    public void swimSchoolAdminOpensTheAttendanceHome() throws Exception {
        Fragment home = attendanceHome(SWIM_SCHOOL_ADMIN);
        String tabs = texts(home.getView().findViewById(R.id.ltTab)).toString().toLowerCase();
        assertTrue(tabs, tabs.contains("take attendance") && tabs.contains("attendance history"));
        Fragment calendar = home.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        assertTrue("the take tab holds the school's calendar: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        listToday(calendar);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Guppies"));
        assertTrue(texts.toString(), texts.contains("Freestyle Clinic"));
    }

    /**
     * Swim school (the sports team's history views): the history lists the classes taken with
     * their share present, its Members tab the swimmers with theirs; a swimmer's row opens the swimmer's marks.
     */
    @Test
    public void swimSchoolAdminSeesAttendanceHistoryAndASwimmersDetail() throws Exception {
        Fragment home = attendanceHome(SWIM_SCHOOL_ADMIN);
        View history = historyTab(home);
        List<String> texts = texts(history);
        // the server's records: Guppies 1 of 2 then 2 of 2 (75%), Freestyle Clinic 1 of 2 (50%)
        assertTrue(texts.toString(), texts.contains("Guppies") && texts.contains("75%"));
        assertTrue(texts.toString(), texts.contains("Freestyle Clinic") && texts.contains("50%"));
        View members = membersTab(history);
        assertEquals(texts(members).toString(), "100%", ((TextView) listRow(members, "Mia").findViewById(R.id.txtCount)).getText().toString());
        assertEquals("0%", ((TextView) listRow(members, "Max").findViewById(R.id.txtCount)).getText().toString());

        View zoe = listRow(members, "Zoe");
        AbsListView list = (AbsListView) zoe.getParent();
        list.performItemClick(zoe, list.getPositionForView(zoe), list.getItemIdAtPosition(list.getPositionForView(zoe)));
        settle(4000);
        Fragment detail = null;
        for (Fragment each : home.requireActivity().getSupportFragmentManager().getFragments()) {
            if (each instanceof SwimmerDetailDialogFragment) detail = each;
        }
        assertNotNull("the swimmer's attendance detail opens", detail);
        layOutLists(detail.getView());
        List<String> marks = texts(detail.getView());
        assertEquals(marks.toString(), 2, marks.stream().filter(t -> t.contains("Guppies")).count());
        assertTrue(marks.toString(), marks.stream().anyMatch(t -> t.contains("Freestyle Clinic")));
    }

    /**
     * Appointment kind: the studio's SuperUser ticks today's booked appointment in the class calendar,
     * View Attendance: the appointment's attendance lists its booked member from the server.
     */
    @Test
    public void sportsTeamOpensAnAppointmentsAttendance() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = signIn("super@stardance.test", "super-pass");
        JsonObject booking = server.data().areas.get("studio").getAsJsonObject("stardance").getAsJsonArray("bookings").get(0).getAsJsonObject();
        // booked for 13:00 of the device's today (the same day where the studio is), before the classes, which meet only today
        meetsOnlyToday("stardance", "classes", 31);
        meetsOnlyToday("stardance", "classes", 32);
        ZonedDateTime at = LocalDate.now().atTime(13, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("America/Chicago"));
        JsonObject appointment = booking.getAsJsonArray("appointments").get(0).getAsJsonObject();
        appointment.addProperty("inDays", at.toLocalDate().toEpochDay() - LocalDate.now(at.getZone()).toEpochDay());
        appointment.addProperty("time", at.toLocalTime().toString());
        Fragment calendar = calendarOf(main, "Attendance");
        View row = row(calendar.getView(), "Private Coaching");
        assertNotNull("today's appointment is listed: " + texts(calendar.getView()), row);
        row.findViewById(R.id.checkBox).performClick();
        settle(500);
        // the action's label for this account (PracticeSectionListView: ClassAccessLevelUtils.isAbleTakeAttendance)
        clickUp(action(calendar.getView(), calendar.getString(R.string.label_button_view_attendance)));
        settle(3000);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the appointment's attendance opens", started);
        Activity detail = attendanceScreen(started);
        settle(3000);
        View root = detail.getWindow().getDecorView();
        layOutLists(root);
        assertNotNull("the appointment's member is listed: " + texts(root), row(root, "Mia"));
    }

    /**
     * Swim school: the school's admin ticks today's Guppies in the Attendance calendar, Take Attendance,
     * marks Mia and saves: the server's record of today's class holds Mia's mark, Zoe left unmarked, and the
     * class's attendance opened again shows the mark.
     */
    @Test
    public void swimSchoolAdminTakesAClassesAttendance() throws Exception {
        Activity main = signInToMarkLessons();
        Fragment calendar = calendarOf(main, "Attendance");
        Activity detail = lessonAttendance(main, calendar, "Guppies");
        View mia = row(detail.getWindow().getDecorView(), "Mia");
        assertNotNull("the class's students are listed: " + texts(detail.getWindow().getDecorView()), mia);
        assertNotNull(row(detail.getWindow().getDecorView(), "Zoe"));
        String before = ((TextView) mia.findViewById(R.id.txtStatus)).getText().toString();
        mia.findViewById(R.id.txtStatus).performClick();
        settle(500);
        String marked = ((TextView) mia.findViewById(R.id.txtStatus)).getText().toString();
        assertTrue("the tap changes Mia's mark from " + before, !marked.equals(before));
        shadowOf(detail).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonObject taken = todaysRecord(server.data().areas.get("attendance").getAsJsonObject("splashschool"), 41);
        assertNotNull("the attendance is saved on the server", taken);
        assertTrue(taken.toString(), state(taken, 71011) >= 0);
        assertTrue(taken.toString(), state(taken, 71021) < 0);
        View again = row(lessonAttendance(main, calendar, "Guppies").getWindow().getDecorView(), "Mia");
        assertEquals("the class's attendance opened again shows the mark saved", marked,
                ((TextView) again.findViewById(R.id.txtStatus)).getText().toString());
    }

    /**
     * Appointment kind, swim school: the school's SuperUser (BookingAccessLevelUtils lets take an
     * appointment's attendance) ticks today's booked Private Lesson in the Attendance calendar, View Attendance:
     * the appointment's attendance lists its booked swimmer from the server.
     */
    @Test
    public void swimSchoolOpensAnAppointmentsAttendance() throws Exception {
        // the school's lessons and classes meet on no day (the calendar lists them before the appointments)
        for (String kind : new String[] {"practices", "classes"}) {
            for (JsonElement each : server.data().areas.get("attendance").getAsJsonObject("splashschool").getAsJsonArray(kind)) each.getAsJsonObject().add("weekdays", new JsonArray());
        }
        // booked for 13:00 of the device's today (the same day in Los Angeles)
        ZonedDateTime at = LocalDate.now().atTime(13, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("America/Los_Angeles"));
        JsonObject appointment = server.data().areas.get("studio").getAsJsonObject("splashschool").getAsJsonArray("bookings").get(0).getAsJsonObject()
                .getAsJsonArray("appointments").get(0).getAsJsonObject();
        appointment.addProperty("inDays", at.toLocalDate().toEpochDay() - LocalDate.now(at.getZone()).toEpochDay());
        appointment.addProperty("time", at.toLocalTime().toString());
        server.setInvoicesPaid("splashschool");
        Activity main = signIn("super@splashschool.test", "school-super-pass");
        Fragment calendar = calendarOf(main, "Attendance");
        View row = row(calendar.getView(), "Private Lesson");
        assertNotNull("today's appointment is listed: " + texts(calendar.getView()), row);
        row.findViewById(R.id.checkBox).performClick();
        settle(500);
        clickUp(action(calendar.getView(), calendar.getString(R.string.label_button_view_attendance)));
        settle(3000);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the appointment's attendance opens", started);
        Activity detail = attendanceScreen(started);
        settle(3000);
        View root = detail.getWindow().getDecorView();
        layOutLists(root);
        assertNotNull("the appointment's swimmer is listed: " + texts(root), row(root, "Mia"));
    }

    /** A practice's coaches messaged: a coach's row swiped away comes back (the message goes to the practice's coaches), with no crash. */
    @Test
    public void swipingACoachRowKeepsTheCoachesList() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        List<Coach> coaches = new ArrayList<>();
        for (String name : new String[] {"Ann Coach", "Ben Coach"}) {
            Coach coach = new Coach();
            coach.setFullName(name);
            coaches.add(coach);
        }
        PracticeEvent practice = new PracticeEvent();
        practice.setCoaches(coaches);
        Intent intent = SendMessageActivity.Companion.createSendMessageToAttendancesIntent(main,
                Collections.singletonList(practice), RecipientMessageType.MENTORS, Collections.singletonList(MessageType.EMAIL));
        SendMessageActivity message = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        message.deleteItem(0);
        assertEquals(2, ((AbsListView) message.findViewById(R.id.lstAccounts)).getAdapter().getCount());
    }

    /** Two appointments that are equal (the same slot, here none yet: 0) are one entry in a hash set. */
    @Test
    public void equalAppointmentsAreOneInASet() {
        Set<AppointmentAttendance> appointments = new HashSet<>();
        for (int bookingId : new int[] {1, 2}) {
            AppointmentAttendance appointment = new AppointmentAttendance();
            appointment.setBookingId(bookingId);
            appointments.add(appointment);
        }
        assertEquals(1, appointments.size());
    }

    /**
     * The studio calendar's program filter (outside practice mode): with a program picked, a class of that
     * program stays and a practice, which has no program, is hidden; with "No programs" picked, the other way round.
     */
    @Test
    public void aPickedProgramHidesPracticesWithoutIt() throws Exception {
        signIn(SPORTS_TEAM_ADMIN);
        // a dashboard class card in an earlier test may leave this calendar on classes only (see signInToMarkLessons)
        com.elrafen.attendance.takeattendance.PracticeFragment.getGlobalFilterInstance().setFilterByClass(false);
        String programs = GomoCalendarGlobalFilter.VIEW_PRACTICE_BY_PROGRAMS + CacheDataManager.getTeamUserIdKey();
        Pref.getInstance().set(programs, "7");
        try {
            ClassAttendance lesson = new ClassAttendance();
            lesson.setProgramId(7);
            List<ICalendarUIModel> shown = new GomoCalendarGlobalFilter().filter(
                    Arrays.<ICalendarUIModel>asList(lesson, new CalendarPracticeAttendance()), null, null);
            assertEquals(Collections.singletonList(lesson), shown);
            Pref.getInstance().set(programs, "-1");
            CalendarPracticeAttendance practice = new CalendarPracticeAttendance();
            shown = new GomoCalendarGlobalFilter().filter(Arrays.<ICalendarUIModel>asList(lesson, practice), null, null);
            assertEquals("\"No programs\" keeps only the practice", 1, shown.size());
            assertSame(practice, shown.get(0));
        } finally {
            Pref.getInstance().set(programs, null);
        }
    }

    /** A day's attendance percentage counts visitors like members: two members and a visitor, all in, make 100%, not 150%. */
    @Test
    public void visitorsCountInADaysAttendancePercentage() throws Exception {
        signIn(SWIM_TEAM_COACH);
        List<PracticeTally> day = new ArrayList<>();
        for (boolean visitor : new boolean[] {false, false, true}) {
            PracticeMemberTally member = new PracticeMemberTally();
            member.setAttendance("In");
            member.setVisitor(visitor);
            PracticeTally tally = new PracticeTally();
            tally.setPracticeMemberTally(Collections.singletonList(member));
            day.add(tally);
        }
        assertEquals(100f, AttendanceDataManager.calculateAttendancePercentage(day, true), 0f);
    }
}
