/*
 * Signs in through the login screen with one account of each kind and checks which main activity
 * opens and which CoreAppService subclass is then in use. Three more tests check that a past-due
 * invoice, a wrong password and an empty user name each leave the app on LoginActivity, with the
 * matching message from the app's string resources. The helpers loginScreen, signIn and
 * dialogMessage, and the app and server fields, are inherited through AppTest.
 */
package com.elrafen.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.activities.OnDeckMainActivity;
import com.elrafen.ondeck.util.OnDeckAppService;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.utils.SwimGoAppService;
import org.junit.Test;

/** The program's start, from the manifest's launcher, against the stand-in team server. */
public class StartTest extends AppTest {

    /**
     * Every sign-in test that expects success passes through here, so each also requires a
     * non-empty side menu and a drawer header wide enough for the first name before it checks the
     * activity class.
     */
    private Activity signInToMainScreen(String user, String password) throws Exception {
        Activity main = signIn(user, password);
        ListView menu = (ListView) LaunchApp.find(main, "menu");
        assertTrue("the side menu has entries", menu.getAdapter().getCount() > 0);
        assertTrue("the drawer header leaves the name room", LaunchApp.find(main, "txtUserFirstName").getWidth() > 0);
        return main;
    }

    @Test
    public void swimTeamCoachReachesTheSwimTeamMainScreen() throws Exception {
        Activity main = signInToMainScreen("coach@dolphins.test", "dolphins-pass");
        // The account decides both the main activity and the class of the CoreAppService
        // singleton, so both are checked after signing in.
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
        // The studio owner and the swim school instructor both land on GomoMainActivity, so only
        // the service class (GoMotionAppService against SwimGoAppService) tells these two accounts
        // apart.
        assertEquals(GomoMainActivity.class, main.getClass());
        assertEquals(SwimGoAppService.class, CoreAppService.getInstance().getClass());
    }

    @Test
    public void pastDueInvoiceStopsASuperUserUntilItIsPaid() throws Exception {
        Activity login = loginScreen();
        app.signIn(login, "super@stardance.test", "super-pass");
        assertTrue(app.follow(login, 4000, MainActivity.class) instanceof LoginActivity);
        // The expected text is the past_due_content resource with 30 filled in, so it changes with
        // that resource's wording.
        assertEquals(login.getString(R.string.past_due_content, 30), dialogMessage());

        // Once the server marks the invoices paid, the same credentials reach the main screen,
        // which shows that the earlier refusal came from the invoice and not from the account.
        server.setInvoicesPaid("stardance");
        assertEquals(GomoMainActivity.class, signIn("super@stardance.test", "super-pass").getClass());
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
        // The message is checked before follow is called, and follow is given a shorter wait than
        // in the other refusals.
        assertEquals(login.getString(R.string.message_login_empty_email), dialogMessage());
        assertTrue(app.follow(login, 1000, MainActivity.class) instanceof LoginActivity);
    }
}
