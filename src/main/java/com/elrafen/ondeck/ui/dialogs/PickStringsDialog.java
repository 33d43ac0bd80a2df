/*
 * Shows a list of plain strings, optionally headed by an All row, and returns the chosen index and
 * text through a Done callback. The constructors copy the values and find the index of the preset
 * value; onStart fills in the title and rows, marking the preset row. Tapping a row replaces both
 * index and text with that row's id and name. Done and Cancel dismiss the dialog before calling
 * the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

public class PickStringsDialog extends BaseDialog {
    public interface PickStringsListener {
        void onDoneButtonClicked(int selectedIndex, String selectedValue);
        void onCancelButtonClicked();
    }

    private LinearLayout ltContainer;
    private Button btnDone;
    private PickStringsListener listener;
    private String title;
    private TextView txtTitle;
    private String[] VALUES;
    /**
     * Defaults to the first row when no preset value matches.
     */
    private int selectedIndex = 0;
    private String selectedValue;
    private boolean isAllOptionAvailable;

    public PickStringsDialog() {
    }

    /**
     * The array form looks up selectedValue like the list form, so selectedIndex stays 0 only when
     * no value matches.
     */
    public PickStringsDialog(String selectedValue, String[] values) {
        this.selectedValue = selectedValue;
        this.VALUES = values;
        // The loop does not stop on a match, so if several entries equal selectedValue the last
        // one's index is kept; null entries and a null selectedValue never match.
        for(int i = 0; i < values.length; i++) {
            if(values[i] != null && values[i].equals(selectedValue)) {
                this.selectedIndex = i;
            }
        }
    }

    public PickStringsDialog(String selectedValue, List<String> valueList) {
        this.selectedValue = selectedValue;
        // The list is copied into a new array, so later changes to the list do not change the rows
        // shown.
        this.VALUES = new String[valueList.size()];
        for(int i = 0; i < valueList.size(); i++) {
            String value = valueList.get(i);
            this.VALUES[i] = value;
            if(value != null && value.equals(selectedValue)) {
                this.selectedIndex = i;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_simple_values_dlg, container, false);

        this.txtTitle = rootView.findViewById(R.id.title);
        this.ltContainer = rootView.findViewById(R.id.ltContainer);

        this.btnDone = rootView.findViewById(R.id.btnDone);
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickStringsDialog.this.dismiss();
                if(PickStringsDialog.this.listener != null) {
                    // The index sent is the id of the last tapped row; with the All row shown,
                    // that id counts All as 0 and shifts each value up by one.
                    PickStringsDialog.this.listener.onDoneButtonClicked(PickStringsDialog.this.selectedIndex, PickStringsDialog.this.selectedValue);
                }
            }
        });

        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickStringsDialog.this.dismiss();
                if(PickStringsDialog.this.listener != null) {
                    PickStringsDialog.this.listener.onCancelButtonClicked();
                }
            }
        });

        this.expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.displayOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickStringsDialog";
        super.onAttach(activity);
    }

    @Override
    public void setTitle(String title) {
        // Only stored here; the text reaches txtTitle in displayOptions on start, because that
        // view does not exist before onCreateView.
        this.title = title;
    }

    public PickStringsListener getListener() {
        return listener;
    }

    public void setListener(PickStringsListener listener) {
        this.listener = listener;
    }

    public boolean isAllOptionAvailable() {
        return isAllOptionAvailable;
    }

    public void setAllOptionAvailable(boolean allOptionAvailable) {
        isAllOptionAvailable = allOptionAvailable;
    }

    private void displayOptions() {
        // An empty or null title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(this.title)) {
            this.txtTitle.setText(this.title);
        }

        this.ltContainer.removeAllViews();
        boolean isAllSelected = false;
        int offset = 0;
        if(this.isAllOptionAvailable) {
            // All is marked when the preset value is empty or equals the All label ignoring case,
            // and then no value row is marked, even the one at selectedIndex.
            if(TextUtils.isEmpty(this.selectedValue) || this.selectedValue.equalsIgnoreCase(this.getString(R.string.label_all))) {
                isAllSelected = true;
            }
            // The All row has id 0, and its fourth argument is false because value rows always
            // follow it.
            View allItemView = this.createFilterListItem(this.ltContainer, new FilterOption(0, this.getString(R.string.label_all)), isAllSelected, false);
            this.ltContainer.addView(allItemView);
            // Shifts value ids by one so they do not clash with the All row: with values {"A",
            // "B"} the rows get ids 0 All, 1 A, 2 B.
            offset = 1;
        }

        for(int i = 0; i < this.VALUES.length; i++) {
            boolean isSelected = false;
            if(!isAllSelected) {
                isSelected = i == this.selectedIndex;
            }
            // The fourth argument is true only for the last value row.
            View itemView = this.createFilterListItem(this.ltContainer, new FilterOption(i + offset, this.VALUES[i]), isSelected, i == this.VALUES.length - 1);
            this.ltContainer.addView(itemView);
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.accounts_filter_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // Stores the row id, which equals the array index only when the All row is hidden; tapping
        // All sets index 0 and the All label as the value.
        this.selectedIndex = option.getId();
        this.selectedValue = option.getName();
    }
}
