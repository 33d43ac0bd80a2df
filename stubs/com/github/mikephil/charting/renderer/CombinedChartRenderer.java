// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Draws the bar part, then the line part of a combined chart. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        createRenderers();
    }

    public void createRenderers() {
        mRenderers.clear();
        // Always a bar renderer and then a line renderer, whether or not that data exists; the
        // library builds its renderers from the chart's draw order, and only for the data types
        // that are present.
        mRenderers.add(new BarChartRenderer(mChart, mAnimator, mViewPortHandler));
        mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) renderer.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawValues(c);
    }

    /** Highlights carry the part they belong to: 0 = bars, 1 = lines (when both exist). */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null || mChart.getCombinedData() == null) return;
        boolean hasBars = mChart.getBarData() != null;
        for (Highlight h : indices) {
            if (h == null) continue;
            boolean isBar = hasBars && h.getDataIndex() <= 0;
            DataRenderer renderer = mRenderers.get(isBar ? 0 : 1);
            renderer.drawHighlighted(c, new Highlight[]{h});
        }
    }
}
