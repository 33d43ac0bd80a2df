/*
 * Shows one RunmeetEventAssignmentsFragment for the meet, event and event list held in the static
 * runmeetInfo, which must be set before launch; when it is null, no fragment is added. Results
 * from race timing, race results, request code 1024 and relay refresh only set flags in
 * onActivityResult. onResume then either reloads all events or shows data for nextEventNumber, and
 * does so once per result.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.fragments.RunmeetEventAssignmentsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public class RunmeetEventAssignmentsActivity extends BaseActivity {
	/**
	 * Static handoff from the launching code; it is read only when the UI is built in
	 * initUIControls.
	 */
	public static UIRunMeetMeetEventsInfo runmeetInfo = null;
	/**
	 * Passed to the fragment through setAllowSwimmerTimeRace.
	 */
	public static boolean isRacingAllowed = false;

	private RunmeetEventAssignmentsFragment assignHeatFragment;
	private boolean needsReloadData = false;
	/**
	 * Chooses reloadData over showData in onResume; it is not cleared after use, so it keeps its
	 * value until the next request 1024 or relay result.
	 */
	private boolean needsReloadAllEvents = false;
	/**
	 * Event number passed to the fragment; it is set to "" when a result carries no
	 * "NextEventNumber", and is still null for the first showData.
	 */
	private String nextEventNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(new Bundle());
		setContentView(R.layout.run_meet_assignment_screen);
		initToolBar();
		initUIControls();
	}

	@Override
	protected void initUIControls() {
		super.initUIControls();
		if (runmeetInfo != null)
			addChildFragments();
		ODIconButton btnRunmeetSettings = (ODIconButton) findViewById(R.id.btnRunmeetSettings);
		btnRunmeetSettings.setButtonBackgroundResource(R.drawable.ic_setting_black_24dp);
		btnRunmeetSettings.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				DialogHelper.displayRunmeetSplitDistanceConfigDialog(RunmeetEventAssignmentsActivity.this, new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
					@Override
					public void onOKButtonClicked() {
						DialogHelper.displayInfoDialog(RunmeetEventAssignmentsActivity.this, "Split Distance Config has been saved successfully.");
					}

					@Override
					public void onCancelButtonClicked() {
					}
				});

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Results arrive before onResume, so the reload is deferred to here and the flag is cleared
		// so it runs only once.
		if (needsReloadData) {
			if (needsReloadAllEvents)
				assignHeatFragment.reloadData(nextEventNumber);
			else
				assignHeatFragment.showData(nextEventNumber);
			needsReloadData = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Builds the fragment from runmeetInfo and the racing flag, then commits it into ltContent.
	 */
	private void addChildFragments() {
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction tran = fm.beginTransaction();

		assignHeatFragment = new RunmeetEventAssignmentsFragment();
		assignHeatFragment.setMeet(runmeetInfo.getMeet());
		assignHeatFragment.setMeetEvent(runmeetInfo.getMeetEvent());
		assignHeatFragment.setEvents(runmeetInfo.getMeetEvents());
		assignHeatFragment.setAllowSwimmerTimeRace(isRacingAllowed);
		assignHeatFragment.setFragmentCodeRequest(0);
		tran.add(R.id.ltContent, assignHeatFragment);
		tran.commit();
		// The transaction commit is asynchronous, so showData is posted 100 ms later rather than
		// called right away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						assignHeatFragment.showData(nextEventNumber);
					}
				});
			}
		}, 100);

		invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_run_meet));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful timing or results return asks for a reload, using the next event number
		// from the bundle extras when present.
		if (resultCode == Activity.RESULT_OK && (requestCode == Constants.RACE_TIMING_REQUEST_CODE || requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)) {
			needsReloadData = true;
			nextEventNumber = "";
			if (data != null && data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS) != null)
				nextEventNumber = data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getString("NextEventNumber");
		}
		// Request 1024 asks for a reload whatever the result code; only RESULT_OK picks a full
		// reload, so RESULT_CANCELED leads to showData(nextEventNumber).
		if (requestCode == 1024) {
			needsReloadData = true;
			nextEventNumber = "";
			if (data != null && data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS) != null)
				nextEventNumber = data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getString("NextEventNumber");
			needsReloadAllEvents = resultCode == Activity.RESULT_OK;
		}
		if (requestCode == Constants.REQUEST_REFRESH_RELAY && resultCode == Activity.RESULT_OK) {
			// Reloads only when the result's "refreshRelayTeam" extra is true, and then always by
			// showData, never by the full reload.
			needsReloadData = data.getExtras().getBoolean("refreshRelayTeam");
			needsReloadAllEvents = false;
		}
	}

	@Override
	public void onBackPressed() {
		if (dismissWaitingView()) {
			return;
		} else if (assignHeatFragment != null && assignHeatFragment.handleBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
