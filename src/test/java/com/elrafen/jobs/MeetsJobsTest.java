package com.elrafen.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.tools.AppTest;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

/** The meets jobs (issue 20) against the stand-in server's meets area (meets.json). */
@Config(qualifiers = "w400dp-h2000dp")
public class MeetsJobsTest extends AppTest {
    static final String MEETS_MENU = "Events Meet Entries";

    /** Job 45: the events list shows the team's upcoming meets, and its Past tab the past ones. */
    @Test
    public void meetsListShowsUpcomingThenPastMeets() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        Fragment list = shownFragment(main);
        assertTrue("the meets list is shown, not " + list, list instanceof MeetEventsFragment);
        String upcoming = shownTexts(list.getView());
        assertTrue(upcoming, upcoming.contains("Winter Invitational") && upcoming.contains("Spring Dual Meet"));
        assertTrue(upcoming, upcoming.contains("Aquatic Center, Orlando FL"));
        assertFalse(upcoming, upcoming.contains("Fall Classic"));

        tap(list.getView().findViewById(com.elrafen.R.id.btnPast));
        settle(1500);
        String past = shownTexts(list.getView());
        assertTrue(past, past.contains("Fall Classic") && past.contains("Harvest Dual"));
        assertFalse(past, past.contains("Winter Invitational"));
    }

    /** Job 46: tapping a meet opens its detail with that meet's name and place. */
    @Test
    public void meetRowOpensItsDetail() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), "Spring Dual Meet");
        settle(1500);
        Fragment detail = shownFragment(main);
        assertTrue("the meet detail is shown, not " + detail, detail instanceof MeetEntriesMeetDetailFragment);
        String shown = shownTexts(detail.getView());
        assertTrue(shown, shown.contains("Spring Dual Meet") && shown.contains("Dolphins Home Pool"));
        assertFalse(shown, shown.contains("Winter Invitational"));
    }

    /** The activity the screen started (run to RESUMED). */
    static Activity started(Activity from) throws Exception {
        settle(500);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(2000);
        return activity;
    }




}
