/*
 * Shows one lane's split times in a RecyclerView, one row per split, with the split, the running
 * total and a comparison with the entry's lap time. bindSplitTimes fills splitTimes with
 * totalSplitTimes blank SplitTime objects; it or setSplitTimes must run before the adapter is
 * bound, since getItemCount reads the list directly. setSplitTime and undoSplitTime edit the list
 * and recompute indicatorIndex, the first split with no positive time, which onBindViewHolder
 * highlights as the current lap. Neither of them notifies, so callers refresh through clear,
 * restore or notifyDataSetChanged. setRaceCompleted, setRunningDisplayMode and setSplitDistance
 * change how rows are labelled and which values show.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RunmeetV2LaneSplitTimesAdapter extends RecyclerView.Adapter<RunmeetV2LaneSplitTimesAdapter.ViewHolder> {

    private Context currentContext;
    /**
     * Chooses the wider row layout and whether onBindViewHolder manages txtDelta's visibility; the
     * single-argument constructor sets it to true.
     */
    private boolean isExtended;
    private List<SplitTime> splitTimes;
    /**
     * When true, values show past indicatorIndex and the current-lap highlight is dropped.
     */
    private boolean isRaceCompleted;
    private int splitDistance;
    /**
     * Index of the first split whose toPercentages() is not positive, or splitTimes.size() when
     * every split has a value.
     */
    private int indicatorIndex;
    protected RMEventAssignment assignment;
    /**
     * Expected number of splits. A value of 0 means the list is open-ended: bindSplitTimes leaves
     * it empty, rows are labelled by lap number, and undoSplitTime removes the last entry.
     */
    private int totalSplitTimes;
    private boolean isRunningDisplayMode;
    /**
     * Taken from the meet event in the four-argument constructor and used to cap the distance
     * label; it stays 0 when assignment is null or the single-argument constructor is used.
     */
    private int eventDistance;

    public RunmeetV2LaneSplitTimesAdapter(Context context) {
        this.currentContext = context;
        isExtended = true;
    }

    public RunmeetV2LaneSplitTimesAdapter(Context context, boolean isExtended, RMEventAssignment assignment, int swimmerSplits) {
        this.assignment = assignment;
        this.totalSplitTimes = swimmerSplits;
        this.currentContext = context;
        this.isExtended = isExtended;
        if ( assignment != null ){
            MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(assignment.getMeetId(), assignment.getEventNumber());
            this.eventDistance = meetEvent.getDistance();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isExtended ? R.layout.runmeet_v2_lane_split_time_item :
                        R.layout.runmeet_v2_lane_split_time_less_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SplitTime splitTime;
        // getItemCount equals splitTimes.size(), so the blank fallback only applies if the list
        // shrinks between the count and the bind.
        if (position < splitTimes.size()) {
            splitTime = splitTimes.get(position);
        } else {
            splitTime = new SplitTime();
        }

        holder.ltInfo
                .setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));

        //+ 1 for changing position to truely indicator of laps swim
        final int distance = (position + 1) * splitDistance <= eventDistance ? (position + 1) * splitDistance : eventDistance;
        // In running display mode with a fixed split count, the label is a distance capped at
        // eventDistance; otherwise it is the 1-based lap number. For example, splitDistance 50 and
        // eventDistance 100 at position 2 give 150, which is capped to 100.
        holder.txtDistance.setText(isRunningDisplayMode && totalSplitTimes > 0 ? String.valueOf(distance) : String.valueOf(position + 1));

        // Running total of splits 0 through position, summed again for each row; splits 3000 and
        // 3100 make row 1 show 6100.
        int cumulatedTime = 0;
        for (int index = 0; index <= position; index++) {
            if (index < splitTimes.size()) {
                cumulatedTime += splitTimes.get(index).toPercentages();
            }
        }

        holder.txtSplit.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(splitTime.toPercentages())));
        holder.txtTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(cumulatedTime)));


        boolean hasDelta = false;
        // True for every row when totalSplitTimes is 0; otherwise true only for rows before
        // indicatorIndex.
        boolean isBeforeIndicator = !(totalSplitTimes > 0 && position >= indicatorIndex);
        // Deltas need an assignment whose entry lap count is nonzero and equal to totalSplitTimes;
        // for example, 4 entry laps against 8 expected splits show "---".
        if (assignment == null ||
                assignment.getAssignment().getEntryLapTimes().size() == 0 ||
                assignment.getAssignment().getEntryLapTimes().size() != totalSplitTimes) {
            holder.txtDelta.setText("---");
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
        } else {
            if (assignment.getEntryTimeValue() > 0) {
                // A positive delta means faster than the entry lap and is shown green with a down
                // arrow; a negative delta means slower and is shown red with an up arrow.
                int deltaTime = assignment.getAssignment().getEntryLapTimeAtIndex(position) - splitTime.toPercentages();

                if (deltaTime > 0) {

                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                    hasDelta = true;
                } else if (deltaTime < 0) {

                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                    hasDelta = true;
                } else {

                    holder.txtDelta.setText("---");
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                }
            } else {
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            }
        }

        // INVISIBLE keeps the row's layout width, so unrecorded or future splits leave blank space
        // instead of collapsing.
        holder.txtSplit.setVisibility(splitTime.toPercentages() > 0 &&
                (isBeforeIndicator || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.txtTime.setVisibility(splitTime.toPercentages() > 0 &&
                (isBeforeIndicator || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.icnDelta.setVisibility(hasDelta && splitTime.toPercentages() > 0 &&
                (isBeforeIndicator || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);

        // In the compact layout txtDelta's visibility is not changed here.
        if (isExtended) {
            holder.txtDelta.setVisibility(
                    splitTime.toPercentages() > 0 && (isBeforeIndicator || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        }
        // The row at indicatorIndex is marked as the current lap only while the race is not
        // completed.
        if (position == indicatorIndex && !isRaceCompleted) {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
            holder.ltInfo
                    .setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap));
        } else {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            holder.ltInfo
                    .setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        }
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

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            txtTime = itemView.findViewById(R.id.txtTime);
            txtIndex = itemView.findViewById(R.id.txtIndex);
            ltInfo = itemView.findViewById(R.id.ltInfo);
            txtDelta = itemView.findViewById(R.id.txtDelta);
            txtDistance = itemView.findViewById(R.id.txtDistance);
            txtSplit = itemView.findViewById(R.id.txtSplit);
            txtDelta = itemView.findViewById(R.id.txtDelta);
            icnDelta = itemView.findViewById(R.id.icnDelta);
        }
    }

    @Override
    public int getItemCount() {
        // Requires bindSplitTimes or setSplitTimes to have run; splitTimes has no value before
        // that.
        return splitTimes.size();
    }

    /**
     * Neither clear nor restore changes splitTimes; both only ask the RecyclerView to rebind every
     * row.
     */
    public void clear() {
        notifyDataSetChanged();

    }

    public void restore() {
        notifyDataSetChanged();

    }

    /**
     * For times [3000, 3100, 0, 0] the result is 2; for all-positive times it is the list size.
     */
    private void setIndicatorIndex() {
        int length = splitTimes.size();
        indicatorIndex = length;
        for (int index = 0; index < splitTimes.size(); index++) {
            if (splitTimes.get(index).toPercentages() <= 0) {
                indicatorIndex = index;
                break;
            }
        }
    }

    /**
     * Replaces any previous list, so the indicator moves back to index 0, or to 0 on an empty list
     * when totalSplitTimes is 0.
     */
    public void bindSplitTimes() {

        this.splitTimes = new ArrayList<>();
        if (this.totalSplitTimes > 0) {
            for (int index = 0; index < totalSplitTimes; index++) {
                splitTimes.add(new SplitTime());
            }
        }
        setIndicatorIndex();
        notifyDataSetChanged();

    }

    /**
     * Sums toPercentages() over every entry, including blank ones.
     */
    public int getFinalTime() {
        int result = 0;
        for (int i = 0; i < splitTimes.size(); i++) {
            result += splitTimes.get(i).toPercentages();
        }
        return result;
    }

    public void setRaceCompleted(boolean raceCompleted) {
        isRaceCompleted = raceCompleted;
    }

    public void setRunningDisplayMode(boolean runningDisplayMode) {
        isRunningDisplayMode = runningDisplayMode;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }

    public List<SplitTime> getSplitTimes() {
        return splitTimes;
    }

    /**
     * An out-of-range lapNumber appends at the end rather than at that index; for example, with
     * size 2, lapNumber 5 becomes index 2. The caller must refresh the view afterwards.
     */
    public void setSplitTime(int lapNumber, SplitTime splitTime) {
        if (lapNumber >= splitTimes.size()) {
            this.splitTimes.add(splitTime);
        } else {
            this.splitTimes.set(lapNumber, splitTime);
        }
        setIndicatorIndex();
    }

    /**
     * The indicator is recomputed first so that the split just before it is the one cleared; for
     * example, [3000, 3100, 0, 0] has indicator 2, so index 1 is cleared and the indicator becomes
     * 1. With no recorded split, nothing changes.
     */
    public void undoSplitTime() {
        setIndicatorIndex();
        if (totalSplitTimes > 0 && indicatorIndex <= totalSplitTimes) {
            // Pre-filled rows stay; only the last recorded split is cleared.
            if (indicatorIndex > 0) {
                this.splitTimes.set(indicatorIndex - 1, new SplitTime());
            }
        } else if (this.splitTimes.size() > 0) {
            this.splitTimes.remove(this.splitTimes.size() - 1);
        }
        setIndicatorIndex();
    }

    /**
     * Stores the given list itself and neither recomputes indicatorIndex nor notifies.
     */
    public void setSplitTimes(List<SplitTime> splitTimes) {
        this.splitTimes = splitTimes;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
