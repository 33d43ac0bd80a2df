/*
 * Lists test set results that have not been saved yet, and saves a batch of them when a
 * "save_bunch_testset_result" event arrives on the default EventBus. The fragment registers in
 * onCreate and unregisters in onDestroy, so it gets events for its whole lifetime, not only while
 * visible. Saving goes through TestSetDataManager, and the response lists the results that were
 * not saved. After the user agrees to overwrite, those results are sent again with forceOverwrite
 * set. After every response the list view is reloaded.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.UnsavedTestSetResultsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnsavedTestSetResultFragment extends TestSetBaseFragment {
    /**
     * Static and shared across instances, and reset in each onCreateView.
     */
    public static SavedView persistTestSetsSavedView;

    private UnsavedTestSetResultsView unsavedTestSetResultsView;

    public UnsavedTestSetResultFragment() {
        viewName = "UnsavedTestSetResultFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. greenrobot EventBus throws if the same
        // subscriber registers twice, so this runs once per instance.
        EventBus.getDefault().register(this);
        setTitle(UIHelper.getResourceString(R.string.label_unsaved_test_set_results));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fmView = inflater.inflate(R.layout.unsaved_test_set_results_fm, container, false);
        initUIControls(fmView);
        persistTestSetsSavedView = new SavedView();
        return fmView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        unsavedTestSetResultsView = (UnsavedTestSetResultsView) view.findViewById(R.id.unsavedTestSetResultsView);
    }

    public void showData() {
        unsavedTestSetResultsView.showData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the unsaved results every time the fragment starts.
        this.showData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public boolean handleBackPressed() {
        // Always reports the back press as handled, after navigating back through the main
        // activity.
        this.getMainActivity().back();
        return true;
    }

    @Subscribe
    public void onEvent(TestSetMessageEvent event) {
        // The event must match the save name and carry data. The cast is unchecked, so a payload
        // that is not a List fails here at runtime.
        if (event.isMe("save_bunch_testset_result") && event.getExtraData() != null) {
            List<TestSetResult> pendingListTestSets = (List<TestSetResult>) event.getExtraData();
            // Copies the list itself, so later saves do not work on the sender's list object. The
            // elements are still the same result objects.
            List<TestSetResult> list = new ArrayList<>(pendingListTestSets);
            doSavePendingResults(list);
        }
    }

    private void doSavePendingResults(List<TestSetResult> list) {
        // An empty list returns without a request or a waiting screen.
        if (list.size() == 0)
            return;
        TestSetDataManager.saveMultipleTestSetResult(list, new BaseDataManager.DataManagerListener<List<TestSetResult>>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_results));
            }

            @Override
            public void onResponse(List<TestSetResult> unSuccessResults) {
                dismissWaitingScreen();
                // An empty unsaved list means every result was saved, so the selection is cleared
                // and a green confirmation is shown.
                if (unSuccessResults.size() == 0) {
                    unsavedTestSetResultsView.clearSelection();
                    displayMessage("Results Saved", UIHelper.getResourceColor(getContext(), R.color.primary_green));
                    waitAndDismissMessage();
                } else {
                    onTestSetResultDuplicated(unSuccessResults);
                }
                // Runs in both branches, so results that were saved leave the list even while the
                // overwrite dialog is open.
                showData();
            }

            @Override
            public void onError(String msg) {
                // A failure shows a red message and does not reload the list.
                dismissWaitingScreen();
                displayMessage("Save Results Failed!", UIHelper.getResourceColor(getContext(), R.color.primary_red));
                waitAndDismissMessage();
            }
        }, null);
    }

    private void onTestSetResultDuplicated(final List<TestSetResult> testSetResults) {
        // Asks whether to overwrite, with Overwrite and Cancel labels. Only the overwrite action
        // gets a Runnable here.
        GuiUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(getContext(), R.string.message_confirm_replace_test_set_results),
                getResources().getString(R.string.label_overwrite), getResources().getString(R.string.label_cancel), null,
                new Runnable() {
                    @Override
                    public void run() {
                        // Flags every rejected result, then sends the same list again. If results
                        // come back rejected once more, the user is asked again.
                        for (int i = 0; i < testSetResults.size(); i++) {
                            testSetResults.get(i).setForceOverwrite(true);
                        }
                        doSavePendingResults(testSetResults);
                    }
                }, null, null, null, null, null,
                UIHelper.getResourceString(R.string.label_warning));
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Always true, so the up arrow is shown.
        return true;
    }
}
