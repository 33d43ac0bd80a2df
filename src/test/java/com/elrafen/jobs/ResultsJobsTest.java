package com.elrafen.jobs;

import static com.elrafen.jobs.MeetsJobsTest.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.core.ui.ondeck.timestandard.detail.TimeStandardSwimmersFragment;
import com.elrafen.core.ui.ondeck.timestandard.regions.TimeStandardSelectFragment;
import com.elrafen.ondeck.ui.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.swimcore.activities.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.activities.RunMeetV2Activity;
import com.elrafen.swimcore.meet.results.events.EventResultsFragment;
import com.elrafen.swimcore.ui.meet.results.FindMeetsFragment;
import com.elrafen.swimcore.ui.meets.results.MeetResultsFragment;
import com.elrafen.swimcore.ui.fragments.BestTimesFragment;
import com.elrafen.tools.AppTest;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The results jobs (issue 21) against the stand-in server's results area (results.json). */
@Config(qualifiers = "w400dp-h2000dp")
public class ResultsJobsTest extends AppTest {
    static final String RESULTS_MENU = "Swim Meet Results";

    /** Job 81: Best Times → Events tab lists the team's events; an event shows its swimmers' best times. */
    @Test
    public void bestTimesEventShowsItsSwimmersTimes() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Best Times");
        settle(1500);
        Fragment bestTimes = shownFragment(main);
        assertTrue("best times are shown, not " + bestTimes, bestTimes instanceof BestTimesFragment);
        TabLayout tabs = bestTimes.getView().findViewById(com.elrafen.R.id.tabs);
        tabs.getTabAt(1).view.performClick();
        settle(1500);
        String events = shownTexts(bestTimes.getView());
        assertTrue(events, events.contains("50 Free SCY") && events.contains("100 Back SCY"));

        clickRow(bestTimes.getView(), "50 Free SCY");
        Activity swimmers = started(main);
        assertTrue("the event's swimmers open, not " + swimmers, swimmers instanceof BestTimeEventSwimmersActivity);
        String shown = shownTexts(swimmers.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("28.40") && shown.contains("29.85"));
        assertFalse(shown, shown.contains("1:18.02"));
    }

    /** Job 80: Swim Meet Results finds the team's past meets; a meet shows its events, an event its swimmers' times. */
    @Test
    public void meetResultsGoFromMeetToEventToTimes() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), RESULTS_MENU);
        settle(1500);
        Fragment find = shownFragment(main);
        assertTrue("find meets is shown, not " + find, find instanceof FindMeetsFragment);
        String meets = shownTexts(find.getView());
        assertTrue(meets, meets.contains("Fall Classic") && meets.contains("Harvest Dual"));

        clickRow(find.getView(), "Fall Classic");
        settle(1500);
        Fragment results = shownFragment(main);
        assertTrue("the meet's results are shown, not " + results, results instanceof MeetResultsFragment);
        String events = shownTexts(results.getView());
        assertTrue(events, events.contains("Boys 50 Free") && events.contains("Girls 50 Free"));
        assertFalse(events, events.contains("Boys 100 Back"));

        clickRow(results.getView(), "Boys 50 Free");
        settle(1500);
        Fragment event = shownFragment(main);
        assertTrue("the event's results are shown, not " + event, event instanceof EventResultsFragment);
        String times = shownTexts(event.getView());
        assertTrue(times, times.contains("33.10") && times.contains("35.62"));
        assertFalse(times, times.contains("31.95"));
    }

    /** Job 82: a region's standards picked, an event's cuts list each picked standard; a cut opens its swimmers' screen for that cut. */
    @Test
    public void timeStandardCutShowsItsSwimmers() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Time Standard");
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
        clickRow(regionsView, "Florida Swimming");
        regionsView.findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1000);
        // a standard's row answers its tap after the ripple (100 ms)
        clickRow(select.getView(), "Florida Age Group A");
        settle(500);
        clickRow(select.getView(), "Florida Age Group B");
        settle(500);
        select.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1500);

        Fragment cuts = shownFragment(main);
        for (int button : new int[]{com.elrafen.R.id.btn50, com.elrafen.R.id.btnFree, com.elrafen.R.id.btnSCY}) {
            cuts.getView().findViewById(button).performClick();
            settle(500);
        }
        settle(1000);
        // back from the pick, the cut list keeps its groups as they were saved (collapsed): the toggle opens them
        tap(cuts.getView().findViewById(com.elrafen.R.id.btnToggleMale));
        settle(1000);
        String shown = shownTexts(cuts.getView());
        assertTrue(shown, shown.contains("Florida Age Group A") && shown.contains("Florida Age Group B"));

        clickRow(cuts.getView(), "Florida Age Group A");
        settle(1500);
        Fragment swimmers = shownFragment(main);
        assertTrue("the cut's swimmers are shown, not " + swimmers, swimmers instanceof TimeStandardSwimmersFragment);
        String names = shownTexts(swimmers.getView());
        assertTrue(names, names.contains("Florida Age Group A") && names.contains("30.00") && names.contains("11-12 M 50 Free SCY"));
        // the 11-12 boys with a 50 Free SCY time: one made the cut, one missed it
        assertTrue(names, names.contains("Parker, Sam") && names.contains("29.85")
                && names.contains("Garcia, Leo") && names.contains("31.20"));
    }

    /** Job 52: an upcoming meet's Run Meet opens the run-meet screen with the meet's events and their swimmer counts. */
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
    }
}
