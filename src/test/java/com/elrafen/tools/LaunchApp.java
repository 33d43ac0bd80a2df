package com.elrafen.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import teamserver.TeamData;
import teamserver.TeamServer;

/**
 * Starts the program as a person would: the stand-in team server on this machine (data from
 * src/test/resources/teamserver/teams.json), then the manifest's launcher activity under Robolectric;
 * it waits out the splash screen, signs in on the login screen with the module's user and follows the
 * screens the app opens, printing each screen's texts and saving target/screenshots/NN-Screen.png.
 * Not one of the tests (surefire does not pick its name); run it with
 *   mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.module=swimteam [-Dlaunch.menu="News"]
 * with launch.module = swimteam, sportsteam or swimschool; launch.menu taps that side-menu entry after the
 * main screen and shows the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = AndroidKeyStoreStandIn.WithDeviceKeyStore.class)
public class LaunchApp {

    /**
     * The columns are the launch.module name, then email, then password.
     */
    static final String[][] MODULE_USERS = {
            {"swimteam", "coach@dolphins.test", "dolphins-pass"},
            {"sportsteam", "owner@stardance.test", "dance-pass"},
            {"swimschool", "instructor@splashschool.test", "school-pass"},
    };

    private int shot;

    @Test
    public void launch() throws Exception {
        String module = System.getProperty("launch.module", "swimteam");
        String[] user = null;
        // The module names are distinct, so at most one row matches.
        for (String[] u : MODULE_USERS) if (u[0].equals(module)) user = u;
        if (user == null) throw new IllegalArgumentException("launch.module: swimteam, sportsteam or swimschool");
        // Old screenshots are removed so the numbering from 01 does not mix with an earlier run's
        // files. listFiles returns null when the folder does not exist yet.
        File[] oldShots = new File("target/screenshots").listFiles();
        if (oldShots != null) for (File old : oldShots) old.delete();
        TeamServer server = startServer();
        try {
            Activity screen = startLauncher();
            screen = follow(screen, 8000);
            signIn(screen, user[1], user[2]);
            screen = follow(screen, 15000);
            showMenu(screen);
            String entry = System.getProperty("launch.menu");
            if (entry != null && !entry.isEmpty()) {
                // The entry is looked up first, so an unknown entry prints the menu's entries
                // instead of failing the run.
                if (menuItem(screen, entry) == null) {
                    System.out.println("=== the side menu holds no entry \"" + entry + "\"; its entries: " + menuTitles(screen) + " ===");
                } else {
                    Activity reached = tapMenu(screen, entry);
                    settle(1000);
                    show(reached);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static TeamServer server;

    /**
     * The stand-in server on a free loopback port, one for the whole run (the app keeps the address it
     * was first given in static state); the setting points the app at it.
     */
    static synchronized TeamServer startServer() throws Exception {
        // Port 0 lets the system pick a free port. The synchronized null check keeps it at one
        // server for the run.
        if (server == null) {
            server = new TeamServer(readData()).start(0);
        }
        // The app reads the server's address from this property.
        System.setProperty("teamserver.url", server.getUrl());
        return server;
    }

    /** The data files as they stand in src/test/resources/teamserver: teams.json and each area's file. */
    static TeamData readData() throws Exception {
        // Paths.get(URI) needs the resources to be plain files, as they are under
        // target/test-classes, not inside a jar.
        return TeamData.read(Paths.get(LaunchApp.class.getResource("/teamserver/teams.json").toURI()));
    }

    /** The LAUNCHER activity of the manifest, run to RESUMED. */
    @SuppressWarnings("unchecked")
    Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Providers are created before the launcher, because Android creates them before any
        // activity.
        installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts (Robolectric leaves it to the test). */
    @SuppressWarnings("unchecked")
    static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // providers is null when the manifest declares none.
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Follows the activities the app starts, for up to ms of real time; returns the last one. */
    Activity follow(Activity current, long ms) throws Exception {
        return follow(current, ms, null);
    }

    /** As above, but returns as soon as the screen shown is an instance of until. */
    Activity follow(Activity current, long ms, Class<?> until) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The check runs before settling, so a current that is already an until returns at once.
        // Each round takes at most one started intent. When time runs out, the last screen is
        // returned whether or not it is an until.
        while (System.currentTimeMillis() < end && (until == null || !until.isInstance(current))) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The earlier activity is not finished; it stays alive next to the new one.
                current = Robolectric.buildActivity(cls, next).setup().get();
                settle(500);
                show(current);
            }
        }
        show(current);
        return current;
    }

    /** Types the user's name and password into the login screen and presses its log-in button. */
    void signIn(Activity login, String name, String password) throws Exception {
        ((TextView) find(login, "txtEmail")).setText(name);
        ((TextView) find(login, "txtPassword")).setText(password);
        find(login, "btnLogIn").performClick();
        settle(500);
    }

    /** Opens the main screen's side menu and prints its entries. */
    void showMenu(Activity main) throws Exception {
        ((DrawerLayout) find(main, "drawer_layout")).openDrawer(GravityCompat.START, false);
        settle(500);
        ListView menu = (ListView) find(main, "menu");
        System.out.println("=== side menu: " + menu.getAdapter().getCount() + " entries ===");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // getView builds a fresh row for printing, not the row on screen.
            dump(menu.getAdapter().getView(i, null, menu), "  ");
        }
        show(main);
    }

    /** The side menu's entry with that text (a group's child entry too), or null. */
    static ActionMenuItem menuItem(Activity main, String text) {
        for (ActionMenuItem item : menuAdapter(main).getMenuItems()) {
            // The match ignores case. A group's title is tested before its children, and the first
            // match wins.
            if (text.equalsIgnoreCase(item.getTitle())) return item;
            if (item.getChildren() == null) continue;
            for (ActionMenuItem child : item.getChildren()) {
                if (text.equalsIgnoreCase(child.getTitle())) return child;
            }
        }
        return null;
    }

    static List<String> menuTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        for (ActionMenuItem item : menuAdapter(main).getMenuItems()) {
            titles.add(item.getTitle());
            if (item.getChildren() != null) {
                // Children are listed as "Group > Child", while menuItem matches the child's own
                // title alone.
                for (ActionMenuItem child : item.getChildren()) titles.add(item.getTitle() + " > " + child.getTitle());
            }
        }
        return titles;
    }

    private static BaseActionMenuAdapter menuAdapter(Activity main) {
        return (BaseActionMenuAdapter) ((ListView) find(main, "menu")).getAdapter();
    }

    /**
     * Taps the side menu's entry with that text as a person does (the adapter's item handed to the
     * main screen's onItemClicked, which closes the drawer and opens the screen) and follows what opens.
     * Returns the activity showing the screen reached: the main screen itself for a fragment.
     */
    Activity tapMenu(Activity main, String text) throws Exception {
        ActionMenuItem item = menuItem(main, text);
        if (item == null) throw new AssertionError("the side menu holds no entry \"" + text + "\": " + menuTitles(main));
        // the drawer's slide is not animated under Robolectric: an open menu is shut at once, so the
        // main screen's closeDrawer runs the tap's callback straight away
        ((DrawerLayout) find(main, "drawer_layout")).closeDrawer(GravityCompat.START, false);
        settle(100);
        ((BaseActionMenuAdapter.ActionMenuAdapterListener) main).onItemClicked(item);
        return next(main, 2000);
    }

    /** Waits up to ms for the screen to settle; where an activity was started, returns that one (run to RESUMED). */
    Activity next(Activity current, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            // an intent to another app (browser, mail) stays recorded for the test to read
            Intent started = shadowOf(current).peekNextStartedActivity();
            // Only explicit intents for this app's own activities are taken off the record and
            // built. Intents without a component stay recorded.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(current.getPackageName())) {
                shadowOf(current).getNextStartedActivity();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, started).setup().get();
                // The new screen gets half the wait to settle; for example, 2000 ms gives 1000 ms.
                // The screen is not printed here.
                settle(ms / 2);
                return activity;
            }
        }
        return current;
    }

    static View find(Activity activity, String idName) {
        // getIdentifier returns 0 for a name it does not know.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = activity.findViewById(id);
        if (v == null) throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        return v;
    }

    /** Runs main-looper tasks for a while so background work and posted work can finish. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves with real time, so delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // This runs what is due now without moving the clock. With ms of 0 or less, only this step
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's view tree (class, id, text) and saves a screenshot of it. */
    void show(Activity activity) throws Exception {
        System.out.println("=== " + activity.getClass().getName() + " ===");
        View decor = activity.getWindow().getDecorView();
        dump(decor.findViewById(android.R.id.content), "");
        // Before layout the decor has a size of 0, so no picture is taken and no number is used.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // The number is two digits up to 99, so "01" to "99" sort in order.
            File f = new File(String.format("target/screenshots/%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + f.getPath() + " ===");
        }
    }

    static void dump(View v, String indent) {
        // Only GONE views are skipped; an INVISIBLE view is still printed, unlike in AppTest's
        // text search.
        if (v == null || v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id made at run time has no resource entry and is printed in hex.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
