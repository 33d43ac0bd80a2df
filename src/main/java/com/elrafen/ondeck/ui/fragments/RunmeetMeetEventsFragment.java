/*
 * Lists the events of the current meet and opens the assignments screen for a chosen event. The
 * meet is read from MeetDataManager's detail info at construction and can be replaced by an
 * EBMeetEntry posted on the default EventBus; the fragment registers in its constructor and
 * unregisters in onDestroy. Events are fetched when the view is first shown, on each bus post, and
 * on pull-to-refresh, while restoreViewState shows MeetDataManager's list for the meet without a
 * fetch. Choosing an event passes the meet, event and list to RunmeetEventAssignmentsActivity
 * through its static fields before starting it.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.RunmeetEventAssignmentsActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.views.RunmeetMeetEventsListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunmeetMeetEventsFragment extends BaseFragment implements RunmeetMeetEventsListView.RunmeetMeetEventsListViewListener {
    public static final String MeetKey = "Meet";
    private EventBus eventBus = EventBus.getDefault();
    private MEMeet meet;
    private RunmeetMeetEventsListView eventListView;

    public RunmeetMeetEventsFragment() {
        this.viewName = RunmeetMeetEventsFragment.class.getSimpleName();
        // Meet is null when no detail info is loaded; isMissingData then sends the user back.
        meet = MeetDataManager.getMeetDetailInfo() != null ? MeetDataManager.getMeetDetailInfo().getMeet() : null;
        // Registering here, before any view exists, means posts can arrive while eventListView is
        // still null, which is why the load callbacks check it.
        eventBus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set create options menu
        this.setHasOptionsMenu(true);
    }

    @Override
    public void readArguments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_meet_events_fm, container, false);
        this.title = getResources().getString(R.string.title_header_run_meet);
        this.initUIControls(view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_menu_settings){
            DialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    String message = "Split Distance Config has been saved successfully.";
                    DialogHelper.displayInfoDialog(getActivity(), message);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.eventListView = view.findViewById(R.id.eventListView);
        this.eventListView.setListener(this);
    }

    @Override
    public boolean isMissingData() {
        // With no meet the screen returns to its parent and reports missing data.
        if(this.meet == null){
            getHostActivity().backToParent(0, 0, null);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor; without it the bus would keep delivering
        // posts to a destroyed fragment.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("RunMeetEvents");

        // The first display always loads with the waiting screen shown.
        loadEventMeetEvents(true);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // Needs a non-null meet; uses the MeetDataManager list for the meet rather than fetching
        // again.
        eventListView.showData(MeetDataManager.getEventMeetEventsList(meet.getId()));
    }

    @Override
    public boolean handleBackPressed(){
        // Back always closes the host activity and consumes the press.
        getActivity().finish();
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
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A posted meet replaces the current one only when it is not null. The list reloads whenever
     * a meet is known.
     */
    @Subscribe
    public void onEvent(EBMeetEntry event){
        if (event.getMEMeet() != null) {
            this.meet = event.getMEMeet();
        }
        if (this.meet == null) {
            return;
        }
        loadEventMeetEvents(true);
    }

    public void loadEventMeetEvents(final boolean showWaiting){
        // Needs a non-null meet. With showWaiting false no progress watcher is passed, so no
        // loading screen appears; every call in this class passes true.
        MeetDataManager.getEventMeetEventsList(meet.getId(), false, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeetEvent> data) {
                // Data is drawn only once the view exists, and the refresh indicator is ended
                // after the new list is shown.
                if(eventListView != null){
                    eventListView.showData(data);
                    eventListView.onRefreshCompleted();
                }
            }

            @Override
            public void onError(String error) {
                // Ends the pull-to-refresh indicator even on failure, when the view has been
                // created.
                if(eventListView != null){
                    eventListView.onRefreshCompleted();
                }
            }
        }, showWaiting ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> eventList) {
        Intent intent = new Intent(getActivity(), RunmeetEventAssignmentsActivity.class);
        // The meet, the chosen event and the list go to the next screen through static fields
        // rather than Intent extras, so they must be set before startActivity. Racing is always
        // allowed from this list.
        RunmeetEventAssignmentsActivity.runmeetInfo = new UIRunMeetMeetEventsInfo(this.meet, selectedEvent, eventList);
        RunmeetEventAssignmentsActivity.isRacingAllowed = true;
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefreshStarted() {
        // A refresh also asks MeetDataManager for the meet's max entry info, with no listener,
        // before reloading the event list.
        MeetDataManager.getMeetMaxEntryInfo(this.meet.getId(), true, null);
        loadEventMeetEvents(true);
    }
}
