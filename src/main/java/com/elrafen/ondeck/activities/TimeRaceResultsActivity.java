/*
 * Hosts the results fragment for a timed race, built from a serialized results object in the
 * intent's parameter bundle. Home and system back both run onQuitScreen: with unsaved results a
 * dialog offers to save or discard, and discard, or an already saved result, returns RESULT_OK
 * with the exit action and finishes. The fragment's next-race callback returns the next-race
 * action directly, without the save check. Unlike the test-set screen there is no review mode and
 * no next event number.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.swimcore.ui.fragments.TimeRaceResultsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeRaceResultsActivity extends BaseActivity{
	private TimeRaceResultsFragment resultsFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_race_results_screen);
		initUIControls();
	}

	@Override
	protected void initUIControls() {
		super.initUIControls();
		View btnHome = findViewById(R.id.txtHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onQuitScreen();
			}
		});
		addChildFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void addChildFragments(){
		Bundle activityParamasBundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft=fragmentManager.beginTransaction();
		// The caller must supply the parameter bundle; a missing results entry gives the fragment
		// null.
		UITimeRaceResultsInfo results = (UITimeRaceResultsInfo) activityParamasBundle.getSerializable("UITimeRaceResultsInfo");
		resultsFragment = new TimeRaceResultsFragment(results);
		resultsFragment.setFragmentCodeRequest(0);
		resultsFragment.setListener(new TimeRaceResultsFragment.TimeRaceResultsFragmentListener() {
			@Override
			public void onNextRace() {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("Action", Constants.TIME_RACE_ACTION_NEXT_RACE);
				resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}
		});
		// Added without a back stack entry, so the fragment stays until the activity finishes.
		ft.add(R.id.ltContent, resultsFragment).commit();
	}
	@Override
	public void onBackPressed()
	{
		// Back never pops fragments or finishes directly; it always goes through the save check.
		onQuitScreen();
	}
	private void onQuitScreen(){
		if(!resultsFragment.isResultSaved()) {
			DialogHelper.displayConfirmDialog(
					this,
					"Save To Meet Results",
					"Do you want to save this Meet Result?",
					UIHelper.getResourceString(this, R.string.label_save).toUpperCase(),
					UIHelper.getResourceString(this, R.string.label_discard),
					new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onOKButtonClicked() {
							// Saving does not finish the activity, so the user stays on the screen
							// after choosing Save.
							resultsFragment.saveMeetResultChanges();
						}

						@Override
						public void onCancelButtonClicked() {
							Intent resultIntent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
							resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
							setResult(Activity.RESULT_OK, resultIntent);
							finish();
						}
					}
			);
		}
		else{
			// Same exit result as the discard path, sent when nothing is left unsaved.
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
			resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
			setResult(Activity.RESULT_OK, resultIntent);

			finish();
		}
	}

}
