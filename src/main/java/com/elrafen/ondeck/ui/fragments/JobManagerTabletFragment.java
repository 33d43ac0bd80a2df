/*
 * Drives a tablet screen with an event or people list on one side and a stack of detail views in
 * ltInfoView on the other. Selecting an event shows its jobs, a job shows its periods, and the
 * period list can open the fill-slots view; assign-jobs, job-time and account views open from
 * their listeners. Each display method records currentView, sets the header controls, and reuses
 * the child of its type by bringing it to the front, creating and adding it only when absent. The
 * back button and the list toggle switch on currentView, and selectedEventId and selectedJobId let
 * a view be rebuilt when back navigation passes a null argument. The static isDisplayingEvent flag
 * decides whether the side list shows events or accounts, and whether typed search text is
 * applied.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AssignJobView;
import com.elrafen.ondeck.ui.views.EventListView;
import com.elrafen.ondeck.ui.views.JobAccountDetailView;
import com.elrafen.ondeck.ui.views.JobListView;
import com.elrafen.ondeck.ui.views.JobSlotListView;
import com.elrafen.ondeck.ui.views.JobTimeDetailView;
import com.elrafen.ondeck.ui.views.PeriodListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class JobManagerTabletFragment extends BaseFragment implements EventListView.EventListViewListener, JobListView.JobListViewListener,
        JobSlotListView.JobSlotListViewListener, PeriodListView.PeriodListViewListener, AssignJobView.AssignJobViewListener, JobTimeDetailView.JobTimeDetailViewListener {
    /**
     * Marks which detail view was last brought to the front of ltInfoView. backToPreviousScreen
     * and toggleDisplayedListView branch on it.
     */
    private enum VIEW {
        JOB_LIST,
        PERIOD_LIST,
        FILL_SLOTS,
        ASSIGN_JOB,
        JOB_TIME_DETAIL,
        JOB_ACCOUNT_DETAIL,
    }

    private EventListView eventListView;
    /**
     * Collapse state of the side list. It starts false and is flipped by btnToggleEvents, which
     * also swaps that button's icon.
     */
    private boolean isCollapseMode;
    private RelativeLayout ltInfoView;
    private TextView lblHeader, lblSubHeader, lblEventName;
    private ODIconButton btnToggleEvents, btnToggleListView;
    private ODCompoundCenterButton btnHelp, btnEvents, btnPeople;
    private ODSearchView searchView;
    private View btnBack, disableView;

    /**
     * Last search text. displayPeopleList applies it again, so switching back to the people list
     * keeps the earlier filter.
     */
    private String keyword = "";

    /**
     * These ids default to 0 until a view stores them. displayJobListView and
     * displayPeriodListView compare against them to decide whether to reload.
     */
    private int selectedEventId;
    private int selectedJobId;
    private int selectedPeriodId;

    /**
     * Stays null until the first display method runs.
     */
    private VIEW currentView;

    /**
     * Static, so the value is shared by every instance. Each new fragment resets it to true in its
     * constructor.
     */
    public static boolean isDisplayingEvent;

    public JobManagerTabletFragment() {
        viewName = JobManagerTabletFragment.class.getSimpleName();
        isDisplayingEvent = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.job_manager_fm, container, false);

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

        // The fragment listens to the side list for event, account and refresh callbacks.
        eventListView = (EventListView) view.findViewById(R.id.eventListView);
        eventListView.setListener(this);

        ltInfoView = (RelativeLayout) view.findViewById(R.id.ltInfoView);

        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToPreviousScreen();
            }
        });

        lblHeader = (TextView) view.findViewById(R.id.lblHeader);
        lblSubHeader = (TextView) view.findViewById(R.id.lblSubHeader);
        lblEventName = (TextView) view.findViewById(R.id.lblEventName);

        btnHelp = (ODCompoundCenterButton) view.findViewById(R.id.btnHelp);
        btnHelp.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayHelp();
            }
        });

        btnEvents = (ODCompoundCenterButton) view.findViewById(R.id.btnEvents);
        btnEvents.setTextLeftAlign();
        btnEvents.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayEventList();
            }
        });

        btnPeople = (ODCompoundCenterButton) view.findViewById(R.id.btnPeople);
        btnPeople.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayPeopleList();
            }
        });

        disableView = view.findViewById(R.id.disableView);
        // Returning true consumes every touch, so while disableView is visible the views under it
        // get no input. It is shown by startRefreshingData and hidden by finishRefreshingData.
        disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        btnToggleEvents = (ODIconButton) view.findViewById(R.id.btnToggleEvents);
        btnToggleEvents.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The icon shows the action the next tap performs: expand while collapsed and
                // collapse while expanded.
                isCollapseMode = !isCollapseMode;

                if (isCollapseMode) {
                    btnToggleEvents.setButtonBackgroundResource(R.drawable.expand);
                } else {
                    btnToggleEvents.setButtonBackgroundResource(R.drawable.collapse);
                }

                eventListView.toggleListView(isCollapseMode);
            }
        });


        btnToggleListView = (ODIconButton) view.findViewById(R.id.btnToggleListView);
        btnToggleListView.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleDisplayedListView();
            }
        });

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newText) {
                // Typing is ignored while events are shown, so only the people list is ever
                // filtered.
                if (isDisplayingEvent) {
                    return;
                }

                keyword = newText;
                eventListView.filterAccounts(keyword);
            }
        });

        // Starts each new view hierarchy with an empty filter.
        keyword = "";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the fragment stops so it does not stay open over the next
        // screen.
        UIHelper.hideSoftKeyboard(searchView);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("JobManager");

        // On first show the flag is true from the constructor, so the event list is loaded.
        eventListView.showData(isDisplayingEvent);

        setEventsControlState();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    /**
     * Puts the button states and search visibility back to match the static flag, then reloads the
     * side list in that mode.
     */
    @Override
    public void restoreViewState(){
        super.restoreViewState();

        if (isDisplayingEvent)
            setEventsControlState();
        else
            setPeopleControlState();

        eventListView.showData(isDisplayingEvent);
    }

    /**
     * Events mode: Events is highlighted, the collapse toggle is shown and the search box is
     * hidden.
     */
    private void setEventsControlState() {
        btnHelp.setStatus(false);
        btnPeople.setStatus(false);
        btnEvents.setStatus(true);

        btnToggleEvents.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
    }

    private void setPeopleControlState() {
        btnHelp.setStatus(false);
        btnPeople.setStatus(true);
        btnEvents.setStatus(false);

        btnToggleEvents.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the button highlights and the collapse toggle change. isDisplayingEvent, the side list
     * and the search box are left as they were.
     */
    public void displayHelp() {
        btnHelp.setStatus(true);
        btnPeople.setStatus(false);
        btnEvents.setStatus(false);

        btnToggleEvents.setVisibility(View.GONE);
    }

    public void displayEventList() {
        isDisplayingEvent = true;

        setEventsControlState();
        eventListView.showData(isDisplayingEvent);
    }

    /**
     * Until accounts are cached, the list retries loading them and the mode is not switched. A
     * later tap is needed once loading has finished.
     */
    public void displayPeopleList() {
        if (CacheDataManager.getAccounts() == null) {
            eventListView.retryLoadingAccounts();
            return;
        }

        isDisplayingEvent = false;

        setPeopleControlState();
        eventListView.filterAccounts(keyword);
    }

    /**
     * Lets the list handle any load still in progress with the server, then navigates back.
     * Returning true marks the press as handled.
     */
    @Override
    public boolean handleBackPressed() {
        eventListView.handleLoadingDataFromServer();
        getMainActivity().back();
        return true;
    }

    /**
     * Only the period list supports this toggle. bringChildToFront moves a child to the end of
     * ltInfoView's children, so in PERIOD_LIST the last child is the period list shown at the
     * front.
     */
    private void toggleDisplayedListView() {
        switch (currentView) {
            case PERIOD_LIST:
                PeriodListView periodListView = (PeriodListView) ltInfoView.getChildAt(ltInfoView.getChildCount() - 1);
                periodListView.toggleListMode();
                if (periodListView.isCollapsedMode()) {
                    // The icon is set from the period list's mode after the toggle, so it shows
                    // the opposite action.
                    btnToggleListView.setButtonBackgroundResource(R.drawable.expand);
                } else {
                    btnToggleListView.setButtonBackgroundResource(R.drawable.collapse);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The back button is hidden in JOB_LIST and JOB_ACCOUNT_DETAIL, so only the four cases with it
     * visible are mapped. Passing null makes the target view rebuild from the stored
     * selectedEventId or selectedJobId.
     */
    private void backToPreviousScreen() {
        switch (currentView) {
            case PERIOD_LIST:
            case ASSIGN_JOB:
            case JOB_TIME_DETAIL:
                displayJobListView(null);
                break;
            case FILL_SLOTS:
                displayPeriodListView(null);
                break;
            default:
                break;
        }
    }

    /**
     * When event is null, the view is rebuilt from selectedEventId, which is how back navigation
     * returns here. The id is stored when the view is first created or another event is selected;
     * otherwise the existing JobListView keeps the event it was given.
     */
    private void displayJobListView(Event event) {
        // The job list is the root level, so the back button and the list toggle are hidden.
        currentView = VIEW.JOB_LIST;

        btnBack.setVisibility(View.GONE);
        lblHeader.setVisibility(View.GONE);
        btnToggleListView.setVisibility(View.GONE);
        lblSubHeader.setText(getResources().getString(R.string.label_event_details));

        if (event == null) {
            event = CacheDataManager.getEventById(selectedEventId);
        }

        lblEventName.setText(event.getName());

        JobListView jobListView = null;
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof JobListView) {
                jobListView = (JobListView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(jobListView);
                break;
            }
        }

        // The list is set up and loaded on first creation and reloaded when the event changes.
        // Other calls just bring the existing view to the front and do not reload it.
        if (jobListView == null) {
            jobListView = new JobListView(getActivity());
            jobListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(jobListView);
            jobListView.setListener(this);
            jobListView.setEventId(event.getId());
            // The id is stored only here and in the branch below, so back navigation returns to
            // the last event whose jobs were shown.
            selectedEventId = event.getId();
            jobListView.hideTapToViewMore();
            jobListView.showData();
        } else if (event.getId() != selectedEventId) {
            jobListView.setEventId(event.getId());
            selectedEventId = event.getId();
            jobListView.showData();
        }
    }

    /**
     * Follows displayJobListView, keyed on selectedJobId: a different job reloads the period list,
     * and the same job only brings it to the front. A null job reloads it from the cache by that
     * id.
     */
    private void displayPeriodListView(Job job) {
        currentView = VIEW.PERIOD_LIST;

        btnBack.setVisibility(View.VISIBLE);
        lblHeader.setVisibility(View.GONE);
        btnToggleListView.setVisibility(View.VISIBLE);
        // The toggle starts with the collapse icon each time this screen is entered.
        btnToggleListView.setButtonBackgroundResource(R.drawable.collapse);
        lblSubHeader.setText(getResources().getString(R.string.label_job_details));

        if (job == null) {
            job = CacheDataManager.getJobById(selectedJobId);
        }

        lblEventName.setText(job.getName());

        PeriodListView periodListView = null;
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof PeriodListView) {
                periodListView = (PeriodListView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(periodListView);
                break;
            }
        }

        if (periodListView == null) {
            periodListView = new PeriodListView(getActivity());
            periodListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(periodListView);
            periodListView.setListener(this);
            periodListView.setJobId(job.getId());
            selectedJobId = job.getId();
            periodListView.hideTapToViewMore();
            periodListView.showData();
        } else if (job.getId() != selectedJobId) {
            periodListView.setJobId(job.getId());
            selectedJobId = job.getId();
            periodListView.showData();
        }
    }

    /**
     * A null period means replacing slots instead of filling them. That changes the header and
     * stores 0 as the period id.
     */
    private void displayFillJobSlotsView(Period period, List<Volunteer> selectedVolunteers) {
        currentView = VIEW.FILL_SLOTS;

        btnBack.setVisibility(View.VISIBLE);
        lblHeader.setVisibility(View.VISIBLE);
        btnToggleListView.setVisibility(View.GONE);

        if (period != null) {
            lblHeader.setText(getString(R.string.label_fill_job_slots));
        } else {
            lblHeader.setText(getString(R.string.label_replace_job_slots));
        }

        // Unlike the job and period lists, data is set and reloaded on every call whether the view
        // is new or reused.
        JobSlotListView jobSlotListView = null;
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof JobSlotListView) {
                jobSlotListView = (JobSlotListView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(jobSlotListView);
                break;
            }
        }

        if (jobSlotListView == null) {
            jobSlotListView = new JobSlotListView(getActivity());
            jobSlotListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(jobSlotListView);
            jobSlotListView.setListener(this);
        }

        selectedPeriodId = period != null ? period.getId() : 0;
        // Uses the stored selectedJobId, which the three-argument onDisplayFillSlots sets before
        // calling here.
        jobSlotListView.setData(this.selectedJobId, selectedPeriodId, selectedVolunteers);
        jobSlotListView.showData();
    }

    /**
     * The map passed by onAssignJobs is handed to the view together with the selected event.
     * Headers are then built from the accounts the view reports.
     */
    private void displayAssignJobView(Map<Integer, List<Period>> assignedPeriods) {
        currentView = VIEW.ASSIGN_JOB;

        btnBack.setVisibility(View.VISIBLE);
        lblHeader.setVisibility(View.GONE);
        btnToggleListView.setVisibility(View.GONE);

        AssignJobView assignJobView = null;
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof AssignJobView) {
                assignJobView = (AssignJobView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(assignJobView);
                break;
            }
        }

        if (assignJobView == null) {
            assignJobView = new AssignJobView(getActivity());
            assignJobView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(assignJobView);
            // initData runs on first creation and again for each later onAssignJobs, so the
            // existing view shows the new assignedPeriods.
            assignJobView.initData(selectedEventId, assignedPeriods);
            assignJobView.setListener(this);
            assignJobView.showData();
        } else {
            assignJobView.initData(selectedEventId, assignedPeriods);
            assignJobView.showData();
        }

        // With two assigning accounts the sub-header reads "Assign Jobs(2)", and the name label
        // lists both names joined by ", ".
        lblSubHeader.setText("Assign Jobs(" + assignJobView.getAssigningAccounts().size() + ")");
        String assigningAccounts = "";
        for (Account account : assignJobView.getAssigningAccounts()) {
            assigningAccounts += account.getFullName() + ", ";
        }
        // Strips the trailing ", ". If there are no assigning accounts, the string is empty and
        // is left as it is.
        if (assigningAccounts.length() >= 2) {
            assigningAccounts = assigningAccounts.substring(0, assigningAccounts.length() - 2);
        }
        lblEventName.setText(assigningAccounts);
    }

    private void displayJobTimeDetailView(JobTime jobTime) {
        currentView = VIEW.JOB_TIME_DETAIL;

        btnBack.setVisibility(View.VISIBLE);
        lblHeader.setVisibility(View.GONE);
        btnToggleListView.setVisibility(View.GONE);

        // The "EEE" pattern gives the abbreviated weekday name in the default locale. It is put
        // before the date-time text in the sub-header.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");

        JobTimeDetailView jobTimeDetailView = null;
        String subHeader = "";
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof JobTimeDetailView) {
                jobTimeDetailView = (JobTimeDetailView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(jobTimeDetailView);
                // An existing view is given the selected JobTime, so the header matches what that
                // view displays.
                subHeader = String.format("%s %s", simpleDateFormat.format(jobTime.getTime()),
                        Utils.dateToDateTimeString(jobTime.getTime()));
                jobTimeDetailView.showData(subHeader, jobTime);
                break;
            }
        }

        // A new view gets the same sub-header text as a reused one, so lblEventName shows the
        // weekday and time of the selected JobTime in both cases.
        if (jobTimeDetailView == null) {
            jobTimeDetailView = new JobTimeDetailView(getActivity());
            jobTimeDetailView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(jobTimeDetailView);
            subHeader = String.format("%s %s", simpleDateFormat.format(jobTime.getTime()),
                    Utils.dateToDateTimeString(jobTime.getTime()));
            jobTimeDetailView.setListener(this);
            jobTimeDetailView.showData(subHeader, jobTime);
        }

        lblSubHeader.setText(getString(R.string.label_start_time));
        lblEventName.setText(subHeader);
    }

    /**
     * The account detail hides the back button, so this screen is left by choosing from the side
     * list. The header shows the account's full name.
     */
    private void displayJobAccountDetailView(Account account) {
        currentView = VIEW.JOB_ACCOUNT_DETAIL;

        btnBack.setVisibility(View.GONE);
        lblHeader.setVisibility(View.VISIBLE);
        btnToggleListView.setVisibility(View.GONE);

        JobAccountDetailView jobAccountDetailView = null;
        for (int i = 0; i < ltInfoView.getChildCount(); i++) {
            if (ltInfoView.getChildAt(i) instanceof JobAccountDetailView) {
                jobAccountDetailView = (JobAccountDetailView) ltInfoView.getChildAt(i);
                ltInfoView.bringChildToFront(jobAccountDetailView);
                break;
            }
        }

        if (jobAccountDetailView == null) {
            jobAccountDetailView = new JobAccountDetailView(getActivity());
            jobAccountDetailView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ltInfoView.addView(jobAccountDetailView);
            jobAccountDetailView.setListener(this);
        }

        // Called for both new and reused views, so the view always shows the account just
        // selected.
        jobAccountDetailView.showData(account);

        lblHeader.setText(account.getFullName());
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Both event callbacks lead to the job list for that event. Passing the same event again only
     * brings the list to the front.
     */
    @Override
    public void onEventSelected(Event event) {
        displayJobListView(event);
    }

    @Override
    public void onAccountSelected(Account account) {
        displayJobAccountDetailView(account);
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
    public void onEventsDisplayed(Event event) {
        displayJobListView(event);
    }

    @Override
    public void onJobSelected(Job job) {
        displayPeriodListView(job);
    }

    @Override
    public void onTabChanged(boolean firstTab) {
    }

    @Override
    public void onJobTimeSelected(JobTime jobTime) {
        displayJobTimeDetailView(jobTime);
    }

    @Override
    public void onAssignJobs(Map<Integer, List<Period>> assignedPeriods) {
        displayAssignJobView(assignedPeriods);
    }

    @Override
    public void onJobDeleted() {
    }

    @Override
    public void onSignUpFinished() {
        dismissWaitingScreen();
    }

    @Override
    public void onDisplayFillSlots(Period period, List<Volunteer> selectedVolunteers) {
        displayFillJobSlotsView(period, selectedVolunteers);
    }

    /**
     * The id is stored first because displayFillJobSlotsView reads selectedJobId instead of taking
     * it as a parameter.
     */
    @Override
    public void onDisplayFillSlots(int selectedJobId, Period period, List<Volunteer> selectedVolunteers) {
        this.selectedJobId = selectedJobId;
        displayFillJobSlotsView(period, selectedVolunteers);
    }

    @Override
    public void onEditJob() {
        // The add/edit job screen receives the job to edit under the key "jobId", taken from the
        // last selected job.
        Bundle bundle = new Bundle();
        bundle.putInt("jobId", selectedJobId);

        getMainActivity().showAddEditJobView(bundle);
    }
}
