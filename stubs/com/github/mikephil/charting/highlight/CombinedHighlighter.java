// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

import java.util.Collections;
import java.util.List;

/** Searches the bar and the line part of a combined chart. */
public class CombinedHighlighter extends ChartHighlighter {
    protected BarDataProvider mBarChart;

    public CombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart);
        // Kept but never used here; the library uses it to pick bars.
        mBarChart = barChart;
    }

    @Override
    protected List<? extends ChartData<?>> getDataParts() {
        CombinedData data = ((CombinedDataProvider) mChart).getCombinedData();
        return data == null ? Collections.<ChartData<?>>emptyList() : data.getAllData();
    }
}
