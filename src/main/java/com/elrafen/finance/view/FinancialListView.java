/*
 * Lazy-loading list of account ledger items, each bound into account_ledger_item_view rows.
 * setData supplies the first page along with the server's total. getLoader then hands out a
 * paginated loader that fetches the next pages from FinanceDataManager until the rows loaded reach
 * that total. savedView, countCurrentResult and totalResult are the state shared between setData,
 * the loader and updateCount. The row holder colors the balance, shows payment status, refund,
 * reversal and simulation markers, and highlights overdue dates.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountLedgerItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.PaymentStatus;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class FinancialListView<T extends AccountLedgerItem> extends ModernListView<T> {

    /**
     * Query definition used for every page request; it must be set through setData or setSavedView
     * before the loader runs.
     */
    private SavedView savedView;
    /**
     * Number of rows fetched so far, which is also the offset of the next page.
     */
    private int countCurrentResult;
    /**
     * Total row count last reported by the server.
     */
    private int totalResult;

    public FinancialListView(Context context) {
        super(context);
    }

    public FinancialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinancialListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T data) {
        ((AccountLedgerItemViewHolder)holder).bindData(data);
    }

    @Override
    protected AccountLedgerItemViewHolder getListItemHolder(int viewType) {
        return new AccountLedgerItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.account_ledger_item_view, null, false));
    }

    /**
     * Starts paging from scratch: the count is reset to the size of this first page rather than
     * added to.
     */
    public void setData(SavedView savedView, List<T> data, int totalResult){
        this.savedView = savedView;
        this.totalResult = totalResult;
        this.countCurrentResult = data.size();
        this.setItems(data);
    }

    /**
     * Replaces the total with the latest server count, since it can change between pages, and adds
     * the rows just received to the running count.
     */
    private void updateCount(int totalResult, int countResult){
        this.totalResult = totalResult;
        this.countCurrentResult += countResult;
    }

    /**
     * Returns null once everything is loaded. Example: setData with 20 of 45 rows, then pages of
     * 20 and 5, give counts 40 and 45, and at 45 no loader is returned.
     */
    @Override
    public Loader<T> getLoader() {
        if(countCurrentResult < totalResult) {
            return new PaginatedLoader<T>() {
                @Override
                public List<T> loadNext(int currentPage, int pageSize) {
                    // The page arguments are ignored; the offset is countCurrentResult and the
                    // page size comes from FinanceDataManager for the saved view's spec.
                    PaginatedResponse response = FinanceDataManager.getAccountFinancialLedger(savedView, countCurrentResult, FinanceDataManager.getPageSize(savedView.getSpecId()));
                    // Gson parses the items as AccountLedgerItem, and the list is then cast to
                    // List<T> without a check.
                    List<T> items = (List<T>) response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<AccountLedgerItem>>() { }.getType());
                    // The count must be updated before returning so that the next getLoader call
                    // sees the new offset.
                    updateCount(response.getCount(), items.size());
                    return items;
                }
            };
        }

        return null;
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    public class AccountLedgerItemViewHolder extends RecyclerView.ViewHolder{
        private TextView financialType;
        private TextView extraIcon;
        private TextView paymentStt;
        private TextView txtTitle;
        private TextView transaction;
        private TextView amount;
        private TextView balance;
        private ImageView simulate;

        public AccountLedgerItemViewHolder(View itemView) {
            super(itemView);
            financialType = itemView.findViewById(R.id.financialType);
            extraIcon = itemView.findViewById(R.id.extraIcon);
            paymentStt = itemView.findViewById(R.id.paymentStt);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            transaction = itemView.findViewById(R.id.transaction);
            amount = itemView.findViewById(R.id.amount);
            balance = itemView.findViewById(R.id.balance);
            simulate = itemView.findViewById(R.id.simulate);
        }

        /**
         * Binds one ledger row.
         */
        public void bindData(T item) {
            txtTitle.setText(item.getTitle());
            amount.setText(Utils.formatPOSPrice(item.getAmount()));

            // The balance color is picked in order: zero balance is gray first, so an overdue
            // charge that is fully paid shows gray, not red. After that, an overdue charge is red,
            // and a payment or credit with a positive balance is green.
            int primaryColor = R.color.primary_black;
            if (item.getBalance() == 0) {
                primaryColor = R.color.secondary_darker_gray;
            } else if (item.getType() == FinancialItemType.CHARGE && item.isOverdueCharge()) {
                primaryColor = R.color.primary_red;
            } else if ((item.getType() == FinancialItemType.PAYMENT || item.getType() == FinancialItemType.CREDIT) && item.getBalance() > 0) {
                primaryColor = R.color.primary_green;
            }
            balance.setTextColor(UIHelper.getResourceColor(primaryColor));
            balance.setText(Utils.formatPOSPrice(item.getBalance()));

            // The status badge shows only for payments whose status is known and not SUCCEED.
            paymentStt.setVisibility(item.getType() == FinancialItemType.PAYMENT
                    && item.getPaymentStatus() != null
                    && item.getPaymentStatus() != PaymentStatus.SUCCEED
                    ? View.VISIBLE : View.GONE);
            if (paymentStt.getVisibility() == View.VISIBLE) {
                if (item.getPaymentStatus() == PaymentStatus.FAILED) {
                    paymentStt.setBackgroundResource(R.drawable.bg_shape_payment_failed);
                } else if (item.getPaymentStatus() == PaymentStatus.PENDING) {
                    paymentStt.setBackgroundResource(R.drawable.bg_shape_payment_pending);
                }

                // Turns an enum name into title case, for example FAILED gives "Failed".
                paymentStt.setText(item.getPaymentStatus().toString().charAt(0) + item.getPaymentStatus().toString().substring(1).toLowerCase());
            }

            // Builds "<type name>: <created date>" and adds a due-date line for charge types. For
            // other types the due-date argument is passed but has no placeholder to fill.
            String displayValue = String.format(item.getTransactionTypeDisplayName() + ": %s" + (item.getType().isChargeType() ? "\nDUE DATE: %s" : ""),
                    DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(item.getCreatedAt()), "MM/dd/yy"),
                    item.getDueDate() != null ? DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(item.getDueDate()), "MM/dd/yy"): "");
            SpannableString ss = new SpannableString(displayValue);
            // The last colon is either the one before the due date or, with no due-date line, the
            // one before the created date.
            int startIdx = displayValue.lastIndexOf(":");
            // For overdue items, everything after that colon is colored red.
            if(startIdx > 0 && item.isOverdueCharge()) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
                ss.setSpan(colorSpan, startIdx + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            transaction.setText(ss);

            // The short type badge is shared with FinanceUIUtils.
            FinanceUIUtils.setType(financialType, item.getType(), false);
            // When both flags are set, only "REFUNDED" is shown.
            extraIcon.setVisibility(item.isHasRefunded() || item.isHasReversed() ? View.VISIBLE : View.GONE);
            if (item.isHasRefunded()) {
                extraIcon.setText("REFUNDED");
                extraIcon.setBackgroundResource(R.drawable.bg_shape_refunded);
            } else if (item.isHasReversed()) {
                extraIcon.setText("REVERSED");
                extraIcon.setBackgroundResource(R.drawable.bg_shape_reversed);
            }

            // isSimulated is a nullable Boolean; null counts as not simulated.
            simulate.setVisibility(item.isSimulated() != null && item.isSimulated() ? View.VISIBLE : View.GONE);
            // Tapping the marker tints it blue and opens an info popover.
            simulate.setOnClickListener(v -> {
                UIHelper.setBackgroundTintList(simulate, UIHelper.getResourceColorStateList(R.color.primary_blue));
                MsPopoverView balloonView = MsPopoverView.showInfoMessage("Simulation-generated transaction", v, 1f, R.color.primary_white, R.color.black_transparent_balloon);
                // The gray tint is put back when the popover closes.
                balloonView.setDismissListener(() -> UIHelper.setBackgroundTintList(simulate, UIHelper.getResourceColorStateList(R.color.gray)));
            });
        }
    }
}
