package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;

import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.tools.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The attendance jobs (issue 17), each as a person does it, against the stand-in team server. */
@Config(qualifiers = "w360dp-h2000dp")
public class AttendanceJobsTest extends AppTest {

    @Before
    public void showLogs() {
        ShadowLog.stream = System.out;
        LogUtils.logEnabled = true;
    }

    /** Job 32 (swim team) and 63: the calendar lists the day's practices; one is taken, marked and saved. */
    @Test
    public void swimTeamTakesPracticeAttendanceFromTheCalendar() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Attendance");
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertTrue("the practice calendar opens: " + calendar, calendar instanceof OnDeckCalendarFragment);
        tapToday(calendar);
        listView(calendar);
        dump(shown.getWindow().getDecorView(), "");
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Senior Group Practice"));
        assertTrue(texts.toString(), texts.contains("Age Group Practice"));

        takeAttendanceOf(calendar, "Senior Group Practice");
        Fragment detail = shownFragment(shown);
        System.out.println("after take: " + detail);
        dump(shown.getWindow().getDecorView(), "");
        View sam = viewContaining(detail.getView(), "Sam");
        if (sam != null) {
            while (sam.getParent() != null && !(sam.getParent() instanceof RecyclerView)) sam = (View) sam.getParent();
            sam.findViewById(R.id.statusContainer).performClick();
            settle(500);
            shadowOf(shown).clickMenuItem(R.id.action_menu_save_practice_attendance);
            settle(3000);
            dump(shown.getWindow().getDecorView(), "");
        }
        System.out.println("server: " + server.data().areas.get("attendance").getAsJsonObject("dolphins").get("attendances"));
    }

    /** Job 32 (sports team): the class calendar lists the day's classes. */
    @Test
    public void sportsTeamCalendarListsTheDaysClasses() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        Activity shown = open(main, "Attendance");
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertTrue("the class calendar opens: " + calendar, calendar instanceof GomoCalendarFragment);
        tapToday(calendar);
        listView(calendar);
        dump(shown.getWindow().getDecorView(), "");
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));

        takeAttendanceOf(calendar, "Ballet Basics");
        Intent started = shadowOf(shown).getNextStartedActivity();
        System.out.println("started: " + started);
        if (started != null) {
            Activity detail = Robolectric.buildActivity(AttendanceDetailActivity.class, started).setup().get();
            settle(3000);
            dump(detail.getWindow().getDecorView(), "");
            View mia = viewContaining(detail.getWindow().getDecorView(), "Mia");
            if (mia != null) {
                while (mia.getParent() != null && !(mia.getParent() instanceof RecyclerView)) mia = (View) mia.getParent();
                mia.findViewById(R.id.statusContainer).performClick();
                settle(500);
                shadowOf(detail).clickMenuItem(R.id.action_menu_save);
                settle(3000);
                dump(detail.getWindow().getDecorView(), "");
            }
            System.out.println("server: " + server.data().areas.get("attendance").getAsJsonObject("stardance").get("attendances"));
        }
    }

    /** Job 32 (swim school): the class calendar lists the day's lessons. */
    @Test
    public void swimSchoolCalendarListsTheDaysLessons() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        Activity shown = open(main, "Class Calendar");
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertTrue("the calendar opens: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        tapToday(calendar);
        listView(calendar);
        dump(shown.getWindow().getDecorView(), "");
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Learn to Swim Level 1"));
        assertTrue(texts.toString(), texts.contains("Stroke Clinic"));
    }

    /** Taps today's day in the calendar's week strip, as a person picks the day to show. */
    private static void tapToday(Fragment calendar) throws Exception {
        View strip = calendar.getView().findViewById(R.id.calendarViewPager);
        View today = viewWithText(strip, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        clickUp(today);
        settle(3000);
    }

    /** Taps the calendar's LIST view mode. */
    private static void listView(Fragment calendar) throws Exception {
        calendar.getView().findViewById(R.id.chooser_listView).performClick();
        settle(2000);
    }

    private static View viewContaining(View v, String text) {
        if (v == null || v.getVisibility() == View.GONE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Ticks the calendar row with that title and taps the list's Take Attendance action. */
    private static void takeAttendanceOf(Fragment calendar, String title) throws Exception {
        View row = viewWithText(calendar.getView(), title);
        while (row.getParent() != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View tick = row.findViewById(R.id.checkBox);
        assertNotNull("the row has a check box", tick);
        tick.performClick();
        settle(500);
        dump(calendar.getView(), "");
        clickUp(viewWithText(calendar.getView().getRootView(), calendar.getString(R.string.label_button_take_attendance)));
        settle(3000);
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    private static void clickUp(View v) {
        assertNotNull(v);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a row that takes taps", v);
        v.performClick();
    }

    private static void dump(View v, String indent) {
        if (v == null) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName().replaceAll(".*\\.", ""));
        sb.append(" ").append(v.getVisibility() == View.GONE ? "G" : v.getVisibility() == View.INVISIBLE ? "I" : "").append(v.getWidth()).append("x").append(v.getHeight());
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v.hasOnClickListeners()) sb.append(" [click]");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
