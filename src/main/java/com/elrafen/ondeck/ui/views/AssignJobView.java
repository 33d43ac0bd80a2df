/*
 * Lets the user assign a group of accounts to a period of one of an event's jobs. initData
 * resolves the account ids through the cache, gathers their distinct periods and filters the
 * event's jobs; showData must come after it, and inflateContentView must run before either
 * display. The Job and Start Time headers switch the sort order, and that order picks which of the
 * two adapters fills the list. A tapped period goes through doSignUp, which asks for confirmation
 * and may first add slots. signup then chains one request per account, counting signupCounter down
 * to zero before it re-filters and redisplays the jobs.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.AssignJobNameAdapter;
import com.elrafen.ondeck.ui.adapters.AssignJobTimeAdapter;
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODSortTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AssignJobView extends BaseView {
	/**
	 * JOB_ASC and JOB_DESC select the name adapter, TIME_ASC and TIME_DESC the time adapter, and
	 * either DESC value makes displayJobs sort descending.
	 */
	private enum JOBS_SORT_ORDER {
		NONE, JOB_ASC, JOB_DESC, TIME_ASC, TIME_DESC
	}

	public AssignJobView(Context context) {
		super(context);
	}

	public AssignJobView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ListView lstJobs;
	private ExpandableAdapter adapter;
	private AssignJobNameAdapter adapterJob;
	private AssignJobTimeAdapter adapterTime;
	private List<Account> assigningAccounts;
	private List<Job> jobs;
	private List<Period> assigningAccountPeriods;
	private ODSortTitle txtJobTitle;
	private ODSortTitle txtTimeTitle;
	/**
	 * Starts at JOB_ASC, so the first display uses the name adapter in ascending order.
	 */
	private JOBS_SORT_ORDER order = JOBS_SORT_ORDER.JOB_ASC;
	private boolean isCollapseMode;
	private String accountNames;
	/**
	 * Number of accounts still to sign up in the current batch; it also gives the index of the
	 * next account, so 3 accounts are signed up at indexes 2, 1, 0.
	 */
	private int signupCounter;
	/**
	 * Kept from initData so that signup can re-filter the jobs after a batch ends.
	 */
	private int eventId;
	/**
	 * The host must set a listener that implements AssignJobViewListener, or this cast throws
	 * ClassCastException.
	 */
	@Override
	public AssignJobViewListener getListener() {
		return (AssignJobViewListener)super.getListener();
	}

	public AssignJobView(Context context, Person parentPerson) {
		super(context);
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.assign_job_view, this);

		lstJobs = (ListView) view.findViewById(R.id.lstJobs);
		
		txtJobTitle = (ODSortTitle) view.findViewById(R.id.txtJobTitle);
		txtJobTitle.setText("Job");
		txtJobTitle.setSort(false);		
		// From JOB_ASC a tap goes to JOB_DESC; from any other order, including a time order, it
		// goes to JOB_ASC. The Start Time indicator is cleared and the list is rebuilt.
		txtJobTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {	
				if(order == JOBS_SORT_ORDER.JOB_ASC){
					order = JOBS_SORT_ORDER.JOB_DESC;
					txtJobTitle.setSort(true);
				}
				else {
					order = JOBS_SORT_ORDER.JOB_ASC;
					txtJobTitle.setSort(false);
				}
				txtTimeTitle.removeSort();
				displayJobs();
				
				
			}
		});

		txtTimeTitle = (ODSortTitle) view.findViewById(R.id.txtTimeTitle);
		txtTimeTitle.setText("Start Time");
		// Same toggle for TIME_ASC and TIME_DESC; a tap while a job order is active always starts
		// at TIME_ASC.
		txtTimeTitle.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				if(order == JOBS_SORT_ORDER.TIME_ASC){
					order = JOBS_SORT_ORDER.TIME_DESC;
					txtTimeTitle.setSort(true);
				}
				else {
					order = JOBS_SORT_ORDER.TIME_ASC;
					txtTimeTitle.setSort(false);
				}				
				txtJobTitle.removeSort();
				displayJobs();
			}
		});
				
		adapterJob = new AssignJobNameAdapter(getActivity());
		adapterJob.setListener(new AssignJobNameAdapter.AssignJobNameAdapterListener() {			
			@Override
			public void onItemClicked(final Job job, final Period period) {
				doSignUp(job, period);
				
			}
		});
		
		adapterTime = new AssignJobTimeAdapter(getActivity());
		adapterTime.setListener(new AssignJobTimeAdapter.AssignJobTimeAdapterListener() {			
			// The time adapter reports only the period, so the job is looked up in the cache by
			// the period's job id.
			@Override
			public void onItemClicked(Period period) {
				Job job = CacheDataManager.getJobById(period.getJobId());
				doSignUp(job, period);
			}
		});

		return view;
	}

	@Override
	public void customizeUIControls() {
	}

	@Override
	public void show() {
	}

	@Override
	public void showData() {
		accountNames = "";
		// Resetting the counter here means each fresh display starts its sign-up batch at the last
		// account.
		signupCounter = assigningAccounts.size();
		for(Account acc: assigningAccounts){
			accountNames+= acc.getFullName()+", ";
		}
		// Drops the trailing ", " added after the last name, so two accounts give "A, B". With no
		// assigning accounts the string is empty and is left as it is.
		if(accountNames.length() >= 2)
			accountNames = accountNames.substring(0, accountNames.length()-2);
		
		displayJobs();
	}
	/**
	 * The map is keyed by account id; ids missing from the cache are skipped along with their
	 * periods. Periods shared by several accounts are kept once, as judged by contains, which uses
	 * Period.equals.
	 */
	public void initData(int eventId,  Map<Integer, List<Period>> accounts) {
		this.eventId = eventId;
		assigningAccounts = new ArrayList<Account>();
		assigningAccountPeriods = new ArrayList<Period>();
		Iterator<Entry<Integer, List<Period>>> entries = accounts.entrySet().iterator();
		while(entries.hasNext()){
			Entry<Integer, List<Period>> entry = entries.next();
			final Account acc =  CacheDataManager.getAccountById(entry.getKey());
			if(acc == null){
				continue;
			}
			assigningAccounts.add(acc);
			List<Period> periods = entry.getValue();
			for(Period prd: periods){
				if(!assigningAccountPeriods.contains(prd))
					assigningAccountPeriods.add(prd);
			}
		}
		jobs = JobDataManager.filterJobs(eventId, assigningAccountPeriods);
	}
	/**
	 * NONE matches no case and leaves the current adapter in place.
	 */
	private void pickAdapter(){
		switch (order){
			case JOB_ASC:
			case JOB_DESC:
				adapter = adapterJob;
			break;
			case TIME_ASC:
			case TIME_DESC:
				adapter = adapterTime;
			break;
		}
	}
	/**
	 * Relies on displayJobs having already picked an adapter. The collapse is animated, and 100 ms
	 * later the animation flag is cleared on whichever adapter is current at that moment.
	 */
	public void toggleListMode(boolean toCollapsed) {
		isCollapseMode = toCollapsed;
		adapter.setCollapse(toCollapsed, true);		
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				adapter.setNeedsAnimation(false);				
			}
		}, 100);
	}
	/**
	 * A null job list is treated as empty. When no job is enabled, the info dialog is shown and
	 * the empty list is still bound.
	 */
	private void displayJobs(){
		if(jobs == null)
			jobs = new ArrayList<>();
		List<Job> activeJobs = getActiveJobs();
		if (activeJobs.size() == 0) {
            DialogHelper.displayInfoDialog(getActivity(), "No published job available to assign!");
        }
		final boolean sortDescending = order == JOBS_SORT_ORDER.JOB_DESC 
				|| order == JOBS_SORT_ORDER.TIME_DESC;
		pickAdapter();
		adapter.setItems(activeJobs, sortDescending);
		// The adapter is set again on every call because a change of sort order can swap it.
		lstJobs.setAdapter(adapter);
		
	}

	private void doSignUp(final Job job, final Period period) {		
		// With enough empty slots for every account, only a confirmation is asked. Otherwise the
		// shortfall is added first: 3 accounts and 1 empty slot give slots = 2.
		if(period.getCalculatedEmptySlots() >= assigningAccounts.size()){			
			DialogHelper.displayConfirmDialog(getActivity(), "Confirm", 
					String.format("Do you want to assign %1$s to %2$s?", 
							accountNames, 
							job.getName()), "Yes", "Cancel", new ConfirmDialog.ConfirmDialogListener() {					
				
				@Override
				public void onOKButtonClicked() {				
					signup(job, period);
				}					
				@Override
				public void onCancelButtonClicked() {
				}
			});
		}
		else {
			final int slots = assigningAccounts.size() - period.getCalculatedEmptySlots();
			DialogHelper.displayConfirmDialog(getActivity(), "Confirm", 
					String.format("There are not enough open slots for this job. Do you want to add %1$d slot and assign %2$s to %3$s?",
							slots,
							accountNames, 
							job.getName()), "Yes", "Cancel", new ConfirmDialog.ConfirmDialogListener() {					
				
				@Override
				public void onOKButtonClicked() {				
					updateSlots(job, period, slots);
				}					
				@Override
				public void onCancelButtonClicked() {
				}
			});
		}
	}
	/**
	 * The batch is recursive. With 2 accounts the counter goes 2 (index 1), then 1 (index 0), then
	 * 0, and the zero call closes the batch instead of sending a request.
	 */
	private void signup(final Job job, final Period period) {
		if(signupCounter == 0){
			getListener().dismissWaitingMessage();
			signupCounter = assigningAccounts.size();
			// The period just filled joins the period list, and the event's jobs are filtered
			// again with it before redisplay.
			assigningAccountPeriods.add(period);
			jobs = JobDataManager.filterJobs(eventId, assigningAccountPeriods);
			displayJobs();
			return;
		}
    	
		// the counter itself is decremented only after a successful sign-up
		Account acc = assigningAccounts.get(signupCounter - 1);
    	final Volunteer volunteer = new Volunteer();
    	volunteer.setAccountID(acc.getId());
    	volunteer.setPeriodId(period.getId());

    	volunteer.setAccountName(acc.getFullName());
    	volunteer.setExtraInfo("");
    	// The slot index comes from the period as it stands when this request is built.
    	volunteer.setSlot(period.getFilledSlotIndex());
    	volunteer.setCheckedIn(false);
    	
    	JobDataManager.jobSignUp(job.getEventId(), job.getId(),volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
			
			@Override
			public void onResponse(Volunteer response) {
				// A null response ends the chain the same way an error does. Resetting the counter
				// to the account count lets the next sign-up start a fresh batch.
				if(response != null){
					signupCounter--;
					signup(job, period);
				}				
				else {
					getListener().dismissWaitingMessage();
					DialogHelper.displayInfoDialog(getActivity(), "Can not sign up account named "+volunteer.getAccountName());
					signupCounter = assigningAccounts.size();
				}
			}
			
			@Override
			public void onPrepare() {
				// The waiting message is dismissed only when the batch closes, or by a null
				// response or an error.
				getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));									
			}
			
			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();
				DialogHelper.displayInfoDialog(getActivity(), "Can not sign up account named "+volunteer.getAccountName());
				signupCounter = assigningAccounts.size();
			}
		});
    	
    	// Sent once for every call that issues a request, so once per account in the batch.
    	CoreAppService.getInstance()
    		.sendGoogleAnalyticsActionTracking("Jobs", "checkIn", "peopleView");
	}
	
	private void updateSlots(final Job job, final Period period, int slots) {		
		// The slot count is raised on the local period before the request. On success the sign-up
		// batch starts; on error no sign-up is made.
		period.setSlots(period.getSlots() + slots);
		
		JobDataManager.updateSlots(job.getEventId(), job.getId(), period, new BaseDataManager.DataManagerListener<Job>() {						
			@Override
			public void onResponse(Job response) {
				signup(job, period);
			}	
			@Override
			public void onPrepare() {
				getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
			}						
			@Override
			public void onError(String message) {
				getListener().dismissWaitingMessage();				
			}
		}, null);
	}
	public List<Account> getAssigningAccounts() {		
		return assigningAccounts;
	}
	public void restoreInstantState() {
	}
	/**
	 * Returns a new list holding only the enabled jobs, in their current order. jobs must not be
	 * null.
	 */
	public List<Job> getActiveJobs(){
		List<Job> activeJobs = new ArrayList<>();
		for(int i=0;i<jobs.size();i++){
			if(jobs.get(i).isEnabled()){
				activeJobs.add(jobs.get(i));
			}
		}
		return activeJobs;
	}

	public interface AssignJobViewListener extends BaseView.BaseViewListener {
	}
}
