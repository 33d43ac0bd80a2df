/*
 * Lays out the lane assignments of a timed test set as pager pages of up to four lanes, grouped
 * into LaneQuadrant objects by bindLaneData. instantiateItem inflates each page's container once,
 * caches it per quadrant in laneViewMap and fills its lane views through getLaneView. getLaneView
 * sets each lane's data, forwards the lane's callbacks to this adapter's listener with its
 * assignment, and records the lane in allLanes. getLaneAt later finds a lane view by matching its
 * tag (member id or team name) against the assignment at a given page and index. bindLaneData must
 * run before the pager uses this adapter, because getCount reads laneQuadrants.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimingIndividualLaneView;
import com.elrafen.swimcore.ui.views.TestSetTimingLaneView;
import com.elrafen.swimcore.ui.views.TestSetTimingRelayTeamLaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSetTimingLanesAdapter extends PagerAdapter {
    /**
     * Chooses the page layout, the lane view subclass and the tag rule, and decides whether
     * bindLaneData sorts lanes by team.
     */
    private boolean isIndividualTimeRace;
    /**
     * Read in instantiateItem to choose how each lane presents itself, so changing it only affects
     * pages instantiated afterwards.
     */
    private boolean isRacesStarted;
    private int totalLaps;
    private int splitDistance;
    private int totalLanes;
    private final Context currentContext;
    /**
     * Distinct, non-empty lane views, added as pages are instantiated, so it holds only lanes of
     * pages that have been shown.
     */
    private List<TestSetTimingLaneView> allLanes;
    private List<LaneQuadrant> laneQuadrants;
    /**
     * Caches one page container per quadrant. LaneQuadrant defines no equals or hashCode, so keys
     * match by identity and each bindLaneData call leads to freshly inflated containers.
     */
    private Map<LaneQuadrant, ViewGroup> laneViewMap;
    private TestSetTimingLanesAdapterListener listener;
    public interface TestSetTimingLanesAdapterListener{
        void onLapsCompleted(RMEventAssignment assignment);
        void onLapCompleted(RMEventAssignment assignment, int lapNumber);
        void onLapStopped(RMEventAssignment assignment, int lapNumber);
        void onLapResumed(RMEventAssignment assignment, int lapNumber);
        void onSplitDisplaySettingsChanged();
        void onLapUndone(int assignmentId);
        boolean onLayoutInfoClicked(int assignmentId, int resultId, UISwimObject object);
        void onKeyUp(KeyEvent keyEvent);
        void onLaneSelectionChanged(boolean isSelected, RMEventAssignment assignment);
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        LinearLayout ltUpperLanes, ltLowerLanes;
        public ViewHolder(View view){
            super(view);
            this.rootView = view;
            ltUpperLanes = view.findViewById(R.id.ltUpperLanes);
            ltLowerLanes = view.findViewById(R.id.ltLowerLanes);
        }
    }
    public TestSetTimingLanesAdapter(Context context, int totalLaps, boolean isIndividualTimeRace, int splitDistance) {
        this.currentContext = context;
        this.totalLaps = totalLaps;
        this.isIndividualTimeRace = isIndividualTimeRace;
        this.allLanes = new ArrayList<>();
        this.splitDistance = splitDistance;
        this.laneViewMap = new HashMap<>();
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * The page count is the lane count divided by four, rounded up: 10 lanes give 2 + 1 = 3 pages
     * holding 4, 4 and 2 lanes. allLanes is reset because its views belong to the previous pages.
     */
    public void bindLaneData(List<RMEventAssignment> lanes) {
        this.allLanes = new ArrayList<>();
        this.totalLanes = lanes.size();
        this.laneQuadrants = new ArrayList<>();
        int totalQuads = this.totalLanes / 4;
        if(this.totalLanes % 4 > 0)
            totalQuads += 1;
        if (!isIndividualTimeRace) {
            // Relay lanes are ordered by team name, ignoring case; this sorts the caller's list in
            // place.
            Collections.sort(lanes, new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment o1, RMEventAssignment o2) {
                    return o1.getTeamName().compareToIgnoreCase(o2.getTeamName());
                }
            });
        }
        for (int i = 0; i < totalQuads; i++){
            LaneQuadrant laneQuad = new LaneQuadrant();
            for (int j = 0; j < 4; j++) {
                int laneIndex = i * 4 + j;
                if(laneIndex >= this.totalLanes)
                    break;
                laneQuad.appendLane(lanes.get(laneIndex));
            }
            laneQuadrants.add(laneQuad);
        }
        notifyDataSetChanged();
    }
    public List<TestSetTimingLaneView> getAllLanes(){
        return this.allLanes;
    }
    /**
     * Returns null until some page has been instantiated, since allLanes is empty before then.
     * page and laneIndex must be in range, or List.get throws.
     */
    public TestSetTimingLaneView getLaneAt(int page, int laneIndex) {
        if(allLanes == null || allLanes.size() == 0 || laneQuadrants == null || laneQuadrants.size() == 0)
            return null;
        LaneQuadrant quadrant = this.laneQuadrants.get(page);
        RMEventAssignment assignment = quadrant.getLaneAssignment(laneIndex);
        // Tag rule: member id for individual races, otherwise team name; it must match the tag set
        // in getLaneView.
        String currentLaneTag = isIndividualTimeRace ? String.valueOf(assignment.getMemberId()) : assignment.getTeamName();
        for (TestSetTimingLaneView laneView : allLanes){
            if(((String) laneView.getTag()).equalsIgnoreCase(currentLaneTag)) {
                return laneView;
            }
        }
        return null;
    }
    /**
     * index is the column within a row (0 or 1). Column 1 maps to child 2 of the row, so child 1
     * is never treated as a lane. The cast must match the layout instantiateItem inflated for the
     * race type.
     */
    private TestSetTimingLaneView getLaneView(ViewGroup laneQuad, int index, int totalLanes, RMEventAssignment assgn){
        final RMEventAssignment assignment = assgn;
        int specialLaneIndex = index;
        if(index != 0)
            specialLaneIndex = index + 1;
        TestSetTimingLaneView laneView = null;
        if(isIndividualTimeRace)
            laneView = (TestSetTimingIndividualLaneView) laneQuad.getChildAt(specialLaneIndex);
        else
            laneView = (TestSetTimingRelayTeamLaneView) laneQuad.getChildAt(specialLaneIndex);
        laneView.setAssignment(assignment);
        // Empty slots get a null assignment and keep whatever tag they already had.
        if (assignment != null) {
            // Individual races always tag by member id here, the same rule getLaneAt uses.
            String laneTag = isIndividualTimeRace ? String.valueOf(assignment.getMemberId()) : assignment.getTeamName();
            laneView.setTag(laneTag);
        }
        laneView.setTotalLaps(totalLaps);
        laneView.setSplitDistance(splitDistance);
        // Each callback drops the lane index and hands the listener the assignment captured for
        // this slot. A listener must be set before any lane reports an event.
        laneView.setLaneViewListener(new TestSetTimingLaneView.TestSetTimingLaneViewListener() {
            @Override
            public void onLapsCompleted(int laneIndex) {
                TestSetTimingLanesAdapter.this.getListener().onLapsCompleted(assignment);
            }

            @Override
            public void onLapCompleted(int laneIndex, int lapNumber) {
                TestSetTimingLanesAdapter.this.getListener().onLapCompleted(assignment, lapNumber);
            }

            @Override
            public void onLaneSelectionChanged(boolean isSelected) {
            }

            @Override
            public void onLapStopped(int laneIndex, int lapNumber) {
                TestSetTimingLanesAdapter.this.getListener().onLapStopped(assignment, lapNumber);
            }

            @Override
            public void onLapResumed(int laneIndex, int lapNumber) {
                TestSetTimingLanesAdapter.this.getListener().onLapResumed(assignment, lapNumber);
            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                TestSetTimingLanesAdapter.this.getListener().onSplitDisplaySettingsChanged();
            }

            @Override
            public void onLapUndone(int assignmentId) {
                TestSetTimingLanesAdapter.this.getListener().onLapUndone(assignmentId);
            }

            @Override
            public boolean onLayoutInfoClicked(int assignmentId, int resultId, UISwimObject object) {
                return TestSetTimingLanesAdapter.this.getListener().onLayoutInfoClicked(assignmentId, resultId, object);
            }

            @Override
            public void onKeyUp(KeyEvent keyEvent) {
                TestSetTimingLanesAdapter.this.getListener().onKeyUp(keyEvent);
            }
        });
        // Width comes from weight: on a single-lane page the lane takes the whole row; otherwise
        // each of the two columns gets half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = totalLanes == 1 ? 1 : 0.5f;
        laneView.setLayoutParams(lp);
        this.appendLane(laneView);
        return laneView;
    }
    /**
     * Skips empty lanes and any lane whose tag already appears (ignoring case), so
     * re-instantiating a cached page does not add the same view twice.
     */
    private void appendLane(TestSetTimingLaneView newLane){
        if(newLane.isEmptyLane())
            return;
        boolean isExisted = false;
        for(TestSetTimingLaneView laneView:allLanes){
            if(((String) newLane.getTag()).equalsIgnoreCase((String)laneView.getTag())){
                isExisted = true;
                break;
            }
        }
        if(!isExisted)
            allLanes.add(newLane);
    }

    public int getTotalLanes() {
        return totalLanes;
    }

    public TestSetTimingLanesAdapterListener getListener() {
        return listener;
    }

    public void setListener(TestSetTimingLanesAdapterListener listener) {
        this.listener = listener;
    }

    public boolean isRacesStarted() {
        return isRacesStarted;
    }

    public void setRacesStarted(boolean racesStarted) {
        isRacesStarted = racesStarted;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page is identified by its container view, which instantiateItem returns as the page
        // object.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so lane data is reapplied through instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LaneQuadrant laneQuad = laneQuadrants.get(position);
        // Reuses the cached container. destroyItem detached it from the pager, so adding it again
        // here does not give it two parents.
        ViewGroup laneContainer = laneViewMap.get(laneQuad);
        if(laneContainer == null){
            laneContainer = (ViewGroup) LayoutInflater.from(currentContext)
                    .inflate(isIndividualTimeRace ? R.layout.race_timing_individual_lane_sub_item : R.layout.race_timing_relay_lane_sub_item, collection, false);
            laneViewMap.put(laneQuad, laneContainer);
        }
        collection.addView(laneContainer);
        laneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        ViewGroup ltUpperLanes = laneContainer.findViewById(R.id.ltUpperLanes);
        ViewGroup ltLowerLanes = laneContainer.findViewById(R.id.ltLowerLanes);
        // Adjust upper/lower lanes layout
        int totalLaneInQuadrant = laneQuad.getTotalLanes();
        // With three or four lanes the lower row is shown and each row takes half the height; with
        // one or two lanes the upper row takes all of it.
        if (totalLaneInQuadrant > 2) {
            ltLowerLanes.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ltUpperLanes.getLayoutParams();
            lp.weight = 0.5f;
            ltUpperLanes.setLayoutParams(lp);
        } else {
            ltLowerLanes.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ltUpperLanes.getLayoutParams();
            lp.weight = 1.0f;
            ltUpperLanes.setLayoutParams(lp);
        }
        View lane2 = ltUpperLanes.findViewById(R.id.lane2);
        View lane2Sep = ltUpperLanes.findViewById(R.id.sep2);
        // A single-lane page hides the second upper column and its separator.
        lane2.setVisibility(totalLaneInQuadrant==1? View.GONE : View.VISIBLE);
        lane2Sep.setVisibility(totalLaneInQuadrant==1? View.GONE : View.VISIBLE);
        // Slots 0 and 1 go to the upper row and slots 2 and 3 to the lower row, in column i % 2.
        // With 3 lanes, slots 0 to 2 get assignments and slot 3 is bound with null and set to
        // display mode. With 1 lane, slot 1 is bound but hidden, and slots 2 and 3 sit in the
        // hidden lower row.
        for (int i = 0; i < 4; i++) {
            ViewGroup quadrantView = i < 2 ? ltUpperLanes : ltLowerLanes;
            if(i < totalLaneInQuadrant){
                TestSetTimingLaneView laneView = getLaneView(quadrantView, i % 2, totalLaneInQuadrant, laneQuad.getLaneAssignment(i));
                laneView.setLaneIndexInPage(i);
                laneView.setLaneSize(totalLaneInQuadrant==1);
                if(totalLaneInQuadrant > 2)
                    laneView.setViewInQuadrant();
                // Once races have started, lanes in prepare mode show data and the rest show lane
                // info; before the start, every lane shows data.
                if(isRacesStarted) {
                    if(laneView.isLaneInPrepareMode())
                        laneView.showData(true, true);
                    else
                        laneView.showLaneInfo();
                }
                else
                    laneView.showData(false, true);
            }else{
                TestSetTimingLaneView lane = getLaneView(quadrantView, i % 2, totalLaneInQuadrant, null);
                lane.setLaneViewDisplayingMode(true);
            }
        }
        return laneContainer;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in laneViewMap for reuse.
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return laneQuadrants.size();
    }

    public int getNumberOfLanes(int pageId) {
        return laneQuadrants.get(pageId).getTotalLanes();
    }
    /**
     * The new lap count and split distance reach lane views only when getLaneView runs, that is,
     * when a page is next instantiated.
     */
    public void setTotalLaps(int totalLaps){
        this.totalLaps = totalLaps;
    }
    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }

    /**
     * The ordered assignments for one page, at most four, filled by bindLaneData.
     * getLaneAssignment throws for any index at or above getTotalLanes.
     */
    static class LaneQuadrant{
        private List<RMEventAssignment> assignments;
        public LaneQuadrant(){
            this.assignments = new ArrayList<>();
        }
        public void appendLane(RMEventAssignment assignment){
            this.assignments.add(assignment);
        }
        public RMEventAssignment getLaneAssignment(int laneIndex){
            return this.assignments.get(laneIndex);
        }
        public int getTotalLanes(){
            return this.assignments.size();
        }

        public List<RMEventAssignment> getAssignments() {
            return assignments;
        }
    }
}
