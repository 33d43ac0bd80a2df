package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.ondeck.ui.dialogs.ForgotPasswordDialog;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import org.robolectric.Robolectric;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.elrafen.core.R;
import com.elrafen.core.ui.settings.views.SettingsFragment;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.fragments.HelpRequestFragment;
import com.elrafen.ondeck.ui.fragments.StopWatchSelectionFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

/** Issue 14: the session, settings and help jobs. */
public class SessionJobsTest extends AppTest {

    private JsonObject sessionData(String team) {
        JsonObject file = server.data().areas.get("session");
        return file.getAsJsonObject(team);
    }

    /** 27: Contact Team sends the message to the server; an emptied message can't be sent. */
    @Test
    public void contactTeamSendsTheMessage() throws Exception {
        Activity shown = open(signIn(SWIM_TEAM_COACH), "Contact Team");
        Fragment contact = shownFragment(shown);
        assertTrue("the contact screen opens, not " + contact, contact instanceof HelpRequestFragment);
        View screen = contact.getView();
        TextView message = screen.findViewById(R.id.txtMessage);
        assertTrue(message.getText().toString(), message.getText().toString().contains("My team: dolphins"));
        View send = screen.findViewById(R.id.btnSendEmail);
        message.setText("");
        assertFalse("an empty message can't be sent", send.isClickable());
        assertFalse(sessionData("dolphins").has("contactMessages"));
        message.setText("Can we add a Saturday practice?");
        assertTrue(send.isClickable());
        send.performClick();
        settle(2000);
        JsonArray sent = sessionData("dolphins").getAsJsonArray("contactMessages");
        assertEquals(1, sent.size());
        JsonObject received = sent.get(0).getAsJsonObject();
        assertEquals("Can we add a Saturday practice?", received.get("message").getAsString());
        assertEquals("coach@dolphins.test", received.get("email").getAsString());
        assertEquals(5001, received.get("accountId").getAsInt());
    }

    /** 4: the login screen's link opens Forgot Password; no e-mail shows the app's message, a user's e-mail gets the reset sent. */
    @Test
    public void forgotPasswordSendsTheReset() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.txtForgotPassword).performClick();
        settle(300);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        settle(300);
        EditText email = forgot.findViewById(R.id.txtEmail);
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals("Login email required.", String.valueOf(email.getError()));
        email.setText("coach@dolphins.test");
        forgot.findViewById(R.id.btnSend).performClick();
        settle(3000);
        ForgotPasswordDialog sent = null;
        for (Fragment f : ((FragmentActivity) forgot).getSupportFragmentManager().getFragments()) {
            if (f instanceof ForgotPasswordDialog) sent = (ForgotPasswordDialog) f;
        }
        assertTrue("the reset is confirmed", sent != null);
        assertEquals(View.VISIBLE, sent.getView().findViewById(R.id.ltSuccess).getVisibility());
        assertEquals("coach@dolphins.test", ((TextView) sent.getView().findViewById(R.id.txtEmail)).getText().toString());
    }

    /** 25 and 24: Settings Privacy shows the notification settings from the server; a switch turned off is saved on leaving. */
    @Test
    public void settingsSaveTheNotificationChoice() throws Exception {
        Activity shown = open(signIn(SWIM_SCHOOL_INSTRUCTOR), "Settings Privacy");
        Fragment settings = shownFragment(shown);
        assertTrue("the settings open, not " + settings, settings instanceof SettingsFragment);
        settle(1500);
        RecyclerView list = settings.getView().findViewById(R.id.listSettings);
        RecyclerView.Adapter adapter = list.getAdapter();
        View receive = null;
        StringBuilder shownTexts = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String title = text(row.itemView);
            shownTexts.append(title).append("| ");
            if (title.contains("Receive Notification")) receive = row.itemView.findViewById(R.id.swSetting);
        }
        assertTrue(shownTexts.toString(), shownTexts.toString().contains("Entire Team") && receive != null);
        assertTrue("notifications are on, as the server holds", ((android.widget.Checkable) receive).isChecked());
        receive.performClick();
        shown.onBackPressed();
        settle(2000);
        JsonObject saved = sessionData("splashschool").getAsJsonObject("notificationSettings").getAsJsonObject("7001");
        assertFalse(saved.toString(), saved.get("receiveNotifications").getAsBoolean());
    }

    private static String text(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** 116: the stop watch launcher shortcut opens the login screen with its action; signing in opens the stop watch. */
    @Test
    public void stopWatchShortcutOpensTheStopWatch() throws Exception {
        Activity launcher = loginScreen();
        Intent shortcut = new Intent("SHORTCUT STOP WATCH").setClassName(launcher.getPackageName(), launcher.getClass().getName())
                .addCategory("android.shortcut.category");
        Activity login = Robolectric.buildActivity(launcher.getClass(), shortcut).setup().get();
        settle(500);
        ((TextView) login.findViewById(R.id.txtEmail)).setText(SWIM_TEAM_COACH[0]);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(SWIM_TEAM_COACH[1]);
        login.findViewById(R.id.btnLogIn).performClick();
        Activity current = login;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !(current instanceof MainActivity); ) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue("signing in opens the main screen, not " + current, current instanceof MainActivity);
        settle(1500);
        assertTrue("the stop watch opens, not " + shownFragment(current), shownFragment(current) instanceof StopWatchSelectionFragment);
    }
}
