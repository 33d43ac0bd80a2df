// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each visible bar data set as filled rectangles, with value texts above (or in) the bars. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
    }

    protected BarBuffer newBuffer(int size) {
        return new BarBuffer(size);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            // Four floats per entry, whatever the entry; the library multiplies this by the stack
            // size for stacked bars, which this stub does not.
            mBarBuffers[i] = newBuffer(set.getEntryCount() * 4);
        }
    }

    /** Buffers must match the data sets and their sizes; entries may have changed since. */
    protected void ensureBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        boolean ok = mBarBuffers != null && mBarBuffers.length == barData.getDataSetCount();
        if (ok) {
            for (int i = 0; i < mBarBuffers.length; i++) {
                if (mBarBuffers[i].buffer.length != barData.getDataSetByIndex(i).getEntryCount() * 4) ok = false;
            }
        }
        if (!ok) initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        ensureBuffers();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) drawDataSet(c, set, i);
        }
    }

    /** Fills mBarBuffers[index] with the set's bars in pixels. */
    protected BarBuffer prepareBuffer(IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        return buffer;
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        BarBuffer buffer = prepareBuffer(dataSet, index);
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        // Every bar is drawn, even off screen; the library skips bars left of the view port and
        // stops at the first bar past its right edge.
        for (int j = 0; j < buffer.size(); j += 4) {
            float left = Math.min(buffer.buffer[j], buffer.buffer[j + 2]);
            float right = Math.max(buffer.buffer[j], buffer.buffer[j + 2]);
            float top = Math.min(buffer.buffer[j + 1], buffer.buffer[j + 3]);
            float bottom = Math.max(buffer.buffer[j + 1], buffer.buffer[j + 3]);
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(left, top, right, bottom, mRenderPaint);
            if (drawBorder) c.drawRect(left, top, right, bottom, mBarBorderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || mBarBuffers == null) return;
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < barData.getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            // The library also skips all values when too many entries are visible for the zoom
            // level; this stub has no such check.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            BarBuffer buffer = prepareBuffer(set, i);
            for (int j = 0; j < buffer.size(); j += 4) {
                int entryIndex = j / 4;
                BarEntry entry = set.getEntryForIndex(entryIndex);
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                float value = entry.getY();
                boolean positive = value >= 0;
                float top = Math.min(buffer.buffer[j + 1], buffer.buffer[j + 3]);
                float bottom = Math.max(buffer.buffer[j + 1], buffer.buffer[j + 3]);
                float y;
                // These offsets ignore an inverted axis; the library flips the positive and
                // negative offsets when the axis is inverted.
                if (positive) y = above ? top - offset : top + offset + textHeight;
                else y = above ? bottom + offset + textHeight : bottom - offset;
                drawValue(c, set.getValueFormatter(), value, entry, i, x, y, set.getValueTextColor(entryIndex));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight high : indices) {
            if (high == null) continue;
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float half = barData.getBarWidth() / 2f;
            float[] pts = new float[]{high.getX() - half, high.getY(), high.getX() + half, 0f};
            if (trans.isHorizontal()) pts = new float[]{high.getX() - half, 0f, high.getX() + half, high.getY()};
            trans.pointValuesToPixel(pts);
            // Always uses the fixed black paint with alpha 120; the library takes the highlight
            // colour and alpha from the data set and skips sets whose highlighting is off.
            c.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), mHighlightPaint);
        }
    }
}
