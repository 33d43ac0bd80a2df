/*
 * Drives one lane's swimmer list on the test set timing screen. It holds the rows and tracks which
 * row is selected to receive the next finish or skip tap, then turns those taps into per-lap
 * statuses and undo entries. A lap start goes through setCurrResultForSwimmer, which posts a
 * TimingRunnable on the shared handler to turn a BLANK lap into MISS or a PREPARE lap into JUMP.
 * finishSwimmerLap records results on the selected row and then moves the selection; in
 * START_ORDER mode it rebuilds the row order from the snapshot taken when setStopWatchStatus
 * receives STARTED. undoSwimmerResultInLane reverts the most recently recorded swimmer, and lane
 * completion and undo availability are reported through IEventTestSetAdapter. The view holder
 * draws each status, using a two-second Animation whose start and end callbacks show a transient
 * state and then the resting one.
 */
package com.elrafen.ondeck.ui.adapters;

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

import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants.TEST_SET_TIMING_PASS_MODE;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerResultTimingDetail;
import com.elrafen.ondeck.entities.SwimmerResultTimingDetail.SwimmerSttInLane;
import com.elrafen.ondeck.entities.SwimmerTimingDetail;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.draglistview.DragItemAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TestSetTimingSwimmerInfoBalloon;
import com.elrafen.swimcore.ui.views.TestSetTimingView.StopWatchStatus;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are SwimmerTimingDetail items. The adapter passes itself to the swimmers' undo-list methods
 * as their IEventCheckUndoForLane callback.
 */
public class TestSetTimingSwimmerAdapter extends DragItemAdapter<SwimmerTimingDetail, TestSetTimingSwimmerAdapter.TestSetTimingViewHolder> implements SwimmerTimingDetail.IEventCheckUndoForLane {
    /**
     * START_ORDER remaps tap indexes through the start snapshot and reorders rows after each
     * finish; any other mode just moves the selection one row down, wrapping to the top.
     */
    private TEST_SET_TIMING_PASS_MODE currentPassModeSetting;
    private Context currentContext;
    private int layoutID;
    /**
     * Row that the next finishSwimmerLap or skip acts on. A value of -1 means no row is selected,
     * and it is briefly set to -1 so the previously selected row rebinds as unselected.
     */
    private int indexSelect;
    private int laneNum;
    /**
     * Lap count of the set. A result whose lap number equals it triggers the lane completion
     * check, and it is passed into every status change.
     */
    private int totalLaps;
    /**
     * In seconds: it is multiplied by 1000 for undoLap and in isLapMissed, where it is added once
     * for each row up to and including the selected one.
     */
    private int jumpInterval;
    /**
     * Seconds allowed per lap; isLapMissed multiplies it by the lap number to get the cumulative
     * allowance.
     */
    private int intervalTimeLap;
    private int currLapNum; // the lap number that user is running (for example user clicks lap 3 but lap 1 still runs)
    /**
     * When true, every row is hidden through setShowSwimmer(false), drawn greyed out, and loses
     * its pass button. The starting value is read from persistence for this test set and lane.
     */
    private boolean laneRemove;
    /**
     * Set only once every swimmer reports completion. While it is true, setCurrResultForSwimmer
     * ignores lap starts; undo clears it again.
     */
    private boolean completeThisLane;
    /**
     * Cached result of the last undo-availability scan; checkUndoForLane rescans only when asked
     * about a value different from this one.
     */
    private boolean isUndoLane;
    private StopWatchStatus stopWatchStatus;
    /**
     * Parallel with runnableTimesArrayList: entry i there holds the creation time and delay, in
     * milliseconds, for runnable i here, so pause and resume must keep both lists aligned.
     */
    private List<Runnable> runnableArrayList = new ArrayList<>();
    private List<Pair<Long, Long>> runnableTimesArrayList = new ArrayList<>();// Pair<CreationTime, DelayTime>
    private IEventTestSetAdapter iEventTestSetAdapter;
    /**
     * All delayed work is posted here: lap runnables, selection moves and selection corrections.
     * It must be non-null before any timing call.
     */
    private Handler handlerUI = null;
    /**
     * Reset to -1 whenever a lap is added for the lane; otherwise it only changes through its
     * setter.
     */
    private int indexSwimmerUpdate;
    /**
     * Swimmer ids, as strings, in row order at the moment the stopwatch last moved to STARTED. It
     * is null before that, so START_ORDER timing calls need that state change first.
     */
    private List<String> originalSwimmerOrder;
    private List<SwimmerTimingDetail> lapFinishedSwimmers;//Swimmers that finished a lap; they are re-inserted at their original order position.
    /**
     * The newest id is popped by undo, and the ids are walked newest first to pick the next
     * selection when no row is swimming.
     */
    private List<String> undoableSwimmerIds;//Undoable swimmer ids, in the order their results were recorded.

	/**
	 * The lane-removal flag is restored from a persistence key made of the test set key,
	 * "_IsRemove_" and the lane number. The stopwatch starts IDLE, and currLapNum and
	 * indexSwimmerUpdate start at -1.
	 */
	public TestSetTimingSwimmerAdapter(Context context, ArrayList<SwimmerTimingDetail> listSwimmer, TEST_SET_TIMING_PASS_MODE currentSettingMode, int jumpInterval, int intervalTime, int layoutId, int laneNumber, int laps, Handler handler) {
        setItemList(listSwimmer);
        this.jumpInterval = jumpInterval;
        this.intervalTimeLap = intervalTime;
        this.currentPassModeSetting = currentSettingMode;
        this.currentContext = context;
        this.layoutID = layoutId;
        this.laneNum = laneNumber;
        this.totalLaps = laps;
        laneRemove = PersistenceManager.getBoolean(TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_IsRemove_" + laneNumber, false);
        completeThisLane = false;
        if (listSwimmer != null && listSwimmer.size() > 0)
            indexSelect = 0;
        stopWatchStatus = StopWatchStatus.IDLE;
        handlerUI = handler;
        currLapNum = -1;
        isUndoLane = false;
        indexSwimmerUpdate = -1;
        lapFinishedSwimmers = new ArrayList<>();
        undoableSwimmerIds = new ArrayList<>();
	}
	
	/**
	 * checkCompleteThisLane calls this listener without a null check, so it has to be set before
	 * any swimmer can finish the set.
	 */
	public void setEventTestSetAdapter(IEventTestSetAdapter iEvent){
		iEventTestSetAdapter = iEvent;
	}
    public void setCurrentPassModeSetting(TEST_SET_TIMING_PASS_MODE currentSetting) {
        currentPassModeSetting = currentSetting;
    }
    /**
     * Only STARTED rebuilds the order snapshot, capturing the rows as they stand then, including
     * any dragging done earlier. Every other status leaves the previous snapshot in place.
     */
    public void setStopWatchStatus(StopWatchStatus stopWatchStatus) {
        this.stopWatchStatus = stopWatchStatus;
        if (stopWatchStatus == StopWatchStatus.STARTED) {
            originalSwimmerOrder = new ArrayList<>();
            for (int i = 0; i < getItemList().size(); i++) {
                SwimmerTimingDetail swimmerTimingDetail = getItemList().get(i);
                originalSwimmerOrder.add(String.valueOf(swimmerTimingDetail.getSwimmerId()));
                LogUtils.i("OnDeck TestSet Timing add swimemId="+swimmerTimingDetail.getSwimmerId()+"--name="+swimmerTimingDetail.getFullName());
            }
        }
    }

public boolean isCompleteThisLane() {
	return completeThisLane;
}
public void setCompleteThisLane(boolean completeThisLane) {
	this.completeThisLane = completeThisLane;
}

public int getIndexSwimmerUpdate() {
	return indexSwimmerUpdate;
}

public void setIndexSwimmerUpdate(int indexSwimmerUpdate) {
	this.indexSwimmerUpdate = indexSwimmerUpdate;
}

	public  void setJumpInterval(int interval){
    	jumpInterval = interval;
    }

    public void setIntervalTimeLap(int intervalTimeLap) {
        this.intervalTimeLap = intervalTimeLap;
    }

    @Override
    public TestSetTimingSwimmerAdapter.TestSetTimingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout given to the constructor; the holder then looks up its item_layout,
        // name, number, image, average and pass views by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        TestSetTimingViewHolder vh = new TestSetTimingViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TestSetTimingViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(mItemList.get(position), position);
    }
    


    @Override
    public long getUniqueItemId(int position) {
    	return mItemList.get(position).getSwimmerId();
    }

    public boolean isLaneRemove() {
		return laneRemove;
	}
	/**
	 * Applies the flag to the visibility of every row and rebinds all rows, so the greyed style
	 * and the hidden pass button follow it.
	 */
	public void setLaneRemove(boolean value) {
		laneRemove = value;
		for (SwimmerTimingDetail item : getItemList()) {
			item.setShowSwimmer(!laneRemove);
		}
		notifyDataSetChanged();
	}

	/**
	 * Resets the selection to the first row and gives the new swimmer a first result with no
	 * previous lap to chain from. It then appends the swimmer at the end, where addItem assigns
	 * the lane and visibility.
	 */
	public void addSwimmerToLane(SwimmerTimingDetail swimmer, int indexLap, long swimId, long lapTime, int sequenceLap){
		int pos = 0;
		indexSelect = pos;
		swimmer.addResultToListSwimmerResult(swimId, laneNum, indexLap, null, lapTime, sequenceLap);
    	addItem(getItemCount(), swimmer);
	}
	
    @Override
    public void addItem(int position, SwimmerTimingDetail swimmer) {
    	swimmer.updateLaneForPracticeAttendee(laneNum);
    	swimmer.setShowSwimmer(!laneRemove);
    	super.addItem(position, swimmer);
    }
	
    /**
     * Writes each row's current index as that swimmer's order in the lane. Run it after dragging
     * or reordering so the stored order matches the rows.
     */
    public void updateOrderInLane(){
    	for (int i = 0; i < getItemList().size(); i++) {
			SwimmerTimingDetail swimmerTimingDetail = getItemList().get(i);
			swimmerTimingDetail.updateOrderInLaneForPracticeAttendee(i);
		}
    }

    /**
     * Adds a new lap result to every swimmer in the lane, chained to the swimmer's last lap.
     */
	public void addLapForSwimmer(int indexLap, long swimId, long lapTime, int sequenceLap){
    	indexSwimmerUpdate = -1;
    	for (SwimmerTimingDetail swimmerTimingDetail : getItemList()) {
			SwimmerResultTimingDetail lastLapResult = swimmerTimingDetail.getLastLapResult();
			// Passing the swimmer's last lap lets the new result link to the lap before it.
			swimmerTimingDetail.addResultToListSwimmerResult(swimId, laneNum, indexLap, lastLapResult, lapTime, sequenceLap);
		}
    }

    /**
     * Linear search by id. When no row matches, it returns the row at defaultIndex, which throws
     * if that index is outside the list.
     */
    private SwimmerTimingDetail getSwimmerBySwimmerId(int swimmerId, int defaultIndex){
        for(SwimmerTimingDetail swimmerTimingDetail : getItemList()){
            if(swimmerTimingDetail.getSwimmerId() == swimmerId)
                return swimmerTimingDetail;
        }

        return getItemList().get(defaultIndex);
    }
    /**
     * Called when a lap starts for the swimmer at indexSwimmer. It may turn a PREPARE lap into
     * JUMP at once, then posts a TimingRunnable that settles the lap's status on the handler.
     */
    public void setCurrResultForSwimmer(int indexSwimmer,int lap, int waitingIndex){
        if(isCompleteThisLane()) return;

    	//set the lap that user is clicking to lap run
    	currLapNum = lap;
    	SwimmerTimingDetail swimmer = getItemList().get(indexSwimmer);
    	if (currentPassModeSetting == TEST_SET_TIMING_PASS_MODE.START_ORDER){
    		// In START_ORDER the tap index refers to the start snapshot, not the current rows. It
    		// is remapped by id only while the snapshot and the list are the same size: with
    		// snapshot [A,B,C] and rows [B,A,C], index 0 maps to A at row 1.
    		if (originalSwimmerOrder.size() == getItemCount()){
				swimmer = getSwimmerBySwimmerId(Integer.parseInt(originalSwimmerOrder.get(indexSwimmer)), indexSwimmer);
				indexSwimmer = getItemList().indexOf(swimmer);
    		}
    	}
    	// The lap being started is the swimmer's last result, so addLapForSwimmer or
    	// addSwimmerToLane must have appended it already.
    	SwimmerResultTimingDetail result = swimmer.getLastLapResult();
		//set last lap  PREPARE TO JUMP ( TO CHANGE COLOR )

    	if (result.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE){
    		// indexSelect is held at -1 while the old selected row is notified, so that row
    		// rebinds as unselected; the value is then restored.
    		int currentIndexSelect = indexSelect;
    		indexSelect = -1;
			notifyItemChanged(currentIndexSelect);
			indexSelect = currentIndexSelect;
			LogUtils.i("OnDeck TestSet Timing jump without runnable lap="+result.getLapNum()+"--status="+result.getSwimmerSttInLane()+"--name="+swimmer.getFullName());
			// The selection moves to this swimmer only when no row has a swimming lap.
			if (indexOfFirstSwimmerHasBeenSwimming() < 0)
				indexSelect = indexSwimmer;
			result.setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLaps);
			swimmer.setDisplayResult(result);
			notifyItemChanged(indexSwimmer);
		}

        long interval = this.getWaitingInterval(waitingIndex);
        // The runnable stores the result's index rather than the result itself, so it still
        // targets this lap after more laps are appended.
        Runnable myRunnable = new TimingRunnable(swimmer, swimmer.getListSwimmerResult().size()-1);
        LogUtils.i("OnDeck TestSet Timing start runnable lap="+result.getLapNum()+"--intervalTimeSwimmer="+interval+"--name="+swimmer.getFullName());
        handlerUI.postDelayed(myRunnable, interval);
    }

    /**
     * Lateness threshold in milliseconds, which grows with the selected row: waitingIndex 5 with
     * indexSelect 2 gives 5 * 1000 * 3 = 15000.
     */
    private long getTimeLateOfSwimmer(int waitingIndex) {
        return waitingIndex * 1000L * (indexSelect + 1);
    }

    /**
     * Settles a started lap once its delay has run out. A lap still BLANK becomes MISS and a
     * PREPARE lap becomes JUMP, both flagged to animate; any other status is left unchanged.
     */
    public class TimingRunnable implements Runnable {
        private int swimmerId;
        private int resultIndex;
        public TimingRunnable(SwimmerTimingDetail swimmer, int resultIndex) {
            this.swimmerId = swimmer.getSwimmerId();
            this.resultIndex = resultIndex;
            LogUtils.i("OnDeck TestSet Timing TimingRunnable init="+swimmer.getSwimmerId()+"--name="+swimmer.getFullName()+"-- resultIndex="+resultIndex);
        }
		@Override
		public void run() {
			// The swimmer is looked up by id when the runnable runs because rows can be reordered
			// between posting and running. If no row matches, nothing happens.
			for(int i=0; i<getItemList().size() ; i++){
                SwimmerTimingDetail swimmer = getItemList().get(i);
                if(swimmerId == swimmer.getSwimmerId()) {
					LogUtils.i("OnDeck TestSet Timing TimingRunnable catched swimmerId="+swimmer.getSwimmerId()+"--name="+swimmer.getFullName());
                    SwimmerResultTimingDetail result;
					// If the stored index is past the end of the result list, the swimmer's last
					// lap is used instead.
					if (resultIndex < swimmer.getListSwimmerResult().size())
						result = swimmer.getListSwimmerResult().get(resultIndex);
					else
						result = swimmer.getLastLapResult();
					LogUtils.i("OnDeck TestSet Timing TimingRunnable finish runnable lap="+result.getLapNum()+"--status="+result.getSwimmerSttInLane()+"--name="+swimmer.getFullName());
                    if (result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK) {
                        result.setSwimmerSttInLane(SwimmerSttInLane.MISS, -1);
                        result.setNeedAnimation(true);
                        swimmer.setDisplayResult(result);
                        notifyItemChanged(i);//set background red
                    } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE) {
                        result.setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLaps);
                        result.setNeedAnimation(true);
						swimmer.setDisplayResult(result);
                        notifyItemChanged(i);//set background green
                    }
                    break;

                }
            }
		}
    	
    }

    /**
     * Cancels each stored runnable and replaces its pair with the pause time and the remaining
     * delay. Created at 1000 with a delay of 5000 and paused at 3000, it stores (3000, 3000); a
     * runnable that is already overdue gets a negative remainder.
     */
    public void pauseStopWatch() {
        for (int i = 0; i < runnableArrayList.size(); i++) {
            Runnable myRunnable = runnableArrayList.get(i);
            handlerUI.removeCallbacks(myRunnable);
            Pair<Long, Long> pair = runnableTimesArrayList.get(i);
            Long timePassed = System.currentTimeMillis() - pair.first;
            Long timeRemaining = pair.second - timePassed;
            pair = new Pair<>(System.currentTimeMillis(), timeRemaining);
            runnableTimesArrayList.set(i, pair);
        }
    }
    
    /**
     * Shifts every swimmer's timing by the paused duration. It then reposts each runnable whose
     * remaining delay is zero or more and drops the others from both parallel lists.
     */
    public void resumeStopWatch(long timePaused) {
        SwimmerTimingDetail swimmerTimingDetail;
        for (int i = 0; i < getItemList().size(); i++) {
            swimmerTimingDetail = getItemList().get(i);
            swimmerTimingDetail.applyPausedTime(timePaused);
        }

        List<Runnable> expRunnableList = new ArrayList<>();
        for (int i = 0; i < runnableArrayList.size(); i++) {
            Runnable myRunnable = runnableArrayList.get(i);
            Pair<Long, Long> pair = runnableTimesArrayList.get(i);
            if (pair.second >= 0)
                handlerUI.postDelayed(myRunnable, pair.second);
            else
                expRunnableList.add(myRunnable);
        }
        // Removal waits until after the repost loop so indexes stay aligned while iterating. Each
        // dropped runnable is found by indexOf, and the entries at that index are removed from
        // both lists.
        for (int i = 0; i < expRunnableList.size(); i++) {
            int index = runnableArrayList.indexOf(expRunnableList.get(i));
            if (index >= 0) {
                runnableArrayList.remove(index);
                runnableTimesArrayList.remove(index);
            }
        }
    }

    /**
     * Records a finish (COMPLETE) or a skip on the selected row, pushes it onto the undo stack and
     * moves the selection. An out-of-range indexSelect, such as -1, makes the call do nothing.
     */
    public void finishSwimmerLap(long swimTimeLap, long lapTime, int waitingIndex, SwimmerSttInLane swimmerSttInLane){
    	if (indexSelect >= 0 && indexSelect < getItemCount()) {
			SwimmerTimingDetail swimmer = getItemList().get(indexSelect);
			SwimmerResultTimingDetail result = swimmer.getSwimmingLap();
			// When the swimmer has no lap in the water, only SKIP has an effect, applied to the
			// prepared lap; a COMPLETE tap on such a row is ignored.
			if (result == null) {
				if(swimmerSttInLane == SwimmerSttInLane.SKIP) {//Doing NOTHING with SWIM or MISSED status
					SwimmerResultTimingDetail preparedLap = swimmer.getPrepareLap();
					if (preparedLap != null) {
						preparedLap.doSkip(totalLaps);
						// The skipped lap is given zero lap time before it is stored for undo and
						// displayed.
						preparedLap.resetLapTime();
						swimmer.addResultToListSwimmerUndo(preparedLap, this);
						undoableSwimmerIds.add(String.valueOf(swimmer.getSwimmerId()));
						swimmer.setDisplayResult(preparedLap);
						LogUtils.i("OnDeck TestSet Timing preparedLap lap="+preparedLap.getLapNum()+"---name="+swimmer.getFullName()+"---status="+preparedLap.getSwimmerSttInLane()+"---resultsize="+swimmer.getListSwimmerResult().size());
						// The selection advances only when the skipped lap is the swimmer's last
						// result, and the lane check runs only when that lap is the set's final
						// lap.
						if (swimmer.isLastLap(preparedLap)) {
							increaseIndexSelect();
							if (preparedLap.getLapNum() == totalLaps)
								checkCompleteThisLane();
						}
					}
				}
			} else {
				// A swimmer is added to lapFinishedSwimmers only once; START_ORDER reordering
				// re-inserts these swimmers at their snapshot positions.
				if (!lapFinishedSwimmers.contains(swimmer))
					lapFinishedSwimmers.add(swimmer);
				result.setSwimmerSttInLane(swimmerSttInLane, totalLaps);
				if (swimmerSttInLane == SwimmerSttInLane.COMPLETE) {
					// Only COMPLETE stamps the lap time; a SKIP keeps the lap without a time.
					result.setLapTime();
				}
				swimmer.addResultToListSwimmerUndo(result, this);
				undoableSwimmerIds.add(String.valueOf(swimmer.getSwimmerId()));
				swimmer.setDisplayResult(result);
				LogUtils.i("OnDeck TestSet Timing finish lap="+result.getLapNum()+"---name="+swimmer.getFullName()+"---status="+result.getSwimmerSttInLane()+"---resultsize="+swimmer.getListSwimmerResult().size());
				// If this was the swimmer's last result there is no next lap to prepare, so only
				// the selection and the lane completion check are updated.
				if (swimmer.isLastLap(result)) {
					setSelectionAfterSwimmerFinishLap(swimmer);
					if (result.getLapNum() == totalLaps) {
						checkCompleteThisLane();
					}
					return;
				}
				// A second swimming lap means the swimmer had already started the next lap. That
				// lap is flagged to animate with the after-undo display, and the selection moves
				// on.
				result = swimmer.getSwimmingLap();
				if (result != null) {
					// start next lap
					result.setContinueSwimmingAfterUndo(true);
					result.setNeedAnimation(true);
					swimmer.setDisplayResult(result);
					setSelectionAfterSwimmerFinishLap(swimmer);
					return;
				} else
					result = swimmer.getLastLapResult();
				LogUtils.i("OnDeck TestSet Timing displaying lap="+result.getLapNum()+"---name="+swimmer.getFullName()+"---status="+result.getSwimmerSttInLane());
				// Otherwise the last result is still waiting. A swim time at or above the late
				// threshold marks it MISS, and anything below marks it PREPARE: with waitingIndex
				// 5 and indexSelect 0, 4000 ms gives PREPARE and 5000 ms gives MISS.
				if (swimTimeLap >= getTimeLateOfSwimmer(waitingIndex)) {
					result.setSwimmerSttInLane(SwimmerSttInLane.MISS, totalLaps);
					// With this flag set, onAnimationStart shows the lap just completed, with its
					// time, in the missed style, then clears the flag.
					result.setContinueSwimmingAfterFinishingLap(swimmerSttInLane == SwimmerSttInLane.COMPLETE);
					// A MISS on the set's final lap also marks the swimmer complete, so the lane
					// check can pass.
					if (result.getLapNum() == totalLaps) {
						swimmer.setSwimmerComplete(true);
						checkCompleteThisLane();
					}
					swimmer.setDisplayResult(result);
				} else
					result.setSwimmerSttInLane(SwimmerSttInLane.PREPARE, totalLaps);
				setSelectionAfterSwimmerFinishLap(swimmer);
			}
		}
    }

	/**
	 * Outside START_ORDER this only advances the selection by one row, wrapping to 0. In
	 * START_ORDER it rebuilds the row order, then selects a swimming row or, if no one is
	 * swimming, the row after the most recently recorded swimmer.
	 */
	private void setSelectionAfterSwimmerFinishLap(SwimmerTimingDetail swimmer) {
		if (currentPassModeSetting != TEST_SET_TIMING_PASS_MODE.START_ORDER) {
			increaseIndexSelect();
			return;
		}
		// Rebuild the list order: swimmers still on their lap first,
		// swimmers that finished a lap re-inserted at their original position
		int currentSelection = indexSelect;
		Comparator<SwimmerTimingDetail> comparator = new Comparator<SwimmerTimingDetail>() {
			@Override
			public int compare(SwimmerTimingDetail s1, SwimmerTimingDetail s2) {
				return originalSwimmerOrder.indexOf(String.valueOf(s1.getSwimmerId())) - originalSwimmerOrder.indexOf(String.valueOf(s2.getSwimmerId()));
			}
		};
		// Sorting by snapshot index makes lower positions insert first, so each later insert lands
		// at its own position. Ids missing from the snapshot sort first with index -1 and end up
		// appended.
		Collections.sort(lapFinishedSwimmers, comparator);
		List<SwimmerTimingDetail> listTmp = new ArrayList<>();
		for (int i = 0; i < getItemList().size(); i++) { //Select swimmers NOT finish lap
			if (!lapFinishedSwimmers.contains(getItemList().get(i)))
				listTmp.add(getItemList().get(i));
		}
		// Example: with snapshot [A,B,C,D] and B and D finished, listTmp starts as [A,C]. B goes
		// in at 1, giving [A,B,C]; D's position 3 is not below the size 3, so D is appended,
		// giving [A,B,C,D].
		for (int i = 0; i < lapFinishedSwimmers.size(); i++) { //Select swimmers finish lap
			int pos = originalSwimmerOrder.indexOf(String.valueOf(lapFinishedSwimmers.get(i).getSwimmerId()));
			if (pos >= 0 && pos < listTmp.size())
				listTmp.add(pos, lapFinishedSwimmers.get(i));
			else
				listTmp.add(lapFinishedSwimmers.get(i));
		}
		// The list is emptied and notified before the reordered list is installed, so the notify
		// further down rebinds every row from the new order.
		setItemList(new ArrayList<SwimmerTimingDetail>());
		notifyDataSetChanged();
		// Only the swimmer who just finished keeps the animation flag; every other row binds
		// without animating.
		for (SwimmerTimingDetail detail : listTmp)
			detail.getCurrResult().setNeedAnimation(detail.getSwimmerId() == swimmer.getSwimmerId());
		setItemList(listTmp);
		// Starts from the first swimming row, then switches to any later swimming row on a lower
		// lap number. For example, if the first swimming row is on lap 3 and a later one is on lap
		// 2, the later row is selected.
		indexSelect = indexOfFirstSwimmerHasBeenSwimming();
		if (indexSelect >= 0) {
			swimmer = getItemList().get(indexSelect);
			for (int i = indexSelect + 1; i < getItemList().size(); i++) {
				SwimmerResultTimingDetail result = getItemList().get(i).getSwimmingLap();
				if (result != null && result.getLapNum() < swimmer.getSwimmingLap().getLapNum()) {
					indexSelect = i;
					break;
				}
			}
		}
		notifyDataSetChanged();
		if (indexSelect >= 0) return;
		// When no row is swimming and nothing has been recorded yet, the row after the previous
		// selection is chosen, wrapping from the last row to 0.
		if (undoableSwimmerIds.size() == 0) {
			indexSelect = currentSelection == getItemList().size() - 1 ? 0 : currentSelection + 1;
			return;
		}

		// Select the swimmer after the most recently recorded one that still has a lap to swim
		boolean isSwimmerFound = false;
		// For each recorded id, newest first, the row after that swimmer is taken, wrapping to 0.
		// It is accepted unless its current result is SKIP or COMPLETE.
		for (int i = undoableSwimmerIds.size() - 1; i >= 0; i--) {
			int swimmerId = Integer.parseInt(undoableSwimmerIds.get(i));
			for(int j = 0; j < getItemList().size(); j++) {
				if (getItemList().get(j).getSwimmerId() == swimmerId) {
					int selectPos = (j == getItemList().size()-1) ? 0 : (j + 1);
					SwimmerTimingDetail selectedSwimmer = getItemList().get(selectPos);
					if (selectedSwimmer.getCurrResult().getSwimmerSttInLane() != SwimmerSttInLane.SKIP && selectedSwimmer.getCurrResult().getSwimmerSttInLane() != SwimmerSttInLane.COMPLETE) {
						indexSelect = selectPos;
						isSwimmerFound = true;
						LogUtils.i("OnDeck TestSet Timing swimmer found indexSelect="+indexSelect);
						break;
					}
				}
			}
			if (isSwimmerFound) break;
		}
		// If every candidate was excluded, the first row is selected.
		if(!isSwimmerFound) {
			indexSelect = 0;
			LogUtils.i("OnDeck TestSet Timing just in case indexSelect="+indexSelect);
		}
	}

    /**
     * Both public entry points go through finishSwimmerLap with a fixed status; the skip variant
     * passes 0 as the lap time.
     */
    public void finishSwimmerInLane(long swimTimeLap, long lapTime, int waitingIndex){
    	finishSwimmerLap(swimTimeLap, lapTime, waitingIndex, SwimmerSttInLane.COMPLETE);
    }
    public void skipSwimmerInLane(long swimTimeLap, int waitingIndex){
        finishSwimmerLap(swimTimeLap, 0, waitingIndex, SwimmerSttInLane.SKIP);
    }

    /**
     * Stops at the first swimmer who has not completed. Only when every row has completed does it
     * set the flag and tell the listener, so an empty lane also counts as complete.
     */
    private void checkCompleteThisLane() {
    	for (SwimmerTimingDetail swimmer : getItemList()) {
			if (!swimmer.hasSwimmerComplete())
				return ;
		}
    	setCompleteThisLane(true);
    	iEventTestSetAdapter.completeThisLane(true);
	}

    /**
     * The old row is notified at once, but indexSelect changes only 10 ms later on the handler, so
     * code running right after this call still sees the old selection.
     */
    private void setSelectedIndex(final int index) {
        notifyItemChanged(indexSelect);
        handlerUI.postDelayed(new Runnable() {
            @Override
            public void run() {
                indexSelect = index;
                notifyItemChanged(indexSelect);
            }
        }, 10);
    }
    /**
     * Wraps from the last row to 0. With an empty list, an indexSelect of -1 equals size - 1 and
     * also gives 0.
     */
    private void increaseIndexSelect() {
    	int nextSelectedIndex = (indexSelect == getItemList().size()-1) ? 0 : (indexSelect+1);
    	setSelectedIndex(nextSelectedIndex);
    }
    /**
     * Reverts the most recent recorded result. It pops the newest id and asks that swimmer for its
     * latest undo entry, then resets any lap already started after it to BLANK, reopens the lane
     * if it was complete, and selects the swimmer's row.
     */
    public void undoSwimmerResultInLane(){
    	if (undoableSwimmerIds.size() == 0) {
			LogUtils.i("OnDeck TestSet Timing NOMORE undoSwimmerResultInLane");
			return;
		}

        int swimmerId = Integer.parseInt(undoableSwimmerIds.remove(undoableSwimmerIds.size()-1));
        // If the id is not found, the fallback row is the one before the selection, wrapping
        // around: indexSelect 0 with 4 rows gives row 3.
        int currentSelection = (indexSelect == 0 ? getItemList().size() : indexSelect) - 1;
        SwimmerTimingDetail swimmer = getSwimmerBySwimmerId(swimmerId, currentSelection);
        int swimmerPos = getItemList().indexOf(swimmer);

    	SwimmerResultTimingDetail result = swimmer.getResultToListSwimmerUndo(this);
    	LogUtils.i("OnDeck TestSet Timing undoSwimmerResultInLane="+swimmer.getFullName());
    	if (result != null) {
			LogUtils.i("OnDeck TestSet Timing undoSwimmerResultInLane Lap: "+result.getLapNum()+" stt: "+result.getSwimmerSttInLane());
			SwimmerResultTimingDetail newResult = swimmer.getSwimmingLap();
			if (newResult != null) // remove lapping of next lap
				newResult.setSwimmerSttInLane(SwimmerSttInLane.BLANK);
    		// undoLap receives jumpInterval in milliseconds, so 10 seconds becomes 10000.
    		result.undoLap(totalLaps, jumpInterval*1000);
			result.setNeedAnimation(false);
    		swimmer.setDisplayResult(result);
            swimmer.setSwimmerComplete(false);
            lapFinishedSwimmers.remove(swimmer);
    		if (iEventTestSetAdapter != null && isCompleteThisLane()) {
				setCompleteThisLane(false);
				iEventTestSetAdapter.completeThisLane(false);
			}
            // indexSelect is held at -1 while the old selected row rebinds, so it draws as
            // unselected; the selection then moves to the undone swimmer's row.
            int currentIndexSelect = indexSelect;
            indexSelect = -1; //Force reset notify
            notifyItemChanged(currentIndexSelect);
            indexSelect = swimmerPos;
    		notifyItemChanged(indexSelect);
    	} else
    		Log.i("OnDeck TestSet Timing","undoSwimmerResultInLane null");
    }

    /**
     * Rescans only when the requested value differs from the cached one. The flag becomes true if
     * any swimmer still has undo entries, and the listener is told whether to show the undo
     * button.
     */
    @Override
    public void checkUndoForLane(boolean value) {
    	if (isUndoLane != value) {
    		isUndoLane = false;
        	for (SwimmerTimingDetail swimmer : getItemList()) {
    			if (swimmer.getListSwimmerUndo().size() > 0) {
    				isUndoLane = true;
    				break;
    			}
    		}
        	if (iEventTestSetAdapter != null) {
        		iEventTestSetAdapter.checkShowOrHideBtnUndo(isUndoLane);
        	}
    	}
    }
	public boolean isUndoLane() {
    	return isUndoLane;
    }

    public int getLaneNum() {
        return laneNum;
    }

    /**
     * Also rewrites the lane stored on every swimmer, so rows moved to another lane record it.
     */
    public void setLaneNum(int laneNum) {
        this.laneNum = laneNum;
        for (SwimmerTimingDetail item : getItemList()) {
            item.updateLaneForPracticeAttendee(laneNum);
        }
    }
    public void setTotalLaps(int totalLaps) {
		this.totalLaps = totalLaps;
	}

    /**
     * Flattens every lap of every swimmer into SwimmerResult entries grouped by swim id. The
     * LinkedHashMap keeps swim ids in the order they are first met, walking rows from top to
     * bottom.
     */
    public List<SwimResult> getListSwimResult() {
        List<SwimResult> ret = new ArrayList<>();

        Map<Long, List<SwimmerResult>> map = new LinkedHashMap<>();
        for (int i = 0; i < getItemList().size(); i++) {
            SwimmerTimingDetail item = getItemList().get(i);
            for (SwimmerResultTimingDetail swimmerResultTimingDetail : item.getListSwimmerResult()) {
                SwimmerResult swimmerResult = new SwimmerResult();
                swimmerResult.setLane(laneNum);
                swimmerResult.setSwimmerId(item.getSwimmerId());
                // The lap's own lane number replaces the laneNum set just above.
                swimmerResult.setLane(swimmerResultTimingDetail.getLaneNum());
                swimmerResult.setSwimSequence(swimmerResultTimingDetail.getSwimSequence());
                // Status is exported as the enum ordinal, so reordering SwimmerSttInLane changes
                // the stored values. Only COMPLETE carries a duration, in seconds (65432 ms
                // becomes 65.432); SKIP exports 0, and every other status is exported as MISS with
                // 0.
                if (swimmerResultTimingDetail.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                    swimmerResult.setSwimStatus(SwimmerSttInLane.COMPLETE.ordinal());
                    float durationInSecond = swimmerResultTimingDetail.getLapTime() / 1000.0f;
                    swimmerResult.setDuration(durationInSecond);
				} else if (swimmerResultTimingDetail.getSwimmerSttInLane() == SwimmerSttInLane.SKIP){
					swimmerResult.setSwimStatus(SwimmerSttInLane.SKIP.ordinal());
					swimmerResult.setDuration(0);
                } else {
                    swimmerResult.setSwimStatus(SwimmerSttInLane.MISS.ordinal());
                    swimmerResult.setDuration(0);
                }
                if (!map.containsKey(swimmerResultTimingDetail.getSwimId()))
                    map.put(swimmerResultTimingDetail.getSwimId(), new ArrayList<SwimmerResult>());
                swimmerResult.setSwimId(swimmerResultTimingDetail.getSwimId());

                map.get(swimmerResultTimingDetail.getSwimId()).add(swimmerResult);
            }
        }

        // build one SwimResult per swimId
        for (Map.Entry<Long , List<SwimmerResult>> entry: map.entrySet()) {
            SwimResult swimResult = new SwimResult();
            swimResult.setSwimId(entry.getKey());
            swimResult.setSwimmerResults(entry.getValue().toArray((new SwimmerResult[entry.getValue().size()])));
            ret.add(swimResult);
        }
        return ret;
    }

    /**
     * Returns one SwimmerInfo per row, in current row order, carrying only the swimmer id.
     */
    public List<SwimmerInfo> getListSwimmerInfo() {
        List<SwimmerInfo> ret = new ArrayList<>();
        for (SwimmerTimingDetail item : getItemList()) {
            SwimmerInfo swimmerInfo = new SwimmerInfo();
            swimmerInfo.setSwimmerId(item.getSwimmerId());
            ret.add(swimmerInfo);
        }
        return ret;
    }

    private int getSelectedIndex() {
        return indexSelect;
    }

    /**
     * Circular search for a row with a swimming lap, starting after currentIndex and wrapping back
     * to the top. currentIndex itself is never checked, so the result is -1 when that row is the
     * only one swimming.
     */
    private int indexOfNextSwimmerHasBeenSwimming(int currentIndex) {
        // find in [currentIndex+1, ..., listSize-1]
        for (int i = currentIndex + 1; i < getItemList().size(); i++) {
            SwimmerTimingDetail item = getItemList().get(i);
            if (item.getSwimmingLap() != null)
                return i;
        }
        // find in [0, ..., currentIndex-1]
        for (int i = 0; i < currentIndex && i < getItemList().size(); i++) {
            SwimmerTimingDetail item = getItemList().get(i);
            if (item.getSwimmingLap() != null)
                return i;
        }
        return -1;
    }

    /**
     * Returns the topmost row with a swimming lap, or -1 when no one is in the water.
     */
    private int indexOfFirstSwimmerHasBeenSwimming() {
        for (int i = 0; i < getItemList().size(); i++) {
            SwimmerTimingDetail item = getItemList().get(i);
            if (item.getSwimmingLap() != null)
                return i;
        }
        return -1;
    }

    private String lapTimeString (long timeInMillisecond) {
        return FormatterUtil.formatElapsedTime(timeInMillisecond, true, false, true, true);
    }

    /**
     * Returns 0 for every waitingIndex, so lap runnables are posted with no delay.
     */
    private long getWaitingInterval(int waitingIndex) {
        return 0L;
    }

    /**
     * Holds one row. Its position, swimmer and result are refreshed on each bind and read later by
     * the click, pass and animation callbacks.
     */
    class TestSetTimingViewHolder extends DragItemAdapter.ViewHolder implements Animation.AnimationListener {
        TextView mSwimmerName;
        TextView mNumber;
        TextView txtAverage;
        ImageView mImgSwimmer;
        SwimmerResultTimingDetail result;
        SwimmerTimingDetail swimmer;
        Animation animation;
        ImageView btnPass;
        int position;
        View viewContainer;

        TestSetTimingViewHolder(View view) {
            super(view, R.id.item_layout, true);

            viewContainer = view.findViewById(R.id.item_layout);
            txtAverage = (TextView) view.findViewById(R.id.txtAverage);
            mSwimmerName = (TextView) view.findViewById(R.id.txt_name);
            mNumber = (TextView) view.findViewById(R.id.txt_number);
            mImgSwimmer = (ImageView) view.findViewById(R.id.img_swimmer);
            btnPass = (ImageView) view.findViewById(R.id.btnPass);
            // The anonymous Animation leaves applyTransformation empty, so it changes nothing on
            // screen. It acts as a two-second timer whose start and end callbacks switch the row
            // between its transient and resting display.
            animation = new Animation() {
            };
            animation.setDuration(2000);
            animation.setAnimationListener(this);
        }

        @Override
        public void onItemClicked(View view) {
            Member memberData = swimmer.toMember();
            // show popover swimmer info
            TestSetTimingSwimmerInfoBalloon balloonView = new TestSetTimingSwimmerInfoBalloon(currentContext);
            MsPopoverView popoverView = MsPopoverView.showPopup(mSwimmerName, balloonView, null,
                    R.color.black_transparent_balloon, 0, 0.85f, false);
            balloonView.showData(memberData);
            popoverView.setDismissListener(new MsPopoverView.DismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        /**
         * Picks the row's look from lane removal, stopwatch state and the current result. It then
         * wires the pass button and may post a selection correction.
         */
        public void bindData(SwimmerTimingDetail obj, final int position) {
            this.position = position;
            swimmer = obj;
            result = obj.getCurrResult();
            LogUtils.i("OnDeck TestSet Timing binddata for="+swimmer.getFullName()+"--status="+result.getSwimmerSttInLane()+"---lap="+result.getLapNum());
            mSwimmerName.setText(getDisplayedSwimmerName());
            setShowOrHideBtnPass();
            txtAverage.setVisibility(View.GONE);

            if (laneRemove) {
                mImgSwimmer.setVisibility(View.GONE);
                mNumber.setBackgroundResource(R.drawable.shape_oval_light_gray);
                mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            } else {
                if (stopWatchStatus == StopWatchStatus.IDLE) {
                    mImgSwimmer.setVisibility(View.VISIBLE);
                    mNumber.setBackgroundResource(R.drawable.shape_oval_gray);
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    setTextColorSwimmerName();
                } else {
                    mImgSwimmer.setVisibility(View.GONE);

                    displaySwimmerLapNumber(swimmer, result);

                    // A pending animation takes precedence over a swap and over the static
                    // display; in that case onAnimationStart and onAnimationEnd do the drawing.
                    if (result.isNeedAnimation()) {
                        viewContainer.clearAnimation();
                        viewContainer.startAnimation(animation);
                    } else if (swimmer.isOnSwap()) {
                        swimmer.setOnSwap(false);
                        onDisplaySwap();
                    } else {
                        setTextColorSwimmerName();
                        setBackgroundColor();
                        if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                            onLapFinished();
                            setTextColorSwimmerName();
                        } else if (swimmer.hasSwimmerComplete()) {
                            displaySetCompleted();
                        }
                    }
                }
            }

            itemView.setTag(R.id.position_id, position);
            itemView.setTag(R.id.valueSet, laneRemove);
            btnPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pass swaps this row with the one directly above, but only when some row
                    // above is still racing; the first row cannot pass.
                    if (position > 0) {
                        SwimmerTimingDetail aboveSwimmer = getSwimmerSwimmingAhead(position);
                        if (aboveSwimmer == null)
                            return;
                        // swap 2 position (swimmers) and select first swimmer which is swimming (if happens)
                        if (aboveSwimmer.isSwimming() && !swimmer.isSwimming())
                        	result.setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLaps); // change lap status from waiting to jump
                        aboveSwimmer.setOnSwap(true);
                        swimmer.setOnSwap(true);
                        // Animations are cleared on both rows so their next bind goes to the swap
                        // display.
                        aboveSwimmer.getCurrResult().setNeedAnimation(false);
                        result.setNeedAnimation(false);
                        swapItems(position, position - 1);
                    }
                }
            });

            // select swimmer which is swimming (if happens) when user swap itself
            // or select first swimmer which is swimmming when any runnable is finished
            if (getSelectedIndex() == position) {
                // A selected row with no swimming lap hands the selection to the next swimming row
                // after 100 ms, preferring the first swimming row when its lap is the same or
                // earlier. With the selection at row 1, row 2 on lap 3 and row 0 on lap 2, row 0
                // is chosen.
                if (swimmer.getSwimmingLap() == null) {
                    int nextIndex = indexOfNextSwimmerHasBeenSwimming(this.position);
                    if (nextIndex >= 0) {
                    	final int finalNextIndex;
                    	final boolean fromChanges;
                    	//If we found first swimming swimmer in list, we need to check
                    	//to see which select index this swimmer want or first of first swimmer we found for best UX
                        int firstIndex = indexOfFirstSwimmerHasBeenSwimming();
						if (firstIndex >= 0 && firstIndex != nextIndex) {
							SwimmerResultTimingDetail result1 = getItemList().get(nextIndex)
                                    .getSwimmingLap();
							SwimmerResultTimingDetail result2 = getItemList().get(firstIndex)
                                    .getSwimmingLap();
                            if (result2.getLapNum() <= result1.getLapNum()) {
                                finalNextIndex = firstIndex;
                            } else {
                                finalNextIndex = nextIndex;
                            }
                            fromChanges = true;
                        } else {
                            finalNextIndex = nextIndex;
                            fromChanges = false;
                        }
						
                        handlerUI.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.i((String.format(fromChanges
                                        ? "OnDeck TestSet Timing switch selected from changes swimmer=%s status=%s  to swimmer= %s status=%s"
                                        : "OnDeck TestSet Timing switch selected from swimmer=%s status=%s  to swimmer= %s status=%s"
                                        , swimmer.getFullName()
                                        , result.getSwimmerSttInLane()
                                        , getItemList().get(finalNextIndex).getFullName()
                                        , getItemList().get(finalNextIndex).getSwimmingLap().getSwimmerSttInLane())));
                                indexSelect = finalNextIndex;
                                notifyItemChanged(indexSelect);
                            }
                        }, 100);

                    }
                }
            } else {
                // An unselected row that shows BLANK or MISS but has a lap in the water claims the
                // selection when no row after it, wrapping around, is swimming.
                if ((result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK
                        || result.getSwimmerSttInLane() == SwimmerSttInLane.MISS)
                        && swimmer.getSwimmingLap() != null
                        && indexOfNextSwimmerHasBeenSwimming(this.position) < 0){

                    handlerUI.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("OnDeck TestSet Timing switch for="+swimmer.getFullName()+"--status="+result.getSwimmerSttInLane()+"---lap="+result.getLapNum());
                            setSelectedIndex(position);
                        }
                    }, 100);
                }
            }
        }

        /**
         * Draws a row just swapped by the pass button: white background, highlighted name only if
         * selected. The circle is grey for waiting states and red for skips and for earlier
         * completed laps that missed their interval.
         */
        private void onDisplaySwap() {
            LogUtils.i("OnDeck TestSet Timing onDisplaySwap");
            if(position == indexSelect){
                mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
            } else {
                mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            }
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            if (result.getSwimmerSttInLane() == SwimmerSttInLane.JUMP || result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK || result.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE) {
                mNumber.setBackgroundResource(R.drawable.shape_oval_gray);
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                int resId = R.drawable.shape_oval_blue;
                if (result.getLapNum() != currLapNum && isLapMissed()) { // an earlier lap that went over its interval
                    resId = R.drawable.shape_oval_red;
                }
                mNumber.setBackgroundResource(resId);
            } else {
                mNumber.setBackgroundResource((result.getSwimmerSttInLane() == SwimmerSttInLane.SKIP)? R.drawable.shape_oval_red : R.drawable.shape_oval_gray);
            }
        }

        /**
         * Shows the swimmer's average under the name, formatting ten times
         * getAverageTimeInPercentages() as elapsed time.
         */
        private void displaySetCompleted() {
            txtAverage.setVisibility(View.VISIBLE);
            String avText = FormatterUtil.formatElapsedTime(swimmer.getAverageTimeInPercentages()*10, true, false, true, true) + " AV";
            txtAverage.setText(avText);
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_finish));
            mNumber.setBackgroundResource((R.drawable.shape_oval_blue));
        }

        /**
         * Normally the circle shows the result's lap number. An inactive lap shows the swimming
         * lap's number instead, and a lap marked jump-when-finish shows the latest completed lap's
         * number.
         */
        private void displaySwimmerLapNumber(SwimmerTimingDetail swimmer, SwimmerResultTimingDetail result) {
			mNumber.setText(String.valueOf(result.getLapNum()));
            if (result.isInactiveLap()) { // make lap number become swimming lap
                SwimmerResultTimingDetail swimmingLap = swimmer.getSwimmingLap();
                if (swimmingLap != null)
                    mNumber.setText(String.valueOf(swimmingLap.getLapNum()));
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE && result.getLapNum() < swimmer.getListSwimmerResult().size()) {
                // show the latest lap number when later laps have already been added
                mNumber.setText(String.valueOf(swimmer.getListSwimmerResult().size()));
            } else if (result.isJumpWhenFinish()) {
                SwimmerResultTimingDetail latestLapResult = swimmer.getLatestCompletedLap();
                if (latestLapResult != null)
                    mNumber.setText(String.valueOf(latestLapResult.getLapNum()));
            }
        }
        @Override
        public void onAnimationStart(Animation animation) {
        	btnPass.setVisibility(View.GONE);
            if (result.getSwimmerSttInLane() == SwimmerSttInLane.JUMP) {
                // Set by finishSwimmerLap when the swimmer had already started the next lap. This
                // shows the lap just completed with its time, once, before the flag is cleared.
                if (result.isContinueSwimmingAfterUndo()) {
                    // undo animation
                    result.setContinueSwimmingAfterUndo(false);
                    SwimmerResultTimingDetail swimmerResultTimingDetail = swimmer.getLatestCompletedLap();
                    if (swimmerResultTimingDetail != null) {
                        LogUtils.i("OnDeck TestSet Timing animate for undo for="+swimmer.getFullName()+"--getLapTime="+swimmerResultTimingDetail.getLapTime()+"---lap="+swimmerResultTimingDetail.getLapNum());
                        setCompleteStatusDisplay(swimmerResultTimingDetail);
                        mSwimmerName.setText(lapTimeString(swimmerResultTimingDetail.getLapTime()));
                    }
                }else if (result.isJumpWhenFinish()) {
					SwimmerResultTimingDetail swimmerResultTimingDetail = swimmer.getLatestCompletedLap();
                    if (swimmerResultTimingDetail != null) {
                    	mSwimmerName.setText(lapTimeString(swimmerResultTimingDetail.getLapTime()));
                    	viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_ready));
                        mNumber.setBackgroundResource(R.drawable.shape_oval_green);
                    }

                } else { // finishing lap
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_ready));
                    mNumber.setBackgroundResource(R.drawable.shape_oval_green);
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.MISS || result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK) { // go back on lap status
            	viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
                mNumber.setBackgroundResource(R.drawable.shape_oval_red);
                mSwimmerName.setText("MISSED");
                // A swimmer who has completed the set shows their latest lap time instead of
                // MISSED.
                if (swimmer.hasSwimmerComplete()) {
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
                    SwimmerResultTimingDetail swimmerResultTimingDetail = swimmer.getLatestCompletedLap();
                    if (swimmerResultTimingDetail != null) {
                        mSwimmerName.setText(lapTimeString(swimmerResultTimingDetail.getLapTime()));
                    }
                } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.MISS) {
	                // A MISS recorded right after a completed lap shows that lap's time in missed
	                // colors; clearing the flag makes this happen only once.
	                if (result.isContinueSwimmingAfterFinishingLap()) {
						result.setContinueSwimmingAfterFinishingLap(false);
						SwimmerResultTimingDetail swimmerResultTimingDetail = swimmer.getLatestCompletedLap();
						if (swimmerResultTimingDetail != null) {
							LogUtils.i("OnDeck TestSet Timing animate for previous lap for=" + swimmer.getFullName() + "--getLapTime=" + swimmerResultTimingDetail.getLapTime() + "---lap=" + swimmerResultTimingDetail.getLapNum());
							viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
							mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_missed_text));
							mNumber.setBackgroundResource(R.drawable.shape_oval_red);
							mSwimmerName.setText(lapTimeString(swimmerResultTimingDetail.getLapTime()));
						}
					} else {
						// Otherwise the name turns red and is replaced by the latest completed lap
						// time, if there is one.
						mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
						SwimmerResultTimingDetail swimmerResultTimingDetail = swimmer.getLatestCompletedLap();
						if (swimmerResultTimingDetail != null) {
							mSwimmerName.setText(lapTimeString(swimmerResultTimingDetail.getLapTime()));
						}
					}
                }
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                setCompleteStatusDisplay(result);
                mSwimmerName.setText(lapTimeString(result.getLapTime()));
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.SKIP) {
				setSkipStatusDisplay();
            }
            displaySwimmerLapNumber(swimmer, result);
            // The jump-when-finish flag is consumed after one animation, so later binds show the
            // normal lap number.
            if (result.getSwimmerSttInLane() == SwimmerSttInLane.JUMP && result.isJumpWhenFinish()) {
            	result.setJumpWhenFinish(false);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setShowOrHideBtnPass();
            if (result.getSwimmerSttInLane() == SwimmerSttInLane.JUMP) {
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_swimming));
                mNumber.setBackgroundResource(R.drawable.shape_oval_gray);
                mSwimmerName.setText(getDisplayedSwimmerName());
                mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

                // find and select swimmer which missed lap
				for(int i=0; i < getItemList().size(); i++){
					SwimmerTimingDetail swimmerTimingDetail = getItemList().get(i);
					SwimmerResultTimingDetail lastLapResult = swimmerTimingDetail.getLastLapResult();
					if(lastLapResult.getSwimmerSttInLane() == SwimmerSttInLane.MISS){
						setSelectedIndex(i);
						break;
					}
				}
			} else if (result.getSwimmerSttInLane() == SwimmerSttInLane.MISS || result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK) { // go back on lap status
				viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_swimming));
				mNumber.setBackgroundResource(R.drawable.shape_oval_gray);
				mSwimmerName.setText(getDisplayedSwimmerName());
				mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
				// A settled MISS shows the completed-set style if the swimmer has finished,
				// otherwise red missed colors if any earlier lap was completed.
				if (result.getSwimmerSttInLane() == SwimmerSttInLane.MISS) {
					if (swimmer.hasSwimmerComplete()) {
						displaySetCompleted();
					} else if (swimmer.getLatestCompletedLap() != null) {
						viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
						mNumber.setBackgroundResource(R.drawable.shape_oval_red);
					}
				}
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                setCompleteStatusDisplay(result);
                onLapFinished();
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.SKIP) {
				if (swimmer.hasSwimmerComplete()) {
					displaySetCompleted();
				} else {
					setSkipStatusDisplay();
				}
            }
            displaySwimmerLapNumber(swimmer, result);
            result.setNeedAnimation(false);
            swimmer.setDisplayResult(null);
            setTextColorSwimmerName();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Interval values are in seconds and lap time in milliseconds, hence the final * 1000. The
         * allowance grows with the selected row's index, not with this row's position.
         */
        private boolean isLapMissed() {
            long lapTimeNow = result.getLapTime(); // e.g. 100
            long intervalTime = result.getLapNum() * intervalTimeLap +
                    (getSelectedIndex() + 1) * jumpInterval; // e.g. 60 * 2  + 10 * (1 + 1) = 140
            return lapTimeNow >= intervalTime * 1000;
        }

        private void setBackgroundColor() {
            if (result.getSwimmerSttInLane() == SwimmerSttInLane.JUMP || result.getSwimmerSttInLane() == SwimmerSttInLane.BLANK || result.getSwimmerSttInLane() == SwimmerSttInLane.PREPARE) {
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_swimming));
                mNumber.setBackgroundResource(R.drawable.shape_oval_gray);
            } else if (result.getSwimmerSttInLane() == SwimmerSttInLane.COMPLETE) {
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_finish));
                int resId = R.drawable.shape_oval_blue;
                if (result.getLapNum() != currLapNum && isLapMissed()) { // an earlier lap that went over its interval
                    resId = R.drawable.shape_oval_red;
                }
                mNumber.setBackgroundResource(resId);
            } else {
                // set background in case user undo lap
                viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
                // A MISS row is drawn in the swimming color when it is selected or has no pending
                // animation.
                if (result.getSwimmerSttInLane() == SwimmerSttInLane.MISS && (getSelectedIndex() == position || !result.isNeedAnimation()))
                    viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_swimming));
                mNumber.setBackgroundResource((result.getSwimmerSttInLane() == SwimmerSttInLane.SKIP) ? R.drawable.shape_oval_red : R.drawable.shape_oval_gray);
            }
        }
        private void setSkipStatusDisplay(){
			viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
			mNumber.setBackgroundResource(R.drawable.shape_oval_red);
            mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
        }
        private void setFinishedStatusDisplay() {
            viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_finish));
            mNumber.setBackgroundResource(R.drawable.shape_oval_blue);
            mSwimmerName.setText(getDisplayedSwimmerName());
            mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
        }
        private String getDisplayedSwimmerName() {
            // return displayed swimmer name in timing view
            return swimmer.getDisplayNameInList();
        }
        /**
         * An earlier lap that missed its interval is drawn red with its lap time. The lap
         * currently being run, or a lap within its interval, uses the finish colors and the
         * swimmer's name, and a swimmer who has completed the set always shows the name.
         */
        private void setCompleteStatusDisplay(SwimmerResultTimingDetail swimmerResultTimingDetail) {
            boolean isLapMissed = isLapMissed();

            int backgroundColor = (swimmerResultTimingDetail.getLapNum() != currLapNum && isLapMissed)
                    ? R.color.timing_lap_missed_bg : R.color.timing_lap_finish;
            int textColor = (swimmerResultTimingDetail.getLapNum() != currLapNum && isLapMissed)
                    ? R.color.timing_lap_missed_text : R.color.timing_lap_finish_text;
            int circleImage = (swimmerResultTimingDetail.getLapNum() != currLapNum && isLapMissed)
                    ? R.drawable.shape_oval_red : R.drawable.shape_oval_blue;
            String name = (swimmerResultTimingDetail.getLapNum() != currLapNum && isLapMissed)
                    ? lapTimeString(swimmerResultTimingDetail.getLapTime()) : getDisplayedSwimmerName();
            if (swimmer.hasSwimmerComplete())
                name = getDisplayedSwimmerName();

            viewContainer.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
            mSwimmerName.setText(name);
            mSwimmerName.setTextColor(UIHelper.getResourceColor(textColor));
            mNumber.setBackgroundResource(circleImage);
        }
        /**
         * Finds the nearest row above that has not completed the set and whose last lap is neither
         * COMPLETE nor SKIP. Returns null for the first row or an out-of-range index.
         */
        private SwimmerTimingDetail getSwimmerSwimmingAhead(int swimmerIndex) {
            if (swimmerIndex > 0 && swimmerIndex < getItemCount()) {
                for (int i=swimmerIndex - 1; i >= 0; i--) {
                    SwimmerTimingDetail item = getItemList().get(i);
                    if ((!item.hasSwimmerComplete())
                            && item.getLastLapResult().getSwimmerSttInLane() != SwimmerSttInLane.COMPLETE
                            && item.getLastLapResult().getSwimmerSttInLane() != SwimmerSttInLane.SKIP)
                        return item;
                }
            }
            return null;
        }

        private boolean hasSwimmerSwimmingAhead() {
            return getSwimmerSwimmingAhead(position) != null;
        }

        /**
         * Static display of a COMPLETE lap, chosen by whether the swimmer has completed the set
         * and whether later laps already exist.
         */
        private void onLapFinished() {
            if (swimmer.hasSwimmerComplete()) {
                displaySetCompleted();
            } else {
                boolean isLapMissed = isLapMissed();
                // A lap number below the result count means another lap follows. A missed lap
                // shows red with its time; otherwise, if the last lap is JUMP, the row returns to
                // the swimming color with the name.
                if (result.getLapNum() < swimmer.getListSwimmerResult().size()) {
                    if (isLapMissed) {
                        viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_missed_bg));
                        mNumber.setBackgroundResource(R.drawable.shape_oval_red);
                        mSwimmerName.setText(lapTimeString(result.getLapTime()));
                    } else {
                        SwimmerResultTimingDetail lastLapResult = swimmer.getLastLapResult();
                        if (lastLapResult.getSwimmerSttInLane() == SwimmerSttInLane.JUMP) {
                            viewContainer.setBackgroundColor(UIHelper.getResourceColor(R.color.timing_lap_swimming));
                            mSwimmerName.setText(getDisplayedSwimmerName());
                            mNumber.setBackgroundResource((R.drawable.shape_oval_blue));
                        }
                    }
                    mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
                } else {
                    setFinishedStatusDisplay();
                }
            }
        }

        /**
         * The pass button shows only when the lane is active, the swimmer is still racing, the
         * current lap is unfinished and a racing swimmer is above. On lap 1 the stopwatch must
         * also be running, and on later laps the lap must be JUMP.
         */
        private void setShowOrHideBtnPass() {
            btnPass.setVisibility(swimmer.hasSwimmerComplete() || laneRemove ||
                    (result.getLapNum() == 1 ?
                    (stopWatchStatus == StopWatchStatus.IDLE
                            || result.isFinishedLap()) : (result.getSwimmerSttInLane() != SwimmerSttInLane.JUMP))
                    || !hasSwimmerSwimmingAhead() || result.isFinishedLap()
                    ? View.GONE : View.VISIBLE);
        }
        /**
         * Selected rows and swimmers who have completed the set use the finish text color; other
         * rows are red for SKIP and black otherwise.
         */
        private void setTextColorSwimmerName() {
			if (position == indexSelect || swimmer.hasSwimmerComplete()) {
				mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.timing_lap_finish_text));
			} else {
				if(result.getSwimmerSttInLane() == SwimmerSttInLane.SKIP){
					mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
				}else {
					mSwimmerName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				}
			}
		}
    }

    /**
     * Implemented by the lane's host to react when the lane becomes complete or reopens, and to
     * show or hide the undo button.
     */
    public interface IEventTestSetAdapter {
    	void completeThisLane(boolean complete);
    	void checkShowOrHideBtnUndo(boolean isShow);
    }
    
}
