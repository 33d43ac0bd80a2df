/*
 * Lets the user pick one integer from the inclusive range from to to. When enabled, an "All" row
 * with id 0 comes first. Rows are built in onStart through the inherited createFilterListItem. A
 * tap reaches onOptionSelected, which stores the row id in selectedNumber, and Done passes that
 * value to the listener. After layout, the list scrolls toward the preselected number.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.FilterOption;

public class PickNumbersDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickNumbersListener listener;
    /**
     * When the All option is shown, 0 means All. Otherwise it is the number that starts checked
     * and is reported on Done.
     */
    private int selectedNumber;
    private int from;
    private int to;
    private boolean isAllOptionAvailable;
    /**
     * Zero-based position of the preselected number among the numeric rows only.
     * scrollToSelectedItem uses it to compute the scroll offset.
     */
    private int selectedIndex;

    public PickNumbersDialog() {}

    public PickNumbersDialog(int selectedNumber, int from, int to) {
        this.selectedNumber = selectedNumber;
        this.from = from;
        this.to = to;
    }

    public PickNumbersListener getListener() {
        return listener;
    }

    public void setListener(PickNumbersListener listener) {
        this.listener = listener;
    }

    public boolean isAllOptionAvailable() {
        return isAllOptionAvailable;
    }
    public void setAllOptionAvailable(boolean allOptionAvailable) {
        isAllOptionAvailable = allOptionAvailable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pick_simple_values_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedNumber);
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        displayYears();
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickNumbersDialog";
        super.onAttach(arg0);
    }

    private void displayYears() {
        ltContainer.removeAllViews();
        // This local shadows the field. It counts numeric rows, and its value is copied into the
        // field when the preselected number is reached.
        int selectedIndex = 0;
        boolean selectedAllOptionFlag = false;
        if(isAllOptionAvailable) {
            // With All shown and selectedNumber 0, only the All row is checked, even if 0 lies
            // inside from to to.
            if(selectedNumber == 0)
                selectedAllOptionFlag = true;
            FilterOption filterOption = new FilterOption(0, getString(R.string.label_all));
            ltContainer.addView(createFilterListItem(ltContainer, filterOption, selectedAllOptionFlag, false));
        }

        // Both ends are inclusive, so from 2015 to 2020 gives six rows, with 2020 flagged as last.
        // If from is greater than to, no numeric rows are added.
        for (int i = from; i <= to; i++) {
            boolean isSelectedItem = false;
            if(!selectedAllOptionFlag)
                isSelectedItem = (i == selectedNumber);
            if(isSelectedItem)
                this.selectedIndex = selectedIndex;
            FilterOption filterOption = new FilterOption(i, String.valueOf(i));
            boolean isLastItem = (i ==  to);
            ltContainer.addView(createFilterListItem(ltContainer, filterOption, isSelectedItem, isLastItem));
            selectedIndex++;
        }

        // Scrolling waits for layout so that row heights are known. The listener is not removed
        // here, so it runs again on every later layout pass.
        ltContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollToSelectedItem();
            }
        });
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.simple_filter_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption selectedItem) {
        selectedNumber = selectedItem.getId();
    }
    private void scrollToSelectedItem() {
        View parentLayout = null;
        View sampleItemView = null;
        try {
            parentLayout = (View) ltContainer.getParent();
            sampleItemView = ltContainer.getChildAt(0);
        }catch (Throwable exception){
        }
        // An empty container makes getChildAt(0) return null, so no scroll happens.
        if(parentLayout == null || sampleItemView == null)
            return;
        // The offset is the index times the first row's height. For example, index 3 with 48px
        // rows scrolls the parent to 144px.
        parentLayout.scrollTo(0,
                (selectedIndex * sampleItemView.getHeight())
        );
    }

    public interface PickNumbersListener {
        void onDoneButtonClicked(int selectedNUmber);

        void onCancelButtonClicked();
    }
}
