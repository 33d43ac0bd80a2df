// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Straight lines through each line data set's entries, a dot on each entry, value texts above. */
public class LineChartRenderer extends DataRenderer {
    protected CombinedDataProvider mChart;

    public LineChartRenderer(CombinedDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    private float[] points(ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            float[] pts = points(set);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            // MPAndroidChart can also draw cubic, stepped and filled lines. This stub always joins
            // entries with straight segments.
            for (int i = 0; i + 3 < pts.length; i += 2) {
                c.drawLine(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            // Circles are drawn even when the data set turns them off, unlike MPAndroidChart,
            // which checks isDrawCirclesEnabled first.
            for (int i = 0; i + 1 < pts.length; i += 2) {
                c.drawCircle(pts[i], pts[i + 1], set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (int s = 0; s < lineData.getDataSetCount(); s++) {
            ILineDataSet set = lineData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            float[] pts = points(set);
            // MPAndroidChart lifts values by 1.75 times the circle radius, or half that without
            // circles. This stub uses the radius plus 4 dp.
            float offset = set.getCircleRadius() + Utils.convertDpToPixel(4f);
            for (int i = 0; i + 1 < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsRight(pts[i])) break;
                if (!mViewPortHandler.isInBoundsLeft(pts[i])) continue;
                Entry e = set.getEntryForIndex(i / 2);
                drawValue(c, set.getValueFormatter(), e.getY(), e, s, pts[i], pts[i + 1] - offset, set.getValueTextColor(i / 2));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            ILineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            float[] pt = new float[]{h.getX(), h.getY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            // MPAndroidChart draws highlights in the data set's highlight colour and width, plus a
            // horizontal line when enabled. This stub draws only a vertical line.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
