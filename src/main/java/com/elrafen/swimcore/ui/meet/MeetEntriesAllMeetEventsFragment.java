/*
 * Shows the meet events of one meet in a list view. The meet arrives serialized in the fragment
 * arguments, its title fills a header text view, and its events load through MeetDataManager when
 * the view is first shown or the list is pulled to refresh. The fragment is the list view's
 * listener, so the list calls back to start refreshes and to show or hide the waiting screen. A
 * restored view repaints from the synchronous getEventMeetEventsList(id) overload instead of
 * loading again.
 */
package com.elrafen.swimcore.ui.meet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetEntriesAllMeetEventsView;

import java.util.List;

public class MeetEntriesAllMeetEventsFragment extends BaseFragment implements MeetEntriesAllMeetEventsView.MeetEntriesAllMeetEventsViewListener {
    private MEMeet meet;
    private MeetEntriesAllMeetEventsView eventListView;
    private TextView txtMeetName;
    /**
     * True while a pull-to-refresh load is in flight; it is set before loadEventMeetEvents runs
     * and cleared by whichever load callback fires.
     */
    private boolean isRefreshing;

    public MeetEntriesAllMeetEventsFragment() {
        super();

        this.viewName = "MeetEntriesAllMeetEventsFragment";
    }

    @Override
    public void readArguments() {
        // Expects a UIObjectList under the "Meets" key holding an MEMeet; if its object is null,
        // meet stays null and viewFirstShown skips loading.
        UIObjectList listData = (UIObjectList) getArguments().getSerializable("Meets");
        meet = ((MEMeet) listData.getObject());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        this.displayHomeAsUpEnabled = true;

        View rootView = inflater.inflate(
                R.layout.meet_entries_all_meet_events_fm, container, false);

        initUIControls(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // Registering this fragment routes the list's refresh and selection callbacks to
        // onRefreshStarted and onMeetEventSelected.
        eventListView = ((MeetEntriesAllMeetEventsView) rootView.findViewById(R.id.eventListView));
        eventListView.setListener(this);

        txtMeetName = rootView.findViewById(R.id.txtMeetName);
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

        this.startGoogleAnalyticsScreenTracking("MeetEntriesAllMeetEvents");

        // Without a meet neither the title nor the events are shown; with one, the first load
        // shows the waiting screen.
        if (meet != null) {
            this.txtMeetName.setText(meet.getEventTitle());

            this.loadEventMeetEvents(true);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // Repaints from the synchronous overload without a new request; meet must be set here
        // because its id is read directly.
        eventListView.showData(MeetDataManager.getEventMeetEventsList(meet.getId()));
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed here: the main activity goes back and true stops further
        // handling.
        this.getMainActivity().back();
        return true;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //================ View Listener =================
    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        // isRefreshing must be set before this call because the load reads it to build its
        // request; no waiting screen is shown because the list shows its own refresh state.
        this.loadEventMeetEvents(false);
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent openedMeetEvent) {

    }
    //================ End View Listener =================

    //================ Data Loading =================
    public void loadEventMeetEvents(final boolean needDisplayWaiting) {
        // The second argument is !isRefreshing, so a normal load passes true and a pull-to-refresh
        // passes false; whichever of onResponse or onError runs undoes what onPrepare and the
        // refresh started.
        MeetDataManager.getEventMeetEventsList(meet.getId(), !isRefreshing, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {
                if (needDisplayWaiting) {
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onResponse(List<MEMeetEvent> response) {
                eventListView.showData(response);

                if (needDisplayWaiting) {
                    dismissWaitingScreen();
                }

                // The list's refresh indicator is ended only when a refresh began it, and clearing
                // the flag lets the next normal load pass true again.
                if (isRefreshing) {
                    eventListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onError(String response) {
                // On error the list keeps what it already showed; only the waiting screen and
                // refresh state are cleared.
                if (needDisplayWaiting) {
                    dismissWaitingScreen();
                }

                if (isRefreshing) {
                    eventListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }
    //================ End Data Loading =================
}
