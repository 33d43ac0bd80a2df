/*
 * Shows a meet's event list and opens the heat assignment screen for a chosen event.
 * addChildFragments takes the meet and its meets list from the serialized UIMeetDetailInfo and
 * keeps the meet in a field. The fragment's selection callback records the event and starts
 * RunMeetAssignmentActivity with the meet, that event and the list the fragment supplied.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.fragments.RunMeetEventListFragment;

import java.util.List;

public class RunMeetActivity extends BaseActivity {

    private MEMeet meet;
    /**
     * Set by the selection callback just before displayAssignHeatView reads it, and null until an
     * event is chosen.
     */
    private MEMeetEvent selectedEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_meet_screen);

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

        // The launch intent must carry the parameters bundle with a UIMeetDetailInfo entry.
        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        UIMeetDetailInfo meetDetailInfo = (UIMeetDetailInfo) bundle.getSerializable("UIMeetDetailInfo");

        meet = meetDetailInfo.getMeet();
        RunMeetEventListFragment fragment = new RunMeetEventListFragment(meet, meetDetailInfo.getMeets(), new RunMeetEventListFragment.RunMeetEventListListener() {
            @Override
            public void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> meetEvents) {
                selectedEvent = meetEvent;
                displayAssignHeatView(meetEvents);
            }

            @Override
            public void onMeetEventGroupChanged(Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortedBy) {

            }
        });
        fragment.setFragmentCodeRequest(0);
        // replace makes the list fragment the one shown in ltContent.
        transaction.replace(R.id.ltContent, fragment).commit();
    }

    private void displayAssignHeatView(List<MEMeetEvent> meetEvents){
        Intent intent = new Intent(this, RunMeetAssignmentActivity.class);
        UIRunMeetMeetEventsInfo uiRunMeetMeetEventsInfo = new UIRunMeetMeetEventsInfo(this.meet, selectedEvent, meetEvents);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", uiRunMeetMeetEventsInfo);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        // Started with startActivity, so no result comes back to this screen.
        startActivity(intent);
    }
}
