package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.elrafen.core.R;
import com.elrafen.finance.activity.FinancePaymentActivity;
import com.elrafen.finance.fragment.FinanceDetailFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.tools.AppTest;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.widget.EditText;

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

    /** Job 90: the billing summary's Make a Payment opens the payment screen with the account's open balance; no amount is refused by the app, an amount goes on to the payment process. */
    @Test
    public void makePaymentRefusesNoAmountAndGoesOnToProcess() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Billing Summary");
        settle(3000);
        shownFragment(main).getView().findViewById(R.id.ltEditPayment).performClick();
        settle(3000);
        Fragment payment = shownFragment(main);
        assertTrue("the payment screen is shown, not " + payment, payment instanceof MakePaymentFragment);
        String shown = shownTexts(payment.getView());
        assertTrue(shown, shown.contains("Olga Star") && shown.contains("$105.00"));
        int ledger = server.data().areas.get("finance").getAsJsonObject("stardance").getAsJsonArray("ledger").size();
        ((EditText) payment.getView().findViewById(R.id.txtPaymentTitle)).setText("December payment");
        ((EditText) payment.getView().findViewById(R.id.txtAmount)).setText("");
        payment.getView().findViewById(R.id.btnProcess).performClick();
        settle(500);
        String message = shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("The payment amount must be larger than zero."));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        ((EditText) payment.getView().findViewById(R.id.txtAmount)).setText("45");
        payment.getView().findViewById(R.id.btnProcess).performClick();
        settle(1000);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("the payment process starts", started);
        assertEquals(FinancePaymentActivity.class.getName(), started.getComponent().getClassName());
        PaymentInfo info = (PaymentInfo) started.getBundleExtra(FinancePaymentActivity.PaymentIntentDataKey).getSerializable("PaymentInfo");
        assertEquals(45.0, info.getAmount(), 0.001);
        assertEquals("December payment", info.getTitle());
        assertEquals(ledger, server.data().areas.get("finance").getAsJsonObject("stardance").getAsJsonArray("ledger").size());
    }

    /** Job 94: a ledger row opens the item's detail as the server holds it. */
    @Test
    public void ledgerRowOpensTheItemsDetail() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Billing Summary");
        settle(3000);
        clickRow(shownFragment(main).getView(), "Sibling Discount");
        settle(3000);
        Fragment detail = shownFragment(main);
        assertTrue("the credit's detail is shown, not " + detail, detail instanceof FinanceDetailFragment);
        String shown = shownTexts(detail.getView());
        assertTrue(shown, shown.contains("Sibling Discount") && shown.contains("$10.00"));
    }
}
