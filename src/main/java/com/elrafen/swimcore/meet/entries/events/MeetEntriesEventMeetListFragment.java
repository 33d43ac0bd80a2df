/*
 * Lists a meet's events for entry management, driven by LiveData from a MeetEntriesEventViewModel.
 * The constructor stores the meet and a pull-to-refresh flag as arguments; readArguments turns
 * them into a fragment-scoped view model built with the meet, which onCreateView then observes.
 * Events load on first show, on pull-to-refresh (forced, after re-requesting max entry info),
 * after a successful swimmer approval, and whenever an EBMeetEntry is posted on EventBus while the
 * fragment is started. Choosing a non-relay event opens the event detail swimmers activity with
 * the whole event list; relay events only show a dialog.
 */
package com.elrafen.swimcore.meet.entries.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetEntriesEventMeetListFmBinding;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.swimcore.ui.views.MeetEntriesEventMeetListView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesEventMeetListFragment extends BaseFragment
                                              implements
                                                         MeetEntriesEventMeetListView.MeetEntriesEventMeetListViewListener {
    /**
     * Bundle keys shared by the argument constructor and readArguments.
     */
    private final static String MeetKey = "Meet";
    private final static String HasPullToRefresh = "HasPullToRefresh";
    private MeetEntriesEventMeetListFmBinding binding;
    /**
     * Set when a pull-to-refresh starts and cleared by the next events emission, which also ends
     * the list's refresh indicator.
     */
    private boolean isRefreshing;
    private boolean hasPullToRefresh;
    private MeetEntriesEventViewModel eventViewModel;

    /**
     * Public no-arg constructor for the system to recreate the fragment; arguments then come from
     * the saved bundle.
     */
    public MeetEntriesEventMeetListFragment() {
        super();
        viewName = getClass().getSimpleName();
    }

    /**
     * Values go into the arguments bundle rather than fields, so they survive recreation through
     * the no-arg constructor.
     */
    public MeetEntriesEventMeetListFragment(MEMeet meet, boolean hasPullToRefresh) {
        viewName = getClass().getSimpleName();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MeetKey, meet);
        bundle.putBoolean(HasPullToRefresh, hasPullToRefresh);
        setArguments(bundle);
        setFragmentCodeRequest(0);
    }

    @Override
    public void readArguments() {
        if (getArguments() == null) return;
        MEMeet meet = (MEMeet) getArguments().getSerializable(MeetKey);
        // Pull-to-refresh defaults to enabled when the key is absent.
        hasPullToRefresh = getArguments().getBoolean(HasPullToRefresh, true);
        // Scoped to this fragment, so the same view model comes back across configuration changes;
        // the factory hands it the meet.
        eventViewModel =
            ViewModelProviders.of(this, new ParameterViewModelProviderFactory(meet))
                .get(MeetEntriesEventViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getResources().getString(R.string.title_header_manage_meet_entries);
        binding = MeetEntriesEventMeetListFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        // Relies on readArguments having already set eventViewModel.
        observeViewModel(eventViewModel);
        return binding.getRoot();
    }

    @Override
    protected void initUIControls(View container) {
        super.initUIControls(container);
        binding.eventListView.setListener(this);
        binding.eventListView.setPullToRefreshEnable(hasPullToRefresh);
    }

    @Override
    protected void observeViewModel(BaseViewModel model) {
        super.observeViewModel(model);
        eventViewModel.getMeetEventsLiveData()
                      .observe(getViewLifecycleOwner(), events -> {
                          binding.eventListView.showData(events);
                          // Only a pending pull-to-refresh is completed; ordinary loads leave the
                          // refresh state alone.
                          if (isRefreshing) {
                              binding.eventListView.onRefreshCompleted();
                              isRefreshing = false;
                          }
                      });
        eventViewModel.getOnSwimmersInMeetLoaded()
                      .observe(getViewLifecycleOwner(),
                               maxInfo -> binding.eventListView.showSwimmersInMeet(maxInfo));
        eventViewModel.getOnSwimmersApprovedStatus().observe(getViewLifecycleOwner(), event -> {
            // A null status counts as failure and shows the generic error; either way the current
            // swimmer selection is cleared afterwards.
            if (event != null && event.isSuccess()) {
                loadEventMeetEvents(true, false);
            } else {
                showError(UIHelper.getResourceString(R.string.error_msg));
            }
            binding.eventListView.clearSwimmersSelected();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so EBMeetEntry posts sent while stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("MeetEntriesEvents");
        // The first load shows no progress message and does not force a refresh.
        loadEventMeetEvents(false, false);
    }

    @Override
    public boolean handleBackPressed() {
        // Always consumes the back press by handing it to the host activity.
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

    @Subscribe
    public void onEvent(EBMeetEntry event) {
        // A meet carried by the event replaces the view model's meet before reloading with a
        // progress message.
        if (event.getMEMeet() != null) {
            eventViewModel.meet = event.getMEMeet();
        }
        loadEventMeetEvents(true, false);
    }

    /**
     * Builds a progress watcher only when isUserInteractionNeeded is true; otherwise null is
     * passed. For example, pull-to-refresh calls (false, true): no loading message, forced reload.
     */
    public void loadEventMeetEvents(boolean isUserInteractionNeeded, boolean forceRefresh) {
        IProgressWatcher progressWatcher = null;
        if (isUserInteractionNeeded) {
            progressWatcher = getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        }
        eventViewModel.loadEventMeetEvents(forceRefresh, progressWatcher);
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent event,
                                    List<MEMeetEvent> meetEvents) {
        // Relay events are not opened; only an info dialog appears.
        if (event.isRelayEvent()) {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon");
        } else {
            Intent intent =
                new Intent(getActivity(), MeetEntriesEventDetailSwimmersActivity.class);
            // The detail screen gets the meet, the chosen event and the full event list, which it
            // uses to step between events.
            UIRunMeetMeetEventsInfo meetEventsInfo =
                new UIRunMeetMeetEventsInfo(eventViewModel.meet, event, meetEvents);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UIRunMeetMeetEventsInfo", meetEventsInfo);
            // Stored under ACTIVITY_BUNDLE_PARAMETERS, which the detail activity reads and also
            // passes to its fragment as arguments.
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            requireActivity().startActivity(intent);
        }
    }

    @Override
    public void onSwimmersListRequired(MEMeetEvent event) {
        IProgressWatcher progressWatcher =
            getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        eventViewModel.loadEventRequestedSwimmers(event, progressWatcher);
    }

    @Override
    public void onSwimmersInPendingRequestedEvent(MEMeetEvent selectedEvent,
                                                  List<String> selectedSwimmers) {
        String successMessage = UIHelper.getResourceString(R.string.message_saving_data);
        // The outcome arrives through the approval-status observer, which reloads events or shows
        // an error.
        eventViewModel.approveSelectedSwimmers(selectedEvent, selectedSwimmers, successMessage);
    }

    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        // Max entry info for this meet is requested again, without a progress watcher, before the
        // forced events reload.
        MeetDataManager.getMeetMaxEntryInfo(eventViewModel.meet
                                                          .getId(), true, null);
        loadEventMeetEvents(false, true);
    }

    @Override
    public void onDestroyView() {
        // Binding is cleared when the view goes; the view-lifecycle observers stop with it.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
