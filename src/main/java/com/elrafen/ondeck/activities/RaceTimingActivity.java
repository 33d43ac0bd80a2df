/*
 * Hosts one race-timing fragment and ties its events to this screen's lifecycle. onCreate reads
 * the next event number from the launch bundle, and initUIControls then builds the fragment from
 * the serialized assignments and that number. The fragment's listener hides the app bar when a
 * race starts and sends cancel to the same quit prompt as the Back key. A child screen's result
 * either ends this screen, passing a next event number back, or moves the fragment to the next
 * heat. Volume keys are swallowed here, and their releases are rebroadcast on the default
 * EventBus.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.swimcore.ui.fragments.RaceTimingFragment;
import com.elrafen.ondeck.utilities.SignalEntity;

import org.greenrobot.eventbus.EventBus;

public class RaceTimingActivity extends BaseActivity {
    private View appBarLayout;
    /**
     * Defaults to an empty string when the launch bundle lacks the key. It is handed to the
     * fragment and is not what onActivityResult returns.
     */
    private String nextEventNumber;

    private RaceTimingFragment timeraceFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.race_timing_screen);
        initToolBar();
        // The launching intent must carry the ACTIVITY_BUNDLE_PARAMETERS bundle, because it is
        // dereferenced here and again in addChildFragments.
        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        nextEventNumber = bundle.getString("NextEventNumber", "");

        // Must run after nextEventNumber is set, because addChildFragments passes the field to the
        // fragment constructor.
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        appBarLayout = findViewById(R.id.mainAppBarLayout);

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
        appBarLayout.setVisibility(View.GONE);
    }

    private void addChildFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UITimeRaceAssignmentsInfo uiTimeRaceAssignmentsInfo = (UITimeRaceAssignmentsInfo) bundle.getSerializable("UITimeRaceAssignmentsInfo");
        timeraceFragment = new RaceTimingFragment(uiTimeRaceAssignmentsInfo, this.nextEventNumber);
        timeraceFragment.setFragmentCodeRequest(0);
        // Cancel from the fragment goes through the same prompt as Back, with stopping the timer
        // as the action run on save or discard.
        timeraceFragment.setTimeRaceListener(new RaceTimingFragment.RaceTimingFragmentListener() {
            @Override
            public void onRaceStarted() {
                hideToolBar();
            }

            @Override
            public void onCancelClicked() {

                onQuitScreen(new Runnable() {
                    @Override
                    public void run() {
                        timeraceFragment.stopTheTimer();
                    }
                });
            }
        });
        transaction.replace(R.id.ltContent, timeraceFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 128 is handled. A missing data intent, bundle or Action
        // key all fall back to TIME_RACE_ACTION_EXIT, so leaving is the default.
        if(resultCode == Activity.RESULT_OK && requestCode == 128){
            Bundle bundle = (data!=null)?data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS):null;
            int action = (bundle!=null)? bundle.getInt("Action", Constants.TIME_RACE_ACTION_EXIT):Constants.TIME_RACE_ACTION_EXIT;
            if(action == Constants.TIME_RACE_ACTION_EXIT) {
                // The next event number comes from the child's result, not from the field. For
                // example, a child bundle with NextEventNumber "7" and no Action returns "7" to
                // this screen's caller with RESULT_OK.
                Intent result = new Intent();
                String nextEventNumber = (bundle!=null)? bundle.getString("NextEventNumber", ""):"";
                Bundle returnBundle = new Bundle();
                returnBundle.putString("NextEventNumber", nextEventNumber);
                result.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, returnBundle);
                setResult(Activity.RESULT_OK, result);
                finish();
            }else if(action == Constants.TIME_RACE_ACTION_NEXT_RACE){
                //Move to next heat
                timeraceFragment.moveToNextHeat();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onQuitScreen(new Runnable() {
            @Override
            public void run() {
                timeraceFragment.stopTheTimer();
            }
        });
    }

    /**
     * With unsaved results it asks Save, Discard or Resume. Save runs runOnCancel and finishes
     * with RESULT_OK only once saveTimeRaces calls back. Discard runs runOnCancel and finishes
     * with RESULT_CANCELED, and Resume leaves the screen as it is. Saved results finish with
     * RESULT_CANCELED without running runOnCancel.
     */
    private void onQuitScreen(Runnable runOnCancel) {
        boolean isResultSaved = timeraceFragment.isResultSaved();

        if(!isResultSaved){
            GuiUtil.askAndExecute(this, "Do you want to save these results?",
                    getResources().getString(R.string.label_save), getResources().getString(R.string.label_discard),
                    getResources().getString(R.string.label_button_resume),
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnCancel.run();

                            timeraceFragment.saveTimeRaces(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    },new Runnable() {
                        @Override
                        public void run() {
                            runOnCancel.run();
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    },null,null,null, "UNSAVED CHANGES");
        }else{
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Wraps the key event in a SignalEntity and posts it to the default EventBus for its
     * subscribers.
     */
    private void sendKeyEventToSubViews(KeyEvent dispatchKeyEvent){
        SignalEntity signalEntity = new SignalEntity();
        signalEntity.setKeyEvent(dispatchKeyEvent);
        EventBus.getDefault().post(signalEntity);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent dispatchKeyEvent) {
        int action = dispatchKeyEvent.getAction();
        int keyCode = dispatchKeyEvent.getKeyCode();
        // Both volume keys return true for every action, so the system volume does not change.
        // Only ACTION_UP is forwarded, giving one post per press, and other keys keep normal
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    sendKeyEventToSubViews(dispatchKeyEvent);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    sendKeyEventToSubViews(dispatchKeyEvent);
                }
                return true;
            default:
                return super.dispatchKeyEvent(dispatchKeyEvent);
        }
    }
}
