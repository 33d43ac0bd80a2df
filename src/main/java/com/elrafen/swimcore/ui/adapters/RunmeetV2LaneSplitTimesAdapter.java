/*
 * Lists a lane's per-lap splits in a RecyclerView. Each row shows the lap number or the distance
 * covered, the split, the running total, and the gap to the entry's recorded lap time.
 * bindSplitTimes fills the list with totalSplitTimes empty splits. setSplitTime and undoSplitTime
 * then record or clear splits one at a time, and each recomputes indicatorIndex, the first row
 * without a positive time. onBindViewHolder uses that index to highlight the current lap and to
 * hide values past it until the race is marked completed. The list must be set by bindSplitTimes
 * or setSplitTimes before drawing, because getItemCount reads it directly.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

public class RunmeetV2LaneSplitTimesAdapter extends RecyclerView.Adapter<RunmeetV2LaneSplitTimesAdapter.ViewHolder> {
    private Context currentContext;
    /**
     * Index of the first split without a positive time, or the list size when every split is
     * filled; for times [3000, 3100, 0, 0] it is 2.
     */
    private int indicatorIndex;
    private boolean isExtended;
    protected RMEventAssignment assignment;

    private int totalSplitTimes;
    private int eventDistance;
    private boolean isRaceCompleted;
    private boolean isRunningDisplayMode;
    private int splitDistance;
    private List<SplitTime> splitTimes;

    public RunmeetV2LaneSplitTimesAdapter(Context context) {
        currentContext = context;
        this.isExtended = true;
    }

    /**
     * eventDistance is looked up from meet data only when an assignment is given. Otherwise it
     * stays 0, and onBindViewHolder then clamps any positive split distance to 0.
     */
    public RunmeetV2LaneSplitTimesAdapter(Context context, boolean isExtended, RMEventAssignment assignment, int totalSplitTimes) {
        this.assignment = assignment;
        this.totalSplitTimes = totalSplitTimes;
        this.currentContext = context;
        this.isExtended = isExtended;

        if (assignment != null) {
            eventDistance = MeetDataManager.getEventMeetEventByEventNumber(assignment.getMeetId(), assignment.getEventNumber()).getDistance();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isExtended? R.layout.runmeet_v2_lane_split_time_item : R.layout.runmeet_v2_lane_split_time_less_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SplitTime splitTime;
        // Rows beyond the list fall back to an empty split.
        if (position < splitTimes.size()) {
            splitTime = splitTimes.get(position);
        } else {
            splitTime = new SplitTime();
        }

        int time = 0;
        holder.ltInfo.setBackgroundColor((UIHelper.getResourceColor(currentContext, R.color.primary_white)));

        // The distance is the lap number times splitDistance, capped at the event length: with
        // splitDistance 50 and eventDistance 100, row 2 gives 150, so 100 is used. It is shown
        // only in running display mode with expected splits; otherwise the row shows its 1-based
        // lap number.
        int startingDistance = position + 1;
        int distance = startingDistance * this.splitDistance <= eventDistance
                ? startingDistance * this.splitDistance
                : eventDistance;

        String strDistance = isRunningDisplayMode && totalSplitTimes > 0 ? String.valueOf(distance) : String.valueOf(startingDistance);

        holder.txtDistance.setText(strDistance);

        // The running total sums splits 0 through position, so row 1 with splits 3000 and 3100
        // shows 6100.
        for (int i = 0; i <= position; i++) {
            if (i < splitTimes.size())
                time += splitTimes.get(i).toPercentages();
        }

        String strSplitTime = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(splitTime.toPercentages()));
        holder.txtSplit.setText(strSplitTime);

        String strTime = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(time));
        holder.txtTime.setText(strTime);

        boolean ranking = false;
        // Deltas are computed only when the entry has lap times, their count equals
        // totalSplitTimes, and the entry time is positive. In every other case the row shows a
        // gray "---".
        if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() > 0
                && assignment.getAssignment().getEntryLapTimes().size() == totalSplitTimes) {
            if (assignment.getEntryTimeValue() <= 0) {
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            } else {
                // Entry lap time minus this split. An entry of 3200 against a split of 3000 gives
                // 200 and a green down arrow. A slower split gives a negative delta and a red up
                // arrow, and equal times show "---".
                int delta = assignment.getAssignment().getEntryLapTimeAtIndex(position) - splitTime.toPercentages();

                if (delta > 0) {
                    ranking = true;
                    String textDelta = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                    holder.txtDelta.setText(textDelta);
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));

                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                } else if (delta < 0) {
                    ranking = true;
                    String textDelta = UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta)));
                    holder.txtDelta.setText(textDelta);
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));

                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                } else {
                    holder.txtDelta.setText("---");
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                }
            }
        } else {
            holder.txtDelta.setText("---");
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
        }

        // Values appear only when the split is positive and the row is before the current lap, or
        // no splits are expected, or the race is completed. INVISIBLE rather than GONE keeps every
        // row the same size.
        boolean lessThanIndicatorIdx = totalSplitTimes <= 0 || position < indicatorIndex;

        holder.txtSplit.setVisibility(splitTime.toPercentages() > 0 && (lessThanIndicatorIdx || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.txtTime.setVisibility(splitTime.toPercentages() > 0 && (lessThanIndicatorIdx || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.icnDelta.setVisibility(ranking && splitTime.toPercentages() > 0 && (lessThanIndicatorIdx || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);

        // In the compact layout the delta text's visibility is left as the layout sets it.
        if (isExtended) {
            holder.txtDelta.setVisibility(splitTime.toPercentages() > 0 && (lessThanIndicatorIdx || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        }

        // The current-lap row is highlighted in red and the lap color until the race completes;
        // every other row is reset to the plain colors.
        if (position == indicatorIndex && !isRaceCompleted) {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
            holder.ltInfo.setBackgroundColor((UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap)));
        } else {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            holder.ltInfo.setBackgroundColor((UIHelper.getResourceColor(currentContext, R.color.primary_white)));
        }
    }

    @Override
    public int getItemCount() {
        return splitTimes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear(){
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        TextView txtTime;
        TextView txtIndex;
        TextView txtDelta;
        TextView txtDistance;
        TextView txtSplit;

        View ltInfo;
        View icnDelta;

        public ViewHolder(View view) {
            super(view);
            rootView = view;

            txtTime = rootView.findViewById(R.id.txtTime);
            txtIndex = rootView.findViewById(R.id.txtIndex);
            ltInfo = rootView.findViewById(R.id.ltInfo);
            txtDelta = rootView.findViewById(R.id.txtDelta);
            txtDistance = rootView.findViewById(R.id.txtDistance);
            txtSplit = rootView.findViewById(R.id.txtSplit);
            txtDelta = rootView.findViewById(R.id.txtDelta);
            icnDelta = rootView.findViewById(R.id.icnDelta);
        }
    }

    private void setIndicatorIndex() {
        indicatorIndex = splitTimes.size();

        for (int i = 0; i < splitTimes.size(); i++) {
            if (splitTimes.get(i).toPercentages() <= 0) {
                indicatorIndex = i;
                break;
            }
        }
    }

    /**
     * Resets the list to totalSplitTimes empty splits, so indicatorIndex becomes 0. When
     * totalSplitTimes is zero or negative the list is empty.
     */
    public void bindSplitTimes() {
        splitTimes = new ArrayList<>();

        if (totalSplitTimes > 0) {
            for (int i = 0; i < totalSplitTimes; i++) {
                splitTimes.add(new SplitTime());
            }
        }

        setIndicatorIndex();

        notifyDataSetChanged();
    }

    /**
     * Sum of every split's toPercentages value, with empty splits adding nothing.
     */
    public int getFinalTime() {
        int time = 0;

        for (int i = 0; i < splitTimes.size(); i++) {
            time += splitTimes.get(i).toPercentages();
        }

        return time;
    }

    /**
     * This setter and the next two do not refresh the rows; callers must notify the adapter
     * afterwards.
     */
    public void setRaceCompleted(boolean raceCompleted) {
        this.isRaceCompleted = raceCompleted;
    }

    public void setRunningDisplayMode(boolean runningDisplayMode) {
        isRunningDisplayMode = runningDisplayMode;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }

    /**
     * Returns the live list, so any change the caller makes alters what the rows show.
     */
    public List<SplitTime> getSplitTimes() {
        return splitTimes;
    }

    /**
     * A position at or past the end appends at the end rather than at that position: with four
     * splits, position 6 is stored at index 4.
     */
    public void setSplitTime(int position, SplitTime splitTime) {
        if (position >= splitTimes.size()) {
            splitTimes.add(splitTime);
        } else {
            splitTimes.set(position, splitTime);
        }

        setIndicatorIndex();
    }

    /**
     * Clears the last recorded split, or removes the last split when the list has grown past
     * totalSplitTimes, and moves the indicator back accordingly; with no splits it does nothing.
     */
    public void undoSplitTime() {
        // The index is recomputed first because setSplitTimes may have replaced the list without
        // updating it. For [3000, 3100, 0, 0] the indicator is 2, so split 1 is cleared and the
        // indicator moves to 1.
        setIndicatorIndex();

        if (splitTimes.size() > totalSplitTimes) {
            splitTimes.remove(splitTimes.size() - 1);
        } else if (indicatorIndex > 0) {
            splitTimes.set(indicatorIndex - 1, new SplitTime());
        }

        setIndicatorIndex();
    }

    /**
     * Stores the list as given, without recomputing indicatorIndex or notifying. The next
     * setSplitTime or undoSplitTime brings the index up to date.
     */
    public void setSplitTimes(List<SplitTime> splitTimes) {
        this.splitTimes = splitTimes;
    }
}
