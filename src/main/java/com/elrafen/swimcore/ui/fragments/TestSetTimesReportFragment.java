/*
 * Shows test-set time results for a swim set in a TestSetTimesReportListView. The data arrives in
 * the arguments bundle as a UIObjectList stored under SwimSetsKey, which holds the list of sets
 * plus the current set. readArguments must run before viewFirstShown, because that method hands
 * both to the list view and shows it. The fragment is registered on the default EventBus from
 * construction until onDestroy. Waiting messages from the list view go to the base fragment's
 * waiting screen.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimesReportListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestSetTimesReportFragment
        extends BaseFragment
        implements TestSetTimesReportListView.TestSetTimesReportListViewListener{

    public static final String SwimSetsKey = "SwimSets";
    /**
     * Static, so it is shared by every instance; each onCreateView replaces it with a fresh
     * SavedView.
     */
    public static SavedView persistSavedView;

    private TestSetTimesReportListView swimmersListView;
    private ReportsIntensityListener swimmerListListener;
    private List<SwimSet> swimSets;
    private SwimSet swimSet;

    public TestSetTimesReportFragment() {
        this.viewName = "TestSetTimesReportFragment";
        // Registering here pairs with the unregister in onDestroy. The greenrobot EventBus rejects
        // a subscriber class with no @Subscribe method, and the empty onEvent below supplies one.
        EventBus.getDefault().register(this);
    }

    public void readArguments() {
        Bundle args = getArguments();
        UIObjectList objectList = (UIObjectList) args.getSerializable(SwimSetsKey);
        // The sets are copied into a new list. The cast of getObject assumes the bundled current
        // object is a SwimSet, and args must be non-null.
        swimSets = new ArrayList<>(objectList.getObjects());
        swimSet = (SwimSet) objectList.getObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_set_times_report_fm, container, false);
        this.title = getResources().getString(R.string.title_header_test_set_times_results);
        initUIControls(rootView);
        persistSavedView = new SavedView();

        return rootView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        swimmersListView = rootView.findViewById(R.id.swimmersListView);
        // Listener callbacks from the list view, such as the waiting-message and swimmer-selection
        // calls, come back to this fragment.
        swimmersListView.setListener(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        swimmersListView.setData(swimSet, swimSets);
        swimmersListView.showData();
    }

    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // Back navigation is delegated to the main activity, and returning true marks the press as
        // handled.
        getMainActivity().back();
        return true;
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
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(EBMeetEntry event) {

    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onSwimmerSelected(TestSetReport.SwimmerResult selectedSwimmerResult,
                                  List<TestSetReport.SwimmerResult> results) {

    }

    public interface ReportsIntensityListener{
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers);
    }
}
