package com.elrafen.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.tools.AppTest;
import org.junit.Test;

/** The finance jobs (issue 23) against the stand-in server's finance area (finance.json). */
public class FinanceJobsTest extends AppTest {

    /** Job 88: My Finances > Billing Summary shows the signed-in account's ledger and standing from the server. */
    @Test
    public void billingSummaryShowsTheAccountLedger() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Billing Summary");
        settle(3000);
        Fragment summary = shownFragment(main);
        assertTrue("the billing summary is shown, not " + summary, summary instanceof MyBillingSummaryFragment);
        String shown = shownTexts(summary.getView());
        assertTrue(shown, shown.contains("Recital Costume") && shown.contains("Sibling Discount")
                && shown.contains("Payment Visa 4242") && shown.contains("Refund of Overpayment"));
        assertTrue(shown, shown.contains("Olga Star") && shown.contains("$95.00"));
        assertTrue(shown, !shown.contains("Tap Juniors") && !shown.contains("January Tuition"));
    }

    /** Job 89: the wallet lists the signed-in account's saved cards from the server. */
    @Test
    public void walletShowsTheAccountsCards() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Wallet");
        settle(3000);
        Fragment wallet = shownFragment(main);
        assertTrue("the wallet is shown, not " + wallet, wallet instanceof NAAWalletFragment);
        String shown = shownTexts(wallet.getView());
        assertTrue(shown, shown.contains("**** **** **** 4242") && shown.contains("Expires:  08/29"));
    }

}
