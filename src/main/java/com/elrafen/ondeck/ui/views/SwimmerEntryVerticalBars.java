/*
 * Holds a row of EntryVerticalBar views found in an inflated container and pushes paired value and
 * maximum arrays into them by index. Bar size and title visibility are applied to every bar in the
 * same way.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.List;

public class SwimmerEntryVerticalBars extends LinearLayout {
    private ViewGroup parentView;
    private List<EntryVerticalBar> entryBars;
    private int[] values;
    private int[] maxValues;


    public SwimmerEntryVerticalBars(Context context) {
        // This constructor does not inflate the layout, so parentView and entryBars stay null. The
        // bar methods work only on views made with the attribute constructor.
        super(context);
    }

    public SwimmerEntryVerticalBars(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, context, attrs);
    }

    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View view = inflater.inflate(R.layout.swimmer_entry_vertical_bars, this);
        this.parentView = view.findViewById(R.id.container);

        entryBars = new ArrayList<>();
        // Bars are collected in layout order from the container's direct children, so the i-th
        // entry of the value arrays drives the i-th bar found.
        for (int i = 0; i < this.parentView.getChildCount(); i++) {
            View child = this.parentView.getChildAt(i);
            if (child instanceof EntryVerticalBar) {
                entryBars.add((EntryVerticalBar) child);
            }
        }
    }

    public int[] getMaxValues() {
        return maxValues;
    }

    public int[] getValues() {
        return values;
    }

    public void setBarValues(int[] values, int[] maxValues) {
        // Arrays of different lengths are ignored whole, leaving both the stored arrays and the
        // bars unchanged.
        if (values.length != maxValues.length) return;

        // The caller's arrays are kept by reference. Later edits to them show through getValues
        // and getMaxValues, but the bars change only on the next set.
        this.values = values;
        this.maxValues = maxValues;

        for (int i = 0; i < values.length; i++) {
            // Values beyond the number of bars are dropped, and bars beyond the values keep their
            // previous state.
            if (i >= this.entryBars.size()) {
                break;
            }
            this.entryBars.get(i).setEntryValue(values[i], maxValues[i]);
        }
    }

    public void setBarValuesWithMaxAllotted(int[] values, int[] maxValues) {
        if (values.length != maxValues.length) return;

        // Unlike setBarValues, this does not store the arrays, so getValues and getMaxValues still
        // return whatever setBarValues last received.
        for (int i = 0; i < values.length; i++) {
            if (i >= this.entryBars.size()) {
                break;
            }

            this.entryBars.get(i).setEntryValue(values[i], maxValues[i]);
            // Switches each bar to its max-allotted display right after giving it the new value.
            this.entryBars.get(i).displayEntryValueWithMaxAllotted();
        }
    }

    public void setBarsSize(int barHeight) {
        for (EntryVerticalBar bar : this.entryBars) {
            bar.setBarsSize(barHeight);
        }
    }

    public void setBarTitleVisibility(boolean visible) {
        for (int i = 0; i < this.parentView.getChildCount(); i++) {
            View child = this.parentView.getChildAt(i);
            if (child instanceof EntryVerticalBar) {
                ((EntryVerticalBar)child).setBarTitleVisibility(visible);
            }
        }
    }
}
