/*
 * Shows the list of events for one meet and reloads it on pull-to-refresh. The meet comes from the
 * fragment arguments in readArguments and must be set before the view is first shown or restored.
 * The first load shows a waiting screen. A refresh sets isRefreshing, loads without the waiting
 * screen, and clears the flag when the load answers or fails, telling the list its refresh has
 * finished. Restoring the view redraws from MeetDataManager's stored list without a new request.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.views.MeetEntriesAllMeetEventsView;

import java.util.List;

public class MeetEntriesAllMeetEventsFragment extends BaseFragment implements MeetEntriesAllMeetEventsView.MeetEntriesAllMeetEventsViewListener {
    private MeetEntriesAllMeetEventsView eventListView;
    private MEMeet meet;
    private TextView txtMeetName;
    /**
     * True only between onRefreshStarted and the response or error of that load. It also sets the
     * flag passed to the data manager.
     */
    private boolean isRefreshing;

    public MeetEntriesAllMeetEventsFragment() {
        viewName = MeetEntriesAllMeetEventsFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // The arguments must hold a UIObjectList under "Meets" whose object is the meet to show.
        UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable("Meets");
        meet = (MEMeet) uiObjectList.getObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;

        View view = inflater.inflate(R.layout.meet_entries_all_meet_events_fm, container, false);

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

        eventListView = (MeetEntriesAllMeetEventsView) view.findViewById(R.id.eventListView);
        eventListView.setListener(this);

        txtMeetName = (TextView)view.findViewById(R.id.txtMeetName);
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

        startGoogleAnalyticsScreenTracking("MeetEntriesAllMeetEvents");
        // With no meet, the title is left as it is and nothing is loaded.
        if (meet != null) {
            txtMeetName.setText(meet.getEventTitle());
            loadEventMeetEvents(true);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // Reads the events for this meet from MeetDataManager by id instead of starting a new
        // request.
        eventListView.showData(MeetDataManager.getEventMeetEventsList(meet.getId()));
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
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

    public void loadEventMeetEvents(final boolean needDisplayWaiting) {
        // The boolean passed is false during a pull-to-refresh and true otherwise.
        MeetDataManager.getEventMeetEventsList(meet.getId(), !isRefreshing, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onResponse(List<MEMeetEvent> result) {
                eventListView.showData(result);
                if (needDisplayWaiting)
                    dismissWaitingScreen();
                // Ends the list's refresh state and clears the flag so the next load runs as a
                // normal load. The error path below does the same.
                if (isRefreshing){
                    eventListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onPrepare() {
                if (needDisplayWaiting)
                    displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String message) {
                if (needDisplayWaiting)
                    dismissWaitingScreen();
                if (isRefreshing){
                    eventListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }

    /**
     * The flag is set before the load so the data manager call and the callbacks see that a
     * refresh is running.
     */
    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        loadEventMeetEvents(false);
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent meetEvent) {
    }
}
