/*
 * Shows the swimmers entered in one meet event and filters them by entry status, using three
 * buttons that act as a single choice (committed, undeclared, declined). readArguments builds the
 * view model from a serialized UIRunMeetMeetEventsInfo, and it must run before onViewCreated,
 * which observes that view model. Every result of a swimmer load redraws the list using the
 * current filterBy. List-view callbacks and posted EBMeetEvent messages send new reload requests
 * to the view model. Status edits are written straight into the view model's swimmer list and
 * raise a flag that callers outside the fragment can read.
 */
package com.elrafen.swimcore.meet.entries.events.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetEntriesEventDetailSwimmersFmBinding;
import com.elrafen.swimcore.ui.helpers.EBMeetEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesEventDetailSwimmersFragment extends BaseFragment implements MeetEntriesEventDetailSwimmerListView.MeetEntriesEventDetailSwimmerListViewListener {
    private MeetEntriesEventDetailSwimmersFmBinding binding;
    private MeetEntriesEventDetailSwimmersViewModel eventDetailViewModel;
    /**
     * The status tab the list currently shows. It starts at COMMITED to match the declare button,
     * and every showData call in this class passes it, so a reload or a restore keeps the tab the
     * user chose.
     */
    private Constants.EVENT_SWIMMER_STATUS filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;

    public MeetEntriesEventDetailSwimmersFragment(){
        super();
        viewName = "MeetEntriesEventDetailSwimmersFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MeetEntriesEventDetailSwimmersFmBinding.inflate(inflater,container,false);
        title = getResources().getString(R.string.title_header_manage_meet_entries_event_detail);

        initUIControls(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated but unregistered only in onDestroy, so a view created a
        // second time without the fragment being destroyed skips registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        observeViewModel(eventDetailViewModel);
    }

    @Override
    public void readArguments() {
        UIRunMeetMeetEventsInfo meetEventsInfo = (UIRunMeetMeetEventsInfo)getArguments().getSerializable("UIRunMeetMeetEventsInfo");
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment. The meet and
        // the event taken from the argument are handed to the factory.
        eventDetailViewModel = ViewModelProviders.of(this,new ParameterViewModelProviderFactory(meetEventsInfo.getMeet(), meetEventsInfo.getMeetEvent())).get(MeetEntriesEventDetailSwimmersViewModel.class);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // The wrapper payload is never read, because the list view draws from its own data. Each
        // load result reapplies filterBy and then ends the pull-to-refresh indicator that
        // onRefreshStarted began.
        eventDetailViewModel.getOnSwimmersLoaded().observe(getViewLifecycleOwner(), commonLivedDataWrapper -> {
            binding.swimmersListView.showData(filterBy);
            binding.swimmersListView.onRefreshCompleted();
        });
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        binding.swimmersListView.setListener(this);

        // Each button selects itself and clears the other two. It then redraws data that is
        // already loaded under the new filter, without asking the view model to reload.
        binding.btnDeclare.setListener(() -> {
            binding.btnDeclare.setStatus(true);
            binding.btnUndeclare.setStatus(false);
            binding.btnDecline.setStatus(false);
            filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
            binding.swimmersListView.showData(filterBy);
        });

        binding.btnUndeclare.setListener(() -> {
            binding.btnUndeclare.setStatus(true);
            binding.btnDeclare.setStatus(false);
            binding.btnDecline.setStatus(false);
            filterBy = Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
            binding.swimmersListView.showData(filterBy);
        });

        binding.btnDecline.setListener(() -> {
            binding.btnDecline.setStatus(true);
            binding.btnDeclare.setStatus(false);
            binding.btnUndeclare.setStatus(false);
            filterBy = Constants.EVENT_SWIMMER_STATUS.DECLINE;
            binding.swimmersListView.showData(filterBy);
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // The list state saved in onSwimmerSelected is restored before showData runs, so the
        // redrawn list comes back in the state it was in before the user picked a swimmer.
        binding.swimmersListView.restoreViewState(eventDetailViewModel.getSwimmerBundle());
        binding.swimmersListView.showData(filterBy);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        binding.swimmersListView.restoreViewState(eventDetailViewModel.getSwimmerBundle());
        binding.swimmersListView.showData(filterBy);
    }

    @Subscribe
    public void onEvent(EBMeetEvent event){
        // The view model's event is replaced with the posted one before the reload, so the
        // swimmers are fetched for the new event. The result comes back through
        // getOnSwimmersLoaded.
        eventDetailViewModel.setMeetEvent(event.getMeetEvent());
        eventDetailViewModel.loadEventSwimmers(true);
    }

    @Override
    public void displayWaitingMessage(String title) {
        displayWaitingScreen(title);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer) {
        // The list's instance state is kept in the view model so that restoreViewState or
        // viewWithSuccessResult can put it back after the user returns from the swimmer.
        eventDetailViewModel.setSwimmerBundle(binding.swimmersListView.saveInstanceState());
    }

    @Override
    public void onSwimmerEventsChanged() {
        eventDetailViewModel.loadEventSwimmers(true);
    }

    @Override
    public void onBulkEntryTimeAdjustersFinished() {
        eventDetailViewModel.loadEventSwimmers(true);
    }

    @Override
    public void onRefreshStarted() {
        // A pull-to-refresh passes false, while every other reload in this class passes true. The
        // observer in observeViewModel stops the refresh indicator when the data arrives.
        eventDetailViewModel.loadEventSwimmers(false);
    }

    @Override
    public void onSwimmersEventInfoChanged() {
        eventDetailViewModel.loadEventSwimmers(true);
        // Raises the flag that isSwimmerStatusChanged reports to the host.
        eventDetailViewModel.setSwimmerStatusChanged(true);
    }

    @Override
    public void onSwimmersStatusChanged(List<Swimmer> commitSwimmers, Constants.EVENT_SWIMMER_STATUS filterStatus) {
        // Statuses are changed in place in the view model's list. indexOf relies on
        // Swimmer.equals, and a swimmer it does not find (index -1) is skipped. For example,
        // declining two committed swimmers while filterBy is COMMITED sets them to DECLINE, and
        // the redraw removes them from the shown tab without any reload.
        for(Swimmer swimmer : commitSwimmers){
            int index = eventDetailViewModel.getSwimmers().indexOf(swimmer);
            if(index >= 0){
                eventDetailViewModel.getSwimmers().get(index).setStatus(filterStatus);
            }
        }
        binding.swimmersListView.showData(filterBy);
        eventDetailViewModel.setSwimmerStatusChanged(true);
    }

    /**
     * Lets the host ask whether any swimmer status changed on this screen.
     */
    public boolean isSwimmerStatusChanged() {
        return eventDetailViewModel.isSwimmerStatusChanged();
    }
}
