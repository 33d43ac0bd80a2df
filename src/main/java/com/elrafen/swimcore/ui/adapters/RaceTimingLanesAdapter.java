/*
 * Pages a race's lane assignments four at a time for a ViewPager, with up to two lanes in an upper
 * row and two in a lower row on each page. bindLaneData must run first. It sorts relay entries by
 * team name, splits the list into LaneQuadrant pages and resets the lane registry. instantiateItem
 * then inflates or reuses a page view and fills each slot through getLaneView. getLaneView
 * configures the lane view, forwards its events to the adapter listener with that lane's
 * assignment, and records the view in allLanes. getLaneAt and getAllLanes later look up those
 * registered views by the tag set during binding.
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
import com.elrafen.swimcore.ui.views.RunmeetV2IndividualLaneView;
import com.elrafen.swimcore.ui.views.RunmeetV2LaneView;
import com.elrafen.swimcore.ui.views.RunmeetV2RelayTeamLaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaceTimingLanesAdapter extends PagerAdapter {
    private final Context currentContext;
    private List<LaneQuadrant> laneQuadrants;
    /**
     * Cache of inflated page views keyed by quadrant. LaneQuadrant does not override equals or
     * hashCode, so keys match by identity and the new quadrants built by each bindLaneData call
     * always get freshly inflated pages.
     */
    private Map<LaneQuadrant, ViewGroup> laneViewMap;
    private RaceTimingLanesAdapterListener listener;
    private int totalLaps;
    /**
     * Lane views bound to a non-empty assignment, at most one per tag (compared
     * case-insensitively). It fills lazily as pages are instantiated, so lanes on pages not yet
     * shown are absent.
     */
    private List<RunmeetV2LaneView> allLanes;
    private int totalLanes;
    /**
     * instantiateItem reads this to choose between showing lane data and lane info. The setter
     * does not refresh pages that are already instantiated.
     */
    private boolean isRacesStarted;
    private boolean isIndividualTimeRace;
    private int splitDistance;

    public RaceTimingLanesAdapter(Context context,
                                  int totalLaps, boolean isIndividualTimeRace,  int splitDistance) {
        this.currentContext = context;
        this.totalLaps = totalLaps;
        this.isIndividualTimeRace = isIndividualTimeRace;
        this.allLanes = new ArrayList<>();
        this.splitDistance = splitDistance;
        this.laneViewMap = new HashMap<>();
    }

    /**
     * Both clear and restore only ask the pager to refresh; neither touches the quadrants or the
     * lane registry.
     */
    public void clear(){
        notifyDataSetChanged();
    }

    public void restore(){
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the pages from the given list. For relay races the caller's list itself is sorted
     * in place by team name, case-insensitively, before paging.
     */
    public void bindLaneData(List<RMEventAssignment> laneDataList) {
        allLanes = new ArrayList<>();
        totalLanes = laneDataList.size();
        laneQuadrants = new ArrayList<>();

        // The page count is the ceiling of lanes over four: 10 lanes gives 10 / 4 = 2 with
        // remainder 2, so 3 pages of 4, 4 and 2 lanes. Zero lanes gives zero pages.
        int totalPages = totalLanes / 4;
        int mod = totalLanes % 4;

        if (mod > 0) {
            totalPages++;
        }

        if (!isIndividualTimeRace) {
            Collections.sort(laneDataList, new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment assignment, RMEventAssignment t1) {
                    return assignment.getTeamName().compareToIgnoreCase(t1.getTeamName());
                }
            });
        }

        for (int i = 0; i < totalPages; i++) {
            LaneQuadrant laneQuadrant = new LaneQuadrant();

            for (int j = 0; j < 4; j++) {
                int idx = i * 4 + j;

                // Only the last page can be short; stopping here leaves it with fewer than four
                // assignments.
                if (idx >= totalLanes) {
                    break;
                }

                laneQuadrant.appendLane(laneDataList.get(idx));
            }
            laneQuadrants.add(laneQuadrant);
        }

        notifyDataSetChanged();
    }

    public List<RunmeetV2LaneView> getAllLanes(){
        return allLanes;
    }

    /**
     * Returns null until some page has been instantiated, or when there are no pages. The key is
     * the member id when positive, else the team name, matched case-insensitively against the tags
     * set in getLaneView. The page and index must lie within the bound quadrants or the list
     * access throws.
     */
    public RunmeetV2LaneView getLaneAt(int page, int index){
        if(allLanes==null||allLanes.size()==0) return null;
        if(laneQuadrants==null||laneQuadrants.size()==0) return null;

        LaneQuadrant laneQuadrant = laneQuadrants.get(page);
        RMEventAssignment assignment = laneQuadrant.getLaneAssignment(index);
        String id = assignment.getMemberId() > 0? String.valueOf(assignment.getMemberId()) : assignment.getTeamName();
        for (RunmeetV2LaneView lane: allLanes){
            if(((String)lane.getTag()).equalsIgnoreCase(id)){
                return lane;
            }
        }

        return null;
    }

    /**
     * Each row holds two lane slots. laneIndex 0 maps to child 0 and laneIndex 1 to child 2,
     * skipping child 1 between them.
     */
    private RunmeetV2LaneView getLaneView(ViewGroup container, int laneIndex, int totalLanes, RMEventAssignment assignment) {
        boolean oneAthlete = totalLanes == 1;
        int realIndex = laneIndex;

        if (laneIndex != 0) {
            realIndex += 1;
        }
        RunmeetV2LaneView laneView;
        if (isIndividualTimeRace)
            laneView = (RunmeetV2IndividualLaneView) container.getChildAt(realIndex);
        else
            laneView = (RunmeetV2RelayTeamLaneView) container.getChildAt(realIndex);

        // A null assignment marks an unused slot: the view still receives laps, split distance, a
        // listener and layout params, but no tag.
        laneView.setAssignment(assignment);
        if(assignment != null)
            laneView.setTag(isIndividualTimeRace? String.valueOf(assignment.getMemberId()) : assignment.getTeamName());

        laneView.setTotalLaps(totalLaps);
        laneView.setSplitDistance(splitDistance);
        // Each callback reports the assignment captured here instead of the lane index. It calls
        // the adapter listener with no null check, so setListener must be called before any lane
        // can raise an event.
        laneView.setLaneViewListener(new RunmeetV2LaneView.RunmeetV2LaneViewListener() {
            @Override
            public void onLapsCompleted(int laneIndex) {
                getListener().onLapsCompleted(assignment);
            }

            @Override
            public void onLapCompleted(int laneIndex, int lapCount) {
                getListener().onLapCompleted(assignment, lapCount);
            }

            @Override
            public void onLapStopped(int laneIndex, int lapCount) {
                getListener().onLapStopped(assignment, lapCount);
            }

            @Override
            public void onLapResumed(int laneIndex, int lapCount) {
                getListener().onLapResumed(assignment, lapCount);
            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                getListener().onSplitDisplaySettingsChanged();
            }

            @Override
            public void onLaneSelectionChanged(boolean selected) {
            }

            @Override
            public void onLapUndone(int lapIndex) {
                getListener().onLapUndone(lapIndex);
            }

            @Override
            public boolean onLayoutInfoClicked(int row, int column, UISwimObject object) {
                return getListener().onLayoutInfoClicked(row, column, object);
            }

            @Override
            public void onKeyUp(KeyEvent e) {
                getListener().onKeyUp(e);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // A lone lane takes the whole row width; otherwise each slot gets half.
        layoutParams.weight = oneAthlete ? 1 : 0.5f;
        laneView.setLayoutParams(layoutParams);

        appendLane(laneView);

        return laneView;
    }

    /**
     * Lanes reporting empty are not registered, and a lane whose tag already matches a registered
     * one is skipped. This keeps re-instantiated pages from adding duplicates.
     */
    private void appendLane(RunmeetV2LaneView laneView) {

        if(laneView.isEmptyLane()) return;

        for (RunmeetV2LaneView lane: allLanes){
            if(((String)laneView.getTag()).equalsIgnoreCase((String)lane.getTag())){
                return;
            }
        }

        allLanes.add(laneView);
    }

    public int getTotalLanes(){
        return totalLanes;
    }

    public RaceTimingLanesAdapterListener getListener() {
        return listener;
    }

    public void setListener(RaceTimingLanesAdapterListener listener) {
        this.listener = listener;
    }

    public boolean isRacesStarted() {
        return isRacesStarted;
    }

    public void setRacesStarted(boolean racesStarted) {
        isRacesStarted = racesStarted;
    }

    /**
     * Page views stay cached after destroyItem, so returning to a page reattaches and rebinds the
     * same view instead of inflating it again. The returned object is the view itself, which is
     * what isViewFromObject compares.
     */
    @Override
    public Object instantiateItem(final ViewGroup container,
                                  int position) {

        LaneQuadrant laneQuadrant = laneQuadrants.get(position);
        ViewGroup laneSubItem = laneViewMap.get(laneQuadrant);
        if (laneSubItem == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(currentContext);

            laneSubItem = (ViewGroup) layoutInflater.inflate(isIndividualTimeRace?
                    R.layout.race_timing_individual_lane_sub_item : R.layout.race_timing_relay_lane_sub_item, container, false);
            laneViewMap.put(laneQuadrant, laneSubItem);
        }

        container.addView(laneSubItem);

        laneSubItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        });

        final ViewGroup linearLayoutUpper = (ViewGroup) laneSubItem.findViewById(R.id.ltUpperLanes);
        final ViewGroup linearLayoutLower = (ViewGroup) laneSubItem.findViewById(R.id.ltLowerLanes);

        int totalLanesOnQuadrant = laneQuadrant.getTotalLanes();

        // With three or four lanes the lower row is shown and the upper row takes half the height;
        // with one or two lanes the upper row takes it all.
        if (totalLanesOnQuadrant > 2) {
            linearLayoutLower.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutUpper.getLayoutParams();
            layoutParams.weight = 0.5f;
            linearLayoutUpper.setLayoutParams(layoutParams);
        } else {
            linearLayoutLower.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutUpper.getLayoutParams();
            layoutParams.weight = 1;
            linearLayoutUpper.setLayoutParams(layoutParams);
        }

        View lane2 = linearLayoutUpper.findViewById(R.id.lane2);
        View sep2 = linearLayoutUpper.findViewById(R.id.sep2);

        // A single lane hides the second upper slot and its separator so the first slot spans the
        // row.
        lane2.setVisibility(totalLanesOnQuadrant == 1? View.GONE : View.VISIBLE);
        sep2.setVisibility(totalLanesOnQuadrant == 1? View.GONE : View.VISIBLE);

        // Slots 0 and 1 go to the upper row and slots 2 and 3 to the lower, at position i % 2
        // within the row. With 3 lanes, slot 3 is the lower row's second position and is bound
        // with a null assignment.
        for (int i = 0; i < 4; i++) {
            ViewGroup container2 = i < 2? linearLayoutUpper : linearLayoutLower;

            if (i < totalLanesOnQuadrant) {
                RunmeetV2LaneView laneView = getLaneView(container2, i %2, totalLanesOnQuadrant,
                        laneQuadrant.getLaneAssignment(i));
                laneView.setLaneIndexInPage(i);
                laneView.setLaneSize(totalLanesOnQuadrant == 1);

                if (totalLanesOnQuadrant > 2)
                    laneView.setViewInQuadrant();
                // Once the race has started, lanes still in prepare mode show their data and the
                // rest show lane info. Before the start, every lane shows data with the first flag
                // false.
                if (isRacesStarted) {
                    if(laneView.isLaneInPrepareMode()){
                        laneView.showData(true, true);
                    } else
                        laneView.showLaneInfo();
                } else {
                    laneView.showData(false, true);
                }
            }else {
                RunmeetV2LaneView laneView = getLaneView(container2, i %2, totalLanesOnQuadrant,
                        null);

                laneView.setLaneViewDisplayingMode(true);
            }
        }

        return laneSubItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Assumes bindLaneData has run, since laneQuadrants is null until then.
     */
    @Override
    public int getCount() {
        return laneQuadrants.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public int getNumberOfLanes(int position) {
        return laneQuadrants.get(position).getTotalLanes();
    }

    /**
     * A new lap count or split distance reaches a lane view only when getLaneView rebinds it
     * during a later page instantiation.
     */
    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public void setSplitDistance(int splitDistance){
        this.splitDistance = splitDistance;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        LinearLayout ltUpperLanes;
        LinearLayout ltLowerLanes;

        public ViewHolder(View view) {
            super(view);
            rootView = view;

            ltUpperLanes = (LinearLayout) rootView.findViewById(R.id.ltUpperLanes);
            ltLowerLanes = (LinearLayout) rootView.findViewById(R.id.ltLowerLanes);
        }
    }

    /**
     * Receives each lane's events together with that lane's assignment in place of the view's lane
     * index.
     */
    public interface RaceTimingLanesAdapterListener{
        void onLapsCompleted(RMEventAssignment laneData);
        void onLapCompleted(RMEventAssignment laneData, int lapCount);
        void onLapStopped(RMEventAssignment laneData, int lapCount);
        void onLapResumed(RMEventAssignment laneData, int lapCount);
        void onSplitDisplaySettingsChanged();
        void onLaneSelectionChanged(boolean checked, RMEventAssignment laneData);
        void onLapUndone(int timingUndoTS);
        boolean onLayoutInfoClicked(int timingLayoutId, int timingTerminalId, UISwimObject swimObj);
        void onKeyUp(KeyEvent e);
    }

    /**
     * One page's assignments in binding order; bindLaneData puts at most four in each.
     */
    static class LaneQuadrant {
        private List<RMEventAssignment> assignments = new ArrayList<>();

        public LaneQuadrant() {

        }

        public void appendLane(RMEventAssignment laneData) {
            assignments.add(laneData);
        }

        public RMEventAssignment getLaneAssignment(int index) {
            return assignments.get(index);
        }

        public int getTotalLanes() {
            return assignments.size();
        }

        public List<RMEventAssignment> getAssignments() {
            return assignments;
        }
    }
}
