package com.elrafen.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.tools.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The attendance jobs (issue 17), each as a person does it, against the stand-in team server: the
 * calendar (job 32) of the sports team and the swim school.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class AttendanceJobsTest extends AppTest {

    /** Job 32, sports team: the day's classes from the server, listed in the class calendar. */
    @Test
    public void sportsTeamCalendarListsTheDaysClasses() throws Exception {
        Fragment calendar = calendarOf(signIn(SPORTS_TEAM_ADMIN), "Attendance");
        assertTrue("the class calendar opens: " + calendar, calendar instanceof GomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Ballet Basics"));
        assertTrue(texts.toString(), texts.contains("Hip Hop Juniors"));
    }

    /** Job 32, swim school: the instructor's lessons of the day, listed in the class calendar. */
    @Test
    public void swimSchoolCalendarListsTheDaysLessons() throws Exception {
        Fragment calendar = calendarOf(signIn(SWIM_SCHOOL_INSTRUCTOR), "Class Calendar");
        assertTrue("the calendar opens: " + calendar, calendar instanceof SwimmingGomoCalendarFragment);
        List<String> texts = texts(calendar.getView());
        assertTrue(texts.toString(), texts.contains("Learn to Swim Level 1"));
        assertTrue(texts.toString(), texts.contains("Stroke Clinic"));
    }

    /**
     * Opens the side-menu entry, taps today in the calendar's week strip (as a person picks the day),
     * then its LIST mode; returns the calendar with its list laid out.
     */
    private Fragment calendarOf(Activity main, String entry) throws Exception {
        Activity shown = open(main, entry);
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertNotNull(calendar);
        View strip = calendar.getView().findViewById(R.id.calendarViewPager);
        clickUp(dayCell(strip, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
        settle(3000);
        calendar.getView().findViewById(R.id.chooser_listView).performClick();
        settle(2000);
        layOutLists(calendar.getView());
        return calendar;
    }

    /**
     * The screens' lists sit below placeholder headers that take their height under Robolectric; each
     * list with items is laid out at a phone's size so its rows exist, as they do on a device.
     */
    private static void layOutLists(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0 && v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 2400);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOutLists(((ViewGroup) v).getChildAt(i));
        }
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

    /** The week strip's cell of that day of the month. */
    private static View dayCell(View v, String day) {
        if (v == null || v.getVisibility() == View.GONE) return null;
        if (v instanceof TextView && day.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) v).getChildAt(i), day);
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
}
