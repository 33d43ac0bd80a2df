/*
 * Lists the events of one meet and opens the swimmers screen for a chosen individual event. The
 * meet comes from the arguments or from an EBMeetEntry message on the default EventBus.
 * loadEventMeetEvents asks MeetDataManager for that meet's events and hands them to the list view.
 * The list view calls back here for selection, pull-to-refresh and approval success.
 * Pull-to-refresh forces a fresh fetch, while the other loads pass forceRefresh false, and
 * isRefreshing ties a pull-to-refresh to the next load result, whether it succeeds or fails.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesEventMeetListView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesEventMeetListFragment  extends BaseFragment
                implements MeetEntriesEventMeetListView.MeetEntriesEventMeetListViewListener {

    /**
     * Argument keys read by readArguments; whoever creates this fragment puts the meet and the
     * pull-to-refresh flag under them.
     */
    public static final String MeetKey = "Meet";
    public static final String HasPullToRefresh = "HasPullToRefresh";

    private MEMeet meet;
    private MeetEntriesEventMeetListView eventListView;
    private EventBus eventBus = EventBus.getDefault();
    private boolean hasPullToRefresh;
    private boolean isRefreshing;

    public MeetEntriesEventMeetListFragment(){
        super();
        viewName = MeetEntriesEventMeetListFragment.class.getSimpleName();
        // Registered in the constructor, so a bus event can arrive before readArguments has set
        // meet. onEvent then skips the load while meet is still unset.
        eventBus.register(this);
    }

    @Override
    public void readArguments() {
        if(getArguments()==null)
            return;

        this.meet = (MEMeet) getArguments().getSerializable(MeetKey);
        // Pull-to-refresh stays on when the flag is absent from the arguments.
        hasPullToRefresh = Boolean.valueOf(getArguments().getBoolean(HasPullToRefresh, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_event_meet_list_fm, container, false);
        this.title = getResources().getString(R.string.title_header_manage_meet_entries);
        this.initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        eventListView = (MeetEntriesEventMeetListView)rootView.findViewById(R.id.eventListView);
        eventListView.setListener(this);
        // Applies the flag read from the arguments to the list view.
        eventListView.setPullToRefreshEnable(hasPullToRefresh);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("MeetEntriesEvents");

       // The first display loads with forceRefresh false and shows no waiting message.
       loadEventMeetEvents(false, false);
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
        // Sends back navigation to the host activity and returns true.
        getHostActivity().back();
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

    @Subscribe
    public void onEvent(EBMeetEntry event){
        if(event.getMEMeet() != null)
            this.meet = event.getMEMeet();
        if(this.meet == null)
            return;
        loadEventMeetEvents(true, false);
    }

    /**
     * A progress watcher is built only when a waiting message is wanted and is passed as the last
     * argument; otherwise null is passed. forceRefresh goes straight to MeetDataManager. meet must
     * be set, since its id is read before the call.
     */
    public void loadEventMeetEvents(final boolean needDisplayWaitingMessage, final boolean forceRefresh) {
        IProgressWatcher waitingMessagePrs = null;
        if(needDisplayWaitingMessage){
            waitingMessagePrs = getDefaultProgressWatcher(UIHelper.getResourceString(this.getContext(), R.string.message_loading_data));
        }
        MeetDataManager.getEventMeetEventsList(meet.getId(), forceRefresh, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeetEvent> eventList) {
               // When the view has not been built yet, the result is dropped.
               if (eventListView == null)
                   return;
               eventListView.showData(eventList);
            if (isRefreshing){
                eventListView.onRefreshCompleted();
                isRefreshing = false;
            }
            }

            @Override
            public void onError(String error) {
                // Clears the refresh on error too, so a failed fetch does not leave the list's
                // refresh open.
                if (isRefreshing){
                    eventListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        }, waitingMessagePrs);
    }

    /* MeetEntriesEventMeetListViewListener
    * */
    @Override
    public void onMeetEventSelected(MEMeetEvent meetEvent,List<MEMeetEvent> meetEventList) {

        // Relay events only show a dialog. For other events, the meet, the chosen event and the
        // whole event list are packed into one UIRunMeetMeetEventsInfo under
        // "UIRunMeetMeetEventsInfo". That bundle becomes the Constants.ACTIVITY_BUNDLE_PARAMETERS
        // extra for MeetEntriesEventDetailSwimmersActivity.
        if(meetEvent.isRelayEvent()){
            DialogHelper.displayInfoDialog(getActivity(),"Coming soon");
        }else {
            Intent intent = new Intent(getActivity(), MeetEntriesEventDetailSwimmersActivity.class);
            UIRunMeetMeetEventsInfo meetEventsInfo = new UIRunMeetMeetEventsInfo(meet, meetEvent, meetEventList);
            Bundle allBundles = new Bundle();
            allBundles.putSerializable("UIRunMeetMeetEventsInfo", meetEventsInfo);

            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, allBundles);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        // Also requests the meet's max entry info with the flag set and no listener, so nothing
        // here waits on or reads that result. The event list reload that follows is forced and
        // shows no waiting message.
        MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true, null);
        loadEventMeetEvents(false, true);
    }

    @Override
    public void onSwimmersApprovalSuccess() {
        // Reloads from MeetDataManager without forcing a fresh fetch, behind a waiting message.
        loadEventMeetEvents(true, false);
    }

    /* BaseFragment
    * */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
