/*
 * Shows the swimmers entered in one meet event and lets the user filter them by declare, undeclare
 * or decline status. It reloads them when the event or its entries change. The list view reports
 * user actions back through the listener methods here. Most of those methods call
 * loadEventSwimmers, which fetches the swimmer list from MeetDataManager for the current meet and
 * event, keeps it in swimmers, and redraws the list with the current filterBy. The filter buttons
 * and status changes only redraw the kept list. Each constructor subscribes to the default
 * EventBus, onDestroy unsubscribes, and an EBMeetEvent swaps in a new event and reloads.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.swimcore.ui.helpers.EBMeetEvent;
import com.elrafen.ondeck.ui.views.MeetEntriesEventDetailSwimmerListView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesEventDetailSwimmersFragment  extends BaseFragment
                implements MeetEntriesEventDetailSwimmerListView.MeetEntriesEventDetailSwimmerListViewListener {

    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<Swimmer> swimmers;
    /**
     * List view state saved when a swimmer is picked, so that coming back to this screen restores
     * the position before redrawing; it is null until the first selection.
     */
    private Bundle swimmerBundle;
    private MeetEntriesDetailSwimmerListListener swimmerListListener;
    private MeetEntriesEventDetailSwimmerListView swimmersListView;
    private Swimmer selectedSwimmer;
    private ODCompoundCenterButton btnDeclare, btnDecline, btnUndeclare;
    /**
     * Status whose swimmers are shown; the three buttons switch it, and it starts at COMMITED to
     * match btnDeclare.
     */
    private Constants.EVENT_SWIMMER_STATUS filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Set by a pull-to-refresh and cleared by the next successful load, which also tells the list
     * view that the refresh has ended.
     */
    private boolean isRefreshing;
    /**
     * Reported by isSwimmerStatusChanged; set after a status change or an event info change, and
     * never cleared in this class.
     */
    private boolean isSwimmerStatusChanged;

    /**
     * Used when the system recreates the fragment: readArguments gives back the meet and event
     * that the three-argument constructor kept in the arguments; the listener is not kept.
     */
    public MeetEntriesEventDetailSwimmersFragment(){
        this(null);
    }

    /**
     * Keeps meet and event both in fields and in the arguments bundle, under the same keys
     * readArguments reads, so a recreated instance can get them back; the listener lives only in
     * the field.
     */
    public MeetEntriesEventDetailSwimmersFragment(MEMeet meet, MEMeetEvent meetEvent, MeetEntriesDetailSwimmerListListener swimmerListListener){
        super();
        viewName = MeetEntriesEventDetailSwimmersFragment.class.getSimpleName();
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.swimmerListListener = swimmerListListener;
        eventBus.register(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        bundle.putSerializable("MeetEvent", meetEvent);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Fills the fields only while meet is still unset, so values given to the three-argument
        // constructor are not replaced by the copies in the arguments.
        if (meet == null && getArguments() != null) {
            meet = (MEMeet) getArguments().getSerializable("Meet");
            meetEvent = (MEMeetEvent) getArguments().getSerializable("MeetEvent");
        }
    }

    /**
     * Leaves meet and meetEvent unset and sets no arguments. Both must be supplied before
     * loadEventSwimmers runs, because it reads the meet id and the event number.
     */
    public MeetEntriesEventDetailSwimmersFragment(MeetEntriesDetailSwimmerListListener swimmerListListener){
        super();
        viewName = MeetEntriesEventDetailSwimmersFragment.class.getSimpleName();
        this.swimmerListListener = swimmerListListener;
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_event_detail_swimmers_fm, container, false);
        this.title = getResources().getString(R.string.title_header_manage_meet_entries_event_detail);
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

        swimmersListView = (MeetEntriesEventDetailSwimmerListView)rootView.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        btnDeclare = (ODCompoundCenterButton)rootView.findViewById(R.id.btnDeclare);
        // Each of the three buttons marks itself active, clears the other two, and redraws the
        // kept swimmers with its own status; nothing is fetched again.
        btnDeclare.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                btnDeclare.setStatus(true);
                btnUndeclare.setStatus(false);
                btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
                swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
            }
        });

        btnUndeclare = (ODCompoundCenterButton)rootView.findViewById(R.id.btnUndeclare);
        btnUndeclare.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                btnUndeclare.setStatus(true);
                btnDeclare.setStatus(false);
                btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
                swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
            }
        });

        btnDecline = (ODCompoundCenterButton)rootView.findViewById(R.id.btnDecline);
        btnDecline.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                btnDecline.setStatus(true);
                btnDeclare.setStatus(false);
                btnUndeclare.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.DECLINE;
                swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
            }
        });
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Restores the list state saved in onSwimmerSelected before redrawing, so the list comes
        // back where the user left it.
        swimmersListView.restoreViewState(swimmerBundle);
        swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
    }

    @Override
    public void restoreViewState() {
        // Uses the same restore-then-redraw order as viewWithSuccessResult.
        super.restoreViewState();
        swimmersListView.restoreViewState(swimmerBundle);
        swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
    }

    @Subscribe
    public void onEvent(EBMeetEvent event){
        this.meetEvent = event.getMeetEvent();
        loadEventSwimmers(true);
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Fetches the swimmers for the current meet id and event number. needsDisplayWaiting only
     * controls whether onPrepare shows the waiting screen and whether onResponse or onError hides
     * it; pull-to-refresh passes false.
     */
    private void loadEventSwimmers(final boolean needsDisplayWaiting) {
        List<Integer> removingSwimmerList = new ArrayList<>();
        List<Integer> addingSwimmerList = new ArrayList<>();
        List<Integer> changingSwimmerList = new ArrayList<>();
        // The three empty lists send no team, division or location filter. This fragment never
        // reads them after the call.
        MeetDataManager.getMeetEventSwimmersList(meet.getId(), meetEvent.getEventNumber(), removingSwimmerList, addingSwimmerList, changingSwimmerList, new BaseDataManager.DataManagerListener<List<Swimmer>>() {
            @Override
            public void onPrepare() {
                if (needsDisplayWaiting) {
                    displayWaitingScreen(MeetEntriesEventDetailSwimmersFragment.this.getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onResponse(List<Swimmer> intervalSwimmerList) {
                if (needsDisplayWaiting)
                    dismissWaitingScreen();
                // The response list becomes the kept list, is handed to MeetDataManager as the
                // displayed list, and is drawn with the current filter. An active refresh is ended
                // only here, on success.
                swimmers = intervalSwimmerList;
                MeetDataManager.appendMembersFromEventSwimmers(swimmers);
                updateSwimmersWithEventCheckingStatus(intervalSwimmerList);
                MeetDataManager.setDisplayingSwimmerList(intervalSwimmerList);
                swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
                if (isRefreshing) {
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onError(String error) {
                if (needsDisplayWaiting)
                    dismissWaitingScreen();
            }
        });
    }

    /**
     * For every swimmer in swimmers, finds the equal entry in the given list with indexOf. It then
     * copies that entry's approval status, sub-event approvals, hand-entered and opt-in flags,
     * entry and best times, and qualifying-time result onto the swimmer. Swimmers with no match
     * are left unchanged, and a null or empty swimmers list does nothing.
     */
    private void updateSwimmersWithEventCheckingStatus(List<Swimmer> cachedSwimmerList) {
        if (swimmers != null && swimmers.size() > 0) {
            for (Swimmer member : swimmers) {
                Swimmer cachedSwimmer;
                int indexOfCachedSwimmer = cachedSwimmerList.indexOf(member);
                if (indexOfCachedSwimmer >= 0) {
                    cachedSwimmer = cachedSwimmerList.get(indexOfCachedSwimmer);
                    member.setApprovalStatus(cachedSwimmer.getApprovalStatus());
                    member.setApprovedIndividualSubEvents(cachedSwimmer.getApprovedIndividualSubEvents());
                    member.setApprovedSubEventsByDaySessions(cachedSwimmer.getApprovedSubEventsByDaySessions());
                    member.setIsHandEntered(cachedSwimmer.isHandEntered());
                    member.setOptIn(cachedSwimmer.isOptedIn());
                    member.setEntryTimeValue(cachedSwimmer.getEntryTimeValue());
                    member.setEntryTime(cachedSwimmer.getEntryTime());
                    member.setBestTime(cachedSwimmer.getBestTime());
                    member.setMeetsQualifyingTimeRestrictions(cachedSwimmer.isMeetsQualifyingTimeRestrictions());
                }
            }
        }
    }

    /*
    MeetEntriesEventDetailSwimmerListViewListener
    * */
    @Override
    public void onSwimmerSelected(Swimmer swimmer) {
        //save the bundle before changing the fragment.
       swimmerBundle = swimmersListView.saveInstanceState();

        this.selectedSwimmer = swimmer;

        //just pass the selection on to the caller
        if (this.swimmerListListener != null)
            this.swimmerListListener.onSwimmerSelected(swimmer);
    }

    @Override
    public void onSwimmerEventsChanged() {
        //reload the swimmers.
        loadEventSwimmers(true);
    }

    @Override
    public void onBulkEntryTimeAdjustersFinished() {
        loadEventSwimmers(true);
    }

    /**
     * Loads without the waiting screen; isRefreshing makes the success path call
     * onRefreshCompleted.
     */
    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        loadEventSwimmers(false);
    }

    @Override
    public void onSwimmersEventInfoChanged() {
        // Starts the reload and then marks the flag, so the owner can see through
        // isSwimmerStatusChanged that entry details changed here.
        loadEventSwimmers(true);
        isSwimmerStatusChanged = true;
    }

    @Override
    public void onSwimmersStatusChanged(List<Swimmer> changedSwimmers, Constants.EVENT_SWIMMER_STATUS status) {
        // Updates the status in place on each kept swimmer found by equals; changed swimmers that
        // are not in the kept list are skipped. The list is then redrawn from memory without a new
        // fetch.
        for (Swimmer changedSwimmer:changedSwimmers){
            int index = swimmers.indexOf(changedSwimmer);
            if(index>=0)
                swimmers.get(index).setStatus(status);
        }

        swimmersListView.showData(meet, meetEvent, swimmers, filterBy);
        isSwimmerStatusChanged = true;
    }

    /**
     * Lets the owner check whether any status change or event info change happened on this screen.
     */
    public boolean isSwimmerStatusChanged() {
        return isSwimmerStatusChanged;
    }

    /**
     * Implemented by the owner to receive the swimmer the user picked. It may be null, in which
     * case a selection only saves the list state.
     */
    public interface MeetEntriesDetailSwimmerListListener{
        void onSwimmerSelected(Swimmer swimmer);
    }

    /* BaseFragment
    * */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
