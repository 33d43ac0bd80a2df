/*
 * Shows one row per split of a lane in a RecyclerView, with the distance or row number, the split
 * time, the running total and a colored delta against the assignment's entry lap times.
 * bindSplitTimes fills the list with totalSplitTimes empty splits, and setSplitTime, undoSplitTime
 * and setSplitTimes change it later. Each of these recomputes indicatorIndex, the first split
 * whose value is zero or below. Only bindSplitTimes, clear and restore notify the view, so after
 * the other mutators the caller must refresh it. The list must be set by bindSplitTimes or
 * setSplitTimes before the adapter is bound, because getItemCount reads it directly.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TestSetTimingLaneSplitTimesAdapter extends RecyclerView.Adapter<TestSetTimingLaneSplitTimesAdapter.ViewHolder> {

	private List<SplitTime> splitTimes;
	/**
	 * Index of the first split with a non-positive value, or the list size when all are positive.
	 * That row is highlighted as the current lap, and later rows hide their times until the race
	 * is completed.
	 */
	private int indicatorIndex;
	private Context currentContext;
	private boolean isRaceCompleted;
	private boolean isExtended;
	protected RMEventAssignment assignment;
	private boolean isRunningDisplayMode;
	/**
	 * Distance covered per split; row n shows (n+1) times this, capped at eventDistance.
	 */
	private int splitDistance;
	private int totalSplitTimes;
	/**
	 * Loaded from the meet event only when an assignment is given; otherwise it stays 0, which
	 * caps every running-mode distance at 0.
	 */
	private int eventDistance;

	public TestSetTimingLaneSplitTimesAdapter(Context currentContext) {
		this.currentContext = currentContext;
		// Uses the extended layout and leaves assignment null, so every delta shows the gray
		// placeholder and the arrow stays hidden.
		isExtended = true;
	}

	public TestSetTimingLaneSplitTimesAdapter(Context currentContext, boolean isExtended, RMEventAssignment assignment, int totalSplitTimes){
		this.assignment = assignment;
		this.totalSplitTimes = totalSplitTimes;
		this.currentContext = currentContext;
		this.isExtended = isExtended;
		if (this.assignment != null){
			// The meet event for this meet and event number must exist, since its result is
			// dereferenced directly.
			this.eventDistance = MeetDataManager.getEventMeetEventByEventNumber(assignment.getMeetId(), assignment.getEventNumber()).getDistance();
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public TestSetTimingLaneSplitTimesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View itemview = LayoutInflater.from(parent.getContext()).inflate(
				isExtended ? R.layout.test_set_timing_lane_split_time_item : R.layout.test_set_timing_lane_split_time_less_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemview);
		return viewHolder;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		SplitTime splitTime;
		if (position < splitTimes.size()){
			splitTime = splitTimes.get(position);
		} else {
			splitTime = new SplitTime();
		}
		holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));

		// Example: with splitDistance 50 and eventDistance 200, row 3 gives 4*50=200, and row 4
		// gives 250, which is capped to 200.
		int distance = (position + 1) * splitDistance <= eventDistance ? (position + 1) * splitDistance : eventDistance;
		// Distance is shown only in running mode with a positive split count; otherwise the label
		// is the 1-based row number.
		holder.txtDistance.setText(isRunningDisplayMode ? (totalSplitTimes > 0 ? String.valueOf(distance) : String.valueOf(position + 1)) : String.valueOf(position + 1));

		int time = 0;
		// The running total sums splits 0 through position, so row 2 with splits 3000, 3100 and
		// 2900 shows 9000.
		for (int i = 0; i <= position; i++) {
			if (i >= 0 && i < splitTimes.size())
				time += splitTimes.get(i).toPercentages();
		}
		holder.txtSplit.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(splitTime.toPercentages())));
		holder.txtTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(time)));

		boolean showDelta = true;
		// Deltas are computed only when the entry has lap times and their count equals
		// totalSplitTimes, so each row has a matching entry lap.
		if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() > 0 && (assignment.getAssignment().getEntryLapTimes().size() == totalSplitTimes)) {
			if (assignment.getEntryTimeValue() > 0) {
				// Entry lap minus this split: entry 3200 and split 3000 give 200, which is shown
				// green with a down arrow because the split was shorter. A negative value is shown
				// red with an up arrow.
				int deltaValue = assignment.getAssignment().getEntryLapTimeAtIndex(position) - splitTime.toPercentages();
				if (deltaValue > 0){
					holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaValue))));
					holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
					UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
				} else if (deltaValue < 0){
					holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaValue))));
					holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
					UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
				} else {
					// Equal times show the gray placeholder and keep the arrow hidden.
					holder.txtDelta.setText("---");
					holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
					showDelta = false;
				}
			} else {
				holder.txtDelta.setText("---");
				holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
				showDelta = false;
			}
		} else {
			holder.txtDelta.setText("---");
			holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
			showDelta = false;
		}

		// Without a split count every row shows its info; otherwise only rows before the indicator
		// do, unless the race is completed.
		boolean shouldShowInfo = totalSplitTimes > 0 ? position < indicatorIndex : true;
		// Splits of zero or below keep their text hidden. INVISIBLE still reserves the space, so
		// the row layout does not shift.
		holder.txtSplit.setVisibility(splitTime.toPercentages() > 0 && (shouldShowInfo || isRaceCompleted)? View.VISIBLE : View.INVISIBLE );
		holder.txtTime.setVisibility((splitTime.toPercentages() > 0 && (shouldShowInfo || isRaceCompleted)) ? View.VISIBLE : View.INVISIBLE );
		holder.icnDelta.setVisibility((showDelta && splitTime.toPercentages() > 0 && (shouldShowInfo || isRaceCompleted) ) ? View.VISIBLE : View.INVISIBLE );
		if(isExtended) holder.txtDelta.setVisibility(splitTime.toPercentages() > 0 && (shouldShowInfo || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE );


		// The indicator row is highlighted until the race completes. The else branch resets both
		// colors because holders are recycled across positions.
		if (position == indicatorIndex && !isRaceCompleted) {
			holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
			holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap));
		} else {
			holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
			holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
		}
	}

	@Override
	public int getItemCount() {
		return splitTimes.size();
	}

	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {

		notifyDataSetChanged();
	}

	private void setIndicatorIndex(){
		// Starts at the size, so when every split is positive no existing row matches and none is
		// highlighted.
		indicatorIndex = splitTimes.size();
		for (int i = 0; i < splitTimes.size(); i++){
			if (splitTimes.get(i).toPercentages() <= 0){
				indicatorIndex = i;
				break;
			}
		}
	}
	/**
	 * Replaces the list with totalSplitTimes fresh splits; a count of zero or less leaves it
	 * empty.
	 */
	public void bindSplitTimes(){
		splitTimes = new ArrayList<>();
		if (totalSplitTimes > 0){
			for (int i = 0; i < totalSplitTimes; i++){
				splitTimes.add(new SplitTime());
			}
		}
		setIndicatorIndex();
		notifyDataSetChanged();
	}
	/**
	 * Sums every split's value, giving 0 for an empty list.
	 */
	public int getFinalTime(){
		int rslt = 0;
		for (int i = 0; i < splitTimes.size(); i++){
			rslt += splitTimes.get(i).toPercentages();
		}
		return rslt;
	}
	public void setRaceCompleted(boolean raceCompleted) {
		isRaceCompleted = raceCompleted;
	}
	public void setRunningDisplayMode(boolean active) {
		isRunningDisplayMode = active;
	}
	public void setSplitDistance(int spDistance) {
		this.splitDistance = spDistance;
	}
	public List<SplitTime> getSplitTimes() {
		return splitTimes;
	}
	/**
	 * An index at or past the end appends, so index 5 on a 3-item list adds the split at position
	 * 3. The view is not refreshed here.
	 */
	public void setSplitTime(int index, SplitTime splitTime){
		if (index < splitTimes.size()){
			splitTimes.set(index, splitTime);
		} else {
			splitTimes.add(splitTime);
		}
		setIndicatorIndex();
	}

	/**
	 * Removes only the last split; an empty list is left as is, but the indicator is still
	 * recomputed.
	 */
	public void undoSplitTime() {
		if (splitTimes.size() > 0){
			splitTimes.remove(splitTimes.size() -1);
		}
		setIndicatorIndex();
	}

	/**
	 * The list is kept, not copied, and the indicator is recomputed from it.
	 */
	public void setSplitTimes(List<SplitTime> splitTimes) {
		this.splitTimes = splitTimes;
		setIndicatorIndex();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		View rootView;
		TextView txtIndex;
		TextView txtDistance;
		TextView txtSplit;
		TextView txtTime;
		TextView txtDelta;
		View icnDelta;
		View ltInfo;

		public ViewHolder(View v) {
			super(v);
			rootView = v;
			txtTime = (TextView) v.findViewById(R.id.txtTime);
			txtIndex = (TextView) v.findViewById(R.id.txtIndex);
			ltInfo = v.findViewById(R.id.ltInfo);
			txtDelta = (TextView) v.findViewById(R.id.txtDelta);
			txtDistance = (TextView) v.findViewById(R.id.txtDistance);
			txtSplit =  (TextView) v.findViewById(R.id.txtSplit);
			txtDelta =  (TextView) v.findViewById(R.id.txtDelta);
			icnDelta =  v.findViewById(R.id.icnDelta);
		}
	}

}
