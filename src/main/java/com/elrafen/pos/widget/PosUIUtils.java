package com.elrafen.pos.widget;

import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;

/**
 * Small formatting helpers shared by the point-of-sale screens.
 */
public class PosUIUtils {

    /**
     * Month/day/four-digit year, month first.
     */
    private static final String INVOICE_DUE_DATE_FORMAT = "MM/dd/yyyy";
    private static final String INVOICE_DUE_DATE_TIP = "The date by which the invoice must be paid.";

    /**
     * "1 item", "3 items".
     */
    public static String getItemPluralString(int count) {
        // The number goes in front and the resource text is lowercased, so 3 gives "3 items".
        return count + " " + UIHelper.getQuantityResourceString(R.plurals.pos_item_format, count).toLowerCase();
    }

    /**
     * "1 transaction", "3 transactions".
     */
    public static String getTransactionPluralString(int count) {
        // The same pattern as items: 1 gives "1 transaction".
        return count + " " + UIHelper.getQuantityResourceString(R.plurals.pos_transaction_format, count).toLowerCase();
    }

    /**
     * Turns the view into the "REFUNDED" marker shown next to a refunded order.
     */
    public static void formatRefundedMakerView(TextView view) {
        view.setText("REFUNDED");
        view.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
        view.setBackgroundResource(R.drawable.bg_shape_refunded);
    }

    /**
     * Turns the view into the "GUEST" marker shown next to a guest buyer.
     */
    public static void formatGuestMakerView(TextView view) {
        view.setText("GUEST");
        view.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
    }

    /**
     * Tapping the tip icon next to an invoice due date explains the date.
     */
    public static void setupInvoiceTipView(View tipView) {
        // A missing tip view is ignored.
        if (tipView == null) {
            return;
        }
        tipView.setOnClickListener(v -> MsPopoverView.showInfoMessage(INVOICE_DUE_DATE_TIP, v, 1f,
                R.color.primary_white, R.color.black_transparent_balloon));
    }

    /**
     * The due date as month/day/year text.
     */
    public static String formartInvoiceDueDate(Date dueDate) {
        return DateFormatUtils.Companion.dateToString(dueDate, INVOICE_DUE_DATE_FORMAT);
    }
}
