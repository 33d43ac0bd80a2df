/*
 * Shows a job's periods in a PeriodListView. The fragment-scoped view model holds the jobId and
 * the collapse mode. The mode can be toggled from the options menu and from an on-screen button;
 * both paths flip the same flag and pass it to the list. Period-list callbacks go to the main
 * activity: fill slots (with an optional period and a volunteer list), edit job, and going back
 * after a delete. disableView blocks touches between the list's start-refresh and finish-refresh
 * callbacks.
 */
package com.elrafen.jobmanager.jobdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.R;
import com.elrafen.core.databinding.JobDetailFmBinding;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.PeriodListView;

import java.util.List;

public class JobDetailFragment extends BaseFragment implements PeriodListView.PeriodListViewListener {
    private JobDetailFmBinding binding;
    private JobDetailViewModel viewModel;

    public JobDetailFragment(){
        viewName = "JobDetailFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        binding = JobDetailFmBinding.inflate(inflater, container, false);
        // The title is set before the controls are built.
        setTitle(getResources().getString(R.string.title_header_job_detail));
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void readArguments() {
        int jobId = this.getArguments().getInt("jobId", 0);
        // A missing jobId reads as 0.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(jobId))
                .get(JobDetailViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_detail_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_menu_add);
        // The shared event detail menu is reused, with its add item hidden on this screen.
        menuItem.setVisible(false);
        // The toggle icon follows the current mode; after a toggle, invalidateOptionsMenu makes
        // Android rebuild the menu, so this runs again with the new mode.
        if (viewModel.isCollapseMode()) {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp);
        } else {
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_toggle) {
            viewModel.setCollapseMode(!viewModel.isCollapseMode());
            binding.periodListView.toggleListMode(viewModel.isCollapseMode());
            getActivity().invalidateOptionsMenu();
            return true;
        }
        // Items other than the toggle go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        binding.periodListView.setListener(this);
        // The list gets the jobId here, before the first showData in viewFirstShown.
        binding.periodListView.setJobId(viewModel.getJobId());

        // Always returns true, so all touches stop at disableView while it is visible.
        binding.disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        binding.btnBack.setListener(() -> {
            getMainActivity().back();
        });

        // Same flip as the menu toggle, but this path shows the new state on the button's
        // background instead of the menu icon.
        binding.btnToggle.setListener(() -> {
            viewModel.setCollapseMode(!viewModel.isCollapseMode());
            if (viewModel.isCollapseMode()) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
            } else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
            }
            binding.periodListView.toggleListMode(viewModel.isCollapseMode());
        });
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        binding.periodListView.showData();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        binding.periodListView.showData();
    }

    private void displayFillSlots(Period period, List<Volunteer> replacementList) {
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", viewModel.getJobId());
        // With no period, the key is left out, so FillJobSlotsFragment reads periodId as 0.
        if (period != null) {
            bundle.putInt("periodId", period.getId());
        }
        // The volunteer list goes to the main activity beside the bundle rather than inside it.
        getMainActivity().showFillSlotsView(bundle, replacementList);
    }
    private void editJob(){
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", viewModel.getJobId());
        // The edit screen receives only the jobId.
        getMainActivity().showAddEditJobView(bundle);
    }

    @Override
    public boolean handleBackPressed() {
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
    public void onDisplayFillSlots(Period period, List<Volunteer> replacementList) {
        displayFillSlots(period, replacementList);
    }

    @Override
    public void onEditJob() {
        editJob();
    }

    @Override
    public void onJobDeleted() {
        // Once the job is deleted, this screen navigates back.
        getMainActivity().back();
    }

    @Override
    public void finishRefreshingData() {
        binding.disableView.setVisibility(View.GONE);
    }

    @Override
    public void startRefreshingData() {
        binding.disableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view.
        binding = null;
        super.onDestroyView();
    }
}
