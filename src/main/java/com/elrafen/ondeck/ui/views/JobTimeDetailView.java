/*
 * Shows one job time as a list of jobs and their periods, with a header for the date, the unfilled
 * slot total and a deadline notice, plus an action bar for working on selected signups. showData
 * loads the jobs from the cache by id and the periods from the JobTime, then fills the
 * StartTimeAdapter. The adapter's listener, set in initVariables, records selectedJob and
 * selectedVolunteers and starts sign-up, check-in and slot changes through JobDataManager.
 * Successful server replies refresh the adapter and header, and some error paths run a rollback
 * that restores the volunteer's earlier values. NAA users get a reduced flow: they check
 * themselves in and only see the check-in button.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.adapters.StartTimeAdapter;
import com.elrafen.ondeck.ui.dialogs.AddRemoveSlotsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.JobPeriodSignUpDialog;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class JobTimeDetailView extends BaseView {

    /**
     * Built in initVariables and attached to lstPeriods in inflateContentView; all row interaction
     * comes back through its PeriodAdapterListener.
     */
    private StartTimeAdapter adapter;
    /**
     * Ticks counted by the removal poll timer, reset to zero before each poll starts; the poll
     * gives up after 20 ticks per selected volunteer.
     */
    private int retryCounter;
    private boolean isCollapseMode;
    private JobTime jobTime;
    private List<Period> periods;
    private List<Job> jobs;
    /**
     * Volunteers ticked in the list; emptied by showData and after a removal batch in which every
     * request has returned.
     */
    private List<Volunteer> selectedVolunteers;
    /**
     * Job from the most recent adapter callback; check-in, removal, fill-slot and sign-up requests
     * are all sent for this job.
     */
    private Job selectedJob;
    private ListView lstPeriods;
    private TextView txtJobName;
    private TextView txtUnfilledSlots;
    private View lblDeadline;
    private View sepDeadline;
    
    /**
     * Action bar holding the four buttons; changeSavingStatus expands or collapses it.
     */
    private ViewGroup ltAction;
    private ViewGroup btnChange;
    private ViewGroup btnCheckIn;
    
    private ViewGroup btnMessage;
    private ViewGroup btnRemove;
    
    /**
     * Number of check-in or delete requests still pending in a batch; counts down to zero.
     */
    private int signupCounter;

    public JobTimeDetailView(Context context) {
        super(context);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void customizeUIControls() {

    }

    public void restoreInstantState() {

    }

    @Override
    public void initVariables() {
        // Starts with an empty period-time string; showData sets the real title before any items
        // are shown.
        adapter = new StartTimeAdapter(getActivity(), "");
        adapter.setListener(new StartTimeAdapter.PeriodAdapterListener() {
            @Override
            public void onSelectionChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
                // Each callback stores the job it came from, so later action-bar buttons act on
                // the job last touched.
                selectedJob = job;
                List<Volunteer> listVolunteer = new ArrayList<>();
                // A null volunteer means the whole period row was toggled, so every volunteer of
                // that period is added or removed.
                if (volunteer != null) {
                    listVolunteer.add(volunteer);
                } else {
                    listVolunteer.addAll(period.getVolunteers());
                }
                for (Volunteer vol : listVolunteer) {
                    if (isChecked) {
                        // The contains check keeps the list free of duplicates, so one remove call
                        // on uncheck takes the volunteer out completely.
                        if (!selectedVolunteers.contains(vol)) {
                            selectedVolunteers.add(vol);
                        }
                    } else {
                        selectedVolunteers.remove(vol);
                    }
                }
                changeSavingStatus();
            }

            @Override
            public void onFillButtonClicked(Job job, Period period) {
                selectedJob = job;
                selfSignUp(period);
            }

            @Override
            public void onCheckChanged(Job job, Period period, Volunteer volunteer, boolean isCheckedIn) {
                selectedJob = job;
                // Applies the new state to the volunteer before the request and hands doCheckIn a
                // rollback that restores the old check-in flag and period id if the server call
                // fails.
                final boolean oldCheckedIn = volunteer.getCheckedIn();
                final int oldPeriodId = volunteer.getPeriodId();
                volunteer.setCheckedIn(isCheckedIn);
                volunteer.setPeriodId(period.getId());
                doCheckIn(job, volunteer, () -> {
                    volunteer.setCheckedIn(oldCheckedIn);
                    volunteer.setPeriodId(oldPeriodId);
                });
            }

            @Override
            public void onAddRemoveSlotsButtonClicked(Job job, Period period) {
                selectedJob = job;
                displayAddRemoveSlots(job, period);
            }

            @Override
            public void onOtherUserChanged(final Job finalJob, final Period finalPeriod, final Volunteer volunteer, boolean isCheckedIn) {
                // Only the id is kept; the OK handler looks the volunteer up again in the period
                // by this id.
                final int volunteerId = volunteer.getId();
                
                // An NAA user looking at another account's signup gets a read-only info dialog
                // instead of the editable name dialog.
                if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.getAccountID())
                {
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", volunteer.getExtraInfo());
                    return;
                }

                DialogHelper.displaySignUpOtherContactDialog(getActivity(), volunteer.getExtraInfo(), new SignUpOtherDialog.SignUpOtherDialogListener() {
                    @Override
                    public void onOKButtonClicked(String volunteerName) {
                        updateSignUpOtherUser(finalJob, finalPeriod, volunteerId, volunteerName);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        // Inflates with this view as root, so the found children belong to this view.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.job_time_detail_view, this);

        txtJobName = (TextView) view.findViewById(R.id.txtJobName);
        txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
        lblDeadline = view.findViewById(R.id.lblDeadline);
        sepDeadline = view.findViewById(R.id.sepDeadline);
        lstPeriods = (ListView) view.findViewById(R.id.lstPeriods);

        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        btnChange = (ViewGroup) ltAction.findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelectedVolunteers();
            }
        });
        btnCheckIn = (ViewGroup) ltAction.findViewById(R.id.btnCheckIn);
        btnCheckIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // NAA users check themselves in for the adapter's selected period with no
                // confirmation; others confirm, then check in every selected volunteer.
                if (CacheDataManager.isNAAUser())
                {
                    checkInCurrentuser(adapter.getSelectedPeriod().getId());
                }
                else {
                    DialogHelper.displayConfirmDialog(getActivity(), "Confirm", "Do you want to check in for selected slots?", "Yes", "No", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            if (selectedVolunteers.size() == 0) {
                                return;
                            }
                            // The counter starts at the list size; checkinSelectedVolunteers walks
                            // the list from the end and counts down to zero.
                            signupCounter = selectedVolunteers.size();
                            checkinSelectedVolunteers(selectedJob);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
                }
            }
        });

        btnRemove = (ViewGroup) ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.displayConfirmDialog(getActivity(), "Delete Signup", "By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        removeSelectedVolunteers(selectedJob);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                messageSelectedVolunteers();
            }
        });
        
        // For NAA users only the check-in button stays visible.
        btnChange.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        btnMessage.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
        btnRemove.setVisibility(!CacheDataManager.isNAAUser() ? View.VISIBLE : View.GONE);
                
        lstPeriods.setAdapter(adapter);
        return view;
    }

    @Override
    public void show() {
    }

    /**
     * Needs initVariables and inflateContentView to have run, since it uses the adapter and the
     * header views. Job ids missing from the cache are dropped: ids 3 and 7 with only 3 cached
     * leave one job.
     */
    public void showData(String title, JobTime jobTime) {
        this.jobTime = jobTime;
        adapter.setPeriodTime(title);
        selectedVolunteers = new ArrayList<>();
        jobs = new ArrayList<Job>();
        for (Integer jobId : jobTime.getJobs()) {
            Job j = CacheDataManager.getJobById(jobId);
            if (j != null) {
                jobs.add(j);
            }
        }
        periods = jobTime.getPeriods();

        // The header is drawn last because it reads jobs and jobTime, both of which were set
        // above.
        displayTimeJobs();
        changeSavingStatus();
        showHeaderInfo();
    }

    private void displayTimeJobs() {
        adapter.setSelectedVolunteers(selectedVolunteers);

        // Volunteers are merged across periods by equals, so a volunteer who appears in two
        // periods is passed to the adapter once.
        List<Volunteer> volunteers = new ArrayList<>();
        for (Period p : periods) {
            for (Volunteer v : p.getVolunteers()) {
                if (!volunteers.contains(v)) {
                    volunteers.add(v);
                }
            }
        }
        adapter.setItems(jobs, volunteers, periods);
    }

    private void displayAddRemoveSlots(Job job, Period period) {
        final Job finalJob = job;
        final Period finalPeriod = period;
        // The dialog opens with the period's current empty slot count.
        DialogHelper.displayAddRemoveSlotsDialog(getActivity(), period.getCalculatedEmptySlots(), new AddRemoveSlotsDialog.AddRemoveSlotsDialogListener() {
            @Override
            public void onRemoveButtonClicked(int slots) {
                // Removal is passed as a negative delta, so removing 2 from a period with 5 slots
                // asks the server for 3.
                updateSlots(finalJob, finalPeriod, -slots);
            }

            @Override
            public void onAddButtonClicked(int slots) {
                updateSlots(finalJob, finalPeriod, slots);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void updateSlots(Job job, Period period, int slots) {
        final Job finalJob = job;
        // The new slot count is written to the period before the request, so it goes into the
        // request body.
        period.setSlots(period.getSlots() + slots);
        JobDataManager.updateSlots(job.getEventId(), job.getId(), period, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onResponse(Job job) {
                getListener().dismissWaitingMessage();
                // Periods are re-sorted before the list redraws.
                finalJob.sortPeriods();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Updating slots");
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
            }
        }, null);
    }

    /**
     * The host listener opens the fill-slot screen for selectedJob; changeSelectedVolunteers
     * passes a null period with the current selection.
     */
    private void displayFillSlots(Period period, final List<Volunteer> newVolunteers) {
        getListener().onDisplayFillSlots(selectedJob.getId(), period, newVolunteers);
    }

    /**
     * Sends the volunteer through jobSignUp. On error, onFailure (which may be null) runs before
     * the adapter redraws, so the row shows the restored values.
     */
    private void doCheckIn(Job job, Volunteer volunteer, final Runnable onFailure) {
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer volunteer) {
                getListener().dismissWaitingMessage();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
                CoreAppService service = CoreAppService.getInstance();
                service.sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("");
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                if (onFailure != null)
                    onFailure.run();
                adapter.notifyDataSetChanged();
                DialogHelper.displayInfoDialog(getActivity(), "Error", errorMessage);
            }
        });
    }

    private void changeSavingStatus() {
        // For users who are not NAA users, the bar opens when at least one volunteer is selected.
        // For NAA users, it opens when the adapter's selected period has at least one empty slot.
        if ((!CacheDataManager.isNAAUser() && selectedVolunteers.size() > 0) || (CacheDataManager.isNAAUser() && adapter.getSelectedPeriod() != null && adapter.getSelectedPeriod().getCalculatedEmptySlots() > 0)) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void changeSelectedVolunteers() {
        // With nothing selected the button does nothing.
        if (selectedVolunteers.size() == 0) {
            return;
        }

        StringBuffer accountNames = new StringBuffer(selectedVolunteers.size());
        int checkedInCount = 0;
        // Only volunteers who are already checked in are collected, one name per line.
        for (Volunteer volunteer : selectedVolunteers) {
            if (volunteer.getCheckedIn()) {
                accountNames.append(volunteer.getAccountFullName());
                accountNames.append('\n');
                checkedInCount++;
            }
        }

        // A change is blocked if any selected volunteer is checked in. The count picks the plural
        // form of the warning, one versus many.
        if (checkedInCount > 0) {
            String message = getResources().getQuantityString(R.plurals.message_change_signed_in_slot, checkedInCount) + "\r\n";
            // Joining the array with no separator gives the collected names followed by one
            // newline.
            message = message + StringUtils.join(new Serializable[]{accountNames, "\n"});
            DialogHelper.displayWarningDialog(getActivity(), message);
            return;
        }

        // All selected volunteers pass to the fill-slot screen with no target period.
        displayFillSlots(null, selectedVolunteers);
    }

    /**
     * Sends the check-ins one at a time: each success lowers the counter and calls this method
     * again. With 3 selected, indices 2, 1 and 0 are sent, then a counter of 0 dismisses the wait
     * and refreshes.
     */
    private void checkinSelectedVolunteers(final Job job) {
        if (signupCounter == 0) {
            getListener().dismissWaitingMessage();
            adapter.notifyDataSetChanged();
            showHeaderInfo();
            return;
        }

        final Volunteer volunteer = selectedVolunteers.get(signupCounter - 1);
        // The flag is set on the cached volunteer before the request, so the request carries the
        // checked-in state.
        volunteer.setCheckedIn(true);
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer response) {
                // A null response is treated like an error: the counter resets to 0 and the chain
                // stops, while earlier check-ins in the batch stay done.
                if (response != null)
                {
                    signupCounter--;
                    checkinSelectedVolunteers(job);
                }
                else
                {
                    getListener().dismissWaitingMessage();
                    DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named "+volunteer.getAccountName());
                    signupCounter = 0;
                }
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named "+volunteer.getAccountName());
                signupCounter = 0;
            }
        });
        // Runs once per request started, so 3 volunteers record 3 tracking events; the final call
        // at zero returns before this line.
        CoreAppService service = CoreAppService.getInstance();
        service.sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
    }
    /**
     * Sends all deletions at once instead of chaining them. Each reply, success or error, lowers
     * signupCounter, and a timer then polls every second for the batch to finish.
     */
    private void removeSelectedVolunteers(final Job selectedJob ) {
        
        if (selectedVolunteers.size() == 0) {
            return;
        }
        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
        this.signupCounter = selectedVolunteers.size();

        for (Volunteer volunteer : selectedVolunteers ) {
            volunteer.setCheckedIn(true);

            JobDataManager.deleteJobSignUp(selectedJob.getEventId(), selectedJob.getId(), volunteer , new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onResponse(String response) {
                    signupCounter--;
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void onError(String message) {
                    signupCounter--;
                }
            }  , null);
        }

        // Poll every second until all deletions have returned or the retry limit is reached
        retryCounter = 0;
        Timer timer = new Timer("DeleteSignUp");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops when every reply has arrived or after 20 ticks per selected volunteer, so
                // 3 volunteers allow 60 ticks of about one second each. The view work is posted
                // with runOnUiThread because TimerTask runs on the timer's own thread.
                if (signupCounter == 0 || retryCounter >= selectedVolunteers.size() * 20) {
                    timer.cancel();
                    timer.purge();
                    JobTimeDetailView.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListener().dismissWaitingMessage();
                            adapter.notifyDataSetChanged();
                            showHeaderInfo();
                            // The selection is cleared and the bar updated only when every request
                            // returned; after a timeout the selection stays.
                            if (signupCounter == 0) {
                                selectedVolunteers.clear();
                                changeSavingStatus();
                            }
                        }
                    });
                }
                retryCounter++;
            }
        }, 1000, 1000);
    }


    /**
     * Collects the account ids of the selected volunteers as strings for the message dialog.
     */
    private void messageSelectedVolunteers() {
        List<String> contactIds = new ArrayList<>();
        for (Volunteer volunteer : selectedVolunteers) {
            contactIds.add(String.valueOf(volunteer.getAccountID()));
        }
        DialogHelper.displaySendingMessageDialog(contactIds, false);
    }

    private void updateSignUpOtherUser(Job job, Period period, int volNumber, String volunteerName) {
        Volunteer volunteer = null;
        // Finds the volunteer with the given id among the period's volunteers.
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            if (period.getVolunteers().get(i).getId() == volNumber) {
                volunteer = period.getVolunteers().get(i);
                break;
            }
        }

        final Volunteer target = volunteer;
        // The new name is stored before the request and the old one is restored by the rollback if
        // the request fails.
        final String oldExtraInfo = target.getExtraInfo();
        target.setExtraInfo(volunteerName);
        doCheckIn(job, target, () -> target.setExtraInfo(oldExtraInfo));
    }

    /**
     * Builds a fresh volunteer for the logged-in account with the given period, already checked in
     * and with empty extra info, and sends it for selectedJob. No rollback is passed.
     */
    private void checkInCurrentuser(int periodId)
    {
        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(periodId);
        volunteer.setAccountID(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
        volunteer.setAccountName(CacheDataManager.getCurrentUser().getAccount().getFullName());
        volunteer.setCheckedIn(true);
        volunteer.setExtraInfo("");
        doCheckIn(selectedJob, volunteer, null);
    }

    public void toggleListView(boolean isCollapseMode) {
        this.isCollapseMode = isCollapseMode;
        // The mode is forwarded to the adapter along with a true flag.
        adapter.setCollapse(isCollapseMode, true);
    }

    /**
     * The host must implement this; getListener casts to it, so a listener of any other type
     * throws ClassCastException.
     */
    public interface JobTimeDetailViewListener extends BaseView.BaseViewListener {
        void onDisplayFillSlots(int jobId, Period period, List<Volunteer> selectedVolunteers);
    }

    @Override
    public JobTimeDetailViewListener getListener() {
        return (JobTimeDetailViewListener) super.getListener();
    }

    public JobTimeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobTimeDetailView(Context context, Person person) {
        super(context);
    }

    public Job getSelectedJob() {
        return selectedJob;
    }

    public JobTime getJobTime() {
        return jobTime;
    }

    private void showHeaderInfo() {
        // The date is formatted with the weekday first, and the first letter is capitalized.
        txtJobName.setText(StringUtils.capitalize(DateFormatUtils.Companion.dateToString(jobTime.getTime(), "EEEE, MM/dd/yyyy hh:mm a")));
        Event event = null;
        // Only the first job's event decides the deadline notice; with no jobs, or an event not
        // found in the cache, the notice stays hidden.
        if (jobs.size() != 0) {
            event = CacheDataManager.getEventById(jobs.get(0).getEventId());
        }
        boolean isDeadlinePassed = false;
        if (event != null){
            isDeadlinePassed = event.isJobSignupDeadlinePassed();
        }
        int unfilledSlots = 0;
        // Sums each job's calculated empty slots: jobs with 2 and 3 empty give "Unfilled Slots:
        // 5".
        for (Job job : jobs) {
            unfilledSlots += job.getCalculatedEmptySlots();
        }

        String unfilledSlotsLabel = String.format("Unfilled Slots: %d", unfilledSlots);

        SpannableString ss = new SpannableString(unfilledSlotsLabel);
        // Both spans run from just after the colon to the end, so only " 5" in that example is red
        // and bold.
        ss.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), unfilledSlotsLabel.indexOf(":") + 1, unfilledSlotsLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), unfilledSlotsLabel.indexOf(":") + 1, unfilledSlotsLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUnfilledSlots.setText(ss, TextView.BufferType.SPANNABLE);
        sepDeadline.setVisibility(isDeadlinePassed ? View.VISIBLE : View.GONE);
        lblDeadline.setVisibility(isDeadlinePassed ? View.VISIBLE : View.GONE);

    }


    /**
     * Asks for the other person's name and signs up the given account for the period, with that
     * name as extra info.
     */
    private void displayJobSignUpWithOtherName(final Period period, final Account account)
    {
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), "", new SignUpOtherDialog.SignUpOtherDialogListener() {
            @Override
            public void onOKButtonClicked(String contactName) {
                saveJobSignUp(period, account, contactName);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }


    private void saveJobSignUp(final Period period, final Account account, String extraInfo) {
        // The limit is checked only for a sign-up as the logged-in account, and only for NAA or
        // email-print users.
        boolean checkEventSignUpLimit = (CacheDataManager.getCurrentLoggedInAccountId() == account.getId())
                && (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser());

        if (checkEventSignUpLimit) {
            Event event = CacheDataManager.getEventById(selectedJob.getEventId());
            boolean enforceEventSignupLimit = event != null;
            int eventSignUpTimesLimit = event != null ? event.getAccountSignupLimit() : 0;
            // No cached event, or a limit of 0, means no limit is enforced. With a limit of 2 and
            // 2 self sign-ups already, the error dialog shows and nothing is sent.
            enforceEventSignupLimit = eventSignUpTimesLimit != 0 && enforceEventSignupLimit;
            if (enforceEventSignupLimit && event.getSelfSignUpTimes() >= eventSignUpTimesLimit) {
                Resources resources = getResources();
                DialogHelper.displayInfoDialog(getActivity(), resources.getString(R.string.label_error), resources.getQuantityString(R.plurals.message_event_sign_up_limit, eventSignUpTimesLimit, eventSignUpTimesLimit));
                return;
            }
        }

        // The new signup is not checked in and takes the period's filled-slot index as its slot.
        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(period.getId());
        volunteer.setAccountID(account.getId());
        volunteer.setAccountName(account.getFullName());
        volunteer.setCheckedIn(false);
        volunteer.setExtraInfo(extraInfo);
        volunteer.setSlot(period.getFilledSlotIndex());
        JobDataManager.jobSignUp(selectedJob.getEventId(), selectedJob.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onResponse(Volunteer volunteer) {
                BaseActivity.getInstance().dismissWaitingScreen();
                adapter.notifyDataSetChanged();
                showHeaderInfo();
            }

            @Override
            public void onPrepare() {
                BaseActivity.getInstance().displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.label_warning), getResources().getString(R.string.message_fill_job_slots_bad_request));
            }
        });
    }

    private void selfSignUp(final Period period) {
        // NAA users choose whether they or someone else does the job; for the other choice, the
        // name dialog follows.
        if (CacheDataManager.isNAAUser())
        {
            DialogHelper.displayNAASignUpDialog(getActivity(), "Confirm Signup", "Will you or someone else be performing this job?", "Me", "Other", new JobPeriodSignUpDialog.JobPeriodSignUpDialogListener() {
                @Override
                public void onSelfSignUpButtonClicked() {
                    saveJobSignUp(period, CacheDataManager.getCurrentLoggedInAccount(), "");
                }

                @Override
                public void onOtherSignUpButtonClicked() {
                    displayJobSignUpWithOtherName(period, CacheDataManager.getCurrentLoggedInAccount());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        }
        else {
            // Users who are not NAA users go to the host's fill-slot screen with an empty
            // volunteer list for this period.
            getListener().onDisplayFillSlots(selectedJob.getId(), period, new ArrayList<Volunteer>());
        }
    }
}
