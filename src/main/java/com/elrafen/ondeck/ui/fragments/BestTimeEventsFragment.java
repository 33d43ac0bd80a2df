/*
 * Lists the events that have best times and opens the swimmer view for the one the user picks. The
 * first showing loads the events through UserDataManager with a progress bar, keeps a copy and
 * hands them to the list view. Refresh repeats the load without a progress bar, and
 * restoreViewState redraws from the kept copy. Picking an event starts
 * BestTimeEventSwimmersActivity with the picked event and the whole list in a bundle.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.BestTimeEventSwimmersActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BestTimeEventsListView;

import java.util.ArrayList;
import java.util.List;

public class BestTimeEventsFragment extends BaseFragment implements BestTimeEventsListView.BestTimeEventsListViewListener {
    private BestTimeEventsListView eventListView;
    /**
     * Copy of the last loaded events, null until the first load succeeds; restoreViewState shows
     * it without a new request.
     */
    private List<BestTimeEvent> events;

    public BestTimeEventsFragment()
    {
        this.viewName = BestTimeEventsFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.best_time_events_fm, container, false);
        this.initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        this.eventListView = (BestTimeEventsListView)rootView.findViewById(R.id.eventListView);
        this.eventListView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void viewFirstShown(){
        super.viewFirstShown();
        // Loading happens here and on refresh; restoreViewState only redraws the stored list
        // without requesting it again.
        this.startGoogleAnalyticsScreenTracking("BestTimes Event");
        this.loadBestTimeEvents(true);
    }

    @Override
    public void viewWithSuccessResult(){
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
        this.eventListView.showData(this.events);
    }

    @Override
    public boolean handleBackPressed() {
        // Back closes the whole hosting activity instead of returning to an earlier view.
        this.getActivity().finish();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message){
        this.displayWaitingScreen(message);
    }
    @Override
    public void dismissWaitingMessage(){
        this.dismissWaitingScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadBestTimeEvents(boolean withProgress){
        UserDataManager.getBestTimeEvents(new BaseDataManager.DataManagerListener<List<BestTimeEvent>>(){
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<BestTimeEvent> data) {
                // A separate copy is stored so restoreViewState can redraw without reloading,
                // while the list view gets the response list itself.
                events = new ArrayList<BestTimeEvent>(data);
                if (eventListView != null) {
                    eventListView.showData(data);
                    // Both success and error end the list's refresh state, so a failed refresh is
                    // closed out as well; the null check covers a reply that arrives before
                    // initUIControls has set the list view.
                    eventListView.onRefreshCompleted();
                }
            }

            @Override
            public void onError(String message) {
                if (eventListView != null) {
                    eventListView.onRefreshCompleted();
                }
                // getContext returns null once the fragment is detached, and in that case the
                // error toast is skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }, withProgress ?
                this.getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data))
                : null);
    }

    @Override
    public void onEventSelected(BestTimeEvent eventItem, List<BestTimeEvent> events) {
        // The static BaseActivity instance serves as both the intent's context and the launcher,
        // instead of this fragment's own activity.
        Intent intent = new Intent(BaseActivity.getInstance(), BestTimeEventSwimmersActivity.class);
        Bundle bundle = new Bundle();
        // Pairs the picked event with the full list so the next screen can open on that event and
        // still step through the others. The key "Events" is the one
        // BestTimeEventSwimmersFragment.readArguments reads, and the bundle travels in the intent
        // under ACTIVITY_BUNDLE_PARAMETERS.
        UIObjectList<BestTimeEvent> listEventItems = new UIObjectList<>(eventItem, events);
        bundle.putSerializable("Events", listEventItems);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        BaseActivity.getInstance().startActivity(intent);
    }

    @Override
    public void onRefreshStarted() {
        // Refresh reloads without the progress watcher; the list's refresh state is ended in
        // onResponse or onError.
        this.loadBestTimeEvents(false);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void readArguments() {
    }
}
