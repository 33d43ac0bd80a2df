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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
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
 *   mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.module=swimteam
 * with launch.module = swimteam, sportsteam or swimschool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = AndroidKeyStoreStandIn.WithDeviceKeyStore.class)
public class LaunchApp {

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
        for (String[] u : MODULE_USERS) if (u[0].equals(module)) user = u;
        if (user == null) throw new IllegalArgumentException("launch.module: swimteam, sportsteam or swimschool");
        TeamServer server = startServer();
        try {
            Activity screen = startLauncher();
            screen = follow(screen, 8000);
            signIn(screen, user[1], user[2]);
            screen = follow(screen, 15000);
            showMenu(screen);
        } finally {
            server.stop();
        }
    }

    /** The stand-in server on a free loopback port; the setting points the app at it. */
    static TeamServer startServer() throws Exception {
        TeamData data;
        try (InputStreamReader in = new InputStreamReader(
                LaunchApp.class.getResourceAsStream("/teamserver/teams.json"), StandardCharsets.UTF_8)) {
            data = TeamData.read(in);
        }
        TeamServer server = new TeamServer(data).start(0);
        System.setProperty("teamserver.url", server.getUrl());
        return server;
    }

    /** The LAUNCHER activity of the manifest, run to RESUMED. */
    @SuppressWarnings("unchecked")
    Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts (Robolectric leaves it to the test). */
    @SuppressWarnings("unchecked")
    static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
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
        while (System.currentTimeMillis() < end && (until == null || !until.isInstance(current))) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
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
        ((DrawerLayout) find(main, "drawer_layout")).openDrawer(GravityCompat.START);
        settle(500);
        ListView menu = (ListView) find(main, "menu");
        System.out.println("=== side menu: " + menu.getAdapter().getCount() + " entries ===");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            dump(menu.getAdapter().getView(i, null, menu), "  ");
        }
        show(main);
    }

    static View find(Activity activity, String idName) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's view tree (class, id, text) and saves a screenshot of it. */
    void show(Activity activity) throws Exception {
        System.out.println("=== " + activity.getClass().getName() + " ===");
        View decor = activity.getWindow().getDecorView();
        dump(decor.findViewById(android.R.id.content), "");
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File f = new File(String.format("target/screenshots/%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + f.getPath() + " ===");
        }
    }

    static void dump(View v, String indent) {
        if (v == null || v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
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
