/*
 * Shows the events of one meet, lets the user page among the meets that allow run-meet, and
 * switches between an all-kids and a my-kids view. Data loads as a chain: loadEventSwimmers
 * fetches the meet's swimmers and stores them in MeetDataManager, then calls loadEventMeetEvents,
 * which picks the tab and hands the events to RunMeetEventListView. meet, meetIndex and meets are
 * shared by the paging buttons, setMeet and isMissingData, and meetIndex is meant to be meet's
 * position in meets. Event selections and grouping changes from the list view are passed on to the
 * RunMeetEventListListener given at construction.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetEventListView;

import java.util.ArrayList;
import java.util.List;

public class RunMeetEventListFragment extends BaseFragment implements RunMeetEventListView.RunMeetEventListViewListener {
    private RunMeetEventListView swimmersListView;
    private View btnNext;
    private View btnPrevious;
    private MEMeet meet;
    private TextView txtMeetName;
    private View ltTab;
    private ODCompoundButton btnAllKids;
    private ODCompoundButton btnMyKids;
    /**
     * True from onRefreshStarted until the response or error handler of either load clears it and
     * tells the list view the refresh is done.
     */
    private boolean isRefreshing = false;
    /**
     * Position of meet in the filtered meets list, from indexOf, so -1 when meet is not in that
     * list.
     */
    private int meetIndex;
    private List<MEMeet> meets;
    private RunMeetEventListListener swimmerListListener;
    private MEMeetEvent selectedEvent;
    /**
     * -1 means no tab chosen yet, 0 is all kids and 1 is my kids; the first events response
     * replaces -1.
     */
    private int tabIndex;

    public RunMeetEventListFragment(){
        super();
        viewName = "RunMeetEventListFragment";
    }

    /**
     * meet and meets stay null here, so isMissingData will go back and report missing data unless
     * they are set later.
     */
    public RunMeetEventListFragment(RunMeetEventListListener listListener){
        this();
        this.swimmerListListener = listListener;
        this.tabIndex = -1;
    }

    /**
     * Keeps only meets that MeetDataManager allows for run-meet, so paging never reaches the
     * others. For example, with meets [A, B, C] where B is not allowed, this.meets is [A, C], and
     * a meet of C gives meetIndex 1; a meet that was filtered out gives -1.
     */
    public RunMeetEventListFragment(MEMeet meet, List<MEMeet> meets, RunMeetEventListListener listListener) {
        this();
        this.meet = meet;
        this.meets = new ArrayList<>();
        for(int i = 0; i< meets.size(); i++){
            if(MeetDataManager.isAllowingRunmeet(meets.get(i))) {
                this.meets.add(meets.get(i));
            }
        }
        this.swimmerListListener = listListener;
        meetIndex = this.meets.indexOf(this.meet);

        this.tabIndex = -1;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_events_fm, container, false);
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
        txtMeetName = view.findViewById(R.id.txtMeetName);
        swimmersListView = view.findViewById(R.id.swimmersListView);

        swimmersListView.setListener(this);
        // Each time the controls are built, the stored run-meet event filter is overwritten with
        // the default filter, so earlier customizations are dropped.
        CacheDataManager.setUserCustomizedFilters(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER, CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER));

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on only when a later meet exists; tabIndex is not reset, so the chosen tab
                // carries over to the next meet while its data reloads with the waiting screen.
                if (meetIndex < meets.size() - 1) {
                    meetIndex++;
                    meet = meets.get(meetIndex);
                    txtMeetName.setText(meet.getEventTitle());
                    loadEventSwimmers(true);
                    setPaging();
                }
            }
        });

        btnPrevious = view.findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the Next handler; it does nothing on the first meet, so meetIndex
                // never drops below 0.
                if (meetIndex > 0) {
                    meetIndex--;
                    meet = meets.get(meetIndex);
                    txtMeetName.setText(meet.getEventTitle());
                    loadEventSwimmers(true);
                    setPaging();
                }
            }
        });

        ltTab = view.findViewById(R.id.ltTab);
        btnAllKids = view.findViewById(R.id.btnAllKids);
        btnMyKids = view.findViewById(R.id.btnMyKids);

        btnAllKids.setCaptionCenter();
        btnAllKids.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displayAllKidsEvents();
            }
        });

        btnMyKids.setCaptionCenter();
        btnMyKids.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displayMyKidsEvents();
            }
        });
    }

    @Override
    public boolean isMissingData() {
        // With no meet, the first allowed meet is used; with no meets either, the screen closes
        // through the back action and true tells the caller not to go on.
        if(meet == null){
            if(meets == null || meets.size() == 0){
                getHostActivity().onBackPressed();

                return  true;
            }
            meetIndex = 0;
            meet = meets.get(0);
        }else{
            // Recomputes the index because the meet may have been set after the list was filtered;
            // -1 if it is not in the list.
            meetIndex = meets.indexOf(meet);
        }
        return false;
    }

    private void displayEventList(){
        // The tab strip depends on the account's members, so if no account detail is cached it is
        // loaded first and prepareTabLayout runs when it arrives.
        if(CacheDataManager.getCurrentUserAccountDetail() == null){
            loadCurrentUserInfo();
        }else{
            prepareTabLayout();
        }
        txtMeetName.setText(meet.getEventTitle());
        setPaging();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void viewWithSuccessResult() {
        displayEventList();
    }

    @Override
    public void restoreViewState() {
        displayEventList();
    }

    private void prepareTabLayout(){
        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        List<Member> members = accountDetail.getActiveMemberList();
        // The tab strip is shown only when the account has at least one active member; otherwise
        // it is removed from the layout.
        ltTab.setVisibility(members.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadCurrentUserInfo(){
        int accountId = CacheDataManager.getCurrentTeam().getAuthorization().getAccountID();
        ApplicationDataManager.loadAccountDetail(accountId, new ApplicationDataManager.ApplicationDataManagerListener<AccountDetail>() {
            @Override
            public void loadDataOnPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void loadDataOnFinish(AccountDetail accountDetailResponse) {
                dismissWaitingScreen();
                CacheDataManager.setCurrentUserAccountDetail(accountDetailResponse);
                prepareTabLayout();
            }

            @Override
            public void loadDataOnError(String errorCode, String errorMsg) {
                dismissWaitingScreen();
            }
        });
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("RunMeet");
        displayEventList();
        // The first display shows the header and paging, then starts the swimmers-then-events load
        // with a waiting screen.
        loadEventSwimmers(true);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    public void onEvent(EBMeetEntry event){
        meet = event.getMEMeet();
        // Redraws with the events list MeetDataManager returns for the new meet's id, keeping the
        // current tab.
        swimmersListView.showData(meet, MeetDataManager.getEventMeetEventsList(meet.getId()), this.tabIndex == 1);
    }

    public void loadEventSwimmers(boolean needsDisplayWaiting){
        // Swimmers must load before events: on success they are stored as the current meet
        // swimmers, relay teams are requested, and only then are the events loaded. With
        // needsDisplayWaiting, this response closes the waiting screen and the events request
        // opens it again.
        MeetDataManager.getMeetEventSwimmersList(meet.getId(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new BaseDataManager.DataManagerListener<List<Swimmer>>() {
            @Override
            public void onResponse(List<Swimmer> obj) {
                if (needsDisplayWaiting) {
                    dismissWaitingScreen();
                }
                MeetDataManager.setCurrentMeetSwimmers(obj);
                // Relay teams are requested with null listeners, so nothing here waits for or uses
                // their result.
                MeetDataManager.getAllRelayTeams(meet.getId(), false, null, null);
                loadEventMeetEvents(needsDisplayWaiting);
            }

            @Override
            public void onPrepare() {
                if (needsDisplayWaiting) {
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (needsDisplayWaiting) {
                    dismissWaitingScreen();
                }
                // A failed swimmers load also ends a pending refresh, because the events load that
                // would otherwise end it never starts.
                if (isRefreshing) {
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }

                DialogHelper.displayInfoDialog(getActivity(), "Can not retrieve meet swimmers! Please try again later.");
            }
        });
    }

    public void loadEventMeetEvents(boolean needDisplayWaiting){
        // The second argument is false only during a pull-to-refresh.
        MeetDataManager.getEventMeetEventsList(meet.getId(), !isRefreshing, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onResponse(List<MEMeetEvent> obj) {
                // Stops at the first event with the user's kids; the default is only set while
                // tabIndex is still -1. For example, with tabIndex -1 and a second event that has
                // my kids, tabIndex becomes 1; if no event has them, the check below sets 0.
                for(MEMeetEvent event : obj){
                    if(event.isHasMyKids()){
                        if(tabIndex < 0){//my kids tab is the default when an event has my kids
                            tabIndex = 1;
                        }
                        break;
                    }
                }
                if(tabIndex < 0){//all kids tab is the default when no event has my kids
                    tabIndex = 0;
                }
                // Layout and button states are set before showData so the list draws in the chosen
                // mode.
                if(tabIndex == 1){
                    swimmersListView.setMyKidsLayout();
                    btnMyKids.setStatus(true);
                    btnAllKids.setStatus(false);

                }else{
                    swimmersListView.setAllKidsLayout();
                    btnMyKids.setStatus(false);
                    btnAllKids.setStatus(true);
                }
                swimmersListView.showData(meet, obj, tabIndex == 1);

                if (needDisplayWaiting) {
                    dismissWaitingScreen();
                }

                if (isRefreshing) {
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onPrepare() {
                if (needDisplayWaiting) {
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (needDisplayWaiting) {
                    dismissWaitingScreen();
                }
                if (isRefreshing) {
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
                DialogHelper.displayInfoDialog(getActivity(), "Can not retrieve meet events! Please try again later.");
            }
        });
    }

    public MEMeet getMeet() {
        return meet;
    }

    /**
     * Needs meets to be non-null; a meet not in the filtered list leaves meetIndex at -1.
     */
    public void setMeet(MEMeet meet) {
        this.meet = meet;
        this.meetIndex = this.meets.indexOf(this.meet);
    }

    private void setPaging(){
        // Both buttons are hidden first and each is shown only if a neighbour exists. For example,
        // with 3 meets, index 0 shows only Next, index 2 only Previous, and a single meet shows
        // neither.
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        if(this.meetIndex > 0) {
            btnPrevious.setVisibility(View.VISIBLE);
        }
        if(this.meetIndex < this.meets.size() - 1) {
            btnNext.setVisibility(View.VISIBLE);
        }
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
    public void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> meetEventList) {
        // Keeps the event and passes it with the full list to the parent's listener.
        this.selectedEvent = selectedEvent;
        this.swimmerListListener.onMeetEventSelected(selectedEvent, meetEventList);
    }

    @Override
    public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY groupBy) {
        this.swimmerListListener.onMeetEventGroupChanged(groupBy);
    }

    @Override
    public void onRefreshStarted() {
        // Refresh reloads without a waiting screen; isRefreshing also changes the flag passed to
        // the events request and is cleared when that chain ends.
        isRefreshing = true;
        loadEventSwimmers(false);
    }

    private void displayAllKidsEvents(){
        // Switching tabs only changes the view mode and button states; no data is reloaded.
        btnMyKids.setStatus(false);
        btnAllKids.setStatus(true);
        tabIndex = 0;
        this.swimmersListView.showAllKids();
    }

    private void displayMyKidsEvents(){
        btnMyKids.setStatus(true);
        btnAllKids.setStatus(false);
        tabIndex = 1;
        this.swimmersListView.showMyKids();
    }

    /**
     * Callbacks the hosting screen implements to receive event selections and grouping changes.
     */
    public interface RunMeetEventListListener {
        void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> meetEvents);
        void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY groupBy);
    }
}
