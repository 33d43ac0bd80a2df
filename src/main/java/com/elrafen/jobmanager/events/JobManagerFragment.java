/*
 * Shows one screen that switches between an event list and a people (account) list, backed by a
 * fragment-scoped JobManagerViewModel. readArguments must set that view model before onCreateView,
 * because initUIControls registers listeners against it and calls observeViewModel, which reads
 * its LiveData. The tab being shown is stored in the view model's displaying-event flag, so
 * restoreViewState and each upcoming-events load reopen the same tab. Event and account selections
 * from the two list views are handed to the main activity's detail screens.
 */
package com.elrafen.jobmanager.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.R;
import com.elrafen.core.databinding.JobManagerFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class JobManagerFragment extends BaseFragment implements JobEventListView.OnJobEventListener, JobAccountListView.OnJobAccountListener {
    private JobManagerFmBinding binding;
    private JobManagerViewModel jobManagerViewModel;

    public JobManagerFragment(){
        viewName = "JobManagerFragment";
        savedViewSpecId = "ama-accounts";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JobManagerFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view; observers
        // bound to the view lifecycle owner are removed by LiveData when that owner is destroyed.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void readArguments() {
        // Scoped to this fragment, so the collapse and displaying-event flags live in the view
        // model rather than in the view.
        jobManagerViewModel = ViewModelProviders.of(this).get(JobManagerViewModel.class);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.accountListView.setListener(this);
        binding.eventListView.setListener(this);

        // Consumes every touch, so while disableView is visible, nothing beneath it gets input.
        binding.disableView.setOnTouchListener((view1, motionEvent) -> true);

        binding.btnToggle.setListener(() -> {
            // The mode is flipped and then read back: true now shows the expand icon, false shows
            // the collapse icon, and the event list gets the same new mode.
            jobManagerViewModel.setCollapseMode(!jobManagerViewModel.isCollapseMode());
            if (jobManagerViewModel.isCollapseMode()) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
            } else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
            }
            binding.eventListView.toggleListView(jobManagerViewModel.isCollapseMode());
        });

        binding.btnPeople.setListener(() -> {
            binding.btnPeople.setStatus(true);
            binding.btnEvents.setStatus(false);
            displayPeopleList();
        });

        binding.btnEvents.setListener(() -> {
            binding.btnEvents.setStatus(true);
            binding.btnPeople.setStatus(false);
            displayEventList();
        });
        observeViewModel(jobManagerViewModel);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("JobManager");
        // Cached upcoming events are shown at once; otherwise a load starts and the observer shows
        // the list when it finishes. Accounts are loaded in both cases.
        if (jobManagerViewModel.getHasUpcomingEvents()) {
            displayEventList();
        } else {
            jobManagerViewModel.loadEventJobData(false);
        }
        jobManagerViewModel.loadAccounts(false);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (jobManagerViewModel.isDisplayingEvent()) {
            displayEventList();
        } else {
            displayPeopleList();
        }
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Each upcoming-events result redraws whichever tab the flag names, so new data appears
        // without switching the tab.
        jobManagerViewModel.getOnJobUpcomingEventLoaded().observe(this.getViewLifecycleOwner(), jobEvents -> {
            if (jobManagerViewModel.isDisplayingEvent()) {
                displayEventList();
            } else {
                displayPeopleList();
            }
        });
    }

    private void setEventsControlState() {
        binding.btnToggle.setVisibility(View.VISIBLE);
        binding.btnEvents.setStatus(true);
        binding.btnPeople.setStatus(false);
    }

    private void setPeopleControlState() {
        binding.btnToggle.setVisibility(View.GONE);
        binding.btnEvents.setStatus(false);
        binding.btnPeople.setStatus(true);
    }

    public void displayEventList() {
        // The flag is set first so that later restores and load callbacks return to the events
        // tab; the collapse toggle is visible only on this tab.
        jobManagerViewModel.setDisplayingEvent(true);
        setEventsControlState();
        binding.eventListView.setVisibility(View.VISIBLE);
        binding.accountListView.setVisibility(View.GONE);
        binding.eventListView.showData();
    }

    public void displayPeopleList() {
        // Mirrors displayEventList: the flag is cleared, the toggle is hidden, and only the
        // account list is shown and filled.
        jobManagerViewModel.setDisplayingEvent(false);
        setPeopleControlState();
        binding.eventListView.setVisibility(View.GONE);
        binding.accountListView.setVisibility(View.VISIBLE);
        binding.accountListView.showData();
    }

    private void displayEventDetail(Event event) {
        Bundle bundle = new Bundle();
        // Only the event id is passed, under the key "eventId".
        bundle.putInt("eventId", event.getId());
        showEventDetailView(bundle);
    }

    protected void showEventDetailView(Bundle bundle){
        getMainActivity().showEventDetailView(bundle);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false means this fragment does not consume the back press.
        return false;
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
    public void onEventSelected(Event event) {
        displayEventDetail(event);
    }

    @Override
    public void onEventsDisplayed(Event selectedEvent) {

    }

    @Override
    public void onAccountSelected(Account account) {
        getMainActivity().showPeopleDetailView(account);
    }

    @Override
    protected void loadSavedView() {
        // No saved views are fetched; an empty list goes straight to the loaded callback.
        onAllSavedViewsLoaded(new ArrayList<>());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> predefinedViews) {
        super.onAllSavedViewsLoaded(predefinedViews);
        // After the base handling, account loading for the cache is started with both arguments
        // null.
        UserDataManager.getAccountsForCachingUsage(null, null);
    }
}
