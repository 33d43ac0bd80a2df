/*
 * Draws a vertical bar whose inner fill shows a value as a share of a maximum, with the maximum
 * (or value/maximum) printed as text and an optional label. Only the attribute-set constructor
 * inflates the layout and reads the colors and label text from the EntryBar styleable.
 * setEntryValue stores the numbers, picks the fill color and resizes the fill. A global layout
 * listener repeats the resize after every layout of the bar, because the bar's height is only
 * known once it has been measured.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EntryVerticalBar extends LinearLayout {
    private int entryColor;
    private int exceededColor;
    private View entryView;
    private View entryBar;
    private TextView entryValue;
    private TextView label;
    private View marginRight;

    private int value;
    private int maxValue;

    public EntryVerticalBar(Context context) {
        super(context);
    }

    public EntryVerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and binds the child views before any setter can reach them.
        inflateContentView(inflater, context, attrs);
    }

    private void setViewAttributes(Context context, AttributeSet attrs, View rootView) {
        TypedArray typedArrayObject = context.obtainStyledAttributes(attrs,
                R.styleable.EntryBar);

        final int attributeCount =  typedArrayObject.getIndexCount();
        // Only attributes actually set in XML are visited, so an absent one leaves its field and
        // view as they were.
        for (int index = 0; index < attributeCount; index++) {
            int attributeResourceID = typedArrayObject.getIndex(index);
            if (attributeResourceID  == R.styleable.EntryBar_entryColor) {
                entryColor = typedArrayObject.getInt(attributeResourceID, R.color.primary_green);
                // This works because inflateContentView looks up entryView before it calls this
                // method.
                entryView.setBackgroundColor(entryColor);

            } else if(attributeResourceID == R.styleable.EntryBar_exceededColor) {
                exceededColor = typedArrayObject.getInt(attributeResourceID, R.color.primary_red);

            } else if(attributeResourceID == R.styleable.EntryBar_label) {
                label.setText(typedArrayObject.getString(attributeResourceID));
            }
        }

        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArrayObject.recycle();
    }

    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View rootView = inflater.inflate(R.layout.entry_vertical_bar, this);

        entryView = rootView.findViewById(R.id.entryView);
        entryValue = (TextView)rootView.findViewById(R.id.entryValue);
        entryBar = rootView.findViewById(R.id.entryBar);
        label = (TextView)rootView.findViewById(R.id.label);
        marginRight = rootView.findViewById(R.id.marginRight);

        // Attributes are applied after the lookups above, because they write into those views.
        setViewAttributes(context, attrs, rootView);
        // The bar's measured height is zero until layout, so the fill is resized again after every
        // layout pass.
        entryBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                invalidateBar();
            }
        });
    }

    public void setEntryValue(int value, int maxValue) {
        this.value = value;
        this.maxValue = maxValue;

        // Fill color is white when there is no maximum, the exceeded color when the value passes
        // the maximum, and the entry color otherwise.
        int backgroundColor = entryColor;
        if(maxValue == 0) {
            backgroundColor = UIHelper.getResourceColor(getContext(), R.color.primary_white);
        } else if(value > maxValue) {
            backgroundColor = exceededColor;

        }
        entryView.setBackgroundColor(backgroundColor);
        entryValue.setTextColor(entryColor);
        // Shows the maximum alone; displayEntryValueWithMaxAllotted switches the text to
        // value/maximum.
        entryValue.setText(String.valueOf(maxValue));
        invalidateBar();
    }

    private void invalidateBar() {
        int maxBarHeight = entryBar.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LayoutParams) entryView.getLayoutParams();
        int height = maxBarHeight;
        // Fill height is the value over the maximum, scaled to the bar with integer division:
        // value 3, max 12 and bar 200 px give 3*200/12 = 50 px. A zero maximum or an over-limit
        // value fills the whole bar.
        if(maxValue != 0 && value <= maxValue) {
            height =  value * maxBarHeight / maxValue;
        }

        // Laid out again only when the fill changes, else each layout pass would ask for another.
        if (layoutParams.height == height) return;
        layoutParams.height = height;
        entryView.setLayoutParams(layoutParams);
    }

    public void setBarsSize(int barWidth) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) entryBar.getLayoutParams();
        layoutParams.width = barWidth;

        entryBar.setLayoutParams(layoutParams);
    }

    public void displayEntryValueWithMaxAllotted() {
        // Shows, for example, 3/12; a later setEntryValue puts back the maximum alone.
        entryValue.setText(String.format("%d/%d", value, maxValue));
    }

    public void setBarTitleVisibility(boolean hidden) {
        // The label and the right-margin spacer swap: hiding the label shows the spacer, and
        // showing the label hides it.
        label.setVisibility(hidden ? View.GONE : View.VISIBLE);
        marginRight.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

}
