/*
 * Hosts one race-results fragment for a swimmer and decides when that fragment shows, reloads or
 * hands control back. The "EventRaces" flag in the launching intent's bundle picks the fragment.
 * onCreate builds it through addChildFragments and registers with EventBus, and onDestroy
 * unregisters. Refreshes come from a STANDARD_REGIONS_CHANGED message or from a returning child
 * activity, and both end in a delayed call on the active fragment. Leaving by the up arrow or the
 * back key reports RESULT_OK to the caller only when the fragment says its data changed, while a
 * TimeStandardSelectFragment on top is dismissed instead of closing the screen.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.EventRaceResultsFragment;
import com.elrafen.ondeck.ui.fragments.SwimmerRaceResultsFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardSelectFragment;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwimmerRaceResultsActivity extends BaseActivity {
    /**
     * Set once in addChildFragments. Only the fragment field matching this flag is ever assigned
     * and the other stays null, so every later branch reads this flag to choose which field to
     * use.
     */
    private boolean isEventRaceResultsView;
    private SwimmerRaceResultsFragment raceResultsFragment;
    private EventRaceResultsFragment eventRaceResultsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swimmer_race_results_screen);
        initToolBar();
        initUIControls();

        // Must stay paired with the unregister in onDestroy; onEvent receives
        // TimeStandardsEventMessage posts only while registered.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        // Runs after setContentView, so R.id.ltContent exists when addChildFragments replaces its
        // content.
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister for notifications
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs the intent bundle with both entries. The event view filters assignments before handing
     * the info to EventRaceResultsFragment, while the default view passes it unchanged to
     * SwimmerRaceResultsFragment.
     */
    private void addChildFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = this.getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UISwimmerTimeRacesInfo uiSwimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
        isEventRaceResultsView = bundle.getBoolean("EventRaces", false);

        if (isEventRaceResultsView) {
            uiSwimmerTimeRacesInfo.filterAssignments();
            this.eventRaceResultsFragment = new EventRaceResultsFragment(uiSwimmerTimeRacesInfo);
            this.eventRaceResultsFragment.setFragmentCodeRequest(0);
            this.eventRaceResultsFragment.setFragmentCodeRequest(0);

            fragmentTransaction
                    .replace(R.id.ltContent, this.eventRaceResultsFragment)
                    .commit();

            // commit() only schedules the transaction, so the fragment is not attached yet;
            // showData is posted to run 100 ms later on the main thread instead of being called
            // here.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            eventRaceResultsFragment.showData();
                        }
                    });
                }
            }, 100);

            // The event view titles both the toolbar and the fragment with the swimmer's displayed
            // full name; the other branch uses the fixed race-results string and sets no fragment
            // title.
            invalidateToolbarSingleFragment(uiSwimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());
            this.eventRaceResultsFragment.setTitle(uiSwimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());

        } else {
            this.raceResultsFragment = new SwimmerRaceResultsFragment(uiSwimmerTimeRacesInfo);
            this.raceResultsFragment.setFragmentCodeRequest(0);
            this.raceResultsFragment.setFragmentCodeRequest(0);

            fragmentTransaction
                    .replace(R.id.ltContent, this.raceResultsFragment)
                    .commit();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            raceResultsFragment.showData();
                        }
                    });
                }
            }, 100);

            invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
        }
    }

    @Override
    protected void onHomeAsUpClicked() {
        // With a TimeStandardSelectFragment in ltContent, up pops it, restores the title of the
        // screen beneath and keeps the activity open. Otherwise it sets RESULT_OK if the results
        // fragment changed data and finishes. An empty container finishes with no result set.
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);

        if (currentFragment != null) {
            if (currentFragment instanceof TimeStandardSelectFragment) {
                getSupportFragmentManager().popBackStackImmediate();
                if (isEventRaceResultsView) {
                    // Read again from the intent because addChildFragments keeps the info only in
                    // a local variable.
                    Bundle bundle = this.getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
                    UISwimmerTimeRacesInfo uiSwimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
                    if (uiSwimmerTimeRacesInfo != null) {
                        invalidateToolbarSingleFragment(uiSwimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());
                        // Looked up again because popBackStackImmediate has already run and
                        // ltContent now holds the fragment beneath.
                        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);
                        if (baseFragment != null) {
                            baseFragment.setTitle(uiSwimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName());
                        }
                    }
                } else {
                    invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_swimmer_race_results));
                    BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);
                    if (baseFragment != null) {
                        baseFragment.setTitle(getResources().getString(R.string.title_header_swimmer_race_results));
                    }
                }
                return;
            } else {
                if (isEventRaceResultsView) {
                    if (this.eventRaceResultsFragment.isDataChanged()) {
                        setResult(RESULT_OK);
                    }
                } else {
                    if (this.raceResultsFragment.isDataChanged()) {
                        setResult(RESULT_OK);
                    }
                }
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // If a waiting view was showing, dismissing it uses up this press.
        if (dismissWaitingView()) return;

        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);

        if (currentFragment != null) {
            // The fragment gets first say; a false return keeps the activity open and skips the
            // result check.
            if (!currentFragment.handleBackPressed())
                return;

            // Back from TimeStandardSelectFragment never finishes the activity; only that
            // fragment's own handleBackPressed above acts on it.
            if (currentFragment instanceof TimeStandardSelectFragment) {
                return;
            } else {
                if (isEventRaceResultsView) {
                    if (this.eventRaceResultsFragment.isDataChanged()) {
                        setResult(RESULT_OK);
                    }
                } else {
                    if (this.raceResultsFragment.isDataChanged()) {
                        setResult(RESULT_OK);
                    }
                }
            }
        }
        finish();
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // Only this message causes work: the active fragment reloads its data 100 ms later, and
        // runOnUiThread keeps the reload on the main thread whatever thread the Handler's looper
        // belongs to.
        if (message.isMe("STANDARD_REGIONS_CHANGED"))
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.reloadData();
                            } else {
                                raceResultsFragment.reloadData();
                            }
                        }
                    });
                }
            }, 100);
        }
    }

    @Override
    public void backToParent(int requestCode, int resultCode, Bundle bundleParams) {
        goBack(requestCode, resultCode, bundleParams);
    }

    public void goBack(int requestCode, int resultCode, Bundle bundleParams)
    {
        // popBackStack only schedules the pop, so removeCurrentFragment, which runs after the
        // result bundle and codes are stored, looks up ltContent before the pop has happened and
        // removes that fragment in its own commit. The toolbar is refreshed last.
        getSupportFragmentManager().popBackStack();
        setResultBundle(bundleParams);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        removeCurrentFragment();
        invalidateToolbar();
    }

    public void removeCurrentFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.ltContent);

        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }
        // Commits even when ltContent is empty, in which case the transaction carries no
        // operation.
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child activity returning RESULT_OK with either request code makes the fragment reload
        // its data. Any other outcome, such as a cancel or another code, only calls showData
        // again. Both paths wait 100 ms.
        if (resultCode == RESULT_OK && (requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE || requestCode == Constants.RACE_TIMING_REQUEST_CODE)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.reloadData();
                            } else {
                                raceResultsFragment.reloadData();
                            }
                        }
                    });
                }
            }, 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isEventRaceResultsView) {
                                eventRaceResultsFragment.showData();
                            } else {
                                raceResultsFragment.showData();
                            }
                        }
                    });
                }
            }, 100);
        }
    }
}
