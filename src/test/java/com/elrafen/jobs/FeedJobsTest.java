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
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.R;
import com.elrafen.core.ui.common.message.SendMessageActivity;
import com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.fragments.TeamFeedsFragment;
import com.elrafen.ondeck.ui.views.CoverFlow;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.activities.RichTextEditor;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.tools.AppTest;
import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the team feed, news, messages and reviews. */
public class FeedJobsTest extends AppTest {

    /** News lists the team's current items (the first as the headline, its short text as a person reads it); archiving the selected headline reaches the server. */
    @Test
    public void newsListAndArchive() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "News");
        settle(1000);
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("Spring recital tickets", text(main, R.id.txtBreakingNewsTitle));
        assertEquals("Tickets go on sale next week.", text(main, R.id.txtShortContent));
        ListView list = main.findViewById(R.id.lstNews);
        assertEquals("New ballet class", text(row(list, 0), R.id.txtName));

        // select the headline and archive it
        main.findViewById(R.id.chkSelect).performClick();
        main.findViewById(R.id.btnArchive).performClick();
        settle(1000);
        assertTrue(news("stardance", 1).get("isArchived").getAsBoolean());
        assertEquals("New ballet class", text(main, R.id.txtBreakingNewsTitle));
    }

    /** Deleting a news item from its row (confirmed) removes it on the server and from the list. */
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

    /** Editing a news item from its row saves the new title and a stock photo as its image; an empty title shows the app's message and sends nothing. */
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
        // the main photo, picked from the stock photos
        clickable(main.findViewById(R.id.ltMainPhoto)).performClick();
        settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStocks).performClick();
        settle(1000);
        CoverFlow stock = (CoverFlow) shownView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CoverFlow.class);
        assertEquals(10, stock.getChildCount());
        stock.performItemClick(stock.getChildAt(2), 2, 2); // the one the carousel starts on
        settle(500);
        main.findViewById(R.id.btnSave).performClick();
        settle(4000);
        assertEquals("Pool closed on Monday and Tuesday", news("dolphins", 2).get("title").getAsString());
        assertEquals("Maintenance: no practice on Monday.", news("dolphins", 2).get("content").getAsString());
        assertEquals("[\"rest/news/2/images/1\"]", news("dolphins", 2).get("imageRestURIs").toString());
    }

    /**
     * News' add button opens an empty news editor; without content Save shows the app's message
     * and sends nothing; the text typed in the rich text editor comes back, and Save creates the item on
     * the server, which the News list then shows.
     */
    @Test
    public void addNews() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "News");
        settle(1000);
        clickable(main.findViewById(R.id.btnAddNews)).performClick();
        settle(1000);
        assertTrue(shownFragment(main) instanceof AddEditNewsFragment);
        ((TextView) main.findViewById(R.id.txtNewsTitle)).setText("Swim-a-thon on Sunday");
        main.findViewById(R.id.btnSave).performClick();
        settle(500);
        assertEquals(main.getString(R.string.message_news_content_required), dialogText());
        assertEquals(3, area("dolphins").getAsJsonArray("news").size());
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.btnRichTextEdit).performClick();
        settle(500);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RichTextEditor.class.getName(), started.getComponent().getClassName());
        // the editor covers the main screen, which stops, and starts again when the editor finishes
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        org.robolectric.android.controller.ActivityController<RichTextEditor> editing = Robolectric.buildActivity(RichTextEditor.class, started).setup();
        Activity editor = editing.get();
        ((TextView) editor.findViewById(R.id.contentEditor)).setText("Bring your pledge sheets.");
        shadowOf(editor).clickMenuItem(1); // Done
        assertTrue(editor.isFinishing());
        editing.pause();
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        shadowOf(main).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        instrumentation.callActivityOnResume(main);
        editing.stop().destroy();
        settle(500);
        main.findViewById(R.id.btnSave).performClick();
        settle(3000);
        JsonObject created = news("dolphins", 4);
        assertNotNull(created);
        assertEquals("Swim-a-thon on Sunday", created.get("title").getAsString());
        assertTrue(created.get("content").getAsString(), created.get("content").getAsString().contains("Bring your pledge sheets."));
        confirm();
        settle(2000);
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertNotNull(shownTexts(shownFragment(main).getView()), findText(shownFragment(main).getView(), "Swim-a-thon on Sunday"));
    }

    /**
     * In the swim school: its News entry (the same NewsFragment and news editor as the
     * sports team's and the swim team's) shows the school's items, the newest as the headline.
     */
    @Test
    public void swimSchoolNewsShowsItsItems() throws Exception {
        Activity main = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "News");
        settle(1000);
        assertTrue(shownFragment(main) instanceof NewsFragment);
        assertEquals("Holiday schedule", text(main, R.id.txtBreakingNewsTitle));
        assertEquals("Level tests this month", text(row(main.findViewById(R.id.lstNews), 0), R.id.txtName));
    }

    /** The swim team's feed (its "Team Feeds" entry) lists the team's posts, newest first. */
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

    /** A post pinned from its view is pinned on the server; the feed's pinned filter then lists it beside the post pinned before. */
    @Test
    public void pinAPost() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Great practice today! Everyone swam a best time.");
        settle(1000);
        assertTrue(shownFragment(main) instanceof TeamFeedItemFragment);
        shadowOf(main).clickMenuItem(R.id.action_menu_pin);
        settle(1500);
        assertTrue(post("dolphins", 1).get("isPinned").getAsBoolean());

        main.onBackPressed();
        settle(1500);
        assertTrue(shownFragment(main) instanceof TeamFeedsFragment);
        shadowOf(main).clickMenuItem(R.id.action_menu_pin);
        settle(2000);
        List<String> pinned = new java.util.ArrayList<>();
        for (TeamFeedItem item : ((TeamFeedListView) main.findViewById(R.id.teamFeedListView)).getItems()) pinned.add(item.getDescription());
        assertEquals(pinned.toString(), 2, pinned.size());
        assertTrue(pinned.toString(), pinned.contains("Great practice today! Everyone swam a best time.") && pinned.contains("Welcome to the new season!"));
    }

    /** A post's row opens the post (author, text); deleting it, confirmed, removes it on the server and from the feed. */
    @Test
    public void viewAndDeletePost() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Team Feeds");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Great practice today! Everyone swam a best time.");
        settle(1000);
        assertTrue(shownFragment(main) instanceof TeamFeedItemFragment);
        View post = shownFragment(main).getView();
        assertNotNull(shownTexts(post), findText(post, "Dana Coach"));
        assertNotNull(findText(post, "Great practice today! Everyone swam a best time."));

        shadowOf(main).clickMenuItem(R.id.action_menu_delete);
        settle(300);
        confirm();
        settle(1500);
        assertNull(post("dolphins", 1));
        assertTrue(shownFragment(main) instanceof TeamFeedsFragment);
        List<TeamFeedItem> items = ((TeamFeedListView) main.findViewById(R.id.teamFeedListView)).getItems();
        assertEquals(2, items.size());
        assertEquals("Reminder: bring both caps to Saturday's meet.", items.get(0).getDescription());
    }

    /**
     * In the swim school: its Social Feeds entry (the sports team's menu item and the
     * same feed, post and editor classes) lists the school's posts, newest first.
     */
    @Test
    public void swimSchoolFeedShowsItsPosts() throws Exception {
        Activity main = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Social Feeds");
        settle(2000);
        assertTrue(shownFragment(main) instanceof TeamFeedsFragment);
        List<TeamFeedItem> items = ((TeamFeedListView) main.findViewById(R.id.teamFeedListView)).getItems();
        assertEquals(3, items.size());
        assertEquals("Three swimmers moved up a level this week!", items.get(0).getDescription());
        assertEquals("Please walk on the pool deck.", items.get(1).getDescription());
    }

    /** The feed's create box opens the editor; Post stays off while the post is empty, then a text post reaches the server and tops the feed. */
    @Test
    public void createPost() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Social Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1500);
        assertTrue(shownFragment(main) instanceof EditTeamFeedFragment);
        MenuItem post = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_menu_save);
        assertFalse(post.isEnabled());

        ((TextView) main.findViewById(R.id.tfDescriptionEditText)).setText("Open house on Saturday!");
        assertTrue(post.isEnabled());
        shadowOf(main).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonObject created = post("stardance", 4);
        assertNotNull(created);
        assertEquals("Open house on Saturday!", created.get("description").getAsString());
        main.onBackPressed();
        settle(1500);
        assertEquals("Open house on Saturday!", ((TeamFeedListView) main.findViewById(R.id.teamFeedListView)).getItems().get(0).getDescription());
    }

    /**
     * A post with a photo: the editor's Photo action opens the gallery, whose camera button starts the
     * camera (a stand-in activity that writes its picture where the app asks); the photo is uploaded
     * before the post, which the server keeps with that photo.
     */
    @Test
    public void createPostWithAPhoto() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.standin";
        camera.activityInfo.name = "camera.standin.Capture";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Social Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1500);
        assertTrue(shownFragment(main) instanceof EditTeamFeedFragment);
        View photo = actionView(main.getWindow().getDecorView(), R.string.photo);
        assertNotNull("the editor offers a photo", photo);
        photo.performClick();
        settle(1000);
        Fragment gallery = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MediaBrowseFragment.class.getName());
        assertNotNull("the gallery opens", gallery);
        android.view.Menu menu = ((Toolbar) gallery.getView().findViewById(R.id.toolbar)).getMenu();
        assertTrue("the gallery offers the camera", menu.findItem(R.id.media_capture).isVisible());
        menu.performIdentifierAction(R.id.media_capture, 0);
        settle(500);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertTrue("the camera is started", capture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        android.net.Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(output)) {
            javax.imageio.ImageIO.write(picture, "jpg", out);
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        settle(2500);

        ((TextView) main.findViewById(R.id.tfDescriptionEditText)).setText("Our new costumes");
        shadowOf(main).clickMenuItem(R.id.action_menu_save);
        settle(4000);
        JsonArray uploads = area("stardance").getAsJsonArray("uploads");
        assertNotNull("the photo is uploaded", uploads);
        assertTrue(uploads.get(0).getAsJsonObject().get("size").getAsInt() > 0);
        JsonObject created = post("stardance", 4);
        assertNotNull(created);
        JsonObject node = created.getAsJsonArray("nodes").get(0).getAsJsonObject();
        assertEquals(created.toString(), "photo", node.get("type").getAsString());
        assertEquals(uploads.get(0).getAsJsonObject().get("filename").getAsString(), node.get("value").getAsString());
    }

    /**
     * The post editor lists the social sources; Facebook, switched on, asks to connect and starts
     * the Facebook sign-in, whose result (a token of the Graph stand-in's user) the SDK hands the app; the
     * pages to pick come from Graph, the page picked is submitted to the team server, which keeps it, and
     * the row shows it; the row's settings disconnect it, and the server forgets the token.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void facebookSourceConnectsAPageAndDisconnects() throws Exception {
        android.content.pm.PackageInfo facebookApp = new android.content.pm.PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Social Feeds");
        settle(2000);
        main.findViewById(R.id.createPostView).performClick();
        settle(1500);
        View sources = main.findViewById(R.id.socialAccountListView);
        assertNotNull(shownTexts(sources), findText(sources, "Instagram"));
        ((android.widget.CompoundButton) sourceRow(sources, "Facebook").findViewById(R.id.socialSourceSwitch)).setChecked(true);
        settle(300);
        confirm();
        settle(500);

        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(com.facebook.FacebookActivity.class.getName(), signIn.getComponent().getClassName());
        Object request = signIn.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        java.lang.reflect.Method permissions = request.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        com.facebook.AccessToken token = new com.facebook.AccessToken("fb-token-olivia", com.facebook.FacebookSdk.getApplicationId(), "880001",
                (java.util.Collection<String>) permissions.invoke(request), null, null, com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        java.lang.reflect.Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), com.facebook.AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, token)));
        settle(3000);

        DialogFragment settings = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("FacebookSettingFragment");
        assertNotNull("the pages to pick are shown", settings);
        assertNotNull(shownTexts(settings.getView()), findText(settings.getView(), "Star Dance Recitals"));
        clickRow(settings.getView(), "Star Dance Studio");
        settle(2000);
        JsonObject linked = socialToken("owner@stardance.test", "facebook");
        assertNotNull("the server keeps the token", linked);
        assertEquals("fb-token-olivia", linked.get("token").getAsString());
        assertEquals("550001", linked.getAsJsonObject("extraData").get("pageId").getAsString());
        settings.dismiss();
        settle(1000);
        assertNotNull(shownTexts(sources), findText(sources, "@Star Dance Studio"));

        sourceRow(sources, "Facebook").findViewById(R.id.socialAccountSettingsButton).performClick();
        settle(1000);
        settings = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("FacebookSettingFragment");
        settings.getView().findViewById(R.id.disConnectTextView).performClick();
        settle(300);
        confirm();
        settle(2000);
        assertNull("the server forgets the token", socialToken("owner@stardance.test", "facebook"));
    }

    /** An account's Message action, e-mail chosen, opens the message screen; Send stays off without a subject, then the e-mail reaches the server for that account. */
    @Test
    public void sendEmailToAnAccount() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Dana");
        settle(2500);
        shadowOf(main).clickMenuItem(R.id.action_messager);
        settle(500);
        confirm();
        settle(300);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), started.getComponent().getClassName());
        Activity message = Robolectric.buildActivity(SendMessageActivity.class, started).setup().get();
        settle(1000);

        ((TextView) message.findViewById(R.id.txtMessage)).setText("Practice moves to 6 pm on Friday.");
        assertFalse(message.findViewById(R.id.btnDone).isEnabled());
        ((TextView) message.findViewById(R.id.txtSubject)).setText("Friday practice");
        message.findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonArray sent = area("dolphins").getAsJsonArray("sentMessages");
        assertEquals(1, sent.size());
        JsonObject email = sent.get(0).getAsJsonObject();
        assertEquals("email", email.get("transport").getAsString());
        assertEquals("Friday practice", email.get("subject").getAsString());
        assertEquals(5201, email.getAsJsonArray("ids").get(0).getAsInt());
    }

    /** In the sports team: an account's Message action (its own account detail, GMAccountDetailFragment), e-mail chosen, sends the e-mail for that account. */
    @Test
    public void sportsTeamEmailsAnAccount() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Kim, Alex");
        settle(2500);
        shadowOf(main).clickMenuItem(R.id.action_messager);
        settle(500);
        confirm();
        settle(300);
        Activity message = Robolectric.buildActivity(SendMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle(1000);
        ((TextView) message.findViewById(R.id.txtMessage)).setText("Recital photos are ready.");
        ((TextView) message.findViewById(R.id.txtSubject)).setText("Recital");
        message.findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonObject email = area("stardance").getAsJsonArray("sentMessages").get(0).getAsJsonObject();
        assertEquals("Recital", email.get("subject").getAsString());
        assertEquals(6201, email.getAsJsonArray("ids").get(0).getAsInt());
    }

    /** In the swim school: the admin's Accounts & Members (offered to a user who is not NAA), an account's detail, its Message action: the e-mail is sent for that account. */
    @Test
    public void swimSchoolEmailsAnAccount() throws Exception {
        Activity main = open(signIn(SWIM_SCHOOL_ADMIN), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Lee, Jordan");
        settle(2500);
        shadowOf(main).clickMenuItem(R.id.action_messager);
        settle(500);
        confirm();
        settle(300);
        Activity message = Robolectric.buildActivity(SendMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle(1000);
        ((TextView) message.findViewById(R.id.txtMessage)).setText("Lessons resume Monday.");
        ((TextView) message.findViewById(R.id.txtSubject)).setText("Lessons");
        message.findViewById(R.id.btnDone).performClick();
        settle(3000);
        JsonObject email = area("splashschool").getAsJsonArray("sentMessages").get(0).getAsJsonObject();
        assertEquals("Lessons", email.get("subject").getAsString());
        assertEquals(7201, email.getAsJsonArray("ids").get(0).getAsInt());
    }

    /** An account's Message action with SMS and push chosen instead of e-mail; a canned message picked fills the text; Send records an SMS and a push message for the account. */
    @Test
    public void smsAndPushWithACannedMessage() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Dana");
        settle(2500);
        shadowOf(main).clickMenuItem(R.id.action_messager);
        settle(500);
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // e-mail (chosen at first) off, SMS and push on; each tap redraws the list
        for (String type : new String[] {"Email", "SMS", "Push Notification"}) {
            clickRow(types, type);
            settle(300);
        }
        confirm();
        settle(300);
        Intent started = shadowOf(main).getNextStartedActivity();
        Activity message = Robolectric.buildActivity(SendMessageActivity.class, started).setup().get();
        settle(1000);

        String canned = "Please remember to bring both caps and a water bottle.";
        message.findViewById(R.id.btnCannedMessage).performClick();
        settle(1500);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), canned);
        settle(500);
        assertEquals(canned, text(message, R.id.txtMessage));
        ((TextView) message.findViewById(R.id.txtSubject)).setText("Saturday meet");
        message.findViewById(R.id.btnDone).performClick();
        // SMS and push go out side by side: wait for both on a slow machine
        for (int i = 0; i < 30 && (!area("dolphins").has("sentMessages") || area("dolphins").getAsJsonArray("sentMessages").size() < 2); i++) settle(500);
        List<String> transports = new java.util.ArrayList<>();
        for (JsonElement each : area("dolphins").getAsJsonArray("sentMessages")) {
            JsonObject sent = each.getAsJsonObject();
            transports.add(sent.get("transport").getAsString());
            assertEquals(canned, sent.get("message").getAsString());
            assertEquals("5201", sent.getAsJsonArray("ids").get(0).getAsString());
        }
        java.util.Collections.sort(transports);
        assertEquals("[push, sms]", transports.toString());
    }

    /** A parent's booking opens Contact Instructor; an empty message shows the app's prompt and sends nothing; a message reaches the server for the booking's instructor. */
    @Test
    public void contactInstructorFromABooking() throws Exception {
        Activity main = signInParent("parent@family.test", "school-parent-pass", "Splash Swim School");
        Activity shown = open(main, "Parent My Bookings");
        settle(2000);
        shownView(shown.getWindow().getDecorView(), R.id.btnSendMail).performClick();
        settle(1000);
        ContactInstructorDialog contact = null;
        for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactInstructorDialog) contact = (ContactInstructorDialog) fragment;
        }
        assertNotNull("Contact Instructor is shown", contact);
        View form = contact.requireDialog().getWindow().getDecorView();
        Toolbar toolbar = (Toolbar) shownView(form, Toolbar.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_menu_send, 0);
        settle(500);
        assertEquals("Please enter the message content.", dialogText());
        assertNull(area("splashschool").get("sentMessages"));
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) form.findViewById(R.id.txtMessage)).setText("Can we move Thursday's lesson?");
        toolbar.getMenu().performIdentifierAction(R.id.action_menu_send, 0);
        settle(2000);
        JsonObject email = area("splashschool").getAsJsonArray("sentMessages").get(0).getAsJsonObject();
        assertEquals("Can we move Thursday's lesson?", email.get("message").getAsString());
        assertEquals(7001, email.getAsJsonArray("ids").get(0).getAsInt());
    }

    /** In the sports team (the same bookings screen and dialog as the swim school's): a message from a booking reaches the server for its instructor. */
    @Test
    public void sportsTeamContactsABookingsInstructor() throws Exception {
        Activity shown = open(signInParent("parent@family.test", "family-pass", "Star Dance Studio"), "Parent My Bookings");
        settle(2000);
        shownView(shown.getWindow().getDecorView(), R.id.btnSendMail).performClick();
        settle(1000);
        ContactInstructorDialog contact = null;
        for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactInstructorDialog) contact = (ContactInstructorDialog) fragment;
        }
        assertNotNull("Contact Instructor is shown", contact);
        View form = contact.requireDialog().getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.txtMessage)).setText("Can Mia come 10 minutes late?");
        ((Toolbar) shownView(form, Toolbar.class)).getMenu().performIdentifierAction(R.id.action_menu_send, 0);
        settle(2000);
        JsonObject email = area("stardance").getAsJsonArray("sentMessages").get(0).getAsJsonObject();
        assertEquals("Can Mia come 10 minutes late?", email.get("message").getAsString());
        assertEquals(6001, email.getAsJsonArray("ids").get(0).getAsInt());
    }

    /** USAS Safe Sport asks before leaving the app, then hands the team's Safe Sport address to the browser. */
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

    /** In the swim school (its menu's USA region item, with the team's safesport feature): the school's Safe Sport address goes to the browser. */
    @Test
    public void swimSchoolSafeSportOpensTheBrowser() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        settle(1000);
        open(main, "USAS Safe Sport");
        confirm();
        settle(300);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(area("splashschool").get("safeSportUrl").getAsString(), browser.getDataString());
    }

    /**
     * Provide Feedback offers the studio's two locations; "Not so great" sends feedback on
     * the chosen one only once it is written; "Awesome!" offers the location's Google review link,
     * records the review there and hands the link to the browser.
     */
    @Test
    public void feedbackOnAStudioLocation() throws Exception {
        // Robolectric's spinner otherwise calls onItemSelected on every setSelection, and the
        // location spinner's listener selects again: on a device a same-position selection fires nothing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Activity main = signIn(SPORTS_TEAM_ADMIN);
            area("stardance").add("reviewContacts", com.google.gson.JsonParser.parseString("["
                    + "{\"id\": 1, \"locationName\": \"Downtown Studio\", \"address\": \"120 Main St\", \"city\": \"Springfield\", \"associatedTargets\": "
                    + "{\"GOOGLE\": {\"id\": 11, \"serviceType\": \"GOOGLE\", \"name\": \"Star Dance Downtown\", \"reviewLink\": \"https://reviews.example/downtown\"}}},"
                    + "{\"id\": 2, \"locationName\": \"Westside Studio\", \"address\": \"48 Oak Ave\", \"city\": \"Springfield\", \"associatedTargets\": {}}]"));
            open(main, "Provide Feedback");
            settle(2000);
            View screen = shownFragment(main).getView();
            assertEquals(2, ((android.widget.Spinner) screen.findViewById(R.id.selectLocation)).getAdapter().getCount());
            assertNotNull(shownTexts(screen), findText(screen, "Downtown Studio"));

            screen.findViewById(R.id.btnNotSoGreat).performClick();
            settle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View send = dialog.findViewById(R.id.btnSendFeedback);
            assertFalse("an empty feedback is not sent", send.isEnabled());
            ((TextView) dialog.findViewById(R.id.txtMessage)).setText("The changing room was too cold");
            send.performClick();
            settle(1500);
            JsonObject review = area("stardance").getAsJsonArray("reviews").get(0).getAsJsonObject();
            assertEquals(1, review.get("contactId").getAsInt());
            assertEquals("The changing room was too cold", review.get("feedback").getAsString());
            assertEquals("Thank you for your feedback!", dialogText());
            ShadowDialog.getLatestDialog().dismiss();

            screen.findViewById(R.id.btnAwesome).performClick();
            settle(1500);
            assertTrue(screen.findViewById(R.id.frameThankyouFeedback).isShown());
            assertEquals(View.GONE, screen.findViewById(R.id.btnReviewOnFacebook).getVisibility());
            screen.findViewById(R.id.btnReviewOnGoogle).performClick();
            settle(1500);
            assertEquals("GOOGLE", area("stardance").getAsJsonArray("reviews").get(1).getAsJsonObject().get("actedServiceType").getAsString());
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://reviews.example/downtown", browser.getDataString());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /**
     * In the swim school: Provide Feedback (the same FeedbacksFragment as the sports team's) offers the school's two pools
     * (given in the test as in feedbackOnAStudioLocation: held in the data, the dashboard's location spinner re-selects itself without end).
     */
    @Test
    public void swimSchoolFeedbackOffersItsLocations() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
            area("splashschool").add("reviewContacts", com.google.gson.JsonParser.parseString("["
                    + "{\"id\": 1, \"locationName\": \"North Pool\", \"address\": \"9 Lake Rd\", \"city\": \"Los Angeles\", \"associatedTargets\": {}},"
                    + "{\"id\": 2, \"locationName\": \"South Pool\", \"address\": \"77 Bay St\", \"city\": \"Los Angeles\", \"associatedTargets\": {}}]"));
            open(main, "Provide Feedback");
            settle(2000);
            View screen = shownFragment(main).getView();
            assertEquals(2, ((android.widget.Spinner) screen.findViewById(R.id.selectLocation)).getAdapter().getCount());
            assertNotNull(shownTexts(screen), findText(screen, "North Pool"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    // helpers

    /** Signs the parent in and picks the team (the parent account is on all three teams). */
    private Activity signInParent(String user, String password, String team) throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.txtEmail)).setText(user);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        settle(3000);
        DialogFragment pick = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertNotNull("the team pick is shown", pick);
        clickRow(pick.requireDialog().getWindow().getDecorView(), team);
        Activity current = login;
        for (int i = 0; i < 100 && !(current instanceof MainActivity); i++) {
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

    /** The editor's float action view (the labelled row, not its button) for that label. */
    private static View actionView(View root, int label) {
        Object tag = root.getTag(R.id.relatedTag);
        if (tag instanceof MsToolBar.ActionItem && ((MsToolBar.ActionItem) tag).getLabel() == label
                && !(root instanceof com.google.android.material.floatingactionbutton.FloatingActionButton)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = actionView(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root that takes clicks. */
    private static View clickable(View root) {
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view under root with that id (an Integer) or of that class. */
    private static View shownView(View root, Object idOrClass) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (idOrClass instanceof Integer ? root.getId() == (Integer) idOrClass : ((Class<?>) idOrClass).isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), idOrClass);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject news(String team, int id) {
        for (JsonElement item : area(team).getAsJsonArray("news")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    /** The row of the social source list that shows that source's name. */
    private static View sourceRow(View list, String name) {
        View v = findText(list, name);
        assertNotNull(shownTexts(list), v);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The user's linked social account of that type on the sports team, as the server keeps it. */
    private JsonObject socialToken(String user, String type) {
        for (teamserver.TeamData.UserEntry entry : server.data().users) {
            if (!entry.username.equals(user)) continue;
            for (teamserver.TeamData.AccountEntry account : entry.accounts) {
                if ("stardance".equals(account.team)) return account.socialTokens.get(type);
            }
        }
        return null;
    }

    private JsonObject post(String team, int id) {
        for (JsonElement item : area(team).getAsJsonArray("posts")) {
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
