package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.tools.AppTest;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video jobs of the swim team's coach, against the stand-in server's videos.json. */
@Config(qualifiers = "w400dp-h1200dp")
public class VideoJobsTest extends AppTest {

    /** Job 42: the video library: the team's videos, and playing one through the player stand-in. */
    @Test
    public void libraryListsTheTeamsVideosAndPlaysOne() throws Exception {
        Activity shown = openProducer();
        View content = shown.findViewById(android.R.id.content);
        clickRow(content, "Library");
        settle(1000);
        clickRow(content, "General");
        settle(3000);
        assertTrue(shownFragment(shown) instanceof VideoLibraryFragment);
        assertNotNull("the team's videos are listed", findText(content, "Sam 50 Free start"));
        assertNotNull(findText(content, "Team cheer at the pool"));

        View play = content.findViewById(com.elrafen.core.R.id.video_play);
        play.performClick();
        settle(2000);
        assertTrue("the player stand-in plays the row's video", playing());
    }

    /** Job 44: a library video opened in the editor, retitled and saved through the batch save. */
    @Test
    public void editorRetitlesALibraryVideo() throws Exception {
        Activity shown = openProducer();
        View content = shown.findViewById(android.R.id.content);
        clickRow(content, "Library");
        settle(1000);
        clickRow(content, "General");
        settle(3000);
        clickRow(content, "Team cheer at the pool");
        settle(3000);

        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText title = editor.findViewById(com.elrafen.core.R.id.video_title);
        assertEquals("the editor shows the row's video", "Team cheer at the pool", title.getText().toString());
        title.setText("Team cheer on finals night");
        editor.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle(3000);

        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Team cheer on finals night", video(9005).get("title").getAsString());
    }

    /** The server's stored video of the dolphins with this id. */
    private JsonObject video(int id) {
        for (JsonElement each : server.data().areas.get("videos").getAsJsonObject("dolphins").getAsJsonArray("videos")) {
            if (each.getAsJsonObject().get("id").getAsInt() == id) return each.getAsJsonObject();
        }
        return null;
    }

    /** Signs the coach in and opens the producer from the side menu. */
    private Activity openProducer() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        // the entry reads "Video Producer" once the coach's main-set data has loaded, "Videos" when the menu was built before
        Activity shown;
        try {
            shown = open(main, "Video Producer");
        } catch (AssertionError builtBeforeTheCoachLoaded) {
            shown = open(main, "Videos");
        }
        settle(3000);
        return shown;
    }

    /** Whether a showing dialog holds a video view whose player plays. */
    private static boolean playing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            SimpleExoPlayerView view = PracticesJobsTest.firstOf(dialog.getWindow().getDecorView(), SimpleExoPlayerView.class);
            if (view != null && view.getPlayer() != null && view.getPlayer().getPlayWhenReady()) return true;
        }
        return false;
    }
}
