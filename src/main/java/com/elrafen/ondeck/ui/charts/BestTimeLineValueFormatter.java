package com.elrafen.ondeck.ui.charts;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Value text of the swimmer's time line in the best time cuts chart. Every point of the line has
 * the same time, so it is written once, at the first point.
 */
public class BestTimeLineValueFormatter implements ValueFormatter {

    public BestTimeLineValueFormatter(BestTimeCombinedChart chart) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Only the point at x 0 or less gets text, and a null entry gets none, so the time shows
        // once instead of at every point.
        if (entry == null || entry.getX() > 0) {
            return "";
        }
        // The value is taken as whole milliseconds; any fraction is dropped.
        return UIHelper.getTimeMillisecondsStringValue((int) value);
    }
}
