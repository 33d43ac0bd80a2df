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
import com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the team feed, news, messages and reviews (issue 16). */
public class FeedJobsTest extends AppTest {

    /** Job 29: News lists the team's current items (the first as the headline) and its archive; archive and delete reach the server. */
    @Test
    public void newsListArchiveAndDelete() throws Exception {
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

        // the archive tab holds it and the expired item; delete the expired one from its row
        main.findViewById(R.id.btnArchiveNews).performClick();
        settle(500);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View expired = null;
        for (int i = 0; i < 2; i++) {
            if ("Summer camp recap".equals(text(row(list, i), R.id.txtName))) expired = row(list, i);
        }
        assertNotNull("the expired item is in the archive", expired);
        expired.findViewById(R.id.btnRemove).performClick();
        settle(300);
        confirm();
        settle(1000);
        assertNull(news("stardance", 3));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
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

    /** Job 8: the swim team's Social Feeds lists the team's posts, newest first; pinning one from its row reaches the server. */
    @Test
    public void teamFeedBrowseAndPin() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Social Feeds");
        settle(2000);
        assertTrue(shownFragment(main) instanceof TeamFeedsFragment);
        TeamFeedListView list = main.findViewById(R.id.teamFeedListView);
        List<TeamFeedItem> items = list.getItems();
        assertEquals(3, items.size());
        assertEquals("Great practice today! Everyone swam a best time.", items.get(0).getDescription());
        assertEquals("Reminder: bring both caps to Saturday's meet.", items.get(1).getDescription());

        TeamFeedItemView second = (TeamFeedItemView) list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.getToolbar().getMenu().performIdentifierAction(R.id.action_menu_pin, 0));
        settle(1000);
        assertTrue(post("dolphins", 2).get("isPinned").getAsBoolean());
        assertTrue(items.get(1).isPinned());
    }

    /** Job 9: "create a post" from the feed: Post stays off while the post is empty; the text posted reaches the server and tops the feed. */
    @Test
    public void createPost() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Social Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1000);
        assertTrue(shownFragment(main) instanceof EditTeamFeedFragment);
        assertFalse("an empty post can't be posted", shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_save).isEnabled());

        ((TextView) main.findViewById(R.id.tfDescriptionEditText)).setText("Recital photos are up!");
        settle(300);
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_save).isEnabled());
        shadowOf(main).clickMenuItem(R.id.action_menu_save);
        settle(2000);
        JsonObject created = post("stardance", 4);
        assertNotNull("the post is on the server", created);
        assertEquals("Recital photos are up!", created.get("description").getAsString());
        assertEquals(6001, created.getAsJsonObject("postedBy").get("id").getAsInt());
    }

    /** Job 10: tapping a post opens it with its text and photo; deleting it (confirmed) removes it on the server and from the feed. */
    @Test
    public void viewAndDeletePost() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Social Feeds");
        settle(2000);
        TeamFeedListView list = main.findViewById(R.id.teamFeedListView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(1000);
        assertTrue(shownFragment(main) instanceof TeamFeedItemFragment);
        assertEquals("Costume fitting went great, thank you parents!", text(main, R.id.tfListItemDescription));
        assertEquals("Olga Star", text(main, R.id.tfListItemTitle));

        shadowOf(main).clickMenuItem(R.id.action_menu_delete);
        settle(300);
        confirm();
        settle(1500);
        assertNull(post("stardance", 1));
        assertEquals(2, list.getItems().size());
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

    private JsonObject post(String team, int id) {
        for (JsonElement item : area(team).getAsJsonArray("posts")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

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
