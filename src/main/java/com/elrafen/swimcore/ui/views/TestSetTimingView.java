/*
 * Drives the lane board of a timed test set. It groups practice attendees into lane columns on a
 * drag-and-drop BoardView and lets the coach add, rename, exclude and reorder lanes and swimmers
 * before the start. It then runs the start, pause, resume, cancel and complete flow. Each lane's
 * state lives in a TestSetTimingSwimmerAdapter kept in a TreeMap keyed by lane number, so loops
 * visit lanes in ascending order. Running times arrive from outside through setTimeForLap and are
 * forwarded to the adapters, while button presses go back to the host through IEventTestSetView.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreResourceUtils;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants.TEST_SET_TIMING_PASS_MODE;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.SwimLapDetail;
import com.elrafen.ondeck.entities.SwimmerTimingDetail;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.adapters.CustomSpinnerAdapter;
import com.elrafen.ondeck.ui.draglistview.BoardView;
import com.elrafen.ondeck.ui.draglistview.DragItem;
import com.elrafen.ondeck.ui.draglistview.DragItemAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.TestSetTimingSwimmerAdapter;
import com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestSetTimingView extends BaseView {
    /**
     * Preference key under which setPassMode stores the pass mode: 0 for START_ORDER and 1 for any
     * other mode. initVariables reads it back, mapping 0 to START_ORDER and every other value to
     * FINISH_ORDER.
     */
    private static final String KEY_PASS_MODER = "PassMode";

    /**
     * Clock phases pushed to every lane adapter by setStopWatchStatusForAllLane. The header click
     * handler acts only while the view is IDLE, so lanes can be changed only before the start.
     */
    public enum StopWatchStatus {
        IDLE,
        STARTED,
        PAUSED,
        RESUMED,
        STOPPED
    }

    private LinearLayout llAdd;
    private LinearLayout llTime;
    private LinearLayout llComplete;
    private TextView txtTime;
    private Button btnStart;
    private Button btnAddLane;
    private Button btnCancel;
    private Button btnResume;
    private Button btnPause;
    private Button btnViewResult;
    /**
     * Wall-clock time in milliseconds at the last pause. resumeStopWatch subtracts it from the
     * current time to get the paused span.
     */
    private long pausedTimeInMilliseconds = 0;
    private StopWatchStatus stopWatchStatus;
    private BoardView mBoardView;
    private IEventTestSetView iEventTestSetView;
    /**
     * Gap between successive swimmers' starts in a lane, in the same unit as intervalTimeLap.
     * setTimeForLap multiplies it by 1000 to compare it with millisecond lap times, so it is
     * treated as seconds there.
     */
    private int intervalTimeSwimmer;
    private int intervalTimeLap;
    private TEST_SET_TIMING_PASS_MODE passMode;
    private int totalLap;
    /**
     * Latest lap and total times from setTimeForLap. Each lane's finish and skip buttons read them
     * when they record a swimmer.
     */
    private long currLapTime;
    private long currTotalTime;
    /**
     * Maps lane number to adapter. The TreeMap keeps keys sorted, which getNumberLane relies on to
     * find the first free number and which fixes the order in which lanes are built and results
     * collected. Lanes dropped from the board at start stay here, so the loops that gather results
     * check isLaneRemove.
     */
    private Map<Integer, TestSetTimingSwimmerAdapter> timingAdapterMap;
    /**
     * Attendees with no positive lane. They feed the assign spinner and are taken off one by one
     * as they are placed in a lane; once the list is empty the assign controls are hidden.
     */
    private List<SwimmerTimingDetail> assignList;
    /**
     * Kept so that repeated refused drops or assign taps show one warning rather than stacking
     * several dialogs.
     */
    private AlertDialog dialogCantAssign;
    /**
     * Current swim fields copied from the SwimLapDetail in setCurrSwimDetail. show and the assign
     * handler stamp them onto each swimmer they add to a lane.
     */
    private long currLapTimeOffSet;
    private int currSwimSequence;
    private long currSwimId;
    private int currLapNum;
    /**
     * Main-thread handler handed to every lane adapter created by createLaneAdapter.
     */
    private Handler handlerUI;

    public void setInterfaceEventTestSet(IEventTestSetView interfaceEventTestSet) {
        this.iEventTestSetView = interfaceEventTestSet;
    }

    public TestSetTimingView(Context context) {
        super(context);
    }

    public TestSetTimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIntervalTimeSwimmer() {
        return intervalTimeSwimmer;
    }

    /**
     * Stores the new gap and pushes it to every existing lane; lanes created later get it through
     * createLaneAdapter. Like the other setters here, it iterates timingAdapterMap and so needs
     * initVariables to have created it.
     */
    public void setIntervalTimeSwimmer(int intervalTimeSwimmer) {
        this.intervalTimeSwimmer = intervalTimeSwimmer;
        for (TestSetTimingSwimmerAdapter laneSwimmerAdapter : timingAdapterMap.values()) {
            laneSwimmerAdapter.setJumpInterval(intervalTimeSwimmer);
        }
    }

    public TEST_SET_TIMING_PASS_MODE getPassMode() {
        return passMode;
    }

    /**
     * Persists the choice at once, so the next view opens in the same mode, then updates each
     * lane.
     */
    public void setPassMode(TEST_SET_TIMING_PASS_MODE passMode) {
        this.passMode = passMode;
        PersistenceManager.putInt(KEY_PASS_MODER, passMode == TEST_SET_TIMING_PASS_MODE.START_ORDER ? 0 : 1);
        for (Map.Entry<Integer, TestSetTimingSwimmerAdapter> entry : timingAdapterMap.entrySet()) {
            entry.getValue().setCurrentPassModeSetting(passMode);
        }
    }

    /**
     * Existing lanes get the lap count through this loop; lanes created afterwards get it through
     * createLaneAdapter.
     */
    public void setTotalLap(int totalLap) {
        this.totalLap = totalLap;
        for (Map.Entry<Integer, TestSetTimingSwimmerAdapter> entry : timingAdapterMap.entrySet()) {
            entry.getValue().setTotalLaps(totalLap);
        }
    }

    /**
     * Copies the current lap's interval, number, swim id, start-time offset and sequence. It then
     * gives every existing lane the new lap interval and adds a lap entry for that lane's
     * swimmers. show reads the same fields, so any field not yet set here is stamped as 0.
     */
    public void setCurrSwimDetail(SwimLapDetail swimLapDetail) {
        this.intervalTimeLap = swimLapDetail.getIntervalTime();
        this.currLapNum = swimLapDetail.getLapNumber();
        this.currSwimId = swimLapDetail.getSwimId();
        this.currLapTimeOffSet = swimLapDetail.getStartTime();
        this.currSwimSequence = swimLapDetail.getSwimSequence();
        for (TestSetTimingSwimmerAdapter testSetTimingSwimmerAdapter : timingAdapterMap.values()) {
            testSetTimingSwimmerAdapter.setIntervalTimeLap(this.intervalTimeLap);
            testSetTimingSwimmerAdapter.addLapForSwimmer(this.currLapNum, this.currSwimId, this.currLapTimeOffSet, this.currSwimSequence);
        }
    }

    /**
     * Resets the clock values and collections to their starting state. The pass mode comes back
     * from the preference stored by setPassMode, and the view starts IDLE so lanes can be edited.
     */
    @Override
    public void initVariables() {
        currLapTime = 0;
        currTotalTime = 0;
        passMode = PersistenceManager.getInt(KEY_PASS_MODER) == 0 ? TEST_SET_TIMING_PASS_MODE.START_ORDER
                : TEST_SET_TIMING_PASS_MODE.FINISH_ORDER;
        timingAdapterMap = new TreeMap<>();
        assignList = new ArrayList<>();
        stopWatchStatus = StopWatchStatus.IDLE;
        handlerUI = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
        // An attendee with a positive lane goes to that lane's adapter, created on first sight,
        // with a first result entry for the current swim. Any other attendee goes to assignList.
        List<PracticeAttendee> list = TestSetDataManager.getTestSetTimingData().getAttendeeList();
        for (PracticeAttendee attendee : list) {
            Integer laneNum = attendee.getLane();
            if (laneNum > 0) {
                if (!timingAdapterMap.containsKey(laneNum)) {
                    TestSetTimingSwimmerAdapter adapter = createLaneAdapter(laneNum);
                    timingAdapterMap.put(laneNum, adapter);
                }
                TestSetTimingSwimmerAdapter adapter = timingAdapterMap.get(laneNum);
                SwimmerTimingDetail swimmerTimingDetail = new SwimmerTimingDetail(attendee);
                swimmerTimingDetail.addResultToListSwimmerResult(currSwimId, laneNum, currLapNum, null, currLapTimeOffSet, currSwimSequence);
                adapter.addItem(adapter.getItemCount(), swimmerTimingDetail);
            } else {
                assignList.add(new SwimmerTimingDetail(attendee));
            }
        }
        // Counted now, before any lane is built, for the unassigned-swimmer message. Example:
        // eight attendees, two of them with lane 0, gives 2.
        int numberSwimmerNotInLane = assignList.size();
        // TreeMap order makes columns appear by ascending lane number. Example: lanes 3, 1, 2 in
        // the attendee list become columns for lanes 1, 2, 3.
        for (Map.Entry<Integer, TestSetTimingSwimmerAdapter> entry : timingAdapterMap.entrySet()) {
            addLane(entry.getValue(), entry.getKey());
        }
        // With no lane at all, the coach is asked to add one. Otherwise unassigned swimmers are
        // reported only when no result exists yet for this test set.
        if (timingAdapterMap.size() == 0) {
            showDialogIfNoLane();
        } else {
            if (numberSwimmerNotInLane > 0 && !TestSetTimingFragment.alreadyHasTestSetTimingREsult()) {
                // The plural resource picks its wording by the count, and the same count fills the
                // message's placeholder.
                String message = String.format(getResources().getQuantityString(CoreResourceUtils.getInstance()
                                .getMergedResourceId(R.plurals.message_unassigned_swimmers_exists), numberSwimmerNotInLane),
                        numberSwimmerNotInLane);
                DialogHelper.displayInfoDialog(this.getActivity(), message);
            }
        }
    }

    /**
     * Inflates the layout into this view, configures the board's snapping and drag rules, wires
     * the top-level buttons and returns the inflated layout.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.test_set_timing_view, this);
        llAdd = (LinearLayout) layout.findViewById(R.id.ll_add);
        llTime = (LinearLayout) layout.findViewById(R.id.ll_time);
        llComplete = (LinearLayout) layout.findViewById(R.id.ll_complete);
        txtTime = (TextView) layout.findViewById(R.id.txt_time);
        btnStart = (Button) layout.findViewById(R.id.btn_start);
        btnAddLane = (Button) layout.findViewById(R.id.btn_add_lane);
        btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        btnResume = (Button) layout.findViewById(R.id.btn_resume);
        btnPause = (Button) layout.findViewById(R.id.btn_pause);
        btnViewResult = (Button) layout.findViewById(R.id.btn_view_result);
        mBoardView = (BoardView) layout.findViewById(R.id.board_view);
        mBoardView.setSnapToColumnsWhenScrolling(true);
        mBoardView.setSnapToColumnWhenDragging(true);
        mBoardView.setSnapDragItemToTouch(true);
        // A dragged swimmer is drawn as a TestSetSwimmer copy and a dragged lane as a TestSetLane
        // copy.
        mBoardView.setCustomDragItem(new TestSetSwimmer(getContext()));
        mBoardView.setCustomColumnDragItem(new TestSetLane(getContext()));
        mBoardView.setSnapToColumnInLandscape(false);
        mBoardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER);
        mBoardView.setBoardCallback(new BoardView.BoardCallback() {
            @Override
            public boolean canDragItemAtPosition(int column, int dragPosition) {
                // A header tag of true marks an excluded lane, whose swimmers can't be dragged; an
                // untagged header counts as active.
                View header = mBoardView.getHeaderView(column);
                if (header.getTag() == null || !((boolean) header.getTag())) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean canDropItemAtPosition(int oldColumn, int oldRow, int newColumn, int newRow) {
                // Drops into an excluded lane are refused. Moving into another lane also needs
                // room under the lane interval, checked by checkAssignSwimmerToLane, while
                // reordering within one lane skips that check.
                View header = mBoardView.getHeaderView(newColumn);
                boolean canDrop;
                if (header.getTag() == null || !((boolean) header.getTag())) {
                    canDrop = true;
                } else {
                    canDrop = false;
                }
                if (canDrop && oldColumn != newColumn) {
                    canDrop = checkAssignSwimmerToLane(mBoardView.getAdapter(newColumn));
                }
                return canDrop;
            }
        });
        mBoardView
                .setBoardListener(new BoardView.BoardListener() {
                    @Override
                    public void onItemDragStarted(int column, int row) {
                    }

                    @Override
                    public void onItemChangedPosition(int oldColumn, int oldRow, int newColumn, int newRow) {
                    }

                    @Override
                    public void onItemChangedColumn(int oldColumn,
                                                    int newColumn) {
                    }

                    @Override
                    public void onItemDragEnded(int fromColumn, int fromRow, int toColumn, int toRow) {
                        // After a move across lanes, both lanes renumber their swimmers; a move
                        // within one lane renumbers only that lane.
                        if (fromColumn != toColumn) {
                            ((TestSetTimingSwimmerAdapter) mBoardView.getAdapter(fromColumn)).updateOrderInLane();
                            ((TestSetTimingSwimmerAdapter) mBoardView.getAdapter(toColumn)).updateOrderInLane();
                        } else {
                            ((TestSetTimingSwimmerAdapter) mBoardView.getAdapter(fromColumn)).updateOrderInLane();
                        }
                    }

                    @Override
                    public void onFocusedColumnChanged(int oldColumn, int newColumn) {
                    }

                    @Override
                    public void onColumnDragStarted(int position) {
                    }

                    @Override
                    public void onColumnDragChangedPosition(int oldPosition,
                                                            int newPosition) {
                    }

                    @Override
                    public void onColumnDragEnded(int position) {
                    }
                });
        btnStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stopwatch starts only when every active lane fits its swimmers inside the
                // lap interval and at least one swimmer is in an active lane.
                if (checkToStartTestSet()) {
                    startStopWatch();
                }
            }
        });
        btnAddLane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add dialog filled in with the lowest free lane number.
                showDialogAddLane(getContext().getResources().getString(R.string.add_lane), getNumberLane(), null);
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTestSet();
            }
        });
        btnResume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resumeStopWatch();
            }
        });
        btnPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseStopWatch();
            }
        });
        btnViewResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewResultTestSetTiming();
            }
        });
        return layout;
    }

    /**
     * Receives running lap and total times in milliseconds, shows the lap time and tells each lane
     * whose turn it is. The time shows green during the first second of a lap, up to and including
     * 1000 ms.
     */
    public void setTimeForLap(long currLapTime, long currTotalTime) {
        this.currLapTime = currLapTime;
        this.currTotalTime = currTotalTime;
        if (currLapTime <= 1000L) {
            txtTime.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtTime.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
        txtTime.setText(FormatterUtil.formatElapsedTime(currLapTime, true, false, true));
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            // The swimmer index is the lap time divided by the per-swimmer gap in milliseconds.
            // Example: 25000 ms with a 10 s gap gives 2, the third swimmer. A lane updates only
            // when that index exists in it and differs from the last index it was given, so each
            // change is marked once.
            int position = (int) Math.ceil(currLapTime / (this.intervalTimeSwimmer * 1000));
            if (position < adapter.getItemCount() && adapter.getIndexSwimmerUpdate() != position) {
                adapter.setIndexSwimmerUpdate(position);
                adapter.setCurrResultForSwimmer(position, this.currLapNum, this.intervalTimeSwimmer);
            }
        }
    }

    /**
     * Reports whether the set can start, showing a warning dialog whenever it can't.
     */
    private boolean checkToStartTestSet() {
        if (timingAdapterMap.size() == 0) {
            showDialogIfNoLane();
        } else {
            int sumDrap = 0;
            for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
                if (!adapter.isLaneRemove()) {
                    int itemCount = adapter.getItemCount();
                    // Swimmers in a lane start one gap apart, so the last starts (count − 1) × gap
                    // after the first and must do so before the lap interval ends. Example: 4
                    // swimmers with a 10 s gap need 30 s, so a 30 s lap is refused and a 40 s lap
                    // passes.
                    if ((itemCount - 1) * this.intervalTimeSwimmer >= this.intervalTimeLap) {
                        GuiUtil.showInfoDialog(getContext(),
                                getContext().getResources().getString(R.string.label_warning),
                                String.format(getContext().getResources().getString(R.string.dont_enough_time_jump), adapter.getLaneNum()), null);
                        return false;
                    } else {
                        // sumDrap totals the swimmers in active lanes; zero means nobody would
                        // start.
                        sumDrap += itemCount;
                    }
                }
            }
            if (sumDrap != 0) {
                return true;
            } else {
                if (timingAdapterMap.values().size() > 0) {
                    GuiUtil.showInfoDialog(getContext(), getContext().getResources().getString(R.string.label_warning), UIHelper.getResourceString(getContext(), R.string.dont_any_members_start), null);
                } else {
                    GuiUtil.showInfoDialog(getContext(), "", UIHelper.getResourceString(getContext(), R.string.message_no_members), null);
                }
            }
        }
        return false;
    }

    /**
     * Takes columns that are empty or excluded off the board, leaving their adapters in the map.
     * It then tells the host to start and locks dragging.
     */
    private void startStopWatch() {
        for (int i = 0; i < mBoardView.getColumnCount(); i++) {
            TestSetTimingSwimmerAdapter adapter = (TestSetTimingSwimmerAdapter) mBoardView.getAdapter(i);
            if (adapter.getItemCount() == 0 || adapter.isLaneRemove()) {
                // removeColumn shifts later columns left, so i steps back to visit the column that
                // moved into this slot.
                removeLane(i, adapter.getLaneNum(), false);
                i--;
            }
        }
        iEventTestSetView.startStopWatch();
        mBoardView.setDragEnabled(false);
        // STARTED is sent with a data refresh so every lane redraws its rows for the running
        // state.
        setStopWatchStatusForAllLane(TestSetTimingView.StopWatchStatus.STARTED, true);
        // Headers switch to finish mode: the finish control appears, and the lane edit and remove
        // controls are hidden.
        for (View header : mBoardView.getmHeaders()) {
            header.findViewById(R.id.btn_finish).setEnabled(true);
            header.findViewById(R.id.ll_finish).setVisibility(View.VISIBLE);
            header.findViewById(R.id.btn_edit_lane).setVisibility(View.GONE);
            header.findViewById(R.id.btn_remove_lane).setVisibility(View.GONE);
            ((TextView) header.findViewById(R.id.txt_lane)).setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        // Footers swap the assign controls for undo and skip. Undo starts greyed because no result
        // exists yet to undo.
        for (View footer : mBoardView.getmFooters()) {
            footer.findViewById(R.id.ll_assign).setVisibility(View.GONE);
            footer.findViewById(R.id.ll_action).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.btn_undo).setEnabled(true);
            footer.findViewById(R.id.btn_skip).setEnabled(true);
            footer.findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled);
            footer.findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red);
        }
        llAdd.setVisibility(View.GONE);
        llComplete.setVisibility(View.GONE);
        llTime.setVisibility(View.VISIBLE);
    }

    private void pauseStopWatch() {
        // Records the pause moment for resumeStopWatch, then freezes each lane, the host clock and
        // all finish, undo and skip controls.
        pausedTimeInMilliseconds = System.currentTimeMillis();
        for (TestSetTimingSwimmerAdapter testSetTimingSwimmerAdapter : timingAdapterMap.values()) {
            testSetTimingSwimmerAdapter.pauseStopWatch();
        }
        iEventTestSetView.pauseStopWatch();
        setStopWatchStatusForAllLane(TestSetTimingView.StopWatchStatus.PAUSED, false);
        for (View header : mBoardView.getmHeaders()) {
            header.findViewById(R.id.btn_finish).setBackgroundColor(getContext().getResources().getColor(R.color.light_gray));
            header.findViewById(R.id.btn_finish).setEnabled(false);
        }
        for (View footer : mBoardView.getmFooters()) {
            footer.findViewById(R.id.btn_undo).setEnabled(false);
            footer.findViewById(R.id.btn_skip).setEnabled(false);
            footer.findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled);
            footer.findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled);
        }
        btnPause.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        btnResume.setVisibility(View.VISIBLE);
    }

    private void resumeStopWatch() {
        // Paused span in milliseconds; for example, paused at 100000 and resumed at 112500 gives
        // 12500. It is handed to each lane so the lane can shift its own running times.
        long pausedTime = (System.currentTimeMillis() - pausedTimeInMilliseconds);
        LogUtils.i("OnDeck TestSet Timing pausedTime=" + pausedTime);
        iEventTestSetView.resumeStopWatch();
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            adapter.resumeStopWatch(pausedTime);
        }
        setStopWatchStatusForAllLane(TestSetTimingView.StopWatchStatus.RESUMED, false);
        for (View header : mBoardView.getmHeaders()) {
            header.findViewById(R.id.btn_finish).setBackgroundColor(getContext().getResources().getColor(R.color.primary_green));
            header.findViewById(R.id.btn_finish).setEnabled(true);
        }
        for (View footer : mBoardView.getmFooters()) {
            // Skip and undo are restored per lane rather than all enabled. A completed lane keeps
            // skip off, and undo follows isUndoLane. A footer whose column can't be found (-1)
            // gets skip on and undo off.
            int pose = mBoardView.getColumnOfFooter(footer);
            if (pose != -1 && ((TestSetTimingSwimmerAdapter) mBoardView.getAdapter(pose)).isCompleteThisLane()) {
                footer.findViewById(R.id.btn_skip).setEnabled(false);
                footer.findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled);
            } else {
                footer.findViewById(R.id.btn_skip).setEnabled(true);
                footer.findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red);
            }

            if (pose != -1 && ((TestSetTimingSwimmerAdapter) mBoardView.getAdapter(pose)).isUndoLane()) {
                footer.findViewById(R.id.btn_undo).setEnabled(true);
                footer.findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_enable);
            } else {
                footer.findViewById(R.id.btn_undo).setEnabled(false);
                footer.findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled);
            }


        }
        btnResume.setVisibility(View.GONE);
        // Cancel is hidden again while running, so a set can be cancelled only while paused.
        btnCancel.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.VISIBLE);
    }

    /**
     * Marks every lane STOPPED without a refresh and hands cancellation to the host.
     */
    private void cancelTestSet() {
        setStopWatchStatusForAllLane(TestSetTimingView.StopWatchStatus.STOPPED, false);
        iEventTestSetView.cancelTestSetTiming();
    }

    /**
     * Runs once every active lane is complete. It stops all lanes, hides the lane footers, and
     * passes the results and swimmer info of non-excluded lanes, in ascending lane order, to the
     * host as arrays.
     */
    private void completeTestSetTiming() {
        setStopWatchStatusForAllLane(TestSetTimingView.StopWatchStatus.STOPPED, false);
        for (View footer : mBoardView.getmFooters()) {
            footer.setVisibility(View.GONE);
        }
        List<SwimResult> listResultOfSwimmers = new ArrayList<>();
        List<SwimmerInfo> listSwimmerInfo = new ArrayList<>();
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            if (!adapter.isLaneRemove()) {
                listResultOfSwimmers.addAll(adapter.getListSwimResult());
                listSwimmerInfo.addAll(adapter.getListSwimmerInfo());
            }
        }
        // The arrays are sized exactly to the lists, so toArray fills these arrays in place.
        SwimResult[] resultOfSwimmers = new SwimResult[listResultOfSwimmers.size()];
        SwimmerInfo[] swimmerInfo = new SwimmerInfo[listSwimmerInfo.size()];
        listResultOfSwimmers.toArray(resultOfSwimmers);
        listSwimmerInfo.toArray(swimmerInfo);
        llAdd.setVisibility(View.GONE);
        llTime.setVisibility(View.GONE);
        llComplete.setVisibility(View.VISIBLE);
        iEventTestSetView.completeTestSetTiming(resultOfSwimmers, swimmerInfo);
    }

    /**
     * Shows the completion bar and lets the host present the stored results.
     */
    private void viewResultTestSetTiming() {
        llAdd.setVisibility(View.GONE);
        llTime.setVisibility(View.GONE);
        llComplete.setVisibility(View.VISIBLE);
        iEventTestSetView.viewResultTestSetTiming();
    }

    /**
     * Floating view for a dragged swimmer. It is static, so everything it shows comes from the
     * tags and text of the row being dragged.
     */
    private static class TestSetSwimmer extends DragItem {

        TestSetSwimmer(Context context) {
            super(context, getIdTestSetItem());
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Row position and excluded flag come from view tags, defaulting to 0 and false when a
            // tag is absent. They decide how setInfoSwimmer styles the copy.
            int positionId = clickedView.getTag(R.id.position_id) == null
                    ? 0 : (int) clickedView.getTag(R.id.position_id);
            boolean valueSet = clickedView.getTag(R.id.valueSet) != null ? ((boolean) clickedView
                    .getTag(R.id.valueSet)) : false;
            setInfoSwimmer(clickedView, dragView, positionId, valueSet);
        }

        @Override
        public void onStartDragAnimation(View dragView) {
            super.onStartDragAnimation(dragView);
            // The dragged copy fades to half opacity while moving and returns to full opacity at
            // the end.
            dragView.animate().
                    alpha(0.5f).
                    start();
        }

        @Override
        public void onEndDragAnimation(View dragView) {
            super.onStartDragAnimation(dragView);
            dragView.animate()
                    .alpha(1.0f)
                    .start();
        }
    }

    /**
     * Floating view for a dragged lane, built as a copy of the column's header, lane styling and
     * visible rows. It is an inner class because it calls the instance method setLayoutLane.
     */
    private class TestSetLane extends DragItem {

        TestSetLane(Context context) {
            super(context, getIdTestSetColumn());
            setSnapToTouch(false);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // A column is a LinearLayout whose first child is the header and whose second is the
            // swimmer RecyclerView.
            LinearLayout groupColum = (LinearLayout) clickedView;
            View header = groupColum.getChildAt(0);
            RecyclerView recyclerViewList = (RecyclerView) groupColum.getChildAt(1);
            View headerDragView = dragView.findViewById(R.id.drag_header);
            View footerDragView = dragView.findViewById(R.id.drag_footer);
            ScrollView scrollView = (ScrollView) dragView.findViewById(R.id.drag_scroll_view);
            LinearLayout layoutList = (LinearLayout) dragView.findViewById(R.id.drag_list);
            // The drag layout is reused between drags, so old rows are cleared before the new
            // copies are added.
            layoutList.removeAllViews();
            boolean laneRemove = false;
            if (header.getTag() != null) {
                laneRemove = (boolean) header.getTag();
            }
            ((TextView) headerDragView.findViewById(R.id.txt_lane)).setText(((TextView)
                    header.findViewById(R.id.txt_lane)).getText());
            setLayoutLane(laneRemove, headerDragView, footerDragView);
            // Only rows the RecyclerView currently holds as child views are copied. Each is styled
            // by its index, so the first one gets the lead colour.
            for (int j = 0; j < recyclerViewList.getChildCount(); j++) {
                View item = View.inflate(dragView.getContext(), getIdTestSetItem(), null);
                TestSetTimingView.setInfoSwimmer(recyclerViewList.getChildAt(j), item, j, laneRemove);
                layoutList.addView(item);
                if (j == 0) {
                    // Scrolls the copy by the first row's offset so the snapshot lines up with
                    // what was on screen when the drag began.
                    scrollView.setScrollY(-recyclerViewList.getChildAt(j).getTop());
                }
            }
            // The pivot sits at the top centre, so the 1.1 scale grows the copy downwards and
            // evenly to both sides.
            dragView.setPivotY(0);
            dragView.setPivotX(clickedView.getMeasuredWidth() / 2);
        }

        @Override
        public void onStartDragAnimation(View dragView) {
            super.onStartDragAnimation(dragView);
            dragView.animate().
                    scaleX(1.1f).
                    scaleY(1.1f).
                    start();
        }

        @Override
        public void onEndDragAnimation(View dragView) {
            super.onEndDragAnimation(dragView);
            dragView.animate()
                    .scaleX(1.0f).
                    scaleY(1.0f)
                    .start();
        }
    }

    /**
     * Stores the phase for the header click check and pushes it to every lane adapter in the map,
     * including excluded ones. A refresh is requested only when isUpdateData is true.
     */
    private void setStopWatchStatusForAllLane(StopWatchStatus stopWatchStatus, boolean isUpdateData) {
        this.stopWatchStatus = stopWatchStatus;
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            adapter.setStopWatchStatus(this.stopWatchStatus);
            if (isUpdateData) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showDialogIfNoLane() {
        // Asks only when the board has no columns; confirming opens the add-lane dialog at the
        // lowest free number.
        if (mBoardView.getColumnCount() <= 0) {
            UIUtil.askAndExecute(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_no_lane), getContext().getResources().getString(R.string.add_lane),
                    null, null, new Runnable() {
                        @Override
                        public void run() {
                            showDialogAddLane(getContext().getResources().getString(R.string.add_lane), getNumberLane(), null);
                        }
                    }, null, null,
                    null, null, null, null);
        }
    }

    /**
     * Shared add and edit dialog: a null txtLane means add, and otherwise the lane shown in
     * txtLane is renamed from laneNum.
     */
    private void showDialogAddLane(String title, int laneNum, final TextView txtLane) {
        final TestSetTimingNumberDialog dialog = new TestSetTimingNumberDialog(title,
                getContext().getResources().getString(R.string.message_enter_lane),
                "", getContext().getResources().getString(R.string.input_lane),
                laneNum);
        dialog.setListener(new TestSetTimingNumberDialog.TestSetTimingLaneDialogListener() {
            @Override
            public boolean onOKButtonClicked(int number) {
                // A number already used by any lane, including the lane being edited, is refused
                // with a warning, and false is returned to the dialog.
                if (TestSetTimingView.this.timingAdapterMap.containsKey(number)) {
                    GuiUtil.showInfoDialog(TestSetTimingView.this.getContext(),
                            getContext().getResources().getString(R.string.dialog_title_warning),
                            getContext().getResources().getString(R.string.message_lane_num_exists), null);
                    return false;
                }
                if (txtLane == null) {
                    // New lanes are built, added to the board and keyed by the chosen number.
                    timingAdapterMap.put(number, addNewLane(number));
                } else {
                    // Edit re-keys the existing adapter and updates both the label and its tag.
                    // The header listeners read that tag in place of the lane number they captured
                    // when built.
                    txtLane.setText("Lane " + number);
                    txtLane.setTag(number);
                    TestSetTimingSwimmerAdapter adapter = timingAdapterMap.remove(laneNum);
                    adapter.setLaneNum(number);
                    timingAdapterMap.put(number, adapter);
                }
                return true;
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
        DialogHelper.displayDialog(this.getActivity(), dialog);
    }

    /**
     * Returns one more than the last number before the first gap in the ascending keys. Examples:
     * {1, 2, 4} gives 3, {2, 3} gives 1, {1, 2} gives 3, and an empty map gives 1.
     */
    private int getNumberLane() {
        int lastNumberLane = 0;
        for (Integer laneNum : timingAdapterMap.keySet()) {
            if (laneNum > lastNumberLane + 1) break;
            lastNumberLane = laneNum;
        }
        return lastNumberLane + 1;
    }

    /**
     * Builds the column for one lane. It sorts the swimmers, inflates the header and footer, wires
     * the adapter callbacks and buttons, adds the column to the board and styles it by the lane's
     * excluded flag.
     */
    private void addLane(final TestSetTimingSwimmerAdapter listAdapter, final int laneNum) {
        if (listAdapter.getItemList().size() > 1) {
            // Swimmers are put in their stored in-lane order before the column is shown; a lane
            // with 0 or 1 swimmers needs no sort.
            Collections.sort(listAdapter.getItemList(), new Comparator<SwimmerTimingDetail>() {
                @Override
                public int compare(SwimmerTimingDetail o1, SwimmerTimingDetail o2) {
                    return o1.getOrderSwimmerInLane() - o2.getOrderSwimmerInLane();
                }
            });
        }
        // Header and footer are kept in one-element final arrays that the listeners below capture.
        final View[] headerView = {View.inflate(getActivity(), getIdTestSetHeader(), null)};
        final View[] footerView = {View.inflate(getActivity(), getIdTestSetFooter(), null)};
        listAdapter.setEventTestSetAdapter(new TestSetTimingSwimmerAdapter.IEventTestSetAdapter() {
            @Override
            public void checkShowOrHideBtnUndo(boolean isHidden) {
                if (!isHidden) {
                    footerView[0].findViewById(R.id.btn_undo).setEnabled(false);
                    footerView[0].findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_disabled);
                } else {
                    footerView[0].findViewById(R.id.btn_undo).setEnabled(true);
                    footerView[0].findViewById(R.id.img_undo).setBackgroundResource(R.drawable.btn_undo_enable);
                }
            }

            @Override
            public void completeThisLane(boolean isComplete) {
                // When a lane finishes, its finish area hides and skip turns off. The whole set
                // completes once checkCompleteTestSet finds every active lane done. A lane
                // reported not complete gets its finish and skip controls back.
                if (isComplete) {
                    headerView[0].findViewById(R.id.ll_finish).setVisibility(View.GONE);
                    footerView[0].findViewById(R.id.btn_skip).setEnabled(false);
                    footerView[0].findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_disabled);
                    if (checkCompleteTestSet()) {
                        completeTestSetTiming();
                    }
                } else {
                    headerView[0].findViewById(R.id.ll_finish).setVisibility(View.VISIBLE);
                    footerView[0].findViewById(R.id.btn_skip).setEnabled(true);
                    footerView[0].findViewById(R.id.img_skip).setBackgroundResource(R.drawable.btn_skip_red);
                }
            }
        });
        mBoardView.addColumn(listAdapter, headerView[0], footerView[0], headerView[0], false);
        final TextView txtLane = (TextView) headerView[0].findViewById(R.id.txt_lane);
        // The tag holds the current lane number as an Integer. Edits change it, so listeners read
        // the tag rather than the captured laneNum.
        txtLane.setText("Lane " + laneNum);
        txtLane.setTag(laneNum);
        headerView[0].findViewById(R.id.btn_finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finish records a swimmer with the lap and total times last given to
                // setTimeForLap.
                listAdapter.finishSwimmerInLane(currLapTime, currTotalTime, intervalTimeSwimmer);
            }
        });
        headerView[0].findViewById(R.id.btn_edit_lane).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Excluded lanes can't be renamed.
                if (!listAdapter.isLaneRemove()) {
                    int laneNumOfPopup = laneNum;
                    if (txtLane != null && txtLane.getTag() != null) {
                        laneNumOfPopup = (int) txtLane.getTag();
                    }
                    showDialogAddLane(getContext().getResources().getString(R.string.edit_lane), laneNumOfPopup, txtLane);
                }
            }
        });
        headerView[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = laneNum;
                if (txtLane != null && txtLane.getTag() != null) {
                    num = (int) txtLane.getTag();
                }
                // Acts only before the start. Tapping the header of a lane with swimmers toggles
                // it between active and excluded and tags the header with the new state for the
                // drag checks. Tapping an empty lane's header removes it from both board and map.
                if (stopWatchStatus == StopWatchStatus.IDLE) {
                    int pose = mBoardView.getColumnOfHeader(headerView[0]);
                    if (listAdapter.getItemCount() > 0) {
                        if (pose >= 0) {
                            boolean isRemove = !listAdapter.isLaneRemove();
                            timingAdapterMap.get(num).setLaneRemove(isRemove);
                            setLayoutLane(isRemove, headerView[0], footerView[0]);

                            view.setTag(isRemove);
                        }
                    } else {
                        removeLane(pose, num, true);
                    }
                }

            }
        });
        // Assign controls show only while unassigned swimmers remain.
        footerView[0].findViewById(R.id.ll_assign).setVisibility(assignList.size() == 0 ? View.GONE
                : View.VISIBLE);
        footerView[0].findViewById(R.id.btn_assign_swimmer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The assign list opens only if the lane has room for one more swimmer.
                if (checkAssignSwimmerToLane(listAdapter)) {
                    Spinner spinner = (Spinner) footerView[0].findViewById(R.id.spinner_assign);
                    showAssignSwimmerList(spinner, listAdapter);
                }
            }
        });
        footerView[0].findViewById(R.id.btn_undo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listAdapter.undoSwimmerResultInLane();
            }
        });
        footerView[0].findViewById(R.id.btn_skip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listAdapter.skipSwimmerInLane(currLapTime, intervalTimeSwimmer);
            }
        });
        // Applies the excluded or active look that matches the adapter's flag.
        this.setLayoutLane(listAdapter.isLaneRemove(), headerView[0], footerView[0]);
    }

    /**
     * A lane added from the dialog always starts active and without swimmers.
     */
    private TestSetTimingSwimmerAdapter addNewLane(int laneNum) {
        TestSetTimingSwimmerAdapter adapter = createLaneAdapter(laneNum);
        adapter.setLaneRemove(false);
        addLane(adapter, laneNum);
        return adapter;
    }

    /**
     * Every lane adapter starts from the view's current pass mode, swimmer gap, lap interval and
     * lap count, and shares handlerUI.
     */
    private TestSetTimingSwimmerAdapter createLaneAdapter(int laneNum) {
        TestSetTimingSwimmerAdapter adapter = new TestSetTimingSwimmerAdapter(
                getContext(), passMode, intervalTimeSwimmer, intervalTimeLap, laneNum, totalLap);
        adapter.setHandlerUI(this.handlerUI);
        return adapter;
    }

    private static int getIdTestSetColumn() {
        return R.layout.test_set_timing_column;
    }

    private static int getIdTestSetItem() {
        return R.layout.test_set_timing_item;
    }

    private static int getIdTestSetHeader() {
        return R.layout.test_set_timing_header;
    }

    private static int getIdTestSetFooter() {
        return R.layout.test_set_timing_footer;
    }

    /**
     * Removes the column at position. isRemove also drops the lane from the map; false leaves the
     * adapter there, as startStopWatch does.
     */
    private void removeLane(int position, Integer laneNum, boolean isRemove) {
        mBoardView.removeColumn(position);
        if (isRemove) {
            timingAdapterMap.remove(laneNum);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves each lane's excluded flag before the view goes away. The key joins the test-set
        // key, the _IsRemove_ marker and the lane number, so lane 3's key ends in _IsRemove_3.
        final String LANE_REMOVE = "_IsRemove_";
        String keyTestSet = TestSetDataManager.getTestSetTimingData().getKeyTestSet();
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            PersistenceManager.putBoolean(keyTestSet + LANE_REMOVE + adapter.getLaneNum(), adapter.isLaneRemove());
        }
        super.onDetachedFromWindow();
    }

    /**
     * True when every non-excluded lane in the map reports complete; an empty map, or one whose
     * lanes are all excluded, also gives true.
     */
    private boolean checkCompleteTestSet() {
        for (TestSetTimingSwimmerAdapter adapter : timingAdapterMap.values()) {
            if (!adapter.isLaneRemove()) {
                if (!adapter.isCompleteThisLane()) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean checkAssignSwimmerToLane(DragItemAdapter adapter) {
        // A lane already holding n swimmers takes one more only if n × gap is below the lap
        // interval, matching the start check for n + 1 swimmers. Example: 3 swimmers, a 10 s gap
        // and a 30 s lap give 30, so a fourth is refused.
        if (adapter.getItemCount() * this.intervalTimeSwimmer >= this.intervalTimeLap) {
            if (dialogCantAssign == null || !dialogCantAssign.isShowing()) {
                dialogCantAssign = GuiUtil.showInfoDialog(
                        getContext(), "", UIHelper.getResourceString(getContext(), R.string.cant_assign_more_member), null);
            }
            return false;
        }
        return true;
    }

    private void showAssignSwimmerList(Spinner spinner, final TestSetTimingSwimmerAdapter listAdapter) {
        // The popup height is set from the list size before the spinner opens.
        setHeightPopupSpinner(spinner, assignList.size());
        final CustomSpinnerAdapter<SwimmerTimingDetail> adapter = new CustomSpinnerAdapter<>(getContext(),
                R.layout.spinner_textview, assignList);
        adapter.setShowCheckIcon(false, new CustomSpinnerAdapter.ICustomSpinnerAdapter<SwimmerTimingDetail>() {
            @Override
            public void onSelectedItem(SwimmerTimingDetail item, int position) {
                // Picking a swimmer places it in the lane for the current swim and takes it off
                // the unassigned list. It then closes the drop-down and hides all assign controls
                // once the list is empty.
                listAdapter.addSwimmerToLane(item, currLapNum, currSwimId, currLapTimeOffSet, currSwimSequence);
                assignList.remove(item);
                hideSpinnerDropDown(spinner, adapter);
                checkHideAssignSwimmer();
            }
        });
        spinner.setAdapter(adapter);
        // performClick opens the drop-down at once, so one tap on the assign button shows the
        // list.
        spinner.performClick();
    }

    private void checkHideAssignSwimmer() {
        if (assignList.size() == 0) {
            for (View footer : mBoardView.getmFooters()) {
                footer.findViewById(R.id.ll_assign).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the open drop-down by invoking Spinner's protected onDetachedFromWindow through
     * reflection. If that call fails, the adapter is refreshed and the error printed.
     */
    private void hideSpinnerDropDown(Spinner spinner, CustomSpinnerAdapter adapter) {
        try {
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

    /**
     * Caps the drop-down at five rows. Example: 8 swimmers give 5 × controls_height, and 3 give 3
     * ×. Reading Spinner's private mPopup works only when it holds a ListPopupWindow; any of the
     * caught failures leaves the default height.
     */
    private void setHeightPopupSpinner(Spinner spinner, int listMemberSize) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            int maxItemVisible = 5;
            int numberItems = listMemberSize > maxItemVisible ? maxItemVisible : listMemberSize;
            int heightItem = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.controls_height);
            popupWindow.setHeight(numberItems * heightItem);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    /**
     * Styles a lane as excluded, with a grey title, light text and icons, a close icon and a
     * disabled blank assign button, or as active, with a blue title, white text and a checked
     * icon. An active lane shows an enabled assign button and spinner only while unassigned
     * swimmers remain; otherwise both are hidden.
     */
    private void setLayoutLane(boolean isRemove, View header, View footer) {
        if (isRemove) {
            header.findViewById(R.id.ll_title).setBackgroundColor(UIHelper.getResourceColor(R.color.gray_background));
            ((TextView) header.findViewById(R.id.txt_lane)).setTextColor(UIHelper.getResourceColor(R.color.light_gray));
            DrawableHelper.changeDrawableColor((ImageView) header.findViewById(R.id.btn_edit_lane),
                    UIHelper.getResourceColor(R.color.light_gray));
            ((ImageView) header.findViewById(R.id.btn_remove_lane)).setImageResource(R.drawable.close_icon);
            DrawableHelper.changeDrawableColor((ImageView) header.findViewById(R.id.btn_remove_lane),
                    UIHelper.getResourceColor(R.color.light_gray));
            ((Button) footer.findViewById(R.id.btn_assign_swimmer)).setText("");
            footer.findViewById(R.id.btn_assign_swimmer).setBackgroundResource(R.drawable.bg_disable_lane);
            footer.findViewById(R.id.btn_assign_swimmer).setEnabled(false);
            footer.findViewById(R.id.spinner_assign).setVisibility(View.GONE);
        } else {
            header.findViewById(R.id.ll_title).setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
            ((TextView) header.findViewById(R.id.txt_lane)).setTextColor(UIHelper.getResourceColor(R.color.primary_white));
            DrawableHelper.changeDrawableColor((ImageView) header.findViewById(R.id.btn_edit_lane),
                    UIHelper.getResourceColor(R.color.primary_white));
            ((ImageView) header.findViewById(R.id.btn_remove_lane)).setImageResource(R.drawable.checked_circle);
            ((Button) footer.findViewById(R.id.btn_assign_swimmer)).setText(
                    UIHelper.getResourceString(R.string.assign_members));
            if (assignList.size() > 0) {
                footer.findViewById(R.id.btn_assign_swimmer).setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                footer.findViewById(R.id.btn_assign_swimmer).setEnabled(true);
                footer.findViewById(R.id.spinner_assign).setVisibility(View.VISIBLE);
            } else {
                footer.findViewById(R.id.btn_assign_swimmer).setVisibility(View.GONE);
                footer.findViewById(R.id.spinner_assign).setVisibility(View.GONE);
            }
        }
        ((Button) footer.findViewById(R.id.btn_assign_swimmer)).setText(
                UIHelper.getResourceString(R.string.assign_members));
    }

    /**
     * Copies a row's name and number into a drag copy and styles the copy. It also hides the pass
     * button on the source row itself.
     */
    private static void setInfoSwimmer(View clickedView, View dragView, int position, boolean isLaneRemove) {
        ((TextView) dragView.findViewById(R.id.txt_name)).setText(
                ((TextView) clickedView.findViewById(R.id.txt_name)).getText());
        ((TextView) dragView.findViewById(R.id.txt_number)).setText(
                ((TextView) clickedView.findViewById(R.id.txt_number)).getText());
        clickedView.findViewById(R.id.btnPass)
                .setVisibility(View.GONE);
        TextView textViewName = (TextView) dragView.findViewById(R.id.txt_name);
        TextView textViewNumber = (TextView) dragView.findViewById(R.id.txt_number);
        ImageView imgHandle = (ImageView) dragView.findViewById(R.id.img_swimmer);
        setLayoutSwimmer(isLaneRemove, position, textViewName, textViewNumber, imgHandle);
    }

    /**
     * In an excluded lane the copy is greyed and the handle hidden. In an active lane the handle
     * shows, and only position 0 gets blue name text.
     */
    private static void setLayoutSwimmer(boolean isRemove, int postion, TextView txtName, TextView txtNumber, ImageView imgHandle) {
        if (isRemove) {
            imgHandle.setVisibility(View.GONE);
            txtNumber.setBackgroundResource(R.drawable.shape_oval_light_gray);
            txtName.setTextColor(UIHelper.getResourceColor(R.color.light_gray));
        } else {
            imgHandle.setVisibility(View.VISIBLE);
            txtNumber.setBackgroundResource(R.drawable.shape_oval_gray);
            if (postion == 0) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            }
        }
    }

    /**
     * Host callbacks for clock and result events. completeTestSetTiming receives the result and
     * swimmer arrays gathered from active lanes.
     */
    public interface IEventTestSetView {
        void startStopWatch();

        void pauseStopWatch();

        void resumeStopWatch();

        void stopStopWatch();

        void cancelTestSetTiming();

        void viewResultTestSetTiming();

        void completeTestSetTiming(SwimResult[] swimResultSet, SwimmerInfo[] swimmerInfoSet);
    }

}
