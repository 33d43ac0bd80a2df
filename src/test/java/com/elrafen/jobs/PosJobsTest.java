package com.elrafen.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.tools.AppTest;
import org.junit.Test;

/** The point-of-sale jobs (issue 24) against the stand-in server's POS area (pos.json). */
public class PosJobsTest extends AppTest {

    /** Job 96: the POS menu's Home entry opens the POS home dashboard (gross sales, payment methods) for the month. */
    @Test
    public void posHomeOpensTheSalesDashboard() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Home");
        settle(3000);
        Fragment home = shownFragment(main);
        assertTrue("POS home is shown, not " + home, home instanceof HomeFragment);
        String shown = shownTexts(home.getView());
        assertTrue(shown, shown.contains("GROSS SALES") && shown.contains("PAYMENT METHODS"));
    }
}
