package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.core.ui.meets.declares.MeetEntriesEntryLimitsFragment;
import com.elrafen.core.ui.meets.declares.approval.MeetEntriesSwimmerApprovedEventsFragment;
import com.elrafen.core.ui.meets.declares.commitment.MeetEntriesEditCommitmentFragment;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.elrafen.ondeck.ui.fragments.EventDetailFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.fragments.MeetEntriesDeclareFragment;
import com.elrafen.ondeck.ui.fragments.RelaySelectSwimmersFragment;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.swimcore.ui.meet.MeetEntriesAllMeetEventsFragment;
import com.elrafen.core.ui.meets.MeetEventsFragment;
import com.elrafen.core.ui.meets.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import teamserver.TeamData;

/** The meets jobs against the stand-in server's meets area (meets.json). */
@Config(qualifiers = "w400dp-h2000dp")
public class MeetsJobsTest extends AppTest {
    static final String MEETS_MENU = "Events Meet Entries";

    /** The events list shows the team's upcoming meets, and its Past tab the past ones. */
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

    /** Tapping a meet opens its detail with that meet's name and place. */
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

    /** A parent's Declare on an upcoming meet opens the sign-up screen for that meet, with a row for each of the family's swimmers. */
    @Test
    public void parentDeclareOpensTheMeetsSignUp() throws Exception {
        Fragment declare = openDeclare("Winter Invitational");
        String shown = shownTexts(declare.getView());
        assertTrue(shown, shown.contains("Aquatic Center, Orlando FL") && shown.contains("SCY"));
        String rows = shownTexts(declare.getView().findViewById(com.elrafen.R.id.ltAccountMembers));
        assertTrue(rows, rows.contains("Sam") && rows.contains("Lily") && rows.contains("Committed"));
        assertFalse(rows, rows.contains("Leo"));
        assertEquals("2", ((TextView) declare.getView().findViewById(com.elrafen.R.id.txtMemberCount)).getText().toString());
    }

    /** A swimmer's row opens the commitment editor for that swimmer; No and Save declines the swimmer with the note. */
    @Test
    public void commitmentEditorSavesADecline() throws Exception {
        Fragment declare = openDeclare("Spring Dual Meet");
        memberRow(declare, "Lily").performClick();
        settle(2000);
        Fragment edit = shownFragment(declare.getActivity());
        assertTrue("the commitment editor is shown, not " + edit, edit instanceof MeetEntriesEditCommitmentFragment);
        View view = edit.getView();
        String shown = shownTexts(view);
        assertTrue(shown, shown.contains("Lily") && shown.contains("Spring Dual Meet") && shown.contains("Save Changes"));
        view.findViewById(com.elrafen.R.id.lblNo).performClick();
        ((TextView) view.findViewById(com.elrafen.R.id.txtMessage)).setText("Away that weekend");
        tap(view.findViewById(com.elrafen.R.id.btnSaveChanges));
        settle(2000);
        assertEquals("Member Commit Saved", dialogMessage());
        JsonObject entry = entry(9002, 51012);
        assertEquals("declined", entry.get("committedStatus").getAsString());
        assertEquals("Away that weekend", entry.get("notes").getAsString());
    }

    /** The coach's Entries open the meet's swimmers; committing the undeclared ones saves their status. */
    @Test
    public void coachCommitsTheUndeclaredSwimmers() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), "Winter Invitational");
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries).performClick();
        Activity manage = started(main);
        View root = manage.findViewById(android.R.id.content);
        String committed = shownTexts(root);
        assertTrue(committed, committed.contains("Sam") && committed.contains("Lily") && committed.contains("Undeclared"));
        assertFalse(committed, committed.contains("Leo"));

        tap(root.findViewById(com.elrafen.R.id.btnUndeclare));
        assertTrue(shownTexts(root), shownTexts(root).contains("Leo"));
        root.findViewById(com.elrafen.R.id.chkAll).performClick();
        View commit = root.findViewById(com.elrafen.R.id.btnCommit);
        assertNotNull("Commit shows its word", findText(commit, "Commit"));
        commit.performClick();
        settle(2000);
        assertEquals("committed", entry(9001, 51013).get("committedStatus").getAsString());
        assertEquals("committed", entry(9001, 51011).get("committedStatus").getAsString());
    }

    /** In the sports team: the studio's Events (under Events Jobs) list its upcoming events, and Past the past ones. */
    @Test
    public void sportsTeamEventsListShowsUpcomingThenPast() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Events");
        settle(1500);
        Fragment list = shownFragment(main);
        assertTrue("the events list is shown, not " + list, list instanceof MeetEventsFragment);
        String upcoming = shownTexts(list.getView());
        assertTrue(upcoming, upcoming.contains("Spring Showcase") && upcoming.contains("Regional Dance Competition"));
        assertFalse(upcoming, upcoming.contains("Winter Recital"));

        tap(list.getView().findViewById(com.elrafen.R.id.btnPast));
        settle(1500);
        String past = shownTexts(list.getView());
        assertTrue(past, past.contains("Winter Recital") && past.contains("Fall Dance Classic"));
        assertFalse(past, past.contains("Spring Showcase"));
    }

    /** In the sports team: an event's Entries open the studio's entry management (MeetEntryManagementActivity); committing the undeclared members saves them. */
    @Test
    public void sportsTeamCommitsTheUndeclaredMembers() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Events");
        settle(1500);
        clickRow(shownFragment(main).getView(), "Spring Showcase");
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries).performClick();
        Activity manage = started(main);
        assertTrue("the entry management opens, not " + manage, manage instanceof com.elrafen.core.ui.meets.entries.MeetEntryManagementActivity);
        View root = manage.findViewById(android.R.id.content);
        String committed = shownTexts(root);
        assertTrue(committed, committed.contains("Mia") && committed.contains("Ella") && committed.contains("Undeclared"));
        assertFalse(committed, committed.contains("Liam"));

        // a swimmers' load still under way when tapped shows the committed list again: tap until the undeclared show
        for (int i = 0; i < 10 && !shownTexts(root).contains("Liam"); i++) {
            tap(root.findViewById(com.elrafen.R.id.btnUndeclare));
        }
        assertTrue(shownTexts(root), shownTexts(root).contains("Liam"));
        root.findViewById(com.elrafen.R.id.chkAll).performClick();
        root.findViewById(com.elrafen.R.id.btnCommit).performClick();
        settle(2000);
        assertEquals("committed", entry("stardance", 9201, 62012).get("committedStatus").getAsString());
    }

    /** The stand-in server's entry of the swimmer in the meet. */
    private JsonObject entry(int meetId, int memberId) {
        return entry("dolphins", meetId, memberId);
    }

    /** The stand-in server's entry of the member in the team's meet. */
    private JsonObject entry(String team, int meetId, int memberId) {
        for (JsonElement element : server.data().areas.get("meets").getAsJsonObject(team).getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("meetId").getAsInt() == meetId && entry.get("memberId").getAsInt() == memberId) return entry;
        }
        throw new AssertionError("no entry of " + memberId + " in meet " + meetId);
    }

    /** A swimmer's Coach Approved opens the events approved for that swimmer in the meet. */
    @Test
    public void approvedEventsOfTheSwimmerAreShown() throws Exception {
        Fragment declare = openDeclare("Winter Invitational");
        memberRow(declare, "Sam").findViewById(com.elrafen.R.id.ltCoachApproved).performClick();
        settle(2000);
        Fragment approved = shownFragment(declare.getActivity());
        assertTrue("the approved events are shown, not " + approved, approved instanceof MeetEntriesSwimmerApprovedEventsFragment);
        String shown = shownTexts(approved.getView());
        assertTrue(shown, shown.contains("Sam Family") && shown.contains("#2") && shown.contains("50 BK") && shown.contains("approved"));
        assertFalse(shown, shown.contains("#1"));
    }

    /** A coach's entry management, Relays tab, a relay event opens the relay builder with the event's qualifying time and teams. */
    @Test
    public void relayBuilderShowsTheEventsTeams() throws Exception {
        String shown = relayBuilder(SWIM_TEAM_COACH, MEETS_MENU, "Winter Invitational", "Mixed 200 Free Relay");
        assertTrue(shown, shown.contains("2:20.00") && shown.contains("2:05.40") && shown.contains("2:12.80"));
    }

    /** The empty fourth leg of relay A, tapped, offers the meet's committed swimmers; the one picked is saved to the team on the server. */
    @Test
    public void relayBuilderFillsALegAndSavesTheTeam() throws Exception {
        Activity builder = openRelayBuilder(SWIM_TEAM_COACH, MEETS_MENU, "Winter Invitational", "Mixed 200 Free Relay");
        View root = builder.getWindow().getDecorView();
        clickRow(root, "Tap to add swimmer");
        settle(2000);
        DialogFragment picker = relayPicker(builder);
        String offered = shownTexts(picker.getView());
        assertTrue(offered, offered.contains("RELAY A - LEG 4") && offered.contains("Chen, Mia") && offered.contains("Family, Sam"));
        clickRow(picker.getView(), "Chen, Mia");
        picker.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1000);
        View save = root.findViewById(com.elrafen.R.id.btnSaveChanges);
        assertEquals(View.VISIBLE, root.findViewById(com.elrafen.R.id.ltSaveChanges).getVisibility());
        tap(save);
        settle(2000);
        JsonObject team = server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("relayTeams").get(0).getAsJsonObject();
        assertEquals("[51011,51012,51013,51014]", team.get("members").toString());
        assertNotNull(shownTexts(root), findText(root, "Mia", false));
    }

    /** A relay team's ALTERNATE header opens the picker in alternate mode; the swimmer ticked is saved on the server as the team's alternate (leg 5). */
    @Test
    public void relayBuilderAddsAnAlternate() throws Exception {
        Activity builder = openRelayBuilder(SWIM_TEAM_COACH, MEETS_MENU, "Winter Invitational", "Mixed 200 Free Relay");
        View root = builder.getWindow().getDecorView();
        View header = findText(root, "ALTERNATE");
        assertNotNull(shownTexts(root), header);
        while (header.findViewById(com.elrafen.R.id.btnAlterTeam) == null) header = (View) header.getParent();
        header.findViewById(com.elrafen.R.id.btnAlterTeam).performClick();
        settle(2000);
        DialogFragment picker = relayPicker(builder);
        String offered = shownTexts(picker.getView());
        assertTrue(offered, offered.contains("RELAY A - ALTERNATE") && offered.contains("Chen, Mia"));
        clickRow(picker.getView(), "Chen, Mia");
        picker.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1000);
        assertEquals(View.VISIBLE, root.findViewById(com.elrafen.R.id.ltSaveChanges).getVisibility());
        tap(root.findViewById(com.elrafen.R.id.btnSaveChanges));
        settle(2000);
        JsonObject team = server.data().areas.get("meets").getAsJsonObject("dolphins").getAsJsonArray("relayTeams").get(0).getAsJsonObject();
        assertEquals("[51011,51012,51013,0,51014]", team.get("members").toString());
    }

    /** In the swim school: the instructor's relay builder shows the school meet's relay teams. */
    @Test
    public void swimSchoolRelayBuilderShowsTheEventsTeams() throws Exception {
        String shown = relayBuilder(SWIM_SCHOOL_INSTRUCTOR, MEETS_MENU, "Summer Splash Relays", "Mixed 100 Free Relay");
        assertTrue(shown, shown.contains("1:50.00") && shown.contains("1:32.10") && shown.contains("1:41.60"));
    }

    /** The sign-up's View All Limits shows the meet's entry limits, by day and session. */
    @Test
    public void entryLimitsOfTheMeetAreShown() throws Exception {
        Fragment declare = openDeclare("Winter Invitational");
        declare.getView().findViewById(com.elrafen.R.id.btnViewAllLimits).performClick();
        settle(1500);
        Fragment limits = shownFragment(declare.getActivity());
        assertTrue("entry limits are shown, not " + limits, limits instanceof MeetEntriesEntryLimitsFragment);
        String shown = shownTexts(limits.getView());
        assertTrue(shown, shown.contains("Winter Invitational") && shown.contains("DAY. 2") && shown.contains("SESS. 1"));
        assertTrue(shown, shown.contains(limits.getString(com.elrafen.R.string.label_max_ind_event_entries_per_member)));
    }

    /** The sign-up's View All Events lists every event of the meet. */
    @Test
    public void allEventsOfTheMeetAreListed() throws Exception {
        Fragment declare = openDeclare("Winter Invitational");
        declare.getView().findViewById(com.elrafen.R.id.btnViewAllEvents).performClick();
        settle(1500);
        Fragment events = shownFragment(declare.getActivity());
        assertTrue("all events are shown, not " + events, events instanceof MeetEntriesAllMeetEventsFragment);
        String shown = shownTexts(events.getView());
        assertTrue(shown, shown.contains("Girls 100 Free") && shown.contains("Boys 50 Back"));
        assertFalse(shown, shown.contains("Girls 50 Free"));
    }

    /** Entry management's Events tab, an event opens the swimmers entered in it; a swimmer approved and saved keeps the approval on the server. */
    @Test
    public void eventEntryDetailApprovesASwimmer() throws Exception {
        Activity manage = openEntries(SWIM_TEAM_COACH, "Winter Invitational");
        ((ViewPager2) manage.findViewById(com.elrafen.R.id.viewPager)).setCurrentItem(1, false);
        settle(2000);
        clickRow(manage.getWindow().getDecorView(), "Girls 100 Free");
        Activity detail = started(manage);
        assertTrue("the event's swimmers open, not " + detail, detail instanceof MeetEntriesEventDetailSwimmersActivity);
        View root = detail.getWindow().getDecorView();
        String shown = shownTexts(root);
        assertTrue(shown, shown.contains("Family, Lily") && shown.contains("1:10.20"));
        assertFalse(shown, shown.contains("Family, Sam"));

        View row = findText(root, "Family, Lily");
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelect).performClick();
        settle(500);
        root.findViewById(com.elrafen.R.id.btnDeclareApprove).performClick();
        tap(root.findViewById(com.elrafen.R.id.btnSaveChanges));
        settle(2000);
        JsonObject entry = entry(9001, 51012);
        assertEquals("Approved", entry.getAsJsonObject("approvals").get("1").getAsString());
        assertEquals("1:10.20", entry.get("entryTime").getAsString());
    }

    /** The event's swimmers, one picked and its entry time adjusted in bulk by a second: the server keeps the later time. */
    @Test
    public void eventEntryDetailAdjustsEntryTimesInBulk() throws Exception {
        Activity manage = openEntries(SWIM_TEAM_COACH, "Winter Invitational");
        ((ViewPager2) manage.findViewById(com.elrafen.R.id.viewPager)).setCurrentItem(1, false);
        settle(2000);
        clickRow(manage.getWindow().getDecorView(), "Girls 100 Free");
        Activity detail = started(manage);
        View root = detail.getWindow().getDecorView();
        View row = findText(root, "Family, Lily");
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelect).performClick();
        settle(500);
        root.findViewById(com.elrafen.R.id.btnDeclareTimeAdjust).performClick();
        settle(1000);
        DialogFragment help = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(com.elrafen.ondeck.ui.dialogs.BulkEntryHelpDialog.class.getName());
        if (help != null) help.getDialog().findViewById(com.elrafen.R.id.btnGot).performClick();
        settle(2000);
        DialogFragment adjust = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog.class.getName());
        assertNotNull("the bulk adjust opens", adjust);
        View adjustView = adjust.getDialog().getWindow().getDecorView();
        assertNotNull(shownTexts(adjustView), adjustView.findViewById(com.elrafen.R.id.icnAdd));
        adjustView.findViewById(com.elrafen.R.id.icnAdd).performClick();
        adjustView.findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(2000);
        String messages = shownMessages();
        assertEquals(messages, "1:11.20", entry(9001, 51012).get("entryTime").getAsString());
        assertTrue(messages, messages.contains("Bulk Adjust Entry Time successfully!"));
    }

    /** The messages of the dialogs shown so far (a later progress dialog may cover the app's message). */
    private static String shownMessages() {
        StringBuilder messages = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) messages.append(message.getText()).append('\n');
        }
        return messages.toString();
    }

    /** A swimmer in entry management opens the swimmer's meet schedule; an event unapproved and saved is kept on the server. */
    @Test
    public void swimmerScheduleUnapprovesAnEvent() throws Exception {
        Activity manage = openEntries(SWIM_TEAM_COACH, "Winter Invitational");
        View name = findText(manage.getWindow().getDecorView(), "Family, Sam");
        assertNotNull(shownTexts(manage.getWindow().getDecorView()), name);
        while (!(name instanceof com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView)) name = (View) name.getParent();
        tap(name);
        Activity schedule = started(manage);
        View root = schedule.getWindow().getDecorView();
        String shown = shownTexts(root);
        assertTrue(shown, shown.contains("Sam") && shown.contains("50 BK") && shown.contains("38.50"));

        View row = findText(root, "50 BK");
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelect).performClick();
        settle(500);
        root.findViewById(com.elrafen.R.id.btnUnapprove).performClick();
        tap(root.findViewById(com.elrafen.R.id.btnSaveChanges));
        settle(2000);
        assertEquals("Rejected", entry(9001, 51011).getAsJsonObject("approvals").get("2").getAsString());
    }

    /** A meet list's search box that was taken off the screen and put back (a page turned away and back) still reports what is typed. */
    @Test
    public void searchBoxPutBackOnScreenStillReportsTheQuery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.elrafen.ondeck.ui.widgets.ODSearchView search = new com.elrafen.ondeck.ui.widgets.ODSearchView(activity);
        String[] reported = {null};
        search.setOnQueryTextListener(query -> reported[0] = query);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(search);
        content.removeView(search);
        content.addView(search);
        search.setText("Relay");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Relay", reported[0]);
    }

    /** An event's swimmers screen, which its activity takes back after a turn, can be re-created by the framework through its no-argument constructor. */
    @Test
    public void eventSwimmersScreenCanBeRecreated() {
        Fragment recreated = new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(),
                com.elrafen.ondeck.ui.fragments.MeetEntriesEventDetailSwimmersFragment.class.getName());
        // the screen listens on the app's event bus from its constructor until destroyed
        org.greenrobot.eventbus.EventBus.getDefault().unregister(recreated);
        assertTrue(recreated instanceof com.elrafen.ondeck.ui.fragments.MeetEntriesEventDetailSwimmersFragment);
    }

    /** The swimmer schedule's display settings dialog can be re-created by the framework (after a turn or a restored process) through its no-argument constructor. */
    @Test
    public void swimmerMeetsDisplaySettingsCanBeRecreated() {
        Fragment shown = new com.elrafen.ondeck.ui.dialogs.SwimmerMeetsDisplaySettingsDialog(true);
        Fragment recreated = new androidx.fragment.app.FragmentFactory().instantiate(getClass().getClassLoader(), shown.getClass().getName());
        assertTrue(recreated instanceof com.elrafen.ondeck.ui.dialogs.SwimmerMeetsDisplaySettingsDialog);
    }

    /** A parent's meet row offers Declare; tapping it opens the sign-up for that meet. */
    @Test
    public void parentDeclaresFromTheMeetsList() throws Exception {
        Activity main = open(signInAsParent(), MEETS_MENU);
        settle(1500);
        View row = findText(shownFragment(main).getView(), "Winter Invitational");
        while (row.findViewById(com.elrafen.R.id.ltButtons) == null) row = (View) row.getParent();
        View buttons = row.findViewById(com.elrafen.R.id.ltButtons);
        assertNotNull(shownTexts(buttons), findText(buttons, "Declare"));
        findText(buttons, "Declare").performClick();
        settle(2000);
        Fragment shown = shownFragment(main);
        assertTrue("the sign-up is shown, not " + shown, shown instanceof MeetEntriesDeclareFragment);
        String texts = shownTexts(shown.getView());
        assertTrue(texts, texts.contains("Aquatic Center, Orlando FL") && texts.contains("Lily"));
    }

    /** A coach's meet row offers Manage Jobs; tapping it loads the team's job events and opens the meet's own event (same id) with its jobs. */
    @Test
    public void meetRowsJobsButtonOpensTheJobManager() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        View row = findText(shownFragment(main).getView(), "Winter Invitational");
        while (row.findViewById(com.elrafen.R.id.ltButtons) == null) row = (View) row.getParent();
        View buttons = row.findViewById(com.elrafen.R.id.ltButtons);
        TextView jobs = findText(buttons, "Manage Jobs");
        assertNotNull(shownTexts(buttons), jobs);
        jobs.performClick();
        settle(3000);
        Fragment shown = shownFragment(main);
        assertTrue("the meet's event detail is shown, not " + shown, shown instanceof EventDetailFragment);
        assertEquals("Winter Invitational", ((TextView) shown.getView().findViewById(com.elrafen.R.id.txtEventName)).getText().toString());
        ListView list = shown.getView().findViewById(com.elrafen.R.id.lstJobs);
        StringBuilder jobNames = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) jobNames.append(shownTexts(list.getAdapter().getView(i, null, list))).append("| ");
        assertTrue(jobNames.toString(), jobNames.indexOf("Timer") >= 0 && jobNames.indexOf("Concessions") >= 0);
    }

    /** A SuperUser's long press on the meets list picks meets; Remove, confirmed, deletes the picked meet on the server and from the list. */
    @Test
    public void superUserRemovesAMeet() throws Exception {
        for (TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        server.setInvoicesPaid("dolphins");
        Activity main = open(signIn(SWIM_TEAM_COACH), MEETS_MENU);
        settle(1500);
        View list = shownFragment(main).getView();
        View row = findText(list, "Spring Dual Meet");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        settle(500);
        row = findText(list, "Spring Dual Meet");
        while (row.findViewById(com.elrafen.R.id.chkSelectItem) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelectItem).performClick();
        settle(500);
        View remove = list.findViewById(com.elrafen.R.id.btnRemove);
        assertNotNull("Remove shows its word", findText(remove, "Remove"));
        remove.performClick();
        settle(500);
        confirm();
        settle(2000);
        String meets = server.data().areas.get("meets").getAsJsonObject("dolphins").get("meets").toString();
        assertFalse(meets, meets.contains("Spring Dual Meet"));
        assertTrue(meets, meets.contains("Winter Invitational"));
        String shown = shownTexts(shownFragment(main).getView());
        assertFalse(shown, shown.contains("Spring Dual Meet"));
        assertTrue(shown, shown.contains("Winter Invitational"));
    }

    /** The parent signs a swimmer up: Yes, an event of the meet checked, Save; the server holds the swimmer committed to that event, waiting for approval. */
    @Test
    public void parentSignsASwimmerUpForAChosenEvent() throws Exception {
        Fragment declare = openDeclare("Spring Dual Meet");
        memberRow(declare, "Lily").performClick();
        settle(2000);
        View view = shownFragment(declare.getActivity()).getView();
        view.findViewById(com.elrafen.R.id.lblYes).performClick();
        settle(1000);
        clickRow(view, "D.1");
        settle(1000);
        String shown = shownTexts(view);
        assertTrue(shown, shown.contains("50 FR") && shown.contains("50 FL"));
        View row = findText(view, "50 FR");
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(com.elrafen.R.id.chkSelect).performClick();
        tap(view.findViewById(com.elrafen.R.id.btnSaveChanges));
        settle(2000);
        assertEquals("Member Commit Saved", dialogMessage());
        JsonObject entry = entry(9002, 51012);
        assertEquals("committed", entry.get("committedStatus").getAsString());
        assertEquals("[\"1\"]", entry.get("eventNumbers").toString());
        assertEquals("Pending", entry.getAsJsonObject("approvals").get("1").getAsString());
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a confirmation is shown: " + dialog, dialog instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Signs in, opens the meet's detail from the meets list and its Entries (entry management). */
    private Activity openEntries(String[] user, String meet) throws Exception {
        Activity main = open(signIn(user), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), meet);
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries).performClick();
        return started(main);
    }

    /** The relay builder's swimmer picker (RelaySelectSwimmersFragment) shown over it. */
    private static DialogFragment relayPicker(Activity builder) {
        DialogFragment picker = null;
        for (Fragment each : ((FragmentActivity) builder).getSupportFragmentManager().getFragments()) {
            if (each instanceof RelaySelectSwimmersFragment) picker = (DialogFragment) each;
        }
        assertNotNull("the swimmer picker is shown", picker);
        return picker;
    }

    /** Opens the meet's entry management from its detail, the Relays tab's event, and returns the relay builder's texts. */
    private String relayBuilder(String[] user, String menu, String meet, String event) throws Exception {
        return shownTexts(openRelayBuilder(user, menu, meet, event).getWindow().getDecorView());
    }

    /** The relay builder of the meet's event, from the meet's entry management (Relays tab). */
    private Activity openRelayBuilder(String[] user, String menu, String meet, String event) throws Exception {
        Activity main = open(signIn(user), menu);
        settle(1500);
        clickRow(shownFragment(main).getView(), meet);
        settle(1500);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnEntries).performClick();
        Activity manage = started(main);
        ((ViewPager2) manage.findViewById(com.elrafen.R.id.viewPager)).setCurrentItem(2, false);
        settle(2000);
        clickRow(manage.getWindow().getDecorView(), event);
        Activity builder = started(manage);
        assertTrue("the relay builder is shown, not " + builder, builder instanceof MeetEntriesRelayEventTeamsActivity);
        String shown = shownTexts(builder.getWindow().getDecorView());
        assertTrue(shown, shown.contains(event));
        return builder;
    }

    /** The row of the family's swimmer whose name holds the given text, in the sign-up's member list. */
    private static View memberRow(Fragment declare, String name) {
        ViewGroup rows = declare.getView().findViewById(com.elrafen.R.id.ltAccountMembers);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), name, false) != null) return rows.getChildAt(i);
        }
        throw new AssertionError("no row for " + name + ": " + shownTexts(rows));
    }

    /** Signs in as the parent (Dolphins picked), opens the meet's detail and taps Declare. */
    private Fragment openDeclare(String meet) throws Exception {
        Activity main = open(signInAsParent(), MEETS_MENU);
        settle(1500);
        clickRow(shownFragment(main).getView(), meet);
        settle(1500);
        View declare = shownFragment(main).getView().findViewById(com.elrafen.R.id.btnDeclare);
        assertEquals(View.VISIBLE, declare.getVisibility());
        declare.performClick();
        settle(2000);
        Fragment shown = shownFragment(main);
        assertTrue("the sign-up is shown, not " + shown, shown instanceof MeetEntriesDeclareFragment);
        return shown;
    }

    /** The parent's password opens two teams: the app asks which, and the Dolphins are picked. */
    private Activity signInAsParent() throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(com.elrafen.R.id.txtEmail)).setText("parent@family.test");
        ((TextView) login.findViewById(com.elrafen.R.id.txtPassword)).setText("family-pass");
        login.findViewById(com.elrafen.R.id.btnLogIn).performClick();
        settle(3000);
        Fragment pick = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertNotNull("the team pick is shown", pick);
        clickRow(pick.getView() != null ? pick.getView() : ((DialogFragment) pick).getDialog().getWindow().getDecorView(), "Dolphins Swim Club");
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
