package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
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
import androidx.fragment.app.FragmentActivity;
import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity;
import com.elrafen.core.ui.meets.entries.swimmers.MeetEntriesSwimmersFragment;
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
        String upcoming = texts(list.getView());
        assertTrue(upcoming, upcoming.contains("Winter Invitational") && upcoming.contains("Spring Dual Meet"));
        assertTrue(upcoming, upcoming.contains("Aquatic Center, Orlando FL"));
        assertFalse(upcoming, upcoming.contains("Fall Classic"));

        tap(list.getView().findViewById(com.elrafen.R.id.btnPast));
        settle(1500);
        String past = texts(list.getView());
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
        String shown = texts(detail.getView());
        assertTrue(shown, shown.contains("Spring Dual Meet") && shown.contains("Dolphins Home Pool"));
        assertFalse(shown, shown.contains("Winter Invitational"));
    }

    /** Job 51: the coach's Entries button opens the meet's swimmers; committing an undeclared swimmer saves the status. */
    @Test
    public void coachCommitsAnUndeclaredSwimmerInManageEntries() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), "Winter Invitational");
        settle(1500);
        View entries = shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries);
        assertEquals(View.VISIBLE, entries.getVisibility());
        entries.performClick();
        Activity manage = started(main);
        assertTrue("entry management opens, not " + manage, manage instanceof SwimmingMeetEntryManagementActivity);
        View root = manage.findViewById(android.R.id.content);
        String committed = texts(root);
        assertTrue(committed, committed.contains("Sam") && committed.contains("Ella"));
        assertFalse(committed, committed.contains("Leo"));

        tap(root.findViewById(com.elrafen.R.id.btnUndeclare));
        settle(500);
        assertTrue(texts(root), texts(root).contains("Leo"));
        root.findViewById(com.elrafen.R.id.chkAll).performClick();
        root.findViewById(com.elrafen.R.id.btnCommit).performClick();
        settle(2000);
        assertEquals("committed", entryStatus(9001, 51013));
        assertEquals("committed", entryStatus(9001, 51011));
    }

    /** Job 76: the entries' Events tab lists the meet's events; an event shows the swimmers entered in it. */
    @Test
    public void eventEntryDetailShowsTheEventsSwimmers() throws Exception {
        Activity manage = openEntries("Winter Invitational");
        View root = manage.findViewById(android.R.id.content);
        ((TabLayout) root.findViewById(com.elrafen.R.id.tabLayout)).getTabAt(1).view.performClick();
        settle(1500);
        View eventsTab = page(manage, MeetEntriesEventMeetListFragment.class);
        String events = texts(eventsTab);
        assertTrue(events, events.contains("Girls 100 Free") && events.contains("Boys 50 Back"));
        clickRowContaining(eventsTab, "Girls 100 Free");
        Activity detail = started(manage);
        assertTrue("the event's swimmers open, not " + detail, detail instanceof MeetEntriesEventDetailSwimmersActivity);
        String swimmers = texts(detail.findViewById(android.R.id.content));
        assertTrue(swimmers, swimmers.contains("Ella"));
        assertFalse(swimmers, swimmers.contains("Sam"));
    }

    /** Job 77: a swimmer in the entries opens the swimmer's meet schedule with the events and entry times. */
    @Test
    public void swimmerScheduleShowsTheSwimmersEvents() throws Exception {
        Activity manage = openEntries("Winter Invitational");
        View root = manage.findViewById(android.R.id.content);
        clickRowContaining(page(manage, MeetEntriesSwimmersFragment.class), "Parker");
        Activity schedule = started(manage);
        assertTrue("the swimmer's schedule opens, not " + schedule, schedule instanceof MeetEntriesSwimmerSchedulerActivity);
        String shown = texts(schedule.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Boys 50 Back") && shown.contains("Girls 100 Free"));
        assertTrue(shown, shown.contains("38.50"));
    }

    /** Signs in as the coach, opens the meet's detail from the meets list and taps its Entries button. */
    private Activity openEntries(String meet) throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), meet);
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries).performClick();
        return started(main);
    }

    private String entryStatus(int meetId, int memberId) {
        for (JsonElement element : server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("meetId").getAsInt() == meetId && entry.get("memberId").getAsInt() == memberId) {
                return entry.get("committedStatus").getAsString();
            }
        }
        return null;
    }

    /** The view of the activity's page (fragment) of that class. */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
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
        return findText(v, text, true);
    }

    static TextView findText(View v, String text, boolean whole) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (whole ? text.contentEquals(((TextView) v).getText())
                : ((TextView) v).getText().toString().contains(text))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text, whole);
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

    /** Clicks the list row with a text that holds the part. */
    static void clickRowContaining(View root, String part) {
        View v = findText(root, part, false);
        assertNotNull("a row shows " + part + ": " + texts(root), v);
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
