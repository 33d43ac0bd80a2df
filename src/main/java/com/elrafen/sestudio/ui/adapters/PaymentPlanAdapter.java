/*
 * Supplies a table view with a payment plan projection: one column per distinct projection slot, a
 * left header row per plan item, a right header column of per-item totals, cells listing each
 * item's charges in each slot, and a bottom row of per-slot totals. setListItem merges every
 * item's slots into the sorted map before passing the items to the base adapter, and the column,
 * row and cell builders all read that map. getCellModelList writes charge counts into listRow and
 * listRightRow by index, so the row header lists must be built from the same items before the cell
 * list. The view holders then size each cell and row header from its row model's getMaxRowHeight,
 * so cells and headers in one row share a height.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.PaymentPlanCellLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanColHeaderLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanCornerLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanRowHeaderLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanTotalByItemBinding;
import com.elrafen.gomotion.databinding.PopupRatePlanBinding;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.PaymentPlanCellModel;
import com.elrafen.sestudio.entities.PaymentPlanColumnModel;
import com.elrafen.sestudio.entities.PaymentPlanRowModel;
import com.elrafen.sestudio.entities.ProjectedCharge;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectionSlot;
import com.elrafen.sestudio.entities.classmembership.RatePlan;
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment;
import com.elrafen.sestudio.ui.views.dialogs.RateChartDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections4.CollectionUtils;

public class PaymentPlanAdapter extends AbstractTableAdapter<ProjectedPaymentPlanItem, PaymentPlanColumnModel,
        PaymentPlanRowModel, PaymentPlanCellModel> {
    /**
     * Rebuilt on each setListItem call, so only the current slots become columns. The TreeMap
     * orders the columns by ProjectionSlot's natural ordering.
     */
    private TreeMap<ProjectionSlot, List<ProjectedCharge>> sortedMap = new TreeMap<>();

    /**
     * Static, so each constructor call overwrites the value shared by every instance.
     */
    private static int smallGap;
    /**
     * Zero until setCellSize is called; used as the width of every cell, column header and right
     * row header.
     */
    private int cellWidth;
    /**
     * Base height passed to getMaxRowHeight, and read by each CellViewHolder when it is
     * constructed, so it should be set before holders are created.
     */
    private int cellHeight;
    /**
     * One model per non-empty item, plus a trailing row for the totals; the same list is cleared
     * and refilled on each build.
     */
    private List<PaymentPlanRowModel> listRow = new ArrayList<>();
    /**
     * Per-item totals in the same order as listRow, followed by one grand-total row.
     */
    private List<PaymentPlanRowModel> listRightRow = new ArrayList<>();
    private List<PaymentPlanColumnModel> listColumn = new ArrayList<>();
    /**
     * One inner list per non-empty item plus a final totals list; each inner list holds one model
     * per entry of sortedMap, in key order.
     */
    private List<List<PaymentPlanCellModel>> listCell = new ArrayList<>();

    public PaymentPlanAdapter(Context context) {
        super(context);
        smallGap = context.getResources().getDimensionPixelOffset(R.dimen.smallGap);
    }

    /**
     * Only stores the sizes; they apply to holders created and bound afterwards.
     */
    public void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }

    @Override
    public void setListItem(List<ProjectedPaymentPlanItem> listItem) {
        if(sortedMap == null) sortedMap = new TreeMap<>();

        // Slots that are equal by equals and hashCode share one list here, so charges from
        // different items accumulate under one key. For example, items A and B both holding slot S
        // with charges 10 and 15 give S → [10, 15].
        Map<ProjectionSlot, List<ProjectedCharge>> orderedMap = new HashMap<>();
        for (ProjectedPaymentPlanItem item : listItem) {
            for (ProjectionSlot slot : item.getProjectionSlots()) {
                if (!orderedMap.containsKey(slot)) {
                    orderedMap.put(slot, new ArrayList<>());
                }
                orderedMap.get(slot).addAll(slot.getCharges());
            }
        }

        // The map is cleared first, so every slot and its charges come from this call only.
        sortedMap.clear();
        // Copying into the TreeMap sorts the merged slots, which fixes the column order for every
        // builder below.
        sortedMap.putAll(orderedMap);
        // Called only after sortedMap is filled, since the builders read it rather than the items.
        super.setListItem(listItem);
    }

    @Override
    protected List<PaymentPlanColumnModel> getColumnHeaderModeList() {
        if (listColumn == null) {
            listColumn = new ArrayList<>();
        }
        // Columns are rebuilt from scratch, and they follow the TreeMap's key order so that they
        // match the cell rows built in the same loop order.
        listColumn.clear();
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
            listColumn.add(new PaymentPlanColumnModel(entry.getKey()));
        }
        return listColumn;
    }

    @Override
    protected List<PaymentPlanRowModel> getRowHeaderModelList(List<ProjectedPaymentPlanItem> listItem) {
        if (listRow == null) {
            listRow = new ArrayList<>();
        }
        listRow.clear();

        for (int i = 0; i < listItem.size(); i++) {
            ProjectedPaymentPlanItem item = listItem.get(i);
            if (PaymentPlanDetailFragment.isEmptyPaymentPlanItem(item.getPaymentPlanItem())) {
                continue;
            }

            PaymentPlanRowModel rowModel = new PaymentPlanRowModel(item.getPaymentPlanItem());
            // The projected rate plan is carried on the row so the rate plan popup can read its
            // name, hours and amount.
            rowModel.setProjectedRatePlan(item.getProjectedRatePlan());
            listRow.add(rowModel);
        }

        // The row with a null item lines up with the per-slot totals row that getCellModelList
        // appends last.
        listRow.add(new PaymentPlanRowModel(null));
        return listRow;
    }

    @Override
    protected List<PaymentPlanRowModel> getRightRowHeaderModelList(List<ProjectedPaymentPlanItem> listItem) {
        if (listRightRow == null) {
            listRightRow = new ArrayList<>();
        }
        listRightRow.clear();

        for (int i = 0; i < listItem.size(); i++) {
            ProjectedPaymentPlanItem item = listItem.get(i);
            if (PaymentPlanDetailFragment.isEmptyPaymentPlanItem(item.getPaymentPlanItem())) {
                continue;
            }
            listRightRow.add(new PaymentPlanRowModel(item.getPaymentPlanItem().getTotalAmount(), false));
        }

        // The grand total sums every merged charge in sortedMap, not the per-item totals above.
        // For example, slot S1 with charges 10 and 15 and slot S2 with charge 20 give 45.
        double total = 0;
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
            List<ProjectedCharge> projectedCharges = entry.getValue();
            for (ProjectedCharge projectedCharge : projectedCharges) {
                total += projectedCharge.getAmount();
            }
        }
        // The true flag marks this last row as the grand total, matching the null-item row on the
        // left.
        listRightRow.add(new PaymentPlanRowModel(total, true));
        return listRightRow;
    }

    @Override
    protected List<List<PaymentPlanCellModel>> getCellModelList(List<ProjectedPaymentPlanItem> listItem) {
        if (listCell == null) {
            listCell = new ArrayList<>();
        }
        listCell.clear();

        for (int i = 0; i < listItem.size(); i++) {
            ProjectedPaymentPlanItem item = listItem.get(i);
            if (PaymentPlanDetailFragment.isEmptyPaymentPlanItem(item.getPaymentPlanItem())) {
                continue;
            }

            // Taken before this item's list is added, so it is the index among rendered rows. For
            // example, with items A, empty B and C, C gets row 1.
            int row = listCell.size();
            List<PaymentPlanCellModel> listRowItem = new ArrayList<>();
            for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
                // Looked up in the item's own slots, so the cell holds only this item's charges,
                // while sortedMap holds the merged charges of all items.
                int indexSlot = item.getProjectionSlots().indexOf(entry.getKey());
                ProjectionSlot orderFromItem = indexSlot < 0 ? null : item.getProjectionSlots().get(indexSlot);
                // A null charge list marks a slot the item does not have; CellViewHolder hides its
                // list for such cells.
                PaymentPlanCellModel cellModel = new PaymentPlanCellModel(orderFromItem != null ? orderFromItem.getCharges() : null);
                listRowItem.add(cellModel);
                // listRow is indexed by row, the count of rendered rows so far, since rows for
                // empty items are skipped. The call is made once per slot, so the row sees every
                // slot's charge count in turn.
                listRow.get(row).setMaxCountCharge(cellModel.getChargeList() == null ? 0 : cellModel.getChargeList().size());
                // The right row list may be empty if it has not been built, in which case only the
                // left row is updated.
                if (CollectionUtils.isNotEmpty(listRightRow)) {
                    // Same indexing as the left rows: row counts rendered rows.
                    listRightRow.get(row).setMaxCountCharge(cellModel.getChargeList() == null ? 0 : cellModel.getChargeList().size());
                }
            }
            listCell.add(listRowItem);
        }

        // Last row holds the total charge of each slot
        List<PaymentPlanCellModel> listTotalCharge = new ArrayList<>();
        // Iterates in the same key order as the columns, so each total sits under its slot. For
        // example, slot S with charges 10 and 15 from two items gives 25.
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
            double total = 0;
            List<ProjectedCharge> projectedCharges = entry.getValue();
            for (ProjectedCharge projectedCharge : projectedCharges) {
                total += projectedCharge.getAmount();
            }
            listTotalCharge.add(new PaymentPlanCellModel(total));

        }
        // Lands at the same index as the trailing totals row in listRow.
        listCell.add(listTotalCharge);
        return listCell;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; the layout params are set on each bind instead.
        return new CellViewHolder(PaymentPlanCellLayoutBinding.inflate(LayoutInflater.from(mContext), null, false));
    }

    @Override
    public int getCellItemViewType(int i) {
        return 0;
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder abstractViewHolder, Object o, int i, int i1) {
        // The last index is used as the row position to fetch the matching left row header.
        PaymentPlanCellModel cellModel = (PaymentPlanCellModel) o;
        CellViewHolder holder = (CellViewHolder) abstractViewHolder;
        holder.bindData(cellModel);
        PaymentPlanRowModel rowModel = (PaymentPlanRowModel) getRowHeaderRecyclerViewAdapter().getItem(i1);
        // The height comes from the row model, so every cell in a row matches its row header's
        // height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, rowModel.getMaxRowHeight(cellHeight)));
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup viewGroup, int i) {
        return new ColumnViewHolder(PaymentPlanColHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), null, false));
    }

    @Override
    public int getColumnHeaderItemViewType(int i) {
        return 0;
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder abstractViewHolder, Object o, int i) {
        PaymentPlanColumnModel columnModel = (PaymentPlanColumnModel) o;
        ColumnViewHolder holder = (ColumnViewHolder) abstractViewHolder;
        holder.bindData(columnModel);
        // Column headers use the base adapter's header height rather than cellHeight.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, mColumnHeaderHeight));
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup viewGroup, int i) {
        return new RowViewHolder(PaymentPlanRowHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), null, false));
    }

    @Override
    public int getRowHeaderItemViewType(int i) {
        return 0;
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder abstractViewHolder, Object o, int i) {
        PaymentPlanRowModel rowModel = (PaymentPlanRowModel) o;
        RowViewHolder holder = (RowViewHolder) abstractViewHolder;
        holder.bindData(rowModel);
        // Left rows take the base adapter's row header width, right total rows take cellWidth;
        // both use the row's shared height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(rowModel.isLeftRow() ? mRowHeaderWidth : cellWidth, rowModel.getMaxRowHeight(cellHeight)));
    }

    @Override
    public View onCreateCornerView() {
        PaymentPlanCornerLayoutBinding cornerBinding = PaymentPlanCornerLayoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        return cornerBinding.getRoot();
    }

    @Override
    public View onCreateRightCornerView() {
        PaymentPlanTotalByItemBinding totalByItemBinding = PaymentPlanTotalByItemBinding.inflate(LayoutInflater.from(mContext), null, false);
        return totalByItemBinding.getRoot();
    }

    @Override
    protected void refreshCornerView() {

    }

    /**
     * Shows one slot's charge list for one item, hiding the list when the item has no such slot.
     */
    private class CellViewHolder extends AbstractViewHolder {
        private PaymentPlanCellLayoutBinding viewBinding;

        public CellViewHolder(@NonNull PaymentPlanCellLayoutBinding itemView) {
            super(itemView.getRoot());
            this.viewBinding = itemView;

            // Uses cellHeight as it is when the holder is built; later setCellSize calls do not
            // reach holders already created.
            viewBinding.listView.setChargeHeight(cellHeight);
        }

        public void bindData(PaymentPlanCellModel cellModel) {
            if (cellModel.getChargeList() != null) {
                viewBinding.listView.setVisibility(View.VISIBLE);
                viewBinding.listView.setItems(cellModel.getChargeList());
            } else {
                viewBinding.listView.setVisibility(View.GONE);
            }
        }
    }

    private class ColumnViewHolder extends AbstractViewHolder {
        private PaymentPlanColHeaderLayoutBinding viewBinding;

        public ColumnViewHolder(@NonNull PaymentPlanColHeaderLayoutBinding itemView) {
            super(itemView.getRoot());
            this.viewBinding = itemView;
        }

        public void bindData(PaymentPlanColumnModel columnModel) {
            viewBinding.header.setText(columnModel.getStringColHeader());
            // The sub-header is hidden when its text is empty, so no blank line takes space.
            viewBinding.subHeader.setVisibility(TextUtils.isEmpty(columnModel.getStringRowSubHeader()) ? View.GONE : View.VISIBLE);
            viewBinding.subHeader.setText(columnModel.getStringRowSubHeader());
            viewBinding.bgSpecial.setBackgroundResource(columnModel.getBgSpecialCol());
        }
    }

    private class RowViewHolder extends AbstractViewHolder {
        private PaymentPlanRowHeaderLayoutBinding viewBinding;

        public RowViewHolder(@NonNull PaymentPlanRowHeaderLayoutBinding itemView) {
            super(itemView.getRoot());
            this.viewBinding = itemView;
        }

        /**
         * The icons only appear on left rows, and each needs its flag on the row model as well.
         */
        public void bindData(PaymentPlanRowModel rowModel) {
            viewBinding.tvHeader.setText(rowModel.getStringRowHeader());
            viewBinding.ivDiscount.setVisibility(rowModel.isLeftRow() && rowModel.isDiscount() ? View.VISIBLE : View.GONE);
            viewBinding.ivRecurring.setVisibility(rowModel.isLeftRow() && rowModel.isRecurring() ? View.VISIBLE : View.GONE);
            viewBinding.ivRatePlan.setVisibility(rowModel.isLeftRow() && rowModel.isRatePlan() ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind so a recycled holder's popups use the current row
            // model.
            viewBinding.ivDiscount.setOnClickListener(view -> showPopup(view, UIHelper.getResourceString(R.string.discount)));
            viewBinding.ivRecurring.setOnClickListener(view -> showPopup(view, UIHelper.getResourceString(R.string.recurring_charge)));
            viewBinding.ivRatePlan.setOnClickListener(view -> showPopupRatePlan(view, rowModel));
            buildRightColumn(rowModel);
        }

        /**
         * Switches the rate plan icon to its active drawable while the popover is open, and
         * restores it through the dismiss listener.
         */
        private void showPopupRatePlan(View view, PaymentPlanRowModel paymentPlanRowModel) {
            setRatePlanIcon(true);
            RelativeLayout container = new RelativeLayout(mContext);
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            // The container is given at least the screen width so the popover content spans the
            // screen.
            container.setMinimumWidth(UIHelper.getScreenWidth(mContext));
            container.addView(initPopupDatePlanView(paymentPlanRowModel), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            MsPopoverView msPopoverView = MsPopoverView.showPopup(view, container, null,
                    R.color.primary_white, 0, 1.0f, true);
            if (msPopoverView != null) {
                msPopoverView.setDismissListener(() -> setRatePlanIcon(false));
            }
        }

        /**
         * Every field reads the row's projected rate plan, so the row must carry one for the popup
         * to fill.
         */
        private View initPopupDatePlanView(PaymentPlanRowModel paymentPlanRowModel) {
            PopupRatePlanBinding binding = PopupRatePlanBinding.inflate(LayoutInflater.from(mContext), null, false);
            // The info tip and the price label show the same applied rate plan amount, formatted
            // as a price.
            binding.ivInfo.setOnClickListener(view -> showPopup(view, String.format(UIHelper.getResourceString(R.string.rate_plan_tips_message),
                    Utils.formatPOSPrice(paymentPlanRowModel.getProjectedRatePlan().getAppliedRatePlanItemAmount()))));
            binding.tvViewRateChart.setOnClickListener(view -> openRateChartDialog(paymentPlanRowModel.getPaymentPlanItem().getRatePlan()));
            binding.tvViewRateChart.setText(Html.fromHtml(UIHelper.getResourceString(R.string.view_rate_chart)));
            binding.tvRatePlanALabel.setText(String.format(UIHelper.getResourceString(R.string.rate_plan_with_name), paymentPlanRowModel.getProjectedRatePlan().getRatePlanName()));
            binding.tvThisClass.setText(getTimePerWeek(paymentPlanRowModel.getProjectedRatePlan().getTotalHoursProjectedClass()));
            binding.tvTotalHours.setText(getTimePerWeek(paymentPlanRowModel.getProjectedRatePlan().getTotalHoursAllClasses()));
            binding.tvRatePlanA.setText(String.format(UIHelper.getResourceString(R.string.price_over_month), Utils.formatPOSPrice(paymentPlanRowModel.getProjectedRatePlan().getAppliedRatePlanItemAmount())));
            return binding.getRoot();
        }

        private void openRateChartDialog(RatePlan ratePlan) {
            RateChartDialog dialog = new RateChartDialog(ratePlan);
            // The dialog is shown on the current activity from CoreAppService rather than this
            // adapter's context.
            DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialog);
        }

        // The value is split into hours and minutes (60 units per hour)
        private String getTimePerWeek(int hourPerWeek) {
            // For example, 135 gives 2 hours and 15 minutes, joined with a space; 0 leaves both
            // parts out, so the time-per-week template gets an empty string.
            int durationHour = hourPerWeek / 60;
            int durationMinute = hourPerWeek % 60;
            List<String> durationTexts = new ArrayList<>();
            if (durationHour > 0) {
                durationTexts.add(formattedTime(durationHour, UIHelper.getQuantityResourceString(mContext, R.plurals.label_hour, durationHour)));
            }
            if (durationMinute > 0) {
                durationTexts.add(formattedTime(durationMinute, UIHelper.getQuantityResourceString(mContext, R.plurals.minute, durationMinute)));
            }
            String timePerWeek = CollectionUtils.isEmpty(durationTexts) ? "" : TextUtils.join(" ", durationTexts);
            return String.format(UIHelper.getResourceString(R.string.time_per_week), timePerWeek);
        }

        private String formattedTime(int time, String unit) {
            // The number comes before the plural unit text chosen for it.
            return String.format("%s %s", time, unit);
        }

        private void setRatePlanIcon(boolean isOpenedDialog) {
            // True selects the active drawable while the popup is open; false restores the normal
            // one.
            viewBinding.ivRatePlan.setImageDrawable(UIHelper.getDrawable(isOpenedDialog ? R.drawable.ic_rate_plan_active : R.drawable.ic_rate_plan));
        }

        /**
         * Right total rows hide the icon group and right-align their text; left rows show the
         * group and align left.
         */
        private void buildRightColumn(PaymentPlanRowModel rowModel) {
            UIHelper.setVisible(viewBinding.llIcons, rowModel.isLeftRow());
            viewBinding.tvHeader.setGravity(rowModel.isLeftRow() ? Gravity.LEFT : Gravity.RIGHT);
        }

        private void showPopup(View view, String message) {
            // Shows the message in an info balloon anchored to the tapped view, aligned to the
            // left of its container.
            MsPopoverView popoverView = MsPopoverView.showInfoMessage(message, view, 1f, R.color.primary_white,
                    R.color.black_transparent_balloon);
            popoverView.setAlignLeftContainerWrapper();
        }
    }
}
