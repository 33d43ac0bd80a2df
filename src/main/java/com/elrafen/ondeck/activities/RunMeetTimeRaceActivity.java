/*
 * Runs timing for a meet race in a single fragment built from the serialized
 * UITimeRaceAssignmentsInfo and reports back to its caller. The fragment's listener hides the
 * header when a race starts and sends cancel to the same quit flow as Back. A result for request
 * code 1 either ends the screen or moves the fragment to the next heat. Every path out of
 * onQuitScreen that finishes does so with RESULT_OK.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.swimcore.ui.fragments.RunMeetTimeRaceFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class RunMeetTimeRaceActivity extends BaseActivity {

    private RunMeetTimeRaceFragment timeraceFragment;
    /**
     * Hidden once a race starts, and looked up in initUIControls before the fragment is added.
     */
    private View ltHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_time_race_screen);

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        ltHeader = findViewById(R.id.ltHeader);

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

    private void addChildFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The launch intent must carry the parameters bundle with a UITimeRaceAssignmentsInfo
        // entry.
        UITimeRaceAssignmentsInfo uiTimeRaceAssignmentsInfo = (UITimeRaceAssignmentsInfo) bundle.getSerializable("UITimeRaceAssignmentsInfo");
        timeraceFragment = new RunMeetTimeRaceFragment(uiTimeRaceAssignmentsInfo);
        timeraceFragment.setFragmentCodeRequest(0);
        timeraceFragment.setTimeRaceListener(new RunMeetTimeRaceFragment.RunMeetTimeRaceFragmentListener() {
            @Override
            public void onRaceStarted() {
                ltHeader.setVisibility(View.GONE);
            }

            @Override
            public void onCancelClicked() {
                onQuitScreen();
            }
        });
        transaction.add(R.id.ltContent, timeraceFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent, bundle or Action falls back to TIME_RACE_ACTION_EXIT, which
        // finishes with RESULT_OK. Unlike RaceTimingActivity, no next event number is passed on.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            Bundle bundle = (data!=null)?data.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS):null;
            int action = (bundle!=null)? bundle.getInt("Action", Constants.TIME_RACE_ACTION_EXIT):Constants.TIME_RACE_ACTION_EXIT;
            if(action == Constants.TIME_RACE_ACTION_EXIT) {
                setResult(Activity.RESULT_OK);
                finish();
            }else if(action == Constants.TIME_RACE_ACTION_NEXT_RACE){
                //Move to next heat
                timeraceFragment.moveToNextHeat();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onQuitScreen();
    }

    /**
     * With unsaved results, a confirm dialog offers Save or Discard. Save finishes only after
     * saveTimeRaces calls back, and Discard finishes at once. Both, and the already-saved case,
     * return RESULT_OK, so the caller cannot tell a discard from a save by the result code.
     */
    private void onQuitScreen(){
        boolean isResultSaved = timeraceFragment.isResultSaved();

        if(!isResultSaved){
            DialogHelper.displayConfirmDialog(this, "Save To Meet Results",
                    "Do you want to save this Entry Time(s)?",
                    UIHelper.getResourceString(this, R.string.label_save).toUpperCase(),
                    UIHelper.getResourceString(this, R.string.label_discard),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            timeraceFragment.saveTimeRaces(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        }else{
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
