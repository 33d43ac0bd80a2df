/*
 * Test-set reports fragment that inflates its layout, sets its title from a string resource and
 * replaces the static SavedView each time its view is created. It registers on the default
 * EventBus in its constructor and unregisters in onDestroy. Back presses go to the main activity,
 * and most lifecycle overrides only call the base class.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsTestSetsFragment extends BaseFragment {
    public static SavedView persistSavedView;

    public ReportsTestSetsFragment(){
        viewName = ReportsTestSetsFragment.class.getSimpleName();
        // The empty @Subscribe onEvent gives EventBus the subscriber method that register
        // requires. onDestroy pairs this with unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_testsets_fm, container, false);
        // The title is set before initUIControls runs.
        title = getResources().getString(R.string.title_header_manage_meet_entries);

        initUIControls(view);
        // The static saved view is replaced on every view creation, not only the first one.
        ReportsTestSetsFragment.persistSavedView = new SavedView();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void readArguments(){
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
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
        // Analytics tracks this screen under the name "MeetEntriesSwimmers".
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
    public boolean handleBackPressed() {
        getMainActivity().back();
        // Returning true marks the back press as handled after the main activity goes back.
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(EBMeetEntry event) {
    }
}
