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
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.CreateChargeFragment;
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
import org.robolectric.RuntimeEnvironment;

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

    /** Job 89: the wallet lists the signed-in account's saved cards from the server. */
    @Test
    public void walletShowsTheAccountsCards() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Wallet");
        settle(3000);
        Fragment wallet = shownFragment(main);
        String shown = wallet == null ? null : texts(wallet.getView());
        System.out.println("DIAG wallet " + wallet + " " + shown);
        assertTrue("the wallet is shown, not " + wallet, wallet instanceof NAAWalletFragment);
        assertTrue(shown, shown.contains("**** **** **** 4242") && shown.contains("Expires:  08/29"));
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

    /**
     * Job 92: the billing manager's charge action on an account: creating without a title shows the
     * app's message and sends nothing; a titled charge with one item is saved on that account.
     */
    @Test
    public void billingManagerCreatesACharge() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Su Billing Manager");
        settle(3000);
        View list = shownFragment(main).getView();
        View row = findText(list, "Pat Family");
        assertNotNull(texts(list), row);
        while (row.findViewById(R.id.btnToolbar) == null) row = (View) row.getParent();
        row.findViewById(R.id.btnToolbar).performClick();
        settle(500);
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("DIAG actions " + texts(actions.getContentView()));
        clickRow(actions.getContentView(), "CHARGE");
        settle(2000);
        Fragment create = topFragment(main);
        System.out.println("DIAG create " + create + " " + texts(create.getView()));
        assertTrue("the new charge form is shown, not " + create, create instanceof CreateChargeFragment);
        View form = create.getView();
        int items = finance().getAsJsonArray("ledger").size();
        form.findViewById(R.id.create).performClick();
        settle(500);
        assertEquals("Please input charge", dialogMessage());
        assertEquals(items, finance().getAsJsonArray("ledger").size());

        ((TextView) form.findViewById(R.id.titleCharge)).setText("Spring Showcase Fee");
        form.findViewById(R.id.createItemCharge).performClick();
        settle(1000);
        View item = topFragment(main).getView();
        System.out.println("DIAG item " + topFragment(main) + " " + texts(item));
        ((TextView) item.findViewById(R.id.titleCharge)).setText("Showcase");
        ((TextView) item.findViewById(R.id.value)).setText("35");
        ((Spinner) item.findViewById(R.id.selectCategory)).setSelection(1);
        item.findViewById(R.id.save).performClick();
        settle(500);
        form.findViewById(R.id.create).performClick();
        settle(2000);
        JsonObject saved = finance().getAsJsonArray("ledger").get(items).getAsJsonObject();
        assertEquals("Spring Showcase Fee", saved.get("title").getAsString());
        assertEquals(6101, saved.get("accountId").getAsInt());
        assertEquals(35.0, saved.get("amount").getAsDouble(), 0.001);
    }

    private static Fragment topFragment(Activity main) {
        List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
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
