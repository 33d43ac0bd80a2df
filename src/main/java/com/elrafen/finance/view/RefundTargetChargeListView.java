/*
 * Shows a one-section, selectable list of charges for a refund. Each row shows the charge's title,
 * creation time, amount and amount already refunded, plus an editable field for the new refund.
 * setItems wraps the given charges in a single "ALL" section for the base list, which then calls
 * back here for row layouts, binding and checkbox view ids. Typed amounts go straight into the
 * bound Charge through setInputRefundAmount. Both typing and selection changes call the observer
 * set with setNotifyDataChange, passing null for both arguments.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.finance.model.Charge;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.widget.InputFilterMinMax;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class RefundTargetChargeListView extends SectionRecyclerListView<Charge> {
    private List<Charge> charges;
    /**
     * Optional; while it is null, edits and selection changes notify no one.
     */
    private Observer notifyDataChange;
    /**
     * Formats each charge's creation time after onBindChildViewHolder converts it to team time, as
     * month/day/year with a 12-hour clock and AM/PM.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

    public RefundTargetChargeListView(Context context) {
        super(context);
    }

    public RefundTargetChargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundTargetChargeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.refund_applied_charge_group_view, parent, false);
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.refund_applied_charge_item_view, parent, false);
    }

    @Override
    protected void onBindGroupViewHolder(View holder, int groupIndex, SectionListView.Section item) {

    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex,
                                             Charge child) {

    }

    @Override
    protected void onBindChildViewHolder(View holder, int groupIndex, int childIndex, final Charge child) {
        TextView name = holder.findViewById(R.id.name);
        TextView createdAt = holder.findViewById(R.id.createAt);
        TextView applied = holder.findViewById(R.id.applied);
        TextView refunded = holder.findViewById(R.id.refunded);
        final MsNumberEditText newRefunded = holder.findViewById(R.id.newRefunded);

        name.setText(child.getTitle());
        createdAt.setText(simpleDateFormat.format(DateTimeUtil.absoluteTimeToTeamTime(child.getCreatedAt())));
        applied.setText(Utils.formatPOSPrice(child.getAmount()));
        // Refunded so far is the amount minus the remaining balance: amount 100 with balance 40
        // shows 60 in red, while a balance equal to the amount shows 0 in gray.
        refunded.setText(Utils.formatPOSPrice(child.getAmount() - child.getBalance()));
        refunded.setTextColor(UIHelper.getResourceColor((child.getAmount() - child.getBalance()) > 0 ? R.color.primary_red : R.color.gray));


        // The row's previous watcher is kept as a view tag keyed by the field's own id. It is
        // detached before the new value is written, so the prefill cannot land in the charge a
        // recycled row showed earlier.
        Object previousWatcher = newRefunded.getTag(R.id.newRefunded);
        if (previousWatcher instanceof TextWatcher) {
            newRefunded.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        // The entered refund is filtered to the range from 0 up to this charge's remaining
        // balance.
        newRefunded.setFilters(new InputFilter[]{new InputFilterMinMax(0.0, child.getBalance())});
        // The stored input amount is written before the new watcher is attached, so this prefill
        // neither writes back into the charge nor notifies the observer.
        newRefunded.setValue(child.getInputRefundAmount(), true);
        // Puts the cursor after the prefilled value so typing appends to it.
        newRefunded.setSelection(newRefunded.length());

        // A new watcher is added on every bind, replacing the one from the row's earlier bind,
        // so edits in a reused row write only into the charge it shows now.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the field's parsed double value rather than its raw text.
                child.setInputRefundAmount(newRefunded.getDoubleValue());
                if (notifyDataChange != null) {
                    notifyDataChange.update(null, null);
                }
            }
        };
        newRefunded.addTextChangedListener(watcher);
        newRefunded.setTag(R.id.newRefunded, watcher);

        // Rows whose charge is not among the base list's selected items are dimmed to half
        // opacity. The selection flag is also passed to the helper that sets the refund field's
        // clickable status.
        boolean isSelected = getAllSelectedItems().contains(child);

        applied.setAlpha(isSelected ? 1.0f : 0.5f);
        refunded.setAlpha(isSelected ? 1.0f : 0.5f);
        newRefunded.setAlpha(isSelected ? 1.0f : 0.5f);

        UIHelper.setClickableViewStatusNotAlpha(newRefunded, isSelected);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.selectAll;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.selectedCharge;
    }

    @Override
    protected int createHeaderItemId(SectionListView.Section<Charge> group) {
        // Sections built by setItems are a list of one, so the "ALL" section gets id 0.
        return getSections().indexOf(group);
    }

    @Override
    protected int createChildItemId(Charge child) {
        // The charge id serves as the row id, so two charges with the same id share one.
        return child.getId();
    }

    @Override
    protected void onSelectionChanged() {
        if(notifyDataChange != null)
            notifyDataChange.update(null, null);
    }

    /**
     * Keeps the list reference for getCharges and hands setSections a fresh one-section list
     * titled "ALL" with a random id.
     */
    public void setItems(List<Charge> items) {
        this.charges = items;

        List<SectionListView.Section<Charge>> section = new ArrayList<SectionListView.Section<Charge>>();
        SectionListView.Section<Charge> allSection = new SectionListView.Section<>();
        allSection.setId(Utils.getRandomInt());
        allSection.setTitle("ALL");
        allSection.setItems(items);
        section.add(allSection);
        setSections(section);
    }

    /**
     * Returns the list last passed to setItems, or null before the first call.
     */
    public List<Charge> getCharges() {
        return charges;
    }

    public void setNotifyDataChange(Observer notifyDataChange) {
        this.notifyDataChange = notifyDataChange;
    }
}
