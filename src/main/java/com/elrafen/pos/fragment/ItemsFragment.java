/*
 * Shows the point-of-sale items screen by inflating its layout. Apart from that it passes
 * lifecycle calls on to BaseFragment, starts analytics screen tracking the first time the view is
 * shown, and sends back presses to the main activity.
 */
package com.elrafen.pos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class ItemsFragment extends BaseFragment {

	public ItemsFragment() {
		super();

		viewName = "ItemsFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pos_items_fm, container, false);
		initUIControls(root);

		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	protected void initUIControls(View root) {
		super.initUIControls(root);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();

		startGoogleAnalyticsScreenTracking("POSHomeFragment");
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
		// Back always goes to the main activity, and true reports the press as consumed.
		getMainActivity().back();
		return true;
	}

}
