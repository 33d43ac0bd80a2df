package com.elrafen.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.activities.OnDeckMainActivity;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.util.OnDeckAppService;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.utils.SwimGoAppService;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import teamserver.TeamServer;

/** The program's start, from the manifest's launcher, against the stand-in team server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = AndroidKeyStoreStandIn.WithDeviceKeyStore.class)
public class StartTest {
    private final LaunchApp app = new LaunchApp();
    // one server for the class: the app keeps the address it was first given in static state
    private static TeamServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LaunchApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopImageLoader() throws Exception {
        // the image loader outlives the test's Application (a static); shut it down while its context is current
        ImageLoader.destroyAll();
        LaunchApp.settle(100);
    }

    private Activity loginScreen() throws Exception {
        Activity login = app.follow(app.startLauncher(), 15000, LoginActivity.class);
        assertTrue("the splash screen leads to the login screen", login instanceof LoginActivity);
        return login;
    }

    private Activity signInToMainScreen(String user, String password) throws Exception {
        Activity login = loginScreen();
        app.signIn(login, user, password);
        Activity main = app.follow(login, 20000, MainActivity.class);
        assertTrue("signing in opens a main screen, not " + main.getClass().getSimpleName(), main instanceof MainActivity);
        LaunchApp.settle(500);
        ListView menu = (ListView) LaunchApp.find(main, "menu");
        assertTrue("the side menu has entries", menu.getAdapter().getCount() > 0);
        return main;
    }

    @Test
    public void swimTeamCoachReachesTheSwimTeamMainScreen() throws Exception {
        Activity main = signInToMainScreen("coach@dolphins.test", "dolphins-pass");
        assertEquals(OnDeckMainActivity.class, main.getClass());
        assertEquals(OnDeckAppService.class, CoreAppService.getInstance().getClass());
    }

    @Test
    public void studioOwnerReachesTheSportsTeamMainScreen() throws Exception {
        Activity main = signInToMainScreen("owner@stardance.test", "dance-pass");
        assertEquals(GomoMainActivity.class, main.getClass());
        assertEquals(GoMotionAppService.class, CoreAppService.getInstance().getClass());
    }

    @Test
    public void swimSchoolInstructorReachesTheSwimSchoolMainScreen() throws Exception {
        Activity main = signInToMainScreen("instructor@splashschool.test", "school-pass");
        assertEquals(GomoMainActivity.class, main.getClass());
        assertEquals(SwimGoAppService.class, CoreAppService.getInstance().getClass());
    }

    @Test
    public void wrongPasswordShowsTheAppsErrorAndStaysOnLogin() throws Exception {
        Activity login = loginScreen();
        app.signIn(login, "coach@dolphins.test", "not-the-password");
        Activity after = app.follow(login, 4000, MainActivity.class);
        assertTrue(after instanceof LoginActivity);
        assertEquals(login.getString(R.string.message_invalid_account), dialogMessage());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeSigningIn() throws Exception {
        Activity login = loginScreen();
        app.signIn(login, "", "dolphins-pass");
        assertEquals(login.getString(R.string.message_login_empty_email), dialogMessage());
        assertTrue(app.follow(login, 1000, MainActivity.class) instanceof LoginActivity);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
