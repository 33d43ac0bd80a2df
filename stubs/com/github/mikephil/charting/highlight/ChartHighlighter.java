// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.util.Collections;
import java.util.List;

/** Finds the entry nearest to a touch point along the category (x) axis. */
public class ChartHighlighter {
    protected BarLineScatterCandleBubbleDataProvider mChart;

    public ChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        mChart = chart;
    }

    /** The data parts searched; a combined chart has several. */
    protected List<? extends ChartData<?>> getDataParts() {
        ChartData<?> data = mChart.getData();
        return data == null ? Collections.<ChartData<?>>emptyList() : Collections.singletonList(data);
    }

    public Highlight getHighlight(float x, float y) {
        List<? extends ChartData<?>> parts = getDataParts();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        // Picks the nearest entry by category-axis distance alone, at any distance; the library
        // also weighs the value axis and a maximum highlight distance.
        for (int p = 0; p < parts.size(); p++) {
            ChartData<?> data = parts.get(p);
            List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IDataSet<? extends Entry> set = sets.get(s);
                if (!set.isVisible()) continue;
                Transformer trans = mChart.getTransformer(set.getAxisDependency());
                float[] pt = new float[2];
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    pt[0] = e.getX();
                    pt[1] = e.getY();
                    trans.pointValuesToPixel(pt);
                    float dist = trans.isHorizontal() ? Math.abs(pt[1] - y) : Math.abs(pt[0] - x);
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = new Highlight(e.getX(), e.getY(), pt[0], pt[1], s, set.getAxisDependency());
                        best.setDataIndex(p);
                    }
                }
            }
        }
        return best;
    }
}
