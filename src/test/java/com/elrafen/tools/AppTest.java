package com.elrafen.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import teamserver.TeamServer;

/**
 * Base of the job tests: the program started from the manifest's launcher against the stand-in team
 * server (one for the run, its data read afresh from the files before each test), signing in through
 * the login screen and opening side-menu entries as a person does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = AndroidKeyStoreStandIn.WithDeviceKeyStore.class)
public abstract class AppTest {
    /** Each module's start user (LaunchApp's) and the parent account on all three teams. */
    public static final String[] SWIM_TEAM_COACH = {"coach@dolphins.test", "dolphins-pass"};
    public static final String[] SPORTS_TEAM_ADMIN = {"owner@stardance.test", "dance-pass"};
    public static final String[] SWIM_SCHOOL_INSTRUCTOR = {"instructor@splashschool.test", "school-pass"};
    /** The swim school's admin: to an account that is not NotAnAdmin the school offers attendance, meet results and certifications. */
    public static final String[] SWIM_SCHOOL_ADMIN = {"admin@splashschool.test", "school-admin-pass"};

    protected final LaunchApp app = new LaunchApp();
    protected TeamServer server;

    /**
     * The app's crash handler (Crashlytics.handleUncaughtException, installed a second after each start, wrapping the
     * handler before it) prints an uncaught exception and then ends the process. One JVM hosts every test's app, and a
     * background thread of an earlier test's app may throw after that app is gone: at the bottom of the chain this
     * handler prints it and ends that thread only, so the shared JVM keeps running.
     */
    private static final Thread.UncaughtExceptionHandler HOST_CRASH_HANDLER = (thread, e) -> {
        System.err.println("uncaught on " + thread.getName() + ": " + e);
        throw new IllegalStateException("uncaught on " + thread.getName() + "; the test host goes on", e);
    };

    /**
     * The test's activities. Robolectric leaves them alive after the test, and the main looper is shared: a screen's
     * late work (a view model's coroutine handing the dashboard a list) would lay out that screen's window in the next
     * test, against that test's app (the studio dashboard's tiles then read its manager's empty data). At the end of
     * each test their windows are taken down and their view models cleared, as when a person leaves the app.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void freshServer() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(HOST_CRASH_HANDLER);
        // late work of an earlier test may have built a new image loader on that test's app after it ended; the
        // unregister that its shutdown posts then finds that app's network receiver gone with it
        ImageLoader.destroyAll();
        try {
            LaunchApp.settle(0);
        } catch (IllegalArgumentException receiverGoneWithTheEarlierApp) {
            System.err.println("an earlier test's image loader: " + receiverGoneWithTheEarlierApp);
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
        server = LaunchApp.startServer();
        server.reset(LaunchApp.readData());
    }

    @After
    public void leaveTheApp() throws Exception {
        for (Activity activity : activities) {
            try {
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
                if (activity instanceof FragmentActivity) clearViewModels(((FragmentActivity) activity).getSupportFragmentManager());
                if (activity instanceof androidx.activity.ComponentActivity) ((androidx.activity.ComponentActivity) activity).getViewModelStore().clear();
                // a test's activities are never stopped: take them off the event bus, or the next test's events reach them
                if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
            } catch (RuntimeException e) {
                System.err.println("leaving " + activity.getClass().getSimpleName() + ": " + e);
            }
        }
        activities.clear();
        // the image loader outlives the test's Application (a static); shut it down while its context is current
        ImageLoader.destroyAll();
        LaunchApp.settle(100);
    }

    private static void clearViewModels(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (!fragment.isAdded()) continue;
            clearViewModels(fragment.getChildFragmentManager());
            fragment.getViewModelStore().clear();
        }
    }

    protected Activity loginScreen() throws Exception {
        // the splash waits 5 s on a real timer; follow returns as soon as login shows, and the wide bound
        // leaves room for a loaded CI machine (two test JVMs on two cores)
        Activity login = app.follow(app.startLauncher(), 60000, LoginActivity.class);
        assertTrue("the splash screen leads to the login screen", login instanceof LoginActivity);
        return login;
    }

    /** Signs in on the login screen and returns the module's main screen (a team is picked by the app or, for several teams, by the caller). */
    protected Activity signIn(String[] user) throws Exception {
        return signIn(user[0], user[1]);
    }

    protected Activity signIn(String user, String password) throws Exception {
        Activity login = loginScreen();
        app.signIn(login, user, password);
        Activity main = app.follow(login, 60000, MainActivity.class);
        assertTrue("signing in opens a main screen, not " + main.getClass().getSimpleName(), main instanceof MainActivity);
        LaunchApp.settle(500);
        return main;
    }

    /** Taps the side-menu entry with that text; returns the activity showing what it opened. */
    protected Activity open(Activity main, String entry) throws Exception {
        return app.tapMenu(main, entry);
    }

    /** The fragment the activity shows on top in its content (the last added, visible one). */
    protected static Fragment shownFragment(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) return fragments.get(i);
        }
        return null;
    }

    protected static void settle(long ms) throws InterruptedException {
        LaunchApp.settle(ms);
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The texts of the shown text views under root, one a line. */
    protected static String shownTexts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The shown text view under v whose text is text (or, not whole, contains it). */
    protected static TextView findText(View v, String text) {
        return findText(v, text, true);
    }

    protected static TextView findText(View v, String text, boolean whole) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (whole ? text.contentEquals(((TextView) v).getText())
                : ((TextView) v).getText().toString().contains(text))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text, whole);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the largest list under root a row at a time, as a person does, until a row shows the text; that text view, or null. */
    protected static TextView scrollToText(View root, String text) throws InterruptedException {
        View list = list(root);
        int rows = list instanceof android.widget.AbsListView ? ((android.widget.AbsListView) list).getCount()
                : list != null ? ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() : 0;
        for (int row = 0; findText(root, text) == null && row < rows; row++) {
            if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).setSelection(row);
            else ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(row);
            settle(100);
        }
        return findText(root, text);
    }

    /** The largest list on the screen under v (not one in a shut drawer). */
    private static View list(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        View largest = v instanceof android.widget.AbsListView || v instanceof androidx.recyclerview.widget.RecyclerView ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View list = list(((ViewGroup) v).getChildAt(i));
                if (list != null && (largest == null || list.getWidth() * list.getHeight() > largest.getWidth() * largest.getHeight())) largest = list;
            }
        }
        return largest;
    }

    /** Clicks the list row that shows the text (its nearest clickable holder). */
    protected static void clickRow(View root, String text) {
        View v = findText(root, text);
        assertNotNull("a row shows " + text + ": " + shownTexts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A finger lifted on a touch control (the app's buttons that answer touches, not clicks). */
    protected static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(500);
    }
}
