package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.tools.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The attendance jobs (issue 17), each as a person does it, against the stand-in team server. */
public class AttendanceJobsTest extends AppTest {

    @Test
    public void swimTeamCalendarListsTheComingPractices() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Attendance");
        settle(3000);
        Fragment calendar = shownFragment(shown);
        dump(shown.getWindow().getDecorView(), "");
        assertTrue("the practice calendar opens: " + calendar, calendar instanceof OnDeckCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Senior Group Practice"));
        assertTrue(texts.toString(), texts.contains("Age Group Practice"));

        View row = viewWithText(calendar.getView(), "Senior Group Practice");
        clickUp(row);
        settle(3000);
        System.out.println("after row click: " + shownFragment(shown));
        dump(shown.getWindow().getDecorView(), "");
    }

    @Test
    public void sportsTeamCalendarListsTheComingClasses() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        Activity shown = open(main, "Attendance");
        settle(3000);
        Fragment calendar = shownFragment(shown);
        dump(shown.getWindow().getDecorView(), "");
        assertTrue("the class calendar opens: " + calendar, calendar instanceof GomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
    }

    @Test
    public void swimSchoolCalendarListsTheComingLessons() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        Activity shown = open(main, "Class Calendar");
        settle(3000);
        Fragment calendar = shownFragment(shown);
        dump(shown.getWindow().getDecorView(), "");
        assertTrue("the calendar opens: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Learn to Swim Level 1"));
        assertTrue(texts.toString(), texts.contains("Stroke Clinic"));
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
        if (v == null || v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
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
