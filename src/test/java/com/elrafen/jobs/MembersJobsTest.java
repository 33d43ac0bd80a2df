package com.elrafen.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elrafen.ondeck.ui.fragments.AccountsHandsetFragment;
import com.elrafen.ondeck.ui.fragments.StaffsFragment;
import com.elrafen.tools.AppTest;
import com.elrafen.tools.LaunchApp;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;

/** The members and accounts jobs (issue 15) against the stand-in server's members area (members.json). */
public class MembersJobsTest extends AppTest {

    /** Job 12: Accounts opens the accounts list (no layout-params crash), and the menu still opens other entries after it. */
    @Test
    public void accountsOpensTheAccountListAndTheMenuStillWorks() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        System.out.println("OD MENU: " + menuTitles(main));
        open(main, "Accounts");
        settle(2000);
        Fragment accounts = shownFragment(main);
        assertTrue("the accounts screen is shown, not " + accounts, accounts instanceof AccountsHandsetFragment);
        System.out.println("ACCOUNTS:\n" + texts(accounts.getView()));
        TextView row = findTextContaining(accounts.getView(), "Brooks");
        if (row != null) {
            clickHolder(row);
            settle(2500);
            System.out.println("ACCOUNT DETAIL " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
            main.onBackPressed();
            settle(1500);
        }
        accounts = shownFragment(main);
        tap(accounts.getView().findViewById(com.elrafen.R.id.btnMember));
        settle(2000);
        System.out.println("MEMBERS:\n" + texts(accounts.getView()));
        row = findTextContaining(accounts.getView(), "Owen");
        if (row != null) {
            clickHolder(row);
            settle(2500);
            System.out.println("MEMBER DETAIL " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
        }

        open(main, "Staffs");
        settle(1500);
        assertTrue("another entry opens after Accounts", shownFragment(main) instanceof StaffsFragment);
    }

    /** Job 19: Staffs lists the team's staff; a row opens that person's detail. */
    @Test
    public void staffListShowsTheTeamsStaffAndOpensADetail() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Staffs");
        settle(1500);
        Fragment staffs = shownFragment(main);
        assertTrue("the staff list is shown, not " + staffs, staffs instanceof StaffsFragment);
        String shown = texts(staffs.getView());
        assertTrue(shown, shown.contains("Jamie Ortiz") && shown.contains("Morgan Hale") && shown.contains("Robin Price"));
        clickRow(staffs.getView(), "Jamie Ortiz");
        settle(1500);
        Fragment detail = shownFragment(main);
        String detailShown = texts(detail.getView());
        System.out.println("STAFF DETAIL " + detail + ":\n" + detailShown);
        assertTrue(detailShown, detailShown.contains("Jamie Ortiz") && detailShown.contains("Age Group Coach"));
    }

    /** Exploration: the sports team's dashboard and Accounts & Members. */
    @Test
    public void sportsTeamAccountsAndDashboard() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(1500);
        System.out.println("GM MENU: " + menuTitles(main));
        System.out.println("DASHBOARD " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
        open(main, "Accounts & Members");
        settle(2000);
        Fragment accounts = shownFragment(main);
        System.out.println("GM ACCOUNTS " + accounts + ":\n" + texts(accounts.getView()));
        TextView row = findTextContaining(accounts.getView(), "Kim");
        if (row != null) {
            clickHolder(row);
            settle(2500);
            System.out.println("GM ACCOUNT DETAIL " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
        }
    }

    /** Exploration: the swim school's menu, dashboard and birthday tracker. */
    @Test
    public void swimSchoolDashboardAndBirthdays() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        settle(1500);
        System.out.println("SG MENU: " + menuTitles(main));
        System.out.println("SG DASHBOARD " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
        try {
            open(main, "Birthday Tracker");
            settle(2000);
            System.out.println("SG BIRTHDAYS " + shownFragment(main) + ":\n" + texts(shownFragment(main).getView()));
        } catch (AssertionError e) {
            System.out.println("SG no birthday tracker: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> menuTitles(Activity main) throws Exception {
        Method titles = LaunchApp.class.getDeclaredMethod("menuTitles", Activity.class);
        titles.setAccessible(true);
        return (List<String>) titles.invoke(null, main);
    }

    static TextView findTextContaining(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findTextContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable holder of the view (a list row). */
    static void clickHolder(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The texts of the shown text views under root, one a line. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static TextView findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text (its nearest clickable holder). */
    static void clickRow(View root, String text) {
        View v = findText(root, text);
        assertNotNull("a row shows " + text + ": " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A finger lifted on a touch control (the app's buttons that answer touches, not clicks). */
    static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(500);
    }
}
