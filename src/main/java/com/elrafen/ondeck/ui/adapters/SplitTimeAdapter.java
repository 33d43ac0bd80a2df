/*
 * Lists split times in an ArrayAdapter, with each row showing its 1-based number, the split and
 * the cumulative time up to that split. The adapter keeps its own splitTimes list instead of
 * ArrayAdapter's storage, so getItem and getCount read that list, and setSplitTimes, which also
 * refreshes the view, is how the data changes.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;

import java.util.ArrayList;
import java.util.List;

public class SplitTimeAdapter extends ArrayAdapter<SplitTime> {
    private List<SplitTime> splitTimes;

    public SplitTimeAdapter(Context context){
        super(context, R.layout.split_time_item);
        this.splitTimes = new ArrayList<SplitTime>();
    }

    @Override
    public SplitTime getItem(int position) {
        return this.splitTimes.get(position);
    }

    @Override
    public int getCount() {
        return this.splitTimes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SplitTime splitTime = this.splitTimes.get(position);
        SplitTimeViewHolder holder = null;
        if ( convertView == null ){
            convertView = View.inflate(this.getContext(), R.layout.split_time_item, null);
            holder = new SplitTimeViewHolder();

            holder.txtIndex = (TextView) convertView.findViewById(R.id.txtIndex);
            holder.txtSplit = (TextView) convertView.findViewById(R.id.txtSplit);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            convertView.setTag(holder);
        }else{
            holder = (SplitTimeViewHolder) convertView.getTag();
        }
        if ( holder != null ) {
            holder.txtIndex.setText(String.valueOf(position + 1));
            holder.txtSplit.setText(splitTime.getTimeString());

            // Starts from a new SplitTime built from this row's split and appends every earlier
            // split, working back to index 0; the third row, for example, adds rows two and one.
            SplitTime composedTime = new SplitTime(splitTime);
            int currentIndex = position - 1;
            while(currentIndex >= 0){
                composedTime.appendTime(this.splitTimes.get(currentIndex));
                currentIndex--;
            }
            holder.txtTime.setText(composedTime.getTimeString());
        }
        return convertView;
    }


    static class SplitTimeViewHolder {
        TextView txtSplit;
        TextView txtTime;
        TextView txtIndex;
    }

    public List<SplitTime> getSplitTimes() {
        return splitTimes;
    }

    /**
     * Keeps a reference to the given list, so later changes to it appear the next time the view
     * refreshes.
     */
    public void setSplitTimes(List<SplitTime> splitTimes) {
        this.splitTimes = splitTimes;
        this.notifyDataSetChanged();
    }
}
