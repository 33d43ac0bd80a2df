/*
 * Shows one numbered row per lap split in a RecyclerView. The row for the first split that has no
 * positive value is highlighted while the race is not completed. bindSplitTimes must run before
 * the list is shown, because binding reads splitTimes and the row count comes from it. Each row's
 * time text is built from its own split value and the running total of all splits up to and
 * including that row.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class RunMeetLaneSplitTimesAdapter extends RecyclerView.Adapter<RunMeetLaneSplitTimesAdapter.ViewHolder> {
    private Context currentContext;
    private List<SplitTime> splitTimes;
    private int totalSplitTimes;
    private int indicatorIndex;
    private boolean isRaceCompleted;

    public RunMeetLaneSplitTimesAdapter(Context context) {
        currentContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.run_meet_lane_split_time_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        SplitTime splitTime;

        // Positions past the list are bound with an empty SplitTime, so they get an index but no
        // time.
        if (i < splitTimes.size()) {
            splitTime = splitTimes.get(i);
        }
        else {
            splitTime = new SplitTime();
        }

        holder.txtIndex.setText(String.valueOf(i + 1));
        // Colours are reset on every bind so a recycled row does not keep the highlight of the lap
        // it showed before.
        holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        holder.txtIndex.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        if (i == indicatorIndex && !isRaceCompleted) {
            holder.txtIndex.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap));
        }

        int totalPercentages = 0;
        // Running total of split values for rows 0..i. Example: values 30, 32 and 0 give a total
        // of 62 at the second row.
        for (int j = 0; j <= i; j++) {
            if (j < splitTimes.size()) {
                totalPercentages += splitTimes.get(j).toPercentages();
            }
        }

        // A split with no positive value shows blank text instead of a time.
        if (splitTime.toPercentages() > 0) {
            holder.txtTime.setText(UIHelper.getRaceLapTimeString(splitTime.toPercentages(), totalPercentages));
        }
        else {
            holder.txtTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return totalSplitTimes;
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Leaves -1 when every split has a positive value, so no row matches and none is highlighted.
     */
    private void setIndicatorIndex() {
        indicatorIndex = -1;
        for (int i = 0; i < splitTimes.size(); i++) {
            if (splitTimes.get(i).toPercentages() <= 0) {
                indicatorIndex = i;
                break;
            }
        }
    }

    public void bindSplitTimes(List<SplitTime> splitTimes, int currentLap) {
        // An empty list gets one placeholder added, which changes the caller's list, so at least
        // one row is always shown.
        if (splitTimes.size() == 0) {
            splitTimes.add(new SplitTime());
        }
        this.splitTimes = splitTimes;
        this.totalSplitTimes = splitTimes.size();
        setIndicatorIndex();
        notifyDataSetChanged();
    }

    public void setRaceCompleted(boolean isRaceCompleted) {
        this.isRaceCompleted = isRaceCompleted;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        View rootView;
        TextView txtIndex;
        View ltInfo;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            txtTime = (TextView) v.findViewById(R.id.txtTime);
            txtIndex = (TextView) v.findViewById(R.id.txtIndex);
            ltInfo = v.findViewById(R.id.ltInfo);
        }
    }
}
