package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.meet.swimmers.timerace.RunMeetSwimmerTimeRacesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per swimmer race result for an assignment, with per-lap splits laid out two per
 * row and deltas against the entry lap times.
 */
public class RunmeetSwimmerRaceResultsAdapter extends RunMeetSwimmerTimeRacesAdapter {


    private boolean isAllowAction;
    protected int selectedRaceNumber;

    public RunmeetSwimmerRaceResultsAdapter(Context context, MEMeetEvent meetEvent) {
        super(context, meetEvent);
    }

    @Override
    public int getCount() {
        return totalRaces;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RunMeetSwimmerTimeRacesAdapter.HeaderInfo headerInfo = getHeaderInfo(position);
        RaceResult raceResult = headerInfo.getRaceResult();
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.runmeet_swimmer_race_results_sub_item, parent, false);

            viewHolder.txtDelta = (TextView) convertView.findViewById(R.id.txtDelta);
            viewHolder.txtHeatLane = (TextView) convertView.findViewById(R.id.txtHeatLane);
            viewHolder.txtRecordedTime = (TextView) convertView.findViewById(R.id.txtRecordedTime);
            viewHolder.txtRecordedTimeHanded = (TextView) convertView.findViewById(R.id.txtRecordedTimeHanded);

            viewHolder.btnSplit = convertView.findViewById(R.id.btnSplit);
            viewHolder.icnDelta = convertView.findViewById(R.id.icnDelta);
            viewHolder.icnSplit = convertView.findViewById(R.id.icnSplit);
            viewHolder.icnTopArrow = convertView.findViewById(R.id.icnTopArrow);

            viewHolder.ltContent = convertView.findViewById(R.id.ltContent);

            viewHolder.ltRaceSplits = (LinearLayout) convertView.findViewById(R.id.ltRaceSplits);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindData(headerInfo, raceResult, viewHolder);
        final View ltContent = viewHolder.ltContent;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row position is not captured, so the selection stays tied to the race number
                // even when rows are recycled or reordered.
                RunmeetSwimmerRaceResultsAdapter.this.selectedRaceNumber = headerInfo.getRaceResult().getRaceNumber();
                RunmeetSwimmerRaceResultsAdapter.this.getListener().onRaceResultSelected(headerInfo.getRaceResult());
                ltContent.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.gray_background));
            }
        });

        // Recycled rows must reset their background each time, or a row that was once selected
        // would keep the gray highlight.
        ltContent.setBackgroundColor(UIHelper.getResourceColor(currentContext, selectedRaceNumber == headerInfo.getRaceResult().getRaceNumber() ? R.color.gray_background : R.color.primary_white));

        return convertView;
    }


    /**
     * Resets the count first, so a null assignment leaves an empty list while the previous
     * assignment field stays as it was.
     */
    public void groupRaceResults(RMEventAssignment assignment, boolean adminRaceResultsViewing) {
        this.totalRaces = 0;
        if (assignment != null) {
            this.assignment = assignment;
            filterData(adminRaceResultsViewing);
        }
        notifyDataSetChanged();
    }

    public void filterData(boolean adminRaceResultsViewing) {

        boolean isNAA = CacheDataManager.isNAAUser();

        // Actions are allowed only when the viewing mode matches the user type: NAA users in admin
        // viewing, or non-NAA users outside it.
        isAllowAction = (isNAA && adminRaceResultsViewing) || (!CacheDataManager.isNAAUser() && !adminRaceResultsViewing);

        boolean isNAAGroup = CacheDataManager.isNAAUser();

        List<RaceResult> swimmerRaceResults = new ArrayList<>();
        // In admin viewing, NAA users see only races they collected themselves and others see
        // races not collected by an admin; outside admin viewing, only admin-collected races are
        // shown.
        for (int i = 0; i < assignment.getAssignment().getRaces().size(); i++) {
            if (adminRaceResultsViewing) {
                if (isNAAGroup) {
                    if (assignment.getAssignment().getRaces().get(i).isCollectedByLoggedInAccount())
                        swimmerRaceResults.add(assignment.getAssignment().getRaces().get(i));
                } else {
                    if (!assignment.getAssignment().getRaces().get(i).isCollectedByAdmin())
                        swimmerRaceResults.add(assignment.getAssignment().getRaces().get(i));
                }
            } else {
                if (assignment.getAssignment().getRaces().get(i).isCollectedByAdmin())
                    swimmerRaceResults.add(assignment.getAssignment().getRaces().get(i));
            }
        }

        // totalRaces must equal the filtered count because getCount returns it and each index is
        // used to look up a section in mSections.
        totalRaces = swimmerRaceResults.size();
        initSections(swimmerRaceResults);

        for (int i = 0; i < swimmerRaceResults.size(); i++) {
            // Assumes initSections creates at least one section per filtered result; every section
            // gets the same heat and lane from the assignment.
            mSections.get(i).setRaceResult(swimmerRaceResults.get(i), assignment.getHeat(), assignment.getLane());
        }
    }


    @Override
    protected int getGreenArrowResourceId() {
        return R.drawable.arrow_down_job_green;
    }

    @Override
    protected int getHeaderViewResourceId() {
        return R.layout.runmeet_swimmer_race_results_group_item;
    }

    @Override
    protected int getRedArrowResourceId() {
        return R.drawable.arrow_up_job_red;
    }

    @Override
    protected int getSplitTextSize() {
        return 15;
    }

    @Override
    protected void setCheckboxVisibility(CheckBox chb) {
        chb.setVisibility(isAllowAction ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addSplitsView(RunMeetSwimmerTimeRacesAdapter.HeaderInfo headerInfo, RaceResult race, ViewGroup view) {

        LinearLayout ltSplit = null;

        // A race counts as completed only when it has as many splits as the entry has lap times;
        // deltas are shown only in that case.
        boolean isRaceCompleted = assignment.getAssignment().getEntryLapTimes().size() == race.getSplits().size();

        ltSplit = new LinearLayout(currentContext);
        ltSplit.setGravity(Gravity.CENTER);

        int totalSplitWithoutPartial = 0;

        int i = 0;

        while (i < race.getSplits().size()) {

            // A zero split marks the first lap not yet recorded, so it and every later lap are
            // left out.
            if (race.getSplits().get(i) == 0) break;

            // Running total of the laps shown so far. For example, splits 3000 and 3100 give
            // totals of 3000 and then 6100.
            totalSplitWithoutPartial += ( race.getSplits().get(i));

            // Even indexes start a new row, so each row holds two laps, each weighted at 0.5.
            if (i % 2 == 0) {

                ltSplit = new LinearLayout(currentContext);
                ltSplit.setGravity(Gravity.CENTER);

                // With more than two splits, rows wrap their content; otherwise the single row is
                // a fixed 50dp tall.
                view.addView(ltSplit,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                race.getSplits().size() > 2 ? LinearLayout.LayoutParams.WRAP_CONTENT :
                                        (int) UIHelper.dpToPixel(50)
                        ));

            }

            View ltSplitItem = View.inflate(currentContext, R.layout.race_split_item, null);

            View ltSplitsDelta = ltSplitItem.findViewById(R.id.ltSplitsDelta);
            View ltSplitsNoDelta = ltSplitItem.findViewById(R.id.ltSplitsNoDelta);
            ltSplitsDelta.setVisibility(isRaceCompleted ? View.VISIBLE : View.GONE);
            ltSplitsNoDelta.setVisibility(isRaceCompleted ? View.GONE : View.VISIBLE);

            TextView txtRunTime = (TextView) ltSplitItem.findViewById(R.id.txtRunTime);
            TextView txtLapTime = (TextView) ltSplitItem.findViewById(R.id.txtLapTime);
            txtLapTime.setText(UIHelper.getRaceLapTimeString(race.getSplits().get(i)));
            txtRunTime.setText(UIHelper.getRaceLapTimeString(totalSplitWithoutPartial));



            TextView txtRunTime2 = (TextView) ltSplitItem.findViewById(R.id.txtRunTime2);
            TextView txtLapTime2 = (TextView) ltSplitItem.findViewById(R.id.txtLapTime2);
            txtLapTime2.setText(UIHelper.getRaceLapTimeString(race.getSplits().get(i)));
            txtRunTime2.setText(UIHelper.getRaceLapTimeString(totalSplitWithoutPartial));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,(int) UIHelper.dpToPixel(24));
            params.weight = 0.5f;

            ltSplit.addView(ltSplitItem, params);

            View sepDelta = ltSplitItem.findViewById(R.id.sepDelta);
            View icnDelta = ltSplitItem.findViewById(R.id.icnDelta);
            TextView txtDelta = ltSplitItem.findViewById(R.id.txtDelta);
            boolean hasDelta = false;

            if (isRaceCompleted) {

                if (assignment.getEntryTimeValue() > 0) {

                    // A positive delta means the lap was faster than the entry lap time, shown as
                    // a green down arrow; a negative delta is red. The absolute value is
                    // displayed.
                    int deltaTime = assignment.getAssignment().getEntryLapTimeAtIndex(i) - race.getSplits().get(i);

                    if (deltaTime > 0) {
                        hasDelta = true;
                        txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                        txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                        UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                    } else if (deltaTime < 0) {
                        hasDelta = true;
                        txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                        txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                        UIHelper.setImageBackground(icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                    } else {
                        txtDelta.setText("---");
                        txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                    }
                } else {
                    txtDelta.setText("---");
                    txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                }

                txtDelta.setVisibility(View.VISIBLE);
                sepDelta.setVisibility(View.VISIBLE);
                if (hasDelta) {
                    icnDelta.setVisibility(View.VISIBLE);
                }
            }

            if ( i % 2 == 0) {
                // When the last completed lap sits on an even index, its row has only one item, so
                // a gray spacer fills the other half.
                if ( i == race.getNumberOfCompletedLap() - 1 ){
                    View ltBlankSpace = new View(currentContext);
                    LinearLayout.LayoutParams paramsSpace = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    paramsSpace.weight = 0.5f;
                    ltBlankSpace.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                    ltSplit.addView(ltBlankSpace, paramsSpace);
                }
            }

            i++;
        }
    }

    @Override
    protected void auditDeltaSigns(TextView textView) {
        // Removes the sign characters, since the arrow icon alone shows the direction.
        textView.setText(textView.getText().toString().replace("+", "").replace("-", ""));
    }

    @Override
    public void resetData() {
        super.resetData();
        // -1 matches no race number, so no row is highlighted after a reset.
        this.selectedRaceNumber = -1;
    }

    public int getSelectedRaceNumber() {
        return selectedRaceNumber;
    }

    public void setSelectedRaceNumber(int selectedRaceNumber) {
        this.selectedRaceNumber = selectedRaceNumber;
    }

    @Override
    public RunmeetSwimmerRaceResultsAdapterListener getListener() {
        // This cast fails unless the listener set on the base class implements the subtype.
        return (RunmeetSwimmerRaceResultsAdapterListener) super.getListener();
    }

    public interface RunmeetSwimmerRaceResultsAdapterListener extends RunMeetSwimmerTimeRacesAdapterListener {
        void onRaceResultSelected(RaceResult raceResult);
    }
}
