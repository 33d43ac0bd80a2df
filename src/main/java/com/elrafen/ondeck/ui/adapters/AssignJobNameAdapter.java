/*
 * Shows jobs in an expandable list. Each row shows the job name and its number of periods, with a
 * panel underneath holding one sub-row per period that shows slot counts and a time range. Tapping
 * a sub-row reports the job and period to the listener, but only for enabled jobs. Collapse state
 * combines the inherited global isCollapsed flag with per-job ids tracked by the base collapse and
 * expand calls. setCollapse resets both, and getView reads them each time a row is bound.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AssignJobNameAdapter extends ExpandableAdapter {
    private List<Job> jobs = new ArrayList<>();
    private AssignJobNameAdapterListener listener;

    public AssignJobNameAdapter(Context context) {
        super(context);
        // Rows start collapsed until setCollapse or a title tap changes this.
        this.isCollapsed = true;
    }

    @Override
    public Job getItem(int index) {
        return jobs.get(index);
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Job item = jobs.get(i);
        JobViewHolder holder;

        // View holder pattern: the view lookups run only for new rows, and recycled rows reuse the
        // holder stored in the tag.
        if (null == view) {
            view = View.inflate(getContext(), R.layout.assign_job_name_item, null);
            holder = new JobViewHolder();
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
            holder.ltSubItem = (ViewGroup) view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) view.findViewById(R.id.ltTitle);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            view.setTag(holder);

        } else {
            holder = (JobViewHolder) view.getTag();
        }

        if (null != holder) {
            holder.txtName.setText(item.getName());
            holder.txtUnfilledSlots.setText(String.valueOf(item.getPeriods().size()));
            final ViewGroup ltSubItem = holder.ltSubItem;
            final View icnArrow = holder.icnArrow;
            holder.ltTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the global flag lets later binds follow each job's own state
                    // instead of forcing every row collapsed.
                    isCollapsed = false;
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
            // A recycled row still holds the previous job's sub-rows, so they are cleared before
            // rebuilding.
            holder.ltSubItem.removeAllViews();

            for (int j = 0; j < item.getPeriods().size(); j++) {
                final Period period = item.getPeriods().get(j);
                View subView = View.inflate(getContext(), R.layout.assign_job_name_sub_item, null); 
                View icnFill = subView.findViewById(R.id.icnFill);
                // For disabled jobs the fill icon is hidden but still keeps its space.
                icnFill.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);

                TextView txtSlots, txtPeriod;
                txtSlots = (TextView) subView.findViewById(R.id.txtSlots);
                txtPeriod = (TextView) subView.findViewById(R.id.txtPeriod);
                // Shows empty slots over available slots, for example 2 / 5.
                txtSlots.setText(String.format("%d / %d", period.getCalculatedEmptySlots(), period.getCalculatedAvailableSlots()));
                txtPeriod.setText(UIHelper.getRangeTimeString("\r\n", period));

                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isEnabled() && listener != null) {
                            listener.onItemClicked(item, period);
                        }
                    }
                });

                // The separator under the last period is hidden.
                if (j == item.getPeriods().size() -1) {
                    subView.findViewById(R.id.seperator).setVisibility(View.GONE);
                }

                holder.ltSubItem.addView(subView);

            }

            // The row collapses when the global flag is set or this job was collapsed, and the id
            // is then recorded as collapsed so later binds agree. Otherwise the job is marked
            // expanded. needsAnimation picks an animated or an immediate change.
            if (isCollapsed || isCollapsed(item.getId())) {
                holder.icnArrow.setVisibility(View.GONE);
                if (!isCollapsed(item.getId())) collapse(item.getId());

                if (needsAnimation) {
                    UIHelper.collapse(holder.ltSubItem);
                } else {
                    holder.ltSubItem.setVisibility(View.GONE);
                }
            } else {
                holder.icnArrow.setVisibility(View.VISIBLE);
                expand(item.getId());
                if (needsAnimation) {
                    UIHelper.expand(holder.ltSubItem);
                } else {
                    UIHelper.expandNoAnimation(holder.ltSubItem);
                }
            }
        }
        return view;
    }

    public void setListener(AssignJobNameAdapterListener listener) {
        this.listener = listener;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        // Stores the list as given, without sorting, and redraws.
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public <Job> void setItems(List<Job> items, boolean orderByDESC) {
        this.jobs = (List<com.elrafen.ondeck.entities.Job>) items;
        JobDataManager.sortJobsByName((List<com.elrafen.ondeck.entities.Job>) items, orderByDESC);
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapsed, boolean needsAnimation) {
        this.isCollapsed = isCollapsed;
        this.needsAnimation = needsAnimation;
        // Expanding all first clears the old per-job state. When collapsing, every current job id
        // is then marked collapsed before the redraw.
        this.expandAll();

        if (isCollapsed) {
            for (Job job : jobs) {
                this.collapse(job.getId());
            }
        }

        notifyDataSetChanged();
    }

    static class JobViewHolder {
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        View icnArrow;
        TextView txtName, txtUnfilledSlots;
    }

    public interface AssignJobNameAdapterListener {
        void onItemClicked(Job job, Period period);
    }
}
