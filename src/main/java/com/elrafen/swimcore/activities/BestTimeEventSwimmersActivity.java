/*
 * Shows each event's best-time swimmers as a list and drills into a per-swimmer detail view, both
 * inside the single ltContent container. onCreate inflates the layout, then initUIControls adds
 * the list fragment with the "Events" list taken from the launching intent's parameter bundle.
 * showSwimmerBestTimeEventDetailView packs the chosen swimmer and event into UIObjectList
 * arguments and pushes a detail fragment onto the back stack through openFragment. Back, home-up
 * and backToParent all go through popBack, which relies on the current fragment that
 * onFragmentTransitionCompleted records.
 */
package com.elrafen.swimcore.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.BestTimeEventSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.EventBestTimeSwimmerDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class BestTimeEventSwimmersActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.best_time_event_swimmers_screen);	
		initToolBar();
		initUIControls ();		
	}
	@Override
	protected void initUIControls() {
		super.initUIControls();
		addChildFragments ();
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
	
	private void addChildFragments () {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		BestTimeEventSwimmersFragment fragment = new BestTimeEventSwimmersFragment();
		//set the arguments
		Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
		// The launching intent must carry the ACTIVITY_BUNDLE_PARAMETERS bundle, or this call
		// throws a NullPointerException; a missing "Events" entry just passes null on to the
		// fragment.
		UIObjectList<BestTimeEvent> listBestTimeEvents = (UIObjectList<BestTimeEvent>)bundle.getSerializable("Events");
		Bundle args1 = new Bundle();
		args1.putSerializable("Events", listBestTimeEvents);
		fragment.setArguments(args1);
		
		fragment.setFragmentCodeRequest(0);
		// When the container already holds a fragment, such as one the fragment manager restored
		// after recreation, nothing is added, so the list is never stacked twice; the transaction
		// is then left uncommitted.
		if (getSupportFragmentManager().findFragmentById(R.id.ltContent) == null)
			ft.add(R.id.ltContent, fragment).commit();
		invalidateToolbarSingleFragment(getResources().getString(R.string.title_event_best_time));
	}
	
	/**
	 * Replaces the content with the given fragment and adds it to the back stack.
	 *
	 * @param fragment the fragment to navigate to
	 */
    public void openFragment(BaseFragment fragment) {
    	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    	// The view name serves as both the fragment tag and the back-stack entry name, so the
    	// pushed view can be found later by that name.
    	fragmentTransaction.replace(R.id.ltContent, fragment, fragment.getViewName()); // fragment.getViewName() is TAG name
    	fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    	fragmentTransaction.addToBackStack(fragment.getViewName());
    	// Allowing state loss lets navigation go ahead even after the activity state has been
    	// saved, but the transaction can then be lost if the activity is restored.
    	fragmentTransaction.commitAllowingStateLoss();    	
    }
    
    public void showSwimmerBestTimeEventDetailView(BestTimeSwimmer swimmer, List<BestTimeSwimmer> listSwimmers, BestTimeEvent event) {
    	Bundle bundle = new Bundle();
    	
    	// The detail fragment expects a list paired with a selected item, so the single event is
    	// wrapped in a one-element list with itself selected.
    	List<BestTimeEvent> arr = new ArrayList<BestTimeEvent>();
    	arr.add(event);
    	
    	UIObjectList<BestTimeEvent> myselfEvent = new UIObjectList<BestTimeEvent>(event, arr);
    	
    	UIObjectList<BestTimeSwimmer> swimmers = new UIObjectList<BestTimeSwimmer>(swimmer, listSwimmers);
    	bundle.putSerializable(EventBestTimeSwimmerDetailFragment.SWIMMER_BEST_TIME_EVENT_KEY, myselfEvent);
    	bundle.putSerializable(EventBestTimeSwimmerDetailFragment.SWIMMER_BEST_TIME_MEMBER_KEY, swimmers);

    	EventBestTimeSwimmerDetailFragment f = new EventBestTimeSwimmerDetailFragment();
    	f.setArguments(bundle);
    	
    	openFragment(f);
    }
    
	@Override
	public void backToParent(int requestCode, int resultCode, Bundle result) {
		// The child's result is stored first so it is available once the fragment stack has been
		// popped; the request and result codes are not used by popBack.
		setResultBundle(result);
		popBack(requestCode, resultCode);
	}
	private void popBack(int requestCode, int resultCode){
		// When the root list fragment is current, leaving closes the screen; otherwise the top
		// view is popped. popBackStackImmediate throws IllegalStateException once state has been
		// saved, and in that case the activity finishes instead.
		if(!(getCurrentFragment() instanceof BestTimeEventSwimmersFragment)){
			try{
				getSupportFragmentManager().popBackStackImmediate();
			}catch(IllegalStateException ex){
				finish();
			}
		}
		else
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
	public void onFragmentTransitionCompleted(Bundle arguments, Fragment newFragment, boolean isInFocus, ActionMenuItem selectedItem) {
		setCurrentFragment(newFragment);
	}
}
