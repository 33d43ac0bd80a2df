/*
 * Edits one swimmer's scheduled meet entries through the view model that the host activity shares.
 * User actions in the scheduler view reach the view model through the listener methods. Its
 * results return through LiveData observers: a load redraws the view and sets the previous and
 * next buttons, saves and bulk time adjustments reload the current swimmer, a loaded event type
 * opens the time-adjust dialog, and a commit notifies the view. The infoChanged flag tracks
 * unsaved edits and blocks back navigation while it is set.
 */
package com.elrafen.swimcore.meet.entries.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.MeetEntriesSwimmerSchedulerFmBinding;
import com.elrafen.swimcore.ui.views.MeetEntriesSwimmerSchedulerView;

import java.util.ArrayList;
import java.util.List;

public class MeetEntriesSwimmerSchedulerFragment extends BaseFragment implements MeetEntriesSwimmerSchedulerView.MeetEntriesSwimmerSchedulerViewListener {
    private MeetEntriesSwimmerSchedulerFmBinding binding;
    private MeetEntriesSwimmerSchedulerViewModel viewModel;

    /**
     * The host activity reads this through isNeedsLoadingData to decide whether to return
     * RESULT_OK.
     */
    private boolean needsLoadingData = false;
    /**
     * The view sets this through validateStateChange. While it is true, handleBackPressed shows a
     * warning and consumes the press.
     */
    private boolean infoChanged = false;

    public MeetEntriesSwimmerSchedulerFragment(){
        super();
        viewName = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is fetched without a factory, which relies on the host activity having
        // already created it with ParameterViewModelProviderFactory.
        viewModel = ViewModelProviders.of(getActivity()).get(MeetEntriesSwimmerSchedulerViewModel.class);
        binding = MeetEntriesSwimmerSchedulerFmBinding.inflate(inflater,container,false);
        title = UIHelper.getResourceString(requireContext(),R.string.title_header_member_entry);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(viewModel);
    }

    @Override
    public void observeViewModel(BaseViewModel viewModel){
        super.observeViewModel(viewModel);
        this.viewModel.getOnScheduledEventsLoaded().observe(getViewLifecycleOwner(), data -> {
            binding.swimmerSchedulerView.showData(this.viewModel.getMeet(), this.viewModel.swimmer, data);

            int prevIndex = this.viewModel.getPreviousIndex();
            int nextIndex = this.viewModel.getNextIndex();

            // Previous is enabled when prevIndex >= 0, and Next only when nextIndex falls inside
            // the swimmer list. For example, with 3 swimmers, a nextIndex of 3 disables Next and a
            // nextIndex of 1 enables it.
            binding.swimmerSchedulerView.updateNavigationControls(prevIndex >= 0, nextIndex > -1 && nextIndex < this.viewModel.getSwimmers().size());
        });
        this.viewModel.getOnScheduledEventsSaved().observe(getViewLifecycleOwner(), commonLivedDataWrapperBlankModel -> {
            // After a save, the current swimmer is reloaded so the view shows the stored entries.
            this.viewModel.loadAllScheduledEventsForSwimmer(this.viewModel.getSwimmer());
        });
        this.viewModel.getOnEventTypeLoaded().observe(getViewLifecycleOwner(), data -> displayTimeAdjustDialog());
        this.viewModel.getOnBulkTimeAdjustersSaved().observe(getViewLifecycleOwner(), data -> {
            DialogHelper.displayInfoDialog(getContext(), "Bulk Adjust Entry Time successfully!") ;
            this.viewModel.loadAllScheduledEventsForSwimmer(this.viewModel.getSwimmer());
        });
        this.viewModel.getOnSwimmerCommitted().observe(getViewLifecycleOwner(), data -> binding.swimmerSchedulerView.didCommitSwimmer());
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        binding.swimmerSchedulerView.setListener(this);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true tells the activity the press was handled, so the activity neither
        // finishes nor sets a result.
        if(infoChanged){
            GuiUtil.showInfoDialog(
                    getContext(),
                    UIHelper.getResourceString(R.string.dialog_title_warning),
                    UIHelper.getResourceString(R.string.message_save_or_cancel_change_first),
                    null
            );
            return true;
        }

        return false;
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

    public void showData(boolean resetSwimmerList){
        // With no current swimmer there is nothing to load. Otherwise the result arrives through
        // getOnScheduledEventsLoaded.
        if(viewModel.getSwimmer() == null) return;
        viewModel.loadAllScheduledEventsForSwimmer(viewModel.getSwimmer());
    }

    public boolean isNeedsLoadingData(){
        return needsLoadingData;
    }

    @Override
    public void onBulkEntryTimeAdjustersFinished() {
        viewModel.loadAllScheduledEventsForSwimmer(viewModel.getSwimmer());
    }

    @Override
    public void validateStateChange(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }

    @Override
    public void onClickPreviousButton() {
        int prevIndex = viewModel.getPreviousIndex();
        // A negative index means there is no previous swimmer. The loaded result redraws the view
        // and recomputes both navigation buttons.
        if(prevIndex < 0) return;

        Swimmer selectedSwimmer = viewModel.getSwimmers().get(prevIndex);
        viewModel.loadAllScheduledEventsForSwimmer(selectedSwimmer);
    }

    @Override
    public void onClickNextButton() {
        int nextIndex = viewModel.getNextIndex();
        // Only a negative index is rejected here. The upper bound is covered by the observer,
        // which enables Next only while nextIndex is inside the list.
        if(nextIndex < 0) return;

        Swimmer selectedSwimmer = viewModel.getSwimmers().get(nextIndex);
        viewModel.loadAllScheduledEventsForSwimmer(selectedSwimmer);
    }

    @Override
    public void onSaveSwimmerEntriesChanges(List<SwimmerEvent> swimmerEvents) {
        // The updating message is passed along with the edited events. When the save finishes, the
        // getOnScheduledEventsSaved observer reloads the swimmer.
        viewModel.saveSwimmerEntriesChanges(swimmerEvents, UIHelper.getResourceString(R.string.message_updating_data));
    }

    @Override
    public void onClickTimeAdjust(Swimmer swimmer) {
        // Opening the dialog is a two-step flow: the event types are loaded first, and then the
        // getOnEventTypeLoaded observer calls displayTimeAdjustDialog.
        viewModel.getAllEventType();
    }

    @Override
    public void onCommitSwimmer(Swimmer swimmer) {
        // The commit applies to the view model's current swimmer. The getOnSwimmerCommitted
        // observer then calls didCommitSwimmer on the view.
        viewModel.commitSwimmer();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void displayTimeAdjustDialog(){
        // The dialog receives a one-element list holding the current swimmer and the events
        // selected in the view. On Done, that swimmer's member id is sent as a string together
        // with the chosen adjusters, and the save result comes back through
        // getOnBulkTimeAdjustersSaved. Cancel does nothing.
        List<Swimmer> swimmers = new ArrayList<>(1);
        swimmers.add(viewModel.getSwimmer());
        DialogHelper.displayBulkEntryTimeAdjustDialog(getActivity(), viewModel.getMeet().getId(), swimmers, binding.swimmerSchedulerView.getSelectedSwimmerEvents(), new BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener() {
            @Override
            public void onDoneButtonClicked(List<TimeAdjuster> timeAdjuster) {
                List<String> swimmerIds = new ArrayList<>();
                swimmerIds.add(String.valueOf(viewModel.swimmer.getMemberId()));
                viewModel.saveBulkTimeAdjusters(viewModel.meet.getId(), swimmerIds, timeAdjuster);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });

    }
}
