/*
 * Hosts a RaceTimingFragment that times a race, built from the assignments and next event number
 * in the launching intent's parameters bundle. The activity hides the app bar once the fragment
 * reports that the race started. Both the fragment's cancel and the back key go through one
 * save/discard/resume prompt before finishing. Results from a child screen either close this
 * screen, passing a next event number back to the caller, or tell the fragment to advance to the
 * next heat. Volume key releases are posted on the default EventBus as SignalEntity objects for
 * subscribing views.
 */
package com.elrafen.swimcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RaceTimingFragment;

import org.greenrobot.eventbus.EventBus;

public class RaceTimingActivity extends BaseActivity {
    /**
     * Read once in onCreate, with an empty string when the bundle lacks it, and handed to the
     * fragment's constructor.
     */
    private String nextEventNumber;
    /**
     * Created in addChildFragments. The listener callbacks, the quit prompt and onActivityResult
     * all call it, so it must exist before any of them run.
     */
    private RaceTimingFragment timeraceFragment;
    private View appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.race_timing_screen);
        initToolBar();
        // The launching intent must carry the parameters bundle. This read must come before
        // initUIControls because addChildFragments passes nextEventNumber to the fragment.
        this.nextEventNumber = this.getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS).getString("NextEventNumber", "");
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        // Looked up before the fragment is attached so the onRaceStarted callback can hide it.
        appBarLayout = this.findViewById(R.id.mainAppBarLayout);

        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_time_race));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void hideToolBar(){
        // GONE rather than INVISIBLE, so the bar stops taking space once the race starts. Nothing
        // in this activity shows it again.
        this.appBarLayout.setVisibility(View.GONE);
    }

    private void addChildFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle inBundle = this.getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);

        // Takes the serialized assignments the caller put under this key. A missing entry yields
        // null, which goes straight into the fragment.
        UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo = (UITimeRaceAssignmentsInfo)inBundle.getSerializable("UITimeRaceAssignmentsInfo");

        timeraceFragment = new RaceTimingFragment(timeRaceAssignmentsInfo, this.nextEventNumber);

        timeraceFragment.setFragmentCodeRequest(0);

        timeraceFragment.setTimeRaceListener(new RaceTimingFragment.RaceTimingFragmentListener() {
            @Override
            public void onRaceStarted() {
                hideToolBar();
            }

            @Override
            public void onCancelClicked() {
                // Cancel from the fragment goes through the same prompt as the back key, passing
                // the timer stop as the job to run before leaving.
                onQuitScreen(new Runnable() {
                    @Override
                    public void run() {
                        timeraceFragment.stopTheTimer();
                    }
                });
            }
        });

        // replace clears whatever already sits in ltContent before adding this fragment, and
        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.replace(R.id.ltContent, timeraceFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1024: finish with the chosen next event, 1025: move to the next heat
        int action = Constants.TIME_RACE_ACTION_EXIT;
        // Any non-OK result is ignored, so the default action above only matters for OK results
        // from request 128. An OK result with no parameters bundle is treated as exit.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 128)
        {
            Bundle outBundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);

            if (outBundle != null)
                action = outBundle.getInt("Action", Constants.TIME_RACE_ACTION_EXIT);

            if (action == Constants.TIME_RACE_ACTION_EXIT) {
                Intent returnIntent = new Intent();

                // Forwards the child's chosen next event number, or an empty string when it sent
                // no bundle, to whoever started this activity.
                String nextEventNumber = outBundle != null ? outBundle.getString("NextEventNumber", "") : "";

                Bundle inBundle = new Bundle();
                inBundle.putString("NextEventNumber", nextEventNumber);

                returnIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, inBundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

            } else if (action == Constants.TIME_RACE_ACTION_NEXT_RACE) {
                // The activity stays open while the fragment advances to the next heat. Action
                // values other than these two do nothing.
                timeraceFragment.moveToNextHeat();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onQuitScreen(
            new Runnable() {
            @Override
            public void run() {
                timeraceFragment.stopTheTimer();
            }
        });
    }

    private void onQuitScreen(final Runnable stopTimerJob){
        // Results that are already saved skip the prompt and finish with RESULT_CANCELED, without
        // running stopTimerJob.
        if(!this.timeraceFragment.isResultSaved()){
            GuiUtil.askAndExecute(this, "Do you want to save these results?", this.getResources().getString(R.string.label_save), this.getResources().getString(R.string.label_discard), this.getResources().getString(R.string.label_button_resume), new Runnable() {
                @Override
                public void run() {
                    stopTimerJob.run();
                    // finish runs only from the save completion callback, so the screen stays open
                    // until saveTimeRaces reports back.
                    timeraceFragment.saveTimeRaces(new Runnable() {
                        @Override
                        public void run() {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    stopTimerJob.run();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }, new Runnable() {
                // The resume option's runnable is empty, so choosing it leaves the screen open and
                // the timer job unrun.
                @Override
                public void run() {

                }
            }, null, null, null, "UNSAVED CHANGES");
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void sendKeyEventToSubViews(KeyEvent keyEvent) {
        SignalEntity signal = new SignalEntity();
        signal.setKeyEvent(keyEvent);
        // Subscribers on the default EventBus receive the key event wrapped in a SignalEntity.
        // This activity does not act on it itself.
        EventBus.getDefault().post(signal);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Both volume keys are consumed on press and on release, so the system volume never
        // changes on this screen. Only the release is forwarded, which gives one signal per press,
        // since held-key repeats arrive as ACTION_DOWN.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    sendKeyEventToSubViews(event);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    sendKeyEventToSubViews(event);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
