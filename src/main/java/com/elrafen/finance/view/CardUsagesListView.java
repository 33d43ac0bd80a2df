/*
 * Shows a header followed by one row per card usage, in one of two modes chosen by the setters. In
 * selection mode every CARD_USAGE value gets a row whose checkbox both reflects and edits the
 * stored usages list. In read-only mode only the stored usages are listed, each with a fixed check
 * marker instead of a checkbox. Every setter stores the list and mode first and then rebuilds all
 * rows.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.Constants.CARD_USAGE;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardUsagesListView extends LinearLayout {
    /**
     * Live list of chosen usages; row taps in selection mode add to and remove from it directly,
     * so a caller keeping the reference sees the edits.
     */
    private List<Constants.CARD_USAGE> usages;
    private boolean selectionMode = false;
    private View headerView;

    public CardUsagesListView(Context context) {
        super(context);
        init();
    }

    public CardUsagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardUsagesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        ODTextView odTextView = new ODTextView(getContext());
        odTextView.setText("USE THIS CARD FOR:");
        odTextView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
        odTextView.setTextSize(14);

        // Kept in a field because showItems clears every child and must add this same header back
        // first.
        headerView = odTextView;
        int smallGap = (int) getResources().getDimension(R.dimen.smallGap);
        odTextView.setPadding(smallGap, 0, 0, 0);

        addView(headerView);
    }

    private View createUsageViewItem(CARD_USAGE item) {
        final View rowItem = LayoutInflater.from(getContext()).inflate(R.layout.fn_add_cc_usage_item, null);
        ODTextView txtName = rowItem.findViewById(R.id.txtName);
        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtName.setText(item.getSerializedName());

        ODCheckBox chkSelect = rowItem.findViewById(R.id.chkSelect);
        chkSelect.setChecked(this.isSelectItem(item));
        // The checkbox ignores taps so the whole row handles them; the listener reads
        // selectionMode at tap time, does nothing in read-only mode, and mirrors the new checked
        // state into usages.
        chkSelect.setClickable(false);
        rowItem.setOnClickListener(v->{
            if (!this.selectionMode) {
                return;
            }
            chkSelect.setChecked(!chkSelect.isChecked());
            if(chkSelect.isChecked()){
                this.usages.add(item);
            } else{
                this.usages.remove(item);
            }
        });
        chkSelect.setVisibility(this.selectionMode ? VISIBLE : GONE);
        rowItem.findViewById(R.id.vChecked).setVisibility(this.selectionMode ? GONE : VISIBLE);
        return rowItem;
    }

    private void showItems(){
        removeAllViews();
        addView(headerView);

        for (CARD_USAGE usage: getVisibleUsges()) {
            addView(createUsageViewItem(usage));
        }
    }

    private CARD_USAGE[] getVisibleUsges() {
        // Selection mode offers every enum value, checking only the stored ones; read-only mode
        // lists just the stored usages in their list order.
        return selectionMode ? Constants.CARD_USAGE.values() : usages.toArray(new CARD_USAGE[0]);
    }

    private boolean isSelectItem(CARD_USAGE id){
        return this.usages.contains(id);
    }

    public void setSelectionItems(CARD_USAGE[] usages){
        // Arrays.asList alone is fixed-size and would throw on the add or remove a row tap makes,
        // so the array is copied into an ArrayList.
        this.setItems(new ArrayList<>(Arrays.asList(usages)), false);
    }

    public void setReadOnlyItems(CARD_USAGE[] usages){
        this.setItems(new ArrayList<>(Arrays.asList(usages)), true);
    }

    /**
     * Same effect as setItems(lItems, true): the caller's list is stored as given.
     */
    public void setReadOnlyItems(List<CARD_USAGE> lItems){
        this.selectionMode = false;
        this.usages = lItems;

        this.showItems();
    }

    public void setItems(List<CARD_USAGE> lItems, boolean isReadonly){
        this.selectionMode = !isReadonly;
        this.usages = lItems;
        this.showItems();
    }
}
