/*
 * Shows the periods of one account as rows inside a JobPeopleAdapter row, each with the job name,
 * the time range, and check-in and extra-info icons for that account's Volunteer entry. Icon
 * clicks look up the Job through CacheDataManager and pass the requested checked-in value to the
 * JobPeopleSubAdapterListener. The adapter itself never changes the Volunteer.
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
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class JobPeopleSubAdapter extends ExpandableAdapter {
    public static interface JobPeopleSubAdapterListener {
        void onOtherUserChanged(Job job, Period period, Volunteer v, boolean checked);

        void onCheckedInStatusChanged(Job job, Period period, Volunteer v, boolean checked);
    }

    static class AccountPeriodViewHolder {
        TextView txtJobName;
        TextView txtJobTime;
        View icnStatus;
        View icnUser;
    }

    /**
     * The account whose Volunteer entry drives each row's icons and click callbacks.
     */
    private int accountId;
    private List<Period> periods;
    private JobPeopleSubAdapterListener listener;
    private float itemHeight;

    public JobPeopleSubAdapter(Context context, int accountId, List<Period> periods) {
        super(context);
        this.accountId = accountId;
        this.periods = periods;
        // Stores a row height of 55 dp converted to pixels, readable through getItemHeight.
        this.setItemHeight(UIHelper.dpToPixel(55));
    }

    @Override
    public Period getItem(int position) {
        return this.periods.get(position);
    }

    @Override
    public int getCount() {
        // A null period list counts as empty.
        return this.periods == null ? 0 : this.periods.size();
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final Period p = this.periods.get(position);
        AccountPeriodViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(this.getContext(), R.layout.job_people_sub_item, null);
            viewHolder = new AccountPeriodViewHolder();
            viewHolder.txtJobName = view.findViewById(R.id.txtJobName);
            viewHolder.txtJobTime = view.findViewById(R.id.txtJobTime);
            viewHolder.icnStatus = view.findViewById(R.id.icnStatus);
            viewHolder.icnUser = view.findViewById(R.id.icnUser);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AccountPeriodViewHolder) view.getTag();
        }
        if (null == viewHolder) return view;

        viewHolder.txtJobName.setText(p.getJobName());
        viewHolder.txtJobTime.setText(UIHelper.getRangeTimeString(" - ", p));
        // Only the first Volunteer with this adapter's account id is bound. If a period has no
        // match, the recycled view keeps the icons and click listeners from its previous binding.
        for (final Volunteer v : p.getVolunteers()) {
            if (v.getAccountID() == this.accountId) {
                viewHolder.icnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            // Sends the negation of the current checked-in flag as the requested
                            // new state.
                            listener.onCheckedInStatusChanged(CacheDataManager.getJobById(p.getJobId()), p, v, !v.getCheckedIn());
                        }
                    }
                });
                viewHolder.icnUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            // The extra-info icon also sends the negated checked-in flag as its
                            // value.
                            listener.onOtherUserChanged(CacheDataManager.getJobById(p.getJobId()), p, v, !v.getCheckedIn());
                        }
                    }
                });
                if (v.getCheckedIn())
                    viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_green);
                else
                    viewHolder.icnStatus.setBackgroundResource(R.drawable.checked_gray);
                // The user icon shows only when the volunteer has extra info.
                if (v.getExtraInfo().isEmpty())
                    viewHolder.icnUser.setVisibility(View.GONE);
                else viewHolder.icnUser.setVisibility(View.VISIBLE);
                break;
            }
        }

        return view;
    }

    public void setListener(JobPeopleSubAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public <Period> void setItems(List<Period> items, boolean sortDescending) {
        this.periods = (List<com.elrafen.ondeck.entities.Period>) items;
        this.notifyDataSetChanged();
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void setCollapse(boolean collapse, boolean needsAnimation) {
        this.isCollapsed = collapse;
        this.needsAnimation = needsAnimation;
        expandAll();
        if (collapse) {
            for (Period p : periods) {
                collapse(p.getId());
            }
        }
        notifyDataSetChanged();
    }
}
