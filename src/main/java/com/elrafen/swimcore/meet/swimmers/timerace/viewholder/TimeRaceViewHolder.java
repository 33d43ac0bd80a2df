/*
 * Holds the public view references for one timed-race row (heat and lane, recorded and hand times,
 * delta, splits and their icons), so callers look each view up only once.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimeRaceViewHolder {
    public View ltContent;
    public View btnSplit;
    public View icnSplit;
    public TextView txtHeatLane;
    public TextView txtRecordedTime;
    public TextView txtRecordedTimeHanded;
    public TextView txtDelta;
    public LinearLayout ltRaceSplits;
    public View icnDelta;
    public View icnTopArrow;
}
