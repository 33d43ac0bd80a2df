/*
 * Lists a meet's events for relay entry. The meet and a pull-to-refresh switch are read from
 * arguments under MeetKey and HasPullToRefresh. Relay teams are loaded when the view is first
 * shown and again whenever an EBMeetEntry is posted, and each loaded result is handed to the event
 * list view. Picking a relay event opens the relay builder with a UIRunMeetMeetEventsInfo bundle,
 * while other events only show an info dialog.
 */
package com.elrafen.swimcore.meet.entries.relays;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventMeetListFmBinding;
import com.elrafen.swimcore.ui.views.MeetEntriesRelayEventMeetListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesRelayEventMeetListFragment extends BaseFragment implements MeetEntriesRelayEventMeetListView.MeetEntriesRelayEventMeetListViewListener {
    public static final String MeetKey = "Meet";
    public static final String HasPullToRefresh = "HasPullToRefresh";
    private MeetEntriesRelayEventMeetViewModel viewModel;
    private MeetEntriesRelayEventMeetListFmBinding binding;

    public MeetEntriesRelayEventMeetListFragment(){
        super();
        viewName = this.getClass().getSimpleName();
        // Registration happens in the constructor, so EBMeetEntry posts can arrive before any view
        // exists. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments() {
        // Callers must pass arguments. Without them viewModel stays null, and both initUIControls
        // and observeViewModel use it.
        if(getArguments() == null) return;
        MEMeet meet = (MEMeet)getArguments().getSerializable(MeetKey);
        // Pull-to-refresh stays enabled when the key is absent.
        boolean hasPullToRefresh = getArguments().getBoolean(HasPullToRefresh,true);
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(meet, hasPullToRefresh)).get(MeetEntriesRelayEventMeetViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MeetEntriesRelayEventMeetListFmBinding.inflate(inflater,container,false);
        title = getResources().getString(R.string.title_header_manage_meet_entries );
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(viewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Reads the typed field this.viewModel rather than the BaseViewModel parameter. The
        // observer is tied to the view lifecycle, so it stops when the view is destroyed.
        this.viewModel.getOnEventsLoaded().observe(getViewLifecycleOwner(), commonLivedDataWrapper -> binding.eventListView.showData(commonLivedDataWrapper));
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.eventListView.setListener(this);

        // set pull to refresh flag
        binding.eventListView.setPullToRefreshEnable(viewModel.getHasPullToRefresh());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The first load passes true. A reload triggered by EBMeetEntry passes false.
        viewModel.loadRelayTeams(true);
    }

    @Override
    public boolean handleBackPressed() {
        // Always returns true, so the host's own back handling never runs for this fragment, and
        // back navigation goes through the host activity instead.
        getHostActivity().back();
        return true;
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
    public void onMeetEventSelected(MEMeetEvent selectedMeetEvent, List<MEMeetEvent> availEvents) {
        if(!selectedMeetEvent.isRelayEvent()) {
            DialogHelper.displayInfoDialog(getActivity(), "Coming soon"); // non-relay events are not supported here
            return;
        }

        // The bundle key matches the one MeetEntriesEventDetailSwimmersFragment reads in
        // readArguments. The full list of available events travels with the selected event.
        UIRunMeetMeetEventsInfo meetEventsInfo = new UIRunMeetMeetEventsInfo(viewModel.meet, selectedMeetEvent,availEvents);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", meetEventsInfo);

        Context context = getContext();
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelayBuilder(context,bundle);
    }

    @Subscribe
    public void onEvent(EBMeetEntry event){
        // The meet is swapped directly on the view model before the reload, so the relay teams
        // load for the newly posted meet.
        viewModel.meet = event.getMEMeet();
        viewModel.loadRelayTeams(false);
    }

    @Override
    public void onDestroyView() {
        // Clearing binding releases the view tree. binding must not be touched again until the
        // next onCreateView.
        binding = null;
        super.onDestroyView();
    }
}
