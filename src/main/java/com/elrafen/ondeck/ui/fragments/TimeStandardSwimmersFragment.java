/*
 * Passes one time-standard detail, its position in a caller-supplied list, and the stroke, course,
 * distance, gender and yearsYounger values to a TimeStandardSwimmersView. The caller builds the
 * fragment with the six-argument constructor and then calls setCurrentTSDetails. Each onStart
 * pushes the list and values to the view, and does nothing while the list is still null. Back
 * always returns to the parent screen.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.views.TimeStandardSwimmersView;

import java.util.List;

public class TimeStandardSwimmersFragment extends BaseFragment {
    private TimeStandardSwimmersView timeStandardSwimmersView;

    /**
     * Leaves the detail null and every id at 0; data appears only if a list is set before start.
     */
    public TimeStandardSwimmersFragment() {
        super();
        this.viewName = TimeStandardSwimmersFragment.class.getSimpleName();
    }

    private TimeStandardDetail currentStandardDetail;
    private int courseId;
    private int genderId;
    private int selectedDistance;
    private int strokeId;
    private int yearsYounger;
    /**
     * Null until setCurrentTSDetails is called; onStart checks it on every start.
     */
    private List<TimeStandardDetail> currentTSDetails;

    /**
     * Parameter order (detail, gender, distance, yearsYounger, stroke, course) differs from both
     * the field order and the argument order showData uses, so callers must match this signature
     * exactly.
     */
    public TimeStandardSwimmersFragment(TimeStandardDetail currentStandardDetail, int genderId, int selectedDistance, int yearsYounger, int strokeId, int courseId) {
        super();
        this.viewName = TimeStandardSwimmersFragment.class.getSimpleName();
        this.currentStandardDetail = currentStandardDetail;
        this.courseId = courseId;
        this.genderId = genderId;
        this.selectedDistance = selectedDistance;
        this.strokeId = strokeId;
        this.yearsYounger = yearsYounger;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standard_swimmers_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        timeStandardSwimmersView = (TimeStandardSwimmersView)view.findViewById(R.id.timeStandardSwimmersView);
        timeStandardSwimmersView.setListener(new TimeStandardSwimmersView.TimeStandardSwimmersViewListener() {
            // Clicks on a detail are not acted on by this fragment.
            @Override
            public void onTimeStandardDetailClicked(TimeStandardDetail tsSelected) {

            }

            @Override
            public void displayWaitingMessage(String message) {
                TimeStandardSwimmersFragment.this.displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                TimeStandardSwimmersFragment.this.dismissWaitingScreen();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // setCurrentTSDetails must be called before the fragment starts; without a list no data is
        // shown.
        if (this.currentTSDetails == null) {
            return;
        }
        this.timeStandardSwimmersView.setCurrentTSDetails(this.currentTSDetails);
        // indexOf returns -1 when currentStandardDetail is not in the list, and that value is
        // passed on unchanged.
        this.timeStandardSwimmersView.showData(currentStandardDetail, currentTSDetails.indexOf(currentStandardDetail), strokeId, courseId, selectedDistance, genderId, yearsYounger);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    /**
     * Stores the reference as given; it must be called before onStart for the view to receive
     * data.
     */
    public void setCurrentTSDetails(List<TimeStandardDetail> currentTSDetails) {
        this.currentTSDetails = currentTSDetails;
    }

    @Override
    public boolean handleBackPressed() {
        // Always consumes Back (true) after asking the main activity to go to the parent.
        getMainActivity().backToParent();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

}
