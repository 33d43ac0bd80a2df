/*
 * Lists the events of one meet, chosen from the meets that allow running a meet, and forwards
 * event selection and grouping changes to a listener supplied by the host. Loading is a chain:
 * loadEventSwimmers fetches the meet's swimmers, caches them, requests relay teams, then calls
 * loadEventMeetEvents, which picks the my-kids or all-kids tab and fills the list view. The fields
 * meet, meetIndex, tabIndex and isRefreshing are shared by the paging buttons, the tab buttons,
 * pull-to-refresh and both loaders. Whether the tab strip appears depends on the cached account
 * detail, which is fetched first when absent.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.RunMeetEventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.ArrayList;
import java.util.List;

public class RunMeetEventListFragment extends BaseFragment implements RunMeetEventListView.RunMeetEventListViewListener{
    private View ltTab;
    private ODCompoundButton btnMyKids;
    private ODCompoundButton btnAllKids;
    private TextView txtMeetName;
    private RunMeetEventListView swimmersListView;

    private View btnNext;
    private View btnPrevious;
    private MEMeet meet;
    private MEMeetEvent selectedEvent;
    private List<MEMeet> meets;

    /**
     * Receives event selections and grouping changes; it is never assigned by the no-argument
     * constructor, so forwarding requires one of the other constructors.
     */
    private RunMeetEventListListener swimmerListListener;
    /**
     * True only during a pull-to-refresh; it makes the events load skip the local request flag and
     * tells the loaders to end the view's refresh indicator.
     */
    private boolean isRefreshing;
    private int meetIndex;
    /**
     * -1 means no tab has been chosen yet, 0 is all kids and 1 is my kids; once set, later loads
     * keep it.
     */
    private int tabIndex;

    public RunMeetEventListFragment(){
        super();
        viewName = RunMeetEventListFragment.class.getSimpleName();
    }

    public RunMeetEventListFragment(RunMeetEventListListener listener){
        super();
        this.viewName = RunMeetEventListFragment.class.getSimpleName();
        this.swimmerListListener = listener;
        tabIndex = -1;
    }

    public RunMeetEventListFragment(MEMeet meet,
                                    List<MEMeet> meets,
                                    RunMeetEventListListener listener){
        super();
        this.viewName = RunMeetEventListFragment.class.getSimpleName();
        this.meet = meet;
        this.meets = new ArrayList<>();

        // Only meets that MeetDataManager allows running are kept, so paging never lands on
        // another meet. If the given meet is filtered out, indexOf makes meetIndex -1 until
        // isMissingData recomputes it.
        for(int i = 0; i < meets.size(); i++){
            if(MeetDataManager.isAllowingRunmeet(meets.get(i))){
                this.meets.add(meets.get(i));
            }
        }
        this.swimmerListListener = listener;
        this.meetIndex = this.meets.indexOf(this.meet);
        tabIndex = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.run_meet_events_fm, container, false);
        initUIControls(layout);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        txtMeetName = (TextView) view.findViewById(R.id.txtMeetName);
        swimmersListView = (RunMeetEventListView) view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        // Each time the view is built, the run-meet event filter is reset to its default,
        // discarding any earlier customised filter.
        CacheDataManager.setUserCustomizedFilters(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
                CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER));

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds check: with 3 meets and meetIndex 2, next does nothing. Otherwise the
                // meet switches, its data reloads with a waiting screen, and the paging buttons
                // are re-evaluated.
                if(meetIndex < meets.size() - 1){
                    meetIndex += 1;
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
            public void onClick(View v) {
                // Mirror of the next button: at meetIndex 0 nothing happens.
                if(meetIndex > 0){
                    meetIndex -= 1;
                    meet = meets.get(meetIndex);
                    txtMeetName.setText(meet.getEventTitle());
                    loadEventSwimmers(true);
                    setPaging();
                }
            }
        });

        ltTab = view.findViewById(R.id.ltTab);
        btnAllKids = (ODCompoundButton) view.findViewById(R.id.btnAllKids);
        btnMyKids = (ODCompoundButton) view.findViewById(R.id.btnMyKids);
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
        // With no meet and no candidate meets there is nothing to show, so the screen backs out
        // and reports missing data.
        if(meet == null && (meets == null || meets.size() == 0)){
            getHostActivity().onBackPressed();
            return true;
        }

        // Without a meet the first allowed meet is used; otherwise the index is recomputed, giving
        // -1 if the meet is not in the filtered list.
        if(meet == null){
            meetIndex = 0;
            meet = meets.get(0);
        }
        else {
            meetIndex = meets.indexOf(meet);
        }

        return false;
    }

    private void displayEventList(){
        // The tab strip depends on account detail, so when none is cached it is fetched first and
        // prepareTabLayout runs from that callback instead.
        if(CacheDataManager.getCurrentUserAccountDetail() == null){
            loadCurrentUserInfo();
        }
        else{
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
        AccountDetail account = CacheDataManager.getCurrentUserAccountDetail();
        // Tabs appear only when the account has at least one active member; otherwise only the
        // all-kids style list is reachable.
        ltTab.setVisibility(account.getActiveMemberList().size() > 0 ? View.VISIBLE
                                                                     : View.GONE);
    }

    private void loadCurrentUserInfo(){
        ApplicationDataManager.loadAccountDetail(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID(),
                new ApplicationDataManager.ApplicationDataManagerListener<AccountDetail>() {
                    @Override
                    public void loadDataOnPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void loadDataOnFinish(AccountDetail response) {
                        dismissWaitingScreen();
                        CacheDataManager.setCurrentUserAccountDetail(response);
                        prepareTabLayout();
                    }

                    // On failure the waiting screen is dismissed but the tab strip is left
                    // unchanged.
                    @Override
                    public void loadDataOnError(String message, String details) {
                        dismissWaitingScreen();
                    }
                });
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("RunMeet");
        // Shows the title, paging and tabs immediately, then starts the swimmers-then-events load
        // with a waiting screen.
        displayEventList();
        loadEventSwimmers(true);
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed here and delegated to the main activity's own back handling.
        getMainActivity().back();
        return true;
    }

    public void onEvent(EBMeetEntry event){
        // Switches to the meet carried by the entry and redraws from MeetDataManager's event list
        // for that meet, keeping the current tab choice (1 means my kids).
        meet = event.getMEMeet();
        swimmersListView.showData(meet,
                                  MeetDataManager.getEventMeetEventsList(meet.getId()),
                                  tabIndex == 1);

        // On tablets the selection pane is cleared by sending the listener a null event and an
        // empty list.
        if(UIHelper.isRunningOnTablet(getContext())){
            selectedEvent = null;
            swimmerListListener.onMeetEventSelected(selectedEvent, new ArrayList<MEMeetEvent>());
        }
    }

    public void loadEventSwimmers(final boolean needsDisplayWaiting){
        // The three empty lists are passed as-is; the response stores the swimmers as the current
        // meet's swimmers and requests relay teams without a listener before events load, so
        // events are shown only after swimmers succeed.
        MeetDataManager.getMeetEventSwimmersList(meet.getId(), new ArrayList(),
                                                 new ArrayList(),
                                                 new ArrayList(),
                                                 new BaseDataManager.DataManagerListener<List<Swimmer>>() {
            @Override
            public void onResponse(List<Swimmer> response) {
                if(needsDisplayWaiting){
                    dismissWaitingScreen();
                }
                MeetDataManager.setCurrentMeetSwimmers(response);
                MeetDataManager.getAllRelayTeams(meet.getId(), false, null, null);
                loadEventMeetEvents(needsDisplayWaiting);
            }

            @Override
            public void onPrepare() {
                if(needsDisplayWaiting){
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onError(String message) {
                if(needsDisplayWaiting){
                    dismissWaitingScreen();
                }
                // A failed swimmers load still has to end an active pull-to-refresh, because the
                // events load that would normally reset isRefreshing never runs.
                if(isRefreshing){
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
                DialogHelper.displayInfoDialog(getActivity(), "Can not retrieve meet swimmers! Please try again later.");
            }
        });
    }

    public void loadEventMeetEvents(final boolean needDisplayWaiting){
        // During a pull-to-refresh this passes false; every other load passes true.
        boolean requestToDB = !isRefreshing;
        MeetDataManager.getEventMeetEventsList(meet.getId(), requestToDB, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onResponse(List<MEMeetEvent> response) {
                // default to the "my kids" tab when any event has my kids
                for(MEMeetEvent event:response){
                    if(event.isHasMyKids()){
                        if(tabIndex < 0){
                            tabIndex = 1;
                        }
                        break;
                    }
                }

                if(tabIndex < 0){
                    tabIndex = 0;
                }

                // The list layout and both tab buttons are synchronised to tabIndex before data is
                // shown, so they agree even when tabIndex was set by default.
                if(tabIndex == 1){
                    swimmersListView.setMyKidsLayout();
                    btnMyKids.setStatus(true);
                    btnAllKids.setStatus(false);
                }
                else{
                    swimmersListView.setAllKidsLayout();
                    btnMyKids.setStatus(false);
                    btnAllKids.setStatus(true);
                }

                swimmersListView.showData(meet,response, tabIndex == 1);
                if(needDisplayWaiting){
                    dismissWaitingScreen();
                }
                // Ends the refresh indicator and clears the flag so the next ordinary load asks
                // with true again.
                if(isRefreshing){
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onPrepare() {
                if(needDisplayWaiting){
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onError(String message) {
                if(needDisplayWaiting){
                    dismissWaitingScreen();
                }
                if(isRefreshing){
                    swimmersListView.onRefreshCompleted();
                    isRefreshing = false;
                }
                // Dialog text is a literal here rather than a string resource.
                DialogHelper.displayInfoDialog(getActivity(), "Can not retrieve meet events! Please try again later.");
            }
        });
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
        // meets must already be set, as only the three-argument constructor does; a meet outside
        // the list gives index -1.
        this.meetIndex = this.meets.indexOf(this.meet);
    }

    private void setPaging(){
        // Tablets hide the buttons entirely with GONE; phones use INVISIBLE so the layout keeps
        // their space. For example, at meetIndex 0 of 3 meets only next becomes visible.
        if(UIHelper.isRunningOnTablet(getContext())){
            btnPrevious.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        }
        else {
            btnPrevious.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.INVISIBLE);

            if(meetIndex > 0){
                btnPrevious.setVisibility(View.VISIBLE);
            }

            if(meetIndex < meets.size() - 1){
                btnNext.setVisibility(View.VISIBLE);
            }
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
    public void onMeetEventSelected(MEMeetEvent event, List<MEMeetEvent> selectedEvents) {
        // The selection is remembered so onEvent can clear it on tablets, then forwarded
        // unchanged.
        selectedEvent = event;
        swimmerListListener.onMeetEventSelected(event, selectedEvents);
    }

    @Override
    public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortedType) {
        swimmerListListener.onMeetEventGroupChanged(sortedType);
    }

    @Override
    public void onRefreshStarted() {
        // Setting the flag first matters: loadEventMeetEvents reads it to choose its request flag
        // and to end the refresh indicator. No waiting screen is shown because the view shows its
        // own refresh state.
        isRefreshing = true;
        loadEventSwimmers(false);
    }

    private void displayAllKidsEvents(){
        btnMyKids.setStatus(false);
        btnAllKids.setStatus(true);
        // Storing the tab index makes later event loads and onEvent keep showing all kids.
        tabIndex = 0;
        swimmersListView.showAllKids();
    }

    private void displayMyKidsEvents(){
        btnMyKids.setStatus(true);
        btnAllKids.setStatus(false);
        // Storing 1 makes later loads and onEvent keep the my-kids view instead of the first-load
        // default.
        tabIndex = 1;
        swimmersListView.showMyKids();
    }

    /**
     * Implemented by the host to react to the event chosen in this list and to changes in how
     * events are grouped.
     */
    public interface RunMeetEventListListener{
        void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> events);
        void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortedType);
    }
}
