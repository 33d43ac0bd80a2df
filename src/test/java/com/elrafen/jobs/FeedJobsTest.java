package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import com.elrafen.R;
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the team feed, news, messages and reviews (issue 16). */
public class FeedJobsTest extends AppTest {

    /** Job 29: News lists the team's current items (the first as the headline); archiving the selected headline reaches the server. */
    @Test
    public void newsListAndArchive() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "News");
        settle(1000);
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("Spring recital tickets", text(main, R.id.txtBreakingNewsTitle));
        ListView list = main.findViewById(R.id.lstNews);
        assertEquals("New ballet class", text(row(list, 0), R.id.txtName));

        // select the headline and archive it
        main.findViewById(R.id.chkSelect).performClick();
        main.findViewById(R.id.btnArchive).performClick();
        settle(1000);
        assertTrue(news("stardance", 1).get("isArchived").getAsBoolean());
        assertEquals("New ballet class", text(main, R.id.txtBreakingNewsTitle));
    }

    /** Job 29: deleting a news item from its row (confirmed) removes it on the server and from the list. */
    @Test
    public void deleteNews() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "News");
        settle(1000);
        ListView list = main.findViewById(R.id.lstNews);
        assertEquals("New ballet class", text(row(list, 0), R.id.txtName));
        row(list, 0).findViewById(R.id.btnRemove).performClick();
        settle(300);
        confirm();
        settle(1000);
        assertNull(news("stardance", 2));
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    /** Job 30: editing a news item from its row saves the new title; an empty title shows the app's message and sends nothing. */
    @Test
    public void editNews() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "News");
        settle(1000);
        ListView list = main.findViewById(R.id.lstNews);
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        settle(1000);
        assertTrue(shownFragment(main) instanceof AddEditNewsFragment);
        TextView title = main.findViewById(R.id.txtNewsTitle);
        assertEquals("Pool closed on Monday", title.getText().toString());

        title.setText("");
        main.findViewById(R.id.btnSave).performClick();
        settle(500);
        assertEquals(main.getString(R.string.message_news_title_required), dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        title.setText("Pool closed on Monday and Tuesday");
        main.findViewById(R.id.btnSave).performClick();
        settle(4000);
        assertEquals("Pool closed on Monday and Tuesday", news("dolphins", 2).get("title").getAsString());
        assertEquals("Maintenance: no practice on Monday.", news("dolphins", 2).get("content").getAsString());
    }

    /** Job 8: the swim team's feed (its "Team Feeds" entry) lists the team's posts, newest first. */
    @Test
    public void teamFeedBrowse() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        settle(2000);
        assertTrue(shownFragment(main) instanceof TeamFeedsFragment);
        List<TeamFeedItem> items = ((TeamFeedListView) main.findViewById(R.id.teamFeedListView)).getItems();
        assertEquals(3, items.size());
        assertEquals("Great practice today! Everyone swam a best time.", items.get(0).getDescription());
        assertEquals("Reminder: bring both caps to Saturday's meet.", items.get(1).getDescription());
    }

    /** Job 61: USAS Safe Sport asks before leaving the app, then hands the team's Safe Sport address to the browser. */
    @Test
    public void safeSportOpensTheBrowser() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        settle(1000);
        open(main, "USAS Safe Sport");
        confirm();
        settle(300);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(area("dolphins").get("safeSportUrl").getAsString(), browser.getDataString());
    }

    // helpers

    private JsonObject news(String team, int id) {
        for (JsonElement item : area(team).getAsJsonArray("news")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    private JsonObject area(String team) {
        return server.data().areas.get("feed").getAsJsonObject(team);
    }

    /** The list's row at that position (below its header views), as its adapter makes it. */
    private static View row(ListView list, int position) {
        Adapter adapter = list.getAdapter();
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the dialog shown last (a platform or the app's own dialog). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        for (String id : new String[] {"message", "txtContent", "txtMessage"}) {
            int resId = dialog.getContext().getResources().getIdentifier(id, "id", id.equals("message") ? "android" : dialog.getContext().getPackageName());
            View view = resId == 0 ? null : dialog.findViewById(resId);
            if (view instanceof TextView && view.isShown()) return ((TextView) view).getText().toString();
        }
        throw new AssertionError("the dialog shows no message");
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertFalse(dialog instanceof android.app.AlertDialog && ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) == null);
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.btnOK).performClick();
        }
    }
}
