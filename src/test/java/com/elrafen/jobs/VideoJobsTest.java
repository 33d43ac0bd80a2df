package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.elrafen.core.ui.common.record.VideoProducerHelper;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.service.MainsetWorkerIntentService;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.VideoProducerCameraActivity;
import com.elrafen.tools.AppTest;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The video jobs of the swim team's coach, against the stand-in server's videos.json. */
@Config(qualifiers = "w400dp-h1200dp")
public class VideoJobsTest extends AppTest {

    /** The video library: the team's videos, and playing one through the player stand-in. */
    @Test
    public void libraryListsTheTeamsVideosAndPlaysOne() throws Exception {
        Activity shown = openProducer();
        View content = shown.findViewById(android.R.id.content);
        clickRow(content, "Library");
        settle(1000);
        clickRow(content, "General");
        settle(3000);
        assertTrue(shownFragment(shown) instanceof VideoLibraryFragment);
        assertNotNull("the team's videos are listed", scrollToText(content, "Sam 50 Free start"));
        assertNotNull(scrollToText(content, "Team cheer at the pool"));

        View play = content.findViewById(com.elrafen.core.R.id.video_play);
        play.performClick();
        settle(2000);
        assertTrue("the player stand-in plays the row's video", playing());
    }

    /** A library video opened in the editor, retitled and saved through the batch save. */
    @Test
    public void editorRetitlesALibraryVideo() throws Exception {
        Activity shown = openProducer();
        View content = shown.findViewById(android.R.id.content);
        clickRow(content, "Library");
        settle(1000);
        clickRow(content, "General");
        settle(3000);
        scrollToText(content, "Team cheer at the pool");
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

    /**
     * The coach records a general clip through the camera stand-in and
     * uploads it from the editor through the media host stand-in; the server then holds the new
     * video with the host's media id.
     */
    @Test
    @Config(shadows = VideoJobsTest.RecorderStandIn.class)
    public void recordsAClipAndUploadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the device's back camera: 720p and VGA outputs, its sensor turned as a phone's is
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        Activity main = openProducer();
        clickRow(main.findViewById(android.R.id.content), "Record");
        settle(1000);
        clickRow(main.findViewById(android.R.id.content), "General");
        settle(1000);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the camera opens", started);
        Activity camera = Robolectric.buildActivity(VideoProducerCameraActivity.class, started).setup().get();
        settle(1000);
        // the preview surface comes up, as the device's does once the view is on screen
        TextureView preview = camera.findViewById(com.elrafen.core.R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        settle(2000);
        System.out.println("PREVIEW " + shownTexts(camera.findViewById(android.R.id.content)));
        View record = camera.findViewById(com.elrafen.core.R.id.recordButton);
        record.performClick();
        settle(2500);
        System.out.println("RECORDING " + shownTexts(camera.findViewById(android.R.id.content)));
        record.performClick();
        settle(2000);
        System.out.println("CAMERA " + shownTexts(camera.findViewById(android.R.id.content)));
        shadowOf(camera).clickMenuItem(com.elrafen.core.R.id.action_menu_done);
        settle(3000);

        View editor = dialogShowing("Edit Video");
        System.out.println("EDITOR " + shownTexts(editor));
        editor.findViewById(com.elrafen.core.R.id.btnUpload).performClick();
        settle(2000);
        Intent upload;
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (upload != null && !MediaManager.MAINSET_UPLOAD_VIDEO.equals(upload.getAction()));
        assertNotNull("the upload service is started", upload);
        Robolectric.buildIntentService(MainsetWorkerIntentService.class, upload).create().handleIntent();
        settle(5000);

        JsonObject uploaded = null;
        for (JsonElement each : server.data().areas.get("videos").getAsJsonObject("dolphins").getAsJsonArray("videos")) {
            if (each.getAsJsonObject().has("wistia_id") && each.getAsJsonObject().get("wistia_id").getAsString().startsWith("up")) {
                uploaded = each.getAsJsonObject();
            }
        }
        System.out.println("UPLOADED " + uploaded);
        assertNotNull("the uploaded clip is a new video of the team", uploaded);
        assertTrue("the clip's title from the editor", uploaded.get("title").getAsString().startsWith("Video "));
    }

    /**
     * A library video's swimmers tagged in the producer's editor: the members' picker lists
     * the team's active members; the one picked is saved on the video.
     */
    @Test
    public void editorTagsAVideosSwimmer() throws Exception {
        Activity shown = openProducer();
        View content = shown.findViewById(android.R.id.content);
        clickRow(content, "Library");
        settle(1000);
        clickRow(content, "General");
        settle(3000);
        scrollToText(content, "Team cheer at the pool");
        clickRow(content, "Team cheer at the pool");
        settle(3000);

        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup tags = editor.findViewById(com.elrafen.core.R.id.membersTagView);
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        PracticesJobsTest.pickMembers(shown, "Rivera, Ben");
        assertNotNull("the editor shows the tagged swimmer", findText(tags, "Ben", false));
        editor.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle(3000);
        assertEquals("[51022]", video(9005).get("swimmerIds").toString());
    }

    /** A swim meet clip saved for its event is linked to that event, not to a class of the same id. */
    @Test
    public void meetClipIsNotLinkedToAClass() throws Exception {
        BaseVideo clip = new BaseVideo();
        clip.setLocalVideoFilePath("/sdcard/meet-clip.mp4");
        VideoProducerHelper.Companion.saveVideos(Collections.singletonList(clip), VideoType.Swimmeets, new int[] {3001}, null, null);
        assertEquals(3001, clip.getSwimmeetId().intValue());
        assertEquals(0, clip.getClassId());
    }

    /** The camera stand-in: a recording hands back the small clip the run supplies (src/test/resources/video/clip.mp4). */
    @Implements(MediaRecorder.class)
    public static class RecorderStandIn extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (InputStream clip = VideoJobsTest.class.getResourceAsStream("/video/clip.mp4")) {
                Files.copy(clip, Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // what a device's media reader finds in the clip (Robolectric's reads no file)
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "90");
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
    }

    /** The window of the shown dialog that shows the text (waiting up to 10 s for it to load). */
    private static View dialogShowing(String text) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        for (int wait = 0; wait < 20; wait++) {
            settle(500);
            shown.setLength(0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                View window = dialog.getWindow().getDecorView();
                if (findText(window, text) != null) return window;
                shown.append(shownTexts(window)).append("--\n");
            }
        }
        throw new AssertionError("no dialog shows " + text + ":\n" + shown);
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
