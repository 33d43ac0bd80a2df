/*
 * Wraps the MPAndroidChart PieChart so that a render object set with setChartRender supplies its
 * adapter and look. Each notifyDataHasChange call reads the adapter from the render and creates
 * the single PieDataSet the first time. It then refills that set's entries through the inner
 * helper and applies the value flag, colours, hole radius and centre text. The helper holds the
 * same adapter as the outer view. Without a render, the call only asks the chart to redraw its
 * current data.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class MsPieChart extends PieChart {
    public interface IPieChartRender<T extends ODObject> {
        IChartAdapter getChartAdapter();
        String getChartCenterLabel();
        float getHoleRadius();
        boolean isDrawChartValue();
        int[] getCustomDataColor();
    }
    private PieChartHelper pieChartHelper;

    private IPieChartRender chartRender;

    /**
     * Adapter read on the last refresh; MyPieChart reads it through getAdapter to fill the legend
     * and to detect empty data.
     */
    private IChartAdapter adapter;
    public MsPieChart(Context context) {
        super(context);
    }

    public MsPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartRender(IPieChartRender chartRender){
        this.chartRender = chartRender;
    }

    public void notifyDataHasChange(){
        PieData chartData;
        if (pieChartHelper != null && chartRender != null) {
            adapter = chartRender.getChartAdapter();


            // The helper gets the adapter before the null check, so a null adapter also clears the
            // helper's copy.
            pieChartHelper.setAdapters(adapter);
            if (adapter == null) {
                return;
            }
            chartData = getData();


            // The data set is built only on the first refresh that has data; later refreshes reuse
            // it and only replace its entries.
            if (chartData == null) {
                chartData = new PieData();
                pieChartHelper.initDataSet(chartData);
                setData(chartData);
            }
            // Assumes a data set exists; it is added when the data is first created with a
            // non-null adapter.
            pieChartHelper.initEntries(chartData);
            PieDataSet dataSet = (PieDataSet) chartData.getDataSet();
            dataSet.setDrawValues(chartRender.isDrawChartValue());
            // The render's colours replace the data set's colours only when the array is non-null
            // and non-empty; otherwise the current colours stay.
            if(!ArrayUtils.isEmpty(chartRender.getCustomDataColor())){
                dataSet.setColors(chartRender.getCustomDataColor());
            }

            // Zero or a negative radius falls back to 80: a render returning 0 gets 80, and one
            // returning 55 keeps 55.
            setHoleRadius(chartRender.getHoleRadius() <= 0 ? 80 : chartRender.getHoleRadius());
            setCenterText(chartRender.getChartCenterLabel());
        }

        notifyDataSetChanged();
        getData().notifyDataChanged();
        invalidate();
        refreshDrawableState();
    }

    public IChartAdapter getAdapter() {
        return adapter;
    }



    /**
     * PieChart's constructors call init, so these defaults and the helper are set during
     * construction; the helper field has no initializer, so the value set here is kept.
     */
    @Override
    protected void init() {
        super.init();
        setTouchEnabled(false);
        setDescription("");

        setHoleRadius(90f);
        setUsePercentValues(false);
        setCenterTextTypeface(UIHelper.defaultAppBoldFont);
        getLegend().setEnabled(false);

        pieChartHelper = new PieChartHelper();

    }

    private class PieChartHelper {
        IChartAdapter adapter;
        public void setAdapters(IChartAdapter adapter){
            this.adapter = adapter;
        }

        public void initDataSet(PieData chartData){
            if(adapter == null){
                return;
            }
            List<PieEntry> entries = new ArrayList<>();
            chartData.addDataSet(new PieDataSet(entries, adapter.getLabel()));
        }

        /**
         * Clears the current entry list and rebuilds it: each key adds one entry per value from
         * diffPercentByTotal, and every entry carries the key's string form, or "" for a null key.
         * A key with three values therefore gives three slices that share one label.
         */
        public void initEntries(PieData chartData){
            PieDataSet dataSet = (PieDataSet) chartData.getDataSet();
            List<PieEntry> entries = dataSet.getValues();
            entries.clear();
            for (Object key: adapter.getKeys()) {
                String keyName = key == null ? "" : key instanceof String ? (String)key : key.toString() ;
                List<Float> values = adapter.diffPercentByTotal(key);
                for (Float value: values) {
                    PieEntry entry = new PieEntry(value, keyName);
                    entries.add(entry);
                }
            }

            dataSet.setValues(entries);
        }

    }
}
