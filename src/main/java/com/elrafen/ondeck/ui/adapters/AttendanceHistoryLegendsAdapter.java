/*
 * Shows one row per roster group, each with a range seek bar that edits that group's medium and
 * fair percentage thresholds. bindData copies the cached roster groups, sorts them by name without
 * regard to case and appends an unspecified group last. It then builds a legends list with the
 * same indices, each entry a fresh copy of the stored legend. Moving a seek bar writes into that
 * copy and notifies the listener, and getLegends returns the edited list.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.widgets.AttendanceLegendsSeekbar;
import com.vn.daltenor.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendanceHistoryLegendsAdapter extends RecyclerView.Adapter<AttendanceHistoryLegendsAdapter.ViewHolder> {
    protected List<RosterGroup> rosterGroups;

    protected List<HistoryPercentLegend> legends = new ArrayList<>();

    private final Context currentContext;

    /**
     * Stays 0 until bindData runs, so binding never reads the rosterGroups list while it is still
     * null.
     */
    private int totalRosters;

    private AttendanceHistoryLegendsAdapterListener listener;

    public AttendanceHistoryLegendsAdapter(Context context, AttendanceHistoryLegendsAdapterListener listener) {
        currentContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_history_legend_item, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // rosterGroups and legends are parallel lists; the same position selects a group and its
        // legend.
        RosterGroup rosterGroup = rosterGroups.get(position);
        final HistoryPercentLegend legend = legends.get(position);

        holder.txtName.setText(rosterGroup.getName());

        // The bar is first reset to the full 0–100 range, so that a reused bar starts from the
        // widest range before the stored values are set.
        holder.seekBar.setSelectedMaxValue((long)100);
        holder.seekBar.setSelectedMinValue((long)0);
        holder.seekBar.setSelectedMaxValue((long)legend.getFairPercent());
        // mediumPercent sits on the lower thumb and fairPercent on the upper one; for example, 40
        // and 70 select the span 40–70.
        holder.seekBar.setSelectedMinValue((long)legend.getMediumPercent());
        holder.seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                legend.setMediumPercent(minValue.intValue());
                legend.setFairPercent(maxValue.intValue());
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onLegendDataChanged();
            }
        });
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        return totalRosters;
    }

    /**
     * clear and restore change no data; each only redraws from the current lists.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    public void bindData() {
        legends = new ArrayList<>();
        // Copying the list means the sort and the appended group do not touch the cached list.
        rosterGroups = new ArrayList<>(CacheDataManager.getSelectOptions().getRosters());

        Comparator<RosterGroup> dataTimeComparator = new Comparator<RosterGroup>() {
            public int compare(RosterGroup c1, RosterGroup c2) {
                // toLowerCase uses the default locale.
                return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
            }
        };

        Collections.sort(rosterGroups, dataTimeComparator);

        // The unspecified group is added after sorting, so it always appears last.
        RosterGroup rosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
        rosterGroups.add(rosterGroup);

        for (int i = 0; i < rosterGroups.size(); i++) {
            HistoryPercentLegend legend = AttendanceDataManager.getHistoryPercentLegendByRosterId(rosterGroups.get(i).getId());
            // The new legend copies the stored values, so seek bar edits change only this copy,
            // labelled "Roster - " plus the group name.
            legends.add(new HistoryPercentLegend(legend.getMediumPercent(), legend.getFairPercent(), legend.getLegendId(), "Roster - " + rosterGroups.get(i).getName()));
        }

        totalRosters = rosterGroups.size();

        notifyDataSetChanged();
    }

    public List<HistoryPercentLegend> getLegends() {
        return legends;
    }

    public interface AttendanceHistoryLegendsAdapterListener{

        void onLegendDataChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup rootView;
        TextView txtName;
        AttendanceLegendsSeekbar seekBar;

        public ViewHolder(View v) {
            super(v);

            rootView = (ViewGroup) v;
            txtName = (TextView) rootView.findViewById(R.id.txtName);

            // The seek bar is found by type among the direct children rather than by id, and the
            // first match wins. It is fixed to a 0–100 range and disabled for NAA users.
            for (int i = 0; i < rootView.getChildCount() ; i ++) {
                View child = rootView.getChildAt(i);
                if (child instanceof AttendanceLegendsSeekbar) {
                    seekBar = (AttendanceLegendsSeekbar) child;
                    seekBar.setAbsoluteValues(0L, 100L);
                    seekBar.setupUI();
                    seekBar.setEnabled(!CacheDataManager.isNAAUser());
                    break;
                }
            }
        }
    }


}
