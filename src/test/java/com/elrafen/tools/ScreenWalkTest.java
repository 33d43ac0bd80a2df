package com.elrafen.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.mainset.ui.views.spreadsheetview.SpreadSheetView;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the login screen, the main screen, its side
 * menu and what each menu entry opens, for each module's start user. Every control shown there has a size, lies
 * on the screen (or in a list, scroll view or pager that brings it there) and is what a touch on it reaches.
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
                        fault(user[0] + " menu " + entry.getTitle() + ": " + e);
                        continue;
                    }
                    check(shown, user[0] + " " + entry.getTitle());
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog != before && dialog.isShowing()) {
                        check(dialog.getWindow().getDecorView(), user[0] + " " + entry.getTitle() + " dialog");
                        dialog.dismiss();
                    }
                    if (shown != main) shown.finish();
                    // an intent to another app (mail, browser) is left recorded; the next start is the app's own
                    while (shadowOf(main).getNextStartedActivity() != null) { }
                    settle(100);
                }
            }
            leaveTheApp();
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private void fault(String fault) {
        System.out.println("FAULT " + fault);
        faults.add(fault);
    }

    private void check(Activity activity, String where) throws InterruptedException {
        settle(300); // what the screen loads is laid out before it is looked at
        check(activity.getWindow().getDecorView(), where);
    }

    private void check(View decor, String where) {
        walk(decor, decor, where);
    }

    private void walk(View v, View decor, String where) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0 || foldedByCode(v)) return;
        // a sheet's tables are built and sized by its own code, not by a layout
        if (v instanceof SpreadSheetView) return;
        boolean control = v.isClickable() || v instanceof EditText;
        if (control) {
            String name = where + ": " + name(v);
            Rect shown = new Rect();
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                fault(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!v.getGlobalVisibleRect(shown) || shown.width() < Math.min(v.getWidth(), 8) || shown.height() < Math.min(v.getHeight(), 8)) {
                // a list, scroll view or pager that is on the screen brings it there; a pager's other pages lie beside it
                View scroller = scroller(v);
                while (scroller != null && !scroller.getGlobalVisibleRect(new Rect())) scroller = scroller(scroller);
                if (scroller == null) fault(name + " is off the screen or cut off");
            } else {
                View reached = target(decor, shown.centerX(), shown.centerY());
                // a sticky list pins the header of its top group over that group's own header, and takes its touches
                boolean pinnedCopy = reached != null && pinnedHeaderOf(reached) != null && pinnedHeaderOf(reached) == stickyList(v);
                if (reached == null || !isWithin(reached, v) && !pinnedCopy) fault(name + " is covered: a touch on it reaches " + (reached == null ? "nothing" : name(reached)));
            }
        }
        if (!(v instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (v instanceof DrawerLayout && !drawnOnTop((DrawerLayout) v, child)) continue;
            walk(child, decor, where);
        }
    }

    /** Code that hides a view by setting its width or height to 0 (an empty dashboard tile, a folded section) leaves it out. */
    private static boolean foldedByCode(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null || params.width != 0 && params.height != 0) return false;
        return !(params instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) params).weight > 0)
                && !(params instanceof ConstraintLayout.LayoutParams);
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

    /** The sticky list whose pinned header holds v (not one of its rows), or null. */
    private static View pinnedHeaderOf(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView) return null;
            if (p instanceof StickyListHeadersListView) return (View) p;
        }
        return null;
    }

    private static View stickyList(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p instanceof StickyListHeadersListView) return (View) p;
        return null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (Object p = inner; p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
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
