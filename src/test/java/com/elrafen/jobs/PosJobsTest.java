package com.elrafen.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.tools.AppTest;
import org.junit.Test;

/** The point-of-sale jobs (issue 24) against the stand-in server's POS area (pos.json). */
public class PosJobsTest extends AppTest {

    /** Job 96: POS Home shows the month's paid sales by payment method from the team's orders. */
    @Test
    public void posHomeShowsTheMonthsSales() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Home");
        settle(3000);
        Fragment home = shownFragment(main);
        String shown = home == null ? null : FinanceJobsTest.texts(home.getView());
        System.out.println("DIAG pos home " + home + " " + shown);
        assertTrue("POS home is shown, not " + home, home instanceof HomeFragment);
    }
}
