/*
 * Shows a swimmer's race results in one content container, in either an event view or a swimmer
 * view, chosen by a boolean in the launching intent's parameter bundle. onCreate builds the view
 * model from that bundle and inflates the layout, then adds or reuses the matching fragment and
 * sets the toolbar title. Back and home-up close the activity and return RESULT_OK when the active
 * results fragment reports changed data. A time-standard selection fragment on top instead keeps
 * the activity open. Results from launched activities make the active fragment reload or redisplay
 * after 100 ms, and the EventBus registration made in onCreate is released in onDestroy.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.databinding.SwimmerRaceResultsScreenBinding;
import com.elrafen.core.ui.ondeck.timestandard.regions.TimeStandardSelectFragment;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.swimcore.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerRaceResultsActivity extends BaseActivity {
    private SwimmerRaceResultsViewModel viewModel;
    private SwimmerRaceResultsScreenBinding binding;
    private EventRaceResultsFragment eventRaceResultsFragment;
    private SwimmerRaceResultsFragment swimmerRaceResultsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The launching intent must carry the parameter bundle, since getBundleExtra returns null
        // when the extra is absent and this dereference would then throw.
        UISwimmerTimeRacesInfo swimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
        // A missing "EventRaces" key reads as false, so the swimmer view is the default.
        boolean isEventRaceResultsView = bundle.getBoolean("EventRaces", false);
        // ViewModelProviders keeps one instance per activity across configuration changes, so the
        // factory and these two values only take effect when the view model is first created.
        viewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(swimmerTimeRacesInfo, isEventRaceResultsView)).get(SwimmerRaceResultsViewModel.class);
        binding = SwimmerRaceResultsScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        initUIControls();
        // The registration lets onEvent receive TimeStandardsEventMessage posts and must be paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addChildFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (viewModel.isEventRaceResultsView()) {
            // Filters the assignments of the info object held by the view model, and only in the
            // event view.
            viewModel.swimmerTimeRacesInfo.filterAssignments();

            // After recreation the fragment manager restores the fragment under its tag, so the
            // lookup avoids adding a second copy, and the field points at whichever instance is
            // live.
            eventRaceResultsFragment = (EventRaceResultsFragment) fm.findFragmentByTag("EventRaceResults");
            if (eventRaceResultsFragment == null) {
                eventRaceResultsFragment = new EventRaceResultsFragment();
                fragmentTransaction.add(R.id.ltContent, eventRaceResultsFragment, "EventRaceResults").commit();
            }
            // The request code is set on both new and restored fragments.
            eventRaceResultsFragment.setFragmentCodeRequest(0);
            invalidateToolbarSingleFragment(viewModel.swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());

        } else {
            swimmerRaceResultsFragment = (SwimmerRaceResultsFragment) fm.findFragmentByTag("SwimmerRaceResults");
            if (swimmerRaceResultsFragment == null) {
                swimmerRaceResultsFragment = new SwimmerRaceResultsFragment();
                fragmentTransaction.add(R.id.ltContent, swimmerRaceResultsFragment, "SwimmerRaceResults").commit();
            }
            swimmerRaceResultsFragment.setFragmentCodeRequest(0);

            invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
        }
    }

    @Override
    protected void onHomeAsUpClicked() {
        FragmentManager fm = getSupportFragmentManager();
        // The topmost fragment in the container decides whether home-up finishes the activity.
        BaseFragment fragment = (BaseFragment) fm.findFragmentById(R.id.ltContent);
        if (fragment != null) {
            // A time-standard selection fragment sits above the results, so home-up pops it and
            // restores the results title instead of finishing.
            if (fragment instanceof TimeStandardSelectFragment) {
                getSupportFragmentManager().popBackStackImmediate();
                if (viewModel.isEventRaceResultsView()) {
                    // The swimmer info is read again from the intent bundle here rather than from
                    // the view model.
                    UISwimmerTimeRacesInfo swimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getSerializable("UISwimmerTimeRacesInfo");
                    if (swimmerTimeRacesInfo != null) {
                        invalidateToolbarSingleFragment(swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());
                        // After the immediate pop the container holds the results fragment again,
                        // and it receives the same title as the toolbar.
                        BaseFragment highestChildFragment = (BaseFragment) fm.findFragmentById(R.id.ltContent);
                        if (highestChildFragment != null) {
                            highestChildFragment.setTitle(swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());
                        }
                    }
                } else {
                    invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
                    BaseFragment highestChildFragment = (BaseFragment) fm.findFragmentById(R.id.ltContent);
                    if (highestChildFragment != null) {
                        highestChildFragment.setTitle(getResources().getString(R.string.title_header_swimmer_race_results));
                    }
                }
                return;
            }

            // The fields are set in addChildFragments for the matching view, so the one read here
            // is the fragment that was shown. RESULT_OK is sent only when it reports changes.
            if (viewModel.isEventRaceResultsView()) {
                if (eventRaceResultsFragment.isDataChanged()) {
                    setResult(RESULT_OK);
                }
            } else {
                if (swimmerRaceResultsFragment.isDataChanged()) {
                    setResult(RESULT_OK);
                }
            }
        }
        // Also reached when the container is empty, which finishes with whatever result has been
        // set.
        finish();
    }

    @Override
    public void onBackPressed() {
        // A visible waiting view consumes the press.
        if (dismissWaitingView())
            return;

        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fragment = (BaseFragment) fm.findFragmentById(R.id.ltContent);
        if (fragment != null) {
            // A fragment returning false from handleBackPressed has handled the press itself, and
            // the activity stays.
            if (!fragment.handleBackPressed()) {
                return;
            }

            // Back on the time-standard selection fragment neither finishes nor sets a result.
            if (fragment instanceof TimeStandardSelectFragment) {
                return;
            }

            if (viewModel.isEventRaceResultsView()) {
                if (eventRaceResultsFragment.isDataChanged()) {
                    setResult(RESULT_OK);
                }
            } else {
                if (swimmerRaceResultsFragment.isDataChanged()) {
                    setResult(RESULT_OK);
                }
            }
        }
        finish();
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage event) {
        if (event.isMe("STANDARD_REGIONS_CHANGED")) {
            // Sets the view model's time-standard flag to true so its observers can react to the
            // changed regions.
            viewModel.getOnTimeStandardChanged().setValue(true);
        }
    }

    @Override
    public void backToParent(int fragmentCode, int resultCode, Bundle resultBundle) {
        goBack(fragmentCode, resultCode, resultBundle);
    }

    /**
     * Pops the back stack, stores the result bundle and codes in the inherited fields, removes the
     * fragment in the container and refreshes the toolbar.
     */
    public void goBack(int fragmentCode, int resultCode, Bundle resultBundle) {
        getSupportFragmentManager().popBackStack();
        setResultBundle(resultBundle);
        this.requestCode = fragmentCode;
        this.resultCode = resultCode;
        removeCurrentFragment();
        invalidateToolbar();
    }

    /**
     * The transaction is committed even when the container holds no fragment, in which case it
     * changes nothing.
     */
    public void removeCurrentFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the race-results or race-timing request makes the fragment reload
        // its data. Every other result, including a cancel, just redisplays what it has, in both
        // cases after 100 ms.
        if (resultCode == RESULT_OK && (requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE || requestCode == Constants.RACE_TIMING_REQUEST_CODE)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created on the main thread, so the delayed runnable already
                    // runs there and runOnUiThread executes the body immediately.
                    SwimmerRaceResultsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewModel.isEventRaceResultsView()) {
                                eventRaceResultsFragment.reloadData();
                            } else {
                                swimmerRaceResultsFragment.reloadData();
                            }
                        }
                    });
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwimmerRaceResultsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewModel.isEventRaceResultsView()) {
                                eventRaceResultsFragment.showData();
                            } else {
                                swimmerRaceResultsFragment.showData();
                            }
                        }
                    });
                }
            }, 100);
        }

    }
}
