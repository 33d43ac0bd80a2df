package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Tooltip of the best time cuts chart: the x-axis label of the touched bar (the difference to
 * that standard) and its time.
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;
    private final AxisValueFormatter xAxisValueFormatter;

    public XYMarkerView(Context context, AxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.chart_tooltip_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(String.format("%s\n%s", xAxisValueFormatter.getFormattedValue(e.getX(), null),
                UIHelper.getTimeMillisecondsStringValue((int) e.getY())));
    }
}
