package com.elrafen.jobs;

import static com.elrafen.jobs.MeetsJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.core.ui.ondeck.timestandard.detail.TimeStandardSwimmersFragment;
import com.elrafen.core.ui.ondeck.timestandard.regions.TimeStandardSelectFragment;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.swimcore.activities.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.activities.RaceReviewActivity;
import com.elrafen.swimcore.activities.RaceTimingActivity;
import com.elrafen.swimcore.activities.RunMeetV2Activity;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import com.elrafen.swimcore.meet.results.events.EventResultsFragment;
import com.elrafen.swimcore.ui.meet.results.FindMeetsFragment;
import com.elrafen.swimcore.ui.meets.results.MeetResultsFragment;
import com.elrafen.swimcore.ui.fragments.BestTimesFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimeEventDetailFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimesFragment;
import com.elrafen.tools.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The results jobs against the stand-in server's results area (results.json). */
@Config(qualifiers = "w400dp-h2000dp")
public class ResultsJobsTest extends AppTest {
    static final String RESULTS_MENU = "Swim Meet Results";

    /** Best Times → Events tab lists the team's events; an event shows its swimmers' best times. */
    @Test
    public void bestTimesEventShowsItsSwimmersTimes() throws Exception {
        String shown = bestTimeEventSwimmers(SWIM_TEAM_COACH, "50 Free SCY", "100 Back SCY");
        assertTrue(shown, shown.contains("28.40") && shown.contains("29.85"));
        assertFalse(shown, shown.contains("1:18.02"));
    }

    /** In the swim school: the admin's Best Times → Events tab lists the school's events; an event shows its swimmers' best times. */
    @Test
    public void swimSchoolBestTimesEventShowsItsSwimmersTimes() throws Exception {
        String shown = bestTimeEventSwimmers(SWIM_SCHOOL_ADMIN, "50 Free SCY", "50 Back SCY");
        assertTrue(shown, shown.contains("42.15") && shown.contains("46.80"));
        assertFalse(shown, shown.contains("51.20"));
    }

    /** Best Times' Events tab, which lists both events, also when sorted anew; the first opened: the texts its swimmers' screen shows. */
    private String bestTimeEventSwimmers(String[] user, String event, String other) throws Exception {
        Activity main = open(signIn(user), "Best Times");
        settle(1500);
        Fragment bestTimes = shownFragment(main);
        assertTrue("best times are shown, not " + bestTimes, bestTimes instanceof BestTimesFragment);
        TabLayout tabs = bestTimes.getView().findViewById(com.elrafen.R.id.tabs);
        tabs.getTabAt(1).view.performClick();
        settle(1500);
        String events = shownTexts(bestTimes.getView());
        assertTrue(events, events.contains(event) && events.contains(other));
        // a new sort key keeps the events' groups open; the sort button is the Events tab's own (the Swimmers tab has one too)
        View eventsTab = bestTimes.getView().findViewById(com.elrafen.R.id.lstEvents);
        while (eventsTab.findViewById(com.elrafen.R.id.btnSort) == null) eventsTab = (View) eventsTab.getParent();
        eventsTab.findViewById(com.elrafen.R.id.btnSort).performClick();
        settle(500);
        clickRow(bestTimes.getView(), "Stroke");
        settle(1000);
        events = shownTexts(bestTimes.getView());
        assertTrue(events, events.contains(event) && events.contains(other));

        clickRow(bestTimes.getView(), event);
        Activity swimmers = started(main);
        assertTrue("the event's swimmers open, not " + swimmers, swimmers instanceof BestTimeEventSwimmersActivity);
        return shownTexts(swimmers.findViewById(android.R.id.content));
    }

    /** Best Times' team list → a swimmer's best times with the cuts they made → an event's detail with the swimmer's swims of it. */
    @Test
    public void bestTimesGoFromSwimmerToEventTopTimes() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Best Times");
        settle(1500);
        Fragment bestTimes = shownFragment(main);
        String swimmers = shownTexts(bestTimes.getView());
        assertTrue(swimmers, swimmers.contains("Family, Sam") && swimmers.contains("Garcia, Leo"));

        tapListRow(bestTimes.getView(), "Family, Sam");
        settle(2000);
        Fragment swimmer = shownFragment(main);
        assertTrue("the swimmer's best times are shown, not " + swimmer, swimmer instanceof SwimmerBestTimesFragment);
        String events = shownTexts(swimmer.getView());
        // each best time with the fastest cut it made (Florida Age Group A: 30.00, 1:16.00)
        assertTrue(events, events.contains("29.85") && events.contains("-0.15 - A")
                && events.contains("1:15.60") && events.contains("-0.40 - A"));
        assertFalse(events, events.contains("31.20"));

        clickRow(swimmer.getView(), "29.85");
        settle(2000);
        Fragment event = shownFragment(main);
        assertTrue("the event's detail is shown, not " + event, event instanceof SwimmerBestTimeEventDetailFragment);
        // the swimmer's swims of the event, each with its meet: the best and an earlier one
        String swims = shownTexts(event.getView());
        assertTrue(swims, swims.contains("29.85") && swims.contains("Fall Classic")
                && swims.contains("30.42") && swims.contains("Summer Sprint"));
    }

    /** Swim Meet Results finds the team's past meets; a meet shows its events, an event its swimmers' times. */
    @Test
    public void meetResultsGoFromMeetToEventToTimes() throws Exception {
        Fragment results = meetResults(SWIM_TEAM_COACH, "Fall Classic", "Harvest Dual");
        String events = shownTexts(results.getView());
        assertTrue(events, events.contains("Boys 50 Free") && events.contains("Girls 50 Free"));
        assertFalse(events, events.contains("Boys 100 Back"));
        // the meet's statistics, counted from its results: its clubs, the swimmers who swam and its events
        assertTrue(events, events.contains("6 Clubs") && events.contains("3 Members") && events.contains("2 Events"));

        String times = eventResults(results, "Boys 50 Free");
        assertTrue(times, times.contains("33.10") && times.contains("35.62"));
        assertFalse(times, times.contains("31.95"));
    }

    /** In the swim school: the admin's Swim Meet Results finds the school's past meets; a meet shows its events and statistics, an event its swimmers' times. */
    @Test
    public void swimSchoolMeetResultsGoFromMeetToEventToTimes() throws Exception {
        Fragment results = meetResults(SWIM_SCHOOL_ADMIN, "Fall Splash Dual", "Harvest Fun Meet");
        String events = shownTexts(results.getView());
        assertTrue(events, events.contains("Girls 50 Free") && events.contains("Boys 50 Back"));
        assertTrue(events, events.contains("2 Clubs") && events.contains("3 Members") && events.contains("2 Events"));

        String times = eventResults(results, "Girls 50 Free");
        assertTrue(times, times.contains("42.15") && times.contains("47.05"));
        // the same event's times at the other meet are not shown
        assertFalse(times, times.contains("44.30"));
    }

    /** A meet's results with no events show one blank event row (no status); tapping it opens no event. */
    @Test
    public void blankEventRowOfAMeetsResultsOpensNothing() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        com.elrafen.ondeck.ui.adapters.MeetResultsEventAdapter events = new com.elrafen.ondeck.ui.adapters.MeetResultsEventAdapter(main, false);
        events.groupMeetEvents("Events", new java.util.ArrayList<>());
        java.util.List<com.elrafen.ondeck.entities.MeetEvent> opened = new java.util.ArrayList<>();
        events.setListener((event, all) -> opened.add(event));
        View row = events.getView(0, null, new android.widget.FrameLayout(main));
        assertEquals("", ((android.widget.TextView) row.findViewById(com.elrafen.R.id.txtStatus)).getText().toString());
        row.performClick();
        settle(1000);
        assertTrue("opened " + opened, opened.isEmpty());
    }

    /** Swim Meet Results' meets, which list both meets; the first opened: its results screen. */
    private Fragment meetResults(String[] user, String meet, String other) throws Exception {
        Activity main = open(signIn(user), RESULTS_MENU);
        settle(1500);
        Fragment find = shownFragment(main);
        assertTrue("find meets is shown, not " + find, find instanceof FindMeetsFragment);
        String meets = shownTexts(find.getView());
        assertTrue(meets, meets.contains(meet) && meets.contains(other));

        clickRow(find.getView(), meet);
        settle(1500);
        Fragment results = shownFragment(main);
        assertTrue("the meet's results are shown, not " + results, results instanceof MeetResultsFragment);
        return results;
    }

    /** The event's row in a meet's results opened: the texts its results screen shows. */
    private String eventResults(Fragment results, String event) throws Exception {
        clickRow(results.getView(), event);
        settle(1500);
        Fragment shown = shownFragment(results.getActivity());
        assertTrue("the event's results are shown, not " + shown, shown instanceof EventResultsFragment);
        return shownTexts(shown.getView());
    }

    /** A region's standards picked, an event's cuts list each picked standard; a cut opens its swimmers' screen for that cut. */
    @Test
    public void timeStandardCutShowsItsSwimmers() throws Exception {
        String names = cutSwimmers(SWIM_TEAM_COACH, "Florida Swimming", "Florida Age Group A", "Florida Age Group B", com.elrafen.R.id.btnToggleMale);
        assertTrue(names, names.contains("Florida Age Group A") && names.contains("30.00") && names.contains("11-12 M 50 Free SCY"));
        // the 11-12 boys with a 50 Free SCY time: one made the cut, one missed it
        assertTrue(names, names.contains("Parker, Sam") && names.contains("29.85")
                && names.contains("Garcia, Leo") && names.contains("31.20"));
    }

    /** In the swim school: the admin picks the school's region and its standards; a girls' 50 Free cut opens its swimmers. */
    @Test
    public void swimSchoolTimeStandardCutShowsItsSwimmers() throws Exception {
        String names = cutSwimmers(SWIM_SCHOOL_ADMIN, "Southern California Swimming", "SoCal 10&U A", "SoCal 10&U B", com.elrafen.R.id.tabFemale, com.elrafen.R.id.btnToggleFemale);
        assertTrue(names, names.contains("SoCal 10&U A") && names.contains("43.00"));
        // the 7-8 girls with a 50 Free SCY time: one made the cut, one missed it
        assertTrue(names, names.contains("Lopez, Mia") && names.contains("42.15")
                && names.contains("Reed, Ava") && names.contains("46.80"));
    }

    /** Time Standard: the region and its two standards picked, the 50 Free SCY cuts of the gender (its tab and toggle tapped) list both; the first's swimmers: the texts shown. */
    private String cutSwimmers(String[] user, String region, String standard, String other, int... genderTaps) throws Exception {
        Activity main = open(signIn(user), "Time Standard");
        settle(1500);
        Fragment standards = shownFragment(main);
        assertTrue("time standards are shown, not " + standards, standards instanceof TimeStandardFragment);
        standards.getView().findViewById(com.elrafen.R.id.btnSelect).performClick();
        settle(1500);
        Fragment select = shownFragment(main);
        assertTrue("the standards pick is shown, not " + select, select instanceof TimeStandardSelectFragment);
        tap(select.getView().findViewById(com.elrafen.R.id.btnRegion));
        settle(1000);
        DialogFragment regions = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(PickTimeStandardRegionDialog.class.getName());
        View regionsView = regions.getDialog().getWindow().getDecorView();
        clickRow(regionsView, region);
        regionsView.findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1000);
        // a standard's row answers its tap after the ripple (100 ms)
        clickRow(select.getView(), standard);
        settle(500);
        clickRow(select.getView(), other);
        settle(500);
        select.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1500);

        Fragment cuts = shownFragment(main);
        for (int button : new int[]{com.elrafen.R.id.btn50, com.elrafen.R.id.btnFree, com.elrafen.R.id.btnSCY}) {
            cuts.getView().findViewById(button).performClick();
            settle(500);
        }
        settle(1000);
        // back from the pick, the cut list keeps its groups as they were saved (collapsed): the gender's toggle opens
        // them (the girls' cuts: their tab first)
        for (int each : genderTaps) tap(cuts.getView().findViewById(each));
        settle(1000);
        String shown = shownTexts(cuts.getView());
        assertTrue(shown, shown.contains(standard) && shown.contains(other));

        clickRow(cuts.getView(), standard);
        settle(1500);
        Fragment swimmers = shownFragment(main);
        assertTrue("the cut's swimmers are shown, not " + swimmers, swimmers instanceof TimeStandardSwimmersFragment);
        return shownTexts(swimmers.getView());
    }

    /** The swimmer's time-standard detail without its header, re-created by the system after a rotation, is built through its no-argument constructor. */
    @Test
    public void timeStandardDetailWithoutHeaderIsRecreated() throws Exception {
        Fragment detail = new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(),
                com.elrafen.swimcore.ui.fragments.mainset.SwimmerBestTimesTimeStandardDetailFragment.class.getName());
        assertTrue(String.valueOf(detail), detail instanceof com.elrafen.swimcore.ui.fragments.mainset.SwimmerBestTimesTimeStandardDetailFragment);
    }

    /** A best time and a meet result whose time was read before their conversions were built get them when built: the swum time, not 0. */
    @Test
    public void convertedTimesAreBuiltAfterAnEarlyRead() throws Exception {
        signIn(SWIM_TEAM_COACH);
        SwimmerBestTime bestTime = new SwimmerBestTime();
        bestTime.setStroke(1);
        bestTime.setCourseId(1);
        bestTime.setDistance(50);
        bestTime.setBestTime("29.85");
        bestTime.getConvertedTimeAndCourse(null);
        bestTime.convertBestTimes();
        assertEquals("SCY-2985", bestTime.getConvertedTimeAndCourse("SCY"));

        MemberMeetResult result = new MemberMeetResult();
        result.setStroke("1");
        result.setDistance(50);
        result.setFinalTimeValue(2985);
        result.getConvertedTimeAndCourse(null);
        result.convertBestTimes();
        assertEquals("SCY-2985", result.getConvertedTimeAndCourse("SCY"));
    }

    /** An upcoming meet's Run Meet opens the run-meet screen with the meet's events; an event's heats and lanes, a swimmer timed from them, the race saved with its splits and reviewed. */
    @Test
    public void runMeetOpensWithTheMeetsEvents() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MeetsJobsTest.MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), "Winter Invitational");
        settle(1500);
        View runMeet = shownFragment(main).getView().findViewById(com.elrafen.R.id.btnRunMeet);
        assertTrue("Run Meet is offered", runMeet.getVisibility() == View.VISIBLE);
        runMeet.performClick();
        Activity run = started(main);
        assertTrue("the run-meet screen opens, not " + run, run instanceof RunMeetV2Activity);
        String shown = shownTexts(run.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Girls 100 Free") && shown.contains("Boys 50 Back") && shown.contains("Mixed 200 Free Relay"));
        assertFalse(shown, shown.contains("Girls 50 Free"));

        // the event's heats and lanes; a swimmer checked and timed (Time Race): Save sends the race with its splits, the review shows it
        View girls100 = findText(run.findViewById(android.R.id.content), "Girls 100 Free", false);
        while (!girls100.hasOnClickListeners()) girls100 = (View) girls100.getParent();
        girls100.performClick();
        Activity heats = started(run);
        assertTrue("the event's heats open, not " + heats, heats instanceof RunmeetEventAssignmentsActivity);
        View lanes = heats.findViewById(android.R.id.content);
        for (long end = System.currentTimeMillis() + 20000; findText(lanes, "Family, Lily") == null && System.currentTimeMillis() < end; ) settle(100);
        String assigned = shownTexts(lanes);
        assertTrue(assigned, assigned.contains("Heat 2") && assigned.contains("Family, Lily") && assigned.contains("1:10.20"));
        View row = findText(lanes, "Family, Lily");
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelect).performClick();
        settle(500);
        heats.findViewById(com.elrafen.R.id.btnTimeRace).performClick();
        Activity timing = started(heats);
        assertTrue("race timing opens, not " + timing, timing instanceof RaceTimingActivity);
        View timed = timing.findViewById(android.R.id.content);
        timed.findViewById(com.elrafen.R.id.btnStartRace).performClick();
        for (int lap = 0; lap < 4; lap++) {
            settle(300);
            tap(timed.findViewById(com.elrafen.R.id.lane1).findViewById(com.elrafen.R.id.btnLap));
        }
        timed.findViewById(com.elrafen.R.id.btnSave).performClick();
        JsonObject race = null;
        for (long end = System.currentTimeMillis() + 20000; race == null && System.currentTimeMillis() < end; ) {
            settle(100);
            for (JsonElement each : server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("raceResults")) {
                if (each.getAsJsonObject().get("memberId").getAsInt() == 51012 && each.getAsJsonObject().getAsJsonArray("races").size() > 0) race = each.getAsJsonObject().getAsJsonArray("races").get(0).getAsJsonObject();
            }
        }
        assertTrue(String.valueOf(race), race != null && race.getAsJsonArray("splits").size() == 4 && race.get("total").getAsInt() > 0);
        for (JsonElement split : race.getAsJsonArray("splits")) assertTrue(String.valueOf(race), split.getAsInt() > 0);
        for (long end = System.currentTimeMillis() + 20000; org.robolectric.Shadows.shadowOf(timing).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) settle(100);
        Activity review = started(timing);
        assertTrue("the race review opens, not " + review, review instanceof RaceReviewActivity);
        String reviewed = shownTexts(review.findViewById(android.R.id.content));
        assertTrue(reviewed, reviewed.contains("Family, Lily")
                && reviewed.contains(com.elrafen.ondeck.ui.helpers.UIHelper.getRaceLapTimeString(race.get("total").getAsInt())));
    }

    /** In an event's heats, a swimmer's heat and lane typed on the keypad and saved: the server keeps them, and the event opened again shows the swimmer in the new heat and lane. */
    @Test
    public void swimmersHeatAndLaneAreAssigned() throws Exception {
        Activity run = runMeet();
        // heat 2 lane 3 becomes heat 3 lane 5: the heat's digit, Next, the lane's digit cleared and typed
        assignOnKeypad(eventHeats(run, "Girls 100 Free", "Family, Lily"), "Family, Lily", "3nd5");
        JsonObject kept = keptLane("dolphins", 51012);
        assertTrue(String.valueOf(kept), kept.get("heat").getAsInt() == 3 && kept.get("lane").getAsInt() == 5);

        View reloaded = eventHeats(run, "Girls 100 Free", "Family, Lily").findViewById(android.R.id.content);
        assertTrue(heatLaneOf(reloaded, "Family, Lily") + "\n" + shownTexts(reloaded),
                heatLaneOf(reloaded, "Family, Lily").getText().toString().equals("5") && shownTexts(reloaded).contains("Heat 3"));
        assertFalse(shownTexts(reloaded), shownTexts(reloaded).contains("Heat 2"));
    }

    /** In the swim school: the instructor's Run Meet lists the school meet's events; an unassigned swimmer put in heat 1, lane 4 is kept by the server. */
    @Test
    public void swimSchoolRunMeetAssignsAHeatAndLane() throws Exception {
        Activity run = runMeet(SWIM_SCHOOL_INSTRUCTOR, "Summer Splash Relays");
        assertTrue("the run-meet screen opens, not " + run, run instanceof RunMeetV2Activity);
        String events = shownTexts(run.findViewById(android.R.id.content));
        assertTrue(events, events.contains("Girls 25 Free") && events.contains("Mixed 100 Free Relay"));
        assertFalse(events, events.contains("Boys 25 Back"));

        Activity heats = eventHeats(run, "Girls 25 Free", "Lopez, Mia");
        String lanes = shownTexts(heats.findViewById(android.R.id.content));
        assertTrue(lanes, lanes.contains("Unassigned Heat") && lanes.contains("Reed, Ava") && lanes.contains("21.40"));
        assignOnKeypad(heats, "Lopez, Mia", "1n4");
        JsonObject kept = keptLane("splashschool", 71011);
        assertTrue(String.valueOf(kept), kept.get("heat").getAsInt() == 1 && kept.get("lane").getAsInt() == 4);
    }

    /** A swimmer's individual entry whose team name was read (the swimmer's name) is still no relay entry, so its heat and lane are saved as the swimmer's. */
    @Test
    public void individualEntryReadByTeamNameIsNoRelay() {
        EventAssignment entry = new EventAssignment();
        entry.setName("Family, Lily");
        assertEquals("Family, Lily", entry.getTeamName());
        assertFalse(entry.isSwimmerInRelayEvent());
    }

    /** Run meet, Swimmers tab, a swimmer's timed event opens its race results; a race checked and deleted is gone from the server. */
    @Test
    public void swimmerRaceResultIsDeleted() throws Exception {
        Activity run = runMeet();
        ((TabLayout) run.findViewById(com.elrafen.R.id.tabs)).getTabAt(1).select();
        settle(2000);
        View content = run.findViewById(android.R.id.content);
        clickRow(content, "Family, Sam");
        settle(2000);
        String events = "";
        for (Fragment page : ((FragmentActivity) run).getSupportFragmentManager().getFragments()) {
            if (page instanceof RunmeetMeetSwimmersFragment) events = shownTexts(page.getView().findViewById(com.elrafen.R.id.eventListView));
        }
        assertTrue(events, events.contains("#2 Boys 50 Back") && events.contains("1/4") && events.contains("#3 Mixed 200 Free Relay"));
        assertFalse(events, events.contains("Girls 100 Free"));

        clickRow(content, "#2 Boys 50 Back");
        Activity results = started(run);
        assertTrue("the race results open, not " + results, results instanceof SwimmerRaceResultsActivity);
        View resultsView = results.findViewById(android.R.id.content);
        String races = shownTexts(resultsView);
        assertTrue(races, races.contains("39.12") && races.contains("38.01"));
        android.widget.CheckBox first = null;
        for (View each : resultsView.getTouchables()) {
            if (each instanceof android.widget.CheckBox && first == null) first = (android.widget.CheckBox) each;
        }
        assertTrue("a race can be checked", first != null);
        first.performClick();
        results.findViewById(com.elrafen.R.id.btnDelete).performClick();
        settle(500);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (confirm instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (confirm instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            confirm.findViewById(com.elrafen.R.id.btnOK).performClick();
        }
        settle(2000);
        assertTrue(dialogMessage(), dialogMessage().contains("Delete race results successfully"));
        JsonObject kept = null;
        for (JsonElement each : server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("raceResults")) {
            if (each.getAsJsonObject().get("memberId").getAsInt() == 51011) kept = each.getAsJsonObject();
        }
        assertTrue(String.valueOf(kept), kept.getAsJsonArray("races").size() == 1);
        String gone = kept.getAsJsonArray("races").get(0).getAsJsonObject().get("total").getAsInt() == 3912 ? "38.01" : "39.12";
        assertFalse(shownTexts(resultsView), shownTexts(resultsView).contains(gone));
    }

    /** In the swim school: the instructor's run meet, Swimmers tab, a swimmer's timed event opens its races; one checked and deleted is gone from the server. */
    @Test
    public void swimSchoolSwimmerRaceResultIsDeleted() throws Exception {
        Activity run = runMeet(SWIM_SCHOOL_INSTRUCTOR, "Summer Splash Relays");
        ((TabLayout) run.findViewById(com.elrafen.R.id.tabs)).getTabAt(1).select();
        settle(2000);
        View content = run.findViewById(android.R.id.content);
        clickRow(content, "Reed, Ava");
        settle(2000);
        clickRow(content, "#1 Girls 25 Free");
        Activity results = started(run);
        assertTrue("the race results open, not " + results, results instanceof SwimmerRaceResultsActivity);
        View resultsView = results.findViewById(android.R.id.content);
        String races = shownTexts(resultsView);
        assertTrue(races, races.contains("23.50") && races.contains("22.98"));
        View race = findText(resultsView, "23.50", false);
        while (race.findViewById(com.elrafen.R.id.chkSelect) == null) race = (View) race.getParent();
        race.findViewById(com.elrafen.R.id.chkSelect).performClick();
        settle(500);
        assertTrue(shownTexts(resultsView), ((android.widget.CheckBox) race.findViewById(com.elrafen.R.id.chkSelect)).isChecked());
        results.findViewById(com.elrafen.R.id.btnDelete).performClick();
        settle(500);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (confirm instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (confirm instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            confirm.findViewById(com.elrafen.R.id.btnOK).performClick();
        }
        settle(2000);
        assertTrue(dialogMessage(), dialogMessage().contains("Delete race results successfully"));
        assertTrue(String.valueOf(keptLane("splashschool", 71013)), keptLane("splashschool", 71013).getAsJsonArray("races").size() == 1);
    }

    /** A swimmer's untimed event timed in the run meet: its laps tapped, Save sends the race with its splits, and a later load shows it. */
    @Test
    public void raceIsTimedAndSavedWithItsSplits() throws Exception {
        Activity run = runMeet();
        ((TabLayout) run.findViewById(com.elrafen.R.id.tabs)).getTabAt(1).select();
        settle(2000);
        View content = run.findViewById(android.R.id.content);
        clickRow(content, "Family, Lily");
        settle(2000);
        clickRow(content, "#1 Girls 100 Free");
        Activity timing = started(run);
        assertTrue("race timing opens, not " + timing, timing instanceof RaceTimingActivity);
        View lanes = timing.findViewById(android.R.id.content);
        lanes.findViewById(com.elrafen.R.id.btnStartRace).performClick();
        View save = lanes.findViewById(com.elrafen.R.id.btnSave);
        assertTrue("Save waits for the race's end", save.getVisibility() != View.VISIBLE);
        // 100 yards timed in laps of 25 (the course's default split mode)
        for (int lap = 0; lap < 4; lap++) {
            settle(300);
            tap(lanes.findViewById(com.elrafen.R.id.lane1).findViewById(com.elrafen.R.id.btnLap));
        }
        assertTrue("the race is finished", save.getVisibility() == View.VISIBLE);
        save.performClick();
        settle(2000);
        JsonObject kept = null;
        for (JsonElement each : server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("raceResults")) {
            if (each.getAsJsonObject().get("memberId").getAsInt() == 51012) kept = each.getAsJsonObject();
        }
        JsonObject race = kept.getAsJsonArray("races").get(0).getAsJsonObject();
        int sum = 0;
        for (JsonElement split : race.getAsJsonArray("splits")) sum += split.getAsInt();
        assertTrue(String.valueOf(race), race.getAsJsonArray("splits").size() == 4 && sum == race.get("total").getAsInt());
        for (JsonElement split : race.getAsJsonArray("splits")) assertTrue(String.valueOf(race), split.getAsInt() > 0);

        // the swimmer's events loaded again: the timed event opens its results with the saved time
        clickRow(content, "Family, Lily");
        settle(2000);
        clickRow(content, "#1 Girls 100 Free");
        Activity results = started(run);
        assertTrue("the race results open, not " + results, results instanceof SwimmerRaceResultsActivity);
        String shown = shownTexts(results.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains(com.elrafen.ondeck.ui.helpers.UIHelper.getRaceLapTimeString(sum)));
    }

    /** Taps the row that shows the text in a list whose rows answer through the list (an expandable list's child click). */
    private static void tapListRow(View root, String text) throws Exception {
        View row = findText(root, text);
        assertTrue("a row shows " + text + ": " + shownTexts(root), row != null);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(500);
    }

    /** The event's heats opened from its row in the run meet, once the swimmer's lane is shown. */
    private static Activity eventHeats(Activity run, String event, String swimmer) throws Exception {
        View row = findText(run.findViewById(android.R.id.content), event, false);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity heats = started(run);
        assertTrue("the event's heats open, not " + heats, heats instanceof RunmeetEventAssignmentsActivity);
        View lanes = heats.findViewById(android.R.id.content);
        for (long end = System.currentTimeMillis() + 20000; findText(lanes, swimmer) == null && System.currentTimeMillis() < end; ) settle(100);
        return heats;
    }

    /** The heat/lane text of the swimmer's row in an event's heats. */
    private static android.widget.TextView heatLaneOf(View lanes, String swimmer) {
        View row = findText(lanes, swimmer);
        while (row.findViewById(com.elrafen.R.id.txtHeatLane) == null) row = (View) row.getParent();
        return row.findViewById(com.elrafen.R.id.txtHeatLane);
    }

    /** The swimmer's heat/lane tapped, the keys pressed on the keypad (a digit, n: Next, d: delete), Done, then Save; the saved message shown. */
    private static void assignOnKeypad(Activity heats, String swimmer, String keys) throws Exception {
        heatLaneOf(heats.findViewById(android.R.id.content), swimmer).performClick();
        settle(500);
        View keypad = heats.findViewById(com.elrafen.R.id.numpadView);
        assertTrue("the heat/lane keypad opens", keypad.getVisibility() == View.VISIBLE);
        for (char key : (keys + "!").toCharArray()) {
            View pressed = key == 'n' ? keypad.findViewById(com.elrafen.R.id.lblNext) : key == 'd' ? keypad.findViewById(com.elrafen.R.id.btnDelete)
                    : key == '!' ? keypad.findViewById(com.elrafen.R.id.lblDone) : keypad.findViewWithTag(String.valueOf(key));
            pressed.performClick();
            settle(300);
        }
        tap(heats.findViewById(com.elrafen.R.id.btnSave));
        settle(2000);
        assertTrue(dialogMessage(), dialogMessage().contains("Assignments saved!"));
    }

    /** The heat, lane and races the server keeps for a swimmer of the team's run meet. */
    private JsonObject keptLane(String team, int memberId) {
        for (JsonElement each : server.data().areas.get("meets").getAsJsonObject(team).getAsJsonArray("raceResults")) {
            if (each.getAsJsonObject().has("memberId") && each.getAsJsonObject().get("memberId").getAsInt() == memberId) return each.getAsJsonObject();
        }
        return null;
    }

    /** The coach's run-meet screen for the Winter Invitational, reached from the meet's detail. */
    private Activity runMeet() throws Exception {
        return runMeet(SWIM_TEAM_COACH, "Winter Invitational");
    }

    private Activity runMeet(String[] user, String meet) throws Exception {
        Activity main = open(signIn(user), MeetsJobsTest.MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), meet);
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnRunMeet).performClick();
        return started(main);
    }
}
