/*
 * Supplies list rows for jobs, each with its name, slot counts, fill percentage and checked-in
 * count, plus a sub-panel that expands or collapses. setJobs or setItems replaces the list and
 * refreshes; getView reuses recycled rows through a JobViewHolder kept in the view's tag and
 * colors each title by the job's state. setCollapse sets two shared flags every row reads on its
 * next bind, and row taps reach the listener from setListener when the job has open slots or the
 * user is a super or web master user.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends ExpandableAdapter {
    /**
     * Starts empty so getCount works before any list arrives; setJobs and setItems store the
     * caller's list, not a copy.
     */
    private List<Job> jobs = new ArrayList<>();

    public JobAdapter(Context context) {
        super(context);
    }

    @Override
    public Job getItem(int i) {
        return jobs.get(i);
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Job job = jobs.get(position);
        JobViewHolder holder;

        // A new row inflates the layout and caches its child views in a holder stored as the plain
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.job_item, null);
            holder = new JobViewHolder();

            holder.txtTotalDescription = (TextView) convertView.findViewById(R.id.txtTotalDescription);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtUnfilledSlots = (TextView) convertView.findViewById(R.id.txtUnfilledSlots);
            holder.txtUnfilledSlotsHeader = (TextView) convertView.findViewById(R.id.txtUnfilledSlotsHeader);
            holder.txtTotalSlots = (TextView) convertView.findViewById(R.id.txtTotalSlots);
            holder.txtSlotsFilled = (TextView) convertView.findViewById(R.id.txtSlotsFilled);
            holder.txtAccountsSignedUp = (TextView) convertView.findViewById(R.id.txtAccountsSignedUp);
            holder.txtSlotFilledPercentage = (TextView) convertView.findViewById(R.id.txtSlotFilledPercentage);

            holder.ltSubItem = (ViewGroup) convertView.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            holder.ltSlots = (ViewGroup) convertView.findViewById(R.id.ltSlots);

            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // Position and job go into keyed tags that the click handler reads back from the view,
            // so a recycled row reports the job bound last.
            convertView.setTag(R.id.position_id, position);
            convertView.setTag(R.id.attached_object, job);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        Job job = (Job) view.getTag(R.id.attached_object);

                        // Taps do nothing without a listener, or when the job has no available
                        // slots unless the user is a super or web master user.
                        if (job.getCalculatedAvailableSlots() > 0 || CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser())
                            listener.onItemClicked((int) view.getTag(R.id.position_id), job);
                    }
                }
            });

            // Zero as the end drawable clears a check mark left from a previous job on a recycled
            // row.
            int imageId = job.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0;
            holder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
            holder.txtName.setText(job.getName());

            // Counts stay zero and the slot panel is hidden for a disabled job unless the user is
            // a super or web master user; the unfilled-slots header shows only while rows are
            // collapsed.
            int calculatedAvailableSlots = 0;
            int calculatedFilledSlots = 0;
            int calculatedEmptySlots = 0;
            int calculatedFilledPercentages = 0;
            if(job.isEnabled() || CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
                calculatedAvailableSlots = job.getCalculatedAvailableSlots();
                calculatedFilledSlots = job.getCalculatedFilledSlots();
                calculatedEmptySlots = job.getCalculatedEmptySlots();
                calculatedFilledPercentages = (int) job.getCalculatedFilledPercentages();
                holder.ltSlots.setVisibility(View.VISIBLE);
                holder.txtUnfilledSlotsHeader.setVisibility(isCollapse ? View.VISIBLE : View.GONE);
            } else {
                holder.ltSlots.setVisibility(View.GONE);
                holder.txtUnfilledSlotsHeader.setVisibility(View.GONE);
            }

            holder.txtTotalSlots.setText(String.valueOf(calculatedAvailableSlots));
            holder.txtSlotsFilled.setText(String.valueOf(calculatedFilledSlots));
            holder.txtUnfilledSlots.setText(String.valueOf(calculatedEmptySlots));
            holder.txtUnfilledSlotsHeader.setText(String.format("Unfilled Slots: %d", calculatedEmptySlots));
            // With 45 the text is "Slots Filled: 45%"; the spans start one past the colon, at
            // index 13, so " 45%" is drawn blue and bold while the label keeps the default style.
            String textNeedToBeColored = String.format("Slots Filled: %d", calculatedFilledPercentages) + "%";
            SpannableString ss = new SpannableString(textNeedToBeColored);
            ss.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), textNeedToBeColored.indexOf(":") + 1, textNeedToBeColored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), textNeedToBeColored.indexOf(":") + 1, textNeedToBeColored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtSlotFilledPercentage.setText(ss, TextView.BufferType.SPANNABLE);
            holder.txtAccountsSignedUp.setText(String.valueOf(job.getCalculatedCheckedInVolunteers()));
            // The checked-in count is gray at zero and green otherwise.
            holder.txtAccountsSignedUp.setTextColor(UIHelper.getResourceColor(getContext(), job.getCalculatedCheckedInVolunteers() == 0 ? R.color.secondary_gray : R.color.primary_green));

            // Title color uses the job's own empty-slot count, not the gated value above: blue
            // while slots remain, green when none do, and red for a disabled job, which also shows
            // its description.
            if (job.isEnabled()) {
                holder.txtTotalDescription.setVisibility(View.GONE);

                if (job.getCalculatedEmptySlots() > 0) {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                } else {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                }
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
                holder.txtTotalDescription.setVisibility(View.VISIBLE);
            }

            // With needsAnimation the UIHelper collapse or expand animation runs; otherwise
            // visibility is set at once.
            if (isCollapse) {
                if (needsAnimation) UIHelper.collapse(holder.ltSubItem);
                else holder.ltSubItem.setVisibility(View.GONE);
            } else {
                if (needsAnimation) UIHelper.expand(holder.ltSubItem);
                else holder.ltSubItem.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class JobViewHolder {
        public TextView txtName;
        public TextView txtUnfilledSlots;
        public TextView txtUnfilledSlotsHeader;
        public TextView txtTotalSlots;
        public TextView txtSlotsFilled;
        public TextView txtAccountsSignedUp;
        public TextView txtSlotFilledPercentage;
        public TextView txtTotalDescription;
        public ViewGroup ltSubItem;
        public ViewGroup ltTitle;
        public ViewGroup ltSlots;
    }

    private JobAdapterListener listener;

    public void setListener(JobAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made through it show on the next refresh.
     */
    public List<Job> getJobs() {
        return jobs;
    }

    /**
     * Unlike setItems, this keeps the list order as given.
     */
    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public <T> void setItems(List<T> jobs, boolean descendingOrder) {
        this.jobs = (List<Job>)jobs;
        JobDataManager.sortJobsByName((List) jobs, descendingOrder);

        notifyDataSetChanged();
    }

    /**
     * Shared by every row and read on each bind, so needsAnimation also applies to rows bound
     * later, until setCollapse changes it.
     */
    private boolean isCollapse;
    private boolean needsAnimation;

    @Override
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        this.isCollapse = isCollapse;
        this.needsAnimation = needsAnimation;

        notifyDataSetChanged();
    }

    public interface JobAdapterListener {
        void onItemClicked(int position, Job job);
    }
}
