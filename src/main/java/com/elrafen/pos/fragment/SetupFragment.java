/*
 * Shows the POS setup screen from the pos_setup_fm layout and adds no controls of its own; most
 * lifecycle overrides only call the base class. On first show it starts screen tracking, and back
 * is handed to the main activity and reported as handled.
 */
package com.elrafen.pos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class SetupFragment extends BaseFragment {

    public SetupFragment() {
        viewName = "SetupFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setup_fm, container, false);
        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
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

        // The screen is tracked under the name "POSHomeFragment", not under this fragment's
        // viewName.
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
        // Back is delegated to the main activity's navigation, and returning true marks the press
        // as handled.
        getMainActivity().back();
        return true;
    }
}
