/*
 * Shows the events of the selected meet in run-meet mode and opens the lane-assignment screen for
 * a chosen event. The meet comes from the shared meet detail info when the fragment is built, and
 * an EBMeetEntry event on the default EventBus can replace it and trigger a reload. Events load
 * asynchronously through MeetDataManager into a RunmeetMeetEventsListView, which calls back here
 * on pull-to-refresh and on selection. The fragment registers on the bus in its constructor and
 * unregisters in onDestroy, so it can receive events before its view exists.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;
import com.elrafen.swimcore.ui.views.RunmeetMeetEventsListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunmeetMeetEventsFragment extends BaseFragment implements RunmeetMeetEventsListView.RunmeetMeetEventsListViewListener {
    public static final String MeetKey = "Meet";
    /**
     * The process-wide default bus, so any poster of EBMeetEntry reaches this fragment while it is
     * registered.
     */
    private EventBus eventBus = EventBus.getDefault();
    private RunmeetMeetEventsListView eventListView;
    private MEMeet meet;
    public RunmeetMeetEventsFragment(){
        viewName = "RunmeetMeetEventsFragment";
        // Read once at construction; stays null when no meet detail info is loaded yet, until an
        // EBMeetEntry supplies a meet.
        meet = MeetDataManager.getMeetDetailInfo() != null ? MeetDataManager.getMeetDetailInfo().getMeet() : null;
        // Registering here, not in onCreate, means events can arrive before onCreateView has set
        // eventListView, which is why the load callbacks check it for null.
        eventBus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the settings item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_meet_events_fm, container, false);
        title = getResources().getString(R.string.title_header_run_meet);
        initUIControls(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The settings item opens the split distance dialog; OK shows a confirmation, cancel does
        // nothing, and returning true marks the item as handled.
        if (itemId == R.id.action_menu_settings) {
            OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    DialogHelper.displayInfoDialog(getActivity(),"Split Distance Config has been saved successfully.");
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
    protected void initUIControls(View rootView){
        super.initUIControls(rootView);
        eventListView = (RunmeetMeetEventsListView) rootView.findViewById(R.id.eventListView);
        // Routes the list view's refresh, selection and waiting-message callbacks to this
        // fragment.
        eventListView.setListener(this);
    }

    @Override
    public boolean isMissingData() {
        boolean missingData = false;
        // With no meet, nothing can be listed, so the host activity navigates back and the caller
        // is told data is missing.
        if (meet == null) {
            getHostActivity().backToParent(0, 0, null);
            missingData = true;
        }
        return missingData;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so the bus stops delivering as the fragment is torn down,
        // matching the constructor's register.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("RunMeetEvents");
        // The first display loads with the progress indicator shown.
        loadEventMeetEvents(true);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
        // Uses the single-argument overload, which returns the list directly instead of going
        // through the asynchronous listener.
        eventListView.showData(MeetDataManager.getEventMeetEventsList(meet.getId()));
    }

    @Override
    public boolean handleBackPressed(){
        // Back closes the whole host activity rather than popping this fragment, and returning
        // true stops further handling.
        getActivity().finish();
        return true;
    }

    @Override
    public void readArguments(){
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

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(final EBMeetEntry event) {
        // An event without a meet keeps the current selection; the list reloads whenever a meet is
        // known.
        if(event.getMEMeet() != null) {
            //set selected meet
            this.meet = event.getMEMeet();
        }
        // loadEventMeetEvents dereferences meet, so a reload is skipped until some meet is known.
        if(this.meet == null) {
            return;
        }
        loadEventMeetEvents(true);
    }

    public void loadEventMeetEvents(boolean showLoading){
       // On success the rows are replaced and the refresh spinner stopped; on error only the
       // spinner stops, leaving the previous rows. A progress watcher is passed only when
       // showLoading is true, otherwise null.
       MeetDataManager.getEventMeetEventsList(meet.getId(), false, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
           @Override
           public void onResponse(List<MEMeetEvent> data) {
               if(eventListView != null) {
                   eventListView.showData(data);
                   eventListView.onRefreshCompleted();
               }
           }

           @Override
           public void onError(String error) {
               if(eventListView != null) {
                   eventListView.onRefreshCompleted();
               }
           }

           @Override
           public void onPrepare() {

           }
       }, showLoading ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent eventItem, final List<MEMeetEvent> allEventItem) {
        // The event data travels through the CoreAppService bundle stored under the target
        // activity's name, so the Intent itself carries no extras.
        Intent activityIntent = new Intent(getActivity(), RunmeetEventAssignmentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo",  new UIRunMeetMeetEventsInfo(meet, eventItem, allEventItem));
        // Every launch from this screen allows racing.
        bundle.putBoolean("isRacingAllowed", true);
        CoreAppService.getInstance().putBundle("RunmeetEventAssignmentsActivity", bundle);
        getActivity().startActivity(activityIntent);
    }

    @Override
    public void onRefreshStarted() {
        // Pull-to-refresh also requests the meet's max entry info with a null listener, so its
        // result is not observed here, then reloads the event list with the progress indicator.
        MeetDataManager.getMeetMaxEntryInfo(meet.getId(),true,null);
        loadEventMeetEvents(true);
    }
}
