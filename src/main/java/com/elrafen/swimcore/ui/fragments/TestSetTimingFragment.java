/*
 * Times a test set on the pool deck. createData flattens the current timing swim set into one lap
 * record per repeat, with cumulative start offsets. A Handler-driven stopwatch shows elapsed time
 * and moves to the next lap record once its end time passes. When the timing view reports
 * completion, the results go into the shared current TestSetResult and are uploaded, with prompts
 * for swimmers without times and for duplicate results. The static hasTimingResult flag, together
 * with screenshotView, lets a recreated view show the finished timing view instead of a fresh one.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimLapDetail;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.dialogs.TestSetPassModeDialog;
import com.elrafen.swimcore.ui.dialogs.TestSetTimingNumberDialog;
import com.elrafen.swimcore.ui.views.TestSetTimingView;
import com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestSetTimingFragment extends TestSetBaseFragment implements View.OnClickListener, TestSetTimingView.IEventTestSetView {
    /**
     * Prefix of the persisted per-test-set interval key. Both getJumpTimeInterval and the
     * edit-interval dialog append "_" and the test set key to it, so the two always read and write
     * the same entry.
     */
    private static final String KEY_INTERVAL_SWIMMER = "IntervalSwimmer";
    private ViewGroup ltTiming;
    private ViewGroup ltPreserve;
    /**
     * Fallback number of seconds used when no interval has been stored for this test set.
     */
    public int defaultInterval = 5;
    private ODTextView btnViewSet;
    /**
     * Stopwatch bookkeeping, all in SystemClock.elapsedRealtime milliseconds: startTime is when
     * timing began, pauseTime is when the last pause began, and buffTime is the total time spent
     * paused, which runStopWatch subtracts.
     */
    private long startTime;
    private long buffTime;
    private long pauseTime;

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Laps not yet shown. updateTestSetTitle removes the head each time it advances, so this list
     * shrinks as timing goes on.
     */
    private List<SwimLapDetail> swimDetailList;
    /**
     * The lap now on screen. runStopWatch measures lap time from its start time and advances past
     * its end time.
     */
    SwimLapDetail currSwimDetail;

    private TestSetTimingView testSetTimingView;
    private ODTextView txtTotalLaps;
    private ODTextView txtDescription;
    private ODTextView txtTimeInterval;
    private ODTextView txtTimeTotal;
    private View btnEditInterval;
    private View btnViewHeartRates;
    private View llViewInfo;

    private int totalLaps;
    /**
     * Static, so it outlives fragment instances. null or false means no finished timing has been
     * preserved yet, and onCreate resets it to null for each new fragment.
     */
    public static Boolean hasTimingResult = null;
    /**
     * Keeps the finished timing view after it is detached from ltTiming, so onStart can re-add it
     * to ltPreserve.
     */
    private TestSetTimingView screenshotView;

    public TestSetTimingFragment() {
        viewName = "TestSetTimingFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEvent receives heart-rate changes. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setTitle(getContext().getResources().getString(R.string.title_fragment_time_test_set));
        hasTimingResult = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null && inflater != null)
            inflater.inflate(R.menu.test_set_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings) {
            // The dialog starts from the view's current pass mode, and the callback writes the
            // chosen mode straight back to the view.
            TestSetPassModeDialog dialog = new TestSetPassModeDialog(testSetTimingView.getPassMode());
            dialog.setListener(new TestSetPassModeDialog.InterfaceTestSetPassModeDialog() {

                @Override
                public void setPassMode(Constants.TEST_SET_TIMING_PASS_MODE passMode) {
                    testSetTimingView.setPassMode(passMode);
                }
            });

            DialogHelper.displayDialog(getActivity(), dialog);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_set_timing_fm, container, false);
        // createData must run before initUIControls: setupView reads totalLaps and swimDetailList,
        // and the stopwatch needs mHandler and mRunnable.
        createData();
        initUIControls(rootView);
        return rootView;
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        ltTiming = (ViewGroup) rootView.findViewById(R.id.ltTiming);
        ltPreserve = (ViewGroup) rootView.findViewById(R.id.ltPreserve);
        this.testSetTimingView = (TestSetTimingView) rootView.findViewById(R.id.testSetTimingView);
        this.txtTotalLaps = (ODTextView) rootView.findViewById(R.id.txtTotalLaps);
        this.txtDescription = (ODTextView) rootView.findViewById(R.id.txtDescription);
        this.txtTimeInterval = (ODTextView) rootView.findViewById(R.id.txtTimeInterval);
        this.txtTimeTotal = (ODTextView) rootView.findViewById(R.id.txtTimeTotal);
        this.btnViewSet = (ODTextView) rootView.findViewById(R.id.btnViewSet);
        this.btnEditInterval = rootView.findViewById(R.id.btnEditInterval);
        this.btnViewHeartRates = rootView.findViewById(R.id.btnViewHeartRates);
        this.llViewInfo = rootView.findViewById(R.id.llViewInfo);
        testSetTimingView.setInterfaceEventTestSet(this);
        btnViewSet.setOnClickListener(this);
        btnEditInterval.setOnClickListener(this);
        btnViewHeartRates.setOnClickListener(this);
        setupView();
    }

    @Subscribe
    public void onEvent(TestSetMessageEvent event) {
        // Heart rates edited in the heart-rates dialog come back through this event and are merged
        // into the current result. The extra data is a raw Map.
        if (event.isMe("test_set_heart_rates_changed")) {
            Map swimmerRatesMap = (Map) event.getExtraData();
            TestSetResult result = TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult();
            result.updateSwimmerHeartRates(swimmerRatesMap);
        }
    }

    public int getJumpTimeInterval() {
        // A stored value of 0 counts as unset, so it falls back to defaultInterval (5).
        int interval = PersistenceManager.getInt(KEY_INTERVAL_SWIMMER + "_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet());
        if (interval != 0)
            return interval;

        return defaultInterval;
    }

    private void setupView() {
        int interval = getJumpTimeInterval();
        txtTimeInterval.setText(String.format("+ %d Back", interval));
        // Shows a zeroed clock before timing starts.
        txtTimeTotal.setText(FormatterUtil.formatElapsedTime(0, false, false, true));
        testSetTimingView.setTotalLap(totalLaps);
        testSetTimingView.setIntervalTimeSwimmer(interval);
        updateTestSetTitle();
    }

    private void updateTestSetTitle() {

        // With no laps left the method returns unchanged, so the last lap stays current for the
        // rest of the session.
        if (swimDetailList == null || swimDetailList.size() <= 0)
            return;

        currSwimDetail = swimDetailList.get(0);
        // For example, lap 2 of 3 gives "2 OF 3". firstSpace is 1 and secondSpace is 4, so the
        // span covers " OF" and draws it at 70% size.
        String title = String.format("%d OF %d", currSwimDetail.getLapNumber(), totalLaps);

        int firstSpace = title.indexOf(" ");
        int secondSpace = title.indexOf(" ", firstSpace + 1);

        Spannable mspannable = new SpannableString(title);
        mspannable.setSpan(new RelativeSizeSpan(0.7f), firstSpace, secondSpace,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTotalLaps.setText(mspannable);
        // The interval is stored in seconds and multiplied by 1000 for the millisecond formatter.
        txtDescription.setText(currSwimDetail.getDistance() + " @ " + FormatterUtil.formatElapsedTime(currSwimDetail.getIntervalTime() * 1000, true, true, false) + " " + currSwimDetail.getDescription());
        // Removing the head keeps swimDetailList holding only upcoming laps, which is what
        // runStopWatch checks before advancing.
        swimDetailList.remove(0);
        testSetTimingView.setCurrSwimDetail(currSwimDetail);
    }

    private void createData() {
        totalLaps = 0;
        startTime = 0;
        pauseTime = 0;
        buffTime = 0;

        swimDetailList = new ArrayList<>();
        List<Swim> swims = TestSetDataManager.getTestSetTimingData().getCurrentTimingSwimSet().getSwims();

        long lastTime = 0;

        for (Swim swim : swims) {
            // One lap record per repeat. Lap numbers continue across swims (totalLaps + i + 1),
            // and each start offset is the running sum of earlier intervals in milliseconds. For
            // example, swim A (2 × 60 s) then swim B (1 × 90 s) gives laps 1, 2 and 3 starting at
            // 0, 60000 and 120000, with totalLaps ending at 3. The last argument is the repeat
            // index within the swim.
            for (int i = 0; i < swim.getRepeatTimes(); i++) {

                swimDetailList.add(new SwimLapDetail(swim.getId(), totalLaps + i + 1, lastTime, swim.getDistance(), swim.getInterval(), swim.getDescription(), i));
                lastTime += swim.getInterval() * 1000;
            }

            totalLaps += swim.getRepeatTimes();
        }

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                runStopWatch();
            }
        };

        // Creates the current TestSetResult that onEvent and completeTestSetTiming later fill in.
        TestSetDataManager.getTestSetTimingData().createTestSetResult();
    }

    private void runStopWatch() {
        // Elapsed time excludes paused time. For example, start at 10000, pause at 40000 and
        // resume at 55000 give buffTime 15000, so at 60000 the display reads 35000 ms.
        long currentTime = SystemClock.elapsedRealtime() - startTime - buffTime;
        txtTimeTotal.setText(FormatterUtil.formatElapsedTime(currentTime, true, false, true));
        // Lap time is measured from the current lap's start offset. This relies on setupView
        // having set currSwimDetail.
        testSetTimingView.setTimeForLap(currentTime - currSwimDetail.getStartTime(), currentTime);

        if (swimDetailList.size() > 0 && currentTime >= currSwimDetail.getEndTime())
            updateTestSetTitle();

        // Reposting with zero delay makes the tick run again as soon as the main message queue
        // reaches it. It keeps going until pauseStopWatch or stopStopWatch removes the callback.
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void startStopWatch() {
        llViewInfo.setVisibility(View.GONE);
        txtTimeTotal.setVisibility(View.VISIBLE);
        getHostActivity().hideActionBar();
        // The clock starts counting when the view signals start, not when data is built.
        startTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void pauseStopWatch() {
        pauseTime = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void resumeStopWatch() {
        // Adds the length of this pause to the running total, so elapsed time resumes from where
        // it stopped.
        buffTime += SystemClock.elapsedRealtime() - pauseTime;
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void stopStopWatch() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void completeTestSetTiming(SwimResult[] swimResults, SwimmerInfo[] swimmerInfo) {
        // The tick must be removed first so the clock freezes at the finish.
        stopStopWatch();
        txtTimeTotal.setVisibility(View.GONE);
        llViewInfo.setVisibility(View.VISIBLE);

        btnViewSet.setVisibility(View.INVISIBLE);
        btnEditInterval.setVisibility(View.INVISIBLE);
        setHasOptionsMenu(false);
        getHostActivity().showActionBar();

        // Results are written into the shared current result, so later heart-rate events and the
        // duplicate handling all refer to the same object.
        final TestSetResult testSetResult = TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult();

        testSetResult.setSwimResults(swimResults);
        testSetResult.setSwimmerInfo(swimmerInfo);

        Log.i("OnDeck Test Set Timing", "Result: " + CommonHelper.getGson().toJson(testSetResult));

        // When some swimmers have no times, the coach chooses: Upload sends everything, while
        // Discard uploads a copy containing only swimmers with times. The plural message is
        // formatted with the same count.
        if (testSetResult.getNonTimingSwimmerCount() > 0) {
            DialogHelper.displayConfirmDialog(getActivity(),
                    UIHelper.getResourceString(getContext(), R.string.label_warning),
                    String.format(UIHelper.getQuantityResourceString(getContext(),
                            CoreResourceUtils.getInstance().getMergedResourceId(R.plurals.message_non_timing_swimmers_exists),
                            testSetResult.getNonTimingSwimmerCount()),
                    testSetResult.getNonTimingSwimmerCount()),
                    UIHelper.getResourceString(getContext(), R.string.label_upload),
                    UIHelper.getResourceString(getContext(), R.string.label_discard),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            uploadTestSetResult(testSetResult);
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            uploadTestSetResultHavingTimesOnly(testSetResult);
                        }
                    });
        } else {
            uploadTestSetResult(testSetResult);
        }
    }

    @Override
    public void viewResultTestSetTiming() {
        TestSetResultFragment testSetResultFragment = new TestSetResultFragment();
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        activity.openFragment(null, testSetResultFragment, true, activity.createMenuItem(UIHelper.getResourceString(R.string.label_test_set_result), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
        // Opens the result screen first, then keeps the finished timing view for when this
        // fragment's view is rebuilt.
        preserveTimingView();
    }

    private void preserveTimingView() {
        // Clears any earlier preserved view so ltPreserve never holds a stale copy.
        ltPreserve.removeAllViews();
        ltPreserve.setVisibility(View.GONE);

        // This runs only the first time per session. The timing view is detached from ltTiming
        // because a view that still has a parent cannot be added to ltPreserve in onStart.
        if (!alreadyHasTestSetTimingREsult()) {
            hasTimingResult = true;
            ltTiming.removeAllViews();
            screenshotView = testSetTimingView;
        }
    }

    public static boolean alreadyHasTestSetTimingREsult() {
        // Null-safe unboxing of the tri-state flag.
        return hasTimingResult != null && hasTimingResult;
    }

    private void uploadTestSetResult(final TestSetResult testSetResult) {
        TestSetDataManager.saveTestSetResult(testSetResult, new BaseDataManager.DataManagerListener<TestSetResult>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
            }

            @Override
            public void onResponse(TestSetResult result) {
                // The current shared result is updated, not the argument, which may be a trimmed
                // clone. This clears the overwrite flag and stores the taken date returned by the
                // save.
                TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult().setForceOverwrite(false);
                TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult().setTakenDate(result.getTakenDate());
                displayMessage("Results Saved", UIHelper.getResourceColor(getContext(), R.color.primary_green));
                waitAndDismissMessage();
            }

            @Override
            public void onError(String message) {
                displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(), R.color.primary_red));
                waitAndDismissMessage();

                // An error message of "2" is handled as a duplicate result and triggers the
                // overwrite prompt.
                if ("2".equals(message)) {
                    onTestSetResultDuplicated(testSetResult);
                }
            }
        }, null);
    }

    private void uploadTestSetResultHavingTimesOnly(final TestSetResult testSetResult) {
        // A deep clone keeps the shared current result holding every swimmer's results while only
        // the copy is trimmed. The taken date is set again explicitly on the copy.
        TestSetResult anotherTestSetResult = Cloner.standard().deepClone(testSetResult);
        anotherTestSetResult.setTakenDate(testSetResult.getTakenDate());
        anotherTestSetResult.setSwimResults(testSetResult.getSwimmerResultsHavingTimeOnly()
                .toArray(new SwimResult[0]));
        uploadTestSetResult(anotherTestSetResult);
    }

    private void onTestSetResultDuplicated(final TestSetResult testSetResult) {
        GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(getContext(), R.string.message_confirm_replace_test_set_results),
                getResources().getString(R.string.label_overwrite), getResources().getString(R.string.label_cancel), null, new Runnable() {
                    @Override
                    public void run() {
                        // On overwrite, the same result object is resent with forceOverwrite set.
                        // On cancel, it is stored in the pending list instead.
                        testSetResult.setForceOverwrite(true);
                        uploadTestSetResult(testSetResult);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //store unsubmitted test set result to the pending test set result info list
                        TestSetDataManager.replacePendingTestSetResultsInfoList(testSetResult);
                    }
                }, null, null, null, null, UIHelper.getResourceString(R.string.label_warning));
    }

    @Override
    public void cancelTestSetTiming() {
        // Cancelling only asks for confirmation, then stops the tick and leaves the screen.
        // Nothing is uploaded.
        GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(getContext(), R.string.label_confirm),
                UIHelper.getResourceString(getContext(), R.string.cancel_test_set),
                getResources().getString(R.string.label_yes),
                getResources().getString(R.string.label_no),
                new Runnable() {

                    @Override
                    public void run() {
                        stopStopWatch();
                        getHostActivity().back();
                    }
                }, null);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnViewSet) {
            BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
            ViewTestSetResultFragment fm = new ViewTestSetResultFragment();
            Bundle bundle = new Bundle();
            // The timing swim set is passed as a Serializable argument under "SwimSet".
            bundle.putSerializable("SwimSet", TestSetDataManager.getTestSetTimingData().getCurrentTimingSwimSet());
            activity.openFragment(bundle, fm, true, activity.createMenuItem("Test Set", Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
        } else if (viewId == R.id.btnEditInterval) {
            TestSetTimingNumberDialog dialog = new TestSetTimingNumberDialog(getContext().getResources().getString(R.string.title_swim_interval),
                    getContext().getResources().getString(R.string.des_swim_interval),
                    "Seconds", getContext().getResources().getString(R.string.input_interval),
                    testSetTimingView.getIntervalTimeSwimmer());

            dialog.setListener(new TestSetTimingNumberDialog.TestSetTimingLaneDialogListener() {
                @Override
                public boolean onOKButtonClicked(int value) {
                    // Stores the interval under the same key getJumpTimeInterval reads, so it
                    // applies the next time this test set is timed.
                    PersistenceManager.putInt(KEY_INTERVAL_SWIMMER + "_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet(), value);
                    txtTimeInterval.setText("+" + value + " Back");
                    testSetTimingView.setIntervalTimeSwimmer(value);
                    return true;
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            DialogHelper.displayDialog(getActivity(), dialog);
        } else if (viewId == R.id.btnViewHeartRates) {
            // The heart-rates dialog reports its edits back through TestSetMessageEvent, which
            // onEvent handles.
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(),
                    UIHelper.getResourceString(R.string.title_relay_select_members),
                    TestSetTimingHeartRatesFragment.class);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending tick so the runnable stops posting after the fragment is gone, and
        // unregisters to match the registration in onCreate.
        stopStopWatch();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Saves the practice's attendance every time the fragment stops, with no progress watcher.
        updateLaneNumberSwimmer(null);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The total-time label is visible only while timing, so the action bar stays hidden when
        // returning mid-session.
        if (this.txtTimeTotal.getVisibility() == View.VISIBLE)
            this.getHostActivity().hideActionBar();

    }

    @Override
    public void onStart() {
        super.onStart();
        // After a finished session the view is rebuilt in its result state. The preserved timing
        // view is re-added to ltPreserve, and the newly inflated timing view is hidden whenever
        // ltPreserve holds exactly one child.
        if (alreadyHasTestSetTimingREsult()) {
            txtTimeTotal.setVisibility(View.GONE);
            llViewInfo.setVisibility(View.VISIBLE);
            btnViewSet.setVisibility(View.INVISIBLE);
            btnEditInterval.setVisibility(View.INVISIBLE);
            if (screenshotView != null) {
                ltPreserve.removeAllViews();
                ltPreserve.addView(screenshotView);
            }
            if (ltPreserve.getChildCount() == 1) {
                ltPreserve.setVisibility(View.VISIBLE);
                testSetTimingView.setVisibility(View.GONE);
            }
        }
    }

    private void updateLaneNumberSwimmer(IProgressWatcher progressWatcher) {

        Practice practice = TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice();
        // The attendee list is copied onto the practice before the save, so the saved instance
        // carries the current attendance.
        practice.setAttendanceList(TestSetDataManager.getTestSetTimingData().getAttendeeList());

        // The save runs inside an Invoker task whose operate method calls the practice service.
        // updateUI ignores the returned practice.
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... voids) throws Exception {
                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                return service.saveInstancePractice(practice.getScheduleId(), practice);
            }

            @Override
            public void updateUI(Practice result) {

            }

        }, progressWatcher);
    }
}
