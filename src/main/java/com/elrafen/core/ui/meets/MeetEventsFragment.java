/*
 * Shows a list of meet events that switches between an upcoming mode and a past mode, with the
 * mode and the cached list kept in MeetEventsViewModel. onCreateView binds the buttons and the
 * list, gets the view model, attaches LiveData observers and loads the meet categories. When the
 * categories arrive, the entries for the current mode are loaded. displayUpcomingView and
 * displayPastView each store the mode, update the button states, and then either reload the
 * entries or redraw the cached list. Actions from the list view open confirm or filter dialogs
 * whose OK or Done buttons call the view model, and the view model's LiveData redraws the screen.
 */
package com.elrafen.core.ui.meets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MeetCategoryFilterDialog;
import com.elrafen.ondeck.ui.dialogs.PickDateRangeDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the list view's listener, so selection, removal, status changes, filter clicks and
 * pull-to-refresh are all reported back to this fragment.
 */
public class MeetEventsFragment extends BaseFragment implements MeetEventListView.BaseMeetEntriesMeetListViewListener{
    protected MeetEventListView meetListView;
    protected ODCompoundButton btnUpcoming, btnPast;
    protected MeetEventsViewModel meetEventsViewModel;
    /**
     * Holds the list's scroll and selection state from onStop until the next restoreViewState,
     * which uses it once and then clears it.
     */
    private SavedView savedView;

    public MeetEventsFragment() {
        this.viewName = "MeetEventsFragment";
    }

    /**
     * The layout returned here must contain meetListView, btnUpcoming and btnPast, because
     * initUIControls and onInitUIControls look up those ids.
     */
    protected int getResourceId(){
        return R.layout.base_meet_entries_fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);

        // The controls are bound before the observers are attached, so every observer callback can
        // write to the buttons and the list.
        initUIControls(view);
        // Scoping the view model to the fragment keeps the display mode, the filter dates and the
        // cached entries alive when the view is rebuilt.
        meetEventsViewModel = ViewModelProviders.of(this).get(MeetEventsViewModel.class);
        observeViewModel(meetEventsViewModel);
        // Loading the categories starts the first load, because the category observer reloads the
        // entries for the current mode.
        meetEventsViewModel.loadMeetEntryCategories(getDefaultProgressWatcher());
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach keeps exactly one EventBus
        // subscription while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }
    @Override
    protected void observeViewModel(BaseViewModel viewModel){
        super.observeViewModel(viewModel);
        // The category payload is not read; its arrival only triggers a full reload for whichever
        // mode is active.
        meetEventsViewModel.getMeetCategoryData().observe(getViewLifecycleOwner(), categories->{
            if(meetEventsViewModel.isUpcoming()) {
                displayUpcomingView(true);
            }
            else {
                displayPastView(true);
            }
        });
        // Only the active mode's button gets the new count. For example, 12 upcoming entries set
        // Upcoming to 12 and leave Past showing its last value.
        meetEventsViewModel.getMeetEventsData().observe(getViewLifecycleOwner(), data->{
            if(meetEventsViewModel.isUpcoming()){
                btnUpcoming.setCount(data.size());
            }else{
                btnPast.setCount(data.size());
            }
            meetListView.showData(data, meetEventsViewModel.isUpcoming());
            // The review prompt check runs after a successful load and after a failed one.
            checkReviewPrompt();
        });
        meetEventsViewModel.getOnMeetEventsLoadFailed().observe(getViewLifecycleOwner(), s -> {
            checkReviewPrompt();
        });

        // A description load redraws the list but leaves the button counts unchanged.
        meetEventsViewModel.getOnMeetDescriptionLoaded().observe(getViewLifecycleOwner(), data->{
            meetListView.showData(data, meetEventsViewModel.isUpcoming());
        });

        // After a removal, the entries for the current mode are reloaded instead of being deleted
        // from the list locally.
        meetEventsViewModel.getOnMeetEventsRemoved().observe(getViewLifecycleOwner(), data->{
            if(meetEventsViewModel.isUpcoming()) {
                displayUpcomingView(true);
            }
            else {
                displayPastView(true);
            }
        });

        // The pair from the view model is passed unchanged to the list view. The selection is then
        // cleared so the changed meets are no longer marked.
        meetEventsViewModel.getOnMeetEventsStatusChanged().observe(getViewLifecycleOwner(), data->{
            meetListView.updateMeetVisibleStatus(data.getFirst(), data.getSecond());
            meetListView.clearListSelection();

        });

    }

    /**
     * The parameter type is Object, so this handler receives every posted event and keeps only
     * EBMeetEntry.
     */
    @Subscribe
    public void onEvent(Object messageEvent){
        if(messageEvent == null) return;
        if(messageEvent instanceof EBMeetEntry){
            //update meet entry status
            int pos = meetEventsViewModel.getMeetEvents().indexOf(((EBMeetEntry) messageEvent).getMEMeet());
            if(pos >= 0){
                meetEventsViewModel.getMeetEvents().set(pos, ((EBMeetEntry) messageEvent).getMEMeet());
            }
        }
    }
    /**
     * Called last from initUIControls, after both mode buttons are bound.
     */
    protected void onInitUIControls(View rootView){
        meetListView = rootView.findViewById(R.id.meetListView);
        meetListView.setMeetListViewListener(this);
    }
    @Override
    protected void initUIControls(View rootView){
        super.initUIControls(rootView);

        btnUpcoming = rootView.findViewById(R.id.btnUpcoming);
        btnPast = rootView.findViewById(R.id.btnPast);
        btnUpcoming.setCaptionCenter();
        // Clicking a mode button always reloads the data, even if that mode is already showing.
        btnUpcoming.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displayUpcomingView(true);
            }
        });
        btnPast.setCaptionCenter();
        btnPast.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                displayPastView(true);
            }
        });

        onInitUIControls(rootView);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EventsHome");

    }

    /**
     * Returning with a success result reloads the entries for the mode that was active.
     */
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if(meetEventsViewModel.isUpcoming()) {
            displayUpcomingView(true);
        }
        else {
            displayPastView(true);
        }
    }

    @Override
    public void restoreViewState() {
        // Redraws from the cached entries without a reload, then applies the list state saved in
        // onStop.
        super.restoreViewState();
        if(meetEventsViewModel.isUpcoming()) {
            displayUpcomingView(false);
        }
        else {
            displayPastView(false);
        }
        meetListView.restoreInstantState(savedView);
        savedView = null;
    }

    @Override
    public void onStop() {
        // The list state is captured before super.onStop so that restoreViewState has it when the
        // view returns.
        savedView = meetListView.saveInstantState();
        super.onStop();
    }

    @Override
    public boolean handleBackPressed() {
        // The first back press only leaves edit mode. Navigation happens only when the list is not
        // being edited, and true is returned in both cases so the press is consumed.
        if(meetListView.isUnderEditing()){
            meetListView.discardEditMode();
        }else {
            getIBaseActivity().back();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps exactly one of the two mode buttons checked, following the view model's mode.
     */
    private void renderUIForDisplayMode(){
        if(meetEventsViewModel.isUpcoming()) {
            btnPast.setStatus(false);
            btnUpcoming.setStatus(true);
        }
        else{
            btnUpcoming.setStatus(false);
            btnPast.setStatus(true);
        }
    }
    /**
     * Only the upcoming path reports an analytics screen here. It loads with a boolean flag, while
     * the past path loads with the default progress watcher.
     */
    protected void displayUpcomingView(boolean needReloadData){
        startGoogleAnalyticsScreenTracking("UpcomingEvents");
        meetEventsViewModel.setDisplayMode(Constants.ME_DISPLAY_MODE.UPCOMING);
        renderUIForDisplayMode();

        // False is used by restoreViewState to redraw from the cached list without a network load.
        if(needReloadData){
            meetEventsViewModel.loadUpcomingMeetEntries(true);
        }else{
            meetListView.showData(meetEventsViewModel.getMeetEvents(), meetEventsViewModel.isUpcoming());
        }
    }
    
    protected void displayPastView(boolean needReloadData){
        meetEventsViewModel.setDisplayMode(Constants.ME_DISPLAY_MODE.PAST);
        renderUIForDisplayMode();

        if(needReloadData){
            meetEventsViewModel.loadPastMeetEntries(getDefaultProgressWatcher());
        }else{
            meetListView.showData(meetEventsViewModel.getMeetEvents(), meetEventsViewModel.isUpcoming());
        }
    }

    @Override
    public void onMeetEventCategoryFilterClicked() {
        // Done reloads the current mode so the new category filter takes effect. Cancel does
        // nothing.
        DialogHelper.displayMeetCategoryFilterDialog(requireActivity(), new MeetCategoryFilterDialog.MeetCategoryFilterDialogListener() {
            @Override
            public void onDoneButtonClicked() {
                if(meetEventsViewModel.isUpcoming()) {
                    displayUpcomingView(true);
                }
                else {
                    displayPastView(true);
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    public void onMeetEventDateRangeClicked(){
        // The dialog opens on the view model's current filter dates. Done stores the chosen range
        // and then loads past entries, which are the ones the range filters.
        DialogHelper.displayPickDateRangeDialog(requireActivity(), false,
                meetEventsViewModel.getFilterFromDate(), meetEventsViewModel.getFilterToDate(), new PickDateRangeDialog.PickDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(Date fromDate, Date toDate) {
                        meetEventsViewModel.setFilterFromDate(fromDate);
                        meetEventsViewModel.setFilterToDate(toDate);
                        meetEventsViewModel.loadPastMeetEntries(getDefaultProgressWatcher());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    @Override
    public void onMeetEntrySelected(MEMeet meetEvent, List<MEMeet> meetEvents) {
        // The whole list and the mode are passed along with the chosen meet, so the detail view
        // has its neighbours and knows which mode it came from.
        getMainActivity().showMeetEntriesMeetDetailView(meetEvent, meetEvents, meetEventsViewModel.isUpcoming());
    }

    @Override
    public void onMeetEventsRemoveClick(List<Integer> meetEventIds) {
        // The ids reach the view model only on OK. The reload that follows arrives through the
        // getOnMeetEventsRemoved observer.
        DialogHelper.displayConfirmDialog(requireActivity(), "Remove Meets", "Are you sure you want to remove selected Meet(s)?",
                getResources().getString(R.string.label_yes), getResources().getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        meetEventsViewModel.removeMeetEvents(meetEventIds, UIHelper.getResourceString(R.string.message_removing_meets));
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    @Override
    public void onMeetEventsChangeStatusClicked(List<MEMeet> selectedMeets, boolean isPublishing) {
        // isPublishing chooses the title, the message and the OK label together. The result comes
        // back through getOnMeetEventsStatusChanged.
        DialogHelper.displayConfirmDialog(requireActivity(), isPublishing ? "Publish Meet" : "Hide Meet",
                UIHelper.getResourceString(getContext(), isPublishing ? R.string.message_confirm_publish_meets : R.string.message_confirm_hide_meets),
                UIHelper.getResourceString( getContext(), isPublishing ? R.string.label_publish : R.string.label_hide),
                getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        meetEventsViewModel.setMeetStatus(selectedMeets, isPublishing, UIHelper.getResourceString(R.string.message_updating_data));
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });

    }

    @Override
    public void onRefreshStarted() {
        // A pull-to-refresh reloads only the mode on screen.
        if(meetEventsViewModel.isUpcoming()) {
            meetEventsViewModel.loadUpcomingMeetEntries(true);
        }
        else {
            meetEventsViewModel.loadPastMeetEntries(getDefaultProgressWatcher());
        }
    }

    /**
     * The listener shows a waiting screen when the request starts and dismisses it on both success
     * and error. Upcoming mode loads job manager data; past mode loads event job data limited to
     * the view model's filter range. A successful load opens the screen for eventId.
     */
    protected void reloadAllEvents(final int eventId) {
        BaseDataManager.DataManagerListener listener = new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
            }

            @Override
            public void onResponse(List<Event> data) {
                dismissWaitingScreen();
                gotoJobManagerScreen(eventId);
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_no_event_found_for_job_manager));
            }

        };
        if(meetEventsViewModel.isUpcoming()) {
            JobDataManager.loadJobManagerData(listener);
        }
        else {
            DateRange dateRange = new DateRange(meetEventsViewModel.getFilterFromDate(), meetEventsViewModel.getFilterToDate());
            JobDataManager.loadPastEventJobData(listener, getDefaultProgressWatcher(), dateRange);
        }
    }

    protected void gotoJobManagerScreen(int eventId){
        // An event missing from the cache falls back to the job manager view with no argument.
        Event event = CacheDataManager.getEventById(eventId);
        if(event == null){
            getMainActivity().showJobManagerView(null);
            return;
        }

        // The cached event data is recalculated before the detail view opens, and only the id is
        // passed in the bundle.
        CacheDataManager.calculateEventData();

        Bundle params = new Bundle();
        //send parameter to detail fragment
        params.putInt("eventId", eventId);
        //show event detail fragment
        getMainActivity().showEventDetailView(params);
    }
}
