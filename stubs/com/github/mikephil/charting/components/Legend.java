// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Colour boxes with labels, one per data set (or the custom ones the app sets), in one row. */
public class Legend extends ComponentBase {

    /**
     * Only SQUARE exists here; the library also has other forms such as CIRCLE and LINE.
     */
    public enum LegendForm {
        SQUARE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * No CENTER here, which the library has between TOP and BOTTOM.
     */
    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    /**
     * Only HORIZONTAL here; the library also has VERTICAL.
     */
    public enum LegendOrientation {
        HORIZONTAL
    }

    /**
     * Only LEFT_TO_RIGHT here; the library also has RIGHT_TO_LEFT.
     */
    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    public enum LegendPosition {
        ABOVE_CHART_LEFT
    }

    private final List<Integer> mColors = new ArrayList<>();
    private final List<String> mLabels = new ArrayList<>();
    private boolean mIsCustom = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private LegendPosition mPosition = null;
    private boolean mDrawInside = false;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;
    private float mStackSpace = 3f;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    /** Fixed colours and labels; data set changes no longer rebuild the legend. */
    public void setCustom(List<Integer> colors, List<String> labels) {
        // Lists of different sizes are accepted here, and draw leaves out boxes past the last
        // colour; the library's setCustom rejects colour and label lists of unequal length.
        mColors.clear();
        mLabels.clear();
        if (colors != null) mColors.addAll(colors);
        if (labels != null) mLabels.addAll(labels);
        mIsCustom = true;
    }

    public boolean isLegendCustom() {
        return mIsCustom;
    }

    /** Called by the chart with the data sets' colours and labels (unless custom). */
    public void computeFromData(List<Integer> colors, List<String> labels) {
        if (mIsCustom) return;
        mColors.clear();
        mLabels.clear();
        mColors.addAll(colors);
        mLabels.addAll(labels);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setDirection(LegendDirection pos) {
        mDirection = pos;
    }

    public LegendDirection getDirection() {
        return mDirection;
    }

    public void setPosition(LegendPosition newValue) {
        mPosition = newValue;
        if (newValue == LegendPosition.ABOVE_CHART_LEFT) {
            mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
            mVerticalAlignment = LegendVerticalAlignment.TOP;
            mDrawInside = false;
        }
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    /** Size of the colour box in dp. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public void setStackSpace(float space) {
        mStackSpace = space;
    }

    /** True when the legend takes its own row above the content (else below, or inside). */
    public boolean isAbove() {
        return mVerticalAlignment == LegendVerticalAlignment.TOP;
    }

    /** Height of the legend row in pixels (0 when disabled or empty). */
    public float getNeededHeight(Paint paint) {
        if (!mEnabled || mLabels.isEmpty()) return 0f;
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTypeface);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, Utils.convertDpToPixel(mFormSize)) + Utils.convertDpToPixel(mYEntrySpace) + mYOffset;
    }

    /** Draws the boxes and labels in one row at the top or bottom of the chart. */
    public void draw(Canvas c, ViewPortHandler vph, Paint paint) {
        if (!mEnabled || mLabels.isEmpty()) return;
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTypeface);
        paint.setTextAlign(Paint.Align.LEFT);
        float formSize = Utils.convertDpToPixel(mFormSize);
        float formToText = Utils.convertDpToPixel(mFormToTextSpace);
        // Stack space is added between every pair of entries here; the library uses it only for
        // stacked entries, whose label is null, while this stub draws a null label as empty text.
        float entrySpace = Utils.convertDpToPixel(mXEntrySpace) + Utils.convertDpToPixel(mStackSpace);
        float total = 0f;
        for (int i = 0; i < mLabels.size(); i++) {
            String label = mLabels.get(i) == null ? "" : mLabels.get(i);
            total += (formSize > 0 ? formSize + formToText : 0) + paint.measureText(label) + (i > 0 ? entrySpace : 0);
        }
        float x;
        switch (mHorizontalAlignment) {
            case CENTER:
                x = (vph.getChartWidth() - total) / 2f;
                break;
            case RIGHT:
                x = vph.getChartWidth() - mXOffset - total;
                break;
            default:
                x = mXOffset;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float rowHeight = Math.max(lineHeight, formSize);
        float top;
        if (isAbove()) {
            top = mDrawInside ? vph.contentTop() + mYOffset : mYOffset;
        } else {
            top = mDrawInside ? vph.contentBottom() - rowHeight - mYOffset : vph.getChartHeight() - rowHeight - mYOffset;
        }
        int textColor = paint.getColor();
        for (int i = 0; i < mLabels.size(); i++) {
            String label = mLabels.get(i) == null ? "" : mLabels.get(i);
            if (i > 0) x += entrySpace;
            if (formSize > 0 && i < mColors.size()) {
                paint.setColor(mColors.get(i));
                float boxTop = top + (rowHeight - formSize) / 2f;
                c.drawRect(x, boxTop, x + formSize, boxTop + formSize, paint);
                x += formSize + formToText;
            } else if (formSize > 0) {
                x += formSize + formToText;
            }
            paint.setColor(mTextColor);
            c.drawText(label, x, top + (rowHeight - lineHeight) / 2f - fm.ascent, paint);
            x += paint.measureText(label);
        }
        paint.setColor(textColor);
    }
}
