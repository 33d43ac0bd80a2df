package com.elrafen.core.ui.meets.entries.swimmers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesSwimmersFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesSwimmersFragment extends BaseFragment implements MeetEntriesEventSwimmerListView.MeetEntriesEventSwimmerListViewListener {
    private static final String MeetKey = "Meet";
    private static final String HasPullToRefresh = "HasPullToRefresh";

    private MeetEntriesSwimmersFmBinding binding;
    private Constants.EVENT_SWIMMER_STATUS filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
    private boolean hasPullToRefresh = true;

    private MeetEntriesSwimmersViewModel meetSwimmersViewModel;

    private MeetEntriesSwimmerListListener swimmerListListener;
    private Map<Constants.EVENT_SWIMMER_STATUS, SavedView> persistSavedViews;

    public MeetEntriesSwimmersFragment(){
        this.viewName = MeetEntriesSwimmersFragment.class.getSimpleName();
    }
    public MeetEntriesSwimmersFragment(MEMeet meet, boolean havePull2Refresh) {
        this.viewName = MeetEntriesSwimmersFragment.class.getSimpleName();
        Bundle args = new Bundle();
        args.putSerializable(MeetKey, meet);
        args.putBoolean(HasPullToRefresh, havePull2Refresh);
        this.setArguments(args);
        this.setFragmentCodeRequest(0);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel){
        super.observeViewModel(viewModel);
        meetSwimmersViewModel.getSwimmersLiveData().observe(getViewLifecycleOwner(), swimmers -> {
            binding.swimmersListView.showData(meetSwimmersViewModel.getMeet(), swimmers,
                    persistSavedViews.get(filterBy), filterBy);
            if (swimmerListListener != null) {
                swimmerListListener.onAllSwimmersLoaded(swimmers);
            }
        });
        meetSwimmersViewModel.getOnLoadSwimmerFailed().observe(getViewLifecycleOwner(), message -> DialogHelper.displayWarningDialog(getActivity(), message));
        meetSwimmersViewModel.getOnSwimmersStatusChanged().observe(getViewLifecycleOwner(), schedule -> {
            loadEventSwimmers(true);
        });
        meetSwimmersViewModel.getOnEventTypesLoaded().observe(getViewLifecycleOwner(), swimmers -> {
            displayBulkEntryTimeAdjustDialog(swimmers);
        });
        meetSwimmersViewModel.getOnBulkAdjustTimeSaved().observe(getViewLifecycleOwner(), bulkAdjustTimeResponse -> {
            DialogHelper.displayInfoDialog(getActivity(), "Bulk Adjust Entry Time successfully!");
            loadEventSwimmers(true);
        });
    }

    private void displayBulkEntryTimeAdjustDialog(List<Swimmer> swimmers) {
        DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(), meetSwimmersViewModel.getMeet().getId(), swimmers, null, new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
            @Override
            public void onDoneButtonClicked(List<TimeAdjuster> adjusters) {
                meetSwimmersViewModel.saveBulkTimeAdjusters(swimmers, adjusters, getDefaultProgressWatcher());
            }

            @Override
            public void onCancelButtonClicked() {
                //Nothing to do
            }
        });
    }

    /**
     * Read arguments
     */
    @Override
    public void readArguments() {
        if (getArguments() == null) {
            return;
        }
        MEMeet meet = BundleCompat.Companion.getSerializable(getArguments(), MeetKey, MEMeet.class);
        hasPullToRefresh = getArguments().getBoolean(HasPullToRefresh, true);
        meetSwimmersViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(meet)).get(MeetEntriesSwimmersViewModel.class);
    }

    /**
     * Creates the view.
     *
     * @param inflater  The inflater
     * @param container The container
     * @return The view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance) {
        binding = MeetEntriesSwimmersFmBinding.inflate(inflater, container, false);
        title = getResources().getString(R.string.title_header_manage_meet_entries);

        persistSavedViews = new HashMap<>();
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.COMMITED, new SavedView());
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.DECLINE, new SavedView());
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.UNDECLARE, new SavedView());
        initUIControls(binding.getRoot());
        observeViewModel(meetSwimmersViewModel);

        return binding.getRoot();
    }

    /**
     * Initializes UI controls
     */
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.swimmersListView.setListener(this);

        binding.btnDeclare.setListener(new com.elrafen.ondeck.ui.widgets.IButtonListener() {
            @Override
            public void onButtonClicked() {
                binding.btnDeclare.setStatus(true);
                binding.btnUndeclare.setStatus(false);
                binding.btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
                binding.swimmersListView.showData(meetSwimmersViewModel.getMeet(), meetSwimmersViewModel.getSwimmers(), persistSavedViews.get(filterBy), filterBy);
            }
        });

        binding.btnUndeclare.setListener(new com.elrafen.ondeck.ui.widgets.IButtonListener() {
            @Override
            public void onButtonClicked() {
                binding.btnUndeclare.setStatus(true);
                binding.btnDeclare.setStatus(false);
                binding.btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.UNDECLARE;
                binding.swimmersListView.showData(meetSwimmersViewModel.getMeet(), meetSwimmersViewModel.getSwimmers(), persistSavedViews.get(filterBy), filterBy);
            }
        });

        binding.btnDecline.setListener(new com.elrafen.ondeck.ui.widgets.IButtonListener() {
            @Override
            public void onButtonClicked() {
                binding.btnDecline.setStatus(true);
                binding.btnDeclare.setStatus(false);
                binding.btnUndeclare.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.DECLINE;
                binding.swimmersListView.showData(meetSwimmersViewModel.getMeet(), meetSwimmersViewModel.getSwimmers(), persistSavedViews.get(filterBy), filterBy);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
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

        this.startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers");
        loadEventSwimmers(true);
    }

    @Subscribe
    public void onEvent(EBMeetEntry data) {
        meetSwimmersViewModel.setMeet(data.getMEMeet());
        loadEventSwimmers(true);
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    /**
     * Dismisses the message
     */
    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    public void loadEventSwimmers(MEMeet meet, final boolean needsDisplayWaiting) {
        meetSwimmersViewModel.setMeet(meet);
        loadEventSwimmers(needsDisplayWaiting);
    }

    /**
     * Loads event swimmers
     */
    public void loadEventSwimmers(final boolean needsDisplayWaiting) {
        IProgressWatcher progressWatcher = null;
        if (needsDisplayWaiting) {
            progressWatcher = getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        }

        meetSwimmersViewModel.loadEventSwimmers(progressWatcher);
    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmersList) {
        meetSwimmersViewModel.setSelectedSwimmer(swimmer);
        if (meetSwimmersViewModel.meet.isYesNoResponse()) {
            return;
        }

        if (swimmerListListener != null) {
            swimmerListListener.onSwimmerSelected(swimmer, swimmersList);
        }
    }

    @Override
    public void onRefreshStarted() {
        MeetDataManager.getMeetMaxEntryInfo(meetSwimmersViewModel.getMeet().getId(), true, null);
        loadEventSwimmers(false);
    }

    @Override
    public void onSwimmersDeclined(List<String> swimmers) {
        meetSwimmersViewModel.declineSwimmers(swimmers, getResources().getString(R.string.message_updating_data));
    }

    @Override
    public void onSwimmersCommitted(List<String> swimmers) {
        meetSwimmersViewModel.commitSwimmers(swimmers, getResources().getString(R.string.message_updating_data));
    }

    @Override
    public void onSwimmersAttached(List<String> swimmers) {
        meetSwimmersViewModel.attachSwimmerIntoMeet(swimmers, getResources().getString(R.string.loading), getDefaultProgressWatcher());
    }

    @Override
    public void onSwimmersUnAttached(List<String> swimmers) {
        meetSwimmersViewModel.unAttachSwimmerFromMeet(swimmers, getResources().getString(R.string.message_loading), getDefaultProgressWatcher());
    }

    @Override
    public void onSwimmersApproved(List<String> swimmerIds, List<Swimmer> swimmers) {
        meetSwimmersViewModel.approveSwimmers(swimmerIds, swimmers, getResources().getString(R.string.message_updating_data));
    }

    @Override
    public void onSwimmersAdjustTime(List<Swimmer> swimmers) {
        meetSwimmersViewModel.loadAllEventType(swimmers, getResources().getString(R.string.message_loading));
    }

    /**
     * Sets swimmer list listener
     *
     * @param listener The listener
     */
    public void setSwimmerListListener(MeetEntriesSwimmerListListener listener) {
        this.swimmerListListener = listener;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Meet entries swimmers fragment listener
     */
    public interface MeetEntriesSwimmerListListener {
        /**
         * Notifies when a swimmer is selected
         * @param selectedSwimmer     The selected swimmer
         * @param displayingSwimmers  The list of swimmers which are displayed now
         */
        void onSwimmerSelected(Swimmer selectedSwimmer, List<Swimmer> displayingSwimmers);

        /**
         * Notifies when all of swimmers loaded
         * @param swimmers    All of swimmers
         */
        void onAllSwimmersLoaded(List<Swimmer> swimmers);
    }
}
