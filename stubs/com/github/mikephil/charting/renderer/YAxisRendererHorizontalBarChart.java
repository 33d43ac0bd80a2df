// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The value axis of a horizontal bar chart: left axis above the content, right axis below it. */
public class YAxisRendererHorizontalBarChart extends YAxisRenderer {

    public YAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyTextLook();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float[] positions = getTransformedPositions();
        float offset = Utils.convertDpToPixel(2.5f);
        float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        float yPos;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            yPos = mViewPortHandler.contentTop() - offset;
        } else {
            yPos = mViewPortHandler.contentBottom() + labelHeight + offset * 2f;
        }
        drawYLabels(c, yPos, positions, offset);
    }

    /** Draws label i at positions[i * 2] across, baseline fixedPosition - offset. */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) return;
            c.drawText(mYAxis.getFormattedLabel(i), positions[i * 2], fixedPosition - offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        float[] positions = getTransformedPositions();
        if (mYAxis.isDrawGridLinesEnabled()) {
            // Unlike MPAndroidChart, grid line width is not taken from the axis here, so these
            // lines keep whatever width the shared paint last had.
            mGridPaint.setColor(mYAxis.getGridColor());
            for (int i = 0; i < positions.length; i += 2) {
                c.drawLine(positions[i], mViewPortHandler.contentTop(), positions[i], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = new float[]{0f, 0f};
            mTrans.pointValuesToPixel(zero);
            c.drawLine(zero[0], mViewPortHandler.contentTop(), zero[0], mViewPortHandler.contentBottom(), mZeroLinePaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        // The axis line width is not set from the axis either, so it keeps the paint's current
        // width.
        float y = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    @Override
    public float getNeededWidth() {
        return 0f;
    }
}
