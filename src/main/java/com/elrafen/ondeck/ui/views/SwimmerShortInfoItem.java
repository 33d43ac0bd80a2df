/*
 * Fills a row of value labels, optional title labels and separators taken from an inflated
 * container. The inflation step sorts the container's children by type and tag. setValues then
 * writes parallel arrays into them by index.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SwimmerShortInfoItem extends LinearLayout {
    private List<TextView> txtTitles;
    private List<TextView> txtValues;
    private List<View> separators;

    public SwimmerShortInfoItem(Context context) {
        super(context);
    }

    public SwimmerShortInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, context, attrs);
    }

    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View view = inflater.inflate(R.layout.swimmer_short_info_item, this);
        ViewGroup parentView = view.findViewById(R.id.container);

        txtTitles = new ArrayList<>();
        txtValues = new ArrayList<>();
        separators = new ArrayList<>();
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            if (child instanceof  TextView) {
                // Each TextView child must carry a tag, or toString throws NullPointerException. A
                // tag starting with "1" makes it a value, "2" makes it a title, and any other tag
                // puts it in neither list.
                if (child.getTag().toString().startsWith("1")) {
                    txtValues.add((TextView)child);
                }
                if (child.getTag().toString().startsWith("2")) {
                    txtTitles.add((TextView)child);
                }
            } else {
                // Every child that is not a TextView counts as a separator, in layout order.
                separators.add(child);
            }
        }
    }

    public void setValues(String[] titles, String[] values, int[] valueColors, boolean[] separatorVisibilities) {

        int size = this.txtTitles.size();
        // All four arrays must match the number of title views, or the call does nothing. The same
        // index is used for txtValues and separators, so each needs at least that many entries.
        if (titles.length != size || values.length != size
                || valueColors.length !=size || separatorVisibilities.length != size)
            return;

        for (int i = 0; i < size; i++) {
            this.txtValues.get(i).setText(values[i]);
            // valueColors holds colour resource ids that UIHelper resolves, not colour values.
            this.txtValues.get(i).setTextColor(UIHelper.getResourceColor(getContext(), valueColors[i]));
            String title = titles[i];
            // A null or empty title hides its label with GONE so it takes no space.
            this.txtTitles.get(i).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            this.txtTitles.get(i).setText(titles[i]);
            this.separators.get(i).setVisibility(separatorVisibilities[i] ? View.VISIBLE : View.GONE);
        }
    }
}
