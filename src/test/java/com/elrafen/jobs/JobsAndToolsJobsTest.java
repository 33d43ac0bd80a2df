/*
 * Robolectric tests that sign in as a given account, open a side-menu item, and then tap through
 * volunteer-job screens and tools the way a person would. The server's JSON data (server.data())
 * is used in two ways: some tests change it before signing in, and many read it after a save to
 * confirm what the app sent. The static helpers turn a list adapter's rows into text, so
 * assertions and row lookups can match on what a row shows. Each test starts from its own sign-in.
 * settle() is called after every tap so that screens, dialogs and server replies can finish before
 * the next assertion.
 */
package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.cooltools.stopwatch.StopWatchFragment;
import com.elrafen.core.R;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.jobmanager.jobdetail.JobDetailFragment;
import com.elrafen.ondeck.ui.dialogs.JobPeriodSignUpDialog;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.fragments.EditJobFragment;
import com.elrafen.ondeck.ui.fragments.EventDetailFragment;
import com.elrafen.ondeck.ui.fragments.PaceCalculatorFragment;
import com.elrafen.ondeck.ui.fragments.StopWatchSelectionFragment;
import com.elrafen.ondeck.ui.fragments.TimeConverterFragment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.TimeView;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The volunteer jobs and the cool tools, opened from the side menu as a person does. */
public class JobsAndToolsJobsTest extends AppTest {

    /**
     * Reads the last split of a TimeView in hundredths of a second, as the assertions below use
     * it: 28.55 s gives 2855 and 1:00.00 gives 6000.
     */
    private static int time(View screen, int id) {
        return ((TimeView) screen.findViewById(id)).getLastSplitTime().toPercentages();
    }

    /** All the texts a view shows, its children's too. */
    private static String text(View view) {
        // Null, INVISIBLE and GONE views add nothing, so text that is hidden never makes an
        // assertion pass.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        // Buttons and EditTexts extend TextView, so their labels and typed text are collected too,
        // each followed by a space.
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so the result reads in layout order, for
            // example "Timer 2 / 2 ".
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The rows a list's adapter gives (each bound as the list shows it). */
    private static List<View> rows(View screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<View> rows = new ArrayList<>();
        // Passing a null convertView makes the adapter inflate and bind a fresh view for each
        // position. Rows scrolled off screen are therefore included. A click on one of these
        // detached rows runs only the listeners set on that view itself.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    private static String listed(View screen, int listId) {
        // Joins each row's text with "| ", so the rows "Timer " and "Concessions " give "Timer |
        // Concessions | ". An empty adapter gives "".
        return rows(screen, listId).stream().map(r -> text(r) + "| ").reduce("", String::concat);
    }

    private static View row(View screen, int listId, String shown) {
        // Matching is by substring and the first matching row wins, so "Nguyen" finds a row
        // showing "Chris Nguyen". On failure the message lists every row to help diagnose it.
        for (View row : rows(screen, listId)) if (text(row).contains(shown)) return row;
        throw new AssertionError("no row shows " + shown + ": " + listed(screen, listId));
    }

    /** Opens Job Signup and the event with that name; returns its detail screen. */
    private View openEvent(Activity shown, String name, String other, String past) throws Exception {
        // The caller must already have opened Job Signup, Job Manager or Events Jobs, which all
        // show a JobManagerFragment.
        Fragment manager = shownFragment(shown);
        assertTrue("the job manager opens, not " + manager, manager instanceof JobManagerFragment);
        // Waits for the event list to load from the server before reading it.
        settle(1500);
        View events = manager.getView();
        String listed = listed(events, R.id.lstEvents);
        // The second upcoming event must also be listed, so a list that shows only the first event
        // fails.
        assertTrue(listed, listed.contains(name) && listed.contains(other));
        assertFalse("a past event is not upcoming: " + listed, listed.contains(past));
        // Row clicks go to the row view built by the adapter, and the fragment is looked up again
        // afterwards because navigation replaces it.
        row(events, R.id.lstEvents, name).performClick();
        settle(1500);
        Fragment detail = shownFragment(shown);
        assertTrue("the event's jobs open, not " + detail, detail instanceof EventDetailFragment);
        return detail.getView();
    }

    /** Job Signup lists the team's upcoming events; an event opens with its jobs. */
    @Test
    public void jobSignupListsTheUpcomingEvents() throws Exception {
        // The menu item title is passed as text, so a renamed item makes open fail before any job
        // screen is checked.
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Job Signup");
        View detail = openEvent(shown, "Holiday Swim-a-thon", "Parents' Pool Day", "Fall Family Swim");
        // The detail screen must show the clicked event, not merely some EventDetailFragment.
        assertEquals("Holiday Swim-a-thon", ((TextView) detail.findViewById(R.id.txtEventName)).getText().toString());
        String jobs = listed(detail, R.id.lstJobs);
        assertTrue(jobs, jobs.contains("Timer") && jobs.contains("Concessions"));
    }

    /** An event's jobs by time: a time whose period has no slots (Timer's second, set to 0 on the server) shows 0% filled. */
    @Test
    public void eventJobsByTimeShowNoneFilledForATimeWithNoSlots() throws Exception {
        // Changes the server data before signing in so the app loads it. The path is jobs area,
        // team "splashschool", first event, first job (Timer), second period, whose slots become
        // 0.
        server.data().areas.get("jobs").getAsJsonObject("splashschool").getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("jobs").get(0).getAsJsonObject().getAsJsonArray("periods").get(1).getAsJsonObject().addProperty("slots", 0);
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Job Signup");
        View event = openEvent(shown, "Holiday Swim-a-thon", "Parents' Pool Day", "Fall Family Swim");
        // Switches the event's job list from grouping by job to grouping by time period.
        tap(event.findViewById(R.id.btnTime));
        View noSlots = null;
        // Keeps the last row whose total-slots field reads exactly "0". Rows without that field,
        // such as headers, are skipped by the null check.
        for (View row : rows(event, R.id.lstJobs)) {
            TextView total = row.findViewById(R.id.txtTotalSlots);
            if (total != null && "0".equals(total.getText().toString())) noSlots = row;
        }
        assertTrue("a time with no slots is listed: " + listed(event, R.id.lstJobs), noSlots != null);
        // A period with zero slots must read 0% rather than some other value or a blank.
        assertEquals("Slots Filled: 0%", ((TextView) noSlots.findViewById(R.id.txtSlotFilledPercentage)).getText().toString());
    }

    /** A job's detail shows its time periods; Sign Up, then "Me" in JobPeriodSignUpDialog, takes a slot on the server. */
    @Test
    public void signingUpForAJobTakesASlot() throws Exception {
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Job Signup");
        View event = openEvent(shown, "Holiday Swim-a-thon", "Parents' Pool Day", "Fall Family Swim");
        // Concessions is the second job of the event, which is why it is read later at jobs index
        // 1.
        row(event, R.id.lstJobs, "Concessions").performClick();
        settle(1500);
        Fragment job = shownFragment(shown);
        assertTrue("the job's detail opens, not " + job, job instanceof JobDetailFragment);
        // Takes the first period row that has a Sign Up button. get() throws if none does, which
        // fails the test.
        View period = rows(job.getView(), R.id.lstPeriods).stream().filter(r -> r.findViewById(R.id.btnSignUp) != null).findFirst().get();
        // The period starts with one free slot and Pat already signed up, so the new sign-up fills
        // the last slot.
        assertTrue(text(period), text(period).contains("1 unfilled slot") && text(period).contains("Pat"));
        period.findViewById(R.id.btnSignUp).performClick();
        settle(500);
        JobPeriodSignUpDialog dialog = null;
        // The sign-up dialog is a DialogFragment, so it is found among the activity's fragments
        // rather than in the job's view tree.
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof JobPeriodSignUpDialog) dialog = (JobPeriodSignUpDialog) f;
        }
        assertTrue("the sign-up dialog asks who does the job", dialog != null);
        // Done is pressed without changing the dialog's choice, so the test relies on the dialog's
        // default selection.
        dialog.getView().findViewById(R.id.btnDone).performClick();
        settle(2000);
        JsonObject concessions = server.data().areas.get("jobs").getAsJsonObject("splashschool").getAsJsonArray("events")
                .get(0).getAsJsonObject().getAsJsonArray("jobs").get(1).getAsJsonObject();
        List<Integer> signedUp = new ArrayList<>();
        for (JsonElement v : concessions.getAsJsonArray("periods").get(0).getAsJsonObject().getAsJsonArray("volunteers")) {
            signedUp.add(v.getAsJsonObject().get("accountID").getAsInt());
        }
        // Order matters: the existing volunteer comes first and the newly added account is
        // appended after it.
        assertEquals("the instructor's account took the last slot", List.of(7101, 7001), signedUp);
    }

    /**
     * Filling a job's slots: the swim team coach's Fill on a Timer period of the Job Manager's event opens
     * FillJobSlotsFragment; a team account picked and saved signs it up on the server, and the job's detail shows it.
     */
    @Test
    public void fillingJobSlotsSignsTheAccountsUp() throws Exception {
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Job Manager");
        View event = openEvent(shown, "Winter Invitational", "Spring Time Trials", "Fall Splash Meet");
        row(event, R.id.lstJobs, "Timer").performClick();
        settle(1500);
        Fragment job = shownFragment(shown);
        assertTrue("the job's detail opens, not " + job, job instanceof JobDetailFragment);
        // Picks the Timer period that has two free slots. Its Fill button opens the fill screen
        // for that period.
        row(job.getView(), R.id.lstPeriods, "2 unfilled slots").findViewById(R.id.btnFill).performClick();
        settle(1500);
        Fragment fill = shownFragment(shown);
        assertTrue("the fill screen opens, not " + fill, fill instanceof com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment);
        // The "(2)" in the title must match the free slots of the chosen period.
        assertTrue(text(fill.getView()), text(fill.getView()).contains("Fill job slots (2)"));
        // The plus icon asks for confirmation in an AlertDialog that names the chosen account. The
        // positive button then adds the account to the pending list.
        row(fill.getView(), R.id.lstVolunteers, "Nguyen").findViewById(R.id.icnPlus).performClick();
        settle(500);
        assertTrue(dialogMessage(), dialogMessage().contains("Chris Nguyen"));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        // Nothing is sent until Save; the server data is checked only after this.
        fill.getView().findViewById(R.id.btnSave).performClick();
        settle(2000);
        List<Integer> signedUp = new ArrayList<>();
        // The path is team "dolphins", first event, first job (Timer), first period. 5101 was
        // there before and 5202 was added.
        for (JsonElement v : server.data().areas.get("jobs").getAsJsonObject("dolphins").getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("jobs").get(0).getAsJsonObject().getAsJsonArray("periods").get(0).getAsJsonObject().getAsJsonArray("volunteers")) {
            signedUp.add(v.getAsJsonObject().get("accountID").getAsInt());
        }
        assertEquals(List.of(5101, 5202), signedUp);
        assertTrue("back on the job's detail", shownFragment(shown) instanceof JobDetailFragment);
        // Reuses the detail fragment's view from before the fill screen, so it must show the
        // refreshed periods without opening the job again.
        String periods = listed(job.getView(), R.id.lstPeriods);
        assertTrue(periods, periods.contains("Chris Nguyen") && periods.contains("1 unfilled slot") && !periods.contains("2 unfilled slots"));
        // The other Timer period, identified by the volunteer it already has.
        View later = row(job.getView(), R.id.lstPeriods, "Dana Brooks");
        ViewGroup names = later.findViewById(R.id.ltVolunteers);
        // Checking the first listed volunteer marks that account for replacement. btnChange then
        // opens the same fill screen in replace mode.
        names.getChildAt(0).findViewById(R.id.chkSelect).performClick();
        settle(500);
        job.getView().findViewById(R.id.btnChange).performClick();
        settle(1500);
        Fragment replace = shownFragment(shown);
        assertTrue("the replace screen opens, not " + replace, replace instanceof com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment);
        String shownText = text(replace.getView());
        // Replace mode has its own title and names the account being replaced.
        assertTrue(shownText, shownText.contains("Replace job account (1)") && shownText.contains("Replace Dana Brooks with"));
        row(replace.getView(), R.id.lstVolunteers, "Nguyen").findViewById(R.id.icnPlus).performClick();
        settle(500);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        replace.getView().findViewById(R.id.btnSave).performClick();
        settle(2000);
        // The second period of the same Timer job, which is the one that held Dana Brooks.
        JsonArray taken = server.data().areas.get("jobs").getAsJsonObject("dolphins").getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("jobs").get(0).getAsJsonObject().getAsJsonArray("periods").get(1).getAsJsonObject().getAsJsonArray("volunteers");
        // Exactly one volunteer remains, so the old account was swapped out rather than another
        // one added beside it.
        assertEquals(taken.toString(), 1, taken.size());
        assertEquals("Nguyen takes Brooks' slot", 5202, taken.get(0).getAsJsonObject().get("accountID").getAsInt());
    }

    /**
     * A SuperUser opens a job's editor from its detail; a period whose duration is changed and then closed
     * without Done keeps its times; an emptied name shows the app's message and sends nothing; a new name is
     * saved on the server.
     */
    @Test
    public void editingAJobSavesItsName() throws Exception {
        // Sets the team's state on the server before sign-in, so the app loads it when the
        // SuperUser signs in.
        server.setInvoicesPaid("stardance");
        Activity shown = open(signIn("super@stardance.test", "super-pass"), "Events Jobs");
        View event = openEvent(shown, "Winter Showcase", "Spring Recital", "Fall Open House");
        row(event, R.id.lstJobs, "Timer").performClick();
        settle(1500);
        Fragment job = shownFragment(shown);
        assertTrue("the job's detail opens, not " + job, job instanceof JobDetailFragment);
        job.getView().findViewById(R.id.txtEdit).performClick();
        settle(1000);
        Fragment editor = shownFragment(shown);
        assertTrue("the job editor opens, not " + editor, editor instanceof EditJobFragment);
        TextView name = editor.getView().findViewById(R.id.txtName);
        assertEquals("Timer", name.getText().toString());
        // Snapshot of the periods list taken before any edit, for comparison after the period
        // dialog is closed.
        String periods = listed(editor.getView(), R.id.lstPeriods);
        // The period editor is a view inside the fragment's layout, not a Dialog, so isShown()
        // tells whether it is open.
        View dialog = editor.getView().findViewById(R.id.dlgTimePeriod);
        rows(editor.getView(), R.id.lstPeriods).get(0).findViewById(R.id.icnEdit).performClick();
        settle(300);
        assertTrue("the period opens", dialog.isShown());
        TextView duration = dialog.findViewById(R.id.txtDuration);
        // The typed duration is applied with the IME Done action, which is the step that would
        // change the period's times if it were saved.
        duration.setText("330");
        duration.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Closing without Done must throw the edit away, so the list has to match the snapshot
        // exactly.
        dialog.findViewById(R.id.btnClose).performClick();
        settle(300);
        assertEquals("a closed period keeps its times", periods, listed(editor.getView(), R.id.lstPeriods));
        // A name of only a space must be refused the same way as an empty one.
        name.setText(" ");
        editor.getView().findViewById(R.id.btnSave).performClick();
        settle(500);
        assertEquals("Please enter Job Name.", dialogMessage());
        // The same JsonObject is read again at the end. The final check therefore relies on the
        // server updating this object in place.
        JsonObject timer = server.data().areas.get("jobs").getAsJsonObject("stardance").getAsJsonArray("events")
                .get(0).getAsJsonObject().getAsJsonArray("jobs").get(0).getAsJsonObject();
        assertEquals("nothing is sent", "Timer", timer.get("name").getAsString());
        name.setText("Lane timer");
        editor.getView().findViewById(R.id.btnSave).performClick();
        settle(2000);
        assertEquals("Job has been saved successfully!", dialogMessage());
        assertEquals("the server keeps the new name", "Lane timer", timer.get("name").getAsString());
    }

    /**
     * Adding a job: a SuperUser taps Add on an event's jobs; Add Time Period before the job has a name shows the
     * app's message and opens no period; named but with no period, Save shows the app's message and creates
     * nothing; with a period of 3 slots over 1:30 and its clone (shown from the period's end to its own), a name
     * cleared again is refused on Save, and then Save creates the job and both periods on the server, and the
     * event's jobs then list it.
     */
    @Test
    public void addingAJobCreatesItWithItsPeriod() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity shown = open(signIn("super@stardance.test", "super-pass"), "Events Jobs");
        View event = openEvent(shown, "Winter Showcase", "Spring Recital", "Fall Open House");
        event.findViewById(R.id.btnAdd).performClick();
        settle(1000);
        Fragment editor = shownFragment(shown);
        assertTrue("the job editor opens, not " + editor, editor instanceof EditJobFragment);
        View screen = editor.getView();
        ListView periods = screen.findViewById(R.id.lstPeriods);
        // The last adapter row is the add-period row. Its button is fetched once and reused for
        // both attempts below.
        View addPeriod = periods.getAdapter().getView(periods.getAdapter().getCount() - 1, null, periods).findViewById(R.id.btnAdd);
        View dialog = screen.findViewById(R.id.dlgTimePeriod);
        addPeriod.performClick();
        settle(300);
        assertEquals("Please enter Job Name.", dialogMessage());
        // The name check comes before the period editor opens, so without a name the editor stays
        // hidden.
        assertFalse("no period is opened", dialog.isShown());
        ((TextView) screen.findViewById(R.id.txtName)).setText("Ushers");
        screen.findViewById(R.id.btnSave).performClick();
        settle(300);
        // With a name but no period, Save is refused and no job is created.
        assertEquals("a job without periods is not saved", "Please add new Job Time Period.", dialogMessage());
        addPeriod.performClick();
        settle(300);
        assertTrue("the time period opens", dialog.isShown());
        ((EditText) dialog.findViewById(R.id.txtSlots)).setText("3");
        TextView duration = dialog.findViewById(R.id.txtDuration);
        // "130" is read as hours and minutes, 1:30, which the check on the saved period requires
        // to be 90 minutes.
        duration.setText("130");
        duration.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // a clone starts where the period ends and shows its own end, as long after
        TextView start = dialog.findViewById(R.id.txtStartDate), end = dialog.findViewById(R.id.txtEndDate);
        // The first period's end is captured before cloning, because the clone must start exactly
        // there.
        String firstEnd = end.getText().toString();
        dialog.findViewById(R.id.btnClone).performClick();
        settle(300);
        assertEquals(firstEnd, start.getText().toString());
        // The clone keeps the period's length, so its end moves past the copied start.
        assertFalse("the clone's end is not its start", firstEnd.equals(end.getText().toString()));
        dialog.findViewById(R.id.btnDone).performClick();
        settle(300);
        ((TextView) screen.findViewById(R.id.txtName)).setText("");
        screen.findViewById(R.id.btnSave).performClick();
        settle(300);
        assertEquals("a job whose name was cleared is not saved", "Please enter Job Name.", dialogMessage());
        ((TextView) screen.findViewById(R.id.txtName)).setText("Ushers");
        screen.findViewById(R.id.btnSave).performClick();
        settle(1500);
        // Runs the main looper a further 5 s so the create requests and the success dialog finish
        // before the checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("A new job has been created successfully!", dialogMessage());
        JsonArray jobs = server.data().areas.get("jobs").getAsJsonObject("stardance").getAsJsonArray("events")
                .get(0).getAsJsonObject().getAsJsonArray("jobs");
        // The event had two jobs, so the new job is at index 2.
        assertEquals(jobs.toString(), 3, jobs.size());
        JsonObject ushers = jobs.get(2).getAsJsonObject();
        assertEquals("Ushers", ushers.get("name").getAsString());
        JsonArray saved = ushers.getAsJsonArray("periods");
        // Done saved both the period and its clone, so two periods reach the server.
        assertEquals("the period and its clone", 2, saved.size());
        JsonObject period = saved.get(0).getAsJsonObject();
        assertEquals(3, period.get("slots").getAsInt());
        java.util.function.Function<String, java.time.OffsetDateTime> at = key ->
                java.time.OffsetDateTime.parse(period.get(key).getAsString().replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2"));
        // Start to end is 1 h 30 min, which is 90 minutes.
        assertEquals(period.toString(), 90, java.time.Duration.between(at.apply("start"), at.apply("end")).toMinutes());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1000);
        assertTrue("back on the event's jobs", shownFragment(shown) instanceof EventDetailFragment);
        String listed = listed(event, R.id.lstJobs);
        assertTrue(listed, listed.contains("Ushers"));
    }

    /**
     * A job account's detail: in the swim team's Job Manager, an account on the accounts tab opens that
     * account's jobs: the events it signed up for, each with the jobs it took, counted.
     */
    @Test
    public void jobAccountRowOpensItsJobs() throws Exception {
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Job Manager");
        settle(1500);
        // btnPeople switches the Job Manager to its accounts tab, whose list lives inside
        // accountListView.
        tap(shownFragment(shown).getView().findViewById(R.id.btnPeople));
        settle(2000);
        row(shownFragment(shown).getView().findViewById(R.id.accountListView), R.id.lstAccount, "Brooks").performClick();
        settle(1500);
        Fragment detail = shownFragment(shown);
        assertTrue("the account's jobs open, not " + detail, detail instanceof com.elrafen.ondeck.ui.fragments.JobAccountDetailFragment);
        View screen = detail.getView();
        assertEquals("Dana Brooks", ((TextView) screen.findViewById(R.id.txtMemberName)).getText().toString());
        // Each event row holds its own nested list, lstSubItem, of the jobs this account took at
        // that event.
        String winter = listed(row(screen, R.id.lstEvents, "Winter Invitational"), R.id.lstSubItem);
        String spring = listed(row(screen, R.id.lstEvents, "Spring Time Trials"), R.id.lstSubItem);
        assertTrue(winter + spring, winter.contains("Timer") && spring.contains("Set-up crew"));
        // Jobs that other accounts took at the same events must not appear.
        assertFalse("only the account's own jobs: " + winter + spring, winter.contains("Concessions") || spring.contains("Awards table"));
        // Two events and two jobs in total, one job at each event.
        assertEquals("2", ((TextView) screen.findViewById(R.id.txtTeamEventCount)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.txtJobsCommittedCount)).getText().toString());
    }

    /**
     * Assigning jobs: on an event's People tab a SuperUser checks a volunteer and taps Assign; the assign screen
     * lists the event's jobs with each period's free slots; a free period, confirmed, signs the volunteer up on the
     * server and the period then shows the slot taken.
     */
    @Test
    public void assigningAJobSignsTheVolunteerUp() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity shown = open(signIn("super@stardance.test", "super-pass"), "Events Jobs");
        View event = openEvent(shown, "Winter Showcase", "Spring Recital", "Fall Open House");
        // On the People tab the list keeps the lstJobs id but shows volunteers.
        tap(event.findViewById(R.id.btnPeople));
        settle(1000);
        View pat = row(event, R.id.lstJobs, "Pat");
        ((android.widget.CheckBox) pat.findViewById(R.id.chkSelect)).setChecked(true);
        settle(300);
        event.findViewById(R.id.btnAssign).performClick();
        settle(1500);
        Fragment assign = shownFragment(shown);
        assertTrue("the assign screen opens, not " + assign, assign instanceof com.elrafen.ondeck.ui.fragments.AssignJobsFragment);
        View timer = row(assign.getView(), R.id.lstJobs, "Timer");
        // Periods are child views of ltSubItem, not adapter rows, so they are walked by index.
        ViewGroup periods = timer.findViewById(R.id.ltSubItem);
        View free = null;
        for (int i = 0; i < periods.getChildCount(); i++) {
            // "2 / 2" marks a period with both slots free. The last such child is kept.
            if (text(periods.getChildAt(i)).contains("2 / 2")) free = periods.getChildAt(i);
        }
        assertTrue("Timer's free period is offered: " + text(timer), free != null);
        free.performClick();
        settle(500);
        // The confirmation dialog names the job being assigned.
        assertTrue(dialogMessage(), dialogMessage().contains("Timer"));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        // The path is team "stardance", first event, first job (Timer), second period, which was
        // the free one.
        JsonObject period = server.data().areas.get("jobs").getAsJsonObject("stardance").getAsJsonArray("events").get(0).getAsJsonObject()
                .getAsJsonArray("jobs").get(0).getAsJsonObject().getAsJsonArray("periods").get(1).getAsJsonObject();
        JsonArray volunteers = period.getAsJsonArray("volunteers");
        assertEquals(volunteers.toString(), 1, volunteers.size());
        assertEquals(6101, volunteers.get(0).getAsJsonObject().get("accountID").getAsInt());
        // The row is fetched again from the adapter so it reflects the data after the assignment.
        ViewGroup after = row(assign.getView(), R.id.lstJobs, "Timer").findViewById(R.id.ltSubItem);
        String slots = "";
        for (int i = 0; i < after.getChildCount(); i++) slots += text(after.getChildAt(i)) + "| ";
        // The period must now show one of two slots free, and no period may still read fully free.
        assertTrue("the period shows the slot taken: " + slots, slots.contains("1 / 2") && !slots.contains("2 / 2"));
    }

    /**
     * The swim team's Job Manager, its accounts tab: the team's accounts from the server, each with its jobs;
     * a name typed in the tab's search field narrows the list to the matching account.
     */
    @Test
    public void jobManagerAccountsTabSearches() throws Exception {
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Job Manager");
        Fragment manager = shownFragment(shown);
        assertTrue("the job manager opens, not " + manager, manager instanceof JobManagerFragment);
        settle(1500);
        String events = listed(manager.getView(), R.id.lstEvents);
        assertTrue(events, events.contains("Winter Invitational") && events.contains("Spring Time Trials"));
        tap(manager.getView().findViewById(R.id.btnPeople));
        settle(2000);
        View accounts = manager.getView().findViewById(R.id.accountListView);
        String all = listed(accounts, R.id.lstAccount);
        // Prints the accounts list to the test output.
        System.out.println("job accounts: " + all);
        assertTrue(all, all.contains("Brooks") && all.contains("Nguyen"));
        ((EditText) accounts.findViewById(R.id.txtSearch)).setText("brook");
        settle(2000);
        String found = listed(accounts, R.id.lstAccount);
        assertTrue(found, found.contains("Brooks") && !found.contains("Nguyen"));
    }

    /** The view the main screen's dashboard shows (found in its view tree), once the dashboard has bound it. */
    private static View dashboardView(Activity main, java.util.function.Function<View, View> find) throws Exception {
        // Polls for up to 20 s of wall-clock time, calling settle(100) between tries, because the
        // dashboard loads its cards asynchronously.
        for (long end = System.currentTimeMillis() + 20000; ; settle(100)) {
            View root = shownFragment(main) == null ? null : shownFragment(main).getView();
            View view = root == null ? null : find.apply(root);
            // A view that exists but is not yet on screen keeps the loop polling.
            if (view != null && view.isShown()) return view;
            // On timeout the message lists the texts on screen, or is empty if no fragment has a
            // view yet.
            if (System.currentTimeMillis() > end) throw new AssertionError("no dashboard card: " + (root == null ? "" : shownTexts(root)));
        }
    }

    /**
     * The swim school dashboard's jobs card lists the upcoming events whose jobs have slots, with the slots
     * counted on the server; tapping one opens the event with its jobs.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void dashboardJobsCardOpensAnEvent() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        View card = dashboardView(main, root -> findText(root, "Holiday Swim-a-thon"));
        while (!(card instanceof RecyclerView)) card = (View) card.getParent();
        String shown = text(card);
        assertTrue(shown, shown.contains("Parents' Pool Day") && !shown.contains("Fall Family Swim"));
        // These counts come from the server's slot data for the listed upcoming events.
        assertTrue(shown, shown.contains("Unfilled Slots: 5") && shown.contains("Total Slots: 7"));
        clickRow(card, "Holiday Swim-a-thon");
        settle(2000);
        Fragment detail = shownFragment(main);
        assertTrue("the event's jobs open, not " + detail, detail instanceof EventDetailFragment);
        assertEquals("Holiday Swim-a-thon", ((TextView) detail.getView().findViewById(R.id.txtEventName)).getText().toString());
        String jobs = listed(detail.getView(), R.id.lstJobs);
        assertTrue(jobs, jobs.contains("Timer") && jobs.contains("Concessions"));
    }

    /** The swim school dashboard's Cool Tools card opens the pace calculator. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void coolToolsCardOpensThePaceCalculator() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        // Looks up the Cool Tools entry by its layout id, which is why the text check below guards
        // it.
        View card = dashboardView(main, root -> root.findViewById(R.id.llCalculator));
        assertTrue(text(card), text(card).contains("Pace Calculator"));
        card.performClick();
        settle(1000);
        Fragment calculator = shownFragment(main);
        assertTrue("the pace calculator opens, not " + calculator, calculator instanceof PaceCalculatorFragment);
    }

    /** Tools > Stop Watch, one clock: start, a lap, stop; the laps list holds both and the total runs on. */
    @Test
    public void stopWatchTakesLaps() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        Activity shown = open(main, "Stop Watch");
        Fragment selection = shownFragment(shown);
        assertTrue("the stop watch selection opens, not " + selection, selection instanceof StopWatchSelectionFragment);
        // btnUnify opens a single clock in StopWatchFragment.
        selection.getView().findViewById(R.id.btnUnify).performClick();
        settle(300);
        Fragment watch = shownFragment(shown);
        assertTrue("a stop watch opens, not " + watch, watch instanceof StopWatchFragment);
        View clock = watch.getView().findViewById(R.id.clockView1);
        TextView start = clock.findViewById(R.id.btnStart);
        // The same button starts and stops the clock, and its label flips to show the next action.
        start.performClick();
        settle(400);
        assertEquals("Stop", start.getText().toString());
        clock.findViewById(R.id.btnLap).performClick();
        settle(400);
        start.performClick();
        settle(100);
        assertEquals("Start", start.getText().toString());
        RecyclerView laps = clock.findViewById(R.id.lstLapsTime);
        // Two entries: the lap taken while running and the one added when the clock stopped.
        assertEquals(2, laps.getAdapter().getItemCount());
        String total = ((TextView) clock.findViewById(R.id.txtTotalTime)).getText().toString();
        // A new SplitTime's string is the zero time, so a differing total shows that time was
        // counted.
        assertFalse("the total shows the time run: " + total, total.equals(new SplitTime().getTimeString()));
    }

    /** Tools > Time Converter: 50 free (the event dialog's own pick), 25.00 typed on its num pad in yards is 28.55 in long course. */
    @Test
    public void timeConverterConvertsYardsToLongCourse() throws Exception {
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Time Converter");
        Fragment converter = shownFragment(shown);
        assertTrue("the time converter opens, not " + converter, converter instanceof TimeConverterFragment);
        View screen = converter.getView();
        pickConverterEvent(shown, screen);
        // Converts from short-course yards to long-course meters.
        screen.findViewById(R.id.btnSCYFr).performClick();
        screen.findViewById(R.id.btnLCMTo).performClick();
        View source = screen.findViewById(R.id.ttvSourceTime), pad = screen.findViewById(R.id.numPadView);
        // Tapping the seconds field opens the num pad. 2 then 5 enters 25 seconds.
        source.findViewById(R.id.txtSeconds).performClick();
        pad.findViewById(R.id.lbl2).performClick();
        settle(300);
        pad.findViewById(R.id.lbl5).performClick();
        settle(300);
        ((NumPadView) pad).dismissPad();
        // 25.00 in yards gives 28.55, which is 2855 hundredths.
        assertEquals(2855, time(screen, R.id.ttvConvertedTime));
        assertEquals("(Distance converted to 50 Meters)", ((TextView) screen.findViewById(R.id.txtComment)).getText().toString());

        // picking the event again clears its pools: a new time is not converted with the old ones
        pickConverterEvent(shown, screen);
        source.findViewById(R.id.txtSeconds).performClick();
        pad.findViewById(R.id.lbl3).performClick();
        settle(300);
        ((NumPadView) pad).dismissPad();
        // After the event is picked again no pools are chosen, so 3 seconds must not be converted:
        // the result stays 0 and the comment stays empty.
        assertEquals(0, time(screen, R.id.ttvConvertedTime));
        assertEquals("", ((TextView) screen.findViewById(R.id.txtComment)).getText().toString());
    }

    /** Opens the converter's event dialog and takes its own pick, 50 free. */
    private void pickConverterEvent(Activity shown, View screen) throws Exception {
        // The screen's btnSelect opens a StrokeDistanceDialog, found among the activity's
        // fragments.
        screen.findViewById(R.id.btnSelect).performClick();
        settle(300);
        StrokeDistanceDialog event = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof StrokeDistanceDialog) event = (StrokeDistanceDialog) f;
        }
        assertTrue("the event is picked in its dialog", event != null);
        // The dialog's own btnSelect accepts its current pick without changing it.
        event.getView().findViewById(R.id.btnSelect).performClick();
        settle(300);
        // The screen's button label shows the picked event as distance/stroke.
        assertEquals("50/Free", ((TextView) screen.findViewById(R.id.btnSelect)).getText().toString());
    }

    /** Tools > Pace Calculator: 1:00.00 typed on its num pad over 100 m gives 15.00 a 25; choosing 200 m gives 2:00.00 at that pace. */
    @Test
    public void paceCalculatorGivesTheAverages() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        Activity shown = open(main, "Pace Calculator");
        Fragment calculator = shownFragment(shown);
        assertTrue("the pace calculator opens, not " + calculator, calculator instanceof PaceCalculatorFragment);
        View screen = calculator.getView();
        // Sets the source distance to 100 m before the time is typed.
        screen.findViewById(R.id.btn100).performClick();
        screen.findViewById(R.id.ttvSourceTime).findViewById(R.id.txtMinutes).performClick();
        // Typing 1 into the minutes field enters 1:00.00, which is 6000 hundredths.
        screen.findViewById(R.id.numPadView).findViewById(R.id.lbl1).performClick();
        settle(300);
        ((NumPadView) screen.findViewById(R.id.numPadView)).dismissPad();
        // Splits of 6000 over 100 m: 25 m is 6000/4 = 1500, 50 m is 3000, 100 m is 6000.
        assertEquals(1500, time(screen, R.id.ttvAvg25));
        assertEquals(3000, time(screen, R.id.ttvAvg50));
        assertEquals(6000, time(screen, R.id.ttvAvg100));
        // A new distance keeps the pace and scales the time: 1500 per 25 m times 8 gives 12000 for
        // 200 m.
        screen.findViewById(R.id.btn200).performClick();
        assertEquals(12000, time(screen, R.id.ttvSourceTime));
        assertEquals(1500, time(screen, R.id.ttvAvg25));
    }
}
