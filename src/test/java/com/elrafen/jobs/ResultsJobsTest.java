package com.elrafen.jobs;

import static com.elrafen.jobs.MeetsJobsTest.clickRow;
import static com.elrafen.jobs.MeetsJobsTest.started;
import static com.elrafen.jobs.MeetsJobsTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.elrafen.swimcore.activities.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.ui.fragments.BestTimesFragment;
import com.elrafen.tools.AppTest;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;

/** The results jobs (issue 21) against the stand-in server's results area (results.json). */
public class ResultsJobsTest extends AppTest {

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
        String events = texts(bestTimes.getView());
        assertTrue(events, events.contains("50 Free SCY") && events.contains("100 Back SCY"));

        clickRow(bestTimes.getView(), "50 Free SCY");
        Activity swimmers = started(main);
        assertTrue("the event's swimmers open, not " + swimmers, swimmers instanceof BestTimeEventSwimmersActivity);
        String shown = texts(swimmers.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("28.40") && shown.contains("29.85"));
        assertFalse(shown, shown.contains("1:18.02"));
    }
}
