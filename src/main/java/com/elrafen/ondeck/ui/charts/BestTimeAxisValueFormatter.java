/*
 * Labels each integer axis position with the gap between the swimmer's top time and the time
 * standard at that position. Positions out of range, or whose standard has id 0, get a blank
 * label. setData must run before the chart asks for any label, since both fields start unset.
 */
package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class BestTimeAxisValueFormatter extends DefaultAxisValueFormatter {
    private List<TimeStandardDetail> timeStandardDetails;
    private SwimmerTopTime swimmerTopTime;
    public BestTimeAxisValueFormatter(BarLineChartBase<?> mChart) {
        super(0);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float position is truncated, so 2.9 reads the detail at index 2.
        int index = (int)value;
        if (index >= 0 && index < timeStandardDetails.size()) {
            TimeStandardDetail detail = timeStandardDetails.get(index);
            if (detail.getId() == 0) {
                return "";
            } else {
                // The difference is positive when the top time is larger than the standard, e.g.
                // 6530 - 6400 passes 130 to the formatter.
                return UIHelper.getDeltaTimeMillisecondsStringValue(swimmerTopTime.getTimeInPercentages() - detail.getTime());
            }
        }
        return "";
    }

    public void setData(SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandardDetails) {
        this.timeStandardDetails = timeStandardDetails;
        this.swimmerTopTime = swimmerTopTime;
    }
}
