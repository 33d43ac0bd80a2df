/*
 * A bar chart that shows one colored bar per item, labels each bar's slot on the X axis with that
 * bar's own value in dollars, and scales the left axis to one of a set of preset steps. Every
 * constructor runs initView. initView installs an empty BarData, turns off touch, zoom and value
 * text, and sets up both axes, the legend and a custom X-axis renderer. Callers then pass items to
 * setData. setDatas turns them into a single data set, reloads it and recomputes the axis maximum
 * from the new data. The custom renderer reads that same data set back when it draws each slot's
 * label.
 */
package com.elrafen.dashboard.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.core.R;
import com.elrafen.dashboard.ui.widgets.charts.IChartData;
import com.elrafen.dashboard.ui.widgets.charts.KCurrencyValueFormatter;
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarSet;
import com.elrafen.dashboard.ui.widgets.charts.KIChart;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.math.NumberUtils;

public final class OrgFinanceBarChart extends BarChart implements KIChart {
    public static final String log_tag = "HOMEDASHBOARD_CHART";

    /**
     * Used for the left (Y) axis. Six forced labels from zero to the maximum give five equal
     * steps, so a maximum of 2000 is labelled 0, 400, 800, 1200, 1600 and 2000.
     */
    private static final int X_AXIS_LABEL_COUNT = 6;
    /**
     * Fraction of each one-unit slot that a bar fills. With bars centred at i + 0.5, a bar spans
     * 0.175 to 0.825 of its slot.
     */
    private static final float BAR_WIDTH = 0.65F;
    private static final float BAR_MARGING = 0.5F;

    public OrgFinanceBarChart(Context context) {
        super(context);
        initView();
    }

    public OrgFinanceBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrgFinanceBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The chart gets an empty data object up front, so reloadDataSets has something to clear
        // and fill later.
        BarData data = new BarData();
        data.setBarWidth(BAR_WIDTH);
        data.setDrawValues(false);
        setData(data);
        setDrawBarShadow(false);
        setDrawValueAboveBar(false);
        setDoubleTapToZoomEnabled(false);
        setDescription("");
        setPinchZoom(false);
        setDrawGridBackground(false);
        setTouchEnabled(false);
        getAxisRight().setEnabled(false);
        setMarkerView(null);
        initXAxis();
        initLeftAxis();
        initLegend();
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        getXAxis().setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(true);
        // Placeholder range of 0 to 2. setDatas resets the maximum to the item count.
        xAxis.setAxisMaxValue(2);
        xAxis.setTypeface(UIHelper.defaultAppRegularFont);
        xAxis.setAxisMinValue(0);
        xAxis.setTextSize(14f);
        // Replaces the stock renderer so that numeric slot labels are redrawn as bar values. It
        // maps positions with the left axis transformer, because the left axis is the only Y axis
        // still enabled.
        setXAxisRenderer(new TUAxisRender(getViewPortHandler(), xAxis, getTransformer(YAxis.AxisDependency.LEFT)));
    }

    private void initLegend() {
        Legend legend = getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setDrawInside(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setStackSpace(10f);
        legend.setFormSize(13f);
        legend.setTextSize(11f);
        legend.setYOffset(-1f * UIHelper.dpToPixel(1));
        legend.setXEntrySpace(10f);
    }

    private void initLeftAxis() {
        KCurrencyValueFormatter formatter = new KCurrencyValueFormatter("$");
        YAxis yAxis = getAxisLeft();
        yAxis.setTypeface(Typeface.SERIF);
        yAxis.setLabelCount(X_AXIS_LABEL_COUNT, true);
        yAxis.setValueFormatter(formatter);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(10f);
        yAxis.setTextSize(13f);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawTopYLabelEntry(true);
        // Bars start from zero, and the step arithmetic in adjustLeftMaxValue depends on that.
        yAxis.setAxisMinValue(0);
    }

    /**
     * Each level is a label step. adjustLeftMaxValue multiplies it by five to get an axis maximum,
     * so the defaults allow maxima of 2000, 50000, 100000 and 200000.
     */
    float[] maxLevels = {400f, 10000f, 20000f, 40000f};

    /**
     * Replaces the levels as given; they should be ascending, because adjustLeftMaxValue takes
     * the first level that fits.
     */
    public void setMaxs(@Nonnull float... maxs) {
        this.maxLevels = maxs;
    }

    // Picks the first level whose fivefold value covers the data maximum, else the data maximum.
    private void adjustLeftMaxValue() {
        // getYMax reads the chart's current data, so this must run after notifyDataSetChanged has
        // recomputed it. A top bar of 60000 skips 2000 and 50000 and stops at 100000. A top bar of
        // 250000 exceeds every level, so the axis ends exactly at 250000 and the labels fall at
        // steps of 50000.
        double yMax = getYMax();
        // Five intervals lie between the six forced left-axis labels.
        int increParam = 5;
        double maxVal = yMax;
        for (float maxValue : maxLevels) {
            if (maxValue*increParam >= yMax) {
                maxVal = maxValue*increParam;
                break;
            }
        }
        getAxisLeft().setAxisMaxValue((float)maxVal);
    }

    @Override
    public void setData(IChartData... data) {
        // Both overloads copy the input into a new list, so later changes to the caller's array or
        // list do not affect the chart.
        setDatas(new ArrayList<>(Arrays.asList(data)));
    }

    @Override
    public void setData(List<? extends IChartData> data) {
        setDatas(new ArrayList<>(data));
    }

    private void setDatas(List<IChartData> data) {
        //Read data - list data set
        int size = data.size();
        // One slot per item: the label count and the X range 0 to size both follow the item count,
        // and initXAxis fixes the minimum at 0. An empty input leaves a zero-width range and no
        // bars.
        getXAxis().setLabelCount(size);
        getXAxis().setAxisMaxValue(size);
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<BarEntry> chartValued = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            IChartData item = data.get(i);
            // The half offset centres bar i in slot [i, i+1]. For example, three items sit at 0.5,
            // 1.5 and 2.5 on a 0-to-3 axis.
            chartValued.add(new BarEntry(i + 0.5f, item.getValue()));
            // The item color is a resource id that is resolved here. The color list index matches
            // the entry index, and the renderer relies on that when it looks up colors by bar
            // index.
            colors.add(UIHelper.getResourceColor(item.getColor()));
            labels.add(item.getName());
        }

        // Legend entries pair each item's name with its bar color. They are built only while the
        // legend is shown.
        if (getLegend().isEnabled()) getLegend().setCustom(colors, labels);

        BarDataSet ds = new BarDataSet(new ArrayList<BarEntry>(), "");
        ds.setValues(chartValued);
        ds.setColors(colors);
        // Order matters: the data set must be in the chart before adjustLeftMaxValue reads the new
        // maximum.
        reloadDataSets(ds);
        adjustLeftMaxValue();
    }

    private void reloadDataSets(BarDataSet... dataSets) {
        // Without a chart data object nothing is loaded, and the previous bars stay.
        if (getData() == null) return;
        // Earlier data sets are dropped, so each call replaces the whole content of the chart.
        getData().getDataSets().clear();
        for (BarDataSet ds : dataSets) {
            ds.setDrawValues(false);
            getData().addDataSet(ds);
        }
        notifyDataSetChanged();
    }

    @Override
    public KHorizontalBarSet getDataSet() {
        return null;
    }

    /**
     * Draws the X-axis labels. Numeric label text is taken as a bar index and replaced by that
     * bar's value in dollars, drawn in the bar's color. Other text is drawn unchanged.
     */
    private class TUAxisRender extends XAxisRenderer {
        public TUAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }


        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            if(NumberUtils.isNumber(formattedLabel)){
                // The number is truncated to an int, so text such as "1.5" selects bar 1.
                int index = NumberUtils.isNumber(formattedLabel) ? NumberUtils.createNumber(formattedLabel).intValue(): -1;
                if(index == -1) return;
                // Only the first data set is read, which is the single set that setDatas builds.
                IBarDataSet ds = getBarData().getDataSetByIndex(0);
                if(ds == null) return;
                BarEntry entry = ds.getEntryForIndex(index);
                int color = ds.getColors().get(index);
                // A color of 0, fully transparent, falls back to the app's primary green so the
                // label stays visible.
                if(color == 0){
                    color = UIHelper.getResourceColor(R.color.primary_green);
                }
                mAxisLabelPaint.setColor(color);
                formattedLabel = formatValue(entry != null ? entry.getY() : 0);
            }

            // Every label is drawn 6 pixels above the position the stock renderer computed.
            Utils.drawXAxisValue(c, formattedLabel, x, y - 6, mAxisLabelPaint, anchor, angleDegrees);
        }

        private String formatValue(double value){
            BigDecimal bd = new BigDecimal(value);
            // Floors to three decimals before %,.2f rounds to two. For example, 1234.5678 becomes
            // 1234.567 and is then shown as "$1,234.57".
            value = bd.setScale(3, RoundingMode.FLOOR).doubleValue();//scale number strategy: FLOOR
            String sign = value >= 0 ? "" : "-";
            // The sign is split off so negatives read "-$1,234.57" rather than "$-1,234.57".
            value = value >= 0 ? value : -1*value;
            // No locale is passed, so grouping and decimal marks follow the device's default
            // locale.
            return String.format("%s$%,.2f", sign, value);
        }
    }
}
