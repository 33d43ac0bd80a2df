/*
 * Hosts a ReportsIntensityListView of swimmers under a meet-entries title. The list view is asked
 * to draw its own data on every start, screen tracking is sent on the first showing, and back and
 * up navigation both return through the main activity. The fragment is registered on the default
 * EventBus from construction until onDestroy. Most listener and lifecycle callbacks are left
 * empty, so the list view does the loading itself.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.ui.views.ReportsIntensityListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportsIntensityFragment extends BaseFragment implements ReportsIntensityListView.ReportsIntensityListViewListener {
    private ReportsIntensityListView swimmersListView;
    /**
     * Static, so one value is shared by every instance; each onCreateView replaces it with a fresh
     * SavedView and drops whatever the previous view stored there.
     */
    public static SavedView persistSavedView;

    public ReportsIntensityFragment() {
        this.viewName = "ReportsIntensityFragment";
        // Registration happens once per instance here and is undone in onDestroy. EventBus refuses
        // to register an object with no @Subscribe method, so the empty onEvent handler below is
        // needed for this call to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_intensity_fm, container, false);
        this.title = this.getResources().getString(R.string.title_header_manage_meet_entries);
        initUIControls(view);
        persistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        this.swimmersListView = (ReportsIntensityListView) view.findViewById(R.id.swimmersListView);
        this.swimmersListView.setListener(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so the list is redrawn each time the
        // fragment becomes visible again.
        this.swimmersListView.showData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Screen tracking is sent once per instance, on the first showing only.
        this.startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers");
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
        return true;
    }



    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void readArguments() {

    }

    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Returning true asks for the up arrow in the action bar.
        return  true;
    }

    @Subscribe
    public void onEvent(final EBMeetEntry refreshEvent){
    }

    @Override
    public void onSwimmerSelected(Member data, List<Member> members) {
    }
}
