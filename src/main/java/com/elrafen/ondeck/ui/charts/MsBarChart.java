/*
 * A bar chart built on MPAndroidChart that pulls its data from an IBarChartRender and formats its
 * axis labels through it. init() sets up the axes, the legend, a custom X axis renderer and the
 * BarChartHelper. After that, callers call setBarChartRender and then notifyDataHasChange. That
 * method loads the render's adapters into the helper, builds one data set per adapter on the first
 * call, and refills the entries on every call. Each invalidate() runs updateUI, which sizes the X
 * axis from groupCount and places the bars either grouped or one per slot. The X formatter and
 * MyXAxisRenderer share labelOffsetMap and getGroupWidth, so axis labels line up with bar groups.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MsBarChart extends BarChart{
    /**
     * BAR_SPACE and GROUP_SPACE go to groupBars and to BarData.getGroupWidth. With one data set, a
     * group is (0.1 + 0.1) + 0.08 = 0.28 X units wide.
     */
    protected static final float BAR_SPACE = 0.1f;
    private static final float BAR_WIDTH = 0.1f;
    protected static final float GROUP_SPACE = 0.08f;
    /**
     * Holds the largest adapter data size, set in notifyDataHasChange. It drives the X axis
     * maximum and the label count.
     */
    private int groupCount = 0;
    private BarChartHelper chartHelper;
    /**
     * Holds the number of groups each X label spans, in order, as taken from the render. When it
     * is null, labels are placed one group apart.
     */
    private int[] labelOffsetMap;
    protected IBarChartRender barChartRender;
    /**
     * A color of 0 means none has been set, and updateUI then leaves the axis text color as it is.
     */
    private int leftTextColor;
    private int rightTextColor;
    private boolean isLeftLableEnable = true;
    private boolean isRightLabelEnable = true;

    public MsBarChart(Context context) {
        super(context);
    }

    public MsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only when data exists and holds more than one data set. This picks grouped
     * layout over evenly spaced single bars.
     */
    protected boolean isMultipleColumns() {
        return getData() != null && getBarData().getDataSetCount() > 1;
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(UIHelper.getResourceColor(R.color.dark_red));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative positions, such as centered label slots left of the origin, get an
                // empty label.
                if (value < 0) {
                    return "";
                }

                float scaleX = getScaleX();
                // Rounds to two decimals, so float noise cannot drop a value just below a group
                // boundary that is compared after the same rounding.
                value = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).floatValue();
                int index = 0;
                boolean hasCustomOffset = labelOffsetMap != null;
                if (hasCustomOffset) {
                    int offset = 0;
                    // Walks the running group totals and keeps the last boundary not beyond the
                    // value. Example: offsets {3,2,4}, group width 1, value 4.0. The total 3 gives
                    // 3.0 ≤ 4, so index becomes 3. The total 5 gives 5.0 > 4, so the loop stops
                    // and the index is 3.
                    for (int i = 0; i < labelOffsetMap.length; i++) {
                        offset += labelOffsetMap[i];
                        float offsetValue = offset * getGroupWidth();
                        if (value >= new BigDecimal(offsetValue).setScale(2, RoundingMode.HALF_UP).floatValue()) {
                            index = offset;
                        } else {
                            break;
                        }
                    }
                } else {
                    // Without offsets the index is the nearest group. Example: value 1.25 with
                    // group width 0.5 gives round(2.5) = 3.
                    index = Math.round(value / getGroupWidth());
                }

                // The key is the data object stored on the first data set's entry at this index.
                // It is null when there is no such entry.
                Object key = getEntryKeyByIndex(index);
                // Without a render the label falls back to the group index as text.
                return barChartRender != null ? barChartRender.getXValueFormatter(index, key) : String.valueOf(index);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        onInitXAxis(xAxis);
    }

    /**
     * Reads only data set 0. initEntries stores each adapter key as the entry's data, and this
     * method returns that key, or null when there is no data or the index is past the last entry.
     */
    private Object getEntryKeyByIndex(int index) {
        BarDataSet dataSet = (BarDataSet) (getData() == null ? null : getBarData().getDataSetByIndex(0));
        if (dataSet == null || index >= dataSet.getEntryCount()) {
            return null;
        }
        return dataSet.getEntryForIndex(index).getData();
    }

    private void initLeftAxis() {
        YAxis mainAxis = getAxisLeft();
        // The axis is fixed to 0..100 with six forced labels, giving stops at 0, 20, 40, 60, 80
        // and 100.
        mainAxis.setAxisMinValue(0);
        mainAxis.setAxisMaxValue(100);
        mainAxis.setLabelCount(6, true);
        mainAxis.setSpaceBottom(0);
        mainAxis.setDrawZeroLine(true);
        mainAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The text comes from the render, passed the first adapter's max and total values.
                return chartHelper.getLeftValueRender(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // The hook runs after the defaults, so a subclass can override any of them.
        onInitLeftAxis(mainAxis);
    }

    private void initRightAxis(){
        YAxis rightAxis = getAxisRight();
        rightAxis.setAxisMinValue(0);
        rightAxis.setAxisMaxValue(100);
        rightAxis.setLabelCount(6, true);
        rightAxis.setSpaceBottom(0);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The text comes from the render, passed the last adapter's max and total values.
                return chartHelper.getRightValueRender(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        onInitRightAxis(rightAxis);
    }

    /**
     * Each onInit hook runs at the end of its matching init method. onDataChange runs in
     * notifyDataHasChange before the data and chart are told of the change.
     */
    protected void onInitXAxis(XAxis xAxis){}
    protected void onInitLeftAxis(YAxis yAxis){}
    protected void onInitRightAxis(YAxis yAxis){}
    protected void onInitLegend(Legend legend){}
    protected void onDataChange(){}

    protected boolean hasLastXAxis() {
        return false;
    }

    private void initLegend() {
        Legend legend = getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setYOffset(0f);
        onInitLegend(legend);
    }

    /**
     * init() checks this, so a marker view is installed only when a subclass returns true here and
     * supplies one from getMarkerViewImpl.
     */
    protected boolean tooltipSupport(){
        return  false;
    }

    protected MarkerView getMarkerViewImpl(){
        return null;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Returns early when there is no marker view, when markers are off, or when nothing is
        // highlighted.
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            IDataSet dataSet = mData.getDataSetByIndex(highlight.getDataSetIndex());
            Entry entry = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int entryIndex = dataSet.getEntryIndex(entry);
            // skip entries beyond the animated range and empty bars
            if (entry == null || entryIndex > dataSet.getEntryCount() * mAnimator.getPhaseX() || entry.getY() == 0) {
                continue;
            }
            // Highlights whose marker point falls outside the content area are skipped.
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            mMarkerView.refreshContent(entry, highlight);
            // Measuring with UNSPECIFIED lets the marker size itself to its content. It is then
            // laid out at that size before it is drawn.
            mMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            if (pos[1] - mMarkerView.getHeight() <= 0) {
                // push the marker down so it is not cut off at the top
                float shift = mMarkerView.getHeight() - pos[1];
                mMarkerView.draw(canvas, pos[0], pos[1] + shift);
            } else {
                mMarkerView.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    @Override
    protected void init() {
        // The parent init creates the axes, the legend, the viewport handler and the transformers
        // used below, so it must run first.
        super.init();

        setPinchZoom(false);
        setTouchEnabled(false);
        setDrawGridBackground(false);
        setDescription("");
        setDoubleTapToZoomEnabled(true);
        if(tooltipSupport()) {
            setMarkerView(getMarkerViewImpl());
        }
        setExtraTopOffset(20);
        setExtraBottomOffset(30);
        // Vertical zoom is locked, and horizontal zoom is capped at 3x. MyXAxisRenderer thins its
        // labels by this X scale.
        mViewPortHandler.setMaximumScaleY(1f);
        mViewPortHandler.setMaximumScaleX(3f);
        // Replaces the library's X axis renderer so label positions follow bar groups and
        // labelOffsetMap.
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        // The helper is created before the axes. The axis formatters call it, and
        // notifyDataHasChange does nothing with data until it exists.
        chartHelper = new BarChartHelper();
        initXAxis();
        initRightAxis();
        initLeftAxis();
        initLegend();
    }

    public void notifyDataHasChange() {
        if (chartHelper != null) {

            // barChartRender must be set before this call, because it is dereferenced here without
            // a check.
            chartHelper.setAdapters(barChartRender.getChartAdapters());
            groupCount = chartHelper.getGroupCount();
            labelOffsetMap = barChartRender.getCustomLabelOffset();

            BarData data = getBarData();
            // Data sets are created only on the first call, one per adapter. Later calls keep them
            // and refill entries matched by adapter label.
            if (data == null) {
                data = new BarData();
                chartHelper.initDataSet(data);
                data.setDrawValues(false);
                // Bar width is in X axis units, the same units as BAR_SPACE and GROUP_SPACE.
                data.setBarWidth(BAR_WIDTH);
                setData(data);
            }

            chartHelper.initEntries(data);
        }

        onDataChange();
        getBarData().notifyDataChanged();

        // notifyDataSetChanged recomputes the chart's value ranges. invalidate() then runs
        // updateUI to place the bars, and fitScreen resets any zoom.
        notifyDataSetChanged();
        invalidate();
        refreshDrawableState();
        fitScreen();
    }

    @Override
    public void invalidate() {
        // Every redraw request also runs updateUI. Axis bounds and bar positions are therefore
        // recomputed each time, not only on data changes.
        super.invalidate();
        updateUI();
    }

    protected float getLabelRotationValue(){
        return 0f;
    }

    private void updateUI() {
        if (getData() == null) return;

        getXAxis().setLabelCount(getLabelCountByGroupCount() + 1, true); //keeps +1 for starting from 0
        getXAxis().setAxisMinValue(0);
        // With one data set the library group width is 0.28, so 12 groups give an axis maximum of
        // 3.36.
        getXAxis().setAxisMaxValue(getBarData().getGroupWidth(GROUP_SPACE, BAR_SPACE) * groupCount);
        getXAxis().setLabelRotationAngle(getLabelRotationValue());

        getAxisRight().setEnabled(isRightLabelEnable);
        getAxisLeft().setEnabled(isLeftLableEnable);
        if(isLeftLableEnable) {
            // A color of 0 is treated as unset and keeps the axis's current text color.
            if (leftTextColor != 0) {
                getAxisLeft().setTextColor(leftTextColor);
            }
        }
        if(isRightLabelEnable) {
            if (rightTextColor != 0) {
                getAxisRight().setTextColor(rightTextColor);
            }
        }
        if (getData() == null) {
            return;
        }
        if (isMultipleColumns()) {
            // Places each group's bars from different data sets side by side, starting at x 0.
            groupBars(0, GROUP_SPACE, BAR_SPACE);
        } else {
            float groupWidth = getGroupWidth();
            float index = 0;
            DataSet ds = (DataSet) getBarData().getDataSetByIndex(0);
            // Centers each single bar in its own slot. Example: a group width of 0.28 gives x
            // 0.14, 0.42, 0.70 and so on.
            for (int i = 0; i < ds.getEntryCount(); i++) {
                BarEntry currentEntry = (BarEntry) ds.getEntryForIndex(i);
                currentEntry.setX(groupWidth / 2 + index);
                index += groupWidth;
            }
        }
    }

    protected int getLabelCountByGroupCount() {
        // Example: 10 groups give 10 labels, and 20 groups give 10. With 40 groups and no offsets,
        // the last line reduces to sqrt(40), so 6 labels.
        if (groupCount < 14) {
            return groupCount;
        } else if (groupCount < 30) {
            return groupCount/2;
        }
        if (labelOffsetMap != null) {
            return labelOffsetMap.length;
        }
        return (int) Math.sqrt(getGroupWidth() * groupCount / getGroupWidth());
    }

    protected float getGroupWidth() {
        if (isMultipleColumns()) {
            return getBarData().getGroupWidth(GROUP_SPACE, BAR_SPACE);
        }
        // For a single data set, the width is the axis maximum divided by the entry count.
        // Example: 3.36 / 12 = 0.28. The result is 0 when there are no data sets.
        return getBarData().getDataSetCount() <= 0 ?  0 : getXAxis().getAxisMaximum() / getBarData().getDataSetByIndex(0).getEntryCount();
    }

    private void validateLegends() {
        if (getLegend() == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Rebuilds the legend from visible data sets only, in data set order. Each entry pairs the
        // set's label with its color.
        for (IDataSet dataSet : getBarData().getDataSets()) {
            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }
            labels.add(dataSet.getLabel());
            colors.add(dataSet.getColor());
        }
        getLegend().setCustom(colors, labels);
    }

    public void setColumnVisible(String label, boolean isHide) {
        // The label match ignores case. The flag is passed straight to setVisible, so true shows
        // the set.
        IDataSet dataSet = getBarData().getDataSetByLabel(label, true);
        if (dataSet == null) {
            return;
        }
        dataSet.setVisible(isHide);
        validateLegends();
    }

    public void setColumnVisible(int columnIndex, boolean isHide) {
        // Indices at or past the data set count are ignored. Neither overload invalidates the
        // view.
        if(columnIndex >= getBarData().getDataSetCount()){
            return;
        }
        getBarData().getDataSetByIndex(columnIndex).setVisible(isHide);
        validateLegends();
    }

    public void setBarChartRender(IBarChartRender barChartRender) {
        this.barChartRender = barChartRender;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setLeftLableEnable(boolean leftLableEnable) {
        isLeftLableEnable = leftLableEnable;
    }

    public void setRightLabelEnable(boolean rightLabelEnable) {
        isRightLabelEnable = rightLabelEnable;
    }

    public interface IBarChartRender {
        /**
         * Right column Y axis label data source
         *
         * @param value
         * @param maxValue
         * @param totalValue
         * @return
         */
        String getRightValueFormatter(float value, float maxValue, float totalValue);

        /**
         * Left column Y axis label data source
         *
         * @param value
         * @param maxValue
         * @param totalValue
         * @return
         */
        String getLeftValueFormatter(float value, float maxValue, float totalValue);

        /**
         * X axis label data source
         *
         * @param index
         * @param value
         * @return
         */
        String getXValueFormatter(int index, Object value);

        /**
         * A return value of 0 keeps the data set's default color.
         */
        int getDataSetColorByLabel(String label);


        /**
         * Returns how many groups each X label spans, in order. Null places one label per group.
         */
        int[] getCustomLabelOffset();

        /**
         * Returns one adapter per data set. The first adapter feeds the left axis labels, the last
         * feeds the right axis, and the largest data size sets the group count.
         */
        List<IChartAdapter> getChartAdapters();
    }

    /**
     * An inner class, so it reads the chart's X scale, group width and labelOffsetMap directly.
     */
    private class MyXAxisRenderer extends XAxisRenderer {

        public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * Computes the X axis label positions, stepping by bar groups and
         * honouring the custom label offsets when the chart is zoomed.
         *
         * @param min - left border of the chart
         * @param max - right border
         */
        @Override
        protected void computeAxisValues(float min, float max) {

            int labelCount = mAxis.getLabelCount();
            // When zoomed in, fewer labels are needed. Example: 13 labels at 2x zoom become
            // round(6.5) = 7.
            boolean scrolled = getScaleX() > 1;
            if (scrolled) {
                labelCount = Math.round(labelCount / getScaleX());
            }
            double range = Math.abs(max - min);

            // With no labels or an empty range, the axis gets no entries.
            if (labelCount == 0 || range <= 0) {
                mAxis.mEntries = new float[]{};
                mAxis.mEntryCount = 0;
                return;
            }

            // Find out how much spacing (in axis value space) between axis values
            double rawInterval = range / labelCount;
            double interval = Utils.roundToNextSignificant(rawInterval);

            // If granularity is enabled, then do not allow the interval to go below specified granularity.
            // This is used to avoid repeated values when rounding values for display.
            if (mAxis.isGranularityEnabled())
                interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;

            // Normalize interval
            double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
            // For intervals of 1 or more, this is the interval's leading digit.
            int intervalSigDigit = (int) (interval / intervalMagnitude);
            if (intervalSigDigit > 5) {
                // Use one order of magnitude higher, to avoid intervals like 0.9 or
                // 90
                interval = Math.floor(10 * intervalMagnitude);
            }

            final boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
            int n = 0;
            // The number of groups across the visible range. Example: a range of 3.36 over a group
            // width of 0.28 gives 12.
            float groupInterval = (float) (range / getGroupWidth());

            if (mAxis.isForceLabelsEnabled()) {

                boolean hasCustomOffset = labelOffsetMap != null;
                // Range divided by group count is the group width again, so each label step equals
                // its offset times one group width.
                float groupOffset = (float) (range / groupInterval);
                n = labelCount;
                mAxis.mEntryCount = labelCount;

                // The existing array is reused when it is large enough. mEntryCount marks how many
                // slots are valid.
                if (mAxis.mEntries.length < labelCount) {
                    // Ensure stops contains at least numStops elements.
                    mAxis.mEntries = new float[labelCount];
                }

                // index into labelOffsetMap of the first visible label and how many
                // groups of that label are already scrolled out of view
                int startIndex = 0;
                int firstIndex = 0;
                if (scrolled && hasCustomOffset) {
                    // Example: offsets {3,2,4} with the view starting at group 4.0. The total 3 is
                    // below 4, and the total 5 reaches it. So startIndex is 1 and firstIndex is
                    // (int)(4 - 3) = 1.
                    float startGroup = min / getGroupWidth();
                    int groupSum = 0;
                    for (int j = 0; j < labelOffsetMap.length; j++) {
                        groupSum += labelOffsetMap[j];
                        if (groupSum >= startGroup) {
                            startIndex = j;
                            firstIndex = (int) (startGroup - (groupSum - labelOffsetMap[j]));
                            break;
                        }
                    }

                }
                // Each label sits at the current position, which then advances by that label's
                // group span. Without offsets, labels are one group apart.
                for (int i = 0; i < labelCount; i++) {
                    mAxis.mEntries[i] = min;
                    int offset = 1;
                    if (hasCustomOffset) {
                        if (startIndex < labelOffsetMap.length) {
                            offset = labelOffsetMap[startIndex];
                        }
                    }
                    // The first step is shortened by the groups already scrolled past. In the
                    // example above, the first label advances 2 - 1 = 1 group, to the next label
                    // boundary.
                    if (i == 0 && firstIndex > 0) {
                        offset -= firstIndex > 0 ? firstIndex : 0;
                    }
                    min += offset * groupOffset;
                    startIndex++;
                }
            } else {
                // no forced count
                double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

                if (centeringEnabled) {
                    first -= interval;
                }

                // The last stop is the largest multiple at or below max. nextUp keeps a stop equal
                // to max inside the loop despite float rounding.
                double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

                double f;
                int i;

                if (interval != 0.0) {
                    for (f = first; f <= last; f += interval) {
                        ++n;
                    }
                }
                if (centeringEnabled) {
                    // Centering adds one more stop, matching the extra one moved in before min.
                    n += 1;
                }

                mAxis.mEntryCount = n;

                if (mAxis.mEntries.length < n) {
                    // Ensure stops contains at least numStops elements.
                    mAxis.mEntries = new float[n];
                }

                for (f = first, i = 0; i < n; f += interval, ++i) {
                    if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                        f = 0.0;
                    mAxis.mEntries[i] = (float) f;
                }
            }

            if (interval < 1) {
                // Example: an interval of 0.25 gives ceil(0.60) = 1 decimal.
                mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
            } else {
                mAxis.mDecimals = 0;
            }

            // Each centered position is midway between an entry and the next one, or max for the
            // last. Example: entries 0 and 0.28 with max 0.56 give 0.14 and 0.42.
            if (centeringEnabled) {
                if (mAxis.mCenteredEntries.length < n) {
                    mAxis.mCenteredEntries = new float[n];
                }

                for (int i = 0; i < n; i++) {
                    // center between this entry and the next one, capped at max
                    float next = i + 1 < n && !(mAxis.mEntries[i + 1] >= max) ? mAxis.mEntries[i + 1] : max;
                    float shift = (next - mAxis.mEntries[i]) / 2f;
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + shift;
                }
            }
        }
    }

    /**
     * Holds the adapter list from the latest notifyDataHasChange. The axis formatters read it on
     * every label draw.
     */
    private class BarChartHelper {
        List<IChartAdapter> adapters;

        public void setAdapters(List<IChartAdapter> adapters) {
            this.adapters = adapters;
        }

        /**
         * Creates one empty data set per adapter, labeled with the adapter's label. initEntries
         * finds sets by these labels, so each adapter needs a distinct one.
         */
        public void initDataSet(BarData data) {
            if (CollectionUtils.isEmpty(adapters)) {
                return;
            }
            for (IChartAdapter adapter : adapters) {
                List<BarEntry> entries = new ArrayList<>();
                BarDataSet dataSet = new BarDataSet(entries, adapter.getLabel());
                if (barChartRender != null) {
                    int color = barChartRender.getDataSetColorByLabel(adapter.getLabel());
                    // A color of 0 from the render leaves the library's default color on the set.
                    if (color != 0) {
                        dataSet.setColor(color);
                    }
                }
                data.addDataSet(dataSet);
            }

        }

        public void initEntries(BarData data) {
            // Returns early with no adapters, no data, or no data sets.
            if (CollectionUtils.isEmpty(adapters) || data == null || data.getDataSetCount() < 1) {
                return;
            }
            for (IChartAdapter adapter : adapters) {
                // The label lookup here is case-sensitive, unlike setColumnVisible.
                BarDataSet dataSet = (BarDataSet) data.getDataSetByLabel(adapter.getLabel(), false);
                List<BarEntry> entries;
                // An adapter with null keys is skipped, and its data set keeps its previous
                // entries.
                if (adapter.getKeys() == null) {
                    continue;
                }
                entries = new ArrayList<>();
                for (Object k : adapter.getKeys()) {
                    List<Float> values;
                    // Forced adapters give their raw values for the key. The others give the
                    // values from diffPercentByMaxValue.
                    if(adapter.isForceShowDataPercent()){
                        values = adapter.getDataByKey(k);
                    }else{
                        values = adapter.diffPercentByMaxValue(k);
                    }
                    for (Float value : values) {
                        // Negative values are clamped to 0. The x of 0 is a placeholder, because
                        // updateUI or groupBars reassigns it. The key is stored as entry data for
                        // the X label formatter.
                        entries.add(new BarEntry(0f, value < 0 ? 0 : value, k));
                    }
                }
                // The set's entries are replaced as a whole, not appended.
                dataSet.setValues(entries);
            }
        }

        public int getGroupCount() {
            // Returns the largest data size among the adapters. It is 0 for an empty list.
            int count = 0;
            for (IChartAdapter adapter : adapters) {
                if (adapter.getDataSize() > count) {
                    count = adapter.getDataSize();
                }
            }

            return count;
        }

        public String getLeftValueRender(float value) {
            // Without a render or adapters, the label is empty.
            if (barChartRender == null || CollectionUtils.isEmpty(adapters)) {
                return "";
            }

            IChartAdapter leftAdapter = adapters.get(0);
            return barChartRender.getLeftValueFormatter(value, leftAdapter.getMaxValue(),
                    leftAdapter.getTotalDataValue());
        }

        public String getRightValueRender(float value) {
            if (barChartRender == null || CollectionUtils.isEmpty(adapters)) {
                return "";
            }

            // With a single adapter, both axes are formatted from the same adapter's values.
            IChartAdapter rightAdapter = adapters.get(adapters.size() - 1);
            return barChartRender.getRightValueFormatter(value, rightAdapter.getMaxValue(),
                    rightAdapter.getTotalDataValue());
        }
    }
}
