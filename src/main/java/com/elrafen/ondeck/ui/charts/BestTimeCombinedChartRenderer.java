package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Combined renderer of the best time cuts chart: the time standard bars are drawn by
 * {@link BestTimeBarChartRenderer} (names inside the bars), the swimmer's time line as usual.
 */
public class BestTimeCombinedChartRenderer extends CombinedChartRenderer {

    public BestTimeCombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        // Cleared first so repeated calls do not stack renderers and draw the same data twice.
        mRenderers.clear();
        mRenderers.add(new BestTimeBarChartRenderer(mChart, mAnimator, mViewPortHandler));
        // The list order is the draw order: bars go first, so the time line is drawn over them.
        mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
    }
}
