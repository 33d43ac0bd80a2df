/*
 * Drives one lane of a timed test set as a drag-reorderable list. It keeps the swimmers in the
 * lane, records a status for each of their laps (COMPLETE, SKIP, MISS, JUMP, PREPARE, BLANK) and
 * draws each row in colours and a short timed animation that follow that status. The host view
 * steers it through setStopWatchStatus, addLapForSwimmer, setCurrResultForSwimmer and
 * finishSwimmerLap or skipSwimmerInLane. TimingRunnable posts on the shared UI Handler turn
 * results that are still pending into MISS or JUMP. The state they share is the row list,
 * indexSelect (the row the next finish or skip applies to), originalSwimmerOrder,
 * lapFinishedSwimmers and the undoableSwimmerIds stack read by undoSwimmerResultInLane. Results
 * flow back through IEventTestSetAdapter and through getListSwimResult, and setHandlerUI must be
 * called before any timing call.
 */
package com.elrafen.swimcore.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerResultTimingDetail;
import com.elrafen.ondeck.entities.SwimmerTimingDetail;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.draglistview.DragItemAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimingSwimmerInfoBalloon;
import com.elrafen.swimcore.ui.views.TestSetTimingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestSetTimingSwimmerAdapter extends DragItemAdapter<SwimmerTimingDetail, TestSetTimingSwimmerAdapter.TestSetTimingViewHolder>
        implements SwimmerTimingDetail.IEventCheckUndoForLane{
    /**
     * Row layout inflated once per view holder in onCreateViewHolder.
     */
    private final int layoutID = R.layout.test_set_timing_item;
    /**
     * Read only by the row click handler, which needs it to build the swimmer info balloon.
     */
    private Context currentContext;
    private int laneNum;
    private int totalLaps;
    /**
     * When true, bindData greys out every row and setShowOrHideBtnPass hides the pass button. The
     * constructor seeds it from the persisted flag for this lane.
     */
    private boolean laneRemove;
    /**
     * Stays IDLE until the host calls setStopWatchStatus. While IDLE, rows draw in their plain
     * pre-start look, and a lap-1 row never shows the pass button.
     */
    private TestSetTimingView.StopWatchStatus stopWatchStatus;
    /**
     * Index into the row list of the swimmer that the next finish or skip applies to.
     * finishSwimmerLap does nothing when it is below zero or past the last row.
     * setTextColorSwimmerName highlights the row at this index, and isLapMissed reads it as the
     * swimmer's start slot.
     */
    private int indexSelect;
    /**
     * In START_ORDER mode, each finished lap puts the rows back toward the order saved at start.
     * In any other mode the selection just steps to the next row and wraps around.
     */
    private Constants.TEST_SET_TIMING_PASS_MODE currentPassModeSetting;
    /**
     * Set once checkCompleteThisLane finds every swimmer complete. While it is true,
     * setCurrResultForSwimmer ignores calls; an undo clears it.
     */
    private boolean completeThisLane;
    /**
     * Lap number from the last setCurrResultForSwimmer call, and -1 before any. A COMPLETE lap
     * with this number is never drawn as missed, whatever its time.
     */
    private int currLapNum;
    /**
     * Shared with the host. Every delayed selection change and every TimingRunnable is posted on
     * it, so it must be set before timing starts.
     */
    private Handler handlerUI;
    /**
     * Parallel to runnableTimesArrayList. Entry i of that list holds the timing pair for the
     * runnable at index i, so both lists must always be added to and removed from together.
     */
    private List<Runnable> runnableArrayList = new ArrayList<>();
    /**
     * Each pair is (timestamp in ms of the last post or pause, remaining wait in ms).
     * pauseStopWatch rewrites it and resumeStopWatch reads the second value.
     */
    private List<Pair<Long, Long>> runnableTimesArrayList = new ArrayList<>();
    /**
     * Swimmer ids, as strings, in row order at the moment the stopwatch reached STARTED. It stays
     * null until then, and START_ORDER mode reads positions in it.
     */
    private List<String> originalSwimmerOrder;
    private IEventTestSetAdapter iEventTestSetAdapter;
    /**
     * Stack of swimmer ids, one pushed per recorded finish or skip. The same id can appear many
     * times, and undoSwimmerResultInLane pops from the end to undo the most recent result first.
     */
    private List<String> undoableSwimmerIds;
    /**
     * Cached answer to whether any swimmer holds undo entries. Only checkUndoForLane recomputes
     * it, and the host is told when it changes.
     */
    private boolean isUndoLane;
    /**
     * addLapForSwimmer resets it to -1; otherwise the host reads and writes it through the getter
     * and setter.
     */
    private int indexSwimmerUpdate;
    /**
     * Swimmers who have finished at least one lap, with no duplicates. In START_ORDER mode these
     * rows are re-inserted at their original positions; undo removes the swimmer again.
     */
    private List<SwimmerTimingDetail> lapFinishedSwimmers;
    /**
     * Whole units that are multiplied by 1000 wherever they meet lap times: in undoLap and in the
     * isLapMissed threshold.
     */
    private int jumpInterval;
    /**
     * Per-lap interval used by isLapMissed. The missed threshold grows by this amount for each
     * lap.
     */
    private int intervalTimeLap;


    /**
     * Builds an empty lane with no lap started (currLapNum -1), nothing selected for animation and
     * empty undo and finish lists. Only the removed flag survives from earlier runs, read from
     * persistence.
     */
    public TestSetTimingSwimmerAdapter(Context context, Constants.TEST_SET_TIMING_PASS_MODE currentPassModeSetting, int jumpInterval, int intervalTimeLap, int lane, int total) {
        this.initItemList();
        this.jumpInterval = jumpInterval;
        this.intervalTimeLap = intervalTimeLap;
        this.currentPassModeSetting = currentPassModeSetting;
        this.currentContext = context;
        laneNum = lane;
        totalLaps = total;
        // The key joins the test-set key, "_IsRemove_" and the lane number, so lane 3 reads
        // "<key>_IsRemove_3". It falls back to false when nothing is stored. setLaneRemove does
        // not write this key back.
        laneRemove = PersistenceManager.getBoolean(TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_IsRemove_"+lane, false);
        completeThisLane= false;
        stopWatchStatus = TestSetTimingView.StopWatchStatus.IDLE;
        currLapNum = -1;
        isUndoLane = false;
        indexSwimmerUpdate = -1;
        lapFinishedSwimmers = new ArrayList<>();
        undoableSwimmerIds = new ArrayList<>();
    }

    /**
     * Installs an empty backing list through setItemList, so getItemList is never null before
     * swimmers are added. indexSelect keeps its default of 0 because the new list is empty.
     */
    private void initItemList() {
        ArrayList<SwimmerTimingDetail> listTmp = new ArrayList<>();
        this.setItemList(listTmp);

        if (!CollectionUtils.isEmpty(listTmp)) {
            indexSelect = 0;
        }
    }

    public void setEventTestSetAdapter(IEventTestSetAdapter eventTestSetAdapter) {
        iEventTestSetAdapter = eventTestSetAdapter;
    }

    public void setCurrentPassModeSetting(Constants.TEST_SET_TIMING_PASS_MODE currentPassModeSetting) {
        this.currentPassModeSetting = currentPassModeSetting;
    }

    /**
     * Only STARTED takes a snapshot. It stores each row's swimmer id in the current row order, and
     * a second STARTED replaces the earlier snapshot. Example: rows A(17), B(42), C(8) give
     * ["17","42","8"]. PAUSED or other states leave the snapshot and only change how rows are
     * drawn.
     */
    public void setStopWatchStatus(TestSetTimingView.StopWatchStatus stopWatchStatus) {
        this.stopWatchStatus = stopWatchStatus;
        if (this.stopWatchStatus == TestSetTimingView.StopWatchStatus.STARTED) {
            originalSwimmerOrder = new ArrayList<>();
            for (int index = 0; index < getItemList().size(); index++) {
                originalSwimmerOrder.add(String.valueOf(getItemList().get(index).getSwimmerId()));
                LogUtils.i("OnDeck TestSet Timing add swimemId=" + getItemList().get(index).getSwimmerId() + "--name=" + getItemList().get(index).getFullName());

            }
        }
    }

    public boolean isCompleteThisLane() {
        return completeThisLane;
    }

    public void setCompleteThisLane(boolean completeThisLane) {
        this.completeThisLane = completeThisLane;
    }

    public int getIndexSwimmerUpdate(){
        return indexSwimmerUpdate;
    }

    public void setIndexSwimmerUpdate(int index){
        indexSwimmerUpdate = index;
    }
    public void setHandlerUI(Handler handlerUI) {
        this.handlerUI = handlerUI;
    }

    public void setJumpInterval(int interval) {
        jumpInterval = interval;
    }

    public void setIntervalTimeLap(int intervalTimeLap) {
        this.intervalTimeLap = intervalTimeLap;
    }

    @Override
    public TestSetTimingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because the RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);

        final TestSetTimingViewHolder viewHolder = new TestSetTimingViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TestSetTimingViewHolder holder, int position) {
        // The base drag adapter binds first, then the row draws its own swimmer data over it.
        super.onBindViewHolder(holder, position);
        holder.bindData(mItemList.get(position), position);
    }

    /**
     * The swimmer id serves as the stable row id, so two rows holding the same swimmer would share
     * an id.
     */
    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getSwimmerId();
    }

    public boolean isLaneRemove() {
        return laneRemove;
    }

    /**
     * Flips every swimmer's show flag to the opposite of the new value and redraws every row. The
     * flag is kept only in memory here.
     */
    public void setLaneRemove(boolean laneRemove) {
        this.laneRemove = laneRemove;
        for (SwimmerTimingDetail swimmerTimingDetail : this.getItemList()) {
            swimmerTimingDetail.setShowSwimmer(!this.laneRemove);
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the new swimmer its first result entry, with no previous lap and the prepared lap as
     * swim sequence. It then appends the swimmer at the end and resets the selection to the first
     * row.
     */
    public void addSwimmerToLane(SwimmerTimingDetail swimmerTimingDetail, int preparedLap, long timeLate, long timeLap, int lapNum) {
        indexSelect = 0;
        swimmerTimingDetail.addResultToListSwimmerResult(timeLate, laneNum, preparedLap, null, timeLap, lapNum);
        addItem(this.getItemCount(), swimmerTimingDetail);
    }

    /**
     * Every insertion path goes through here, so each added swimmer takes this lane's number and
     * the lane's removed state before the base class stores it.
     */
    @Override
    public void addItem(int position, SwimmerTimingDetail item) {
        item.updateLaneForPracticeAttendee(this.laneNum);
        item.setShowSwimmer(!this.laneRemove);
        super.addItem(position, item);
    }

    /**
     * Writes each row's current index as that swimmer's order in the lane. Call it after a drag or
     * swap so the stored order matches the rows.
     */
    public void updateOrderInLane() {
        for (int index = 0; index < getItemList().size(); index++) {
            getItemList().get(index).updateOrderInLaneForPracticeAttendee(index);
        }
    }

    /**
     * Appends one new result to every swimmer in the lane. Each swimmer's current last result is
     * passed in as the previous lap, so the results form a chain lap by lap.
     */
    public void addLapForSwimmer(int swimSequence, long timeLate, long timeLap, int lapNum) {
        indexSwimmerUpdate = -1;
        for (SwimmerTimingDetail timing: this.getItemList()) {
            timing.addResultToListSwimmerResult(timeLate, laneNum, swimSequence, timing.getLastLapResult(), timeLap, lapNum);
        }
    }

    /**
     * Linear search by id. When the id is not in the lane it returns the row at defaultValue
     * instead, so defaultValue must be a valid row index or the list lookup throws.
     */
    private SwimmerTimingDetail getSwimmerBySwimmerId(int swimmerId, int defaultValue) {
        for (SwimmerTimingDetail timing : this.getItemList()) {
            if (timing.getSwimmerId() == swimmerId) {
                return timing;
            }
        }
        return this.getItemList().get(defaultValue);
    }

    /**
     * Starts timing one swimmer's current lap. If that lap is still PREPARE, it is turned into
     * JUMP at once; either way a TimingRunnable is posted, which later turns a still-BLANK result
     * into MISS or a PREPARE into JUMP.
     */
    public void setCurrResultForSwimmer(int selectedIndex, int currLapNum, int intervalTimeSwimmer) {
        if (isCompleteThisLane())
            return;
        this.currLapNum = currLapNum;
        SwimmerTimingDetail swimmerTimingDetail = this.getItemList().get(selectedIndex);

        // In START_ORDER, selectedIndex counts in the original start order and is mapped to the
        // swimmer's current row. Example: snapshot ["17","42","8"] with rows now 42,17,8 and
        // selectedIndex 0 gives swimmer 17, which sits at row 1.
        if (currentPassModeSetting == Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER) {
            // If swimmers were added or removed after the start, the snapshot size no longer
            // matches and selectedIndex is used as a plain row index.
            if (originalSwimmerOrder.size() == this.getItemCount()) {
                swimmerTimingDetail = getSwimmerBySwimmerId(Integer.parseInt(originalSwimmerOrder.get(selectedIndex)), selectedIndex);
                selectedIndex = this.getItemList().indexOf(swimmerTimingDetail);
            }
        }
        SwimmerResultTimingDetail currResult = swimmerTimingDetail.getLastLapResult();
        if (currResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE) {
            // indexSelect is cleared only while the old selected row is queued for redraw, then
            // put back. It moves to this swimmer only when no swimmer in the lane has a swimming
            // lap.
            int old = this.indexSelect;
            this.indexSelect = -1;
            notifyItemChanged(old);
            this.indexSelect = old;
            LogUtils.i("OnDeck TestSet Timing jump without runnable lap=" + currResult.getLapNum() + "--status=" + currResult.getSwimmerSttInLane() + "--name=" + swimmerTimingDetail.getFullName());
            if(indexOfFirstSwimmerHasBeenSwimming() < 0 )
                this.indexSelect = selectedIndex;
            currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.JUMP, totalLaps);
            swimmerTimingDetail.setDisplayResult(currResult);
            notifyItemChanged(selectedIndex);
        }

        // getWaitingInterval always returns 0 here, so the runnable runs on the next handler turn.
        long intervalTime = getWaitingInterval(intervalTimeSwimmer);
        // The index of the swimmer's last result is captured now, so the runnable checks this lap
        // even if more results are appended before it runs.
        TimingRunnable runnable = new TimingRunnable(swimmerTimingDetail, swimmerTimingDetail.getListSwimmerResult().size() - 1);
        LogUtils.i("OnDeck TestSet Timing start runnable lap=" + currResult.getLapNum() + "--intervalTimeSwimmer=" + intervalTime + "--name=" + swimmerTimingDetail.getFullName());
        handlerUI.postDelayed(runnable, intervalTime);
    }

    /**
     * Lateness threshold in ms for the selected swimmer. Example: timeDelayAfterJump 5 with
     * indexSelect 2 gives 5 * 1000 * 3 = 15000. The 1000L keeps the product in long arithmetic.
     */
    private long getTimeLateOfSwimmer(int timeDelayAfterJump) {
        return timeDelayAfterJump * 1000L * (indexSelect+1);
    }

    /**
     * Cancels every pending runnable and turns its pair into (now, remaining wait). Example: a
     * runnable stamped at 10000 with 8000 left, paused at 13000, becomes (13000, 5000). The
     * remainder goes negative when the runnable was already overdue.
     */
    public void pauseStopWatch() {
        for (int idx = 0; idx < runnableArrayList.size(); idx++) {
            handlerUI.removeCallbacks(runnableArrayList.get(idx));
            Pair<Long, Long> times =  runnableTimesArrayList.get(idx);
            long differTime = System.currentTimeMillis() - times.first;
            long totalWaitingTime = times.second - differTime;
            Pair<Long, Long> timesModified = new Pair<>(System.currentTimeMillis(), totalWaitingTime);
            runnableTimesArrayList.set(idx, timesModified);
        }
    }

    /**
     * Shifts every swimmer's recorded times by the length of the pause, then re-posts each
     * runnable with its stored remaining wait. A remainder of 0 is posted at once; a negative one
     * is not posted and its entry is dropped.
     */
    public void resumeStopWatch(long diffTime) {
        for (SwimmerTimingDetail timingDetail: this.getItemList()) {
            timingDetail.applyPausedTime(diffTime);
        }
        List<Runnable> ids = new ArrayList<>();
        for (int idx = 0; idx < runnableArrayList.size(); idx++) {
            Runnable timingRunnable = runnableArrayList.get(idx);
            Pair<Long, Long> runnableTimes = runnableTimesArrayList.get(idx);
            if (runnableTimes.second >= 0) {
                handlerUI.postDelayed(timingRunnable, runnableTimes.second);
            } else {
                ids.add(timingRunnable);
            }
        }
        // drop runnables whose remaining waiting time has already run out
        for (int idx = 0; idx < ids.size(); idx++) {
            int pos = runnableArrayList.indexOf(ids.get(idx));
            if (pos >= 0) {
                runnableArrayList.remove(pos);
                runnableTimesArrayList.remove(pos);
            }
        }
    }

    public void finishSwimmerLap(long timeLate, long timeLap, int swimSequence, SwimmerResultTimingDetail.SwimmerSttInLane sttInLane) {
        // Nothing is selected or the selection points past the list, for example after rows were
        // removed.
        if (this.indexSelect < 0 || this.indexSelect >= this.getItemCount())
            return;

        SwimmerTimingDetail swimmerTimingDetail = this.getItemList().get(this.indexSelect);
        // Null means the selected swimmer is not swimming a lap. In that case only a skip acts, on
        // the prepared lap; a COMPLETE call is ignored.
        SwimmerResultTimingDetail currResult = swimmerTimingDetail.getSwimmingLap();
        if (currResult == null) {
            if (sttInLane == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                currResult = swimmerTimingDetail.getPrepareLap();
                if (currResult != null) {
                    // The prepared lap is marked skipped and its time reset, so getListSwimResult
                    // exports it as SKIP with zero duration.
                    currResult.doSkip(totalLaps);
                    currResult.resetLapTime();
                    // The undo entry and the id push always happen together, so each id popped in
                    // undoSwimmerResultInLane matches an undo entry on that swimmer.
                    swimmerTimingDetail.addResultToListSwimmerUndo(currResult, this);
                    undoableSwimmerIds.add(String.valueOf(swimmerTimingDetail.getSwimmerId()));
                    swimmerTimingDetail.setDisplayResult(currResult);
                    LogUtils.i("OnDeck TestSet Timing preparedLap lap=" + currResult.getLapNum() + "---name=" + swimmerTimingDetail.getFullName() + "---status=" + currResult.getSwimmerSttInLane() + "---resultsize=" + swimmerTimingDetail.getListSwimmerResult().size());

                    // The selection moves on only when the skipped lap is the swimmer's newest
                    // result. Lane completion is checked only when that lap is the final lap of
                    // the set.
                    if (swimmerTimingDetail.isLastLap(currResult)) {
                        increaseIndexSelect();
                        if (currResult.getLapNum() == totalLaps) {
                            checkCompleteThisLane();
                        }
                    }
                }
            }
        } else {
            // A swimmer finishes many laps, so the contains check keeps lapFinishedSwimmers free
            // of duplicates.
            if (!lapFinishedSwimmers.contains(swimmerTimingDetail))
                lapFinishedSwimmers.add(swimmerTimingDetail);
            currResult.setSwimmerSttInLane(sttInLane, totalLaps);
            // Only a real finish stamps the lap time; a skip keeps whatever time the result
            // already had.
            if (sttInLane == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE)
                currResult.setLapTime();
            swimmerTimingDetail.addResultToListSwimmerUndo(currResult, this);
            undoableSwimmerIds.add(String.valueOf(swimmerTimingDetail.getSwimmerId()));
            swimmerTimingDetail.setDisplayResult(currResult);
            LogUtils.i("OnDeck TestSet Timing finish lap=" + currResult.getLapNum() + "---name=" + swimmerTimingDetail.getFullName() + "---status=" + currResult.getSwimmerSttInLane() + "---resultsize=" + swimmerTimingDetail.getListSwimmerResult().size());
            // The finished lap is the swimmer's newest result, so no later lap needs attention.
            if (swimmerTimingDetail.isLastLap(currResult)) {
                setSelectionAfterSwimmerFinishLap(swimmerTimingDetail);
                if (currResult.getLapNum() == totalLaps)
                    checkCompleteThisLane();
            } else {
                // A later lap is already swimming, as happens after an undo. That lap is flagged
                // so the row animates as still swimming.
                currResult = swimmerTimingDetail.getSwimmingLap();
                if (currResult != null) {
                    currResult.setContinueSwimmingAfterUndo(true);
                    currResult.setNeedAnimation(true);
                    swimmerTimingDetail.setDisplayResult(currResult);
                    setSelectionAfterSwimmerFinishLap(swimmerTimingDetail);
                } else {
                    // No later lap is swimming, so the swimmer's newest result is judged by
                    // lateness. Example: swimSequence 5 with indexSelect 1 gives a threshold of
                    // 10000 ms. A timeLate of 12000 marks MISS, and 8000 leaves it PREPARE without
                    // changing what the row displays.
                    currResult = swimmerTimingDetail.getLastLapResult();
                    LogUtils.i("OnDeck TestSet Timing displaying lap=" + currResult.getLapNum() + "---name=" + swimmerTimingDetail.getFullName() + "---status=" + currResult.getSwimmerSttInLane());
                    if (timeLate >= getTimeLateOfSwimmer(swimSequence)) {
                        currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.MISS, totalLaps);
                        // Set when this call was a COMPLETE, so that the MISS animation shows the
                        // lap time just finished instead of the text MISSED.
                        currResult.setContinueSwimmingAfterFinishingLap(sttInLane == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE);
                        // A MISS on the final lap still counts the swimmer as done, so the lane
                        // can complete.
                        if (currResult.getLapNum() == totalLaps) {
                            swimmerTimingDetail.setSwimmerComplete(true);
                            checkCompleteThisLane();
                        }
                        swimmerTimingDetail.setDisplayResult(currResult);
                    } else {
                        currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE, totalLaps);
                    }
                    setSelectionAfterSwimmerFinishLap(swimmerTimingDetail);
                }
            }
        }
    }

    /**
     * Moves the selection after a swimmer's result changes. In START_ORDER it first rebuilds the
     * rows: unfinished swimmers keep their relative order, and finished swimmers go back to their
     * index in the start snapshot. Example: start order A,B,C,D with rows C,A,B,D and C finished
     * gives A,B,D, then C inserted at 2, so A,B,C,D.
     */
    private void setSelectionAfterSwimmerFinishLap(SwimmerTimingDetail timingDetail) {
        if(currentPassModeSetting == Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER) {
            int oldIndexSelect = this.indexSelect;
            Comparator cp = new Comparator<SwimmerTimingDetail>() {
                @Override
                public int compare(SwimmerTimingDetail t, SwimmerTimingDetail t1) {
                    return originalSwimmerOrder.indexOf(String.valueOf(t.getSwimmerId())) - originalSwimmerOrder.indexOf(String.valueOf(t1.getSwimmerId()));
                }
            };
            // Sorting by start position means insertions happen from low to high index, so each
            // insert position is still valid when it is used. A swimmer missing from the snapshot
            // gets -1, sorts first and is appended at the end.
            Collections.sort(lapFinishedSwimmers, cp);
            List<SwimmerTimingDetail> itemList = new ArrayList<>();
            for (int index = 0; index < this.getItemList().size(); index++) {
                if (!lapFinishedSwimmers.contains(this.getItemList().get(index)))
                    itemList.add(this.getItemList().get(index));
            }
            for (int index = 0; index < lapFinishedSwimmers.size(); index++) {
                int position = originalSwimmerOrder.indexOf(String.valueOf(lapFinishedSwimmers.get(index).getSwimmerId()));
                if (position >= 0 && position < itemList.size()) {
                    itemList.add(position, lapFinishedSwimmers.get(index));
                } else {
                    itemList.add(lapFinishedSwimmers.get(index));
                }
            }
            // The list is emptied and announced before the rebuilt list is installed, so the views
            // drop their old rows before being rebound with the new order.
            setItemList(new ArrayList<>());
            notifyDataSetChanged();
            // Only the swimmer whose result just changed keeps the animation flag, so the reorder
            // does not replay animations on every other row. Each row must have a current result
            // here.
            for (SwimmerTimingDetail swimmerTimings : itemList) {
                swimmerTimings.getCurrResult().setNeedAnimation(swimmerTimings.getSwimmerId() == timingDetail.getSwimmerId());
            }
            setItemList( itemList);
            // Selects the first swimmer with a swimming lap, unless a later row is swimming a
            // lower lap number; the first such row wins. Example: row 0 on lap 3 and row 2 on lap
            // 2 gives 2.
            this.indexSelect = indexOfFirstSwimmerHasBeenSwimming();
            if (this.indexSelect >= 0) {
                SwimmerTimingDetail currResult = getItemList().get(indexSelect);
                for (int index = this.indexSelect + 1; index < getItemList().size(); index++) {
                    SwimmerResultTimingDetail result = getItemList().get(index).getSwimmingLap();
                    if (result != null) {
                        if (result.getLapNum() < currResult.getSwimmingLap().getLapNum()) {
                            indexSelect = index;
                            break;
                        }
                    }
                }
            }
            notifyDataSetChanged();

            // Nobody is swimming. With no recorded results the selection steps one row past the
            // old one and wraps, so with 4 rows index 3 goes to 0.
            if (this.indexSelect < 0) {
                if (undoableSwimmerIds.size() == 0) {
                    this.indexSelect = (oldIndexSelect == this.getItemList().size() - 1) ? 0 : oldIndexSelect + 1;
                } else {
                    // select the swimmer following the most recently timed one that is not skipped or complete
                    boolean found = false;
                    int index = undoableSwimmerIds.size() - 1;
                    int swimmerId = 0;
                    // Walks the undo stack from newest to oldest and tries the row after each
                    // swimmer, wrapping to 0. A SKIP or COMPLETE row sends the search to the next
                    // older entry, since no other row has the same id. Falls back to row 0.
                    while (!found && index >= 0) {
                        swimmerId = Integer.parseInt(undoableSwimmerIds.get(index));
                        for (int i = 0; i < getItemList().size(); i++) {
                            if (getItemList().get(i).getSwimmerId() == swimmerId) {
                                int pos = i;
                                pos = pos == getItemList().size() - 1 ? 0 : pos + 1;
                                timingDetail = getItemList().get(pos);
                                if(timingDetail.getCurrResult().getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP ||
                                        timingDetail.getCurrResult().getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE)
                                    continue;
                                this.indexSelect = pos;
                                LogUtils.i("OnDeck TestSet Timing swimmer found indexSelect=" + this.indexSelect);
                                found = true;
                                break;
                            }
                        }
                        index--;
                    }
                    if (!found) {
                        this.indexSelect = 0;
                        LogUtils.i("OnDeck TestSet Timing just in case indexSelect=" + this.indexSelect);
                    }
                }
            }

        } else {
            // Other pass modes keep the row order and only step the selection by one, wrapping at
            // the end.
            increaseIndexSelect();
        }
    }

    /**
     * Records a real finish for the selected swimmer at the given times.
     */
    public void finishSwimmerInLane(long timeLate, long timeLap, int swimSequence) {
        finishSwimmerLap(timeLate, timeLap, swimSequence, SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE);
    }

    /**
     * Records a skip with a lap time of 0 for the selected swimmer.
     */
    public void skipSwimmerInLane(long timeLate, int swimSequence) {
        finishSwimmerLap(timeLate, 0, swimSequence, SwimmerResultTimingDetail.SwimmerSttInLane.SKIP);
    }

    /**
     * Marks the lane complete only when every swimmer is complete, which an empty lane also
     * satisfies. It then tells the listener, which must already be set because this path has no
     * null check.
     */
    private void checkCompleteThisLane() {
        for (SwimmerTimingDetail swimmerTiming : this.getItemList()) {
            if (!swimmerTiming.hasSwimmerComplete())
                return;
        }
        this.setCompleteThisLane(true);
        iEventTestSetAdapter.completeThisLane(true);
    }

    /**
     * The old selected row is queued for redraw at once. The new index takes effect 10 ms later on
     * the handler, and only then is the new row redrawn.
     */
    private void setSelectedIndex(int index) {
        notifyItemChanged(indexSelect);
        handlerUI.postDelayed(new Runnable() {
            @Override
            public void run() {
                indexSelect = index;
                notifyItemChanged(indexSelect);
            }
        }, 10);
    }

    private void increaseIndexSelect() {
        // Steps forward and wraps: with 4 rows, index 3 goes to 0.
        setSelectedIndex((indexSelect == this.getItemList().size() - 1) ? 0 : indexSelect + 1);
    }
    /**
     * Undoes the most recent result in the lane. It pops the newest id, takes that swimmer's
     * newest undo entry and reverts it, clears its complete state, reopens the lane if needed and
     * selects the swimmer's row. The id is used up even when the swimmer has no undo entry left.
     */
    public void undoSwimmerResultInLane() {
        if (undoableSwimmerIds.size() == 0) {
            LogUtils.i("OnDeck TestSet Timing NOMORE undoSwimmerResultInLane");
            return;
        }
        int swimmerId = Integer.parseInt(undoableSwimmerIds.remove(undoableSwimmerIds.size() - 1));
        // If the id is no longer in the lane, the row before the selection is used instead,
        // wrapping around: with selection 0 and 4 rows that is row 3.
        SwimmerTimingDetail swimmerTiming = getSwimmerBySwimmerId(swimmerId, (indexSelect == 0) ? this.getItemList().size() - 1 : indexSelect - 1);
        int pos = this.getItemList().indexOf(swimmerTiming);
        SwimmerResultTimingDetail result = swimmerTiming.getResultToListSwimmerUndo(this);
        LogUtils.i("OnDeck TestSet Timing undoSwimmerResultInLane=" + swimmerTiming.getFullName());
        if (result != null) {
            LogUtils.i("OnDeck TestSet Timing undoSwimmerResultInLane Lap: " + result.getLapNum()  + " stt: " + result.getSwimmerSttInLane());
            SwimmerResultTimingDetail currResult = swimmerTiming.getSwimmingLap();
            // Any lap the swimmer had started after the undone one is reset to BLANK, so the
            // undone lap becomes the active one again.
            if (currResult != null)
                currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.BLANK);
            result.undoLap(totalLaps, jumpInterval*1000);
            result.setNeedAnimation(false);
            swimmerTiming.setDisplayResult(result);
            swimmerTiming.setSwimmerComplete(false);
            lapFinishedSwimmers.remove(swimmerTiming);

            // The lane is reopened only when a listener is set to hear about it.
            if (iEventTestSetAdapter != null) {
                if (isCompleteThisLane()) {
                    setCompleteThisLane(false);
                    iEventTestSetAdapter.completeThisLane(false);
                }
            }
            // The old selected row is queued for redraw with indexSelect cleared, then the undone
            // swimmer's row becomes the selection and is redrawn.
            int old = this.indexSelect;
            this.indexSelect = -1;
            notifyItemChanged(old);
            this.indexSelect = pos;
            notifyItemChanged(pos);
        } else {
            Log.i("OnDeck TestSet Timing", "undoSwimmerResultInLane null");
        }
    }

    /**
     * Called by a swimmer when an undo entry is added (add true) or removed. A full rescan of all
     * swimmers happens only when the report differs from the cached value. Example: cached false
     * with add true rescans; cached true with add true does nothing.
     */
    @Override
    public void checkUndoForLane(boolean add) {
        if (isUndoLane != add) {
            isUndoLane = false;
            for (SwimmerTimingDetail timingDetail : this.getItemList()) {
                if (timingDetail.getListSwimmerUndo().size() > 0) {
                    isUndoLane = true;
                    break;
                }
            }
            if (iEventTestSetAdapter != null)
                iEventTestSetAdapter.checkShowOrHideBtnUndo(isUndoLane);
        }
    }

    public boolean isUndoLane() {
        return isUndoLane;
    }

    public int getLaneNum() {
        return laneNum;
    }

    /**
     * Only the attendees' lane is updated. Results already recorded keep their own lane number,
     * and getListSwimResult exports each result with that number.
     */
    public void setLaneNum(int laneNum) {
        this.laneNum = laneNum;
        for (SwimmerTimingDetail swimmerTiming : this.getItemList()) {
            swimmerTiming.updateLaneForPracticeAttendee(laneNum);
        }
    }

    /**
     * Later finishes and skips compare lap numbers against this value, and state changes are
     * passed it.
     */
    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    /**
     * Turns every recorded result in the lane into export records, grouped by swim id in the order
     * each id first appears. Durations are in seconds: a COMPLETE lap time of 31250 becomes 31.25.
     * SKIP exports 0. Every other status, including JUMP, PREPARE and BLANK, exports as MISS with
     * 0.
     */
    public List<SwimResult> getListSwimResult() {
        List<SwimResult> listSwimResult = new ArrayList<>();
        Map<Long, List<SwimmerResult>> mapSwim = new LinkedHashMap<>();
        for (int index = 0; index < this.getItemList().size(); index++) {
            SwimmerTimingDetail SwimmerTiming = this.getItemList().get(index);
            List<SwimmerResultTimingDetail> lstTimingDetail = SwimmerTiming.getListSwimmerResult();
            for (SwimmerResultTimingDetail timingDetail : lstTimingDetail) {
                SwimmerResult swimmerResult = new SwimmerResult();
                swimmerResult.setLane(this.laneNum);
                swimmerResult.setSwimmerId(SwimmerTiming.getSwimmerId());
                swimmerResult.setLane(timingDetail.getLaneNum());
                swimmerResult.setSwimSequence(timingDetail.getSwimSequence());
                if (timingDetail.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                    // The status is written as the enum's ordinal, so reordering SwimmerSttInLane
                    // constants would change the exported values.
                    swimmerResult.setSwimStatus(SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE.ordinal());
                    swimmerResult.setDuration(timingDetail.getLapTime() * 1.0f / 1000);
                } else if (timingDetail.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                    swimmerResult.setSwimStatus(SwimmerResultTimingDetail.SwimmerSttInLane.SKIP.ordinal());
                    swimmerResult.setDuration(0);
                } else {
                    swimmerResult.setSwimStatus(SwimmerResultTimingDetail.SwimmerSttInLane.MISS.ordinal());
                    swimmerResult.setDuration(0);
                }
                if (!mapSwim.containsKey(timingDetail.getSwimId()))
                    mapSwim.put(timingDetail.getSwimId(), new ArrayList<SwimmerResult>());
                swimmerResult.setSwimId(timingDetail.getSwimId());
                mapSwim.get(timingDetail.getSwimId()).add(swimmerResult);
            }
        }

        for (Map.Entry<Long, List<SwimmerResult>> swimmerResultList : mapSwim.entrySet()) {
            SwimResult swimResult = new SwimResult();
            swimResult.setSwimId(swimmerResultList.getKey());
            swimResult.setSwimmerResults(swimmerResultList.getValue().toArray(new SwimmerResult[swimmerResultList.getValue().size()]));
            listSwimResult.add(swimResult);
        }
        return listSwimResult;
    }

    /**
     * Exports only the swimmer ids, in current row order.
     */
    public List<SwimmerInfo> getListSwimmerInfo() {
        List<SwimmerInfo> listSwimmerInfo = new ArrayList<>();
        for (SwimmerTimingDetail SwimmerTiming : this.getItemList()) {
            SwimmerInfo swimmerInfo = new SwimmerInfo();
            swimmerInfo.setSwimmerId(SwimmerTiming.getSwimmerId());
            listSwimmerInfo.add(swimmerInfo);
        }
        return listSwimmerInfo;
    }

    private int getSelectedIndex() {
        return indexSelect;
    }

    /**
     * Cyclic search for a swimming swimmer, starting after fromPos and wrapping, but never
     * checking fromPos itself. Example: with 5 rows and fromPos 3 it checks 4, 0, 1, 2. Returns -1
     * when none is swimming.
     */
    private int indexOfNextSwimmerHasBeenSwimming(int fromPos) {
        for (int idx = fromPos + 1; idx < getItemList().size(); idx++) {
            if (getItemList().get(idx).getSwimmingLap() != null)
                return idx;
        }
        for (int idx = 0; (idx < fromPos && idx < getItemList().size()); idx++) {
            if (getItemList().get(idx).getSwimmingLap() != null)
                return idx;
        }
        return -1;
    }

    /**
     * First row with a swimming lap, or -1.
     */
    private int indexOfFirstSwimmerHasBeenSwimming() {
        for (int idx = 0; idx < getItemList().size(); idx++) {
            if (getItemList().get(idx).getSwimmingLap() != null)
                return idx;
        }
        return -1;
    }

    /**
     * Holds the swimmer id rather than a row position, so the runnable still finds its swimmer
     * after rows are dragged, passed or reordered.
     */
    public class TimingRunnable implements Runnable {
        private int swimmerId;
        private int resultIndex;

        public TimingRunnable(SwimmerTimingDetail swimmerTiming, int resultIndex) {
            swimmerId = swimmerTiming.getSwimmerId();
            this.resultIndex = resultIndex;
            LogUtils.i("OnDeck TestSet Timing TimingRunnable init=" + swimmerTiming.getSwimmerId() + "--name=" + swimmerTiming.getFullName() + "-- resultIndex=" + resultIndex);
        }

        @Override
        public void run() {
            for (int i = 0; i < getItemList().size(); i++) {
                SwimmerTimingDetail swimmerTiming = getItemList().get(i);
                if (swimmerId != swimmerTiming.getSwimmerId())
                    continue;
                LogUtils.i("OnDeck TestSet Timing TimingRunnable catched swimmerId=" + swimmerTiming.getSwimmerId() + "--name=" + swimmerTiming.getFullName());

                SwimmerResultTimingDetail currResult = null;
                // If undo has shortened the result list below the captured index, the swimmer's
                // newest result is used instead.
                if (resultIndex < swimmerTiming.getListSwimmerResult().size()) {
                    currResult = swimmerTiming.getListSwimmerResult().get(resultIndex);
                } else {
                    currResult = swimmerTiming.getLastLapResult();
                }
                LogUtils.i("OnDeck TestSet Timing TimingRunnable finish runnable lap=" + currResult.getLapNum() + "--status=" + currResult.getSwimmerSttInLane() + "--name=" + swimmerTiming.getFullName());

                // A still-BLANK result becomes MISS and a PREPARE becomes JUMP, both animated. Any
                // other status, such as one already finished, is left alone. Only the first row
                // with the id is handled.
                if (currResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK) {
                    currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.MISS, -1);
                    currResult.setNeedAnimation(true);
                    swimmerTiming.setDisplayResult(currResult);
                    notifyItemChanged(i);
                } else {
                    if (currResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE) {
                        currResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.JUMP, totalLaps);
                        currResult.setNeedAnimation(true);
                        swimmerTiming.setDisplayResult(currResult);
                        notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    /**
     * Draws one swimmer row and reacts to its pass button and click. The anonymous Animation
     * changes nothing on screen and only serves as a 2000 ms timer. onAnimationStart shows the
     * passing state, such as a lap time, MISSED or the green ready look, and onAnimationEnd
     * settles the row into its lasting look.
     */
    class TestSetTimingViewHolder extends DragItemAdapter.ViewHolder implements Animation.AnimationListener {
        View viewContainer;
        TextView txtAverage;
        TextView mSwimmerName;
        TextView mNumber;
        ImageView mImgSwimmer;
        ImageView btnPass;
        Animation animation;
        int position;
        SwimmerTimingDetail member;
        private SwimmerResultTimingDetail displayResult;

        TestSetTimingViewHolder(View itemView) {
            super(itemView, com.elrafen.core.R.id.item_layout, true);
            viewContainer = itemView.findViewById(com.elrafen.core.R.id.item_layout);
            txtAverage = itemView.findViewById(com.elrafen.core.R.id.txtAverage);
            mSwimmerName = itemView.findViewById(com.elrafen.core.R.id.txt_name);
            mNumber = itemView.findViewById(com.elrafen.core.R.id.txt_number);
            mImgSwimmer = itemView.findViewById(com.elrafen.core.R.id.img_swimmer);
            btnPass = itemView.findViewById(com.elrafen.core.R.id.btnPass);
            animation = new Animation() {
            };
            animation.setDuration(2000);
            animation.setAnimationListener(this);
        }

        /**
         * Opens a popover anchored on the name, showing the swimmer's member details. Its dismiss
         * listener does nothing.
         */
        @Override
        public void onItemClicked(View view) {
            Member displayMember = member.toMember();
            TestSetTimingSwimmerInfoBalloon popViewDetail = new TestSetTimingSwimmerInfoBalloon(currentContext);
            MsPopoverView popoverView = MsPopoverView.showPopup(mSwimmerName, popViewDetail, null, com.elrafen.core.R.color.black_transparent_balloon, 0, 0.85f, false);
            popViewDetail.showData(displayMember);
            popoverView.setDismissListener(new MsPopoverView.DismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        /**
         * Draws the row in priority order. A removed lane is grey. While IDLE the row uses its
         * plain look. Otherwise the lap number is shown, followed by either the animation, a
         * one-off swap look or the static status colours. After that the pass button is wired up
         * and the selection is checked again.
         */
        public void bindData(SwimmerTimingDetail swimmerTiming, int position) {
            this.position = position;
            member = swimmerTiming;
            displayResult = swimmerTiming.getCurrResult();
            mSwimmerName.setText(getDisplayedSwimmerName());
            setShowOrHideBtnPass();
            txtAverage.setVisibility(View.GONE);

            if (laneRemove) {
                mImgSwimmer.setVisibility(View.GONE);
                mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_light_gray);
                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.light_gray));
            } else {
                if (stopWatchStatus == TestSetTimingView.StopWatchStatus.IDLE) {
                    mImgSwimmer.setVisibility(View.VISIBLE);
                    mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_gray);
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_black));
                    setTextColorSwimmerName();
                } else {
                    mImgSwimmer.setVisibility(View.GONE);
                    displaySwimmerLapNumber(swimmerTiming, displayResult);
                    // The animation callbacks take over the drawing here; onAnimationEnd clears
                    // the flag so the next bind draws statically.
                    if (displayResult.isNeedAnimation()) {
                        viewContainer.clearAnimation();
                        viewContainer.startAnimation(animation);
                    } else {
                        // The swap flag is consumed here, so only the first bind after a pass uses
                        // the swap look.
                        if (swimmerTiming.isOnSwap()) {
                            swimmerTiming.setOnSwap(false);
                            onDisplaySwap();
                        } else {
                            setTextColorSwimmerName();
                            setBackgroundColor();
                            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                                onLapFinished();
                                setTextColorSwimmerName();
                            } else {
                                if (swimmerTiming.hasSwimmerComplete()) {
                                    displaySetCompleted();
                                }
                            }
                        }
                    }
                }
            }
            // Position and removed state are stored as tags on the row view for code that reads
            // them from the view.
            itemView.setTag(com.elrafen.core.R.id.position_id, position);
            itemView.setTag(com.elrafen.core.R.id.valueSet, laneRemove);
            // The pass button swaps this row with the row directly above. The search for a swimmer
            // ahead only decides whether a pass is allowed and which swimmer gets the swap flag.
            // When that swimmer is swimming and this one is not, this row's result becomes JUMP.
            btnPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position <= 0)
                        return;
                    SwimmerTimingDetail swimmerTimingAhead = getSwimmerSwimmingAhead( position);
                    if (swimmerTimingAhead == null)
                        return;

                    if (swimmerTimingAhead.isSwimming() && !member.isSwimming()) {
                        displayResult.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.JUMP, totalLaps);
                    }

                    swimmerTimingAhead.setOnSwap(true);
                    member.setOnSwap(true);
                    swimmerTimingAhead.getCurrResult().setNeedAnimation(false);
                    displayResult.setNeedAnimation(false);
                    swapItems(position, position - 1);
                }
            });
            // A selected row whose swimmer is not swimming hands the selection to a swimming
            // swimmer after 100 ms. If the next swimming row is also the first one, it gets the
            // selection. Otherwise the first swimming row and the next one are compared and the
            // lower lap wins, ties going to the first: first on lap 3 and next on lap 2 gives the
            // next.
            if (getSelectedIndex() == position) {
                if (this.member.getSwimmingLap() == null) {
                    int pos = indexOfNextSwimmerHasBeenSwimming(this.position);
                    if (pos >= 0) {
                        int firstPos = indexOfFirstSwimmerHasBeenSwimming();
                        if (firstPos < 0 || firstPos == pos) {
                            handlerUI.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(String.format("OnDeck TestSet Timing switch selected from swimmer=%s status=%s  to swimmer= %s status=%s", member.getFullName(), displayResult.getSwimmerSttInLane(), getItemList().get(pos).getFullName(), getItemList().get(pos).getSwimmingLap().getSwimmerSttInLane()));
                                    indexSelect = pos;
                                    notifyItemChanged(indexSelect);
                                }
                            }, 100);
                        } else {
                            SwimmerResultTimingDetail nextResult = getItemList().get(pos).getSwimmingLap();
                            SwimmerResultTimingDetail firstResult = getItemList().get(firstPos).getSwimmingLap();
                            final int next = firstResult.getLapNum() <= nextResult.getLapNum() ? firstPos : pos;
                            handlerUI.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i(String.format("OnDeck TestSet Timing switch selected from changes swimmer=%s status=%s  to swimmer= %s status=%s", member.getFullName(), displayResult.getSwimmerSttInLane(), getItemList().get(next).getFullName(), getItemList().get(next).getSwimmingLap().getSwimmerSttInLane()));
                                    indexSelect = next;
                                    notifyItemChanged(indexSelect);
                                }
                            }, 100);
                        }
                    }
                }
            } else {
                // An unselected row showing BLANK or MISS whose swimmer still has a swimming lap
                // takes the selection after 100 ms, but only when no other row has a swimming lap.
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS) {
                    if (this.member.getSwimmingLap() != null) {
                        int pos = indexOfNextSwimmerHasBeenSwimming(this.position);
                        if (pos < 0) {
                            handlerUI.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.i("OnDeck TestSet Timing switch for=" + member.getFullName() + "--status=" + displayResult.getSwimmerSttInLane() + "---lap=" + displayResult.getLapNum());
                                    setSelectedIndex(position);
                                }
                            }, 100);
                        }
                    }
                }
            }
        }

        /**
         * Draws a row just moved by a pass. The background is white, the name is highlighted only
         * if the row is selected, and the lap badge follows the status.
         */
        private void onDisplaySwap() {
            LogUtils.i("OnDeck TestSet Timing onDisplaySwap");
            if(position == indexSelect)
                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
            else
                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_black));

            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_white));
            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE) {
                mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_gray);
            } else {
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                    int shapId = com.elrafen.core.R.drawable.shape_oval_blue;
                    // A completed lap turns red only when it is not the current lap and its time
                    // passed the threshold in isLapMissed.
                    if(displayResult.getLapNum() != currLapNum && isLapMissed())
                        shapId = com.elrafen.core.R.drawable.shape_oval_red;
                    mNumber.setBackgroundResource(shapId);
                } else {
                    mNumber.setBackgroundResource(displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP ? com.elrafen.core.R.drawable.shape_oval_red : com.elrafen.core.R.drawable.shape_oval_gray);
                }
            }
        }

        /**
         * Shows the swimmer's average with an " AV" suffix and the finished colours. The stored
         * average is scaled by 10 before formatting.
         */
        private void displaySetCompleted() {
            txtAverage.setVisibility(View.VISIBLE);
            txtAverage.setText(FormatterUtil.formatElapsedTime(member.getAverageTimeInPercentages() * 10, true, false, true, true) + " AV");
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish));
            mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_blue);
        }

        /**
         * Chooses the lap number on the badge. By default it is the result's own lap. An inactive
         * lap shows the lap being swum now. A COMPLETE lap older than the newest result shows the
         * result count, so lap 2 with 3 results shows 3. A jump-when-finish shows the latest
         * completed lap.
         */
        private void displaySwimmerLapNumber(SwimmerTimingDetail swimmerTiming, SwimmerResultTimingDetail result) {
            mNumber.setText(String.valueOf(result.getLapNum()));
            if (result.isInactiveLap()) {
                SwimmerResultTimingDetail lastResult = swimmerTiming.getSwimmingLap();
                if (lastResult != null)
                    mNumber.setText(String.valueOf(lastResult.getLapNum()));
            } else {
                if (result.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE && result.getLapNum() < swimmerTiming.getListSwimmerResult().size()) {
                    mNumber.setText(String.valueOf(swimmerTiming.getListSwimmerResult().size()));
                } else {
                    if (result.isJumpWhenFinish()) {
                        SwimmerResultTimingDetail fixedResult = swimmerTiming.getLatestCompletedLap();
                        if (fixedResult != null)
                            mNumber.setText(String.valueOf(fixedResult.getLapNum()));
                    }
                }
            }
        }

        /**
         * A lap counts as missed when its time reaches intervalTimeLap per lap plus jumpInterval
         * for each slot up to the selection. Example: 60 * 2 + 5 * (1 + 1) = 130, so 130000 ms.
         * Note that the selected index is used here, not this row.
         */
        private boolean isLapMissed() {
            int lapTime = intervalTimeLap * displayResult.getLapNum() + (jumpInterval*(getSelectedIndex() + 1));
            return displayResult.getLapTime() >= lapTime * 1000;
        }

        /**
         * Sets the background and badge from the status. JUMP, BLANK and PREPARE use the swimming
         * look. COMPLETE uses the finished look, with a red badge when the lap is missed. Every
         * other status uses the missed background, except that a MISS row is drawn as swimming
         * while it is selected or not animating.
         */
        private void setBackgroundColor() {
            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE) {
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_swimming));
                mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_gray);
            } else {
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish));
                    int shapId = com.elrafen.core.R.drawable.shape_oval_blue;
                    if(displayResult.getLapNum() != currLapNum && isLapMissed())
                        shapId = com.elrafen.core.R.drawable.shape_oval_red;
                    mNumber.setBackgroundResource(shapId);
                } else {
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
                    if(displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS && (getSelectedIndex() == position || !displayResult.isNeedAnimation()))
                        viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_swimming));
                    mNumber.setBackgroundResource(displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP ? com.elrafen.core.R.drawable.shape_oval_red : com.elrafen.core.R.drawable.shape_oval_gray);
                }
            }
        }

        /**
         * Lasting look for a skipped lap: missed background, red badge and red name.
         */
        private void setSkipStatusDisplay() {
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
            mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_red);
            mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_red));
        }

        /**
         * Lasting look for a finished final lap. It also restores the name text in case an
         * animation had replaced it with a time.
         */
        private void setFinishedStatusDisplay() {
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish));
            mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_blue);
            mSwimmerName.setText(getDisplayedSwimmerName());
            mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
        }

        private String getDisplayedSwimmerName() {
            String displayText = member.getDisplayNameInList();
            // Debug builds append the status initial and the lap, so "Ann" on a COMPLETE lap 3
            // shows "Ann(C) 3".
            if (CoreAppService.BuildConfig.DEBUG)
                displayText += "(" + displayResult.getSwimmerSttInLane().toString().charAt(0) + ") " + displayResult.getLapNum();
            return displayText;
        }

        /**
         * A lap that is the current lap, or is not missed, gets the finished colours, a blue badge
         * and the name. A late older lap gets the missed colours, a red badge and its lap time. A
         * swimmer who has completed the set always shows the name.
         */
        private void setCompleteStatusDisplay(SwimmerResultTimingDetail currResult) {
            boolean isMissed = isLapMissed();

            int colorId = currResult.getLapNum() == currLapNum || !isMissed ? com.elrafen.core.R.color.timing_lap_finish : com.elrafen.core.R.color.timing_lap_missed_bg;
            int correctTextColorId = currResult.getLapNum() == currLapNum || !isMissed ? com.elrafen.core.R.color.timing_lap_finish_text : com.elrafen.core.R.color.timing_lap_missed_text;
            int shapeId = currResult.getLapNum() == currLapNum || !isMissed ? com.elrafen.core.R.drawable.shape_oval_blue : com.elrafen.core.R.drawable.shape_oval_red;
            String textDisplayed = currResult.getLapNum() == currLapNum || !isMissed ? getDisplayedSwimmerName() : lapTimeString(currResult.getLapTime());
            if(member.hasSwimmerComplete())
                textDisplayed = getDisplayedSwimmerName();

            viewContainer.setBackgroundColor(UIHelper.getResourceColor(colorId));
            mSwimmerName.setText(textDisplayed);
            mSwimmerName.setTextColor(UIHelper.getResourceColor(correctTextColorId));
            mNumber.setBackgroundResource(shapeId);
        }

        /**
         * Draws the row's passing state while the 2000 ms timer runs, with the pass button hidden.
         * A JUMP shows the green ready look or the previous lap's time. MISS or BLANK shows MISSED
         * or the latest lap time. COMPLETE shows this lap's time, and SKIP shows the skip look.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            btnPass.setVisibility(View.GONE);
            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP) {
                // The flag set by finishSwimmerLap after an undo is consumed here, so the previous
                // lap time is shown only once.
                if (displayResult.isContinueSwimmingAfterUndo()) {
                    displayResult.setContinueSwimmingAfterUndo(false);
                    SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                    if (latestResult != null) {
                        LogUtils.i("OnDeck TestSet Timing animate for undo for=" + member.getFullName() + "--getLapTime=" + latestResult.getLapTime() + "---lap=" + latestResult.getLapNum());
                        setCompleteStatusDisplay(latestResult);
                        mSwimmerName.setText(lapTimeString(latestResult.getLapTime()));
                    }
                } else {
                    if (displayResult.isJumpWhenFinish()) {
                        SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                        if (latestResult != null) {
                            mSwimmerName.setText(lapTimeString(latestResult.getLapTime()));
                            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_ready));
                            mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_green);
                        }
                    } else {
                        viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_ready));
                        mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_green);
                        mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_green));
                    }
                }
            } else {
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK) {
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
                    mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_red);
                    mSwimmerName.setText("MISSED");
                    if (member.hasSwimmerComplete()) {
                        mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
                        SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                        if (latestResult != null) {
                            mSwimmerName.setText(lapTimeString(latestResult.getLapTime()));
                        }
                    } else {
                        if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS) {
                            // Set when a lap was finished late after a COMPLETE. It is cleared
                            // after one showing, and the row shows the lap just swum in missed
                            // colours.
                            if(displayResult.isContinueSwimmingAfterFinishingLap()) {
                                displayResult.setContinueSwimmingAfterFinishingLap(false);
                                SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                                if(latestResult != null) {
                                    LogUtils.i("OnDeck TestSet Timing animate for previous lap for=" + member.getFullName() + "--getLapTime=" + latestResult.getLapTime() + "---lap=" + latestResult.getLapNum());
                                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
                                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_text));
                                    mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_red);
                                    mSwimmerName.setText(lapTimeString(latestResult.getLapTime()));

                                }
                            }else {
                                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_red));
                                SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                                if (latestResult != null) {
                                    mSwimmerName.setText(lapTimeString(latestResult.getLapTime()));
                                }
                            }
                        }
                    }
                } else {
                    if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                        setCompleteStatusDisplay(displayResult);
                        mSwimmerName.setText(lapTimeString(displayResult.getLapTime()));
                    } else {
                        if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                            setSkipStatusDisplay();
                        }
                    }
                }
            }
            displaySwimmerLapNumber(member, displayResult);
            // The jump-when-finish flag is cleared only after the lap number above has been drawn
            // with it, so it affects this one animation.
            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP && displayResult.isJumpWhenFinish()) {
                displayResult.setJumpWhenFinish(false);
            }
        }

        /**
         * Settles the row once the animation timer ends. Afterwards the animation flag and the
         * swimmer's display result are cleared, so later binds draw the static state.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            setShowOrHideBtnPass();
            if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP) {
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_swimming));
                mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_gray);
                mSwimmerName.setText(getDisplayedSwimmerName());
                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_black));

                // After a JUMP settles, the selection moves to the first row whose newest result
                // is MISS, if any.
                for (int i = 0; i < getItemList().size(); i++) {
                    if (getItemList().get(i).getLastLapResult().getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS) {
                        setSelectedIndex(i);
                        break;
                    }
                }
            } else {
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS || displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK) {
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_swimming));
                    mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_gray);
                    mSwimmerName.setText(getDisplayedSwimmerName());
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
                    if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.MISS) {
                        if(member.hasSwimmerComplete())
                            displaySetCompleted();
                        else {
                            SwimmerResultTimingDetail latestResult = member.getLatestCompletedLap();
                            if(latestResult != null) {
                                viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
                                mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_red);
                            }
                        }
                    }
                } else {
                    if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE) {
                        setCompleteStatusDisplay(displayResult);
                        onLapFinished();
                    } else {
                        if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                            if (member.hasSwimmerComplete()) {
                                displaySetCompleted();
                            } else {
                                setSkipStatusDisplay();
                            }
                        }
                    }
                }
            }

            displaySwimmerLapNumber(member, displayResult);
            displayResult.setNeedAnimation(false);
            member.setDisplayResult(null);
            setTextColorSwimmerName();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Looks upward from fromPos for the nearest swimmer still in play. It skips swimmers who
         * completed the set and those whose newest result is COMPLETE or SKIP. Returns null for
         * the top row, an out-of-range position or when nobody above is in play.
         */
        private SwimmerTimingDetail getSwimmerSwimmingAhead(int fromPos) {
            if (fromPos <= 0 || fromPos >= getItemCount())
                return null;
            for (int pos = fromPos - 1; pos >= 0; pos--) {
                SwimmerTimingDetail timingDetail = getItemList().get(pos);
                if (timingDetail.hasSwimmerComplete() ||
                        timingDetail.getLastLapResult().getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE ||
                        timingDetail.getLastLapResult().getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP)
                    continue;
                return timingDetail;
            }
            return null;
        }

        private boolean hasSwimmerSwimmingAhead() {
            SwimmerTimingDetail timingDetail = getSwimmerSwimmingAhead( this.position);
            return timingDetail != null;
        }

        /**
         * Lasting look for a completed lap. A finished set shows the average. An older lap, one
         * below the result count, shows red with its time when late; when on time it shows the
         * swimming look if the newest lap is JUMP. Otherwise the finished final-lap look is used.
         */
        private void onLapFinished() {
            if (member.hasSwimmerComplete()) {
                displaySetCompleted();
            } else {
                boolean isMissed = isLapMissed();
                if (displayResult.getLapNum() < member.getListSwimmerResult().size()) {
                    if (isMissed) {
                        viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_missed_bg));
                        mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_red);
                        mSwimmerName.setText(lapTimeString(displayResult.getLapTime()));
                    } else {
                        SwimmerResultTimingDetail latestResult = member.getLastLapResult();
                        if(latestResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP) {
                            viewContainer.setBackgroundColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_swimming));
                            mSwimmerName.setText(getDisplayedSwimmerName());
                            mNumber.setBackgroundResource(com.elrafen.core.R.drawable.shape_oval_blue);
                        }
                    }
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
                } else {
                    setFinishedStatusDisplay();
                }
            }
        }

        /**
         * Shows the pass button only when all of these hold: the swimmer is not done, the lane is
         * not removed, and (on lap 1 the stopwatch has left IDLE, on later laps the result is
         * JUMP). In addition someone ahead must still be in play and the lap must not be finished.
         */
        private void setShowOrHideBtnPass() {
            boolean isVisibleSturct = !member.hasSwimmerComplete() && !laneRemove &&
                    (displayResult.getLapNum() == 1 ?
                        stopWatchStatus != TestSetTimingView.StopWatchStatus.IDLE :
                        displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP) &&
                            hasSwimmerSwimmingAhead() && !displayResult.isFinishedLap();
            btnPass.setVisibility(isVisibleSturct ? View.VISIBLE : View.GONE);
        }

        /**
         * The selected row and completed swimmers use the highlight colour; otherwise SKIP is red
         * and everything else black.
         */
        private void setTextColorSwimmerName() {
            if (position == indexSelect || member.hasSwimmerComplete()) {
                mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.timing_lap_finish_text));
            } else {
                if (displayResult.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP) {
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_red));
                }else {
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(com.elrafen.core.R.color.primary_black));
                }
            }
        }
    }

    /**
     * Always 0, whatever interval is passed, so setCurrResultForSwimmer posts its runnable with no
     * delay.
     */
    private long getWaitingInterval(int intervalTimeSwimmer) {
        return 0;
    }

    /**
     * Formats a lap time with the same formatter flags used for the average.
     */
    private String lapTimeString(long l) {
        return FormatterUtil.formatElapsedTime(l, true, false, true, true);
    }

    /**
     * Callbacks to the host view. One shows or hides the undo button as undo history appears or
     * empties; the other reports the lane completing or being reopened by an undo.
     */
    public interface IEventTestSetAdapter {
        void checkShowOrHideBtnUndo(boolean isShow);

        void completeThisLane(boolean isComplete);
    }

}
