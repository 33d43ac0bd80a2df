/*
 * Groups the periods of the given jobs by team start date into JobTime rows, then shows each row
 * as a header with a collapsible list of period sub-rows. setJobs and setItems both run the same
 * steps in order: initData rebuilds the groups, sort orders them by date, and notifyDataSetChanged
 * redraws. Whether a row is expanded is tracked by row id through expand, collapse and
 * isCollapsed(id) from ExpandableAdapter, together with the isCollapsed and needsAnimation flags
 * that setCollapse sets. Tapping a sub-row whose job is enabled passes that Period to the
 * listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignJobTimeAdapter extends ExpandableAdapter {
    /*Data Section*/
    private List<JobTime> jobTimes = new ArrayList<>();

    /**
     * May stay null; sub-row taps are then ignored after the enabled check.
     */
    private AssignJobTimeAdapterListener listener;

    public AssignJobTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public JobTime getItem(int i) {
        return jobTimes.get(i);
    }

    @Override
    public int getCount() {
        return jobTimes.size();
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        final JobTime item = jobTimes.get(i);
        JobTimeViewHolder viewHolder;

        /* Handle the list item data display here */
        if (convertView == null) {
            // Inflation and view lookups run only when there is no recycled view; the holder is
            // stored as the tag so recycled rows reuse it.
            convertView = View.inflate(getContext(), R.layout.assign_job_time_item, null);
            viewHolder = new JobTimeViewHolder();
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            viewHolder.txtUnfilledSlots = (TextView) convertView.findViewById(R.id.txtUnfilledSlots);
            viewHolder.ltSubItem = (ViewGroup) convertView.findViewById(R.id.ltSubItem);
            viewHolder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (JobTimeViewHolder) convertView.getTag();
        }

        LogUtils.d("JOB ASSIGN: " + item.getTime() + "|" + item.getPeriods().size());
        if (viewHolder != null) {
            // Header text is the group's start date shown three ways, separated by four spaces:
            // the weekday pattern "EEE", the short date and the time.
            viewHolder.txtTime.setText(String.format("%s    %s    %s", DateFormatUtils.Companion.dateToString(item.getTime(), "EEE"), Utils.dateToShortDateString(item.getTime()), Utils.dateToTimeString(item.getTime())));
            // Shows the number of periods in the group, not a sum of their slots.
            viewHolder.txtUnfilledSlots.setText(String.valueOf(item.getPeriods().size()));
            final ViewGroup ltSubItem = viewHolder.ltSubItem;
            final View icnArrow = viewHolder.icnArrow;

            viewHolder.ltTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any header tap clears the collapse-all flag, so later binds follow each
                    // row's own id state instead of forcing every row closed.
                    isCollapsed = false;
                    // The toggle is decided from what is currently visible, and the id is updated
                    // too, so a recycled view restores the right state when it is bound again.
                    if (ltSubItem.getVisibility() == View.VISIBLE) {
                        icnArrow.setVisibility(View.GONE);
                        UIHelper.collapse(ltSubItem);
                        collapse(item.getId());
                    } else {
                        icnArrow.setVisibility(View.VISIBLE);
                        UIHelper.expand(ltSubItem);
                        expand(item.getId());
                    }
                }
            });

            // A recycled convertView still holds the previous item's sub-rows; without this, rows
            // would pile up on every bind.
            viewHolder.ltSubItem.removeAllViews();
            for (int index = 0; index < item.getPeriods().size(); index ++) {
                final Period period = item.getPeriods().get(index);
                View subItemView = View.inflate(getContext(), R.layout.assign_job_time_sub_item, null);
                View iconJobFill = subItemView.findViewById(R.id.icnFill);
                // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether
                // or not the job is enabled.
                iconJobFill.setVisibility(item.isJobEnabled(period.getJobId()) ? View.VISIBLE : View.INVISIBLE);
                TextView txtSlots = (TextView) subItemView.findViewById(R.id.txtSlots);
                TextView txtName = (TextView) subItemView.findViewById(R.id.txtName);
                // Formats as "empty / available", for example 2 empty of 5 available gives "2 /
                // 5".
                txtSlots.setText(String.format("%d / %d", period.getCalculatedEmptySlots(), period.getCalculatedAvailableSlots()));
                txtName.setText(item.getJobName(period.getJobId()));
                subItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A disabled job's row does nothing on tap, even when a listener is set.
                        if (!item.isJobEnabled(period.getJobId())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onItemClicked(period);
                        }
                    }
                });

                // Only the last sub-row hides its separator line.
                if(index==item.getPeriods().size()-1) {
                    subItemView.findViewById(R.id.seperator).setVisibility(View.GONE);
                }
                viewHolder.ltSubItem.addView(subItemView);
            }

            // A row opens only when the collapse-all flag is false and its id is not marked
            // collapsed. After setCollapse(true, ...), the flag is true and every id is collapsed,
            // so each row takes the else branch.
            if (!isCollapsed && !isCollapsed(item.getId())) {
                viewHolder.icnArrow.setVisibility(View.VISIBLE);
                expand(item.getId());
                if (needsAnimation)
                    UIHelper.expand(viewHolder.ltSubItem);
                else
                    UIHelper.expandNoAnimation(viewHolder.ltSubItem);
            } else {
                viewHolder.icnArrow.setVisibility(View.GONE);
                if (!isCollapsed(item.getId()))
                    collapse(item.getId());
                if (needsAnimation)
                    UIHelper.collapse(viewHolder.ltSubItem);
                else
                    viewHolder.ltSubItem.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setListener(AssignJobTimeAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * descending true puts the latest start date first.
     */
    public void setJobs(List<Job> jobs, boolean descending) {
        initData(jobs);
        sort(descending);
        notifyDataSetChanged();
    }

    /*Handle the loaded data*/
    private void initData(List<Job> jobs) {
        // Periods whose start Dates are equal (same millisecond value) share one group.
        Map<Date, List<Period>> periodMap = new HashMap<>();

        for (Job job : jobs) {
            for (Period period : job.getPeriods()) {
                Date date = period.getTeamStartDate();
                if (periodMap.containsKey(date)) {
                    periodMap.get(date).add(period);
                } else {
                    List<Period> list = new ArrayList<>();
                    list.add(period);
                    periodMap.put(date, list);
                }
            }
        }

        // HashMap iteration order is not defined, so ids 1..n are handed out in no date order and
        // restart at 1 on every load; expand state stored by id follows whichever group receives
        // that id.
        jobTimes.clear();
        int idx = 1;
        for (Map.Entry<Date, List<Period>> entry : periodMap.entrySet()) {
            Date key = entry.getKey();
            List<Period> value = entry.getValue();

            JobTime jobTime = new JobTime(key, value);
            jobTime.setId(idx);
            jobTimes.add(jobTime);
            idx ++;
        }
    }

    /**
     * Group keys are distinct map keys, so the comparator sees no equal times between different
     * rows.
     */
    public void sort(final boolean descending) {
        Comparator<JobTime> dateTimeComparator = new Comparator<JobTime>() {
            public int compare(JobTime c1, JobTime c2) {
                if (descending) {
                    return c2.getTime().compareTo(c1.getTime());
                } else {
                    return c1.getTime().compareTo(c2.getTime());
                }
            }
        };
        Collections.sort(jobTimes, dateTimeComparator);
    }

    @Override
    public <Job> void setItems(List<Job> items, boolean needsSort) {
        initData((List) items);
        sort(needsSort);
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapsed, boolean needsAnimation) {
        this.isCollapsed = isCollapsed;
        this.needsAnimation = needsAnimation;
        // expandAll runs first, so when isCollapsed is false that reset is the only change applied
        // before the redraw.
        expandAll();
        if (isCollapsed) {
            for (JobTime jobTime : jobTimes) {
                collapse(jobTime.getId());
            }
        }
        notifyDataSetChanged();
    }

    static class JobTimeViewHolder {
        TextView txtTime;
        TextView txtUnfilledSlots;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
    }

    public interface AssignJobTimeAdapterListener {
        void onItemClicked(Period period);
    }
}
