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
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeItemInfo;
import com.elrafen.finance.model.ChargeItemInfoType;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.model.ChargeTax;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.view.ChargeView;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elrafen.finance.fragment.PaymentBulkCreationFragment;
import com.elrafen.finance.fragment.PaymentBulkCreationResultFragment;
import android.app.Dialog;
import android.content.DialogInterface;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.ChargeItemDialog;
import com.elrafen.finance.dialog.SimulateProcessDialog;
import com.elrafen.finance.fragment.AccountBillingSummaryFragment;
import com.elrafen.finance.fragment.CreateChargeFragment;
import com.elrafen.finance.fragment.SimulatedBillingSummaryFragment;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole;
import com.elrafen.finance.ui.verification.PaymentVerificationFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.widget.EditText;

/** The finance jobs against the stand-in server's finance area (finance.json). */
public class FinanceJobsTest extends AppTest {

    /** My Finances > Billing Summary shows the signed-in account's ledger and standing from the server. */
    @Test
    public void billingSummaryShowsTheAccountLedger() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Billing Summary");
        settle(3000);
        Fragment summary = shownFragment(main);
        assertTrue("the billing summary is shown, not " + summary, summary instanceof MyBillingSummaryFragment);
        String header = shownTexts(summary.getView());
        scrollPastTheHeader(summary.getView());
        String shown = header + shownTexts(summary.getView());
        assertTrue(shown, shown.contains("Recital Costume") && shown.contains("Sibling Discount")
                && shown.contains("Payment Visa 4242") && shown.contains("Refund of Overpayment"));
        assertTrue(shown, shown.contains("Olga Star") && shown.contains("$95.00"));
        assertTrue(shown, !shown.contains("Tap Juniors") && !shown.contains("January Tuition"));
    }

    /** The wallet lists the signed-in account's saved cards from the server. */
    @Test
    public void walletShowsTheAccountsCards() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Wallet");
        settle(3000);
        Fragment wallet = shownFragment(main);
        assertTrue("the wallet is shown, not " + wallet, wallet instanceof NAAWalletFragment);
        String shown = shownTexts(wallet.getView());
        assertTrue(shown, shown.contains("**** **** **** 4242") && shown.contains("Expires:  08/29"));
    }

    /** A saved-card list whose usage settings are hidden (the payment screen's) hides them on every card type, bank accounts too. */
    @Test
    public void hiddenUsageSettingsLeaveNoCardTypeTheirForm() {
        List<Object> decorators = new ArrayList<>();
        new CardListView(RuntimeEnvironment.getApplication()) {
            {
                setCheckRole(UsageCheckRole.HIDDEN);
                decorators.addAll(getListCardAdapter().getMapCardDecorator().values());
            }
        };
        assertEquals("the ALL and the ACH decorator", 2, decorators.size());
        for (Object decorator : decorators) assertNull(((PaymentCardDecorator) decorator).getFormManager());
    }

    /** The billing summary's Make a Payment opens the payment screen with the account's open balance; no amount is refused by the app, an amount goes on to the payment process, whose saved card the payment stand-in declines. */
    @Test
    public void makePaymentRefusesNoAmountAndGoesOnToProcess() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        // The main screen's start loads the team's auto-pay rule and the account's saved cards; a summary shown before
        // both land offers to add a card (the wallet) where Make a Payment stands, and keeps that offer.
        settleUntil("the account's saved cards loaded", FinanceDataManager::hasCreditCardOnFile);
        Activity shown = open(main, "Billing Summary");
        // A person taps Make a Payment once the summary shows the account's balance and the row offers it.
        settleUntil("the summary's balance and its Make a Payment", () -> {
            Fragment f = shownFragment(shown);
            if (!(f instanceof MyBillingSummaryFragment) || f.getView() == null) return false;
            View row = f.getView().findViewById(R.id.ltEditPayment);
            TextView label = f.getView().findViewById(R.id.tvLabelPayment);
            return row.isEnabled() && "MAKE A PAYMENT".contentEquals(label.getText()) && shownTexts(f.getView()).contains("$95.00");
        });
        shownFragment(shown).getView().findViewById(R.id.ltEditPayment).performClick();
        settleUntil("a screen in the summary's place", () -> !(shownFragment(shown) instanceof MyBillingSummaryFragment));
        Fragment payment = shownFragment(shown);
        assertTrue("the payment screen is shown, not " + payment, payment instanceof MakePaymentFragment);
        settleUntil("the payment screen's account and open balance", () -> shownTexts(payment.getView()).contains("$105.00"));
        String shownText = shownTexts(payment.getView());
        assertTrue(shownText, shownText.contains("Olga Star") && shownText.contains("$105.00"));
        int ledger = finance().getAsJsonArray("ledger").size();
        ((EditText) payment.getView().findViewById(R.id.txtPaymentTitle)).setText("December payment");
        ((EditText) payment.getView().findViewById(R.id.txtAmount)).setText("");
        payment.getView().findViewById(R.id.btnProcess).performClick();
        settle(500);
        String message = shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("The payment amount must be larger than zero."));
        assertNull(Shadows.shadowOf(shown).getNextStartedActivity());
        ((EditText) payment.getView().findViewById(R.id.txtAmount)).setText("45");
        payment.getView().findViewById(R.id.btnProcess).performClick();
        settleUntil("the payment process started", () -> Shadows.shadowOf(shown).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(FinancePaymentActivity.class.getName(), started.getComponent().getClassName());
        PaymentInfo info = (PaymentInfo) started.getBundleExtra(FinancePaymentActivity.PaymentIntentDataKey).getSerializable("PaymentInfo");
        assertEquals(45.0, info.getAmount(), 0.001);
        assertEquals("December payment", info.getTitle());
        // The payment process pays with the account's saved card, once it is listed; the payment stand-in declines it.
        Activity process = Robolectric.buildActivity(FinancePaymentActivity.class, started).setup().get();
        settleUntil("the saved cards listed", () -> {
            CardListView cards = process.findViewById(R.id.lSavedCards);
            try {
                return cards != null && cards.getValidItemCount() > 0;
            } catch (NullPointerException notListedYet) {
                return false;
            }
        });
        process.findViewById(R.id.btnProcessPayment).performClick();
        settleUntil("the payment's outcome", () -> shownFragment(process) != null
                && shownTexts(shownFragment(process).getView()).contains("Your card was declined."));
        assertEquals(ledger, finance().getAsJsonArray("ledger").size());
    }

    /** Runs the main looper until the state a person waits for is shown (a server answer landed), for at most 20 s. */
    private static void settleUntil(String state, BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!shown.getAsBoolean()) {
            assertTrue("waited 20 s for " + state, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /** The billing manager's account row opens that account's summary (its collapsing header in the app bar); its Charge opens the charge form with the server's requisite data; an item added through the item dialog (its category picked), Create without a title is refused with the app's message and sends nothing; with a title the charge is saved on the server and the summary shows it. */
    @Test
    public void chargeCreatedFromAnAccountsSummary() throws Exception {
        // Robolectric's spinner otherwise calls onItemSelected on every setSelection, and the category
        // spinner's listener selects again: on a device a same-position selection fires nothing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Activity main = signIn(SPORTS_TEAM_ADMIN);
            settle(2000);
            Activity shown = open(main, "Billing Manager");
            settleUntil("the billing manager's accounts", () -> shownFragment(shown) != null && findText(shownFragment(shown).getView(), "Star, Olga") != null);
            clickRow(shownFragment(shown).getView(), "Star, Olga");
            settleUntil("the account's summary", () -> shownFragment(shown) instanceof AccountBillingSummaryFragment
                    && shownTexts(shownFragment(shown).getView()).contains("Recital Costume"));
            shownFragment(shown).getView().findViewById(R.id.btnCharge).performClick();
            settleUntil("the charge form", () -> fragment(shown, CreateChargeFragment.class) != null);
            View form = fragment(shown, CreateChargeFragment.class).getView();
            form.findViewById(R.id.createItemCharge).performClick();
            settleUntil("the charge item dialog", () -> fragment(shown, ChargeItemDialog.class) != null);
            View item = fragment(shown, ChargeItemDialog.class).getView();
            android.widget.Spinner categories = item.findViewById(R.id.selectCategory);
            assertEquals("a blank choice and the team's two categories", 3, categories.getAdapter().getCount());
            categories.setSelection(2);
            ((EditText) item.findViewById(R.id.titleCharge)).setText("Recital Tickets");
            ((EditText) item.findViewById(R.id.value)).setText("30");
            item.findViewById(R.id.save).performClick();
            settle(500);
            assertTrue(shownTexts(form), shownTexts(form).contains("Recital Tickets"));
            int ledger = finance().getAsJsonArray("ledger").size();
            form.findViewById(R.id.create).performClick();
            settle(500);
            assertEquals("Please input the charge title", dialogMessage());
            assertEquals(ledger, finance().getAsJsonArray("ledger").size());
            ((EditText) form.findViewById(R.id.titleCharge)).setText("Spring Recital");
            form.findViewById(R.id.create).performClick();
            settleUntil("the charge saved", () -> finance().getAsJsonArray("ledger").size() == ledger + 1);
            JsonObject saved = finance().getAsJsonArray("ledger").get(ledger).getAsJsonObject();
            assertEquals("Spring Recital", saved.get("title").getAsString());
            assertEquals(30.0, saved.get("amount").getAsDouble(), 0.001);
            assertEquals(6001, saved.get("accountId").getAsInt());
            settleUntil("the summary showing the new charge", () -> shownFragment(shown) instanceof AccountBillingSummaryFragment
                    && shownTexts(shownFragment(shown).getView()).contains("Spring Recital"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** A charge taxed at 10%: an item of $50 added, the total shown is the new subtotal with its new tax, $55. */
    @Test
    public void chargeTotalTakesTheTaxOfTheNewSubtotal() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settleUntil("the finance module's data", () -> FinanceDataManager.getClientModuleData() != null);
        ChargeTax tax = new ChargeTax(null, false, false, "Sales Tax", 10f, 0, 0, false);
        PaginatedList<ChargeTax> taxes = new PaginatedList<>();
        taxes.setResult(List.of(tax));
        taxes.setCount(1);
        ChargeRequisiteData input = new ChargeRequisiteData();
        input.setDueDate(new java.util.Date());
        input.setTaxList(taxes);
        input.setDefaultTax(tax);
        ChargeView form = new ChargeView(main, input, new ChargeInfo(), null);
        ChargeItemInfo item = new ChargeItemInfo();
        item.setType(ChargeItemInfoType.CHARGE);
        item.setAmount(50);
        form.doneChangeChargeItem(item, -1, false);
        assertEquals("$55.00", ((TextView) form.findViewById(R.id.totalAmount)).getText().toString());
    }

    /** The summary's View Billing Simulation offers the server's look-ahead dates as rows; one picked, Done runs the account's simulation on the server and shows the simulated billing summary with the account's ledger. */
    @Test
    public void billingSimulationForAPickedDate() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        Activity shown = open(main, "Billing Summary");
        settleUntil("the summary's ledger", () -> shownFragment(shown) instanceof MyBillingSummaryFragment
                && shownTexts(shownFragment(shown).getView()).contains("Recital Costume"));
        shownFragment(shown).getView().findViewById(R.id.ltBillingSimulate).performClick();
        settleUntil("the simulation's dates", () -> fragment(shown, SimulateProcessDialog.class) != null);
        View dates = fragment(shown, SimulateProcessDialog.class).getView();
        String rows = shownTexts(dates.findViewById(R.id.listRadio));
        assertTrue(rows, rows.contains("In 30 days") && rows.contains("In 60 days"));
        findText(dates.findViewById(R.id.listRadio), "In 60 days").performClick();
        dates.findViewById(R.id.btnDone).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (fragment(shown, SimulatedBillingSummaryFragment.class) == null && System.currentTimeMillis() < end) settle(100);
        assertNotNull("the simulated summary: " + ((androidx.fragment.app.FragmentActivity) shown).getSupportFragmentManager().getFragments()
                + " " + shownTexts(shown.getWindow().getDecorView()), fragment(shown, SimulatedBillingSummaryFragment.class));
        // The server ran the simulation for the signed-in account (its result kept under the job's id).
        assertEquals(1, finance().getAsJsonObject("jobs").size());
        settleUntil("the simulated ledger", () -> shownTexts(fragment(shown, SimulatedBillingSummaryFragment.class).getView()).contains("Recital Costume"));
    }

    /** The added fragment of that class (a dialog or a screen), or null. */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment each : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each) && each.getView() != null) return type.cast(each);
        }
        return null;
    }

    /** A card's caution shows in the icon dialog under the title it is given. */
    @Test
    public void cardCautionDialogShowsItsTitle() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        com.elrafen.ondeck.ui.helpers.DialogHelper.displayIconInfoDialog((androidx.fragment.app.FragmentActivity) main,
                "Error", "This card has expired.", null, 1, "Close", 0, null);
        settle(500);
        View shown = fragment(main, com.elrafen.ondeck.ui.dialogs.IconInfoDialog.class).getView();
        assertEquals("Error", ((TextView) shown.findViewById(R.id.txtTitle)).getText().toString());
    }

    /** The billing manager's Bulk Actions post payments to every account; the result lists each account's outcome from the server (cards declined by the payment stand-in). */
    @Test
    public void bulkPaymentsShowEachAccountsResult() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        main = open(main, "Billing Manager");
        settle(3000);
        View manager = shownFragment(main).getView();
        manager.findViewById(R.id.cbSelectAll).performClick();
        manager.findViewById(R.id.vBulkActions).performClick();
        settle(500);
        clickRow(lastWindow(), "BULK POST PAYMENTS");
        settle(3000);
        Fragment bulk = shownFragment(main);
        assertTrue("the bulk payment form is shown, not " + bulk, bulk instanceof PaymentBulkCreationFragment);
        bulk.getView().findViewById(R.id.postPayment).performClick();
        settle(500);
        assertEquals("Please input title", dialogMessage());
        ((EditText) bulk.getView().findViewById(R.id.titlePayment)).setText("December dues");
        bulk.getView().findViewById(R.id.postPayment).performClick();
        settle(500);
        confirmDialog();
        settle(4000);
        Fragment result = shownFragment(main);
        assertTrue("the bulk result is shown, not " + result, result instanceof PaymentBulkCreationResultFragment);
        String shown = shownTexts(result.getView());
        assertTrue(shown, shown.contains("Bulk payment posting completed.") && shown.contains("0 payment"));
        assertTrue(shown, shown.contains("Olga Star") && shown.contains("Your card was declined.") && shown.contains("No payment method on file"));
    }

    /** The billing manager's Bulk Actions post a credit to every account: without a reason the app asks for one and sends nothing; with its reason, category, title and amount, applied to outstanding charges, the result lists each account's credit and the server's ledgers hold them. */
    @Test
    public void bulkCreditsShowEachAccountsResult() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        main = open(main, "Billing Manager");
        settle(3000);
        View manager = shownFragment(main).getView();
        manager.findViewById(R.id.cbSelectAll).performClick();
        manager.findViewById(R.id.vBulkActions).performClick();
        settle(500);
        clickRow(lastWindow(), "BULK POST CREDITS");
        settle(3000);
        Fragment bulk = shownFragment(main);
        assertTrue("the bulk credit form is shown, not " + bulk, bulk instanceof com.elrafen.finance.fragment.CreditBulkCreationFragment);
        View form = bulk.getView();
        int ledger = finance().getAsJsonArray("ledger").size();
        form.findViewById(R.id.postCredit).performClick();
        settle(500);
        assertEquals("Please select a reason", dialogMessage());
        ((android.widget.Spinner) form.findViewById(R.id.selectReason)).setSelection(1);
        ((android.widget.Spinner) form.findViewById(R.id.selectChargeCategory)).setSelection(1);
        ((EditText) form.findViewById(R.id.titleCredit)).setText("Snow Day");
        ((EditText) form.findViewById(R.id.amount)).setText("15");
        form.findViewById(R.id.appleCreditToOutstanding).performClick();
        assertEquals(ledger, finance().getAsJsonArray("ledger").size());
        form.findViewById(R.id.postCredit).performClick();
        settle(500);
        confirmDialog();
        settle(4000);
        Fragment result = shownFragment(main);
        assertTrue("the bulk result is shown, not " + result, result instanceof com.elrafen.finance.fragment.CreditBulkCreationResultFragment);
        String shown = shownTexts(result.getView());
        assertTrue(shown, shown.contains("Bulk credit posting completed.") && shown.contains("Olga Star") && shown.contains("Applied 15.00, 0.00 unapplied"));
        JsonArray items = finance().getAsJsonArray("ledger");
        assertEquals(ledger + 4, items.size());
        assertEquals("Discount", items.get(ledger).getAsJsonObject().get("motivation").getAsString());
        assertEquals(30.0, items.get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    /** My Finances > Payment Verification lists the account's payments that wait for verification; Verify opens the payment's verification page in the authentication activity; Reject, confirmed, rejects one on the server and the list reloads without it. */
    @Test
    public void paymentVerificationRejectsAPayment() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        main = open(main, "Payment Verification");
        settle(3000);
        Fragment verification = shownFragment(main);
        assertTrue("the payment verification is shown, not " + verification, verification instanceof PaymentVerificationFragment);
        String shown = shownTexts(verification.getView());
        assertTrue(shown, shown.contains("Visa 4242") && shown.contains("MasterCard 5454"));
        View other = findText(verification.getView(), "MasterCard 5454", false);
        while (other.findViewById(R.id.btnVerify) == null) other = (View) other.getParent();
        other.findViewById(R.id.btnVerify).performClick();
        settle(500);
        Intent verify = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("https://verify.stripe.test/pi_3101b", verify.getStringExtra("_webView_uri_"));
        View row = findText(verification.getView(), "Visa 4242", false);
        while (row.findViewById(R.id.btnReject) == null) row = (View) row.getParent();
        row.findViewById(R.id.btnReject).performClick();
        settle(500);
        confirmDialog();
        settle(3000);
        JsonArray waiting = finance().getAsJsonObject("paymentVerifications").getAsJsonArray("6001");
        assertEquals(1, waiting.size());
        assertEquals("pi_3101b", waiting.get(0).getAsJsonObject().get("transactionId").getAsString());
        shown = shownTexts(verification.getView());
        assertTrue(shown, !shown.contains("Visa 4242") && shown.contains("MasterCard 5454"));
    }

    /** Membership > Billing Manager lists the team's accounts; all selected, Statement e-mails their statements through the server. */
    @Test
    public void billingManagerListsAccountsAndEmailsStatements() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        main = open(main, "Billing Manager");
        settle(3000);
        Fragment manager = shownFragment(main);
        assertTrue("the billing manager is shown, not " + manager, manager instanceof BillingManagerFragment);
        String shown = shownTexts(manager.getView());
        assertTrue(shown, shown.contains("Star, Olga") && shown.contains("Visa, MasterCard") && shown.contains("$95.00"));
        manager.getView().findViewById(R.id.cbSelectAll).performClick();
        manager.getView().findViewById(R.id.vStatement).performClick();
        settle(2000);
        JsonArray sent = finance().getAsJsonArray("sentStatements");
        assertEquals(1, sent.size());
        assertEquals("statement", sent.get(0).getAsJsonObject().get("kind").getAsString());
        assertEquals(4, sent.get(0).getAsJsonObject().getAsJsonArray("accountIds").size());
        assertEquals("Emails have been delivered.", dialogMessage());
    }

    /** Taps the positive button of the dialog shown last (the app's confirmation). */
    private static void confirmDialog() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        (confirm instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    /** The root view of the window shown last over the activity (a popup). */
    @SuppressWarnings("unchecked")
    private static View lastWindow() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        return roots.get(roots.size() - 1);
    }

    private JsonObject finance() {
        return server.data().areas.get("finance").getAsJsonObject("stardance");
    }

    /** A swim team SuperUser's Accounts, USAS tab, Archive lists the team's registration packages from the server; a package's PDF opens in the PDF viewer, which downloads the package's file from the server and loads the pdf.js page pointed at it; Next asks the page for the next page. */
    @Test
    public void registrationPackagePdfOpensInTheViewer() throws Exception {
        server.setInvoicesPaid("dolphins");
        for (teamserver.TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(3000);
        View accounts = shownFragment(main).getView();
        tap(accounts.findViewById(R.id.btnRegister));
        settle(2000);
        accounts.findViewById(R.id.btnArchive).performClick();
        settleUntil("the registration packages", () -> shownFragment(main) instanceof com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment
                && shownTexts(shownFragment(main).getView()).contains("2025 USA Swimming Registration"));
        View packages = shownFragment(main).getView();
        View row = findText(packages, "2026 USA Swimming Registration");
        while (row.findViewById(R.id.btnPdf) == null) row = (View) row.getParent();
        row.findViewById(R.id.btnPdf).performClick();
        settleUntil("the PDF viewer started", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.elrafen.ondeck.activities.PDFJSViewerActivity.class.getName(), started.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(com.elrafen.ondeck.activities.PDFJSViewerActivity.class, started).setup().get();
        android.webkit.WebView web = viewer.findViewById(R.id.webView);
        settleUntil("the viewer page loaded", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file://" + viewer.getFilesDir() + "/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
        String pdfPath = com.elrafen.ondeck.utilities.Utils.getArchivedRegistrationPackagesFilePath(viewer, "dolphins-2026.pdf");
        String pdf = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(pdfPath)), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("/Count 2") && pdf.contains("Cara Fin"));
        String page = new String(java.nio.file.Files.readAllBytes(new java.io.File(viewer.getFilesDir(), "index.html").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("pdfjsLib.getDocument('" + pdfPath + "')"));
        viewer.findViewById(R.id.btnNextPage).performClick();
        assertEquals("javascript:onNextPage()", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** A ledger row opens the item's detail as the server holds it. */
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

    /** Opens the billing manager, then the account's summary from its row (Olga Star's, whose ledger the data file holds). */
    private Activity accountSummary(Activity main) throws Exception {
        settle(2000);
        Activity shown = open(main, "Billing Manager");
        settleUntil("the billing manager's accounts", () -> shownFragment(shown) != null && findText(shownFragment(shown).getView(), "Star, Olga") != null);
        clickRow(shownFragment(shown).getView(), "Star, Olga");
        settleUntil("the account's summary", () -> shownFragment(shown) instanceof AccountBillingSummaryFragment
                && shownTexts(shownFragment(shown).getView()).contains("Recital Costume"));
        scrollPastTheHeader(shownFragment(shown).getView());
        return shown;
    }

    /** A summary's ledger scrolled down to its oldest rows, as a person scrolls under the account header. */
    private static void scrollPastTheHeader(View summary) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView ledger = listIn(summary.findViewById(R.id.financialList));
        ledger.scrollToPosition(ledger.getAdapter().getItemCount() - 1);
        settle(300);
    }

    private static androidx.recyclerview.widget.RecyclerView listIn(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView list = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The account summary's Credit opens the credit form with the server's open charges; Create without a reason is refused with the app's message and sends nothing; with its reason, category, title and amount the credit is saved on the server and the summary shows it. */
    @Test
    public void creditCreatedFromAnAccountsSummary() throws Exception {
        Activity shown = accountSummary(signIn(SPORTS_TEAM_ADMIN));
        shownFragment(shown).getView().findViewById(R.id.btnCredit).performClick();
        settleUntil("the credit form", () -> fragment(shown, com.elrafen.finance.fragment.CreateCreditFragment.class) != null);
        View form = fragment(shown, com.elrafen.finance.fragment.CreateCreditFragment.class).getView();
        ((EditText) form.findViewById(R.id.txtPaymentTitle)).setText("Snow Day");
        ((EditText) form.findViewById(R.id.txtAmount)).setText("20");
        int ledger = finance().getAsJsonArray("ledger").size();
        form.findViewById(R.id.createCredit).performClick();
        settle(500);
        assertEquals("The required fields could not be empty.", dialogMessage());
        assertEquals(ledger, finance().getAsJsonArray("ledger").size());
        ((android.widget.Spinner) form.findViewById(R.id.selectReason)).setSelection(2);
        ((android.widget.Spinner) form.findViewById(R.id.selectOption)).setSelection(1);
        form.findViewById(R.id.createCredit).performClick();
        settleUntil("the credit saved", () -> finance().getAsJsonArray("ledger").size() == ledger + 1);
        JsonObject saved = finance().getAsJsonArray("ledger").get(ledger).getAsJsonObject();
        assertEquals("CREDIT", saved.get("type").getAsString());
        assertEquals("Snow Day", saved.get("title").getAsString());
        assertEquals(20.0, saved.get("amount").getAsDouble(), 0.001);
        assertEquals("Goodwill", saved.get("motivation").getAsString());
        assertEquals(6001, saved.get("accountId").getAsInt());
        settleUntil("the summary showing the new credit", () -> shownFragment(shown) instanceof AccountBillingSummaryFragment
                && shownTexts(shownFragment(shown).getView()).contains("Snow Day"));
    }

    /** A registration package's ZIP opens the download screen, which downloads the package's archive from the server (the package's PDF, written from its record); Message hands it to an e-mail app. */
    @Test
    public void registrationPackageZipDownloads() throws Exception {
        server.setInvoicesPaid("dolphins");
        for (teamserver.TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(3000);
        View accounts = shownFragment(main).getView();
        tap(accounts.findViewById(R.id.btnRegister));
        settle(2000);
        accounts.findViewById(R.id.btnArchive).performClick();
        settleUntil("the registration packages", () -> shownFragment(main) instanceof com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment
                && shownTexts(shownFragment(main).getView()).contains("2025 USA Swimming Registration"));
        View row = findText(shownFragment(main).getView(), "2025 USA Swimming Registration");
        while (row.findViewById(R.id.btnZip) == null) row = (View) row.getParent();
        row.findViewById(R.id.btnZip).performClick();
        settleUntil("the download screen started", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.elrafen.ondeck.activities.ArchivedZipDownloadActivity.class.getName(), started.getComponent().getClassName());
        Activity download = Robolectric.buildActivity(com.elrafen.ondeck.activities.ArchivedZipDownloadActivity.class, started).setup().get();
        java.io.File zip = new java.io.File(com.elrafen.ondeck.utilities.Utils.getArchivedRegistrationPackagesFilePath(download, "dolphins-2025.zip"));
        settleUntil("the archive downloaded", () -> zip.length() > 0);
        settle(500);
        try (java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zip))) {
            assertEquals("dolphins-2025.pdf", entries.getNextEntry().getName());
            String pdf = new String(entries.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("Ben Dolphin") && !pdf.contains("Cara Fin"));
        }
        assertTrue(shownTexts(download.getWindow().getDecorView()).contains("dolphins-2025.zip"));
        download.findViewById(R.id.btnMessage).performClick();
        Intent mail = Shadows.shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("dolphins-2025.pdf", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** On the swim team SuperUser's USAS list two swimmers checked, Export's Registration Package for this year generates their package on the server (both new, at the team's fees) and the app shows its summary. */
    @Test
    public void registrationPackageGeneratedForCheckedSwimmers() throws Exception {
        server.setInvoicesPaid("dolphins");
        for (teamserver.TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        tap(shownFragment(main).getView().findViewById(R.id.btnRegister));
        settleUntil("the USAS list's swimmers", () -> findText(shownFragment(main).getView(), "Brooks, Owen") != null && findText(shownFragment(main).getView(), "Family, Lily") != null);
        View list = shownFragment(main).getView();
        View registrations = null;
        for (String swimmer : new String[]{"Brooks, Owen", "Family, Lily"}) {
            TextView row = findText(list, swimmer);
            ((android.widget.CompoundButton) ((View) row.getParent()).findViewById(R.id.checkBox)).setChecked(true);
            for (View v = row; registrations == null; v = (View) v.getParent()) {
                if (v instanceof com.elrafen.ama.usasregistration.view.USASRegistrationView2) registrations = v;
            }
        }
        settle(500);
        registrations.findViewById(R.id.btnExport).performClick();
        list.findViewById(R.id.txtRegPackage).performClick();
        settleUntil("the year's dialog", () -> fragment(main, com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog.class) != null);
        View year = fragment(main, com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog.class).getView();
        year.findViewById(R.id.rdoSelectYear1).performClick();
        int packages = server.data().areas.get("finance").getAsJsonObject("dolphins").getAsJsonArray("registrationPackages").size();
        year.findViewById(R.id.btnDone).performClick();
        settleUntil("the package's summary", () -> fragment(main, com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog.class) != null);
        JsonArray all = server.data().areas.get("finance").getAsJsonObject("dolphins").getAsJsonArray("registrationPackages");
        assertEquals(packages + 1, all.size());
        JsonObject made = all.get(packages).getAsJsonObject();
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), made.get("year").getAsInt());
        assertTrue(made.toString(), made.getAsJsonArray("swimmers").size() == 2 && made.toString().contains("Owen Brooks") && made.toString().contains("Lily Family"));
        String summary = shownTexts(fragment(main, com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog.class).getView());
        assertTrue(summary, summary.contains("New") && !summary.contains("Renewal"));
        assertEquals("2", ((TextView) fragment(main, com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog.class).getView().findViewById(R.id.txtTotalMember)).getText().toString());
    }

    /** The account summary's Payment opens the payment form with the account's balance; Next goes on to the payment process, where a cash payment is recorded on the server at once and the account's ledger holds it. */
    @Test
    public void cashPaymentRecordedFromAnAccountsSummary() throws Exception {
        Activity shown = accountSummary(signIn(SPORTS_TEAM_ADMIN));
        shownFragment(shown).getView().findViewById(R.id.btnPayment).performClick();
        settleUntil("the payment form", () -> fragment(shown, com.elrafen.finance.fragment.CreatePaymentFragment.class) != null);
        View form = fragment(shown, com.elrafen.finance.fragment.CreatePaymentFragment.class).getView();
        ((EditText) form.findViewById(R.id.txtPaymentTitle)).setText("Cash at the desk");
        ((EditText) form.findViewById(R.id.txtAmount)).setText("25");
        form.findViewById(R.id.next).performClick();
        settleUntil("the payment process started", () -> Shadows.shadowOf(shown).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(FinancePaymentActivity.class.getName(), started.getComponent().getClassName());
        Activity process = Robolectric.buildActivity(FinancePaymentActivity.class, started).setup().get();
        settle(2000);
        int ledger = finance().getAsJsonArray("ledger").size();
        tap(process.findViewById(R.id.btnCash));
        process.findViewById(R.id.btnProcessPayment).performClick();
        settleUntil("the payment recorded", () -> finance().getAsJsonArray("ledger").size() == ledger + 1);
        JsonObject saved = finance().getAsJsonArray("ledger").get(ledger).getAsJsonObject();
        assertEquals("PAYMENT", saved.get("type").getAsString());
        assertEquals("Cash at the desk", saved.get("title").getAsString());
        assertEquals("Cash", saved.get("paymentMethod").getAsString());
        assertEquals(25.0, saved.get("amount").getAsDouble(), 0.001);
        assertEquals(6001, saved.get("accountId").getAsInt());
    }

    /** A payment's row on the account's summary opens its detail; Refund opens the refund form with what the payment paid on its charge; Full Refund, processed, records the refund on the server, the charge owes it again, and the app shows the refund's result. */
    @Test
    public void fullRefundOfAPaymentFromAnAccountsSummary() throws Exception {
        Activity shown = accountSummary(signIn(SPORTS_TEAM_ADMIN));
        clickRow(shownFragment(shown).getView(), "Payment Visa 4242");
        settleUntil("the payment's detail", () -> fragment(shown, com.elrafen.finance.fragment.AccountPaymentDetailFragment.class) != null);
        fragment(shown, com.elrafen.finance.fragment.AccountPaymentDetailFragment.class).getView().findViewById(R.id.buttonRefund).performClick();
        settleUntil("the refund form", () -> fragment(shown, com.elrafen.finance.fragment.CreateRefundFragment.class) != null);
        View form = fragment(shown, com.elrafen.finance.fragment.CreateRefundFragment.class).getView();
        TextView full = form.findViewById(R.id.fullRefund);
        assertTrue(full.getText().toString(), full.getText().toString().startsWith("Full Refund: 1 charge & ") && full.getText().toString().endsWith(" unapplied"));
        int ledger = finance().getAsJsonArray("ledger").size();
        full.performClick();
        settle(300);
        assertTrue(((TextView) form.findViewById(R.id.refundAmount)).getText().toString(), ((TextView) form.findViewById(R.id.refundAmount)).getText().toString().contains("75.00"));
        form.findViewById(R.id.processRefund).performClick();
        settleUntil("the refund recorded", () -> finance().getAsJsonArray("ledger").size() == ledger + 1);
        JsonObject refund = finance().getAsJsonArray("ledger").get(ledger).getAsJsonObject();
        assertEquals("REFUND", refund.get("type").getAsString());
        assertEquals(75.0, refund.get("amount").getAsDouble(), 0.001);
        assertEquals(802, refund.get("refundOf").getAsInt());
        assertEquals(120.0, finance().getAsJsonArray("ledger").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        settleUntil("the refund's result", () -> fragment(shown, com.elrafen.finance.dialog.FinanceRefundResultDialog.class) != null);
    }

    /** The billing manager's Bulk Actions post a charge to every account: the charge form with an item, Create confirmed, the result lists each account's charge and the server's ledgers hold them. */
    @Test
    public void bulkChargesShowEachAccountsResult() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Activity main = signIn(SPORTS_TEAM_ADMIN);
            settle(2000);
            Activity shown = open(main, "Billing Manager");
            settleUntil("the billing manager's accounts", () -> shownFragment(shown) != null && findText(shownFragment(shown).getView(), "Star, Olga") != null);
            View manager = shownFragment(shown).getView();
            manager.findViewById(R.id.cbSelectAll).performClick();
            manager.findViewById(R.id.vBulkActions).performClick();
            settle(500);
            clickRow(lastWindow(), "BULK POST CHARGES");
            settleUntil("the bulk charge form", () -> shownFragment(shown) instanceof com.elrafen.finance.fragment.ChargeBulkCreationFragment);
            View form = shownFragment(shown).getView();
            form.findViewById(R.id.createItemCharge).performClick();
            settleUntil("the charge item dialog", () -> fragment(shown, ChargeItemDialog.class) != null);
            View item = fragment(shown, ChargeItemDialog.class).getView();
            ((android.widget.Spinner) item.findViewById(R.id.selectCategory)).setSelection(1);
            ((EditText) item.findViewById(R.id.titleCharge)).setText("Recital Fee");
            ((EditText) item.findViewById(R.id.value)).setText("12");
            item.findViewById(R.id.save).performClick();
            settle(500);
            ((EditText) form.findViewById(R.id.titleCharge)).setText("Winter Recital");
            int ledger = finance().getAsJsonArray("ledger").size();
            form.findViewById(R.id.create).performClick();
            settle(500);
            confirmDialog();
            settleUntil("the bulk result", () -> shownFragment(shown) instanceof com.elrafen.finance.fragment.ChargeBulkCreationResultFragment
                    && shownTexts(shownFragment(shown).getView()).contains("Olga Star"));
            String result = shownTexts(shownFragment(shown).getView());
            assertTrue(result, result.contains("Bulk posting of charges completed.") && result.contains("Charged 12.00"));
            JsonArray items = finance().getAsJsonArray("ledger");
            assertEquals(ledger + 4, items.size());
            assertEquals("Winter Recital", items.get(ledger).getAsJsonObject().get("title").getAsString());
            assertEquals(12.0, items.get(ledger).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Signs in the swim team's coach as a SuperUser (a full financial admin on the auto-invoice team) and opens Membership > Billing. */
    private Activity openSwimTeamBilling() throws Exception {
        server.setInvoicesPaid("dolphins");
        for (teamserver.TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        Activity main = open(signIn(SWIM_TEAM_COACH), "Billing");
        settleUntil("the billing list's accounts", () -> shownFragment(main) instanceof com.elrafen.ondeck.ui.fragments.OnDeckBillingsFragment
                && findText(shownFragment(main).getView(), "Family, Pat") != null);
        return main;
    }

    /** A financial admin's Billing lists the team's accounts with their balances from the server; an account's row opens its current invoice (items, payments, balance). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h900dp") // the list holds the team's accounts under their initials
    public void billingListsAccountsAndOpensAnAccountsInvoice() throws Exception {
        Activity main = openSwimTeamBilling();
        String shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Brooks, Dana") && shown.contains("Family, Pat") && shown.contains("$ 85.00"));
        // the last account lies below the rows the screen holds: a person scrolls down to it, and back up
        assertNotNull(shown, scrollToText(shownFragment(main).getView(), "Nguyen, Chris"));
        assertNotNull(scrollToText(shownFragment(main).getView(), "Family, Pat"));
        clickRow(shownFragment(main).getView(), "Family, Pat");
        settleUntil("the account's invoice", () -> shownFragment(main) instanceof com.elrafen.ondeck.ui.fragments.AccountBillingDetailFragment
                && shownTexts(shownFragment(main).getView()).contains("Winter Invitational Fees"));
        shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("December Dues") && shown.contains("Check 2211") && shown.contains("$ 85.00"));
        assertTrue(shown, !shown.contains("Team Parka"));
    }

    /** On an account's invoice, a new charge without a name is refused with the app's message and sends nothing; named, with its amount and chart of account, it is added on the server and listed with the new balance; a selected payment, deleted and confirmed, leaves the server's invoice and the screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h900dp") // the list holds the team's accounts under their initials
    public void accountInvoiceAddsAChargeAndDeletesAPayment() throws Exception {
        Activity main = openSwimTeamBilling();
        clickRow(shownFragment(main).getView(), "Family, Pat");
        settleUntil("the account's invoice", () -> shownFragment(main) instanceof com.elrafen.ondeck.ui.fragments.AccountBillingDetailFragment
                && shownTexts(shownFragment(main).getView()).contains("Check 2211"));
        View detail = shownFragment(main).getView();
        View header = findText(detail, main.getString(R.string.label_new_invoice_items));
        while (header.findViewById(R.id.btnAdd) == null) header = (View) header.getParent();
        header.findViewById(R.id.btnAdd).performClick();
        settleUntil("the new charge dialog", () -> fragment(main, com.elrafen.ondeck.ui.dialogs.AddNewInvoiceDialog.class) != null);
        View form = fragment(main, com.elrafen.ondeck.ui.dialogs.AddNewInvoiceDialog.class).getView();
        JsonObject invoice = server.data().areas.get("finance").getAsJsonObject("dolphins").getAsJsonObject("billing").getAsJsonObject("invoices").getAsJsonObject("5101");
        ((EditText) form.findViewById(R.id.txtAmount)).setText("40");
        form.findViewById(R.id.btnDone).performClick();
        settle(500);
        assertEquals(main.getString(R.string.message_charge_name_required), dialogMessage());
        assertEquals(2, invoice.getAsJsonArray("items").size());
        ((EditText) form.findViewById(R.id.txtInvoiceName)).setText("Spring Meet Fees");
        tap(form.findViewById(R.id.btnChartOfAccount));
        settleUntil("the chart of accounts", () -> fragment(main, com.elrafen.ondeck.ui.dialogs.PickChartOfAccountDialog.class) != null);
        View picker = fragment(main, com.elrafen.ondeck.ui.dialogs.PickChartOfAccountDialog.class).getView();
        clickRow(picker, "Meet Fees");
        picker.findViewById(R.id.btnDone).performClick();
        settle(500);
        ((android.widget.RadioButton) form.findViewById(R.id.rdoCharge)).setChecked(true);
        form.findViewById(R.id.btnDone).performClick();
        settleUntil("the new charge listed", () -> shownTexts(shownFragment(main).getView()).contains("Spring Meet Fees"));
        assertEquals(3, invoice.getAsJsonArray("items").size());
        JsonObject added = invoice.getAsJsonArray("items").get(2).getAsJsonObject();
        assertEquals(40.0, added.get("amount").getAsDouble(), 0.001);
        assertEquals(42, added.get("categoryID").getAsInt());
        assertTrue(shownTexts(shownFragment(main).getView()), shownTexts(shownFragment(main).getView()).contains("$ 125.00"));
        View row = findText(shownFragment(main).getView(), "Check 2211");
        while (row.findViewById(R.id.chkSelect) == null) row = (View) row.getParent();
        row.findViewById(R.id.chkSelect).performClick();
        settle(300);
        shownFragment(main).getView().findViewById(R.id.btnRemove).performClick();
        settle(500);
        confirmDialog();
        settleUntil("the payment gone from the invoice", () -> invoice.getAsJsonArray("payments").size() == 0
                && !shownTexts(shownFragment(main).getView()).contains("Check 2211"));
        assertTrue(shownTexts(shownFragment(main).getView()).contains("$ 225.00"));
    }
}
