/*
 * Shows the job listing for one event by handing the event id from the fragment arguments to a
 * JobListView and acting as that view's listener. Selections, job-time taps and assignment
 * requests from the list go to the main activity's job, job-time and assign screens. The collapse
 * mode lives in isCollapseMode: the toolbar toggle and btnToggle each flip it, and onTabChanged
 * from the list overwrites it. On first display the fragment shows cached jobs, or loads them
 * behind a waiting screen first. While the list refreshes, a touch-eating overlay blocks input.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.JobListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;
import java.util.Map;

public class EventDetailFragment extends BaseFragment implements JobListView.JobListViewListener {
    private JobListView jobListView;
    private ODIconButton btnToggle;
    private int eventId;
    private boolean isCollapseMode;
    private MenuItem itemToggle;
    private View disableView;
    /**
     * viewName is the inherited field used to identify this screen.
     */
    public EventDetailFragment(){
        viewName = "EventDetailFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.event_detail_fm, container, false);
        setTitle(getResources().getString(R.string.title_header_jobs_listing));
        initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    public void readArguments() {
        // A missing "eventId" key yields 0. initUIControls passes this value to the list, so it
        // must be set before the view is built.
        eventId = getArguments().getInt("eventId", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // selectedTabId is static on JobListView and shared by every instance. Resetting it to -1
        // stops a new event screen from reopening the tab selected on a previous one.
        JobListView.selectedTabId = -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.event_detail_menu, menu);
        MenuItem actionAdd =  menu.findItem(R.id.action_menu_add);
        // Only super users or webmaster users see the toolbar add action. The on-screen btnAdd
        // uses a separate flag.
        actionAdd.setVisible(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser());

        itemToggle =  menu.findItem(R.id.action_menu_toggle);
        // The icon follows isCollapseMode, but the item is hidden just below whatever the mode.
        if(isCollapseMode)
            itemToggle.setIcon(R.drawable.ic_collapse_more_white_24dp);
        else
            itemToggle.setIcon(R.drawable.ic_collapse_less_white_24dp);
        itemToggle.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_add) {
            Bundle bundle = new Bundle();
            bundle.putInt("eventId", eventId);
            getMainActivity().showAddEditJobView(bundle);
            return true;
        }
        else if(item.getItemId() == R.id.action_menu_toggle){
            // The flag is flipped before toggleListMode so the list gets the new mode.
            // invalidateOptionsMenu rebuilds the menu, so the icon is picked again from the flag.
            isCollapseMode = !isCollapseMode;
            jobListView.toggleListMode(isCollapseMode);
            this.getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
        // The listener and event id are set on the list here, before viewFirstShown or
        // restoreViewState call showData.
        jobListView = parentView.findViewById(R.id.jobListView);
        jobListView.setListener(this);
        jobListView.setEventId(eventId);
        btnToggle = parentView.findViewById(R.id.btnToggle);

        disableView = parentView.findViewById(R.id.disableView);
        // Returning true consumes every touch. While startRefreshingData has this overlay visible,
        // nothing beneath it reacts.
        disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ODIconButton btnBack = parentView.findViewById(R.id.btnBack);
        btnBack.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                getMainActivity().back();
            }
        });
        ODIconButton btnAdd = parentView.findViewById(R.id.btnAdd);
        btnAdd.setVisibility(CacheDataManager.isEnableManipulatingJobs()? View.VISIBLE : View.GONE);
        btnAdd.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                Bundle bundle = new Bundle();
                bundle.putInt("eventId", eventId);
                getMainActivity().showAddEditJobView(bundle);
            }
        });

        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // This mirrors the toolbar toggle but updates btnToggle's own image. For example,
                // expanded (false) becomes true and shows the collapse-more icon.
                isCollapseMode = !isCollapseMode;
                if(isCollapseMode)
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                else
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                jobListView.toggleListMode(isCollapseMode);
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void viewFirstShown(){
        super.viewFirstShown();
        // Cached jobs are shown right away. Otherwise JobDataManager loads them first and the list
        // is filled in onResponse.
        if(CacheDataManager.isEventJobsLoaded())
            jobListView.showData();
        else {
            JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
                @Override
                public void onPrepare() {
                    displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                }

                @Override
                public void onResponse(List<Event> result) {
                    dismissWaitingScreen();
                    // reloadEvent runs before showData so the list redraws from the data just
                    // loaded.
                    jobListView.reloadEvent();
                    jobListView.showData();
                }

                @Override
                public void onError(String error) {
                    // On failure only the waiting screen is removed. showData is not called and
                    // the error text is not displayed.
                    dismissWaitingScreen();
                }
            });
        }
    }

    @Override
    public void viewWithSuccessResult(){
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Returning to this screen redraws the list from the data it already holds, without
        // loading again.
        jobListView.showData();
    }

    private void gotoJobDetail(Job job){
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", job.getId());
        getMainActivity().showJobDetailView(bundle);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onJobSelected(Job job) {
        gotoJobDetail(job);
    }

    @Override
    public void onJobTimeSelected(JobTime jobTime) {
        getMainActivity().showJobTimeDetailView(jobTime);
    }

    @Override
    public void onAssignJobs(Map<Integer, List<Period>> assignments) {
        // The event id is forwarded with the map so the assign screen knows which event the
        // periods belong to.
        getMainActivity().showAssignJobView(eventId, assignments);
    }

    @Override
    public void finishRefreshingData() {
        disableView.setVisibility(View.GONE);
    }

    @Override
    public void startRefreshingData() {
        disableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabChanged(boolean isCollapse) {
        // The list reports each tab's mode. Storing it keeps the next btnToggle press flipping
        // from the mode actually on screen.
        isCollapseMode = isCollapse;
        if(isCollapse)
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }
}
