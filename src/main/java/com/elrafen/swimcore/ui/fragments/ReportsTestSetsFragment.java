/*
 * Runs a test-sets reports screen that inflates its layout, takes its title from a string
 * resource, shows the home-as-up button and sends its analytics screen name on first display. It
 * stays registered with EventBus from construction until onDestroy. Its back handling asks the
 * main activity to go back.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsTestSetsFragment extends BaseFragment {
    public static SavedView persistSavedView;

    public ReportsTestSetsFragment() {
        viewName = "ReportsTestSetsFragment";
        // Paired with the unregister in onDestroy. The empty @Subscribe onEvent below is what lets
        // EventBus accept this registration at all.
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_testsets_fm, container, false);
        title = getResources().getString(R.string.title_header_manage_meet_entries);
        initUIControls(view);
        // Static and shared by all instances, so every new view inflation starts every instance
        // from a fresh SavedView.
        persistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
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

    public void readArguments() {
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers");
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
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(EBMeetEntry event) {
    }

    public boolean handleBackPressed() {
        getMainActivity().back();
        // Always reports the back press as handled.
        return true;
    }

}
