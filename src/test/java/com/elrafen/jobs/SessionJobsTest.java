/*
 * Drives the app's screens under Robolectric as signed-in users and checks both what they show and
 * what reaches the `server` kept by AppTest, whose data is split into areas (such as "session" and
 * "feed") and then into objects keyed by team alias. Most tests sign in, open a menu entry or hand
 * the app an intent, wait with settle, and then read views or server data. Started activities are
 * not run on their own, so the helpers take each recorded intent and build the next activity from
 * it, following sign-in until a main screen appears. The team pick, the text search and the dialog
 * lookup helpers are shared by several tests. Server data is read only after a settle, so each
 * check depends on the app's request finishing within that wait.
 */
package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.settings.views.SettingsFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.mainset.ui.views.editor.teamfeed.EditTeamFeedFragment;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.fragments.ReviewPromptDialog;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.ondeck.utilities.firebase.ODFirebaseMessagingService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.FiamCustomDialog;
import com.elrafen.ondeck.ui.dialogs.ForgotPasswordDialog;
import com.elrafen.ondeck.ui.fragments.DebugFragment;
import com.elrafen.ondeck.ui.fragments.HelpRequestFragment;
import com.elrafen.ondeck.ui.fragments.NotificationSettingFragment;
import com.elrafen.ondeck.ui.fragments.StopWatchSelectionFragment;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.tools.AppTest;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment;
import com.elrafen.ondeck.activities.FBDeepLinkingActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import android.provider.MediaStore;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.firebase.inappmessaging.model.Text;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The session, settings and help jobs. */
public class SessionJobsTest extends AppTest {

    /**
     * Fetches the team's object from the "session" area again on each call, so reading it after an
     * action shows what that action stored.
     */
    private JsonObject sessionData(String team) {
        JsonObject file = server.data().areas.get("session");
        return file.getAsJsonObject(team);
    }

    /** Contact Team sends the message to the server; an emptied message can't be sent. */
    @Test
    public void contactTeamSendsTheMessage() throws Exception {
        // open returns the activity that shows the chosen menu entry; its shown fragment is what
        // the checks below inspect.
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Contact Team");
        Fragment contact = shownFragment(shown);
        assertTrue("the contact screen opens, not " + contact, contact instanceof HelpRequestFragment);
        View screen = contact.getView();
        TextView message = screen.findViewById(R.id.txtMessage);
        // The text itself is the failure message, so a failed check shows what was prefilled.
        assertTrue(message.getText().toString(), message.getText().toString().contains("My team: dolphins"));
        View send = screen.findViewById(R.id.btnSendEmail);
        // Clearing the prefilled text must leave the send button unclickable; the check reads
        // isClickable, not isEnabled.
        message.setText("");
        assertFalse("an empty message can't be sent", send.isClickable());
        // No contactMessages key exists before the send, so the size of 1 checked later comes from
        // this single click.
        assertFalse(sessionData("dolphins").has("contactMessages"));
        message.setText("Can we add a Saturday practice?");
        assertTrue(send.isClickable());
        send.performClick();
        // The array is read only after this wait, so the check depends on the send finishing
        // within two seconds.
        settle(2000);
        JsonArray sent = sessionData("dolphins").getAsJsonArray("contactMessages");
        assertEquals(1, sent.size());
        JsonObject received = sent.get(0).getAsJsonObject();
        assertEquals("Can we add a Saturday practice?", received.get("message").getAsString());
        // The email and accountId are not typed anywhere on this screen; they come from the
        // signed-in coach and travel with the message.
        assertEquals("coach@dolphins.test", received.get("email").getAsString());
        assertEquals(5001, received.get("accountId").getAsInt());
    }

    /** The login screen's link opens Forgot Password; no e-mail shows the app's message, a user's e-mail gets the reset sent, once. */
    @Test
    public void forgotPasswordSendsTheReset() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.txtForgotPassword).performClick();
        settle(300);
        // The link starts an activity rather than showing a fragment; the shadow records the
        // intent, and getNextStartedActivity takes it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the same activity can be recreated at the end of the test.
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup();
        Activity forgot = screen.get();
        settle(300);
        EditText email = forgot.findViewById(R.id.txtEmail);
        // The first send has an empty field. String.valueOf turns a null error into "null", so a
        // missing error fails the equality instead of throwing.
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals("Login email required.", String.valueOf(email.getError()));
        // No passwordResets key exists yet, so the empty send reached no server.
        assertFalse(sessionData("dolphins").has("passwordResets"));
        email.setText("coach@dolphins.test");
        forgot.findViewById(R.id.btnSend).performClick();
        settle(3000);
        ForgotPasswordDialog sent = null;
        // The confirmation is found by scanning the support fragment manager; if several match,
        // the last one is kept.
        for (Fragment f : ((FragmentActivity) forgot).getSupportFragmentManager().getFragments()) {
            if (f instanceof ForgotPasswordDialog) sent = (ForgotPasswordDialog) f;
        }
        assertTrue("the reset is confirmed", sent != null);
        assertEquals(View.VISIBLE, sent.getView().findViewById(R.id.ltSuccess).getVisibility());
        assertEquals("coach@dolphins.test", ((TextView) sent.getView().findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("coach@dolphins.test", sessionData("dolphins").getAsJsonArray("passwordResets").get(0).getAsString());
        // turned, the screen sends no second reset
        screen.recreate();
        // The recreated screen gets the same wait the first send had, so a size still of 1 shows
        // that recreating it did not send a second reset.
        settle(3000);
        assertEquals(1, sessionData("dolphins").getAsJsonArray("passwordResets").size());
    }

    /** Settings Privacy shows the notification settings from the server; a switch turned off is saved on leaving. */
    @Test
    public void settingsSaveTheNotificationChoice() throws Exception {
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Settings Privacy");
        Fragment settings = shownFragment(shown);
        assertTrue("the settings open, not " + settings, settings instanceof SettingsFragment);
        // The list is read only after this wait, because its values come from the server.
        settle(1500);
        RecyclerView list = settings.getView().findViewById(R.id.listSettings);
        RecyclerView.Adapter adapter = list.getAdapter();
        View receive = null;
        StringBuilder shownTexts = new StringBuilder();
        // Each position is created and bound straight through the adapter rather than read from
        // the RecyclerView's children, so rows that are not laid out on screen are checked too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String title = text(row.itemView);
            // The titles are joined only to build the failure message, which lists every row seen.
            shownTexts.append(title).append("| ");
            // If several rows contain the title, the switch of the last such row is the one kept.
            if (title.contains("Receive Notification")) receive = row.itemView.findViewById(R.id.swSetting);
        }
        assertTrue(shownTexts.toString(), shownTexts.toString().contains("Entire Team") && receive != null);
        assertTrue("notifications are on, as the server holds", ((android.widget.Checkable) receive).isChecked());
        // The click turns the switch from on to off; the save is expected only after onBackPressed
        // leaves the screen.
        receive.performClick();
        shown.onBackPressed();
        settle(2000);
        // The saved choice is read from the "splashschool" team's notificationSettings, under the
        // key "7001".
        JsonObject saved = sessionData("splashschool").getAsJsonObject("notificationSettings").getAsJsonObject("7001");
        assertFalse(saved.toString(), saved.get("receiveNotifications").getAsBoolean());
    }

    /**
     * Collects, depth first, the text of every visible TextView in the tree, each followed by one
     * space. A view that is not VISIBLE adds nothing, and neither do its children; null gives "".
     * A visible row holding the texts "Entire Team" and "On" gives "Entire Team On ".
     */
    private static String text(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The side menu's Log Out row asks first; on OK the login screen opens and the main screen closes. */
    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        // The Log Out row is found on the main activity itself, and its label is read from the
        // row's child with id text.
        View row = main.findViewById(R.id.logoutRow);
        assertEquals("Log Out", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();
        settle(300);
        assertEquals("Log out this user?", dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        // The login intent is taken from the application's shadow, not from main's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.elrafen.sportsmotion.authentication.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        // isFinishing is true once finish() has been called on the main screen.
        assertTrue("the main screen closes", main.isFinishing());
    }

    /**
     * The sports team dashboard's social card leads to the notification settings, which show the server's
     * settings; a switch turned on is saved on the server at once.
     */
    @Test
    public void notificationSettingsSaveASwitch() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        // prompt != null is checked before isShown, so a missing card fails the assertion instead
        // of throwing.
        View prompt = shownFragment(main).getView().findViewById(R.id.frameSettingsNotification);
        assertTrue("the social card asks about notifications", prompt != null && prompt.isShown());
        // The card's btnSave is what opens the settings screen.
        prompt.findViewById(R.id.btnSave).performClick();
        settle(1500);
        Fragment settings = shownFragment(main);
        assertTrue("the notification settings open, not " + settings, settings instanceof NotificationSettingFragment);
        // Kept as a Checkable so its state can be read, then cast to View below so it can be
        // clicked.
        android.widget.Checkable periodic = settings.getView().findViewById(R.id.sw_periodic_update);
        assertFalse("periodic updates are off, as the server holds", periodic.isChecked());
        assertTrue(((android.widget.Checkable) settings.getView().findViewById(R.id.sw_roster_and_locations)).isChecked());
        ((View) periodic).performClick();
        settle(1500);
        // The switch must still be on after the wait, so a save that turned it back off would fail
        // here as well as in the server data.
        assertTrue("the switch stays on once saved", periodic.isChecked());
        // Read from the "stardance" team's notificationSettings, under the key "6001".
        JsonObject saved = sessionData("stardance").getAsJsonObject("notificationSettings").getAsJsonObject("6001");
        assertTrue(saved.toString(), saved.get("periodicUpdates").getAsBoolean());
    }

    /** Help opens the help centre's address (the remote config's link for the user's admin type) in the browser. */
    @Test
    public void helpOpensTheHelpCentre() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        Activity shown = open(main, "Help");
        // Help shows no fragment; the screen open returns starts an ACTION_VIEW intent, which is
        // checked for its address.
        Intent browser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost/help", browser.getDataString());
    }

    /** The stop watch launcher shortcut opens the login screen with its action; signing in opens the stop watch. */
    @Test
    public void stopWatchShortcutOpensTheStopWatch() throws Exception {
        // The shortcut's action string becomes the intent action the login screen starts with.
        Activity current = signInThroughShortcut("SHORTCUT STOP WATCH");
        assertTrue("the stop watch opens, not " + shownFragment(current), shownFragment(current) instanceof StopWatchSelectionFragment);
    }

    /** Starts the login screen as a launcher shortcut with that action does and signs in the swim team's coach. */
    private Activity signInThroughShortcut(String action) throws Exception {
        // Signs in with user[0] as the e-mail and user[1] as the password, and passes no team, so
        // no team pick is expected.
        return signInThroughShortcut(action, SWIM_TEAM_COACH, null);
    }

    /** The same for that user, picking that team when the user has several. */
    private Activity signInThroughShortcut(String action, String[] user, String team) throws Exception {
        // This login screen is used only for its package and class names; a second instance is
        // built for the shortcut.
        Activity launcher = loginScreen();
        Intent shortcut = new Intent(action).setClassName(launcher.getPackageName(), launcher.getClass().getName())
                .addCategory("android.shortcut.category");
        // setup runs the activity through create, start and resume with the shortcut intent.
        Activity login = Robolectric.buildActivity(launcher.getClass(), shortcut).setup().get();
        settle(500);
        ((TextView) login.findViewById(R.id.txtEmail)).setText(user[0]);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(user[1]);
        login.findViewById(R.id.btnLogIn).performClick();
        // With a team named, sign-in gets a longer wait so the team pick can show, and that team's
        // row is tapped before following the app on to the main screen.
        if (team != null) {
            settle(3000);
            pickTeam(login, team);
        }
        Activity current = mainScreenAfter(login);
        settle(500);
        return current;
    }

    /** Follows the activities the app starts until a main screen other than the one it starts from shows. */
    private static Activity mainScreenAfter(Activity start) throws Exception {
        Activity current = start;
        // The loop stops when twenty seconds of wall-clock time have passed, or when current is a
        // MainActivity other than start. The current == start test keeps it running when start is
        // itself a main screen, as in the team switch.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && (current == start || !(current instanceof MainActivity)); ) {
            settle(200);
            // Each round takes at most one recorded intent from the current activity; null means
            // nothing new yet, and the loop waits again.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // The next activity's class comes from the intent's component, so only intents
                // that name their class can be followed. asSubclass throws ClassCastException if
                // the named class is not an Activity.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // If the deadline passes first, this fails and names the last activity reached.
        assertTrue("a main screen opens, not " + current, current instanceof MainActivity);
        settle(1000);
        return current;
    }

    /** Taps the row of a team in the shown PickTeamDialog. */
    private static void pickTeam(Activity activity, String team) {
        // The dialog is looked up by the tag equal to PickTeamDialog's class name, so a dialog
        // shown under another tag is not found.
        Fragment pick = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertTrue("the team pick is shown", pick instanceof PickTeamDialog);
        // find searches the dialog window's decor view for a TextView whose text equals the team
        // name exactly.
        View row = find(((DialogFragment) pick).getDialog().getWindow().getDecorView(), team);
        assertTrue("the pick offers " + team, row != null);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The click goes to the matched text, or to its nearest ancestor that has a click
        // listener, reached by climbing parents in the loop above.
        row.performClick();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. contentEquals
     * compares the CharSequence, so styled text still matches, but "Star Dance Studio" would not
     * match "Star Dance Studio (2)". Returns null when no TextView matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A parent on two teams picks the swim team, then Switch Team and the dance studio open the sports team's main screen. */
    @Test
    public void switchTeamOpensTheOtherTeamsModule() throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.txtEmail)).setText("parent@family.test");
        ((TextView) login.findViewById(R.id.txtPassword)).setText("family-pass");
        login.findViewById(R.id.btnLogIn).performClick();
        // The longer wait gives the team pick time to show after the sign-in with two teams.
        settle(3000);
        pickTeam(login, "Dolphins Swim Club");
        Activity swimTeam = mainScreenAfter(login);
        // CacheDataManager's team alias tells which team the app now treats as selected.
        assertEquals("dolphins", CacheDataManager.getTeamAlias());
        open(swimTeam, "Switch Team");
        settle(1500);
        pickTeam(swimTeam, "Star Dance Studio");
        // Here start is the swim team's main screen, so mainScreenAfter waits for a different
        // activity.
        Activity sportsTeam = mainScreenAfter(swimTeam);
        assertTrue("the sports team's main screen opens, not " + sportsTeam, sportsTeam instanceof GomoMainActivity);
        assertEquals("stardance", CacheDataManager.getTeamAlias());
    }

    /** "@debugon" typed as the login e-mail turns on the Debug entry; its screen runs a typed command. */
    @Test
    public void debugCommandTurnsOnTheDebugScreen() throws Exception {
        Activity login = loginScreen();
        TextView email = login.findViewById(R.id.txtEmail);
        // The first click is made with only the command typed; the same field is then overwritten
        // with the admin's credentials for the real sign-in.
        email.setText("@debugon");
        login.findViewById(R.id.btnLogIn).performClick();
        settle(500);
        email.setText(SPORTS_TEAM_ADMIN[0]);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(SPORTS_TEAM_ADMIN[1]);
        login.findViewById(R.id.btnLogIn).performClick();
        Activity shown = open(mainScreenAfter(login), "Debug");
        Fragment debug = shownFragment(shown);
        assertTrue("the debug screen opens, not " + debug, debug instanceof DebugFragment);
        ((TextView) debug.getView().findViewById(R.id.txtCommand)).setText("@resetreview");
        // btnGo runs whatever is in txtCommand; this command answers with a dialog message.
        debug.getView().findViewById(R.id.btnGo).performClick();
        settle(300);
        assertEquals("Review Prompt info has been reset.", dialogMessage());
    }

    /**
     * A campaign handed to the in-app display (as the messaging service would; its stand-in never
     * delivers one) shows in FiamCustomDialog; its button opens the campaign's URL in the browser.
     */
    @Test
    public void inAppMessageOpensItsUrl() throws Exception {
        Activity main = signIn(SWIM_SCHOOL_INSTRUCTOR);
        // displayComponent is a private field of FirebaseInAppMessaging, read by reflection to get
        // the display set on that instance; getDeclaredField throws NoSuchFieldException if the
        // library has no such field.
        java.lang.reflect.Field registered = FirebaseInAppMessaging.class.getDeclaredField("displayComponent");
        registered.setAccessible(true);
        FirebaseInAppMessagingDisplay display = (FirebaseInAppMessagingDisplay) registered.get(FirebaseInAppMessaging.getInstance());
        // Action's String constructor is not public, so it is opened by reflection to build an
        // action that carries a URL.
        java.lang.reflect.Constructor<Action> withUrl = Action.class.getDeclaredConstructor(String.class);
        withUrl.setAccessible(true);
        // The campaign has no image (null) and one action whose URL has no scheme.
        ModalMessage campaign = new ModalMessage(new CampaignMetadata("summer-camp"), new Text("Summer camp"),
                new Text("Places are open"), null, new Button(new Text("Sign up")), withUrl.newInstance("www.example.org/camp"));
        // A one-element array lets the anonymous callbacks set a flag the test reads afterwards,
        // because a local boolean cannot be assigned from inside them.
        final boolean[] seen = new boolean[1];
        display.displayMessage(campaign, new FirebaseInAppMessagingDisplayCallbacks() {
            @Override
            public void impressionDetected() {
                // Records the impression checked at the end of the test.
                seen[0] = true;
            }

            // Dismissal is not checked in this test.
            @Override
            public void messageDismissed(InAppMessagingDismissType dismissType) {
            }

            // Clicks are not reported back through these callbacks; the click is checked by the
            // intent it starts.
            @Override
            public void messageClicked(Action action) {
            }
        });
        settle(500);
        FiamCustomDialog dialog = null;
        // If several FiamCustomDialog fragments are present, the last one is kept.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FiamCustomDialog) dialog = (FiamCustomDialog) f;
        }
        assertTrue("the campaign is shown", dialog != null);
        assertEquals("Summer camp", ((TextView) dialog.getView().findViewById(R.id.txtFiamTitle)).getText().toString());
        dialog.getView().findViewById(R.id.btnAction).performClick();
        settle(300);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/camp", browser.getDataString());
        assertTrue("the impression is reported", seen[0]);
    }

    /** The dialog of that class the activity shows, or null. */
    private static <T extends Fragment> T shownDialog(Activity activity, Class<T> type) {
        // Returns the first fragment of that type in the support fragment manager, cast to it, or
        // null when there is none.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * After a fifth sign-in within two weeks (four kept from the days before), the studio's dashboard shows the
     * review prompt when the user comes back to it; "Not good" with no words sends nothing, written feedback
     * reaches the server.
     */
    @Test
    public void reviewPromptSendsTheFeedback() throws Exception {
        java.util.List<java.util.Date> earlier = new java.util.ArrayList<>();
        // Builds four dates, four to one days before now, oldest first; 86400000 ms is one day, so
        // day 4 gives now minus 345,600,000 ms.
        for (int day = 4; day >= 1; day--) earlier.add(new java.util.Date(System.currentTimeMillis() - day * 86400000L));
        // Stored under "KEY_TIME_LOGIN_SUCCESS", the user's e-mail and "_stardance" as a Gson
        // array, so the sign-in below is the fifth within the two weeks.
        PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + SPORTS_TEAM_ADMIN[0] + "_stardance", new com.google.gson.Gson().toJson(earlier));
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(1000);
        assertTrue("the dashboard asks only when it is shown again", shownDialog(main, ReviewPromptDialog.class) == null);
        // the user leaves the app and comes back to the dashboard
        android.app.Instrumentation lifecycle = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // These five calls run pause, stop, restart, start and resume in the order Android uses
        // when the user comes back to a stopped activity; the prompt is expected only after the
        // resume.
        lifecycle.callActivityOnPause(main);
        lifecycle.callActivityOnStop(main);
        lifecycle.callActivityOnRestart(main);
        lifecycle.callActivityOnStart(main);
        lifecycle.callActivityOnResume(main);
        settle(1000);
        ReviewPromptDialog prompt = shownDialog(main, ReviewPromptDialog.class);
        // The failure message shows the stored login list, read under BaseActivity's review prompt
        // alias.
        assertTrue("the review prompt shows; logins kept: " + PersistenceManager.getString("KEY_TIME_LOGIN_SUCCESS"
                + com.elrafen.ondeck.activities.BaseActivity.getReviewPromptAlias()), prompt != null);
        View dialog = prompt.getView();
        // Choosing "Not good" and then submitting with the text field untouched.
        dialog.findViewById(R.id.btn_not_good).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        settle(500);
        // Still no reviewPrompts key, so the empty submit sent nothing.
        assertFalse("no words, nothing sent", sessionData("stardance").has("reviewPrompts"));
        ((TextView) dialog.findViewById(R.id.txt_content)).setText("The class calendar is hard to read.");
        // The same dialog view is reused; it is still shown after the empty submit.
        dialog.findViewById(R.id.btn_submit).performClick();
        settle(2000);
        JsonObject sent = sessionData("stardance").getAsJsonArray("reviewPrompts").get(0).getAsJsonObject();
        assertEquals("The class calendar is hard to read.", sent.get("notes").getAsString());
        // 6001 is also the key under which this admin's notification settings are kept in
        // notificationSettingsSaveASwitch.
        assertEquals(6001, sent.get("accountId").getAsInt());
    }

    /** A link to a team post, as the browser hands it on, opens the main screen with that post from the server. */
    @Test
    public void postLinkOpensThePost() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        // The link carries the team alias and postId in its query and the BROWSABLE category that
        // links from a browser have.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.clubportal.example/postviewer.jsp?team=dolphins&postId=2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        boolean handled = false;
        // Resolved against the manifest without starting anything; |= keeps handled true once any
        // target is main's class.
        for (android.content.pm.ResolveInfo target : main.getPackageManager().queryIntentActivities(link, 0)) {
            handled |= target.activityInfo.name.equals(main.getClass().getName());
        }
        assertTrue("the main screen takes the link", handled);
        // A new instance of the main activity's class is built with the link as its intent.
        Activity shown = Robolectric.buildActivity(main.getClass(), link).setup().get();
        settle(2000);
        Fragment post = shownFragment(shown);
        assertTrue("the post opens, not " + post, post instanceof TeamFeedItemFragment);
        // On failure the message lists the post's texts.
        assertTrue(shownTexts(post.getView()), findText(post.getView(), "Reminder: bring both caps to Saturday's meet.") != null);
    }

    /** A new-post message handed to the app's messaging service shows in the message dialog; View Post opens that post. */
    @Test
    public void pushMessageOpensThePost() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        // The data entries mark a feed notification for post 1, with the body text and the
        // poster's name.
        com.google.firebase.messaging.RemoteMessage message = new com.google.firebase.messaging.RemoteMessage.Builder("dolphins@fcm.googleapis.com")
                .setMessageId("m1").addData("messageType", "feedNotification").addData("postId", "1")
                .addData("body", "Dana Coach posted on the team feed").addData("accountName", "Dana Coach").build();
        // The service is built and created by Robolectric, and onMessageReceived is called on it
        // directly.
        Robolectric.buildService(ODFirebaseMessagingService.class).create().get().onMessageReceived(message);
        settle(500);
        NewPushMessageDialog shownMessage = shownDialog(main, NewPushMessageDialog.class);
        assertTrue("the message is shown", shownMessage != null);
        View dialog = shownMessage.getView();
        assertEquals("Dana Coach posted on the team feed", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
        // btnOK carries the "View Post" label for this message type.
        TextView viewPost = dialog.findViewById(R.id.btnOK);
        assertEquals("View Post", viewPost.getText().toString());
        viewPost.performClick();
        settle(2000);
        // The post opens inside the same main activity; no new activity is built.
        Fragment post = shownFragment(main);
        assertTrue("the post opens, not " + post, post instanceof TeamFeedItemFragment);
        assertTrue(shownTexts(post.getView()), findText(post.getView(), "Great practice today! Everyone swam a best time.") != null);
    }

    /** The feed post launcher shortcut signs in to the team feed with the post editor open; the post reaches the server. */
    @Test
    public void feedPostShortcutOpensThePostEditor() throws Exception {
        Activity current = signInThroughShortcut("SHORTCUT FEED POST");
        assertTrue("the post editor opens, not " + shownFragment(current), shownFragment(current) instanceof EditTeamFeedFragment);
        ((TextView) current.findViewById(R.id.tfDescriptionEditText)).setText("Pool party on Friday!");
        // The save is triggered through the activity's options menu item, not through a button.
        shadowOf(current).clickMenuItem(R.id.action_menu_save);
        settle(3000);
        JsonArray posts = server.data().areas.get("feed").getAsJsonObject("dolphins").getAsJsonArray("posts");
        // The count of 4 assumes the dolphins feed held three posts before this save.
        assertEquals(4, posts.size());
        assertTrue(posts.toString(), posts.toString().contains("Pool party on Friday!"));
    }

    /**
     * The studio's shortcuts open their screens once the menu offers them: the billing manager's when the
     * finance data has landed, a parent's My Classes at the Class Calendar, an entry of the menu's top level.
     */
    @Test
    public void studioShortcutsOpenTheirScreens() throws Exception {
        // The admin has one team, so no team is picked.
        Activity admin = signInThroughShortcut("SHORTCUT BILLING MANAGER", SPORTS_TEAM_ADMIN, null);
        settle(2000);
        assertTrue("the billing manager opens, not " + shownFragment(admin), shownFragment(admin) instanceof BillingManagerFragment);
        // The parent has two teams, so the dance studio is picked during the sign-in.
        Activity parent = signInThroughShortcut("SHORTCUT MY CLASSES", new String[] {"parent@family.test", "family-pass"}, "Star Dance Studio");
        settle(2000);
        assertTrue("the class calendar opens, not " + shownFragment(parent), shownFragment(parent) instanceof GomoCalendarFragment);
    }

    /** The take-photo shortcut opens the post editor and starts the camera, which saves the photo at the app's file address. */
    @Test
    public void takePhotoShortcutStartsTheCamera() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        // CAMERA is granted up front, so the test does not depend on a permission request.
        shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA);
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the package manager resolves the
        // capture intent.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.standin";
        camera.activityInfo.name = "camera.standin.Capture";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity main = signInThroughShortcut("SHORTCUT TAKE PHOTO");
        assertTrue("the post editor opens, not " + shownFragment(main), shownFragment(main) instanceof EditTeamFeedFragment);
        // The next intent the main screen started must be the capture request.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertTrue("the camera is started", capture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the authority of the output Uri is checked, not its path.
        assertEquals("com.elrafen.provider", output.getAuthority());
    }

    /** A dynamic link, as the link service hands it to the app, goes through FBDeepLinkingActivity on to its deep link, which the main screen takes. */
    @Test
    public void dynamicLinkHandsOnItsDeepLink() throws Exception {
        Activity login = loginScreen();
        String post = "https://www.clubportal.example/postviewer.jsp?team=dolphins&postId=2";
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://clubportal.page.link/p2")).addCategory(Intent.CATEGORY_BROWSABLE);
        java.util.List<android.content.pm.ResolveInfo> targets = login.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity must resolve the short link, and it must be FBDeepLinkingActivity.
        assertEquals(1, targets.size());
        assertEquals(FBDeepLinkingActivity.class.getName(), targets.get(0).activityInfo.name);
        // The short link and the deep link are serialized into the intent extra under the key the
        // dynamic links library reads; the zeros and nulls leave the other fields empty.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://clubportal.page.link/p2", post, 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        // Only FBDeepLinkingActivity is run; the main screen is checked below by resolution alone.
        Activity resolving = Robolectric.buildActivity(FBDeepLinkingActivity.class, link).setup().get();
        settle(1000);
        Intent view = shadowOf(resolving).getNextStartedActivity();
        assertTrue("the deep link is handed on", view != null && Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(post, view.getDataString());
        // Having handed the link on, the activity finishes itself.
        assertTrue(resolving.isFinishing());
        boolean handled = false;
        // The handed-on intent is resolved, not started; it must reach OnDeckMainActivity.
        for (android.content.pm.ResolveInfo target : login.getPackageManager().queryIntentActivities(view, 0)) {
            handled |= target.activityInfo.name.equals(com.elrafen.ondeck.activities.OnDeckMainActivity.class.getName());
        }
        assertTrue("the main screen takes the deep link", handled);
    }

    /**
     * 31, swim team: its provider offers the prompt on Best Times, Time Standards and meets (not the dashboard); after a
     * fifth sign-in in two weeks, Best Times' swimmer list shows it once loaded.
     */
    @Test
    public void swimTeamBestTimesShowReviewPrompt() throws Exception {
        java.util.List<java.util.Date> earlier = new java.util.ArrayList<>();
        for (int day = 4; day >= 1; day--) earlier.add(new java.util.Date(System.currentTimeMillis() - day * 86400000L));
        // The same four earlier logins as in the review prompt test, this time kept for the coach
        // under "_dolphins".
        PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + SWIM_TEAM_COACH[0] + "_dolphins", new com.google.gson.Gson().toJson(earlier));
        Activity main = signIn(SWIM_TEAM_COACH);
        settle(1000);
        assertTrue("the start screen does not ask", shownDialog(main, ReviewPromptDialog.class) == null);
        // The prompt is expected only after Best Times has loaded, so it is checked after a
        // two-second wait.
        open(main, "Best Times");
        settle(2000);
        assertTrue("Best Times ask for a review", shownDialog(main, ReviewPromptDialog.class) != null);
    }

    /** A password whose key is missing from the key store is not kept as if encrypted, in clear text. */
    @Test
    public void passwordWithoutItsKeyIsNotStoredInClear() throws Exception {
        // encryptString must return something other than the clear password; if it throws, the
        // test fails instead of passing.
        String stored = CoreAppService.getInstance().encryptString("sports_nokey@dolphins.test", "dolphins-pass");
        assertFalse(stored, stored.contains("dolphins-pass"));
    }
}
