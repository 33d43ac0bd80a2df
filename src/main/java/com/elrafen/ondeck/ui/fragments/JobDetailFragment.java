/*
 * Shows the time periods of a single job, whose id comes from the fragment arguments, in a
 * PeriodListView and turns that view's callbacks into navigation through the main activity. Both
 * the options-menu toggle and the on-screen toggle button flip one shared collapse flag and pass
 * it to the list, so the two controls always act on the same state. While the list refreshes, a
 * full-screen overlay is shown that swallows touches. Its visibility is driven only by the list's
 * start and finish refresh callbacks.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.views.PeriodListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;

public class JobDetailFragment extends  BaseFragment implements PeriodListView.PeriodListViewListener{
    private int jobId;
    private PeriodListView periodListView;
    private ODIconButton btnToggle;
    /**
     * Collapse state shared by the menu item and btnToggle. It starts false (expanded), and each
     * control inverts the current value rather than setting its own copy.
     */
    private boolean isCollapseMode;
    /**
     * Overlay made visible in startRefreshingData and hidden in finishRefreshingData. Its touch
     * listener keeps taps from reaching the list underneath.
     */
    private View disableView;

    public JobDetailFragment(){
        this.viewName = JobDetailFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled=true;
        View view = inflater.inflate(R.layout.job_detail_fm, container,
                false);
        setTitle  (getResources().getString(R.string.title_header_job_detail));
        // init ui controls
        initUIControls(view);
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void readArguments(){
        // A missing "jobId" key yields 0. The arguments bundle itself must have been set when the
        // fragment was created.
        this.jobId = getArguments().getInt("jobId",0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.event_detail_menu, menu);
        // The shared event menu is reused here, so its add action is hidden for a job.
        menu.findItem(R.id.action_menu_add).setVisible(false);
        // The icon is picked from the current flag each time the menu is built. Collapsed shows
        // the "more" icon and expanded shows the "less" icon.
        if(this.isCollapseMode){
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_more_white_24dp);
        }else{
            menu.findItem(R.id.action_menu_toggle).setIcon(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_toggle) {
            this.isCollapseMode = !this.isCollapseMode;
            periodListView.toggleListMode(this.isCollapseMode);
            // Forces onCreateOptionsMenu to run again so the toggle icon matches the flag that was
            // just inverted.
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        this.periodListView = (PeriodListView) view.findViewById(R.id.periodListView);
        this.periodListView.setListener(this);

        // The list gets whatever jobId holds at this point, so readArguments must already have
        // run, or the list receives 0.
        periodListView.setJobId(jobId);
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        this.disableView = view.findViewById(R.id.disableView);
        this.disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay while it is visible.
                return true;
            }
        });

        ODIconButton btnBack = (ODIconButton) view.findViewById(R.id.btnBack);
        btnBack.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                getMainActivity().back();
            }
        });

        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // This path updates only the button background and the list. The menu icon is
                // refreshed only when the menu is rebuilt.
                isCollapseMode = !isCollapseMode;
                if (isCollapseMode) {
                    btnToggle.setButtonBackgroundResource(R.drawable.expand_white);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.collapse_white);
                }
                periodListView.toggleListMode(isCollapseMode);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The list loads and shows its data only once the view is first shown, and again in
        // restoreViewState.
        this.periodListView.showData();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        this.periodListView.showData();
    }

    private void displayFillSlots(Period period, List<Volunteer> slotItems){
        Bundle args = new Bundle();
        args.putInt("jobId", this.jobId);
        // A null period leaves out the "periodId" key, so the fill-slots screen receives only the
        // job id.
        if (period != null) {
            args.putInt("periodId", period.getId());
        }
        getMainActivity().showFillSlotsView(args, slotItems);
    }
    private void editJob(){
        Bundle args = new Bundle();
        args.putInt("jobId", this.jobId);
        getMainActivity().showAddEditJobView(args);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        // Returns true after navigating back, which reports the press as handled.
        return true;
    }
    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public void onDisplayFillSlots(Period period, List<Volunteer> list) {
        displayFillSlots(period, list);
    }

    @Override
    public void onEditJob() {
        editJob();
    }

    @Override
    public void onJobDeleted() {
        getMainActivity().back();
    }

    @Override
    public void finishRefreshingData() {
        disableView.setVisibility(View.GONE);
    }

    @Override
    public void startRefreshingData() {
        disableView.setVisibility(View.VISIBLE);
    }
}
