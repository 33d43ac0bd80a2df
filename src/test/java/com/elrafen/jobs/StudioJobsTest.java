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
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.gomotion.ama.paymentplan.booking.GMBookingPaymentPlanDialog;
import com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment;
import com.elrafen.gomotion.classes.myclass.MyClassDetailFragment;
import com.elrafen.gomotion.classes.myclass.MyClassesFragment;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel;
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment;
import com.elrafen.gomotion.costume.sizingwizard.CostumeConfirmationDialog;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity;
import com.elrafen.gomocomponents.widgets.GMSizingKeyboardView;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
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

    /** Parent My Bookings lists the member's upcoming bookings (appointments) from the server. */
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

    /** Parent Bookings Registration hands the booking registration site to the browser. */
    @Test
    public void bookingRegistrationOpensTheRegistrationSite() throws Exception {
        Activity main = signInParent(SCHOOL_PARENT);
        open(main, "Parent Bookings Registration");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("the registration site goes to the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://register.splashschool.test/bookings", browser.getDataString());
    }

    /** Class Sign Up hands the class registration site to the browser. */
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

    /** Parent My Classes lists each member's classes from the server; a class opens its detail. */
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

    /** The Teacher Store asks first; Cancel stays in the app, Proceed hands the store's link to the browser. */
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

    /**
     * The SuperUser's Member Sizing lists the team's members and, on its Classes tab, the classes with their
     * members; a member's sizes, checked and deleted (confirmed), are cleared on the server.
     */
    @Test
    public void memberSizingListsMembersAndClassesAndClearsASizing() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = signIn("super@stardance.test", "super-pass");
        Activity shown = open(main, "Member Sizing");
        assertTrue("the sizing tool is shown, not " + shownFragment(shown), shownFragment(shown) instanceof SizingToolFragment);
        View root = shown.getWindow().getDecorView();
        waitForText(root, "Leo Family");
        View row = waitForText(root, "Mia Family");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.checkBox).performClick();
        settle(300);
        root.findViewById(com.elrafen.R.id.btnDelete).performClick();
        settle(500);
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        assertTrue("Mia's sizes are cleared", !server.data().areas.get("studio").getAsJsonObject("stardance").getAsJsonObject("memberSizes").has("61011"));

        tap(root.findViewById(com.elrafen.R.id.btnClasses));
        waitForText(root, "Ballet Basics");
        waitForText(root, "Jazz Juniors");
    }

    /**
     * A member's row in Member Sizing opens the sizing wizard; the measurements entered and saved (confirmed)
     * are kept on the server, which completes the member's sizing.
     */
    @Test
    public void sizingWizardSavesAMembersMeasurements() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity shown = open(signIn("super@stardance.test", "super-pass"), "Member Sizing");
        clickRow(waitForText(shown.getWindow().getDecorView(), "Leo Family"));
        settle(500);
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertNotNull("the sizing wizard is started", started);
        Activity wizard = Robolectric.buildActivity(MemberSizingWizardActivity.class, started).setup().get();
        settle(3000);
        View screen = wizard.getWindow().getDecorView();
        GMSizingKeyboardView keyboard = screen.findViewById(com.elrafen.R.id.keyboardView);
        keyboard.getSizeEditText().setText("48.5");
        screen.findViewById(com.elrafen.R.id.btnSizingNext).performClick();
        settle(500);
        keyboard.getSizeEditText().setText("45");
        screen.findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(1000);
        View confirmation = null;
        for (Fragment each : ((FragmentActivity) wizard).getSupportFragmentManager().getFragments()) {
            if (each instanceof CostumeConfirmationDialog) confirmation = each.getView();
        }
        assertNotNull("the sizes are shown to confirm", confirmation);
        confirmation.findViewById(com.elrafen.R.id.saveButton).performClick();
        settle(2000);
        com.google.gson.JsonObject sizes = server.data().areas.get("studio").getAsJsonObject("stardance").getAsJsonObject("memberSizes").getAsJsonObject("61012");
        assertNotNull("Leo's sizes are kept", sizes);
        assertEquals(48.5, sizes.get("height").getAsDouble(), 0.01);
        assertEquals(45, sizes.get("girth").getAsDouble(), 0.01);
        assertEquals("complete", 3, sizes.get("status").getAsInt());
    }

    /** Member Sizing's classes take their saved view when the specification's status filter has no "any" option. */
    @Test
    public void sizingClassesTakeTheirSavedViewWithoutAnAnyStatusOption() {
        SizingClassesViewModel classes = new SizingClassesViewModel();
        classes.onSavedViewsLoaded(new ArrayList<>());
        assertNotNull("the default saved view is set", classes.getLiveSavedView().getValue());
    }

    /** A dropdown's choice dialog can be re-created by the system, with its choices back from its arguments. */
    @Test
    public void simpleChoiceDialogCanBeRecreated() {
        com.elrafen.gomocomponents.models.Item medium = new com.elrafen.gomocomponents.models.Item(2, "Medium", "M");
        Fragment shown = new com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog("Size", java.util.Collections.singletonList(medium), medium);
        Fragment recreated = new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(), shown.getClass().getName());
        assertTrue(recreated instanceof com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog);
        assertEquals(medium, shown.getArguments().getSerializable("selectedItem"));
    }

    /** An account's Send PIN choices can be re-created by the system, with the account back from its arguments. */
    @Test
    public void sendPinDialogCanBeRecreated() {
        com.elrafen.ondeck.entities.AccountDetail account = new com.elrafen.ondeck.entities.AccountDetail();
        account.setId(6101);
        Fragment shown = new com.elrafen.sestudio.ui.views.dialogs.DialogSendPin(account, null, null);
        Fragment recreated = new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(), shown.getClass().getName());
        assertTrue(recreated instanceof com.elrafen.sestudio.ui.views.dialogs.DialogSendPin);
        assertEquals(account, shown.getArguments().getSerializable("AccountDetail"));
    }

    /**
     * The Bookings tab of Pat Family's account lists the members' appointments; an appointment's info opens
     * its booking's payment plans as the server projects them (per lesson on each lesson's day, or a pack at booking).
     */
    @Test
    public void bookingPaymentPlanShowsTheBookingsPlans() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Family, Pat");
        settle(2500);
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.ACCOUNT_BOOKING.getValue())));
        try {
            bookingPaymentPlanShown(main);
        } finally {
            // The Bookings tab listens on the app's event bus while attached; this test's screen is never torn down,
            // so its views are detached here, as closing the screen does, before the next test signs in.
            ((ViewGroup) main.findViewById(android.R.id.content)).removeAllViews();
            settle(200);
        }
    }

    private void bookingPaymentPlanShown(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        View row = waitForText(root, "Private Coaching");
        waitForText(root, "Competition Prep");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.ivInfo).performClick();
        settle(2500);
        DialogFragment plans = null;
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (each instanceof GMBookingPaymentPlanDialog) plans = (DialogFragment) each;
        }
        assertNotNull("the payment plan is shown", plans);
        View planView = plans.getDialog() != null ? plans.getDialog().getWindow().getDecorView() : plans.getView();
        waitForText(planView, "Pay per Lesson");
        waitForText(planView, "Lesson Pack");
    }

    // ---- helpers

    private static ODTabBarButton tabButton(View v, String tag) {
        if (v instanceof ODTabBarButton && tag.equals(String.valueOf(v.getTag()))) return (ODTabBarButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ODTabBarButton found = tabButton(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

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
        Dialog dialog = ShadowDialog.getLatestDialog();
        throw new AssertionError("\"" + text + "\" is not shown; shown: " + texts(root)
                + (dialog == null || !dialog.isShowing() ? "" : "; dialog: " + texts(dialog.getWindow().getDecorView())));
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
