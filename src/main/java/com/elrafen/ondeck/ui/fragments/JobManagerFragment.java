/*
 * Hosts an EventListView that switches between an event list and a people list of account
 * participations, with two compound buttons choosing the mode and a toggle collapsing the event
 * list. The current mode is held in a static flag that the constructor resets to events. The
 * buttons highlight the chosen mode before its data is ready; when loading fails or returns
 * nothing, the highlight is set back to the mode still shown. On first show, events come from the
 * cache or the server, and participation is prefetched in the background. When the view is
 * destroyed, the list's saved state is captured and handed back once on restore. List callbacks
 * open event detail, people detail or the touch-blocking overlay.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountParticipation;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.EventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.List;

public class JobManagerFragment extends BaseFragment implements EventListView.EventListViewListener {
    private EventListView eventListView;
    private ODIconButton btnToggle;
    private boolean isCollapseMode;
    /**
     * Static, so every instance shares one value. Each new fragment resets it to true in the
     * constructor, and restoreViewState reads it to choose which mode to redraw.
     */
    public static boolean isDisplayingEvent;
    private ODCompoundCenterButton btnEvents;
    private ODCompoundCenterButton btnPeople;
    /**
     * Snapshot of the list taken in onDestroyView. It is consumed by the next restoreViewState and
     * then cleared, so it is applied at most once.
     */
    private EventListView.SaveView saveView;
    private View disableView;
    public JobManagerFragment() {
        this.viewName = JobManagerFragment.class.getSimpleName();
        isDisplayingEvent = true;
        savedViewSpecId = "ama-accounts";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.job_manager_fm, container,
                false);
        // init ui controls
        initUIControls(view);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The snapshot is read before super tears down the view, while eventListView still holds
        // its state.
        saveView = eventListView.getSaveView();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        eventListView = (EventListView) view.findViewById(R.id.eventListView);
        eventListView.setListener(this);
        disableView = view.findViewById(R.id.disableView);
        this.disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes all touches on the overlay while a refresh is running.
                return true;
            }
        });
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        // The toggle inverts the collapse flag, swaps its icon (expand when collapsed, collapse
        // when expanded) and passes the flag to the list.
        btnToggle.setListener(() -> {
            isCollapseMode = !isCollapseMode;
            if (isCollapseMode) {
                btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
            } else {
                btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
            }
            eventListView.toggleListView(isCollapseMode);
        });
        btnPeople = (ODCompoundCenterButton) view.findViewById(R.id.btnPeople);
        btnPeople.setListener(() ->{
            // Statuses are set right away as feedback. If displayPeopleList cannot show people, it
            // sets them back to match isDisplayingEvent.
            btnPeople.setStatus(true);
            btnEvents.setStatus(false);
            displayPeopleList();

        });

        btnEvents = (ODCompoundCenterButton) view.findViewById(R.id.btnEvents);
        btnEvents.setListener(() ->{
            btnEvents.setStatus(true);
            btnPeople.setStatus(false);
            displayEventList();

        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("JobManager");
        // A non-empty event cache is shown without a request. An empty cache triggers a non-silent
        // load with a waiting screen and dialogs.
        if(CacheDataManager.getEvents().size()>0){
            displayEventList();
        }else {
            this.loadEventJobData(false);
        }
        // Prefetches account participation with no listener, so a later tap on People can find it
        // already loaded and show it without another request.
        JobDataManager.getAccountsParticipation(false, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER),null,null);

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if(isDisplayingEvent){
            this.setEventsControlState();
        }else{
            this.setPeopleControlState();
        }
        // With a snapshot, the list is restored from it. Otherwise the list redraws the current
        // mode from its data.
        if(saveView != null) {
            eventListView.setSaveView(saveView);
            saveView = null;
        }
        else {
            eventListView.showData(isDisplayingEvent);
        }
    }

    /**
     * With silent set to true, the waiting screen and the info or warning dialogs are suppressed,
     * but button states are still corrected.
     */
    private void loadEventJobData(boolean silent){
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {
                if(!silent) {
                    displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                }
            }

            @Override
            public void onResponse(List<Event> result) {
                // Dismissed even when silent, when no waiting screen was shown.
                dismissWaitingScreen();
                if(result != null && result.size() > 0 ) {
                    displayEventList();
                }else{
                    // With no events, the buttons are reset to the mode still displayed rather
                    // than switching to events.
                    if(isDisplayingEvent){
                        setEventsControlState();
                    }else{
                        setPeopleControlState();
                    }
                    if(!silent){
                        DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.no_upcoming_events_with_jobs_found));
                    }
                }
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                if(isDisplayingEvent){
                    setEventsControlState();
                }else{
                    setPeopleControlState();
                }
                if(!silent){
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            }
        });
    }

    private void setEventsControlState(){
        btnToggle.setVisibility(View.VISIBLE);
        btnEvents.setStatus(true);
        btnPeople.setStatus(false);
    }

    private void setPeopleControlState(){
        // The collapse toggle applies only to the event list, so it is hidden in people mode.
        btnToggle.setVisibility(View.GONE);
        btnEvents.setStatus(false);
        btnPeople.setStatus(true);
    }
    @Override
    protected void handleViewFirstShow() {
        super.handleViewFirstShow();
    }
    public void displayEventList(){
        isDisplayingEvent = true;
        setEventsControlState();
        eventListView.showData(isDisplayingEvent);
    }

    private void showMemberParticipation(){
        isDisplayingEvent = false;
        setPeopleControlState();
        eventListView.showData(isDisplayingEvent);
    }
    public void displayPeopleList() {
        // With no cached accounts, participation is not fetched. The list is asked to retry
        // loading accounts, and the buttons revert, so the user must tap People again.
        if(CacheDataManager.getAccounts() == null) {
            eventListView.retryLoadingAccounts();
            if(isDisplayingEvent){
                setEventsControlState();
            }else{
                setPeopleControlState();
            }
            return;
        }
        // Participation that is already loaded, for example by the prefetch in viewFirstShown, is
        // shown at once. Otherwise it is fetched with a progress watcher, and only a successful
        // response switches the mode.
        if(JobDataManager.isAccountParticipationsLoaded()){
            showMemberParticipation();
        }else {
            JobDataManager.getAccountsParticipation(true, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER), new BaseDataManager.DataManagerListener<List<AccountParticipation>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<AccountParticipation> result) {
                    showMemberParticipation();
                }

                @Override
                public void onError(String message) {
                    if(isDisplayingEvent){
                        setEventsControlState();
                    }else{
                        setPeopleControlState();
                    }
                    DialogHelper.displayWarningDialog(getActivity(), message);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }
    }

    private void displayEventDetail(Event event) {
        Bundle args = new Bundle();
        args.putInt("eventId", event.getId());
        showEventDetailView(args);
    }

    protected void showEventDetailView(Bundle args)
    {
        getMainActivity().showEventDetailView(args);
    }

    @Override
    public boolean handleBackPressed() {
        // Back handling is left entirely to the list, whose return value reports whether the press
        // was consumed.
        return this.eventListView.handleLoadingDataFromServer();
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
    public void onEventsDisplayed(Event event) {

    }

    @Override
    public void onEventSelected(Event event) {
        this.displayEventDetail(event);
    }

    @Override
    public void onAccountSelected(Account account) {
        getMainActivity().showPeopleDetailView(account);
    }

    @Override
    public void finishRefreshingData() {
        disableView.setVisibility(View.GONE);
    }

    @Override
    public void startRefreshingData() {
        disableView.setVisibility(View.VISIBLE);
    }
    @Override
    protected void loadSavedView() {
        // No saved views are loaded; an empty list goes straight to onAllSavedViewsLoaded, which
        // still starts the account caching request.
        ArrayList<SavedView> savedViews = new ArrayList<>();
        this.onAllSavedViewsLoaded(savedViews);
    }
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> views)
    {
        // Starts caching accounts with no listeners. displayPeopleList depends on that cache being
        // non-null.
        super.onAllSavedViewsLoaded(views);
        //load all accounts after loaded saved view.
        UserDataManager.getAccountsForCachingUsage(null, null);
    }
}
