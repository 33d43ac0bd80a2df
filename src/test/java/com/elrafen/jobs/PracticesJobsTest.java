package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;
import com.elrafen.swimcore.ui.fragments.mainset.SwimSetDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import teamserver.PracticesApi;

/** The practices and workouts jobs of the swim team's coach, against the stand-in server's practices.json. */
@Config(qualifiers = "w400dp-h1200dp")
public class PracticesJobsTest extends AppTest {

    /** Job 67: the workout library: my workouts and the shared library; a shared workout added to mine. */
    @Test
    public void workoutLibraryListsMineAndSharedAndAddsASharedOne() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Workouts");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof WorkoutFragment);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Workouts");
        settle(2000);
        assertNotNull("my workouts list the team's workouts", find(content, "Tuesday Sprint"));
        assertNotNull(find(content, "Thursday Endurance"));

        tap(content, "Library");
        settle(2000);
        assertNotNull("the library lists the shared workouts", find(content, "Coaches Clinic IM Ladder"));
        tap(content, "Taper Week Speed");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof WorkoutDetailFragment);
        assertNotNull("the detail shows the workout's set", find(content, "Main 8x50 test"));

        tap(content, "Add to My Workouts");
        settle(2000);
        JsonArray mine = practices().getAsJsonArray("workouts");
        assertEquals(3, mine.size());
        assertEquals("Taper Week Speed", mine.get(2).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Job 68: a set's detail and editor: turning the set into a circuit of two has the server calculate
     * its totals again, and saving keeps them.
     */
    @Test
    public void setEditorCalculatesTotalsAndSaves() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Workouts");
        settle(2000);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "My Sets");
        settle(1500);
        tap(content, "Kick 300");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof SwimSetDetailFragment);
        tap(content, "Edit");
        settle(1500);
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = editor.getWindow().getDecorView();
        TextView reps = form.findViewById(com.elrafen.swimcore.R.id.baseSet_edit_circuitsReps);
        reps.setText("2");
        tap(form, "Circuits");
        settle(2000);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2000);
        JsonObject set = PracticesApi.find(practices().getAsJsonArray("sets"), 803);
        assertEquals(2, set.get("circuits_reps").getAsInt());
        assertEquals(600, set.get("total_distance").getAsInt());
    }

    /** Jobs 71 and 73: the reports' test sets (those with results), and a test set's times per swimmer. */
    @Test
    public void reportsListTestSetsAndShowTheirTimes() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        Activity shown = open(main, "Reports");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof ReportsFragment);
        View content = shown.findViewById(android.R.id.content);
        tap(content, "Test Set Times");
        settle(2000);
        assertNotNull("the test sets with results are listed", find(content, "Main 8x50 test"));
        assertNull("a set without results is not", find(content, "Kick 300"));

        tap(content, "Main 8x50 test");
        settle(2000);
        assertTrue(shownFragment(shown) instanceof TestSetTimesReportFragment);
        assertNotNull("each swimmer's times are shown", find(content, "Family, Sam"));
        ExpandableListView swimmers = firstOf(content, ExpandableListView.class);
        assertEquals("both swimmers with results are listed", 2, swimmers.getExpandableListAdapter().getGroupCount());
    }

    private JsonObject practices() {
        return server.data().areas.get("practices").getAsJsonObject("dolphins");
    }

    /** Taps the view showing that text (its nearest clickable parent), as a finger does. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("a view shows \"" + text + "\"", view);
        View row = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            // a list row: the list hands the tap to its item click listener
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    static <V extends View> V firstOf(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V f = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
