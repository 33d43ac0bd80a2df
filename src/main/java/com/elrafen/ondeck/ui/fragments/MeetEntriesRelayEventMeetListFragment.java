/*
 * Lists a meet's relay events and opens the relay builder for the one selected. Loading is
 * chained: all relay teams for the meet are requested first, and the relay event list is requested
 * from that request's success callback and then handed to the list view. The chain starts the
 * first time the view is shown and again whenever an EBMeetEntry message arrives. The meet and the
 * pull-to-refresh flag come from the arguments bundle.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.ui.views.MeetEntriesRelayEventMeetListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesRelayEventMeetListFragment extends BaseFragment implements MeetEntriesRelayEventMeetListView.MeetEntriesRelayEventMeetListViewListener {

    public static final String MeetKey = "Meet";
    public static final String HasPullToRefresh = "HasPullToRefresh";

    private MEMeet meet;
    private MeetEntriesRelayEventMeetListView eventListView;
    private boolean hasPullToRefresh;

    public MeetEntriesRelayEventMeetListFragment() {
        viewName = MeetEntriesRelayEventMeetListFragment.class.getSimpleName();
        // Bus registration lasts from construction until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments() {

        // Without arguments the meet stays null and hasPullToRefresh keeps its field default of
        // false. The default of true below applies only when a bundle exists but lacks the key.
        if (getArguments() == null)
            return;
        meet = (MEMeet) getArguments().getSerializable(MeetKey);
        hasPullToRefresh = Boolean.valueOf(getArguments().getBoolean(HasPullToRefresh, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_relay_event_meet_list_fm, container, false);
        title = getResources().getString(R.string.title_header_manage_meet_entries);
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
        eventListView = view.findViewById(R.id.eventListView);
        eventListView.setListener(this);
        eventListView.setPullToRefreshEnable(hasPullToRefresh);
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
        // The first load shows the waiting indicator, while reloads from bus messages do not.
        loadRelayTeams(true);
    }

    @Override
    public boolean handleBackPressed() {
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

    /**
     * The caller's needDisplayWaiting is passed through, so both steps of the chain use the same
     * indicator choice.
     */
    private void loadRelayEvents(final boolean needDisplayWaiting) {
        MeetDataManager.getRelayEventsList(meet.getId(), new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onResponse(List<MEMeetEvent> meetEvents) {
                eventListView.showData(meetEvents);
            }

            @Override
            public void onError(String error) {

            }
        }, needDisplayWaiting ? getDefaultProgressWatcher(getString(R.string.message_loading_data)) : null);
    }

    private void loadRelayTeams(final boolean needDisplayWaiting) {
        MeetDataManager.getAllRelayTeams(meet.getId(), false,new BaseDataManager.DataManagerListener<List<RelayTeam>>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onResponse(List<RelayTeam> response) {
                // The event request is made only here, after the team request succeeds.
                loadRelayEvents(needDisplayWaiting);
            }

            @Override
            public void onError(String error) {

            }
        }, needDisplayWaiting ? getDefaultProgressWatcher(getString(R.string.message_loading_data)) : null);
    }
    @Override
    public void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> meetEvents) {
        // Only relay events open the builder; any other event shows an info dialog instead. The
        // bundle key matches the one the relay detail fragment reads in readArguments.
        if(selectedEvent.isRelayEvent()) {
            UIRunMeetMeetEventsInfo meetEventsInfo = new UIRunMeetMeetEventsInfo(meet, selectedEvent, meetEvents);
            Bundle data = new Bundle();
            data.putSerializable("UIRunMeetMeetEventsInfo", meetEventsInfo);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelayBuilder(getContext(), data);
        } else {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon");
        }

    }

    @Subscribe
    public void onEvent(EBMeetEntry event){
        // The meet from the message replaces the current one before the silent reload, so the
        // reload fetches that meet's data.
        meet = event.getMEMeet();
        loadRelayTeams(false);
    }
}
