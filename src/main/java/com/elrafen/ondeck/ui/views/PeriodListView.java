/*
 * Shows one job's periods in a pull-to-refresh list, under a header with the job name, its
 * unfilled slot count and a deadline notice. setJobId stores the id. showData then reads the job
 * from CacheDataManager, or, when it is not cached, reloads all event jobs through JobDataManager
 * and renders the job once it is found. Adapter callbacks lead to sign-up, check-in, slot-count
 * changes and selection. The selectedVolunteers list, also handed to the adapter, drives the
 * action bar and its bulk change, check-in, remove and message buttons. Server calls report
 * progress, refresh and deletion to a host that implements PeriodListViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.PeriodAdapter;
import com.elrafen.ondeck.ui.dialogs.AddRemoveSlotsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.JobPeriodSignUpDialog;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class PeriodListView extends BaseView {
    private TextView txtJobName;
    private TextView txtUnfilledSlots;
    private View lblDeadline;
    private View sepDeadline;
    private PullToRefreshListView lstPeriods;
    private PeriodAdapter adapter;
    /**
     * Replaced from the cache by showData and reloadEventJobs. Its event id is used by every
     * server call below.
     */
    private Job job;
    /**
     * Cache lookup key for the job. updateSlots and deleteJob send this value rather than
     * job.getId().
     */
    private int jobId;
    private List<Period> periods;

    /**
     * Volunteers ticked in the list. The same list object is passed to the adapter in
     * displayPeriods, and its size decides whether the action bar is expanded.
     */
    private List<Volunteer> selectedVolunteers;
    private ViewGroup ltAction;

    private View icnArrow;
    /**
     * Flipped or set by toggleListMode and forwarded to the adapter.
     */
    private boolean isCollapsedMode;

    private ViewGroup btnChange;
    private ViewGroup btnCheckIn;
    private ViewGroup btnRemove;
    private ViewGroup btnMessage;

    public PeriodListView(Context context) {
        super(context);
    }

    public PeriodListView(Context context, Person selectedPerson) {
        super(context);
    }

    public PeriodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        // Created before the adapter so that selection callbacks and displayPeriods always have a
        // list to work on.
        selectedVolunteers = new ArrayList<>();
        adapter = new PeriodAdapter(getActivity());
        adapter.setListener(new PeriodAdapter.PeriodAdapterListener() {
            @Override
            public void onRemoveSelectedVolunteer(Period period, Volunteer selectedVolunteer) {
                // A single removal passes isNAAUser() as approve, so NAA users skip the checked-in
                // warning and everyone else gets it. The empty runnable leaves the shared
                // selection untouched.
                confirmRemovingSelectedVolunteers(Arrays.asList(selectedVolunteer), CacheDataManager.isNAAUser(), new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onItemClicked(int position, Period item) {
                displayPeriodDetail(item);
            }

            @Override
            public void onAddRemoveSlotsButtonClicked(Period period) {
                displayAddRemoveSlots(period);
            }

            @Override
            public void onFillButtonClicked(Period period) {
                // Asks the host to fill slots for this one period. changeSelectedVolunteers uses
                // the same call with a null period and a volunteer list instead.
                getListener().onDisplayFillSlots(period, null);
            }

            @Override
            public void onSignUpButtonClicked(Period item) {
                // Signs up the account of the current team's authorization. If that account is not
                // in the cache, the tap does nothing.
                Account account = CacheDataManager.getAccountById(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
                if (account != null) {
                    accountSignUp(item, account);
                }
            }

            @Override
            public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period item, Volunteer volunteer) {
                // The tooltip opens only when the tapped label has text to show.
                if (!TextUtils.isEmpty(sender.getText().toString())) {
                    showToolTips(sender, item, volunteer);
                }
            }

            @Override
            public void onCheckChanged(Period period, Volunteer volunteer, boolean isCheckedIn) {
                // Changes the volunteer in place and sends it back through jobSignUp, so a
                // check-in is saved as an update of the existing signup.
                volunteer.setCheckedIn(isCheckedIn);
                volunteer.setPeriodId(period.getId());
                doCheckIn(volunteer);
            }

            @Override
            public void onSelectionChanged(Period period, Volunteer volunteer, boolean isChecked) {
                // A null volunteer means the whole period was toggled, so all of the period's
                // volunteers are added or removed. The contains check keeps duplicates out, so
                // checking a period of three volunteers where one is already selected adds only
                // two.
                List<Volunteer> listVolunteers = new ArrayList<>();
                if (volunteer != null) {
                    listVolunteers.add(volunteer);
                } else {
                    listVolunteers.addAll(period.getVolunteers());
                }
                for (Volunteer v : listVolunteers) {
                    if (isChecked) {
                        if (!selectedVolunteers.contains(v)) {
                            selectedVolunteers.add(v);
                        }
                    } else {
                        selectedVolunteers.remove(v);
                    }
                }
                // Expands the action bar while at least one volunteer is selected and collapses it
                // at zero.
                changeSavingStatus();
            }

            @Override
            public void onOtherUserChanged(final Period finalPeriod, final Volunteer finalVolunteer, boolean isEdited) {
                // An NAA user looking at another account's signup gets a read-only dialog with its
                // extra info. Everyone else can edit the other-contact name, which is trimmed
                // before it is saved.
                if (CacheDataManager.isNAAUser() && CacheDataManager.getCurrentLoggedInAccountId() != finalVolunteer.getAccountID()) {
                    //non allow to edit other volunteer info
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", finalVolunteer.getExtraInfo());
                }
                else {
                    DialogHelper.displaySignUpOtherContactDialog(getActivity(), finalVolunteer.getExtraInfo(), new SignUpOtherDialog.SignUpOtherDialogListener() {
                        @Override
                        public void onOKButtonClicked(String otherName) {
                            updateSignUpOtherUser(finalVolunteer, finalPeriod, otherName.trim());
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "editSignup");
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
                }
            }

        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the parent, so the layout is attached to this view directly.
        View rootView = inflater.inflate(R.layout.period_list_view, this);
        tooltipsView = (ToolTipsView) rootView.findViewById(R.id.tooltipsView);
        lstPeriods = (PullToRefreshListView) rootView.findViewById(R.id.lstPeriods);

        lstPeriods.setShowLastUpdatedText(true);
        lstPeriods.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        txtJobName = (TextView) rootView.findViewById(R.id.txtJobName);
        txtUnfilledSlots = (TextView) rootView.findViewById(R.id.txtUnfilledSlots);
        lblDeadline = rootView.findViewById(R.id.lblDeadline);
        sepDeadline = rootView.findViewById(R.id.sepDeadline);

        View ltJobActionButtons = rootView.findViewById(R.id.ltJobActionButtons);

        // The job Edit and Delete buttons appear only when the cache allows changing jobs.
        ltJobActionButtons.setVisibility(CacheDataManager.isEnableManipulatingJobs() ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.txtEdit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onEditJob();
            }
        });
        rootView.findViewById(R.id.txtDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read when the button is clicked, so it reflects whichever job
                // showData or reloadEventJobs last loaded.
                DialogHelper.displayConfirmDialog(
                        getActivity(),
                        String.format("Do you want to delete job '%s'?", job.getName()),
                        new ConfirmDialog.ConfirmDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                // The first confirmation leads to a second one when the job
                                // already has filled slots.
                                checkThenConfirmSignedUpJob();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
        btnChange = (ViewGroup) ltAction.findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectedVolunteers();
            }
        });

        btnCheckIn = (ViewGroup) ltAction.findViewById(R.id.btnCheckIn);
        btnCheckIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheDataManager.isNAAUser()) {
                    // NAA users check in only themselves, for the adapter's selected period,
                    // without a confirmation dialog.
                    checkInCurrentuser(adapter.getSelectedPeriod().getId());
                } else {
                    DialogHelper.displayConfirmDialog(
                            getActivity(),
                            "Confirm",
                            "Do you want to check in for selected slots?",
                            "Yes",
                            "No",
                            new ConfirmDialog.ConfirmDialogListener() {

                                @Override
                                public void onOKButtonClicked() {
                                    // Nothing happens with an empty selection. Otherwise the
                                    // counter is set to the selection size, and
                                    // checkinSelectedVolunteers counts it down as an index from
                                    // the end of the list.
                                    if (selectedVolunteers.size() == 0) {
                                        return;
                                    }
                                    signupCounter = selectedVolunteers.size();
                                    checkinSelectedVolunteers();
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
            public void onClick(View v) {
                // Bulk removal passes approve = false, so checked-in volunteers block it with a
                // warning. After the deletions finish, the runnable clears the selection.
                confirmRemovingSelectedVolunteers(selectedVolunteers, false, new Runnable() {
                    @Override
                    public void run() {
                        selectedVolunteers.clear();
                    }
                });
            }
        });

        btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageSelectedVolunteers();
            }
        });

        icnArrow = rootView.findViewById(R.id.icnArrow);
        // Change, Message and Check In are shown only to super users and webmasters. Remove is not
        // hidden here.
        btnChange.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);
        btnMessage.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);
        btnCheckIn.setVisibility((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) ? VISIBLE : GONE);

        return rootView;
    }

    private void showJobInfo() {
        txtJobName.setText(job.getName());

        // With 4 empty slots the text is "Unfilled Slots: 4". The colon sits at index 14, so both
        // spans cover indexes 15 to 17 (" 4"), which makes the number red and bold.
        String strUnfilledSLots = (String.format("Unfilled Slots: %d", job.getCalculatedEmptySlots()));
        SpannableString spanRichText = new SpannableString(strUnfilledSLots);
        spanRichText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), strUnfilledSLots.indexOf(":") + 1, strUnfilledSLots.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRichText.setSpan(new StyleSpan(Typeface.BOLD), strUnfilledSLots.indexOf(":") + 1, strUnfilledSLots.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUnfilledSlots.setText(spanRichText,TextView.BufferType.SPANNABLE);

        // The deadline separator and label are shown only when the job's event is in the cache and
        // its signup deadline has passed. An unknown event hides them.
        Event event = null == job ? null : CacheDataManager.getEventById(job.getEventId());
        boolean isDeadlinePassed = event != null && event.isJobSignupDeadlinePassed();
        sepDeadline.setVisibility(isDeadlinePassed ? View.VISIBLE : View.GONE);
        lblDeadline.setVisibility(isDeadlinePassed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void customizeUIControls() {
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String name) {

    }

    @Override
    public void showData() {
        // A cached job is rendered at once. Otherwise a placeholder job holding only the id is
        // kept while reloadEventJobs fetches data. In both cases the adapter is attached to the
        // list afterwards.
        job = CacheDataManager.getJobById(this.jobId);
        if (job != null) {
            showJobInfo();
            periods = job.getPeriods();
            displayPeriods();
            changeSavingStatus();

        }
        else {
            // Keeps the field non-null, holding the requested id, until the reload replaces it
            // with the cached job.
            job = new com.elrafen.ondeck.entities.Job();
            job.setId(jobId);
            reloadEventJobs();
        }
        lstPeriods.setAdapter(adapter);
    }

    public void restoreInstantState() {

    }

    @Override
    public PeriodListViewListener getListener() {
        // The host listener must implement PeriodListViewListener, or this cast throws
        // ClassCastException.
        return (PeriodListViewListener) super.getListener();
    }

    public boolean isCollapsedMode() {
        return this.isCollapsedMode;
    }

    /**
     * Only stores the id. The job is loaded by showData or reloadEventJobs.
     */
    public void setJobId(int id) {
        this.jobId = id;
    }

    private void updateSlots(final Period period, int slots) {
        // Applies the change locally before the request, for example 5 slots with 2 removed gives
        // 3. On success the periods are re-sorted and the list redrawn.
        period.setSlots(period.getSlots() + slots);
        JobDataManager.updateSlots(job.getEventId(), this.jobId, period, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Updating slots");
            }

            @Override
            public void onResponse(Job response) {
                getListener().dismissWaitingMessage();
                job.sortPeriods();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
            }
        }, null);
    }

    /**
     * Tells the host a refresh started. Every response or error path of reloadEventJobs ends in
     * finishRefreshing.
     */
    private void doRefresh() {
        getListener().startRefreshingData();
        reloadEventJobs();
    }

    private void finishRefreshing() {
        // Posts to the list's message queue with a 10 ms delay, so the host callback and the
        // list's refresh-complete reset run on the UI thread after the current callback returns.
        lstPeriods.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListener().finishRefreshingData();
                lstPeriods.onRefreshComplete();
            }
        }, 10);

    }

    public void reloadEventJobs() {
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<com.elrafen.ondeck.entities.Event>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<com.elrafen.ondeck.entities.Event> events) {
                // Success is judged by the cache flag, not by the returned events. The job is
                // looked up again because the reload replaced the cached data.
                if (CacheDataManager.isEventJobsLoaded()) {
                    job = CacheDataManager.getJobById(jobId);
                    if (null == job) {
                        // A job missing after a successful load shows a dialog, and its OK button
                        // navigates back. This needs the activity to be a MainActivity.
                        DialogHelper.displayInfoDialog(getActivity(), "Job not found", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                ((MainActivity)getActivity()).back();
                            }
                        });
                    }
                    else {
                        showJobInfo();
                        periods = job.getPeriods();
                        displayPeriods();
                    }
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), "Warning", "Job data can not be loaded successfully");
                }
                // Called on both success and failure, so the pull-to-refresh spinner always stops.
                finishRefreshing();
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), "Job data can not be loaded successfully");
                finishRefreshing();
            }

        });
    }

    private void checkThenConfirmSignedUpJob() {
        // Recalculates the totals before reading the filled count. With zero filled slots the job
        // is deleted straight away, since the user already confirmed once. Otherwise a plural
        // message with the count, where "jName" is replaced by the job name, asks again.
        job.calculate();
        int filledSlots = job.getCalculatedFilledSlots();
        if (filledSlots < 1) {
            deleteJob();
        } else {
            String message = getResources().getQuantityString(R.plurals.message_confirm_delete_signedUp_job, filledSlots, filledSlots);
            message = message.replace("jName", job.getName());
            DialogHelper.displayConfirmDialog(getActivity(), message, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    deleteJob();
                }

                @Override
                public void onCancelButtonClicked() {
                }
            });
        }
    }

    private void deleteJob() {
        // On success the host is told the job is gone. On failure the server message is shown.
        JobDataManager.deleteJob(job.getEventId(), this.jobId, new BaseDataManager.DataManagerListener<Job>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage("Deleting job");
            }

            @Override
            public void onResponse(Job response) {
                getListener().dismissWaitingMessage();
                getListener().onJobDeleted();
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteJob");
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), message);

            }
        }, null);
    }

    /**
     * Shared by the check-in toggle, checkInCurrentuser and the other-contact edit, which all save
     * through jobSignUp. On success, the matching entry in the selection (found with indexOf, so
     * by Volunteer equality) takes the returned check-in state. On error, reloading the job data
     * throws away the local change.
     */
    private void doCheckIn(final Volunteer volunteer) {
        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onResponse(Volunteer response) {
                getListener().dismissWaitingMessage();
                adapter.notifyDataSetChanged();
                int selectedPosition = selectedVolunteers.indexOf(response);
                if (selectedPosition >= 0) {
                    selectedVolunteers.get(selectedPosition).setCheckedIn(response.getCheckedIn());
                }
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), message);
                reloadEventJobs();
            }
        });
    }

    private void changeSavingStatus() {
        if (selectedVolunteers.size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Changing is refused when any selected volunteer is checked in. Their full names are listed
     * in a warning, one per line. Otherwise the host receives the whole selection with a null
     * period.
     */
    private void changeSelectedVolunteers() {
        if (selectedVolunteers.size() == 0)
            return;
        StringBuffer problemSlots = new StringBuffer(selectedVolunteers.size());
        int problemSlotNumber = 0;
        for (Volunteer v : selectedVolunteers) {
            if (v.getCheckedIn()) {
                problemSlots.append(v.getAccountFullName());
                problemSlots.append('\n');
                problemSlotNumber++;
            }
        }
        if (problemSlotNumber > 0) {
            //warning cannot do the change;
            String message = getResources().getQuantityString(R.plurals.message_change_signed_in_slot, problemSlotNumber) + "\r\n";
            message += StringUtils.join(problemSlots, '\n');
            DialogHelper.displayWarningDialog(getActivity(), message);
        } else {
            getListener().onDisplayFillSlots(null, selectedVolunteers);
        }
    }


    /**
     * Builds a signup for the logged-in account with checkedIn already true and empty extra info,
     * then saves it through doCheckIn.
     */
    private void checkInCurrentuser(int periodId) {
        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(periodId);
        volunteer.setAccountID(CacheDataManager.getCurrentTeam().getAuthorization().getAccountID());
        volunteer.setAccountName(CacheDataManager.getCurrentUser().getAccount().getFullName());
        volunteer.setCheckedIn(true);
        volunteer.setExtraInfo("");
        doCheckIn(volunteer);
    }

    /**
     * In checkinSelectedVolunteers it is a countdown index. In removeSelectedVolunteersImpl it is
     * the number of deletions still waiting for an answer.
     */
    private int signupCounter;

    /**
     * Checks in the selection one request at a time, from the last entry to the first. With 3
     * selected, indexes 2, 1 and 0 are sent in turn, and when the counter reaches 0 the waiting
     * message is dismissed and the list redrawn. A null response or an error stops the chain,
     * names the volunteer that failed and resets the counter.
     */
    private void checkinSelectedVolunteers() {
        if (signupCounter == 0) {
            getListener().dismissWaitingMessage();
            adapter.notifyDataSetChanged();
        } else {
            final Volunteer selectedVolunteer = selectedVolunteers.get(signupCounter - 1);
            // Marks the volunteer as checked in locally before the request is sent, so the flag is
            // already set even if the request then fails.
            selectedVolunteer.setCheckedIn(true);
            JobDataManager.jobSignUp(job.getEventId(), job.getId(), selectedVolunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
                @Override
                public void onPrepare() {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
                }

                @Override
                public void onResponse(Volunteer response) {
                    if (response != null) {
                        signupCounter--;
                        checkinSelectedVolunteers();
                    } else {
                        getListener().dismissWaitingMessage();

                        DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named " + selectedVolunteer.getAccountName());
                        signupCounter = 0;
                    }
                }

                @Override
                public void onError(String message) {
                    getListener().dismissWaitingMessage();

                    DialogHelper.displayInfoDialog(getActivity(), "Can not check in account named " + selectedVolunteer.getAccountName());
                    signupCounter = 0;
                }
            });

            // Sent once for each request started, not once per batch.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
        }
    }

    /**
     * The parameter shadows the field of the same name, so this works on whichever list the caller
     * passes. When approve is false, any checked-in volunteer produces a warning and stops the
     * removal before the confirmation dialog.
     */
    private void confirmRemovingSelectedVolunteers(final  List<Volunteer> selectedVolunteers, boolean approve, final Runnable finishRunnable) {
        if (selectedVolunteers.size() == 0)
            return;
        if (!approve) {
            StringBuffer problemSlots = new StringBuffer(selectedVolunteers.size());
            int problemSlotNumber = 0;
            for (Volunteer v : selectedVolunteers) {
                if (v.getCheckedIn()) {
                    problemSlots.append(v.getAccountFullName());
                    problemSlots.append('\n');
                    problemSlotNumber++;
                }
            }
            if (problemSlotNumber > 0) {
                //warning cannot do the change;
                String message = getResources().getQuantityString(R.plurals.message_remove_signed_in_slot, problemSlotNumber) + "\r\n";
                message += StringUtils.join(problemSlots, '\n');
                DialogHelper.displayWarningDialog(getActivity(), message);
                return;
            }
        }
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Signup", "By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                removeSelectedVolunteersImpl(selectedVolunteers, finishRunnable);
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteSignup");
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    private int retryCounter;
    /**
     * All deletions are sent at once, and each answer, success or error, lowers signupCounter. A
     * timer then polls for completion, because the callbacks report no overall result.
     */
    private void removeSelectedVolunteersImpl(final List<Volunteer> selectedVolunteers, final Runnable finishRunnable) {
        if (selectedVolunteers.size() == 0)
            return;
        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
        signupCounter = selectedVolunteers.size();
        retryCounter = 0;
        for (Volunteer v : selectedVolunteers) {
            JobDataManager.deleteJobSignUp(job.getEventId(), job.getId(), v, new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(String response) {
                    signupCounter--;
                }

                @Override
                public void onError(String error) {
                    signupCounter--;
                }
            }, null);
        }
        // Poll every second until all deletions answered or the retry budget runs out
        final Timer timer = new Timer("DeleteSignUp");
        // TimerTask runs on a background thread, so the UI work below is posted with
        // runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Finishes once every deletion callback has decremented signupCounter to 0, or
                // after size * 20 ticks, so 3 volunteers give up to 60 one-second ticks.
                // retryCounter is reset to 0 each time a removal starts.
                if ((signupCounter == 0) || (retryCounter >= selectedVolunteers.size() * 20)) {
                    timer.cancel();
                    timer.purge();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the action bar directly, then redraws the list and runs the
                            // caller's finish step, such as clearing the selection.
                            ltAction.setVisibility(View.GONE);
                            getListener().dismissWaitingMessage();
                            adapter.notifyDataSetChanged();
                            finishRunnable.run();
                        }
                    });

                }
                retryCounter++;
            }
        }, 1000, 1000);
    }

    private void messageSelectedVolunteers() {
        List<String> lstMessagePersonId = new ArrayList<>();
        for (Volunteer v : selectedVolunteers) {
            // The message dialog receives the selected account ids as strings.
            lstMessagePersonId.add(String.valueOf(v.getAccountID()));
        }
        DialogHelper.displaySendingMessageDialog(lstMessagePersonId, false);
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "sendMessage");
    }

    /**
     * Looks up the volunteer with the same id in the period's own list and changes that instance,
     * then saves it through doCheckIn.
     */
    private void updateSignUpOtherUser(final Volunteer volunteer, final Period period, String otherName) {
        Volunteer updatedVolunteer = null;
        for (int i = 0; i < period.getVolunteers().size(); ++i) {
            if (period.getVolunteers().get(i).getId() == volunteer.getId()) {
                updatedVolunteer = period.getVolunteers().get(i);
                break;
            }
        }
        updatedVolunteer.setExtraInfo(otherName);
        doCheckIn(updatedVolunteer);

    }

    private void displayPeriods() {
        // The selection is handed over before the periods, so the adapter has it when the new
        // periods arrive.
        adapter.setSelectedVolunteerss(selectedVolunteers);
        adapter.setPeriods(periods);
        // Editing controls follow the job's enabled flag.
        adapter.setChangeable(job.isEnabled());
    }

    private void displayAddRemoveSlots(final Period selectedPeriod) {
        // The dialog is given the period's current empty-slot count. A removal reaches updateSlots
        // as a negative delta.
        int emptySlots = selectedPeriod.getCalculatedEmptySlots();
        DialogHelper.displayAddRemoveSlotsDialog(getActivity(), emptySlots, new AddRemoveSlotsDialog.AddRemoveSlotsDialogListener() {
            @Override
            public void onRemoveButtonClicked(int numberSlots) {
                updateSlots(selectedPeriod, -1 * numberSlots);
            }

            @Override
            public void onAddButtonClicked(int numberSlots) {
                updateSlots(selectedPeriod, numberSlots);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void displayPeriodDetail(Period period) {

    }

    public void toggleListMode(boolean isCollapsed) {
        isCollapsedMode = isCollapsed;
        adapter.setCollapse(isCollapsedMode, true);
    }

    public void toggleListMode() {
        isCollapsedMode = !isCollapsedMode;
        adapter.setCollapse(isCollapsedMode, true);
    }

    private void accountSignUp(final Period item, final Account account) {
        // "Me" saves with empty extra info. "Other" first asks for the other person's name.
        DialogHelper.displayNAASignUpDialog(this.getActivity(), "Confirm Signup", "Will you or someone else be performing this job?", "Me", "Other", new JobPeriodSignUpDialog.JobPeriodSignUpDialogListener() {
            @Override
            public void onSelfSignUpButtonClicked() {
                saveJobSignUp(item,account,"");
            }

            @Override
            public void onOtherSignUpButtonClicked() {
                displayJobSignUpWithOtherName(item,account);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    private void saveJobSignUp(final Period period, final Account account, String extraInfo) {
        // The signup limit applies only when the account signs up itself and the user is an NAA or
        // email-print user. A limit of 0 means no limit. If the event is missing, the && stops
        // before the event is read. For example, with a limit of 2 and 2 earlier self-signups, the
        // signup is refused with a plural message.
        final boolean isCurrentLoginUser = CacheDataManager.getCurrentLoggedInAccountId() == account.getId();
        //only check signup limit
        if(isCurrentLoginUser
                && (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser())) {
            Event event = CacheDataManager.getEventById(job.getEventId());
            boolean existedEvent = event != null;
            int signupLimited = existedEvent ? event.getAccountSignupLimit() : 0;
            boolean overLimitedSignup = existedEvent & signupLimited !=0 && event.getSelfSignUpTimes() >= signupLimited;
            if(overLimitedSignup){
                Resources resources = getResources();
                DialogHelper.displayInfoDialog(getActivity(),resources.getString(R.string.label_error),
                        resources.getQuantityString(R.plurals.message_event_sign_up_limit, signupLimited, signupLimited));
                return;
            }
        }
        Volunteer volunteer = new Volunteer();
        volunteer.setPeriodId(period.getId());
        volunteer.setAccountID(account.getId());
        volunteer.setAccountName(account.getFullName());
        volunteer.setCheckedIn(false);
        volunteer.setExtraInfo(extraInfo);
        // The new signup takes the slot index the period reports as its filled-slot index.
        volunteer.setSlot(period.getFilledSlotIndex());

        JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer,
                new BaseDataManager.DataManagerListener<Volunteer>() {

                    @Override
                    public void onPrepare() {
                        getListener()
                                .displayWaitingMessage(
                                        UIHelper.getResourceString(getContext(),
                                                R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(Volunteer response) {
                        getListener().dismissWaitingMessage();
                        // After success, all job data is reloaded instead of adding the volunteer
                        // locally.
                        reloadEventJobs();
                    }

                    @Override
                    public void onError(String message) {
                        getListener().dismissWaitingMessage();
                        DialogHelper
                                .displayInfoDialog(
                                        getActivity(),
                                        getResources().getString(
                                                R.string.label_warning),
                                        getResources().getString(
                                                R.string.message_fill_job_slots_bad_request));
                    }
                });
    }

    private void displayJobSignUpWithOtherName(final Period period, final Account account) {
        // Opens the contact dialog with an empty name. OK saves the signup with the entered
        // contact as extra info.
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), "", new SignUpOtherDialog.SignUpOtherDialogListener() {
            @Override
            public void onOKButtonClicked(String contact) {
                saveJobSignUp(period, account, contact);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Assigned from the layout in inflateContentView and reused for every tooltip.
     */
    private ToolTipsView tooltipsView = null;
    public void showToolTips(ODTooltipsTextView sender, Period period, Volunteer item) {
        // Links the tapped label to the shared tooltip view, then shows the label's text anchored
        // to it.
        sender.setObservrable(this.tooltipsView);
        tooltipsView.setText(sender.getText().toString());
        tooltipsView.display(sender);
    }

    public void hideTapToViewMore() {

    }

    /**
     * Implemented by the host. It receives job edit and fill-slot requests, deletion results and
     * pull-to-refresh start and finish.
     */
    public interface PeriodListViewListener extends BaseView.BaseViewListener {
        void onEditJob();

        void onDisplayFillSlots(Period period, List<Volunteer> selectedVolunteers);

        void onJobDeleted();

        void startRefreshingData();

        void finishRefreshingData();
    }
}
