package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.R;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The finance jobs (issue 23) against the stand-in server's finance area (finance.json). */
public class FinanceJobsTest extends AppTest {

    /** Job 88: My Finances > Billing Summary shows the signed-in account's ledger and standing from the server. */
    @Test
    public void billingSummaryShowsTheAccountLedger() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Billing Summary");
        settle(3000);
        Fragment summary = shownFragment(main);
        System.out.println("DIAG fragments " + ((FragmentActivity) main).getSupportFragmentManager().getFragments());
        System.out.println("DIAG texts " + (summary == null ? null : texts(summary.getView())));
        assertTrue("the billing summary is shown, not " + summary, summary instanceof MyBillingSummaryFragment);
        String shown = texts(summary.getView());
        assertTrue(shown, shown.contains("December Tuition") && shown.contains("Recital Costume") && shown.contains("Sibling Discount"));
        assertTrue(shown, shown.contains("Olga Star"));
        assertTrue(shown, !shown.contains("Tap Juniors"));

        // Job 94: a ledger row opens that item's detail.
        clickRow(summary.getView(), "December Tuition");
        settle(2000);
        List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        System.out.println("DIAG after click " + fragments);
        Fragment detail = fragments.get(fragments.size() - 1);
        assertTrue("the charge detail is shown, not " + detail, detail instanceof ChargeDetailFragment);
        String detailText = texts(detail.getView());
        System.out.println("DIAG detail " + detailText);
        assertTrue(detailText, detailText.contains("$120.00") && detailText.contains("$45.00"));
    }

    /** Job 89: the wallet lists the account's saved cards; turning auto-pay on and saving sends the choice to the server. */
    @Test
    public void walletShowsCardsAndSavesAutoPay() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Wallet");
        settle(3000);
        Fragment wallet = shownFragment(main);
        String shown = wallet == null ? null : texts(wallet.getView());
        System.out.println("DIAG wallet " + wallet + " " + shown);
        assertTrue("the wallet is shown, not " + wallet, wallet instanceof NAAWalletFragment);
        assertTrue(shown, shown.contains("4242") && shown.contains("5454"));
        View autoPay = wallet.getView().findViewById(R.id.swAutoPay);
        assertNotNull(autoPay);
        autoPay.performClick();
        settle(500);
        wallet.getView().findViewById(R.id.btnDone).performClick();
        settle(2000);
        JsonObject config = finance().getAsJsonObject("wallets").getAsJsonObject("6001").getAsJsonObject("epmConfig");
        assertTrue(config.toString(), config.get("autoPayEnrollmentSelected").getAsBoolean());
    }

    private JsonObject finance() {
        return server.data().areas.get("finance").getAsJsonObject("stardance");
    }

    /** Job 91: the billing manager lists the team's accounts; statements go by e-mail to all of them. */
    @Test
    public void billingManagerSendsStatementsToAllAccounts() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        System.out.println("DIAG menu " + menu(main));
        Activity shown = open(main, "Su Billing Manager");
        settle(3000);
        Fragment manager = shownFragment(shown);
        String listed = manager == null ? null : texts(manager.getView());
        System.out.println("DIAG manager " + manager + " " + listed);
        assertTrue(listed, listed.contains("Olga Star") && listed.contains("Pat Family") && listed.contains("Sue Star"));
        manager.getView().findViewById(R.id.cbSelectAll).performClick();
        settle(500);
        manager.getView().findViewById(R.id.vStatement).performClick();
        settle(2000);
        JsonArray sent = finance().getAsJsonArray("sentStatements");
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals(sent.toString(), 3, sent.get(0).getAsJsonObject().getAsJsonArray("accountIds").size());
    }

    /** Job 90: paying the open charges with the saved card: the payment stand-in declines it, the app shows the message and no payment is recorded. */
    @Test
    public void declinedCardPaymentShowsTheMessage() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = open(signIn("super@stardance.test", "super-pass"), "Billing Summary");
        settle(3000);
        Fragment summary = shownFragment(main);
        System.out.println("DIAG super summary " + summary + " " + (summary == null ? null : texts(summary.getView())));
        summary.getView().findViewById(R.id.ltEditPayment).performClick();
        settle(2000);
        List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        Fragment makePayment = fragments.get(fragments.size() - 1);
        System.out.println("DIAG make payment " + fragments + " " + texts(makePayment.getView()));
        assertTrue("make a payment is shown, not " + makePayment, makePayment instanceof MakePaymentFragment);
        String form = texts(makePayment.getView());
        assertTrue(form, form.contains("January Tuition") && form.contains("Registration Fee"));
        makePayment.getView().findViewById(R.id.btnProcess).performClick();
        Activity paying = started(main);
        System.out.println("DIAG paying " + paying + " " + texts(paying.findViewById(android.R.id.content)));
        paying.findViewById(R.id.btnProcessPayment).performClick();
        settle(3000);
        String message = dialogMessage();
        System.out.println("DIAG declined " + message);
        assertTrue(message, message.contains("declined"));
        int payments = 0;
        for (JsonElement item : finance().getAsJsonArray("ledger")) {
            if (item.getAsJsonObject().get("accountId").getAsInt() == 6002 && "PAYMENT".equals(item.getAsJsonObject().get("type").getAsString())) payments++;
        }
        assertEquals(0, payments);
    }

    /** The activity the screen started (run to RESUMED). */
    static Activity started(Activity from) throws Exception {
        settle(500);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(2000);
        return activity;
    }

    private static String menu(Activity main) {
        return texts(main.findViewById(main.getResources().getIdentifier("menu", "id", main.getPackageName())));
    }

    /** The texts of the shown text views under root, one a line. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static TextView findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text: the row's item click in its list, or its own click. */
    static void clickRow(View root, String text) {
        View v = findText(root, text);
        assertNotNull("a row shows " + text + ": " + texts(root), v);
        while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }
}
