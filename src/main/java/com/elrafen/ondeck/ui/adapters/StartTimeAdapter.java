/*
 * Binds a list of periods to expandable rows, one row per period. Each row shows its job's name,
 * the number of unfilled slots and a colour for the job's state, plus a collapsible list of the
 * period's volunteers. setItems supplies the jobs and periods, and getView finds each period's job
 * by id and rebuilds the row on every bind. Selection is kept through the inherited
 * selectItem/deselectItem/isSelected, keyed by volunteer id, with selectedPeriod holding the
 * period whose row checkbox is ticked. Clicks go to the PeriodAdapterListener, except signup
 * removal, which calls JobDataManager directly.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.List;

public class StartTimeAdapter extends ExpandableAdapter{
	/**
	 * Used only to look up a period's job by id; setItems replaces this reference with the
	 * caller's list and passes that same list to sortJobsByName.
	 */
	private List<Job> jobs = new ArrayList<Job>();
	private List<Period> periods = new ArrayList<Period>();
	
	/**
	 * Compared by reference in getView, so after setItems brings new Period objects no row
	 * checkbox is ticked, even for a period with the same id.
	 */
	private Period selectedPeriod;
	private PeriodAdapterListener listener;
	private String periodTime;
	/**
	 * Set in setItems from the first period's event; it keeps its earlier value when the list is
	 * empty or that event is not cached.
	 */
	private boolean isPastEvent;
	
	public StartTimeAdapter(Context context, String periodTime){
		super(context);
		this.periodTime = periodTime;
	}

	@Override
	public Period getItem(int position) {
		return periods.get(position);
	}

	@Override
	public int getCount() {
		return periods.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		View view;
		PeriodViewHolder holder;
		// job is null when no loaded job has this period's job id; the row then shows an empty
		// name and the red disabled style.
		final Period item = periods.get(position);
		final Job job = getJobByPeriod(item.getJobId());
		// Recycled views keep their holder in the tag, so each visibility and listener below must
		// be set again on every bind.
		if (convertView == null) {
			view = View.inflate(getContext(), R.layout.start_time_item, null);
			holder = new PeriodViewHolder();
			holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
			holder.txtName = (TextView) view.findViewById(R.id.txtName);
			holder.txtDeadlinePassed = view.findViewById(R.id.txtDeadlinePassed);
			holder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
			holder.txtUnfilledSlotsMore = view.findViewById(R.id.txtUnfilledSlotsMore);
			holder.ltVolunteers = (ViewGroup) view
					.findViewById(R.id.ltVolunteers);
			holder.ltSubItem = (ViewGroup) view.findViewById(R.id.ltSubItem);
			holder.ltTitle = (ViewGroup) view.findViewById(R.id.ltTitle);
			holder.icnArrow = view.findViewById(R.id.icnArrow);
			holder.icnAddRemove = view.findViewById(R.id.icnAddRemove);
			holder.btnFill = (Button) view.findViewById(R.id.btnFill);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PeriodViewHolder) convertView.getTag();
		}
		if (holder != null) {
			final ViewGroup ltSubItem = holder.ltSubItem;
			final View icnArrow = holder.icnArrow;
			final CheckBox chkAll = holder.chkSelect;
			chkAll.setChecked(item == selectedPeriod);
			chkAll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A row checkbox click selects or deselects every volunteer id in the period
					// and redraws, so the volunteer checkboxes follow. The listener gets a null
					// volunteer to mean the whole period.
					boolean isCheckedAll = chkAll.isChecked();
					if (isCheckedAll) {
						selectedPeriod = item;
					}
					else {
						selectedPeriod = null;
					}
					for (int i = 0; i < item.getVolunteers().size(); i++) {
						if (isCheckedAll) {
							selectItem(item.getVolunteers().get(i).getId());
						}
						else {
							deselectItem(item.getVolunteers().get(i).getId());
						}
					}
					
					notifyDataSetChanged();
					
					if (listener != null) {
						listener.onSelectionChanged(job, item, null, isCheckedAll);
					}
				}
			});
			holder.icnAddRemove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAddRemoveSlotsButtonClicked(job, item);
					}
				}
			});

			holder.btnFill.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onFillButtonClicked(job, item);
					}
				}
			});
			holder.icnAddRemove.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
			holder.txtUnfilledSlots.setText(String.valueOf(item.getCalculatedEmptySlots()));
			// Pluralised by count: 1 gives "1 unfilled slot", while 0 or 3 give "0 unfilled slots"
			// and "3 unfilled slots".
			String strMessage = String.format("%d unfilled slot",item.getCalculatedEmptySlots());
			if (item.getCalculatedEmptySlots() != 1) {
				strMessage += "s";
			}
			holder.txtUnfilledSlotsMore.setText(strMessage);
			holder.txtDeadlinePassed.setVisibility(isPastEvent ? View.VISIBLE : View.GONE);
			// Hidden first because of view reuse; it is shown again only for an enabled job that
			// still has empty slots.
			holder.btnFill.setVisibility(View.GONE);
			
			// Colour coding: an enabled job with empty slots is blue, an enabled full job is
			// green, and a disabled job or no job is red with no row checkbox.
			if (job != null && job.isEnabled()) {
				holder.chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE: View.VISIBLE);
				if(item.getCalculatedEmptySlots() > 0){
					holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
					holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);
					
					holder.btnFill.setVisibility(View.VISIBLE);
					holder.btnFill.setText(CacheDataManager.isNAAUser() ? "SIGNUP" : "FILL");
					holder.txtUnfilledSlotsMore.setVisibility(View.VISIBLE);
					// For these two user kinds, the fill button is hidden once the event's signup
					// deadline has passed. An event that is not cached counts as not passed.
					if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
						Event job_event = CacheDataManager.getEventById(job.getEventId());
						boolean isPassedSingupDeadline = job_event != null? job_event.isJobSignupDeadlinePassed(): false;
						if (isPassedSingupDeadline) {
							holder.btnFill.setVisibility(View.GONE);
						}
					}
				}
				else{
					holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
					holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_green);
					holder.txtUnfilledSlotsMore.setVisibility(View.GONE);
				}	
			}
			else {
				holder.chkSelect.setVisibility(View.GONE);
				
				holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
				holder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
			}
			
			// A tap toggles the row based on whether the sub-layout is shown now. It clears the
			// global isCollapsed flag so later binds follow each period's own stored state.
			holder.ltTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isCollapsed = false;
					if(ltSubItem.getVisibility() == View.VISIBLE){
						icnArrow.setVisibility(View.GONE);
				        UIHelper.collapse(ltSubItem);
				        collapse(item.getId());
					}
					else{
						icnArrow.setVisibility(View.VISIBLE);
						UIHelper.expand(ltSubItem);
				        expand(item.getId());
					}
				}
			});
			// Volunteer sub-rows are inflated afresh on every bind; clearing first keeps a
			// recycled row from piling up old entries.
			holder.ltVolunteers.removeAllViews();
			Event event = job == null ? null:CacheDataManager.getEventById(job.getEventId());
			for (int j = 0; j < item.getVolunteers().size(); j++) {
                final Volunteer volunteer = item.getVolunteers().get(j);
				View subView = View.inflate(getContext(),
						R.layout.volunteer_item, null);
				ODTooltipsTextView txtSubName = (ODTooltipsTextView) subView.findViewById(R.id.txtSubName);
				TextView txtName = (TextView) subView.findViewById(R.id.txtName);
				View icnUser = subView.findViewById(R.id.icnUser);
				View icnAction = subView.findViewById(R.id.icnAction);
				View icnStatus = subView.findViewById(R.id.icnStatus);
				View jobRemove = subView.findViewById(R.id.jobRemove);
				final int selectionKey = volunteer.getId();
				final CheckBox chkSelect = (CheckBox)subView.findViewById(R.id.chkSelect);
				chkSelect.setChecked(isSelected(selectionKey));
				chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE: View.VISIBLE);
                // The status icon is dimmed for anyone who is not a super or webmaster user.
                if(!CacheDataManager.isSuperUser() && !CacheDataManager.isWebMasterUser())
                    icnStatus.setAlpha(0.5f);
                else icnStatus.setAlpha(1);
				txtName.setText(volunteer.getAccountFullName());
				if (volunteer.getCheckedIn()) {
					icnStatus.setBackgroundResource(R.drawable.checked_green);
				}
				else{
					icnStatus.setBackgroundResource(R.drawable.checked_gray);
				}
				if (volunteer.getExtraInfo().isEmpty()) {
					txtSubName.setText("");
					UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
				}
				else{
					txtSubName.setText(volunteer.getExtraInfo());
					UIHelper.setImageBackground(icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
				}
				
				// Auditing the signup name is allowed for super or webmaster users, for the
				// volunteer's own account, or when extra info is already present. The icon is
				// hidden otherwise, and the click handler checks the same flag.
				final boolean isAllowedToAuditSignUpName = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()
					|| (CacheDataManager.getCurrentTeam().getAuthorization().getAccountID() == volunteer.getAccountID())
					|| !volunteer.getExtraInfo().isEmpty();
					icnUser.setVisibility(isAllowedToAuditSignUpName ? View.VISIBLE: View.GONE);

				final boolean isOwnVolunteer = CacheDataManager.isNAAUser() && volunteer.getAccountID() == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID();
				// The remove control needs all of: an NAA user's own signup, not yet checked in,
				// and a signup deadline that has not passed or an event that is not cached.
				jobRemove.setVisibility(isOwnVolunteer && !volunteer.getCheckedIn() && (event == null || !event.isJobSignupDeadlinePassed()) ? View.VISIBLE: View.GONE);
				txtName.setTextColor(UIHelper.getResourceColor(getContext(), isOwnVolunteer ? R.color.primary_black : R.color.secondary_dark_gray));

				icnAction.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});

				jobRemove.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// After confirmation the signup is deleted with the activity's progress
						// watcher, and the list is redrawn on success. Errors and cancel do
						// nothing here.
						final BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
						DialogHelper.displayConfirmDialog(
								activity,
								"Delete Signup",
								"By confirming you will immediately delete the selected job signups?",
								"Confirm", "Cancel", new ConfirmDialog.ConfirmDialogListener() {

									@Override
									public void onOKButtonClicked() {
										CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "deleteSignup");
										JobDataManager.deleteJobSignUp(job.getEventId(),
												job.getId(), volunteer,
												new BaseDataManager.DataManagerListener<String>() {
													@Override
													public void onPrepare() {}
													@Override
													public void onError(String error) {}
													@Override
													public void onResponse(String obj) {
														notifyDataSetChanged();
													}
												}, activity.getDefaultProgressWatcher());
									}

									@Override
									public void onCancelButtonClicked() {
									}
								});
					}

				});
				// Passes the inverse of the current check-in state as the requested new state; NAA
				// users cannot toggle it.
				icnStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        if(CacheDataManager.isNAAUser())
                            return;
						if (listener != null) {
							listener.onCheckChanged(job, item, volunteer,
									!volunteer.getCheckedIn());
						}
					}
				});

				icnUser.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!isAllowedToAuditSignUpName)
							return;
						if (listener != null) {
							listener.onOtherUserChanged(job, item, volunteer,
									!volunteer.getCheckedIn());
						}
					}
				});
				// A single volunteer's checkbox updates only that id's selection and the listener;
				// it neither changes selectedPeriod nor redraws, so the row checkbox keeps its
				// state.
				chkSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isCheckedAll = chkSelect.isChecked();
						if (isCheckedAll) {
							selectItem(selectionKey);
						}
						else {
							deselectItem(selectionKey);
						}
						
						if (listener != null) {
							listener.onSelectionChanged(job, item, volunteer,isCheckedAll);
						}
					}
				});
				holder.ltVolunteers.addView(subView);
			}
			
			holder.txtName.setText(job != null ? job.getName() : "");
			
			// A row is collapsed when the adapter-wide flag is set or this period is stored as
			// collapsed. The id is recorded so a later tap or bind sees it. needsAnimation picks
			// the animated or instant change.
			if (isCollapsed || isCollapsed(item.getId())) {
				holder.icnArrow.setVisibility(View.GONE);
				if (!isCollapsed(item.getId())) {
					collapse(item.getId());
				}
				
				if (needsAnimation) {
					UIHelper.collapse(holder.ltSubItem);
				}
				else{
					holder.ltSubItem.setVisibility(View.GONE);
				}
			}
			else {
				// Otherwise the period is recorded as expanded and shown, with animation only when
				// needsAnimation is set.
				holder.icnArrow.setVisibility(View.VISIBLE);
				expand(item.getId());
				if (needsAnimation) {
					UIHelper.expand(holder.ltSubItem);
				}
				else{
					UIHelper.expandNoAnimation(holder.ltSubItem);
				}
			}	
			
			// Returning false lets touches on the sub-layout pass through to its child views.
			holder.ltSubItem.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
		return view;
	}

	/**
	 * Linear search over the loaded jobs; returns null when no id matches.
	 */
	private Job getJobByPeriod(int jobId) {
		for (Job job : jobs) {
			if (job.getId() == jobId) {
				return job;
			}
		}
		return null;
	}
	
	public void setListener(PeriodAdapterListener listener) {
		this.listener = listener;
	}	
	
	/**
	 * The event for isPastEvent comes from the first period only, on the premise that every period
	 * in the list shares one event.
	 */
	public void setItems(List<Job> items, List<Volunteer> selectedVolunteers, List<Period> periods){
		jobs = items;
		JobDataManager.sortJobsByName(items, false);
		this.periods = periods;
		if (periods.size()>0) {
			Event event = CacheDataManager.getEventById(periods.get(0).getEventId());
			if (event!=null) {
				isPastEvent = event.isJobSignupDeadlinePassed();
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole selection with the given volunteer ids; it does not redraw, so checkboxes
	 * change on the next bind.
	 */
	public void setSelectedVolunteers(List<Volunteer> selectedVolunteers){
		deselectAll();
		for (Volunteer volunteer : selectedVolunteers) {
			selectItem(volunteer.getId());
		}
	}
	
	@Override
	public void setCollapse(boolean isCollapse, boolean animation){
		isCollapsed = isCollapse;
		this.needsAnimation = animation;
		expandAll();
		if (isCollapse) {
			for (Period period : periods) {
				collapse(period.getId());
			}
		}
		notifyDataSetChanged();
	}
	
	public void setPeriodTime(String startTime){
		this.periodTime = startTime;
	}
	
	/**
	 * Walks the view tree depth-first and sets every CheckBox it finds, at any nesting depth, to
	 * the given state.
	 */
	private void onCheckAllChanged(ViewGroup parent, boolean isChecked){
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CheckBox) {
            	((CheckBox)child).setChecked(isChecked);
            }
            else if (child instanceof ViewGroup) {
            	onCheckAllChanged((ViewGroup) child, isChecked);
				
			}
        }
	}
	
	/**
	 * Null when no row checkbox is ticked or the last ticked one was unticked.
	 */
	public Period getSelectedPeriod(){
		return selectedPeriod;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById calls.
	 */
	static class PeriodViewHolder {
		CheckBox chkSelect;
		TextView txtName;
		TextView txtUnfilledSlots;
		TextView txtUnfilledSlotsMore;
		ViewGroup ltVolunteers;
		ViewGroup ltSubItem;
		ViewGroup ltTitle;
		View icnArrow;
		View icnAddRemove;
		Button btnFill;
		TextView txtDeadlinePassed;
	}
	
	/**
	 * Receives row actions. For onSelectionChanged the volunteer is null when the whole period was
	 * toggled, and state is the new checked value. For onCheckChanged and onOtherUserChanged it is
	 * the inverse of the volunteer's current check-in.
	 */
	public interface PeriodAdapterListener {
		void onSelectionChanged(Job job, Period period, Volunteer volunteer,boolean state);
		void onCheckChanged(Job job, Period period, Volunteer volunteer,boolean state);
		void onOtherUserChanged(Job job, Period period, Volunteer volunteer,boolean state);
		void onAddRemoveSlotsButtonClicked (Job job, Period period);
		void onFillButtonClicked (Job job, Period period);
	}
}
