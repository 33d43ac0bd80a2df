package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment;
import com.elrafen.gomotion.classes.myclass.MyClassDetailFragment;
import com.elrafen.gomotion.classes.myclass.MyClassesFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.tools.AppTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The studio jobs (classes, bookings, costumes) of the sports team and swim school modules. */
@Config(qualifiers = "w400dp-h2000dp")
public class StudioJobsTest extends AppTest {
    /** The parent account on the swim school (its own password there) and the team it picks. */
    private static final String[] SCHOOL_PARENT = {"parent@family.test", "school-parent-pass", "Splash Swim School"};

    /** 104: Parent My Bookings lists the member's upcoming bookings (appointments) from the server. */
    @Test
    public void myBookingsListTheMembersUpcomingBookings() throws Exception {
        Activity main = signInParent(SCHOOL_PARENT);
        Activity shown = open(main, "Parent My Bookings");
        assertTrue(shownFragment(shown) instanceof MemberBookingsFragment);
        View root = shown.getWindow().getDecorView();
        waitForText(root, "Private Lesson");
        waitForText(root, "Water Safety Session");
        assertTrue(texts(root).toString(), texts(root).contains("Ian Splash"));
        // the upcoming appointments (date @ time), not the past one
        assertEquals(texts(root).toString(), 3, texts(root).stream().filter(text -> text.contains(" @ ")).count());
    }

    /** 105: Parent Bookings Registration hands the booking registration site to the browser. */
    @Test
    public void bookingRegistrationOpensTheRegistrationSite() throws Exception {
        Activity main = signInParent(SCHOOL_PARENT);
        open(main, "Parent Bookings Registration");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("the registration site goes to the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://register.splashschool.test/bookings", browser.getDataString());
    }

    /** 103: Class Sign Up hands the class registration site to the browser. */
    @Test
    public void classSignUpOpensTheRegistrationSite() throws Exception {
        Activity main = signInParent(SCHOOL_PARENT);
        settle(1500);
        open(main, "Class Sign Up");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("the registration site goes to the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://register.splashschool.test/classes", browser.getDataString());
    }

    /** 102: Parent My Classes lists each member's classes from the server; a class opens its detail. */
    @Test
    public void myClassesListTheMembersClassesAndOpenADetail() throws Exception {
        Activity main = signInParent(new String[] {"parent@family.test", "family-pass", "Star Dance Studio"});
        Activity shown = open(main, "My Classes");
        assertTrue(shownFragment(shown) instanceof MyClassesFragment);
        View root = shown.getWindow().getDecorView();
        waitForText(root, "Ballet Basics | Monday Afternoon");
        waitForText(root, "Jazz Juniors | Wednesday Evening");
        // Mia's attendance in Ballet Basics: 3 of the 4 classes so far
        assertTrue(texts(root).toString(), texts(root).contains("3 OF 4"));
        clickRow(waitForText(root, "Ballet Basics | Monday Afternoon"));
        settle(2500);
        DialogFragment detail = null;
        for (Fragment each : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (each instanceof MyClassDetailFragment) detail = (DialogFragment) each;
        }
        assertNotNull("the class detail is shown", detail);
        List<String> detailTexts = texts(detail.getDialog() != null ? detail.getDialog().getWindow().getDecorView() : detail.getView());
        assertTrue(detailTexts.toString(), detailTexts.toString().contains("Ballet Basics"));
    }

    /** 109: the Teacher Store asks first; Cancel stays in the app, Proceed hands the store's link to the browser. */
    @Test
    public void teacherStoreAsksThenOpensTheStore() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        open(main, "Teacher Store");
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(500);
        assertNull("Cancel opens nothing", shadowOf(main).getNextStartedActivity());

        open(main, "Teacher Store");
        assertEquals("Navigate to teacher store.", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("Proceed opens the store in the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.stardance.test/teachers", browser.getDataString());
    }

    // ---- helpers

    /** Signs the parent in; the login offers the parent's teams and the parent picks the one given. */
    private Activity signInParent(String[] parent) throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(com.elrafen.R.id.txtEmail)).setText(parent[0]);
        ((TextView) login.findViewById(com.elrafen.R.id.txtPassword)).setText(parent[1]);
        login.findViewById(com.elrafen.R.id.btnLogIn).performClick();
        settle(3000);
        Fragment pick = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertNotNull("the team pick is shown", pick);
        clickRow(waitForText(((DialogFragment) pick).requireDialog().getWindow().getDecorView(), parent[2]));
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

    private static View dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) return ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        return ((android.app.AlertDialog) dialog).getButton(which);
    }

    /** The texts of the visible text views under root. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits up to 10 s for a text view showing that text. */
    private static TextView waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            TextView found = textView(root, text);
            if (found != null) return found;
            settle(200);
        }
        throw new AssertionError("\"" + text + "\" is not shown; shown: " + texts(root));
    }

    /** Taps the row holding that view: the nearest view up the tree that takes clicks. */
    private static void clickRow(View view) throws InterruptedException {
        View row = view;
        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull("a row that takes the tap", row);
        row.performClick();
        settle(300);
    }
}
