/*
 * Shows one swimmer's practice tallies as a pie chart of attendance states and a day-by-day bar
 * chart with two series, with a picker that hides either bar series. setData stores a copy of the
 * tallies and the date range. showData tells both charts to refresh and then reapplies the current
 * bar mode. Neither chart is fed data directly: each holds a render callback (set up in
 * setupPieChart and setupBarChart) that rebuilds its adapters from practiceSourceList and
 * dateRange on request. Because the bar callbacks read dateRange without a null check, setData
 * must run before the charts ask for data.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.charts.ChartAdapter;
import com.elrafen.ondeck.ui.charts.IChartAdapter;
import com.elrafen.ondeck.ui.charts.MsBarChart;
import com.elrafen.ondeck.ui.charts.MsPieChart;
import com.elrafen.ondeck.ui.charts.MyPieChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityBarChart;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwimmerAttendanceHistoryChartView extends LinearLayout {
    private MyPieChart pieChart;
    private SwimmerIntensityBarChart barChart;
    /**
     * Shared by both render callbacks; setData replaces it with a fresh copy, and the callbacks
     * work on their own copies so this list is never consumed.
     */
    private List<PracticeTally> practiceSourceList = new ArrayList<>();
    private ViewGroup chartViewOption;
    /**
     * Overwritten in init, which makes ATTENDANCE the start mode when Constants.isSeStudioModule()
     * is true and ALL otherwise.
     */
    private BarChartMode barChartMode = BarChartMode.ALL;
    /**
     * Null until setData runs; getBarChartAdapter and getCustomLabelOffset both dereference it.
     */
    private DateRange dateRange;

    /**
     * These strings are used as data-set labels, and getDataSetColorByLabel picks blue for
     * whichever set is labelled distanceLabel and green for any other.
     */
    protected final String distanceLabel = "Distance";
    protected final String attendanceLabel = "Attendance";

    /**
     * Modes offered in the selection dialog; toString supplies the readable text for each choice.
     */
    private enum BarChartMode{
        ALL,
        ATTENDANCE,
        DISTANCE;

        @Override
        public String toString() {
            switch (this){
                case DISTANCE:
                    return "View Distance Graph Only";
                case ATTENDANCE:
                    return "View Attendance Graph Only";
                case ALL:
                    return "View All";
                default:
                    return super.toString();
            }
        }
    }

    public SwimmerAttendanceHistoryChartView(Context context) {
        super(context);
        init();
    }

    public SwimmerAttendanceHistoryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean isPieChartAttendanceMode(){
        return Constants.isSeStudioModule();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the XML root's layout params are dropped; addView at the end
        // supplies match-parent width and wrap-content height instead.
        View inflate = inflater.inflate(R.layout.attendance_history_chart_view, null);
        pieChart = (MyPieChart) inflate.findViewById(R.id.pieChart);
        if(isPieChartAttendanceMode()){
            pieChart.setEnableDistanceButton(false);
        }
        barChart = (SwimmerIntensityBarChart) inflate.findViewById(R.id.barChart);
        // The bar chart draws two columns: column 0 is tied to the left axis and attendance,
        // column 1 to the right axis and distance (see onModeGot).
        barChart.setMode(SwimmerIntensityBarChart.ChartMode.ATTENDANCE_DISTANCE);
        chartViewOption = (ViewGroup) inflate.findViewById(R.id.chartOptionButton);
        chartViewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-choice dialog with the three modes and the current mode
                // preselected; the listener receives the picked items as a list.
                GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_item), Arrays.asList(BarChartMode.ALL, BarChartMode.ATTENDANCE
                        , BarChartMode.DISTANCE), barChartMode, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel),
                        null, new IActionListener<List<BarChartMode>>() {
                    @Override
                    public boolean onAct(int actionID, List<BarChartMode> data) {
                        // An empty or null selection leaves the mode unchanged; only the first
                        // picked item is used.
                        if(CollectionUtils.isEmpty(data)) return false;
                        onModeGot(data.get(0));
                        return false;
                    }
                });
            }
        });
        barChartMode = Constants.isSeStudioModule() ? BarChartMode.ATTENDANCE : BarChartMode.ALL;
        // In that module the mode is fixed to ATTENDANCE, so the picker button is hidden.
        if(Constants.isSeStudioModule()){
            chartViewOption.setVisibility(View.GONE);
        }

        // Only installs render callbacks; no data is read until a chart is notified.
        setupPieChart();
        setupBarChart();
        addView(inflate, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * ALL shows both columns and both axis labels, ATTENDANCE shows only column 0 with the left
     * label, and DISTANCE shows only column 1 with the right label.
     */
    private void onModeGot(BarChartMode mode){
        barChartMode = mode;
        boolean isShowDistance = (barChartMode.equals(BarChartMode.DISTANCE) || barChartMode.equals(BarChartMode.ALL));
        boolean isShowAttendance = (barChartMode.equals(BarChartMode.ATTENDANCE) || barChartMode.equals(BarChartMode.ALL));

        this.barChart.setLeftLableEnable(isShowAttendance);
        this.barChart.setColumnVisible(0, isShowAttendance);
        this.barChart.setColumnVisible(1, isShowDistance);
        this.barChart.setRightLabelEnable(isShowDistance);
        // Forces a redraw so the visibility changes appear at once.
        barChart.invalidate();
    }

    /**
     * Gathers every tally whose attendance state has the same id as aState, counts them as the
     * slice value and sums their distance in yards as the slice's extra text, skipping distance
     * for excused and out states. Example: two matching tallies of 1000 and 2000 yards in a state
     * that is neither excused nor out give a value of 2 and a distance of 3000. Returns true when
     * at least one tally matched.
     */
    protected boolean pieChartBuilderRender(IAttendanceState aState
            , List<PracticeTally> practiceTallies, ChartAdapter.Builder adapterBuilder) {
        List<PracticeTally> tallyList = new ArrayList<>();
        float totalSetValue = 0;
        float totalDistance = 0;
        for (PracticeTally practiceTally : practiceTallies) {
            if (practiceTally == null) continue;
            // The state is looked up by the stored attendance name and whether the tally is a
            // main-set practice, so equal names can resolve to different states.
            IAttendanceState renderState = CacheDataManager.getAttendanceStateByName(practiceTally.getSwimmerAttendance().getAttendance()
                    , practiceTally.isMainSetPractice());
            boolean isExac = aState.getId() == renderState.getId();
            if (isExac){
                tallyList.add(practiceTally);
                totalSetValue++;
                // A distance type of "y" (any case) is taken as yards; any other type is converted
                // from meters.
                if(!renderState.isExcusedType() && !renderState.isOutType())
                    totalDistance += practiceTally.getDistanceType().equalsIgnoreCase("y")
                            ? practiceTally.getPracticeDistance() : Utils.convertMeterToYard(practiceTally.getPracticeDistance());
            }
        }

        //remove used data.
        practiceTallies.removeAll(tallyList);

        String extraData = UIHelper.getTotalDistanceString(totalDistance);
        // Slices and their extra text are keyed by the state title; the extra text is what the
        // second legend shows after the count.
        adapterBuilder.setData(aState.getTitle(), totalSetValue);
        adapterBuilder.setExtraMap(aState.getTitle()
                , extraData + "Y");
        boolean hasValue = totalSetValue > 0;
        return hasValue && (hasValue);
    }

    private void setupPieChart(){
        MsPieChart.IPieChartRender iPieChartRender = new MsPieChart.IPieChartRender() {
            @Override
            public IChartAdapter getChartAdapter() {
                ChartAdapter.Builder<String, Float> adapterBuilder = new ChartAdapter.Builder<>();
                // A copy is needed because pieChartBuilderRender removes matched tallies from the
                // list it is given.
                List<PracticeTally> tallies = new ArrayList<>(practiceSourceList);
                // One entry per swimmer state in the cached option order; states with no matching
                // tallies are still added with a value of 0.
                for (IAttendanceState state : CacheDataManager.getMainSetSelectOptions().getSwimmerStates()){
                    pieChartBuilderRender(state, tallies, adapterBuilder);
                }
                return adapterBuilder.build();
            }

            @Override
            public boolean isDrawChartValue() {
                return false;
            }

            @Override
            public String getChartCenterLabel() {
                return UIHelper.getResourceString(R.string.attendance_status);
            }

            @Override
            public float getHoleRadius() {
                return 0;
            }

            @Override
            public int[] getCustomDataColor() {
                // Six colors supplied by position rather than by state.
                int[] colorList = new int[] {
                        UIHelper.getResourceColor(R.color.att_excuse_color)
                        , UIHelper.getResourceColor(R.color.att_in_color)
                        , UIHelper.getResourceColor(R.color.att_out_color)
                        , UIHelper.getResourceColor(R.color.att_quarter_color)
                        , UIHelper.getResourceColor(R.color.att_quarter_haft_color)
                        , UIHelper.getResourceColor(R.color.att_haft_color)
                };
                return colorList;
            }
        };

        MyPieChart.IMyPieChartListener listener = new MyPieChart.IMyPieChartListener() {
            @Override
            public String onValidateLegendValue(IChartAdapter chartAdapter, String label, boolean isPercent, boolean isSecondLegend) {
                // Delegates to the protected outer method so a subclass can change legend text.
                return SwimmerAttendanceHistoryChartView.this.onValidateLegendValue(chartAdapter, label, isPercent, isSecondLegend);
            }

            @Override
            public String onValidateLegendLabel(IChartAdapter chartAdapter, String label, boolean isSecondLegend) {
                return label;
            }

            @Override
            public void onPercentCheckChange(boolean isChecked) {

            }
        };
        this.pieChart.setRender(iPieChartRender);
        this.pieChart.setListener(listener);
    }

    /**
     * Sums every value stored under the label, either raw or as a share of the total, and formats
     * the rounded sum. Example: values 2.4 and 1.3 in percent mode give 3.7, shown as "4 %"; in
     * the second legend without percent it becomes "4 | " plus the label's extra text. When
     * isPieChartAttendanceMode() is true, non-percent values are truncated instead, so 3.7 shows
     * as "3" followed by a space.
     */
    protected String onValidateLegendValue(IChartAdapter chartAdapter, String label, boolean isPercent, boolean isSecondLegend) {
        List<Float> dataByKey = isPercent ? chartAdapter.diffPercentByTotal(label) : chartAdapter.getDataByKey(label);
        float i = 0;
        for(float d : dataByKey) i += d;
        boolean currentStudioIsSeDiving = isPieChartAttendanceMode();
        if(currentStudioIsSeDiving) {
            return isPercent ? String.format("%s %s", String.valueOf(Math.round(i)), "%")
                    : String.format("%s %s", (int) i, "");
        }
        else {
            String perSymbol = "%";
            if (isSecondLegend) {
                return String.format("%s | %s %s", String.valueOf(Math.round(i)), chartAdapter.getExtraByKey(label), !isPercent ? "" : perSymbol);
            } else {
                return String.format("%s %s", String.valueOf(Math.round(i)), !isPercent ? "" : perSymbol);
            }
        }
    }

    /**
     * Builds two day-keyed adapters with one point per day starting at fromDate, registers them on
     * the bar chart's left and right axes as a side effect, and returns them.
     */
    protected List<IChartAdapter> getBarChartAdapter(List<PracticeTally> practiceSourceList, DateRange dateRange) {
        ChartAdapter.Builder<Date, Float> attenChartAdapterBuilder = new ChartAdapter.Builder<>();
        attenChartAdapterBuilder.setLabel(distanceLabel);
        ChartAdapter.Builder<Date, Float> distanceChartAdapterBuilder = new ChartAdapter.Builder<>();
        distanceChartAdapterBuilder.setLabel(attendanceLabel)
                .setForceShowDataPercent(true);
        List<PracticeTally> tempPraticeSourceList = new ArrayList<>(practiceSourceList);

        int range = dateRange.getNumberOfDays();
        Calendar fromDate = Calendar.getInstance();
        fromDate.setFirstDayOfWeek(Calendar.SUNDAY);
        // For ALL, the range starts twelve months before now and covers every day up to today
        // inclusive; for example, 365 elapsed days produce 366 points.
        if(dateRange.getDateRange() == Constants.DATE_RANGE.ALL){
            fromDate.set(Calendar.HOUR, 0);
            fromDate.set(Calendar.MINUTE, 0);
            fromDate.set(Calendar.SECOND, 0);
            fromDate.add(Calendar.MONTH,-12);

            Date today = new Date();
            range = (int)((today.getTime() - fromDate.getTime().getTime()) / (1000 * 60 * 60 * 24)) + 1;
        }else {
            fromDate.setTime(dateRange.getFrom());
            // CUSTOM ranges get one extra day so the end day is included; other ranges use
            // getNumberOfDays as is.
            if(dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM) range++;
        }

        //group practices by day, one data point per day of the range
        for (int i = 0; i < range; i++) {
            // The date keeps its time of day, but matching compares calendar days only, so the
            // time does not affect grouping.
            Date date = fromDate.getTime();

            List<PracticeTally> dataList = new ArrayList<>();
            // Each day scans the remaining tallies; removing matches after each day keeps later
            // scans shorter and stops a tally being counted twice.
            for (PracticeTally practiceTally : tempPraticeSourceList) {
                if (SortUtil.compareDateWithoutTime(practiceTally.getDateValue(), date) == 0) {
                    dataList.add(practiceTally);
                }
            }

            //remove used data.
            tempPraticeSourceList.removeAll(dataList);

            float attendence = AttendanceDataManager.calculateAttendanceDistance(dataList);
            float distance = AttendanceDataManager.calculateAttendancePercentage(dataList, true);
            attenChartAdapterBuilder.setData(date, attendence);

            //normailization data
            if (distance > 100) distance = 100;
            // After the clamp this series never plots above 100 for any day.
            distanceChartAdapterBuilder.setData(date, distance);
            // Calendar rolls months and years over by itself, so the loop can cross month ends
            // safely.
            fromDate.add(Calendar.DATE, 1);
        }

        // Orders points by calendar day only, so two times on the same day compare as equal.
        Comparator<Date> comparator = new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                int comResult = SortUtil.compareDateWithoutTime(o1, o2);
                return comResult;
            }
        };
        IChartAdapter attenceChartAdapter = attenChartAdapterBuilder.build();
        attenceChartAdapter.setSortComparator(comparator);
        barChart.setRightYAsisAdapter(attenceChartAdapter);

        IChartAdapter distanceChartAdapter = distanceChartAdapterBuilder.build();
        distanceChartAdapter.setSortComparator(comparator);
        barChart.setLeftYAsisAdapter(distanceChartAdapter);

        // Returned in the same order the axes were assigned: left-axis adapter first, right-axis
        // adapter second.
        return Arrays.asList(distanceChartAdapter, attenceChartAdapter);
    }

    private void setupBarChart(){
        MsBarChart.IBarChartRender barChartRender = new MsBarChart.IBarChartRender() {
            // Cached label widths; getChartAdapters clears it so the next call recomputes them
            // from the current dateRange.
            private int[] customLabelOffset = null;
            @Override
            public List<IChartAdapter> getChartAdapters() {
                customLabelOffset = null;
                return getBarChartAdapter(practiceSourceList, dateRange);
            }

            @Override
            public int getDataSetColorByLabel(String dataSetLabel){
                if(distanceLabel.equals(dataSetLabel))
                    return UIHelper.getResourceColor(R.color.primary_blue);
                return UIHelper.getResourceColor(R.color.primary_green);
            }
            @Override
            public int[] getCustomLabelOffset() {
                // Picks a granularity from the range length: 14 days or fewer gives daily slots
                // (one per day, stepping 1 day when 7 or fewer and 3 days otherwise), a span of at
                // most 7 weeks gives weekly slots, and anything longer gives monthly slots. Each
                // slot stores the days from its start to the advanced calendar, minus 6 for the
                // first weekly slot. Example: a 5-day CUSTOM range counts 6 days, so it gets 6
                // daily slots, each advancing by one day.
                if(customLabelOffset == null) {
                    DateRange dateRange = SwimmerAttendanceHistoryChartView.this.dateRange;
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setFirstDayOfWeek(Calendar.SUNDAY);
                    tempCal.setTime(DateTimeUtil.getStartOfDay(dateRange.getFrom()));
                    // Changes how this calendar numbers weeks, which affects the WEEK_OF_MONTH
                    // step below.
                    tempCal.setMinimalDaysInFirstWeek(3);

                    // Same inclusive-end rule for CUSTOM ranges as in getBarChartAdapter.
                    int x = dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM
                            ? dateRange.getNumberOfDays() + 1
                            : dateRange.getNumberOfDays();
                    int ChartDisplayType = x <= 14 ? 0 :
                            (DateTimeUtil.countWeekOfYear(dateRange.getFrom(), dateRange.getTo()) <= 7 ? 1 : -1);

                    x = ChartDisplayType == -1 ? DateTimeUtil.monthsBetweenDates(dateRange.getFrom(), dateRange.getTo())
                            : (ChartDisplayType == 0 ? x : DateTimeUtil.countWeekOfYear(dateRange.getFrom(), dateRange.getTo()));
                    customLabelOffset = new int[x];
                    for (int i = 0; i < x; i++) {
                        Date startDate = Utils.getStartOfDate(tempCal.getTime());
                        int offset = 0;
                        if (ChartDisplayType == 0) {
                            int add = x <= 7 ? 1 : 3;
                            tempCal.add(Calendar.DAY_OF_MONTH, add);
                        } else {
                            if (ChartDisplayType == 1) {
                                // Moves to the Saturday of the current week, then one week
                                // further.
                                tempCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                                tempCal.add(Calendar.WEEK_OF_MONTH, 1);
                                if (i == 0) offset = 6; //for 1st week only
                            } else {
                                tempCal.add(Calendar.MONTH, 1);
                                // Moves to the first day of the next month.
                                tempCal.set(Calendar.DAY_OF_MONTH, 1);
                            }
                        }
                        Date endDate = Utils.getEndOfDay(tempCal.getTime());
                        DateRange range = new DateRange(startDate, endDate);
                        customLabelOffset[i] = range.getNumberOfDays() - offset;
                    }
                }
                return customLabelOffset;
            }
            @Override
            public String getXValueFormatter(int index, Object xValue){
                // A null x value gets an empty label.
                if(xValue == null) return "";
                if(xValue instanceof Date)
                    return DateFormatUtils.Companion.dateToString((Date)xValue, "MM/dd");
                return (String)xValue;
            }
            @Override
            public String getRightValueFormatter(float value, float yAxisMax, float totalAxisValue){
                // Scales a percent-style value to the axis maximum; for example, 50 with a
                // yAxisMax of 4000 shows "2000". Zero or negative values show "0".
                if(value>0)
                    return String.format("%d", (int) (value/100.0f * yAxisMax));
                return "0";
            }
            @Override
            public String getLeftValueFormatter(float value, float yAxisMax, float totalAxisValue){
                // Truncates, so 72.6 shows as "72%"; zero or negative values show "0".
                if(value>0)
                    return String.format("%d%s", (int)value, "%");
                return "0";
            }
        };
        barChart.setBarChartRender(barChartRender);
        // Left axis text is green and right axis text is blue, matching the series colors from
        // getDataSetColorByLabel.
        barChart.setLeftTextColor(UIHelper.getResourceColor(R.color.primary_green));
        barChart.setRightTextColor(UIHelper.getResourceColor(R.color.primary_blue));
    }

    /**
     * Asks both charts to reload from their render callbacks, then reapplies barChartMode so
     * column visibility and axis labels follow the selected mode.
     */
    public void showData(){
        barChart.notifyDataHasChange();
        pieChart.notifyDataHasChange();
        onModeGot(barChartMode);
    }

    /**
     * Copies the list so later changes to the caller's list do not affect the charts; nothing is
     * redrawn until showData runs.
     */
    public void setData(List<PracticeTally> practiceTallies, DateRange dateRange){
        practiceSourceList = new ArrayList<>(practiceTallies);

        Constants.DISTANCE_DISPLAY_UNIT defDisplayUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
        for(PracticeTally tallyItem : practiceTallies){
            if(tallyItem.getDistanceType().equalsIgnoreCase("y")) {
                defDisplayUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
                break;
            }
        }
        this.dateRange = dateRange;
        barChart.setDistanceUnit(defDisplayUnit);
    }

    /**
     * getBarChartAdapter also sets the left axis adapter each time it runs, replacing any adapter
     * set here.
     */
    public void setLeftYAsisAdapter(IChartAdapter leftYAsisAdapter){
        barChart.setLeftYAsisAdapter(leftYAsisAdapter);
    }
}
