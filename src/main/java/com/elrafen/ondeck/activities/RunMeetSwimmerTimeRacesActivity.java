/*
 * Shows a swimmer's time races from the serialized UISwimmerTimeRacesInfo in the launch bundle and
 * reports back whether they changed. The fragment replaces ltContent and is filled 100 ms later on
 * the main thread, after the asynchronous commit. Back closes the screen.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.ui.fragments.RunMeetSwimmerTimeRacesFragment;

public class RunMeetSwimmerTimeRacesActivity extends BaseActivity {
    private RunMeetSwimmerTimeRacesFragment timeracesFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_swimmer_time_races_screen);

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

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
        UISwimmerTimeRacesInfo uiSwimmerTimeRacesInfo = (UISwimmerTimeRacesInfo) bundle.getSerializable("UISwimmerTimeRacesInfo");
        timeracesFragment = new RunMeetSwimmerTimeRacesFragment(uiSwimmerTimeRacesInfo);
        timeracesFragment.setFragmentCodeRequest(0);
        timeracesFragment.setFragmentCodeRequest(0);
        transaction.replace(R.id.ltContent, timeracesFragment).commit();
        // The delay lets the committed transaction attach the fragment before showData runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeracesFragment.showData();
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // A waiting view that dismissWaitingView reports as dismissed takes the Back press instead
        // of closing the screen.
        if(dismissWaitingView()){
            return;
        }
        // RESULT_OK is set only when the fragment reports changed data. Otherwise no result is
        // set, and the caller sees the default RESULT_CANCELED.
        if(timeracesFragment.isDataChanged()){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
