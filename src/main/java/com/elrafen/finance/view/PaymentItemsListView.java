/*
 * Shows a list of charges followed by a TOTAL summary row, and spreads a payment amount across the
 * charges. setData clones the incoming charges and caches the first non-empty load as the source
 * of original balances. It then appends a summary row whose balance and applied amount are the
 * sums of the charge rows. updatePrimaryAmount either fills applied amounts front to back up to
 * each original balance, or trims them back to front. Per-row edits in the view holder go through
 * updateChargeAmount, which recomputes the summary row, redraws both rows and reports to an
 * optional OnChargeAmountChangeListener.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.finance.model.Charge;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Code below assumes the last displayed item is the summary row built by updateChargeList, so
 * setData must run before updatePrimaryAmount or any row edit.
 */
public abstract class PaymentItemsListView extends ModernListView<Charge> {
    /**
     * Summary rows are recognised by a case-insensitive title match, so a charge whose own title
     * is any casing of this word is also treated as a summary row and left out of totals.
     */
    private static final String TOTAL_TITLE = "TOTAL";

    private OnChargeAmountChangeListener chargeAmountChangeListener;
    private double primaryAmount;
    /**
     * Holds clones from the first non-empty load and is only read for original balances. Later
     * setData calls don't refresh it.
     */
    private List<Charge> chargeList;
    private Boolean allowEditingAmount = false;
    /**
     * Set by setData and updatePrimaryAmount, and read by the view holders when binding and when a
     * delayed edit fires.
     */
    private boolean isEditable;

    @Override
    protected boolean showEmptyView() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        // There is no loader and no lazy loading: rows only arrive through setItems, called from
        // setData and updatePrimaryAmount.
        return false;
    }

    @Override
    public Loader<Charge> getLoader() {
        return null;
    }

    public PaymentItemsListView(Context context) {
        super(context);
    }

    public PaymentItemsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentItemsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, Charge item) {
        ((AccountLedgerItemViewHolder) holder).bindData(item);
    }

    @Override
    protected AccountLedgerItemViewHolder getListItemHolder(int viewType) {
        return new AccountLedgerItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.make_payment_charge_item, null, false));
    }

    public void setChargeAmountChangeListener(OnChargeAmountChangeListener chargeAmountChangeListener) {
        this.chargeAmountChangeListener = chargeAmountChangeListener;
    }

    /**
     * Builds the displayed list, adding the summary row last. An empty input yields only the
     * summary row with zero sums, and the cache stays empty so the next load fills it.
     */
    private List<Charge> updateChargeList(List<Charge> chargeList) {
        if (this.chargeList == null) {
            this.chargeList = new ArrayList<>();
        }
        // The first loaded data is kept as the original balances
        boolean cacheOriginalData = this.chargeList.size() == 0;

        List<Charge> newData = new ArrayList<>();

        Charge newCharge = new Charge();
        newCharge.setTitle(TOTAL_TITLE);

        double totalBalance = 0.0;
        double totalApplyAmount = 0.0;
        for (Charge charge : chargeList) {
            totalBalance += charge.getBalance();
            totalApplyAmount += charge.getApplyAmount();

            if (cacheOriginalData) {
                this.chargeList.add(Charge.clone(charge));
            }

            // Displayed rows come from Charge.clone rather than the caller's objects, and the
            // cache gets its own separate clone.
            Charge newItem = Charge.clone(charge);
            newData.add(newItem);
        }
        // Example: balances 50 and 40 with applied 30 and 0 give a summary row with balance 90 and
        // applied 30.
        newCharge.setBalance(totalBalance);
        newCharge.setApplyAmount(totalApplyAmount);
        newData.add(newCharge);
        return newData;
    }

    public void setData(List<Charge> data, boolean isEditable, double primaryAmount) {
        this.isEditable = isEditable;
        this.primaryAmount = primaryAmount;
        setItems(updateChargeList(data));
    }

    /**
     * Rebalances applied amounts against a new payment amount. When the amount exceeds the applied
     * sum and shouldAutoFill is false, only the two fields change and no rows are touched. Equal
     * amounts take the else branch, which subtracts zero and republishes the rows.
     */
    public void updatePrimaryAmount(boolean isEditable, double primaryAmount, boolean shouldAutoFill) {
        this.isEditable = isEditable;
        this.primaryAmount = primaryAmount;
        double totalAppliedAmount = getTotalAppliedAmount();

        // New list holding the same Charge objects, so setting applied amounts changes the rows
        // already shown before setItems republishes them.
        List<Charge> items = new ArrayList<>(getItems());
        // Throws if there are no items, which is why setData must come first.
        Charge totalCharge = items.get(items.size() - 1);

        if (primaryAmount > totalAppliedAmount) {
            if (shouldAutoFill) {
                double availableAmountLeft = primaryAmount - totalAppliedAmount;
                // Example: payment 100, applied 30, original balances 50/40/60 with applied
                // 30/0/0. Row 1 has 20 left, is filled to 50, and 50 remains. Row 2 is filled to
                // 40, and 10 remains. Row 3 gets 10 and the loop stops.
                for (int chargeIndex = 0; chargeIndex < items.size() - 1; chargeIndex++) {
                    double balance = getOriginalBalance(items.get(chargeIndex));
                    // getOriginalBalance returns -1 for a charge not found in the cache, so that
                    // charge is skipped. A charge whose original balance is truly negative is
                    // skipped too.
                    if (balance < 0) {
                        continue;
                    }
                    double balanceLeft = balance - items.get(chargeIndex).getApplyAmount();
                    if (availableAmountLeft > balanceLeft) {
                        availableAmountLeft -= balanceLeft;
                        items.get(chargeIndex).setApplyAmount(balance);
                    } else {
                        items.get(chargeIndex).setApplyAmount(items.get(chargeIndex).getApplyAmount() + availableAmountLeft);
                        break;
                    }
                }
                // The summary row shows the payment amount itself, not a recomputed sum of the
                // rows.
                totalCharge.setApplyAmount(primaryAmount);
                setItems(items);
            }
        } else {
            double amountLeftNeedSubtraction = totalAppliedAmount - primaryAmount;
            // Walks charges from last to first, skipping the summary row. Example: applied
            // 50/40/10 and payment 70 leave an excess of 30. The last row drops to 0, leaving 20
            // to remove, so the middle row becomes 20.
            for (int chargeIndex = items.size() - 2; chargeIndex >= 0; chargeIndex--) {
                if (items.get(chargeIndex).getApplyAmount() >= amountLeftNeedSubtraction) {
                    items.get(chargeIndex).setApplyAmount(items.get(chargeIndex).getApplyAmount() - amountLeftNeedSubtraction);
                    break;
                } else {
                    amountLeftNeedSubtraction -= items.get(chargeIndex).getApplyAmount();
                    items.get(chargeIndex).setApplyAmount(0);
                }
            }
            totalCharge.setApplyAmount(primaryAmount);
            setItems(items);
        }
    }

    @Override
    protected void setupEmptyView(View emptyView) {
        // Only a TextView empty view is styled. Its layout params must be
        // RecyclerView.LayoutParams for the top-margin cast, which sets the margin to twice
        // mediumGap.
        if (emptyView instanceof TextView) {
            String content = UIHelper.getResourceString(R.string.no_items);
            TextView txtContent = (TextView) emptyView;
            txtContent.setText(content);
            txtContent.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            txtContent.setGravity(Gravity.CENTER);
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
            ((RecyclerView.LayoutParams) emptyView.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2;
        }
    }

    /**
     * One holder type serves both charge rows and the summary row; bindData switches the layout by
     * the row's title.
     */
    private class AccountLedgerItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate;
        private TextView txtTitle;
        private TextView txtBalance;
        private TextView txtRemaining;
        private TextView txtAmount;
        private EditText editAmount;
        private View dividerApply;
        private View dividerBalance;
        private View lblBalance;
        private View lblRemaining;
        private View lblApply;
        private View ltEditAmount;
        /**
         * The delayed listener below reads this charge when it fires. The listener is created
         * while editAmount is still null, because field initializers run before the constructor
         * body, so bindData and cancelEditingAmount pass it the real field through setEditText.
         */
        private Charge charge;
        private TextChangeDelayAdapter
                listener = new TextChangeDelayAdapter(editAmount) {
            @Override
            public void afterDelay(String text) {
                // Edits are ignored unless the list is editable and a change listener is set.
                if (isEditable) {
                    if (chargeAmountChangeListener != null) {
                        try {
                            // A leading "$" is stripped. Text that fails to parse throws, the
                            // exception is caught and ignored, and the amounts stay unchanged.
                            double enteredAmount = Double.parseDouble(text.replace("$", ""));
                            // Compares against the displayed row's balance. Example: balance 40
                            // and typed 55 set the row to 40, but the listener receives 55 along
                            // with a total that includes 40.
                            if (enteredAmount > charge.getBalance()) {
                                updateChargeAmount(charge, charge.getBalance());
                                chargeAmountChangeListener.onAmountChanged(charge, enteredAmount, getTotalAppliedAmount());
                            } else {
                                updateChargeAmount(charge, enteredAmount);
                                charge.setApplyAmount(enteredAmount);
                                chargeAmountChangeListener.onAmountChanged(charge, enteredAmount, getTotalAppliedAmount());
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }

            @Override
            protected long getDelayMs() {
                // Delay value given to TextChangeDelayAdapter, in milliseconds.
                return 2000L;
            }
        };
        private TextView txtTotal;
        private View llMain;
        private View llExtend;
        private TextView txtTotalCharge;
        private TextView totalChargeAmount;
        private TextView txtItemTotal;

        public AccountLedgerItemViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtBalance = itemView.findViewById(R.id.txtBalance);
            txtRemaining = itemView.findViewById(R.id.txtRemaining);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            dividerApply = itemView.findViewById(R.id.dividerApply);
            dividerBalance = itemView.findViewById(R.id.dividerBalance);
            lblBalance = itemView.findViewById(R.id.lblBalance);
            lblApply = itemView.findViewById(R.id.lblApply);
            lblRemaining = itemView.findViewById(R.id.lblRemaining);
            editAmount = itemView.findViewById(R.id.editAmount);
            ltEditAmount = itemView.findViewById(R.id.ltEditAmount);
            // Tapping the edit container clears this row's applied amount.
            itemView.findViewById(R.id.ltEditAmount).setOnClickListener(v -> cancelEditingAmount());
            txtTotal = itemView.findViewById(R.id.txtTotal);
            llMain = itemView.findViewById(R.id.llMain);
            llExtend = itemView.findViewById(R.id.llExtend);
            txtTotalCharge = itemView.findViewById(R.id.txtTotalCharge);
            totalChargeAmount = itemView.findViewById(R.id.totalChargeAmount);
            txtItemTotal = itemView.findViewById(R.id.txtItemTotal);
        }

        /**
         * Zeroes this row and reports the change. The text listener is detached first so that
         * writing 0 into the field doesn't queue a delayed edit, then reattached.
         */
        private void cancelEditingAmount() {
            editAmount.removeTextChangedListener(listener);
            updateChargeAmount(charge, 0);
            charge.setApplyAmount(0);
            FinanceUIUtils.setBlueDueValue(editAmount, 0);
            if (isEditable) {
                if (chargeAmountChangeListener != null) {
                    chargeAmountChangeListener.onAmountChanged(charge, charge.getApplyAmount(), getTotalAppliedAmount());
                }
            }
            listener.setEditText(editAmount);
            editAmount.addTextChangedListener(listener);
        }

        public void bindData(Charge charge) {
            // Detached so that filling the field with the bound amount, possibly on a recycled
            // holder, isn't handled as a user edit.
            editAmount.removeTextChangedListener(listener);

            this.charge = charge;
            boolean isTxtTotal = TOTAL_TITLE.equalsIgnoreCase(charge.getTitle());
            // The editable field appears only on charge rows of an editable list; everywhere else
            // the read-only amount is shown.
            ltEditAmount.setVisibility(isEditable && !isTxtTotal ? View.VISIBLE : View.GONE);
            txtAmount.setVisibility(isEditable && !isTxtTotal ? View.GONE : View.VISIBLE);

            txtTitle.setText(isTxtTotal ? "" : charge.getTitle());
            txtTitle.setVisibility(isTxtTotal ? View.GONE : View.VISIBLE);

            txtDate.setVisibility(isTxtTotal ? View.GONE : View.VISIBLE);
            dividerApply.setVisibility(isTxtTotal ? View.INVISIBLE : View.VISIBLE);
            dividerBalance.setVisibility(isTxtTotal ? View.INVISIBLE : View.VISIBLE);
            lblBalance.setVisibility(isTxtTotal ? View.GONE : View.VISIBLE);
            lblRemaining.setVisibility(isTxtTotal ? View.GONE : View.VISIBLE);
            lblApply.setVisibility(isTxtTotal ? View.GONE : View.VISIBLE);

            FinanceUIUtils.setRedDueValue(txtBalance, charge.getBalance());
            FinanceUIUtils.setBlueDueValue(txtAmount, charge.getApplyAmount());
            FinanceUIUtils.setBlueDueValue(editAmount, charge.getApplyAmount());
            // Remaining is balance minus applied, coloured red on the summary row and yellow on
            // charge rows.
            FinanceUIUtils.setTextOnValue(txtRemaining,
                    charge.getBalance() - charge.getApplyAmount(),
                    isTxtTotal ? FinanceUIUtils.COLOR_DUE_TEXT_RED : FinanceUIUtils.COLOR_DUE_TEXT_YELLOW,
                    FinanceUIUtils.COLOR_DUE_TEXT_GRAY_OUT,
                    false);
            // On the summary row, the date slot shows the TOTAL label instead of a due date.
            txtDate.setText(isTxtTotal ? TOTAL_TITLE : DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(charge.getDueDate()), "MM/dd/yy"));

            txtAmount.setTypeface(txtAmount.getTypeface(), isTxtTotal ? Typeface.BOLD : Typeface.NORMAL);
            txtBalance.setTypeface(txtBalance.getTypeface(), isTxtTotal ? Typeface.BOLD : Typeface.NORMAL);
            txtRemaining.setTypeface(txtRemaining.getTypeface(), isTxtTotal ? Typeface.BOLD : Typeface.NORMAL);
            listener.setEditText(editAmount);
            editAmount.addTextChangedListener(listener);
            // The subclass hooks decide the summary row's look; charge rows always use the fixed
            // values given here.
            txtTotal.setVisibility(isTxtTotal ? getVisibilityTxtTotal() : View.INVISIBLE);
            llMain.setBackgroundColor(UIHelper.getResourceColor(isTxtTotal ? getBackgroundColorLayoutTotal() : R.color.transparent));
            llExtend.setVisibility(isTxtTotal ? getVisibilityLayoutExtend() : View.GONE);
            if (llExtend.getVisibility() == View.VISIBLE){
                // Counts the charge rows, which is every item except the summary row.
                int totalPaymentApplied = getItems().size() - 1;
                txtTotalCharge.setText(String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.total_charge_applied_payment, totalPaymentApplied), totalPaymentApplied));
                totalChargeAmount.setText(Utils.formatPOSPrice(charge.getApplyAmount()));
                txtItemTotal.setText(getTitleItemTotal());
            }
        }
    }

    /**
     * Text for txtItemTotal in the extended summary layout.
     */
    protected abstract String getTitleItemTotal();

    /**
     * Visibility constant for llExtend on the summary row; VISIBLE also fills the extended texts.
     */
    protected abstract int getVisibilityLayoutExtend();

    /**
     * Colour resource id for the summary row background.
     */
    protected abstract int getBackgroundColorLayoutTotal();

    /**
     * Visibility constant for txtTotal on the summary row.
     */
    protected abstract int getVisibilityTxtTotal();

    /**
     * Looks a displayed row up in the first-load cache by indexOf, so a match depends on Charge
     * equality. Returns -1 when no match is found.
     */
    private double getOriginalBalance(Charge displayingCharge) {
        int index = chargeList.indexOf(displayingCharge);
        if (index >= 0) {
            return chargeList.get(index).getBalance();
        }
        return -1;
    }

    /**
     * Sets one row's applied amount, then recomputes the summary row and redraws both rows.
     * Nothing happens when the charge isn't in the current items.
     */
    private void updateChargeAmount(Charge charge, double newAmount) {
        int index = getItems().indexOf(charge);
        if (index >= 0) {
            getItems().get(index).setApplyAmount(newAmount);
            // The summary row is refreshed from the sum of the charge rows, not from the payment
            // amount.
            getItems().get(getItems().size() - 1).setApplyAmount(getTotalAppliedAmount());
            getAdapter().notifyItemChanged(index);
            getAdapter().notifyItemChanged(getItemCount() - 1);
        }
    }

    public interface OnChargeAmountChangeListener {
        void onAmountChanged(Charge changedCharge, double changedAmount, double totalAmount);
    }

    /**
     * Sums applied amounts over every row whose title isn't TOTAL, ignoring case, so the summary
     * row never counts itself.
     */
    public double getTotalAppliedAmount() {
        double total = 0;
        for (Charge charge : getItems()) {
            if (TOTAL_TITLE.equalsIgnoreCase(charge.getTitle())) {
                continue;
            }
            total += charge.getApplyAmount();
        }
        return total;
    }
    /**
     * Returns the displayed rows, including the trailing summary row, not the cached originals.
     */
    public List<Charge> getChargeList() {
        return getItems();
    }
}
