/*
 * Lists one swimmer assignment's race results as rows built by the parent time-races adapter, and
 * draws each race's splits with deltas against the entry lap times. groupRaceResults is the entry
 * point: it resets the row count, filters the assignment's races by account type through
 * filterData, attaches each kept race to a section with the heat and lane, and refreshes the list.
 * getView then binds each section and tracks a single selected race number. That number decides
 * which row is gray and is reported to the listener on click.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.meet.swimmers.timerace.RunMeetSwimmerTimeRacesAdapter;
import com.elrafen.swimcore.meet.swimmers.timerace.viewholder.TimeRaceViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RunmeetSwimmerRaceResultsAdapter extends RunMeetSwimmerTimeRacesAdapter{
    /**
     * Race number of the highlighted row; resetData sets it to -1.
     */
    protected int selectedRaceNumber;
    /**
     * Whether row checkboxes are shown; it is recomputed on each filterData call.
     */
    private boolean isAllowAction;
    public RunmeetSwimmerRaceResultsAdapter(Context context, MEMeetEvent meetEvent) {
        super(context, meetEvent);
    }

    @Override
    public int getCount() {
        return totalRaces;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        // Rows come from getHeaderInfo(i), not from getItem, which returns null.
        final RunMeetSwimmerTimeRacesAdapter.HeaderInfo headerInfo = getHeaderInfo(i);
        RaceResult raceResult = headerInfo.getRaceResult();
        final View ltContent;
        final TimeRaceViewHolder holder;
        // A recycled row already carries its TimeRaceViewHolder as its tag, so views are looked up
        // only when a row is first inflated.
        if (itemView == null) {
            holder = new TimeRaceViewHolder();

            itemView = mInflater.inflate(
                    R.layout.runmeet_swimmer_race_results_sub_item, viewGroup, false);
            holder.txtDelta = itemView.findViewById(R.id.txtDelta);
            holder.txtHeatLane = itemView.findViewById(R.id.txtHeatLane);
            holder.txtRecordedTime = itemView.findViewById(R.id.txtRecordedTime);
            holder.txtRecordedTimeHanded = itemView.findViewById(R.id.txtRecordedTimeHanded);
            holder.btnSplit = itemView.findViewById(R.id.btnSplit);
            holder.icnDelta = itemView.findViewById(R.id.icnDelta);
            holder.icnSplit = itemView.findViewById(R.id.icnSplit);
            holder.icnTopArrow = itemView.findViewById(R.id.icnTopArrow);
            holder.ltContent = itemView.findViewById(R.id.ltContent);
            holder.ltRaceSplits = itemView.findViewById(R.id.ltRaceSplits);
            itemView.setTag(holder);
        } else {
            holder = (TimeRaceViewHolder) itemView.getTag();
        }
        bindData(headerInfo, raceResult, holder);

        ltContent = holder.ltContent;
        final HeaderInfo finalHeaderInfo = headerInfo;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored by race number, so each later bind compares it against
                // that row's race. The listener call relies on the cast in getListener.
                selectedRaceNumber = finalHeaderInfo.getRaceResult().getRaceNumber();
                getListener().onRaceResultSelected(finalHeaderInfo.getRaceResult());
                ltContent.setBackgroundColor(UIHelper.getResourceColor(
                        currentContext, R.color.gray_background));
            }
        });
        // The background must be set on every bind; otherwise a recycled view would keep the gray
        // of a previously selected race.
        ltContent.setBackgroundColor(UIHelper.getResourceColor(currentContext, selectedRaceNumber
                ==finalHeaderInfo.getRaceResult().getRaceNumber() ? R.color.gray_background
                : R.color.primary_white));
        return itemView;
    }

    public void groupRaceResults(RMEventAssignment eventAssignment, boolean isAdminAccount){
        // Reset first so that a null assignment leaves an empty list after notifyDataSetChanged,
        // while the previous assignment field is kept.
        totalRaces = 0;
        if (eventAssignment != null) {
            assignment = eventAssignment;
            filterData(isAdminAccount);
        }
        notifyDataSetChanged();
    }

    public void filterData(boolean isAdminAccount){
        // Checkboxes show when the NAA flag and the admin flag agree: an NAA user with an admin
        // account, or a non-NAA user with a non-admin account.
        isAllowAction = (CacheDataManager.isNAAUser() && isAdminAccount)
        || (!CacheDataManager.isNAAUser() && !isAdminAccount);
        final boolean isNAAUser = CacheDataManager.isNAAUser();
        List<RaceResult> races = new ArrayList<>();
        // Filtering rules: an admin account keeps the races collected by the logged-in account if
        // the user is NAA, and otherwise the races not collected by admin. A non-admin account
        // keeps only the races collected by admin. Source order is preserved.
        for(int i = 0; i< assignment.getAssignment().getRaces().size(); i++){
            if (isAdminAccount) {
                if(isNAAUser){
                    if(assignment.getAssignment().getRaces().get(i).isCollectedByLoggedInAccount()){
                        races.add(assignment.getAssignment().getRaces().get(i));
                    }
                }  else {
                    if (!assignment.getAssignment().getRaces().get(i).isCollectedByAdmin()) {
                        races.add(assignment.getAssignment().getRaces().get(i));
                    }
                }
            }else {
                if(assignment.getAssignment().getRaces().get(i).isCollectedByAdmin()){
                    races.add(assignment.getAssignment().getRaces().get(i));
                }
            }
        }
        totalRaces = races.size();

        // initSections builds sections for the filtered list. The loop below relies on section i
        // matching races[i], and tags each one with the assignment's heat and lane.
        initSections(races);
        //assign RaceResult to SubItem
        for (int i = 0; i < races.size(); i++) {
            mSections.get(i).setRaceResult(races.get(i), assignment.getHeat(), assignment.getLane());
        }
    }

    @Override
    protected int getHeaderViewResourceId() {
        return R.layout.runmeet_swimmer_race_results_group_item;
    }

    @Override
    protected int getGreenArrowResourceId() {
        return R.drawable.arrow_down_job_green;
    }

    @Override
    protected int getRedArrowResourceId() {
        return R.drawable.arrow_up_job_red;
    }

    @Override
    protected void setCheckboxVisibility(CheckBox chk) {
        chk.setVisibility(isAllowAction ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getSplitTextSize() {
        return 15;
    }

    protected void addSplitsView(RunMeetSwimmerTimeRacesAdapter.HeaderInfo headerInfo, RaceResult race, ViewGroup ltRaceSplits){
        // Deltas are shown only when there is exactly one entry lap time per split. For example, 4
        // entry laps and 4 splits show deltas, while 4 laps and 2 splits use the no-delta layout.
        boolean splitsHasDelta = (assignment.getAssignment().getEntryLapTimes().size() == race.getSplits().size());
        LinearLayout ltSplitColumn = new LinearLayout(currentContext);
        ltSplitColumn.setGravity(Gravity.CENTER);
        int cumulativeTime = 0;
        for(int i = 0 ; i< race.getSplits().size(); i++) {
            // A zero split ends the list, so any later splits are skipped even if they are
            // non-zero.
            if(race.getSplits().get(i) == 0){ break; }
            // Running total: splits of 3000 and 3100 give run times of 3000 and 6100 in the same
            // units, while the lap time shows each split alone.
            cumulativeTime+= race.getSplits().get(i);
            // Splits are laid out two per row: an even index starts a new row and an odd index
            // fills its right half, with each half weighted 0.5.
            int columnIndex = i % 2;
            if(columnIndex == 0) {
                ltSplitColumn = new LinearLayout(currentContext);
                ltSplitColumn.setGravity(Gravity.CENTER);
                // With more than two splits the rows wrap their content; with one or two splits
                // the single row is fixed at 50dp.
                ltRaceSplits.addView(ltSplitColumn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, race.getSplits().size() > 2
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)UIHelper.dpToPixel(50)));
            }

            View splitSubView = View.inflate(currentContext, R.layout.race_split_item, null);

            View ltSplitsDelta = splitSubView.findViewById(R.id.ltSplitsDelta);
            View ltSplitsNoDelta = splitSubView.findViewById(R.id.ltSplitsNoDelta);

            // Exactly one of the delta and no-delta layouts is visible, and both carry the same
            // lap and run times.
            ltSplitsDelta.setVisibility(splitsHasDelta ? View.VISIBLE: View.GONE);
            ltSplitsNoDelta.setVisibility(splitsHasDelta ? View.GONE : View.VISIBLE);

            TextView txtRunTime = splitSubView.findViewById(R.id.txtRunTime);
            TextView txtLapTime = splitSubView.findViewById(R.id.txtLapTime);
            txtLapTime.setText(UIHelper.getRaceLapTimeString(race.getSplits().get(i)));
            txtRunTime.setText(UIHelper.getRaceLapTimeString(cumulativeTime));

            TextView txtRunTime2 = splitSubView.findViewById(R.id.txtRunTime2);
            TextView txtLapTime2 = splitSubView.findViewById(R.id.txtLapTime2);
            txtLapTime2.setText(UIHelper.getRaceLapTimeString(race.getSplits().get(i)));
            txtRunTime2.setText(UIHelper.getRaceLapTimeString(cumulativeTime));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, (int)UIHelper.dpToPixel(24));
            layoutParams.weight = 0.5f;
            ltSplitColumn.addView(splitSubView, layoutParams);

            //delta time
            View separatorDelta = splitSubView.findViewById(R.id.sepDelta);
            View deltaIcon = splitSubView.findViewById(R.id.icnDelta);
            TextView deltaText = splitSubView.findViewById(R.id.txtDelta);

            if (splitsHasDelta){
                boolean showIcon = true;
                // Without a positive entry time no comparison is made, so "---" is shown in gray
                // with no icon.
                if(assignment.getEntryTimeValue() > 0) {
                    // A positive delta means the split was faster than the entry lap. Entry 3200
                    // and split 3000 give 200, shown in green with a down arrow; entry 3000 and
                    // split 3200 give -200, shown as 200 in red with an up arrow.
                    int deltaTime = assignment.getAssignment().getEntryLapTimeAtIndex(i) - race.getSplits().get(i);
                    if (deltaTime > 0) {
                        //ahead
                        deltaText.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                        deltaText.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                        UIHelper.setImageBackground(deltaIcon, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                    } else if (deltaTime < 0) {
                        //behind
                        deltaText.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
                        deltaText.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                        UIHelper.setImageBackground(deltaIcon, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                    }else {
                        //same time
                        deltaText.setText("---");
                        deltaText.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                        showIcon = false;
                    } //no seed time
                }else {
                     deltaText.setText("---");
                     deltaText.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                     showIcon = false;
                }
                deltaText.setVisibility(View.VISIBLE);
                separatorDelta.setVisibility(View.VISIBLE);
                if(showIcon){ deltaIcon.setVisibility(View.VISIBLE); }
            }

            // When the last completed lap falls in a left half, a gray filler takes the empty
            // right half so the row keeps two equal columns. For example, 3 completed laps leave
            // index 2 alone on the second row.
            if(columnIndex == 0 && i ==  race.getNumberOfCompletedLap() - 1) {
                //there's no next left
                View leftView = new View(currentContext);
                LinearLayout.LayoutParams leftItemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                leftItemLayoutParams.weight = 0.5f;
                leftView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                ltSplitColumn.addView(leftView, leftItemLayoutParams);
            }

        }
    }

    protected void auditDeltaSigns(TextView txtDelta){
        // Strips every plus and minus sign so the delta text shows only its size.
        txtDelta.setText(txtDelta.getText().toString().replace("+", "").replace("-", ""));
    }

    @Override
    public void resetData(){
        super.resetData();
        // After a reset no row is drawn gray unless a race carries number -1.
        selectedRaceNumber = -1;
    }
//region getter / setter
    public int getSelectedRaceNumber() {
        return selectedRaceNumber;
    }

    public void setSelectedRaceNumber(int selectedRaceNumber) {
        this.selectedRaceNumber = selectedRaceNumber;
    }

    @Override
    public RunmeetSwimmerRaceResultsAdapterListener getListener() {
        // The cast requires the listener set on this adapter to implement
        // RunmeetSwimmerRaceResultsAdapterListener; any other listener type fails with
        // ClassCastException when a row is clicked.
        return (RunmeetSwimmerRaceResultsAdapterListener) super.getListener();
    }

    public interface RunmeetSwimmerRaceResultsAdapterListener extends RunMeetSwimmerTimeRacesAdapterListener{
        void onRaceResultSelected(RaceResult result);
    }
}
