/*
 * Shows, as a full-screen dialog, the events or assignments of one meet and reports the user's
 * pick. The meet and the list mode come from the arguments, and onStart fills the list from
 * MeetDataManager's currently displayed events. A selection is forwarded to the registered
 * listener, and in EVENT mode the dialog then closes. A pull-to-refresh only posts a "ReloadData"
 * message on the EventBus, and displayEvents lets the caller push a new list into the view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.VideoProducerPickEventListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoProducerPickEventFragment
        extends BaseDialogFragment
        implements VideoProducerPickEventListView.VideoProducerPickEventListViewListener {
    /**
     * Receives the chosen event together with the full list it was picked from.
     */
    public interface VideoProducerPickEventFragmentListener {
        void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> events);
    }

    /**
     * In EVENT mode the dialog closes after a pick; in ASSIGNMENT mode it stays open for more
     * picks.
     */
    public enum LIST_MODE {
        EVENT,
        ASSIGNMENT
    }

    private VideoProducerPickEventListView eventsListView;
    private VideoProducerPickEventFragmentListener listener;
    private Event eventMeet;
    private LIST_MODE listMode;
    /**
     * A static field shared by every instance; each onCreateView replaces it with a fresh
     * SavedView.
     */
    public static SavedView persistSavedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventMeet = (Event)getArguments().getSerializable("Meet");
        // The mode is passed as an ordinal under the key "Event", and EVENT is the default. For
        // example, 1 selects ASSIGNMENT, while a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        listMode = LIST_MODE.values()[getArguments().getInt("Event", LIST_MODE.EVENT.ordinal())];
        persistSavedView = new SavedView();
        View view = inflater.inflate(R.layout.video_producer_pick_event_fm, container, false);
        eventsListView = view.findViewById(R.id.eventsListView);
        // The list view receives the meet and mode here, before onStart supplies its data.
        eventsListView.initEventListInfo(eventMeet, listMode);
        eventsListView.setListener(this);
        setTitle(listMode == LIST_MODE.ASSIGNMENT ? UIHelper.getResourceString(getContext(), R.string.label_meet_assignments)
                : UIHelper.getResourceString(getContext(), R.string.label_select_event));

        return view;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is refilled from MeetDataManager's displayed list on every start.
        eventsListView.showData(MeetDataManager.getDisplayingMeetEventList());
    }

    @Override
    public void dismissWaitingMessage() {

    }

    @Override
    public void displayWaitingMessage(final String message) {
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> events) {
        // setListener must have been called before any selection, or this throws
        // NullPointerException.
        listener.onMeetEventSelected(meetEvent, events);

        if(listMode == LIST_MODE.EVENT) {
            dismiss();
        }
    }

    @Override
    public void onRefreshStarted() {
        // The list itself is not reloaded here; the request is only broadcast, and new data enters
        // through displayEvents.
        EBMessage message = new EBMessage();
        message.setMessage("ReloadData");
        EventBus.getDefault().post(message);
    }

    public void displayEvents(List<MEMeetEvent> eventList) {
        eventsListView.showData(eventList);
    }

    public void setListener(VideoProducerPickEventFragmentListener listener) {
        this.listener = listener;
    }

    public LIST_MODE getListMode() {
        return listMode;
    }
}
