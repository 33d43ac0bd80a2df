/*
 * Hosts the screen for editing a swimmer's meet commitment and passes the user's actions on to a
 * shared view model. On setup, readArguments builds that view model from the meet, the selected
 * swimmer and a filtered swimmer list taken from the fragment arguments. onCreateView then
 * inflates the layout, wires the edit view's listener, registers observers and starts loading the
 * sign-up notes. The edit view calls back through the listener methods, which either open
 * confirmation dialogs or call view model save, decline and commit operations. Observers send
 * loaded event data back to the view and close the screen after a save succeeds.
 */
package com.elrafen.core.ui.meets.declares.commitment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesEditCommitmentFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeetEntriesEditCommitmentFragment extends BaseFragment
        implements MeetEntriesEditCommitmentView.MeetEntriesEditCommitmentViewListener {
    /**
     * Bundle keys whose values are UIObjectList serializables; the swimmer entry carries both the
     * selected swimmer (getObject) and the full swimmer list (getObjects).
     */
    public static String MEET_KEY = "meet.entrie.meet.key";
    public static String SWIMMER_KEY = "meet.entrie.swimmer.key";
    private MeetEntriesEditCommitmentFmBinding binding;
    private MeetEntriesCommitmentViewModel commitmentViewModel;
    public MeetEntriesEditCommitmentFragment() {
        viewName = "MeetEntriesEditCommitmentFragment";
    }

    @Override
    public void readArguments() {
        if (getArguments() == null) {
            return;
        }

        // Both arguments are read as UIObjectList wrappers; the meet is the wrapper's single
        // object and the swimmer wrapper also supplies the list.
        UIObjectList meetArg = (UIObjectList) getArguments().getSerializable(MEET_KEY);
        UIObjectList swimmerArg = (UIObjectList) getArguments().getSerializable(SWIMMER_KEY);

        MEMeet meet = (MEMeet) meetArg.getObject();
        Swimmer selectedSwimmer = (Swimmer) swimmerArg.getObject();

        // Stays empty when the swimmer wrapper has no list, so the view model then receives an
        // empty swimmer list rather than null.
        ArrayList<Swimmer> validSwimmers = new ArrayList<>();
        if (swimmerArg != null && !CollectionUtils.isEmpty(swimmerArg.getObjects())) {
            List swimmers = swimmerArg.getObjects();
            // NAA users: keep only the members allowed to commit to this meet
            if (CacheDataManager.isNAAUser()) {
                for (int i = 0; i < swimmers.size(); i++) {
                    Swimmer swimmer = (Swimmer) swimmers.get(i);
                    // A null meet rejects every swimmer. For example, with three swimmers of whom
                    // the meet allows two members to commit, validSwimmers ends with those two.
                    if (meet == null ? false : meet.isMemberAllowedToCommit(swimmer.getMember())) {
                        validSwimmers.add(swimmer);
                    }
                }
            } else {
                // Non-NAA users keep every swimmer, copied into a new ArrayList.
                validSwimmers = new ArrayList<>(swimmers);
            }
        }

        ParameterViewModelProviderFactory factory
                = new ParameterViewModelProviderFactory(meet, selectedSwimmer, validSwimmers);
        // The factory is used only when no view model exists yet for this fragment; otherwise the
        // existing instance is returned and the arguments passed here are not applied again.
        commitmentViewModel = ViewModelProviders.of(this, factory)
                .get(MeetEntriesCommitmentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        // The binding has to exist before initUIControls and the observers run, because both use
        // binding.editCommitmentView.
        binding = MeetEntriesEditCommitmentFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        // Observers are registered before the notes load starts, so they are already in place when
        // the loaded result is posted.
        observeViewModel(commitmentViewModel);
        commitmentViewModel.loadMeetSignUpImportantNotes();
        return binding.getRoot();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        ODTextView tvTitle = rootView.findViewById(R.id.tvEditHeaderMember);
        tvTitle.setText(UIHelper.getResourceString(requireContext(), R.string.title_header_edit_commitment));
        binding.editCommitmentView.setCommitmentViewListener(this);
    }

    @Override
    protected void observeViewModel(BaseViewModel baseViewModel) {
        super.observeViewModel(baseViewModel);
        // Observers are tied to the view lifecycle, so they stop when onDestroyView clears the
        // binding.
        commitmentViewModel.getOnMeetSignUpNotesLoaded().observe(getViewLifecycleOwner(), meEvent -> {
            if (meEvent != null) {
                binding.editCommitmentView.setSignUpImportantNotesDisplay(meEvent.getAthleteSignUpImportantNotes());
            }
        });
        commitmentViewModel.getOnSwimmerEventInfoLoaded().observe(getViewLifecycleOwner(), data -> {
            binding.editCommitmentView.displaySwimmerEventDetail(data);
        });
        // After a successful save, an info dialog is shown, and closing it calls dismissView to
        // leave the screen.
        commitmentViewModel.getOnSwimmerEventInfoSaved().observe(getViewLifecycleOwner(), data -> {
            DialogHelper.displayInfoDialog(getActivity(),
                    UIHelper.getResourceString(R.string.member_commit_saved),
                    this::dismissView);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EditSwimmerCommitment");
        // The view receives the meet, the selected swimmer and the filtered list that the view
        // model was built with in readArguments.
        binding.editCommitmentView.showData(commitmentViewModel.getMeet(),
                commitmentViewModel.getSwimmer(), commitmentViewModel.getSwimmers());
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true marks the back press as handled, after the main activity has gone back
        // itself.
        getMainActivity().back();
        return true;
    }

    @Override
    public void onPull2RefreshMeetClick() {
        commitmentViewModel.refreshMeetEventsData();
    }

    @Override
    public void onNavigateToSwimmer(Swimmer swimmer) {
        // Yes/no meets have no per-event entries, so only the swimmer is switched and no event
        // detail is loaded for them.
        commitmentViewModel.setSwimmer(swimmer);

        if (!commitmentViewModel.meet.isYesNoResponse()) {
            commitmentViewModel.loadSwimmerEventDetail(true, true);
        }
    }

    @Override
    public void confirmMaxAllottedEventsApproved(List<SwimmerEvent> selectedEvents, List<SwimmerEvent> athleteChangedEvents, String notesAdmin) {
        // Asks before going over the allotted event count; entries are saved only when Yes is
        // pressed, and No leaves them unchanged.
        DialogHelper.displayConfirmDialog(requireActivity(),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete_title),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete),
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        saveSwimmerEntriesChanges(selectedEvents, athleteChangedEvents, notesAdmin);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    @Override
    public void saveSwimmerEntriesChanges(List<SwimmerEvent> selectedEvents
            , final List<SwimmerEvent> athleteChangedEvents, String notesAdmin) {
        // The progress message text is looked up here and passed to the view model to show while
        // the update runs.
        commitmentViewModel.saveSwimmerEntriesChanges(selectedEvents, athleteChangedEvents
                , notesAdmin, UIHelper.getResourceString(R.string.message_updating_data));
    }

    @Override
    public void declineSwimmers(String note) {
        commitmentViewModel.declineSwimmers(note, UIHelper.getResourceString(R.string.message_updating_data));
    }

    @Override
    public void commitSwimmersToYesNoEvent(List<String> auditIds, String note) {
        commitmentViewModel.commitSwimmersToYesNoEvent(auditIds, note
                , UIHelper.getResourceString(R.string.message_committing_member));
    }

    @Override
    public void commitSwimmersBySession(List<SwimmerAuditInfo> swimmerAuditInfos, List<Integer> includedDays
            , List<Integer> includedSessions, String note) {
        // swimmerAuditInfos is used only for this emptiness check and is not passed to the view
        // model; an empty or null list shows a warning instead.
        if (!CollectionUtils.isEmpty(swimmerAuditInfos)) {
            commitmentViewModel.commitSwimmersBySession(includedDays, includedSessions, note
                    , UIHelper.getResourceString(R.string.message_committing_member));
        } else {
            DialogHelper.displayWarningDialog(requireActivity(), "There is no event in this meet to commit.");
        }
    }

    @Override
    public void confirmTimeAdjustChanged(SwimmerEvent swimmerEvent, int time) {
        String title = getContext().getResources().getString(R.string.label_edit_entry_time);
        // Opens an editor seeded with the current time and the entry's course; the chosen time and
        // course are handed to the view, which applies them, and nothing is saved at this point.
        DialogHelper.displayMeetAdjustEntryTimeDialog(requireActivity()
                , title, time, swimmerEvent.getEntryTimeCourse()
                , (adjustTime, newCourse) -> {
            binding.editCommitmentView.applyTimeAdjustChanges(swimmerEvent, adjustTime, newCourse);
        });
    }

    @Override
    public void dismissView() {
        // Used as the dismiss callback of the save-success dialog as well as by the view.
        getMainActivity().back();
    }

    @Override
    public void onDestroyView() {
        // Releases the view references once the view is gone; observers bound to the view
        // lifecycle no longer fire after this point.
        binding = null;
        super.onDestroyView();
    }
}
