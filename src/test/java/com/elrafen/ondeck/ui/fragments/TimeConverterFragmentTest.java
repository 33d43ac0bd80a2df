package com.elrafen.ondeck.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The time converter screen converts with the factors of assets/conversion_data.json: pick the
 * event, the source pool, the destination pool, then enter the time on the pad (hundredths).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeConverterFragmentTest {
    private BaseActivity activity;
    private View view;

    @Before
    public void openScreen() {
        try {
            // Runs tasks left by the Application's start before this test's activity exists.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalArgumentException stale) {
            // the Application's start shuts down the image loader of an earlier test, whose
            // Application is gone
        }
        // a North America sign-in: the screen converts by the factor list
        ServerLocator locator = new ServerLocator();
        locator.setId("na");
        // Saved before the activity and fragment are built. signOut clears it so later tests see
        // no server.
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // the screen's base fragment signs out when no user and team are held
        CacheDataManager.setCurrentUser(new User());
        TeamsLoginResult team = new TeamsLoginResult();
        team.setFirstTeam(new Team());
        CacheDataManager.setCurrentTeam(team);
        // setup() drives the activity to resumed, so commitNow can attach the fragment and create
        // its view.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TimeConverterFragment fragment = new TimeConverterFragment();
        // commitNow, not commit, so getView on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
    }

    @After
    public void signOut() {
        // Drops the held user, team and server, so the next test starts signed out.
        CacheDataManager.setCurrentUser(null);
        CacheDataManager.setCurrentTeam(null);
        EnvironmentConfig.INSTANCE.saveServerLocator(null);
    }

    private int convert(String stroke, int distance, int from, int to, int time) {
        FragmentManager fm = activity.getSupportFragmentManager();
        view.findViewById(R.id.btnSelect).performClick();
        // The Select button opens the stroke and distance dialog in a transaction. It only shows
        // up in getFragments once that transaction has run.
        fm.executePendingTransactions();
        StrokeDistanceDialog dialog = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof StrokeDistanceDialog) dialog = (StrokeDistanceDialog) f;
        }
        assertNotNull(dialog);
        // Calls the dialog's listener as a tap on its Select button would, choosing the stroke and
        // the distance.
        dialog.getListener().onSelectButtonClicked(stroke, distance);
        // Source pool first, then destination, the order the screen expects.
        view.findViewById(from).performClick();
        view.findViewById(to).performClick();
        ((ObservrableTimeView) view.findViewById(R.id.ttvSourceTime)).setTime(new SplitTime(time));
        ((NumPadView) view.findViewById(R.id.numPadView)).dismissPad();
        // Result is in hundredths of a second.
        return ((TimeTickerView) view.findViewById(R.id.ttvConvertedTime)).getLastSplitTime().toPercentages();
    }

    private String comment() {
        return ((TextView) view.findViewById(R.id.txtComment)).getText().toString();
    }

    @Test
    public void converts50FreeFromYardsToLongCourse() {
        // 25.00 x 1.11, then + 0.8 s for the turn fewer
        assertEquals(2855, convert("Free", 50, R.id.btnSCYFr, R.id.btnLCMTo, 2500));
        assertEquals("(Distance converted to 50 Meters)", comment());
    }

    @Test
    public void longCourseToYardsTakesOffTheTurnsBeforeDividing() {
        // "/1.11" divides, plus_first takes off the 1.4 s first: (66.00 - 1.4) / 1.11
        assertEquals(5820, convert("Fly", 100, R.id.btnLCMFr, R.id.btnSCYTo, 6600));
    }

    @Test
    public void a400LongCourseFreeConvertsToThe500Yards() {
        // 4:00.00 / 0.8925; the destination pool "500-SCY" names the distance shown
        assertEquals(26891, convert("Free", 400, R.id.btnLCMFr, R.id.btnSCYTo, 24000));
        assertEquals("(Distance converted to 500 Yards)", comment());
    }
}
