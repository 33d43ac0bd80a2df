/*
 * Shows the time-race results of one swimmer or relay in a meet event and lets the user page
 * between swimmers, collapse result sections and delete selected results. The current swimmer,
 * event, meet and assignment come from a view model scoped to the activity, so paging changes made
 * there are redrawn here through the swimmer-selection observer. Controls are wired in
 * onCreateView before onViewCreated first draws the data. The adapter is built once and then reset
 * and regrouped on every redraw. It holds the ids of manually collapsed sections as strings.
 */
package com.elrafen.swimcore.meet.swimmers.timerace;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.databinding.RunMeetSwimmerTimeRacesFmBinding;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RunMeetSwimmerTimeRacesFragment extends BaseFragment {
    private RunMeetSwimmerTimeRacesViewModel viewModel;
    private RunMeetSwimmerTimeRacesFmBinding binding;
    private RunMeetSwimmerTimeRacesAdapter adapter;
    /**
     * Whether the toggle button last asked for every section to be collapsed; each press flips it.
     */
    private boolean isCollapsed;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * List position to scroll back to after a rebuild that is not a collapse-all; a header click
     * sets it, and the toggle button resets it to 0.
     */
    private int selectedPosition;

    public RunMeetSwimmerTimeRacesFragment() {
        viewName = "RunMeetSwimmerTimeRacesFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is taken from the activity rather than the fragment, so its swimmer info
        // and index outlive this view and are shared with anything else using the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(RunMeetSwimmerTimeRacesViewModel.class);
        binding = RunMeetSwimmerTimeRacesFmBinding.inflate(inflater, container, false);
        // The binding must exist before this call, because initUIControls reaches every control
        // through it.
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle, so it stops once the view is destroyed.
        // Only a true value triggers a redraw and a paging refresh.
        viewModel.getOnSwimmerSelectionChanged().observe(getViewLifecycleOwner(), isChanged->{
            if (isChanged){
                displaySwimmerTimeRaces();
                setPaging();
            }
        });

        showData();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.lstRaces.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstRaces.setAnimExecutor(animationExecutor);
        binding.lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Clicking a header flips that one section: a collapsed section's id is removed so
                // it expands, otherwise it is added once, and the contains check keeps it from
                // being listed twice.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if(binding.lstRaces.isHeaderCollapsed(headerId)){
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    if(!adapter.getCollapsedItems().contains(String.valueOf(headerId))){
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                }
                // False is passed so that only the sections in the collapsed list end up
                // collapsed, instead of all of them.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.goNext();
            }
        });
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.goPrevious();
            }
        });

        binding.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapsed = !isCollapsed;
                // Switching between collapse-all and expand-all drops any sections the user
                // collapsed by hand and starts over from the top of the list.
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<>());
                if(isCollapsed){
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes whatever the adapter reports as selected for the swimmer now shown,
                // after asking the user to confirm.
                onDeleteSwimmerTimeRace(viewModel.getSwimmerTimeRacesInfo().getSwimmer(), adapter.getSelectedItems());
            }
        });

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Every display method dereferences the swimmer info, so with none available the screen is
        // left instead of drawn.
        if (this.viewModel.getSwimmerTimeRacesInfo() == null){
            getHostActivity().onBackPressed();
        }
    }

    private void showData() {
        displaySwimmerTimeRaces();
        setPaging();
    }

    private void setPaging(){
        // Both buttons start hidden, so a button only shows when the view model says that
        // direction is possible.
        binding.btnPrevious.setVisibility(View.INVISIBLE);
        binding.btnNext.setVisibility(View.INVISIBLE);

        if (viewModel.getSwimmerTimeRacesInfo().getSwimmers().size() > 0) {
            if (viewModel.canGoPrevious()) {
                binding.btnPrevious.setVisibility(View.VISIBLE);
            }

            if (viewModel.canGoNext()) {
                binding.btnNext.setVisibility(View.VISIBLE);
            }
            // The index check keeps the lookup within the bounds of the swimmer list.
            if (viewModel.getSwimmerTimeRacesInfo().getSwimmer()== null
                && viewModel.getSwimmerIndex() < viewModel.getSwimmerTimeRacesInfo().getSwimmers().size()){
                viewModel.getSwimmerTimeRacesInfo().getSwimmerAtIndex(viewModel.getSwimmerIndex());
            }
        }
    }

    private void displaySwimmerTimeRaces() {
        // Relays are labelled with a "RELAY " prefix before the name. This needs a current
        // swimmer, since getSwimmer() is dereferenced three times.
        String swimmerInfo = viewModel.getSwimmerTimeRacesInfo().getSwimmer().isSwimmerObject()
                ? viewModel.getSwimmerTimeRacesInfo().getSwimmer().getFullName()
                : "RELAY " +viewModel.getSwimmerTimeRacesInfo().getSwimmer().getFullName();
        binding.txtName.setText(swimmerInfo);

        RMEventAssignment swimmerAssignment = viewModel.getSwimmerTimeRacesInfo().getSwimmerAssignment();
        // The seed time is the assignment's entry time, formatted for the event's course; without
        // an assignment it shows "NT".
        if (swimmerAssignment != null){
            binding.txtSeedTime.setText(UIHelper.getRaceLapTimeString(swimmerAssignment.getEntryTimeValue()
                    , viewModel.getSwimmerTimeRacesInfo().getMeetEvent().getShortCourse()));
        }else{
            binding.txtSeedTime.setText("NT");
        }

        // The adapter must be attached before groupRaceResults fills it from the current
        // assignment.
        initAdapter();
        binding.lstRaces.setAdapter(adapter);
        adapter.groupRaceResults(viewModel.getSwimmerTimeRacesInfo().getSwimmerAssignment());
    }

    private void initAdapter(){
        // Only the first call creates the adapter, using the meet event current at that moment;
        // later calls keep the same instance and clear it with resetData.
        if (this.adapter == null){
            this.adapter = new RunMeetSwimmerTimeRacesAdapter(getContext(), viewModel.getSwimmerTimeRacesInfo().getMeetEvent());
            this.adapter.setListener(new RunMeetSwimmerTimeRacesAdapter.RunMeetSwimmerTimeRacesAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult raceResult, boolean isRaceResultChecked) {
                    // Any checkbox change recomputes whether the action bar that holds the delete
                    // button is shown.
                    changeSavingStatus();
                }
            });
        } else this.adapter.resetData();
    }

    /**
     * Rebuilds the list from scratch, then collapses either every section or only the listed ones.
     * The animation speed is 0 while the synchronous collapses run and is set back to 200 at the
     * end.
     */
    private void toggleListView(boolean isCollapsed, List<String> collapsedItems){
        initAdapter();
        adapter.setCollapsedItems(collapsedItems);
        adapter.groupRaceResults(viewModel.getSwimmerTimeRacesInfo().getSwimmerAssignment());
        binding.lstRaces.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isCollapsed){
            // collapse every section shortly after the adapter has been set
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for(int i=0; i<adapter.getAllSections().size(); i++){
                        binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        }else{
            // Only sections whose id, as a string, is in the list are collapsed, both in the list
            // view and in the adapter. For example, with ["3"] and sections 1 and 3, only section
            // 3 folds.
            for (int i=0; i<adapter.getAllSections().size(); i++){
                if (collapsedItems != null
                        && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))){
                    binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Brings the list back to the header that was clicked, or to the top after a toggle.
            binding.lstRaces.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    protected void changeSavingStatus() {
        // The action bar expands when at least one result is selected and collapses when none are.
        if (adapter.getSelectedItems().size() > 0){
            UIHelper.expand(binding.ltAction);
        }else {
            UIHelper.collapse(binding.ltAction);
        }
    }

    private void onDeleteSwimmerTimeRace(UISwimObject swimObject, List<RaceResult> raceResultList){
        //show confirmation dialog
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Races", "Are you sure you want to delete selected race(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The delete request is only sent on OK; cancelling leaves the selection
                        // as it is.
                        deleteSwimmerTimeRace(swimObject, raceResultList);
                    }
                    @Override
                    public void onCancelButtonClicked() {}
                });

    }

    private void deleteSwimmerTimeRace(UISwimObject swimObject, List<RaceResult> raceResultList){
        //execute data delete race results
        List<TimeRaceResultInfo> timeRaceList = new ArrayList<>();
        // A single request entry names the swimmer by member id or the relay by team name,
        // together with the meet id, the event number and the selected races.
        TimeRaceResultInfo timeRace = new TimeRaceResultInfo();
        if (swimObject.isSwimmerObject()) timeRace.setMemberId(swimObject.getSwimmer().getId());
        else timeRace.setRelayTeamName(swimObject.getRelayTeam().getTeamName());
        timeRace.setMeetId(viewModel.getSwimmerTimeRacesInfo().getMeet().getId());
        timeRace.setEventNumber(viewModel.getSwimmerTimeRacesInfo().getMeetEvent().getEventNumber());
        timeRace.getRaces().addAll(raceResultList);
        timeRaceList.add(timeRace);

        MeetDataManager.deleteSwimmerTimeRaceResults(viewModel.getSwimmerTimeRacesInfo().getMeet().getId(),
                viewModel.getSwimmerTimeRacesInfo().getMeetEvent().getEventNumber(),
                viewModel.getSwimmerTimeRacesInfo().getMeetEvent().isRelayEvent(),
                timeRaceList,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        // A waiting screen covers the request until the response or error arrives.
                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        dismissWaitingScreen();
                        // On success the deleted results are also removed from the local
                        // assignment, so the redraw shows the list without them.
                        RMEventAssignment rmEventAssignment = viewModel.getSwimmerTimeRacesInfo().getSwimmerAssignment();
                        if (rmEventAssignment != null) {
                            for (RaceResult rs : raceResultList) {
                                // Each result is removed by equality with its entry in the
                                // selected list.
                                rmEventAssignment.getAssignment().getRaces().remove(rs);
                            }
                            // The response can arrive after onDestroyView has nulled the binding,
                            // so the view is only redrawn while it still exists.
                            if (binding != null) {
                                displaySwimmerTimeRaces();
                                changeSavingStatus();
                            }
                            // Flags the view model that data changed.
                            viewModel.setDataChanged(true);
                        }
                        // The success dialog shows even when there was no local assignment to
                        // update.
                        DialogHelper.displayInfoDialog(getActivity(),"Delete race results successfully!");
                    }

                    @Override
                    public void onError(String error) {
                        dismissWaitingScreen();
                        // On error only the warning is shown, and the local results are left
                        // untouched.
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding before super lets late callbacks see that the view is gone.
        binding = null;
        super.onDestroyView();
    }
}
