/*
 * Shows one breakdown of an IntensityReport as a pie chart, with the mode choosing stroke mix,
 * energy, race pace or set types. setReport stores the report and requests a redraw; the inner
 * renderer then builds an adapter from the mode's map and also hands it to the legend list. Legend
 * labels are prefixed with option names from the locally stored select options, and legend values
 * are computed from the chart's adapter. The renderer reads the report without a null check, so a
 * report must be set before it runs.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;
import java.util.Map;

public class SwimmerIntensityPieChart extends MyPieChart {

    private IntensityPieChartMode mode= IntensityPieChartMode.STROKE_MIX;
    private IntensityReport report;
    public SwimmerIntensityPieChart(Context context) {
        super(context);
    }

    public SwimmerIntensityPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(IntensityPieChartMode mode) {
        this.mode = mode;
    }

    @Override
    protected void init() {
        super.init();
        // The render is installed during init, before any report is set.
        setRender(new MyPieChartRender());
        setShowAllLabels(false);
    }

    @Override
    protected String validateLegendLabel(String label, boolean isSecondLengend) {
        if(isSecondLengend && (mode.equals(IntensityPieChartMode.STROKE_MIX) || mode.equals(IntensityPieChartMode.SET_TYPE))){
            List<BaseOption> options = mode.getOptions();
            for(BaseOption option : options){
                if(option.getCode().equals(label)){
                    return option.getName() + " | "+label;
                }
            }
        }
        return super.validateLegendLabel(label, isSecondLengend);
    }

    @Override
    protected String validateLegendValue(String value, boolean isShowAsPercent, boolean isSecondLengend){
        if(pieChart != null && pieChart.getAdapter() != null) {
            IChartAdapter adapter = pieChart.getAdapter();
            // The value string is used as the data key. In percent mode the matched values are
            // summed and rounded, e.g. 33.4 gives "33 %". Otherwise the raw sum is formatted as a
            // distance with a fixed "Y" suffix, whatever the distance unit.
            List<Float> rawValues = isShowAsPercent ? adapter.diffPercentByTotal(value) : adapter.getDataByKey(value);
            float raw = 0;
            for(float f : rawValues){
                raw += f;
            }
            return isShowAsPercent ? String.format("%s %s", String.valueOf(Math.round(raw)), "%") : String.format("%s %s", UIHelper.getTotalDistanceString(raw), "Y");
        }
        return "";
    }

    public void setReport(IntensityReport report) {
        // There is no null check, so a null report reaches the render on the next draw.
        this.report = report;
        notifyDataHasChange();
    }

    private class MyPieChartRender implements MsPieChart.IPieChartRender {
        @Override
        public IChartAdapter getChartAdapter() {
            // Two adapters are built from the same builder: one goes to the legend list and one is
            // returned to the chart. When the mode's map is null, an empty adapter is returned and
            // the legend list is left unchanged.
            ChartAdapter.Builder builder = new ChartAdapter.Builder();
            Map<String, Integer> data = null;
            switch (mode){
                case STROKE_MIX:
                    data = report.getStrokeMix();
                    break;
                case ENERGY:
                    data = report.getEnergy();
                    break;
                case RACE_PACE:
                    data = report.getRacePace();
                    break;
                case SET_TYPE:
                    data = report.getSetTypes();
                    break;
            }
            if(null != data) {
                //set data
                for (String key : data.keySet()) {
                    builder.setData(key, data.get(key));
                }
                //set legend
                legendListView.setAdapter(builder.build());
            }
            return builder.build();
        }

        @Override
        public String getChartCenterLabel() {
            // The race-pace sum is taken as a share of total distance. For example, 150 out of
            // 6000 is 2.5, which rounds to 3 and shows "3%"; a result of 1 or less shows "< 1%".
            if(IntensityPieChartMode.RACE_PACE.equals(mode)){
                float total = report.getTotalDistance();
                int percent = Math.round(pieChart.getAdapter().getTotalDataValue() / total * 100);
                return String.format(" %s of distance used RACE PACE", percent > 1 ? percent + "%" : "< 1%");
            }else {
                return mode == null ? "" : mode.toString();
            }
        }

        @Override
        public float getHoleRadius() {
            return 0;
        }

        @Override
        public boolean isDrawChartValue() {
            return false;
        }

        @Override
        public int[] getCustomDataColor() {
            // The list holds 15 colours, with green_light both first and last.
            return new int[]{
                    UIHelper.getResourceColor(R.color.cyan),
                    UIHelper.getResourceColor(R.color.dark_blue),
                    UIHelper.getResourceColor(R.color.parent_results_blue),
                    UIHelper.getResourceColor(R.color.blue_ocean_light),
                    UIHelper.getResourceColor(R.color.green_light),
                    UIHelper.getResourceColor(R.color.att_quarter_color),
                    UIHelper.getResourceColor(R.color.att_haft_color),
                    UIHelper.getResourceColor(R.color.att_quarter_haft_color),
                    UIHelper.getResourceColor(R.color.yellow),
                    UIHelper.getResourceColor(R.color.dark_red),
                    UIHelper.getResourceColor(R.color.red_brown),
                    UIHelper.getResourceColor(R.color.light_red),
                    UIHelper.getResourceColor(R.color.primary_green),
                    UIHelper.getResourceColor(R.color.dark_green),
                    UIHelper.getResourceColor(R.color.green_light)
            };
        }
    }


    /**
     * toString supplies the centre title for every mode except RACE_PACE, whose centre text is
     * computed in getChartCenterLabel.
     */
    public enum  IntensityPieChartMode {
        STROKE_MIX,
        ENERGY,
        RACE_PACE,
        SET_TYPE;
        List<BaseOption> options;
        @Override
        public String toString() {
            switch (this){
                case STROKE_MIX:
                    return "STROKE MIX";
                case ENERGY:
                    return "EGY LEVELS";
                case RACE_PACE:
                    return "< 1% of distance used RACE PACE";
                case SET_TYPE:
                    return "SET TYPES";
            }
            return super.toString();
        }

        /**
         * The options are fetched from LocalDataManager on every call, and legend labels only use
         * them for STROKE_MIX and SET_TYPE.
         */
        public List<BaseOption> getOptions() {
            MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
            switch (this){
                case STROKE_MIX:
                    return selectOptions.getStrokes();
                case ENERGY:
                    return selectOptions.getEnergies();
                case RACE_PACE:
                    return selectOptions.getRacePaces();
                case SET_TYPE:
                    return selectOptions.getSetTypes();
            }
            return null;
        }
    }
}
