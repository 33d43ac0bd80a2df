/*
 * Lists the events that have best times and opens the swimmer screen for the chosen event. The
 * first showing starts screen tracking and loads events behind a progress message, while
 * pull-to-refresh reloads with no progress message. Each successful load keeps a copy in events so
 * restoreViewState can redraw without fetching again. Choosing an event starts
 * BestTimeEventSwimmersActivity with the chosen event and the whole list in a UIObjectList under
 * "Events".
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.ui.views.BestTimeEventsListView;

import java.util.ArrayList;
import java.util.List;

public class BestTimeEventsFragment extends BaseFragment implements BestTimeEventsListView.BestTimeEventsListViewListener {
    /**
     * Stays null until the first successful load; restoreViewState shows whatever it holds.
     */
    private List<BestTimeEvent> events;
    private BestTimeEventsListView eventListView;

    public BestTimeEventsFragment() {
        super();
        viewName = "BestTimeEventsFragment";
    }

    @Override
    public void readArguments() {
        // no params for this view
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.best_time_events_fm, container, false);

        initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        eventListView = (BestTimeEventsListView) v.findViewById(R.id.eventListView);
        eventListView.setListener(this);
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
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("BestTimes Event");
        // true, so the first load shows the loading-data progress message.
        loadBestTimeEvents(true);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Redraws from the cached list rather than calling the data manager.
        eventListView.showData(events);
    }

    @Override
    public boolean handleBackPressed() {
        // Back finishes the whole host activity; returning true marks the press as handled.
        getActivity().finish();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadBestTimeEvents(boolean showProgress){
            UserDataManager.getBestTimeEvents(new BaseDataManager.DataManagerListener<List<BestTimeEvent>>() {
                @Override
                public void onResponse(List<BestTimeEvent> response) {
                    // A copy of the response is kept for restoreViewState, while the list view is
                    // given the response itself.
                    events = new ArrayList<>(response);
                    if (eventListView != null) {
                        eventListView.showData(response);
                        // Refresh completion is signalled on success and on error, so the refresh
                        // indicator stops either way.
                        eventListView.onRefreshCompleted();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (eventListView != null) {
                        eventListView.onRefreshCompleted();
                    }
                    // The toast is shown only while the fragment still has a context.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPrepare() {
                }
            },showProgress?
                    getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)):null);
    }

    @Override
    public void onEventSelected(BestTimeEvent selectedEvent, List<BestTimeEvent> bestTimeEvents) {
        // The intent is built from BaseActivity.getInstance() rather than from this fragment's
        // activity.
        Intent i = new Intent(BaseActivity.getInstance(), BestTimeEventSwimmersActivity.class);
        Bundle bundle = new Bundle();
        // The "Events" key and the object-plus-list shape must match what
        // BestTimeEventSwimmersFragment.readArguments unpacks.
        bundle.putSerializable("Events", new UIObjectList<>(selectedEvent, bestTimeEvents));
        // The arguments travel as a nested bundle under Constants.ACTIVITY_BUNDLE_PARAMETERS.
        i.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        BaseActivity.getInstance().startActivity(i);
    }

    @Override
    public void onRefreshStarted() {
        // Reloads with no progress watcher, because the list view shows its own refresh state.
        loadBestTimeEvents(false);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }



}
