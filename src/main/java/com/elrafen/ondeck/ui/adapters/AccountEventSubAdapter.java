/*
 * Binds one account's signups within an event, one row per AccountJobAssignment showing job name,
 * time range, check-in status and extra info. Clicks change no data here; each is turned into a
 * listener callback, with the Job looked up in CacheDataManager by the period's job id. Controls
 * are enabled according to user role flags read from CacheDataManager at bind time. The given list
 * is kept by reference, so AccountEventAdapter's swipe callback indexes the same list this adapter
 * shows.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.entities.AccountJobAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.List;

public class AccountEventSubAdapter extends ExpandableAdapter {
	private List<AccountJobAssignment> accountJobAssignments;
	private AccountEventSubAdapterListener listener;
	private float itemHeight;

	public AccountEventSubAdapter(Context context, List<AccountJobAssignment> accountJobAssignments) {
		super(context);
		this.accountJobAssignments = accountJobAssignments;
		this.setItemHeight((int) context.getResources().getDimension(R.dimen.list_item_2_lines_height));
	}

	@Override
	public AccountJobAssignment getItem(int position) {
		return accountJobAssignments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (accountJobAssignments == null)
			return 0;
		return accountJobAssignments.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AccountJobAssignment accountJobAssignment = accountJobAssignments.get(position);
		AccountAccountJobAssignmentViewHolder viewHolder = null;

		// Child views are looked up once per inflated row and cached in the tag for recycled
		// views.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.account_detail_event_sub_item, null);
			viewHolder = new AccountAccountJobAssignmentViewHolder();
			viewHolder.txtJobName = (TextView) convertView.findViewById(R.id.txtJobName);
			viewHolder.txtJobTime = (TextView) convertView.findViewById(R.id.txtJobTime);
			viewHolder.icnStatus = convertView.findViewById(R.id.icnStatus);
			viewHolder.icnUser = convertView.findViewById(R.id.icnUser);
			viewHolder.txtSubName = (ODTooltipsTextView) convertView.findViewById(R.id.txtSubName);
			viewHolder.icnJobRemove = convertView.findViewById(R.id.jobRemove);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AccountAccountJobAssignmentViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			viewHolder.txtJobName.setText(accountJobAssignment.getPeriod().getJobName());
			// Shows the period's start and end joined by " - ".
			viewHolder.txtJobTime.setText(UIHelper.getRangeTimeString(" - ", accountJobAssignment.getPeriod()));
			final Volunteer volunteer = accountJobAssignment.getVolunteer();
			final Period period = accountJobAssignment.getPeriod();

			viewHolder.icnStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						Job job = CacheDataManager.getJobById(period.getJobId());
						// Asks for the opposite of the current check-in state. The volunteer is
						// not changed here, so the icon only updates when the data is rebound.
						listener.onCheckedInStatusChanged(job, period, volunteer, !volunteer.getCheckedIn());
					}
				}
			});

			viewHolder.icnUser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						Job job = CacheDataManager.getJobById(period.getJobId());
						// Sends the same negated check-in flag as the status icon does.
						listener.onOtherUserChanged(job, period, volunteer, !volunteer.getCheckedIn());
					}
				}
			});

			// Both branches set a background, so a recycled row never keeps another volunteer's
			// icon.
			if (volunteer.getCheckedIn()) {
				viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_green);
			} else {
				viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_gray);
			}

			// getExtraInfo must not be null. Empty info clears the text so a recycled row doesn't
			// show old text, and it shows the gray user icon; otherwise the icon is green and the
			// info is shown.
			if (volunteer.getExtraInfo().isEmpty()) {
				viewHolder.txtSubName.setText("");
				UIHelper.setImageBackground(viewHolder.icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_gray));
			} else {
				UIHelper.setImageBackground(viewHolder.icnUser, UIHelper.getDrawable(getContext(), R.drawable.user_green));
				viewHolder.txtSubName.setText(volunteer.getExtraInfo());
			}

			final ODTooltipsTextView txtSubName = viewHolder.txtSubName;
			viewHolder.txtSubName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onVolunteerSubContactInfoCliked(txtSubName, period, volunteer);
					}

				}
			});

			viewHolder.icnJobRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					synchronized (view) {
						if (listener != null) {
							Job job = CacheDataManager.getJobById(period.getJobId());
							listener.onRemoveJobClick(job, period, volunteer);
						}
					}
				}
			});

			// Only super or webmaster users can toggle check-in and see the user icon. Others see
			// a half-transparent, disabled status icon.
			boolean isEnable = CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser();

			viewHolder.icnStatus.setEnabled(isEnable);
			viewHolder.icnStatus.setAlpha(isEnable ? 1.0f : 0.5f);
			viewHolder.icnUser.setVisibility(isEnable ? View.VISIBLE : View.GONE);

			// Same rule as swiping in AccountEventAdapter, except the account compared is the
			// volunteer's own rather than the adapter's: super users always see the button, and
			// anyone else only for their own signup before the deadline.
			boolean showRemoveJobButton = CacheDataManager.isSuperUser();
			if (!showRemoveJobButton && !accountJobAssignment.isJobSignupDeadlinePassed() && CacheDataManager.getCurrentLoggedInAccountId() == accountJobAssignment.getVolunteer().getAccountID()) {
				showRemoveJobButton = true;
			}
			viewHolder.icnJobRemove.setVisibility(showRemoveJobButton ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	public void setListener(AccountEventSubAdapterListener listener) {
		this.listener = listener;
	}

	public interface AccountEventSubAdapterListener {
		public void onOtherUserChanged(Job job, Period period, Volunteer volunteerToUpdate, boolean isChecked);

		public void onCheckedInStatusChanged(Job job, Period period, Volunteer volunteerToUpdate, boolean isChecked);

		public void onVolunteerSubContactInfoCliked(ODTooltipsTextView sender, Period period, Volunteer volunteer);

		public void onRemoveJobClick(Job job, Period period, Volunteer volunteer);
	}

	@Override
	public <AccountJobAssignment> void setItems(List<AccountJobAssignment> items, boolean orderDescending) {
		// The type parameter name hides the entity class, hence the fully qualified unchecked
		// cast. The list is kept by reference.
		this.accountJobAssignments = (List<com.elrafen.ondeck.ui.entities.AccountJobAssignment>) items;
		notifyDataSetChanged();
	}

	static class AccountAccountJobAssignmentViewHolder {
		TextView txtJobName;
		TextView txtJobTime;
		View icnStatus;
		View icnUser;
		ODTooltipsTextView txtSubName;
		View icnJobRemove;
	}

	/**
	 * Holds the resource dimension, truncated to whole pixels by the int cast in the constructor.
	 */
	public float getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean needsAnimation) {
		isCollapsed = isCollapse;
		this.needsAnimation = needsAnimation;
		expandAll();
		
		if (isCollapse) {
			for (AccountJobAssignment accountJobAssignment : accountJobAssignments) {
				collapse(accountJobAssignment.getId());
			}
		}
		notifyDataSetChanged();
	}
}
