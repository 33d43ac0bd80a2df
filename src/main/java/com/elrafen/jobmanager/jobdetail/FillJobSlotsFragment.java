/*
 * Lists the open slots of one job period so volunteers can be signed up, or, when the period is
 * not found, titles the screen for replacing the volunteers handed in. readArguments reads jobId,
 * periodId and the "Volunteers" list and builds a FillJobViewModel keyed by job and period.
 * onCreateView then wires the controls and sets the header, and onViewCreated subscribes and
 * starts the account load. The slot list gets its data at first show and is reset and redrawn on
 * each account load. When the sign-up finishes, the waiting screen is dismissed and the view goes
 * back.
 */
package com.elrafen.jobmanager.jobdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.R;
import com.elrafen.core.databinding.FillJobSlotsFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.JobSlotListView;

import java.util.ArrayList;
import java.util.List;

public class FillJobSlotsFragment extends BaseFragment implements JobSlotListView.JobSlotListViewListener {
    private FillJobSlotsFmBinding binding;
    private FillJobViewModel viewModel;
    /**
     * Starts empty; readArguments overwrites it with the "Volunteers" argument, and
     * setReplacementList can replace it from outside.
     */
    private List<Volunteer> replacementList = new ArrayList<>();
    
    public FillJobSlotsFragment(){
        viewName = "FillJobSlotsFragment";
    }

    @Override
    public void readArguments() {
        // A missing jobId or periodId reads as 0.
        int jobId = this.getArguments().getInt("jobId", 0);
        int periodId = this.getArguments().getInt("periodId", 0);
        replacementList = (List<Volunteer>) this.getArguments().getSerializable("Volunteers");
        // The factory passes both ids into the view model, which is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(jobId, periodId))
                .get(FillJobViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        binding = FillJobSlotsFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subscribes first, then starts the account load whose result fires the observer.
        observeViewModel(viewModel);
        viewModel.loadAccounts();
    }

    @Override
    protected void observeViewModel(BaseViewModel baseViewModel) {
        super.observeViewModel(baseViewModel);
        viewModel.getOnAccountsLoaded().observe(this.getViewLifecycleOwner(), accountRoles -> {
            // The list view's variables are reset before every redraw that follows an account
            // load.
            binding.jobSlotListView.initVariables();
            binding.jobSlotListView.showData();
        });
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.jobSlotListView.setListener(this);

        binding.btnBack.setListener(() -> {
            // The keyboard is hidden before going back, so it does not stay open over the previous
            // screen.
            binding.jobSlotListView.hideKeyboard();
            getMainActivity().back();
        });
        // The header is set while the controls are built, so it relies on the view model and
        // replacementList that readArguments already set.
        setHeaderTitle();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Reads replacementList (the "Volunteers" argument) at first show.
        binding.jobSlotListView.setData(viewModel.getJobId(), viewModel.getPeriodId(), replacementList);
        binding.jobSlotListView.showData();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Restoring only redraws the list; it does not reload accounts.
        binding.jobSlotListView.showData();
    }

    private void setHeaderTitle() {
        // The job is looked up in the cache by id, and then the period by id; a null period
        // selects the replace-mode title.
        Period period =  CacheDataManager.getJobById(viewModel.getJobId()).getPeriod(viewModel.getPeriodId());
        if(period!=null){
            // The count picks the plural form and is also shown in brackets, e.g. 3 empty slots
            // gives the three-slot plural label followed by " (3)".
            binding.txtHeader.setText(String.format("%s (%d)", getContext().getResources()
                    .getQuantityString(R.plurals.label_fill_job_slots_title, period.getCalculatedEmptySlots()), period.getCalculatedEmptySlots()));
        }
        else{
            // Replace mode counts volunteers instead, using the list handed under "Volunteers".
            binding.txtHeader.setText(String.format("%s (%d)", getContext().getResources()
                    .getQuantityString(R.plurals.label_replace_job_accounts_title, replacementList.size()), replacementList.size()));
        }
    }
    public void setReplacementList(List<Volunteer> replacementList){
        this.replacementList = replacementList;
    }
    @Override
    public boolean handleBackPressed() {
        // Consumes the back press and navigates back through the main activity.
        getMainActivity().back();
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

    @Override
    public void onSignUpFinished() {
        // The waiting screen is dismissed before going back, so it does not stay over the previous
        // screen.
        dismissWaitingScreen();
        getMainActivity().back();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
