/*
 * Shows test-set timing results for a chosen swim set. readArguments takes a UIObjectList from the
 * SwimSets argument, copying its list of sets and taking its single object as the selected set.
 * The first time the view is shown, both go to TestSetTimesReportListView. The fragment listens to
 * that view and turns its waiting requests into the base waiting screen. It is registered on
 * EventBus from construction until onDestroy.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.ui.views.TestSetTimesReportListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestSetTimesReportFragment extends BaseFragment implements TestSetTimesReportListView.TestSetTimesReportListViewListener{
	/**
	 * Argument key under which callers must put the UIObjectList of swim sets.
	 */
	public static final String SwimSetsKey = "SwimSets";
	private List<SwimSet> swimSets;
	private SwimSet swimSet;
	private TestSetTimesReportListView swimmersListView;
    private ReportsIntensityListener swimmerListListener;
    /**
     * Static, so all instances share it; every view creation replaces it with an empty SavedView.
     */
    public static SavedView persistSavedView;

	public TestSetTimesReportFragment() {
		viewName = TestSetTimesReportFragment.class.getSimpleName();
		// Registered in the constructor and unregistered only in onDestroy, so the registration
		// lasts across view recreation.
		EventBus.getDefault().register(this);
	}

	@Override
	public void readArguments() {
		Bundle bundle = getArguments();
		UIObjectList uiObjectList = (UIObjectList) bundle.getSerializable(SwimSetsKey);
		// The new ArrayList keeps later changes to the argument's list from reaching this
		// fragment's list.
		swimSets = new ArrayList<SwimSet>(uiObjectList.getObjects());
		swimSet = (SwimSet)uiObjectList.getObject();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View bodyView = inflater.inflate(
				R.layout.test_set_times_report_fm, container,
				false);
		title = getResources().getString(R.string.title_header_test_set_times_results);
		initUIControls(bodyView);
		persistSavedView = new SavedView();

		return bodyView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initUIControls(View _bodyView) {
		super.initUIControls(_bodyView);
		swimmersListView = (TestSetTimesReportListView) _bodyView.findViewById(R.id.swimmersListView);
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

		// The data is set only on first show, and readArguments must already have filled swimSet
		// and swimSets.
		swimmersListView.setData(swimSet, swimSets);
	    swimmersListView.showData();
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
	}

	@Override
	public boolean handleBackPressed() {
		// Returning true marks the back press as handled once the main activity has navigated
		// back.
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

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void onSwimmerSelected(TestSetReport.SwimmerResult evtResults, List<TestSetReport.SwimmerResult> results) {
    }

    public interface ReportsIntensityListener{
        public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers);
    }

    @Subscribe
    public void onEvent(EBMeetEntry eventObject) {

    }
}
