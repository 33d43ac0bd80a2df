/*
 * Abstract RecyclerView list that shows one row per financial item, using the financial_item_view
 * layout. Subclasses decide the title color and text, the refund totals map, the visibility of the
 * date, description and type-badge views, and an optional charge category name. The inner holder
 * reads these hooks each time it binds a row, so they may change between binds. The base class
 * always shows an empty view, styled here with a "NO ... FOUND." message.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.Map;

public abstract class FinancialItemListView<T extends IFinancialItem> extends ModernListView<T> {

    public FinancialItemListView(Context context) {
        super(context);
    }

    public FinancialItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinancialItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast holds because getListItemHolder below is the only place holders are created.
     */
    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T data) {
        ((ItemViewHolder)holder).bindData(data);
    }

    @Override
    protected boolean showEmptyView() {
        return true;
    }

    @Override
    protected ItemViewHolder getListItemHolder(int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.financial_item_view, null, false));
    }

    /**
     * Color resource id for row titles, resolved on each bind.
     */
    protected abstract int getColorTitleItem();
    /**
     * Inserted into the empty-list message, for example "CHARGES" gives "NO CHARGES FOUND.".
     */
    protected abstract String getTitleListItem();
    /**
     * Refunded totals keyed by finance id. It may be null, in which case no refund line is shown.
     */
    protected abstract Map<Long, Double> getRefundedTotalByChargeIdMap();
    /**
     * Amount shown on each row and used to pick red for negatives; subclasses can override it to
     * show a different figure.
     */
    protected double getAmount(T financialTransaction){
        return financialTransaction.getAmount();
    }

    /**
     * Only a TextView empty view is styled; any other view is left as the base class built it.
     */
    @Override
    protected void setupEmptyView(View emptyView) {
        if (emptyView instanceof TextView) {
            String valueText = "NO " + getTitleListItem() + " FOUND.";
            ((TextView) emptyView).setText(valueText);
            ((TextView) emptyView).setTextColor(UIHelper.getResourceColor(R.color.gray));
            ((TextView) emptyView).setGravity(Gravity.CENTER_HORIZONTAL);
            ((TextView) emptyView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
            ((TextView) emptyView).setTypeface(Typeface.DEFAULT_BOLD);
            int paddingHorizontal = getContext().getResources().getDimensionPixelOffset(R.dimen.mediumGap);
            int paddingVertical = getContext().getResources().getDimensionPixelOffset(R.dimen.smallGap);
            emptyView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }
    }

    /**
     * Re-checks the empty state whenever items are replaced, so the empty view follows the new
     * list.
     */
    @Override
    public void onSetItems() {
        this.checkEmptyResult();
    }

    /**
     * A non-static inner class, so each bind can call the enclosing list's abstract hooks.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView txtTitle;
        private TextView type;
        private TextView date;
        private TextView amount;
        private TextView description;
        private TextView refundAmount;
        private TextView financialType;
        private View spector;

        private TextView category;
        private View llCategory;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            type = itemView.findViewById(R.id.type);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);
            description = itemView.findViewById(R.id.description);
            refundAmount = itemView.findViewById(R.id.refundAmount);
            financialType = itemView.findViewById(R.id.financialType);
            spector = itemView.findViewById(R.id.spector);
            category = itemView.findViewById(R.id.category);
            llCategory = itemView.findViewById(R.id.llCategory);
        }

        /**
         * Fills a row from one item. Each optional part is shown or hidden first, and its content
         * is only set when it ends up visible.
         */
        public void bindData(T item) {
            // May be overridden below when the type badge is shown.
            int typeColor = UIHelper.getResourceColor(item.getTypeResourceColorId());
            int primaryColor = UIHelper.getResourceColor(getColorTitleItem());
            txtTitle.setText(item.getTitle());
            txtTitle.setTextColor(primaryColor);
            type.setText(item.getTransactionTypeDisplayName());
            // The hooks must return View visibility constants, since the code below reads the
            // value back and compares it to VISIBLE.
            date.setVisibility(visibilityDateItem());
            // Dates are shifted to team time before formatting as month/day/year with 12-hour
            // time.
            if(date.getVisibility() == View.VISIBLE) {
                date.setText(DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(item.getDateShow()), "MM/dd/yy hh:mm a"));
            }
            // The default category lookup returns an empty string, so the category row stays
            // hidden unless a subclass overrides getChargeCategoryName.
            llCategory.setVisibility(TextUtils.isEmpty(getChargeCategoryName(item.getChargeCategoryId())) ? View.GONE : View.VISIBLE);
            if(llCategory.getVisibility() == View.VISIBLE){
                category.setText(getChargeCategoryName(item.getChargeCategoryId()));
            }
            amount.setText(Utils.formatPOSPrice(getAmount(item)));
            // Only negative amounts turn red; zero and positive stay black.
            amount.setTextColor(UIHelper.getResourceColor(getAmount(item) < 0 ? R.color.primary_red : R.color.primary_black));
            description.setText(TextUtils.isEmpty(item.getDescription()) ? "No Description" : item.getDescription());
            description.setVisibility(visibilityDescription());

            // A row gets a refund line only when the map has an entry for its finance id.
            if (getRefundedTotalByChargeIdMap() != null && getRefundedTotalByChargeIdMap().containsKey(item.getFinanceId())) {
                String strRefundAmount = String.format("(Refunded: %s)", Utils.formatPOSPrice(getRefundedTotalByChargeIdMap().get(item.getFinanceId())));
                SpannableString ss = new SpannableString(strRefundAmount);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
                // Index 10 is the space after "Refunded:", and the end stops before the closing
                // parenthesis, so only the amount part is red and bold.
                ss.setSpan(colorSpan, 10, strRefundAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 10, strRefundAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                refundAmount.setText(ss);
                refundAmount.setVisibility(View.VISIBLE);
            } else {
                refundAmount.setVisibility(View.GONE);
            }

            financialType.setVisibility(visibilityFinancialType());
            spector.setVisibility(visibilityFinancialType());
            // When the type badge is shown, the transaction type text is dimmed to dark gray
            // instead of using the item's own type color.
            if(financialType.getVisibility() == View.VISIBLE) {
                FinanceUIUtils.setType(financialType, item.getFinanceType(), false);
                typeColor = UIHelper.getResourceColor(R.color.secondary_darker_gray);
            }
            type.setTextColor(typeColor);
        }
    }

    /**
     * Each must return a View visibility constant (VISIBLE, INVISIBLE or GONE) for its part of the
     * row.
     */
    protected abstract int visibilityDateItem();
    protected abstract int visibilityDescription();
    protected abstract int visibilityFinancialType();
    /**
     * Category name for a charge category id; an empty result hides the category row.
     */
    protected String getChargeCategoryName(long chargeCategoryId){
        return "";
    }
}
