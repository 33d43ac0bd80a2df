/*
 * Shows a timing result for one race in a fragment, configured from the intent's parameter bundle:
 * review mode, an optional next event number and a serialized results object. Those values choose
 * the title and which of the Next, Home and Back controls are visible. Next, Home and system back
 * all go through onQuitScreen, which asks to save while the fragment reports unsaved results. It
 * otherwise calls quitScreen, which sets an exit result (carrying the next event number when Next
 * was used) and finishes. The fragment's own next-race callback sets a next-race result instead,
 * without the save prompt.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.TestSetTimingResultsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TestSetTimingResultsActivity extends BaseActivity{
	private View buttonBack;
	private View ltNavigationHeader;
	private boolean isInReviewMode;
	private TextView txtTitle;
	private View txtHome;
	private TestSetTimingResultsFragment resultsFragment;
	private String nextEventNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_set_timing_screen);
		// The caller must supply this bundle; it is read here and again in addChildFragments
		// without a null check.
		Bundle activityParamasBundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
		// Both flags are read before initUIControls because that method uses them for the title
		// and for control visibility.
		isInReviewMode  = activityParamasBundle.getBoolean("IsInReviewMode", false);
		nextEventNumber = activityParamasBundle.getString("NextEventNumber", "");
		initUIControls();
	}

	@Override
	protected void initUIControls() {
		super.initUIControls();

		txtTitle = findViewById(R.id.txtTitle);
		String titleTxt = UIHelper.getResourceString(this,
				isInReviewMode ? R.string.title_header_race_review : R.string.title_header_time_race_result);
		txtTitle.setText(titleTxt);
		ltNavigationHeader = findViewById(R.id.ltNavigationHeader);
		buttonBack = findViewById(R.id.buttonBack);
		View nextButton = findViewById(R.id.txtNext);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onQuitScreen(true);
			}
		});
		// Next shows only outside review mode and when a next event number was passed; a missing
		// key gives "" and so INVISIBLE, which keeps its layout space, unlike GONE.
		nextButton.setVisibility(isInReviewMode || TextUtils.isEmpty(nextEventNumber) ? View.INVISIBLE : View.VISIBLE);
		txtHome = findViewById(R.id.txtHome);
		// Home and Back never show together: review mode shows only Back, which finishes with no
		// save prompt and no result.
		txtHome.setVisibility(isInReviewMode ? View.GONE : View.VISIBLE);
		txtHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onQuitScreen(false);
			}
		});
		buttonBack.setVisibility(isInReviewMode ? View.VISIBLE : View.GONE);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction ft=fragmentManager.beginTransaction();

		Bundle activityParamasBundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
		UITimeRaceResultsInfo results = (UITimeRaceResultsInfo) activityParamasBundle.getSerializable("UITimeRaceResultsInfo");
		// If the bundle has no results entry, getSerializable yields null and the fragment
		// receives null.
		resultsFragment = new TestSetTimingResultsFragment(results, isInReviewMode);
		resultsFragment.setFragmentCodeRequest(0);
		// A next-race request from the fragment returns RESULT_OK with TIME_RACE_ACTION_NEXT_RACE
		// and skips the unsaved-results check.
		resultsFragment.setListener(new TestSetTimingResultsFragment.TestSetTimingResultsFragmentListener() {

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
		// The results fragment is not put on the back stack, so a back stack entry only exists
		// when another fragment was pushed with one.
		ft.add(R.id.ltContent, resultsFragment).commit();
	}
	@Override
	public void onBackPressed()
	{
		// Order of handling: a pushed fragment is popped and whatever is in ltContent is removed;
		// otherwise the results fragment may consume the press; only then does the screen quit as
		// if Home was used.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			getSupportFragmentManager().popBackStack();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.ltContent);
			if (currentFragment != null)
			{
				ft.remove(currentFragment);
			}
			ft.commit();
			return;
		}
		// A true return means the fragment handled back itself, so the screen stays open.
		if(resultsFragment.handleBackPressed()){
			return;
		}
		onQuitScreen(false);
	}
	/**
	 * In review mode no result is set, so the caller gets the Android default of RESULT_CANCELED
	 * with no data.
	 */
	private void quitScreen(boolean isNext){
		if(!isInReviewMode){
			Intent resultIntent = new Intent();

			Bundle bundle = new Bundle();
			bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
			// Only the Next path passes the event number; Home and back exits send the exit action
			// alone.
			if(isNext){
				bundle.putString("NextEventNumber", nextEventNumber);
			}
			resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
			setResult(Activity.RESULT_OK, resultIntent);
		}
		finish();
	}
	/**
	 * Choosing Save only saves through the fragment and leaves the screen open; choosing Discard
	 * quits without saving.
	 */
	private void onQuitScreen(boolean isNext){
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
							resultsFragment.saveMeetResultChanges();
						}

						@Override
						public void onCancelButtonClicked() {
							quitScreen(isNext);
						}
					}
			);
		}
		else{
			quitScreen(isNext);
		}
	}

	@Override
	public void backToParent(int requestCode, int resultCode, Bundle bundle){
		goBack(requestCode, resultCode, bundle);
	}

	/**
	 * Pops the back stack, stores the bundle and codes in inherited state, then removes the
	 * fragment in ltContent.
	 */
	public void goBack(int requestCode, int resultCode, Bundle bundle) {
		getSupportFragmentManager().popBackStack();
		setResultBundle(bundle);
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		removeCurrentFragment();
	}
	public void removeCurrentFragment(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Whatever fragment sits in ltContent must extend BaseFragment, or this cast throws.
		BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);
		if(currentFragment != null) {
			ft.remove(currentFragment);
		}
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The navigation header is shown again after any returned activity result, whatever its
		// codes.
		ltNavigationHeader.setVisibility(View.VISIBLE);
	}

}
