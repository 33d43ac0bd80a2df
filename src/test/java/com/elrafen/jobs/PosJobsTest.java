package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosPaymentResultDialog;
import com.elrafen.pos.dialog.PosProcessRefundDialog;
import com.elrafen.pos.dialog.PosProductItemAddCartDialog;
import com.elrafen.pos.activity.POSPaymentActivity;
import com.elrafen.pos.dialog.PosSaleCartDialog;
import com.elrafen.pos.dialog.PosSelectAccountDialog;
import com.elrafen.pos.dialog.PosRefundReasonDialog;
import com.elrafen.pos.dialog.PosSendMailOrderDialog;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.pos.fragment.OrderDetailFragment;
import com.elrafen.pos.fragment.OrdersFragment;
import com.elrafen.pos.fragment.PosProductDetailFragment;
import com.elrafen.pos.fragment.SalesFragment;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.elrafen.tools.AppTest;
import com.google.gson.JsonObject;
import java.util.Arrays;
import org.junit.Test;
import teamserver.FinanceApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The point-of-sale jobs against the stand-in server's POS area (pos.json). */
public class PosJobsTest extends AppTest {

    /** The POS menu's Home entry opens the POS home dashboard (gross sales, payment methods) for the month. */
    @Test
    public void posHomeOpensTheSalesDashboard() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Home");
        settle(3000);
        Fragment home = shownFragment(main);
        assertTrue("POS home is shown, not " + home, home instanceof HomeFragment);
        String shown = shownTexts(home.getView());
        assertTrue(shown, shown.contains("GROSS SALES") && shown.contains("PAYMENT METHODS"));
    }

    /**
     * POS Orders lists the team's orders with their summary; an order opens its detail, where an item is
     * returned with a reason (the server marks it returned) and the receipt is e-mailed (a bad address is refused by the app and sends nothing).
     */
    @Test
    public void ordersListOpensAnOrderAndEmailsItsReceipt() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Orders");
        settle(3000);
        Fragment orders = shownFragment(main);
        assertTrue("POS orders are shown, not " + orders, orders instanceof OrdersFragment);
        View list = orders.getView();
        String shown = shownTexts(list);
        // 3 orders; sold 141.00 less 32.00 returned
        assertEquals(shown, "3", ((TextView) list.findViewById(R.id.tvOrders)).getText().toString());
        assertTrue(shown, ((TextView) list.findViewById(R.id.tvSales)).getText().toString().contains("109.00"));
        assertTrue(shown, shown.contains("Pat Family") && shown.contains("Olga Star"));

        clickRow(list, "Pat Family");
        settle(2000);
        DialogFragment detail = dialog(OrderDetailFragment.class);
        View detailView = detail.getView();
        String detailTexts = shownTexts(detailView);
        assertTrue(detailTexts, detailTexts.contains("ORDER #9101") && detailTexts.contains("Ballet Shoes") && detailTexts.contains("Hair Kit"));

        // return the ballet shoes: check the item, pick its reason, process the return
        ((CheckBox) detailView.findViewById(R.id.checkBoxReturn)).setChecked(true);
        settle(300);
        tap(detailView.findViewById(R.id.btnReason));
        settle(1500);
        View reasons = dialog(PosRefundReasonDialog.class).getView();
        clickRow(reasons, "Wrong size");
        reasons.findViewById(R.id.btnDone).performClick();
        settle(500);
        detailView.findViewById(R.id.btnReturn).performClick();
        settle(2000);
        View refund = dialog(PosProcessRefundDialog.class).getView();
        assertTrue(shownTexts(refund), ((TextView) refund.findViewById(R.id.tvRefundTotal)).getText().toString().contains("32.00"));
        refund.findViewById(R.id.backDone).performClick();
        settle(2000);
        JsonObject item = pos().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("the server marks the shoes returned", "Wrong size", item.get("returnedReason").getAsString());
        assertTrue(shownTexts(detailView), shownTexts(detailView).contains("Wrong size"));

        // e-mail the receipt: a bad address is refused by the app, a good one is sent
        detailView.findViewById(R.id.btnEmail).performClick();
        settle(1000);
        View mail = dialog(PosSendMailOrderDialog.class).getView();
        ((TextView) mail.findViewById(R.id.tvEmailAddress)).setText("not-an-address");
        mail.findViewById(R.id.backDone).performClick();
        settle(1000);
        assertEquals(View.VISIBLE, mail.findViewById(R.id.lblEmailInvalid).getVisibility());
        assertEquals("nothing is sent", 0, pos().getAsJsonArray("receipts").size());
        ((TextView) mail.findViewById(R.id.tvEmailAddress)).setText("pat@family.test");
        mail.findViewById(R.id.backDone).performClick();
        settle(1500);
        JsonObject receipt = pos().getAsJsonArray("receipts").get(0).getAsJsonObject();
        assertEquals(9101, receipt.getAsJsonArray("orderIds").get(0).getAsInt());
        assertTrue(receipt.toString(), receipt.toString().contains("pat@family.test"));
    }

    /** An order's receipt goes to both addresses typed with ", " between them. */
    @Test
    public void orderReceiptIsEmailedToTwoAddresses() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Orders");
        settle(3000);
        clickRow(shownFragment(main).getView(), "Pat Family");
        settle(2000);
        dialog(OrderDetailFragment.class).getView().findViewById(R.id.btnEmail).performClick();
        settle(1000);
        View mail = dialog(PosSendMailOrderDialog.class).getView();
        ((TextView) mail.findViewById(R.id.tvEmailAddress)).setText("pat@family.test, olga@star.test");
        mail.findViewById(R.id.backDone).performClick();
        settle(1500);
        assertEquals("the receipt is sent", 1, pos().getAsJsonArray("receipts").size());
        String recipients = pos().getAsJsonArray("receipts").get(0).getAsJsonObject().get("recipients").toString();
        assertTrue(recipients, recipients.contains("pat@family.test") && recipients.contains("olga@star.test"));
    }

    /**
     * POS Sales shows the team's catalog; a product's detail adds it to the cart (the server holds it), and
     * charging it now shows the cart with it.
     */
    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void salesAddsAProductToTheCart() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Sales");
        settle(3000);
        Fragment sales = shownFragment(main);
        assertTrue("POS sales is shown, not " + sales, sales instanceof SalesFragment);
        String shown = shownTexts(sales.getView());
        assertTrue(shown, shown.contains("Ballet Shoes") && shown.contains("Hair Kit") && shown.contains("Recital DVD"));

        clickRow(sales.getView(), "Hair Kit");
        settle(2000);
        Fragment detail = shownFragment(CoreAppService.getInstance().getCurrentActivity());
        assertTrue("the product's detail is shown, not " + detail, detail instanceof PosProductDetailFragment);
        assertTrue(shownTexts(detail.getView()), shownTexts(detail.getView()).contains("8.50"));
        detail.getView().findViewById(R.id.btnAddToCart).performClick();
        settle(2000);
        JsonObject cart = pos().getAsJsonArray("carts").get(0).getAsJsonObject();
        JsonObject line = cart.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("the server holds the hair kit in the cart", 5211, line.get("optionId").getAsInt());
        assertEquals(1, line.get("quantity").getAsInt());

        dialog(PosProductItemAddCartDialog.class).getView().findViewById(R.id.btnChargeNow).performClick();
        settle(2000);
        View cartView = dialog(PosSaleCartDialog.class).getView();
        assertTrue(shownTexts(cartView), shownTexts(cartView).contains("Hair Kit"));

        // charge it: the account picker opens on a guest sale, whose bad e-mail the app refuses (nothing opens);
        // Find Account lists the team's accounts, and a picked one goes on to the payment screen
        cartView.findViewById(R.id.btnChargeNow).performClick();
        settle(1500);
        Activity current = CoreAppService.getInstance().getCurrentActivity();
        View picker = dialog(PosSelectAccountDialog.class).getView();
        ((TextView) picker.findViewById(R.id.txtEmail)).setText("not-an-address");
        picker.findViewById(R.id.btnContinue).performClick();
        settle(500);
        assertNull("a bad guest e-mail opens nothing", shadowOf(current).getNextStartedActivity());
        ((TextView) picker.findViewById(R.id.txtEmail)).setText("");
        picker.findViewById(R.id.btnFindAcc).performClick();
        settle(3000);
        String accounts = shownTexts(picker);
        assertTrue(accounts, accounts.contains("Pat Family") && accounts.contains("Olga Star"));
        clickRow(picker, "Pat Family");
        settle(500);
        picker.findViewById(R.id.btnContinue).performClick();
        settle(500);
        Intent payment = shadowOf(current).getNextStartedActivity();
        assertNotNull("the payment screen is started", payment);
        assertEquals(POSPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(6101, ((DataViewSaleAccount) payment.getSerializableExtra("Account")).getId());
    }

    /**
     * A cart charged to Olga Star opens the payment screen with its amount and her saved cards; the card
     * processor's stand-in declines the saved card (no order), and once it approves, the card pays: the server holds
     * the paid order and no cart, and the result shows the order.
     */
    @Test
    @Config(qualifiers = "w400dp-h1000dp")
    public void paymentPaysTheCartWithASavedCard() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "POS Sales");
        settle(3000);
        clickRow(shownFragment(main).getView(), "Hair Kit");
        settle(2000);
        shownFragment(CoreAppService.getInstance().getCurrentActivity()).getView().findViewById(R.id.btnAddToCart).performClick();
        settle(2000);
        dialog(PosProductItemAddCartDialog.class).getView().findViewById(R.id.btnChargeNow).performClick();
        settle(2000);
        dialog(PosSaleCartDialog.class).getView().findViewById(R.id.btnChargeNow).performClick();
        settle(1500);
        Activity current = CoreAppService.getInstance().getCurrentActivity();
        View picker = dialog(PosSelectAccountDialog.class).getView();
        picker.findViewById(R.id.btnFindAcc).performClick();
        settle(3000);
        clickRow(picker, "Olga Star");
        settle(500);
        picker.findViewById(R.id.btnContinue).performClick();
        settle(500);
        Activity payment = Robolectric.buildActivity(POSPaymentActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
        settle(3000);
        View screen = shownFragment(payment).getView();
        String shown = shownTexts(screen);
        assertTrue(shown, shown.contains("8.50") && shown.contains("4242"));

        screen.findViewById(R.id.rdoSavedCard).performClick();
        screen.findViewById(R.id.btnProcessPayment).performClick();
        settle(3000);
        View result = dialog(PosPaymentResultDialog.class).getView();
        assertTrue(shownTexts(result), shownTexts(result).contains("Your card was declined."));
        assertEquals("no order is recorded", 3, pos().getAsJsonArray("orders").size());

        FinanceApi.setPaymentsApproved(server, "stardance", true);
        result.findViewById(R.id.btnEmail).performClick();
        settle(500);
        screen.findViewById(R.id.btnProcessPayment).performClick();
        settle(3000);
        JsonObject order = pos().getAsJsonArray("orders").get(3).getAsJsonObject();
        assertEquals("CreditCard", order.get("paymentMethod").getAsString());
        assertEquals(6001, order.get("accountId").getAsInt());
        assertEquals("Hair Kit", order.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("the paid cart is gone", 0, pos().getAsJsonArray("carts").size());
        result = dialog(PosPaymentResultDialog.class).getView();
        assertTrue(shownTexts(result), shownTexts(result).contains(order.get("id").getAsString()));
    }

    /**
     * A POS sheet row's cell replaced at its index takes the old cell's place, with one divider after it; a row
     * made from a layout has no cell before its cells are drawn.
     */
    @Test
    public void sheetRowReplacesACellInPlace() {
        assertNull(new RowView(RuntimeEnvironment.getApplication(), null).getRowItemViewAt(0));
        View first = new View(RuntimeEnvironment.getApplication()), second = new View(RuntimeEnvironment.getApplication());
        View replacement = new View(RuntimeEnvironment.getApplication());
        RowView row = new RowView(RuntimeEnvironment.getApplication()) {{
            renderCells(Arrays.asList(first, second));
            renderCellAtIndex(replacement, 1);
        }};
        assertEquals(2, row.getCellCount());
        assertEquals(replacement, row.getRowItemViewAt(1));
        assertEquals("two cells, each with its divider", 4, row.getChildCount());
    }

    /** The store location's caption on POS Sales stays readable when a new location changes it. */
    @Test
    public void storeLocationCaptionStaysVisibleWhenItChanges() {
        View sales = android.view.LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get()).inflate(R.layout.pos_sales_fm, null);
        com.elrafen.gomocomponents.controls.GMLeftRightIconButton location = sales.findViewById(R.id.btnLocation);
        location.setText("Main Studio");
        location.setText("North Studio");
        TextView caption = findText(location, "North Studio");
        assertTrue("the caption is not transparent", android.graphics.Color.alpha(caption.getCurrentTextColor()) > 0);
    }

    /** Once the finance module's data is loaded, the POS label for skipping the processing fee is built from the team's fee label without a throw. */
    @Test
    public void skipProcessingFeeLabelNamesTheFee() throws Exception {
        signIn(SPORTS_TEAM_ADMIN);
        for (int waited = 0; FinanceDataManager.getClientModuleData() == null && waited < 20000; waited += 100) settle(100);
        assertNotNull("the finance module's data is loaded", FinanceDataManager.getClientModuleData());
        assertEquals("Skip Electronic Processing " + POSDataManager.getElectronicProcessingFeeLabel(), POSDataManager.getSkipProcessingFeeLabel());
    }

    private JsonObject pos() {
        return server.data().areas.get("pos").getAsJsonObject("stardance");
    }

    /** The shown dialog fragment of that class, in the current activity or the main one. */
    private static DialogFragment dialog(Class<? extends DialogFragment> type) {
        Activity current = CoreAppService.getInstance().getCurrentActivity();
        for (Fragment each : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) return (DialogFragment) each;
        }
        throw new AssertionError(type.getSimpleName() + " is not shown in " + current + ": " + ((FragmentActivity) current).getSupportFragmentManager().getFragments());
    }
}
