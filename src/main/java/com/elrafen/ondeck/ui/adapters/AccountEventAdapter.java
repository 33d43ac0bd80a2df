/*
 * Lists events for one account, each row a colored header above an inner ListView of that
 * account's job signups. For each row, getView sorts the event's enabled jobs by name and collects
 * every period volunteer whose account id equals accountId into AccountJobAssignment objects. It
 * hands them to an AccountEventSubAdapter, which is wrapped in ODSwipeUndoAdapter when swipe
 * deletion is allowed. Sub-adapter callbacks are forwarded to the single
 * AccountEventAdapterListener, and the remove button first goes through a confirm dialog.
 * Expansion and checkbox selection are kept by event id through the inherited ExpandableAdapter
 * methods, so recycled row views are redrawn from that state rather than from the view.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AccountJobAssignment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountEventAdapter extends ExpandableAdapter {
	private List<Event> events;
	private AccountEventAdapterListener listener;
	private float itemHeight;
	/**
	 * Account whose signups are shown. getView matches volunteers against it, and it decides swipe
	 * deletion for the logged-in user. It stays 0 with the one-argument constructor until
	 * setAccountId is called.
	 */
	private int accountId;
	private boolean isSingleChoice;
	/**
	 * In single-choice mode this is the holder last checked, so its box can be cleared when
	 * another row is checked; it is null when none is checked.
	 */
	private AccountEventViewHolder selectedViewHolder;
	public AccountEventAdapter(Context context) {
		super(context);
		events = new ArrayList<Event>();
		// Rows start collapsed until setCollapse or a header click changes this flag.
		isCollapsed = true;
		itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
	}
	
	public AccountEventAdapter(Context context, int accountId) {
		super(context);
		this.accountId = accountId;
		events = new ArrayList<Event>();
		isCollapsed = true;
		itemHeight = (int) context.getResources().getDimension(R.dimen.list_item_2_lines_height);
	}

	@Override
	public Event getItem(int position) {
		return events.get(position);
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Event item = events.get(position);
		AccountEventViewHolder viewHolder = null;

		// Child views are looked up once per inflated row and cached in the tag; recycled views
		// reuse that holder.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.account_detail_event_item, null);
			viewHolder = new AccountEventViewHolder();
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			viewHolder.txtFilledSlots = (TextView) convertView.findViewById(R.id.txtFilledSlots);
			viewHolder.lstSubItem = (ListView) convertView.findViewById(R.id.lstSubItem);
			viewHolder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
			viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
			viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AccountEventViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			// Both branches set the color and the arrow, so a recycled view never keeps the
			// previous row's red or blue scheme.
			if (item.isJobSignupDeadlinePassed()) {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
				viewHolder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_red);
			} else {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
				viewHolder.icnArrow.setBackgroundResource(R.drawable.arrow_down_job_blue);
			}

			// Resource 0 clears any right drawable, so only self-assigned events show the check
			// mark.
			int compountRight = 0;
			if (item.isSelfAssigned()) {
				compountRight = R.drawable.check_mark_in_circle;
			}
			viewHolder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, compountRight, 0);
			viewHolder.txtName.setText(item.getName());
			final ViewGroup lstSubItem = viewHolder.lstSubItem;
			final View icnArrow = viewHolder.icnArrow;
			viewHolder.ltTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {			
					// Clearing the global flag makes later rebinds follow each row's own id state
					// instead of forcing every row closed. The row then toggles according to its
					// current visibility.
					isCollapsed = false;
					if (lstSubItem.getVisibility() == View.VISIBLE) {
						icnArrow.setVisibility(View.GONE);
						UIHelper.collapse(lstSubItem);
						collapse(item.getId());
					} else {
						icnArrow.setVisibility(View.VISIBLE);
						UIHelper.expand(lstSubItem);
						expand(item.getId());
					}
				}
			});

			// This list is rebuilt on every bind, and the swipe delete callback below reads its
			// positions from this same list.
			final List<AccountJobAssignment> accountJobAssignments = new ArrayList<AccountJobAssignment>();
			List<Job> innerJobs = item.getInnerJobs();
			
			// Sorts the event's own job list in place, so the sub-rows come out in alphabetical
			// job order.
			Collections.sort(innerJobs, new Comparator<Job>() {
				@Override
				public int compare(Job c1, Job c2) {
					return c1.getName().compareTo(c2.getName());
				}
			});
			
			for (Job job : innerJobs) {
				if (!job.isEnabled()) {
					continue;
				}
				for (Period period : job.getPeriods()) {
					// Stamps the job name on each period so the sub-row can show it without
					// holding the Job.
					period.setJobName(job.getName());

					for (Volunteer volunteer : period.getVolunteers()) {
						if (volunteer.getAccountID() == accountId) {
							AccountJobAssignment accountJobAssignment = new AccountJobAssignment(period, volunteer);
							accountJobAssignment.setJobSignupDeadlinePassed(item.isJobSignupDeadlinePassed());
							// Relies on AccountJobAssignment.equals, so an assignment equal to one
							// already collected is added only once.
							if (!accountJobAssignments.contains(accountJobAssignment)) {
								accountJobAssignments.add(accountJobAssignment);
							}
						}
					}
				}
			}

			AccountEventSubAdapter myAdapter = new AccountEventSubAdapter(getContext(), accountJobAssignments);
			myAdapter.setListener(new AccountEventSubAdapter.AccountEventSubAdapterListener() {
				@Override
				public void onRemoveJobClick(Job job, final Period period, final Volunteer volunteer) {
					// Only OK reaches onDeleteJobSignUp; Cancel does nothing.
					DialogHelper.displayConfirmDialog((BaseActivity) UIHelper.scanForActivity(getContext()), "Delete Signup",
							"By confirming you will immediately delete the selected job signups?", "Confirm", "Cancel",
							new ConfirmDialog.ConfirmDialogListener() {
								@Override
								public void onOKButtonClicked() {
									if (listener != null) {
										listener.onDeleteJobSignUp(period, volunteer);
									}
								}

								@Override
								public void onCancelButtonClicked() {
								}
							});
				}

				@Override
				public void onOtherUserChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
					if (listener != null) {
						listener.onOtherUserChanged(job, period, volunteer, isChecked);
					}
				}

				@Override
				public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer) {
					if (listener != null) {
						listener.onVolunteerSubContactInfoCliked(sender, period, volunteer);
					}

				}

				@Override
				public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteer, boolean isChecked) {
					if (listener != null) {
						listener.onCheckedInStatusChanged(job, period, volunteer, isChecked);
					}
				}
			});

			// Super users can always swipe. Anyone else can swipe only on their own account before
			// the deadline. Example: logged-in account 7 viewing accountId 7 on an open event can
			// swipe, but not when viewing accountId 8 or once the deadline has passed.
			boolean allowsSwipping = CacheDataManager.isSuperUser();
			if (!allowsSwipping && !item.isJobSignupDeadlinePassed() && CacheDataManager.getCurrentLoggedInAccountId() == accountId) {
				allowsSwipping = true;
			}
			if (allowsSwipping) {
				ODSwipeUndoAdapter swipeUndoAdapter = new ODSwipeUndoAdapter(myAdapter, R.layout.swipe_to_remove_signup, R.id.buttonUndo, new ContextualUndoAdapter.DeleteItemCallback() {
					@Override
					public void deleteItem(int position) {
						// Swipe deletion calls the listener directly, without the confirm dialog.
						// The position indexes accountJobAssignments, which is the list the
						// wrapped sub-adapter shows in the same order.
						if (listener != null) {
							AccountJobAssignment accountJobAsignemnt = accountJobAssignments.get(position);
							listener.onDeleteJobSignUp(accountJobAsignemnt.getPeriod(), accountJobAsignemnt.getVolunteer());
						}
					}
				});
				swipeUndoAdapter.setAbsListView(viewHolder.lstSubItem);

				viewHolder.lstSubItem.setAdapter(swipeUndoAdapter);
			} else {
				viewHolder.lstSubItem.setAdapter(myAdapter);
			}
			// The count is the number of matched assignments, after disabled jobs and duplicates
			// are left out.
			viewHolder.txtFilledSlots.setText(String.valueOf(accountJobAssignments.size()));
			// A global collapse overrides per-row state. The row's id is passed to collapse if it
			// is not already collapsed, so a later header click starts from matching state.
			// Otherwise the row is drawn open and its id passed to expand.
			if (isCollapsed || isCollapsed(item.getId())) {
				viewHolder.icnArrow.setVisibility(View.GONE);
				if (!isCollapsed(item.getId())) {
					collapse(item.getId());
				}
				
				// needsAnimation comes from setCollapse and picks an animated or an immediate
				// change.
				if (needsAnimation) {
					UIHelper.collapse(viewHolder.lstSubItem);
				} else {
					viewHolder.lstSubItem.setVisibility(View.GONE);
				}
			} else {
				viewHolder.icnArrow.setVisibility(View.VISIBLE);
				expand(item.getId());
				if (needsAnimation) {
					UIHelper.expand(viewHolder.lstSubItem);
				} else {
					UIHelper.expandNoAnimation(viewHolder.lstSubItem);
				}
			}
			// The checkbox state is taken from the adapter's selection, so a recycled view shows
			// this row's check.
			viewHolder.isChecked = isSelected(item.getId());
			viewHolder.chkSelect.setChecked(viewHolder.isChecked);
			final AccountEventViewHolder holder = viewHolder;
			// Uses a click listener rather than a checked-change listener, so the setChecked call
			// above during binding does not run the selection logic.
			viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = ((CheckBox) v).isChecked();
					onCheckedChanged(position, holder, isChecked);
				}
			});
			// The checkbox is hidden whenever CacheDataManager.isNAAUser() is true.
			viewHolder.chkSelect.setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * In single-choice mode this unchecks the previously checked holder and remembers the new one,
	 * or null on uncheck. It then clears all selections before recording this row's id, and
	 * finally reports to the listener. Example: with row 2 checked, checking row 5 clears row 2's
	 * box, calls deselectAll, then selects row 5's event id.
	 */
	private void onCheckedChanged(int position, AccountEventViewHolder viewHolder, boolean isChecked) {
		if (isSingleChoice()) {
			if (selectedViewHolder != null) {
				selectedViewHolder.isChecked = false;
				selectedViewHolder.chkSelect.setChecked(false);
			}
			selectedViewHolder = isChecked ? viewHolder : null;
			// Must run before selectItem below, or the new selection would be wiped as well.
			deselectAll();
		}
		if (viewHolder != null) {
			viewHolder.isChecked = isChecked;
		}
		Event item = getItem(position);
		if (isChecked) {
			// Skips selecting an id that is already selected.
			if (!isSelected(item.getId())) {
				selectItem(item.getId());
			}
		} else {
			deselectItem(item.getId());
		}
		if (listener != null) {
			listener.onCheckChanged(position, getItem(position), isChecked);
		}
	}

	public void setListener(AccountEventAdapterListener listener) {
		this.listener = listener;
	}

	public interface AccountEventAdapterListener {
		public void onOtherUserChanged(Job job, Period period, Volunteer volunteerToUpdate, boolean isChecked);

		public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteerToUpdate, boolean isChecked);

		public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer);

		public void onDeleteJobSignUp(Period period, Volunteer volunteer);

		public void onCheckChanged(int position, Event item, boolean isChecked);
	}

	@Override
	public <Event> void setItems(List<Event> items, boolean orderDescending) {
		// The type parameter named Event hides the entity class, hence the fully qualified
		// unchecked cast. The list reference is kept as given, not copied.
		this.events = (List<com.elrafen.ondeck.entities.Event>) items;
		notifyDataSetChanged();
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean needsAnimation) {
		isCollapsed = isCollapse;
		this.needsAnimation = needsAnimation;
		expandAll();
		
		if (isCollapse) {
			for (Event event : events) {
				collapse(event.getId());
			}
		}
		notifyDataSetChanged();
	}

	static class AccountEventViewHolder {
		TextView txtName;
		TextView txtFilledSlots;
		ListView lstSubItem;
		ViewGroup ltTitle;
		View icnArrow;
		CheckBox chkSelect;
		/**
		 * Mirrors the checkbox state so single-choice mode can clear it through
		 * selectedViewHolder.
		 */
		boolean isChecked;
	}
	
	public void setAccountId(int accountId) {
		// Does not refresh the list; the new id takes effect on the next bind.
		this.accountId = accountId;
	}

	public boolean isSingleChoice() {
		return isSingleChoice;
	}

	/**
	 * Setter overload that shares its name with the getter above.
	 */
	public void isSingleChoice(boolean isSingleChoice) {
		this.isSingleChoice = isSingleChoice;
	}
}
