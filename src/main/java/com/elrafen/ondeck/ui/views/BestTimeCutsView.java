/*
 * Shows a swimmer's value against a list of time standards as a combined chart sized to its
 * content: one bar per standard and, when the stored preference allows, a flat line at the
 * swimmer's value. showData pads short lists and passes the list to the axis formatter. setData
 * then sorts the list, sets up the axes and calls createChartData, which keeps the swimmer value
 * and the list in fields. The show/hide label flips the preference, and notifyDataSetChanged
 * rebuilds from those saved fields. Tapping a bar or a line point opens a dialog for standards
 * with a positive id. initChart runs during inflation, so the formatter and marker exist before
 * showData.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.charts.BestTimeAxisValueFormatter;
import com.elrafen.ondeck.ui.charts.BestTimeCombinedChart;
import com.elrafen.ondeck.ui.charts.BestTimeLineValueFormatter;
import com.elrafen.ondeck.ui.charts.XYMarkerView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BestTimeCutsView extends BaseView implements OnChartValueSelectedListener {
	protected BestTimeCombinedChart mChart;
	private ViewGroup ltChartContainer;
	private TextView txtStandardName;
	private TextView txtHideTime;
	/**
	 * This field and the next are saved by createChartData and read by notifyDataSetChanged and by
	 * line-point taps. The list is the caller's own list, after padding and sorting.
	 */
	private SwimmerTopTime swimmerTopTime;
	private List<TimeStandardDetail> timeStandardDetails;
	public BestTimeCutsView(Context context) {
		super(context);
	}
	
	public BestTimeCutsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout directly, so the returned view is
		// this view group, and the lookups below search it.
		View view = inflater.inflate(R.layout.best_time_cuts_view, this);
		
		ltChartContainer = (ViewGroup) view.findViewById(R.id.ltChartContainer);
		txtStandardName=(TextView)view.findViewById(R.id.txtStandardName);
		txtHideTime=(TextView)view.findViewById(R.id.txtHideTime);
		txtHideTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Flips the stored preference and relabels the toggle to the action now available,
				// then rebuilds the chart data. The rebuild does not re-sort or resize the chart,
				// and before showData it does nothing.
				ApplicationDataManager.setDisplayMyTimeInChart(!ApplicationDataManager.isDisplayMyTimeInChart());
				txtHideTime.setText(UIHelper.getResourceString(getContext(), ApplicationDataManager.isDisplayMyTimeInChart() ? R.string.label_hide_my_time : R.string.label_show_my_time));
				notifyDataSetChanged();
			}
		});
		mChart = (BestTimeCombinedChart) view.findViewById(R.id.bestTimeChart);
		
		initChart();
		return view;
	}
	
	@Override
	public void show() {
		// The label names the opposite action: the hide text while the line is displayed, the show
		// text while it is not.
		txtHideTime.setText(UIHelper.getResourceString(getContext(), ApplicationDataManager.isDisplayMyTimeInChart() ? R.string.label_hide_my_time : R.string.label_show_my_time));
	}

	/**
	 * Builds a flat line at the swimmer's value with totalBars + 1 points at x = 0..totalBars.
	 * createChartData passes size + 1, so 4 standards give 6 points at x 0 to 5. Each point
	 * carries its x index as a string, and onValueSelected maps such entries back to list index x
	 * - 1.
	 */
	private LineData generateLineData(SwimmerTopTime swimmerTopTime, int totalBars) {
		LineData d = new LineData();
		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (int index = 0; index <= totalBars; index++) {
			Entry entry = new Entry(index * 1f, swimmerTopTime.getTimeInPercentages());
			entry.setData(String.valueOf(index));
			entries.add(entry);
		}      
		LineDataSet set = new LineDataSet(entries, "");
		set.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
		set.setLineWidth(1.5f);
		set.setCircleColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
		set.setCircleRadius(0.5f);
		set.setFillColor(Color.rgb(240, 238, 70));
		set.setMode(LineDataSet.Mode.LINEAR);
		set.setDrawValues(true);
		set.setValueTextSize(12f);
		set.setValueTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
		
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		d.addDataSet(set);
		set.setValueFormatter(new BestTimeLineValueFormatter(mChart));
		return d;
	}
	
	/**
	 * Changes the passed list itself: padding entries are inserted here and setData sorts it in
	 * place. The same list is then kept for rebuilds and taps. Padding applies only while the list
	 * has at most MINIMUM_BARS entries.
	 */
	public void showData(SwimmerBestTime bestTimeEvent, SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandardDetails, String standardName){
		txtStandardName.setText(standardName);
		// Static flag shared by every chart instance, set from the count of selected standards.
		BestTimeCombinedChart.SINGLE_STANDARD = TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1;
		if(timeStandardDetails.size() <= BestTimeCombinedChart.MINIMUM_BARS){
			// On an empty list these starting values survive, so the padding times become
			// Integer.MIN_VALUE + 1 and Integer.MAX_VALUE - 1, with no overflow.
			int maximumTime = Integer.MIN_VALUE;
			int minimumTime = Integer.MAX_VALUE;
			for(int index = 0; index < timeStandardDetails.size(); index++){
				if(maximumTime < timeStandardDetails.get(index).getTime()){
					maximumTime = timeStandardDetails.get(index).getTime();
				}
				
				if(minimumTime > timeStandardDetails.get(index).getTime()){
					minimumTime = timeStandardDetails.get(index).getTime();
				}
			}
			
			// A list shorter than MINIMUM_BARS gets a blank standard one above its largest time at
			// the front. Every padded list also gets one below its smallest time at the end, so
			// times 60 and 70 with MINIMUM_BARS above 2 become 71, 60, 70, 59. Padding entries
			// have an empty name and designator and no id set here.
			if(timeStandardDetails.size() < BestTimeCombinedChart.MINIMUM_BARS){
				TimeStandardDetail topTimeStandardDetail = new TimeStandardDetail();
				topTimeStandardDetail.setTime(maximumTime + 1);
				topTimeStandardDetail.setDesignator("");
				topTimeStandardDetail.setStandardName("");
				timeStandardDetails.add(0, topTimeStandardDetail);
			}
			
			TimeStandardDetail topTimeStandardDetail = new TimeStandardDetail();
			topTimeStandardDetail.setTime(minimumTime - 1);
			topTimeStandardDetail.setDesignator("");
			topTimeStandardDetail.setStandardName("");
			timeStandardDetails.add(topTimeStandardDetail);
		}
		
		mChart.getXAxis().setLabelCount(timeStandardDetails.size());
		
		
		// Only the formatter installed by initChart receives the list; any other formatter is left
		// alone.
		AxisValueFormatter axisValueFormatter = mChart.getXAxis().getValueFormatter();
		if(axisValueFormatter instanceof BestTimeAxisValueFormatter){
			((BestTimeAxisValueFormatter)axisValueFormatter).setData(swimmerTopTime, timeStandardDetails);
		}
		setData(bestTimeEvent, swimmerTopTime, timeStandardDetails);
		mChart.animateY(1000);
	}
	
	/**
	 * Bars are added in two passes: first each standard whose time is greater than the swimmer's
	 * value, then those at or below it. Each bar sits at x = list index + 1.1 and carries its
	 * standard as entry data. With value 65 and times 59, 70, 71, the order is 70 (x 2.1), 71 (x
	 * 3.1), then 59 (x 1.1).
	 */
	private CombinedData createChartData(SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandardDetails) {
		this.swimmerTopTime = swimmerTopTime;
		this.timeStandardDetails = timeStandardDetails;
		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

		for(int index = 0; index < timeStandardDetails.size(); index++){
			if(swimmerTopTime.getTimeInPercentages() < timeStandardDetails.get(index).getTime()) {
				BarEntry barEntry = new BarEntry(index + 1.1f , timeStandardDetails.get(index).getTime(), timeStandardDetails.get(index));
				entries.add(barEntry);
			}
		}
		
		for(int index = 0; index < timeStandardDetails.size(); index++){
			if(swimmerTopTime.getTimeInPercentages() >= timeStandardDetails.get(index).getTime()) {
				BarEntry barEntry = new BarEntry(index + 1.1f , timeStandardDetails.get(index).getTime(), timeStandardDetails.get(index));
				entries.add(barEntry);
			}
		}
		
		BarDataSet set1 = new BarDataSet(entries, "");
		// Colors are filled by list position: red where the swimmer's value is at or above the
		// standard's time, green otherwise.
		int[] colors = new int[timeStandardDetails.size()];
		for(int index = 0; index < timeStandardDetails.size(); index++) {
			if(swimmerTopTime.getTimeInPercentages() >= timeStandardDetails.get(index).getTime()){
				colors[index] = UIHelper.getResourceColor(getContext(), R.color.bar_chart_red);
			}else{
				colors[index] = UIHelper.getResourceColor(getContext(), R.color.bar_chart_green);
			}
		}
		set1.setColors(colors);
		ArrayList<IBarDataSet> barDataSet = new ArrayList<IBarDataSet>();
		barDataSet.add(set1);
		CombinedData combinedData = new CombinedData();
		// The line is added only while the preference is on; the bars are always added.
		if(ApplicationDataManager.isDisplayMyTimeInChart()){
			combinedData.setData(generateLineData(swimmerTopTime, timeStandardDetails.size() + 1));
		}
		BarData barData = new BarData(barDataSet);
		barData.setValueTextSize(10f);
		barData.setValueTypeface(UIHelper.defaultAppBoldFont);
		// Bars are one x unit apart, so a width of 0.8 leaves a gap between neighbours.
		barData.setBarWidth(0.8f);
		combinedData.setData(barData);
		return combinedData;
	}

	private void setData(SwimmerBestTime bestTimeEvent, SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandardDetails) {
		// Sorting happens before anything indexes the list, so bar positions, colors and tap
		// lookups all follow the sorted order.
		TimeStandardDataManager.sortTimeStandardsByTime(timeStandardDetails, true);
		mChart.getXAxis().setAxisLineColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
		mChart.getXAxis().setAxisLineWidth(2f);
		mChart.getXAxis().setAxisMinValue(0f);
		// The x range 0 to size + 0.5 leaves room for the last bar at x = size + 0.1.
		mChart.getXAxis().setAxisMaxValue(0f+timeStandardDetails.size()+0.5f);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(5f);
		leftAxis.setAxisMinValue(0f);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		rightAxis.setSpaceTop(5f);
		rightAxis.setAxisMaxValue(1f);

		CombinedData data = createChartData(swimmerTopTime, timeStandardDetails);
		mChart.setTotalLabelCount(timeStandardDetails.size());
		mChart.setData(data);
		// Static bar width shared by every chart, 75 dp in pixels, while each standard gets 80 dp
		// of layout width.
		BestTimeCombinedChart.BAR_WIDTH = UIHelper.dpToPixel( 75 );
		// Width is 80 dp per standard, but never narrower than the screen. For example, 3
		// standards need 240 dp, so a wider screen's width is used instead.
		int totalChartWidth = (int) (UIHelper.dpToPixel(80) * timeStandardDetails.size());
		// The cast requires the chart's parent to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChart.getLayoutParams();
		if(totalChartWidth < UIHelper.getScreenWidth(getContext())){
			layoutParams.width = UIHelper.getScreenWidth(getContext());
		}else{
			layoutParams.width = totalChartWidth;
		}
		mChart.setLayoutParams(layoutParams);
	}
	
	/**
	 * Reuses the list and top time saved by the last createChartData; before showData there is
	 * nothing to rebuild.
	 */
	private void notifyDataSetChanged() {
		if(swimmerTopTime == null || timeStandardDetails == null){
			return;
		}
		// Reuses the list as setData last sorted it. Axes, label count and width are not touched
		// here.
		CombinedData combinedData = createChartData(swimmerTopTime, timeStandardDetails);      
		mChart.setData(combinedData);
		mChart.invalidate();
	}
	
	/**
	 * Taps are routed to this view, and zoom and scaling are turned off. The x axis steps by whole
	 * units. One BestTimeAxisValueFormatter instance serves both the axis labels and the marker
	 * view, so showData feeds both through the axis.
	 */
	private void initChart() {
		mChart.setOnChartValueSelectedListener(this);        
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(true);
		mChart.setDescription("");
		mChart.setMaxVisibleValueCount(60);
		mChart.setPinchZoom(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);
		
		BestTimeAxisValueFormatter axisValueFormatter = new BestTimeAxisValueFormatter(mChart);
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(UIHelper.defaultAppBoldFont);
		xAxis.setDrawGridLines(false);
		xAxis.setGranularity(1f);
		xAxis.setValueFormatter(axisValueFormatter);
		XYMarkerView xyMarkerView = new XYMarkerView(getContext(), axisValueFormatter);
		
		xyMarkerView.setChartView(mChart);
		mChart.setMarkerView(xyMarkerView);
		// Both value axes are hidden, although setData still sets their ranges.
		mChart.getAxisLeft().setEnabled(false);
		mChart.getAxisRight().setEnabled(false);
	}
	
	/**
	 * Builds name, two spaces, then designator, and colors from name length + 1 to the end in red.
	 * That span covers the second space and the designator: name "AB" and designator "X" give "AB
	 * X" with indices 3 to 4 colored.
	 */
	private void displayPopupTimeStandard(TimeStandardDetail timeStandardDetail){
		String messageContent = timeStandardDetail.getStandardName()+"  "+timeStandardDetail.getDesignator();
		SpannableString message=new SpannableString(messageContent);
		int designatorIndex=timeStandardDetail.getStandardName().length();
		int color=UIHelper.getResourceColor(getContext(), R.color.bar_chart_red);
		message.setSpan(new ForegroundColorSpan(color), designatorIndex+1, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		DialogHelper.displayInfoDialog(getActivity(), "Time Standard", message);
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
        if(e.getData() == null){
            return;
        }

		if(e.getData() instanceof TimeStandardDetail){
			TimeStandardDetail timeStandardDetail = (TimeStandardDetail)e.getData();
			if(timeStandardDetail.getId() > 0){
				displayPopupTimeStandard(timeStandardDetail);
			}
		}else{
			int index = (int)e.getX() - 1;
			if(index < 0 || timeStandardDetails.size() <= index){
				return;
			}
			
			if(timeStandardDetails.get(index).getId() > 0){
				displayPopupTimeStandard(timeStandardDetails.get((int)e.getX() - 1));
			}
		}
	}

	@Override
	public void onNothingSelected() {
	}
}
