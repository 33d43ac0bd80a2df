// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.HorizontalBarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars growing left to right; value texts right of (or inside) the bar end. */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected BarBuffer newBuffer(int size) {
        return new HorizontalBarBuffer(size);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || mBarBuffers == null) return;
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float offset = Utils.convertDpToPixel(5f);
        for (int i = 0; i < barData.getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            float halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;
            BarBuffer buffer = prepareBuffer(set, i);
            for (int j = 0; j < buffer.size(); j += 4) {
                int entryIndex = j / 4;
                BarEntry entry = set.getEntryForIndex(entryIndex);
                float y = (buffer.buffer[j + 1] + buffer.buffer[j + 3]) / 2f;
                if (!mViewPortHandler.isInBoundsTop(y)) continue;
                if (!mViewPortHandler.isInBoundsBottom(y)) break;
                float value = entry.getY();
                String text = set.getValueFormatter().getFormattedValue(value, entry, i, mViewPortHandler);
                float textWidth = Utils.calcTextWidth(mValuePaint, text);
                // MPAndroidChart puts a negative value's text on the far side of the bar's left
                // end and labels stacked entries per stack. This stub always measures from the
                // bar's rightmost edge, whatever the value's sign, with one text per bar.
                float end = Math.max(buffer.buffer[j], buffer.buffer[j + 2]);
                float x = above ? end + offset : end - offset - textWidth;
                drawValue(c, text, x, y + halfTextHeight, set.getValueTextColor(entryIndex));
            }
        }
    }

    /** Draws one already formatted value text with its left edge at x, baseline y. */
    protected void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }
}
