/*
 * Builds a panel from an inflated layout with a MsPieChart, a legend area, a percent switch and a
 * button that opens a breakdown popover. notifyDataHasChange refreshes the chart first and then
 * reads the chart's adapter, so the legend and the no-data panel follow the adapter just fetched
 * from the render. The legend lists the adapter's keys sorted by total, and each row takes its
 * colour from the matching chart slice. Row text comes from the optional listener and falls back
 * to computed totals. Toggling the switch tells the listener and redraws the legend as percent or
 * raw values.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieDataSet;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.SortUtil;
import com.vn.daltenor.widget.LinearLayout;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyPieChart extends LinearLayout {

    PieChartLegendListView legendListView;
    protected MsPieChart pieChart;
    private MsPopoverView popoverView;
    private ViewGroup legendGroup;
    private View distanceBtn;
    private ViewGroup noDataPanel;
    private ViewGroup chartContainer;
    private SwitchCompat percentSwitch;
    private IMyPieChartListener listener;
    /**
     * Read when the legend's adapter is set; when false, keys whose values sum to zero or less are
     * left out of the legend.
     */
    private boolean isShowAllLabels = true;
    /**
     * Takes effect only on the next notifyDataHasChange, which sets the button's visibility.
     */
    private boolean hasDistanceBtn = true;

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPieChart(Context context) {
        super(context);
        init();
    }

    public void setEnableDistanceButton(boolean isEnable) {
        hasDistanceBtn =  isEnable;
    }

    public void notifyDataHasChange() {
        distanceBtn.setVisibility(hasDistanceBtn ? View.VISIBLE : View.GONE);
        pieChart.notifyDataHasChange();
        IChartAdapter adapter = pieChart.getAdapter();
        // A max value of zero or below counts as no data, so the chart and legend are hidden and
        // the no-data panel is shown instead.
        boolean isNoData = adapter == null || adapter.getMaxValue() <= 0;
        noDataPanel.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        chartContainer.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        if (!isNoData) {
            // The legend is rebuilt only when there is data, so with no data it keeps its old
            // items while hidden.
            legendListView.setAdapter(adapter);
        }
    }

    public void setListener(IMyPieChartListener listener) {
        this.listener = listener;
    }

    public void setRender(MsPieChart.IPieChartRender pieChartRender) {
        pieChart.setChartRender(pieChartRender);
    }

    public void setShowAllLabels(boolean showAllLabels) {
        isShowAllLabels = showAllLabels;
    }

    public void setShowAsPercent(boolean showAsPercent) {
        if (percentSwitch == null) {
            return;
        }
        percentSwitch.setChecked(showAsPercent);
    }

    public boolean isShowAsPercent() {
        return percentSwitch.isChecked();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pie_chart_view, null);
        //init pie chart
        pieChart = view.findViewById(R.id.pieChart);
        // Slice labels are not drawn on the chart; the legend shows them instead.
        pieChart.setDrawEntryLabels(false);

        //init pie chart legend
        legendGroup = view.findViewById(R.id.pieChartLegend);

        distanceBtn = view.findViewById(R.id.distanceBtn);
        chartContainer = view.findViewById(R.id.chart_container);
        noDataPanel = view.findViewById(R.id.no_chart_available);
        percentSwitch = view.findViewById(R.id.percentSwitch);

        legendListView = new PieChartLegendListView(getContext());
        legendGroup.addView(legendListView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        percentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onPercentCheckChange(isChecked);
                }
                // The legend keeps its own percent flag and redraws its rows with it, so the
                // switch changes the legend text but not the chart.
                if(legendListView != null){
                    legendListView.setShowAsPercent(isChecked);
                }
            }
        });

        distanceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open popover is closed and the field cleared first, so showDistancePopup
                // always builds a new one.
                dismissPopup();
                showDistancePopup();
            }

            private void dismissPopup() {
                if (popoverView != null && popoverView.isOpening()) {
                    popoverView.dismissToolTips();
                }
                popoverView = null;
            }
        });

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showDistancePopup() {
        if (pieChart == null || pieChart.getAdapter() == null) {
            return;
        }

        // This legend overrides isListLayout to true, so it uses list mode, measures normally and
        // passes each=true to the listener. Its constructor also turns off automatic columns,
        // because the overridden method is already dispatched there.
        PieChartLegendListView legendView = new PieChartLegendListView(getContext()) {
            @Override
            public boolean isListLayout() {
                return true;
            }
        };

        legendView.setAdapter(pieChart.getAdapter());
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.distance_breakdown_view, null);
        ViewGroup breadownGroup = view.findViewById(R.id.attendance_distance_group);
        breadownGroup.addView(legendView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The check only guards against reuse; after the click handler's dismiss the field is
        // always null here.
        if (popoverView == null) {
            popoverView = MsPopoverView.showPopup(distanceBtn, view, null, 0, 1f);
        }
    }

    /**
     * Scans the first data set for the first entry whose label equals the key and returns the
     * colour at that entry's index. It returns 0 when there is no data or no match, and the legend
     * holder then leaves its icon untinted. A key with several slices gets the colour of its first
     * slice.
     */
    protected int getLegendColorFromChart(String label) {
        if (pieChart.getData() != null && pieChart.getData().getDataSetCount() >= 1) {
            PieDataSet dataSet = (PieDataSet) pieChart.getData().getDataSetByIndex(0);
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                if (pieChart.getData().getDataSetByIndex(0).getEntryForIndex(j).getLabel().equals(label)) {

                    return dataSet.getColor(j);
                }

            }
        }
        return 0;
    }

    /**
     * The listener may replace the legend label; a null result or no listener keeps the raw key.
     */
    protected String validateLegendLabel(String key, boolean isSecondLegend) {
        String labelValue = listener == null ? null : listener.onValidateLegendLabel(pieChart.getAdapter(), key, isSecondLegend);
        return labelValue == null ? key : labelValue;
    }

    /**
     * Returns "" when there is no adapter. A non-null listener result is used as is; otherwise the
     * key's values are summed from either its percent list or its raw data.
     */
    protected String validateLegendValue(String key, boolean showAsPercent, boolean each) {
        if (pieChart == null || pieChart.getAdapter() == null) {
            return "";
        }
        IChartAdapter adapter = pieChart.getAdapter();
        String value = listener == null ? null : listener.onValidateLegendValue(adapter, key, showAsPercent, each);
        if (value != null) {
            return value;
        }

        List<Float> floatList =  showAsPercent ? adapter.diffPercentByTotal(key) : adapter.getDataByKey(key);
        float totalValue = 0;
        for (Float fValue : floatList) {
            totalValue += fValue;
        }
        // Percent sums are rounded and followed by " %": values 12.4 and 20.3 sum to 32.7 and show
        // "33 %". Raw sums show the float as it is, for example "32.7".
        return showAsPercent ? String.format("%s %s", String.valueOf(Math.round(totalValue)), "%") : String.valueOf(totalValue);
    }

    /**
     * Return null from either validate method to keep the default label or value.
     */
    public interface IMyPieChartListener {
        String onValidateLegendLabel(IChartAdapter adapter, String key, boolean each);
        String onValidateLegendValue(IChartAdapter adapter, String key, boolean showAsPercent, boolean each);
        void onPercentCheckChange(boolean showAsPercent);
    }

    /**
     * Legend of adapter keys. By default it shows a grid of up to two columns with its height
     * fixed to the legend area; subclasses that return true from isListLayout show a vertical
     * list.
     */
    protected class PieChartLegendListView extends ModernListView<String> {
        IChartAdapter<String> adapter;
        boolean showAsPercent = false;
        public PieChartLegendListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PieChartLegendListView(Context context) {
            super(context);
            // Only this constructor sets the column mode, so the popover legend, built through it,
            // gets automatic columns off.
            setAutoCalculateColumns(!isListLayout());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid is forced to the exact height of the legend area; the list measures by its
            // content.
            if (isListLayout()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                //Fit all item in height
                int newHeightSpec = MeasureSpec.makeMeasureSpec(legendGroup.getHeight(), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, newHeightSpec);
            }
        }

        @Override
        protected int getMinColumnWidth() {
            // With at most two expected columns, a minimum of half the width lets two columns fit
            // side by side.
            return getMeasuredWidth() / 2;
        }

        @Override
        protected boolean supportGridMode() {
            return !isListLayout();
        }

        public void setShowAsPercent(boolean showAsPercent) {
            this.showAsPercent = showAsPercent;
            refreshView();
        }

        /**
         * The adapter is assumed non-null. Keys are filtered by total, sorted and handed to the
         * list, and the display mode follows isListLayout.
         */
        public void setAdapter(final IChartAdapter<String> adapter) {
            this.adapter = adapter;

            List<String> keyList = new ArrayList<>();

            for (String key : adapter.getKeys()) {
                float totalValue = 0;
                for (Float value : adapter.getDataByKey(key)) {
                    totalValue += value;
                }
                if (!isShowAllLabels && totalValue <= 0) {
                    continue;
                }
                keyList.add(key);
            }
            // Sort keys by their total value, largest first
            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    float total1 = 0;
                    if (adapter != null && adapter.getDataByKey(lhs) != null) {
                        total1 = ChartAdapter.getTotalValue(adapter.getDataByKey(lhs));
                    }

                    float totalRhs = 0;
                    if (adapter != null && adapter.getDataByKey(rhs) != null) {
                        totalRhs = ChartAdapter.getTotalValue(adapter.getDataByKey(rhs));
                    }


                    // The arguments are reversed to sort from the largest total down: totals A=5
                    // and B=12 give the order B, A.
                    return SortUtil.compareNumber(totalRhs, total1);
                }
            });
            setItems(keyList);
            showMode(isListLayout() ? ListView.DisplayMode.List : ListView.DisplayMode.Grid);
        }

        @Override
        protected void onSetItems() {
            super.onSetItems();
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, String item) {
            int colorOfChart = getLegendColorFromChart(item);
            // The list-layout flag is passed as the listener's isSecondLegend or each argument, so
            // the listener can format popover rows differently from the panel legend.
            String label = validateLegendLabel(item, isListLayout());
            String value = validateLegendValue(item, showAsPercent, isListLayout());
            ((PieLegendHolder) viewHolder).init(label, value, colorOfChart);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int position, String item) {
            setupListItem(viewHolder, position, item);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return getListItemHolder(viewType);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new PieLegendHolder(LayoutInflater.from(getContext()).inflate(R.layout.pie_legend_item, null, false));
        }

        public boolean isListLayout() {
            return false;
        }

        @Override
        protected boolean isVerticalList() {
            return true;
        }

        @Override
        protected int maxExpectedColumns() {
            return 2;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        class PieLegendHolder extends RecyclerView.ViewHolder {
            private TextView value;
            private TextView label;
            private ImageView typeImg;

            public PieLegendHolder(View itemView) {
                super(itemView);
                value = itemView.findViewById(R.id.value);
                label = itemView.findViewById(R.id.label);
                typeImg = itemView.findViewById(R.id.typeImg);

            }

            public void init(String label, String value, int colorRes) {
                this.value.setText(value);
                this.label.setText(label.toUpperCase());
                // Colour 0 means the key was not found in the chart, so the icon keeps its default
                // look.
                if (colorRes != 0) {
                    typeImg.setColorFilter(colorRes);
                }
            }
        }
    }
}
