// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a value axis left or right of the content: labels, grid lines, zero line, axis line. */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mAxisLabelPaint.setColor(yAxis.getTextColor());
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setColor(yAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(1f);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    protected void applyTextLook() {
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
    }

    /** Widest label plus offset: the room the labels need beside the content. */
    public float getNeededWidth() {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return 0f;
        applyTextLook();
        float max = 0f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            max = Math.max(max, Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getFormattedLabel(i)));
        }
        return max + mYAxis.getXOffset() * 2f;
    }

    /** Label height plus offsets, for axes drawn above/below the content. */
    public float getNeededHeight() {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return 0f;
        applyTextLook();
        return Utils.calcTextHeight(mAxisLabelPaint, "Q") + Utils.convertDpToPixel(2.5f) * 3f;
    }

    /** Pixel positions (x, y pairs) of the label values. */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyTextLook();
        float[] positions = getTransformedPositions();
        float xoffset = mYAxis.getXOffset();
        float yoffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        float xPos;
        // Labels are always placed outside the content, while MPAndroidChart also supports an
        // inside-chart label position.
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = mViewPortHandler.offsetLeft() - xoffset;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = mViewPortHandler.contentRight() + xoffset;
        }
        drawYLabels(c, xPos, positions, yoffset);
    }

    /** Draws label i at fixedPosition across, positions[i * 2 + 1] + offset along the axis. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) return;
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        float[] positions = getTransformedPositions();
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            for (int i = 0; i < positions.length; i += 2) {
                c.drawLine(mViewPortHandler.contentLeft(), positions[i + 1], mViewPortHandler.contentRight(), positions[i + 1], mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = new float[]{0f, 0f};
            mTrans.pointValuesToPixel(zero);
            // The zero line keeps the colour read in the constructor and a fixed 1 px width.
            // MPAndroidChart reads both from the axis each time it draws.
            c.drawLine(mViewPortHandler.contentLeft(), zero[1], mViewPortHandler.contentRight(), zero[1], mZeroLinePaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
