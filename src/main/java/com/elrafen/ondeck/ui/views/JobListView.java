/*
 * Shows the jobs of one event in a pull-to-refresh list with three tabs: by job, by time and by
 * people. Each tab has its own adapter and its own ascending/descending order. setEventId resolves
 * the event from the cache, and showData then loads its jobs from the cache or the server.
 * setJobControlStates and displayJobs then pick the tab's adapter and order and fill the list. In
 * the people tab, checked rows collect account ids and periods that feed the message and assign
 * buttons. The static selectedTabId and isSortedDescending are shared by every instance, so a new
 * view reopens the last tab in its last direction.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter;
import com.elrafen.ondeck.ui.adapters.JobAdapter;
import com.elrafen.ondeck.ui.adapters.JobPeopleAdapter;
import com.elrafen.ondeck.ui.adapters.JobTime;
import com.elrafen.ondeck.ui.adapters.JobTimeAdapter;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobListView extends BaseView {
    /**
     * Holds a button view id, compared against btnJobs, btnTime and btnPeople ids. -1 means no tab
     * has been chosen yet, which makes inflateContentView select the job tab.
     */
    public static int selectedTabId = -1;

    private int eventId;
    private boolean isCollapseMode;
    /**
     * Ordered account ids checked in the people tab, kept free of duplicates by onCheckChanged;
     * selectedAssignments maps the same ids to their checked periods.
     */
    private List<Integer> selectedAccounts;
    private Map<Integer, List<Period>> selectedAssignments;
    /**
     * Last search text, kept so showPeopleTab can reapply it after rebuilding the people list.
     */
    private String keyword = "";

    /**
     * Each tab uses its own ASC/DESC pair; getOrder returns the pair member for the current tab.
     */
    private enum JOBS_SORT_ORDER {
        NONE, JOB_ASC, JOB_DESC, TIME_ASC, TIME_DESC, PEOPLE_ASC, PEOPLE_DESC
    }

    public interface JobListViewListener extends BaseViewListener {
        void onJobSelected(Job job);
        void onJobTimeSelected(JobTime time);
        void onAssignJobs(Map<Integer, List<Period>> selectedUsers);
        void onTabChanged(boolean canOverrideTab);
        void startRefreshingData();
        void finishRefreshingData();
    }

    @Override
    public JobListViewListener getListener() {
        // The cast requires the listener given to the base view to implement JobListViewListener,
        // otherwise it throws ClassCastException.
        return (JobListViewListener) super.getListener();
    }

    @Override
    public void initVariables() {
        selectedAccounts = new ArrayList<>();
        selectedAssignments = new HashMap<>();
        adapterJob = new JobAdapter(getActivity());
        adapterJob.setListener(new JobAdapter.JobAdapterListener() {
            @Override
            public void onItemClicked(int pos, Job job) {
                getListener().onJobSelected(job);
            }
        });
        adapterTime = new JobTimeAdapter(getActivity());
        adapterTime.setListener(new JobTimeAdapter.JobTimeAdapterListener() {
            @Override
            public void onItemClicked(int pos, JobTime time) {
                getListener().onJobTimeSelected(time);
            }
        });
        adapterPeople = new JobPeopleAdapter(getActivity());
        adapterPeople.setListener(new JobPeopleAdapter.JobPeopleAdapterListener() {
            @Override
            public void onItemClicked(int accountId) {
            }

            @Override
            public void onCheckChanged(int accountId, List<Period> peroids, boolean isSelected) {
                // A checked row adds the account once and replaces any earlier period list for it;
                // an unchecked row drops both, then the action bar follows the new count.
                if (isSelected) {
                    if (!selectedAccounts.contains(accountId)) {
                        selectedAccounts.add(accountId);
                    }
                    selectedAssignments.put(accountId, peroids);
                } else {
                    // The Integer cast makes this List.remove(Object). Without it, remove(int)
                    // would treat account id 42 as index 42 and remove the wrong entry or throw.
                    selectedAccounts.remove((Integer) accountId);
                    selectedAssignments.remove((Integer) accountId);
                }
                changeSavingStatus();
            }

            @Override
            public void onCheckedInStatusChanged(Period period, Volunteer volunteer, boolean isSelected) {
                // The volunteer is changed locally before the request, and onError reloads the
                // jobs from the server to undo it.
                volunteer.setCheckedIn(isSelected);
                // The period id travels with the volunteer so jobSignUp saves the check-in against
                // this period.
                volunteer.setPeriodId(period.getId());
                JobListView.this.doCheckIn(period, volunteer);
            }

            @Override
            public void onOtherUserChanged(final Period period, final Volunteer volunteer, boolean isSelected) {
                // For an NAA user looking at someone else's sign-up, the contact is only shown and
                // cannot be edited.
                if(CacheDataManager.isNAAUser() && CacheDataManager.getCurrentLoggedInAccountId() != volunteer.getAccountID()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Other Contact", volunteer.getExtraInfo());
                    return;
                }
                // Otherwise the entered contact name is saved through updateSignUpOtherUser, which
                // reuses doCheckIn.
                DialogHelper.displaySignUpOtherContactDialog(getActivity(), volunteer.getExtraInfo(), new SignUpOtherDialog.SignUpOtherDialogListener() {
                    @Override
                    public void onOKButtonClicked(String contactName) {
                        JobListView.this.updateSignUpOtherUser(volunteer, period, contactName);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }

            @Override
            public void onDeleteJobSignUp(Period period, Volunteer item) {
                JobListView.this.deleteJobSignUp(period, item);
            }
        });
        // Every tab starts ascending, until setJobControlStates restores the shared direction.
        nameOrder = JOBS_SORT_ORDER.JOB_ASC;
        timeOrder = JOBS_SORT_ORDER.TIME_ASC;
        peopleOrder = JOBS_SORT_ORDER.PEOPLE_ASC;
    }

    public void reloadEvent() {
        // Looks only in current events, unlike setEventId, which falls back to past events, so
        // this can set event to null for a past event.
        event = CacheDataManager.getEventById(eventId);
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
        this.event = CacheDataManager.getEventById(eventId);
        // Not among current events, so the past events are tried; event stays null if neither
        // holds the id.
        if (this.event == null) {
            this.event = CacheDataManager.getPastEventById(eventId);
        }
    }

    public JOBS_SORT_ORDER getOrder() {
        // Any id that is not the time or people button, including -1, selects nameOrder. Reads
        // button fields, so it needs inflateContentView to have run.
        if (selectedTabId == btnTime.getId()) {
            return timeOrder;
        } else if (selectedTabId == btnPeople.getId()) {
            return peopleOrder;
        }
        return nameOrder;
    }

    public void setOrder(JOBS_SORT_ORDER order) {
        // Mirrors getOrder: writes the order field of whichever tab is current.
        if (selectedTabId == btnTime.getId()) {
            timeOrder = order;
        } else if (selectedTabId == btnPeople.getId()) {
            peopleOrder = order;
        } else {
            nameOrder = order;
        }
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as root, so the layout becomes this view's children.
        final View rootView = inflater.inflate(R.layout.job_list_view, this);
        emptyTextView = (TextView) rootView.findViewById(R.id.emptyTextView);
        txtUnfilledSlots = (TextView) rootView.findViewById(R.id.txtUnfilledSlots);
        lblDeadline = rootView.findViewById(R.id.lblDeadline);
        sepDeadline = rootView.findViewById(R.id.sepDeadline);

        lstJobs = (PullToRefreshListView) rootView.findViewById(R.id.lstJobs);
        lstJobs.setShowLastUpdatedText(true);
        // A pull gesture starts doRefresh, which must end with finishRefreshing to stop the list's
        // indicator.
        lstJobs.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                JobListView.this.doRefresh();
            }
        });

        ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
        btnAssign = ltAction.findViewById(R.id.btnAssign);
        // Assign hands the selected assignments to the host; message opens a message dialog for
        // the selected accounts.
        btnAssign.setOnClickListener(v -> gotoAssignJobView());
        ltAction.findViewById(R.id.btnMessage).setOnClickListener(v -> messageSelectedVolunteers());

        //Search View
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(text -> {
            // Stores the text before filtering so a later return to the people tab applies the
            // same filter.
            keyword = text;
            filterJobPeople(text);
        });

        // People, By Job and By Time Tabs
        txtEventName = (TextView) rootView.findViewById(R.id.txtEventName);
        btnPeople = (ODCompoundCenterButton) rootView.findViewById(R.id.btnPeople);
        // Each tab button selects its tab, or flips that tab's order when it is already selected.
        btnPeople.setListener(()-> showPeopleTab());
        btnPeople.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);
        btnJobs = (ODCompoundCenterButton) rootView.findViewById(R.id.btnJobs);
        btnJobs.setListener(()-> showNameTab());
        btnJobs.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);
        btnTime = (ODCompoundCenterButton) rootView.findViewById(R.id.btnTime);
        btnTime.setListener(()-> showTimeTab());
        btnTime.setRightImageSourceDrawable(R.drawable.ic_sort_ascending_24dp);

        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flips the mode, applies it to the adapter on screen, then swaps the icon to
                // match.
                isCollapseMode = !isCollapseMode;
                toggleListMode(isCollapseMode);
                invalidateToggleButton();
            }
        });
        invalidateToggleButton();

        boolean isNAAOrEmailPrintUser = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
        // NAA and email-print users get no people tab button.
        if(isNAAOrEmailPrintUser) {
            btnPeople.setVisibility(GONE);
        }

        // Only the first inflate in the process styles the job tab here. Later inflates keep the
        // static selection, and showData restyles it through setJobControlStates.
        if (selectedTabId == -1) {
            btnPeople.setStatus(false, true);
            btnJobs.setStatus(true, true);
            btnTime.setStatus(false, true);
            btnPeople.setRightImageTintColor(R.color.primary_black);
            btnJobs.setRightImageTintColor(R.color.primary_blue);
            btnTime.setRightImageTintColor(R.color.primary_black);
            selectedTabId = btnJobs.getId();
        }
        return rootView;
    }

    @Override
    public void show() {

    }

    @Override
    public void showData() {
        if (this.event != null) {
            txtEventName.setText(this.event.getName());
        }

        // The total empty slots. Super and web master users also see unpublished unfilled slots in
        // brackets: 5 empty and 2 unpublished gives "5 (2)".
        String unfilledSlots = Integer.toString(this.event.getCalculatedEmptySlots());
        if ((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) && this.event.getCalculatedUnpublishedUnfilledSlots() > 0)  {
            unfilledSlots = unfilledSlots + " (" + this.event.getCalculatedUnpublishedUnfilledSlots() + ")";
        }
        String unfilledSlotsSummary = String.format("Unfilled Slots: %s", unfilledSlots);

        SpannableString unfilledSlotsStr = new SpannableString(unfilledSlotsSummary);
        // Colours and bolds everything after the colon. In "Unfilled Slots: 5 (2)" the colon is at
        // index 14, so the span covers indices 15 to 21, the space and "5 (2)".
        unfilledSlotsStr.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), unfilledSlotsSummary.indexOf(":") + 1, unfilledSlotsSummary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unfilledSlotsStr.setSpan(new StyleSpan(Typeface.BOLD), unfilledSlotsSummary.indexOf(":") + 1, unfilledSlotsSummary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtUnfilledSlots.setText(unfilledSlotsStr, TextView.BufferType.SPANNABLE);

        sepDeadline.setVisibility(event.isJobSignupDeadlinePassed()? View.VISIBLE: View.GONE);
        lblDeadline.setVisibility(this.event.isJobSignupDeadlinePassed() ? View.VISIBLE : View.GONE);
        // A null result means this event's jobs are not in the cache.
        jobs = CacheDataManager.getJobsByEventId(eventId);
        if (jobs == null) {
            if (this.event.isActive()) {
                // Event jobs already loaded: take them from the cached event without a request.
                if(CacheDataManager.isEventJobsLoaded() == true) {
                    displayEventJobs(CacheDataManager.getEventById(this.event.getId()).getJobs());
                }else {
                    // Loads from the server behind a waiting message, then re-reads the event from
                    // the cache by id. On error the message is dismissed and the list is left as
                    // it was.
                    JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
                        @Override
                        public void onPrepare() {
                            getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
                        }

                        @Override
                        public void onResponse(List<Event> data) {
                            displayEventJobs(CacheDataManager.getEventById(JobListView.this.event.getId()).getJobs());
                            getListener().dismissWaitingMessage();
                        }

                        @Override
                        public void onError(String error) {
                            getListener().dismissWaitingMessage();
                        }
                    });
                }
            } else {
                // An inactive event is not fetched; an empty list shows the empty text.
                jobs = new ArrayList<>();
                setJobControlStates();
                displayJobs();
                // Reapplies kept checks to the people adapter after its items were rebuilt.
                if (selectedAccounts.size() > 0) {
                    adapterPeople.setSelection(selectedAccounts);
                }
            }
        } else {
            setJobControlStates();
            displayJobs();
            if (selectedAccounts.size() > 0) {
                adapterPeople.setSelection(selectedAccounts);
            }
        }
    }

    private void displayEventJobs(List<Job> jobs) {
        // Styles the tab buttons before displayJobs so the list is built with the restored order
        // of the current tab.
        this.jobs = jobs;
        setJobControlStates();
        displayJobs();
        if (selectedAccounts.size() > 0) {
            adapterPeople.setSelection(selectedAccounts);
        }
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void customizeUIControls() {

    }

    public void selectAdapter() {
        // The adapter follows the current tab; any other id, including -1, uses the job adapter.
        if (selectedTabId == btnTime.getId()) {
            adapter = adapterTime;
        } else if (selectedTabId == btnPeople.getId()) {
            adapter = adapterPeople;
        } else {
            adapter = adapterJob;
        }
    }

    public void clearSelectedData() {
        // Clears only the kept selection; adapter checks and the action bar are left to the
        // caller.
        this.selectedAccounts.clear();
        this.selectedAssignments.clear();
    }

    public void displayJobs() {

        // The action bar is hidden on every rebuild, even if accounts are still selected.
        ltAction.setVisibility(View.GONE);

        if (jobs == null || jobs.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            lstJobs.setVisibility(View.GONE);
            return;
        }
        emptyTextView.setVisibility(View.GONE);
        lstJobs.setVisibility(View.VISIBLE);

        JOBS_SORT_ORDER order = getOrder();
        // Descending is true only for a *_DESC value: the time tab with TIME_DESC gives true, and
        // JOB_ASC gives false.
        boolean sortedDesc = order == JOBS_SORT_ORDER.JOB_DESC || order == JOBS_SORT_ORDER.TIME_DESC || order == JOBS_SORT_ORDER.PEOPLE_DESC;
        selectAdapter();
        // Users who are not super or web master users see only enabled jobs. The filtered copy is
        // local, so this.jobs keeps every job.
        if (!CacheDataManager.isSuperUser() && !CacheDataManager.isWebMasterUser()) {
            List<Job> jobs = new ArrayList<Job>();
            for (int i=0; i<this.jobs.size(); i++) {
                if (this.jobs.get(i).isEnabled()) {
                    jobs.add(this.jobs.get(i));
                }
            }
            adapter.setItems(jobs, sortedDesc);
        } else {
            adapter.setItems(jobs, sortedDesc);
        }
        // Resetting the adapter makes the list redraw with the newly chosen adapter.
        lstJobs.setAdapter(adapter);
    }

    private void doRefresh() {
        getListener().startRefreshingData();

        // Only active events are fetched again; for others the indicator is simply stopped.
        if (event.isActive()) {
            reloadEventJobs();
        } else {
            finishRefreshing();
        }
    }

    private void finishRefreshing() {
        // Posting with a 10 ms delay runs the completion on the list's UI thread after the current
        // callback returns.
        lstJobs.postDelayed(new Runnable() {

            @Override
            public void run() {
                getListener().finishRefreshingData();
                lstJobs.onRefreshComplete();
            }
        }, 10);
    }

    public void reloadEventJobs() {
        JobDataManager.loadJobManagerData(new BaseDataManager.DataManagerListener<List<Event>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<Event> data) {
                // The loaded flag is checked even on success; when it is false a warning is shown
                // instead of the list. Both outcomes, and the error path, stop the refresh
                // indicator.
                if (CacheDataManager.isEventJobsLoaded() == true) {
                    displayEventJobs(CacheDataManager.getEventById(JobListView.this.event.getId()).getJobs());
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), "Job data can not be loaded successfully");
                }
                finishRefreshing();
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), "Job data can not be loaded successfully");
                finishRefreshing();
            }
        });
    }

    public void filterJobPeople(String keyword) {
        // The filter takes a descending flag, so any order other than PEOPLE_DESC, even NONE,
        // keeps ascending order.
        boolean ascending = peopleOrder != JOBS_SORT_ORDER.PEOPLE_DESC;
        adapterPeople.filter(keyword, !ascending);
    }

    private void changeSavingStatus() {
        // The action bar expands while at least one account is checked and collapses at zero.
        if (selectedAccounts.size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void messageSelectedVolunteers() {
        List<String> accountIDs = new ArrayList<>();
        // Ids go to the dialog as strings in the order they were checked.
        for (Integer id : selectedAccounts) {
            accountIDs.add(String.valueOf(id));
        }
        DialogHelper.displaySendingMessageDialog(accountIDs, false);
    }

    private void doCheckIn(final Period period, final Volunteer selectedVolunteer) {
        // Used both for check-ins and for saving a contact name. On success only the rows are
        // redrawn, since the volunteer was already changed locally. On error doRefresh reloads the
        // jobs, but only for an active event.
        JobDataManager.jobSignUp(eventId, period.getJobId(), selectedVolunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onResponse(Volunteer data) {
                getListener().dismissWaitingMessage();
                adapter.notifyDataSetChanged();

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "jobView");
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), "Job sign-up could not be saved");
                doRefresh();
            }
        });
    }

    private void updateSignUpOtherUser(Volunteer orgVolunteer, Period period, String contactName) {
        Volunteer selectedVolunteer = null;
        // Finds the period's own volunteer with the same id, so the copy held by the period is the
        // one updated and sent. The id must be present in the period, or selectedVolunteer stays
        // null when the contact name is set.
        for (int i = 0; i < period.getVolunteers().size(); i++) {
            if (period.getVolunteers().get(i).getId() == orgVolunteer.getId()) {
                selectedVolunteer = period.getVolunteers().get(i);
                break;
            }
        }

        selectedVolunteer.setExtraInfo(contactName);
        doCheckIn(period, selectedVolunteer);
    }

    public void hideTapToViewMore() {
    }

    private void deleteJobSignUp(Period period, Volunteer volunteer) {
        JobDataManager.deleteJobSignUp(eventId, period.getJobId(), volunteer, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
            }

            @Override
            public void onResponse(String data) {
                // Recalculates the event's cached counts before re-reading its jobs, so the
                // rebuilt list reflects the removed sign-up. On error only the waiting message is
                // dismissed.
                CacheDataManager.calculateEventData(eventId);
                jobs = CacheDataManager.getJobsByEventId(eventId);
                displayJobs();
                getListener().dismissWaitingMessage();
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
            }
        }, null);
    }

    private void gotoAssignJobView() {
        // Nothing happens without a selection.
        if (this.selectedAssignments.size() == 0)
            return;

        int assignableAccountCount = 0;
        // Counts selected accounts that the cache can resolve. If none can, an info dialog is
        // shown. Otherwise the whole map is passed on: with 3 selected and 1 resolvable the count
        // is 1, and the listener still gets all 3 entries.
        for (Map.Entry<Integer, List<Period>> entry : this.selectedAssignments.entrySet()) {
            if (CacheDataManager.getAccountById(entry.getKey()) == null)
                continue;
            assignableAccountCount++;
        }
        if (assignableAccountCount == 0) {
            DialogHelper.displayInfoDialog(getActivity(), "The selected accounts are not verifed yet.");
            return;
        }

        getListener().onAssignJobs(this.selectedAssignments);
    }

    /**
     * event is the one resolved by setEventId; jobs is its unfiltered job list; adapter is the one
     * attached to lstJobs by displayJobs.
     */
    private Event event;
    private List<Job> jobs;
    private ExpandableAdapter adapter;
    private JobAdapter adapterJob;
    private JobTimeAdapter adapterTime;
    private JobPeopleAdapter adapterPeople;

    /**
     * One order per tab, kept while switching so each tab returns in its own direction.
     */
    private JOBS_SORT_ORDER nameOrder;
    private JOBS_SORT_ORDER timeOrder;
    private JOBS_SORT_ORDER peopleOrder;

    private ODCompoundCenterButton btnPeople;
    private ODCompoundCenterButton btnJobs;
    private ODCompoundCenterButton btnTime;

    private ODIconButton btnToggle;
    private ODSearchView searchView;
    private PullToRefreshListView lstJobs;
    private TextView txtEventName;
    private TextView emptyTextView;
    private TextView txtUnfilledSlots;
    private View lblDeadline;
    private View sepDeadline;
    private ViewGroup ltAction;
    private View btnAssign;
    /**
     * Static and shared by every instance. Each tab handler sets it last, and setJobControlStates
     * reads it to restore the current tab's direction.
     */
    public static boolean isSortedDescending;

    public JobListView(Context context) {
        super(context);
    }

    public JobListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public JobListView(Context context, Person person) {
        super(context);
    }

    /**
     * Overwrites the current tab's order from the static direction and styles the buttons. Suppose
     * an earlier instance left the time tab descending, with selectedTabId set to the time button
     * and isSortedDescending true. A new instance then gets TIME_DESC. An order of NONE matches no
     * case and changes nothing.
     */
    private void setJobControlStates() {
        JOBS_SORT_ORDER order = getOrder();
        switch (order) {
            case TIME_ASC:
            case TIME_DESC: {
                timeOrder = isSortedDescending? JOBS_SORT_ORDER.TIME_DESC: JOBS_SORT_ORDER.TIME_ASC;
                setJobTimeControlStates();
                break;
            }
            case JOB_ASC:
            case JOB_DESC: {
                nameOrder = isSortedDescending? JOBS_SORT_ORDER.JOB_DESC: JOBS_SORT_ORDER.JOB_ASC;
                setJobNameControlStates();
                break;
            }
            case PEOPLE_ASC:
            case PEOPLE_DESC: {
                peopleOrder = isSortedDescending? JOBS_SORT_ORDER.PEOPLE_DESC: JOBS_SORT_ORDER.PEOPLE_ASC;
                setJobPeopleControlStates();
                break;
            }
        }
    }

    private void showNameTab() {
        // A first tap selects the tab and a second tap on the same tab flips its order. The
        // selection is kept, but displayJobs hides the action bar.
        if (selectedTabId != btnJobs.getId()) {
            selectedTabId = btnJobs.getId();
        } else {
            nameOrder = nameOrder == JOBS_SORT_ORDER.JOB_ASC ? JOBS_SORT_ORDER.JOB_DESC : JOBS_SORT_ORDER.JOB_ASC;
        }
        getListener().onTabChanged(false);
        displayJobs();
        setJobNameControlStates();
        isSortedDescending = nameOrder == JOBS_SORT_ORDER.JOB_DESC;
    }

    private void showTimeTab() {
        // Unlike the name tab, this also drops the kept selection; adapter checks are not cleared
        // here.
        if (selectedTabId != btnTime.getId()) {
            selectedTabId = btnTime.getId();
        } else {
            timeOrder = timeOrder == JOBS_SORT_ORDER.TIME_ASC ? JOBS_SORT_ORDER.TIME_DESC : JOBS_SORT_ORDER.TIME_ASC;
        }
        getListener().onTabChanged(false);
        clearSelectedData();
        displayJobs();
        setJobTimeControlStates();
        isSortedDescending = timeOrder == JOBS_SORT_ORDER.TIME_DESC;
    }

    private void showPeopleTab() {
        // Clears adapter checks and the kept selection, rebuilds the list, then reapplies the
        // stored keyword in the tab's direction.
        if (selectedTabId != btnPeople.getId()) {
            selectedTabId = btnPeople.getId();
        } else {
            peopleOrder = peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC ? JOBS_SORT_ORDER.PEOPLE_DESC : JOBS_SORT_ORDER.PEOPLE_ASC;
        }
        getListener().onTabChanged(false);
        adapterPeople.clearSelection();
        clearSelectedData();
        displayJobs();
        filterJobPeople(this.keyword);
        setJobPeopleControlStates();
        isSortedDescending = peopleOrder == JOBS_SORT_ORDER.PEOPLE_DESC;
    }

    /**
     * Only the active tab is highlighted with a blue arrow, and its arrow icon shows the tab's
     * order; search is hidden outside the people tab.
     */
    private void setJobNameControlStates() {
        btnPeople.setStatus(false, true);
        btnJobs.setStatus(true, true);
        btnTime.setStatus(false, true);
        btnPeople.setRightImageTintColor(R.color.primary_black);
        btnJobs.setRightImageTintColor(R.color.primary_blue);
        btnTime.setRightImageTintColor(R.color.primary_black);
        btnJobs.setRightImageSourceDrawable(nameOrder == JOBS_SORT_ORDER.JOB_ASC ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp);
        searchView.setVisibility(GONE);
    }

    private void setJobTimeControlStates() {
        btnPeople.setStatus(false, true);
        btnJobs.setStatus(false, true);
        btnTime.setStatus(true, true);
        btnPeople.setRightImageTintColor(R.color.primary_black);
        btnJobs.setRightImageTintColor(R.color.primary_black);
        btnTime.setRightImageTintColor(R.color.primary_blue);
        btnTime.setRightImageSourceDrawable(timeOrder == JOBS_SORT_ORDER.TIME_ASC ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp);
        searchView.setVisibility(GONE);
    }

    private void setJobPeopleControlStates() {
        btnPeople.setStatus(true, true);
        btnJobs.setStatus(false, true);
        btnTime.setStatus(false, true);
        btnPeople.setRightImageTintColor(R.color.primary_blue);
        btnJobs.setRightImageTintColor(R.color.primary_black);
        btnTime.setRightImageTintColor(R.color.primary_black);
        btnPeople.setRightImageSourceDrawable(peopleOrder == JOBS_SORT_ORDER.PEOPLE_ASC ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp);
        // Search is shown only in the people tab, and never for NAA or email-print users.
        searchView.setVisibility((CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) ? GONE : VISIBLE);
    }

    private void invalidateToggleButton() {
        // The guard lets this run before the button is inflated.
        if (btnToggle == null)
            return;

        if (isCollapseMode) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    public void toggleListMode(boolean isLess) {
        // Nothing is toggled before displayJobs has attached an adapter.
        if(adapter == null) return;

        adapter.setCollapse(isLess, true);
        // Turn animation off again once the collapse/expand has started
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setNeedsAnimation(false);
            }
        }, 100);
    }

}
