package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.elrafen.R;
import com.elrafen.core.practice.detail.PracticeSharingFragment;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import androidx.fragment.app.Fragment;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.swimcore.ui.fragments.mainset.SwimSetDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import teamserver.PracticesApi;

import java.util.Calendar;

/** The practices and workouts jobs of the swim team's coach, against the stand-in server's practices.json. */
@Config(qualifiers = "w400dp-h1200dp")
public class PracticesJobsTest extends AppTest {

    /** The workout library: my workouts and the shared library; a shared workout added to mine. */
    @Test
    public void workoutLibraryListsMineAndSharedAndAddsASharedOne() throws Exception {
        workoutLibraryAddsASharedOne(SWIM_TEAM_COACH, "dolphins", "Tuesday Sprint", "Thursday Endurance",
                "Coaches Clinic IM Ladder", "Taper Week Speed", "Main 8x50 test");
    }

    /**
     * The same in the swim school, under its practices-pro feature, as its admin (the library and the
     * sets are not offered to a NotAnAdmin account, the instructor's: WorkoutFragment.java:277-283).
     */
    @Test
    public void swimSchoolWorkoutLibraryListsMineAndSharedAndAddsASharedOne() throws Exception {
        workoutLibraryAddsASharedOne(SWIM_SCHOOL_ADMIN, "splashschool", "Level 1 Basics", "Level 2 Strokes",
                "Water Games Warm-up", "Breathing Drills", "Level test 6x25");
    }

    private void workoutLibraryAddsASharedOne(String[] user, String team, String workout, String other, String shared,
                                              String added, String addedSet) throws Exception {
        Activity main = signIn(user);
        Activity shown = open(main, "Workouts");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof WorkoutFragment);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Workouts");
        settle(2000);
        assertNotNull("my workouts list the team's workouts", find(content, workout));
        assertNotNull(find(content, other));

        tap(content, "Library");
        settle(2000);
        assertNotNull("the library lists the shared workouts", find(content, shared));
        tap(content, added);
        settle(2000);
        assertTrue(shownFragment(shown) instanceof WorkoutDetailFragment);
        assertNotNull("the detail shows the workout's set", find(content, addedSet));

        tap(content, "Add to My Workouts");
        settle(2000);
        JsonArray mine = practices(team).getAsJsonArray("workouts");
        assertEquals(3, mine.size());
        assertEquals(added, mine.get(2).getAsJsonObject().get("name").getAsString());
    }

    /**
     * The workout editor: the coach's own workout, renamed and saved; a workout already used
     * in practices is hidden and saved as a new copy, which the detail then shows; a clone of it is
     * saved beside it.
     */
    @Test
    public void workoutEditorSavesTheWorkout() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Workouts");
        settle(2000);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Workouts");
        settle(2000);
        tap(content, "Tuesday Sprint");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof WorkoutDetailFragment);
        tap(content, "Edit");
        settle(1500);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView name = editor.getWindow().getDecorView().findViewById(com.elrafen.swimcore.R.id.baseSet_edit_name);
        name.setText("Tuesday Sprint Plus");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        JsonArray mine = practices().getAsJsonArray("workouts");
        assertTrue(PracticesApi.find(mine, 701).get("is_hidden").getAsBoolean());
        // a workout's name travels as its "title" (BaseWorkout.getName/setName)
        assertEquals("Tuesday Sprint Plus", mine.get(mine.size() - 1).getAsJsonObject().get("title").getAsString());
        assertNotNull("the detail shows the saved workout", find(content, "Tuesday Sprint Plus"));

        // a clone saved as it is offered goes in beside the workout, which stays
        tap(content, "Clone");
        settle(1500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        WorkoutDetailFragment detail = (WorkoutDetailFragment) shownFragment(shown);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; detail.getItem(i) != null; i++) listed.append(detail.getItem(i).getName()).append('\n');
        assertTrue(listed.toString(), listed.toString().contains("Tuesday Sprint Plus\n"));
        assertEquals(listed.toString(), 2, listed.toString().split("Tuesday Sprint Plus").length - 1);
    }

    /**
     * A set's detail and editor: turning the set into a circuit of two has the server calculate
     * its totals again, and saving keeps them.
     */
    @Test
    public void setEditorCalculatesTotalsAndSaves() throws Exception {
        setEditorMakesACircuitOfTwo(SWIM_TEAM_COACH, "dolphins", "Kick 300", 803, 600);
    }

    /** The same in the swim school, as its admin (the instructor is offered no My Sets). */
    @Test
    public void swimSchoolSetEditorCalculatesTotalsAndSaves() throws Exception {
        setEditorMakesACircuitOfTwo(SWIM_SCHOOL_ADMIN, "splashschool", "Back Float 100", 813, 200);
    }

    private void setEditorMakesACircuitOfTwo(String[] user, String team, String name, int id, int distance) throws Exception {
        Activity main = signIn(user);
        Activity shown = open(main, "Workouts");
        settle(2000);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Sets");
        settle(1500);
        tap(content, name);
        settle(2000);
        assertTrue(shownFragment(shown) instanceof SwimSetDetailFragment);
        tap(content, "Edit");
        settle(1500);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        TextView reps = form.findViewById(com.elrafen.swimcore.R.id.baseSet_edit_circuitsReps);
        reps.setText("2");
        tap(form, "Circuits");
        settle(2000);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        JsonObject set = PracticesApi.find(practices(team).getAsJsonArray("sets"), id);
        assertEquals(2, set.get("circuits_reps").getAsInt());
        assertEquals(distance, set.get("total_distance").getAsInt());
    }

    /** The reports' test sets (those with results), and a test set's times per swimmer. */
    @Test
    public void reportsListTestSetsAndShowTheirTimes() throws Exception {
        testSetTimes(SWIM_TEAM_COACH, "Main 8x50 test", "Kick 300", "Family, Sam");
    }

    /** The same in the swim school, as its admin. */
    @Test
    public void swimSchoolReportsListTestSetsAndShowTheirTimes() throws Exception {
        testSetTimes(SWIM_SCHOOL_ADMIN, "Level test 6x25", "Back Float 100", "Family, Mia");
    }

    private void testSetTimes(String[] user, String testSet, String other, String swimmer) throws Exception {
        Activity main = signIn(user);
        Activity shown = open(main, "Reports");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof ReportsFragment);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "Test Set Times");
        settle(2000);
        assertNotNull("the test sets with results are listed", find(content, testSet));
        assertNull("a set without results is not", find(content, other));

        tap(content, testSet);
        settle(2000);
        assertTrue(shownFragment(shown) instanceof TestSetTimesReportFragment);
        assertNotNull("each swimmer's times are shown", find(content, swimmer));
        ExpandableListView swimmers = firstOf(content, ExpandableListView.class);
        assertEquals("both swimmers with results are listed", 2, swimmers.getExpandableListAdapter().getGroupCount());
    }

    /**
     * A swimmer's intensity report from the Reports' swimmer list: next week holds seven
     * Age Group practices (the swimmer's group), each planned with a 700 workout.
     */
    @Test
    public void swimmerIntensityReportShowsTheWeeksWorkload() throws Exception {
        nextWeeksIntensity(SWIM_TEAM_COACH, "Lily", "7", "4,900");
    }

    /**
     * The same in the swim school, as its admin: next week holds seven Learn to Swim Level 1 lessons
     * (Mia's), each planned with a 350 workout.
     */
    @Test
    public void swimSchoolSwimmerIntensityReportShowsTheWeeksWorkload() throws Exception {
        nextWeeksIntensity(SWIM_SCHOOL_ADMIN, "Mia", "7", "2,450");
    }

    private void nextWeeksIntensity(String[] user, String swimmer, String workouts, String distance) throws Exception {
        Activity main = signIn(user);
        Activity shown = open(main, "Reports");
        settle(2000);
        tap(shown.findViewById(android.R.id.content), swimmer);
        settle(3000);
        Fragment report = shownFragment(shown);
        assertTrue(String.valueOf(report), report instanceof SwimmerIntensityReportFragment);
        report.getView().findViewById(R.id.btnNextRange).performClick();
        settle(3000);
        assertEquals(workouts, ((TextView) report.getView().findViewById(R.id.txtWorkouts)).getText().toString());
        assertEquals(distance, ((TextView) report.getView().findViewById(R.id.txtDistance)).getText().toString());
    }

    /** The practice calendar lists the day's practices; a practice's detail shows its workout's sets. */
    @Test
    public void practiceCalendarOpensAPracticesDetail() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Fragment calendar = calendarOf(main, "Practice Calendar");
        assertTrue(calendar instanceof OnDeckCalendarFragment);
        assertNotNull("the day's practices are counted", findText(calendar.getView(), "2 PRACTICES"));
        clickRow(calendar.getView(), "Senior Group Practice");
        settle(3000);
        assertTrue(shownFragment(main) instanceof OnDeckPracticeDetailFragment);
        View detail = shownFragment(main).getView();
        assertNotNull("the detail shows the practice", findText(detail, "Senior Group Practice"));
        assertNotNull("and its planned workout", findText(detail, "Tuesday Sprint"));
        assertNotNull("with the workout's sets", findText(detail, "Warm-up 400"));
        assertNotNull(findText(detail, "Main 8x50 test"));
    }

    /**
     * A practice's detail shows its distance in its course's unit: Senior Group Practice plans
     * one workout, Tuesday Sprint (800), and its course shows as SCY, so the 800 are yards.
     */
    @Test
    public void practiceDetailShowsYardsForAShortCourseYardsWorkout() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        clickRow(calendarOf(main, "Practice Calendar").getView(), "Senior Group Practice");
        settle(3000);
        assertTrue(shownFragment(main) instanceof OnDeckPracticeDetailFragment);
        View detail = shownFragment(main).getView();
        assertEquals("SCY", ((TextView) detail.findViewById(R.id.tvCourse)).getText().toString());
        assertEquals("the distance is in the course's yards", "800 yards",
                ((TextView) detail.findViewById(R.id.tvDistance)).getText().toString());
    }

    /**
     * A practice's editor, from its detail: an emptied title is refused by the editor and
     * nothing is sent; a new title is saved on the practice's series.
     */
    @Test
    public void practiceEditorSavesTheSeriesTitle() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        clickRow(calendarOf(main, "Practice Calendar").getView(), "Senior Group Practice");
        settle(3000);
        shadowOf(main).clickMenuItem(R.id.action_edit);
        settle(2000);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        assertNotNull("the editor holds the practice's workout", findText(form, "Tuesday Sprint"));
        TextView title = form.findViewById(R.id.titleEditView);
        title.setText("");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        assertNotNull("the editor marks the empty title", title.getError());
        assertEquals("Senior Group Practice", series(11).get("title").getAsString());

        title.setText("Senior Sprint Group");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        assertEquals("Senior Sprint Group", series(11).get("title").getAsString());
    }

    /**
     * A new practice from the calendar's add button, repeating daily for four weeks: the
     * server makes its series (with the rule's days) and hands back its first instance.
     */
    @Test
    public void practiceEditorCreatesARepeatingPractice() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        calendarOf(main, "Practice Calendar").getView().findViewById(R.id.btnAdd).performClick();
        settle(2000);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.titleEditView)).setText("Distance Club");
        ((TextView) form.findViewById(R.id.aliasEditView)).setText("DC");
        ((MsTimeInputView) form.findViewById(R.id.durationInputView)).setSeconds(5400);
        form.findViewById(R.id.repeaterCheckBox).performClick();
        settle(1500);
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_YEAR, 28);
        ((DateInputView) repeat.getWindow().getDecorView().findViewById(R.id.endEditText)).setCurrentDate(until.getTime());
        repeat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonObject created = series(13);
        assertNotNull("the server made the new practice", created);
        assertEquals("Distance Club", created.get("title").getAsString());
        assertEquals("DC", created.get("short_title").getAsString());
        assertEquals("a daily rule meets every day", 7, created.getAsJsonArray("weekdays").size());
        assertEquals(5400, created.get("duration").getAsInt());
        assertEquals(3, server.data().areas.get("attendance").getAsJsonObject("dolphins").getAsJsonArray("practices").size());
    }

    /**
     * Swim school: a new lesson from the class calendar's add button (its editor,
     * SwimPracticeEditor): saved with no roster picked, the editor refuses it and nothing is sent;
     * with a roster and a location picked, the server makes the new practice.
     */
    @Test
    public void swimSchoolPracticeEditorCreatesALesson() throws Exception {
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Class Calendar");
        settle(2000);
        shownFragment(shown).getView().findViewById(R.id.btnAdd).performClick();
        settle(2500);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        assertNotNull("the editor's labels are worded: " + shownTexts(form), findText(form, "Title*"));
        ((TextView) form.findViewById(R.id.titleEditView)).setText("Adult Lap Swim");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        JsonArray lessons = server.data().areas.get("attendance").getAsJsonObject("splashschool").getAsJsonArray("practices");
        assertEquals("nothing is sent without a roster", 2, lessons.size());
        for (int id : new int[]{R.id.rosterSpinner, R.id.locationSpinner}) {
            android.widget.Spinner spinner = form.findViewById(id);
            assertTrue("options from the server: " + spinner.getAdapter().getCount(), spinner.getAdapter().getCount() >= 2);
            spinner.setSelection(spinner.getAdapter().getCount() - 1);
            settle(300);
        }
        // a picked roster names the lesson after it; the instructor names it again
        ((TextView) form.findViewById(R.id.titleEditView)).setText("Adult Lap Swim");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        assertEquals("the server made the new lesson: " + lessons, 3, lessons.size());
        JsonObject created = lessons.get(2).getAsJsonObject();
        assertEquals("Adult Lap Swim", created.get("title").getAsString());
        assertEquals("the roster and location picked", 112, created.get("roster_group_id").getAsInt());
        assertEquals(212, created.get("location_id").getAsInt());
    }

    /**
     * Sports team: a new practice from the Attendance calendar's add button (PracticeEditor),
     * its roster and location picked from the server's: the server makes it.
     */
    @Test
    public void sportsTeamPracticeEditorCreatesAPractice() throws Exception {
        Fragment calendar = calendarOf(signIn(SPORTS_TEAM_ADMIN), "Attendance");
        int meetings = meetings(calendar);
        calendar.getView().findViewById(R.id.btnAdd).performClick();
        settle(2500);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        assertNotNull("the editor's labels are worded: " + shownTexts(form), findText(form, "Title*"));
        for (int id : new int[]{R.id.rosterSpinner, R.id.locationSpinner}) {
            android.widget.Spinner spinner = form.findViewById(id);
            spinner.setSelection(spinner.getAdapter().getCount() - 1);
            settle(300);
        }
        ((TextView) form.findViewById(R.id.titleEditView)).setText("Seniors Rehearsal");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonArray practices = server.data().areas.get("attendance").getAsJsonObject("stardance").getAsJsonArray("practices");
        assertEquals("the server made the practice: " + practices, 1, practices.size());
        JsonObject created = practices.get(0).getAsJsonObject();
        assertEquals("Seniors Rehearsal", created.get("title").getAsString());
        assertEquals(122, created.get("roster_group_id").getAsInt());
        assertEquals(302, created.get("location_id").getAsInt());
        assertEquals("the calendar counts it beside the week's classes", meetings + 1, meetings(calendar));
    }

    /** A practice shared from its detail to the team feed becomes a feed post. */
    @Test
    public void practiceSharedToTheTeamFeed() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        clickRow(calendarOf(main, "Practice Calendar").getView(), "Senior Group Practice");
        settle(3000);
        JsonObject post = sharedToTheFeed(main, "dolphins");
        assertEquals("Senior Group Practice", post.get("title").getAsString());
        assertEquals("Great sets today", post.get("description").getAsString());
    }

    /**
     * Sports team: a practice of the Attendance calendar opens its detail
     * (PracticeDetailFragment), shared from there to the team feed.
     */
    @Test
    public void sportsTeamPracticeOpenedAndShared() throws Exception {
        JsonObject rehearsal = series(11).deepCopy();
        rehearsal.addProperty("title", "Showcase Rehearsal");
        rehearsal.addProperty("roster_group_id", 122);
        rehearsal.addProperty("roster_group_name", "Seniors");
        rehearsal.addProperty("location_id", 302);
        rehearsal.addProperty("location_name", "Studio B");
        rehearsal.add("swimmers", com.google.gson.JsonParser.parseString("[61011, 61021]"));
        rehearsal.add("coaches", com.google.gson.JsonParser.parseString("[6001]"));
        JsonObject studio = server.data().areas.get("attendance").getAsJsonObject("stardance");
        if (!studio.has("practices")) studio.add("practices", new JsonArray());
        studio.getAsJsonArray("practices").add(rehearsal);
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        clickRow(calendarOf(main, "Attendance").getView(), "Showcase Rehearsal");
        settle(3000);
        Fragment detail = shownFragment(main);
        assertTrue(String.valueOf(detail), detail instanceof com.elrafen.core.practice.detail.PracticeDetailFragment);
        assertNotNull("the detail shows the practice tapped: " + shownTexts(detail.getView()), findText(detail.getView(), "Showcase Rehearsal"));
        assertEquals("Showcase Rehearsal", sharedToTheFeed(main, "stardance").get("title").getAsString());
    }

    /**
     * Swim school: a lesson of the admin's Attendance calendar opens its detail
     * (OnDeckPracticeDetailFragment), shared from there to the team feed by the school's admin (the
     * detail offers Share to an account that is not NAA, PracticeDetailFragment.java:890-891).
     */
    @Test
    public void swimSchoolLessonOpenedAndShared() throws Exception {
        schoolMeetsOnlyToday();
        Activity main = signIn(SWIM_SCHOOL_ADMIN);
        clickRow(calendarOf(main, "Attendance").getView(), "Learn to Swim Level 1");
        settle(3000);
        Fragment detail = shownFragment(main);
        assertTrue(String.valueOf(detail), detail instanceof OnDeckPracticeDetailFragment);
        assertNotNull("the detail shows the lesson tapped: " + shownTexts(detail.getView()), findText(detail.getView(), "Learn to Swim Level 1"));
        assertEquals("Learn to Swim Level 1", sharedToTheFeed(main, "splashschool").get("title").getAsString());
    }

    /**
     * The school's lessons and classes meet only on the device's weekday (Learn to Swim Level 1, 8:00
     * in Los Angeles, falls on the same date), so that the week's list starts with today's.
     */
    private void schoolMeetsOnlyToday() {
        JsonArray today = new JsonArray();
        today.add(java.time.LocalDate.now().getDayOfWeek().getValue());
        for (String kind : new String[] {"practices", "classes"}) {
            for (com.google.gson.JsonElement each : server.data().areas.get("attendance").getAsJsonObject("splashschool").getAsJsonArray(kind)) each.getAsJsonObject().add("weekdays", today);
        }
    }

    /** The number of meetings the calendar counts for the days it shows ("15 PRACTICES"). */
    private static int meetings(Fragment calendar) {
        TextView count = findText(calendar.getView(), " PRACTICES", false);
        assertNotNull(shownTexts(calendar.getView()), count);
        return Integer.parseInt(count.getText().toString().replace(" PRACTICES", "").trim());
    }

    /** Shares the practice shown from its detail's Share, to the team feed with a message; returns the server's new post. */
    private JsonObject sharedToTheFeed(Activity main, String team) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_share);
        settle(2000);
        Fragment sharing = shownFragment(main);
        assertTrue(String.valueOf(sharing), sharing instanceof PracticeSharingFragment);
        // the system can re-create the screen, and finds the practice in its arguments
        assertTrue(new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(),
                PracticeSharingFragment.class.getName()) instanceof PracticeSharingFragment);
        assertNotNull(org.apache.commons.lang.SerializationUtils.clone(sharing.getArguments().getSerializable("practice")));
        ((TextView) sharing.getView().findViewById(R.id.tfDescriptionEditText)).setText("Great sets today");
        CheckBox feed = sharing.getView().findViewById(R.id.cbSocial);
        if (!feed.isChecked()) feed.performClick();
        settle(300);
        JsonObject feeds = server.data().areas.get("feed").getAsJsonObject(team);
        int posts = feeds.has("posts") ? feeds.getAsJsonArray("posts").size() : 0;
        shadowOf(main).clickMenuItem(R.id.action_menu_share);
        settle(3000);
        assertEquals("the server holds the new post", posts + 1, feeds.getAsJsonArray("posts").size());
        return feeds.getAsJsonArray("posts").get(posts).getAsJsonObject();
    }

    /**
     * A workout of mine sent to a swimmer: the recipients' picker lists the team's active
     * members; the server keeps the workout sent to the one picked, with the message.
     */
    @Test
    public void workoutSentToAPickedSwimmer() throws Exception {
        workoutSent(SWIM_TEAM_COACH, "dolphins", "Tuesday Sprint", 701, new String[]{"Family, Lily", "Rivera, Ava"}, "Family, Sam", 51011);
    }

    /** The same in the swim school, as its admin. */
    @Test
    public void swimSchoolWorkoutSentToAPickedSwimmer() throws Exception {
        workoutSent(SWIM_SCHOOL_ADMIN, "splashschool", "Level 1 Basics", 711, new String[]{"Family, Mia", "Rivera, Max"}, "Rivera, Zoe", 71021);
    }

    private void workoutSent(String[] user, String team, String workout, int workoutId, String[] listed, String swimmer,
                             int swimmerId) throws Exception {
        Activity main = signIn(user);
        Activity shown = open(main, "Workouts");
        settle(2000);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Workouts");
        settle(2000);
        rowOf(find(content, workout), R.id.workoutList_item_checkbox).findViewById(R.id.workoutList_item_checkbox).performClick();
        settle(1000);
        clickRow(content, "Send");
        settle(2000);
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        send.getWindow().getDecorView().findViewById(R.id.add_recipient_btn).performClick();
        pickMembers(shown, listed, swimmer);
        ((TextView) send.getWindow().getDecorView().findViewById(R.id.txtMessage)).setText("Try this before Friday");
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        JsonArray sent = practices(team).getAsJsonArray("sentWorkouts");
        assertEquals(1, sent.size());
        JsonObject mail = sent.get(0).getAsJsonObject();
        assertEquals("[" + workoutId + "]", mail.get("workout_ids").toString());
        assertEquals("[" + swimmerId + "]", mail.get("swimmer_ids").toString());
    }

    /**
     * The scrapbooks, from the team feed post editor's Scrap Book source:
     * the team's scrapbooks are listed with their counts of items.
     */
    @Test
    public void scrapbooksListedFromThePostEditor() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1500);
        View source = anyText(main.getWindow().getDecorView(), "Scrap Book");
        assertNotNull("the post editor offers its sources", source);
        while (!source.hasOnClickListeners()) source = (View) source.getParent();
        source.performClick();
        View picker = dialogOf(main, com.elrafen.mainset.ui.views.editor.teamfeed.source.ScrapbookContentItemSource.class.getName());
        java.util.List<TextView> counts = new java.util.ArrayList<>();
        withId(picker, R.id.scrapbookItemCountTextView, counts);
        assertEquals("the team's scrapbooks are listed", 2, counts.size());
        assertEquals("with their counts of items", "1", counts.get(0).getText().toString());
        assertEquals("2", counts.get(1).getText().toString());
    }

    /**
     * Creating a scrapbook: the post editor's scrapbook picker's Create New opens an empty
     * scrapbook (no Save while it holds nothing); a note added from the + button and Save make the
     * server keep a new scrapbook holding it, and the picker lists it beside the team's two.
     */
    @Test
    public void scrapbookCreatedFromThePostEditorsPicker() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1500);
        View source = anyText(main.getWindow().getDecorView(), "Scrap Book");
        while (!source.hasOnClickListeners()) source = (View) source.getParent();
        source.performClick();
        View picker = dialogOf(main, com.elrafen.mainset.ui.views.editor.teamfeed.source.ScrapbookContentItemSource.class.getName());
        tap(picker, "Create New");
        View detail = dialogOf(main, com.elrafen.mainset.ui.fragments.ScrapbookDetailFragment.class.getName());
        assertNull("an empty scrapbook offers no Save", findText(detail, "Save"));
        actionView(detail, 0).performClick();
        settle(500);
        actionView(detail, R.string.label_text_note).performClick();
        settle(1500);
        View note = dialogOf(main, com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment.class.getName());
        ((TextView) note.findViewById(R.id.textEdit)).setText("Team photo on Saturday");
        firstOf(note, androidx.appcompat.widget.Toolbar.class).getMenu().performIdentifierAction(R.id.action_menu_done, 0);
        settle(1500);
        clickRow(detail, "Save");
        settle(3000);
        JsonArray books = practices().getAsJsonArray("scrapbooks");
        assertEquals("the team's scrapbooks and the new one: " + books, 3, books.size());
        assertTrue(books.get(2).toString().contains("Team photo on Saturday"));
        java.util.List<TextView> counts = new java.util.ArrayList<>();
        withId(picker, R.id.scrapbookItemCountTextView, counts);
        assertEquals("the picker lists it: " + shownTexts(picker), 3, counts.size());
    }

    /**
     * A scrapbook's detail: a team feed post holding a scrapbook opens the scrapbook's
     * detail, which shows the items the server holds for it.
     */
    @Test
    public void scrapbookOpenedFromAFeedPostShowsItsItems() throws Exception {
        postScrapbook();
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        Fragment detail = scrapbookFromTheFeed(main);
        assertTrue(String.valueOf(detail), detail instanceof com.elrafen.mainset.ui.fragments.ScrapbookDetailFragment);
        assertNotNull("the scrapbook's items from the server: " + shownTexts(detail.getView()), findText(detail.getView(), "Camp week in the mountains", false));
        assertNotNull(findText(detail.getView(), "Relay races on the last day", false));
    }

    /**
     * Today's practice's test set timed from its detail: the coach adds lane 1 (the lane
     * pad's Done), assigns Sam to it, starts the clock and taps Finish as Sam touches the wall in
     * each of the eight 50s; the server keeps the times, and the practice's detail, opened again,
     * shows the saved results from the server.
     */
    @Test
    public void testSetTimedAndItsResultsSaved() throws Exception {
        practiceMeetsOnlyToday(11);
        practiceMeetsOnlyToday(12);
        testSetTimedAndSaved(signIn(SWIM_TEAM_COACH), "Practice Calendar", "Senior Group Practice", "Sam", 51011, practices(), 8, 60000);
    }

    /**
     * Swim school: the same steps from a lesson's detail (OnDeckPracticeDetailFragment, as
     * the swim team's) by the school's admin (the timing icon is hidden from an NAA account,
     * MsWorkoutDetailListView.java:1055), for the lesson's Level 1 Basics and its six 25s.
     */
    @Test
    public void swimSchoolTestSetTimedAndItsResultsSaved() throws Exception {
        schoolMeetsOnlyToday();
        JsonObject school = server.data().areas.get("practices").getAsJsonObject("splashschool");
        testSetTimedAndSaved(signIn(SWIM_SCHOOL_ADMIN), "Attendance", "Learn to Swim Level 1", "Mia", 71011, school, 6, 45000);
    }

    /** Opens that practice of the calendar and, where the detail shows tabs, taps its Workouts tab. */
    private void workoutsOf(Activity main, String entry, String practice) throws Exception {
        clickRow(calendarOf(main, entry).getView(), practice);
        settle(3000);
        View detail = shownFragment(main).getView();
        View tab = findText(detail, main.getString(R.string.workouts));
        while (tab != null && !(tab instanceof com.google.android.material.tabs.TabLayout.TabView)) tab = (View) tab.getParent();
        if (tab != null) tab.performClick();
        settle(2000);
    }

    /** The lane number typed on the add-lane pad is the lane that Done adds, with the pad still open. */
    @Test
    public void testSetTimingAddsTheLaneTypedOnItsPad() throws Exception {
        practiceMeetsOnlyToday(11);
        practiceMeetsOnlyToday(12);
        Activity main = signIn(SWIM_TEAM_COACH);
        workoutsOf(main, "Practice Calendar", "Senior Group Practice");
        shownWithId(shownFragment(main).getView(), R.id.has_test_set_result).performClick();
        settle(2000);
        View board = shownFragment(main).getView();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View lane = dialogOf(main, com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog.class.getName());
        lane.findViewById(R.id.lbl3).performClick();
        settle(300);
        lane.findViewById(R.id.btn_done).performClick();
        settle(1000);
        assertNotNull(shownTexts(board), findText(board, "Lane 3"));
    }

    /**
     * The steps of timing a test set, for that practice of the calendar and the first swimmer offered, in a test set
     * of that many swims on that interval (ms); the server's data is the team's practices area.
     */
    private void testSetTimedAndSaved(Activity main, String entry, String practice, String swimmer, int swimmerId, JsonObject data, int swims, int interval) throws Exception {
        workoutsOf(main, entry, practice);
        shownWithId(shownFragment(main).getView(), R.id.has_test_set_result).performClick();
        settle(2000);
        Fragment timing = shownFragment(main);
        assertTrue(String.valueOf(timing), timing instanceof TestSetTimingFragment);
        // no swimmer has a lane yet: the app offers to add one, its pad showing lane 1
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogOf(main, com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog.class.getName()).findViewById(R.id.btn_done).performClick();
        settle(1000);
        View board = timing.getView();
        board.findViewById(R.id.btn_assign_swimmer).performClick();
        settle(500);
        android.widget.Spinner swimmers = board.findViewById(R.id.spinner_assign);
        View first = swimmers.getAdapter().getDropDownView(0, null, swimmers);
        assertNotNull("the unassigned swimmers are offered: " + shownTexts(first), find(first, swimmer));
        first.performClick();
        settle(500);

        long start = android.os.SystemClock.elapsedRealtime();
        board.findViewById(R.id.btn_start).performClick();
        boolean complete = false;
        try {
            for (int lap = 0; lap < swims; lap++) {
                // the swimmer touches the wall 1.5 s past half the interval in the first swim (each starts an interval after the last), half a second later each time
                clockTo(start + lap * interval + interval / 2 + 1500 + lap * 500);
                board.findViewById(R.id.btn_finish).performClick();
            }
            complete = board.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE;
        } finally {
            if (!complete) ((TestSetTimingFragment) timing).stopStopWatch();
        }
        assertTrue("the set is complete once " + swimmer + " finished the last swim", complete);
        settle(3000);
        JsonArray timings = data.getAsJsonArray("testSetTimings");
        assertEquals("the server holds the timing", 1, timings.size());
        JsonArray rows = data.getAsJsonArray("testSetResults");
        JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals(swimmerId, row.get("swimmerId").getAsInt());
        // the lap times come from the wall clock (System.currentTimeMillis), not the test's: only their count and sign are sure
        JsonArray times = row.getAsJsonArray("times");
        assertEquals(swimmer + "'s times: " + timings, swims, times.size());
        for (com.google.gson.JsonElement time : times) assertTrue(String.valueOf(times), time.getAsFloat() > 0);

        workoutsOf(main, entry, practice);
        shownWithId(shownFragment(main).getView(), R.id.has_test_set_result).performClick();
        settle(3000);
        Fragment results = shownFragment(main);
        assertTrue(String.valueOf(results), results instanceof com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment);
        assertNotNull("the saved results from the server: " + shownTexts(results.getView()), findText(results.getView(), swimmer, false));
    }

    /**
     * Lets the practice series meet on one weekday only: the one whose practice falls on today's date
     * where the app runs (the calendar's list starts at the week's first day and lays out its first
     * rows only, so on any other weekday it would show earlier days' practices first).
     */
    private void practiceMeetsOnlyToday(int seriesId) {
        JsonObject series = PracticesApi.find(server.data().areas.get("attendance").getAsJsonObject("dolphins").getAsJsonArray("practices"), seriesId);
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalTime start = java.time.LocalTime.parse(series.get("startTime").getAsString());
        for (int days = -1; days <= 1; days++) {
            java.time.LocalDate day = today.plusDays(days);
            if (day.atTime(start).atZone(java.time.ZoneId.of(server.data().findTeam("dolphins").timeZone)).withZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDate().equals(today)) {
                JsonArray weekdays = new JsonArray();
                weekdays.add(day.getDayOfWeek().getValue());
                series.add("weekdays", weekdays);
            }
        }
    }

    /**
     * Runs the main looper until the clock shows that time, in half-second steps, as the stopwatch's
     * screen sees time pass (its tick posts itself again at once, so the looper is never idle; a
     * step's frames may move the clock on a little, so the steps aim at the time, not count it).
     */
    private static void clockTo(long until) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        while (android.os.SystemClock.elapsedRealtime() < until) {
            for (int i = 0; i < 20 && !looper.isIdle(); i++) looper.runOneTask();
            long left = until - android.os.SystemClock.elapsedRealtime();
            if (left > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(Math.min(500, left)));
        }
    }

    /** The first shown view with that id. */
    private static View shownWithId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shownWithId(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Editing a scrapbook: in the scrapbook opened from a feed post, the coach adds a
     * note (the + button's Note) and saves the changes: the server's scrapbook holds the new note
     * beside its items.
     */
    @Test
    public void scrapbookEditedWithANewNote() throws Exception {
        postScrapbook();
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        View detail = scrapbookFromTheFeed(main).getView();
        actionView(detail, 0).performClick();
        settle(500);
        actionView(detail, R.string.label_text_note).performClick();
        settle(1500);
        View note = dialogOf(main, com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment.class.getName());
        ((TextView) note.findViewById(R.id.textEdit)).setText("Pizza night after the relays");
        firstOf(note, androidx.appcompat.widget.Toolbar.class).getMenu().performIdentifierAction(R.id.action_menu_done, 0);
        settle(1500);
        tap(detail, "Save Changes");
        settle(3000);
        JsonArray nodes = PracticesApi.find(practices().getAsJsonArray("scrapbooks"), 9502).getAsJsonArray("nodes");
        assertEquals("the scrapbook's items and the new note: " + nodes, 3, nodes.size());
        assertTrue(nodes.toString().contains("Pizza night after the relays"));
    }

    /** Puts scrapbook 9502 in the team's first feed post (as the server's data). */
    private void postScrapbook() {
        JsonObject book = PracticesApi.find(practices().getAsJsonArray("scrapbooks"), 9502).deepCopy();
        book.remove("nodes");
        book.addProperty("totalNodes", 2);
        JsonObject node = new JsonObject();
        node.addProperty("id", 2);
        node.addProperty("type", "scrapbook");
        node.addProperty("orderInBook", 2);
        node.addProperty("value", "9502");
        node.add("content", book);
        feedPosts().get(0).getAsJsonObject().getAsJsonArray("nodes").add(node);
    }

    /** The scrapbook of the feed's post, opened as a person taps it. */
    private static Fragment scrapbookFromTheFeed(Activity main) throws InterruptedException {
        settle(3000);
        View item = firstOf(main.findViewById(android.R.id.content), com.elrafen.mainset.ui.views.content.ScrapbookContentItemView.class);
        assertNotNull("the post shows its scrapbook", item);
        item.performClick();
        settle(3000);
        return shownFragment(main);
    }

    /** The floating action view whose action has that label (0: the primary + button). */
    private static View actionView(View v, int label) {
        Object tag = v.getTag(R.id.relatedTag);
        if (tag instanceof com.elrafen.mainset.ui.widget.MsToolBar.ActionItem
                && ((com.elrafen.mainset.ui.widget.MsToolBar.ActionItem) tag).getLabel() == label) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = actionView(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /** The window of the dialog fragment shown under that tag, once it shows (waiting up to 10 s). */
    private static View dialogOf(Activity activity, String tag) throws InterruptedException {
        for (int wait = 0; wait < 20; wait++) {
            settle(500);
            Fragment shown = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            if (shown instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) shown).getDialog() != null) {
                settle(2000);
                return ((androidx.fragment.app.DialogFragment) shown).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog " + tag);
    }

    private static void withId(View v, int id, java.util.List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, found);
    }

    /** The text view with that text, shown or not yet (a floating menu's items show once it opens). */
    private static View anyText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = anyText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The members' picker (VideoProducerSwimmersFragment's selection) once the team's members have
     * loaded: it lists two or more; the named ones are checked and added.
     */
    static void pickMembers(Activity activity, String... names) throws InterruptedException {
        pickMembers(activity, new String[]{"Family, Lily", "Rivera, Ava"}, names);
    }

    /** The picker once it lists the team's members named in listed (two or more). */
    static void pickMembers(Activity activity, String[] listed, String... names) throws InterruptedException {
        Fragment picker = null;
        View list = null;
        for (int wait = 0; wait < 20 && (list == null || find(list, names[0]) == null); wait++) {
            settle(500);
            picker = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(com.elrafen.mainset.ui.fragments.VideoProducerSwimmersFragment.class.getName());
            list = picker == null || ((androidx.fragment.app.DialogFragment) picker).getDialog() == null ? null
                    : ((androidx.fragment.app.DialogFragment) picker).getDialog().getWindow().getDecorView();
        }
        assertNotNull("the members' picker is shown", list);
        assertNotNull("the picker lists the team's members: " + shownTexts(list), find(list, listed[0]));
        assertNotNull(find(list, listed[1]));
        for (String name : names) {
            rowOf(find(list, name), R.id.swimmerCheckBox).findViewById(R.id.swimmerCheckBox).performClick();
            settle(300);
        }
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) picker).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
    }

    /** The row holding the view: its nearest parent that holds a view with that id. */
    static View rowOf(View v, int id) {
        assertNotNull(v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v;
    }

    private JsonObject series(int id) {
        return PracticesApi.find(server.data().areas.get("attendance").getAsJsonObject("dolphins").getAsJsonArray("practices"), id);
    }

    private JsonArray feedPosts() {
        return server.data().areas.get("feed").getAsJsonObject("dolphins").getAsJsonArray("posts");
    }

    /**
     * Opens the side-menu entry; its calendar opens on today with the day's events counted, then its
     * LIST mode; returns the calendar with its list laid out.
     */
    private Fragment calendarOf(Activity main, String entry) throws Exception {
        // an earlier test's dashboard class card (DashboardNavRouter.openAttendanceCalendar) may leave this calendar on
        // classes only, a device preference that outlives the test (Pref keeps its first context)
        com.elrafen.attendance.takeattendance.PracticeFragment.getGlobalFilterInstance().setFilterByClass(false);
        Activity shown = open(main, entry);
        settle(1000);
        Fragment calendar = shownFragment(shown);
        assertNotNull(calendar);
        AttendanceJobsTest.listToday(calendar);
        return calendar;
    }

    private JsonObject practices() {
        return practices("dolphins");
    }

    private JsonObject practices(String team) {
        return server.data().areas.get("practices").getAsJsonObject(team);
    }

    /** Taps the view showing that text (its nearest clickable parent), as a finger does. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("a view shows \"" + text + "\"", view);
        View row = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            // a list row: the list hands the tap to its item click listener
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    static <V extends View> V firstOf(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V f = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
