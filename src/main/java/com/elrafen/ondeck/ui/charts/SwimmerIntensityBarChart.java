/*
 * Draws a two-axis bar chart from an IntensityReport: distance per date group on the left axis
 * against stress on the right, or a single day-of-week distance series. setReport passes the
 * report to the inner ChartRender and calls notifyDataHasChange. When the renderer builds its
 * adapters, getDateList splits the report range into day, week or month groups and fills per-group
 * label offsets, and each report day is bucketed into one group. The built distance and stress
 * adapters are also stored in the chart's left and right adapter fields, and the tooltip reads raw
 * values back from them by date. The mode is read each time adapters are built and each time the
 * tooltip refreshes.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class SwimmerIntensityBarChart extends MsBarChart {

    /**
     * DISTANCE_STRESS and ATTENDANCE_DISTANCE differ in how the tooltip picks and formats the axis
     * value. DAY_WEEK_DISTANCE builds one weekday series, leaves right-axis labels blank and
     * restyles the legend.
     */
    public enum ChartMode {
        DISTANCE_STRESS,
        DAY_WEEK_DISTANCE,
        ATTENDANCE_DISTANCE,
    }

    private static final float LABEL_ROTATION = 30f;
    /**
     * Above 10 groups, x labels rotate by LABEL_ROTATION and pinch and double-tap zoom are turned
     * on.
     */
    private static final int MAX_LABEL_VISIBLE_IN_CHART = 10;
    private ChartMode mode = ChartMode.DISTANCE_STRESS;
    private Constants.DISTANCE_DISPLAY_UNIT distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;
    public SwimmerIntensityBarChart(Context context) {
        super(context);
    }

    public SwimmerIntensityBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only DAY_WEEK_DISTANCE restyles the legend, and form size 0 hides the colour box so only
     * text remains. Switching back to another mode does not undo that styling.
     */
    public void setMode(ChartMode mode) {
        this.mode = mode;
        if(mode.equals(ChartMode.DAY_WEEK_DISTANCE)) {
            Legend legend = this.getLegend();
            legend.setTextSize(16);
            legend.setFormSize(0f);
            legend.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            legend.setFormToTextSpace(0f);
            legend.setYEntrySpace(6f);
            legend.setTypeface(UIHelper.defaultAppRegularFont);
        }
    }

    @Override
    protected MarkerView getMarkerViewImpl() {
        return new MarkerView(getContext(), R.layout.barchart_tooltip) {
            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                // Entry data carries the Date key of the column; an entry without it leaves the
                // tooltip showing whatever it showed before.
                if(e == null || e.getData() == null) {
                    return;
                }
                TextView txtColumnTitle = (TextView)findViewById(R.id.columnTitle);
                BarData data = getData();
                BarDataSet dataSet = (BarDataSet) data.getDataSets().get(highlight.getDataSetIndex());
                // An unlabelled data set leaves the previous title text in place, and the axis
                // checks below read that text.
                if(dataSet != null && !StringUtils.isEmpty(dataSet.getLabel())) {
                    txtColumnTitle.setText(dataSet.getLabel()+": ");
                    txtColumnTitle.setTextColor(dataSet.getColor());
                }
                ((TextView)findViewById(R.id.entryDate)).setText(DateFormatUtils.Companion.dateToString((Date) e.getData(), "EE")+" " + Utils.dateToShortDateSlashString((Date)e.getData()));
                TextView txtEntryValue = (TextView) findViewById(R.id.entryValue);
                float value = e.getY();
                String distanceUnitTxt = distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS ? "Meters" : "Yards";
                // The axis is chosen from the title text, so the data set label must contain
                // "attendance" for the left adapter to be used. The bar's Y is replaced by the
                // first raw value stored for that date, so the tooltip shows the stored figure
                // rather than the plotted height.
                if(mode == ChartMode.ATTENDANCE_DISTANCE){
                    boolean isLeftValue = txtColumnTitle.getText().toString().toLowerCase().contains("attendance");
                    IChartAdapter<Date> adapter = isLeftValue ? leftYAsisAdapter : rightYAsisAdapter;
                    List<Float> rawValues = adapter.getDataByKey((Date) e.getData());
                    LogUtils.d("Y VALUES: "+rawValues);
                    if(CollectionUtils.emptyIfNull(rawValues).size() > 0) {
                        value = rawValues.get(0);
                    }
                    // The left value prints as a rounded percent, e.g. 87.6 gives "88 %". The
                    // right value is truncated with the unit, e.g. 1500.9 gives "1500 Meters".
                    txtEntryValue.setText(isLeftValue ? String.format("%.0f %s", value, "%") : String.format("%d %s", (int)value, distanceUnitTxt));
                }else if(mode == ChartMode.DISTANCE_STRESS) {
                    // The DISTANCE set title lowercases to contain "distance" and reads the left
                    // adapter; STRESS reads the right one.
                    boolean isLeftValue = txtColumnTitle.getText().toString().toLowerCase().contains("distance");
                    IChartAdapter<Date> adapter = isLeftValue ? leftYAsisAdapter : rightYAsisAdapter;
                    List<Float> rawValues = adapter.getDataByKey((Date) e.getData());
                    LogUtils.d("Y VALUES: "+rawValues);
                    if(CollectionUtils.emptyIfNull(rawValues).size() > 0) {
                        value = rawValues.get(0);
                    }
                    // Distance prints as a truncated whole number and stress with one decimal,
                    // e.g. 3.14 gives "3.1".
                    txtEntryValue.setText(isLeftValue ? String.format("%d", (int)value) : String.format("%.1f", value));
                }else{
                    // DAY_WEEK_DISTANCE does no adapter lookup and shows the bar height directly
                    // with the unit.
                    txtEntryValue.setText(String.format("%d %s", (int) value, distanceUnitTxt));
                }
            }

            @Override
            public int getXOffset(float xpos) {
                LogUtils.d("X POS: "+xpos);
                int width = (int) mViewPortHandler.getChartWidth();
                int offsetX;
                if ((int) (xpos + (getWidth() / 2)) > width) {
                    offsetX = getWidth();
                } else if ((int) (xpos - (getWidth() / 2)) <= 0) {
                    offsetX = 0;
                } else {
                    offsetX = getWidth() / 2;
                }
                return -offsetX;
            }

            @Override
            public int getYOffset(float ypos) {
                LogUtils.d("Y POS: "+ypos);
                // not enough room above the point: show the tooltip below it
                if ((int) (ypos - (getHeight() + (int) UIHelper.dpToPixel(5))) <= 0) {
                    return (int) UIHelper.dpToPixel(5);
                }
                // Otherwise the tooltip sits above the point, with its bottom 5dp over it.
                return -(getHeight() + (int) UIHelper.dpToPixel(5));
            }
        };
    }

    @Override
    protected void init() {
        super.init();
        this.setTouchEnabled(true);
        this.barChartRender = new ChartRender();
    }

    @Override
    protected void onInitXAxis(XAxis xAxis) {
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
    }

    @Override
    protected void onInitLegend(Legend l) {
        this.setLeftTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        this.setRightTextColor(UIHelper.getResourceColor(R.color.red_brown));
    }

    @Override
    protected void onInitLeftAxis(YAxis yAxis) {
        yAxis.setDrawGridLines(true);
    }

    @Override
    protected void onInitRightAxis(YAxis yAxis) {
        yAxis.setDrawGridLines(true);
    }

    @Override
    protected float getLabelRotationValue() {
        // Labels stay horizontal up to 10 groups and are rotated beyond that.
        if(getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART){
            return LABEL_ROTATION;
        }
        return 0;
    }

    @Override
    protected void onDataChange() {
        // Zoom gestures are re-evaluated on every data change, so a shorter range turns them off
        // again.
        boolean zoomEnable = getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART;
        setPinchZoom(zoomEnable);
        setDoubleTapToZoomEnabled(zoomEnable);
    }

    public void setReport(IntensityReport report) {
        // A null report is ignored and the previous report stays in the renderer.
        if(report == null) return;
        if(barChartRender != null) {
            ((ChartRender)barChartRender).setReport(report);
            notifyDataHasChange();
        }
    }

    @Override
    protected boolean tooltipSupport() {
        return true;
    }

    /**
     * getChartAdapters overwrites this field whenever it builds the distance and stress series, in
     * every mode except DAY_WEEK_DISTANCE.
     */
    public void setLeftYAsisAdapter(IChartAdapter<Date> adapter) {
        this.leftYAsisAdapter = adapter;
    }

    public void setRightYAsisAdapter(IChartAdapter<Date> rightAdapter) {
        this.rightYAsisAdapter = rightAdapter;
    }

    public void setDistanceUnit(Constants.DISTANCE_DISPLAY_UNIT distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * Tooltip lookups go through these two fields, keyed by the column's Date.
     */
    private IChartAdapter<Date> leftYAsisAdapter;
    private IChartAdapter<Date> rightYAsisAdapter;

    /**
     * Keeps the report and the grouping state derived from it; isWeekView and isMonthView only
     * reflect the range after getDateList has run.
     */
    private class ChartRender implements MsBarChart.IBarChartRender {

        private IntensityReport report;
        /**
         * One entry per group, holding the group's day count. It is reset to null at the start of
         * each adapter build and stays null in weekday mode or when there is no report.
         */
        private int[] customLabelOffset;
        private final String distanceLabel = "DISTANCE";
        private final String stressLabel = "STRESS";
        private final String weekDistanceLabel = "DAY OF WEEK DISTANCE";
        private boolean isWeekView = true;
        private boolean isMonthView = false;
        @Override
        public int[] getCustomLabelOffset() {
            return customLabelOffset;
        }

        @Override
        public int getDataSetColorByLabel(String label) {
            if(stressLabel.equals(label)) {
                return UIHelper.getResourceColor(R.color.red_brown);
            }
            return UIHelper.getResourceColor(R.color.primary_blue);
        }

        @Override
        public String getXValueFormatter(int count, Object xValue) {
            if(xValue == null) {
                return  "";
            }
            if(xValue instanceof Date) {
                SimpleDateFormat formatter = new SimpleDateFormat("E");
                return isWeekView ? formatter.format(xValue) : DateFormatUtils.Companion.dateToString((Date) xValue, "MM/dd");
            }
            return (String) xValue;
        }

        @Override
        public String getLeftValueFormatter(float val, float min, float max) {
            if(val > 0) {
                int distance = (int) (val / 100 * min);
                return UIHelper.getTotalDistanceString(distance);
            }
            return "0";
        }

        @Override
        public String getRightValueFormatter(float val, float min, float max) {
            if(ChartMode.DAY_WEEK_DISTANCE.equals(mode)){
                return "";
            }
            if(val > 0){
                // For example, val 25 and min 8 pass 2.0 to the stress formatter.
                return UIHelper.getStressString(val / 100 * min);
            }
            return "0";
        }

        @Override
        public List<IChartAdapter> getChartAdapters() {
            customLabelOffset = null;
            // Both branches need non-null date distances, so weekday mode also returns null
            // without them.
            if(null == this.report) return null;
            if(report.getDateDistances() != null){
                if(ChartMode.DAY_WEEK_DISTANCE.equals(mode)){
                    ChartAdapter.Builder builder = new ChartAdapter.Builder();
                    for (String key : this.report.getWeekdayDistances().keySet()) {
                        builder.setData(key, this.report.getWeekdayDistances().get(key));
                    }
                    builder.setLabel(weekDistanceLabel);
                    IChartAdapter adapter = builder.build();
                    // The adapter's key list is cleared and refilled from the report's weekday
                    // map, so the columns follow that map's iteration order.
                    List<String> keys = adapter.getKeys();
                    keys.clear();
                    keys.addAll(this.report.getWeekdayDistances().keySet());
                    return Arrays.asList(adapter);
                }
                ChartAdapter.Builder distanceBuilder = new ChartAdapter.Builder();
                ChartAdapter.Builder stressBuilder = new ChartAdapter.Builder();
                List<Date> dateList = getDateList();
                Map<String, Integer> distances = report.getDateDistances();
                Map<String, Integer> stressMap = report.getStress();
                // Empty keys and unparseable dates are skipped. Stress is looked up by the same
                // key and unboxed, so a distance key missing from the stress map throws
                // NullPointerException.
                for (String key : distances.keySet()) {
                    if(StringUtils.isEmpty(key)) continue;
                    float distance = distances.get(key);
                    float stress = stressMap.get(key);
                    Date date = Utils.stringISOToDate(key, "yyyy-MM-dd HH:mm:ss.S");
                    if(date == null) continue;
                    Date dtStart = DateTimeUtil.getStartOfDay(date);
                    Date match = null;
                    for (Date d : dateList) {
                        // Each day goes into the first group date on or after its start of day, or
                        // for months the last group start on or before it. A day outside the groups
                        // is dropped, and a later key landing in the same
                        // group may replace the earlier value rather than add to it.
                        if(isMonthView) {
                            // Groups are ascending, so the last one not after the day wins. For
                            // example, with groups at the 1st of three consecutive months, a day
                            // mid-way through the second month matches the first and second groups
                            // and stops at the third.
                            if(SortUtil.compareDateWithoutTime(d, dtStart) <= 0) {
                                match = d;
                            } else {
                                break;
                            }
                        } else if(SortUtil.compareDateWithoutTime(dtStart, d) <= 0) {
                            // In week view the group dates are Saturdays, so a Wednesday lands in
                            // the Saturday that ends its week.
                            match = d;
                            break;
                        }
                    }
                    if(match != null) {
                        distanceBuilder.setData(match, distance);
                        stressBuilder.setData(match, stress);
                    }
                }
                // The comparison ignores time of day, so columns sort by calendar day only.
                Comparator<Date> comparator = new Comparator<Date>() {
                    @Override
                    public int compare(Date o1, Date o2) {
                        return SortUtil.compareDateWithoutTime(o1, o2);
                    }
                };
                distanceBuilder.setLabel(distanceLabel);
                IChartAdapter distanceAdapter = distanceBuilder.build();
                distanceAdapter.setSortComparator(comparator);
                // Storing these lets the tooltip read the same series that are drawn.
                leftYAsisAdapter = distanceAdapter;
                LogUtils.d("DISTANCE LOG: "+new Gson().toJson(distanceAdapter));
                stressBuilder.setLabel(stressLabel);
                IChartAdapter stressAdapter = stressBuilder.build();
                LogUtils.d("STRESS LOG: "+new Gson().toJson(stressAdapter));
                stressAdapter.setSortComparator(comparator);
                rightYAsisAdapter = stressAdapter;
                return Arrays.asList(distanceAdapter, stressAdapter);
            }
            return null;
        }

        public void setReport(IntensityReport report) {
            this.report = report;
        }

        /**
         * Chooses the grouping from the range length, returns one date per group, fills
         * customLabelOffset and sets isWeekView and isMonthView as side effects. It must run
         * before the x labels are formatted for them to match the grouping.
         */
        private List<Date> getDateList(){
            DateRange fromToDate = new DateRange(this.report.getFromDate(), this.report.getToDate());
            List<Date> dateList = new ArrayList<>();
            //check from/toDate
            int from = 0;
            Calendar calendar = Calendar.getInstance();
            // Sunday-first weeks make DAY_OF_WEEK SATURDAY below land on the end of the current
            // week.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.setTime(DateTimeUtil.getStartOfDay(fromToDate.getFrom()));
            calendar.setMinimalDaysInFirstWeek(3);
            int groupBy = -1; //0-day, 1-week, 2-month
            // Ranges of up to 14 days group by day. Longer ranges group by week when
            // countWeekOfYear reports at most 7, and by month otherwise.
            if(fromToDate.getNumberOfDays() <= 14){
                groupBy = 0;
            }else {
                if (DateTimeUtil.countWeekOfYear(fromToDate.getFrom(), fromToDate.getTo()) <= from + 7) {
                    groupBy = 1;
                } else {
                    groupBy = 2;
                }
            }
            // Weekday-name labels only apply to daily grouping whose range counts at most one
            // week.
            isWeekView = groupBy == 0 && DateTimeUtil.countWeekOfYear(fromToDate.getFrom(), fromToDate.getTo()) <= 1;
            isMonthView = groupBy == 2;
            int spiltCount = 0;
            if(groupBy == 2){
                // Months get the months between plus one, days get one group each, and weeks get
                // the week count plus one.
                spiltCount = 1 + DateTimeUtil.monthsBetweenDates(fromToDate.getFrom(), fromToDate.getTo());
            }else if(groupBy == 0){
                spiltCount = fromToDate.getNumberOfDays();
            }else{
                spiltCount = DateTimeUtil.countWeekOfYear(this.report.getFromDate(), this.report.getToDate()) + 1;
            }
            customLabelOffset = new int[spiltCount];
            for(int i = 0; i < spiltCount; i++){
                int subCount = 0;
                // The group start is the calendar's day before it is advanced, so after the first
                // group each start is the previous group's end day.
                Date mergeDate = Utils.getStartOfDate(calendar.getTime());
                if(groupBy == 0){
                    //no merge day by day
                    dateList.add(mergeDate);
                    // Each column steps one day, so the columns cover the days of the range.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }else if(groupBy == 1){
                    //merge by week
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    // The Saturday of the week becomes the group date and the key the report days
                    // are matched to.
                    dateList.add(calendar.getTime());
                    calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    // The first group begins at the range start rather than at a week start, so 6
                    // is subtracted from its day count.
                    if(i == 0) subCount = 6; //first column is not full week
                }else{
                    //merge by month
                    dateList.add(mergeDate);
                    calendar.add(Calendar.MONTH, 1);
                    // After the first group, every month group starts on the 1st, while the first
                    // group starts at the range's from date.
                    calendar.set(Calendar.DAY_OF_MONTH, 1); //first day of the month
                }
                // The end is the end of the day the calendar now points to, i.e. the next group's
                // start day.
                Date endDate = Utils.getEndOfDay(calendar.getTime());
                DateRange rgSubDate = new DateRange(mergeDate, endDate);
                customLabelOffset[i] = rgSubDate.getNumberOfDays() - subCount;
            }
            return dateList;
        }
    }

}
