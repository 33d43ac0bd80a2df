/*
 * Hosts a RunMeetTimeRaceFragment built from the assignments in the launching intent's parameters
 * bundle, and hides the ltHeader view when the fragment reports that the race started. The
 * fragment's cancel and the back key share one prompt that offers to save unsaved times before
 * finishing. Results for request code 1 either close the screen or advance the fragment to the
 * next heat. Every exit this code handles, from the prompt or from the exit action, returns
 * RESULT_OK to the caller.
 */
package com.elrafen.swimcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RunMeetTimeRaceFragment;

public class RunMeetTimeRaceActivity extends BaseActivity {
    /**
     * Created in addChildFragments. onQuitScreen and onActivityResult use it, so it must exist
     * before the first back press or result.
     */
    private RunMeetTimeRaceFragment timeraceFragment;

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

        // Found before the fragment is attached so onRaceStarted can hide it.
        ltHeader = this.findViewById(R.id.ltHeader);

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
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle inBundle = this.getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);

        // Requires the parameters bundle on the launching intent, holding the assignments under
        // this key.
        UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo = (UITimeRaceAssignmentsInfo)inBundle.getSerializable("UITimeRaceAssignmentsInfo");

        timeraceFragment = new RunMeetTimeRaceFragment(timeRaceAssignmentsInfo);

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

        // add, unlike replace, keeps any fragment already present in ltContent.
        fragmentTransaction.add(R.id.ltContent, timeraceFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1024: finish, 1025: move to the next heat
        int action = Constants.TIME_RACE_ACTION_EXIT;
        // Non-OK results are ignored. An OK result from request 1 that has no parameters bundle
        // counts as exit.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 1)
        {
            Bundle outBundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);

            if (outBundle != null)
                action = outBundle.getInt("Action", Constants.TIME_RACE_ACTION_EXIT);

            if (action == Constants.TIME_RACE_ACTION_EXIT) {
                // Unlike RaceTimingActivity, no next event number is passed back, so the caller
                // gets only RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();

            } else if (action == Constants.TIME_RACE_ACTION_NEXT_RACE) {
                // The screen stays open and the fragment advances to the next heat. Any other
                // action value does nothing.
                timeraceFragment.moveToNextHeat();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onQuitScreen();
    }

    private void onQuitScreen(){
        // Saved results skip the prompt. No path here asks the fragment to stop a timer.
        if(!this.timeraceFragment.isResultSaved()){
            DialogHelper.displayConfirmDialog(RunMeetTimeRaceActivity.this, "Save To Meet Results", "Do you want to save this Entry Time(s)?", UIHelper.getResourceString(RunMeetTimeRaceActivity.this, R.string.label_save).toUpperCase(), UIHelper.getResourceString(RunMeetTimeRaceActivity.this, R.string.label_discard), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    // finish waits for the save completion callback, so the screen remains until
                    // saving reports back.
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
                    // Discarding also returns RESULT_OK, the same code as saving, so the result
                    // code alone does not tell the caller which was chosen.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
