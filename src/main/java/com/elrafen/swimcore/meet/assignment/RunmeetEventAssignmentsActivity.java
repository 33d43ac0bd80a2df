/*
 * Hosts the run-meet event assignment screen: it reads meet info passed through CoreAppService,
 * builds a view model from it, and places a single RunmeetEventAssignmentsFragment in ltContent.
 * The view model carries reload flags and the next event number. onActivityResult sets them when
 * child screens return, and onResume consumes them by asking the fragment to reload or redisplay
 * and then clearing the flag. A toolbar button opens the split-distance configuration dialog.
 */
package com.elrafen.swimcore.meet.assignment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.databinding.RunMeetAssignmentScreenBinding;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

public class RunmeetEventAssignmentsActivity extends BaseActivity {

    /**
     * Shared between onActivityResult, which sets the reload flags, and onResume, which reads and
     * clears them.
     */
    private RunmeetEventAssignmentsViewModel viewModel;

    /**
     * Stays null when the view model has no meet info; onResume and onBackPressed check for that
     * case.
     */
    private RunmeetEventAssignmentsFragment assignHeatFragment;

    private RunMeetAssignmentScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RunMeetAssignmentScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        // Parameters arrive through CoreAppService under this class's simple name rather than
        // through the Intent. Without them the screen finishes before the view model is created.
        Bundle bundle = CoreAppService.getInstance().getBundle(this.getClass().getSimpleName());
        if (bundle == null) {
            finish();
            return;
        }
        UIRunMeetMeetEventsInfo runMeetInfo = (UIRunMeetMeetEventsInfo) bundle.getSerializable("UIRunMeetMeetEventsInfo");
        boolean isRacingAllowed = bundle.getBoolean("isRacingAllowed", false);
        // The factory's arguments take effect only when the view model is first created; on
        // recreation the existing instance is returned with its flags intact.
        viewModel = ViewModelProviders.of(this,
                new ParameterViewModelProviderFactory(runMeetInfo, isRacingAllowed))
                .get(RunmeetEventAssignmentsViewModel.class);
        // initUIControls must run after viewModel is assigned, because it reads the meet info from
        // it.
        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        // With no meet info no fragment is added, assignHeatFragment stays null, and onResume and
        // back handling skip it.
        if (viewModel.getRunMeetInfo() != null) {
            addChildFragments(viewModel.getRunMeetInfo());
        }

        binding.btnRunmeetSettings.setButtonBackgroundResource(R.drawable.ic_setting_black_24dp);
        binding.btnRunmeetSettings.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(RunmeetEventAssignmentsActivity.this,
                        new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                DialogHelper.displayInfoDialog(RunmeetEventAssignmentsActivity.this, "Split Distance Config has been saved successfully.");
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when a returning screen requested a reload. The all-events flag picks
        // reloadData over showData, and clearing the flag afterwards stops later resumes from
        // repeating the work.
        if (viewModel.getNeedsReloadData() && assignHeatFragment != null) {
            if (viewModel.getNeedsReloadAllEvents()) assignHeatFragment.reloadData(viewModel.getNextEventNumber());
            else assignHeatFragment.showData(viewModel.getNextEventNumber());
            viewModel.setNeedsReloadData(false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments(UIRunMeetMeetEventsInfo meetEventsInfo) {
        final FragmentManager fm = getSupportFragmentManager();
        // After recreation, the fragment manager may already hold the fragment in ltContent, so it
        // is reused rather than added a second time.
        if (fm.findFragmentById(R.id.ltContent) instanceof RunmeetEventAssignmentsFragment) {
            assignHeatFragment = (RunmeetEventAssignmentsFragment) fm.findFragmentById(R.id.ltContent);
            assignHeatFragment.setFragmentCodeRequest(0);
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            assignHeatFragment = new RunmeetEventAssignmentsFragment();
            assignHeatFragment.setFragmentCodeRequest(0);
            ft.add(R.id.ltContent, assignHeatFragment);
            ft.commit();
        }
        // commit is asynchronous, so showData is deferred by 100 ms on this thread's looper
        // instead of being called on a fragment that may not have been attached yet.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignHeatFragment.showData(viewModel.getNextEventNumber());
                    }
                });
            }
        }, 100);

        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_run_meet));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // After a successful race-timing or race-results screen, the fragment will redisplay at
        // the event number returned in the bundle, or at an empty string when no bundle came back.
        if (resultCode == Activity.RESULT_OK && (requestCode == Constants.RACE_TIMING_REQUEST_CODE || requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)) {
            viewModel.setNeedsReloadData(true);
            viewModel.setNextEventNumber(intent != null && intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS) != null
                    ? intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getString("NextEventNumber") : "");
        }

        // Request 1024 always requests a reload, but the all-events reload applies only on
        // RESULT_OK; a cancelled result just redisplays with showData.
        if (requestCode == 1024) {
            viewModel.setNeedsReloadData(true);
            viewModel.setNextEventNumber(intent != null && intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS) != null
                    ? intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getString("NextEventNumber") : "");
            viewModel.setNeedsReloadAllEvents(resultCode == Activity.RESULT_OK);
        }
        // The reload depends on the returned refreshRelayTeam flag and never reloads all events,
        // so onResume uses showData.
        if (requestCode == Constants.REQUEST_REFRESH_RELAY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            viewModel.setNeedsReloadData(bundle.getBoolean("refreshRelayTeam"));
            viewModel.setNeedsReloadAllEvents(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only if dismissWaitingView returns false and there is either no
        // fragment or the fragment does not consume the back press.
        if (!dismissWaitingView() && (assignHeatFragment == null || !assignHeatFragment.handleBackPressed())) {
            super.onBackPressed();
        }
    }

}
