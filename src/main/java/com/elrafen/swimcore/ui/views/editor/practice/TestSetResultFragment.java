/*
 * Shows one test set result as a grid of lanes, swimmers and per-swim times, and lets the coach
 * edit, save, delete or rerun it. onStart loads the current result from the shared
 * TestSetDataManager timing data. setData keeps a deep-cloned original plus a working copy in
 * data, and the working copy is replaced by a pending local copy when the data manager has one.
 * reloadTestSetResults can then fetch a fresh copy through IPracticeService, and
 * displayTestSetResults regroups the working copy by swimmer and by lane for
 * TestSetResultsListView. Edits come back through onTestSetResultChanged and set
 * testSetResultChanged, which decides whether start and reload overwrite data and whether leaving
 * first asks to save or delete.
 */
package com.elrafen.swimcore.ui.views.editor.practice;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.SwimResult;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.request.TestSetResultParam;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.TestSetBaseFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.swimcore.ui.fragments.ViewTestSetResultFragment;
import com.elrafen.swimcore.ui.views.TestSetResultsListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener of its own TestSetResultsListView, so refresh, save, delete, rerun and edit
 * callbacks from the list all land in this class and act on the working copy in data.
 */
public class TestSetResultFragment extends TestSetBaseFragment implements TestSetResultsListView.TestSetResultsListViewListener
{
    /**
     * Static, so it is shared by every instance; onCreateView replaces it with a new SavedView
     * each time a view is built, and nothing else here reads it.
     */
    public static SavedView persistSavedView;
    View viewSetDetailView;
    MsTextView resultDateTextView, resultLocationTextView;
    ViewGroup noResultsContainer;
    TestSetResultsListView testSetResultListView;
    /**
     * Deep clone of the result last passed to setData; it is the base the working copy is rebuilt
     * from when no pending local copy exists.
     */
    TestSetResult originalData;
    /**
     * Working copy that display, edits, saves, deletes and reloads all read or write; it is
     * replaced whenever setData runs.
     */
    TestSetResult data;

    /**
     * Swimmer id to that swimmer's info and results, in swimmer info array order;
     * displayTestSetResults rebuilds it on every call.
     */
    Map<Integer, ResultsOfSwimmer> resultOfSwimmers;
    /**
     * Lane number to the distinct swimmer ids seen in that lane, first built in insertion order
     * and then copied into a TreeMap so lanes are shown in ascending order.
     */
    Map<Integer, List<Integer>> laneSwimmerInfoMap;
    /**
     * Swimmer id to the first Swimmer object met in that swimmer's results, used only to sort
     * swimmers by first name within a lane.
     */
    SimpleArrayMap<Integer, Swimmer> swimmerMap;

    /**
     * True while data holds edits or a pending local copy that has not been saved; it is cleared
     * on load from the original and on a successful save.
     */
    private boolean testSetResultChanged;

    /**
     * Takes a snapshot of the incoming result, then builds the working copy from it; the taken
     * date is reassigned from the source after each clone here.
     */
    private void setData(TestSetResult data) {
        originalData = Cloner.standard().deepClone(data);
        originalData.setTakenDate(data.getTakenDate());
        setCurrentTestSetResultData(data);
    }

    /**
     * Prefers a pending local copy from TestSetDataManager over the original; a pending copy is
     * marked as not existing and flags the result as changed, so onStart skips the server reload
     * for it, while the original path clears the flag.
     */
    private void setCurrentTestSetResultData(TestSetResult data) {
        TestSetResult pendingData = TestSetDataManager.getPendingTestSetResult(data);
        if(pendingData != null) {
            this.data = Cloner.standard().deepClone(pendingData);
            this.data.setTakenDate(pendingData.getTakenDate());
            this.data.setExistingTestSetResult(false);
            this.testSetResultChanged = true;
        }
        else {
            this.data = Cloner.standard().deepClone(this.originalData);
            this.data.setTakenDate(originalData.getTakenDate());
            testSetResultChanged = false;
        }

        // Runs on both paths so roster, location, coach and date fields come from the shared
        // practice whenever it matches this result's schedule id.
        appendPracticeInfoToTestSetResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration here pairs with the unregister in onDestroy; registering twice without
        // unregistering makes greenrobot EventBus throw.
        EventBus.getDefault().register(this);
        setTitle("Test set result");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.initWaitingLayer(view);
        viewSetDetailView = view.findViewById(R.id.view_set_result_button);
        // Opens the read-only result view with the working copy and its swim set, so any unsaved
        // edits are what it shows.
        viewSetDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTestSetResultFragment fragment = new ViewTestSetResultFragment();
                Bundle args = new Bundle();
                args.putSerializable("SwimSet", data.getSwimSet());
                args.putSerializable("TestSetResult", data);

                // The host is cast to BaseActivity without a check, so this fragment must be
                // hosted by a BaseActivity.
                BaseActivity hostActivity = (BaseActivity)UIUtil.scanForActivity(getContext());
                hostActivity.openFragment(args,
                        fragment,
                        true,
                        hostActivity.createMenuItem("Test Set", Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
            }
        });
        resultDateTextView = view.findViewById(R.id.result_date);
        resultLocationTextView = view.findViewById(R.id.result_location);
        noResultsContainer = view.findViewById(R.id.no_result_view);
        testSetResultListView = view.findViewById(R.id.testSetResultListView);
        testSetResultListView.setListener(this);
    }

    @Override
    public void onStart() {
        // Example: on the first start data is null, so keepEdits is false and the result is
        // loaded; after edits, coming back from the detail view keeps data and
        // testSetResultChanged as they were.
        super.onStart();

        // The result is reread from the shared timing data on every start unless it holds unsaved
        // edits, which are kept as they are.
        boolean keepEdits = data != null && testSetResultChanged;
        if(!keepEdits) {
            setData(TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult());
        }

        // The local copy is drawn at once; a reload, if one starts, redraws when its result
        // arrives.
        displayTestSetResults();

        // Only a freshly loaded result that already exists is refetched; a pending local copy has
        // its existing flag set to false in setCurrentTestSetResultData, so it is never refetched
        // here.
        if(!keepEdits && data.isExistingTestSetResult()) {
            reloadTestSetResults();
        }

        // Fetches the practice only when the shared timing data does not already hold the practice
        // for this schedule id.
        if(!TestSetDataManager.getTestSetTimingData().hasPractice(data.getPracticeScheduleId())) {
            loadPracticeInfo();
        }
    }

    @Override
    public boolean showHamburgerIndicator() {
        return false;
    }

    @Override
    public void onRefreshStarted() {
        // A refresh requested from the list refetches from the service; unsaved edits still win in
        // updateUI.
        reloadTestSetResults();
    }

    @Override
    public void onDeleteClicked() {

        // The positive button, labelled try again later, stores the working copy in local storage
        // and then leaves; the negative button, labelled delete results, removes the local copy
        // and then leaves.
        ConfirmDialog dialog = new ConfirmDialog(UIHelper.getResourceString(getContext(), R.string.label_confirm),
                new SpannableString(UIHelper.getResourceString(getContext(), R.string.message_confirm_delete_test_set_results)),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {

                        // Captures the working copy at click time, so the save acts on that object
                        // even if data is replaced before it finishes.
                        TestSetResult dataToSave = data;
                        BaseDataManager.DataManagerListener listener = new BaseDataManager.DataManagerListener<TestSetResult>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(TestSetResult response) {
                                // Leaving happens only after a successful local save; on error a
                                // toast is shown and the screen stays.
                                goBackToPracticeDetailScreen();
                            }

                            @Override
                            public void onError(String error) {
                                UIUtil.toast(getContext(), error);
                            }
                        };

                        TestSetDataManager.saveTestSetResultToLocalStorage(dataToSave, listener,
                                getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_saving_data)));
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deleteSetResults(new Runnable() {
                            @Override
                            public void run() {
                                goBackToPracticeDetailScreen();
                            }
                        });
                    }
                });
        dialog.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        dialog.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), dialog);
    }

    @Override
    public void onRerunClicked() {
        // With unsaved data the user first chooses to keep a local copy or delete it; either
        // choice then reruns the set, and with no unsaved data the rerun starts at once.
        if(testSetResultChanged) {
            onUnsavedDataFound(
                    new Runnable() {
                        @Override
                        public void run() {
                            rerunSet();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            rerunSet();
                        }
                    });
        }
        else {
            rerunSet();
        }
    }

    @Override
    public void onSaveClicked() {
        // Saves to the server with no follow-up step; the result flag, message and list state are
        // handled inside saveSetResults.
        saveSetResults(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onSwimmerSelected(SwimmerInfo swimmerInfo, List<SwimmerResult> swimmerResults) {

    }

    @Override
    public void displayWaitingMessage(String message) {
        super.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        super.dismissWaitingScreen();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.test_set_results_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The exit item follows the same save-or-delete prompt as back, but both outcomes return
        // to the practice detail screen, and the item is reported as handled by returning true.
        if (item.getItemId() == R.id.action_menu_exit) {
            if(this.testSetResultChanged) {
                onUnsavedDataFound(
                        new Runnable() {
                            @Override
                            public void run() {
                                goBackToPracticeDetailScreen();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                goBackToPracticeDetailScreen();
                            }
                        });
            }
            else {
                goBackToPracticeDetailScreen();
            }

        } else {
            // Any other menu item is left to the base fragment.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        persistSavedView = new SavedView();
        // Inflated without a parent; the layout is attached by the fragment system from the
        // returned view.
        View view = inflater.inflate(R.layout.test_set_result_editor, null, false);
        return view;
    }

    private void reloadTestSetResults() {
        // Captures the working copy at call time; its ids build the request, and its swim set and
        // location name are copied onto the reply.
        TestSetResult testSetResult = this.data;

        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... params) throws Exception {
                IPracticeService service = ServiceFactory.get(IPracticeService.class);

                TestSetResultParam param = new TestSetResultParam();
                // Ids are held as longs on the result but are cast to int for the request, so
                // values above the int range would wrap.
                param.setWorkoutId((int) testSetResult.getWorkoutId());

                // The schedule id is sent only when positive; a result with no practice schedule
                // leaves it unset.
                if(testSetResult.getPracticeScheduleId() > 0) {
                    param.setPracticeScheduleId((int)testSetResult.getPracticeScheduleId());
                }

                param.setSetSwimsId((int)testSetResult.getSetSwimsId());

                TestSetResult data = service.getTestSetResult(param);
                if (data != null && data.getSwimResults() != null){
                    // Reorders the server's results to follow the swim order of the current timing
                    // swim set. Example: swims A then B and server results B, A, X give A, B; X
                    // matches no swim and is cut off by the copy below.
                    SwimResult[] mainSwimResults = data.getSwimResults();
                    // The reordered array is trimmed to the placed results, so results whose swim id
                    // matches no swim in the current set are dropped. A result matched by two swims
                    // would overflow the array.
                    SwimResult[] swimResults = new SwimResult[mainSwimResults.length];
                    SwimSet swimSet = TestSetDataManager.getTestSetTimingData().getCurrentTimingSwimSet();
                    int idx = 0;
                    // With no current timing swim set the server's result order is kept unchanged.
                    if (swimSet != null ){
                        for (Swim swim: swimSet.getSwims()){
                            for (SwimResult swimResult: mainSwimResults){
                                if(swimResult.getSwimId() == swim.getId()){
                                    swimResults[idx] = new SwimResult();
                                    swimResults[idx] = swimResult;
                                    idx++;
                                }
                            }
                        }

                        data.setSwimResults(Arrays.copyOf(swimResults, idx));
                    }
                }

                return data;
            }

            @Override
            public void updateUI(TestSetResult data) {
                // A null reply leaves the screen as it was.
                if(data != null) {
                    data.setSwimSet(testSetResult.getSwimSet());
                    data.setLocationName(testSetResult.getLocationName());
                    // Unsaved edits on screen are kept over the server copy, as onStart keeps them.
                    if (!testSetResultChanged) setData(data);
                    displayTestSetResults();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                return true;
            }
        }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void displayTestSetResults() {
        // The date comes from the display practice date, which appendPracticeInfoToTestSetResult
        // fills from the shared practice; the location is upper-cased, or empty when missing.
        resultDateTextView.setText(String.format("DATE: %s", DateFormatUtils.Companion.dateToString(this.data.getDisplayPracticeDate(), "yyyy-MM-dd")));
        resultLocationTextView.setText(String.format("LOC: %s", this.data.getLocationName() == null ? "" : this.data.getLocationName().toUpperCase()));

        TestSetResult testSetResult = this.data;
        SwimmerInfo[] swimmers = testSetResult == null ? null : testSetResult.getSwimmerInfo();

        // All three maps are rebuilt from scratch on each call, so the view reflects only the
        // current contents of data.
        resultOfSwimmers = new LinkedHashMap<>();
        // Swimmers that appear only in results, never in the swimmer info array, have no entry
        // here, and their results are skipped further down.
        laneSwimmerInfoMap = new LinkedHashMap<>();
        swimmerMap = new SimpleArrayMap<>();

        // Every swimmer in the info array gets an entry with an empty results list, so a swimmer
        // with no results is still known here.
        if(swimmers != null) {
            for(SwimmerInfo swimmer : swimmers) {
                ResultsOfSwimmer resultsOfSwimmer = new ResultsOfSwimmer();
                resultsOfSwimmer.setSwimmerInfo(swimmer);
                resultsOfSwimmer.setSwimmerResults(new ArrayList<>());
                resultOfSwimmers.put((int)swimmer.getSwimmerId(), resultsOfSwimmer);
            }
        }

        SwimResult[] swimResults = this.data.getSwimResults();
        if(swimResults != null) {
            // Each swimmer result is registered under its lane before the swimmer lookup, so a
            // lane counts as having results even when all its swimmers are skipped below.
            for(SwimResult swim : swimResults) {
                for(SwimmerResult swimmerResult : swim.getSwimmerResults()) {
                    int swimmerId = (int)swimmerResult.getSwimmerId();

                    List<Integer> swimmerIdList = laneSwimmerInfoMap.get(swimmerResult.getLane());

                    if(swimmerIdList == null) {
                        swimmerIdList = new ArrayList<>();
                        laneSwimmerInfoMap.put(swimmerResult.getLane(), swimmerIdList);
                    }

                    // Keeps each swimmer id once per lane even though that swimmer has a result
                    // for every swim; a swimmer who used two lanes appears in both.
                    if(swimmerIdList.indexOf(swimmerId) < 0) {
                        swimmerIdList.add(swimmerId);
                    }

                    // A result for a swimmer missing from the swimmer info array gives null here;
                    // it is skipped, as the lane rows below skip that id.
                    ResultsOfSwimmer  resultsOfSwimmer = resultOfSwimmers.get(swimmerId);
                    if (resultsOfSwimmer == null) continue;

                    // Fills a swimmer info that lacks its Swimmer from the first result that
                    // carries one.
                    if (resultsOfSwimmer.getSwimmerInfo() != null && resultsOfSwimmer.getSwimmerInfo().getSwimmer() == null) {
                        resultsOfSwimmer.getSwimmerInfo().updateSwimmer(swimmerResult.getSwimmer());
                    }

                    // Only the first Swimmer seen for an id is kept; later results for the same
                    // swimmer do not replace it.
                    if (swimmerMap.get(swimmerId) == null){
                        swimmerMap.put(swimmerId, swimmerResult.getSwimmer());
                    }

                    resultsOfSwimmer.getSwimmerResults().add(swimmerResult);
                }
            }
        }

        // True only when no swim holds any swimmer result; the empty view is then shown and the
        // list is hidden.
        boolean hasNoResults = laneSwimmerInfoMap.size() == 0;
        noResultsContainer.setVisibility(hasNoResults ? View.VISIBLE : View.GONE);
        testSetResultListView.setVisibility(hasNoResults ? View.GONE : View.VISIBLE);

        if(hasNoResults) {
            return;
        }

        // show list of results

        testSetResultListView.getSwimHeaderViewGroup().removeAllViews();
        int numberOfRepeat=0;
        Map<SwimmerInfo, List<SwimmerResult>> itemData = new HashMap<>();

        // Copying into a TreeMap orders lanes by ascending number. Example: lanes met as 4, 1, 3
        // are shown as 1, 3, 4.
        laneSwimmerInfoMap = new TreeMap<>(laneSwimmerInfoMap);

        List<SectionListView.Section<SwimmerInfo>> swimmerSections = new ArrayList<>();
        List<SectionListView.Section<List<SwimmerResult>>> swimmerResults = new ArrayList<>();


        // populate the repeat count map and the total number of swims in the set
        Map<String, Integer> repeatTimesMap = new HashMap<>();
        // The working copy must carry its swim set here; it is not checked for null.
        for(Swim swim : this.data.getSwimSet().getSwims()){
            repeatTimesMap.put(String.valueOf(swim.getId()), swim.getRepeatTimes());
            numberOfRepeat += swim.getRepeatTimes();
            LogUtils.i("OnDeck TestSet Timing swimId="+swim.getId()+"---times="+swim.getRepeatTimes());
        }

        if (laneSwimmerInfoMap.size()==0){
            SectionListView.Section<SwimmerInfo> swimmerSection = new SectionListView.Section<>();

            SectionListView.Section<SwimmerInfo> itemSection = new SectionListView.Section<>();
            itemSection.setTitle("Unassigned Lane");
            itemSection.setOpenned(true);
            itemSection.setItems(Arrays.asList(this.data.getSwimmerInfo()));

            swimmerSections.add(swimmerSection);
        }
        else {
            for(Integer laneNo : laneSwimmerInfoMap.keySet()) {
                List<Integer> swimmerIds = laneSwimmerInfoMap.get(laneNo);
                // Swimmers in a lane are ordered by first name through SortUtil, and an id with no
                // known Swimmer sorts as an empty name.
                Collections.sort(swimmerIds, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer firstSwimmerId, Integer secondSwimmerId) {

                        Swimmer r1 = swimmerMap.get(firstSwimmerId);
                        Swimmer r2 = swimmerMap.get(secondSwimmerId);

                        return SortUtil.compareString(r1 == null ? "" : r1.getFirstName(), r2 == null ? "" : r2.getFirstName());
                    }
                });

                SectionListView.Section<SwimmerInfo> swimmerSection = new SectionListView.Section<>();
                SectionListView.Section<List<SwimmerResult>> swimSection = new SectionListView.Section<>();
                swimSection.setTitle("");
                // Ids without a ResultsOfSwimmer entry, meaning swimmers absent from the swimmer
                // info array, are left out of the lane.
                for(Integer swimmerIndex : swimmerIds) {
                    ResultsOfSwimmer resultsOfSwimmer = resultOfSwimmers.get(swimmerIndex);
                    if(resultsOfSwimmer == null) {
                        continue;
                    }

                    swimSection.getItems().add(resultsOfSwimmer.getSwimmerResults());

                    // swimmer information for each row of results
                    swimmerSection.getItems().add(resultsOfSwimmer.getSwimmerInfo());

                    // The list view receives each swimmer's full results keyed by the SwimmerInfo
                    // object, not only the results from this lane.
                    itemData.put(resultsOfSwimmer.getSwimmerInfo(),resultsOfSwimmer.getSwimmerResults());
                }

                // Each lane becomes one section that starts expanded, titled with its lane number.
                swimmerSection.setTitle("Lane " + laneNo);
                swimmerSection.setOpenned(true);
                swimmerSections.add(swimmerSection);
                swimmerResults.add(swimSection);
            }
        }

        if(testSetResultListView.getSwimHeaderViewGroup().getChildCount() == 0) {
            // Builds one header column per repeat plus an average column. Example: 3 and 2 repeats
            // give SWIM 1 to SWIM 5 and AVERAGE, six columns in all.
            for(int i = 1; i <= numberOfRepeat; i++) {
                testSetResultListView.getSwimHeaderViewGroup().addView(createHeaderColumn("SWIM " + i));
            }
            testSetResultListView.getSwimHeaderViewGroup().addView(createHeaderColumn("AVERAGE"));
        }
        // Passes the changed flag so the list can reflect unsaved state, and the repeat counts so
        // it can split each swimmer's results across the swims.
        testSetResultListView.showData(swimmerSections, itemData, testSetResultChanged, repeatTimesMap);
    }

    private View createHeaderColumn(String text) {
        // Reuses the layout of a result cell so header widths line up with the time cells; the
        // time view is hidden and only centered text remains.
        LinearLayout headerColumn = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
        headerColumn.findViewById(R.id.timeView).setVisibility(View.GONE);
        TextView txtValue= headerColumn.findViewById(R.id.txtValue);
        txtValue.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        txtValue.setTypeface(UIHelper.defaultAppRegularFont);
        txtValue.setText(text);
        txtValue.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
        txtValue.setGravity(Gravity.CENTER);
        return headerColumn;
    }

    private void rerunSet() {
        // Return to Timing screen
        TestSetTimingFragment.hasTimingResult = false;
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());

        // fromMenu is true only when the host is a MainActivity whose stack already holds a timing
        // fragment under the test set timing menu item; the navigation helper gets this flag along
        // with an empty Bundle.
        boolean fromMenu = false;
        if(activity instanceof MainActivity){
            fromMenu = ((MainActivity) activity).isFragmentExistingInStackWithName(TestSetTimingFragment.class,
                    activity.createMenuItem(UIHelper.getResourceString(R.string.title_fragment_time_test_set),
                            Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(activity, fromMenu, new Bundle(), UIHelper.getResourceString(R.string.title_fragment_time_test_set), TestSetTimingFragment.class);
    }

    /**
     * Removes the working copy from local storage; the follow-up runs only after success, while an
     * error shows a toast and leaves the screen in place.
     */
    private void deleteSetResults(final Runnable afterDeleteJob) {
        TestSetDataManager.deleteTestSetResultFromLocalStorage(this.data, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Boolean response) {
                UIUtil.toast(getContext(), "Test Set Result deleted successfully");
                afterDeleteJob.run();
            }

            @Override
            public void onError(String error) {
                UIUtil.toast(getContext(), error);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Sends the working copy through TestSetDataManager.saveTestSetResult, with the waiting screen
     * shown from onPrepare instead of a progress watcher.
     */
    private void saveSetResults(final Runnable afterSaveJob) {
        TestSetDataManager.saveTestSetResult(this.data, new BaseDataManager.DataManagerListener<TestSetResult>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
            }

            @Override
            public void onResponse(TestSetResult response) {
                // Success clears the unsaved flag and the force overwrite flag, so a later save
                // does not overwrite again unless asked.
                testSetResultChanged = false;
                data.setForceOverwrite(false);
                displayMessage("Results Saved", UIHelper.getResourceColor(getContext(),R.color.primary_green));
                waitAndDismissMessage();

                testSetResultListView.onDataSavedSuccessfully();
                afterSaveJob.run();
            }

            @Override
            public void onError(String error) {
                displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(),R.color.primary_red));
                waitAndDismissMessage();

                // On failure the list is told the save was suspended, and the follow-up step does
                // not run.
                testSetResultListView.onDataSavedSuspended();

                // An error string of "2" leads to the overwrite prompt; any other error ends with
                // the failure message.
                if ("2".equals(error)) {
                    onTestSetResultDuplicated(afterSaveJob);
                }
            }
        }, null);
    }

    @Override
    public void onTestSetResultChanged(Object obj) {
        // The flag is set before the type check, so any change notice marks the result as unsaved,
        // even one that matches nothing below.
        this.testSetResultChanged = true;
        if(obj instanceof SwimmerInfo) {
            // Only the heart rate start and end values of the first swimmer info with the same
            // swimmer id are copied into the working copy.
            SwimmerInfo alteredSwimmerInfo = (SwimmerInfo)obj;
            SwimmerInfo[] swimmerInfoList = this.data.getSwimmerInfo();
            for(SwimmerInfo swimmerInfo : swimmerInfoList) {
                if(swimmerInfo.getSwimmerId() == alteredSwimmerInfo.getSwimmerId()) {
                    swimmerInfo.setHeartRateEnd(alteredSwimmerInfo.getHeartRateEnd());
                    swimmerInfo.setHeartRateStart(alteredSwimmerInfo.getHeartRateStart());
                    break;
                }
            }
        }
        else if(obj instanceof SwimmerResult){
            // A stored result matches only when swimmer id, swim id, lane and swim sequence all
            // agree; duration, percentage and status are then copied, and the search stops at the
            // first match.
            SwimmerResult alteredSwimmerResult = (SwimmerResult)obj;
            SwimResult[] swimResults = this.data.getSwimResults();
            for(SwimResult swimResult : swimResults) {
                boolean isSwimmerResultFound = false;
                for(SwimmerResult swimmerResult : swimResult.getSwimmerResults()) {
                    if(swimmerResult.getSwimmerId() != alteredSwimmerResult.getSwimmerId()
                            || (swimmerResult.getSwimId() != alteredSwimmerResult.getSwimId())
                            || swimmerResult.getLane() != alteredSwimmerResult.getLane()
                            || swimmerResult.getSwimSequence() != alteredSwimmerResult.getSwimSequence()) {
                        continue;
                    }

                    swimmerResult.setDuration(alteredSwimmerResult.getDuration());
                    swimmerResult.setDurationInPercentages(alteredSwimmerResult.getDurationInPercentages());
                    swimmerResult.setSwimStatus(alteredSwimmerResult.getSwimStatus());
                    isSwimmerResultFound = true;
                    break;
                }

                if(isSwimmerResultFound) {
                    break;
                }
            }
        }

        // The list is told to refresh after the working copy has been updated.
        this.testSetResultListView.notifyChanged();
    }

    private void onTestSetResultDuplicated(final Runnable afterSaveJob) {
        // Confirming the overwrite sets force overwrite on the working copy and repeats the save
        // with the same follow-up step; cancelling leaves the result unsaved.
        GuiUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(getContext(), R.string.message_confirm_replace_test_set_results),
                getResources().getString(R.string.label_overwrite),
                getResources().getString(R.string.label_cancel),
                null,
                new Runnable() {
                    @Override
                    public void run() {
                        data.setForceOverwrite(true);
                        saveSetResults(afterSaveJob);
                    }
                }, null, null, null, null, null, UIHelper.getResourceString(R.string.label_warning));
    }

    /**
     * Fetches the full practice for this result's schedule id and stores it as the current timing
     * practice in the shared timing data, so other screens and later starts see it too.
     */
    private void loadPracticeInfo() {
        Invoker.invoke(new Task<Void, Practice>() {

            @Override
            public Practice operate(Void... params) throws Exception {
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                return practiceService.getFullPracticeById((int)TestSetResultFragment.this.data.getPracticeScheduleId());
            }

            @Override
            public void updateUI(Practice data) {
                TestSetDataManager.getTestSetTimingData().setCurrentTimingPractice(data);
                // Copies the practice fields into the working copy once the shared data holds the
                // practice.
                appendPracticeInfoToTestSetResult();
            }
        }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Copies roster group name, roster id, location id, coach names and start date from the shared
     * practice, but only when that practice matches this result's schedule id; otherwise data is
     * left unchanged.
     */
    private void appendPracticeInfoToTestSetResult() {
        if(TestSetDataManager.getTestSetTimingData().hasPractice(this.data.getPracticeScheduleId())) {
            this.data.setRosterGroupName(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getRosterGroupName());
            this.data.setRosterId(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getRosterGroupId());
            this.data.setLocationId(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getLocationId());
            this.data.setCoachNames(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getCoachNames());
            this.data.setDisplayPracticeDate(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getStartDate());
        }
    }

    /**
     * Asks what to do with unsaved data before leaving. The positive button keeps a local copy and
     * runs afterSaveJob once it is stored, while the negative button deletes the local copy and
     * runs afterDeleteJob.
     */
    private void onUnsavedDataFound(final Runnable afterSaveJob, final Runnable afterDeleteJob) {
        ConfirmDialog dialog = new ConfirmDialog(UIHelper.getResourceString(getContext(), R.string.label_test_set_result),
                new SpannableString(UIHelper.getResourceString(getContext(), R.string.message_confirm_save_test_set_results_before_quit)),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        TestSetDataManager.saveTestSetResultToLocalStorage(data, new BaseDataManager.DataManagerListener<TestSetResult>() {
                            @Override
                            public void onPrepare() {
                                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
                            }

                            @Override
                            public void onResponse(TestSetResult _data) {
                                dismissWaitingScreen();
                                afterSaveJob.run();
                            }

                            @Override
                            public void onError(String error) {
                                // A failed local save only shows the error; afterSaveJob does not
                                // run and the screen stays.
                                displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(),R.color.primary_red));
                                waitAndDismissMessage();
                            }
                        }, null);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        deleteSetResults(new Runnable() {
                            @Override
                            public void run() {
                                afterDeleteJob.run();
                            }
                        });
                    }
                });
        dialog.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        dialog.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), dialog);
    }

    @Subscribe
    public void onEvent(TestSetMessageEvent event){
    }

    @Override
    public boolean handleBackPressed() {
        // With unsaved data, keeping a local copy goes back one step, while deleting returns to
        // the practice detail screen; the method returns true in every case.
        if(this.testSetResultChanged) {
            onUnsavedDataFound(
                    new Runnable() {
                        @Override
                        public void run() {
                            getHostActivity().back();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            goBackToPracticeDetailScreen();
                        }
                    });
        }
        else {
            getHostActivity().back();
        }

        return true;
    }

    private void goBackToPracticeDetailScreen() {
        // On MainActivity the breadcrumb is first reset to the practice detail item, then the back
        // stack is popped to the practice detail fragment by tag.
        BaseActivity hostActivity = (BaseActivity) UIHelper.scanForActivity(TestSetResultFragment.this.getContext());

        if(hostActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity)hostActivity;
            mainActivity.resetBreadcrumbToItemWithName(mainActivity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
        }

        // When no fragment with that tag is in the stack, the pop returns false and the host goes
        // back one step instead.
        if (!CoreAppService.getInstance().getTUViewHelper().getViewNavigation().popBackStackToFragment("OnDeckPracticeDetailFragment")) {
            getHostActivity().back();
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }


    /**
     * Pairs one swimmer's info with that swimmer's results, as collected from all swims in the
     * working copy.
     */
    class ResultsOfSwimmer
    {
        SwimmerInfo swimmerInfo;
        /**
         * Starts as an empty list; displayTestSetResults swaps in its own list and then appends to
         * it.
         */
        List<SwimmerResult> swimmerResults = new ArrayList<>();

        public ResultsOfSwimmer() {

        }
        public void setSwimmerInfo(SwimmerInfo swimmerInfo) {
            this.swimmerInfo = swimmerInfo;
        }

        public void setSwimmerResults(List<SwimmerResult> swimmerResults) {
            this.swimmerResults = swimmerResults;
        }

        public List<SwimmerResult> getSwimmerResults() {
            return this.swimmerResults;
        }

        /**
         * Builds a new list on each call with only the results swum in the given lane, keeping
         * their stored order.
         */
        public List<SwimmerResult> getSwimmerResultsByLane(int laneNumber) {
            List<SwimmerResult> _swimmerResults = new ArrayList<>();

            for(SwimmerResult result : this.swimmerResults) {
                if(result.getLane() == laneNumber) {
                    _swimmerResults.add(result);
                }
            }

            return _swimmerResults;
        }

        public SwimmerInfo getSwimmerInfo() {
            return this.swimmerInfo;
        }


    }


}
