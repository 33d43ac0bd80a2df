/*
 * Hosts one content container that starts with a list of best-time events and can push a
 * per-swimmer detail screen on top of it. onCreate sets the layout and calls initUIControls, which
 * adds the list fragment built from the "Events" entry of the launching intent's parameter bundle.
 * showSwimmerBestTimeEventDetailView wraps the chosen swimmer and event and opens the detail
 * fragment on the back stack. Back, up and backToParent all go through popBack, which pops one
 * screen or finishes the activity once the list is current.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.BestTimeEventSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.EventBestTimeSwimmerDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class BestTimeEventSwimmersActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.best_time_event_swimmers_screen);
		initToolBar();
		initUIControls();
	}

	@Override
	protected void initUIControls() {
		super.initUIControls();
		addChildFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setTitle(getResources().getString(R.string.title_event_best_time));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void addChildFragments() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BestTimeEventSwimmersFragment eventListFragment = new BestTimeEventSwimmersFragment();

		// Requires the intent to carry a bundle under ACTIVITY_BUNDLE_PARAMETERS, since
		// getSerializable is called on the result directly. The events are copied into a new
		// argument bundle under the same "Events" key.
		UIObjectList events = (UIObjectList) this.getIntent().getBundleExtra
				(Constants.ACTIVITY_BUNDLE_PARAMETERS).getSerializable("Events");
		Bundle bundle = new Bundle();
		bundle.putSerializable("Events", events);
		eventListFragment.setArguments(bundle);

		eventListFragment.setFragmentCodeRequest(0);

		// Adds the list only when the container is empty, so a recreated activity with restored
		// fragments does not stack a second list.
		if (getSupportFragmentManager().findFragmentById(R.id.ltContent) == null)
			transaction.add(R.id.ltContent, eventListFragment)
					.commit();

		invalidateToolbarSingleFragment(getResources().getString(R.string.title_event_best_time));
	}

	public void openFragment(BaseFragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace swaps the current screen. The view name is both the tag and the back-stack name,
		// and commitAllowingStateLoss lets the commit run even after state has been saved.
		transaction.replace(R.id.ltContent, fragment, fragment.getViewName());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(fragment.getViewName());
		transaction.commitAllowingStateLoss();
	}

	public void showSwimmerBestTimeEventDetailView(BestTimeSwimmer swimer, List<BestTimeSwimmer> swimers, BestTimeEvent event) {
		Bundle beTimeEventsBundle = new Bundle();
		// Wraps the event in a one-item list so it takes the same selected-item-plus-list form as
		// the swimmer pair.
		List<BestTimeEvent> events = new ArrayList<BestTimeEvent>();
		events.add(event);
		UIObjectList eventObjects = new UIObjectList(event, events);
		UIObjectList swimmerObjects = new UIObjectList(swimer, swimers);
		beTimeEventsBundle.putSerializable(EventBestTimeSwimmerDetailFragment.SWIMMER_BEST_TIME_EVENT_KEY, eventObjects);
		beTimeEventsBundle.putSerializable(EventBestTimeSwimmerDetailFragment.SWIMMER_BEST_TIME_MEMBER_KEY, swimmerObjects);

		EventBestTimeSwimmerDetailFragment beTimeEventsFragment = new EventBestTimeSwimmerDetailFragment();
		beTimeEventsFragment.setArguments(beTimeEventsBundle);
		openFragment(beTimeEventsFragment);
	}

	@Override
	public void backToParent(int requestCode, int resultCode, Bundle data) {
		// Stores the result data before popping; popBack ignores requestCode and resultCode.
		setResultBundle(data);
		popBack(requestCode, resultCode);
	}

	private void popBack(int requestCode, int resultCode) {
		// Pops any screen other than the list. If that pop throws IllegalStateException, or the
		// list is already current, the activity finishes.
		if (!(getCurrentFragment() instanceof BestTimeEventSwimmersFragment)){
			try {
				getSupportFragmentManager().popBackStackImmediate();
			}catch (IllegalStateException ignore) {
				finish();
			}
		}else
			finish();
	}

	@Override
	public void onBackPressed() {
		popBack(0, 0);
	}

	@Override
	protected void onHomeAsUpClicked() {
		popBack(0, 0);
	}

	@Override
	public void onFragmentTransitionCompleted(Bundle b, Fragment f, boolean isCurrentFragment, ActionMenuItem actionMenuItem) {
		// Records the fragment whose transition completed; popBack reads getCurrentFragment to
		// choose between popping and finishing.
		setCurrentFragment(f);
	}
}
