/*
 * Shows the heat assignment fragment for one meet event and refreshes it when a child screen
 * reports a change. The fragment is built from the serialized UIRunMeetMeetEventsInfo (meet,
 * selected event and event list), added to ltContent and filled shortly after. onActivityResult
 * and onResume then work together through needsReloadData to refresh it.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.fragments.RunMeetEventAssignHeatFragment;

public class RunMeetAssignmentActivity extends BaseActivity {

    private RunMeetEventAssignHeatFragment assignHeatFragment;
    /**
     * Set by onActivityResult and cleared in onResume after the reload, so each qualifying result
     * causes one refresh.
     */
    private boolean needsReloadData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_assignment_screen);

        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        View btnSettings = findViewById(R.id.btnRunmeetSettings);
        // The settings button from the layout is hidden on this screen.
        btnSettings.setVisibility(View.GONE);
        addChildFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsReloadData){
            // Reloading waits until onResume, because onActivityResult is delivered before onResume
            // when this screen comes back to the front.
            assignHeatFragment.showData(true);
            needsReloadData = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = (UIRunMeetMeetEventsInfo) bundle.getSerializable("UIRunMeetMeetEventsInfo");

        assignHeatFragment = new RunMeetEventAssignHeatFragment(uiRunMeetMeetEventsInfo.getMeet(), uiRunMeetMeetEventsInfo.getMeetEvent());
        assignHeatFragment.setFragmentCodeRequest(0);

        assignHeatFragment.setEvents(uiRunMeetMeetEventsInfo.getMeetEvents());
        assignHeatFragment.setFragmentCodeRequest(0);

        // commit() runs the transaction later, so showData is not called here. It is posted to run
        // 100 ms afterwards on the main thread, giving the fragment time to attach.
        transaction.add(R.id.ltContent, assignHeatFragment).commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assignHeatFragment.showData(true);
                    }
                });
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 returning RESULT_OK set a flag, and the data is reloaded on the
        // next onResume.
        if(resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == 1)){
            needsReloadData = true;
        }
    }

    @Override
    public void onBackPressed() {
        if(dismissWaitingView()){
            return;
        }
        boolean canHandledBack = assignHeatFragment.handleBackPressed();
        if(canHandledBack){
            return;
        }
        super.onBackPressed();
    }
}
