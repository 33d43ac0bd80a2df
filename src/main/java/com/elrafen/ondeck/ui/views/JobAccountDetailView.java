/*
 * Shows one account's job sign-ups across the current and past events held by CacheDataManager,
 * with counts of events, committed jobs and completed jobs, and lets the user check volunteers in,
 * edit an other-contact sign-up, delete a sign-up, message the account or pass the selected
 * event's periods to the listener for assignment. showData needs the adapter from initVariables
 * and the buttons from inflateContentView, and it must run before any handler that reads account.
 * initAccountData builds filtered copies of the events and feeds them to the adapter, and it runs
 * again after each successful save or delete. Check-in and contact edits change the Volunteer in
 * memory first and hand doCheckIn a Runnable that restores the old values on error.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.AccountEventAdapter;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobAccountDetailView extends BaseView {

    /**
     * The host must implement this interface, because getListener casts to it. onAssignJobs
     * receives the event id and a map from the shown account's id to every period it signed up for
     * in that event.
     */
    public interface JobAccountDetailViewListener extends BaseViewListener {
        void backToEventScreen();

        void onAssignJobs(int eventId, Map<Integer, List<Period>> assignedJobs);
    }

    private ListView lstEvents;
    private AccountEventAdapter adapter;

    private TextView txtTeamEventCount;
    private TextView txtJobsCommittedCount;
    private TextView txtJobsCompletedCount;

    private ViewGroup ltAction;
    private ViewGroup btnAssign;
    private ViewGroup btnMessage;
    private ODIconButton btnToggle;

    /**
     * Set by showData; most handlers dereference it, so they rely on showData having run first.
     */
    private Account account;

    private ToolTipsView tooltipsView;

    /**
     * The event checked in the adapter, or null when none is checked. It decides whether Assign is
     * shown and is the source read by gotoAssignJobView.
     */
    private Event selectedEvent;

    /**
     * Starts true, is flipped by btnToggle, and is passed unchanged to toggleListView and used to
     * pick the toggle icon.
     */
    private boolean isCollapseMode = true;

    @Override
    public void customizeUIControls() {

    }

    public JobAccountDetailView(Context context) {
        super(context);
    }

    public JobAccountDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The author argument is not used; this behaves like the single-argument constructor.
     */
    public JobAccountDetailView(Context context, Person author) {
        super(context);
    }

    @Override
    public void initVariables() {
        isCollapseMode = true;
        adapter = new AccountEventAdapter(getContext());
        // Single-choice mode is requested because only one selectedEvent is kept.
        adapter.isSingleChoice(true);
        adapter.setListener(new AccountEventAdapter.AccountEventAdapterListener(){
            @Override
            public void onCheckChanged(int position, Event event, boolean isChecked) {
                // Unchecking clears the selection and checking replaces it; the Assign button and
                // action row are then recomputed.
                if(!isChecked) selectedEvent = null;
                else selectedEvent = event;
                changeSavingStatus();
            }

            @Override
            public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                // The volunteer is changed in memory before saving; if the request fails the
                // previous values are restored.
                final boolean oldCheckedIn = volunteer.getCheckedIn();
                final int oldPeriodId = volunteer.getPeriodId();
                volunteer.setCheckedIn(isChecked);
                volunteer.setPeriodId(period.getId());
                doCheckIn(job, volunteer, () -> {
                    volunteer.setCheckedIn(oldCheckedIn);
                    volunteer.setPeriodId(oldPeriodId);
                });
            }

            @Override
            public void onOtherUserChanged(final Job finalJob, final Period finalPeriod, final Volunteer volunteer, final boolean isChecked) {
                // An NAA user looking at another account's sign-up only sees the contact text
                // read-only. In every other case an editable dialog opens, and OK saves the new
                // text through updateSignUpOtherUser.
                if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.getAccountID())
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", volunteer.getExtraInfo());
                else {
                    DialogHelper.displaySignUpOtherContactDialog(getActivity(), volunteer.getExtraInfo(), new SignUpOtherDialog.SignUpOtherDialogListener() {
                        @Override
                        public void onOKButtonClicked(String newContactInfo) {
                            updateSignUpOtherUser(finalJob, finalPeriod, newContactInfo);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
                }
            }

            @Override
            public void onDeleteJobSignUp(Period period, Volunteer volunteer) {
                deleteJobSignUp(period, volunteer);
            }

            @Override
            public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer) {
                // The tooltip opens only when the tapped text view has text to show.
                if (!TextUtils.isEmpty(sender.getText().toString()))
                    showToolTips(sender, period, volunteer);
            }
        });
    }

    public void restoreInstantState() {
    }

    @Override
    public View inflateContentView(final Context context, AttributeSet attrs) {
        // Inflate inner layout job_account_detail_view
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, the layout is attached to it and inflate
        // returns this view itself.
        final View view = inflater.inflate(R.layout.job_account_detail_view, this);

        lstEvents = view.findViewById(R.id.lstEvents);
        tooltipsView = view.findViewById(R.id.tooltipsView);

        txtTeamEventCount = view.findViewById(R.id.txtTeamEventCount);
        txtJobsCommittedCount = view.findViewById(R.id.txtJobsCommittedCount);
        txtJobsCompletedCount = view.findViewById(R.id.txtJobsCompletedCount);

        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitleEvent);
        lblTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().backToEventScreen();
            }
        });

        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);

        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageSelectedVolunteers();
            }
        });

        btnAssign = ltAction.findViewById(R.id.btnAssign) ;
        btnAssign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAssignJobView();
            }
        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        // Each tap flips the mode, applies it to the adapter and swaps the icon to match.
        btnToggle.setListener(() -> {
            isCollapseMode = !isCollapseMode;
            toggleListView(isCollapseMode);
            invalidateToggleButton();
        });
        // Sets the starting icon for collapse mode.
        invalidateToggleButton();
        return view;
    }

    public void show(){

    }

    public void showData(Account account){
        // Message is hidden when the shown account matches the current team authorization's
        // account id. This must happen before changeSavingStatus, because setActionButtonsLayout
        // reads Message's visibility.
        btnMessage.setVisibility(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == account.getId() ? View.GONE:View.VISIBLE);
        this.account = account;
        adapter.setAccountId(account.getId());
        // The previous selection belonged to the old list, so it is cleared, and
        // changeSavingStatus then hides Assign.
        this.selectedEvent = null;
        changeSavingStatus();
        initAccountData();
        lstEvents.setAdapter(adapter);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public JobAccountDetailViewListener getListener() {
        return (JobAccountDetailViewListener) super.getListener();
    }

    public void toggleListView(boolean showAll) {
        adapter.setCollapse(showAll, true);
    }

    // Builds copies of the cached events holding only the enabled jobs and periods this account signed up for
    private void initAccountData(){
        // Checked-in sign-ups found below are appended straight to this returned list. Its final
        // size is therefore the existing entries plus new ones not already in it, with contains
        // deciding duplicates.
        List<Volunteer> completedJobAssigned = JobDataManager.getAccountParticipation(account.getId()).getCompletedJobAssigned();
        List<Event> events = new ArrayList<>();
        // Either source may be null and is then skipped; current events come before past ones.
        if(CacheDataManager.getEvents()!= null)
            events.addAll(CacheDataManager.getEvents());
        if(CacheDataManager.getPastEvents()!= null)
            events.addAll(CacheDataManager.getPastEvents());
        List<Event> list = new ArrayList<>();
        int jobSignUpCount = 0;

        for(Event e: events){
            List<Job> jobs = new ArrayList<>();
            for (Job j : e.getJobs()) {
                // Disabled jobs are neither shown nor counted.
                if(!j.isEnabled())continue;
                List<Period> periods = new ArrayList<>();
                for (com.elrafen.ondeck.entities.Period p:  j.getPeriods()){
                    for (Volunteer v : p.getVolunteers())
                        if (v.getAccountID() == account.getId()) {
                            periods.add(p);
                            jobSignUpCount++;

                            Calendar periodEndTime = Calendar.getInstance();
                            periodEndTime.setTime(p.getEndDate());
                            // Only checked-in sign-ups not yet listed are added. For example, with
                            // 3 sign-ups, 2 of them checked in and one of those already listed,
                            // the completed count grows by 1.
                            if (!v.getCheckedIn() || completedJobAssigned.contains(v))
                                continue;
                            completedJobAssigned.add(v);
                        }
                }
                if(periods.size() > 0) {
                    // The copy keeps only this account's periods and carries the event id, which
                    // doCheckIn later reads through job.getEventId().
                    Job innerJob = new Job();
                    innerJob.setId(j.getId());
                    innerJob.setEventId(e.getId());
                    innerJob.setName(j.getName());
                    innerJob.setPeriods(periods);
                    innerJob.setEnabled(j.isEnabled());
                    jobs.add(innerJob);
                }
            }
            if(jobs.size() > 0) {
                // Events in which the account has no enabled-job sign-up are left out. The
                // filtered jobs go in as inner jobs, which gotoAssignJobView reads back.
                Event event = new Event();
                event.setName(e.getName());
                event.setId(e.getId());
                event.setInnerJobs(jobs);
                event.isJobSignupDeadlinePassed(e.isJobSignupDeadlinePassed());
                event.setSelfAssigned(e.isSelfAssigned());
                list.add(event);
            }
        }
        // The counts are: events with at least one sign-up, total sign-up matches, and the
        // completed list size.
        txtTeamEventCount.setText(String.valueOf(list.size()));
        txtJobsCommittedCount.setText(String.valueOf(jobSignUpCount));
        txtJobsCompletedCount.setText(String.valueOf(completedJobAssigned.size()));
        adapter.setItems(list, false);
    }

    private void messageSelectedVolunteers(){
        List<String> accountIds = new ArrayList<>();
        // The only recipient is the shown account, with its id sent as a string.
        accountIds.add(String.valueOf(account.getId()));
        DialogHelper.displaySendingMessageDialog(accountIds, false);
    }

    private void changeSavingStatus() {
        // Assign is hidden first and shown again only when an event is selected and the user is
        // not an NAA user.
        btnAssign.setVisibility(View.GONE);
        if (selectedEvent != null && !CacheDataManager.isNAAUser()) {
            btnAssign.setVisibility(View.VISIBLE);
        }
        setActionButtonsLayout();
    }

    private void gotoAssignJobView(){
        Map<Integer, List<Period>> assignedJobs = new HashMap<>();
        List<Period> periods = new ArrayList<>();
        // Flattens every period of the selected copy's jobs. For example, jobs with 2 and 1
        // periods give a list of 3 keyed by the account id. selectedEvent is non-null here,
        // because Assign is visible only while an event is selected.
        for(Job job: selectedEvent.getInnerJobs()){
            periods.addAll(job.getPeriods());
        }
        assignedJobs.put(account.getId(), periods);
        getListener().onAssignJobs(selectedEvent.getId(), assignedJobs);
    }

    private void doCheckIn(final Job job, final Volunteer volunteer, final Runnable onFailure){
        // With a null job or volunteer nothing is sent, no waiting message appears and onFailure
        // is not run.
        if (job == null || volunteer == null)
            return;
        // Check-ins and contact edits both go through jobSignUp, which sends the volunteer already
        // changed in memory.
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer response) {
                // On success the list and counts are rebuilt before the adapter is told to redraw.
                getListener().dismissWaitingMessage();
                initAccountData();
                adapter.notifyDataSetChanged();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "peopleView");
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(com.elrafen.core.R.string.message_saving_data));
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
                // The old values are restored before notifyDataSetChanged so the list redraws what
                // was there before the attempt.
                if (onFailure != null)
                    onFailure.run();
                adapter.notifyDataSetChanged();
                DialogHelper.displayInfoDialog(getActivity(), "Error", message);
            }
        });
    }

    private void updateSignUpOtherUser(final Job job, final Period period, String newUserName) {
        Volunteer volunteer = null;
        // Takes the first volunteer in the period whose account id matches the shown account, so
        // the period must contain one.
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            if (period.getVolunteers().get(i).getAccountID() == account.getId()) {
                volunteer = period.getVolunteers().get(i);
                break;
            }
        }
        final Volunteer target = volunteer;
        final String oldExtraInfo = target.getExtraInfo();
        target.setExtraInfo(newUserName);
        doCheckIn(job, target, () -> target.setExtraInfo(oldExtraInfo));
    }

    private void deleteJobSignUp(final Period period, Volunteer vlt) {
        // The event id comes from the job found in CacheDataManager by the period's job id.
        int eventId = CacheDataManager.getJobById(period.getJobId()).getEventId();
        JobDataManager.deleteJobSignUp(eventId, period.getJobId(), vlt, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(String response) {
                initAccountData();
                adapter.notifyDataSetChanged();
                getListener().dismissWaitingMessage();
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(com.elrafen.core.R.string.message_saving_data));
            }

            @Override
            public void onError(String message) {
                // On failure only the waiting message is dismissed; the list is left unchanged and
                // no error is shown.
                getListener().dismissWaitingMessage();
            }
        }, null);
    }

    private void setActionButtonsLayout() {
        // The action row collapses only when the adapter has no selection and Message is hidden;
        // in every other case it expands.
        if (adapter.getSelectedItems().size() <= 0 && btnMessage.getVisibility() != View.VISIBLE) {
            UIHelper.collapse(ltAction);
        }
        else {
            UIHelper.expand(ltAction);
        }
    }

    public void showToolTips(ODTooltipsTextView view, Period period, Volunteer volunteer) {
        // Anchors the shared tooltip to the tapped view at offsets 0 and 25 and copies that view's
        // text into it.
        view.setObservrable(tooltipsView, 0, 25);
        tooltipsView.setText(view.getText().toString());
        tooltipsView.display(view);
    }

    private void invalidateToggleButton() {
        if (btnToggle == null)
            return;
        // The collapse-more icon marks collapse mode; collapse-less marks the other mode.
        if (isCollapseMode)
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }
}
