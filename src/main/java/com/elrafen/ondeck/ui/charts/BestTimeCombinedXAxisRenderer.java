/*
 * Overrides where the x axis puts its labels and what they say. Once setTotalLabelCount is given a
 * positive count, labels sit at the data x values 0 to count minus 1 and their text comes from the
 * axis value formatter; a count of zero or less keeps the library's own behavior.
 */
package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis of the best time cuts chart: exactly one label under each bar (x = 0, 1, ...,
 * totalLabelCount - 1), whatever label count the axis would compute itself.
 */
public class BestTimeCombinedXAxisRenderer extends XAxisRenderer {
    /**
     * Zero until set, which keeps both overrides on the base behavior.
     */
    private int totalLabelCount;

    public BestTimeCombinedXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setTotalLabelCount(int totalLabelCount) {
        this.totalLabelCount = totalLabelCount;
    }

    @Override
    protected float[] labelPositions() {
        if (totalLabelCount <= 0) {
            return super.labelPositions();
        }
        // An array of x,y pairs: for count 3 it starts as [0,0,1,0,2,0]; only x matters here, and
        // pointValuesToPixel converts the values in place.
        float[] positions = new float[totalLabelCount * 2];
        for (int i = 0; i < totalLabelCount; i++) {
            positions[i * 2] = i;
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    protected String labelText(int i) {
        if (totalLabelCount <= 0) {
            return super.labelText(i);
        }
        return mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
    }
}
