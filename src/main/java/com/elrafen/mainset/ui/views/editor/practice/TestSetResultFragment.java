/*
 * Shows one test set result as a lane-grouped table of swimmers against numbered swim columns, and
 * lets the coach edit, save, rerun or drop it. A result read from the shared TestSetDataManager
 * timing data is deep-cloned into originalData. A working copy, data, is then built from any
 * pending local result or from originalData, and the screen is drawn from that copy. Edits
 * reported by TestSetResultsListView are written into data and set testSetResultChanged. That flag
 * decides whether onStart and a server reload may replace the copy, and whether exit, back and
 * rerun first ask to keep the unsaved edits in local storage or delete them. The EventBus
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.elrafen.mainset.ui.views.editor.practice;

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

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.rits.cloning.Cloner;
import com.elrafen.R;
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
import com.elrafen.mainset.ui.fragments.OnDeckPracticeDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.TestSetBaseFragment;
import com.elrafen.swimcore.ui.fragments.TestSetTimingFragment;
import com.elrafen.swimcore.ui.fragments.ViewTestSetResultFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TestSetResultsListView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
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

public class TestSetResultFragment extends TestSetBaseFragment implements TestSetResultsListView.TestSetResultsListViewListener {
    /**
     * Static, so it is shared by every instance; onCreateView puts a new SavedView here each time
     * the layout is inflated.
     */
    public static SavedView persistSavedView;
    /**
     * Working copy that the table shows and the list edits write into; saves and local stores send
     * this object.
     */
    TestSetResult data;
    TestSetResultsListView testSetResultListView;
    private boolean testSetResultChanged;
    /**
     * Swimmer id to the first Swimmer object met in the swim results; used only to sort each
     * lane's swimmers by first name.
     */
    SimpleArrayMap<Integer, Swimmer> swimmerMap;
    /**
     * Lane number to swimmer ids in the order they first appear in the results; a swimmer timed in
     * two lanes is listed under both.
     */
    Map<Integer, List<Integer>> laneSwimmerInfoMap;
    /**
     * Swimmer id to that swimmer's info and all of their results, kept in the order of the
     * result's swimmer infos.
     */
    Map<Integer, ResultsOfSwimmer> resultOfSwimmers;
    ViewGroup noResultsContainer;
    MsTextView resultDateTextView;
    MsTextView resultLocationTextView;
    View viewSetDetailView;
    /**
     * Deep clone of the last loaded result; data is rebuilt from it when no pending local result
     * exists, so edits never reach it.
     */
    TestSetResult originalData;

    /**
     * originalData must be assigned before setCurrentTestSetResultData runs, because that method
     * clones originalData when nothing is pending.
     */
    private void setData(TestSetResult d) {
        originalData = Cloner.standard().deepClone(d);
        originalData.setTakenDate(d.getTakenDate());
        setCurrentTestSetResultData(d);
    }

    /**
     * A pending local result for the same set wins over the loaded one. It is marked as not
     * existing and flagged as changed, so the user is still asked to save or delete it. Either way
     * data is a fresh deep clone, so edits to it do not reach the pending copy or originalData.
     */
    private void setCurrentTestSetResultData(TestSetResult result) {
        TestSetResult pendingResult = TestSetDataManager.getPendingTestSetResult(result);
        if (pendingResult != null) {
            data = Cloner.standard().deepClone(pendingResult);
            data.setTakenDate(pendingResult.getTakenDate());
            data.setExistingTestSetResult(false);
            testSetResultChanged = true;
        } else {
            data = Cloner.standard().deepClone(originalData);
            data.setTakenDate(originalData.getTakenDate());
            testSetResultChanged = false;
        }
        // Practice fields are filled only if the shared timing data already holds this schedule's
        // practice; otherwise onStart loads it.
        appendPracticeInfoToTestSetResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Unregistered in onDestroy; a fragment left registered would keep receiving events after
        // it is gone.
        EventBus.getDefault().register(this);
        setTitle("Test set result");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initWaitingLayer(view);
        viewSetDetailView = view.findViewById(R.id.view_set_result_button);
        // The bundle is built at click time, so the viewer gets the current working copy with any
        // unsaved edits.
        viewSetDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTestSetResultFragment fragment = new ViewTestSetResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SwimSet", data.getSwimSet());
                bundle.putSerializable("TestSetResult", data);

                getMainActivity().openFragment(bundle, fragment,
                        true, getMainActivity().createMenuItem("Test Set", Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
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
        super.onStart();
        // The result is re-read from the timing data on every start unless it holds unsaved edits,
        // so the screen shows the latest current result after returning from another fragment.
        boolean keepEdits = data != null && testSetResultChanged;
        if (!keepEdits) {
            setData(TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult());
        }
        displayTestSetResults();

        // Only a result that already exists on the server is fetched again; a pending or unsaved
        // copy is kept as shown.
        if (!keepEdits && data.isExistingTestSetResult()) {
            reloadTestSetResults();
        }

        // When the practice for this schedule id is not in the timing data, it is fetched so
        // roster, location, coaches and date can be filled in.
        if (!TestSetDataManager.getTestSetTimingData().hasPractice(data.getPracticeScheduleId())) {
            loadPracticeInfo();
        }
    }

    @Override
    public void onRefreshStarted() {
        reloadTestSetResults();
    }

    @Override
    public void onDeleteClicked() {
        // The positive button, labelled try again later, stores the result locally and returns to
        // practice detail. The negative button, labelled delete results, removes the local copy
        // and then returns. On a failed store only a toast is shown and the screen stays.
        ConfirmDialog dlgConfirm = new ConfirmDialog(UIHelper.getResourceString(getContext(), R.string.label_confirm),
                new SpannableString((UIHelper.getResourceString(getContext(), R.string.message_confirm_delete_test_set_results))),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        TestSetResult result = data;

                        TestSetDataManager.saveTestSetResultToLocalStorage(result, new BaseDataManager.DataManagerListener<TestSetResult>() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onResponse(TestSetResult testSetResult) {
                                goBackToPracticeDetailScreen();
                            }

                            @Override
                            public void onError(String message) {
                                UIUtil.toast(getContext(), message);
                            }
                        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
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
        dlgConfirm.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        dlgConfirm.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), dlgConfirm);
    }

    @Override
    public void onRerunClicked() {
        // With unsaved edits, the user first keeps them in local storage or deletes them, and
        // either way the set is rerun. If the local store fails, the rerun does not happen.
        if (testSetResultChanged) {
            onUnsavedDataFound(new Runnable() {
                @Override
                public void run() {
                    rerunSet();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    rerunSet();
                }
            });
        } else {
            rerunSet();
        }
    }

    @Override
    public void onSaveClicked() {
        // Saving from this button has no follow-up job; the screen stays and only the flag and
        // messages change.
        saveSetResults(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.test_set_results_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_exit) {
            // Same unsaved-edits prompt as back, but both choices end at the practice detail
            // screen.
            if (testSetResultChanged) {
                onUnsavedDataFound(new Runnable() {
                    @Override
                    public void run() {
                        goBackToPracticeDetailScreen();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        goBackToPracticeDetailScreen();
                    }
                });
            } else {
                goBackToPracticeDetailScreen();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        persistSavedView = new SavedView();
        // Inflated with no parent, so the root view's layout attributes are not resolved against
        // container; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.test_set_result_editor, null, false);
    }

    private void reloadTestSetResults() {
        // The result is captured now, so a later change to data does not change which set is
        // requested or where swim set and location are copied from.
        final TestSetResult testSetResult = this.data;

        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... params) throws Exception {
                IPracticeService groupService = ServiceFactory.get(IPracticeService.class);
                TestSetResultParam param = new TestSetResultParam();
                // Ids are narrowed from the model's wider type to int for the request; the
                // practice schedule id is sent only when it is positive.
                param.setWorkoutId((int) testSetResult.getWorkoutId());

                if (testSetResult.getPracticeScheduleId() > 0) {
                    param.setPracticeScheduleId((int) testSetResult.getPracticeScheduleId());
                }
                param.setSetSwimsId((int) testSetResult.getSetSwimsId());
                TestSetResult result = groupService.getTestSetResult(param);
                // Reorders the server's swim results to follow the swim order of the set currently
                // being timed. A result whose swim id matches no swim in that set is dropped and
                // the array is trimmed to the placed results. A result matched by two swims is
                // placed twice, and the extra entries overrun the array.
                if (result != null && result.getSwimResults() != null) {
                    // Example: timing set swims A, B and server results B, A, X give the array A,
                    // B; X is dropped and the copy has length 2.
                    SwimResult[] swimResults = result.getSwimResults();
                    SwimResult[] newSwimResult = new SwimResult[swimResults.length];
                    SwimSet currentTimingSwimSet = TestSetDataManager.getTestSetTimingData().getCurrentTimingSwimSet();
                    // Without a current timing swim set, the server's order is kept as it came.
                    if (currentTimingSwimSet != null) {
                        int index = 0;
                        List<Swim> swims = currentTimingSwimSet.getSwims();
                        for (Swim swim : swims) {
                            for (SwimResult sr : swimResults) {
                                if (sr.getSwimId() == swim.getId()) {
                                    newSwimResult[index] = new SwimResult();
                                    newSwimResult[index] = sr;
                                    index++;
                                }
                            }

                        }
                        result.setSwimResults(Arrays.copyOf(newSwimResult, index));
                    }
                }
                return result;
            }

            @Override
            public void updateUI(TestSetResult result) {
                if (result != null) {
                    // The server result is given the swim set and location name of the captured
                    // result before it is stored.
                    result.setSwimSet(testSetResult.getSwimSet());
                    result.setLocationName(testSetResult.getLocationName());
                    // setData rebuilds originalData from the server copy, and any pending local
                    // result found for it still wins. Unsaved edits on screen are kept over the
                    // server copy, as onStart keeps them.
                    if (!testSetResultChanged) setData(result);
                    displayTestSetResults();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                return true;
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    /**
     * Groups one swimmer's info with all their results across the set's swims, in the order the
     * swim results list them.
     */
    class ResultsOfSwimmer {
        SwimmerInfo swimmerInfo;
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
            return swimmerResults;
        }

        /**
         * Returns a new list holding only the results timed in the given lane; an empty list when
         * there are none.
         */
        public List<SwimmerResult> getSwimmerResultsByLane(int lane) {
            List<SwimmerResult> timingResults = new ArrayList<>();
            for (SwimmerResult sr : swimmerResults) {
                if (sr.getLane() == lane) {
                    timingResults.add(sr);
                }
            }
            return timingResults;
        }

        public SwimmerInfo getSwimmerInfo() {
            return swimmerInfo;
        }
    }

    private void displayTestSetResults() {
        // The practice date and location come from data, and appendPracticeInfoToTestSetResult may
        // have filled them in from the practice.
        resultDateTextView.setText(String.format("DATE: %s",
                Utils.dateToString(data.getDisplayPracticeDate(), "yyyy-MM-dd")));
        resultLocationTextView.setText(String.format("LOC: %s", data.getLocationName() == null ? "" : data.getLocationName().toUpperCase()));

        SwimmerInfo[] infos = data == null ? null : data.getSwimmerInfo();
        // All lookup maps are rebuilt from data on each call, so after an edit or reload the table
        // reflects the working copy alone.
        resultOfSwimmers = new LinkedHashMap<>();
        laneSwimmerInfoMap = new LinkedHashMap<>();

        swimmerMap = new SimpleArrayMap<>();
        if (infos != null) {
            for (SwimmerInfo info : infos) {
                ResultsOfSwimmer resultsOfSwimmer = new ResultsOfSwimmer();
                resultsOfSwimmer.setSwimmerInfo(info);
                resultsOfSwimmer.setSwimmerResults(new ArrayList<SwimmerResult>());
                // If two infos share a swimmer id, the later one replaces the earlier entry.
                resultOfSwimmers.put((int) info.getSwimmerId(), resultsOfSwimmer);
            }
        }

        SwimResult[] swimResults = data.getSwimResults();
        if (swimResults != null) {
            for (SwimResult result : swimResults) {
                for (SwimmerResult swimmerResult: result.getSwimmerResults()){
                    int swimmerId = (int) swimmerResult.getSwimmerId();
                    List<Integer> swimmerIds = laneSwimmerInfoMap.get(swimmerResult.getLane());
                    if (swimmerIds == null) {
                        swimmerIds = new ArrayList<>();
                        laneSwimmerInfoMap.put(swimmerResult.getLane(), swimmerIds);
                    }
                    int index = swimmerIds.indexOf(swimmerId);
                    if (index < 0) {
                        swimmerIds.add(swimmerId);
                    }

                    // A result for a swimmer with no entry in the swimmer infos makes
                    // resultsOfSwimmer null; it is skipped, as the lane rows below skip that id.
                    ResultsOfSwimmer resultsOfSwimmer = resultOfSwimmers.get(swimmerId);
                    if (resultsOfSwimmer == null) continue;
                    // An info that has no Swimmer yet takes it from the result, so it has a
                    // swimmer to show.
                    if (resultsOfSwimmer.getSwimmerInfo() != null && resultsOfSwimmer.getSwimmerInfo().getSwimmer() == null) {
                        resultsOfSwimmer.getSwimmerInfo().updateSwimmer(swimmerResult.getSwimmer());
                    }

                    if (swimmerMap.get(swimmerId) == null) {
                        swimmerMap.put(swimmerId, swimmerResult.getSwimmer());
                    }
                    resultsOfSwimmer.getSwimmerResults().add(swimmerResult);
                }
            }
        }

        // Empty means no swim result holds any swimmer result, even when swimmer infos exist; the
        // no-results view is shown instead of the table.
        boolean emptySwimmerInfo = laneSwimmerInfoMap.size() == 0;

        noResultsContainer.setVisibility(emptySwimmerInfo ? View.VISIBLE : View.GONE);
        testSetResultListView.setVisibility(emptySwimmerInfo ? View.GONE : View.VISIBLE);
        if (emptySwimmerInfo) {
            return;
        }
        // Cleared first, so the header count check below always finds no children and the columns
        // are rebuilt for each display.
        testSetResultListView.getSwimHeaderViewGroup().removeAllViews();
        final Map<SwimmerInfo, List<SwimmerResult>> swimmerInfoResultMapData = new HashMap<>();
        // A TreeMap orders lanes by number: lanes first seen as 3, 1, 2 are shown as Lane 1, 2, 3.
        laneSwimmerInfoMap = new TreeMap<>(laneSwimmerInfoMap);
        List<SectionListView.Section<SwimmerInfo>> swimmerInfosSections = new ArrayList<>();
        List<SectionListView.Section<List<SwimmerResult>>> resultsSections = new ArrayList<>();
        int totalTimes = 0;
        final Map<String, Integer> swimIdToTimesMap = new HashMap<>();
        // Example: swims repeated 4 and 2 times give totalTimes 6, so the header shows SWIM 1 to
        // SWIM 6 then AVERAGE. The map keys are swim ids turned into strings.
        for (Swim swim : data.getSwimSet().getSwims()) {
            swimIdToTimesMap.put(String.valueOf(swim.getId()), swim.getRepeatTimes());
            totalTimes += swim.getRepeatTimes();
            LogUtils.i("OnDeck TestSet Timing swimId=" + swim.getId() + "---times=" + swim.getRepeatTimes());
        }
        if (laneSwimmerInfoMap.size() == 0) {
            SectionListView.Section<SwimmerInfo> unassignLaneSection = new SectionListView.Section<>();
            SectionListView.Section resultSection = new SectionListView.Section<>();
            resultSection.setTitle("Unassigned Lane");
            resultSection.setOpenned(true);
            resultSection.setItems(Arrays.asList(data.getSwimmerInfo()));
            swimmerInfosSections.add(unassignLaneSection);
        } else {
            for (Integer lane : laneSwimmerInfoMap.keySet()) {
                List<Integer> swimmerIds = laneSwimmerInfoMap.get(lane);
                // Sorts the lane's id list in place by first name; an id with no known Swimmer
                // sorts as an empty name.
                Collections.sort(swimmerIds, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer t1, Integer t2) {
                        Swimmer s1 = swimmerMap.get(t1);
                        Swimmer s2 = swimmerMap.get(t2);
                        return SortUtil.compareString(s1 == null ? "" : s1.getFirstName(), s2 == null ? "" : s2.getFirstName());
                    }
                });
                SectionListView.Section<SwimmerInfo> swimmerInfoSection = new SectionListView.Section<>();
                SectionListView.Section<List<SwimmerResult>> resultSection = new SectionListView.Section<>();
                resultSection.setTitle("");
                for (Integer swimmerId : swimmerIds) {
                    ResultsOfSwimmer resultsOfSwimmer = resultOfSwimmers.get(swimmerId);
                    // Ids with no matching swimmer info have no entry here and get no row.
                    if (resultsOfSwimmer != null) {
                        resultSection.getItems().add(resultsOfSwimmer.getSwimmerResults());
                        swimmerInfoSection.getItems().add(resultsOfSwimmer.getSwimmerInfo());
                        swimmerInfoResultMapData.put(resultsOfSwimmer.getSwimmerInfo(), resultsOfSwimmer.getSwimmerResults());
                    }
                }
                swimmerInfoSection.setTitle("Lane " + lane);
                swimmerInfoSection.setOpenned(true);
                swimmerInfosSections.add(swimmerInfoSection);
                resultsSections.add(resultSection);
            }
        }
        //set swim index in header
        if (testSetResultListView.getSwimHeaderViewGroup().getChildCount() == 0) {
            for (int i = 1; i <= totalTimes; i++) {
                testSetResultListView.getSwimHeaderViewGroup().addView(createHeaderColumn("SWIM " + i));
            }
            testSetResultListView.getSwimHeaderViewGroup().addView(createHeaderColumn("AVERAGE"));
        }
        // The list gets the lane sections, each info's result list, whether there are unsaved
        // edits, and each swim's repeat count by swim id.
        testSetResultListView.showData(swimmerInfosSections, swimmerInfoResultMapData, testSetResultChanged, swimIdToTimesMap);
    }

    private View createHeaderColumn(String swimIndex) {
        // Uses the same item layout as a time cell with its time view hidden, so header columns
        // line up with the result cells.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
        itemView.findViewById(R.id.timeView).setVisibility(View.GONE);
        TextView valueTextView = (TextView) itemView.findViewById(R.id.txtValue);
        valueTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        valueTextView.setTypeface(UIHelper.defaultAppRegularFont);
        valueTextView.setText(swimIndex);
        valueTextView.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
        valueTextView.setGravity(Gravity.CENTER);
        return itemView;
    }

    @Subscribe
    public void onEvent(TestSetMessageEvent messageEvent) {

    }

    private void rerunSet() {
        // The static timing flag is reset before navigating, so the timing screen starts without
        // the previous timing result.
        TestSetTimingFragment.hasTimingResult = false;
        Class<TestSetTimingFragment> fragmentClass = TestSetTimingFragment.class;

        // Check to see if the TestSetTimingFragment is already in the back stack
        MainActivity mainActivity = (MainActivity) GuiUtil.scanForActivity(getContext());
        // Whether a timing fragment under the time test set menu entry is already on the back
        // stack is passed on to the navigation call.
        boolean fragmentExistingInStack = mainActivity.isFragmentExistingInStackWithName(fragmentClass, mainActivity.createMenuItem(UIHelper.getResourceString(R.string.title_fragment_time_test_set), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
                mainActivity,
                fragmentExistingInStack,
                new Bundle(),
                UIHelper.getResourceString(R.string.title_fragment_time_test_set),
                TestSetTimingFragment.class
        );
    }

    @Override
    public boolean showHamburgerIndicator() {
        return false;
    }

    private void deleteSetResults(final Runnable afterDeleteJob) {

        // Removes the local copy of the working result. The follow-up job runs only on success; on
        // error only a toast is shown and the screen stays.
        TestSetDataManager.deleteTestSetResultFromLocalStorage(this.data,
                new BaseDataManager.DataManagerListener<Boolean>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Boolean dataResponse) {
                        UIUtil.toast(getContext(), "Test Set Result deleted successfully");
                        afterDeleteJob.run();
                    }

                    @Override
                    public void onError(String message) {
                        UIUtil.toast(getContext(), message);
                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    private void saveSetResults(final Runnable afterSaveJob) {
        // No progress watcher is passed; onPrepare shows the waiting screen instead.
        TestSetDataManager.saveTestSetResult(data, new BaseDataManager.DataManagerListener<TestSetResult>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
                    }

                    @Override
                    public void onResponse(TestSetResult testSetResult) {
                        // A successful save clears the unsaved flag and the overwrite request, so
                        // the next save starts as a normal one.
                        testSetResultChanged = false;
                        data.setForceOverwrite(false);
                        displayMessage("Results Saved", UIHelper.getResourceColor(getContext(), R.color.primary_green));
                        waitAndDismissMessage();
                        testSetResultListView.onDataSavedSuccessfully();
                        afterSaveJob.run();
                    }

                    @Override
                    public void onError(String message) {
                        displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(), R.color.primary_red));
                        waitAndDismissMessage();
                        testSetResultListView.onDataSavedSuspended();
                        // The error message 2 is handled as a duplicate result: the user is asked
                        // to overwrite, and the same follow-up job runs after that retry. Other
                        // errors leave the flag set and skip the job.
                        if ("2".equals(message)) {
                            onTestSetResultDuplicated(afterSaveJob);
                        }
                    }
                }, null);
    }

    @Override
    public void onSwimmerSelected(SwimmerInfo swimmerInfo, List<SwimmerResult> swimmerResults) {
    }

    @Override
    public void onTestSetResultChanged(Object dataChangedObject) {
        // Set before matching, so the prompts fire even if the changed object matches nothing in
        // data.
        testSetResultChanged = true;

        if (dataChangedObject instanceof SwimmerInfo) {
            SwimmerInfo changedSwimmerInfo = (SwimmerInfo) dataChangedObject;
            // Only the heart rates are copied onto the first info with the same swimmer id; other
            // info fields stay as they were.
            for (SwimmerInfo swimmerInfo : data.getSwimmerInfo()) {
                if (swimmerInfo.getSwimmerId() == changedSwimmerInfo.getSwimmerId()) {
                    swimmerInfo.setHeartRateEnd(changedSwimmerInfo.getHeartRateEnd());
                    swimmerInfo.setHeartRateStart(changedSwimmerInfo.getHeartRateStart());
                    break;
                }
            }
        } else if (dataChangedObject instanceof SwimmerResult) {
            SwimmerResult changedSwimmerResult = (SwimmerResult) dataChangedObject;
            boolean isChangeSwimmerResult = false;
            for (SwimResult swimResult : data.getSwimResults()) {
                for (SwimmerResult swimmerResult : swimResult.getSwimmerResults()) {
                    // A result is identified by swimmer, swim, lane and sequence together;
                    // duration, percentage and status are copied onto the first match only.
                    if (swimmerResult.getSwimmerId() == changedSwimmerResult.getSwimmerId()
                            && swimmerResult.getSwimId() == changedSwimmerResult.getSwimId()
                            && swimmerResult.getLane() == changedSwimmerResult.getLane()
                            && swimmerResult.getSwimSequence() == changedSwimmerResult.getSwimSequence()) {
                        swimmerResult.setDuration(changedSwimmerResult.getDuration());
                        swimmerResult.setDurationInPercentages(changedSwimmerResult.getDurationInPercentages());
                        swimmerResult.setSwimStatus(changedSwimmerResult.getSwimStatus());
                        isChangeSwimmerResult = true;
                        break;
                    }
                }

                // Ends the outer loop once the inner loop has applied the change.
                if (isChangeSwimmerResult) {
                    break;
                }
            }
        }
        testSetResultListView.notifyChanged();
    }

    private void onTestSetResultDuplicated(final Runnable afterSaveJob) {
        // Cancel has no action, so the result stays unsaved and the follow-up job does not run.
        GuiUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(getContext(), R.string.message_confirm_replace_test_set_results),
                getResources().getString(R.string.label_overwrite),
                getResources().getString(R.string.label_cancel), null,
                new Runnable() {
                    @Override
                    public void run() {
                        // The overwrite request goes into data, is sent with the retried save, and
                        // is cleared once that save succeeds.
                        data.setForceOverwrite(true);
                        saveSetResults(afterSaveJob);
                    }
                }, null, null, null, null, null, UIHelper.getResourceString(R.string.label_warning));
    }

    private void loadPracticeInfo() {
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... params) throws Exception {
                IPracticeService practiceGetService = ServiceFactory.get(IPracticeService.class);
                Practice practice = practiceGetService.getFullPracticeById((int) data.getPracticeScheduleId());
                return practice;
            }

            @Override
            public void updateUI(Practice practice) {
                // The fetched practice becomes the current timing practice in the shared timing
                // data, where other screens reading it see it too.
                TestSetDataManager.getTestSetTimingData().setCurrentTimingPractice(practice);
                // The fields change in data, but the date label is only redrawn on the next
                // displayTestSetResults call.
                appendPracticeInfoToTestSetResult();
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void appendPracticeInfoToTestSetResult() {
        // Copies roster group name and id, location id, coach names and start date only when the
        // held practice matches this result's schedule id.
        if (TestSetDataManager.getTestSetTimingData().hasPractice(data.getPracticeScheduleId())) {
            data.setRosterGroupName(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getRosterGroupName());
            data.setRosterId(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getRosterGroupId());
            data.setLocationId(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getLocationId());
            data.setCoachNames(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getCoachNames());
            data.setDisplayPracticeDate(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice().getStartDate());
        }
    }

    /**
     * The positive button, labelled try again later, stores data locally and on success runs
     * afterSaveJob; if storing fails, a red message is shown and no job runs. The negative button,
     * labelled delete results, removes the local copy and then runs afterDeleteJob.
     */
    private void onUnsavedDataFound(final Runnable afterSaveJob, final Runnable afterDeleteJob) {
        ConfirmDialog dlgConfirm = new ConfirmDialog(UIHelper.getResourceString(getContext(), R.string.label_test_set_result),
                new SpannableString((UIHelper.getResourceString(getContext(), R.string.message_confirm_save_test_set_results_before_quit))),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        TestSetDataManager.saveTestSetResultToLocalStorage(data,
                                new BaseDataManager.DataManagerListener<TestSetResult>() {
                                    @Override
                                    public void onPrepare() {
                                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
                                    }

                                    @Override
                                    public void onResponse(TestSetResult testSetResult) {
                                        dismissWaitingScreen();
                                        afterSaveJob.run();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(), R.color.primary_red));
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

        dlgConfirm.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        dlgConfirm.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), dlgConfirm);
    }

    @Override
    public boolean handleBackPressed() {
        if (testSetResultChanged) {
            // Keeping the edits locally goes back one step, while deleting them returns to the
            // practice detail screen.
            onUnsavedDataFound(new Runnable() {
                @Override
                public void run() {
                    getHostActivity().back();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    goBackToPracticeDetailScreen();
                }
            });
        } else {
            getHostActivity().back();
        }
        // Returns true on both paths, after any prompt has been shown.
        return true;
    }

    private void goBackToPracticeDetailScreen() {
        BaseActivity mainActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
        // The breadcrumb is reset only when the host is MainActivity; back stack navigation below
        // runs for any host.
        if (mainActivity instanceof MainActivity) {
            ((MainActivity) mainActivity).resetBreadcrumbToItemWithName(((MainActivity) mainActivity).createMenuItem(UIHelper.getResourceString(getContext(), R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
        }
        boolean poppedToPracticeDetail = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().popBackStackToFragment(OnDeckPracticeDetailFragment.class.getSimpleName());
        // With no practice detail fragment on the back stack to pop to, this falls back to a
        // single back step.
        if (!poppedToPracticeDetail) {
            getHostActivity().back();
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
