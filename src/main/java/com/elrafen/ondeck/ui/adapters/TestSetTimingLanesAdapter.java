/*
 * Splits a race's lane assignments into pages of up to four lanes and shows each page in a
 * ViewPager, keeping one inflated layout per page for reuse. bindLaneData groups the assignments
 * into LaneQuadrant pages, sorting them by team name for relays. instantiateItem then fills the
 * two-row layout and binds each slot through getLaneView. Each bound non-empty lane view is
 * collected once in allLanes under its tag, which getLaneAt searches. Lane view callbacks are
 * passed on to the adapter's listener with that lane's assignment attached, so setListener must be
 * called before any lane event fires.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TestSetTimingIndividualLaneView;
import com.elrafen.swimcore.ui.views.TestSetTimingLaneView;
import com.elrafen.ondeck.ui.views.TestSetTimingRelayTeamLaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSetTimingLanesAdapter extends PagerAdapter {
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout ltUpperLanes;
        LinearLayout ltLowerLanes;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            ltUpperLanes = rootView.findViewById(R.id.ltUpperLanes);
            ltLowerLanes = rootView.findViewById(R.id.ltLowerLanes);
        }
    }
    private final Context currentContext;
    private int totalLanes;

    /**
     * Receives the lane events that getLaneView's per-lane listener passes on, with the lane's
     * assignment added where the method takes one.
     */
    public interface TestSetTimingLanesAdapterListener{
        void onLapsCompleted(RMEventAssignment assignment);
        void onLapCompleted(RMEventAssignment assignment, int lap);
        void onLapStopped(RMEventAssignment assignment, int lap);
        void onLapResumed(RMEventAssignment assignment, int lap);
        void onLaneSelectionChanged(boolean selected, RMEventAssignment assignment);
        boolean onLayoutInfoClicked(int curSelectedLane, int selectedLayoutIndex, UISwimObject selectedSwimObject);
        void onKeyUp(KeyEvent event);
        void onSplitDisplaySettingsChanged();
        void onLapUndone(int lapNumber);
    }
    private TestSetTimingLanesAdapterListener listener;
    public TestSetTimingLanesAdapterListener getListener() {
        return listener;
    }
    public void setListener(TestSetTimingLanesAdapterListener listener) {
        this.listener = listener;
    }
    private boolean isIndividualTimeRace;
    /**
     * Filled by appendLane as pages are instantiated, with one view per distinct tag; bindLaneData
     * replaces it with an empty list.
     */
    private List<TestSetTimingLaneView> allLanes;
    /**
     * One inflated page per LaneQuadrant. LaneQuadrant does not override equals, so keys match by
     * identity, and pages built for the quadrants of an earlier bindLaneData call are not looked
     * up again.
     */
    private Map<LaneQuadrant, ViewGroup> laneViewMap;
    private int totalLaps;
    private List<LaneQuadrant> laneQuadrants;
    /**
     * Lets instantiateItem choose between the started-race display and the pre-start display for
     * each lane.
     */
    private boolean isRacesStarted;
    public boolean isRacesStarted() {
        return isRacesStarted;
    }

    public void setRacesStarted(boolean racesStarted) {
        isRacesStarted = racesStarted;
    }

    /**
     * laneQuadrants stays null here, so bindLaneData has to run before the pager asks for
     * getCount.
     */
    public TestSetTimingLanesAdapter(Context context, int totalLaps, boolean isIndividualTimeRace, int splitDistance){
        currentContext = context;
        this.totalLaps = totalLaps;
        this.isIndividualTimeRace = isIndividualTimeRace;
        allLanes = new ArrayList<>();
        this.splitDistance = splitDistance;
        laneViewMap = new HashMap<>();
    }
    /**
     * getItemPosition returns POSITION_NONE, so this makes the pager destroy and rebuild every
     * page.
     */
    public void clear(){
        notifyDataSetChanged();
    }
    public void restore(){
        notifyDataSetChanged();
    }
    /**
     * The page count is the lane count divided by four, rounded up: 10 lanes give 10/4 = 2, plus 1
     * for the remainder of 2, so 3 pages holding 4, 4 and 2 lanes.
     */
    public void bindLaneData(List<RMEventAssignment> lanes){
        allLanes = new ArrayList<>();
        totalLanes = lanes.size();
        laneQuadrants = new ArrayList<>();
        int numberOfQuadrants = totalLanes/4;
        if (totalLanes%4 > 0)
            numberOfQuadrants += 1;
        if(!isIndividualTimeRace) {
            // Sorts the caller's list in place, by team name ignoring case, so relay pages follow
            // team order rather than input order.
            Collections.sort(lanes, new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment t1, RMEventAssignment t2) {
                    return t1.getTeamName().compareToIgnoreCase(t2.getTeamName());
                }
            });
        }

        for(int i= 0; i<numberOfQuadrants; i++){
            LaneQuadrant quadrant = new LaneQuadrant();
            for(int j = 0; j< 4; j++){
                // Lane j of page i is entry i*4+j; the break ends the last page early when the
                // lanes run out.
                int lane = i * 4 +j;
                if(lane >= totalLanes)
                    break;
                quadrant.appendLane(lanes.get(lane));
            }
            laneQuadrants.add(quadrant);
        }
        notifyDataSetChanged();
    }
    public List<TestSetTimingLaneView> getAllLanes() {
        return allLanes;
    }
    /**
     * Finds the view for a lane by matching its tag. The tag is the member id for individual races
     * and the team name otherwise, compared ignoring case. It returns null until instantiateItem has
     * put views in allLanes.
     */
    public TestSetTimingLaneView getLaneAt(int viewerIndex, int laneIndex){
        if(allLanes == null || allLanes.size() == 0)
            return null;

        if(laneQuadrants == null || laneQuadrants.size() == 0)
            return null;
        // Both indexes must be in range; the quadrant lists throw IndexOutOfBoundsException
        // otherwise.
        LaneQuadrant quadrant = laneQuadrants.get(viewerIndex);
        RMEventAssignment assignment = quadrant.getLaneAssignment(laneIndex);
        // Builds the tag the same way getLaneView sets it, so the search below matches the view
        // bound to this assignment.
        String tag = "";
        if(isIndividualTimeRace){
            tag = String.valueOf(assignment.getMemberId());
        }
        else{
            tag = assignment.getTeamName();
        }
        for(TestSetTimingLaneView view:allLanes){
            if(((String) view.getTag()).equalsIgnoreCase(tag))
                return view;
        }
        return null;
    }
    /**
     * Binds one slot's child view to an assignment and registers it through appendLane. Slot 0
     * uses child 0 and slot 1 uses child 2, skipping child 1. The cast throws if the layout's
     * child is not the expected lane view type.
     */
    private TestSetTimingLaneView getLaneView(ViewGroup lltLane,
                                              int laneIndex, int totalLane,
                                              RMEventAssignment assignment){
        // A page with one lane gives that lane weight 1 so it fills the row; otherwise each lane
        // gets 0.5 and two lanes share the row.
        boolean isLargeLane = (totalLane == 1);
        TestSetTimingLaneView laneView = null;
        if(isIndividualTimeRace)
            laneView = (TestSetTimingIndividualLaneView) lltLane.getChildAt((laneIndex==0)?laneIndex:laneIndex+1);
        else
            laneView = (TestSetTimingRelayTeamLaneView) lltLane.getChildAt((laneIndex==0)?laneIndex:laneIndex+1);
        laneView.setAssignment(assignment);
        // With a null assignment the view keeps whatever tag it already had.
        if(assignment != null)
            laneView.setTag(isIndividualTimeRace?String.valueOf(assignment.getMemberId()):assignment.getTeamName());
        laneView.setTotalLaps(totalLaps);
        laneView.setSplitDistance(splitDistance);
        // The listener is replaced on every bind, and the callbacks capture this call's
        // assignment, so events report the lane's current assignment; the lane number passed by
        // the view is not used.
        laneView.setLaneViewListener(new TestSetTimingLaneView.TestSetTimingLaneViewListener() {
            @Override
            public void onLapsCompleted(int lane) {
                getListener().onLapsCompleted(assignment);
            }

            @Override
            public void onLapCompleted(int lane, int lapCount) {
                getListener().onLapCompleted(assignment, lapCount);
            }

            @Override
            public void onLapStopped(int lane, int lapCount) {
                getListener().onLapStopped(assignment, lapCount);
            }

            @Override
            public void onLapResumed(int lane, int lapCount) {
                getListener().onLapResumed(assignment, lapCount);

            }

            @Override
            public void onLaneSelectionChanged(boolean isSelected) {

            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                getListener().onSplitDisplaySettingsChanged();
            }

            @Override
            public void onLapUndone(int lapNumber) {
                getListener().onLapUndone(lapNumber);
            }

            @Override
            public boolean onLayoutInfoClicked(int curSelectedLane, int selectedLayoutIndex, UISwimObject selectedSwimObject) {
                return getListener().onLayoutInfoClicked(curSelectedLane, selectedLayoutIndex, selectedSwimObject);
            }

            @Override
            public void onKeyUp(KeyEvent keyEvent) {
                getListener().onKeyUp(keyEvent);
            }
        });
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight =  (isLargeLane) ? 1 : 0.5f;
        laneView.setLayoutParams(layoutParams);
        appendLane(laneView);
        return laneView;
    }
    /**
     * Skips empty lanes and tags already present, compared ignoring case, so instantiating a page
     * again does not add duplicate entries.
     */
    private void appendLane(TestSetTimingLaneView laneView){
        if(laneView.isEmptyLane())
            return;
        for(TestSetTimingLaneView lane:allLanes){
            if(((String) laneView.getTag()).equalsIgnoreCase(((String) lane.getTag())))
                return;
        }
        allLanes.add(laneView);
    }
    public int getTotalLanes() {
        return totalLanes;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LaneQuadrant quadrant = laneQuadrants.get(position);
        ViewGroup currentView = laneViewMap.get(quadrant);
        if(currentView == null){
            currentView = (ViewGroup) LayoutInflater
                    .from(currentContext)
                    .inflate((isIndividualTimeRace)
                                    ? R.layout.race_timing_individual_lane_sub_item
                                    : R.layout.race_timing_relay_lane_sub_item,
                            container,
                            false);
            laneViewMap.put(quadrant, currentView);
        }
        // A View can have only one parent, so a cached page must have been removed by destroyItem
        // before it is added again.
        container.addView(currentView);
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        ViewGroup upperLaneGroup = (ViewGroup) currentView.findViewById(R.id.ltUpperLanes);
        ViewGroup lowerLaneGroup = (ViewGroup) currentView.findViewById(R.id.ltLowerLanes);
        int totalLane = quadrant.getTotalLanes();
        // Three or four lanes show the lower row and give each row half the height; one or two
        // lanes hide it and give the upper row the full height.
        if(totalLane > 2){
            lowerLaneGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upperLaneGroup.getLayoutParams();
            layoutParams.weight = 0.5f;
            upperLaneGroup.setLayoutParams(layoutParams);
        }
        else{
            lowerLaneGroup.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upperLaneGroup.getLayoutParams();
            layoutParams.weight = 1f;
            upperLaneGroup.setLayoutParams(layoutParams);
        }
        View lane2 = upperLaneGroup.findViewById(R.id.lane2);
        View sep2 = upperLaneGroup.findViewById(R.id.sep2);
        // A single-lane page hides the second upper slot and its separator so lane 0 takes the
        // whole row.
        lane2.setVisibility(totalLane == 1?View.GONE:View.VISIBLE);
        sep2.setVisibility(totalLane == 1?View.GONE:View.VISIBLE);
        // Slots 0 and 1 go in the upper row and slots 2 and 3 in the lower; i%2 gives the position
        // in the row. For example, i=3 uses the lower row at position 1, which is child 2.
        for (int i = 0; i<4; i++){
            ViewGroup lltLane = (i < 2) ? upperLaneGroup : lowerLaneGroup;
            if(i < totalLane){ //lane displayed
                TestSetTimingLaneView laneView;
                laneView = getLaneView(lltLane, i%2, totalLane, quadrant.getLaneAssignment(i));
                laneView.setLaneIndexInPage(i);
                laneView.setLaneSize(totalLane == 1);
                if(totalLane > 2){
                    laneView.setViewInQuadrant();
                }
                // Once the race has started, lanes still in prepare mode show data and the rest
                // show lane info; before the start, every lane shows data with the first flag
                // false.
                if(isRacesStarted){
                    if(laneView.isLaneInPrepareMode()){
                        laneView.showData(true, true);
                    }
                    else{
                        laneView.showLaneInfo();
                    }
                }
                else {
                    laneView.showData(false, true);
                }
            }
            else { // unused lane slot
                // Slots past the page's lane count are still bound, with a null assignment, and
                // switched into displaying mode; appendLane leaves them out if they report
                // isEmptyLane.
                getLaneView(lltLane, i%2, totalLane, null).setLaneViewDisplayingMode(true);
            }
        }
        return currentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is detached but stays in laneViewMap, so instantiateItem can reuse it for the
        // same quadrant.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return laneQuadrants.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking every page as changed makes notifyDataSetChanged rebuild all pages, which is how
        // new bindings reach views that are already shown.
        return POSITION_NONE;
    }

    /**
     * Gives the lane count of one page, from 1 to 4 as bindLaneData fills them.
     */
    public int getNumberOfLanes(int viewerIndex){
        return laneQuadrants.get(viewerIndex).getTotalLanes();
    }

    /**
     * Passed to each lane view in getLaneView; this setter and setTotalLaps affect only views
     * bound afterwards.
     */
    private int splitDistance;
    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }
    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Holds the ordered assignments of one page; position in the list is the slot index in the
     * page.
     */
    static class LaneQuadrant{
        private List<RMEventAssignment> assignments;
        public LaneQuadrant(){
            assignments = new ArrayList<>();
        }
        public void appendLane(RMEventAssignment assignment){
            assignments.add(assignment);
        }
        public RMEventAssignment getLaneAssignment(int laneIndex){
            return assignments.get(laneIndex);
        }
        public int getTotalLanes(){
            return assignments.size();
        }

        public List<RMEventAssignment> getAssignments() {
            return assignments;
        }
    }
}
