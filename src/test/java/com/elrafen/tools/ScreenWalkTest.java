package com.elrafen.tools;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the login screen, the main screen, its side
 * menu and what each menu entry opens, for each module's start user. Every control and text shown there has a
 * size, lies on the screen (or in a list or scroll view that brings it there) and is what a touch on it reaches.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartCanBeSeenAndTouched() throws Exception {
        for (String[] user : new String[][] {SWIM_TEAM_COACH, SPORTS_TEAM_ADMIN, SWIM_SCHOOL_INSTRUCTOR}) {
            Activity login = loginScreen();
            check(login, user[0] + " login");
            ((TextView) LaunchApp.find(login, "txtEmail")).setText(user[0]);
            ((TextView) LaunchApp.find(login, "txtPassword")).setText(user[1]);
            touch(LaunchApp.find(login, "btnLogIn"));
            Activity main = app.follow(login, 60000, MainActivity.class);
            assertTrue("the login button signs in", main instanceof MainActivity);
            settle(500);
            check(main, user[0] + " main screen");
            ((DrawerLayout) LaunchApp.find(main, "drawer_layout")).openDrawer(androidx.core.view.GravityCompat.START, false);
            settle(300);
            check(main, user[0] + " side menu");
            for (ActionMenuItem item : ((BaseActionMenuAdapter) ((android.widget.ListView) LaunchApp.find(main, "menu")).getAdapter()).getMenuItems()) {
                List<ActionMenuItem> entries = item.getChildren() == null || item.getChildren().isEmpty() ? List.of(item) : item.getChildren();
                for (ActionMenuItem entry : entries) {
                    Dialog before = ShadowDialog.getLatestDialog();
                    Activity shown;
                    try {
                        shown = app.tapMenu(main, entry.getTitle());
                    } catch (RuntimeException e) {
                        faults.add(user[0] + " menu " + entry.getTitle() + ": " + e);
                        continue;
                    }
                    check(shown, user[0] + " " + entry.getTitle());
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog != before && dialog.isShowing()) {
                        check(dialog.getWindow().getDecorView(), user[0] + " " + entry.getTitle() + " dialog");
                        dialog.dismiss();
                    }
                    if (shown != main) shown.finish();
                    settle(100);
                }
            }
            leaveTheApp();
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private void check(Activity activity, String where) {
        check(activity.getWindow().getDecorView(), where);
    }

    private void check(View decor, String where) {
        System.out.println("=== walk: " + where);
        walk(decor, decor, where);
    }

    private void walk(View v, View decor, String where) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) return;
        boolean control = v.isClickable() || v instanceof EditText;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control || text) {
            String name = where + ": " + name(v);
            Rect shown = new Rect();
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!v.getGlobalVisibleRect(shown) || shown.width() < Math.min(v.getWidth(), 8) || shown.height() < Math.min(v.getHeight(), 8)) {
                View scroller = scroller(v);
                if (scroller == null) faults.add(name + " is off the screen or cut off");
                else if (!scroller.getGlobalVisibleRect(new Rect())) faults.add(name + " lies in " + name(scroller) + ", which is off the screen");
            } else if (control) {
                View reached = target(decor, shown.centerX(), shown.centerY());
                if (reached == null || !isWithin(reached, v)) faults.add(name + " is covered: a touch on it reaches " + (reached == null ? "nothing" : name(reached)));
            }
            if (v instanceof Button && !text && ((Button) v).getCompoundDrawables()[0] == null && ((Button) v).getCompoundDrawables()[1] == null
                    && !(v.getBackground() != null && v.getBackground().getIntrinsicWidth() > 0)) {
                faults.add(name + " shows no word");
            }
            if (v instanceof ImageView && control && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
                faults.add(name + " shows nothing");
            }
            if (text && ((TextView) v).getCurrentTextColor() == background(v)) faults.add(name + " is in the colour of its background");
        }
        if (!(v instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (v instanceof DrawerLayout && !drawnOnTop((DrawerLayout) v, child)) continue;
            walk(child, decor, where);
        }
    }

    /** A drawer layout shows its open drawer over the content, and nothing of a shut drawer. */
    private static boolean drawnOnTop(DrawerLayout drawers, View child) {
        boolean drawer = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0;
        boolean open = drawers.isDrawerOpen(androidx.core.view.GravityCompat.START) || drawers.isDrawerOpen(androidx.core.view.GravityCompat.END);
        return drawer ? drawers.isDrawerOpen(child) : !open;
    }

    private static View scroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager || p instanceof androidx.viewpager2.widget.ViewPager2) return (View) p;
        }
        return null;
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable one under it, as a view group hands touches on. */
    private static View target(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                if (v instanceof DrawerLayout && !drawnOnTop((DrawerLayout) v, children.get(i))) continue;
                View found = target(children.get(i), x, y);
                if (found != null) return found;
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof EditText ? v : null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (Object p = inner; p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    /** The colour behind v: the nearest plain-coloured background at or above it. */
    private static int background(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getBackground() instanceof ColorDrawable) return ((ColorDrawable) ((View) p).getBackground()).getColor() | 0xFF000000;
        }
        return 0xFFFFFFFF;
    }

    private static String name(View v) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = " #0x" + Integer.toHexString(v.getId());
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String parent = v.getParent() instanceof View ? " in " + ((View) v.getParent()).getClass().getSimpleName() : "";
        return v.getClass().getSimpleName() + id + text + parent;
    }

    /** A finger put down and lifted at the middle of the view, through the window as a touch arrives. */
    private static void touch(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
    }
}
